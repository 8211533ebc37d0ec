/*
 * Refreshes calculated lookup values in the row calcRow after a row of the form's table changes.
 * It covers every lookup text field and combo box that the form binds to that table. The
 * constructor stores the form, the table, the changed row and the target row, then runs display at
 * once, so each instance does all its work during construction. For each matching lookup row the
 * code fills a lookup button's parameter query from changedRow and refreshes the button's dataset.
 * It then builds a key row from changedRow, runs lookup on the button's or the combo box's
 * dataset, and copies result columns into calcRow through the form's text-field lookups. Rows with
 * a relation key go through setRelationLookupKey and setCalcRows, while rows without one, and in
 * that case the combo boxes, go through displayOld.
 */
package com.zalralia.defaults;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbComboBoxLookupRow;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextFieldLookup;
import com.infokaw.udf.tags.KawDbTextFieldLookupRow;
import com.infokaw.udf.tags.KawLookupButton;
import com.zalralia.form.swix.FormSwix;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Holds the inputs of one lookup pass in fields that every method shares. The methods only read
 * changedRow and write calcRow, and nothing is returned, so the effect of creating an instance is
 * the set of calcRow columns it changes.
 */
public class DisplayLookupFields {

  /**
   * Source of the lookup rows, lookup buttons, combo-box rows and text-field lookups that each
   * method scans by index on every pass. The lists are read again through the getters at every
   * use, not cached.
   */
  private FormSwix formSwix;
  /**
   * Only its current dataset's table name is used: a lookup or combo-box row applies only when its
   * current column's table name equals this name exactly, with a case-sensitive String.equals.
   */
  private KawDbTable table;
  /**
   * Row whose values feed both the button parameter queries and the key rows. Every read uses a
   * column name taken from a lookup row, a relation key or a combo box, so those columns must
   * exist in this row.
   */
  private ReadRow changedRow;
  /**
   * Target of the copied values. Only columns named by a text-field lookup whose lookup row name
   * matches the processed row are written; every other column keeps its value.
   */
  private DataRow calcRow;
  private boolean isPosted;

  /**
   * Stores its arguments and runs display before returning, so the parameter refreshes, the
   * lookups and the writes to calcRow all happen inside the constructor call. An exception not
   * caught on the way leaves the constructor, and calcRow keeps whatever writes were made before
   * it.
   */
  public DisplayLookupFields(FormSwix formSwix, KawDbTable table, ReadRow changedRow, DataRow calcRow, boolean isPosted) {
    this.formSwix = formSwix;
    // Prints the table name to standard output. This reads table before the field is assigned, so
    // a null table fails here, at the start of construction.
    System.out.println(table.getKawDbTableName());
    this.table = table;
    this.changedRow = changedRow;
    this.calcRow = calcRow;
    this.isPosted = isPosted;

    // Must stay after all the assignments, because display and every method it calls read
    // formSwix, table, changedRow and calcRow from the fields, not from arguments.
    display();
  }

