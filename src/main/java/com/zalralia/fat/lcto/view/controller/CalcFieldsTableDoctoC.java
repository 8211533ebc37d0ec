/*
 * Runs on each calculation of the document header row and refreshes the shared LancamentoSwix
 * state from it. It points the party, transaction, branch, series and tax-class objects at the
 * row's ids, derives the dependent cities, state and country, and loads the payment condition
 * through the Spring repository. It then copies price list, movement type, branch, state, party
 * and taxpayer flags into the product search query and the product lookup button. Finally it
 * builds the status text and stores the status and conference state in swix. The steps must stay
 * in this order because later ones read objects set by earlier ones.
 */
package com.zalralia.fat.lcto.view.controller;

import com.fincatto.documentofiscal.cte300.classes.CTRetornoStatus;
import com.fincatto.documentofiscal.mdfe3.classes.MDFRetornoStatus;
import com.fincatto.documentofiscal.nfe400.classes.NFRetornoStatus;
import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.defaults.DisplayLookupFields;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.TipoLcto;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatCondPgRepository;

import org.springframework.beans.factory.annotation.Autowired;

public class CalcFieldsTableDoctoC implements CalcFieldsListener {
	
	private LancamentoSwix swix;
	private KawDbTable table;
	
	public CalcFieldsTableDoctoC(LancamentoSwix swix, KawDbTable table) {
		this.swix = swix;
		this.table = table;
	}
	
	
	/**
	 * Replaced with a new instance built from the current row on every calcFields call.
	 */
	@Autowired
    private DisplayLookupFields displayLookupFields;

