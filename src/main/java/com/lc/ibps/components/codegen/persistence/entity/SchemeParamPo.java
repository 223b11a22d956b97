/*
 * One key/value parameter of a scheme, stored in cg_scheme_param; parentId holds the owning
 * scheme's id, which SchemeParamDao.deleteByMainId and SchemeRepository.loadCascade select on.
 */
package com.lc.ibps.components.codegen.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

/**
 * <pre>
 * 描述：表配置参数 实体对象
 * </pre>
 */
public class SchemeParamPo extends AbstractPo<String> {
	private String parentId;
	private String key;
	private String value;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
