/*
 * Sums the cheques marked as baixado in a cheque query and compares the total with the valor of
 * the current financ_cc_movto entry. If the values match, or the user accepts the difference, it
 * closes the selection dialog, appends one text line per marked cheque to the entry's historico
 * column, and sets chpdSelecionado on swix to true. Otherwise the flag is left alone. The
 * constructor resets the flag to false.
 */
package com.zalralia.financ.ccmovto.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.rpbaixa.swix.RPBaixaSwix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ActionRpBaixarCHPD implements ActionListener {

  private RPBaixaSwix swix;
  /**
   * Cheque rows to scan; the loop reads them through a cloned view.
   */
  private QueryDataSet qdsCHPD;

  public ActionRpBaixarCHPD(RPBaixaSwix swix, QueryDataSet qdsCHPD) {
    this.swix = swix;
    this.qdsCHPD = qdsCHPD;
    this.swix.setChpdSelecionado(false);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // The loop navigates this clone with goToRow, not qdsCHPD directly.
      DataSetView viewCHPDSelected = qdsCHPD.cloneDataSetView();
      // Groups thousands and keeps two decimals; for example, 1234.5 prints as 1,234.50 in a
      // locale that uses comma grouping.
      DecimalFormat df = new DecimalFormat("#,###.00");
      boolean selecionado = false;
      String chequesSelecionados = "";

      BigDecimal valorLcto =
          ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().getBigDecimal(
              "valor");
      BigDecimal valorSelecionado = BigDecimal.ZERO;

      for (int i = 0; i < viewCHPDSelected.getRowCount(); i++) {

        viewCHPDSelected.goToRow(i);

        // Set for every row visited, so it is true whenever the view has at least one row; only an
        // empty view reaches the branch that sets the flag to false.
        selecionado = true;
        if (viewCHPDSelected.getBoolean("baixado")) {

          valorSelecionado = valorSelecionado.add(viewCHPDSelected.getBigDecimal("valor"));

          // Each marked cheque adds one line ending in a newline; cad_cadastro_id is zero-padded
          // to five digits, so 42 appears as 00042.
          chequesSelecionados =
              chequesSelecionados + "N.CH.:" + viewCHPDSelected.getString("documento")
                  + " Emitente:" + viewCHPDSelected.getString("cpf_cnpj").trim() + " "
                  + viewCHPDSelected.getString("nomeemitente").trim() + " "
                  + viewCHPDSelected.getString("banco").trim() + " AG.:"
                  + viewCHPDSelected.getString("agencia").trim() + " Cliente:" + String.format("%05d", viewCHPDSelected.getInt("cad_cadastro_id")) + "-"
                  + viewCHPDSelected.getString("nomerazao").trim() + "\n";
        }
      }
      if (selecionado) {
        // compareTo ignores scale, so 100.0 and 100.00 count as equal and need no confirmation.
        if (valorLcto.compareTo(valorSelecionado) != 0) {
          // Answering no leaves the dialog open and chpdSelecionado unchanged.
          if (JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
              "Valor do Lancamento e diferete do Valor Selecionando\nVALOR DO LANCAMENTO:("
                  + df.format(valorLcto) + " )\nVALOR SELECIONADO: " + df.format(valorSelecionado)
                  + "\n\nConfirma a baixa dos Cheques?", "Confirma baixa de chque(s) !",
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

            ((JDialog) this.swix.getRpBaixaBCHPDView().getFormSwix().getSwix().getRootComponent())
                .dispose();
            montaHistorico(chequesSelecionados);
            swix.setChpdSelecionado(true);
          }
        } else {

          ((JDialog) this.swix.getRpBaixaBCHPDView().getFormSwix().getSwix().getRootComponent())
              .dispose();

          montaHistorico(chequesSelecionados);
          swix.setChpdSelecionado(true);
        }

      } else {
        swix.setChpdSelecionado(false);

      }

    } catch (Exception e2) {
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }

  }

  /**
   * Appends a newline, the fixed prefix and the cheque text to the current historico value of the
   * financ_cc_movto row.
   */
  private void montaHistorico(String texto) {
    ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS().setString("historico",
        ((KawDbTable) swix.getSwix().find("financ_cc_movto")).getCurrentQDS()
            .getString("historico")
            + "\n" + "CHPD(S) DE 3o.S:" + texto);

  }

}
