package com.zalralia.fx.fat.parametros.controller;

import com.zalralia.fx.AbstractController;

import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Scope("prototype")
public class ParametrosController extends AbstractController {

    /**
     * Equality is defined field by field over every component this class exposes through getters.
     * The checks run in a fixed order and return false at the first mismatch. As long as the
     * getters have no side effects, the order changes only how much work is done, never the
     * result.
     */
    @Override
    public boolean equals(Object o) {
        // Comparing an instance with itself returns true at once. This skips the long chain of
        // getter calls below.
        if (o == this) {
            return true;
        }
        // A null argument fails this instanceof test, so equals(null) returns false without
        // calling any getter. The same happens for any object that is not a ParametrosController
        // or a subclass of it.
        if (!(o instanceof ParametrosController)) {
            return false;
        }
        // The cast cannot fail, because the instanceof check above has already passed.
        final ParametrosController other = (ParametrosController) o;
        // The other object is asked whether it accepts this one, not the other way round. A
        // subclass that overrides canEqual to accept only its own type will then refuse to equal a
        // plain ParametrosController. This keeps equals symmetric when the two sides have
        // different runtime classes.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each value is read through its getter rather than the field. An override of a getter in
        // a subclass therefore changes what is compared. The locals are typed Object, so the
        // equals call below dispatches on the runtime type of the component.
        final Object this$btnFechar = getBtnFechar();
        final Object other$btnFechar = other.getBtnFechar();
        // This is the null-safe pattern repeated for every component. Two nulls count as equal,
        // and exactly one null counts as unequal. Otherwise the component's own equals decides.
        // For a component whose class keeps Object's equals, this is a reference comparison, so
        // the check passes only when both controllers hold the very same instance.
        if (this$btnFechar == null ? other$btnFechar != null : !this$btnFechar.equals(other$btnFechar)) {
            return false;
        }
        final Object this$btnSave = getBtnSave();
        final Object other$btnSave = other.getBtnSave();
        if (this$btnSave == null ? other$btnSave != null : !this$btnSave.equals(other$btnSave)) {
            return false;
        }
        // getDesativado is compared the same way as the buttons. Whatever type it returns, a null
        // on both sides counts as a match.
        final Object this$desativado = getDesativado();
        final Object other$desativado = other.getDesativado();
        if (this$desativado == null ? other$desativado != null : !this$desativado.equals(other$desativado)) {
            return false;
        }
        // getContabMaskClassificacao is compared before the gr* group. A mismatch here skips every
        // check further down.
        final Object this$contabMaskClassificacao = getContabMaskClassificacao();
        final Object other$contabMaskClassificacao = other.getContabMaskClassificacao();
        if (this$contabMaskClassificacao == null ? other$contabMaskClassificacao != null : !this$contabMaskClassificacao.equals(other$contabMaskClassificacao)) {
            return false;
        }
        // From here to the getGrFornPassivo block, each gr* getter is compared in turn. Adding a
        // new gr* component with a getter does not bring it into equality automatically. It needs
        // its own block here, or two controllers that differ only in that component will still
        // compare equal.
        final Object this$grBcoAdiantamentosAtivo = getGrBcoAdiantamentosAtivo();
        final Object other$grBcoAdiantamentosAtivo = other.getGrBcoAdiantamentosAtivo();
        if (this$grBcoAdiantamentosAtivo == null ? other$grBcoAdiantamentosAtivo != null : !this$grBcoAdiantamentosAtivo.equals(other$grBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$grBcoChCompensarPassivo = getGrBcoChCompensarPassivo();
        final Object other$grBcoChCompensarPassivo = other.getGrBcoChCompensarPassivo();
        if (this$grBcoChCompensarPassivo == null ? other$grBcoChCompensarPassivo != null : !this$grBcoChCompensarPassivo.equals(other$grBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$grBcoCobrancaSimplesAtivo = getGrBcoCobrancaSimplesAtivo();
        final Object other$grBcoCobrancaSimplesAtivo = other.getGrBcoCobrancaSimplesAtivo();
        if (this$grBcoCobrancaSimplesAtivo == null ? other$grBcoCobrancaSimplesAtivo != null : !this$grBcoCobrancaSimplesAtivo.equals(other$grBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$grBcoContaMovtoAtivo = getGrBcoContaMovtoAtivo();
        final Object other$grBcoContaMovtoAtivo = other.getGrBcoContaMovtoAtivo();
        if (this$grBcoContaMovtoAtivo == null ? other$grBcoContaMovtoAtivo != null : !this$grBcoContaMovtoAtivo.equals(other$grBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$grBcoContaMovtoPassivo = getGrBcoContaMovtoPassivo();
        final Object other$grBcoContaMovtoPassivo = other.getGrBcoContaMovtoPassivo();
        if (this$grBcoContaMovtoPassivo == null ? other$grBcoContaMovtoPassivo != null : !this$grBcoContaMovtoPassivo.equals(other$grBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$grBcoDepBloqueadosAtivo = getGrBcoDepBloqueadosAtivo();
        final Object other$grBcoDepBloqueadosAtivo = other.getGrBcoDepBloqueadosAtivo();
        if (this$grBcoDepBloqueadosAtivo == null ? other$grBcoDepBloqueadosAtivo != null : !this$grBcoDepBloqueadosAtivo.equals(other$grBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$grBcoDescontosAtivo = getGrBcoDescontosAtivo();
        final Object other$grBcoDescontosAtivo = other.getGrBcoDescontosAtivo();
        if (this$grBcoDescontosAtivo == null ? other$grBcoDescontosAtivo != null : !this$grBcoDescontosAtivo.equals(other$grBcoDescontosAtivo)) {
            return false;
        }
        final Object this$grBcoDuplicidadesAtivo = getGrBcoDuplicidadesAtivo();
        final Object other$grBcoDuplicidadesAtivo = other.getGrBcoDuplicidadesAtivo();
        if (this$grBcoDuplicidadesAtivo == null ? other$grBcoDuplicidadesAtivo != null : !this$grBcoDuplicidadesAtivo.equals(other$grBcoDuplicidadesAtivo)) {
            return false;
        }
        final Object this$grBcoFinanciamentosPassivo = getGrBcoFinanciamentosPassivo();
        final Object other$grBcoFinanciamentosPassivo = other.getGrBcoFinanciamentosPassivo();
        if (this$grBcoFinanciamentosPassivo == null ? other$grBcoFinanciamentosPassivo != null : !this$grBcoFinanciamentosPassivo.equals(other$grBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$grBcoSalariosOrdenadosPassivo = getGrBcoSalariosOrdenadosPassivo();
        final Object other$grBcoSalariosOrdenadosPassivo = other.getGrBcoSalariosOrdenadosPassivo();
        if (this$grBcoSalariosOrdenadosPassivo == null ? other$grBcoSalariosOrdenadosPassivo != null : !this$grBcoSalariosOrdenadosPassivo.equals(other$grBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$grCliAdiantamentosPassivo = getGrCliAdiantamentosPassivo();
        final Object other$grCliAdiantamentosPassivo = other.getGrCliAdiantamentosPassivo();
        if (this$grCliAdiantamentosPassivo == null ? other$grCliAdiantamentosPassivo != null : !this$grCliAdiantamentosPassivo.equals(other$grCliAdiantamentosPassivo)) {
            return false;
        }
        final Object this$grCliAtivo = getGrCliAtivo();
        final Object other$grCliAtivo = other.getGrCliAtivo();
        if (this$grCliAtivo == null ? other$grCliAtivo != null : !this$grCliAtivo.equals(other$grCliAtivo)) {
            return false;
        }
        final Object this$grCliConsertosAtivo = getGrCliConsertosAtivo();
        final Object other$grCliConsertosAtivo = other.getGrCliConsertosAtivo();
        if (this$grCliConsertosAtivo == null ? other$grCliConsertosAtivo != null : !this$grCliConsertosAtivo.equals(other$grCliConsertosAtivo)) {
            return false;
        }
        final Object this$grCliConsertosPassivo = getGrCliConsertosPassivo();
        final Object other$grCliConsertosPassivo = other.getGrCliConsertosPassivo();
        if (this$grCliConsertosPassivo == null ? other$grCliConsertosPassivo != null : !this$grCliConsertosPassivo.equals(other$grCliConsertosPassivo)) {
            return false;
        }
        final Object this$grCliConsignacaoAtivo = getGrCliConsignacaoAtivo();
        final Object other$grCliConsignacaoAtivo = other.getGrCliConsignacaoAtivo();
        if (this$grCliConsignacaoAtivo == null ? other$grCliConsignacaoAtivo != null : !this$grCliConsignacaoAtivo.equals(other$grCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$grCliConsignacaoPassivo = getGrCliConsignacaoPassivo();
        final Object other$grCliConsignacaoPassivo = other.getGrCliConsignacaoPassivo();
        if (this$grCliConsignacaoPassivo == null ? other$grCliConsignacaoPassivo != null : !this$grCliConsignacaoPassivo.equals(other$grCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$grCliDemonstracaoAtivo = getGrCliDemonstracaoAtivo();
        final Object other$grCliDemonstracaoAtivo = other.getGrCliDemonstracaoAtivo();
        if (this$grCliDemonstracaoAtivo == null ? other$grCliDemonstracaoAtivo != null : !this$grCliDemonstracaoAtivo.equals(other$grCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$grCliDemonstracaoPassivo = getGrCliDemonstracaoPassivo();
        final Object other$grCliDemonstracaoPassivo = other.getGrCliDemonstracaoPassivo();
        if (this$grCliDemonstracaoPassivo == null ? other$grCliDemonstracaoPassivo != null : !this$grCliDemonstracaoPassivo.equals(other$grCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$grCliDuplicidadesPassivo = getGrCliDuplicidadesPassivo();
        final Object other$grCliDuplicidadesPassivo = other.getGrCliDuplicidadesPassivo();
        if (this$grCliDuplicidadesPassivo == null ? other$grCliDuplicidadesPassivo != null : !this$grCliDuplicidadesPassivo.equals(other$grCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$grCliEntregaFuturaPassivo = getGrCliEntregaFuturaPassivo();
        final Object other$grCliEntregaFuturaPassivo = other.getGrCliEntregaFuturaPassivo();
        if (this$grCliEntregaFuturaPassivo == null ? other$grCliEntregaFuturaPassivo != null : !this$grCliEntregaFuturaPassivo.equals(other$grCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$grFornAdiantamentosAtivo = getGrFornAdiantamentosAtivo();
        final Object other$grFornAdiantamentosAtivo = other.getGrFornAdiantamentosAtivo();
        if (this$grFornAdiantamentosAtivo == null ? other$grFornAdiantamentosAtivo != null : !this$grFornAdiantamentosAtivo.equals(other$grFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$grFornConsertosAtivo = getGrFornConsertosAtivo();
        final Object other$grFornConsertosAtivo = other.getGrFornConsertosAtivo();
        if (this$grFornConsertosAtivo == null ? other$grFornConsertosAtivo != null : !this$grFornConsertosAtivo.equals(other$grFornConsertosAtivo)) {
            return false;
        }
        // This getter, like the other Forn*Passivo getters in this group, carries the suffix 1.
        // The matching lookup labels and lookup buttons further down use the names without the
        // suffix. Keep each name exactly as the getter declares it when adding or renaming blocks.
        final Object this$grFornConsertosPassivo1 = getGrFornConsertosPassivo1();
        final Object other$grFornConsertosPassivo1 = other.getGrFornConsertosPassivo1();
        if (this$grFornConsertosPassivo1 == null ? other$grFornConsertosPassivo1 != null : !this$grFornConsertosPassivo1.equals(other$grFornConsertosPassivo1)) {
            return false;
        }
        final Object this$grFornConsignacaoAtivo = getGrFornConsignacaoAtivo();
        final Object other$grFornConsignacaoAtivo = other.getGrFornConsignacaoAtivo();
        if (this$grFornConsignacaoAtivo == null ? other$grFornConsignacaoAtivo != null : !this$grFornConsignacaoAtivo.equals(other$grFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$grFornConsignacaoPassivo1 = getGrFornConsignacaoPassivo1();
        final Object other$grFornConsignacaoPassivo1 = other.getGrFornConsignacaoPassivo1();
        if (this$grFornConsignacaoPassivo1 == null ? other$grFornConsignacaoPassivo1 != null : !this$grFornConsignacaoPassivo1.equals(other$grFornConsignacaoPassivo1)) {
            return false;
        }
        final Object this$grFornDemonstracaoAtivo = getGrFornDemonstracaoAtivo();
        final Object other$grFornDemonstracaoAtivo = other.getGrFornDemonstracaoAtivo();
        if (this$grFornDemonstracaoAtivo == null ? other$grFornDemonstracaoAtivo != null : !this$grFornDemonstracaoAtivo.equals(other$grFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$grFornDemonstracaoPassivo1 = getGrFornDemonstracaoPassivo1();
        final Object other$grFornDemonstracaoPassivo1 = other.getGrFornDemonstracaoPassivo1();
        if (this$grFornDemonstracaoPassivo1 == null ? other$grFornDemonstracaoPassivo1 != null : !this$grFornDemonstracaoPassivo1.equals(other$grFornDemonstracaoPassivo1)) {
            return false;
        }
        final Object this$grFornDuplicidadesAtivo = getGrFornDuplicidadesAtivo();
        final Object other$grFornDuplicidadesAtivo = other.getGrFornDuplicidadesAtivo();
        if (this$grFornDuplicidadesAtivo == null ? other$grFornDuplicidadesAtivo != null : !this$grFornDuplicidadesAtivo.equals(other$grFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$grFornEntregaFuturaAtivo = getGrFornEntregaFuturaAtivo();
        final Object other$grFornEntregaFuturaAtivo = other.getGrFornEntregaFuturaAtivo();
        if (this$grFornEntregaFuturaAtivo == null ? other$grFornEntregaFuturaAtivo != null : !this$grFornEntregaFuturaAtivo.equals(other$grFornEntregaFuturaAtivo)) {
            return false;
        }
        // getGrFornPassivo is the last gr* value compared. The lookup labels start after it.
        final Object this$grFornPassivo = getGrFornPassivo();
        final Object other$grFornPassivo = other.getGrFornPassivo();
        if (this$grFornPassivo == null ? other$grFornPassivo != null : !this$grFornPassivo.equals(other$grFornPassivo)) {
            return false;
        }
        // From here to getLblLookupGrFornPassivo, the lblLookup* getters are compared. This list
        // is not a one-to-one mirror of the gr* list above. Check each name separately when
        // editing either list, not by position.
        final Object this$lblLookupGrBcoAdiantamentosAtivo = getLblLookupGrBcoAdiantamentosAtivo();
        final Object other$lblLookupGrBcoAdiantamentosAtivo = other.getLblLookupGrBcoAdiantamentosAtivo();
        if (this$lblLookupGrBcoAdiantamentosAtivo == null ? other$lblLookupGrBcoAdiantamentosAtivo != null : !this$lblLookupGrBcoAdiantamentosAtivo.equals(other$lblLookupGrBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoChCompensarPassivo = getLblLookupGrBcoChCompensarPassivo();
        final Object other$lblLookupGrBcoChCompensarPassivo = other.getLblLookupGrBcoChCompensarPassivo();
        if (this$lblLookupGrBcoChCompensarPassivo == null ? other$lblLookupGrBcoChCompensarPassivo != null : !this$lblLookupGrBcoChCompensarPassivo.equals(other$lblLookupGrBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoCobrancaSimplesAtivo = getLblLookupGrBcoCobrancaSimplesAtivo();
        final Object other$lblLookupGrBcoCobrancaSimplesAtivo = other.getLblLookupGrBcoCobrancaSimplesAtivo();
        if (this$lblLookupGrBcoCobrancaSimplesAtivo == null ? other$lblLookupGrBcoCobrancaSimplesAtivo != null : !this$lblLookupGrBcoCobrancaSimplesAtivo.equals(other$lblLookupGrBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoContaMovtoAtivo = getLblLookupGrBcoContaMovtoAtivo();
        final Object other$lblLookupGrBcoContaMovtoAtivo = other.getLblLookupGrBcoContaMovtoAtivo();
        if (this$lblLookupGrBcoContaMovtoAtivo == null ? other$lblLookupGrBcoContaMovtoAtivo != null : !this$lblLookupGrBcoContaMovtoAtivo.equals(other$lblLookupGrBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoContaMovtoPassivo = getLblLookupGrBcoContaMovtoPassivo();
        final Object other$lblLookupGrBcoContaMovtoPassivo = other.getLblLookupGrBcoContaMovtoPassivo();
        if (this$lblLookupGrBcoContaMovtoPassivo == null ? other$lblLookupGrBcoContaMovtoPassivo != null : !this$lblLookupGrBcoContaMovtoPassivo.equals(other$lblLookupGrBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDepBloqueadosAtivo = getLblLookupGrBcoDepBloqueadosAtivo();
        final Object other$lblLookupGrBcoDepBloqueadosAtivo = other.getLblLookupGrBcoDepBloqueadosAtivo();
        if (this$lblLookupGrBcoDepBloqueadosAtivo == null ? other$lblLookupGrBcoDepBloqueadosAtivo != null : !this$lblLookupGrBcoDepBloqueadosAtivo.equals(other$lblLookupGrBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDescontosAtivo = getLblLookupGrBcoDescontosAtivo();
        final Object other$lblLookupGrBcoDescontosAtivo = other.getLblLookupGrBcoDescontosAtivo();
        if (this$lblLookupGrBcoDescontosAtivo == null ? other$lblLookupGrBcoDescontosAtivo != null : !this$lblLookupGrBcoDescontosAtivo.equals(other$lblLookupGrBcoDescontosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoDuplicidadesAtivo = getLblLookupGrBcoDuplicidadesAtivo();
        final Object other$lblLookupGrBcoDuplicidadesAtivo = other.getLblLookupGrBcoDuplicidadesAtivo();
        if (this$lblLookupGrBcoDuplicidadesAtivo == null ? other$lblLookupGrBcoDuplicidadesAtivo != null : !this$lblLookupGrBcoDuplicidadesAtivo.equals(other$lblLookupGrBcoDuplicidadesAtivo)) {
            return false;
        }
        // This label block uses a GrBco prefix with EntregaFuturaAtivo. No gr* value or
        // LkpController block in this method carries that same name, so it has no partner
        // elsewhere in the comparison.
        final Object this$lblLookupGrBcoEntregaFuturaAtivo = getLblLookupGrBcoEntregaFuturaAtivo();
        final Object other$lblLookupGrBcoEntregaFuturaAtivo = other.getLblLookupGrBcoEntregaFuturaAtivo();
        if (this$lblLookupGrBcoEntregaFuturaAtivo == null ? other$lblLookupGrBcoEntregaFuturaAtivo != null : !this$lblLookupGrBcoEntregaFuturaAtivo.equals(other$lblLookupGrBcoEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoFinanciamentosPassivo = getLblLookupGrBcoFinanciamentosPassivo();
        final Object other$lblLookupGrBcoFinanciamentosPassivo = other.getLblLookupGrBcoFinanciamentosPassivo();
        if (this$lblLookupGrBcoFinanciamentosPassivo == null ? other$lblLookupGrBcoFinanciamentosPassivo != null : !this$lblLookupGrBcoFinanciamentosPassivo.equals(other$lblLookupGrBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrBcoSalariosOrdenadosPassivo = getLblLookupGrBcoSalariosOrdenadosPassivo();
        final Object other$lblLookupGrBcoSalariosOrdenadosPassivo = other.getLblLookupGrBcoSalariosOrdenadosPassivo();
        if (this$lblLookupGrBcoSalariosOrdenadosPassivo == null ? other$lblLookupGrBcoSalariosOrdenadosPassivo != null : !this$lblLookupGrBcoSalariosOrdenadosPassivo.equals(other$lblLookupGrBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliAdiantamentosPassivo = getLblLookupGrCliAdiantamentosPassivo();
        final Object other$lblLookupGrCliAdiantamentosPassivo = other.getLblLookupGrCliAdiantamentosPassivo();
        if (this$lblLookupGrCliAdiantamentosPassivo == null ? other$lblLookupGrCliAdiantamentosPassivo != null : !this$lblLookupGrCliAdiantamentosPassivo.equals(other$lblLookupGrCliAdiantamentosPassivo)) {
            return false;
        }
        // The label getter here is named with CliClientesAtivo, while the value compared earlier
        // is getGrCliAtivo. Match them by the names as written.
        final Object this$lblLookupGrCliClientesAtivo = getLblLookupGrCliClientesAtivo();
        final Object other$lblLookupGrCliClientesAtivo = other.getLblLookupGrCliClientesAtivo();
        if (this$lblLookupGrCliClientesAtivo == null ? other$lblLookupGrCliClientesAtivo != null : !this$lblLookupGrCliClientesAtivo.equals(other$lblLookupGrCliClientesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsertosAtivo = getLblLookupGrCliConsertosAtivo();
        final Object other$lblLookupGrCliConsertosAtivo = other.getLblLookupGrCliConsertosAtivo();
        if (this$lblLookupGrCliConsertosAtivo == null ? other$lblLookupGrCliConsertosAtivo != null : !this$lblLookupGrCliConsertosAtivo.equals(other$lblLookupGrCliConsertosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsertosPassivo = getLblLookupGrCliConsertosPassivo();
        final Object other$lblLookupGrCliConsertosPassivo = other.getLblLookupGrCliConsertosPassivo();
        if (this$lblLookupGrCliConsertosPassivo == null ? other$lblLookupGrCliConsertosPassivo != null : !this$lblLookupGrCliConsertosPassivo.equals(other$lblLookupGrCliConsertosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsignacaoAtivo = getLblLookupGrCliConsignacaoAtivo();
        final Object other$lblLookupGrCliConsignacaoAtivo = other.getLblLookupGrCliConsignacaoAtivo();
        if (this$lblLookupGrCliConsignacaoAtivo == null ? other$lblLookupGrCliConsignacaoAtivo != null : !this$lblLookupGrCliConsignacaoAtivo.equals(other$lblLookupGrCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliConsignacaoPassivo = getLblLookupGrCliConsignacaoPassivo();
        final Object other$lblLookupGrCliConsignacaoPassivo = other.getLblLookupGrCliConsignacaoPassivo();
        if (this$lblLookupGrCliConsignacaoPassivo == null ? other$lblLookupGrCliConsignacaoPassivo != null : !this$lblLookupGrCliConsignacaoPassivo.equals(other$lblLookupGrCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDemonstracaoAtivo = getLblLookupGrCliDemonstracaoAtivo();
        final Object other$lblLookupGrCliDemonstracaoAtivo = other.getLblLookupGrCliDemonstracaoAtivo();
        if (this$lblLookupGrCliDemonstracaoAtivo == null ? other$lblLookupGrCliDemonstracaoAtivo != null : !this$lblLookupGrCliDemonstracaoAtivo.equals(other$lblLookupGrCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDemonstracaoPassivo = getLblLookupGrCliDemonstracaoPassivo();
        final Object other$lblLookupGrCliDemonstracaoPassivo = other.getLblLookupGrCliDemonstracaoPassivo();
        if (this$lblLookupGrCliDemonstracaoPassivo == null ? other$lblLookupGrCliDemonstracaoPassivo != null : !this$lblLookupGrCliDemonstracaoPassivo.equals(other$lblLookupGrCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliDuplicidadesPassivo = getLblLookupGrCliDuplicidadesPassivo();
        final Object other$lblLookupGrCliDuplicidadesPassivo = other.getLblLookupGrCliDuplicidadesPassivo();
        if (this$lblLookupGrCliDuplicidadesPassivo == null ? other$lblLookupGrCliDuplicidadesPassivo != null : !this$lblLookupGrCliDuplicidadesPassivo.equals(other$lblLookupGrCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$lblLookupGrCliEntregaFuturaPassivo = getLblLookupGrCliEntregaFuturaPassivo();
        final Object other$lblLookupGrCliEntregaFuturaPassivo = other.getLblLookupGrCliEntregaFuturaPassivo();
        if (this$lblLookupGrCliEntregaFuturaPassivo == null ? other$lblLookupGrCliEntregaFuturaPassivo != null : !this$lblLookupGrCliEntregaFuturaPassivo.equals(other$lblLookupGrCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornAdiantamentosAtivo = getLblLookupGrFornAdiantamentosAtivo();
        final Object other$lblLookupGrFornAdiantamentosAtivo = other.getLblLookupGrFornAdiantamentosAtivo();
        if (this$lblLookupGrFornAdiantamentosAtivo == null ? other$lblLookupGrFornAdiantamentosAtivo != null : !this$lblLookupGrFornAdiantamentosAtivo.equals(other$lblLookupGrFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsertosAtivo = getLblLookupGrFornConsertosAtivo();
        final Object other$lblLookupGrFornConsertosAtivo = other.getLblLookupGrFornConsertosAtivo();
        if (this$lblLookupGrFornConsertosAtivo == null ? other$lblLookupGrFornConsertosAtivo != null : !this$lblLookupGrFornConsertosAtivo.equals(other$lblLookupGrFornConsertosAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsertosPassivo = getLblLookupGrFornConsertosPassivo();
        final Object other$lblLookupGrFornConsertosPassivo = other.getLblLookupGrFornConsertosPassivo();
        if (this$lblLookupGrFornConsertosPassivo == null ? other$lblLookupGrFornConsertosPassivo != null : !this$lblLookupGrFornConsertosPassivo.equals(other$lblLookupGrFornConsertosPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsignacaoAtivo = getLblLookupGrFornConsignacaoAtivo();
        final Object other$lblLookupGrFornConsignacaoAtivo = other.getLblLookupGrFornConsignacaoAtivo();
        if (this$lblLookupGrFornConsignacaoAtivo == null ? other$lblLookupGrFornConsignacaoAtivo != null : !this$lblLookupGrFornConsignacaoAtivo.equals(other$lblLookupGrFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornConsignacaoPassivo = getLblLookupGrFornConsignacaoPassivo();
        final Object other$lblLookupGrFornConsignacaoPassivo = other.getLblLookupGrFornConsignacaoPassivo();
        if (this$lblLookupGrFornConsignacaoPassivo == null ? other$lblLookupGrFornConsignacaoPassivo != null : !this$lblLookupGrFornConsignacaoPassivo.equals(other$lblLookupGrFornConsignacaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDemonstracaoAtivo = getLblLookupGrFornDemonstracaoAtivo();
        final Object other$lblLookupGrFornDemonstracaoAtivo = other.getLblLookupGrFornDemonstracaoAtivo();
        if (this$lblLookupGrFornDemonstracaoAtivo == null ? other$lblLookupGrFornDemonstracaoAtivo != null : !this$lblLookupGrFornDemonstracaoAtivo.equals(other$lblLookupGrFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDemonstracaoPassivo = getLblLookupGrFornDemonstracaoPassivo();
        final Object other$lblLookupGrFornDemonstracaoPassivo = other.getLblLookupGrFornDemonstracaoPassivo();
        if (this$lblLookupGrFornDemonstracaoPassivo == null ? other$lblLookupGrFornDemonstracaoPassivo != null : !this$lblLookupGrFornDemonstracaoPassivo.equals(other$lblLookupGrFornDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lblLookupGrFornDuplicidadesAtivo = getLblLookupGrFornDuplicidadesAtivo();
        final Object other$lblLookupGrFornDuplicidadesAtivo = other.getLblLookupGrFornDuplicidadesAtivo();
        if (this$lblLookupGrFornDuplicidadesAtivo == null ? other$lblLookupGrFornDuplicidadesAtivo != null : !this$lblLookupGrFornDuplicidadesAtivo.equals(other$lblLookupGrFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lblLookupGrFornEntregaFuturaAtivo = getLblLookupGrFornEntregaFuturaAtivo();
        final Object other$lblLookupGrFornEntregaFuturaAtivo = other.getLblLookupGrFornEntregaFuturaAtivo();
        if (this$lblLookupGrFornEntregaFuturaAtivo == null ? other$lblLookupGrFornEntregaFuturaAtivo != null : !this$lblLookupGrFornEntregaFuturaAtivo.equals(other$lblLookupGrFornEntregaFuturaAtivo)) {
            return false;
        }
        // getLblLookupGrFornPassivo is the last label compared. The lookup buttons follow in the
        // same order as the labels.
        final Object this$lblLookupGrFornPassivo = getLblLookupGrFornPassivo();
        final Object other$lblLookupGrFornPassivo = other.getLblLookupGrFornPassivo();
        if (this$lblLookupGrFornPassivo == null ? other$lblLookupGrFornPassivo != null : !this$lblLookupGrFornPassivo.equals(other$lblLookupGrFornPassivo)) {
            return false;
        }
        // From here to getLookupBtnGrFornPassivo, the lookupBtn* getters are compared. They follow
        // the same naming as the lblLookup* blocks, including CliClientesAtivo and no suffix 1.
        // Their set differs from the label set only in having no BcoEntregaFuturaAtivo entry.
        final Object this$lookupBtnGrBcoAdiantamentosAtivo = getLookupBtnGrBcoAdiantamentosAtivo();
        final Object other$lookupBtnGrBcoAdiantamentosAtivo = other.getLookupBtnGrBcoAdiantamentosAtivo();
        if (this$lookupBtnGrBcoAdiantamentosAtivo == null ? other$lookupBtnGrBcoAdiantamentosAtivo != null : !this$lookupBtnGrBcoAdiantamentosAtivo.equals(other$lookupBtnGrBcoAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoChCompensarPassivo = getLookupBtnGrBcoChCompensarPassivo();
        final Object other$lookupBtnGrBcoChCompensarPassivo = other.getLookupBtnGrBcoChCompensarPassivo();
        if (this$lookupBtnGrBcoChCompensarPassivo == null ? other$lookupBtnGrBcoChCompensarPassivo != null : !this$lookupBtnGrBcoChCompensarPassivo.equals(other$lookupBtnGrBcoChCompensarPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoCobrancaSimplesAtivo = getLookupBtnGrBcoCobrancaSimplesAtivo();
        final Object other$lookupBtnGrBcoCobrancaSimplesAtivo = other.getLookupBtnGrBcoCobrancaSimplesAtivo();
        if (this$lookupBtnGrBcoCobrancaSimplesAtivo == null ? other$lookupBtnGrBcoCobrancaSimplesAtivo != null : !this$lookupBtnGrBcoCobrancaSimplesAtivo.equals(other$lookupBtnGrBcoCobrancaSimplesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoContaMovtoAtivo = getLookupBtnGrBcoContaMovtoAtivo();
        final Object other$lookupBtnGrBcoContaMovtoAtivo = other.getLookupBtnGrBcoContaMovtoAtivo();
        if (this$lookupBtnGrBcoContaMovtoAtivo == null ? other$lookupBtnGrBcoContaMovtoAtivo != null : !this$lookupBtnGrBcoContaMovtoAtivo.equals(other$lookupBtnGrBcoContaMovtoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoContaMovtoPassivo = getLookupBtnGrBcoContaMovtoPassivo();
        final Object other$lookupBtnGrBcoContaMovtoPassivo = other.getLookupBtnGrBcoContaMovtoPassivo();
        if (this$lookupBtnGrBcoContaMovtoPassivo == null ? other$lookupBtnGrBcoContaMovtoPassivo != null : !this$lookupBtnGrBcoContaMovtoPassivo.equals(other$lookupBtnGrBcoContaMovtoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDepBloqueadosAtivo = getLookupBtnGrBcoDepBloqueadosAtivo();
        final Object other$lookupBtnGrBcoDepBloqueadosAtivo = other.getLookupBtnGrBcoDepBloqueadosAtivo();
        if (this$lookupBtnGrBcoDepBloqueadosAtivo == null ? other$lookupBtnGrBcoDepBloqueadosAtivo != null : !this$lookupBtnGrBcoDepBloqueadosAtivo.equals(other$lookupBtnGrBcoDepBloqueadosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDescontosAtivo = getLookupBtnGrBcoDescontosAtivo();
        final Object other$lookupBtnGrBcoDescontosAtivo = other.getLookupBtnGrBcoDescontosAtivo();
        if (this$lookupBtnGrBcoDescontosAtivo == null ? other$lookupBtnGrBcoDescontosAtivo != null : !this$lookupBtnGrBcoDescontosAtivo.equals(other$lookupBtnGrBcoDescontosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoDuplicidadesAtivo = getLookupBtnGrBcoDuplicidadesAtivo();
        final Object other$lookupBtnGrBcoDuplicidadesAtivo = other.getLookupBtnGrBcoDuplicidadesAtivo();
        if (this$lookupBtnGrBcoDuplicidadesAtivo == null ? other$lookupBtnGrBcoDuplicidadesAtivo != null : !this$lookupBtnGrBcoDuplicidadesAtivo.equals(other$lookupBtnGrBcoDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoFinanciamentosPassivo = getLookupBtnGrBcoFinanciamentosPassivo();
        final Object other$lookupBtnGrBcoFinanciamentosPassivo = other.getLookupBtnGrBcoFinanciamentosPassivo();
        if (this$lookupBtnGrBcoFinanciamentosPassivo == null ? other$lookupBtnGrBcoFinanciamentosPassivo != null : !this$lookupBtnGrBcoFinanciamentosPassivo.equals(other$lookupBtnGrBcoFinanciamentosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrBcoSalariosOrdenadosPassivo = getLookupBtnGrBcoSalariosOrdenadosPassivo();
        final Object other$lookupBtnGrBcoSalariosOrdenadosPassivo = other.getLookupBtnGrBcoSalariosOrdenadosPassivo();
        if (this$lookupBtnGrBcoSalariosOrdenadosPassivo == null ? other$lookupBtnGrBcoSalariosOrdenadosPassivo != null : !this$lookupBtnGrBcoSalariosOrdenadosPassivo.equals(other$lookupBtnGrBcoSalariosOrdenadosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliAdiantamentosPassivo = getLookupBtnGrCliAdiantamentosPassivo();
        final Object other$lookupBtnGrCliAdiantamentosPassivo = other.getLookupBtnGrCliAdiantamentosPassivo();
        if (this$lookupBtnGrCliAdiantamentosPassivo == null ? other$lookupBtnGrCliAdiantamentosPassivo != null : !this$lookupBtnGrCliAdiantamentosPassivo.equals(other$lookupBtnGrCliAdiantamentosPassivo)) {
            return false;
        }
        // This button getter uses the CliClientesAtivo name, like its label above. The gr* value
        // and the LkpController use CliAtivo instead.
        final Object this$lookupBtnGrCliClientesAtivo = getLookupBtnGrCliClientesAtivo();
        final Object other$lookupBtnGrCliClientesAtivo = other.getLookupBtnGrCliClientesAtivo();
        if (this$lookupBtnGrCliClientesAtivo == null ? other$lookupBtnGrCliClientesAtivo != null : !this$lookupBtnGrCliClientesAtivo.equals(other$lookupBtnGrCliClientesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsertosAtivo = getLookupBtnGrCliConsertosAtivo();
        final Object other$lookupBtnGrCliConsertosAtivo = other.getLookupBtnGrCliConsertosAtivo();
        if (this$lookupBtnGrCliConsertosAtivo == null ? other$lookupBtnGrCliConsertosAtivo != null : !this$lookupBtnGrCliConsertosAtivo.equals(other$lookupBtnGrCliConsertosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsertosPassivo = getLookupBtnGrCliConsertosPassivo();
        final Object other$lookupBtnGrCliConsertosPassivo = other.getLookupBtnGrCliConsertosPassivo();
        if (this$lookupBtnGrCliConsertosPassivo == null ? other$lookupBtnGrCliConsertosPassivo != null : !this$lookupBtnGrCliConsertosPassivo.equals(other$lookupBtnGrCliConsertosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsignacaoAtivo = getLookupBtnGrCliConsignacaoAtivo();
        final Object other$lookupBtnGrCliConsignacaoAtivo = other.getLookupBtnGrCliConsignacaoAtivo();
        if (this$lookupBtnGrCliConsignacaoAtivo == null ? other$lookupBtnGrCliConsignacaoAtivo != null : !this$lookupBtnGrCliConsignacaoAtivo.equals(other$lookupBtnGrCliConsignacaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliConsignacaoPassivo = getLookupBtnGrCliConsignacaoPassivo();
        final Object other$lookupBtnGrCliConsignacaoPassivo = other.getLookupBtnGrCliConsignacaoPassivo();
        if (this$lookupBtnGrCliConsignacaoPassivo == null ? other$lookupBtnGrCliConsignacaoPassivo != null : !this$lookupBtnGrCliConsignacaoPassivo.equals(other$lookupBtnGrCliConsignacaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDemonstracaoAtivo = getLookupBtnGrCliDemonstracaoAtivo();
        final Object other$lookupBtnGrCliDemonstracaoAtivo = other.getLookupBtnGrCliDemonstracaoAtivo();
        if (this$lookupBtnGrCliDemonstracaoAtivo == null ? other$lookupBtnGrCliDemonstracaoAtivo != null : !this$lookupBtnGrCliDemonstracaoAtivo.equals(other$lookupBtnGrCliDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDemonstracaoPassivo = getLookupBtnGrCliDemonstracaoPassivo();
        final Object other$lookupBtnGrCliDemonstracaoPassivo = other.getLookupBtnGrCliDemonstracaoPassivo();
        if (this$lookupBtnGrCliDemonstracaoPassivo == null ? other$lookupBtnGrCliDemonstracaoPassivo != null : !this$lookupBtnGrCliDemonstracaoPassivo.equals(other$lookupBtnGrCliDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliDuplicidadesPassivo = getLookupBtnGrCliDuplicidadesPassivo();
        final Object other$lookupBtnGrCliDuplicidadesPassivo = other.getLookupBtnGrCliDuplicidadesPassivo();
        if (this$lookupBtnGrCliDuplicidadesPassivo == null ? other$lookupBtnGrCliDuplicidadesPassivo != null : !this$lookupBtnGrCliDuplicidadesPassivo.equals(other$lookupBtnGrCliDuplicidadesPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrCliEntregaFuturaPassivo = getLookupBtnGrCliEntregaFuturaPassivo();
        final Object other$lookupBtnGrCliEntregaFuturaPassivo = other.getLookupBtnGrCliEntregaFuturaPassivo();
        if (this$lookupBtnGrCliEntregaFuturaPassivo == null ? other$lookupBtnGrCliEntregaFuturaPassivo != null : !this$lookupBtnGrCliEntregaFuturaPassivo.equals(other$lookupBtnGrCliEntregaFuturaPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornAdiantamentosAtivo = getLookupBtnGrFornAdiantamentosAtivo();
        final Object other$lookupBtnGrFornAdiantamentosAtivo = other.getLookupBtnGrFornAdiantamentosAtivo();
        if (this$lookupBtnGrFornAdiantamentosAtivo == null ? other$lookupBtnGrFornAdiantamentosAtivo != null : !this$lookupBtnGrFornAdiantamentosAtivo.equals(other$lookupBtnGrFornAdiantamentosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsertosAtivo = getLookupBtnGrFornConsertosAtivo();
        final Object other$lookupBtnGrFornConsertosAtivo = other.getLookupBtnGrFornConsertosAtivo();
        if (this$lookupBtnGrFornConsertosAtivo == null ? other$lookupBtnGrFornConsertosAtivo != null : !this$lookupBtnGrFornConsertosAtivo.equals(other$lookupBtnGrFornConsertosAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsertosPassivo = getLookupBtnGrFornConsertosPassivo();
        final Object other$lookupBtnGrFornConsertosPassivo = other.getLookupBtnGrFornConsertosPassivo();
        if (this$lookupBtnGrFornConsertosPassivo == null ? other$lookupBtnGrFornConsertosPassivo != null : !this$lookupBtnGrFornConsertosPassivo.equals(other$lookupBtnGrFornConsertosPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsignacaoAtivo = getLookupBtnGrFornConsignacaoAtivo();
        final Object other$lookupBtnGrFornConsignacaoAtivo = other.getLookupBtnGrFornConsignacaoAtivo();
        if (this$lookupBtnGrFornConsignacaoAtivo == null ? other$lookupBtnGrFornConsignacaoAtivo != null : !this$lookupBtnGrFornConsignacaoAtivo.equals(other$lookupBtnGrFornConsignacaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornConsignacaoPassivo = getLookupBtnGrFornConsignacaoPassivo();
        final Object other$lookupBtnGrFornConsignacaoPassivo = other.getLookupBtnGrFornConsignacaoPassivo();
        if (this$lookupBtnGrFornConsignacaoPassivo == null ? other$lookupBtnGrFornConsignacaoPassivo != null : !this$lookupBtnGrFornConsignacaoPassivo.equals(other$lookupBtnGrFornConsignacaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDemonstracaoAtivo = getLookupBtnGrFornDemonstracaoAtivo();
        final Object other$lookupBtnGrFornDemonstracaoAtivo = other.getLookupBtnGrFornDemonstracaoAtivo();
        if (this$lookupBtnGrFornDemonstracaoAtivo == null ? other$lookupBtnGrFornDemonstracaoAtivo != null : !this$lookupBtnGrFornDemonstracaoAtivo.equals(other$lookupBtnGrFornDemonstracaoAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDemonstracaoPassivo = getLookupBtnGrFornDemonstracaoPassivo();
        final Object other$lookupBtnGrFornDemonstracaoPassivo = other.getLookupBtnGrFornDemonstracaoPassivo();
        if (this$lookupBtnGrFornDemonstracaoPassivo == null ? other$lookupBtnGrFornDemonstracaoPassivo != null : !this$lookupBtnGrFornDemonstracaoPassivo.equals(other$lookupBtnGrFornDemonstracaoPassivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornDuplicidadesAtivo = getLookupBtnGrFornDuplicidadesAtivo();
        final Object other$lookupBtnGrFornDuplicidadesAtivo = other.getLookupBtnGrFornDuplicidadesAtivo();
        if (this$lookupBtnGrFornDuplicidadesAtivo == null ? other$lookupBtnGrFornDuplicidadesAtivo != null : !this$lookupBtnGrFornDuplicidadesAtivo.equals(other$lookupBtnGrFornDuplicidadesAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornEntregaFuturaAtivo = getLookupBtnGrFornEntregaFuturaAtivo();
        final Object other$lookupBtnGrFornEntregaFuturaAtivo = other.getLookupBtnGrFornEntregaFuturaAtivo();
        if (this$lookupBtnGrFornEntregaFuturaAtivo == null ? other$lookupBtnGrFornEntregaFuturaAtivo != null : !this$lookupBtnGrFornEntregaFuturaAtivo.equals(other$lookupBtnGrFornEntregaFuturaAtivo)) {
            return false;
        }
        final Object this$lookupBtnGrFornPassivo = getLookupBtnGrFornPassivo();
        final Object other$lookupBtnGrFornPassivo = other.getLookupBtnGrFornPassivo();
        if (this$lookupBtnGrFornPassivo == null ? other$lookupBtnGrFornPassivo != null : !this$lookupBtnGrFornPassivo.equals(other$lookupBtnGrFornPassivo)) {
            return false;
        }
        // getVBox is compared between the buttons and the lookup controllers. If it returns a
        // container whose class keeps Object's equals, two controllers match here only when they
        // share that same container instance.
        final Object this$vBox = getVBox();
        final Object other$vBox = other.getVBox();
        if (this$vBox == null ? other$vBox != null : !this$vBox.equals(other$vBox)) {
            return false;
        }
        // From here to getGrFornPassivoLkpController, each *LkpController getter is compared.
        // Their names follow the gr* names, including the suffix 1 on the Forn Passivo entries.
        // Each is compared with its own equals, so any equality rules of those controller types
        // carry into this comparison.
        final Object this$grBcoAdiantamentosAtivoLkpController = getGrBcoAdiantamentosAtivoLkpController();
        final Object other$grBcoAdiantamentosAtivoLkpController = other.getGrBcoAdiantamentosAtivoLkpController();
        if (this$grBcoAdiantamentosAtivoLkpController == null ? other$grBcoAdiantamentosAtivoLkpController != null : !this$grBcoAdiantamentosAtivoLkpController.equals(other$grBcoAdiantamentosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoChCompensarPassivoLkpController = getGrBcoChCompensarPassivoLkpController();
        final Object other$grBcoChCompensarPassivoLkpController = other.getGrBcoChCompensarPassivoLkpController();
        if (this$grBcoChCompensarPassivoLkpController == null ? other$grBcoChCompensarPassivoLkpController != null : !this$grBcoChCompensarPassivoLkpController.equals(other$grBcoChCompensarPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoCobrancaSimplesAtivoLkpController = getGrBcoCobrancaSimplesAtivoLkpController();
        final Object other$grBcoCobrancaSimplesAtivoLkpController = other.getGrBcoCobrancaSimplesAtivoLkpController();
        if (this$grBcoCobrancaSimplesAtivoLkpController == null ? other$grBcoCobrancaSimplesAtivoLkpController != null : !this$grBcoCobrancaSimplesAtivoLkpController.equals(other$grBcoCobrancaSimplesAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoContaMovtoAtivoLkpController = getGrBcoContaMovtoAtivoLkpController();
        final Object other$grBcoContaMovtoAtivoLkpController = other.getGrBcoContaMovtoAtivoLkpController();
        if (this$grBcoContaMovtoAtivoLkpController == null ? other$grBcoContaMovtoAtivoLkpController != null : !this$grBcoContaMovtoAtivoLkpController.equals(other$grBcoContaMovtoAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoContaMovtoPassivoLkpController = getGrBcoContaMovtoPassivoLkpController();
        final Object other$grBcoContaMovtoPassivoLkpController = other.getGrBcoContaMovtoPassivoLkpController();
        if (this$grBcoContaMovtoPassivoLkpController == null ? other$grBcoContaMovtoPassivoLkpController != null : !this$grBcoContaMovtoPassivoLkpController.equals(other$grBcoContaMovtoPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoDepBloqueadosAtivoLkpController = getGrBcoDepBloqueadosAtivoLkpController();
        final Object other$grBcoDepBloqueadosAtivoLkpController = other.getGrBcoDepBloqueadosAtivoLkpController();
        if (this$grBcoDepBloqueadosAtivoLkpController == null ? other$grBcoDepBloqueadosAtivoLkpController != null : !this$grBcoDepBloqueadosAtivoLkpController.equals(other$grBcoDepBloqueadosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoDescontosAtivoLkpController = getGrBcoDescontosAtivoLkpController();
        final Object other$grBcoDescontosAtivoLkpController = other.getGrBcoDescontosAtivoLkpController();
        if (this$grBcoDescontosAtivoLkpController == null ? other$grBcoDescontosAtivoLkpController != null : !this$grBcoDescontosAtivoLkpController.equals(other$grBcoDescontosAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoDuplicidadesAtivoLkpController = getGrBcoDuplicidadesAtivoLkpController();
        final Object other$grBcoDuplicidadesAtivoLkpController = other.getGrBcoDuplicidadesAtivoLkpController();
        if (this$grBcoDuplicidadesAtivoLkpController == null ? other$grBcoDuplicidadesAtivoLkpController != null : !this$grBcoDuplicidadesAtivoLkpController.equals(other$grBcoDuplicidadesAtivoLkpController)) {
            return false;
        }
        final Object this$grBcoFinanciamentosPassivoLkpController = getGrBcoFinanciamentosPassivoLkpController();
        final Object other$grBcoFinanciamentosPassivoLkpController = other.getGrBcoFinanciamentosPassivoLkpController();
        if (this$grBcoFinanciamentosPassivoLkpController == null ? other$grBcoFinanciamentosPassivoLkpController != null : !this$grBcoFinanciamentosPassivoLkpController.equals(other$grBcoFinanciamentosPassivoLkpController)) {
            return false;
        }
        final Object this$grBcoSalariosOrdenadosPassivoLkpController = getGrBcoSalariosOrdenadosPassivoLkpController();
        final Object other$grBcoSalariosOrdenadosPassivoLkpController = other.getGrBcoSalariosOrdenadosPassivoLkpController();
        if (this$grBcoSalariosOrdenadosPassivoLkpController == null ? other$grBcoSalariosOrdenadosPassivoLkpController != null : !this$grBcoSalariosOrdenadosPassivoLkpController.equals(other$grBcoSalariosOrdenadosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliAdiantamentosPassivoLkpController = getGrCliAdiantamentosPassivoLkpController();
        final Object other$grCliAdiantamentosPassivoLkpController = other.getGrCliAdiantamentosPassivoLkpController();
        if (this$grCliAdiantamentosPassivoLkpController == null ? other$grCliAdiantamentosPassivoLkpController != null : !this$grCliAdiantamentosPassivoLkpController.equals(other$grCliAdiantamentosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliAtivoLkpController = getGrCliAtivoLkpController();
        final Object other$grCliAtivoLkpController = other.getGrCliAtivoLkpController();
        if (this$grCliAtivoLkpController == null ? other$grCliAtivoLkpController != null : !this$grCliAtivoLkpController.equals(other$grCliAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsertosAtivoLkpController = getGrCliConsertosAtivoLkpController();
        final Object other$grCliConsertosAtivoLkpController = other.getGrCliConsertosAtivoLkpController();
        if (this$grCliConsertosAtivoLkpController == null ? other$grCliConsertosAtivoLkpController != null : !this$grCliConsertosAtivoLkpController.equals(other$grCliConsertosAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsertosPassivoLkpController = getGrCliConsertosPassivoLkpController();
        final Object other$grCliConsertosPassivoLkpController = other.getGrCliConsertosPassivoLkpController();
        if (this$grCliConsertosPassivoLkpController == null ? other$grCliConsertosPassivoLkpController != null : !this$grCliConsertosPassivoLkpController.equals(other$grCliConsertosPassivoLkpController)) {
            return false;
        }
        final Object this$grCliConsignacaoAtivoLkpController = getGrCliConsignacaoAtivoLkpController();
        final Object other$grCliConsignacaoAtivoLkpController = other.getGrCliConsignacaoAtivoLkpController();
        if (this$grCliConsignacaoAtivoLkpController == null ? other$grCliConsignacaoAtivoLkpController != null : !this$grCliConsignacaoAtivoLkpController.equals(other$grCliConsignacaoAtivoLkpController)) {
            return false;
        }
        final Object this$grCliConsignacaoPassivoLkpController = getGrCliConsignacaoPassivoLkpController();
        final Object other$grCliConsignacaoPassivoLkpController = other.getGrCliConsignacaoPassivoLkpController();
        if (this$grCliConsignacaoPassivoLkpController == null ? other$grCliConsignacaoPassivoLkpController != null : !this$grCliConsignacaoPassivoLkpController.equals(other$grCliConsignacaoPassivoLkpController)) {
            return false;
        }
        final Object this$grCliDemonstracaoAtivoLkpController = getGrCliDemonstracaoAtivoLkpController();
        final Object other$grCliDemonstracaoAtivoLkpController = other.getGrCliDemonstracaoAtivoLkpController();
        if (this$grCliDemonstracaoAtivoLkpController == null ? other$grCliDemonstracaoAtivoLkpController != null : !this$grCliDemonstracaoAtivoLkpController.equals(other$grCliDemonstracaoAtivoLkpController)) {
            return false;
        }
        final Object this$grCliDemonstracaoPassivoLkpController = getGrCliDemonstracaoPassivoLkpController();
        final Object other$grCliDemonstracaoPassivoLkpController = other.getGrCliDemonstracaoPassivoLkpController();
        if (this$grCliDemonstracaoPassivoLkpController == null ? other$grCliDemonstracaoPassivoLkpController != null : !this$grCliDemonstracaoPassivoLkpController.equals(other$grCliDemonstracaoPassivoLkpController)) {
            return false;
        }
        final Object this$grCliDuplicidadesPassivoLkpController = getGrCliDuplicidadesPassivoLkpController();
        final Object other$grCliDuplicidadesPassivoLkpController = other.getGrCliDuplicidadesPassivoLkpController();
        if (this$grCliDuplicidadesPassivoLkpController == null ? other$grCliDuplicidadesPassivoLkpController != null : !this$grCliDuplicidadesPassivoLkpController.equals(other$grCliDuplicidadesPassivoLkpController)) {
            return false;
        }
        final Object this$grCliEntregaFuturaPassivoLkpController = getGrCliEntregaFuturaPassivoLkpController();
        final Object other$grCliEntregaFuturaPassivoLkpController = other.getGrCliEntregaFuturaPassivoLkpController();
        if (this$grCliEntregaFuturaPassivoLkpController == null ? other$grCliEntregaFuturaPassivoLkpController != null : !this$grCliEntregaFuturaPassivoLkpController.equals(other$grCliEntregaFuturaPassivoLkpController)) {
            return false;
        }
        final Object this$grFornAdiantamentosAtivoLkpController = getGrFornAdiantamentosAtivoLkpController();
        final Object other$grFornAdiantamentosAtivoLkpController = other.getGrFornAdiantamentosAtivoLkpController();
        if (this$grFornAdiantamentosAtivoLkpController == null ? other$grFornAdiantamentosAtivoLkpController != null : !this$grFornAdiantamentosAtivoLkpController.equals(other$grFornAdiantamentosAtivoLkpController)) {
            return false;
        }
        final Object this$grFornConsertosAtivoLkpController = getGrFornConsertosAtivoLkpController();
        final Object other$grFornConsertosAtivoLkpController = other.getGrFornConsertosAtivoLkpController();
        if (this$grFornConsertosAtivoLkpController == null ? other$grFornConsertosAtivoLkpController != null : !this$grFornConsertosAtivoLkpController.equals(other$grFornConsertosAtivoLkpController)) {
            return false;
        }
        // The LkpController name keeps the Passivo1 spelling of its gr* getter, not the spelling
        // used by the label and button.
        final Object this$grFornConsertosPassivo1LkpController = getGrFornConsertosPassivo1LkpController();
        final Object other$grFornConsertosPassivo1LkpController = other.getGrFornConsertosPassivo1LkpController();
        if (this$grFornConsertosPassivo1LkpController == null ? other$grFornConsertosPassivo1LkpController != null : !this$grFornConsertosPassivo1LkpController.equals(other$grFornConsertosPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornConsignacaoAtivoLkpController = getGrFornConsignacaoAtivoLkpController();
        final Object other$grFornConsignacaoAtivoLkpController = other.getGrFornConsignacaoAtivoLkpController();
        if (this$grFornConsignacaoAtivoLkpController == null ? other$grFornConsignacaoAtivoLkpController != null : !this$grFornConsignacaoAtivoLkpController.equals(other$grFornConsignacaoAtivoLkpController)) {
            return false;
        }
        final Object this$grFornConsignacaoPassivo1LkpController = getGrFornConsignacaoPassivo1LkpController();
        final Object other$grFornConsignacaoPassivo1LkpController = other.getGrFornConsignacaoPassivo1LkpController();
        if (this$grFornConsignacaoPassivo1LkpController == null ? other$grFornConsignacaoPassivo1LkpController != null : !this$grFornConsignacaoPassivo1LkpController.equals(other$grFornConsignacaoPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornDemonstracaoAtivoLkpController = getGrFornDemonstracaoAtivoLkpController();
        final Object other$grFornDemonstracaoAtivoLkpController = other.getGrFornDemonstracaoAtivoLkpController();
        if (this$grFornDemonstracaoAtivoLkpController == null ? other$grFornDemonstracaoAtivoLkpController != null : !this$grFornDemonstracaoAtivoLkpController.equals(other$grFornDemonstracaoAtivoLkpController)) {
            return false;
        }
        final Object this$grFornDemonstracaoPassivo1LkpController = getGrFornDemonstracaoPassivo1LkpController();
        final Object other$grFornDemonstracaoPassivo1LkpController = other.getGrFornDemonstracaoPassivo1LkpController();
        if (this$grFornDemonstracaoPassivo1LkpController == null ? other$grFornDemonstracaoPassivo1LkpController != null : !this$grFornDemonstracaoPassivo1LkpController.equals(other$grFornDemonstracaoPassivo1LkpController)) {
            return false;
        }
        final Object this$grFornDuplicidadesAtivoLkpController = getGrFornDuplicidadesAtivoLkpController();
        final Object other$grFornDuplicidadesAtivoLkpController = other.getGrFornDuplicidadesAtivoLkpController();
        if (this$grFornDuplicidadesAtivoLkpController == null ? other$grFornDuplicidadesAtivoLkpController != null : !this$grFornDuplicidadesAtivoLkpController.equals(other$grFornDuplicidadesAtivoLkpController)) {
            return false;
        }
        final Object this$grFornEntregaFuturaAtivoLkpController = getGrFornEntregaFuturaAtivoLkpController();
        final Object other$grFornEntregaFuturaAtivoLkpController = other.getGrFornEntregaFuturaAtivoLkpController();
        if (this$grFornEntregaFuturaAtivoLkpController == null ? other$grFornEntregaFuturaAtivoLkpController != null : !this$grFornEntregaFuturaAtivoLkpController.equals(other$grFornEntregaFuturaAtivoLkpController)) {
            return false;
        }
        final Object this$grFornPassivoLkpController = getGrFornPassivoLkpController();
        final Object other$grFornPassivoLkpController = other.getGrFornPassivoLkpController();
        if (this$grFornPassivoLkpController == null ? other$grFornPassivoLkpController != null : !this$grFornPassivoLkpController.equals(other$grFornPassivoLkpController)) {
            return false;
        }
        // getFatParameter is compared after all UI components. Two controllers with identical
        // components but different parameter values are not equal.
        final Object this$fatParameter = getFatParameter();
        final Object other$fatParameter = other.getFatParameter();
        if (this$fatParameter == null ? other$fatParameter != null : !this$fatParameter.equals(other$fatParameter)) {
            return false;
        }
        // The adapter returned by getFatParameterBeanPathAdapter is compared separately from the
        // parameter it may wrap. If the adapter's class keeps Object's equals, this step is a
        // reference comparison.
        final Object this$fatParameterBeanPathAdapter = getFatParameterBeanPathAdapter();
        final Object other$fatParameterBeanPathAdapter = other.getFatParameterBeanPathAdapter();
        if (this$fatParameterBeanPathAdapter == null ? other$fatParameterBeanPathAdapter != null : !this$fatParameterBeanPathAdapter.equals(other$fatParameterBeanPathAdapter)) {
            return false;
        }
        // The repository is compared like any other component. When the same repository instance
        // is held by both controllers, this check passes.
        final Object this$fatParameterRepository = getFatParameterRepository();
        final Object other$fatParameterRepository = other.getFatParameterRepository();
        if (this$fatParameterRepository == null ? other$fatParameterRepository != null : !this$fatParameterRepository.equals(other$fatParameterRepository)) {
            return false;
        }
        // Reaching this line means every getter pair above matched, either both null or equal by
        // their own equals.
        return true;
    }

    /**
     * canEqual is protected so a subclass can narrow equality to its own type. Any subclass that
     * adds components to its own equals should override canEqual as well. Otherwise a base
     * instance could report equality with the subclass instance in one direction but not the
     * other.
     */
    protected boolean canEqual(final Object other) {
        // A null argument returns false here, because instanceof is false for null.
        return other instanceof ParametrosController;
    }
}
