/*
 * Gives new occurrence rows their default values and blocks deleting any occurrence row whose text
 * is filled in unless the logged-in user is a super user.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBox;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.form.view.controller.EditAdapterTableForm;
import com.zalralia.main.mainwindow.MainWindow;

import javax.swing.JTabbedPane;

public class EditAdapterTableCadastroOcorrencia extends EditAdapterTableForm {

  private CadastroSwix swix;

  public EditAdapterTableCadastroOcorrencia(CadastroSwix swix) {
    super(swix);
    this.swix = swix;
  }

  @Override
  public void inserted(DataSet dataSet) {
    super.inserted(dataSet);
    // New occurrences get the current timestamp, the session user, a single-space status, a
    // default alert mode, and an alert window that starts and ends today.
    dataSet.setTimestamp("data_ocorr", infokaw.DatetoSQLTimestamp());
    dataSet.setString("usuario", KawSession.getUsuario());
    dataSet.setString("status", " ");
    dataSet.setString("avisar","2 - Quando FAturar");
    dataSet.setDate("avisar_data_inicial", infokaw.DatetoSQLDate());
    dataSet.setDate("avisar_data_final", infokaw.DatetoSQLDate());
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro_ocorr")).requestFocusInWindow();
    ((JTabbedPane) swix.getSwix().find("tabbedPane_cad_cadastro_ocorr")).setSelectedIndex(1);
    ((KawDbComboBox ) swix.getSwix().find("avisar")).requestFocus();
  }
  
  @Override
  public void deleting(DataSet dataSet) throws Exception
  {
	  // Deletion is refused only when ocorrencia is non-empty and the user is not a super user; an
	  // empty ocorrencia, or any super user, lets the delete proceed.
	  String ocorrencia = dataSet.getString("ocorrencia");
	  if ((!ocorrencia.isEmpty() && !MainWindow.USUARIO.isSuperUsuario())) {
	        infokaw.mensagem("Deletando Ocorrencia", "Não é permitido Deletar ocorrência !");
	        // After the message, the pending delete is cancelled, the row is refreshed, and the
	        // thrown exception propagates out of deleting so the delete does not go ahead.
	        dataSet.cancel();
	        dataSet.refresh();
	        throw new Exception("Não é permitido Deletar ocorrência !");
	      }
  }
}
