/*
 * Drives a JavaFX screen that lists FinancRPChPd records in a paged table and searches them by
 * cheque number, by value range or by free text through FinancRPChPdQueryService. load has to run
 * before init, because init dereferences the controls that the FXML injects into this instance.
 * init then builds the text of each column and wires the search fields. Those fields' listeners
 * and event filters clear one another and call the inherited actionPesquisa. The
 * AbstractController hooks selectSearchPage and selectPage fetch a page sorted by lcto descending
 * and pass it to refreshPageDetails. Selecting a row stores its record in financRpChPdBean, and
 * equals, hashCode and toString read every field declared here.
 */
package com.zalralia.fx.financ.rp.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FinancRPChPd;
import com.zalralia.fx.AbstractController;
import com.zalralia.service.FinancRPChPdQueryService;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when it is first requested, not at context start-up, and as a
 * singleton by default, so one controller and its controls serve every use of the screen.
 */
@Component
@Lazy
public class FinancRPChPdController extends AbstractController {
  /**
   * The query service is injected by Spring. selectSearchPage and selectPage read every page of
   * records through it, and setQueryService can replace it.
   */
  @Autowired private FinancRPChPdQueryService queryService;
    @FXML Button btnInserir;
    @FXML Button btnDelete;

    /**
     * This table shows the records. getTable and getMarcaTable both return it, and init attaches
     * the inherited selection listener to its selection model.
     */
    @FXML TableView<FinancRPChPd> marcaTable;
    /**
     * Each column is injected from the FXML and gets its cell text in init, and every column shows
     * a string derived from the record rather than a raw property.
     */
    @FXML TableColumn<FinancRPChPd, String> cpfCnpjColumn;
    @FXML TableColumn<FinancRPChPd, String> nomeemitenteColumn;
    @FXML TableColumn<FinancRPChPd, String> controleCCColumn;
    @FXML TableColumn<FinancRPChPd, String> emissaoColumn;
    @FXML TableColumn<FinancRPChPd, String> vctoColumn;
    @FXML TableColumn<FinancRPChPd, String> bancoAgenciaColumn;
    @FXML TableColumn<FinancRPChPd, String> valorColumn;
    @FXML TableColumn<FinancRPChPd, String> numeroChequeColumn;
    @FXML TableColumn<FinancRPChPd, String> baixaColumn;
    @FXML TableColumn<FinancRPChPd, String> codigoNomeClienteColumn;

    @FXML TextField codigo;
    @FXML TextField descricao;
    @FXML CheckBox desativados;

    /**
     * These are the lower and upper bounds of the value search. The lower bound has to be above
     * zero before selectSearchPage uses them.
     */
    @FXML BigDecimalField textFieldValorChequeMenor;
    @FXML BigDecimalField textFieldValorChequeMaior;
    /**
     * Any non-blank text in this field makes selectSearchPage search by cheque number, ahead of
     * the value bounds and the free-text search.
     */
    @FXML TextField textFieldNrCheque;

    /**
     * The field starts as an empty record, so it holds a non-null value until selectTableRow or
     * the setter replaces it.
     */
    FinancRPChPd financRpChPdBean = new FinancRPChPd();
  BeanPathAdapter<FinancRPChPd> cadastroBeanPathAdapterPA;

    @Override
    public Parent load() {
        // The FXML is read from the classpath path shown. If the resource is absent, the loader
        // has no location and the load call below fails.
        this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/financRPChPd.fxml"));
        // Registering this instance as controller before loading lets the loader fill the @FXML
        // fields of this Spring bean instead of a separate controller object.
        this.fxmlLoader.setController(this);
        try {
          return (Parent)fxmlLoader.load();
        } catch (IOException exception) {
          exception.printStackTrace();
          throw new RuntimeException(exception);
        }
    }

    @Override
    public void actionInsert() {

    }

    @Override
    public void actionIdem() {
    }

    @Override
    public void actionSave() {

    }


    @Override
    public void deleteSelectedItem(Object selectedItem) {

    }


    @Override
    public void actionSelectedTabEdit() {
      // This only sets the inherited edited flag when the edit tab is selected, and no method in
      // this class reads or resets that flag.
      edited = true;
    }

