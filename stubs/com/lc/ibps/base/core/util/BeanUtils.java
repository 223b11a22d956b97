// Stand-in for the platform's BeanUtils (not available here).
package com.lc.ibps.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class BeanUtils {
	public static boolean isEmpty(Object o) {
		return o == null
				|| (o instanceof CharSequence && ((CharSequence) o).length() == 0)
				|| (o.getClass().isArray() && Array.getLength(o) == 0)
				|| (o instanceof Collection && ((Collection<?>) o).isEmpty())
				|| (o instanceof Map && ((Map<?, ?>) o).isEmpty());
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
