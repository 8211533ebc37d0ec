/*
 * Prints a sales document on a matrix printer, page by page, reading the document header, its
 * items and its receivable installments from datasets. imprimir writes a header and then one row
 * per item. After every ten items, if more remain, it closes the page with a running subtotal,
 * sends the page to the port and starts a new page with a new header. The last page ends with a
 * footer holding up to six installments, the totals, the notes and a signature line. All writers
 * share the current printer, the datasets and the running subtotal kept in fields.
 */
package com.zalralia.fat.lcto.formulario;

import br.com.adilson.util.PrinterMatrix;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.util.Epson;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.entity.fat.domain.Marca;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

public class ImprimirVendaBalcao implements ImprimirVenda{

  private QueryDataSet qdsFatDoctoC;
  private QueryDataSet qdsFatDoctoI;
  private QueryDataSet qdsFatDoctoO;
  private QueryDataSet qdsFinancRP;

  /**
   * Page being filled; imprimir replaces it with a new instance after each page is sent, and the
   * writer methods always use whichever instance is current.
   */
  private PrinterMatrix printer;

  private LancamentoSwix swix;
  /**
   * Reused for every item: pointed at the item's product and then at that product's brand before
   * the item row is written.
   */
  private Marca marca;
  private Produto produto;

  /**
   * Running sum of the items' net totals since imprimir began; it is not reset between pages, so
   * each page's subtotal is cumulative.
   */
  private double subTotal;

  /**
   * Takes the header, item and receivable datasets from the current state of the named tables in
   * the swix context; the setters can replace them before imprimir runs.
   */
  public ImprimirVendaBalcao(LancamentoSwix swix) {
    this.swix = swix;
    this.printer = new PrinterMatrix();
    this.qdsFatDoctoC =
        ((KawDbTable) this.swix.getSwix().find("fat_docto_c")).getCurrentQDS();
    this.qdsFatDoctoI =
        ((KawDbTable) this.swix.getSwix().find("fat_docto_i")).getCurrentQDS();
    this.qdsFinancRP =
        ((KawDbTable) this.swix.getSwix().find("financ_rp")).getCurrentQDS();

    this.produto = new Produto();
    this.marca = new Marca();
    this.subTotal = 0.0;
  }

  @Override
  public void imprimir(String porta) {
    // Sets the page grid; the header, items and footer use rows 1 to 30.
    printer.setOutSize(33, 80);
    imprimirCabecalho();
    subTotal = 0.0;
    // Position of the item on the current page, from 1 to 10. Its row is 12 plus this number, so
    // items fill rows 13 to 22, just above the notes on row 23.
    int item = 0;
    for (int i = 0; i < qdsFatDoctoI.getRowCount(); i++) {
      // The cursor must be on this row before the reads below and those in imprimirItem.
      qdsFatDoctoI.goToRow(i);
      item++;
      // Must come before imprimirItem, which reads the brand and product descriptions from these
      // objects.
      produto.setInstance(qdsFatDoctoI.getInt("fat_produto_id"));
      marca.setInstance(produto.getMarcaId());
      subTotal += qdsFatDoctoI.getBigDecimal("valor_total_liquido").doubleValue();

      System.out.println("subtoal:" + subTotal + " ..... "
          + qdsFatDoctoI.getBigDecimal("valor_total_liquido"));
      imprimirItem(item);

      // Example with 23 items: the page breaks after indexes 9 and 19, and the third page holds
      // items 21 to 23 plus the footer. With exactly 10 items, i + 1 equals the row count, so no
      // break happens and the footer goes on the same page.
      if (item >= 10) {
        System.out.println(
            "i:" + i + "  qdsFatDoctoI.getRowCount():" + qdsFatDoctoI.getRowCount());
        if (i + 1 < qdsFatDoctoI.getRowCount()) {
          imprimirSubTotal();
          printer.show();
          printer.toPrinter(porta);
          // A new instance gives the next page an empty grid, so its size must be set again.
          printer = new PrinterMatrix();
          printer.setOutSize(33, 80);
          imprimirCabecalho();
          // Restarts the numbering so the next item lands on row 13 again.
          item = 0;
        }
      }
    }
    imprimirRodape();
    printer.show();
    printer.toPrinter(porta);
  }

