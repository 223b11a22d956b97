/*
 * Runs the whole flow once. It starts a Spring context from codegen.xml and runs example.sql
 * against its DataSource. It then saves a demo scheme with two parameters, generates and deploys
 * it as user admin, and prints both results. SchemeTest also uses start and demoScheme.
 */
package com.lc.ibps.components.codegen.domain;

import java.util.Date;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import com.lc.ibps.components.codegen.persistence.entity.SchemeParamPo;
import com.lc.ibps.components.codegen.persistence.entity.SchemePo;

/**
 * <pre>
 * 描述：示例：保存表配置，生成代码并部署
 * </pre>
 */
public class SchemeExample {
	public static void main(String[] args) throws Exception {
		// Try-with-resources closes the context after deploy, or as soon as any step throws.
		try (ClassPathXmlApplicationContext context = start()) {
			Scheme scheme = context.getBean(Scheme.class);
			scheme.setData(demoScheme());
			scheme.saveCascade();
			// gen and deploy take arrays of scheme ids; here the array holds only the id just
			// saved.
			String[] ids = new String[]{scheme.getId()};
			System.out.println("gen: " + scheme.gen(ids, "admin"));
			System.out.println("deploy: " + scheme.deploy(ids, "admin"));
		}
	}

	static ClassPathXmlApplicationContext start() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("codegen.xml");
		new ResourceDatabasePopulator(new ClassPathResource("example.sql")).execute(context.getBean(DataSource.class));
		return context;
	}

	static SchemePo demoScheme() {
		SchemePo po = new SchemePo();
		po.setName("order");
		po.setTableName("demo_order");
		po.setDoType("web,code");
		po.setSys("demo");
		po.setPlatform("pc");
		po.setModule("order");
		po.setIsBase("N");
		po.setGenSub("Y");
		po.setDeveloper("dev");
		po.setEmail("dev@example.com");
		po.setCreator("admin");
		po.setCreateTime(new Date());
		// These parameters carry no parentId; the tests still count both under the saved scheme's
		// id after saveCascade.
		po.getSchemeParamPoList().add(param("comment", "Order form"));
		po.getSchemeParamPoList().add(param("version", "1.0"));
		return po;
	}

	private static SchemeParamPo param(String key, String value) {
		SchemeParamPo param = new SchemeParamPo();
		param.setKey(key);
		param.setValue(value);
		return param;
	}
}
