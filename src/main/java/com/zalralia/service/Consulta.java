package com.zalralia.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * JPQL das listas e pesquisas dos services: "select e from Entidade e" com a condicao dada,
 * parametros posicionais (?1, ?2...), ordem do Sort da pagina e contagem para o Page.
 */
public final class Consulta {

  private Consulta() {
  }

  public static <T> Page<T> pagina(EntityManager em, Class<T> classe, String condicao, Pageable pageable,
      Object... parametros) {
    String where = condicao == null || condicao.isEmpty() ? "" : " where " + condicao;
    TypedQuery<Long> count = em.createQuery("select count(e) from " + classe.getSimpleName() + " e" + where, Long.class);
    TypedQuery<T> query = em.createQuery("select e from " + classe.getSimpleName() + " e" + where
        + ordem(pageable.getSort()), classe);
    for (int i = 0; i < parametros.length; i++) {
      count.setParameter(i + 1, parametros[i]);
      query.setParameter(i + 1, parametros[i]);
    }
    if (pageable.isPaged()) {
      query.setFirstResult((int) pageable.getOffset());
      query.setMaxResults(pageable.getPageSize());
    }
    return new PageImpl<>(query.getResultList(), pageable, count.getSingleResult());
  }

  public static <T> List<T> lista(EntityManager em, Class<T> classe, String condicao, Sort sort,
      Object... parametros) {
    String where = condicao == null || condicao.isEmpty() ? "" : " where " + condicao;
    TypedQuery<T> query = em.createQuery("select e from " + classe.getSimpleName() + " e" + where + ordem(sort), classe);
    for (int i = 0; i < parametros.length; i++) {
      query.setParameter(i + 1, parametros[i]);
    }
    return query.getResultList();
  }

  /**
   * SQL nativo sobre a tabela da entidade, para as ligacoes que so existem como coluna: "select *
   * from tabela where condicao", ordem do Sort com as propriedades em nome de coluna.
   */
  @SuppressWarnings("unchecked")
  public static <T> List<T> nativa(EntityManager em, Class<T> classe, String tabela, String condicao, Sort sort,
      Object... parametros) {
    StringBuilder sql = new StringBuilder("select * from " + tabela + " where " + condicao);
    if (sort != null && sort.isSorted()) {
      String separador = " order by ";
      for (Sort.Order o : sort) {
        sql.append(separador).append(o.getProperty().replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase())
            .append(o.isAscending() ? " asc" : " desc");
        separador = ", ";
      }
    }
    javax.persistence.Query query = em.createNativeQuery(sql.toString(), classe);
    for (int i = 0; i < parametros.length; i++) {
      query.setParameter(i + 1, parametros[i]);
    }
    return query.getResultList();
  }

  /** O texto digitado na pesquisa, para "like": minusculo e entre %. */
  public static String like(String texto) {
    return "%" + (texto == null ? "" : texto.trim().toLowerCase()) + "%";
  }

  /** O texto como numero (codigo), ou null quando nao e numero. */
  public static Integer numero(String texto) {
    try {
      return Integer.valueOf(texto.trim());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static String ordem(Sort sort) {
    if (sort == null || sort.isUnsorted()) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (Sort.Order o : sort) {
      sb.append(sb.length() == 0 ? " order by " : ", ").append("e.").append(o.getProperty())
          .append(o.isAscending() ? " asc" : " desc");
    }
    return sb.toString();
  }
}
