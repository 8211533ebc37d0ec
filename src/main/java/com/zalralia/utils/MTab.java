/*
 * A Tab whose label is a style-less Button with mnemonic parsing on, so the text's mnemonic or a
 * click selects this tab whenever it sits in a TabPane.
 */
package com.zalralia.utils;

import javafx.scene.control.Button;
import javafx.scene.control.Tab;

public class MTab extends Tab {

	public MTab(String pText) {		
		Button fakeLabel = new Button(pText);
		fakeLabel.setMnemonicParsing(true);		
		fakeLabel.getStyleClass().clear();

		setGraphic(fakeLabel);		
		fakeLabel.setOnAction( ev -> {
			if ( getTabPane() != null ) {
				getTabPane().getSelectionModel().select(this);
			}
		} );
	}

}
