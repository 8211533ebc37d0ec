/*
 * Connects the vehicle text field of the MDF-e vehicle tab to the vehicle lookup dialog, in the
 * same way as the transaction lookup. The select button, Enter in the table and a double-click
 * commit a selection through reloadLookupVeiculo. That selection is stored on the controller and
 * swapped into a BeanPathAdapter bound to the vehicle field and its label. On each bound change, a
 * listener writes the vehicle id onto the document bean. Unless vehicle data is flagged as manual,
 * it then copies description, plate, driver, state and RNTRC into both the document bean and the
 * form controls on the JavaFX thread.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller.lookup;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.fat.lcto.mdfe.controller.MdfeVeiculoController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionLookupVeiculo;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class LookupVeiculo {
  private MdfeVeiculoController controller;

  /**
   * Starts as an empty CadVeiculo so the adapter has a bean when it is built; it may later become
   * null.
   */
  CadVeiculo veiculoBean = new CadVeiculo();
  BeanPathAdapter<CadVeiculo> veiculoBeanPathAdapter;

  public LookupVeiculo(MdfeVeiculoController controller) {
    this.controller = controller;
    this.controller.getCadVeiculoLookupController().load();

    // The filter runs before the button's own handlers, so the selection is read when the button
    // fires.
    this
        .controller
        .getCadVeiculoLookupController()
        .getBtnLookupSelect()
        .addEventFilter(
            ActionEvent.ACTION,
            event -> {
              reloadLookupVeiculo();
            });

    this
        .controller
        .getCadVeiculoLookupController()
        .getTable()
        .addEventFilter(
            KeyEvent.KEY_RELEASED,
            event -> {
              if (event.getCode() == KeyCode.ENTER) {
                reloadLookupVeiculo();
              }
            });

    this
        .controller
        .getCadVeiculoLookupController()
        .getTable()
        .setOnMouseClicked(
            event -> {
              // A click count of 2 or more reloads, so a single click only selects a row.
              if (event.getClickCount() >= 2) {
                reloadLookupVeiculo();
              }
            });

    controller.getBtnLookupVeiculo().setOnAction(new ActionLookupVeiculo(controller));

    controller
        .getVeiculo()
        .setOnKeyPressed(
            keyEvent -> {
              // Tab fires an ActionEvent on the field; F1 fires the lookup button, which runs
              // ActionLookupVeiculo.
              if (keyEvent.getCode().equals(KeyCode.TAB)) {
                this.controller.getVeiculo().fireEvent(new ActionEvent());
              }
              if (keyEvent.getCode().equals(KeyCode.F1)) {
                this.controller.getBtnLookupVeiculo().fireEvent(new ActionEvent());
              }
            });

    this.setUpTextFieldBindings();
  }

  /**
   * Committing with actionLookupSelect must come before getLookupSelected is read.
   */
  public void reloadLookupVeiculo() {
    controller.getCadVeiculoLookupController().actionLookupSelect();
    reloadCadVeiculoLookupControllerDetails(
        controller.getCadVeiculoLookupController().getLookupSelected());
  }

  public void reloadCadVeiculoLookupControllerDetails(Object lookupSelected) {
    // Null clears the selected vehicle; any non-null value must be a CadVeiculo or the cast
    // throws.
    controller.setVeiculoSelected(lookupSelected != null ? (CadVeiculo) lookupSelected : null);
    this.setVeiculoBean(controller.getVeiculoSelected());
    // Null is replaced by an empty CadVeiculo, so the bound field and label show the empty bean's
    // values.
    this.veiculoBeanPathAdapter.setBean(veiculoBean != null ? veiculoBean : new CadVeiculo());
  }

  private void setUpTextFieldBindings() {

    this.setVeiculoBeanPathAdapter(new BeanPathAdapter<>(this.veiculoBean));
    this.veiculoBeanPathAdapter.bindBidirectional("id", controller.getVeiculo().textProperty());

    // The description path is bound to the lookup label, so the label follows the current bean.
    this.veiculoBeanPathAdapter.bindBidirectional(
        "descricaoVeiculo", controller.getLabelLookupVeiculo().textProperty());

    this
        .veiculoBeanPathAdapter
        .fieldPathValueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Reads the controller's selected vehicle, not newValue; with no selection the
              // document's vehicle id is left untouched.
              CadVeiculo veiculoSelected =controller.getVeiculoSelected();
              if (veiculoSelected == null) {
                return;
              }
              // The id is copied even when vehicle data is manual.
              controller.getFatDoctoCBeanPathAdapter().getBean().setCadVeiculoId(
                  veiculoSelected.getId());

              // A null value, or the manual flag being set, keeps whatever transport data the
              // operator typed.
              if (newValue != null
                  && !controller.getFatDoctoCBeanPathAdapter().getBean().isDadosVeiculoManual()) {
                // DescVeiculo
                Platform.runLater(
                    () -> {
                      // Try turns a null description into ""; a description of "  Truck " is
                      // stored as "Truck".
                      controller.getFatDoctoCBeanPathAdapter().getBean().setTranspDescricaoVeiculo(
                          Try.ofFailable(() -> veiculoSelected.getDescricaoVeiculo().trim())
                              .orElse(""));

                      // The field shows the stored, trimmed value.
                      controller
                          .getDescVeiculo()
                          .setText(controller.getFatDoctoCBeanPathAdapter().getBean().getTranspDescricaoVeiculo());

                      // Placa
                      controller.getFatDoctoCBeanPathAdapter().getBean().setTranspPlacaVeiculo(
                          StringUtils.defaultString(veiculoSelected.getPlaca1()));

                      // The plate is stored via defaultString, so a null plate becomes "".
                      controller
                          .getPlacaVeiculo()
                          .setText(controller.getFatDoctoCBeanPathAdapter().getBean().getTranspPlacaVeiculo());

                      // Carrega Motorista
                      if (veiculoSelected.getCadCadastroIdMotorista() > 0) {
                        // The driver is loaded only for an id above 0; if getOne returns null, the
                        // driver fields keep their old text.
                        CadCadastro cadMotorista =
                            controller
                                .getCadCadastroQueryService()
                                .getOne(veiculoSelected.getCadCadastroIdMotorista());

                        if (cadMotorista != null) {

                          // The stored name is trimmed and null-safe, but the name field receives
                          // razaoSocial unmodified.
                          controller.getFatDoctoCBeanPathAdapter().getBean().setTranspMotoristaNome(
                              StringUtils.defaultString(StringUtils.trim(cadMotorista.getRazaoSocial())));

                          controller
                              .getNomeMotorista()
                              .setText(cadMotorista.getRazaoSocial());

                          controller.getCpfMotorista().setText(cadMotorista.getCpf());
                        }
                      }

                      // Carrega UF Veiculo
                      if (veiculoSelected.getCadMunId() > 0) {
                        // The state is loaded only for a municipality id above 0; a null
                        // municipality or UF makes Try store "".
                        CadMun cadMun = controller.getCadMunQueryService().get(
                            veiculoSelected.getCadMunId());
                        controller.getFatDoctoCBeanPathAdapter().getBean().setTranspUfVeiculo(
                            Try.ofFailable(() -> cadMun.getUf().trim()).orElse(""));

                        // carrega UF
                        if (cadMun != null && cadMun.getUf() != null) {
                          // The combo selects the trimmed UF only when the municipality and its UF
                          // are both non-null.
                          controller
                              .getUfVeiculoComboBox()
                              .getSelectionModel()
                              .select(cadMun.getUf().trim());
                        }
                      }

                      // carrega RNTRC
                      controller.getFatDoctoCBeanPathAdapter().getBean().setTranspRntrc(
                          StringUtils.defaultString(veiculoSelected.getRntrc()));

                      // The stored RNTRC turns null into "", while the text field gets the raw
                      // value.
                      controller.getRntrc().setText(veiculoSelected.getRntrc());
                    });
              }
            });
  }
}
