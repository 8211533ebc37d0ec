/*
 * JPA entity for session_item, tying a user name and token to the date it was saved, keyed by an
 * identity id.
 */
package com.zalralia.domain.empresa;

import java.time.LocalDate;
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
@Table(name = "session_item")
public class SessionItem {

  @Column(name = "user_name")
  private String userName;

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * A LocalDate, so only the day is kept and the time of saving is lost.
   */
  @Column(name = "saved")
  private LocalDate saved;

  @Column(name = "token")
  private String token;

}
