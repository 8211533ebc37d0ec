package com.zalralia.domain.padrao;

import java.util.Arrays;
import java.util.List;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/** Uma lista de valores guardada numa coluna de texto, separados por virgula (a chave auditada). */
@Converter
public class ListaTextoConverter implements AttributeConverter<List<String>, String> {

  @Override
  public String convertToDatabaseColumn(List<String> valores) {
    return valores == null ? null : String.join(",", valores);
  }

  @Override
  public List<String> convertToEntityAttribute(String texto) {
    return texto == null ? null : Arrays.asList(texto.split(","));
  }
}
