/*
 * A JavaFX table cell that edits the String value of FatTransacaoDr rows, with the editor picked
 * from the selected row's rule input type. startEdit builds a text field and a default combo, then
 * getNode swaps in a combo filled from Spring query services, print services, report names or enum
 * values when the type asks for one. Each editor commits on action or when it loses focus, turning
 * the selection into the string stored in the cell. The five editor fields are shared state,
 * rebuilt on each startEdit and getNode call, and the cell switches between plain text and the
 * editor graphic.
 */
package com.zalralia.fx.fat.transacao.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.controls.ComboBoxAutoComplete;
import com.zalralia.controls.ComboBoxAutoCompleteCadastro;
import com.zalralia.controls.ComboBoxAutoCompleteContabConta;
import com.zalralia.controls.ComboBoxAutoCompleteTransacao;
import com.zalralia.def.CST_ICMS;
import com.zalralia.def.JKRelGrupo;
import com.zalralia.def.TipoCadastro;
import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.empresa.FatTransacaoDr;
import com.zalralia.domain.padrao.JKRel;
import com.zalralia.fat.nfe.Utils;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.ContabContaQueryService;
import com.zalralia.service.FatCondPgQueryService;
import com.zalralia.service.FatListaPrecoQueryService;
import com.zalralia.service.FatSerieQueryService;
import com.zalralia.service.FatTransacaoQueryService;
import com.zalralia.service.FinancCcQueryService;
import com.zalralia.service.FinancClassificacaoGerencialQueryService;
import com.zalralia.service.padrao.JKRelQueryService;
import javafx.scene.control.skin.ComboBoxListViewSkin;

import java.awt.print.PrinterJob;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import javax.print.PrintService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Each editor field holds the most recently built instance of its kind, so the commit listeners
 * that fire always belong to the latest build.
 */
public class EditingCellTransacaoDr extends TableCell<FatTransacaoDr, String>  {
  private TextField textField;
  /**
   * Shared by loadComboBox and loadComboBoxCodigo; which commit conversion it carries depends on
   * which create method ran last.
   */
  private ComboBoxAutoComplete<String> comboBoxAutoComplete;
  private ComboBoxAutoCompleteCadastro comboBoxAutoCompleteCadastro;
  private ComboBoxAutoCompleteTransacao comboBoxAutoCompleteTransacao;
  private ComboBoxAutoCompleteContabConta comboBoxAutoCompleteContabConta;

  public EditingCellTransacaoDr() {


  }

  @Override
  public void startEdit() {
    // Empty cells never enter edit mode, so the editors are only built for cells holding an item.
    if (!isEmpty()) {
      super.startEdit();
      // Both are built before getNode so the text field exists as the default editor; getNode may
      // replace comboBoxAutoComplete with a freshly loaded one.
      createTextField();
      createComboBoxAutoComplete();
      Node nodeToEdit = getNode();
      // Clearing the text leaves only the editor graphic visible.
      setText(null);
      setGraphic(nodeToEdit);

      if (textField!=null){
        // Selecting all lets the first keystroke replace the old value; it only shows when the
        // text field is the chosen editor.
        textField.selectAll();
      }
    }
  }

  @Override
  public void cancelEdit() {
    super.cancelEdit();
    // Restores the display text from the item, since startEdit cleared it.
    setText(getItem());
    setGraphic(null);

  }

  @Override
  public void updateItem(String item, boolean empty) {
    super.updateItem(item, empty);

    // getNode runs on every update, empty or not and editing or not, so a combo-type row queries
    // its service here even when the node ends up unused.
    Node nodeToEdit = getNode();

    if (empty) {
      setText(item);
      setGraphic(null);
    }
    else {
      if (isEditing()) {
        if (textField!=null) {
          // Only the text field is resynced with the new item; a combo editor keeps its own
          // selection.
          textField.setText(getString());
        }
        setText(null);
        setGraphic(nodeToEdit);
      } else {
        setText(getString());
        setGraphic(null);
      }
    }
  }

