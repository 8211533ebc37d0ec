/*
 * Handles the save button of a settlement form. It first rejects a positive pending balance. Then,
 * for each launch row in financ_rp_lctobaixa, it splits that row's net, interest, expense,
 * discount and return amounts across every selection row marked darbaixa, posting one
 * financ_rp_baixas row per title and one financ_cc_movto account movement per launch row. After
 * checking the cheque-type launch rows against the post-dated cheque total, it saves the movement,
 * launch and settlement datasets, optionally links settled cheques, and runs INSERT ... SELECT
 * statements that build financ_cc_movcl classification rows for the last movement. It then closes
 * the dialog, optionally prints a cheque and a JasperReports receipt, refreshes the selection and
 * calls the inherited save action; an exception reaching the outer handlers cancels the launch
 * dataset, shows the message and closes the dialog.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.cheque.ImprimirChequeBancoBrasil;
import com.zalralia.financ.cheque.ImprimirChequeBradesco;
import com.zalralia.financ.cheque.ImprimirChequeItau;
import com.zalralia.financ.cheque.ImprimirChequeSicredi;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.form.view.FormDialogViewRel;
import com.zalralia.form.view.controller.ActionNavToolBarSave;
import com.zalralia.nfe.XmlUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporter;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.export.JRPrintServiceExporterParameter;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Save action bound to an RPBaixaSwix form. It reads and writes the datasets that the form exposes
 * through find(...) and the selection dataset from getQdsSelecao().
 */
public class ActionNavToolBarSaveRpLctoBaixa extends ActionNavToolBarSave  {
	private static final long serialVersionUID = 1L;
	/**
	 * Printer matched by name for the receipt. It is reset to null before each lookup, so it only
	 * holds a value found during the current save.
	 */
	private PrintService serviceFound;
	/**
	 * Every print service returned by the last lookup, scanned in order for the configured receipt
	 * printer.
	 */
	private PrintService[] services;

	/**
	 * Kept with its concrete type so the action can reach the form's selection dataset,
	 * directives, account, bank and city getters; the same object is also handed to the parent.
	 */
	RPBaixaSwix swix;

	/**
	 * Passes the form to ActionNavToolBarSave and keeps its own typed reference for the settlement
	 * logic.
	 */
	public ActionNavToolBarSaveRpLctoBaixa(RPBaixaSwix swix) {
		super(swix);
		this.swix = swix;
	}

