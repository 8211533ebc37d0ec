package com.zalralia.fx.fat.produto.edit.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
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
import com.zalralia.domain.empresa.FatProdutoMovto;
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
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatProdutoLoteRepository;
import com.zalralia.repository.padrao.FatUnmedidaRepository;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatProdutoCommandService;
import com.zalralia.service.FatProdutoLoteCommandService;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.service.FatProdutoQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.math.BigDecimal;
import java.util.UUID;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

import javax.inject.Inject;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.labs.scene.control.BigDecimalLabel;
import jfxtras.scene.control.LocalDateTextField;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class ProdutoEditController extends AbstractController{

	
	/**
	 * Random per instance and returned by getUuid, so each controller instance reports its own id.
	 */
	public String uuid = UUID.randomUUID().toString(); 
	

	
	/**
	 * Nested controllers of included views are injected by field name: the include's fx:id plus
	 * "Controller". Renaming one of these fields leaves it null.
	 */
	@FXML
	private ProdutoPrecoController produtoPrecoController;
	@FXML
	private ProdutoLoteController produtoLoteController;
	@FXML
	private ProdutoMarketPlaceController produtoMarketPlaceController;

	
	@Lazy
	@Inject
	private  FatProdutoQueryService queryService;

	@Lazy
	@Inject
	private FatProdutoCommandService commandService;
	

	@Lazy
	@Inject
	private  CadFilialQueryService cadFilialQueryService;
	

	@Lazy
	@Inject
	private  FatProdutoLoteQueryService fatProdutoLoteQueryService;
	
	@Lazy
	@Inject
	private  FatProdutoLoteCommandService fatProdutoLoteCommandService;

	
	@Lazy
	@Inject
	private FatProdutoLoteRepository fatProdutoLoteRepository;

	@Lazy
	@Inject
	private FatUnmedidaRepository fatUnmedidaRepository;
	
	// -----------------------------------------------------------------------
	// CABEÇALHO
	@FXML
	private TextField id;
	@FXML
	private TextField codigo;
	@FXML
	private TextField descricao;
	@FXML
	private CheckBox desativado;
	@FXML
	private ComboBoxAutoComplete<String> tipo;
	@FXML
	private TextField referencia;
	@FXML
	private Label lookupGrupo;
	@FXML
	private TextField marca;
	@FXML
	private TextField grupo;
	@FXML
	private Label lookupMarca;
	@FXML
	private TextField tabelaMedidas;
	@FXML
	private Label lookupTabelaMedidas;

	// -----------------------------------------------------------------------
	// COMERCIAIS
	@FXML
	private ComboBoxAutoComplete<CadFilial> filialComboBox;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade1;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade2;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade3;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidade4;
	@FXML
	private ComboBoxAutoComplete<FatUnmedida> unidadePadrao;

	@FXML
	private TextField codigoBarra1;
	@FXML
	private TextField codigoBarra2;
	@FXML
	private TextField codigoBarra3;
	@FXML
	private TextField codigoBarra4;
	@FXML
	private TextField classGerencial;
	@FXML
	private Label lookupClassGerencial;

	@FXML
	private BigDecimalField pesoBruto;
	@FXML
	private BigDecimalField pesoLiquido;
	@FXML
	private BigDecimalField pesoVolume;

	@FXML
	private BigDecimalField estoqueMinimo;
	@FXML
	private BigDecimalField estoqueMaximo;

	@FXML
	private BigDecimalField altura;
	@FXML
	private BigDecimalField largura;
	@FXML
	private BigDecimalField comprimento;

	@FXML
	private TextField complemento;
	@FXML
	private BigDecimalField fator1;
	@FXML
	private BigDecimalField fator2;
	@FXML
	private BigDecimalField fator3;

	@FXML
	private BigDecimalLabel saldo;

	@FXML
	private TextArea dadosAdicionais;

	@FXML
	private CheckBox barrasPorBalanca;
	@FXML
	private ComboBoxAutoComplete<LayoutEtiquetaBalanca> layoutEtiqueta;

	@FXML
	private TextField localizacao;

	// -----------------------------------------------------------------------
	// TRIBUTÁRIOS
	// FISCAL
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
	private ComboBoxAutoComplete<TipoBeneficioFiscal> beneficioFiscal;

	@FXML
	private TextField codigoBeneficioFiscal;
	@FXML
	private ComboBoxAutoComplete<FatClassFiscal> classSaida;
	@FXML
	private ComboBoxAutoComplete<FatClassFiscal> classEntrada;
	@FXML
	private TextField classificacaoTIPI;
	@FXML
	private Button btnLookupClassificacaoTIPI;
	@FXML
	private Label lookupTIPI;
	@FXML
	private TextField cest;

	// FISCAL - ALIQUOTAS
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
	private BigDecimalField aliquotaPIS;

	
	
	// Shows the product's id, description, stock balance, prices and replacement cost in the given label
	public void produtoLabel(FatProduto produtoBean, Label produtoDetails) {
		TextFlow textFlow = new TextFlow();
		String family = "Helvetica";
		double size = 12;
		String productName = "";
		Text text1 = new Text(productName);
		text1.setFill(Color.BLACK);
		// Falls back to zero both when the balance is null and when reading it throws. Either way
		// the label still renders, showing a zero balance.
		BigDecimal saldo = Try.ofFailable(() -> (BigDecimal) ObjectUtils.defaultIfNull(produtoBean.getSaldo(), BigDecimal.ZERO)).orElse(BigDecimal.ZERO);
    // Id is left-padded with zeros to at least 5 characters: 42 becomes "00042", and 123456 stays
    // as is. The trimmed description is cut to 35 characters, so a 50-character name becomes its
    // first 32 characters plus "...".
    Text text2 =
        new Text(" << "
            + StringUtils.leftPad(produtoBean.getId() + "", 5, "0")
            + " - "
            + StringUtils.abbreviate(
                StringUtils.trim(produtoBean.getDescricao()), 35)
            + " -  SALDO: ");
		text2.setFill(Color.BLUE);
		text2.setFont(Font.font(family, FontWeight.BOLD, size));
		// Only the part of the quantity mask before the first ";" is used. A mask without ";" is
		// used whole.
		Text text3 = new Text(MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0], saldo));
		// Only a negative balance turns red. Zero and positive balances stay blue.
		text3.setFill(saldo.compareTo(BigDecimal.ZERO) < 0 ? Color.RED : Color.BLUE);
		text3.setFont(Font.font(family, FontWeight.BOLD, size));
    // A null replacement cost shows as zero. Unlike the balance, an exception from the getter is
    // not caught and aborts the whole label.
    BigDecimal custo = (BigDecimal)
        ObjectUtils.defaultIfNull(produtoBean.getCustoReposicao(), BigDecimal.ZERO);
		// Both prices use the first ";" segment of the value mask, and each null price shows as
		// zero.
		Text text4 = new Text("  PREÇOS: " + MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], (BigDecimal) ObjectUtils.defaultIfNull(produtoBean.getPreco(), BigDecimal.ZERO))
            + "   " + MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], (BigDecimal) ObjectUtils.defaultIfNull(produtoBean.getPreco2(), BigDecimal.ZERO))
            + "   CUSTO REPOSIÇÃO: ");
		text4.setFill(Color.BLUE);
		text4.setFont(Font.font(family, FontWeight.BOLD, size));
		// Same value mask as the prices, so cost and prices are formatted alike.
		Text textCusto = new Text(MaskFieldUtil.getBigDecimalFormated(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0], custo));
		// Negative cost is shown in red, like a negative balance.
		textCusto.setFill(custo.compareTo(BigDecimal.ZERO) < 0 ? Color.RED : Color.BLUE);
		textCusto.setFont(Font.font(family, FontWeight.BOLD, size));
    Text textfinal = new Text(" >>");
		textfinal.setFill(Color.BLUE);
		textfinal.setFont(Font.font(family, FontWeight.BOLD, size));

		// The order of the runs here is the order they are read on screen.
		textFlow.getChildren().addAll(text1, text2, text3, text4, textCusto, textfinal);
		// The text is emptied so the label shows only the TextFlow graphic, not leftover text
		// beside it.
		produtoDetails.setText("");
		produtoDetails.setGraphic(textFlow);
	}

	@Override
	public String getUuid() {
		return uuid;
	}

  public ProdutoPrecoController getProdutoPrecoController() {
		return produtoPrecoController;
	}

  public ProdutoLoteController getProdutoLoteController() {
		return produtoLoteController;
	}

  public ProdutoMarketPlaceController getProdutoMarketPlaceController() {
		return produtoMarketPlaceController;
	}

  /**
   * Returns the lazy proxy described above, not a resolved instance.
   */
  public FatProdutoQueryService getQueryService() {
		return queryService;
	}

	public FatProdutoCommandService getCommandService() {
		return commandService;
	}

  public CadFilialQueryService getCadFilialQueryService() {
		return cadFilialQueryService;
	}

  public FatProdutoLoteQueryService getFatProdutoLoteQueryService() {
		return fatProdutoLoteQueryService;
	}

  public FatProdutoLoteCommandService getFatProdutoLoteCommandService() {
		return fatProdutoLoteCommandService;
	}

  public FatProdutoLoteRepository getFatProdutoLoteRepository() {
		return fatProdutoLoteRepository;
	}

  public FatUnmedidaRepository getFatUnmedidaRepository() {
		return fatUnmedidaRepository;
	}

	public TextField getId() {
		return id;
	}

	public TextField getCodigo() {
		return codigo;
	}

	public TextField getDescricao() {
		return descricao;
	}

	public CheckBox getDesativado() {
		return desativado;
	}

	public ComboBoxAutoComplete<String> getTipo() {
		return tipo;
	}

	public TextField getReferencia() {
		return referencia;
	}

	public Label getLookupGrupo() {
		return lookupGrupo;
	}

	public TextField getMarca() {
		return marca;
	}

	public TextField getGrupo() {
		return grupo;
	}

	public Label getLookupMarca() {
		return lookupMarca;
	}

	public TextField getTabelaMedidas() {
		return tabelaMedidas;
	}

	public Label getLookupTabelaMedidas() {
		return lookupTabelaMedidas;
	}

	public ComboBoxAutoComplete<CadFilial> getFilialComboBox() {
		return filialComboBox;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade1() {
		return unidade1;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade2() {
		return unidade2;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade3() {
		return unidade3;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidade4() {
		return unidade4;
	}

	public ComboBoxAutoComplete<FatUnmedida> getUnidadePadrao() {
		return unidadePadrao;
	}

	public TextField getCodigoBarra1() {
		return codigoBarra1;
	}

	public TextField getCodigoBarra2() {
		return codigoBarra2;
	}

	public TextField getCodigoBarra3() {
		return codigoBarra3;
	}

	public TextField getCodigoBarra4() {
		return codigoBarra4;
	}

	public TextField getClassGerencial() {
		return classGerencial;
	}

	public Label getLookupClassGerencial() {
		return lookupClassGerencial;
	}

	public BigDecimalField getPesoBruto() {
		return pesoBruto;
	}

	public BigDecimalField getPesoLiquido() {
		return pesoLiquido;
	}

	public BigDecimalField getPesoVolume() {
		return pesoVolume;
	}

	public BigDecimalField getEstoqueMinimo() {
		return estoqueMinimo;
	}

	public BigDecimalField getEstoqueMaximo() {
		return estoqueMaximo;
	}

	public BigDecimalField getAltura() {
		return altura;
	}

	public BigDecimalField getLargura() {
		return largura;
	}

	public BigDecimalField getComprimento() {
		return comprimento;
	}

	public TextField getComplemento() {
		return complemento;
	}

	public BigDecimalField getFator1() {
		return fator1;
	}

	public BigDecimalField getFator2() {
		return fator2;
	}

	public BigDecimalField getFator3() {
		return fator3;
	}

	public BigDecimalLabel getSaldo() {
		return saldo;
	}

	public TextArea getDadosAdicionais() {
		return dadosAdicionais;
	}

	public CheckBox getBarrasPorBalanca() {
		return barrasPorBalanca;
	}

	public ComboBoxAutoComplete<LayoutEtiquetaBalanca> getLayoutEtiqueta() {
		return layoutEtiqueta;
	}

	public TextField getLocalizacao() {
		return localizacao;
	}

	public ComboBoxAutoComplete<NFOrigem> getClassOrigem() {
		return classOrigem;
	}

	public ComboBoxAutoComplete<CST_ICMS> getClassTrib() {
		return classTrib;
	}

	public ComboBoxAutoComplete<CST_ICMS> getClassTribNaoContrib() {
		return classTribNaoContrib;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMS> getModalidadeBcIcms() {
		return modalidadeBcIcms;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemModalidadeBCICMSST> getModalidadeBcIcmsSt() {
		return modalidadeBcIcmsSt;
	}

	public ComboBoxAutoComplete<TipoBeneficioFiscal> getBeneficioFiscal() {
		return beneficioFiscal;
	}

	public TextField getCodigoBeneficioFiscal() {
		return codigoBeneficioFiscal;
	}

	public ComboBoxAutoComplete<FatClassFiscal> getClassSaida() {
		return classSaida;
	}

	public ComboBoxAutoComplete<FatClassFiscal> getClassEntrada() {
		return classEntrada;
	}

	public TextField getClassificacaoTIPI() {
		return classificacaoTIPI;
	}

	public Button getBtnLookupClassificacaoTIPI() {
		return btnLookupClassificacaoTIPI;
	}

	public Label getLookupTIPI() {
		return lookupTIPI;
	}

	public TextField getCest() {
		return cest;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaNormal() {
		return aliquotaNormal;
	}

	public ComboBoxAutoComplete<FatAliqinss> getAliquotaFUNRURAL() {
		return aliquotaFUNRURAL;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaReducaoSaida() {
		return aliquotaReducaoSaida;
	}

	public ComboBoxAutoComplete<FatAliquotas> getTabelaReducaoEntrada() {
		return tabelaReducaoEntrada;
	}

	public ComboBoxAutoComplete<FatAliquotas> getAliquotaDiferido() {
		return aliquotaDiferido;
	}

	public ComboBoxAutoComplete<FatAliqirrf> getAliquotaIRRF() {
		return aliquotaIRRF;
	}

	public ComboBoxAutoComplete<FatAliqissqn> getAliquotaISSQN() {
		return aliquotaISSQN;
	}

	public ComboBoxAutoComplete<NFNotaInfoItemIndicadorExigibilidadeISS> getIndicadorExigibilidade() {
		return indicadorExigibilidade;
	}

	public ComboBoxAutoComplete<String> getIndicadorFiscalISSQN() {
		return indicadorFiscalISSQN;
	}

	public BigDecimalField getAliquotaIPISaida() {
		return aliquotaIPISaida;
	}

	public BigDecimalField getAliquotaIPIEntrada() {
		return aliquotaIPIEntrada;
	}

	public BigDecimalField getAliquotaCOFINS() {
		return aliquotaCOFINS;
	}

	public BigDecimalField getAliquotaPIS() {
		return aliquotaPIS;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> getComboIPISaida() {
		return comboIPISaida;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaIPI> getComboIPIEntrada() {
		return comboIPIEntrada;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaCOFINS> getComboCofins() {
		return comboCofins;
	}

	public ComboBoxAutoComplete<NFNotaInfoSituacaoTributariaPIS> getComboPis() {
		return comboPis;
	}

	public ComboBoxAutoComplete<DFUnidadeFederativa> getEstado() {
		return estado;
	}

	public TableView<FatProdutoClassTrib> getProdutoCstTable() {
		return produtoCstTable;
	}

	public TableColumn<FatProdutoClassTrib, String> getTableColumnEstado() {
		return tableColumnEstado;
	}

	public TableColumn<FatProdutoClassTrib, CST_ICMS> getTableColumnCstEstado() {
		return tableColumnCstEstado;
	}

	public TableColumn<FatProdutoClassTrib, CST_ICMS> getTableColumnCstEstadoNaoContrib() {
		return tableColumnCstEstadoNaoContrib;
	}

	public Button getBtnFecharProduto() {
		return btnFecharProduto;
	}

	public Button getBtnSalvarProduto() {
		return btnSalvarProduto;
	}

	public Button getBtnIdemProduto() {
		return btnIdemProduto;
	}

	public Button getBtnDeleteCstEstado() {
		return btnDeleteCstEstado;
	}

	public Button getBtnInsertCstEstado() {
		return btnInsertCstEstado;
	}

	public ComboBoxAutoComplete<CST_ICMS> getCstEstado() {
		return cstEstado;
	}

	public ComboBoxAutoComplete<CST_ICMS> getCstEstadoNaoContrib() {
		return cstEstadoNaoContrib;
	}

	public LocalDateTextField getDataInicialMovto() {
		return dataInicialMovto;
	}

	public LocalDateTextField getDataFinalMovto() {
		return dataFinalMovto;
	}

	public TableView<FatProdutoMovto> getTableProdutoMovto() {
		return tableProdutoMovto;
	}

	public TableColumn<FatProdutoMovto, String> getDataMovtoMovtoColumn() {
		return dataMovtoMovtoColumn;
	}

}
