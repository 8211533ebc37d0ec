package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.google.inject.AbstractModule;

/**
 * Guice module of the romaneio wizard: every step controller gets the same WizardData.
 */
public class WizardModule extends AbstractModule {

	private final WizardData wizardData;

	public WizardModule(WizardData wizardData) {
		this.wizardData = wizardData;
	}

	@Override
	protected void configure() {
		bind(WizardData.class).toInstance(wizardData);
	}

}
