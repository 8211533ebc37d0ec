/*
 * Tests the brand, measure table, product group, product, price list and scale export screens by
 * driving their controllers, taken from the Spring context, through the helpers of TelaFx. Each
 * test then checks the database rows or the exported file that the screen produced. Every name a
 * test creates begins with MARCA, and the checks find those rows with like on that prefix. Some
 * tests insert their own rows through sql.update, with ids derived from the clock. Three product
 * tests share produtoNovo to reach an empty product form.
 */
package com.zalralia.fx.fat.produto.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalralia.fx.TelaFx;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoController;
import com.zalralia.fx.fat.grupoProduto.controller.GrupoProdutoEditController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.MainWindow;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** Brands, measure tables, product groups, products and the scale export, from their menu items. */
class ProdutoTelasTest extends TelaFx {

  /**
   * The clock modulo 100000 gives 0 to 99999, so a clock ending in 1234567 makes "M34567". The
   * prefix is not zero-padded, but every use adds a space after it, so "M12 %" cannot match a row
   * named "M123 X".
   */
  static final String MARCA = "M" + System.currentTimeMillis() % 100000;

  /** The descriptions the table shows after its list is loaded again from the database. */
  static List<Object> lista(TableView<?> tabela, java.util.function.Function<Object, Object> coluna) throws Exception {
    // The fixed 1.5 second pause gives the reloaded list time to arrive before the items are read.
    // Nothing here checks that the reload has actually finished.
    Thread.sleep(1500);
    return naFx(() -> tabela.getItems().stream().map(coluna).collect(Collectors.toList()));
  }

  @Test
  void marcasInseridasSalvasEListadasAoReabrir() throws Exception {
    MarcaController tela = context.getBean(MarcaController.class);
    abre(tela, "Cadastro - Marcas");
    for (String nome : List.of(MARCA + " ACME", MARCA + " BRAVO")) {
      clica(tela.getBtnInserir());
      digita(tela.getDescricao(), nome);
      clica(tela.getBtnSave());
      mensagem("SALVO COM SUCESSO");
    }
    // Exactly two rows are expected. This holds only if no earlier run used the same MARCA value.
    assertEquals(2, linhas("select 1 from padrao.fat_marca where descricao like ?", MARCA + " %").size());

    // Closing the window before reopening makes the second abre open the screen again, so the list
    // is read afresh rather than kept from the first opening.
    naFx(() -> { ((Stage) tela.getTable().getScene().getWindow()).close(); return null; });
    abre(tela, "Cadastro - Marcas");
    clica(tela.getBtnClear());
    assertTrue(lista(tela.getTable(), m -> ((com.zalralia.domain.padrao.FatMarca) m).getDescricao())
        .containsAll(List.of(MARCA + " ACME", MARCA + " BRAVO")));
  }

  @Test
  void tabelasDeMedidasGuardamDescricaoEObservacao() throws Exception {
    FatTabelaMedidaController tela = context.getBean(FatTabelaMedidaController.class);
    abre(tela, "Cadastro de Tabela de Medidas");
    for (String nome : List.of(MARCA + " P M G", MARCA + " 36 A 44")) {
      clica(tela.getBtnInserir());
      digita(tela.getDescricao(), nome);
      naFx(() -> { tela.getObs().setText("obs " + nome); return null; });
      clica(tela.getBtnSave());
      mensagem("SALVO COM SUCESSO");
    }
    // The rows come back ordered by id so they can be compared with the insertion order of the
    // loop.
    List<Map<String, Object>> salvas = linhas("select descricao, obs from fat_tabela_medida where descricao like ? order by id", MARCA + " %");
    assertEquals(List.of(MARCA + " P M G", MARCA + " 36 A 44"), salvas.stream().map(l -> l.get("descricao")).collect(Collectors.toList()));
    // Index 1 is the second table, "36 A 44", which shows that each record keeps its own
    // observation.
    assertEquals("obs " + MARCA + " 36 A 44", salvas.get(1).get("obs"));
  }

