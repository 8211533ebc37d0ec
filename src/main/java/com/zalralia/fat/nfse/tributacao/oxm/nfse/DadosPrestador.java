/*
 * Plain holder for the provider's identification plus legal and trade names, with Lombok
 * generating accessors and toString.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Dados do prestador na NFS-e (tcDadosPrestador).
 */
@Getter
@Setter
@ToString
public class DadosPrestador {

  private IdentificacaoPrestador identificacaoPrestador;

  private String razaoSocial;

  private String nomeFantasia;

}
