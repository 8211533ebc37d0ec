package com.zalralia.fx.cadastros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.cad.cadastro.controller.CadContatoController;
import com.zalralia.fx.contab.controller.ContabContaController;
import com.zalralia.fx.fat.cadastro.controller.CadastroListController;
import com.zalralia.fx.fat.parametros.controller.ParametrosController;
import com.zalralia.fx.fat.veiculo.controller.VeiculoListController;
import com.zalralia.fx.financ.agencia.controller.FinancAgenciaController;
import com.zalralia.fx.financ.banco.controller.FinancBancoController;
import com.zalralia.fx.financ.cc.controller.FinancCcController;
import com.zalralia.fx.marketplace.parameters.controller.MarkParameterController;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The registers of banks, branches, bank accounts, contacts, the chart of accounts and the marketplace
 * parameters, opened as their menu items open them: the FXML buttons reach the handlers, the typed values
 * reach the saved rows, and an empty required field shows the screen's message.
 */
class CadastrosFxTest {

  private static AnnotationConfigApplicationContext context;
  private static Connection cx;

  @BeforeAll
  static void inicia() throws Exception {
    SessaoDeTeste.abre();
    context = new AnnotationConfigApplicationContext(AppConfig.class);
    StartMainWindow.SPRING_CONTEXT = context;
    MainWindow.USUARIO = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
    MainWindow.PARAMETERS = context.getBean(FatParameterRepository.class).findAll().get(0);
    cx = KawSession.getDatabase().getJdbcConnection();
    try (Statement st = cx.createStatement()) {
      st.execute("INSERT INTO padrao.fat_marca (id, codigo, descricao) VALUES (9901, 9901, 'TESTE MARCA');"
          + "INSERT INTO cad_cadastro_grupo (id, descricao) VALUES (9901, 'TESTE GRUPO')");
    }
    try {
      Platform.startup(() -> { });
    } catch (IllegalStateException jaIniciado) {
      // the toolkit was started by another test
    }
  }

  @AfterAll
  static void encerra() throws Exception {
    try (Statement st = cx.createStatement()) {
      st.execute("DELETE FROM financ_cc WHERE descricao LIKE 'TESTE CC%';"
          + "DELETE FROM padrao.financ_agencia WHERE nome LIKE 'TESTE AG%';"
          + "DELETE FROM padrao.financ_banco WHERE descricao LIKE 'TESTE BANCO%';"
          + "DELETE FROM cad_contato WHERE nome LIKE 'TESTE CONTATO%';"
          + "DELETE FROM mark_parameter; UPDATE fat_parameters SET gr_cli_ativo = NULL; DELETE FROM contab_conta;"
          + "DELETE FROM cad_veiculo WHERE fat_marca_id = 9901; DELETE FROM padrao.fat_marca WHERE id = 9901;"
          + "DELETE FROM cad_cadastro WHERE cad_cadastro_grupo_id = 9901; DELETE FROM cad_cadastro_grupo WHERE id = 9901");
    }
    context.close();
  }

  static <T> T naFx(Callable<T> c) throws Exception {
    FutureTask<T> t = new FutureTask<>(c);
    Platform.runLater(t);
    return t.get(60, TimeUnit.SECONDS);
  }

  /** Opens the screen as its menu item does, and waits until it is shown. */
  static void abre(AbstractController tela, String titulo) throws Exception {
    MainWindow.loadFX(tela, titulo);
    for (int i = 0; i < 200 && !naFx(() -> tela.getAnchorPane() != null && tela.getAnchorPane().getScene() != null
        && tela.getAnchorPane().getScene().getWindow().isShowing()); i++) {
      Thread.sleep(100);
    }
  }

  static Node no(AbstractController tela, String id) throws Exception {
    return naFx(() -> tela.getAnchorPane().lookup("#" + id));
  }

  static void digita(AbstractController tela, String id, String valor) throws Exception {
    TextInputControl campo = (TextInputControl) no(tela, id);
    naFx(() -> {
      campo.setText(valor);
      campo.fireEvent(new ActionEvent());
      return null;
    });
  }

  /** Presses the button and answers the dialogs it opens with the given button ("" = the first); returns their texts. */
  static List<String> clica(AbstractController tela, String id, String resposta) throws Exception {
    ButtonBase botao = (ButtonBase) no(tela, id);
    List<String> textos = new ArrayList<>();
    if (naFx(botao::isDisabled)) {
      textos.add(id + " desabilitado");
    }
    Platform.runLater(botao::fire);
    for (int i = 0; i < 20; i++) {
      Thread.sleep(200);
      textos.addAll(naFx(() -> {
        List<String> lidos = new ArrayList<>();
        for (Window w : new ArrayList<>(Window.getWindows())) {
          if (w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane) {
            DialogPane dp = (DialogPane) w.getScene().getRoot();
            lidos.add(dp.getHeaderText() + " " + dp.getContentText());
            for (ButtonType b : dp.getButtonTypes()) {
              if (resposta.isEmpty() || b.getText().equals(resposta)) {
                ((Button) dp.lookupButton(b)).fire();
                break;
              }
            }
          }
        }
        return lidos;
      }));
    }
    return textos;
  }

