/*
 * Stacks a percentage Text over a full-width ProgressBar, and a listener on the bar's progress
 * keeps the text in step.
 */
package com.zalralia.utils;

import javafx.scene.control.ProgressBar;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import lombok.Data;

@Data
public class ProgressIndicatorBar extends StackPane {

    private ProgressBar bar = new ProgressBar();
    private Text text = new Text();

    private static final int DEFAULT_LABEL_PADDING = 5;

    public ProgressIndicatorBar(boolean showText) {
        this.syncProgress(0);
        bar.progressProperty().addListener((observable, oldValue, newValue) -> {
            syncProgress(newValue);
        });

        bar.setMaxWidth(Double.MAX_VALUE);
        text.setVisible(showText);
        getChildren().setAll(bar, text);
    }
    
    /**
     * Ignores null and non-positive progress, so at 0 or indeterminate (-1) the text keeps its
     * last value. For example, 0.456 gives "46 %", and the bar's minimum size becomes the text
     * bounds plus 5 px on each side.
     */
    private void syncProgress(Number progress){
        if (progress!=null   && progress.doubleValue() > 0) {
            text.setText(String.format("%.0f", progress.doubleValue() * 100) + " %");
            bar.setMinHeight(text.getBoundsInLocal().getHeight() + DEFAULT_LABEL_PADDING * 2);
            bar.setMinWidth(text.getBoundsInLocal().getWidth() + DEFAULT_LABEL_PADDING * 2);
        }
    }
    
}
