package com.zalralia.fx.fat.cadastro.controller;
import com.zalralia.def.CadastroOcorrenciaAvisar;
import com.zalralia.def.Relacao;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadCadastroAnexo;
import com.zalralia.domain.empresa.CadCadastroContato;
import com.zalralia.domain.empresa.CadCadastroEndereco;
import com.zalralia.domain.empresa.CadCadastroOcorrencia;
import com.zalralia.domain.empresa.CadCadastroVendedor;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ConsultaCNPJLookupController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;
import com.zalralia.service.CadCadastroAnexoCommandService;
import com.zalralia.service.CadCadastroContatoCommandService;
import com.zalralia.service.CadCadastroOcorrenciaCommandService;
import com.zalralia.service.CadCadastroVendedorCommandService;
import com.zalralia.utils.MaskFieldUtil;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Form controller for one CadCadastro and its child tables. Every cell edit handler writes the new
 * value into the row bean and saves that row through its command service at once; nothing waits
 * for a form-level save.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {

	/**
	 * Binds the form fields to the CadCadastro being edited; the date handlers below write
	 * straight into its bean.
	 */
	BeanPathAdapter<CadCadastro> cadCadastroBeanPA;
	
	/**
	 * Page size used whenever a child list is reloaded; reloads always start again at page 0.
	 */
	private int pageSize = 17;
	
  	@Inject
  	@Qualifier("consultaCNPJLookupControllerCadCadastro")
  	private ConsultaCNPJLookupController consultaCNPJLookupController;

	@Lazy
	@Inject
	CadCadastroContatoCommandService cadCadastroContatoCommandService;
	@Lazy
	@Inject
	CadCadastroOcorrenciaCommandService cadCadastroOcorrenciaCommandService;
	@Lazy
	@Inject
	CadCadastroVendedorCommandService cadCadastroVendedorCommandService;
	@Lazy
	@Inject
	CadCadastroAnexoCommandService cadCadastroAnexoCommandService;
	
	@FXML
	private TableView<CadCadastroEndereco> tableEnderecoCob;
	@FXML
	private TableView<CadCadastroAnexo> tableAnexo;
	@FXML
	private TableView<CadCadastroOcorrencia> tableOcorrencia;
	@FXML
	private TableView<CadCadastroContato> tableContato;
    @FXML
	private TableView<CadCadastroVendedor> tableVendedor;
	
    /**
     * The id returned by the service is copied back onto the row, so the table row keeps the
     * identifier of the saved record.
     */
    private void saveAnexoObservacao(CellEditEvent edit) {
    	((CadCadastroAnexo)edit.getRowValue())
    		.setObservacao((String)edit.getNewValue());
    	((CadCadastroAnexo)edit.getRowValue())
	    	.setId(cadCadastroAnexoCommandService
	    				.saveOrUpdate((CadCadastroAnexo) edit.getRowValue())
	    				.getId());			
    }
    
    /**
     * A missing file is replaced by an empty CadArquivo, and a blank name shows as "ANEXO".
     */
    private static ObservableValue anexoNameCellValue(TableColumn.CellDataFeatures val) {
        return new SimpleStringProperty(
				StringUtils.defaultIfBlank(
		    			ObjectUtils.defaultIfNull(
		    					((CadCadastroAnexo)val.getValue()).getCadArquivo(), 
		    					new CadArquivo())
		    				.getNome(), 
		    			"ANEXO"));
    }
    
    private ObservableValue anexoRowIndexCellValue(CellDataFeatures param) {
        // Row numbers are 1-based and taken from the item's position in the table. An item not in
        // the list gets indexOf -1 and shows 0. Items that are equal show the number of the first
        // one.
        return new ReadOnlyObjectWrapper(1+tableAnexo.getItems().indexOf(param.getValue()));
    }
    
    private ObservableValue vendedorRowIndexCellValue(CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(1+tableVendedor.getItems().indexOf(param.getValue()));
    }
    
    private void saveVendedorEdit(CellEditEvent edit) {
    	// A null choice is ignored and nothing is saved, so clearing the combo leaves the stored
    	// seller as it was.
    	if (edit.getNewValue()!=null){
	    	((CadCadastroVendedor)edit.getRowValue())
	    		.setVendedor((CadCadastro)edit.getNewValue());
	    	((CadCadastroVendedor)edit.getRowValue())
		    	.setId(cadCadastroVendedorCommandService
		    				.saveOrUpdate((CadCadastroVendedor) edit.getRowValue())
		    				.getId());			
    	}
    }
    
    /**
     * Finds the list entry whose uuid equals the row's seller uuid. A missing seller or uuid makes
     * the Try give false rather than throw. When nothing matches, the cell value is null.
     * findFirst keeps the list order even on a parallel stream.
     */
    private static ObservableValue vendedorCellValue(ObservableList<CadCadastro> vendedores, CellDataFeatures param) {
        return new SimpleObjectProperty(vendedores
							                    .parallelStream()
							                    .filter(val -> Try.ofFailable(() -> val
							                    		 				  .getUuid()
							                    		 				  .equals(((CadCadastroVendedor)param.getValue())
							                    												  .getVendedor()
							                    												  .getUuid())).orElse(false))
							                    .findFirst()
							                    .orElse(null));
    }

    /**
     * Only the part of the value mask before the first ';' is used. A null total, or a failure
     * while reading it, is formatted as zero.
     */
    private static ObservableValue valorTotalCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        								MaskFieldUtil
        										.getBigDecimalFormated(MainWindow
														.PARAMETERS
													   .getFatMaskValor()
													   .split(";")[0], 
												   		Try.ofFailable(() -> ObjectUtils.defaultIfNull(((FatDoctoCProjection) val.getValue())
																												  .getValortotalDocto(), 
        							  										   								   BigDecimal.ZERO))
        									  			   .orElse(BigDecimal.ZERO)));
    }
    
    /**
     * The code is left-padded to 5 digits and joined to the description, e.g. code 12 with
     * description X gives "00012-X". Longer codes are not cut.
     */
    private static ObservableValue transacaoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getFatTransacaoCodigo().toString(), 5, "0")+"-"+((FatDoctoCProjection) param.getValue()).getFatTransacaoDescricao());
    }
    
    /**
     * Left-padded to 9 digits, e.g. 345 gives "000000345".
     */
    private static ObservableValue numeroDoctoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getNumeroDocto().toString(), 9, "0"));
    }
    
    private static ObservableValue numeroDoctoCellValueSecond(CellDataFeatures param) {
        return new SimpleStringProperty(
        		StringUtils.leftPad(((FatDoctoCProjection) param.getValue()).getNumeroDocto().toString(), 9, "0"));
    }
    
    private static ObservableValue serieNaturezaCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection) param.getValue()).getSerie().getNatureza());
    }
    
    private static ObservableValue emissaoCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection) param.getValue()).getEmissao()!=null ? new SimpleDateFormat("dd/MM/yyyy").format(((FatDoctoCProjection) param.getValue()).getEmissao()) : "");
    }
    
    private static ObservableValue controleCellValue(CellDataFeatures param) {
        // Left-padded to 10 digits, e.g. 7 gives "0000000007".
        return new SimpleStringProperty(StringUtils.leftPad(((FatDoctoCProjection)param.getValue()).getControle().toString(), 10, "0"));
    }

    private static ObservableValue filialCellValue(CellDataFeatures param) {
        return new SimpleStringProperty(((FatDoctoCProjection)param.getValue()).getFilialId()+"");
    }
    
    
    /**
     * Any new start date reloads the first page. Clearing the picker (null) does not reload.
     */
    private void onMovimentacaoDataInicialChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    	if (newValue!=null){
    		loadMovimentacao(PageRequest.of(0, pageSize));
    	}
    }
    
    private void onMovimentacaoDataFinalChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    	if (newValue!=null){
    		loadMovimentacao(PageRequest.of(0, pageSize));
    	}
    }
    
    
	private static ObservableValue ocorrenciaStatusCellValue(CellDataFeatures val) {
	    return new SimpleStringProperty(((CadCadastroOcorrencia)val.getValue()).getStatus());
	}
	private void saveOcorrenciaEdit(CellEditEvent edit) {
		((CadCadastroOcorrencia)edit.getRowValue()).setOcorrencia((String)edit.getNewValue());
		((CadCadastroOcorrencia)edit.getRowValue()).setId(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getId());
	}
    private void saveDataAvisarFinalEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			// The parsed day gets the current clock time in the system zone, not midnight. If
    			// several formatters accept the text, each success overwrites the last, so the
    			// last matching formatter in the list wins.
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataAvisarFinal(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setUuid(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getUuid());
		// Cell values are built as fresh properties that are not bound to the bean, so the table
		// has to be refreshed to show the stored date. If the text did not parse, this brings back
		// the previous date.
		tableOcorrencia.refresh();
    }
    private static ObservableValue dataAvisarFinalCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        							((CadCadastroOcorrencia)val.getValue()).getDataAvisarFinal()!=null ? 
        								((CadCadastroOcorrencia)val.getValue())
        										  .getDataAvisarFinalLocalDate()
        										  .format(MaskFieldUtil.DATE_TIME_FORMATTERS
        										  				.DIA_MES_ANO
        										  				.getFormat()) : 
        									    		"");
    		   
    }
    private void saveDataAvisarInicialEdit(CellEditEvent edit) {
    	// tries every accepted date format
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataAvisarInicial(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception e){
    			// This runs for every formatter that rejects the text, so a valid date can still
    			// print traces from the formatters that did not match.
    			e.printStackTrace();
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setUuid(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getUuid());
		tableOcorrencia.refresh();
    }
    private static ObservableValue dataAvisarInicialCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(
        						((CadCadastroOcorrencia)val.getValue()).getDataAvisarInicial()!=null ? 
								((CadCadastroOcorrencia)val.getValue())
										  .getDataAvisarInicialLocalDate()
										  .format(MaskFieldUtil.DATE_TIME_FORMATTERS
										  				.DIA_MES_ANO
										  				.getFormat()) : 
							"");
    }
    
    private void saveAvisarEdit(CellEditEvent edit) {
    	if (edit.getNewValue()!=null){
    		((CadCadastroOcorrencia)edit.getRowValue()).setAvisar((CadastroOcorrenciaAvisar)edit.getNewValue());
    		((CadCadastroOcorrencia)edit.getRowValue())
    			.setId(cadCadastroOcorrenciaCommandService
    						.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue())
    						.getId());
    	}
    }
    /**
     * If reading the flag throws, the cell shows NAO_AVISAR.
     */
    private static ObservableValue avisarCellValue(CellDataFeatures param) {
        return new SimpleObjectProperty(Try.ofFailable(() -> ((CadCadastroOcorrencia)param.getValue())
	        															.getAvisar())
	            						   .orElse(CadastroOcorrenciaAvisar.NAO_AVISAR));
    }
    private void saveDataOcorrenciaEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroOcorrencia)edit.getRowValue()).setDataOcorrencia(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroOcorrencia)edit.getRowValue()).setId(cadCadastroOcorrenciaCommandService.saveOrUpdate((CadCadastroOcorrencia)edit.getRowValue()).getId());
		tableOcorrencia.refresh();
    }
    private static ObservableValue dataOcorrenciaCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(((CadCadastroOcorrencia)val.getValue()).getDataOcorrencia()!=null ? 
        								((CadCadastroOcorrencia)val.getValue()).
        										getDataOcorrenciaLocalDate()
        										.format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : 
        									    		"");
    }

    private ObservableValue ocorrenciaRowIndexCellValue(CellDataFeatures param) {
        return new ReadOnlyObjectWrapper(1+tableOcorrencia.getItems().indexOf(param.getValue()));
    }

    /**
     * Reloads only when the value becomes true; null counts as false.
     */
    private void onOcorrenciasSelected(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    	if (ObjectUtils.defaultIfNull(newValue, false)){
    		loadOcorrencias(PageRequest.of(0, pageSize));
    	}
    }
	
	private void saveObsTelefoneEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setObsTelefone((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
	}
    private void saveCargoEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setCargo((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    private void saveEmailEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setEmail((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    private void saveTelefoneEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setTelefone((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    private void saveDataNascEdit(CellEditEvent edit) {
    	// tries every accepted date format; unparsable input is ignored
    	MaskFieldUtil.DATE_TIME_FORMATTERS.getTimeFormatters().forEach(formatter -> {
    		try{
    			LocalDateTime time = LocalDateTime.of(LocalDate.parse((CharSequence)edit.getNewValue(), formatter), LocalTime.now());
    			((CadCadastroContato)edit.getRowValue()).setDataNasc(Date.from(time.atZone(ZoneId.systemDefault()).toInstant()));
    		}
    		catch (Exception ex2){
    		}
    	});
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }
    private static ObservableValue dataNascCellValue(CellDataFeatures val) {
        return new SimpleStringProperty(((CadCadastroContato)val.getValue()).getDataNasc()!=null ? ((CadCadastroContato)val.getValue()).getDataNascLocalDate().format(MaskFieldUtil.DATE_TIME_FORMATTERS.DIA_MES_ANO.getFormat()) : "");
    }

    private void saveRelacaoEdit(CellEditEvent edit) {
    	if (edit.getNewValue()!=null){
    		((CadCadastroContato)edit.getRowValue()).setRelacao((Relacao)edit.getNewValue());
    		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
    		tableContato.refresh();
    		
    	}
    }
    /**
     * If reading the relation throws, the cell shows OUTROS.
     */
    private static ObservableValue relacaoCellValue(CellDataFeatures param) {
        return new SimpleObjectProperty(Try.ofFailable(() -> ((CadCadastroContato)param.getValue()).getRelacao())
			            				   .orElse(Relacao.OUTROS));
    }

    private void saveNomeEdit(CellEditEvent edit) {
		((CadCadastroContato)edit.getRowValue()).setNome((String)edit.getNewValue());
		((CadCadastroContato)edit.getRowValue()).setUuid(cadCadastroContatoCommandService.saveOrUpdate((CadCadastroContato)edit.getRowValue()).getUuid());
		tableContato.refresh();
    }

    private ObservableValue contatoRowIndexCellValue(CellDataFeatures column) {
        // If the lookup throws, the Try falls back to 0 and the cell shows 1.
        return new ReadOnlyObjectWrapper(1+Try.ofFailable(() -> tableContato.getItems().indexOf(column.getValue())).orElse(0));
    }

    private static ObservableValue municipioCellValue(CellDataFeatures param) {
        // Shown as "municipio - UF" with both parts trimmed. A missing city or UF makes the whole
        // cell empty.
        return new SimpleStringProperty(com.jasongoodwin.monads.Try.ofFailable(() -> ((CadCadastroEndereco)param.getValue()).getCadMun().getMunicipio().trim()+" - "+((CadCadastroEndereco)param.getValue()).getCadMun().getUf().trim())
				.orElse(""));
    }

    private ObservableValue enderecoRowIndexCellValue(CellDataFeatures column) {
        return new ReadOnlyObjectWrapper(1+tableEnderecoCob.getItems().indexOf(column.getValue()));
    }

      private void onConsultaCnpjAction(ActionEvent event) {
    	  consultaCNPJLookupController.actionLookupSelect();
    	  // The form is reloaded only if the lookup returned at least one result. When both are
    	  // null, the current data stays untouched.
    	  if (consultaCNPJLookupController.getConsultaCadastro()!=null
    			  || consultaCNPJLookupController.getReceitaWSRetorno()!=null){
    		  reloadWithSearch(consultaCNPJLookupController.getConsultaCadastro(), consultaCNPJLookupController.getReceitaWSRetorno());
    	  }
    	  
      }
		private void onJuridicaChanged(ObservableValue observable, String oldValue, String newValue) {
				showJuridiraDetails();
		}
		private void onDataCadastroChanged(ObservableValue observable, LocalDate oldValue,	LocalDate newValue) {
			// Stored as local midnight of the chosen day. A cleared picker (null) keeps the old
			// date on the bean.
			if (newValue!=null){
			  ((CadCadastro)cadCadastroBeanPA.getBean()).setDataCadastro(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
			}
		}
		private void onDataNascChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
			if (newValue!=null){
			  ((CadCadastro)cadCadastroBeanPA.getBean()).setDataNasc(Date.from(newValue.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
	      }
		}
      
}
