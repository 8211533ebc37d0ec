/*
 * Emits boletos for the rows marked with darbaixa in the form's financ_rp table. It first posts
 * pending edits, then scans a cloned view of the dataset: it counts the marked rows, stops at the
 * first marked row with no operacao, and flags any marked row that fails the authorization test.
 * After a checking account is picked in KawDialogContasCorrente, the account is loaded through the
 * Spring FinancCcQueryService. It must have a cedente code, a carteira and a convênio filled in.
 * The account's bank tag then picks one of five generator classes, and each is given the form's
 * live financ_rp dataset before emitirBoletos() runs.
 */
package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.entity.cad.Filial;
import com.zalralia.financ.boleto.GerarBoletosBcoBradescoImpl;
import com.zalralia.financ.boleto.GerarBoletosBcoBrasilImpl;
import com.zalralia.financ.boleto.GerarBoletosBcoItauImpl;
import com.zalralia.financ.boleto.GerarBoletosBcoSicoobImpl;
import com.zalralia.financ.boleto.GerarBoletosBcoSicrediImpl;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FinancCcQueryService;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

/**
 * Each click re-reads the dataset and asks for the account again, so one instance can serve
 * repeated clicks on the same form.
 */
public class ActionEmitirBoleto implements ActionListener {

  private FormSwix swix;
  private Filial filial;

