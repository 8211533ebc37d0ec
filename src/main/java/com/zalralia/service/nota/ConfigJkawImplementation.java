/*
 * Supplies the fiscal-document library with one branch's configuration. The environment and state
 * come from the branch unless overridden. The client certificate keystore is opened from the
 * stored file bytes with the branch password. The trust-chain keystore is generated once per
 * environment into a file under the user home and reused. Both keystores are cached in fields
 * after the first successful load, and the certificate-derived getters all read through that
 * cached keystore. The window, stage and progress-dialog setters only store references that the
 * getters hand back.
 */
package com.zalralia.service.nota;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Optional;

import javax.naming.ldap.LdapName;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.utils.DFCadeiaCertificados;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.form.swix.FormSwix;

import javafx.stage.Stage;

/**
 * A configuracao da filial: o certificado A1 (PKCS12) gravado como arquivo da filial, com a senha
 * da filial; o ambiente e a UF da filial; a cadeia de certificados da SEFAZ gerada em
 * ~/.zalralia/&lt;ambiente&gt;.cacerts.
 */
public class ConfigJkawImplementation extends ConfigJkaw {

  /**
   * The same password is used to generate the chain file and to reopen it, so changing it stops
   * files already written from loading.
   */
  private static final String SENHA_CADEIA = "123";

  private final CadFilial filial;

  /**
   * Empty when the branch has no certificate file; getCertificadoKeyStore then fails with
   * KeyStoreException.
   */
  private final Optional<CadArquivo> certificado;

  private KeyStore keyStoreCertificado;

  private KeyStore keyStoreCadeia;

  /**
   * Starts as a single protocol; setSslProtocol replaces the whole array with one entry.
   */
  private String[] sslProtocolos = new String[] {"TLSv1.2"};

  private FormSwix formSwix;

  private Stage primaryStage;

  private ProgressDialog progressDialog;

  private DFUnidadeFederativa unidadeFederativa;

  public ConfigJkawImplementation(CadFilial filial, Optional<CadArquivo> certificado) {
    this.filial = filial;
    this.certificado = certificado;
  }

  @Override
  public DFAmbiente getAmbiente() {
    // An explicit environment on the branch wins. Otherwise homologation is chosen only when
    // homologa is exactly TRUE, so null means production.
    if (filial.getParamDfAmbiente() != null) {
      return filial.getParamDfAmbiente();
    }
    return Boolean.TRUE.equals(filial.getHomologa()) ? DFAmbiente.HOMOLOGACAO : DFAmbiente.PRODUCAO;
  }

  @Override
  public DFUnidadeFederativa getCUF() {
    // A state set through setUnidadeFederativa overrides the branch's city. With neither one, null
    // is returned.
    if (unidadeFederativa != null) {
      return unidadeFederativa;
    }
    return filial.getCadMun() == null ? null : DFUnidadeFederativa.valueOfCodigo(filial.getCadMun().getUf().trim());
  }

  @Override
  public KeyStore getCertificadoKeyStore() throws KeyStoreException {
    // Loaded once. A failed load leaves the field null, so the next call tries again.
    if (keyStoreCertificado == null) {
      CadArquivo arquivo = certificado.orElseThrow(() -> new KeyStoreException("Filial " + filial.getId()
          + " sem certificado digital!"));
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      try (InputStream in = new ByteArrayInputStream(arquivo.getArquivo())) {
        keyStore.load(in, getCertificadoSenha().toCharArray());
      } catch (Exception e) {
        // Any load error, such as a wrong password or unreadable bytes, is rethrown as
        // KeyStoreException naming the file.
        throw new KeyStoreException("Não foi possível abrir o certificado " + arquivo.getNome() + ": " + e.getMessage(), e);
      }
      keyStoreCertificado = keyStore;
    }
    return keyStoreCertificado;
  }

  /** A senha do certificado, aberta na filial (a tela e o NFConfigHolder a decifram). */
  @Override
  public String getCertificadoSenha() {
    // A null password becomes an empty string before it reaches KeyStore.load.
    return StringUtils.defaultString(filial.getCertPassDecript());
  }

