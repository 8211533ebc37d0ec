/*
 * Edits a product's price rows in a JavaFX table, where each row is a FatProdutoPreco keyed by
 * lista, tabela number and produto. Repositories, the product bean and alert helpers all come from
 * produtoEditController, which must be set before setUpComboBox runs or any cell is rendered or
 * committed. initialize wires each column's display text and edit handler. A commit updates the
 * row object, and saves it through the repository only when the product id is above zero. A price
 * edit on tabela 1 recalculates the rows of the same lista that have a fator, then moves editing
 * to the next row whose price can be typed by hand.
 */
package com.zalralia.fx.fat.produto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatListapreTabelaPK;
import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.util.StringConverter;

import lombok.Data;
import lombok.ToString;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
@ToString
public class ProdutoPrecoController {
  @FXML
  private Label produtoDetails;
  @FXML
  private TableView<FatProdutoPreco> tableProdutoPreco1;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoLista;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoTabela;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPreco;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoIndice;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoFator;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoObs;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoPerc;
  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoDescVl;

  @FXML
  private TableColumn<FatProdutoPreco, String> tableColumnPrecoValidade;

  @FXML
  private Button buttonAddPreco1;
  @FXML
  private Button buttonDeletePreco1;

  /**
   * Not injected by FXML. It is supplied through the Lombok setter, and every handler dereferences
   * it without a null check.
   */
  private ProdutoEditController produtoEditController;

  @FXML
  private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;
  /**
   * Its items depend entirely on the current listaPrecoComboBox value, through the listener added
   * in setUpComboBox.
   */
  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;

  @FXML
  private Button buttonCopyPreco;

  @FXML
  private Button btn;

  /**
   * Delegates the copy action to the edit controller; this view keeps no copy logic of its own.
   */
  @FXML
  public void actionCopyProdutoPreco() {
    produtoEditController.actionCopyProdutoPreco();
  }

  @FXML
  public void actionManutencaoPreco() {
    produtoEditController.actionManutencaoPreco();
  }

  /**
   * Loads every FatListaPreco into the lista combo, labelled "id - descricao". Both converters
   * only turn an object into text, and fromString always returns null.
   */
  @FXML
  public void setUpComboBox() {
    Utils.loadComboBox(listaPrecoComboBox,
        getProdutoEditController().getFatListaPrecoRepository().findAll(),
        new StringConverter<FatListaPreco>() {
          @Override
          public String toString(FatListaPreco object) {
            return object.getId()+" - "+object.getDescricao();
          }

          @Override
          public FatListaPreco fromString(String string) {
            return null;
          }
        });

    listaPrecoComboBox.valueProperty()
        .addListener((observable, oldValue, newValue) -> {
          // Clears the tabela combo first, so tabelas of the previous lista never stay listed. A
          // null selection leaves the combo empty.
          tabelaPrecoComboBox.getItems().clear();
          if (newValue!=null) {
            // Fetches only the tabelas of the chosen lista, ordered by codigo, so the combo lists
            // them in code order.
            List<FatListaPrecoTabela> values = produtoEditController.getFatListaPrecoTabelaRepository().findByIdFatListapre(newValue.getId(), Sort.by("codigo"));
            // An empty result skips loadComboBox, leaving the tabela combo cleared.
            if (values.size()>0) {
              Utils.loadComboBox(tabelaPrecoComboBox,
                      values,
                      new StringConverter<FatListaPrecoTabela>() {
                        @Override
                        public String toString(FatListaPrecoTabela object) {
                          return object.getId().getTabelaId()+" - "+object.getDescricao();
                        }

                        @Override
                        public FatListaPrecoTabela fromString(String string) {
                          return null;
                        }
                      });
            }
          }
        });

  }

