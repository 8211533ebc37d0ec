package com.zalralia.fat.nfse.tributacao.oxm.nfse;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Período de datas (tcPeriodoData); as datas vão sem hora.
 */
@Getter
@Setter
@ToString
public class PeriodoData {

  private Date dataInicial;

  private Date dataFinal;

}
