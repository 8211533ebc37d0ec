/*
 * Read side for product groups. It covers lookup by id, paged listing, and search on descricao or
 * classificacao. It also finds a group's image file by the group's uuid and merges the cores or
 * tamanhos of several groups into one list. valores loads the chosen groups, splits each text
 * field on semicolons or commas, trims the parts, drops blanks and duplicates, and keeps
 * first-seen order.
 */
package com.zalralia.service;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.FatGrupoProduto;

@Service
public class FatGrupoProdutoQueryService implements DefaultQueryService<FatGrupoProduto> {

  @PersistenceContext
  private EntityManager em;

  public FatGrupoProduto getOne(Integer id) {
    return id == null ? null : em.find(FatGrupoProduto.class, id);
  }

  public Page<FatGrupoProduto> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FatGrupoProduto.class, null, pageRequest);
  }

  public Page<FatGrupoProduto> pesquisa(String texto, PageRequest pageRequest) {
    return Consulta.pagina(em, FatGrupoProduto.class, "lower(e.descricao) like ?1 or lower(e.classificacao) like ?1", pageRequest,
        Consulta.like(texto));
  }

  /** A imagem do grupo: o arquivo gravado com o uuid do grupo. */
  public Optional<CadArquivo> findAnexoFromGrupo(Optional<FatGrupoProduto> grupo) {
    // An absent group, or one without a uuid, yields empty without querying; otherwise the
    // lowest-id file with that uuid is returned.
    return grupo.filter(g -> g.getUuid() != null).flatMap(g -> Consulta.lista(em, CadArquivo.class, "e.uuid = ?1",
        Sort.by("id"), g.getUuid()).stream().findFirst());
  }

  /** As cores dos grupos (lista separada por ponto e virgula ou virgula). */
  public List<String> findCores(List<Integer> grupos) {
    return valores(grupos, FatGrupoProduto::getCores);
  }

  public List<String> findTamanhos(List<Integer> grupos) {
    return valores(grupos, FatGrupoProduto::getTamanhos);
  }

  /**
   * Example: groups with cores "Red; Blue" and "Blue,Green" give [Red, Blue, Green], and a null
   * field is skipped. Groups are read in id order, so that order decides the order of the result.
   */
  private List<String> valores(List<Integer> grupos, java.util.function.Function<FatGrupoProduto, String> campo) {
    return Consulta.lista(em, FatGrupoProduto.class, "e.id in ?1", Sort.by("id"), grupos).stream().map(campo)
        .filter(v -> v != null).flatMap(v -> Arrays.stream(v.split("[;,]"))).map(String::trim).filter(v -> !v.isEmpty())
        .distinct().collect(Collectors.toList());
  }
}
