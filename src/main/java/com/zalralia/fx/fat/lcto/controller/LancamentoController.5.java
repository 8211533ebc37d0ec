package com.zalralia.fx.fat.lcto.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoLcto;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.domain.padrao.FinancPortador;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FinancRpQueryService;
import com.zalralia.service.padrao.FinancPortadorQueryService;
import com.zalralia.service.padrao.FinancTipoCobrancaQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.stage.Modality;

import javax.inject.Inject;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import static org.apache.commons.lang3.ObjectUtils.defaultIfNull;

/**
 * A lazily created Spring bean, singleton by default, so one instance serves every screen that
 * injects it.
 */
@Lazy
@Component
public class LancamentoController extends AbstractController {


    @FXML
    private TableView<FinancRp> parcelaTable;

    @FXML
    private TableColumn<FinancRp, FinancTipoCobranca> tipoCobrancaColumn;

    @FXML
    private TableColumn<FinancRp, FinancPortador> portadorColumn;

    @FXML
    private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoComboBox;

    @FXML
    private ComboBoxAutoComplete<FatListaPreco> listaPrecoComboBox;

    @FXML
    private Label parcelaTotal;

    @FXML
    private Label parcelaSaldo;

    @FXML
    private LancamentoItemListController itemListController;

    @Inject
    @Qualifier("produtoLctoLookupController")
    private FatProdutoLookupController fatProdutoLookupController;

    @Lazy
    @Inject
    private FatDoctoCQueryService fatDoctoCQueryService;

    @Lazy
    @Inject
    private FatDoctoCCommandService fatDoctoCCommandService;


    @Lazy
    @Inject
    private FinancRpQueryService financRpQueryService;

    @Lazy
    @Inject
    private FinancPortadorQueryService financPortadorQueryService;

    @Lazy
    @Inject
    private FinancTipoCobrancaQueryService financTipoCobrancaQueryService;


    /**
     * The item currently being edited. The change handlers modify this instance in place.
     */
    FatDoctoI fatDoctoIBean = new FatDoctoI();


    /**
     * Holds the last accepted unit price of the item being edited.
     */
    private ObjectProperty<BigDecimal> valorItem = new SimpleObjectProperty<>();


    private Diretiva diretiva;

    private void tipoCobranca() {
        // Options are read once when the column is set up. Later changes in the service do not
        // show up in the combo.
        ObservableList<FinancTipoCobranca> tipoCobrancas =
                FXCollections.observableArrayList(financTipoCobrancaQueryService.lista());

        tipoCobrancaColumn.setCellValueFactory(param -> _lambda$tipoCobranca$76(tipoCobrancas, param));

        tipoCobrancaColumn.setCellFactory(ComboBoxTableCell.forTableColumn(tipoCobrancas));
        tipoCobrancaColumn.setOnEditCommit(event -> _lambda$tipoCobranca$79(event));

    }



    private void financPortador() {
        // Portador options are read once when the column is set up, like the billing types.
        ObservableList<FinancPortador> financPortadors =
                FXCollections.observableArrayList(financPortadorQueryService.lista());

        portadorColumn.setCellValueFactory(param -> _lambda$financPortador$81(financPortadors, param));

        portadorColumn.setCellFactory(ComboBoxTableCell.forTableColumn(financPortadors));
        portadorColumn.setOnEditCommit(event -> _lambda$financPortador$84(event));

    }

    /**
     * The labels are updated later on the FX application thread, not before this method returns.
     * Only the first ';'-separated part of the value mask is used for formatting.
     */
    private void recalcSaldoAndTotal(List<FinancRp> list) {

        Platform.runLater(() -> {
            BigDecimal valor =list.stream()
                .map(a-> a.getValorTotal())
                .reduce(BigDecimal.ZERO,BigDecimal::add);
            System.out.println("TOTAL PARCELA:"+valor);
            parcelaTotal.setText(MaskFieldUtil.getBigDecimalFormated(
                        getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(()->valor).orElse(BigDecimal.ZERO)
                )
            );

            BigDecimal saldo =list.stream()
                    .map(a-> a.getValorSaldo())
                    .reduce(BigDecimal.ZERO,BigDecimal::add);
            System.out.println("SALDO PARCELA:"+saldo);
            parcelaSaldo.setText(MaskFieldUtil.getBigDecimalFormated(
                    getParameters().getFatMaskValor().split(";")[0],
                    Try.ofFailable(()->saldo).orElse(BigDecimal.ZERO)
                    )
            );

        });

    }

