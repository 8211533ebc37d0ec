package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;
import org.apache.commons.lang3.StringUtils;

/**
 * The freight mode kept by its NF-e code, as the lancamento screens store it: the first character
 * of the column ("0 - Emitente" reads as EMITENTE).
 */
@Converter
public class NFModalidadeFreteConverter implements AttributeConverter<NFModalidadeFrete, String> {

  @Override
  public String convertToDatabaseColumn(NFModalidadeFrete frete) {
    return frete == null ? null : frete.getCodigo();
  }

  @Override
  public NFModalidadeFrete convertToEntityAttribute(String codigo) {
    return StringUtils.isBlank(codigo) ? null : NFModalidadeFrete.valueOfCodigo(StringUtils.left(codigo.trim(), 1));
  }
}
