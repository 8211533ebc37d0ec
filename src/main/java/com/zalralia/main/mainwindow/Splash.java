/*
 * Shows an always-on-top splash window with a logo, a build label, a text from Pensamento and an
 * indeterminate progress bar, then runs the startup login in a background SwingWorker.
 * ControlaTempoApresentacao must be called first: it creates the static log writer saida and
 * empties create.sql in the temp folder, then starts Task. Task loads the database credentials,
 * seeds KawSession, hides the splash while JkawLogin is polled until login succeeds, and then
 * shows the splash again. The worker's done sets bdpronto, which callers can poll through
 * isBdpronto. The execScript overloads run a SQL script against the StoredProcedureDM's current
 * database.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.dbswing.DBExceptionHandler;
import com.infokaw.udf.BDsTask;
import com.infokaw.udf.Conexao;
import com.zalralia.main.config.view.ConfiguraBD;
import com.infokaw.udf.ExecuteStatements;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.StoredProcedureDM;
import com.infokaw.udf.infokaw;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.util.Properties;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class Splash extends JWindow implements WindowListener {
   protected ClassLoader cl = this.getClass().getClassLoader();
   private StoredProcedureDM dm; //Data Module
   /**
    * These static fields are shared by every Splash instance and reached directly by the inner
    * Task. saida is written by the worker's error path and by execScript(InputStream).
    */
   static JTextArea taskOutput;
   static int totalException = 0;
   static JProgressBar progressBar;
   static Task task;   
   static PrintWriter saida;
   private File arquivo;   
   private FileWriter gravar;
   private JkawLogin  jkawLogin;
   private KawSession kawSession;
   private File jkxCreate;   
   private FileWriter jkxCreateGravar;
   private Connection connZalraLia;
   private BDsTask bdsTask;
   private File dir;
   private URL pasta;
   private URL pastaTemp;
   private FilenameFilter filter;
   private String[] children;
   private String fileName;
   private JPanel painel1;
   private JPanel painel2;
   private JPanel painelSistema;
   private JPanel painelPensa;
   private JLabel imagemLogoTipo;
   private JLabel sistema;
   private ImageIcon imagem;
   private JLabel pensamento;
   /**
    * Becomes true when the worker finishes, through done, or when close is called.
    */
   private boolean bdpronto = false;
   private Properties properties;


   public Splash(long tempo) {
      try {
         kawSession = new KawSession();
         dm = new StoredProcedureDM();

         this.getContentPane().setBackground(Color.WHITE);
         this.getContentPane().setLayout(new BorderLayout());

         // Fixed 500x281 window. The BorderLayout panels below share this space.
         this.setBounds(208, 174, 500, 281);

         painel1 = new JPanel();
         painel1.setLayout(new BorderLayout());
         painel1.setBackground(Color.WHITE);
         painelPensa = new JPanel();
         painelPensa.setLayout(new BorderLayout());
         painelPensa.setBackground(Color.WHITE);

         painel2 = new JPanel();
         painel2.setLayout(new BorderLayout());
         painel2.setBackground(Color.WHITE);


         painelSistema = new JPanel();
         painelSistema.setLayout(new BorderLayout());
         painelSistema.setBackground(Color.WHITE);

         // The image path is resolved relative to the package of the infokaw class.
         imagem = new ImageIcon(infokaw.class.getResource("image/jkx-48.jpg"));
         imagemLogoTipo = new JLabel(imagem);
         imagemLogoTipo.setHorizontalAlignment(SwingConstants.CENTER);
         // StartMainWindow.BUILD is appended so the splash shows the running build.
         sistema = new JLabel("Sistema KawFlex 4.00 - Infokaw Software  - BUILD "+StartMainWindow.BUILD);
         sistema.setFont(new Font("Verdana", Font.BOLD, 10));
         sistema.setHorizontalAlignment(SwingConstants.CENTER);
         painelSistema.add(imagemLogoTipo, BorderLayout.NORTH);
         painelSistema.add(sistema, BorderLayout.CENTER);

         // progressBar is static even though it is reached through this, so getProgressBar returns
         // the bar of the most recently built splash.
         this.progressBar = new JProgressBar();
         this.progressBar.setIndeterminate(true);
         this.progressBar.setStringPainted(true);
         this.progressBar.setBorderPainted(false);
         this.progressBar.setBackground(Color.WHITE);
         this.progressBar.setFont(new Font("Verdana", Font.BOLD, 12));
         this.progressBar.setForeground(Color.BLACK);
         this.progressBar.setString("inciando sistema. aguarde ...");

         Pensamento pensa = new Pensamento();
         pensamento = new JLabel(pensa.getPensamentoHtml());
         pensamento.setHorizontalAlignment(SwingConstants.CENTER);
         pensamento.setBorder(null);

         painelPensa.add(painelSistema, BorderLayout.CENTER);
         painelPensa.add(pensamento, BorderLayout.SOUTH);

         painel1.add(painelPensa, BorderLayout.CENTER);

         painel2.add(progressBar, BorderLayout.SOUTH);


         this.getContentPane().add(painel1, BorderLayout.NORTH);
         // A Swing component has only one parent, so adding painelPensa here removes it from
         // painel1, which was given it just above.
         this.getContentPane().add(painelPensa, BorderLayout.CENTER);
         this.getContentPane().add(painel2, BorderLayout.SOUTH);

         this.setLocationRelativeTo(this);
         this.setAlwaysOnTop(true);

      } catch (Exception e) {            
         e.printStackTrace();
        // The exception message is appended to the warning so the cause shows in the dialog.
        JOptionPane.showMessageDialog(null,"Atenção!\nProblema com a  configuracao de acesso ao Banco de dados\nA seguir o Sistema irá abrir um formulario para configuração\nEm seguida, após a configuração tente novamente novo acesso.\n"+ e.getMessage(), "Atenção", JOptionPane.WARNING_MESSAGE);
         ConfiguraBD configbd = new ConfiguraBD();
         configbd.setVisible();

         // wait until the database configuration has been confirmed
         while (!configbd.isOkDados()) {

         }                        
      }
   }
   

   public void ControlaTempoApresentacao() {                
      try {
         // The log name is the temp path plus the temp file name plus a fixed suffix. Passing
         // false to FileWriter truncates any previous log.
         this.arquivo = new File(infokaw.getTmpPath()+infokaw.getTmpNameFile()+"jkxUpdate.log");

         this.gravar = new FileWriter(arquivo, false);
         // With autoflush on, each println reaches the file at once, so the log stays readable if
         // the process exits abruptly.
         this.saida = new PrintWriter(gravar, true);
         
         this.jkxCreate = new File(infokaw.getTmpPath()+infokaw.getTmpNameFile()+"create.sql");

         // Opening without append and closing at once leaves create.sql as an empty file for later
         // steps.
         this.jkxCreateGravar = new FileWriter(this.jkxCreate, false);
         PrintWriter jkxCreateSaida = new PrintWriter(this.jkxCreateGravar, false);            
         jkxCreateSaida.close();
                  
         // The worker is stored in the static field before execute, and execute runs
         // doInBackground on a worker thread. If any earlier file step throws, the task is never
         // started and mensException reports the error.
         Splash.task = new Task();
         this.task.execute();
         
      } catch (Exception Erro) {
         infokaw.mensException(Erro, Erro.getMessage());
      }
   }

  
	void close() {
		this.bdpronto = true;
		setVisible(false); // you can't see me again
		dispose();         // Destroy the window
	}


   public void windowOpened(WindowEvent e) {
      System.out.println("windowOpened(WindowEvent e)");
   }


   /**
    * Closing the splash through the window system ends the whole application.
    */
   public void windowClosing(WindowEvent e) { MainWindow.closeAndExit(); 
   }


   public void windowClosed(WindowEvent e) {
      System.out.println("windowClosed(WindowEvent e");
      MainWindow.closeAndExit();

   }


   public void windowIconified(WindowEvent e) {
   }


   public void windowDeiconified(WindowEvent e) {
   }


   public void windowActivated(WindowEvent e) {
   }


   public void windowDeactivated(WindowEvent e) {
   }


   //Task class //
   class Task extends SwingWorker<Void, Void> {

      @Override
      public Void doInBackground() {
          // Before the first attempt the worker sleeps a random 0 to 99 milliseconds.
          Random random = new Random();
          int progress = 0;
          //Initialize progress property //
          setProgress(0);
          try {
              Thread.sleep(10);
          } catch (InterruptedException ignore) {
          }
          while (true) {
              try {
                  Thread.sleep(random.nextInt(100));
              } catch (InterruptedException ignore) {
              }   

            try {
               fileName = infokaw.getFileNamePropertiesZalraLia();
               File f = new File(fileName);
               // The configuration form is opened without waiting for it. If the file is still
               // absent, the FileInputStream below throws and the catch block takes over.
               if (!f.exists()) {
                  JOptionPane.showMessageDialog(null,"Atenção!\nProblema com a  configuracao de acesso ao Banco de dados\nA seguir o Sistema irá abrir um formulario para configuração\nEm seguida, após a configuração tente novamente novo acesso.\n", "Atenção", JOptionPane.WARNING_MESSAGE);
                  ConfiguraBD configbd = new ConfiguraBD();
                  configbd.setAtencao(false);
                  configbd.setVisible();                  
               }               
               // The object from getPropertiesZalraLia is loaded with the file's contents, so keys
               // in the file override keys with the same name.
               properties = infokaw.getPropertiesZalraLia();
               FileInputStream propIn = new FileInputStream(fileName);
               try {
                  properties.load(propIn);
               } finally {
                  propIn.close();
               }
               String user = properties.getProperty("usuario");
               // The stored password is passed through Descriptografar before use.
               String passwd = infokaw.Descriptografar(properties.getProperty("senha"));

                           boolean executaAtualizacao = false;                           

                // An existing session user is kept. Only an empty session gets these credentials,
                // with company "1".
                if (KawSession.getUsuario().isEmpty()) {
                    KawSession.setUsuario(user.trim());
                    KawSession.setSenha(passwd.trim());
                    KawSession.setEmpresa("1");                    
                }
                           
                           // bdsTask holds the same credentials and is later handed to
                           // ExecuteStatements by both execScript overloads.
                           bdsTask = new BDsTask();
                           bdsTask.setUsuario(user);
                           bdsTask.setSenha(passwd);

                Conexao conexao = new Conexao();
                           conexao.setMostraMensErro(false); 

            // The splash is hidden so the login window is not covered by this always-on-top
            // window.
            setVisible(false); 
            jkawLogin = new JkawLogin();
            jkawLogin.setVisible();

                        // The worker polls every 50 ms. Once getTentativas exceeds 3, for example
                        // reaching 4, it marks the database ready and ends the process.
                        while (!jkawLogin.isLoginOk()) {
                          try
                          {
                            Thread.currentThread(); Thread.sleep(50L);
                            
                          }
                          catch (Exception e) {
                            e.printStackTrace();
                          }
                          if (jkawLogin.getTentativas() > 3) {
                              this.done();
                              this.cancel(true); 
                              System.exit(0);
                          }
                        }
                        
                         // The loop also ends when login is cancelled, so the cancel flag is
                         // checked before continuing.
                         if (jkawLogin.isCancelLogin()) {
                              this.done();
                              this.cancel(true); 
                              System.exit(0);
                         }

                setVisible(true); 
                progressBar.setString("Login efetuado ! Preparando ambiente, Aguarde ...");
                           

               // Returning lets SwingWorker call done on the event thread, which sets bdpronto.
               return null;
            } catch (Exception e) {                 
               // The stack trace goes to the console and to jkxUpdate.log. The configuration form
               // is then shown and the process exits without waiting for it.
               DBExceptionHandler.handleException(null, null, e);
               e.printStackTrace();
               e.printStackTrace(saida);

                         JOptionPane.showMessageDialog(null,"Atenção!\nProblema com a  configuracao de acesso ao Banco de dados\nA seguir o Sistema irá abrir um formulario para configuração\nEm seguida, após a configuração tente novamente novo acesso.\n"+ e.getMessage(), "Atenção", JOptionPane.WARNING_MESSAGE);
                         ConfiguraBD configbd = new ConfiguraBD();
                         configbd.setAtencao(false);
                         configbd.setVisible();                                
                         System.exit(0);                
            }
          }
      }


      @Override
      public void done() {
          // Runs after doInBackground returns, and is also called directly just before the exit
          // paths.
          setBdpronto(true);

      }

   }   
   

   /**
    * Sizes the buffer with available() and reads it in one call. The bytes are decoded with the
    * platform default charset.
    */
   void execScript(String fileName) {
      try {
         FileInputStream fs = new FileInputStream(fileName);
         byte[] stream = new byte[fs.available()];
         try {
            fs.read(stream, 0, stream.length);
         } finally {
            fs.close();
         }
         String sql = new String(stream);

         ExecuteStatements exec = new ExecuteStatements(dm.getCurrentDatabase());
         exec.setBdsTask(bdsTask);
         exec.execute(sql, true, false);
      } catch (Exception e) {
         // Failures are only passed to DBExceptionHandler and never rethrown, so callers cannot
         // tell whether the script ran.
         DBExceptionHandler.handleException(null, null, e);
      }
   }

   /**
    * Copies the stream in 4096-byte chunks until read returns -1. For example, a 10000-byte script
    * is read as 4096, 4096 and 1808 bytes. The stream is not closed here, so the caller still owns
    * it.
    */
   void execScript(InputStream intputStream) {
      try {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         byte[] stream = new byte[4096];
         int lidos;
         while ((lidos = intputStream.read(stream, 0, stream.length)) != -1) {
            buffer.write(stream, 0, lidos);
         }
         String sql = new String(buffer.toByteArray());
         ExecuteStatements exec = new ExecuteStatements(dm.getCurrentDatabase());
         exec.setBdsTask(bdsTask);
         // The script text is logged before it runs. This relies on saida having been opened by
         // ControlaTempoApresentacao.
         saida.println(sql);
         exec.execute(sql, true, false);
      } catch (Exception e) {
         DBExceptionHandler.handleException(null, null, e);
         // Unlike the file overload, this one also shows the error through mensException.
         infokaw.mensException(e, e.getMessage());
      }
   }


   /**
    * Callers can poll this to learn that the login worker has finished or that the splash was
    * closed.
    */
   public boolean isBdpronto() {
      return bdpronto;
   }


   public void setBdpronto(boolean bdpront) {
      this.bdpronto = bdpront;
   }


   public JkawLogin getJkawLogin() {
      return jkawLogin;
   }


   public KawSession getKawSession() {
      return kawSession;
   }


   public static JProgressBar getProgressBar() {
      return progressBar;
   }


   public static JTextArea getTaskOutput() {
      return taskOutput;
   }

}
