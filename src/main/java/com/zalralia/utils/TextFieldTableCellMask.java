package com.zalralia.utils;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.util.Callback;

/**
 * Célula de texto que edita com o TextField dado (já com a máscara de MaskFieldUtil). Enter ou a
 * perda do foco confirmam; Esc cancela.
 */
public class TextFieldTableCellMask<S> extends TableCell<S, String> {

	private final TextField textField;

	public static <S> Callback<TableColumn<S, String>, TableCell<S, String>> forTableColumn(TextField textField) {
		return column -> new TextFieldTableCellMask<>(textField);
	}

	public TextFieldTableCellMask(TextField textField) {
		this.textField = textField;
	}

	@Override
	public void startEdit() {
		if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
			return;
		}
		super.startEdit();
		textField.setText(getItem());
		textField.setOnAction(e -> commitEdit(textField.getText()));
		textField.setOnKeyPressed(e -> {
			if (e.getCode() == javafx.scene.input.KeyCode.ESCAPE) {
				cancelEdit();
			}
		});
		textField.focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue && isEditing() && getGraphic() == textField) {
				commitEdit(textField.getText());
			}
		});
		setText(null);
		setGraphic(textField);
		textField.selectAll();
		textField.requestFocus();
	}

	@Override
	public void cancelEdit() {
		super.cancelEdit();
		setText(getItem());
		setGraphic(null);
	}

	@Override
	public void commitEdit(String newValue) {
		super.commitEdit(newValue);
		setGraphic(null);
	}

	@Override
	protected void updateItem(String item, boolean empty) {
		super.updateItem(item, empty);
		if (empty) {
			setText(null);
			setGraphic(null);
		} else if (isEditing()) {
			setText(null);
			setGraphic(textField);
		} else {
			setText(item);
			setGraphic(null);
		}
	}

}
