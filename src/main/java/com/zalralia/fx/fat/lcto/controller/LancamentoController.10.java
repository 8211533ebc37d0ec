package com.zalralia.fx.fat.lcto.controller;

import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.Diretiva;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.fat.lcto.view.controller.ProgressAndTaskDemo;
import com.zalralia.fx.AbstractController;
import com.zalralia.fx.fat.lookup.controller.CadastroLookupController;
import com.zalralia.fx.fat.lookup.controller.FatProdutoLookupController;
import com.zalralia.fx.fat.produto.edit.controller.ProdutoEditController;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.utils.Utils;
import com.zalralia.validator.constraints.InscricaoEstadualValidator;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Modality;

import javax.inject.Inject;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Lazy
@Component
public class LancamentoController extends AbstractController{

  @FXML
  private LancamentoItemEditController itemEditController;
  @FXML
  private TranspVolumesController transpVolumesController;

  @FXML
  private TextField lookupDest;
  @FXML
  private TextField vendedor;
  @FXML
  private Label lookupVendedor;

  @FXML
  private TableView<FinancRp> parcelaTable;

  @Inject
  @Qualifier("cadastroLookupControllerVendedor")
  private CadastroLookupController cadastroVendedorLookupController;
  private CadCadastro cadastroVendedorSelected = null;

  private CadCadastro cadastroSelected = null;
  private CadCadastro cadastroSelectedOld = null;


  @Inject
  @Qualifier("produtoLctoLookupController")
  private FatProdutoLookupController fatProdutoLookupController;

  private FatProduto produtoSelected = null;

  @Lazy
  @Inject
  private FatDoctoCCommandService fatDoctoCCommandService;


  @Lazy
  @Inject
  private FatDoctoIQueryService fatDoctoIQueryService;

  @Lazy
  @Inject
  private FatTransacaoQueryService fatTransacaoQueryService;

  @Inject
  private ProdutoEditController produtoEditController;

  FatDoctoI fatDoctoIBean = new FatDoctoI();

  private TextField produto;

  private Diretiva diretiva;

  /**
   * Holds the "product already included" dialog while it is shown, and null otherwise.
   */
  Alert alertCkecProdutoExiste = null;

