/*
 * Starts invoice generation for the current romaneio. If the romaneio's emission date differs from
 * today, it offers to replace the emission and exit dates with values typed into two masked
 * dialogs, then posts them to the dataset. After a confirmation that shows both dates, it saves
 * the romaneio dataset and queues GerarNotas on the Swing event thread. Failures are printed and
 * reported in an error dialog.
 */
package com.zalralia.fat.romaneio.view.controller;

import com.infokaw.udf.KawDialog;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.romaneio.swix.RomaneioSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionGerarNotasButton implements ActionListener{

	  @Autowired
	  private RomaneioSwix swix;
	  
	  public ActionGerarNotasButton(RomaneioSwix swix) {
		  super();
		  this.swix = swix;
	  }

	@Override
	  public void actionPerformed(ActionEvent e) {

		    try {
		    	SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
	    		// Compares both dates as dd/MM/yyyy text, so only the day matters and times are
	    		// ignored.
	    		if (!infokaw.DatetoString(((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getDate("dataemissao"), "dd/MM/yyyy")
	    				.equals(infokaw.DatetoString(infokaw.DatetoSQLDate(), "dd/MM/yyyy"))){
	    			
	    			if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), 
	    	                "DATA DE EMISSÃO DESTE ROMANEIO É DIFERENTE DA DATA DE HOJE.\nDESEJA ALTERAR A DATA ?", 
	    	                "A T E N Ç Ã 0  !", 
	    	                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
	    			{
	    				
	    				// Both dialogs use a ##/##/#### mask, and their answers are parsed with
	    				// the dd/MM/yyyy format above.
	    				KawDialog emissao = new KawDialog(null, "Data de Emissão para Documentos Gerado:", "Informe a Data de Emissão", "##/##/####");
	    				KawDialog saida = new KawDialog(null, "Data de Saída para Documentos Gerado:", "Informe a Data de Saída", "##/##/####");

						// A response that is not a valid date throws before either field is set,
						// and the outer catch reports it to the user.
						Date dataEmissao = formato.parse(emissao.getResponse());
		    		    Date dataSaida = formato.parse(saida.getResponse());
		    		  
		    		    ((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().setDate("dataemissao",infokaw.DatetoSQLDate(dataEmissao));
		    		    ((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().setDate("datasaida",infokaw.DatetoSQLDate(dataSaida));
		    		   
						((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().postAllDataSets();
	    		  
	    			}

	    		}	      

	    		// The confirmation shows the dates now in the dataset, including any just changed.
	    		// Formatting a null date throws, and the catch reports it.
	    		if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), 
		            		 "CONFIRMA GERAR DOCUMENTOS ?\n\n"+
		    				 "Data de Emissão:"+
		            		 formato.format(((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getDate("dataemissao"))+"\n"+
		    				 "Data de Saída..:"+formato.format(((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getDate("datasaida"))+"\n",
		    				 "C O N F I R M A  !", 
		   			          JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION)
		       {

    				((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS().getDatabase()
    				.saveChanges(((KawDbTable)this.swix.getSwix().find("fat_romaneio")).getCurrentQDS());
   				    
				    // The save above completes before the task is queued, and GerarNotas runs only
				    // after this handler returns.
				    SwingUtilities.invokeLater(new Runnable(){
		      			   @Override
		      			   public void run(){
		                       GerarNotas gerarNotas = new GerarNotas(swix);
		             				   gerarNotas.startTask();
		      			   }
		      			});
		       }
		    	
		    	
		    } catch (Exception e2) {
				e2.printStackTrace();
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"NÃO FOI POSSÍVEL GERAR OS DOCUMENTOS.\n" + e2.getMessage(),
						"E R R O  !",
						JOptionPane.ERROR_MESSAGE);
			}
	  }	
	  
}
