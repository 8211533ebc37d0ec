/*
 * Wires the cadastro lookup dialog into the usuario edit form. The select button, Enter on the
 * table and a double-click on the table each copy the dialog's selection into the form. The code
 * field accepts digits only. F1 or the lookup button opens the dialog, while Enter or Tab in the
 * code field resolves the typed code through the query service. Every path ends in
 * reloadCadastroDetails(Object), which sets the controller's selected cadastro and the usuario
 * bean's cadastro and refreshes both text fields.
 */
package com.zalralia.fx.fat.veiculo.controller.lookup;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.usuario.controller.UsuarioEditController;
import com.zalralia.fx.fat.usuario.controller.action.ActionLookupCadastro;
import com.zalralia.utils.MaskFieldUtil;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

@Data
public class LookupCadastro {
  private UsuarioEditController controller;
  /**
   * A separate bean whose "id" is bound to the code field's text, not the record chosen in the
   * lookup.
   */
  CadCadastro cadastroBean = new CadCadastro();
  BeanPathAdapter<CadCadastro> clienteBeanPathAdapter;
  private CadCadastro cadastroSelectedOld = null;



/**
 *
 * LOOKUP CADASTRO
 *
 *
 */
  public LookupCadastro(UsuarioEditController controller) {

    this.controller = controller;

    // CONFIGURANDO A CALL BACK DIALOG CADASTRO LOOKUP
    controller.getCadastroLookupControllerToUsuario().load();

    // Added as a filter, so the details reload during the capturing phase, before the button's own
    // action handlers.
    controller.getCadastroLookupControllerToUsuario().getBtnLookupSelect()
        .addEventFilter(ActionEvent.ACTION, actionEvent -> {
          reloadCadastroDetails();
        });

    controller.getCadastroLookupControllerToUsuario().getTable()
        .addEventFilter(KeyEvent.KEY_RELEASED, keyEvent -> {
          if (keyEvent.getCode() == KeyCode.ENTER) {
            reloadCadastroDetails();
          }
        });

    controller.getCadastroLookupControllerToUsuario().getTable()
        .setOnMouseClicked(mouseEvent -> {
          // A click count of 2 or more means a double-click. setOnMouseClicked replaces any
          // earlier click handler on the table.
          if (mouseEvent.getClickCount() >= 2) {
            reloadCadastroDetails();
          }
        });




  /**
   *
   * CONFIGURANDO ATIVACOES DE ACAO CADASTRO TEXTFIELD E BUTTON INTEGRADOS PARA LOCALIZAR O CADASTRO
   */


    MaskFieldUtil cadastroMask = new MaskFieldUtil(controller.getCadastro());
    cadastroMask.numericField();

    controller.getLookupBtnCadastro().setOnAction(new ActionLookupCadastro(controller));

    controller.getCadastro().setOnAction(actionEvent -> {
      try {
        // Integer.valueOf throws NumberFormatException on empty or non-numeric text, for example
        // Tab on an empty field, which ends in the alert below. If getOne returns null, the fields
        // are cleared.
        reloadCadastroDetails(
          controller.getCadastroLookupControllerToUsuario().getQueryService().getOne(Integer.valueOf(controller.getCadastro().getText())));

      } catch (NumberFormatException e) {
        e.printStackTrace();
        controller.getAlertError(e, "CÓDIGO DO CLIENTE",  controller.getLookupBtnCadastro().getScene().getWindow());

      }
    });

    controller.getCadastro().setOnKeyPressed(keyEvent -> {
      if (keyEvent.getCode() == KeyCode.TAB) {
        // Tab triggers the same code resolution as the field's action event, so leaving the field
        // looks up the code.
        controller.getCadastro().fireEvent(new ActionEvent());
      }

      if (keyEvent.getCode() == KeyCode.ENTER) {
        // Refocusing and selecting all lets the next code overwrite the current one.
        Platform.runLater(() -> {
          controller.getCadastro().requestFocus();
          controller.getCadastro().selectAll();
        });
      }
      if (keyEvent.getCode() == KeyCode.F1) {
        controller.getLookupBtnCadastro().fireEvent(new ActionEvent());
      }
    });


    setUpTextFieldBindings();
  }

  private void reloadCadastroDetails() {
    // The dialog's selection is committed first so that getLookupSelected returns the current row.
    controller.getCadastroLookupControllerToUsuario().actionLookupSelect();
    reloadCadastroDetails(controller.getCadastroLookupControllerToUsuario().getLookupSelected());
  }

  /**
   * lookupSelected must be a CadCadastro or null, or the cast throws ClassCastException. Both
   * fields are cleared first, so a null selection leaves them empty and sets the bean's cadastro
   * to null.
   */
  public void reloadCadastroDetails(Object lookupSelected) {
    controller.getCadastro().setText("");
    controller.getCadastroLookup().setText("");
    controller.setCadastroSelected((lookupSelected != null)
        ? (CadCadastro) lookupSelected
        : null);
    controller.getUsuarioBean().setCadastro(controller.getCadastroSelected());
    if (lookupSelected != null) {
      try {
        // Appending "" turns the numeric code into text, e.g. 42 becomes "42".
        controller.getCadastro().setText(controller.getCadastroSelected().getCodigo() + "");
        controller.getCadastroLookup().setText(controller.getCadastroSelected().getRazaoSocial());

      } catch (Exception e) {

      }
    }
  }

  /**
   * Runs last in the constructor, after the code field's handlers and numeric mask are installed.
   */
  private void setUpTextFieldBindings() {
    // Create the adapter
    setClienteBeanPathAdapter(new BeanPathAdapter<>(cadastroBean));
    // Bind the textProperty of the cadastro text field to the "id" property of cadastroBean
    clienteBeanPathAdapter.bindBidirectional("id", controller.getCadastro().textProperty());



  }

}
