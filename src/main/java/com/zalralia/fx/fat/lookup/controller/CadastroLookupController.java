/*
 * Controller for a lookup screen that lists cadastro records in a paged table. It can read
 * cadastros directly, or, when the vehicle checkbox is on, page through vehicles and resolve each
 * one to its owner's or driver's cadastro. load builds the view from FXML with this instance as
 * controller. init then wires the column value factories, row selection, the vehicle column
 * visibility and the edit and new buttons. selectPage and selectSearchPage query for the requested
 * page and pass the result to refreshPageDetails. tipoCadastro is shared by both paths: it filters
 * the cadastro queries and, in vehicle mode, chooses owner or driver.
 */
package com.zalralia.fx.fat.lookup.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadVeiculo;
import com.zalralia.fx.AbstractLookupController;
import com.zalralia.fx.fat.cadastro.controller.CadastroEditController;
import com.zalralia.fx.fat.lookup.action.ActionEditarCadastro;
import com.zalralia.fx.fat.lookup.action.ActionNovoCadastro;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.CadFilialQueryService;
import com.zalralia.service.CadVeiculoQueryService;

import java.io.IOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

/**
 * FXML Controller class
 *
 */
@Component
@Lazy
@Data
public class CadastroLookupController extends AbstractLookupController {

    @Lazy
    @Autowired
    private CadCadastroQueryService queryService;
    
    @Lazy
    @Autowired
    private CadCadastroCommandService commandService;
    
    @Lazy
    @Inject
    private CadVeiculoQueryService cadVeiculoQueryService;
    
    @Inject
    private CadastroEditController cadastroEditController;   
    
    @Lazy
    @Inject
    private CadFilialQueryService cadFilialQueryService;
    

    
    @FXML
    Button btnInserir;
    
    @FXML
    Button btnDelete;    

    @FXML
    Button btnAdd;

    @FXML
    Button btnEditar;
    
        
    
    @FXML
    TableView<CadCadastro> marcaTable;

    @FXML
    TableColumn<CadCadastro, Integer> codigoColumn;

    @FXML
    TableColumn<CadCadastro, String> razaoColumn;

    @FXML
    TableColumn<CadCadastro, String> veiculoColumn;
    
    @FXML
    TableColumn<CadCadastro, String> placaColumn;
    
    @FXML
    TableColumn<CadCadastro, String> fantasiaColumn;

    @FXML
    TableColumn<CadCadastro, String> inscColumn;

    @FXML
    TableColumn<CadCadastro, String> cidadeColumn;
    
    @FXML
    TextField codigo;

    @FXML
    TextField descricao;

    @FXML
    CheckBox desativados;

    @FXML
    private CheckBox veiculoCheck;

    TipoCadastro tipoCadastro = TipoCadastro.TODOS;
   
    /**
     * setUpTextFieldBindings wraps whatever bean this field holds at the time it runs in a new
     * BeanPathAdapter.
     */
    CadCadastro cadCadastroBean = new CadCadastro();

    BeanPathAdapter<CadCadastro> cadastroBeanPathAdapterPA;   

