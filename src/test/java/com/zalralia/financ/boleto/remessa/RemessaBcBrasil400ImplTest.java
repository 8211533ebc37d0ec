package com.zalralia.financ.boleto.remessa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.domain.empresa.FinancCc;
import com.zalralia.financ.boleto.GerarBoletosBcoBrasilImplTest;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.List;

import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RemessaBcBrasil400ImplTest {

  /** The titles' customer, as the remittances read it. */
  @BeforeEach
  void cliente() throws Exception {
    SessaoDeTeste.abre();
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("INSERT INTO cad_cadastro (id, razaosocial, pessoa, inscricaofederal, endereco, numero, bairro, cep, uf,"
          + " cad_mun_id) VALUES (9801, 'CLIENTE REMESSA', 'J', '12.345.678/0001-95', 'RUA A', '10', 'CENTRO',"
          + " '01001-000', 'SP', 3550308)");
    }
  }

  @AfterEach
  void semCliente() throws Exception {
    try (Statement st = KawSession.getSelectedConnection().createStatement()) {
      st.execute("DELETE FROM cad_cadastro WHERE id = 9801");
    }
  }

  /**
   * The remittance of two rows, one selected: header, one detail, trailer, 400 columns each,
   * numbered 1 to 3; read back with the same layout, the detail gives the title's values.
   */
  @Test
  void remessaEscritaELidaDeVolta() throws Exception {
    File[] arquivo = new File[1];
    RemessaBcBrasil400Impl remessa = new RemessaBcBrasil400Impl(GerarBoletosBcoBrasilImplTest.contaBancoDoBrasil()) {
      @Override
      public void mostreArquivoNaTela(File arquivoRemessa) {
        arquivo[0] = arquivoRemessa;
      }
    };
    remessa.setQueryDataSet(GerarBoletosBcoBrasilImplTest.titulos(true, false));
    remessa.gerarRemessa();

    List<String> linhas = Files.readAllLines(arquivo[0].toPath());
    assertEquals(3, linhas.size());
    linhas.forEach(l -> assertEquals(400, l.length(), l));
    FlatFile<Record> lido = Texgit.createFlatFile(getClass().getResourceAsStream(RemessaBcBrasil400Impl.BANCO_DO_BRASIL))
        .read(linhas);
    Record detalhe = lido.getRecord("TransacaoTitulo");
    assertEquals(12345670000000042L, (Long) detalhe.getValue("NossoNumero"));
    assertEquals(new BigDecimal("150.75"), detalhe.getValue("ValorTitulo"));
    assertEquals("CLIENTE REMESSA", detalhe.getValue("NomeSacado"));
    assertEquals(2L, (Long) detalhe.getValue("NumeroSequencialRegistro"));
    assertEquals(3L, (Long) lido.getRecord("Trailler").getValue("NumeroSequencialRegistro"));
    assertThrows(IllegalArgumentException.class, () -> detalhe.setValue("CampoInexistente", "x"));
  }

  /** Two titles sent to Sicoob in CNAB 240: the batch trailer counts the 2 titles, not its own line number. */
  @Test
  void remessaSicoob240ContaOsTitulosNoTrailerDoLote() throws Exception {
    File[] arquivo = new File[1];
    FinancCc cc = GerarBoletosBcoBrasilImplTest.contaBancoDoBrasil();
    cc.setCodigoCedente("123456");
    RemessaSicoob240Impl remessa = new RemessaSicoob240Impl(cc) {
      @Override
      public void mostreArquivoNaTela(File arquivoRemessa) {
        arquivo[0] = arquivoRemessa;
      }
    };
    remessa.setQueryDataSet(GerarBoletosBcoBrasilImplTest.titulos(true, true));
    remessa.gerarRemessa();

    FlatFile<Record> lido = Texgit.createFlatFile(getClass().getResourceAsStream(RemessaSicoob240Impl.BANCO_SICOOB))
        .read(Files.readAllLines(arquivo[0].toPath()));
    assertEquals(2L, (Long) lido.getRecord("TraillerLote").getValue("QtdRegistrosCobSimples"));
  }

  /** A title with 3% interest and a 2% fine sent to Sicoob in CNAB 400: a 400-column detail whose fine field carries the 2%. */
  @Test
  void remessaSicoob400LevaAMultaDoTitulo() throws Exception {
    File[] arquivo = new File[1];
    FinancCc cc = GerarBoletosBcoBrasilImplTest.contaBancoDoBrasil();
    cc.setCodigoCedente("123456");
    cc.setConvenio("123456");
    RemessaSicoob400Impl remessa = new RemessaSicoob400Impl(cc) {
      @Override
      public void mostreArquivoNaTela(File arquivoRemessa) {
        arquivo[0] = arquivoRemessa;
      }
    };
    remessa.setQueryDataSet(GerarBoletosBcoBrasilImplTest.titulos(true));
    remessa.gerarRemessa();

    String detalhe = Files.readAllLines(arquivo[0].toPath()).get(1);
    assertEquals(400, detalhe.length());
    // the fine percent, columns 167 to 172 of the detail, with four decimals
    assertEquals("020000", detalhe.substring(166, 172));
  }

  /** Sicoob's nosso numero digit for id 1: the weighted sum 2 is below 11, so the digit is 11 - 2 = 9. */
  @Test
  void digitoDoNossoNumeroSicoobComSomaMenorQueOnze() throws Exception {
    assertEquals(9, new RemessaSicoob400Impl(GerarBoletosBcoBrasilImplTest.contaBancoDoBrasil()).calculeDVModulo11("00000000001"));
  }
}
