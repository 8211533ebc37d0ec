package com.zalralia.fat.lcto.view.controller.dfe;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.progress.ProgressController;

import javafx.concurrent.Task;
import javafx.stage.Stage;

/**
 * Consulta na SEFAZ a NF-e da linha atual de fat_docto_c e grava a situação devolvida; o trabalho
 * é o de ConsultaNfeTask, que lê e escreve os campos deste objeto.
 */
public class NfeConsultarFX extends TaskService {

  protected LancamentoSwix swix;
  protected StringBuilder LOG;
  protected QueryDataSet qdsFatDoctoC;
  FaturaNFService faturaNFService;
  /** Janela do navegador que ConsultaNfeTask abre quando a nota não tem o XML de distribuição. */
  Stage stage;

  public NfeConsultarFX(LancamentoSwix swix) {
    this.swix = swix;
    this.LOG = new StringBuilder();
    try {
      qdsFatDoctoC = ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
      qdsFatDoctoC.open();
      faturaNFService = new FaturaNFService(this.swix, null, null, qdsFatDoctoC.getInt("cad_filial_id"));
    } catch (Exception e) {
      e.printStackTrace();
      infokaw.mensException(e, "ERRO CONSULTANDO DFe, VERIFIQUE << DETALHES >>....");
    }
    setProgressController(new ProgressController());
  }

  @Override
  protected Task<String> createTask() {
    return new ConsultaNfeTask(this);
  }

}