    /**
     * Sets this installment's due date to its emission date plus diasAtual. The previous
     * installment (parcela - 1) must not fall due later. If it does, the user is warned and
     * nothing changes.
     */
    private void recalcVencParcela(int diasAnterior, int diasAtual, final FinancRp modificando) {

        //verifica a parcela imediatamente anterior
        FinancRp anterior = parcelaTable.getItems()
                .stream()
                .filter(receberPagar -> receberPagar
                        .getParcela().intValue()==modificando.getParcela().intValue()-1)
                .findFirst().orElse(null);

        LocalDate vctoLocalDate = modificando.getEmissaoLocalDate().plusDays(diasAtual);
        // The first installment has no predecessor, so the ordering check is skipped for it.
        if (anterior!=null) {
            if (anterior.getVctoLocalDate().isBefore(vctoLocalDate) ||
                    anterior.getVctoLocalDate().isEqual(vctoLocalDate)) {
            } else {
                Alert alert = getAlert(Alert.AlertType.ERROR, "A T E N Ç Ã O!",
                        "Não foi possível alterar!",
                        "A data de vencimento desta parcela\n"
                                + "é menor que a parcela anterior!\n"
                                + " verifique!!!");
                alert.initOwner(getTable().getScene().getWindow());
                alert.showAndWait();
                return;
            }
        }

        // Date and LocalDate are kept in step at local midnight. The extension date is reset to
        // the new due date.
        modificando.setVcto(Date.from(vctoLocalDate.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        modificando.setVctoLocalDate(vctoLocalDate);
        modificando.setProrrogacao(modificando.getVcto());
        modificando.setDias(diasAtual);
        // The service returns the recalculated list, which replaces the table contents.
        List<FinancRp> list = financRpQueryService.recalcParcelasVcto(
                getFatDoctoCBeanPA().getBean(),
                parcelaTable.getItems(), modificando);

        reloadParcelaList(list);

        parcelaTable.refresh();
    }

    /**
     * Replaces the table's backing list rather than editing it, then refreshes the totals from the
     * same list.
     */
    private void reloadParcelaList(List<FinancRp> list) {
        parcelaTable.setItems(FXCollections.observableArrayList(list));
        parcelaTable.refresh();
        recalcSaldoAndTotal(list);
    }


    /**
     * Installments can only be saved once the document has a positive controle, meaning it has
     * been saved at least once.
     */
    private void saveParcelas() {
        if (parcelaTable.getItems()!=null){
            if(getFatDoctoCBeanPA().getBean().getControle()<=0)
            {
                Alert alert = getAlert(Alert.AlertType.INFORMATION,
                        "SALVAR PARCELAS", "ERRO", "Salve o lancamento antes!");
                alert.initOwner(getTable().getScene().getWindow());
                alert.showAndWait();
                return;
            }
        }
    }

    /**
     * Returns true only when the new unit price is accepted. A missing product or a price below
     * the table price returns false.
     */
    public boolean changeVlUnitario(BigDecimal val) {

        // Any missing price-list selection, table or product makes the lookup fail, and the table
        // price falls back to zero.
        BigDecimal precoPadrao = Try.ofFailable(()->fatProdutoLookupController
                .getQueryService()
                .getPrecoPadrao(listaPrecoComboBox.getSelectionModel().getSelectedItem().getId(), tabelaPrecoComboBox.getSelectionModel().getSelectedItem()
                                .getId().getTabelaId(),
                        getFatDoctoIBean().getId().getFatProduto()).getPreco()).orElse(BigDecimal.ZERO);

        if(getFatDoctoIBean().getId().getFatProduto()==null){
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção", "PRODUTO NÃO SELECIONADO!",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            return false;
        }

        //seta no produto o preco da tabela
        getFatDoctoIBean().getId().getFatProduto().setPreco(precoPadrao);
        // Rejects a unit price below the table price only when both hold: D143 does not allow zero
        // price, and D134 equals 3. The double negation !(x != 3) means x == 3.
        if (defaultIfNull(val, BigDecimal.ZERO).compareTo(defaultIfNull(precoPadrao, BigDecimal.ZERO))<0
                &&
                !diretiva.isD143PermitePrecoZero()
                &&
                !(diretiva.getD134ObrigatorioInformePrecoTabela()!=3)){
            System.out.println("val.compareTo(getFatDoctoIBean().getId().getFatProduto().getPreco())<0");
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor Unitario: "+val+",\nmenor que o valor da tabela:"+
                            getFatDoctoIBean().getId().getFatProduto().getPreco()+"\nUSE DESCONTO!",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            // After a rejection, the item's derived values are recalculated from its unchanged
            // unit price.
            recalcItem(getFatDoctoIBean());
            return false;
        }else {
            getFatDoctoIBean().setValorUnitario(val);
            reloadMaxDescontos();
            valorItem.setValue(fatDoctoIBean.getValorUnitario());
            // A null quantity counts as zero, so the total becomes zero.
            getFatDoctoIBean().setValorTotal(val.multiply(defaultIfNull(getFatDoctoIBean().getQtde(),BigDecimal.ZERO)));
            System.out.println(getFatDoctoIBean().getValorTotal());
            // A new unit price clears both item discounts, since they were computed from the old
            // one.
            getFatDoctoIBean().setDescPercUnitario(BigDecimal.ZERO);
            getFatDoctoIBean().setDescValorUnitario(BigDecimal.ZERO);
            recalcItem(getFatDoctoIBean());
            return true;

        }
    }

    public void changeQtde(BigDecimal val) {

        // For an incoming ("Entrada") document whose D27 movement type is not X, the total is
        // fixed and the unit price follows the new quantity. Otherwise the total follows the
        // quantity.
        if (Try.ofFailable(()->getFatDoctoCBeanPA().getBean().getSerieNatureza().equalsIgnoreCase("Entrada"))
                .orElse(false)
                &&
                !diretiva.getD27TipoMovimentacao().equalsIgnoreCase("X")
        ){
            // The int argument to divide is the rounding mode (HALF_UP), not a scale, so the
            // result keeps scale 6. val must be nonzero and have at most six decimals, or setScale
            // or divide throws.
            getFatDoctoIBean().setValorUnitario(
                    getFatDoctoIBean().getValorTotal()
                            .setScale(6).divide(val.setScale(6), 4));
        }else{
            // A null unit price counts as 1. For example, quantity 2 at 3.5 gives 7.000000000000
            // (scale 12).
            getFatDoctoIBean().setValorTotal(val.setScale(6)
                    .multiply(defaultIfNull(getFatDoctoIBean()
                            .getValorUnitario(),BigDecimal.ONE).setScale(6)));
        }

        System.out.println("edit.getRowValue().getQtde()>>>>"+val);
        System.out.println("getFatDoctoIBean().getQtde()>>>>" + getFatDoctoIBean().getQtde());

        recalcItem(getFatDoctoIBean());
    }

    public void changeTotalBruto(BigDecimal val) {

        BigDecimal qtde = defaultIfNull(getFatDoctoIBean().getQtde(), BigDecimal.ZERO);

        if (qtde.compareTo(BigDecimal.ZERO) == 0) {
            BigDecimal vlUni = defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ONE);
            fatDoctoIBean.setValorUnitario(vlUni);
            // With no quantity, the unit price is kept (1 when null) and the quantity is derived
            // from it. For example, a total of 50 with no unit price gives unit 1 and quantity 50.
            // The 4 is the HALF_UP rounding mode, and the result keeps val's scale.
            getFatDoctoIBean().setQtde(val.divide(getFatDoctoIBean().getValorUnitario(),4));
        } else {
            // Unit price comes from total over quantity, rounded HALF_UP at val's scale. For
            // example, 10.00 / 3 gives 3.33.
            getFatDoctoIBean().setValorUnitario(val.divide(getFatDoctoIBean().getQtde(),4));
        }
        System.out.println("changeTotalBruto>>>>" + val);
        System.out.println("changeTotalBruto.getQtde()>>>>"+ getFatDoctoIBean().getQtde());
        System.out.println("changeTotalBruto.setValorUnitario()>>>>"+ getFatDoctoIBean().getValorUnitario());

        recalcItem(getFatDoctoIBean());
    }

    public void changeItemDescValor(BigDecimal val, FatDoctoI rowValue) {

        System.out.println("valorDesconto" + val);
        rowValue.setDescPercUnitario(BigDecimal.ZERO);
        // A zero discount unlocks manual editing of the net unit price. A nonzero discount locks
        // it so the net stays derived from the discount.
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            itemListController.getItemVlUniLiqColumn().setEditable(true);
        }
        else if(val.compareTo(getFatDoctoIBean().getValorUnitario())>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor desconto: "+val+",\n maior que o valor unitário:"+
                            getFatDoctoIBean().getValorUnitario(),
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            System.out.println("getValorUnitario:"+getFatDoctoIBean().getValorUnitario());
            getFatDoctoIBean().setValorUnitarioLiquido(getFatDoctoIBean().getValorUnitario().subtract(val));
            System.out.println("getValorUnitarioLiquido:"+getFatDoctoIBean().getValorUnitarioLiquido());

            // Percent = (unit - net) * 100 / unit, rounded HALF_UP. For example, unit 10.00 with
            // discount 2.50 gives net 7.50 and 25.00%.
            getFatDoctoIBean().setDescPercUnitario(
                    getFatDoctoIBean().getValorUnitario()
                            .subtract(getFatDoctoIBean().getValorUnitarioLiquido())
                            .multiply(BigDecimal.valueOf(100L))
                            .divide(getFatDoctoIBean().getValorUnitario(),4));
            System.out.println("getDescPercUnitario:"+getFatDoctoIBean().getDescPercUnitario());
            getFatDoctoIBean().setValorTotalLiquido(getFatDoctoIBean().getValorUnitarioLiquido().multiply(getFatDoctoIBean().getQtde()));
            itemListController.getItemVlUniLiqColumn().setEditable(false);
        }
        rowValue.setDescValorUnitario(val);
        recalcItem(getFatDoctoIBean());
    }

