/*
 * Provides the base for JavaFX screens that page through records in a TableView, filter them with
 * a debounced search field, edit the selected row on a second tab and also serve as lookup
 * dialogs. FXMLLoader calls initialize() after injecting the @FXML fields. It wires selection
 * listeners, the search pipeline, keyboard shortcuts and the context menu, then loads data and
 * calls the subclass init(). Subclasses provide getTable, selectPage, selectSearchPage,
 * deleteSelectedItem and selectTableRow, and can hand a loaded Page to refreshPageDetails, which
 * updates the pagination and the table items on the FX thread. Static helpers build alerts, modal
 * stages and a defaults file in the user's home. Nested types capture console bytes, show a
 * progress dialog and turn key combinations into handlers.
 */
package com.zalralia.fx;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.def.Opcao;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.utils.ExcelExport;
import com.zalralia.utils.JkawFileUtils;

import io.reactivex.Observable;
import io.reactivex.rxjavafx.observables.JavaFxObservable;
import io.reactivex.rxjavafx.schedulers.JavaFxScheduler;
import io.reactivex.schedulers.Schedulers;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Pagination;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

import javax.validation.ConstraintViolationException;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.postgresql.util.PSQLException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.util.DefaultPropertiesPersister;

/**
 * Base JavaFX controller with list, search, lookup and edit support.
 */
@ToString
@Getter
@Setter
@Lazy
public abstract class AbstractController {

	/**
	 * Identity used by equals and hashCode: two controllers of the same class are equal only when
	 * this random string matches. Lombok generates a setter for it, so changing it after the
	 * controller has been put into a hash-based collection makes the controller unfindable there.
	 */
	public String uuid = UUID.randomUUID().toString();
	public static final String APPLICATION_ICON = "images/jkx-48.png";
	/**
	 * Orders numeric text, accepting either a comma or a dot as the decimal separator and treating
	 * null as "0". For example, "1,5" against "10" compares 1.5 with 10 and returns a negative
	 * number. Any text that is not a plain number makes the BigDecimal constructor throw
	 * NumberFormatException.
	 */
	public final static Comparator<String> STRING_TO_BIGDECIMAL_COMPARATOR =
			                 (o1, o2) -> {
			                	 BigDecimal s1 = new BigDecimal(
			                			 ObjectUtils.defaultIfNull(o1, "0").replace(",", "."));
			                	 BigDecimal s2 = new BigDecimal(
			                			 ObjectUtils.defaultIfNull(o2,"0").replace(",", "."));
			                	 return s1.compareTo(s2);
	                         };


	/**
	 * The logger.
	 */
	protected final static Logger logger = LoggerFactory.getLogger(AbstractController.class);

	/*
	 * Para JavaFx
	 */
    protected FXMLLoader fxmlLoader;


	/**
	 * The anchor pane.
	 */
	@FXML public AnchorPane anchorPane;


	/**
	 * scrollPane, anchorPane and vBox are the roots this class uses to find its own scene and
	 * window, in that order, in minimize() and getParent(). Alerts and modals use anchorPane, or
	 * scrollPane when anchorPane is null, as their owner.
	 */
	@FXML  protected ScrollPane scrollPane;

	@FXML public GridPane gridPane;

	@FXML  public VBox vBox;




	/**
	 * The owner.
	 */
	@FXML
	private Window owner;

	/**
	 * edited = editando/alterando
	 */
	protected boolean edited = false;

	/**
	 * search = pesquisa
	 */
	protected boolean search = false;

	/**
	 * The loaded
	 */
	protected boolean loaded = false;

	/**
	 * The 'Edit Right' cell when table enter event use move-right/enter after edition
	 */
	protected boolean editCellRight = true;


	/** The crud. */
	protected Opcao opcao;

	/**
	 * The page size.
	 */
	protected int pageSize = 25;

	/**
	 * The page number.
	 */
	protected int pageNumber = 0;


	/**
	 * When injected, initialize() fills this column with each row's 1-based position and makes it
	 * unsortable.
	 */
	@FXML TableColumn<Object, Integer> indexColumn;

	@FXML protected Button btnInserir;

	@FXML protected Button btnDelete;

	@FXML protected Button btnIdem;

	@FXML protected Button btnInsert;

	@FXML protected Button btnSave;

	/**
	 * The btn refresh.
	 */
	@FXML protected Button btnRefresh;

	/**
	 * The pagination.
	 */
	@FXML protected Pagination pagination;

	/**
	 * The text field pesquisa.
	 */
	@FXML
	protected TextField textFieldPesquisa;


	@FXML protected Button btnClear;

	/**
	 * The tab pane.
	 */
	@FXML
	protected TabPane tabPane;

	/**
	 * Lookup cancel button
	 */
	@FXML
	protected Button btnLookupCancel;

	/**
	 * Lookup select button
	 */
	@FXML
	protected Button btnLookupSelect;

	/**
	 * User search postal code fields
	 */
	@FXML
	protected TextField postalCode;

	/**
	 * The selected table item.
	 */
	protected Object selectedTableItem;

	/**
	 * The item selected on lookup
	 */
	protected Object lookupSelected;

	/**
	 * The lookupController false default
	 */
	protected boolean lookupController = false;

	/**
	 * The controller
	 */
	protected Object controller;


	/** Default textfield config*/
	private Integer textfieldSize = -1;
	/**
	 * Together with textfieldSize, these settings feed addCSSIfAvailable: a size above -1, a
	 * non-null font or bold set to true each adds a line to a generated .text-field CSS rule.
	 */
	private String textfieldFont = null;
	private Boolean textfieldBold = false;


	/** Default Label config*/
	private Integer labelSize = -1;
	/**
	 * Label counterpart of the text field settings: a size above -1, a non-null font or bold set
	 * to true each adds a line to a generated .label rule.
	 */
	private String labelFont = null;
	private Boolean labelBold = false;


	/**
	 * Generated stylesheet file. addCSSIfAvailable creates it in the user home on first use, then
	 * reuses it and overwrites it on every later call.
	 */
	public File externalCss = null;


	/**
	 * Constructing a JFXPanel starts the JavaFX runtime if it is not already running. One panel is
	 * created for every controller instance.
	 */
	JFXPanel jfxPanel = new JFXPanel();

	/**
	 * Single context menu for the table. initialize() attaches it and adds the export, new and
	 * delete items for controllers that are not lookups.
	 */
	protected final ContextMenu cm = new ContextMenu();

	protected MenuItem deleteMenuItem = new MenuItem("Deletar");

	protected MenuItem newMenuItem = new MenuItem("Novo");

	protected MenuItem lookupMenuItem = new MenuItem("Selecionar");

	protected MenuItem excelMenuItem = new MenuItem("Exportar Lista p/ excel");

    PrintStream defaultOut;

	/**
	 * Default date range: the start is seven days before the controller was created and the end is
	 * one day after. Both are computed once, at construction.
	 */
	protected ObjectProperty<LocalDateTime> start =
			new SimpleObjectProperty<LocalDateTime>(LocalDateTime.now().minusDays(7));

	protected ObjectProperty<LocalDateTime> end =
			new SimpleObjectProperty<LocalDateTime>(LocalDateTime.now().plusDays(1));


	protected String prefixMsg = "Carregando";

	protected String sufixMsg = "";


	/**
	 * Debounce delay, in milliseconds, for the search field. With 250, typing must pause for 250
	 * ms before a search runs. It takes effect only if it is set before searchEvents() builds the
	 * pipeline during initialize().
	 */
	protected long timeoutOnSearch = 250L;


	protected String arqFxml;


