/*
 * Maps an attachment link in cad_email_anexos, keyed by the pair of email and file, plus an
 * observation text.
 */
package com.zalralia.domain.empresa;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "cad_email_anexos")
public class CadEmailAnexos {

  /**
   * Equality uses only this composite key, so the same email and file pair is one attachment.
   */
  @EmbeddedId
  @EqualsAndHashCode.Include
  private CadEmailAnexosPK id;

  @Column(name = "observacao")
  private String observacao;
}
