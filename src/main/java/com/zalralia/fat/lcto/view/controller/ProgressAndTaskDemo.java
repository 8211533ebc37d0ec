/*
 * Opens a modal JavaFX window that runs a Task on a new thread and shows its progress, message and
 * elapsed time. The constructor starts a ReactFX tick stream that asks getStatusAsync for a
 * minutes:seconds string about once a second and posts it to timeSeconds, then builds and shows
 * the window on the FX thread, binds the bar and status label to the task and starts it. The tick
 * stream ends when the task stops running or the window is asked to close. Elapsed time uses two
 * start/end Date pairs, one for whole minutes and one for a seconds window that restarts every 60
 * s.
 */
package com.zalralia.fat.lcto.view.controller;

import com.zalralia.fx.fat.lcto.controller.LancamentoConsultaTask;
import com.zalralia.utils.ProgressIndicatorBar;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.reactfx.EventStreams;
import org.reactfx.Subscription;

/**
 * Runs a task in its own thread, showing its progress, its status message and the elapsed time.
 */
@SuppressWarnings({"FieldCanBeLocal", "ResultOfMethodCallIgnored"})
@Data

public class ProgressAndTaskDemo {
  private Label label;
  final int TOTAL_WORK = 10 + 8;
  final String WORK_DONE_LABEL_FORMAT = "%.0f";
  // Its inner ProgressBar, reached through getBar, is what gets bound to task progress and reset
  // on cancel.
  ProgressIndicatorBar progressBar = new ProgressIndicatorBar(true);
  private ProgressIndicator progressIndicator;
  private Label statusLabel;
  private Label errorLabel;
  private Label timeSeconds = new Label();

  // startDate/endDate span the whole run and give the minutes part; the start is stamped again
  // just before the task thread starts.
  protected Date startDate = new Date();
  protected Date endDate = new Date();

  // startDateSec/endDateSec span only the current seconds window, which getElapsedTime restarts
  // once it reaches 60 s.
  protected Date startDateSec = new Date();
  protected Date endDateSec = new Date();
  // Only when true does a close request call setClose(true) on a LancamentoConsultaTask.
  private boolean stopOnClose = false;

