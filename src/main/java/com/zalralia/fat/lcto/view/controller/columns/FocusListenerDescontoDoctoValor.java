/*
 * Closes the sale when focus leaves the document discount field. If the directive requires a
 * seller, the header's cadastro_vendedor_id must be a seller; otherwise the user is warned,
 * persistence is flagged as failed and focus returns to the seller field. After the user confirms,
 * ActionNavToolBarSaveCarrinho saves the document. If the payment condition allows changing
 * installments, the financial tab then opens on the first installment. Otherwise, when the
 * directive issues and prints a fiscal document at entry, an NfeBuilderFX task is started.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveCarrinho;
import com.zalralia.fat.lcto.view.controller.dfe.NfeBuilderFX;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class FocusListenerDescontoDoctoValor implements FocusListener {
	private LancamentoSwix swix;

	public FocusListenerDescontoDoctoValor(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void focusGained(FocusEvent e) {

	}

	@Override
	public void focusLost(FocusEvent e) {
		if (swix.getDiretiva().isD130ObrigatorioInformeVendedodr()) {
			Cadastro vendedor = new Cadastro();
			vendedor.setInstance(((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS()
					.getInt("cadastro_vendedor_id"));
			if (!vendedor.isVendedor()) {
				JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
						"Não foi informado um Vendedor Válido ! \n  Informe o vendedor antes de fechar Lancamento",
						"Atenção", JOptionPane.WARNING_MESSAGE);
				SinalizaPersistencia.FALHA();
				((KawDbTextFieldLookupRow) swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
				// Returning here skips the closing prompt, so the seller must be fixed first.
				return;
			}
		}
		// Fecha pedido e vai para o financeiro
		int option = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
				"Confirma o Fechamento do Lançamento "
						+ String.format("%010d", ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle")) + "?",
				"A T E N Ç Ã O", JOptionPane.YES_NO_OPTION);

		// The prompt shows the control number padded to ten digits, so 42 appears as 0000000042;
		// only Yes goes on to save.
		if (option == JOptionPane.YES_OPTION) {
			(new ActionNavToolBarSaveCarrinho(swix)).actionPerformed(new ActionEvent(swix.getTables().get(0), ActionEvent.ACTION_PERFORMED, ""));
			// Trocar de pagina para financeiro
			if (swix.getCondPg().isAlteraParcela()) {
				JTabbedPane tabbedPane = ((JTabbedPane) swix.getSwix().find("TabbedPane_Venda"));
				// Index 2 opens the third tab; the installment table then gets focus, with row 0
				// and column 3 selected.
				tabbedPane.setSelectedIndex(2);
				// foca primeira parcela para altera-la
				((KawDbTable) swix.getSwix().find("financ_rp")).requestFocus();
				((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().goToRow(0);
				((KawDbTable) swix.getSwix().find("financ_rp")).setColumnSelectionInterval(3, 3);
				SinalizaPersistencia.OK();
			} else {
				try {
					// Se a diretiva GERA E IMPRIME SAIDA FISCAL "DOCUMENTO"
					if (swix.getDiretiva().isD119NFe() && swix.getDiretiva().isD125ImprimeNoLancamento()) {
						swix.getDiretiva().getD122Operacao();
						NfeBuilderFX nfeBuilderFX = new NfeBuilderFX(swix);
						nfeBuilderFX.startTask(nfeBuilderFX, "Autorizando Documento Fiscal");
					}
					// OK is signalled whether or not a fiscal document task was started; an
					// exception instead shows its message.
					SinalizaPersistencia.OK();

				} catch (Exception e2) {
					e2.printStackTrace();
					infokaw.mensException(e2, e2.getMessage());
				}

			}

		} // if pergunta update
	}

}
