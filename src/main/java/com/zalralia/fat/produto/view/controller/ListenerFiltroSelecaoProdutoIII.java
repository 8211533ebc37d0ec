/*
 * Product filter listener built on the shared ListenerFiltroSelecao base. When focus leaves
 * refSelecao or codigoBarrasSelecao with text in it, the text goes into preferencia or pcodebar
 * before the base focus handling runs. Every focus loss then empties both fields and parameters
 * and copies the pDesativado checkbox into pdesativado. A date change sets the period on the
 * fat_produto_movto query and refreshes the movement and balance datasets.
 */
package com.zalralia.fat.produto.view.controller;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.form.view.controller.ListenerFiltroSelecao;

import java.awt.event.FocusEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.ChangeEvent;

public class ListenerFiltroSelecaoProdutoIII extends ListenerFiltroSelecao{
  
    private ProdutoSwix swix;
    private KawDbTable table;
    private boolean pesqRefCodeBar;
    
    public ListenerFiltroSelecaoProdutoIII(ProdutoSwix swix, KawDbTable table) {
        super(swix, table);
        this.swix = swix;
        this.table = table;
    }

    
    @Override
    public void focusLost(FocusEvent e) {
        
        // Matches the refSelecao field by identity and requires text. preferencia is set before
        // super.focusLost so that the base handler sees it.
        if ((e.getSource()==((KawDbTextField)swix.getSwix().find("refSelecao")))&&
            (((KawDbTextField)swix.getSwix().find("refSelecao"))!=null) & 
            (!((KawDbTextField)swix.getSwix().find("refSelecao")).getText().isEmpty())
           ){
            try {
                table.getCurrentParameterQuery().setString("preferencia", ((KawDbTextField)(swix.getSwix().find("refSelecao"))).getText());
                super.focusLost(e);
                table.requestFocus();
            } catch (Exception ex) {
                infokaw.mensException(ex, ex.getMessage());
                ex.printStackTrace();
            }
        }

        if ((e.getSource()==((KawDbTextField)swix.getSwix().find("codigoBarrasSelecao")))&&
            (((KawDbTextField)swix.getSwix().find("codigoBarrasSelecao"))!=null) & 
            (!((KawDbTextField)swix.getSwix().find("codigoBarrasSelecao")).getText().isEmpty())
           ){
            try {
                // Same steps for the barcode, with pcodebar set before the base handler runs.
                table.getCurrentParameterQuery().setString("pcodebar", ((KawDbTextField)(swix.getSwix().find("codigoBarrasSelecao"))).getText());
                super.focusLost(e);
                table.requestFocus();
            } catch (Exception ex) {
                infokaw.mensException(ex, ex.getMessage());
                ex.printStackTrace();
            }
        }
        
        ((KawDbTextField)(swix.getSwix().find("codigoBarrasSelecao"))).setText("");
        ((KawDbTextField)(swix.getSwix().find("refSelecao"))).setText("");
        // This runs after every focus loss, whatever its source and whether a search ran. The
        // fields are emptied and both parameters nulled, so a reference or barcode applies only to
        // the one search it started.
        table.getCurrentParameterQuery().setString("pcodebar", null);
        table.getCurrentParameterQuery().setString("preferencia", null);
        // pdesativado is refreshed from the checkbox after the reset, so the next query uses the
        // checkbox's current state.
        table.getCurrentParameterQuery().setBoolean("pdesativado", ((KawDbCheckBox)swix.getSwix().find("pDesativado")).isSelected());
        
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Same date handling as ListenerFiltroSelecaoProdutoII.stateChanged. It uses the
        // dd/MM/yyyy format, writes both dates to fat_produto_movto's query, refreshes movto and
        // then saldo, and finally cancels the pending operation on movto.
        SimpleDateFormat formatdata = new SimpleDateFormat("dd/MM/yyyy");
        ((KawDateField)swix.getSwix().find("dataInicialSelecao")).setDateFormat(formatdata);
        ((KawDateField)swix.getSwix().find("dataFinalSelecao")).setDateFormat(formatdata);
        try {
            Date dataI = (Date) ((KawDateField)swix.getSwix().find("dataInicialSelecao")).getValue();
            Date dataF = (Date) ((KawDateField)swix.getSwix().find("dataFinalSelecao")).getValue();
            ((KawDbTable)swix.getSwix().find("fat_produto_movto")).getCurrentParameterQuery().setDate("datainicial", infokaw.DatetoLong(dataI));
            ((KawDbTable)swix.getSwix().find("fat_produto_movto")).getCurrentParameterQuery().setDate("datafinal", infokaw.DatetoLong(dataF));
            ((KawDbTable)swix.getSwix().find("fat_produto_movto")).getCurrentQDS().refresh();
            ((KawDbTable)swix.getSwix().find("fat_produto_saldo")).getCurrentQDS().refresh();
            ((KawDbTable)swix.getSwix().find("fat_produto_movto")).getCurrentQDS().cancelOperation();
        } catch (Exception ex) {
            ex.printStackTrace();
            infokaw.mensException(ex, ex.getMessage());
        }
    }

}
