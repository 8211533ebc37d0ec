package com.zalralia.fx.action;

import com.zalralia.fx.AbstractLookupController;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The new button of a lookup screen: starts an insert in the lookup's own controller.
 */
@Data
@AllArgsConstructor
public class ActionBtnNovo implements EventHandler<ActionEvent> {

	private AbstractLookupController controller;

	@Override
	public void handle(ActionEvent event) {
		controller.actionInsert();
	}

}
