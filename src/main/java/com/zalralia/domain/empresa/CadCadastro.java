/*
 * Maps a row of cad_cadastro: a person or company record with address, tax ids and role flags such
 * as cliente or fornecedor. It links to a group, municipality, vehicle, payment terms, price list,
 * branch and many ContabConta accounts. Several columns are mapped twice, once as a writable field
 * and once read-only, so only one mapping writes each of them. A JavaFX BooleanProperty mirrors
 * desativado for screen binding, and merge copies another instance in while keeping that property
 * object. Saved instances are equal by id; unsaved ones are equal only to themselves.
 */
package com.zalralia.domain.empresa;

import javax.persistence.JoinColumns;
import org.hibernate.annotations.DynamicInsert;
import com.zalralia.domain.padrao.CadMun;
import java.math.BigDecimal;
import java.util.Date;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "cad_cadastro")
public class CadCadastro {

  @Column(name = "bairro")
  private String bairro;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_grupo_id")
  @ToString.Exclude
  private CadCadastroGrupo cadCadastroGrupo;

  @ManyToOne
  @JoinColumn(name = "cad_mun_id")
  @ToString.Exclude
  private CadMun cadMun;

  @ManyToOne
  @JoinColumn(name = "cad_veiculo_id")
  @ToString.Exclude
  private CadVeiculo cadVeiculo;

  @Column(name = "cep")
  private String cep;

  /**
   * Selection flag for UI lists. It is transient, so it starts false on every load and is never
   * written.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty checked = new SimpleBooleanProperty(false);


  @Column(name = "codigo")
  private Integer codigo;

  @Column(name = "contribuinteicms")
  private String contribuinteIcms;

  @Column(name = "cpf")
  private String cpf;

  @Column(name = "datacadastro")
  private Date dataCadastro;

  @Column(name = "datanasc")
  private Date dataNasc;

  @Column(name = "desativado")
  private Boolean desativado;

  /**
   * Stays null until the first call to getDesativadoProperty, and merge keeps that same object
   * afterwards.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty desativadoProperty;

  @Column(name = "email")
  private String email;

  @Column(name = "endereco")
  private String endereco;

  /**
   * Writes fat_condpg_id. The fatCondpgId field below reads the same column but is read-only, so
   * changing the payment terms means setting this association.
   */
  @ManyToOne
  @JoinColumn(name = "fat_condpg_id")
  @ToString.Exclude
  private FatCondPg fatCondPg;

  /**
   * Holds the raw key as loaded; setting it has no effect on inserts or updates.
   */
  @Column(name = "fat_condpg_id", insertable = false, updatable = false)
  private Integer fatCondpgId;

  /**
   * The only writable mapping of fat_listapre_id; fatListapreId and the composite join below also
   * read that column.
   */
  @ManyToOne
  @JoinColumn(name = "fat_listapre_id")
  @ToString.Exclude
  private FatListaPreco fatListaPreco;

  /**
   * Read-only join to the price table row keyed by fat_listapre_id plus
   * fat_listapre_tabela_tabela. To change it, set fatListaPreco and fatListapreTabelaTabela; this
   * field itself is not written.
   */
  @ManyToOne
  @JoinColumns({
      @JoinColumn(name = "fat_listapre_id", referencedColumnName = "fat_listapre_id", insertable = false, updatable = false),
      @JoinColumn(name = "fat_listapre_tabela_tabela", referencedColumnName = "tabela_id", insertable = false, updatable = false)})
  @ToString.Exclude
  private FatListaPrecoTabela fatListaPrecoTabela;

  @Column(name = "fat_listapre_id", insertable = false, updatable = false)
  private Integer fatListapreId;

