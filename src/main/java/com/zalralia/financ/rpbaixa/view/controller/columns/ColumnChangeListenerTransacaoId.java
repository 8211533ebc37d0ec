/*
 * Checks and applies a new transaction id on the settlement screen. validate positions the shared
 * directive on the id and rejects the id when the directive's nature conflicts with the
 * selection's "natureza": "R" refuses "D" and "P" refuses "C". It then positions the transaction
 * and refuses the "1 - Faturamento" classification. Each rejection shows a message, cancels the
 * dataset, focuses the transacaoId lookup and throws DataSetException. changed runs for an
 * accepted id: it fills financ_cc_id and tiporp, moves focus and, for "P", shows or hides the CHPD
 * selection button.
 */
package com.zalralia.financ.rpbaixa.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;
import com.zalralia.main.mainwindow.MainWindow;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class ColumnChangeListenerTransacaoId implements ColumnChangeListener {

	/**
	 * Screen wrapper passed in by the caller; it supplies the directive, the transaction, the
	 * selection dataset, the XML name and component lookup by id.
	 */
	private RPBaixaSwix swix;

	public ColumnChangeListenerTransacaoId(RPBaixaSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant variant)
			throws Exception, DataSetException {
		// The directive must be positioned on the new id before its nature is read below.
		swix.getDiretiva().setInstance(variant.getInt());

                // Only "R" and "P" are checked; any other selection nature skips straight to the
                // classification check.
                if (swix.getQdsSelecao().getString("natureza").equals("R")) {
                    // Baixar Valores a Receber
                    System.out.println("" + swix.getDiretiva().getD412Natureza());
			
			if (swix.getDiretiva().getD412Natureza().equalsIgnoreCase(
			"D")) {
				JOptionPane.showMessageDialog(swix.getSwix()
				
						.getRootComponent(),
						"Natureza da Transação deve ser Credora (Crédito))\n\n"
						+ "Campo: <Transação>\n\nPor Favor verifique !  tecle <Enter>","A T E N Ç Ã O  !",JOptionPane.WARNING_MESSAGE);
			
				// The row is cancelled and focus returned to the lookup before throwing, so the
				// user lands back on the rejected field.
				dataSet.cancel();
				
				((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId") ).requestFocus();
				throw new DataSetException(
						(-1),
						"Natureza da Transacao deve ser Credora (Credito))" +
						"\n\nCampo: <Transacao>" +
						"\n\nPor Favor verifique !  tecle <Enter>");
						}
                } else if (swix.getQdsSelecao().getString("natureza").equals("P")) {
                    // For "P", a credit transaction is cancelled and rejected with an exception.
                    if (swix.getDiretiva().getD412Natureza().equalsIgnoreCase(
			"C")) {
                            JOptionPane.showMessageDialog(swix.getSwix()

                                    .getRootComponent(),
                                    "Natureza da Transação deve ser Devedora (Débito))\n\n"
                                    + "Campo: <Transação>\n\nPor Favor verifique !  tecle <Enter>","A T E N Ç Ã O  !",JOptionPane.WARNING_MESSAGE);

                            dataSet.cancel();

                            ((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId") ).requestFocus();
                            // The exception rejects the value, so the classification check below does
                            // not run for it.
                            throw new DataSetException(
                                    (-1),
                                    "Natureza da Transacao deve ser Devedora (Debito))" +
                                    "\n\nCampo: <Transacao>" +
                                    "\n\nPor Favor verifique !  tecle <Enter>");
                    }
                }



		// The transaction is positioned on the same id as the directive, and this is reached only
		// when the nature check passed.
		swix.getTransacao().setInstance(variant.getInt());
		// The case-insensitive match is on the whole text, so every other classification is
		// accepted.
		if (swix.getTransacao().getClassificacaoG()
				.equalsIgnoreCase("1 - Faturamento")) {

			infokaw.mensagem("TRANSAÇÃO INCORRETA!",
					"Transação INCORRETA !" +
					"\nTransacao Informada e do tipo "
							+ swix.getTransacao().getClassificacaoG()
							+ "\nPermitido apenas Trasacao do Tipo 1 - Financeiro");
			((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId") ).requestFocus();

			dataSet.cancel();

			throw new DataSetException((-1), "Transação INCORRETA !"
					+ "\nTransacao Informada e do tipo "
					+ swix.getTransacao().getClassificacaoG()
					+ "\nPermitido apenas Trazaxao do Tipo 2 - Faturamento");

		}

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant variant) {

		// The directive is positioned again here, so tiporp and the cost center read below come
		// from the accepted id.
		swix.getDiretiva().setInstance(variant.getInt());

                // Only the cart layout "RPBaixaCarrinho.xml" releases the lookup as a focus cycle
                // root, letting focus move on to valorRecebido.
                if(swix.getXml().equals("RPBaixaCarrinho.xml"))
                    ((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId") ).setFocusCycleRoot(false);

		// The user's default cost center wins when it is non-null with a non-zero id. Example: the
		// user has none and D420 returns 5, so financ_cc_id becomes 5 and focus goes to emissao,
		// or to valorRecebido in the cart layout.
		if (MainWindow.USUARIO.getCcPadrao() != null && MainWindow.USUARIO.getCcPadrao().getId() != 0) {
			dataSet.setInt("financ_cc_id", MainWindow.USUARIO.getCcPadrao().getId());
                        if(!swix.getXml().equals("RPBaixaCarrinho.xml")) {
                            ((KawDbTextField) swix.getSwix().find("emissao")).requestFocus();
                            ((KawDbTextField) swix.getSwix().find("emissao")).selectAll();
                        }else{
                            ((KawDbTextField) swix.getSwix().find("valorRecebido")).requestFocus();
                            ((KawDbTextField) swix.getSwix().find("valorRecebido")).selectAll();
                        }
		} else {
			// When neither source gives a cost center, financ_cc_id is left as it was and focus
			// does not move.
			if (swix.getDiretiva().getD420CCPadrao() > 0) {
				dataSet.setInt("financ_cc_id", swix.getDiretiva()
						.getD420CCPadrao());
                                if(!swix.getXml().equals("RPBaixaCarrinho.xml")) {
                                    ((KawDbTextField) swix.getSwix().find("emissao")).requestFocus();
                                    ((KawDbTextField) swix.getSwix().find("emissao")).selectAll();
                                }else{
                                    ((KawDbTextField) swix.getSwix().find("valorRecebido")).requestFocus();
                                    ((KawDbTextField) swix.getSwix().find("valorRecebido")).selectAll();
                                }
				
			}
		}
		// tiporp is filled whichever cost-center branch ran.
		dataSet.setString("tiporp",
				swix.getDiretiva().getD422TipoPAgtoRecbto());
                
                // For "P" the button follows the directive flag each time; for other natures its
                // visibility is left unchanged.
                if (swix.getQdsSelecao().getString("natureza").equals("P")) {
                    // Diretiva para Baixar Contas AP - CHPD
                    if(swix.getDiretiva().isD419BaixaCHPD()){
                        JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
                                                      "Transação configurada para Baixar Cheque Pre Datado!\n"
                                                        + "Sendo assim o sistema habilitou a opção para selecionar CHPD(s) ",
                                                      "Seleção de Cheque Pre Datado !",
                                                      JOptionPane.WARNING_MESSAGE);
                        
                        ((JButton)swix.getSwix().find("btnSelecionarCHPD")).setVisible(true);
                    } else
                        ((JButton)swix.getSwix().find("btnSelecionarCHPD")).setVisible(false);
                }
	}

}
