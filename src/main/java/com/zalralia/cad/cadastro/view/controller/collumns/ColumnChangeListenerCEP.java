/*
 * When the CEP column changes, removes spaces and hyphens from the value and, if only digits
 * remain, queries a public CEP web service through a RestTemplate from MultiHttpSecurityConfig,
 * mapping the JSON reply to ViaCepRetorno. An error reply shows a notice. Otherwise the user is
 * asked to confirm, and a yes copies street, neighbourhood and complement into the current
 * "cad_cadastro" row. It also looks up the municipality id in cad_mun by IBGE code. validate is
 * empty, so it rejects nothing.
 */
package com.zalralia.cad.cadastro.view.controller.collumns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;
import com.zalralia.cad.cadastro.view.controller.ViaCepRetorno;

import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.client.RestTemplate;

public class ColumnChangeListenerCEP implements ColumnChangeListener {

  /**
   * Form that supplies the "cad_cadastro" table, its database connection and the dialog parent.
   */
  private CadastroSwix swix;

  public ColumnChangeListenerCEP(CadastroSwix swix) {
    this.swix = swix;
  }

  @Override
  public void validate(DataSet ds, Column col, Variant newValue) throws Exception, DataSetException {
  }

  @SuppressWarnings("unchecked")
  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {
    System.out.println(newValue);
    // Cleaning example: "12345-678" becomes "12345678" and "12 345" becomes "12345".
    String cep = newValue.getString();
    cep = StringUtils.replaceChars(cep, " ", "");
    cep = StringUtils.replaceChars(cep, "-", "");

    QueryDataSet qdsCadCadastro = ((KawDbTable<CadastroSwix>) swix.getSwix().find("cad_cadastro"))
        .getCurrentQDS();

    // StringUtils.isNumeric is false for null and for an empty string, so a blank CEP, or one with
    // letters or dots left in it, triggers no request.
    if (StringUtils.isNumeric(cep)) {
      String url = "https://viacep.com.br/ws/" + cep + "/json/";
      MultiHttpSecurityConfig multiHttpSecurityConfig = new MultiHttpSecurityConfig();


      RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();
      ViaCepRetorno retorno = restTemplate.getForObject(url, ViaCepRetorno.class);
      // When the service flags an error, a message is shown and nothing is written.
      if (retorno.isErro()) {
        infokaw.mensagem("A T E N Ç Ã O !", "CEP: " + cep + ", NÃO ENCONTRADO!");
        return;
      } else {
        // The confirmation dialog is parented on the form's root component and shows city, state,
        // street and neighbourhood; only YES_OPTION leads to writes.
        int option = JOptionPane.showConfirmDialog(swix.getSwix().getRootComponent(),
            "Resultado da consulta CEP:\n" + retorno.getLocalidade() + " - " + retorno.getUf() + " \n"
                + retorno.getLogradouroUpperCase() + " - " + retorno.getBairroUpperCase()
                + "\n\nDeseja atualizar endereço do cadastro ?",
            "A T E N Ç Ã O", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        // Choosing No changes nothing.
        if (option == JOptionPane.YES_OPTION) {
          // Each address field is written only when it is non-blank, after accents are removed.
          // abbreviate caps it at 120 characters, so a 130-character street becomes its first 117
          // characters plus "...".
          if (StringUtils.isNotBlank(retorno.getLogradouroUpperCase())) {
            qdsCadCadastro.setString("endereco", StringUtils.abbreviate(
                infokaw.removeAcentosNormalizer(retorno.getLogradouroUpperCase()), 120));
          }

          if (StringUtils.isNotBlank(retorno.getBairroUpperCase())) {
            qdsCadCadastro.setString("bairro",
                StringUtils.abbreviate(infokaw.removeAcentosNormalizer(retorno.getBairroUpperCase()), 120));
          }

          if (StringUtils.isNotBlank(retorno.getComplementoUpperCase())) {
            qdsCadCadastro.setString("complemento",
                StringUtils.abbreviate(infokaw.removeAcentosNormalizer(retorno.getComplementoUpperCase()), 120));
          }

          // The statement comes from the table's current JDBC connection and is closed by
          // try-with-resources, together with its result set.
          try (Statement st =
                ((KawDbTable<CadastroSwix>) swix.getSwix().find("cad_cadastro")).getCurrentDatabase()
                    .getJdbcConnection().createStatement()) {
            String ibge = retorno.getIbge().trim();
            // o codigo IBGE vem do servico externo; so entra na consulta se for numerico
            if (StringUtils.isNumeric(ibge)) {
              st.execute("SELECT id FROM " + "cad_mun WHERE codigoibge = " + ibge);
              // Only the first matching row is used; no match leaves "cad_mun_id" unchanged.
              if (st.getResultSet().next()) {
                qdsCadCadastro.setInt("cad_mun_id", st.getResultSet().getInt("id"));
              }
            }
          } catch (SQLException e) {
            // SQL errors are only printed, and the address fields already set stay in the row.
            e.printStackTrace();
          }
        }
      }
    }
  }
}
