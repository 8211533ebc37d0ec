/*
 * Fills the current cad_cadastro row from a CNPJ lookup when the button fires, letting the user
 * choose between the SEFAZ cadastro web service and the RECEITA WS REST service. Both paths read
 * the CNPJ from the row's inscricaofederal and show the result. Only after the user confirms do
 * they copy name, address, opening date and contact data into the same QueryDataSet, then run a
 * JDBC query on cad_mun to set cad_mun_id. The SEFAZ path first asks for a state and, when several
 * establishments come back, asks the user to pick one. Failures are printed and reported in a
 * message box instead of being rethrown.
 */
package com.zalralia.cad.cadastro.view.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastro;
import com.fincatto.documentofiscal.nfe400.classes.cadastro.NFRetornoConsultaCadastroSituacaoCadastral;
import com.fincatto.documentofiscal.nfe400.webservices.WSFacade;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.cadastro.swix.CadastroSwix;
import com.zalralia.cad.cadastro.view.MultiHttpSecurityConfig;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fat.nfe.NFeConfigJkaw;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.Security;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class ActionSefazConsultaCadastro implements ActionListener {

  @Autowired
  private CadastroSwix swix;

  /**
   * Passed into the NFe configuration for each SEFAZ call; one instance per listener, reused
   * across clicks.
   */
  ProgressDialog progressDialog = new ProgressDialog();

  public ActionSefazConsultaCadastro(CadastroSwix swix) {
    this.swix = swix;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Builds the state choice list from the code of every DFUnidadeFederativa value, in enum
    // order; the first entry is the default in the state dialog.
    List<String> uf =
        Arrays.asList(DFUnidadeFederativa.values()).stream()
            .map(val -> val.getCodigo())
            .collect(Collectors.toList());
    String[] ufArr = new String[uf.size()];
    ufArr = uf.toArray(ufArr);
    // Adicionar suporte ao Bouncy castle
    Security.addProvider(new BouncyCastleProvider());
    // The row edited is whichever row is current in the cad_cadastro table component at click
    // time; every setString, setDate and setInt below writes into it.
    QueryDataSet qdsCadCadastro =
        ((KawDbTable) swix.getSwix().find("cad_cadastro")).getCurrentQDS();

    // The CNPJ is normalised once by DFeUtils and reused by both services.
    String cnpj = DFeUtils.trataCpfCnpj(qdsCadCadastro.getString("inscricaofederal"));
    try {
    	String[]               buttons = { "SEFAZ", "RECEITA WS" };
    	// showOptionDialog returns the index of the clicked button, so 0 is SEFAZ and 1 is RECEITA
    	// WS; closing the dialog returns -1, which also takes the RECEITA WS branch. RECEITA WS is
    	// the preselected button.
    	int sefaz = JOptionPane.showOptionDialog(swix.getSwix().getRootComponent(), "Consultar no..",
    	        "Consulta Cadastro", JOptionPane.YES_NO_OPTION,
    	        JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[1]);
		if (sefaz == 0) {
	      String ufDocto =
	          (String)
	              JOptionPane.showInputDialog(
	                  null,
	                  "Estado (UF) para consulta",
	                  "Consulta cadastro contrinuinte",
	                  JOptionPane.QUESTION_MESSAGE,
	                  null,
	                  ufArr,
	                  ufArr[0]);
	      try {
	        // The chosen state code is trimmed and upper-cased both for the NFe configuration and
	        // for the query, so the configured state and the queried state match.
	        NFRetornoConsultaCadastro consultaCadastro =
	            new WSFacade(
	                    new NFeConfigJkaw(
	                        Parameters.getInstance(),
	                        swix,
	                        progressDialog,
	                        DFUnidadeFederativa.valueOfCodigo(ufDocto.trim().toUpperCase()),
	                        1))
	                .consultaCadastro(
	                    cnpj, DFUnidadeFederativa.valueOfCodigo(ufDocto.trim().toUpperCase()));

	        // The status text is parsed to an int only for the comparisons below; non-numeric or
	        // missing text becomes 0 instead of throwing.
	        Integer status = Try.ofFailable(() -> Integer.valueOf(consultaCadastro.getDados().getStatusResposta())).orElse(0);
	        System.out.println(status);
	        // With status 259 the dialog offers only OK, whose return value 0 also passes this
	        // test; the inner status check then skips every update, so the user only sees the
	        // message. Other statuses offer Yes/No, and Yes (0) continues.
	        if (JOptionPane.showConfirmDialog(
	                swix.getSwix().getRootComponent(),
	                "Resultado da consulta:\n"
	                    + consultaCadastro.getDados().getStatusResposta().trim()
	                    + "-"
	                    + StringEscapeUtils.unescapeHtml4(consultaCadastro.getDados().getMotivo())
	                    + "\n\nDeseja Atualizar dados da Consulta ?",
	                "A T E N Ç Ã O",
	                status == 259 ? JOptionPane.DEFAULT_OPTION : JOptionPane.YES_NO_OPTION,
	                JOptionPane.QUESTION_MESSAGE)
	            == 0) {
	          if (status != 259) {
	            // Each establishment becomes a label "CNPJ-IE-street,number", e.g.
	            // "12345678000199-123456-RUA A,10". The filter below rebuilds the same format to
	            // find the choice, so both must change together.
	            List<String> listCnpj =
	                consultaCadastro.getDados().getSituacaoCadastral().stream()
	                    .map(
	                        val ->
	                            val.getCnpj()
	                                + "-"
	                                + val.getInscricaoEstadual()
	                                + "-"
	                                + val.getEndereco().getLogradouro()
	                                + ","
	                                + val.getEndereco().getNumero())
	                    .collect(Collectors.toList());
	            String[] cnpjArr = new String[listCnpj.size()];
	            cnpjArr = listCnpj.toArray(cnpjArr);

	            String input =
	                (String)
	                    JOptionPane.showInputDialog(
	                        null,
	                        "Selecione Ocorrência \n(CNPJ-INSC.EST.-ENDERECO,NUMERO)",
	                        "Consulta SEFAZ",
	                        JOptionPane.QUESTION_MESSAGE,
	                        null,
	                        cnpjArr,
	                        cnpjArr[0]);

	            // Maps the chosen label back to its establishment; with duplicate labels the first
	            // match wins, and when nothing matches the first establishment in the list is
	            // used.
	            NFRetornoConsultaCadastroSituacaoCadastral retorno =
	                consultaCadastro.getDados().getSituacaoCadastral().stream()
	                    .filter(
	                        val ->
	                            input.equals(
	                                val.getCnpj()
	                                    + "-"
	                                    + val.getInscricaoEstadual()
	                                    + "-"
	                                    + val.getEndereco().getLogradouro()
	                                    + ","
	                                    + val.getEndereco().getNumero()))
	                    .findFirst()
	                    .orElse(consultaCadastro.getDados().getSituacaoCadastral().get(0));

	            // StringUtils.abbreviate caps the length: a 130-character name becomes 117
	            // characters plus "..." (120 in total), and null stays null.
	            qdsCadCadastro.setString(
	                "razaosocial", StringUtils.abbreviate(retorno.getRazaoSocial(), 120));
	            // nomefantasia falls back to the company name, cut to 60, when the trade name is
	            // null, empty or whitespace.
	            if (StringUtils.isNotBlank(retorno.getNomeFantasia()))
	              qdsCadCadastro.setString(
	                  "nomefantasia", StringUtils.abbreviate(retorno.getNomeFantasia(), 60));
	            else
	              qdsCadCadastro.setString(
	                  "nomefantasia", StringUtils.abbreviate(retorno.getRazaoSocial(), 60));
	            qdsCadCadastro.setString("inscricaoestadual", retorno.getInscricaoEstadual());
	            qdsCadCadastro.setString(
	                "endereco", StringUtils.abbreviate(retorno.getEndereco().getLogradouro(), 60));
	            qdsCadCadastro.setString("numero", retorno.getEndereco().getNumero());
	            qdsCadCadastro.setString(
	                "bairro", StringUtils.abbreviate(retorno.getEndereco().getBairro(), 60));
	            qdsCadCadastro.setString(
	                "complemento", StringUtils.abbreviate(retorno.getEndereco().getComplemento(), 60));
	            // The CEP is written through infokaw.format with the "#####-###" mask.
	            qdsCadCadastro.setString("cep", infokaw.format("#####-###", retorno.getEndereco().getCep()));
	            // The start-of-activity LocalDate is taken at midnight in the JVM's default zone,
	            // turned into a java.util.Date and then an SQL date, and stored in datanasc.
	            qdsCadCadastro.setDate(
	                "datanasc",
	                infokaw.DatetoSQLDate(
	                    Date.from(
	                        retorno
	                            .getDataInicioAtividade()
	                            .atStartOfDay(ZoneId.systemDefault())
	                            .toInstant())));
	            // try-with-resources closes the statement after the municipality lookup, and
	            // closing a JDBC statement also closes its ResultSet.
	            try (PreparedStatement st =
	                ((KawDbTable) swix.getSwix().find("cad_cadastro"))
	                    .getCurrentDatabase()
	                    .getJdbcConnection()
	                    .prepareStatement("SELECT id FROM cad_mun WHERE codigoibge = ?")) {
	            // The IBGE municipality code goes through String.valueOf and trim before being
	            // parsed as a long; a non-numeric value throws and ends in the SEFAZ error
	            // message.
	            st.setLong(
	                1,
	                Long.parseLong(
	                    String.valueOf(retorno.getEndereco().getCodigoMunicipio()).trim()));
	            ResultSet rs = st.executeQuery();

	            // cad_mun_id is set only when a cad_mun row has that code; otherwise the row keeps
	            // its previous value.
	            if (rs.next())
	              qdsCadCadastro.setInt("cad_mun_id", rs.getInt("id"));
	            }
	          }
	        } else {
	          ((KawDbTextField) swix.getSwix().find("cnpj")).selectAll();
	          ((KawDbTextField) swix.getSwix().find("cnpj")).requestFocus();
	          // Reached when the user answers No: the CNPJ field has just been selected and
	          // focused so it can be corrected, and nothing in the row has changed.
	          return;
	        }
	      } catch (Exception e1) {
	        // Every failure inside the SEFAZ branch, whether from the web service, parsing or the
	        // database, is handled here and never reaches the outer handler.
	        e1.printStackTrace();
	        infokaw.mensagem(
	            "A T E N Ç Ã O  ! !",
	            "Erro ao efetuar Consulta  no SEFAZ \nTente novamente mais tarde ...");
	      }
		}
		else
		{
		    // The normalised CNPJ is appended directly to the service path.
		    String url = "https://www.receitaws.com.br/v1/cnpj/"+cnpj;
		    MultiHttpSecurityConfig multiHttpSecurityConfig = new MultiHttpSecurityConfig();
		    // The RestTemplate comes from a new MultiHttpSecurityConfig and maps the JSON response
		    // onto ReceitaWSRetorno.
		    RestTemplate restTemplate = multiHttpSecurityConfig.restTemplate();
		    ReceitaWSRetorno retorno = restTemplate.getForObject(url, ReceitaWSRetorno.class);
		    // Only YES_OPTION updates the row; No or closing the dialog leaves it untouched.
		    if (JOptionPane.showConfirmDialog(
	                swix.getSwix().getRootComponent(),
	                "Resultado da consulta:\n"
	                    + retorno.getStatus()
	                    + "\nUltima atualização:"
	                    + retorno.getUltimaAtualizacao()
	                    + "\n\nDeseja atualizar dados da Consulta ?",
	                "A T E N Ç Ã O",
	                JOptionPane.YES_NO_OPTION,
	                JOptionPane.QUESTION_MESSAGE)
	            == JOptionPane.YES_OPTION) {
	            qdsCadCadastro.setString("razaosocial", StringUtils.abbreviate(retorno.getNome(), 120));
	            if (StringUtils.isNotBlank(retorno.getFantasia()))
	              qdsCadCadastro.setString("nomefantasia", StringUtils.abbreviate(retorno.getFantasia(), 60));
	            else
	              qdsCadCadastro.setString("nomefantasia", StringUtils.abbreviate(retorno.getNome(), 60));
	            qdsCadCadastro.setString("endereco", StringUtils.abbreviate(retorno.getLogradouro(), 60));
	            qdsCadCadastro.setString("numero", StringUtils.abbreviate(retorno.getNumero(), 60));
	            // Unlike the SEFAZ path, bairro, complemento and email keep their current values
	            // when the service returns them blank.
	            if (StringUtils.isNotBlank(retorno.getBairro()))
	            	qdsCadCadastro.setString("bairro", StringUtils.abbreviate(retorno.getBairro(), 60));
	            if (StringUtils.isNotBlank(retorno.getComplemento()))
	            	qdsCadCadastro.setString("complemento", StringUtils.abbreviate(retorno.getComplemento(), 60));
	            if (StringUtils.isNotBlank(retorno.getEmail()))
	            	qdsCadCadastro.setString("email", StringUtils.abbreviate(retorno.getEmail(), 120));
	            // The CEP and the opening date pass through infokaw.limpaString before the mask is
	            // applied and before the date is parsed with the "ddMMyyyy" pattern.
	            qdsCadCadastro.setString("cep", infokaw.format("#####-###", infokaw.limpaString(retorno.getCep())));
	            qdsCadCadastro.setDate("datanasc",
	                    infokaw.DatetoSQLDate(infokaw.StringtoDate(infokaw.limpaString(retorno.getAbertura()), "ddMMyyyy")));
	            // The telephone text may hold several numbers separated by '/'. Positions 0 to 3
	            // go to telefone1, telefone2, fax and celular, any fifth or later number is
	            // ignored, and a blank entry leaves its field unchanged. For example, "11
	            // 1234-5678/11 9999-8888" fills telefone1 and telefone2.
	            if (StringUtils.isNotBlank(retorno.getTelefone())) {
		            List<String> fones =
		                Arrays.asList(StringUtils.split(retorno.getTelefone(),'/'));
		            for (int i = 0; i < fones.size(); i++) {
		              if (StringUtils.isNotBlank(fones.get(i))) {
		            	// Spaces are removed and the digits are parsed as a long, which drops
		            	// leading zeros and throws on leftover non-digits. A throw goes to the
		            	// outer error message after the earlier fields have already been set.
		            	if 	(i==0)
		            		qdsCadCadastro.setString("telefone1",infokaw.format("(##) #####-####", String.valueOf(Long.parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(),  " ", ""))))));
		            	if 	(i==1)
		            		qdsCadCadastro.setString("telefone2",infokaw.format("(##) #####-####", String.valueOf(Long.parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(),  " ", ""))))));
		            	if 	(i==2)
		            		qdsCadCadastro.setString("fax",infokaw.format("(##) #####-####", String.valueOf(Long.parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(),  " ", ""))))));
		            	if 	(i==3)
		            		qdsCadCadastro.setString("celular",infokaw.format("(##) #####-####", String.valueOf(Long.parseLong(infokaw.limpaString(StringUtils.replaceChars(fones.get(i).trim(),  " ", ""))))));
		              }
		            }
	            }
	            // This path matches the municipality on trimmed name and state against
	            // Trim(municipio); when there is no match, cad_mun_id stays as it was.
	            try (PreparedStatement st =
	                ((KawDbTable) swix.getSwix().find("cad_cadastro"))
	                    .getCurrentDatabase()
	                    .getJdbcConnection()
	                    .prepareStatement("SELECT id FROM cad_mun WHERE Trim(municipio) = ? AND uf = ?")) {
	            st.setString(1, retorno.getMunicipio().trim());
	            st.setString(2, retorno.getUf());
	            ResultSet rs = st.executeQuery();

	            if (rs.next())
	              qdsCadCadastro.setInt("cad_mun_id", rs.getInt("id"));
	            }
		    	}
	     }
    } catch (Exception e1) {
      // Handles errors from the RECEITA WS branch and from anything that runs before the branch
      // choice, such as reading the current row.
      e1.printStackTrace();
      infokaw.mensagem(
          "A T E N Ç Ã O  ! !",
          "Erro ao efetuar Consulta  no RECEITA-WS \nTente novamente mais tarde ...");
    	}
  }
}
