/*
 * Row of a city list read by Jackson: the state code and name, and the full municipality code and
 * name.
 */
package com.zalralia.domain.adapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class CidadesCVS {

  private String uf;

  private String nome_uf;

  private String codigo_municipio_completo;

  private String nome_municipio;
}
