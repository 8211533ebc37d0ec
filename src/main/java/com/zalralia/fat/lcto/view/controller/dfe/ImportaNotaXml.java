/*
 * Pairs an XML file picked for import with the processed NF-e parsed from it and a JavaFX
 * selection flag. Assigning the file through the constructor or setNota reparses it at once, so
 * notaProcessada follows nota, and a file that cannot be read leaves it null.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaProcessada;
import com.fincatto.documentofiscal.utils.DFPersister;

import java.io.File;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ImportaNotaXml {
  private File nota;
  private NFNotaProcessada notaProcessada;
  private BooleanProperty checked = new SimpleBooleanProperty(false);

  public ImportaNotaXml(File nota, BooleanProperty checked) {
    super();
    this.nota = nota;
    this.checked = checked;
    this.notaProcessada = this.parseNota();
  }

  public BooleanProperty isChecked() {
    return this.checked;
  }

  public void setChecked(Boolean checked) {
    this.checked.set(checked);
  }

  public File getNota() {
    return this.nota;
  }

  public void setNota(File nota) {
    this.nota = nota;
    this.setNotaProcessada(this.parseNota());
  }

  /**
   * Any exception from the read becomes null instead of propagating, so callers must check
   * notaProcessada before use.
   */
  public NFNotaProcessada parseNota() {
    try {
      return new DFPersister(false).read(NFNotaProcessada.class, nota);
    } catch (Exception e) {
      return null;
    }
  }
}
