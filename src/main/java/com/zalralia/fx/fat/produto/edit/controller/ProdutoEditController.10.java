package com.zalralia.fx.fat.produto.edit.controller;

import com.zalralia.fx.AbstractController;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring builds this bean only when it is first requested, not at context start. No scope
 * annotation is shown, so it is a singleton. Within one context, comparing it with the injected
 * bean therefore normally ends at the identity check below.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController  {

  /**
   * Two controllers are equal only when the page size and every value read through the getters
   * below match. Checks run in the written order, and the first mismatch returns false without
   * calling the remaining getters. Values are read through getters rather than fields, so a
   * subclass that overrides a getter changes what is compared. The result follows the controller's
   * current state and can change as the form or selections change.
   */
  @Override
  public boolean equals(final Object o) {
    // This identity shortcut skips roughly a hundred and eighty getter calls. It also keeps
    // x.equals(x) true even if some held value does not report itself equal.
    if (o == this)
      return true;
    // instanceof is false for null, so equals(null) returns false here instead of throwing.
    // Subclass instances pass this test and are filtered by canEqual next.
    if (!(o instanceof ProdutoEditController))
      return false;
    // The cast cannot fail, because the instanceof check above has already passed.
    final ProdutoEditController other = (ProdutoEditController) o;
    // canEqual is called on the other object, not on this one. A subclass that overrides canEqual
    // to accept only its own type then makes a.equals(b) and b.equals(a) both false when only one
    // side is that subclass. Without this call a base instance could equal a subclass instance in
    // one direction only.
    if (!other.canEqual((Object) this))
      return false;
    // pageSizeMovto is compared with != instead of equals and is checked before any
    // reference-valued getter. A different page size therefore ends the comparison before the
    // other getters run.
    if (this.getPageSizeMovto() != other.getPageSizeMovto())
      return false;
    // This is the pattern used for every object-valued getter that follows. Two nulls match, and a
    // null against any non-null value fails. Otherwise the stored value's own equals decides. For
    // example, uuid null on both sides passes, while null on one side fails.
    final Object this$uuid = this.getUuid();
    final Object other$uuid = other.getUuid();
    if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid))
      return false;
    // Nested controllers are compared through their own equals. For a type that keeps Object's
    // identity equality, this passes only when both controllers hold the very same instance. Two
    // controllers wired with distinct collaborators then differ here even if every other value
    // matches.
    final Object this$produtoPrecoController = this.getProdutoPrecoController();
    final Object other$produtoPrecoController = other.getProdutoPrecoController();
    if (this$produtoPrecoController == null ? other$produtoPrecoController != null : !this$produtoPrecoController.equals(other$produtoPrecoController))
      return false;
    final Object this$produtoLoteController = this.getProdutoLoteController();
    final Object other$produtoLoteController = other.getProdutoLoteController();
    if (this$produtoLoteController == null ? other$produtoLoteController != null : !this$produtoLoteController.equals(other$produtoLoteController))
      return false;
    final Object this$produtoMarketPlaceController = this.getProdutoMarketPlaceController();
    final Object other$produtoMarketPlaceController = other.getProdutoMarketPlaceController();
    if (this$produtoMarketPlaceController == null ? other$produtoMarketPlaceController != null : !this$produtoMarketPlaceController.equals(other$produtoMarketPlaceController))
      return false;
    // Query and command services follow the same rule. Whether two separately obtained service
    // objects match depends entirely on their equals, not on what they are connected to.
    final Object this$queryService = this.getQueryService();
    final Object other$queryService = other.getQueryService();
    if (this$queryService == null ? other$queryService != null : !this$queryService.equals(other$queryService))
      return false;
    final Object this$commandService = this.getCommandService();
    final Object other$commandService = other.getCommandService();
    if (this$commandService == null ? other$commandService != null : !this$commandService.equals(other$commandService))
      return false;
    final Object this$cadFilialQueryService = this.getCadFilialQueryService();
    final Object other$cadFilialQueryService = other.getCadFilialQueryService();
    if (this$cadFilialQueryService == null ? other$cadFilialQueryService != null : !this$cadFilialQueryService.equals(other$cadFilialQueryService))
      return false;
    final Object this$fatProdutoLoteQueryService = this.getFatProdutoLoteQueryService();
    final Object other$fatProdutoLoteQueryService = other.getFatProdutoLoteQueryService();
    if (this$fatProdutoLoteQueryService == null ? other$fatProdutoLoteQueryService != null : !this$fatProdutoLoteQueryService.equals(other$fatProdutoLoteQueryService))
      return false;
    final Object this$fatProdutoLoteCommandService = this.getFatProdutoLoteCommandService();
    final Object other$fatProdutoLoteCommandService = other.getFatProdutoLoteCommandService();
    if (this$fatProdutoLoteCommandService == null ? other$fatProdutoLoteCommandService != null : !this$fatProdutoLoteCommandService.equals(other$fatProdutoLoteCommandService))
      return false;
    // Repositories are compared like the services above. The order of these checks only decides
    // where a mismatch stops the method, not whether the final result is true.
    final Object this$fatProdutoLoteRepository = this.getFatProdutoLoteRepository();
    final Object other$fatProdutoLoteRepository = other.getFatProdutoLoteRepository();
    if (this$fatProdutoLoteRepository == null ? other$fatProdutoLoteRepository != null : !this$fatProdutoLoteRepository.equals(other$fatProdutoLoteRepository))
      return false;
    final Object this$fatUnmedidaRepository = this.getFatUnmedidaRepository();
    final Object other$fatUnmedidaRepository = other.getFatUnmedidaRepository();
    if (this$fatUnmedidaRepository == null ? other$fatUnmedidaRepository != null : !this$fatUnmedidaRepository.equals(other$fatUnmedidaRepository))
      return false;
    // From here on the getters read the edited product's values and the fields that show them. A
    // value held by a different object with the same content still passes when its type compares
    // by content.
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id))
      return false;
    final Object this$codigo = this.getCodigo();
    final Object other$codigo = other.getCodigo();
    if (this$codigo == null ? other$codigo != null : !this$codigo.equals(other$codigo))
      return false;
    final Object this$descricao = this.getDescricao();
    final Object other$descricao = other.getDescricao();
    if (this$descricao == null ? other$descricao != null : !this$descricao.equals(other$descricao))
      return false;
    final Object this$desativado = this.getDesativado();
    final Object other$desativado = other.getDesativado();
    if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado))
      return false;
    final Object this$tipo = this.getTipo();
    final Object other$tipo = other.getTipo();
    if (this$tipo == null ? other$tipo != null : !this$tipo.equals(other$tipo))
      return false;
    final Object this$referencia = this.getReferencia();
    final Object other$referencia = other.getReferencia();
    if (this$referencia == null ? other$referencia != null : !this$referencia.equals(other$referencia))
      return false;
    final Object this$lookupGrupo = this.getLookupGrupo();
    final Object other$lookupGrupo = other.getLookupGrupo();
    if (this$lookupGrupo == null ? other$lookupGrupo != null : !this$lookupGrupo.equals(other$lookupGrupo))
      return false;
    final Object this$marca = this.getMarca();
    final Object other$marca = other.getMarca();
    if (this$marca == null ? other$marca != null : !this$marca.equals(other$marca))
      return false;
    final Object this$grupo = this.getGrupo();
    final Object other$grupo = other.getGrupo();
    if (this$grupo == null ? other$grupo != null : !this$grupo.equals(other$grupo))
      return false;
    final Object this$lookupMarca = this.getLookupMarca();
    final Object other$lookupMarca = other.getLookupMarca();
    if (this$lookupMarca == null ? other$lookupMarca != null : !this$lookupMarca.equals(other$lookupMarca))
      return false;
    final Object this$tabelaMedidas = this.getTabelaMedidas();
    final Object other$tabelaMedidas = other.getTabelaMedidas();
    if (this$tabelaMedidas == null ? other$tabelaMedidas != null : !this$tabelaMedidas.equals(other$tabelaMedidas))
      return false;
    final Object this$lookupTabelaMedidas = this.getLookupTabelaMedidas();
    final Object other$lookupTabelaMedidas = other.getLookupTabelaMedidas();
    if (this$lookupTabelaMedidas == null ? other$lookupTabelaMedidas != null : !this$lookupTabelaMedidas.equals(other$lookupTabelaMedidas))
      return false;
    // Control-backed getters use the same null-then-equals rule. If a control type keeps identity
    // equality, two controllers that each loaded their own view differ here whatever the controls
    // display.
    final Object this$filialComboBox = this.getFilialComboBox();
    final Object other$filialComboBox = other.getFilialComboBox();
    if (this$filialComboBox == null ? other$filialComboBox != null : !this$filialComboBox.equals(other$filialComboBox))
      return false;
    // The four unit slots and the default unit are compared slot by slot, not as a set. For
    // example, unidade1=A, unidade2=B against unidade1=B, unidade2=A fails at unidade1, even
    // though both hold the same units.
    final Object this$unidade1 = this.getUnidade1();
    final Object other$unidade1 = other.getUnidade1();
    if (this$unidade1 == null ? other$unidade1 != null : !this$unidade1.equals(other$unidade1))
      return false;
    final Object this$unidade2 = this.getUnidade2();
    final Object other$unidade2 = other.getUnidade2();
    if (this$unidade2 == null ? other$unidade2 != null : !this$unidade2.equals(other$unidade2))
      return false;
    final Object this$unidade3 = this.getUnidade3();
    final Object other$unidade3 = other.getUnidade3();
    if (this$unidade3 == null ? other$unidade3 != null : !this$unidade3.equals(other$unidade3))
      return false;
    final Object this$unidade4 = this.getUnidade4();
    final Object other$unidade4 = other.getUnidade4();
    if (this$unidade4 == null ? other$unidade4 != null : !this$unidade4.equals(other$unidade4))
      return false;
    final Object this$unidadePadrao = this.getUnidadePadrao();
    final Object other$unidadePadrao = other.getUnidadePadrao();
    if (this$unidadePadrao == null ? other$unidadePadrao != null : !this$unidadePadrao.equals(other$unidadePadrao))
      return false;
    // The barcode slots are positional in the same way. Moving a code from codigoBarra1 to
    // codigoBarra2 makes the controllers unequal.
    final Object this$codigoBarra1 = this.getCodigoBarra1();
    final Object other$codigoBarra1 = other.getCodigoBarra1();
    if (this$codigoBarra1 == null ? other$codigoBarra1 != null : !this$codigoBarra1.equals(other$codigoBarra1))
      return false;
    final Object this$codigoBarra2 = this.getCodigoBarra2();
    final Object other$codigoBarra2 = other.getCodigoBarra2();
    if (this$codigoBarra2 == null ? other$codigoBarra2 != null : !this$codigoBarra2.equals(other$codigoBarra2))
      return false;
    final Object this$codigoBarra3 = this.getCodigoBarra3();
    final Object other$codigoBarra3 = other.getCodigoBarra3();
    if (this$codigoBarra3 == null ? other$codigoBarra3 != null : !this$codigoBarra3.equals(other$codigoBarra3))
      return false;
    final Object this$codigoBarra4 = this.getCodigoBarra4();
    final Object other$codigoBarra4 = other.getCodigoBarra4();
    if (this$codigoBarra4 == null ? other$codigoBarra4 != null : !this$codigoBarra4.equals(other$codigoBarra4))
      return false;
    // The classification value and its lookup are checked as two separate entries. A matching
    // value with a different lookup object still fails.
    final Object this$classGerencial = this.getClassGerencial();
    final Object other$classGerencial = other.getClassGerencial();
    if (this$classGerencial == null ? other$classGerencial != null : !this$classGerencial.equals(other$classGerencial))
      return false;
    final Object this$lookupClassGerencial = this.getLookupClassGerencial();
    final Object other$lookupClassGerencial = other.getLookupClassGerencial();
    if (this$lookupClassGerencial == null ? other$lookupClassGerencial != null : !this$lookupClassGerencial.equals(other$lookupClassGerencial))
      return false;
    // Each measurement is compared by exact equals, with no tolerance. If these hold BigDecimal
    // values, scale counts too, so 1.0 and 1.00 do not match.
    final Object this$pesoBruto = this.getPesoBruto();
    final Object other$pesoBruto = other.getPesoBruto();
    if (this$pesoBruto == null ? other$pesoBruto != null : !this$pesoBruto.equals(other$pesoBruto))
      return false;
    final Object this$pesoLiquido = this.getPesoLiquido();
    final Object other$pesoLiquido = other.getPesoLiquido();
    if (this$pesoLiquido == null ? other$pesoLiquido != null : !this$pesoLiquido.equals(other$pesoLiquido))
      return false;
    final Object this$pesoVolume = this.getPesoVolume();
    final Object other$pesoVolume = other.getPesoVolume();
    if (this$pesoVolume == null ? other$pesoVolume != null : !this$pesoVolume.equals(other$pesoVolume))
      return false;
    final Object this$estoqueMinimo = this.getEstoqueMinimo();
    final Object other$estoqueMinimo = other.getEstoqueMinimo();
    if (this$estoqueMinimo == null ? other$estoqueMinimo != null : !this$estoqueMinimo.equals(other$estoqueMinimo))
      return false;
    final Object this$estoqueMaximo = this.getEstoqueMaximo();
    final Object other$estoqueMaximo = other.getEstoqueMaximo();
    if (this$estoqueMaximo == null ? other$estoqueMaximo != null : !this$estoqueMaximo.equals(other$estoqueMaximo))
      return false;
    final Object this$altura = this.getAltura();
    final Object other$altura = other.getAltura();
    if (this$altura == null ? other$altura != null : !this$altura.equals(other$altura))
      return false;
    final Object this$largura = this.getLargura();
    final Object other$largura = other.getLargura();
    if (this$largura == null ? other$largura != null : !this$largura.equals(other$largura))
      return false;
    final Object this$comprimento = this.getComprimento();
    final Object other$comprimento = other.getComprimento();
    if (this$comprimento == null ? other$comprimento != null : !this$comprimento.equals(other$comprimento))
      return false;
    final Object this$complemento = this.getComplemento();
    final Object other$complemento = other.getComplemento();
    if (this$complemento == null ? other$complemento != null : !this$complemento.equals(other$complemento))
      return false;
    // These local names keep the capital F of their getters. The three factors are positional like
    // the unit slots, so swapping two factors between slots fails the check.
    final Object this$Fator1 = this.getFator1();
    final Object other$Fator1 = other.getFator1();
    if (this$Fator1 == null ? other$Fator1 != null : !this$Fator1.equals(other$Fator1))
      return false;
    final Object this$Fator2 = this.getFator2();
    final Object other$Fator2 = other.getFator2();
    if (this$Fator2 == null ? other$Fator2 != null : !this$Fator2.equals(other$Fator2))
      return false;
    final Object this$Fator3 = this.getFator3();
    final Object other$Fator3 = other.getFator3();
    if (this$Fator3 == null ? other$Fator3 != null : !this$Fator3.equals(other$Fator3))
      return false;
    // saldo is compared as currently held. A balance that changes after loading changes the result
    // of later comparisons.
    final Object this$saldo = this.getSaldo();
    final Object other$saldo = other.getSaldo();
    if (this$saldo == null ? other$saldo != null : !this$saldo.equals(other$saldo))
      return false;
    final Object this$dadosAdicionais = this.getDadosAdicionais();
    final Object other$dadosAdicionais = other.getDadosAdicionais();
    if (this$dadosAdicionais == null ? other$dadosAdicionais != null : !this$dadosAdicionais.equals(other$dadosAdicionais))
      return false;
    final Object this$barrasPorBalanca = this.getBarrasPorBalanca();
    final Object other$barrasPorBalanca = other.getBarrasPorBalanca();
    if (this$barrasPorBalanca == null ? other$barrasPorBalanca != null : !this$barrasPorBalanca.equals(other$barrasPorBalanca))
      return false;
    final Object this$layoutEtiqueta = this.getLayoutEtiqueta();
    final Object other$layoutEtiqueta = other.getLayoutEtiqueta();
    if (this$layoutEtiqueta == null ? other$layoutEtiqueta != null : !this$layoutEtiqueta.equals(other$layoutEtiqueta))
      return false;
    final Object this$localizacao = this.getLocalizacao();
    final Object other$localizacao = other.getLocalizacao();
    if (this$localizacao == null ? other$localizacao != null : !this$localizacao.equals(other$localizacao))
      return false;
    // The fiscal classification values are each compared independently. Nothing here checks that
    // they are consistent with each other, only that both controllers hold equal values.
    final Object this$classOrigem = this.getClassOrigem();
    final Object other$classOrigem = other.getClassOrigem();
    if (this$classOrigem == null ? other$classOrigem != null : !this$classOrigem.equals(other$classOrigem))
      return false;
    final Object this$classTrib = this.getClassTrib();
    final Object other$classTrib = other.getClassTrib();
    if (this$classTrib == null ? other$classTrib != null : !this$classTrib.equals(other$classTrib))
      return false;
    final Object this$classTribNaoContrib = this.getClassTribNaoContrib();
    final Object other$classTribNaoContrib = other.getClassTribNaoContrib();
    if (this$classTribNaoContrib == null ? other$classTribNaoContrib != null : !this$classTribNaoContrib.equals(other$classTribNaoContrib))
      return false;
    // Both ICMS base modality values must match separately. Matching the first but not the second
    // still returns false.
    final Object this$modalidadeBcIcms = this.getModalidadeBcIcms();
    final Object other$modalidadeBcIcms = other.getModalidadeBcIcms();
    if (this$modalidadeBcIcms == null ? other$modalidadeBcIcms != null : !this$modalidadeBcIcms.equals(other$modalidadeBcIcms))
      return false;
    final Object this$modalidadeBcIcmsSt = this.getModalidadeBcIcmsSt();
    final Object other$modalidadeBcIcmsSt = other.getModalidadeBcIcmsSt();
    if (this$modalidadeBcIcmsSt == null ? other$modalidadeBcIcmsSt != null : !this$modalidadeBcIcmsSt.equals(other$modalidadeBcIcmsSt))
      return false;
    final Object this$beneficioFiscal = this.getBeneficioFiscal();
    final Object other$beneficioFiscal = other.getBeneficioFiscal();
    if (this$beneficioFiscal == null ? other$beneficioFiscal != null : !this$beneficioFiscal.equals(other$beneficioFiscal))
      return false;
    final Object this$codigoBeneficioFiscal = this.getCodigoBeneficioFiscal();
    final Object other$codigoBeneficioFiscal = other.getCodigoBeneficioFiscal();
    if (this$codigoBeneficioFiscal == null ? other$codigoBeneficioFiscal != null : !this$codigoBeneficioFiscal.equals(other$codigoBeneficioFiscal))
      return false;
    final Object this$classSaida = this.getClassSaida();
    final Object other$classSaida = other.getClassSaida();
    if (this$classSaida == null ? other$classSaida != null : !this$classSaida.equals(other$classSaida))
      return false;
    final Object this$classEntrada = this.getClassEntrada();
    final Object other$classEntrada = other.getClassEntrada();
    if (this$classEntrada == null ? other$classEntrada != null : !this$classEntrada.equals(other$classEntrada))
      return false;
    // The TIPI value, its lookup button and its lookup are three independent entries. Equal text
    // with a different button or lookup object fails.
    final Object this$classificacaoTIPI = this.getClassificacaoTIPI();
    final Object other$classificacaoTIPI = other.getClassificacaoTIPI();
    if (this$classificacaoTIPI == null ? other$classificacaoTIPI != null : !this$classificacaoTIPI.equals(other$classificacaoTIPI))
      return false;
    final Object this$btnLookupClassificacaoTIPI = this.getBtnLookupClassificacaoTIPI();
    final Object other$btnLookupClassificacaoTIPI = other.getBtnLookupClassificacaoTIPI();
    if (this$btnLookupClassificacaoTIPI == null ? other$btnLookupClassificacaoTIPI != null : !this$btnLookupClassificacaoTIPI.equals(other$btnLookupClassificacaoTIPI))
      return false;
    final Object this$lookupTIPI = this.getLookupTIPI();
    final Object other$lookupTIPI = other.getLookupTIPI();
    if (this$lookupTIPI == null ? other$lookupTIPI != null : !this$lookupTIPI.equals(other$lookupTIPI))
      return false;
    final Object this$cest = this.getCest();
    final Object other$cest = other.getCest();
    if (this$cest == null ? other$cest != null : !this$cest.equals(other$cest))
      return false;
    // Rates are compared with exact equals and no rounding. Equal rates stored with different
    // representations pass only if their type treats them as equal.
    final Object this$aliquotaNormal = this.getAliquotaNormal();
    final Object other$aliquotaNormal = other.getAliquotaNormal();
    if (this$aliquotaNormal == null ? other$aliquotaNormal != null : !this$aliquotaNormal.equals(other$aliquotaNormal))
      return false;
    final Object this$aliquotaFUNRURAL = this.getAliquotaFUNRURAL();
    final Object other$aliquotaFUNRURAL = other.getAliquotaFUNRURAL();
    if (this$aliquotaFUNRURAL == null ? other$aliquotaFUNRURAL != null : !this$aliquotaFUNRURAL.equals(other$aliquotaFUNRURAL))
      return false;
    final Object this$aliquotaReducaoSaida = this.getAliquotaReducaoSaida();
    final Object other$aliquotaReducaoSaida = other.getAliquotaReducaoSaida();
    if (this$aliquotaReducaoSaida == null ? other$aliquotaReducaoSaida != null : !this$aliquotaReducaoSaida.equals(other$aliquotaReducaoSaida))
      return false;
    final Object this$tabelaReducaoEntrada = this.getTabelaReducaoEntrada();
    final Object other$tabelaReducaoEntrada = other.getTabelaReducaoEntrada();
    if (this$tabelaReducaoEntrada == null ? other$tabelaReducaoEntrada != null : !this$tabelaReducaoEntrada.equals(other$tabelaReducaoEntrada))
      return false;
    final Object this$aliquotaDiferido = this.getAliquotaDiferido();
    final Object other$aliquotaDiferido = other.getAliquotaDiferido();
    if (this$aliquotaDiferido == null ? other$aliquotaDiferido != null : !this$aliquotaDiferido.equals(other$aliquotaDiferido))
      return false;
    final Object this$aliquotaIRRF = this.getAliquotaIRRF();
    final Object other$aliquotaIRRF = other.getAliquotaIRRF();
    if (this$aliquotaIRRF == null ? other$aliquotaIRRF != null : !this$aliquotaIRRF.equals(other$aliquotaIRRF))
      return false;
    final Object this$aliquotaISSQN = this.getAliquotaISSQN();
    final Object other$aliquotaISSQN = other.getAliquotaISSQN();
    if (this$aliquotaISSQN == null ? other$aliquotaISSQN != null : !this$aliquotaISSQN.equals(other$aliquotaISSQN))
      return false;
    final Object this$indicadorExigibilidade = this.getIndicadorExigibilidade();
    final Object other$indicadorExigibilidade = other.getIndicadorExigibilidade();
    if (this$indicadorExigibilidade == null ? other$indicadorExigibilidade != null : !this$indicadorExigibilidade.equals(other$indicadorExigibilidade))
      return false;
    final Object this$indicadorFiscalISSQN = this.getIndicadorFiscalISSQN();
    final Object other$indicadorFiscalISSQN = other.getIndicadorFiscalISSQN();
    if (this$indicadorFiscalISSQN == null ? other$indicadorFiscalISSQN != null : !this$indicadorFiscalISSQN.equals(other$indicadorFiscalISSQN))
      return false;
    final Object this$aliquotaIPISaida = this.getAliquotaIPISaida();
    final Object other$aliquotaIPISaida = other.getAliquotaIPISaida();
    if (this$aliquotaIPISaida == null ? other$aliquotaIPISaida != null : !this$aliquotaIPISaida.equals(other$aliquotaIPISaida))
      return false;
    final Object this$aliquotaIPIEntrada = this.getAliquotaIPIEntrada();
    final Object other$aliquotaIPIEntrada = other.getAliquotaIPIEntrada();
    if (this$aliquotaIPIEntrada == null ? other$aliquotaIPIEntrada != null : !this$aliquotaIPIEntrada.equals(other$aliquotaIPIEntrada))
      return false;
    final Object this$aliquotaCOFINS = this.getAliquotaCOFINS();
    final Object other$aliquotaCOFINS = other.getAliquotaCOFINS();
    if (this$aliquotaCOFINS == null ? other$aliquotaCOFINS != null : !this$aliquotaCOFINS.equals(other$aliquotaCOFINS))
      return false;
    final Object this$aliquotaPIS = this.getAliquotaPIS();
    final Object other$aliquotaPIS = other.getAliquotaPIS();
    if (this$aliquotaPIS == null ? other$aliquotaPIS != null : !this$aliquotaPIS.equals(other$aliquotaPIS))
      return false;
    // The tax combo getters follow the control rule above. Their selected entries are not read
    // separately here, only the objects the getters return.
    final Object this$comboIPISaida = this.getComboIPISaida();
    final Object other$comboIPISaida = other.getComboIPISaida();
    if (this$comboIPISaida == null ? other$comboIPISaida != null : !this$comboIPISaida.equals(other$comboIPISaida))
      return false;
    final Object this$comboIPIEntrada = this.getComboIPIEntrada();
    final Object other$comboIPIEntrada = other.getComboIPIEntrada();
    if (this$comboIPIEntrada == null ? other$comboIPIEntrada != null : !this$comboIPIEntrada.equals(other$comboIPIEntrada))
      return false;
    final Object this$comboCofins = this.getComboCofins();
    final Object other$comboCofins = other.getComboCofins();
    if (this$comboCofins == null ? other$comboCofins != null : !this$comboCofins.equals(other$comboCofins))
      return false;
    final Object this$comboPis = this.getComboPis();
    final Object other$comboPis = other.getComboPis();
    if (this$comboPis == null ? other$comboPis != null : !this$comboPis.equals(other$comboPis))
      return false;
    // estado and the CST table are compared as whole objects. Rows inside the table are not
    // compared one by one by this method.
    final Object this$estado = this.getEstado();
    final Object other$estado = other.getEstado();
    if (this$estado == null ? other$estado != null : !this$estado.equals(other$estado))
      return false;
    final Object this$produtoCstTable = this.getProdutoCstTable();
    final Object other$produtoCstTable = other.getProdutoCstTable();
    if (this$produtoCstTable == null ? other$produtoCstTable != null : !this$produtoCstTable.equals(other$produtoCstTable))
      return false;
    final Object this$tableColumnEstado = this.getTableColumnEstado();
    final Object other$tableColumnEstado = other.getTableColumnEstado();
    if (this$tableColumnEstado == null ? other$tableColumnEstado != null : !this$tableColumnEstado.equals(other$tableColumnEstado))
      return false;
    final Object this$tableColumnCstEstado = this.getTableColumnCstEstado();
    final Object other$tableColumnCstEstado = other.getTableColumnCstEstado();
    if (this$tableColumnCstEstado == null ? other$tableColumnCstEstado != null : !this$tableColumnCstEstado.equals(other$tableColumnCstEstado))
      return false;
    final Object this$tableColumnCstEstadoNaoContrib = this.getTableColumnCstEstadoNaoContrib();
    final Object other$tableColumnCstEstadoNaoContrib = other.getTableColumnCstEstadoNaoContrib();
    if (this$tableColumnCstEstadoNaoContrib == null ? other$tableColumnCstEstadoNaoContrib != null : !this$tableColumnCstEstadoNaoContrib.equals(other$tableColumnCstEstadoNaoContrib))
      return false;
    // Buttons take part in equality like any other getter. Controllers with distinct button
    // instances of an identity-equal type compare unequal.
    final Object this$btnFecharProduto = this.getBtnFecharProduto();
    final Object other$btnFecharProduto = other.getBtnFecharProduto();
    if (this$btnFecharProduto == null ? other$btnFecharProduto != null : !this$btnFecharProduto.equals(other$btnFecharProduto))
      return false;
    final Object this$btnSalvarProduto = this.getBtnSalvarProduto();
    final Object other$btnSalvarProduto = other.getBtnSalvarProduto();
    if (this$btnSalvarProduto == null ? other$btnSalvarProduto != null : !this$btnSalvarProduto.equals(other$btnSalvarProduto))
      return false;
    final Object this$btnIdemProduto = this.getBtnIdemProduto();
    final Object other$btnIdemProduto = other.getBtnIdemProduto();
    if (this$btnIdemProduto == null ? other$btnIdemProduto != null : !this$btnIdemProduto.equals(other$btnIdemProduto))
      return false;
    final Object this$btnDeleteCstEstado = this.getBtnDeleteCstEstado();
    final Object other$btnDeleteCstEstado = other.getBtnDeleteCstEstado();
    if (this$btnDeleteCstEstado == null ? other$btnDeleteCstEstado != null : !this$btnDeleteCstEstado.equals(other$btnDeleteCstEstado))
      return false;
    final Object this$btnInsertCstEstado = this.getBtnInsertCstEstado();
    final Object other$btnInsertCstEstado = other.getBtnInsertCstEstado();
    if (this$btnInsertCstEstado == null ? other$btnInsertCstEstado != null : !this$btnInsertCstEstado.equals(other$btnInsertCstEstado))
      return false;
    // The two CST state values are compared separately, in the same order as their table columns
    // above.
    final Object this$cstEstado = this.getCstEstado();
    final Object other$cstEstado = other.getCstEstado();
    if (this$cstEstado == null ? other$cstEstado != null : !this$cstEstado.equals(other$cstEstado))
      return false;
    final Object this$cstEstadoNaoContrib = this.getCstEstadoNaoContrib();
    final Object other$cstEstadoNaoContrib = other.getCstEstadoNaoContrib();
    if (this$cstEstadoNaoContrib == null ? other$cstEstadoNaoContrib != null : !this$cstEstadoNaoContrib.equals(other$cstEstadoNaoContrib))
      return false;
    // The start and end dates are compared as two values, not as a range. The same period held in
    // objects of different types passes only if their equals accepts it.
    final Object this$dataInicialMovto = this.getDataInicialMovto();
    final Object other$dataInicialMovto = other.getDataInicialMovto();
    if (this$dataInicialMovto == null ? other$dataInicialMovto != null : !this$dataInicialMovto.equals(other$dataInicialMovto))
      return false;
    final Object this$dataFinalMovto = this.getDataFinalMovto();
    final Object other$dataFinalMovto = other.getDataFinalMovto();
    if (this$dataFinalMovto == null ? other$dataFinalMovto != null : !this$dataFinalMovto.equals(other$dataFinalMovto))
      return false;
    // The movement table and each of its columns are compared one getter at a time, in declaration
    // order. Any single column that differs is enough to end the method.
    final Object this$tableProdutoMovto = this.getTableProdutoMovto();
    final Object other$tableProdutoMovto = other.getTableProdutoMovto();
    if (this$tableProdutoMovto == null ? other$tableProdutoMovto != null : !this$tableProdutoMovto.equals(other$tableProdutoMovto))
      return false;
    final Object this$dataMovtoMovtoColumn = this.getDataMovtoMovtoColumn();
    final Object other$dataMovtoMovtoColumn = other.getDataMovtoMovtoColumn();
    if (this$dataMovtoMovtoColumn == null ? other$dataMovtoMovtoColumn != null : !this$dataMovtoMovtoColumn.equals(other$dataMovtoMovtoColumn))
      return false;
    final Object this$controleMovtoColumn = this.getControleMovtoColumn();
    final Object other$controleMovtoColumn = other.getControleMovtoColumn();
    if (this$controleMovtoColumn == null ? other$controleMovtoColumn != null : !this$controleMovtoColumn.equals(other$controleMovtoColumn))
      return false;
    final Object this$naturezaMovtoColumn = this.getNaturezaMovtoColumn();
    final Object other$naturezaMovtoColumn = other.getNaturezaMovtoColumn();
    if (this$naturezaMovtoColumn == null ? other$naturezaMovtoColumn != null : !this$naturezaMovtoColumn.equals(other$naturezaMovtoColumn))
      return false;
    final Object this$numeroDoctoMovtoColumn = this.getNumeroDoctoMovtoColumn();
    final Object other$numeroDoctoMovtoColumn = other.getNumeroDoctoMovtoColumn();
    if (this$numeroDoctoMovtoColumn == null ? other$numeroDoctoMovtoColumn != null : !this$numeroDoctoMovtoColumn.equals(other$numeroDoctoMovtoColumn))
      return false;
    final Object this$codCadastroMovtoColumn = this.getCodCadastroMovtoColumn();
    final Object other$codCadastroMovtoColumn = other.getCodCadastroMovtoColumn();
    if (this$codCadastroMovtoColumn == null ? other$codCadastroMovtoColumn != null : !this$codCadastroMovtoColumn.equals(other$codCadastroMovtoColumn))
      return false;
    final Object this$nomeCadastroMovtoColumn = this.getNomeCadastroMovtoColumn();
    final Object other$nomeCadastroMovtoColumn = other.getNomeCadastroMovtoColumn();
    if (this$nomeCadastroMovtoColumn == null ? other$nomeCadastroMovtoColumn != null : !this$nomeCadastroMovtoColumn.equals(other$nomeCadastroMovtoColumn))
      return false;
    final Object this$filialMovtoColumn = this.getFilialMovtoColumn();
    final Object other$filialMovtoColumn = other.getFilialMovtoColumn();
    if (this$filialMovtoColumn == null ? other$filialMovtoColumn != null : !this$filialMovtoColumn.equals(other$filialMovtoColumn))
      return false;
    final Object this$transacaoCodigoMovtoColumn = this.getTransacaoCodigoMovtoColumn();
    final Object other$transacaoCodigoMovtoColumn = other.getTransacaoCodigoMovtoColumn();
    if (this$transacaoCodigoMovtoColumn == null ? other$transacaoCodigoMovtoColumn != null : !this$transacaoCodigoMovtoColumn.equals(other$transacaoCodigoMovtoColumn))
      return false;
    final Object this$transacaoDescMovtoColumn = this.getTransacaoDescMovtoColumn();
    final Object other$transacaoDescMovtoColumn = other.getTransacaoDescMovtoColumn();
    if (this$transacaoDescMovtoColumn == null ? other$transacaoDescMovtoColumn != null : !this$transacaoDescMovtoColumn.equals(other$transacaoDescMovtoColumn))
      return false;
    final Object this$qtdeMovtoColumn = this.getQtdeMovtoColumn();
    final Object other$qtdeMovtoColumn = other.getQtdeMovtoColumn();
    if (this$qtdeMovtoColumn == null ? other$qtdeMovtoColumn != null : !this$qtdeMovtoColumn.equals(other$qtdeMovtoColumn))
      return false;
    final Object this$valorUnitarioMovtoColumn = this.getValorUnitarioMovtoColumn();
    final Object other$valorUnitarioMovtoColumn = other.getValorUnitarioMovtoColumn();
    if (this$valorUnitarioMovtoColumn == null ? other$valorUnitarioMovtoColumn != null : !this$valorUnitarioMovtoColumn.equals(other$valorUnitarioMovtoColumn))
      return false;
    final Object this$valorTotalMovtoColumn = this.getValorTotalMovtoColumn();
    final Object other$valorTotalMovtoColumn = other.getValorTotalMovtoColumn();
    if (this$valorTotalMovtoColumn == null ? other$valorTotalMovtoColumn != null : !this$valorTotalMovtoColumn.equals(other$valorTotalMovtoColumn))
      return false;
    final Object this$saldoMovtoColumn = this.getSaldoMovtoColumn();
    final Object other$saldoMovtoColumn = other.getSaldoMovtoColumn();
    if (this$saldoMovtoColumn == null ? other$saldoMovtoColumn != null : !this$saldoMovtoColumn.equals(other$saldoMovtoColumn))
      return false;
    final Object this$devolucaoMovtoColumn = this.getDevolucaoMovtoColumn();
    final Object other$devolucaoMovtoColumn = other.getDevolucaoMovtoColumn();
    if (this$devolucaoMovtoColumn == null ? other$devolucaoMovtoColumn != null : !this$devolucaoMovtoColumn.equals(other$devolucaoMovtoColumn))
      return false;
    final Object this$atualizaEstoqueMovtoColumn = this.getAtualizaEstoqueMovtoColumn();
    final Object other$atualizaEstoqueMovtoColumn = other.getAtualizaEstoqueMovtoColumn();
    if (this$atualizaEstoqueMovtoColumn == null ? other$atualizaEstoqueMovtoColumn != null : !this$atualizaEstoqueMovtoColumn.equals(other$atualizaEstoqueMovtoColumn))
      return false;
    final Object this$atualizaCustoMedioMovtoColumn = this.getAtualizaCustoMedioMovtoColumn();
    final Object other$atualizaCustoMedioMovtoColumn = other.getAtualizaCustoMedioMovtoColumn();
    if (this$atualizaCustoMedioMovtoColumn == null ? other$atualizaCustoMedioMovtoColumn != null : !this$atualizaCustoMedioMovtoColumn.equals(other$atualizaCustoMedioMovtoColumn))
      return false;
    final Object this$atualizaCustoUltCompraMovtoColumn = this.getAtualizaCustoUltCompraMovtoColumn();
    final Object other$atualizaCustoUltCompraMovtoColumn = other.getAtualizaCustoUltCompraMovtoColumn();
    if (this$atualizaCustoUltCompraMovtoColumn == null ? other$atualizaCustoUltCompraMovtoColumn != null : !this$atualizaCustoUltCompraMovtoColumn.equals(other$atualizaCustoUltCompraMovtoColumn))
      return false;
    final Object this$custoInventarioMovtoColumn = this.getCustoInventarioMovtoColumn();
    final Object other$custoInventarioMovtoColumn = other.getCustoInventarioMovtoColumn();
    if (this$custoInventarioMovtoColumn == null ? other$custoInventarioMovtoColumn != null : !this$custoInventarioMovtoColumn.equals(other$custoInventarioMovtoColumn))
      return false;
    final Object this$custoInventarioTotalMovtoColumn = this.getCustoInventarioTotalMovtoColumn();
    final Object other$custoInventarioTotalMovtoColumn = other.getCustoInventarioTotalMovtoColumn();
    if (this$custoInventarioTotalMovtoColumn == null ? other$custoInventarioTotalMovtoColumn != null : !this$custoInventarioTotalMovtoColumn.equals(other$custoInventarioTotalMovtoColumn))
      return false;
    final Object this$custoNfMovtoColumn = this.getCustoNfMovtoColumn();
    final Object other$custoNfMovtoColumn = other.getCustoNfMovtoColumn();
    if (this$custoNfMovtoColumn == null ? other$custoNfMovtoColumn != null : !this$custoNfMovtoColumn.equals(other$custoNfMovtoColumn))
      return false;
    final Object this$custoDigitadoMovtoColumn = this.getCustoDigitadoMovtoColumn();
    final Object other$custoDigitadoMovtoColumn = other.getCustoDigitadoMovtoColumn();
    if (this$custoDigitadoMovtoColumn == null ? other$custoDigitadoMovtoColumn != null : !this$custoDigitadoMovtoColumn.equals(other$custoDigitadoMovtoColumn))
      return false;
    final Object this$custoRealMovtoColumn = this.getCustoRealMovtoColumn();
    final Object other$custoRealMovtoColumn = other.getCustoRealMovtoColumn();
    if (this$custoRealMovtoColumn == null ? other$custoRealMovtoColumn != null : !this$custoRealMovtoColumn.equals(other$custoRealMovtoColumn))
      return false;
    final Object this$custoMedioMovtoColumn = this.getCustoMedioMovtoColumn();
    final Object other$custoMedioMovtoColumn = other.getCustoMedioMovtoColumn();
    if (this$custoMedioMovtoColumn == null ? other$custoMedioMovtoColumn != null : !this$custoMedioMovtoColumn.equals(other$custoMedioMovtoColumn))
      return false;
    final Object this$custoMedioTotalMovtoColumn = this.getCustoMedioTotalMovtoColumn();
    final Object other$custoMedioTotalMovtoColumn = other.getCustoMedioTotalMovtoColumn();
    if (this$custoMedioTotalMovtoColumn == null ? other$custoMedioTotalMovtoColumn != null : !this$custoMedioTotalMovtoColumn.equals(other$custoMedioTotalMovtoColumn))
      return false;
    final Object this$saldo2MovtoColumn = this.getSaldo2MovtoColumn();
    final Object other$saldo2MovtoColumn = other.getSaldo2MovtoColumn();
    if (this$saldo2MovtoColumn == null ? other$saldo2MovtoColumn != null : !this$saldo2MovtoColumn.equals(other$saldo2MovtoColumn))
      return false;
    final Object this$saldoInventarioMovtoColumn = this.getSaldoInventarioMovtoColumn();
    final Object other$saldoInventarioMovtoColumn = other.getSaldoInventarioMovtoColumn();
    if (this$saldoInventarioMovtoColumn == null ? other$saldoInventarioMovtoColumn != null : !this$saldoInventarioMovtoColumn.equals(other$saldoInventarioMovtoColumn))
      return false;
    // Pagination is compared after all the columns. Its page size was already covered by the
    // primitive check at the top.
    final Object this$movtoPagination = this.getMovtoPagination();
    final Object other$movtoPagination = other.getMovtoPagination();
    if (this$movtoPagination == null ? other$movtoPagination != null : !this$movtoPagination.equals(other$movtoPagination))
      return false;
    // The attachment table, its columns and buttons follow the same rules as the movement table.
    final Object this$tableProdutoAnexo = this.getTableProdutoAnexo();
    final Object other$tableProdutoAnexo = other.getTableProdutoAnexo();
    if (this$tableProdutoAnexo == null ? other$tableProdutoAnexo != null : !this$tableProdutoAnexo.equals(other$tableProdutoAnexo))
      return false;
    final Object this$anexoIndexColumn = this.getAnexoIndexColumn();
    final Object other$anexoIndexColumn = other.getAnexoIndexColumn();
    if (this$anexoIndexColumn == null ? other$anexoIndexColumn != null : !this$anexoIndexColumn.equals(other$anexoIndexColumn))
      return false;
    final Object this$anexoIdColumn = this.getAnexoIdColumn();
    final Object other$anexoIdColumn = other.getAnexoIdColumn();
    if (this$anexoIdColumn == null ? other$anexoIdColumn != null : !this$anexoIdColumn.equals(other$anexoIdColumn))
      return false;
    final Object this$anexoNomeColumn = this.getAnexoNomeColumn();
    final Object other$anexoNomeColumn = other.getAnexoNomeColumn();
    if (this$anexoNomeColumn == null ? other$anexoNomeColumn != null : !this$anexoNomeColumn.equals(other$anexoNomeColumn))
      return false;
    final Object this$anexoFotoProdutoColumn = this.getAnexoFotoProdutoColumn();
    final Object other$anexoFotoProdutoColumn = other.getAnexoFotoProdutoColumn();
    if (this$anexoFotoProdutoColumn == null ? other$anexoFotoProdutoColumn != null : !this$anexoFotoProdutoColumn.equals(other$anexoFotoProdutoColumn))
      return false;
    final Object this$anexoObsColumn = this.getAnexoObsColumn();
    final Object other$anexoObsColumn = other.getAnexoObsColumn();
    if (this$anexoObsColumn == null ? other$anexoObsColumn != null : !this$anexoObsColumn.equals(other$anexoObsColumn))
      return false;
    final Object this$btnInsertAnexo = this.getBtnInsertAnexo();
    final Object other$btnInsertAnexo = other.getBtnInsertAnexo();
    if (this$btnInsertAnexo == null ? other$btnInsertAnexo != null : !this$btnInsertAnexo.equals(other$btnInsertAnexo))
      return false;
    final Object this$btnDeleteAnexo = this.getBtnDeleteAnexo();
    final Object other$btnDeleteAnexo = other.getBtnDeleteAnexo();
    if (this$btnDeleteAnexo == null ? other$btnDeleteAnexo != null : !this$btnDeleteAnexo.equals(other$btnDeleteAnexo))
      return false;
    final Object this$btnOpenAnexo = this.getBtnOpenAnexo();
    final Object other$btnOpenAnexo = other.getBtnOpenAnexo();
    if (this$btnOpenAnexo == null ? other$btnOpenAnexo != null : !this$btnOpenAnexo.equals(other$btnOpenAnexo))
      return false;
    // Only the tab pane object itself is compared. Which tab is selected is not read here.
    final Object this$tabPaneEditar = this.getTabPaneEditar();
    final Object other$tabPaneEditar = other.getTabPaneEditar();
    if (this$tabPaneEditar == null ? other$tabPaneEditar != null : !this$tabPaneEditar.equals(other$tabPaneEditar))
      return false;
    // The client field, its lookup button, name and clear button are four separate checks. A
    // matching client code with a different name value still fails.
    final Object this$cliente = this.getCliente();
    final Object other$cliente = other.getCliente();
    if (this$cliente == null ? other$cliente != null : !this$cliente.equals(other$cliente))
      return false;
    final Object this$btnClienteLookup = this.getBtnClienteLookup();
    final Object other$btnClienteLookup = other.getBtnClienteLookup();
    if (this$btnClienteLookup == null ? other$btnClienteLookup != null : !this$btnClienteLookup.equals(other$btnClienteLookup))
      return false;
    final Object this$nomeCliente = this.getNomeCliente();
    final Object other$nomeCliente = other.getNomeCliente();
    if (this$nomeCliente == null ? other$nomeCliente != null : !this$nomeCliente.equals(other$nomeCliente))
      return false;
    final Object this$btnClearLookupCadastro = this.getBtnClearLookupCadastro();
    final Object other$btnClearLookupCadastro = other.getBtnClearLookupCadastro();
    if (this$btnClearLookupCadastro == null ? other$btnClearLookupCadastro != null : !this$btnClearLookupCadastro.equals(other$btnClearLookupCadastro))
      return false;
    // These services are compared after many view fields. The placement affects only where a
    // mismatch stops the method.
    final Object this$fatProdutoPrecoQueryService = this.getFatProdutoPrecoQueryService();
    final Object other$fatProdutoPrecoQueryService = other.getFatProdutoPrecoQueryService();
    if (this$fatProdutoPrecoQueryService == null ? other$fatProdutoPrecoQueryService != null : !this$fatProdutoPrecoQueryService.equals(other$fatProdutoPrecoQueryService))
      return false;
    final Object this$fatProdutoAnexoQueryService = this.getFatProdutoAnexoQueryService();
    final Object other$fatProdutoAnexoQueryService = other.getFatProdutoAnexoQueryService();
    if (this$fatProdutoAnexoQueryService == null ? other$fatProdutoAnexoQueryService != null : !this$fatProdutoAnexoQueryService.equals(other$fatProdutoAnexoQueryService))
      return false;
    final Object this$fatProdutoAnexoCommandService = this.getFatProdutoAnexoCommandService();
    final Object other$fatProdutoAnexoCommandService = other.getFatProdutoAnexoCommandService();
    if (this$fatProdutoAnexoCommandService == null ? other$fatProdutoAnexoCommandService != null : !this$fatProdutoAnexoCommandService.equals(other$fatProdutoAnexoCommandService))
      return false;
    // Each lookup controller is followed by its selected value. A null selection matches only
    // another null selection, so one controller with a pick made and one without are unequal.
    final Object this$financClassGerencialLookupController = this.getFinancClassGerencialLookupController();
    final Object other$financClassGerencialLookupController = other.getFinancClassGerencialLookupController();
    if (this$financClassGerencialLookupController == null ? other$financClassGerencialLookupController != null : !this$financClassGerencialLookupController.equals(other$financClassGerencialLookupController))
      return false;
    final Object this$financClassificacaoGerencialSelected = this.getFinancClassificacaoGerencialSelected();
    final Object other$financClassificacaoGerencialSelected = other.getFinancClassificacaoGerencialSelected();
    if (this$financClassificacaoGerencialSelected == null ? other$financClassificacaoGerencialSelected != null : !this$financClassificacaoGerencialSelected.equals(other$financClassificacaoGerencialSelected))
      return false;
    final Object this$tabelaMedidasLookupController = this.getTabelaMedidasLookupController();
    final Object other$tabelaMedidasLookupController = other.getTabelaMedidasLookupController();
    if (this$tabelaMedidasLookupController == null ? other$tabelaMedidasLookupController != null : !this$tabelaMedidasLookupController.equals(other$tabelaMedidasLookupController))
      return false;
    final Object this$fatTabelaMedidaSelected = this.getFatTabelaMedidaSelected();
    final Object other$fatTabelaMedidaSelected = other.getFatTabelaMedidaSelected();
    if (this$fatTabelaMedidaSelected == null ? other$fatTabelaMedidaSelected != null : !this$fatTabelaMedidaSelected.equals(other$fatTabelaMedidaSelected))
      return false;
    final Object this$marcaLookupController = this.getMarcaLookupController();
    final Object other$marcaLookupController = other.getMarcaLookupController();
    if (this$marcaLookupController == null ? other$marcaLookupController != null : !this$marcaLookupController.equals(other$marcaLookupController))
      return false;
    final Object this$fatMarcaSelected = this.getFatMarcaSelected();
    final Object other$fatMarcaSelected = other.getFatMarcaSelected();
    if (this$fatMarcaSelected == null ? other$fatMarcaSelected != null : !this$fatMarcaSelected.equals(other$fatMarcaSelected))
      return false;
    final Object this$grupoProdutoLookupController = this.getGrupoProdutoLookupController();
    final Object other$grupoProdutoLookupController = other.getGrupoProdutoLookupController();
    if (this$grupoProdutoLookupController == null ? other$grupoProdutoLookupController != null : !this$grupoProdutoLookupController.equals(other$grupoProdutoLookupController))
      return false;
    final Object this$fatGrupoProdutoSelected = this.getFatGrupoProdutoSelected();
    final Object other$fatGrupoProdutoSelected = other.getFatGrupoProdutoSelected();
    if (this$fatGrupoProdutoSelected == null ? other$fatGrupoProdutoSelected != null : !this$fatGrupoProdutoSelected.equals(other$fatGrupoProdutoSelected))
      return false;
    final Object this$fatClassTipiNcmLookupController = this.getFatClassTipiNcmLookupController();
    final Object other$fatClassTipiNcmLookupController = other.getFatClassTipiNcmLookupController();
    if (this$fatClassTipiNcmLookupController == null ? other$fatClassTipiNcmLookupController != null : !this$fatClassTipiNcmLookupController.equals(other$fatClassTipiNcmLookupController))
      return false;
    final Object this$fatClassTipiSelected = this.getFatClassTipiSelected();
    final Object other$fatClassTipiSelected = other.getFatClassTipiSelected();
    if (this$fatClassTipiSelected == null ? other$fatClassTipiSelected != null : !this$fatClassTipiSelected.equals(other$fatClassTipiSelected))
      return false;
    // The movement lookup and the cadastro lookup are distinct getters and are both checked, even
    // if they end up holding the same object.
    final Object this$cadastroLookupControllerToMovto = this.getCadastroLookupControllerToMovto();
    final Object other$cadastroLookupControllerToMovto = other.getCadastroLookupControllerToMovto();
    if (this$cadastroLookupControllerToMovto == null ? other$cadastroLookupControllerToMovto != null : !this$cadastroLookupControllerToMovto.equals(other$cadastroLookupControllerToMovto))
      return false;
    final Object this$lookupCadastro = this.getLookupCadastro();
    final Object other$lookupCadastro = other.getLookupCadastro();
    if (this$lookupCadastro == null ? other$lookupCadastro != null : !this$lookupCadastro.equals(other$lookupCadastro))
      return false;
    final Object this$cadastroClienteSelected = this.getCadastroClienteSelected();
    final Object other$cadastroClienteSelected = other.getCadastroClienteSelected();
    if (this$cadastroClienteSelected == null ? other$cadastroClienteSelected != null : !this$cadastroClienteSelected.equals(other$cadastroClienteSelected))
      return false;
    final Object this$fatProdutoLookupController = this.getFatProdutoLookupController();
    final Object other$fatProdutoLookupController = other.getFatProdutoLookupController();
    if (this$fatProdutoLookupController == null ? other$fatProdutoLookupController != null : !this$fatProdutoLookupController.equals(other$fatProdutoLookupController))
      return false;
    // Fiscal and rate repositories follow the collaborator rule described at the nested
    // controllers.
    final Object this$fatClassFiscalQueryService = this.getFatClassFiscalQueryService();
    final Object other$fatClassFiscalQueryService = other.getFatClassFiscalQueryService();
    if (this$fatClassFiscalQueryService == null ? other$fatClassFiscalQueryService != null : !this$fatClassFiscalQueryService.equals(other$fatClassFiscalQueryService))
      return false;
    final Object this$fatAliquotasRepository = this.getFatAliquotasRepository();
    final Object other$fatAliquotasRepository = other.getFatAliquotasRepository();
    if (this$fatAliquotasRepository == null ? other$fatAliquotasRepository != null : !this$fatAliquotasRepository.equals(other$fatAliquotasRepository))
      return false;
    final Object this$fatAliqinssRepository = this.getFatAliqinssRepository();
    final Object other$fatAliqinssRepository = other.getFatAliqinssRepository();
    if (this$fatAliqinssRepository == null ? other$fatAliqinssRepository != null : !this$fatAliqinssRepository.equals(other$fatAliqinssRepository))
      return false;
    final Object this$fatAliqirrfRepository = this.getFatAliqirrfRepository();
    final Object other$fatAliqirrfRepository = other.getFatAliqirrfRepository();
    if (this$fatAliqirrfRepository == null ? other$fatAliqirrfRepository != null : !this$fatAliqirrfRepository.equals(other$fatAliqirrfRepository))
      return false;
    final Object this$fatAliqissqnRepository = this.getFatAliqissqnRepository();
    final Object other$fatAliqissqnRepository = other.getFatAliqissqnRepository();
    if (this$fatAliqissqnRepository == null ? other$fatAliqissqnRepository != null : !this$fatAliqissqnRepository.equals(other$fatAliqissqnRepository))
      return false;
    final Object this$fatProdutoClassTribQueryService = this.getFatProdutoClassTribQueryService();
    final Object other$fatProdutoClassTribQueryService = other.getFatProdutoClassTribQueryService();
    if (this$fatProdutoClassTribQueryService == null ? other$fatProdutoClassTribQueryService != null : !this$fatProdutoClassTribQueryService.equals(other$fatProdutoClassTribQueryService))
      return false;
    final Object this$fatProdutoClassTribRepository = this.getFatProdutoClassTribRepository();
    final Object other$fatProdutoClassTribRepository = other.getFatProdutoClassTribRepository();
    if (this$fatProdutoClassTribRepository == null ? other$fatProdutoClassTribRepository != null : !this$fatProdutoClassTribRepository.equals(other$fatProdutoClassTribRepository))
      return false;
    final Object this$fatProdutoMovtoQueryService = this.getFatProdutoMovtoQueryService();
    final Object other$fatProdutoMovtoQueryService = other.getFatProdutoMovtoQueryService();
    if (this$fatProdutoMovtoQueryService == null ? other$fatProdutoMovtoQueryService != null : !this$fatProdutoMovtoQueryService.equals(other$fatProdutoMovtoQueryService))
      return false;
    final Object this$fatProdutoPrecoRepository = this.getFatProdutoPrecoRepository();
    final Object other$fatProdutoPrecoRepository = other.getFatProdutoPrecoRepository();
    if (this$fatProdutoPrecoRepository == null ? other$fatProdutoPrecoRepository != null : !this$fatProdutoPrecoRepository.equals(other$fatProdutoPrecoRepository))
      return false;
    final Object this$fatListaPrecoRepository = this.getFatListaPrecoRepository();
    final Object other$fatListaPrecoRepository = other.getFatListaPrecoRepository();
    if (this$fatListaPrecoRepository == null ? other$fatListaPrecoRepository != null : !this$fatListaPrecoRepository.equals(other$fatListaPrecoRepository))
      return false;
    final Object this$fatListaPrecoTabelaRepository = this.getFatListaPrecoTabelaRepository();
    final Object other$fatListaPrecoTabelaRepository = other.getFatListaPrecoTabelaRepository();
    if (this$fatListaPrecoTabelaRepository == null ? other$fatListaPrecoTabelaRepository != null : !this$fatListaPrecoTabelaRepository.equals(other$fatListaPrecoTabelaRepository))
      return false;
    // The copy-price lookup and the price maintenance controller are compared like the other
    // nested controllers.
    final Object this$produtoLookupControllerCopyPreco = this.getProdutoLookupControllerCopyPreco();
    final Object other$produtoLookupControllerCopyPreco = other.getProdutoLookupControllerCopyPreco();
    if (this$produtoLookupControllerCopyPreco == null ? other$produtoLookupControllerCopyPreco != null : !this$produtoLookupControllerCopyPreco.equals(other$produtoLookupControllerCopyPreco))
      return false;
    final Object this$fatParameterRepository = this.getFatParameterRepository();
    final Object other$fatParameterRepository = other.getFatParameterRepository();
    if (this$fatParameterRepository == null ? other$fatParameterRepository != null : !this$fatParameterRepository.equals(other$fatParameterRepository))
      return false;
    final Object this$manutencaoPrecoController = this.getManutencaoPrecoController();
    final Object other$manutencaoPrecoController = other.getManutencaoPrecoController();
    if (this$manutencaoPrecoController == null ? other$manutencaoPrecoController != null : !this$manutencaoPrecoController.equals(other$manutencaoPrecoController))
      return false;
    final Object this$marketPlaceSpecificationQueryService = this.getMarketPlaceSpecificationQueryService();
    final Object other$marketPlaceSpecificationQueryService = other.getMarketPlaceSpecificationQueryService();
    if (this$marketPlaceSpecificationQueryService == null ? other$marketPlaceSpecificationQueryService != null : !this$marketPlaceSpecificationQueryService.equals(other$marketPlaceSpecificationQueryService))
      return false;
    final Object this$marketPlaceProdutoSpecQueryService = this.getMarketPlaceProdutoSpecQueryService();
    final Object other$marketPlaceProdutoSpecQueryService = other.getMarketPlaceProdutoSpecQueryService();
    if (this$marketPlaceProdutoSpecQueryService == null ? other$marketPlaceProdutoSpecQueryService != null : !this$marketPlaceProdutoSpecQueryService.equals(other$marketPlaceProdutoSpecQueryService))
      return false;
    // The selected product and the edited bean are separate checks. Two controllers showing the
    // same product still differ if any earlier value already differed, because earlier checks
    // return first.
    final Object this$produtoSelected = this.getProdutoSelected();
    final Object other$produtoSelected = other.getProdutoSelected();
    if (this$produtoSelected == null ? other$produtoSelected != null : !this$produtoSelected.equals(other$produtoSelected))
      return false;
    final Object this$produtoBean = this.getProdutoBean();
    final Object other$produtoBean = other.getProdutoBean();
    if (this$produtoBean == null ? other$produtoBean != null : !this$produtoBean.equals(other$produtoBean))
      return false;
    // produtoPA is compared through its own equals, like every other object-valued getter.
    final Object this$produtoPA = this.getProdutoPA();
    final Object other$produtoPA = other.getProdutoPA();
    if (this$produtoPA == null ? other$produtoPA != null : !this$produtoPA.equals(other$produtoPA))
      return false;
    // If classFiscals holds a java.util.List, its equals compares elements pairwise in order. The
    // same entries in a different order then fail.
    final Object this$classFiscals = this.getClassFiscals();
    final Object other$classFiscals = other.getClassFiscals();
    if (this$classFiscals == null ? other$classFiscals != null : !this$classFiscals.equals(other$classFiscals))
      return false;
    // The two selection-change getters are checked last. If they hold lambda-built listeners,
    // whose equals is identity, only controllers sharing the same listener objects pass.
    final Object this$movtoSelectionChanged = this.getMovtoSelectionChanged();
    final Object other$movtoSelectionChanged = other.getMovtoSelectionChanged();
    if (this$movtoSelectionChanged == null ? other$movtoSelectionChanged != null : !this$movtoSelectionChanged.equals(other$movtoSelectionChanged))
      return false;
    final Object this$tableCSTEstadoSelectionChanged = this.getTableCSTEstadoSelectionChanged();
    final Object other$tableCSTEstadoSelectionChanged = other.getTableCSTEstadoSelectionChanged();
    if (this$tableCSTEstadoSelectionChanged == null ? other$tableCSTEstadoSelectionChanged != null : !this$tableCSTEstadoSelectionChanged.equals(other$tableCSTEstadoSelectionChanged))
      return false;
    // This is reached only when every check above matched. Two controllers with the same page size
    // and every getter returning null compare equal.
    return true;
  }

  /**
   * canEqual is protected so subclasses can narrow it. A subclass that adds compared state should
   * override both equals and this method and test for its own type. As written, any
   * ProdutoEditController or subclass is accepted.
   */
  protected boolean canEqual(final Object other) {
    return other instanceof ProdutoEditController;
  }
}
