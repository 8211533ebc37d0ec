/*
 * Binds the newly selected document header to the header form's bean adapter; a cleared selection
 * leaves the previously bound header in place.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class ChangeFatDoctoCTable implements ChangeListener<FatDoctoC> {

  private VendaController controller;

  @Override
  public void changed(ObservableValue observable, FatDoctoC oldValue, FatDoctoC newValue) {
    if (newValue != null){
      controller.getFatDoctoCBeanPathAdapter().setBean(newValue);
    }

  }
}
