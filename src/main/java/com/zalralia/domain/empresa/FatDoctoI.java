/*
 * Maps one item row of fat_docto_i: quantity, prices, discounts and per-tax bases, rates and
 * amounts for a product on a FatDoctoC, plus vehicle and import details held as columns or as enum
 * names. The row is keyed by a FatDoctoIPK that pairs the document with the product, and the
 * produto and fatProduto accessors both read and write the product half of that key. Two JavaFX
 * BooleanProperty wrappers are built lazily over the ICMS and IPI manual-entry flags for binding.
 * The lotes list is a transient holder that is not saved with the row.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.zalralia.def.TipoBeneficioFiscal;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "fat_docto_i")
public class FatDoctoI {

  @Column(name = "ano_fabricacao")
  private Integer anoFabricacao;

  @Column(name = "ano_modelo_fabricacao")
  private Integer anoModeloFabricacao;

  @Enumerated(EnumType.STRING)
  @Column(name = "beneficio_fiscal")
  private TipoBeneficioFiscal beneficioFiscal;

  @Column(name = "chassi")
  private String chassi;

  @Column(name = "codigo_beneficio_fiscaluf")
  private String codigoBeneficioFiscalUF;

  @Column(name = "codigo_cor")
  private String codigoCor;

  @Column(name = "codigo_marca_modelo")
  private String codigoMarcaModelo;

  @Column(name = "cofins_basecalculo")
  private BigDecimal cofinsBasecalculo;

  @Column(name = "cofins_perc")
  private BigDecimal cofinsPerc;

  @Column(name = "cofins_valor")
  private BigDecimal cofinsValor;

  @Column(name = "conferido")
  private BigDecimal conferido;

  @Enumerated(EnumType.STRING)
  @Column(name = "cor_denatran")
  private NFNotaInfoVeiculoCor corDENATRAN;

  @Column(name = "desc_perc_unitario")
  private BigDecimal descPercUnitario;

  @Column(name = "desc_valor_nf")
  private BigDecimal descValorNf;

  @Column(name = "desc_valor_unitario")
  private BigDecimal descValorUnitario;

  @Column(name = "descricao_cor")
  private String descricaoCor;

  @Column(name = "fcp_valor")
  private BigDecimal fcpValor;

  @Column(name = "funrural_valor")
  private BigDecimal funruralValor;

  @Column(name = "icms_basecalculo")
  private BigDecimal icmsBasecalculo;

  @Column(name = "icms_classtrib")
  private String icmsClasstrib;

  @Column(name = "icms_diferimento_operacao")
  private BigDecimal icmsDiferimentoOperacao;

  @Column(name = "icms_diferimento_valor")
  private BigDecimal icmsDiferimentoValor;

  /**
   * Not persisted and kept out of toString; it stays null until
   * getIcmsDigitacaoManualBooleanProperty first runs, and that same instance is reused afterwards.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty icmsDigitacaoManualBooleanProperty;

  /**
   * May be null in the row; the property wrapper reads null as false, and its listener writes a
   * non-null value back here on every change.
   */
  @Column(name = "icms_digitacaomanual")
  private Boolean icmsDigitacaomanual;

  @Column(name = "icms_pdiferimentoparcial")
  private BigDecimal icmsPdiferimentoparcial;

  @Column(name = "icms_perc")
  private BigDecimal icmsPerc;

  @Column(name = "icms_ricms")
  private String icmsRicms;

  @Column(name = "icms_subst_aliq_dest")
  private BigDecimal icmsSubstAliqDest;

  @Column(name = "icms_subst_basecalculo")
  private BigDecimal icmsSubstBasecalculo;

  @Column(name = "icms_subst_perc")
  private BigDecimal icmsSubstPerc;

  @Column(name = "icms_subst_perc_reducao")
  private BigDecimal icmsSubstPercReducao;

  @Column(name = "icms_subst_valor")
  private BigDecimal icmsSubstValor;

  @Column(name = "icms_valor")
  private BigDecimal icmsValor;

  /**
   * Composite key of document and product, and the only field in equals and hashCode, so two items
   * are equal exactly when FatDoctoIPK.equals holds over both halves, whatever their other values.
   */
  @EqualsAndHashCode.Include
  @EmbeddedId
  private FatDoctoIPK id;

  @Column(name = "importacao_valor_base_calculo")
  private BigDecimal importacaoValorBaseCalculo;

  @Column(name = "importacao_valor_despesa_aduaneira")
  private BigDecimal importacaoValorDespesaAduaneira;

  @Column(name = "importacao_valor_iof")
  private BigDecimal importacaoValorIOF;

  @Column(name = "importacao_valor_imposto_importacao")
  private BigDecimal importacaoValorImpostoImportacao;

  @Column(name = "inf_ad_prod")
  private String infAdProd;

  @Column(name = "ipi_basecalculo")
  private BigDecimal ipiBasecalculo;

  /**
   * Same lazy, unpersisted wrapper as the ICMS one, built by getIpiDigitacaoManualBooleanProperty
   * over ipiDigitacaomanual.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty ipiDigitacaoManualBooleanProperty;

  @Column(name = "ipi_valor")
  private BigDecimal ipiValor;

  /**
   * Transient and empty after either constructor; nothing here loads or saves it, and
   * FatDoctoILote rows reach a document and product through their own columns rather than through
   * this list.
   */
  @Transient
  @ToString.Exclude
  private List<FatDoctoILote> lotes = new ArrayList<>();

  @Column(name = "ncm_vlimposto")
  private BigDecimal ncmVlimposto;

  @Column(name = "nfe_pedidocompra")
  private Long nfePedidocompra;

  @Column(name = "nfe_pedidocompra_item")
  private Integer nfePedidocompraItem;

  @Column(name = "numero_motor")
  private String numeroMotor;

  @Column(name = "numero_serie")
  private String numeroSerie;

  @Column(name = "ordemdigitacao")
  private Integer ordemdigitacao;

  @Column(name = "pis_basecalculo")
  private BigDecimal pisBasecalculo;

  @Column(name = "pis_perc")
  private BigDecimal pisPerc;

  @Column(name = "pis_valor")
  private BigDecimal pisValor;


  @Column(name = "qtde")
  private BigDecimal qtde;

  @Enumerated(EnumType.STRING)
  @Column(name = "restricao")
  private NFNotaInfoItemProdutoVeiculoRestricao restricao;

  @Column(name = "tabcfop_id")
  private String tabcfopId;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_combustivel")
  private NFNotaInfoCombustivelTipo tipoCombustivel;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_operacao")
  private NFNotaInfoItemProdutoVeiculoTipoOperacao tipoOperacao;

  @Column(name = "tipo_pintura")
  private String tipoPintura;

  @Column(name = "total_descontos")
  private BigDecimal totalDescontos;

  @Column(name = "total_desp_aces")
  private BigDecimal totalDespAces;

  @Column(name = "total_frete")
  private BigDecimal totalFrete;

  @Column(name = "total_seguro")
  private BigDecimal totalSeguro;

  /**
   * Left out of UPDATE statements, so a value only reaches the table when the row is inserted.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "valor_total")
  private BigDecimal valorTotal;

  @Column(name = "valor_total_liquido")
  private BigDecimal valorTotalLiquido;

  @Column(name = "valor_unitario")
  private BigDecimal valorUnitario;

  @Column(name = "valor_unitario_liquido")
  private BigDecimal valorUnitarioLiquido;

  /**
   * Nullable in the row; isInformaImpostoImportacao reads it with null treated as false.
   */
  @Column(name = "informa_imposto_importacao")
  private Boolean informaImpostoImportacao;

  @Column(name = "capacidade_maxima_tracao")
  private BigDecimal capacidadeMaximaTracao;

  @Column(name = "cilindrada")
  private String cilindrada;

  @Enumerated(EnumType.STRING)
  @Column(name = "condicao")
  private NFNotaInfoItemProdutoVeiculoCondicao condicao;

  @Enumerated(EnumType.STRING)
  @Column(name = "condicao_chassi")
  private NFNotaInfoItemProdutoVeiculoCondicaoChassi condicaoChassi;

  @Column(name = "dataalteracao")
  private Date dataalteracao;

  @Column(name = "datainclusao")
  private Date datainclusao;

  @Column(name = "distancia_entre_eixos")
  private String distanciaEntreEixos;

  @Enumerated(EnumType.STRING)
  @Column(name = "especie_veiculo")
  private NFNotaInfoEspecieVeiculo especieVeiculo;


  @Column(name = "funrural_perc")
  private BigDecimal funruralPerc;

  /**
   * java.sql.Time holds only a time of day, so the alteration moment is split between this and
   * dataalteracao.
   */
  @Column(name = "horaalteracao")
  private Time horaalteracao;

  @Column(name = "horainclusao")
  private Time horainclusao;

  @Column(name = "ipi_digitacaomanual")
  private Boolean ipiDigitacaomanual;

  @Column(name = "lotacao")
  private Integer lotacao;

  @Column(name = "peso_bruto")
  private BigDecimal pesoBruto;

  @Column(name = "peso_liquido")
  private BigDecimal pesoLiquido;

  @Column(name = "potencia")
  private String potencia;

  @Column(name = "seq_inclusao")
  private Long seqInclusao;

  @Column(name = "serie_id")
  private String serieId;

  @Column(name = "seriedocto_codigo")
  private String seriedoctoCodigo;

  @Column(name = "seriedocto_id")
  private Integer seriedoctoId;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_veiculo")
  private NFNotaInfoTipoVeiculo tipoVeiculo;

  @Column(name = "funrural_basecalculo")
  private BigDecimal funruralBasecalculo;

  @Column(name = "funrural_digitacaomanual")
  private Boolean funruralDigitacaomanual;

  @Column(name = "icms_deson_valor")
  private BigDecimal icmsDesonValor;

  @Column(name = "icms_mot_des")
  private String icmsMotDes;

  @Column(name = "iss_basecalculo")
  private BigDecimal issBasecalculo;

  @Column(name = "iss_digitacaomanual")
  private Boolean issDigitacaomanual;

  @Column(name = "iss_isentos")
  private BigDecimal issIsentos;

  @Column(name = "iss_outros")
  private BigDecimal issOutros;

  @Column(name = "iss_perc")
  private BigDecimal issPerc;

  @Column(name = "iss_valor")
  private BigDecimal issValor;

  /**
   * Creates the wrapper on the first call and returns that same instance on every later call.
   */
  public BooleanProperty getIcmsDigitacaoManualBooleanProperty() {
    if (icmsDigitacaoManualBooleanProperty == null) {
      // Boolean.TRUE.equals turns both null and false into false without unboxing a null.
      icmsDigitacaoManualBooleanProperty = new SimpleBooleanProperty(Boolean.TRUE.equals(icmsDigitacaomanual));
      // Each change is copied into icmsDigitacaomanual, so a bound control edits the saved flag;
      // the link runs one way, and a later setIcmsDigitacaomanual call does not move the property.
      icmsDigitacaoManualBooleanProperty.addListener((observable, oldValue, newValue) -> icmsDigitacaomanual = newValue);
    }
    return icmsDigitacaoManualBooleanProperty;
  }

  /**
   * Same pattern for ipiDigitacaomanual: created once, null read as false, and every property
   * change copied into the column field.
   */
  public BooleanProperty getIpiDigitacaoManualBooleanProperty() {
    if (ipiDigitacaoManualBooleanProperty == null) {
      ipiDigitacaoManualBooleanProperty = new SimpleBooleanProperty(Boolean.TRUE.equals(ipiDigitacaomanual));
      ipiDigitacaoManualBooleanProperty.addListener((observable, oldValue, newValue) -> ipiDigitacaomanual = newValue);
    }
    return ipiDigitacaoManualBooleanProperty;
  }

  /**
   * Null-safe read: null and false both give false, and only a stored true gives true.
   */
  public boolean isInformaImpostoImportacao() {
    return informaImpostoImportacao != null && informaImpostoImportacao;
  }

  /**
   * Builds the key through FatDoctoIPK's all-arguments constructor in its field order, document
   * first and product second; every other field starts null and lotes starts empty.
   */
  public FatDoctoI(FatDoctoC fatDoctoC, FatProduto fatProduto) {
    this.id = new FatDoctoIPK(fatDoctoC, fatProduto);
  }

  /**
   * Returns null instead of throwing while no key exists, as after the no-argument constructor.
   */
  public FatProduto getProduto() {
    return id == null ? null : id.getFatProduto();
  }

  /**
   * Creates an empty key on demand so the product can be set first; the document half stays null
   * until it is set on the key itself.
   */
  public void setProduto(FatProduto produto) {
    if (id == null) {
      id = new FatDoctoIPK();
    }
    id.setFatProduto(produto);
  }

  /**
   * getFatProduto and setFatProduto forward to getProduto and setProduto, so both property names
   * read and write the same key field and can never disagree.
   */
  public FatProduto getFatProduto() {
    return getProduto();
  }

  public void setFatProduto(FatProduto fatProduto) {
    setProduto(fatProduto);
  }
}
