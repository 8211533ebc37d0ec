/*
 * Switches the application to a chosen company and prepares that company's database, reporting
 * each step in a progress dialog. The constructor stores the company name, sets up the dialog and
 * calls the inherited execute(); the work itself is in doInBackground. doInBackground reads the
 * executaAtualizacao flag, selects the company in KawSession, empties the temp-folder files whose
 * names start with "up", and, when the flag is set, runs 36 bundled SQL scripts through execScript
 * in a fixed order. It then builds ManutencaoVersao and retitles the main frame. The progress
 * field is the shared counter for the bar, whose maximum is longTask.
 */
package com.zalralia.main.mainwindow.controller;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.BDsTask;
import com.infokaw.udf.Conexao;
import com.infokaw.udf.ExecuteStatements;
import com.infokaw.udf.KawProgressBar;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.StoredProcedureDM;
import com.infokaw.udf.infokaw;
import com.zalralia.main.mainwindow.ManutencaoVersao;

import java.awt.Color;
import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Properties;

import org.swixml.SwingEngine;

/**
 * Every step writes to the inherited dialog, progress bar and text area (getDialog,
 * getProgressBar, getTaskOutput), so the user can follow the company switch as it runs.
 */
public class SelecionaEmpresa extends KawProgressBar {

	/**
	 * Used to place the dialog, to restore the root component's cursor on every exit path, and to
	 * retitle the application frame at the end.
	 */
	private SwingEngine swix;
	/**
	 * Fixed at 100 and used as the bar maximum, so counter values read directly as percentages. It
	 * is also the value the counter is pinned to when the run ends.
	 */
	private int longTask;
	/**
	 * Counter behind the bar value. It starts at 0, and cleanup adds 2. The update branch adds 42
	 * more (5 idle steps, 35 between scripts and 2 at the end), giving 44. The counter is then
	 * forced to longTask, which makes the guard in doInBackground skip the work on any later call.
	 */
	int progress;
	/**
	 * Created in the constructor. execScript asks it for the current database at call time, so
	 * scripts run against whatever database is current once selecionaEmpresa has switched it.
	 */
	private StoredProcedureDM dm;
	/**
	 * Built in doInBackground from the session user and password before any script runs, then
	 * handed to every ExecuteStatements instance.
	 */
	private BDsTask bdsTask;
  private String empresaSelecionada;
	/**
	 * Stays null until it is built near the end of doInBackground. Its getVersaoUpdate value goes
	 * into the frame title.
	 */
	private ManutencaoVersao manutencao;

  /**
   * The work starts inside the constructor, so the company name, dm and the bar maximum are all
   * assigned before execute() is reached.
   */
  public SelecionaEmpresa(SwingEngine swix, String empresaSelecinada) {


		this.empresaSelecionada = empresaSelecinada;
    this.dm = new StoredProcedureDM();
		this.swix = swix;
		this.longTask = 100;

    getDialog().setTitle("Configurando Empresa " + empresaSelecinada + "...");
		getDialog().setLocationRelativeTo(swix.getRootComponent());
		getDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// With a maximum of 100, each unit of the counter shows as one percent in the messages
		// below.
		getProgressBar().setMaximum(this.longTask);
		// Start a long task.
		execute();
	}

		/**
		 * Reads the whole stream, decodes it and passes the text to one ExecuteStatements call.
		 * Every exception is reported and swallowed, so the caller goes on to the next script.
		 * That includes the NullPointerException raised when the stream is null. The stream is
		 * left open, and the caller closes it.
		 */
		void execScript(InputStream intputStream) {
		try{

			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			// Each pass appends however many bytes read returned, up to 8192, until read returns
			// -1. A 20,000-byte script takes at least three passes.
			byte[] chunk = new byte[8192];
			int lidos;
			while ((lidos = intputStream.read(chunk)) != -1) {
				buffer.write(chunk, 0, lidos);
			}
			byte[] stream = buffer.toByteArray();
			// Decodes with the platform default charset, so non-ASCII text in a script depends on
			// the machine's encoding.
			String sql = new String(stream);
			// Must run after bdsTask is built, because the task is attached to the executor on the
			// next line.
			ExecuteStatements exec = new ExecuteStatements(dm.getCurrentDatabase());
			exec.setBdsTask(bdsTask);
			exec.execute(sql, true, false);

		} catch(Exception e) {
			// Errors go both to the DB exception handler and to a message dialog, then the method
			// returns normally.
			DBExceptionHandler.handleException(null, null, e);
			infokaw.mensException(e, e.getMessage());

		}
	}

