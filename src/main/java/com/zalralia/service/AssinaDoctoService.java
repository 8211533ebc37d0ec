/*
 * Signs a PDF in two passes: OpenPDF first writes the document with a blank, fixed-size Contents
 * placeholder, then the bytes around that placeholder are hashed, signed with the private key into
 * a CMS blob and written into it. One Calendar instant is shared by the visible appearance, the
 * signature dictionary and the signed attributes, so all three show the same time. The iText
 * rectangle is only read and converted to OpenPDF's form.
 */
package com.zalralia.service;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.signatures.PdfSignatureAppearance.RenderingMode;
import com.itextpdf.signatures.PdfSigner.CryptoStandard;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignature;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfString;

/**
 * Assina um PDF com o certificado digital (assinatura PAdES basica, CMS destacado), com OpenPDF:
 * a assinatura visivel na pagina e no retangulo dados, com motivo, local e contato.
 */
@Service
public class AssinaDoctoService {

  /**
   * Default number of bytes reserved for the encoded signature when the caller passes an
   * estimatedSize of zero or less.
   */
  private static final int TAMANHO_PADRAO = 8192;

  /**
   * Assina src em dest. A assinatura nao leva lista de revogacao, OCSP nem carimbo de tempo: os
   * clientes desses servicos, quando passados, nao sao usados.
   */
  public void sign(String src, String dest, Certificate[] chain, PrivateKey pk, String digestAlgorithm,
      String provider, CryptoStandard subfilter, String reason, String location, String contact,
      Collection<?> crlList, Object ocspClient, Object tsaClient, int estimatedSize, Rectangle rect, int page,
      float fontSize, RenderingMode renderingMode, String fieldName) throws Exception {
    PdfReader reader = new PdfReader(src);
    try (FileOutputStream os = new FileOutputStream(dest)) {
      // Append mode (last argument true) adds the signature as an incremental update, so the
      // original bytes and any earlier signatures stay intact; null keeps the temporary output in
      // memory.
      PdfStamper stamper = PdfStamper.createSignature(reader, os, '\0', null, true);
      com.lowagie.text.pdf.PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
      Calendar data = Calendar.getInstance();
      appearance.setSignDate(data);
      appearance.setReason(reason);
      appearance.setLocation(location);
      appearance.setContact(contact);
      // Only the chain is given here, for the appearance text; no key is passed because the
      // signature bytes are built further down, not by OpenPDF.
      appearance.setCrypto(null, chain, null, null);
      appearance.setLayer2Font(new Font(Font.HELVETICA, fontSize));
      appearance.setRender(com.lowagie.text.pdf.PdfSignatureAppearance.SignatureRenderDescription);
      // OpenPDF takes corner coordinates, not origin and size: x=36, y=700, width=200, height=100
      // becomes (36, 700, 236, 800).
      appearance.setVisibleSignature(new com.lowagie.text.Rectangle(rect.getX(), rect.getY(),
          rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()), page, fieldName);

      PdfSignature dicionario = new PdfSignature(PdfName.ADOBE_PPKLITE, new PdfName("adbe.pkcs7.detached"));
      dicionario.setReason(reason);
      dicionario.setLocation(location);
      dicionario.setContact(contact);
      dicionario.setDate(new PdfDate(data));
      appearance.setCryptoDictionary(dicionario);

      int tamanho = estimatedSize > 0 ? estimatedSize : TAMANHO_PADRAO;
      Map<PdfName, Integer> reservado = new HashMap<>();
      // Contents is written as a hex string, two characters per byte plus the two angle brackets,
      // so 8192 bytes reserve 16386 characters.
      reservado.put(PdfName.CONTENTS, tamanho * 2 + 2);
      // preClose writes everything except the placeholder and fixes the byte offsets;
      // getRangeStream and close both need it to have run first.
      appearance.preClose(reservado);

      MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
      // The range stream yields the document bytes on both sides of the placeholder, which is
      // exactly the span the signature must cover.
      try (InputStream intervalo = appearance.getRangeStream()) {
        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = intervalo.read(buffer)) > 0) {
          digest.update(buffer, 0, lidos);
        }
      }
      byte[] hash = digest.digest();
      // OpenPDF expects the digest name without a hyphen, so SHA-256 becomes SHA256.
      PdfPKCS7 pkcs7 = new PdfPKCS7(pk, chain, null, digestAlgorithm.replace("-", ""), provider, false);
      // The signed attributes carry the document hash and the signing time; the private key signs
      // these bytes rather than the raw hash.
      byte[] atributos = pkcs7.getAuthenticatedAttributeBytes(hash, data, null);
      pkcs7.update(atributos, 0, atributos.length);
      byte[] assinatura = pkcs7.getEncodedPKCS7(hash, data);
      // The placeholder cannot grow after preClose, so a signature too large for it has to fail
      // here.
      if (assinatura.length > tamanho) {
        throw new IllegalStateException("Assinatura maior que o espaço reservado: " + assinatura.length);
      }
      // Zero padding makes the value exactly as long as the reservation, so the hex string fills
      // the reserved space.
      byte[] conteudo = new byte[tamanho];
      System.arraycopy(assinatura, 0, conteudo, 0, assinatura.length);
      PdfDictionary fechamento = new PdfDictionary();
      fechamento.put(PdfName.CONTENTS, new PdfString(conteudo).setHexWriting(true));
      // close writes the Contents value into the placeholder and finishes the file; the try block
      // closes the stream afterwards.
      appearance.close(fechamento);
    } finally {
      // The reader is closed even when signing fails.
      reader.close();
    }
  }
}
