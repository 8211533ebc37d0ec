/*
 * Each key press edits the filter text, and a listener on that text either opens the list with a
 * filtered copy of the items or puts the full list back. The full list is kept in originalItems,
 * and an items listener keeps it in step with later calls to setItems but ignores the swaps the
 * filter makes itself. Nothing is wired until initialize runs.
 */
package com.zalralia.controls;

import java.text.Normalizer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Window;

import org.apache.commons.lang3.StringUtils;

/**
 * ComboBox que filtra os próprios itens pelo texto digitado, mostrado num tooltip. O filtro compara
 * o texto do conversor (ou toString) sem acentos e sem caixa; fechar a lista volta aos itens
 * completos. A versão que consulta o banco é ComboBoxAutoCompleteFromDataBase.
 */
public class ComboBoxAutoComplete<T> extends ComboBox<T> {

	/**
	 * The typed text. It is bound to the tooltip text, and any change runs handleFilterChanged.
	 */
	protected StringProperty filter = new SimpleStringProperty("");
	/**
	 * The full list. getItems() holds either this same instance or a filtered copy, and
	 * restoreOriginalItems tells them apart by identity.
	 */
	protected ObservableList<T> originalItems = FXCollections.observableArrayList();
	/**
	 * True only while setItemsFiltrando runs, so the items listener does not take a filtered copy
	 * as the full list.
	 */
	private boolean filtrando;
	/**
	 * Makes sure the tooltip and listeners are added only once; later calls only refresh
	 * originalItems.
	 */
	private boolean inicializado;

	public ComboBoxAutoComplete() {
		super();
	}

	/**
	 * Chamado depois de setItems. Itens trocados depois por setItems passam a ser os itens
	 * completos.
	 */
	public void initialize() {
		// This runs before the guard, so calling initialize again after a new setItems still
		// refreshes the full list.
		originalItems = getItems();
		if (inicializado) {
			return;
		}
		inicializado = true;
		itemsProperty().addListener((observable, oldValue, newValue) -> {
			if (!filtrando) {
				originalItems = newValue;
			}
		});

		setTooltip(new Tooltip());
		getTooltip().textProperty().bind(filter);

		filter.addListener((observable, oldValue, newValue) -> handleFilterChanged(newValue));
		setOnKeyPressed(this::handleOnKeyPressed);
		setOnHidden(this::handleOnHiding);
	}

	protected void handleOnKeyPressed(KeyEvent keyEvent) {
		KeyCode code = keyEvent.getCode();
		String filterValue = filter.get();
		// isAlphanumeric is true for an empty string, hence the isEmpty test; keys with no text,
		// such as Shift, fall through to the other branches. For example, typing "s" then "p"
		// gives "sp", and BACK_SPACE then gives "s".
		if (StringUtils.isAlphanumeric(keyEvent.getText()) && !keyEvent.getText().isEmpty()) {
			filterValue = filterValue + keyEvent.getText();
		} else if (code == KeyCode.BACK_SPACE && filterValue.length() > 0) {
			filterValue = filterValue.substring(0, filterValue.length() - 1);
		} else if (code == KeyCode.ESCAPE) {
			filterValue = "";
		} else if (code == KeyCode.DOWN || code == KeyCode.UP) {
			show();
		}
		// Setting the same value, as UP or DOWN do, fires no change, so the list is not filtered
		// again.
		filter.setValue(filterValue);
	}

	// Strips diacritics so that searches ignore accents
	protected String unaccent(String s) {
		// NFD splits "ã" into "a" plus a combining tilde, and the pattern removes the tilde.
		String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(temp).replaceAll("");
	}

	protected void handleFilterChanged(String newValue) {
		// A blank filter, after ESC or after the last backspace, hides the tooltip and brings back
		// the full list.
		if (StringUtils.isNotBlank(newValue)) {
			show();
			showTooltip();
			setItemsFiltrando(filterItems());
		} else {
			if (getTooltip() != null) {
				getTooltip().hide();
			}
			restoreOriginalItems();
		}
	}

	protected void showTooltip() {
		if (getScene() != null && getScene().getWindow() != null && !getTooltip().isShowing()) {
			Window stage = getScene().getWindow();
			// The tooltip is placed at the window position plus the control's scene offset, 4 px
			// to the right and 4 px above the control.
			double posX = stage.getX() + this.localToScene(this.getBoundsInLocal()).getMinX() + 4;
			double posY = stage.getY() + this.localToScene(this.getBoundsInLocal()).getMinY() - 4;
			getTooltip().show(stage, posX, posY);
		}
	}

	/**
	 * Os itens completos cujo texto contém o filtro, sem acentos e sem caixa.
	 */
	protected ObservableList<T> filterItems() {
		// The filter and each item text are lowercased and then unaccented, so "sao" matches "SÃO
		// PAULO" through "sao paulo".
		String txtUsr = unaccent(filter.getValue().toLowerCase());
		return originalItems.stream()
				.filter(item -> unaccent(itemText(item).toLowerCase()).contains(txtUsr))
				.collect(Collectors.toCollection(FXCollections::observableArrayList));
	}

	protected String itemText(T item) {
		if (item == null) {
			return "";
		}
		return getConverter() != null ? StringUtils.defaultString(getConverter().toString(item)) : item.toString();
	}

	protected void handleOnHiding(Event e) {
		// Clearing the filter already restores the list through handleFilterChanged; the second
		// restore does nothing because of the identity check.
		filter.setValue("");
		if (getTooltip() != null) {
			getTooltip().hide();
		}
		restoreOriginalItems();
	}

	protected void restoreOriginalItems() {
		if (getItems() != originalItems) {
			// The value is saved and set again after the swap, because replacing the items can
			// clear the selection.
			T value = getValue();
			setItemsFiltrando(originalItems);
			setValue(value);
		}
	}

	private void setItemsFiltrando(ObservableList<T> items) {
		filtrando = true;
		// The finally block resets the flag even if setItems throws.
		try {
			setItems(items);
		} finally {
			filtrando = false;
		}
	}

}
