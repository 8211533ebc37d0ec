package com.zalralia.financ.boleto.remessa;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.IOException;

import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;

/**
 * Contract for remessa generators. Layouts without lote or segment records return null from those
 * methods. seq is the record's sequence number in the file.
 */
public interface GerarArquivoRemessa {
	
	
	/**
	 * Reads the rows of the query data set, so setQueryDataSet must be called first.
	 */
	public void gerarRemessa() throws IOException;
	//HEADER REMESSA
	public Record createHeader(FlatFile<Record> ff, int seq);
	
	//CASO EXISTA HEADER DO LOTE; UTILIZAR ESTE RECORD
	public Record createHeaderLote(FlatFile<Record> ff, int seq);
	
	//REGISTROS DO DETALHE
	public Record createDetail(FlatFile<Record> ff, int seq); // detalheTransacoesTitulos
	
	//CASO HAJA MAIS DE UM SEGMENTO NO DETALHE, UTILIZAR ESTES RECORDS
	public Record createDetailSegmentoP(FlatFile<Record> fflowFile, int seq); 
	public Record createDetailSegmentoQ(FlatFile<Record> fflowFile, int seq); 
	public Record createDetailSegmentoR(FlatFile<Record> fflowFile, int seq); 
	
	//TRAILER REMESSA
	public Record createTrailer(FlatFile<Record> ff, int seq);
	  
	//CASO HAJA TRAILER LOTE; UTILIZAR ESTE RECORD
	public Record createTrailerLote(FlatFile<Record> ff, int seq);
	
	public QueryDataSet getQueryDataSet();
	
	public void setQueryDataSet(QueryDataSet queryDataSet);
	
	public void mostreArquivoNaTela(File arquivoRemessa);
	
}
