package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadCadastroGrupo;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupCidade;
import com.zalralia.fx.fat.cadastro.controller.lookup.LookupGrupo;
import com.zalralia.fx.fat.lookup.controller.CadGrupoLookupController;
import com.zalralia.fx.fat.lookup.controller.CidadeLookupController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.service.CadCadastroAnexoCommandService;
import com.zalralia.service.CadCadastroAnexoQueryService;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.CadCadastroContatoCommandService;
import com.zalralia.service.CadCadastroContatoQueryService;
import com.zalralia.service.CadCadastroEnderecoQueryService;
import com.zalralia.service.CadCadastroGrupoQueryService;
import com.zalralia.service.CadCadastroOcorrenciaCommandService;
import com.zalralia.service.CadCadastroOcorrenciaQueryService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadCadastroVendedorCommandService;
import com.zalralia.service.CadCadastroVendedorQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatListaPrecoTabelaQueryService;
import com.zalralia.service.FinancAnaliseCreditoService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;

import javax.inject.Inject;
import jfxtras.scene.control.LocalDateTextField;
import org.controlsfx.control.CheckComboBox;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this controller only when it is first requested, not at context startup, so field
 * injection runs when the screen is first needed. As a singleton component, the same instance and
 * all its state are reused on every later request.
 */
@Component
@Lazy
public class CadastroEditController extends AbstractController {

  /**
   * Package-private, so classes in this package can read or write it directly as well as through
   * setFisica. It defaults to false.
   */
  boolean isFisica;
  /**
   * Used until setPageSize replaces it.
   */
  private int pageSize = 17;
  /**
   * Stays null until set. Because the instance is a reused singleton, a value set on one use
   * remains on later uses until replaced.
   */
  private CadMun cidadeSelected = null;
  /**
   * Same lifetime as cidadeSelected: null until set, and kept across uses of the singleton.
   */
  private CadCadastroGrupo grupoSelected = null;
  private LookupCidade lookupCidade;
  private LookupGrupo lookupGrupo;
  /**
   * The qualifier picks one named bean among several of the same type. If that bean is renamed and
   * this string is not, injection fails when this controller is created.
   */
  @Inject
  @Qualifier("cidadeLookupControllerCadCadastro")
  private CidadeLookupController cidadeLookupController;
  @Inject
  @Qualifier("cadGrupoLookupController")
  private CadGrupoLookupController cadGrupoLookupController;
  @Inject
  @Qualifier("consultaCNPJLookupControllerCadCadastro")
  private ConsultaCNPJLookupController consultaCNPJLookupController;
  @Lazy
  @Inject
  CadCadastroQueryService cadCadastroQueryService;
  @Lazy
  @Inject
  CadCadastroCommandService cadCadastroCommandService;
  @Lazy
  @Inject
  CadMunQueryService cadMunQueryService;
  @Lazy
  @Inject
  CadCadastroGrupoQueryService cadCadastroGrupoQueryService;
  @Lazy
  @Inject
  CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService;
  @Lazy
  @Inject
  CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService;
  @Lazy
  @Inject
  CadCadastroContatoQueryService cadCadastroContatoQueryService;
  @Lazy
  @Inject
  CadCadastroContatoCommandService cadCadastroContatoCommandService;
  @Lazy
  @Inject
  CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService;
  @Lazy
  @Inject
  FatDoctoCQueryService fatDoctoCQueryService;
  @Inject
  @Lazy
  CadCadastroVendedorQueryService cadCadastroVendedorQueryService;
  @Lazy
  @Inject
  CadCadastroVendedorCommandService cadCadastroVendedorCommandService;
  @Lazy
  @Inject
  CadCadastroAnexoQueryService cadCadastroAnexoQueryService;
  @Lazy
  @Inject
  CadCadastroAnexoCommandService cadCadastroAnexoCommandService;
  @Inject
  CadastroEnderecoEditController cadastroEnderecoEditController;
  @Lazy
  @Inject
  FinancAnaliseCreditoService financAnaliseCreditoService;
  @Lazy
  @Inject
  FatListaPrecoQueryService fatListaPrecoQueryService;
  @Lazy
  @Inject
  FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService;
  @Lazy
  @Inject
  FatCondPgQueryService fatCondPgQueryService;
  @Lazy
  @Inject
  private CadFilialQueryService cadFilialQueryService;
  @Lazy
  @Inject
  private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;
  /**
   * The FXML loader fills this in by matching fx:id when the view loads. The setter below only
   * swaps the reference; it neither adds the new node to the scene nor removes the old one.
   */
  @FXML
  private CheckBox cliente;
  @FXML
  private CheckBox fornecedor;
  @FXML
  private CheckBox vendedor;
  @FXML
  private CheckBox produtor;
  @FXML
  private CheckBox funcionario;
  @FXML
  private CheckBox trabalhador;
  @FXML
  private CheckBox transportador;
  @FXML
  private CheckBox motorista;
  @FXML
  private CheckBox sindicato;
  /**
   * Filled in by the FXML loader by fx:id. The first type argument is the row class this column
   * reads from, so it must match the items of the table that holds it.
   */
  @FXML
  private TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn;
  @FXML
  private TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn;
  @FXML
  private TableColumn<CadCadastroAnexo, Integer> anexoIdColumn;
  @FXML
  private TableColumn<CadCadastro, Integer> anexoIndexColumn;
  @FXML
  private TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn;
  @FXML
  private TableColumn<CadCadastroAnexo, String> anexoObsColumn;
  @FXML
  private TextField bairro;
  @FXML
  private Button btnDeleteEnderecoCob;
  @FXML
  private Button btnInsertEnderecoCob;
  @FXML
  private Button btnEditEnderecoCob;
  @FXML
  private Button btnDeleteAnexo;
  @FXML
  private Button btnDeleteOcorrencia;
  @FXML
  private Button btnDeleteContato;
  @FXML
  private Button btnDeleteVendedor;
  @FXML
  private Button btnEditLcto;
  @FXML
  private Button btnConsultaCadastro;
  @FXML
  private Button btnConsultaCep;
  @FXML
  private Button btnFechar;
  @FXML
  private Button btnInsertAnexo;

