/*
 * Guards inserts, updates and deletes on the current-account movement table with Swing dialogs,
 * aborting the resolver response when a rule fails, and after a transfer-type insert writes the
 * mirror entry in the destination account. Each override runs its own checks and then hands the
 * same row and response to the ResolverAdapterTableForm superclass. The shared CcMovtoSwix
 * supplies the root component for dialogs, named form components to focus, the directive settings
 * that decide whether an entry is a transfer, and the query buffers that insertedRow fills. Mirror
 * rows carry the origin control in cc_controle_conta_transf, which deletingRow and updatingRow
 * read to recognise them.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.financ.ccmovto.swix.CcMovtoSwix;
import com.zalralia.financ.ccmovto.view.CcMovtoBCHPDView;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class ResolverAdapterTableCcMovto extends ResolverAdapterTableForm {

  private KawDbTable table;
  /**
   * Source of the dialog parent, named components, directive settings and transfer SQL buffers
   * used by the overrides below.
   */
  private CcMovtoSwix swix;

  public ResolverAdapterTableCcMovto(KawDbTable table, CcMovtoSwix swix) {
    super(table);
    this.table = table;
    this.swix = swix;
  }

  /**
   * Asks for confirmation naming the row's Controle number, then refuses to delete a mirror
   * transfer row and points the user at its origin instead. The origin is shown as a three-digit
   * account and a nine-digit control, so account 7 and control 1234 appear as 007 and 000001234.
   */
  @Override
  public void deletingRow(ReadWriteRow readWriteRow, ResolverResponse resolverResponse)
      throws DataSetException {
    String m =
        ("Confirma exclusao do Lancamento:\n "
            + String.valueOf(readWriteRow.getLong("Controle")));
    // With the default option type the dialog offers Yes, No and Cancel. OK_OPTION has the same
    // value as YES_OPTION, so only Yes continues, while No, Cancel or closing the dialog abort.
    int retorno = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(), m);
    if (retorno != JOptionPane.OK_OPTION) {
      resolverResponse.abort();
    } else {
      // A value above zero marks a row created by insertedRow, which stores the origin row's
      // control number here.
      int ccControleConta = readWriteRow.getInt("cc_controle_conta_transf");
      if (ccControleConta > 0)
        // Validar Lcto de Transferencia
        {
          String msg =
              "Nao permitido excluir Lcto de Transferenncia, para alteracoes favor editar Lcto Origem."
                  + "\n"
                  + "Lancamento Origem:. "
                  + "\n"
                  + "Conta  Corrente:"
                  + String.format("%03d", readWriteRow.getInt("conta_transf"))
                  + "\n"
                  + "Controle Numero:"
                  + String.format("%09d", readWriteRow.getInt("cc_controle_conta_transf"));
          infokaw.mensagem("ATENCAO !!", msg);

          resolverResponse.abort();
        }
    }
    super.deletingRow(readWriteRow, resolverResponse);
  }

  /**
   * Runs four checks in turn. Each failing check shows a warning, aborts the response and focuses
   * the field at fault. Later checks still run, so one row can raise several warnings. The
   * zero-value, branch and destination-account checks also call SinalizaPersistencia.FALHA().
   */
  @Override
  public void insertingRow(ReadWriteRow readWriteRow, ResolverResponse response) {
    // compareTo ignores scale, so 0 and 0.00 both count as zero here.
    if (readWriteRow.getBigDecimal("valor").compareTo(BigDecimal.ZERO) == 0) {
      SinalizaPersistencia.FALHA();
      JOptionPane.showMessageDialog(
          swix.getSwix().getRootComponent(),
          "ATENCAO!\n\n"
              + "Valor do Lançamento nao pode ser (ZERO)"
              + "\n\n"
              + "Verifique a Lista de Lançamentos, provalvelmente existem Linha/Registro não preenchido",
          "Atenção",
          JOptionPane.WARNING_MESSAGE);
      response.abort();
      ((KawDbTextField) this.swix.getSwix().find("valor")).requestFocus();
    }
    // Any transaction id of zero or below counts as not informed.
    if (readWriteRow.getInt("fat_transacao_id") <= 0) {
      JOptionPane.showMessageDialog(
          this.swix.getSwix().getRootComponent(),
          "Não foi informado o codigo da transação para esse Lançamento\n"
              + "Verifique e repita a operação!",
          "Atenção ! ",
          JOptionPane.WARNING_MESSAGE);
      response.abort();
      ((KawDbTextFieldLookupRow) swix.getSwix().find("transacaoId")).requestFocus();
    }
    // The message shows the control as nine digits, so control 42 appears as 000000042.
    if (readWriteRow.getInt("cad_filial_id") <= 0) {
      SinalizaPersistencia.FALHA();
      JOptionPane.showMessageDialog(
          swix.getSwix().getRootComponent(),
          "ATENCAO!\n\n"
              + "Não foi Informado a Filial para o  Lançamento\n"
              + "Controle:"
              + String.format("%09d", readWriteRow.getInt("controle")),
          "Atenção",
          JOptionPane.WARNING_MESSAGE);
      response.abort();
      ((KawDbTextFieldLookupRow) swix.getSwix().find("filial")).requestFocus();
    }
    // Validar Conta Destino para Transferencia
    if (this.swix.getDiretiva().getD411TipoLancamento().equals("1")) {
      // This check applies only when directive D411 is "1", the same transfer setting insertedRow
      // keys on. Here a destination account of 0 means none was chosen.
      if (readWriteRow.getInt("conta_transf") == 0) {
        SinalizaPersistencia.FALHA();
        JOptionPane.showMessageDialog(
            swix.getSwix().getRootComponent(),
            "ATENCAO!\n\n"
                + "Transacao cofigurada como transferencia e nao foi informado uma Conta Destino",
            "Atenção",
            JOptionPane.WARNING_MESSAGE);
        response.abort();
        ((KawDbTextFieldLookupRow) swix.getSwix().find("contaTransf")).requestFocus();
      }
    }

    // With directive D419 on, opens the CcMovtoBCHPDView bound to this same swix while the row is
    // being inserted.
    if (swix.getDiretiva().isD419BaixaCHPD()) {
      CcMovtoBCHPDView ccMovtoBCHPDView =
          new CcMovtoBCHPDView(this.swix);
      ccMovtoBCHPDView.setVisible();
    }

    super.insertingRow(readWriteRow, response);
  }

  @Override
  public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {

    super.updatedRow(readWriteRow, readRow);
  }

  /**
   * For transfer-type entries, builds the mirror row once the origin row has been stored. It gets
   * a new control number, the two accounts swapped, the opposite nature, and the origin control in
   * cc_controle_conta_transf. SQL errors are printed and shown in a message, not rethrown, and
   * super.insertedRow runs in either case.
   */
  @Override
  public void insertedRow(final ReadWriteRow readWriretRow) {
    if (swix.getDiretiva().getD411TipoLancamento().equals("1")) {
      try {
        // Every value spliced into the SQL below is a long or an int, so none of them needs
        // quoting.
        long controleOrigem = readWriretRow.getLong("controle");
        // The mirror control is taken from the sequence before any SQL is built, so the DELETE and
        // both INSERTs share the same number.
        long controleCCTransf = infokaw.nextVal("financ_cc_movto_controle_seq");
        int ccOrigem = readWriretRow.getInt("financ_cc_id");
        int ccTransf = readWriretRow.getInt("conta_transf");

        // Empties both shared buffers so text left by an earlier insert is not sent again.
        swix.getQueryTransfCCMovto().delete(0, swix.getQueryTransfCCMovto().length());
        swix.getQueryTransfCCMovcl().delete(0, swix.getQueryTransfCCMovcl().length());

        // Uses the JDBC connection behind the financ_cc_movto table component, so the SQL runs on
        // that table's database. The statement is closed in the finally block below.
        Statement st =
            ((KawDbTable) swix.getSwix().find("financ_cc_movto"))
                .getCurrentDatabase()
                .getJdbcConnection()
                .createStatement();

        //----------- Inicio Insert Transferencia financ_cc_movto ------------//
        swix.getQueryTransfCCMovto()
            .append(
                "DELETE FROM financ_cc_movto WHERE cc_controle_conta_transf = "
                    + controleCCTransf
                    + ";\n");
        // The DELETE queued just above first clears any row already tied to the new control
        // number. This INSERT then copies the origin row selected by its controle. For example,
        // origin 500 in account 1, a Debito transferred to account 2, yields a Credito row in
        // account 2 with conta_transf 1 and cc_controle_conta_transf 500. Its historico is the
        // origin text plus " DE TRANSFERENCIA C/C:1 CONTROLE:500", and its audit columns are set
        // to the current date, time and user.
        swix.getQueryTransfCCMovto()
            .append(
                "INSERT INTO financ_cc_movto ("
                    + "controle, "
                    + "financ_cc_id, "
                    + "documento, "
                    + "nominal, "
                    + "cad_filial_id, "
                    + "fat_transacao_id,"
                    + "cad_cadastro_id, "
                    + "data_emissao, "
                    + "data_vencimento, "
                    + "data_referencia,"
                    + "historico, "
                    + "natureza, "
                    + "valor, "
                    + "conciliado, "
                    + "data_conciliacao, "
                    + "conta_transf,"
                    + "cc_controle_conta_transf, "
                    + "contas_receber_pagar, "
                    + "chave_receber_pagar,"
                    + "cancelado, "
                    + "valor_cancelado, "
                    + "integracao, "
                    + "financ_rpbaixa_lcto,"
                    + "financ_rp_lctobaixa_lcto, "
                    + "dataalteracao, "
                    + "horaalteracao, "
                    + "usuarioalteracao,"
                    + "datainclusao, "
                    + "horainclusao, "
                    + "usuarioinclusao"
                    + ")(SELECT "
                    + controleCCTransf
                    + " AS controle, "
                    + ccTransf
                    + " AS financ_cc_id,"
                    + "documento, "
                    + "nominal, "
                    + "cad_filial_id, "
                    + "fat_transacao_id,"
                    + "cad_cadastro_id, "
                    + "data_emissao, "
                    + "data_vencimento, "
                    + "data_referencia,"
                    + "TRIM(historico)||' DE TRANSFERENCIA  C/C:' ||financ_cc_id||' CONTROLE:'||"
                    + controleOrigem
                    + ", "
                    + "CASE WHEN natureza='Debito' THEN 'Credito' ELSE 'Debito' END, "
                    + "valor, "
                    + "conciliado, "
                    + "data_conciliacao, "
                    + ccOrigem
                    + " AS conta_transf,"
                    + controleOrigem
                    + ", "
                    + "contas_receber_pagar, "
                    + "chave_receber_pagar,"
                    + "cancelado, "
                    + "valor_cancelado, "
                    + "integracao, "
                    + "financ_rpbaixa_lcto,"
                    + "financ_rp_lctobaixa_lcto, "
                    + "current_date,"
                    + " current_time,"
                    + " current_user,"
                    + "current_date,"
                    + " current_time,"
                    + " current_user"
                    + " FROM financ_cc_movto WHERE controle = "
                    + controleOrigem
                    + ");\n");

        //----------- Inicio Insert Transferencia financ_cc_movcl ------------//
        swix.getQueryTransfCCMovcl()
            .append(
                "INSERT INTO financ_cc_movcl"
                    + "("
                    + "financ_cc_id, "
                    + "financ_classificacao_g_id, "
                    + "financ_cc_movto_controle, "
                    + "datalcto, "
                    + "natureza, "
                    + "valor, "
                    + "tipolcto, "
                    + "dataalteracao, "
                    + "horaalteracao,"
                    + "usuarioalteracao, "
                    + "datainclusao, "
                    + "horainclusao, "
                    + "usuarioinclusao"
                    + ")"
                    + "(SELECT "
                    + ccTransf
                    + " AS financ_cc_id, "
                    + "financ_classificacao_g_id,"
                    + controleCCTransf
                    + " AS financ_cc_movto_controle, "
                    + "datalcto, "
                    + "CASE WHEN natureza='Debito' THEN 'Credito' ELSE 'Debito' END, "
                    + "valor, "
                    + "tipolcto, "
                    + "current_date,"
                    + " current_time,"
                    + "current_user,"
                    + " current_date,"
                    + " current_time,"
                    + " current_user"
                    + " FROM financ_cc_movcl"
                    + " WHERE financ_cc_movto_controle = "
                    + controleOrigem
                    + ");\n");

        System.out.println(swix.getQueryTransfCCMovto().toString());
        System.out.println(swix.getQueryTransfCCMovcl().toString());

        try {
          // Sends the DELETE and INSERT from the movto buffer, separated by semicolons, in one
          // execute call. This relies on the JDBC driver accepting several statements per call.
          st.execute(((swix).getQueryTransfCCMovto().toString()));
        } finally {
          st.close();
        }

      } catch (SQLException e) {
        e.printStackTrace();
        infokaw.mensException(e, e.getMessage());
      }
    }

    super.insertedRow(readWriretRow);
  }

  /**
   * Compares the edited row with the stored row (readRow). On a mirror transfer row, any change of
   * valor is refused and the origin is named. On an origin row under the transfer directive, a
   * change of valor or natureza is refused. On other rows flagged contas_receber_pagar, a change
   * of valor is refused with a message about Baixa. Other columns may change freely.
   */
  @Override
  public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow, ResolverResponse response) {
    if (readRow.getInt("cc_controle_conta_transf") > 0) {
      // BigDecimal.equals also compares scale, so 10.0 against 10.00 counts as a change, unlike
      // the compareTo used in insertingRow.
      if (!readWriteRow.getBigDecimal("valor").equals(readRow.getBigDecimal("valor"))) {
        JOptionPane.showMessageDialog(
            swix.getSwix().getRootComponent(),
            "Nao permitido alterar lancamento de Transferência"
                + "\n"
                + "Altere o lançamento origem"
                + "\n"
                + "Conta  Corrente:"
                + String.format("%03d", readRow.getInt("conta_transf"))
                + "\n"
                + "Controle Numero:"
                + String.format("%09d", readRow.getInt("cc_controle_conta_transf"))
                + "."
                + "",
            "Atenção",
            JOptionPane.WARNING_MESSAGE);
        SinalizaPersistencia.FALHA();
        response.abort();
      }
    } else {
      // Lançamento Origem para Transf.
      // Não permitir alteração dos valores
      if (swix.getDiretiva().getD411TipoLancamento().equals("1")) {
        if (!readWriteRow.getBigDecimal("valor").equals(readRow.getBigDecimal("valor"))) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "Nao permitido alterar Lancamento de Transferencia"
                  + "\n"
                  + "ATENCAO:Para alteracao de lctos de transferencia, deve-se excluir  e lancar novamente.",
              "Atenção",
              JOptionPane.WARNING_MESSAGE);
          SinalizaPersistencia.FALHA();
          response.abort();
        } else if (!readWriteRow.getString("natureza").equals(readRow.getString("natureza"))) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "Nao permitido alterar Lancamento de Transferencia"
                  + "\n"
                  + "ATENCAO:Para alteracao de lctos de transferencia, deve-se excluir  e lancar novamente.",
              "Atenção",
              JOptionPane.WARNING_MESSAGE);
          SinalizaPersistencia.FALHA();
          response.abort();
        }
      } else {
        if (readRow.getBoolean("contas_receber_pagar")) {
          if (!readWriteRow.getBigDecimal("valor").equals(readRow.getBigDecimal("valor"))) {
            JOptionPane.showMessageDialog(
                swix.getSwix().getRootComponent(),
                "Nao permitido alterar Lancamento de Baixa"
                    + "\n"
                    + "ATENCAO:Para alteracao de lctos de Baixa, deve-se excluir  e efetuar a Baixa novamente.",
                "Atenção",
                JOptionPane.WARNING_MESSAGE);
            SinalizaPersistencia.FALHA();
            response.abort();
          } else if (!readWriteRow.getBigDecimal("valor").equals(readRow.getBigDecimal("valor"))) {
            JOptionPane.showMessageDialog(
                swix.getSwix().getRootComponent(),
                "Nao permitido alterar Lancamento de Baixa"
                    + "\n"
                    + "ATENCAO:Para alteracao de lctos de Baixa, deve-se excluir  e efetuar a Baixa novamente.",
                "Atenção",
                JOptionPane.WARNING_MESSAGE);
            SinalizaPersistencia.FALHA();
            response.abort();
          }
        }
      }
    }
    super.updatingRow(readWriteRow, readRow, response);
  }
}
