package com.zalralia.service.nota;

/** Monta o XML de distribuicao (mdfeProc): o MDF-e assinado com o protocolo de autorizacao. */
public final class GerandoProcs {

  private GerandoProcs() {
  }

  /**
   * O mdfeProc do MDF-e enviado e do retorno da consulta (ou do recibo), que traz o protMDFe.
   */
  public static String geraMDFeProc(String xmlMdfe, String retorno) {
    String mdfe = trecho(xmlMdfe, "MDFe");
    String protocolo = trecho(retorno, "protMDFe");
    if (mdfe == null || protocolo == null) {
      throw new IllegalArgumentException("XML do MDF-e ou protocolo de autorização não encontrado!");
    }
    String versao = atributoVersao(mdfe);
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><mdfeProc xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\""
        + versao + "\">" + mdfe + protocolo + "</mdfeProc>";
  }

  /** O elemento inteiro (da abertura ao fechamento), com ou sem prefixo de namespace. */
  private static String trecho(String xml, String elemento) {
    if (xml == null) {
      return null;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern
        .compile("<(\\w+:)?" + elemento + "[\\s>].*?</(\\w+:)?" + elemento + ">", java.util.regex.Pattern.DOTALL)
        .matcher(xml);
    return m.find() ? m.group() : null;
  }

  private static String atributoVersao(String mdfe) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("versao=\"([^\"]+)\"").matcher(mdfe);
    return m.find() ? m.group(1) : "3.00";
  }
}
