package com.zalralia.utils;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.util.Callback;

/**
 * Célula de texto que edita com o TextField dado (já com a máscara de MaskFieldUtil). Enter ou a
 * perda do foco confirmam; Esc cancela.
 */
public class TextFieldTableCellMask<S, T> extends TableCell<S, T> {

	private final TextField textField;

	private final ChangeListener<Boolean> foco;

	/**
	 * Sem parâmetros de tipo: as telas chamam com um (&lt;S&gt;) ou dois (&lt;S, String&gt;), que
	 * num método não genérico são ignorados; serve a qualquer coluna de texto.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Callback forTableColumn(TextField textField) {
		return column -> new TextFieldTableCellMask<>(textField);
	}

	public TextFieldTableCellMask(TextField textField) {
		this.textField = textField;
		this.foco = (observable, oldValue, newValue) -> {
			if (!newValue && isEditing() && getGraphic() == textField) {
				commitEdit(valor());
			}
		};
	}

	@Override
	public void startEdit() {
		if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
			return;
		}
		super.startEdit();
		textField.setText(texto());
		textField.setOnAction(e -> commitEdit(valor()));
		textField.setOnKeyPressed(e -> {
			if (e.getCode() == javafx.scene.input.KeyCode.ESCAPE) {
				cancelEdit();
			}
		});
		textField.focusedProperty().removeListener(foco);
		textField.focusedProperty().addListener(foco);
		setText(null);
		setGraphic(textField);
		textField.selectAll();
		textField.requestFocus();
	}

	@Override
	public void cancelEdit() {
		super.cancelEdit();
		textField.focusedProperty().removeListener(foco);
		setText(texto());
		setGraphic(null);
	}

	@Override
	public void commitEdit(T newValue) {
		super.commitEdit(newValue);
		textField.focusedProperty().removeListener(foco);
		setGraphic(null);
	}

	@Override
	protected void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);
		if (empty) {
			setText(null);
			setGraphic(null);
		} else if (isEditing()) {
			setText(null);
			setGraphic(textField);
		} else {
			setText(texto());
			setGraphic(null);
		}
	}

	private String texto() {
		return getItem() == null ? null : getItem().toString();
	}

	/** As colunas desta célula são de texto: o valor é o próprio texto editado. */
	@SuppressWarnings("unchecked")
	private T valor() {
		return (T) textField.getText();
	}

}
