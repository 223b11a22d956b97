// Stand-in for the platform's StringUtil (not available here).
package com.lc.ibps.base.core.util.string;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	private static final Pattern VARIABLE = Pattern.compile("\\{(\\w+)\\}");

	public static String trimSuffix(String text, String suffix) {
		return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	public static String upperFirst(String text) {
		return isEmpty(text) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
	}

	public static String replaceVariable(String template, Map<String, Object> variables) {
		Matcher matcher = VARIABLE.matcher(template);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			Object value = variables.get(matcher.group(1));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value.toString()));
		}
		return matcher.appendTail(result).toString();
	}
}