    @Override
    public Parent load() {
        fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/cadastroLookup.fxml"));
        // The controller must be set before load() so that the @FXML fields of this instance are
        // injected from the FXML file.
        fxmlLoader.setController(this);
        try {
            Parent p = fxmlLoader.load();
            addCSSIfAvailable(p);
            return p;

        } catch (IOException exception) {
            exception.printStackTrace();
            // Rethrown as an unchecked exception so load needs no throws clause; callers get a
            // RuntimeException with the IOException as its cause.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void deleteSelectedItem(Object selectedItem) {

    }

    @Override
    public void actionSelectedTabEdit() {
        // Switching to the edit tab only raises the inherited edited flag.
        edited = true;
    }

    @Override
    public void actionSelectedTabList() {

    }

    @Override
    public void init() {
        // Initialize the CadCadastro table columns

        codigoColumn.setCellValueFactory(new PropertyValueFactory<>("codigo"));
        fantasiaColumn.setCellValueFactory(new PropertyValueFactory<>("nomeFantasia"));
        razaoColumn.setCellValueFactory(new PropertyValueFactory<>("razaoSocial"));
        // Shows the CPF when pessoa equals "Fisica" and the federal registration otherwise. A null
        // pessoa is compared as "", so it falls to the federal value, and a null result shows as
        // "". For example, pessoa "Juridica" shows getInscricaoFederal().
        inscColumn.setCellValueFactory(cellData -> {
            String ret = StringUtils.defaultString(
                    StringUtils.defaultString(cellData.getValue().getPessoa()).equals("Fisica")
                            ? cellData.getValue().getCpf()
                            : cellData.getValue().getInscricaoFederal());
            return new SimpleStringProperty(ret);
        });
        cidadeColumn.setCellValueFactory(cellData -> {
            // Produces "municipio - UF" with both parts trimmed. Any exception, such as a null
            // CadMun or a null municipio, yields "" instead.
            String ret = Try.ofFailable(
                    () -> cellData.getValue().getCadMun().getMunicipio().trim() + " - "
                            + cellData.getValue().getCadMun().getUf().trim())
                    .orElse("");
            return new SimpleStringProperty(ret);
        });
        veiculoColumn.setCellValueFactory(cellData -> {
            // A cadastro without a vehicle reads from a new CadVeiculo, so the cell never
            // dereferences null. The same rule applies to the placa column.
            String ret = ObjectUtils.defaultIfNull(cellData.getValue().getCadVeiculo(), new CadVeiculo()).getDescricaoVeiculo();
            return new SimpleStringProperty(ret);
        });
        placaColumn.setCellValueFactory(cellData -> {
            String ret = ObjectUtils.defaultIfNull(cellData.getValue().getCadVeiculo(), new CadVeiculo()).getPlaca1();
            return new SimpleStringProperty(ret);
        });

        // Listen for table selection changes
        getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);

        // Both bindings are bidirectional, so the checkbox drives the visibility of the veiculo
        // and placa columns. Hiding either column elsewhere also clears the checkbox.
        veiculoColumn.visibleProperty().bindBidirectional(veiculoCheck.selectedProperty());
        placaColumn.visibleProperty().bindBidirectional(veiculoCheck.selectedProperty());

        // The list is reloaded only when the box becomes checked. Unchecking it leaves the
        // vehicle-based rows in place until the next page or search request.
        veiculoCheck.selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
            if ((Boolean) newValue) {
                actionRefreshList();
            }
        });

        btnEditar.setOnAction(new ActionEditarCadastro(this));
        btnAdd.setOnAction(new ActionNovoCadastro(this));



        setLookupController(true);

    }

    @Override
    public void actionSave() {

    }

    private void setUpTextFieldsMasks() {
    }

    private void setUpTextFieldBindings() {
        setCadastroBeanPathAdapterPA(new BeanPathAdapter<CadCadastro>(getCadCadastroBean()));
    }

    @Override
    public void selectTableRow(Object obj) {
        setSelectedTableItem(obj);
    }

    @Override
    public void selectSearchPage(PageRequest pageRequest, String search) {
        // Only the caller's page number is kept; the size becomes 25 and the sort becomes codigo
        // ascending. For example, page 2 of size 10 becomes page 2 of size 25. This request is
        // used only in the cadastro branch, while the vehicle branch passes the caller's request
        // unchanged.
        PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 25, Sort.Direction.ASC, "codigo");
        if (veiculoCheck.isSelected()) {
            // Vehicle search: list the owner (for carriers) or the driver of each vehicle
            Page<CadVeiculo> pesquisa = getCadVeiculoQueryService().pesquisa(search, pageRequest);
            Page<CadCadastro> cadastros = pesquisa.map(item -> {
                // This makes one lookup per vehicle row. The vehicle is attached to the cadastro
                // it returns so that the veiculo and placa columns can read it through
                // getCadVeiculo. A vehicle without a driver or owner gets an empty cadastro.
                CadCadastro cc = (tipoCadastro.equals(TipoCadastro.TRANSPORTADORES)
                        ? item.getCadCadastroIdProprietario()
                        : item.getCadCadastroIdMotorista()) == null
                        ? new CadCadastro()
                        : this.queryService.getOne(tipoCadastro.equals(TipoCadastro.TRANSPORTADORES)
                        ? item.getCadCadastroIdProprietario()
                        : item.getCadCadastroIdMotorista());
                cc.setCadVeiculo(item);
                return cc;
            });
            refreshPageDetails(cadastros);
        } else {
            // Searches cadastros of the current tipoCadastro with the fixed 25-row, codigo-sorted
            // request.
            Page<CadCadastro> returnment = this.queryService.pesquisa(search, false, pageRequest1, tipoCadastro);
            refreshPageDetails(returnment);
        }
    }

    @Override
    public void actionInsert() {
    }

    @Override
    public void selectPage(PageRequest pageRequest) {
        // Same rule as in selectSearchPage, but with a page size of 50. Only the plain cadastro
        // listing uses it; vehicles are listed with the caller's own request.
        PageRequest pageRequest1 = PageRequest.of(pageRequest.getPageNumber(), 50, Sort.Direction.ASC, "codigo");
        if (veiculoCheck.isSelected()) {
            // Vehicle listing: list the owner (for carriers) or the driver of each vehicle
            Page<CadVeiculo> pesquisa = getCadVeiculoQueryService().lista(pageRequest);
            // Same owner-or-driver mapping as in selectSearchPage. It issues one getOne call for
            // each vehicle on the page that has the chosen id, and attaches the vehicle so the
            // veiculo and placa columns can read it.
            Page<CadCadastro> cadastros = pesquisa.map(item -> {
                CadCadastro cc = (tipoCadastro.equals(TipoCadastro.TRANSPORTADORES)
                        ? item.getCadCadastroIdProprietario()
                        : item.getCadCadastroIdMotorista()) == null
                        ? new CadCadastro()
                        : this.queryService.getOne(tipoCadastro.equals(TipoCadastro.TRANSPORTADORES)
                        ? item.getCadCadastroIdProprietario()
                        : item.getCadCadastroIdMotorista());
                cc.setCadVeiculo(item);
                return cc;
            });
            refreshPageDetails(cadastros);
        } else {
            // Lists cadastros of the current tipoCadastro with the fixed 50-row request.
            Page<CadCadastro> returnment = this.queryService.lista(pageRequest1, false, tipoCadastro);
            refreshPageDetails(returnment);
        }
    }

    @FXML
    public void actionLookupEdit() {

    }

    @Override
    public TableView<CadCadastro> getTable() {
        // The base class works on this table; marcaTable is the table holding the CadCadastro
        // rows.
        return marcaTable;
    }

    @Override
    public CadCadastroQueryService getQueryService() {
        // Exposes the lazily injected cadastro query service to the base class.
        return this.queryService;
    }

}
