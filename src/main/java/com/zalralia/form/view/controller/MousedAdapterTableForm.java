/*
 * Binds the form's navigation field to the table column the user clicks, so searches run on that
 * column. The click shows the column's header in the "lblConsulta" label, makes the field
 * editable, sizes it from the dataset column width and points it at the table's current dataset.
 * If any of that throws, the field falls back to the "id" column.
 */
package com.zalralia.form.view.controller;

import com.infokaw.dbswing.DBTableModel;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.form.swix.FormSwix;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 *
 * NavField recebe a coluna selecionada
 *
 */
public class MousedAdapterTableForm extends MouseAdapter implements MouseListener
{
    private KawDbTable table;
    private FormSwix formSwix;


    public MousedAdapterTableForm(FormSwix swix, KawDbTable table) {
        this.table=table;
        this.formSwix = swix;
    }


    public void mouseClicked(MouseEvent e) {

        // This is a view index, which may differ from the model index after columns are moved, so
        // it is converted before the dataset column is looked up.
        int column=table.getSelectedColumn();
        table.getColumnName(column);
        Object[] messageArgs = {table.getColumnName(column)};

        table.getColumnName(column);

        ((JLabel) formSwix.getSwix()
              .find("lblConsulta"))
              .setText(table.getColumnName(column));


        try {
            formSwix.getNavField().setEditable(true);
            formSwix.getNavField().setEnabled(true);
            // The width is the dataset column width times 10 pixels, at a fixed height of 21, so a
            // column of width 15 gives a 150 x 21 field.
            formSwix.getNavField().setPreferredSize(new Dimension((this.table.getCurrentQDS()
                    .getColumn(((DBTableModel) table.getModel())
                    .getColumn(table.convertColumnIndexToModel(column)).getColumnName())
                    .getWidth())*10, 21));

            formSwix.getNavField().setDataSet(table.getCurrentQDS());
            formSwix.getNavField().setColumnName(((DBTableModel) table.getModel()).getColumn(table.convertColumnIndexToModel(column)).getColumnName());
        } catch (Exception npx) {
            // Any failure above, such as no selected column, binds the field to "id".
            formSwix.getNavField().setColumnName("id");
            if (e.getClickCount() >= 2) {
                new ActionEvent(this.table, ActionEvent.ACTION_PERFORMED, "");
            }
        }
    }
}
