/*
 * Reads schemes from cg_scheme, optionally together with their parameters from cg_scheme_param.
 */
package com.lc.ibps.components.codegen.repository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.components.codegen.persistence.entity.SchemeParamPo;
import com.lc.ibps.components.codegen.persistence.entity.SchemePo;

/**
 * <pre>
 * 描述：表配置 仓库
 * </pre>
 */
@Repository
public class SchemeRepository {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Returns null when no scheme has this id, as singleResult does for an empty list.
	 */
	public SchemePo get(String id) {
		return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT * FROM cg_scheme WHERE id = ?", new BeanPropertyRowMapper<SchemePo>(SchemePo.class), id));
	}

	/**
	 * Fetches the scheme through get, then swaps its parameter list for the rows whose parent_id
	 * is this id; that list is empty, not null, when there are none.
	 */
	public SchemePo loadCascade(String id) {
		SchemePo po = get(id);
		po.setSchemeParamPoList(jdbcTemplate.query("SELECT * FROM cg_scheme_param WHERE parent_id = ?", new BeanPropertyRowMapper<SchemeParamPo>(SchemeParamPo.class), id));
		return po;
	}
}
