/*
 * JavaFX controller for the totals panel of a billing entry screen, run as a lazily created Spring
 * bean. The FXML loader injects the labels, numeric fields and text areas, then calls initialize.
 * That method gives the eleven BigDecimalField inputs a zero floor, a step of one, a start value
 * of zero and a display format taken from a shared parameter mask. It also makes both text areas
 * wrap.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.zalralia.main.mainwindow.MainWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;

import jfxtras.labs.scene.control.BigDecimalField;

import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Lazy delays bean creation until it is first requested. Lombok's Data generates a getter and
 * setter for every field, so other code reaches these controls through accessors.
 */
@Lazy
@Component
@Data
public class LancamentoTotaisController {


    /**
     * Each annotated field is filled by the FXML loader from the element whose fx:id matches the
     * field name, so renaming a field without changing the FXML leaves it null.
     */
    @FXML
    private Label totalLbl;
    @FXML
    private Label totalLiquidoLbl;
    @FXML
    private Label descontosLbl;
    @FXML
    private Label totalDoctoLbl2;
    @FXML
    private BigDecimalField descontoDoctoPerc;
    @FXML
    private BigDecimalField descontoDoctoVal;
    @FXML
    private BigDecimalField doctoIcmsST;
    @FXML
    public BigDecimalField icmsDesonValor;
    @FXML
    private BigDecimalField doctoFrete;
    @FXML
    private BigDecimalField doctoDespAces;
    @FXML
    private BigDecimalField doctoSeguro;
    @FXML
    private Label baseCalculoIcmsLbl;
    @FXML
    private Label totalIpiLbl;
    @FXML
    private Label valorIcmsLbl;
    @FXML
    private Label valorAproxTributosLbl;
    @FXML
    private Label baseCalcStLbl;
    @FXML
    private Label totalPisLbl;
    @FXML
    private Label baseFunruralLbl;
    @FXML
    private Label icmsOutrosLbl;
    @FXML
    private Label valorFunruralLbl;
    @FXML
    private Label totalIcmsLbl;
    @FXML
    private BigDecimalField doctoJusrosVenda;
    @FXML
    private BigDecimalField doctoOutrasDesp;
    @FXML
    private BigDecimalField doctoFreteAPagar;
    @FXML
    private BigDecimalField doctoDescontoPgto;
    @FXML
    private TextArea dadosAdicionais;
    @FXML
    private TextArea dadosAdicionaisFisco;

    /**
     * The FXML loader calls this after injection, so every annotated field is already set here.
     */
    @FXML
    public void initialize() {

        // A floor of zero makes these fields refuse negative amounts and percentages.
        descontoDoctoPerc.setMinValue(BigDecimal.ZERO);
        descontoDoctoVal.setMinValue(BigDecimal.ZERO);
        doctoIcmsST.setMinValue(BigDecimal.ZERO);
        icmsDesonValor.setMinValue(BigDecimal.ZERO);
        doctoFrete.setMinValue(BigDecimal.ZERO);
        doctoDespAces.setMinValue(BigDecimal.ZERO);
        doctoSeguro.setMinValue(BigDecimal.ZERO);
        doctoJusrosVenda.setMinValue(BigDecimal.ZERO);
        doctoOutrasDesp.setMinValue(BigDecimal.ZERO);
        doctoFreteAPagar.setMinValue(BigDecimal.ZERO);
        doctoDescontoPgto.setMinValue(BigDecimal.ZERO);

        // A step width of one makes each increment or decrement change the value by exactly one.
        descontoDoctoPerc.setStepwidth(BigDecimal.ONE);
        descontoDoctoVal.setStepwidth(BigDecimal.ONE);
        doctoIcmsST.setStepwidth(BigDecimal.ONE);
        icmsDesonValor.setStepwidth(BigDecimal.ONE);
        doctoFrete.setStepwidth(BigDecimal.ONE);
        doctoDespAces.setStepwidth(BigDecimal.ONE);
        doctoSeguro.setStepwidth(BigDecimal.ONE);
        doctoJusrosVenda.setStepwidth(BigDecimal.ONE);
        doctoOutrasDesp.setStepwidth(BigDecimal.ONE);
        doctoFreteAPagar.setStepwidth(BigDecimal.ONE);
        doctoDescontoPgto.setStepwidth(BigDecimal.ONE);

        // Every field starts at zero, which fits inside the zero floor set above.
        descontoDoctoVal.setNumber(BigDecimal.ZERO);
        descontoDoctoPerc.setNumber(BigDecimal.ZERO);
        doctoIcmsST.setNumber(BigDecimal.ZERO);
        icmsDesonValor.setNumber(BigDecimal.ZERO);
        doctoFrete.setNumber(BigDecimal.ZERO);
        doctoDespAces.setNumber(BigDecimal.ZERO);
        doctoSeguro.setNumber(BigDecimal.ZERO);
        doctoJusrosVenda.setNumber(BigDecimal.ZERO);
        doctoOutrasDesp.setNumber(BigDecimal.ZERO);
        doctoFreteAPagar.setNumber(BigDecimal.ZERO);
        doctoDescontoPgto.setNumber(BigDecimal.ZERO);


        // In a DecimalFormat pattern, ';' separates the positive and negative subpatterns, and
        // only the part before the first ';' is kept. For example, "#,##0.00;(#,##0.00)" becomes
        // "#,##0.00". A mask with no ';' is used whole. If reading the mask or building a format
        // throws, the stack trace is printed. Fields formatted before the failure keep the new
        // format, and the rest keep their default.
        try {
            descontoDoctoVal.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            descontoDoctoPerc.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoIcmsST.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            icmsDesonValor.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoFrete.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoDespAces.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoSeguro.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoJusrosVenda.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoOutrasDesp.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoFreteAPagar.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
            doctoDescontoPgto.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Wrapping lets long additional-information text flow onto new lines instead of scrolling
        // sideways.
        dadosAdicionais.setWrapText(true);
        dadosAdicionaisFisco.setWrapText(true);

    }

}
