/*
 * Keeps the ApplicationContext that Spring hands over in a static field, so objects built outside
 * Spring can look up beans by name.
 */
package com.bc.common.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 供非Spring创建的对象取bean
 */
public class SpringContextUtil implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		// getBean works only after Spring has made this call; until then the field is null.
		applicationContext = context;
	}

	public static Object getBean(String name) {
		return applicationContext.getBean(name);
	}
}
