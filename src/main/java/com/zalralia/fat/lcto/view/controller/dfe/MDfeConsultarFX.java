/*
 * Queries the status of an MDF-e by the access key in the current row of the fat_docto_c dataset,
 * inside a JavaFX Task built by createTask. The task configures the MDF-e service from the swix
 * form and sends the query. It then copies the returned status, reason, protocol number and
 * validator into the row according to the cStat code. For codes 100, 205 and 206 it also stores a
 * distribution XML. Messages go both to the task value and to a timestamped LOG buffer that ends
 * up in the nfelog column. finished posts and saves the dataset on every exit path, including the
 * error path before the exception is rethrown.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.mdfe3.classes.nota.consulta.MDFeNotaConsultaRetorno;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.service.nota.GerandoProcs;

import javafx.concurrent.Task;
import javafx.stage.Stage;

@Deprecated
public class MDfeConsultarFX extends TaskService{
    private LancamentoSwix swix;
	/**
	 * Created once in the constructor and never cleared, so a second run of the same instance
	 * keeps appending to the first run's lines.
	 */
	private StringBuilder LOG;
	protected StringBuilder DEBUG;
	/**
	 * Only the dataset is kept, so getString and setString act on whichever row is current when
	 * the task runs, not when the object was built.
	 */
	QueryDataSet qdsFatDoctoC;
    /**
     * Starts at 0 and is a field, so it is not reset when a new Task is created, except by the 132
     * and 135 branch.
     */
    int progress;
    FaturaMDFeService faturaMDFeService = new FaturaMDFeService(swix, null, null, 1);
	  /**
	   * Takes the current dataset of the fat_docto_c table component on the form and sets the
	   * form's query flag, which finished sets again.
	   */
	  public MDfeConsultarFX(LancamentoSwix swix){
		    this.swix=swix;
		    this.LOG = new StringBuilder();
		    this.DEBUG = new StringBuilder();
	    	this.qdsFatDoctoC = ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS();
	    	this.swix.setConsulta(true);
	  }
	
	  @Override
	  protected Task<String> createTask() {
		  // A new Task is built on each start, but progress, LOG and the dataset are fields shared
		  // by all of them.
		  return new Task<String>() {
			  @Override
			  protected String call() throws Exception {
				  try{
				  // With 100 as the total, each progress value reads as a percentage.
				  this.updateProgress(1, 100);
				  // updateValue replaces the task's value rather than appending to it, so a
				  // listener sees each message as a separate change and may miss some that arrive
				  // close together.
				  updateValue("Iniciando consulta ...\n");
				  LOG.append(infokaw.DatetoSQLTimestamp()+" | iniciando consulta ...\n");
				  // Without directive D119NFe nothing is queried; finished still saves the dataset
				  // and the task ends with a null value.
				  if (!swix.getDiretiva().isD119NFe()){
					   updateValue("ERRO Transacao na emissão MDf-e ...\n");
				       finished();  
				       return null;
				  }
				  // On a fresh instance progress goes from 0 to 1 here, the same value as the
				  // first update.
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("preparando consulta Mdfe ...\n");
				  LOG.append(infokaw.DatetoSQLTimestamp()+" | preparando consulta Mdfe ...\n");

				String chave = qdsFatDoctoC.getString("nfechaveacesso"); 
				
				faturaMDFeService.getConfig().getConfigJkaw().setFormSwix(swix);
				//Define a UF do emitente
				faturaMDFeService.getConfig().getConfigJkaw().setUnidadeFederativa(DFUnidadeFederativa.valueOfCodigo(swix.getCidadeEmit().getUf()));
				//Define o stage em que estaram sendo exibidos os avisos de erros
				faturaMDFeService.getConfig().getConfigJkaw().setPrimaryStage((Stage) getProgressController().getProgress().getScene().getWindow());
			
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Consultando MDFe ...\n");
				  LOG.append(infokaw.DatetoSQLTimestamp()+" | Consultando consulta MDFe ...\n");
				  
				  // Any exception from the query goes to the catch block, which saves the row and
				  // rethrows.
				  MDFeNotaConsultaRetorno consultaRetorno = faturaMDFeService.consultaMDF(chave);
				  System.out.println(consultaRetorno);
				  // The row's previous nfelog text is appended after this run's opening lines, so
				  // the saved log holds the new lines first and the old ones after them.
				  LOG.append(qdsFatDoctoC.getString("nfelog"));
				  // Reads the protocol info before checking cStat. A response without a
				  // protocol leaves both values null.
				  String retNProt = consultaRetorno.getProtocolo() == null || consultaRetorno.getProtocolo().getProtocoloInfo() == null ? null : consultaRetorno.getProtocolo().getProtocoloInfo().getNumeroProtocolo();
				  String retDigVal = consultaRetorno.getProtocolo() == null || consultaRetorno.getProtocolo().getProtocoloInfo() == null ? null : consultaRetorno.getProtocolo().getProtocoloInfo().getValidador();
				  // The status is compared with equals below, so a null status raises an exception
				  // that ends in the catch block.
				  String retCStat = consultaRetorno.getStatus();
				  String retXMotivo = consultaRetorno.getMotivo();
				  System.out.println("\n| info "+retCStat+"\n| info "+retXMotivo);
				  
				  LOG.append("\n Retorno da consulta do recibo da MDF-e \n"+
						  			  infokaw.DatetoSQLTimestamp()+ " | CStat: "+retCStat+"\n"+
						  			  infokaw.DatetoSQLTimestamp()+ " | XMotivo: "+retXMotivo+"\n");
				  
				  // cStat 132 and 135 write the protocol fields and reset progress to 1 before the early
				  // return below.
				  if (retCStat.equals("132") || retCStat.equals("135")) {
					  progress +=1;
					  LOG.append(infokaw.DatetoSQLTimestamp()+" | OK: Obtendo dados do encerramento MDF-e...\n");
					  progress = 1;
				      this.updateProgress(progress, 100);
				      qdsFatDoctoC.setString("nfecstat", retCStat);
					  qdsFatDoctoC.setString("nfexmotivo", retXMotivo);
					  qdsFatDoctoC.setString("nfeprotocolo", retNProt);
					  qdsFatDoctoC.setString("nfedigestvalue", retDigVal);
					  qdsFatDoctoC.setString("nfesituacao", retXMotivo);
					  qdsFatDoctoC.setString("nfeambiente", consultaRetorno.getAmbiente().getCodigo());
					  // Stores cStat as a number, so "135" becomes 135; a non-numeric code would
					  // throw and go to the catch block.
					  qdsFatDoctoC.setInt("statuslcto", Integer.parseInt(retCStat));
				  }
				  //cstat: 132 mdfe encerrado com sucesso
				  if (retCStat.equals("135") || retCStat.equals("132")){
					  updateValue("Status MDF-e:"+retCStat+" - "+retXMotivo+"...\n");
					  LOG.append(infokaw.DatetoSQLTimestamp()+" | Status MDF-e:"+retCStat+" "+retXMotivo+"...\n");
					  updateValue("Consulta concluida ...\n");
					  LOG.append(infokaw.DatetoSQLTimestamp()+" | Consulta concluida ...\n");
					  // LOG is copied into nfelog before finished so that the save includes it.
					  qdsFatDoctoC.setString("nfelog", LOG.toString());
					  finished();  
					  this.updateProgress(100, 100);
					  return "";
				  }
				  
				  System.out.println("\n| info "+retNProt+"\n| info "+retDigVal);
				  
				  updateValue("\n Retorno da cosulta da MDF-e \n"+
						  			         infokaw.DatetoSQLTimestamp()+ " | NProt: "+retNProt+"\n"+
						              infokaw.DatetoSQLTimestamp()+ " | DigestValue: "+retDigVal+"\n");
				
				  
				  // For code 100 on a fresh instance, progress goes 1, 2, then 3 here, and 4
				  // before the final jump to 100.
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Status MDF-e:"+retCStat+" - "+retXMotivo+"...\n");
				  LOG.append(infokaw.DatetoSQLTimestamp()+" | Status MDF-e:"+retCStat+" "+retXMotivo+"...\n");

				  // The field writes come before the XML step, so if GerandoProcs throws, the
				  // catch block's finished still saves them.
				  if (retCStat.equals("100") || retCStat.equals("205") || retCStat.equals("206") ){
					  qdsFatDoctoC.setString("nfexmlretconssitnfe", consultaRetorno.toString());
					  qdsFatDoctoC.setString("nfecstat", retCStat);
					  qdsFatDoctoC.setString("nfexmotivo", retXMotivo);
					  qdsFatDoctoC.setString("nfeprotocolo", retNProt);
					  qdsFatDoctoC.setString("nfedigestvalue", retDigVal);
					  qdsFatDoctoC.setString("nfesituacao", retXMotivo);
					  qdsFatDoctoC.setString("nfeambiente", consultaRetorno.getAmbiente().getCodigo());
					  qdsFatDoctoC.setInt("statuslcto", Integer.parseInt(retCStat));
					  updateValue("Gerando XML para distribuicao. Aguarde ...\n");
					  // Builds the distribution XML from the nfexml value already in the same row
					  // plus the response's string form.
					  qdsFatDoctoC.setString("nfexmldistribuicao",GerandoProcs.geraMDFeProc(qdsFatDoctoC.getString("nfexml"), consultaRetorno.toString()));
					  updateValue("XML para distribuicao gerada com sucesso ...\n");
					  
				  }
				  // Writes the same status fields as the branch above, but without the response
				  // text or distribution XML.
				  if (retCStat.equals("101") || retCStat.equals("132") || retCStat.equals("135")) {
                     
                     progress +=1;
					 this.updateProgress(progress, 100);
					 updateValue("Obtendo dados do cancelamento da MDF-e...\n");
					 LOG.append(infokaw.DatetoSQLTimestamp()+" | OK: Obtendo dados do cancelamento da MDF-e...\n");
					 
					 qdsFatDoctoC.setString("nfecstat", retCStat);
					 qdsFatDoctoC.setString("nfexmotivo", retXMotivo);
					 qdsFatDoctoC.setString("nfeprotocolo", retNProt);
					 qdsFatDoctoC.setString("nfedigestvalue", retDigVal);
					 qdsFatDoctoC.setString("nfesituacao", retXMotivo);
					 qdsFatDoctoC.setString("nfeambiente", consultaRetorno.getAmbiente().getCodigo());
					 qdsFatDoctoC.setInt("statuslcto", Integer.parseInt(retCStat));
				  }

				  // Codes not matched above also reach here, and for them only nfelog changes in
				  // the row.
				  progress +=1;
				  this.updateProgress(progress, 100);
				  updateValue("Atualizando dados da consulta ! Aguarde ...\n");
				  LOG.append(infokaw.DatetoSQLTimestamp()+" | OK: Atualizando dados da consulta ...\n");
				  // nfelog is written at this point, so the line appended just after it stays only
				  // in the in-memory LOG.
				  qdsFatDoctoC.setString("nfelog", LOG.toString());
				  updateValue("Dados atualizados com sucesso...\n");
				  updateValue("Consulta da MDF-e concluida com sucesso...\n");
	               LOG.append(infokaw.DatetoSQLTimestamp()+" | Consulta da MDF-e concluida com sucesso ...\n");
				  updateValue("Salvando Dados...\n");
				  // finished saves here and runs once more after the try block, so a normal run
				  // saves twice.
				  finished();  
				  this.updateProgress(100, 100);
				  
				  }
				  catch (Exception e) {
					e.printStackTrace();
					updateValue(e.getLocalizedMessage()+"\n");
					LOG.append(infokaw.DatetoSQLTimestamp()+" | "+e.getLocalizedMessage()+"\n");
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
	 * Posts pending edits on all datasets, then saves the fat_docto_c dataset looked up again from
	 * the form.
	 */
	public void finished() {
        swix.setConsulta(true); 
        qdsFatDoctoC.postAllDataSets();
		qdsFatDoctoC.getDatabase().saveChanges(((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS());
		
		
	}
}