  /**
   * Writes rows 1 to 12: the document identification, customer data, payment condition,
   * salesperson and the item column titles.
   */
  private void imprimirCabecalho() {

    printer.printTextLinCol(1, 1,
        Epson.getDefaulSettings()
            + "-------------------------------------------------------------------------------");

    // Shows the transaction description in bold, centered in 19 columns, and the control number
    // padded to 10 digits. The issue date prints as day, month and four-digit year. The number is
    // the series code, a dash and the document number padded to six digits, so series 1 and number
    // 42 print 1-000042.
    printer.printTextLinCol(2, 1,
        "  " + Epson
            .getNegrito(
                printer.centralizar(19, swix.getTransacao().getDescricao().trim()))
            + " Controle: "
            + printer.alinharAEsquerda(10,
                String.format("%010d", qdsFatDoctoC.getLong("controle")))
            + " Emissao: "
            + printer.alinharAEsquerda(8,
                String.format("%1$te/%1$tm/%1$tY",
                    qdsFatDoctoC.getDate("emissao")))
            + " No: " + Epson.getNegrito(printer.alinharAEsquerda(10,
                swix.getSerie().getCodigo() + "-"
                    + String.format("%06d",
                        qdsFatDoctoC.getLong("numero_docto")))));

    printer.printTextLinCol(3, 1,
        "-------------------------------------------------------------------------------");

    printer.printTextLinCol(4, 1,
        "  Nome/Razao Social: " + Epson.getNegrito(printer
            .alinharAEsquerda(50,
                String.format("%05d", qdsFatDoctoC.getInt("cad_cadastro_id"))
                    + " " + qdsFatDoctoC.getString("nome"))));

    printer.printTextLinCol(5, 1,
        "  Endereco.........: " + printer
            .alinharAEsquerda(56, swix.getCadastro().getEndereco()));

    printer.printTextLinCol(6, 1,
        "  Cidade...........: " + printer
            .alinharAEsquerda(24, swix.getCidadeDest().getMunicipio())

            + "     Fone: "
            + printer.alinharAEsquerda(21, swix.getCadastro().getTelefone1()));

    // Shows the CPF when the person type equals fisica in any letter case, and the federal
    // registration otherwise.
    printer.printTextLinCol(7, 1,
        "  CNPJ/CPF.........: " + printer.alinharAEsquerda(20,
            swix.getCadastro().getPessoa().equalsIgnoreCase("fisica")
                ? swix.getCadastro().getCpf()
                : swix.getCadastro().getInscricaoFederal()));

    printer.printTextLinCol(8, 1,
        "  Condicao Pgto....: " + printer.alinharAEsquerda(50,
            String.format("%03d", qdsFatDoctoC.getInt("fat_condpg_id")) + " "
                + qdsFatDoctoC.getString("condpg_lookup")));

    printer.printTextLinCol(9, 1,
        "  Vend./Atendente..: " + printer.alinharAEsquerda(56,
            String.format("%05d", qdsFatDoctoC.getInt("cadastro_vendedor_id"))
                + " "
                + qdsFatDoctoC.getString("cadastro_vendedor_lookup")));

    printer.printTextLinCol(10, 1,
        "------------------------------------ PRODUTOS ---------------------------------");

    // The column widths 5, 10, 51, 3, 14, 15 and 18 match those in imprimirItem, so titles,
    // underlines and values line up; changing one width means changing all three rows.
    printer.printTextLinCol(11, 1, Epson.getCondensado() + "     " + Epson
        .getCondensado() + " "
        + printer.alinharAEsquerda(5, "Cod.") + Epson.getCondensado()
        + " "
        + printer.alinharAEsquerda(10, "Marca") + Epson.getCondensado() + " "
        + printer.alinharAEsquerda(51, "Descricao                                          ")
        + Epson.getCondensado()
        + " "
        + printer.alinharAEsquerda(3, "Und")
        + Epson.getCondensado()
        + " "
        + printer.alinharADireita(14, "Quantidade") + Epson.getCondensado()
        + " "
        + printer.alinharADireita(15, "Prec.Unit") + Epson.getCondensado() + " "
        + printer.alinharADireita(18, "Total"));

    printer.printTextLinCol(12, 1,
        Epson.getCondensado() + "     " + Epson.getCondensado() + " "
            + printer.alinharAEsquerda(5, "=====")
            + Epson.getCondensado()
            + " "
            + printer.alinharAEsquerda(10, "==========")
            + Epson.getCondensado()
            + " "
            + printer.alinharAEsquerda(51,
                "===================================================")
            + Epson.getCondensado()
            + " "
            + printer.alinharAEsquerda(3, "===") + Epson.getCondensado() + " "
            + printer.alinharADireita(14, "================")
            + Epson.getCondensado()
            + " "
            + printer.alinharADireita(15, "================")
            + Epson.getCondensado() + " "
            + printer.alinharADireita(18, "================="));

  }