  public ActionEmitirBoleto(FormSwix swix) {
    super();
    this.swix = swix;
    this.filial = new Filial();
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    try {

      DataSetView lista;
      int selecionado, linhaSelecionada;
      boolean nfeNaoAutorizado = false;

      ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().post();

      lista = ((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS().cloneDataSetView();
      selecionado = 0;
      linhaSelecionada = 0;
      // selecionado counts the rows whose darbaixa is true; for example, three marked rows out of
      // ten give 3. Unmarked rows are not checked at all.
      for (int i = 0; i < lista.getRowCount(); i++) {
        lista.goToRow(i);
        if (lista.getBoolean("darbaixa")) {
          selecionado++;
          linhaSelecionada = i;
          // A marked row with a null or empty operacao stops the whole emission at the first such
          // row. This also keeps the later substring(0, 1) from failing on an empty string.
          if ((lista.getString("operacao") == null) || (lista.getString("operacao").isEmpty())) {
            JOptionPane.showMessageDialog(
                swix.getSwix().getRootComponent(),
                "O Sistema detectou Tipo de Operação não configurada no Cadastro de Trasações"
                    + "\n\nTransação: "
                    + lista.getInt("fat_transacao_id")
                    + "-"
                    + lista.getString("transacao")
                    + "\n\nConfigure a operação na transação citada acima e tente a Baixa novamente.",
                "A T E N Ç Ã O",
                JOptionPane.WARNING_MESSAGE);
            return;
          }
          // The flag accumulates over the marked rows, so any unauthorized marked row sets it.
          // A row counts as unauthorized only for tipolcto 1 with statusLcto other than 100 and an
          // operacao starting with "1" or "2".
          nfeNaoAutorizado |=
              lista.getInt("tipolcto") == 1
                      && lista.getInt("statusLcto") != 100
                      && "12".contains(lista.getString("operacao").substring(0, 1))
                  ? true
                  : false;
        }
      }
      // The checks below run only when at least one row was marked; zero marked rows lead to the
      // final warning.
      if (selecionado > 0) {

        // A single flagged row blocks the whole batch, not just that row.
        if (nfeNaoAutorizado) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "O Sistema detectou tentativa de Emissão de Boleto(s)\n"
                  + "referente a um D.F.E. (Documento Fiscal Eletrônico) com Status\n"
                  + "NAO AUTORIZADO. Verifique !",
              "A T E N Ç Ã O",
              JOptionPane.WARNING_MESSAGE);
          return;
        }
        KawDialogContasCorrente form = null;
        try {
          // The dialog's response is handled as a dash-separated string: field 0 is parsed as the
          // account id, and field 2 is only logged as the bank.
          form = new KawDialogContasCorrente(null, "Selecione o C/C para Emissao de Boleto(s):", "Contas Corrente");
          System.out.println("fomrResponse:" + form);

          // A null response would throw NullPointerException at isEmpty() and be reported by the
          // outer catch.
          if (form.getResponse().isEmpty()) {
            JOptionPane.showMessageDialog(
                swix.getSwix().getRootComponent(),
                "C/C Selecionada" + "\nNão foi possivel Selecionar a Conta específica ou Conta não está configurada. Verifque ! ",
                "Atenção",
                JOptionPane.WARNING_MESSAGE);
            return;
          }
        } catch (HeadlessException ex1) {
          ex1.printStackTrace();
          return;
        }
        System.out.println(form.getResponse());
        System.out.println("form.getResponse():" + form.getResponse());

        // parseInt throws NumberFormatException when the text before the first dash is not a
        // number, and the outer catch then reports it.
        FinancCc financCc = StartMainWindow.SPRING_CONTEXT.getBean("financCcQueryService", FinancCcQueryService.class)
            .getOne(Integer.parseInt(form.getResponse().split("-")[0]));

        // The three account fields are checked in this order. The first one that is null, empty or
        // whitespace only ends the action with its own message.
        if (StringUtils.isBlank(financCc.getCodigoCedente())) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "Cedente não configurado" + "\nNão foi informado cedente no cadastro da Conta Corrente. Verifque ! ",
              "Atenção",
              JOptionPane.WARNING_MESSAGE);
          return;
        }
        if (StringUtils.isBlank(financCc.getCarteiraCobranca())) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "Carteira de Cobrança não configurado"
                  + "\nNão foi informado carteira de cobrança no cadastro da Conta Corrente. Verifque ! ",
              "Atenção",
              JOptionPane.WARNING_MESSAGE);
          return;
        }
        if (StringUtils.isBlank(financCc.getConvenio())) {
          JOptionPane.showMessageDialog(
              swix.getSwix().getRootComponent(),
              "Convênio de Cobrança não configurado"
                  + "\nNão foi informado convênio de cobrança no cadastro da Conta Corrente. Verifque ! ",
              "Atenção",
              JOptionPane.WARNING_MESSAGE);
          return;
        }

        System.out.println("CONTA.GETBANCO.GETTAGBANCO:" + financCc.getBanco().getTagBanco());
        System.out.println("BANCO:" + form.getResponse().split("-")[2]);

        // The five cases differ only in the class built; each gets the account and the form's
        // current dataset rather than the clone. An unknown tag shows the same warning as an empty
        // account choice.
        switch (financCc.getBanco().getTagBanco()) {
          case "BANCO_DO_BRASIL":
            GerarBoletosBcoBrasilImpl boletoBB = new GerarBoletosBcoBrasilImpl(financCc);
            boletoBB.setQueryDataSet(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
            // IOException during emission is reported here for each bank; other exceptions go to
            // the outer catch.
            try {
              boletoBB.emitirBoletos();
            } catch (IOException ex) {
              ex.printStackTrace();
              infokaw.mensException(ex, "ERRO EMITINDO BOLETO.VERIFIQUE LOG ABAIXO:\n\n");
            }
            break;
          case "BANCOOB":
            GerarBoletosBcoSicoobImpl boletoSICOOB = new GerarBoletosBcoSicoobImpl(financCc);
            boletoSICOOB.setQueryDataSet(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
            try {
              boletoSICOOB.emitirBoletos();
            } catch (IOException ex) {
              ex.printStackTrace();
              infokaw.mensException(ex, "ERRO EMITINDO BOLETO.VERIFIQUE LOG ABAIXO:\n\n");
            }
            break;
          case "BANCO_ITAU":
            GerarBoletosBcoItauImpl boletoITAU = new GerarBoletosBcoItauImpl(financCc);
            boletoITAU.setQueryDataSet(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
            try {
              boletoITAU.emitirBoletos();
            } catch (IOException ex) {
              ex.printStackTrace();
              infokaw.mensException(ex, "ERRO EMITINDO BOLETO.VERIFIQUE LOG ABAIXO:\n\n");
            }
            break;
          case "BANCO_BRADESCO":
            GerarBoletosBcoBradescoImpl boletoBRADESCO = new GerarBoletosBcoBradescoImpl(financCc);
            boletoBRADESCO.setQueryDataSet(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
            try {
              boletoBRADESCO.emitirBoletos();
            } catch (IOException ex) {
              ex.printStackTrace();
              infokaw.mensException(ex, "ERRO EMITINDO BOLETO.VERIFIQUE LOG ABAIXO:\n\n");
            }
            break;
          case "BANCO_SICREDI":
            GerarBoletosBcoSicrediImpl boletoSICREDI = new GerarBoletosBcoSicrediImpl(financCc);
            boletoSICREDI.setQueryDataSet(((KawDbTable) swix.getSwix().find("financ_rp")).getCurrentQDS());
            try {
              boletoSICREDI.emitirBoletos();
            } catch (IOException ex) {
              ex.printStackTrace();
              infokaw.mensException(ex, "ERRO EMITINDO BOLETO.VERIFIQUE LOG ABAIXO:\n\n");
            }
            break;
          default:
            JOptionPane.showMessageDialog(
                swix.getSwix().getRootComponent(),
                "C/C Selecionada" + "\nNão foi possivel Selecionar a Conta específica ou Conta não está configurada. Verifque ! ",
                "Atenção",
                JOptionPane.WARNING_MESSAGE);
        }

      } else {
        JOptionPane.showMessageDialog(
            swix.getSwix().getRootComponent(),
            "Não foi Selecionado nehnum Registro para Emissao do Boleto!",
            "Atenção",
            JOptionPane.WARNING_MESSAGE);
      }
    } catch (Exception e2) {

      // This also catches a null bank on the account, which throws at the getTagBanco() log line
      // before the switch is reached.
      e2.printStackTrace();
      infokaw.mensException(e2, e2.getMessage());
    }
  }
}
