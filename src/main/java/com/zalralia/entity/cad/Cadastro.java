/*
 * Three query data sets share one parameter row whose single integer column feeds their :id
 * placeholder. One setInstance call sets that value, reruns the cad_cadastro query, copies its
 * columns into the fields, and then reruns the credit-analysis and occurrence queries for the same
 * id. getVendedores reuses the parameter row for a fourth query and builds a new Cadastro for each
 * seller. Before any setInstance call the numeric fields read 0, the booleans false and the
 * objects null.
 */
package com.zalralia.entity.cad;

import org.apache.commons.lang3.StringUtils;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one cad_cadastro row by id and copies its columns into fields. The credit analysis
 * (financ_analisecred) and the occurrences (cad_cadastro_ocorr) of the same cadastro are loaded as
 * data sets at the same time; the sellers (cad_cadastro_vendedor) are loaded when asked for. A
 * failed load is printed and the fields keep their earlier values.
 */
public class Cadastro {

  /**
   * Field initializers run before this body, so columnId already exists here even though its
   * declaration comes later in the class.
   */
  public Cadastro() {
    columnId.setColumnName("id");
    columnId.setDataType(Types.INTEGER);

    // This single row is handed to every QueryDescriptor built below, so a value set in it applies
    // to all of them.
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new Column[] {columnId });

