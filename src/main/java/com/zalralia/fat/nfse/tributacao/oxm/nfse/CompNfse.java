package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Uma NFS-e devolvida numa lista (tcCompNfse); xml guarda o texto da nota quando quem a lê o preenche.
 */
@Getter
@Setter
@ToString
public class CompNfse {

  private Nfse nfse;

  private String xml;

}
