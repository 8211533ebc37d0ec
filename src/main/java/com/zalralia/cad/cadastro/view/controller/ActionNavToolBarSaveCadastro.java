/*
 * Saves a cadastro record with its details, then prunes incomplete occurrence rows before running
 * the inherited save. It posts the current cad_cadastro row and all datasets, then saves changes
 * through the table's database for every query dataset the form holds. Occurrence rows with a
 * non-positive cadastro id or blank text are then deleted. The inherited save runs even after a
 * caught DataSetException.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.ActionNavToolBarSave;

import java.awt.event.ActionEvent;

import org.apache.commons.lang3.StringUtils;

public class ActionNavToolBarSaveCadastro extends ActionNavToolBarSave {

    private static final long serialVersionUID = 1L;
    CadastroSwix swix;

    public ActionNavToolBarSaveCadastro(CadastroSwix swix) {
        super(swix);
        this.swix = swix;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ((KawDbTable) swix.getSwix()
                    .find("cad_cadastro"))
                    .getCurrentQDS().post();
            ((KawDbTable) swix.getSwix()
                    .find("cad_cadastro"))
                    .getCurrentQDS()
                    .postAllDataSets();
            ((KawDbTable) swix.getSwix()
                    .find("cad_cadastro"))
                    .getCurrentDatabase()
                    .saveChanges(swix.getQueryDataSets()
                            .toArray(new DataSet[swix.getQueryDataSets().size()]));

            // Read after the save, so it is the id of the row current in cad_cadastro at that
            // point; it is only logged.
            int cadCadastroId = ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS().getInt("id");
            System.out.println("SYNC CADASTRO ID:" + cadCadastroId);
            QueryDataSet ocorr = ((KawDbTable) swix.getSwix().find("cad_cadastro_ocorr")).getCurrentQDS();
            for (int i = 0; i < ocorr.getRowCount(); i++) {
                ocorr.goToRow(i);
                int cad_ocorr = ocorr.getInt("cad_cadastro_id");
                String ocorrencia = ocorr.getString("ocorrencia");
                System.out.println("codigo:" + cad_ocorr + "\n ocorrencia:" + ocorr.getString("ocorrencia"));
                // isBlank treats null, empty and whitespace-only text alike, so an ocorrencia of
                // only spaces is also deleted.
                if (cad_ocorr <= 0 || StringUtils.isBlank(ocorrencia)) {
                    ocorr.deleteRow();
                    // Stepping i back rechecks the row that moves into the deleted slot; for
                    // example, deleting row 2 of 5 leaves 4 rows, and index 2 is checked again.
                    i--;
                }
            }
        } catch (DataSetException e1) {
            e1.printStackTrace();
            infokaw.mensException(e1, "Alteracoes na Tabela  " + e1.getLocalizedMessage());
        }
        // This call sits outside the try, so the inherited save runs both on success and after a
        // caught DataSetException.
        super.actionPerformed(e);
    }

}
