package com.zalralia.fat.nfe;

import com.infokaw.udf.infokaw;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

public class ArquivoXSD {

	private StringBuilder xsd;
	private String fileName;
	private String fileXsd;
	/**
	 * Classpath prefix under which the schema directories are looked up.
	 */
	private final String pacote = "/schemas/";
		
	public ArquivoXSD(){	
		xsd = new StringBuilder();	
		fileName = new String();
	}
		
	/**
	 * Copies every file in fileName's schema directory from the classpath into the user path and
	 * skips files that already exist.
	 */
	public ArquivoXSD(String fileName){
		
		this.fileName = fileName;
		xsd = new StringBuilder();	
		
	    String linha = null;

		try {

			fileXsd=infokaw.getUserPath()+fileName;
			
			// This is the path up to and including the last separator. Without a separator it is
			// the empty string.
			File file = new File(fileXsd.substring(0, fileXsd.lastIndexOf(File.separator)+1));
			file.mkdirs();
			
			URL url = this.getClass().getResource(pacote+fileName.substring(0, fileName.lastIndexOf(File.separator)+1));			
			// File(URI) needs a file: URI. Any other scheme throws, and the catch below handles
			// it.
			File fileIntoJar = new File(url.toURI());
			
			// If the resource is not a directory, nothing is copied.
			if(fileIntoJar.isDirectory()){
				
				String[] arqs = fileIntoJar.list();
				for (String nome : arqs ){
					file = new File(infokaw.getUserPath()+fileName.substring(0, fileName.lastIndexOf(File.separator)+1)+nome);
				
					// Files that already exist are never overwritten or read into xsd.
					if (!file.exists()){
		
						OutputStream outputStream = new FileOutputStream(infokaw.getUserPath()+fileName.substring(0, fileName.lastIndexOf(File.separator)+1)+nome);		

						InputStream inputStream = this.getClass().getResourceAsStream(pacote+fileName.substring(0, fileName.lastIndexOf(File.separator)+1)+nome);		
						System.out.println(pacote+fileName.substring(0, fileName.lastIndexOf(File.separator)+1)+nome);
						System.out.println(nome);						
						
						if (inputStream != null) {
							BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));
							 while ((linha=in.readLine())!=null){
								 xsd.append(linha);
								 // Line breaks are dropped, and the text is written with the
								 // platform default charset. xsd gathers every copied file end to
								 // end.
								 outputStream.write(linha.getBytes());
							 }					
							outputStream.flush();
							outputStream.close();
							in.close();			
							inputStream.close();
							info(xsd.toString());
						}
					}
				}  
					
			} 
			
		}	catch (Exception e) {
	    	  // Every failure is only logged, so the object is still built with whatever was
	    	  // copied so far.
	    	  error(e.toString()); 
		}
		
	}

	public StringBuilder getXsd() {
		return xsd;
	}

	public void setXsd(StringBuilder xsd) {
		this.xsd = xsd;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	private static void error(String log) {
		System.out.println("ERROR: " + log);
	}

	private static void info(String log) {
		System.out.println("INFO: " + log);
	}

	public String getFileXsd() {
		return fileXsd;
	}	
	
}
