/*
 * Fetches the credit-analysis record of one registry entry through the repository, giving an empty
 * Optional when none is stored.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancAnaliseCredito;
import com.zalralia.repository.empresa.FinancAnaliseCreditoRepository;

@Service
public class FinancAnaliseCreditoService {

  @Inject
  private FinancAnaliseCreditoRepository repository;

  /** A analise de credito do cadastro (limite, debito, maiores compras). */
  public Optional<FinancAnaliseCredito> getByCadastro(Integer cadastroId) {
    return repository.findByCadastroId(cadastroId);
  }
}
