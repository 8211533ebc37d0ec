/*
 * Composite key of an email attachment, made of the CadEmail and CadArquivo associations. It is
 * Serializable, as JPA requires for ids, and Lombok generates equals and hashCode over both parts.
 */
package com.zalralia.domain.empresa;

import java.io.Serializable;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Embeddable
public class CadEmailAnexosPK implements Serializable {

  @ManyToOne
  @JoinColumn(name = "cad_email_id")
  @ToString.Exclude
  private CadEmail cadEmail;

  @ManyToOne
  @JoinColumn(name = "cad_arquivos_id")
  private CadArquivo cadArquivo;
}