  public void setFisica(boolean fisica) {
    isFisica = fisica;
  }

  /**
   * This overrides the inherited setter without calling super, so whatever the parent setter does
   * is not run. The value is stored as given, with no range check, so zero or negative sizes pass
   * through.
   */
  @Override
  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setCidadeSelected(CadMun cidadeSelected) {
    this.cidadeSelected = cidadeSelected;
  }

  public void setGrupoSelected(CadCadastroGrupo grupoSelected) {
    this.grupoSelected = grupoSelected;
  }

  public void setLookupCidade(LookupCidade lookupCidade) {
    this.lookupCidade = lookupCidade;
  }

  public void setLookupGrupo(LookupGrupo lookupGrupo) {
    this.lookupGrupo = lookupGrupo;
  }

  /**
   * This replaces the qualified bean chosen at injection with whatever instance is passed, and
   * there is no null check. After a null is set, any later call through this field throws
   * NullPointerException.
   */
  public void setCidadeLookupController(CidadeLookupController cidadeLookupController) {
    this.cidadeLookupController = cidadeLookupController;
  }

  public void setCadGrupoLookupController(CadGrupoLookupController cadGrupoLookupController) {
    this.cadGrupoLookupController = cadGrupoLookupController;
  }

  public void setConsultaCNPJLookupController(ConsultaCNPJLookupController consultaCNPJLookupController) {
    this.consultaCNPJLookupController = consultaCNPJLookupController;
  }

  /**
   * Service setters like this one overwrite the lazy proxy Spring injected, so later calls go
   * straight to the given instance. There is no null check.
   */
  public void setCadCadastroQueryService(CadCadastroQueryService cadCadastroQueryService) {
    this.cadCadastroQueryService = cadCadastroQueryService;
  }

  public void setCadCadastroCommandService(CadCadastroCommandService cadCadastroCommandService) {
    this.cadCadastroCommandService = cadCadastroCommandService;
  }

  public void setCadMunQueryService(CadMunQueryService cadMunQueryService) {
    this.cadMunQueryService = cadMunQueryService;
  }

