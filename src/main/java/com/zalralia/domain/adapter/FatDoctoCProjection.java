/*
 * Getter-only view of a lançamento: control key, issue date, transaction code and description,
 * branch, document number, series and total.
 */
package com.zalralia.domain.adapter;

import com.zalralia.domain.padrao.FatSerie;

import java.math.BigDecimal;
import java.util.Date;

public interface FatDoctoCProjection {

  Long getControle();

  Date getEmissao();

  Integer getFatTransacaoCodigo();

  String getFatTransacaoDescricao();

  Integer getFilialId();

  Long getNumeroDocto();

  FatSerie getSerie();

  BigDecimal getValortotalDocto();
}
