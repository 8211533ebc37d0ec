/*
 * Prints a cheque for the movement selected in the list controller's table. It stops with an error
 * alert if no movement or no account is chosen. It then asks for confirmation in a Swing dialog
 * and gathers the value, nominal, issue and due dates, parallel port and municipality from the
 * movement and its transaction. Finally it picks a bank-specific printer class from the account's
 * bank tag and runs the same setter sequence on it. Any exception is printed and shown through the
 * controller's error alert.
 */
package com.zalralia.fx.financ.cc.movto.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.empresa.FinancCcMovto;
import com.zalralia.financ.cheque.ImprimirChequeBancoBrasil;
import com.zalralia.financ.cheque.ImprimirChequeBradesco;
import com.zalralia.financ.cheque.ImprimirChequeItau;
import com.zalralia.financ.cheque.ImprimirChequeSicredi;
import com.zalralia.fx.financ.cc.movto.controller.FinancCcMovtoListController;

import java.math.BigDecimal;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import javax.swing.JOptionPane;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

@AllArgsConstructor
@EqualsAndHashCode
@Data

public class ActionImprimirCheque implements EventHandler<ActionEvent> {

  /**
   * Shared list controller that supplies the selected movement, the account lookup, the edit
   * controller's query service and the alert factories.
   */
  private FinancCcMovtoListController controller;

  @Override
  public void handle(ActionEvent event) {

    try {
      FinancCcMovto selectedItem =
          controller.getTable().getSelectionModel().getSelectedItem();

      if (selectedItem == null) {
        Alert alert = controller.getAlert(
            Alert.AlertType.ERROR,
            "Movimentação não escolhida!",
            "ERRO!",
            "Nenhuma Movimentação escolhida!");
        alert.initOwner(controller.getParent());
        alert.show();
        return;
      }
      
      // Account currently held by the lookup; it is null when the user has not chosen one.
      FinancCc financCc = controller.getFinancCCLookupController().getContaSelected().getValue();      

      if (financCc == null) {
          Alert alert = controller.getAlert(
              Alert.AlertType.ERROR,
              "Conta Corrente não escolhida!",
              "ERRO!",
              "Conta Corrente não escolhida!");
          alert.initOwner(controller.getParent());
          alert.show();
          return;
        }

      
      // The dialog has no parent window, and any answer other than Yes (No or closing the dialog)
      // ends the action without printing.
      if (!(JOptionPane.showConfirmDialog(null, "Confirma Impressão do Cheque ?",
                "Imprimir Cheque !", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)) {
            return;
        }

      BigDecimal valor = selectedItem.getValor();
      // A null nominal becomes "", so the printer classes never receive null here.
      String nomi = org.apache.commons.lang3.StringUtils.defaultString(selectedItem.getNominal());
      // Any failure, such as a null issue date, is absorbed by the Try and gives a null date
      // instead of aborting; the same holds for vcto below.
      java.sql.Date emissao = Try.ofFailable(() -> new java.sql.Date(selectedItem.getDataEmissao().getTime())).orElse(null);
      java.sql.Date vcto = Try.ofFailable(() -> new java.sql.Date(selectedItem.getDataVencimento().getTime())).orElse(null);

      // Loads the transaction's directive, which the next line reads, so this call must come
      // first.
      controller.getFinancCcMovtoEditController().getFatTransacaoLookupController().getQueryService().loadDiretiva(selectedItem.getFatTransacao());
            
      // StringUtils.trim keeps null as null, so a directive without a port passes null to
      // Imprimir.
      String portaParalela = org.apache.commons.lang3.StringUtils.trim(selectedItem.getFatTransacao().getDiretiva().getD416PortaParalelaImpCheque());
      
      // A null anywhere in the transaction, filial or municipality chain yields "" instead of an
      // exception.
      String municipio = Try.ofFailable(() -> selectedItem.getFatTransacao().getFilial().getCadMun().getMunicipio()).orElse("");
      
      // A null tag is treated as BANCO_DO_BRASIL, so an account whose bank has no tag prints in
      // that layout. A null bank still throws, and the outer catch handles it.
      switch (org.apache.commons.lang3.StringUtils.defaultString(financCc.getBanco().getTagBanco(), "BANCO_DO_BRASIL")) {
		case "BANCO_DO_BRASIL": {
			
			// Every branch builds its printer from the value, then sets city, nominal, issue date
			// and due date, and only then calls Imprimir with the port.
			ImprimirChequeBancoBrasil emitirChequeBB = new ImprimirChequeBancoBrasil(valor);
	        emitirChequeBB.setCidade(municipio);
	        emitirChequeBB.setNominal(nomi);
	        emitirChequeBB.setEmissao(emissao);
	        emitirChequeBB.setBomPara(vcto);
	        emitirChequeBB.Imprimir(portaParalela);
	        break;
		}
		case "BANCO_ITAU": {
			ImprimirChequeItau emitirChequeItau = new ImprimirChequeItau(valor);
            emitirChequeItau.setCidade(municipio);
            emitirChequeItau.setNominal(nomi);
            emitirChequeItau.setEmissao(emissao);
            emitirChequeItau.setBomPara(vcto);
            emitirChequeItau.Imprimir(portaParalela);
	        break;
		}
		
		case "BANCO_SICREDI": {
        	System.out.println("IMPRIMINDO CHEQUE BANCO SICREDI");
        	ImprimirChequeSicredi emitirChequeSicredi = new ImprimirChequeSicredi(valor);
		    emitirChequeSicredi.setCidade(municipio);
		    emitirChequeSicredi.setNominal(nomi);
		    emitirChequeSicredi.setEmissao(emissao);
		    emitirChequeSicredi.setBomPara(vcto);
		    emitirChequeSicredi.Imprimir(portaParalela);
	        break;
		}
		case "BANCO_BRADESCO": {
			ImprimirChequeBradesco emitirChequeBradesco = new ImprimirChequeBradesco(valor);
		    emitirChequeBradesco.setCidade(municipio);
		    emitirChequeBradesco.setNominal(nomi);
		    emitirChequeBradesco.setEmissao(emissao);
		    emitirChequeBradesco.setBomPara(vcto);
		    emitirChequeBradesco.Imprimir(portaParalela);
	        break;
		}
		// Any other tag throws, and the catch below turns it into an error alert, so nothing is
		// printed.
		default:
			throw new IllegalArgumentException("BANCO NÃO CONFIGURADO P/ IMPRESSÃO DE CHEQUE");
		}
      
    } catch (Exception e2) {
      // The alert's owner is the edit button's window, so that button must be in a shown scene for
      // the alert to work.
      e2.printStackTrace();

      controller.getAlertError(e2, "ERRO IMPRIMINDO COMPROVANTE", controller.getBtnEditar().getScene().getWindow());
    }
      
  }

  

}
