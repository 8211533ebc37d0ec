/*
 * Spring hook that marks every bean definition lazy and, after each bean is initialized, publishes
 * its name and a running count to two static replay streams. Launcher subscribes to these streams
 * to drive the splash progress bar. On context refresh it prints how long startup took, using the
 * start times kept by Launcher and StartMainWindow.
 */
package com.zalralia.main.mainwindow;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class ProgressBeanPostProcessor implements
		BeanPostProcessor,
		ApplicationListener<ContextRefreshedEvent>,
		BeanFactoryPostProcessor {
	private static final Logger log = org.slf4j.LoggerFactory.getLogger(ProgressBeanPostProcessor.class);

	/**
	 * Replay subjects keep every emitted value, so a subscriber that joins late still receives the
	 * names and counts from earlier beans.
	 */
	private static final Subject<String> beans = ReplaySubject.create();
	private static final Subject<Integer> beansValue = ReplaySubject.create();
	/**
	 * Static and shared by all instances; setTotal can reset the count.
	 */
	private static Integer total = 0;

	/**
	 * start is reset after each bean, so each printed time covers the span since the previous bean
	 * finished post-processing.
	 */
	private LocalDateTime start, end;
	public ProgressBeanPostProcessor() {
		start = LocalDateTime.now();
		end = LocalDateTime.now();
	}

    @Override
	public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {


		return bean;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
		end = LocalDateTime.now();
		// Beans whose generated names contain "inner bean" are not counted or published.
		if (!beanName.contains("inner bean")) {
			beans.onNext(beanName);
			log.debug("BEAN Name--> {}", beanName);
			// The count is published before it is incremented: the first bean emits 0 and leaves
			// total at 1.
			beansValue.onNext(total++);
			log.debug("Total Bean ----> {}", total);
			System.out.println("bean "+beanName+" nº  "+total+", carregado em ->> "+start.until(end, ChronoUnit.MILLIS)+" MILISEGUNDOS");
		}
		start = LocalDateTime.now();
		return bean;
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		long stop = Launcher.START_UP_TIME.until(LocalDateTime.now(), ChronoUnit.SECONDS);
		log.debug("Elapsed time on StartUp {} seconds.", stop);
		System.out.println("TEMPO DE INICIO DO SPRING CONTEXT->> "+stop+" SEGUNDOS");
		System.out.println("TEMPO DE INICIO TOTAL DO SISTEMA COM LOGIN->> "+StartMainWindow.START_UP_TIME.until(LocalDateTime.now(), ChronoUnit.SECONDS)+" SEGUNDOS");
		beans.hasComplete();
		beansValue.hasComplete();
	}

	public static Observable<String> observe() {
		return beans;
	}
	public static Observable<Integer> observeTotal() {
		return beansValue;
	}

	@Override
	public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory)
			throws BeansException {
		// Runs on the definitions before any bean is created; lazy beans are only created when
		// first requested, so the counts grow as beans are pulled in.
		for (String beanName : configurableListableBeanFactory.getBeanDefinitionNames()) {
			BeanDefinition beanDefinition = configurableListableBeanFactory.getBeanDefinition(beanName);
			beanDefinition.setLazyInit(true);
		}

	}
	
	public static void setTotal(Integer totalNew) {
		total = totalNew;
	}

}
