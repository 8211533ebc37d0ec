/*
 * JPA entity for auditoria in the padrao schema. Each column is mapped one-to-one to a field of
 * the same name, under an identity id that alone drives equality.
 */
package com.zalralia.domain.padrao;

import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "auditoria", schema = "padrao")
public class Auditoria {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @Column(name = "dthaud")
  private Date dthaud;

  @Column(name = "tabaud")
  private String tabaud;

  @Column(name = "vanaud")
  private String vanaud;

  @Column(name = "vnoaud")
  private String vnoaud;

  /**
   * A List<String> held in a single column, converted both ways by ListaTextoConverter rather than
   * by a join table.
   */
  @Column(name = "vpkaud")
  @javax.persistence.Convert(converter = ListaTextoConverter.class)
  private java.util.List<String> vpkaud;

  @Column(name = "camaud")
  private String camaud;

  @Column(name = "hosaud")
  private String hosaud;

  @Column(name = "queaud")
  private String queaud;

  @Column(name = "tacaud")
  private String tacaud;

  @Column(name = "usuaud")
  private String usuaud;

}
