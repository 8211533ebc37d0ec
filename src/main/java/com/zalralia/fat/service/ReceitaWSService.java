/*
 * Fetches registration data for a CNPJ through a GET request to the ReceitaWS web service, mapped
 * into ReceitaWSRetorno. Any failure comes back as an error result, never as an exception.
 */
package com.zalralia.fat.service;

import com.zalralia.cad.cadastro.view.controller.ReceitaWSRetorno;

import javax.inject.Inject;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
@Lazy
public class ReceitaWSService {
  private String url = "https://www.receitaws.com.br/v1/cnpj/";
  final static Logger logger = Logger.getLogger(ReceitaWSService.class);

  @Lazy
  @Inject
  private RestTemplate restTemplate;

  public ReceitaWSRetorno getDados(String cnpj) {
    // The CNPJ is appended unencoded to the base path, so it must already be in the form the
    // endpoint expects.
    String cons = url + cnpj;
    try {
      return restTemplate.getForObject(cons, ReceitaWSRetorno.class);
    } catch (Exception e) {
      return new ReceitaWSRetorno("ERROR",  
          "ERRO AO RETORNAR PESQUISA DO RECEITAWS.COM.BR\n TENTE NO SEFAZ!\n Detalhes do Erro:\n"
              + e.getMessage());
    }
  }
}
