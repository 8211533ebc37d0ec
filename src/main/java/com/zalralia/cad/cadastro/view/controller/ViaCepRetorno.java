package com.zalralia.cad.cadastro.view.controller;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * Resposta da busca de CEP do ViaCEP (JSON). Um CEP que não existe volta com erro verdadeiro.
 * Campos do JSON que não estão aqui são ignorados.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViaCepRetorno {

  private String cep;
  private String logradouro;
  private String complemento;
  private String bairro;
  private String localidade;
  private String uf;
  private String ibge;
  private boolean erro;

  @JsonIgnore
  public String getLogradouroUpperCase() {
    return StringUtils.upperCase(logradouro);
  }

  @JsonIgnore
  public String getComplementoUpperCase() {
    return StringUtils.upperCase(complemento);
  }

  @JsonIgnore
  public String getBairroUpperCase() {
    return StringUtils.upperCase(bairro);
  }

}
