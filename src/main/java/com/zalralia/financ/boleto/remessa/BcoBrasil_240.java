/*
 * Builds a Texgit flat file from the bank's 240-column remittance layout and writes it to disk.
 * Each get method creates one named record kind from the flat file passed in and keeps the latest
 * one in a field. Callers fill those records and add them, then gravaRemessa writes whatever
 * this.ff holds.
 */
package com.zalralia.financ.boleto.remessa;

import com.infokaw.udf.infokaw;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;
import org.jrimum.utilix.ClassLoaders;
import org.jrimum.utilix.text.DateFormat;

public class BcoBrasil_240 {
		
		FlatFile<Record> ff;
		/**
		 * Field initializers run before the constructor body, so the layout file is already
		 * resolved from the classpath when the constructor parses it.
		 */
		File layout = new File(ClassLoaders.getResource("xml/layouts/leiaute_remessa_brasil_240.xml").getFile());
		
		Record header;//Header
		Record headerLote;
		
		Record detalheLoteSegmentoP;
		Record detalheLoteSegmentoQ;
		
        Record transacaoTitulo; // DetalheLote
        
		Record traillerLote;
		Record trailler;
		
		
		public BcoBrasil_240() {
			
			this.ff = Texgit.createFlatFile(layout);
			
		}


		/**
		 * The flat file used is the argument, which need not be this.ff. Every call replaces the
		 * stored field with a new record.
		 */
		public Record getHeader(FlatFile<Record> ff){
			header = ff.createRecord("HeaderArquivo");
			return header;
		}
		
		public Record getHeaderLote(FlatFile<Record> ff){
			headerLote = ff.createRecord("HeaderLote");
			return headerLote;
		}
		
		public Record getTransacaoTitulo(FlatFile<Record> ff){
			transacaoTitulo = ff.createRecord("TransacaoTitulo");
			return transacaoTitulo;
		}
		
		public Record getDetalheLoteSegmentoP(FlatFile<Record> ff){
			detalheLoteSegmentoP = ff.createRecord("DetalheLoteSegmentoP");
			return detalheLoteSegmentoP;
		}
		
		public Record getDetalheLoteSegmentoQ(FlatFile<Record> ff){
			detalheLoteSegmentoQ = ff.createRecord("DetalheLoteSegmentoQ");
			return detalheLoteSegmentoQ;
		}
		
		public Record getTrailler(FlatFile<Record> ff){
			trailler = ff.createRecord("TraillerArquivo");
			return trailler;
		}
		
		public Record getTraillerLote(FlatFile<Record> ff){
			traillerLote = ff.createRecord("TraillerLote");
			return traillerLote;
		}
		
		public FlatFile<Record> getFF() {
			return ff;
		}


		public void setFF(FlatFile<Record> ff) {
			this.ff = ff;
		}


		public File getLayout() {
			return layout;
		}


		/**
		 * ff was parsed in the constructor, so changing the layout here does not rebuild it.
		 */
		public void setLayout(File layout) {
			this.layout = layout;
		}

		

		/**
		 * The name is the user path, today's date as DDMMYY, then BB-CNAB240.REM, so a second run
		 * on the same day overwrites the first file.
		 */
		public void gravaRemessa() throws IOException {
			
			FileUtils.
				writeLines(new File(infokaw.getUserPath()+DateFormat.DDMMYY.format(new Date())+
						"BB-CNAB240.REM"),
						this.ff.write(), 
						"\r\n");	
			
		}

}
