/*
 * Applies a transaction's directive to the document header row and refuses financial transactions.
 * validate loads the transaction and throws DataSetException, after a message and moving focus to
 * transacaoId, when its classification is "2 - Financeiro". changed loads the directive for the
 * new id and the serie it names, then writes the directive's defaults into the row. Some defaults
 * are written only while the row is being inserted. It may also recompute numero_docto, and it
 * ends by passing the movement type to the product search.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.padrao.FatTextoAdicRepository;

import java.sql.SQLException;
import java.util.Arrays;

public class ColumnChangeListenerTransacaoId implements ColumnChangeListener {
	private LancamentoSwix swix;

	public ColumnChangeListenerTransacaoId(LancamentoSwix swix) {
		this.swix = swix;
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant newValue) {
		swix.getDiretiva().setInstance(newValue.getInt());
		// The serie comes from the directive, not from the row, so the numbering block below works
		// on the directive's serie.
		swix.getSerie().setInstance(swix.getDiretiva().getD123SerieDoctoId());
		// The customer and seller are overwritten only when the directive has a default cadastro
		// above zero; otherwise both keep their current values.
		if (swix.getDiretiva().getD141CadastroPadrao() > 0) {
			dataSet.setInt("cad_cadastro_id", swix.getDiretiva().getD141CadastroPadrao());
			dataSet.setInt("cadastro_vendedor_id", swix.getDiretiva().getD111Vendedor());
			// A user linked to a cadastro with a positive id replaces the directive's seller set
			// just above.
			if (swix.getUsuario().getCadastro() != null
					&& swix.getUsuario().getCadastro().getId().intValue() > 0) {
				dataSet.setInt("cadastro_vendedor_id", swix.getUsuario().getCadastro().getId());
			} 
		}

		// status 4: linha em inclusao
		if (dataSet.getStatus() == 4) {
			dataSet.setInt("fat_listapre_id", swix.getDiretiva().getD112ListaPreco());
			dataSet.setInt("fat_listapre_tabela_tabela", swix.getDiretiva().getD113TabelaPreco());
			dataSet.setInt("fat_condpg_id", swix.getDiretiva().getD114CondPg());
			// fat_textoadic_id
			swix.setFatTextoAdic(StartMainWindow.SPRING_CONTEXT
					.getBean("fatTextoAdicRepository", FatTextoAdicRepository.class)
					.findById(swix.getDiretiva().getD151TextoAdicionalPadrao())
					.orElse(null));
			// The additional text is looked up by the directive's default id; when none is found
			// the field gets an empty string, not null.
			dataSet.setString("dadosadicionais",
					(swix.getFatTextoAdic() != null ? swix.getFatTextoAdic().getTexto() : ""));
		} // insert
		// Filial, tipolcto and serie are written on every change, for inserted and edited rows
		// alike.
		dataSet.setInt("cad_filial_id", swix.getDiretiva().getD132FilialPadrao());
		dataSet.setInt("tipolcto", swix.getDiretiva().getD121TipoDoLancamento());
		dataSet.setInt("seriedocto_id", swix.getDiretiva().getD123SerieDoctoId());

		// Only tipo 5 fills the cte_ fields: the modal is fixed, while the purpose and service
		// type come from the directive.
		if (swix.getDiretiva().getD121TipoDoLancamento() == 5) {
			dataSet.setString("cte_modal", "0-Rodoviário");
			dataSet.setString("cte_finalidade_emissao", swix.getDiretiva().getD145FinalidadeEmissaoCTe());
			dataSet.setString("cte_tipo_servico", swix.getDiretiva().getD146TipoServicoCTe());
		}

		// For these serie models with seguirNumeracao, the next number is the highest numero_docto
		// in the serie range among the listed statuslcto values, plus one, and the serie's initial
		// number when there is none. For example, 1500 gives 1501.
		if (swix.getSerie().isSeguirNumeracao() && Arrays.asList(new String[] { "55", "57", "58", "65" })
				.contains(String.valueOf(swix.getSerie().getSerieModelo()))) {
			String query = "SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "
					+ " WHERE seriedocto_codigo = '" + swix.getSerie().getCodigo().trim().replace("'", "''") + "'"
					+ " AND (statuslcto = 100 OR statuslcto = 135 OR statuslcto = 132 OR statuslcto = 302)"
					+ " AND numero_docto BETWEEN " + swix.getSerie().getNumeracaoInicial() + " AND "
					+ swix.getSerie().getNumeracaoFinal();
			int nNF = 0;
			try {
				// If the query fails, numero_docto keeps its earlier value and the exception is
				// only printed.
				nNF = infokaw.getRS(query).getInt("sequencia");
				dataSet.setLong("numero_docto", Math.max(nNF + 1, swix.getSerie().getNumeracaoInicial()));
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}

		// This runs on every change, so the product search follows the current directive's
		// movement type.
		swix.getQdsSearchProd().getParameterRow().setString("ptipomovto", swix.getDiretiva().getD27TipoMovimentacao());

	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant newValue) throws Exception, DataSetException {

		// NÃO DEIXAR A TRANSACAO COMO TIPO = FINANCEIRO
		swix.getTransacao().setInstance(newValue.getInt());
		// Only this classification is refused, compared ignoring case; the thrown DataSetException
		// reports the rejection to the dataset.
		if (swix.getTransacao().getClassificacaoG().equalsIgnoreCase("2 - Financeiro")) {
			infokaw.mensagem("TRANSAÇÃO INCORRETA!",
					"Transação INCORRETA !\n" + "Transacao Informada e do tipo " + swix.getTransacao().getClassificacaoG()
							+ "\n" + "Permitido apenas Trasacao do Tipo 1 - Faturamento");
			((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).requestFocus();
			throw new DataSetException(-1, "Transação INCORRETA !\n"
			+ "Transacao Informada e do tipo " + swix.getTransacao().getClassificacaoG() + "\n"
			+ "Permitido apenas Trazaxao do Tipo 1 - Faturamento");
			
		}


	}

}