	/**
	 * OnSave Event
	 */
	protected final EventHandlerLambda eventSaveHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
         actionSave();
        }
	};


	/**
	 * OnDelete Event
	 */
	protected final EventHandlerLambda eventDeleteHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
         actionDelete();
        }
	};


	/**
	 * OnInsert Event
	 */
	protected final EventHandlerLambda eventInsertHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
         // After the subclass inserts a row, focus returns to the table and the last row is
         // selected. The scroll is deferred with runLater so it runs after the current event has
         // finished and the new row is part of the items.
         actionInsert();
         getTable().requestFocus();
         getTable().getSelectionModel().selectLast();
         Platform.runLater(()-> getTable().scrollTo(getTable().getItems().size()-1));
        }
	};





	/**
	 * OnTextEnter Event
	 */
	protected final EventHandlerLambda eventTextEnterHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
        	// limpaLista clears the lookup selection and reloads the current page without a
        	// filter. selectSearchPage then requests page 0 of the filtered results.
        	limpaLista();
          try {
			  System.out.println("PESQUISAR:"+getTextFieldPesquisa().getText());
		  } catch (Exception e ) {
			 e.printStackTrace();
		  }
        	selectSearchPage( PageRequest.of(0, pageSize),
        			getTextFieldPesquisa().getText());
          getTable().requestFocus();
        }
	};


	/**
	 * Data loading Event
	 */
	protected final EventHandlerLambda eventLoadingHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
          getStartLoading();
        }
	};



	/**
	 * Selecciona on lookup and close window
	 */
	protected final EventHandlerLambda eventTableEnterHandler =
			(keyCombination)-> event->{
        // Enter only triggers a lookup selection when a row is selected, so pressing Enter on an
        // empty table does nothing here.
        if(keyCombination.match(event)
        		&& getTable().getSelectionModel().getSelectedItem()!=null){
         actionLookupSelect();
        }
	};




	/**
	 * Search shortcut Event (no action)
	 */
	protected final EventHandlerLambda pesquisarAtalhoHandler =
			(keyCombination)-> event->{
        // Registered for CTRL_F on both the table and the tab pane. A match has no effect.
        if(keyCombination.match(event)) {
        }
	};


	/**
	 * OnEdit Event
	 */
	protected final EventHandlerLambda eventEditHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)
        		&& getTable().getSelectionModel().getSelectedItem()!=null) {
        	// Loads the selected row into the form, switches to tab index 1 and focuses its first
        	// text input. This handler needs a tab pane with at least two tabs; the guarded
        	// variant is selectEditTab.
        	selectTableRow(getTable().getSelectionModel().getSelectedItem());
            getTabPane().getSelectionModel().select(1);
            Node tabContent =
            		getTabPane().getSelectionModel().getSelectedItem().getContent();
            // The search starts from the parent of the tab content, so it walks the content node
            // and its siblings in child order.
            selectFirstEditableNode(tabContent.getParent().getChildrenUnmodifiable());
        }
	};



	/**
	 * OnList Event
	 */
	protected final EventHandlerLambda eventBackListHandler =
			(keyCombination)-> event->{
        if(keyCombination.match(event)) {
            // Switches back to the list tab (index 0). The selected row stays selected.
            getTabPane().getSelectionModel().select(0);
            if(getTable().getSelectionModel().getSelectedItem()!=null) {
            	getTable().getSelectionModel().getSelectedItem();
            }
        }
	};


	/**
	 * OnSelect on lookup
	 */
	protected final EventHandlerLambda eventSelectOnLookupHandler =
			(keyCombination) -> event -> {
				if(keyCombination.match(event)) {
           			selectAndEditRow();
        		}
			};







	/**
	 * The select edit tab.
	 */
	protected EventHandler<ActionEvent> selectEditTab = event -> {
		// Switches to the edit tab only when there are at least two tabs. It then focuses the
		// first text input found by focusFirstEditableNode.
		if(getTabPane()!=null && getTabPane().getTabs()!=null && getTabPane().getTabs().size()>=2) {
			getTabPane().getSelectionModel().select(1);
			Node tabContent = getTabPane().getSelectionModel().getSelectedItem().getContent();
			selectFirstEditableNode(tabContent.getParent().getChildrenUnmodifiable());
		}
	};


	/**
	 * Selects the row and refreshes the buttons state.
	 */
	protected ChangeListener<Object> tableRowSelectionChanged = (observable, oldValue, newValue) -> {
			// Pushes the newly selected row into the form, then refreshes which buttons are
			// enabled. The order matters because fieldsVisibility reads the table's current
			// selection.
			selectTableRow(newValue);
			fieldsVisibility();
	};



	/**
	 * Disables the edit tab (index 1) whenever the selection becomes null and enables it
	 * otherwise. listEvents() attaches it to the table's selected item property.
	 */
	ChangeListener<?> tabEditDisable = (obs, oldSelection, newSelection) -> {
		if(getTabPane() != null
				&& getTabPane().getTabs() != null && getTabPane().getTabs().size()>=2) {
			getTabPane().getTabs().get(1).setDisable(newSelection==null);

		}
	};



	ChangeListener<?> searchSelectionChanged = (observable, oldValue, newValue) -> {

		// Reloads only when the new page index differs from pageNumber. refreshPageDetails sets
		// pageNumber before it sets the index, so results it applies do not start a second load.
		// Example: the user picks index 2 while pageNumber is 0, so page 2 is requested. When that
		// page returns, pageNumber becomes 2 first, and setting the index to 2 is then ignored.
		if(pageNumber!=((Number)newValue).intValue()) {
			String text = getTextFieldPesquisa().getText();
    	// While the search field has text, page changes stay inside the filtered results.
    	// Otherwise the plain list is paged.
    	if(StringUtils.isNotBlank(text)) {
    		selectSearchPage( PageRequest.of(((Number)newValue).intValue(), pageSize), text);
      } else {
      	selectPage(PageRequest.of(((Number)newValue).intValue(), pageSize));
      }

		}
	};



	ChangeListener<?> btnClearVisibilityChanged = (ob, oldValue, newValue) -> {
		if(getBtnClear()!=null) {
			// Shows the clear button only while the search text is non-empty.
			if(((String)newValue).isEmpty()) {
				getBtnClear().setVisible(false);
			} else {
				getBtnClear().setVisible(true);
			}
		}
	};




	public AbstractController setArqFxml(String arqFxml) {
		this.arqFxml = arqFxml;
		return this;
	}





	public static EventHandler<KeyEvent> verify(KeyCombination keyComb1, EventHandlerLambda op) {
		 // Applies the curried lambda to the combination and returns the ready key handler.
		 return op.verify(keyComb1);
 	}

		/**
		 * Hook bound to CTRL_E on the table. It does nothing in this base class.
		 */
		public void selectAndEditRow() {

		}

	  /**
		 * Method to select the first editable node receiving the AnchorPane (getAnchorPane) children
		 * @param nodes
		 */
		public void selectFirstEditableNode(ObservableList<Node> nodes) {
			focusFirstEditableNode(nodes);
		}

		/**
		 * Depth-first search that focuses the first TextInputControl it finds and returns true, or
		 * returns false when none is found, including for an empty list. It only descends into
		 * Pane subclasses, so fields held inside controls such as ScrollPane or TabPane (which are
		 * Controls, not Panes) are not reached.
		 */
		private boolean focusFirstEditableNode(ObservableList<Node> nodes) {
			for(Node node : nodes) {
				if(isEditableField(node)) {
					node.requestFocus();
					return true;
				} else if(node instanceof Pane) {
					Pane pane = ((Pane)node);
					if(focusFirstEditableNode(pane.getChildren())) {
						return true;
					}
				}
			}
			return false;
		}





		/**
		 * Subclasses can override this to let other node types count as the first editable field.
		 */
		protected boolean isEditableField(Node node) {
			return node instanceof TextInputControl;
		}



		/**
		 * @return  textfield handler
		 */
		protected EventHandler<KeyEvent> clearTextField() {
			return new EventHandler<KeyEvent>() {
					@Override
					public void handle(KeyEvent event) {
						// The event source is cast to TextField, so this handler must only be
						// attached to TextFields. Delete and Escape clear the text, and Escape
						// also moves focus to the parent so the field loses focus.
						TextField txt_TextField = (TextField) event.getSource();
						if (event.getCode() == KeyCode.DELETE || event.getCode() == KeyCode.ESCAPE) {
							txt_TextField.clear();
						}
						if(event.getCode() == KeyCode.ESCAPE) {
							txt_TextField.getParent().requestFocus();
						}
					}
			};
	   }



		@FXML
		public void initialize() {

		if(getBtnClear()!=null) {
			getBtnClear().setVisible(false);
		}

		if(getTable()!=null) {
			/** Configure selection List */
			if(indexColumn!=null) {
				getIndexColumn().setSortable(false);
				// The number shown is indexOf + 1, so the first row shows 1. indexOf uses equals,
				// so rows that are equal all show the position of the first one, and each cell
				// does a linear scan.
				getIndexColumn().setCellValueFactory(column ->
						new ReadOnlyObjectWrapper(
							getTable().getItems().indexOf(column.getValue())+1)
						);
			}


			// listEvents() loads the first page before searchEvents() attaches the pagination
			// listener, so that first load is not repeated through the listener.
			listEvents();

			searchEvents();

			try {
				keyEvents();
			} catch (Exception e) {
				e.printStackTrace();
			}

			fieldsVisibility();

			if(textFieldPesquisa!=null) {
			}

			/**
			 * Table tooltip
			 */
				getTable().setTooltip(new Tooltip("Tabela"));



			/** Disallow tabEdit, if there is no list item selected */
			if(getTabPane()!=null && getTabPane().getTabs()!=null && getTabPane().getTabs().size()>=2) {
				// Sets the initial enabled state of the edit tab. From this point the
				// tabEditDisable listener keeps it in sync.
				getTabPane().getTabs().get(1).setDisable(getTable().getSelectionModel().getSelectedItem()==null);
			}


			if(getTable().getItems().size()>0 && getTable().getSelectionModel().getSelectedItem()!=null) {
				selectTableRow(getTable().getSelectionModel().getSelectedItem());
			}

			if(getBtnSave()!=null) {
				getBtnSave().addEventHandler(ActionEvent.ACTION, e-> {
				});
			}

			// After the delete button is pressed, the list tab is shown again and the refresh is
			// queued for a later pulse, after the button's other handlers have run.
			if(btnDelete!=null) {
				btnDelete.addEventHandler(ActionEvent.ACTION, e-> {
						selectListMain();
				});
			}

			if(btnLookupSelect!=null) {
				// An event filter runs in the capture phase, before the button's own action
				// handlers, so the lookup selection is stored and the window closed before them.
				btnLookupSelect.addEventFilter(ActionEvent.ACTION, value -> {
							actionLookupSelect();
							seleciona();
				});
			}

			// Enter on the table and double-click both select for lookup and call seleciona().
			// actionLookupSelect closes the window only when btnLookupSelect is injected.
			getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
				if(event.getCode() == KeyCode.ENTER) {
					actionLookupSelect();
					seleciona();
				}
			});

			getTable().addEventFilter(MouseEvent.MOUSE_CLICKED, event -> {
				if(event.getClickCount()>=2) {
					actionLookupSelect();
					seleciona();
				}
			});

			getLookupMenuItem().setOnAction(event -> {
				actionLookupSelect();
				seleciona();
			});

			getDeleteMenuItem().setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					actionDelete();
				}
			});

			getNewMenuItem().setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					actionInsert();
				}
			});


			excelMenuItem.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					actionExportExcel();
				}
			});

			getLookupMenuItem().setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					actionLookupSelect();
				}
			});


			if(!isLookupController()
				|| getCm()==null
				|| getCm().getItems()==null) {

					// The size check keeps the three items from being added a second time to the
					// shared menu.
					if(getCm().getItems().size()<3){
						getCm().getItems().addAll(excelMenuItem,
								getNewMenuItem(), getDeleteMenuItem());
					}

			}

			// A right-click opens the context menu at the pointer's screen position.
			getTable().addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
				if(event.getButton()== MouseButton.SECONDARY){
					getCm().show(getTable(), event.getScreenX(), event.getScreenY());
				}
			});

			getTable().setContextMenu(getCm());

			// Loads the initial list or search results according to the current search text. It
			// has no effect when no search field is injected.
			actionRefreshList();
		}

		try {
			init();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
  }






  protected void actionExportExcel() {
		// Only a super user may export. A file that was written is offered through
		// mostreArquivoNaTela, an empty result shows an error alert, and any other user gets an
		// access-denied error.
		if(MainWindow.USUARIO.isSuperUsuario()) {
			Optional<File> file = new ExcelExport<Object>().export(getTable());
			if(file.isPresent()){
				mostreArquivoNaTela(file.get());
			} else {
				getAlertWithMessages(AlertType.ERROR, "ERRO AO GERAR XLS", "Não foi possível gerar o XLS", getParent(), "");
			}
		} else {
			getAlertError(new Exception("CONSULTE A GERENCIA"), "ACESSO NÃO PERMITIDO", getParent());
		}

	}




