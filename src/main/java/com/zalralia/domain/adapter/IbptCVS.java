/*
 * Row of a tax-rate table read by Jackson: code and description, federal rates for national and
 * imported goods, state and municipal rates, a validity range, key, version and source; unknown
 * fields are ignored.
 */
package com.zalralia.domain.adapter;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class IbptCVS {

  private String codigo;

  private String descricao;

  private BigDecimal nacionalfederal;

  private BigDecimal importadosfederal;

  private BigDecimal estadual;

  private BigDecimal municipal;

  /**
   * Both validity dates are read day first, as two-digit day, two-digit month and four-digit year
   * separated by slashes.
   */
  @JsonFormat(pattern = "dd/MM/yyyy")
  private Date vigenciainicio;

  @JsonFormat(pattern = "dd/MM/yyyy")
  private Date vigenciafim;

  private String chave;

  private String versao;

  private String fonte;
}
