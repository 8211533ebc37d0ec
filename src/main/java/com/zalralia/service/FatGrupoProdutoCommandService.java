/*
 * Creates, deletes and saves product groups, and stores a group's image as a CadArquivo row linked
 * to it only by the group's uuid. saveFile gives the group a uuid first if it has none. It then
 * reuses the CadArquivo with that uuid or makes a new one, so repeated calls overwrite the same
 * row instead of adding rows.
 */
package com.zalralia.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.FatGrupoProduto;

@Service
public class FatGrupoProdutoCommandService {

  @PersistenceContext
  private EntityManager em;

  public FatGrupoProduto create() {
    return new FatGrupoProduto();
  }

  @Transactional
  public void delete(Integer id) {
    FatGrupoProduto entidade = em.find(FatGrupoProduto.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public void deleteById(Integer id) {
    FatGrupoProduto entidade = em.find(FatGrupoProduto.class, id);
    if (entidade != null) {
      em.remove(entidade);
    }
  }

  @Transactional
  public FatGrupoProduto saveOrUpdate(FatGrupoProduto entidade) {
    FatGrupoProduto salvo = em.merge(entidade);
    em.flush();
    return salvo;
  }

  /** Grava a imagem do grupo como arquivo com o uuid do grupo, trocando a anterior. */
  @Transactional
  public CadArquivo saveFile(File file, FatGrupoProduto grupo) throws IOException {
    // The uuid is the only link between group and file, so it must exist and be merged before the
    // lookup; the merged copy replaces the parameter.
    if (grupo.getUuid() == null) {
      grupo.setUuid(UUID.randomUUID().toString());
      grupo = em.merge(grupo);
    }
    // Sorting by id picks the oldest row when several share this uuid; with none, a new CadArquivo
    // is inserted by the merge below.
    CadArquivo arquivo = Consulta.lista(em, CadArquivo.class, "e.uuid = ?1", Sort.by("id"), grupo.getUuid()).stream()
        .findFirst().orElseGet(CadArquivo::new);
    arquivo.setUuid(grupo.getUuid());
    arquivo.setNome(file.getName());
    // Reads the whole file into memory; an IOException propagates to the caller.
    arquivo.setArquivo(Files.readAllBytes(file.toPath()));
    arquivo = em.merge(arquivo);
    em.flush();
    return arquivo;
  }
}
