package com.zalralia.fx.fat.cadastro.controller;

import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.def.Opcao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.padrao.FinancTipoCobranca;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.ContabContaLookupController;
import com.zalralia.service.ValidationService;
import java.math.BigDecimal;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.inject.Inject;

import jfxtras.labs.scene.control.BeanPathAdapter;
import jfxtras.labs.scene.control.BigDecimalField;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.validation.Severity;
import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/*
 * Edit form controller for a cadastro: form validation rules, the CPF/CNPJ check,
 * the switch between individual and legal person layouts, and the binding of form
 * controls to the cadastro bean.
 */
@Component
@Lazy
public class CadastroEditController extends AbstractController {

  @FXML
  private ComboBox<String> contribuinteIcmsCbx;
  @FXML
  private TextField razaoSocial;

  @FXML
  private TextField nomeFantasia;

  @FXML
  private TextField endereco;
  @FXML
  private TextField bairro;
  @FXML
  private TextField nr;

  @FXML
  private TextField complemento;

  @FXML
  private TextField cep;

  @FXML
  private TextField cidade;

  @FXML
  private TextField site;

  @FXML
  private TextField email;

  @FXML
  private TextField telefone1;

  @FXML
  private TextField telefone2;

  @FXML
  private TextField fax;

  @FXML
  private TextField celular;

  @FXML
  private CheckBox desativado;

  @FXML
  private CheckBox chkAnaliseCredito;

  @FXML
  private TextField cpf;

  @FXML
  private TextField cnpj;

  @FXML
  private TextField cadPro;

  @FXML
  private TextField rg;

  @FXML
  private TextField cnh;

  @FXML
  private TextField inscEstadual;

  @FXML
  private TextField obs1;

  @FXML
  private TextField obs2;

  @FXML
  private TextArea observacoes;

  @FXML
  private CheckBox cliente;

  @FXML
  private CheckBox fornecedor;

  @FXML
  private CheckBox vendedor;

  @FXML
  private CheckBox transportador;

  @FXML
  private CheckBox funcionario;

  @FXML
  private CheckBox calculoIcmsSobreIpi;

  @FXML
  private ComboBox<String> pessoaComboBox;

  @FXML
  private TextField grupo;

  @FXML
  private BigDecimalField limiteCredito;

  @FXML
  private ComboBoxAutoComplete<FatListaPreco> listaPrecoCbx;

  @FXML
  private ComboBoxAutoComplete<FatListaPrecoTabela> tabelaPrecoCbx;

  @FXML
  private ComboBoxAutoComplete<FatCondPg> condicaoPgtoCbx;

  @FXML
  private ComboBoxAutoComplete<CadFilial> filialCbx;

  @FXML
  private ComboBoxAutoComplete<FinancTipoCobranca> tipoCobrancaCbx;

  @FXML
  private Label lblDataFundacao;

  @FXML
  private Button btnConsultaCadastro;

  @FXML
  private TextField codigo;

  @FXML
  private TextField id;

  /**
   * The adapter created in setUpTextFieldBindings wraps this instance, so the bindings read and
   * write this bean.
   */
  CadCadastro cadCadastroBean = new CadCadastro();
  BeanPathAdapter<CadCadastro> cadCadastroBeanPA;
  ValidationSupport validationSupport = new ValidationSupport();

  
  /**
   * Stays false until showJuridiraDetails runs, so until then isCpfCNPJValido reads the CNPJ
   * field.
   */
  boolean isFisica;

  @FXML
  private CheckBox produtor;

  @FXML
  private CheckBox trabalhador;

  @FXML
  private CheckBox motorista;

  @FXML
  private CheckBox sindicato;
  
  @Inject
  private ContabContaLookupController cliAdiantamentoController;
  @Inject
  private ContabContaLookupController cliConsertoAtivoController;
  @Inject
  private ContabContaLookupController cliConsertoPassivoController;
  @Inject
  private ContabContaLookupController cliConsignacaoAtivoController;
  @Inject
  private ContabContaLookupController cliConsignacaoPassivoController;
  @Inject
  private ContabContaLookupController cliContaContabilController;
  @Inject
  private ContabContaLookupController cliDemoAtivoController;
  @Inject
  private ContabContaLookupController cliDemoPassivoController;
  @Inject
  private ContabContaLookupController cliDuplicidadeController;
  @Inject
  private ContabContaLookupController cliEntregaFuturaController;
  @Inject
  private ContabContaLookupController forAdiantamentoController;
  @Inject
  private ContabContaLookupController forConsertoAtivoController;
  @Inject
  private ContabContaLookupController forConsertoPassivoController;
  @Inject
  private ContabContaLookupController forConsignacaoAtivoController;
  @Inject
  private ContabContaLookupController forConsignacaoPassivoController;
  @Inject
  private ContabContaLookupController forContaContabilController;
  @Inject
  private ContabContaLookupController forDemoAtivoController;
  @Inject
  private ContabContaLookupController forDemoPassivoController;
  @Inject
  private ContabContaLookupController forDuplicidadeController;
  @Inject
  private ContabContaLookupController forEntregaFuturaController;
  @Inject
  private ContabContaLookupController forProdutorController;
  
