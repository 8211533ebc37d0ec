/*
 * JPA entity for usuario_secret_filial, recording per filial the last login of a UsuarioSecret
 * row, keyed by identity id.
 */
package com.zalralia.domain.empresa;

import java.time.LocalDateTime;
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

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity
@Table(name = "usuario_secret_filial")
public class UsuarioSecretFilial {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "filial_id")
  @ToString.Exclude
  private CadFilial filial;

  /**
   * A LocalDateTime with no zone, so it is stored and read back as the same wall-clock time.
   */
  @Column(name = "last_login")
  private LocalDateTime lastLogin;

  /**
   * The type is UsuarioSecret, not Usuario, even though both the field and its column are named
   * for a user.
   */
  @ManyToOne
  @JoinColumn(name = "usuario_id")
  @ToString.Exclude
  private UsuarioSecret usuario;

}