/**
 * Selects the list tab now and defers the refresh to a later pulse.
 */
private void selectListMain() {
	getTabPane().getSelectionModel().select(0);
	Platform.runLater(()->actionRefreshList());
}




	public void listEvents() {

		if(getTable()!=null) {


			/** Action on table selection */
			getTable().getSelectionModel().selectedItemProperty()
						.addListener((ChangeListener<Object>) getTabEditDisable());

			// Loads page pageNumber (0 by default) with pageSize rows, then selects the first row
			// if the table already has items.
			selectPage(PageRequest.of(pageNumber, pageSize));

			if(getTable().getItems()!=null
				&& getTable().getItems().size()>0) {
				getTable().getSelectionModel().selectFirst();
			}

		}


	}




	public void searchEvents() {

			if(getTable()!=null) {


				/**
				 * Page number selected
				 */
				if(getPagination()!=null) {
					getPagination().currentPageIndexProperty().addListener((ChangeListener<Object>) getSearchSelectionChanged());
				}



				/**
				 * Searching text listener
				 */
				if(textFieldPesquisa!=null) {
					// valuesOf emits the current text on subscription and then every change.
					// Values are debounced on the computation scheduler and delivered back on the
					// FX thread, where blank text loads page 0 unfiltered and other text searches
					// from page 0. Because of the initial emission, one load also runs about
					// timeoutOnSearch ms after initialization.
					Observable<String> textInputs = JavaFxObservable.valuesOf(getTextFieldPesquisa().textProperty());
					textInputs
					           .observeOn(Schedulers.computation())
										.debounce(timeoutOnSearch, TimeUnit.MILLISECONDS)
										.observeOn(JavaFxScheduler.platform())
							      .subscribe((text) -> {
							      	System.out.println("PESQUISANDO:"+ text);
							      	if(StringUtils.isNotBlank(text)) {
							      		selectSearchPage( PageRequest.of(0, pageSize), text);
							        } else {
							        	selectPage(PageRequest.of(0, pageSize));
							        }

							      });
				    getTextFieldPesquisa().textProperty().addListener((ChangeListener)getBtnClearVisibilityChanged());

				}

				if(getTextFieldPesquisa()!=null) {
					// Enables clearing the field with Delete or Escape on key release.
					getTextFieldPesquisa().addEventFilter(KeyEvent.KEY_RELEASED, clearTextField());
				}

			}
		}



	public void keyEvents() {

		if(getTable()!=null) {

			// Every shortcut fires on KEY_RELEASED and is matched by the combinations' own match()
			// inside verify. The table and the tab pane register overlapping sets, with CTRL_L
			// (back to list) only on the tab pane.
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_F, getPesquisarAtalhoHandler()));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_S, getEventSaveHandler()));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_I, getEventInsertHandler()));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_ENTER, getEventEditHandler()));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_E, eventSelectOnLookupHandler));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_ALT_D, getEventDeleteHandler()));
			getTable().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.ENTER, getEventTableEnterHandler()));

			if(getTabPane()!=null && getTabPane().getTabs()!=null) {

			getTabPane().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_F, getPesquisarAtalhoHandler()));
			getTabPane().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_I, getEventInsertHandler()));
			getTabPane().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_L, getEventBackListHandler()));
			getTabPane().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_S, getEventSaveHandler()));
			getTabPane().addEventHandler(KeyEvent.KEY_RELEASED, verify(KeyCombinationDefinition.CTRL_ALT_D, getEventDeleteHandler()));
			}

			if(getBtnInsert()!=null) {
				// Insert and Idem switch to the edit tab through an event filter, so the tab
				// change happens before the buttons' own action handlers.
				getBtnInsert().addEventFilter(ActionEvent.ACTION, getSelectEditTab());
			}

			if(getBtnIdem()!=null) {
				getBtnIdem().addEventFilter(ActionEvent.ACTION, getSelectEditTab());
			}


		}
	}


	public void selectNextCell() {
		//Re-set selected cell
		TablePosition tp = getTable().getFocusModel().getFocusedCell();

		// Moves one cell to the right unless editCellRight is false or the focus is on the last
		// column, in which case it moves down. Example: in a 4-column table with focus on column
		// index 3, it calls selectBelowCell. It then starts editing whichever cell is focused
		// after the move.
		if (isEditCellRight() && tp.getColumn() != getTable().getColumns().size()-1) {
			getTable().getSelectionModel().selectRightCell();
			getTable().getSelectionModel().setCellSelectionEnabled(true);
		} else {
  			getTable().getSelectionModel().selectBelowCell();
  		}

		tp = getTable().getFocusModel().getFocusedCell();
		getTable().edit(tp.getRow(), tp.getTableColumn());
	}


	public void selectNextCell(TableView<?> currentTable) {
		//Re-set selected cell
		TablePosition tp = currentTable.getFocusModel().getFocusedCell();
		// Same as selectNextCell(), but for the given table. The focused row and column are
		// printed to stderr before and after the move.
		System.err.println(tp.getRow()+" -"+tp.getColumn());
		if (isEditCellRight() && tp.getColumn() != currentTable.getColumns().size()-1) {
			currentTable.getSelectionModel().selectRightCell();
			currentTable.getSelectionModel().setCellSelectionEnabled(true);
		} else {
			currentTable.getSelectionModel().selectBelowCell();
		}
		tp = currentTable.getFocusModel().getFocusedCell();
		System.err.println(tp.getRow()+" -"+tp.getColumn());
		currentTable.edit(tp.getRow(), tp.getTableColumn());
	}



	/**
	 * Hook for starting data loading
	 */
	public void getStartLoading() {
	}




  	/**
  	 * Delete, save and idem are enabled only while a row is selected. A button that was not
  	 * injected is skipped.
  	 */
  	public void fieldsVisibility() {
  		if(getTable()!=null) {
  			if(getBtnDelete()!=null) {
  				getBtnDelete().setDisable(getTable().getSelectionModel().getSelectedItem() == null);
  			}
  			if(getBtnSave()!=null) {
  				getBtnSave().setDisable(getTable().getSelectionModel().getSelectedItem() == null);
  			}
  			if(getBtnIdem()!=null) {
  				getBtnIdem().setDisable(getTable().getSelectionModel().getSelectedItem() == null);
  			}
  		}
  	}

		/**
		 * The action limpar.
		 */
		public void actionLimpar() {
			// Setting the text to "" also drives the debounced pipeline, which loads page 0
			// unfiltered shortly afterwards.
			getTextFieldPesquisa().setText("");
			limpaLista();
		}

		public void limpaLista() {
			// Clears the lookup result and reloads the current page number without a filter.
			setLookupSelected(null);
			selectPage(PageRequest.of(pageNumber, pageSize));

		}

		/**
		 * The action pesquisa.
		 */
		public void actionPesquisa() {
			 // Empty text only resets the search flag. Non-empty text sets the flag and loads the
			 // current pageNumber of the filtered results. lookupSelected is cleared in every
			 // case, including when no search field exists.
			 if(textFieldPesquisa!=null && getTextFieldPesquisa().getText().isEmpty()) {
				 setSearch(false);
			 } else if(textFieldPesquisa!=null) {
				 setSearch(true);
				 try {
					 System.out.println("PESQUISANDO:"+ getTextFieldPesquisa().getText()+" ON "+new Date());
				 } catch (Exception e ) {
					 e.printStackTrace();
				 }

				 selectSearchPage( PageRequest.of(pageNumber, pageSize),
								   getTextFieldPesquisa().getText());
			 }
			 setLookupSelected(null);
		 }


		 public void actionRefreshList() {
			 // Delegates to actionLimpar or actionPesquisa according to whether the search text is
			 // empty.
			 if(textFieldPesquisa!=null && getTextFieldPesquisa().getText().isEmpty()) {
				 actionLimpar();
			 } else if(textFieldPesquisa!=null) {
				 actionPesquisa();
			 }

		 }




		/**
		 * Initialize * Form *
		 */
		protected abstract void init();


		/**
		 * Abstract Method save/update
		 */
  		public abstract void actionSave();

  		/**
  		 * Subclasses load the requested page. refreshPageDetails is the way shown here to put a
  		 * Page into the table and the pagination.
  		 */
  		public abstract void selectPage(final PageRequest pageRequest);

  		public abstract void selectSearchPage(final PageRequest pageRequest, String searchText) ;

			public abstract void actionInsert() ;


			public abstract Parent load() ;

		  public  void actionDelete() {
			  // Asks for confirmation. On YES it deletes the item, reloads the current page and
			  // selects the first row. Without a selection it shows an error alert owned by the
			  // anchorPane's or scrollPane's window.
			  Object item = getTable().getSelectionModel().getSelectedItem();
				 if (item != null) {
					  Optional<ButtonType> res = actionDelete("");
					  if (res.get() == ButtonType.YES) {
					   deleteSelectedItem(item);
	           selectPage(PageRequest.of(pageNumber, getPageSize()));
						 getTable().getSelectionModel().selectFirst();
					  }
	       } else {
						  Alert alert = new Alert(AlertType.ERROR);
					    alert.setContentText("Por favor, selecione um registro/linha na Tabela!");
					    alert.initModality(Modality.APPLICATION_MODAL);
					    alert.initOwner(getAnchorPane()!=null?
							            getAnchorPane().getScene().getWindow():
							            getScrollPane()!=null?
													getScrollPane().getScene().getWindow():null);
					    alert.show();
				 }

  			}

		  public Optional<ButtonType> actionDelete(String messageString, Window ...owner) {
				 Alert alert = getAlert(AlertType.CONFIRMATION,
								"Deletar",
								"Deseja Mesmo Deletar \n",
								messageString);

						ButtonType buttonTypeYes = ButtonType.YES;
					  // The second button carries ButtonData.CANCEL_CLOSE, so closing the dialog's
					  // window also returns it instead of YES.
					  ButtonType buttonTypeNo = new ButtonType("Não", ButtonData.CANCEL_CLOSE);
						alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
						alert.initModality(Modality.WINDOW_MODAL);
						// Callers without anchorPane or scrollPane may pass an owner; it is read
						// as owner[0].
						alert.initOwner(getAnchorPane()!=null?
								            getAnchorPane().getScene().getWindow():
				                getScrollPane()!=null?
								 	   getScrollPane().getScene().getWindow():(owner.length>0?owner[0]:null));
						return alert.showAndWait();
			 }

		  public void actionIdem() {
				// Always shows the not-available error and returns without waiting.
				Alert alert = getAlert(AlertType.ERROR,
											         "Duplicar",
												       "ATENÇÃO! OPÇÃO AINDA NÃO DISPONÍVEL !",
												       "Opção ainda não diponível para essa rotina !");
				       alert.show();
		    }

		  public <T> void refreshPageDetails(Page<T> returnment) {
			  // Everything runs on the FX thread, so data loaded in the background can be passed
			  // in directly. pageNumber is set before the pagination index so
			  // searchSelectionChanged does not reload. A result with 0 total pages still shows
			  // one page. The view then scrolls to the top and, when the content is not null, the
			  // table items are replaced by a new list built from it.
			  Platform.runLater(
			 	()->{
								if(getPagination()!=null) {
									setPageNumber(returnment.getNumber());
			 						getPagination().setCurrentPageIndex(returnment.getNumber());
			 						getPagination().setPageCount(returnment.getTotalPages()==0?
			 													1:
			 													returnment.getTotalPages());
			 					}
							try {
								getTable().scrollTo(0);
							} catch (Exception e ){}
			 					if(getScrollPane()!=null) {
			 						scrollPane.setVvalue(0D);
								}
			 					if (returnment.getContent()!=null) {
									try {
										getTable().getItems().clear();
									} catch (Exception e ){}
			 						getTable().setItems(FXCollections.observableArrayList(returnment.getContent()));
			 						getTable().refresh();
			 					}
			 	});


		  }


		  public abstract void deleteSelectedItem(Object item);

		  public abstract void selectTableRow(Object newValue);

		  public abstract void actionSelectedTabEdit();

		  public abstract void actionSelectedTabList();


		  /**
		   * Empty hook for subclasses.
		   */
		  protected void saveSelectedItem() {

		  }


		  public abstract <T> TableView<T> getTable();


      protected Stage showModal(final Parent view, final String  title) {
			// An existing scene of the view is reused. Because showAndWait blocks until the stage
			// closes, the stage returned has already been closed.
			final Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
			final Stage stage = new Stage();
			stage.setScene(scene);
			stage.initModality(Modality.WINDOW_MODAL);
			if(anchorPane!=null) {
				stage.initOwner(anchorPane.getScene().getWindow());
			}
			stage.centerOnScreen();
			stage.sizeToScene();
			stage.setTitle(title);

			// After setScene, scene.getWindow() is the new stage, and the filter must be added
			// before showAndWait blocks. On show, the #textFieldPesquisa field, when present, gets
			// focus with the caret at the end, and then handleWindowShownEvent runs.
			scene.getWindow().addEventFilter(WindowEvent.WINDOW_SHOWN, event -> {
				Platform.runLater(() -> {
					final TextField pesquisa = (TextField) scene.lookup("#textFieldPesquisa");
					if(pesquisa!=null) {
						pesquisa.requestFocus();
						pesquisa.selectEnd();
					}
					handleWindowShownEvent();
				});
			});
			stage.showAndWait();
			return stage;
		}

  		public Stage showModal(final Parent view, final String  title, final Window owner) {
			// Same as getModal with this owner, then blocks until the stage closes.
			final Stage stage = getModal(view, title, owner);
			stage.showAndWait();
			return stage;
    }

		public Stage showModal(final Parent view, final String  title, final Window owner, final boolean show,
				Boolean ... pesquisaNotRequestSelectAll) {
			final Stage stage = getModal(view, title, owner, pesquisaNotRequestSelectAll);
			// With show false the stage is returned configured but not shown, so the caller
			// decides when and how to open it.
			if(show) {
				stage.showAndWait();
			}
			return stage;
		}



		public void showModalAndClose(final Parent view) {
			// Opens and immediately closes an ownerless stage for the view, so the view is
			// attached to a window once without staying on screen.
			final Stage stage = getModal(view, "", null);
			stage.show();
			stage.close();
		}


		public Stage getModal(final Parent view, final String  title, final Window owner,
				Boolean ... pesquisaNotRequestSelectAll) {
			// Builds a window-modal, always-on-top stage. A non-null owner is also stored in the
			// owner field.
			final Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
			final Stage stage = new Stage();
			stage.setScene(scene);
			stage.initModality(Modality.WINDOW_MODAL);
			if(owner!=null) {
				stage.initOwner(owner);
				setOwner(owner);
			}
			stage.setAlwaysOnTop(true);
			stage.centerOnScreen();
			stage.sizeToScene();
			stage.setFullScreen(false);
			stage.setTitle(title);

      scene.getWindow().addEventFilter(WindowEvent.WINDOW_SHOWN, event -> {
				Platform.runLater(() -> {
					final TextField pesquisa = (TextField) scene.lookup("#textFieldPesquisa");
					if(pesquisa!=null) {
						pesquisa.requestFocus();
						// When no flag is passed, reading index 0 throws, and Try turns that into
						// false. Only an explicit true as the first flag moves the caret to the
						// end.
						if(Try.ofFailable(()->pesquisaNotRequestSelectAll[0])
								.orElse(false)) {
							pesquisa.selectEnd();
						}
					}
					handleWindowShownEvent();
				});
			});
			/**
			 * Attach ESC button
			 */
			stage.addEventHandler(KeyEvent.KEY_RELEASED, event -> {
				// Escape closes the stage only when its scene contains a node with the id
				// btnLookupCancel.
				if(event.getCode() == KeyCode.ESCAPE) {
					Node s = scene.lookup("#btnLookupCancel");
					if(s!=null) {
						stage.close();
					}
				}
			});
			return stage;
    }




