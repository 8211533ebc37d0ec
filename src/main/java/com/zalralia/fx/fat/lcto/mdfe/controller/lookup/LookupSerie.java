/*
 * Wires the series lookup on the main controller. The select button, Enter in the table and a
 * double-click each confirm a pick; TAB fires the series field's action and F1 opens the lookup. A
 * pick is stored on the controller and swapped into a BeanPathAdapter bound two-way to the series
 * id field. The adapter's change listener puts the FatSerie on the FatDoctoC bean and shows its
 * code and description in a label.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupSerie;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

@Data
public class LookupSerie {

    private MdfeController controller;
    FatSerie fatSerieBean = new FatSerie();
    BeanPathAdapter<FatSerie> fatSerieBeanPathAdapter;

    public LookupSerie(MdfeController controller) {
        this.controller = controller;
        // Loaded before its select button and table are used; the filter on the button runs ahead
        // of the button's own action handlers.
        this.controller.getSerieLookupController().load();
        this.controller.getSerieLookupController().getBtnLookupSelect()
                .addEventFilter(ActionEvent.ACTION, value -> this.reloadLookupSerie());
        this.controller.getSerieLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED,
                (KeyEvent event) -> {
                    if (event.getCode() == KeyCode.ENTER) {
                        this.reloadLookupSerie();
                    }
                });
        this.controller.getSerieLookupController().getTable().setOnMouseClicked(event -> {
            if (event.getClickCount() >= 2) {
                this.reloadLookupSerie();
            }
        });

        this.controller.getBtnSerieLookup().setOnAction(new ActionLookupSerie(this.controller));

        this.controller.getSerie().setOnKeyPressed(keyEvent -> {
            if (keyEvent.getCode() == KeyCode.TAB) {
                controller.getSerie().fireEvent(new ActionEvent());
            }

            if (keyEvent.getCode() == KeyCode.F1) {
                controller.getBtnSerieLookup().fireEvent(new ActionEvent());
            }

        });

        // Creates fatSerieBeanPathAdapter, which reloadSerieLookupControllerDetails dereferences.
        this.setUpTextFieldBindings();
    }

    public void reloadLookupSerie() {
        this.controller.getSerieLookupController().actionLookupSelect();
        this.reloadSerieLookupControllerDetails(this.controller.getSerieLookupController().getLookupSelected());
    }

    public void reloadSerieLookupControllerDetails(Object lookupSelected) {

        // A non-null selection must be a FatSerie or the cast throws; with none, a fresh empty
        // FatSerie is given to the adapter instead of null.
        this.controller.setSerieSelected(lookupSelected != null ? (FatSerie) lookupSelected : null);
        this.setFatSerieBean(controller.getSerieSelected());
        this.fatSerieBeanPathAdapter.setBean(fatSerieBean != null ? this.fatSerieBean : new FatSerie());

    }

    private void setUpTextFieldBindings() {

        this.setFatSerieBeanPathAdapter(new BeanPathAdapter<FatSerie>(fatSerieBean));
        this.fatSerieBeanPathAdapter.bindBidirectional("id", controller.getSerie().textProperty());

        this.fatSerieBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue,
                newValue) -> {

                    if (newValue!=null){
                       // An exception here is printed and passed to the controller's error alert,
                       // owned by the window of the transaction lookup button's scene, rather than
                       // leaving the listener.
                       try {
                           FatSerie serieSelected = (FatSerie) newValue.getBean();
                           this.controller.getFatDoctoCBeanPathAdapter().getBean().setSerie(serieSelected);
                           // The label joins code and description with one space, for example
                           // codigo 1 and descricao Normal give "1 Normal".
                           this.controller.getLabelSerieLookup().setText(serieSelected.getCodigo()+" "+serieSelected.getDescricao());
                       }catch (Exception e){
                           e.printStackTrace();
                           controller.getSaveAlertError(e, controller.getBtnTransacaoLookup().getScene().getWindow());
                       }
                    }
                });

    }

}
