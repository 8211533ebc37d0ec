package com.zalralia.fx.fat.produto.edit.controller;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemModalidadeBCICMSST;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaCOFINS;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaIPI;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoSituacaoTributariaPIS;
import com.fincatto.documentofiscal.nfe400.classes.NFOrigem;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoItemIndicadorExigibilidadeISS;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.CST_ICMS;
import com.zalralia.def.LayoutEtiquetaBalanca;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.padrao.FatAliqinss;
import com.zalralia.domain.padrao.FatAliqirrf;
import com.zalralia.domain.padrao.FatAliqissqn;
import com.zalralia.domain.padrao.FatAliquotas;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.controller.ProdutoLoteController;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.fx.fat.produto.controller.ProdutoPrecoController;
import com.zalralia.fx.fat.produto.edit.controller.lookup.LookupCadastro;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatProdutoClassTribQueryService;
import com.zalralia.service.FatProdutoQueryService;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Spring creates this controller only when it is first requested, not at context startup.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

  /**
   * JavaFX fills each of these from an fx:include whose fx:id is the field name minus the
   * "Controller" suffix, so renaming either side breaks the injection.
   */
  @FXML
  private ProdutoPrecoController produtoPrecoController;
  @FXML
  private ProdutoLoteController produtoLoteController;
  @FXML
  private ProdutoMarketPlaceController produtoMarketPlaceController;
  
  @Lazy
  @Inject
  private FatProdutoQueryService queryService;


  @FXML
  private TextField descricao;
  @FXML
  private TextField referencia;
  
  @FXML
  private ComboBoxAutoComplete<CadFilial> filialComboBox;
  @FXML 
  private TextField codigoBarra1;
  @FXML 
  private TextField codigoBarra2;
  @FXML 
  private TextField codigoBarra3;
  @FXML 
  private TextField codigoBarra4;

  @FXML
  private BigDecimalField altura;
  @FXML
  private BigDecimalField largura;
  @FXML
  private BigDecimalField comprimento;

  @FXML
  private TextField complemento;
  
  @FXML
  private BigDecimalLabel saldo;
  
  @FXML
  private TextArea dadosAdicionais;

  @FXML
  private CheckBox barrasPorBalanca;
  @FXML
  private ComboBoxAutoComplete<LayoutEtiquetaBalanca> layoutEtiqueta;
  
  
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
  private TextField codigoBeneficioFiscal;
  

  @FXML 
  private ComboBoxAutoComplete<FatClassFiscal> classSaida;
  @FXML 
  private ComboBoxAutoComplete<FatClassFiscal> classEntrada;
  
  @FXML
  private TextField classificacaoTIPI;
  
  @FXML
  private TextField cest;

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
  private BigDecimalField aliquotaIPISaida; 
  @FXML
  private BigDecimalField aliquotaIPIEntrada;
  @FXML
  private BigDecimalField aliquotaCOFINS;
  @FXML
  private BigDecimalField aliquotaPIS;
  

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
  
  @FXML
  private LocalDateTextField dataInicialMovto;
  @FXML
  private LocalDateTextField dataFinalMovto;
  
  private LookupCadastro lookupCadastro;

  @Lazy
  @Inject
  private FatProdutoClassTribQueryService fatProdutoClassTribQueryService;

  /**
   * Starts as an empty product so the form can be bound before any row is chosen; selectTableRow
   * replaces it with the selected row.
   */
  FatProduto produtoBean = new FatProduto();

  /**
   * Must be filled before selectTableRow receives a non-null row, because it is streamed there
   * without a null check.
   */
  private List<FatClassFiscal> classFiscals;

  /**
   * Number of movement rows asked for in the first page, which is page 0.
   */
  private int pageSizeMovto = 20;

  
  /**
   * Creates a new adapter around the current produtoBean and binds every form field to a property
   * path of FatProduto. The path strings must match the entity's property names. Non-text values
   * pass their target type so the adapter can convert them.
   */
  private void setUpTextFieldBindings() {

    this.setProdutoPA(new BeanPathAdapter<FatProduto>(this.produtoBean));

    // BIND SIMPLIFICADO PASSANDO O NOME DO FIELD NO MESMO NÍVEL DA Entidade
    // principal
    this.getProdutoPA().bindBidirectional("id", this.getId().textProperty());
    this.getProdutoPA().bindBidirectional("codigo", this.getCodigo().textProperty());

    this.getProdutoPA().bindBidirectional("descricao", this.getDescricao().textProperty());
    this.getProdutoPA().bindBidirectional("referencia", this.referencia.textProperty());
    this.getProdutoPA().bindBidirectional("complemento", this.complemento.textProperty());

    this.getProdutoPA().bindBidirectional("dadosadicionais", this.dadosAdicionais.textProperty());
    dadosAdicionais.setWrapText(true);
    
    // Combo values are bound as whole objects, so the item in the combo must be the same kind of
    // object the entity holds.
    this.getProdutoPA().bindBidirectional("cadUnidade1", this.getUnidade1().valueProperty(), FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade2", this.getUnidade2().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade3", this.getUnidade3().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidade4", this.getUnidade4().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("cadUnidadePadraoVenda", this.getUnidadePadrao().valueProperty(),FatUnmedida.class);
    this.getProdutoPA().bindBidirectional("filial", this.filialComboBox.valueProperty(),CadFilial.class);
    
    this.getProdutoPA().bindBidirectional("codigobarra1", this.codigoBarra1.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra2", this.codigoBarra2.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra3", this.codigoBarra3.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra4", this.codigoBarra4.textProperty());
    this.getProdutoPA().bindBidirectional("codigobarra4", this.codigoBarra4.textProperty());
    

    this.getProdutoPA().bindBidirectional("desativado", this.getDesativado().selectedProperty());

    this.getProdutoPA().bindBidirectional("fatorunidade1", this.getFator1().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("fatorunidade2", this.getFator2().numberProperty(),BigDecimal.class);
    this.getProdutoPA().bindBidirectional("fatorunidade3", this.getFator3().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("localizacao",this.getLocalizacao().textProperty());

    this.getProdutoPA().bindBidirectional("pesobruto", this.getPesoBruto().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("pesoliquido", this.getPesoLiquido().numberProperty(),BigDecimal.class);
    this.getProdutoPA().bindBidirectional("tipo", this.getTipo().valueProperty(),String.class);
    this.getProdutoPA().bindBidirectional("volume",this.getPesoVolume().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("estoqueMinimo",this.getEstoqueMinimo().numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("estoqueMaximo",this.getEstoqueMaximo().numberProperty(), BigDecimal.class);

    this.getProdutoPA().bindBidirectional("altura", this.altura.numberProperty(),BigDecimal.class);
    this.getProdutoPA().bindBidirectional("largura",this.largura.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("comprimento", this.comprimento.numberProperty(),BigDecimal.class);

    this.getProdutoPA().bindBidirectional("aliquotaIpiEntrada",this.aliquotaIPIEntrada.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("aliquotaIpiSaida",this.aliquotaIPISaida.numberProperty(), BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("aliquotaCofins",this.aliquotaCOFINS.numberProperty(), BigDecimal.class);
    this.getProdutoPA().bindBidirectional("aliquotaPis", this.aliquotaPIS.numberProperty(),BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("codigoBarraBalanca", this.barrasPorBalanca.selectedProperty());
    this.getProdutoPA().bindBidirectional("layoutEtiquetaBalanca", this.layoutEtiqueta.valueProperty(),LayoutEtiquetaBalanca.class);
    this.getProdutoPA().bindBidirectional("saldo", this.saldo.numberProperty(),BigDecimal.class);
    
    this.getProdutoPA().bindBidirectional("beneficioFiscal", this.getBeneficioFiscal().valueProperty(),TipoBeneficioFiscal.class);
    this.getProdutoPA().bindBidirectional("codigoBeneficioFiscalUF", this.codigoBeneficioFiscal.textProperty());
    
    this.getProdutoPA().bindBidirectional("cest", this.cest.textProperty());
    
    // These two fields belong to the marketplace tab's controller, so that controller must already
    // be injected when this runs.
    this.getProdutoPA().bindBidirectional("cor", this.produtoMarketPlaceController.getCor().textProperty());
    this.getProdutoPA().bindBidirectional("tamanho", this.produtoMarketPlaceController.getTamanho().textProperty());

  }

  @Override
  public void selectTableRow(Object object) {

    // Every lookup and combo is reset first. A null row then leaves the form blank, and a product
    // whose code matches no item does not inherit the previous product's selection.
    this.lookupCadastro.reloadCadastroClienteDetails(null);

    this.classSaida.getSelectionModel().clearSelection();
    this.classEntrada.getSelectionModel().clearSelection();
    this.classOrigem.getSelectionModel().clearSelection();

    this.modalidadeBcIcms.getSelectionModel().clearSelection();
    this.modalidadeBcIcmsSt.getSelectionModel().clearSelection();

    this.classTrib.getSelectionModel().clearSelection();
    this.classTribNaoContrib.getSelectionModel().clearSelection();
    this.comboIPIEntrada.getSelectionModel().clearSelection();
    this.comboIPISaida.getSelectionModel().clearSelection();

    this.comboCofins.getSelectionModel().clearSelection();
    this.comboPis.getSelectionModel().clearSelection();

    this.indicadorExigibilidade.getSelectionModel().clearSelection();

    this.aliquotaNormal.getSelectionModel().clearSelection();
    this.aliquotaDiferido.getSelectionModel().clearSelection();
    this.aliquotaReducaoSaida.getSelectionModel().clearSelection();
    this.tabelaReducaoEntrada.getSelectionModel().clearSelection();

    this.aliquotaISSQN.getSelectionModel().clearSelection();
    this.aliquotaFUNRURAL.getSelectionModel().clearSelection();
    this.aliquotaIRRF.getSelectionModel().clearSelection();
    System.out.println(this.classOrigem);
    
    
    if (object != null) {
      
      this.setProdutoBean((FatProduto) object);

      // A null or non-positive id counts as a new product. Only a saved product is passed through
      // getPrecoPadrao before it is shown.
      if (ObjectUtils.defaultIfNull(this.produtoBean.getId(), 0) > 0)
        this.getProdutoPA().setBean(queryService.getPrecoPadrao(MainWindow.PARAMETERS, this.produtoBean));
      else
        this.getProdutoPA().setBean(this.produtoBean);
      
      this.produtoLabel(produtoBean, this.produtoPrecoController.getProdutoDetails());

      this.reloadGrupoDetails(this.produtoBean.getFatGrupoprodutos());
      this.reloadMarcaDetails(this.produtoBean.getFatMarca());
      this.reloadTabelaMedidasDetails(this.produtoBean.getFatTabelaMedida());
      this.reloadClassGerencialDetails(this.produtoBean.getClassificacaoGerencial());
      
      // The parent lookup is reloaded only when a parent exists. When there is none, it is left
      // untouched.
      Optional<FatProduto> produtoPai = Optional.ofNullable(this.produtoBean.getProdutoPai());
      if (produtoPai.isPresent()) {
        this.produtoMarketPlaceController.getLookupProduto().reloadProdutoDetails(produtoPai);
      }

      // setText alone does not run the field's action handler. Firing an ActionEvent makes the
      // field react as if Enter had been pressed.
      this.classificacaoTIPI.setText(produtoBean.getClasstipiCodigonbm());
      this.classificacaoTIPI.fireEvent(new ActionEvent());
      

      // If the product's code is null or matches no item, equalsIgnoreCase yields false,
      // orElse(null) selects nothing, and the combo stays cleared. The same rule holds for every
      // combo below.
      this.classSaida.getSelectionModel().select(this.classFiscals.parallelStream().filter(
          val -> val.getId().equalsIgnoreCase(this.produtoBean.getClassfiscalId())).findFirst().orElse(null));
      
      this.classEntrada.getSelectionModel().select(this.classFiscals.parallelStream().filter(
          val -> val.getId().equalsIgnoreCase(this.produtoBean.getClassfiscalEntradaId())).findFirst().orElse(null));
      
      // ICMS situation items are matched on getJkaw3Cod, not on their NF-e code.
      this.classTrib.getSelectionModel().select(this.classTrib.getItems().stream().filter(
          val -> val.getJkaw3Cod().equalsIgnoreCase(this.produtoBean.getClasstributariaId())).findFirst().orElse(null));

      this.classTribNaoContrib.getSelectionModel().select(this.classTribNaoContrib.getItems().stream().filter(
          val -> val.getJkaw3Cod().equalsIgnoreCase(this.produtoBean.getClasstributariaNaoContribuinteId())).findFirst().orElse(null));

      // The stored origin id is compared with the item code prefixed by "0". For example, item
      // code "1" matches a stored "01", and a stored "1" matches nothing.
      this.classOrigem.getSelectionModel()
                      .select(this.getClassOrigem().getItems().stream()
                                  .filter(val -> ("0"+val.getCodigo()).equalsIgnoreCase(this.produtoBean.getClassorigemId()))
                                  .findFirst()
                                  .orElse(null));
      
          
      
      this.modalidadeBcIcms.getSelectionModel()
                          .select(this.modalidadeBcIcms.getItems().stream()
                                  .filter(val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getModalidadeBcIcms()))
                                  .findFirst()
                                  .orElse(null));
      
      this.modalidadeBcIcmsSt.getSelectionModel()
                          .select(this.modalidadeBcIcmsSt.getItems().stream()
                                  .filter(val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getModalidadeBcIcmsSt()))
                                  .findFirst()
                                  .orElse(null));
      
      this.comboIPIEntrada.getSelectionModel().select(this.comboIPIEntrada.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstIpiEntrada())).findFirst().orElse(null));

      this.comboIPISaida.getSelectionModel().select(this.comboIPISaida.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstIpiSaida())).findFirst().orElse(null));

      this.comboCofins.getSelectionModel().select(this.comboCofins.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstCofins())).findFirst().orElse(null));

      this.comboPis.getSelectionModel().select(this.comboPis.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getCstPis())).findFirst().orElse(null));

      this.indicadorExigibilidade.getSelectionModel().select(this.indicadorExigibilidade.getItems().stream().filter(
          val -> val.getCodigo().equalsIgnoreCase(this.produtoBean.getIndIss())).findFirst().orElse(null));

      // Rate tables are matched on their id with equals, so the types on both sides must agree,
      // with no case folding.
      this.aliquotaNormal.getSelectionModel().select(this.aliquotaNormal.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasNormalId())).findFirst().orElse(null));

      this.aliquotaDiferido.getSelectionModel().select(this.aliquotaDiferido.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasDiferimentoId())).findFirst().orElse(null));

      this.aliquotaReducaoSaida.getSelectionModel().select(this.aliquotaReducaoSaida.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasReducaosId())).findFirst().orElse(null));

      this.tabelaReducaoEntrada.getSelectionModel().select(this.tabelaReducaoEntrada.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliquotasReducaoeId())).findFirst().orElse(null));

      this.aliquotaISSQN.getSelectionModel().select(this.aliquotaISSQN.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqissqnId())).findFirst().orElse(null));

      this.aliquotaIRRF.getSelectionModel().select(this.aliquotaIRRF.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqirrfId())).findFirst().orElse(null));

      this.aliquotaFUNRURAL.getSelectionModel().select(this.aliquotaFUNRURAL.getItems().stream().filter(
          val -> val.getId().equals(this.produtoBean.getAliqinssId())).findFirst().orElse(null));

      // The tax-class table is loaded only for saved products. For a new product the table keeps
      // whatever items it had before.
      if (ObjectUtils.defaultIfNull(this.produtoBean.getId(), 0) > 0) {

        List<FatProdutoClassTrib> lista =
            fatProdutoClassTribQueryService.lista(this.produtoBean.getId());

        produtoCstTable.setItems(FXCollections.observableArrayList(lista));
        
        Optional<FatProdutoClassTrib> first = lista.stream().findFirst();
        // Only the first row is checked. A null id there means the database did not generate one,
        // and the error dialog is shown over this table's window.
        if (first.isPresent() && first.get().getId()==null) {
          
          this.getAlertError(new Exception("ID est\u00e1 nulo , VERIFIQUE SE O ID NO BANCO DE DADOS \u00c9 SERIAL!!!"), "ERRO AO CARREGAR CLASS - TRIBUTARIA", produtoCstTable.getScene().getWindow());
        }
          
      }

      // The movement filter always defaults to one year back through today. A product opened on 10
      // March shows movements from 10 March of the previous year up to that day.
      LocalDate now = LocalDate.now();

      this.dataInicialMovto.setLocalDate(now.minusYears(1));
      this.dataFinalMovto.setLocalDate(now);

      // These loads each run on their own plain thread, with no ordering between them. The method
      // returns before they finish, so their results can arrive in any order after the form is
      // shown.
      new Thread(() -> this
          .selectMovto(PageRequest.of(0, this.pageSizeMovto))).start();

      // Prices are reloaded before the first price is edited, and that editing happens only when
      // the price tab at index 1 is the one selected.
      new Thread(() -> {
        this.reloadProdutoPrecos();
        if (this.getTabPaneEditar().getSelectionModel().isSelected(1))
          this.editFirstPreco();
      }).start();

      new Thread(() -> this.produtoLoteController.reloadLotes()).start();
      new Thread(() -> this.produtoMarketPlaceController.reloadSpecs()).start();
      new Thread(() -> this.reloadProdutoAnexo()).start();
      // The bindings are rebuilt last, and only when a row was given. A null row keeps the
      // previous adapter.
      this.setUpTextFieldBindings();

    }

    // Focus returns to the description in both branches, including when no row was given.
    this.descricao.requestFocus();
    // caret at the end of the text, or -1 when there is no text
    this.descricao.positionCaret(Try.ofFailable(() -> this.descricao.getText().length()).orElse(-1));

  }

}
