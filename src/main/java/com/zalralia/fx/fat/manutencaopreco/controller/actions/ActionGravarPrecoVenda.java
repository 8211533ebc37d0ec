/*
 * Saves a new sale price for the selected product and derives the prices of the other tables in
 * the default price list. It first checks that a product and a default charge are selected and
 * that the price is not below cost, then asks for confirmation. On YES it makes sure a row exists
 * for the default list and sale table and sets it to the entered price. It then walks the list's
 * tables and recomputes each one from that table's factor type and factor. Finally it shows a
 * success alert and reloads the product details from the default price.
 */
package com.zalralia.fx.fat.manutencaopreco.controller.actions;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatProdutoPrecoCommandService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor @Data @ToString
public class ActionGravarPrecoVenda implements EventHandler<ActionEvent> {

    /**
     * All state comes from this controller: the selected product and charge, the price and cost
     * inputs, the FatParameter repository, the product lookup, and the window that owns every
     * alert.
     */
    private ManutencaoPrecoController manutencaoPrecoController;
    @Override
    public void handle(ActionEvent event) {

        try {
            // The checks run in order: product, default charge, then price against cost. Each
            // failure shows an error alert and returns before any database access.
            if (manutencaoPrecoController.getFatProdutoSelected() == null) {
                Alert alert = ManutencaoPrecoController.getAlert(Alert.AlertType.ERROR, "ATUALIZAÇAO DE PREÇOS ", "Atenção!", "Nenhum produto selecionado!");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());
                alert.showAndWait();
                return;
            } else if (manutencaoPrecoController.getEncargoPadrao() == null) {
                Alert alert = ManutencaoPrecoController.getAlert(Alert.AlertType.ERROR, "ATUALIZAÇAO DE PREÇOS ", "Atenção!", "Nenhum Encargo padrão selecionado!");
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());
                alert.showAndWait();
                return;

            }

