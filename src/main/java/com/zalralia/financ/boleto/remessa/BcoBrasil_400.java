/*
 * Same scheme as the 240-column class, but for the 400-column layout, which has only a header,
 * title transactions and a trailer. gravaRemessa writes the lines of this.ff with CRLF endings
 * into a date-named file in the user path.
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

public class BcoBrasil_400 {
	
		
		FlatFile<Record> ff;
		File layout = new File(ClassLoaders.getResource("xml/layouts/leiaute_remessa_brasil_400.xml").getFile());
		
		Record header;//Header
		Record transacaoTitulo; // DetalheLote
		Record trailler;
		
		
		public BcoBrasil_400() {
			
			this.ff = Texgit.createFlatFile(layout);
			
		}


		/**
		 * Creates a record from the given flat file, not necessarily this.ff, and replaces the
		 * stored field on every call.
		 */
		public Record getHeader(FlatFile<Record> ff){
			header = ff.createRecord("Header");
			return header;
		}
		
		public Record getTransacaoTitulo(FlatFile<Record> ff){
			transacaoTitulo = ff.createRecord("TransacaoTitulo");
			return transacaoTitulo;
		}
		
		public Record getTrailler(FlatFile<Record> ff){
			trailler = ff.createRecord("Trailler");
			return trailler;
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


		public void setLayout(File layout) {
			this.layout = layout;
		}

		

		/**
		 * Output is named with today's DDMMYY date followed by BB-CNAB400.REM, so same-day runs
		 * overwrite each other.
		 */
		public void gravaRemessa() throws IOException {
			
			FileUtils.
				writeLines(new File(infokaw.getUserPath()+DateFormat.DDMMYY.format(new Date())+
						"BB-CNAB400.REM"),
						this.ff.write(), 
						"\r\n");	
			
		}

}
