/*
 * Maps a row of fat_docto_ref that attaches to one FatDoctoC the fields of another document it
 * refers to, with tipoDoctoRef stored by constant name. cadMunId and nfeRefCadCadastroId are plain
 * integer columns rather than joins, so no referenced entity is loaded or checked through them.
 * initializeUUID sets a random uppercase uuid once, and it must run before the first insert
 * because the column is left out of updates.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.def.TipoDoctoRef;
import java.util.Date;
import java.util.UUID;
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
import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "fat_docto_ref")
public class FatDoctoRef {

  @Column(name = "cad_mun_id")
  private Integer cadMunId;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "nferef_chaveacesso")
  private String nfeRefChaveAcesso;

  @Column(name = "nferef_documento")
  private String nfeRefDocumento;

  @Column(name = "nferef_emissao")
  private Date nfeRefEmissao;

  @Column(name = "nferef_modelo")
  private String nfeRefModelo;

  @Column(name = "nferef_numerocoo")
  private String nfeRefNumeroCoo;

  @Column(name = "nferef_numerodocto")
  private Integer nfeRefNumeroDocto;

  @Column(name = "nferef_serie")
  private String nfeRefSerie;

  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_docto_ref")
  private TipoDoctoRef tipoDoctoRef;

  @Column(name = "chave_nfe")
  private String chaveNfe;

  @Column(name = "cpfcnpj_emitente")
  private String cpfCnpjEmitente;

  @Column(name = "nferef_cad_cadastro_id")
  private Integer nfeRefCadCadastroId;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  /**
   * Only a null or whitespace-only value is replaced, with a fresh 36-character uppercase UUID; a
   * loaded value stays unchanged.
   */
  public void initializeUUID() {
    if (StringUtils.isBlank(uuid)) {
      uuid = UUID.randomUUID().toString().toUpperCase();
    }
  }

}
