package com.zalralia.fx.fat.produto.edit.controller;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoAnexo;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.domain.empresa.FatTabelaMedida;
import com.zalralia.domain.empresa.FinancClassificacaoGerencial;
import com.zalralia.domain.padrao.FatClassFiscal;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.FinancClassGerencialLookupController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.lookup.controller.TabelaMedidasLookupController;
import com.zalralia.fx.fat.lookup.marca.controller.MarcaLookupController;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoController;
import com.zalralia.fx.fat.produto.edit.controller.lookup.LookupCadastro;
import com.zalralia.repository.empresa.FatAliqinssRepository;
import com.zalralia.repository.empresa.FatAliqirrfRepository;
import com.zalralia.repository.empresa.FatAliqissqnRepository;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.repository.empresa.FatProdutoPrecoRepository;
import com.zalralia.repository.padrao.FatAliquotasRepository;
import com.zalralia.service.FatClassFiscalQueryService;
import com.zalralia.service.FatProdutoAnexoCommandService;
import com.zalralia.service.FatProdutoAnexoQueryService;
import com.zalralia.service.FatProdutoClassTribQueryService;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.FatProdutoPrecoQueryService;
import com.zalralia.service.MarketPlaceProdutoSpecQueryService;
import com.zalralia.service.MarketPlaceSpecificationQueryService;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Pagination;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class ProdutoEditController extends AbstractController {

  @FXML
  private TableColumn<FatProdutoMovto, String> valorTotalMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> saldoMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> devolucaoMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaEstoqueMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaCustoMedioMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> atualizaCustoUltCompraMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto,String> custoInventarioMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoInventarioTotalMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoNfMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoDigitadoMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoRealMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoMedioMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> custoMedioTotalMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> saldo2MovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> saldoInventarioMovtoColumn;

  @FXML
  private Pagination movtoPagination;

  /**
   * Typed to FatProdutoAnexo, and matches the anexo* column fields below.
   */
  @FXML
  private TableView<FatProdutoAnexo> tableProdutoAnexo;

  @FXML
  private TableColumn<FatProdutoAnexo, Integer> anexoIndexColumn;

  @FXML
  private TableColumn<FatProdutoAnexo, Integer> anexoIdColumn;

  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoNomeColumn;

  @FXML
  private TableColumn<FatProdutoAnexo, Boolean> anexoFotoProdutoColumn;

  @FXML
  private TableColumn<FatProdutoAnexo, String> anexoObsColumn;

  @FXML
  private Button btnInsertAnexo;

  @FXML
  private Button btnDeleteAnexo;

  @FXML
  private Button btnOpenAnexo;

  @FXML
  private TabPane tabPaneEditar;

  @FXML
  private TextField cliente;

  @FXML
  private Button btnClienteLookup;

  /**
   * Query and command services for the same entity are injected separately. Each is a lazy proxy,
   * so a missing bean shows up at the first call, not at startup.
   */
  @Lazy
  @Inject
  private FatProdutoPrecoQueryService fatProdutoPrecoQueryService;

  @Lazy
  @Inject
  private FatProdutoAnexoQueryService fatProdutoAnexoQueryService;

  @Lazy
  @Inject
  private FatProdutoAnexoCommandService fatProdutoAnexoCommandService;

  @Inject
  private FinancClassGerencialLookupController financClassGerencialLookupController;

  /**
   * Package-private and not injected, so it starts null and is changed only through its setter or
   * by code in the same package. The same holds for the other *Selected fields below.
   */
  FinancClassificacaoGerencial financClassificacaoGerencialSelected;

  @Inject
  private TabelaMedidasLookupController tabelaMedidasLookupController;

  FatTabelaMedida fatTabelaMedidaSelected;

  @Inject
  private MarcaLookupController marcaLookupController;

  FatMarca fatMarcaSelected;

  @Inject
  private GrupoProdutoLookupController grupoProdutoLookupController;

  FatGrupoProduto fatGrupoProdutoSelected;

  @Inject
  private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;

  FatClassTipi fatClassTipiSelected;

  /**
   * The qualifier picks one of several CadastroLookupController beans by name, and the name must
   * match the bean definition exactly. This field is public, unlike the other injected ones, so
   * code outside the package can read or replace it directly.
   */
  @Inject @Qualifier("cadastroLookupControllerToMovto")
  public CadastroLookupController cadastroLookupControllerToMovto;

  /**
   * Not injected, so it stays null until setLookupCadastro is called.
   */
  private LookupCadastro lookupCadastro;


  /**
   * The explicit null is the same as the field default.
   */
  private CadCadastro cadastroClienteSelected = null;

  /**
   * The "produtoPaiLookupController" qualifier must match a bean name. Without it, Spring cannot
   * choose among several FatProdutoLookupController beans.
   */
  @Inject @Qualifier("produtoPaiLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

  @Lazy
  @Inject
  private FatClassFiscalQueryService fatClassFiscalQueryService;

  @Lazy
  @Inject
  private FatAliquotasRepository fatAliquotasRepository;

  @Lazy
  @Inject
  private FatAliqinssRepository fatAliqinssRepository;

  @Lazy
  @Inject
  private FatAliqirrfRepository fatAliqirrfRepository;

  @Lazy
  @Inject
  private FatAliqissqnRepository fatAliqissqnRepository;

  @Lazy
  @Inject
  private FatProdutoClassTribQueryService fatProdutoClassTribQueryService;

  @Lazy
  @Inject
  private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  @Lazy
  @Inject
  private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;

  @Lazy
  @Inject
  private FatProdutoPrecoRepository fatProdutoPrecoRepository;

  /**
   * Defaults to 20. setPageSizeMovto accepts any int without checking it, so zero or negative
   * values reach the field as given.
   */
  private int pageSizeMovto=20;

  /**
   * The setters let each field be assigned without the FXML loader or Spring. Each one stores the
   * argument as given, with no copy or check.
   */
  public void setValorTotalMovtoColumn(TableColumn<FatProdutoMovto, String> valorTotalMovtoColumn) {
    this.valorTotalMovtoColumn = valorTotalMovtoColumn;
  }

  public void setSaldoMovtoColumn(TableColumn<FatProdutoMovto, String> saldoMovtoColumn) {
    this.saldoMovtoColumn = saldoMovtoColumn;
  }

  public void setDevolucaoMovtoColumn(TableColumn<FatProdutoMovto, String> devolucaoMovtoColumn) {
    this.devolucaoMovtoColumn = devolucaoMovtoColumn;
  }

  public void setAtualizaEstoqueMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaEstoqueMovtoColumn) {
    this.atualizaEstoqueMovtoColumn = atualizaEstoqueMovtoColumn;
  }

  public void setAtualizaCustoMedioMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaCustoMedioMovtoColumn) {
    this.atualizaCustoMedioMovtoColumn = atualizaCustoMedioMovtoColumn;
  }

  public void setAtualizaCustoUltCompraMovtoColumn(TableColumn<FatProdutoMovto, String> atualizaCustoUltCompraMovtoColumn) {
    this.atualizaCustoUltCompraMovtoColumn = atualizaCustoUltCompraMovtoColumn;
  }

  public void setCustoInventarioMovtoColumn(TableColumn<FatProdutoMovto, String> custoInventarioMovtoColumn) {
    this.custoInventarioMovtoColumn = custoInventarioMovtoColumn;
  }

  public void setCustoInventarioTotalMovtoColumn(TableColumn<FatProdutoMovto, String> custoInventarioTotalMovtoColumn) {
    this.custoInventarioTotalMovtoColumn = custoInventarioTotalMovtoColumn;
  }

  public void setCustoNfMovtoColumn(TableColumn<FatProdutoMovto, String> custoNfMovtoColumn) {
    this.custoNfMovtoColumn = custoNfMovtoColumn;
  }

  public void setCustoDigitadoMovtoColumn(TableColumn<FatProdutoMovto, String> custoDigitadoMovtoColumn) {
    this.custoDigitadoMovtoColumn = custoDigitadoMovtoColumn;
  }

  public void setCustoRealMovtoColumn(TableColumn<FatProdutoMovto, String> custoRealMovtoColumn) {
    this.custoRealMovtoColumn = custoRealMovtoColumn;
  }

  public void setCustoMedioMovtoColumn(TableColumn<FatProdutoMovto, String> custoMedioMovtoColumn) {
    this.custoMedioMovtoColumn = custoMedioMovtoColumn;
  }

  public void setCustoMedioTotalMovtoColumn(TableColumn<FatProdutoMovto, String> custoMedioTotalMovtoColumn) {
    this.custoMedioTotalMovtoColumn = custoMedioTotalMovtoColumn;
  }

  public void setSaldo2MovtoColumn(TableColumn<FatProdutoMovto, String> saldo2MovtoColumn) {
    this.saldo2MovtoColumn = saldo2MovtoColumn;
  }

  public void setSaldoInventarioMovtoColumn(TableColumn<FatProdutoMovto, String> saldoInventarioMovtoColumn) {
    this.saldoInventarioMovtoColumn = saldoInventarioMovtoColumn;
  }

  public void setMovtoPagination(Pagination movtoPagination) {
    this.movtoPagination = movtoPagination;
  }

  public void setTableProdutoAnexo(TableView<FatProdutoAnexo> tableProdutoAnexo) {
    this.tableProdutoAnexo = tableProdutoAnexo;
  }

  public void setAnexoIndexColumn(TableColumn<FatProdutoAnexo, Integer> anexoIndexColumn) {
    this.anexoIndexColumn = anexoIndexColumn;
  }

  public void setAnexoIdColumn(TableColumn<FatProdutoAnexo, Integer> anexoIdColumn) {
    this.anexoIdColumn = anexoIdColumn;
  }

  public void setAnexoNomeColumn(TableColumn<FatProdutoAnexo, String> anexoNomeColumn) {
    this.anexoNomeColumn = anexoNomeColumn;
  }

  public void setAnexoFotoProdutoColumn(TableColumn<FatProdutoAnexo, Boolean> anexoFotoProdutoColumn) {
    this.anexoFotoProdutoColumn = anexoFotoProdutoColumn;
  }

  public void setAnexoObsColumn(TableColumn<FatProdutoAnexo, String> anexoObsColumn) {
    this.anexoObsColumn = anexoObsColumn;
  }

  public void setBtnInsertAnexo(Button btnInsertAnexo) {
    this.btnInsertAnexo = btnInsertAnexo;
  }

  public void setBtnDeleteAnexo(Button btnDeleteAnexo) {
    this.btnDeleteAnexo = btnDeleteAnexo;
  }

  public void setBtnOpenAnexo(Button btnOpenAnexo) {
    this.btnOpenAnexo = btnOpenAnexo;
  }

  public void setTabPaneEditar(TabPane tabPaneEditar) {
    this.tabPaneEditar = tabPaneEditar;
  }

  public void setCliente(TextField cliente) {
    this.cliente = cliente;
  }

  public void setBtnClienteLookup(Button btnClienteLookup) {
    this.btnClienteLookup = btnClienteLookup;
  }

  /**
   * Like the other setters, this assigns directly, with no null check.
   */
  public void setNomeCliente(Label nomeCliente) {
    this.nomeCliente = nomeCliente;
  }

  public void setBtnClearLookupCadastro(Button btnClearLookupCadastro) {
    this.btnClearLookupCadastro = btnClearLookupCadastro;
  }

  @FXML
  private Label nomeCliente;

  @FXML
  private Button btnClearLookupCadastro;

  /**
   * Passing a plain instance here replaces the lazy proxy from Spring. The target is then fixed at
   * once, and the deferred lookup no longer applies.
   */
  public void setFatProdutoPrecoQueryService(FatProdutoPrecoQueryService fatProdutoPrecoQueryService) {
    this.fatProdutoPrecoQueryService = fatProdutoPrecoQueryService;
  }

  public void setFatProdutoAnexoQueryService(FatProdutoAnexoQueryService fatProdutoAnexoQueryService) {
    this.fatProdutoAnexoQueryService = fatProdutoAnexoQueryService;
  }

  public void setFatProdutoAnexoCommandService(FatProdutoAnexoCommandService fatProdutoAnexoCommandService) {
    this.fatProdutoAnexoCommandService = fatProdutoAnexoCommandService;
  }

  public void setFinancClassGerencialLookupController(FinancClassGerencialLookupController financClassGerencialLookupController) {
    this.financClassGerencialLookupController = financClassGerencialLookupController;
  }

  public void setFinancClassificacaoGerencialSelected(FinancClassificacaoGerencial financClassificacaoGerencialSelected) {
    this.financClassificacaoGerencialSelected = financClassificacaoGerencialSelected;
  }

  public void setTabelaMedidasLookupController(TabelaMedidasLookupController tabelaMedidasLookupController) {
    this.tabelaMedidasLookupController = tabelaMedidasLookupController;
  }

  public void setFatTabelaMedidaSelected(FatTabelaMedida fatTabelaMedidaSelected) {
    this.fatTabelaMedidaSelected = fatTabelaMedidaSelected;
  }

  public void setMarcaLookupController(MarcaLookupController marcaLookupController) {
    this.marcaLookupController = marcaLookupController;
  }

  public void setFatMarcaSelected(FatMarca fatMarcaSelected) {
    this.fatMarcaSelected = fatMarcaSelected;
  }

  public void setGrupoProdutoLookupController(GrupoProdutoLookupController grupoProdutoLookupController) {
    this.grupoProdutoLookupController = grupoProdutoLookupController;
  }

  public void setFatGrupoProdutoSelected(FatGrupoProduto fatGrupoProdutoSelected) {
    this.fatGrupoProdutoSelected = fatGrupoProdutoSelected;
  }

  public void setFatClassTipiNcmLookupController(FatClassTipiNcmLookupController fatClassTipiNcmLookupController) {
    this.fatClassTipiNcmLookupController = fatClassTipiNcmLookupController;
  }

  public void setFatClassTipiSelected(FatClassTipi fatClassTipiSelected) {
    this.fatClassTipiSelected = fatClassTipiSelected;
  }

  public void setCadastroLookupControllerToMovto(CadastroLookupController cadastroLookupControllerToMovto) {
    this.cadastroLookupControllerToMovto = cadastroLookupControllerToMovto;
  }

  /**
   * The only way the shown code assigns lookupCadastro.
   */
  public void setLookupCadastro(LookupCadastro lookupCadastro) {
    this.lookupCadastro = lookupCadastro;
  }

  /**
   * Passing null clears the selected cadastro, the same state the field starts in.
   */
  public void setCadastroClienteSelected(CadCadastro cadastroClienteSelected) {
    this.cadastroClienteSelected = cadastroClienteSelected;
  }

  public void setFatProdutoLookupController(FatProdutoLookupController fatProdutoLookupController) {
    this.fatProdutoLookupController = fatProdutoLookupController;
  }

  public void setFatClassFiscalQueryService(FatClassFiscalQueryService fatClassFiscalQueryService) {
    this.fatClassFiscalQueryService = fatClassFiscalQueryService;
  }

  public void setFatAliquotasRepository(FatAliquotasRepository fatAliquotasRepository) {
    this.fatAliquotasRepository = fatAliquotasRepository;
  }

  public void setFatAliqinssRepository(FatAliqinssRepository fatAliqinssRepository) {
    this.fatAliqinssRepository = fatAliqinssRepository;
  }

  public void setFatAliqirrfRepository(FatAliqirrfRepository fatAliqirrfRepository) {
    this.fatAliqirrfRepository = fatAliqirrfRepository;
  }

  public void setFatAliqissqnRepository(FatAliqissqnRepository fatAliqissqnRepository) {
    this.fatAliqissqnRepository = fatAliqissqnRepository;
  }

  public void setFatProdutoClassTribQueryService(FatProdutoClassTribQueryService fatProdutoClassTribQueryService) {
    this.fatProdutoClassTribQueryService = fatProdutoClassTribQueryService;
  }

  public void setFatProdutoClassTribRepository(FatProdutoClassTribRepository fatProdutoClassTribRepository) {
    this.fatProdutoClassTribRepository = fatProdutoClassTribRepository;
  }

  public void setFatProdutoMovtoQueryService(FatProdutoMovtoQueryService fatProdutoMovtoQueryService) {
    this.fatProdutoMovtoQueryService = fatProdutoMovtoQueryService;
  }

  public void setFatProdutoPrecoRepository(FatProdutoPrecoRepository fatProdutoPrecoRepository) {
    this.fatProdutoPrecoRepository = fatProdutoPrecoRepository;
  }

  public void setFatListaPrecoRepository(FatListaPrecoRepository fatListaPrecoRepository) {
    this.fatListaPrecoRepository = fatListaPrecoRepository;
  }

  public void setFatListaPrecoTabelaRepository(FatListaPrecoTabelaRepository fatListaPrecoTabelaRepository) {
    this.fatListaPrecoTabelaRepository = fatListaPrecoTabelaRepository;
  }

  public void setProdutoLookupControllerCopyPreco(FatProdutoLookupController produtoLookupControllerCopyPreco) {
    this.produtoLookupControllerCopyPreco = produtoLookupControllerCopyPreco;
  }

  public void setFatParameterRepository(FatParameterRepository fatParameterRepository) {
    this.fatParameterRepository = fatParameterRepository;
  }

  public void setManutencaoPrecoController(ManutencaoPrecoController manutencaoPrecoController) {
    this.manutencaoPrecoController = manutencaoPrecoController;
  }

  public void setMarketPlaceSpecificationQueryService(MarketPlaceSpecificationQueryService marketPlaceSpecificationQueryService) {
    this.marketPlaceSpecificationQueryService = marketPlaceSpecificationQueryService;
  }

  public void setMarketPlaceProdutoSpecQueryService(MarketPlaceProdutoSpecQueryService marketPlaceProdutoSpecQueryService) {
    this.marketPlaceProdutoSpecQueryService = marketPlaceProdutoSpecQueryService;
  }

  public void setProdutoBean(FatProduto produtoBean) {
    this.produtoBean = produtoBean;
  }

  public void setProdutoPA(BeanPathAdapter<FatProduto> produtoPA) {
    this.produtoPA = produtoPA;
  }

  public void setClassFiscals(List<FatClassFiscal> classFiscals) {
    this.classFiscals = classFiscals;
  }

  /**
   * Overwrites the default of 20. No range is enforced here.
   */
  public void setPageSizeMovto(int pageSizeMovto) {
    this.pageSizeMovto = pageSizeMovto;
  }

  /**
   * The wildcard type lets a listener of any value type be stored.
   */
  public void setMovtoSelectionChanged(ChangeListener<?> movtoSelectionChanged) {
    this.movtoSelectionChanged = movtoSelectionChanged;
  }

  /**
   * The listener must be typed to FatProdutoClassTrib, unlike the wildcard one above.
   */
  public void setTableCSTEstadoSelectionChanged(ChangeListener<FatProdutoClassTrib> tableCSTEstadoSelectionChanged) {
    this.tableCSTEstadoSelectionChanged = tableCSTEstadoSelectionChanged;
  }
}
