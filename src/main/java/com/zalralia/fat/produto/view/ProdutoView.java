/*
 * Builds the product maintenance form from an XML definition and wires its product-specific
 * behavior onto the generic FormView. The constructor creates a ProdutoSwix from the XML and
 * registers it with the superclass. It then calls viewBuilder and finally init. init does most of
 * the work in one pass. It swaps the navigation toolbar's default handlers for product actions and
 * attaches edit, resolver, column-change, calc-field and key listeners to the fat_produto, preco,
 * lote and anexo tables. It also seeds the movement date filter, decorates panels and buttons,
 * opens every query data set and sets up pagination. Every component is reached by name through
 * swix.getSwix().find, so those names must exist in the XML.
 */
package com.zalralia.fat.produto.view;

import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbCheckBox;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawLookupButton;
import com.infokaw.udf.tags.KawPagination;
import com.zalralia.fat.produto.swix.ProdutoSwix;
import com.zalralia.fat.produto.view.controller.ActionConsistirLcto;
import com.zalralia.fat.produto.view.controller.ActionDeleteLoteButton;
import com.zalralia.fat.produto.view.controller.ActionDeletePrecoButton;
import com.zalralia.fat.produto.view.controller.ActionEditarLcto;
import com.zalralia.fat.produto.view.controller.ActionImprimirEtiquetaButton;
import com.zalralia.fat.produto.view.controller.ActionInsertLoteButton;
import com.zalralia.fat.produto.view.controller.ActionInsertPrecoButton;
import com.zalralia.fat.produto.view.controller.ActionNavToolBarCancelProduto;
import com.zalralia.fat.produto.view.controller.ActionNavToolBarDeleteProduto;
import com.zalralia.fat.produto.view.controller.ActionNavToolBarIdemProduto;
import com.zalralia.fat.produto.view.controller.ActionNavToolBarInsertProduto;
import com.zalralia.fat.produto.view.controller.CalcFieldsTableProduto;
import com.zalralia.fat.produto.view.controller.CalcFieldsTableProdutoAnexo;
import com.zalralia.fat.produto.view.controller.EditAdapterTableProduto;
import com.zalralia.fat.produto.view.controller.EditAdapterTableProdutoAnexo;
import com.zalralia.fat.produto.view.controller.EditAdapterTableProdutoLote;
import com.zalralia.fat.produto.view.controller.EditAdapterTableProdutoPreco;
import com.zalralia.fat.produto.view.controller.KeyAdapterTableProdutoView;
import com.zalralia.fat.produto.view.controller.ListenerFiltroSelecaoProdutoIII;
import com.zalralia.fat.produto.view.controller.ResolverAdapterProduto;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerClassificacaoG;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerCodigoBarra1;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerCodigoBarra2;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerCodigoBarra3;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerCodigoBarra4;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerDesativado;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerPreco;
import com.zalralia.fat.produto.view.controller.columns.ColumnChangeListenerQtdeInicialLote;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.form.view.FormView;
import com.zalralia.form.view.controller.ActionAbrirArquivoAnexo;
import com.zalralia.form.view.controller.ActionAnexarArquivo;

import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Keeps a typed ProdutoSwix alongside the FormView machinery so init can call product getters such
 * as getNavToolBar, getTables and getParameters without casting.
 */
public class ProdutoView extends FormView {
	/**
	 * Assigned once in the constructor before viewBuilder and init run, and returned by
	 * getFormSwix, so this.swix and getFormSwix() refer to the same object throughout init.
	 */
	private ProdutoSwix swix;
	
	/**
	 * xml is the form definition handed unchanged to ProdutoSwix.
	 */
	public ProdutoView(String xml) {
		super();
		this.swix = new ProdutoSwix(xml);
		// Registers the swix with FormView before viewBuilder and init are called.
		setFormSwix(this.swix);
		viewBuilder();
		// Runs after the swix exists because each step looks components up by name through it.
		init();
	}

