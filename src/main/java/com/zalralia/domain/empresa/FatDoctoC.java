/*
 * Maps one document of fat_docto_c: its parties, totals and taxes, transport and MDF-e data, and
 * the NF-e XML, status and event texts. Items, references, correction letters and receivables hang
 * off it as lists loaded from their own tables. Several values are kept twice, as an association
 * and as a plain column: the series through a SQL formula over serie_id, the seller through a
 * read-only id column, and the price table through a read-only composite join. setSerie,
 * reloadSerieDetails and reloadCadastroDetails copy data from the linked series and cadastro into
 * the document's own columns, and each instance equals only itself.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.JoinFormula;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import javax.persistence.Convert;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.BooleanProperty;
import javax.persistence.OneToMany;
import javax.persistence.JoinColumns;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoCarroceria;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoProprietario;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoRodado;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoTranportador;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFUnidadeMedidaPesoBrutoCarga;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.zalralia.def.StatusConferencia;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.Usuario;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok leaves out equals and hashCode because they are written below. Its toString skips the
 * associations and lists, so printing does not walk into them.
 */
@Data
@NoArgsConstructor
@Entity
@Table(name = "fat_docto_c")
public class FatDoctoC {

  /**
   * Not persisted. Each new or loaded instance starts with its own property set to false.
   */
  @Transient
  @ToString.Exclude
  private BooleanProperty checkProperty = new SimpleBooleanProperty(false);

  /**
   * reloadCadastroDetails copies the name, document number and address of this party into the
   * document's own columns.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_id")
  @ToString.Exclude
  private CadCadastro cadCadastro;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_idconsig")
  @ToString.Exclude
  private CadCadastro cadCadastroConsig;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_iddest")
  @ToString.Exclude
  private CadCadastro cadCadastroDest;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_idremet")
  @ToString.Exclude
  private CadCadastro cadCadastroRemet;

  @ManyToOne
  @JoinColumn(name = "cad_cadastro_idtransp")
  @ToString.Exclude
  private CadCadastro cadCadastroTransp;

  @Column(name = "cad_estado_iddescarga")
  private Integer cadEstadoIddescarga;

  /**
   * Only the id is kept; no vehicle association is mapped here.
   */
  @Column(name = "cad_veiculo_id")
  private Integer cadVeiculoId;

  // the Swing sales write seller 0 (directive 111's default) when the user has no cadastro: no seller
  @ManyToOne
  @NotFound(action = NotFoundAction.IGNORE)
  @JoinColumn(name = "cadastro_vendedor_id")
  @ToString.Exclude
  private CadCadastro cadVendedor;

  /**
   * Read-only mirror of cadastro_vendedor_id, written only through cadVendedor. For seller 0 it
   * keeps 0, while cadVendedor loads as null.
   */
  @Column(name = "cadastro_vendedor_id", insertable = false, updatable = false)
  private Integer cadastroVendedorId;

  @Column(name = "cnpj_cpf")
  private String cnpjCpf;

  @Column(name = "cofins_valor")
  private BigDecimal cofinsValor;

  /**
   * Primary key, assigned by the database identity column on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "controle")
  private Long controle;

  @Column(name = "dadosadicionais")
  private String dadosadicionais;

  @Column(name = "dadosadicionaiscontribuinte")
  private String dadosadicionaiscontribuinte;

  @Column(name = "data_conferencia")
  private Date dataConferencia;

  @Column(name = "dataentradasaida")
  private Date dataentradasaida;

  @Column(name = "desconto_valor")
  private BigDecimal descontoValor;

  @Column(name = "descontodocto_perc")
  private BigDecimal descontodoctoPerc;

  @Column(name = "descontodocto_valor")
  private BigDecimal descontodoctoValor;

  @Column(name = "despesa_valor")
  private BigDecimal despesaValor;

  /**
   * Transient, like fatParameter: never stored, and null after each load until set.
   */
  @Transient
  @ToString.Exclude
  private Diretiva diretiva;

