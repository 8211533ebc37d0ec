package com.zalralia.cad.cadastro.view.controller;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Resposta da consulta de CNPJ do ReceitaWS (JSON). status "OK" ou "ERROR"; numa falha, message
 * explica. Campos do JSON que não estão aqui são ignorados.
 */
@Data
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceitaWSRetorno {

  private String status;
  private String message;
  private String nome;
  private String fantasia;
  private String abertura;
  private String logradouro;
  private String numero;
  private String complemento;
  private String bairro;
  private String cep;
  private String municipio;
  private String uf;
  private String email;
  private String telefone;
  @JsonProperty("ultima_atualizacao")
  private String ultimaAtualizacao;

  /** Uma resposta de erro montada localmente, sem consulta. */
  public ReceitaWSRetorno(String status, String message) {
    this.status = status;
    this.message = message;
  }

}
