/*
 * Reads templates from cg_template by key, either one at a time or a batch in a single IN query.
 */
package com.lc.ibps.components.codegen.repository;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.components.codegen.persistence.entity.TemplatePo;

/**
 * <pre>
 * 描述：模板 仓库
 * </pre>
 */
@Repository
public class TemplateRepository {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Null when no template has the key; more than one match throws.
	 */
	public TemplatePo getByTKey(String key) {
		return DataAccessUtils.singleResult(jdbcTemplate.query("SELECT * FROM cg_template WHERE `key` = ?", new BeanPropertyRowMapper<TemplatePo>(TemplatePo.class), key));
	}

	public List<TemplatePo> findByKeys(String[] keys) {
		// One placeholder per key, so three keys give "?, ?, ?". The cast below passes the keys as
		// the varargs array rather than as a single argument.
		String marks = String.join(", ", Collections.nCopies(keys.length, "?"));
		return jdbcTemplate.query("SELECT * FROM cg_template WHERE `key` IN (" + marks + ")", new BeanPropertyRowMapper<TemplatePo>(TemplatePo.class), (Object[]) keys);
	}
}
