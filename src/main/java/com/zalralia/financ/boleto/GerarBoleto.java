/*
 * Builds bank payment slips (boletos) with the jrimum-bopepo library for the flagged rows of a
 * DataSetView, merges them into one PDF and opens it in the desktop's associated viewer. Callers
 * must set the data set view and the bank account before calling preencheBoleto, since every row's
 * Titulo is built from that one shared account. For each row the loop loads the Filial record as
 * the Cedente and the customer as the Sacado. It then fills address, title and instruction data
 * through private helpers that write to the fields cliente, titulo and boleto, so they only work
 * in the order the loop calls them.
 */
package com.zalralia.financ.boleto;

import com.infokaw.jkx.dataset.DataSetView;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.Parameters;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jrimum.bopepo.Boleto;
import org.jrimum.bopepo.view.BoletoViewer;
import org.jrimum.domkee.comum.pessoa.endereco.CEP;
import org.jrimum.domkee.comum.pessoa.endereco.Endereco;
import org.jrimum.domkee.comum.pessoa.endereco.UnidadeFederativa;
import org.jrimum.domkee.financeiro.banco.febraban.Cedente;
import org.jrimum.domkee.financeiro.banco.febraban.ContaBancaria;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.TipoDeTitulo;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

public class GerarBoleto {

  private Parameters parametro = new Parameters();
  private Boleto boleto;
  private Filial filial;
  private Cadastro cliente;
  private Cedente cedente;  
  private Sacado sacado;
  private ContaBancaria contaBancaria;
  private Titulo titulo;
  private DataSetView dataSetView;

  public GerarBoleto(){
	  Parameters.getInstance();
  }

  /**
   * Walks every row, keeps those whose darbaixa column is true and adds one Boleto per kept row;
   * if no row is flagged the empty list is still passed to groupInOnePDF.
   */
  public void preencheBoleto() {
    List<Boleto> boletos = new ArrayList<Boleto>();
    for (int i=0;i < dataSetView.getRowCount();i++) {
      dataSetView.goToRow(i);
      if (dataSetView.getBoolean("darbaixa")) {
        filial = new Filial();
        filial.setInstance(dataSetView.getInt("cad_filial_id"));

        cedente = new Cedente(filial.getRazaoSocial(),
                              filial.getInscricaoFederal());
        cliente = new Cadastro();
        cliente.setInstance(dataSetView.getInt("cad_cadastro_id"));

        // The Sacado's document is the CPF only when getPessoa is exactly "Fisica"; any other
        // value uses the federal registration.
        sacado = new Sacado(cliente.getRazaoSocial(), cliente.getPessoa().equals("Fisica") ? cliente.getCpf() : cliente.getInscricaoFederal());

        // Informando dados sobre o SACADO.
        preencheSacado(sacado);

        // Informando dados sobre o titulo.
        titulo = new Titulo(contaBancaria, sacado, cedente);

        // Must follow the titulo assignment above, because preencheTitulo writes into the titulo
        // field rather than a parameter.
        preencheTitulo(dataSetView);

        // Gerando o boleto bancario.
        boleto = new Boleto(titulo);
        // Must follow the Boleto creation, since preencheInstrucao sets text on the boleto field.
        preencheInstrucao();

        boletos.add(boleto);

      }
    }

     /* Gerando o pdf com N boleto do jrimum-bopepo -------------*/
    File pdf = BoletoViewer.groupInOnePDF(boletos, "boletos-" + infokaw.DatetoString(new Date(), "ddmmyy") + ".pdf");

    /* Mostrando o pdf gerado na tela*/
    try {
      // Opens the PDF with the system's associated application; an IOException is shown to the
      // user and printed, not rethrown.
      Desktop.getDesktop().open(pdf.getAbsoluteFile());
    }
    catch (IOException ioe) {
      infokaw.mensException(ioe,
                            "A T E N Ç Ã O   !! NAO FOI POSSIVEL VIZUALIZAR BOLETO");
      ioe.printStackTrace();
    }
  }

