/*
 * Reads the TIPI/NCM table through JPA and loads two classpath resources used to refresh it: a
 * JSON list of rows to include and a text file of NCM replacements. A lookup by NCM takes the
 * lowest id when several rows share a code, and versao filters rows for counts, pages and lists.
 * Both resource loaders throw IOException when their file is absent rather than returning an empty
 * list.
 */
package com.zalralia.service.padrao;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.IOUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.service.Consulta;
import com.zalralia.service.DefaultQueryService;

/** A tabela TIPI/NCM com as aliquotas do IBPT (padrao.fat_classtipi). */
@Service
public class FatClassTipiQueryService implements DefaultQueryService<FatClassTipi> {

  /** A lista de NCM a incluir (JSON de FatClassTipi) e as trocas de NCM (NCM antigo e os novos por linha). */
  static final String NCM_JSON = "/fat/ncm/ncm.json";

  static final String NCM_ATUALIZACAO = "/fat/ncm/ncm-atualizacao.txt";

  @Inject
  private ObjectMapper objectMapper;

  @PersistenceContext
  private EntityManager em;

  @Override
  public FatClassTipi getOne(Integer id) {
    // A null id gives null instead of the IllegalArgumentException that em.find raises for a null
    // key.
    return id == null ? null : em.find(FatClassTipi.class, id);
  }

  public Optional<FatClassTipi> getByCodigoNcm(String codigoNcm) {
    // The argument is trimmed before matching, so ' 8471 ' finds a stored '8471'; stored values
    // are compared as saved, and with duplicates the lowest id wins.
    return codigoNcm == null ? Optional.empty() : Consulta.lista(em, FatClassTipi.class, "e.codigoNcm = ?1", Sort.by("id"), codigoNcm.trim()).stream()
        .findFirst();
  }

  public Long countByVersao(String versao) {
    // The equality is exact, so the version text must match as stored; the count comes back as a
    // Long from getSingleResult.
    return em.createQuery("select count(e) from FatClassTipi e where e.versao = ?1", Long.class).setParameter(1, versao)
        .getSingleResult();
  }

  /** Linhas com versao (as instaladas do IBPT). */
  public Page<FatClassTipi> findByVersao(PageRequest pageRequest) {
    return Consulta.pagina(em, FatClassTipi.class, "e.versao is not null", pageRequest);
  }

  public List<FatClassTipi> findByVersao(String versao) {
    return Consulta.lista(em, FatClassTipi.class, "e.versao = ?1", Sort.by("id"), versao);
  }

  public Page<FatClassTipi> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, FatClassTipi.class, null, pageRequest);
  }

  public Page<FatClassTipi> pesquisa(String texto, PageRequest pageRequest) {
    // The single ?1 value is used in both tests; only descricao is lowercased, so the codigoNcm
    // comparison uses texto exactly as Consulta.like returns it.
    return Consulta.pagina(em, FatClassTipi.class, "e.codigoNcm like ?1 or lower(e.descricao) like ?1", pageRequest,
        Consulta.like(texto));
  }

  /** Os NCM da lista em JSON do classpath, a incluir na tabela. */
  public List<FatClassTipi> toSaveFromJson() throws IOException {
    // The path starts with '/', so it is resolved from the classpath root and not from this
    // class's package.
    try (InputStream in = FatClassTipiQueryService.class.getResourceAsStream(NCM_JSON)) {
      if (in == null) {
        throw new IOException("Lista de NCM não encontrada: " + NCM_JSON);
      }
      // The ArrayList wrapper lets callers add or remove entries, which the fixed-size
      // Arrays.asList list would reject.
      return new ArrayList<>(Arrays.asList(objectMapper.readValue(in, FatClassTipi[].class)));
    }
  }

  /** As linhas de troca de NCM do classpath, sem as vazias. */
  public List<String> readNcmAtu() throws IOException {
    try (InputStream in = FatClassTipiQueryService.class.getResourceAsStream(NCM_ATUALIZACAO)) {
      if (in == null) {
        throw new IOException("Atualização de NCM não encontrada: " + NCM_ATUALIZACAO);
      }
      // Blank and whitespace-only lines are dropped; the kept lines stay untrimmed and in file
      // order.
      return IOUtils.readLines(in, StandardCharsets.UTF_8).stream().filter(l -> !l.trim().isEmpty())
          .collect(Collectors.toList());
    }
  }
}
