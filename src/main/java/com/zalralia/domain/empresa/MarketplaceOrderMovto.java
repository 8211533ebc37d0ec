/*
 * JPA entity for marketplace_order_movto, recording an order code with its status and timestamp
 * under an identity id.
 */
package com.zalralia.domain.empresa;

import java.time.LocalDateTime;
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
@Table(name = "marketplace_order_movto")
public class MarketplaceOrderMovto {

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * A LocalDateTime carries no zone, so the stored value is read back with the same wall-clock
   * time whatever the server zone.
   */
  @Column(name = "issue_date")
  private LocalDateTime issueDate;

  /**
   * The status is a plain String with no enum or converter, so any text is accepted.
   */
  @Column(name = "order_status")
  private String orderStatus;

  @Column(name = "order_code")
  private String orderCode;

}
