/*
 * Saves edited sale prices from a price-copy screen to the database when the bound button fires.
 * The handler reads the checked rows from the controller's item table. It first warns about typed
 * prices that do not exceed replacement cost, then lists each changed price and asks for a YES
 * confirmation. On confirmation, each product's calculated price is written to its edited list and
 * table in fat_produto_preco, a row is created with defaults when none exists, and the list's
 * tables numbered above 1 are recalculated from that price by their factor. The controller
 * supplies the rows, dialogs, default parameters, owner windows and the final list refresh.
 */
package com.zalralia.fx.fat.manutencaopreco.controller.actions;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.manutencaopreco.controller.CalcularPreco;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoCopiaTabelaController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatProdutoPrecoCommandService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates the one-argument constructor taking the controller, plus accessors, equals,
 * hashCode and toString.
 */
@AllArgsConstructor
@Data
public class ActionGravarPrecoVendaCopiaTabela implements EventHandler<ActionEvent> {
    /**
     * Source of every input the handler uses: the item rows with their check flags and prices, the
     * dialog builders, the default list and table parameters, the windows that own the dialogs,
     * and the refresh called after saving.
     */
    private ManutencaoPrecoCopiaTabelaController manutencaoPrecoController;


    @Override
    public void handle(ActionEvent event) {
           // Any exception outside the per-product save, including one thrown while building a
           // dialog or filtering rows, ends here and is shown through infokaw.mensException, so
           // nothing after the failing step runs.
           try {
               // Collects checked rows whose typed price is positive yet not above replacement
               // cost, comparing both at four decimals rounded half up; a null cost counts as
               // zero. Example: a typed 9.99995 rounds to 10.0000, which equals a cost of 10.00,
               // so the row is listed; a typed 0 is never listed.
               List<CalcularPreco> calcularPrecoStream =
                       manutencaoPrecoController.getItemTable()
                               .getItems()
                               .stream()
                               .filter(Objects::nonNull)
                               .filter(val -> val.getPrecoVend() != null)
                               .filter(calcularPreco -> calcularPreco.getCheckProperty().get())
                               .filter(val -> ObjectUtils.defaultIfNull(val.getPrecoVend(), BigDecimal.ZERO)
                                       .setScale(4, RoundingMode.HALF_UP)
                                       .compareTo(ObjectUtils.defaultIfNull(val.getItem().getCustoReposicao(), BigDecimal.ZERO)
                                               .setScale(4, RoundingMode.HALF_UP)) <= 0
                                       &&
                                       ObjectUtils.defaultIfNull(val.getPrecoVend(), BigDecimal.ZERO)
                                               .compareTo(BigDecimal.ZERO) > 0)
                               .collect(Collectors.toList());

               if (calcularPrecoStream.stream().findAny().isPresent()) {
                   // The warning shows one line per low price, and each line built here is also
                   // printed to standard output.
                   Alert alert = manutencaoPrecoController.getAlertWithMessages(Alert.AlertType.CONFIRMATION, "A T E N Ç Ã O!", " HÁ PRODUTOS COM PREÇOS MENORES QUE O CUSTO ", this.manutencaoPrecoController.getTable().getScene().getWindow(), "DESEJA REALMENTE CONTINUAR?", calcularPrecoStream.stream().map(calcularPreco -> {
                       // The id is padded on the left with zeros to 6 characters, so id 42 shows
                       // as "000042".
                       String valor = StringUtils.leftPad(calcularPreco.getItem().getId() + "", 6, "0") + "-" + StringUtils.trim(calcularPreco.getItem().getDescricao()) + "-CUSTO:" + calcularPreco.getItem().getCustoReposicao() + "-PREÇO DIGITADO:" + calcularPreco.getPrecoVend();
                       System.out.println(valor);
                       return valor;
                   }).collect(Collectors.toList()));
                   Optional<ButtonType> buttonType = alert.showAndWait();
                   // Only an explicit NO aborts; any other button continues to the change list
                   // below.
                   if (buttonType.get().equals(ButtonType.NO)) {
                       return;
                   }
               }

               // Selects the rows that are actually saved: checked rows whose calculated price,
               // not the typed one, is positive and differs from the stored price at four
               // decimals. Example: stored 12.50 and calculated 12.5000 are equal and skipped,
               // while a calculated 12.5001 is kept. The check flag is tested twice, so removing
               // either test alone changes nothing.
               List<CalcularPreco> precos =
                       manutencaoPrecoController.getItemTable()
                               .getItems()
                               .stream()
                               .filter(calcularPreco -> calcularPreco.getCheckProperty().get())
                               .filter(
                              val ->
                                      val.getCheckProperty().get() &&
                                      ObjectUtils.defaultIfNull(val.getItem().getPreco(), BigDecimal.ZERO)
                                              .setScale(4, RoundingMode.HALF_UP)
                                              .compareTo(ObjectUtils.defaultIfNull(val.getPrecoCalc(), BigDecimal.ZERO)
                                                      .setScale(4, RoundingMode.HALF_UP)) != 0
                                      &&
                                      ObjectUtils.defaultIfNull(val.getPrecoCalc(), BigDecimal.ZERO)
                                              .compareTo(BigDecimal.ZERO) > 0)
                               .collect(Collectors.toList());



               // Builds the confirmation lines; for instance, id 42 going from 12.50 to 13.00
               // gives "000042-DESCRIPTION-DE:12.50-PARA:13.00".
               List<String> strings =
                       precos
                               .stream().map(calcularPreco -> {
                                   String valor= StringUtils.leftPad(calcularPreco.getItem().getId()+"",6,"0")+"-"+
                                   StringUtils.trim(calcularPreco.getItem().getDescricao())+"-DE:"+calcularPreco.getItem().getPreco()+"-PARA:"+calcularPreco.getPrecoCalc();
                                   System.out.println(valor);
                                   return valor;
                               }).collect(Collectors.toList());
               // When no selected row has a real change, only the error dialog appears and the
               // database is not touched.
               if(precos.size()==0){
                   manutencaoPrecoController.getAlertError(new Exception("Nenhum preço alterado/selecionado"),
                           "Erro ao Modificar Preços",
                           manutencaoPrecoController.getTable().getScene().getWindow());
               }else {

                   Alert alert =manutencaoPrecoController.getAlertWithMessages(Alert.AlertType.CONFIRMATION,
                           "Salvar ", "Cópia preços dos produtos alterados abaixo:", this.manutencaoPrecoController.getTable().getScene().getWindow(), "", strings);
                   Optional<ButtonType> buttonType2 = alert.showAndWait();
                   // Closing the dialog without choosing a button leaves the Optional empty and
                   // skips saving, as does any button other than YES.
                   if(buttonType2.isPresent())
                   {
                       if(buttonType2.get().equals(ButtonType.YES)){
                           System.out.println("SALVANDO");
                           try {


                               // An SQLException is caught per product, so one failing product
                               // does not stop the others. Failed products are reported instead of the success alert.
                               List<Integer> falhas = new ArrayList<>();
                               precos.forEach(item -> {
                                   try {

                                       // The calculated price, or zero if absent, becomes the base
                                       // for this product's edited row and for every derived
                                       // table.
                                       int idProduto = item.getItem().getId();
                                       BigDecimal precoBase = ObjectUtils.defaultIfNull(item.getPrecoCalc(), BigDecimal.ZERO);

                                       System.out.printf("ID PRODUTO>" + idProduto);
                                       System.out.printf("PRECO BASE" + precoBase);
                                       // Reads every table row this product has in the edited
                                       // list, joined with each table's factor and factor type.
                                       // The SQL coalesce turns a missing type into an empty
                                       // string, so the isEmpty check below never sees null.
                                       String query = "SELECT fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco, " +
                                               " fat_listapre_tabela.fatoracrescimo, coalesce(fat_listapre_tabela.fatortipo, '')" +
                                               " AS" +
                                               " fatortipo" +
                                               "   FROM fat_produto_preco" +
                                               "  LEFT JOIN fat_listapre_tabela ON fat_listapre_id = fat_listapre_tabela_fat_listapre_id AND tabela_id = fat_listapre_tabela_tabela_id" +
                                               "  WHERE fat_produto_id = " + idProduto +
                                               "   AND fat_listapre_tabela_fat_listapre_id = " + item.getPrecoAlterado().getPk().getListaPreco().getId().intValue() + " ORDER BY fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id";
                                       Statement st;
                                       st = ((KawSession.getDatabase().getJdbcConnection().createStatement()));
                                       // Identifies the single row being edited: the product, the
                                       // list id and the table id taken from the row's
                                       // altered-price key.
                                       String whereClause = " WHERE fat_produto_id =" + idProduto +
                                               "   AND fat_listapre_tabela_fat_listapre_id = " + item.getPrecoAlterado().getPk().getListaPreco().getId() +
                                               "   AND fat_listapre_tabela_tabela_id = " + item.getPrecoAlterado().getPk().getTabela();

                                       String select = "SELECT * FROM fat_produto_preco"+whereClause;
                                       ResultSet rsExiste = infokaw.getRS(select);
                                       // When the product has no price row for this key,
                                       // saveDefaults is called with the product id, the default
                                       // list and default table from the controller's parameters,
                                       // and the base price before the UPDATE runs; the UPDATE
                                       // still targets the edited key.
                                       if (!rsExiste.next()) {
                                           StartMainWindow.
                                                   SPRING_CONTEXT.
                                                   getBean("fatProdutoPrecoCommandService", FatProdutoPrecoCommandService.class)
                                                   .saveDefaults(idProduto,
                                                           manutencaoPrecoController.getParameters().getFatListaPrecoPadrao(),
                                                           manutencaoPrecoController.getParameters().getFatTabelaVendaPadrao(),
                                                           precoBase);
                                       }
                                       rsExiste.close();

                                       // The base price is concatenated into the SQL as its
                                       // BigDecimal string, so its scale is kept; for example,
                                       // 13.00 is written as 13.00.
                                       st.execute("UPDATE fat_produto_preco " +
                                               "   SET preco = " + precoBase +
                                               ",       dataalteracao = current_date " +  whereClause);
                                       ResultSet rs = infokaw.getRS(query);


                                       // recalculate the other tables of the list from the base price using each table's factor
                                       while (rs.next()) {
                                           // Table 1 is never recalculated here. The row for the
                                           // edited table itself is also recomputed by its factor
                                           // when its id is above 1 and it has a factor type,
                                           // which replaces the base price just written.
                                           if (rs.getInt("fat_listapre_tabela_tabela_id") > 1) {
                                               System.out.println(rs.getString("fatortipo"));
                                               if (rs.getString("fatortipo").isEmpty()) {
                                                   // Only this table is skipped; the remaining tables
                                                   // of this product are still recalculated.
                                                   continue;
                                               }
                                               // Only the first character of the type picks the
                                               // rule, so a type beginning with "2" multiplies. A
                                               // type starting with any other character matches no
                                               // case and leaves that table's price unchanged.
                                               switch (rs.getString("fatortipo").substring(0, 1)) {
                                                   case "1":
                                                       // Percentage increase. The division by 100 is
                                                       // exact, so no fraction of the rate is lost.
                                                       // Example: factor 15.00 gives
                                                       // 0.15, and a base of 10.00 becomes 10.00 + 1.5000 =
                                                       // 11.5000. A null factor counts as zero. These
                                                       // updates target the row's own list.
                                                       st.execute("UPDATE fat_produto_preco " +
                                                               "   SET preco = " + (precoBase.add(precoBase.multiply((ObjectUtils.defaultIfNull(rs.getBigDecimal("fatoracrescimo"), BigDecimal.ZERO).divide(new BigDecimal(100)))))) +
                                                               ",       dataalteracao = current_date " +
                                                               "  WHERE fat_produto_id =" + idProduto + "   AND fat_listapre_tabela_fat_listapre_id = " + item.getPrecoAlterado().getPk().getListaPreco().getId() + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
                                                       break;
                                                   case "2":
                                                       // Multiplier rule. A null factor leaves the table
                                                       // untouched instead of counting as zero. The product
                                                       // keeps the summed scales, so a base of 10.00 times
                                                       // a factor of 1.250 is written as 12.50000.
                                                       if (rs.getBigDecimal("fatoracrescimo") == null) break;
                                                       st.execute("UPDATE fat_produto_preco " +
                                                               "   SET preco = " + (precoBase.multiply(rs.getBigDecimal("fatoracrescimo")) +
                                                               ",       dataalteracao = current_date " +
                                                               "  WHERE fat_produto_id =" + idProduto + "   AND fat_listapre_tabela_fat_listapre_id = " + item.getPrecoAlterado().getPk().getListaPreco().getId() + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id")));
                                                       break;
                                                   // A null or zero factor skips the table, which keeps
                                                   // the division from throwing.
                                                   case "3":
                                                       // Divisor, rounded half up at the base price's scale.
                                                       // Example: 10.00 / 3 becomes 3.33.
                                                       if (rs.getBigDecimal("fatoracrescimo") == null || rs.getBigDecimal("fatoracrescimo").signum() == 0) break;
                                                       st.execute("UPDATE fat_produto_preco " +
                                                               "   SET preco = " + (precoBase.divide(rs.getBigDecimal("fatoracrescimo") , RoundingMode.HALF_UP) +
                                                               ",       dataalteracao = current_date " +
                                                               "  WHERE fat_produto_id =" + idProduto + "   AND fat_listapre_tabela_fat_listapre_id = " + item.getPrecoAlterado().getPk().getListaPreco().getId() + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id")));

                                                       break;
                                               }


                                           }
                                       }
                                       // The statement is created per product and is closed here
                                       // together with the factor result set.
                                       rs.close();
                                       st.close();
                                   } catch (SQLException throwables) {
                                       throwables.printStackTrace();
                                       // Recording the id lets the loop continue with the next
                                       // product. Exceptions other than SQLException leave the
                                       // loop and reach the catch below, which skips the remaining
                                       // products and the refresh.
                                       falhas.add(item.getItem().getId());
                                   }
                               });

                               // A single failure replaces the success message with an error
                               // naming the failed ids, for example "Produtos não gravados: [42,
                               // 57]".
                               if (!falhas.isEmpty()) {
                                   manutencaoPrecoController.getAlertError(new Exception("Produtos não gravados: " + falhas),
                                           "Erro ao Modificar Preços",
                                           manutencaoPrecoController.getTable().getScene().getWindow());
                               } else {
                               Alert alert2 = manutencaoPrecoController.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "OK Preço Atualizado com Suceso !!!");
                               alert2.initModality(Modality.APPLICATION_MODAL);
                               // The success dialog is owned by the window of the factor field's
                               // scene and blocks the whole application until it is closed.
                               alert2.initOwner(manutencaoPrecoController.getFator().getScene().getWindow());
                               alert2.showAndWait();
                               }
                               // Reloads the list after the save attempt whether or not some
                               // products failed, so the table shows what was stored.
                               manutencaoPrecoController.actionRefreshList();
                           }catch (Exception e){
                               e.printStackTrace();
                               infokaw.mensException(e,e.getMessage());
                           }
                       }
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
               infokaw.mensException(e,e.getMessage());
           }
    }
}