/**
* Cancel lookup
*/
	public void actionLookupCancel() {
		  ((Stage)getBtnLookupCancel().getScene().getWindow()).close();
	}


  /**
  * Select lookup
  */
  public void actionLookupSelect() {
  	// When no table item is recorded, lookupSelected keeps its previous value. The window closes
  	// whether or not anything was selected.
  	if(getSelectedTableItem()!=null){
  		setLookupSelected(getSelectedTableItem());
  	}
  	if(btnLookupSelect!=null) {
			((Stage)btnLookupSelect.getScene().getWindow()).close();
		}
  }


  /**
   * Empty hook for subclasses.
   */
  public void reloadEnderecoDetails() {

  }


  public void getAlertError(Object ex, String title, Window owner, String ...values) {
 		   // ex is cast to Throwable, so the argument must be an exception. The text area lists
 		   // the extra values one per line, followed by the message for the exception type:
 		   // constraint violation templates, the database driver's message, the root cause's
 		   // message when one exists, or otherwise the exception's own message.
 		   Throwable rootCause = ExceptionUtils.getRootCause((Throwable) ex);
 		   Alert alert = getAlert(AlertType.ERROR,
 								                title,
 							                	  "A T E N Ç Ã O !\n"+title,
 								                "");
       StringBuilder builder = new StringBuilder();
       Arrays.asList(values).forEach(val->builder.append(val+"\n"));

       if(ex instanceof ConstraintViolationException) {
    	   alert.setTitle("Campo(s) inválido(s), por favor, corrija...");
    	   ((ConstraintViolationException) ex).getConstraintViolations().forEach(action -> {
       		builder.append(action.getMessageTemplate()+"\n");
       	});
       } else if(ex instanceof PSQLException) {
         // A null SQL state becomes "" and falls to the default branch. Both branches append the
         // same message, and only the title differs.
         switch(ObjectUtils.defaultIfNull(((PSQLException)ex).getSQLState(), "")){
            case "23505":
              alert.setTitle("Chave única violada!");
              builder.append(((PSQLException)ex).getLocalizedMessage());
              break;
              default:
                builder.append(((PSQLException)ex).getLocalizedMessage());
         }
       } else if(rootCause!=null && rootCause.getLocalizedMessage()!=null){
         builder.append(rootCause.getLocalizedMessage());
       } else {
    	   builder.append(((Exception)ex).getLocalizedMessage());
       }

      Label label = new Label("Verifique os erros abaixo:");

       TextArea textArea = new TextArea(builder.toString());
       textArea.setEditable(false);
       textArea.setWrapText(true);

       textArea.setMaxWidth(Double.MAX_VALUE);
       textArea.setMaxHeight(Double.MAX_VALUE);
       GridPane.setVgrow(textArea, Priority.ALWAYS);
       GridPane.setHgrow(textArea, Priority.ALWAYS);

	TextArea textArea2 = null;
	// The stack-trace area is built inside a try, so a failure there only leaves out the technical
	// details and the alert is still shown.
	try {
		textArea2 = new TextArea(ExceptionUtils.getStackTrace((Exception) ex));
		textArea2.setEditable(false);
		textArea2.setWrapText(true);

		textArea2.setMaxWidth(Double.MAX_VALUE);
		textArea2.setMaxHeight(Double.MAX_VALUE);
		GridPane.setVgrow(textArea2, Priority.ALWAYS);
		GridPane.setHgrow(textArea2, Priority.ALWAYS);
	} catch (Exception e) {
		e.printStackTrace();
	}

	GridPane expContent = new GridPane();
       expContent.setMaxWidth(Double.MAX_VALUE);
       expContent.add(label, 0, 0);

       expContent.add(textArea, 0, 1);
	if(textArea2!=null) {
		expContent.add(new Label("Detalhes tecnicos do erro :"), 0, 2);
		expContent.add(textArea2, 0, 3);
	}


       // Set expandable Exception into the dialog pane.
       alert.getDialogPane().setExpandableContent(expContent);
       // The details are shown expanded, and the alert opens without blocking the caller.
       alert.getDialogPane().setExpanded(true);
       alert.initModality(Modality.WINDOW_MODAL);
       if(owner!=null){
         alert.initOwner(owner);
       }
       try {
		   ((Stage)alert.getDialogPane().getScene().getWindow()).setAlwaysOnTop(true);
	   } catch (Exception e ){
		   e.printStackTrace();
	   }

       alert.show();
 }

  	public static void getAlertWithMessages(AlertType type,
										String title,
										String context,
										Window owner,
										String messageTitle,
										String ...messages){
										// Uses the title as the header text as well.
										getAlertWithMessages(type, title, title, context, owner, messageTitle, messages);
									}


	public static void getAlertWithMessages(AlertType type,
																	 String title,
																	 String headerText,
																	 String context,
																	 Window owner,
																	 String messageTitle,
																	 String ...messages){

 		   Alert alert = getAlert(type,
 								            title,
																headerText,
 							                context);

       StringBuilder builder = new StringBuilder();
       // Each message is followed by a newline, so the area holds one message per line.
       Arrays.asList(messages).forEach(val->builder.append(val+"\n"));

       Label label = new Label(messageTitle);

       TextArea textArea = new TextArea(builder.toString());
       textArea.setEditable(false);
       textArea.setWrapText(true);

       textArea.setMaxWidth(Double.MAX_VALUE);
       textArea.setMaxHeight(Double.MAX_VALUE);
       GridPane.setVgrow(textArea, Priority.ALWAYS);
       GridPane.setHgrow(textArea, Priority.ALWAYS);

       GridPane expContent = new GridPane();
       expContent.setMaxWidth(Double.MAX_VALUE);
       expContent.add(label, 0, 0);

       expContent.add(textArea, 0, 1);


       // Set expandable Exception into the dialog pane.
       alert.getDialogPane().setExpandableContent(expContent);
       alert.getDialogPane().setExpanded(true);
       alert.initModality(Modality.WINDOW_MODAL);
       if(owner!=null){
         alert.initOwner(owner);
       }
       try {
		   ((Stage)alert.getDialogPane().getScene().getWindow()).setAlwaysOnTop(true);
	   } catch (Exception e ){
		   e.printStackTrace();
	   }
       alert.show();
	 }


 	/**
 	 * Unlike the static overloads, this one returns the alert without showing it, so the caller
 	 * must show it. Messages go into a list view with a minimum width of 600, and the dialog pane
 	 * gets a minimum height of 600.
 	 */
 	public  Alert getAlertWithMessages(AlertType type,
 																	 String title,
 																	 String context,
 																	 Window owner,
 																	 String messageTitle,
 																	 List<String> messages){

  		   Alert alert = getAlert(type,
  								            title,
  							                title,
  							                context);

        StringBuilder builder = new StringBuilder();
        ListView<String> listView = new ListView<String>();
        Arrays.asList(messages).forEach(val -> {});

        Label label = new Label(messageTitle);
				listView.setItems(FXCollections.observableArrayList(messages));
				listView.setEditable(false);
				listView.setMaxWidth(Double.MAX_VALUE);
				listView.setMaxHeight(Double.MAX_VALUE);
				listView.setMinWidth(600);

        GridPane.setVgrow(listView, Priority.ALWAYS);
        GridPane.setHgrow(listView, Priority.ALWAYS);

        GridPane expContent = new GridPane();
        expContent.setMaxWidth(Double.MAX_VALUE);
        expContent.add(label, 0, 0);

        expContent.add(listView, 0, 1);


        // Set expandable Exception into the dialog pane.
        alert.getDialogPane().setExpandableContent(expContent);
        alert.getDialogPane().setExpanded(true);
        alert.initModality(Modality.WINDOW_MODAL);
        if(owner!=null){
          alert.initOwner(owner);
        }
        try {
		   ((Stage)alert.getDialogPane().getScene().getWindow()).setAlwaysOnTop(true);
	   } catch (Exception e ){
		   e.printStackTrace();
	   }
	      alert.getDialogPane().setMinHeight(600);
 			return alert;
 	 }


	public void getErrorNaoImplementado(Window owner) {
		 // Shortcut for the generic error alert with the title "!".
		 getAlertError(new IllegalArgumentException("AÇÃO NÃO IMPLEMTADA"), "!", owner);
	 }


   public void getSaveAlertError(Object ex, Window owner, String ...values) {
		   // Shortcut for the error alert with the save title.
		   getAlertError(ex, "Erro ao Salvar registro!", owner, values);
	 }


 public void getAlertError(Object ex, Window owner, String ...values) {
		   // Shortcut for the error alert with the title "Erro!".
		   getAlertError(ex, "Erro!", owner, values);
	 }


 public void showSavedSucessMessage(Window ...owner) {
 		// Blocks until dismissed. The owner comes from the anchorPane's or scrollPane's window,
 		// and a failure to read it is printed. When an explicit owner is passed, initOwner is also
 		// called with that owner.
 		Alert alert = getAlert(AlertType.INFORMATION,
 								            "OK!",
 								            "OK!",
 								            "SALVO COM SUCESSO!!!");
 				       alert.initModality(Modality.APPLICATION_MODAL);
 				       if(getAnchorPane()!=null) {
							 try {
 				       alert.initOwner(getAnchorPane().getScene().getWindow());
	   					 } catch (Exception e ){
		   							e.printStackTrace();
	   					 }
 					     } else if(getScrollPane()!=null) {
							try {
 				       alert.initOwner(getScrollPane().getScene().getWindow());
	   					 } catch (Exception e ){
		   							e.printStackTrace();
	   					 }
							}

 				       if(owner.length>0) {
 				       alert.initOwner(owner[0]);
 				       }

 				     alert.showAndWait();

   }



	 /**
	  * Shows the alert and blocks. A call with exactly four strings resolves to the
	  * Alert-returning overload below, because Java picks fixed-arity methods before
	  * variable-arity ones. This overload therefore runs only when at least one owner is passed.
	  */
	 public static void getAlert(AlertType alertType, String title, String headerText, String contentText,
				Window ...owner) {
		   	Alert alert = getAlert(alertType, title, headerText, contentText);
				alert.initModality(Modality.APPLICATION_MODAL);
				if(owner.length>0) {
					alert.initOwner(owner[0]);
				}

				alert.showAndWait();

		   }



	 	public static Alert getAlert(AlertType type, String title, String headerText, String contentText){
		   		// A confirmation gets NO and YES buttons, and other types keep their default
		   		// buttons. When the expandable content is toggled, the stage is resized on the
		   		// next pulse so the new content size is used.
		   		Alert alert = type.equals(AlertType.CONFIRMATION)?
		   				new Alert(type, contentText, ButtonType.NO, ButtonType.YES):
		   				new Alert(type, contentText);

		   		alert.setHeaderText(headerText);
		   		alert.setTitle(title);
		   		alert.getDialogPane().expandedProperty().addListener(l -> {

		   			Platform.runLater(() -> {

		   		       alert.getDialogPane().requestLayout();
		   		       Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
		   		       stage.sizeToScene();
		   	       });

		   		});
		   		alert.initModality(Modality.APPLICATION_MODAL);
		   		return alert;
		   	}



	 	public static Alert getAlertText(AlertType type, String title, String headerText, Text contentText){

			// Content text wraps at 400 pixels and replaces the dialog pane's content node.
			contentText.setWrappingWidth(400);

	   		Alert alert = type.equals(AlertType.CONFIRMATION)?
	   				new Alert(type, "", ButtonType.NO, ButtonType.YES):
					new Alert(type, "");

	   				alert.setHeaderText(headerText);
	   		alert.setTitle(title);
					alert.getDialogPane().setContent(contentText);

	   		alert.getDialogPane().expandedProperty().addListener(l -> {
	   			Platform.runLater(() -> {
	   		       alert.getDialogPane().requestLayout();
	   		       Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
	   		       stage.sizeToScene();
	   	       });
	   		});
	   		alert.initModality(Modality.APPLICATION_MODAL);
	   		return alert;
	   	}



	 	public static Alert getAlert(AlertType type, String title, String headerText, String contentText, ButtonType ...buttonTypes){
			 // The given button types are the ones passed to the Alert constructor in both
			 // branches, whatever the alert type.
			 Alert alert = type.equals(AlertType.CONFIRMATION)?
					 new Alert(type, contentText, buttonTypes):
					 new Alert(type, contentText, buttonTypes);

	   		alert.setHeaderText(headerText);
	   		alert.setTitle(title);
	   		alert.getDialogPane().expandedProperty().addListener(l -> {

	   			Platform.runLater(() -> {

	   		       alert.getDialogPane().requestLayout();
	   		       Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
	   		       stage.sizeToScene();
	   	       });

	   		});
	   		alert.initModality(Modality.APPLICATION_MODAL);
	   		return alert;
	   	}


	/**
	 * Asks for confirmation (discard, cancel or save) when the stage is about to close.
	 * @param stage
	 * @param abstractController controller used to save
	 * @param title for Alert
	 * @param headerText for Alert
	 */
	public static void closeStage(Stage stage, AbstractController abstractController, String title, String headerText){
	       // The close request is consumed, so the window stays open until a choice is made.
	       // DESCARTAR closes, CANCELAR keeps it open, SALVAR saves and then closes. A save that
	       // throws shows the save error and keeps it open; any other exception closes the stage.
	       stage.setOnCloseRequest(event -> {
		   			event.consume();

		   		  try {
	   				 	System.out.println("Teste fechar");
	       		 // ButtonTypes created from text alone get ButtonData.OTHER. The choice is matched
	       		 // against these exact instances.
	       		 ButtonType descartar = new ButtonType("DESCARTAR");
	       		 ButtonType cancelar = new ButtonType("CANCELAR");
	       		 ButtonType salvar = new ButtonType("SALVAR");

	       			Alert alert =  getAlert(AlertType.CONFIRMATION, title, headerText, "", descartar, cancelar, salvar);
	       			alert.initModality(Modality.APPLICATION_MODAL);
	       			if(stage!=null){
	       				alert.initOwner(stage.getScene().getWindow());
	       			}
	       			Optional<ButtonType> option = alert.showAndWait();
	       			System.out.println(option.get().getText());

	       	     if(option.isPresent()) {
	     			if (option.get().equals(descartar)) {
	     				System.out.println("FECHAR TELA");
	     				stage.close();
	     			} else if (option.get().equals(cancelar)) {
	     				System.out.println("CANCELAR FECHAR TELA");
	     			} else if (option.get().equals(salvar)) {
			        System.out.println("SALVAR E FECHAR TELA");
	            try {
	              abstractController.actionSave();
	            } catch (Exception e) {
	              e.printStackTrace();
	              abstractController.getSaveAlertError(e, stage);
	              return;
	            }
			        stage.close();
							 }
	     		 }
						} catch (Exception e ) {
								stage.close();
								e.printStackTrace();
						}

	       });

	}


	/**
	 * Runs on the FX thread once a modal is shown, after the search field has been focused.
	 */
	protected void handleWindowShownEvent() {
		 // Subclass hook for handling the window shown event
	 }



 /**
  * property maps a row item to the observable value the cell displays. The column gets the given
  * title and preferred width.
  */
 protected <S, T> TableColumn<S,T> column(String title, Function<S, ObservableValue<T>> property, double width) {
		   TableColumn<S,T> col = new TableColumn<>(title);
		   col.setCellValueFactory(cellData -> property.apply(cellData.getValue()));
		   col.setPrefWidth(width);
		   return col;
	 }


   /**
    * Non-blocking variant. The stage is shown and then resized to its scene whenever the scene's
    * width or height changes, with the resize deferred to a later pulse.
    */
   protected Stage showWindowModal(final Parent view, final String  title, final Window owner) {
 		final Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
 		final Stage stage = new Stage();
 		stage.setScene(scene);
 		stage.initModality(Modality.WINDOW_MODAL);
 		if(owner!=null) {
 			stage.initOwner(owner);
 			setOwner(owner);
 		}
 		stage.centerOnScreen();
 		stage.setTitle(title);
 		stage.show();
 					//Adjust stage according the scene according to inner scene change
 		scene.widthProperty().addListener(l -> Platform.runLater(() -> stage.sizeToScene()));
 		scene.heightProperty().addListener(l -> Platform.runLater(() -> stage.sizeToScene()));
 		return stage;
 	 }


   /**
    * Blocking variant. The resize listeners must be added before showAndWait, because that call
    * only returns once the stage is closed.
    */
   protected void showWindowModal(final Parent view, final String title) {
 		final Scene scene = view.getScene() != null ? view.getScene() : new Scene(view);
 		final Stage stage = new Stage();
 		stage.setScene(scene);
 		stage.initModality(Modality.WINDOW_MODAL);
 		if(anchorPane!=null) {
 			stage.initOwner(anchorPane.getScene().getWindow());
 		}
 		stage.centerOnScreen();
 		stage.setTitle(title);
 					//Adjust stage according the scene according to inner scene change
 		scene.widthProperty().addListener(l -> Platform.runLater(() -> stage.sizeToScene()));
 		scene.heightProperty().addListener(l -> Platform.runLater(() -> stage.sizeToScene()));
 		stage.showAndWait();
 	  }


