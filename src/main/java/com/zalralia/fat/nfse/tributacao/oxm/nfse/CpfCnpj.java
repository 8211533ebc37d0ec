package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * CPF ou CNPJ (tcCpfCnpj): só um dos dois é preenchido.
 */
@Getter
@Setter
@ToString
public class CpfCnpj {

  private String cpf;

  private String cnpj;

  /**
   * O CNPJ, se houver, senão o CPF.
   */
  public String getValue() {
    return cnpj != null ? cnpj : cpf;
  }

}
