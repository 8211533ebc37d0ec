package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.BlackList;

@Service
public class BlackListQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<BlackList> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, BlackList.class, null, pageRequest);
  }
}
