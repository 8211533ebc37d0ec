/*
 * Shows and edits the instalments (FinancRp rows) of one sales document (FatDoctoC) in a JavaFX
 * table. init must run first: it sets how each column displays and edits its value, and it creates
 * the bean adapter. loadParcelas then fetches the document and its instalments. Edits to the days
 * or due-date column go through recalcVencParcela, and value edits go through the query service's
 * recalcParcelasValor. Each result replaces the table items through reloadParcelaList, which also
 * refreshes the total and balance labels. Charge-type and bearer edits also apply to every later
 * instalment, guarantor edits are saved at once, and the three buttons pass this controller to
 * their action classes.
 */
package com.zalralia.fx.fat.lcto.venda.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoCompleteTableCellCadastro;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.ConsultaBaixaListController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionParcelasBaixas;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionParcelasConfirmar;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionParcelasFechar;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FinancRpCommandService;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.service.padrao.FinancPortadorQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import com.zalralia.utils.LocalDateTextFieldTableCell;
import com.zalralia.utils.MaskFieldUtil;
import com.zalralia.utils.TextFieldTableCellMask;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.ComboBoxTableCell;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Lombok generates getters and setters for every field, which the action classes and the
 * value-edit handler use (for example getFatDoctoCBean). Spring creates this single bean lazily,
 * on first use.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
@Component
@Lazy
public class VendaParcelasController extends AbstractController {

  /**
   * The document the instalments belong to; loadParcelas replaces this placeholder with the one
   * fetched by controle.
   */
  FatDoctoC fatDoctoCBean = new FatDoctoC();
  /**
   * Created in init around fatDoctoCBean and re-pointed in loadParcelas, so loadParcelas fails if
   * init has not run yet.
   */
  BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

  @Lazy @Inject FinancRpQueryService financRpQueryService;
  @Lazy @Inject FinancTipoCobrancaQueryService financTipoCobrancaQueryService;
  @Lazy @Inject FinancPortadorQueryService financPortadorQueryService;
  @Lazy @Inject FatDoctoCQueryService fatDoctoCQueryService;
  @Lazy @Inject FinancRpCommandService financRpCommandService;
  @Lazy @Inject CadCadastroQueryService cadCadastroQueryService;

  @Inject private ConsultaBaixaListController consultaBaixaListController;

  @FXML private TableView<FinancRp> parcelaTable;
  @FXML private TableColumn<FinancRp, String> parcelaColumn;
  @FXML private TableColumn<FinancRp, String> emissaoParcelaColumn;
  @FXML private TableColumn<FinancRp, String> diasColumn;
  @FXML private TableColumn<FinancRp, String> vctoColumn;
  @FXML private TableColumn<FinancRp, String> valorParcelaColumn;
  @FXML private TableColumn<FinancRp, String> valorSaldoParcelaColumn;
  @FXML private TableColumn<FinancRp, String> doctoColumn;
  @FXML private TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn;
  @FXML private TableColumn<FinancRp, FinancPortador> portadorColumn;
  @FXML private TableColumn<FinancRp, CadCadastro> avalistaColumn;
  @FXML private TableColumn<FinancRp, CadCadastro> avalista2Column;
  @FXML private Button btnBaixas;
  @FXML private Label parcelaTotal;
  @FXML private Label parcelaSaldo;
  @FXML private Button btnFechar;
  @FXML private Button btnConfirmar;

  @Override
  protected void init() {
    consultaBaixaListController.load();

    // If reading the row throws, Try yields an empty cell instead of breaking the render.
    parcelaColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(
                Try.ofFailable(() -> param.getValue().getParcela() + "").orElse("")));
    diasColumn.setCellValueFactory(
        param -> new SimpleStringProperty(param.getValue().getDias() + ""));
    diasColumn.setCellFactory(
        TextFieldTableCellMask.forTableColumn(
            new MaskFieldUtil(new TextField()).numericField().getTextField()));
    // Integer.valueOf throws NumberFormatException on an empty or non-numeric commit, before any
    // recalculation happens.
    diasColumn.setOnEditCommit(
        edit -> {
          // The row's current dias is passed as the first argument, but only the new day count
          // decides the new due date.
          recalcVencParcela(
              (int) edit.getRowValue().getDias(),
              Integer.valueOf(edit.getNewValue()),
              edit.getRowValue());
          parcelaTable.refresh();
        });

    emissaoParcelaColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(
                param.getValue().getEmissaoLocalDate() != null
                    ? param
                        .getValue()
                        .getEmissaoLocalDate()
                        .format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat())
                    : ""));

    vctoColumn.setCellValueFactory(
        param ->
            new SimpleStringProperty(
                param.getValue().getVctoLocalDate() != null
                    ? param
                        .getValue()
                        .getVctoLocalDate()
                        .format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat())
                    : ""));
    // The due date is shown as day/month/year text, so each commit arrives as a string that still
    // has to be parsed.
    vctoColumn.setCellFactory(LocalDateTextFieldTableCell.forTableColumn());
    vctoColumn.setOnEditCommit(
        edit -> {
          // try each accepted date format; formats that fail to parse are skipped
          MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()
              .forEach(
                  formatter -> {
                    try {
                      // Both ends of the interval use the same time of day, so the days between
                      // them come from the dates alone. Emission on the 10th and a typed date on
                      // the 25th give 15 days.
                      LocalDateTime time =
                          LocalDateTime.of(
                              LocalDate.parse(edit.getNewValue(), formatter), LocalTime.now());
                      int diasAtual =
                          (int)
                              Duration.between(
                                      LocalDateTime.of(
                                          edit.getRowValue().getEmissaoLocalDate(), time.toLocalTime()),
                                      time)
                                  .toDays();
                      recalcVencParcela(
                          (int) edit.getRowValue().getDias(), diasAtual, edit.getRowValue());
                      parcelaTable.refresh();
                    } catch (Exception e) {
                      return;
                    }
                  });
          parcelaTable.refresh();
        });

    // Values are rounded to two places with HALF_DOWN, so 10.005 shows as 10.00 and 10.006 as
    // 10.01. A null valorTotal makes Try fall back to zero, and the mask is the part of the
    // parameter before the first ';'.
    valorParcelaColumn.setCellValueFactory(
        val ->
            new SimpleStringProperty(
                MaskFieldUtil.getBigDecimalFormated(
                    MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                    Try.ofFailable(() -> val.getValue().getValorTotal().setScale(2, RoundingMode.HALF_DOWN))
                        .orElse(BigDecimal.ZERO))));

    // The editor accepts digits with a single decimal separator; a comma is turned into a dot when
    // the value is committed.
    valorParcelaColumn.setCellFactory(
        TextFieldTableCellMask.forTableColumn(
            new MaskFieldUtil(new TextField()).onlyDigitsValueWithOneDecimalSeparator().getTextField()));
    // recalculo parcelas
    valorParcelaColumn.setOnEditCommit(
        edit -> {
          BigDecimal old =
              Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", ".")))
                  .orElse(BigDecimal.ZERO);

          if (edit.getRowValue().getParcela().intValue() == this.parcelaTable.getItems().size()) {
            Alert alert =
                getAlert(
                    AlertType.WARNING,
                    "Atenção",
                    "PARCELA BLOQUEADA ",
                    " Não é possível mudar o valor da última parcela!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.show();
          } else {
            edit.getRowValue()
                .setValorTotal(
                    Try.ofFailable(
                            () ->
                                new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", ".")))
                        .orElse(old));
            List<FinancRp> list =
                this.financRpQueryService.recalcParcelasValor(
                    this.getFatDoctoCBean(), this.parcelaTable.getItems(), edit.getRowValue());
            if (list == null) {
              Alert alert =
                  getAlert(
                      AlertType.WARNING,
                      "Atenção",
                      "ERRO NO VALOR DA PARCELA ",
                      " Parcela com o valor  : "
                          + edit.getNewValue()
                          + " é muito alto, \n digite um valor menor!");
              alert.initOwner(getTable().getScene().getWindow());
              alert.show();
              edit.getRowValue().setValorTotal(old);
            } else reloadParcelaList(list);
          }

          parcelaTable.refresh();
        });

    // The first argument of the service call is the current document, because the recalculation
    // works on the whole instalment set of that document.
    valorParcelaColumn.setOnEditCommit(
        edit -> {
          // Rebuilt from the cell's displayed text with commas changed to dots; if that text still
          // does not parse, old becomes zero. It is the value restored when the new one is
          // rejected.
          BigDecimal old =
              Try.ofFailable(() -> new BigDecimal(edit.getOldValue().replace(",", ".")))
                  .orElse(BigDecimal.ZERO);

          // The row whose parcela number equals the row count, such as parcel 3 of 3, cannot be
          // edited and keeps its value.
          if (edit.getRowValue().getParcela().intValue() == this.parcelaTable.getItems().size()) {
            Alert alert =
                getAlert(
                    AlertType.WARNING,
                    "Atenção",
                    "PARCELA BLOQUEADA ",
                    " Não é possível mudar o valor da última parcela!");
            alert.initOwner(getTable().getScene().getWindow());
            alert.show();
          } else {
            // Non-numeric input keeps the old value instead of failing.
            edit.getRowValue()
                .setValorTotal(
                    Try.ofFailable(
                            () ->
                                new BigDecimal(StringUtils.replace(edit.getNewValue(), ",", ".")))
                        .orElse(old));
            // A null result from the service means the value was refused as too high. The row is
            // then reset to old and the table is left as it was.
            List<FinancRp> list =
                this.financRpQueryService.recalcParcelasValor(
                    this.getFatDoctoCBean(), this.parcelaTable.getItems(), edit.getRowValue());
            if (list == null) {
              Alert alert =
                  getAlert(
                      AlertType.WARNING,
                      "Atenção",
                      "ERRO NO VALOR DA PARCELA ",
                      " Parcela com o valor  : "
                          + edit.getNewValue()
                          + " é muito alto, \n digite um valor menor!");
              alert.initOwner(getTable().getScene().getWindow());
              alert.show();
              edit.getRowValue().setValorTotal(old);
            } else reloadParcelaList(list);
          }
          parcelaTable.refresh();
        });

    // Fetched once when init runs. Rows whose tipocobrancaId matches no entry show an empty cell,
    // because the lookup falls back to null.
    final ObservableList<FinancTipoCobranca> tipoCobrancas =
        FXCollections.observableArrayList(financTipoCobrancaQueryService.lista());
    tipoCobrancaColumn.setCellValueFactory(
        param -> {
          FinancRp value = param.getValue();

          Integer tipoCobrancaId = value.getTipocobrancaId();
          return new SimpleObjectProperty(
              tipoCobrancas.parallelStream()
                  .filter(val -> val.getId() == tipoCobrancaId)
                  .findFirst()
                  .orElse(null));
        });
    tipoCobrancaColumn.setCellFactory(ComboBoxTableCell.forTableColumn(tipoCobrancas));
    tipoCobrancaColumn.setOnEditCommit(
        event -> {
          TablePosition<FinancRp, FinancTipoCobranca> pos = event.getTablePosition();
          FinancTipoCobranca newFinancTipoCobranca = event.getNewValue();
          // The row is looked up through the edit position in the table's current items, and that
          // object is what gets changed.
          int row = pos.getRow();
          FinancRp financRp = event.getTableView().getItems().get(row);
          Integer id = newFinancTipoCobranca.getId();
          financRp.setTipocobrancaId(id);
          // Every instalment numbered after the edited one receives the same charge type. Editing
          // parcel 2 of 4 changes parcels 2, 3 and 4 and leaves parcel 1 as it was. Only the rows
          // in memory change; nothing is saved here.
          parcelaTable.getItems().parallelStream()
              .filter(val -> val.getParcela().intValue() > financRp.getParcela().intValue())
              .forEach(item -> item.setTipocobrancaId(id));
          parcelaTable.refresh();
        });

    // Loaded once, like the charge types. Its entries are both the combo options and the lookup
    // source for the displayed value.
    ObservableList<FinancPortador> financPortadors =
        FXCollections.observableArrayList(financPortadorQueryService.lista());

    portadorColumn.setCellValueFactory(
        param -> {
          FinancRp value = param.getValue();

          Integer portadorId = value.getPortadorId();
          return new SimpleObjectProperty(
              financPortadors
                  .parallelStream()
                  .filter(val -> val.getId() == portadorId)
                  .findFirst()
                  .orElse(null));
        });
    portadorColumn.setCellFactory(ComboBoxTableCell.forTableColumn(financPortadors));
    portadorColumn.setOnEditCommit(
        event -> {
          TablePosition<FinancRp, FinancPortador> pos = event.getTablePosition();
          FinancPortador newPortador = event.getNewValue();
          int row = pos.getRow();
          FinancRp financRp = event.getTableView().getItems().get(row);
          Integer id = newPortador.getId();
          financRp.setPortadorId(id);
          // The bearer change spreads forward in the same way: the edited row and every row with a
          // higher parcela number.
          parcelaTable.getItems().parallelStream()
              .filter(val -> val.getParcela().intValue() > financRp.getParcela().intValue())
              .forEach(item -> item.setPortadorId(id));
          parcelaTable.refresh();
        });
    // Formatted exactly like the instalment value: same mask, two places with HALF_DOWN, and zero
    // when valorSaldo is null.
    valorSaldoParcelaColumn.setCellValueFactory(
        val ->
            new SimpleStringProperty(
                MaskFieldUtil.getBigDecimalFormated(
                    MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                    Try.ofFailable(
                            () -> val.getValue().getValorSaldo().setScale(2, RoundingMode.HALF_DOWN))
                        .orElse(BigDecimal.ZERO))));

    // A null docto shows as an empty cell.
    doctoColumn.setCellValueFactory(
        val -> new SimpleStringProperty(StringUtils.defaultString(val.getValue().getDocto())));

    avalistaColumn.setEditable(true);
    // The cell shows the guarantor's razão social, or an empty string when none is set.
    avalistaColumn.setCellValueFactory(
        param ->
            new SimpleObjectProperty(
                param.getValue().getCadCadastroAvalista() != null
                    ? param.getValue().getCadCadastroAvalista().getRazaoSocial()
                    : ""));

    // The auto-complete cell starts from an empty array of CadCadastro.
    avalistaColumn.setCellFactory(ComboBoxAutoCompleteTableCellCadastro.forTableColumn(new CadCadastro[0]));

    // A null pick is ignored. Otherwise the row is saved right away, and the id returned by
    // saveOrUpdate is copied back, so a row inserted now keeps its id for the next save.
    avalistaColumn.setOnEditCommit(
        edit -> {
          if (edit.getNewValue() != null) {
            edit.getRowValue().setCadCadastroAvalista(edit.getNewValue());
            edit.getRowValue().setId(financRpCommandService.saveOrUpdate(edit.getRowValue()).getId());
          }
        });

    avalista2Column.setEditable(true);
    avalista2Column.setCellValueFactory(
        param ->
            new SimpleObjectProperty(
                param.getValue().getCadCadastroAvalista2() != null
                    ? param.getValue().getCadCadastroAvalista2().getRazaoSocial()
                    : ""));

    avalista2Column.setCellFactory(ComboBoxAutoCompleteTableCellCadastro.forTableColumn(new CadCadastro[0]));

    // Same handling as the first guarantor: set, save, then keep the id the save returned.
    avalista2Column.setOnEditCommit(
        edit -> {
          if (edit.getNewValue() != null) {
            edit.getRowValue().setCadCadastroAvalista2(edit.getNewValue());
            edit.getRowValue().setId(financRpCommandService.saveOrUpdate(edit.getRowValue()).getId());
          }
        });

    // AMARRA LANCAMENTO AO CAMPO ****************************************/
    setFatDoctoCBeanPathAdapter(new BeanPathAdapter<FatDoctoC>(fatDoctoCBean));
    fatDoctoCBeanPathAdapter
        .fieldPathValueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // Whenever a bound field of the document changes, the document itself is recorded as
              // the selected item.
              selectTableRow(newValue.getBean());
            });

    btnFechar.setOnAction(new ActionParcelasFechar(this));
    // The click event is not forwarded; the confirm action gets a fresh ActionEvent.
    btnConfirmar.setOnAction(e -> new ActionParcelasConfirmar(this).handle(new ActionEvent()));
    btnBaixas.setOnAction(new ActionParcelasBaixas(this));
  }

  /**
   * Loads the document and its settings before binding it, then shows its instalments sorted by
   * ascending parcela number. Sorting a parallel stream and collecting it to a list keeps the
   * sorted order.
   */
  public void loadParcelas(Long controle) {
    this.fatDoctoCBean = fatDoctoCQueryService.getOne(controle);
    fatDoctoCQueryService.loadDiretivaAndParam(fatDoctoCBean);
    fatDoctoCBeanPathAdapter.setBean(fatDoctoCBean);
    reloadParcelaList(
        FXCollections.observableArrayList(
            this.financRpQueryService.findByFatura(controle).parallelStream()
                .sorted(Comparator.comparing(FinancRp::getParcela))
                .collect(Collectors.toList())));
  }

  /**
   * The table gets its own observable copy of the list, so later changes to the items do not touch
   * the list the service returned.
   */
  private void reloadParcelaList(List<FinancRp> list) {
    parcelaTable.setItems(FXCollections.observableArrayList(list));
    parcelaTable.refresh();
    recalcSaldoAndTotal(list);
  }

  /**
   * The sums run later on the JavaFX application thread, so the labels update after the current
   * event finishes. An empty list shows zero for both, and a null valorTotal or valorSaldo in any
   * row makes that addition throw.
   */
  private void recalcSaldoAndTotal(List<FinancRp> list) {
    Platform.runLater(
        () -> {
          BigDecimal valor =
              list.stream()
                  .map(a -> a.getValorTotal())
                  .reduce(BigDecimal.ZERO, (a, b) -> a.add(b));

          // Debug output to standard output only.
          System.out.println("TOTAL PARCELA:" + valor);
          parcelaTotal.setText(
              MaskFieldUtil.getBigDecimalFormated(
                  MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                  Try.ofFailable(() -> valor).orElse(BigDecimal.ZERO)));

          BigDecimal saldo =
              list.stream()
                  .map(a -> a.getValorSaldo())
                  .reduce(BigDecimal.ZERO, (a, b) -> a.add(b));

          System.out.println("SALDO PARCELA:" + saldo);
          parcelaSaldo.setText(
              MaskFieldUtil.getBigDecimalFormated(
                  MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
                  Try.ofFailable(() -> saldo).orElse(BigDecimal.ZERO)));
        });
  }

  /**
   * The previous instalment is the one whose parcela number is one less than the edited row's
   * number. The new due date is the emission date plus diasAtual, and it is accepted when there is
   * no previous instalment or when that instalment falls due on the same day or earlier. For
   * example, emission on Jan 1 with 30 days gives Jan 31, which is refused if the previous
   * instalment falls due on Feb 1.
   */
  private void recalcVencParcela(int diasAnterior, int diasAtual, FinancRp modificando) {
    FinancRp anterior =
        parcelaTable.getItems().stream()
            .filter(
                receberPagar ->
                    receberPagar.getParcela().intValue() == modificando.getParcela().intValue() - 1)
            .findFirst()
            .orElse(null);
    LocalDate vctoLocalDate = modificando.getEmissaoLocalDate().plusDays(diasAtual);

    if (anterior == null
        || (anterior.getVctoLocalDate().isBefore(vctoLocalDate))
        || (anterior.getVctoLocalDate().isEqual(vctoLocalDate))) {
      // The due date is stored both as a Date at the start of that day in the system time zone and
      // as a LocalDate. The extension date (prorrogacao) is set to the same due date.
      modificando.setVcto(Date.from(vctoLocalDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
      modificando.setVctoLocalDate(vctoLocalDate);
      modificando.setProrrogacao(modificando.getVcto());
      modificando.setDias(diasAtual);
      // The service receives the whole table so it can reorder the due dates of the other
      // instalments around this one, and its result replaces the table items.
      List<FinancRp> list =
          financRpQueryService.recalcParcelasVcto(fatDoctoCBean, parcelaTable.getItems(), modificando);
      reloadParcelaList(list);
      parcelaTable.refresh();

    } else {
      Alert alert =
          getAlert(
              AlertType.ERROR,
              "A T E N Ç Ã O!",
              "Não foi possível alterar!",
              "A data de vencimento desta parcela\n"
                  + "é menor que a parcela anterior!\n"
                  + " verifique!!!");
      // Alerts are owned by the table's window, so the table must already be in a shown scene.
      alert.initOwner(getTable().getScene().getWindow());
      alert.show();
    }
  }

  /**
   * Only shows a notice when the document's controle is zero or negative; in every other case it
   * does nothing.
   */
  private void saveParcelas() {
    if (parcelaTable.getItems() != null && getFatDoctoCBean().getControle() <= 0) {
      Alert alert =
          getAlert(
              AlertType.INFORMATION,
              "SALVAR PARCELAS",
              "ERRO",
              "Salve o lancamento antes!");
      alert.initOwner(getTable().getScene().getWindow());
      alert.show();
    }
  }

  @Override
  public void actionSave() {}

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void selectSearchPage(PageRequest pageRequest, String text) {}

  @Override
  public void actionInsert() {}

  @Override
  public Parent load() {
    // The FXML file is loaded with this object as its controller, which is how the @FXML fields
    // get filled.
    fxmlLoader =
        new FXMLLoader(
            getClass().getResource("/fat/fxml/carrinhoParcelas.fxml"));
    fxmlLoader.setController(this);
    Parent load;
    try {
      // An IOException is printed and then rethrown unchecked, so a missing or broken FXML file
      // stops the caller.
      load = fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
    return load;
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {}

  @Override
  public void selectTableRow(Object item) {
    // Stores the item in the inherited selectedTableItem field; the document listener in init
    // passes the document here.
    this.selectedTableItem = item;
  }

  @Override
  public void actionSelectedTabEdit() {}

  @Override
  public void actionSelectedTabList() {}

  @Override
  public TableView getTable() {
    // Also used as the source of the owner window for every alert in this controller.
    return parcelaTable;
  }
}