  public void setCadCadastroGrupoQueryService(CadCadastroGrupoQueryService cadCadastroGrupoQueryService) {
    this.cadCadastroGrupoQueryService = cadCadastroGrupoQueryService;
  }

  public void setCadCadastroEnderecoQueryService(
      CadCadastroEnderecoQueryService cadCadastroEnderecoQueryService) {
    this.cadCadastroEnderecoQueryService = cadCadastroEnderecoQueryService;
  }

  public void setCadCadastroOcorrenciaQueryService(
      CadCadastroOcorrenciaQueryService cadCadastroOcorrenciaQueryService) {
    this.cadCadastroOcorrenciaQueryService = cadCadastroOcorrenciaQueryService;
  }

  public void setCadCadastroContatoQueryService(
      CadCadastroContatoQueryService cadCadastroContatoQueryService) {
    this.cadCadastroContatoQueryService = cadCadastroContatoQueryService;
  }

  public void setCadCadastroContatoCommandService(
      CadCadastroContatoCommandService cadCadastroContatoCommandService) {
    this.cadCadastroContatoCommandService = cadCadastroContatoCommandService;
  }

  public void setCadCadastroOcorrenciaCommandService(
      CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService) {
    this.cadCadastroOcorrenciaCommandService = cadCadastroOcorrenciaCommandService;
  }

  public void setFatDoctoCQueryService(FatDoctoCQueryService fatDoctoCQueryService) {
    this.fatDoctoCQueryService = fatDoctoCQueryService;
  }

  public void setCadCadastroVendedorQueryService(
      CadCadastroVendedorQueryService cadCadastroVendedorQueryService) {
    this.cadCadastroVendedorQueryService = cadCadastroVendedorQueryService;
  }

  public void setCadCadastroVendedorCommandService(
      CadCadastroVendedorCommandService cadCadastroVendedorCommandService) {
    this.cadCadastroVendedorCommandService = cadCadastroVendedorCommandService;
  }

  public void setCadCadastroAnexoQueryService(
      CadCadastroAnexoQueryService cadCadastroAnexoQueryService) {
    this.cadCadastroAnexoQueryService = cadCadastroAnexoQueryService;
  }

  public void setCadCadastroAnexoCommandService(
      CadCadastroAnexoCommandService cadCadastroAnexoCommandService) {
    this.cadCadastroAnexoCommandService = cadCadastroAnexoCommandService;
  }

  public void setCadastroEnderecoEditController(
      CadastroEnderecoEditController cadastroEnderecoEditController) {
    this.cadastroEnderecoEditController = cadastroEnderecoEditController;
  }

  public void setFinancAnaliseCreditoService(
      FinancAnaliseCreditoService financAnaliseCreditoService) {
    this.financAnaliseCreditoService = financAnaliseCreditoService;
  }

  public void setFatListaPrecoQueryService(FatListaPrecoQueryService fatListaPrecoQueryService) {
    this.fatListaPrecoQueryService = fatListaPrecoQueryService;
  }

  public void setFatListaPrecoTabelaQueryService(
      FatListaPrecoTabelaQueryService fatListaPrecoTabelaQueryService) {
    this.fatListaPrecoTabelaQueryService = fatListaPrecoTabelaQueryService;
  }

  public void setFatCondPgQueryService(FatCondPgQueryService fatCondPgQueryService) {
    this.fatCondPgQueryService = fatCondPgQueryService;
  }

  public void setCadFilialQueryService(CadFilialQueryService cadFilialQueryService) {
    this.cadFilialQueryService = cadFilialQueryService;
  }

  public void setFinancTipoCobrancaQueryService(
      FinancTipoCobrancaQueryService financTipoCobrancaQueryService) {
    this.financTipoCobrancaQueryService = financTipoCobrancaQueryService;
  }

  /**
   * Only the field changes. Listeners or bindings already attached to the previous check box stay
   * on that node and are not moved to the new one.
   */
  public void setCliente(CheckBox cliente) {
    this.cliente = cliente;
  }

  public void setFornecedor(CheckBox fornecedor) {
    this.fornecedor = fornecedor;
  }

  public void setVendedor(CheckBox vendedor) {
    this.vendedor = vendedor;
  }