  /** The group form opens from Insert with a new group, and its Save is not held by an empty list. */
  @Test
  void gruposDeProdutosSalvosPeloFormulario() throws Exception {
    GrupoProdutoController lista = context.getBean(GrupoProdutoController.class);
    GrupoProdutoEditController form = lista.getGrupoProdutoEditController();
    abre(lista, "Cadastro - Grupo de Produtos");
    for (String nome : List.of(MARCA + " BEBIDAS", MARCA + " FRIOS")) {
      clica(lista.getBtnInsert());
      janela("NOVO GRUPO");
      digita(form.getDescricao(), nome);
      digita(form.getCores(), "AZUL");
      clica(form.getBtnSave());
      mensagem("SALVO COM SUCESSO");
      // The form window is hidden after each save, so the next Insert has to open it again and
      // janela can wait for "NOVO GRUPO".
      naFx(() -> { ((Stage) form.getDescricao().getScene().getWindow()).hide(); return null; });
    }
    assertEquals(List.of("AZUL", "AZUL"), linhas("select cores from fat_grupoprodutos where descricao like ?", MARCA + " %")
        .stream().map(l -> l.get("cores")).collect(Collectors.toList()));
  }

  /** Cadastro de Produtos in its tab, and Inserir: the new product's form. */
  static ProdutoEditController produtoNovo() throws Exception {
    ProdutoListController lista = context.getBean(ProdutoListController.class);
    ProdutoEditController form = lista.getProdutoEditController();
    naFx(() -> {
      Stage aba = new Stage();
      aba.setTitle("Cadastro de Produtos");
      // The product list is shown in a Stage of its own, titled like its tab, instead of going
      // through abre.
      aba.setScene(MainWindow.loadFXScene(lista, true));
      aba.show();
      return null;
    });
    clica(lista.getBtnInserir());
    janela("PRODUTO NOVO");
    return form;
  }

  /** A product needs its type ("TIPO DE PRODUTO NÃO INFOMADA"); Salvar produto then saves what was typed. */
  @Test
  void produtoSalvoPeloBotaoSalvarProduto() throws Exception {
    ProdutoEditController form = produtoNovo();
    digita(form.getDescricao(), MARCA + " PARAFUSO");
    clica(form.getBtnSalvarProduto());
    mensagem("TIPO DE PRODUTO");

    naFx(() -> {
      // The type is selected by its value "Mercadoria" in the combo box. Without a type, the first
      // save above was refused.
      form.getTipo().getSelectionModel().select("Mercadoria");
      form.getPesoBruto().setNumber(new BigDecimal("1.25"));
      return null;
    });
    digita(form.getReferencia(), "REF-" + MARCA);
    clica(form.getBtnSalvarProduto());
    mensagem("SALVO COM SUCESSO");
    Map<String, Object> salvo = linhas("select tipo, referencia, pesobruto from fat_produto where descricao = ?", MARCA + " PARAFUSO").get(0);
    assertEquals("Mercadoria", salvo.get("tipo"));
    assertEquals("REF-" + MARCA, salvo.get("referencia"));
    // compareTo ignores scale, so a stored 1.250 still equals 1.25, where equals would fail.
    assertEquals(0, new BigDecimal("1.25").compareTo((BigDecimal) salvo.get("pesobruto")));
  }

  /** A movement that updates the stock shows "Sim" in its column, one that does not shows "Não". */
  @Test
  void movimentoMostraSeAtualizaEstoque() throws Exception {
    ProdutoEditController form = produtoNovo();
    javafx.scene.control.TableColumn<com.zalralia.domain.empresa.FatProdutoMovto, String> coluna = form.getAtualizaEstoqueMovtoColumn();
    // The column's cell value factory is called directly, with a new movement for true and for
    // false, so no table row or database row is needed.
    List<Object> textos = naFx(() -> List.of(true, false).stream().map(atualiza -> {
      com.zalralia.domain.empresa.FatProdutoMovto movto = new com.zalralia.domain.empresa.FatProdutoMovto();
      movto.setAtualizaEstoque(atualiza);
      return (Object) coluna.getCellValueFactory().call(new javafx.scene.control.TableColumn.CellDataFeatures<>(coluna.getTableView(), coluna, movto)).getValue();
    }).collect(Collectors.toList()));
    assertEquals(List.of("Sim", "Não"), textos);
  }