  /**
   * Picks the editing control, defaulting to textField; a type value with no case, or TEXTOPADRAO
   * and TABELAPRECO, keeps the text field.
   */
  private Node getNode() {
    // The row comes from the table's selection model rather than this cell's own row, so the
    // editor type follows whichever row is selected; with no selection the text field is used.
    Object o = getTableRow()
            .getTableView()
            .getSelectionModel()
            .getSelectedItem();

    Node nodeToEdit = textField;
    if (o!=null) {
      FatTransacaoDr dr = (FatTransacaoDr) o;
      // Upper-casing and trimming let values such as " combobox " match the case labels.
      switch (dr.getFatDiretivaRegra().getTipoEntradaDados().toUpperCase().trim()){
        case "COMBOBOX":
          // The rule's own property list is shown as-is, and the full selected text is committed.
          List list = dr.getFatDiretivaRegra().getPropriedades();
          nodeToEdit = loadComboBox(list);
          break;
        case "CLASSE":
          // Entries start with the id padded to three digits, e.g. id 7 gives "007-  - ...", and
          // loadComboBoxCodigo commits only the text before the first "-", here "007".
          List<String> classes = StartMainWindow.SPRING_CONTEXT.getBean(FinancClassificacaoGerencialQueryService.class)
                  .lista(Sort.by("classificacao"))
                  .stream()
                  .filter(Objects::nonNull)
                  .map(classG ->
                          StringUtils.leftPad(
                                  StringUtils.defaultIfBlank(classG.getId()+"",""),3,"0")+"-"
                                  +"  - "
                                  +StringUtils.defaultIfBlank(classG.getDescricao(),"")



                                  +StringUtils.defaultIfBlank(classG.getDescricao(),""))
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());

          nodeToEdit = loadComboBoxCodigo(classes);
          break;
        case "SERIE":

          // Only the first page of 1000 series is loaded. Items read "codigo - id - descricao",
          // and the committed text keeps the space before the first dash, e.g. "A1 - 5 - Nota"
          // commits "A1 ".
          List<String> series =  StartMainWindow.SPRING_CONTEXT.getBean(FatSerieQueryService.class)
                  .lista(Pageable.ofSize(1000))
                  .stream()
                  .filter(Objects::nonNull)
                  .map(value -> StringUtils.defaultIfBlank(
                          value.getCodigo()+"","")
                          +" - "+ StringUtils.defaultIfBlank(value.getId()+"","")
                                  + " - " +StringUtils.defaultIfBlank(value.getDescricao(),"") )
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(series);
          break;
        case "SERIECODIGO":
          // Same series data with id first, so the id is the committed part; the raw list variable
          // is reused for the result.
          list = StartMainWindow.SPRING_CONTEXT.getBean(FatSerieQueryService.class)
                  .lista(Pageable.ofSize(1000))
                  .stream()
                  .filter(Objects::nonNull)
                  .map(value -> StringUtils.defaultIfBlank(
                          value.getId()+"","")+" - "+
                          StringUtils.defaultIfBlank(
                          value.getCodigo()+"","")
                          + " - "+StringUtils.defaultIfBlank(value.getDescricao(),"") )
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(list);
          break;
        case "TEXTOPADRAO":
          break;
        case "TABELAPRECO":
          break;
        case "VENDEDOR":
          // Cadastro combo restricted to sellers; it commits the selected record's id.
          nodeToEdit = loadComboBoxCadastro(TipoCadastro.VENDEDORES);
          break;
        case "CADASTRO":
          // Same cadastro combo restricted to clients.
          nodeToEdit = loadComboBoxCadastro(TipoCadastro.CLIENTES);
          break;
        case "LISTAPRECO":
          // Items read like "003-Descricao", so the committed code is "003".
          List<String> lista = StartMainWindow.SPRING_CONTEXT.getBean(FatListaPrecoQueryService.class)
                  .lista()
                  .stream()
                  .filter(Objects::nonNull)
                  .map(value ->  StringUtils.leftPad(value.getId()+"",3,"0").concat("-").concat(StringUtils.defaultIfBlank(value.getDescricao(),"") ))
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(lista);
          break;
        case "CONDPG":
          // Condition ids are padded to three digits before the dash, so "005-A vista" commits
          // "005".
          List<String> condPgs = StartMainWindow.SPRING_CONTEXT.getBean(FatCondPgQueryService.class)
                  .lista()
                  .stream()
                  .filter(Objects::nonNull)
                  .map(fatCondPg ->
                          StringUtils.defaultIfBlank(
                                  StringUtils.leftPad(fatCondPg.getId()+"",3,"0"),"")+"-"
                                  +StringUtils.defaultIfBlank(fatCondPg.getDescricao(),""))
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(condPgs);
          break;
        case "CC":
          List<String> contas = StartMainWindow.SPRING_CONTEXT.getBean(FinancCcQueryService.class)
                  .lista()
                  .stream()
                  .filter(Objects::nonNull)
                  .map(value -> StringUtils.leftPad(value.getId()+"",3,"0").concat("-").concat(StringUtils.defaultIfBlank(value.getDescricao(),"") ))
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(contas);

          break;
          case "IMPRESSORA":
            // Printer names from the Java print service lookup; the full name is committed.
            List impres = Arrays.asList(PrinterJob.lookupPrintServices()).stream()
                    .map(PrintService::getName).collect(Collectors.toList());
            nodeToEdit = loadComboBox(impres);
            break;
          case "FORMULARIO":
            // Report names in the FORMULARIO group, sorted by name, with blanks dropped and the
            // ".jasper" suffix removed, e.g. " Pedido.jasper" gives "Pedido".
            List<String> forms =  StartMainWindow.SPRING_CONTEXT.getBean(JKRelQueryService.class).findByGrupo(JKRelGrupo.FORMULARIO, Sort.by("nome"))
                    .stream()
                    .map(JKRel::getNome)
                    .filter(StringUtils::isNotBlank)
                    .map(nome-> StringUtils.removeEnd(nome.trim(),".jasper")).collect(Collectors.toList());

                    nodeToEdit = loadComboBox(forms);
            break;

        case "CONTABCONTA":
            nodeToEdit = loadComboBoxContabConta();
            break;
        case "CLASSTRIBUTARIA":
          // Each CST_ICMS constant becomes "valor-descricao(jkaw3Cod)"; only valor, the text
          // before the first dash, is committed.
          List<String> trib = Arrays.asList(CST_ICMS.values()).stream()
                  .map(value -> value.getValor().concat("-").concat(value.getDescricao().concat("(").concat(value.getJkaw3Cod()).concat(")")))
                  .sorted(Comparator.naturalOrder()).collect(Collectors.toList());
          nodeToEdit = loadComboBoxCodigo(trib);
          break;

      case "CONTAB":
          // Transaction combo limited to accounting transactions, committing a padded id plus
          // description.
          nodeToEdit = loadComboBoxTransacao(TipoTransacao.CONTABILIDADE);
          break;
      }
    }