    KawSession.getInstance();
    database = KawSession.getDatabase();
    queryDataSet = consulta("cad_cadastro", "SELECT * FROM cad_cadastro WHERE id = :id");
    analiseCredito = consulta("financ_analisecred", "SELECT * FROM financ_analisecred WHERE cad_cadastro_id = :id");
    ocorrencias = consulta("cad_cadastro_ocorr", "SELECT * FROM cad_cadastro_ocorr WHERE cad_cadastro_id = :id");
  }

  private Database database;
  private QueryDataSet queryDataSet;
  private QueryDataSet analiseCredito;
  private QueryDataSet ocorrencias;
  private Column columnId = new Column();
  private ParameterRow parameterRow;

  private int id;
  private String razaoSocial;
  private String nomeFantasia;
  private String pessoa;
  private String cpf;
  private String rg;
  private String inscricaoFederal;
  private String inscricaoEstadual;
  private String inscricaoCadPro;
  private String endereco;
  private String numero;
  private String complemento;
  private String bairro;
  private String cep;
  private String uf;
  private String email;
  private String telefone1;
  private int cidadeId;
  private int cobrancaMunicipioId;
  private int condPgId;
  private int listaPreId;
  private int tabelaPreId;
  private BigDecimal limiteCredito;
  private boolean contribuinteICMS;
  private boolean calculoIcmSobreIpi;
  private boolean produtor;
  private boolean vendedor;

  /** A query on the table, bound to the id parameter of this cadastro. */
  private QueryDataSet consulta(String tabela, String sql) {
    // Builds a new data set on each call; getVendedores calls this every time, so its seller query
    // is rebuilt per call.
    QueryDataSet qds = new QueryDataSet();
    qds.setMetaDataUpdate(28);
    qds.setTableName(tabela);
    // The schema is picked when the data set is built: a table in the padrao set reads from
    // padrao, and any other from the schema selected in KawSession at that moment. A later change
    // of selection does not reach data sets already built.
    qds.setSchemaName(infokaw.isEsquemaPadrao(tabela) ? "padrao" : KawSession.getSelectedEsquema());
    qds.getStorageDataSet().setMetaDataUpdate(0);
    qds.setQuery(new QueryDescriptor(database, sql, parameterRow, true, 0));
    return qds;
  }

  /**
   * The parameter is set before the refresh, because refresh runs the query with whatever value
   * the row holds at that moment.
   */
  public void setInstance(int id) {
    try {
      parameterRow.setInt(columnId.getColumnName(), id);
      queryDataSet.refresh();
      // -1 when no cadastro has this id: the fiscal documents leave such a party out
      this.id = queryDataSet.getRowCount() == 0 ? -1 : queryDataSet.getInt("id");
      this.razaoSocial = queryDataSet.getString("razaosocial");
      this.nomeFantasia = queryDataSet.getString("nomefantasia");
      this.pessoa = queryDataSet.getString("pessoa");
      this.cpf = queryDataSet.getString("cpf");
      this.rg = queryDataSet.getString("rg");
      this.inscricaoFederal = queryDataSet.getString("inscricaofederal");
      this.inscricaoEstadual = queryDataSet.getString("inscricaoestadual");
      this.inscricaoCadPro = queryDataSet.getString("inscricao_cad_pro");
      this.endereco = queryDataSet.getString("endereco");
      this.numero = queryDataSet.getString("numero");
      this.complemento = queryDataSet.getString("complemento");
      this.bairro = queryDataSet.getString("bairro");
      this.cep = queryDataSet.getString("cep");
      this.uf = queryDataSet.getString("uf");
      // no e-mail is null, as its readers check (the data set gives "" for a null column)
      this.email = StringUtils.defaultIfBlank(queryDataSet.getString("email"), null);
      this.telefone1 = queryDataSet.getString("telefone1");
      this.cidadeId = queryDataSet.getInt("cad_mun_id");
      // the billing city is the cadastro's own city
      this.cobrancaMunicipioId = this.cidadeId;
      this.condPgId = queryDataSet.getInt("fat_condpg_id");
      this.listaPreId = queryDataSet.getInt("fat_listapre_id");
      this.tabelaPreId = queryDataSet.getInt("fat_listapre_tabela_tabela");
      this.limiteCredito = queryDataSet.getBigDecimal("limite_credito");
      this.contribuinteICMS = queryDataSet.getBoolean("contribuinteicms");
      this.calculoIcmSobreIpi = queryDataSet.getBoolean("calculo_icms_sobre_ipi");
      this.produtor = queryDataSet.getBoolean("produtor");
      this.vendedor = queryDataSet.getBoolean("vendedor");
      // The dependent data sets are refreshed only after the main row's fields are copied, while
      // the parameter still holds the id set above. If an earlier step throws, they keep the rows
      // of the previous load.
      analiseCredito.refresh();
      ocorrencias.refresh();
    } catch (Exception e) {
      // Nothing is rethrown. Fields assigned before the failing step hold the new values and those
      // after it the old ones, and the caller gets no signal of the failure.
      e.printStackTrace();
    }
  }

  /**
   * The sellers of this cadastro (cad_cadastro_vendedor), each loaded as a Cadastro, in the order
   * of the rows.
   */
  public List<Cadastro> getVendedores() {
    List<Cadastro> vendedores = new ArrayList<>();
    QueryDataSet qds = consulta("cad_cadastro_vendedor",
        "SELECT vendedor_id FROM cad_cadastro_vendedor WHERE cadastro_id = :id ORDER BY id");
    // Set after consulta builds the query and before refresh. It is this.id, so after a load that
    // found nothing the query asks for cadastro_id -1, and before any load it asks for 0.
    parameterRow.setInt(columnId.getColumnName(), id);
    qds.refresh();
    for (int i = 0; i < qds.getRowCount(); i++) {
      qds.goToRow(i);
      // Each seller is a full Cadastro whose setInstance runs its own three queries. Two rows with
      // vendedor_id 7 then 3 give a list of two loaded Cadastros in that order. A seller id with
      // no row yields an entry whose getId is -1, and a failing load is printed while the entry is
      // still added.
      Cadastro vendedorCadastro = new Cadastro();
      vendedorCadastro.setInstance(qds.getInt("vendedor_id"));
      vendedores.add(vendedorCadastro);
    }
    return vendedores;
  }

  public QueryDataSet getQueryDataSet() {
    return queryDataSet;
  }

  /** The credit analysis row of this cadastro (limite_credito_saldo and the other totals). */
  public QueryDataSet getAnaliseCredito() {
    return analiseCredito;
  }

  /** The occurrence rows of this cadastro. */
  public QueryDataSet getOcorrencias() {
    return ocorrencias;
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

  public String getCpf() {
    return cpf;
  }

  public String getRg() {
    return rg;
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

  public String getUf() {
    return uf;
  }

  public String getEmail() {
    return email;
  }

  public String getTelefone1() {
    return telefone1;
  }

  public int getCidadeId() {
    return cidadeId;
  }

  public int getCobrancaMunicipioId() {
    return cobrancaMunicipioId;
  }

  public int getCondPgId() {
    return condPgId;
  }

  public int getListaPreId() {
    return listaPreId;
  }

  public int getTabelaPreId() {
    return tabelaPreId;
  }

  public BigDecimal getLimiteCredito() {
    return limiteCredito;
  }

  public boolean isContribuinteICMS() {
    return contribuinteICMS;
  }

  public boolean isCalculoIcmSobreIpi() {
    return calculoIcmSobreIpi;
  }

  public boolean isProdutor() {
    return produtor;
  }

  public boolean isVendedor() {
    return vendedor;
  }

}
