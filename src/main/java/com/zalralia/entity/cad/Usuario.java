/*
 * Loads one row of the usuario table, looked up by login name, into a Lombok data object holding
 * the user's profile, permission flags and audit stamps. The constructor wires one named parameter
 * into a query bound to the session's database and schema. setInstance then fills that parameter,
 * refreshes the query and copies each column into a field. Any exception during loading resets the
 * data fields through limparCampos, so callers see either a loaded user or cleared defaults rather
 * than a mix of two users.
 */
package com.zalralia.entity.cad;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.Database;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.sql.Time;
import java.util.Date;

import lombok.Data;

@Data
public class Usuario {
  /**
   * The :usuario placeholder is filled from parameterRow, whose single column carries the matching
   * name.
   */
  private final String queryString =
      "SELECT * FROM usuario WHERE usuario = :usuario";
  private Database database;
  private QueryDataSet queryDataSet = new QueryDataSet();
  private Column columnId;
  private ParameterRow parameterRow;
  
  private String usuario;
  private String tipo;
  private String nome;
  private String email;
  private Date dataNasc;
  private Cadastro cadastro;
  private String impressora = "";
  private boolean desativado, consultar, inserir, alterar, excluir, superUsuario, referenciar, copiar;;
  private boolean bUtils;
  private boolean bprincipal, bfaturamento, bfinanceiro, bos, bfactoring, bgrafico, lctoFrame, lctoNFCeFrame, instanceVariasVendas;
  private boolean alterarDoctoEmitido, excluirDoctoEmitido, alterarParcelaDoctoEmitido, excluirParcelaDoctoEmitido;
  private String senha;
  private Date dataAlteracao;
  private Time horaAlteracao;
  private String usuarioAlteracao;
  private Date dataInclusao;
  private Time horaInclusao;
  private String usuarioInclusao; 
  
  public Usuario() {
    super();
    // The parameter column is built first because the QueryDescriptor below takes the finished
    // parameterRow when it is constructed.
    columnId = new Column();
    columnId.setColumnName("usuario");
    columnId.setDataType(16);
    parameterRow = new ParameterRow();
    parameterRow.setColumns(new com.infokaw.jkx.dataset.Column[]{columnId});
    
    // The database is read from the session once, so this object stays bound to the database that
    // was active when it was created.
    database = KawSession.getInstance().getDatabase();
    queryDataSet = new QueryDataSet();
    queryDataSet.setMetaDataUpdate(28);
    queryDataSet.setTableName("usuario");    
    // Tables that isEsquemaPadrao reports for are read from the "padrao" schema; any other table
    // is read from the session's selected schema.
    queryDataSet.setSchemaName(infokaw.isEsquemaPadrao("usuario") ? "padrao" : KawSession.getSelectedEsquema());
    queryDataSet.getStorageDataSet().setMetaDataUpdate(0);
    queryDataSet.setQuery(new QueryDescriptor(database, queryString, parameterRow,
        true, 0));
    
    // Starts with an empty Cadastro so setInstance can load into it without a null check.
    cadastro = new Cadastro();
  }
  
  public void setInstance(String usuario) {
    try {
      // The value is set by the column name "usuario", which must stay equal to the placeholder
      // name in queryString.
      parameterRow.setString(columnId.getColumnName(), usuario);
      // refresh reruns the query with the new parameter; the reads that follow all take values
      // from the dataset's current row.
      queryDataSet.refresh();
      
      this.usuario = queryDataSet.getString("usuario");
      this.tipo = queryDataSet.getString("tipo");
      this.nome = queryDataSet.getString("nome");
      // The linked cadastro record is loaded by its id before the remaining columns are read; if
      // that load throws, the generic catch below still clears everything.
      this.cadastro.setInstance(queryDataSet.getInt("cad_cadastro_id"));
      this.email = queryDataSet.getString("email");
      this.impressora = queryDataSet.getString("impressora");
      this.dataNasc = queryDataSet.getDate("datanasc");
      this.desativado = queryDataSet.getBoolean("desativado");
      this.consultar = queryDataSet.getBoolean("consultar");
      this.inserir = queryDataSet.getBoolean("inserir");
      this.alterar = queryDataSet.getBoolean("alterar");
      this.excluir = queryDataSet.getBoolean("excluir");
      this.superUsuario = queryDataSet.getBoolean("superusuario");
      this.referenciar = queryDataSet.getBoolean("referenciar");
      this.copiar = queryDataSet.getBoolean("copiar");      
      this.bprincipal = queryDataSet.getBoolean("bprincipal");
      this.bfaturamento = queryDataSet.getBoolean("bfaturamento");
      this.bfinanceiro = queryDataSet.getBoolean("bfinanceiro");
      this.bos = queryDataSet.getBoolean("bos");
      this.bfactoring = queryDataSet.getBoolean("bfactoring");
      this.bgrafico = queryDataSet.getBoolean("bgrafico");
      this.lctoFrame = queryDataSet.getBoolean("blctoframe");
      this.lctoNFCeFrame = queryDataSet.getBoolean("blctonfceframe");
      this.instanceVariasVendas = queryDataSet.getBoolean("instanciarnovasvendas");
      
      this.excluirDoctoEmitido = queryDataSet.getBoolean("excluir_docto_emitido");
      this.alterarDoctoEmitido = queryDataSet.getBoolean("alterar_docto_emitido");
      this.alterarParcelaDoctoEmitido = queryDataSet.getBoolean("alterar_parcela_docto_emitido");
      this.excluirParcelaDoctoEmitido = queryDataSet.getBoolean("excluir_parcela_docto_emitido");
      
      this.senha = queryDataSet.getString("senha");
      this.dataAlteracao = queryDataSet.getDate("dataalteracao");
      this.horaAlteracao = queryDataSet.getTime("horaalteracao");
      this.usuarioAlteracao = queryDataSet.getString("usuarioalteracao");
      this.dataInclusao = queryDataSet.getDate("datainclusao");
      this.horaInclusao = queryDataSet.getTime("horainclusao");
      this.usuarioInclusao = queryDataSet.getString("usuarioinclusao");
      this.bUtils = queryDataSet.getBoolean("butils");

    } catch (DataSetException e) {
      // Errors are only printed and the method returns normally. The fields are cleared so no
      // values from a previously loaded user remain.
      limparCampos();
      e.printStackTrace();
    } catch (Exception e) {
      limparCampos();
      e.printStackTrace();
    }
  }

  /**
   * Restores the defaults a new object starts with: impressora becomes an empty string rather than
   * null, every flag becomes false, and a new empty Cadastro replaces any partly loaded one.
   */
  private void limparCampos() {
    usuario = tipo = nome = email = senha = usuarioAlteracao = usuarioInclusao = null;
    impressora = "";
    dataNasc = dataAlteracao = dataInclusao = null;
    horaAlteracao = horaInclusao = null;
    cadastro = new Cadastro();
    desativado = consultar = inserir = alterar = excluir = superUsuario = referenciar = copiar = false;
    bUtils = bprincipal = bfaturamento = bfinanceiro = bos = bfactoring = bgrafico = false;
    lctoFrame = lctoNFCeFrame = instanceVariasVendas = false;
    alterarDoctoEmitido = excluirDoctoEmitido = alterarParcelaDoctoEmitido = excluirParcelaDoctoEmitido = false;
  }
}
