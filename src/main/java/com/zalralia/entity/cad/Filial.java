/*
 * Holds one branch (filial) record of the current session's database. The constructor builds a
 * query on cad_filial, in either the default schema or the session's selected schema, with one
 * integer parameter named id. setInstance writes the id into that parameter, refreshes the query
 * and copies the current row's columns into plain fields. The getters then return whatever the
 * last successful copy left there. The query and its parameter row stay alive between calls, so
 * loading another branch reuses them instead of building new ones.
 */
package com.zalralia.entity.cad;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Types;

/**
 * Loads one cad_filial row by id and copies its columns into fields. The tax regime is the crt
 * column. A failed load is printed and the fields keep their earlier values.
 */
public class Filial {

  /**
   * Field initializers run before this body even though they appear below it, so queryString and
   * columnId are already set when the constructor uses them.
   */
  public Filial() {
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("cad_filial");
    // When infokaw.isEsquemaPadrao reports cad_filial as a default-schema table, the table is read
    // from "padrao"; otherwise it comes from whichever schema the session has selected.
    queryDataSet
        .setSchemaName(infokaw.isEsquemaPadrao("cad_filial") ? "padrao" : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    // parameterRow is the same object that setInstance writes to, so the id set there is the value
    // the :id placeholder takes on refresh.
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow, true, 0));
  }

  private final String queryString = "SELECT * FROM cad_filial WHERE id = :id";
  private Database database;
  private QueryDataSet queryDataSet;
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  private int id;
  private String razaoSocial;
  private String nomeFantasia;
  private String pessoa;
  private String inscricaoFederal;
  private String inscricaoEstadual;
  private String inscricaoCadPro;
  private String endereco;
  private String numero;
  private String complemento;
  private String bairro;
  private String cep;
  private int cadMunId;
  private String telefone1;
  private String contabilistaEmail;
  private String regimeTributacao;

  public void setInstance(int id) {
    try {
      // Taking the name from columnId keeps this key equal to the one column the parameter row was
      // built with.
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      this.id = queryDataSet.getInt("id");
      this.razaoSocial = queryDataSet.getString("razaosocial");
      this.nomeFantasia = queryDataSet.getString("nomefantasia");
      this.pessoa = queryDataSet.getString("pessoa");
      this.inscricaoFederal = queryDataSet.getString("inscricaofederal");
      this.inscricaoEstadual = queryDataSet.getString("inscricaoestadual");
      this.inscricaoCadPro = queryDataSet.getString("inscricao_cad_pro");
      this.endereco = queryDataSet.getString("endereco");
      this.numero = queryDataSet.getString("numero");
      this.complemento = queryDataSet.getString("complemento");
      this.bairro = queryDataSet.getString("bairro");
      this.cep = queryDataSet.getString("cep");
      this.cadMunId = queryDataSet.getInt("cad_mun_id");
      this.telefone1 = queryDataSet.getString("telefone1");
      this.contabilistaEmail = queryDataSet.getString("contabilista_email");
      this.regimeTributacao = queryDataSet.getString("crt");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the live dataset, not a copy, so its current row is the one setInstance last loaded.
   */
  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  public int getId() {
    return id;
  }

  public String getRazaoSocial() {
    return razaoSocial;
  }

  public String getNomeFantasia() {
    return nomeFantasia;
  }

  public String getPessoa() {
    return pessoa;
  }

  public String getInscricaoFederal() {
    return inscricaoFederal;
  }

  public String getInscricaoEstadual() {
    return inscricaoEstadual;
  }

  public String getInscricaoCadPro() {
    return inscricaoCadPro;
  }

  public String getEndereco() {
    return endereco;
  }

  public String getNumero() {
    return numero;
  }

  public String getComplemento() {
    return complemento;
  }

  public String getBairro() {
    return bairro;
  }

  public String getCep() {
    return cep;
  }

  public int getCadMunId() {
    return cadMunId;
  }

  public String getTelefone1() {
    return telefone1;
  }

  public String getContabilistaEmail() {
    return contabilistaEmail;
  }

  public String getRegimeTributacao() {
    return regimeTributacao;
  }

}
