/*
 * Builds an in-memory account and a data set of titles, feeds them to GerarBoletosBcoBrasilImpl,
 * and checks the slip it builds with the jrimum Bopepo library. The checks cover the bar code, the
 * typeable line, the PDF page text and the instruction lines. contaBancoDoBrasil and titulos are
 * public and static because the remittance tests reuse them. The generator reads the title from
 * the data set's current row, so each test moves to row 0 before building.
 */
package com.zalralia.financ.boleto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.SessaoDeTeste;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FinancAgencia;
import com.zalralia.domain.padrao.FinancBanco;

import java.math.BigDecimal;
import java.sql.Date;

import org.jrimum.bopepo.Boleto;
import org.jrimum.bopepo.view.BoletoViewer;
import org.jrimum.domkee.financeiro.banco.febraban.Sacado;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;
import org.junit.jupiter.api.Test;

public class GerarBoletosBcoBrasilImplTest {

  /** Account of Banco do Brasil with a 7-digit convenio, as the account screen saves it. */
  public static FinancCc contaBancoDoBrasil() {
    FinancBanco banco = new FinancBanco();
    banco.setTagBanco("BANCO_DO_BRASIL");
    FinancAgencia agencia = new FinancAgencia();
    agencia.setCodigo("1234");
    agencia.setDv("5");
    CadMun mun = new CadMun();
    mun.setMunicipio("SAO PAULO");
    mun.setUf("SP");
    CadFilial filial = new CadFilial();
    filial.setId(1);
    filial.setRazaoSocial("EMPRESA 1");
    filial.setInscricaoFederal("11.222.333/0001-81");
    filial.setCadMun(mun);
    FinancCc cc = new FinancCc();
    cc.setBanco(banco);
    cc.setAgencia(agencia);
    cc.setCadFilial(filial);
    cc.setNumeroConta("12345");
    cc.setDv("6");
    cc.setConvenio("1234567");
    cc.setCarteiraCobranca("17");
    cc.setCarteiraVariacao("019");
    cc.setDiasProtesto(5);
    cc.setBoletosEmTeste(false);
    cc.setFrmPadraoBoleto("BoletoPadrao");
    cc.setInstrucaoSacado("Pagar no vencimento");
    return cc;
  }

  /** One title row as the receivables screen selects it: id 42, 150.75 due on 10/03/2025. */
  public static QueryDataSet titulos(boolean... darbaixa) {
    // The columns are added and the data set restructured before any row is loaded. Each darbaixa
    // flag gives one row whose id is 42 plus its index, so titulos(true, false) yields ids 42 and
    // 43.
    QueryDataSet qds = new QueryDataSet();
    String[] nomes = {"darbaixa", "id", "cad_cadastro_id", "fatura", "parcela", "docto", "emissao", "vcto",
        "valor_total", "valor_desconto", "per_jurosmora", "per_multa"};
    int[] tipos = {Variant.BOOLEAN, Variant.INT, Variant.INT, Variant.LONG, Variant.INT, Variant.STRING, Variant.DATE,
        Variant.DATE, Variant.BIGDECIMAL, Variant.BIGDECIMAL, Variant.BIGDECIMAL, Variant.BIGDECIMAL};
    for (int i = 0; i < nomes.length; i++) {
      qds.addColumn(new Column(nomes[i], nomes[i], tipos[i]));
    }
    qds.restructure();
    for (int i = 0; i < darbaixa.length; i++) {
      // Values follow the order of nomes. Every row uses customer 9801, which the remittance tests
      // insert into cad_cadastro before they run.
      qds.addLoadedRow(new Object[] {darbaixa[i], 42 + i, 9801, 1234L, 3, "1234/3", Date.valueOf("2025-02-20"),
          Date.valueOf("2025-03-10"), new BigDecimal("150.75"), BigDecimal.ZERO, new BigDecimal("3.00"), new BigDecimal("2.00")});
    }
    // The data set is opened before it is returned, so callers can move through it and edit it.
    qds.open();
    return qds;
  }

  /**
   * The slip of a title: bar code 001 9 DV, due factor 1016 (10/03/2025 after the 2025 restart),
   * value 150.75 and the free field 000000 + nosso numero (convenio + id) + carteira; the expected
   * typeable line and its check digits were worked out apart from the code. The PDF shows it.
   */
  @Test
  void boletoTemLinhaDigitavelComDigitosDoBancoEViraPdf() throws Exception {
    SessaoDeTeste.abre();
    GerarBoletosBcoBrasilImpl gerador = new GerarBoletosBcoBrasilImpl(contaBancoDoBrasil());
    gerador.setQueryDataSet(titulos(true));
    // The generator takes the title's values from the current row, which is why row 0 is selected
    // first.
    gerador.getQueryDataSet().goToRow(0);

    Titulo titulo = gerador.novoTitulo(new Titulo(gerador.novaContaBancaria(), new Sacado("CLIENTE", "123.456.789-09"),
        gerador.novoCedente()), "0000123403");
    Boleto boleto = gerador.novoBoleto(new Boleto(titulo));

    // The tail of the expected bar code follows the free field in the Javadoc. After 000000 come
    // convenio 1234567 and the row's id 42 written as 0000000042, then carteira 17.
    assertEquals("00191101600000150750000001234567000000004217", boleto.getCodigoDeBarras());
    String linha = boleto.getLinhaDigitavel().write();
    // The typeable line spreads the same digits over fields, each followed by its own check digit.
    assertEquals("00190.00009 01234.567004 00000.042176 1 10160000015075", linha);

    byte[] pdf = new BoletoViewer(boleto).getPdfAsByteArray();
    // Only page 1 is read. The full text is passed as the assertion message so a failure shows
    // what the PDF held.
    String texto = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
    assertTrue(texto.contains(linha), texto);
  }

  /** A title with a 2% fine and no interest: the slip still carries the fine line. */
  @Test
  void multaSemJurosSaiNoBoleto() throws Exception {
    SessaoDeTeste.abre();
    GerarBoletosBcoBrasilImpl gerador = new GerarBoletosBcoBrasilImpl(contaBancoDoBrasil());
    gerador.setQueryDataSet(titulos(true));
    gerador.getQueryDataSet().goToRow(0);
    // Interest is set to zero on the current row while the fine stays at 2.00 from titulos.
    gerador.getQueryDataSet().setBigDecimal("per_jurosmora", BigDecimal.ZERO);

    Boleto boleto = gerador.novoBoleto(new Boleto(null));
    // With zero interest the first instruction stays null, while the second is still set.
    assertNull(boleto.getInstrucao1());
    assertNotNull(boleto.getInstrucao2());
  }
}