            BigDecimal precoBase = manutencaoPrecoController.getPrecoVenda().getNumber();
            BigDecimal custo = manutencaoPrecoController.getCustoCompra().getNumber();
            // Only a cost strictly above the price is rejected. For example, cost 40.00 with price
            // 40.00 passes, while cost 40.01 stops here. A null from either getNumber throws and
            // lands in the outer catch.
            if (custo.compareTo(precoBase) > 0) {
                Alert alert = ManutencaoPrecoController.getAlert(Alert.AlertType.ERROR, "ATUALIZAÇAO DE PREÇOS ", "Atenção!", "Preço:" + precoBase + " , menor que o custo :> " + custo);
                alert.initModality(Modality.WINDOW_MODAL);
                alert.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());
                alert.showAndWait();
                return;
            }

            // The message pads the id to five digits (42 becomes 00042), cuts the description to
            // its first 32 characters, and formats the price as currency in the default locale.
            Alert alert = ManutencaoPrecoController.getAlert(Alert.AlertType.CONFIRMATION,
                    "ATUALIZAÇAO DE PREÇOS ",
                    "Atenção!",
                    " Confirma Atualização \n Preço de Venda do Produto : \n" + String.format("%05d", manutencaoPrecoController.getFatProdutoSelected().getId()) + "-" + StringUtils
                            .left(manutencaoPrecoController.getFatProdutoSelected().getDescricao(), 32) + " \n para: " + NumberFormat.getCurrencyInstance().format(precoBase) + "?");

            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());

            // Only a YES result proceeds. Any other button leaves every price untouched.
            if (alert.showAndWait().get() == ButtonType.YES) {
                try {
                    int idProduto = manutencaoPrecoController.getFatProdutoSelected().getId();
                    // Reads every price row of this product in the default list. Each row is
                    // joined to its table definition to get the factor and the factor type, and
                    // the type becomes an empty string when no definition matches. Rows are
                    // ordered by table id, so tables are processed from lowest to highest.
                    String query = "SELECT fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco, "
                            + " fat_listapre_tabela.fatoracrescimo, coalesce(fat_listapre_tabela.fatortipo, '') AS fatortipo "
                            + "  FROM fat_produto_preco "+
                            " LEFT JOIN fat_listapre_tabela ON fat_listapre_id = fat_listapre_tabela_fat_listapre_id AND tabela_id = fat_listapre_tabela_tabela_id "
                            + " WHERE fat_produto_id = " + idProduto
                            + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao().intValue()
                            + " ORDER BY fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id";
                    // This Statement runs all the UPDATEs and is closed by try-with-resources,
                    // while the reads go through infokaw.getRS.
                    try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {


                    // This key picks the single row for the default list and the default sale
                    // table.
                    String whereClause = " WHERE fat_produto_id =" + idProduto
                            + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                            + "   AND fat_listapre_tabela_tabela_id = " + MainWindow.PARAMETERS.getFatTabelaVendaPadrao();
                    String select = "SELECT * FROM fat_produto_preco" + whereClause;

                    // When no row has that key, saveDefaults is called with the product, the
                    // default list and table, and the price before the UPDATE below runs.
                    if (!infokaw.getRS(select).next()) {
                        StartMainWindow.SPRING_CONTEXT.getBean("fatProdutoPrecoCommandService", FatProdutoPrecoCommandService.class)
                                .saveDefaults(idProduto
                                        , MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                                        , MainWindow.PARAMETERS.getFatTabelaVendaPadrao()
                                        , precoBase);
                    }

                    //Set preco Padrao

                    st.execute("UPDATE fat_produto_preco  "
                            + "  SET preco = " + precoBase + ", "
                            + "      dataalteracao = current_date"
                            + "   WHERE fat_produto_id =" + idProduto
                            + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                            + "   AND fat_listapre_tabela_tabela_id = " + MainWindow.PARAMETERS.getFatTabelaVendaPadrao()
                    );

                    // The read happens after the default row was written, so later derived updates
                    // do not depend on that row's old value. Each formula starts from precoBase.
                    ResultSet rs = infokaw.getRS(query);
                    while (rs.next()) {
                        // Tables with id 1 or lower are never derived here. Only ids from 2 up get
                        // a factor-based price.
                        if (rs.getInt("fat_listapre_tabela_tabela_id") <= 1) {
                            continue;
                        }
                        System.out.println(rs.getString("fatortipo"));
                        // An empty factor type skips this table; tables later in the id order are
                        // still updated.
                        if (rs.getString("fatortipo").isEmpty()) {
                            continue;
                        }
                        // Only the first character of the type selects the formula. A type
                        // starting with any character other than 1, 2 or 3 matches no case and
                        // leaves that table's price as it was.
                        switch (rs.getString("fatortipo").substring(0, 1)) {
                            case "1":
                                // Percent markup: price + price × factor / 100, with the factor
                                // divided by 100 exactly. For example, 50.00 with
                                // factor 10.0000 gives 50.00 + 5.00000000 = 55.00000000. A null factor
                                // counts as zero and keeps the base price.
                                st.execute("UPDATE fat_produto_preco  "
                                        + "  SET preco = " + precoBase.add(precoBase.multiply(ObjectUtils.defaultIfNull(rs.getBigDecimal("fatoracrescimo"), BigDecimal.ZERO).divide(new BigDecimal(100))))
                                        + ", "
                                        + "      dataalteracao = current_date"
                                        + "   WHERE fat_produto_id =" + idProduto
                                        + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                                        + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
                                break;
                            case "2":
                                // Multiplier: 50.00 × 1.2 = 60.000. A table with no factor keeps
                                // its price.
                                if (rs.getBigDecimal("fatoracrescimo") == null) break;
                                st.execute("UPDATE fat_produto_preco  "
                                        + "  SET preco = " + precoBase.multiply(rs.getBigDecimal("fatoracrescimo"))
                                        + ", "
                                        + "      dataalteracao = current_date"
                                        + "   WHERE fat_produto_id =" + idProduto
                                        + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                                        + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
                                break;
                            case "3":
                                // Divisor at scale 4, rounding half up: 50.00 / 0.8 = 62.5000. A
                                // zero factor keeps the base price; a table with no factor keeps
                                // its price.
                                if (rs.getBigDecimal("fatoracrescimo") == null) break;
                                st.execute("UPDATE fat_produto_preco  "
                                        + "  SET preco = " + (rs.getBigDecimal("fatoracrescimo").compareTo(BigDecimal.ZERO)==0 ? precoBase  :  precoBase.divide(rs.getBigDecimal("fatoracrescimo"), RoundingMode.HALF_UP))
                                        + ", "
                                        + "      dataalteracao = current_date"
                                        + "   WHERE fat_produto_id =" + idProduto
                                        + "   AND fat_listapre_tabela_fat_listapre_id = " + MainWindow.PARAMETERS.getFatListaPrecoPadrao()
                                        + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
                                break;
                        }

                    }

                    }

                    // Unlike the earlier window-modal alerts, this one is application-modal and
                    // blocks every window until it is dismissed.
                    Alert infoAlert = ManutencaoPrecoController.getAlert(Alert.AlertType.INFORMATION, "OK!", "OK!", "OK Preço Atualizado com Suceso !!!");
                    infoAlert.initModality(Modality.APPLICATION_MODAL);
                    infoAlert.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());
                    infoAlert.showAndWait();


                    // The first FatParameter row is used. If there is none, get() throws, and the
                    // inner catch reports it after the prices were already written and the success
                    // alert was shown.
                    FatParameter fatParameter = manutencaoPrecoController.getFatParameterRepository().findAll().stream().findFirst().get();
                    // The form is refreshed with the default price that the product lookup's query
                    // service computes for this parameter row and product.
                    manutencaoPrecoController.reloadProdutoDetails(
                            manutencaoPrecoController
                                    .getProdutoLookupControllerPreco()
                                    .getQueryService()
                                    .getPrecoPadrao(
                                            fatParameter,
                                            manutencaoPrecoController.getFatProdutoSelected())
                    );


                } catch (Exception e2) {
                    // Any failure in the writes, the success alert or the reload is printed and
                    // reported through getAlertError, owned by the same window. This code does not
                    // undo statements that already ran.
                    e2.printStackTrace();
                    manutencaoPrecoController.getAlertError(e2, manutencaoPrecoController.getTipoCusto().getScene().getWindow());
                }
            }

        } catch (Exception e2) {
            // Failures before or during confirmation end here, such as a null price input or a
            // missing owner window, and are reported the same way.
            e2.printStackTrace();
            manutencaoPrecoController.getAlertError(e2, manutencaoPrecoController.getTipoCusto().getScene().getWindow());

        }
    }
}
