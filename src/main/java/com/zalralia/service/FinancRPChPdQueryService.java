/*
 * Pages post-dated cheques, split by whether a write-off date is set. They can be searched by
 * issuer name, linked registry name, CPF or CNPJ, and filtered by cheque number or by value range.
 */
package com.zalralia.service;

import java.math.BigDecimal;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancRPChPd;

/** Os cheques pre-datados; baixados sao os que tem data de baixa. */
@Service
public class FinancRPChPdQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FinancRPChPd> lista(PageRequest pageRequest, boolean baixados) {
    // The flag only chooses between the two null checks on databaixa.
    return Consulta.pagina(em, FinancRPChPd.class, baixados ? "e.databaixa is not null" : "e.databaixa is null",
        pageRequest);
  }

  public Page<FinancRPChPd> pesquisa(String texto, boolean baixados, PageRequest pageRequest) {
    // The parentheses keep the or-conditions inside the write-off filter. The exists subquery
    // matches the registry name without joining the outer query, so cheques with no cadCadastro
    // can still match on the other fields. CPF and CNPJ are compared without lowercasing.
    return Consulta.pagina(em, FinancRPChPd.class, (baixados ? "e.databaixa is not null" : "e.databaixa is null")
        + " and (lower(e.nomeemitente) like ?1 or exists (select x from FinancRPChPd x join x.cadCadastro c"
        + " where x = e and lower(c.razaoSocial) like ?1) or e.cpf like ?1"
        + " or e.cnpj like ?1)", pageRequest, Consulta.like(texto));
  }

  public Page<FinancRPChPd> pesquisaNrCheque(String numero, PageRequest pageRequest) {
    return Consulta.pagina(em, FinancRPChPd.class, "e.documento like ?1", pageRequest, Consulta.like(numero));
  }

  public Page<FinancRPChPd> pesquisaValor(BigDecimal menor, BigDecimal maior, PageRequest pageRequest) {
    // Both value bounds are inclusive.
    return Consulta.pagina(em, FinancRPChPd.class, "e.valor between ?1 and ?2", pageRequest, menor, maior);
  }
}
