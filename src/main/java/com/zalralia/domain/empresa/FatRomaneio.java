/*
 * Maps a load manifest: its dates, freight mode, carrier and vehicle data, and links to the
 * carrier cadastro, the vehicle and the branch. Carrier and vehicle details sit in their own
 * transp* columns alongside the cadCadastroTransp and veiculo links. The two manual flags mark
 * whether those details were entered by hand. Enum columns use the fiscal document library's
 * types.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Convert;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoCarroceria;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoRodado;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import java.math.BigDecimal;
import java.util.Date;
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
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "fat_romaneio")
public class FatRomaneio {

  /**
   * Carrier record; its details also appear in the transp* columns below.
   */
  @ManyToOne
  @JoinColumn(name = "cad_cadastro_idtransp")
  @ToString.Exclude
  private CadCadastro cadCadastroTransp;

  @Column(name = "dataemissao")
  private Date dataEmissao;

  @Column(name = "datasaida")
  private Date dataSaida;

  @Column(name = "descarga")
  private String descarga;

  /**
   * Stored through NFModalidadeFreteConverter, which decides the column value for each freight
   * mode.
   */
  @Convert(converter = NFModalidadeFreteConverter.class)
  @Column(name = "frete")
  private NFModalidadeFrete frete;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "transp_cidade")
  private String transpCidade;

  @Column(name = "transp_ciot")
  private String transpCiot;

  @Column(name = "transp_cnpj_cpf")
  private String transpCnpjCpf;

  @Column(name = "transp_descricaoveiculo")
  private String transpDescricaoVeiculo;

  @Column(name = "transp_endereco")
  private String transpEndereco;

  @Column(name = "transp_ie_rg")
  private String transpIeRg;

  @Column(name = "transp_nome")
  private String transpNome;

  @Column(name = "transp_placaveiculo")
  private String transpPlacaVeiculo;

  /**
   * Up to three trailer plates, each in its own column; unused ones may be null.
   */
  @Column(name = "transp_placaveiculo_reboque1")
  private String transpPlacaVeiculoReboque1;

  @Column(name = "transp_placaveiculo_reboque2")
  private String transpPlacaVeiculoReboque2;

  @Column(name = "transp_placaveiculo_reboque3")
  private String transpPlacaVeiculoReboque3;

  @Column(name = "transp_rntrc")
  private String transpRntrc;

  /**
   * BigDecimal weight; compare it with compareTo when scales may differ.
   */
  @Column(name = "transp_tara_veiculo")
  private BigDecimal transpTaraVeiculo;

  /**
   * Stored by constant name, so renaming a library constant would break reading existing rows.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_carroceria")
  private MDFTipoCarroceria transpTipoCarroceria;

  /**
   * Same name-based storage as transpTipoCarroceria.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "transp_tipo_rodado")
  private MDFTipoRodado transpTipoRodado;

  /**
   * The federal unit is kept as plain text here, unlike the enum used in FatRomaneioMDFE.
   */
  @Column(name = "transp_uf")
  private String transpUf;

  @Column(name = "transp_uf_veiculo")
  private String transpUfVeiculo;

  @ManyToOne
  @JoinColumn(name = "veiculo_id")
  @ToString.Exclude
  private CadVeiculo veiculo;

  /**
   * Null is treated as not manual, as isDadosTranspManual shows.
   */
  @Column(name = "dados_transp_manual")
  private Boolean dadosTranspManual;

  @Column(name = "dados_veiculo_manual")
  private Boolean dadosVeiculoManual;

  @Column(name = "transp_nome_motorista")
  private String transpNomeMotorista;

  @ManyToOne
  @JoinColumn(name = "cad_filial_id")
  @ToString.Exclude
  private CadFilial cadFilial;

  /**
   * Null and false both return false; only a stored true returns true.
   */
  public boolean isDadosTranspManual() {
    return dadosTranspManual != null && dadosTranspManual;
  }

  /**
   * Same null handling as isDadosTranspManual, applied to the vehicle flag.
   */
  public boolean isDadosVeiculoManual() {
    return dadosVeiculoManual != null && dadosVeiculoManual;
  }

}
