/*
 * One row read from a bank's boleto return file, held as a bean with JavaFX boolean flags for
 * selection, blocking and zeroing. It keeps one record type per supported bank, and
 * bancoSelecionado decides which one the getters read. Each getValX or getDataX method switches on
 * that bank, pulls the matching amount or date from that bank's record and returns it as text. For
 * a bank not handled in a switch, the method returns an empty string. The record that matches
 * bancoSelecionado must be set before any getter is called, since the other records are not
 * checked.
 */
package com.zalralia.financ.boleto;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.fat.lcto.view.controller.dfe.FatOperationUtils;
import com.zalralia.financ.boleto.retorno.sicoob.DetalheLoteSegmentoT;
import com.zalralia.financ.boleto.retorno.sicredi.TransacaoDeTitulo;

import java.text.SimpleDateFormat;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.jrimum.bopepo.BancosSuportados;
import org.jrimum.utilix.text.DateFormat;

@AllArgsConstructor
@Data
public class LerRetorno {

	/**
	 * Defaults to BANCOOB, so an instance built with the no-arg constructor reads
	 * detalheLoteSegmentoT until the bank is changed.
	 */
	BancosSuportados bancoSelecionado = BancosSuportados.BANCOOB; 

	/**
	 * The flags are observable JavaFX properties, so table cells or checkboxes can bind to them
	 * directly.
	 */
	@Transient
	@Getter @Setter
	private BooleanProperty selected = new SimpleBooleanProperty(false);
	
	
	@Getter @Setter
	private BooleanProperty blocked = new SimpleBooleanProperty(false);
	
	@Getter @Setter
	private BooleanProperty zerado = new SimpleBooleanProperty(false);

	/**
	 * BANCOOB amounts go through FatOperationUtils.getFormatedInteger. The other banks return the
	 * record value's own toString.
	 */
	public String getValTitulo() {
		switch(this.bancoSelecionado) {
			case BANCOOB:
				return FatOperationUtils.getFormatedInteger(this.detalheLoteSegmentoT.getValorNominalTitulo());
			case BANCO_SICREDI:
				return this.transacaoDeTitulo.getValorTitulo().toString();
			case BANCO_DO_BRASIL:
				return this.transacaoDeTituloBB.getValorTitulo().toString();
			case BANCO_ITAU:
				return this.transacaoDeTituloItau.getValorTitulo().toString();
			
		}
		return ""; 
	}

	public String getValPago() {
		switch(this.bancoSelecionado) {
			case BANCOOB:
				// The paid amount and the later BANCOOB amounts come from the U segment linked to
				// the T segment, so getSegmentoU() must be populated.
				return FatOperationUtils.getFormatedInteger(this.detalheLoteSegmentoT.getSegmentoU().getValorLiquidoCreditado());
			case BANCO_SICREDI:
				return this.transacaoDeTitulo.getValorPago().toString();
				case BANCO_DO_BRASIL:
					return this.transacaoDeTituloBB.getValorRecebido().toString();
			case BANCO_ITAU:
				return this.transacaoDeTituloItau.getValorPago().toString();			
		}
		return ""; 
	}