  /** A client code typed in the movement filter, after a client was chosen, leaves that client's id as it was. */
  @Test
  void clienteDigitadoNaoMudaOIdDoEscolhido() throws Exception {
    // The id falls between 97000 and 97999. A collision with a row left by an earlier run would
    // make the insert fail.
    int id = 97000 + (int) (System.currentTimeMillis() % 1000);
    sql.update("insert into cad_cadastro (id, razaosocial, desativado) values (?, ?, false)", id, MARCA + " CLIENTE");
    ProdutoEditController form = produtoNovo();
    naFx(() -> {
      // A client is chosen first by loading it through the query service. Typing "1" afterwards is
      // the change whose effect on the chosen id is checked.
      form.getLookupCadastro().reloadCadastroClienteDetails(form.getCadastroLookupControllerToMovto().getQueryService().getOne(id));
      form.getCliente().setText("1");
      return null;
    });
    assertEquals(id, naFx(() -> form.getCadastroClienteSelected().getId()));
  }

  /** The export asks for its first product, then writes the scale's file with the products in range. */
  @Test
  void exportacaoParaBalancaEscreveOArquivo() throws Exception {
    // The one derived code, between 90000 and 98999, serves as the group id, the product id, the
    // product code and the price id.
    Integer codigo = 90000 + (int) (System.currentTimeMillis() % 9000);
    sql.update("insert into fat_grupoprodutos (id, descricao) values (?, 'FRIOS')", codigo);
    sql.update("insert into fat_produto (id, codigo, descricao, desativado, cad_unidade_padrao_venda_id, fat_grupoprodutos_id)"
        + " values (?, ?, ?, false, 'KG', ?)", codigo, codigo, MARCA + " QUEIJO", codigo);
    sql.update("insert into fat_produto_preco (id, fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
        + " values (?, ?, 1, 1, 39.9)", codigo, codigo);
    ExportacaoBalancaController tela = context.getBean(ExportacaoBalancaController.class);
    abre(tela, "Gera Arquivo de Exportação para Balança");
    // Clearing the start product makes the first Save stop at its check, before any file is
    // written.
    naFx(() -> { tela.getProdutoInicial().setText(""); return null; });
    clica(tela.getBtnSave());
    mensagem("Produto Inicial não definido");

    naFx(() -> {
      tela.getProdutoInicial().setText(codigo + "");
      tela.getProdutoFinal().setText(codigo + "");
      tela.getBalancaComboBox().getSelectionModel().select(ExportacaoBalancaController.Balanca.FILIZOLA);
      return null;
    });
    clica(tela.getBtnSave());
    mensagem("Gerado com sucesso");
    // The file is read from BALANCA_FILIZOLA/CADTXT.txt under the user's home directory. The test
    // only checks that the product's description appears somewhere in it.
    String arquivo = Files.readString(new File(System.getProperty("user.home"), "BALANCA_FILIZOLA/CADTXT.txt").toPath());
    assertTrue(arquivo.contains(MARCA + " QUEIJO"), arquivo);
  }

