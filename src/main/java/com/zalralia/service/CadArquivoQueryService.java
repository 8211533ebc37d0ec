/*
 * Looks up CadArquivo rows and can copy a stored file's bytes to disk under the user's home
 * folder.
 */
package com.zalralia.service;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Optional;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

import com.zalralia.domain.empresa.CadArquivo;

@Service
public class CadArquivoQueryService {

  @PersistenceContext
  private EntityManager em;

  public CadArquivo get(Integer id) {
    // em.find throws on a null id, so a null id returns null here instead.
    return id == null ? null : em.find(CadArquivo.class, id);
  }

  /** O arquivo gravado, escrito na pasta .zalralia da pasta do usuario. */
  public Optional<File> userHomeFileFromCadArquivo(int id) {
    CadArquivo arquivo = em.find(CadArquivo.class, id);
    // A missing row, or a row without content, gives an empty Optional and writes nothing.
    if (arquivo == null || arquivo.getArquivo() == null) {
      return Optional.empty();
    }
    File pasta = new File(System.getProperty("user.home"), ".zalralia");
    // Without a stored name, the file is named arquivo- followed by the id, for example
    // arquivo-42.
    File file = new File(pasta, arquivo.getNome() == null ? "arquivo-" + id : arquivo.getNome());
    try {
      Files.createDirectories(pasta.toPath());
      // Files.write replaces any existing file of the same name.
      Files.write(file.toPath(), arquivo.getArquivo());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return Optional.of(file);
  }
}