  static void contem(String esperado, List<String> mensagens) {
    assertTrue(mensagens.toString().contains(esperado), mensagens.toString());
  }

  static String um(String sql) throws Exception {
    return SessaoDeTeste.um(cx, sql);
  }

  @Test
  void bancosEAgenciasGravamOQueFoiDigitado() throws Exception {
    FinancBancoController bancos = context.getBean(FinancBancoController.class);
    abre(bancos, "Cadastro - Banco");
    for (String n : new String[] {"1", "2"}) {
      clica(bancos, "btnInserir", "");
      digita(bancos, "descricao", "TESTE BANCO " + n);
      digita(bancos, "digitoVerificador", n);
      contem("SALVO COM SUCESSO", clica(bancos, "btnSave", ""));
    }
    assertEquals("TESTE BANCO 1|1,TESTE BANCO 2|2", um("SELECT string_agg(descricao || '|' || digito_verificador, ',' ORDER BY id)"
        + " FROM padrao.financ_banco WHERE descricao LIKE 'TESTE BANCO%'"));

    FinancAgenciaController agencias = context.getBean(FinancAgenciaController.class);
    abre(agencias, "Cadastro - Agência");
    clica(agencias, "btnInserir", "");
    digita(agencias, "codigo", "9123");
    digita(agencias, "nome", "TESTE AG CENTRO");
    digita(agencias, "dv", "4");
    digita(agencias, "banco", "237");
    clica(agencias, "btnSave", "");
    assertEquals("9123|TESTE AG CENTRO|4|237", um("SELECT codigo || '|' || nome || '|' || dv || '|' || financ_banco_id"
        + " FROM padrao.financ_agencia WHERE nome = 'TESTE AG CENTRO'"));

    FinancCcController contas = context.getBean(FinancCcController.class);
    abre(contas, "Cadastro - Conta Corrente");
    clica(contas, "btnInserir", "");
    digita(contas, "codigo", "901");
    digita(contas, "descricao", "TESTE CC MOVIMENTO");
    digita(contas, "numeroconta", "55501");
    digita(contas, "banco", "237");
    digita(contas, "agencia", "9123");
    digita(contas, "filial", "1");
    naFx(() -> {
      ((ComboBox<?>) contas.getAnchorPane().lookup("#tipoCc")).getSelectionModel().select(0);
      return null;
    });
    clica(contas, "btnSave", "");
    assertEquals("901|55501|237|1|CONTA_CORRENTE|9123", um("SELECT c.codigo || '|' || numeroconta || '|' || c.banco_id || '|' || c.cad_filial_id"
        + " || '|' || tipo_conta_corrente || '|' || a.codigo FROM financ_cc c JOIN padrao.financ_agencia a ON a.id = c.financ_agencia_id"
        + " WHERE descricao = 'TESTE CC MOVIMENTO'"));
  }

  @Test
  void contatosGravamEPedemONome() throws Exception {
    CadContatoController contatos = context.getBean(CadContatoController.class);
    abre(contatos, "Cadastro de contatos");
    clica(contatos, "btnInsert", "");
    digita(contatos, "nome", "TESTE CONTATO UM");
    digita(contatos, "telefone1", "1133334444");
    digita(contatos, "cpfCnpj", "12345678909");
    digita(contatos, "email", "um@teste.example");
    digita(contatos, "outrosDados", "cliente antigo");
    contem("SALVO COM SUCESSO", clica(contatos, "btnSave", ""));
    assertEquals("1133334444|12345678909|um@teste.example|cliente antigo", um("SELECT telefone1 || '|' || cpf_cnpj || '|'"
        + " || email || '|' || outros_dados FROM cad_contato WHERE nome = 'TESTE CONTATO UM'"));
    // the edit tab registers the checks: a contact without a name is not saved
    clica(contatos, "btnInsert", "");
    digita(contatos, "telefone1", "1100000000");
    contem("Nome é requerido", clica(contatos, "btnSave", ""));
    assertEquals("1", um("SELECT count(*) FROM cad_contato WHERE telefone1 IN ('1133334444', '1100000000')"));
  }

