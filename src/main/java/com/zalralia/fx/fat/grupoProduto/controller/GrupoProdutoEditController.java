/*
 * Edits product group records in a JavaFX form. A single BeanPathAdapter binds the form fields
 * both ways to one FatGrupoProduto bean, and selecting a row swaps the bean under the adapter
 * instead of rebinding. A lookup controller picks the parent group and calls back into
 * reloadRootDetails(Object) by reflection. The attachment lives in `file`: either a chosen file or
 * a temp copy of the stored bytes, shown in the image view when it is an image and uploaded on
 * save. init must run before selectTableRow, because selectTableRow calls setBean on the adapter
 * that init creates.
 */
package com.zalralia.fx.fat.grupoProduto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.FatGrupoProduto;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.GrupoProdutoLookupController;
import com.zalralia.repository.empresa.FatGrupoProdutoRepository;
import com.zalralia.service.FatGrupoProdutoCommandService;
import com.zalralia.service.FatGrupoProdutoQueryService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import lombok.Data;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Data
public class GrupoProdutoEditController extends AbstractController {
	  @Lazy @Inject
	private FatGrupoProdutoQueryService queryService;
	  @Lazy @Inject
	private FatGrupoProdutoCommandService commandService;
	  @Lazy @Inject
	private FatGrupoProdutoRepository fatGrupoProdutoRepository;
	  /**
	   * Starts at the user's home and follows the folder of each accepted choice, so the next
	   * dialog opens there.
	   */
	  File selectedDirectory =  new File(System.getProperty("user.home"));
	  /**
	   * The attachment currently shown; null means none, and actionSave uploads only when it is
	   * non-null. After selecting a row that has a stored attachment, this points at its temp
	   * copy, so saving uploads that copy again.
	   */
	  private File file;
	 
	@FXML Button btnInserir;
	@FXML Button btnDelete;
	@FXML Button btnEdit;
	@FXML    TableView<FatGrupoProduto> fatGrupoProdutoTable;
	@FXML    TableColumn<FatGrupoProduto, Integer> idColumn;
	@FXML    TableColumn<FatGrupoProduto, String> classificacaoColumn;
	@FXML    TableColumn<FatGrupoProduto, String> descricaoColumn;
	@FXML    TextField codigo;
	@FXML    TextField descricao;
	@FXML    TextField cores;
	@FXML    TextField tamanhos;
	@FXML
	private TextField classificacaoCode;
	@FXML
	private Label classificacaoLabel;
	@FXML
	private Label grupoDescLabel;
	@FXML
	private CheckBox desativado;
	@FXML
	private CheckBox ecommerce;
	@FXML
	private CheckBox root;
	@FXML
	private Button rootBtn;
	@FXML
	private TextField rootTextField;
	@FXML
	private Button btnFile;
	@FXML
	private Button btnIdem;
	@FXML
	private Button btnSave;
	@FXML 
	private Hyperlink fileName;

	@FXML
	private ImageView imageView;
	@Inject @Qualifier("grupoProdutoLookupControllerToRoot")  	private GrupoProdutoLookupController grupoProdutoLookupControllerToRoot;
	
	/**
	 * The parent group picked through the lookup; reloadRootDetails copies it into the bean's
	 * root.
	 */
	FatGrupoProduto fatGrupoProdutoSelected ;
	FatGrupoProduto fatGrupoProdutoBean = new FatGrupoProduto();
	
