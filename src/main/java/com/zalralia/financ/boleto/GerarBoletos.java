/*
 * Declares the operations of a boleto emitter fed by a QueryDataSet: building the bank account,
 * cedente, sacado, title and boleto objects, collecting the boletos, emitting them and showing the
 * resulting PDF, with a print option held as a string.
 */
package com.zalralia.financ.boleto;

import com.infokaw.jkx.sql.dataset.QueryDataSet;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jrimum.bopepo.Boleto;
import org.jrimum.domkee.financeiro.banco.febraban.Cedente;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

public interface GerarBoletos {

  /**
   * Declared to throw IOException, so implementations may pass file or viewer errors on to the
   * caller.
   */
  public abstract void emitirBoletos() throws IOException;

  public abstract List<Boleto> listaDeBoletos();

  public abstract Boleto novoBoleto(Boleto boleto);

  public abstract Titulo novoTitulo(Titulo titulo, String arquivoImg);


  public abstract Sacado novoSacado();

  public abstract Cedente novoCedente();

  public abstract ContaBancaria novaContaBancaria();

  public abstract QueryDataSet getQueryDataSet();

  public abstract void setQueryDataSet(QueryDataSet queryDataSet);

  public abstract void mostreBoletoNaTela(File pdf);

  public abstract String getOpcaoImpressao();

  public abstract void setOpcaoImpressao(String opcaoImpressao);

}
