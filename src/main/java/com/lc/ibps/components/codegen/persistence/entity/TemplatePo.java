/*
 * A template row of cg_template: a lookup key, the target folder and file name, and the template
 * text. TemplateRepository loads it by key, either singly or for a set of keys.
 */
package com.lc.ibps.components.codegen.persistence.entity;

import com.lc.ibps.base.framework.persistence.AbstractPo;

/**
 * <pre>
 * 描述：模板 实体对象
 * </pre>
 */
public class TemplatePo extends AbstractPo<String> {
	private String key;
	private String dir;
	private String filename;
	private String content;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
