/*
 * JPA entity for usuario_secret, linking a Usuario to a key and a secret under an identity id that
 * alone drives equality.
 */
package com.zalralia.domain.empresa;

import com.zalralia.domain.padrao.Usuario;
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
@Table(name = "usuario_secret")
public class UsuarioSecret {

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @ManyToOne
  @JoinColumn(name = "usuario_id")
  @ToString.Exclude
  private Usuario usuario;

  @Column(name = "usuario_key")
  private String usuarioKey;

  /**
   * Left out of Lombok's toString, so printing the entity does not include this column.
   */
  @ToString.Exclude
  @Column(name = "usuario_secret")
  private String usuarioSecret;

  /**
   * Sets only the user and key. id stays null until Hibernate assigns it on insert, and
   * usuarioSecret stays null until set. The no-args constructor remains for JPA.
   */
  public UsuarioSecret(Usuario usuario, String usuarioKey) {
    this.usuario = usuario;
    this.usuarioKey = usuarioKey;
  }
}
