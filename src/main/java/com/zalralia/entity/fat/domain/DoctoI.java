/*
 * Loads one fat_docto_i row, picked by document control number and product id, into a Lombok @Data
 * bean whose fields mirror that row's columns. The constructor builds the parameterized query
 * once, against the session database and schema. Each setInstance call binds both parameters,
 * re-runs the query, copies the column values into fields, and then loads the row's product into
 * produtoItem. One instance keeps a single data set and parameter row for all its calls, so
 * overlapping calls on the same object would rebind each other's parameters. Four totals start at
 * zero, and setInstance does not touch them.
 */
package com.zalralia.entity.fat.domain;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * The raw List field lista is why rawtypes is suppressed. Lombok generates accessors, equals,
 * hashCode and toString over every non-static field, which includes the database, the query data
 * set and produtoItem.
 */
@SuppressWarnings("rawtypes")
@Data
public class DoctoI {
	
	/**
	 * setInstance fills the named placeholders from parameterRow by column name, so the names
	 * given to columnProduto and columnControle must match these placeholders exactly. The field
	 * is final and initialized, so Lombok generates only a getter for it.
	 */
	private final String queryString = "SELECT * FROM fat_docto_i WHERE fat_produto_id = :fat_produto_id AND fat_docto_c_controle = :fat_docto_c_controle";

	/**
	 * The constructor takes this from KawSession and passes it into the QueryDescriptor. Replacing
	 * the field later through its setter does not re-point the query already built.
	 */
	private Database database;

	/**
	 * The constructor replaces the instance created here, so only the constructor's data set is
	 * ever queried.
	 */
	private QueryDataSet queryDataSet = new QueryDataSet();

	/**
	 * These descriptors name the two query parameters. setInstance reads their names back when
	 * binding values, so each parameter name is written in one place only.
	 */
	private Column columnControle;
	private Column columnProduto;

	/**
	 * The query descriptor shares this parameter row, so values bound here decide what the next
	 * refresh selects.
	 */
	private ParameterRow parameterRow;