  /**
   * Reads its address data from the cliente field and that customer's Cidade record, not from the
   * sacado argument; the state is always set to RN whatever the customer's city.
   */
  private void preencheSacado(Sacado sacado) {

    Endereco enderecoSac = new Endereco();
    Cidade cidade = new Cidade();
    cidade.setInstance(cliente.getCidadeId());

    enderecoSac.setUF(UnidadeFederativa.RN);
    enderecoSac.setLocalidade(cidade.getMunicipio());
    enderecoSac.setCep(new CEP(cliente.getCep()));
    enderecoSac.setBairro(cliente.getBairro());
    enderecoSac.setLogradouro(cliente.getEndereco());
    enderecoSac.setNumero(cliente.getNumero());

    sacado.addEndereco(enderecoSac);
  }

  /**
   * Copies document number, open balance (saldo_titulo), issue and due dates from the current row;
   * the nosso número and its digit are fixed literals, so every title gets the same pair.
   */
  private void preencheTitulo(DataSetView dataSetView) {

    titulo.setNumeroDoDocumento(dataSetView.getString("docto"));
    titulo.setNossoNumero("12345678912");
    titulo.setDigitoDoNossoNumero("0");
    titulo.setValor(dataSetView.getBigDecimal("saldo_titulo"));
    titulo.setDataDoDocumento(dataSetView.getDate("emissao"));
    titulo.setDataDoVencimento(dataSetView.getDate("vcto"));
    titulo.setTipoDeDocumento(TipoDeTitulo.DM_DUPLICATA_MERCANTIL);
    titulo.setAceite(Titulo.Aceite.N);
  }
  /**
   * Sets fixed payment-place and instruction text on the current boleto; none of it depends on the
   * row's data.
   */
  private void preencheInstrucao(){

    /* Adicionando TEXTOS da ficha de compensação */
    boleto.setLocalPagamento(
        "Pagavel preferencialmente na Rede X ou em qualquer Banco ate o Vencimento.");

    boleto.setInstrucaoAoSacado(
        "Senhor sacado, sabemos sim que o valor cobrado nao e o esperado, aproveite o DESCONTO!");

    boleto.setInstrucao1("PARA PAGAMENTO 1 ate Hoje nao cobrar nada!");
    boleto.setInstrucao2("PARA PAGAMENTO 2 ate Amanha Nao cobre!");
    boleto.setInstrucao3("PARA PAGAMENTO 3 ate Depois de amanha, OK, nao cobre.");
    boleto.setInstrucao4("PARA PAGAMENTO 4 ate 04/xx/xxxx de 4 dias atras COBRAR O VALOR DE: R$ 01,00");
    boleto.setInstrucao5("PARA PAGAMENTO 5 ate 05/xx/xxxx COBRAR O VALOR DE: R$ 02,00");
    boleto.setInstrucao6("PARA PAGAMENTO 6 ate 06/xx/xxxx COBRAR O VALOR DE: R$ 03,00");
    boleto.setInstrucao7("PARA PAGAMENTO 7 ate xx/xx/xxxx COBRAR O VALOR QUE VOCE QUISER!");
    boleto.setInstrucao8("APOS o Vencimento, Pagavel Somente na Rede X.");
  }
  public ContaBancaria getContaBancaria() {
    return contaBancaria;
  }

  /**
   * Must be called before preencheBoleto, which reads this account for every title it creates.
   */
  public void setContaBancaria(ContaBancaria contaBancaria) {
    this.contaBancaria = contaBancaria;
  }

  public DataSetView getDataSetView() {
    return dataSetView;
  }

  /**
   * Source rows for preencheBoleto; its loop moves the cursor with goToRow, leaving a non-empty
   * view on its last row.
   */
  public void setDataSetView(DataSetView dataSetView) {
    this.dataSetView = dataSetView;
  }
}
