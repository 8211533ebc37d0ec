/*
 * Base JavaFX combo box that narrows its items by querying a DefaultSearchQueryService as the user
 * types. Subclasses set their own fields, then call initialize. initialize loads the first list,
 * binds the tooltip to the filter and wires the key and hide handlers. Key presses edit the filter
 * string. Each change either queries through filterItems or reloads through initList. Both queries
 * use pageRequest, which starts as page 0 with 10 items.
 */
package com.zalralia.controls;

import com.zalralia.service.DefaultSearchQueryService;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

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
import org.springframework.data.domain.PageRequest;

public class ComboBoxAutoCompleteFromDataBase<T> extends ComboBox<T> {

	protected StringProperty filter = new SimpleStringProperty("");
	protected ObservableList<T> originalItems;
	protected DefaultSearchQueryService defaultSearchQueryService;
	protected PageRequest pageRequest = PageRequest.of(0, 10);

	public ComboBoxAutoCompleteFromDataBase(DefaultSearchQueryService service) {
		super();
		defaultSearchQueryService = service;

	}

	public void initialize() {

		initList();

		// This is a copy of the first load. restoreOriginalItems reloads from the service instead
		// of reading this copy.
		originalItems = FXCollections.observableArrayList(getItems());

		setTooltip(new Tooltip());
		getTooltip().textProperty().bind(filter);

		filter.addListener((observable, oldValue, newValue) -> handleFilterChanged(newValue));
		setOnKeyPressed(event -> handleOnKeyPressed(event));
		setOnHidden(this::handleOnHiding);

	}

	protected void handleOnKeyPressed(KeyEvent keyEvent) {

		KeyCode code = keyEvent.getCode();

		String filterValue = filter.get();
		// Typing a then b builds the filter "ab", Backspace then gives "a", and Escape clears it.
		// A space or an empty key text is not alphanumeric, so that key falls through to the
		// key-code checks.
		if (StringUtils.isAlphanumeric(keyEvent.getText()))
			filterValue = filterValue + keyEvent.getText();
		else if (code == KeyCode.BACK_SPACE && filterValue.length() > 0) {
			filterValue = filterValue.substring(0, filterValue.length() - 1);
		} else if (code == KeyCode.ESCAPE) {
			filterValue = "";
		} else if (code == KeyCode.DOWN || code == KeyCode.UP) {
			show();
		}
		// Arrow keys store the same value again, and a property change fires only when the value
		// differs, so they don't cause a new query.
		filter.setValue(filterValue);
	}

	// Strips diacritics so that searches ignore accents
	protected String unaccent(String s) {
		String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
		Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
		return pattern.matcher(temp).replaceAll("");
	}

	protected void handleFilterChanged(String newValue) {

		System.out.println(newValue);
		
		// A blank filter hides the tooltip and reloads the unfiltered items.
		if (StringUtils.isNoneBlank(newValue)) {
			show();
			if (StringUtils.isBlank(filter.get())) {
				restoreOriginalItems();
			} else {
				showTooltip();
				getItems().setAll(filterItems());
			}
		} else {
			// An empty or blank filter hides the tooltip and reloads the unfiltered list.
			getTooltip().hide();
			restoreOriginalItems();
		}
	}

	protected void showTooltip() {
		if (!getTooltip().isShowing()) {
			Window stage = getScene().getWindow();
			// The tooltip is placed at the window's position plus the control's position in the
			// scene, moved 4 pixels right and 4 pixels up.
			double posX = stage.getX() + this.localToScene(this.getBoundsInLocal()).getMinX() + 4;
			double posY = stage.getY() + this.localToScene(this.getBoundsInLocal()).getMinY() - 4;
			getTooltip().show(stage, posX, posY);
		}
	}

	protected ObservableList<T> filterItems() {
		String txtUsr = unaccent(filter.getValue().toLowerCase());
		List<T> filteredList = defaultSearchQueryService.pesquisa(txtUsr, pageRequest).toList();
		return FXCollections.observableArrayList(filteredList);

	};

	protected void initList() {
		this.setItems(FXCollections.observableArrayList(defaultSearchQueryService.lista(pageRequest).toList()));
	}

	protected void handleOnHiding(Event e) {
		// If the filter held text, clearing it fires handleFilterChanged, which already restores
		// the list. The two calls below cover the case where the filter was already empty and no
		// change fires.
		filter.setValue("");
		getTooltip().hide();
		restoreOriginalItems();
	}

	protected void restoreOriginalItems() {
		this.getSelectionModel().getSelectedItem();
		initList();
	}

	public PageRequest getPageRequest() {
		return pageRequest;
	}

	public void setPageRequest(PageRequest pageRequest) {
		this.pageRequest = pageRequest;
	}

}