	private long controle;
	private int produtoId;
	private int cadastroId;
	private String tabcfopId;
	private int transacaoId;
	private Long numeroDocto;
	private int filialId;
	private Date emissao;
	private Date dataEntradaSaida;
	private String serieId;
	private int ordemDigitacao;
	private BigDecimal qtde;
	private BigDecimal qtde2;
	private BigDecimal qtde3;
	private BigDecimal valorUnitario;
	private BigDecimal valorTotal;
	private BigDecimal valorUnitarioLiquido;
	private BigDecimal valorTotalLiquido;
	private BigDecimal custoNf;
	private BigDecimal custoDigitado;
	private BigDecimal custoReal;
	private BigDecimal custoInventario;
	private BigDecimal descPercUnitario;
	private BigDecimal descValorUnitario;
	private BigDecimal descPercPromocao;
	private BigDecimal descValorPromocao;
	private BigDecimal descPercCliente;
	private BigDecimal descValorCliente;
	private BigDecimal descPercNf;
	private BigDecimal descValorNf;
	private BigDecimal descPercAvista;
	private BigDecimal descValorAvista;
	private BigDecimal descValorFinanceiro;
	private String natoperaId;
	private Boolean icmsDigitacaoManual;
	private BigDecimal icmsBaseCalculo;
	private BigDecimal icmsPerc;
	private BigDecimal icmsValor;
	private BigDecimal icmsIsentos;
	private BigDecimal icmsOutros;
	private BigDecimal icmsSubstBaseCalculo;
	private BigDecimal icmsSubstPerc;
	private BigDecimal icmsSubstValor;
	private BigDecimal icmsSubstAliqDest;
	private BigDecimal icmsSubstPreducao;
	private BigDecimal icmspDiferimento;
	private BigDecimal icmspDiferimentoParcial;
	private String icmsClassTrib;
	private String icmsClassOrigem;
	private String icmsrIcms;
	private Boolean ipiDigitacaoManual;
	private BigDecimal ipiBaseCalculo;
	private BigDecimal icmsBaseCalculo2;
	private BigDecimal ipipercentual;
	private BigDecimal valor;
	private BigDecimal isentos;
	private BigDecimal outros;
	private Boolean issDigitacaoManual;
	private BigDecimal issBaseCalculo;
	private BigDecimal issPerc;
	private BigDecimal issValor;
	private BigDecimal issIsentos;
	private BigDecimal issOutros;
	private Boolean irfDigitacaoManual;
	private BigDecimal irfBaseCalculo;
	private BigDecimal irfPerc;
	private BigDecimal irfValor;
	private BigDecimal irfIsentos;
	private BigDecimal irfOutros;
	private Boolean funRuralDigitacaoManual;
	private BigDecimal funRuralBaseCalculo;
	private BigDecimal funRuralPerc;
	private BigDecimal funRuralValor;
	private BigDecimal funRuralIsentos;
	private BigDecimal funRuralOutros;
	private String serieNatureza;
	private BigDecimal pisBaseCalculo;
	private BigDecimal pisPerc;
	private BigDecimal pisValor;
	private BigDecimal pisIsentos;
	private BigDecimal pisOutros;
	private BigDecimal cofinsBaseCalculo;
	private BigDecimal cofinsPerc;
	private BigDecimal cofinsValor;
	private BigDecimal cofinsIsentos;
	private BigDecimal cofinsOutros;
	private BigDecimal comissaoAvista;
	private BigDecimal comissaoAprazo;
	private BigDecimal analiseCustoVenda;
	private BigDecimal analiseDespesaVenda;
	private BigDecimal analiseCustoTotal;
	private BigDecimal analiseLucroVenda;
	private BigDecimal analisePercLucroVenda;
	private BigDecimal outrasDespesas;
	private int vendedorId;
	private String nfeChnfe;
	private Date dataAlteracao;
	private Time horaAlteracao;
	private String usuarioAlteracao;
	private Date dataInclusao;
	private Time horaInclusao;
	private String usuarioInclusao;
	private int tipoLcto;
	private int statusLcto;
	private BigDecimal ncmAliq;
	private BigDecimal ncmVlImposto;
	private BigDecimal icmsPreducao;
	private BigDecimal ipi_valor;
	private BigDecimal ipi_isentos;
	private BigDecimal ipi_outros;
	private Long nfePedidoCompra;
	private Integer nfePedidoCompraItem;

