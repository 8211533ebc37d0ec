/*
 * Stores the fiscal documents returned by the distribution service, keyed by access key, and lets
 * screens list and search them. saveNfDistribuicaoXmls walks a batch: each entry is unpacked by
 * descompacta, parsed by its schema as a summary or a full processed note, then merged into the
 * stored row with the same key or into a new one. saveOrUpdateByChaveCienciaEmissao updates the
 * acknowledgement fields of the row with that key. Both find rows through findByChave.
 */
package com.zalralia.service;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoDocumentoZip;
import com.fincatto.documentofiscal.nfe.classes.distribuicao.NFDistribuicaoIntRetorno;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaResumo;
import com.fincatto.documentofiscal.utils.DFPersister;
import com.zalralia.domain.empresa.DFDistribuicaoXml;

/** Os documentos fiscais recebidos pela distribuicao de DF-e (resumos e notas completas). */
@Service
public class DFDistribuicaoXmlService {

  @PersistenceContext
  private EntityManager em;

  public Optional<DFDistribuicaoXml> findByChave(CharSequence chave) {
    // chave must not be null; if several rows share a key, the one with the lowest id is returned.
    return Consulta.lista(em, DFDistribuicaoXml.class, "e.chave = ?1", Sort.by("id"), chave.toString()).stream()
        .findFirst();
  }

  public Page<DFDistribuicaoXml> lista(PageRequest pageRequest) {
    return Consulta.pagina(em, DFDistribuicaoXml.class, null, pageRequest);
  }

  public Page<DFDistribuicaoXml> pesquisa(String texto, PageRequest pageRequest) {
    return Consulta.pagina(em, DFDistribuicaoXml.class, "lower(e.nome) like ?1 or e.chave like ?1 or e.cnpjCpf like ?1",
        pageRequest, Consulta.like(texto));
  }

  /** Grava a ciencia da emissao (retorno, log e situacao) no documento da mesma chave. */
  @Transactional
  public DFDistribuicaoXml saveOrUpdateByChaveCienciaEmissao(DFDistribuicaoXml xml) {
    // With no stored row, the given object itself is merged, so a new row is inserted with all of
    // its fields.
    DFDistribuicaoXml gravado = findByChave(xml.getChave()).orElse(xml);
    gravado.setCienciaEmissaoRetorno(xml.getCienciaEmissaoRetorno());
    gravado.setCienciaEmissaoLog(xml.getCienciaEmissaoLog());
    gravado.setCodigoStatusCienciaEmissao(xml.getCodigoStatusCienciaEmissao());
    DFDistribuicaoXml salvo = em.merge(gravado);
    em.flush();
    return salvo;
  }

  /**
   * Grava cada documento do lote da distribuicao: o resumo (resNFe) e a nota processada (procNFe),
   * pela chave. Os que ja existem sao atualizados quando atualiza.
   */
  @Transactional
  public void saveNfDistribuicaoXmls(NFDistribuicaoIntRetorno retorno, boolean atualiza) {
    // A return with no batch or no documents writes nothing.
    if (retorno.getLote() == null || retorno.getLote().getDocZip() == null) {
      return;
    }
    for (NFDistribuicaoDocumentoZip docZip : retorno.getLote().getDocZip()) {
      try {
        String xml = descompacta(docZip.getValue());
        // Schemas starting with neither prefix are skipped without error.
        if (docZip.getSchema().startsWith("resNFe")) {
          NFNotaResumo resumo = new DFPersister(false).read(NFNotaResumo.class, xml);
          Optional<DFDistribuicaoXml> existente = findByChave(resumo.getChave());
          // An already stored summary is left untouched unless atualiza is set.
          if (existente.isPresent() && !atualiza) {
            continue;
          }
          DFDistribuicaoXml documento = existente.orElseGet(DFDistribuicaoXml::new);
          documento.setChave(resumo.getChave());
          documento.setNome(resumo.getNome());
          // The CNPJ is preferred; the CPF is used only when the CNPJ is null.
          documento.setCnpjCpf(resumo.getCNPJ() != null ? resumo.getCNPJ() : resumo.getCPF());
          documento.setDataHoraEmissao(resumo.getDataHoraEmissao());
          documento.setVNF(resumo.getValor());
          documento.setNsu(docZip.getNsu());
          documento.setNfRes(xml);
          em.merge(documento);
        } else if (docZip.getSchema().startsWith("procNFe")) {
          NFNotaProcessada nota = new DFPersister(false).read(NFNotaProcessada.class, xml);
          String chave = nota.getNota().getInfo().getChaveAcesso();
          Optional<DFDistribuicaoXml> existente = findByChave(chave);
          // When atualiza is false a full note is still written if the stored row so far holds
          // only a summary (nfProc null), so a later procNFe completes a row first created from
          // resNFe.
          if (existente.isPresent() && !atualiza && existente.get().getNfProc() != null) {
            continue;
          }
          DFDistribuicaoXml documento = existente.orElseGet(DFDistribuicaoXml::new);
          documento.setChave(chave);
          documento.setNome(nota.getNota().getInfo().getEmitente().getRazaoSocial());
          documento.setCnpjCpf(nota.getNota().getInfo().getEmitente().getCnpj() != null
              ? nota.getNota().getInfo().getEmitente().getCnpj() : nota.getNota().getInfo().getEmitente().getCpf());
          documento.setDataHoraEmissao(nota.getNota().getInfo().getIdentificacao().getDataHoraEmissao());
          documento.setVNF(new java.math.BigDecimal(nota.getNota().getInfo().getTotal().getIcmsTotal().getValorTotalNFe()));
          documento.setNsu(docZip.getNsu());
          documento.setNfProc(xml);
          em.merge(documento);
        }
      } catch (Exception e) {
        // Any failure, bad base64 or GZIP included, becomes an unchecked exception naming the NSU;
        // under @Transactional this rolls back the whole batch, not just this document.
        throw new IllegalStateException("Documento NSU " + docZip.getNsu() + " não gravado: " + e.getMessage(), e);
      }
    }
    // One flush after the loop writes every merged document before the method returns.
    em.flush();
  }

  /** O XML do documento: base64 de GZIP. */
  static String descompacta(String base64) throws IOException {
    // Reverses the packing: base64 to bytes, GZIP inflate, then UTF-8 text; try-with-resources
    // closes the stream.
    try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64)))) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