  /**
   * The caller must already have positioned the item dataset and loaded produto and marca for this
   * row. Quantity and prices print with two decimals.
   */
  private void imprimirItem(int item) {
    printer.printTextLinCol(12 + item, 1, Epson.getCondensado() + "     "
        + Epson.getCondensado() + " "
        + printer.alinharAEsquerda(5,
            String.format("%05d", qdsFatDoctoI.getInt("fat_produto_id")))

        + Epson.getCondensado() + " "
        + printer.alinharAEsquerda(10, marca.getDescricao()) + Epson
            .getCondensado() + " "
        + printer.alinharAEsquerda(51, produto.getDescricao())
        + Epson.getCondensado()
        + " "
        + printer.alinharAEsquerda(3, produto.getCadUnidade1())
        + Epson.getCondensado()
        + " "
        + printer.alinharADireita(14,
            String.format("%16.2f", qdsFatDoctoI.getBigDecimal("qtde")))
        + Epson.getCondensado() + " "
        + printer.alinharADireita(15, String.format("%16.2f",
            qdsFatDoctoI.getBigDecimal("valor_unitario_liquido")))
        + Epson.getCondensado() + " "
        + printer.alinharADireita(18, String.format("%16.2f",
            qdsFatDoctoI.getBigDecimal("valor_total_liquido"))));

  }

