package com.zalralia.fx.fat.produto.edit.controller;
import com.jasongoodwin.monads.Try;
import com.zalralia.def.CST_ICMS;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoClassTrib;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.fx.AbstractController;
import com.zalralia.repository.empresa.FatProdutoClassTribRepository;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Optional;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

import javax.inject.Inject;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Component;

/**
 * Created only when first requested, not at context start-up.
 */
@Lazy
@Component
public class ProdutoEditController extends AbstractController {
  @FXML
  private TextField descricao;

  @FXML
  private TableView<FatProdutoClassTrib> produtoCstTable;

  @FXML
  private Button btnClienteLookup;

  @FXML
  private Button btnClearLookupCadastro;

  @Lazy
  @Inject
  private FatProdutoClassTribRepository fatProdutoClassTribRepository;

  /**
   * The product being edited. Listeners here write into it directly.
   */
  FatProduto produtoBean = new FatProduto();
  /**
   * Page size for every movement reload. Both date listeners always restart at the first page.
   */
  private int pageSizeMovto = 20;


  private void onMovtoEndDateChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    // A cleared date does nothing. Any real change reloads from page 0 with the current page size.
    if (newValue != null) {
      selectMovto(PageRequest.of(0, pageSizeMovto));
    }
  }

  private void onMovtoStartDateChanged(ObservableValue observable, LocalDate oldValue, LocalDate newValue) {
    if (newValue != null) {
      selectMovto(PageRequest.of(0, pageSizeMovto));
    }
  }


  private static ObservableValue cellValueCustoReal(TableColumn.CellDataFeatures param) {
    // Null costs show as "0". The rest goes through BigDecimal.toString, so a value like new
    // BigDecimal("1E+3") shows as "1E+3", not "1000".
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoReal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoNf(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoNf(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoMedioTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoMedioTotal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoMedio(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoMedio(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoInventarioTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoInventarioTotal(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoInventario(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoInventario(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueCustoDigitado(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getCustoDigitado(), BigDecimal.ZERO) + "");
  }

  private static ObservableValue cellValueAtualizaEstoque(TableColumn.CellDataFeatures param) {
    // A null flag counts as false. True shows "Não"; false or null shows "Sim".
    return new SimpleStringProperty(((Boolean)ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAtualizaEstoque(), Boolean.valueOf(false))).booleanValue() ? "Não" : "Sim");
  }

  private static ObservableValue cellValueAlteraCustoUltimaCompra(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((Boolean)ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAlteraCustoUltimaCompra(), Boolean.valueOf(false))).booleanValue() ? "Não" : "Sim");
  }

  private static ObservableValue cellValueAlteraCustoMedio(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((Boolean)ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getAlteraCustoMedio(), Boolean.valueOf(false))).booleanValue() ? "Não" : "Sim");
  }

  private static ObservableValue cellValueDevolucao(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((Boolean)ObjectUtils.defaultIfNull(((FatProdutoMovto)param.getValue()).getDevolucao(), Boolean.valueOf(false))).booleanValue() ? "Não" : "Sim");
  }

  private static ObservableValue cellValueSaldo2(TableColumn.CellDataFeatures param) {
    // There is no null default here, unlike the cost columns, so a null saldo shows the text
    // "null".
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getSaldo2() + "");
  }

  private static ObservableValue cellValueSaldo(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getSaldo() + "");
  }

  private static ObservableValue cellValueValorTotal(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getValorTotal() + "");
  }

  private static ObservableValue cellValueValorUnitario(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getValorUnitario() + "");
  }

  private static ObservableValue cellValueQtde(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getQtde() + "");
  }

  private static ObservableValue cellValueTransacaoDescricao(TableColumn.CellDataFeatures param) {
    // The movement must have its transaction loaded. The filial, cadastro and docto columns below
    // depend on their related objects the same way, and a null one throws inside the cell factory.
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatTransacao().getDescricao());
  }

  private static ObservableValue cellValueTransacaoId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatTransacao().getId() + "");
  }

  private static ObservableValue cellValueFilialId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadFilial().getId() + "");
  }

  private static ObservableValue cellValueCadastroRazaoSocial(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadCadastro().getRazaoSocial());
  }

  private static ObservableValue cellValueCadastroId(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getCadCadastro().getId() + "");
  }

  private static ObservableValue cellValueNumeroDocto(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getNumeroDocto() + "");
  }

  private static ObservableValue cellValueNatureza(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getNatureza());
  }

  private static ObservableValue cellValueDataMovto(TableColumn.CellDataFeatures param) {
    // A new formatter is built for each cell. A null date gives an empty cell.
    return new SimpleStringProperty((((FatProdutoMovto)param.getValue()).getDataMovto() != null) ? (new SimpleDateFormat("dd/MM/yyyy"))
        .format(((FatProdutoMovto)param.getValue()).getDataMovto()) : "");
  }

  private static ObservableValue cellValueDoctoControle(TableColumn.CellDataFeatures param) {
    return new SimpleStringProperty(((FatProdutoMovto)param.getValue()).getFatDoctoC().getControle() + "");
  }

  private void onClassTribNaoContribuinteEdited(TableColumn.CellEditEvent event) {
    TablePosition pos = event.getTablePosition();
    CST_ICMS newFinancTipoCobranca = (CST_ICMS) event.getNewValue();
    int row = pos.getRow();
    // The row comes from the edit position and indexes straight into the table's current item
    // list.
    FatProdutoClassTrib produtoClassTrib = (FatProdutoClassTrib) event.getTableView().getItems().get(row);
    // The editor must supply a non-null CST_ICMS. A null new value throws here, before anything is
    // saved.
    String id = newFinancTipoCobranca.getJkaw3Cod();
    produtoClassTrib.setClasstributariaNaoContribuinteId(id);
    // A failed save is only printed. The bean keeps the new id, and the refresh below shows it
    // whether or not it was stored.
    try {
      fatProdutoClassTribRepository.saveAndFlush(produtoClassTrib);
    } catch (Exception e) {
      e.printStackTrace();
    }
    produtoCstTable.refresh();
  }

  private ObservableValue cellValueClassTribNaoContribuinte(TableColumn.CellDataFeatures param) {
    try {
      // rows without a classification are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte() == null) {
        // The row is deleted only from the repository. It stays in the table's item list, so it
        // keeps showing with an empty cell until the list is reloaded.
        this.fatProdutoClassTribRepository.delete(param.getValue());
        return new SimpleObjectProperty("");
      }
      // A null row skips the delete check and ends up here. Try turns the exception into an empty
      // cell instead of an alert.
      return new SimpleObjectProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte().getValor() + " - " + ((FatProdutoClassTrib)param.getValue()).getClassTributariaNaoContribuinte().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO NA CLASS TRIB NAO CONTRIBUINTE PRODUTO<<" + ((param != null && param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getFatProduto() != null) ?
          ((FatProdutoClassTrib)param.getValue()).getFatProduto().getId() : "") + ">>", this.btnSave
          .getScene().getWindow());
      // This returns a property with a null value, while the other class-trib column returns "" on
      // error.
      return new SimpleObjectProperty();
    }
  }

  private void onClassTribEdited(TableColumn.CellEditEvent event) {
    TablePosition pos = event.getTablePosition();
    CST_ICMS newFinancTipoCobranca = (CST_ICMS) event.getNewValue();
    int row = pos.getRow();
    FatProdutoClassTrib produtoClassTrib = (FatProdutoClassTrib) event.getTableView().getItems().get(row);
    String id = newFinancTipoCobranca.getJkaw3Cod();
    produtoClassTrib.setClasstributariaId(id);
    try {
      fatProdutoClassTribRepository.saveAndFlush(produtoClassTrib);
    } catch (Exception e) {
      e.printStackTrace();
    }
    produtoCstTable.refresh();
  }

  private ObservableValue cellValueClassTrib(TableColumn.CellDataFeatures param) {
    try {
      // rows without a classification are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getClassTributaria() == null) {
        this.fatProdutoClassTribRepository.delete(param.getValue());
        return new SimpleObjectProperty("");
      }
      return new SimpleObjectProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getClassTributaria().getValor() + " - " + ((FatProdutoClassTrib)param.getValue()).getClassTributaria().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      getAlertError(e, "ERRO NA CLASS TRIB PRODUTO<<" + ((param != null && param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getFatProduto() != null) ?
          ((FatProdutoClassTrib)param.getValue()).getFatProduto().getId() : "") + ">>", this.btnSave
          .getScene().getWindow());
      return new SimpleObjectProperty("");
    }
  }

  private ObservableValue cellValueUf(TableColumn.CellDataFeatures param) {
    try {
      // rows without a state are removed from the repository
      if (param.getValue() != null && ((FatProdutoClassTrib)param.getValue()).getUf() == null) {
        this.fatProdutoClassTribRepository.delete(param.getValue());
        return (ObservableValue)new SimpleStringProperty("");
      }
      return (ObservableValue)new SimpleStringProperty(
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getUf().getCodigo() + " - " + ((FatProdutoClassTrib)param.getValue()).getUf().getDescricao()).orElse(""));
    } catch (Exception e) {
      e.printStackTrace();
      // Falls back to -1 when the product or its code cannot be read, so the alert itself never
      // throws.
      getAlertError(e, "ERRO NO PRODUTO<<" +
          Try.ofFailable(() -> ((FatProdutoClassTrib)param.getValue()).getFatProduto().getCodigo()).orElse(Integer.valueOf(-1)) + ">>", this.btnSave
          .getScene().getWindow());
      return (ObservableValue)new SimpleStringProperty("");
    }
  }

  private void onPrecoTabChanged(ObservableValue observable, Number oldValue, Number newValue) {
    // Reacts only when the new value is exactly 1. A null value is read as -1 and ignored.
    if (((Number)ObjectUtils.defaultIfNull(newValue, Integer.valueOf(-1))).intValue() == 1) {
      editFirstPreco();
    }
  }

  private void onLookupTextChanged(ObservableValue observable, String oldValue, String newValue) {
    // Exactly one of the two buttons is visible at a time. Whitespace-only text counts as blank,
    // so it shows the lookup button.
    btnClearLookupCadastro.setVisible(StringUtils.isNotBlank(newValue));
    btnClienteLookup.setVisible(StringUtils.isBlank(newValue));
  }

  private void onDescricaoToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    // Copies the field text into the bean only when the new value is true. False or null leaves
    // the bean unchanged.
    Optional.ofNullable(newValue)
        .filter(value -> value).ifPresent(ignored -> produtoBean.setDescricao(this.descricao.getText()));
  }

}
