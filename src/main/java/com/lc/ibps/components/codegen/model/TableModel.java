/*
 * Holds one table for code generation: its name, whether it is a sub table, a variables map and a
 * list of sub-table models. The getters hand out the live map and list, so TableModelService and
 * TableModelBuilder fill them in place.
 */
package com.lc.ibps.components.codegen.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 描述：表模型
 * </pre>
 */
public class TableModel {
	private String tableName;
	private boolean sub;
	private String layerTemplate;
	private Map<String, Object> variables = new HashMap<String, Object>();
	private List<TableModel> subTableList = new ArrayList<TableModel>();

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public boolean getSub() {
		return sub;
	}

	public void setSub(boolean sub) {
		this.sub = sub;
	}

	public String getLayerTemplate() {
		return layerTemplate;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public List<TableModel> getSubTableList() {
		return subTableList;
	}
}
