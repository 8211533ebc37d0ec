package com.zalralia.fx.fat.parametros.controller;
import com.zalralia.fx.AbstractController;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class ParametrosController extends AbstractController {

  // Combines the hash codes of the controls, lookup controllers and parameter members.
  @Override
  public int hashCode() {
    int PRIME = 59;
    // The seed of 1 is multiplied by 59 at every step, so it stays in the final value even when
    // every member is null. Two leading nulls give 1*59+43 = 102, then 102*59+43 = 6061.
    int result = 1;
    // Each getter is read once into a local, so the null test and the hashCode call always see the
    // same object even if the getter would return something else on a second call.
    Object $btnFechar = getBtnFechar();
    // Each step is result * 59 + h, with h = 43 for a null member. Because of the multiply, the
    // position of a member matters. With two members hashing to 1 and 2 the result is
    // (1*59+1)*59+2 = 3542, but swapped it is (1*59+2)*59+1 = 3600. Reordering or inserting lines
    // therefore changes every value this method returns.
    result = result * 59 + ($btnFechar == null ? 43 : $btnFechar.hashCode());
    Object $btnSave = getBtnSave();
    result = result * 59 + ($btnSave == null ? 43 : $btnSave.hashCode());
    Object $desativado = getDesativado();
    // A null member adds 43 rather than 0, so a null still shifts the result. A member whose own
    // hashCode happens to be 43 is indistinguishable from null at that position.
    result = result * 59 + ($desativado == null ? 43 : $desativado.hashCode());
    Object $contabMaskClassificacao = getContabMaskClassificacao();
    result = result * 59 + ($contabMaskClassificacao == null ? 43 : $contabMaskClassificacao.hashCode());
    Object $grBcoAdiantamentosAtivo = getGrBcoAdiantamentosAtivo();
    result = result * 59 + ($grBcoAdiantamentosAtivo == null ? 43 : $grBcoAdiantamentosAtivo.hashCode());
    Object $grBcoChCompensarPassivo = getGrBcoChCompensarPassivo();
    result = result * 59 + ($grBcoChCompensarPassivo == null ? 43 : $grBcoChCompensarPassivo.hashCode());
    Object $grBcoCobrancaSimplesAtivo = getGrBcoCobrancaSimplesAtivo();
    result = result * 59 + ($grBcoCobrancaSimplesAtivo == null ? 43 : $grBcoCobrancaSimplesAtivo.hashCode());
    Object $grBcoContaMovtoAtivo = getGrBcoContaMovtoAtivo();
    result = result * 59 + ($grBcoContaMovtoAtivo == null ? 43 : $grBcoContaMovtoAtivo.hashCode());
    Object $grBcoContaMovtoPassivo = getGrBcoContaMovtoPassivo();
    result = result * 59 + ($grBcoContaMovtoPassivo == null ? 43 : $grBcoContaMovtoPassivo.hashCode());
    Object $grBcoDepBloqueadosAtivo = getGrBcoDepBloqueadosAtivo();
    result = result * 59 + ($grBcoDepBloqueadosAtivo == null ? 43 : $grBcoDepBloqueadosAtivo.hashCode());
    Object $grBcoDescontosAtivo = getGrBcoDescontosAtivo();
    result = result * 59 + ($grBcoDescontosAtivo == null ? 43 : $grBcoDescontosAtivo.hashCode());
    Object $grBcoDuplicidadesAtivo = getGrBcoDuplicidadesAtivo();
    result = result * 59 + ($grBcoDuplicidadesAtivo == null ? 43 : $grBcoDuplicidadesAtivo.hashCode());
    Object $grBcoFinanciamentosPassivo = getGrBcoFinanciamentosPassivo();
    result = result * 59 + ($grBcoFinanciamentosPassivo == null ? 43 : $grBcoFinanciamentosPassivo.hashCode());
    Object $grBcoSalariosOrdenadosPassivo = getGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($grBcoSalariosOrdenadosPassivo == null ? 43 : $grBcoSalariosOrdenadosPassivo.hashCode());
    Object $grCliAdiantamentosPassivo = getGrCliAdiantamentosPassivo();
    result = result * 59 + ($grCliAdiantamentosPassivo == null ? 43 : $grCliAdiantamentosPassivo.hashCode());
    Object $grCliAtivo = getGrCliAtivo();
    result = result * 59 + ($grCliAtivo == null ? 43 : $grCliAtivo.hashCode());
    Object $grCliConsertosAtivo = getGrCliConsertosAtivo();
    result = result * 59 + ($grCliConsertosAtivo == null ? 43 : $grCliConsertosAtivo.hashCode());
    Object $grCliConsertosPassivo = getGrCliConsertosPassivo();
    result = result * 59 + ($grCliConsertosPassivo == null ? 43 : $grCliConsertosPassivo.hashCode());
    Object $grCliConsignacaoAtivo = getGrCliConsignacaoAtivo();
    result = result * 59 + ($grCliConsignacaoAtivo == null ? 43 : $grCliConsignacaoAtivo.hashCode());
    Object $grCliConsignacaoPassivo = getGrCliConsignacaoPassivo();
    result = result * 59 + ($grCliConsignacaoPassivo == null ? 43 : $grCliConsignacaoPassivo.hashCode());
    Object $grCliDemonstracaoAtivo = getGrCliDemonstracaoAtivo();
    result = result * 59 + ($grCliDemonstracaoAtivo == null ? 43 : $grCliDemonstracaoAtivo.hashCode());
    Object $grCliDemonstracaoPassivo = getGrCliDemonstracaoPassivo();
    result = result * 59 + ($grCliDemonstracaoPassivo == null ? 43 : $grCliDemonstracaoPassivo.hashCode());
    Object $grCliDuplicidadesPassivo = getGrCliDuplicidadesPassivo();
    result = result * 59 + ($grCliDuplicidadesPassivo == null ? 43 : $grCliDuplicidadesPassivo.hashCode());
    Object $grCliEntregaFuturaPassivo = getGrCliEntregaFuturaPassivo();
    result = result * 59 + ($grCliEntregaFuturaPassivo == null ? 43 : $grCliEntregaFuturaPassivo.hashCode());
    Object $grFornAdiantamentosAtivo = getGrFornAdiantamentosAtivo();
    result = result * 59 + ($grFornAdiantamentosAtivo == null ? 43 : $grFornAdiantamentosAtivo.hashCode());
    Object $grFornConsertosAtivo = getGrFornConsertosAtivo();
    result = result * 59 + ($grFornConsertosAtivo == null ? 43 : $grFornConsertosAtivo.hashCode());
    // The members ending in 1 are hashed under those exact getter names. Renaming a getter without
    // updating this line stops the build rather than silently dropping the member.
    Object $grFornConsertosPassivo1 = getGrFornConsertosPassivo1();
    result = result * 59 + ($grFornConsertosPassivo1 == null ? 43 : $grFornConsertosPassivo1.hashCode());
    Object $grFornConsignacaoAtivo = getGrFornConsignacaoAtivo();
    result = result * 59 + ($grFornConsignacaoAtivo == null ? 43 : $grFornConsignacaoAtivo.hashCode());
    Object $grFornConsignacaoPassivo1 = getGrFornConsignacaoPassivo1();
    result = result * 59 + ($grFornConsignacaoPassivo1 == null ? 43 : $grFornConsignacaoPassivo1.hashCode());
    Object $grFornDemonstracaoAtivo = getGrFornDemonstracaoAtivo();
    result = result * 59 + ($grFornDemonstracaoAtivo == null ? 43 : $grFornDemonstracaoAtivo.hashCode());
    Object $grFornDemonstracaoPassivo1 = getGrFornDemonstracaoPassivo1();
    result = result * 59 + ($grFornDemonstracaoPassivo1 == null ? 43 : $grFornDemonstracaoPassivo1.hashCode());
    Object $grFornDuplicidadesAtivo = getGrFornDuplicidadesAtivo();
    result = result * 59 + ($grFornDuplicidadesAtivo == null ? 43 : $grFornDuplicidadesAtivo.hashCode());
    Object $grFornEntregaFuturaAtivo = getGrFornEntregaFuturaAtivo();
    result = result * 59 + ($grFornEntregaFuturaAtivo == null ? 43 : $grFornEntregaFuturaAtivo.hashCode());
    Object $grFornPassivo = getGrFornPassivo();
    result = result * 59 + ($grFornPassivo == null ? 43 : $grFornPassivo.hashCode());
    // The label members follow the form controls. Their order here is part of the hash, so it must
    // be kept as is, even where it does not match the order of the field groups above or below.
    Object $lblLookupGrBcoAdiantamentosAtivo = getLblLookupGrBcoAdiantamentosAtivo();
    result = result * 59
        + ($lblLookupGrBcoAdiantamentosAtivo == null ? 43 : $lblLookupGrBcoAdiantamentosAtivo.hashCode());
    Object $lblLookupGrBcoChCompensarPassivo = getLblLookupGrBcoChCompensarPassivo();
    result = result * 59
        + ($lblLookupGrBcoChCompensarPassivo == null ? 43 : $lblLookupGrBcoChCompensarPassivo.hashCode());
    Object $lblLookupGrBcoCobrancaSimplesAtivo = getLblLookupGrBcoCobrancaSimplesAtivo();
    result = result * 59
        + ($lblLookupGrBcoCobrancaSimplesAtivo == null ? 43 : $lblLookupGrBcoCobrancaSimplesAtivo.hashCode());
    Object $lblLookupGrBcoContaMovtoAtivo = getLblLookupGrBcoContaMovtoAtivo();
    result = result * 59 + ($lblLookupGrBcoContaMovtoAtivo == null ? 43 : $lblLookupGrBcoContaMovtoAtivo.hashCode());
    Object $lblLookupGrBcoContaMovtoPassivo = getLblLookupGrBcoContaMovtoPassivo();
    result = result * 59
        + ($lblLookupGrBcoContaMovtoPassivo == null ? 43 : $lblLookupGrBcoContaMovtoPassivo.hashCode());
    Object $lblLookupGrBcoDepBloqueadosAtivo = getLblLookupGrBcoDepBloqueadosAtivo();
    result = result * 59
        + ($lblLookupGrBcoDepBloqueadosAtivo == null ? 43 : $lblLookupGrBcoDepBloqueadosAtivo.hashCode());
    Object $lblLookupGrBcoDescontosAtivo = getLblLookupGrBcoDescontosAtivo();
    result = result * 59 + ($lblLookupGrBcoDescontosAtivo == null ? 43 : $lblLookupGrBcoDescontosAtivo.hashCode());
    Object $lblLookupGrBcoDuplicidadesAtivo = getLblLookupGrBcoDuplicidadesAtivo();
    result = result * 59
        + ($lblLookupGrBcoDuplicidadesAtivo == null ? 43 : $lblLookupGrBcoDuplicidadesAtivo.hashCode());
    Object $lblLookupGrBcoEntregaFuturaAtivo = getLblLookupGrBcoEntregaFuturaAtivo();
    result = result * 59
        + ($lblLookupGrBcoEntregaFuturaAtivo == null ? 43 : $lblLookupGrBcoEntregaFuturaAtivo.hashCode());
    Object $lblLookupGrBcoFinanciamentosPassivo = getLblLookupGrBcoFinanciamentosPassivo();
    result = result * 59
        + ($lblLookupGrBcoFinanciamentosPassivo == null ? 43 : $lblLookupGrBcoFinanciamentosPassivo.hashCode());
    Object $lblLookupGrBcoSalariosOrdenadosPassivo = getLblLookupGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($lblLookupGrBcoSalariosOrdenadosPassivo == null ? 43
        : $lblLookupGrBcoSalariosOrdenadosPassivo.hashCode());
    Object $lblLookupGrCliAdiantamentosPassivo = getLblLookupGrCliAdiantamentosPassivo();
    result = result * 59
        + ($lblLookupGrCliAdiantamentosPassivo == null ? 43 : $lblLookupGrCliAdiantamentosPassivo.hashCode());
    Object $lblLookupGrCliClientesAtivo = getLblLookupGrCliClientesAtivo();
    result = result * 59 + ($lblLookupGrCliClientesAtivo == null ? 43 : $lblLookupGrCliClientesAtivo.hashCode());
    Object $lblLookupGrCliConsertosAtivo = getLblLookupGrCliConsertosAtivo();
    result = result * 59 + ($lblLookupGrCliConsertosAtivo == null ? 43 : $lblLookupGrCliConsertosAtivo.hashCode());
    Object $lblLookupGrCliConsertosPassivo = getLblLookupGrCliConsertosPassivo();
    result = result * 59
        + ($lblLookupGrCliConsertosPassivo == null ? 43 : $lblLookupGrCliConsertosPassivo.hashCode());
    Object $lblLookupGrCliConsignacaoAtivo = getLblLookupGrCliConsignacaoAtivo();
    result = result * 59
        + ($lblLookupGrCliConsignacaoAtivo == null ? 43 : $lblLookupGrCliConsignacaoAtivo.hashCode());
    Object $lblLookupGrCliConsignacaoPassivo = getLblLookupGrCliConsignacaoPassivo();
    result = result * 59
        + ($lblLookupGrCliConsignacaoPassivo == null ? 43 : $lblLookupGrCliConsignacaoPassivo.hashCode());
    Object $lblLookupGrCliDemonstracaoAtivo = getLblLookupGrCliDemonstracaoAtivo();
    result = result * 59
        + ($lblLookupGrCliDemonstracaoAtivo == null ? 43 : $lblLookupGrCliDemonstracaoAtivo.hashCode());
    Object $lblLookupGrCliDemonstracaoPassivo = getLblLookupGrCliDemonstracaoPassivo();
    result = result * 59
        + ($lblLookupGrCliDemonstracaoPassivo == null ? 43 : $lblLookupGrCliDemonstracaoPassivo.hashCode());
    Object $lblLookupGrCliDuplicidadesPassivo = getLblLookupGrCliDuplicidadesPassivo();
    result = result * 59
        + ($lblLookupGrCliDuplicidadesPassivo == null ? 43 : $lblLookupGrCliDuplicidadesPassivo.hashCode());
    Object $lblLookupGrCliEntregaFuturaPassivo = getLblLookupGrCliEntregaFuturaPassivo();
    result = result * 59
        + ($lblLookupGrCliEntregaFuturaPassivo == null ? 43 : $lblLookupGrCliEntregaFuturaPassivo.hashCode());
    Object $lblLookupGrFornAdiantamentosAtivo = getLblLookupGrFornAdiantamentosAtivo();
    result = result * 59
        + ($lblLookupGrFornAdiantamentosAtivo == null ? 43 : $lblLookupGrFornAdiantamentosAtivo.hashCode());
    Object $lblLookupGrFornConsertosAtivo = getLblLookupGrFornConsertosAtivo();
    result = result * 59 + ($lblLookupGrFornConsertosAtivo == null ? 43 : $lblLookupGrFornConsertosAtivo.hashCode());
    Object $lblLookupGrFornConsertosPassivo = getLblLookupGrFornConsertosPassivo();
    result = result * 59
        + ($lblLookupGrFornConsertosPassivo == null ? 43 : $lblLookupGrFornConsertosPassivo.hashCode());
    Object $lblLookupGrFornConsignacaoAtivo = getLblLookupGrFornConsignacaoAtivo();
    result = result * 59
        + ($lblLookupGrFornConsignacaoAtivo == null ? 43 : $lblLookupGrFornConsignacaoAtivo.hashCode());
    Object $lblLookupGrFornConsignacaoPassivo = getLblLookupGrFornConsignacaoPassivo();
    result = result * 59
        + ($lblLookupGrFornConsignacaoPassivo == null ? 43 : $lblLookupGrFornConsignacaoPassivo.hashCode());
    Object $lblLookupGrFornDemonstracaoAtivo = getLblLookupGrFornDemonstracaoAtivo();
    result = result * 59
        + ($lblLookupGrFornDemonstracaoAtivo == null ? 43 : $lblLookupGrFornDemonstracaoAtivo.hashCode());
    Object $lblLookupGrFornDemonstracaoPassivo = getLblLookupGrFornDemonstracaoPassivo();
    result = result * 59
        + ($lblLookupGrFornDemonstracaoPassivo == null ? 43 : $lblLookupGrFornDemonstracaoPassivo.hashCode());
    Object $lblLookupGrFornDuplicidadesAtivo = getLblLookupGrFornDuplicidadesAtivo();
    result = result * 59
        + ($lblLookupGrFornDuplicidadesAtivo == null ? 43 : $lblLookupGrFornDuplicidadesAtivo.hashCode());
    Object $lblLookupGrFornEntregaFuturaAtivo = getLblLookupGrFornEntregaFuturaAtivo();
    result = result * 59
        + ($lblLookupGrFornEntregaFuturaAtivo == null ? 43 : $lblLookupGrFornEntregaFuturaAtivo.hashCode());
    Object $lblLookupGrFornPassivo = getLblLookupGrFornPassivo();
    result = result * 59 + ($lblLookupGrFornPassivo == null ? 43 : $lblLookupGrFornPassivo.hashCode());
    // The lookup buttons come after the labels. Adding a button for a new lookup means adding one
    // step here in a fixed place, which changes the hash of every instance, including those with
    // the new member null.
    Object $lookupBtnGrBcoAdiantamentosAtivo = getLookupBtnGrBcoAdiantamentosAtivo();
    result = result * 59
        + ($lookupBtnGrBcoAdiantamentosAtivo == null ? 43 : $lookupBtnGrBcoAdiantamentosAtivo.hashCode());
    Object $lookupBtnGrBcoChCompensarPassivo = getLookupBtnGrBcoChCompensarPassivo();
    result = result * 59
        + ($lookupBtnGrBcoChCompensarPassivo == null ? 43 : $lookupBtnGrBcoChCompensarPassivo.hashCode());
    Object $lookupBtnGrBcoCobrancaSimplesAtivo = getLookupBtnGrBcoCobrancaSimplesAtivo();
    result = result * 59
        + ($lookupBtnGrBcoCobrancaSimplesAtivo == null ? 43 : $lookupBtnGrBcoCobrancaSimplesAtivo.hashCode());
    Object $lookupBtnGrBcoContaMovtoAtivo = getLookupBtnGrBcoContaMovtoAtivo();
    result = result * 59 + ($lookupBtnGrBcoContaMovtoAtivo == null ? 43 : $lookupBtnGrBcoContaMovtoAtivo.hashCode());
    Object $lookupBtnGrBcoContaMovtoPassivo = getLookupBtnGrBcoContaMovtoPassivo();
    result = result * 59
        + ($lookupBtnGrBcoContaMovtoPassivo == null ? 43 : $lookupBtnGrBcoContaMovtoPassivo.hashCode());
    Object $lookupBtnGrBcoDepBloqueadosAtivo = getLookupBtnGrBcoDepBloqueadosAtivo();
    result = result * 59
        + ($lookupBtnGrBcoDepBloqueadosAtivo == null ? 43 : $lookupBtnGrBcoDepBloqueadosAtivo.hashCode());
    Object $lookupBtnGrBcoDescontosAtivo = getLookupBtnGrBcoDescontosAtivo();
    result = result * 59 + ($lookupBtnGrBcoDescontosAtivo == null ? 43 : $lookupBtnGrBcoDescontosAtivo.hashCode());
    Object $lookupBtnGrBcoDuplicidadesAtivo = getLookupBtnGrBcoDuplicidadesAtivo();
    result = result * 59
        + ($lookupBtnGrBcoDuplicidadesAtivo == null ? 43 : $lookupBtnGrBcoDuplicidadesAtivo.hashCode());
    Object $lookupBtnGrBcoFinanciamentosPassivo = getLookupBtnGrBcoFinanciamentosPassivo();
    result = result * 59
        + ($lookupBtnGrBcoFinanciamentosPassivo == null ? 43 : $lookupBtnGrBcoFinanciamentosPassivo.hashCode());
    Object $lookupBtnGrBcoSalariosOrdenadosPassivo = getLookupBtnGrBcoSalariosOrdenadosPassivo();
    result = result * 59 + ($lookupBtnGrBcoSalariosOrdenadosPassivo == null ? 43
        : $lookupBtnGrBcoSalariosOrdenadosPassivo.hashCode());
    Object $lookupBtnGrCliAdiantamentosPassivo = getLookupBtnGrCliAdiantamentosPassivo();
    result = result * 59
        + ($lookupBtnGrCliAdiantamentosPassivo == null ? 43 : $lookupBtnGrCliAdiantamentosPassivo.hashCode());
    Object $lookupBtnGrCliClientesAtivo = getLookupBtnGrCliClientesAtivo();
    result = result * 59 + ($lookupBtnGrCliClientesAtivo == null ? 43 : $lookupBtnGrCliClientesAtivo.hashCode());
    Object $lookupBtnGrCliConsertosAtivo = getLookupBtnGrCliConsertosAtivo();
    result = result * 59 + ($lookupBtnGrCliConsertosAtivo == null ? 43 : $lookupBtnGrCliConsertosAtivo.hashCode());
    Object $lookupBtnGrCliConsertosPassivo = getLookupBtnGrCliConsertosPassivo();
    result = result * 59
        + ($lookupBtnGrCliConsertosPassivo == null ? 43 : $lookupBtnGrCliConsertosPassivo.hashCode());
    Object $lookupBtnGrCliConsignacaoAtivo = getLookupBtnGrCliConsignacaoAtivo();
    result = result * 59
        + ($lookupBtnGrCliConsignacaoAtivo == null ? 43 : $lookupBtnGrCliConsignacaoAtivo.hashCode());
    Object $lookupBtnGrCliConsignacaoPassivo = getLookupBtnGrCliConsignacaoPassivo();
    result = result * 59
        + ($lookupBtnGrCliConsignacaoPassivo == null ? 43 : $lookupBtnGrCliConsignacaoPassivo.hashCode());
    Object $lookupBtnGrCliDemonstracaoAtivo = getLookupBtnGrCliDemonstracaoAtivo();
    result = result * 59
        + ($lookupBtnGrCliDemonstracaoAtivo == null ? 43 : $lookupBtnGrCliDemonstracaoAtivo.hashCode());
    Object $lookupBtnGrCliDemonstracaoPassivo = getLookupBtnGrCliDemonstracaoPassivo();
    result = result * 59
        + ($lookupBtnGrCliDemonstracaoPassivo == null ? 43 : $lookupBtnGrCliDemonstracaoPassivo.hashCode());
    Object $lookupBtnGrCliDuplicidadesPassivo = getLookupBtnGrCliDuplicidadesPassivo();
    result = result * 59
        + ($lookupBtnGrCliDuplicidadesPassivo == null ? 43 : $lookupBtnGrCliDuplicidadesPassivo.hashCode());
    Object $lookupBtnGrCliEntregaFuturaPassivo = getLookupBtnGrCliEntregaFuturaPassivo();
    result = result * 59
        + ($lookupBtnGrCliEntregaFuturaPassivo == null ? 43 : $lookupBtnGrCliEntregaFuturaPassivo.hashCode());
    Object $lookupBtnGrFornAdiantamentosAtivo = getLookupBtnGrFornAdiantamentosAtivo();
    result = result * 59
        + ($lookupBtnGrFornAdiantamentosAtivo == null ? 43 : $lookupBtnGrFornAdiantamentosAtivo.hashCode());
    Object $lookupBtnGrFornConsertosAtivo = getLookupBtnGrFornConsertosAtivo();
    result = result * 59 + ($lookupBtnGrFornConsertosAtivo == null ? 43 : $lookupBtnGrFornConsertosAtivo.hashCode());
    Object $lookupBtnGrFornConsertosPassivo = getLookupBtnGrFornConsertosPassivo();
    result = result * 59
        + ($lookupBtnGrFornConsertosPassivo == null ? 43 : $lookupBtnGrFornConsertosPassivo.hashCode());
    Object $lookupBtnGrFornConsignacaoAtivo = getLookupBtnGrFornConsignacaoAtivo();
    result = result * 59
        + ($lookupBtnGrFornConsignacaoAtivo == null ? 43 : $lookupBtnGrFornConsignacaoAtivo.hashCode());
    Object $lookupBtnGrFornConsignacaoPassivo = getLookupBtnGrFornConsignacaoPassivo();
    result = result * 59
        + ($lookupBtnGrFornConsignacaoPassivo == null ? 43 : $lookupBtnGrFornConsignacaoPassivo.hashCode());
    Object $lookupBtnGrFornDemonstracaoAtivo = getLookupBtnGrFornDemonstracaoAtivo();
    result = result * 59
        + ($lookupBtnGrFornDemonstracaoAtivo == null ? 43 : $lookupBtnGrFornDemonstracaoAtivo.hashCode());
    Object $lookupBtnGrFornDemonstracaoPassivo = getLookupBtnGrFornDemonstracaoPassivo();
    result = result * 59
        + ($lookupBtnGrFornDemonstracaoPassivo == null ? 43 : $lookupBtnGrFornDemonstracaoPassivo.hashCode());
    Object $lookupBtnGrFornDuplicidadesAtivo = getLookupBtnGrFornDuplicidadesAtivo();
    result = result * 59
        + ($lookupBtnGrFornDuplicidadesAtivo == null ? 43 : $lookupBtnGrFornDuplicidadesAtivo.hashCode());
    Object $lookupBtnGrFornEntregaFuturaAtivo = getLookupBtnGrFornEntregaFuturaAtivo();
    result = result * 59
        + ($lookupBtnGrFornEntregaFuturaAtivo == null ? 43 : $lookupBtnGrFornEntregaFuturaAtivo.hashCode());
    Object $lookupBtnGrFornPassivo = getLookupBtnGrFornPassivo();
    result = result * 59 + ($lookupBtnGrFornPassivo == null ? 43 : $lookupBtnGrFornPassivo.hashCode());
    // The container box is a single member between the buttons and the lookup controllers. Moving
    // it would reorder the multiply chain just like moving any other line.
    Object $vBox = getVBox();
    result = result * 59 + ($vBox == null ? 43 : $vBox.hashCode());
    // The lookup controllers contribute through their own hashCode. Whatever state that method
    // reads becomes part of this controller's hash, so a change inside a lookup controller can
    // change the value computed here.
    Object $grBcoAdiantamentosAtivoLkpController = getGrBcoAdiantamentosAtivoLkpController();
    result = result * 59 + ($grBcoAdiantamentosAtivoLkpController == null ? 43
        : $grBcoAdiantamentosAtivoLkpController.hashCode());
    Object $grBcoChCompensarPassivoLkpController = getGrBcoChCompensarPassivoLkpController();
    result = result * 59 + ($grBcoChCompensarPassivoLkpController == null ? 43
        : $grBcoChCompensarPassivoLkpController.hashCode());
    Object $grBcoCobrancaSimplesAtivoLkpController = getGrBcoCobrancaSimplesAtivoLkpController();
    result = result * 59 + ($grBcoCobrancaSimplesAtivoLkpController == null ? 43
        : $grBcoCobrancaSimplesAtivoLkpController.hashCode());
    Object $grBcoContaMovtoAtivoLkpController = getGrBcoContaMovtoAtivoLkpController();
    result = result * 59
        + ($grBcoContaMovtoAtivoLkpController == null ? 43 : $grBcoContaMovtoAtivoLkpController.hashCode());
    Object $grBcoContaMovtoPassivoLkpController = getGrBcoContaMovtoPassivoLkpController();
    result = result * 59
        + ($grBcoContaMovtoPassivoLkpController == null ? 43 : $grBcoContaMovtoPassivoLkpController.hashCode());
    Object $grBcoDepBloqueadosAtivoLkpController = getGrBcoDepBloqueadosAtivoLkpController();
    result = result * 59 + ($grBcoDepBloqueadosAtivoLkpController == null ? 43
        : $grBcoDepBloqueadosAtivoLkpController.hashCode());
    Object $grBcoDescontosAtivoLkpController = getGrBcoDescontosAtivoLkpController();
    result = result * 59
        + ($grBcoDescontosAtivoLkpController == null ? 43 : $grBcoDescontosAtivoLkpController.hashCode());
    Object $grBcoDuplicidadesAtivoLkpController = getGrBcoDuplicidadesAtivoLkpController();
    result = result * 59
        + ($grBcoDuplicidadesAtivoLkpController == null ? 43 : $grBcoDuplicidadesAtivoLkpController.hashCode());
    Object $grBcoFinanciamentosPassivoLkpController = getGrBcoFinanciamentosPassivoLkpController();
    result = result * 59 + ($grBcoFinanciamentosPassivoLkpController == null ? 43
        : $grBcoFinanciamentosPassivoLkpController.hashCode());
    Object $grBcoSalariosOrdenadosPassivoLkpController = getGrBcoSalariosOrdenadosPassivoLkpController();
    result = result * 59 + ($grBcoSalariosOrdenadosPassivoLkpController == null ? 43
        : $grBcoSalariosOrdenadosPassivoLkpController.hashCode());
    Object $grCliAdiantamentosPassivoLkpController = getGrCliAdiantamentosPassivoLkpController();
    result = result * 59 + ($grCliAdiantamentosPassivoLkpController == null ? 43
        : $grCliAdiantamentosPassivoLkpController.hashCode());
    Object $grCliAtivoLkpController = getGrCliAtivoLkpController();
    result = result * 59 + ($grCliAtivoLkpController == null ? 43 : $grCliAtivoLkpController.hashCode());
    Object $grCliConsertosAtivoLkpController = getGrCliConsertosAtivoLkpController();
    result = result * 59
        + ($grCliConsertosAtivoLkpController == null ? 43 : $grCliConsertosAtivoLkpController.hashCode());
    Object $grCliConsertosPassivoLkpController = getGrCliConsertosPassivoLkpController();
    result = result * 59
        + ($grCliConsertosPassivoLkpController == null ? 43 : $grCliConsertosPassivoLkpController.hashCode());
    Object $grCliConsignacaoAtivoLkpController = getGrCliConsignacaoAtivoLkpController();
    result = result * 59
        + ($grCliConsignacaoAtivoLkpController == null ? 43 : $grCliConsignacaoAtivoLkpController.hashCode());
    Object $grCliConsignacaoPassivoLkpController = getGrCliConsignacaoPassivoLkpController();
    result = result * 59 + ($grCliConsignacaoPassivoLkpController == null ? 43
        : $grCliConsignacaoPassivoLkpController.hashCode());
    Object $grCliDemonstracaoAtivoLkpController = getGrCliDemonstracaoAtivoLkpController();
    result = result * 59
        + ($grCliDemonstracaoAtivoLkpController == null ? 43 : $grCliDemonstracaoAtivoLkpController.hashCode());
    Object $grCliDemonstracaoPassivoLkpController = getGrCliDemonstracaoPassivoLkpController();
    result = result * 59 + ($grCliDemonstracaoPassivoLkpController == null ? 43
        : $grCliDemonstracaoPassivoLkpController.hashCode());
    Object $grCliDuplicidadesPassivoLkpController = getGrCliDuplicidadesPassivoLkpController();
    result = result * 59 + ($grCliDuplicidadesPassivoLkpController == null ? 43
        : $grCliDuplicidadesPassivoLkpController.hashCode());
    Object $grCliEntregaFuturaPassivoLkpController = getGrCliEntregaFuturaPassivoLkpController();
    result = result * 59 + ($grCliEntregaFuturaPassivoLkpController == null ? 43
        : $grCliEntregaFuturaPassivoLkpController.hashCode());
    Object $grFornAdiantamentosAtivoLkpController = getGrFornAdiantamentosAtivoLkpController();
    result = result * 59 + ($grFornAdiantamentosAtivoLkpController == null ? 43
        : $grFornAdiantamentosAtivoLkpController.hashCode());
    Object $grFornConsertosAtivoLkpController = getGrFornConsertosAtivoLkpController();
    result = result * 59
        + ($grFornConsertosAtivoLkpController == null ? 43 : $grFornConsertosAtivoLkpController.hashCode());
    Object $grFornConsertosPassivo1LkpController = getGrFornConsertosPassivo1LkpController();
    result = result * 59 + ($grFornConsertosPassivo1LkpController == null ? 43
        : $grFornConsertosPassivo1LkpController.hashCode());
    Object $grFornConsignacaoAtivoLkpController = getGrFornConsignacaoAtivoLkpController();
    result = result * 59
        + ($grFornConsignacaoAtivoLkpController == null ? 43 : $grFornConsignacaoAtivoLkpController.hashCode());
    Object $grFornConsignacaoPassivo1LkpController = getGrFornConsignacaoPassivo1LkpController();
    result = result * 59 + ($grFornConsignacaoPassivo1LkpController == null ? 43
        : $grFornConsignacaoPassivo1LkpController.hashCode());
    Object $grFornDemonstracaoAtivoLkpController = getGrFornDemonstracaoAtivoLkpController();
    result = result * 59 + ($grFornDemonstracaoAtivoLkpController == null ? 43
        : $grFornDemonstracaoAtivoLkpController.hashCode());
    Object $grFornDemonstracaoPassivo1LkpController = getGrFornDemonstracaoPassivo1LkpController();
    result = result * 59 + ($grFornDemonstracaoPassivo1LkpController == null ? 43
        : $grFornDemonstracaoPassivo1LkpController.hashCode());
    Object $grFornDuplicidadesAtivoLkpController = getGrFornDuplicidadesAtivoLkpController();
    result = result * 59 + ($grFornDuplicidadesAtivoLkpController == null ? 43
        : $grFornDuplicidadesAtivoLkpController.hashCode());
    Object $grFornEntregaFuturaAtivoLkpController = getGrFornEntregaFuturaAtivoLkpController();
    result = result * 59 + ($grFornEntregaFuturaAtivoLkpController == null ? 43
        : $grFornEntregaFuturaAtivoLkpController.hashCode());
    Object $grFornPassivoLkpController = getGrFornPassivoLkpController();
    result = result * 59 + ($grFornPassivoLkpController == null ? 43 : $grFornPassivoLkpController.hashCode());
    // The parameter entity, its bean path adapter and its repository come last. Editing the entity
    // so that its hashCode changes alters this controller's hash as well.
    Object $fatParameter = getFatParameter();
    // Assigning a different parameter object through the controller changes the hash even when all
    // controls stay the same. Code that stores the controller by hash must look it up again after
    // such a change.
    result = result * 59 + ($fatParameter == null ? 43 : $fatParameter.hashCode());
    Object $fatParameterBeanPathAdapter = getFatParameterBeanPathAdapter();
    result = result * 59 + ($fatParameterBeanPathAdapter == null ? 43 : $fatParameterBeanPathAdapter.hashCode());
    // The repository is hashed like any other member. A null repository adds 43, the same as a
    // missing control, so the result cannot tell an unwired repository from a null member
    // elsewhere with the same position.
    Object $fatParameterRepository = getFatParameterRepository();
    result = result * 59 + ($fatParameterRepository == null ? 43 : $fatParameterRepository.hashCode());
    // The int arithmetic wraps silently, so the result is often negative. The seed alone passes
    // Integer.MAX_VALUE after six steps, since 59^6 = 42,180,533,641. Callers that turn it into an
    // index must use Math.floorMod or mask the sign bit, not a plain %.
    return result;
  }
}
