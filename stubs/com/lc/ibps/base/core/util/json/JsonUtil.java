// Stand-in for the platform's JsonUtil (not available here).
package com.lc.ibps.base.core.util.json;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class JsonUtil {
	public static boolean isJsonObject(String text) {
		try {
			JSONObject.fromObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public static boolean isEmpty(JSONObject json) {
		return json == null || json.isNullObject() || json.isEmpty();
	}
}
