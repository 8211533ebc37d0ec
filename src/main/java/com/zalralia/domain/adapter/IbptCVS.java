package com.zalralia.domain.adapter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class IbptCVS {

  private String codigo;

  private String descricao;

  private String nacionalfederal;

  private String importadosfederal;

  private String estadual;

  private String municipal;

  private String vigenciainicio;

  private String vigenciafim;

  private String chave;

  private String versao;

  private String fonte;
}
