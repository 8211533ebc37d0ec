/*
 * Shows a splash window and drives its progress bar while the Spring context starts elsewhere,
 * then opens the main window and refreshes the NCM/IBPT tables before closing the splash. The bar
 * is fed by two RxJava streams from ProgressBeanPostProcessor: bean counts set its value and bean
 * names set its text. Startup waits in two polling loops, first for the static
 * StartMainWindow.SPRING_CONTEXT to be set and then for the splash to report the database ready.
 */
package com.zalralia.main.mainwindow;

import com.infokaw.udf.infokaw;
import com.zalralia.fat.nfe.IbptReadService;
import com.zalralia.service.padrao.FatClassTipiCommandService;
import com.zalralia.service.padrao.FatClassTipiQueryService;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDateTime;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Binding the port in the constructor throws IOException when the port is already taken, so no
 * Launcher exists in that case.
 */
public class Launcher extends ServerSocket {
	private Splash splash;
	/**
	 * Reset when launch starts and read by ProgressBeanPostProcessor on context refresh to report
	 * how many seconds the Spring startup took.
	 */
	public static LocalDateTime START_UP_TIME = LocalDateTime.now();

	public Launcher(int theport) throws IOException {
		super(theport);
	}

	public void launch() {
		// --- Funcoes do Splash ----
		ImageIcon ii2 = new ImageIcon(infokaw.class.getResource("image/jkx.png"));
		String LAF = UIManager.getSystemLookAndFeelClassName();
		splash = new Splash(100);
		splash.setVisible(true);
		splash.ControlaTempoApresentacao();
		splash.progressBar.setString("Iniciando sistema ! Aguarde ...");
		// --- Fim do Splash ----

		try {
			System.out.println("Launcher.launch antes START_UP_TIME");
			START_UP_TIME = LocalDateTime.now();
			System.out.println("Launcher.launch Depois START_UP_TIME");
			
			// Bean counts at or above 64 are ignored by the subscriber below, so the bar is only
			// filled to the end by the last step of launch.
			splash.progressBar.setMaximum(64);
			
			// sample keeps only the latest count in each 100 ms window, so the bar skips values
			// instead of redrawing once per bean; the replay stream also delivers counts emitted
			// before this subscription.
			ProgressBeanPostProcessor.observeTotal().sample(100, TimeUnit.MILLISECONDS).forEach(val->{ try {
				System.out.println("Launcher.launch " + val);
				if (val < splash.progressBar.getMaximum()) {
					splash.progressBar.setValue(val);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} });
			ProgressBeanPostProcessor.observe().sample(10, TimeUnit.MILLISECONDS).forEach(val->{ splash.progressBar.setString("Carregando "+val); });

			splash.progressBar.setIndeterminate(false);
			
			// Polls every 10 ms until the context field becomes non-null; interruptions are
			// swallowed and the loop keeps waiting.
			while (StartMainWindow.SPRING_CONTEXT==null) {
				try {
					Thread.sleep(10);	
				}catch (Exception e) {
					
				}
			}
			
			MainWindow mainWindow = StartMainWindow.SPRING_CONTEXT.getBean("mainWindow",MainWindow.class);
			
			System.out.println("Launcher.launch splash.isBdpronto()");
			
			// The main window is started only after the splash reports the database ready; the
			// status text is rewritten on each 100 ms pass.
			while (!splash.isBdpronto()) {
				try {
					System.out.println("Launcher.launch splash.isBdpronto() = "+ splash.isBdpronto());
					Thread.currentThread();
					Thread.sleep(100);
					splash.progressBar.setString("Iniciando sistema ! Aguarde ...");
					
					System.out.println("Launcher.launch");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			System.out.println("Launcher.launch INCIAR MAINWINDOW.INCIO");
			mainWindow.inicio(splash);
			
			splash.progressBar.setString("Verificando e atualizando tabelas ncm/IBPT");
			splash.progressBar.setIndeterminate(true);
			IbptReadService ibptRead = new IbptReadService();
			// The progress bar is passed in so the IBPT import can report its own progress, with
			// the TIPI query and command services taken from the same context.
			ibptRead.readAndInstallIbpt(splash.progressBar, StartMainWindow.SPRING_CONTEXT.getBean(FatClassTipiQueryService.class), StartMainWindow.SPRING_CONTEXT.getBean(FatClassTipiCommandService.class));
			splash.progressBar.setValue(splash.progressBar.getMaximum());
		} catch (Exception ex) {
			ex.printStackTrace();
			splash.close();
			infokaw.mensException(ex, "ATENCAO !! \nErro iniciando sistema \n\n" + ex.getMessage());
		}
		splash.close();
	}

	/**
	 * Shows the splash, waits for it to report the database ready, then closes it again without
	 * opening any window.
	 */
	public void launchGNFe() {
		
		String[] contextPaths = new String[] { "classpath:/META-INF/spring/zalralia-gnfe.xml" };

		// --- Funcoes do Splash ----
		ImageIcon ii2 = new ImageIcon(infokaw.class.getResource("image/jkx.png"));
		String LAF = UIManager.getSystemLookAndFeelClassName();
		splash = new Splash(100);
		splash.setVisible(true);
		splash.ControlaTempoApresentacao();
		// Aguarda que Thread do Splash liberada Autodestruicao ------
		while (!splash.isBdpronto()) {
			try {
				Thread.currentThread();
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		splash.progressBar.setString("Iniciando sistema ! Aguarde ...");
		
		splash.close();
	}

	public Splash getSplash() {
		return splash;
	}

}