  /**
   * Writable half of the composite key that fatListaPrecoTabela joins on.
   */
  @Column(name = "fat_listapre_tabela_tabela")
  private Integer fatListapreTabelaTabela;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "ie_rg")
  private String ieRg;

  @Column(name = "inscricao_cad_pro")
  private String inscricaoCadPro;

  @Column(name = "inscricaoestadual")
  private String inscricaoEstadual;

  @Column(name = "inscricaofederal")
  private String inscricaoFederal;

  @Column(name = "limite_credito")
  private BigDecimal limiteCredito;

  @Column(name = "nomefantasia")
  private String nomeFantasia;

  @Column(name = "numero")
  private String numero;

  @Column(name = "pessoa")
  private String pessoa;

  @Column(name = "produtor")
  private Boolean produtor;

  @Column(name = "razaosocial")
  private String razaoSocial;

  @Column(name = "rg")
  private String rg;

  /**
   * Stored as the enum constant name, so renaming a StatusSync constant breaks loading of rows
   * that hold the old name.
   */
  @Column(name = "status_sync")
  @javax.persistence.Enumerated(javax.persistence.EnumType.STRING)
  private com.zalralia.def.StatusSync statusSync;

  @Column(name = "telefone1")
  private String telefone1;

  @Column(name = "uf")
  private String uf;

  /**
   * Written only on insert; later changes to this field are left out of updates.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "vendedor")
  private Boolean vendedor;


  @Column(name = "celular")
  private String celular;

  @Column(name = "cliente")
  private Boolean cliente;

  @ManyToOne
  @JoinColumn(name = "filial")
  @ToString.Exclude
  private CadFilial filial;

  @Column(name = "calculo_icms_sobre_ipi")
  private Boolean calculoIcmsSobreIpi;

  @Column(name = "chk_analise_credito")
  private Boolean chkAnaliseCredito;

  /**
   * This and the other cli_ account links join ContabConta on its classificacao column rather than
   * its id. They load lazily, so read them while the persistence session is still open.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_adiantamento", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliAdiantamento;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_conserto_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliConsertoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_conserto_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliConsertoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_consignacao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliConsignacaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_consignacao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliConsignacaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_conta_contabil", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliContaContabil;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_demo_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliDemoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_demo_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliDemoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_duplicidade", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliDuplicidade;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "cli_entrega_futura", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta cliEntregaFutura;

  @Column(name = "cnh")
  private String cnh;

  @Column(name = "complemento")
  private String complemento;

  @Column(name = "fax")
  private String fax;

  /**
   * The for_ account links use the same classificacao join and lazy loading as the cli_ ones.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_adiantamento", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forAdiantamento;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_conserto_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forConsertoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_conserto_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forConsertoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_consignacao_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forConsignacaoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_consignacao_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forConsignacaoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_conta_contabil", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forContaContabil;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_demo_ativo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forDemoAtivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_demo_passivo", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forDemoPassivo;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_duplicidade", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forDuplicidade;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_entrega_futura", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forEntregaFutura;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "for_produtor", referencedColumnName = "classificacao")
  @ToString.Exclude
  private ContabConta forProdutor;

  @Column(name = "fornecedor")
  private Boolean fornecedor;

  @Column(name = "funcionario")
  private Boolean funcionario;

  @Column(name = "motorista")
  private Boolean motorista;

  @Column(name = "obs")
  private String obs;

  @Column(name = "obs_telefone1")
  private String obsTelefone1;

  @Column(name = "obs_telefone2")
  private String obsTelefone2;

  @Column(name = "sindicato")
  private Boolean sindicato;

  @Column(name = "telefone2")
  private String telefone2;

  @Column(name = "tipo_cobranca_id")
  private Integer tipoCobrancaId;

  @Column(name = "trabalhador")
  private Boolean trabalhador;

  @Column(name = "transportador")
  private Boolean transportador;

  @Column(name = "website")
  private String website;

  /**
   * Creates the property on first use from desativado, with null read as false. It adds a listener
   * that writes each change back to desativado, so a toggled checkbox is saved with the entity. A
   * later setDesativado alone does not update the property; merge is what resyncs it.
   */
  public BooleanProperty getDesativadoProperty() {
    if (desativadoProperty == null) {
      desativadoProperty = new SimpleBooleanProperty(Boolean.TRUE.equals(desativado));
      desativadoProperty.addListener((observable, oldValue, newValue) -> desativado = newValue);
    }
    return desativadoProperty;
  }


  /**
   * Null-safe view of cliente: null and false both give false.
   */
  public boolean isCliente() {
    return cliente != null && cliente;
  }

  /**
   * Copies every readable property of other onto this, id included, but skips desativadoProperty
   * so the object bound to the screen survives. That property is then set from the copied
   * desativado; for example, other with desativado null leaves the property false. Returns this
   * for chaining.
   */
  public CadCadastro merge(CadCadastro other) {
    BeanUtils.copyProperties(other, this, "desativadoProperty");
    if (desativadoProperty != null) {
      desativadoProperty.set(Boolean.TRUE.equals(desativado));
    }
    return this;
  }

  /**
   * Case-insensitive match on the pessoa text; null or any other value gives false.
   */
  public boolean isPessoaFisica() {
    return "Fisica".equalsIgnoreCase(pessoa);
  }

  /**
   * Picks the tax id by person type. It returns cpf when pessoa is Fisica in any letter case, and
   * inscricaoFederal otherwise, including when pessoa is null.
   */
  public String getCnpjCpf() {
    return isPessoaFisica() ? cpf : inscricaoFederal;
  }

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof CadCadastro && id != null && id != 0 && id.equals(((CadCadastro) o).id);
  }

  @Override
  public int hashCode() {
    // Matches equals by using the identity hash while unsaved and the id hash once saved. The hash
    // changes when an id is assigned, so an instance added to a hash set before saving is not
    // found by lookup afterwards.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
