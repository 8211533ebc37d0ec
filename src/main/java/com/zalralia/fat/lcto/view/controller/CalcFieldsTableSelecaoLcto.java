/*
 * Builds a one-line description of a posting row and writes it into statusdocto_lookup on each
 * recalculation. The line joins the control number, the posting type with its description, the
 * document number, and the status code with its text. It then appends the two romaneio strings.
 */
package com.zalralia.fat.lcto.view.controller;

import com.fincatto.documentofiscal.cte300.classes.CTRetornoStatus;
import com.fincatto.documentofiscal.mdfe3.classes.MDFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.TipoLcto;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.monads.Try;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableSelecaoLcto implements CalcFieldsListener {

	private FormSwix swix;
	private KawDbTable table;

	@Autowired
	private DisplayLookupFields displayLookupFields;

	public CalcFieldsTableSelecaoLcto(FormSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

		this.displayLookupFields = new DisplayLookupFields(this.swix,
				this.table, changedRow, calcRow, isPosted);

		// Lookups go through Try, so an unknown code gives "NENHUM" for the type, or an empty text
		// for a fiscal status, instead of an exception.
		int tipoLcto = changedRow.getInt("tipolcto");
		// Numbers are zero padded: controle 42 becomes 0000000042 and numero_docto 123 becomes
		// 000000123. Type 7 and any other non-5, non-6 type both read the NF-e table. Codes under
		// 100 take their text from Res. The trimmed romaneio strings follow the closing bracket
		// with no separator.
		int statusLcto = changedRow.getInt("statuslcto");

		// codigos >= 100 sao status de retorno do documento fiscal (5 = CT-e, 6 = MDF-e, demais = NF-e)
		calcRow.setString(
				"statusdocto_lookup",
				"CONTROLE:"
						+ String.format("%010d",changedRow.getLong("controle"))
						+ " - TPL:"
						+ tipoLcto
						+ "-"
						+ Try.ofFailable(
								() -> TipoLcto.valueOfCodigo(tipoLcto)
										.getDescricao()).orElse("NENHUM")
						+ " NUMERO:"
						+ String.format("%09d",changedRow.getLong("numero_docto"))
						+ "   [ "
						+ statusLcto
						+ " - "
						+ (statusLcto >= 100 ? (tipoLcto == 5 ? Try
								.ofFailable(
										() -> CTRetornoStatus.valueOfCodigo(
												statusLcto).getMotivo())
								.orElse("") : tipoLcto == 6 ? Try
								.ofFailable(
										() -> MDFRetornoStatus.valueOfCodigo(
												statusLcto).getMotivo())
								.orElse("") : tipoLcto == 7 ? Try
								.ofFailable(
										() -> NFRetornoStatus.valueOfCodigo(
												statusLcto).getMotivo())
								.orElse("") : Try
								.ofFailable(
										() -> NFRetornoStatus.valueOfCodigo(
												statusLcto).getMotivo())
								.orElse("")) : Res.getString(changedRow
								.getInt("statuslcto"))) + " ]"
						+ changedRow.getString("romaneio_pedido").trim()
						+ changedRow.getString("romaneio_docto_g").trim()
				);
	}
}
