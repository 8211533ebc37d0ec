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
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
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
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "market_place")
  @Enumerated(EnumType.STRING)
  private MarketPlace marketPlace;

  @Column(name = "uuid", updatable = false)
  private String uuid;

  @Column(name = "webservice")
  private String webservice;

}
