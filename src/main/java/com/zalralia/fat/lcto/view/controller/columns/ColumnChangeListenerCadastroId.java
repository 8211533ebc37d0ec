/*
 * Reacts to a client or supplier id chosen on the document header by loading that record into the
 * form's cadastro. A client over the credit limit is swapped for a default client; otherwise name,
 * tax id and address are copied into the row, the product search parameters are fed, flagged
 * occurrences are reported and price list, payment condition and salesperson are preselected.
 * validate runs the same load and throws when the id matches no row.
 */
package com.zalralia.fat.lcto.view.controller.columns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;

import javax.swing.JOptionPane;

public class ColumnChangeListenerCadastroId implements ColumnChangeListener {

	private LancamentoSwix swix;

	public ColumnChangeListenerCadastroId(LancamentoSwix swix) throws Exception, DataSetException {
		this.swix = swix;
			
	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant value) {
		
		swix.getCadastro().setInstance(value.getInt());
		// 1 - Valida Existencia de Ocorrencias , 2- Informa Pre Selecionada no Cadastro se nao Informado Padrao na Diretiva
		// 3 - Carrega informacoes comerciais (Vendedor, CondPG, Desconto,....)
		if (swix.getCadastro() !=null) {
			// Blocks only when the directive's check is on, the remaining credit balance is
			// negative and the limit itself is positive: a limit of 1000 with a balance of -50
			// blocks, while a client with a limit of 0 is never blocked.
			if (swix.getDiretiva().isD135ChecaOcorrenciaCadastro()
					&& swix.getCadastro().getAnaliseCredito().getBigDecimal("limite_credito_saldo").compareTo(BigDecimal.ZERO) < 0 
					&& swix.getCadastro().getLimiteCredito().compareTo(BigDecimal.ZERO) > 0 ) {
				
				  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						  "ATENÇÃO ! \n" +
				  		   "LIMITE DE CRÉDITO **EXCEDIDO**\n" +	  
						   "CLIENTE: "+swix.getCadastro().getRazaoSocial().trim()+"\n"+
						  	 "\n"+
						   	 "Regularize a situação do Cliente!\n"+
						   	 "\n",
						   	 "A T E N Ç Ã O",
				           JOptionPane.WARNING_MESSAGE);
				// Uses the directive's default client when that id is above zero, otherwise the
				// parameters' default sales client. The return then skips the address copy, search
				// parameters, occurrences and preselection.
				dataSet.setInt("cad_cadastro_id", swix.getDiretiva().getD141CadastroPadrao() > 0 ?  swix.getDiretiva().getD141CadastroPadrao() : swix.getParameters().getFatClientePadraoVenda());
				dataSet.setString("nome", "LIMITE DE CREDITO **EXCEDIDO**");
				dataSet.setString("cnpj_cpf", "000.000.000-00");
			    return;
				
			}
			
			swix.getCidadeDest().setInstance(swix.getCadastro().getCidadeId());
			// A substring from 0 to the full length is the whole text, so each field is copied
			// unchanged; a null field throws here, outside any try.
			dataSet.setString("nome",swix.getCadastro().getRazaoSocial().substring(0,swix.getCadastro().getRazaoSocial().length()));
			dataSet.setString("cnpj_cpf",swix.getCadastro().getPessoa().equals("Fisica")? swix.getCadastro().getCpf() : swix.getCadastro().getInscricaoFederal());
			dataSet.setString("endereco",swix.getCadastro().getEndereco().substring(0,swix.getCadastro().getEndereco().length()));
			dataSet.setString("bairro",swix.getCadastro().getBairro().substring(0,swix.getCadastro().getBairro().length()));
			dataSet.setString("endereco_numero",swix.getCadastro().getNumero().substring(0,swix.getCadastro().getNumero().length()));
			dataSet.setString("cidade",swix.getCidadeDest().getMunicipio().substring(0,swix.getCidadeDest().getMunicipio().length()));
			dataSet.setString("uf",swix.getCidadeDest().getUf());
		}
		System.out.println(this.swix.getQdsSearchProd().getParameterRow().getString("puf"));
		System.out.println(this.swix.getQdsSearchProd().getParameterRow().getInt("pcadastro_codigo"));
				
