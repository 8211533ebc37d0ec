/*
 * Shared base for the SkyHub services: it looks up the SKYHUB marketplace parameter and wraps it
 * in a new SkyHubApi on each getApiInstance call, so each call reads the repository again.
 */
package com.zalralia.service.marketplace.skyhub;

import javax.inject.Inject;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;

import com.zalralia.def.MarketPlace;
import com.zalralia.domain.empresa.MarkParameter;
import com.zalralia.repository.empresa.MarkParameterRepository;

/**
 * Base dos servicos da SkyHub: a conta e o parametro de marketplace SKYHUB de menor id.
 */
public abstract class SkyHubService {

  @Lazy
  @Inject
  private MarkParameterRepository markParameterRepository;

  public MarkParameter getMarkParameter() {
    // Sorting by id makes the lowest-id SKYHUB row win. With no match, an IllegalStateException is
    // thrown.
    return markParameterRepository.findAll(Sort.by("id")).stream()
        .filter(parametro -> MarketPlace.SKYHUB.name().equals(String.valueOf(parametro.getMarketPlace())))
        .findFirst()
        .orElseThrow(() -> new IllegalStateException("Nenhum parâmetro de marketplace " + MarketPlace.SKYHUB
            + " cadastrado!"));
  }

  public SkyHubApi getApiInstance() {
    return new SkyHubApi(getMarkParameter());
  }
}
