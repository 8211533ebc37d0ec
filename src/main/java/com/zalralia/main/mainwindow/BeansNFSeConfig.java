package com.zalralia.main.mainwindow;

import javax.inject.Inject;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.env.Environment;
import org.springframework.core.io.ResourceLoader;

@Configuration
@Lazy
public class BeansNFSeConfig {

	@Lazy
	@Inject
	private Environment env;
	
	@Lazy
	@Inject
	ResourceLoader resourceLoader;

}