  /**
   * Inverse side: the foreign key belongs to FatDoctoRef, so changing this list alone stores
   * nothing.
   */
  @OneToMany(mappedBy = "fatDoctoC")
  @ToString.Exclude
  private List<FatDoctoRef> doctoRefs = new ArrayList<>();

  @Column(name = "emissao")
  private Date emissao;

  @Column(name = "endereco")
  private String endereco;

  @Column(name = "especie")
  private String especie;

  @ManyToOne
  @JoinColumn(name = "fat_condpg_id")
  @ToString.Exclude
  private FatCondPg fatCondPg;

  @ManyToOne
  @JoinColumn(name = "fat_listapre_id")
  @ToString.Exclude
  private FatListaPreco fatListaPreco;

  /**
   * Read-only join over two columns. fat_listapre_id is written through fatListaPreco and
   * fat_listapre_tabela_tabela through fatListaPrecoTabelaId, so changing this field stores
   * nothing.
   */
  @ManyToOne
  @JoinColumns({
      @JoinColumn(name = "fat_listapre_id", referencedColumnName = "fat_listapre_id", insertable = false, updatable = false),
      @JoinColumn(name = "fat_listapre_tabela_tabela", referencedColumnName = "tabela_id", insertable = false, updatable = false)})
  @ToString.Exclude
  private FatListaPrecoTabela fatListaPrecoTabela;

  /**
   * Set this, together with fatListaPreco, to change the price table; fatListaPrecoTabela only
   * reflects the pair when the document is loaded.
   */
  @Column(name = "fat_listapre_tabela_tabela")
  private Integer fatListaPrecoTabelaId;

  @Transient
  @ToString.Exclude
  private FatParameter fatParameter;

  @ManyToOne
  @JoinColumn(name = "fat_transacao_id")
  @ToString.Exclude
  private FatTransacao fatTransacao;

  @Column(name = "fcp_subst_valor_anterior_total")
  private BigDecimal fcpSubstValorAnteriorTotal;

  @Column(name = "fcp_subst_valor_total")
  private BigDecimal fcpSubstValorTotal;

  @Column(name = "fcp_valor_total")
  private BigDecimal fcpValorTotal;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * One-to-many through the fatura column of FinancRp's table, marked not insertable or updatable.
   * The list is loaded by that column, and adding to it writes no link.
   */
  @OneToMany
  @JoinColumn(name = "fatura", insertable = false, updatable = false)
  @ToString.Exclude
  private List<FinancRp> financRps = new ArrayList<>();

  /**
   * Stored through NFModalidadeFreteConverter instead of by enum name or ordinal.
   */
  @Convert(converter = NFModalidadeFreteConverter.class)
  @Column(name = "frete")
  private NFModalidadeFrete frete;

  @Column(name = "frete_valor")
  private BigDecimal freteValor;

  @Column(name = "funrural_valor")
  private BigDecimal funruralValor;

  @Column(name = "icms_basecalculo")
  private BigDecimal icmsBasecalculo;

  @Column(name = "icms_deson_valor")
  private BigDecimal icmsDesonValor;

  @Column(name = "icms_valor")
  private BigDecimal icmsValor;

  @Column(name = "icmssubst_valor")
  private BigDecimal icmssubstValor;

  @Column(name = "ipi_valor")
  private BigDecimal ipiValor;

  @Column(name = "iss_valor")
  private BigDecimal issValor;

  /**
   * mappedBy names a path into FatDoctoI's embedded id, so item rows are found by their
   * fatDoctoCId key part, and they are stored only from the FatDoctoI side.
   */
  @OneToMany(mappedBy = "id.fatDoctoCId")
  @ToString.Exclude
  private List<FatDoctoI> items = new ArrayList<>();

  @Column(name = "marca")
  private String marca;