/**
 * Round two
 *
 * @return the big decimal
 */
	protected BigDecimal roundTwo(BigDecimal toRound) {
 	 // Null becomes 0.00. HALF_DOWN rounds an exact tie downward: 2.345 becomes 2.34, while 2.3451
 	 // becomes 2.35.
 	 toRound = toRound!=null?toRound:BigDecimal.ZERO;
 	 return toRound.setScale(2, RoundingMode.HALF_DOWN);
  }


	/**
	 * Hook run after a lookup selection made from the select button, Enter, a double-click or the
	 * first lookup menu handler.
	 */
	protected void seleciona() {
	}


	/**
	 * Loads the default values properties
	 * @return Properties
	 */
	public static Properties loadDefaults(){
		// Returns null when the file cannot be created or read. Callers must handle null.
		try {
			Properties props = PropertiesLoaderUtils.loadProperties(
					new FileSystemResource(loadFileDefaults()));
			return props;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}




	/**
	 * Default values file in the user home, created when missing
	 */
	public static File loadFileDefaults() {
		try {
			// createNewFile does nothing when the file already exists, so the existing defaults
			// are kept.
			File f = new File(System.getProperty("user.home")+"/.JKawDefaulValue.properties");
			f.createNewFile();
			return f;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}




	/**
	 * Save defaults properties
	 */
	public static void saveDefaults(Properties properties){
		// Rewrites the whole file with a comment header. Failures are only printed.
		DefaultPropertiesPersister p = new DefaultPropertiesPersister();
		try (OutputStream out = new FileOutputStream(loadFileDefaults())) {
			p.store(properties, out, "Configurações padrão");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void addCSSIfAvailable(Parent parent) {
		// The bundled main.css must exist on the classpath, otherwise uri is null and the next
		// line throws.
		URL uri = getClass().getResource("/fat/fxml/main.css");
		String uriToCss = uri.toExternalForm();
    parent.getStylesheets().add(uriToCss);

		StringBuilder stringBuilder = null;
		// Example: with textfieldSize 14 and textfieldBold true, the rule becomes ".text-field {",
		// then "-fx-font-size:14;", then "-fx-font-weight: bold;", then "}".
		if(textfieldSize  > -1
			|| textfieldFont!=null
			|| textfieldBold) {
				stringBuilder = new StringBuilder(".text-field {\n");
				if(textfieldSize  > -1){
					stringBuilder.append("-fx-font-size:"+textfieldSize+";\n");
				}
				if(textfieldFont!=null) {
					stringBuilder.append("-fx-font-family:"+textfieldFont+";\n");
				}
				if(textfieldBold){
					stringBuilder.append("-fx-font-weight: bold;\n");
				}
				stringBuilder.append("}\n");
		 }


		 if(labelSize  > -1
			 || labelFont!=null
			 || labelBold) {
				 // Appends to the builder when a text field rule was already written, so both
				 // rules end up in the same file.
				 stringBuilder = ObjectUtils.defaultIfNull(stringBuilder, new StringBuilder())
				 .append(".label {\n");
				 if(labelSize  > -1){
					 stringBuilder.append("-fx-font-size:"+labelSize+";\n");
				 }
				 if(labelFont!=null) {
					 stringBuilder.append("-fx-font-family:"+labelFont+";\n");
				 }
				 if(labelBold){
					 stringBuilder.append("-fx-font-weight: bold;\n");
				 }
				 stringBuilder.append("}");
		 }


		 if(stringBuilder!=null){
			 try {
				 // The stylesheet is added only when at least one rule was generated. On an
				 // IOException nothing is added.
				 if(externalCss==null){
					 externalCss = JkawFileUtils.createUserHomeFile(new File("externalCss.css"));
				 }
				 FileUtils.writeStringToFile(externalCss, stringBuilder.toString());
				 String uriToCssExt = externalCss.toURI().toURL().toExternalForm();
				 parent.getStylesheets().add(uriToCssExt);

			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		}


  }


	protected void ensureFxmlLoaderInitialized(URL resource) {
		// Loads at most once for each controller instance. Later calls keep the first loader.
		if (fxmlLoader != null) {
			return;
		}

			fxmlLoader = loadSynchronously(resource);
	}


	FXMLLoader loadSynchronously(URL resource) throws IllegalStateException {
		// Setting this object as the FXML controller makes load() inject the @FXML fields and call
		// initialize() before it returns. An IOException is rethrown unchecked, with the resource
		// in the message.
		fxmlLoader = new FXMLLoader(resource);
		fxmlLoader.setController(this);
		try {
			fxmlLoader.load();
		} catch (IOException ex) {
			throw new IllegalStateException("Cannot load " + resource, ex);
		}
		return fxmlLoader;
	}



	public void minimize(Stage stage) {
	   // Turns off always-on-top before iconifying the stage.
	   stage.setAlwaysOnTop(false);
	   stage.setIconified(true);
 }



 public void minimize() {
		// The fallback happens only when reading a pane throws, for example when the field is
		// null. A pane that has no scene yields null, and scene.getWindow() then throws.
		Scene scene =  (Try.ofFailable(()->getScrollPane().getScene())
												.orElse(Try.ofFailable(()->getAnchorPane().getScene())
												.orElse(
													Try.ofFailable(()->getVBox().getScene()).orElse(null)
												)));
		Stage stage = (Stage) scene.getWindow();
		stage.setAlwaysOnTop(false);
		stage.setIconified(true);
}


	public Window getParent(){
		// Same scene search as minimize(), but returns null instead of throwing when no window can
		// be found.
		Scene scene =  (Try.ofFailable(()->getScrollPane().getScene())
													.orElse(Try.ofFailable(()->getAnchorPane().getScene())
													.orElse(
														Try.ofFailable(()->getVBox().getScene()).orElse(null)
													)));
		return Try.ofFailable(()->scene.getWindow()).orElse(null);
	}

	public void mostreArquivoNaTela(File arquivo){
		// A dialog with three choices. Closing it without choosing counts as Fechar, through
		// orElse.
		ButtonType abrir = new ButtonType("Abrir Arquivo  ", ButtonData.OK_DONE);
	  ButtonType enviar = new ButtonType("Enviar Arquivo por E-Mail ", ButtonData.OTHER);
		ButtonType fechar = new ButtonType("Fechar", ButtonData.CANCEL_CLOSE);
		Alert alert = new Alert(AlertType.CONFIRMATION,
				"Arquivo "+arquivo.getName()+" "+arquivo.getAbsolutePath() +"\nGerado com sucesso ! \nSelecione uma das Opções",  abrir, enviar, fechar);
		alert.setHeaderText("");
		alert.setTitle(arquivo.getName());
		alert.initOwner(getAnchorPane()!=null?
				getAnchorPane().getScene().getWindow():null);
		alert.initModality(Modality.WINDOW_MODAL);
		ButtonType result = alert.showAndWait().orElse(fechar);
			// The controller's own window is iconified on a later pulse, whichever choice was
			// made. Errors doing so are ignored.
			Platform.runLater(()->{
	       try {
			   ((Stage)this.getParent().getScene().getWindow())
	         .setIconified(true);
	       }catch(Exception e ){}
     	;});

		if(result.getButtonData().equals(ButtonBar.ButtonData.OK_DONE)) {
				// Opening the file runs on a separate thread so the FX thread does not wait for
				// the desktop application.
				if(Desktop.isDesktopSupported()) {
					Thread t = new Thread(() -> {
						try {
							Desktop dt = Desktop.getDesktop();
							dt.open(arquivo);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					});
					t.start();
				}
		}  else if(result.getButtonData().equals(ButtonData.OTHER)) {
			// Builds an email draft: it inserts a cad_email record with a subject and body, stores
			// the file in the database, adds a cad_email_anexos row named after the file, posts
			// all data sets and shows the form.
			EmailView emailView = new EmailView();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
			.getCurrentQDS().openDetails();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
			.getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
			.getCurrentQDS().setString("assunto","Arquivo de relatorio ");
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email"))
			.getCurrentQDS().setString("texto","Segue em anexo arquivo ");

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().setEnableInsert(true);
			infokaw.insertFile(
	 			arquivo,
	      KawSession.getDatabase().getJdbcConnection());

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().post();

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().setEnableInsert(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().setString("observacao",arquivo.getName());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos"))
			.getCurrentQDS().postAllDataSets();


			emailView.setVisible();
		}
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Instances are equal only when they are of exactly the same class and share uuid, which
		// keeps equals consistent with hashCode.
		if (o != null && getClass() == o.getClass()) {
			AbstractController that = (AbstractController) o;
			return new EqualsBuilder().append(uuid, that.uuid).isEquals();
		}
		return false;
	}


	@Override
	public int hashCode() {
		// Uses only uuid, the same field equals compares.
		return new HashCodeBuilder(17, 37).append(uuid).toHashCode();
	}






	/**
	 * OutputStream that collects bytes and keeps a short tail of text in bldr. Bytes are turned
	 * into chars one at a time, so multi-byte characters appear split.
	 */
	public static class Console extends OutputStream {
		//virtual target
		@Getter private TextArea output;
		@Setter @Getter StringBuilder bldr;
		ArrayList<Byte> data = new ArrayList<>();

			public Console(TextArea ta) {
				output = ta;
			}

			// Rebuilds the text buffer from the collected bytes
			private void fireDataWritten() {
				// When a second newline is seen, everything before it is dropped. Example: for the
				// bytes "a\nb\nc", the second newline is at index 3, so "\nc" is kept.
				int lines=0;
				for(int i=0;i<data.size();i++) {
			 		byte b = data.get(i);
			 		if(b=='\n') lines++;
			 		if(lines>=2) {
			 			data = new ArrayList<>(data.subList(i, data.size()));
			 			break;
			 		}
				}
				bldr= new StringBuilder();
				for(byte b:data){
					bldr.append((char)b);
				}


	 }

	// Collects each written byte on the FX thread
	@Override
	public void write(final int i) throws IOException {
  	// Each byte is handed to the FX thread. runLater keeps the calls in order, and data is only
  	// touched on that thread. The bulk write methods inherited from OutputStream call this method
  	// once per byte.
  	Platform.runLater(
	 		() -> {
	 			data.add((byte)i);
	 			fireDataWritten();
	 });

	}

}



	@Data
  public static class ProgressForm  {
		protected Stage dialogStage = null;
		protected ProgressBar pb = new ProgressBar(0);
		protected ProgressIndicator pin = new ProgressIndicator(0);
		protected Button progressFormClose = new Button();
		protected Label label = new Label("");
		@Setter protected Date startDate = new Date();
		@Setter protected Date endDate = new Date();

		@Setter protected Date startDateSec = new Date();
		@Setter protected Date endDateSec = new Date();

		private volatile Service<String> backgroundThread;


		/**
		 * An application-modal utility stage. The bar starts hidden, and Fechar stays disabled
		 * until the indicator's progress reaches 1.
		 */
		public ProgressForm(Window owner) {

			Group root = new Group();

			dialogStage = new Stage();
			dialogStage.initStyle(StageStyle.UTILITY);
			dialogStage.initModality(Modality.APPLICATION_MODAL);


			// PROGRESS BAR
			pb.setVisible(false);

			// PROGRESS INDICATOR

			progressFormClose.setText("Fechar");
			progressFormClose.setDisable(true);

	 progressFormClose.setOnAction((e) -> {
			 dialogStage.close();
	 });
	 pin.progressProperty().addListener((observable, oldValue, newValue)->{
			 	// intValue() is 1 only once the progress reaches 1.0. The indeterminate value -1
			 	// gives -1.
			 	if(newValue.intValue()==1) {
					  progressFormClose.setDisable(false);
				}
	 });
			VBox vBox = new VBox();
			vBox.setSpacing(5);
			vBox.setAlignment(Pos.CENTER);
			vBox.setAlignment(Pos.CENTER);
			vBox.getChildren().addAll(pb, pin, label, progressFormClose);

			root.getChildren().addAll(vBox);

			Scene scene = new Scene(root, Color.WHITE);

			dialogStage.setScene(scene);
			// At 1.0 the indicator shows "Finalizado!", the bar is hidden and the stage closes
			// after 600 ms. A negative progress (indeterminate) shows the stage if it is not
			// already showing.
			pin.progressProperty().addListener((observable, oldValue, newValue)-> {
			    Text text = (Text) pin.lookup(".percentage");
			    if (text != null && newValue.doubleValue() == 1d) {
			        text.setText("Finalizado!");
				     pin.setPrefWidth(text.getLayoutBounds().getWidth());
			       pin.setTooltip(new Tooltip("Finalizado"));
						 pb.setVisible(false);
			   } else if(newValue.intValue() < 0
					&& !dialogStage.isShowing()
		     	&& !dialogStage.isFocused()) {
		    	 dialogStage.requestFocus();
		       dialogStage.show();
		     }
				 if(newValue.doubleValue() == 1d) {
					 PauseTransition delay = new PauseTransition(Duration.millis(600));
						  delay.setOnFinished(event -> {
						    	getDialogStage().close();
						 	});
							delay.play();
				 }
			});

		}

		public String getElapsedTime() {
			// Minutes come from the startDate/endDate pair, and seconds from the separate Sec
			// pair. When the seconds reach 60, both Sec dates are reset to now and 0 is reported.
			// Example: 125 s overall and 65 s on the Sec pair gives "02:00", while 5 s on both
			// gives "00:05". When both values are zero, it returns "".
			long duration  = getEndDate().getTime()-getStartDate().getTime();
			long durationInSec  = getEndDateSec().getTime()-getStartDateSec().getTime();

			long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(durationInSec);

			if(diffInSeconds>=60){
				setEndDateSec(new Date());
				setStartDateSec(new Date());
			}

			diffInSeconds = diffInSeconds>=60?0:diffInSeconds;

			long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);

			return diffInSeconds<=0&&diffInMinutes<=0?"":String.format("%02d", diffInMinutes )+":"+String.format("%02d", diffInSeconds );
		}


		/**
		 * @param progress

		 */
		public void activateProgressBar(final double progress) {
					// Sets both controls, then shows the stage.
					setProgress(progress);
					dialogStage.show();
				}


			public void activateProgressBar(final Task<?> task) {
					// Binds both controls to the task's progress. After this, setProgress throws,
					// because a bound property cannot be set directly.
					pb.progressProperty().bind(task.progressProperty());
					pin.progressProperty().bind(task.progressProperty());
					dialogStage.show();
				}

			public void setProgress(double progress) {
						pb.setProgress(progress);
						pin.setProgress(progress);
			}


			public void close() {
					getDialogStage().close();
			}

			/**
			 * The end dates are set on the caller's thread, and the text is computed on the common
			 * pool. That computation may also reset the Sec dates from that thread.
			 */
			public CompletionStage<String> getStatusAsync() {
					setEndDate(new Date());
					setEndDateSec(new Date());
					return CompletableFuture.supplyAsync( () -> {
							return getElapsedTime();
					});
			}

	}

	@FunctionalInterface
	public interface EventHandlerLambda{
		/**
		 * Returns a key handler that acts only when a released key matches op. The handler fields
		 * above are lambdas of this type.
		 */
		public abstract EventHandler<KeyEvent> verify(final KeyCombination op);
	}






}
