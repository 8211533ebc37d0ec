/*
 * Spring-managed JavaFX controller, created lazily, for a small notification popup. load() reads
 * the FXML view with this object as its controller, init() gives the close and view buttons
 * handlers that hold this controller, and setNotificacao stores the notification and fills the two
 * labels. The handlers read notificacao and btnFechar back through the getters that Lombok's @Data
 * generates.
 */
package com.zalralia.fx.notificacao.controller;

import com.zalralia.domain.empresa.Notificacao;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.notificacao.controller.action.ActionFechar;
import com.zalralia.fx.notificacao.controller.action.ActionVerNotificacao;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class NotificacaoController extends AbstractController{

  private Stage notificacaoStage;
  /**
   * Starts as an empty Notificacao, so getNotificacao returns an object even before setNotificacao
   * is called.
   */
  private Notificacao notificacao = new Notificacao();
  
  @FXML
  private Label labelTitulo;
  @FXML 
  private Label labelTexto;
  @FXML
  private Button btnVer;
  @FXML 
  private Button btnFechar;
  
  
  
  @SuppressWarnings("static-access")
  @Override
  protected void init() {

    btnFechar.setOnAction(new ActionFechar(this));
    btnVer.setOnAction(new ActionVerNotificacao(this));
  }

  @Override
  public void actionSave() {

  }

  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {

  }

  @Override
  public void actionInsert() {

  }

  @Override
  public Parent load() {
    this.fxmlLoader = new FXMLLoader(this.getClass().getResource("/fat/fxml/notificacao.fxml"));
    // Must come before load(), so that the loader injects the @FXML labels and buttons into this
    // instance; setNotificacao and both handlers rely on them.
    fxmlLoader.setController(this);
    Parent load;
    try {

      load = fxmlLoader.load();
      return load;
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Call only after load(), because the labels are injected then. Each run of tags, counting
   * whitespace between adjacent tags, becomes one space, so "<p>Oi</p> <br>mundo" becomes " Oi
   * mundo". abbreviate then keeps at most 70 characters and ends longer text with "...".
   */
  public void setNotificacao(Notificacao notificacao){
    this.notificacao = notificacao;
    this.labelTitulo.setText(notificacao.getTitulo());
    // strips HTML tags before abbreviating the text
    this.labelTexto.setText(StringUtils.abbreviate(notificacao.getTexto().replaceAll("(?s)<[^>]*>(\\s*<[^>]*>)*", " "),70));
    
  }
  
  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void selectTableRow(Object item) {

  }

  @Override
  public void actionSelectedTabEdit() {

  }

  @Override
  public void actionSelectedTabList() {

  }

  @Override
  public <T> TableView<T> getTable() {
    return null;
  }

}