	/**
	 * Atualiza os objetos do lancamento, os parametros de busca de produtos e o status exibido do documento
	 */
	@Override
public void calcFields( ReadRow changedRow, DataRow calcRow, boolean isPosted) {		
		displayLookupFields = new DisplayLookupFields (swix, table, changedRow, calcRow, isPosted);
		
		//OBJETOS
		swix.getCadastro().setInstance(changedRow.getInt("cad_cadastro_id"));
			// Only the CT-e dialog layout loads the recipient, shipper, receiver, sender and route
			// cities. In other layouts these objects keep their previous instance, yet their
			// cities are still read below.
			if (swix.getXml().equals("LctoDialogCTe.xml") ) {
				swix.getCadastroDestinatario().setInstance(changedRow.getInt("cad_cadastro_iddest"));
				swix.getCadastroExpedidor().setInstance(changedRow.getInt("cad_cadastro_idexped"));
				swix.getCadastroRecebedor().setInstance(changedRow.getInt("cad_cadastro_idconsig"));
				swix.getCadastroRemetente().setInstance(changedRow.getInt("cad_cadastro_idremet"));
				
				swix.getCidadeInicio().setInstance(changedRow.getInt("cad_mun_idorigem"));
				swix.getCidadeFim().setInstance(changedRow.getInt("cad_mun_iddestino"));
			}
		// Both the directive and the transaction are loaded from the same fat_transacao_id.
		swix.getDiretiva().setInstance(changedRow.getInt("fat_transacao_id"));
		swix.getTransacao().setInstance(changedRow.getInt("fat_transacao_id"));
		swix.getFilial().setInstance(changedRow.getInt("cad_filial_id"));
		swix.getSerie().setInstance(changedRow.getInt("seriedocto_id"));
		
		
		// Depends on the directive just loaded, so it must follow the call above.
		swix.getClassTrib().setInstance(swix.getDiretiva().getD128ClassTrib());
		
		
		// Each city comes from a party object set above. The destination chain then runs city to
		// state to country, so these lines must follow the party loads.
		swix.getCidadeDest().setInstance(swix.getCadastro().getCidadeId());
		swix.getCidadeDestinatario().setInstance(swix.getCadastroDestinatario().getCidadeId());
		swix.getCidadeRemetente().setInstance(swix.getCadastroRemetente().getCidadeId());
		swix.getCidadeExpedidor().setInstance(swix.getCadastroExpedidor().getCidadeId());
		swix.getCidadeRecebedor().setInstance(swix.getCadastroRecebedor().getCidadeId());
		
		swix.getEstadoDest().setInstance(swix.getCidadeDest().getEstadoId());
		swix.getPaisDest().setInstance(swix.getEstadoDest().getPaisId());
		
		
		// The emitter city comes from the branch's municipality. The payment condition that
		// follows is fetched by fat_condpg_id and set to null when no record exists.
		swix.getCidadeEmit().setInstance(swix.getFilial().getCadMunId());
		//DISPONIBILIZA O OBJETO CONDICAO DE PAGAMENTO
		swix.setCondPg(StartMainWindow.SPRING_CONTEXT.getBean("fatCondPgRepository",FatCondPgRepository.class).findById(changedRow.getInt("fat_condpg_id")).orElse( null));
		
		
		// These parameters drive the product search, so prices and taxes follow the header's price
		// list, branch, party and movement type.
		swix.getQdsSearchProd().getParameterRow().setInt("ptabela", changedRow.getInt("fat_listapre_tabela_tabela"));
		swix.getQdsSearchProd().getParameterRow().setInt("plista", changedRow.getInt("fat_listapre_id"));
		swix.getQdsSearchProd().getParameterRow().setString("ptipomovto", swix.getDiretiva().getD27TipoMovimentacao());
		swix.getQdsSearchProd().getParameterRow().setInt("pfilial", changedRow.getInt("cad_filial_id"));
		// The state comes from the destination party's city unless the document type is
		// "Conhecimento", in which case the recipient's city is used.
		swix.getQdsSearchProd().getParameterRow().setString("puf",  (!swix.getDiretiva().getD13TipoDocumento().equals("Conhecimento"))  ? swix.getCidadeDest().getUf() : swix.getCidadeDestinatario().getUf());
		
		swix.getQdsSearchProd().getParameterRow().setString("pufemit",  swix.getCidadeEmit().getUf());
		
		swix.getQdsSearchProd().getParameterRow().setInt("pcadastro_codigo", changedRow.getInt("cad_cadastro_id"));
		// The contributor flag selects the pair of type codes: a contributor gets ptipoa 1 and
		// ptipoadif 3, any other party gets 2 and 4.
		swix.getQdsSearchProd().getParameterRow().setInt("ptipoa", (swix.getCadastro().isContribuinteICMS()) ? 1 : 2);
		swix.getQdsSearchProd().getParameterRow().setInt("ptipoadif", (swix.getCadastro().isContribuinteICMS()) ? 3 : 4);
		// pufemit and pseriemodelo go only to the search query. The lookup button parameters set
		// next copy the other values, except that the button's puf is always the destination
		// party's state, even for "Conhecimento".
		swix.getQdsSearchProd().getParameterRow().setString("pseriemodelo",   swix.getSerie().getSerieModelo());
		
		
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("ptabela", changedRow.getInt("fat_listapre_tabela_tabela"));
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("plista", changedRow.getInt("fat_listapre_id"));
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setString("ptipomovto", swix.getDiretiva().getD27TipoMovimentacao());
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("pfilial", changedRow.getInt("cad_filial_id"));
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setString("puf", swix.getCidadeDest().getUf());
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("pcadastro_codigo", changedRow.getInt("cad_cadastro_id"));
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("ptipoa", (swix.getCadastro().isContribuinteICMS()) ? 1 : 2);
		
		((KawLookupButton)swix.getSwix().find("produtoLookupButton"))
		.getCurrentParameterQuery().setInt("ptipoadif", (swix.getCadastro().isContribuinteICMS()) ? 3 : 4);
		
		System.out.println(swix.getQdsSearchProd().getParameterRow().getInt("ptipoa")+ "< - >"+swix.getQdsSearchProd().getParameterRow().getInt("ptipoadif")+" uf:"+swix.getQdsSearchProd().getParameterRow().getString("puf"));
        System.out.println(swix.getCadastro().isContribuinteICMS());
        
		// Any exception while building the status texts is only printed; the status and conferido
		// updates below still run.
		try {
			// These reads sit outside the inner try, so a failure here also skips the status and
			// conferido updates.
			int tipoLcto = changedRow.getInt("tipolcto");
			int statusLcto = changedRow.getInt("statuslcto");
			
			try {
			// The status texts are built only when swix is not in authorization mode.
			if (!swix.isAutorizacao()) {
			
				
				// Example: Controle 42 and numero_docto 123 appear as "0000000042" and
				// "000000123". Status codes of 100 or more are resolved through the CT-e return
				// enum for tipolcto 5, the MDF-e one for 6 and the NF-e one otherwise. Lower codes
				// come from Res. The trimmed romaneio fields are appended after the bracket.
				calcRow.setString("statusdocto_lookup", 
					"CONTROLE:"+String.format("%010d", changedRow.getLong("Controle"))+
					" - TPL:"+tipoLcto+"-"+TipoLcto.valueOfCodigo(tipoLcto).getDescricao()
					+" NUMERO:"+String.format("%09d", changedRow.getLong("numero_docto"))+
					"   [ "+statusLcto+" - "+((statusLcto>=100) ? (tipoLcto==5) ? CTRetornoStatus.valueOfCodigo(statusLcto).getMotivo() : (tipoLcto==6) ? MDFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() : (tipoLcto==7) ? NFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() : NFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() :               
					Res.getString(changedRow.getInt("statuslcto")))+" ]"+changedRow.getString("romaneio_pedido").trim()+changedRow.getString("romaneio_docto_g").trim()
    					);
					
					// The label is updated only when the layout contains it, and it shows just the
					// bracketed status part.
					if ( ((KawDbLabel)swix.getSwix().find("labelStatusDocto"))!= null)
					
					((KawDbLabel)swix.getSwix().find("labelStatusDocto"))
					.setText(
	    					"  [ "+statusLcto+" - "+((statusLcto>=100) ? 
	    					(tipoLcto==5) 
	    					? CTRetornoStatus.valueOfCodigo(statusLcto).getMotivo() 
	    					: (tipoLcto==6) 
	    					? MDFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() 
	    					: (tipoLcto==7) 
	    					? NFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() 
	    					: NFRetornoStatus.valueOfCodigo(statusLcto).getMotivo() :   
					Res.getString(changedRow.getInt("statuslcto")))+" ]" 
					);
					
					
			}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Stored in swix even when building the texts failed; status_conferencia is trimmed
			// before it is stored.
			swix.setStatusLcto(statusLcto);
			swix.setConferido(changedRow.getString("status_conferencia").trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
