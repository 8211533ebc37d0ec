/*
 * Saves a document on a background JavaFX task and passes the command service's progress and
 * status text on as the task's own progress and message. Listeners are added to the service's
 * string and integer properties before saveOrUpdate runs and removed in a finally block, so they
 * are removed even when the save throws.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.MotivoBloqueioLcto;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.util.concurrent.atomic.AtomicReference;

import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class LancamentoSaveTask extends Task<FatDoctoC> {

  private FatDoctoCCommandService fatDoctoCCommandService;
  private FatDoctoC fatDoctoC;
  private String justificativa;
  private MotivoBloqueioLcto motivoBloqueioLcto;

  /**
   * Leaves justificativa and motivoBloqueioLcto null; the generated all-arguments constructor sets
   * them as well.
   */
  public LancamentoSaveTask(FatDoctoCCommandService fatDoctoCCommandService,
                            FatDoctoC fatDoctoC
      ) {
    this.fatDoctoCCommandService = fatDoctoCCommandService;
    this.fatDoctoC = fatDoctoC;
  }

  @Override
  protected FatDoctoC call()  {
    final ChangeListener<String> messageListener = (observable, oldValue, newValue) -> {
            updateMessage(newValue);
          };
    fatDoctoCCommandService.getStringProperty().addListener(messageListener);
    final AtomicReference<FatDoctoC> doctoC = new AtomicReference<>(fatDoctoC);
    // The service's progress is read as a value out of 100, and reaching exactly 100 also
    // publishes a final message and value.
    final ChangeListener<Number> progressListener = (observable, oldValue, newValue) -> {
          updateProgress(newValue.doubleValue(), 100);
        if (newValue.doubleValue()== 100) {
          updateMessage("Finalizado com sucesso!");
          updateProgress(100, 100);
          // doctoC still holds the document passed in until saveOrUpdate returns, so a value
          // published here during the save is that input document.
          updateValue(doctoC.get());
        }
      };
    fatDoctoCCommandService.getIntegerProperty().addListener(progressListener);
    try {
      doctoC.set(
          fatDoctoCCommandService
          .saveOrUpdate(
              MainWindow.USUARIO
              , Try.ofFailable(() -> fatDoctoC.getFilial().getId()).orElse(1)
              , justificativa
              , motivoBloqueioLcto
          , fatDoctoC ));
      return doctoC.get();
    } finally {
      fatDoctoCCommandService.getStringProperty().removeListener(messageListener);
      fatDoctoCCommandService.getIntegerProperty().removeListener(progressListener);
    }
  }
}
