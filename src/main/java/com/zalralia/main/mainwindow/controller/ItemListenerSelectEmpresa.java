package com.zalralia.main.mainwindow.controller;

import com.infokaw.udf.KawSession;

import javax.swing.JComboBox;

import org.swixml.SwingEngine;

/**
 * Troca a sessão para a empresa escolhida no combo selectedEmpresa da janela principal, cujos itens
 * são "nome-codigo": o esquema passa a ser empresa + codigo.
 */
public class ItemListenerSelectEmpresa {

	public ItemListenerSelectEmpresa(SwingEngine swix) {
		Object item = ((JComboBox<?>) swix.find("selectedEmpresa")).getSelectedItem();
		String codigo = item.toString().substring(item.toString().lastIndexOf('-') + 1);
		KawSession.getInstance().selecionaEmpresa("empresa" + codigo);
	}

}
