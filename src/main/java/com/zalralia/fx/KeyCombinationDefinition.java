/*
 * Holds shared JavaFX key combinations as public constants: one plain ENTER, ten with Control
 * held, and one with Control and Alt. The private constructor keeps the class from being
 * instantiated.
 */
package com.zalralia.fx;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

/**
 * Atalhos de teclado das telas JavaFX (AbstractController.verify).
 */
public final class KeyCombinationDefinition {

	/**
	 * With no modifiers given, JavaFX requires every modifier to be released. Ctrl+Enter therefore
	 * does not match ENTER.
	 */
	public static final KeyCombination ENTER = new KeyCodeCombination(KeyCode.ENTER);
	/**
	 * Because ENTER needs Control released, a single key press never matches both ENTER and
	 * CTRL_ENTER.
	 */
	public static final KeyCombination CTRL_ENTER = new KeyCodeCombination(KeyCode.ENTER, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_A = new KeyCodeCombination(KeyCode.A, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_E = new KeyCodeCombination(KeyCode.E, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_F = new KeyCodeCombination(KeyCode.F, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_I = new KeyCodeCombination(KeyCode.I, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_L = new KeyCodeCombination(KeyCode.L, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_O = new KeyCodeCombination(KeyCode.O, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_P = new KeyCodeCombination(KeyCode.P, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_S = new KeyCodeCombination(KeyCode.S, KeyCombination.CONTROL_DOWN);
	public static final KeyCombination CTRL_Z = new KeyCodeCombination(KeyCode.Z, KeyCombination.CONTROL_DOWN);
	/**
	 * Both Control and Alt must be down; adding Shift or Meta stops the match.
	 */
	public static final KeyCombination CTRL_ALT_D = new KeyCodeCombination(KeyCode.D, KeyCombination.CONTROL_DOWN, KeyCombination.ALT_DOWN);

	private KeyCombinationDefinition() {
	}

}
