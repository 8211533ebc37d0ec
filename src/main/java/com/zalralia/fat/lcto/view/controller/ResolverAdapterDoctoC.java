package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jk.util.ExceptionHandler;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverResponse;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.view.controller.ResolverAdapterTableForm;

import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Resolver hooks for header saves. When isD130ObrigatorioInformeVendedodr is on, a valid
 * salesperson is required. For series that follow numbering, new documents get the next document
 * number.
 */
public class ResolverAdapterDoctoC extends ResolverAdapterTableForm implements ExceptionHandler {
    LancamentoSwix swix;
    
    private RPBaixaView rpBaixaView;

	public ResolverAdapterDoctoC(KawDbTable table, LancamentoSwix swix) {
    super(table);
    this.swix=swix;
    
  }
  

  /**
   * insertedRow
   *
   * @param readWriretRow ReadWriteRow
   */
  @Override
public void insertedRow(ReadWriteRow readWriretRow) {
    super.insertedRow(readWriretRow);
  }

  /**
   * updatedRow
   *
   * @param readWriteRow ReadWriteRow
   * @param readRow ReadRow
   */
  @Override
public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {
	  super.updatedRow(readWriteRow, readRow);    	  
  }


/**
   * updatingRow
   *
   * @param readWriteRow ReadWriteRow
   * @param readRow ReadRow
   * @param response ResolverResponse
   */
  @Override
  public void updatingRow(ReadWriteRow readWriteRow, ReadRow readRow,
              ResolverResponse response) {

	  // The salesperson check runs only when the row differs from what was read; an unchanged row
	  // passes straight through.
	  if (!readRow.equals(readWriteRow)){  
		  System.out.println(readRow.toString());
		  System.out.println(readRow.toString());
		  if (swix.getDiretiva().isD130ObrigatorioInformeVendedodr()){
			  Cadastro vendedor = new Cadastro();
			  vendedor.setInstance(readWriteRow.getInt("cadastro_vendedor_id"));

			  if (!vendedor.isVendedor()){
				  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
						  "Não foi informado um Vendedor Válido!!",
						  "Atenção", JOptionPane.WARNING_MESSAGE);

				  SinalizaPersistencia.FALHA();

				  ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
				  ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
				  // Copying the read values back and aborting the response keeps the invalid
				  // salesperson from being written. Focus then goes to the salesperson code field
				  // for correction.
				  readRow.copyTo(readWriteRow);
				  response.abort();
				  ((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
			  }
		  }
		  System.out.println(swix.getCadastro().getId()+"-"+
				  swix.getCadastro().getRazaoSocial()+" CP:"+
				  swix.getCadastro().getCondPgId());
	  }
  }

  /**
   * deletedRow
   *
   * @param readWriteRow ReadWriteRow
   */
  @Override
public void deletedRow(ReadWriteRow readWriteRow) {
	 
    super.deletedRow(readWriteRow);
    // After a delete the form leaves consulta mode.
    this.swix.setConsulta(false);
  }

  /**
   * insertingRow
   *
   * @param readWriteRow ReadWriteRow
   * @param resolverResponse ResolverResponse
   */
  @Override
public void insertingRow(ReadWriteRow readWriteRow,
                            ResolverResponse resolverResponse) {
	if (swix.getDiretiva().isD130ObrigatorioInformeVendedodr()){
		  Cadastro vendedor = new Cadastro();
		  vendedor.setInstance(readWriteRow.getInt("cadastro_vendedor_id"));
		  if (!vendedor.isVendedor()){
			  JOptionPane.showMessageDialog(swix.getSwix().getRootComponent(), 
					  "Não foi informado um Vendedor Válido!!",
					  "Atenção", JOptionPane.WARNING_MESSAGE);
			  SinalizaPersistencia.FALHA();
			  ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().cancel();
			  ((KawDbTable)swix.getSwix().find("fat_docto_c")).getCurrentQDS().clearStatus();
			  readWriteRow.copyTo(readWriteRow);
			  resolverResponse.abort();
			  ((KawDbTextFieldLookupRow)swix.getSwix().find("cadastroVendedorCodigo")).requestFocus();
			  return;
		  }
	  }
	    
	// Next number is the highest numero_docto of this series with statuslcto 100 or 135 within the
	// series' start–end range, plus one (the series' start when none); e.g. a maximum of 1500 gives 1501. Quotes in the series
	// code are doubled before it is placed in the SQL literal.
	if (swix.getSerie().isSeguirNumeracao()) {
		// AQUI INCREMENTA O NUMERO DA NOTA DE ACORDO COM O
		// NUMERO QUE JÁ ESTA SENDO USADO ... SE EXISTIR
		// NOTAS COM NUMEROS SEQUENCIAIS
		try {
			String query="SELECT MAX(numero_docto) AS sequencia FROM fat_docto_c "+
			" WHERE seriedocto_codigo = '"+swix.getSerie().getCodigo().trim().replace("'", "''")+"' AND "+
			"(statuslcto = 100 OR statuslcto = 135) AND "+
			"numero_docto BETWEEN "+swix.getSerie().getNumeracaoInicial()+" AND "+swix.getSerie().getNumeracaoFinal();
			Integer nNF = infokaw.getRS(query).getInt("sequencia");
			readWriteRow.setLong("numero_docto", (long) Math.max(nNF+1, swix.getSerie().getNumeracaoInicial()));
			super.insertedRow(readWriteRow);

		} catch (NumberFormatException | SQLException e) {
			// A query or number error is only printed; the insert goes on with whatever
			// numero_docto the row already held.
			e.printStackTrace();
		}
	}
	super.insertingRow(readWriteRow, resolverResponse);
  }

  /**
   * updateError
   *
   * @param dataSet DataSet
   * @param row ReadWriteRow
   * @param oldRow ReadRow
   * @param updRow ReadWriteRow
   * @param ex DataSetException
   * @param response ErrorResponse
   */
  @Override
public void updateError(DataSet dataSet, ReadWriteRow row,
                          ReadRow oldRow, ReadWriteRow updRow,
                          DataSetException ex, ErrorResponse response) {

    super.updateError(dataSet, row, oldRow, updRow, ex, response);
  }

@Override
public void handleException(Exception ex) {
}
}
