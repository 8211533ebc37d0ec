package com.zalralia.fx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Properties;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Utilitários › Configuração do Sistema (the settings file) and Valores Padrão das Telas (the
 * defaults file): two keys typed after Insert are written to the file and listed again.
 */
class PropertiesEditorControllerTest extends TelaFx {

  /** Selects the first row, as a user looking at the list does, then inserts and saves two keys. */
  static void insereDuasChaves(TableView<?> tabela, TextField chave, TextField valor,
      Button salvar, Button inserir) throws Exception {
    naFx(() -> { tabela.getSelectionModel().select(0); return null; });
    for (String k : new String[] {"teste.um", "teste.dois"}) {
      clica(inserir);
      digita(chave, k);
      digita(valor, "valor " + k);
      clica(salvar);
      mensagem("SALVO COM SUCESSO");
    }
  }

  static Properties le(String arquivo) throws Exception {
    return PropertiesLoaderUtils.loadProperties(new FileSystemResource(new File(System.getProperty("user.home"), arquivo)));
  }

  @Test
  void configuracoesGravadasNoArquivo() throws Exception {
    PropertiesEditorController tela = context.getBean(PropertiesEditorController.class);
    abre(tela, "Configurações");
    insereDuasChaves(tela.getTable(), tela.getCodigo(), tela.getValor(), tela.getBtnSave(), tela.getBtnInsert());
    Properties gravadas = le(".ZalraLia.properties");
    assertEquals("valor teste.um", gravadas.getProperty("teste.um"));
    assertEquals("valor teste.dois", gravadas.getProperty("teste.dois"));
    // the connection settings stay as they were
    assertEquals("localhost", gravadas.getProperty("Caminho"));
  }

  @Test
  void valoresPadraoGravadosNoArquivo() throws Exception {
    Properties antes = AbstractController.loadDefaults();
    antes.setProperty("Login.usuario", "zalralia");
    AbstractController.saveDefaults(antes);
    PropertiesDefaultsEditorController tela = context.getBean(PropertiesDefaultsEditorController.class);
    abre(tela, "Configurações DEFAULTS");
    insereDuasChaves(tela.getTable(), tela.getCodigo(), tela.getValor(), tela.getBtnSave(), tela.getBtnInsert());
    Properties gravadas = le(".JKawDefaulValue.properties");
    assertEquals("valor teste.dois", gravadas.getProperty("teste.dois"));
    assertEquals("valor teste.um", gravadas.getProperty("teste.um"));
    naFx(() -> { tela.actionRefreshList(); return null; });
    assertTrue(naFx(() -> tela.getTable().getItems().stream().anyMatch(p -> "teste.dois".equals(p.getKey()))));
  }

  /** The screen's first text field, the search field inside the search bar, takes the focus. */
  @Test
  void primeiroCampoEditavelRecebeOFoco() throws Exception {
    PropertiesEditorController tela = context.getBean(PropertiesEditorController.class);
    Parent raiz = abre(tela, "Configurações");
    assertTrue(naFx(() -> {
      tela.selectFirstEditableNode(raiz.getChildrenUnmodifiable());
      return raiz.getScene().getFocusOwner() == tela.getTextFieldPesquisa();
    }));
  }
}
