/*
 * Deletes and merges CadCadastroAnexo rows, and turns a file on disk into a stored CadArquivo plus
 * an attachment tied to a cadastro.
 */
package com.zalralia.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadCadastroAnexo;

@Service
public class CadCadastroAnexoCommandService {

  @PersistenceContext
  private EntityManager em;

  @Transactional
  public void delete(Integer id) {
    CadCadastroAnexo entidade = em.find(CadCadastroAnexo.class, id);
    // An unknown id is ignored and raises no error.
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public CadCadastroAnexo saveOrUpdate(CadCadastroAnexo entidade) {
    CadCadastroAnexo salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** Grava o arquivo e o anexa ao cadastro. */
  @Transactional
  public CadCadastroAnexo saveFile(File file, Integer cadastroId) throws IOException {
    CadArquivo arquivo = new CadArquivo();
    arquivo.setNome(file.getName());
    // The whole file is read into memory before anything is persisted.
    arquivo.setArquivo(Files.readAllBytes(file.toPath()));
    // The CadArquivo is persisted first so that the attachment refers to a managed entity.
    em.persist(arquivo);
    CadCadastroAnexo anexo = new CadCadastroAnexo();
    anexo.setCadArquivo(arquivo);
    anexo.setObservacao(file.getName());
    em.persist(anexo);
    // The flush inserts both rows and gives the attachment its id, which the native update needs
    // to find the row.
    em.flush();
    // The link is set with native SQL, which bypasses the persistence context, so the returned
    // anexo is not refreshed with it.
    em.createNativeQuery("update cad_cadastro_anexos set cad_cadastro_id = ?1 where id = ?2")
        .setParameter(1, cadastroId).setParameter(2, anexo.getId()).executeUpdate();
    return anexo;
  }
}
