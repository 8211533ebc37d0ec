/*
 * Opens an empty form for inserting a new record from a lookup and picks the form by the first
 * part of the navigation tool bar name. Cadastro and Produto use their own view classes. Any other
 * name loads a FormView from that name plus .xml, which is shown modally when its root is a dialog
 * and is otherwise wrapped in a FormDialog. Unlike the edit action, no key parameter is set and no
 * data set is reloaded.
 */
package com.zalralia.lookup.view.controller;

import com.infokaw.udf.infokaw;
import com.zalralia.cad.cadastro.view.CadastroView;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.form.view.FormDialog;
import com.zalralia.form.view.FormView;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class ActionInserirLookup implements ActionListener {

	private LookupSwix lookupSwix;
	private String xml;
	private DisplayMode originalDM;
	private JDialog frame;
	private GraphicsEnvironment env;
	private GraphicsDevice[] devices;
	private int w;
	private int h;
	private int x;
	private int y;
	private String[] chave;
	
	public ActionInserirLookup(LookupSwix swix) {
		this.lookupSwix = swix;
		this.xml = xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		try {
			
			this.chave = this.lookupSwix.getNavToolBar().getName().split(",");
			
			// Only the first part is used here, yet three parts are still required, the same check
			// the edit action makes on the same name.
			if (chave.length > 2){
				switch (this.chave[0]) {
				case "Cadastro":
					CadastroView cadastro = new CadastroView("Cadastro.xml");
					new FormDialog(cadastro);																			
					
					break;
					
				case "Produto":
					
					ProdutoView produto = new ProdutoView("Produto.xml");
					new FormDialog(produto);
					break;
				
				default:
					FormView form = new FormView(this.chave[0]+".xml");
					if (form.getFormSwix().getSwix().getRootComponent() instanceof JDialog){
						JDialog dialog = (JDialog)form.getFormSwix().getSwix().getRootComponent();
						dialog.setModal(true);
						dialog.setVisible(true);
					}else{
						new FormDialog(form);
					}
					break;
				}
			}else{
				infokaw.mensagem("Opcao nao Disponivel");
			}			
			
		} catch (Exception e1) {
			// Any failure, including a form that cannot be built, gives the same unavailable
			// message and closes the lookup dialog.
			infokaw.mensagem("Opcao nao Disponivel");
			JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
    		jDialog.dispose();
		}
		
	}
}
