package com.zalralia.domain.adapter;

import java.math.BigDecimal;
import java.util.Date;

public interface FatDoctoCProjection {

  Long getControle();

  Date getEmissao();

  Integer getFatTransacaoCodigo();

  String getFatTransacaoDescricao();

  Integer getFilialId();

  Long getNumeroDocto();

  String getSerie();

  BigDecimal getValortotalDocto();
}
