/*
 * Records a label print request for the selected product. It asks for a quantity in a dialog and
 * takes the next id from the fat_etiqprod_id_seq sequence. On one JDBC statement it then runs a
 * DELETE on fat_etiqprod filtered by a string built from today's date, followed by an INSERT of
 * one row holding that id, the product id, today's date and the quantity, and finally it
 * constructs a ListagemEtiquetasProduto. Without a selection it shows an error alert and stops; a
 * non-numeric quantity or any failure is printed and reported in an error alert owned by the
 * list's parent.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fat.relatorios.ListagemEtiquetasProduto;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;

import java.sql.Statement;
import java.util.Date;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ActionImprimirEtiqueta implements EventHandler<ActionEvent> {

  private ProdutoListController controller;

  @Override
  public void handle(ActionEvent event) {
    try {
      FatProduto selectedItem = controller.getProdutoTable()
          .getSelectionModel()
          .getSelectedItem();
      if (selectedItem == null) {
        Alert alert = controller.getAlert(Alert.AlertType.ERROR,
            "Produto não Selecionado!",
            "ERRO!",
            "Nenhum Produto Selecionado!");
        alert.initOwner(controller.getBtnInserir().getScene().getWindow());
        alert.show();
        return;
      }

      // showAndWait below blocks this handler; window modality blocks input only to the owner
      // window.
      TextInputDialog dialog = new TextInputDialog();
      dialog.setTitle("Impressão de Etiqueta");
      dialog.setHeaderText("Informe a Quantidade de Etoquetas p/ impressão");
      dialog.initModality(Modality.WINDOW_MODAL);
      dialog.initOwner(controller.getParent());
      dialog.setContentText("Quantidade:");
      // Hiding Cancel leaves OK and the window's close button; closing yields an empty Optional,
      // which becomes "" below.
      dialog.getDialogPane().lookupButton(ButtonType.CANCEL).setVisible(false);
      // Runs of whitespace become one space and the ends are trimmed, so " 12 " becomes "12",
      // while "1 2" keeps its inner space and fails the numeric check.
      String qtdeEtiq = StringUtils.upperCase(dialog.showAndWait().orElse("").replaceAll("\\s+", " ")).trim();
      // StringUtils.isNumeric accepts only digits, so "", "-3" and "2.5" are all rejected here,
      // while "0" passes.
      if (!StringUtils.isNumeric(qtdeEtiq)) {
        throw new IllegalArgumentException("Qtde de Etiquetas foi Informado errado !");
      }

      // A digit string too long for an int makes parseInt throw NumberFormatException before the
      // DELETE runs, and the catch reports it.
      int qtde = Integer.parseInt(qtdeEtiq);

      // The sequence value is taken before the statement opens, so it is consumed even when a
      // later statement fails.
      int idEtiq = infokaw.nextVal("fat_etiqprod_id_seq");

      // try-with-resources closes the statement after both commands, also when one of them throws.
      try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {

      // Remove as etiquetas da data atual
      String delete1 = "DELETE FROM fat_etiqprod WHERE  data = ' " + infokaw.DatetoString(new Date(), "yyyy-MM-dd") + "';";
      st.execute(delete1);

      // Values are concatenated into the SQL text with the date formatted as yyyy-MM-dd, e.g. id
      // 5, product 42 and quantity 3 give VALUES (5,42,'<today>',3).
      String query = "INSERT INTO       " +
          "fat_etiqprod(id, fat_produto_id, data, qtde) VALUES (" +
          idEtiq + "," +
          selectedItem.getId() + "," +
          "'" + infokaw.DatetoString(new Date(), "yyyy-MM-dd") + "'," +
          qtde + ");";
      st.execute(query);
      }
      ListagemEtiquetasProduto listagemEtiquetasProduto = new ListagemEtiquetasProduto();


    } catch (Exception e) {
      e.printStackTrace();
      controller.getAlertError(e, "ERRO IMPRIMINDO ETIQUETA PRODUTO", controller.getParent());
    }

  }
}