    return nodeToEdit;
  }

  /**
   * Rebuilds the shared combo with full-text commits, loads the items through Utils.loadComboBox
   * and preselects the cell's current value.
   */
  private Node loadComboBox(List list) {
    Node nodeToEdit;
    createComboBoxAutoComplete();
    Utils.loadComboBox(comboBoxAutoComplete, list.toArray());
    nodeToEdit = comboBoxAutoComplete;
    comboBoxAutoComplete.getSelectionModel().select(getString());
    return nodeToEdit;
  }
  /**
   * Same as loadComboBox except the combo commits only the code before the first "-".
   */
  private Node loadComboBoxCodigo(List list) {
    Node nodeToEdit;
    createComboBoxAutoCompleteSelectCodigo();
    Utils.loadComboBox(comboBoxAutoComplete, list.toArray());
    nodeToEdit = comboBoxAutoComplete;
    comboBoxAutoComplete.getSelectionModel().select(getString());


    return nodeToEdit;
  }

  /**
   * The cadastro, transacao and contab conta loaders build their combo and return it without
   * preselecting the current value.
   */
  private Node loadComboBoxCadastro(TipoCadastro tipoCadastro) {
    Node nodeToEdit;
    createComboBoxAutoCompleteCadastro(tipoCadastro);
    nodeToEdit = comboBoxAutoCompleteCadastro;
    comboBoxAutoCompleteCadastro.getSelectionModel();
    return nodeToEdit;
  }

  private Node loadComboBoxTransacao(TipoTransacao tipoCadastro) {
    Node nodeToEdit;
    createComboBoxAutoCompleteTransacao(tipoCadastro);
    nodeToEdit = comboBoxAutoCompleteTransacao;
    comboBoxAutoCompleteTransacao.getSelectionModel();
    return nodeToEdit;
  }

  private Node loadComboBoxContabConta() {
      Node nodeToEdit;
      createComboBoxAutoCompleteContabConta();
      nodeToEdit = comboBoxAutoCompleteContabConta;
    comboBoxAutoCompleteContabConta.getSelectionModel();
    return nodeToEdit;
  }

  /**
   * Minimum width is the cell width minus twice the graphic gap; the text commits on Enter and
   * again when focus leaves the field.
   */
  private void createTextField() {
      textField = new TextField(getString());
      textField.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
      textField.setOnAction(e -> commitEdit(textField.getText()));
      textField.focusedProperty().addListener(
              (observable, oldValue, newValue) -> {
                  if (!newValue){
                    System.out.println("Commiting " + textField.getText());
                    commitEdit(textField.getText());
                  }
      });

  }

  private void createComboBoxAutoComplete() {
      comboBoxAutoComplete = new ComboBoxAutoComplete<>();
      comboBoxAutoComplete.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
      // String concatenation turns an empty selection into the text "null" before committing.
      comboBoxAutoComplete.setOnAction(e -> commitEdit(comboBoxAutoComplete.getSelectionModel().getSelectedItem()+""));
      comboBoxAutoComplete.focusedProperty().addListener(
              (observable, oldValue, newValue) -> {
                if (!newValue){
                  commitEdit(comboBoxAutoComplete.getSelectionModel().getSelectedItem()+"");
                }
              });
  }


  private void createComboBoxAutoCompleteSelectCodigo() {
    comboBoxAutoComplete = new ComboBoxAutoComplete<>();
    comboBoxAutoComplete.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);

    // commits only the code part, the text before the first "-"
    comboBoxAutoComplete.setOnAction(e -> commitEdit(
            StringUtils.substringBefore(

                    StringUtils.defaultString(
                            comboBoxAutoComplete.getSelectionModel().getSelectedItem())
                    ,
                    "-")

    ));

    // Focus loss applies the same code extraction as the action handler, so leaving the combo also
    // saves the value.
    comboBoxAutoComplete.focusedProperty().addListener(
            (observable, oldValue, newValue) -> {
              if (!newValue) {
                System.out.println("Commiting " + StringUtils.substringBefore(

                        StringUtils.defaultString(
                                comboBoxAutoComplete.getSelectionModel().getSelectedItem())
                        ,
                        "-"));

                commitEdit(StringUtils.substringBefore(

                        StringUtils.defaultString(
                                comboBoxAutoComplete.getSelectionModel().getSelectedItem())
                        ,
                        "-")
                );
              }
            });


  }

    /**
     * The contab conta combo queries ContabContaQueryService and commits a formatted description
     * rather than the entity.
     */
    private void createComboBoxAutoCompleteContabConta() {
        comboBoxAutoCompleteContabConta = new ComboBoxAutoCompleteContabConta(StartMainWindow.SPRING_CONTEXT.getBean(ContabContaQueryService.class));
        comboBoxAutoCompleteContabConta.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);

        comboBoxAutoCompleteContabConta.setOnAction(e -> commitEdit(getValorContabContaDesc(
                comboBoxAutoCompleteContabConta.getSelectionModel().getSelectedItem())
        ));

        comboBoxAutoCompleteContabConta.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
              commitEdit(getValorContabContaDesc(
                      comboBoxAutoCompleteContabConta.getSelectionModel().getSelectedItem())
              );
            }
        });

    }

    /**
     * Formats the account as padded id, code and classification, e.g. id 12, code 345,
     * classification "1.1", description "Caixa" gives "00012 - COD:[0000345] - [1.1] - Caixa";
     * null yields "", and a failure in the id part falls back to "7".
     */
    private String getValorContabContaDesc(ContabConta contabConta) {
      if (contabConta==null){
          return "";
        } else
    return Try.ofFailable(()-> StringUtils
            .leftPad(contabConta.getId()+"",5,'0')).orElse("7")
            + " - COD:["
            +StringUtils.leftPad(contabConta.getCodigo()+"",7,'0')+"] - ["
            +contabConta.getClassificacao()+"] - "
            +contabConta.getDescricao();
  }



  /**
   * The combo searches CadCadastroQueryService filtered by tipoCadastro and commits the selected
   * record's id as text; Try catches the exception from an empty selection and commits "0"
   * instead.
   */
  private void createComboBoxAutoCompleteCadastro(final TipoCadastro tipoCadastro) {
      comboBoxAutoCompleteCadastro = new ComboBoxAutoCompleteCadastro(
              StartMainWindow.SPRING_CONTEXT.getBean(CadCadastroQueryService.class),
              tipoCadastro);
      comboBoxAutoCompleteCadastro.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);

      comboBoxAutoCompleteCadastro.setOnAction(e -> commitEdit(Try.ofFailable(()-> comboBoxAutoCompleteCadastro.getSelectionModel().getSelectedItem()
              .getId()+"").orElse("0")));

      comboBoxAutoCompleteCadastro.focusedProperty().addListener(
          (observable, oldValue, newValue) -> {
            if (!newValue) {
                commitEdit(Try.ofFailable(()-> comboBoxAutoCompleteCadastro.getSelectionModel().getSelectedItem()
                        .getId()+"").orElse("0") );
            }
          });
      // The skin is created here so its popup content can take the key filter before being
      // installed; SPACE events never reach the list.
      ComboBoxListViewSkin<CadCadastro> comboBoxListViewSkin = new ComboBoxListViewSkin<CadCadastro>(comboBoxAutoCompleteCadastro);
      // swallow SPACE key events inside the popup list
      comboBoxListViewSkin.getPopupContent()
              .addEventFilter(KeyEvent.ANY, event -> {
                  if(event.getCode() == KeyCode.SPACE) {
                    event.consume();
                  }
              });;
      comboBoxAutoCompleteCadastro.setSkin(comboBoxListViewSkin);
  }
  /**
   * Commits the selected transaction as a six-digit id and description, e.g. id 42 "Venda" gives
   * "000042-Venda"; with no selection Try yields "0".
   */
  private void createComboBoxAutoCompleteTransacao(final TipoTransacao tipoCadastro) {
    comboBoxAutoCompleteTransacao = new ComboBoxAutoCompleteTransacao(
            StartMainWindow.SPRING_CONTEXT.getBean(FatTransacaoQueryService.class),
            tipoCadastro);
    comboBoxAutoCompleteTransacao.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);

    comboBoxAutoCompleteTransacao.setOnAction(e -> commitEdit(Try.ofFailable(()-> StringUtils.leftPad(comboBoxAutoCompleteTransacao.getSelectionModel().getSelectedItem()
            .getId()+"", 6,"0")+"-"+comboBoxAutoCompleteTransacao.getSelectionModel().getSelectedItem()
            .getDescricao()).orElse("0")));

    comboBoxAutoCompleteTransacao.focusedProperty().addListener(
            (observable, oldValue, newValue) -> {
              if (!newValue) {
                commitEdit(Try.ofFailable(()-> StringUtils.leftPad(comboBoxAutoCompleteTransacao.getSelectionModel().getSelectedItem()
                        .getId()+"", 6,"0")+"-"+comboBoxAutoCompleteTransacao.getSelectionModel().getSelectedItem()
                        .getDescricao()).orElse("0")) ;
              }
            });
    // Same explicit skin setup as the cadastro combo, dropping SPACE events in the popup.
    ComboBoxListViewSkin<FatTransacao> comboBoxListViewSkin = new ComboBoxListViewSkin<FatTransacao>(comboBoxAutoCompleteTransacao);
    // swallow SPACE key events inside the popup list
    comboBoxListViewSkin.getPopupContent()
            .addEventFilter(KeyEvent.ANY, event -> {
              if(event.getCode() == KeyCode.SPACE) {
                event.consume();
              }
            });
    comboBoxAutoCompleteTransacao.setSkin(comboBoxListViewSkin);
  }

  /**
   * A null item reads as an empty string, so the editors and display text never receive null.
   */
  private String getString() {
    return getItem() == null ? "" : getItem();
  }


}