  /**
   * Runs the lookups for text-field rows that carry a relation key and hands the rows without one
   * to displayOld. For each such row of this table, each lookup button whose destination columns
   * include the row's column name is handled in turn. Its parameter query is set from changedRow
   * and its dataset is refreshed; then setRelationLookupKey fills a key row and setCalcRows copies
   * the found values. Combo-box rows are handled here only when no lookup row of this table lacks
   * a relation key.
   */
  private void display() {

    // Set once displayOld has run. It keeps displayOld to a single call per pass even when several
    // rows of this table lack a relation key, and it makes display skip the combo-box loop at the
    // end.
    boolean singleKeyDone = false;

    /**Procura todos os lookupfields nesta tabela*/
    for (int lkpRows = 0; lkpRows < formSwix.getTextFieldLookupRows().size(); lkpRows++) {

      /**Se encontrar para esta table, deve realizar um lookup das colunas
       * para defini-los*/
      if (formSwix.getTextFieldLookupRows().get(lkpRows).getCurrentColumn().getTableName().equals(this.table.getCurrentQDS().getTableName())) {
      
        /**Define o Tratamento tradicional*/
        if(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()==null){
          // The first text-field lookup row bound to this table without a relation key sends the
          // single-key pass to displayOld, which covers the rows without a relation key and the
          // combo-box rows. Rows with a relation key are still handled here, and the combo-box
          // loop below is then not run here.
          if (!singleKeyDone) {
            // displayOld runs at this point in the outer loop. Relation-key rows earlier in the
            // list have already written calcRow and can be overwritten by it; those later in the
            // list run after it and overwrite any calcRow column they share with it.
            this.displayOld();
            singleKeyDone = true;
          }
          // Later rows without a relation key also land here and are skipped, because the single
          // displayOld call has already handled all of them.
          continue;
        }
        
        /**Procura todos os botões*/
        for (int lkpBtns = 0; lkpBtns < formSwix.getLookupButtons().size(); lkpBtns++) {

          /**Procura em todas as colunas de destino para ver se encontra alguma igual a esta que mudou*/
          for (int i = 0; i < formSwix.getLookupButtons().get(lkpBtns).getColumnsDestino().length; i++) {
            
            /**Se encontrar um igual das colunas de destino, então vai realizar o lookup*/
            if (formSwix.getLookupButtons().get(lkpBtns).getColumnsDestino()[i].equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {

              /**Vai setar tambem os parametros nos lookup de acordo com a key do lookup*/
              for (int pq = 0; pq < formSwix.getLookupButtons().get(lkpBtns).getParameterColumns().length; pq++) {
                // A parameter gets a value only when its column name equals one of the row's
                // relation key names. A parameter with no matching relation key keeps whatever the
                // query held before. Example: relation keys {"EMP","COD"} and parameter columns
                // {"EMP","ANO"} set only EMP, from changedRow's EMP column.
                for (int k = 0; k < formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey().length; k++) {
                  // The parameter is named by the relation key and receives changedRow's value of
                  // that same column. The parameter column's type code chooses which getter and
                  // setter pair is used.
                  if (formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k]
                          .equals(formSwix.getLookupButtons().get(lkpBtns).getParameterColumns()[pq].getColumnName())) {
                    ///Verifica o tipo da coluna, no campo destino
                    switch (formSwix.getLookupButtons().get(lkpBtns).getParameterColumns()[pq].getDataType()) {
                      // Type code 16 is passed through setString, 4 through setInt, 5 through
                      // setLong and 11 through setBoolean. A parameter column with any other code
                      // matches no case and is not set before the refresh.
                      case 16:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k],
                                        changedRow.getString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k]));
                        break;
                      case 4:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k],
                                        changedRow.getInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k]));
                        break;
                      case 5:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k],
                                        changedRow.getLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k]));
                        break;
                      case 11:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setBoolean(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k],
                                        changedRow.getBoolean(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey()[k]));
                        break;
                    }
                  }
                }
              }

              /**Executa uma consulta para terminar as parametrizações e o insert da query e o refresh*/
              formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS().refresh();


              /**DataRow para conter a chave de busca e seta o valor*/
              DataRow lookupRow = new DataRow(formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS(),
                      formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameLookupKey());

              /**DataRow para conter os dados resultantes do lookup*/
              DataRow resultRow = new DataRow(formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS());
              /**Verifica o tipo da coluna, no campo destino*/
              switch (formSwix.getTextFieldLookupRows().get(lkpRows).getCurrentColumn().getDataType()) {
                // All three branches make the same two calls, so the row column's type code does
                // not change the result here. Key types are chosen column by column inside
                // setRelationLookupKey instead.
                case 4:
                  // The key values must be written before setCalcRows, because setCalcRows passes
                  // lookupRow straight to lookup. An unfilled key column would take part in the
                  // search with whatever value the new DataRow holds.
                  setRelationLookupKey(lookupRow, formSwix.getTextFieldLookupRows().get(lkpRows));
                  // The text-field overload is chosen here, and it runs the lookup on the same
                  // button dataset that was just refreshed. On a miss it writes a fixed marker
                  // text into the string-typed text-field lookups bound to this row.
                  setCalcRows(calcRow, formSwix.getLookupButtons().get(lkpBtns), formSwix.getTextFieldLookupRows().get(lkpRows), lookupRow, resultRow);
                  break;
                // Same calls as the code 4 branch.
                case 5:
                  setRelationLookupKey(lookupRow, formSwix.getTextFieldLookupRows().get(lkpRows));
                  setCalcRows(calcRow, formSwix.getLookupButtons().get(lkpBtns), formSwix.getTextFieldLookupRows().get(lkpRows), lookupRow, resultRow);
                  break;
                // Every other type code makes the same calls as codes 4 and 5.
                default:
                  setRelationLookupKey(lookupRow, formSwix.getTextFieldLookupRows().get(lkpRows));
                  setCalcRows(calcRow, formSwix.getLookupButtons().get(lkpBtns), formSwix.getTextFieldLookupRows().get(lkpRows), lookupRow, resultRow);
                  break;
              }
            }
          }
        }
      }
    }

    // When displayOld has run, it has already processed every combo-box row of this table.
    // Returning here keeps each combo-box lookup from running a second time.
    if (singleKeyDone) {
      return;
    }

    /**Procura todos os ComboboxLookupFields nesta tabela*/
    for (int cbbRows = 0; cbbRows < formSwix.getComboBoxRows().size(); cbbRows++) {
      /**Se encontrar para esta table, deve realizar um lookup das colunas
       * para defini-los*/
      if (formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getTableName().equals(this.table.getCurrentQDS().getTableName())) {

        /**DataRow para conter a chave de busca e seta o valor*/
        DataRow lookupRow = new DataRow(formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS(), formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey());

        /**DataRow para conter os dados resultantes do lookup*/
        DataRow resultRow = new DataRow(formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS());
        /**Verifica o tipo da coluna, no campo destino*/
        switch (formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getDataType()) {
          // Both branches make identical calls. The combo-box overload of setRelationLookupKey
          // handles rows with and without a relation key, so no relation-key check is needed in
          // this loop.
          case 4:
            setRelationLookupKey(lookupRow, formSwix.getComboBoxRows().get(cbbRows));
            // The button argument is null for combo boxes. This overload runs the lookup on the
            // combo box's own dataset, with no parameter query or refresh first, and catches its
            // own exceptions.
            setCalcRows(calcRow, null, formSwix.getComboBoxRows().get(cbbRows), lookupRow, resultRow);
            break;
          // Any type code other than 4 makes the same calls, so a combo box's column type never
          // changes the outcome in this method.
          default:
            setRelationLookupKey(lookupRow, formSwix.getComboBoxRows().get(cbbRows));
            setCalcRows(calcRow, null, formSwix.getComboBoxRows().get(cbbRows), lookupRow, resultRow);
            break;

        }

      }
    }
  }

  /**
   * Handles the text-field lookup rows of this table that have no relation key, and every
   * combo-box row of this table. Each lookup is keyed by a single column: the value of the lookup
   * row's own column in changedRow goes into the first lookup key column. Unlike the text-field
   * setCalcRows, a lookup that finds nothing here leaves calcRow unchanged for every type code.
   */
  private void displayOld() {

    // This loop covers the text-field lookup rows of the table that have no relation key. Here
    // each row is keyed only by its own column name. Rows with a relation key are handled by
    // display.
    for (int lkpRows = 0; lkpRows < formSwix.getTextFieldLookupRows().size(); lkpRows++) {
      if (formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameRelationLookupKey() != null) {
        continue;
      }

      /**Se encontrar para esta table, deve realizar um lookup das colunas
       * para defini-los*/
      if (formSwix.getTextFieldLookupRows().get(lkpRows).getCurrentColumn().getTableName().equals(this.table.getCurrentQDS().getTableName())) {

        /**Procura todos os botões*/
        for (int lkpBtns = 0; lkpBtns < formSwix.getLookupButtons().size(); lkpBtns++) {

          /**Procura em todas as colunas de destino para ver se encontra alguma igual a esta que mudou*/
          for (int i = 0; i < formSwix.getLookupButtons().get(lkpBtns).getColumnsDestino().length; i++) {

            /**Se encontrar um igual das colunas de destino, então vai realizar o lookup*/
            if (formSwix.getLookupButtons().get(lkpBtns).getColumnsDestino()[i].equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {

              /**Vai setar tambem os parametros nos lookup de acordo com a coluna que mudou*/
              for (int pq = 0; pq < formSwix.getLookupButtons().get(lkpBtns).getParameterColumns().length; pq++) {
                    ///Verifica o tipo da coluna, no campo destino
                    switch (formSwix.getLookupButtons().get(lkpBtns).getParameterColumns()[pq].getDataType()) {
                      // The parameter set is named by this row's column, not by the parameter
                      // column, so every parameter column of a handled code writes the same
                      // parameter. Example: parameter columns with codes 4 and then 16 call setInt
                      // and then setString, in that order, on that one name. Type codes other than
                      // 16, 4, 5 and 11 set nothing.
                      case 16:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName(),
                                        changedRow.getString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                        break;
                      case 4:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName(),
                                        changedRow.getInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                        break;
                      case 5:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName(),
                                        changedRow.getLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                        break;
                      case 11:
                        formSwix.getLookupButtons().get(lkpBtns).getCurrentParameterQuery()
                                .setBoolean(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName(),
                                        changedRow.getBoolean(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                        break;
                    }
                  }

              /**Executa uma consulta para terminar as parametrizações e o insert da query e o refresh*/
              formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS().refresh();


              /**DataRow para conter a chave de busca e seta o valor*/
              DataRow lookupRow = new DataRow(formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS(), formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameLookupKey());

              /**DataRow para conter os dados resultantes do lookup*/
              DataRow resultRow = new DataRow(formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS());

              /**Verifica o tipo da coluna, no campo destino*/
              switch (formSwix.getTextFieldLookupRows().get(lkpRows).getCurrentColumn().getDataType()) {
                // The default branch is written first, but it is still taken only for codes other
                // than 4 and 5. It reads changedRow's value of this row's column as a string and
                // writes it as a string into the first lookup key column.
                default:
                  // Only key column 0 is filled. Any further lookup key columns of lookupRow are
                  // not set by this method.
                  lookupRow.setString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameLookupKey()[0],
                          changedRow.getString(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));

                  // Option 32 is the same value passed to every lookup call in this class. When
                  // lookup returns false nothing is written, and calcRow keeps its earlier values.
                  if (formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS().lookup(lookupRow, resultRow, 32)) {

                    /**Procura em todos os lookupfields pra definir o campo*/
                    for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {
                      // Each text-field lookup is tested against this row's column name, and its
                      // own type code picks the getter on resultRow and the setter on calcRow. A
                      // code outside the eight cases is skipped without any write.
                      switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
                        case 4:
                          // Copies from the result column named by the lookup's origin name into
                          // the calcRow column named by the lookup's own column name. Example: a
                          // lookup with column DESCR, origin NOME and lookup row COD writes
                          // resultRow's NOME into calcRow's DESCR when this row's column is COD.
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 5:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 16:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 10:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 14:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 15:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 13:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 11:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;

                      }
                    }
                  }
                  break;
                // Code 4 fills the first key column through setInt, from changedRow's int value of
                // this row's column. The lookup and the copy loop that follow are the same as in
                // the default branch.
                case 4:
                  lookupRow.setInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameLookupKey()[0],
                          changedRow.getInt(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                  // If several buttons list this row's column as a destination, each one repeats
                  // this lookup. The last match to write a calcRow column decides its final value.
                  if (formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
                    /**Procura em todos os TextFieldlookupfields pra definir o campo*/
                    for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

                      /**Verifica o tipo do campo de destino do lookup*/
                      switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
                        case 4:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 5:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 16:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 10:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 14:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 15:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 13:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 11:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;

                      }
                    }
                  }
                  break;
                // Code 5 repeats the same steps with setLong and getLong for the key.
                case 5:
                  lookupRow.setLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnNameLookupKey()[0],
                          changedRow.getLong(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName()));
                  // Prints this row's column name. The same name is printed again just below,
                  // before the lookup; neither print changes lookupRow or calcRow.
                  System.out.println(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName());

                  System.out.println(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName());
                  if (formSwix.getLookupButtons().get(lkpBtns).getCurrentQDS().lookup(lookupRow, resultRow, 32)) {

                    //Procura em todos os lookupfields pra definir o campo
                    for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

                      switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
                        case 4:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));

                          }
                          break;
                        case 5:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 16:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 10:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 14:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 15:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 13:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;
                        case 11:
                          if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getTextFieldLookupRows().get(lkpRows).getColumnName())) {
                            calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                          }
                          break;

                      }
                    }
                  }
                  break;
              }
            }
          }
        }
      }
    }

    /**Procura todos os ComboboxLookupfields nesta tabela*/
    for (int cbbRows = 0; cbbRows < formSwix.getComboBoxRows().size(); cbbRows++) {
      
      // Prints three lines for every combo-box row, even before the table check. They show the
      // column's table name beside this table's name, the dataset's table name beside the key
      // array, and the column name beside the key array. The key arrays are joined as array
      // objects, not as their elements.
      System.out.println(formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getTableName()+">>>"+table.getCurrentQDS().getTableName());
      System.out.println(formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS().getTableName()+">>>"+formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey());
      System.out.println(formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getColumnName()+">>>"+formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey());
      
      /**Se encontrar para esta table, deve realizar um lookup das colunas
       * para defini-los*/
      if (formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getTableName().equals(this.table.getCurrentQDS().getTableName())) {
       
        /**DataRow para conter a chave de busca e seta o valor*/
        DataRow lookupRow = new DataRow(formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS(), formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey());

        /**DataRow para conter os dados resultantes do lookup*/
        DataRow resultRow = new DataRow(formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS());

        /**Verifica o tipo da coluna, no campo destino*/
        switch (formSwix.getComboBoxRows().get(cbbRows).getCurrentColumn().getDataType()) {
          // Only code 4 gets an int key; every other code is keyed as a string by the default
          // branch. Neither branch sets a parameter or refreshes the dataset before the lookup.
          case 4:

            // Only key column 0 is filled, from changedRow's int value of the combo box's column.
            lookupRow.setInt(formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey()[0],
                    changedRow.getInt(formSwix.getComboBoxRows().get(cbbRows).getColumnName()));
            // On a match, each text-field lookup whose lookup row name equals the combo box's
            // column name receives its value in calcRow. A miss leaves calcRow as it was.
            if (formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
              /**Procura em todos os TextFieldlookupfields pra definir o campo*/
              for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

                /**Verifica o tipo do campo de destino do lookup*/
                switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
                  case 4:
                    // Combo boxes and text-field rows share the same list of text-field lookups,
                    // so a lookup is written by whichever row has a column name equal to its
                    // lookup row name.
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 5:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 16:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 10:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 14:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 15:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 13:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 11:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;

                }
              }
            }
            break;

          default:

            // The string key is read from changedRow by the combo box's column name and written
            // only to the first lookup key column.
            lookupRow.setString(formSwix.getComboBoxRows().get(cbbRows).getColumnNameLookupKey()[0],
                    changedRow.getString(formSwix.getComboBoxRows().get(cbbRows).getColumnName()));
            // The copy loop that follows a match is the same as the one in the int branch above.
            if (formSwix.getComboBoxRows().get(cbbRows).getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
              /**Procura em todos os lookupfields pra definir o campo*/
              for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

                /**Verifica o tipo do campo de destino do lookup*/
                switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
                  case 4:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 5:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 16:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 10:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 14:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 15:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 13:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;
                  case 11:
                    if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(formSwix.getComboBoxRows().get(cbbRows).getColumnName())) {
                      calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
                    }
                    break;

                }
              }
            }
            break;
        }
      
        
      }
    }
  }


  /**
   * Fills every lookup key column of lookupRow from changedRow, pairing key k with relation key k.
   * The relation key array must therefore be at least as long as the lookup key array, or the loop
   * indexes past its end. Example: keys {"ID","DT"} with relation keys {"EMP_ID","EMP_DT"} give
   * lookupRow ID = changedRow EMP_ID and DT = changedRow EMP_DT.
   */
  @Autowired
  private void setRelationLookupKey(DataRow lookupRow, KawDbTextFieldLookupRow textFieldLookupRow) {
    /**Verifica o tipo do campo de destino do lookup*/
    for (int k = 0; k < textFieldLookupRow.getColumnNameLookupKey().length; k++) {
      // The setter is chosen by the type of the key column in lookupRow, not by the type of the
      // relation column in changedRow. lookupRow must have been built with these key columns, as
      // display builds it from the same lookup key names.
      switch (lookupRow.getColumn(textFieldLookupRow.getColumnNameLookupKey()[k]).getDataType()) {
        case 4:
          lookupRow.setInt(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getInt(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        case 5:
          lookupRow.setLong(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getLong(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        // The default case stands in the middle, but it still catches only codes that are not
        // listed, including 11 and 16, so those keys are copied as strings. Codes 10, 13, 14 and
        // 15 still reach their own cases below.
        default:
          lookupRow.setString(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getString(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        case 10:
          lookupRow.setBigDecimal(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getBigDecimal(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        case 14:
          lookupRow.setTime(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getTime(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        case 15:
          lookupRow.setTimestamp(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getTimestamp(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;
        case 13:
          lookupRow.setDate(textFieldLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getDate(textFieldLookupRow.getColumnNameRelationLookupKey()[k]));
          break;

      }
    }
  }

  /**
   * With a relation key, the keys pair by index exactly as in the text-field overload, so the
   * relation array must be at least as long as the lookup key array. Example without one: lookup
   * keys {"COD","SEQ"} and column "COD_CLI" give one pass, k = 0, which sets lookupRow COD from
   * changedRow COD_CLI; SEQ is not filled.
   */
  private void setRelationLookupKey(DataRow lookupRow, KawDbComboBoxLookupRow comboBoxLookupRow) {
    // Without a relation key, only the first lookup key column is filled, from the combo-box
    // row's own column, as in displayOld.
    String[] relationKeys = comboBoxLookupRow.getColumnNameRelationLookupKey() != null
            ? comboBoxLookupRow.getColumnNameRelationLookupKey() : new String[]{comboBoxLookupRow.getColumnName()};
    /**Verifica o tipo do campo de destino do lookup*/
    for (int k = 0; k < (comboBoxLookupRow.getColumnNameRelationLookupKey() != null ? comboBoxLookupRow.getColumnNameLookupKey().length : 1); k++) {
      // The setter is again chosen by the key column's type in lookupRow, and the default case
      // takes every code not listed, 11 and 16 included.
      switch (lookupRow.getColumn(comboBoxLookupRow.getColumnNameLookupKey()[k]).getDataType()) {
        case 4:
          lookupRow.setInt(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getInt(relationKeys[k]));
          break;
        case 5:
          lookupRow.setLong(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getLong(relationKeys[k]));
          break;
        default:
          lookupRow.setString(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getString(relationKeys[k]));
          break;
        case 10:
          lookupRow.setBigDecimal(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getBigDecimal(relationKeys[k]));
          break;
        case 14:
          lookupRow.setTime(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getTime(relationKeys[k]));
          break;
        case 15:
          lookupRow.setTimestamp(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getTimestamp(relationKeys[k]));
          break;
        case 13:
          lookupRow.setDate(comboBoxLookupRow.getColumnNameLookupKey()[k],
                  changedRow.getDate(relationKeys[k]));
          break;

      }
    }
  }

  /**
   * Runs the lookup on the combo box's own dataset. On a match it copies into calcRow the value
   * for every text-field lookup bound to the combo box's column name; a miss changes nothing.
   * Unlike the text-field overload, it writes no marker text when the lookup finds no row.
   */
  private void setCalcRows(DataRow calcRow2, KawLookupButton lookupButton, KawDbComboBoxLookupRow comboBoxLookupRow, DataRow lookupRow, DataRow resultRow) {
    // Any exception from the lookup or from a copy is caught below, so display goes on with the
    // next combo-box row. Copies already made stay in calcRow, and the remaining copies for this
    // row are skipped.
    try {
      if (comboBoxLookupRow.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
        /**Procura em todos os lookupfields pra definir o campo*/
        for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

          /**Verifica o tipo do campo de destino do lookup*/
          switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
            // The eight type codes and the name test are the same as in the text-field overload
            // and in displayOld's copy loops.
            case 4:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 5:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 16:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 10:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 14:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 15:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 13:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;
            case 11:
              if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(comboBoxLookupRow.getColumnName())) {
                calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
              }
              break;

          }

        }
      }
    } catch (Exception e) {
      // The stack trace is printed first. The text passed on carries both rows and the exception
      // message, so the key values used in the failed lookup appear next to the error.
      e.printStackTrace();
      infokaw.mensException(e, "lookupRow:" + lookupRow + "\n" + "resultRow:" + resultRow+"\n"+e.getMessage());
    }
  }

  /**
   * Runs the lookup on the button's dataset, which display refreshed with the parameter values
   * just before. On a match it copies into calcRow each text-field lookup bound to this row's
   * column. There is no catch here, so an exception goes back through display to the constructor's
   * caller.
   */
  private void setCalcRows(DataRow calcRow, KawLookupButton lookupButton, KawDbTextFieldLookupRow textFieldLookupRow, DataRow lookupRow, DataRow resultRow) {

    if (lookupButton.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
      /**Procura em todos os lookupfields pra definir o campo*/
      for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

        /**Verifica o tipo do campo de destino do lookup*/
        switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
          // A text-field lookup whose code is not one of these eight is never copied, even when
          // its lookup row name matches.
          case 4:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setInt(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getInt(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 5:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setLong(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getLong(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 16:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getString(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 10:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBigDecimal(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 14:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setTime(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTime(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 15:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getTimestamp(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 13:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setDate(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getDate(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;
          case 11:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnName(), resultRow.getBoolean(formSwix.getTextFieldLookups().get(lkps).getColumnOriginNameLookupRow()));
            }
            break;

        }

      }
    } else {

      // On a miss, only string-typed text-field lookups (code 16) bound to this row are changed,
      // each set to the fixed marker text. Lookups with any other code keep their earlier values
      // in calcRow.
      for (int lkps = 0; lkps < formSwix.getTextFieldLookups().size(); lkps++) {

        /**Verifica o tipo do campo de destino do lookup*/
        switch (formSwix.getTextFieldLookups().get(lkps).getCurrentColumn().getDataType()) {
          case 16:
            if (formSwix.getTextFieldLookups().get(lkps).getColumnNameLookupRow().equals(textFieldLookupRow.getColumnName())) {
              calcRow.setString(formSwix.getTextFieldLookups().get(lkps).getColumnName(), " * *   DADO NAO CADASTRADO  **");
            }
            break;

        }

      }

    }
  }
}
