package com.zalralia.main.mainwindow;
import com.jasongoodwin.monads.Try;
import com.zalralia.fx.AbstractController;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Properties;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.DefaultPropertiesPersister;
import org.springframework.web.client.RestTemplate;

@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware {

	private JProgressBar mainProgressBar;
 protected JFXPanel f=null;
	public static RestTemplate configureRestTemplate()
			throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
		
		MultiHttpSecurityConfig multiHttpSecurityConfig=new MultiHttpSecurityConfig();				
		
		RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();

		// Default TLS context, using the JVM's default key and trust managers.
		SSLContext sslContext = SSLContexts.createDefault();

		SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
		CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(csf).build();

		HttpComponentsClientHttpRequestFactory requestFactory = new HttpComponentsClientHttpRequestFactory();

		// Read and connect each time out after 5000 ms.
		requestFactory.setReadTimeout(5000);
		requestFactory.setConnectTimeout(5000);

		requestFactory.setHttpClient(httpClient);
		// Replaces the request factory of the configured template; its other settings stay.
		restTemplate.setRequestFactory(requestFactory);
		
		return restTemplate;

	}

	private void validaFilialMsg() {
		JOptionPane.showMessageDialog(null,
				"PROBLEMA COM SUA LICENÇA ! \n Sistema detectou que nao existe uma FILIAL PADRAO cadastrada\n "
						+ "Entre em contato para regularizar seu cadastro:\n " + "email:suporte@empresa.example \n "
						+ "Tel: (00)0000-0000 \n " + "Cel: (00) 00000-0000",
				"SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
		// The dialog blocks until dismissed, then the process exits.
		closeAndExit();
	}
	 
	public boolean saveParamChanges(String schema) {
	  // The schema is stored under the key "currentSchema".
	  return saveParamChanges("currentSchema", schema);
	}
	
	 public boolean saveParamChanges(String key, String value) {
	  try {
	    File f = new File(System.getProperty("user.home") + "/.ZalraLia.properties");
	    // Does nothing if the file exists; on first use it creates an empty file so loading does
	    // not fail.
	    f.createNewFile();
	    Properties props = PropertiesLoaderUtils.loadProperties(new FileSystemResource(f));
	    props.setProperty(key, value);

	    // Opening the stream truncates the file, so all properties are rewritten from props.
	    OutputStream out = new FileOutputStream(f);
	    DefaultPropertiesPersister p = new DefaultPropertiesPersister();
	    p.store(props, out, "Configuracoes padrao");
	  } catch (Exception e) {
	    e.printStackTrace();
	  }
	  // Returns true even when saving fails; the exception is only printed.
	  return true;
	}
	
	public static WindowAdapter windowAdapterCLose() {
      return new WindowAdapter() {
          
          @Override
          public void windowClosed(java.awt.event.WindowEvent e) {
            // Closing the window ends the whole process.
            closeAndExit();           
              super.windowClosed(e);
          }
      };
  }
	
	/**
	 * Exits with status 0 after closing the launcher, or -1 if closing throws IOException.
	 */
	public static void closeAndExit(){
    try {
      System.out.println("Fechando o sistema");
			StartMainWindow.launcher.close();
		} catch (IOException e1) {
			System.exit(-1);
			e1.printStackTrace();
		}
    System.exit(0);

}
	
  public void start() {
  }

  public void stop() {
  }

  public void destroy() {

  }

  public void setApplicationContext(ApplicationContext arg0) throws BeansException {

  }


	protected static Stage showModal(Parent view, String title, Window owner) {

		Stage stage = getModal(view, title, owner);
		// Blocks until the modal closes, so it must run on the FX thread.
		stage.showAndWait();
		return stage;
	}

	protected static Stage getModal(Parent view, String title, Window owner) {

		// A Parent can be the root of only one scene, so an existing scene is reused.
		Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
		Stage stage = new Stage();
		stage.setScene(scene);
		if (owner != null)
			stage.initOwner(owner);
		// Owner and modality must be set before the stage is first shown; this method never shows
		// it.
		stage.initModality(Modality.APPLICATION_MODAL);
		stage.setAlwaysOnTop(true);
		stage.centerOnScreen();
		stage.sizeToScene();
		stage.setTitle(title);
		// ESC closes the modal when it holds a lookup cancel button
		stage.addEventHandler(KeyEvent.KEY_RELEASED, (event) -> {
			if (event.getCode() == KeyCode.ESCAPE) {
				Node s = scene.lookup("#btnLookupCancel");
				if (s != null) {
					stage.close();
				}
			}
		});
		return stage;
	}
	
  public static void loadFX(AbstractController abstractController, boolean redimensionar, String... title) {
    // Keeps the FX toolkit alive after its last window closes, so later runLater calls still run;
    // the process ends only through closeAndExit.
    Platform.setImplicitExit(false);
    // Screen size is read on the calling thread and captured by the lambda below.
    int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
    int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
    
		Platform.runLater(() -> {
		  Stage stage=null;
			if (abstractController.getAnchorPane() == null &&
					abstractController.getScrollPane() == null) {
				// Neither pane is set, so the view was never loaded and needs a fresh stage.
				stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
				stage.show();
			} else {
				if(abstractController.getScrollPane() != null && abstractController.getScrollPane().getScene()!=null) {
					stage=(Stage) abstractController.getScrollPane().getScene().getWindow();
				}else if(abstractController.getAnchorPane()==null) {
				  stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
				}else {
					// A detached anchor pane has no scene and throws here, so a new stage is built
					// instead.
					try {
						stage= (Stage) abstractController.getAnchorPane().getScene().getWindow();
					} catch (Exception e) {
						 stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
					}
				}
				stage.setIconified(false);
				stage.setAlwaysOnTop(true);
				// Screens 1200 pixels wide or narrower get the window maximized.
				if(screenWidth<=1200)
				  stage.setMaximized(true);
				stage.centerOnScreen();
				stage.getIcons().add(new Image("images/jkx-48.png"));
				if(!stage.isShowing())
				  stage.show();
			}
		});
	
	}

	public static Stage loadStage(AbstractController abstractController, boolean redimensionar, int screenWidth,
			int screenHeight, String[] title, Boolean alwaysOnTop) {
		Scene scene;
		Parent parent = abstractController.load();
		
		System.out.println("TAMANHO DA TELA:"+(screenWidth-128)+"X"+(screenHeight-128));
		// The scene leaves a 128 pixel margin; a 1920x1080 screen gives a 1792x952 scene.
		scene=redimensionar ? new Scene(parent,screenWidth-128,screenHeight-128) : new Scene(parent);
		abstractController.addCSSIfAvailable(parent);
		Stage stage = new Stage();
		// Uses the first title passed, or "ZALRALIA" when none is given.
		stage.setTitle(Arrays.asList(title).stream().findFirst().orElse("ZALRALIA"));
		stage.getIcons().add(new Image("images/jkx-48.png"));
		stage.setAlwaysOnTop(alwaysOnTop);
		if(screenWidth<=1200)
	      stage.setMaximized(true);
		stage.centerOnScreen();
		
		stage.setScene(scene);
		
		// A filter on WINDOW_SHOWING marks the controller loaded before the window appears.
		stage.addEventFilter(WindowEvent.WINDOW_SHOWING, event -> {
		  abstractController.setLoaded(true);
		});
		stage.setOnShown(event->{
		  
		});
		
		return stage;
	}
  
  // Shows and closes the stage right away so the controller's view gets loaded
  public static void loadFXAndClose(AbstractController abstractController,boolean redimensionar, String... title) {
    Platform.setImplicitExit(false);
    int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
    int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
    
    Platform.runLater(() -> {
      Stage stage=null;
      if (abstractController.getAnchorPane() == null &&
          abstractController.getScrollPane() == null && abstractController.getGridPane() == null) {
        stage=loadStage(abstractController,redimensionar, screenWidth,screenHeight,title, false);
        stage.show();
        // Showing fires WINDOW_SHOWING, which marks the controller loaded; closing right away
        // keeps the window hidden.
        stage.close();
      } else {
        if(abstractController.getScrollPane() != null && abstractController.getScrollPane().getScene()!=null) {
          stage=(Stage) abstractController.getScrollPane().getScene().getWindow();
        }else if(abstractController.getVBox() != null && abstractController.getVBox().getScene()!=null) {
          stage=(Stage) abstractController.getVBox().getScene().getWindow();
          abstractController.load();
        }else {          
          // An anchor pane without a scene is attached by loading the view first.
          if(abstractController.getAnchorPane().getScene() == null)
              abstractController.load();          
          try {
            stage= (Stage) abstractController.getAnchorPane().getScene().getWindow();
          } catch (Exception e) {
            e.printStackTrace();
            // Falls back to a modal stage built around the loader's root; it is not shown here.
            stage=(Stage) getModal((Parent) abstractController.getFxmlLoader().getRoot() , "",null).getScene().getWindow();
          }
        }
        stage.setIconified(false);
        stage.setAlwaysOnTop(true);
        if(screenWidth<=1200)
          stage.setMaximized(true);
        stage.centerOnScreen();
        stage.getIcons().add(new Image("images/jkx-48.png"));
        if(!stage.isShowing()) {
          stage.show();
          stage.close();
        }
      }      
    });
  
  }
	
	public static void loadFX(AbstractController abstractController, String... title) {
	  loadFX(abstractController, false,title);
  }
	
	public Scene loadFXScene(AbstractController abstractController) {
	  return loadFXScene(abstractController,false);
	}
	
	public static Scene loadFXScene(AbstractController abstractController,boolean redimensionar) {
    Platform.setImplicitExit(false);

    if (abstractController.getAnchorPane() == null &&
        abstractController.getScrollPane() == null &&
        abstractController.getVBox() == null) {
      Parent parent = abstractController.load();
      Scene scene;
      int screenWidth=(int) Screen.getPrimary().getBounds().getWidth();
      int screenHeight=(int) Screen.getPrimary().getBounds().getHeight();
      scene=new Scene(parent);
      if(screenWidth<=1200) {
        if(parent.getScene()!=null) {
          return scene;
        }
        scene=new Scene(parent,screenWidth-128,screenHeight-128);
      }
      abstractController.addCSSIfAvailable(parent);
      return scene;
    } else {
      // Each Try falls through only when its getter throws, as when the pane is null. A pane that
      // exists but has no scene yields null and the later panes are not tried. Order is scroll
      // pane, then anchor pane, then VBox.
      Scene scene=Try.ofFailable(()->abstractController.getScrollPane().getScene())
          .orElse(Try
              .ofFailable(() -> abstractController.getAnchorPane().getScene())
              .orElse(Try
                  .ofFailable(() -> abstractController.getVBox().getScene()).orElse(null)));
     return scene;
    }
  }

	public JProgressBar getMainProgressBar() {
		return mainProgressBar;
	}
  
	
}
