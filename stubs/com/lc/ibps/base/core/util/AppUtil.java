// Stand-in for the platform's AppUtil (not available here): the running Spring context.
package com.lc.ibps.base.core.util;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.stereotype.Component;

@Component
public class AppUtil implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static <T> T getBean(Class<T> cls) {
		return context.getBean(cls);
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	public static void scanBeans(String[] basePackages) {
		new ClassPathBeanDefinitionScanner((BeanDefinitionRegistry) context.getAutowireCapableBeanFactory()).scan(basePackages);
	}
}
