/*
 * Scheme record that mirrors the cg_scheme columns SchemeDao writes, plus two fields that are not
 * columns there: delBeforeSave and the list of parameters kept in cg_scheme_param.
 * SchemeRepository fills the columns through BeanPropertyRowMapper, and loadCascade replaces the
 * parameter list with the stored rows. The tests save a scheme, set delBeforeSave, drop one
 * parameter and save again, then count one stored parameter instead of two.
 */
package com.lc.ibps.components.codegen.persistence.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.lc.ibps.base.framework.persistence.AbstractPo;

/**
 * <pre>
 * 描述：表配置 实体对象
 * </pre>
 */
public class SchemePo extends AbstractPo<String> {
	private String name;
	private String tableName;
	/**
	 * Tests use "web,code" here; with a DoType key that none of the
	 * apiKeys/modeKeys/bizKeys/appKeys variables list, generation fails.
	 */
	private String doType;
	private String sys;
	private String platform;
	private String module;
	/**
	 * Tests use "Y" or "N"; with "Y" the generated model path loses the module folder, for example
	 * com/demo/model instead of com/demo/order/model.
	 */
	private String isBase;
	private String genSub;
	private String developer;
	private String email;
	private String formIdentity;
	private String creator;
	private Date createTime;
	private boolean delBeforeSave;
	/**
	 * Starts as an empty list, so demoScheme can add to it directly; the setter may replace it
	 * with any list.
	 */
	private List<SchemeParamPo> schemeParamPoList = new ArrayList<SchemeParamPo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDoType() {
		return doType;
	}

	public void setDoType(String doType) {
		this.doType = doType;
	}

	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getIsBase() {
		return isBase;
	}

	public void setIsBase(String isBase) {
		this.isBase = isBase;
	}

	public String getGenSub() {
		return genSub;
	}

	public void setGenSub(String genSub) {
		this.genSub = genSub;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFormIdentity() {
		return formIdentity;
	}

	public void setFormIdentity(String formIdentity) {
		this.formIdentity = formIdentity;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public boolean isDelBeforeSave() {
		return delBeforeSave;
	}

	public void setDelBeforeSave(boolean delBeforeSave) {
		this.delBeforeSave = delBeforeSave;
	}

	public List<SchemeParamPo> getSchemeParamPoList() {
		return schemeParamPoList;
	}

	public void setSchemeParamPoList(List<SchemeParamPo> schemeParamPoList) {
		this.schemeParamPoList = schemeParamPoList;
	}
}
