package com.zalralia.fx.fat.lcto.controller;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoCombustivelTipo;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoRestricao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoItemProdutoVeiculoTipoOperacao;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaInfoVeiculoCor;
import com.fincatto.documentofiscal.nfe400.classes.NFNotaMotivoDesoneracaoICMS;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoBeneficioFiscal;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.change.ChangeDescontoItemPerc;
import com.zalralia.fx.fat.lcto.change.ChangeDescontoItemValor;
import com.zalralia.repository.empresa.FatDoctoILoteRepository;
import com.zalralia.service.FatProdutoLoteQueryService;
import com.zalralia.utils.MaskFieldUtil;
import java.math.BigDecimal;
import javafx.beans.InvalidationListener;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;

import javax.inject.Inject;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController {


    /**
     * FXMLLoader fills this field only when the included item-edit view has the fx:id "itemEdit",
     * since nested controllers are injected as fx:id plus "Controller".
     */
    @FXML private LancamentoItemEditController itemEditController;


    @Lazy
    @Inject
    private FatDoctoILoteRepository fatDoctoILoteRepository;

    @Lazy
    @Inject
    private FatProdutoLoteQueryService fatProdutoLoteQueryService;



    /**
     * Wires each item-edit control to the same-named property of the item bean adapter, then adds
     * the discount, quantity and price listeners. It dereferences itemEditController throughout,
     * so it must run only after FXML injection has filled that field.
     */
    private void setUpTextFieldBindingsItem() {


        // Runs on every change of the adapter's field path value, which happens before any of the
        // bindings below exist.
        getFatDoctoIBeanPA().fieldPathValueProperty().addListener((observable, oldValue, newValue) ->
                _lambda$setUpTextFieldBindingsItem$136(observable, oldValue, newValue));


        // The enum class is passed so the adapter can convert between the bean property and the
        // combo box value.
        getFatDoctoIBeanPA()
                .bindBidirectional("tipoCombustivel",
                        itemEditController.getTipoCombustivel().valueProperty(),
                        NFNotaInfoCombustivelTipo.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("corDENATRAN",
                        itemEditController.getCorDenatran().valueProperty(),
                        NFNotaInfoVeiculoCor.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("restricao",
                        itemEditController.getRestricao().valueProperty(),
                        NFNotaInfoItemProdutoVeiculoRestricao.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("tipoOperacao",
                        itemEditController.getTipoOperacao().valueProperty(),
                        NFNotaInfoItemProdutoVeiculoTipoOperacao.class);


        getFatDoctoIBeanPA()
                .bindBidirectional("beneficioFiscal",
                        itemEditController.getTipoBeneficioFiscal().valueProperty(),
                        TipoBeneficioFiscal.class);


        getFatDoctoIBeanPA()
                .bindBidirectional("icmsMotDes",
                        itemEditController.getMotivoDeson().valueProperty(),
                        NFNotaMotivoDesoneracaoICMS.class);




        //TextField
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoBeneficioFiscalUF", itemEditController.getCodigoBeneficioFiscal().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("chassi", itemEditController.getChassi().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("descricaoCor", itemEditController.getDescricaoCor().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("numeroSerie", itemEditController.getNumeroSerie().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("numeroMotor", itemEditController.getNumeroMotor().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("anoModeloFabricacao", itemEditController.getAnoModeloFabricacao().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("anoFabricacao", itemEditController.getAnoFabricacao().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("tipoPintura", itemEditController.getTipoPintura().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoMarcaModelo", itemEditController.getCodigoMarcaModelo().textProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("codigoCor", itemEditController.getCodigoCor().textProperty());

        // Numeric fields are bound as BigDecimal, so amounts keep exact decimal values instead of
        // binary floating point.
        getFatDoctoIBeanPA()
                .bindBidirectional("valorUnitario", getItemEditController().getValorUnitario().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("qtde", getItemEditController().getQtde().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("descPercUnitario", getItemEditController().getDescontoPerc().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("descValorUnitario", getItemEditController().getDescontoVal().numberProperty(), BigDecimal.class);

        // This flag binding passes Boolean.class. The other "Digitacaomanual" flags below are
        // bound without a type.
        getFatDoctoIBeanPA()
                .bindBidirectional("ipiDigitacaomanual", getItemEditController().getFixarIPI().selectedProperty(), Boolean.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issDigitacaomanual", getItemEditController().getFixarISS().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsDigitacaomanual", getItemEditController().getFixarICMS().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralDigitacaomanual", getItemEditController().getFixarFUNFURAL().selectedProperty());

        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsBasecalculo", getItemEditController().getBaseCalculoCOFINS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsPerc", getItemEditController().getAliquotaCOFINS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("cofinsValor", getItemEditController().getValorCOFINS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("funruralBasecalculo", getItemEditController().getBaseCalculoFUNRURAL().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralPerc", getItemEditController().getAliquotaFUNRURAL().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("funruralValor", getItemEditController().getValorFUNRURAL().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsBasecalculo", getItemEditController().getBaseCalculoICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("issBasecalculo", getItemEditController().getBaseCalculoISS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsPerc", getItemEditController().getAliquotaICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstBasecalculo", getItemEditController().getBaseCalculoICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstPerc", getItemEditController().getAliquotaICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsSubstValor", getItemEditController().getValorICMSST().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsValor", getItemEditController().getValorICMS().numberProperty(), BigDecimal.class);

        getFatDoctoIBeanPA()
                .bindBidirectional("infAdProd", itemEditController.getInfAdProd().textProperty());
        // Wrapping lets long additional product information show across several lines instead of
        // one scrolling line.
        itemEditController.getInfAdProd().setWrapText(true);
        getFatDoctoIBeanPA()
                .bindBidirectional("icmsDesonValor", getItemEditController().getValorICMSDesonItem().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("ipiValor", getItemEditController().getValorIPI().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issIsentos", getItemEditController().getIsentosISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issOutros", getItemEditController().getOutrosISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issPerc", getItemEditController().getAliquotaISS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("issValor", getItemEditController().getValorISS().numberProperty(), BigDecimal.class);


        //IMPORTACAO
        getFatDoctoIBeanPA()
                .bindBidirectional("informaImpostoImportacao", getItemEditController().getInformaImpostoImportacao().selectedProperty());
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorBaseCalculo", getItemEditController().getImportacaoValorBaseCalculo().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorDespesaAduaneira", getItemEditController().getImportacaoValorDespesaAduaneira().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorImpostoImportacao", getItemEditController().getImportacaoValorImpostoImportacao().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("importacaoValorIOF", getItemEditController().getImportacaoValorIOF().numberProperty(), BigDecimal.class);


        // PIS
        getFatDoctoIBeanPA()
                .bindBidirectional("pisBasecalculo", getItemEditController().getBaseCalculoPIS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("pisPerc", getItemEditController().getAliquotaPIS().numberProperty(), BigDecimal.class);
        getFatDoctoIBeanPA()
                .bindBidirectional("pisValor", getItemEditController().getValorPIS().numberProperty(), BigDecimal.class);




        // A discount value below zero is not accepted by the field.
        itemEditController.getDescontoVal().setMinValue(BigDecimal.ZERO);

        // The percentage is held to 0..100. For example, 100 means the whole unit price is
        // discounted.
        itemEditController.getDescontoPerc().setMinValue(BigDecimal.ZERO);
        itemEditController.getDescontoPerc().setMaxValue(BigDecimal.valueOf(100));


        getItemEditController().getDescontoPerc().numberProperty().addListener((observable, oldValue, newValue) ->
                _lambda$setUpTextFieldBindingsItem$137(observable, oldValue, newValue));

        // An event filter on ACTION runs during the capturing phase, so it sees the field's ACTION
        // event before any handler on the field itself.
        getItemEditController().getDescontoPerc().addEventFilter(ActionEvent.ACTION, e ->
                _lambda$setUpTextFieldBindingsItem$138(e));



        getItemEditController().getDescontoVal().numberProperty().addListener((observable, oldValue, newValue) ->
                _lambda$setUpTextFieldBindingsItem$139(observable, oldValue, newValue));

        getItemEditController().getDescontoVal().addEventFilter(ActionEvent.ACTION, e ->
                _lambda$setUpTextFieldBindingsItem$140(e));

        getItemEditController().getQtde().numberProperty().addListener((observable, oldValue, newValue) ->
                _lambda$setUpTextFieldBindingsItem$141(observable, oldValue, newValue));

        getItemEditController().getQtde().addEventFilter(ActionEvent.ACTION, e ->
                _lambda$setUpTextFieldBindingsItem$142(e));



        getItemEditController().getValorUnitario().numberProperty().addListener((observable, oldValue, newValue) ->
                _lambda$setUpTextFieldBindingsItem$143(observable, oldValue, newValue));

        getItemEditController().getValorUnitario().addEventFilter(ActionEvent.ACTION, e ->
                _lambda$setUpTextFieldBindingsItem$144(e));

        // An invalidation listener does not compare old and new values. Any invalidation of the
        // IPI value triggers a full item recalculation.
        getItemEditController().getValorIPI().numberProperty().addListener((InvalidationListener) e -> recalcItem(getFatDoctoIBean()));


        // The discount percentage property also has the lambda listener added above. Both react to
        // the same change.
        getItemEditController().getDescontoPerc().numberProperty().addListener(new ChangeDescontoItemPerc(this));

        getItemEditController().getDescontoVal().numberProperty().addListener(new ChangeDescontoItemValor(this));

    }


    /**
     * Refreshes the gross, net and net-unit labels from the given item. It also refreshes the
     * discount fields and the lot views from the current bean.
     */
    private void reloadItemLabels(FatDoctoI item){
        // Only the text before the first ";" of the value mask is used. A mask with no ";" is used
        // whole. A getter that throws shows as zero instead of stopping the reload.
        itemEditController.getValorTotalBrutoLbl().setText(
                    MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                            Try.ofFailable(() -> item.getValorTotal())
                            .orElse(BigDecimal.ZERO)));

        itemEditController.getValorTotalLiqLbl().setText(
                MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(() -> item.getValorTotalLiquido())
                                .orElse(BigDecimal.ZERO)));
        itemEditController.getValorUnitarioLiqLbl().setText(
                MaskFieldUtil.getBigDecimalFormated(getParameters().getFatMaskValor().split(";")[0],
                        Try.ofFailable(() -> item.getValorUnitarioLiquido())
                                .orElse(BigDecimal.ZERO)));

        // These values come from the current bean, not the item argument. Setting them updates the
        // discount fields, whose number properties carry the listeners registered in
        // setUpTextFieldBindingsItem.
        itemEditController.getDescontoPerc().setNumber(getFatDoctoIBean().getDescPercUnitario());
        itemEditController.getDescontoVal().setNumber(getFatDoctoIBean().getDescValorUnitario());

        // With no product, the lot section is skipped and the lot views still show whatever was
        // loaded for the previous item.
        if (getFatDoctoIBean().getProduto() != null){
            itemEditController.itemEditarLoteController.getProduto().setText(getFatDoctoIBean().getProduto().getDescricao());
            try {
                itemEditController.itemEditarLoteController.getLoteItemTable().setItems(
                        FXCollections.observableArrayList(fatDoctoILoteRepository
                                .findByFatDoctoCControleAndFatProdutoId(getFatDoctoCBeanPA().getBean().getControle(), getFatDoctoIBean().getProduto().getId())));
                        // Newest lots come first because the list is sorted by id, descending. If
                        // the earlier lookup throws, this line never runs, and the lot table and
                        // product lots keep their previous contents.
                        itemEditController.itemEditarLoteController.setProdutoLotes(fatProdutoLoteQueryService.findByProdutoId(getFatDoctoIBean().getProduto().getId(), Sort.by(Sort.Direction.DESC, "id")));
            }catch (Exception e){
                // lot lookup failures leave the lot views unchanged
            }

        }
    }


}
