/*
 * Lets a String table column be edited through a jfxtras LocalDateTextField. startEdit parses the
 * cell text into a date, and every date change made while editing commits the reformatted text
 * back to the table. cancelEdit and commitEdit return the cell to plain text, and updateItem keeps
 * the editor shown while editing.
 */
package com.zalralia.utils;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javafx.collections.FXCollections;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

import jfxtras.scene.control.LocalDateTextField;

/**
 * Célula de data em texto (dd/MM/yyyy) que edita com um LocalDateTextField. A edição confirma o
 * texto da data escolhida no formato DIA_MES_ANO; uma data apagada confirma "".
 */
public class LocalDateTextFieldTableCell<S> extends TableCell<S, String> {

	private LocalDateTextField dateField;

	public static <S> Callback<TableColumn<S, String>, TableCell<S, String>> forTableColumn() {
		return column -> new LocalDateTextFieldTableCell<>();
	}

	/**
	 * Tries each date pattern in order and returns the first one that parses. Null text, or text
	 * no pattern matches, gives null, which leaves the editor empty.
	 */
	private static LocalDate parse(String texto) {
		for (java.time.format.DateTimeFormatter formatter : MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()) {
			try {
				return LocalDate.parse(texto, formatter);
			} catch (DateTimeParseException | NullPointerException e) {
				// tenta o próximo formato
			}
		}
		return null;
	}

	private static String format(LocalDate data) {
		return data == null ? "" : data.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
	}

	@Override
	public void startEdit() {
		// Unless the cell, the table and the column are all editable, no editor is created.
		if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
			return;
		}
		super.startEdit();
		dateField = new LocalDateTextField();
		dateField.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));
		dateField.setDateTimeFormatter(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat());
		dateField.setLocalDate(parse(getItem()));
		// The initial date is set before this listener is added, so opening the editor commits
		// nothing. Clearing the date commits empty text.
		dateField.localDateProperty().addListener((observable, oldValue, newValue) -> {
			if (isEditing()) {
				commitEdit(format(newValue));
			}
		});
		setText(null);
		setGraphic(dateField);
		dateField.requestFocus();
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
		} else if (isEditing() && dateField != null) {
			setText(null);
			setGraphic(dateField);
		} else {
			setText(item);
			setGraphic(null);
		}
	}

}
