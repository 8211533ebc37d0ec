/*
 * A JavaFX controller that lists the MDF-e records linked to one romaneio and opens the selected
 * record's generated MDF-e in a Swing form. load builds the view from FXML with this instance as
 * controller, and init then wires the two table columns, the selection listener and a
 * BeanPathAdapter around the current bean. The paging methods query the repository by romaneioId
 * and hand the page to refreshPageDetails. selectTableRow swaps in the chosen record, and
 * actionVerMdfe reads its generated MDF-e control number.
 */
package com.zalralia.fx.fat.romaneio.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.domain.empresa.FatRomaneioMDFE;
import com.zalralia.fat.lcto.view.LancamentoMDFeView;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.FatRomaneioMDFERepository;
import com.zalralia.service.CadMunQueryService;
import com.zalralia.service.FatDoctoCQueryService;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import jfxtras.labs.scene.control.BeanPathAdapter;
import lombok.Data;

import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

@Lazy
@Component
@Data
public class RomaneioParaMdfeController extends AbstractController {

	
	@Lazy
	@Inject
	private FatRomaneioMDFERepository fatRomaneioMDFERepository;

	@Lazy
	@Inject
	private FatDoctoCQueryService fatDoctoCQueryService;
	

	@Lazy
	@Inject
	private CadMunQueryService cadMunQueryService;

	
	/**
	 * The currently selected record. It starts as an empty instance so that the adapter built in
	 * setUpTextFieldBindings has a bean before any row is chosen.
	 */
	FatRomaneioMDFE fatRomaneioMDFEBean = new FatRomaneioMDFE();

	BeanPathAdapter<FatRomaneioMDFE> fatRomaneioMDFEPA;
	
	
	@FXML
	private TableView<FatRomaneioMDFE> mdfeTable;

	@FXML
	private TableColumn<FatRomaneioMDFE, String> romaneioColumn;

	@FXML
	private TableColumn<FatRomaneioMDFE, String> mdfeColumn;

	@FXML
	private TextField textFieldPesquisa;

	@FXML
	private TextField protocolo;

	@FXML
	private TextField chave;

	@FXML
	private CheckBox mdfeCadastrado;

	@FXML
	private Button btnPesquisaReceita;
	
	@FXML
	private Button btnEncerrar;

	@FXML
	private Button btnCancelar;

	@FXML
	private Button btnVerMdfe;

    /**
     * The key that both paging methods pass to findByRomaneioId. It stays 0 unless it is set
     * through the Lombok-generated setter.
     */
    private Integer romaneioId = 0;
	
	@FXML
	public void actionCancelar() throws Exception {

	}

	@Override
	public void init() {
		// Shows the romaneio id as text, so every row needs a non-null romaneio.
		romaneioColumn.setCellValueFactory(cellData -> {
			return new SimpleStringProperty(cellData.getValue().getRomaneio().getId() + "");
		});
		mdfeColumn.setCellValueFactory(cellData -> {
			// Shows the generated MDF-e's control number, so every row needs a non-null
			// getMdfeGerado().
			return new SimpleStringProperty(cellData.getValue().getMdfeGerado().getControle()+ "");
		});
		// Registers the inherited selection listener, and then the adapter is built around the
		// initial empty bean.
		getTable().getSelectionModel().selectedItemProperty().addListener(tableRowSelectionChanged);
		setUpTextFieldBindings();

	}


	@Override
	public Parent load() {
		fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/fatRomaneioMDFE.fxml"));
		System.out.println("Load fatRomaneioMDFE.fxml");
		// Sets the @FXML fields on this instance rather than on one the loader would create. This
		// must happen before load().
		fxmlLoader.setController(RomaneioParaMdfeController.this);
		try {
			return (Parent) fxmlLoader.load();
		} catch (IOException exception) {
			exception.printStackTrace();
			// A missing or unreadable FXML is rethrown unchecked because load() cannot declare
			// IOException.
			throw new RuntimeException(exception);
		}
	}

	@Override
	public void deleteSelectedItem(Object selectedItem) {

	}

