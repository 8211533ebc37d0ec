/*
 * Builds a JPQL condition for partner shares of weighing notes, always bounded by the note's
 * emission date. Optional filters are added with positional parameters, each numbered by the size
 * of the parameter list when it is added. lista is pesquisa with no text.
 */
package com.zalralia.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatNotaPesagemParceiro;

/**
 * As partes dos parceiros nas notas de pesagem do periodo; por parceiro quando ha cadastro, e so
 * as geradas ou nao geradas quando gerado nao e nulo.
 */
@Service
public class FatNotaPesagemParceiroQueryService {

  @PersistenceContext
  private EntityManager em;

  public Page<FatNotaPesagemParceiro> lista(CadCadastro cadastro, Boolean gerado, Date inicio, Date fim,
      PageRequest pageRequest) {
    return pesquisa(cadastro, gerado, null, inicio, fim, pageRequest);
  }

  public Page<FatNotaPesagemParceiro> pesquisa(CadCadastro cadastro, Boolean gerado, String texto, Date inicio, Date fim,
      PageRequest pageRequest) {
    List<Object> parametros = new ArrayList<>();
    parametros.add(inicio);
    parametros.add(fim);
    StringBuilder condicao = new StringBuilder("e.fatNotaPesagem.dataEmissao between ?1 and ?2");
    if (cadastro != null) {
      parametros.add(cadastro);
      // Numbering follows the list size: with cadastro and gerado both given they become ?3 and
      // ?4, and with only gerado it becomes ?3.
      condicao.append(" and e.cadCadastro = ?").append(parametros.size());
    }
    if (gerado != null) {
      parametros.add(gerado);
      // coalesce makes a note whose gerado is null count as not generated, so a false filter also
      // returns those notes.
      condicao.append(" and coalesce(e.fatNotaPesagem.gerado, false) = ?").append(parametros.size());
    }
    if (texto != null) {
      parametros.add(Consulta.like(texto));
      // One parameter serves all three alternatives, so the same pattern is tested against the
      // partner name, the product description and the note id as text.
      int n = parametros.size();
      condicao.append(" and (lower(e.cadCadastro.razaoSocial) like ?").append(n)
          .append(" or lower(e.fatNotaPesagem.produto.descricao) like ?").append(n)
          .append(" or str(e.fatNotaPesagem.id) like ?").append(n).append(")");
    }
    return Consulta.pagina(em, FatNotaPesagemParceiro.class, condicao.toString(), pageRequest, parametros.toArray());
  }
}
