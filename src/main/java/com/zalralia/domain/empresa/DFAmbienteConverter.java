/*
 * Converts the NF-e environment to its code for a text column, and reads it back from the first
 * character of the trimmed text.
 */
package com.zalralia.domain.empresa;

import com.fincatto.documentofiscal.DFAmbiente;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;
import org.apache.commons.lang3.StringUtils;

/** The NF-e environment kept by its code: 1 producao, 2 homologacao. */
@Converter
public class DFAmbienteConverter implements AttributeConverter<DFAmbiente, String> {

  @Override
  public String convertToDatabaseColumn(DFAmbiente ambiente) {
    return ambiente == null ? null : ambiente.getCodigo();
  }

  @Override
  public DFAmbiente convertToEntityAttribute(String codigo) {
    // Example: " 2x" trims to "2x", and only "2" is looked up. Blank input gives null without any
    // lookup.
    return StringUtils.isBlank(codigo) ? null : DFAmbiente.valueOfCodigo(StringUtils.left(codigo.trim(), 1));
  }
}