  @Column(name = "market_place_order_code")
  private String marketPlaceOrderCode;

  @Enumerated(EnumType.STRING)
  @Column(name = "mdfe_tipo_emitente")
  private MDFTipoEmitente mdfeTipoEmitente;

  @Column(name = "ncmtotalvlimposto")
  private BigDecimal ncmtotalvlimposto;

  /**
   * Plain text: DFAmbienteConverter is not applied to this column.
   */
  @Column(name = "nfeambiente")
  private String nfeambiente;

  @Column(name = "nfechaveacesso")
  private String nfechaveacesso;

  @Column(name = "nfecstat")
  private String nfecstat;

  @Column(name = "nfeeventos")
  private String nfeeventos;

  @Column(name = "nfelog")
  private String nfelog;

  @Column(name = "nfemodelo")
  private String nfemodelo;

  @Column(name = "nfeprotocolo")
  private String nfeprotocolo;

  @Column(name = "nfexml")
  private String nfexml;

  @Column(name = "nfexmldistribuicao")
  private String nfexmldistribuicao;

  @Column(name = "nfexmlretenvinfe")
  private String nfexmlretenvinfe;

  @Column(name = "nfexmotivo")
  private String nfexmotivo;

  @Column(name = "nome")
  private String nome;

  @Column(name = "numero_docto")
  private Long numeroDocto;

  @Column(name = "pesobruto")
  private BigDecimal pesobruto;

  @Column(name = "pesoliquido")
  private BigDecimal pesoliquido;

  @Column(name = "pis_valor")
  private BigDecimal pisValor;

  @Column(name = "rateio_total")
  private BigDecimal rateioTotal;

  @Column(name = "seguro_valor")
  private BigDecimal seguroValor;

  /**
   * Read-only series join: a number in serie_id wins, and an empty or null serie_id falls back to
   * seriedocto_id. Example: serie_id "" with seriedocto_id 4 loads series 4, while serie_id "9"
   * loads series 9.
   */
  @ManyToOne
  @JoinFormula(value = "COALESCE(CAST(NULLIF(serie_id, '') AS NUMERIC(10)), seriedocto_id)", referencedColumnName = "id")
  @ToString.Exclude
  private FatSerie serie;

  @Column(name = "serie_natureza")
  private String serieNatureza;

  @Column(name = "seriedocto_codigo")
  private String seriedoctoCodigo;

  @Enumerated(EnumType.STRING)
  @Column(name = "status_conferencia")
  private StatusConferencia statusConferencia;

  @Column(name = "statuslcto")
  private Integer statuslcto;

  @Column(name = "tipolcto")
  private Integer tipolcto;

  @Column(name = "totalliquidoprodutos")
  private BigDecimal totalliquidoprodutos;

  @Column(name = "totalprodutos")
  private BigDecimal totalprodutos;

  @Column(name = "transp_cidade")
  private String transpCidade;

  @Column(name = "transp_cnpj_cpf")
  private String transpCnpjCpf;

  @Column(name = "transp_codigo_rastreio")
  private String transpCodigoRastreio;

  @Column(name = "transp_descricaoveiculo")
  private String transpDescricaoVeiculo;

  @Column(name = "transp_endereco")
  private String transpEndereco;

  @Column(name = "transp_ie_rg")
  private String transpIeRg;

  @Column(name = "transp_metodo_envio")
  private String transpMetodoEnvio;

  @Column(name = "transp_nome")
  private String transpNome;

  @Column(name = "transp_placaveiculo")
  private String transpPlacaVeiculo;

  @Column(name = "transp_rntrc")
  private String transpRntrc;

  @Column(name = "transp_uf")
  private String transpUf;

  @Column(name = "transp_ufveiculo")
  private String transpUfVeiculo;

  @Column(name = "transp_url_rastreio")
  private String transpUrlRastreio;

  /**
   * Joined by usuario_id against the user's primary key.
   */
  @ManyToOne
  @JoinColumn(name = "usuario_id")
  @ToString.Exclude
  private Usuario usuario;