	/**
	 * Runs the whole save in one pass. Each step relies on the dataset cursors the previous step
	 * left behind, so reordering steps changes which launch row, selection row or movement row a
	 * later read sees.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		try{

			// Both sides are compared at 2 places, HALF_UP. For example, a remainder of 0.004
			// becomes 0.00 and passes, while 0.005 becomes 0.01 and is rejected. The launch edit
			// is cancelled here, and the DataSetException handler below cancels it again before it
			// shows the message.
			if ( ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("aggTotalRestante").setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO)==1){

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().cancel();
				throw new DataSetException(-1, "A T E N Ç Ã O !\n\nVALORES NÃO CONFEREM\n\nVERIFIQUE ...\n\nVALOR SD.PENDENTE NÃO PODE FICAR POSITIVO. REPITA A OPERAÇÃO...");

			}


			BigDecimal valorPago = ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago");
			BigDecimal valorLiq =  ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorliquido").setScale(2, BigDecimal.ROUND_HALF_UP);
			// Read once, from the launch row that is current before the loop. The percentage rules
			// below divide by this same value for every launch row, and a zero here makes those
			// divisions throw ArithmeticException.
			BigDecimal totalPgoLancamento = ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("totalDebitoSelected");
			BigDecimal agreg_valorbaixar = swix.getQdsSelecao().getBigDecimal("aggvalor_total_baixar");

			BigDecimal vlCheque = ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("aggTotalLancado");

			// A second view over the selection that is moved in step with the selection cursor at
			// each title, so both point at the same row index.
			DataSetView dataSetViewUltimoReg = swix.getQdsSelecao().cloneDataSetView();

			long controleCCMovto = 0;
			BigDecimal totalEditado	=	((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("aggTotalLancado");
			// Picks the split rule for every title. With exactly one launch row, each title takes
			// the smaller of its own figure and what is left of the launch. Otherwise, each title
			// gets a proportional share.
			boolean lUltimoReg=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getRowCount()==1;
			// Declared outside the loops, so after both loops these hold the figures of the last
			// title processed. The optional financ_cc_movcl inserts at the end are gated on flags
			// that record whether any title of the last launch row carried each figure.
			BigDecimal xValor = new BigDecimal("0.000");
			BigDecimal xJuros = new BigDecimal("0.000");
			BigDecimal xDescontos = new BigDecimal("0.000");
			BigDecimal xDespAces = new BigDecimal("0.000");
			BigDecimal xDdevolucao = new BigDecimal("0.000");
			boolean temJuros = false, temDespAces = false, temDevolucao = false, temDescontos = false;

			BigDecimal xRateio = new BigDecimal("0.000");

			BigDecimal vlTitulo =new BigDecimal("0.000");
			BigDecimal vlTituloSaldoNominal =new BigDecimal("0.000");
			BigDecimal vlTituloJuros =new BigDecimal("0.000");
			BigDecimal vlTituloDespesa =new BigDecimal("0.000");
			BigDecimal vlTituloDesconto =new BigDecimal("0.000");
			BigDecimal vlTituloDevolucao =new BigDecimal("0.000");
			BigDecimal vlTituloTotal =new BigDecimal("0.000");
			BigDecimal total_vlCHPD = new BigDecimal("0.000");
			// Aggregate of the post-dated cheque rows. After the loop it must equal, at 2 places,
			// the sum of valorpago over the cheque-type launch rows.
			BigDecimal aggTotalCHPD = ((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getBigDecimal("aggtotalcheques");


			int ccBancoCodigo=0;
			String ccAgenciaCodigo="";

			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().postAllDataSets();
			// One pass per launch row. goToRow makes it the current row, so every launch field
			// read inside the loop, and the emissao, docto and lcto written to the new rows, come
			// from row l.
			for (int l=0; l < ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getRowCount();l++){
				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().goToRow(l);

				// Running remainders of this launch row. Each title subtracts its rounded share,
				// and whatever is left is added to the last selected title.
				BigDecimal vlLancado=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorliquido");
				BigDecimal vlLancadoJuros=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorjuros");
				BigDecimal vlLancadoDespesa=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordespesa");
				BigDecimal vlLancadoDesconto=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordesconto");
				BigDecimal vlLancadoDevolucao=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordevolucao");
				temJuros = temDespAces = temDevolucao = temDescontos = false;



				// A launch row whose tiporp starts with "3" adds its valorpago to total_vlCHPD,
				// so every such row counts in the check after the loop. An empty tiporp makes
				// substring throw, and the generic handler catches it.
				if(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("tiporp").substring(0,1).equals("3")){

					total_vlCHPD=	total_vlCHPD.add(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago"));


				}

				// The selection cursor is saved here and restored after the title loop, so the
				// filial and cadastro ids copied into the movement come from the row that was
				// current before the loops.
				int posicaoSelecao = swix.getQdsSelecao().getRow();

				// First pass counts the marked rows. The second pass compares its own running
				// count against this total to recognise the last marked title, which absorbs the
				// rounding remainders.
				int selecionanados=0;
				for (int i = 0; i < swix.getQdsSelecao().getRowCount(); i++) {
					swix.getQdsSelecao().goToRow(i);
					if (swix.getQdsSelecao().getBoolean("darbaixa")) {
						selecionanados++;
					}
				}
				int i_darBaixa=0;
				for (int i = 0; i < swix.getQdsSelecao().getRowCount(); i++) {
					swix.getQdsSelecao().goToRow(i);
					dataSetViewUltimoReg.goToRow(i);
					if (swix.getQdsSelecao().getBoolean("darbaixa")){
						i_darBaixa++;
						// saldo_titulo is the base for the proportional and percentage rules.
						// valor_saldo is only used by the single-launch minimum rule.
						vlTitulo = swix.getQdsSelecao().getBigDecimal("saldo_titulo");
						vlTituloSaldoNominal = swix.getQdsSelecao().getBigDecimal("valor_saldo");
						vlTituloJuros = swix.getQdsSelecao().getBigDecimal("valor_jurosmora");
						vlTituloDespesa = swix.getQdsSelecao().getBigDecimal("valor_acrescimo");
						vlTituloDesconto = swix.getQdsSelecao().getBigDecimal("valor_desconto");

						if (lUltimoReg){
							// Amounts are compared as doubles of their value in hundredths; on a
							// tie the launch remainder is taken. Example with one launch of 100.00
							// and titles of 60.00 and 80.00: the first takes 60.00, leaving 40.00;
							// the second takes min(80.00, 40.00) = 40.00, leaving 0.00.
							xValor = vlTituloSaldoNominal.movePointRight(2).doubleValue() < vlLancado.movePointRight(2).doubleValue() ? vlTituloSaldoNominal : vlLancado ;
							xJuros = vlTituloJuros.movePointRight(2).doubleValue() < vlLancadoJuros.movePointRight(2).doubleValue() ? vlTituloJuros : vlLancadoJuros ;
							xDescontos = vlTituloDesconto.movePointRight(2).doubleValue() < vlLancadoDesconto.movePointRight(2).doubleValue() ? vlTituloDesconto : vlLancadoDesconto ;
							xDespAces = vlTituloDespesa.movePointRight(2).doubleValue() < vlLancadoDespesa.movePointRight(2).doubleValue() ? vlTituloDespesa : vlLancadoDespesa ;

						}else{


							// Each extra is scaled by saldo_titulo / valorpago. The divide keeps
							// the product's scale, and the result is then set to 3 places.
							// Example: interest 10.00, balance 200.00, valorpago 400.00 gives
							// 2000.0000 / 400.00 = 5.0000, then 5.000. A zero valorpago throws
							// here.
							xJuros =  (swix.getQdsSelecao().getBigDecimal("valor_jurosmora").multiply(swix.getQdsSelecao().getBigDecimal("saldo_titulo")).divide(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago"),BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN));
							xDescontos = (swix.getQdsSelecao().getBigDecimal("valor_desconto").multiply(swix.getQdsSelecao().getBigDecimal("saldo_titulo")).divide(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago"),BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN));
							xDespAces = (swix.getQdsSelecao().getBigDecimal("valor_acrescimo").multiply(swix.getQdsSelecao().getBigDecimal("saldo_titulo")).divide(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago"),BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN));


							// When this comparison holds, the title's value is its balance with
							// interest and expenses taken out and discounts put back. For example,
							// 200.00 - 5.000 - 2.000 + 3.000 = 196.000.
							if (l==swix.getQdsSelecao().getRowCount()){
								xValor = swix.getQdsSelecao().getBigDecimal("saldo_titulo").subtract(xJuros).subtract(xDespAces).add(xDescontos).setScale(3, BigDecimal.ROUND_HALF_DOWN);
							}else{
								System.out.println(swix.getQdsSelecao().getBigDecimal("saldo_titulo")+"\n"+((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorbruto"));
								// Share of valorbruto in proportion to the title balance over
								// aggTotalLancado, divided to 5 places and then kept at 3.
								// Example: balance 200.00, valorbruto 300.00 and aggTotalLancado
								// 600.00 give 60000.0000 / 600.00 = 100.00000, then 100.000.
								BigDecimal	decimal =	swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorbruto"));
								BigDecimal bigDecimal=((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("aggTotalLancado");

								swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorbruto"));
								((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorbruto");
								xValor = decimal.divide(bigDecimal,5,BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN);



							}

						}

						// A positive launch discount overrides the share above. The discount is
						// first turned into a percentage of totalDebitoSelected, then applied to
						// the title balance. The ratio keeps 16 significant digits.
						// Example: 20.00 / 400.00 = 0.05, which is 5.000%, so a balance of 200.00
						// gets 10.000. Likewise 10.00 / 300.00 gives 3.333%.
						if (vlLancadoDesconto.compareTo(BigDecimal.ZERO)==1){

							xRateio	=	(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordesconto").divide(totalPgoLancamento,MathContext.DECIMAL64).multiply(new BigDecimal(100)).setScale(3, BigDecimal.ROUND_HALF_DOWN));

							xDescontos=swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(xRateio).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_DOWN).setScale(4,BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN);
						}

						// Unlike the discount rule, the ratio keeps only the scale of valorjuros.
						// So 10.00 / 300.00 gives 0.03, which is 3.000% and not 3.333%. A balance
						// of 200.00 then gets 6.00 of interest.
						if (vlLancadoJuros.compareTo(BigDecimal.ZERO)==1){

							xRateio	=	(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorjuros").divide(totalPgoLancamento,BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).setScale(3, BigDecimal.ROUND_HALF_DOWN));

							// Percentage rule for juros, with the ratio kept at the dividend's 2 places
							// and the result kept at 2 places instead of 3.
							xJuros=swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(xRateio).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_DOWN).setScale(4,BigDecimal.ROUND_HALF_DOWN).setScale(2, BigDecimal.ROUND_HALF_DOWN);
						}

						// Same two-place ratio as the interest rule, but the result is kept at 3
						// places. Example: 8.00 / 400.00 = 0.02, which is 2.000%, so a balance of
						// 150.00 gets 3.000.
						if (vlLancadoDespesa.compareTo(BigDecimal.ZERO)==1){

							xRateio	=	(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordespesa").divide(totalPgoLancamento,BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).setScale(3, BigDecimal.ROUND_HALF_DOWN));

							xDespAces=swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(xRateio).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_DOWN).setScale(4,BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN);
						}



						// The return share is always recomputed, even when valordevolucao is zero,
						// in which case it comes out zero. The divisor is still
						// totalPgoLancamento, so a zero there throws here.
						xRateio	= (((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valordevolucao").divide(totalPgoLancamento,BigDecimal.ROUND_HALF_DOWN).multiply(new BigDecimal(100)).setScale(3, BigDecimal.ROUND_HALF_DOWN));
						xDdevolucao=swix.getQdsSelecao().getBigDecimal("saldo_titulo").multiply(xRateio).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_DOWN).setScale(4,BigDecimal.ROUND_HALF_DOWN).setScale(3, BigDecimal.ROUND_HALF_DOWN);

						xRateio = ((xValor.add(xJuros).add(xDespAces)).subtract((xDescontos))).divide(swix.getQdsSelecao().getBigDecimal("saldo_titulo"),BigDecimal.ROUND_HALF_DOWN);

						// Each remainder drops by the share rounded to 2 places and is kept at 2
						// places. Example with three shares of 33.333 from 100.00: 66.67, then
						// 33.34, then 0.01, and that 0.01 is added to the last share, giving
						// 33.343. A negative remainder reduces the last share instead.
						vlLancado= vlLancado.subtract(xValor.setScale(2,BigDecimal.ROUND_HALF_DOWN)).setScale(2,BigDecimal.ROUND_HALF_DOWN);
						vlLancadoJuros=vlLancadoJuros.subtract(xJuros.setScale(2,BigDecimal.ROUND_HALF_DOWN)).setScale(2,BigDecimal.ROUND_HALF_DOWN);
						vlLancadoDespesa= vlLancadoDespesa.subtract(xDespAces.setScale(2,BigDecimal.ROUND_HALF_DOWN)).setScale(2,BigDecimal.ROUND_HALF_DOWN);
						vlLancadoDesconto=vlLancadoDesconto.subtract(xDescontos.setScale(2,BigDecimal.ROUND_HALF_DOWN)).setScale(2,BigDecimal.ROUND_HALF_DOWN);

						System.out.println(vlLancado);

						dataSetViewUltimoReg.getBigDecimal("saldo_titulo").subtract(xValor);
						dataSetViewUltimoReg.getBigDecimal("valor_jurosmora").subtract(xJuros);
						dataSetViewUltimoReg.getBigDecimal("valor_desconto").subtract(xDescontos);
						dataSetViewUltimoReg.getBigDecimal("valor_acrescimo").subtract(xDespAces);

						System.out.println(swix.getQdsSelecao().getRowCount());

						// Only the last marked title takes the remainders, so the shares of one
						// launch row add up to that row's figures at 2 places.
						if (i_darBaixa==selecionanados){
							if (vlLancado.compareTo(BigDecimal.ZERO)!=0){
								xValor = xValor.add(vlLancado);// o ultimo registro recebe a diferenca de arredondamento para compensar
							}
							if (vlLancadoJuros.compareTo(BigDecimal.ZERO)!=0){
								xJuros = xJuros.add(vlLancadoJuros);
							}
							if (vlLancadoDespesa.compareTo(BigDecimal.ZERO)!=0){
								xDespAces = xDespAces.add(vlLancadoDespesa);
							}
							if (vlLancadoDesconto.compareTo(BigDecimal.ZERO)!=0){
								xDescontos = xDescontos.add(vlLancadoDesconto);
							}
						}


						// OR-ed so that one title with a positive figure is enough to run the
						// matching classification insert later.
						temJuros = temJuros || xJuros.compareTo(BigDecimal.ZERO)==1;
						temDespAces = temDespAces || xDespAces.compareTo(BigDecimal.ZERO)==1;
						temDevolucao = temDevolucao || xDdevolucao.compareTo(BigDecimal.ZERO)==1;
						temDescontos = temDescontos || xDescontos.compareTo(BigDecimal.ZERO)==1;
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().insertRow(true);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setLong("id", infokaw.nextVal("financ_rp_baixas_id_seq"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setLong("financ_rp_id", swix.getQdsSelecao().getInt("id"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setDate("datapgto", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_recebido", xValor.add(xJuros).add(xDespAces).subtract(xDescontos).setScale(3, BigDecimal.ROUND_HALF_DOWN));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_juros", xJuros);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_despesasac", xDespAces);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_devolucaom", xDdevolucao);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_descontos", xDescontos);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setBigDecimal("valor_liquido", xValor);
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setString("docto", swix.getQdsSelecao().getString("docto"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setString("historico", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("obs"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setLong(swix.getQdsSelecao().getString("status_reg").equals("G") ? "financ_cc_movto_controle" : "fat_docto_c_controle", swix.getQdsSelecao().getLong("fatura"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setInt("fat_transacao_id", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getInt("fat_transacao_id"));
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setDate("datainclusao", infokaw.DatetoSQLDate());
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setTime("horainclusao", infokaw.DatetoSQLTime());
						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setString("usuarioinclusao", KawSession.getUsuario());

						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().setLong("financ_rp_lctobaixa_lcto", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getLong("lcto"));

						((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS().post();

					}
				}

				// Puts the selection cursor back before the movement copies cad_filial_id and
				// cad_cadastro_id from it.
				swix.getQdsSelecao().goToRow(posicaoSelecao);

				// When the directive reconciles automatically, the movement is marked conciliado
				// and dated today; otherwise data_conciliacao is null.
				boolean conciliado = swix.getDiretiva().isD414ConciliarAutomatico();
				// Each launch row gets its own movement, with a new controle taken from the
				// sequence and also written back into the launch row. Its value is valorpago minus
				// valortroco, so 150.00 paid with 20.00 change gives 130.00. natureza is Credito
				// when directive D412 is "C" and Debito otherwise. After the loop this variable
				// holds the last movement's controle, which all later steps use.
				controleCCMovto = infokaw.nextVal("financ_cc_movto_controle_seq");
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().insertRow(false);
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setLong("controle", controleCCMovto);
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setInt("financ_cc_id", swix.getContaCorrente().getId());

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("documento", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("docto"));
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("nominal", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("nominal"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setInt("cad_filial_id", swix.getQdsSelecao().getInt("cad_filial_id"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setInt("fat_transacao_id", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getInt("fat_transacao_id"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setInt("cad_cadastro_id", swix.getQdsSelecao().getInt("cad_cadastro_id"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setDate("data_emissao", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao"));
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setDate("data_vencimento", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("vcto"));
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setDate("data_referencia", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("historico", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("obs"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("natureza",swix.getDiretiva().getD412Natureza().equals("C") ? "Credito" : "Debito");

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setBigDecimal("valor", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valorpago").subtract(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getBigDecimal("valortroco")));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setBoolean("conciliado", conciliado);

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setDate("data_conciliacao", conciliado ? infokaw.DatetoSQLDate() : null);

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setBoolean("contas_receber_pagar", true);

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setLong("financ_rp_lctobaixa_lcto", ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getLong("lcto"));

				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setDate("datainclusao", infokaw.DatetoSQLDate());
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setTime("horainclusao", infokaw.DatetoSQLTime());
				((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("usuarioinclusao", KawSession.getUsuario());

				((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().setLong("financ_cc_movto_controle",controleCCMovto);

				// For a cheque-type launch row, every post-dated cheque row is pointed at this
				// movement. With several cheque-type launch rows, each later row overwrites the
				// link, so the cheques end up on the last one.
				if (((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getString("tiporp").substring(0, 1).equals("3")){

					for (int i = 0; i < ((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().getRowCount(); i++) {
						((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().goToRow(i);
						// A failure on one cheque row is only printed, and the loop goes on to the
						// next row.
						try {
							((KawDbTable)swix.getSwix().find("financ_rp_chpd")).getCurrentQDS().setLong("financ_cc_movto_controle",controleCCMovto);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

				}
			}

			// Thrown before any saveChanges call in this method. The handler cancels the launch
			// dataset and closes the dialog. The message formats both totals with the pattern
			// #,##0.00, so 1234.5 is shown with two decimals and grouping.
			if(total_vlCHPD.setScale(2,BigDecimal.ROUND_HALF_DOWN).compareTo(aggTotalCHPD.setScale(2,BigDecimal.ROUND_HALF_DOWN))!=0){
				DecimalFormat df = new DecimalFormat("#,##0.00");
				throw new DataSetException(-1, "Total do(s) cheques(s) pre datado nao confere. Verifique !\nTOTAL CHPD:( "+df.format(aggTotalCHPD)+" ) \nTOTAL LANCADO:( "+df.format(total_vlCHPD)+" )  !");
			}

			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().saveChanges(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS());
			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().resetPendingStatus(new DataSet[]{((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS(),((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS(), ((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS()}, false);
			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().saveChanges(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS());
			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().saveChanges(((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS());
			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().saveChanges(((KawDbTable)swix.getSwix().find("financ_rp_baixas")).getCurrentQDS());

			// With directive D419 on, every cheque marked baixado in the form's cheque view is
			// linked to the last movement through a separate column, and that view's dataset is
			// saved on its own.
			if (swix.getDiretiva().isD419BaixaCHPD()) {

				QueryDataSet qdsCHPD = ((KawDbTable)swix.getRpBaixaBCHPDView().getFormSwix().getSwix().find("financ_rp_chpd")).getCurrentQDS();
				for (int i = 0; i < qdsCHPD.getRowCount(); i++) {
					qdsCHPD.goToRow(i);
					if(qdsCHPD.getBoolean("baixado")){
						qdsCHPD.setLong("financ_cc_movto_controle_bxchpd",controleCCMovto);
					}
				}
				((KawDbTable)swix.getRpBaixaBCHPDView().getFormSwix().getSwix().find("financ_rp_chpd")).getCurrentDatabase().saveChanges(qdsCHPD);


			}


			// Five INSERT ... SELECT statements, all keyed on the last movement's controle and
			// dated with the emissao of the launch row the loop left current.
			StringBuilder queryInsert = new StringBuilder();
			StringBuilder queryInsertJuros = new StringBuilder();
			StringBuilder queryInsertDespAces = new StringBuilder();
			StringBuilder queryInsertDevolucao = new StringBuilder();
			StringBuilder queryInsertDescontos = new StringBuilder();

			// The statement runs on the launch dataset's JDBC connection and is closed in the
			// finally block, whether or not an insert fails.
			Statement st = ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentDatabase().getJdbcConnection().createStatement();
			try {


			// Base classification. It sums financ_rp_cl.valor over the titles whose settlement
			// rows carry the movement's launch lcto, grouped by account, classification and
			// natureza, with tipolcto 'A'. The emission date is embedded as its string form in
			// quotes.
			queryInsert.append("INSERT INTO financ_cc_movcl(\t   financ_cc_id, financ_cc_movto_controle, datalcto,\t   financ_classificacao_g_id, natureza, valor, tipolcto)");
			queryInsert.append("(SELECT financ_cc_movto.financ_cc_id AS financ_cc_id, +" + controleCCMovto + " AS financ_cc_movto_controle, " +
					"      '" + ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao") + "' AS datalcto," +
					"\t\tfinanc_classificacao_g_id,financ_rp_cl.natureza, sum(financ_rp_cl.valor) AS valor, 'A' AS tipolcto " +
					"  FROM financ_rp_cl " +
					" LEFT JOIN financ_cc_movto ON " +
					" controle  = "+ controleCCMovto + " " +
					" LEFT JOIN financ_rp_baixas ON financ_rp_cl.financ_rp_id=financ_rp_baixas.financ_rp_id AND financ_rp_baixas.financ_rp_lctobaixa_lcto " +
					" = financ_cc_movto.financ_rp_lctobaixa_lcto " +
					" WHERE financ_rp_cl.financ_rp_id " +
					" IN (select financ_rp_id FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto " +
					" IN (SELECT financ_rp_lctobaixa_lcto FROM financ_cc_movto " +
					" WHERE controle = "+controleCCMovto + ")) group by financ_cc_movto.financ_cc_id,financ_rp_cl.financ_classificacao_g_id, financ_rp_cl.natureza);");


			// Interest classification. For titles with natureza 'R', it uses the interest-received
			// account from fat_parameters and Credito; for any other natureza, the interest-paid
			// account and Debito. It sums valor_juros of the joined settlement rows within each
			// group.
			queryInsertJuros.append("INSERT INTO financ_cc_movcl(\t   financ_cc_id, financ_cc_movto_controle, datalcto,\t   financ_classificacao_g_id, natureza, valor, tipolcto)");
			queryInsertJuros.append("(SELECT financ_cc_movto.financ_cc_id AS financ_cc_id, +" + controleCCMovto + " AS financ_cc_movto_controle, " +
					" '" + ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao") + "' AS datalcto," +
					" CASE WHEN financ_rp.natureza = 'R' THEN (SELECT financjurosrecebidos FROM fat_parameters LIMIT 1) ELSE " +
					" (SELECT financjurospagos FROM fat_parameters LIMIT 1) END AS financ_classificacao_g_id," +

					" CASE WHEN financ_rp.natureza = 'R' THEN 'Credito' ELSE 'Debito' END AS natureza," +

					"\t\tsum(financ_rp_baixas.valor_juros) AS valor, 'A' AS tipolcto " +
					"  FROM financ_rp_cl " +
					" LEFT JOIN financ_cc_movto ON  controle  = "+ controleCCMovto + " " +
					" LEFT JOIN financ_rp        ON financ_rp.id = financ_rp_cl.financ_rp_id " +
					" LEFT JOIN financ_rp_baixas ON financ_rp_cl.financ_rp_id=financ_rp_baixas.financ_rp_id AND financ_rp_baixas.financ_rp_lctobaixa_lcto  " +
					"= financ_cc_movto.financ_rp_lctobaixa_lcto  WHERE financ_rp_cl.financ_rp_id  IN (select financ_rp_id FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto " +
					" IN (SELECT financ_rp_lctobaixa_lcto FROM financ_cc_movto  WHERE controle = "+controleCCMovto + ")) group by financ_cc_movto.financ_cc_id,financ_rp_cl.financ_classificacao_g_id," +
					" financ_rp_cl.natureza, financ_rp.natureza);");


			// Expense classification, with the same 'R' / other split as interest: the receivable
			// or payable expense account from fat_parameters, Credito for 'R' and Debito
			// otherwise, summing valor_despesasac.
			queryInsertDespAces.append("INSERT INTO financ_cc_movcl(\t   financ_cc_id, financ_cc_movto_controle, datalcto,\t   financ_classificacao_g_id, natureza, valor, tipolcto)");
			queryInsertDespAces.append("(SELECT financ_cc_movto.financ_cc_id AS financ_cc_id, +" + controleCCMovto + " AS financ_cc_movto_controle, " +
					"      '" + ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao") + "' AS datalcto," +

					"      CASE WHEN financ_rp.natureza = 'R' THEN (SELECT financdespacessoriasrec FROM fat_parameters LIMIT 1) ELSE " +
					"(SELECT financdespacessoriaspag FROM fat_parameters LIMIT 1) END AS financ_classificacao_g_id," +

					"      CASE WHEN financ_rp.natureza = 'R' THEN 'Credito' ELSE 'Debito' END AS natureza," +

					"\t\tsum(financ_rp_baixas.valor_despesasac) AS valor, 'A' AS tipolcto " +
					"  FROM financ_rp_cl " +
					" LEFT JOIN financ_cc_movto ON  controle  = "+ controleCCMovto + " " +
					" LEFT JOIN financ_rp        ON financ_rp.id = financ_rp_cl.financ_rp_id " +
					" LEFT JOIN financ_rp_baixas ON financ_rp_cl.financ_rp_id=financ_rp_baixas.financ_rp_id AND financ_rp_baixas.financ_rp_lctobaixa_lcto  = financ_cc_movto.financ_rp_lctobaixa_lcto " +
					" WHERE financ_rp_cl.financ_rp_id  IN (select financ_rp_id FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto " +
					" IN (SELECT financ_rp_lctobaixa_lcto FROM financ_cc_movto " +
					" WHERE controle = "+controleCCMovto + ")) group by financ_cc_movto.financ_cc_id,financ_rp_cl.financ_classificacao_g_id," +
					" financ_rp_cl.natureza, financ_rp.natureza);");

			// Discount classification, with natureza reversed relative to interest: Debito for 'R'
			// and Credito otherwise, using the granted or obtained discount account and summing
			// valor_descontos.
			queryInsertDescontos.append("INSERT INTO financ_cc_movcl(\t   financ_cc_id, financ_cc_movto_controle, datalcto,\t   financ_classificacao_g_id, natureza, valor, tipolcto)");
			queryInsertDescontos.append("(SELECT financ_cc_movto.financ_cc_id AS financ_cc_id, +" + controleCCMovto + " AS financ_cc_movto_controle, " +
					"      '" + ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao") + "' AS datalcto," +


					"      CASE WHEN financ_rp.natureza = 'R' THEN (SELECT financdescconcedidos FROM fat_parameters LIMIT 1) ELSE " +
					"(SELECT financdescobtidos FROM fat_parameters LIMIT 1) END AS financ_classificacao_g_id," +
					"      CASE WHEN financ_rp.natureza = 'R' THEN 'Debito' ELSE 'Credito' END AS natureza," +

					"\t\tsum(financ_rp_baixas.valor_descontos) AS valor, 'A' AS tipolcto " +
					"  FROM financ_rp_cl " +
					" LEFT JOIN financ_cc_movto ON  controle  = "+ controleCCMovto + " " +
					" LEFT JOIN financ_rp        ON financ_rp.id = financ_rp_cl.financ_rp_id " +
					" LEFT JOIN financ_rp_baixas ON financ_rp_cl.financ_rp_id=financ_rp_baixas.financ_rp_id AND financ_rp_baixas.financ_rp_lctobaixa_lcto  = financ_cc_movto.financ_rp_lctobaixa_lcto " +
					" WHERE financ_rp_cl.financ_rp_id  IN (select financ_rp_id FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto " +
					" IN (SELECT financ_rp_lctobaixa_lcto FROM financ_cc_movto " +
					" WHERE controle = " + controleCCMovto + ")) group by financ_cc_movto.financ_cc_id,financ_rp_cl.financ_classificacao_g_id," +
					" financ_rp_cl.natureza, financ_rp.natureza);");

			// Return classification, also reversed: Debito for 'R' and Credito otherwise, using
			// the received or sent return account and summing valor_devolucaom.
			queryInsertDevolucao.append("INSERT INTO financ_cc_movcl(\t   financ_cc_id, financ_cc_movto_controle, datalcto,\t   financ_classificacao_g_id, natureza, valor, tipolcto)");
			queryInsertDevolucao.append("(SELECT financ_cc_movto.financ_cc_id AS financ_cc_id, +" + controleCCMovto + " AS financ_cc_movto_controle, " +
					"      '" + ((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().getDate("emissao") + "' AS datalcto," +
					"      CASE WHEN financ_rp.natureza = 'R' THEN (SELECT financdevrecebidas FROM fat_parameters LIMIT 1) ELSE " +
					"(SELECT financdevenviadas FROM fat_parameters LIMIT 1) END AS financ_classificacao_g_id," +
					"      CASE WHEN financ_rp.natureza = 'R' THEN 'Debito' ELSE 'Credito' END AS natureza," +
					"\t\tsum(financ_rp_baixas.valor_devolucaom) AS valor, 'A' AS tipolcto " +
					"  FROM financ_rp_cl " +
					" LEFT JOIN financ_cc_movto ON  controle  = "+ controleCCMovto + " " +
					" LEFT JOIN financ_rp        ON financ_rp.id = financ_rp_cl.financ_rp_id " +
					" LEFT JOIN financ_rp_baixas ON financ_rp_cl.financ_rp_id=financ_rp_baixas.financ_rp_id AND financ_rp_baixas.financ_rp_lctobaixa_lcto  = financ_cc_movto.financ_rp_lctobaixa_lcto " +
					" WHERE financ_rp_cl.financ_rp_id  IN (select financ_rp_id FROM financ_rp_baixas WHERE financ_rp_lctobaixa_lcto " +
					" IN (SELECT financ_rp_lctobaixa_lcto FROM financ_cc_movto " +
					" WHERE controle = " + controleCCMovto + ")) group by financ_cc_movto.financ_cc_id,financ_rp_cl.financ_classificacao_g_id," +
					" financ_rp_cl.natureza, financ_rp.natureza);");

			System.out.println(queryInsert.toString());

			// Existing classification rows for this controle are removed first, so the inserts
			// below are the only rows kept for it.
			st.execute("DELETE FROM financ_cc_movcl WHERE financ_cc_movto_controle = "+ controleCCMovto + ";");
			st.execute(queryInsert.toString());

			// Each extra insert runs only when any title of the last launch row carried a
			// positive matching figure.
			if ( temJuros ){

				st.execute( queryInsertJuros.toString());

			}


			if ( temDespAces ){

				st.execute( queryInsertDespAces.toString());

			}

			if ( temDevolucao ){

				st.execute( queryInsertDevolucao.toString());

			}

			if ( temDescontos ){

				st.execute( queryInsertDescontos.toString());
			}
			} finally {
				st.close();
			}

			((JDialog)swix.getSwix().getRootComponent()).dispose();

			// Cheque printing needs both directive D415 and a YES answer. It runs after the dialog
			// is disposed, and it reads the movement dataset's current row, the last movement
			// inserted.
			if ((swix.getDiretiva().isD415ImprimirCheque()) && JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), "Transacao configurada para imprimir cheque no lcto!\nConfirma Impressão do Cheque ?", "Imprimir Cheque !", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION){

				// The bank tag picks the printer class. Any tag other than the three named falls
				// to the Bradesco layout. Every branch passes the value, nominal, city, emission
				// and due dates, and the parallel port from directive D416.
				switch (swix.getBanco().getTagBanco()) {
				case "BANCO_DO_BRASIL":

					ImprimirChequeBancoBrasil emitirChequeBB = new ImprimirChequeBancoBrasil(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor") );

					emitirChequeBB.setCidade(swix.getCidade().getMunicipio());
					emitirChequeBB.setNominal(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getString("nominal"));
					emitirChequeBB.setEmissao(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_emissao"));
					emitirChequeBB.setBomPara(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_vencimento"));

					emitirChequeBB.Imprimir(swix.getDiretiva().getD416PortaParalelaImpCheque());

					break;

				case "BANCO_ITAU":


					ImprimirChequeItau emitirChequeItau = new ImprimirChequeItau(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor") );

					emitirChequeItau.setCidade(swix.getCidade().getMunicipio());
					emitirChequeItau.setNominal(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getString("nominal"));
					emitirChequeItau.setEmissao(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_emissao"));
					emitirChequeItau.setBomPara(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_vencimento"));

					emitirChequeItau.Imprimir(swix.getDiretiva().getD416PortaParalelaImpCheque());


					break;

				case "BANCO_SICREDI":

					ImprimirChequeSicredi emitirChequeSicredi = new ImprimirChequeSicredi(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor") );

					emitirChequeSicredi.setCidade(swix.getCidade().getMunicipio());
					emitirChequeSicredi.setNominal(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getString("nominal"));
					emitirChequeSicredi.setEmissao(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_emissao"));
					emitirChequeSicredi.setBomPara(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_vencimento"));

					emitirChequeSicredi.Imprimir(swix.getDiretiva().getD416PortaParalelaImpCheque());
					break;


				default:
					ImprimirChequeBradesco emitirChequeBradesco = new ImprimirChequeBradesco(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal("valor") );

					emitirChequeBradesco.setCidade(swix.getCidade().getMunicipio());
					emitirChequeBradesco.setNominal(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getString("nominal"));
					emitirChequeBradesco.setEmissao(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_emissao"));
					emitirChequeBradesco.setBomPara(((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getDate("data_vencimento"));

					emitirChequeBradesco.Imprimir(swix.getDiretiva().getD416PortaParalelaImpCheque());

					break;
				}

			}

			// The receipt path runs only with directive D47 on. Otherwise the else branch below
			// shows a plain success message, subject to its comparison on swix.
			if (swix.getDiretiva().isD47ImprimirComprovante()) {

				infokaw
				.mensagem("Título(s) baixado com sucesso ! \n \n O sistema irá gerar o comprovante de recebimento. ");

				try {

					Map parametros = new HashMap();

					File file;

					// The configured logo path is used when the file exists; otherwise the image
					// under the user's .jkaw-upgrade folder is used.
					file = new File(swix.getParameters().getNfeLogotipo());
					if (!file.exists()) {
						file = new File(infokaw.getUserPath()
								+ ".jkaw-upgrade/images/jkx-256px.png");
					}

					// MOSTRAR_LOGO defaults to "true". new Boolean(String) yields true only for
					// "true" in any letter case, so any other text hides the logo.
					Properties properties = infokaw.getPropertiesZalraLia();
					String MOSTRAR_LOGO = properties.getProperty(
							"MOSTRAR_LOGO", "true");

					parametros.put("MOSTRAR_LOGO", new Boolean(MOSTRAR_LOGO));
					parametros.put("LOGOTIPO", file.getAbsolutePath());

					// NUMERO is the controle of the movement dataset's current row.
					parametros.put("NUMERO",((KawDbTable)swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getLong("controle"));
					parametros.put("EMPRESA", KawSession.getSelectedEmpresa());
					parametros.put("USUARIO", KawSession.getUsuario());

					InputStream relatorio;

					// sem formulario definido na diretiva, usa o recibo padrao conforme a natureza
					if (swix.getDiretiva().getD417FormularioRecibo().trim().isEmpty()) {

						// The default receipt layout is chosen by directive D412: "C" selects the
						// receipt layout, and any other value selects the one ending in P.
						relatorio = XmlUtil.class.getResourceAsStream((swix.getDiretiva().getD412Natureza().equals("C") ?  "/relatorios/jasper/JKReciboComprovante.jasper" : "/relatorios/jasper/JKReciboComprovanteP.jasper"));

					} else {

						// A named form is loaded from the same resource folder, with its trimmed
						// name plus .jasper appended.
						relatorio = XmlUtil.class
								.getResourceAsStream("/relatorios/jasper/"
										+ swix.getDiretiva().getD417FormularioRecibo().trim()
										+ ".jasper");

					}

					// The report is filled over the session database connection, not over the
					// launch dataset's connection used for the inserts.
					JasperPrint impressao = JasperFillManager.fillReport(
							relatorio, parametros, KawSession.getDatabase()
							.getJdbcConnection());

					// A non-empty D418 prints straight to that printer. An empty one opens a
					// viewer instead.
					if (!swix.getDiretiva().getD418ImpressoraPadraoRecibo().isEmpty()) {

						serviceFound = null;
						services = PrintServiceLookup.lookupPrintServices(null,
								null);
						// Names must match exactly after trimming both sides, and the first match
						// wins.
						for (PrintService service : services) {

							if (service
									.getName()
									.trim()
									.equals(swix.getDiretiva().getD418ImpressoraPadraoRecibo()
											.trim())) {
								serviceFound = service;
								break;
							}
						}

						// This plain Exception is not taken by the JRException catch below, so the
						// outer generic handler reports it after the data has already been saved.
						if (serviceFound == null) {

							throw new Exception(
									"Impressora "
											+ swix.getDiretiva().getD418ImpressoraPadraoRecibo()
											.trim() + " não encontrada !");
						}

						// Exports straight to the matched printer with both the page and print
						// dialogs turned off.
						JRExporter exporter = new JRPrintServiceExporter();
						exporter.setParameter(JRExporterParameter.JASPER_PRINT,
								impressao);
						exporter.setParameter(
								JRPrintServiceExporterParameter.PRINT_SERVICE_ATTRIBUTE_SET,
								serviceFound.getAttributes());
						exporter.setParameter(
								JRPrintServiceExporterParameter.DISPLAY_PAGE_DIALOG,
								Boolean.FALSE);
						exporter.setParameter(
								JRPrintServiceExporterParameter.DISPLAY_PRINT_DIALOG,
								Boolean.FALSE);

						exporter.exportReport();

					} else {

						// D412 "D" titles the viewer as a payment voucher and any other value as a
						// receipt. Both titles show the trimmed D417 form name in angle brackets,
						// which is empty when the default layout is used.
						if (swix.getDiretiva().getD412Natureza().equals("D")) {

							JasperViewer jrViewer = new JasperViewer(impressao,
									true);
							FormDialogViewRel jrdViewer = new FormDialogViewRel(
									(JDialog) swix.getSwix().getRootComponent(),
									jrViewer,
									"Visualização Comprovante de Pagamento <"
											+ swix.getDiretiva()
											.getD417FormularioRecibo().trim()
											+ ">", true);

						} else {

							JasperViewer jrViewer = new JasperViewer(impressao,
									true);

							FormDialogViewRel jrdViewer = new FormDialogViewRel(
									(JDialog) swix.getSwix().getRootComponent(),
									jrViewer,
									"Visualização Comprovante de Recebimento <"
											+ swix.getDiretiva()
											.getD417FormularioRecibo().trim()
											+ ">", true);

						}

					}

				} catch (JRException ex) {

					// Report errors are shown but not rethrown, so the refresh and the inherited
					// save still run.
					ex.printStackTrace();
					infokaw
					.mensException(ex, ex.getMessage());
				}

			} else if (!this.swix.equals("RPBaixaCarrinho.xml")){
				infokaw
				.mensagem("Título(s) baixado com sucesso ! ");

			}

			// A refresh failure is only printed, so it cannot stop the inherited save below.
			try {
				swix.getQdsSelecao().refresh();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			// The parent save runs last, after every dataset has been saved and the dialog
			// disposed.
			super.actionPerformed(e);

		}catch (DataSetException e2) {


			// Validation failures, such as the positive balance or the cheque total mismatch,
			// cancel the launch edit, show the message and close the dialog.
			e2.printStackTrace();

			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().cancel();
			infokaw
			.mensException(e2, e2.getMessage());

			((JDialog)swix.getSwix().getRootComponent()).dispose();
		}catch (Exception e2) {
			// Any other failure, including a division by zero in the splits, a missing printer or
			// a SQL error in the inserts, is handled the same way.
			e2.printStackTrace();

			((KawDbTable)swix.getSwix().find("financ_rp_lctobaixa")).getCurrentQDS().cancel();
			infokaw
			.mensException(e2, e2.getMessage());

			((JDialog)swix.getSwix().getRootComponent()).dispose();
		}
	}




}