    public void changeItemDescPerc(BigDecimal val, FatDoctoI rowValue) {

        System.out.println("Desconto %:" + val);

        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescValorUnitario(BigDecimal.ZERO);
            itemListController.getItemVlUniLiqColumn().setEditable(true);
        }
        else if(val.compareTo(BigDecimal.valueOf(100))>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção",
                    "Valor desconto: " + val + ",\n maior que o 100%",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            itemListController.getItemVlUniLiqColumn().setEditable(false);

            recalcDescontoValor(val);
            // The percentage is first cut to two decimals with HALF_DOWN, then divided by 100
            // while keeping scale 2. For example, 12.345 becomes 12.34, then 0.12, so a unit price
            // of 10.00 gives a discount of 1.2000. This value replaces the one recalcDescontoValor
            // just set.
            final BigDecimal descValor =
                    getFatDoctoIBean().getValorUnitario().multiply(val.setScale(2, BigDecimal.ROUND_HALF_DOWN)
                            .divide(BigDecimal.valueOf(100),BigDecimal.ROUND_HALF_DOWN));
            System.out.println("descValor" + descValor);
            System.out.println("getFatDoctoIBean().getValorUnitario()"+ getFatDoctoIBean().getValorUnitario());
            System.out.println("val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP)>>"+val.divide(BigDecimal.valueOf(100), 4));
            getFatDoctoIBean().setDescValorUnitario(descValor);

            final BigDecimal unitarioLiquido = getFatDoctoIBean().getValorUnitario().
                    subtract(getFatDoctoIBean().getDescValorUnitario());
            getFatDoctoIBean().setValorUnitarioLiquido(unitarioLiquido);
            getFatDoctoIBean().setValorTotalLiquido(getFatDoctoIBean().getValorUnitarioLiquido().multiply(getFatDoctoIBean().getQtde()));
        }
        rowValue.setDescPercUnitario(val);
        recalcItem(getFatDoctoIBean());
    }

    public void changeDoctoDescValor(BigDecimal val, FatDoctoC rowValue) {

        System.out.println("valorDesconto" + val);
        rowValue.setDescontodoctoPerc(BigDecimal.ZERO);
        // A zero value discount clears both the document discount and its percentage field.
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            getLancamentoTotaisController().getDescontoDoctoPerc().setNumber(BigDecimal.ZERO);
        }
        else if(val.compareTo(getFatDoctoCBeanPA().getBean().getTotalprodutos())>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING,"Atenção",
                    "Valor desconto: "+val+",\n maior que o Total liquido dos produtos:"+
                            getFatDoctoCBeanPA().getBean().getTotalliquidoprodutos(),
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            return;
        } else {
            // Percent = (total - (total - val)) * 100 / total, computed at scale 6 and rounded
            // HALF_UP. For example, products 200 with discount 30 gives 15.000000.
            getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                    .subtract(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                            .subtract(val.setScale(6,BigDecimal.ROUND_HALF_DOWN)))
                    .multiply(BigDecimal.valueOf(100L))
                    .divide(getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN),
                            4));

            getLancamentoTotaisController().getDescontoDoctoPerc().setNumber(getFatDoctoCBeanPA().getBean().getDescontodoctoPerc());
        }
        // Document totals are recalculated from the item list on every accepted change.
        fatDoctoCQueryService.recalcTotais(getFatDoctoCBeanPA().getBean(),itemListController.getMasterData());
    }

    public void changeDoctoDescPerc(BigDecimal val, FatDoctoC rowValue) {

        System.out.println("Desconto %:" + val);
        // A zero percentage clears the value discount and returns without recalculating totals.
        if(val.compareTo(BigDecimal.ZERO) == 0) {
            rowValue.setDescontodoctoValor(BigDecimal.ZERO);
            getLancamentoTotaisController().getDescontoDoctoVal().setNumber(BigDecimal.ZERO);
            return;
        }
        else if(val.compareTo(BigDecimal.valueOf(100))>0) {
            Alert alert = getAlert(Alert.AlertType.WARNING, "Atenção",
                    "Valor desconto: " + val + ",\n maior que o 100%",
                    "VERIFIQUE!");
            alert.initModality(Modality.WINDOW_MODAL);
            alert.initOwner(getTable().getScene().getWindow());
            alert.showAndWait();
            getTable().refresh();
            return;
        } else {
            recalcDescontoValorDocto(val.setScale(6,BigDecimal.ROUND_HALF_DOWN));
        }
    }

    private void recalcDescontoValorDocto(final BigDecimal val) {
        getFatDoctoCBeanPA().getBean().setDescontodoctoPerc(val);
        // The fraction val/100 keeps val's scale 6 (set by the caller). For example, products 200
        // at 15% gives 200.000000 * 0.150000 = 30.000000000000.
        final BigDecimal descValor =
                getFatDoctoCBeanPA().getBean().getTotalprodutos().setScale(6,BigDecimal.ROUND_HALF_DOWN).multiply(val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP));
        System.out.println("descValor DOCTO:" + descValor);
        getFatDoctoCBeanPA().getBean().setDescontodoctoValor(descValor);
        getLancamentoTotaisController().getDescontoDoctoVal().setNumber(descValor);
    }


    private void recalcDescontoValor(final BigDecimal val) {
        getFatDoctoIBean().setDescPercUnitario(defaultIfNull(val, BigDecimal.ZERO));
        getFatDoctoIBean().setValorUnitario(defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ZERO));
        // val/100 keeps val's own scale, so an integer percentage rounds to a whole fraction. In
        // changeItemDescPerc this result is overwritten right after the call.
        final BigDecimal descValor = getFatDoctoIBean().getValorUnitario().setScale(6,BigDecimal.ROUND_HALF_DOWN)
                .multiply(val.divide(BigDecimal.valueOf(100), BigDecimal.ROUND_HALF_UP));
        System.out.println("descValor" + descValor);
        getFatDoctoIBean().setDescValorUnitario(descValor);
    }


    /**
     * Creation errors are printed and shown to the user, not rethrown.
     */
    public void createLcto(TipoLcto tipo) {

        try {
            FatDoctoC fatDoctoC = fatDoctoCCommandService.create(MainWindow.USUARIO, tipo);
            loadLcto(fatDoctoC);
        } catch (Exception e) {

            e.printStackTrace();
            getAlertError(e,"ERRO AO INICIAR LCTO",getTable().getScene().getWindow());
        }


    }


}
