/*
 * Polls one sales document until its launch status reaches a target value, as a JavaFX background
 * task. Each pass reloads the document by its control number through the Spring query service and
 * sets an indeterminate progress. It then publishes a message with the status description and
 * sleeps between queries. The loop stops when the status matches, when the close flag is set, or
 * when the task is cancelled, and the last loaded document is returned.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.zalralia.def.StatusJkaw;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.FatDoctoCQueryService;

import javafx.concurrent.Task;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class LancamentoConsultaTask extends Task<FatDoctoC> {

    public LancamentoConsultaTask(FatDoctoC fatDoctoC) {
        this.fatDoctoC = fatDoctoC;
    }

    private FatDoctoC fatDoctoC;
    private boolean close=false;
    /**
     * Target status; the loop ends once the reloaded document carries this value.
     */
    private Integer statusToClose = StatusJkaw.STATUS_25.getStatus();

    @Override
    protected FatDoctoC call() {
        // Pause between queries in milliseconds, so a pass runs about every 10 seconds.
        long wait = 10000;
        do {
            // Replaces the field with the freshly loaded entity, so the next pass queries by the
            // reloaded control number.
            fatDoctoC = StartMainWindow.SPRING_CONTEXT.getBean(FatDoctoCQueryService.class).getOne(fatDoctoC.getControle());
            // A negative work-done value makes JavaFX show the progress as indeterminate.
            updateProgress(-1, Long.MAX_VALUE);

            if (this.close) {
                updateMessage("Finalizado!");
            } else {
                // If the status lookup throws, for example because no code matches and get()
                // fails, the description falls back to an empty string.
                updateMessage("VENDA CONTROLE["+fatDoctoC.getControle()+"]! - \n "+ Try.ofFailable(()-> StatusJkaw.getByCodigo(fatDoctoC.getStatuslcto()).get().getDescricao()).orElse("")  );
            }

            if (fatDoctoC.getStatuslcto().equals(statusToClose)) {
                // Shortens the final sleep to 1 ms so the loop exits almost at once.
                wait=1;
                this.done();
            }
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Cancelling makes the loop condition see isCancelled() and stop after this pass.
                this.cancel();
                e.printStackTrace();
            }
            System.out.println("CONSULTADO LCTO:" + fatDoctoC.getControle());
        } while (!(fatDoctoC.getStatuslcto().equals(statusToClose)) && !this.close && !isCancelled());

        return fatDoctoC;
    }

}
