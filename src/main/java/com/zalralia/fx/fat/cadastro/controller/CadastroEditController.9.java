package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.fx.AbstractController;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean the first time it is requested or injected, not at context startup.
 * Nothing in this class builds the form, so any work done on creation happens then.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {
    
    /**
     * This is the only field declared in this class. Every other value below is reached through a
     * getter, so a subclass that overrides one of those getters also changes the hash.
     */
    boolean isFisica;
    
    /**
     * The hash is built from every getter listed below, not from a key. So it changes whenever any
     * of them returns a different object or a different value. A map or set that holds this
     * controller stops finding it once the form state changes.
     */
    @Override
    public int hashCode() {
        // The multiplier 59 is applied to the running total before each new term is added. Every
        // earlier term is therefore scaled once more per later term. Reordering or inserting lines
        // changes the result even when no field changed.
        final int PRIME = 59;
        // The seed is 1, so the seed alone adds 59 raised to the number of terms. That power wraps
        // in int like the rest of the sum.
        int result = 1;
        // True maps to 79 and false to 97. Both differ from the 43 used for null objects below, so
        // the flag can never look like a missing object. Worked example: 1 * 59 + 79 = 138 when
        // the flag is true, and 1 * 59 + 97 = 156 when it is false.
        result = result * PRIME + (this.isFisica() ? 79 : 97);
        // The page size is added as its numeric value, with no null branch, unlike the object
        // terms. Continuing the example with page size 10: 138 * 59 + 10 = 8152.
        result = result * PRIME + this.getPageSize();
        // Each getter is read once into a local, so the null test and the hashCode call see the
        // same object.
        final Object $cadCadastroSelected = this.getCadCadastroSelected();
        // A null object counts as 43. A null field and a non-null one whose own hashCode is 43
        // therefore add the same amount. Continuing the example with a null selection: 8152 * 59 +
        // 43 = 481011.
        result = result * PRIME + ($cadCadastroSelected == null ? 43 : $cadCadastroSelected.hashCode());
        // The credit-analysis object adds whatever its own hashCode returns. If that method is
        // costly or changes with the object's contents, so does this hash.
        final Object $financAnaliseCredito = this.getFinancAnaliseCredito();
        result = result * PRIME + ($financAnaliseCredito == null ? 43 : $financAnaliseCredito.hashCode());
        // The two cadastro beans are separate terms, so either one being null or replaced moves
        // the result.
        final Object $cadCadastroBean = this.getCadCadastroBean();
        result = result * PRIME + ($cadCadastroBean == null ? 43 : $cadCadastroBean.hashCode());
        final Object $cadCadastroBeanPA = this.getCadCadastroBeanPA();
        result = result * PRIME + ($cadCadastroBeanPA == null ? 43 : $cadCadastroBeanPA.hashCode());
        final Object $validationSupport = this.getValidationSupport();
        result = result * PRIME + ($validationSupport == null ? 43 : $validationSupport.hashCode());
        // The selected city and group sit right after the bean fields. Clearing a selection turns
        // its term into 43 and changes the hash, as any other null does.
        final Object $cidadeSelected = this.getCidadeSelected();
        result = result * PRIME + ($cidadeSelected == null ? 43 : $cidadeSelected.hashCode());
        final Object $grupoSelected = this.getGrupoSelected();
        result = result * PRIME + ($grupoSelected == null ? 43 : $grupoSelected.hashCode());
        // Lookup helpers and their controllers follow. A controller term calls that controller's
        // hashCode. If that controller's hash in turn reaches this object, the call does not end,
        // because the code here has no guard against re-entry.
        final Object $lookupCidade = this.getLookupCidade();
        result = result * PRIME + ($lookupCidade == null ? 43 : $lookupCidade.hashCode());
        final Object $lookupGrupo = this.getLookupGrupo();
        result = result * PRIME + ($lookupGrupo == null ? 43 : $lookupGrupo.hashCode());
        final Object $cidadeLookupController = this.getCidadeLookupController();
        result = result * PRIME + ($cidadeLookupController == null ? 43 : $cidadeLookupController.hashCode());
        final Object $cadGrupoLookupController = this.getCadGrupoLookupController();
        result = result * PRIME + ($cadGrupoLookupController == null ? 43 : $cadGrupoLookupController.hashCode());
        final Object $consultaCNPJLookupController = this.getConsultaCNPJLookupController();
        result = result * PRIME + ($consultaCNPJLookupController == null ? 43 : $consultaCNPJLookupController.hashCode());
        // From here through the credit-analysis service, the terms are service references. They
        // add only what their own hashCode returns, and that value is normally fixed for a given
        // bean instance.
        final Object $cadCadastroQueryService = this.getCadCadastroQueryService();
        result = result * PRIME + ($cadCadastroQueryService == null ? 43 : $cadCadastroQueryService.hashCode());
        final Object $cadCadastroCommandService = this.getCadCadastroCommandService();
        result = result * PRIME + ($cadCadastroCommandService == null ? 43 : $cadCadastroCommandService.hashCode());
        final Object $cadMunQueryService = this.getCadMunQueryService();
        result = result * PRIME + ($cadMunQueryService == null ? 43 : $cadMunQueryService.hashCode());
        final Object $cadCadastroGrupoQueryService = this.getCadCadastroGrupoQueryService();
        result = result * PRIME + ($cadCadastroGrupoQueryService == null ? 43 : $cadCadastroGrupoQueryService.hashCode());
        final Object $cadCadastroEnderecoQueryService = this.getCadCadastroEnderecoQueryService();
        result = result * PRIME + ($cadCadastroEnderecoQueryService == null ? 43 : $cadCadastroEnderecoQueryService.hashCode());
        final Object $cadCadastroOcorrenciaQueryService = this.getCadCadastroOcorrenciaQueryService();
        result = result * PRIME + ($cadCadastroOcorrenciaQueryService == null ? 43 : $cadCadastroOcorrenciaQueryService.hashCode());
        final Object $cadCadastroContatoQueryService = this.getCadCadastroContatoQueryService();
        result = result * PRIME + ($cadCadastroContatoQueryService == null ? 43 : $cadCadastroContatoQueryService.hashCode());
        final Object $cadCadastroContatoCommandService = this.getCadCadastroContatoCommandService();
        result = result * PRIME + ($cadCadastroContatoCommandService == null ? 43 : $cadCadastroContatoCommandService.hashCode());
        final Object $cadCadastroOcorrenciaCommandService = this.getCadCadastroOcorrenciaCommandService();
        result = result * PRIME + ($cadCadastroOcorrenciaCommandService == null ? 43 : $cadCadastroOcorrenciaCommandService.hashCode());
        final Object $fatDoctoCQueryService = this.getFatDoctoCQueryService();
        result = result * PRIME + ($fatDoctoCQueryService == null ? 43 : $fatDoctoCQueryService.hashCode());
        final Object $cadCadastroVendedorQueryService = this.getCadCadastroVendedorQueryService();
        result = result * PRIME + ($cadCadastroVendedorQueryService == null ? 43 : $cadCadastroVendedorQueryService.hashCode());
        final Object $cadCadastroVendedorCommandService = this.getCadCadastroVendedorCommandService();
        result = result * PRIME + ($cadCadastroVendedorCommandService == null ? 43 : $cadCadastroVendedorCommandService.hashCode());
        final Object $cadCadastroAnexoQueryService = this.getCadCadastroAnexoQueryService();
        result = result * PRIME + ($cadCadastroAnexoQueryService == null ? 43 : $cadCadastroAnexoQueryService.hashCode());
        final Object $cadCadastroAnexoCommandService = this.getCadCadastroAnexoCommandService();
        result = result * PRIME + ($cadCadastroAnexoCommandService == null ? 43 : $cadCadastroAnexoCommandService.hashCode());
        // The address edit controller is hashed as a whole object, under the same re-entry caution
        // as the lookup controllers above.
        final Object $cadastroEnderecoEditController = this.getCadastroEnderecoEditController();
        result = result * PRIME + ($cadastroEnderecoEditController == null ? 43 : $cadastroEnderecoEditController.hashCode());
        final Object $financAnaliseCreditoService = this.getFinancAnaliseCreditoService();
        result = result * PRIME + ($financAnaliseCreditoService == null ? 43 : $financAnaliseCreditoService.hashCode());
        final Object $fatListaPrecoQueryService = this.getFatListaPrecoQueryService();
        result = result * PRIME + ($fatListaPrecoQueryService == null ? 43 : $fatListaPrecoQueryService.hashCode());
        final Object $fatListaPrecoTabelaQueryService = this.getFatListaPrecoTabelaQueryService();
        result = result * PRIME + ($fatListaPrecoTabelaQueryService == null ? 43 : $fatListaPrecoTabelaQueryService.hashCode());
        final Object $fatCondPgQueryService = this.getFatCondPgQueryService();
        result = result * PRIME + ($fatCondPgQueryService == null ? 43 : $fatCondPgQueryService.hashCode());
        final Object $cadFilialQueryService = this.getCadFilialQueryService();
        result = result * PRIME + ($cadFilialQueryService == null ? 43 : $cadFilialQueryService.hashCode());
        final Object $financTipoCobrancaQueryService = this.getFinancTipoCobrancaQueryService();
        result = result * PRIME + ($financTipoCobrancaQueryService == null ? 43 : $financTipoCobrancaQueryService.hashCode());
        // From here, most terms are form controls and columns. Their hash is whatever those
        // control classes return, so replacing a control instance changes this value even when the
        // shown data is the same.
        final Object $cliente = this.getCliente();
        result = result * PRIME + ($cliente == null ? 43 : $cliente.hashCode());
        final Object $fornecedor = this.getFornecedor();
        result = result * PRIME + ($fornecedor == null ? 43 : $fornecedor.hashCode());
        final Object $vendedor = this.getVendedor();
        result = result * PRIME + ($vendedor == null ? 43 : $vendedor.hashCode());
        final Object $produtor = this.getProdutor();
        result = result * PRIME + ($produtor == null ? 43 : $produtor.hashCode());
        final Object $funcionario = this.getFuncionario();
        result = result * PRIME + ($funcionario == null ? 43 : $funcionario.hashCode());
        final Object $trabalhador = this.getTrabalhador();
        result = result * PRIME + ($trabalhador == null ? 43 : $trabalhador.hashCode());
        final Object $transportador = this.getTransportador();
        result = result * PRIME + ($transportador == null ? 43 : $transportador.hashCode());
        final Object $motorista = this.getMotorista();
        result = result * PRIME + ($motorista == null ? 43 : $motorista.hashCode());
        final Object $sindicato = this.getSindicato();
        result = result * PRIME + ($sindicato == null ? 43 : $sindicato.hashCode());
        final Object $enderecoCobIndexColumn = this.getEnderecoCobIndexColumn();
        result = result * PRIME + ($enderecoCobIndexColumn == null ? 43 : $enderecoCobIndexColumn.hashCode());
        final Object $enderecoCobBairroColumn = this.getEnderecoCobBairroColumn();
        result = result * PRIME + ($enderecoCobBairroColumn == null ? 43 : $enderecoCobBairroColumn.hashCode());
        final Object $enderecoCobCepColumn = this.getEnderecoCobCepColumn();
        result = result * PRIME + ($enderecoCobCepColumn == null ? 43 : $enderecoCobCepColumn.hashCode());
        final Object $enderecoCobCidadeColumn = this.getEnderecoCobCidadeColumn();
        result = result * PRIME + ($enderecoCobCidadeColumn == null ? 43 : $enderecoCobCidadeColumn.hashCode());
        final Object $enderecoCobComplementoColumn = this.getEnderecoCobComplementoColumn();
        result = result * PRIME + ($enderecoCobComplementoColumn == null ? 43 : $enderecoCobComplementoColumn.hashCode());
        final Object $enderecoCobEnderecoColumn = this.getEnderecoCobEnderecoColumn();
        result = result * PRIME + ($enderecoCobEnderecoColumn == null ? 43 : $enderecoCobEnderecoColumn.hashCode());
        final Object $anexoIdColumn = this.getAnexoIdColumn();
        result = result * PRIME + ($anexoIdColumn == null ? 43 : $anexoIdColumn.hashCode());
        final Object $anexoIndexColumn = this.getAnexoIndexColumn();
        result = result * PRIME + ($anexoIndexColumn == null ? 43 : $anexoIndexColumn.hashCode());
        final Object $anexoNomeArquivoColumn = this.getAnexoNomeArquivoColumn();
        result = result * PRIME + ($anexoNomeArquivoColumn == null ? 43 : $anexoNomeArquivoColumn.hashCode());
        final Object $anexoObsColumn = this.getAnexoObsColumn();
        result = result * PRIME + ($anexoObsColumn == null ? 43 : $anexoObsColumn.hashCode());
        // Text-entry controls begin here. Only the control object reaches the hash, not the text
        // typed into it, unless the control's own hashCode reads its text.
        final Object $bairro = this.getBairro();
        result = result * PRIME + ($bairro == null ? 43 : $bairro.hashCode());
        final Object $btnDeleteEnderecoCob = this.getBtnDeleteEnderecoCob();
        result = result * PRIME + ($btnDeleteEnderecoCob == null ? 43 : $btnDeleteEnderecoCob.hashCode());
        final Object $btnInsertEnderecoCob = this.getBtnInsertEnderecoCob();
        result = result * PRIME + ($btnInsertEnderecoCob == null ? 43 : $btnInsertEnderecoCob.hashCode());
        final Object $btnEditEnderecoCob = this.getBtnEditEnderecoCob();
        result = result * PRIME + ($btnEditEnderecoCob == null ? 43 : $btnEditEnderecoCob.hashCode());
        final Object $btnDeleteAnexo = this.getBtnDeleteAnexo();
        result = result * PRIME + ($btnDeleteAnexo == null ? 43 : $btnDeleteAnexo.hashCode());
        final Object $btnDeleteOcorrencia = this.getBtnDeleteOcorrencia();
        result = result * PRIME + ($btnDeleteOcorrencia == null ? 43 : $btnDeleteOcorrencia.hashCode());
        final Object $btnDeleteContato = this.getBtnDeleteContato();
        result = result * PRIME + ($btnDeleteContato == null ? 43 : $btnDeleteContato.hashCode());
        final Object $btnDeleteVendedor = this.getBtnDeleteVendedor();
        result = result * PRIME + ($btnDeleteVendedor == null ? 43 : $btnDeleteVendedor.hashCode());
        final Object $btnEditLcto = this.getBtnEditLcto();
        result = result * PRIME + ($btnEditLcto == null ? 43 : $btnEditLcto.hashCode());
        final Object $btnConsultaCadastro = this.getBtnConsultaCadastro();
        result = result * PRIME + ($btnConsultaCadastro == null ? 43 : $btnConsultaCadastro.hashCode());
        final Object $btnConsultaCep = this.getBtnConsultaCep();
        result = result * PRIME + ($btnConsultaCep == null ? 43 : $btnConsultaCep.hashCode());
        final Object $btnFechar = this.getBtnFechar();
        result = result * PRIME + ($btnFechar == null ? 43 : $btnFechar.hashCode());
        final Object $btnInsertAnexo = this.getBtnInsertAnexo();
        result = result * PRIME + ($btnInsertAnexo == null ? 43 : $btnInsertAnexo.hashCode());
        final Object $btnInsertOcorrencia = this.getBtnInsertOcorrencia();
        result = result * PRIME + ($btnInsertOcorrencia == null ? 43 : $btnInsertOcorrencia.hashCode());
        final Object $btnInsertContato = this.getBtnInsertContato();
        result = result * PRIME + ($btnInsertContato == null ? 43 : $btnInsertContato.hashCode());
        final Object $btnInsertVendedor = this.getBtnInsertVendedor();
        result = result * PRIME + ($btnInsertVendedor == null ? 43 : $btnInsertVendedor.hashCode());
        final Object $btnAbrirAnexo = this.getBtnAbrirAnexo();
        result = result * PRIME + ($btnAbrirAnexo == null ? 43 : $btnAbrirAnexo.hashCode());
        final Object $btnSave = this.getBtnSave();
        result = result * PRIME + ($btnSave == null ? 43 : $btnSave.hashCode());
        final Object $cadPro = this.getCadPro();
        result = result * PRIME + ($cadPro == null ? 43 : $cadPro.hashCode());
        final Object $celular = this.getCelular();
        result = result * PRIME + ($celular == null ? 43 : $celular.hashCode());
        final Object $cep = this.getCep();
        result = result * PRIME + ($cep == null ? 43 : $cep.hashCode());
        final Object $cidade = this.getCidade();
        result = result * PRIME + ($cidade == null ? 43 : $cidade.hashCode());
        final Object $grupo = this.getGrupo();
        result = result * PRIME + ($grupo == null ? 43 : $grupo.hashCode());
        final Object $classificacao = this.getClassificacao();
        result = result * PRIME + ($classificacao == null ? 43 : $classificacao.hashCode());
        final Object $cnpj = this.getCnpj();
        result = result * PRIME + ($cnpj == null ? 43 : $cnpj.hashCode());
        final Object $cpf = this.getCpf();
        result = result * PRIME + ($cpf == null ? 43 : $cpf.hashCode());
        final Object $rg = this.getRg();
        result = result * PRIME + ($rg == null ? 43 : $rg.hashCode());
        final Object $cnh = this.getCnh();
        result = result * PRIME + ($cnh == null ? 43 : $cnh.hashCode());
        final Object $codigo = this.getCodigo();
        result = result * PRIME + ($codigo == null ? 43 : $codigo.hashCode());
        // The id is one term among many. Two controllers with the same id still get different
        // hashes when any other term differs.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $complemento = this.getComplemento();
        result = result * PRIME + ($complemento == null ? 43 : $complemento.hashCode());
        final Object $lblDataFundacao = this.getLblDataFundacao();
        result = result * PRIME + ($lblDataFundacao == null ? 43 : $lblDataFundacao.hashCode());
        // The date fields are separate terms. A null date and an unset one both count as 43 when
        // the getter returns null.
        final Object $dataNasc = this.getDataNasc();
        result = result * PRIME + ($dataNasc == null ? 43 : $dataNasc.hashCode());
        final Object $dataCadastro = this.getDataCadastro();
        result = result * PRIME + ($dataCadastro == null ? 43 : $dataCadastro.hashCode());
        final Object $dataFinalMovto = this.getDataFinalMovto();
        result = result * PRIME + ($dataFinalMovto == null ? 43 : $dataFinalMovto.hashCode());
        final Object $dataInicialMovto = this.getDataInicialMovto();
        result = result * PRIME + ($dataInicialMovto == null ? 43 : $dataInicialMovto.hashCode());
        final Object $desativado = this.getDesativado();
        result = result * PRIME + ($desativado == null ? 43 : $desativado.hashCode());
        final Object $calculoIcmsSobreIpi = this.getCalculoIcmsSobreIpi();
        result = result * PRIME + ($calculoIcmsSobreIpi == null ? 43 : $calculoIcmsSobreIpi.hashCode());
        final Object $chkAnaliseCredito = this.getChkAnaliseCredito();
        result = result * PRIME + ($chkAnaliseCredito == null ? 43 : $chkAnaliseCredito.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $endereco = this.getEndereco();
        result = result * PRIME + ($endereco == null ? 43 : $endereco.hashCode());
        final Object $fax = this.getFax();
        result = result * PRIME + ($fax == null ? 43 : $fax.hashCode());
        final Object $inscEstadual = this.getInscEstadual();
        result = result * PRIME + ($inscEstadual == null ? 43 : $inscEstadual.hashCode());
        final Object $lblDataMaiorCompra = this.getLblDataMaiorCompra();
        result = result * PRIME + ($lblDataMaiorCompra == null ? 43 : $lblDataMaiorCompra.hashCode());
        final Object $lblDataAbertura = this.getLblDataAbertura();
        result = result * PRIME + ($lblDataAbertura == null ? 43 : $lblDataAbertura.hashCode());
        final Object $lblDebitos = this.getLblDebitos();
        result = result * PRIME + ($lblDebitos == null ? 43 : $lblDebitos.hashCode());
        final Object $lblSaldo = this.getLblSaldo();
        result = result * PRIME + ($lblSaldo == null ? 43 : $lblSaldo.hashCode());
        final Object $lblValorMaiorCompra = this.getLblValorMaiorCompra();
        result = result * PRIME + ($lblValorMaiorCompra == null ? 43 : $lblValorMaiorCompra.hashCode());
        final Object $lblValorPrimeiraCompra = this.getLblValorPrimeiraCompra();
        result = result * PRIME + ($lblValorPrimeiraCompra == null ? 43 : $lblValorPrimeiraCompra.hashCode());
        final Object $lblValorUltimaCompra = this.getLblValorUltimaCompra();
        result = result * PRIME + ($lblValorUltimaCompra == null ? 43 : $lblValorUltimaCompra.hashCode());
        final Object $limiteCredito = this.getLimiteCredito();
        result = result * PRIME + ($limiteCredito == null ? 43 : $limiteCredito.hashCode());
        final Object $lookupBtnCidade = this.getLookupBtnCidade();
        result = result * PRIME + ($lookupBtnCidade == null ? 43 : $lookupBtnCidade.hashCode());
        final Object $lblLookupCidade = this.getLblLookupCidade();
        result = result * PRIME + ($lblLookupCidade == null ? 43 : $lblLookupCidade.hashCode());
        final Object $lblLookupCidadeIBGE = this.getLblLookupCidadeIBGE();
        result = result * PRIME + ($lblLookupCidadeIBGE == null ? 43 : $lblLookupCidadeIBGE.hashCode());
        final Object $lookupBtnGrupo = this.getLookupBtnGrupo();
        result = result * PRIME + ($lookupBtnGrupo == null ? 43 : $lookupBtnGrupo.hashCode());
        final Object $lblLookupGrupo = this.getLblLookupGrupo();
        result = result * PRIME + ($lblLookupGrupo == null ? 43 : $lblLookupGrupo.hashCode());
        final Object $movimentacaoControleColumn = this.getMovimentacaoControleColumn();
        result = result * PRIME + ($movimentacaoControleColumn == null ? 43 : $movimentacaoControleColumn.hashCode());
        final Object $movimentacaoDataColumn = this.getMovimentacaoDataColumn();
        result = result * PRIME + ($movimentacaoDataColumn == null ? 43 : $movimentacaoDataColumn.hashCode());
        final Object $movimentacaoDoctoColumn = this.getMovimentacaoDoctoColumn();
        result = result * PRIME + ($movimentacaoDoctoColumn == null ? 43 : $movimentacaoDoctoColumn.hashCode());
        final Object $movimentacaoFilialColumn = this.getMovimentacaoFilialColumn();
        result = result * PRIME + ($movimentacaoFilialColumn == null ? 43 : $movimentacaoFilialColumn.hashCode());
        final Object $movimentacaoIndexColumn = this.getMovimentacaoIndexColumn();
        result = result * PRIME + ($movimentacaoIndexColumn == null ? 43 : $movimentacaoIndexColumn.hashCode());
        final Object $movimentacaoNaturezaColumn = this.getMovimentacaoNaturezaColumn();
        result = result * PRIME + ($movimentacaoNaturezaColumn == null ? 43 : $movimentacaoNaturezaColumn.hashCode());
        final Object $movimentacaoTransacaoColumn = this.getMovimentacaoTransacaoColumn();
        result = result * PRIME + ($movimentacaoTransacaoColumn == null ? 43 : $movimentacaoTransacaoColumn.hashCode());
        final Object $movimentacaoValorTotalColumn = this.getMovimentacaoValorTotalColumn();
        result = result * PRIME + ($movimentacaoValorTotalColumn == null ? 43 : $movimentacaoValorTotalColumn.hashCode());
        // The three pagination controls follow the same null-to-43 rule. Their position in this
        // chain fixes how many times their term is multiplied by 59.
        final Object $movtoPagination = this.getMovtoPagination();
        result = result * PRIME + ($movtoPagination == null ? 43 : $movtoPagination.hashCode());
        final Object $ocorrenciaPagination = this.getOcorrenciaPagination();
        result = result * PRIME + ($ocorrenciaPagination == null ? 43 : $ocorrenciaPagination.hashCode());
        final Object $contatoPagination = this.getContatoPagination();
        result = result * PRIME + ($contatoPagination == null ? 43 : $contatoPagination.hashCode());
        final Object $nomeFantasia = this.getNomeFantasia();
        result = result * PRIME + ($nomeFantasia == null ? 43 : $nomeFantasia.hashCode());
        final Object $nr = this.getNr();
        result = result * PRIME + ($nr == null ? 43 : $nr.hashCode());
        final Object $obs1 = this.getObs1();
        result = result * PRIME + ($obs1 == null ? 43 : $obs1.hashCode());
        final Object $obs2 = this.getObs2();
        result = result * PRIME + ($obs2 == null ? 43 : $obs2.hashCode());
        final Object $observacoes = this.getObservacoes();
        result = result * PRIME + ($observacoes == null ? 43 : $observacoes.hashCode());
        final Object $contatoDataNascColumn = this.getContatoDataNascColumn();
        result = result * PRIME + ($contatoDataNascColumn == null ? 43 : $contatoDataNascColumn.hashCode());
        final Object $contatoEmailColumn = this.getContatoEmailColumn();
        result = result * PRIME + ($contatoEmailColumn == null ? 43 : $contatoEmailColumn.hashCode());
        final Object $contatoFoneColumn = this.getContatoFoneColumn();
        result = result * PRIME + ($contatoFoneColumn == null ? 43 : $contatoFoneColumn.hashCode());
        final Object $contatoIndexColumn = this.getContatoIndexColumn();
        result = result * PRIME + ($contatoIndexColumn == null ? 43 : $contatoIndexColumn.hashCode());
        final Object $contatoNomeColumn = this.getContatoNomeColumn();
        result = result * PRIME + ($contatoNomeColumn == null ? 43 : $contatoNomeColumn.hashCode());
        final Object $contatoObservacaoColumn = this.getContatoObservacaoColumn();
        result = result * PRIME + ($contatoObservacaoColumn == null ? 43 : $contatoObservacaoColumn.hashCode());
        final Object $contatoCargoColumn = this.getContatoCargoColumn();
        result = result * PRIME + ($contatoCargoColumn == null ? 43 : $contatoCargoColumn.hashCode());
        final Object $contatoRelacaoColumn = this.getContatoRelacaoColumn();
        result = result * PRIME + ($contatoRelacaoColumn == null ? 43 : $contatoRelacaoColumn.hashCode());
        final Object $ocorrenciaAvisarColumn = this.getOcorrenciaAvisarColumn();
        result = result * PRIME + ($ocorrenciaAvisarColumn == null ? 43 : $ocorrenciaAvisarColumn.hashCode());
        final Object $ocorrenciaDataColumn = this.getOcorrenciaDataColumn();
        result = result * PRIME + ($ocorrenciaDataColumn == null ? 43 : $ocorrenciaDataColumn.hashCode());
        final Object $ocorrenciaDataValidadeFinalColumn = this.getOcorrenciaDataValidadeFinalColumn();
        result = result * PRIME + ($ocorrenciaDataValidadeFinalColumn == null ? 43 : $ocorrenciaDataValidadeFinalColumn.hashCode());
        final Object $ocorrenciaDataValidadeInicialColumn = this.getOcorrenciaDataValidadeInicialColumn();
        result = result * PRIME + ($ocorrenciaDataValidadeInicialColumn == null ? 43 : $ocorrenciaDataValidadeInicialColumn.hashCode());
        final Object $ocorrenciaDescricao = this.getOcorrenciaDescricao();
        result = result * PRIME + ($ocorrenciaDescricao == null ? 43 : $ocorrenciaDescricao.hashCode());
        final Object $ocorrenciaIndexColumn = this.getOcorrenciaIndexColumn();
        result = result * PRIME + ($ocorrenciaIndexColumn == null ? 43 : $ocorrenciaIndexColumn.hashCode());
        final Object $ocorrenciaStatus = this.getOcorrenciaStatus();
        result = result * PRIME + ($ocorrenciaStatus == null ? 43 : $ocorrenciaStatus.hashCode());
        // The combo boxes are hashed as control objects. The item each one has selected does not
        // enter the hash unless their own hashCode includes it.
        final Object $pessoaComboBox = this.getPessoaComboBox();
        result = result * PRIME + ($pessoaComboBox == null ? 43 : $pessoaComboBox.hashCode());
        final Object $contribuinteIcmsCbx = this.getContribuinteIcmsCbx();
        result = result * PRIME + ($contribuinteIcmsCbx == null ? 43 : $contribuinteIcmsCbx.hashCode());
        final Object $razaoSocial = this.getRazaoSocial();
        result = result * PRIME + ($razaoSocial == null ? 43 : $razaoSocial.hashCode());
        final Object $site = this.getSite();
        result = result * PRIME + ($site == null ? 43 : $site.hashCode());
        final Object $tableEnderecoCob = this.getTableEnderecoCob();
        result = result * PRIME + ($tableEnderecoCob == null ? 43 : $tableEnderecoCob.hashCode());
        final Object $tableAnexo = this.getTableAnexo();
        result = result * PRIME + ($tableAnexo == null ? 43 : $tableAnexo.hashCode());
        final Object $tableMovto = this.getTableMovto();
        result = result * PRIME + ($tableMovto == null ? 43 : $tableMovto.hashCode());
        final Object $tableOcorrencia = this.getTableOcorrencia();
        result = result * PRIME + ($tableOcorrencia == null ? 43 : $tableOcorrencia.hashCode());
        final Object $tableContato = this.getTableContato();
        result = result * PRIME + ($tableContato == null ? 43 : $tableContato.hashCode());
        final Object $tableVendedor = this.getTableVendedor();
        result = result * PRIME + ($tableVendedor == null ? 43 : $tableVendedor.hashCode());
        final Object $telefone1 = this.getTelefone1();
        result = result * PRIME + ($telefone1 == null ? 43 : $telefone1.hashCode());
        final Object $telefone2 = this.getTelefone2();
        result = result * PRIME + ($telefone2 == null ? 43 : $telefone2.hashCode());
        final Object $vendedorColumn = this.getVendedorColumn();
        result = result * PRIME + ($vendedorColumn == null ? 43 : $vendedorColumn.hashCode());
        final Object $vendedorIndexColumn = this.getVendedorIndexColumn();
        result = result * PRIME + ($vendedorIndexColumn == null ? 43 : $vendedorIndexColumn.hashCode());
        final Object $listaPrecoCbx = this.getListaPrecoCbx();
        result = result * PRIME + ($listaPrecoCbx == null ? 43 : $listaPrecoCbx.hashCode());
        final Object $tabelaPrecoCbx = this.getTabelaPrecoCbx();
        result = result * PRIME + ($tabelaPrecoCbx == null ? 43 : $tabelaPrecoCbx.hashCode());
        final Object $condicaoPgtoCbx = this.getCondicaoPgtoCbx();
        result = result * PRIME + ($condicaoPgtoCbx == null ? 43 : $condicaoPgtoCbx.hashCode());
        final Object $filialCbx = this.getFilialCbx();
        result = result * PRIME + ($filialCbx == null ? 43 : $filialCbx.hashCode());
        final Object $tipoCobrancaCbx = this.getTipoCobrancaCbx();
        result = result * PRIME + ($tipoCobrancaCbx == null ? 43 : $tipoCobrancaCbx.hashCode());
        final Object $ocorrenciaTab = this.getOcorrenciaTab();
        result = result * PRIME + ($ocorrenciaTab == null ? 43 : $ocorrenciaTab.hashCode());
        // The client (cli) and supplier (for) groups run in a fixed order: cli terms first, then
        // for terms. Swapping the two groups changes the result.
        final Object $cliAdiantamento = this.getCliAdiantamento();
        result = result * PRIME + ($cliAdiantamento == null ? 43 : $cliAdiantamento.hashCode());
        final Object $cliConsertoAtivo = this.getCliConsertoAtivo();
        result = result * PRIME + ($cliConsertoAtivo == null ? 43 : $cliConsertoAtivo.hashCode());
        final Object $cliConsertoPassivo = this.getCliConsertoPassivo();
        result = result * PRIME + ($cliConsertoPassivo == null ? 43 : $cliConsertoPassivo.hashCode());
        final Object $cliConsignacaoAtivo = this.getCliConsignacaoAtivo();
        result = result * PRIME + ($cliConsignacaoAtivo == null ? 43 : $cliConsignacaoAtivo.hashCode());
        final Object $cliConsignacaoPassivo = this.getCliConsignacaoPassivo();
        result = result * PRIME + ($cliConsignacaoPassivo == null ? 43 : $cliConsignacaoPassivo.hashCode());
        final Object $cliContaContabil = this.getCliContaContabil();
        result = result * PRIME + ($cliContaContabil == null ? 43 : $cliContaContabil.hashCode());
        final Object $cliDemoAtivo = this.getCliDemoAtivo();
        result = result * PRIME + ($cliDemoAtivo == null ? 43 : $cliDemoAtivo.hashCode());
        final Object $cliDemoPassivo = this.getCliDemoPassivo();
        result = result * PRIME + ($cliDemoPassivo == null ? 43 : $cliDemoPassivo.hashCode());
        final Object $cliDuplicidade = this.getCliDuplicidade();
        result = result * PRIME + ($cliDuplicidade == null ? 43 : $cliDuplicidade.hashCode());
        final Object $cliEntregaFutura = this.getCliEntregaFutura();
        result = result * PRIME + ($cliEntregaFutura == null ? 43 : $cliEntregaFutura.hashCode());
        final Object $forAdiantamento = this.getForAdiantamento();
        result = result * PRIME + ($forAdiantamento == null ? 43 : $forAdiantamento.hashCode());
        final Object $forConsertoAtivo = this.getForConsertoAtivo();
        result = result * PRIME + ($forConsertoAtivo == null ? 43 : $forConsertoAtivo.hashCode());
        final Object $forConsertoPassivo = this.getForConsertoPassivo();
        result = result * PRIME + ($forConsertoPassivo == null ? 43 : $forConsertoPassivo.hashCode());
        final Object $forConsignacaoAtivo = this.getForConsignacaoAtivo();
        result = result * PRIME + ($forConsignacaoAtivo == null ? 43 : $forConsignacaoAtivo.hashCode());
        final Object $forConsignacaoPassivo = this.getForConsignacaoPassivo();
        result = result * PRIME + ($forConsignacaoPassivo == null ? 43 : $forConsignacaoPassivo.hashCode());
        final Object $forContaContabil = this.getForContaContabil();
        result = result * PRIME + ($forContaContabil == null ? 43 : $forContaContabil.hashCode());
        final Object $forDemoAtivo = this.getForDemoAtivo();
        result = result * PRIME + ($forDemoAtivo == null ? 43 : $forDemoAtivo.hashCode());
        final Object $forDemoPassivo = this.getForDemoPassivo();
        result = result * PRIME + ($forDemoPassivo == null ? 43 : $forDemoPassivo.hashCode());
        final Object $forDuplicidade = this.getForDuplicidade();
        result = result * PRIME + ($forDuplicidade == null ? 43 : $forDuplicidade.hashCode());
        final Object $forEntregaFutura = this.getForEntregaFutura();
        result = result * PRIME + ($forEntregaFutura == null ? 43 : $forEntregaFutura.hashCode());
        final Object $forProdutor = this.getForProdutor();
        result = result * PRIME + ($forProdutor == null ? 43 : $forProdutor.hashCode());
        // The lblLookup labels repeat the same cli and for order as the fields above them. Keep
        // the three parallel groups (fields, labels, buttons) in step when adding an entry.
        final Object $lblLookupCliAdiantamento = this.getLblLookupCliAdiantamento();
        result = result * PRIME + ($lblLookupCliAdiantamento == null ? 43 : $lblLookupCliAdiantamento.hashCode());
        final Object $lblLookupCliConsertoAtivo = this.getLblLookupCliConsertoAtivo();
        result = result * PRIME + ($lblLookupCliConsertoAtivo == null ? 43 : $lblLookupCliConsertoAtivo.hashCode());
        final Object $lblLookupCliConsertoPassivo = this.getLblLookupCliConsertoPassivo();
        result = result * PRIME + ($lblLookupCliConsertoPassivo == null ? 43 : $lblLookupCliConsertoPassivo.hashCode());
        final Object $lblLookupCliConsignacaoAtivo = this.getLblLookupCliConsignacaoAtivo();
        result = result * PRIME + ($lblLookupCliConsignacaoAtivo == null ? 43 : $lblLookupCliConsignacaoAtivo.hashCode());
        final Object $lblLookupCliConsignacaoPassivo = this.getLblLookupCliConsignacaoPassivo();
        result = result * PRIME + ($lblLookupCliConsignacaoPassivo == null ? 43 : $lblLookupCliConsignacaoPassivo.hashCode());
        final Object $lblLookupCliContaContabil = this.getLblLookupCliContaContabil();
        result = result * PRIME + ($lblLookupCliContaContabil == null ? 43 : $lblLookupCliContaContabil.hashCode());
        final Object $lblLookupCliDemoAtivo = this.getLblLookupCliDemoAtivo();
        result = result * PRIME + ($lblLookupCliDemoAtivo == null ? 43 : $lblLookupCliDemoAtivo.hashCode());
        final Object $lblLookupCliDemoPassivo = this.getLblLookupCliDemoPassivo();
        result = result * PRIME + ($lblLookupCliDemoPassivo == null ? 43 : $lblLookupCliDemoPassivo.hashCode());
        final Object $lblLookupCliDuplicidade = this.getLblLookupCliDuplicidade();
        result = result * PRIME + ($lblLookupCliDuplicidade == null ? 43 : $lblLookupCliDuplicidade.hashCode());
        final Object $lblLookupCliEntregaFutura = this.getLblLookupCliEntregaFutura();
        result = result * PRIME + ($lblLookupCliEntregaFutura == null ? 43 : $lblLookupCliEntregaFutura.hashCode());
        final Object $lblLookupForAdiantamento = this.getLblLookupForAdiantamento();
        result = result * PRIME + ($lblLookupForAdiantamento == null ? 43 : $lblLookupForAdiantamento.hashCode());
        final Object $lblLookupForConsertoAtivo = this.getLblLookupForConsertoAtivo();
        result = result * PRIME + ($lblLookupForConsertoAtivo == null ? 43 : $lblLookupForConsertoAtivo.hashCode());
        final Object $lblLookupForConsertoPassivo = this.getLblLookupForConsertoPassivo();
        result = result * PRIME + ($lblLookupForConsertoPassivo == null ? 43 : $lblLookupForConsertoPassivo.hashCode());
        final Object $lblLookupForConsignacaoAtivo = this.getLblLookupForConsignacaoAtivo();
        result = result * PRIME + ($lblLookupForConsignacaoAtivo == null ? 43 : $lblLookupForConsignacaoAtivo.hashCode());
        final Object $lblLookupForConsignacaoPassivo = this.getLblLookupForConsignacaoPassivo();
        result = result * PRIME + ($lblLookupForConsignacaoPassivo == null ? 43 : $lblLookupForConsignacaoPassivo.hashCode());
        final Object $lblLookupForContaContabil = this.getLblLookupForContaContabil();
        result = result * PRIME + ($lblLookupForContaContabil == null ? 43 : $lblLookupForContaContabil.hashCode());
        final Object $lblLookupForDemoAtivo = this.getLblLookupForDemoAtivo();
        result = result * PRIME + ($lblLookupForDemoAtivo == null ? 43 : $lblLookupForDemoAtivo.hashCode());
        final Object $lblLookupForDemoPassivo = this.getLblLookupForDemoPassivo();
        result = result * PRIME + ($lblLookupForDemoPassivo == null ? 43 : $lblLookupForDemoPassivo.hashCode());
        final Object $lblLookupForDuplicidade = this.getLblLookupForDuplicidade();
        result = result * PRIME + ($lblLookupForDuplicidade == null ? 43 : $lblLookupForDuplicidade.hashCode());
        final Object $lblLookupForEntregaFutura = this.getLblLookupForEntregaFutura();
        result = result * PRIME + ($lblLookupForEntregaFutura == null ? 43 : $lblLookupForEntregaFutura.hashCode());
        final Object $lblLookupForProdutor = this.getLblLookupForProdutor();
        result = result * PRIME + ($lblLookupForProdutor == null ? 43 : $lblLookupForProdutor.hashCode());
        // The lookupBtn buttons follow the same cli-then-for order as the labels.
        final Object $lookupBtnCliAdiantamento = this.getLookupBtnCliAdiantamento();
        result = result * PRIME + ($lookupBtnCliAdiantamento == null ? 43 : $lookupBtnCliAdiantamento.hashCode());
        final Object $lookupBtnCliConsertoAtivo = this.getLookupBtnCliConsertoAtivo();
        result = result * PRIME + ($lookupBtnCliConsertoAtivo == null ? 43 : $lookupBtnCliConsertoAtivo.hashCode());
        final Object $lookupBtnCliConsertoPassivo = this.getLookupBtnCliConsertoPassivo();
        result = result * PRIME + ($lookupBtnCliConsertoPassivo == null ? 43 : $lookupBtnCliConsertoPassivo.hashCode());
        final Object $lookupBtnCliConsignacaoAtivo = this.getLookupBtnCliConsignacaoAtivo();
        result = result * PRIME + ($lookupBtnCliConsignacaoAtivo == null ? 43 : $lookupBtnCliConsignacaoAtivo.hashCode());
        final Object $lookupBtnCliConsignacaoPassivo = this.getLookupBtnCliConsignacaoPassivo();
        result = result * PRIME + ($lookupBtnCliConsignacaoPassivo == null ? 43 : $lookupBtnCliConsignacaoPassivo.hashCode());
        final Object $lookupBtnCliContaContabil = this.getLookupBtnCliContaContabil();
        result = result * PRIME + ($lookupBtnCliContaContabil == null ? 43 : $lookupBtnCliContaContabil.hashCode());
        final Object $lookupBtnCliDemoAtivo = this.getLookupBtnCliDemoAtivo();
        result = result * PRIME + ($lookupBtnCliDemoAtivo == null ? 43 : $lookupBtnCliDemoAtivo.hashCode());
        final Object $lookupBtnCliDemoPassivo = this.getLookupBtnCliDemoPassivo();
        result = result * PRIME + ($lookupBtnCliDemoPassivo == null ? 43 : $lookupBtnCliDemoPassivo.hashCode());
        final Object $lookupBtnCliDuplicidade = this.getLookupBtnCliDuplicidade();
        result = result * PRIME + ($lookupBtnCliDuplicidade == null ? 43 : $lookupBtnCliDuplicidade.hashCode());
        final Object $lookupBtnCliEntregaFutura = this.getLookupBtnCliEntregaFutura();
        result = result * PRIME + ($lookupBtnCliEntregaFutura == null ? 43 : $lookupBtnCliEntregaFutura.hashCode());
        final Object $lookupBtnForAdiantamento = this.getLookupBtnForAdiantamento();
        result = result * PRIME + ($lookupBtnForAdiantamento == null ? 43 : $lookupBtnForAdiantamento.hashCode());
        final Object $lookupBtnForConsertoAtivo = this.getLookupBtnForConsertoAtivo();
        result = result * PRIME + ($lookupBtnForConsertoAtivo == null ? 43 : $lookupBtnForConsertoAtivo.hashCode());
        final Object $lookupBtnForConsertoPassivo = this.getLookupBtnForConsertoPassivo();
        result = result * PRIME + ($lookupBtnForConsertoPassivo == null ? 43 : $lookupBtnForConsertoPassivo.hashCode());
        final Object $lookupBtnForConsignacaoAtivo = this.getLookupBtnForConsignacaoAtivo();
        result = result * PRIME + ($lookupBtnForConsignacaoAtivo == null ? 43 : $lookupBtnForConsignacaoAtivo.hashCode());
        final Object $lookupBtnForConsignacaoPassivo = this.getLookupBtnForConsignacaoPassivo();
        result = result * PRIME + ($lookupBtnForConsignacaoPassivo == null ? 43 : $lookupBtnForConsignacaoPassivo.hashCode());
        final Object $lookupBtnForContaContabil = this.getLookupBtnForContaContabil();
        result = result * PRIME + ($lookupBtnForContaContabil == null ? 43 : $lookupBtnForContaContabil.hashCode());
        final Object $lookupBtnForDemoAtivo = this.getLookupBtnForDemoAtivo();
        result = result * PRIME + ($lookupBtnForDemoAtivo == null ? 43 : $lookupBtnForDemoAtivo.hashCode());
        final Object $lookupBtnForDemoPassivo = this.getLookupBtnForDemoPassivo();
        result = result * PRIME + ($lookupBtnForDemoPassivo == null ? 43 : $lookupBtnForDemoPassivo.hashCode());
        final Object $lookupBtnForDuplicidade = this.getLookupBtnForDuplicidade();
        result = result * PRIME + ($lookupBtnForDuplicidade == null ? 43 : $lookupBtnForDuplicidade.hashCode());
        final Object $lookupBtnForEntregaFutura = this.getLookupBtnForEntregaFutura();
        result = result * PRIME + ($lookupBtnForEntregaFutura == null ? 43 : $lookupBtnForEntregaFutura.hashCode());
        final Object $lookupBtnForProdutor = this.getLookupBtnForProdutor();
        result = result * PRIME + ($lookupBtnForProdutor == null ? 43 : $lookupBtnForProdutor.hashCode());
        // The per-field lookup controllers come last. Each calls into another controller's
        // hashCode, which is the costliest part of this method when those controllers hash their
        // own state.
        final Object $cliAdiantamentoController = this.getCliAdiantamentoController();
        result = result * PRIME + ($cliAdiantamentoController == null ? 43 : $cliAdiantamentoController.hashCode());
        final Object $cliConsertoAtivoController = this.getCliConsertoAtivoController();
        result = result * PRIME + ($cliConsertoAtivoController == null ? 43 : $cliConsertoAtivoController.hashCode());
        final Object $cliConsertoPassivoController = this.getCliConsertoPassivoController();
        result = result * PRIME + ($cliConsertoPassivoController == null ? 43 : $cliConsertoPassivoController.hashCode());
        final Object $cliConsignacaoAtivoController = this.getCliConsignacaoAtivoController();
        result = result * PRIME + ($cliConsignacaoAtivoController == null ? 43 : $cliConsignacaoAtivoController.hashCode());
        final Object $cliConsignacaoPassivoController = this.getCliConsignacaoPassivoController();
        result = result * PRIME + ($cliConsignacaoPassivoController == null ? 43 : $cliConsignacaoPassivoController.hashCode());
        final Object $cliContaContabilController = this.getCliContaContabilController();
        result = result * PRIME + ($cliContaContabilController == null ? 43 : $cliContaContabilController.hashCode());
        final Object $cliDemoAtivoController = this.getCliDemoAtivoController();
        result = result * PRIME + ($cliDemoAtivoController == null ? 43 : $cliDemoAtivoController.hashCode());
        final Object $cliDemoPassivoController = this.getCliDemoPassivoController();
        result = result * PRIME + ($cliDemoPassivoController == null ? 43 : $cliDemoPassivoController.hashCode());
        final Object $cliDuplicidadeController = this.getCliDuplicidadeController();
        result = result * PRIME + ($cliDuplicidadeController == null ? 43 : $cliDuplicidadeController.hashCode());
        final Object $cliEntregaFuturaController = this.getCliEntregaFuturaController();
        result = result * PRIME + ($cliEntregaFuturaController == null ? 43 : $cliEntregaFuturaController.hashCode());
        final Object $forAdiantamentoController = this.getForAdiantamentoController();
        result = result * PRIME + ($forAdiantamentoController == null ? 43 : $forAdiantamentoController.hashCode());
        final Object $forConsertoAtivoController = this.getForConsertoAtivoController();
        result = result * PRIME + ($forConsertoAtivoController == null ? 43 : $forConsertoAtivoController.hashCode());
        final Object $forConsertoPassivoController = this.getForConsertoPassivoController();
        result = result * PRIME + ($forConsertoPassivoController == null ? 43 : $forConsertoPassivoController.hashCode());
        final Object $forConsignacaoAtivoController = this.getForConsignacaoAtivoController();
        result = result * PRIME + ($forConsignacaoAtivoController == null ? 43 : $forConsignacaoAtivoController.hashCode());
        final Object $forConsignacaoPassivoController = this.getForConsignacaoPassivoController();
        result = result * PRIME + ($forConsignacaoPassivoController == null ? 43 : $forConsignacaoPassivoController.hashCode());
        final Object $forContaContabilController = this.getForContaContabilController();
        result = result * PRIME + ($forContaContabilController == null ? 43 : $forContaContabilController.hashCode());
        final Object $forDemoAtivoController = this.getForDemoAtivoController();
        result = result * PRIME + ($forDemoAtivoController == null ? 43 : $forDemoAtivoController.hashCode());
        final Object $forDemoPassivoController = this.getForDemoPassivoController();
        result = result * PRIME + ($forDemoPassivoController == null ? 43 : $forDemoPassivoController.hashCode());
        final Object $forDuplicidadeController = this.getForDuplicidadeController();
        result = result * PRIME + ($forDuplicidadeController == null ? 43 : $forDuplicidadeController.hashCode());
        final Object $forEntregaFuturaController = this.getForEntregaFuturaController();
        result = result * PRIME + ($forEntregaFuturaController == null ? 43 : $forEntregaFuturaController.hashCode());
        // This is the last term, so it is multiplied by 59 only once before being added.
        final Object $forProdutorController = this.getForProdutorController();
        result = result * PRIME + ($forProdutorController == null ? 43 : $forProdutorController.hashCode());
        // Every multiply and add can overflow int and wraps without an exception. The returned
        // value may be negative or zero even when no term is zero.
        return result;
    }

}
