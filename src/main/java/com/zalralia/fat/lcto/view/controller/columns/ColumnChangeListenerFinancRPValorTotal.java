/*
 * When an installment's total is edited, spreads the rest of the document total over the later
 * installments so that all of them sum to it, and may then finish the sale. It reads the document
 * header (fat_docto_c) and item aggregates (fat_docto_i) from the form and loads the payment
 * condition into the shared form state. It then sums the installments up to the edited one and
 * gives each later one an even share, with the last taking the rounding remainder. Edits on the
 * last row, or edits that leave a negative share, are refused. validate accepts any value.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.LancamentoView;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveCarrinho;
import com.zalralia.fat.lcto.view.controller.dfe.NfeBuilderFX;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class ColumnChangeListenerFinancRPValorTotal implements ColumnChangeListener {
	@Autowired
	private LancamentoSwix swix;
	
	public ColumnChangeListenerFinancRPValorTotal(LancamentoSwix formSwix) {

		this.swix = formSwix;

	}
	
	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		// Reloads the payment condition by the header's fat_condpg_id on every change; it is null
		// when no condition is found. isAlteraParcela is read from it further down.
		swix.setCondPg(StartMainWindow.SPRING_CONTEXT
				.getBean("fatCondPgRepository", FatCondPgRepository.class)
				.findById(((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
						.getInt("fat_condpg_id"))
				.orElse(null));
		BigDecimal bTotalFunrual = ObjectUtils.defaultIfNull(
				((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS()
						.getBigDecimal("aggfunruralvalor"),
				BigDecimal.ZERO);
		BigDecimal bTotalDocto = BigDecimal.ZERO;
		// When directive D16 has the value "D", the funrural aggregate (zero when null) is taken
		// off the document total before splitting.
		if (this.swix.getDiretiva().getD16CalcularFunrual().equals("D"))
			bTotalDocto = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getBigDecimal("valortotal_docto").subtract(bTotalFunrual).setScale(2, RoundingMode.HALF_UP);
		else
			bTotalDocto = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getBigDecimal("valortotal_docto");
		BigDecimal bRateio = BigDecimal.ZERO;
		BigDecimal acumulado = BigDecimal.ZERO;
		int parcela = dataSet.getInt("parcela");
		int posicao = dataSet.getRow();
		int totalParcelas = dataSet.getRowCount();
		dataSet.setBigDecimal("valor_saldo", value.getBigDecimal());
		// The last installment only holds the remainder, so editing it is refused and the row edit
		// is cancelled.
		if (dataSet.atLast()) {
			JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), "O Sistema detectou ultimo registro (Parcela).\nNão é permitido a alteração da ultima parcela\n", "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);

			dataSet.cancel();
			return;
		}
		// Sums valor_total of rows 0 through the edited row, each rounded to 2 places, and leaves
		// the cursor on the edited row.
		for (int i = 0; i <= posicao; i++) {
			dataSet.goToRow(i);
			acumulado = acumulado
					.add(dataSet.getBigDecimal("valor_total").setScale(2, RoundingMode.HALF_UP));
		}
		
		bRateio = bTotalDocto.subtract(acumulado).setScale(2, RoundingMode.HALF_UP);
		// The divisor is the count of installments after the edited one, which assumes parcela
		// runs 1..row count. The result keeps the scale of 2. Example: total
		// 100.00, accumulated 40.00, 4 rows, parcela 1 gives 60.00 / 3 = 20.00.
		bRateio = bRateio.divide(new BigDecimal(totalParcelas - parcela).setScale(2, RoundingMode.HALF_UP), RoundingMode.HALF_UP);
		// A negative share means the installments so far exceed the document total, so the edit is
		// cancelled and financ_rp is refreshed and recalculated.
		if(bRateio.compareTo(BigDecimal.ZERO)==-1){
			JOptionPane.showMessageDialog(this.swix.getSwix().getRootComponent(), "O Sistema detectou inconformidade nas Parcelas.\nNão é permitido parcelas menor que 0 (Zero)\n", "A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);

			dataSet.cancel();
			((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().refresh();
			((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().recalc();
			
			return;
		}
		// Each later installment gets the share as both its total and its open balance; the last
		// one gets the remainder so the installments add up to the document total.
		BigDecimal bParcela = bRateio;
		for (int i = posicao + 1; i < dataSet.getRowCount(); i++) {
			dataSet.goToRow(i);
			// Example: total 100.00, accumulated 30.00, 4 rows, edited row 0. The share is 23.33,
			// rows 1 and 2 get 23.33, and row 3 gets 100.00 - 30.00 - 46.66 = 23.34.
			if (i == dataSet.getRowCount() - 1)
				bParcela = bTotalDocto.subtract(acumulado)
						.subtract(bRateio.multiply(new BigDecimal(i - posicao - 1))).setScale(2, RoundingMode.HALF_UP);
			dataSet.setBigDecimal("valor_total", bParcela);
			dataSet.setBigDecimal("valor_saldo", bParcela);
		}
		dataSet.last();
		// Lands on the row after the edited one. atLast below is true only when the edited row is
		// second to last, and only then is the finish prompt offered, provided the condition
		// allows altering installments.
		dataSet.goToRow(posicao + 1);
		if ((this.swix.getCondPg().isAlteraParcela()) && (dataSet.atLast())) {
			int option = JOptionPane.showConfirmDialog(this.swix.getSwix().getRootComponent(),
					"FINALIZAR LANÇAMENTO DE VENDA: " + String.format("%010d", new Object[] { Long.valueOf(
							((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle")) }) + "?",
					"A T E N Ç Ã O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// The installments are saved before the invoice or print step reads them.
			if (option == JOptionPane.YES_OPTION) {
				((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().getDatabase()
						.saveChanges(((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS());
				((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().refresh();
				((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS().recalc();

				// With NF-e enabled, the saved document is reopened in a new LctoDialog view by
				// its controle, run through the save-cart action and handed to NfeBuilderFX. Any
				// exception is printed and shown rather than propagated.
				if (this.swix.getDiretiva().isD119NFe()) {
					try {
						LancamentoView nfe = new LancamentoView("LctoDialog.xml");
						((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
						((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
						((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery()
								.setLong("pcontrole",
										((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));

						((KawDbTable) nfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();

						new ActionNavToolBarSaveCarrinho(nfe.getFormSwix())
								.actionPerformed(new ActionEvent(nfe.getFormSwix().getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));

						NfeBuilderFX nfeBuilderFX = new NfeBuilderFX(nfe.getFormSwix());
						nfeBuilderFX.startTask(nfeBuilderFX, "Autorizando Documento Fiscal");
					} catch (Exception e) {
						e.printStackTrace();
						infokaw.mensException(e, e.getMessage());
					}
				} else{
					
					// Without NF-e, a balance entry is made only under directive D410, and the
					// document is then printed.
					if(this.swix.getDiretiva().isD410AtSaldoCC()){
						this.swix.EntraLctoBaixa();
						
					}
					this.swix.ImprimeNoLancamento();
				}
			}
		}
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value) throws Exception, DataSetException {
	}
}
