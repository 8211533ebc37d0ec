/*
 * JPA entity for notificacao: a title, text, text type and validity time under an identity id used
 * alone for equality.
 */
package com.zalralia.domain.empresa;

import com.zalralia.def.TipoNotificacaoTexto;
import java.time.LocalDateTime;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@Table(name = "notificacao")
public class Notificacao {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "texto")
  private String texto;

  /**
   * Stored by constant name. Renaming a TipoNotificacaoTexto constant breaks existing rows, while
   * reordering the constants does not.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "tipo_notificacao_texto")
  private TipoNotificacaoTexto tipoNotificacaoTexto;

  @Column(name = "titulo")
  private String titulo;

  /**
   * A LocalDateTime with no zone attached, so the stored wall-clock time is compared as-is.
   */
  @Column(name = "validade")
  private LocalDateTime validade;

}
