// Stand-in for the platform's FreemarkerEngine (not available here), rendering with FreeMarker.
package com.lc.ibps.base.core.engine.freemarker;

import java.io.StringWriter;

import org.springframework.stereotype.Component;

import freemarker.template.Configuration;
import freemarker.template.Template;

@Component
public class FreemarkerEngine {
	private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

	public String parseByStringTemplate(String source, Object model) throws Exception {
		StringWriter writer = new StringWriter();
		new Template("template", source, configuration).process(model, writer);
		return writer.toString();
	}
}