  @Test
  void planoDeContasConfiguracaoEMarkParam() throws Exception {
    ContabContaController plano = context.getBean(ContabContaController.class);
    abre(plano, "Plano de Contas");
    clica(plano, "btnInserir", "");
    assertEquals("1.1.1.01|" + " ".repeat(9) + "CAIXA GERAL|false|ATIVO", um("SELECT c.classificacao || '|' || c.descricao_indentado || '|' || c.parent"
        + " || '|' || r.descricao FROM contab_conta c JOIN contab_conta r ON r.id = c.root_id WHERE c.descricao = 'CAIXA GERAL'"));

    // the accounts of the accounting settings are kept by their classification
    ParametrosController parametros = context.getBean(ParametrosController.class);
    abre(parametros, "Configuração Contabilidade");
    digita(parametros, "grCliAtivo", um("SELECT id FROM contab_conta WHERE classificacao = '1.1.2.01'"));
    clica(parametros, "btnSave", "");
    assertEquals("1.1.2.01", um("SELECT gr_cli_ativo FROM fat_parameters WHERE fatfilialpadrao = 1"));

    MarkParameterController mark = context.getBean(MarkParameterController.class);
    abre(mark, "Mark Param");
    clica(mark, "btnInsert", "Yes");
    assertEquals("SKYHUB", um("SELECT market_place FROM mark_parameter"));
    assertEquals("SkyHub", naFx(() -> mark.getMarketPlaceColumn().getCellData(0)));
  }

  /** Waits until the edit screen that the list's Inserir opened is shown. */
  static void aguarda(AbstractController edicao) throws Exception {
    for (int i = 0; i < 200 && !naFx(() -> edicao.getAnchorPane() != null && edicao.getAnchorPane().getScene() != null
        && edicao.getAnchorPane().getScene().getWindow().isShowing()); i++) {
      Thread.sleep(100);
    }
    Thread.sleep(1000);
  }

  @Test
  void veiculosEClientesGravamPelaTelaDeEdicao() throws Exception {
    VeiculoListController veiculos = context.getBean(VeiculoListController.class);
    abre(veiculos, "Cadastro de Veículos");
    clica(veiculos, "btnInserir", "");
    AbstractController veiculo = veiculos.getVeiculoEditController();
    aguarda(veiculo);
    digita(veiculo, "marca", "9901");
    digita(veiculo, "cidade", "3550308");
    digita(veiculo, "proprietario", "1");
    digita(veiculo, "motorista", "1");
    digita(veiculo, "placa1", "ABC1D23");
    digita(veiculo, "descricao", "CAMINHAO BAU");
    digita(veiculo, "chassi", "9BWZZZ377VT004251");
    contem("SALVO COM SUCESSO", clica(veiculo, "btnSave", ""));
    assertEquals("CAMINHAO BAU|ABC1D23|9BWZZZ377VT004251|3550308|1", um("SELECT descricao_veiculo || '|' || placa1 || '|' || chassi"
        + " || '|' || cad_mun_id || '|' || cad_cadastro_id_proprietario FROM cad_veiculo WHERE fat_marca_id = 9901"));

    CadastroListController cadastros = context.getBean(CadastroListController.class);
    naFx(() -> {
      Stage lista = new Stage();
      lista.setScene(MainWindow.loadFXScene(cadastros, true));
      lista.show();
      return lista;
    });
    clica(cadastros, "btnInserir", "");
    AbstractController cadastro = cadastros.getCadastroEditController();
    aguarda(cadastro);
    digita(cadastro, "grupo", "9901");
    digita(cadastro, "nomeFantasia", "LOJA TESTE");
    digita(cadastro, "endereco", "RUA DAS FLORES");
    digita(cadastro, "nr", "123");
    digita(cadastro, "bairro", "CENTRO");
    digita(cadastro, "cep", "01001000");
    digita(cadastro, "cidade", "3550308");
    digita(cadastro, "cpf", "52998224725");
    contem("Raz", clica(cadastro, "btnSave", ""));
    digita(cadastro, "razaoSocial", "TESTE COMERCIO LTDA");
    contem("SALVO COM SUCESSO", clica(cadastro, "btnSave", ""));
    assertEquals("TESTE COMERCIO LTDA|LOJA TESTE|RUA DAS FLORES|123|CENTRO|01001-000|3550308|529.982.247-25",
        um("SELECT razaosocial || '|' || nomefantasia || '|' || endereco || '|' || numero || '|' || bairro || '|' || cep"
        + " || '|' || cad_mun_id || '|' || cpf FROM cad_cadastro WHERE cad_cadastro_grupo_id = 9901"));
  }
}
