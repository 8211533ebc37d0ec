/*
 * Connects the additional-text lookup of the sale closing screen to its additional data text area.
 * Choosing a text with the select button, Enter or a double click in the lookup table appends that
 * text on a new line. F1 in the lookup table or in the text area constructs an
 * ActionLookupDadosAdicionais for the controller.
 */
package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupDadosAdicionais;

import java.util.UUID;

import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import lombok.Data;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupDadosAdicionais {

  private VendaFechamentoController controller;
  /**
   * Random for each instance; equals and hashCode read it.
   */
  private String uuid = UUID.randomUUID().toString();


  public LookupDadosAdicionais(VendaFechamentoController controller) {
    this.controller = controller;

    controller.getTextoAdicionalLookupController().load();

    // An event filter runs before the button's own action handlers, so the text is appended first.
    controller
        .getTextoAdicionalLookupController()
        .getBtnLookupSelect()
        .addEventFilter(ActionEvent.ACTION, (event) -> reloadLookupDadosAdicionais());

    controller
        .getTextoAdicionalLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            (KeyEvent event) -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupDadosAdicionais();
              }
                // The created action is not kept anywhere in this class.
                if (event.getCode() == KeyCode.F1) {
                    new ActionLookupDadosAdicionais(controller);
                }
            });

    controller
        .getTextoAdicionalLookupController()
        .getTable()
        .setOnMouseClicked(
            (MouseEvent event) -> {
              if (event.getClickCount() >= 2) {
                reloadLookupDadosAdicionais();
              }
            });

      controller
              .getDadosAdicionais()
              .addEventFilter(
                      KeyEvent.KEY_RELEASED,
                      (KeyEvent event) -> {
                          // Any exception thrown while creating the action is swallowed, so the
                          // key release has no further effect.
                          try {
                              if (event.getCode() == KeyCode.F1) {
                                  new ActionLookupDadosAdicionais(controller);
                              }
                          } catch (Exception e){}

                      });

  }

  /**
   * Lets the lookup controller record its selection, then appends whatever it selected.
   */
  public void reloadLookupDadosAdicionais() {
    controller.getTextoAdicionalLookupController().actionLookupSelect();
    reloadDadosAdicionsaisLookupControllerDetails(
        controller.getTextoAdicionalLookupController().getLookupSelected());
  }

  public void reloadDadosAdicionsaisLookupControllerDetails(Object lookupSelected) {

    // The cast has no type check, so a selection that is not a FatTextoAdic throws
    // ClassCastException.
    FatTextoAdic textoAdicSelected = (FatTextoAdic) lookupSelected;

    // A null selection appends nothing.
    if (textoAdicSelected != null) {

      // If reading the text throws, Try yields an empty string and nothing is added. Otherwise the
      // text follows a newline: existing "A" plus a selected "B" gives "A\nB".
      controller
          .getDadosAdicionais()
          .appendText(Try.ofFailable(() -> "\n" + textoAdicSelected.getTexto()).orElse(""));
    }
  }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LookupDadosAdicionais)) return false;
        LookupDadosAdicionais that = (LookupDadosAdicionais) o;
        // super.equals is Object identity, so only the same instance compares equal, whatever the
        // uuid.
        return new EqualsBuilder().appendSuper(super.equals(o)).append(getUuid(), that.getUuid()).isEquals();
    }

    @Override
    public int hashCode() {
        // Combines the identity hash with the uuid, which matches the identity-based equals.
        return new HashCodeBuilder(17, 37)
            .appendSuper(super.hashCode())
            .append(getUuid())
            .toHashCode();
    }
}
