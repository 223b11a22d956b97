// Stand-in for the form module's IFormbuilderStrategy (not available here): a type only.
package com.lc.ibps.api.form.service;

import java.util.Map;

public interface IFormbuilderStrategy {
	String getData(String code, String subCode, String formIdentity);

	String buildFormTemplate(String data, Map<String, Object> params);
}
