/*
 * Copies every entry of the form data JSON into the table model's variables map, replacing values
 * under keys already present.
 */
package com.lc.ibps.components.codegen.builder;

import net.sf.json.JSONObject;

import com.lc.ibps.components.codegen.model.TableModel;

/**
 * <pre>
 * 描述：表模型构建
 * </pre>
 */
public class TableModelBuilder {
	/**
	 * 表单数据的属性放入表模型的变量
	 */
	@SuppressWarnings("unchecked")
	public static void build(TableModel tableModel, JSONObject formData) {
		tableModel.getVariables().putAll(formData);
	}
}
