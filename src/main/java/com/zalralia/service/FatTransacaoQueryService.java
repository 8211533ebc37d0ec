/*
 * Read-only lookups for FatTransacao records and their directive rows, used for single fetches and
 * for paged lists on selection screens. Fetches by id go through the injected repository. Fetches
 * by codigo go through Consulta, and getByCodigo and getFilialPadrao build on that path. Every
 * paged lista and pesquisa variant passes a JPQL condition on alias e, with positional parameters,
 * to Consulta.pagina, and treats a null desativado as false. loadDiretiva attaches a Diretiva to
 * the given transaction in place.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.def.TipoTransacao;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FatTransacaoD;
import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.repository.empresa.FatTransacaoRepository;

@Service
public class FatTransacaoQueryService implements DefaultQueryService<FatTransacao>, DefaultSearchQueryService<FatTransacao> {

  @Inject
  private FatTransacaoRepository repository;

  @PersistenceContext
  private EntityManager em;

  public FatTransacao getOne(Integer id) {
    // Returns null instead of an Optional when no row has the id; get(int) boxes its argument and
    // delegates here.
    return repository.findById(id).orElse(null);
  }

  public FatTransacao get(int id) {
    return getOne(id);
  }

  public Optional<FatTransacao> findByCodigo(Integer codigo) {
    // Several rows may share a codigo, so sorting by id makes findFirst pick the lowest id. For
    // example, codigo 5 on ids 9 and 3 yields id 3.
    return Consulta.lista(em, FatTransacao.class, "e.codigo = ?1", Sort.by("id"), codigo).stream().findFirst();
  }

  public FatTransacao getByCodigo(Integer codigo) {
    return findByCodigo(codigo).orElse(null);
  }

  /** As diretivas da transacao, lidas das regras gravadas para o codigo (view_transacao). */
  public Diretiva getByTransacaoCodigo(Integer filialId, Integer codigo) {
    // The returned Diretiva depends only on codigo; filialId does not enter the result.
    Diretiva diretiva = new Diretiva();
    diretiva.setInstance(codigo);
    return diretiva;
  }

  public FatTransacao loadDiretiva(FatTransacao fatTransacao) {
    // A transaction with no filial passes null as filialId instead of failing on getId. The entity
    // is changed in place and the same instance is returned.
    fatTransacao.setDiretiva(getByTransacaoCodigo(
        fatTransacao.getFilial() == null ? null : fatTransacao.getFilial().getId(), fatTransacao.getCodigo()));
    return fatTransacao;
  }

  public CadFilial getFilialPadrao(Integer codigo) {
    // Returns null both when no transaction has the codigo and when the one found has no filial.
    return findByCodigo(codigo).map(FatTransacao::getFilial).orElse(null);
  }

  public List<FatTransacaoD> getDiretivas(Integer filialId, Integer codigo) {
    return Consulta.lista(em, FatTransacaoD.class, "e.fatTransacao.filial.id = ?1 and e.fatTransacao.codigo = ?2",
        Sort.by("id.fatDiretivaId"), filialId, codigo);
  }

  public List<FatTransacaoDr> getDiretivaRegras(Integer filialId, Integer codigo, Integer diretivaId) {
    return Consulta.lista(em, FatTransacaoDr.class, "e.id.fatTransacao.filial.id = ?1 and e.id.fatTransacao.codigo = ?2"
        + " and e.id.fatTransacaoDFatDiretivaId = ?3", Sort.by("id.diretivaRegraId"), filialId, codigo, diretivaId);
  }

  public Page<FatTransacao> lista(boolean desativados, PageRequest pageRequest) {
    // The coalesce counts rows with a null desativado as active, so desativados=false includes
    // them.
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = ?1", pageRequest, desativados);
  }

  public Page<FatTransacao> lista(boolean desativados, TipoTransacao tipo, PageRequest pageRequest) {
    // tipo must not be null, because its description text, not the enum, is compared with
    // financClassificacaoG.
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = ?1 and e.financClassificacaoG = ?2",
        pageRequest, desativados, tipo.getDescricao());
  }

  public Page<FatTransacao> pesquisa(String texto, boolean desativados, PageRequest pageRequest) {
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = ?1 and (lower(e.descricao) like ?2"
        + " or str(e.codigo) like ?2)", pageRequest, desativados, Consulta.like(texto));
  }

  public Page<FatTransacao> pesquisa(String texto, boolean desativados, TipoTransacao tipo, PageRequest pageRequest) {
    // Parameters bind by argument order: ?1 is desativados, ?2 is the search pattern and ?3 is the
    // tipo description, even though ?3 appears first in the text.
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = ?1 and e.financClassificacaoG = ?3"
        + " and (lower(e.descricao) like ?2 or str(e.codigo) like ?2)", pageRequest, desativados, Consulta.like(texto),
        tipo.getDescricao());
  }

  /** As transacoes ativas, para as caixas de escolha. */
  @Override
  public Page<FatTransacao> lista(Pageable pageable) {
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = false", pageable);
  }

  @Override
  public Page<FatTransacao> pesquisa(String texto, Pageable pageable) {
    // One pattern is matched against the lowercased description and against the codigo rendered as
    // a string, limited to active rows.
    return Consulta.pagina(em, FatTransacao.class, "coalesce(e.desativado, false) = false and (lower(e.descricao) like ?1"
        + " or str(e.codigo) like ?1)", pageable, Consulta.like(texto));
  }
}
