/*
 * Row of an accounting class list read by Jackson: reduzido, classification and description;
 * unknown fields are ignored.
 */
package com.zalralia.domain.adapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContabClassesCVS {

  private String reduzido;

  private String classificacao;

  private String descricao;
}
