/*
 * Turns key presses on a LancamentoSwix form into form actions. Each matching Ctrl or Ctrl+Shift
 * combination builds a new action object around the swix and calls actionPerformed directly with a
 * synthetic ACTION_PERFORMED event.
 */
package com.zalralia.fat.lcto.view.controller;

import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarValidar;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.springframework.beans.factory.annotation.Autowired;

public class KeyAdapterCarrinhoVenda extends KeyAdapter implements KeyListener {

	@Autowired
	private LancamentoSwix swix;

	public KeyAdapterCarrinhoVenda(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void keyPressed(KeyEvent e) {

		if (e.isControlDown() && e.isShiftDown()) {
			if (e.getKeyCode() == KeyEvent.VK_D) {
				new ActionDeleteItemButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}
			if (e.getKeyCode() == KeyEvent.VK_I) {
				new ActionInsertItemButton(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}
		}

		if (e.isControlDown() && !e.isShiftDown()) {

			if (e.getKeyCode() == KeyEvent.VK_S) {
				new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}
			if (e.getKeyCode() == KeyEvent.VK_I) {
				new ActionNavToolBarInsertDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}

			if (e.getKeyCode() == KeyEvent.VK_D) {
				new ActionNavToolBarDeleteDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}

			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				new ActionNavToolBarCancelDigitacaoDocto(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}

			if (e.getKeyCode() == KeyEvent.VK_2) {
				// Here the event source is the first table from getTables() rather than the swix.
				new ActionNavToolBarDuplicarDocto(swix).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));

			}

			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				new ActionNavToolBarValidar(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}

			// P and 1 both open ActionFormulario1.
			if (e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode()== KeyEvent.VK_1) {
				new ActionFormulario1(swix).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

			}			
			
			// Prints the key character of every Ctrl press, matched or not, to standard output.
			System.out.println(e.getKeyChar());

		}
	}

}
