package com.zalralia.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.BlackList;
import com.zalralia.domain.empresa.FinancRp;
import java.time.LocalDateTime;
import java.util.List;
import org.springframework.data.domain.Sort;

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

  /**
   * Titulos recebidos pelo retorno do banco: a licenca do cliente (black_list pelo seu CNPJ/CPF)
   * passa a valer ate um mes depois do vencimento do titulo pago, quando isso a estende.
   */
  @Transactional
  public void changeVcto(List<FinancRp> baixas) {
    for (FinancRp financRp : baixas) {
      if (financRp.getCadastro() == null || financRp.getVcto() == null) {
        continue;
      }
      LocalDateTime novo = new java.sql.Timestamp(financRp.getVcto().getTime()).toLocalDateTime().plusMonths(1);
      for (BlackList blackList : Consulta.lista(em, BlackList.class, "e.codigo = ?1", Sort.by("id"),
          financRp.getCadastro().getCnpjCpf())) {
        if (blackList.getVencimento() == null || blackList.getVencimento().isBefore(novo)) {
          blackList.setVencimento(novo);
        }
      }
    }
  }
}