	/**
	 * Minimizes the JavaFX stage and opens the generated MDF-e in a modal Swing dialog;
	 * the stage is restored once the dialog is closed.
	 */
	@FXML
	public void actionVerMdfe() {
		// Does nothing unless a bean is present and its generated MDF-e has a control number above
		// zero.
		if (getFatRomaneioMDFEBean()!=null && getFatRomaneioMDFEBean().getMdfeGerado()!=null
				&&getFatRomaneioMDFEBean().getMdfeGerado().getControle() > 0) {
			// Minimizes the JavaFX stage so the Swing dialog is not hidden behind it. The close
			// handlers restore it through Platform.runLater because they run on the Swing event
			// thread.
			Stage stage = (Stage) btnVerMdfe.getScene().getWindow();
			stage.setAlwaysOnTop(false);
			stage.setIconified(true);

			// The header, item and reference tables are opened, pcontrole is set to the control
			// number, and then the header query is refreshed so it loads that document.
			LancamentoMDFeView mdfe = new LancamentoMDFeView("LctoDialogMDFe.xml");

			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().open();
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_i")).getCurrentQDS().open();
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_ref")).getCurrentQDS().open();

			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentParameterQuery()
					.setLong("pcontrole", getFatRomaneioMDFEBean().getMdfeGerado().getControle());

			
			((KawDbTable) mdfe.getFormSwix().getSwix().find("fat_docto_c")).getCurrentQDS().refresh();
		
			JDialog frameMDFe = (JDialog) mdfe.getFormSwix().getSwix().getRootComponent();
			
			ImageIcon icon = new ImageIcon(infokaw.class.getResource("image/mdfe.png"));
			frameMDFe.setIconImage(icon.getImage());
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

			GraphicsDevice[] devices = env.getScreenDevices();
			// Sizes the dialog from the first screen's display mode, at full width and 128 pixels
			// short in height. For example, 1920x1080 gives 1920x952, so x = 0 and y =
			// (1080-952)/2 = 64.
			DisplayMode originalDM = devices[0].getDisplayMode();
			frameMDFe.setSize(new Dimension(originalDM.getWidth(), originalDM.getHeight() - 128));
			int w = frameMDFe.getSize().width;
			int h = frameMDFe.getSize().height;
			int x = (originalDM.getWidth() - w) / 2;
			int y = (originalDM.getHeight() - h) / 2;
			frameMDFe.setLocation(x, y);

			// JDialog runs its listeners before it applies the default close operation. Setting
			// DO_NOTHING_ON_CLOSE here on refusal therefore keeps the dialog open, and
			// confirmation disposes it and restores the stage.
			frameMDFe.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent evt) {
					int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e)? ",
							"Fechar Conhecimento (MDF-e)", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null,
							null, null);
					if (intOpcao == JOptionPane.YES_OPTION) {
						frameMDFe.dispose();
						Platform.runLater(() -> {
							stage.setAlwaysOnTop(true);
							stage.setIconified(false);
						});
					} else {
						frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
					}
				}
			});
			
			// Gives Escape the same confirm-then-close behaviour as the window's close button, for
			// as long as the dialog window has focus.
			KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

			Action escapeAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int intOpcao = JOptionPane.showOptionDialog(frameMDFe, "Fechar Conhecimento (MDF-e) ",
							"Fechar Conhecimento (MDF-e)", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null,
							null, null);
					if (intOpcao == JOptionPane.YES_OPTION) {
						frameMDFe.dispose();
						Platform.runLater(() -> {
							stage.setAlwaysOnTop(true);
							stage.setIconified(false);
						});
					} else {
						frameMDFe.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
					}
				}
			};

			
			frameMDFe.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
			frameMDFe.getRootPane().getActionMap().put("ESCAPE", escapeAction);
			((JTabbedPane) mdfe.getFormSwix().getSwix().find("tabbedPane_fat_docto_c")).requestFocusInWindow();
			// Being modal, the dialog makes setVisible block until it is disposed.
			frameMDFe.setModal(true);
			frameMDFe.setVisible(true);

		}
	}
	
	@Override
	public void actionSave() {

	}

	private void setUpTextFieldBindings() {
		// The adapter is created once here, and selectTableRow later repoints it with setBean
		// instead of building a new one.
		this.setFatRomaneioMDFEPA(new BeanPathAdapter<FatRomaneioMDFE>(getFatRomaneioMDFEBean()));

	}

	@Override
	public void selectTableRow(Object object) {
		// A null selection, such as a cleared selection, keeps the previous bean.
		if (object!=null) {
			this.setFatRomaneioMDFEBean(
					(FatRomaneioMDFE) object);
			this.getFatRomaneioMDFEPA().setBean(this.getFatRomaneioMDFEBean());
		}

	}

	@Override
	public void actionSelectedTabEdit() {

	}

	@Override
	public void actionSelectedTabList() {
	}


	@Override
	public void selectSearchPage(PageRequest pageRequest, String search) {
		
		// The search text is not used, so this returns the same romaneioId query as selectPage.
		Page<FatRomaneioMDFE> returnment = fatRomaneioMDFERepository
				.findByRomaneioId(romaneioId, pageRequest);

		refreshPageDetails(returnment);

	}

	@Override
	public void actionInsert() {

	}

	@Override
	public void selectPage(PageRequest pageRequest) {
		Page<FatRomaneioMDFE> returnment = fatRomaneioMDFERepository
				.findByRomaneioId(romaneioId,
						pageRequest);
		refreshPageDetails(returnment);

	}

	@Override
	public TableView<FatRomaneioMDFE> getTable() {
		// This is injected from FXML and is null until load() has run.
		return mdfeTable;
	}

}
