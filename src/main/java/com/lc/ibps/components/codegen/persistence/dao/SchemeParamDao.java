/*
 * Inserts and deletes cg_scheme_param rows, each a key/value pair tied to a scheme through
 * parent_id. create gives an empty id a random UUID, and deleteByMainId removes every parameter of
 * one scheme.
 */
package com.lc.ibps.components.codegen.persistence.dao;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.components.codegen.persistence.entity.SchemeParamPo;

/**
 * <pre>
 * 描述：表配置参数 DAO
 * </pre>
 */
@Repository
public class SchemeParamDao {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void create(SchemeParamPo po) {
		if (BeanUtils.isEmpty(po.getId())) {
			po.setId(UUID.randomUUID().toString());
		}
		// Backticks quote the key and value column names as identifiers.
		jdbcTemplate.update("INSERT INTO cg_scheme_param (id, parent_id, `key`, `value`) VALUES (?, ?, ?, ?)",
				po.getId(), po.getParentId(), po.getKey(), po.getValue());
	}

	public void deleteByMainId(String schemeId) {
		jdbcTemplate.update("DELETE FROM cg_scheme_param WHERE parent_id = ?", schemeId);
	}
}
