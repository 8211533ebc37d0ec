/*
 * Opens a separate, always-on-top window for entering a new address for the current record. The
 * address edit controller's scene is loaded, and the blank address, linked to the current record,
 * is handed to that controller in INSERT mode only once the window is shown. When the user asks to
 * close the window, the parent controller reloads its record so the address data is read again.
 * Errors are printed and reported against the insert-address button's window.
 */
package com.zalralia.fx.fat.cadastro.controller.action;

import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionNovoCadastroEndereco implements EventHandler<ActionEvent> {
  private CadastroEditController controller;
  @Override
  public void handle(javafx.event.ActionEvent actionEvent) {
    try {
      Stage stage = new Stage();
      // Runs on WINDOW_SHOWN, so the edit controller gets the new address after its scene is on
      // screen.
      stage.addEventHandler(WindowEvent.WINDOW_SHOWN, event -> {
        CadCadastroEndereco cadCadastroEndereco = new CadCadastroEndereco();
        cadCadastroEndereco.setCadCadastro(controller.getCadCadastroBeanPA().getBean());
        controller.getCadastroEnderecoEditController().setOpcao(Opcao.INSERT);
        controller.getCadastroEnderecoEditController().loadCadastroEndereco(Optional.of(cadCadastroEndereco));
      });
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, event -> {
        // WINDOW_CLOSE_REQUEST fires for a close from the window's own controls, not for a
        // programmatic Stage.close().
        controller.loadCadastro(Optional.of(controller.getCadCadastroBean()));
      });
      Scene scene = MainWindow.loadFXScene(this.controller.getCadastroEnderecoEditController(), true);
      // The title pads the record id to ten digits and cuts the name to at most 45 characters. For
      // example, id 42 becomes "0000000042". The record must already have an id here.
      stage.setTitle("ENDEREÇOS: "+ "[CADASTRO "
              +StringUtils.leftPad(this.controller.getCadCadastroBeanPA().getBean().getId().toString(),10,"0")
              +" - " + StringUtils.abbreviate(this.controller.getCadCadastroBeanPA().getBean().getRazaoSocial(),45) +"]");
      stage.getIcons().add(new Image("images/jkx-48.png"));
      stage.setAlwaysOnTop(true);
      // initOwner must come before the stage is first shown, which happens further down.
      stage.initOwner(this.controller.getBtnInsertEnderecoCob().getScene().getWindow());
      stage.setScene(scene);
      stage.centerOnScreen();
      stage.show();
    } catch (Exception e) {
      e.printStackTrace();
      this.controller.getSaveAlertError(e,this.controller.getBtnInsertEnderecoCob().getScene().getWindow());
    }

  }
}