  /**
   * Each cell value factory runs whenever a cell asks for its value. This means the repository
   * lookups below repeat on every redraw rather than being cached.
   */
  @FXML
  public void initialize() {
    tableColumnPrecoLista.setCellValueFactory(
        param -> new SimpleStringProperty(param.getValue().getPk().getListaPreco().getId()+" - "+param.getValue().getPk().getListaPreco().getDescricao()));

    // Looks up the tabela by its composite key (lista id, tabela number). A missing record falls
    // back to an empty FatListaPrecoTabela instead of throwing.
    tableColumnPrecoTabela.setCellValueFactory(
            param -> new SimpleStringProperty(param.getValue().getPk().getTabela() + " - "
                    +
                    produtoEditController.getFatListaPrecoTabelaRepository()
                            .findById(new FatListapreTabelaPK(param.getValue().getPk().getListaPreco().getId(), param.getValue().getPk().getTabela()))
                            .orElse(new FatListaPrecoTabela()).getDescricao()));

    // Shows the tabela number and its fatorAcrescimo, with zero for a missing record or null
    // fator. Example: tabela 2 with fator 15 displays "2 - 15".
    getTableColumnPrecoIndice().setCellValueFactory(
        param -> new SimpleStringProperty(param.getValue().getPk().getTabela() + " - "
            + ObjectUtils.defaultIfNull(produtoEditController.getFatListaPrecoTabelaRepository()
            .findById(new FatListapreTabelaPK(param.getValue().getPk().getListaPreco().getId(), param.getValue().getPk().getTabela()))
            .orElse(new FatListaPrecoTabela()).getFatorAcrescimo(),BigDecimal.ZERO))
    );

    // No null default here, so a tabela without fatorTipo shows the text "null" after the dash,
    // because of string concatenation.
    getTableColumnPrecoFator().setCellValueFactory(
            param -> new SimpleStringProperty(param.getValue().getPk().getTabela() + " - "
                    + produtoEditController.getFatListaPrecoTabelaRepository()
                                           .findById(new FatListapreTabelaPK(param.getValue().getPk().getListaPreco().getId(), param.getValue().getPk().getTabela()))
                                           .orElse(new FatListaPrecoTabela()).getFatorTipo())
    );
    // Binds the column to the row's observacao property. Edits go through a plain text field cell.
    tableColumnPrecoObs.setCellValueFactory(new PropertyValueFactory<FatProdutoPreco, String>("observacao"));
    tableColumnPrecoObs.setCellFactory(TextFieldTableCell.forTableColumn());
    tableColumnPrecoObs.setOnEditCommit(edit -> {
      // A null new value is stored as an empty string, never as null.
      edit.getRowValue().setObservacao(StringUtils.defaultString(edit.getNewValue()));
      // Persists only when the produto id is above zero. Save failures are printed and shown in an
      // alert, and the edited value stays in the row.
      if (produtoEditController.getProdutoBean().getId() > 0){
        try{
          produtoEditController.getFatProdutoPrecoRepository().save(edit.getRowValue());
        }catch(Exception e){
          e.printStackTrace();
          Alert alert = ProdutoEditController.getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!",
                  "Não foi possível Salvar!", StringUtils.defaultString(e.getMessage()));
          // Owns the alert by this view's window, so it opens over the price table.
          alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
          alert.showAndWait();
        };
      }
    });

