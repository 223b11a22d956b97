// Stand-in for the form module's FormMode (not available here): a type only.
package com.lc.ibps.api.form.constants;

public enum FormMode {
	CODE_GEN("codeGen");

	private final String key;

	FormMode(String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
