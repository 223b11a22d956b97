/*
 * Reads cg_variable rows, either one per key and user or all rows of a type.
 */
package com.lc.ibps.components.codegen.repository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.components.codegen.persistence.entity.VariablePo;

/**
 * <pre>
 * 描述：变量 仓库
 * </pre>
 */
@Repository
public class VariableRepository {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * 用户的变量，没有时为 null
	 */
	public VariablePo getByKey(String key, String cuser) {
		// More than one row for the same key and creator makes singleResult throw instead of
		// picking one.
		return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT * FROM cg_variable WHERE `key` = ? AND creator = ?", new BeanPropertyRowMapper<VariablePo>(VariablePo.class), key, cuser));
	}

	/**
	 * Not filtered by creator: variables of every user with this type come back.
	 */
	public List<VariablePo> findByType(String type) {
		return jdbcTemplate.query("SELECT * FROM cg_variable WHERE type = ?", new BeanPropertyRowMapper<VariablePo>(VariablePo.class), type);
	}
}
