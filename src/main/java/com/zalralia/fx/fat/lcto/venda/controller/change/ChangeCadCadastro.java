/*
 * Copies a newly selected customer record into the sale screen: name and tax id into the
 * controller's text fields, and name and address into the document bean. The work is deferred with
 * Platform.runLater, so it runs on the FX thread after the change notification returns. City and
 * state come from the record's linked municipality and fall back to empty strings when they cannot
 * be read.
 */
package com.zalralia.fx.fat.lcto.venda.controller.change;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;

import java.math.BigDecimal;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
public class ChangeCadCadastro implements ChangeListener<CadCadastro> {
    /**
     * The sale controller whose text fields and document bean are written. Every accepted change
     * dereferences it.
     */
    private VendaController controller;

    @Override
    public void changed(ObservableValue<? extends CadCadastro> observable,
                        final CadCadastro oldValue,
                        final CadCadastro newValue) {
      System.out.println("OLD VALUE> "+oldValue+ " - NEW VALUE>"+newValue);
        Platform.runLater(() -> {
            // A cleared selection (null new value) skips the update. If the old uuid cannot be
            // read, the fallbacks "1" and "2" differ, so the fields are still copied. Equal uuids
            // skip the update, so picking the same record again changes nothing.
            if(newValue != null && !StringUtils.equals( Try.ofFailable(() ->oldValue.getUuid()).orElse("1"),
                    Try.ofFailable(() ->newValue.getUuid()).orElse("2"))) {

                  // The name text field is updated before the bean, so the on-screen field and the
                  // bean are set by separate calls and can be changed independently.
                  controller.getNomeCliente().setText(newValue.getRazaoSocial());
                  System.out.println("NOME P/ >>>" + controller.getNomeCliente().getText());
              BigDecimal cnp = Try.ofFailable(() -> new BigDecimal(infokaw.limpaString(controller.getCpfCnpj().getText()))).orElse(BigDecimal.ZERO);


                // Overwrites whatever tax id the user had typed with the selected record's value.
                controller.getCpfCnpj().setText(newValue.getCnpjCpf());
                // Each setter fetches the bean from the adapter again, so all of them write to the
                // bean the adapter holds at the moment the deferred block runs.
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setNome(newValue.getRazaoSocial());
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setEndereco(newValue.getEndereco());
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setEnderecoNumero(newValue.getNumero());
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setBairro(newValue.getBairro());
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setCidade(Try.ofFailable(()->StringUtils.trim(newValue.getCadMun().getMunicipio())).orElse(""));
                controller.getFatDoctoCBeanPathAdapter()
                        .getBean().setUf(Try.ofFailable(()->StringUtils.trim(newValue.getCadMun().getUf())).orElse(""));


            }



        });
    }

}
