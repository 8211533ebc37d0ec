/*
 * Wrapper holding only the note's content, InfNfse.
 */
package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A NFS-e (tcNfse).
 */
@Getter
@Setter
@ToString
public class Nfse {

  private InfNfse infNfse;

}
