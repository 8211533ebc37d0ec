/*
 * Runs the same MDF-e status query as a JavaFX Task, but works on a FatDoctoC entity and an
 * MDFeConfigJkaw given to the constructor instead of a form dataset. The task reads the access key
 * from the entity and fetches the MDF-e service bean from the Spring context. It queries with the
 * given config and copies status, reason, protocol number, validator and environment into the
 * entity according to cStat. Codes 100, 205 and 206 also store the response and a distribution
 * XML. Messages go only to the task value, and finished saves the entity through the repository
 * bean on every exit path.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.service.nota.GerandoProcs;
import com.zalralia.fat.nfe.MDFeConfigJkaw;

import java.beans.ConstructorProperties;

import javafx.concurrent.Task;

public class MDfeConsultarFX2 extends TaskService{
    
/**
 * Passed unchanged to each query call.
 */
private MDFeConfigJkaw config;
	
	/**
	 * The task writes into this same instance through its setters, so the caller's object changes
	 * as the task runs, before any save.
	 */
	private FatDoctoC fatDoctoC;
	
	@Override
	protected Task<String> createTask() {
		// progress is a local variable here, so each start of the service begins counting at 1.
		return new Task<String>() {
			@Override
			protected String call() throws Exception {
				try{
				this.updateProgress(1, 100);
				updateValue("Iniciando consulta ...\n");
				updateValue(infokaw.DatetoSQLTimestamp()+" | iniciando consulta ...\n");
				// Without directive D119NFe the entity is saved with no field changed and the task
				// ends with an empty string.
				if (!fatDoctoC.getDiretiva().isD119NFe()){
					 updateValue("ERRO Transacao na emissão MDf-e ...\n");
				     finished();  
				     return "";
				}
				int progress = 1;
				this.updateProgress(progress, 100);
				updateValue("preparando consulta Mdfe ...\n");
				updateValue(infokaw.DatetoSQLTimestamp()+" | preparando consulta Mdfe ...\n");

			String chave = fatDoctoC.getNfechaveacesso(); 
				  
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Consultando MDFe ...\n");
				  updateValue(infokaw.DatetoSQLTimestamp()+" | Consultando consulta MDFe ...\n");
				  
				  // The service is taken from the Spring context held by StartMainWindow on each
				  // run, so that context must be started before the task runs.
				  com.zalralia.service.nota.FaturaMDFeService faturaMDFeService = StartMainWindow.SPRING_CONTEXT.getBean(com.zalralia.service.nota.FaturaMDFeService.class);
				  MDFeNotaConsultaRetorno consultaRetorno = faturaMDFeService.consultaMDF(config, chave);
				  System.out.println(consultaRetorno);
				  // Protocol info is read before cStat is checked. A response without a protocol
				  // leaves both values null.
				  String retNProt = consultaRetorno.getProtocolo() == null || consultaRetorno.getProtocolo().getProtocoloInfo() == null ? null : consultaRetorno.getProtocolo().getProtocoloInfo().getNumeroProtocolo();
				  String retDigVal = consultaRetorno.getProtocolo() == null || consultaRetorno.getProtocolo().getProtocoloInfo() == null ? null : consultaRetorno.getProtocolo().getProtocoloInfo().getValidador();
				  // A null status makes the equals checks below throw, which leads to the catch
				  // block.
				  String retCStat = consultaRetorno.getStatus();
				  String retXMotivo = consultaRetorno.getMotivo();
				  System.out.println("\n| info "+retCStat+"\n| info "+retXMotivo);
				  
				  updateValue("\n Retorno da consulta do recibo da MDF-e \n"+
						  			  infokaw.DatetoSQLTimestamp()+ " | CStat: "+retCStat+"\n"+
						  			  infokaw.DatetoSQLTimestamp()+ " | XMotivo: "+retXMotivo+"\n");
				  
				  if (retCStat.equals("132") || retCStat.equals("135")) {
					  progress +=1;
					  updateValue(infokaw.DatetoSQLTimestamp()+" | OK: Obtendo dados do encerramento MDF-e...\n");
					  progress = 1;
				      this.updateProgress(progress, 100);
				      fatDoctoC.setNfecstat(retCStat);
				      fatDoctoC.setNfexmotivo(retXMotivo);
				      fatDoctoC.setNfeprotocolo(retNProt);
				      fatDoctoC.setNfedigestvalue(retDigVal);
				      fatDoctoC.setNfesituacao(retXMotivo);
				      fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
				      fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
				      // statusdocto gets the reason text here and in the 101 branch, while the
				      // 100, 205 and 206 branch stores the code itself.
				      fatDoctoC.setStatusdocto(retXMotivo);
				  }
				  //cstat: 132 mdfe encerrado com sucesso
				  if (retCStat.equals("135") || retCStat.equals("132")){
					  updateValue("Status MDF-e:"+retCStat+" - "+retXMotivo+"...\n");
					  updateValue(infokaw.DatetoSQLTimestamp()+" | Status MDF-e:"+retCStat+" "+retXMotivo+"...\n");
					  updateValue("Consulta concluida ...\n");
					  updateValue(infokaw.DatetoSQLTimestamp()+" | Consulta concluida ...\n");
					  finished();  
					  this.updateProgress(100, 100);
					  return "";
				  }
				  
				  System.out.println("\n| info "+retNProt+"\n| info "+retDigVal);
				  
				  updateValue("\n Retorno da cosulta da MDF-e \n"+
						  			         infokaw.DatetoSQLTimestamp()+ " | NProt: "+retNProt+"\n"+
						              infokaw.DatetoSQLTimestamp()+ " | DigestValue: "+retDigVal+"\n");
				
				  
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Status MDF-e:"+retCStat+" - "+retXMotivo+"...\n");
				  updateValue(infokaw.DatetoSQLTimestamp()+" | Status MDF-e:"+retCStat+" "+retXMotivo+"...\n");

				  // Keeps the full response string and builds the distribution XML from the
				  // entity's stored nfexml plus that response.
				  if (retCStat.equals("100") || retCStat.equals("205") || retCStat.equals("206") ){
					  fatDoctoC.setNfexmlretconssitnfe( consultaRetorno.toString());
					  fatDoctoC.setNfecstat(retCStat);
					  fatDoctoC.setNfexmotivo(retXMotivo);
					  fatDoctoC.setNfeprotocolo(retNProt);
					  fatDoctoC.setNfedigestvalue(retDigVal);
					  fatDoctoC.setNfesituacao(retXMotivo);
					  fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
					  fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
					  fatDoctoC.setStatusdocto(retCStat);
					  updateValue("Gerando XML para distribuicao. Aguarde ...\n");
					  // If GerandoProcs throws, the fields set above are still saved by finished
					  // in the catch block.
					  fatDoctoC.setNfexmldistribuicao(GerandoProcs
							  .geraMDFeProc(fatDoctoC.getNfexml(),
							  consultaRetorno.toString()));
					  updateValue("XML para distribuicao gerada com sucesso ...\n");
					  
				  }
				  // Code 101 gets the status fields without the response text or distribution XML.
				  if (retCStat.equals("101") || retCStat.equals("132") || retCStat.equals("135")) {
                     
                     // For 101, progress goes 1, 2, 3, then 4 here and 5 at the next step, before
                     // jumping to 100.
                     progress +=1;
					 this.updateProgress(progress, 100);
					 updateValue("Obtendo dados do cancelamento da MDF-e...\n");
					 updateValue(infokaw.DatetoSQLTimestamp()+" | OK: Obtendo dados do cancelamento da MDF-e...\n");
					 
					 fatDoctoC.setNfecstat(retCStat);
					 fatDoctoC.setNfexmotivo(retXMotivo);
					 fatDoctoC.setNfeprotocolo(retNProt);
					 fatDoctoC.setNfedigestvalue(retDigVal);
					 fatDoctoC.setNfesituacao(retXMotivo);
					 fatDoctoC.setNfeambiente(consultaRetorno.getAmbiente().getCodigo());
					 fatDoctoC.setStatuslcto(Integer.parseInt(retCStat));
					 fatDoctoC.setStatusdocto(retXMotivo);
				  }

				  // Codes not matched above reach here with no entity field changed by the query
				  // result.
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Atualizando dados da consulta ! Aguarde ...\n");
				  updateValue(infokaw.DatetoSQLTimestamp()+" | OK: Atualizando dados da consulta ...\n");
				  updateValue("Dados atualizados com sucesso...\n");
				  updateValue("Consulta da MDF-e concluida com sucesso...\n");
	               updateValue(infokaw.DatetoSQLTimestamp()+" | Consulta da MDF-e concluida com sucesso ...\n");
				  updateValue("Salvando Dados...\n");
				  // finished saves here and once more after the try block, so a normal run calls
				  // saveAndFlush twice.
				  finished();  
				  this.updateProgress(100, 100);
				  
				  }
				  catch (Exception e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage()+"\n");
					updateValue(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+"\n");
				    finished();  
					this.updateProgress(100, 100);
					throw new Exception(e);
				  }
					
				  finished();  
					
				  return null ;
			  }
		};
		
	}
	
	/**
	 * Looks up the repository bean each time and calls saveAndFlush, which writes the entity and
	 * flushes the persistence context at once.
	 */
	public void finished() {
        FatDoctoCRepository docs = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCRepository.class);
		docs.saveAndFlush(this.fatDoctoC);
		
	}

	/**
	 * Maps the two parameters, in order, to the property names config and fatDoctoC for tools that
	 * build the object from named properties.
	 */
	@ConstructorProperties({ "config", "fatDoctoC" })

	public MDfeConsultarFX2(MDFeConfigJkaw config, FatDoctoC fatDoctoC) {
		this.config = config;
		this.fatDoctoC = fatDoctoC;
	}
}
