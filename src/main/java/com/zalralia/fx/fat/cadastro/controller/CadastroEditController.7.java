package com.zalralia.fx.fat.cadastro.controller;

import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

import javax.inject.Inject;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean only when it is first requested, not at context startup, so its field
 * injection also runs only at that point.
 */
@Lazy
@Component
public class CadastroEditController extends AbstractController {

	/**
	 * All eleven fields below share one declared type, so Spring matches them by type. If more
	 * than one ContabContaLookupController bean exists, the field name is the fallback qualifier,
	 * and renaming a field can change which bean it receives. Whether the fields hold separate
	 * instances or one shared object depends on the scope declared for
	 * ContabContaLookupController, not on anything in this class.
	 */
	@Inject
	private ContabContaLookupController forContaContabilController;
	@Inject
	private ContabContaLookupController forProdutorController;
	@Inject
	private ContabContaLookupController forAdiantamentoController;
	@Inject
	private ContabContaLookupController forDuplicidadeController;
	@Inject
	private ContabContaLookupController forEntregaFuturaController;
	@Inject
	private ContabContaLookupController forConsertoAtivoController;
	@Inject
	private ContabContaLookupController forConsertoPassivoController;
	@Inject
	private ContabContaLookupController forDemoAtivoController;
	@Inject
	private ContabContaLookupController forDemoPassivoController;
	@Inject
	private ContabContaLookupController forConsignacaoAtivoController;
	@Inject
	private ContabContaLookupController forConsignacaoPassivoController;

	/**
	 * The cli fields match the for fields one to one, except Produtor, which exists only on the
	 * for side. Keep the two lists in step when adding an entry.
	 */
	@Inject
	private ContabContaLookupController cliContaContabilController;
	@Inject
	private ContabContaLookupController cliDuplicidadeController;
	@Inject
	private ContabContaLookupController cliAdiantamentoController;
	@Inject
	private ContabContaLookupController cliEntregaFuturaController;

	@Inject
	private ContabContaLookupController cliConsertoAtivoController;
	@Inject
	private ContabContaLookupController cliConsertoPassivoController;

	@Inject
	private ContabContaLookupController cliDemoAtivoController;
	@Inject
	private ContabContaLookupController cliDemoPassivoController;

	@Inject
	private ContabContaLookupController cliConsignacaoAtivoController;
	@Inject
	private ContabContaLookupController cliConsignacaoPassivoController;

	@FXML
	private Label lblLookupForAdiantamento;

	@FXML
	private Button lookupBtnForAdiantamento;

	@FXML
	private Label lblLookupForProdutor;

	@FXML
	private Button lookupBtnForProdutor;

	@FXML
	private Label lblLookupForContaContabil;

	@FXML
	private Button lookupBtnForContaContabil;

	@FXML
	private Label lblLookupForDuplicidade;

	@FXML
	private Button lookupBtnForDuplicidade;
	@FXML
	private Label lblLookupForEntregaFutura ;

	@FXML
	private Button lookupBtnForEntregaFutura;

	@FXML
	private Label lblLookupForConsertoAtivo;

	@FXML
	private Button lookupBtnForConsertoAtivo;
	@FXML
	private Label lblLookupForConsertoPassivo;

	@FXML
	private Button lookupBtnForConsertoPassivo;

	@FXML
	private Label lblLookupForDemoAtivo;

	@FXML
	private Button lookupBtnForDemoAtivo;

	@FXML
	private Label lblLookupForDemoPassivo;

	@FXML
	private Button lookupBtnForDemoPassivo;

	@FXML
	private Label lblLookupForConsignacaoAtivo;

	@FXML
	private Button lookupBtnForConsignacaoAtivo;

	@FXML
	private Label lblLookupForConsignacaoPassivo;

	@FXML
	private Button lookupBtnForConsignacaoPassivo;

	// Cliente Side -----------------
	@FXML
	private Button lookupBtnCliContaContabil;

	@FXML
	private Button lookupBtnCliDuplicidade;

	@FXML
	private Button lookupBtnCliDemoAtivo;

	@FXML
	private Button lookupBtnCliDemoPassivo;

	@FXML
	private Button lookupBtnCliConsignacaoAtivo;

	@FXML
	private Button lookupBtnCliConsignacaoPassivo;

	/**
	 * On the cli side this is the only label. Every other cli entry declares a button and no
	 * label, so code that walks label and button pairs cannot treat the two sides alike.
	 */
	@FXML
	private Label lblLookupCliEntregaFutura;

	@FXML
	private Button lookupBtnCliEntregaFutura;

	@FXML
	private Button lookupBtnCliConsertoAtivo;

	@FXML
	private Button lookupBtnCliConsertoPassivo;

	@FXML
	private Button lookupBtnCliAdiantamento;

