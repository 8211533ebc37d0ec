package com.zalralia.fat.lcto.view.controller;

import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ActionF5 implements ActionListener {
	private LancamentoSwix swix;
	private int operacao =0;
	
	public ActionF5(LancamentoSwix swix, int operacao){
		this.swix = swix;
		this.operacao = operacao;
	} 
		
	@Override
	public void actionPerformed(ActionEvent e) {
		// Reuses the cart insert action with a new event,
		// and the source is the swix, not the key event.
		new ActionNavToolBarInsertCarrinhoButton(swix,operacao).actionPerformed(new ActionEvent(this.swix,ActionEvent.ACTION_PERFORMED,""));
	}
}
