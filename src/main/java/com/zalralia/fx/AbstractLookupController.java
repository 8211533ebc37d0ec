/*
 * Base controller for JavaFX lookup screens that passes a chosen record back to a calling
 * controller through reflected methods. registerLookup takes a reload method, which is invoked
 * with the selected object, and a lookup method, which is invoked with no arguments. The select
 * button, Enter in the table and a double-click all run actionLookupSelect and then pass
 * getLookupSelected to the reload method. In the linked text field, a numeric code loads that
 * record from the query service, and other non-blank text is copied into the search field before
 * the lookup opens. registerLookup needs the select button and the table to be present.
 */
package com.zalralia.fx;

import com.jasongoodwin.monads.Try;
import com.zalralia.fx.action.ActionBtnNovo;
import com.zalralia.service.DefaultQueryService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;

@Lazy
@Data
abstract public class AbstractLookupController extends AbstractController {


    @FXML
    protected Button btnLookupCancel;

    @FXML
    protected Button btnLookupSelect;
    @FXML
    protected Button btnNovo;


    protected  Object selectedTableItem;
    /**
     * After actionLookupSelect runs, this is the value each selection trigger passes to the reload
     * method.
     */
    protected  Object lookupSelected;

    /**
     * Used by the text field action to fetch one record by its numeric id.
     */
    protected abstract DefaultQueryService getQueryService();
    @Override
    public void initialize() {

       // The new-record button is optional, and screens without it skip this wiring.
       if (btnNovo != null)
          btnNovo.setOnAction(new ActionBtnNovo(this));

       super.initialize();

       // The search field reacts to Enter on key release through the handler from
       // getEventTextEnterHandler.
       if (this.getTextFieldPesquisa() != null) {
           this.textFieldPesquisa
                   .addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.ENTER, this.getEventTextEnterHandler()));
       }

    };


    /**
     * F1 on key release invokes callLookup on controller by reflection; any failure is printed.
     */
    public  void registerLookupF1(Object controller, Method callLookup, TextField lookupField){

        // An event filter sees the key before any handler. Every release is logged, but only F1
        // invokes the lookup, and reflection failures are only printed.
        lookupField.addEventFilter( KeyEvent.KEY_RELEASED, (key) -> {
            System.out.println("CODE TYPED");
            if (key.getCode() == KeyCode.F1) {
                System.out.println("CODE F1 TYPED");
                try {
                    callLookup.invoke(controller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    };

    public  void registerLookup(Object controller, Method methodReload, Method callLookup, TextField textField) {
        // With no button, there is no button-triggered lookup and F1 in the text field does
        // nothing.
        this.registerLookup(controller, methodReload, callLookup, textField, null);
    }
    public  void registerLookup(Object controller, Method methodReload, Method callLookup, TextField textField, Button btn) {

        if (btn != null)
           btn.setOnAction(
                (e) -> {
                    // Failures from the lookup call are captured by Try and printed.
                    Try.ofFailable(() -> callLookup.invoke(controller)).onFailure(t -> t.printStackTrace());
        });
        // setOnAction replaces any earlier handler, so the last registerLookup call decides which
        // reload method the select button uses.
        this.getBtnLookupSelect().setOnAction((e) -> {
                this.actionLookupSelect();
                System.out.println("SELECIONANDO");
                try {
                    methodReload.invoke(controller, this.getLookupSelected());
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        );
        // addEventFilter adds rather than replaces, so each registerLookup call stacks another
        // Enter filter on the table.
        this.getTable().addEventFilter(KeyEvent.KEY_RELEASED, (ev) -> {
            if (ev.getCode() == KeyCode.ENTER) {
                this.actionLookupSelect();
                try {
                    methodReload.invoke(controller, this.getLookupSelected());
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
            // F3 sends the user back to the search field with its text selected for overwriting.
            if (ev.getCode() == KeyCode.F3 && this.textFieldPesquisa != null) {
                this.textFieldPesquisa.requestFocus();
                this.textFieldPesquisa.selectAll();
            }
        });
        // A single click only changes the selection, and two or more clicks confirm it.
        this.getTable().setOnMouseClicked((e) -> {
            if (e.getClickCount() >= 2) {
                this.actionLookupSelect();
                try {
                    methodReload.invoke(controller, this.getLookupSelected());
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                }
            }
        });

        if (textField != null) {
            // TAB fires the field's action, so the typed value is applied as if Enter were
            // pressed. F1 opens the lookup only when a button was given.
            textField.setOnKeyPressed((e) -> {

                  if (e.getCode() == KeyCode.TAB)
                     textField.fireEvent(new ActionEvent());
                   if (e.getCode() == KeyCode.F1 && btn != null)
                    btn.fireEvent(new ActionEvent());

            });

         // Leaving the field also applies its value.
         textField.focusedProperty().addListener((e, ov, nv) -> {
                if (nv == false) {
                    textField.fireEvent(new ActionEvent());
               }
         });

            textField.setOnAction((e) -> {
                String value = textField.getText();
                System.out.println(value);
                // isNumeric accepts digits only. "12" loads record 12, "-5" goes to the lookup
                // branch, and "" does nothing. A digit string too large for an int throws
                // NumberFormatException, which is caught below.
                if (StringUtils.isNumeric(value)) {
                    try {
                        methodReload.invoke(controller,  this.getQueryService().getOne(Integer.valueOf(value)));
                    } catch (IllegalAccessException e1) {
                        e1.printStackTrace();
                    } catch (InvocationTargetException e1) {
                        e1.printStackTrace();
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    // Copying the text into the search field opens the lookup already filtered by
                    // what was typed.
                    if (StringUtils.isNotBlank(value))
                    try {
                        this.getTextFieldPesquisa().setText(value);
                        this.getTextFieldPesquisa().requestFocus();
                        callLookup.invoke(controller);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }
            });
        }
    };
}