  /** A group chosen in the end group lookup fills the end group field and its description. */
  @Test
  void grupoFinalEscolhidoNaPesquisa() throws Exception {
    int grupo = 98000 + (int) (System.currentTimeMillis() % 1000);
    // "on conflict do nothing" lets the insert pass if an earlier run left a group with the same
    // id.
    sql.update("insert into fat_grupoprodutos (id, descricao) values (?, ?) on conflict do nothing", grupo, MARCA + " LATICINIOS");
    ExportacaoBalancaController tela = context.getBean(ExportacaoBalancaController.class);
    abre(tela, "Gera Arquivo de Exportação para Balança");
    // runLater queues the lookup without waiting for it, so the test thread goes on to wait for
    // the lookup window.
    javafx.application.Platform.runLater(tela::actionLookupGrupoFinal);
    janela("Pesquisar Grupo Produtos Final");
    GrupoProdutoLookupController pesquisa = tela.getGrupoProdutoFinalLookupController();
    // The search is repeated up to 50 times, 200 ms apart (about ten seconds), until it shows
    // exactly one row with the new group's id. Ids are compared as strings. If every try fails,
    // row 0 is selected anyway.
    for (int i = 0; i < 50 && !naFx(() -> pesquisa.getTable().getItems().size() == 1
        && (grupo + "").equals(pesquisa.getTable().getItems().get(0).getId() + "")); i++) {
      pesquisa.selectSearchPage(org.springframework.data.domain.PageRequest.of(0, 25), MARCA + " LATICINIOS");
      Thread.sleep(200);
    }
    naFx(() -> {
      pesquisa.getTable().getSelectionModel().select(0);
      pesquisa.getBtnLookupSelect().fire();
      return null;
    });
    assertEquals(grupo + "", naFx(() -> tela.getGrupoFinal().getText()));
    assertEquals(MARCA + " LATICINIOS", naFx(() -> tela.getLookupGrupoFinal().getText()));
  }

