/*
 * Prints one payment slip for each FinancRp of a FatDoctoC on an 11-row by 80-column
 * PrinterMatrix. Each slip is sent to the given port as soon as it is written. imprimir walks the
 * installment list and calls imprimirCarne for each installment. imprimirCarne fills rows 1-9 with
 * a left stub and a right main part built from the document's customer and that installment.
 */
package com.zalralia.fat.lcto.formulario;

import br.com.adilson.util.PrinterMatrix;

import com.infokaw.jkx.util.Epson;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FinancRp;

import java.util.ArrayList;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ImprimirVendaCarneFx {

	private FatDoctoC fatDoctoC;
	private PrinterMatrix printer;

	public ImprimirVendaCarneFx(FatDoctoC fatDoctoC) {
		this.fatDoctoC = fatDoctoC;
		printer = new PrinterMatrix();

	}

	/**
	 * The same matrix is reused for every slip, and each slip overwrites rows 1-9 before it is
	 * sent.
	 */
	public void imprimir(String porta) {

		// Imprime Carne
		printer.setOutSize(11, 80);

		int item = 0;
		// A null installment list is treated as empty, so no slip is printed.
		for (int i = 0; i < (ObjectUtils.defaultIfNull(fatDoctoC.getFinancRps(),
			     new ArrayList<FinancRp>())).size(); i++) {
			FinancRp rp = fatDoctoC.getFinancRps().get(i);
			this.imprimirCarne(fatDoctoC,rp);
			printer.show();
			printer.toPrinter(porta);
			}

		}
	
	/**
	 * The document number, emission date and due date appear in both halves. The balance is shown
	 * on row 5 of the main part and on row 6 of the stub.
	 */
	private void imprimirCarne(FatDoctoC fatDoctoC, FinancRp rp) {

	printer.printTextLinCol(
			1,
			1,
			Epson.getDefaulSettings()
					+ "+-----------------------------+----------------------------------------------+");
	printer.printTextLinCol(
			2,
			1,
			Epson.getDefaulSettings()
					+ "| Documento:"
					+ printer.alinharAEsquerda(18,
							rp.getDocto()) + "| Documento:"
					+ printer.alinharAEsquerda(35, rp.getDocto()) + "|");
	// rightPad only pads, so a corporate name shorter than 29 characters reaches 29. A longer one
	// is passed on at full length to alinharADireita.
	printer.printTextLinCol(
			3,
			1,
			Epson.getDefaulSettings()
					+ "|                             | Cliente..:"
					+ String.format("%05d", fatDoctoC.getCadCadastro().getId())
					+ " "
					+ printer.alinharADireita(
							29,
							String.format(
									"%-29s",
									StringUtils.rightPad(fatDoctoC.getCadCadastro().getRazaoSocial(),29 )
									)) + "|");
	printer.printTextLinCol(
			4,
			1,
			Epson.getDefaulSettings()
					+ "| Emissao..:"
					+ printer.alinharAEsquerda(
							18,
							String.format("%1$te/%1$tm/%1$tY",
									rp.getEmissao()))
					+ "| Emissao..:"
					+ printer
							.alinharAEsquerda(35,
									String.format("%1$te/%1$tm/%1$tY", rp.getEmissao())) 
					+ "|");
	// The right half narrows the due date to 12 columns to leave room on the same row for the
	// balance, which is formatted to 11 characters with two decimals.
	printer.printTextLinCol(
			5,
			1,
			Epson.getDefaulSettings()
					+ "| Vencto...:"
					+ printer.alinharAEsquerda(
							18,
							String.format("%1$te/%1$tm/%1$tY",
									rp.getVcto()))
					+ "| Vencto...:"
					+ printer.alinharAEsquerda(12,
							String.format("%1$te/%1$tm/%1$tY", rp.getVcto()))
					+ "Valor: R$="
					+ String.format("%11.2f", rp.getValorSaldo())
					+ "  |");
	printer.printTextLinCol(
			6,
			1,
			Epson.getDefaulSettings()
					+ "| Valor....: R$="
					+ printer.alinharAEsquerda(14,
							String.format("%12.2f", rp.getValorSaldo()))
					+ "| Pagto....:___/___/___ ______________________ |");
	printer.printTextLinCol(
			7,
			1,
			Epson.getDefaulSettings()
					+ "| Pagto....: ____/____/______ |                        ASSINATURA RECEBEDOR  |");
	printer.printTextLinCol(
			8,
			1,
			Epson.getDefaulSettings()
					+ "| Car./Ass.: ______________   | ____________________________________________ |");
	printer.printTextLinCol(
			9,
			1,
			Epson.getDefaulSettings()
					+ "+-----------------------------+----------------------------------------------+");

}


}
