/*
 * Handles the emit-coupon button by reading the current row of the fat_docto_c table. When
 * tipolcto is 2, it asks for confirmation according to statuslcto, then saves the document and
 * emits the coupon. For any other tipolcto it signals a persistence failure, shows a warning with
 * the last ECF return and status, and then cancels. Any exception is printed and otherwise
 * swallowed.
 */
package com.zalralia.fat.lcto.view.controller.ecf;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionEmitirEcfButton implements ActionListener {

	@Autowired
	private LancamentoSwix swix;
	
	public ActionEmitirEcfButton(LancamentoSwix swix) {
		this.swix = swix;
	}	
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
	    
		try{
		// The table is found by name and cast, so a result that is not a KawDbTable ends in the
		// catch below.
		if ( ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("tipolcto")==2  ){ // CUPOM
					

				  switch (((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto") ) {

				  // Statuses 11 and 5 share one path. Any status not listed falls to default and
				  // does nothing, with no message shown.
				  case 11:
				  case 5:
		               if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
		                       "Confirma a emissão desse Cupom?",
		                       "Emissão de Cupom", JOptionPane.YES_NO_OPTION,
		                       JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
		            	   // The consulta flag is set before the save. The document is then saved
		            	   // through the toolbar save action with a synthetic event whose source
		            	   // is swix, and only after that is EcfEmitirCupom built with the same
		            	   // swix.
		            	   swix.setConsulta(true);
		            	   new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		            	   new EcfEmitirCupom( swix );
		               }		               
                    break;
 				  // An already emitted coupon goes through the same save-then-emit steps, but only
 				  // after a stronger warning text.
 				  case 6:  // 	ECF EMITIDO
		
		            	   if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
				                       "Cupom Fiscal já emitido!\nConfirma a emissão desse Cupom?",
				                       "Emissão de Cupom", JOptionPane.YES_NO_OPTION,
				                       JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
		            			   swix.setConsulta(true);
		            			   new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
		    	            	   new EcfEmitirCupom( swix );
				  		}
				  
				  		break;
			 	  default:
		             break;		           
				  }
		} else {
			// FALHA is signalled before the modal warning and CANCELA after it closes.
			SinalizaPersistencia.FALHA();		
		   	   JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
		   			   "Documento/Lançamento nao é do tipo ECF (não é um Cupom Fiscal)\nVerifique se a Transação está correta!\n\n" 
                       + swix.getRetornoECF()
                       + "\n"+(swix.getStatusECF()),
		                   "ATENÇÃO!", JOptionPane.WARNING_MESSAGE);
  		   SinalizaPersistencia.CANCELA();
		}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

}
