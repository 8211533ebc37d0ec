/*
 * Swing action that cancels the last coupon printed by the ECF and can then cancel the linked
 * launch. On a click it reads the current fat_docto_c row and accepts only tipolcto 2 with an
 * allowed status. It then reads the last coupon number from the printer and requires it to equal
 * numero_docto. After the user confirms, it calls doInBackground to cancel the coupon. On success
 * it offers to mark the row cancelled and save it. The field iReturn carries each printer call's
 * result between the two methods, and SinalizaPersistencia records the outcome.
 */
package com.zalralia.fat.lcto.view.controller.ecf;

import bemajava.BemaString;
import bemajava.Bematech;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.lcto.view.controller.ActionNavToolBarSaveDocto;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.springframework.beans.factory.annotation.Autowired;

public class ActionCancelaCupomEcfButton extends SwingWorker<Void, Void> implements ActionListener {

	@Autowired
	private LancamentoSwix swix;

	/**
	 * Result of the latest printer call. The code treats a positive value as the call having
	 * worked.
	 */
	private int iReturn;

	/**
	 * Last coupon number parsed from the printer's text buffer.
	 */
	private int numeroUltimoCupom;

	public ActionCancelaCupomEcfButton(LancamentoSwix swix) {
		this.swix = swix;
		this.iReturn = 0;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		try {

			// Somente lançamentos do tipo 2
			if (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("tipolcto") == 2) {

				// Statuses 5, 6 and 11 continue to the cancellation steps. Status 7 is reported as
				// already cancelled and signals failure. Any other status returns silently with no
				// signal.
				switch (((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getInt("statuslcto")) {
				case 5:
					break;
				case 6:
					break;
				case 11:
					break;
				case 7:
					JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),	
				 			"Documento já Cancelado!"
				 			+"\nNao será possível cancelar esse documento!", 
				 			"Atenção", 
				 			JOptionPane.WARNING_MESSAGE);
				 	SinalizaPersistencia.FALHA();					
					return;
				default:
					return;
				}

				// Retorna ultimo cupom emitido

				iReturn = 0;
				BemaString strNumeroCupom = new BemaString();
				// NumeroCupom writes the last coupon number into the buffer. Only a positive
				// return goes on; otherwise the failure dialog near the end is shown.
				iReturn = Bematech.NumeroCupom(strNumeroCupom);

				if (iReturn > 0) {

					// Even with a positive return, the printer status must also be good.
					if (!swix.isStatusPrinter()) {

						JOptionPane.showMessageDialog(
								swix.getSwix().getRootComponent(),
								"Falha obtendo numero do cupom!"
										+ "\nNao será possível cancelar esse documento!"+ "\n"
										+ this.swix.getRetornoECF() + "\n"
										+ this.swix.getStatusECF(),
								"Atenção", JOptionPane.WARNING_MESSAGE);

					} else {

						// A non-numeric buffer throws here and ends in the outer catch, which
						// reports it to the user.
						numeroUltimoCupom = Integer.parseInt(strNumeroCupom.buffer);

						// Only the coupon matching the positioned document may be cancelled. On a
						// mismatch both numbers are shown padded to 7 digits (42 shows as
						// "0000042") and nothing is cancelled.
						if (((KawDbTable) swix.getSwix().find("fat_docto_c"))
								.getCurrentQDS().getLong("numero_docto") != numeroUltimoCupom) {

							JOptionPane
									.showMessageDialog(
											swix.getSwix().getRootComponent(),
											"Não será possível executar comando de cancelamento do ultimo cupom emitido."
													+ "\nO Documento/Lancamento posicionado no momento não é o mesmo vinculado ao "
													+ "\nao Ultimo Cupom, sendo assim está fora de critério para cancelamento."
													+ "\nPosicione o Documento/Lançamento referente ao ultimo Cupom e em sequida"
													+ "\nrepita a operação de cancelamento"
													+ "\nNº Ultimo Cupom Emitido:"
													+ String.format("%07d",numeroUltimoCupom)
													+"\nNº Documento/Lançamento posicionando:"
													+ String.format("%07d",
															((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("numero_docto")),
											"ATENÇÃO! Fora de critério para cancelamento do Ultimo Cupom",
											JOptionPane.WARNING_MESSAGE);

						} else if (JOptionPane.showConfirmDialog(swix
								.getSwix().getRootComponent(),
								"NOTA: Lembramos que só será possivel cancelar o ultimo cupom emitido.\n"
										+ "\nConfirma o cancelamento desse cupom?",
								"Atenção", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

							// Called directly rather than through execute(), so it runs on this
							// thread and has set iReturn before the next line reads it.
							this.doInBackground();

							// The cancellation counts as successful only when CancelaCupom
							// returned a positive value and the printer status is good.
							if (iReturn > 0) {

								if (this.swix.isStatusPrinter()) {

									SinalizaPersistencia.OK();
									JOptionPane.showMessageDialog(swix
											.getSwix().getRootComponent(),
											"Cupom cancelado com sucesso!!",
											"Sucesso",
											JOptionPane.INFORMATION_MESSAGE);

									// A second confirmation offers to cancel the linked launch as
									// well.
									if (JOptionPane	
									 		.showConfirmDialog(swix.getSwix().getRootComponent	
									 		(),	
									 		"NOTA: Deseja agora cancelar o Documento/Lançamento"	
									 		+"\nNº:"+ String.format("%07d",((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("numero_docto"))+	
									 		"\nControle Nº:"+ String.format("%07d",((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle")),	
									 		"Atenção",	
									 		JOptionPane.YES_NO_OPTION,	
									 		JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION	
									 		){	
									 	// Sets statuslcto to 7, the status the switch above
									 	// rejects, so a repeated click on this row is refused. It
									 	// switches swix to consulta before saving through
									 	// ActionNavToolBarSaveDocto. Failures are caught here, so
									 	// the coupon cancellation already done is still reported
									 	// as successful.
									 	try {	
									 		((KawDbTable) swix.getSwix().find("fat_docto_c"))	
									 		.getCurrentQDS()	
									 		.setInt("statuslcto",7);	
									 		swix	
									 		.setConsulta(true);	
									 		new ActionNavToolBarSaveDocto(swix).actionPerformed(new ActionEvent(swix,	
									 		ActionEvent.ACTION_PERFORMED, ""));	
									 	JOptionPane.showMessageDialog(swix	
									 			.getSwix()	
									 			.getRootComponent(),	
									 			"Documento/Lançamento vinculado Nº:"+	
									 			String.format("%07d",((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("numero_docto"))+	
									 			"\nControle Nº:"+	
									 			String.format("%07d",((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"))	
									 			+" ao Cupom Cancelado com sucesso",	
									 			"Sucesso",	
									 			JOptionPane.INFORMATION_MESSAGE);	
									 	} catch (Exception e2) {	
									 		e2.printStackTrace();	
									 		infokaw.mensException(e2, "Não foi possível cancelar o Documento/Lançamento vinculado"	
									 				+" Nº:"	
									 				+ String.format("%07d",((KawDbTable) swix	
									 						.getSwix()	
									 						.find("fat_docto_c"))	
									 						.getCurrentQDS()	
									 						.getLong("numero_docto"))	
									 				+ "\nControle Nº:"	
									 				+  String.format("%07d",((KawDbTable) swix	
									 						.getSwix()	
									 						.find("fat_docto_c"))	
									 						.getCurrentQDS()	
									 						.getLong("controle"))+" Verifique !\n"	
									 				+ e2.getMessage());	
									 	}	
									 }										
									
									
									
								} else {

									// CancelaCupom returned a positive value but the printer
									// status is bad.
									SinalizaPersistencia.FALHA();
									JOptionPane.showMessageDialog(swix
											.getSwix().getRootComponent(),
											"Falha ao cancelar Cupom!\n"
													+ this.swix.getRetornoECF()
													+ "\n"
													+ this.swix.getStatusECF(),
											"Falha ao cancelar CUpom",
											JOptionPane.INFORMATION_MESSAGE);

								}
							} else {
								// CancelaCupom returned zero or less; the raw code is shown.
								SinalizaPersistencia.FALHA();
								JOptionPane.showMessageDialog(
										swix.getSwix().getRootComponent(),
										"Falha ao cancelar Cupom! \nResposta:\n"
												+ iReturn,
										"Falha ao cancelar CUpom",
										JOptionPane.INFORMATION_MESSAGE);
							}

						}

					}
				} else {

					// NumeroCupom returned zero or less.
					JOptionPane.showMessageDialog(swix.getSwix()
							.getRootComponent(),
							"Falha obtendo numero do cupom!"
									+ "\nNao será possível cancelar esse documento!"
									+ "\n" + this.swix.getRetornoECF() + "\n"
									+ this.swix.getStatusECF(), "Atenção",
							JOptionPane.WARNING_MESSAGE);
				}

			}
		} catch (Exception e2) {
			// Every exception is printed, signalled as a failure and shown to the user.
			e2.printStackTrace();
			// Any exception from the steps above lands here, including a non-numeric coupon
			// buffer.
			SinalizaPersistencia.FALHA();
			infokaw.mensException(e2, "Falha ao cancelar Cupom!\n" + e2.getMessage());
		}

	}

	/**
	 * Shows the wait cursor and pauses 700 ms. It then stores the result of CancelaCupom in
	 * iReturn, restores the cursor and calls done().
	 */
	@Override
	protected Void doInBackground() throws Exception {
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			Thread.sleep(700);
		} catch (InterruptedException ignore) {
		}
		
		iReturn = Bematech.CancelaCupom();
		
		swix.getSwix().getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		
		done();
		return null;
	}

}
