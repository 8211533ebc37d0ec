/*
 * Backs a form screen for current-account movements, built by the FormSwix base from XML and
 * registered as a lazily created Spring service. The XML constructor creates the helper entities,
 * loads the session user and reads default values. getSaldoHoje and getSaldoOntem ask the database
 * function getsaldocc for the account's balance for today and yesterday. chkStatus records a
 * control number and calls chkPermissao the first time only. chkPermissao reads the current
 * financ_cc_movto row and sets the row's insert, update and delete rights from the main window's
 * user.
 */
package com.zalralia.financ.ccmovto.swix;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.cad.Usuario;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Transacao;
import com.zalralia.entity.financ.ClassificacaoG;
import com.zalralia.financ.ccmovto.view.CcMovtoBCHPDView;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.MainWindow;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Properties;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
@Data
@EqualsAndHashCode(callSuper=false)
public class CcMovtoSwix extends FormSwix{
  /**
   * Two fixed decimals with thousands grouping; in a locale with comma grouping and dot decimals,
   * 1234.5 formats as 1,234.50.
   */
  private final DecimalFormat df = new DecimalFormat("#,###,##0.00");

  private FinancCc contaCorrente;

  private Parameters parameters;
  private Diretiva diretiva;
  private Transacao transacao;
  private Filial filial;
  private Cidade cidade;

  private ClassificacaoG classificacaoG;

  private CcMovtoBCHPDView ccMovtoBCHPD;
  private StringBuilder queryTransfCCMovto;

  private StringBuilder queryTransfCCMovcl;

  private Cadastro cadastro;

  private BigDecimal saldoHoje;
  private BigDecimal saldoOntem;

  private Usuario usuario;

  private Statement st;
  private Properties defaultValues;

  /**
   * Holds the number passed to chkStatus; chkPermissao replaces it with the open row's controle
   * when that value is non-zero.
   */
  private Long controleStatus;

  /**
   * Once set by chkStatus, later chkStatus calls store the number but skip chkPermissao.
   */
  private boolean checked;

  public CcMovtoSwix(String xml) {
    super(xml);
    this.contaCorrente = new FinancCc();
    this.parameters = new Parameters();
    this.parameters.setInstance();
    this.diretiva = new Diretiva();
    this.classificacaoG = new ClassificacaoG();
    this.filial = new Filial();
    this.cidade = new Cidade();
    this.queryTransfCCMovcl = new StringBuilder();
    this.queryTransfCCMovto = new StringBuilder();
    this.ccMovtoBCHPD = new CcMovtoBCHPDView(this);
    this.cadastro = new Cadastro();
    this.transacao = new Transacao();
    this.usuario =  new Usuario();
    this.usuario.setInstance(KawSession.getUsuario());

    // If the defaults cannot be read, the error is only printed and defaultValues stays null.
    try {
      this.defaultValues = infokaw.getDefaultValue();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Coalesces a missing balance to 0 and casts it to three decimals; on SQLException the previous
   * saldoHoje is returned, or null if none was ever read.
   */
  public BigDecimal getSaldoHoje() {
    try {
      saldoHoje = infokaw.getRS(
          "select " +
            "CAST(coalesce(getsaldocc("+this.getContaCorrente().getId()+", 'E', current_date), 0) AS NUMERIC(12,3))"
          ).getBigDecimal(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return saldoHoje;
  }

  /**
   * Same query as getSaldoHoje with current_date-1, giving yesterday's balance for the same
   * account id.
   */
  public BigDecimal getSaldoOntem() {
    try {
      saldoOntem = infokaw.getRS("select " +
        "CAST(coalesce(getsaldocc("+this.getContaCorrente().getId()+", 'E', current_date-1), 0) AS NUMERIC(12,3))"
      ).getBigDecimal(1);
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return saldoOntem;
  }

  public void chkStatus(Long controle) throws SQLException {
    // Stored before the check so chkPermissao can fall back to it when the row's controle is 0.
    this.controleStatus = controle;
    if (!isChecked()) {
      this.setChecked(true);
      chkPermissao();
    }
  }


  public void chkPermissao() throws SQLException {
    /** Controle de Status */
    if(((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().open()){
      // If the open row's controle is 0, the chkStatus value is kept; for example, row 0 with
      // argument 42 keeps 42, while row 17 gives 17.
      this.controleStatus = (((KawDbTable)this.getSwix().find("financ_cc_movto"))
          .getCurrentQDS().getLong("controle") == 0) ? controleStatus
          :((KawDbTable)this.getSwix().find("financ_cc_movto"))
          .getCurrentQDS().getLong("controle");
    }

    // This local statement shadows the field of the same name and is closed in the finally block.
    Statement st =   ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentDatabase()
        .getJdbcConnection().createStatement();
    try {

    // Only whether a matching row exists matters below; data_autorizacao is not read, and with no
    // row the enable flags stay as they were.
    st.execute("SELECT controle, (SELECT data_autorizacao FROM fat_autorizacao_lcto WHERE fat_docto_c_controle = " +
        "financ_cc_movto.controle LIMIT 1)  AS data_autorizacao FROM financ_cc_movto \n WHERE  controle = "+
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().getLong("controle"));

    System.out.println("SELECT controle, (SELECT data_autorizacao FROM fat_autorizacao_lcto WHERE fat_docto_c_controle = " +
        "financ_cc_movto.controle LIMIT 1)  AS data_autorizacao FROM financ_cc_movto \n WHERE  controle = "+
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().getLong("controle"));

    // Super users get full access; others get their own insert/update/delete rights
    if(st.getResultSet().next()){
      boolean temPermissao=MainWindow.USUARIO.getSuperUsuario();
      if (temPermissao) {
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableInsert(temPermissao);
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableUpdate(temPermissao);
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableDelete(temPermissao);

      } else {
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableInsert(MainWindow.USUARIO.getInserir());
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableUpdate(MainWindow.USUARIO.getAlterar());
        ((KawDbTable)this.getSwix().find("financ_cc_movto")).getCurrentQDS().setEnableDelete(MainWindow.USUARIO.getExcluir());

      }
    }
    } finally {
      // Closing the statement also closes its result set under JDBC rules.
      st.close();
    }
  }
  /**
   * Fields other than df stay null and checked stays false.
   */
  public CcMovtoSwix() {

  }


}
