/*
 * Looks up one DoType row by do_key. DataAccessUtils.singleResult returns null when no row matches
 * and throws IncorrectResultSizeDataAccessException when more than one does.
 */
package com.lc.ibps.components.codegen.repository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.components.codegen.persistence.entity.DoTypePo;

/**
 * <pre>
 * 描述：DoType 仓库
 * </pre>
 */
@Repository
public class DoTypeRepository {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public DoTypePo getByDoKey(String doKey) {
		return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT * FROM cg_do_type WHERE do_key = ?", new BeanPropertyRowMapper<DoTypePo>(DoTypePo.class), doKey));
	}
}