  @Override
  public void actionSelectedTabList() {
  }

  @Override
  public void init() {

        // PropertyValueFactory finds nomeemitente by reflection on the record. If that property is
        // renamed on FinancRPChPd, the column shows empty cells at runtime instead of failing at
        // compile time.
        this.nomeemitenteColumn.setCellValueFactory(new PropertyValueFactory("nomeemitente"));
        // Text-field cells render the string and allow in-place editing only when the table itself
        // is editable.
        this.nomeemitenteColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // defaultIfBlank shows the CPF unless it is null, empty or only whitespace, in which case the
    // CNPJ is shown instead. For example, a record with a blank CPF and a filled CNPJ displays the
    // CNPJ.
    this.cpfCnpjColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(StringUtils.defaultIfBlank(cellData.getValue().getCpf(), cellData.getValue().getCnpj())));
        this.cpfCnpjColumn.setCellFactory(TextFieldTableCell.forTableColumn());

    // Each date column creates its own day/month/four-digit-year formatter per cell, with
    // zero-padded day and month, and shows an empty cell for a null date. The vcto and baixa
    // columns below follow the same rule.
    this.emissaoColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(cellData.getValue().getEmissao()!=null?new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getEmissao()):""));

    this.vctoColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(cellData.getValue().getVcto()!=null?new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getVcto()):""));
    this.baixaColumn.setCellValueFactory(
        cellData -> new SimpleStringProperty(cellData.getValue().getDatabaixa()!=null?new SimpleDateFormat("dd/MM/yyyy").format(cellData.getValue().getDatabaixa()):""));

        // The amount is formatted as currency in the JVM default locale. If formatting throws, for
        // example because the value is not a number, Try.ofFailable catches it and the cell shows
        // the plain text 0 with no currency symbol.
        this.valorColumn
                .setCellValueFactory(
                      cellData -> new SimpleStringProperty(Try.ofFailable(()->NumberFormat
                          .getCurrencyInstance()
                          .format(cellData.getValue().getValor())).orElse("0"))
            );

        // The control value is turned into text by string concatenation, and its cell uses a
        // text-field cell like the other text columns.
        this.controleCCColumn
                .setCellValueFactory(
                  cellData -> new SimpleStringProperty(cellData
                      .getValue().getFinancCcMovtoControle() + "")
                );
        this.controleCCColumn.setCellFactory(TextFieldTableCell.forTableColumn());

        // The bank and agency ids are joined with a slash, so bank 1 and agency 23 show as 1/23.
        this.bancoAgenciaColumn
                .setCellValueFactory(
                  cellData -> new SimpleStringProperty( StringUtils
                      .defaultIfBlank(cellData.getValue().getBancoId() + "","")+"/"
                    + StringUtils
                          .defaultIfBlank(cellData.getValue().getAgenciaId()+"",""))
            );

        // The cheque number column shows getDocumento directly, without any formatting.
        this.numeroChequeColumn
                .setCellValueFactory(
                  cellData -> new SimpleStringProperty(cellData.getValue().getDocumento()));
        this.numeroChequeColumn.setCellFactory(TextFieldTableCell.forTableColumn());

        // The client id is left-padded with zeros to five characters and joined to getRazaoSocial
        // with a dash, so id 42 becomes 00042 - followed by that text. An id longer than five
        // digits is kept whole. Any exception, such as one from a record with no linked cadastro,
        // is caught and yields an empty cell.
        this.codigoNomeClienteColumn
                .setCellValueFactory(
                  cellData ->  new SimpleStringProperty(
                    Try.ofFailable(
                        ()-> StringUtils
                              .leftPad(
                                  cellData.getValue().getCadCadastro().getId()+"",5,"0")
                              + " - "
                              + cellData.getValue().getCadCadastro().getRazaoSocial()
                        ).orElse("")

                  )
            );
        this.codigoNomeClienteColumn.setCellFactory(TextFieldTableCell.forTableColumn());

        // Row selection changes go to the listener inherited from AbstractController. The table
        // must already have been injected by load, or this line throws.
        this.getTable().getSelectionModel().selectedItemProperty()
                .addListener(this.tableRowSelectionChanged);

        setUpTextFieldBindings();
        setUpTextFieldsMasks();

        // Toggling the checkbox reloads the list. selectPage and the free-text branch of
        // selectSearchPage pass the checkbox state to the query service, so the reloaded page
        // reflects it.
        desativados.selectedProperty().addListener((observable, oldValue, newValue)->{
          this.actionRefreshList();
        });

    // Pressing Enter in the free-text field resets the lower value bound to zero and clears the
    // cheque number, so selectSearchPage falls through to the free-text search. If resetting the
    // bound changes its value, its number listener fires and runs a search of its own before this
    // one.
    textFieldPesquisa.setOnAction(evt -> {
      textFieldValorChequeMenor.setNumber(BigDecimal.ZERO);
      textFieldNrCheque.setText("");
      textFieldNrCheque.requestFocus();
      actionPesquisa();
    });

    // Pressing Enter in the cheque field copies the number into the free-text field and searches.
    // Because the cheque field is non-blank, selectSearchPage takes the cheque-number branch,
    // which empties the free-text field again.
    textFieldNrCheque.setOnAction(evt -> {
      textFieldValorChequeMenor.setNumber(BigDecimal.ZERO);
      System.out.println(textFieldNrCheque.getText());
      textFieldPesquisa.setText(textFieldNrCheque.getText());
      actionPesquisa();
    });

    // On Enter in the lower bound field, the cheque number is cleared so that the value bound
    // decides the search instead of leftover cheque text.
    textFieldValorChequeMenor.addEventFilter(ActionEvent.ACTION, evt -> {
      textFieldNrCheque.setText("");
      actionPesquisa();
    });

    // The upper bound follows the lower bound and can never go below it
    textFieldValorChequeMenor.setMinValue(BigDecimal.ZERO);
    // When the lower bound rises above zero, the cheque field is cleared and the free-text field
    // is set to 1 before searching. Typing 100 also sets the upper field to 100, which fires the
    // upper listener and its own search first. pesquisaValor therefore receives the range 100 to
    // 100 until the user raises the upper bound.
    textFieldValorChequeMenor.numberProperty().addListener((observable, oldValue, newValue)->{
      textFieldValorChequeMaior.setMinValue(newValue);
      textFieldValorChequeMaior.setNumber(newValue);
      if (newValue != null && newValue.compareTo(BigDecimal.ZERO)>0){
        textFieldNrCheque.setText("");
        textFieldPesquisa.setText("1");
      }
      actionPesquisa();
    });
    // A change to the upper bound clears the same fields when it is above zero and then searches
    // again. An upper bound alone does not select the value search, because selectSearchPage
    // checks only the lower bound.
    textFieldValorChequeMaior.numberProperty().addListener((observable, oldValue, newValue)->{
      if (newValue != null && newValue.compareTo(BigDecimal.ZERO)>0){
        textFieldNrCheque.setText("");
        textFieldPesquisa.setText("1");
      }
      actionPesquisa();
    });

    // Pressing Enter in the upper bound field clears the cheque number, puts 1 in the free-text
    // field and searches.
    textFieldValorChequeMaior.addEventFilter(ActionEvent.ACTION, evt -> {
      textFieldNrCheque.setText("");
      textFieldPesquisa.setText("1");
      actionPesquisa();
    });

    // This is a second ACTION filter on the lower bound field. Both filters run on the same Enter
    // and each one calls actionPesquisa; this one also moves focus to the upper bound field.
    textFieldValorChequeMenor.addEventFilter(ActionEvent.ACTION, evt -> {
      textFieldPesquisa.setText("1");
      textFieldNrCheque.setText("");
      textFieldValorChequeMaior.requestFocus();
      actionPesquisa();
    });

  }

  private void setUpTextFieldsMasks() {

    }

    private void setUpTextFieldBindings() {
    }

    @Override
    public void selectTableRow(Object object) {
        // A null selection is ignored. Any other object is cast to FinancRPChPd, so an object of
        // another type throws ClassCastException.
        if (object != null) {
            this.setFinancRpChPdBean((FinancRPChPd) object);
        }
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
      // Only the page number of the incoming request is kept: the size is fixed at 25 and results
      // are sorted by lcto descending. For example, a request for page 3 with size 50 becomes page
      // 3 with size 25.
      PageRequest pageRequest1 =
          PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.DESC, "lcto");
      Page<FinancRPChPd> returnment=null;

      // Cheque number takes precedence, then the value range, then the free-text search
      if (StringUtils.isNotBlank(this.textFieldNrCheque.getText())) {
        // The free-text field is emptied whenever the cheque branch or the value branch runs.
        this.textFieldPesquisa.setText("");
        returnment = this.queryService.pesquisaNrCheque(this.textFieldNrCheque.getText(), pageRequest1);
      } else
      if (Try.ofFailable(()->ObjectUtils.defaultIfNull(this.textFieldValorChequeMenor.getNumber(), BigDecimal.ZERO)).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) > 0){
        this.textFieldPesquisa.setText("");
        returnment = this.queryService.pesquisaValor(this.textFieldValorChequeMenor.getNumber(), this.textFieldValorChequeMaior.getNumber() , pageRequest1);
      } else{
        // Otherwise the given search text and the checkbox state go to pesquisa, and this is the
        // only branch of this method that uses the checkbox.
        returnment = this.queryService.pesquisa(search, this.desativados.isSelected(), pageRequest1);
      }

      // The page from whichever branch ran is handed to the inherited refreshPageDetails.
      this.refreshPageDetails(returnment);
    }

    @Override
    public void selectPage(PageRequest pageRequest) {
        // The unfiltered listing also keeps only the page number, but with a fixed size of 50. So
        // page 1 here and page 1 of a search cover different numbers of records.
        PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.DESC, "lcto");
        Page<FinancRPChPd> returnment = this.queryService.lista(pageRequest1, this.desativados.isSelected());
        this.refreshPageDetails(returnment);
    }

    @Override
    public TableView<FinancRPChPd> getTable() {
        // This returns the same table as getMarcaTable, and the inherited code reaches the table
        // through this override.
        return marcaTable;
    }

  /**
   * The plain accessors below expose the injected service and controls, and equals, hashCode and
   * toString read every field through them.
   */
  public FinancRPChPdQueryService getQueryService() {
    return this.queryService;
  }

  @Override
  public Button getBtnInserir() {
    return this.btnInserir;
  }

  @Override
  public Button getBtnDelete() {
    return this.btnDelete;
  }

  public TableView<FinancRPChPd> getMarcaTable() {
    return this.marcaTable;
  }

  public TableColumn<FinancRPChPd, String> getCpfCnpjColumn() {
    return this.cpfCnpjColumn;
  }

  public TableColumn<FinancRPChPd, String> getNomeemitenteColumn() {
    return this.nomeemitenteColumn;
  }

  public TableColumn<FinancRPChPd, String> getControleCCColumn() {
    return this.controleCCColumn;
  }

  public TableColumn<FinancRPChPd, String> getEmissaoColumn() {
    return this.emissaoColumn;
  }

  public TableColumn<FinancRPChPd, String> getVctoColumn() {
    return this.vctoColumn;
  }

  public TableColumn<FinancRPChPd, String> getBancoAgenciaColumn() {
    return this.bancoAgenciaColumn;
  }

  public TableColumn<FinancRPChPd, String> getValorColumn() {
    return this.valorColumn;
  }

  public TableColumn<FinancRPChPd, String> getNumeroChequeColumn() {
    return this.numeroChequeColumn;
  }

  public TableColumn<FinancRPChPd, String> getBaixaColumn() {
    return this.baixaColumn;
  }

  public TableColumn<FinancRPChPd, String> getCodigoNomeClienteColumn() {
    return this.codigoNomeClienteColumn;
  }

  public TextField getCodigo() {
    return this.codigo;
  }

  public TextField getDescricao() {
    return this.descricao;
  }

  public CheckBox getDesativados() {
    return this.desativados;
  }

  public BigDecimalField getTextFieldValorChequeMenor() {
    return this.textFieldValorChequeMenor;
  }

  public BigDecimalField getTextFieldValorChequeMaior() {
    return this.textFieldValorChequeMaior;
  }

  public TextField getTextFieldNrCheque() {
    return this.textFieldNrCheque;
  }

  public FinancRPChPd getFinancRpChPdBean() {
    // This returns the record stored by the last selectTableRow or setter call, or the initial
    // empty record if neither has run.
    return this.financRpChPdBean;
  }

  public BeanPathAdapter<FinancRPChPd> getCadastroBeanPathAdapterPA() {
    return this.cadastroBeanPathAdapterPA;
  }

  /**
   * Replacing the service makes every later search and listing use the new one.
   */
  public void setQueryService(final FinancRPChPdQueryService queryService) {
    this.queryService = queryService;
  }

  @Override
  public void setBtnInserir(final Button btnInserir) {
    this.btnInserir = btnInserir;
  }

  @Override
  public void setBtnDelete(final Button btnDelete) {
    this.btnDelete = btnDelete;
  }

  public void setMarcaTable(final TableView<FinancRPChPd> marcaTable) {
    this.marcaTable = marcaTable;
  }

  public void setCpfCnpjColumn(final TableColumn<FinancRPChPd, String> cpfCnpjColumn) {
    this.cpfCnpjColumn = cpfCnpjColumn;
  }

  public void setNomeemitenteColumn(final TableColumn<FinancRPChPd, String> nomeemitenteColumn) {
    this.nomeemitenteColumn = nomeemitenteColumn;
  }

  public void setControleCCColumn(final TableColumn<FinancRPChPd, String> controleCCColumn) {
    this.controleCCColumn = controleCCColumn;
  }

  public void setEmissaoColumn(final TableColumn<FinancRPChPd, String> emissaoColumn) {
    this.emissaoColumn = emissaoColumn;
  }

  public void setVctoColumn(final TableColumn<FinancRPChPd, String> vctoColumn) {
    this.vctoColumn = vctoColumn;
  }

  public void setBancoAgenciaColumn(final TableColumn<FinancRPChPd, String> bancoAgenciaColumn) {
    this.bancoAgenciaColumn = bancoAgenciaColumn;
  }

  public void setValorColumn(final TableColumn<FinancRPChPd, String> valorColumn) {
    this.valorColumn = valorColumn;
  }

  public void setNumeroChequeColumn(final TableColumn<FinancRPChPd, String> numeroChequeColumn) {
    this.numeroChequeColumn = numeroChequeColumn;
  }

  public void setBaixaColumn(final TableColumn<FinancRPChPd, String> baixaColumn) {
    this.baixaColumn = baixaColumn;
  }

  public void setCodigoNomeClienteColumn(final TableColumn<FinancRPChPd, String> codigoNomeClienteColumn) {
    this.codigoNomeClienteColumn = codigoNomeClienteColumn;
  }

  public void setCodigo(final TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(final TextField descricao) {
    this.descricao = descricao;
  }

  public void setDesativados(final CheckBox desativados) {
    this.desativados = desativados;
  }

  public void setTextFieldValorChequeMenor(final BigDecimalField textFieldValorChequeMenor) {
    this.textFieldValorChequeMenor = textFieldValorChequeMenor;
  }

  public void setTextFieldValorChequeMaior(final BigDecimalField textFieldValorChequeMaior) {
    this.textFieldValorChequeMaior = textFieldValorChequeMaior;
  }

  public void setTextFieldNrCheque(final TextField textFieldNrCheque) {
    this.textFieldNrCheque = textFieldNrCheque;
  }

  public void setFinancRpChPdBean(final FinancRPChPd financRpChPdBean) {
    // Replacing the record also changes the results of equals and hashCode, since both include
    // this field.
    this.financRpChPdBean = financRpChPdBean;
  }

  public void setCadastroBeanPathAdapterPA(final BeanPathAdapter<FinancRPChPd> cadastroBeanPathAdapterPA) {
    this.cadastroBeanPathAdapterPA = cadastroBeanPathAdapterPA;
  }

  @Override
  public boolean equals(final Object o) {
    // equals compares every field declared in this class through its getter and treats two nulls
    // as equal. Fields inherited from AbstractController, such as the edited flag, take no part.
    if (o == this) return true;
    if (!(o instanceof FinancRPChPdController)) return false;
    final FinancRPChPdController other = (FinancRPChPdController) o;
    // Asking the other object's canEqual keeps the test symmetric when a subclass overrides
    // canEqual to refuse instances of this class.
    if (!other.canEqual(this)) return false;
    final Object this$queryService = this.getQueryService();
        final Object other$queryService = other.getQueryService();
        if (this$queryService == null ? other$queryService != null : !this$queryService.equals(other$queryService))
            return false;
        // Buttons, tables, columns and fields use JavaFX's identity-based equals, so two
        // controllers are equal only when they share the same control instances.
        final Object this$btnInserir = this.getBtnInserir();
        final Object other$btnInserir = other.getBtnInserir();
        if (this$btnInserir == null ? other$btnInserir != null : !this$btnInserir.equals(other$btnInserir))
            return false;
        final Object this$btnDelete = this.getBtnDelete();
        final Object other$btnDelete = other.getBtnDelete();
        if (this$btnDelete == null ? other$btnDelete != null : !this$btnDelete.equals(other$btnDelete)) return false;
        final Object this$marcaTable = this.getMarcaTable();
        final Object other$marcaTable = other.getMarcaTable();
        if (this$marcaTable == null ? other$marcaTable != null : !this$marcaTable.equals(other$marcaTable))
            return false;
        final Object this$cpfCnpjColumn = this.getCpfCnpjColumn();
        final Object other$cpfCnpjColumn = other.getCpfCnpjColumn();
        if (this$cpfCnpjColumn == null ? other$cpfCnpjColumn != null : !this$cpfCnpjColumn.equals(other$cpfCnpjColumn))
            return false;
        final Object this$nomeemitenteColumn = this.getNomeemitenteColumn();
        final Object other$nomeemitenteColumn = other.getNomeemitenteColumn();
        if (this$nomeemitenteColumn == null ? other$nomeemitenteColumn != null : !this$nomeemitenteColumn.equals(other$nomeemitenteColumn))
            return false;
        final Object this$controleCCColumn = this.getControleCCColumn();
        final Object other$controleCCColumn = other.getControleCCColumn();
        if (this$controleCCColumn == null ? other$controleCCColumn != null : !this$controleCCColumn.equals(other$controleCCColumn))
            return false;
        final Object this$emissaoColumn = this.getEmissaoColumn();
        final Object other$emissaoColumn = other.getEmissaoColumn();
        if (this$emissaoColumn == null ? other$emissaoColumn != null : !this$emissaoColumn.equals(other$emissaoColumn))
            return false;
        final Object this$vctoColumn = this.getVctoColumn();
        final Object other$vctoColumn = other.getVctoColumn();
        if (this$vctoColumn == null ? other$vctoColumn != null : !this$vctoColumn.equals(other$vctoColumn))
            return false;
        final Object this$bancoAgenciaColumn = this.getBancoAgenciaColumn();
        final Object other$bancoAgenciaColumn = other.getBancoAgenciaColumn();
        if (this$bancoAgenciaColumn == null ? other$bancoAgenciaColumn != null : !this$bancoAgenciaColumn.equals(other$bancoAgenciaColumn))
            return false;
        final Object this$valorColumn = this.getValorColumn();
        final Object other$valorColumn = other.getValorColumn();
        if (this$valorColumn == null ? other$valorColumn != null : !this$valorColumn.equals(other$valorColumn))
            return false;
        final Object this$numeroChequeColumn = this.getNumeroChequeColumn();
        final Object other$numeroChequeColumn = other.getNumeroChequeColumn();
        if (this$numeroChequeColumn == null ? other$numeroChequeColumn != null : !this$numeroChequeColumn.equals(other$numeroChequeColumn))
            return false;
        final Object this$baixaColumn = this.getBaixaColumn();
        final Object other$baixaColumn = other.getBaixaColumn();
        if (this$baixaColumn == null ? other$baixaColumn != null : !this$baixaColumn.equals(other$baixaColumn))
            return false;
        final Object this$codigoNomeClienteColumn = this.getCodigoNomeClienteColumn();
        final Object other$codigoNomeClienteColumn = other.getCodigoNomeClienteColumn();
        if (this$codigoNomeClienteColumn == null ? other$codigoNomeClienteColumn != null : !this$codigoNomeClienteColumn.equals(other$codigoNomeClienteColumn))
            return false;
        final Object this$codigo = this.getCodigo();
        final Object other$codigo = other.getCodigo();
        if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
        final Object this$descricao = this.getDescricao();
        final Object other$descricao = other.getDescricao();
        if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao)) return false;
        final Object this$desativados = this.getDesativados();
        final Object other$desativados = other.getDesativados();
        if (this$desativados == null ? other$desativados != null : !this$desativados.equals(other$desativados))
            return false;
        final Object this$textFieldValorChequeMenor = this.getTextFieldValorChequeMenor();
        final Object other$textFieldValorChequeMenor = other.getTextFieldValorChequeMenor();
        if (this$textFieldValorChequeMenor == null ? other$textFieldValorChequeMenor != null : !this$textFieldValorChequeMenor.equals(other$textFieldValorChequeMenor))
            return false;
        final Object this$textFieldValorChequeMaior = this.getTextFieldValorChequeMaior();
        final Object other$textFieldValorChequeMaior = other.getTextFieldValorChequeMaior();
        if (this$textFieldValorChequeMaior == null ? other$textFieldValorChequeMaior != null : !this$textFieldValorChequeMaior.equals(other$textFieldValorChequeMaior))
            return false;
        final Object this$textFieldNrCheque = this.getTextFieldNrCheque();
        final Object other$textFieldNrCheque = other.getTextFieldNrCheque();
        if (this$textFieldNrCheque == null ? other$textFieldNrCheque != null : !this$textFieldNrCheque.equals(other$textFieldNrCheque))
            return false;
        final Object this$financRpChPdBean = this.getFinancRpChPdBean();
        final Object other$financRpChPdBean = other.getFinancRpChPdBean();
        if (this$financRpChPdBean == null ? other$financRpChPdBean != null : !this$financRpChPdBean.equals(other$financRpChPdBean))
            return false;
        final Object this$cadastroBeanPathAdapterPA = this.getCadastroBeanPathAdapterPA();
        final Object other$cadastroBeanPathAdapterPA = other.getCadastroBeanPathAdapterPA();
        if (this$cadastroBeanPathAdapterPA == null ? other$cadastroBeanPathAdapterPA != null : !this$cadastroBeanPathAdapterPA.equals(other$cadastroBeanPathAdapterPA))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        // Any instance of this class or of a subclass is accepted here; a subclass that adds
        // fields would override this method to narrow it.
        return other instanceof FinancRPChPdController;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, or plus 43 for null. With a null
        // service the first step gives 1*59+43 = 102, and a null btnInserir then gives 102*59+43 =
        // 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $queryService = this.getQueryService();
        result = result * PRIME + ($queryService == null ? 43 : $queryService.hashCode());
        final Object $btnInserir = this.getBtnInserir();
        result = result * PRIME + ($btnInserir == null ? 43 : $btnInserir.hashCode());
        final Object $btnDelete = this.getBtnDelete();
        result = result * PRIME + ($btnDelete == null ? 43 : $btnDelete.hashCode());
        final Object $marcaTable = this.getMarcaTable();
        result = result * PRIME + ($marcaTable == null ? 43 : $marcaTable.hashCode());
        final Object $cpfCnpjColumn = this.getCpfCnpjColumn();
        result = result * PRIME + ($cpfCnpjColumn == null ? 43 : $cpfCnpjColumn.hashCode());
        final Object $nomeemitenteColumn = this.getNomeemitenteColumn();
        result = result * PRIME + ($nomeemitenteColumn == null ? 43 : $nomeemitenteColumn.hashCode());
        final Object $controleCCColumn = this.getControleCCColumn();
        result = result * PRIME + ($controleCCColumn == null ? 43 : $controleCCColumn.hashCode());
        final Object $emissaoColumn = this.getEmissaoColumn();
        result = result * PRIME + ($emissaoColumn == null ? 43 : $emissaoColumn.hashCode());
        final Object $vctoColumn = this.getVctoColumn();
        result = result * PRIME + ($vctoColumn == null ? 43 : $vctoColumn.hashCode());
        final Object $bancoAgenciaColumn = this.getBancoAgenciaColumn();
        result = result * PRIME + ($bancoAgenciaColumn == null ? 43 : $bancoAgenciaColumn.hashCode());
        final Object $valorColumn = this.getValorColumn();
        result = result * PRIME + ($valorColumn == null ? 43 : $valorColumn.hashCode());
        final Object $numeroChequeColumn = this.getNumeroChequeColumn();
        result = result * PRIME + ($numeroChequeColumn == null ? 43 : $numeroChequeColumn.hashCode());
        final Object $baixaColumn = this.getBaixaColumn();
        result = result * PRIME + ($baixaColumn == null ? 43 : $baixaColumn.hashCode());
        final Object $codigoNomeClienteColumn = this.getCodigoNomeClienteColumn();
        result = result * PRIME + ($codigoNomeClienteColumn == null ? 43 : $codigoNomeClienteColumn.hashCode());
        final Object $codigo = this.getCodigo();
        result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
        final Object $descricao = this.getDescricao();
        result = result * PRIME + ($descricao == null ? 43 : $descricao.hashCode());
        final Object $desativados = this.getDesativados();
        result = result * PRIME + ($desativados == null ? 43 : $desativados.hashCode());
        final Object $textFieldValorChequeMenor = this.getTextFieldValorChequeMenor();
        result = result * PRIME + ($textFieldValorChequeMenor == null ? 43 : $textFieldValorChequeMenor.hashCode());
        final Object $textFieldValorChequeMaior = this.getTextFieldValorChequeMaior();
        result = result * PRIME + ($textFieldValorChequeMaior == null ? 43 : $textFieldValorChequeMaior.hashCode());
        final Object $textFieldNrCheque = this.getTextFieldNrCheque();
        result = result * PRIME + ($textFieldNrCheque == null ? 43 : $textFieldNrCheque.hashCode());
        // The hash includes mutable fields, so it stays stable only while selectTableRow and the
        // setters leave those fields unchanged.
        final Object $financRpChPdBean = this.getFinancRpChPdBean();
        result = result * PRIME + ($financRpChPdBean == null ? 43 : $financRpChPdBean.hashCode());
        final Object $cadastroBeanPathAdapterPA = this.getCadastroBeanPathAdapterPA();
        result = result * PRIME + ($cadastroBeanPathAdapterPA == null ? 43 : $cadastroBeanPathAdapterPA.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The text is built from every field's own toString, so it includes each control's
        // description and the selected record's toString.
        return "FinancRPChPdController(queryService=" + this.getQueryService() + ", btnInserir=" + this.getBtnInserir() + ", btnDelete=" + this.getBtnDelete() + ", marcaTable=" + this.getMarcaTable() + ", cpfCnpjColumn=" + this.getCpfCnpjColumn() + ", nomeemitenteColumn=" + this.getNomeemitenteColumn() + ", controleCCColumn=" + this.getControleCCColumn() + ", emissaoColumn=" + this.getEmissaoColumn() + ", vctoColumn=" + this.getVctoColumn() + ", bancoAgenciaColumn=" + this.getBancoAgenciaColumn() + ", valorColumn=" + this.getValorColumn() + ", numeroChequeColumn=" + this.getNumeroChequeColumn() + ", baixaColumn=" + this.getBaixaColumn() + ", codigoNomeClienteColumn=" + this.getCodigoNomeClienteColumn() + ", codigo=" + this.getCodigo() + ", descricao=" + this.getDescricao() + ", desativados=" + this.getDesativados() + ", textFieldValorChequeMenor=" + this.getTextFieldValorChequeMenor() + ", textFieldValorChequeMaior=" + this.getTextFieldValorChequeMaior() + ", textFieldNrCheque=" + this.getTextFieldNrCheque() + ", financRpChPdBean=" + this.getFinancRpChPdBean() + ", cadastroBeanPathAdapterPA=" + this.getCadastroBeanPathAdapterPA() + ")";
    }
}