	/**
	 * Null until setUpTextFieldBindings first runs, and after that created only once.
	 */
	BeanPathAdapter<FatGrupoProduto> fatGrupoProdutoPA ;

	
	@FXML
	void actionSelectFile() {
		FileChooser chooser = new FileChooser();
		chooser.setTitle("Escolha o anexo(Geralmente uma imagem)");
		chooser.setInitialDirectory(selectedDirectory);
		ExtensionFilter extFilter = new ExtensionFilter("Imagens", "*.png", "*.PNG", "*.jpg", "*.JPG", "*.gif", "*.GIF","*.jpeg","*.JPEG");
		chooser.getExtensionFilters().add(extFilter);
		extFilter = new ExtensionFilter("Todos os Arquivos", "*.*");
		chooser.getExtensionFilters().add(extFilter);
		File fileChoosed = chooser.showOpenDialog(getParent());
		
		// A null result means the dialog was cancelled, which also clears any earlier selection.
		if (fileChoosed==null){
			invalidaFile();
		}else {
			file=fileChoosed;
			try {
				reloadImageView();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileName.setText(fileChoosed.getAbsolutePath());
			selectedDirectory = fileChoosed.getParentFile();
			Properties properties = loadDefaults();
			properties.setProperty("GrupoProdutoEditController.selectedFileCert", selectedDirectory.getAbsolutePath());
			saveDefaults(properties);
		}
		
	}

	/**
	 * Resets the attachment: with `file` null, reloadImageView schedules clearing the image.
	 */
	private void invalidaFile() {
		file=null;
		fileName.setText("Nenhuma imagem selecionada");
		try {
			reloadImageView();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public   Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/grupoProdutoEdit.fxml"));
    	fxmlLoader.setController(this);
    	Parent load;
		try {
			load = fxmlLoader.load();
			return load;			
		} catch (IOException exception) {
			exception.printStackTrace();
			// Rethrown unchecked, so callers of load need not handle IOException.
			throw new RuntimeException(exception);
		}
		
	}
	
	@FXML
	public void actionLookupGrupo() {
		// Uses the lookup's loaded root, so this needs init to have loaded the lookup first.
		showModal(grupoProdutoLookupControllerToRoot.getFxmlLoader().getRoot(), "Pesquisar Grupo de produtos", rootBtn.getScene().getWindow());
	}

	/**
	 * Keeps the labels and the bean's root in step; with no selection it shows placeholders and
	 * clears the root.
	 */
	private void reloadRootDetails() {
		//parent
		if (fatGrupoProdutoSelected != null) {
			rootTextField.setText(fatGrupoProdutoSelected.getId()+"");
			classificacaoLabel.setText(fatGrupoProdutoSelected.getClassificacao());
			grupoDescLabel.setText(fatGrupoProdutoSelected.getDescricao());
			fatGrupoProdutoBean.setRoot(fatGrupoProdutoSelected);
		} else {
			rootTextField.setText("");
			classificacaoLabel.setText("NÃO SELECIONADO");
			grupoDescLabel.setText("***");
			fatGrupoProdutoBean.setRoot(null);
		}
	}

	/**
	 * init finds this method by reflection as reloadRootDetails(Object), so it must stay public
	 * with this exact signature. Any non-null value that isn't a FatGrupoProduto fails the cast.
	 */
	public void reloadRootDetails(Object lookupSelected) {
		setFatGrupoProdutoSelected((lookupSelected != null) ? (FatGrupoProduto) lookupSelected : null);
		reloadRootDetails();
	}

	@Override
	public void actionInsert() {
			// The new record is appended and selected last, and saving is enabled for it.
			FatGrupoProduto val = getCommandService().create();
			getBtnSave().setDisable(false);
			getTable().getItems().add(val);
			getTable().getSelectionModel().selectLast();		
	}

	@Override
	public void actionIdem() {
		// Copies the current bean, then clears id and uuid so the copy doesn't carry the
		// original's identity. For example, "Bolsas" becomes "Bolsas(Cópia)". It is loaded through
		// the same path as a selected row.
		FatGrupoProduto idem = new FatGrupoProduto().merge(getFatGrupoProdutoBean());
		idem.setId(0);
		idem.setUuid("");
		idem.setDescricao(idem.getDescricao()+"(Cópia)");
		loadFatGrupoProduto(idem);
	}

	@Override
	public void actionSave() {
		FatGrupoProduto saved = null;
		boolean failed = false;
		// If saveOrUpdate succeeds but saveFile throws, the catch shows the alert and returns, yet
		// finally still merges `saved` into the bean. In that case there is no success message
		// because `failed` is set. If saveOrUpdate itself throws, `saved` stays null and nothing
		// is merged.
		try {
			saved = getCommandService().saveOrUpdate(getFatGrupoProdutoPA().getBean());
			if (file!=null) {
				commandService.saveFile(file, saved);
			}
		}catch (Exception e) {
			e.printStackTrace();
			getSaveAlertError(e, rootBtn.getScene().getWindow());
			failed = true;
			return;
		}finally {
			if (saved != null) {
				getFatGrupoProdutoPA().getBean().merge(saved);
				
				// The id is set explicitly after the merge, so the edited bean ends up with the
				// stored record's id.
				getFatGrupoProdutoPA().getBean().setId(saved.getId());
				
				if (!failed) {
					showSavedSucessMessage(rootBtn.getScene().getWindow());
				}
			}
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {
		// Deletes by id only; the table items are not touched here.
		commandService.delete(((FatGrupoProduto)selectedItem).getId());
	}

	@Override
	public void actionSelectedTabEdit() {
		edited=true;
	}

	@Override
	public void actionSelectedTabList() {
		
	}

	@Override
	public void init() {
		
		// The lookup must be loaded before registerLookup and before actionLookupGrupo reads its
		// root.
		grupoProdutoLookupControllerToRoot.load();
		try {
			grupoProdutoLookupControllerToRoot.registerLookup(this, getClass().getMethod("reloadRootDetails",Object.class) , getClass().getMethod("actionLookupGrupo"), rootTextField, rootBtn);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		rootBtn.setOnAction(event -> actionLookupGrupo());
		
		// Checking the root box disables the parent-group field and its button.
		rootTextField.disableProperty().bind(root.selectedProperty());
		rootBtn.disableProperty().bind(root.selectedProperty());
		setUpTextFieldBindings();
		setUpTextFieldsMasks();
		
		
	}

	private void setUpTextFieldsMasks() {
		
	}

	private void setUpTextFieldBindings() {

		// Guard that makes the bindings once; later calls only reuse the adapter.
		if (getFatGrupoProdutoPA() != null) {
			return;
		}
		setFatGrupoProdutoPA(new BeanPathAdapter<>(getFatGrupoProdutoBean()));

		
		getFatGrupoProdutoPA().bindBidirectional("id", getCodigo().textProperty());
		getFatGrupoProdutoPA().bindBidirectional("classificacaoCode", getClassificacaoCode().textProperty());
		getFatGrupoProdutoPA().bindBidirectional("descricao", getDescricao().textProperty());
		getFatGrupoProdutoPA().bindBidirectional("desativado", getDesativado().selectedProperty(),Boolean.class);
		getFatGrupoProdutoPA().bindBidirectional("ecommerce", getEcommerce().selectedProperty(),Boolean.class);
		// The root checkbox is bound to the bean's "parent" property.
		getFatGrupoProdutoPA().bindBidirectional("parent", root.selectedProperty(),Boolean.class);
		getFatGrupoProdutoPA().bindBidirectional("cores", cores.textProperty());
		getFatGrupoProdutoPA().bindBidirectional("tamanhos", tamanhos.textProperty());
		
		
	}

	@Override
	public void selectTableRow(Object object) {
		if (object != null) {
			setFatGrupoProdutoBean((FatGrupoProduto) object);		
			getFatGrupoProdutoPA().setBean(getFatGrupoProdutoBean());
			reloadRootDetails(fatGrupoProdutoBean.getRoot());
			// The stored attachment is found first. invalidaFile then drops the previous row's
			// file, and reloadAnexoDetails fills in this row's file or leaves it cleared.
			Optional<CadArquivo> anexoFromGrupo = getQueryService().findAnexoFromGrupo(Optional.ofNullable(fatGrupoProdutoBean));
			invalidaFile();
			reloadAnexoDetails(anexoFromGrupo);
			// The bindings are built only once; the setBean above already makes the fields edit this row.
			setUpTextFieldBindings();
		}
		
	}

	private void reloadAnexoDetails(Optional<CadArquivo> anexoFromGrupo) {
		if (anexoFromGrupo.isPresent()) {
			
	            CadArquivo cadArquivo = anexoFromGrupo.get();

	            //Write the stored attachment bytes to a temp file
	            String anexo = System.getProperty("java.io.tmpdir")+File.separator+UUID.randomUUID()+cadArquivo.getNome();
	            File file = new File(anexo);
	            if (file!=null && !file.exists()) {
                try {
                    // A write failure is only printed; `file` and the label are still set to this
                    // path.
                    FileUtils.writeByteArrayToFile(file, cadArquivo.getArquivo());
                } catch (IOException e) {
                    e.printStackTrace();
                }
	            }
	            
	            this.file=file;
	            fileName.setText(file.getAbsolutePath());
	            try {
					reloadImageView();
				} catch (IOException e) {
					e.printStackTrace();
				}
		} else {
		     invalidaFile();
		}
	}
	
	public void reloadImageView() throws IOException {
		if (file!=null) {
			// probeContentType can return null. A type such as "image/png" splits to "image" and
			// passes, while null or any exception gives false. A non-image file leaves whatever
			// image was already shown.
			String mimetype = Files.probeContentType(file.toPath());
			if (Try.ofFailable( () -> (mimetype!=null&& mimetype.split("/")[0].equals("image")) ? true:false).orElse( false )) {
				 // Image changes go through Platform.runLater, so they run on the JavaFX thread.
				 Platform.runLater( () -> imageView.setImage( new Image(file.toURI().toString()) ));
			}
		}else {
			 Platform.runLater( () -> imageView.imageProperty().setValue( null ));
		}
	}

	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		
	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		
	}

	@Override
	public javafx.scene.control.TableView<FatGrupoProduto> getTable() {
		return fatGrupoProdutoTable;
	}

	public void loadFatGrupoProduto(Integer id) {
		// Fetches by id, then follows the same path as a table selection.
		loadFatGrupoProduto(queryService.getOne(id));
	}
	
	public void loadFatGrupoProduto(FatGrupoProduto one) {
		selectTableRow(one);
	}
}
