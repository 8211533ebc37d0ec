/*
 * Table cell whose button is created once in the constructor; pressing it passes the row item at
 * the cell's current index to the function, and the function's result is discarded. Empty rows
 * show no button.
 */
package com.zalralia.utils;

import java.util.function.Function;

import javafx.scene.control.Button;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Célula com um botão que aplica a função à linha da célula.
 */
public class ActionButtonTableCell<S> extends TableCell<S, Button> {

	private final Button actionButton;

	public static <S> Callback<TableColumn<S, Button>, TableCell<S, Button>> forTableColumn(String label, Function<S, S> function) {
		return column -> new ActionButtonTableCell<>(label, function);
	}

	public ActionButtonTableCell(String label, Function<S, S> function) {
		this.actionButton = new Button(label);
		this.actionButton.setMaxWidth(Double.MAX_VALUE);
		this.actionButton.setOnAction(e -> function.apply(getCurrentItem()));
	}

	public S getCurrentItem() {
		// Read when the button is clicked, since a reused cell's index changes as rows scroll.
		return getTableView().getItems().get(getIndex());
	}

	@Override
	protected void updateItem(Button item, boolean empty) {
		super.updateItem(item, empty);
		setText(null);
		setGraphic(empty ? null : actionButton);
	}

}
