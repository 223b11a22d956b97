/*
 * Builds a TableModel from JDBC metadata. The table has to exist, and every table with a foreign
 * key referencing it becomes a sub-table model. Sub-tables are one level deep and carry only their
 * name, both as a field and as the tableName variable.
 */
package com.lc.ibps.components.codegen.service.impl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.lc.ibps.components.codegen.model.TableModel;
import com.lc.ibps.components.codegen.service.ITableModelService;

/**
 * <pre>
 * 描述：从数据库元数据读取表模型
 * </pre>
 */
@Service
public class TableModelService implements ITableModelService {
	@Autowired
	private DataSource dataSource;

	@Override
	public TableModel getByTableName(String tableName) throws Exception {
		try (Connection connection = dataSource.getConnection()) {
			DatabaseMetaData metaData = connection.getMetaData();
			// The name goes in as a metadata name pattern, so "_" and "%" in it act as wildcards;
			// when nothing matches, the method returns null.
			try (ResultSet rs = metaData.getTables(null, null, tableName, new String[]{"TABLE"})) {
				if (!rs.next()) {
					return null;
				}
			}
			// 外键指向本表的表为子表
			Set<String> subTableNames = new LinkedHashSet<String>();
			// A table with several foreign keys to this one yields several rows; the LinkedHashSet
			// keeps it once, in first-seen order.
			try (ResultSet rs = metaData.getExportedKeys(null, null, tableName)) {
				while (rs.next()) {
					subTableNames.add(rs.getString("FKTABLE_NAME"));
				}
			}
			TableModel tableModel = newTableModel(tableName, false);
			for (String subTableName : subTableNames) {
				tableModel.getSubTableList().add(newTableModel(subTableName, true));
			}
			return tableModel;
		}
	}

	private TableModel newTableModel(String tableName, boolean sub) {
		TableModel tableModel = new TableModel();
		tableModel.setTableName(tableName);
		tableModel.setSub(sub);
		tableModel.getVariables().put("tableName", tableName);
		return tableModel;
	}
}