  @Column(name = "usuario_conferencia")
  private String usuarioConferencia;

  @Column(name = "valortotal_docto")
  private BigDecimal valortotalDocto;

  @Column(name = "volumes")
  private BigDecimal volumes;

  @Column(name = "contem_baixa")
  private Boolean contemBaixa;

  @Column(name = "dados_transp_manual")
  private Boolean dadosTranspManual;

  @Column(name = "dados_veiculo_manual")
  private Boolean dadosVeiculoManual;

  @Column(name = "bairro")
  private String bairro;

  /**
   * Inverse side, keyed by FatDoctoCCce.fatDoctoC; the correction letters are stored from their
   * own side.
   */
  @OneToMany(mappedBy = "fatDoctoC")
  @ToString.Exclude
  private List<FatDoctoCCce> cartaCorrecoes = new ArrayList<>();

  @Column(name = "cidade")
  private String cidade;

  @Column(name = "dataalteracao")
  private Date dataalteracao;

  @Column(name = "descarga")
  private String descarga;

  @Column(name = "endereco_numero")
  private String enderecoNumero;

  @Column(name = "mdfe_pesobrutocarga")
  private BigDecimal mdfePesoBrutoCarga;

  @Column(name = "mdfe_totalmercadorias")
  private BigDecimal mdfeTotalMercadorias;

  // the enum name has its own column; the Swing MDF-e screen keeps "code-unit" in mdfe_un_pesobrutocarga
  @Enumerated(EnumType.STRING)
  @Column(name = "mdfe_un_peso_bruto_carga")
  private MDFUnidadeMedidaPesoBrutoCarga mdfeUnPesoBrutoCarga;

  @Column(name = "nfe_qrcode")
  private String nfeQrcode;

  @Column(name = "nfecstatcanc")
  private String nfecstatcanc;

  @Column(name = "nfedescevento")
  private String nfedescevento;

  @Column(name = "nfedigestvalue")
  private String nfedigestvalue;

  @Column(name = "nfeprotocolocanc")
  private String nfeprotocolocanc;

  @Column(name = "nfesituacao")
  private String nfesituacao;

  @Column(name = "nfexmlretconssitnfe")
  private String nfexmlretconssitnfe;

  @Column(name = "nfexmotivocanc")
  private String nfexmotivocanc;

  /**
   * The stored form of the series. Set it through setSerie so that serie and serieId agree.
   */
  @Column(name = "serie_id")
  private String serieId;

  @Column(name = "statusdocto")
  private String statusdocto;

  @Column(name = "transp_ciot")
  private String transpCiot;

  @Column(name = "transp_idmotorista")
  private Integer transpIdmotorista;

  @Column(name = "transp_motorista_nome")
  private String transpMotoristaNome;

  @Column(name = "transp_placaveiculo_reboque1")
  private String transpPlacaVeiculoReboque1;

  @Column(name = "transp_placaveiculo_reboque2")
  private String transpPlacaVeiculoReboque2;

  @Column(name = "transp_placaveiculo_reboque3")
  private String transpPlacaVeiculoReboque3;

  @Column(name = "transp_taraveiculo")
  private BigDecimal transpTaraVeiculo;

  // The enum names go to their own columns (as in fat_romaneio); the Swing screens keep
  // "code-description" texts in transp_tipocarroceria and transp_tiporodado.
  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_carroceria")
  private MDFTipoCarroceria transpTipoCarroceria;

  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_rodado")
  private MDFTipoRodado transpTipoRodado;

  @Column(name = "uf")
  private String uf;

  @Column(name = "cte_total_carga")
  private BigDecimal cteTotalCarga;

  @Column(name = "defeitoconstatado")
  private String defeitoconstatado;

  @Column(name = "defeitoreclamado")
  private String defeitoreclamado;

