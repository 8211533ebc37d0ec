/*
 * JPA entity for mark_parameter, holding per-marketplace settings under an identity id. Its equals
 * and hashCode are written by hand on id, following the same rule as FinancCcMovto. @DynamicInsert
 * omits null fields from the INSERT so column defaults apply, and uuid is written only on insert.
 */
package com.zalralia.domain.empresa;

import org.hibernate.annotations.DynamicInsert;
import com.zalralia.def.MarketPlace;
import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@Entity
@DynamicInsert
@Table(name = "mark_parameter")
public class MarkParameter {

  @Column(name = "account_manager")
  private String accountManager;

  @Column(name = "api_key")
  private String apiKey;

  @Column(name = "email_usuario")
  private String emailUsuario;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Stored by constant name, not ordinal. Reordering MarketPlace constants is harmless, but
   * renaming one leaves existing rows unreadable.
   */
  @Column(name = "market_place")
  @Enumerated(EnumType.STRING)
  private MarketPlace marketPlace;

  /**
   * updatable = false keeps this value out of every UPDATE after the first insert.
   */
  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "webservice")
  private String webservice;

  /** Saved rows are equal by id; a new row (id null or 0) only to itself. */
  @Override
  public boolean equals(Object o) {
    return o == this || o instanceof MarkParameter && id != null && id != 0 && id.equals(((MarkParameter) o).id);
  }

  @Override
  public int hashCode() {
    // Consistent with equals: id null or 0 hashes by identity, any other id by its value, e.g. id
    // 7 gives 7.
    return id == null || id == 0 ? System.identityHashCode(this) : id.hashCode();
  }
}
