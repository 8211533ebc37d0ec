/*
 * Pages vehicles, optionally restricted to an owner or a product and optionally narrowed by text.
 * TEXTO holds the shared text condition on ?1 and the narrowing variants append their filter as
 * ?2; with an empty Optional owner, the owner variants fall back to the unrestricted ones.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.domain.empresa.FatProduto;

@Service
public class CadVeiculoQueryService {

  /**
   * Kept in parentheses so an appended " and ..." applies to the whole text match rather than only
   * to its last alternative.
   */
  private static final String TEXTO = "(lower(e.placa1) like ?1 or lower(e.descricaoVeiculo) like ?1"
      + " or lower(e.modelo) like ?1 or lower(e.chassi) like ?1)";

  @PersistenceContext
  private EntityManager em;

  public CadVeiculo getOne(Integer id) {
    // Returns null for a null id and for an id with no row.
    return id == null ? null : em.find(CadVeiculo.class, id);
  }

  public CadVeiculo get(int id) {
    // The int is boxed before the call, so this path never takes the null branch of getOne.
    return getOne(id);
  }

  public Page<CadVeiculo> lista(PageRequest pageRequest) {
    // No condition, so every vehicle is paged.
    return Consulta.pagina(em, CadVeiculo.class, null, pageRequest);
  }

  /** Veiculos do proprietario; todos quando nao ha cadastro. */
  public Page<CadVeiculo> lista(Optional<CadCadastro> proprietario, PageRequest pageRequest) {
    // The owner is matched by its id against cadCadastroIdProprietario, an id property rather than
    // an entity; an empty Optional pages every vehicle.
    return proprietario.isPresent()
        ? Consulta.pagina(em, CadVeiculo.class, "e.cadCadastroIdProprietario = ?1", pageRequest, proprietario.get().getId())
        : lista(pageRequest);
  }

  public Page<CadVeiculo> lista(FatProduto fatProduto, PageRequest pageRequest) {
    // The product entity itself is bound as ?1.
    return Consulta.pagina(em, CadVeiculo.class, "e.fatProduto = ?1", pageRequest, fatProduto);
  }

  public Page<CadVeiculo> pesquisa(String texto, PageRequest pageRequest) {
    // Consulta.like lowercases the text and wraps it in %, and every TEXTO field is lowercased, so
    // the match ignores case.
    return Consulta.pagina(em, CadVeiculo.class, TEXTO, pageRequest, Consulta.like(texto));
  }

  public Page<CadVeiculo> pesquisa(Optional<CadCadastro> proprietario, String texto, PageRequest pageRequest) {
    // The pattern is ?1 and the owner id ?2, in the order the arguments follow pageRequest; with
    // no owner this falls back to the plain text search.
    return proprietario.isPresent()
        ? Consulta.pagina(em, CadVeiculo.class, TEXTO + " and e.cadCadastroIdProprietario = ?2", pageRequest,
            Consulta.like(texto), proprietario.get().getId())
        : pesquisa(texto, pageRequest);
  }

  public Page<CadVeiculo> pesquisa(String texto, FatProduto fatProduto, PageRequest pageRequest) {
    // Text is ?1 and the product entity ?2, so only vehicles of that product whose fields contain
    // the text are paged.
    return Consulta.pagina(em, CadVeiculo.class, TEXTO + " and e.fatProduto = ?2", pageRequest, Consulta.like(texto),
        fatProduto);
  }
}
