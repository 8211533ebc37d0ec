/*
 * A fresh ComboBoxAutoComplete is built for each edit from the shared item list, the cell's
 * current item is preselected, and choosing a value commits it. cancelEdit, commitEdit and
 * updateItem switch the cell between plain text and the combo graphic. Subclasses change the
 * combo, the shown text and the preselection through createComboBox, itemText and selecionar.
 */
package com.zalralia.controls;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;
import javafx.util.StringConverter;

/**
 * Célula de tabela que edita com um ComboBoxAutoComplete; escolher um item confirma a edição.
 */
public class ComboBoxAutoCompleteTableCell<S, T> extends TableCell<S, T> {

	private final StringConverter<T> converter;
	private final ObservableList<T> items;
	protected ComboBox<T> comboBox;

	/**
	 * All cells made by this factory share one converter and one item list.
	 */
	public static <S, T> Callback<TableColumn<S, T>, TableCell<S, T>> forTableColumn(StringConverter<T> converter, ObservableList<T> items) {
		return column -> new ComboBoxAutoCompleteTableCell<>(converter, items);
	}

	public ComboBoxAutoCompleteTableCell(StringConverter<T> converter, ObservableList<T> items) {
		this.converter = converter;
		this.items = items;
	}

	protected ComboBox<T> createComboBox() {
		ComboBoxAutoComplete<T> combo = new ComboBoxAutoComplete<>();
		// Each combo gets its own copy, so its filtering never changes the shared list; initialize
		// must come after setItems.
		combo.setItems(FXCollections.observableArrayList(items));
		combo.setConverter(converter);
		combo.initialize();
		return combo;
	}

	/** O item vem da coluna como Object: uma subclasse pode recebê-lo de outro tipo que T. */
	@SuppressWarnings("unchecked")
	protected String itemText(Object item) {
		if (item == null) {
			return "";
		}
		return converter != null ? converter.toString((T) item) : item.toString();
	}

	/** Seleciona no combo o valor atual da célula. */
	@SuppressWarnings("unchecked")
	protected void selecionar(Object item) {
		comboBox.getSelectionModel().select((T) item);
	}

	@Override
	public void startEdit() {
		// Editing starts only if the cell, its table and its column are all editable.
		if (!isEditable() || !getTableView().isEditable() || !getTableColumn().isEditable()) {
			return;
		}
		// comboBox is set before editing begins, so updateItem in the editing state has a graphic
		// to show.
		comboBox = createComboBox();
		comboBox.setMaxWidth(Double.MAX_VALUE);
		selecionar(getItem());
		comboBox.setOnAction(e -> {
			// A null value, for example when filtering clears the selection, is not committed.
			if (isEditing() && comboBox.getValue() != null) {
				commitEdit(comboBox.getValue());
			}
		});
		super.startEdit();
		setText(null);
		setGraphic(comboBox);
		comboBox.requestFocus();
	}

	@Override
	public void cancelEdit() {
		super.cancelEdit();
		// Cancelling shows the unchanged item as text again, using itemText.
		setText(itemText(getItem()));
		setGraphic(null);
	}

	@Override
	public void commitEdit(T newValue) {
		super.commitEdit(newValue);
		setGraphic(null);
	}

	@Override
	protected void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);
		// Empty rows show neither text nor graphic.
		if (empty) {
			setText(null);
			setGraphic(null);
		} else if (isEditing() && comboBox != null) {
			setText(null);
			setGraphic(comboBox);
		} else {
			setText(itemText(item));
			setGraphic(null);
		}
	}

}
