package com.zalralia.fat.produto.view.controller;

import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.KeyAdapterTableForm;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

public class KeyAdapterTableProdutoView extends KeyAdapterTableForm{
	
	private ProdutoSwix swix;

	public KeyAdapterTableProdutoView(ProdutoSwix swix) {
		super(swix);
		this.swix = swix;
	}
	

	@Override
	public void keyPressed(KeyEvent e) {
		// The key checks are independent, but an event has one key code, so at most one action
		// runs.
		if (e.isControlDown()) {
			if (e.getKeyCode() == KeyEvent.VK_I) {
				new ActionNavToolBarInsertProduto(swix).
					actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_FIRST,""));
			}
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				new ActionNavToolBarCancelProduto(swix).
					actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_FIRST,""));
			}
			if (e.getKeyCode() == KeyEvent.VK_D) {
				new ActionNavToolBarDeleteProduto(swix).
					actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_FIRST,""));
			}
		}
		// Called for every key, including the ones handled above, so the base class's own
		// shortcuts still apply.
		super.keyPressed(e);
	}

}