    // Formats the price with the first ";"-separated segment of the value mask. A null price, or
    // any exception from the getter, displays as zero.
    this.getTableColumnPreco().setCellValueFactory(param -> {
      return new SimpleStringProperty(
              MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                      Try.ofFailable(() -> ObjectUtils.defaultIfNull(param.getValue().getPreco(),
                              BigDecimal.ZERO))
                              .orElse(BigDecimal.ZERO))
      );
    });

    // The editor accepts digits with a single decimal separator, so commits arrive as text like
    // "12,5".
    tableColumnPreco.setCellFactory(TextFieldTableCellMask.<FatProdutoPreco, String>forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    tableColumnPreco.setOnEditCommit(edit -> {
      BigDecimal old = Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", "."))).orElse(BigDecimal.ZERO);
      edit.getRowValue().setPreco(Try
              .ofFailable(() -> new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", ".")))
              .orElse(old));
      if (produtoEditController.getProdutoBean().getId() > 0){
        try{
          produtoEditController.getFatProdutoPrecoRepository().save(edit.getRowValue());
        }catch(Exception e){
          e.printStackTrace();
        };
      }
    });

    // Parses the typed text after replacing a comma with a dot. Unparseable text falls back to the
    // old cell text, then to zero, and the result is set to scale 6. Example: "12,5" gives
    // 12.500000; "abc" with old text "10,00" gives 10.000000.
    getTableColumnPreco().setOnEditCommit(event -> {
      System.out.println(" getTableColumnPreco().setOnEditCommit(event -> {");
      BigDecimal fatorAcrescimo;
      BigDecimal precoBase = Try
          .ofFailable(() -> new BigDecimal(StringUtils.replace(event.getNewValue(), ",", ".")))
          .orElse(Try
              .ofFailable(() -> new BigDecimal(event.getOldValue().replace(",", ".")))
              .orElse(BigDecimal.ZERO)).setScale(6,RoundingMode.HALF_UP);

        System.out.println("PRECO BASE:" + precoBase);

      FatListaPreco fatListaPreco = event.getRowValue().getPk().getListaPreco();
      System.out.println("LISTA PRECO:"+fatListaPreco);

      // Finds the tabela of the edited row. If none exists, an empty FatListaPrecoTabela is used,
      // with a null fator.
      FatListaPrecoTabela tabelaCurrent = produtoEditController.getFatListaPrecoTabelaRepository()
              .findById(new FatListapreTabelaPK(event.getRowValue().getPk().getListaPreco().getId(), event.getRowValue().getPk().getTabela()))
              .orElse(new FatListaPrecoTabela());

      System.out.println("tabelaCurrent:"+tabelaCurrent);

      int listaPreco = fatListaPreco.getId();
      // A null fator counts as zero, at scale 6 so that comparisons and the formulas below work on
      // the same scale.
      fatorAcrescimo = ObjectUtils.defaultIfNull(tabelaCurrent.getFatorAcrescimo(),BigDecimal.ZERO).setScale(6,RoundingMode.HALF_UP);
        System.out.println("fatorAcrescimo:"+fatorAcrescimo);

      // A positive fator means this tabela's price is derived from the base price, so manual entry
      // is refused. The row is never updated. refresh redraws the old value, and the return also
      // skips the move to the next row.
      if (ObjectUtils.defaultIfNull(fatorAcrescimo, BigDecimal.ZERO)
              .compareTo(BigDecimal.ZERO) == 1) {
        System.out.println("ObjectUtils.defaultIfNull(fatorAcrescimo, BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1");
        Alert alert = ProdutoEditController.getAlert(Alert.AlertType.ERROR,
                "A T E N Ç Ã O!",
                "Não foi possível Alterar!",
                "Sistema detectou a configuração de índice: " + fatorAcrescimo + " fator:" + tabelaCurrent.getFatorTipo() + "\nNão é  permitiddo alteração manual do preço para essa Tabela.");
        alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
        alert.showAndWait();
        System.out.println("Sistema detectou a configuração de índice: " + fatorAcrescimo + " fator:" + tabelaCurrent.getFatorTipo() + "Não é  permitiddo alteração manual do preço para essa Tabela.");
        this.getTableProdutoPreco1().refresh();
        return;
      }
      // The row object changes even for an unsaved product. Persistence happens only when the
      // product already has a positive id.
      event.getRowValue().setPreco(precoBase);
      if (produtoEditController.getProdutoBean().getId() > 0){
        try{
          produtoEditController.getFatProdutoPrecoRepository().save(event.getRowValue());
        }catch(Exception e){
          e.printStackTrace();
        };
      }
      System.out.println("ANTES if(tabelaCurrent.getId().getTabelaId() == 1){");
      // Tabela base: recalcula os preços das tabelas que possuem fator de acréscimo
      if(tabelaCurrent.getId().getTabelaId() == 1){
        System.out.println(" if(tabelaCurrent.getId().getTabelaId() == 1){");
        // The index starts at 1, so the first row in the table is never recalculated. The edited
        // row is revisited but stays the same when its own fator is zero, because each case needs
        // fator > 0.
        for (int i = 1; i < this.getTableProdutoPreco1().getItems().size(); i++) {
          FatProdutoPreco toChange = this.getTableProdutoPreco1().getItems().get(i);

          FatListaPrecoTabela tabela  = produtoEditController.getFatListaPrecoTabelaRepository()
                  .findById(new FatListapreTabelaPK(toChange.getPk().getListaPreco().getId(), toChange.getPk().getTabela()))
                  .orElse(new FatListaPrecoTabela());

          System.out.println("TABELA:"+tabela);

          System.out.println("toChange:"+toChange);
          System.out.println("tabela.getFatorTipo():"+tabela.getFatorTipo());

          fatorAcrescimo = ObjectUtils.defaultIfNull(tabela.getFatorAcrescimo(),BigDecimal.ZERO).setScale(6,RoundingMode.HALF_UP);

          System.out.println("listaPreco :"+listaPreco);
          System.out.println("fatorAcrescimo :"+fatorAcrescimo);
          System.out.println("toChange.getPk().getListaPreco().getId() :"+toChange.getPk().getListaPreco().getId());

            // Only rows of the edited row's lista are recalculated. Rows of other listas keep
            // their price.
            if(listaPreco == toChange.getPk().getListaPreco().getId()){
              if (StringUtils.isBlank(tabela.getFatorTipo())) {
                // A blank fator tipo skips only this row, which keeps its current price.
                continue;
              }
              // The first character of fatorTipo selects the formula. Any character other than 1,
              // 2 or 3 leaves the price unchanged.
              switch (tabela.getFatorTipo().substring(0, 1)) {
                case "1":
                  if (fatorAcrescimo.compareTo(BigDecimal.ZERO) == 1) {
                    // Percentage markup. divide with a rounding mode but no scale
                    // keeps the fator's scale of 6. Example: base 10, fator 15 gives
                    // 15/100 = 0.150000, then 10 + 1.5 = 11.5.
                    toChange.setPreco(precoBase.add(precoBase.multiply(fatorAcrescimo
                            .divide(new BigDecimal(100).setScale(6,RoundingMode.HALF_UP), RoundingMode.HALF_UP))));
                  }
                  break;
                // Plain multiplication. Example: base 10.000000 with fator 1.500000 gives
                // 15.000000000000, with scale 12.
                case "2":
                  if (fatorAcrescimo.compareTo(BigDecimal.ZERO) == 1) {
                    toChange.setPreco(precoBase.multiply(fatorAcrescimo));
                  }
                  break;
                // divide with only a rounding mode keeps the base's scale of 6. Example: base
                // 10.000000 with fator 4.000000 gives 2.500000.
                case "3":
                  if (fatorAcrescimo.compareTo(BigDecimal.ZERO) == 1) {
                    toChange.setPreco(precoBase.divide(fatorAcrescimo, RoundingMode.HALF_UP));
                  }
                  break;
              }
              System.out.println("precoCalculado:" + toChange.getPreco());
            }
        }

        // Saves every row in the table, including other listas and the first row, in one saveAll.
        // refresh runs only when saving succeeds.
        if (produtoEditController.getProdutoBean().getId() > 0){
          try{
            produtoEditController.getFatProdutoPrecoRepository().saveAll(this.getTableProdutoPreco1().getItems());
            this.getTableProdutoPreco1().refresh();
          }catch(Exception e){
            e.printStackTrace();
          };
        }
      }

      // PROXIMA LINHA ALTERAR O PREÇO
      Platform.runLater(() -> {
        // Runs after the commit has finished, so the selection index read here belongs to the row
        // just edited.
        int selected = this.getTableProdutoPreco1().getSelectionModel().getSelectedIndex();

        try {
          Thread.sleep(150);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // Focus and edit changes are queued as a further FX task so that they happen after the
        // pending table updates.
        Platform.runLater(() -> {
          this.getTableProdutoPreco1().requestFocus();
          // Nothing follows the last row, so the method stops there. With no selection the index
          // is -1, so the search starts at row 0.
          if ((selected + 1) == this.getTableProdutoPreco1().getItems().size()) {
            return;
          }
          FatProdutoPreco fatProdutoPreco = null;
          // Scans forward for the first row whose tabela fator is zero or absent, which makes it a
          // row with a hand-typed price. Rows with a fator are skipped, because their price is
          // derived.
          for (int i = selected + 1; i < this.getTableProdutoPreco1().getItems().size(); i++) {
            fatProdutoPreco = this.getTableProdutoPreco1().getItems().get(i);
            System.out.println(i);
            if (fatProdutoPreco != null) {

              FatListaPrecoTabela tabelaCurrent2 = produtoEditController.getFatListaPrecoTabelaRepository()
                      .findById(new FatListapreTabelaPK(
                              fatProdutoPreco.getPk().getListaPreco().getId(),
                              fatProdutoPreco.getPk().getTabela())
                      )
                      .orElse(new FatListaPrecoTabela());

              BigDecimal fatorAcrescimo2 = ObjectUtils.defaultIfNull(tabelaCurrent2.getFatorAcrescimo(),BigDecimal.ZERO).setScale(6,RoundingMode.HALF_UP);

                System.out.println("FATOR DE ACRESCIMO2:" + fatorAcrescimo2);
              if (ObjectUtils.defaultIfNull(fatorAcrescimo2, BigDecimal.ZERO)
                      .compareTo(BigDecimal.ZERO) == 0) {
                this.getTableProdutoPreco1().getSelectionModel().clearAndSelect(i);
                // Opens the price cell of the found row for editing, so the user can type prices
                // row after row.
                this.getTableProdutoPreco1().edit(i, this.tableColumnPreco);
                System.out.println("EDITAR:"+i+" - COLUNA : "+tableColumnPreco);
                System.out.println("SELECIONAR A:"+i);
                // Setting i to the size ends the loop after the first match. With no match the
                // selection is left unchanged.
                i = this.getTableProdutoPreco1().getItems().size();
              }
            }
          }
        });
      });
    });

    // Displays the promotional percentage with the same mask as the price, with null shown as
    // zero.
    getTableColumnPrecoPerc()
        .setCellValueFactory(param -> new SimpleStringProperty(
            MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                Try.ofFailable(() -> (BigDecimal) ObjectUtils
                    .defaultIfNull(param.getValue().getPrecoPromocaoPerc(), BigDecimal.ZERO))
                    .orElse(BigDecimal.ZERO))));
    getTableColumnPrecoPerc().setCellFactory(TextFieldTableCellMask
        .<FatProdutoPreco, String> forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    getTableColumnPrecoPerc().setOnEditCommit(event -> {

      BigDecimal perc = Try
          .ofFailable(() -> new BigDecimal(StringUtils.replace(event.getNewValue(), ",", ".")))
          .orElse(Try
              .ofFailable(() -> new BigDecimal(event.getOldValue().replace(",", ".")))
              .orElse(BigDecimal.ZERO)).setScale(6,RoundingMode.HALF_UP);

      System.out.println("Percentual Des:"+perc);
      event.getRowValue().setPrecoPromocaoPerc(perc);
      // The discount amount is preco × perc / 100, rounded HALF_DOWN at the scale of the product.
      // Example: preco 20.00 with perc 10.000000 gives a discount of 2.00000000 and a promotional
      // price of 18.00000000.
      BigDecimal vl = event.getRowValue().getPreco().multiply(perc).divide(BigDecimal.valueOf(100), RoundingMode.HALF_DOWN);
      event.getRowValue().setPrecoPromocaoValor(event.getRowValue().getPreco().subtract(vl));
      System.out.println("VALOR DO DESCONTO:"+vl);
      System.out.println("PRECO COM DESCONTO:"+event.getRowValue().getPrecoPromocaoValor());

      if (produtoEditController.getProdutoBean().getId() > 0){
            // A persisted row with no validade gets one of now plus one day. An unsaved product
            // keeps a null validade.
            if(event.getRowValue().getPrecoPromocaoValidade() == null ){
              event.getRowValue().setPrecoPromocaoValidade(LocalDateTime.now().plusDays(1));
            }
            try{
              produtoEditController.getFatProdutoPrecoRepository().save(event.getRowValue());
            }catch(Exception e){
              e.printStackTrace();
            };
        }
      // refresh makes the promotional value column show the price derived above.
      getTableProdutoPreco1().refresh();
    });

    getTableColumnPrecoDescVl()
        .setCellValueFactory(param -> new SimpleStringProperty(
            MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                Try.ofFailable(() -> (BigDecimal) ObjectUtils
                    .defaultIfNull(param.getValue().getPrecoPromocaoValor(), BigDecimal.ZERO))
                    .orElse(BigDecimal.ZERO))));
    getTableColumnPrecoDescVl().setCellFactory(TextFieldTableCellMask
        .<FatProdutoPreco, String> forTableColumn(new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    // The inverse of the percentage handler: the user types the promotional price and the
    // percentage is derived from it.
    getTableColumnPrecoDescVl().setOnEditCommit(event -> {

      BigDecimal valor = Try
              .ofFailable(() -> new BigDecimal(StringUtils.replace(event.getNewValue(), ",", ".")))
              .orElse(Try
                      .ofFailable(() -> new BigDecimal(event.getOldValue().replace(",", ".")))
                      .orElse(BigDecimal.ZERO)).setScale(6,RoundingMode.HALF_UP);

      System.out.println("Valor descontado:"+valor);
      event.getRowValue().setPrecoPromocaoValor(valor);

      // A DE UM % DE B
      // B 100% = A VALOR%
      BigDecimal vl = event.getRowValue().getPreco().signum() == 0 ? BigDecimal.valueOf(100) : BigDecimal.valueOf(100)
        .multiply(valor)
        .divide(event.getRowValue().getPreco(), RoundingMode.HALF_DOWN);

      // vl is the promotional price as a percent of preco, and the stored percentage is 100 − vl.
      // Example: preco 20.00 with valor 18.000000 gives 1800.000000 / 20.00 = 90.000000, so the
      // percentage is 10.000000. A zero preco makes vl 100, so the percentage is 0.
      event.getRowValue().setPrecoPromocaoPerc(BigDecimal.valueOf(100).subtract(vl));

      System.out.println("VALOR DO DESCONTO:"+vl);
      System.out.println("PRECO % COM DESCONTO:"+event.getRowValue().getPrecoPromocaoPerc());

      if (produtoEditController.getProdutoBean().getId() > 0){
            // Gives the same default validade of now plus one day as the percentage handler, only
            // for a persisted product.
            if(event.getRowValue().getPrecoPromocaoValidade() == null ){
              event.getRowValue().setPrecoPromocaoValidade(LocalDateTime.now().plusDays(1));
            }
            try{
              produtoEditController.getFatProdutoPrecoRepository().save(event.getRowValue());
            }catch(Exception e){
              e.printStackTrace();
            };
        }
        getTableProdutoPreco1().refresh();
    });


    // Shows only the date part, as day-month-year. A null validade shows an empty cell.
    getTableColumnPrecoValidade().setCellValueFactory(
        param -> new SimpleStringProperty(param.getValue().getPrecoPromocaoValidade() != null
            ? param.getValue().getPrecoPromocaoValidade()
                .format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat())
            : ""));

    /* Set a custom cell factory for the validade column */
    getTableColumnPrecoValidade().setCellFactory(LocalDateTextFieldTableCell.forTableColumn());

    getTableColumnPrecoValidade().setOnEditCommit(edit -> {
      // Tries each known date format in turn on the typed text. A parsed date is combined with the
      // current time of day.
      MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {

        try {
          LocalDateTime time = LocalDateTime.of(LocalDate.parse(edit.getNewValue(), formatter),
              LocalTime.now());
          edit.getRowValue().setPrecoPromocaoValidade(time);
          getTableProdutoPreco1().refresh();
          if (produtoEditController.getProdutoBean().getId() > 0){
            try{
              produtoEditController.getFatProdutoPrecoRepository().save(edit.getRowValue());
            }catch(Exception e){
              e.printStackTrace();
            };
          }
          // return ends only this formatter's lambda call; forEach still tries the remaining
          // formatters on the same text.
          return;
        } catch (Exception e) {
          // formato não corresponde, tenta o próximo
        }
      });

      // If no format matched, the row is unchanged and refresh redraws the old text.
      getTableProdutoPreco1().refresh();
    });

  }

  @FXML
  public void actionDeleteProdutoPreco() {

    // Deletes the selected row. With no selection, an error alert opens over the edit controller's
    // save button window.
    FatProdutoPreco preco = getTableProdutoPreco1().getSelectionModel().getSelectedItem();
    if (preco == null) {
      Alert alert = produtoEditController.getAlert(AlertType.ERROR, "A T E N Ç Ã O!",
              "Não foi possível Excluir!", "Nenhum Preço selecionado!\n verifique!!!");
      alert.initOwner(this.produtoEditController.getBtnSave().getScene().getWindow());
      alert.showAndWait();
      return;
    }
    // Proceeds only when the dialog result is YES. Any other button, or closing the dialog,
    // deletes nothing.
    Alert alert = AbstractController.getAlert(AlertType.CONFIRMATION, "EXCLUIR REFERENCIA!",
        "DESEJA REALMENTE EXCLUIR \n PREÇO:" + preco.getPreco() + "?", "");
    alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
    Optional<ButtonType> buttonType2 = alert.showAndWait();
    // Focus returns to the add button whatever the answer.
    this.buttonAddPreco1.requestFocus();
    if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
      // The row leaves the table only after the repository delete succeeds. Delete errors are
      // shown in an alert and the row stays.
      try{
        // Unlike the saves, delete is called without checking the product id.
        produtoEditController.getFatProdutoPrecoRepository().delete(preco);
        this.getTableProdutoPreco1().getItems().remove(preco);
      }catch(Exception e){
        e.printStackTrace();
        Alert alertErro = AbstractController.getAlert(AlertType.ERROR, "A T E N Ç Ã O!",
                "Não foi possível Excluir!", StringUtils.defaultString(e.getMessage()));
        alertErro.initOwner(this.buttonAddPreco1.getScene().getWindow());
        alertErro.showAndWait();
      };
      // Refreshes after either outcome, so the table matches its item list.
      this.getTableProdutoPreco1().refresh();

    }
  }

  @FXML
  public void actionCreateProdutoPreco() {

    // Adds a row for the selected lista and tabela. Both must be chosen, and each missing choice
    // shows its own error alert.
    FatListaPreco listaPreco = getListaPrecoComboBox().getSelectionModel().getSelectedItem();

    if (listaPreco == null ){
      Alert alert = produtoEditController.getAlert(AlertType.ERROR, "A T E N Ç Ã O!",
              "Não foi possível Incluir!", "Nenhuma Lista de Preço selecionada!\n verifique!!!");
      alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    FatListaPrecoTabela tabela = getTabelaPrecoComboBox().getSelectionModel().getSelectedItem();

    if (tabela == null ){
      Alert alert = produtoEditController.getAlert(AlertType.ERROR, "A T E N Ç Ã O!",
                                                  "Não foi possível Incluir!", "Nenhuma Tabela de Preço selecionada!\n verifique!!!");
      alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    // Refuses a duplicate: a row with the same lista id and tabela number already in the table
    // blocks the insert and names both in the alert.
    Optional finded = this.getTableProdutoPreco1().getItems().stream().filter(f -> f.getPk().getListaPreco().getId().equals(listaPreco.getId()) && f.getPk().getTabela().equals(tabela.getId().getTabelaId())).findAny();

    if (finded.isPresent() ){
      Alert alert = produtoEditController.getAlert(AlertType.ERROR, "A T E N Ç Ã O!",
              "Não foi possível Incluir!", "Lista: ".concat(listaPreco.getId()+ " - ".concat(listaPreco.getDescricao().toUpperCase()).concat("\n")
              .concat("Tabela: ").concat(tabela.getId().getTabelaId()+" - ").concat(tabela.getDescricao())
              .concat(" já incluso!\n verifique!!!")));
      alert.initOwner(this.buttonAddPreco1.getScene().getWindow());
      alert.showAndWait();
      return;
    }

    FatProdutoPreco preco = new FatProdutoPreco();
    // The key links the current product bean, the tabela number and the lista. The price starts at
    // zero.
    preco.setPk(new FatProdutoPrecoPK(produtoEditController.getProdutoBean(), tabela.getId().getTabelaId(), listaPreco));
    preco.setPreco(BigDecimal.ZERO);
    if (produtoEditController.getProdutoBean().getId() > 0){
      // For a persisted product, the instance returned by save replaces the local one, so the
      // table holds the repository's entity. Otherwise the row exists only in memory.
      preco = produtoEditController.getFatProdutoPrecoRepository().save(preco);
    }

    getTableProdutoPreco1().getItems().add(preco);

    // After adding, asks the edit controller to reload the product's prices.
    produtoEditController.reloadProdutoPrecos();
  }

  /**
   * Equality depends only on produtoDetails, so controllers sharing an equal label compare equal
   * whatever their other fields hold. hashCode uses the same field, which keeps the two methods
   * consistent.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null && getClass() == o.getClass()) {
      ProdutoPrecoController that = (ProdutoPrecoController) o;
      return new EqualsBuilder().append(produtoDetails, that.produtoDetails).isEquals();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // 17 and 37 are the odd seed and multiplier that HashCodeBuilder requires. Only produtoDetails
    // feeds the hash, matching equals.
    return new HashCodeBuilder(17, 37).append(produtoDetails).toHashCode();
  }

}
