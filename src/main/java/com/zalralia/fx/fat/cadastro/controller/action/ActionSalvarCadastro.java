/*
 * Saves the record being edited once the form validates. If any field is invalid, every validation
 * message is joined one per line into a window-modal error alert and no save is attempted.
 * Otherwise the bean goes to saveOrUpdate, the returned values and id are written back into the
 * bean, and a success alert follows.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionSalvarCadastro implements EventHandler<ActionEvent> {

  private CadastroEditController controller;
  @Override
  public void handle(javafx.event.ActionEvent actionEvent) {

    try {
      if(this.controller.getValidationSupport().isInvalid()){
        Alert alert = CadastroEditController.getAlert(Alert.AlertType.ERROR,
                "ERRO!", "Atenção Verifique os erros em Vermelho!!",  this.controller.getValidationSupport().getValidationResult().getMessages().stream()
                        .map(validationMessage -> validationMessage.getText())
                        .collect(Collectors.joining("\n")));
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.controller.getBtnSave().getScene().getWindow());
        // showAndWait blocks until the user dismisses the alert.
        alert.showAndWait();

      }else{
        // Stays null when saveOrUpdate throws, so both the merge below and the success alert are
        // skipped after an error.
        CadCadastro saved = null;
        try {
          saved = this.controller.getCadCadastroCommandService().saveOrUpdate(this.controller.getCadCadastroBeanPA().getBean());
        }catch (Exception e){
          e.printStackTrace();
          this.controller.getSaveAlertError(e,this.controller.getParent());
        }finally {
          if(saved!=null){
            // atualiza o modelo do bean
            this.controller.getCadCadastroBeanPA().getBean().merge(saved);
            this.controller.getCadCadastroBeanPA().getBean().setId(saved.getId());
          }
        }
        // Shown outside the finally so the success alert appears only after the bean has been
        // updated.
        if(saved!=null){
          Alert alert = CadastroEditController.getAlert(Alert.AlertType.INFORMATION,"OK!", "OK!","SALVO COM SUCESSO!!!");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(this.controller.getParent());
          alert.showAndWait();
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
      // Catches failures outside the save itself, such as building or showing the alerts.
      this.controller.getSaveAlertError(e,this.controller.getParent());
    }


  }
}
