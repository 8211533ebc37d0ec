/*
 * JavaFX screen that lists BlackList records with the file name of each record's contract, and
 * lets the user open the contract, open the client-signed copy, or sign it with the configured
 * digital certificate. load() reads the FXML with this instance as controller, and init() then
 * fills the columns and loads the rows. The three actions share getFileFromSelectedItem, which
 * returns null when no row is selected, an empty Optional when no contract is attached, or the
 * file the service provides. Signing writes a signed PDF under the user's home, stores it as a new
 * CadArquivo, links it to the record, saves the record locally and posts it to the sync API.
 */
package com.zalralia.fx.cad.cadastro.controller;

import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.infokaw.udf.infokaw;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.signatures.PdfSignatureAppearance.RenderingMode;
import com.itextpdf.signatures.PdfSigner.CryptoStandard;
import com.zalralia.domain.empresa.BlackList;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.AssinaDoctoService;
import com.zalralia.service.BlackListCommandService;
import com.zalralia.service.BlackListQueryService;
import com.zalralia.service.CadArquivoCommandService;
import com.zalralia.service.CadArquivoQueryService;
import com.zalralia.sync.service.SyncService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.stage.Modality;

import javax.inject.Inject;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.io.FileUtils;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Lazy
@Component
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class ContratoController extends AbstractController {
	
	/**
	 * Rows come from blackListQueryService in init(); getTable() returns this table.
	 */
	@FXML private TableView<BlackList> dataTable;
	@FXML private TableColumn<BlackList, String> codigoColumn;
	@FXML private TableColumn<BlackList, String> descricaoColumn;
	
	@FXML private Button btnLookupVerContratoAssinado;
	@FXML private Button btnLookupAssinarContrato;
	@FXML private Button btnLookupVerContrato;
	
	@Lazy @Inject	private BlackListQueryService blackListQueryService;
	@Lazy @Inject	private CadArquivoQueryService cadArquivoQueryService;
	@Lazy @Inject	private CadArquivoCommandService cadArquivoCommandService;
	@Lazy @Inject	private BlackListCommandService blackListCommandService;
	
	@Override
	public Parent load() {
		// Setting the controller by hand makes the FXML loader inject the @FXML fields into this
		// Spring-managed instance. A missing or broken FXML is rethrown unchecked.
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/contrato.fxml"));
		fxmlLoader.setController(this);
		try {
			return fxmlLoader.<Parent>load();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw new RuntimeException(exception);
		}
	}
	
	@FXML
	public void actionAssinarContrato() throws Exception{

		// A null result means nothing is selected and an alert was already shown, so the method
		// stops silently. An empty result is handled at the end of the method.
		final Optional<File> file = getFileFromSelectedItem(false);
		
		if (file == null){
			return; //Nenhum contrato selecionado
		}

		if (getTable().getSelectionModel().getSelectedItem().getContratoAssinado() != null){
			cadArquivoQueryService.get(getTable().getSelectionModel().getSelectedItem().getContratoAssinado().getId());
		}
		
		// Once a client-signed file exists, this method never signs again. It only offers to show
		// that file, and it returns whatever the user answers, opening the file only on YES.
		if (getSelectedTableItem().getContratoAssinadoCliente()!=null){
			Alert alert = getAlert(AlertType.CONFIRMATION, "A T E N C Ã O!", "Atenção contrato já assinado!!", "Deseja ver o contrato assinado?");
	        alert.initModality(Modality.WINDOW_MODAL);
	        alert.initOwner(anchorPane.getScene().getWindow());
			Optional<ButtonType> bt = 	alert.showAndWait();
			
			if (bt.isPresent()){
				if (bt.get().equals(ButtonType.YES)){
					actionVerContratoAssinado();
				}
				return;
			}
			return;
		}

		if (file.isPresent()){
			// This configuration supplies the keystore, alias, private key and the certificate's
			// city and state used in the signature below.
			ConfigJkawImp config = new ConfigJkawImp(Parameters.getInstance(), null, null, DFUnidadeFederativa.PR);
		    AssinaDoctoService assinaDocto = new AssinaDoctoService();
		    Provider provider = new BouncyCastleProvider();
		    Security.addProvider(provider);
		    // The returned Signature is discarded. The call throws if the just-registered "BC"
		    // provider cannot supply SHA256withRSA, which aborts before any file is created.
		    Signature.getInstance("SHA256withRSA", "BC");
		    
		    // A random UUID prefix keeps repeated signings apart. For example, contrato.pdf is
		    // written to <home>/.jkaw/sign/<uuid>_assinado_cliente_contrato.pdf.
		    String uuid = UUID.randomUUID().toString();
		    String defaultName = System.getProperty("user.home") + File.separator + ".jkaw" + File.separator + "sign";
		    defaultName = defaultName + File.separator + uuid;
			String certificado = file.get().getName();
		    String pathDest = defaultName + "_assinado_cliente_" + file.get().getName();
		    
		    File fileDest = new File(pathDest);
		    // touch creates the sign directory if needed and an empty destination file, so the
		    // signer has a path that exists to write to.
		    FileUtils.touch(fileDest);
		    
		    // On Windows, unless the certificado.MSCAPI property is set to something other than
		    // "true" (the default), the keystore's own provider replaces BouncyCastle. Its name is
		    // what sign() receives.
		    if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0 &&
		    		(infokaw.getPropertiesZalraLia().getProperty("certificado.MSCAPI","true").equalsIgnoreCase("true"))){
		    	provider = config.getCertificadoKeyStore().getProvider(); 
			    Security.addProvider(provider);
		    }
		    
		    
		    // There is no separator between the prefix and the file name, so the source is
		    // <uuid>contrato.pdf in the sign directory. Signing works on this copy, and the stored
		    // contract file is left unchanged.
		    String src = (defaultName + certificado);
			File srcFile = new File(src);
			if (!srcFile.exists()){
				FileUtils.copyFile(file.get(), new File(src));
			}

			// Reads src and writes the signed PDF to pathDest, using the certificate chain and
			// private key of the configured alias, SHA-256 and CMS. The location text is built as
			// city-state from the certificate configuration.
			assinaDocto.sign(src,
		              pathDest, 
		              config.getCertificadoKeyStore().getCertificateChain(config.getCertificadoAlias()), 
		              config.getPrivateKey(), 
		              "SHA-256", 
		              provider.getName(), 
		              CryptoStandard.CMS, 
		              "Validade Jurídica", 
		              config.getCidadeCertificado().concat("-").concat(config.getEstadoCertificado()), 
		              config.getCertificadoAlias(), 
		              null,
		              null, 
		              null, 
		              0, 
		              new Rectangle(28,130,180, 200), 
		              2, 
		              10.0f, 
		              RenderingMode.DESCRIPTION, "sig2");
			
			// id and uuid are reset before initializeUUID, so the saved record starts from these
			// values whatever create() filled in.
			CadArquivo cadArquivoToSave = cadArquivoCommandService.create();
			cadArquivoToSave.setId(0);
			cadArquivoToSave.setUuid("");
			cadArquivoToSave.initializeUUID();

			// fileDest now holds the signer's output, so the stored bytes are the signed PDF.
			// logErro records who signed and when.
			cadArquivoToSave.setArquivo(Files.readAllBytes(fileDest.toPath()));
			cadArquivoToSave.setNome(fileDest.getName());
			cadArquivoToSave.setLogErro("ASSINADO BY: "+ MainWindow.USUARIO.getUsuario() +" - " +LocalDateTime.now());
			
			System.out.println("SALVAR ARQUIVO ASSINADO: " + cadArquivoToSave.getUuid());
			// The returned entity is kept so that the record links to the persisted instance.
			cadArquivoToSave = cadArquivoCommandService.saveOrUpdate(cadArquivoToSave);
			
			
			getSelectedTableItem().setStatusContratoAssinado("ASSINADO");
			getSelectedTableItem().setContratoAssinadoCliente(cadArquivoToSave);
			// The selected item is replaced by the saved copy, so the code after this line works
			// on what the repository returned.
			setSelectedTableItem(blackListCommandService.saveOrUpdate(getSelectedTableItem()));
			
			// Opens the signed result for the user right after saving.
			ProdutoEditController.openAnexo(fileDest);

			RestTemplate restTemplate = MainWindow.configureRestTemplate();
		
			// The signing time is set on the in-memory record after the local save, so it travels
			// only in the POST body below.
			getSelectedTableItem().setAssinaturaContrato(LocalDateTime.now());
			String url = SyncService.API_URL +  "blacklist/saveOrUpdate/contrato";
			// The response is ignored. A failing request throws out of the action after the local
			// save has already happened.
			restTemplate.postForEntity(url, getSelectedTableItem(), BlackList.class, new HashMap<>());
			
		}else{
			// Reached when the selected record has no contract attached.
			Alert alert = getAlert(AlertType.INFORMATION, "A T E N C Ã O!", "Atenção contrato não encontrado!!", "Selecione um contrato válido");
	        alert.initModality(Modality.WINDOW_MODAL);
	        alert.initOwner(anchorPane.getScene().getWindow());
	        alert.showAndWait();
		}

		
	}
	
	@FXML
	public void actionVerContrato() {
		
		// Same three-way result as in signing: null after the "not selected" alert, empty when
		// there is no contract, otherwise the file.
		final Optional<File> file = getFileFromSelectedItem(false);
		if (file==null){
			return;
		}
		if (file.isPresent()){
			 ProdutoEditController.openAnexo(file.get());
		}else{
			Alert alert = getAlert(AlertType.INFORMATION, "A T E N C Ã O!", "Atenção contrato não encontrado!!", "Selecione um contrato válido");
	        alert.initModality(Modality.WINDOW_MODAL);
	        alert.initOwner(anchorPane.getScene().getWindow());
	        alert.showAndWait();
		}
	}
	
	/**
	 * The flag chooses the client-signed file (true) or the original contract (false). When a
	 * contract exists, the returned Optional comes from cadArquivoQueryService and may itself be
	 * empty.
	 */
	private Optional<File> getFileFromSelectedItem(boolean assinadoPeloCliente){
		
		if (getTable().getSelectionModel().getSelectedItem()==null){
			Alert alert = getAlert(AlertType.INFORMATION, "A T E N C Ã O!", "Atenção contrato não selecionado!!", "Selecione um contrato válido");
	        alert.initModality(Modality.WINDOW_MODAL);
	        alert.initOwner(anchorPane.getScene().getWindow());
	        alert.showAndWait();
	        return null;
		}
		
		final CadArquivo contrato = assinadoPeloCliente ?
								getTable()
								.getSelectionModel()
								.getSelectedItem()
								.getContratoAssinadoCliente()
								:
								getTable()
								.getSelectionModel()
								.getSelectedItem()
								.getContratoAssinado();
		if (contrato == null){
			return Optional.empty();
		}
		
		final Optional<File> file =
				cadArquivoQueryService.userHomeFileFromCadArquivo(contrato.getId());
		
		return file;
	}
	
	@FXML
	public void actionVerContratoAssinado() {
		
		// Uses the client-signed file, so records signed by actionAssinarContrato open here.
		final Optional<File> file = getFileFromSelectedItem(true);
		if (file==null)
			return;
		if (file.isPresent()){
			ProdutoEditController.openAnexo(file.get());
		}else{
			Alert alert = getAlert(AlertType.INFORMATION, "A T E N C Ã O!", "Atenção contrato não encontrado!!", "Selecione um contrato válido");
	        alert.initModality(Modality.WINDOW_MODAL);
	        alert.initOwner(anchorPane.getScene().getWindow());
	        alert.showAndWait();
		}
	}


	/**
	 * Left empty, like the paging, insert, delete and tab hooks below: this screen only views and
	 * signs.
	 */
	@Override
	public void actionSave() {
	}
	
	@Override
	public void selectPage(PageRequest pageRequest) {
		
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String text) {
		
	}

	@Override
	protected void init() {
		// Each call wraps the value in a fresh property, so the cell does not track later changes
		// to the record.
		codigoColumn.setCellValueFactory(new javafx.util.Callback<CellDataFeatures<BlackList, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(CellDataFeatures<BlackList, String> param) {
				return new SimpleStringProperty(param.getValue().getCodigo());
			}
		});
		// Commits are ignored, so edits are never written to the record.
		codigoColumn.setOnEditCommit(new EventHandler<CellEditEvent<BlackList, String>>() {
			@Override
			public void handle(CellEditEvent<BlackList, String> edit) {
			}
		});
		
		descricaoColumn.setCellValueFactory(new javafx.util.Callback<CellDataFeatures<BlackList, String>, ObservableValue<String>>() {
			@Override
			public ObservableValue<String> call(CellDataFeatures<BlackList, String> param) {
				// Shows the name of the original contract, not the signed one, or a placeholder
				// when none is attached.
				return new SimpleStringProperty(param.getValue().containsContratoAssinado() ? param.getValue().getContratoAssinado().getNome() : "NENHUM CONTRATO ENCONTRADO");
			}
		});
		
		// Text-field cells have no commit handler on this column, so edited text is not stored.
		descricaoColumn.setCellFactory(TextFieldTableCell.forTableColumn());
		// Only the first page of 1000 records is loaded. Records beyond that do not appear in the
		// table.
		getTable().setItems(FXCollections.observableArrayList(blackListQueryService.lista(PageRequest.of(0, 1000)).getContent()));
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
	}

	@Override
	public void actionInsert() {
		
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
		
	}

	/**
	 * A null item is ignored, so clearing the selection keeps the previously selected record.
	 */
	@Override
	public void selectTableRow(Object item) {
		if (item!=null)
			setSelectedTableItem( (BlackList) item);
	}

	@Override
	public void actionSelectedTabEdit() {
		
	}

	@Override
	public void actionSelectedTabList() {
		
	}
	
	
	@Override
	public BlackList getSelectedTableItem() {
		// Narrows the superclass value so the actions can call BlackList methods directly.
		return (BlackList) super.getSelectedTableItem();
	}

	@Override
	public TableView<BlackList> getTable() {
		// Delegates to the Lombok-generated getter for the injected table.
		return getDataTable();
	}

}
