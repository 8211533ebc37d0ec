package com.zalralia.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.FinancCcMovcl;
import com.zalralia.domain.empresa.FinancCcMovto;

@Service
public class FinancCCMovclQueryService {

  @PersistenceContext
  private EntityManager em;

  /** As classes gerenciais do movimento. */
  public List<FinancCcMovcl> lista(Long controle) {
    return Consulta.lista(em, FinancCcMovcl.class, "e.financCcMovto.controle = ?1", Sort.by("lancamento"), controle);
  }

  /** O valor do movimento dividido igualmente entre as classes (a ultima leva o arredondamento). */
  public List<FinancCcMovcl> recalcParcelasValor(FinancCcMovto movto, List<FinancCcMovcl> classes) {
    List<FinancCcMovcl> lista = new ArrayList<>(classes);
    distribui(valor(movto.getValor()), lista, 0);
    return lista;
  }

  /**
   * As classes ate a alterada ficam com seus valores; as seguintes dividem o que falta do valor do
   * movimento.
   */
  public List<FinancCcMovcl> recalcParcelasValor(FinancCcMovto movto, List<FinancCcMovcl> classes,
      FinancCcMovcl alterada) {
    List<FinancCcMovcl> lista = new ArrayList<>(classes);
    int indice = posicao(lista, alterada);
    BigDecimal fixado = BigDecimal.ZERO;
    for (int i = 0; i <= indice; i++) {
      fixado = fixado.add(valor(lista.get(i).getValor()));
    }
    distribui(valor(movto.getValor()).subtract(fixado), lista, indice + 1);
    return lista;
  }

  static void distribui(BigDecimal total, List<FinancCcMovcl> lista, int inicio) {
    int quantas = lista.size() - inicio;
    if (quantas <= 0) {
      return;
    }
    BigDecimal parte = total.divide(BigDecimal.valueOf(quantas), 2, RoundingMode.DOWN);
    for (int i = inicio; i < lista.size(); i++) {
      lista.get(i).setValor(i == lista.size() - 1 ? total.subtract(parte.multiply(BigDecimal.valueOf(quantas - 1))) : parte);
    }
  }

  private static BigDecimal valor(BigDecimal valor) {
    return valor == null ? BigDecimal.ZERO : valor;
  }

  /** A posicao da propria parcela na lista (parcelas novas ainda nao tem id para comparar). */
  private static int posicao(List<FinancCcMovcl> lista, FinancCcMovcl alterada) {
    for (int i = 0; i < lista.size(); i++) {
      if (lista.get(i) == alterada) {
        return i;
      }
    }
    return -1;
  }
}
