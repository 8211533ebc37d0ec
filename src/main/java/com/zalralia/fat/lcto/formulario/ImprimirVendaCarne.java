/*
 * Prints one payment slip per installment row of the financ_rp dataset, each on an 11-row by
 * 80-column PrinterMatrix. The datasets come from the LancamentoSwix tables in the constructor and
 * can be replaced through the ImprimirVenda setters. imprimir loads the customer from the header
 * dataset and then walks the installment rows. For each row it moves the cursor, writes the slip
 * and sends it to the port, and imprimirCarne reads the current row.
 */
package com.zalralia.fat.lcto.formulario;

import br.com.adilson.util.PrinterMatrix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.util.Epson;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.fat.domain.Marca;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ImprimirVendaCarne implements ImprimirVenda {

	private QueryDataSet qdsFatDoctoC;
	private QueryDataSet qdsFatDoctoI;
	private QueryDataSet qdsFatDoctoO;
	private QueryDataSet qdsFinancRP;
	private PrinterMatrix printer;
	private LancamentoSwix swix;
	private Marca marca;
	private Cadastro cadastro;
    private double subTotal;
	
	public ImprimirVendaCarne(LancamentoSwix swix) {
		this.swix = swix;
		this.printer = new PrinterMatrix();
		// Each table is looked up by name in the swix and cast to KawDbTable, and its current
		// QueryDataSet is kept.
		qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
		qdsFatDoctoI = ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();
		qdsFinancRP = ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS();
		cadastro = new Cadastro();
		subTotal = 0;

	}

	@Override
	public void imprimir(String porta) {

		//Imprime Carne
		printer.setOutSize(11, 80);
		// The customer is loaded from the header dataset's cad_cadastro_id before the loop, so
		// every slip shows the same customer.
		cadastro.setInstance(qdsFatDoctoC.getInt("cad_cadastro_id"));
		subTotal = 0;
		int item = 0;
		// goToRow moves the cursor that imprimirCarne reads through getString, getDate and
		// getBigDecimal. A dataset with no rows prints nothing. All slips are written on the same
		// matrix over rows 1-9.
		for (int i=0;i<qdsFinancRP.getRowCount();i++){
			qdsFinancRP.goToRow(i);
			imprimirCarne();
			printer.show();
		    printer.toPrinter(porta);
		}

	}
	
	/**
	 * Draws a stub on the left and the main part on the right, separated by the vertical bars.
	 * Both halves repeat the document number, emission date, due date and balance of the current
	 * installment.
	 */
	private void imprimirCarne(){
		
		printer.printTextLinCol(1, 1,
				Epson.getDefaulSettings()+"+-----------------------------+----------------------------------------------+");
		printer.printTextLinCol(2, 1,
				Epson.getDefaulSettings()+"| Documento:"+printer.alinharAEsquerda(18, qdsFinancRP.getString("docto"))+"| Documento:"+printer.alinharAEsquerda(35, qdsFinancRP.getString("docto"))+"|");
		// Names of 29 or more characters are cut to their first 28 and then left-justified to 29.
		// A 40-character name therefore prints as 28 characters followed by one space.
		printer.printTextLinCol(3, 1,
				Epson.getDefaulSettings()+"|                             | Cliente..:"+String.format("%05d",cadastro.getId())+" "+printer.alinharADireita(29, String.format("%-29s", (cadastro.getRazaoSocial().length()>=29) ? cadastro.getRazaoSocial().substring(0, 28) : cadastro.getRazaoSocial()))+"|");
		printer.printTextLinCol(4, 1,
				Epson.getDefaulSettings()+"| Emissao..:"+printer.alinharAEsquerda(18,String.format("%1$te/%1$tm/%1$tY", qdsFinancRP.getDate("emissao")))+"| Emissao..:"+printer.alinharAEsquerda(35,String.format("%1$te/%1$tm/%1$tY", qdsFinancRP.getDate("emissao")))+"|");
		printer.printTextLinCol(5, 1,
				Epson.getDefaulSettings()+"| Vencto...:"+printer.alinharAEsquerda(18,String.format("%1$te/%1$tm/%1$tY", qdsFinancRP.getDate("vcto")))+"| Vencto...:"+printer.alinharAEsquerda(12,String.format("%1$te/%1$tm/%1$tY", qdsFinancRP.getDate("vcto")))+"Valor: R$="+String.format("%11.2f",qdsFinancRP.getBigDecimal("valor_saldo"))+"  |");
		printer.printTextLinCol(6, 1,
				Epson.getDefaulSettings()+"| Valor....: R$="+printer.alinharAEsquerda(14,String.format("%12.2f",qdsFinancRP.getBigDecimal("valor_saldo")))+"| Pagto....:___/___/___ ______________________ |");
		printer.printTextLinCol(7, 1,
				Epson.getDefaulSettings()+"| Pagto....: ____/____/______ |                        ASSINATURA RECEBEDOR  |");
		printer.printTextLinCol(8, 1,
				Epson.getDefaulSettings()+"| Car./Ass.: ______________   | ____________________________________________ |");
		printer.printTextLinCol(9, 1,
				Epson.getDefaulSettings()+"+-----------------------------+----------------------------------------------+");
	}
	
	/**
	 * The setters replace the datasets taken in the constructor, so they take effect only when
	 * called before imprimir.
	 */
	@Override
	public void setQdsDoctoC(QueryDataSet qdsFatDoctoC) {
		this.qdsFatDoctoC = qdsFatDoctoC;
	}

	@Override
	public void setQdsDoctoI(QueryDataSet qdsFatDoctoI) {
		this.qdsFatDoctoI = qdsFatDoctoI;
	}
	
	@Override
	public void setQdsDoctoO(QueryDataSet qdsFatDoctoO) {
		this.qdsFatDoctoO = qdsFatDoctoO;
	}
	
	@Override
	public void setQdsFinancRP(QueryDataSet qdsFinancRP){
		this.qdsFinancRP = qdsFinancRP;
	}

}