	public String getValDesconto() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			return FatOperationUtils.getFormatedInteger(this.detalheLoteSegmentoT.getSegmentoU().getValorDesconto());
		case BANCO_SICREDI:
			return this.transacaoDeTitulo.getValorDesconto().toString();
		case BANCO_DO_BRASIL:
			return this.transacaoDeTituloBB.getDescontoConcedido().toString();
			case BANCO_ITAU:
				return this.transacaoDeTituloItau.getValorDesconto().toString();			
		}
		return ""; 		}

	public String getValJuros() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			return FatOperationUtils.getFormatedInteger(this.detalheLoteSegmentoT.getSegmentoU().getJurosMultaEncargos());
		case BANCO_SICREDI:
			// Sicredi and Itau report interest and fine separately, so they are added before
			// formatting. Banco do Brasil returns only its interest field.
			return this.transacaoDeTitulo.getValorJurosMora().add(this.transacaoDeTitulo.getValorMulta()).toString();
		case BANCO_DO_BRASIL:
			return this.transacaoDeTituloBB.getJurosDeMora().toString();
			case BANCO_ITAU:
				return this.transacaoDeTituloItau.getValorJurosMora().add(this.transacaoDeTituloItau.getValorMulta()).toString();			
		}
		return "";
	}

	public String getValOutros() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			return FatOperationUtils.getFormatedInteger(this.detalheLoteSegmentoT.getSegmentoU().getValorOutrasDespesas());
		case BANCO_SICREDI:
			return this.transacaoDeTitulo.getValorDespesaCobranca().toString();
			case BANCO_DO_BRASIL:
				// For Banco do Brasil, "others" is the sum of the bank fee and other expenses. The
				// other banks return a single expense field.
				return this.transacaoDeTituloBB.getValorTarifa().add(this.transacaoDeTituloBB.getOutrasDespesas()).toString();
			case BANCO_ITAU:
				return this.transacaoDeTituloItau.getValorDespesaCobranca().toString();			
		}
		return ""; 
	}

	public String getDataPgto() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			// BANCOOB and Sicredi dates use the instance's dd/MM/yy formatter, giving two digits
			// each for day, month and year. Banco do Brasil and Itau use the library's DDMMYY_B
			// format.
			return simpleDateFormat.format(this.detalheLoteSegmentoT.getSegmentoU().getDataOcorrenciaPagamento());
		case BANCO_SICREDI:
			return simpleDateFormat.format(this.transacaoDeTitulo.getDataOcorrencia());
		case BANCO_DO_BRASIL:
			return DateFormat.DDMMYY_B.format(this.transacaoDeTituloBB.getDataLiquidacao());
			case BANCO_ITAU:
				return DateFormat.DDMMYY_B.format(this.transacaoDeTituloItau.getDataOcorrencia());
			
		}
		return "";
	}

	public String getDataVcto() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			return simpleDateFormat.format(this.detalheLoteSegmentoT.getDataVencimentoTitulo()); 
		case BANCO_SICREDI:
			return simpleDateFormat.format(this.transacaoDeTitulo.getDataDeVencimento());			
		case BANCO_DO_BRASIL:
			return DateFormat.DDMMYY_B.format(this.transacaoDeTituloBB.getDataVencimento());
		case BANCO_ITAU:
			// a missing due date yields an empty string instead of an error
			return Try.ofFailable(
					() -> DateFormat.DDMMYY_B.format(this.transacaoDeTituloItau.getDataDeVencimento())).orElse("");
			
		}
		return "";
	}

	/**
	 * The credit date follows the same per-bank formatter split as the payment and due dates.
	 */
	public String getDataCredito() {
		switch(this.bancoSelecionado) {
		case BANCOOB:
			return simpleDateFormat.format(this.detalheLoteSegmentoT.getSegmentoU().getDataEfetivacaoCredito()); 
		case BANCO_SICREDI:
			return simpleDateFormat.format(this.transacaoDeTitulo.getDataCredito());
		case BANCO_DO_BRASIL:
			return DateFormat.DDMMYY_B.format(this.transacaoDeTituloBB.getDataCredito());
		case BANCO_ITAU:
			return DateFormat.DDMMYY_B.format(this.transacaoDeTituloItau.getDataCredito());
		}

		return "";
	}

	/**
	 * Leaves every record and financRp null, while the field initializers still set the bank and
	 * the three flags.
	 */
	public LerRetorno() {
	}


	private FinancRp financRp;
	
	private String nomeSacadorAvalista;
	
	private DetalheLoteSegmentoT detalheLoteSegmentoT;
	
	private TransacaoDeTitulo transacaoDeTitulo;

	/**
	 * This is fully qualified because its simple name clashes with the imported Sicredi
	 * TransacaoDeTitulo. The Itau field below does the same.
	 */
	private com.zalralia.financ.boleto.retorno.bb.cnab400.TransacaoDeTitulo transacaoDeTituloBB; 
	
	private com.zalralia.financ.boleto.retorno.itau.TransacaoDeTitulo transacaoDeTituloItau; 

	/**
	 * Each instance has its own SimpleDateFormat, so rows never share one formatter object.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
}
