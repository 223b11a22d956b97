/*
 * A row of cg_variable: a key and value, a type and the creating user. VariableRepository finds
 * one by key and creator, or all of one type whatever the creator.
 */
package com.lc.ibps.components.codegen.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

/**
 * <pre>
 * 描述：变量 实体对象
 * </pre>
 */
public class VariablePo extends AbstractPo<String> {
	private String key;
	private String value;
	private String type;
	private String creator;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