  public void setProdutor(CheckBox produtor) {
    this.produtor = produtor;
  }

  public void setFuncionario(CheckBox funcionario) {
    this.funcionario = funcionario;
  }

  public void setTrabalhador(CheckBox trabalhador) {
    this.trabalhador = trabalhador;
  }

  public void setTransportador(CheckBox transportador) {
    this.transportador = transportador;
  }

  public void setMotorista(CheckBox motorista) {
    this.motorista = motorista;
  }

  public void setSindicato(CheckBox sindicato) {
    this.sindicato = sindicato;
  }

  /**
   * Replacing a column here does not copy over a cell value factory set on the old one, and it
   * does not put the new column into any table.
   */
  public void setEnderecoCobIndexColumn(
      TableColumn<CadCadastroEndereco, Integer> enderecoCobIndexColumn) {
    this.enderecoCobIndexColumn = enderecoCobIndexColumn;
  }

  public void setEnderecoCobBairroColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobBairroColumn) {
    this.enderecoCobBairroColumn = enderecoCobBairroColumn;
  }

  public void setEnderecoCobCepColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobCepColumn) {
    this.enderecoCobCepColumn = enderecoCobCepColumn;
  }

  public void setEnderecoCobCidadeColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobCidadeColumn) {
    this.enderecoCobCidadeColumn = enderecoCobCidadeColumn;
  }

  public void setEnderecoCobComplementoColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobComplementoColumn) {
    this.enderecoCobComplementoColumn = enderecoCobComplementoColumn;
  }

  public void setEnderecoCobEnderecoColumn(
      TableColumn<CadCadastroEndereco, String> enderecoCobEnderecoColumn) {
    this.enderecoCobEnderecoColumn = enderecoCobEnderecoColumn;
  }

  public void setAnexoIdColumn(TableColumn<CadCadastroAnexo, Integer> anexoIdColumn) {
    this.anexoIdColumn = anexoIdColumn;
  }

  public void setAnexoIndexColumn(TableColumn<CadCadastro, Integer> anexoIndexColumn) {
    this.anexoIndexColumn = anexoIndexColumn;
  }

  public void setAnexoNomeArquivoColumn(
      TableColumn<CadCadastroAnexo, String> anexoNomeArquivoColumn) {
    this.anexoNomeArquivoColumn = anexoNomeArquivoColumn;
  }

  public void setAnexoObsColumn(TableColumn<CadCadastroAnexo, String> anexoObsColumn) {
    this.anexoObsColumn = anexoObsColumn;
  }

  public void setBairro(TextField bairro) {
    this.bairro = bairro;
  }

  public void setBtnDeleteEnderecoCob(Button btnDeleteEnderecoCob) {
    this.btnDeleteEnderecoCob = btnDeleteEnderecoCob;
  }

  public void setBtnInsertEnderecoCob(Button btnInsertEnderecoCob) {
    this.btnInsertEnderecoCob = btnInsertEnderecoCob;
  }

  public void setBtnEditEnderecoCob(Button btnEditEnderecoCob) {
    this.btnEditEnderecoCob = btnEditEnderecoCob;
  }

  public void setBtnDeleteAnexo(Button btnDeleteAnexo) {
    this.btnDeleteAnexo = btnDeleteAnexo;
  }

  public void setBtnDeleteOcorrencia(Button btnDeleteOcorrencia) {
    this.btnDeleteOcorrencia = btnDeleteOcorrencia;
  }

  public void setBtnDeleteContato(Button btnDeleteContato) {
    this.btnDeleteContato = btnDeleteContato;
  }

  public void setBtnDeleteVendedor(Button btnDeleteVendedor) {
    this.btnDeleteVendedor = btnDeleteVendedor;
  }

  public void setBtnEditLcto(Button btnEditLcto) {
    this.btnEditLcto = btnEditLcto;
  }

  public void setBtnConsultaCadastro(Button btnConsultaCadastro) {
    this.btnConsultaCadastro = btnConsultaCadastro;
  }

  public void setBtnConsultaCep(Button btnConsultaCep) {
    this.btnConsultaCep = btnConsultaCep;
  }

  public void setBtnFechar(Button btnFechar) {
    this.btnFechar = btnFechar;
  }

  public void setBtnInsertAnexo(Button btnInsertAnexo) {
    this.btnInsertAnexo = btnInsertAnexo;
  }

  public void setBtnInsertOcorrencia(Button btnInsertOcorrencia) {
    this.btnInsertOcorrencia = btnInsertOcorrencia;
  }

  public void setBtnInsertContato(Button btnInsertContato) {
    this.btnInsertContato = btnInsertContato;
  }

  public void setBtnInsertVendedor(Button btnInsertVendedor) {
    this.btnInsertVendedor = btnInsertVendedor;
  }

  public void setBtnAbrirAnexo(Button btnAbrirAnexo) {
    this.btnAbrirAnexo = btnAbrirAnexo;
  }

  /**
   * This overrides the inherited setter without calling super. Only the reference is assigned, and
   * any other work the parent setter does is skipped.
   */
  @Override
  public void setBtnSave(Button btnSave) {
    this.btnSave = btnSave;
  }

  public void setCadPro(TextField cadPro) {
    this.cadPro = cadPro;
  }

  public void setCelular(TextField celular) {
    this.celular = celular;
  }

  public void setCep(TextField cep) {
    this.cep = cep;
  }

  public void setCidade(TextField cidade) {
    this.cidade = cidade;
  }

  public void setGrupo(TextField grupo) {
    this.grupo = grupo;
  }

  /**
   * Replaces the whole control. Checked items on the previous control are not copied across.
   */
  public void setClassificacao(CheckComboBox<String> classificacao) {
    this.classificacao = classificacao;
  }

  public void setCnpj(TextField cnpj) {
    this.cnpj = cnpj;
  }

  public void setCpf(TextField cpf) {
    this.cpf = cpf;
  }

  public void setRg(TextField rg) {
    this.rg = rg;
  }

  public void setCnh(TextField cnh) {
    this.cnh = cnh;
  }

  public void setCodigo(TextField codigo) {
    this.codigo = codigo;
  }

  public void setId(TextField id) {
    this.id = id;
  }

  public void setComplemento(TextField complemento) {
    this.complemento = complemento;
  }

  public void setLblDataFundacao(Label lblDataFundacao) {
    this.lblDataFundacao = lblDataFundacao;
  }

  /**
   * Swaps only the field reference. A date already typed into the previous control is not carried
   * over to the new one.
   */
  public void setDataNasc(LocalDateTextField dataNasc) {
    this.dataNasc = dataNasc;
  }

  public void setDataCadastro(LocalDateTextField dataCadastro) {
    this.dataCadastro = dataCadastro;
  }

  public void setDataFinalMovto(LocalDateTextField dataFinalMovto) {
    this.dataFinalMovto = dataFinalMovto;
  }

  public void setDataInicialMovto(LocalDateTextField dataInicialMovto) {
    this.dataInicialMovto = dataInicialMovto;
  }

  public void setDesativado(CheckBox desativado) {
    this.desativado = desativado;
  }

  public void setCalculoIcmsSobreIpi(CheckBox calculoIcmsSobreIpi) {
    this.calculoIcmsSobreIpi = calculoIcmsSobreIpi;
  }

  public void setChkAnaliseCredito(CheckBox chkAnaliseCredito) {
    this.chkAnaliseCredito = chkAnaliseCredito;
  }

  public void setEmail(TextField email) {
    this.email = email;
  }

  public void setEndereco(TextField endereco) {
    this.endereco = endereco;
  }

  public void setFax(TextField fax) {
    this.fax = fax;
  }

  public void setInscEstadual(TextField inscEstadual) {
    this.inscEstadual = inscEstadual;
  }

  public void setLblDataMaiorCompra(Label lblDataMaiorCompra) {
    this.lblDataMaiorCompra = lblDataMaiorCompra;
  }

  public void setLblDataAbertura(Label lblDataAbertura) {
    this.lblDataAbertura = lblDataAbertura;
  }

  public void setLblDebitos(Label lblDebitos) {
    this.lblDebitos = lblDebitos;
  }

}
