/*
 * Maps a cad_email message with sender, recipients, subject and body, plus the mala_direta and
 * html flags, with equality on id alone.
 */
package com.zalralia.domain.empresa;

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
import org.springframework.beans.BeanUtils;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "cad_email")
public class CadEmail {

  @Column(name = "assunto")
  private String assunto;

  @Column(name = "de")
  private String de;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "mala_direta")
  private Boolean malaDireta;

  @Column(name = "para")
  private String para;

  @Column(name = "texto")
  private String texto;

  @Column(name = "html")
  private Boolean html;

  /**
   * Null-safe: a null flag reads as false, and isHtml below does the same.
   */
  public boolean isMalaDireta() {
    return malaDireta != null && malaDireta;
  }

  public boolean isHtml() {
    return html != null && html;
  }

  /**
   * Copies every property, id and nulls included, onto this and returns it.
   */
  public CadEmail merge(CadEmail other) {
    BeanUtils.copyProperties(other, this);
    return this;
  }

}
