// Stand-in for the platform's AbstractPo (not available here).
package com.lc.ibps.base.framework.persistence;

public abstract class AbstractPo<PK> {
	private PK id;

	public PK getId() {
		return id;
	}

	public void setId(PK id) {
		this.id = id;
	}
}
