/*
 * Swing action on a lookup screen that opens the product form for the row under the lookup cursor.
 * If the lookup table has rows, it calls doInBackground directly. That method splits the
 * navigation toolbar's name on commas to get a table name and a key column, and builds a
 * ProdutoView from Produto.xml. It passes the row's key as the ppesquisa query parameter, opens
 * and refreshes every refreshable dataset, and shows the form in a FormDialog. An empty lookup
 * only produces a warning.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.produto.view.ProdutoView;
import com.zalralia.form.view.FormDialog;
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

public class ActionEditarLookupProduto extends SwingWorker<Void, Void> implements ActionListener {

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

	public ActionEditarLookupProduto(LookupSwix swix) {
		this.lookupSwix = swix;
		this.xml = xml;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Zero rows in the current dataset means there is nothing to edit, so a warning
			// appears instead of the product form.
			if(this.lookupSwix.getTable().getCurrentQDS().getRowCount()>0) {
				this.doInBackground();
			}else {
			JOptionPane.showMessageDialog(this.lookupSwix.getSwix().getRootComponent(),"Não foi posicionado nehnum Lançamento/Venda para Edição!",  "Atenção", JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}

	}

	@Override
	protected Void doInBackground() throws Exception {
		// The wait cursor is reset at the end, even if anything below throws.
		lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {

		// nome da barra de navegacao: posicao 1 = tabela do produto, posicao 2 = campo da chave
		chave = lookupSwix.getNavToolBar().getName().split(",");
		
		// At least three comma-separated parts are needed: for a name like "a,produto,id",
		// chave[1] is "produto" and chave[2] is "id". With fewer parts the user only sees the
		// not-available message.
		if(chave.length>2) {
			System.out.println(lookupSwix.getTable().getCurrentQDS().getInt(chave[2]));
            // The key is read as an int and sent as its decimal text, so 42 becomes "42" for
            // ppesquisa.
            ProdutoView form = new ProdutoView("Produto.xml");
	          ((KawDbTable)form.getFormSwix().getSwix().find(chave[1]))
	          .getCurrentParameterQuery()
	          .setString("ppesquisa", lookupSwix.getTable().getCurrentQDS().getInt(chave[2])+"");
	          // Each dataset that reports refreshSupported is opened and then refreshed before the
	          // dialog is built, so the form opens with data already queried using the ppesquisa
	          // value.
	          for (int i = 0; i < form.getFormSwix().getQueryDataSets().size(); i++) {
	            if (form.getFormSwix().getQueryDataSets().get(i).refreshSupported()) {
	              form.getFormSwix().getQueryDataSets().get(i).open();
	              form.getFormSwix().getQueryDataSets().get(i).refresh();
	            }
	        }
			new FormDialog(form);
		}else {
			infokaw.mensagem("Opcao nao disponivel");
		}
		
		} finally {
		lookupSwix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		// Called directly after the finally block, so it runs only when no exception escaped from
		// the form setup.
		done();
		return null;
	}

}
