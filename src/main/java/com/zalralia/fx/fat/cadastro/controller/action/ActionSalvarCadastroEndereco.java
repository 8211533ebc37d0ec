/*
 * Saves the address being edited in the address window, following the same steps as the record
 * save. If validation fails, the joined messages appear in a window-modal error alert owned by the
 * save button's window. Otherwise saveOrUpdate runs on the address bean, the returned values and
 * id are merged back, and a success alert is shown on the controller's parent.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.CadastroEnderecoEditController;

import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ActionSalvarCadastroEndereco implements EventHandler<ActionEvent> {

  private CadastroEnderecoEditController controller;
  @Override
  public void handle(javafx.event.ActionEvent actionEvent) {

    try {
      if(this.controller.getValidationSupport().isInvalid()){
        Alert alert = CadastroEnderecoEditController.getAlert(Alert.AlertType.ERROR,
                "ERRO!", "Atenção Verifique os erros em Vermelho!!",  this.controller.getValidationSupport().getValidationResult().getMessages().stream()
                        .map(validationMessage -> validationMessage.getText())
                        .collect(Collectors.joining("\n")));
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.controller.getBtnSave().getScene().getWindow());
        alert.showAndWait();

      }else{
        // Null marks a failed save: it blocks both the merge and the success alert.
        CadCadastroEndereco saved = null;
        try {
          saved = this.controller.getCadCadastroEnderecoCommandService().saveOrUpdate(this.controller.getCadCadastroEnderecoBeanPA().getBean());
        }catch (Exception e){
          e.printStackTrace();
          this.controller.getSaveAlertError(e,this.controller.getParent());
        }finally {
          if(saved!=null){
            // atualiza o modelo do bean
            this.controller.getCadCadastroEnderecoBeanPA().getBean().merge(saved);
            // Copying the id keeps later saves from this window tied to the stored address.
            this.controller.getCadCadastroEnderecoBeanPA().getBean().setId(saved.getId());
          }
        }
        // Runs after the finally, so the success message only follows a bean that is already
        // updated.
        if(saved!=null){
          Alert alert = CadastroEnderecoEditController.getAlert(Alert.AlertType.INFORMATION,"OK!", "OK!","SALVO COM SUCESSO!!!");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(this.controller.getParent());
          alert.showAndWait();
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
      // Handles errors raised outside the inner save, reported on the same parent.
      this.controller.getSaveAlertError(e,this.controller.getParent());
    }


  }
}
