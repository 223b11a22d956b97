/*
 * A row of cg_do_type, filled by DoTypeRepository through BeanPropertyRowMapper, which maps the
 * do_key, sub_type and sub_keys columns onto doKey, subType and subKeys.
 */
package com.lc.ibps.components.codegen.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

/**
 * <pre>
 * 描述：DoType 实体对象
 * </pre>
 */
public class DoTypePo extends AbstractPo<String> {
	private String doKey;
	private String subType;
	private String subKeys;

	public String getDoKey() {
		return doKey;
	}

	public void setDoKey(String doKey) {
		this.doKey = doKey;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getSubKeys() {
		return subKeys;
	}

	public void setSubKeys(String subKeys) {
		this.subKeys = subKeys;
	}
}
