/*
 * Pressing F8 in the issuer field copies the current cheque row's codigo_cadastro into its
 * nomeemitente, and any other key is ignored.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterEmitente extends KeyAdapter implements
		KeyListener {

	@Autowired
	private RPBaixaSwix swix;

	public KeyAdapterEmitente(RPBaixaSwix swixInstance) {

		swix = swixInstance;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_F8) {
			((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().setString("nomeemitente", 
					((KawDbTable) swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getString("codigo_cadastro"));
		}

	}
}
