/*
 * Reads branches, through the Spring Data repository for id lookups and unfiltered pages, and
 * through Consulta for pages filtered by the deactivated flag and for text searches. It also finds
 * a branch's certificate file by looking up the branch uuid in the file repository.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.repository.empresa.CadArquivoRepository;
import com.zalralia.repository.empresa.CadFilialRepository;

@Service
public class CadFilialQueryService {

  @Inject
  private CadFilialRepository repository;

  @Inject
  private CadArquivoRepository cadArquivoRepository;

  @PersistenceContext
  private EntityManager em;

  public List<CadFilial> findAll() {
    // Every branch, deactivated ones included, ordered by id.
    return repository.findAll(Sort.by("id"));
  }

  public CadFilial get(Integer id) {
    // Loads the row now and returns null when the id is unknown.
    return repository.findById(id).orElse(null);
  }

  public CadFilial getOne(Integer id) {
    // Spring Data getOne gives a lazy reference without querying, so an unknown id fails only when
    // the reference is first read.
    return repository.getOne(id);
  }

  /** O certificado digital da filial: o arquivo gravado com o uuid da filial. */
  public Optional<CadArquivo> getCertByFilialId(Integer id) {
    // Empty when the branch is missing or no file carries its uuid.
    return repository.findById(id).flatMap(filial -> cadArquivoRepository.findByUuid(filial.getUuid()));
  }

  public Page<CadFilial> lista(PageRequest pageRequest) {
    // Includes deactivated branches, unlike the flag-filtered overload below.
    return repository.findAll(pageRequest);
  }

  public Page<CadFilial> lista(boolean desativados, PageRequest pageRequest) {
    // A null desativado is read as false, so those branches appear only when desativados is false.
    return Consulta.pagina(em, CadFilial.class, "coalesce(e.desativado, false) = ?1", pageRequest, desativados);
  }

  public Page<CadFilial> pesquisa(String texto, boolean desativados, PageRequest pageRequest) {
    // Numeric text such as "3" matches by id only; text that is not a number falls through to the
    // name search.
    Integer numero = Consulta.numero(texto);
    if (numero != null) {
      return Consulta.pagina(em, CadFilial.class, "coalesce(e.desativado, false) = ?1 and e.id = ?2", pageRequest,
          desativados, numero);
    }
    // Names match case-insensitively, while inscricaoFederal is compared as stored against the
    // lowercased pattern.
    return Consulta.pagina(em, CadFilial.class, "coalesce(e.desativado, false) = ?1 and (lower(e.razaoSocial) like ?2"
        + " or lower(e.nomeFantasia) like ?2 or e.inscricaoFederal like ?2)", pageRequest, desativados,
        Consulta.like(texto));
  }
}
