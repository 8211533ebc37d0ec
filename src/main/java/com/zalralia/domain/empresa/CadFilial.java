/*
 * Maps a cad_filial branch: its address, tax registrations and contact data. It also holds
 * settings for fiscal documents such as the environment, homologation flag, logo and CSC codes.
 * The stored certificate password sits beside a transient field that merge leaves untouched, and
 * razaosocial is a second, read-only mapping of the razaosocial column. Equality uses id alone,
 * and the int constructor builds an instance that holds only an id.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Convert;
import javax.persistence.Transient;
import org.hibernate.annotations.DynamicInsert;
import com.fincatto.documentofiscal.DFAmbiente;
import com.zalralia.domain.padrao.CadMun;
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
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "cad_filial")
public class CadFilial {

  @Column(name = "bairro")
  private String bairro;

  @ManyToOne
  @JoinColumn(name = "cad_mun_id")
  @ToString.Exclude
  private CadMun cadMun;

  @Column(name = "cep")
  private String cep;

  /**
   * The persisted value; the transient certPassDecript below is never saved.
   */
  @Column(name = "cert_pass")
  private String certPass;

  /**
   * Lives only in memory: it is not written, starts empty on every load and is skipped by merge.
   */
  @Transient
  private String certPassDecript;

  @Column(name = "complemento")
  private String complemento;

  @Column(name = "contabilista_email")
  private String contabilistaEmail;

  @Column(name = "datacadastro")
  private Date datacadastro;

  @Column(name = "email")
  private String email;

  @Column(name = "endereco")
  private String endereco;

  @Column(name = "fax")
  private String fax;

  /**
   * Read through isHomologa, which treats null as false.
   */
  @Column(name = "homologa")
  private Boolean homologa;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "inscricaoestadual")
  private String inscricaoEstadual;

  @Column(name = "inscricaofederal")
  private String inscricaoFederal;

  @Column(name = "inscricao_municipal")
  private String inscricaoMunicipal;

  @Column(name = "nfe_logotipo")
  private String nfeLogotipo;

  @Column(name = "nomefantasia")
  private String nomeFantasia;

  @Column(name = "numero")
  private String numero;

  /**
   * Stored through DFAmbienteConverter, so the column holds whatever that converter writes rather
   * than an enum name or ordinal.
   */
  @Convert(converter = DFAmbienteConverter.class)
  @Column(name = "param_df_ambiente")
  private DFAmbiente paramDfAmbiente;

  @Column(name = "pessoa")
  private String pessoa;

  /**
   * The writable mapping of razaosocial; the lower-case field further down reads the same column.
   */
  @Column(name = "razaosocial")
  private String razaoSocial;

  @Column(name = "senha_municipio")
  private String senhaMunicipio;

  @Column(name = "senha_municipio_homologa")
  private String senhaMunicipioHomologa;

  @Column(name = "telefone1")
  private String telefone1;

  /**
   * Written on insert only.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "aliquota_csosn")
  private BigDecimal aliquotaCsosn;

  @Column(name = "celular")
  private String celular;

  @Column(name = "desativado")
  private Boolean desativado;

  @Column(name = "inscricao_cad_pro")
  private String inscricaoCadPro;

  /**
   * The field name differs from the crt column it maps.
   */
  @Column(name = "crt")
  private String regimeTributacao;

  @Column(name = "nfe_csc1")
  private String nfeCsc1;

  @Column(name = "nfe_id_csc1")
  private String nfeIdCsc1;

  @Column(name = "obs_telefone1")
  private String obsTelefone1;

  @Column(name = "obs_telefone2")
  private String obsTelefone2;

  /**
   * Read-only copy of the razaosocial column. Setting it changes nothing in the database, and it
   * only shows razaoSocial as loaded.
   */
  @Column(name = "razaosocial", insertable = false, updatable = false)
  private String razaosocial;

  @Column(name = "telefone2")
  private String telefone2;

  @Column(name = "website")
  private String website;

  /**
   * Null-safe: a null homologa reads as false.
   */
  public boolean isHomologa() {
    return homologa != null && homologa;
  }

  /** Copies the saved record back; the typed certificate password (transient) stays. */
  public CadFilial merge(CadFilial other) {
    BeanUtils.copyProperties(other, this, "certPassDecript");
    return this;
  }

  /**
   * Builds an instance holding only an id, for example new CadFilial(3) to point a relation at
   * branch 3 without a query. It equals a loaded CadFilial with id 3, since equality uses id
   * alone.
   */
  public CadFilial(int id) {
    this.id = id;
  }
}
