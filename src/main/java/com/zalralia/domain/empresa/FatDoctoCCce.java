/*
 * Maps one row of fat_docto_c_cce, which hangs off a FatDoctoC through fat_docto_c_controle and
 * holds text, a sequence number, two status values, a protocol and three XML columns as plain
 * strings. Its one method, initializeUUID, gives the row a random uppercase UUID when none is set.
 * The uuid column is left out of updates, so that call must come before the first insert for the
 * value to be stored.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import java.util.Date;
import java.util.UUID;
import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * Equality and hash code use only id, which the database assigns on insert, so two new instances
 * that both still have a null id compare equal.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@DynamicInsert
@Table(name = "fat_docto_c_cce")
public class FatDoctoCCce {

  @Column(name = "correcao")
  private String correcao;

  @Column(name = "cstatus")
  private Integer cstatus;

  @Column(name = "dataemissao")
  private Date dataEmissao;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "seqevento")
  private Integer seqEvento;

  @Column(name = "xmldistribuicao")
  private String xmlDistribuicao;

  @Column(name = "ambiente")
  private String ambiente;

  @ManyToOne
  @JoinColumn(name = "fat_docto_c_controle")
  @ToString.Exclude
  private FatDoctoC fatDoctoC;

  @Column(name = "protocolo")
  private String protocolo;

  @Column(name = "status")
  private String status;

  @Column(name = "xmlassinado")
  private String xmlAssinado;

  @Column(name = "xmlretorno")
  private String xmlRetorno;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  /**
   * A null or whitespace-only uuid is replaced; any other value, including one loaded from the
   * row, is kept, so repeated calls leave the first value in place.
   */
  public void initializeUUID() {
    if (StringUtils.isBlank(uuid)) {
      uuid = UUID.randomUUID().toString().toUpperCase();
    }
  }

}
