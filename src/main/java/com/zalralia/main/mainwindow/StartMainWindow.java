/*
 * Starts the desktop application. main prints version details and builds the Spring context on a
 * background NotifyingThread, with a new StartMainWindow registered as its listener. Meanwhile it
 * picks a port, deletes leftover .sql files from the temp directory and starts the Launcher. If
 * launching fails with an IOException, the user may kill whatever holds the port, and then main
 * runs again. notifyOfThreadComplete relies on the static SPRING_CONTEXT the thread has set: it
 * animates a spinner on the main progress bar, may schedule a periodic marketplace trigger and may
 * preload JavaFX screens. Finally taskDone marks the bar "OK" and stops the spinner executor.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.sync.service.SyncService;
import com.zalralia.def.TipoLcto;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.CpfCnpj;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoRequerente;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.Tomador;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.controller.LancamentoController;
import com.zalralia.fx.fat.produto.controller.ProdutoListController;
import com.zalralia.fx.marketplace.parameters.controller.action.ActionTriggerReadOrderQueue;
import com.zalralia.nfe.XmlUtil;
import com.zalralia.spring.oxm.castor.CastorMarshaller;
import com.zalralia.utils.Diversos;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.StreamSupport;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JOptionPane;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SystemUtils;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.SpringVersion;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.ws.client.core.WebServiceTemplate;

public class StartMainWindow implements ThreadCompleteListener {

  /**
   * Captured once, when the class is initialized, before main runs.
   */
  public static LocalDateTime START_UP_TIME = LocalDateTime.now();
  /**
   * Set by main just before launch; it stays at the last Launcher created when main is re-entered
   * after killing a port holder.
   */
  public static Launcher launcher;
  /**
   * Fallback port used when zalralia.port is missing, not numeric or unreadable.
   */
  private static int DEFAULT_PORT = 9876;
  /**
   * Stays null until the Spring thread finishes; restart replaces it with a new context, so
   * callers must read the field each time rather than keep a reference.
   */
  public static ConfigurableApplicationContext SPRING_CONTEXT = null;
  public static String BUILD = "07-05-2022 10:19:37";

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) throws Exception {
    System.out.println("RUNNING ON " + (Diversos.isRunningJavaWebStart() ? "JAVA WEBSTART APP" : "JAVA DESKTOP APP") );
    System.out.println("VERSÃO "+ManutencaoVersao.ULTIMA_VERSAO);
    System.out.println("BUILD "+BUILD);
    System.out.println("SPRING VERSION "+SpringVersion.getVersion());
    // sync.api.url points the sync service (and its licence and notification calls) elsewhere.
    SyncService.API_URL = Try.ofFailable(() -> infokaw.getPropertiesZalraLia().getProperty("sync.api.url", SyncService.API_URL)).orElse(SyncService.API_URL);
     // Building the context off the main thread lets the port check and Launcher start in
     // parallel; start-up resumes in notifyOfThreadComplete through the listener registered below.
     NotifyingThread springThread =
         new NotifyingThread() {
           @Override
           public void doRun() {
             SPRING_CONTEXT =
                 new AnnotationConfigApplicationContext(AppConfig.class);
             System.out.println(
                 "StartMainWindow.doRun " + SPRING_CONTEXT);
           }
         };
     // The listener is added before start(), so the thread cannot finish before anyone is
     // registered to hear about it.
     springThread.addListener(new StartMainWindow());
     System.out.println("StartMainWindow.main thread1.addListener(new StartMainWindow())");
     springThread.start();

    // A missing or non-numeric zalralia.port, or a failure reading the properties, falls back to
    // 9876.
    int defaultPort =
        Try.ofFailable(
                () ->
                    Integer.valueOf(
                        infokaw.getPropertiesZalraLia()
                            .getProperty("zalralia.port", DEFAULT_PORT + "")))
            .orElse(DEFAULT_PORT);

    boolean runOnDefault = true;

    try {
      // A missing key counts as "true"; any other value, compared case-sensitively (even "TRUE"),
      // selects a random port. An IOException leaves the default of true.
      runOnDefault =
          Optional.ofNullable(
                  infokaw.getPropertiesZalraLia().getProperty("zalralia.default.port"))
              .orElse("true")
              .equals("true");
    } catch (IOException e) {
      e.printStackTrace();
    }

    // A random port falls in the range 0 to 65534, as nextInt excludes its bound.
    int port = runOnDefault ? defaultPort : new Random().nextInt(65535);
    System.out.println("PORTA "+port);
    try {
      try {
        // Deletes every file in java.io.tmpdir whose path ends in ".sql" and prints the outcome
        // for each. Any exception while listing is only printed, so the launch still goes ahead.
        Files.newDirectoryStream(
                Paths.get(System.getProperty("java.io.tmpdir")), path -> path.toString().endsWith(".sql"))
            .forEach(
                filea ->
                    System.out.println(
                        " Arquivo '"
                            + filea.getFileName()
                            + (filea.toFile().delete()
                                ? "': Excluído com sucesso"
                                : ":Erro ao excluir ")));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // An IOException from creating or launching the Launcher is treated as another instance
      // holding the port, which leads to the kill prompt below.
      launcher = new Launcher(port);
      launcher.launch();
    } catch (IOException e) {
      if (JOptionPane.showConfirmDialog(
              null,
              "Aplicação já está rodando na porta:"
                  + port
                  + "\nDeseja fechar a aplicação que está rodando?",
              "Atenção !",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE)
          == JOptionPane.YES_OPTION) {
        // On Unix, lsof -t prints only the PIDs using the port, and kill ends them.
        String cmd = "kill $(lsof -t -i:" + port + ")";
        if (SystemUtils.IS_OS_WINDOWS) {
          // The Windows loop runs netstat output through find for the port and takes the fifth
          // token, the PID, for taskkill /F. The doubled %% is batch-file syntax, which is why
          // this command is written to a .bat file below.
          cmd = "FOR /F \"usebackq tokens=5\" %%i IN (`netstat -aon ^| find \"" + port + "\"`) DO taskkill /F /PID %%i";
        }
        String command =
            SystemUtils.IS_OS_UNIX
                ? cmd.toString().replaceAll("\"", "")
                : cmd.toString(); // windows precisa de aspas, linux atrapalha
        try {
          if (SystemUtils.IS_OS_UNIX) {
            // Unix waits for the kill to finish, while the Windows batch file is started without
            // waiting; the short sleep is the only gap before the retry.
            exec("/bin/sh", "-c", command).waitFor();
          } else if (SystemUtils.IS_OS_WINDOWS) {
            File file = File.createTempFile("killprocess" + port, ".bat");
            FileUtils.writeStringToFile(file, command, "UTF8");
            System.out.println(file.getAbsolutePath());
            exec("cmd.exe", "/c", file.getAbsolutePath());
          }
          Thread.sleep(50);
          try {
            // Re-enters main to launch again. If that attempt throws, main is tried once more;
            // anything further is caught and printed below.
            main(new String[] {});
          } catch (Exception es) {
            main(new String[] {});
          }
        } catch (Exception eb) {
          eb.printStackTrace();
        }
      }
    }
  }

  /**
   * Closes the current context and builds a new one from AppConfig on a non-daemon thread, so the
   * JVM stays alive while it rebuilds. SPRING_CONTEXT points at the closed context until the new
   * one is assigned.
   */
  public static void restart() {
    Thread thread =
        new Thread(
            () -> {
              SPRING_CONTEXT.close();
              SPRING_CONTEXT =
                  new AnnotationConfigApplicationContext(AppConfig.class);
            });
    thread.setDaemon(false);
    thread.start();
  }

  /**
   * Starts the command with its output going to this process's console. Because
   * redirectErrorStream(true) merges stderr into stdout, the stderr redirect has no effect.
   * Returns null if the process cannot be started.
   */
  public static Process exec(String... command) {
    Process process = null;
    try {

      ProcessBuilder pb = new ProcessBuilder(command);
      pb.redirectOutput(Redirect.INHERIT);
      pb.redirectError(Redirect.INHERIT);
      pb.redirectErrorStream(true);
      process = pb.start();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return process;
  }

  /**
   * Like exec(String...), but a non-null arq receives the merged output, and redirectOutput(File)
   * overwrites that file. A null arq falls back to the console.
   */
  public static Process exec(File arq, String... command) {
    Process process = null;
    try {
      ProcessBuilder pb = new ProcessBuilder(command);
      if (arq != null) {
        pb.redirectOutput(arq);
        pb.redirectError(arq);
      } else {
        pb.redirectOutput(Redirect.INHERIT);
        pb.redirectError(Redirect.INHERIT);
      }
      pb.redirectErrorStream(true);
      process = pb.start();
    } catch (Exception e1) {
      e1.printStackTrace();
    }
    return process;
  }

  /**
   * Copies the upgrade jar from the classpath root to the user's home directory. It then registers
   * a shutdown hook that starts DownloadManager from that jar in a new JVM, runs runBeforeRestart
   * and exits. Any exception before exit is shown in a dialog and rethrown as IOException.
   */
  public static void restartApplicationAndUpdate(Runnable runBeforeRestart) throws IOException {
    try {
      String jarFileName = "/jkaw-upgrade-4.00-SNAPSHOT-jar-with-dependencies.jar";
      File newFile = new File(FileUtils.getUserDirectoryPath()+jarFileName);
      InputStream inputStream = XmlUtil.class.getResourceAsStream(jarFileName);
      FileUtils.copyInputStreamToFile(inputStream, newFile);
      // java binary
      String javaBin = System.getProperty("java.home") + "/bin/java";
      // The java path is quoted for Windows paths that contain spaces. Runtime.exec(String) splits
      // on whitespace and does not treat quotes specially, so on Unix the quotes are stripped
      // instead.
      StringBuffer cmd = new StringBuffer("\"" + javaBin + "\" ");
      String mainCommand =  newFile.getAbsolutePath()+" com.zalralia.upgrade.DownloadManager";
      cmd.append("-cp " +mainCommand);
      Runtime.getRuntime()
          .addShutdownHook(
              new Thread() {
                public void run() {
                  try {
                    String command =
                        SystemUtils.IS_OS_UNIX
                            ? cmd.toString().replaceAll("\"", "")
                            : cmd.toString(); // windows precisa de aspas, linux atrapalha
                    // Runs inside the shutdown hook, so the updater is started only after
                    // System.exit below begins shutting down this JVM.
                    Runtime.getRuntime().exec(command);

                  } catch (IOException e) {
                    JOptionPane.showMessageDialog(
                        null,
                        "Erro ao Reiniciar o Sistema!\n ",
                        "Reniciar KAWFLEX",
                        JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                  }
                }
              });
      
      if (runBeforeRestart != null) {
        runBeforeRestart.run();
      }
      
      // runBeforeRestart has already finished here, and exiting is what triggers the hook that
      // starts the updater.
      System.exit(0);

    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(
          null,
          "Erro ao Reiniciar o Sistema!\n ",
          "Reniciar KAWFLEX",
          JOptionPane.ERROR_MESSAGE);
      throw new IOException("Error while trying to restart the application", e);
    }
  }

  /**
   * Builds NFS-e 2.03 consultation requests. It marshals the "tomado" request with the
   * castorMarshallerNfse203 bean to an XML file named after the current date string, then sends
   * the "prestado" request through webServiceVersao203Template. For each returned NFS-e it prints
   * the emission date, access key and XML. SPRING_CONTEXT must already be built.
   */
  public static void testRead() throws Exception {
    com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoTomadoEnvio tomadoEnvio =
        new com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoTomadoEnvio();

    IdentificacaoRequerente requerente = new IdentificacaoRequerente();
    CpfCnpj cpf = new CpfCnpj();
    cpf.setCnpj("00000000000000");
    requerente.setCpfCnpj(cpf);
    requerente.setInscricaoMunicipal("00000000");
    requerente.setSenha("SENHA_PLACEHOLDER");
    requerente.setHomologa(false);
    tomadoEnvio.setIdentificacaoRequerente(requerente);
    tomadoEnvio.setPagina(1);

    // This tomador is used only in the prestadoEnvio request below.
    IdentificacaoTomador tomador = new Tomador();
    CpfCnpj cpfCnpj = new CpfCnpj();
    cpfCnpj.setCpf("00000000000");
    tomador.setCpfCnpj(cpfCnpj);

    System.out.println(tomadoEnvio);

    com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio prestadoEnvio =
        new com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio();
    prestadoEnvio.setIdentificacaoRequerente(requerente);
    PeriodoData periodoEmissao = new PeriodoData();
    Date dataInicial = new Date();
    // Dates are parsed as day/month/year.
    periodoEmissao.setDataInicial(new SimpleDateFormat("dd/MM/yyyy").parse("12/01/2019"));
    periodoEmissao.setDataFinal(new SimpleDateFormat("dd/MM/yyyy").parse("12/01/2020"));
    prestadoEnvio.setPeriodoEmissao(periodoEmissao);
    prestadoEnvio.setIdentificacaoTomador(tomador);
    prestadoEnvio.setPagina(1);

    FileOutputStream fos =
        new FileOutputStream(
            new File(
                "/home/usuario/enviar/" + new Date().toString() + "-TomadoEnvio.xml"));

    Result result = new StreamResult(fos);

    CastorMarshaller castorMarshallerNfse203 =
        SPRING_CONTEXT.getBean("castorMarshallerNfse203", CastorMarshaller.class);

    castorMarshallerNfse203.marshal(tomadoEnvio, result);

    System.out.println(result);

    fos.flush();
    fos.close();

    WebServiceTemplate webServiceVersao203Template =
        SPRING_CONTEXT.getBean("webServiceVersao203Template", WebServiceTemplate.class);
    ConsultarNfseServicoPrestadoResposta val = null;
    if (true) {
      val =
          (ConsultarNfseServicoPrestadoResposta)
              webServiceVersao203Template.marshalSendAndReceive(prestadoEnvio);
      System.out.println(val);
      val
          .getListaNfse()
          .getListCompNfse()
          .forEach(
              compNfse -> {
                System.out.println(compNfse.getNfse().getInfNfse().getDataEmissao());
                System.out.println(compNfse.getNfse().getInfNfse().getChaveAcesso());
                System.out.println("----------------XML---------------------");
                System.out.println(compNfse.getXml());
                System.out.println("----------------END XML---------------------");
              });
    }
  }

  /**
   * Get currentValue/totalValue as a float percent
   * @param val Current value
   * @param total Total Value (100% value)
   * @return Percentage (10% will be returned at 10.0)
   */
  public float getProgress(int val, int total) {
    // For example, val 25 and total 200 give 12.5. Float division never throws: a total of 0 gives
    // Infinity, or NaN when val is also 0.
    return (((float) (val) / (float) (total)) * 100f);
  }

  @Override
  public void notifyOfThreadComplete(Thread thread) {
    try {
      System.out.println("StartMainWindow.notifyOfThreadComplete");

      // A single-thread executor ticks every 500 ms, starting at once, to drive the spinner;
      // taskDone stops it with shutdownNow.
      ScheduledExecutorService myExecutor = Executors.newSingleThreadScheduledExecutor();
      AtomicInteger tickCounter = new AtomicInteger();

      MainWindow mainWindow = SPRING_CONTEXT.getBean("mainWindow", MainWindow.class);

      // Eight frames; spinnerIndex wraps back to 0 once it reaches 8.
      String[] spinner = new String[] {"|", "/", "\u2500", "\\", "|", "/", "\u2500", "\\"};

      AtomicInteger spinnerIndex = new AtomicInteger();
      AtomicInteger maxRead = new AtomicInteger();
      myExecutor.scheduleWithFixedDelay(
              () -> {
                try {

                  boolean aFlag = (tickCounter.getAndIncrement() % 2 == 0);
                  // With spring.beans.loadOnStart not "true", the first tick calls taskDone and
                  // stops the executor. Otherwise each tick shows the next spinner frame on the
                  // main bar.
                  if (infokaw.getPropertiesZalraLia()
                      .getProperty("spring.beans.loadOnStart", "false")
                      .equalsIgnoreCase("true")) {
                    // While getMainProgressBar() is null, the tick changes nothing and maxRead
                    // does not advance.
                    if (mainWindow.getMainProgressBar() != null) {
                      mainWindow.initProgress.setStringPainted(true);
                      SinalizaPersistencia.progressBar = mainWindow.getMainProgressBar();
                      SinalizaPersistencia.progressBar.setMinimum(0);
                      SinalizaPersistencia.progressBar.setMaximum(100);
                      SinalizaPersistencia.progressBar.setValue(0);
                      SinalizaPersistencia.progressBar.setValue(50);
                      SinalizaPersistencia.progressBar.setValue(100);
                      SinalizaPersistencia.progressBar.setString(spinner[spinnerIndex.getAndIncrement()]);
                      SinalizaPersistencia.progressBar.setForeground(Color.BLUE);
                      SinalizaPersistencia.progressBar.repaint();
                      SinalizaPersistencia.progressBar.setStringPainted(true);

                      if(spinnerIndex.get() >= 8) {
                        spinnerIndex.set(0);
                      }
                      System.out.println("MAXREAD:" + maxRead.get());
                      // maxRead first exceeds 50 on the 52nd tick that has a bar, about 26 seconds
                      // of 500 ms delays. At that point taskDone ends the spinner even if
                      // preloading has not finished.
                      if (maxRead.getAndIncrement() > 50) {
                        System.out.println("SHUTDOWN myExecutor!");
                        taskDone(mainWindow, myExecutor);
                      }

                    }
                  } else {
                    taskDone(mainWindow, myExecutor);
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              },
              0,
              500,
              TimeUnit.MILLISECONDS);



      try {
        // The default of -1 leaves the trigger off. A positive value schedules
        // ActionTriggerReadOrderQueue on the context's ThreadPoolTaskScheduler to repeat every
        // that many minutes; for example, 5 means every 5 minutes.
        Integer periodicMinutes =
            Integer.valueOf(
                infokaw.getPropertiesZalraLia()
                    .getProperty("marketplace.periodic.trigger.minutes", "-1"));
        if (periodicMinutes > 0) {
          System.out.println("REGISTRANDO ActionTriggerReadOrderQueue A CADA " + periodicMinutes + " MINUTO(S)");
          PeriodicTrigger trigger = new PeriodicTrigger(periodicMinutes, TimeUnit.MINUTES);
          SPRING_CONTEXT
              .getBean(ThreadPoolTaskScheduler.class)
              .schedule(new ActionTriggerReadOrderQueue(), trigger);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      Iterable<String> iteratorSupplier =
              () -> SPRING_CONTEXT.getBeanFactory().getBeanNamesIterator();
      Integer totalBeans =
              (int) StreamSupport.stream(iteratorSupplier.spliterator(), false).count() * 2;
      AtomicInteger counter = new AtomicInteger();
      // Preloading runs only when loadOnStart is "true". Otherwise taskDone runs at once, which
      // may be before the spinner's first tick.
      if (infokaw.getPropertiesZalraLia()
          .getProperty("spring.beans.loadOnStart", "false")
          .equalsIgnoreCase("true")) {
        Thread loadThread =
            new Thread(
                () -> {

                  // Creating a JFXPanel starts the JavaFX toolkit, which must happen before
                  // Platform.runLater can be used from this Swing application.
                  JFXPanel fxPanel = new JFXPanel();

                  Platform.runLater(
                      () -> {
                        int screenWidth = (int) Screen.getPrimary().getBounds().getWidth();
                        int screenHeight = (int) Screen.getPrimary().getBounds().getHeight();

                          try {
                              // Fecha se já existir instância
                              if(MainWindow.STAGE_LCTO != null) {
                                  MainWindow.STAGE_LCTO.close();
                              }
                          } catch (Exception e) {
                          }


                          LancamentoController lancamentoController = SPRING_CONTEXT.getBean(LancamentoController.class);

                          Scene scene = MainWindow.loadFXScene(lancamentoController, false);

                        Stage stage = new Stage();
                          // The list holds only an empty string, which the filter removes, so the
                          // title is always "ZALRALIA".
                          stage.setTitle(Arrays.asList("").stream().filter(s -> !s.isEmpty()).findFirst().orElse("ZALRALIA"));

                          stage.getIcons().add(new Image("images/jkx-256px.png"));
                          stage.setAlwaysOnTop(true);
                          stage.setScene(scene);
                          MainWindow.STAGE_LCTO = stage;
                        // On screens 1200 px wide or less, the stage is 128 px smaller in each
                        // dimension; for example, 1024x768 gives 896x640.
                        if (screenWidth <= 1200) {
                          stage.setHeight(screenHeight - 128);
                          stage.setWidth(screenWidth - 128);
                        }

                        stage.centerOnScreen();
                        // Before the window appears, initProgress moves to 60 and a new VENDA
                        // entry is created. Being shown moves it to 70, and a user close request
                        // moves it to 80.
                        stage.addEventFilter(
                            WindowEvent.WINDOW_SHOWING,
                            event -> {
                              mainWindow.initProgress.setValue(60);
                              mainWindow.initProgress.setString(null);
                              mainWindow.initProgress.repaint();

                              lancamentoController.createLcto(TipoLcto.VENDA);
                            });
                        stage.setOnShown(
                            event -> {
                              mainWindow.initProgress.setValue(70);
                              mainWindow.initProgress.setString(null);
                              mainWindow.initProgress.repaint();
                            });
                        stage.addEventFilter(
                            WindowEvent.WINDOW_CLOSE_REQUEST,
                            event -> {
                              mainWindow.initProgress.setValue(80);
                              mainWindow.initProgress.setString(null);
                              mainWindow.initProgress.repaint();
                            });
                        // Keypad "+" inserts an item only when the item table has focus or the
                        // item tab is selected, and only while the entry is not blocked; errors
                        // from it are shown to the user. Down inserts whenever the entry is not blocked.
                        stage.addEventHandler(
                            KeyEvent.KEY_RELEASED,
                            (event) -> {
                                if (event.getCode() == KeyCode.ADD) {
                                    try {
                                        if (!(lancamentoController.getTable().isFocused() || lancamentoController.getTabItemList().isSelected()))
                                            return;
                                        if (lancamentoController.getLctoBloked().not().get()) {
                                            lancamentoController.actionInsertItem();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        lancamentoController.getAlertError(e, stage);
                                    }
                                    return;
                                }
                                if (event.getCode() == KeyCode.DOWN  && lancamentoController.getLctoBloked().not().get()) {
                                    lancamentoController.actionInsertItemDownKey();
                                }
                            });
                        AbstractController.closeStage(
                            stage,
                            lancamentoController,
                            "FECHAR LANÇAMENTO",
                            "Fechar Lançamento?");
                        // Showing and then closing runs the SHOWING and SHOWN handlers, which
                        // create the VENDA entry and advance initProgress. A programmatic close()
                        // does not fire the close-request filter.
                        stage.show();
                        stage.close();

                        ProdutoListController bean =
                            SPRING_CONTEXT.getBean(ProdutoListController.class);
                        mainWindow.initProgress.setValue(85);
                        mainWindow.initProgress.repaint();


                        // Loads and closes the product list screen. The entry stage is then shown
                        // and closed again, which runs the SHOWING handler once more before the
                        // progress bars are swapped and taskDone runs.
                        MainWindow.loadFXAndClose(bean, false);
                        mainWindow.initProgress.setValue(90);
                        stage.show();
                        stage.close();
                        mainWindow.initProgress.setVisible(false);
                        mainWindow.getMainProgressBar().setVisible(true);
                        taskDone(mainWindow, myExecutor);
                      });
                });
        // A daemon thread does not keep the JVM alive; the actual screen work runs on the JavaFX
        // thread through runLater.
        loadThread.setDaemon(true);
        loadThread.start();
      } else {
        taskDone(mainWindow, myExecutor);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Points SinalizaPersistencia.progressBar at the main bar and shows a green "OK" at 100. It
   * completes and hides initProgress and stops the spinner executor. It can be reached from both
   * the spinner and the preload, and shutdownNow on an executor that is already shut down does
   * nothing more. With a null main bar, nothing here runs.
   */
  private void taskDone(MainWindow mainWindow, ScheduledExecutorService myExecutor) {
    SinalizaPersistencia.progressBar = mainWindow.getMainProgressBar();
    if (SinalizaPersistencia.progressBar != null) {
      SinalizaPersistencia.progressBar.setMinimum(0);
      SinalizaPersistencia.progressBar.setMaximum(100);
      SinalizaPersistencia.progressBar.setValue(0);
      SinalizaPersistencia.progressBar.setValue(50);
      SinalizaPersistencia.progressBar.setValue(100);
      SinalizaPersistencia.progressBar.setString("OK");
      SinalizaPersistencia.progressBar.setForeground(Color.GREEN);
      SinalizaPersistencia.progressBar.repaint();
      SinalizaPersistencia.progressBar.setStringPainted(true);
      mainWindow.initProgress.setValue(100);
      mainWindow.initProgress.setVisible(false);
      myExecutor.shutdownNow();
    }
  }
}
