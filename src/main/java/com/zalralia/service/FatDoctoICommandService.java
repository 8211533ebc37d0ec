/*
 * Saves the checked item quantities in one transaction.
 */
package com.zalralia.service;

import java.util.List;

import javax.inject.Inject;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.repository.empresa.FatDoctoIRepository;

@Service
public class FatDoctoICommandService {

  @Inject
  private FatDoctoIRepository repository;

  /** Grava as quantidades conferidas dos itens. */
  @Transactional
  public List<FatDoctoI> saveConferencia(List<FatDoctoI> itens) {
    // Writes all items and flushes inside the transaction, then returns the saved instances.
    return repository.saveAllAndFlush(itens);
  }
}
