// Stand-in for the platform's APIResult (not available here).
package com.lc.ibps.cloud.entity;

public class APIResult<T> {
	private final T data;

	public APIResult(T data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return data != null;
	}

	public T getData() {
		return data;
	}
}
