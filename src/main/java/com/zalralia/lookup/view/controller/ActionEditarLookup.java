/*
 * Opens the full edit form for the record selected in a lookup grid. actionPerformed checks that
 * the grid's query data set has rows and then calls doInBackground directly. doInBackground reads
 * the navigation tool bar name to pick the form, passes the current row's key to that form's table
 * parameter ppesquisa, reloads the form's query data sets and shows the form. Cadastro and Produto
 * have dedicated view classes, and any other module name is loaded as a generic FormView from its
 * own XML file. Any exception is reported to the user and closes the lookup dialog.
 */
package com.zalralia.lookup.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.view.CadastroView;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.form.view.FormDialog;
import com.zalralia.form.view.FormView;
import com.zalralia.lookup.swix.LookupSwix;

import java.awt.Cursor;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ActionEditarLookup extends SwingWorker<Void, Void> implements ActionListener {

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
	
	public ActionEditarLookup(LookupSwix swix) {
		this.lookupSwix = swix;
		this.xml = xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		
		try {
			// With no rows there is nothing to edit, so only a warning is shown and no form is
			// opened.
			if (this.lookupSwix.getTable().getCurrentQDS().getRowCount()>0){
				doInBackground();
			}else{
				JOptionPane.showMessageDialog(this.lookupSwix.getSwix().getRootComponent(), "Não foi posicionado nehnum Lançamento/Venda para Edição!", "Atenção", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			infokaw.mensException(e1, e1.getMessage());
			// The lookup's root component must be a JDialog for this cast to succeed.
			JDialog jDialog = (JDialog) this.lookupSwix.getSwix().getRootComponent();
    		jDialog.dispose();
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		
		this.lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		
		// Tool bar name holds "module,tableName,keyColumn"
		this.chave = this.lookupSwix.getNavToolBar().getName().split(",");
		
		// All three parts are used below. For example, a name of Pedido,tabela,id with 42 in the
		// id column of the current row loads Pedido.xml, finds the table tabela and sets its
		// ppesquisa parameter to the string 42.
		if (chave.length > 2){
			switch (this.chave[0]) {
			case "Cadastro":
				CadastroView cadastro = new CadastroView("Cadastro.xml");
				((KawDbTable)cadastro.getFormSwix().getSwix().find(this.chave[1])).getCurrentParameterQuery().setString("ppesquisa", ""+this.lookupSwix.getTable().getCurrentQDS().getInt(this.chave[2]));
				// Only data sets that support refresh are opened and refreshed, after the
				// parameter has been set, so the reload uses the chosen key; the others are left
				// as they are.
				for (int i = 0; i < cadastro.getFormSwix().getQueryDataSets().size(); i++) {
					if(cadastro.getFormSwix().getQueryDataSets().get(i).refreshSupported()){
						cadastro.getFormSwix().getQueryDataSets().get(i).open();
						cadastro.getFormSwix().getQueryDataSets().get(i).refresh();
					}
				}
				new FormDialog(cadastro);																			
				
				break;
				
			case "Produto":
				
				ProdutoView produto = new ProdutoView("Produto.xml");
				((KawDbTable)produto.getFormSwix().getSwix().find(this.chave[1])).getCurrentParameterQuery().setString("ppesquisa", ""+this.lookupSwix.getTable().getCurrentQDS().getInt(this.chave[2]));
				for (int i = 0; i < produto.getFormSwix().getQueryDataSets().size(); i++) {
					if(produto.getFormSwix().getQueryDataSets().get(i).refreshSupported()){
						produto.getFormSwix().getQueryDataSets().get(i).open();
						produto.getFormSwix().getQueryDataSets().get(i).refresh();
					}
				}
				new FormDialog(produto);
				break;
			
			default:
				FormView form = new FormView(this.chave[0]+".xml");
				((KawDbTable)form.getFormSwix().getSwix().find(this.chave[1])).getCurrentParameterQuery().setString("ppesquisa", ""+this.lookupSwix.getTable().getCurrentQDS().getInt(this.chave[2]));
				for (int i = 0; i < form.getFormSwix().getQueryDataSets().size(); i++) {
					if(form.getFormSwix().getQueryDataSets().get(i).refreshSupported()){
						form.getFormSwix().getQueryDataSets().get(i).open();
						form.getFormSwix().getQueryDataSets().get(i).refresh();
					}
				}
				// A form whose root is already a dialog is made modal and shown in place; any
				// other root is wrapped in a FormDialog.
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
			infokaw.mensagem("Opcao nao disponivel");
		}	
		
		
		// Reached only after the form call returns; in the modal dialog branch that happens once
		// the user closes the form.
		this.lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		done();
		return null;
		
		
	}
	
	
}
