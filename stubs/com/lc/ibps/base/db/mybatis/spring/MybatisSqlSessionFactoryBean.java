// Stand-in for the platform's MybatisSqlSessionFactoryBean (not available here).
package com.lc.ibps.base.db.mybatis.spring;

import java.io.InputStream;

import org.apache.ibatis.builder.xml.XMLMapperBuilder;
import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class MybatisSqlSessionFactoryBean extends SqlSessionFactoryBean {
	public void loadMapping(String[] locations) throws Exception {
		Configuration configuration = getObject().getConfiguration();
		for (String location : locations) {
			for (Resource resource : new PathMatchingResourcePatternResolver().getResources(location)) {
				try (InputStream in = resource.getInputStream()) {
					new XMLMapperBuilder(in, configuration, resource.toString(), configuration.getSqlFragments()).parse();
				}
			}
		}
	}
}