	private List lista;
	/**
	 * setInstance reloads this same Produto object on each call rather than replacing it. Anyone
	 * holding a reference to it sees it change.
	 */
	private Produto produtoItem = new Produto();
	
	
	/**
	 * Builds the parameter columns before the query descriptor, because the descriptor is created
	 * with them. An active KawSession is needed, since both the database and the selected schema
	 * come from it.
	 */
	public DoctoI(){
      columnProduto = new Column();
		
		columnProduto.setColumnName("fat_produto_id");
		columnProduto.setDataType(java.sql.Types.INTEGER);
		
		columnControle = new Column();
		columnControle.setColumnName("fat_docto_c_controle");
		columnControle.setDataType(5);
		
		parameterRow = new ParameterRow();
		// Both columns must be registered here before setInstance can bind values to them by name.
		parameterRow.setColumns(new Column[]{columnControle, columnProduto });

		// The return value is discarded. Only the result of getDatabase is kept.
		KawSession.getInstance();
		database = KawSession.getDatabase();

		queryDataSet = new QueryDataSet();
		queryDataSet.setMetaDataUpdate(28);
		queryDataSet.setTableName("fat_docto_i");
		
		// The schema is "padrao" when infokaw.isEsquemaPadrao reports fat_docto_i as a
		// default-schema table. Otherwise it is the schema selected in the session at construction
		// time, so a later schema change in the session does not move an existing instance.
		queryDataSet.setSchemaName((infokaw.isEsquemaPadrao("fat_docto_i")?"padrao":KawSession.getSelectedEsquema()));
		queryDataSet.getStorageDataSet().setMetaDataUpdate(0);

		// This only defines the query. Nothing runs against the database until setInstance calls
		// refresh.
		queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0 ));
		
		
	}
	
	
	/**
	 * Loads the row for the given document and product into the fields, then loads the matching
	 * product into produtoItem. Parameters must be bound before refresh, which re-runs the query.
	 * Any failure, including a missing row, is rethrown as an unchecked exception. Fields assigned
	 * before the failure hold the new row's values and the rest keep their earlier ones, so after a
	 * failed call the fields can mix two rows.
	 */
	public void setInstance(long fat_docto_c_controle, int fat_produto_id){

		try {
			// Both values are bound under the descriptor column names, which match the
			// placeholders in queryString. Both must be set before refresh, or the query runs with
			// whatever values the previous call left.
			this.parameterRow.setLong(this.columnControle.getColumnName(), fat_docto_c_controle);
			this.parameterRow.setInt(this.columnProduto.getColumnName(), fat_produto_id);

			
			// Re-executes the query with the new parameters and replaces the rows loaded by the
			// previous call.
			this.queryDataSet.refresh();
			// Zero rows means there is no item for this document and product pair. The
			// IllegalStateException is caught below and wrapped, so callers receive a
			// RuntimeException with it as the cause.
			if (this.queryDataSet.getRowCount() == 0) {
				throw new IllegalStateException("fat_docto_i row not found");
			}

			// Values come from the data set's current row. Both keys are in the WHERE clause, so
			// one row is expected; if more came back, only the current one is copied.
			this.controle = this.queryDataSet.getLong("fat_docto_c_controle");
			this.produtoId = this.queryDataSet.getInt("fat_produto_id");
			this.cadastroId = this.queryDataSet.getInt("cad_cadastro_id");
			this.tabcfopId = this.queryDataSet.getString("tabcfop_id");
			this.transacaoId = this.queryDataSet.getInt("fat_transacao_id");
			// Assigned through the Lombok setter instead of directly. The value read from the data
			// set is boxed into the Long field.
			this.setNumeroDocto(this.queryDataSet.getLong("numero_docto"));
			this.filialId = this.queryDataSet.getInt("cad_filial_id");
			this.emissao = this.queryDataSet.getDate("emissao");
			this.dataEntradaSaida = this.queryDataSet.getDate("dataentradasaida");
			this.serieId = this.queryDataSet.getString("serie_id");
			this.ordemDigitacao = this.queryDataSet.getInt("ordemdigitacao");
			this.qtde = this.queryDataSet.getBigDecimal("qtde");
			this.qtde2 = this.queryDataSet.getBigDecimal("qtde2");
			this.qtde3 = this.queryDataSet.getBigDecimal("qtde3");
			this.valorUnitario = this.queryDataSet.getBigDecimal("valor_unitario");
			this.valorTotal = this.queryDataSet.getBigDecimal("valor_total");
			this.valorUnitarioLiquido = this.queryDataSet.getBigDecimal("valor_unitario_liquido");
			this.valorTotalLiquido = this.queryDataSet.getBigDecimal("valor_total_liquido");
			this.custoNf = this.queryDataSet.getBigDecimal("custo_nf");
			this.custoDigitado = this.queryDataSet.getBigDecimal("custo_digitado");
			this.custoReal = this.queryDataSet.getBigDecimal("custo_real");
			this.custoInventario = this.queryDataSet.getBigDecimal("custo_inventario");
			this.descPercUnitario = this.queryDataSet.getBigDecimal("desc_perc_unitario");
			this.descValorUnitario = this.queryDataSet.getBigDecimal("desc_valor_unitario");
			this.descPercPromocao = this.queryDataSet.getBigDecimal("desc_perc_promocao");
			this.descValorPromocao = this.queryDataSet.getBigDecimal("desc_valor_promocao");
			this.descPercCliente = this.queryDataSet.getBigDecimal("desc_perc_cliente");
			this.descValorCliente = this.queryDataSet.getBigDecimal("desc_valor_cliente");
			this.descPercNf = this.queryDataSet.getBigDecimal("desc_perc_nf");
			this.descValorNf = this.queryDataSet.getBigDecimal("desc_valor_nf");
			this.descPercAvista = this.queryDataSet.getBigDecimal("desc_perc_avista");
			this.descValorAvista = this.queryDataSet.getBigDecimal("desc_valor_avista");
			this.descValorFinanceiro = this.queryDataSet.getBigDecimal("desc_valor_financeiro");
			this.natoperaId = this.queryDataSet.getString("natopera_id");
			// The four digitacaomanual flags are read with getBoolean and stored in Boolean
			// wrapper fields.
			this.icmsDigitacaoManual = this.queryDataSet.getBoolean("icms_digitacaomanual");
			this.icmsBaseCalculo = this.queryDataSet.getBigDecimal("icms_basecalculo");
			this.icmsPerc = this.queryDataSet.getBigDecimal("icms_perc");
			this.icmsValor = this.queryDataSet.getBigDecimal("icms_valor");
			this.icmsIsentos = this.queryDataSet.getBigDecimal("icms_isentos");
			this.icmsOutros = this.queryDataSet.getBigDecimal("icms_outros");
			this.icmsSubstBaseCalculo = this.queryDataSet.getBigDecimal("icms_subst_basecalculo");
			this.icmsSubstPerc = this.queryDataSet.getBigDecimal("icms_subst_perc");
			this.icmsSubstValor = this.queryDataSet.getBigDecimal("icms_subst_valor");
			this.icmsSubstAliqDest = this.queryDataSet.getBigDecimal("icms_subst_aliq_dest");
			this.icmsPreducao = this.queryDataSet.getBigDecimal("icms_preducao");
			this.icmspDiferimento = this.queryDataSet.getBigDecimal("icms_pdiferimento");
			this.icmspDiferimentoParcial = this.queryDataSet.getBigDecimal("icms_pdiferimentoparcial");
			this.icmsClassTrib = this.queryDataSet.getString("icms_classtrib");
			this.icmsClassOrigem = this.queryDataSet.getString("icms_classorigem");
			this.icmsrIcms = this.queryDataSet.getString("icms_ricms");
			this.ipiDigitacaoManual = this.queryDataSet.getBoolean("ipi_digitacaomanual");
			this.ipiBaseCalculo = this.queryDataSet.getBigDecimal("ipi_basecalculo");
			this.icmsBaseCalculo2 = this.queryDataSet.getBigDecimal("icms_basecalculo_2");
			this.ipipercentual = this.queryDataSet.getBigDecimal("ipi_percentual");
			// These three fields use snake_case names, unlike the rest of the class. Their Lombok
			// accessors are therefore getIpi_valor, setIpi_isentos and so on.
			this.ipi_valor    = this.queryDataSet.getBigDecimal("ipi_valor");
			this.ipi_isentos  = this.queryDataSet.getBigDecimal("ipi_isentos");
			this.ipi_outros   = this.queryDataSet.getBigDecimal("ipi_outros");
			this.issDigitacaoManual = this.queryDataSet.getBoolean("iss_digitacaomanual");
			this.issBaseCalculo = this.queryDataSet.getBigDecimal("iss_basecalculo");
			this.issPerc = this.queryDataSet.getBigDecimal("iss_perc");
			this.issValor = this.queryDataSet.getBigDecimal("iss_valor");
			this.issIsentos = this.queryDataSet.getBigDecimal("iss_isentos");
			this.issOutros = this.queryDataSet.getBigDecimal("iss_outros");
			this.irfDigitacaoManual = this.queryDataSet.getBoolean("irf_digitacaomanual");
			this.irfBaseCalculo = this.queryDataSet.getBigDecimal("irf_basecalculo");
			this.irfPerc = this.queryDataSet.getBigDecimal("irf_perc");
			this.irfValor = this.queryDataSet.getBigDecimal("irf_valor");
			this.irfIsentos = this.queryDataSet.getBigDecimal("irf_isentos");
			this.irfOutros = this.queryDataSet.getBigDecimal("irf_outros");
			this.funRuralDigitacaoManual = this.queryDataSet.getBoolean("funrural_digitacaomanual");
			this.funRuralBaseCalculo = this.queryDataSet.getBigDecimal("funrural_basecalculo");
			this.funRuralPerc = this.queryDataSet.getBigDecimal("funrural_perc");
			this.funRuralValor = this.queryDataSet.getBigDecimal("funrural_valor");
			this.funRuralIsentos = this.queryDataSet.getBigDecimal("funrural_isentos");
			this.funRuralOutros = this.queryDataSet.getBigDecimal("funrural_outros");
			this.pisBaseCalculo = this.queryDataSet.getBigDecimal("pis_basecalculo");
			this.pisPerc = this.queryDataSet.getBigDecimal("pis_perc");
			this.pisValor = this.queryDataSet.getBigDecimal("pis_valor");
			this.pisIsentos = this.queryDataSet.getBigDecimal("pis_isentos");
			this.pisOutros = this.queryDataSet.getBigDecimal("pis_outros");
			this.cofinsBaseCalculo = this.queryDataSet.getBigDecimal("cofins_basecalculo");
			this.cofinsPerc = this.queryDataSet.getBigDecimal("cofins_perc");
			this.cofinsValor = this.queryDataSet.getBigDecimal("cofins_valor");
			this.cofinsIsentos = this.queryDataSet.getBigDecimal("cofins_isentos");
			this.cofinsOutros = this.queryDataSet.getBigDecimal("cofins_outros");
			this.comissaoAvista = this.queryDataSet.getBigDecimal("comissao_avista");
			this.comissaoAprazo = this.queryDataSet.getBigDecimal("comissao_aprazo");
			this.analiseCustoVenda = this.queryDataSet.getBigDecimal("analise_custovenda");
			this.analiseDespesaVenda = this.queryDataSet.getBigDecimal("analise_despesavenda");
			this.analiseCustoTotal = this.queryDataSet.getBigDecimal("analise_custototal");
			this.analiseLucroVenda = this.queryDataSet.getBigDecimal("analise_lucrovenda");
			this.analisePercLucroVenda = this.queryDataSet.getBigDecimal("analise_perc_lucrovenda");
			this.outrasDespesas = this.queryDataSet.getBigDecimal("outrasdespesas");
			// The field name does not follow its column here: vendedorId comes from
			// cadastro_id_vendedor.
			this.vendedorId = this.queryDataSet.getInt("cadastro_id_vendedor");
			this.nfeChnfe = this.queryDataSet.getString("nfe_chnfe");
			this.dataAlteracao = this.queryDataSet.getDate("dataalteracao");
			this.horaAlteracao = this.queryDataSet.getTime("horaalteracao");
			this.usuarioAlteracao = this.queryDataSet.getString("usuarioalteracao");
			this.dataInclusao = this.queryDataSet.getDate("datainclusao");
			this.horaInclusao = this.queryDataSet.getTime("horainclusao");
			this.usuarioInclusao = this.queryDataSet.getString("usuarioinclusao");
			// The ncm values are the last columns copied before the product is loaded. Everything
			// from here up is already updated if the product load below fails.
			this.ncmAliq = this.queryDataSet.getBigDecimal("ncm_aliq");
	        this.ncmVlImposto = this.queryDataSet.getBigDecimal("ncm_vlimposto");
			
	        // The product is loaded with the id just read from the row, not the method argument;
	        // the WHERE clause makes the two equal. If this call throws, the two purchase-order
	        // fields below keep the previous row's values.
	        this.produtoItem.setInstance(this.queryDataSet.getInt("fat_produto_id"));
	        // Read as primitives by the data set getters and boxed into the Long and Integer
	        // fields.
	        this.nfePedidoCompra = this.queryDataSet.getLong("nfe_pedidocompra");
			this.nfePedidoCompraItem = this.queryDataSet.getInt("nfe_pedidocompra_item");


		} catch (DataSetException e) {
			// Both branches wrap in the same way. A DataSetException from binding, refresh or
			// reading a column, and any other exception, leaves as an unchecked RuntimeException.
			// The not-found IllegalStateException is one of these.
			throw new RuntimeException(e);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	
	/**
	 * These totals start at BigDecimal.ZERO rather than null, so callers can add to them without a
	 * null check. setInstance never changes them; they change only through their Lombok setters or
	 * other code.
	 */
	private BigDecimal totalFrete = BigDecimal.ZERO;
	private BigDecimal totalSeguro= BigDecimal.ZERO;
	private BigDecimal totalDespAces= BigDecimal.ZERO;
	private BigDecimal totalDescontos= BigDecimal.ZERO;
	
}
