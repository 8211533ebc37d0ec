/*
 * Adapts the cadastro row and fields to the person-type column. "Fisica" makes cpf and rg
 * focusable and cnpj and inscricaoEstadual not, writes a zeroed formatted value into
 * "inscricaofederal", empties "inscricaoestadual" and sets "contribuinteicms" to "Nao". "Juridica"
 * reverses the focus settings, empties "rg", writes a zeroed formatted value into "cpf" and sets
 * "contribuinteicms" to "Sim". validate is empty.
 */
package com.zalralia.cad.cadastro.view.controller.collumns;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.ColumnChangeListener;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.Variant;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.cad.cadastro.swix.CadastroSwix;

public class ColumnChangeListenerPessoa implements ColumnChangeListener {

  private CadastroSwix swix;


  public ColumnChangeListenerPessoa(CadastroSwix swix) {
		this.swix = swix;
	}

  @SuppressWarnings("unchecked")
  @Override
  public void changed(DataSet ds, Column col, Variant newValue) {
    // Matching is exact and case-sensitive, so "fisica" falls to default and changes nothing. A
    // null string throws NullPointerException in a switch.
    switch (newValue.getString()) {

      case "Fisica":
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cnpj")).setFocusable(false);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoEstadual"))
            .setFocusable(false);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cpf")).setFocusable(true);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("rg")).setFocusable(true);

        // These writes go to ds, the data set whose column changed, not to a table looked up by
        // name.
        ds.setString("inscricaofederal", "00.000.000/0000-00");
        ds.setString("inscricaoestadual", "");
        ds.setString("contribuinteicms", "Nao");
        break;

      case "Juridica":
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cnpj")).setFocusable(true);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("inscricaoEstadual")).setFocusable(true);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("cpf")).setFocusable(false);
        ((KawDbTextField<CadastroSwix>) swix.getSwix().find("rg")).setFocusable(false);

        ds.setString("rg", "");
        ds.setString("cpf", "000.000.000-00");
        ds.setString("contribuinteicms", "Sim");
        break;

      default:
        break;
    }

  }
  @Override
  public void validate(DataSet ds, Column col, Variant newValue)
      throws Exception, DataSetException {

  }

  
}
