/*
 * Fills a table of accounting entries for a launch screen, as a lazily created Spring component
 * whose controls are injected from FXML. setUpItemColumns must run after injection and before rows
 * are shown. It binds each column to a derived text value: a 1-based row number, a zero-padded id,
 * a formatted date, the type name and the credit and debit account labels. It also binds the
 * history and amount properties directly. The derived columns catch lookup failures and show an
 * empty string.
 */
package com.zalralia.fx.fat.lcto.controller;

import com.jasongoodwin.monads.Try;
import com.zalralia.def.TipoContabLcto;
import com.zalralia.domain.empresa.ContabLcto;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Data
@Component
@Lazy
public class LancamentoContaLctoController {


    @FXML
    private TableView<ContabLcto> contabLctoTable;

    @FXML
    TableColumn<Object, Integer> indexColumn;
    @FXML
    TableColumn<ContabLcto, String> codigoColumn;
    @FXML
    TableColumn<ContabLcto, String> dataColumn;
    @FXML
    private TableColumn<ContabLcto, String> historicoColumn;
    @FXML
    private TableColumn<ContabLcto, BigDecimal> valorColumn;

    @FXML
    private TableColumn<ContabLcto, String> tipoColumn;

    @FXML
    private TableColumn<ContabLcto, String> contaCreditoColumn;

    @FXML
    private TableColumn<ContabLcto, String> contaDebitoColumn;

    @FXML
    private Button editBtn;



    private LancamentoController lancamentoController;

    @FXML
    public void initialize() {

    }


    /**
     * Initializes the table columns.
     */
    public void setUpItemColumns() {

        // The index column is optional; it is configured only when the FXML view declares it.
        if (indexColumn != null) {
            indexColumn.setSortable(false);
            // The number is the row's list position plus one, found by indexOf; rows that compare
            // equal all show the position of the first match.
            indexColumn.setCellValueFactory(
                    cellData -> new ReadOnlyObjectWrapper(
                            contabLctoTable.getItems().indexOf(cellData.getValue()) + 1));
        }

        // The id is left-padded with zeros to nine characters, so id 42 shows as "000000042".
        codigoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(StringUtils.leftPad(cellData.getValue().getId()+"", 9, "0")));
        // Converts the entry date to epoch milliseconds, then to a local date-time in the system
        // time zone, and formats it as day/month/year.
        dataColumn.setCellValueFactory(cellData -> new SimpleStringProperty(
                LocalDateTime.ofInstant( Instant.ofEpochMilli(cellData.getValue().getDataLcto().getTime()), ZoneId.systemDefault() ).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        // PropertyValueFactory reads the value by reflection through the property or getter named
        // "historicoLcto"; renaming it breaks this binding silently.
        historicoColumn.setCellValueFactory(new PropertyValueFactory<ContabLcto, String>("historicoLcto"));
        valorColumn.setCellValueFactory(new PropertyValueFactory<ContabLcto, BigDecimal>("valor"));
        // A type code with no match, or a lookup that throws, yields an empty cell instead of an
        // exception.
        tipoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()->TipoContabLcto.getByType(cellData.getValue().getTipo()).getTipo()).orElse("")));

        // A missing credit account makes the call throw inside Try, so the cell shows an empty
        // string; the debit column below works the same way.
        contaCreditoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()-> cellData.getValue().getContaCredito().getCodigoDescricao()).orElse("")));
        contaDebitoColumn.setCellValueFactory(cellData -> new SimpleStringProperty(Try.ofFailable(()-> cellData.getValue().getContaDebito().getCodigoDescricao()).orElse("")));


    }

}
