/*
 * JPA converter between StatusFatDoctoPc and its string code. Because autoApply is not set, an
 * entity field uses it only when it names this converter in @Convert.
 */
package com.zalralia.domain.empresa;

import com.zalralia.def.StatusFatDoctoPc;
import java.util.Arrays;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/** A situacao do pedido guardada pelo seu codigo em fat_docto_pc.status_p. */
@Converter
public class StatusFatDoctoPcConverter implements AttributeConverter<StatusFatDoctoPc, String> {

  @Override
  public String convertToDatabaseColumn(StatusFatDoctoPc status) {
    // A null status is written as a null column.
    return status == null ? null : status.getCodigo();
  }

  @Override
  public StatusFatDoctoPc convertToEntityAttribute(String codigo) {
    // Scans the constants in declaration order and takes the first whose code equals the column.
    // An unknown code or a null column finds no match and gives null.
    return Arrays.stream(StatusFatDoctoPc.values()).filter(val -> val.getCodigo().equals(codigo)).findFirst()
        .orElse(null);
  }
}
