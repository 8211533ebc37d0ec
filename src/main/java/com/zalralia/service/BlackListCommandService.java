package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.BlackList;

@Service
public class BlackListCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public BlackList saveOrUpdate(BlackList blackList) {
    BlackList salvo = em.merge(blackList);
    em.flush();
    return salvo;
  }
}
