/*
 * Deletes the document selected in the selection screen. It first checks the user's delete
 * permission. It then loads the same "controle" into a new LancamentoView built from
 * "LctoDialog.xml" and runs ActionNavToolBarDeleteDocto on that form. After that it refreshes the
 * selection list. Errors are shown to the user through infokaw.mensException.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LctoSelecaoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.main.mainwindow.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Optional;

import javax.swing.JOptionPane;

public class ActionSelecaoDeleteLcto implements ActionListener {

  private LctoSelecaoSwix swix;
  private String xml;
  
  public ActionSelecaoDeleteLcto(LctoSelecaoSwix swix) {
    this.swix = swix;
    this.xml = xml;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
    	//SE NÃO FOR SUPER ENTAO TEM Q TER PERMISSÃO DE EXCLUIR
    	if (!(MainWindow.USUARIO.isSuperUsuario() || Optional.ofNullable(MainWindow.USUARIO.getExcluir()).orElse(false)) 
      				) {
    		
    		// This exception is caught by the outer catch below and shown to the user as a
    		// message.
    		throw new IllegalArgumentException("USUÁRIO["+MainWindow.USUARIO.getUsuario()+"] NÃO TEM PERMISSÕES P/ EXCLUIR!");
    	}
        
      // Only a "controle" above zero counts as a selected document; otherwise a warning is shown
      // instead.
      if (
      		((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle") > 0) {
        
        LancamentoView nfe = new LancamentoView("LctoDialog.xml");
        
        ((KawDbTable)nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery().setLong("pcontrole", ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
        ((KawDbTable)nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
        ((KawDbTable)nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
        // The delete runs only when the reloaded header has the same "controle" as the selected
        // row.
        if (((KawDbTable)nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle") == 
        		((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle")) {  
          try {
            // A synthetic event is passed, with the dialog's form swix as its source.
            new ActionNavToolBarDeleteDocto(nfe.getFormSwix()).actionPerformed(new ActionEvent(nfe.getFormSwix(), ActionEvent.ACTION_PERFORMED, ""));
            
            ((KawDbTable)this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
            
            
          } catch (Exception ex) {
            // If the delete fails, its message is shown and the selection list is not refreshed.
            infokaw.mensException(ex, "ERRO DELETANDO LANÇAMENTO:\n" + ex.getMessage());
          }
        }
      } else {
        JOptionPane.showMessageDialog(    this.swix.getSwix().getRootComponent(), 
                                      "Não foi posicionado nehnum Lançamento/Venda para Deleção!", 
                                      "Atenção", 
                                      JOptionPane.WARNING_MESSAGE);
      }
      
    } catch (Exception ex) {
      ex.printStackTrace();
    	infokaw.mensException(ex,ex.getMessage());
    }
  }
}
