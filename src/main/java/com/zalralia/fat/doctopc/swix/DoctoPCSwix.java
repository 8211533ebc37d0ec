/*
 * Holds the state that the document-selection dialog and its listeners share. That state is the
 * parent launch form, two toolbar buttons, three query datasets taken from the XML-built tables,
 * one reusable Produto and a row index. The constructor builds both buttons and looks up the
 * datasets once. The listeners then reach the same QueryDataSet objects through the getters
 * instead of searching the component tree again.
 */
package com.zalralia.fat.doctopc.swix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.swix.FormSwix;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DoctoPCSwix extends FormSwix {
	
	/**
	 * Stays null until setLancamentoSwix is called. DoctoPCView sets it right after construction,
	 * and the listeners read fat_docto_c and the Cadastro from it.
	 */
	private LancamentoSwix lancamentoSwix;
	private JButton btnMostraProdutos = new JButton();
	private JButton btnOcultaProdutos;
	private QueryDataSet qdsFatDoctoPC;
	private QueryDataSet qdsFatDoctoPI;
	private QueryDataSet qdsFatDoctoPA;
	
	/**
	 * One instance serves every item. ActionListenerBaixaMovimentacao calls setInstance on it for
	 * each ticked item.
	 */
	private Produto produto;
	
	private int linha;

	
	
	public DoctoPCSwix(String xml) {
		super(xml);
		btnMostraProdutos.setToolTipText("Mostra itens da movimentacao do registro/linha selecionada");
		btnMostraProdutos.setIcon(new ImageIcon(infokaw.class.getResource("image/mostra.png")));
		btnMostraProdutos.setPreferredSize(new Dimension(29, 29));
		btnMostraProdutos.setBorder(null);
		
		btnOcultaProdutos = new JButton();
		btnOcultaProdutos.setToolTipText("Oculta itens");
		btnOcultaProdutos.setIcon(new ImageIcon(infokaw.class.getResource("image/oculta.png")));
		btnOcultaProdutos.setPreferredSize(new Dimension(29, 29));
		btnOcultaProdutos.setBorder(null);
		
		// These lookups must follow super(xml), because find searches the tree that the superclass
		// builds from the XML. The fields keep these datasets, so they stay the same even after
		// the listeners change which dataset the fat_docto_pc table shows.
		this.qdsFatDoctoPC = ((KawDbTable)this.getSwix().find("fat_docto_pc")).getCurrentQDS();
		this.qdsFatDoctoPI = ((KawDbTable)this.getSwix().find("fat_docto_pi")).getCurrentQDS();
		this.qdsFatDoctoPA = ((KawDbTable)this.getSwix().find("fat_docto_pa")).getCurrentQDS();
		
		this.produto = new Produto();
	}

	
	public LancamentoSwix getLancamentoSwix() {
		return lancamentoSwix;
	}

	
	public void setLancamentoSwix(LancamentoSwix lancamentoSwix) {
		this.lancamentoSwix = lancamentoSwix;
	}


	public JButton getBtnMostraProdutos() {
		return btnMostraProdutos;
	}


	public JButton getBtnOcultaProdutos() {
		return btnOcultaProdutos;
	}

	
	
	public QueryDataSet getQdsFatDoctoPC() {
		return qdsFatDoctoPC;
	}

	
	public QueryDataSet getQdsFatDoctoPI() {
		return qdsFatDoctoPI;
	}

	
	public QueryDataSet getQdsFatDoctoPA() {
		return qdsFatDoctoPA;
	}

	
	public Produto getProduto() {
		return produto;
	}
	
	
	public int getLinha() {
		return linha;
	}
	
	
	public void setLinha(int linha) {
		this.linha = linha;
	}

	


	
}