  /** Idem copies the product with its prices. */
  @Test
  void idemCopiaOsPrecosDoProduto() throws Exception {
    // The product and its 12.5 price both use the id codigo, between 80000 and 88999.
    int codigo = 80000 + (int) (System.currentTimeMillis() % 9000);
    sql.update("insert into fat_produto (id, codigo, descricao, desativado) values (?, ?, ?, false)", codigo, codigo, MARCA + " COPIADO");
    sql.update("insert into fat_produto_preco (id, fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
        + " values (?, ?, 1, 1, 12.5)", codigo, codigo);
    // The copy's id is read from the object idem returns, and that id is then used to look up the
    // copied price.
    com.zalralia.domain.empresa.FatProduto copia = context.getBean(com.zalralia.service.FatProdutoCommandService.class).idem(null, codigo);
    assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) linhas(
        "select preco from fat_produto_preco where fat_produto_id = ?", copia.getId()).get(0).get("preco")));
  }

  /** Forty products in range are written to the Filizola file each once, in code order. */
  @Test
  void exportacaoFilizolaEscreveCadaProdutoNaOrdemDoCodigo() throws Exception {
    // Codes step by 40 from 200000, so each clock remainder owns its own 40 codes. A remainder of
    // 5, for example, gives 200200 to 200239.
    int base = 200000 + (int) (System.currentTimeMillis() % 10000) * 40;
    int grupo = 99000 + (int) (System.currentTimeMillis() % 1000);
    sql.update("insert into fat_grupoprodutos (id, descricao) values (?, 'GRAOS') on conflict do nothing", grupo);
    for (int i = 0; i < 40; i++) {
      sql.update("insert into fat_produto (id, codigo, descricao, desativado, cad_unidade_padrao_venda_id, fat_grupoprodutos_id)"
          + " values (?, ?, ?, false, 'KG', ?)", base + i, base + i, MARCA + " G" + (100 + i), grupo);
      sql.update("insert into fat_produto_preco (id, fat_produto_id, fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id, preco)"
          + " values (?, ?, 1, 1, 9.9)", base + i, base + i);
    }
    ExportacaoBalancaController tela = context.getBean(ExportacaoBalancaController.class);
    abre(tela, "Gera Arquivo de Exportação para Balança");
    naFx(() -> {
      tela.getProdutoInicial().setText(base + "");
      // base + 39 is evaluated before the string concatenation, so the range ends at the fortieth
      // product.
      tela.getProdutoFinal().setText(base + 39 + "");
      tela.getBalancaComboBox().getSelectionModel().select(ExportacaoBalancaController.Balanca.FILIZOLA);
      return null;
    });
    clica(tela.getBtnSave());
    mensagem("Gerado com sucesso");
    List<String> linhas = Files.readAllLines(new File(System.getProperty("user.home"), "BALANCA_FILIZOLA/CADTXT.txt").toPath()).stream()
        .filter(l -> l.contains(MARCA + " G")).collect(Collectors.toList());
    List<String> esperadas = new java.util.ArrayList<>();
    for (int i = 0; i < 40; i++)
      esperadas.add(MARCA + " G" + (100 + i));
    // Each name is MARCA, then " G", then a three-digit number from 100 to 139, so its length is
    // MARCA.length() + 5. The substring therefore cuts exactly the name from each line, and the
    // list checks both the count and the order.
    assertEquals(esperadas, linhas.stream().map(l -> l.substring(l.indexOf(MARCA + " G"), l.indexOf(MARCA + " G") + MARCA.length() + 5))
        .collect(Collectors.toList()));
  }

  /** Listas de Preços › Editar: Desc min confirmed with Enter and Desc max left by focus are saved from the grid. */
  @Test
  @SuppressWarnings("unchecked")
  void descontosDaTabelaDePrecoDigitadosNaGrade() throws Exception {
    com.zalralia.fx.fat.preco.controller.FatListaPrecoController lista =
        context.getBean(com.zalralia.fx.fat.preco.controller.FatListaPrecoController.class);
    abre(lista, "Cadastro - Lista de Preços");
    // The finally block clears both discounts even when an assertion fails, so the list's first
    // table is left with no discount for later runs.
    try {
      // The list with id 1 must exist. If it does not, get() throws before Edit is clicked.
      naFx(() -> { lista.getListaPrecosTable().getSelectionModel().select(
          lista.getListaPrecosTable().getItems().stream().filter(l -> l.getId() == 1).findFirst().get()); return null; });
      clica(lista.getBtnEditar());
      TableView<Object> grade = (TableView<Object>) janela("LISTA DE PREÇOS: 00001").lookup("#tabelaPrecoTableView");
      Thread.sleep(1500);
      // Each pair names a column id and the text to type. "2,5" uses a comma decimal separator,
      // yet it is expected back as 2.5.
      for (String[] c : new String[][] {{"descMinColumn", "2,5"}, {"descMaxColumn", "7"}}) {
        naFx(() -> {
          grade.requestFocus();
          grade.edit(0, grade.getColumns().stream().filter(k -> c[0].equals(k.getId())).findFirst().get());
          return null;
        });
        Thread.sleep(500);
        naFx(() -> {
          // The first node with the text-field style class in the grid is taken as the editor of
          // the cell that was just opened for editing.
          javafx.scene.control.TextField campo = (javafx.scene.control.TextField) grade.lookup(".text-field");
          campo.setText(c[1]);
          if (c[0].equals("descMinColumn")) {
            // Desc min is committed by an ActionEvent, which is what Enter would fire. Desc max is
            // left by moving focus back to the grid.
            campo.fireEvent(new javafx.event.ActionEvent());
          } else {
            grade.requestFocus();
          }
          return null;
        });
        Thread.sleep(500);
      }
      Map<String, Object> tabela = linhas("select desconto_min, desconto_max from fat_listapre_tabela where fat_listapre_id = 1 and tabela_id = 1").get(0);
      // stripTrailingZeros drops the stored scale, so 2.50 and 7.00 become "2.5" and "7".
      assertEquals("2.5 7", ((BigDecimal) tabela.get("desconto_min")).stripTrailingZeros().toPlainString() + " "
          + ((BigDecimal) tabela.get("desconto_max")).stripTrailingZeros().toPlainString());
    } finally {
      sql.update("update fat_listapre_tabela set desconto_min = null, desconto_max = null where fat_listapre_id = 1 and tabela_id = 1");
    }
  }
}
