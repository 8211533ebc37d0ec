/*
 * Calls the controller's loadMovimentacao with a new page request whenever an observed page index
 * changes, reusing the controller's page size.
 */
package com.zalralia.fx.fat.cadastro.controller.change;

import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;

import java.beans.ConstructorProperties;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.springframework.data.domain.PageRequest;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"controller"})))
public class ChangeMovtoPagination implements ChangeListener<Number> {
    private CadastroEditController controller;
    @Override
    public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
        // The old value is ignored; newValue becomes the zero-based page for PageRequest.of, which
        // rejects a negative page or a page size under one with IllegalArgumentException.
        this.controller.loadMovimentacao( PageRequest.of(newValue.intValue(), this.controller.getPageSize()));
    }

}
