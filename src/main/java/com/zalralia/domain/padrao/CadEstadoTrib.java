/*
 * JPA entity for cad_estado_trib in the padrao schema, holding per-uf rate values under an
 * identity id that alone drives equality.
 */
package com.zalralia.domain.padrao;

import java.math.BigDecimal;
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
@Table(name = "cad_estado_trib", schema = "padrao")
public class CadEstadoTrib {

  /**
   * A raw Integer rather than an association, so no join is made when the row loads.
   */
  @Column(name = "fat_aliquotas_id")
  private Integer fatAliquotasId;

  @Column(name = "uf")
  private String uf;

  @Id
  @EqualsAndHashCode.Include
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id")
  private Integer id;

  /**
   * Rates are kept as BigDecimal, so the stored decimals reach callers without floating-point
   * rounding.
   */
  @Column(name = "aliquota_icms_naocontribuinte")
  private BigDecimal aliquotaIcmsNaoContribuinte;

  @Column(name = "fcp_aliquota")
  private BigDecimal fcpAliquota;

}
