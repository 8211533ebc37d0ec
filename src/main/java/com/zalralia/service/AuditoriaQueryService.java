/*
 * Pages Auditoria rows by date range, table and command, and can also match text across four
 * columns; Consulta builds and runs the paged query.
 */
package com.zalralia.service;

import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.def.TabelasSistema;
import com.zalralia.def.TipoComando;
import com.zalralia.domain.padrao.Auditoria;

/** A auditoria das tabelas (padrao.auditoria): TODOS nao filtra a tabela nem o comando. */
@Service
public class AuditoriaQueryService {

  private static final String CONDICAO = "e.dthaud between ?1 and ?2 and (?3 = 'TODOS' or e.tabaud = ?3)"
      + " and (?4 = 'TODOS' or e.tacaud = ?4)";

  @PersistenceContext
  private EntityManager em;

  public Page<Auditoria> lista(PageRequest pageRequest, TabelasSistema tabela, TipoComando comando, Date inicio,
      Date fim) {
    // The arguments after the page request fill ?1 to ?4 in that order.
    return Consulta.pagina(em, Auditoria.class, CONDICAO, pageRequest, inicio, fim, tabela(tabela), comando(comando));
  }

  public Page<Auditoria> pesquisa(String texto, TabelasSistema tabela, TipoComando comando, Date inicio, Date fim,
      PageRequest pageRequest) {
    // str turns vpkaud into text so it can be matched with like along with the three text columns,
    // and the one pattern ?5 is tested against all four.
    return Consulta.pagina(em, Auditoria.class, CONDICAO + " and (lower(e.usuaud) like ?5 or lower(str(e.vpkaud)) like ?5"
        + " or lower(e.vnoaud) like ?5 or lower(e.vanaud) like ?5)", pageRequest, inicio, fim, tabela(tabela),
        comando(comando), Consulta.like(texto));
  }

  private static String tabela(TabelasSistema tabela) {
    return tabela == null || tabela == TabelasSistema.TODOS ? "TODOS" : tabela.getNomeTabela();
  }

  private static String comando(TipoComando comando) {
    // The command is compared by its constant name; any other command supplies its code, which is
    // then matched against tacaud.
    return comando == null || comando.name().equals("TODOS") ? "TODOS" : comando.getCodigo();
  }
}