  @Override
  public String getCertificadoAlias() {
    try {
      // Takes the first alias the keystore lists. The checked KeyStoreException becomes
      // IllegalStateException because this method declares no checked exception.
      return getCertificadoKeyStore().aliases().nextElement();
    } catch (KeyStoreException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  @Override
  public KeyStore getCadeiaCertificadosKeyStore() throws KeyStoreException {
    if (keyStoreCadeia == null) {
      // Production resolves to ~/.zalralia/producao.cacerts; any other environment uses
      // homologacao.cacerts.
      File cacerts = new File(System.getProperty("user.home") + File.separator + ".zalralia" + File.separator
          + (getAmbiente() == DFAmbiente.PRODUCAO ? "producao" : "homologacao") + ".cacerts");
      KeyStore keyStore = KeyStore.getInstance("JKS");
      try {
        // The chain is generated only when the file is missing; later runs read the existing file
        // without regenerating it.
        if (!cacerts.exists()) {
          FileUtils.writeByteArrayToFile(cacerts, DFCadeiaCertificados.geraCadeiaCertificados(getAmbiente(), SENHA_CADEIA));
        }
        try (InputStream in = new FileInputStream(cacerts)) {
          keyStore.load(in, SENHA_CADEIA.toCharArray());
        }
      } catch (Exception e) {
        throw new KeyStoreException("Não foi possível montar a cadeia de certificados: " + e.getMessage(), e);
      }
      keyStoreCadeia = keyStore;
    }
    return keyStoreCadeia;
  }

  @Override
  public String getCadeiaCertificadosSenha() {
    return SENHA_CADEIA;
  }

  @Override
  public String[] getSSLProtocolos() {
    return sslProtocolos;
  }

  @Override
  public void setSslProtocol(String sslProtocol) {
    this.sslProtocolos = new String[] {sslProtocol};
  }

  @Override
  public Date getVencimentoCertificado() {
    // Null when the stored certificate is not X.509, which isCertificadoVencido treats as expired.
    return x509().map(X509Certificate::getNotAfter).orElse(null);
  }

  @Override
  public String getCidadeCertificado() {
    return atributo("L");
  }

  @Override
  public String getCNPJCertificado() {
    String cn = atributo("CN");
    // Returns the text after the last colon, so a CN of "NAME:123" gives "123". Without a colon,
    // the whole CN is returned.
    return cn.contains(":") ? StringUtils.substringAfterLast(cn, ":").trim() : cn;
  }

  private Optional<X509Certificate> x509() {
    try {
      Certificate certificate = getCertificadoKeyStore().getCertificate(getCertificadoAlias());
      return certificate instanceof X509Certificate ? Optional.of((X509Certificate) certificate) : Optional.empty();
    } catch (KeyStoreException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /** O atributo do titular do certificado (CN, L, ST...). */
  private String atributo(String tipo) {
    // Parses the subject DN and returns the first RDN whose type matches without regard to case.
    // Parse failures and missing attributes give "", while keystore failures still propagate from
    // x509.
    return x509().map(c -> {
      try {
        return new LdapName(c.getSubjectX500Principal().getName()).getRdns().stream()
            .filter(rdn -> rdn.getType().equalsIgnoreCase(tipo)).map(rdn -> rdn.getValue().toString()).findFirst()
            .orElse("");
      } catch (Exception e) {
        return "";
      }
    }).orElse("");
  }

  @Override
  public void setFormSwix(FormSwix formSwix) {
    this.formSwix = formSwix;
  }

  @Override
  public void setPrimaryStage(Stage primaryStage) {
    this.primaryStage = primaryStage;
  }

  @Override
  public void setProgressDialog(ProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
  }

  @Override
  public void setUnidadeFederativa(DFUnidadeFederativa unidadeFederativa) {
    this.unidadeFederativa = unidadeFederativa;
  }

  public FormSwix getFormSwix() {
    return formSwix;
  }

  public Stage getPrimaryStage() {
    return primaryStage;
  }

  public ProgressDialog getProgressDialog() {
    return progressDialog;
  }
}