  /**
   * Creates a new adapter around cadCadastroBean and binds each control to a bean property by
   * name. The names must match the CadCadastro properties, not the control names: for example,
   * cnpj binds to "inscricaoFederal" and nr binds to "numero".
   */
  private void setUpTextFieldBindings() {

    setCadCadastroBeanPA(new BeanPathAdapter<>(cadCadastroBean));
    cadCadastroBeanPA.bindBidirectional("desativado", desativado.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("id", id.textProperty());
    cadCadastroBeanPA.bindBidirectional("codigo", codigo.textProperty());

    cadCadastroBeanPA.bindBidirectional("cliente", cliente.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("fornecedor", fornecedor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("vendedor", vendedor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("produtor", produtor.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("funcionario", funcionario.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("trabalhador", trabalhador.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("transportador", transportador.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("motorista", motorista.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("sindicato", sindicato.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("razaoSocial", razaoSocial.textProperty());
    cadCadastroBeanPA.bindBidirectional("nomeFantasia", nomeFantasia.textProperty());
    
    
    cadCadastroBeanPA.bindBidirectional("bairro", bairro.textProperty());

    // Non-String properties pass their type to the overload, so the adapter can hold the combo
    // value and the bean field as the same type.
    cadCadastroBeanPA.bindBidirectional("pessoa", pessoaComboBox.valueProperty(), String.class);
    cadCadastroBeanPA.bindBidirectional("cpf", cpf.textProperty());
    cadCadastroBeanPA.bindBidirectional("rg", rg.textProperty());
    cadCadastroBeanPA.bindBidirectional("cnh", cnh.textProperty());

    cadCadastroBeanPA.bindBidirectional("inscricaoFederal", cnpj.textProperty());
    cadCadastroBeanPA.bindBidirectional("inscricaoCadPro", cadPro.textProperty());
    cadCadastroBeanPA.bindBidirectional("inscricaoEstadual", inscEstadual.textProperty());
    
    cadCadastroBeanPA.bindBidirectional("telefone1", telefone1.textProperty());
    cadCadastroBeanPA.bindBidirectional("telefone2", telefone2.textProperty());
    cadCadastroBeanPA.bindBidirectional("celular", celular.textProperty());
    cadCadastroBeanPA.bindBidirectional("fax", fax.textProperty());
    cadCadastroBeanPA.bindBidirectional("obsTelefone1", obs1.textProperty());
    cadCadastroBeanPA.bindBidirectional("obsTelefone2", obs2.textProperty());
    
    cadCadastroBeanPA.bindBidirectional("endereco", endereco.textProperty());
    cadCadastroBeanPA.bindBidirectional("complemento", complemento.textProperty());
    cadCadastroBeanPA.bindBidirectional("numero", nr.textProperty());
    cadCadastroBeanPA.bindBidirectional("cep", cep.textProperty());
    cadCadastroBeanPA.bindBidirectional("website", site.textProperty());
    cadCadastroBeanPA.bindBidirectional("email", email.textProperty());
    cadCadastroBeanPA.bindBidirectional("obs", observacoes.textProperty());
    
    // The numeric field binds its number property as BigDecimal, not its text.
    cadCadastroBeanPA.bindBidirectional("limiteCredito", limiteCredito.numberProperty(),
        BigDecimal.class);
    cadCadastroBeanPA.bindBidirectional("chkAnaliseCredito", chkAnaliseCredito.selectedProperty());

    cadCadastroBeanPA.bindBidirectional("contribuinteIcms", contribuinteIcmsCbx.valueProperty(),
        String.class);

    cadCadastroBeanPA.bindBidirectional("calculoIcmsSobreIpi",
        calculoIcmsSobreIpi.selectedProperty());
    cadCadastroBeanPA.bindBidirectional("filial", filialCbx.valueProperty(), CadFilial.class);
    cadCadastroBeanPA.bindBidirectional("fatListaPreco", listaPrecoCbx.valueProperty(),
        FatListaPreco.class);
    cadCadastroBeanPA.bindBidirectional("fatListaPrecoTabela", tabelaPrecoCbx.valueProperty(),
        FatListaPrecoTabela.class);
    cadCadastroBeanPA.bindBidirectional("fatCondPg", condicaoPgtoCbx.valueProperty(),
        FatCondPg.class);
    cadCadastroBeanPA.bindBidirectional("tipoCobrancaId", tipoCobrancaCbx.valueProperty(),
        FinancTipoCobranca.class);
    
    cadCadastroBeanPA.bindBidirectional("email", email.textProperty());
    
    // Each account lookup controller's selected-account property is bound straight to its bean
    // property. The injected controllers must be present before this method runs.
    cadCadastroBeanPA.bindBidirectional("cliAdiantamento",cliAdiantamentoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsertoAtivo",cliConsertoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsertoPassivo",cliConsertoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsignacaoAtivo",cliConsignacaoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliConsignacaoPassivo",cliConsignacaoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliContaContabil",cliContaContabilController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDemoAtivo",cliDemoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDemoPassivo",cliDemoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliDuplicidade",cliDuplicidadeController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("cliEntregaFutura",cliEntregaFuturaController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forAdiantamento",forAdiantamentoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsertoAtivo",forConsertoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsertoPassivo",forConsertoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsignacaoAtivo",forConsignacaoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forConsignacaoPassivo",forConsignacaoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forContaContabil",forContaContabilController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDemoAtivo",forDemoAtivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDemoPassivo",forDemoPassivoController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forDuplicidade",forDuplicidadeController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forEntregaFutura",forEntregaFuturaController.getContaSelected(),ContabConta.class);
    cadCadastroBeanPA.bindBidirectional("forProdutor",forProdutorController.getContaSelected(),ContabConta.class);

  }

  /**
   * Every validator is registered as required. The empty validators block blank text, and the
   * document validators use the digit-count rule in isCpfCNPJValido.
   */
  private void setUpValidation() {
    validationSupport.registerValidator(razaoSocial, true, Validator.combine(
        Validator.createEmptyValidator("Razão Social é Obrigatório")));
    
    validationSupport.registerValidator(nomeFantasia, true,
        Validator.createEmptyValidator("Nome Fantasia é Obrigatório"));
    // The CPF and CNPJ validators both call isCpfCNPJValido, so each one reports on the field that
    // isFisica selects, not necessarily on its own field.
    validationSupport.registerValidator(cpf, true,
    		Validator.createPredicateValidator(o -> {
					 return isCpfCNPJValido();
					}, "CPF Inválido", Severity.ERROR));
    
    validationSupport.registerValidator(cnpj, true,
    		Validator.createPredicateValidator(o -> {
					 return isCpfCNPJValido();
					}, "CNPJ Inválido", Severity.ERROR));
    
    validationSupport.registerValidator(bairro, true,
            Validator.createEmptyValidator("Bairro é Obrigatório"));
    validationSupport.registerValidator(endereco, true,
            Validator.createEmptyValidator("Endereço é Obrigatório"));
    validationSupport.registerValidator(nr, true,
            Validator.createEmptyValidator("Número é Obrigatório"));
    validationSupport.registerValidator(cep, true,
            Validator.createEmptyValidator("CEP é Obrigatório"));
    validationSupport.registerValidator(grupo, true,
            Validator.createEmptyValidator("Grupo é Obrigatório"));
    validationSupport.registerValidator(cidade, true,
            Validator.createEmptyValidator("Cidade é Obrigatório"));

  }

  /**
   * Strips everything but digits from the CPF field when isFisica is set, otherwise from the CNPJ
   * field, and picks the check by digit count. For example, "123.456.789-09" gives 11 digits and
   * goes to the CPF check, and 14 digits go to the CNPJ check. An empty field counts as valid, so
   * the document number is optional. Any other length, such as 10 digits, fails.
   */
  private boolean isCpfCNPJValido() {
	  
	  String cpfCnpj = StringUtils.defaultString(StringUtils.defaultString((isFisica)?
			  cpf.getText():
				  cnpj.getText()).replaceAll("[^0-9]",""));

	  
	  int len = cpfCnpj.length(); 

	  
	  if (len==0)
		  return true;
	  else if  (len==11)
					    {
						  if (cpfCnpj.equals("00000000000")) return true;
						  return ValidationService.isValidCPF((cpf.getText()));
					    }
	  else if  (len==14) 
				        {
		                  if (cpfCnpj.equals("00000000000000")) return true;
			              return ValidationService.isValidCNPJ((cnpj.getText()));
				        }
	  else
		  return false;
    
  }

  /**
   * Reads isFisica from the bean's pessoa, comparing to "Fisica" without regard to case, so it
   * needs the adapter from setUpTextFieldBindings to exist first. It then switches the date label
   * and the enabled document fields to match.
   */
  private void showJuridiraDetails() {

    this.isFisica = (( CadCadastro) cadCadastroBeanPA.getBean()).getPessoa().equalsIgnoreCase("Fisica");

    if (isFisica) {
      lblDataFundacao.setText("Data Nascimento:");
    } else {
      lblDataFundacao.setText("Data Fundação:");
    }
    
    // The ICMS contributor default is set only on insert. Editing keeps the value loaded from the
    // bean.
    if (opcao.equals(Opcao.INSERT)) {
    	contribuinteIcmsCbx.getSelectionModel().select((isFisica) ? "Nao" : "Sim" );
    }
    
    // An individual fills CPF and RG. A legal person fills CNPJ and state registration and can use
    // the lookup button.
    cpf.setDisable(!isFisica);
    rg.setDisable(!isFisica);
    cnpj.setDisable(isFisica);
    inscEstadual.setDisable(isFisica);
    btnConsultaCadastro.setDisable(isFisica);
  }

}