  // stopOnClose is varargs so callers may omit it; only its first element is read.
  public ProgressAndTaskDemo(String title, Window owner, Task taskToDo, String taskLabel, Boolean... stopOnClose) {
    if (stopOnClose.length > 0)
      this.stopOnClose = stopOnClose[0];
    String msgTime = "Tempo decorrido : ";
    this.timeSeconds.setText(msgTime+"00:01");
    
    // Each tick calls getStatusAsync; await delivers each result once its stage completes, and the
    // label text is set inside Platform.runLater so it changes on the FX application thread.
    Subscription ticksSubscription = EventStreams.ticks(Duration.ofMillis(990)) // duration how often ticks are emitted
        .supplyCompletionStage(() -> getStatusAsync()) // supply status asynchronously
        .await() // wait for each supplied status
        .subscribe(val -> Platform.runLater(() -> this.timeSeconds.setText(msgTime+val))); // update ui
    // Creating a JFXPanel initialises the JavaFX runtime, which Platform.runLater below requires.
    JFXPanel fxPanel = new JFXPanel();
    // Keeps the JavaFX runtime alive after this window closes, so later windows can still be
    // opened.
    Platform.setImplicitExit(false);
    // Everything that builds or touches scene-graph nodes runs here on the FX application thread.
    Platform.runLater(() -> {
      
     
      this.label = new Label(taskLabel);
      this.progressIndicator = new ProgressIndicator(0);
      this.progressBar.setMaxSize(400, this.progressBar.getHeight());
      Button cancelButton = new Button("Cancelar");
      this.statusLabel = new Label();
      this.statusLabel.setMinWidth(250);
      this.statusLabel.setTextFill(Color.BLUE);
      this.statusLabel.setAlignment(Pos.CENTER);
      this.errorLabel = new Label();
      this.errorLabel.setMinWidth(250);
      this.errorLabel.setTextFill(Color.RED);
      this.errorLabel.setAlignment(Pos.CENTER);
      // Cancel interrupts the task, then unbinds and zeroes the bar, indicator and status so they
      // stop following it; disabling the button keeps cancel from being requested twice.
      cancelButton.setOnAction(new EventHandler<ActionEvent>() {
        @Override
        public void handle(ActionEvent event) {
          cancelButton.setDisable(true);
          taskToDo.cancel(true);
          progressBar.getBar().progressProperty().unbind();
          progressIndicator.progressProperty().unbind();
          statusLabel.textProperty().unbind();
          progressBar.getBar().setProgress(0);
          progressIndicator.setProgress(0);
        }
      });
      VBox root = new VBox();
      root.setPadding(new Insets(10));
      root.setSpacing(25);
      root.setAlignment(Pos.CENTER);

      root.getChildren().addAll(this.label, progressBar, progressIndicator, statusLabel, errorLabel, this.timeSeconds);
      Scene scene = new Scene(root, 500, 300, Color.WHITE);
      Stage stage = new Stage();
      stage.setScene(scene);
      // WINDOW_MODAL blocks input only to the owner window, so it has effect only when owner is
      // non-null.
      stage.initModality(Modality.WINDOW_MODAL);
      if (owner != null)
        stage.initOwner(owner);
      stage.centerOnScreen();
      stage.setTitle(title);
      // Closing ends the tick stream but does not cancel the task; setClose(true) is called only
      // when stopOnClose is set and the task is a LancamentoConsultaTask.
      stage.addEventHandler(WindowEvent.WINDOW_CLOSE_REQUEST, event -> {
        System.out.println("FECHANDO PROGRESS TASK");
        ticksSubscription.unsubscribe();
        if (this.stopOnClose && taskToDo instanceof LancamentoConsultaTask) {
          LancamentoConsultaTask task = (LancamentoConsultaTask)taskToDo;
          task.setClose(true);
        }
      });
      stage.show();

      progressBar.getBar().setProgress(0);
      progressIndicator.setProgress(0);
      cancelButton.setDisable(false);
      // The bar follows task progress, while the indicator is set to indeterminate and is not
      // bound to it.
      progressBar.getBar().progressProperty().bind(taskToDo.progressProperty());
      progressIndicator.progressProperty().unbind();
      progressIndicator.progressProperty().set(ProgressBar.INDETERMINATE_PROGRESS);
      statusLabel.textProperty().unbind();
      statusLabel.textProperty().bind(taskToDo.messageProperty());
      // Once the task stops running, whether done, failed or cancelled, the tick stream is
      // unsubscribed, so the elapsed-time label keeps its last value.
      taskToDo.runningProperty().addListener((obs, wasRunning, isRunning) -> {
        if (!isRunning)
          ticksSubscription.unsubscribe();
      });
      // Elapsed time counts from here; ticks that fire before this point measure from the field
      // initialisers.
      setStartDateSec(new Date());
      setStartDate(new Date());
      new Thread(taskToDo).start();
    });
  }

  // End stamps are taken on the calling thread before formatting moves to
  // CompletableFuture.supplyAsync; the setters and getters come from Lombok @Data.
  public CompletionStage<String> getStatusAsync() {
    setEndDate(new Date());
    setEndDateSec(new Date());
    // return stage that supplies the status asynchronously
    return CompletableFuture.supplyAsync(() -> getElapsedTime());
  }

  // Minutes come from the whole run, seconds from the window: with 125 s in total and the window
  // last restarted 5 s ago this gives "02:05". When the window reaches 60 s it is restarted and
  // seconds show 0, as in "01:00". If both parts are 0, as in the first second, the blank result
  // becomes "00:01".
  public String getElapsedTime() {
    long duration = getEndDate().getTime() - getStartDate().getTime();
    long durationInSec = getEndDateSec().getTime() - getStartDateSec().getTime();
    long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInSec);
     if (diffInSeconds >= 60){
       setEndDateSec(new Date());
       setStartDateSec(new Date());
     }
    diffInSeconds = (diffInSeconds >= 60) ? 0 : diffInSeconds;
     long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
    String retrn = ((diffInSeconds <= 0) && (diffInMinutes <= 0)) ? "" : String.format("%02d", diffInMinutes) + ":"+String.format("%02d", diffInSeconds);
    return StringUtils.defaultIfBlank(retrn, "00:01");
  }

  

}
