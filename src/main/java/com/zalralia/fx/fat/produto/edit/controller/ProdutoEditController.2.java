package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMSST;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaIPI;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaPIS;
import com.fincatto.documentofiscal.nfe400.classes.NFOrigem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemIndicadorExigibilidadeISS;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.padrao.FatAliqinss;
import com.zalralia.domain.padrao.FatAliqirrf;
import com.zalralia.domain.padrao.FatAliqissqn;
import com.zalralia.domain.padrao.FatAliquotas;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController;
import com.zalralia.fx.fat.lookup.controller.TabelaMedidasLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.validator.GTIN;
import com.zalralia.validator.GTINException;
import java.io.IOException;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.TableView;

import javax.inject.Inject;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class ProdutoEditController extends AbstractController {

  /**
   * Both services are injected lazily so that building this controller does not force them to be
   * created.
   */
  @Lazy
  @Inject
  private FatProdutoQueryService queryService;
  @Lazy
  @Inject
  private FatProdutoCommandService commandService;
  @FXML
  private ComboBoxAutoComplete<NFOrigem> classOrigem;
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTrib;
  @FXML
  private ComboBoxAutoComplete<CST_ICMS> classTribNaoContrib;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> modalidadeBcIcms;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> modalidadeBcIcmsSt;
  @FXML
  private ComboBoxAutoComplete<FatClassFiscal> classSaida;
  @FXML
  private ComboBoxAutoComplete<FatClassFiscal> classEntrada;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaNormal;
  @FXML
  private ComboBoxAutoComplete<FatAliqinss> aliquotaFUNRURAL;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaReducaoSaida;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> tabelaReducaoEntrada;
  @FXML
  private ComboBoxAutoComplete<FatAliquotas> aliquotaDiferido;
  @FXML
  private ComboBoxAutoComplete<FatAliqirrf> aliquotaIRRF;
  @FXML
  private ComboBoxAutoComplete<FatAliqissqn> aliquotaISSQN;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> indicadorExigibilidade;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPISaida;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> comboIPIEntrada;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaCOFINS> comboCofins;
  @FXML
  private ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaPIS> comboPis;
  @FXML
  private TableView<FatProdutoClassTrib> produtoCstTable;

  /**
   * The lookup dialogs are modal and owned by the save button's window, so the button must already
   * be in a displayed scene.
   */
  @FXML
  public void actionLookupMarca() {
    showModal(
        (Parent) marcaLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Marca",
        btnSave.getScene().getWindow());
  }

  @FXML
  public void actionLookupTabelaMedidas() {
    showModal(
        (Parent) tabelaMedidasLookupController.getFxmlLoader().getRoot(),
        "Pesquisar Tabela de Medidas",
        btnSave.getScene().getWindow());
  }

  @FXML
  public void actionLookupClassificacaoTIPI() {
    showModal(
        (Parent) fatClassTipiNcmLookupController.getFxmlLoader().getRoot(),
        "Pesquisar NCM",
        btnSave.getScene().getWindow());
  }

  @FXML
  public void actionLookupProduto() {

  }

  @FXML
  public void actionPrintPrecos() {
  }

  @Inject
  private TabelaMedidasLookupController tabelaMedidasLookupController;

  @Inject private MarcaLookupController marcaLookupController;

  @Inject
  private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;


  @Override
  public Parent load() {
    // setController(this) must come before load() so the @FXML fields and handlers in this bean
    // get bound. The FXML therefore must not declare its own controller.
    this.fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/produtoEdit.fxml"));
    this.fxmlLoader.setController(this);
    Parent p = null;
    try {
      p = fxmlLoader.load();
      addCSSIfAvailable(p);
      return p;
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  /**
   * Lazily injected and used only to store the CST rows after the product itself is saved.
   */
  @Lazy @Inject private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  /**
   * Starts as an empty product. actionSave validates and fills this object, not the bean behind
   * getProdutoPA.
   */
  FatProduto produtoBean = new FatProduto();

  /**
   * Fetches the product by id through the query service, then selects it.
   */
  public void loadProduto(int id) {
    selectTableRow(queryService.getOne(id));
  }

  public void loadProduto(FatProduto fatProduto) {
    selectTableRow(fatProduto);
  }

  private Integer nextCodigo() {
    return infokaw.currVal("fat_produto_id_seq") + 1;
  }

  @Override
  public void actionSave() {
    // Saving stops here when the product type is blank, before any combo is read or anything is
    // written.
    if (StringUtils.isBlank(((FatProduto) produtoBean).getTipo())) {
      Alert alert =
          getAlert(
              Alert.AlertType.ERROR,
              "ERRO AO SALVAR PRODUTO!",
              " TIPO DE PRODUTO NÃO INFOMADA!\n" + " VERIFIQUE!",
              "");
      alert.initOwner(btnSave.getScene().getWindow());
      alert.showAndWait();
      return;
    }
    // The barcode is checked only when one is entered. A GTINException shows an alert but does not
    // return, so the save below still runs.
    if (StringUtils.isNotBlank(((FatProduto) produtoBean).getCodigobarra1())) {
      GTIN gtin;
      try {
        gtin = new GTIN(((FatProduto) produtoBean).getCodigobarra1());
        System.out.println(
            "Verified GTIN["
                + ((FatProduto) produtoBean).getCodigobarra1()
                + "] with type "
                + gtin.getGTINType());
        // Position 13 is printed as the check digit.
        System.out.println("Checksum is " + gtin.getPos(13));
        System.out.println("Country of Origin is " + gtin.getCountryCode().getCountrCode());
      } catch (GTINException e) {
        e.printStackTrace();
        getAlertError(e,"ERRO NO CODIGO DE BARRAS",getParent());
      }
    }

    // Stays null unless saveOrUpdate returns, and the finally block acts only on that value.
    FatProduto saved = null;
    try {
      System.out.println(classOrigem.getSelectionModel().getSelectedItem());
      System.out.println(classTrib.getSelectionModel().getSelectedItem());
      System.out.println(classTribNaoContrib.getSelectionModel().getSelectedItem());
      System.out.println(classEntrada.getSelectionModel().getSelectedItem());
      System.out.println(classSaida.getSelectionModel().getSelectedItem());

      ((FatProduto) produtoBean)
          .setClassfiscalEntradaId(
              Try.ofFailable(
                      () ->
                          ((FatClassFiscal) this.classEntrada.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(""));
      ((FatProduto) produtoBean)
          .setClassfiscalId(
              Try.ofFailable(
                      () ->
                          ((FatClassFiscal) this.classSaida.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setClassorigemId(
              Try.ofFailable(
                      () ->
                          "0"
                              + ((NFOrigem)
                                      this.classOrigem.getSelectionModel().getSelectedItem())
                                  .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setModalidadeBcIcms(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemModalidadeBCICMS)
                                  this.modalidadeBcIcms.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));
      ((FatProduto) produtoBean)
          .setModalidadeBcIcmsSt(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemModalidadeBCICMSST)
                                  this.modalidadeBcIcmsSt.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setClasstributariaId(
              Try.ofFailable(
                      () ->
                          ((com.zalralia.def.CST_ICMS)
                                  this.classTrib.getSelectionModel().getSelectedItem())
                              .getJkaw3Cod())
                  .orElse(""));
      ((FatProduto) produtoBean)
          .setClasstributariaNaoContribuinteId(
              Try.ofFailable(
                      () ->
                          ((com.zalralia.def.CST_ICMS)
                                  this.classTribNaoContrib.getSelectionModel().getSelectedItem())
                              .getJkaw3Cod())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setCstIpiEntrada(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaIPI)
                                  this.comboIPIEntrada.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));
      ((FatProduto) produtoBean)
          .setCstIpiSaida(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaIPI)
                                  this.comboIPISaida.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setCstCofins(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaCOFINS)
                                  this.comboCofins.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setCstPis(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoSituacaoTributariaPIS)
                                  this.comboPis.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setIndIss(
              Try.ofFailable(
                      () ->
                          ((NFNotaInfoItemIndicadorExigibilidadeISS)
                                  this.indicadorExigibilidade.getSelectionModel().getSelectedItem())
                              .getCodigo())
                  .orElse(""));

      ((FatProduto) produtoBean)
          .setAliquotasNormalId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaNormal.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      ((FatProduto) produtoBean)
          .setAliquotasDiferimentoId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaDiferido.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      ((FatProduto) produtoBean)
          .setAliquotasReducaosId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.aliquotaReducaoSaida.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      ((FatProduto) produtoBean)
          .setAliquotasReducaoeId(
              Try.ofFailable(
                      () ->
                          ((FatAliquotas)
                                  this.tabelaReducaoEntrada.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      ((FatProduto) produtoBean)
          .setAliqinssId(
              Try.ofFailable(
                      () ->
                          ((FatAliqinss)
                                  this.aliquotaFUNRURAL.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      ((FatProduto) produtoBean)
          .setAliqirrfId(
              Try.ofFailable(
                      () ->
                          ((FatAliqirrf) this.aliquotaIRRF.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));
      ((FatProduto) produtoBean)
          .setAliqissqnId(
              Try.ofFailable(
                      () ->
                          ((FatAliqissqn) this.aliquotaISSQN.getSelectionModel().getSelectedItem())
                              .getId())
                  .orElse(null));

      // The product is stored first, then the CST rows from the table, then the saved product is
      // reselected. If saveAll or selectTableRow throws, saved is already set and the finally
      // block still merges and shows the success message.
      saved = getCommandService().saveOrUpdate((FatProduto) produtoBean);
      fatProdutoClassTribRepository.saveAll(produtoCstTable.getItems());
      selectTableRow(saved);
    } catch (Exception e) {
      // The error alert is owned by the window holding aliquotaISSQN.
      getSaveAlertError(e, aliquotaISSQN.getScene().getWindow());
      e.printStackTrace();
    } finally {
      // The saved values are copied into the bean behind getProdutoPA. The id is also set
      // explicitly, so a newly created product carries its generated id.
      if (saved != null) {
        ((FatProduto) this.getProdutoPA().getBean()).merge(saved);
        ((FatProduto) this.getProdutoPA().getBean()).setId(saved.getId());
        showSavedSucessMessage(getParent());

        // A tax check failure gets its own alert and does not undo the save that already happened.
        try {
          queryService.verificaTributacao(((FatProduto) this.produtoBean).getFilial(), saved);
        }catch (Exception e){
          getAlertError(e, getParent());
        }
      }
    }
  }

  @Override
  public void selectPage(PageRequest pageRequest) {}

  @Override
  public void deleteSelectedItem(Object selectedItem) {
    this.commandService.delete(((FatProduto) selectedItem).getId());
  }
}