  @Column(name = "endreco_cliente_manual")
  private Boolean endrecoClienteManual;

  @Column(name = "fixa_peso_bruto")
  private Boolean fixaPesoBruto;

  @Column(name = "fixa_peso_liquido")
  private Boolean fixaPesoLiquido;

  @Column(name = "fixa_volumes")
  private Boolean fixaVolumes;

  @Column(name = "infocustodescpgto")
  private BigDecimal infocustodescpgto;

  @Column(name = "infocustofretepagar")
  private BigDecimal infocustofretepagar;

  @Column(name = "infocustojurosvendor")
  private BigDecimal infocustojurosvendor;

  @Column(name = "infocustooutrasdesp")
  private BigDecimal infocustooutrasdesp;

  @Column(name = "transp_motorista_cpf")
  private String transpMotoristaCpf;

  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_proprietario")
  private MDFTipoProprietario transpTipoProprietario;

  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_transportador")
  private MDFTipoTranportador transpTipoTransportador;

  /**
   * A null column reads as false; isDadosTranspManual and isDadosVeiculoManual do the same.
   */
  public boolean isContemBaixa() {
    return contemBaixa != null && contemBaixa;
  }

  public boolean isDadosTranspManual() {
    return dadosTranspManual != null && dadosTranspManual;
  }

  /** A NF-e autorizada (nfeProc) lida do xml de distribuicao; null se nao houver ou nao for lida. */
  @com.fasterxml.jackson.annotation.JsonIgnore
  public com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada getNotaProcessada() {
    // Catches every exception, so callers get null instead. JsonIgnore keeps Jackson from calling
    // this getter during serialization.
    try {
      return new com.fincatto.documentofiscal.utils.DFPersister(false)
          .read(com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada.class, nfexmldistribuicao);
    } catch (Exception e) {
      return null;
    }
  }

  public boolean isDadosVeiculoManual() {
    return dadosVeiculoManual != null && dadosVeiculoManual;
  }

  /** Copies the series code, id and nature into the document after the series changed. */
  public void reloadSerieDetails() {
    // With no series linked, all three columns keep their old values.
    if (serie != null) {
      seriedoctoCodigo = serie.getCodigo();
      // Example: a series with id 3 gives serieId "3", the text form that the serie formula reads
      // back.
      serieId = serie.getId() + "";
      serieNatureza = serie.getNatureza();
    }
  }

  /** Copies name, document number and address of the document's cadastro into the document. */
  public void reloadCadastroDetails() {
    // With no cadastro, every column keeps its old value.
    if (cadCadastro != null) {
      nome = cadCadastro.getRazaoSocial();
      cnpjCpf = cadCadastro.getCnpjCpf();
      endereco = cadCadastro.getEndereco();
      enderecoNumero = cadCadastro.getNumero();
      bairro = cadCadastro.getBairro();
      // Without a municipality, cidade and uf keep what they held, even though the other address
      // fields above have already been replaced.
      if (cadCadastro.getCadMun() != null) {
        cidade = cadCadastro.getCadMun().getMunicipio();
        uf = cadCadastro.getCadMun().getUf();
      }
    }
  }
  /** The series is kept in serie_id as text, as the lancamento screens store it. */
  public void setSerie(FatSerie serie) {
    // Only serie and serieId change. Call reloadSerieDetails to refresh seriedoctoCodigo and
    // serieNatureza as well.
    this.serie = serie;
    this.serieId = serie == null ? null : serie.getId() + "";
  }

  /**
   * Each copy equals only itself: the screens read a saved document again after saving it or
   * changing its transaction, and their BeanPathAdapter keeps its old bean when the new one equals it.
   */
  @Override
  public boolean equals(Object o) {
    // As a result, two loads with the same controle are different keys in sets and maps.
    return this == o;
  }

  @Override
  public int hashCode() {
    // Identity hash, matching equals.
    return System.identityHashCode(this);
  }
}
