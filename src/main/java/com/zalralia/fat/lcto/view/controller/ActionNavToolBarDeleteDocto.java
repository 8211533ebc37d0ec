/*
 * Deletes the current fat_docto_c document after checking that it may be changed and asking for
 * confirmation. The checks run in order: first swix.chkStatus(), then the data set's delete
 * permission. If either fails, it shows a message, refreshes the screen and stops. On
 * confirmation, one JDBC transaction does the work: it resets the linked weighing notes and
 * removes the link rows, financ_rp, fat_docto_pi, fat_docto_ref and fat_docto_i rows, the header
 * and the core_importa_notas entry for its access key. It then commits and refreshes using the
 * selected date range; any failure rolls back, warns the user and signals a persistence failure.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.fat.lcto.Res;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.form.view.controller.ActionNavToolBarDelete;
import com.zalralia.form.view.controller.ActionNavToolBarRefresh;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class ActionNavToolBarDeleteDocto
    extends ActionNavToolBarDelete {


  private static final long serialVersionUID = 1L;
  private boolean existeBaixa = false;
  LancamentoSwix swix;

  public
      ActionNavToolBarDeleteDocto(LancamentoSwix swix) {
    super(swix);

    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      try {

        // chkStatus reports a blocking condition by throwing, and its message is shown to the user
        // as is.
        swix.chkStatus();

      } catch (Exception ex) {
        ex.printStackTrace();
        infokaw.mensagem("A T E N Ç Ã O !", ex.getMessage());
        (new ActionNavToolBarRefresh(swix)).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));
        return;

      }

      KawDbTable doctoC = ((KawDbTable) swix.getSwix().find("fat_docto_c"));

      // Even when chkStatus passes, the data set's own delete permission can still block. The
      // message then shows the numeric status and its Res text.
      if (!doctoC.getCurrentQDS().isEnableDelete()) {
        infokaw.mensagem("A T E N Ç Ã O !",
            "Nao é possivel alterar/excluir este documento STATUS:  [ "
                + doctoC.getCurrentQDS().getInt("statuslcto")
                + " - "
                + Res.getString(doctoC
                    .getCurrentQDS()
                    .getInt("statuslcto"))
                + " ]");

        (new ActionNavToolBarRefresh(swix)).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

        return;

      }

      Statement st = ((KawDbTable) swix.getSwix().find("fat_docto_c")).getCurrentDatabase()
          .getJdbcConnection().createStatement();

      // The control number is zero-padded to ten digits in the prompt, so 42 shows as 0000000042.
      int resConfir = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
          "Confirma exclusao docto No.controle: "
              + String.format("%010d", doctoC.getCurrentQDS().getLong("controle")),
          "Excluindo Lancamento", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      st.close();

      if (resConfir == JOptionPane.YES_OPTION) {
        Connection conn = null;
        // Holds the connection's earlier auto-commit mode so the finally block can restore it. It
        // stays true if getting the connection fails.
        boolean autoCommit = true;
        PreparedStatement pst = null;
        try {
          conn = doctoC.getCurrentDatabase().getJdbcConnection();
          autoCommit = conn.getAutoCommit();
          // With auto-commit off, every statement below belongs to one transaction, which is
          // committed only after the last delete.
          conn.setAutoCommit(false);
          st = conn.createStatement();
          Long controle = doctoC.getCurrentQDS().getLong("controle");

          // The weighing notes must be marked not generated before the link rows go, because this
          // update finds them through those links. The chain is the
          // fat_nota_pesagem_parceiro_docto_c rows for this controle, then their join rows, then
          // the fat_notapesagem_p rows those reference.
          st.execute("UPDATE fat_notapesagem"
              + " SET  gerado = false"
              + " where id            in(SELECT fat_notapesagem_id "
              + " from fat_notapesagem_p"
              + " where  id                 in(SELECT nota_pesagem_parceiros_id "
              + "FROM fat_nota_pesagem_parceiro_docto_c_fat_notapesagem_p "
              + "WHERE  fat_nota_pesagem_parceiro_to_doctoc_id in "
              + "                   (SELECT id from fat_nota_pesagem_parceiro_docto_c "
              + "where doctocgerado_controle in(" + controle + "))));");

          // The join rows must be removed before the fat_nota_pesagem_parceiro_docto_c rows that
          // their subquery selects; otherwise the subquery would match nothing.
          st.execute("DELETE FROM fat_nota_pesagem_parceiro_docto_c_fat_notapesagem_p "
              + "WHERE fat_nota_pesagem_parceiro_to_doctoc_id in(SELECT id from fat_nota_pesagem_parceiro_docto_c "
              + "where doctocgerado_controle in(" + controle + "));");

          st.execute("DELETE FROM fat_nota_pesagem_parceiro_docto_c "
              + "WHERE doctocgerado_controle in(" + controle + ");");

          // From here, rows are removed child-first, ending with the header row keyed by controle.
          st.execute("DELETE FROM financ_rp where fatura=" + controle);

          st.execute("DELETE FROM fat_docto_pi CASCADE where fat_docto_pc_fat_docto_c_controle="
              + controle);

          st.execute("DELETE FROM fat_docto_ref CASCADE where fat_docto_c_controle=" + controle);

          st.execute("DELETE FROM fat_docto_i CASCADE where fat_docto_c_controle=" + controle);

          st.execute("DELETE FROM fat_docto_c CASCADE where controle=" + controle);

          // access key bound as a parameter, not concatenated into the SQL
          pst = conn
              .prepareStatement("DELETE FROM core_importa_notas where nota_id= ?");
          // The key comes from the in-memory data set, not the database, so it can still be read
          // after the header row was deleted by SQL above.
          pst.setString(1, doctoC.getCurrentQDS().getString("nfechaveacesso").trim());
          pst.execute();
          // The commit happens before the screen refresh. If the refresh code then fails, the
          // rollback call runs, but the deletes are already permanent.
          conn.commit();

          // The selection date fields get a dd/MM/yy format before their values are read. Those
          // dates become the datainicial and datafinal query parameters for the refresh that
          // reloads the list.
          SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yy");
          ((KawDateField) swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
          ((KawDateField) swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);

          Date dataI = (Date) ((KawDateField) swix.getSwix().find("dataInicialSelecao")).getValue();
          Date dataF = (Date) ((KawDateField) swix.getSwix().find("dataFinalSelecao")).getValue();

          doctoC.getCurrentParameterQuery().setDate("datainicial",
              infokaw.DatetoLong(dataI));
          doctoC.getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
          (new ActionNavToolBarRefresh(swix)).actionPerformed(new ActionEvent(swix, ActionEvent.ACTION_PERFORMED, ""));

        } catch (Exception e2) {
          // conn is null only when getting the connection failed, and then there is nothing to
          // roll back.
          if (conn != null) {
            try {
              conn.rollback();
            } catch (SQLException ex) {
              ex.printStackTrace();
            }
          }
          JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(),
              "Erro deletando Documento!\n"
                  + e2.getMessage(),
              "A T E N Ç Ã 0 !", JOptionPane.WARNING_MESSAGE);
          // Marks the persistence step as failed after the warning.
          SinalizaPersistencia.FALHA();
        } finally {
          try {
            // Closes both statements and restores the saved auto-commit mode, whether the
            // transaction committed or rolled back.
            st.close();
            if (pst != null) {
              pst.close();
            }
            if (conn != null) {
              conn.setAutoCommit(autoCommit);
            }
          } catch (SQLException ex) {
            ex.printStackTrace();
          }
        }

      }

    } catch (Exception e2) {
      // Anything thrown outside the delete transaction, such as while reading the header or
      // opening the first statement, is only printed.
      e2.printStackTrace();
    }
  }
}
