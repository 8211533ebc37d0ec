package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.progress.ProgressController;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.concurrent.Service;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * The Class TaskService.
 */
public abstract class TaskService extends Service<String> {

	/** The progress controller. */
	private ProgressController progressController;
	
	private Stage stage = null;

	private Window owner;

	private Service<String> service;

	/**
	 * Start task.
	 *
	 * @param owner the owner
	 * @param service the service
	 * @param stageTitle the stage title
	 */
	public void startTask(Window owner, Service<String> service,
			String... stageTitle) {

		// Delegates with a handler that does nothing, so closing the stage or the close button
		// adds no extra behaviour.
		this.startTask(owner, service, e -> {
		}, stageTitle);

	}

	/**
	 * Start task.
	 *
	 * @param owner the owner
	 * @param service the service
	 * @param onClose the on close
	 * @param stageTitle the stage title
	 */
	@SuppressWarnings("unchecked")
	public void startTask(Window owner, Service<String> service,
			EventHandler<?> onClose, String... stageTitle) {

		this.setService(service);

		// Used only to load the view; it is replaced by the loader's controller inside runLater.
		this.setProgressController(new ProgressController());

		// Initializes the JavaFX toolkit
		@SuppressWarnings("unused")
		final JFXPanel fxPanel = new JFXPanel();
		// Creating the JFXPanel starts the JavaFX toolkit. Implicit exit is turned off so the
		// runtime survives the last window closing and later calls can open new stages.
		Platform.setImplicitExit(false);

		// Stages must be created on the FX thread, so the stage field stays unchanged until this
		// runs.
		Platform.runLater(() -> {

			Parent parent = this.getProgressController().load();
			// From here on, calls go to the controller instance bound to the loaded view.
			this.setProgressController((ProgressController) this
					.getProgressController().getFxmlLoader().getController());													
			
			Scene scene = new Scene(parent);
			
			
			stage = new Stage();
			stage.getIcons().add(new Image(infokaw.class.getResource("image/jkx.png").toExternalForm()));
			// With no title passed, stageTitle[0] throws and the title falls back to
			// "Executando...".
			stage.setTitle(Try.ofFailable(() -> stageTitle[0])
					.orElse("Executando..."));
			stage.setAlwaysOnTop(true);
			// Modality and owner must be set before show(). With a null owner no window is
			// blocked.
			stage.initModality(Modality.WINDOW_MODAL);
			
			if (owner != null) {				 	
				stage.initOwner(owner);
			}
			
			stage.setScene(scene);
			
			// The cursor follows the service: a wait cursor while it runs, the default otherwise.
			stage.getScene()
					.getRoot()
					.cursorProperty()
					.bind(Bindings.when(service.runningProperty())
							.then(Cursor.WAIT).otherwise(Cursor.DEFAULT));
			
			// The service is only started after the window is on screen.
			stage.setOnShown(event -> this.getProgressController().startTask(
					service));
			// The same handler is cast to both WindowEvent and ActionEvent. A handler typed to
			// only one of them fails with ClassCastException when the other event fires.
			stage.setOnCloseRequest((EventHandler<WindowEvent>) onClose);
			this.getProgressController().getClosebutton()
					.addEventFilter(ActionEvent.ACTION, (EventHandler<ActionEvent>) onClose);
			
			stage.show();
		});
	}

	/**
	 * Start task.
	 *
	 * @param service the service
	 * @param stageTitle the stage title
	 */
	public void startTask(Service<String> service, String... stageTitle) {

		this.startTask(null, service, stageTitle);

	}

	/**
	 * Sets the progress controller.
	 *
	 * @param progressController the new progress controller
	 */
	public void setProgressController(ProgressController progressController) {

		this.progressController = progressController;
	}

	/**
	 * Gets the progress controller.
	 *
	 * @return the progress controller
	 */
	public ProgressController getProgressController() {

		return this.progressController;
	}

	/**
	 * Sets the stage.
	 *
	 * @param stage the new stage
	 */
	public void setStage(Stage stage) {

		this.stage = stage;
	}

	/**
	 * Gets the stage.
	 *
	 * @return the stage
	 */
	public Stage getStage() {

		return this.stage;
	}

	/**
	 * Sets the owner.
	 *
	 * @param owner the new owner
	 */
	public void setOwner(Window owner) {
		this.owner = owner;

	}
	
	/**
	 * Gets the owner.
	 *
	 * @return the owner
	 */
	public Window getOwner() {
		
		return this.owner;
	}

	/**
	 * Sets the service.
	 *
	 * @param service the new service
	 */
	public void setService(Service<String> service) {
		this.service = service;
		
	}

	/**
	 * Gets the service.
	 *
	 * @return the service
	 */
	public Service<String>  getService() {
		return this.service;
	}

	
}
