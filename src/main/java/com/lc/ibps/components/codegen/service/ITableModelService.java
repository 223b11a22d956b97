package com.lc.ibps.components.codegen.service;

import com.lc.ibps.components.codegen.model.TableModel;

/**
 * <pre>
 * 描述：表模型 服务
 * </pre>
 */
public interface ITableModelService {
	/**
	 * 表及其子表的模型，表不存在时为 null
	 */
	TableModel getByTableName(String tableName) throws Exception;
}