  /**
   * Writes rows 23 to 30 of the last page: the notes, installments, totals, the non-fiscal notice
   * and the signature line.
   */
  private void imprimirRodape() {
    // Placeholders stay in the installment slots that have no matching receivable row.
    String[] parcelasVcto = {
            "  /  /    ",
            "  /  /    ",
            "  /  /    ",
            "  /  /    ",
            "  /  /    ",
            "  /  /    "
    };
    String[] parcelasValor = {
            "0,00",
            "0,00",
            "0,00",
            "0,00",
            "0,00",
            "0,00"
    };

    // Fills the slots from the receivable rows in order; when there are no rows, all six keep
    // their placeholders.
    for (int i = 0; i < qdsFinancRP.getRowCount(); i++) {
      qdsFinancRP.goToRow(i);

      // only the first six installments fit in the footer
      if (i >= parcelasVcto.length) {
        break;
      }

      parcelasVcto[i] = String.format("%1$te/%1$tm/%1$tY",
          qdsFinancRP.getDate("vcto"));
      parcelasValor[i] =
          String.format("%8.2f", qdsFinancRP.getBigDecimal("valor_saldo"));

    }

    // The notes print blank when null or empty; otherwise they are trimmed and cut to the first 99
    // characters.
    printer.printTextLinCol(23, 1,
        " OBS "
            + printer.alinharAEsquerda(100,
                (qdsFatDoctoC.getString("dadosadicionais") == null
                    || qdsFatDoctoC.getString("dadosadicionais").isEmpty())
                        ? ""
                        : (qdsFatDoctoC.getString("dadosadicionais").trim()
                            .length() > 99)
                                ? qdsFatDoctoC.getString("dadosadicionais")
                                    .trim().substring(0, 99)
                                : qdsFatDoctoC.getString("dadosadicionais")
                                    .trim()));

    printer.printTextLinCol(24, 1,
        Epson.getDefaulSettings()
            + "===============================================================================");

    if (qdsFinancRP.getRowCount() >= 0) {
      qdsFinancRP.goToRow(0);
      // The slots are laid out in two columns: installments 1 to 3 on the left use indexes 0 to 2,
      // and installments 4 to 6 on the right use indexes 3 to 5. Each row ends with one total.
      printer.printTextLinCol(25, 1, " "
          + printer.alinharAEsquerda(10, parcelasVcto[0]) + " " + printer
              .alinharADireita(8, parcelasValor[0])
          + " "
          + printer.alinharADireita(10, parcelasVcto[3]) + " " + printer
              .alinharADireita(8, parcelasValor[3])
          + "|TOTAL LIQ. DOS PRODUTOS: " + printer.alinharADireita(13, String
              .format("%12.2f",
                  qdsFatDoctoI.getBigDecimal("aggtotalliquidoprodutos"))));

      // The totals column shows the item dataset's aggregate net total, then the header's discount
      // and then the header's document total.
      printer.printTextLinCol(26, 1, " "
          + printer.alinharAEsquerda(10, parcelasVcto[1]) + " " + printer
              .alinharADireita(8, parcelasValor[1])
          + " "
          + printer.alinharADireita(10, parcelasVcto[4]) + " " + printer
              .alinharADireita(8, parcelasValor[4])
          + "|(-) DESCONTO...........: "
          + printer.alinharADireita(13, String.format("%12.2f",
              qdsFatDoctoC.getBigDecimal("descontodocto_valor"))));

      printer.printTextLinCol(27, 1, " "
          + printer.alinharAEsquerda(10, parcelasVcto[2]) + " " + printer
              .alinharADireita(8, parcelasValor[2])
          + " "
          + printer.alinharADireita(10, parcelasVcto[5]) + " " + printer
              .alinharADireita(8, parcelasValor[5])
          + "|(=) TOTAL LIQUIDO......: "
          + printer.alinharADireita(13, String.format("%12.2f",
              qdsFatDoctoC.getBigDecimal("valortotal_docto"))));

      printer.printTextLinCol(28, 1,
          "========================================|======================================");

      printer.printTextLinCol(29, 1,
          printer.alinharAEsquerda(36, "DOCUMENTO SEM VALOR FISCAL")
              + printer.alinharAEsquerda(37,
                  " ______________________________________"));

      // The customer's trimmed company name is cut to 35 characters and centered in 37 columns
      // under the signature line.
      printer.printTextLinCol(30, 1,
          printer.alinharAEsquerda(36, "DOCUMENTO SEM EFEITO PARA GARANTIA")
              + Epson.alinharCentro(
                  (swix.getCadastro().getRazaoSocial().trim().length() > 35)
                      ? swix.getCadastro().getRazaoSocial().trim()
                          .substring(0, 35).trim()
                      : swix.getCadastro().getRazaoSocial().trim(),
                  37, " "));

    }

  }

  /**
   * Closes a page that is not the last one. It writes the cumulative subtotal in the footer area
   * and blanks rows 29 and 30 where the last page has its notices.
   */
  private void imprimirSubTotal() {
    printer.printTextLinCol(24, 1,
        Epson.getDefaulSettings()
            + "===============================================================================");

    printer.printTextLinCol(26, 1,
        "                                         (=) SUBTOTAL...........: "
            + printer.alinharADireita(13,
                String.format("%12.2f", subTotal)));

    printer.printTextLinCol(28, 1,
        "===============================================================================");

    printer.printTextLinCol(29, 1, " ");
    printer.printTextLinCol(30, 1, " ");

  }

  /**
   * Each setter replaces the dataset the constructor chose; it must be called before imprimir to
   * take effect.
   */
  @Override
  public void setQdsDoctoC(QueryDataSet qdsFatDoctoC) {
    this.qdsFatDoctoC = qdsFatDoctoC;

  }

  @Override
  public void setQdsDoctoI(QueryDataSet qdsFatDoctoI) {
    this.qdsFatDoctoI = qdsFatDoctoI;
  }

  @Override
  public void setQdsDoctoO(QueryDataSet qdsFatDoctoO) {
      this.qdsFatDoctoO = qdsFatDoctoO;
  }

  @Override
  public void setQdsFinancRP(QueryDataSet qdsFinancRP) {
    this.qdsFinancRP = qdsFinancRP;

  }

}
