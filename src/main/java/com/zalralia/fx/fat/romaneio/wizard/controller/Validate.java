/*
 * Runtime method marker readable by reflection; both step controllers put it on their validate
 * methods.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Validate {

}
