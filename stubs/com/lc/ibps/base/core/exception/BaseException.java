// Stand-in for the platform's BaseException (not available here).
package com.lc.ibps.base.core.exception;

public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BaseException(String message) {
		super(message);
	}
}