	/**
	 * Variant that reads a file by name. It sizes the array from available() and does a single
	 * read. The stream is closed by try-with-resources, and errors are handled as in the stream
	 * version.
	 */
	void execScript(String fileName) {
		try (FileInputStream fs = new FileInputStream(fileName)) {
			byte[] stream = new byte[fs.available()];
			fs.read(stream, 0, stream.length);
			String sql = new String(stream);
			ExecuteStatements exec = new ExecuteStatements(dm.getCurrentDatabase());
			exec.setBdsTask(bdsTask);
			exec.execute(sql, true, false);

		} catch(Exception e) {
			DBExceptionHandler.handleException(null, null, e);
			infokaw.mensException(e, e.getMessage());

		}
	}


	/**
	 * Runs the whole company switch. Every path, including the skipped one and the failure
	 * branches, ends in the common tail that restores the cursors, pins the counter and calls
	 * done().
	 */
	@Override
	protected Void doInBackground() throws Exception {
    getDialog().setSize(840, 500);
    getDialog().setVisible(true);
    getDialog().setAlwaysOnTop(true);
		// Resets the inherited progress property. The visible bar is driven separately through the
		// progress field and setValue.
		setProgress(0);
		// True only on the first run, while the counter is 0. Once it has been set to longTask,
		// any later call goes straight to the tail.
		if(this.progress<this.longTask) {
			System.out.println("progress:"+this.progress+" / "+this.longTask);
		try {
         
	          // Pauses one second before starting. An interruption is ignored and the work
	          // continues.
	          Thread.sleep(1000);         
		          //Wait 1 sec before anything happens
		} catch (InterruptedException ignoreIt) {
		}

		try {


		InputStream in;

		// Loads the properties file on top of the object returned by getPropertiesZalraLia, so
		// values in the file override the ones already held.
		Properties prop = infokaw.getPropertiesZalraLia();
		try (FileInputStream propIn = new FileInputStream(infokaw.getFileNamePropertiesZalraLia())) {
			prop.load(propIn);
		}
		// The flag is set only by the exact, case-sensitive text "true", so "TRUE" counts as
		// false. If the key is absent, getProperty returns null, the equals call throws, and the
		// generic Exception handler takes over.
		boolean executaAtualizacao = prop.getProperty("executaAtualizacao").equals("true");
		
		// Credentials come from the current session. This object must exist before the first
		// execScript call.
		bdsTask = new BDsTask();
		bdsTask.setUsuario(KawSession.getUsuario());
		bdsTask.setSenha(KawSession.getSenha());
		Conexao conexao = new Conexao();
		conexao.setMostraMensErro(false);
		
		// conecta no banco de dados da empresa selecionada
		KawSession.getInstance().selecionaEmpresa(this.empresaSelecionada);
    // The temp directory is turned into a URL here and back into a File through toURI when the
    // directory is listed.
    URL pastaTemp = new File(System.getProperties().getProperty("java.io.tmpdir")).toURI().toURL();

		// The two cleanup announcements move the counter from 0 to 2.
		progress ++;
		getProgressBar().setValue(progress);
		getTaskOutput().append(String.format("Limpando arquivo de criacao das tabelas, pasta "+System.getProperty("java.io.tmpdir")+" %d%%.\n", progress));
    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

		progress ++;
		getProgressBar().setValue(progress);
		getTaskOutput().append(String.format("Limpando pasta temporaria %d%%.\n", progress));
    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
    File dir = new File(pastaTemp.toURI());


		// Accepts any name that ends in "sql" with no dot required, so "mysql" matches. The check
		// is case-sensitive, so ".SQL" names are excluded.
		FilenameFilter direcionarFiltro = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith("sql");
			}
		};


    // Returns bare names, not paths. It yields null when the path is not a readable directory, and
    // the sort on the next line then throws into the generic handler.
    String[] children = dir.list(direcionarFiltro);

		// Natural String order is case-sensitive, so "UP02.sql" sorts before "up01.sql" because
		// uppercase letters come first.
		Arrays.sort(children);
			
    getProgressBar().setIndeterminate(false);
		// The bar is temporarily rescaled to the file count. Values run from 0 to n-1, so with 4
		// files the bar shows 0 through 3 of 4 and never fills inside the loop.
		getProgressBar().setMaximum(children.length);
		getProgressBar().setStringPainted(true);			
			for (int i = 0; i < (children.length); i++) {
				File ArqScript = new File(dir, children[i]);
				// The long length goes through a String to reach an int. A file larger than
				// Integer.MAX_VALUE bytes makes parseInt throw NumberFormatException, which ends
				// the run in the generic handler.
				int totalProgress = Integer.parseInt(String.valueOf(ArqScript.length()));
        String fileName = new String (ArqScript.getPath() );

        getProgressBar().setValue(i);
	      // The number printed as a percentage is the loop index, not a share of the files.
	      getTaskOutput().append(String.format("Exluindo temp"+fileName+" %d%%.\n", i ));
        getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

				// Zero-length files get no size line.
				if (totalProgress > 0) {
		      getTaskOutput().append(String.format("Arquivo "+fileName+" tamanho: %d .\n", totalProgress));
          getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				}
				
				// Matching names are at least three characters long, since they end in "sql", so
				// substring(0,2) cannot fail. "Update01.sql" matches through "Up", while
				// "procs.sql" does not and is left untouched.
				if (ArqScript.getName().substring(0,2).equalsIgnoreCase("up")) {
					File arqDDLUp = new File(fileName);
					// Append is false, so the file is truncated and ends up holding a single line
					// separator written by println.
					FileWriter gravaDDLUp = new FileWriter(arqDDLUp, false);
					PrintWriter saidaDDLUp = new PrintWriter (gravaDDLUp, false);
					saidaDDLUp.println("");
					saidaDDLUp.close();
				}

			}
      // Restores the 0–100 scale and puts the bar back at the counter value, which is 2 here.
      getProgressBar().setMaximum(this.longTask);
			getProgressBar().setIndeterminate(false);
			getProgressBar().setStringPainted(true);			
      getTaskOutput().append("Arquivos temporarios excluidos com sucesso\n");
      getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

			getProgressBar().setValue(progress);


    getTaskOutput().append("Executar atualizao de tabelas igual "+executaAtualizacao+"\n");
    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

			// Runs only when the property is exactly "true". Otherwise control goes straight to
			// the maintenance step with the counter still at 2.
			if(executaAtualizacao){
						
				// These five steps move the counter from 2 to 7 without any work, so procs.sql is
				// announced at 7%.
				progress ++;
		   	getProgressBar().setValue(progress);

		   	progress ++;
		   	getProgressBar().setValue(progress);

		   	progress ++;
		   	getProgressBar().setValue(progress);

		   	progress ++;
		   	getProgressBar().setValue(progress);

		   	progress ++;
		   	getProgressBar().setValue(progress);

			  //CRIANDO PROCEDIMENTOS		  
			  getTaskOutput().append(String.format("Processando procs.sql  %d%%.\n", progress));
			  getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
			  								
	    	in = this.getClass().getResourceAsStream("/sql/proc/procs.sql");
		  	execScript(in);
				// Closed here because execScript never closes its stream.
				in.close();
	    
		  	// Each later script follows the same pattern: the counter goes up by one, the script
		  	// is announced, then it runs. Script k of 36 is shown at 6+k percent, so
		  	// getEsquema.sql, the second, shows 8%.
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getEsquema.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getEsquema.sql");
	    	execScript(in);
				in.close();


		  	progress ++;
		   	getProgressBar().setValue(progress);
		   	
				getTaskOutput().append(String.format("Processando GravaAnaliseCred.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaAnaliseCred.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando Atualiza-rp.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/Atualiza-rp.sql");
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaBaixa.sql %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaBaixa.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando gravaEstoque.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/gravaEstoque.sql");
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaLogin.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaLogin.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando gravaMovtoEstoque.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/gravaMovtoEstoque.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaSaldo.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaSaldo.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaRP.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaRP.sql");
	    	// A failure inside any script is reported by execScript and does not stop the
	    	// sequence, so GravaRP runs even if an earlier script failed.
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaRPCl.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaRPCl.sql");
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaCcCl.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaCcCl.sql");
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando gravaSaldoCC.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/gravaSaldoCC.sql");
	    	execScript(in);
				in.close();
      
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando atualizaSaldoCC.sql %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/atualizaSaldoCC.sql");
	    	execScript(in);
				in.close();
				
		  	progress ++;
		   	getProgressBar().setValue(progress);
		   	
				getTaskOutput().append(String.format("Processando Lancamento-integra-itens.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/Lancamento-integra-itens.sql");
	    	execScript(in);
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando Lancamento-integra.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/Lancamento-integra.sql");
	    	execScript(in);
				in.close();
		   	
		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando RpBaixa.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/RpBaixa.sql");
	    	execScript(in);
				in.close();
				in.close();

		  	progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getMovtoProd.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getMovtoProd.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);
		   	
				getTaskOutput().append(String.format("Processando getCustoProd.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getCustoProd.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando LancamentoCC-integra.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/LancamentoCC-integra.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getCalcJuros.sql %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getCalcJuros.sql");
	    	execScript(in);
				in.close();
				
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando rpGravaJuros.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/rpGravaJuros.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando rpbaixa-integra.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/rpbaixa-integra.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando fu_extenso_bkl.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/fu_extenso_blk.sql");
	    	// The resource opened is fu_extenso_blk.sql, whatever name the message above prints.
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getExtenso.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getExtenso.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getMesExtenso.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getMesExtenso.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getSaldoCC.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getSaldoCC.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getSumClasse.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getSumClasse.sql");
	    	execScript(in);
				in.close();

				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaPC.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaPC.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaPI.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaPI.sql");
	    	execScript(in);
				in.close();

				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando GravaPA.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/GravaPA.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando atualizaProdutoAtendido.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/atualizaProdutoAtendido.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando getSumClasseComp.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/getSumClasseComp.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando rp-integra.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/rp-integra.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando auditoria.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/auditoria.sql");
	    	execScript(in);
				in.close();
				
				progress ++;
				getProgressBar().setValue(progress);

				getTaskOutput().append(String.format("Processando FatProdutoCodigoDefault.sql  %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				in = this.getClass().getResourceAsStream("/sql/proc/FatProdutoCodigoDefault.sql");
	    	// The last script, number 36, is announced at 42%.
	    	execScript(in);
				in.close();
				
				progress ++;
		   	getProgressBar().setValue(progress);
		   	
		   	// Indeterminate mode is switched on and straight off around the message, then the
		   	// scale is reset to 100. The counter ends the branch at 44.
		   	getProgressBar().setIndeterminate(true);
				getTaskOutput().append(String.format("Atualizando tabelas %d%%.\n", progress));
				getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
				getProgressBar().setIndeterminate(false);
				getProgressBar().setMaximum(this.longTask);
				getProgressBar().setStringPainted(true);			
				progress ++;
		   	getProgressBar().setValue(progress);
				
			}
      // Both paths reach this point. The bar jumps to 90, that is longTask minus 10, while
      // maintenance runs.
      getProgressBar().setIndeterminate(true);
      getProgressBar().setString("Processando manutencao do sistema para empresa:"+this.empresaSelecionada);
      getProgressBar().setValue(this.longTask-10);
      getTaskOutput().append("Processando manutencao do sistema para empresa:"+this.empresaSelecionada+"\n");
			getTaskOutput().setCaretPosition(getTaskOutput().getText().length());

			try {
        // ManutencaoVersao receives the bar so it can report on it. A failure here is only
        // printed, which leaves manutencao null on a first run. The retitle call below then throws
        // into the generic handler, after the success messages have already been written.
        this.manutencao = new ManutencaoVersao(getProgressBar());
			} catch (Exception e1) {
				e1.printStackTrace();
			}

      // The company name is trimmed for this message, and longTask, which is 100, is printed as
      // the percentage.
      getTaskOutput().append(String.format("Empresa "+this.empresaSelecionada.trim()+" selecionada com sucesso! %d%%.\n",  this.longTask));
      getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
			getProgressBar().setString("OK! Processo de selecao efetuado com SUCESSO.");
			getTaskOutput().append("\nOK! Processo de selecao efetuado com SUCESSO.\n");
			getProgressBar().repaint();
      getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
			getProgressBar().setIndeterminate(false);
			getProgressBar().setValue(this.longTask);
      // The frame title is built from the version number returned by the maintenance object.
      this.swix.getAppFrame().setTitle("ZalraLia 4.00."+this.manutencao.getVersaoUpdate()+" - Exemplo Sistemas");
		  com.zalralia.entity.fat.domain.Parameters ldm = new com.zalralia.entity.fat.domain.Parameters();
			// Both calls run only after the company database has been selected and the maintenance
			// step has finished.
			ldm.setInstanceNull();
			ldm.setInstance();

			// Pins the counter at the maximum so the guard blocks any rerun.
			this.progress = this.longTask;

		} catch (DataSetException e) {
	    e.printStackTrace();
	    infokaw.mensException(e, e.getMessage());
	    getTaskOutput().append(e.getLocalizedMessage()+"\n");
	    getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
      getProgressBar().setForeground(Color.RED);
      getProgressBar().repaint();
	    this.swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			done();
		} catch (SQLException e) {
	    e.printStackTrace();
	    infokaw.mensException(e, e.getMessage());
	    getTaskOutput().append(e.getLocalizedMessage()+"\n");
      getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
      getProgressBar().setForeground(Color.RED);
      getProgressBar().repaint();
      this.swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			done();
		}	catch (Exception e) {
	    e.printStackTrace();
	    infokaw.mensException(e, e.getMessage());
	    getTaskOutput().append(e.getLocalizedMessage()+"\n");
      getTaskOutput().setCaretPosition(getTaskOutput().getText().length());
      getProgressBar().setForeground(Color.RED);
      getProgressBar().repaint();
      this.swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			done();		
		} 


		}
	  // Runs on success, on failure and when the guard skips the work. It restores both cursors,
	  // pins the counter at 100 and calls done().
	  this.swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		getDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		this.progress = this.longTask;
		done();
		return null;
	}

	/**
	 * Always returns 100, the bar maximum and the final counter value.
	 */
	public int getLongTask() {
		return longTask;
	}

}
