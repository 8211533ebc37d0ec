/*
 * Reacts to a new transaction id on a current-account entry row. It loads the transaction and the
 * directive for that id and rejects billing transactions. It then copies directive defaults into
 * the row and enables or disables the transfer-account and cadastro lookups, all found by name
 * through the shared CcMovtoSwix. Rows being inserted (status 4) also get natureza, a
 * reconciliation date, starting history text and a focus target. validate is empty, so every check
 * runs in changed.
 */
package com.zalralia.financ.ccmovto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;

public class ColumnChangeListenerTransacaoId implements ColumnChangeListener{
	
	private CcMovtoSwix swix;
	
	public ColumnChangeListenerTransacaoId(CcMovtoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void validate(DataSet ds, Column col, Variant val) throws Exception,
			DataSetException {

	}

	@Override
	public void changed(DataSet ds, Column col, Variant val) {
		// Transacoes de faturamento nao sao aceitas neste lancamento
		swix.getTransacao().setInstance(val.getInt());
		// The label must match exactly apart from case. Focus returns to the id field before the
		// exception, which is thrown before any row column is written.
		if (swix.getTransacao().getClassificacaoG().equalsIgnoreCase("1 - Faturamento")){
			((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).requestFocus();
			throw new DataSetException(-1, "Transação INCORRETA !\nTransacao Informada e do tipo " + swix.getTransacao().getClassificacaoG() + "\nPermitido apenas Transacao do Tipo 2 - Financeiro"); 
		}

		// The directive is looked up with the same id value already used for the transaction.
		swix.getDiretiva().setInstance(val.getInt());
		// For a row being inserted, the reconciliation date written here is overwritten again by
		// the status 4 block below.
		if (swix.getDiretiva().isD414ConciliarAutomatico()){
			if (ds.getDate("data_conciliacao") == null){
				ds.setDate("data_conciliacao",  ds.getDate("data_emissao"));
			} else {
				ds.setDate("data_conciliacao",  null);
			}
		}
		// The default branch and cost center are copied only when configured above zero, so a zero
		// setting keeps whatever the row already holds.
		if (swix.getDiretiva().getD421FilialPadrao() > 0)
			ds.setInt("cad_filial_id", swix.getDiretiva().getD421FilialPadrao());
		if (swix.getDiretiva().getD420CCPadrao() > 0)
			ds.setInt("financ_cc_id", swix.getDiretiva().getD420CCPadrao());

		((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setFocusable(false);
		((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setEnabled(false);
		((KawLookupButton) swix.getSwix().find("lookupButtonContaTransf")).setEnabled(false);
		// Both lookups were just disabled, and only entry type "1" enables them again; any other
		// type also resets conta_transf to 0.
		if (swix.getDiretiva().getD411TipoLancamento().equals("1")){
			((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setEnabled(true);
			((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setFocusable(true);
			((KawLookupButton) swix.getSwix().find("lookupButtonContaTransf")).setEnabled(true);
			((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).requestFocus();
		} else {
			ds.setInt("conta_transf", 0);
			((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setEnabled(false);
			((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).setFocusable(false);			
			((KawLookupButton) swix.getSwix().find("lookupButtonContaTransf")).setEnabled(false);
		}
		
		// Any non-blank directive value found inside "R,P" (such as "R" or "P") enables the cadastro lookup;
		// otherwise cad_cadastro_id is reset to 0.
		if(!swix.getDiretiva().getD423GerarFatura().isEmpty() && "R,P".contains(swix.getDiretiva().getD423GerarFatura())){
			((KawDbTextFieldLookupRow) swix.getSwix().find("cadCadastroId")).setEnabled(true);
			((KawDbTextFieldLookupRow) swix.getSwix().find("cadCadastroId")).setFocusable(true);			
			((KawLookupButton) swix.getSwix().find("lookupCadCadastroId")).setEnabled(true);
			((KawDbTextFieldLookupRow) swix.getSwix().find("cadCadastroId")).requestFocus();
		} else {
			ds.setInt("cad_cadastro_id", 0);
			((KawDbTextFieldLookupRow) swix.getSwix().find("cadCadastroId")).setEnabled(false);
			((KawDbTextFieldLookupRow) swix.getSwix().find("cadCadastroId")).setFocusable(false);			
			((KawLookupButton) swix.getSwix().find("lookupCadCadastroId")).setEnabled(false);
		}
		// status 4: registro em insercao
		if (ds.getStatus()==4){
			// Only "D" gives Debito; any other value, including an empty one, gives Credito.
			if (swix.getDiretiva().getD412Natureza().equals("D")){
				ds.setString("natureza", "Debito");
			} else {
				ds.setString("natureza", "Credito");
			}
			if (swix.getDiretiva().isD414ConciliarAutomatico()){
					ds.setDate("data_conciliacao",  ds.getDate("data_emissao"));
			} else {
					ds.setDate("data_conciliacao",  null);
			}
			// Each requestFocus replaces the previous one, so the issue date gets focus only when
			// neither the transfer-account nor the cadastro field was enabled and focused above.
			if ((!swix.getDiretiva().getD411TipoLancamento().equals("1")) && (swix.getDiretiva().getD423GerarFatura().isEmpty() || !"R,P".contains(swix.getDiretiva().getD423GerarFatura())) ) {
				((KawDbTextField) swix.getSwix().find("dataEmissao")).requestFocus();				
			}
			// The history is seeded from the trimmed transaction lookup text plus one space, e.g.
			// "  Tarifa " becomes "Tarifa ".
			String historico = ds.getString("transacao_lookup").trim()+ " ";
			ds.setString("historico", historico);
		}
	}

}