	/**
	 * These setters only reassign the field. Calling one after the FXML has loaded changes which
	 * control this controller refers to, but not what the scene shows, and the old control keeps
	 * any handlers already attached to it. A null argument is stored as given.
	 */
	public void setLblLookupForAdiantamento(Label lblLookupForAdiantamento) {
		this.lblLookupForAdiantamento = lblLookupForAdiantamento;
	}

	public void setLookupBtnForAdiantamento(Button lookupBtnForAdiantamento) {
		this.lookupBtnForAdiantamento = lookupBtnForAdiantamento;
	}

	public void setLblLookupForProdutor(Label lblLookupForProdutor) {
		this.lblLookupForProdutor = lblLookupForProdutor;
	}

	public void setLookupBtnForProdutor(Button lookupBtnForProdutor) {
		this.lookupBtnForProdutor = lookupBtnForProdutor;
	}

	public void setLblLookupForContaContabil(Label lblLookupForContaContabil) {
		this.lblLookupForContaContabil = lblLookupForContaContabil;
	}

	public void setLookupBtnForContaContabil(Button lookupBtnForContaContabil) {
		this.lookupBtnForContaContabil = lookupBtnForContaContabil;
	}

	public void setLblLookupForDuplicidade(Label lblLookupForDuplicidade) {
		this.lblLookupForDuplicidade = lblLookupForDuplicidade;
	}

	public void setLookupBtnForDuplicidade(Button lookupBtnForDuplicidade) {
		this.lookupBtnForDuplicidade = lookupBtnForDuplicidade;
	}

	public void setLblLookupForEntregaFutura(Label lblLookupForEntregaFutura) {
		this.lblLookupForEntregaFutura = lblLookupForEntregaFutura;
	}

	public void setLookupBtnForEntregaFutura(Button lookupBtnForEntregaFutura) {
		this.lookupBtnForEntregaFutura = lookupBtnForEntregaFutura;
	}

	public void setLblLookupForConsertoAtivo(Label lblLookupForConsertoAtivo) {
		this.lblLookupForConsertoAtivo = lblLookupForConsertoAtivo;
	}

	public void setLookupBtnForConsertoAtivo(Button lookupBtnForConsertoAtivo) {
		this.lookupBtnForConsertoAtivo = lookupBtnForConsertoAtivo;
	}

	public void setLblLookupForConsertoPassivo(Label lblLookupForConsertoPassivo) {
		this.lblLookupForConsertoPassivo = lblLookupForConsertoPassivo;
	}

	public void setLookupBtnForConsertoPassivo(Button lookupBtnForConsertoPassivo) {
		this.lookupBtnForConsertoPassivo = lookupBtnForConsertoPassivo;
	}

	public void setLblLookupForDemoAtivo(Label lblLookupForDemoAtivo) {
		this.lblLookupForDemoAtivo = lblLookupForDemoAtivo;
	}

	public void setLookupBtnForDemoAtivo(Button lookupBtnForDemoAtivo) {
		this.lookupBtnForDemoAtivo = lookupBtnForDemoAtivo;
	}

	public void setLblLookupForDemoPassivo(Label lblLookupForDemoPassivo) {
		this.lblLookupForDemoPassivo = lblLookupForDemoPassivo;
	}

	public void setLookupBtnForDemoPassivo(Button lookupBtnForDemoPassivo) {
		this.lookupBtnForDemoPassivo = lookupBtnForDemoPassivo;
	}

	public void setLblLookupForConsignacaoAtivo(Label lblLookupForConsignacaoAtivo) {
		this.lblLookupForConsignacaoAtivo = lblLookupForConsignacaoAtivo;
	}

	public void setLookupBtnForConsignacaoAtivo(Button lookupBtnForConsignacaoAtivo) {
		this.lookupBtnForConsignacaoAtivo = lookupBtnForConsignacaoAtivo;
	}

	public void setLblLookupForConsignacaoPassivo(Label lblLookupForConsignacaoPassivo) {
		this.lblLookupForConsignacaoPassivo = lblLookupForConsignacaoPassivo;
	}

	public void setLookupBtnForConsignacaoPassivo(Button lookupBtnForConsignacaoPassivo) {
		this.lookupBtnForConsignacaoPassivo = lookupBtnForConsignacaoPassivo;
	}

	public void setCliAdiantamentoController(ContabContaLookupController cliAdiantamentoController) {
		this.cliAdiantamentoController = cliAdiantamentoController;
	}

	public void setCliConsertoAtivoController(ContabContaLookupController cliConsertoAtivoController) {
		this.cliConsertoAtivoController = cliConsertoAtivoController;
	}

	public void setCliConsertoPassivoController(ContabContaLookupController cliConsertoPassivoController) {
		this.cliConsertoPassivoController = cliConsertoPassivoController;
	}

	public void setCliConsignacaoAtivoController(ContabContaLookupController cliConsignacaoAtivoController) {
		this.cliConsignacaoAtivoController = cliConsignacaoAtivoController;
	}

