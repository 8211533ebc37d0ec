/*
 * Maps fat_produto: fiscal codes and rates, units and factors, vehicle and fuel data, stock limits
 * and dimensions, with links to group, brand, measure table, filial, cadastro and a parent
 * product. Four @Formula fields compute cost, price and stock in the database from the product id
 * and one fat_parameters row at load time. Two JavaFX properties serve UI binding: checked stands
 * alone, while desativadoProperty mirrors the stored desativado flag and merge keeps the two in
 * step.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.Formula;
import org.hibernate.annotations.DynamicInsert;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoEspecieVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoCondicaoChassi;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoTipoVeiculo;
import com.zalralia.def.LayoutEtiquetaBalanca;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.padrao.FatMarca;
import com.zalralia.domain.padrao.FatUnmedida;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "fat_produto")
public class FatProduto {

  @Column(name = "aliqinss_id")
  private Long aliqinssId;

  @Column(name = "aliqirrf_id")
  private Integer aliqirrfId;

  @Column(name = "aliqissqn_id")
  private Integer aliqissqnId;

  @Column(name = "aliquota_ipi_entrada")
  private BigDecimal aliquotaIpiEntrada;

  @Column(name = "aliquota_ipi_saida")
  private BigDecimal aliquotaIpiSaida;

  @Column(name = "aliquotas_diferimento_id")
  private Integer aliquotasDiferimentoId;

  @Column(name = "aliquotas_normal_id")
  private Integer aliquotasNormalId;

  @Column(name = "aliquotas_reducaoe_id")
  private Integer aliquotasReducaoeId;

  @Column(name = "aliquotas_reducaos_id")
  private Integer aliquotasReducaosId;

  /**
   * Enum columns here store constant names, so renaming a constant breaks rows that hold the old
   * name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "beneficio_fiscal")
  private TipoBeneficioFiscal beneficioFiscal;

  /**
   * Four unit references plus a default sale unit, all FatUnmedida; fatorunidade1 to fatorunidade3
   * are stored separately, and nothing here ties a factor to a unit.
   */
  @ManyToOne
  @JoinColumn(name = "cad_unidade1")
  @ToString.Exclude
  private FatUnmedida cadUnidade1;

  @ManyToOne
  @JoinColumn(name = "cad_unidade2")
  @ToString.Exclude
  private FatUnmedida cadUnidade2;

  @ManyToOne
  @JoinColumn(name = "cad_unidade3")
  @ToString.Exclude
  private FatUnmedida cadUnidade3;

  @ManyToOne
  @JoinColumn(name = "cad_unidade4")
  @ToString.Exclude
  private FatUnmedida cadUnidade4;

  @ManyToOne
  @JoinColumn(name = "cad_unidade_padrao_venda_id")
  @ToString.Exclude
  private FatUnmedida cadUnidadePadraoVenda;

  @ManyToOne
  @JoinColumn(name = "cadastro_participante")
  @ToString.Exclude
  private CadCadastro cadastroParticipante;

  @Column(name = "capacidade_maxima_tracao")
  private BigDecimal capacidadeMaximaTracao;

  @Column(name = "cest")
  private String cest;

  /**
   * Transient selection flag for UI binding that starts false and is not saved; read through
   * isChecked and set through setChecked.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty checked = new SimpleBooleanProperty(false);

  @Column(name = "cilindrada")
  private String cilindrada;

  @Column(name = "classfiscal_entrada_id")
  private String classfiscalEntradaId;

  @Column(name = "classfiscal_id")
  private String classfiscalId;

  @ManyToOne
  @JoinColumn(name = "classificacao_gerencial_id")
  @ToString.Exclude
  private FinancClassificacaoGerencial classificacaoGerencial;

  @Column(name = "classorigem_id")
  private String classorigemId;

  @Column(name = "classtipi_codigonbm")
  private String classtipiCodigonbm;

  @Column(name = "classtributaria_id")
  private String classtributariaId;

  @Column(name = "classtributaria_nao_contribuinte_id")
  private String classtributariaNaoContribuinteId;

  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "codigo_beneficio_fiscaluf")
  private String codigoBeneficioFiscalUF;

  @Column(name = "codigoanp")
  private String codigoanp;

  @Column(name = "codigobarra1")
  private String codigobarra1;

  @Column(name = "comb_numero_bico")
  private Integer combNumeroBico;

  @Column(name = "comb_numero_tanque")
  private Integer combNumeroTanque;

  /**
   * Enums from the documentofiscal library's nfe400 classes, stored by name.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "condicao")
  private NFNotaInfoItemProdutoVeiculoCondicao condicao;

  @Enumerated(EnumType.STRING)
  @Column(name = "condicao_chassi")
  private NFNotaInfoItemProdutoVeiculoCondicaoChassi condicaoChassi;

  @Column(name = "cst_cofins")
  private String cstCofins;

  @Column(name = "cst_ipi_entrada")
  private String cstIpiEntrada;

  @Column(name = "cst_ipi_saida")
  private String cstIpiSaida;

  @Column(name = "cst_pis")
  private String cstPis;

  /**
   * Computed by a subquery on each load and never written: getcustoprod gets the default filial
   * from the first row of fat_parameters, this row's id and the current date, and the result is
   * cast to NUMERIC(12,3). If fat_parameters has no rows the subquery yields null. custoReposicao
   * differs only in its last argument.
   */
  @Formula("(SELECT CAST(getcustoprod(p.fatfilialpadrao, id, current_date, 1004) AS NUMERIC(12,3)) FROM fat_parameters p LIMIT 1)")
  private BigDecimal custoMedio;

  @Formula("(SELECT CAST(getcustoprod(p.fatfilialpadrao, id, current_date, 1003) AS NUMERIC(12,3)) FROM fat_parameters p LIMIT 1)")
  private BigDecimal custoReposicao;

  /**
   * Nullable; null and false both appear as unchecked in desativadoProperty.
   */
  @Column(name = "desativado")
  private Boolean desativado;

  /**
   * Created on the first call of getDesativadoProperty, never saved, and skipped by merge.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty desativadoProperty;

  @Column(name = "descricao")
  private String descricao;

  @Column(name = "distancia_entre_eixos")
  private String distanciaEntreEixos;

  @Enumerated(EnumType.STRING)
  @Column(name = "especie_veiculo")
  private NFNotaInfoEspecieVeiculo especieVeiculo;

  @ManyToOne
  @JoinColumn(name = "fat_grupoprodutos_id")
  @ToString.Exclude
  private FatGrupoProduto fatGrupoprodutos;

  @ManyToOne
  @JoinColumn(name = "fat_marca_id")
  @ToString.Exclude
  private FatMarca fatMarca;

  @ManyToOne
  @JoinColumn(name = "fat_tabela_medida_id")
  @ToString.Exclude
  private FatTabelaMedida fatTabelaMedida;

  @Column(name = "fatorunidade2")
  private BigDecimal fatorunidade2;

  @Column(name = "fatorunidade3")
  private BigDecimal fatorunidade3;

  @Column(name = "fcp_aliquota")
  private BigDecimal fcpAliquota;

  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * Assigned by the database on insert; Lombok equality uses it alone, so unsaved products (null
   * id) all compare equal.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "ind_iss")
  private String indIss;

  @Column(name = "localizacao")
  private String localizacao;

  @Column(name = "lotacao")
  private Integer lotacao;

  @Column(name = "modalidade_bc_icms")
  private String modalidadeBcIcms;

  @Column(name = "modalidade_bc_icms_st")
  private String modalidadeBcIcmsSt;

  @Column(name = "pesobruto")
  private BigDecimal pesobruto;

  @Column(name = "pesoliquido")
  private BigDecimal pesoliquido;

  @Column(name = "potencia")
  private String potencia;

  /**
   * Same kind of subquery: getpreco receives the default list and table ids from fat_parameters
   * and this id, and the result is cast to NUMERIC(12,2). A value set through the setter stays in
   * memory and is never saved.
   */
  @Formula("(SELECT CAST(getpreco(p.fatlistaprecopadrao, p.fattabelavendapadrao, id) AS NUMERIC(12,2)) FROM fat_parameters p LIMIT 1)")
  private BigDecimal preco;

  @Column(name = "preco2")
  private BigDecimal preco2;

  @Column(name = "preco_liquido")
  private BigDecimal precoLiquido;

  /**
   * Transient and null until a caller fills it; never loaded or saved.
   */
  @Transient
  private java.util.List<com.zalralia.domain.adapter.FatProdutoPrecoAdapter> precos;

  /**
   * Self-reference to a parent product, left out of toString so printing does not walk the chain.
   */
  @ManyToOne
  @JoinColumn(name = "produto_pai_id")
  @ToString.Exclude
  private FatProduto produtoPai;

  /**
   * Stock from getestoque for the default filial and this id, cast to NUMERIC(12,3); loaded, never
   * written.
   */
  @Formula("(SELECT CAST(getestoque(p.fatfilialpadrao, id) AS NUMERIC(12,3)) FROM fat_parameters p LIMIT 1)")
  private BigDecimal saldo;

  @Column(name = "tipo")
  private String tipo;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_veiculo")
  private NFNotaInfoTipoVeiculo tipoVeiculo;

  /**
   * Not updatable, so a change made after the insert stays in memory only.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "validade_preco")
  private LocalDateTime validadePreco;

  @Column(name = "complemento")
  private String complemento;

  @Column(name = "referencia")
  private String referencia;

  @Column(name = "sku")
  private String sku;

  @Column(name = "aliquota_cofins")
  private BigDecimal aliquotaCofins;

  @Column(name = "aliquota_pis")
  private BigDecimal aliquotaPis;

  @Column(name = "altura")
  private BigDecimal altura;

  @Column(name = "codigo_barra_balanca")
  private Boolean codigoBarraBalanca;

  @Column(name = "codigobarra2")
  private String codigobarra2;

  @Column(name = "codigobarra3")
  private String codigobarra3;

  @Column(name = "codigobarra4")
  private String codigobarra4;

  @Column(name = "comprimento")
  private BigDecimal comprimento;

  @Column(name = "cor")
  private String cor;

  @Column(name = "dadosadicionais")
  private String dadosadicionais;

  @Column(name = "estoque_maximo")
  private BigDecimal estoqueMaximo;

  @Column(name = "estoque_minimo")
  private BigDecimal estoqueMinimo;

  @Column(name = "fatorunidade1")
  private BigDecimal fatorunidade1;

  @Column(name = "largura")
  private BigDecimal largura;

  @Enumerated(EnumType.STRING)
  @Column(name = "layout_etiqueta_balanca")
  private LayoutEtiquetaBalanca layoutEtiquetaBalanca;

  @Column(name = "tamanho")
  private String tamanho;

  @Column(name = "volume")
  private BigDecimal volume;


  /**
   * Builds the property on the first call from desativado (null gives false) and adds a listener
   * that writes each new value back into desativado, so UI edits reach the stored field.
   * setDesativado alone does not update the property; merge resyncs it. Example: desativado null,
   * property created false, the user ticks it, and desativado becomes TRUE.
   */
  public BooleanProperty getDesativadoProperty() {
    if (desativadoProperty == null) {
      desativadoProperty = new SimpleBooleanProperty(Boolean.TRUE.equals(desativado));
      desativadoProperty.addListener((observable, oldValue, newValue) -> desativado = newValue);
    }
    return desativadoProperty;
  }

  /**
   * Copies every property of other except desativadoProperty, so the existing property object and
   * its listener stay tied to this instance; id, uuid and the formula values come across too. The
   * set call then resyncs the property, and its listener writes back: if other.desativado is null
   * and the property was true, it becomes false and desativado becomes FALSE, not null; if the
   * property was already false, nothing fires and desativado stays null.
   */
  public FatProduto merge(FatProduto other) {
    BeanUtils.copyProperties(other, this, "desativadoProperty");
    if (desativadoProperty != null) {
      desativadoProperty.set(Boolean.TRUE.equals(desativado));
    }
    return this;
  }

  /**
   * Returns the property itself, not its value, so callers can bind to it.
   */
  public BooleanProperty isChecked() {
    return checked;
  }

  /**
   * Sets the value on the existing property, so bindings to it stay in place.
   */
  public void setChecked(boolean checked) {
    this.checked.set(checked);
  }
}
