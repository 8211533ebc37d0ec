package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoAnexo;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.lookup.controller.FatClassTipiNcmLookupController;
import com.zalralia.service.FatProdutoCommandService;
import java.util.Optional;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Cell;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.WindowEvent;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Lazy, so this controller and its screen are created on first use rather than at context start.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {

  /**
   * Lazy injection defers resolving the command service until it is first called.
   */
  @Lazy @Inject private FatProdutoCommandService commandService;

  @FXML private TextField descricao;

  @FXML private TextField classificacaoTIPI;

  @FXML private ComboBoxAutoComplete<DFUnidadeFederativa> estado;

  @FXML private TabPane tabPaneEditar;
  @Inject private FatClassTipiNcmLookupController fatClassTipiNcmLookupController;

  /**
   * Stays null until setProdutoSelected is called from outside.
   */
  private FatProduto produtoSelected = null;

  BeanPathAdapter<FatProduto> produtoPA;

  @Override
  public String toString() {
    // Built by calling every getter, so a getter that throws makes toString throw as well.
    return "ProdutoEditController(uuid=" + getUuid() + ", produtoPrecoController=" + getProdutoPrecoController()
        + ", produtoLoteController=" + getProdutoLoteController() + ", produtoMarketPlaceController="
        + getProdutoMarketPlaceController() + ", queryService=" + getQueryService() + ", commandService="
        + getCommandService() + ", cadFilialQueryService=" + getCadFilialQueryService()
        + ", fatProdutoLoteQueryService=" + getFatProdutoLoteQueryService() + ", fatProdutoLoteCommandService="
        + getFatProdutoLoteCommandService() + ", fatProdutoLoteRepository=" + getFatProdutoLoteRepository()
        + ", fatUnmedidaRepository=" + getFatUnmedidaRepository() + ", id=" + getId() + ", codigo="
        + getCodigo() + ", descricao=" + getDescricao() + ", desativado=" + getDesativado() + ", tipo="
        + getTipo() + ", referencia=" + getReferencia() + ", lookupGrupo=" + getLookupGrupo() + ", marca="
        + getMarca() + ", grupo=" + getGrupo() + ", lookupMarca=" + getLookupMarca() + ", tabelaMedidas="
        + getTabelaMedidas() + ", lookupTabelaMedidas=" + getLookupTabelaMedidas() + ", filialComboBox="
        + getFilialComboBox() + ", unidade1=" + getUnidade1() + ", unidade2=" + getUnidade2() + ", unidade3="
        + getUnidade3() + ", unidade4=" + getUnidade4() + ", unidadePadrao=" + getUnidadePadrao()
        + ", codigoBarra1=" + getCodigoBarra1() + ", codigoBarra2=" + getCodigoBarra2() + ", codigoBarra3="
        + getCodigoBarra3() + ", codigoBarra4=" + getCodigoBarra4() + ", classGerencial=" + getClassGerencial()
        + ", lookupClassGerencial=" + getLookupClassGerencial() + ", pesoBruto=" + getPesoBruto()
        + ", pesoLiquido=" + getPesoLiquido() + ", pesoVolume=" + getPesoVolume() + ", estoqueMinimo="
        + getEstoqueMinimo() + ", estoqueMaximo=" + getEstoqueMaximo() + ", altura=" + getAltura()
        + ", largura=" + getLargura() + ", comprimento=" + getComprimento() + ", complemento="
        + getComplemento() + ", fator1=" + getFator1() + ", fator2=" + getFator2() + ", fator3=" + getFator3()
        + ", saldo=" + getSaldo() + ", dadosAdicionais=" + getDadosAdicionais() + ", barrasPorBalanca="
        + getBarrasPorBalanca() + ", layoutEtiqueta=" + getLayoutEtiqueta() + ", localizacao="
        + getLocalizacao() + ", classOrigem=" + getClassOrigem() + ", classTrib=" + getClassTrib()
        + ", classTribNaoContrib=" + getClassTribNaoContrib() + ", modalidadeBcIcms=" + getModalidadeBcIcms()
        + ", modalidadeBcIcmsSt=" + getModalidadeBcIcmsSt() + ", beneficioFiscal=" + getBeneficioFiscal()
        + ", codigoBeneficioFiscal=" + getCodigoBeneficioFiscal() + ", classSaida=" + getClassSaida()
        + ", classEntrada=" + getClassEntrada() + ", classificacaoTIPI=" + getClassificacaoTIPI()
        + ", btnLookupClassificacaoTIPI=" + getBtnLookupClassificacaoTIPI() + ", lookupTIPI=" + getLookupTIPI()
        + ", cest=" + getCest() + ", aliquotaNormal=" + getAliquotaNormal() + ", aliquotaFUNRURAL="
        + getAliquotaFUNRURAL() + ", aliquotaReducaoSaida=" + getAliquotaReducaoSaida()
        + ", tabelaReducaoEntrada=" + getTabelaReducaoEntrada() + ", aliquotaDiferido=" + getAliquotaDiferido()
        + ", aliquotaIRRF=" + getAliquotaIRRF() + ", aliquotaISSQN=" + getAliquotaISSQN()
        + ", indicadorExigibilidade=" + getIndicadorExigibilidade() + ", indicadorFiscalISSQN="
        + getIndicadorFiscalISSQN() + ", aliquotaIPISaida=" + getAliquotaIPISaida() + ", aliquotaIPIEntrada="
        + getAliquotaIPIEntrada() + ", aliquotaCOFINS=" + getAliquotaCOFINS() + ", aliquotaPIS="
        + getAliquotaPIS() + ", comboIPISaida=" + getComboIPISaida() + ", comboIPIEntrada="
        + getComboIPIEntrada() + ", comboCofins=" + getComboCofins() + ", comboPis=" + getComboPis()
        + ", estado=" + getEstado() + ", produtoCstTable=" + getProdutoCstTable() + ", tableColumnEstado="
        + getTableColumnEstado() + ", tableColumnCstEstado=" + getTableColumnCstEstado()
        + ", tableColumnCstEstadoNaoContrib=" + getTableColumnCstEstadoNaoContrib() + ", btnFecharProduto="
        + getBtnFecharProduto() + ", btnSalvarProduto=" + getBtnSalvarProduto() + ", btnIdemProduto="
        + getBtnIdemProduto() + ", btnDeleteCstEstado=" + getBtnDeleteCstEstado() + ", btnInsertCstEstado="
        + getBtnInsertCstEstado() + ", cstEstado=" + getCstEstado() + ", cstEstadoNaoContrib="
        + getCstEstadoNaoContrib() + ", dataInicialMovto=" + getDataInicialMovto() + ", dataFinalMovto="
        + getDataFinalMovto() + ", tableProdutoMovto=" + getTableProdutoMovto() + ", dataMovtoMovtoColumn="
        + getDataMovtoMovtoColumn() + ", controleMovtoColumn=" + getControleMovtoColumn()
        + ", naturezaMovtoColumn=" + getNaturezaMovtoColumn() + ", numeroDoctoMovtoColumn="
        + getNumeroDoctoMovtoColumn() + ", codCadastroMovtoColumn=" + getCodCadastroMovtoColumn()
        + ", nomeCadastroMovtoColumn=" + getNomeCadastroMovtoColumn() + ", filialMovtoColumn="
        + getFilialMovtoColumn() + ", transacaoCodigoMovtoColumn=" + getTransacaoCodigoMovtoColumn()
        + ", transacaoDescMovtoColumn=" + getTransacaoDescMovtoColumn() + ", qtdeMovtoColumn="
        + getQtdeMovtoColumn() + ", valorUnitarioMovtoColumn=" + getValorUnitarioMovtoColumn()
        + ", valorTotalMovtoColumn=" + getValorTotalMovtoColumn() + ", saldoMovtoColumn="
        + getSaldoMovtoColumn() + ", devolucaoMovtoColumn=" + getDevolucaoMovtoColumn()
        + ", atualizaEstoqueMovtoColumn=" + getAtualizaEstoqueMovtoColumn() + ", atualizaCustoMedioMovtoColumn="
        + getAtualizaCustoMedioMovtoColumn() + ", atualizaCustoUltCompraMovtoColumn="
        + getAtualizaCustoUltCompraMovtoColumn() + ", custoInventarioMovtoColumn="
        + getCustoInventarioMovtoColumn() + ", custoInventarioTotalMovtoColumn="
        + getCustoInventarioTotalMovtoColumn() + ", custoNfMovtoColumn=" + getCustoNfMovtoColumn()
        + ", custoDigitadoMovtoColumn=" + getCustoDigitadoMovtoColumn() + ", custoRealMovtoColumn="
        + getCustoRealMovtoColumn() + ", custoMedioMovtoColumn=" + getCustoMedioMovtoColumn()
        + ", custoMedioTotalMovtoColumn=" + getCustoMedioTotalMovtoColumn() + ", saldo2MovtoColumn="
        + getSaldo2MovtoColumn() + ", saldoInventarioMovtoColumn=" + getSaldoInventarioMovtoColumn()
        + ", movtoPagination=" + getMovtoPagination() + ", tableProdutoAnexo=" + getTableProdutoAnexo()
        + ", anexoIndexColumn=" + getAnexoIndexColumn() + ", anexoIdColumn=" + getAnexoIdColumn()
        + ", anexoNomeColumn=" + getAnexoNomeColumn() + ", anexoFotoProdutoColumn="
        + getAnexoFotoProdutoColumn() + ", anexoObsColumn=" + getAnexoObsColumn() + ", btnInsertAnexo="
        + getBtnInsertAnexo() + ", btnDeleteAnexo=" + getBtnDeleteAnexo() + ", btnOpenAnexo="
        + getBtnOpenAnexo() + ", tabPaneEditar=" + getTabPaneEditar() + ", cliente=" + getCliente()
        + ", btnClienteLookup=" + getBtnClienteLookup() + ", nomeCliente=" + getNomeCliente()
        + ", btnClearLookupCadastro=" + getBtnClearLookupCadastro() + ", fatProdutoPrecoQueryService="
        + getFatProdutoPrecoQueryService() + ", fatProdutoAnexoQueryService=" + getFatProdutoAnexoQueryService()
        + ", fatProdutoAnexoCommandService=" + getFatProdutoAnexoCommandService()
        + ", financClassGerencialLookupController=" + getFinancClassGerencialLookupController()
        + ", financClassificacaoGerencialSelected=" + getFinancClassificacaoGerencialSelected()
        + ", tabelaMedidasLookupController=" + getTabelaMedidasLookupController() + ", fatTabelaMedidaSelected="
        + getFatTabelaMedidaSelected() + ", marcaLookupController=" + getMarcaLookupController()
        + ", fatMarcaSelected=" + getFatMarcaSelected() + ", grupoProdutoLookupController="
        + getGrupoProdutoLookupController() + ", fatGrupoProdutoSelected=" + getFatGrupoProdutoSelected()
        + ", fatClassTipiNcmLookupController=" + getFatClassTipiNcmLookupController()
        + ", fatClassTipiSelected=" + getFatClassTipiSelected() + ", cadastroLookupControllerToMovto="
        + getCadastroLookupControllerToMovto() + ", lookupCadastro=" + getLookupCadastro()
        + ", cadastroClienteSelected=" + getCadastroClienteSelected() + ", fatProdutoLookupController="
        + getFatProdutoLookupController() + ", fatClassFiscalQueryService=" + getFatClassFiscalQueryService()
        + ", fatAliquotasRepository=" + getFatAliquotasRepository() + ", fatAliqinssRepository="
        + getFatAliqinssRepository() + ", fatAliqirrfRepository=" + getFatAliqirrfRepository()
        + ", fatAliqissqnRepository=" + getFatAliqissqnRepository() + ", fatProdutoClassTribQueryService="
        + getFatProdutoClassTribQueryService() + ", fatProdutoClassTribRepository="
        + getFatProdutoClassTribRepository() + ", fatProdutoMovtoQueryService="
        + getFatProdutoMovtoQueryService() + ", fatProdutoPrecoRepository=" + getFatProdutoPrecoRepository()
        + ", fatListaPrecoRepository=" + getFatListaPrecoRepository() + ", fatListaPrecoTabelaRepository="
        + getFatListaPrecoTabelaRepository() + ", produtoLookupControllerCopyPreco="
        + getProdutoLookupControllerCopyPreco() + ", fatParameterRepository=" + getFatParameterRepository()
        + ", manutencaoPrecoController=" + getManutencaoPrecoController()
        + ", marketPlaceSpecificationQueryService=" + getMarketPlaceSpecificationQueryService()
        + ", marketPlaceProdutoSpecQueryService=" + getMarketPlaceProdutoSpecQueryService()
        + ", produtoSelected=" + getProdutoSelected() + ", produtoBean=" + getProdutoBean() + ", produtoPA="
        + getProdutoPA() + ", classFiscals=" + getClassFiscals() + ", pageSizeMovto=" + getPageSizeMovto()
        + ", movtoSelectionChanged=" + getMovtoSelectionChanged() + ", tableCSTEstadoSelectionChanged="
        + getTableCSTEstadoSelectionChanged() + ")";
  }

  public void setProdutoSelected(FatProduto produtoSelected) {
    this.produtoSelected = produtoSelected;
  }

  private void onManutencaoPrecoWindowClosed(FatProduto selectedItem, WindowEvent e) {
    System.out.println("FECHANDO A TELA DE MAN. PRE\u00c7O");
    // The product row is reselected before prices are reloaded, so the reload applies to the
    // product that opened the price window.
    selectTableRow(selectedItem);
    this.reloadProdutoPrecos();
  }

  private static ObservableValue anexoNomeCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, String> val) {
    // A missing CadArquivo is replaced by a new empty one, so getNome is never called on null. Any
    // blank name is shown as "ANEXO".
    return new SimpleStringProperty(
        StringUtils.defaultIfBlank(
            ObjectUtils.defaultIfNull(val.getValue().getCadArquivo(), new CadArquivo()).getNome(),
            "ANEXO"));
  }

  private static void updateAnexoObservacao(TableColumn.CellEditEvent<FatProdutoAnexo, String> edit) {
    // The note is written only to the row bean; nothing is persisted here.
    edit.getRowValue().setObservacao(edit.getNewValue());
  }

  private static void printAnexoEdit(TableColumn.CellEditEvent<FatProdutoAnexo, String> event){
    System.out.println(event.getNewValue());
  }

  private static ObservableValue anexoImageCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, Image> param) {
    // Binds the column to the bean's own image property, so the cell refreshes when the image
    // changes.
    return param.getValue().getImageProperty();
  }

  private static ObservableValue anexoFotoCellValue(
      TableColumn.CellDataFeatures<FatProdutoAnexo, Image> cellData) {
    // Same binding as anexoImageCellValue; both columns observe the one image property.
    return cellData.getValue().getImageProperty();
  }

  private static void handleLancamentoKey(LancamentoController lancamentoController, KeyEvent event){
    // ADD inserts an item only when the table has focus or the item list tab is selected, and only
    // while the launch is not blocked. Exceptions on this path are swallowed.
    if (event.getCode() == KeyCode.ADD) {
      try{
        if(lancamentoController.getTable().isFocused() || lancamentoController.getTabItemList().isSelected())
        if(lancamentoController.getLctoBloked().not().get())
          lancamentoController.actionInsertItem();
      }catch (Exception e){}
    }else if (event.getCode() == KeyCode.DOWN) {
      // DOWN checks only the blocked flag, with no focus check and no try, so an exception here
      // propagates to the event dispatcher.
      if(lancamentoController.getLctoBloked().not().get())
       lancamentoController.actionInsertItemDownKey();
    }
  }

  /**
   * No-op handler for window close events that need no reaction.
   */
  private static void ignoreWindowClose(WindowEvent event){}
  /**
   * No-op handler for annotation edits that need no reaction.
   */
  private static void ignoreAnexoEdit(TableColumn.CellEditEvent<FatProdutoAnexo, String> edit){}

  /**
   * The document is loaded by the controle of the movement's FatDoctoC. A movement without one
   * fails with a NullPointerException before anything is printed.
   */
  private static void loadLancamentoMovto(LancamentoController lancamentoController, FatProdutoMovto fatProdutoMovto, WindowEvent windowEvent){
    lancamentoController.loadLcto(fatProdutoMovto.getFatDoctoC().getControle());
    System.out.println("CARREGANDO CONTROLE:"+fatProdutoMovto.getFatDoctoC().getControle());
  }

  private void syncEstadoSelection(
      ObservableValue<? extends DFUnidadeFederativa> observable,
      DFUnidadeFederativa oldValue,
      DFUnidadeFederativa newValue) {
    // A null selection is undone by reselecting the previous value, so once a state has been
    // picked the combo box cannot be left empty. If the old value was null too, it stays null.
    if (newValue == null)
      estado.getSelectionModel().select(oldValue);
  }

  /**
   * F1 opens the NCM lookup; any failure while opening it is ignored.
   */
  private void onClassificacaoF1(KeyEvent event) {
    if (event.getCode() == KeyCode.F1) {

      try {
        actionLookupClassificacaoTIPI();

      } catch (Exception e) {}
    }
  }

  /**
   * The typed text is resolved in a fixed order: NCM code first, then a purely numeric value as an
   * id via getOne, then any other non-blank text opens the lookup pre-filled. Blank text, the
   * literal "null" (any case), or a failed lookup clear the selection to null.
   */
  private void onClassificacaoTIPIAction(ActionEvent event) {
    String value = classificacaoTIPI.getText();
    Optional<FatClassTipi> byCodigoNcm =
        fatClassTipiNcmLookupController.getQueryService().getByCodigoNcm(value);
    FatClassTipi val = null;
    if (byCodigoNcm.isPresent()) {

      val = byCodigoNcm.get();
    } else if (StringUtils.isNumeric(value)) {
      // StringUtils.isNumeric accepts digit strings of any length, so a value beyond int range
      // makes Integer.valueOf throw NumberFormatException here.
      val = fatClassTipiNcmLookupController.getQueryService().getOne(Integer.valueOf(value));
    } else if (StringUtils.isNotBlank(value) && !StringUtils.equalsIgnoreCase("null", value)) {
      // Any exception while opening the lookup is swallowed, and execution falls through to set
      // the selection to null.
      try {
        // BUSCA AMIGAVEL NA TELA
        fatClassTipiNcmLookupController.getTextFieldPesquisa().setText(value);
        fatClassTipiNcmLookupController.getTextFieldPesquisa().requestFocus();
        actionLookupClassificacaoTIPI();
        // Returning here skips setting the selection and reloading details; they happen only when
        // a row is chosen in the lookup.
        return; // AGUARDA LOOKUP
      } catch (Exception e) {}
    }

    setFatClassTipiSelected(val);

    reloadClassificacaoTIPIDetails();
  }

  private void onClassificacaoTIPIClick(MouseEvent event) {
    if (event.getClickCount() >= 2) {
      // Only a double click on a cell selects; double clicks on headers or empty table area are
      // ignored. A click count of three or more also counts.
      if (((Node) event.getTarget()) instanceof Cell) {
        fatClassTipiNcmLookupController.actionLookupSelect();
        reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
      }
    }
  }

  private void onClassificacaoTIPIEnter(KeyEvent event) {
    if (event.getCode() == KeyCode.ENTER) {

      fatClassTipiNcmLookupController.actionLookupSelect();
      reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
    }
  }

  /**
   * Confirms the lookup's current row, then reloads the details from whatever the lookup now holds
   * as selected.
   */
  private void onLookupSelectAction(ActionEvent value) {
    fatClassTipiNcmLookupController.actionLookupSelect();
    reloadClassificacaoTIPIDetails(fatClassTipiNcmLookupController.getLookupSelected());
  }

  private void onCstRowSelected(
      ObservableValue<? extends FatProdutoClassTrib> param,
      FatProdutoClassTrib old,
      FatProdutoClassTrib cstRow) {
    selectCstRow(cstRow);
  }

  private void onIdemProduto(ActionEvent event) {
    Alert alert =
        this.getAlert(
            Alert.AlertType.CONFIRMATION,
            "IDEM PRODUTO!",
            "DESEJA DUPLICAR PRODUTO ?",
            this.produtoPA.getBean().getDescricao());
    // Owning the dialog by the parent window keeps it attached to and in front of that window.
    alert.initOwner(getParent());
    Optional<ButtonType> buttonType2 = alert.showAndWait();

    // Only an explicit YES duplicates; closing the dialog yields an empty Optional and does
    // nothing.
    if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
      // Any failure while reading the filial id, such as a missing filial, becomes null instead of
      // an exception.
      FatProduto idem =
          commandService.idem(
              com.zalralia.monads.Try.ofFailable(() -> this.produtoPA.getBean().getFilial().getId()).orElse(null),
              this.produtoPA.getBean().getCodigo());
      // The duplicate is loaded first so the fields show the copy, not the source product, before
      // the user is asked to adjust it.
      loadProduto(idem);
      getAlert(
          Alert.AlertType.INFORMATION,
          "IDEM PRODUTO",
          "Produto Duplicado com Sucesso !",
          "Por Favor, Fazer os Devidos Ajustes !",
          getParent());
      // The first tab is selected before focusing, so the descricao field is on the visible tab
      // when it receives focus.
      tabPaneEditar.getSelectionModel().select(0);
      descricao.requestFocus();
    }
  }

  private void onLookupProdutoClick(MouseEvent event) {
    // Any click count of two or more selects the product.
    if (event.getClickCount() >= 2) selectLookupProduto();
  }

  private void onLookupProdutoEnter(KeyEvent event) {

    if (event.getCode() == KeyCode.ENTER) {
      selectLookupProduto();
    }
  }
}
