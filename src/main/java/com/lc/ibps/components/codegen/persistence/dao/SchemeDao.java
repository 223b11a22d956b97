/*
 * Writes scheme rows to cg_scheme with JdbcTemplate. create and update share one argument array
 * whose order follows COLUMNS and ends with the id, so both statements bind the same way.
 * deleteById removes only the cg_scheme row and leaves cg_scheme_param rows to SchemeParamDao.
 */
package com.lc.ibps.components.codegen.persistence.dao;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.persistence.IDao;
import com.lc.ibps.components.codegen.persistence.entity.SchemePo;

/**
 * <pre>
 * 描述：表配置 DAO
 * </pre>
 */
@Repository
public class SchemeDao implements IDao<String, SchemePo> {
	/**
	 * The column order must match args(); for update each comma becomes " = ?,", giving "name = ?,
	 * table_name = ?, ... create_time = ?".
	 */
	private static final String COLUMNS = "name, table_name, do_type, sys, platform, module, is_base, gen_sub, developer, email, form_identity, creator, create_time";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void create(SchemePo po) {
		// An id that BeanUtils.isEmpty rejects is replaced by a random UUID, so the caller's po
		// carries the new id afterwards.
		if (BeanUtils.isEmpty(po.getId())) {
			po.setId(UUID.randomUUID().toString());
		}
		jdbcTemplate.update("INSERT INTO cg_scheme (" + COLUMNS + ", id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", args(po));
	}

	@Override
	public void update(SchemePo po) {
		jdbcTemplate.update("UPDATE cg_scheme SET " + COLUMNS.replace(",", " = ?,") + " = ? WHERE id = ?", args(po));
	}

	@Override
	public void deleteById(String id) {
		jdbcTemplate.update("DELETE FROM cg_scheme WHERE id = ?", id);
	}

	private Object[] args(SchemePo po) {
		return new Object[]{po.getName(), po.getTableName(), po.getDoType(), po.getSys(), po.getPlatform(), po.getModule(), po.getIsBase(),
				po.getGenSub(), po.getDeveloper(), po.getEmail(), po.getFormIdentity(), po.getCreator(), po.getCreateTime(), po.getId()};
	}
}
