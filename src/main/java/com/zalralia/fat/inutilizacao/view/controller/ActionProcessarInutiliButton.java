/*
 * Button listener that reads the current ef_inutilizacao row's statuslcto and reports why
 * processing cannot go ahead. Status 102 gets a warning that the inutilization is already
 * homologated. Every other status gets a warning to contact support. Both paths call
 * SinalizaPersistencia.FALHA() after the dialog, and exceptions are only printed.
 */
package com.zalralia.fat.inutilizacao.view.controller;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.inutilizacao.swix.InutilizacaoNFeSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionProcessarInutiliButton implements ActionListener {

	@Autowired private InutilizacaoNFeSwix swix;

	public ActionProcessarInutiliButton(InutilizacaoNFeSwix swix){
		this.swix=swix;
	}
	@Override
	public void actionPerformed(ActionEvent e) {

		try{
			// getInt reads the row under the current cursor, so the message depends on whichever
			// row is selected.
			switch(((KawDbTable) swix.getSwix().find("ef_inutilizacao")).getCurrentQDS().getInt("statuslcto")){
			case 102:
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						"Inutilizacao de numero já foi homologado!"+"\n"+"Não sera possivel processar inutilização!!", "Atenção", JOptionPane.WARNING_MESSAGE);
				SinalizaPersistencia.FALHA();
				break;
				default:
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
							"Inutilizacao de numero COM PROBLEMAS ENTRE EM CONTATO COM O SUPORTE!"+"\n"+"Não sera possivel processar inutilização!!", "Atenção", JOptionPane.WARNING_MESSAGE);
					SinalizaPersistencia.FALHA();
				
			}
			
		}catch(Exception e2){
			e2.printStackTrace();
		}
		
	}

}
