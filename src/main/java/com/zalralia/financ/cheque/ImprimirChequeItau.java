package com.zalralia.financ.cheque;

import br.com.adilson.util.PrinterMatrix;

import com.infokaw.jkx.util.Epson;
import com.infokaw.udf.Extenso;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ImprimirChequeItau implements ImprimirCheque {

	private String nominal;
	private String cidade;
	private BigDecimal valor;
	private Extenso extenso;
	private Date emissao;
	private Date bomPara;
	private PrinterMatrix printer;
	
	public ImprimirChequeItau(BigDecimal valor) {
		this.valor = valor;
		// The printed figures and words come from extenso, so calling setValor afterwards without
		// setExtenso leaves the printed amount unchanged.
		this.extenso = new Extenso(this.valor);
		this.printer = new PrinterMatrix();
	}

	public void Imprimir() {
		this.printer.setOutSize(18, 80);
		
		printer.printTextLinCol(1, 50, "**"+Epson.getNegrito(extenso.DecimalFormat())+"**");
		printer.printTextLinCol(3, 10, Epson.alinharEsquerda(extenso.toString().toUpperCase(), 56, "*").substring(0, 56));
		printer.printTextLinCol(5,  3, Epson.alinharEsquerda(extenso.toString().toUpperCase(),110, "*").substring(56) );

		printer.printTextLinCol(7,  4, Epson.alinharEsquerda(this.nominal.toUpperCase(),52,"*"));

		// emissao's toString must give year-month-day separated by hyphens, as java.sql.Date does.
		// The month is reduced by one because Calendar months start at 0.
		String[] sEmissao = emissao.toString().split("-");
		Calendar dEmissao = Calendar.getInstance();
		dEmissao.set(Integer.parseInt(sEmissao[0]), (Integer.parseInt(sEmissao[1])-1), Integer.parseInt(sEmissao[2]));
		printer.printTextLinCol(9, 27, Epson.alinharDireita(cidade.toUpperCase(), 10," "));
		printer.printTextLinCol(9, 43, String.format("%02d", dEmissao.get(Calendar.DAY_OF_MONTH)));
		printer.printTextLinCol(9, 45, printer.centralizar(9, infokaw.removeAcentosNormalizer(dEmissao.getDisplayName(Calendar.MONTH,Calendar.LONG, new Locale("pt","BR"))).toUpperCase()));
		printer.printTextLinCol(9, 64, String.format("%04d", dEmissao.get(Calendar.YEAR)));
		printer.show();
		String os = System.getProperty("os.name");
		// Only system names starting with Linux use /dev/lp0; any other system, macOS included, is
		// sent to LPT1.
		if(os.startsWith("Linux")){
			printer.toPrinter("/dev/lp0");
		}else{
			printer.toPrinter("LPT1");
		}
	}
	
	/**
	 * Uses the same layout as Imprimir(), but the payee is padded with spaces rather than
	 * asterisks and the port comes from the caller.
	 */
	public void Imprimir(String porta) {
		this.printer.setOutSize(18, 80);
		
		printer.printTextLinCol(1, 50, "**"+Epson.getNegrito(extenso.DecimalFormat())+"**");
		printer.printTextLinCol(3, 10, Epson.alinharEsquerda(extenso.toString().toUpperCase(), 56, "*").substring(0, 56));
		printer.printTextLinCol(5,  3, Epson.alinharEsquerda(extenso.toString().toUpperCase(),110, "*").substring(56) );

		printer.printTextLinCol(7,  4, Epson.alinharEsquerda(this.nominal.toUpperCase(),52," "));

		String[] sEmissao = emissao.toString().split("-");
		Calendar dEmissao = Calendar.getInstance();
		dEmissao.set(Integer.parseInt(sEmissao[0]), (Integer.parseInt(sEmissao[1])-1), Integer.parseInt(sEmissao[2]));
		printer.printTextLinCol(9, 27, Epson.alinharDireita(cidade.toUpperCase(), 10," "));
		printer.printTextLinCol(9, 43, String.format("%02d", dEmissao.get(Calendar.DAY_OF_MONTH)));
		printer.printTextLinCol(9, 45, printer.centralizar(9, infokaw.removeAcentosNormalizer(dEmissao.getDisplayName(Calendar.MONTH,Calendar.LONG, new Locale("pt","BR"))).toUpperCase()));
		printer.printTextLinCol(9, 64, String.format("%04d", dEmissao.get(Calendar.YEAR)));
		printer.show();
		printer.toPrinter(porta);
	}

	@Override
	public void setExtenso(Extenso extenso) {
		this.extenso = extenso;
	}

	@Override
	public void setNominal(String nominal) {
		this.nominal = nominal;
	}

	@Override
	public void setEmissao(Date emissao) {
		this.emissao = emissao;
	}

	@Override
	public void setBomPara(Date bomPara) {
		this.bomPara = bomPara;	
	}

	@Override
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	@Override
	public void setCidade(String cidade) {
		this.cidade = cidade;
	}


}