  public void reloadCadastroDetails(Object lookupSelected) {
	  this.setCadastroSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
	  CadCadastro c = ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getCadCadastro();
	  // The previous customer is read from the bean before the bean is overwritten below, so it
	  // holds the customer the document had until now.
	  this.setCadastroSelectedOld( c );
	  // A null desativado flag counts as active. A deactivated customer is kept in
	  // cadastroSelected but never written to the bean.
	  if (this.cadastroSelected != null && (Boolean) Optional.ofNullable(
			  this.cadastroSelected.getDesativado()).orElse(false)) {
		  this.getAlertError(new IllegalArgumentException(
				  "CLIENTE:" + this.cadastroSelected.getRazaoSocial() + " DESATIVADO"), "CADASTRO DE CLIENTE",
				  this.lookupDest.getScene().getWindow());
		  return;
	  }else {
		  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setCadCadastro(this.getCadastroSelected());
	  }

	  // The bean reloads only when both an old and a new customer exist and their ids differ, so a
	  // first selection with no previous customer does not trigger it.
	  if (getCadastroSelected()!= null && getCadastroSelectedOld()!=null && getCadastroSelected().getId() != getCadastroSelectedOld().getId()) {
		System.out.println("ENTROU PRA RECARREGAR:"+this.cadastroSelectedOld);
		((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).reloadCadastroDetails();
		System.out.println("ENTROU PRA RECARREGAR:"+this.cadastroSelected);
	  }

	  System.out.println(
	    ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getCnpjCpf() + " - " + ((FatDoctoC) this.getFatDoctoCBeanPA()
	      .getBean()).getNome() + " - " + ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getEndereco());


	  if( getCadastroSelected()!=null && getCadastroSelectedOld()!=null ) {
		  if (getCadastroSelected().getId() != getCadastroSelectedOld().getId()) {
			  reloadCadastroDetails();
		  }
	  }
  }

  private void reloadCadastroVendedor(){
    String value = vendedor.getText();
    // Only all-digit text is looked up by code. Empty or other text is sent to the lookup search
    // field instead, and exceptions on that path are ignored.
    if (StringUtils.isNumeric(value)){
      setCadastroVendedorSelected(cadastroVendedorLookupController.getQueryService().getByCodigo(Integer.valueOf(value)));
      this.reloadCadastroVendedorDetails(getCadastroVendedorSelected());
    } else {
      try{
        cadastroVendedorLookupController.getTextFieldPesquisa().setText(value);
        cadastroVendedorLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupVendedor();
      } catch (Exception e) {
      }
    }
  }


  public void reloadCadastroVendedorDetails(){
    if (cadastroVendedorSelected==null){
      vendedor.setText("");
      lookupVendedor.setText("");
    } else {
      vendedor.setText(cadastroVendedorSelected.getId()+"");
      lookupVendedor.setText(cadastroVendedorSelected.getRazaoSocial());
    }
  }
  /**
   * With no seller selected, reading the id throws, and the Try stores null as the seller id.
   */
  public void reloadCadastroVendedorDetails(Object lookupSelected){
    this.setCadastroVendedorSelected(lookupSelected != null ? (CadCadastro) lookupSelected : null);
    ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setCadastroVendedorId( Try.ofFailable(()->cadastroVendedorSelected.getId()).orElse(null) );
    reloadCadastroVendedorDetails();
  }

  private void reloadProduto(){
    String value = produto.getText();
    if (StringUtils.isNumeric(value)){
      // An unknown code leaves no product selected, which clears both product fields.
      setProdutoSelected(fatProdutoLookupController.getQueryService().getByCodigo(Integer.valueOf(value)).orElse(null));
      this.reloadProdutoDetails();
    } else {
      try{
        fatProdutoLookupController.getTextFieldPesquisa().setText(value);
        fatProdutoLookupController.getTextFieldPesquisa().requestFocus();
        this.actionLookupProduto();
      } catch (Exception e) {
      }
    }
  }

  private void reloadProdutoDetails(){
    // Runs on the FX thread because the steps below open modal dialogs with showAndWait.
    Platform.runLater(()->{
      if (produtoSelected == null) {
        getItemEditController().getProduto().setText("");
        getItemEditController().getLookupProduto().setText("");
      } else {

        // Items without a product are skipped. A comparison that throws counts as -1, so it is
        // treated as no match.
        Optional<FatDoctoI> doctoI = getTable().getItems().parallelStream().filter(fatDoctoI -> fatDoctoI.getId().getFatProduto() != null)
                .filter(fatDoctoI -> Try.ofFailable(
                        () -> ObjectUtils
                                .compare(fatDoctoI.getId().getFatProduto().getId(), produtoSelected.getId()))
                        .orElse(-1) == 0).findAny();

        // Failures here, for example a document with no price list, are only printed and do not
        // stop the selection.
        try{
          produtoEditController.getFatProdutoLookupController().getQueryService().getPrecoPadrao(((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatListaPreco().getId(),
                  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatListaPrecoTabelaId(),
                  produtoSelected);
        }catch (Exception e){
          e.printStackTrace();
        }


        // A null price counts as zero. The product is refused unless the directive allows zero
        // prices.
        if (!diretiva.isD143PermitePrecoZero() && ObjectUtils.defaultIfNull(produtoSelected.getPreco(),
                BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0) {
          Alert alert =
                  getAlert(Alert.AlertType.ERROR, "PRODUTO COM VALOR ZERADO", "A T E N Ç Ã O !",
                          "Produto com Valor Zerado..., \n\n Verifique !");
          alert.initModality(Modality.WINDOW_MODAL);
          alert.initOwner(this.getParent());
          alert.show();
          return;
        }

        // product already in the list: offer to edit the existing item
        if (doctoI.isPresent() && Try.ofFailable(
                () -> ObjectUtils.compare(doctoI.get().getUuid(), fatDoctoIBean.getUuid())).orElse(-1) != 0) {
          // A non-null dialog means one is already open. showAndWait runs a nested event loop, so
          // a second call arriving meanwhile skips this block instead of stacking dialogs.
          if (alertCkecProdutoExiste == null) {
            alertCkecProdutoExiste = this.getAlert(Alert.AlertType.CONFIRMATION, "Alterar Produto!",
                    "Produto já incluído editar o Produto?", " item:\n" + Try.ofFailable(
                            () -> produtoSelected.getId() + " - " + produtoSelected.getDescricao())
                            .orElse(""));
            alertCkecProdutoExiste.initOwner(this.getTable().getScene().getWindow());
            Optional<ButtonType> buttonType2 = alertCkecProdutoExiste.showAndWait();
            this.getTable().requestFocus();
            if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
              // Finds the existing item by uuid, ignoring case. If none is found, -1 is passed to
              // scrollToItem.
              int index = IntStream.range(0, getTable().getItems().size()).parallel()
                      .filter(value -> getTable().getItems().get(value).getUuid()
                              .equalsIgnoreCase(doctoI.get().getUuid())).findFirst().orElse(-1);

              getItemListController().scrollToItem(index);

              editQtdeColumn();
            }
            // After the dialog, whatever the answer, the selection becomes the product of the item
            // already in the list, and the fields below show it.
            produtoSelected = doctoI.map(v -> v.getId().getFatProduto()).orElse(new FatProduto());
            alertCkecProdutoExiste = null;
          }
        } else {

          System.out.println("SELECIONAR "+ getTable().getSelectionModel().getSelectedIndex());

          // A new item with no key gets one built from the header and the product. An item that
          // already has a key only swaps its product and redisplays its infAdProd.
          if (getFatDoctoIBean()!=null && getFatDoctoIBean().getId()==null) {
              getFatDoctoIBean().setId(new FatDoctoIPK((FatDoctoC) this.getFatDoctoCBeanPA().getBean(), produtoSelected));
          } else {
            getFatDoctoIBean().setFatProduto(produtoSelected);
            Platform.runLater(() -> {
              itemEditController.getInfAdProd().setText(getFatDoctoIBean().getInfAdProd());
            });
          }

          // The default price is applied only when the unit value is null or zero, so a price the
          // user already typed is kept.
          if (ObjectUtils.defaultIfNull(getFatDoctoIBean().getValorUnitario(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO)==0){
            recalcItem(fatDoctoIQueryService.getPrecoPadrao(getFatDoctoIBean()));
          }

        }
        getItemEditController().getProduto().setText(produtoSelected.getId() + "");
        getItemEditController().getLookupProduto().setText(produtoSelected.getDescricao());
      }
    });
  }

  public void reloadProdutoDetails(Object lookupSelected) {
    this.setProdutoSelected(lookupSelected != null ? (FatProduto) lookupSelected : null) ;
    this.reloadProdutoDetails();
  }

  @FXML
  void actionAddProduto(){
  }

  @FXML
  void actionDeletarProduto(){
      if (this.getFatDoctoIBean()==null && getItemListController().getItemTable().getSelectionModel().getSelectedIndex()>=0){
        Alert alert = getAlert(Alert.AlertType.INFORMATION, "DELETAR PRODUTO!", "Nenhum item selecionado!", "");
        alert.initOwner(this.getTable().getScene().getWindow());
        alert.showAndWait();
        return;
      }

      // If the item has no product, the message falls back to its 1-based position in the list,
      // and to an empty text if that also fails.
      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "DELETAR PRODUTO!",
	      "DESEJA REALMENTE EXCLUIR ITEM:\n " +
		      Try.ofFailable(()-> org.apache.commons.lang3.StringUtils.leftPad(this.getFatDoctoIBean().getId()
			      .getFatProduto().getId()+"",5,"0").concat(" - ").concat(org.apache.commons.lang3.StringUtils.abbreviate(this.getFatDoctoIBean().getId().getFatProduto().getDescricao(),25)))
			      .orElseTry(()-> "Nº na Lista:"+(getItemListController().getItemTable().getSelectionModel().getSelectedIndex()+1)).orElse("") + "  ?", "");
	  alert.initOwner(this.getTable().getScene().getWindow());
      Optional<ButtonType> buttonType2 = alert.showAndWait();
      this.getTable().requestFocus();
      if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
        getItemListController().getMasterData().remove(this.getFatDoctoIBean());
        // The filter is cleared after removal so that the table shows the full list again.
        getItemListController().getFilterField().clear();
        this.getItemListController().getItemTable().refresh();
      }
  }

  public void actionNovo() {
	  Platform.runLater(()->{
		  Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "Incluir Novo LCTO!", "Incluir novo LCTO e editá-lo?",
                  "Isso fechará o LCTO atual.");
		  alert.initOwner(this.getTable().getScene().getWindow());
		  Optional<ButtonType> buttonType2 = alert.showAndWait();
		  this.getTable().requestFocus();
		  if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {
			  System.out.println("YES EDIT");
              // The current document is saved without asking before the new one is created with
              // the same transaction. The filial falls back to 1 when it cannot be read.
              actionSaveWithoutConfirm();
			  createLcto(fatTransacaoQueryService.getByTransacaoCodigo(Try.ofFailable(()->((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFilial().getId()).orElse(1),
				  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatTransacao().getCodigo()),
					  ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatTransacao());
		  }
	  });

  }

  @Override
  public void actionSave(){

    // Disables the save button for 4000 ms so that repeated clicks do not start a second save.
    Utils.disableButtonWithTimer(btnSave, 4000L);
    
    // Volume validation errors block the whole save. Messages are de-duplicated before they are
    // joined one per line.
    if (transpVolumesController.getValidationSupport().isInvalid()){
      Platform.runLater(()-> {
        Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO!", "Atenção Verifique os erros em Vermelho!!",
          transpVolumesController.getValidationSupport().getValidationResult().getMessages().stream()
            .map(message->message.getText()).distinct().collect(Collectors.joining("\n")));
        alert.initModality(Modality.WINDOW_MODAL);
        alert.initOwner(this.getBtnSave().getScene().getWindow());
        alert.showAndWait();
      });
    } else {

    	this.validaLcto(this);
    	this.checaLimiteDeCredito(this);

      // diretiva must be refreshed before errorOnValidacoes, because verificaPrecoZerado reads it;
      // reloadProdutoDetails also reads it, so it holds whatever the last save loaded.
      diretiva = fatTransacaoQueryService.getByTransacaoCodigo(
              Try.ofFailable(()->((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFilial().getId()).orElse(1),
              ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatTransacao().getCodigo());

      System.out.println("TABELA:"+((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getFatListaPrecoTabelaId());
      System.out.println("emissao:"+((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getEmissao());
      System.out.println("entrada:"+((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getDataentradasaida());

    	CadCadastro cadCadastro = ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getCadCadastro(); 
    	// The inscrição estadual is checked only when contribuinteIcms equals "Sim" ignoring case,
    	// and a null value counts as not a contributor. A failure here only shows an alert; the
    	// save still goes on.
    	try {
			if (StringUtils.defaultString(cadCadastro
					.getContribuinteIcms()).equalsIgnoreCase("Sim")) {
				if ( StringUtils.isBlank(cadCadastro.getInscricaoEstadual())) {
	    			throw new Exception("Marcado como contribuinte, mas não informado Inscrição Estadual");
	    		} else {
	    			InscricaoEstadualValidator.valida(cadCadastro.getInscricaoEstadual(), cadCadastro.getCadMun().getCadEstado().getUf());
	    		}
	    	}

		} catch (Exception e) {
			 this.getAlertError( new Exception ("Erro na Inscrição estadual VERIFIQUE!!!"+"\n"+
					 	e.getLocalizedMessage()), "Erro ao salvar nota", this.getTable().getScene().getWindow());
			 e.printStackTrace();
		}

    	((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setItems(getItemListController().getMasterData().parallelStream().filter(fatDoctoI -> fatDoctoI
              .getId().getFatProduto() != null).collect(Collectors.toList()));

      // Items without a product were left out just above, so the tax recalculation and the
      // validations see only items that have one.
      getFatDoctoCCommandService().recalcImpostosIBPT((FatDoctoC) this.getFatDoctoCBeanPA().getBean());

    if (errorOnValidacoes()){
      return;
    }

	    // The selected row is captured before saving and passed to the success handler.
	    int indexItem = getItemListController().getItemTable().getSelectionModel().getSelectedIndex();
      // defaultString replaces only null, so an empty destination field saves an empty name rather
      // than the customer's razão social.
      String nome =  org.apache.commons.lang3.StringUtils.defaultString(lookupDest.getText(),Try.ofFailable(()->((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getCadCadastro().getRazaoSocial()).orElse(""));
        ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setNome(nome);

        salvarDependencias();

        // recarregar labels
        reloadLabels((FatDoctoC) this.getFatDoctoCBeanPA().getBean());
		// With no freight type chosen, SEM_OCORRENCIA_TRANSPORTE is stored.
		NFModalidadeFrete frete = getTranspVolumesController().getTipoFrete().getSelectionModel().getSelectedItem();
		((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setFrete(ObjectUtils.defaultIfNull(frete,NFModalidadeFrete.SEM_OCORRENCIA_TRANSPORTE));
		// Status 5 becomes 11 on every save; any other status is kept as it is.
		if ( ( (FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getStatuslcto().intValue() == 5 ) {
			( (FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setStatuslcto(11);
		}
		( (FatDoctoC) this.getFatDoctoCBeanPA().getBean()).setDataalteracao(new Date());

      LancamentoSaveTask task = new LancamentoSaveTask(fatDoctoCCommandService, ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()));
      ProgressAndTaskDemo progressAndTaskDemo = new ProgressAndTaskDemo(
              "SALVANDO LANÇAMENTO!",
              Try.ofFailable(()->getAnchorPane().getScene().getWindow())
                      .orElse(parcelaTable.getScene().getWindow()),
              task,
              "Salvando: ");
      task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED,
              (event) -> _lambda$actionSave$184(task, progressAndTaskDemo, indexItem, event));
      task.addEventFilter(WorkerStateEvent.WORKER_STATE_FAILED,
              (event) -> _lambda$actionSave$185(progressAndTaskDemo, task, event));
	}
  }

  /**
   * verificaCpfCnpj and verificaNCMs never stop the save, because their results are not used. The
   * remaining checks run in order, and the first that returns true ends the chain.
   */
  public boolean errorOnValidacoes() {

    verificaCpfCnpj();

    verificaNCMs();

    if (permiteListaVazia()) return true;

    if (setCartaCorrecoes()) return true;

    if (verificaTransacao()) return true;

    if (verificaVendedor()) return true;

    if (verificaPrecoZerado()) return true;

    return false;
  }

  /**
   * An item fails when its quantity or unit value is null, zero or negative. On a parallel stream
   * findAny may report any failing item, not the first in the list.
   */
  public boolean verificaPrecoZerado(){
    if (!diretiva.isD143PermitePrecoZero()) {
      Optional<FatDoctoI> itemZero =
          ((FatDoctoC) this.getFatDoctoCBeanPA().getBean()).getItems().parallelStream()
              .filter(
                  fatDoctoI -> ObjectUtils.defaultIfNull(fatDoctoI.getQtde(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0 || ObjectUtils
                      .defaultIfNull(fatDoctoI.getValorUnitario(), BigDecimal.ZERO).compareTo(BigDecimal.ZERO) <= 0).findAny();

      if (itemZero.isPresent()) {
        Alert alert = this.getAlert(Alert.AlertType.ERROR, "ERRO AO SALVAR LANÇAMENTO!",
            "PRODUTO: " + org.apache.commons.lang3.StringUtils.leftPad(itemZero.get().getId().getFatProduto().getId() + "", 5, "0")
                + " - " + org.apache.commons.lang3.StringUtils.abbreviate(itemZero.get().getId().getFatProduto().getDescricao(), 20)
                + "  \nVALOR ZERADO! \n VERIFIQUE!", "");
        alert.initOwner(this.getTable().getScene().getWindow());
        alert.showAndWait();
        this.getTable().requestFocus();
        getItemListController().scrollToItem(getTable().getSelectionModel().getSelectedIndex());
        getTable().getSelectionModel().select(itemZero.get());

        return true;
      }
    }
    return false;
  }


}
