package com.fincatto.documentofiscal.mdfe3.classes.consultanaoencerrados;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFBase;
import com.fincatto.documentofiscal.validadores.DFStringValidador;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Replacement, ahead of the fiscal library's jar (nfe 3.0.34) on the class path, for its request of
 * "MDF-e não encerrados": the library's web-service class sets the service text without the accent
 * and its own request refused it, so the query never reached SEFAZ. This one takes either form and
 * writes the schema's.
 */
@Root(name = "consMDFeNaoEnc")
@Namespace(reference = "http://www.portalfiscal.inf.br/mdfe")
public class MDFeConsultaNaoEncerrados extends DFBase {

  private static final String SERVICO = "CONSULTAR NÃO ENCERRADOS";

  @Attribute(name = "versao")
  private String versao;

  @Element(name = "tpAmb")
  private DFAmbiente ambiente;

  @Element(name = "xServ")
  private String servico = SERVICO;

  @Element(name = "CNPJ")
  private String cnpj;

  public void setVersao(String versao) {
    this.versao = versao;
  }

  public void setAmbiente(DFAmbiente ambiente) {
    this.ambiente = ambiente;
  }

  public void setServico(String servico) {
    DFStringValidador.equals(SERVICO, servico.replace("NAO", "NÃO"));
    this.servico = SERVICO;
  }

  public void setCnpj(String cnpj) {
    this.cnpj = DFStringValidador.cnpj(cnpj, "CNPJ do emitente");
  }
}
