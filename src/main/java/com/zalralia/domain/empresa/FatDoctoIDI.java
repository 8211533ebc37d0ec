/*
 * Maps a row of fat_docto_idi attached to one FatDoctoI item, holding document numbers, codes,
 * dates, a place, two state enums, enum values for intermediation and international transport, and
 * two amounts. The item is reached through a two-column join that matches its composite key. merge
 * overwrites this instance with another's property values and returns it.
 */
package com.zalralia.domain.empresa;

import javax.persistence.JoinColumns;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFFormaImportacaoIntermediacao;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFViaTransporteInternacional;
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
@Table(name = "fat_docto_idi")
public class FatDoctoIDI {

  @Column(name = "cnpj")
  private String cnpj;

  @Column(name = "codigo_exportador")
  private String codigoExportador;

  @Column(name = "codigo_fabricante")
  private String codigoFabricante;

  @Column(name = "data_desembaraco")
  private Date dataDesembaraco;

  @Column(name = "desconto")
  private BigDecimal desconto;

  @Enumerated(EnumType.STRING)
  @Column(name = "forma_importacao_intermediacao")
  private NFFormaImportacaoIntermediacao formaImportacaoIntermediacao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "local_desembaraco")
  private String localDesembaraco;

  @Column(name = "numero")
  private String numero;

  @Column(name = "numero_ato_concessorio_drawback")
  private String numeroAtoConcessorioDrawback;

  @Column(name = "numero_registro")
  private String numeroRegistro;

  @Column(name = "sequencial")
  private String sequencial;

  @Enumerated(EnumType.STRING)
  @Column(name = "transporte_internacional")
  private NFViaTransporteInternacional transporteInternacional;

  /**
   * Stored by constant name, like the other enum fields here, so renaming a constant makes rows
   * holding the old name fail to load.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "uf_desembaraco")
  private DFUnidadeFederativa ufDesembaraco;

  @Enumerated(EnumType.STRING)
  @Column(name = "uf_terceiro")
  private DFUnidadeFederativa ufTerceiro;

  @Column(name = "valor_afrmm")
  private BigDecimal valorAFRMM;

  /**
   * Both columns must match the item's key columns, fat_docto_c_controle and fat_produto_id, the
   * same names FatDoctoIPK joins on; together they pick out exactly one item.
   */
  @ManyToOne
  @JoinColumns({
      @JoinColumn(name = "fat_docto_c_controle", referencedColumnName = "fat_docto_c_controle"),
      @JoinColumn(name = "fat_produto_id", referencedColumnName = "fat_produto_id")})
  @ToString.Exclude
  private FatDoctoI fatDoctoI;

  @Column(name = "data_registro")
  private Date dataRegistro;

  /**
   * Spring's BeanUtils copies every readable property of other onto this one, null values
   * included, and this instance is returned for chaining. The copy also takes id and fatDoctoI, so
   * afterwards this instance equals other and points at the same item.
   */
  public FatDoctoIDI merge(FatDoctoIDI other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
