/*
 * Lays out a counter-sale document from a FatDoctoC on a 33-row by 80-column PrinterMatrix and
 * sends each finished page to a port. imprimir writes the header on rows 1-12 and item lines from
 * row 13. After every ten items, if more items remain, it closes the page with a running subtotal,
 * sends it, and starts a fresh matrix with a new header. The last page gets the footer instead.
 * The footer holds observations, up to six installments and the document totals. All helpers write
 * into the shared printer field, so they only affect whichever page is current.
 */
package com.zalralia.fat.lcto.formulario;

import br.com.adilson.util.PrinterMatrix;

import com.infokaw.jkx.util.Epson;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.monads.Try;

import java.util.ArrayList;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class ImprimirVendaBalcaoFx {

	private FatDoctoC fatDoctoC;
	/**
	 * Replaced by a new instance at each page break, so helpers called after the break write onto
	 * the new page.
	 */
	private PrinterMatrix printer;
	/**
	 * Running sum of item net totals across all pages. imprimirSubTotal prints it, and it is
	 * zeroed only when imprimir starts.
	 */
	private double subTotal;
	
	public ImprimirVendaBalcaoFx(FatDoctoC fatDoctoC) {
		this.fatDoctoC = fatDoctoC;
		this.printer = new PrinterMatrix();
		subTotal = 0;

	}

	/**
	 * Prints the whole document. Each page is passed to show and then toPrinter with the given
	 * port before the next page begins.
	 */
	public void imprimir(String porta) {

		// Imprime Cupom
		printer.setOutSize(33, 80);
		
		// The header must come first because item rows are numbered from row 13, just below its
		// column titles on row 12.
		imprimirCabecalho();
		// Zeroed here so a second call on the same instance does not add the items on top of the
		// previous run's total.
		subTotal = 0;
		int item = 0;
		// A null item list is treated as empty, so only the header and footer are printed. item
		// counts the lines on the current page, from 1 to 10.
		for (int i = 0; i < (ObjectUtils.defaultIfNull(fatDoctoC.getItems(),new ArrayList<FatDoctoI>())).size(); i++) {
				FatDoctoI fatDoctoI = fatDoctoC.getItems().get(i);
				item++;
				// The subtotal is not reset per page, so it keeps accumulating. With 25 items,
				// page 1 shows the sum of items 1-10 and page 2 the sum of items 1-20, and page 3
				// holds items 21-25 plus the footer.
				subTotal += fatDoctoI.getValorTotalLiquido().doubleValue();
				// Writes the running total and the item value to standard output on every item.
				System.out.println("subtoal:"+subTotal+" ..... "+fatDoctoI.getValorTotalLiquido());
				imprimirItem(fatDoctoI, item);
				// a cada 10 itens fecha a pagina com subtotal e abre uma nova
				if (item>=10){
				   System.out.println("i:"+i+"  fatDoctoI.getRowCount():"+fatDoctoC.getItems().size());
				   // A page break happens only when another item follows. A document with exactly
				   // 10 items therefore fits on one page and gets the footer there, with no
				   // subtotal page.
				   if (i+1<fatDoctoC.getItems().size()){
					  imprimirSubTotal();
					  printer.show();
					  printer.toPrinter(porta);
					  // A new matrix starts blank and must have its size set again before the
					  // header is redrawn on it.
					  printer = new PrinterMatrix();
					  printer.setOutSize(33, 80);
					  imprimirCabecalho();
					  item=0;
				   }
				}
		}
		// The footer is written once, after the loop, so it lands only on the last page.
		imprimirRodape();

		printer.show();
		printer.toPrinter(porta);

	}
	
	/**
	 * Fills rows 1-12 with the document identification, the customer, the payment condition, the
	 * salesperson and the item column titles.
	 */
	private void imprimirCabecalho(){
		printer.printTextLinCol(1, 1,
				Epson.getDefaulSettings() + "-------------------------------------------------------------------------------");
		// The controle is zero-padded to 10 digits and the emission date is formatted as
		// day/month/four-digit year. The document number is the series code, a dash and the number
		// padded to 6 digits, so series 1 with number 42 prints as 1-000042.
		printer.printTextLinCol(
				2,
				1,
				"  "
						+ Epson.getNegrito(printer.centralizar(19,fatDoctoC.getFatTransacao().getDescricao().trim()))
						+ " Controle: " 
						+ printer.alinharAEsquerda(10, String.format("%010d", fatDoctoC.getControle()))
						+ " Emissao: "
						+ printer.alinharAEsquerda(8, String.format("%1$te/%1$tm/%1$tY", fatDoctoC.getEmissao()))
						+ " No: "
						+ Epson.getNegrito(printer.alinharAEsquerda(10, fatDoctoC.getSerie().getCodigo() + "-" + String.format("%06d", fatDoctoC.getNumeroDocto()))));
		printer.printTextLinCol(3, 1,
				"-------------------------------------------------------------------------------");
		printer.printTextLinCol(4, 1,
				"  Nome/Razao Social: "
						+ Epson.getNegrito(printer.alinharAEsquerda(50,String.format("%05d", fatDoctoC.getCadCadastro().getId()) + " " + fatDoctoC.getNome())));
		printer.printTextLinCol(
				5,
				1,
				"  Endereco.........: "
						+ printer.alinharAEsquerda(56,fatDoctoC.getCadCadastro().getEndereco())
						);
		printer.printTextLinCol(
				6,
				1,
				"  Cidade...........: "
						+ printer.alinharAEsquerda(24,fatDoctoC.getCadCadastro().getCadMun().getMunicipio())
						+ "     Fone: "
						+ printer.alinharAEsquerda(21,StringUtils.defaultString(fatDoctoC.getCadCadastro().getTelefone1()))
    					);
		// Prints the CPF when getPessoa equals "fisica" ignoring case, and the inscricao federal
		// for any other value, null included.
		printer.printTextLinCol(
				7,
				1,
				"  CNPJ/CPF.........: "
						+ printer.alinharAEsquerda(20,StringUtils.equalsIgnoreCase(fatDoctoC.getCadCadastro().getPessoa(),"fisica") ? fatDoctoC.getCadCadastro().getCpf() : fatDoctoC.getCadCadastro().getInscricaoFederal())
						);
		printer.printTextLinCol(
				8,
				1,
				"  Condicao Pgto....: "
						+ printer.alinharAEsquerda(50,String.format("%03d", fatDoctoC.getFatCondPg().getId()) + " " + fatDoctoC.getFatCondPg().getDescricao()));
		// Try.ofFailable turns any failure while reading the salesperson's name, such as a missing
		// getCadVendedor, into an empty string. The id still prints padded to 5 digits.
		printer.printTextLinCol(
				9,
				1,
				"  Vend./Atendente..: "
						+ printer.alinharAEsquerda(56,String.format("%05d", fatDoctoC.getCadastroVendedorId()) + " " + Try.ofFailable(() -> fatDoctoC.getCadVendedor().getRazaoSocial()).orElse("")));
		printer.printTextLinCol(
				10,
				1,
				"------------------------------------ PRODUTOS ---------------------------------");
		// Rows 11 and 12 put Epson.getCondensado before each column. This matches the sequence
		// imprimirItem emits, so the titles and the item values line up.
		printer.printTextLinCol(
				11,
				1,
				Epson.getCondensado()+"     "+Epson.getCondensado()
                +" "+printer.alinharAEsquerda(5, "Cod.")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(10, "Marca")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(51, "Descricao                                          ")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(3, "Und")
                +Epson.getCondensado()+" "+printer.alinharADireita(14, "Quantidade")
                +Epson.getCondensado()+" "+ printer.alinharADireita(15, "Prec.Unit")
                +Epson.getCondensado()+" "+printer.alinharADireita(18, "Total")
                );
		printer.printTextLinCol(
				12,
				1,
				Epson.getCondensado()+"     "+Epson.getCondensado()
				+" "+printer.alinharAEsquerda(5, "=====")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(10, "==========")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(51, "===================================================")
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(3, "===")
                +Epson.getCondensado()+" "+printer.alinharADireita(14, "================")
                +Epson.getCondensado()+" "+ printer.alinharADireita(15, "================")
                +Epson.getCondensado()+" "+printer.alinharADireita(18, "=================")
                );
		
	}
	
	/**
	 * linha is the 1-based position on the current page, so the item goes on row 12 + linha. With
	 * at most 10 items per page that is rows 13-22, ending just above the observations row 23.
	 */
	private void imprimirItem(FatDoctoI item,int linha){
		
		printer.printTextLinCol(12 + linha, 1,
				Epson.getCondensado()+"     "+Epson.getCondensado()
				+" "+ printer.alinharAEsquerda(5, String.format("%05d", item.getProduto().getId()))
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(10, item.getProduto().getFatMarca().getDescricao())
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(51, item.getProduto().getDescricao())
                +Epson.getCondensado()+" "+ printer.alinharAEsquerda(3, item.getProduto().getCadUnidade1().getDescricao())
                +Epson.getCondensado()+" "+printer.alinharADireita(14, String.format("%16.2f", item.getQtde()))
                +Epson.getCondensado()+" "+ printer.alinharADireita(15, String.format("%16.2f", item.getValorUnitarioLiquido()))
                +Epson.getCondensado()+" "+printer.alinharADireita(18, String.format("%16.2f", item.getValorTotalLiquido()))
                );
	}
	
	private void imprimirRodape(){
		
    	// Six fixed slots default to a blank date mask and "0,00", so the installment grid always
    	// prints six cells even when there are fewer installments.
    	String[] parcelasVcto = { "  /  /    ", "  /  /    ", "  /  /    ",
				"  /  /    ", "  /  /    ", "  /  /    " };
		String[] parcelasValor = { "0,00", "0,00", "0,00", "0,00", "0,00",
				"0,00" };
		// Copies the due date and balance of up to six installments in list order. Any beyond the
		// sixth are not shown, because the loop breaks once i reaches the array length.
		for (int i=0;i<ObjectUtils.defaultIfNull(fatDoctoC.getFinancRps(), new ArrayList<FinancRp>()).size();i++){
			FinancRp rp = fatDoctoC.getFinancRps().get(i);
			
			if (i >= parcelasVcto.length)
				break;
			
			parcelasVcto[i] = String.format("%1$te/%1$tm/%1$tY",rp.getVcto());
			parcelasValor[i] = String.format("%8.2f",rp.getValorSaldo());

		}

		// A null dadosadicionais prints as empty text after the OBS label.
		printer.printTextLinCol(
				23,
				1,
				" OBS "
						+ printer.alinharAEsquerda(100,StringUtils.rightPad(StringUtils.defaultString(fatDoctoC.getDadosadicionais()),99).trim()
								));
		printer.printTextLinCol(
				24,
				1,
				Epson.getDefaulSettings() + "===============================================================================");

		if (fatDoctoC.getFinancRps().size() >= 0) {
			FinancRp financRp1 = fatDoctoC.getFinancRps().isEmpty() ? null : fatDoctoC.getFinancRps().get(0);
			// Rows 25-27 form a grid: slots 0-2 go in the left column and slots 3-5 in the right
			// column. So the first installment sits on row 25 next to the fourth, and the totals
			// run down the right side after the bar.
			printer.printTextLinCol(
					25,
					1,
					" "
							+ printer.alinharAEsquerda(10,
									parcelasVcto[0]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[0]
									)
							+

							" "
							+ printer.alinharADireita(10,
									parcelasVcto[3]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[3]
									)
							+

							"|TOTAL LIQ. DOS PRODUTOS: "
							+ printer.alinharADireita(13,String.format("%12.2f",fatDoctoC.getTotalliquidoprodutos()))// R$
			);

			printer.printTextLinCol(
					26,
					1,
					" "
							+ printer.alinharAEsquerda(10,
									parcelasVcto[1]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[1]
									)
							+

							" "
							+ printer.alinharADireita(10,
									parcelasVcto[4]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[4]
									)
							+

							"|(-) DESCONTO...........: "
							+ printer.alinharADireita(13,String.format("%12.2f",fatDoctoC.getDescontodoctoValor()))
			);

			printer.printTextLinCol(
					27,
					1,
					" "
							+ printer.alinharAEsquerda(10,
									parcelasVcto[2]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[2]
									)
							+

							" "
							+ printer.alinharADireita(10,
									parcelasVcto[5]
									)
							+ " "
							+ printer.alinharADireita(8,
									parcelasValor[5]
									)
							+

							"|(=) TOTAL LIQUIDO......: "
							+ printer.alinharADireita(13,String.format("%12.2f",fatDoctoC.getValortotalDocto())) // R$
			);
			printer.printTextLinCol(
					28,
					1,
					"========================================|======================================");
			printer.printTextLinCol(
					29,
					1,
					printer.alinharAEsquerda(36,"DOCUMENTO SEM VALOR FISCAL")+
					printer.alinharAEsquerda(37," "));

			// The customer's corporate name is trimmed and cut to at most 35 characters, then
			// centered in 37 columns next to the warranty notice. For example, a 40-character name
			// keeps its first 35 characters.
			printer.printTextLinCol(
					30,
					1,
					printer.alinharAEsquerda(36,"DOCUMENTO SEM EFEITO PARA GARANTIA")
                    +
							Epson.alinharCentro((fatDoctoC.getCadCadastro().getRazaoSocial().trim().length()>35) ? fatDoctoC.getCadCadastro().getRazaoSocial().trim().substring(0,35).trim() : fatDoctoC.getCadCadastro().getRazaoSocial().trim(), 37, " ")
							);

		}
	}
	
	/**
	 * Takes the footer rows 24-30 on intermediate pages. It draws the same rules as the footer but
	 * shows only the running subTotal, and it writes a space on rows 29 and 30.
	 */
	private void imprimirSubTotal(){
		printer.printTextLinCol(
				24,
				1,
				Epson.getDefaulSettings() +"===============================================================================");

		printer.printTextLinCol(
				26,
				1,
				"                                         (=) SUBTOTAL...........: "
						+ printer.alinharADireita(13,String.format("%12.2f",subTotal)) // R$
		);
		printer.printTextLinCol(
				28,
				1,
				"===============================================================================");
		printer.printTextLinCol(
				29,
				1," ");
		printer.printTextLinCol(
				30,
				1," ");

	}

}