	public void setCliConsignacaoPassivoController(ContabContaLookupController cliConsignacaoPassivoController) {
		this.cliConsignacaoPassivoController = cliConsignacaoPassivoController;
	}

	public void setCliContaContabilController(ContabContaLookupController cliContaContabilController) {
		this.cliContaContabilController = cliContaContabilController;
	}

	public void setCliDemoAtivoController(ContabContaLookupController cliDemoAtivoController) {
		this.cliDemoAtivoController = cliDemoAtivoController;
	}

	public void setCliDemoPassivoController(ContabContaLookupController cliDemoPassivoController) {
		this.cliDemoPassivoController = cliDemoPassivoController;
	}

	public void setCliDuplicidadeController(ContabContaLookupController cliDuplicidadeController) {
		this.cliDuplicidadeController = cliDuplicidadeController;
	}

	public void setCliEntregaFuturaController(ContabContaLookupController cliEntregaFuturaController) {
		this.cliEntregaFuturaController = cliEntregaFuturaController;
	}

	public void setForAdiantamentoController(ContabContaLookupController forAdiantamentoController) {
		this.forAdiantamentoController = forAdiantamentoController;
	}

	public void setForConsertoAtivoController(ContabContaLookupController forConsertoAtivoController) {
		this.forConsertoAtivoController = forConsertoAtivoController;
	}

	public void setForConsertoPassivoController(ContabContaLookupController forConsertoPassivoController) {
		this.forConsertoPassivoController = forConsertoPassivoController;
	}

	public void setForConsignacaoAtivoController(ContabContaLookupController forConsignacaoAtivoController) {
		this.forConsignacaoAtivoController = forConsignacaoAtivoController;
	}

	public void setForConsignacaoPassivoController(ContabContaLookupController forConsignacaoPassivoController) {
		this.forConsignacaoPassivoController = forConsignacaoPassivoController;
	}

	public void setForContaContabilController(ContabContaLookupController forContaContabilController) {
		this.forContaContabilController = forContaContabilController;
	}

	public void setForDemoAtivoController(ContabContaLookupController forDemoAtivoController) {
		this.forDemoAtivoController = forDemoAtivoController;
	}

	public void setForDemoPassivoController(ContabContaLookupController forDemoPassivoController) {
		this.forDemoPassivoController = forDemoPassivoController;
	}

	public void setForDuplicidadeController(ContabContaLookupController forDuplicidadeController) {
		this.forDuplicidadeController = forDuplicidadeController;
	}

	public void setForEntregaFuturaController(ContabContaLookupController forEntregaFuturaController) {
		this.forEntregaFuturaController = forEntregaFuturaController;
	}

	public void setForProdutorController(ContabContaLookupController forProdutorController) {
		this.forProdutorController = forProdutorController;
	}

	public void setLblLookupCliEntregaFutura(Label lblLookupCliEntregaFutura) {
		this.lblLookupCliEntregaFutura = lblLookupCliEntregaFutura;
	}

	public void setLookupBtnCliEntregaFutura(Button lookupBtnCliEntregaFutura) {
		this.lookupBtnCliEntregaFutura = lookupBtnCliEntregaFutura;
	}

	public void setLookupBtnCliAdiantamento(Button lookupBtnCliAdiantamento) {
		this.lookupBtnCliAdiantamento = lookupBtnCliAdiantamento;
	}

	public void setLookupBtnCliConsertoAtivo(Button lookupBtnCliConsertoAtivo) {
		this.lookupBtnCliConsertoAtivo = lookupBtnCliConsertoAtivo;
	}

	public void setLookupBtnCliConsertoPassivo(Button lookupBtnCliConsertoPassivo) {
		this.lookupBtnCliConsertoPassivo = lookupBtnCliConsertoPassivo;
	}

	public void setLookupBtnCliConsignacaoAtivo(Button lookupBtnCliConsignacaoAtivo) {
		this.lookupBtnCliConsignacaoAtivo = lookupBtnCliConsignacaoAtivo;
	}

	public void setLookupBtnCliConsignacaoPassivo(Button lookupBtnCliConsignacaoPassivo) {
		this.lookupBtnCliConsignacaoPassivo = lookupBtnCliConsignacaoPassivo;
	}

	public void setLookupBtnCliContaContabil(Button lookupBtnCliContaContabil) {
		this.lookupBtnCliContaContabil = lookupBtnCliContaContabil;
	}

	public void setLookupBtnCliDemoAtivo(Button lookupBtnCliDemoAtivo) {
		this.lookupBtnCliDemoAtivo = lookupBtnCliDemoAtivo;
	}

	public void setLookupBtnCliDemoPassivo(Button lookupBtnCliDemoPassivo) {
		this.lookupBtnCliDemoPassivo = lookupBtnCliDemoPassivo;
	}

	public void setLookupBtnCliDuplicidade(Button lookupBtnCliDuplicidade) {
		this.lookupBtnCliDuplicidade = lookupBtnCliDuplicidade;
	}

}
