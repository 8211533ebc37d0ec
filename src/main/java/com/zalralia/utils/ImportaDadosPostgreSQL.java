/*
 * Turns xBase-style tables, read over a JDBC connection, into PostgreSQL SQL scripts written under
 * the user path, while a progress bar reports each step. The constructor empties and opens every
 * output script. setConnDBF supplies the source connection, and ControlaTempoApresentacao then
 * starts the inner SwingWorker, which reads that connection and the shared PrintWriter fields. The
 * worker handles clients, product groups, client groups, brands, units, products, price lists,
 * document series, carriers and charge types in that fixed order. For each table it counts the
 * rows, writes a DELETE line, then writes one INSERT per row. Whether it finishes or fails, the
 * run ends by exiting the JVM.
 */
package com.zalralia.utils;

import com.infokaw.jkx.text.TextFormat;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingWorker;

/**
 * Borderless window that holds the output writers and the progress bar handed in by the caller.
 * The bar is the only visible feedback, and the worker rewrites its text and value for every row.
 */
public class ImportaDadosPostgreSQL  extends JWindow  {

	private static final long serialVersionUID = 1L;
	private JPanel painel1;
	private JPanel painel2;
	/**
	 * Supplied by the caller, not created here. The constructor sets its first text, and the
	 * worker later switches it between indeterminate and counted mode for each source table.
	 */
	private JProgressBar progressBar;
	/**
	 * Holds the worker created by the most recent ControlaTempoApresentacao call.
	 */
	private Task task;
	
	/**
	 * Each File, FileWriter and PrintWriter triple names one script under the user path. The
	 * constructor opens it in overwrite mode, so every run starts the script empty, and the worker
	 * prints statements through the PrintWriter field.
	 */
	private File clientePgsqlArq;
	private java.io.FileWriter gravaClientePgsqlArq;
	private java.io.PrintWriter saidaClientePgsqlArq;

	private File grupoPgsqlArq;
	private java.io.FileWriter gravaGrupoPgsqlArq;
	private java.io.PrintWriter saidaGrupoPgsqlArq;

	private File grupoClientePgsqlArq;
	private java.io.FileWriter gravaGrupoClientePgsqlArq;
	private java.io.PrintWriter saidaGrupoClientePgsqlArq;

	
	private File produtoPgsqlArq;
	private java.io.FileWriter gravaProdutoPgsqlArq;
	private java.io.PrintWriter saidaProdutoPgsqlArq;

	private File precoPgsqlArq;
	private java.io.FileWriter gravaPrecoPgsqlArq;
	private java.io.PrintWriter saidaPrecoPgsqlArq;

	private File codBarPgsqlArq;
	private java.io.FileWriter gravaCodBarPgsqlArq;
	private java.io.PrintWriter saidaCodBarPgsqlArq;

		
	private File doctoCPgsqlArq;                          
	private java.io.FileWriter gravaDoctoCPgsqlArq;       
	private java.io.PrintWriter saidaDoctoCPgsqlArq;      
	                                                      
	                                                      
	private File doctoIPgsqlArq;                          
	private java.io.FileWriter gravaDoctoIPgsqlArq;       
	private java.io.PrintWriter saidaDoctoIPgsqlArq;      
	                                                      
	                                                      
	private File doctoOPgsqlArq;                          
	private java.io.FileWriter gravaDoctoOPgsqlArq;       
	private java.io.PrintWriter saidaDoctoOPgsqlArq;      
	
	private File marcaPgsqlArq;
	private java.io.FileWriter gravaMarcaPgsqlArq;
	private java.io.PrintWriter saidaMarcaPgsqlArq;
	
	private File unidadePgsqlArq;
	private java.io.FileWriter gravaUnidadePgsqlArq;
	private java.io.PrintWriter saidaUnidadePgsqlArq;

	private File serieDoctoPgsqlArq;
	private java.io.FileWriter gravaserieDoctoPgsqlArq;
	private java.io.PrintWriter saidaserieDoctoPgsqlArq;

	/**
	 * receber.sql gets two sections from the worker: the carrier table first, then the charge-type
	 * table.
	 */
	private File rpRecebPgsqlArq;                          
	private java.io.FileWriter gravaRpRecebPgsqlArq;       
	private java.io.PrintWriter saidaRpRecebPgsqlArq;      

	private File rpRBaixaPgsqlArq;                          
	private java.io.FileWriter gravaRpRBaixaPgsqlArq;       
	private java.io.PrintWriter saidaRpRBaixaPgsqlArq;      

	private File rpPagarPgsqlArq;                          
	private java.io.FileWriter gravaRpPagarPgsqlArq;       
	private java.io.PrintWriter saidaRpPagarPgsqlArq;      
	
	private File rpPBaixaPgsqlArq;                          
	private java.io.FileWriter gravaRpPBaixaPgsqlArq;       
	private java.io.PrintWriter saidaRpPBaixaPgsqlArq;      

	private File bcBaixaPgsqlArq;                          
	private java.io.FileWriter gravaBcBaixaPgsqlArq;       
	private java.io.PrintWriter saidaBcBaixaPgsqlArq;      

	private File bcMovtoPgsqlArq;                          
	private java.io.FileWriter gravaBcMovtoPgsqlArq;       
	private java.io.PrintWriter saidaBcMovtoPgsqlArq;      

	
	private File gatilhosArq;
	private java.io.FileWriter gravaGatilhosArq;
	private java.io.PrintWriter saidaGatilhoslArq;
	
	private File venArq;
	private java.io.FileWriter gravaVenArq;
	private java.io.PrintWriter saidaVenArq;

	/**
	 * Source connection for every query the worker runs, read through getConnDBF. It has to be set
	 * before the worker starts.
	 */
	private Connection connDBF;
	
                                                          

	/*
	 * Cria janela com Barra de Progresso
	 * para importação de dados DBF para PostgreSQL
	 */


