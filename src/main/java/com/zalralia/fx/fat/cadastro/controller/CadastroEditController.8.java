package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.fx.AbstractController;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this bean the first time it is requested or injected, not while the application
 * context starts. No controller instance exists until some code asks for one. With no scope
 * annotation the bean keeps Spring's default singleton scope.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {
  /**
   * Package-private flag that stays false until set. It is the first property equals compares, and
   * equals reads it through isFisica() rather than the field, so a subclass that overrides that
   * getter changes what is compared.
   */
  boolean isFisica;

  /**
   * Value equality over every property exposed by a getter, including injected services, UI
   * controls and lookup controllers. It does not call super.equals, so superclass state counts
   * only where a getter for it appears below. The first mismatch returns false, and the remaining
   * getters are not called on either object. Two instances are equal only when every pair matches.
   * The listed order affects only how many getters run, not the result, as long as the getters
   * have no side effects and do not throw.
   */
  @Override
  public boolean equals(final Object o) {
    // Identity shortcut that returns true before any getter runs. An instance therefore equals
    // itself even while its injected or UI properties are still null.
    if (o == this) return true;
    // A null argument fails instanceof and returns false here, so equals(null) never throws.
    // Subclass instances pass this check, and canEqual decides next whether they may compare
    // equal.
    if (!(o instanceof CadastroEditController)) return false;
    // The cast cannot fail because the instanceof check above has already passed.
    final CadastroEditController other = (CadastroEditController) o;
    // Asks the other object, not this one, whether it accepts this class. If a subclass overrides
    // canEqual to require its own type, it rejects a plain CadastroEditController from either
    // side, which keeps a.equals(b) and b.equals(a) in agreement.
    if (!other.canEqual((Object) this)) return false;
    // Compared with != because isFisica() yields a primitive boolean, so there is no null case to
    // handle.
    if (this.isFisica() != other.isFisica()) return false;
    // Compared with != and no null branch, the same form as the boolean above. This form compares
    // values only while getPageSize returns a primitive. If it returned a boxed Integer, it would
    // compare references instead.
    if (this.getPageSize() != other.getPageSize()) return false;
    // Every reference property below follows this pattern. Both getters are read into locals so
    // each side's getter runs once, and then the values are compared in a null-safe way.
    final Object this$cadCadastroSelected = this.getCadCadastroSelected();
    final Object other$cadCadastroSelected = other.getCadCadastroSelected();
    // Null on both sides counts as equal, and null on only one side counts as unequal. Otherwise
    // the result is this side's equals applied to the other side's value. A property type that
    // keeps the identity-based equals from Object therefore matches only when both controllers
    // hold the same object.
    if (this$cadCadastroSelected == null ? other$cadCadastroSelected != null : !this$cadCadastroSelected
        .equals(other$cadCadastroSelected)) return false;
    // financAnaliseCredito is compared separately from financAnaliseCreditoService and the
    // chkAnaliseCredito control further down. Each of the three must match on its own.
    final Object this$financAnaliseCredito = this.getFinancAnaliseCredito();
    final Object other$financAnaliseCredito = other.getFinancAnaliseCredito();
    if (this$financAnaliseCredito == null ? other$financAnaliseCredito != null : !this$financAnaliseCredito
        .equals(other$financAnaliseCredito)) return false;
    // cadCadastroBean and cadCadastroBeanPA are compared independently. A match in one does not
    // make up for a difference in the other.
    final Object this$cadCadastroBean = this.getCadCadastroBean();
    final Object other$cadCadastroBean = other.getCadCadastroBean();
    if (this$cadCadastroBean == null ? other$cadCadastroBean != null : !this$cadCadastroBean
        .equals(other$cadCadastroBean)) return false;
    final Object this$cadCadastroBeanPA = this.getCadCadastroBeanPA();
    final Object other$cadCadastroBeanPA = other.getCadCadastroBeanPA();
    if (this$cadCadastroBeanPA == null ? other$cadCadastroBeanPA != null : !this$cadCadastroBeanPA
        .equals(other$cadCadastroBeanPA)) return false;
    // validationSupport takes part as well. Two controllers holding different validation support
    // objects are unequal even when every form value matches.
    final Object this$validationSupport = this.getValidationSupport();
    final Object other$validationSupport = other.getValidationSupport();
    if (this$validationSupport == null ? other$validationSupport != null : !this$validationSupport
        .equals(other$validationSupport)) return false;
    // The selected city and group are compared here, ahead of their lookup controls and lookup
    // controllers. A different selection alone is enough to make two instances unequal.
    final Object this$cidadeSelected = this.getCidadeSelected();
    final Object other$cidadeSelected = other.getCidadeSelected();
    if (this$cidadeSelected == null ? other$cidadeSelected != null : !this$cidadeSelected
        .equals(other$cidadeSelected)) return false;
    final Object this$grupoSelected = this.getGrupoSelected();
    final Object other$grupoSelected = other.getGrupoSelected();
    if (this$grupoSelected == null ? other$grupoSelected != null : !this$grupoSelected
        .equals(other$grupoSelected)) return false;
    final Object this$lookupCidade = this.getLookupCidade();
    final Object other$lookupCidade = other.getLookupCidade();
    if (this$lookupCidade == null ? other$lookupCidade != null : !this$lookupCidade.equals(other$lookupCidade))
      return false;
    final Object this$lookupGrupo = this.getLookupGrupo();
    final Object other$lookupGrupo = other.getLookupGrupo();
    if (this$lookupGrupo == null ? other$lookupGrupo != null : !this$lookupGrupo.equals(other$lookupGrupo)) return false;
    // From here on the lookup controllers and then the query and command services are compared.
    // These are all injected collaborators, so equality needs the same collaborator values as well
    // as the same form state.
    final Object this$cidadeLookupController = this.getCidadeLookupController();
    final Object other$cidadeLookupController = other.getCidadeLookupController();
    if (this$cidadeLookupController == null ? other$cidadeLookupController != null : !this$cidadeLookupController
        .equals(other$cidadeLookupController)) return false;
    final Object this$cadGrupoLookupController = this.getCadGrupoLookupController();
    final Object other$cadGrupoLookupController = other.getCadGrupoLookupController();
    if (this$cadGrupoLookupController == null ? other$cadGrupoLookupController != null
        : !this$cadGrupoLookupController.equals(other$cadGrupoLookupController)) return false;
    final Object this$consultaCNPJLookupController = this.getConsultaCNPJLookupController();
    final Object other$consultaCNPJLookupController = other.getConsultaCNPJLookupController();
    if (this$consultaCNPJLookupController == null ? other$consultaCNPJLookupController != null
        : !this$consultaCNPJLookupController.equals(other$consultaCNPJLookupController)) return false;
    // Query and command services are interleaved by subject rather than grouped by kind. A new
    // service needs its own block, and where it goes in the sequence changes only how much work a
    // mismatch costs.
    final Object this$cadCadastroQueryService = this.getCadCadastroQueryService();
    final Object other$cadCadastroQueryService = other.getCadCadastroQueryService();
    if (this$cadCadastroQueryService == null ? other$cadCadastroQueryService != null
        : !this$cadCadastroQueryService.equals(other$cadCadastroQueryService)) return false;
    final Object this$cadCadastroCommandService = this.getCadCadastroCommandService();
    final Object other$cadCadastroCommandService = other.getCadCadastroCommandService();
    if (this$cadCadastroCommandService == null ? other$cadCadastroCommandService != null
        : !this$cadCadastroCommandService.equals(other$cadCadastroCommandService)) return false;
    final Object this$cadMunQueryService = this.getCadMunQueryService();
    final Object other$cadMunQueryService = other.getCadMunQueryService();
    if (this$cadMunQueryService == null ? other$cadMunQueryService != null : !this$cadMunQueryService
        .equals(other$cadMunQueryService)) return false;
    final Object this$cadCadastroGrupoQueryService = this.getCadCadastroGrupoQueryService();
    final Object other$cadCadastroGrupoQueryService = other.getCadCadastroGrupoQueryService();
    if (this$cadCadastroGrupoQueryService == null ? other$cadCadastroGrupoQueryService != null
        : !this$cadCadastroGrupoQueryService.equals(other$cadCadastroGrupoQueryService)) return false;
    final Object this$cadCadastroEnderecoQueryService = this.getCadCadastroEnderecoQueryService();
    final Object other$cadCadastroEnderecoQueryService = other.getCadCadastroEnderecoQueryService();
    if (this$cadCadastroEnderecoQueryService == null ? other$cadCadastroEnderecoQueryService != null
        : !this$cadCadastroEnderecoQueryService.equals(other$cadCadastroEnderecoQueryService)) return false;
    final Object this$cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
    final Object other$cadCadastroOcorrenciaQueryService = other.getCadCadastroOcorrenciaQueryService();
    if (this$cadCadastroOcorrenciaQueryService == null ? other$cadCadastroOcorrenciaQueryService != null
        : !this$cadCadastroOcorrenciaQueryService.equals(other$cadCadastroOcorrenciaQueryService)) return false;
    final Object this$cadCadastroContatoQueryService = this.getCadCadastroContatoQueryService();
    final Object other$cadCadastroContatoQueryService = other.getCadCadastroContatoQueryService();
    if (this$cadCadastroContatoQueryService == null ? other$cadCadastroContatoQueryService != null
        : !this$cadCadastroContatoQueryService.equals(other$cadCadastroContatoQueryService)) return false;
    final Object this$cadCadastroContatoCommandService = this.getCadCadastroContatoCommandService();
    final Object other$cadCadastroContatoCommandService = other.getCadCadastroContatoCommandService();
    if (this$cadCadastroContatoCommandService == null ? other$cadCadastroContatoCommandService != null
        : !this$cadCadastroContatoCommandService.equals(other$cadCadastroContatoCommandService)) return false;
    final Object this$cadCadastroOcorrenciaCommandService = this.getCadCadastroOcorrenciaCommandService();
    final Object other$cadCadastroOcorrenciaCommandService = other.getCadCadastroOcorrenciaCommandService();
    if (this$cadCadastroOcorrenciaCommandService == null ? other$cadCadastroOcorrenciaCommandService != null
        : !this$cadCadastroOcorrenciaCommandService.equals(other$cadCadastroOcorrenciaCommandService)) return false;
    final Object this$fatDoctoCQueryService = this.getFatDoctoCQueryService();
    final Object other$fatDoctoCQueryService = other.getFatDoctoCQueryService();
    if (this$fatDoctoCQueryService == null ? other$fatDoctoCQueryService != null
        : !this$fatDoctoCQueryService.equals(other$fatDoctoCQueryService)) return false;
    final Object this$cadCadastroVendedorQueryService = this.getCadCadastroVendedorQueryService();
    final Object other$cadCadastroVendedorQueryService = other.getCadCadastroVendedorQueryService();
    if (this$cadCadastroVendedorQueryService == null ? other$cadCadastroVendedorQueryService != null
        : !this$cadCadastroVendedorQueryService.equals(other$cadCadastroVendedorQueryService)) return false;
    final Object this$cadCadastroVendedorCommandService = this.getCadCadastroVendedorCommandService();
    final Object other$cadCadastroVendedorCommandService = other.getCadCadastroVendedorCommandService();
    if (this$cadCadastroVendedorCommandService == null ? other$cadCadastroVendedorCommandService != null
        : !this$cadCadastroVendedorCommandService.equals(other$cadCadastroVendedorCommandService)) return false;
    final Object this$cadCadastroAnexoQueryService = this.getCadCadastroAnexoQueryService();
    final Object other$cadCadastroAnexoQueryService = other.getCadCadastroAnexoQueryService();
    if (this$cadCadastroAnexoQueryService == null ? other$cadCadastroAnexoQueryService != null
        : !this$cadCadastroAnexoQueryService.equals(other$cadCadastroAnexoQueryService)) return false;
    final Object this$cadCadastroAnexoCommandService = this.getCadCadastroAnexoCommandService();
    final Object other$cadCadastroAnexoCommandService = other.getCadCadastroAnexoCommandService();
    if (this$cadCadastroAnexoCommandService == null ? other$cadCadastroAnexoCommandService != null
        : !this$cadCadastroAnexoCommandService.equals(other$cadCadastroAnexoCommandService)) return false;
    // The nested address edit controller is compared as a whole through its own equals. None of
    // its own fields are compared here directly.
    final Object this$cadastroEnderecoEditController = this.getCadastroEnderecoEditController();
    final Object other$cadastroEnderecoEditController = other.getCadastroEnderecoEditController();
    if (this$cadastroEnderecoEditController == null ? other$cadastroEnderecoEditController != null
        : !this$cadastroEnderecoEditController.equals(other$cadastroEnderecoEditController)) return false;
    final Object this$financAnaliseCreditoService = this.getFinancAnaliseCreditoService();
    final Object other$financAnaliseCreditoService = other.getFinancAnaliseCreditoService();
    if (this$financAnaliseCreditoService == null ? other$financAnaliseCreditoService != null
        : !this$financAnaliseCreditoService.equals(other$financAnaliseCreditoService)) return false;
    final Object this$fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
    final Object other$fatListaPrecoQueryService = other.getFatListaPrecoQueryService();
    if (this$fatListaPrecoQueryService == null ? other$fatListaPrecoQueryService != null
        : !this$fatListaPrecoQueryService.equals(other$fatListaPrecoQueryService)) return false;
    final Object this$fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
    final Object other$fatListaPrecoTabelaQueryService = other.getFatListaPrecoTabelaQueryService();
    if (this$fatListaPrecoTabelaQueryService == null ? other$fatListaPrecoTabelaQueryService != null
        : !this$fatListaPrecoTabelaQueryService.equals(other$fatListaPrecoTabelaQueryService)) return false;
    final Object this$fatCondPgQueryService = this.getFatCondPgQueryService();
    final Object other$fatCondPgQueryService = other.getFatCondPgQueryService();
    if (this$fatCondPgQueryService == null ? other$fatCondPgQueryService != null
        : !this$fatCondPgQueryService.equals(other$fatCondPgQueryService)) return false;
    final Object this$cadFilialQueryService = this.getCadFilialQueryService();
    final Object other$cadFilialQueryService = other.getCadFilialQueryService();
    if (this$cadFilialQueryService == null ? other$cadFilialQueryService != null
        : !this$cadFilialQueryService.equals(other$cadFilialQueryService)) return false;
    final Object this$financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
    final Object other$financTipoCobrancaQueryService = other.getFinancTipoCobrancaQueryService();
    if (this$financTipoCobrancaQueryService == null ? other$financTipoCobrancaQueryService != null
        : !this$financTipoCobrancaQueryService.equals(other$financTipoCobrancaQueryService)) return false;
    // The role properties from cliente to sindicato are compared one by one. Equality neither
    // requires nor implies any combination of roles.
    final Object this$cliente = this.getCliente();
    final Object other$cliente = other.getCliente();
    if (this$cliente == null ? other$cliente != null : !this$cliente.equals(other$cliente)) return false;
    final Object this$fornecedor = this.getFornecedor();
    final Object other$fornecedor = other.getFornecedor();
    if (this$fornecedor == null ? other$fornecedor != null : !this$fornecedor.equals(other$fornecedor)) return false;
    final Object this$vendedor = this.getVendedor();
    final Object other$vendedor = other.getVendedor();
    if (this$vendedor == null ? other$vendedor != null : !this$vendedor.equals(other$vendedor)) return false;
    final Object this$produtor = this.getProdutor();
    final Object other$produtor = other.getProdutor();
    if (this$produtor == null ? other$produtor != null : !this$produtor.equals(other$produtor)) return false;
    final Object this$funcionario = this.getFuncionario();
    final Object other$funcionario = other.getFuncionario();
    if (this$funcionario == null ? other$funcionario != null : !this$funcionario.equals(other$funcionario)) return false;
    final Object this$trabalhador = this.getTrabalhador();
    final Object other$trabalhador = other.getTrabalhador();
    if (this$trabalhador == null ? other$trabalhador != null : !this$trabalhador.equals(other$trabalhador)) return false;
    final Object this$transportador = this.getTransportador();
    final Object other$transportador = other.getTransportador();
    if (this$transportador == null ? other$transportador != null : !this$transportador.equals(other$transportador)) return false;
    final Object this$motorista = this.getMotorista();
    final Object other$motorista = other.getMotorista();
    if (this$motorista == null ? other$motorista != null : !this$motorista.equals(other$motorista)) return false;
    final Object this$sindicato = this.getSindicato();
    final Object other$sindicato = other.getSindicato();
    if (this$sindicato == null ? other$sindicato != null : !this$sindicato.equals(other$sindicato)) return false;
    // The billing address columns start here. Their table, tableEnderecoCob, and the insert, edit
    // and delete buttons are compared in separate places further on, each through its own equals.
    final Object this$enderecoCobIndexColumn = this.getEnderecoCobIndexColumn();
    final Object other$enderecoCobIndexColumn = other.getEnderecoCobIndexColumn();
    if (this$enderecoCobIndexColumn == null ? other$enderecoCobIndexColumn != null : !this$enderecoCobIndexColumn
        .equals(other$enderecoCobIndexColumn)) return false;
    final Object this$enderecoCobBairroColumn = this.getEnderecoCobBairroColumn();
    final Object other$enderecoCobBairroColumn = other.getEnderecoCobBairroColumn();
    if (this$enderecoCobBairroColumn == null ? other$enderecoCobBairroColumn != null : !this$enderecoCobBairroColumn
        .equals(other$enderecoCobBairroColumn)) return false;
    final Object this$enderecoCobCepColumn = this.getEnderecoCobCepColumn();
    final Object other$enderecoCobCepColumn = other.getEnderecoCobCepColumn();
    if (this$enderecoCobCepColumn == null ? other$enderecoCobCepColumn != null : !this$enderecoCobCepColumn
        .equals(other$enderecoCobCepColumn)) return false;
    final Object this$enderecoCobCidadeColumn = this.getEnderecoCobCidadeColumn();
    final Object other$enderecoCobCidadeColumn = other.getEnderecoCobCidadeColumn();
    if (this$enderecoCobCidadeColumn == null ? other$enderecoCobCidadeColumn != null : !this$enderecoCobCidadeColumn
        .equals(other$enderecoCobCidadeColumn)) return false;
    final Object this$enderecoCobComplementoColumn = this.getEnderecoCobComplementoColumn();
    final Object other$enderecoCobComplementoColumn = other.getEnderecoCobComplementoColumn();
    if (this$enderecoCobComplementoColumn == null ? other$enderecoCobComplementoColumn != null
        : !this$enderecoCobComplementoColumn.equals(other$enderecoCobComplementoColumn)) return false;
    final Object this$enderecoCobEnderecoColumn = this.getEnderecoCobEnderecoColumn();
    final Object other$enderecoCobEnderecoColumn = other.getEnderecoCobEnderecoColumn();
    if (this$enderecoCobEnderecoColumn == null ? other$enderecoCobEnderecoColumn != null
        : !this$enderecoCobEnderecoColumn.equals(other$enderecoCobEnderecoColumn)) return false;
    // The attachment columns are compared here. The attachment table, its buttons and its services
    // are compared elsewhere in this method, and all of them must match too.
    final Object this$anexoIdColumn = this.getAnexoIdColumn();
    final Object other$anexoIdColumn = other.getAnexoIdColumn();
    if (this$anexoIdColumn == null ? other$anexoIdColumn != null : !this$anexoIdColumn.equals(other$anexoIdColumn))
      return false;
    final Object this$anexoIndexColumn = this.getAnexoIndexColumn();
    final Object other$anexoIndexColumn = other.getAnexoIndexColumn();
    if (this$anexoIndexColumn == null ? other$anexoIndexColumn != null : !this$anexoIndexColumn
        .equals(other$anexoIndexColumn)) return false;
    final Object this$anexoNomeArquivoColumn = this.getAnexoNomeArquivoColumn();
    final Object other$anexoNomeArquivoColumn = other.getAnexoNomeArquivoColumn();
    if (this$anexoNomeArquivoColumn == null ? other$anexoNomeArquivoColumn != null : !this$anexoNomeArquivoColumn
        .equals(other$anexoNomeArquivoColumn)) return false;
    final Object this$anexoObsColumn = this.getAnexoObsColumn();
    final Object other$anexoObsColumn = other.getAnexoObsColumn();
    if (this$anexoObsColumn == null ? other$anexoObsColumn != null : !this$anexoObsColumn
        .equals(other$anexoObsColumn)) return false;
    // From here the form controls are listed in a roughly alphabetical order, with related fields
    // kept side by side. The order carries no meaning for the result.
    final Object this$bairro = this.getBairro();
    final Object other$bairro = other.getBairro();
    if (this$bairro == null ? other$bairro != null : !this$bairro.equals(other$bairro)) return false;
    // Every button is compared, btnFechar and btnSave included. Equality therefore depends on the
    // control objects themselves and not only on the data entered into them.
    final Object this$btnDeleteEnderecoCob = this.getBtnDeleteEnderecoCob();
    final Object other$btnDeleteEnderecoCob = other.getBtnDeleteEnderecoCob();
    if (this$btnDeleteEnderecoCob == null ? other$btnDeleteEnderecoCob != null : !this$btnDeleteEnderecoCob
        .equals(other$btnDeleteEnderecoCob)) return false;
    final Object this$btnInsertEnderecoCob = this.getBtnInsertEnderecoCob();
    final Object other$btnInsertEnderecoCob = other.getBtnInsertEnderecoCob();
    if (this$btnInsertEnderecoCob == null ? other$btnInsertEnderecoCob != null : !this$btnInsertEnderecoCob
        .equals(other$btnInsertEnderecoCob)) return false;
    final Object this$btnEditEnderecoCob = this.getBtnEditEnderecoCob();
    final Object other$btnEditEnderecoCob = other.getBtnEditEnderecoCob();
    if (this$btnEditEnderecoCob == null ? other$btnEditEnderecoCob != null : !this$btnEditEnderecoCob
        .equals(other$btnEditEnderecoCob)) return false;
    final Object this$btnDeleteAnexo = this.getBtnDeleteAnexo();
    final Object other$btnDeleteAnexo = other.getBtnDeleteAnexo();
    if (this$btnDeleteAnexo == null ? other$btnDeleteAnexo != null : !this$btnDeleteAnexo
        .equals(other$btnDeleteAnexo)) return false;
    final Object this$btnDeleteOcorrencia = this.getBtnDeleteOcorrencia();
    final Object other$btnDeleteOcorrencia = other.getBtnDeleteOcorrencia();
    if (this$btnDeleteOcorrencia == null ? other$btnDeleteOcorrencia != null : !this$btnDeleteOcorrencia
        .equals(other$btnDeleteOcorrencia)) return false;
    final Object this$btnDeleteContato = this.getBtnDeleteContato();
    final Object other$btnDeleteContato = other.getBtnDeleteContato();
    if (this$btnDeleteContato == null ? other$btnDeleteContato != null : !this$btnDeleteContato
        .equals(other$btnDeleteContato)) return false;
    final Object this$btnDeleteVendedor = this.getBtnDeleteVendedor();
    final Object other$btnDeleteVendedor = other.getBtnDeleteVendedor();
    if (this$btnDeleteVendedor == null ? other$btnDeleteVendedor != null : !this$btnDeleteVendedor
        .equals(other$btnDeleteVendedor)) return false;
    final Object this$btnEditLcto = this.getBtnEditLcto();
    final Object other$btnEditLcto = other.getBtnEditLcto();
    if (this$btnEditLcto == null ? other$btnEditLcto != null : !this$btnEditLcto.equals(other$btnEditLcto))
      return false;
    final Object this$btnConsultaCadastro = this.getBtnConsultaCadastro();
    final Object other$btnConsultaCadastro = other.getBtnConsultaCadastro();
    if (this$btnConsultaCadastro == null ? other$btnConsultaCadastro != null : !this$btnConsultaCadastro
        .equals(other$btnConsultaCadastro)) return false;
    final Object this$btnConsultaCep = this.getBtnConsultaCep();
    final Object other$btnConsultaCep = other.getBtnConsultaCep();
    if (this$btnConsultaCep == null ? other$btnConsultaCep != null : !this$btnConsultaCep
        .equals(other$btnConsultaCep)) return false;
    final Object this$btnFechar = this.getBtnFechar();
    final Object other$btnFechar = other.getBtnFechar();
    if (this$btnFechar == null ? other$btnFechar != null : !this$btnFechar.equals(other$btnFechar)) return false;
    final Object this$btnInsertAnexo = this.getBtnInsertAnexo();
    final Object other$btnInsertAnexo = other.getBtnInsertAnexo();
    if (this$btnInsertAnexo == null ? other$btnInsertAnexo != null : !this$btnInsertAnexo
        .equals(other$btnInsertAnexo)) return false;
    final Object this$btnInsertOcorrencia = this.getBtnInsertOcorrencia();
    final Object other$btnInsertOcorrencia = other.getBtnInsertOcorrencia();
    if (this$btnInsertOcorrencia == null ? other$btnInsertOcorrencia != null : !this$btnInsertOcorrencia
        .equals(other$btnInsertOcorrencia)) return false;
    final Object this$btnInsertContato = this.getBtnInsertContato();
    final Object other$btnInsertContato = other.getBtnInsertContato();
    if (this$btnInsertContato == null ? other$btnInsertContato != null : !this$btnInsertContato
        .equals(other$btnInsertContato)) return false;
    final Object this$btnInsertVendedor = this.getBtnInsertVendedor();
    final Object other$btnInsertVendedor = other.getBtnInsertVendedor();
    if (this$btnInsertVendedor == null ? other$btnInsertVendedor != null : !this$btnInsertVendedor
        .equals(other$btnInsertVendedor)) return false;
    final Object this$btnAbrirAnexo = this.getBtnAbrirAnexo();
    final Object other$btnAbrirAnexo = other.getBtnAbrirAnexo();
    if (this$btnAbrirAnexo == null ? other$btnAbrirAnexo != null : !this$btnAbrirAnexo
        .equals(other$btnAbrirAnexo)) return false;
    final Object this$btnSave = this.getBtnSave();
    final Object other$btnSave = other.getBtnSave();
    if (this$btnSave == null ? other$btnSave != null : !this$btnSave.equals(other$btnSave)) return false;
    final Object this$cadPro = this.getCadPro();
    final Object other$cadPro = other.getCadPro();
    if (this$cadPro == null ? other$cadPro != null : !this$cadPro.equals(other$cadPro)) return false;
    // celular, telefone1, telefone2 and fax are separate properties spread through the list. A
    // number held in a different field counts as a mismatch.
    final Object this$celular = this.getCelular();
    final Object other$celular = other.getCelular();
    if (this$celular == null ? other$celular != null : !this$celular.equals(other$celular)) return false;
    final Object this$cep = this.getCep();
    final Object other$cep = other.getCep();
    if (this$cep == null ? other$cep != null : !this$cep.equals(other$cep)) return false;
    final Object this$cidade = this.getCidade();
    final Object other$cidade = other.getCidade();
    if (this$cidade == null ? other$cidade != null : !this$cidade.equals(other$cidade)) return false;
    final Object this$grupo = this.getGrupo();
    final Object other$grupo = other.getGrupo();
    if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo)) return false;
    final Object this$classificacao = this.getClassificacao();
    final Object other$classificacao = other.getClassificacao();
    if (this$classificacao == null ? other$classificacao != null : !this$classificacao
        .equals(other$classificacao)) return false;
    // cnpj, cpf, rg and cnh are all compared regardless of isFisica. A field that does not apply
    // to the selected person type still has to match.
    final Object this$cnpj = this.getCnpj();
    final Object other$cnpj = other.getCnpj();
    if (this$cnpj == null ? other$cnpj != null : !this$cnpj.equals(other$cnpj)) return false;
    final Object this$cpf = this.getCpf();
    final Object other$cpf = other.getCpf();
    if (this$cpf == null ? other$cpf != null : !this$cpf.equals(other$cpf)) return false;
    final Object this$rg = this.getRg();
    final Object other$rg = other.getRg();
    if (this$rg == null ? other$rg != null : !this$rg.equals(other$rg)) return false;
    final Object this$cnh = this.getCnh();
    final Object other$cnh = other.getCnh();
    if (this$cnh == null ? other$cnh != null : !this$cnh.equals(other$cnh)) return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo)) return false;
    // id is one compared property among many. Two instances with the same id but any other
    // differing property are unequal, and two instances whose ids are both null can still be
    // equal.
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$complemento = this.getComplemento();
    final Object other$complemento = other.getComplemento();
    if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento))
      return false;
    // Date controls and date labels are compared as objects. dataInicialMovto and dataFinalMovto
    // are compared independently, and nothing here checks that one comes before the other.
    final Object this$lblDataFundacao = this.getLblDataFundacao();
    final Object other$lblDataFundacao = other.getLblDataFundacao();
    if (this$lblDataFundacao == null ? other$lblDataFundacao != null : !this$lblDataFundacao
        .equals(other$lblDataFundacao)) return false;
    final Object this$dataNasc = this.getDataNasc();
    final Object other$dataNasc = other.getDataNasc();
    if (this$dataNasc == null ? other$dataNasc != null : !this$dataNasc.equals(other$dataNasc)) return false;
    final Object this$dataCadastro = this.getDataCadastro();
    final Object other$dataCadastro = other.getDataCadastro();
    if (this$dataCadastro == null ? other$dataCadastro != null : !this$dataCadastro
        .equals(other$dataCadastro)) return false;
    final Object this$dataFinalMovto = this.getDataFinalMovto();
    final Object other$dataFinalMovto = other.getDataFinalMovto();
    if (this$dataFinalMovto == null ? other$dataFinalMovto != null : !this$dataFinalMovto
        .equals(other$dataFinalMovto)) return false;
    final Object this$dataInicialMovto = this.getDataInicialMovto();
    final Object other$dataInicialMovto = other.getDataInicialMovto();
    if (this$dataInicialMovto == null ? other$dataInicialMovto != null : !this$dataInicialMovto
        .equals(other$dataInicialMovto)) return false;
    // desativado, calculoIcmsSobreIpi and chkAnaliseCredito are read as Object and compared with
    // equals. A null value therefore differs from any value that has been set.
    final Object this$desativado = this.getDesativado();
    final Object other$desativado = other.getDesativado();
    if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado))
      return false;
    final Object this$calculoIcmsSobreIpi = this.getCalculoIcmsSobreIpi();
    final Object other$calculoIcmsSobreIpi = other.getCalculoIcmsSobreIpi();
    if (this$calculoIcmsSobreIpi == null ? other$calculoIcmsSobreIpi != null : !this$calculoIcmsSobreIpi
        .equals(other$calculoIcmsSobreIpi)) return false;
    final Object this$chkAnaliseCredito = this.getChkAnaliseCredito();
    final Object other$chkAnaliseCredito = other.getChkAnaliseCredito();
    if (this$chkAnaliseCredito == null ? other$chkAnaliseCredito != null : !this$chkAnaliseCredito
        .equals(other$chkAnaliseCredito)) return false;
    // email and site are compared as whatever objects their getters return. No case folding or
    // trimming is applied here.
    final Object this$email = this.getEmail();
    final Object other$email = other.getEmail();
    if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
    final Object this$endereco = this.getEndereco();
    final Object other$endereco = other.getEndereco();
    if (this$endereco == null ? other$endereco != null : !this$endereco.equals(other$endereco)) return false;
    final Object this$fax = this.getFax();
    final Object other$fax = other.getFax();
    if (this$fax == null ? other$fax != null : !this$fax.equals(other$fax)) return false;
    final Object this$inscEstadual = this.getInscEstadual();
    final Object other$inscEstadual = other.getInscEstadual();
    if (this$inscEstadual == null ? other$inscEstadual != null : !this$inscEstadual.equals(other$inscEstadual))
      return false;
    final Object this$lblDataMaiorCompra = this.getLblDataMaiorCompra();
    final Object other$lblDataMaiorCompra = other.getLblDataMaiorCompra();
    if (this$lblDataMaiorCompra == null ? other$lblDataMaiorCompra != null : !this$lblDataMaiorCompra
        .equals(other$lblDataMaiorCompra)) return false;
    final Object this$lblDataAbertura = this.getLblDataAbertura();
    final Object other$lblDataAbertura = other.getLblDataAbertura();
    if (this$lblDataAbertura == null ? other$lblDataAbertura != null : !this$lblDataAbertura
        .equals(other$lblDataAbertura)) return false;
    // The debt, balance and purchase labels are compared through the equals of whatever each
    // getter returns. No numeric tolerance or formatting is applied at this point.
    final Object this$lblDebitos = this.getLblDebitos();
    final Object other$lblDebitos = other.getLblDebitos();
    if (this$lblDebitos == null ? other$lblDebitos != null : !this$lblDebitos.equals(other$lblDebitos))
      return false;
    final Object this$lblSaldo = this.getLblSaldo();
    final Object other$lblSaldo = other.getLblSaldo();
    if (this$lblSaldo == null ? other$lblSaldo != null : !this$lblSaldo.equals(other$lblSaldo)) return false;
    final Object this$lblValorMaiorCompra = this.getLblValorMaiorCompra();
    final Object other$lblValorMaiorCompra = other.getLblValorMaiorCompra();
    if (this$lblValorMaiorCompra == null ? other$lblValorMaiorCompra != null : !this$lblValorMaiorCompra
        .equals(other$lblValorMaiorCompra)) return false;
    final Object this$lblValorPrimeiraCompra = this.getLblValorPrimeiraCompra();
    final Object other$lblValorPrimeiraCompra = other.getLblValorPrimeiraCompra();
    if (this$lblValorPrimeiraCompra == null ? other$lblValorPrimeiraCompra != null : !this$lblValorPrimeiraCompra
        .equals(other$lblValorPrimeiraCompra)) return false;
    final Object this$lblValorUltimaCompra = this.getLblValorUltimaCompra();
    final Object other$lblValorUltimaCompra = other.getLblValorUltimaCompra();
    if (this$lblValorUltimaCompra == null ? other$lblValorUltimaCompra != null : !this$lblValorUltimaCompra
        .equals(other$lblValorUltimaCompra)) return false;
    // limiteCredito is compared with equals like the properties around it, with no rounding or
    // scale handling here.
    final Object this$limiteCredito = this.getLimiteCredito();
    final Object other$limiteCredito = other.getLimiteCredito();
    if (this$limiteCredito == null ? other$limiteCredito != null : !this$limiteCredito
        .equals(other$limiteCredito)) return false;
    // For the city lookup, the button, the name label and the IBGE label are three separate
    // properties. For the group lookup, the button and the label are two. A difference in any one
    // of them makes the instances unequal.
    final Object this$lookupBtnCidade = this.getLookupBtnCidade();
    final Object other$lookupBtnCidade = other.getLookupBtnCidade();
    if (this$lookupBtnCidade == null ? other$lookupBtnCidade != null : !this$lookupBtnCidade
        .equals(other$lookupBtnCidade)) return false;
    final Object this$lblLookupCidade = this.getLblLookupCidade();
    final Object other$lblLookupCidade = other.getLblLookupCidade();
    if (this$lblLookupCidade == null ? other$lblLookupCidade != null : !this$lblLookupCidade
        .equals(other$lblLookupCidade)) return false;
    final Object this$lblLookupCidadeIBGE = this.getLblLookupCidadeIBGE();
    final Object other$lblLookupCidadeIBGE = other.getLblLookupCidadeIBGE();
    if (this$lblLookupCidadeIBGE == null ? other$lblLookupCidadeIBGE != null : !this$lblLookupCidadeIBGE
        .equals(other$lblLookupCidadeIBGE)) return false;
    final Object this$lookupBtnGrupo = this.getLookupBtnGrupo();
    final Object other$lookupBtnGrupo = other.getLookupBtnGrupo();
    if (this$lookupBtnGrupo == null ? other$lookupBtnGrupo != null : !this$lookupBtnGrupo
        .equals(other$lookupBtnGrupo)) return false;
    final Object this$lblLookupGrupo = this.getLblLookupGrupo();
    final Object other$lblLookupGrupo = other.getLblLookupGrupo();
    if (this$lblLookupGrupo == null ? other$lblLookupGrupo != null : !this$lblLookupGrupo
        .equals(other$lblLookupGrupo)) return false;
    // The movement columns come first, then the three paginations: movto, ocorrencia and contato.
    final Object this$movimentacaoControleColumn = this.getMovimentacaoControleColumn();
    final Object other$movimentacaoControleColumn = other.getMovimentacaoControleColumn();
    if (this$movimentacaoControleColumn == null ? other$movimentacaoControleColumn != null
        : !this$movimentacaoControleColumn.equals(other$movimentacaoControleColumn)) return false;
    final Object this$movimentacaoDataColumn = this.getMovimentacaoDataColumn();
    final Object other$movimentacaoDataColumn = other.getMovimentacaoDataColumn();
    if (this$movimentacaoDataColumn == null ? other$movimentacaoDataColumn != null
        : !this$movimentacaoDataColumn.equals(other$movimentacaoDataColumn)) return false;
    final Object this$movimentacaoDoctoColumn = this.getMovimentacaoDoctoColumn();
    final Object other$movimentacaoDoctoColumn = other.getMovimentacaoDoctoColumn();
    if (this$movimentacaoDoctoColumn == null ? other$movimentacaoDoctoColumn != null
        : !this$movimentacaoDoctoColumn.equals(other$movimentacaoDoctoColumn)) return false;
    final Object this$movimentacaoFilialColumn = this.getMovimentacaoFilialColumn();
    final Object other$movimentacaoFilialColumn = other.getMovimentacaoFilialColumn();
    if (this$movimentacaoFilialColumn == null ? other$movimentacaoFilialColumn != null
        : !this$movimentacaoFilialColumn.equals(other$movimentacaoFilialColumn)) return false;
    final Object this$movimentacaoIndexColumn = this.getMovimentacaoIndexColumn();
    final Object other$movimentacaoIndexColumn = other.getMovimentacaoIndexColumn();
    if (this$movimentacaoIndexColumn == null ? other$movimentacaoIndexColumn != null
        : !this$movimentacaoIndexColumn.equals(other$movimentacaoIndexColumn)) return false;
    final Object this$movimentacaoNaturezaColumn = this.getMovimentacaoNaturezaColumn();
    final Object other$movimentacaoNaturezaColumn = other.getMovimentacaoNaturezaColumn();
    if (this$movimentacaoNaturezaColumn == null ? other$movimentacaoNaturezaColumn != null
        : !this$movimentacaoNaturezaColumn.equals(other$movimentacaoNaturezaColumn)) return false;
    final Object this$movimentacaoTransacaoColumn = this.getMovimentacaoTransacaoColumn();
    final Object other$movimentacaoTransacaoColumn = other.getMovimentacaoTransacaoColumn();
    if (this$movimentacaoTransacaoColumn == null ? other$movimentacaoTransacaoColumn != null
        : !this$movimentacaoTransacaoColumn.equals(other$movimentacaoTransacaoColumn)) return false;
    final Object this$movimentacaoValorTotalColumn = this.getMovimentacaoValorTotalColumn();
    final Object other$movimentacaoValorTotalColumn = other.getMovimentacaoValorTotalColumn();
    if (this$movimentacaoValorTotalColumn == null ? other$movimentacaoValorTotalColumn != null
        : !this$movimentacaoValorTotalColumn.equals(other$movimentacaoValorTotalColumn)) return false;
    final Object this$movtoPagination = this.getMovtoPagination();
    final Object other$movtoPagination = other.getMovtoPagination();
    if (this$movtoPagination == null ? other$movtoPagination != null : !this$movtoPagination
        .equals(other$movtoPagination)) return false;
    final Object this$ocorrenciaPagination = this.getOcorrenciaPagination();
    final Object other$ocorrenciaPagination = other.getOcorrenciaPagination();
    if (this$ocorrenciaPagination == null ? other$ocorrenciaPagination != null
        : !this$ocorrenciaPagination.equals(other$ocorrenciaPagination)) return false;
    final Object this$contatoPagination = this.getContatoPagination();
    final Object other$contatoPagination = other.getContatoPagination();
    if (this$contatoPagination == null ? other$contatoPagination != null : !this$contatoPagination
        .equals(other$contatoPagination)) return false;
    // nomeFantasia and razaoSocial are compared separately, far apart in the list. Matching one of
    // them never stands in for the other.
    final Object this$nomeFantasia = this.getNomeFantasia();
    final Object other$nomeFantasia = other.getNomeFantasia();
    if (this$nomeFantasia == null ? other$nomeFantasia != null : !this$nomeFantasia
        .equals(other$nomeFantasia)) return false;
    final Object this$nr = this.getNr();
    final Object other$nr = other.getNr();
    if (this$nr == null ? other$nr != null : !this$nr.equals(other$nr)) return false;
    final Object this$obs1 = this.getObs1();
    final Object other$obs1 = other.getObs1();
    if (this$obs1 == null ? other$obs1 != null : !this$obs1.equals(other$obs1)) return false;
    final Object this$obs2 = this.getObs2();
    final Object other$obs2 = other.getObs2();
    if (this$obs2 == null ? other$obs2 != null : !this$obs2.equals(other$obs2)) return false;
    final Object this$observacoes = this.getObservacoes();
    final Object other$observacoes = other.getObservacoes();
    if (this$observacoes == null ? other$observacoes != null : !this$observacoes.equals(other$observacoes))
      return false;
    // The contact columns include cargo and relacao. The contact table, pagination, buttons and
    // services are each compared in their own place.
    final Object this$contatoDataNascColumn = this.getContatoDataNascColumn();
    final Object other$contatoDataNascColumn = other.getContatoDataNascColumn();
    if (this$contatoDataNascColumn == null ? other$contatoDataNascColumn != null : !this$contatoDataNascColumn
        .equals(other$contatoDataNascColumn)) return false;
    final Object this$contatoEmailColumn = this.getContatoEmailColumn();
    final Object other$contatoEmailColumn = other.getContatoEmailColumn();
    if (this$contatoEmailColumn == null ? other$contatoEmailColumn != null : !this$contatoEmailColumn
        .equals(other$contatoEmailColumn)) return false;
    final Object this$contatoFoneColumn = this.getContatoFoneColumn();
    final Object other$contatoFoneColumn = other.getContatoFoneColumn();
    if (this$contatoFoneColumn == null ? other$contatoFoneColumn != null : !this$contatoFoneColumn
        .equals(other$contatoFoneColumn)) return false;
    final Object this$contatoIndexColumn = this.getContatoIndexColumn();
    final Object other$contatoIndexColumn = other.getContatoIndexColumn();
    if (this$contatoIndexColumn == null ? other$contatoIndexColumn != null : !this$contatoIndexColumn
        .equals(other$contatoIndexColumn)) return false;
    final Object this$contatoNomeColumn = this.getContatoNomeColumn();
    final Object other$contatoNomeColumn = other.getContatoNomeColumn();
    if (this$contatoNomeColumn == null ? other$contatoNomeColumn != null : !this$contatoNomeColumn
        .equals(other$contatoNomeColumn)) return false;
    final Object this$contatoObservacaoColumn = this.getContatoObservacaoColumn();
    final Object other$contatoObservacaoColumn = other.getContatoObservacaoColumn();
    if (this$contatoObservacaoColumn == null ? other$contatoObservacaoColumn != null : !this$contatoObservacaoColumn
        .equals(other$contatoObservacaoColumn)) return false;
    final Object this$contatoCargoColumn = this.getContatoCargoColumn();
    final Object other$contatoCargoColumn = other.getContatoCargoColumn();
    if (this$contatoCargoColumn == null ? other$contatoCargoColumn != null : !this$contatoCargoColumn
        .equals(other$contatoCargoColumn)) return false;
    final Object this$contatoRelacaoColumn = this.getContatoRelacaoColumn();
    final Object other$contatoRelacaoColumn = other.getContatoRelacaoColumn();
    if (this$contatoRelacaoColumn == null ? other$contatoRelacaoColumn != null : !this$contatoRelacaoColumn
        .equals(other$contatoRelacaoColumn)) return false;
    // The occurrence columns are compared here. ocorrenciaDescricao and ocorrenciaStatus lack the
    // Column suffix but belong to this block, and ocorrenciaTab is compared separately further
    // down.
    final Object this$ocorrenciaAvisarColumn = this.getOcorrenciaAvisarColumn();
    final Object other$ocorrenciaAvisarColumn = other.getOcorrenciaAvisarColumn();
    if (this$ocorrenciaAvisarColumn == null ? other$ocorrenciaAvisarColumn != null
        : !this$ocorrenciaAvisarColumn.equals(other$ocorrenciaAvisarColumn)) return false;
    final Object this$ocorrenciaDataColumn = this.getOcorrenciaDataColumn();
    final Object other$ocorrenciaDataColumn = other.getOcorrenciaDataColumn();
    if (this$ocorrenciaDataColumn == null ? other$ocorrenciaDataColumn != null : !this$ocorrenciaDataColumn
        .equals(other$ocorrenciaDataColumn)) return false;
    final Object this$ocorrenciaDataValidadeFinalColumn = this.getOcorrenciaDataValidadeFinalColumn();
    final Object other$ocorrenciaDataValidadeFinalColumn = other.getOcorrenciaDataValidadeFinalColumn();
    if (this$ocorrenciaDataValidadeFinalColumn == null ? other$ocorrenciaDataValidadeFinalColumn != null
        : !this$ocorrenciaDataValidadeFinalColumn.equals(other$ocorrenciaDataValidadeFinalColumn)) return false;
    final Object this$ocorrenciaDataValidadeInicialColumn = this.getOcorrenciaDataValidadeInicialColumn();
    final Object other$ocorrenciaDataValidadeInicialColumn = other.getOcorrenciaDataValidadeInicialColumn();
    if (this$ocorrenciaDataValidadeInicialColumn == null ? other$ocorrenciaDataValidadeInicialColumn != null
        : !this$ocorrenciaDataValidadeInicialColumn.equals(other$ocorrenciaDataValidadeInicialColumn)) return false;
    final Object this$ocorrenciaDescricao = this.getOcorrenciaDescricao();
    final Object other$ocorrenciaDescricao = other.getOcorrenciaDescricao();
    if (this$ocorrenciaDescricao == null ? other$ocorrenciaDescricao != null : !this$ocorrenciaDescricao
        .equals(other$ocorrenciaDescricao)) return false;
    final Object this$ocorrenciaIndexColumn = this.getOcorrenciaIndexColumn();
    final Object other$ocorrenciaIndexColumn = other.getOcorrenciaIndexColumn();
    if (this$ocorrenciaIndexColumn == null ? other$ocorrenciaIndexColumn != null : !this$ocorrenciaIndexColumn
        .equals(other$ocorrenciaIndexColumn)) return false;
    final Object this$ocorrenciaStatus = this.getOcorrenciaStatus();
    final Object other$ocorrenciaStatus = other.getOcorrenciaStatus();
    if (this$ocorrenciaStatus == null ? other$ocorrenciaStatus != null : !this$ocorrenciaStatus
        .equals(other$ocorrenciaStatus)) return false;
    // pessoaComboBox and isFisica are compared independently. Equality does not check that the
    // combo selection agrees with the flag.
    final Object this$pessoaComboBox = this.getPessoaComboBox();
    final Object other$pessoaComboBox = other.getPessoaComboBox();
    if (this$pessoaComboBox == null ? other$pessoaComboBox != null : !this$pessoaComboBox
        .equals(other$pessoaComboBox)) return false;
    final Object this$contribuinteIcmsCbx = this.getContribuinteIcmsCbx();
    final Object other$contribuinteIcmsCbx = other.getContribuinteIcmsCbx();
    if (this$contribuinteIcmsCbx == null ? other$contribuinteIcmsCbx != null : !this$contribuinteIcmsCbx
        .equals(other$contribuinteIcmsCbx)) return false;
    final Object this$razaoSocial = this.getRazaoSocial();
    final Object other$razaoSocial = other.getRazaoSocial();
    if (this$razaoSocial == null ? other$razaoSocial != null : !this$razaoSocial.equals(other$razaoSocial))
      return false;
    final Object this$site = this.getSite();
    final Object other$site = other.getSite();
    if (this$site == null ? other$site != null : !this$site.equals(other$site)) return false;
    // Each table is compared as a whole through its own equals. Rows are not compared one by one
    // here.
    final Object this$tableEnderecoCob = this.getTableEnderecoCob();
    final Object other$tableEnderecoCob = other.getTableEnderecoCob();
    if (this$tableEnderecoCob == null ? other$tableEnderecoCob != null : !this$tableEnderecoCob
        .equals(other$tableEnderecoCob)) return false;
    final Object this$tableAnexo = this.getTableAnexo();
    final Object other$tableAnexo = other.getTableAnexo();
    if (this$tableAnexo == null ? other$tableAnexo != null : !this$tableAnexo.equals(other$tableAnexo))
      return false;
    final Object this$tableMovto = this.getTableMovto();
    final Object other$tableMovto = other.getTableMovto();
    if (this$tableMovto == null ? other$tableMovto != null : !this$tableMovto.equals(other$tableMovto)) return false;
    final Object this$tableOcorrencia = this.getTableOcorrencia();
    final Object other$tableOcorrencia = other.getTableOcorrencia();
    if (this$tableOcorrencia == null ? other$tableOcorrencia != null : !this$tableOcorrencia
        .equals(other$tableOcorrencia)) return false;
    final Object this$tableContato = this.getTableContato();
    final Object other$tableContato = other.getTableContato();
    if (this$tableContato == null ? other$tableContato != null : !this$tableContato.equals(other$tableContato))
      return false;
    final Object this$tableVendedor = this.getTableVendedor();
    final Object other$tableVendedor = other.getTableVendedor();
    if (this$tableVendedor == null ? other$tableVendedor != null : !this$tableVendedor.equals(other$tableVendedor))
      return false;
    // telefone1 and telefone2 are ordered fields. Swapping the two numbers makes the instances
    // unequal.
    final Object this$telefone1 = this.getTelefone1();
    final Object other$telefone1 = other.getTelefone1();
    if (this$telefone1 == null ? other$telefone1 != null : !this$telefone1.equals(other$telefone1)) return false;
    final Object this$telefone2 = this.getTelefone2();
    final Object other$telefone2 = other.getTelefone2();
    if (this$telefone2 == null ? other$telefone2 != null : !this$telefone2.equals(other$telefone2)) return false;
    final Object this$vendedorColumn = this.getVendedorColumn();
    final Object other$vendedorColumn = other.getVendedorColumn();
    if (this$vendedorColumn == null ? other$vendedorColumn != null : !this$vendedorColumn
        .equals(other$vendedorColumn)) return false;
    final Object this$vendedorIndexColumn = this.getVendedorIndexColumn();
    final Object other$vendedorIndexColumn = other.getVendedorIndexColumn();
    if (this$vendedorIndexColumn == null ? other$vendedorIndexColumn != null : !this$vendedorIndexColumn
        .equals(other$vendedorIndexColumn)) return false;
    // The price list, price table, payment condition, branch and billing type combos are compared
    // here. Each control's own equals decides the result, and no selected value is extracted
    // first.
    final Object this$listaPrecoCbx = this.getListaPrecoCbx();
    final Object other$listaPrecoCbx = other.getListaPrecoCbx();
    if (this$listaPrecoCbx == null ? other$listaPrecoCbx != null : !this$listaPrecoCbx
        .equals(other$listaPrecoCbx)) return false;
    final Object this$tabelaPrecoCbx = this.getTabelaPrecoCbx();
    final Object other$tabelaPrecoCbx = other.getTabelaPrecoCbx();
    if (this$tabelaPrecoCbx == null ? other$tabelaPrecoCbx != null : !this$tabelaPrecoCbx
        .equals(other$tabelaPrecoCbx)) return false;
    final Object this$condicaoPgtoCbx = this.getCondicaoPgtoCbx();
    final Object other$condicaoPgtoCbx = other.getCondicaoPgtoCbx();
    if (this$condicaoPgtoCbx == null ? other$condicaoPgtoCbx != null : !this$condicaoPgtoCbx
        .equals(other$condicaoPgtoCbx)) return false;
    final Object this$filialCbx = this.getFilialCbx();
    final Object other$filialCbx = other.getFilialCbx();
    if (this$filialCbx == null ? other$filialCbx != null : !this$filialCbx.equals(other$filialCbx)) return false;
    final Object this$tipoCobrancaCbx = this.getTipoCobrancaCbx();
    final Object other$tipoCobrancaCbx = other.getTipoCobrancaCbx();
    if (this$tipoCobrancaCbx == null ? other$tipoCobrancaCbx != null : !this$tipoCobrancaCbx
        .equals(other$tipoCobrancaCbx)) return false;
    final Object this$ocorrenciaTab = this.getOcorrenciaTab();
    final Object other$ocorrenciaTab = other.getOcorrenciaTab();
    if (this$ocorrenciaTab == null ? other$ocorrenciaTab != null : !this$ocorrenciaTab
        .equals(other$ocorrenciaTab)) return false;
    // The client account properties begin here. Each of the ten client accounts and eleven
    // supplier accounts appears four times in this method: as the value, its label, its lookup
    // button and its lookup controller, in the same sequence every time. Adding an account means
    // adding a block to all four groups to keep them aligned.
    final Object this$cliAdiantamento = this.getCliAdiantamento();
    final Object other$cliAdiantamento = other.getCliAdiantamento();
    if (this$cliAdiantamento == null ? other$cliAdiantamento != null : !this$cliAdiantamento
        .equals(other$cliAdiantamento)) return false;
    final Object this$cliConsertoAtivo = this.getCliConsertoAtivo();
    final Object other$cliConsertoAtivo = other.getCliConsertoAtivo();
    if (this$cliConsertoAtivo == null ? other$cliConsertoAtivo != null : !this$cliConsertoAtivo
        .equals(other$cliConsertoAtivo)) return false;
    final Object this$cliConsertoPassivo = this.getCliConsertoPassivo();
    final Object other$cliConsertoPassivo = other.getCliConsertoPassivo();
    if (this$cliConsertoPassivo == null ? other$cliConsertoPassivo != null : !this$cliConsertoPassivo
        .equals(other$cliConsertoPassivo)) return false;
    final Object this$cliConsignacaoAtivo = this.getCliConsignacaoAtivo();
    final Object other$cliConsignacaoAtivo = other.getCliConsignacaoAtivo();
    if (this$cliConsignacaoAtivo == null ? other$cliConsignacaoAtivo != null : !this$cliConsignacaoAtivo
        .equals(other$cliConsignacaoAtivo)) return false;
    final Object this$cliConsignacaoPassivo = this.getCliConsignacaoPassivo();
    final Object other$cliConsignacaoPassivo = other.getCliConsignacaoPassivo();
    if (this$cliConsignacaoPassivo == null ? other$cliConsignacaoPassivo != null : !this$cliConsignacaoPassivo
        .equals(other$cliConsignacaoPassivo)) return false;
    final Object this$cliContaContabil = this.getCliContaContabil();
    final Object other$cliContaContabil = other.getCliContaContabil();
    if (this$cliContaContabil == null ? other$cliContaContabil != null : !this$cliContaContabil
        .equals(other$cliContaContabil)) return false;
    final Object this$cliDemoAtivo = this.getCliDemoAtivo();
    final Object other$cliDemoAtivo = other.getCliDemoAtivo();
    if (this$cliDemoAtivo == null ? other$cliDemoAtivo != null : !this$cliDemoAtivo.equals(other$cliDemoAtivo))
      return false;
    final Object this$cliDemoPassivo = this.getCliDemoPassivo();
    final Object other$cliDemoPassivo = other.getCliDemoPassivo();
    if (this$cliDemoPassivo == null ? other$cliDemoPassivo != null : !this$cliDemoPassivo
        .equals(other$cliDemoPassivo)) return false;
    final Object this$cliDuplicidade = this.getCliDuplicidade();
    final Object other$cliDuplicidade = other.getCliDuplicidade();
    if (this$cliDuplicidade == null ? other$cliDuplicidade != null : !this$cliDuplicidade
        .equals(other$cliDuplicidade)) return false;
    final Object this$cliEntregaFutura = this.getCliEntregaFutura();
    final Object other$cliEntregaFutura = other.getCliEntregaFutura();
    if (this$cliEntregaFutura == null ? other$cliEntregaFutura != null : !this$cliEntregaFutura
        .equals(other$cliEntregaFutura)) return false;
    // The supplier accounts repeat the ten client account names in the same order and then add
    // forProdutor, which has no client counterpart.
    final Object this$forAdiantamento = this.getForAdiantamento();
    final Object other$forAdiantamento = other.getForAdiantamento();
    if (this$forAdiantamento == null ? other$forAdiantamento != null : !this$forAdiantamento
        .equals(other$forAdiantamento)) return false;
    final Object this$forConsertoAtivo = this.getForConsertoAtivo();
    final Object other$forConsertoAtivo = other.getForConsertoAtivo();
    if (this$forConsertoAtivo == null ? other$forConsertoAtivo != null : !this$forConsertoAtivo
        .equals(other$forConsertoAtivo)) return false;
    final Object this$forConsertoPassivo = this.getForConsertoPassivo();
    final Object other$forConsertoPassivo = other.getForConsertoPassivo();
    if (this$forConsertoPassivo == null ? other$forConsertoPassivo != null : !this$forConsertoPassivo
        .equals(other$forConsertoPassivo)) return false;
    final Object this$forConsignacaoAtivo = this.getForConsignacaoAtivo();
    final Object other$forConsignacaoAtivo = other.getForConsignacaoAtivo();
    if (this$forConsignacaoAtivo == null ? other$forConsignacaoAtivo != null : !this$forConsignacaoAtivo
        .equals(other$forConsignacaoAtivo)) return false;
    final Object this$forConsignacaoPassivo = this.getForConsignacaoPassivo();
    final Object other$forConsignacaoPassivo = other.getForConsignacaoPassivo();
    if (this$forConsignacaoPassivo == null ? other$forConsignacaoPassivo != null : !this$forConsignacaoPassivo
        .equals(other$forConsignacaoPassivo)) return false;
    final Object this$forContaContabil = this.getForContaContabil();
    final Object other$forContaContabil = other.getForContaContabil();
    if (this$forContaContabil == null ? other$forContaContabil != null : !this$forContaContabil
        .equals(other$forContaContabil)) return false;
    final Object this$forDemoAtivo = this.getForDemoAtivo();
    final Object other$forDemoAtivo = other.getForDemoAtivo();
    if (this$forDemoAtivo == null ? other$forDemoAtivo != null : !this$forDemoAtivo
        .equals(other$forDemoAtivo)) return false;
    final Object this$forDemoPassivo = this.getForDemoPassivo();
    final Object other$forDemoPassivo = other.getForDemoPassivo();
    if (this$forDemoPassivo == null ? other$forDemoPassivo != null : !this$forDemoPassivo
        .equals(other$forDemoPassivo)) return false;
    final Object this$forDuplicidade = this.getForDuplicidade();
    final Object other$forDuplicidade = other.getForDuplicidade();
    if (this$forDuplicidade == null ? other$forDuplicidade != null : !this$forDuplicidade
        .equals(other$forDuplicidade)) return false;
    final Object this$forEntregaFutura = this.getForEntregaFutura();
    final Object other$forEntregaFutura = other.getForEntregaFutura();
    if (this$forEntregaFutura == null ? other$forEntregaFutura != null : !this$forEntregaFutura
        .equals(other$forEntregaFutura)) return false;
    // forProdutor closes each supplier group: value, label, lookup button and controller. Each
    // group therefore has eleven supplier entries against ten client entries.
    final Object this$forProdutor = this.getForProdutor();
    final Object other$forProdutor = other.getForProdutor();
    if (this$forProdutor == null ? other$forProdutor != null : !this$forProdutor
        .equals(other$forProdutor)) return false;
    // The lookup labels are compared here: 21 entries, ten client and then eleven supplier, in the
    // same order as the values above.
    final Object this$lblLookupCliAdiantamento = this.getLblLookupCliAdiantamento();
    final Object other$lblLookupCliAdiantamento = other.getLblLookupCliAdiantamento();
    if (this$lblLookupCliAdiantamento == null ? other$lblLookupCliAdiantamento != null : !this$lblLookupCliAdiantamento
        .equals(other$lblLookupCliAdiantamento)) return false;
    final Object this$lblLookupCliConsertoAtivo = this.getLblLookupCliConsertoAtivo();
    final Object other$lblLookupCliConsertoAtivo = other.getLblLookupCliConsertoAtivo();
    if (this$lblLookupCliConsertoAtivo == null ? other$lblLookupCliConsertoAtivo != null : !this$lblLookupCliConsertoAtivo
        .equals(other$lblLookupCliConsertoAtivo)) return false;
    final Object this$lblLookupCliConsertoPassivo = this.getLblLookupCliConsertoPassivo();
    final Object other$lblLookupCliConsertoPassivo = other.getLblLookupCliConsertoPassivo();
    if (this$lblLookupCliConsertoPassivo == null ? other$lblLookupCliConsertoPassivo != null : !this$lblLookupCliConsertoPassivo
        .equals(other$lblLookupCliConsertoPassivo)) return false;
    final Object this$lblLookupCliConsignacaoAtivo = this.getLblLookupCliConsignacaoAtivo();
    final Object other$lblLookupCliConsignacaoAtivo = other.getLblLookupCliConsignacaoAtivo();
    if (this$lblLookupCliConsignacaoAtivo == null ? other$lblLookupCliConsignacaoAtivo != null : !this$lblLookupCliConsignacaoAtivo
        .equals(other$lblLookupCliConsignacaoAtivo)) return false;
    final Object this$lblLookupCliConsignacaoPassivo = this.getLblLookupCliConsignacaoPassivo();
    final Object other$lblLookupCliConsignacaoPassivo = other.getLblLookupCliConsignacaoPassivo();
    if (this$lblLookupCliConsignacaoPassivo == null ? other$lblLookupCliConsignacaoPassivo != null : !this$lblLookupCliConsignacaoPassivo
        .equals(other$lblLookupCliConsignacaoPassivo)) return false;
    final Object this$lblLookupCliContaContabil = this.getLblLookupCliContaContabil();
    final Object other$lblLookupCliContaContabil = other.getLblLookupCliContaContabil();
    if (this$lblLookupCliContaContabil == null ? other$lblLookupCliContaContabil != null : !this$lblLookupCliContaContabil
        .equals(other$lblLookupCliContaContabil)) return false;
    final Object this$lblLookupCliDemoAtivo = this.getLblLookupCliDemoAtivo();
    final Object other$lblLookupCliDemoAtivo = other.getLblLookupCliDemoAtivo();
    if (this$lblLookupCliDemoAtivo == null ? other$lblLookupCliDemoAtivo != null : !this$lblLookupCliDemoAtivo
        .equals(other$lblLookupCliDemoAtivo)) return false;
    final Object this$lblLookupCliDemoPassivo = this.getLblLookupCliDemoPassivo();
    final Object other$lblLookupCliDemoPassivo = other.getLblLookupCliDemoPassivo();
    if (this$lblLookupCliDemoPassivo == null ? other$lblLookupCliDemoPassivo != null : !this$lblLookupCliDemoPassivo
        .equals(other$lblLookupCliDemoPassivo)) return false;
    final Object this$lblLookupCliDuplicidade = this.getLblLookupCliDuplicidade();
    final Object other$lblLookupCliDuplicidade = other.getLblLookupCliDuplicidade();
    if (this$lblLookupCliDuplicidade == null ? other$lblLookupCliDuplicidade != null : !this$lblLookupCliDuplicidade
        .equals(other$lblLookupCliDuplicidade)) return false;
    final Object this$lblLookupCliEntregaFutura = this.getLblLookupCliEntregaFutura();
    final Object other$lblLookupCliEntregaFutura = other.getLblLookupCliEntregaFutura();
    if (this$lblLookupCliEntregaFutura == null ? other$lblLookupCliEntregaFutura != null : !this$lblLookupCliEntregaFutura
        .equals(other$lblLookupCliEntregaFutura)) return false;
    final Object this$lblLookupForAdiantamento = this.getLblLookupForAdiantamento();
    final Object other$lblLookupForAdiantamento = other.getLblLookupForAdiantamento();
    if (this$lblLookupForAdiantamento == null ? other$lblLookupForAdiantamento != null : !this$lblLookupForAdiantamento
        .equals(other$lblLookupForAdiantamento)) return false;
    final Object this$lblLookupForConsertoAtivo = this.getLblLookupForConsertoAtivo();
    final Object other$lblLookupForConsertoAtivo = other.getLblLookupForConsertoAtivo();
    if (this$lblLookupForConsertoAtivo == null ? other$lblLookupForConsertoAtivo != null : !this$lblLookupForConsertoAtivo
        .equals(other$lblLookupForConsertoAtivo)) return false;
    final Object this$lblLookupForConsertoPassivo = this.getLblLookupForConsertoPassivo();
    final Object other$lblLookupForConsertoPassivo = other.getLblLookupForConsertoPassivo();
    if (this$lblLookupForConsertoPassivo == null ? other$lblLookupForConsertoPassivo != null : !this$lblLookupForConsertoPassivo
        .equals(other$lblLookupForConsertoPassivo)) return false;
    final Object this$lblLookupForConsignacaoAtivo = this.getLblLookupForConsignacaoAtivo();
    final Object other$lblLookupForConsignacaoAtivo = other.getLblLookupForConsignacaoAtivo();
    if (this$lblLookupForConsignacaoAtivo == null ? other$lblLookupForConsignacaoAtivo != null : !this$lblLookupForConsignacaoAtivo
        .equals(other$lblLookupForConsignacaoAtivo)) return false;
    final Object this$lblLookupForConsignacaoPassivo = this.getLblLookupForConsignacaoPassivo();
    final Object other$lblLookupForConsignacaoPassivo = other.getLblLookupForConsignacaoPassivo();
    if (this$lblLookupForConsignacaoPassivo == null ? other$lblLookupForConsignacaoPassivo != null : !this$lblLookupForConsignacaoPassivo
        .equals(other$lblLookupForConsignacaoPassivo)) return false;
    final Object this$lblLookupForContaContabil = this.getLblLookupForContaContabil();
    final Object other$lblLookupForContaContabil = other.getLblLookupForContaContabil();
    if (this$lblLookupForContaContabil == null ? other$lblLookupForContaContabil != null : !this$lblLookupForContaContabil
        .equals(other$lblLookupForContaContabil)) return false;
    final Object this$lblLookupForDemoAtivo = this.getLblLookupForDemoAtivo();
    final Object other$lblLookupForDemoAtivo = other.getLblLookupForDemoAtivo();
    if (this$lblLookupForDemoAtivo == null ? other$lblLookupForDemoAtivo != null : !this$lblLookupForDemoAtivo
        .equals(other$lblLookupForDemoAtivo)) return false;
    final Object this$lblLookupForDemoPassivo = this.getLblLookupForDemoPassivo();
    final Object other$lblLookupForDemoPassivo = other.getLblLookupForDemoPassivo();
    if (this$lblLookupForDemoPassivo == null ? other$lblLookupForDemoPassivo != null : !this$lblLookupForDemoPassivo
        .equals(other$lblLookupForDemoPassivo)) return false;
    final Object this$lblLookupForDuplicidade = this.getLblLookupForDuplicidade();
    final Object other$lblLookupForDuplicidade = other.getLblLookupForDuplicidade();
    if (this$lblLookupForDuplicidade == null ? other$lblLookupForDuplicidade != null : !this$lblLookupForDuplicidade
        .equals(other$lblLookupForDuplicidade)) return false;
    final Object this$lblLookupForEntregaFutura = this.getLblLookupForEntregaFutura();
    final Object other$lblLookupForEntregaFutura = other.getLblLookupForEntregaFutura();
    if (this$lblLookupForEntregaFutura == null ? other$lblLookupForEntregaFutura != null : !this$lblLookupForEntregaFutura
        .equals(other$lblLookupForEntregaFutura)) return false;
    final Object this$lblLookupForProdutor = this.getLblLookupForProdutor();
    final Object other$lblLookupForProdutor = other.getLblLookupForProdutor();
    if (this$lblLookupForProdutor == null ? other$lblLookupForProdutor != null : !this$lblLookupForProdutor
        .equals(other$lblLookupForProdutor)) return false;
    // The lookup buttons are compared here, the same 21 entries in the same order.
    final Object this$lookupBtnCliAdiantamento = this.getLookupBtnCliAdiantamento();
    final Object other$lookupBtnCliAdiantamento = other.getLookupBtnCliAdiantamento();
    if (this$lookupBtnCliAdiantamento == null ? other$lookupBtnCliAdiantamento != null : !this$lookupBtnCliAdiantamento
        .equals(other$lookupBtnCliAdiantamento)) return false;
    final Object this$lookupBtnCliConsertoAtivo = this.getLookupBtnCliConsertoAtivo();
    final Object other$lookupBtnCliConsertoAtivo = other.getLookupBtnCliConsertoAtivo();
    if (this$lookupBtnCliConsertoAtivo == null ? other$lookupBtnCliConsertoAtivo != null : !this$lookupBtnCliConsertoAtivo
        .equals(other$lookupBtnCliConsertoAtivo)) return false;
    final Object this$lookupBtnCliConsertoPassivo = this.getLookupBtnCliConsertoPassivo();
    final Object other$lookupBtnCliConsertoPassivo = other.getLookupBtnCliConsertoPassivo();
    if (this$lookupBtnCliConsertoPassivo == null ? other$lookupBtnCliConsertoPassivo != null : !this$lookupBtnCliConsertoPassivo
        .equals(other$lookupBtnCliConsertoPassivo)) return false;
    final Object this$lookupBtnCliConsignacaoAtivo = this.getLookupBtnCliConsignacaoAtivo();
    final Object other$lookupBtnCliConsignacaoAtivo = other.getLookupBtnCliConsignacaoAtivo();
    if (this$lookupBtnCliConsignacaoAtivo == null ? other$lookupBtnCliConsignacaoAtivo != null : !this$lookupBtnCliConsignacaoAtivo
        .equals(other$lookupBtnCliConsignacaoAtivo)) return false;
    final Object this$lookupBtnCliConsignacaoPassivo = this.getLookupBtnCliConsignacaoPassivo();
    final Object other$lookupBtnCliConsignacaoPassivo = other.getLookupBtnCliConsignacaoPassivo();
    if (this$lookupBtnCliConsignacaoPassivo == null ? other$lookupBtnCliConsignacaoPassivo != null : !this$lookupBtnCliConsignacaoPassivo
        .equals(other$lookupBtnCliConsignacaoPassivo)) return false;
    final Object this$lookupBtnCliContaContabil = this.getLookupBtnCliContaContabil();
    final Object other$lookupBtnCliContaContabil = other.getLookupBtnCliContaContabil();
    if (this$lookupBtnCliContaContabil == null ? other$lookupBtnCliContaContabil != null : !this$lookupBtnCliContaContabil
        .equals(other$lookupBtnCliContaContabil)) return false;
    final Object this$lookupBtnCliDemoAtivo = this.getLookupBtnCliDemoAtivo();
    final Object other$lookupBtnCliDemoAtivo = other.getLookupBtnCliDemoAtivo();
    if (this$lookupBtnCliDemoAtivo == null ? other$lookupBtnCliDemoAtivo != null : !this$lookupBtnCliDemoAtivo
        .equals(other$lookupBtnCliDemoAtivo)) return false;
    final Object this$lookupBtnCliDemoPassivo = this.getLookupBtnCliDemoPassivo();
    final Object other$lookupBtnCliDemoPassivo = other.getLookupBtnCliDemoPassivo();
    if (this$lookupBtnCliDemoPassivo == null ? other$lookupBtnCliDemoPassivo != null : !this$lookupBtnCliDemoPassivo
        .equals(other$lookupBtnCliDemoPassivo)) return false;
    final Object this$lookupBtnCliDuplicidade = this.getLookupBtnCliDuplicidade();
    final Object other$lookupBtnCliDuplicidade = other.getLookupBtnCliDuplicidade();
    if (this$lookupBtnCliDuplicidade == null ? other$lookupBtnCliDuplicidade != null : !this$lookupBtnCliDuplicidade
        .equals(other$lookupBtnCliDuplicidade)) return false;
    final Object this$lookupBtnCliEntregaFutura = this.getLookupBtnCliEntregaFutura();
    final Object other$lookupBtnCliEntregaFutura = other.getLookupBtnCliEntregaFutura();
    if (this$lookupBtnCliEntregaFutura == null ? other$lookupBtnCliEntregaFutura != null : !this$lookupBtnCliEntregaFutura
        .equals(other$lookupBtnCliEntregaFutura)) return false;
    final Object this$lookupBtnForAdiantamento = this.getLookupBtnForAdiantamento();
    final Object other$lookupBtnForAdiantamento = other.getLookupBtnForAdiantamento();
    if (this$lookupBtnForAdiantamento == null ? other$lookupBtnForAdiantamento != null : !this$lookupBtnForAdiantamento
        .equals(other$lookupBtnForAdiantamento)) return false;
    final Object this$lookupBtnForConsertoAtivo = this.getLookupBtnForConsertoAtivo();
    final Object other$lookupBtnForConsertoAtivo = other.getLookupBtnForConsertoAtivo();
    if (this$lookupBtnForConsertoAtivo == null ? other$lookupBtnForConsertoAtivo != null : !this$lookupBtnForConsertoAtivo
        .equals(other$lookupBtnForConsertoAtivo)) return false;
    final Object this$lookupBtnForConsertoPassivo = this.getLookupBtnForConsertoPassivo();
    final Object other$lookupBtnForConsertoPassivo = other.getLookupBtnForConsertoPassivo();
    if (this$lookupBtnForConsertoPassivo == null ? other$lookupBtnForConsertoPassivo != null : !this$lookupBtnForConsertoPassivo
        .equals(other$lookupBtnForConsertoPassivo)) return false;
    final Object this$lookupBtnForConsignacaoAtivo = this.getLookupBtnForConsignacaoAtivo();
    final Object other$lookupBtnForConsignacaoAtivo = other.getLookupBtnForConsignacaoAtivo();
    if (this$lookupBtnForConsignacaoAtivo == null ? other$lookupBtnForConsignacaoAtivo != null : !this$lookupBtnForConsignacaoAtivo
        .equals(other$lookupBtnForConsignacaoAtivo)) return false;
    final Object this$lookupBtnForConsignacaoPassivo = this.getLookupBtnForConsignacaoPassivo();
    final Object other$lookupBtnForConsignacaoPassivo = other.getLookupBtnForConsignacaoPassivo();
    if (this$lookupBtnForConsignacaoPassivo == null ? other$lookupBtnForConsignacaoPassivo != null : !this$lookupBtnForConsignacaoPassivo
        .equals(other$lookupBtnForConsignacaoPassivo)) return false;
    final Object this$lookupBtnForContaContabil = this.getLookupBtnForContaContabil();
    final Object other$lookupBtnForContaContabil = other.getLookupBtnForContaContabil();
    if (this$lookupBtnForContaContabil == null ? other$lookupBtnForContaContabil != null : !this$lookupBtnForContaContabil
        .equals(other$lookupBtnForContaContabil)) return false;
    final Object this$lookupBtnForDemoAtivo = this.getLookupBtnForDemoAtivo();
    final Object other$lookupBtnForDemoAtivo = other.getLookupBtnForDemoAtivo();
    if (this$lookupBtnForDemoAtivo == null ? other$lookupBtnForDemoAtivo != null : !this$lookupBtnForDemoAtivo
        .equals(other$lookupBtnForDemoAtivo)) return false;
    final Object this$lookupBtnForDemoPassivo = this.getLookupBtnForDemoPassivo();
    final Object other$lookupBtnForDemoPassivo = other.getLookupBtnForDemoPassivo();
    if (this$lookupBtnForDemoPassivo == null ? other$lookupBtnForDemoPassivo != null : !this$lookupBtnForDemoPassivo
        .equals(other$lookupBtnForDemoPassivo)) return false;
    final Object this$lookupBtnForDuplicidade = this.getLookupBtnForDuplicidade();
    final Object other$lookupBtnForDuplicidade = other.getLookupBtnForDuplicidade();
    if (this$lookupBtnForDuplicidade == null ? other$lookupBtnForDuplicidade != null : !this$lookupBtnForDuplicidade
        .equals(other$lookupBtnForDuplicidade)) return false;
    final Object this$lookupBtnForEntregaFutura = this.getLookupBtnForEntregaFutura();
    final Object other$lookupBtnForEntregaFutura = other.getLookupBtnForEntregaFutura();
    if (this$lookupBtnForEntregaFutura == null ? other$lookupBtnForEntregaFutura != null : !this$lookupBtnForEntregaFutura
        .equals(other$lookupBtnForEntregaFutura)) return false;
    final Object this$lookupBtnForProdutor = this.getLookupBtnForProdutor();
    final Object other$lookupBtnForProdutor = other.getLookupBtnForProdutor();
    if (this$lookupBtnForProdutor == null ? other$lookupBtnForProdutor != null : !this$lookupBtnForProdutor
        .equals(other$lookupBtnForProdutor)) return false;
    // The lookup controllers form the last group, with the same 21 entries in the same order. Each
    // controller is compared through its own equals.
    final Object this$cliAdiantamentoController = this.getCliAdiantamentoController();
    final Object other$cliAdiantamentoController = other.getCliAdiantamentoController();
    if (this$cliAdiantamentoController == null ? other$cliAdiantamentoController != null : !this$cliAdiantamentoController
        .equals(other$cliAdiantamentoController)) return false;
    final Object this$cliConsertoAtivoController = this.getCliConsertoAtivoController();
    final Object other$cliConsertoAtivoController = other.getCliConsertoAtivoController();
    if (this$cliConsertoAtivoController == null ? other$cliConsertoAtivoController != null : !this$cliConsertoAtivoController
        .equals(other$cliConsertoAtivoController)) return false;
    final Object this$cliConsertoPassivoController = this.getCliConsertoPassivoController();
    final Object other$cliConsertoPassivoController = other.getCliConsertoPassivoController();
    if (this$cliConsertoPassivoController == null ? other$cliConsertoPassivoController != null : !this$cliConsertoPassivoController
        .equals(other$cliConsertoPassivoController)) return false;
    final Object this$cliConsignacaoAtivoController = this.getCliConsignacaoAtivoController();
    final Object other$cliConsignacaoAtivoController = other.getCliConsignacaoAtivoController();
    if (this$cliConsignacaoAtivoController == null ? other$cliConsignacaoAtivoController != null : !this$cliConsignacaoAtivoController
        .equals(other$cliConsignacaoAtivoController)) return false;
    final Object this$cliConsignacaoPassivoController = this.getCliConsignacaoPassivoController();
    final Object other$cliConsignacaoPassivoController = other.getCliConsignacaoPassivoController();
    if (this$cliConsignacaoPassivoController == null ? other$cliConsignacaoPassivoController != null : !this$cliConsignacaoPassivoController
        .equals(other$cliConsignacaoPassivoController)) return false;
    final Object this$cliContaContabilController = this.getCliContaContabilController();
    final Object other$cliContaContabilController = other.getCliContaContabilController();
    if (this$cliContaContabilController == null ? other$cliContaContabilController != null : !this$cliContaContabilController
        .equals(other$cliContaContabilController)) return false;
    final Object this$cliDemoAtivoController = this.getCliDemoAtivoController();
    final Object other$cliDemoAtivoController = other.getCliDemoAtivoController();
    if (this$cliDemoAtivoController == null ? other$cliDemoAtivoController != null : !this$cliDemoAtivoController
        .equals(other$cliDemoAtivoController)) return false;
    final Object this$cliDemoPassivoController = this.getCliDemoPassivoController();
    final Object other$cliDemoPassivoController = other.getCliDemoPassivoController();
    if (this$cliDemoPassivoController == null ? other$cliDemoPassivoController != null : !this$cliDemoPassivoController
        .equals(other$cliDemoPassivoController)) return false;
    final Object this$cliDuplicidadeController = this.getCliDuplicidadeController();
    final Object other$cliDuplicidadeController = other.getCliDuplicidadeController();
    if (this$cliDuplicidadeController == null ? other$cliDuplicidadeController != null : !this$cliDuplicidadeController
        .equals(other$cliDuplicidadeController)) return false;
    final Object this$cliEntregaFuturaController = this.getCliEntregaFuturaController();
    final Object other$cliEntregaFuturaController = other.getCliEntregaFuturaController();
    if (this$cliEntregaFuturaController == null ? other$cliEntregaFuturaController != null : !this$cliEntregaFuturaController
        .equals(other$cliEntregaFuturaController)) return false;
    final Object this$forAdiantamentoController = this.getForAdiantamentoController();
    final Object other$forAdiantamentoController = other.getForAdiantamentoController();
    if (this$forAdiantamentoController == null ? other$forAdiantamentoController != null : !this$forAdiantamentoController
        .equals(other$forAdiantamentoController)) return false;
    final Object this$forConsertoAtivoController = this.getForConsertoAtivoController();
    final Object other$forConsertoAtivoController = other.getForConsertoAtivoController();
    if (this$forConsertoAtivoController == null ? other$forConsertoAtivoController != null : !this$forConsertoAtivoController
        .equals(other$forConsertoAtivoController)) return false;
    final Object this$forConsertoPassivoController = this.getForConsertoPassivoController();
    final Object other$forConsertoPassivoController = other.getForConsertoPassivoController();
    if (this$forConsertoPassivoController == null ? other$forConsertoPassivoController != null : !this$forConsertoPassivoController
        .equals(other$forConsertoPassivoController)) return false;
    final Object this$forConsignacaoAtivoController = this.getForConsignacaoAtivoController();
    final Object other$forConsignacaoAtivoController = other.getForConsignacaoAtivoController();
    if (this$forConsignacaoAtivoController == null ? other$forConsignacaoAtivoController != null : !this$forConsignacaoAtivoController
        .equals(other$forConsignacaoAtivoController)) return false;
    final Object this$forConsignacaoPassivoController = this.getForConsignacaoPassivoController();
    final Object other$forConsignacaoPassivoController = other.getForConsignacaoPassivoController();
    if (this$forConsignacaoPassivoController == null ? other$forConsignacaoPassivoController != null : !this$forConsignacaoPassivoController
        .equals(other$forConsignacaoPassivoController)) return false;
    final Object this$forContaContabilController = this.getForContaContabilController();
    final Object other$forContaContabilController = other.getForContaContabilController();
    if (this$forContaContabilController == null ? other$forContaContabilController != null : !this$forContaContabilController
        .equals(other$forContaContabilController)) return false;
    final Object this$forDemoAtivoController = this.getForDemoAtivoController();
    final Object other$forDemoAtivoController = other.getForDemoAtivoController();
    if (this$forDemoAtivoController == null ? other$forDemoAtivoController != null : !this$forDemoAtivoController
        .equals(other$forDemoAtivoController)) return false;
    final Object this$forDemoPassivoController = this.getForDemoPassivoController();
    final Object other$forDemoPassivoController = other.getForDemoPassivoController();
    if (this$forDemoPassivoController == null ? other$forDemoPassivoController != null : !this$forDemoPassivoController
        .equals(other$forDemoPassivoController)) return false;
    final Object this$forDuplicidadeController = this.getForDuplicidadeController();
    final Object other$forDuplicidadeController = other.getForDuplicidadeController();
    if (this$forDuplicidadeController == null ? other$forDuplicidadeController != null : !this$forDuplicidadeController
        .equals(other$forDuplicidadeController)) return false;
    final Object this$forEntregaFuturaController = this.getForEntregaFuturaController();
    final Object other$forEntregaFuturaController = other.getForEntregaFuturaController();
    if (this$forEntregaFuturaController == null ? other$forEntregaFuturaController != null : !this$forEntregaFuturaController
        .equals(other$forEntregaFuturaController)) return false;
    // This is the final comparison. When it matches, every property from isFisica through
    // forProdutorController has been checked.
    final Object this$forProdutorController = this.getForProdutorController();
    final Object other$forProdutorController = other.getForProdutorController();
    if (this$forProdutorController == null ? other$forProdutorController != null : !this$forProdutorController
        .equals(other$forProdutorController)) return false;
    // Reached only when the other object accepted this class in canEqual and every compared pair
    // matched.
    return true;
  }

  /**
   * Hook for the symmetric check in equals, and protected so that subclasses can override it. It
   * returns true for this class and for any subclass. A subclass that adds compared state should
   * override both equals and canEqual so that a base instance never equals a subclass instance.
   */
  protected boolean canEqual(final Object other) {
    // instanceof is false for null, so canEqual(null) returns false.
    return other instanceof CadastroEditController;
  }
}
