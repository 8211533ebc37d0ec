/*
 * JPA entity for mdfe_utils, keeping an access key, protocol, status, log text and process date
 * under an identity id that alone drives equality.
 */
package com.zalralia.domain.empresa;

import java.util.Date;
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
@Table(name = "mdfe_utils")
public class MdfeUtils {

  @Column(name = "chave_acesso")
  private String chaveAcesso;

  /**
   * A raw Long with no mapped association, so no related row is loaded.
   */
  @Column(name = "controle_lcto")
  private Long controleLcto;

  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @EqualsAndHashCode.Include
  @Column(name = "id")
  private Integer id;

  @Column(name = "log")
  private String log;

  @Column(name = "protocolo")
  private String protocolo;

  @Column(name = "data_processo")
  private Date dataProcesso;

  /**
   * A free String with no enum mapping.
   */
  @Column(name = "status")
  private String status;

}