		// For every type except "Conhecimento", the client sets the product search state and code;
		// for "Conhecimento", ColumnChangeListenerCadDestinatarioId sets them from the recipient.
		if (!this.swix.getDiretiva().getD13TipoDocumento().equals("Conhecimento")) {
			this.swix.getQdsSearchProd().getParameterRow().setString("puf", this.swix.getCadastro().getUf());
			this.swix.getQdsSearchProd().getParameterRow().setInt("pcadastro_codigo",value.getInt());
			

		}
		StringBuilder ocorrencias = new StringBuilder();
		// goToRow moves the occurrences cursor, which ends on the last row; each match adds its
		// text and a day/month/year hour:minute am/pm stamp.
		for (int i=0; i<swix.getCadastro().getOcorrencias().getRowCount(); i++) {
			swix.getCadastro().getOcorrencias().goToRow(i);
			// Only occurrences whose "avisar" starts with 2 or 3 are collected. An empty "avisar"
			// is skipped, as this loop is outside the try below.
			if (swix.getCadastro().getOcorrencias().getString("avisar").length() > 0
					&& "23".contains(swix.getCadastro().getOcorrencias().getString("avisar").substring(0,1))) {
				ocorrencias.append("Ocorrência:\n" +
								    swix.getCadastro().getOcorrencias().getString("ocorrencia").trim()+"\n"+
									"Data Ocorrência:"+ String.format("%1$te/%1$tm/%1$tY às %1$tH:%1$tM %1$tp",swix.getCadastro().getOcorrencias().getTimestamp("data_ocorr"))+"\n");
			}
		}
			
		// Occurrences are always collected, but the warning appears only when the directive flag
		// is on and at least one occurrence matched.
		if (swix.getDiretiva().isD135ChecaOcorrenciaCadastro()
				&& ocorrencias.toString().length() > 0) {
			
			  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						   "O Sistema detectou que Ocorrência(s) para Cliente/Fonecedor:"+swix.getCadastro().getRazaoSocial().trim()+"\n"+
						   ocorrencias.toString()+
						   	 "\n"+
						   	 "Verifique cadastro deste Cliente/Fornecedor !\n"+
						   	 "\n",
						   	 "A T E N Ç Ã O",
				           JOptionPane.WARNING_MESSAGE);

		}
		//Produz uma pré-seleção
	   try {
		   // Runs only for "Saida" documents (any case) whose directive demands a price table.
		   // Each value is copied only when above zero, so a zero keeps the row's current choice.
		   if (swix.getDiretiva().getD12Natureza().equalsIgnoreCase("Saida")){
			   if (swix.getDiretiva().getD134ObrigatorioInformePrecoTabela() > 0){
				   if (swix.getCadastro().getListaPreId() > 0) {
				     dataSet.setInt("fat_listapre_id", swix.getCadastro().getListaPreId());
				   }
				   if (swix.getCadastro().getTabelaPreId() > 0) {
					 dataSet.setInt("fat_listapre_tabela_tabela", swix.getCadastro().getTabelaPreId());
				   }
				   if (swix.getCadastro().getCondPgId() > 0) {
					 dataSet.setInt("fat_condpg_id",	swix.getCadastro().getCondPgId() );
				   }
			   }
		   }
		   // Verificando qual Vendedor do Cliente
		   
		   
		   if (swix.getCadastro().getVendedores() !=null){
				   // Each salesperson is written in turn, so the last one in the list wins; an
				   // empty list leaves the field untouched.
				   for (int i=0; i<swix.getCadastro().getVendedores().size(); i++){
					   System.out.println(swix.getCadastro().getVendedores().get(i).getNomeFantasia());
					   dataSet.setInt("cadastro_vendedor_id", swix.getCadastro().getVendedores().get(i).getId());
				   }
		   }
		   
	   }catch (Exception e ){
		   // Errors are reported but not rethrown, so fields set before the failure stay in the
		   // row.
		   e.printStackTrace();
		   infokaw.mensException(e, e.getMessage());
	   }
		
	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant value)
			throws Exception, DataSetException {
		
		swix.getCadastro().setInstance(value.getInt());
		// Unlike the recipient listener, no dialog is shown here; only the thrown exception
		// carries the message.
		if (swix.getCadastro().getQueryDataSet().getRowCount() <= 0 )
		{
			throw new DataSetException(-1,"Destinatário(Cliente/Fornecedor) não Cadastrado !");
		}
	}

}
