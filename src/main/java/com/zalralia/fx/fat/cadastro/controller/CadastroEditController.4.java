package com.zalralia.fx.fat.cadastro.controller;

import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastro;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastroSituacaoCadastral;
import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupGrupo;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.CadCadastroAnexoQueryService;
import com.zalralia.service.CadCadastroContatoQueryService;
import com.zalralia.service.CadCadastroEnderecoQueryService;
import com.zalralia.service.CadCadastroGrupoQueryService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadCadastroVendedorQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FinancAnaliseCreditoService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TableView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Edit screen for a single CadCadastro. It is lazy, so its services and view are created only when
 * the screen is first needed.
 */
@Component
@Lazy
public class CadastroEditController extends AbstractController {

  /**
   * Rows per page for every paged child list loaded in loadCadastro.
   */
  private int pageSize = 17;

  @FXML private Button btnSave;

  @FXML private LocalDateTextField dataNasc;
  @FXML private LocalDateTextField dataCadastro;

  private LookupCidade lookupCidade;

  private LookupGrupo lookupGrupo;
  @Inject
  @Qualifier("consultaCNPJLookupControllerCadCadastro")
  private ConsultaCNPJLookupController consultaCNPJLookupController;

  @Lazy @Inject CadCadastroQueryService cadCadastroQueryService;
  @Lazy @Inject CadMunQueryService cadMunQueryService;
  @Lazy @Inject CadCadastroGrupoQueryService cadCadastroGrupoQueryService;
  @Lazy @Inject CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService;

  @Lazy @Inject CadCadastroContatoQueryService cadCadastroContatoQueryService;

  @Inject @Lazy CadCadastroVendedorQueryService cadCadastroVendedorQueryService;
  @Lazy @Inject CadCadastroAnexoQueryService cadCadastroAnexoQueryService;

  @Lazy @Inject FinancAnaliseCreditoService financAnaliseCreditoService;

  @Lazy @Inject FatListaPrecoQueryService fatListaPrecoQueryService;

  @Lazy @Inject FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;

  @Lazy @Inject FatCondPgQueryService fatCondPgQueryService;

  private void reloadWithSearch(
      NFRetornoConsultaCadastro consultaCadastro, ReceitaWSRetorno receitaWSRetorno) {
    Alert alert =
        super.getAlert(
            Alert.AlertType.CONFIRMATION,
            "Pesquisa de CNPJ ",
            "Atenção!",
            "Deseja sobreescrever os dados do cadastro\n e fechar a janela de pesquisa?");

    alert.initModality(Modality.APPLICATION_MODAL);
    // The search window owns the dialog, so the confirmation opens over it rather than over the
    // edit form.
    alert.initOwner(consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow());

    // Nothing is overwritten and the search window stays open unless the user answers YES; any
    // other button leaves the form as it was.
    if (alert.showAndWait().get() == ButtonType.YES) {

      // The SEFAZ consultation is used only when the whole chain is non-null and has at least one
      // situação cadastral.
      if (consultaCadastro != null
          && consultaCadastro.getDados() != null
          && consultaCadastro.getDados().getSituacaoCadastral() != null
          && consultaCadastro.getDados().getSituacaoCadastral().size() > 0) {
        // Only the first situação cadastral is applied.
        NFRetornoConsultaCadastroSituacaoCadastral retorno =
            consultaCadastro.getDados().getSituacaoCadastral().stream()
                .findFirst()
                .orElse(consultaCadastro.getDados().getSituacaoCadastral().get(0));
        // abbreviate counts the "..." in the limit, so a 130-character name becomes its first 117
        // characters plus "...", 120 in total.
        getRazaoSocial().setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 120));

        // When there is no nome fantasia, the razão social is used instead, cut to 60 characters.
        if (StringUtils.isNotBlank(retorno.getNomeFantasia())) {
          getNomeFantasia().setText(StringUtils.abbreviate(retorno.getNomeFantasia(), 60));
        } else {
          getNomeFantasia().setText(StringUtils.abbreviate(retorno.getRazaoSocial(), 60));
        }
        getInscEstadual().setText(retorno.getInscricaoEstadual());

        // Address fields are filled from SEFAZ only when the stored address is blank, so an
        // address already on the record is kept.
        if (StringUtils.isBlank(cadCadastroBeanPA.getBean().getEndereco())) {
          getEndereco().setText(StringUtils.abbreviate(retorno.getEndereco().getLogradouro(), 60));
          getNr().setText(retorno.getEndereco().getNumero());
          getBairro().setText(StringUtils.abbreviate(retorno.getEndereco().getBairro(), 60));
          // The CEP goes through the mask #####-###, so eight digits such as 12345678 are meant to
          // show as 12345-678.
          getCep()
              .setText(infokaw.format("#####-###", retorno.getEndereco().getCep()));
          getComplemento().setText(StringUtils.abbreviate(retorno.getEndereco().getComplemento(), 60));
        }

        // The start-of-activity date becomes a Date at midnight in the system default zone.
        cadCadastroBeanPA
            .getBean()
            .setDataCadastro(
                Date.from(
                    retorno
                        .getDataInicioAtividade()
                        .atStartOfDay(ZoneId.systemDefault())
                        .toInstant()));
        getDataNasc().setLocalDate(retorno.getDataInicioAtividade());
      }