	/**
	 * Steps run in sequence inside one try, so the first exception skips every later step. For
	 * example, a missing component name or a bad mask can leave listeners unattached and data sets
	 * unopened, while the form is still constructed.
	 */
	private void init() {
		try{
			//Remapeamento de Controller Interação
			this.swix.getNavToolBar().getInsertButton().removeActionListener(swix.getNavToolBar());
			this.swix.getNavToolBar().getInsertButton().setText("Novo Produto");
			// The toolbar's own listener was removed just above, so a click runs only this product
			// action rather than both. Cancel, ditto and delete below follow the same
			// remove-then-add order.
			this.swix.getNavToolBar().getInsertButton().addActionListener(new ActionNavToolBarInsertProduto(this.swix));
			
			this.swix.getNavToolBar().getCancelButton().removeActionListener(swix.getNavToolBar());
			this.swix.getNavToolBar().getCancelButton().addActionListener(new ActionNavToolBarCancelProduto(this.swix));

			this.swix.getNavToolBar().getDittoButton().removeActionListener(swix.getNavToolBar());
			this.swix.getNavToolBar().getDittoButton().addActionListener(new ActionNavToolBarIdemProduto(this.swix));

			this.swix.getNavToolBar().getDeleteButton().removeActionListener(swix.getNavToolBar());
			this.swix.getNavToolBar().getDeleteButton().addActionListener(new ActionNavToolBarDeleteProduto(this.swix));
			
			//Adicionando ao EditListeners das Tablelas
			((KawDbTable) swix.getSwix().find("fat_produto")).getCurrentQDS().addEditListener(new EditAdapterTableProduto(this.swix));
			((KawDbTable) swix.getSwix().find("fat_produto_preco")).getCurrentQDS().addEditListener(new EditAdapterTableProdutoPreco(this.swix));
			((KawDbTable) swix.getSwix().find("fat_produto_lote")).getCurrentQDS().addEditListener(new EditAdapterTableProdutoLote(this.swix));
			((KawDbTable) swix.getSwix().find("fat_produto_anexo")).getCurrentQDS().addEditListener(new EditAdapterTableProdutoAnexo(this.swix));

			//Trocando Adaptador Padrao por Adaptar Customizado
			((KawDbTable) this.getFormSwix().getSwix().find("fat_produto")).getCurrentQResolver().removeResolverListener(((KawDbTable) this.getFormSwix().getSwix().find("fat_produto")).getCurrentQResolver().fetchResolverListener());
			((KawDbTable) this.getFormSwix().getSwix().find("fat_produto")).getCurrentQResolver().addResolverListener(new ResolverAdapterProduto((KawDbTable) this.getFormSwix().getSwix().find("fat_produto"), this.swix));

			//Definindo ColumnChangeListeners para os campos de digitaçao
			((KawDbTable) this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS().getColumn("preco").addColumnChangeListener(new ColumnChangeListenerPreco(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("codigobarra1").addColumnChangeListener(new ColumnChangeListenerCodigoBarra1(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("codigobarra2").addColumnChangeListener(new ColumnChangeListenerCodigoBarra2(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("codigobarra3").addColumnChangeListener(new ColumnChangeListenerCodigoBarra3(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("codigobarra4").addColumnChangeListener(new ColumnChangeListenerCodigoBarra4(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("class_g_id").addColumnChangeListener(new ColumnChangeListenerClassificacaoG(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getColumn("desativado").addColumnChangeListener(new ColumnChangeListenerDesativado(this.swix));
			((KawDbTable) this.swix.getSwix().find("fat_produto_lote")).getCurrentQDS().getColumn("qtde").addColumnChangeListener(new ColumnChangeListenerQtdeInicialLote(this.swix));
			
			//Definindo Campos Calculados
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().removeCalcFieldsListener(((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().getCalcFieldsListener());
			((KawDbTable) this.swix.getSwix().find("fat_produto")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableProduto(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto")));
			((KawDbTable) this.swix.getSwix().find("fat_produto_anexo")).getCurrentQDS().addCalcFieldsListener(new CalcFieldsTableProdutoAnexo(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto_anexo")));
			
			//Adicionando os KeyAdapters
			for(int i=0; i<this.swix.getTables().size();i++){
				// Each table, lookup row and text field gets its own new
				// KeyAdapterTableProdutoView instance, all sharing the same swix.
				this.swix.getTables().get(i).addKeyListener(new KeyAdapterTableProdutoView(this.swix));
			}
			// The three loops cover separate component lists from the swix. A component appearing
			// in more than one list would receive more than one key listener.
			for(int i=0; i<this.swix.getTextFieldLookupRows().size();i++){
				this.swix.getTextFieldLookupRows().get(i).addKeyListener(new KeyAdapterTableProdutoView(this.swix));
			}
			for(int i=0; i<this.swix.getTextFields().size();i++){
				this.swix.getTextFields().get(i).addKeyListener(new KeyAdapterTableProdutoView(this.swix));
			}
			
			// Computes the start of the movement filter window: today minus 120 days.
			Calendar c = Calendar.getInstance();
			// The day argument can go below 1, and a lenient Calendar rolls it back across months.
			// For example, day 10 becomes -110, which normalises to 120 days before today.
			// set(year, month, day) leaves the hour and minute fields as getInstance returned
			// them.
			c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)-120);
			((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).setValue(c.getTime());
			((KawDateField) this.swix.getSwix().find("dataInicialSelecao")).addChangeListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto_movto")));
			// The date is read back from the field rather than taken from c, so the datainicial
			// parameter matches exactly what the field shows. infokaw.DatetoLong converts it for
			// setDate.
			Date value1 = (Date) ((KawDateField) this.getFormSwix().getSwix().find("dataInicialSelecao")).getValue();
			
			((KawDbTable) this.getFormSwix().getSwix().find("fat_produto_movto")).getCurrentParameterQuery()
			.setDate("datainicial", infokaw.DatetoLong(value1));
			
			// A fresh instance gives today's date for the end of the window. Re-setting the same
			// year, month and day leaves it unchanged.
			c = Calendar.getInstance();
			c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
			((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).setValue(c.getTime());
			((KawDateField) this.swix.getSwix().find("dataFinalSelecao")).addChangeListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto_movto")));
			// Same read-back pattern as datainicial, feeding datafinal. After this the movement
			// query has both bounds before any data set is opened.
			value1 = (Date) ((KawDateField) this.getFormSwix().getSwix().find("dataFinalSelecao")).getValue();
			((KawDbTable) this.getFormSwix().getSwix().find("fat_produto_movto")).getCurrentParameterQuery()
			.setDate("datafinal", infokaw.DatetoLong(value1));
			
			// The pesquisa, refSelecao, codigoBarrasSelecao and pDesativado filter listeners are
			// bound to fat_produto and react to focus events. The two date-field listeners above
			// are bound to fat_produto_movto and react to change events.
			this.swix.getPPesquisa().addFocusListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto")));
			this.swix.getPPesquisaConteudo().isSelected();
			
			((KawDbTextField) this.getFormSwix().getSwix().find("refSelecao")).addFocusListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto")));
			
			((KawDbTextField) this.getFormSwix().getSwix().find("codigoBarrasSelecao")).addFocusListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto")));
			
			((KawDbCheckBox) this.getFormSwix().getSwix().find("pDesativado")).addFocusListener(new ListenerFiltroSelecaoProdutoIII(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto")));
			
			((JPanel) this.swix.getSwix().find("dadosAdicionaisp"))
			.setBorder(new TitledBorder(new EtchedBorder(), "Dados Adicionais/Caracteristicas"));
			
			((JPanel) this.swix.getSwix().find("outrosDados"))
			.setBorder(new TitledBorder(new EtchedBorder(), "Outros Dados"));

			((JPanel) this.swix.getSwix().find("outrosDados2"))
			.setBorder(new TitledBorder(new EtchedBorder(), "Outros Dados"));
			
			((JPanel) this.swix.getSwix().find("classTributaria"))
			.setBorder(new TitledBorder(new EtchedBorder(), "Classificação Tributária Estado"));
			
			((JButton) this.swix.getSwix().find("btnImprimirEtiqueta")).addActionListener(
	        		new ActionImprimirEtiquetaButton(this.swix));
			((JButton) this.swix.getSwix().find("btnImprimirEtiqueta")).setIcon(
			new ImageIcon(infokaw.class.getResource("image/impressora.png")));

			((KawLookupButton) this.swix.getSwix().find("historicoPrecosLookupButton")).setToolTipText("Consultar Historico de Alteracao de precos");
			((KawLookupButton) this.swix.getSwix().find("historicoPrecosLookupButton")).setIcon(
					new ImageIcon(infokaw.class.getResource("image/search.png")));
	        ((KawLookupButton) this.swix.getSwix().find("historicoPrecosLookupButton")).setFocusable(false);

			((JButton) this.swix.getSwix().find("insereButton_"+((KawDbTable) this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS().getTableName())).addActionListener(
	        		new ActionInsertPrecoButton(this.swix));
			
			((JButton) this.swix.getSwix().find("excluiButton_"+((KawDbTable) this.swix.getSwix().find("fat_produto_preco")).getCurrentQDS().getTableName())).addActionListener(
	        		new ActionDeletePrecoButton(this.swix));

			((JButton) this.swix.getSwix().find("insereButton_"+((KawDbTable) this.swix.getSwix().find("fat_produto_lote")).getCurrentQDS().getTableName())).addActionListener(
	        		new ActionInsertLoteButton(this.swix));
			
			((JButton) this.swix.getSwix().find("excluiButton_"+((KawDbTable) this.swix.getSwix().find("fat_produto_lote")).getCurrentQDS().getTableName())).addActionListener(
	        		new ActionDeleteLoteButton(this.swix));
			
			// Only btnEditLcto and btnConsistirLcto are null-checked, so only these two may be
			// absent from the XML. Any other missing name reaches a method call on null, and the
			// outer catch then skips all remaining steps.
			if (((JButton) this.getFormSwix().getSwix().find("btnEditLcto"))!=null){
				((JButton) this.getFormSwix().getSwix().find("btnEditLcto")).addActionListener(new ActionEditarLcto(this.getFormSwix()));
			}

			((JButton) this.swix.getSwix().find("btnAnexar")).setToolTipText("Incluir/Anexar arquivo");
			((JButton) this.swix.getSwix().find("btnAnexar")).setIcon(
					new ImageIcon(infokaw.class.getResource("image/anexo1.png")));
			((JButton) this.swix.getSwix().find("btnAnexar")).setText("Incluir Anexo");
			((JButton) this.swix.getSwix().find("btnAnexar")).setEnabled(true);
			((JButton) this.swix.getSwix().find("btnAnexar")).addActionListener(new ActionAnexarArquivo(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto_anexo")));

			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setToolTipText("Abrir anexo");
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setIcon(
					new ImageIcon(infokaw.class.getResource("image/folder.png")));
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setText("Abrir Anexo");
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).setEnabled(true);
			((JButton) this.swix.getSwix().find("btnAbrirAnexo")).addActionListener(new ActionAbrirArquivoAnexo(this.swix, (KawDbTable) this.swix.getSwix().find("fat_produto_anexo")));

			// ActionConsistirLcto receives the typed swix, while ActionEditarLcto above receives
			// getFormSwix(). Both refer to the same object.
			if (((JButton) this.getFormSwix().getSwix().find("btnConsistirLcto"))!=null){
		        ((JButton) this.getFormSwix().getSwix().find("btnConsistirLcto")).
		         addActionListener(new ActionConsistirLcto( this.swix));
			}
			
			// Data sets are opened only after listeners, the resolver and the date parameters are
			// in place. The movement query therefore opens with the datainicial and datafinal
			// values set above.
			for (int i = 0; i < this.swix.getQueryDataSets().size(); i++) {
				// Prints each table name to standard output as it is opened.
				System.out.println(this.swix.getQueryDataSets().get(i).getTableName());
				this.swix.getQueryDataSets().get(i).open();
			}
			
			
			((KawDbTable) this.swix
			.getSwix().find("fat_produto"))
			.getCurrentQDS()
			.getColumn("saldo")
			.setDisplayMask(this.swix.getParameters().getFatMaskQtde().split(";")[0]);
			((KawDbTable) this.swix
			.getSwix().find("fat_produto"))
			.getCurrentQDS()
			.getColumn("saldo")
			.setEditMask(this.swix.getParameters().getFatMaskQtde().split(";")[1]);

			// Above, getFatMaskQtde is split on ';': the part before the first ';' becomes the
			// saldo display mask and the part after it the edit mask. A value of "A;B" gives
			// display A and edit B. A value without ';' throws on index 1, and the outer catch
			// stops init before pagination is set up.
			KawDbTable kawTable = (KawDbTable) this.swix
					.getSwix().find("fat_produto");
			KawPagination kawPagination = (KawPagination) this.swix
					.getSwix().find("fat_produto_pagination");
			// The pagination control is bound to fat_produto before setDefaultValuePageSize is
			// called.
			kawPagination.setCurrentKawDbTable(kawTable);
			kawPagination.setDefaultValuePageSize();
			
		}catch(Exception e){
			// Failures are both printed and shown through infokaw.mensException. The view is still
			// returned from the constructor, with whatever wiring finished before the exception.
			e.printStackTrace();
			infokaw.mensException(e,e.getLocalizedMessage());
		}
		
	}


	/**
	 * Returns the same ProdutoSwix that was passed to setFormSwix in the constructor.
	 */
	@Override
	public FormSwix getFormSwix() {
		return this.swix;
	}

	@Override
	public void setVisible() {
		// Shows only the swix root component; placing it in a window is left to the caller, as
		// StartProdutoViewTests does with a JFrame.
		this.swix.getSwix().getRootComponent().setVisible(true);
	}

}
