/*
 * Runs a JavaFX screen that edits one MDF-e manifest, held as a FatDoctoC. init fills the combo
 * boxes and sets number formats. It binds most controls to the bean through a BeanPathAdapter,
 * builds the lookup helpers, gives each button and menu item its own action object and registers
 * the required-field validators. The two date pickers are not bound; listeners copy their values
 * into the bean as java.util.Date. loadMdfe puts a stored document into the adapter, refreshes the
 * lookups and decides whether the entry is locked, so init must have run first.
 */
package com.zalralia.fx.fat.lcto.mdfe.controller;

import com.fincatto.documentofiscal.mdfe3.classes.def.MDFTipoEmitente;
import com.fincatto.documentofiscal.mdfe3.classes.def.MDFUnidadeMedidaPesoBrutoCarga;
import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.TipoDocumento;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lcto.dfe.doctoref.controller.DoctoRefController;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionAutorizaMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionCancelaMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionConsultarMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionConsultarStatusMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionDadosPercurso;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionDadosVeiculo;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionEncerrarMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionFecharMdfe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionImprimiMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionReferenciarDocumentosMdfe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionSalvarMdfe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionSalvarPDFMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.action.ActionSalvarXMLMDFe;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupEmitente;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupSerie;
import com.zalralia.fx.fat.lcto.mdfe.controller.lookup.LookupTransacao;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatTransacaoLookupController;
import com.zalralia.fx.fat.lookup.controller.SerieLookupController;
import com.zalralia.fx.fat.romaneio.controller.lookup.LookupVeiculo;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.MaskFieldUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.util.StringConverter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component @Lazy
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MdfeController extends AbstractController {
    

	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;
	@Inject
	private FatDoctoCCommandService fatDoctoCCommandService;

	@Inject
	private CadFilialQueryService cadFilialQueryService;

	@Inject
	private MdfeDadosPercursoController mdfeDadosPercursoController;
	@Inject
	private DoctoRefController        mdfeDoctoRefController;
	@Inject
	private MdfeVeiculoController mdfeVeiculoController;
	/**
	 * The qualifier picks the lookup bean with this exact name, since more than one bean of this
	 * type may exist.
	 */
	@Inject
	@Qualifier("cadastroLookupControllerEmitenteMdfe")
	private CadastroLookupController cadastroLookupControllerEmitenteMdfe;
	@Inject
	private FatTransacaoLookupController fatTransacaoLookupController;
	@Inject
	@Qualifier("serieMdfeLookupController")
	private SerieLookupController serieLookupController;


	@FXML
	private Button btnEmitenteLookup;
	@FXML
	private Label labelEmitenteLookup;
	@FXML
	private TextField emitente;
	@FXML
	private LocalDateTextField emissao;
	@FXML
	private LocalDateTextField saida;
	@FXML
	private ComboBoxAutoComplete<CadFilial> filialComboBox;
	@FXML
	private Label labelControle;
	@FXML
	private Label labelStatusLcto;
	@FXML
	private TextField transacao;
	@FXML
	private Label labelTransacaoLookup;
	@FXML
	private Button btnTransacaoLookup;
	@FXML
	private TextField serie;
	@FXML
	private Button btnSerieLookup;
	@FXML
	private Label labelSerieLookup;
	@FXML
	private TextField numeroDocto;
	@FXML
	private ComboBoxAutoComplete<MDFTipoEmitente> tipoEmitenteComboBox;
	@FXML
	private ComboBoxAutoComplete<MDFUnidadeMedidaPesoBrutoCarga> unidadeMedidaComboBox;
	@FXML
	private BigDecimalField valorTotalMercadorias;
	@FXML
	private BigDecimalField pesoBrutoTotalMercadorias;
	@FXML
	private TextArea dadosAdicionais;
	@FXML
	private TextArea dadosAdicionaisFisco;
	@FXML
	private Button btnSalvar;
	@FXML
	private Button btnDadosPercurso;
	@FXML
	private Button btnDadosVeiculo;
	@FXML
	private Button btnDoctoRef;
	@FXML
	private Button btnFechar;
	@FXML
	private Button btnAutoriza;
	@FXML
	private Button btnEncerrar;
	@FXML
	private Button btnCancela;
	@FXML
	private Button btnConsultar;
	@FXML
	private Button btnImprimiMDFe;
	@FXML
	private MenuItem menuItemConsultarStatus;
	@FXML
	private MenuItem menuItemSalvarPDF;
	@FXML
	private MenuItem menuItemSalvarXML;

	/**
	 * The date listeners in init write into whatever object this field refers to at the moment
	 * they fire. So it must stay the same object as the adapter's bean, and loadMdfe updates both.
	 */
	FatDoctoC                 fatDoctoCBean = new FatDoctoC();

	/**
	 * Created in setUpTextFieldBindings and null until init runs, so calling loadMdfe before init
	 * throws NullPointerException at setBean.
	 */
	BeanPathAdapter<FatDoctoC> fatDoctoCBeanPathAdapter;

	private LookupEmitente                lookupEmitente;
	private LookupTransacao lookupTransacao;
	private LookupSerie lookupSerie;
	
	
	private CadCadastro cadastroEmitenteSelected = null;
	private FatTransacao transacaoSelected = null;
	private FatSerie serieSelected = null;
	
	private LookupVeiculo lookupVeiculo;

	ValidationSupport validationSupport = new ValidationSupport();
	/**
	 * Starts false. loadMdfe sets it to true when the service reports the entry as locked for the
	 * current user, or when the document has a baixa.
	 */
	private BooleanProperty lctoBloked = new SimpleBooleanProperty(false);

	@Override
	protected void init() {

        // A chosen day is stored as midnight of that day in the system default zone; clearing the
        // picker stores null in the bean.
        emissao.localDateProperty().addListener((observable, oldValue, newValue) ->{
    		fatDoctoCBean.setEmissao(newValue == null ? null : Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));	                
        });
        // The picker uses the shared formatter list from MaskFieldUtil to parse dates typed by
        // hand.
        emissao.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

        saida.localDateProperty().addListener((observable, oldValue, newValue) ->{
    		fatDoctoCBean.setDataentradasaida(newValue == null ? null : Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));	                
        });
        saida.setDateTimeFormatters(FXCollections.observableArrayList(MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters()));

		// Branches are sorted by ascending id, so the list order does not depend on the order the
		// service returns them in.
		filialComboBox.setItems(FXCollections.observableArrayList(
		                cadFilialQueryService.findAll().stream().sorted(Comparator.comparing(CadFilial::getId)).collect(Collectors.toList())));
        filialComboBox.initialize();
        filialComboBox.setConverter(new StringConverter<CadFilial>() {
            @Override
            public String toString(CadFilial object) {
                if (object == null )
                return "";
                
                // Branch id 7 with razão social "A" and nome fantasia "B" shows as "007 - A - B";
                // a blank name part becomes an empty string. leftPad never shortens, so id 1234
                // stays "1234".
                return 
                                StringUtils.leftPad(StringUtils.defaultIfBlank(object.getId()+"", ""), 3, "0") + " - "+
                                StringUtils.defaultIfBlank(object.getRazaoSocial(), "")+" - "+
                                StringUtils.defaultIfBlank(object.getNomeFantasia(), "");
            }
            @Override
            public CadFilial fromString(String string) {
                // Reverses toString. For "007 - A - B" it keeps the text before the first " - ",
                // trims it to "007", pads it and returns the item whose padded id matches. Typing
                // just "7" also pads to "007" and finds the same branch. If nothing matches, the
                // result is null.
                return filialComboBox.getItems().stream().filter(val -> StringUtils.leftPad(val.getId()+"", 3, "0").equals(StringUtils.leftPad(StringUtils.trim(StringUtils.substringBefore(string, " - ")), 3, "0"))).findFirst().orElse(null);
            }
        });
        
		// Every constant of each enum is offered, in declaration order.
		tipoEmitenteComboBox.setItems(FXCollections.observableArrayList(Arrays.asList(MDFTipoEmitente.values())));
        tipoEmitenteComboBox.initialize();
		tipoEmitenteComboBox.getSelectionModel();

		unidadeMedidaComboBox.setItems(FXCollections.observableArrayList(Arrays.asList(MDFUnidadeMedidaPesoBrutoCarga.values())));
        unidadeMedidaComboBox.initialize();
		unidadeMedidaComboBox.getSelectionModel();
		

		dadosAdicionais.setWrapText(true);
		dadosAdicionaisFisco.setWrapText(true);


		// Each format uses only the pattern before the first ";" of the configured mask. For
		// example, a mask of "#,##0.000;-#,##0.000" gives "#,##0.000". Any exception is only
		// printed. Because the four steps run in order, a failure on the quantity format leaves
		// the value field without its ZERO start value.
		try {
			pesoBrutoTotalMercadorias.setNumber(BigDecimal.ZERO);
			pesoBrutoTotalMercadorias.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskQtde().split(";")[0]));
			valorTotalMercadorias.setNumber(BigDecimal.ZERO);
			valorTotalMercadorias.setFormat(new DecimalFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Creates the adapter that loadMdfe later needs.
		setUpTextFieldBindings();

		lookupTransacao = new LookupTransacao(this);
		lookupSerie = new LookupSerie(this);
		lookupEmitente = new LookupEmitente(this);
		
		// Each handler receives this controller and works through its getters. They are attached
		// inside init, so a second call to init attaches new instances.
		btnSalvar.setOnAction(new ActionSalvarMdfe(this));
		btnFechar.setOnAction(new ActionFecharMdfe(this));
		btnDadosPercurso.setOnAction(new ActionDadosPercurso(this));
		btnDadosVeiculo.setOnAction(new ActionDadosVeiculo(this));
		btnDoctoRef.setOnAction(new ActionReferenciarDocumentosMdfe(this));
		btnAutoriza.setOnAction(new ActionAutorizaMDFe(this));
		btnEncerrar.setOnAction(new ActionEncerrarMDFe(this));
		btnCancela.setOnAction(new ActionCancelaMDFe(this));
		btnConsultar.setOnAction(new ActionConsultarMDFe(this));
		btnImprimiMDFe.setOnAction(new ActionImprimiMDFe(this));

		menuItemConsultarStatus.setOnAction(new ActionConsultarStatusMDFe(this));
		menuItemSalvarPDF.setOnAction(new ActionSalvarPDFMDFe(this));
		menuItemSalvarXML.setOnAction(new ActionSalvarXMLMDFe(this));
		
		// Runs last and replaces the ValidationSupport created by the field initializer, so only
		// the validators registered there take effect.
		setUpValidation();


	}	

	@Override
	public void actionSave() {
		// NOP
	}	



	@Override
	public void selectPage(PageRequest pageRequest) {
		// NOP
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String likeValue) {
		// NOP
	}

	@Override
	public void actionInsert() {
		// NOP
	}


	@Override
	public Parent load() {
		// setController(this) makes the loader inject the @FXML fields of this instance. A missing
		// or unreadable resource is printed and rethrown unchecked.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/mdfe.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}

	
	
	/**
	 * Optional.of throws NullPointerException if the query service returns null.
	 */
	public void loadMdfe(Long controle) {
		loadMdfe(Optional.of(fatDoctoCQueryService.getOne(controle)));
	}
	
	/**
	 * An empty Optional does nothing, and the screen keeps showing its current content.
	 */
	public void loadMdfe(Optional<FatDoctoC> mdfe) {

		if (mdfe.isPresent()){

			try {
				// Converts back to a calendar day in the system default zone. A null date clears the
				// field; a failing date is only printed, and the field keeps whatever it held before.
				emissao.setLocalDate(mdfe.get().getEmissao() == null ? null : Instant.ofEpochMilli(mdfe.get().getEmissao().getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				saida.setLocalDate(mdfe.get().getDataentradasaida() == null ? null : Instant.ofEpochMilli(mdfe.get().getDataentradasaida().getTime()).atZone(ZoneId.systemDefault()).toLocalDate());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			// Giving the adapter the loaded bean makes the bound controls show that document, and
			// the field-path listener refreshes the control and status labels.
			fatDoctoCBeanPathAdapter.setBean(mdfe.get());
			this.fatDoctoCBean = mdfe.get();
			// The lock uses the bean now held by the adapter, so it must follow setBean.
			lctoBloked.setValue(fatDoctoCQueryService.lctoBlocked(MainWindow.USUARIO, this.fatDoctoCBeanPathAdapter.getBean()) ||  this.fatDoctoCBeanPathAdapter.getBean().isContemBaixa());

			this.fatDoctoCBean = mdfe.get();

			// Each lookup is refreshed from the loaded document's transaction, series and issuer.
			lookupTransacao.reloadTransacaoLookupControllerDetails(mdfe.get().getFatTransacao());
			lookupSerie.reloadSerieLookupControllerDetails(mdfe.get().getSerie());
			lookupEmitente.reloadCadastroEmitenteDetails(mdfe.get().getCadCadastro());			
			
			// Focus moves to the issue date and its text is selected only when the entry can be
			// edited. A locked entry leaves focus where it was.
			if (!lctoBloked.getValue())
				{
	            this.emissao.requestFocus();
				this.emissao.selectAll();
				}
			

		}


	}

	@Override
	public void deleteSelectedItem(Object controle) {
		// NOP
	}

	@Override
	public void selectTableRow(Object row) {
		// NOP
	}

	@Override
	public void actionSelectedTabEdit() {
		// NOP

	}

	@Override
	public void actionSelectedTabList() {
		// NOP
	}

	@Override
	public <T> TableView<T> getTable() {
		return null;
	}


	/**
	 * Wraps the current fatDoctoCBean in a new adapter, stored through the Lombok setter. It adds
	 * a listener that redraws the control and status labels whenever a bound field path changes,
	 * then binds the combo boxes, numeric fields and text fields to bean properties by path name.
	 * The typed bindings pass the value class so the adapter can convert between control and bean.
	 */
	private void setUpTextFieldBindings() {
		
		setFatDoctoCBeanPathAdapter(new BeanPathAdapter<>(fatDoctoCBean));

		// atualiza os labels de controle e de status a cada alteração do bean
		fatDoctoCBeanPathAdapter.fieldPathValueProperty().addListener((observable, oldValue, newValue) -> {
			// A null value carries no bean, so the labels are left unchanged.
			if (newValue != null) {
				FatDoctoC bean = (FatDoctoC) newValue.getBean();
				
				// Controle 42 shows as "0000000042". A null controle throws inside Try, and the
				// fixed fallback text is shown instead.
				labelControle.setText(Try.ofFailable(()-> StringUtils.leftPad(
						bean.getControle().toString(), 10, "0")).orElse("000000000"));

				// With statuslcto 3, the label reads "<< 3 - " followed by the service's status
				// text and " >>". If the service call throws, "<<STATUS>>" stands in for that
				// part, giving "<< 3 - <<STATUS>>".
				labelStatusLcto.setText("<< "+bean.getStatuslcto()+" - "+ Try.ofFailable(()-> 
												(new StringBuilder()).append(fatDoctoCQueryService.getStatusString(
																						Try.ofFailable(()-> TipoDocumento.MANIFESTO.getDescricao()).orElse("OUTRO"),
																						bean.getStatuslcto())).append(" >>").toString()	
													).orElse("<<STATUS>>" ));
			}

		});

		// Path names are property names on FatDoctoC. The combo boxes bind their selected value,
		// so picking an item writes it to the bean, and setBean moves the selection.
		fatDoctoCBeanPathAdapter.bindBidirectional("filial", filialComboBox.valueProperty(), CadFilial.class);
		fatDoctoCBeanPathAdapter.bindBidirectional("mdfeTipoEmitente", tipoEmitenteComboBox.valueProperty(), MDFTipoEmitente.class);
		fatDoctoCBeanPathAdapter.bindBidirectional("mdfeUnPesoBrutoCarga", unidadeMedidaComboBox.valueProperty(), MDFUnidadeMedidaPesoBrutoCarga.class);
		fatDoctoCBeanPathAdapter.bindBidirectional("numeroDocto",  numeroDocto.textProperty());
		// The numeric fields bind their number property, so the BigDecimal in the bean and the
		// formatted display stay in step.
		fatDoctoCBeanPathAdapter.bindBidirectional("mdfeTotalMercadorias",  valorTotalMercadorias.numberProperty(), BigDecimal.class);
		fatDoctoCBeanPathAdapter.bindBidirectional("mdfePesoBrutoCarga",  pesoBrutoTotalMercadorias.numberProperty(), BigDecimal.class);
		fatDoctoCBeanPathAdapter.bindBidirectional("dadosadicionais",  dadosAdicionais.textProperty());
		fatDoctoCBeanPathAdapter.bindBidirectional("dadosadicionaiscontribuinte",  dadosAdicionaisFisco.textProperty());

	}


	private void setUpValidation() {
		validationSupport = new ValidationSupport();		
		// The empty validator flags these text fields while their text is empty.
		validationSupport.registerValidator(transacao, Validator.createEmptyValidator("Transação é requerido"));
		validationSupport.registerValidator(serie, Validator.createEmptyValidator("Série é requerido"));
		validationSupport.registerValidator(emitente, Validator.createEmptyValidator("Emitente é requerido"));
		// Only a BigDecimal strictly above zero passes. The initial ZERO, any negative amount or a
		// null value are flagged, while 0.01 passes.
		validationSupport.registerValidator(valorTotalMercadorias, Validator.<Object>createPredicateValidator(v -> v instanceof BigDecimal && ((BigDecimal) v).compareTo(BigDecimal.ZERO) > 0,"Deve ser maior que ZERO"));
	}



}
