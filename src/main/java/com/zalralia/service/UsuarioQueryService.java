/*
 * Looks up users by login name through the repository, and lists or searches them in pages split
 * by the deactivated flag.
 */
package com.zalralia.service;

import java.util.Optional;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.Usuario;
import com.zalralia.repository.padrao.UsuarioRepository;

@Service
public class UsuarioQueryService {

  @Inject
  private UsuarioRepository repository;

  @PersistenceContext
  private EntityManager em;

  public Optional<Usuario> findByUsuario(String usuario) {
    return repository.findByUsuario(usuario);
  }

  public Page<Usuario> lista(PageRequest pageRequest, boolean desativados) {
    // coalesce makes a null desativado count as false, so with desativados=false the page holds
    // users whose flag is false or unset.
    return Consulta.pagina(em, Usuario.class, "coalesce(e.desativado, false) = ?1", pageRequest, desativados);
  }

  public Page<Usuario> pesquisa(String texto, boolean desativados, PageRequest pageRequest) {
    // ?2 is one search value matched against both login and name; the parentheses make the
    // deactivated filter apply to both matches.
    return Consulta.pagina(em, Usuario.class, "coalesce(e.desativado, false) = ?1 and (lower(e.usuario) like ?2"
        + " or lower(e.nome) like ?2)", pageRequest, desativados, Consulta.like(texto));
  }
}
