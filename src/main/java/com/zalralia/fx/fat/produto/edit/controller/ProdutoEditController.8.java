package com.zalralia.fx.fat.produto.edit.controller;
import com.zalralia.controls.ComboBoxAutoComplete;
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
import com.zalralia.fx.fat.produto.controller.ProdutoLoteController;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.fx.fat.produto.controller.ProdutoPrecoController;
import com.zalralia.fx.fat.produto.edit.controller.lookup.LookupCadastro;
import com.zalralia.repository.empresa.FatAliqinssRepository;
import com.zalralia.repository.empresa.FatAliqirrfRepository;
import com.zalralia.repository.empresa.FatAliqissqnRepository;
import com.zalralia.repository.empresa.FatListaPrecoRepository;
import com.zalralia.repository.empresa.FatListaPrecoTabelaRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import com.zalralia.repository.empresa.FatProdutoLoteRepository;
import com.zalralia.repository.empresa.FatProdutoPrecoRepository;
import com.zalralia.repository.padrao.FatAliquotasRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatClassFiscalQueryService;
import com.zalralia.service.FatProdutoAnexoCommandService;
import com.zalralia.service.FatProdutoAnexoQueryService;
import com.zalralia.service.FatProdutoClassTribQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoLoteCommandService;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.FatProdutoPrecoQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.service.MarketPlaceProdutoSpecQueryService;
import com.zalralia.service.MarketPlaceSpecificationQueryService;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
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
  private TableColumn<FatProdutoMovto, String> controleMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> naturezaMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> numeroDoctoMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> codCadastroMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> nomeCadastroMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> filialMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> transacaoCodigoMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> transacaoDescMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> qtdeMovtoColumn;

  @FXML
  private TableColumn<FatProdutoMovto, String> valorUnitarioMovtoColumn;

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
  private TableColumn<FatProdutoMovto, String> custoInventarioMovtoColumn;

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

  @FXML
  private Label nomeCliente;

  @FXML
  private Button btnClearLookupCadastro;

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
   * Package-private so code in this package can set the selection directly. It is null until
   * something is selected, and the getter passes that null on.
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
   * The qualifier picks the bean registered under this name. Without it, Spring could not choose
   * when more than one CadastroLookupController bean exists.
   */
  @Inject
  @Qualifier("cadastroLookupControllerToMovto")
  public CadastroLookupController cadastroLookupControllerToMovto;
  /**
   * No setter is provided, so the getter returns null unless this class assigns the field itself.
   */
  private LookupCadastro lookupCadastro;
  /**
   * Null means no cadastro has been chosen yet. Every new instance starts in that state.
   */
  private CadCadastro cadastroClienteSelected = null;

  /**
   * Injected as a lazy proxy, like the services above. The repository is resolved on its first
   * call.
   */
  @Lazy
  @Inject
  private FatParameterRepository fatParameterRepository;

  /**
   * The getters hand out the live controls, not copies. Callers configuring cell factories or
   * value factories change what this view shows.
   */
  public TableColumn<FatProdutoMovto, String> getControleMovtoColumn() {
    return controleMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNaturezaMovtoColumn() {
    return naturezaMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNumeroDoctoMovtoColumn() {
    return numeroDoctoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCodCadastroMovtoColumn() {
    return codCadastroMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getNomeCadastroMovtoColumn() {
    return nomeCadastroMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getFilialMovtoColumn() {
    return filialMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getTransacaoCodigoMovtoColumn() {
    return transacaoCodigoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getTransacaoDescMovtoColumn() {
    return transacaoDescMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getQtdeMovtoColumn() {
    return qtdeMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getValorUnitarioMovtoColumn() {
    return valorUnitarioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getValorTotalMovtoColumn() {
    return valorTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldoMovtoColumn() {
    return saldoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getDevolucaoMovtoColumn() {
    return devolucaoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaEstoqueMovtoColumn() {
    return atualizaEstoqueMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaCustoMedioMovtoColumn() {
    return atualizaCustoMedioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getAtualizaCustoUltCompraMovtoColumn() {
    return atualizaCustoUltCompraMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoInventarioMovtoColumn() {
    return custoInventarioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoInventarioTotalMovtoColumn() {
    return custoInventarioTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoNfMovtoColumn() {
    return custoNfMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoDigitadoMovtoColumn() {
    return custoDigitadoMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoRealMovtoColumn() {
    return custoRealMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoMedioMovtoColumn() {
    return custoMedioMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getCustoMedioTotalMovtoColumn() {
    return custoMedioTotalMovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldo2MovtoColumn() {
    return saldo2MovtoColumn;
  }

  public TableColumn<FatProdutoMovto, String> getSaldoInventarioMovtoColumn() {
    return saldoInventarioMovtoColumn;
  }

  public Pagination getMovtoPagination() {
    return movtoPagination;
  }

  public TableView<FatProdutoAnexo> getTableProdutoAnexo() {
    return tableProdutoAnexo;
  }

  public TableColumn<FatProdutoAnexo, Integer> getAnexoIndexColumn() {
    return anexoIndexColumn;
  }

  public TableColumn<FatProdutoAnexo, Integer> getAnexoIdColumn() {
    return anexoIdColumn;
  }

  public TableColumn<FatProdutoAnexo, String> getAnexoNomeColumn() {
    return anexoNomeColumn;
  }

  public TableColumn<FatProdutoAnexo, Boolean> getAnexoFotoProdutoColumn() {
    return anexoFotoProdutoColumn;
  }

  public TableColumn<FatProdutoAnexo, String> getAnexoObsColumn() {
    return anexoObsColumn;
  }

  public Button getBtnInsertAnexo() {
    return btnInsertAnexo;
  }

  public Button getBtnDeleteAnexo() {
    return btnDeleteAnexo;
  }

  public Button getBtnOpenAnexo() {
    return btnOpenAnexo;
  }

  public TabPane getTabPaneEditar() {
    return tabPaneEditar;
  }

  public TextField getCliente() {
    return cliente;
  }

  public Button getBtnClienteLookup() {
    return btnClienteLookup;
  }

  public Label getNomeCliente() {
    return nomeCliente;
  }

  public Button getBtnClearLookupCadastro() {
    return btnClearLookupCadastro;
  }

  public FatProdutoPrecoQueryService getFatProdutoPrecoQueryService() {
    return fatProdutoPrecoQueryService;
  }

  public FatProdutoAnexoQueryService getFatProdutoAnexoQueryService() {
    return fatProdutoAnexoQueryService;
  }

  public FatProdutoAnexoCommandService getFatProdutoAnexoCommandService() {
    return fatProdutoAnexoCommandService;
  }

  public FinancClassGerencialLookupController getFinancClassGerencialLookupController() {
    return financClassGerencialLookupController;
  }

  public FinancClassificacaoGerencial getFinancClassificacaoGerencialSelected() {
    return financClassificacaoGerencialSelected;
  }

  public TabelaMedidasLookupController getTabelaMedidasLookupController() {
    return tabelaMedidasLookupController;
  }

  public FatTabelaMedida getFatTabelaMedidaSelected() {
    return fatTabelaMedidaSelected;
  }

  public MarcaLookupController getMarcaLookupController() {
    return marcaLookupController;
  }

  public FatMarca getFatMarcaSelected() {
    return fatMarcaSelected;
  }

  public GrupoProdutoLookupController getGrupoProdutoLookupController() {
    return grupoProdutoLookupController;
  }

  public FatGrupoProduto getFatGrupoProdutoSelected() {
    return fatGrupoProdutoSelected;
  }

  public FatClassTipiNcmLookupController getFatClassTipiNcmLookupController() {
    return fatClassTipiNcmLookupController;
  }

  public FatClassTipi getFatClassTipiSelected() {
    return fatClassTipiSelected;
  }

  public CadastroLookupController getCadastroLookupControllerToMovto() {
    return cadastroLookupControllerToMovto;
  }

  public LookupCadastro getLookupCadastro() {
    return lookupCadastro;
  }

  public CadCadastro getCadastroClienteSelected() {
    return cadastroClienteSelected;
  }

  public FatProdutoLookupController getFatProdutoLookupController() {
    return fatProdutoLookupController;
  }

  public FatClassFiscalQueryService getFatClassFiscalQueryService() {
    return fatClassFiscalQueryService;
  }

  public FatAliquotasRepository getFatAliquotasRepository() {
    return fatAliquotasRepository;
  }

  public FatAliqinssRepository getFatAliqinssRepository() {
    return fatAliqinssRepository;
  }

  public FatAliqirrfRepository getFatAliqirrfRepository() {
    return fatAliqirrfRepository;
  }

  public FatAliqissqnRepository getFatAliqissqnRepository() {
    return fatAliqissqnRepository;
  }

  public FatProdutoClassTribQueryService getFatProdutoClassTribQueryService() {
    return fatProdutoClassTribQueryService;
  }

  public FatProdutoClassTribRepository getFatProdutoClassTribRepository() {
    return fatProdutoClassTribRepository;
  }

  public FatProdutoMovtoQueryService getFatProdutoMovtoQueryService() {
    return fatProdutoMovtoQueryService;
  }

  public FatProdutoPrecoRepository getFatProdutoPrecoRepository() {
    return fatProdutoPrecoRepository;
  }

  public FatListaPrecoRepository getFatListaPrecoRepository() {
    return fatListaPrecoRepository;
  }

  public FatListaPrecoTabelaRepository getFatListaPrecoTabelaRepository() {
    return fatListaPrecoTabelaRepository;
  }

  public FatProdutoLookupController getProdutoLookupControllerCopyPreco() {
    return produtoLookupControllerCopyPreco;
  }

  public FatParameterRepository getFatParameterRepository() {
    return fatParameterRepository;
  }

  public ManutencaoPrecoController getManutencaoPrecoController() {
    return manutencaoPrecoController;
  }

  public MarketPlaceSpecificationQueryService getMarketPlaceSpecificationQueryService() {
    return marketPlaceSpecificationQueryService;
  }

  public MarketPlaceProdutoSpecQueryService getMarketPlaceProdutoSpecQueryService() {
    return marketPlaceProdutoSpecQueryService;
  }

  public FatProduto getProdutoSelected() {
    return produtoSelected;
  }

  public FatProduto getProdutoBean() {
    return produtoBean;
  }

  /**
   * Returns the adapter object itself. Changes made through it act on the same bean the form is
   * bound to.
   */
  public BeanPathAdapter<FatProduto> getProdutoPA() {
    return produtoPA;
  }

  /**
   * Returns the list itself, not a copy. Additions or removals by a caller are seen by this
   * controller.
   */
  public List<FatClassFiscal> getClassFiscals() {
    return classFiscals;
  }

  public int getPageSizeMovto() {
    return pageSizeMovto;
  }

  /**
   * Declared with a wildcard type, so a caller must cast it before adding it to a typed
   * ObservableValue.
   */
  public ChangeListener<?> getMovtoSelectionChanged() {
    return movtoSelectionChanged;
  }

  public ChangeListener<FatProdutoClassTrib> getTableCSTEstadoSelectionChanged() {
    return tableCSTEstadoSelectionChanged;
  }

  /**
   * Overrides the AbstractController setter with a plain assignment and no null check, so a null
   * uuid is stored as given.
   */
  @Override
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Plain assignment with no null check. Passing null clears the collaborator, and setting a new
   * one does not undo anything done through the previous one.
   */
  public void setProdutoPrecoController(ProdutoPrecoController produtoPrecoController) {
    this.produtoPrecoController = produtoPrecoController;
  }

  public void setProdutoLoteController(ProdutoLoteController produtoLoteController) {
    this.produtoLoteController = produtoLoteController;
  }

  public void setProdutoMarketPlaceController(ProdutoMarketPlaceController produtoMarketPlaceController) {
    this.produtoMarketPlaceController = produtoMarketPlaceController;
  }

  /**
   * Replaces the injected or previously set service for every later call through this controller.
   */
  public void setQueryService(FatProdutoQueryService queryService) {
    this.queryService = queryService;
  }

  public void setCommandService(FatProdutoCommandService commandService) {
    this.commandService = commandService;
  }

  public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
    this.cadFilialQueryService = cadFilialQueryService;
  }

  public void setFatProdutoLoteQueryService(FatProdutoLoteQueryService fatProdutoLoteQueryService) {
    this.fatProdutoLoteQueryService = fatProdutoLoteQueryService;
  }

  public void setFatProdutoLoteCommandService(FatProdutoLoteCommandService fatProdutoLoteCommandService) {
    this.fatProdutoLoteCommandService = fatProdutoLoteCommandService;
  }

  public void setFatProdutoLoteRepository(FatProdutoLoteRepository fatProdutoLoteRepository) {
    this.fatProdutoLoteRepository = fatProdutoLoteRepository;
  }

  public void setFatUnmedidaRepository(FatUnmedidaRepository fatUnmedidaRepository) {
    this.fatUnmedidaRepository = fatUnmedidaRepository;
  }

  /**
   * Only the control reference is swapped. Listeners or bindings already attached to the previous
   * TextField stay on it and are not moved to the new one.
   */
  public void setId(TextField id) {
    this.id = id;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setDescricao(TextField descricao) {
    this.descricao = descricao;
  }

  public void setDesativado(CheckBox desativado) {
    this.desativado = desativado;
  }

  /**
   * Same rule as the other control setters. Anything attached to the previous combo box stays with
   * it.
   */
  public void setTipo(ComboBoxAutoComplete<String> tipo) {
    this.tipo = tipo;
  }

  public void setReferencia(TextField referencia) {
    this.referencia = referencia;
  }

  public void setLookupGrupo(Label lookupGrupo) {
    this.lookupGrupo = lookupGrupo;
  }

  public void setMarca(TextField marca) {
    this.marca = marca;
  }

  public void setGrupo(TextField grupo) {
    this.grupo = grupo;
  }

}