      // This block runs after the SEFAZ block. Where both sources return a value, the ReceitaWS
      // value replaces the SEFAZ one, but only for fields it returns non-blank.
      if (receitaWSRetorno != null) {
        getRazaoSocial().setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 120));

        if (StringUtils.isNotBlank(receitaWSRetorno.getFantasia())) {
          getNomeFantasia().setText(StringUtils.abbreviate(receitaWSRetorno.getFantasia(), 60));
        } else {
          getNomeFantasia().setText(StringUtils.abbreviate(receitaWSRetorno.getNome(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getLogradouro()))) {
          getEndereco().setText(StringUtils.abbreviate(receitaWSRetorno.getLogradouro(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getNumero()))) {
          getNr().setText(StringUtils.abbreviate(receitaWSRetorno.getNumero(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getBairro()))) {
          getBairro().setText(StringUtils.abbreviate(receitaWSRetorno.getBairro(), 60));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getCep()))) {
          // Only the digits are kept before masking, so "12.345-678" becomes 12345678 and then
          // 12345-678.
          getCep().setText(
              infokaw.format(
                "#####-###",
                  StringUtils.getDigits(receitaWSRetorno.getCep())));
        }

        if (StringUtils.isNotBlank((receitaWSRetorno.getComplemento()))) {
          getComplemento().setText(StringUtils.abbreviate(receitaWSRetorno.getComplemento(), 60));
        }

        // The e-mail is filled only when the record has none, so an existing address is never
        // replaced.
        if (StringUtils.isBlank(cadCadastroBeanPA.getBean().getEmail())) {
          getEmail().setText(StringUtils.abbreviate(receitaWSRetorno.getEmail(), 120));
        }

        // The opening date is passed through limpaString and parsed as ddMMyyyy, for example
        // 01022003. A ParseException is only printed, and the bean's dataNasc and the date field
        // keep their previous values.
        try {
          cadCadastroBeanPA
              .getBean()
              .setDataNasc(
                  infokaw.StringtoDate(
                      infokaw.limpaString(receitaWSRetorno.getAbertura()), "ddMMyyyy"));

          if (cadCadastroBeanPA.getBean().getDataNasc() != null)
            getDataNasc()
                .setLocalDate(
                    cadCadastroBeanPA
                        .getBean()
                        .getDataNasc()
                        .toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // The phone text is split on '/'. Positions 0 to 3 go to telefone1, telefone2, fax and
        // celular, and any further pieces are ignored. A blank piece leaves its field unchanged
        // without shifting the later ones.
        if (StringUtils.isNotBlank(receitaWSRetorno.getTelefone())) {
          List<String> fones =
              Arrays.asList(StringUtils.split(receitaWSRetorno.getTelefone(), '/'));
          for (int i = 0; i < fones.size(); i++) {
            if (StringUtils.isNotBlank(fones.get(i))) {
              if (i == 0) {
                // Spaces are removed and the rest is read as a long, which drops leading zeros.
                // For example, "011 3333 4444" becomes 1133334444 before the (##) #####-#### mask
                // is applied.
                getTelefone1().setText(infokaw.format("(##) #####-####",
                        String.valueOf(Long.parseLong(
                                infokaw.limpaString(StringUtils.replaceChars(fones
                                .get(i).trim()," ", ""))))));
              }
              if (i == 1) {
                getTelefone2().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
              if (i == 2) {
                getFax().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
              if (i == 3) {
                getCelular().setText(infokaw.format("(##) #####-####",
                                String.valueOf(Long.parseLong(
                                        infokaw.limpaString(StringUtils.replaceChars(fones
                                                .get(i).trim()," ", ""))))));
              }
            }
          }
        }
      }
      ((Stage) consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow())
          .addEventHandler(
              WindowEvent.WINDOW_HIDDEN,
              eas -> _lambda$reloadWithSearch$58(eas));
      ((Stage) consultaCNPJLookupController.getBtnLookupSelect().getScene().getWindow()).close();
    }
  }

  @FXML
  public void actionConsultaCadastro() {

    // The lookup is given the record's CNPJ, then cleared and reset, before the search starts.
    consultaCNPJLookupController.setCnpjPadrao(
        cadCadastroBeanPA.getBean().getInscricaoFederal()
        );
    consultaCNPJLookupController.actionLimpar();
    consultaCNPJLookupController.setCnpj();
    // The search runs on its own thread, so showModal can open the window while the query is still
    // running.
    new Thread(() -> consultaCNPJLookupController.actionPesquisa()).start();
    super.showModal(
        (Parent) consultaCNPJLookupController.getFxmlLoader().getRoot(),
        "Consulta CNPJ!",
        btnSave.getScene().getWindow());
  }

  @Override
  public void actionSave() {}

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
    // The FXML is loaded with this instance as controller, so the @FXML fields are injected. A
    // load failure is rethrown as unchecked.
    fxmlLoader = new FXMLLoader(getClass().getResource("/cad/fxml/cadastroEdit.fxml"));
    fxmlLoader.setController(this);

    try {
      return (Parent) fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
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

  /**
   * Passes null on to the Optional overload when getOne returns nothing.
   */
  public void loadCadastro(int cadastroId) {
    loadCadastro(Optional.ofNullable(cadCadastroQueryService.getOne(cadastroId)));
  }

  /**
   * Requires a present Optional, because every step calls get(). Each lookup is wrapped in Try, so
   * a failing query or missing link falls back to the orElse value instead of stopping the load.
   */
  public void loadCadastro(Optional<CadCadastro> cadastro) {
    cadCadastroBeanPA.setBean(cadastro.get());

    this.setCadCadastroBean(cadastro.get());

    lookupGrupo.reloadGrupoLookupControllerDetails(
        Try.ofFailable(
                () -> cadCadastroGrupoQueryService.get(cadCadastroBeanPA.getBean().getCadCadastroGrupo().getId()))
            .orElse(null));

    lookupCidade.reloadCidadeLookupControllerDetails(
        Try.ofFailable(() -> cadMunQueryService.get(cadCadastroBeanPA.getBean().getCadMun().getId()))
            .orElse(null));

    // Child tables are replaced, not merged, and refreshed so the rows of the previous record
    // disappear.
    this.tableEnderecoCob.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroEnderecoQueryService.getEnderecos(cadastro.get())))
            .orElse(null));
    this.tableEnderecoCob.refresh();

    this.tableVendedor.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroVendedorQueryService.getVendedores(cadastro.get())))
            .orElse(null));
    this.tableVendedor.refresh();

    this.tableAnexo.setItems(
        Try.ofFailable(
                () ->
                    FXCollections.observableArrayList(
                        cadCadastroAnexoQueryService.lista(cadastro.get())))
            .orElse(null));
    this.tableAnexo.refresh();

    // Dates are converted from epoch milliseconds in the system default zone. A null date leaves
    // the field empty through the Try fallback.
    this.dataNasc.setLocalDate(
        Try.ofFailable(
                () ->
                    Instant.ofEpochMilli(cadastro.get().getDataNasc().getTime())
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate())
            .orElse(null));
    this.dataCadastro.setLocalDate(
        Try.ofFailable(
                () ->
                    Instant.ofEpochMilli(cadastro.get().getDataCadastro().getTime())
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate())
            .orElse(null));

    // The price list is resolved on the bean first, and the combo then selects that same object.
    cadCadastroBeanPA
        .getBean()
        .setFatListaPreco(
            Try.ofFailable(() -> fatListaPrecoQueryService.getOne(cadastro.get().getFatListapreId()))
                .orElse(null));
    this.listaPrecoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatListaPreco());

    // The table is looked up by the price-list id together with the tabela value. Both the
    // Optional and Try fall back to null.
    cadCadastroBeanPA
        .getBean()
        .setFatListaPrecoTabela(
            Try.ofFailable(
                    () ->
                        fatListaPrecoTabelaQueryService
                            .findById(
                                cadastro.get().getFatListapreId(),
                                cadastro.get().getFatListapreTabelaTabela())
                            .orElse(null))
                .orElse(null));
    this.tabelaPrecoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatListaPrecoTabela());

    cadCadastroBeanPA
        .getBean()
        .setFatCondPg(
            Try.ofFailable(
                    () -> fatCondPgQueryService.findById(cadastro.get().getFatCondpgId()).orElse(null))
                .orElse(null));
    this.condicaoPgtoCbx.getSelectionModel().select(cadCadastroBeanPA.getBean().getFatCondPg());

    System.out.println("LISTA PRE:" + cadastro.get().getFatListapreId());
    // Every paged child list starts at page 0 with pageSize rows.
    loadContatos(PageRequest.of(0, this.pageSize));
    loadOcorrencias(PageRequest.of(0, this.pageSize));
    loadMovimentacao(PageRequest.of(0, this.pageSize));

    // The credit analysis is replaced on every load. When none exists, all labels are reset so
    // values from the previous record do not stay visible.
    financAnaliseCredito =
        financAnaliseCreditoService.getByCadastro(cadCadastroBeanPA.getBean().getId());

    if (financAnaliseCredito.isPresent()) {
      this.lblValorPrimeiraCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorPrimeiraCompra())
                  .orElse(BigDecimal.ZERO)));
      this.lblValorUltimaCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorUtimaCompra())
                  .orElse(BigDecimal.ZERO)));
      this.lblValorMaiorCompra.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorMaior())
                  .orElse(BigDecimal.ZERO)));

      // A missing or unformattable date is shown as 00/00/0000, the same text used when there is
      // no analysis.
      this.lblDataMaiorCompra.setText(
          Try.ofFailable(
                  () ->
                      new SimpleDateFormat("dd/MM/yyyy")
                          .format(financAnaliseCredito.get().getDateMaior()))
              .orElse("00/00/0000"));

      this.lblDebitos.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getValorDebito())
                  .orElse(BigDecimal.ZERO)));

      this.lblSaldo.setText(
          MaskFieldUtil.getBigDecimalFormated(
              MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
              Try.ofFailable(() -> financAnaliseCredito.get().getLimiteCreditoSaldo())
                  .orElse(BigDecimal.ZERO)));

    } else {
      this.lblValorPrimeiraCompra.setText("0,00");
      this.lblValorUltimaCompra.setText("0,00");
      this.lblValorMaiorCompra.setText("0,00");
      this.lblDebitos.setText("0,00");
      this.lblDebitos.setText("0,00");
      this.lblSaldo.setText("0,00");
      this.lblDataMaiorCompra.setText("00/00/0000");
    }
  }

  /**
   * The query and the UI updates run together inside Platform.runLater on the FX thread.
   */
  public void loadContatos(PageRequest pageRequest) {
    Platform.runLater(
        () -> {
          Page<CadCadastroContato> returnment = Page.empty();
          returnment =
              cadCadastroContatoQueryService.getContatos(
                  this.cadCadastroBeanPA.getBean(), pageRequest);

          this.contatoPagination.setCurrentPageIndex(returnment.getNumber());
          // A result with no pages still reports one page, so the pager always shows a page.
          this.contatoPagination.setPageCount(
              (returnment.getTotalPages() == 0 ? 1 : returnment.getTotalPages()));

          // The table is left untouched when the page has no content list.
          if (returnment.getContent() != null) {
            this.tableContato.getItems().clear();
            this.tableContato.setItems(
                FXCollections.observableArrayList(returnment.getContent()));
            this.tableContato.refresh();
          }
        });
  }

  @FXML
  private Label lblDataMaiorCompra;

  @FXML
  private Label lblDebitos;

  @FXML
  private Label lblSaldo;

  @FXML
  private Label lblValorMaiorCompra;

  @FXML
  private Label lblValorPrimeiraCompra;

  @FXML
  private Label lblValorUltimaCompra;

  /**
   * Property binding for the record being edited. loadCadastro replaces its bean, and the search
   * results read the bean to decide which fields to keep.
   */
  BeanPathAdapter<CadCadastro> cadCadastroBeanPA;

  @FXML
  private Pagination contatoPagination;

  @FXML
  private TableView<CadCadastroEndereco> tableEnderecoCob;

  @FXML
  private TableView<CadCadastroAnexo> tableAnexo;

  @FXML
  private TableView<CadCadastroContato> tableContato;

  @FXML
  private TableView<CadCadastroVendedor> tableVendedor;

  @FXML
  private ComboBoxAutoComplete<FatListaPreco> listaPrecoCbx;

  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoCbx;

  @FXML
  private ComboBoxAutoComplete<FatCondPg> condicaoPgtoCbx;

  /**
   * Set by loadCadastro from the credit-analysis service for the current record.
   */
  Optional<FinancAnaliseCredito> financAnaliseCredito;
}