	public ImportaDadosPostgreSQL(long tempo, JProgressBar progressBar) {

		this.progressBar = progressBar;
		// Stays indeterminate until the worker has counted the first source table and knows a
		// maximum.
		this.progressBar.setIndeterminate(true);
		this.progressBar.setStringPainted(true);
		this.progressBar.setString("inciando processos. aguarde ...");

		try {
			this.clientePgsqlArq = new File(infokaw.getUserPath() + "/clientes.sql");
			// Passing false truncates a script left by an earlier run instead of appending to it.
			gravaClientePgsqlArq = new java.io.FileWriter(clientePgsqlArq, false);
			// Six scripts are written through a UTF-8 stream opened on the same path: clients,
			// product groups, client groups, products, brands and units. Autoflush true makes each
			// println reach the file at once, so lines written before a failure stay on disk.
			saidaClientePgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/clientes.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		try {
			this.grupoPgsqlArq = new File(infokaw.getUserPath() + "/grupo.sql");
			gravaGrupoPgsqlArq = new java.io.FileWriter(grupoPgsqlArq, false);
			saidaGrupoPgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/grupo.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.grupoClientePgsqlArq = new File(infokaw.getUserPath() + "/grupoClientes.sql");
			gravaGrupoClientePgsqlArq = new java.io.FileWriter(grupoClientePgsqlArq, false);
			saidaGrupoClientePgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/grupoClientes.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.produtoPgsqlArq = new File(infokaw.getUserPath() + "/produtos.sql");
			gravaProdutoPgsqlArq = new java.io.FileWriter(produtoPgsqlArq, false);
			saidaProdutoPgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/produtos.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.precoPgsqlArq = new File(infokaw.getUserPath() + "/precos.sql");
			gravaPrecoPgsqlArq = new java.io.FileWriter(precoPgsqlArq, false);
			// This PrintWriter wraps the FileWriter directly, so the file uses the platform
			// default charset. The same holds for each later script opened through its FileWriter
			// alone.
			saidaPrecoPgsqlArq = new java.io.PrintWriter(gravaPrecoPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
				
		try {
			this.doctoCPgsqlArq = new File(infokaw.getUserPath() + "/docto_c.sql");
			gravaDoctoCPgsqlArq = new java.io.FileWriter(doctoCPgsqlArq, false);
			saidaDoctoCPgsqlArq = new java.io.PrintWriter(gravaDoctoCPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.doctoIPgsqlArq = new File(infokaw.getUserPath() + "/docto_i.sql");
			gravaDoctoIPgsqlArq = new java.io.FileWriter(doctoIPgsqlArq, false);
			saidaDoctoIPgsqlArq = new java.io.PrintWriter(gravaDoctoIPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.doctoOPgsqlArq = new File(infokaw.getUserPath() + "/docto_o.sql");
			gravaDoctoOPgsqlArq = new java.io.FileWriter(doctoOPgsqlArq, false);
			saidaDoctoOPgsqlArq = new java.io.PrintWriter(gravaDoctoOPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.marcaPgsqlArq = new File(infokaw.getUserPath() + "/marca.sql");
			gravaMarcaPgsqlArq = new java.io.FileWriter(marcaPgsqlArq, false);
			saidaMarcaPgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/marca.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.unidadePgsqlArq = new File(infokaw.getUserPath() + "/unidade.sql");
			gravaUnidadePgsqlArq = new java.io.FileWriter(unidadePgsqlArq, false);
			saidaUnidadePgsqlArq = new java.io.PrintWriter(new OutputStreamWriter(new FileOutputStream(infokaw.getUserPath() + "/unidade.sql"), "UTF-8"), true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.serieDoctoPgsqlArq = new File(infokaw.getUserPath() + "/serieDocto.sql");
			gravaserieDoctoPgsqlArq = new java.io.FileWriter(serieDoctoPgsqlArq, false);
			saidaserieDoctoPgsqlArq = new java.io.PrintWriter(gravaserieDoctoPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.rpRecebPgsqlArq = new File(infokaw.getUserPath() + "/receber.sql");
			gravaRpRecebPgsqlArq = new java.io.FileWriter(rpRecebPgsqlArq, false);
			saidaRpRecebPgsqlArq = new java.io.PrintWriter(gravaRpRecebPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.rpRBaixaPgsqlArq = new File(infokaw.getUserPath() + "/receber_baixas.sql");
			gravaRpRBaixaPgsqlArq = new java.io.FileWriter(rpRBaixaPgsqlArq, false);
			saidaRpRBaixaPgsqlArq = new java.io.PrintWriter(gravaRpRBaixaPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.rpPagarPgsqlArq = new File(infokaw.getUserPath() + "/pagar.sql");
			gravaRpPagarPgsqlArq = new java.io.FileWriter(rpPagarPgsqlArq, false);
			saidaRpPagarPgsqlArq = new java.io.PrintWriter(gravaRpPagarPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		try {
			this.rpPBaixaPgsqlArq = new File(infokaw.getUserPath() + "/pagar_baixas.sql");
			gravaRpPBaixaPgsqlArq = new java.io.FileWriter(rpPBaixaPgsqlArq, false);
			saidaRpPBaixaPgsqlArq = new java.io.PrintWriter(gravaRpPBaixaPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.bcBaixaPgsqlArq = new File(infokaw.getUserPath() + "/lctobaixa.sql");
			gravaBcBaixaPgsqlArq = new java.io.FileWriter(bcBaixaPgsqlArq, false);
			saidaBcBaixaPgsqlArq = new java.io.PrintWriter(gravaBcBaixaPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.bcMovtoPgsqlArq = new File(infokaw.getUserPath() + "/cc_movto.sql");
			gravaBcMovtoPgsqlArq = new java.io.FileWriter(bcMovtoPgsqlArq, false);
			saidaBcMovtoPgsqlArq = new java.io.PrintWriter(gravaBcMovtoPgsqlArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
		
		try {
			this.gatilhosArq = new File(infokaw.getUserPath() + "/gatilhos.sql");
			gravaGatilhosArq = new java.io.FileWriter(gatilhosArq, false);
			saidaGatilhoslArq = new java.io.PrintWriter(gravaGatilhosArq, true);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}

		
		
	}

	/**
	 * Must be called before ControlaTempoApresentacao. The worker fetches this connection after
	 * its start-up pauses, and a null value makes its first source query throw, which ends the
	 * run.
	 */
	public void setConnDBF(Connection connDBF) {
		this.connDBF = connDBF;
	}

	public Connection getConnDBF() {
		return connDBF;
	}	
	

	/*
	 * Inicia a tarefa de importação
	 *  em segundo plano
	 */
	public void ControlaTempoApresentacao(){
		
		
		
		// Each call builds a fresh worker. execute returns at once and doInBackground runs on a
		// SwingWorker thread, so this method never waits for the export. Exceptions raised inside
		// the worker do not reach this catch.
		try {
			task = new Task();
			task.execute();
		} catch (Exception Erro) {
			infokaw.mensException(	Erro,Erro.getMessage());
		}
		
	}
	/*
	 * Método para fechar a janela
	 * chamada
	 */
	void close() {
		// Hides the window, then releases its native resources. The worker's done hides the window
		// itself rather than calling this.
		this.setVisible(false);
		this.dispose();
	
	}
	
	/*
	 * Classe para
	 *  atividade(Tarefa proposta) a ser realizada
	 */
	 class Task extends SwingWorker<Void, Void> {
		/*
		 * Gera os arquivos SQL a partir dos dados DBF
		 */
		/*
		 * @see javax.swing.SwingWorker#doInBackground()
		 */
		public Void doInBackground() {
			Random	random	= new Random();
			int	progress;
			//Initialize progress property.
			progress = 0;
			// Resets the SwingWorker progress property. Row counts are kept in the local progress
			// variable, and the worker drives the bar directly instead.
			setProgress(0);
			try {
				// Waits one second before the first pass. An interrupt cuts the wait short and is
				// ignored.
				Thread.sleep(1000);
			} catch (InterruptedException ignore) {}
			// In practice the body runs once: both the normal end (done) and the catch call
			// System.exit, so control never comes back to the top.
			while (true) {
				try {
					// Adds a further pause of 0 to 4999 milliseconds, drawn by nextInt(5000).
					Thread.sleep(random.nextInt(5000));
				} catch (InterruptedException ignore) {}

				try {
						// Opens the destination connection and a statement on it. If either fails,
						// the outer catch reports the error and exits before any script line is
						// written.
						ConectaPostgreSQL conectaPostgreSQL = new ConectaPostgreSQL();
						Connection connDestino =  conectaPostgreSQL.getConnection();
						
					connDestino.createStatement();
					
					String sqlGrava = "";
							
					// Every query below runs on this source connection. If setConnDBF was never
					// called, it is null and createStatement throws, ending the run.
					Connection connOrigem =  getConnDBF();
					
					progressBar.setString("Coletando dados (cadastro de clientes)");
					// The result set must be scrollable because each table is read twice: first to
					// count rows, then, after beforeFirst, to emit statements. A forward-only set
					// would reject the rewind.
					Statement stOrigem    = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// numero is the text after the first comma of FEN, trimmed, or '' when there
					// is no comma. For example, FEN 'RUA A, 123' gives AT 6, LEN 10, Right(FEN,4)
					// ' 123' and numero '123'. Phone fields pass through str(val(...)), and an
					// FCCI whose numeric value is zero becomes '05519'. Only rows with a positive
					// FCO and a non-empty FRS are read.
					ResultSet rsOrigem    = stOrigem.executeQuery(
							          	    "SELECT FCO,FCF,FGR,FFJ,FRS,FNO,FCG,FIE,FEN,IF(AT(',',Fen) > 0, ALLTRIM(Right(Fen,LEN(Fen)-AT(',',Fen))), '') AS numero, frs,fno,fe2,str(val(ffo)) AS FFO," +
							        			"str(val(ff2)) AS FF2,str(val(FFX)) AS FFX,lower(fem) AS FEM, FCE, if(val(fcci) = 0, '05519', FCCI) AS fCCi, FCI, FUF " + 
							        		" FROM GECAD cadastro WHERE val(fco) > 0 AND NOT EMPTY(FRS)");
					
					// Counting pass. Its total becomes the bar maximum, and the same result set is
					// rewound afterwards for the writing pass.
					int	totalReg = 0;
					
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigem.next()) {
						
						totalReg ++;
						
					}

					progress = 0;
					
					// From here the bar shows real progress for this table. Each later table
					// resets maximum and value the same way.
					progressBar.setMaximum(totalReg);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					int seq = 0;
					
					String contatos = new String();

					TextFormat formFone1 = new TextFormat("(##)#####-####");
					TextFormat formFone2 = new TextFormat("#####-####");
					
					// The script opens with a DELETE of the target table, so replaying it replaces
					// the table contents instead of adding to them. Every table section below
					// starts the same way.
					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".cad_cadastro CASCADE;";
					saidaClientePgsqlArq.println(sqlGrava);

					
					// Rewinds to before the first row so the writing pass sees every row the count
					// saw.
					rsOrigem.beforeFirst();
					while (rsOrigem.next()) {
						
						
						// The first letter of FFJ picks the branch. 'F' gives Fisica, a
						// ###.###.###-## CPF from FCG, RG from FIE and contribuinteicms Nao. 'J'
						// gives Juridica, a ##.###.###/####-## CNPJ and state registration from
						// FIE. Any other letter gives Juridica with zeroed numbers and ISENTO, and
						// both of these get Sim. fcf 'A' marks both cliente and fornecedor. A
						// 10-digit phone gets '(##) ####-####', any other length '(##)#####-####'.
						// A null phone, email, CEP, group or state becomes unquoted null, a null
						// FCCI becomes 1, and an empty numero becomes SN. Quotes, backslashes and
						// ']' in text become spaces.
						sqlGrava = 	"INSERT INTO "+KawSession.getSelectedEsquema()+".cad_cadastro ( " +
		        					"id, pessoa, cliente, fornecedor, bairro, telefone1, celular, fax, email, razaosocial, " +
		        					"nomefantasia,  cpf,  rg,  inscricaofederal, inscricaoestadual, endereco, cep, numero, " +
			        				"cad_mun_id, municipio, cad_cadastro_grupo_id,  uf , contribuinteicms)" +
		        					"VALUES (" + rsOrigem.getString("FCO") + ",'" + 	//id
			        				(rsOrigem.getString("FFJ").substring(0,1).equals("F")? "Fisica":"Juridica") + "'," + 	//pessoa, cliente, fornecedor
		        					 (rsOrigem.getString("fcf").equals("C") || rsOrigem.getString("fcf").equals("A")) + "," +
		        					 (rsOrigem.getString("fcf").equals("F") || rsOrigem.getString("fcf").equals("A")) + "," +
			        				"'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("fe2"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'," +	//bairro
		        					
		        (rsOrigem.getString("ffo") == null ? null :"'"+ infokaw.formatar(rsOrigem.getString("ffo").trim(),rsOrigem.getString("ffo").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")+"'" )	  +  ","+  //telefone1
		        (rsOrigem.getString("ff2") == null ? null :"'"+ infokaw.formatar(rsOrigem.getString("ff2").trim(),rsOrigem.getString("ff2").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")+"'")  +  "," + //celular

				(rsOrigem.getString("ffx") == null ? null :"'"+ infokaw.formatar(rsOrigem.getString("ffx").trim(),rsOrigem.getString("ffx").trim().length() == 10 ? "(##) ####-####" : "(##)#####-####")+"'")  +  "," +  //fax

				(rsOrigem.getString("fem")== null ? null : "'"+ rsOrigem.getString("fem") + "'") + "," +  //email
		        			
		        			
		        					"'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FRS"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ")+ "'," + 	//razaosocial
		        					"'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FNO"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ")+ "'," + 	//nomefantasia
		        					"'" + (rsOrigem.getString("FFJ").substring(0,1).equals("F")      ?                   infokaw.formatar(rsOrigem.getString("FCG"),"###.###.###-##")     :"000.000.000-00")+"',"  +             // cpf,
  		        							"'" + (rsOrigem.getString("FFJ").substring(0,1).equals("F")      ?                rsOrigem.getString("FIE")                                      :"ISENTO")+"',"          +             // rg,
				        					"'" + (rsOrigem.getString("FFJ").substring(0,1).equals("J")      ?                infokaw.formatar(rsOrigem.getString("FCG"),"##.###.###/####-##") :"00.000.000/0000-00")+"'," +    // inscricaofederal,
		    			    						"'" + (rsOrigem.getString("FFJ").substring(0,1).equals("J")      ?                rsOrigem.getString("FIE")                                      :"ISENTO")+"',"           +    // inscricaoestadual,
				            	
		        					"'" + infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("FEN"))).replace("\\", " ").replace("]", " ").replaceAll("'", " ")+ "'," + 	// endereco
		        			
					        (rsOrigem.getString("FCE") == null ? null :"'"+ infokaw.formatar(rsOrigem.getString("FCE"),"#####-###") + "'")  +  ",'" +   //cep
		        			
		        	(rsOrigem.getString("numero")== null || rsOrigem.getString("numero").isEmpty() ? "SN" : rsOrigem.getString("numero").replaceAll("'", " ")) + "'," +  //numero

				        (rsOrigem.getString("fCCI") == null ?  1 : "'"+ rsOrigem.getString("FCCI") + "'")  +  ",'" +   //cad_mun_id
		        			
				        (infokaw.limpaString(infokaw.removeAcentosNormalizer(rsOrigem.getString("fci")))).replace("\\", " ").replace("]", " ").replaceAll("'", " ") + "'," +    //municipio	
				        
				        (rsOrigem.getString("FGR") == null ? null :"'"+ rsOrigem.getString("FGR") + "'")  +  ","+    	//cad_cadastro_grupo_id,
				  
				        (rsOrigem.getString("FUF") == null ? null :"'"+ rsOrigem.getString("FUF") + "'")  +  ","+    	//uf
				        			
				        "'" + (rsOrigem.getString("FFJ").substring(0,1).equals("F")      ?      "Nao":"Sim")+"');"; //contribuinteicms
		        			
						// Each client statement is also echoed to standard output.
						System.out.println(sqlGrava);
						saidaClientePgsqlArq.println(sqlGrava);

						// Counts rows written for the current table. The bar label shows code,
						// name and position, for example '15/240'.
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem.getString("FCO") +"-"+rsOrigem.getString("FRS") +" - "+progress+ "/" + totalReg + " - Clientes/Fonecedores");						

					}
					
							
					progressBar.setString("Coletando dados (cadastro de Grupos)");
					Statement stOrigem2    = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Product groups come from ESGRUPO. The code has all spaces removed and is
					// written unquoted as the id, so ' 12' becomes 12.
					ResultSet rsOrigem2    = stOrigem2.executeQuery("SELECT fCo,fDe,fTi FROM  ESGRUPO");
					
					int	totalReg2 = 0;
					
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigem2.next()) {
						
						
						totalReg2 ++;
						
					}
					
					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".fat_grupoprodutos CASCADE;";
					// Product groups go to grupo.sql, while client groups get their own
					// grupoClientes.sql below.
					saidaGrupoPgsqlArq.println(sqlGrava);


					progress = 0;
					
					progressBar.setMaximum(totalReg2);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					rsOrigem2.beforeFirst();
					while (rsOrigem2.next()) {  

						// Each group row is built inside its own try. A row that throws, for
						// example when a null fCo makes replaceAll fail, is only printed to the
						// error stream and the loop continues. The progress step below still
						// counts that row.
						try {
							sqlGrava =  "INSERT INTO "+KawSession.getSelectedEsquema()+".fat_grupoprodutos (id,descricao,classificacao)" +
											       "VALUES (" + rsOrigem2.getString("fCo").replaceAll(" ", "") 	+ ","	 +
											                    "'"+ rsOrigem2.getString("fDe")                  + "',"  +
											         		    "'"+ rsOrigem2.getString("fTi")                       + "');"; //classificacao
							
							   saidaGrupoPgsqlArq.println(sqlGrava);
							   
							}catch(Exception e )   {
								e.printStackTrace();
							}
						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem2.getString("fCo")+"-"+rsOrigem2.getString("fDe") +" - "+progress+ "/" + totalReg2 + " - Grupo - Produtos");  						
					}

					
							
					progressBar.setString("Coletando dados (cadastro de Grupos)");
					Statement stOrigem5    = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Client groups come from GeGrupo into cad_cadastro_grupo, with fCo written
					// unquoted exactly as read.
					ResultSet rsOrigem5    = stOrigem5.executeQuery("SELECT fCo,fDe,fClassific FROM  GeGrupo");
					
					int	totalReg5 = 0;
					
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigem5.next()) {
						
						totalReg5 ++;
						
						} progress = 0;
					
					progressBar.setMaximum(totalReg5);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);

					
					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".cad_cadastro_grupo CASCADE;";
					saidaGrupoClientePgsqlArq.println(sqlGrava);


					
					rsOrigem5.beforeFirst();
					
					while (rsOrigem5.next()) {  
						
						sqlGrava =  "INSERT INTO "+KawSession.getSelectedEsquema()+".cad_cadastro_grupo (id,descricao,classificacao)" +
								"VALUES (" + rsOrigem5.getString("fCo")	+ ","	  +
								"'"+ rsOrigem5.getString("fDe")                   + "',"  +
								"'"+ rsOrigem5.getString("fClassific")                        + "');"; //classificacao
						
						saidaGrupoClientePgsqlArq.println(sqlGrava);						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem5.getInt("fCo") +"-"+rsOrigem5.getString("fDe") +" - "+progress+ "/" + totalReg5 + " - Cadastro - Grupos");  						
					}


					
					/*
					 * CADASTROS DE MARCAS
					 */					
							
					progressBar.setString("Coletando dados cadastro de marcas)");
					Statement stOrigemMarca = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Brands have no code of their own in the source: the distinct FMR values of
					// EsProd are read and numbered here.
					ResultSet rsOrigemMarca = stOrigemMarca.executeQuery(" SELECT DISTINCT FMR FROM  EsProd");
					
					int idMarca = 0; 
					
					int	totalRegMarca = 0;
	
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigemMarca.next()) {
						totalRegMarca ++;
					}

					
					progressBar.setMaximum(totalRegMarca);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					// The brand, unit, series, carrier and charge-type sections name the padrao
					// schema directly. The other sections use the schema returned by
					// KawSession.getSelectedEsquema.
					sqlGrava = "DELETE FROM padrao.fat_marca CASCADE;";
					saidaMarcaPgsqlArq.println(sqlGrava);
					
					rsOrigemMarca.beforeFirst();
					while (rsOrigemMarca.next()) {  

						// Ids run 1, 2, 3 in the order the distinct query returns the brands. The
						// product section relies on that same order to find each product's brand
						// id.
						idMarca ++;
						sqlGrava =  "INSERT INTO padrao.fat_marca (id,descricao) VALUES("  + 
						                         idMarca                                   + "," +
						                      "'"+infokaw.removeAcentosNormalizer(rsOrigemMarca.getString("FMR")).replaceAll("'", " ") + "'" + 
						                      ");";
						
						
						saidaMarcaPgsqlArq.println(sqlGrava);
						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigemMarca.getString("fmr") +"-"+rsOrigemMarca.getString("fmr") +" - "+progress+ "/" + totalRegMarca + " - Marcas");  
	
					}
					
					
					/*
					 * CADASTROS DE UNIDADES DE MEDIDAS
					 */					
							
					progressBar.setString("Coletando dados cadastro de Unidades de Medida)");
					Statement stOrigemUnidade = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Units are collected like brands, from the distinct fUnPad values of EsProd.
					ResultSet rsOrigemUnidade = stOrigemUnidade.executeQuery(" SELECT DISTINCT fUnPad FROM  EsProd");
					
					int	totalRegUnidade = 0;
	 
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigemUnidade.next()) {
						totalRegUnidade ++;
					}

					
					progressBar.setMaximum(totalRegUnidade);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					sqlGrava = "DELETE FROM padrao.fat_unmedida CASCADE;";
					saidaUnidadePgsqlArq.println(sqlGrava);
					
					int idUnidade = 0;

					rsOrigemUnidade.beforeFirst();
					while (rsOrigemUnidade.next()) {  

						idUnidade ++;
						// The unit text serves as both id and description, so 'UN' gives
						// ('UN','UN').
						sqlGrava =  "INSERT INTO padrao.fat_unmedida (id,descricao) VALUES('" + 
						                         rsOrigemUnidade.getString("fUnPad")                                   + "','" +                      
						                                 rsOrigemUnidade.getString("fUnPad") + "'" +
						                      ");";	
						
						saidaUnidadePgsqlArq.println(sqlGrava);
						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigemUnidade.getString("fUnPad") +"-"+rsOrigemUnidade.getString("fUnPad") +" - "+progress+ "/" + totalRegUnidade + " - Unid. Medidas");  
	
					}
					
					
					
					
					/*
					 * CADASTROS DE PRODUTOS
					 */
					Statement stOrigem1 = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					progressBar.setString("Coletando dados (cadastro de Produto)");
								
					// Reads active products (fRegAtivo not 'N') in code order, left-joined to
					// their groups and to EsProdA. FALTERNAT is the trimmed alternate code when
					// its numeric value is positive, and null otherwise. A product with several
					// EsProdA rows comes back once per row, and the count and statements follow
					// the rows as returned.
					ResultSet rsOrigem1 = stOrigem1.executeQuery(" SELECT EsProd.fCo,EsProd.FGR, FTCTI, EsProd.FDE,fIncData,FMR,EsProd.fUn,fUnPad,FPL, IF(VAL(coalesce(ESPRODA.FALTERNAT,0)) > 0, ALLTRIM(coalesce(ESPRODA.FALTERNAT,'')), null)  AS FALTERNAT " +
					                                             " FROM  EsProd "+
					                                             " LEFT JOIN EsGrupo  ON EsProd.FGR = ESGRUPO.fco "  +
					                                             " LEFT JOIN EsProdA  ON EsProd.FCO = ESPRODA.fProduto" +
					                                             " WHERE fRegAtivo <> 'N' " +
					                                             " ORDER BY EsProd.fCo");
                                                                                      
					int	totalReg1 = 0;

					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					try {	 
							// The counting pass prints each product. If an exception occurs while
							// counting, it is shown and the count stops where it is; the run goes
							// on with that smaller maximum.
							while (rsOrigem1.next()) {
								System.out.println("Produto:"+rsOrigem1.getString("fco")+" - "+rsOrigem1.getString("fde"));							
									totalReg1 ++;
								} 
						       }catch(Exception catchCad)  {
								   infokaw.mensException(catchCad, catchCad.getMessage());
						       }

					// Starts a fresh count; the product statements are numbered against totalReg1.
					progress = 0;
					
					progressBar.setMaximum(totalReg1);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					
					progressBar.setString("Coletando dados (cadstro de Produto)");
					
					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".fat_produto CASCADE;"; 
					saidaProdutoPgsqlArq.println(sqlGrava);
					
					
					TextFormat textFormat = new TextFormat();
					textFormat.setReplaceCharacter('\'');
					
					int seqMarca = 0;
					String descricao = ""; 
					
					rsOrigem1.beforeFirst();
					
					while (rsOrigem1.next()) {
						
						
						
						// Reruns the distinct brand query for each product and counts rows until
						// the product's FMR matches. This reproduces the id given in the brand
						// section: with brands returned as A, B, C, a product of brand B gets
						// seqMarca 2. A null FMR stops on the first row, giving 1.
						stOrigemMarca = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
						rsOrigemMarca = stOrigemMarca.executeQuery(" SELECT DISTINCT FMR FROM  EsProd");
							
						rsOrigemMarca.beforeFirst();
						seqMarca = 0;
						
						
						while (rsOrigemMarca.next()) {
							seqMarca ++;
							if (rsOrigem1.getString("FMR") == null || rsOrigem1.getString("FMR").equals(rsOrigemMarca.getString("FMR"))) {
								break;
							}
							
						}

						
						Statement stOrigemRef = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
						// Fetches the product's EsProdA entries not flagged fBarCode 'S' and
						// appends each trimmed fAlternat to referencia.
						ResultSet rsOrigemRef = stOrigemRef.executeQuery(" SELECT fProduto,AllTrim(fAlternat) As fAlternat "+ 
																				  "  FROM EsProdA " +
																				  " WHERE fProduto = " + rsOrigem1.getInt("fCo") +
																				  " AND fBarCode <> 'S'");
						String referencia = "";
						
						rsOrigemRef.beforeFirst();	
						
						while (rsOrigemRef.next()) {

							try {
								//se a referencia existe
								if (rsOrigemRef.getString("fAlternat") != null ) {
									
									referencia += ( rsOrigemRef.getString("fAlternat").contains("abcdefghijklmnopqrswvxyzABCDEFGHIJKLMNOPQRSWVXYZ.-/")  ?  rsOrigemRef.getString("fAlternat") : "R"+rsOrigemRef.getString("fAlternat"));  
									
								}
									
								
								
							}catch(Exception e) {
								e.printStackTrace();
								infokaw.mensException(e, e.getMessage());
							}
								
						}
                        
						
						try {
							
							// Builds one fat_produto row. The id and the space-stripped group go
							// in unquoted. Single quotes in the description and brand become
							// 'pol.', so 1/2' becomes 1/2pol. complemento holds the brand text, or
							// a space when empty. fat_marca_id is seqMarca, and codigobarra1 is
							// FALTERNAT unquoted, or null. Both unit columns repeat fUnPad,
							// classtipi_codigonbm comes from FTCTI, and the other fiscal columns
							// take the fixed values shown, with tipo Mercadoria.
							sqlGrava =  
							
							"INSERT INTO "+KawSession.getSelectedEsquema()+".fat_produto ("	+
							"id,"																												+
							"fat_grupoprodutos_id,"					 																   				        	+
							"descricao,"																											        	+
							"complemento,"																											        	+
							"fat_marca_id,"																				 				               	+
							"codigobarra1,"																				 				                	+
							"unidadepadraovenda,"																			 				               	+
							"cad_unidade1,"																												      	+
							"classorigem_id,"																											      	+
							"classtributaria_id," 																									      	+
							"classfiscal_id," 																											    + 
							"classtipi_codigonbm,"																											  + 
							"aliquota_ipi_entrada,"																										      + 
							"aliquota_ipi_saida,"																									      	+
							"aliquota_cofins,"																										      	+
							"aliquota_pis,"																										      	  	+
							"cst_ipi_entrada,"																									      	+
							"cst_ipi_saida,"																									      	+
							"cst_pis,"																										      	  		+
							"cst_cofins,"																										      	    + 
							"tipo,"																												      	    + 
							"aliquotas_normal_id"																										      + 
							")"			                                                                                                                + 
							"VALUES ("  								+
							rsOrigem1.getInt("fCo")              			                                                          	+","+											        
							rsOrigem1.getString("FGR").replaceAll(" ", "")			                                                        + ",'"+
							infokaw.removeAcentosNormalizer(rsOrigem1.getString("FDE").replace("'","pol.").replaceAll("'", " ")) 			  +"','"+
							(infokaw.removeAcentosNormalizer(rsOrigem1.getString("FMR")).isEmpty() ? ' ' : infokaw.removeAcentosNormalizer(rsOrigem1.getString("FMR")).replace("'","pol.").replaceAll("'", " ")) 			  +"',"+
							seqMarca                                                                                                        +","+
							rsOrigem1.getString("FALTERNAT")                                                                                +",'"+
							rsOrigem1.getString("fUnPad")+         										                                  	"','"+
							rsOrigem1.getString("fUnPad")+													                             	"','"+
							"00" 				                                                                        				       	+"','"+
						   "1"            			                              				                                	+"','"+
						   "102"            			                            		   				                        +"','"+						   
						   rsOrigem1.getString("FTCTI")             			                                                    +"','"+
						   "0"                                                                                                               	+"','"+
						   "0"                                                                                                                  +"','"+
						   "0"                     										                                               	+"','"+
						   "0"                      			                          		                                  		+"','"+
						   "00"                                                                         	                                    +"','"+						   
						   "00"                      			                          		                                  		    +"','"+
						   "07"                      			                          		                                  		+"','"+
						   "07"                                                                                                             +"','"+						   
						   "Mercadoria"                                                                                                     +"','"+
						   "1"    
						   +"');";
						   
						    saidaProdutoPgsqlArq.println(sqlGrava);
						   
						   
						}catch(Exception e )   { 
							
							// A product whose statement cannot be built is skipped; a null FGR is
							// one case. Its error text replaces the bar label and the loop moves
							// on to the next product.
							progressBar.setString(e.getLocalizedMessage());
							
						}
						
						// The bar advances for skipped products too, so it reaches totalReg1
						// either way.
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem1.getInt("fco")+"-"+rsOrigem1.getString("fco") +" - "+progress+ "/" + totalReg1 + " - Produtos");  
											
					}				
					
					
							
					Statement stOrigem9 = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Price lists come from FaLista, keyed by the last three characters of fco.
					// fT1 to fT6 hold the names of the list's six price tables.
					ResultSet rsOrigem9 = stOrigem9.executeQuery(" SELECT  RIGHT(fco,3) as fco, fT1, fT2, fT3, fT4, fT5, fT6  FROM  FaLista ");
					
					int	totalReg9 = 0;
					
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigem9.next()) {
						totalReg9 ++;
					}

					progress = 0;
					
					progressBar.setMaximum(totalReg9);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);					

					/*
					 * LISTAS DE PRECOS
					 */					
					progressBar.setString("Coletando dados (lista de precos)");
					// Both price tables are cleared at the top of precos.sql before any list is
					// written.
					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".fat_produto_preco   CASCADE;"; 
					saidaPrecoPgsqlArq.println(sqlGrava);

					sqlGrava = "DELETE FROM "+KawSession.getSelectedEsquema()+".fat_listapre_tabela CASCADE;"; 
					saidaPrecoPgsqlArq.println(sqlGrava);

					descricao = ""; 
					rsOrigem9.beforeFirst();
					
					while (rsOrigem9.next()) {
						
						// Writes six fat_listapre_tabela rows per list, one per name column. List
						// '001' with fT1 'A' gives (001,1,'A'), and so on up to tabela_id 6. The
						// list key is written unquoted.
						for (int i = 1; i <= 6; i++) {
							
							switch (i) {
							case 1:
								descricao = rsOrigem9.getString("fT1");
								break;
							case 2: 
								descricao = rsOrigem9.getString("fT2");
								break;
							case 3: 
								descricao = rsOrigem9.getString("fT3");
								break;
							case 4: 
								descricao = rsOrigem9.getString("fT4");
								break;
							case 5: 
								descricao = rsOrigem9.getString("fT5");
								break;
							case 6: 
								descricao = rsOrigem9.getString("fT6");
								break;
							}
							
							sqlGrava = "INSERT INTO "+KawSession.getSelectedEsquema()+".fat_listapre_tabela "+
									   "(fat_listapre_id,tabela_id,descricao) VALUES ("									 	                            +
									   												""+rsOrigem9.getString("fco")        					  + ","+
									   																			  			      i            					  + ","+
									   												"'"+descricao+"'"                + ");";																				  							
											
							saidaPrecoPgsqlArq.println(sqlGrava); 
						
						}


						Statement stOrigem10 = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
						// Selects the prices whose list code, taken by the same
						// last-three-characters rule, matches the current list. The query text is
						// also echoed to standard output.
						ResultSet rsOrigem10 = stOrigem10.executeQuery(" SELECT RIGHT(flp,3) as flp,FaPreco.fco,  FaPreco.fp1,  FaPreco.fp2,  FaPreco.fp3,  FaPreco.fp4,  FaPreco.fp5,  FaPreco.fp6,  fTipoPreco,Exporta  FROM  FaPreco  WHERE RIGHT(flp,3) = '"+rsOrigem9.getString("fCO")+"'");
						System.out.println(" SELECT RIGHT(flp,3),FaPreco.fco,  FaPreco.fp1,  FaPreco.fp2,  FaPreco.fp3,  FaPreco.fp4,  FaPreco.fp5,  FaPreco.fp6,  fTipoPreco,Exporta  FROM  FaPreco  WHERE RIGHT(flp,3) = '"+rsOrigem9.getString("fCO")+"'");
						
						int	totalReg10 = 0;
						
						//Obtem o total de registros
						//Definido para atualizar 
						//o componente gráfico
						while (rsOrigem10.next()) {
							
							totalReg10 ++;
							
							}
				
						// The counter and bar reset for each list, so the bar shows progress
						// within the current list only.
						progress = 0;
						
						progressBar.setMaximum(totalReg10);
						progressBar.setIndeterminate(false);
						progressBar.setValue(0);

						progressBar.setString("Coletando dados (lista de precos "+rsOrigem9.getString("fCO")+")");
						rsOrigem10.beforeFirst();
						  
						String preco = "0.0000";
						while (rsOrigem10.next()) {
					   
					    	  // Each price row becomes six fat_produto_preco rows, matching fp1 to
					    	  // fp6 with tabela_id 1 to 6. Product 10 in list 001 with fp2 4.50
					    	  // gives (10, 2, 4.50, 001). Prices are written unquoted, and a null
					    	  // column comes out as null.
					    	  for (int i = 1; i <= 6; i++) {
								
								switch (i) {
								case 1:
									preco = rsOrigem10.getString("fp1");
									break;
								case 2: 
									preco = rsOrigem10.getString("fp2");
									break;
								case 3: 
									preco = rsOrigem10.getString("fp3");
									break;
								case 4: 
									preco = rsOrigem10.getString("fp4");
									break;
								case 5: 
									preco = rsOrigem10.getString("fp5");
									break;
								case 6: 
									preco = rsOrigem10.getString("fp6");
									break;
								}
						   
						   sqlGrava = "INSERT INTO "+KawSession.getSelectedEsquema()+".fat_produto_preco ("+
								   												"fat_produto_id,"+
								   												"fat_listapre_tabela_tabela_id,"+
								   												"preco,"+
								   												"fat_listapre_tabela_fat_listapre_id"+
						   					 ")VALUES ("+
					   											rsOrigem10.getString("fco") + ", "+
													   		   										  i + ","+
							   															preco + ","+
					   											rsOrigem9.getString("fCO") + ""+
				   					");";
						   
						   System.out.println(sqlGrava);
						   saidaPrecoPgsqlArq.println(sqlGrava);
					   } 
					   
						// One bar step per price row, not per generated statement.
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem10.getString("fco") +"-"+rsOrigem10.getString("fco") +" - "+progress+ "/" + totalReg10 + " - Precos");  
						
						}
					   
	
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigem9.getString("fco") +"-"+rsOrigem9.getString("fco") +" - "+progress+ "/" + totalReg9 + " - Precos");  

					
					}
				
						
					
					/*
					 * CADASTROS DE SERIE DE DOCUMENTOS (NFE)
					 */
					progressBar.setString("Coletando dados Series de Documento)");
					Statement stOrigemSerieDocto = connOrigem.createStatement(
					java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Reads the active document series from FaSerie, with fDescricao cut to its
					// first 20 characters.
					ResultSet rsOrigemSerieDocto = stOrigemMarca.executeQuery(" SELECT fTipo, fEntSai, fSerie, left(fDescricao,20) AS fDescricao, fSerie "+
                                                                              "  FROM  FaSerie "+
					                                                          "  WHERE fRegAtivo <> 'N'");
					
					int	totalRegSerieDocto = 0;
	 
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigemSerieDocto.next()) {
						totalRegSerieDocto ++;
					}
					progress = 0;
					
					progressBar.setMaximum(totalRegUnidade);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					
					// Starting values. A code the switches below do not list keeps the previous
					// row's value, and only the first row falls back to Saida and Nota Fiscal.
					String natureza = "Saida";
					String tipoDocto = "Nota Fiscal";
					
					sqlGrava = "DELETE FROM padrao.fat_serie CASCADE;";
					saidaserieDoctoPgsqlArq.println(sqlGrava);
					

					
					int idSerieDocto = 0;

					rsOrigemSerieDocto.beforeFirst();
					while (rsOrigemSerieDocto.next()) {  

						idSerieDocto ++;
						// E and D map to Entrada, S and R to Saida. A null fEntSai or fTipo makes
						// the string switch throw a NullPointerException, and the outer catch then
						// ends the run.
						switch (rsOrigemSerieDocto.getString("fEntSai")) {
						case "E":
							natureza ="Entrada";
							break;
						case "S":
							natureza ="Saida";
							break;
						case "D":
							natureza ="Entrada";
							break;
						case "R":
							natureza = "Saida";
							break;

						}

						switch (rsOrigemSerieDocto.getString("fTipo")) {
						case "N":
							tipoDocto ="Nota Fiscal";
							break;
						case "P":
							tipoDocto ="Pedido";
							break;
						case "O":
							tipoDocto = "Orcamento";
							break;
						}

						// Ids run from 1 in result order. Series number '1', model '01' and
						// seguirnumeracao 'false' are fixed and written quoted. This loop makes no
						// progress step.
						sqlGrava =  "INSERT INTO padrao.fat_serie (id,codigo,serienumero,seriemodelo,natureza,tipodocto,seguirnumeracao,descricao) VALUES(" + 
						                         idSerieDocto                                                                 + ",'" +                      
						                         
						                                 rsOrigemSerieDocto.getString("fSerie")                                                + "','" +
						                                 "1"                                                                                   + "','" +
						                                 "01"                                                                                  + "','" +
						                                 natureza                                                                                  + "','" +
						                                 tipoDocto                                                                                  + "','" +
						                                 false                                                                                  + "','" +
						                                 rsOrigemSerieDocto.getString("fdescricao")+""                + "'" +
						                      ");";
						
						saidaserieDoctoPgsqlArq.println(sqlGrava);
	
					}
					
					
					
					
					// CONTAS A RECEBER
					progressBar.setString("Coletando dados (cadastro de Portadores)");
					Statement stOrigemRpReceb = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					// Carriers from RpPort with a positive code go to financ_portador, at the
					// start of receber.sql.
					ResultSet rsOrigemRpReceb = stOrigemRpReceb.executeQuery(" SELECT fCo, fDe "+
																			"   FROM RpPort "+                                          
					                                                        "   WHERE VAL(fco) > 0"); 
					int	totalRegRpReceb = 0;
					 
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigemRpReceb.next()) {
						totalRegRpReceb ++;
					}
					progress = 0;
					
					progressBar.setMaximum(totalRegRpReceb);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					sqlGrava = "DELETE FROM padrao.financ_portador CASCADE;";
					saidaRpRecebPgsqlArq.println(sqlGrava);
					
					rsOrigemRpReceb.beforeFirst();
					while (rsOrigemRpReceb.next()) {  
	
						sqlGrava =  "INSERT INTO padrao.financ_portador( id, descricao)VALUES ("  + rsOrigemRpReceb.getString("fCo")  + ",'" +                      
																			            rsOrigemRpReceb.getString("fde")    + "');";                                                                  						        
						saidaRpRecebPgsqlArq.println(sqlGrava);
						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigemRpReceb.getString("fco")  +"-"+ 
											  rsOrigemRpReceb.getString("fde")  + 
											  " - "+progress+ "/" + totalRegRpReceb + 
											  " - Contas a Receber - portedores");  
	
					}
					
					// CONTAS A RECEBER
					progressBar.setString("Coletando dados (cadastro de Portadores)");
					stOrigemRpReceb = connOrigem.createStatement(java.sql.ResultSet.TYPE_SCROLL_SENSITIVE,java.sql.ResultSet.CONCUR_READ_ONLY);
					rsOrigemRpReceb = stOrigemRpReceb.executeQuery(" SELECT fCo, fDe, fTipoJu, fTipoTx, fmu, fju "+
																			"   FROM RpCobr "+                                          
					                                                        "   WHERE VAL(fco) > 0"); 
					// Reset because the same variable still holds the carrier count. The
					// charge-type DELETE and INSERTs follow the carriers in receber.sql.
					totalRegRpReceb = 0;
					 
					//Obtem o total de registros
					//Definido para atualizar 
					//o componente gráfico
					while (rsOrigemRpReceb.next()) {
						totalRegRpReceb ++;
					}
					progress = 0;
					
					progressBar.setMaximum(totalRegRpReceb);
					progressBar.setIndeterminate(false);
					progressBar.setValue(0);
					
					sqlGrava = "DELETE FROM padrao.financ_tipocobranca CASCADE;";
					saidaRpRecebPgsqlArq.println(sqlGrava);
					
					rsOrigemRpReceb.beforeFirst();
					while (rsOrigemRpReceb.next()) {  
	
						// 'S' in fTipoJu or fTipoTx gives Simples, and any other value gives
						// Composto. Penalty and interest are read with getFloat, which returns 0
						// for SQL NULL, so a missing rate is written as 0.0 and a rate of 2 as
						// 2.0.
						sqlGrava =  "INSERT INTO padrao.financ_tipocobranca( id, descricao,  tipojuro,  tipotaxa ,  multa,  juro )VALUES ("  + rsOrigemRpReceb.getString("fCo")  + ",'" +                      
																			            rsOrigemRpReceb.getString("fde")    + "','" +  
														  (rsOrigemRpReceb.getString("fTipoJu").equals("S") ? "Simples":"Composto")  + "','" +
														  (rsOrigemRpReceb.getString("fTipoTx").equals("S") ? "Simples":"Composto")  + "'," +
														                   rsOrigemRpReceb.getFloat("fmu")   + 
														               "," + rsOrigemRpReceb.getFloat("fJu")  +  ");"; 
						saidaRpRecebPgsqlArq.println(sqlGrava);
						
						progress ++;
						progressBar.setValue(progress);
						progressBar.setString(rsOrigemRpReceb.getString("fCo")+"-"+
											   rsOrigemRpReceb.getString("fDe") +" - "+progress+ "/" + totalRegRpReceb + " - Contas a Receber - Tipos de Cobranca");  
	
					}
					
					// Called directly on the worker thread once every section is written. It exits
					// the JVM, so control never reaches the top of the loop again.
					done();
					
				} catch (Exception e) {
					// Any exception in any section ends the whole run: the trace is printed, the
					// message shown, and the JVM exits with status 0. Scripts keep whatever was
					// printed up to that point, since every writer flushes on println.
					e.printStackTrace();
					infokaw.mensException(e, e.getMessage());
					System.exit(0);
				}
					
				

				
			}//Fim do While 
						
		}
		

		/*
		 * Oculta a janela e encerra a aplicação
		 *  ao concluir a importação
		 */
		public void done() {

			// Hides the window and reports completion before the process ends.
			setVisible(false); 
			infokaw.mensagem("IMPORTACAO CONCLUIDA !!");
			
			// Ends the whole application, not just this window, with status 0.
			System.exit(0);

		}
	 }

}
