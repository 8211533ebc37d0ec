/*
 * Plain holder for the issued note's number, access key, verification code, issue date and the
 * declaration it carries.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Conteúdo da NFS-e (tcInfNfse).
 */
@Getter
@Setter
@ToString
public class InfNfse {

  private Long numero;

  private String chaveAcesso;

  private String codigoVerificacao;

  private Date dataEmissao;

  private DeclaracaoPrestacaoServico declaracaoPrestacaoServico;

}
