/*
 * Supplies the string array that Res reads by index, holding labels and text patterns with
 * numbered placeholders such as {0} for boleto instructions and payment history lines.
 */
package com.zalralia.financ;

import com.infokaw.jk.util.StringArrayResourceBundle;

public class ResTable
    extends StringArrayResourceBundle {
  public ResTable() {
    // Position in this array is the lookup key, so inserting or reordering an entry shifts every
    // later index and must be matched in ResIndex; entries 0 to 4 are only a bare {0} placeholder.
    strings = new String[] {
        "{0}",                     // 0
        "{0}",                         // 1
        "{0}",                          // 2
        "{0}",                         // 3
        "{0}",                         // 4
        "REC CLIENTE:{0}-{1}  FATURA(S): {2}",                         // 5
        "PGTO FORNECEDOR:{0}-{1}  FATURA(S): {2} ",                         // 6
        "JUROS DIARIOS SOBRE ATRASO DO PGTO: R$ {0} APOS {1}",                         // 7
        "MULTA SOBRE ATRASO DO PAGAMENTO = {0}%: R$ {1}",                         // 8
        "CONCEDER DESCONTO DE {0} ATE O DIA {1}",                         // 9
        "PROTESTAR NO {0}º DIA CORRIDO APOS O VENCIMENTO",                         // 10
          "PARA PAGAMENTO ATÉ O DIA: {0} RECEBER O VALOR DE: R$ {1}",                         // 11
          "DEBITO",                         // 12
          "CREDITO",                         // 13
    };
  }

}
