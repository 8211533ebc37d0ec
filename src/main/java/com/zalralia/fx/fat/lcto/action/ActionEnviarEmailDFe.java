/*
 * Sends an authorized electronic fiscal document by e-mail from the sales screen. The selected
 * document must have a positive control number and a non-blank distribution XML. It is then
 * reloaded through the query service, and a modal e-mail editor is opened. When that window is
 * shown, a CadEmail is built and saved, and a recipient is taken from the document's registration.
 * The document files and any event files are attached before the editor's table and second tab are
 * filled.
 */
package com.zalralia.fx.fat.lcto.action;

import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadEmail;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fx.fat.lcto.venda.controller.VendaController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.utils.LogAction;
import com.zalralia.utils.LogActionEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
public class ActionEnviarEmailDFe implements EventHandler<ActionEvent> {

	private VendaController controller;

	@Override
	public void handle(ActionEvent actionEvent) {
		LogAction.printLog(LogActionEnum.ALL, getClass(), new Object() {
		}
		.getClass().getEnclosingMethod(), Thread.currentThread().getName());

		// A null selection means the parent controller gives no selected item; the alert and the
		// console line ask for it, and the action stops.
		if (controller.getSelectedTableItem() == null) {
			Alert alert = controller.getAlert(Alert.AlertType.WARNING, "Atenção",
					"Selected Table Item  não encontrado! ",
					"Método getSelectedTableItem() retornando NULO, VERIFIQUE!");
			alert.initOwner(controller.getParent());
			alert.show();
			System.out
					.println("Implemente o método getSelectedTableItem() no controlador PAI!");
			return;
		}

		FatDoctoC fatDoctoC = (FatDoctoC) controller.getSelectedTableItem();

		try {
			// A null control number is treated as -1, so null, zero and negative values all fail
			// this check, as does a document without distribution XML.
			if (fatDoctoC == null
					|| ObjectUtils.defaultIfNull(
							fatDoctoC.getControle(), (long) -1) <= 0
					|| StringUtils.isBlank(fatDoctoC.getNfexmldistribuicao())) {

				Alert alert = controller.getAlert(Alert.AlertType.WARNING, "Atenção",
						"XML de Autorização não encontrado! ",
						"Nota não emitida/ XML não encontrado!");
				alert.initOwner(controller.getParent());
				alert.show();
				return;

			}

			Long controle = fatDoctoC.getControle();

			Optional<FatDoctoC> fatDoctoC4NF = StartMainWindow.SPRING_CONTEXT.getBean(
					FatDoctoCQueryService.class).getToPreviaAndNF(controle);
			print(fatDoctoC4NF);

		} catch (Exception e) {
			e.printStackTrace();
			controller.getSaveAlertError(e, controller.getParent());
		}
	}

	/**
	 * Does nothing when the reloaded document is absent; otherwise showAndWait blocks until the
	 * e-mail modal is closed.
	 */
	private void print(Optional<FatDoctoC> fatDoctoC4NF) throws Exception {


		if (fatDoctoC4NF.isPresent()) {
			Stage modal = controller.getModal(
					(Parent) controller.getEmailEditController().getFxmlLoader()
							.getRoot(), "Enviar E-mail", controller.getParent());
			modal.getScene().getWindow()
					.addEventFilter(WindowEvent.WINDOW_SHOWN, wr -> {

						CadEmail cadEmail = new CadEmail();
						// The sender comes from the email.default setting. When that is blank, it
						// falls back to the spring.mail.username property, and then to a fixed
						// address when that property is missing.
						cadEmail.setDe(StringUtils.defaultIfBlank(
								controller.loadDefaults().getProperty(
										"email.default"), controller
										.getEnvironment().getProperty(
												"spring.mail.username",
												"suporte@empresa.example")));
						// The document number is padded to five digits and the control number to
						// six, so number 123 with control 45 gives NF-e XML/PDF No.:00123 - <trade
						// name> - Controle Nr:000045.
						cadEmail.setAssunto("NF-e XML/PDF No.:"
								+ String.format("%05d", fatDoctoC4NF.get()
										.getNumeroDocto())
								+ " - "
								+ fatDoctoC4NF.get().getFilial()
										.getNomeFantasia()
								+ " - Controle Nr:" +
								String.format("%06d", fatDoctoC4NF.get()
										.getControle()));
						cadEmail.setTexto("Conforme definido no ajuste SINEF 11/08, clausula segunda inciso da legislacao da NF-e, segue em anexo arquivo XML referente NF-e");
						cadEmail = controller.getEmailEditController()
								.getCadEmailRepository().saveAndFlush(cadEmail);
						// The recipient is set after saveAndFlush, on the returned entity; any
						// failure reading the registration's e-mail leaves it empty.
						cadEmail.setPara(Try.ofFailable(
								() -> fatDoctoC4NF.get().getCadCadastro()
										.getEmail()).orElse(""));
						List<File> eventos = new ArrayList<File>();
						// Looks up the stored query result for the document and lists the files
						// for its event protocol; any failure inside Try yields an empty list.
						try {
							// procurar a nota e depois os eventos
							eventos = Try.ofFailable(
									() -> controller
											.getFatDoctoCQueryService()
											.getFilesFromEventos(
													controller.getFatDoctoCQueryService().getNFNotaConsultaRetorno(fatDoctoC4NF.get())
															.getProtocoloEvento()))
									.orElse(Arrays.asList());
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A failure building attachments is printed and shown to the user. The tab
						// and table below are still filled.
						try {
							ArrayList<File> anexos = new ArrayList<File>();
							// The first two attachments come from the report service for the same
							// document, with the second flag false and then true; event files
							// follow them.
							anexos.add(controller.getRelatoriosServices()
									.getFile(fatDoctoC4NF.get(), false, false));
							anexos.add(controller.getRelatoriosServices()
									.getFile(fatDoctoC4NF.get(), true, false));
							if (eventos != null && eventos.size() > 0) {
								eventos.forEach(e -> {
									anexos.add(e);
								});
							}
							controller.getEmailEditController().initEmail(
									cadEmail, anexos);
						} catch (Exception e) {
							e.printStackTrace();
							controller.getSaveAlertError(e, controller.getParent());
						}
						// Selects the second tab, puts only this CadEmail in the table and selects
						// its first row, then enables that tab.
						controller.getEmailEditController().getTabPane()
								.getSelectionModel().select(1);
						controller.getEmailEditController().getTable()
								.requestFocus();

						controller.getEmailEditController().getTable()
								.setItems(FXCollections.observableArrayList(Arrays.asList(cadEmail)));
						controller.getEmailEditController().getTable()
								.refresh();
						controller.getEmailEditController().getEmailTable()
								.getSelectionModel().selectFirst();

						controller.getEmailEditController().getTabPane().getTabs().get(1).setDisable(false);
						System.out.println("ENABLE VIEW LCTO"+!controller.getEmailEditController().getTabPane().getTabs().get(1).isDisable() + new Date());
					});

			modal.showAndWait();

		}
	}
}
