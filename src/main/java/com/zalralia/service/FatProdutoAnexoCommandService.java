/*
 * Stores a file as a CadArquivo and attaches it to a product through a FatProdutoAnexo;
 * attachments are deleted by id.
 */
package com.zalralia.service;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.FatProdutoAnexo;

@Service
public class FatProdutoAnexoCommandService {

  @PersistenceContext
  private EntityManager em;

  /** Grava o arquivo e o anexa ao produto. */
  @Transactional
  public FatProdutoAnexo saveFile(File file, int produtoId) {
    CadArquivo arquivo = new CadArquivo();
    arquivo.setNome(file.getName());
    try {
      arquivo.setArquivo(Files.readAllBytes(file.toPath()));
    } catch (IOException e) {
      // Rethrowing unchecked makes the Spring transaction roll back, and nothing has been
      // persisted yet at this point.
      throw new UncheckedIOException(e);
    }
    em.persist(arquivo);
    FatProdutoAnexo anexo = new FatProdutoAnexo();
    anexo.setCadArquivo(arquivo);
    anexo.setObservacao(file.getName());
    anexo.setFotoProduto(false);
    em.persist(anexo);
    // The flush inserts the attachment so its id exists for the native update, which writes the
    // product link in SQL rather than through the entity.
    em.flush();
    em.createNativeQuery("update fat_produto_anexo set fat_produto_id = ?1 where id = ?2").setParameter(1, produtoId)
        .setParameter(2, anexo.getId()).executeUpdate();
    // The update bypassed the persistence context, so the returned anexo does not carry
    // fat_produto_id.
    return anexo;
  }

  @Transactional
  public void delete(Integer id) {
    FatProdutoAnexo anexo = em.find(FatProdutoAnexo.class, id);
    if (anexo != null) {
      em.remove(anexo);
    }
  }
}
