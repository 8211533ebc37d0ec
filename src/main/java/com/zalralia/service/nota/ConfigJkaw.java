package com.zalralia.service.nota;

import java.util.Date;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe.NFeConfig;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.form.swix.FormSwix;

import javafx.stage.Stage;

/**
 * A configuracao do certificado digital para os servicos de documento fiscal (NF-e e, por
 * delegacao, MDF-e e CT-e): o certificado, a cadeia, a UF e o ambiente, mais as telas que
 * acompanham o envio.
 */
public abstract class ConfigJkaw extends NFeConfig {

  public abstract Date getVencimentoCertificado();

  public abstract String getCidadeCertificado();

  public abstract String getCNPJCertificado();

  public abstract void setSslProtocol(String sslProtocol);

  public abstract void setFormSwix(FormSwix formSwix);

  public abstract void setPrimaryStage(Stage primaryStage);

  public abstract void setProgressDialog(ProgressDialog progressDialog);

  public abstract void setUnidadeFederativa(DFUnidadeFederativa unidadeFederativa);

  /** Vencido quando nao ha data de vencimento ou ela ja passou. */
  public boolean isCertificadoVencido() {
    Date vencimento;
    try {
      vencimento = getVencimentoCertificado();
    } catch (RuntimeException e) {
      return true;
    }
    return vencimento == null || vencimento.before(new Date());
  }
}
