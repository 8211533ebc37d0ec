/*
 * Supplies the MDF-e library's configuration by passing environment, state and certificate queries
 * to a ConfigJkaw. One constructor builds a ConfigJkawImp from the parameters and then swaps in
 * the branch's own config from the Spring-held NFConfigHolder when there is one. The other
 * constructor takes a ConfigJkaw directly. The getters read the current configJkaw at each call,
 * so reloadConfigJkaw changes what later calls return.
 */
package com.zalralia.fat.nfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.MDFeConfig;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;

import java.security.KeyStore;
import java.security.KeyStoreException;

import lombok.Data;

@Deprecated
@Data
public class MDFeConfigJkaw extends MDFeConfig {

  /**
   * Replaced by the argument in the parameter-based constructor; the ConfigJkaw constructor keeps
   * this default.
   */
  Parameters parameters = new Parameters();

  private String sslProtocol = "TLSv1.2";

  /** The config jkaw. */
  private ConfigJkaw configJkaw;

  CertificadoDigital certificadoDigital = new CertificadoDigital();
  
  public MDFeConfigJkaw(Parameters parameters, FormSwix formSwix, ProgressDialog progressDialog, DFUnidadeFederativa unidadeFederativa, Integer filialId) {
    super();
    this.parameters = parameters;
    configJkaw = new ConfigJkawImp(this.parameters, formSwix, progressDialog, unidadeFederativa);
    // May replace the ConfigJkawImp built on the line above with the branch's config.
    reloadConfigJkaw(filialId);
  }
  
  /** MDF-e configuration over the branch's own ConfigJkaw (from NFConfigHolder). */
  public MDFeConfigJkaw(ConfigJkaw configJkaw) {
    super();
    this.configJkaw = configJkaw;
  }

  public void reloadConfigJkaw(Integer filialId) {
    // A null branch id is treated as branch 1.
    if (filialId==null) {
      filialId = 1;
    }
    // Needs the static Spring context of StartMainWindow to be set before this runs.
    ConfigJkaw config = StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class).getConfig(filialId);
    // A null result keeps the current configJkaw, which is the parameter-based one when called
    // from the constructor.
    if (config != null) {
      System.out.println("CERTIFICADO ENCONTRADO NA FILIAL, CONFIGURANDO");
      configJkaw = config;
    }else
      System.out.println("CERTIFICADO NAO ENCONTRADO NA FILIAL, CONFIGURANDO PELO PARAM");
  }
  
  /**
   * Like the getters below, this passes the call through to configJkaw with no checks or caching.
   */
  @Override
  public DFAmbiente getAmbiente() {
    return this.configJkaw.getAmbiente();
  }

  @Override
  public DFUnidadeFederativa getCUF() {
    return this.configJkaw.getCUF();
  }

  @Override
  public String getCadeiaCertificadosSenha() {
    return this.configJkaw.getCadeiaCertificadosSenha();
  }

  @Override
  public String getCertificadoAlias() {
    return this.configJkaw.getCertificadoAlias();
  }

  @Override
  public KeyStore getCertificadoKeyStore() throws KeyStoreException {
    return this.configJkaw.getCertificadoKeyStore();
  }

  @Override
  public String getCertificadoSenha() {
    return this.configJkaw.getCertificadoSenha();
  }

  @Override
  public KeyStore getCadeiaCertificadosKeyStore() throws KeyStoreException {
    return this.configJkaw.getCadeiaCertificadosKeyStore();
  }

  public void setSslProtocol(String sslProtocol) {
    this.sslProtocol = sslProtocol;
  }
}
