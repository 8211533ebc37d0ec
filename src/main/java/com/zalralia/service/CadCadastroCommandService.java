/*
 * Deletes, merges and creates CadCadastro rows, and saves a cadastro's contacts by matching each
 * incoming contact to a stored one by name.
 */
package com.zalralia.service;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroContato;

@Service
public class CadCadastroCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    CadCadastro entidade = em.find(CadCadastro.class, id);
    // A missing id is skipped without error.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastro saveOrUpdate(CadCadastro entidade) {
    // The merged copy, not the argument, is the managed instance; the flush makes write failures
    // show up here.
    CadCadastro salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** Novo cadastro ativo, cliente, com a data de hoje. */
  public CadCadastro create() {
    CadCadastro cadastro = new CadCadastro();
    cadastro.setDataCadastro(new Date());
    cadastro.setDesativado(false);
    cadastro.setCliente(true);
    return cadastro;
  }

  /** Grava os contatos do cadastro; um contato de mesmo nome que o cadastro ja tem e atualizado. */
  @Transactional
  public void saveContatos(CadCadastro cadastro, List<CadCadastroContato> contatos) {
    for (CadCadastroContato contato : contatos) {
      contato.setCadCadastro(cadastro);
      // Each contact takes the id of the stored row with the same cadastro and name, or null: with
      // a stored Ana at id 7, an incoming Ana gets 7 and updates that row, while a new Bia gets
      // null and is inserted. Any id the caller had set is overwritten, and when several stored
      // rows share a name, whichever the query returns first is used.
      contato.setId(em.createQuery("select c.id from CadCadastroContato c where c.cadCadastro = ?1 and c.nome = ?2",
          Integer.class).setParameter(1, cadastro).setParameter(2, contato.getNome()).getResultStream()
          .findFirst().orElse(null));
      // The merged copy is discarded, so the contacts in the list stay detached.
      em.merge(contato);
    }
    // A single flush at the end writes all merged contacts together.
    em.flush();
  }
}
