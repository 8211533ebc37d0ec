/*
 * Builds a label-printing dialog from a SwixML layout and, on the print action, turns the label
 * requests stored for one date into labels. action_Imprimir queries fat_etiqprod with fat_produto
 * and fat_parameters and expands each row into qtde label copies. It then either fills one of
 * twelve JasperReports templates shown in a preview or, for options 90 and 91, merges a text
 * template into ETIQIMP.PRN, which a SwingWorker sends to the default printer. The constructor
 * prepares the range fields, the combo box with filial, and the selection dataset before showing
 * the window. The chosen option is saved on every print and restored at setup.
 */
package com.zalralia.fat.relatorios;

import com.infokaw.jkx.dataset.CalcFieldsListener;
import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.util.Epson;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDateField;
import com.infokaw.udf.tags.KawDbTable;
import com.infokaw.udf.tags.KawDbTextField;
import com.infokaw.udf.tags.KawLookupButton;
import com.jasongoodwin.monads.Try;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.EtiquetaCodigoBarra;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.lookup.view.LookupView;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.swixml.SwingEngine;

/**
 * Passed to SwingEngine as its client in the constructor; besides the ActionListener method it
 * exposes public Action fields for closing, the four lookups and printing, and those fields carry
 * the real behaviour.
 */
public class ListagemEtiquetasProduto extends WindowAdapter implements ActionListener{

    /**
     * Renders the layout and finds components by id: the print action reads COLUNA through it, the
     * constructor sets DATA_ATUAL and COLUNA, and the print worker changes the root component's
     * cursor.
     */
    private SwingEngine swix;
    /**
     * Dialog that actionFechar disposes after closing the selection statement.
     */
    private JDialog ListagemProdutos;
    private JButton btn_Cancelar;
    private JButton btn_Imprimir;
    /**
     * Replaced with a new worker for each printer-file print, because a SwingWorker instance runs
     * its background task only once.
     */
    private ImprimeEtiquetaZebra imprimeEtiquetaZebra;
    /**
     * Created in setOpcaoImpressao from the default branch in Parameters. Its nome fantasia
     * becomes the EMPRESA report parameter, so every Jasper option needs setOpcaoImpressao to have
     * run first.
     */
    private Filial filial;
    /**
     * Holder of the selection dataset (its current QDS), which carries the product and group range
     * columns and their description columns. setTableSelecao configures it and then switches to
     * the holder passed in.
     */
    private KawDbTable tableSelecao = new KawDbTable();
    /**
     * Date of the label requests to print. action_Imprimir sets its format to yyyy-MM-dd and casts
     * its value to java.util.Date before placing it in the query.
     */
    private KawDateField dataInicial = new com.infokaw.udf.tags.KawDateField();
    /**
     * This and the next seven fields form four pairs, each a code field and a description field,
     * for the initial and final product and group. setTableSelecao turns their columns into the
     * dataset's columns, and tableSelecao_calcFields fills each description from the matching
     * code.
     */
    private KawDbTextField produtoInicial = new KawDbTextField();
    private KawDbTextField produtoInicialLookup = new KawDbTextField();
    private KawDbTextField produtoFinal = new KawDbTextField();
    private KawDbTextField produtoFinalLookup = new KawDbTextField();
    private KawDbTextField grupoInicial = new KawDbTextField();
    private KawDbTextField grupoInicialLookup = new KawDbTextField();
    private KawDbTextField grupoFinal = new KawDbTextField();
    private KawDbTextField grupoFinalLookup = new KawDbTextField();
    /**
     * Lookup buttons for the four range codes; tableSelecao_calcFields searches each button's
     * current QDS by id to find the description.
     */
    private KawLookupButton lookupButtonProdutoInicial = new KawLookupButton();
    private KawLookupButton lookupButtonProdutoFinal = new KawLookupButton();
    private KawLookupButton lookupButtonGrupoInicial = new KawLookupButton();
    private KawLookupButton lookupButtonGrupoFinal = new KawLookupButton();
    private KawDbTextField coluna = new KawDbTextField();
    /**
     * Print option list. The constructor passes this same field to setOpcaoImpressao, so it must
     * already hold the combo box at that point; otherwise addItem throws NullPointerException,
     * which the constructor's catch reports.
     */
    private JComboBox opcaoImpressao;

    private Connection con;
    /**
     * Beans for the Jasper options, rebuilt as a new list each time an option runs so labels from
     * an earlier print are not carried over.
     */
    private List listaEtiquetas;
    /**
     * Result of the current print query, kept as a field so the finally block of action_Imprimir
     * can close its statement whichever branch ran; reset to null afterwards.
     */
    private ResultSet rs ;
    /**
     * Properties obtained from getDefaultValue, updated with the selected option position and
     * written back to the user path on each print.
     */
    private Properties defaultValues;
    
    public Action actionFechar = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
                // The selection dataset's statement is closed before the dialog is disposed, so
                // the query is released together with the window.
                tableSelecao.getCurrentQDS().closeStatement();
                ListagemProdutos.dispose();
            }
        };
        /**
         * Clears the button's previous selection and gives it the selection dataset as origin
         * before opening the product lookup window. The other three lookup actions follow the same
         * steps with their own buttons.
         */
        public Action lookupProdutoInicial = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
                lookupButtonProdutoInicial.setLookupSelected(false);
                lookupButtonProdutoInicial.setCurrentDataSetOrigem(tableSelecao.getCurrentQDS());
                LookupView lookupProdutos = new LookupView("LookupProduto.xml");
                lookupProdutos.setVisible();
            }
        };
        /**
         * Same steps for the final product code, with its own button so each end of the range
         * keeps its own origin and selection state.
         */
        public Action lookupProdutoFinal = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
                lookupButtonProdutoFinal.setLookupSelected(false);
                lookupButtonProdutoFinal.setCurrentDataSetOrigem(tableSelecao.getCurrentQDS());
                LookupView lookupProdutos = new LookupView("LookupProduto.xml");
                lookupProdutos.setVisible();
            }
        };
        /**
         * Same steps for the initial group code, opening the group lookup layout instead of the
         * product one.
         */
        public Action lookupGrupoInicial = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
                lookupButtonGrupoInicial.setLookupSelected(false);
                lookupButtonGrupoInicial.setCurrentDataSetOrigem(tableSelecao.getCurrentQDS());
                LookupView lookupProdutos = new LookupView("LookupGrupoProduto.xml");
                lookupProdutos.setVisible();
            }
        };
        /**
         * Same as the initial group lookup, bound to the final group button.
         */
        public Action lookupGrupoFinal = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
                lookupButtonGrupoFinal.setLookupSelected(false);
                lookupButtonGrupoFinal.setCurrentDataSetOrigem(tableSelecao.getCurrentQDS());
                LookupView lookupProdutos = new LookupView("LookupGrupoProduto.xml");
                lookupProdutos.setVisible();
            }
        };
        
        /**
         * Fills the option list in a fixed order. Each item starts with a numeric code and a
         * hyphen, and action_Imprimir dispatches on that code, but the saved preference records
         * only the list position. Inserting or reordering items therefore changes which option a
         * stored value selects.
         */
        public void setOpcaoImpressao(JComboBox opcaoImpressao) {
            this.opcaoImpressao = opcaoImpressao;
            this.opcaoImpressao.addItem("1-Etiqueta 5Colunasl-top15mmX21,20mmX38,20mm");
            this.opcaoImpressao.addItem("2-Etiqueta 5Colunasl-top10mmx21,20mmX38,20mm");
            this.opcaoImpressao.addItem("3-Etiqueta 3Colunasl-32,83mmX69,96mm-31");
            this.opcaoImpressao.addItem("4-Etiqueta 3Colunasl-32,83mmX69,96mm");
            this.opcaoImpressao.addItem("5-Etiqueta 5Colunasl-21,20mmX38,20mm");
            this.opcaoImpressao.addItem("6-Etiqueta 5Colunasl-top10mmx21,20mmX38,10mm");
            this.opcaoImpressao.addItem("7-Etiqueta/codigo-red 5Colunasl-top10mmx21,20mmX38,20mm");
            this.opcaoImpressao.addItem("8-Etiqueta/1Coluna-folha A4");
            this.opcaoImpressao.addItem("9-Etiqueta 5Colunas-top30mmX21,20mmX38,20mm");
            this.opcaoImpressao.addItem("10-Etiqueta 5Colunas-top15mmX21,20mmX38,20mm(SEM PRECO)");
            this.opcaoImpressao.addItem("11-Etiqueta 5Colunas-top11mmX21,20mmX38,20mm");
            this.opcaoImpressao.addItem("12-Etiqueta 5Colunas-top11mmX21,20mmX38,20mm-4parcelas");
            this.opcaoImpressao.addItem("90-Etiqueta 2Colunas-Zebra LP2844 (S/Preco)");
            this.opcaoImpressao.addItem("91-Etiqueta 2Colunas-Zebra LP2844 (C/Preco)");
            
            // filial is loaded here, once at setup, so the branch read from Parameters then is the
            // one named on every report printed from this window.
            filial = new Filial();
            filial.setInstance(Parameters.getInstance().getFatFilialPadrao());
            
            // Restores the last saved list position, defaulting to 0, the first item. A stored 12
            // selects the 90 option, because the twelve Jasper items occupy positions 0 to 11. A
            // non-numeric value, or one below -1 or above 13, throws an unchecked exception that
            // this IOException catch does not handle, so it reaches the constructor's catch.
            try {
                this.opcaoImpressao.setSelectedIndex(Integer.valueOf(infokaw.getDefaultValue().getProperty("ListagemEtiquetasProduto.opcaoimpressao", "0")));
            } catch(IOException e) {
                e.printStackTrace();
            }            
            
        }        

        
        /**
         * Runs a whole print. It reads the starting position and date, builds the query, saves the
         * chosen option, then dispatches on the option code. Jasper options build beans and open a
         * preview; options 90 and 91 write ETIQIMP.PRN and start a print worker. Every exception
         * ends in one error message, and the statement behind rs is closed in finally.
         */
        public Action action_Imprimir = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e){
              // col is the number of label positions to skip: COLUNA parsed as an integer, minus
              // one. COLUNA 3 gives col 2. An empty or non-numeric entry makes Try fall back to 1,
              // giving col 0, so printing starts at the first position.
              int col = Try.ofFailable(  () -> Integer.valueOf(((KawDbTextField) swix.find("COLUNA")).getText()) ).orElse(1)-1;
              System.out.println("COMECAR IMPRIMIR A PARTIR DA COLUNA:"+col);
              
                    try {
                        // The same format object formats the date inside the query, so the literal
                        // compared with the data column is year-month-day with zero-padded parts.
                        SimpleDateFormat formatdata = new SimpleDateFormat("yyyy-MM-dd");
                        dataInicial.setDateFormat(formatdata);
                        Date dataI = (Date) dataInicial.getValue();

                        // Joins each label request for the date to its product and to every
                        // fat_parameters row whose default list is set. preco and preco2 come from
                        // getpreco with that list and the first or second default sale table, cast
                        // to two decimals. codigo_barra is codigobarra1 when non-empty, otherwise
                        // the product id as trimmed text; product 123 with no barcode yields 123.
                        String query = " SELECT fat_produto.descricao AS descricao, qtde,        CAST(getpreco(fat_parameters.fatlistaprecopadrao,fat_parameters.fattabelavendapadrao,fat_produto.id) AS NUMERIC(12,2))  AS preco,        CAST(getpreco(fat_parameters.fatlistaprecopadrao,fat_parameters.fattabelavendapadrao2 ,fat_produto.id) AS NUMERIC(12,2)) AS preco2,        CASE WHEN COALESCE(fat_produto.codigobarra1, '') <> '' THEN  codigobarra1 ELSE TRIM(CAST(fat_produto.id as varchar)) END AS codigo_barra, fat_produto.id As codigo,         complemento  As complemento,         referencia   As referencia FROM fat_etiqprod INNER JOIN fat_produto ON fat_produto_id = fat_produto.id INNER JOIN fat_parameters ON fatlistaprecopadrao IS NOT NULL WHERE data = '"+formatdata.format(dataI)+"'";
                        // The selected list position is saved before any query runs, so it is kept
                        // even when the print then fails.
                        defaultValues = infokaw.getDefaultValue();
                        defaultValues.setProperty("ListagemEtiquetasProduto.opcaoimpressao", ""+opcaoImpressao.getSelectedIndex());
                        // try-with-resources closes the properties file even when store fails; an
                        // IOException here skips the whole print and reaches the generic catch.
                        try (FileOutputStream out = new FileOutputStream(infokaw.getUserPath() + ".JKawDefaulValue.properties")) {
                            defaultValues.store(out, null);
                        }
    
                       // The option code is the item text up to its first hyphen: an item starting
                       // 10- gives 10 and one starting 90- gives 90. A code with no matching case
                       // leaves the switch without printing anything.
                       System.out.println("OP:"+ opcaoImpressao.getSelectedItem().toString().substring( 0, opcaoImpressao.getSelectedItem().toString().indexOf("-") ));
                        switch (  opcaoImpressao.getSelectedItem().toString().substring( 0, opcaoImpressao.getSelectedItem().toString().indexOf("-") )){    
                            case "1" :
                                // Each Jasper option repeats this block with small differences.
                                // This one fills description, barcode, price and product code,
                                // loads its template, sizes the page header from col and opens a
                                // preview.
                                listaEtiquetas = new ArrayList();
                                // Runs on the session's selected connection; the statement stays
                                // open until the finally block closes it through rs.
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    // qtde is read on each pass and decides how many identical
                                    // beans the row yields: qtde 3 adds three labels, and qtde 0
                                    // or less adds none.
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                String local ="/relatorios/jrxml/JKEtiq5C2120x3820.jrxml";
                                // The template is loaded from the classpath and compiled on every
                                // print, so the header height set below becomes part of the
                                // compiled report.
                                JasperDesign jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                JRDesignBand banda = (JRDesignBand)jasper.getPageHeader();
                                // Sets the page header height to col steps of 61 units, which
                                // shifts where the labels start. With col 2 the header is 122
                                // high; with col 0 it has no height.
                                banda.setHeight(61*col);
                                JasperReport compileReport = JasperCompileManager.compileReport(jasper);
                                Map parametros = new HashMap();
                                
                                // EMPRESA carries the branch's nome fantasia and COLUMN the skip
                                // count, both available to the template.
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao = JasperFillManager.fillReport(compileReport, parametros, ds);
                                // The false argument keeps the application running when the
                                // preview window is closed.
                                JasperViewer viewer = new JasperViewer(impressao, false);
                               viewer.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer.setVisible(true);
                                break;
                            case "2" :
                                // Same as option 1 except for the template, which is the top10mm
                                // file.
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3820-top10mm.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(61*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds2 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao2 = JasperFillManager.fillReport(compileReport, parametros, ds2);
                                JasperViewer viewer2 = new JasperViewer(impressao2, false);
                               viewer2.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer2.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer2.setVisible(true);
                                
                                break;
                            // Same flow, but each bean also receives complemento; the template is
                            // the 382031 file and the header step stays at 61.
                            case "3" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        etiqueta.setComplemento(rs.getString("complemento"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x382031.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(61*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds3 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao3 = JasperFillManager.fillReport(compileReport, parametros, ds3);
                                JasperViewer viewer3 = new JasperViewer(impressao3, false);
                               viewer3.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer3.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer3.setVisible(true);
                                
                                break;
                            // Header steps are 92 units for this three-column template, so col 2
                            // gives a header 184 high.
                            case "4" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(0.0); // Zero Sem Preco
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq3C3283x6996.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(92*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds4 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao4 = JasperFillManager.fillReport(compileReport, parametros, ds4);
                                JasperViewer viewer4 = new JasperViewer(impressao4, false);
                               viewer4.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer4.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer4.setVisible(true);
                                
                                break;
                            // Uses the 212x382 template with a 60-unit header step.
                            case "5" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(0.0); // Zero Sem Preco
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C212x382.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(60*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds5 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao5 = JasperFillManager.fillReport(compileReport, parametros, ds5);
                                JasperViewer viewer5 = new JasperViewer(impressao5, false);
                               viewer5.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer5.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer5.setVisible(true);
                                
                                break;
                            // Same bean fields as option 1, with the 3810-top10mm template and a
                            // 61-unit step.
                            case "6" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3810-top10mm.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(61*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds6 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao6 = JasperFillManager.fillReport(compileReport, parametros, ds6);
                                JasperViewer viewer6 = new JasperViewer(impressao6, false);
                               viewer6.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer6.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer6.setVisible(true);
                                
                                break;
                            // Same bean fields as option 1, using the 5CRC top10mm template.
                            case "7" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5CRC2120x3820-top10mm.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(61*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds7 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao7 = JasperFillManager.fillReport(compileReport, parametros, ds7);
                                JasperViewer viewer7 = new JasperViewer(impressao7, false);
                               viewer7.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer7.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer7.setVisible(true);
                                
                                break;
                            // Adds preco2 from the second sale table to each bean. The
                            // single-column A4 template uses a 189-unit header step, so col 1
                            // gives a header 189 high.
                            case "8" :

                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setPreco2(rs.getDouble("preco2"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq1CFolhaA4.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(189* col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds8 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao8 = JasperFillManager.fillReport(compileReport, parametros, ds8);
                                JasperViewer viewer8 = new JasperViewer(impressao8, false);
                               viewer8.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer8.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer8.setVisible(true);
                                
                                break;
                            // Same bean fields as option 1; the step is 63 units with the top30
                            // template.
                            case "9" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3820top30.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(63*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds9 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao9 = JasperFillManager.fillReport(compileReport, parametros, ds9);
                                JasperViewer viewer9 = new JasperViewer(impressao9, false);
                               viewer9.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer9.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer9.setVisible(true);
                                
                                break;
                            // Beans still receive preco here; this option differs from option 1
                            // only by loading the SEM-PRECO template file.
                            case "10" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3820-SEM-PRECO.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(61*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds10 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao10 = JasperFillManager.fillReport(compileReport, parametros, ds10);
                                JasperViewer viewer10 = new JasperViewer(impressao10, false);
                               viewer10.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer10.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer10.setVisible(true);
                                
                                break;
                                
                            // Same bean fields as option 1, with the top11mm template and a
                            // 60-unit step.
                            case "11" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3820-top11mm.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(60*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds11 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao11 = JasperFillManager.fillReport(compileReport, parametros, ds11);
                                JasperViewer viewer11 = new JasperViewer(impressao11, false);
                               viewer11.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer11.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer11.setVisible(true);
                                
                                break;

                            // Same beans as option 11, with the top11mm-4x template and the same
                            // 60-unit step.
                            case "12" :
                                listaEtiquetas = new ArrayList();
                                rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                while (rs.next()){
                                    for(int i=0;i<rs.getInt("qtde");i++){
                                        EtiquetaCodigoBarra etiqueta = new EtiquetaCodigoBarra();
                                        etiqueta.setDescricao(rs.getString("descricao"));
                                        etiqueta.setCodigoBarra(rs.getString("codigo_barra"));
                                        etiqueta.setPreco(rs.getDouble("preco"));
                                        etiqueta.setCodigo(rs.getInt("codigo"));
                                        listaEtiquetas.add(etiqueta);
                                    }
                                }
                                
                                local ="/relatorios/jrxml/JKEtiq5C2120x3820-top11mm-4x.jrxml";
                                jasper =  JRXmlLoader.load(getClass().getResourceAsStream(local));
                                banda = (JRDesignBand)jasper.getPageHeader();
                                banda.setHeight(60*col);
                                compileReport = JasperCompileManager.compileReport(jasper);
                                parametros = new HashMap();
                                parametros.put("EMPRESA", filial.getNomeFantasia());
                                parametros.put("COLUMN", col);
                                JRBeanCollectionDataSource ds12 = new JRBeanCollectionDataSource(listaEtiquetas);
                                JasperPrint impressao12 = JasperFillManager.fillReport(compileReport, parametros, ds12);
                                JasperViewer viewer12 = new JasperViewer(impressao12, false);
                               viewer12.setTitle("Visualizador -  Etiquetas Codigo de Barras");
                               viewer12.setIconImage(Toolkit.getDefaultToolkit().getImage(infokaw.class.getResource("image/jkx.png")));
                              viewer12.setVisible(true);
                                
                                break;
                                
                            // Printer-file path: no report is built. The ETIQ4.PRN template in the
                            // user path is copied once per label into ETIQIMP.PRN with its
                            // placeholders filled, and the result is printed by the worker.
                            case "90" :

                                // The labelled block lets a missing template end this option early
                                // with break avisoReloadConfiguration; the case's own break after
                                // the block then leaves the switch.
                                avisoReloadConfiguration:
                                {
                                            // confere se existe o arquivo de etiquetas
                                    File etiq90 = new File(infokaw.getUserPath()+ "ETIQ4.PRN");
                                    // Without the template nothing is written or printed; the user
                                    // only sees the message.
                                    if (!etiq90.exists()) {
                                        infokaw.mensagem("Atencao!","Arquivo "+infokaw.getUserPath()+ "ETIQ4.PRN não existe!");
                                        break avisoReloadConfiguration;
                                    }
                                    File etiqImp90 = new File(infokaw.getUserPath()+"ETIQIMP.PRN");
                                    // The output file is opened in append mode for every label
                                    // below, so an old file must be removed first or its labels
                                    // would print again.
                                    if (etiqImp90.exists()) {
                                        etiqImp90.delete();
                                    }

                                    // Reuses rs, so the finally block closes this statement as
                                    // well.
                                    rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                    while (rs.next()){
                                        // For each copy the template is reopened and read from the
                                        // start, so qtde 2 appends the filled template twice.
                                        for(int i=0;i<rs.getInt("qtde");i++){
                                            try {
                                                // Each copy opens its own writer in append mode, so
                                                // copies accumulate in row and copy order.
                                                java.io.FileWriter fileWriter = new java.io.FileWriter(infokaw.getUserPath()+"ETIQIMP.PRN", true);
                                                PrintWriter writer = new PrintWriter(fileWriter);
                                                InputStream is = new FileInputStream(infokaw.getUserPath()+ "ETIQ4.PRN");
                                                InputStreamReader isr = new InputStreamReader(is);
                                                BufferedReader br = new BufferedReader(isr);
                                                String s = new String();

                                                // s starts as an empty string only to enter the
                                                // loop. When readLine returns null at end of file,
                                                // s.contains throws NullPointerException and the
                                                // empty catch swallows it. The null line is not
                                                // written, and the loop ends.
                                                while (s != null) {
                                                    s = br.readLine();
                                                    try {
                                                        // The fourteen-zero placeholder is replaced by
                                                        // codigo_barra passed to alinharDireita with width
                                                        // 14 and pad "0". Any exception while filling a line
                                                        // leaves that line as it was read.
                                                        if (s.contains("00000000000000")) {
                                                            s = s.replace("00000000000000", Epson.alinharDireita(rs.getString("codigo_barra"), 14,"0"));
                                                        }
                                                        if (s.contains("PRODUTO")) {
                                                            // PRODUTO is replaced by the description passed to
                                                            // alinharCentro with width 31 and a space fill.
                                                            s = s.replace("PRODUTO", Epson.alinharCentro(rs.getString("descricao"), 31," "));
                                                        }
                                                    } catch (Exception e1){
                                                    }
                                                    // println writes the platform line separator after
                                                    // every line, whatever separator the template used,
                                                    // because readLine strips the original line endings.
                                                    if (s != null) writer.println(s);
                                                }
                                                // Closing per copy flushes the appended copy to disk
                                                // before the next one is added; closing is releases
                                                // the template file.
                                                writer.flush();
                                                writer.close();
                                                fileWriter.close();
                                                is.close();
                                            } catch (Exception x) { x.printStackTrace();
                                                System.out.println(x.getMessage());
                                                infokaw.mensException(x,x.getLocalizedMessage());
                                            }
                                        }
                                    }
                                    // The print job, including its 700 ms sleep, is started with
                                    // execute(), so it runs on a worker thread and this handler
                                    // returns before it finishes.
                                    imprimeEtiquetaZebra = new ImprimeEtiquetaZebra();
                                    imprimeEtiquetaZebra.execute();
                                };

                                break;                                
                                
                                
                                
                            // Same printer-file flow with the ETIQ5.PRN template, which also has
                            // its PRECO placeholder filled.
                            case "91" :

                                avisoReloadConfiguration:
                                {
                                            // confere se existe o arquivo de etiquetas
                                    File etiq91 = new File(infokaw.getUserPath()+ "ETIQ5.PRN");
                                    if (!etiq91.exists()) {
                                        infokaw.mensagem("Atencao!","Arquivo "+infokaw.getUserPath()+ "ETIQ5.PRN não existe!");
                                        break avisoReloadConfiguration;
                                    }
                                    File etiqImp91 = new File(infokaw.getUserPath()+"ETIQIMP.PRN");
                                    if (etiqImp91.exists()) {
                                        etiqImp91.delete();
                                    }
                                    
                                    rs = KawSession.getSelectedConnection().createStatement().executeQuery(query);
                                    while (rs.next()){
                                        for(int i=0;i<rs.getInt("qtde");i++){
                                            try {
                                                java.io.FileWriter fileWriter = new java.io.FileWriter(infokaw.getUserPath()+"ETIQIMP.PRN", true);
                                                PrintWriter writer = new PrintWriter(fileWriter);
                                                InputStream is = new FileInputStream(infokaw.getUserPath()+ "ETIQ5.PRN");
                                                InputStreamReader isr = new InputStreamReader(is);
                                                BufferedReader br = new BufferedReader(isr);
                                                String s = new String();

                                                while (s != null) {
                                                    s = br.readLine();
                                                    try {
                                                        if (s.contains("00000000000000")) {
                                                            s = s.replace("00000000000000", Epson.alinharDireita(rs.getString("codigo_barra"), 14,"0"));
                                                        }
                                                        if (s.contains("PRODUTO")) {
                                                            s = s.replace("PRODUTO", Epson.alinharCentro(rs.getString("descricao"), 31," "));
                                                        }
                                                        if (s.contains("PRECO")) {
                                                            // The price line is PRECO R$: followed by preco
                                                            // right-aligned in ten characters with two decimals,
                                                            // using the default locale's separator. Preco 12.5
                                                            // gives five spaces then 12.50. The whole text is
                                                            // then centred to width 31.
                                                            s = s.replace("PRECO", 
                                                                    Epson.alinharCentro("PRECO R$:"+String.format("%10.2f", rs.getBigDecimal("preco")), 31," "));
                                                        }
                                                    } catch (Exception e1){
                                                    }
                                                    if (s != null) writer.println(s);
                                                }
                                                writer.flush();
                                                writer.close();
                                                fileWriter.close();
                                                is.close();
                                            } catch (Exception x) { x.printStackTrace();
                                                System.out.println(x.getMessage());
                                                infokaw.mensException(x,x.getLocalizedMessage());
                                            }
                                        }
                                    }
                                    // As in option 90, the worker is started only after the file
                                    // has been written for every row and copy.
                                    imprimeEtiquetaZebra = new ImprimeEtiquetaZebra();
                                    imprimeEtiquetaZebra.execute();
                                };

                        } //switch
                    } catch (DataSetException ex) {
                        // All three catches show the same message, so the cause can be told apart
                        // only by the exception passed to mensException.
                        infokaw.mensException(ex, "Erro ao gerar Relatorio");
                    } catch( JRException ex){
                        infokaw.mensException(ex, "Erro ao gerar Relatorio");
                    } catch( Exception ex){
                        infokaw.mensException(ex, "Erro ao gerar Relatorio");
                    } finally {
                        // Closes the statement of whichever query ran last, ignoring close errors,
                        // and clears rs so the next print starts without a stale result.
                        try { if (rs != null) rs.getStatement().close(); } catch (SQLException ex) { }
                        rs = null;
                    }
            }
        };
    
    /**
     * Builds and shows the window. The custom tags are registered before the layout is rendered so
     * the XML can use them. After rendering, the defaults are set, the field setters bind each
     * range field to the selection dataset, and setTableSelecao builds the dataset's columns from
     * those fields. On any failure the error is reported and the window is not shown, but the
     * constructor still completes.
     */
    public ListagemEtiquetasProduto() {
        try {
            swix = new SwingEngine(this);
            swix.getTaglib().registerTag("KawDbComboBox",com.infokaw.udf.tags.KawDbComboBox.class);
            swix.getTaglib().registerTag("KawDbTable",com.infokaw.udf.tags.KawDbTable.class);
            swix.getTaglib().registerTag("KawDbTextField",com.infokaw.udf.tags.KawDbTextField.class);
            swix.getTaglib().registerTag("KawDateField",com.infokaw.udf.tags.KawDateField.class);
            swix.getTaglib().registerTag("KawDbCheckBox",com.infokaw.udf.tags.KawDbCheckBox.class);
            swix.getTaglib().registerTag("KawLookupButton",com.infokaw.udf.tags.KawLookupButton.class);

        infokaw.renderXml(swix, "xml/ListagemEtiquetasProduto.xml");
        // Each default is applied only when the layout contains the component: today's date for
        // DATA_ATUAL, and 1 for COLUNA, which makes col 0.
        if ( ((com.infokaw.udf.tags.KawDateField)swix.find("DATA_ATUAL")) != null ) {
                Calendar calendar = Calendar.getInstance();
            ((com.infokaw.udf.tags.KawDateField)swix.find("DATA_ATUAL")).setValue(calendar.getTime());}
        if ( ((com.infokaw.udf.tags.KawDbTextField)swix.find("COLUNA")) != null )
                    ((com.infokaw.udf.tags.KawDbTextField)swix.find("COLUNA")).setText("1");
        // The setters must run before setTableSelecao, because it reads each field's current
        // column, renamed by these setters, to build the dataset.
        setProdutoInicial(produtoInicial);
        setProdutoInicialLookup(produtoInicialLookup);
        setProdutoFinal(produtoFinal);
        setProdutoFinalLookup(produtoFinalLookup);
        setGrupoInicial(grupoInicial);
        setGrupoInicialLookup(grupoInicialLookup);
        setGrupoFinal(grupoFinal);
        setGrupoFinalLookup(grupoFinalLookup);
        // Also creates filial, which the print action needs.
        setOpcaoImpressao(opcaoImpressao);
        setTableSelecao(tableSelecao);
        // Reached only when every step above succeeded.
        swix.getRootComponent().setVisible(true);
    } catch (DataSetException DSe){
        infokaw.mensException(DSe, "DataSet:");
        DSe.printStackTrace();
    } catch (SQLException SQLe){
        infokaw.mensException(SQLe, "SQL:");
        SQLe.printStackTrace();
    } catch (NullPointerException Nulle){
        infokaw.mensException(Nulle, "NullPointerException:");        
        Nulle.printStackTrace();
    } catch (ClassNotFoundException Nullc){
        infokaw.mensException(Nullc, "NullPointerException:");        
        Nullc.printStackTrace();
    } catch (Exception e) {
        e.printStackTrace();
        infokaw.mensagem("Erro na selecao \nErro:\n" + e.getMessage(), "Erro de reenderizacao ", true);
    }
}

    /**
     * Generic listener for action commands. Every command first shows a dialog with its text.
     * AC_EXIT then calls windowClosing with a null event, while actionLookup, AC_SAVE and any
     * other command only log to the console.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        JOptionPane.showMessageDialog(null, "lookup"+command.toString(),"lookup", JOptionPane.INFORMATION_MESSAGE);

        if ("AC_EXIT".equals(command)) {
            windowClosing(null);
        } else if ("actionLookup".equals(command)){
            JOptionPane.showMessageDialog(null, "lookup"+command.toString(),"lookup", JOptionPane.INFORMATION_MESSAGE);
            System.out.println("lookup");
        }else if ("AC_SAVE".equals(command)) {
            System.out.println("Save");
        } else {
            System.out.println("Click");
        }
    }
    
    /**
     * Configures the selection dataset. Connection, base query and table name are set on the
     * current holder before the holder is replaced by the argument. The new holder then gets the
     * parameter declarations and the eight range columns, is seeded with default ranges, is closed
     * again, and gets a calc-fields listener.
     */
    public void setTableSelecao(KawDbTable tableSelecao) throws Exception{
        this.tableSelecao.setConnection("zalralia");
        this.tableSelecao.setQueryDataSet("Select id FROM cad_cadastro_grupo");
        this.tableSelecao.setKawTableName("cad_cadastro");

        // From here on every call goes to the holder passed in; in the constructor it is the same
        // object as the field.
        this.tableSelecao =  tableSelecao;
        this.tableSelecao.setDataSet(this.tableSelecao.getCurrentQDS());
        // Nine parameter names are paired by position with the nine types on the next line, so
        // adding a parameter means extending both lists in the same order.
        this.tableSelecao.setParameterQColumns("plista,ptabela,pfilial,pUf,pTipoA,ptipoAdif,pcadastro_codigo,ptipomovto,ppesquisa");
        this.tableSelecao.setParameterQColumnsDataType("INT,INT,INT,STRING,INT,INT,INT,STRING,STRING");
        this.tableSelecao.setEditable(true);
        // Each of the eight columns is used as is when getDataSet().close() returns true and
        // cloned otherwise; close() is called once per column. The order is initial product, its
        // description, final product, its description, then the same for the groups.
        this.tableSelecao.getCurrentQDS().setColumns(new Column[] {(this.tableSelecao.getDataSet().close() ? produtoInicial.getCurrentColumn() : produtoInicial.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? produtoInicialLookup.getCurrentColumn() : produtoInicialLookup.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? produtoFinal.getCurrentColumn() : produtoFinal.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? produtoFinalLookup.getCurrentColumn() : produtoFinalLookup.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? grupoInicial.getCurrentColumn() : grupoInicial.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? grupoInicialLookup.getCurrentColumn() : grupoInicialLookup.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? grupoFinal.getCurrentColumn() : grupoFinal.getCurrentColumn().cloneColumn()),
            (this.tableSelecao.getDataSet().close() ? grupoFinalLookup.getCurrentColumn() : grupoFinalLookup.getCurrentColumn().cloneColumn())
        });
        // The dataset is opened to seed the ranges: products and groups from 1 to 99999, written
        // to the columns named by the fields.
        this.tableSelecao.getCurrentQDS().open();
        this.tableSelecao.getCurrentQDS().setInt(produtoInicial.getColumnName(), 1);
        this.tableSelecao.getCurrentQDS().setInt(produtoFinal.getColumnName(), 99999);
        this.tableSelecao.getCurrentQDS().setInt(grupoInicial.getColumnName(), 1);
        this.tableSelecao.getCurrentQDS().setInt(grupoFinal.getColumnName(), 99999);

        // The dataset is closed again after seeding; the listener is added only afterwards.
        this.tableSelecao.getCurrentQDS().close();

        // Every recalculation of a row is delegated to tableSelecao_calcFields.
        this.tableSelecao.getCurrentQDS().addCalcFieldsListener(new CalcFieldsListener() {
          public void calcFields(ReadRow changedRow, DataRow calcRow,boolean isPosted) throws DataSetException {
            tableSelecao_calcFields(changedRow, calcRow, isPosted);
          }
        });
    }

    /**
     * @param produtoInicial the produtoInicial to set
     */
    public void setProdutoInicial(KawDbTextField produtoInicial) {
         this.produtoInicial = produtoInicial;
         this.produtoInicial.setDataSet(tableSelecao.getCurrentQDS());
         // Renames the field's column to the field's own column name, so the dataset built in
         // setTableSelecao and the by-name getInt, setInt and setString calls all refer to the
         // same column.
         this.produtoInicial.getCurrentColumn().setColumnName(this.produtoInicial.getColumnName());
    }
    /**
     * @param produtoInicialLookup the produtoInicialLookup to set
     */
    public void setProdutoInicialLookup(KawDbTextField produtoInicialLookup) {
         this.produtoInicialLookup = produtoInicialLookup;
         this.produtoInicialLookup.setDataSet(tableSelecao.getCurrentQDS());
         // Same binding for the description column that tableSelecao_calcFields fills.
         this.produtoInicialLookup.getCurrentColumn().setColumnName(this.produtoInicialLookup.getColumnName());
    }
    /**
     * @param produtoFinal the produtoFinal to set
     */
    public void setProdutoFinal(KawDbTextField produtoFinal) {
         this.produtoFinal = produtoFinal;
         this.produtoFinal.setDataSet(tableSelecao.getCurrentQDS());
         this.produtoFinal.getCurrentColumn().setColumnName(this.produtoFinal.getColumnName());
    }
    /**
     * @param produtoFinalLookup the produtoFinalLookup to set
     */
    public void setProdutoFinalLookup(KawDbTextField produtoFinalLookup) {
         this.produtoFinalLookup = produtoFinalLookup;
         this.produtoFinalLookup.setDataSet(tableSelecao.getCurrentQDS());
         this.produtoFinalLookup.getCurrentColumn().setColumnName(this.produtoFinalLookup.getColumnName());
    }
    /**
     * @param grupoInicial the grupoInicial to set
     */
    public void setGrupoInicial(KawDbTextField grupoInicial) {
         this.grupoInicial = grupoInicial;
         this.grupoInicial.setDataSet(tableSelecao.getCurrentQDS());
         this.grupoInicial .getCurrentColumn().setColumnName(this.grupoInicial.getColumnName());
    }
    /**
     * @param grupoInicialLookup the grupoInicialLookup to set
     */
    public void setGrupoInicialLookup(KawDbTextField grupoInicialLookup) {
         this.grupoInicialLookup = grupoInicialLookup;
         this.grupoInicialLookup.setDataSet(tableSelecao.getCurrentQDS());
         this.grupoInicialLookup.getCurrentColumn().setColumnName(this.grupoInicialLookup.getColumnName());
    }
    /**
     * @param grupoFinal the grupoFinal to set
     */
    public void setGrupoFinal(KawDbTextField grupoFinal) {
         this.grupoFinal = grupoFinal;
         this.grupoFinal.setDataSet(tableSelecao.getCurrentQDS());
         this.grupoFinal.getCurrentColumn().setColumnName(this.grupoFinal.getColumnName());
    }
    /**
     * @param grupoFinalLookup the grupoFinalLookup to set
     */
    public void setGrupoFinalLookup(KawDbTextField grupoFinalLookup) {
         this.grupoFinalLookup = grupoFinalLookup;
         this.grupoFinalLookup.setDataSet(tableSelecao.getCurrentQDS());
         this.grupoFinalLookup.getCurrentColumn().setColumnName(this.grupoFinalLookup.getColumnName());
    }

    /**
     * Fills the four description columns of a changed row by looking each code up by id in its
     * lookup button's dataset. A match copies descricao; a code with no match leaves its
     * description as it was. An initial product of 1 finds the row with id 1 and shows its
     * descricao in the initial product's description column.
     */
    void tableSelecao_calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) throws DataSetException{
        DataRow lookupRow;
        DataRow resultRow;
        // Each of the four blocks refreshes its button's dataset before searching it, then builds
        // a key row holding only id and a full result row.
        lookupButtonProdutoInicial.getCurrentQDS().refresh();
        lookupRow = new DataRow(lookupButtonProdutoInicial.getCurrentQDS(), "id");
        resultRow = new DataRow(lookupButtonProdutoInicial.getCurrentQDS());
        lookupRow.setInt("id", changedRow.getInt(produtoInicial.getColumnName()));
        // The options value 32 is passed to lookup unchanged; the description is written only when
        // lookup returns true.
        if (lookupButtonProdutoInicial.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
          calcRow.setString(produtoInicialLookup.getColumnName(), resultRow.getString("descricao"));
        }
        // The same steps repeat for the final product, then for the initial and final groups.
        lookupButtonProdutoFinal.getCurrentQDS().refresh();
        lookupRow = new DataRow(lookupButtonProdutoFinal.getCurrentQDS(), "id");
        resultRow = new DataRow(lookupButtonProdutoFinal.getCurrentQDS());
        lookupRow.setInt("id", changedRow.getInt(produtoFinal.getColumnName()));
        if (lookupButtonProdutoFinal.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
          calcRow.setString(produtoFinalLookup.getColumnName(), resultRow.getString("descricao"));
        }
        lookupButtonGrupoInicial.getCurrentQDS().refresh();
        lookupRow = new DataRow(lookupButtonGrupoInicial.getCurrentQDS(), "id");
        resultRow = new DataRow(lookupButtonGrupoInicial.getCurrentQDS());
        lookupRow.setInt("id", changedRow.getInt(grupoInicial.getColumnName()));
        if (lookupButtonGrupoInicial.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
          calcRow.setString(grupoInicialLookup.getColumnName(), resultRow.getString("descricao"));
        }
        lookupButtonGrupoFinal.getCurrentQDS().refresh();
        lookupRow = new DataRow(lookupButtonGrupoFinal.getCurrentQDS(), "id");
        resultRow = new DataRow(lookupButtonGrupoFinal.getCurrentQDS());
        lookupRow.setInt("id", changedRow.getInt(grupoFinal.getColumnName()));
        if (lookupButtonGrupoFinal.getCurrentQDS().lookup(lookupRow, resultRow, 32)) {
          calcRow.setString(grupoFinalLookup.getColumnName(), resultRow.getString("descricao"));
        }
        

    }
    
    /**
     * Sends ETIQIMP.PRN to the default print service off the event thread. It is created only
     * after the file is fully written, and each print needs a new instance.
     */
    class ImprimeEtiquetaZebra extends SwingWorker<Void,Void>{
        /**
         * Default print service found for this run; the catch checks it to decide whether to show
         * the exception.
         */
        PrintService impressora;
        
        @Override
        protected Void doInBackground() throws Exception {
            // The wait cursor stays until a print succeeds or the catch resets it.
            swix.getRootComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                try {
                    Thread.sleep(700);

                } catch (InterruptedException e) { }
        // Declared outside the try so the catch can close it if printing fails.
        InputStream dadosEtiqueta = null;
        try {
            System.out.println("carrega os dados do arquivo de etiqueta "+infokaw.getUserPath() + "ETIQIMP.PRN");
            dadosEtiqueta = new FileInputStream(infokaw.getUserPath() + "ETIQIMP.PRN");
            System.out.println("determina o tipo a ser impresso (txt)");
            // AUTOSENSE lets the print service detect the format of the file's bytes.
            DocFlavor docFlavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
            SimpleDoc documentoTexto = new SimpleDoc(dadosEtiqueta, docFlavor, null);
            System.out.println("verifica quais impressoras sao compativeis com txt");
            
            // determina a impressora padrao
            impressora = PrintServiceLookup.lookupDefaultPrintService();
            /* Verifica se a impressora existe. */
            if(impressora == null) {
               // With no default printer the user is told directly, and the throw jumps to the
               // catch. Because impressora is null there, no second message appears.
               infokaw.mensagem("Impressora", "Nennhuma impressora foi encontrada. Instale uma impressora padrão \r\n(Zebra) e reinicie o programa.");    
               throw new DataSetException(-1, "Nennhuma impressora foi encontrada. Instale uma impressora padrão \r\n(Zebra) e reinicie o programa.");
            }
            
            System.out.println("cria a tarefa de impressao");
            // The job prints the whole ETIQIMP.PRN as one document with no extra attributes.
            DocPrintJob printJob = impressora.createPrintJob();
            System.out.println("tenta imprimir");
            printJob.print(documentoTexto, null);
            System.out.println("fecha o arquivo");
            // The file is closed after print() returns; on failure the catch below closes it.
            dadosEtiqueta.close();
            swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            // done() is called directly here; SwingWorker calls it again once this method returns.
            done();
            // The wait message is shown after the job has been handed to the printer; its last two
            // arguments are passed through as given.
            infokaw.mensagem("Aguarde ... \nImprimindo etiquetas ", "Aguarde ...", true, 6);
        } catch(Exception e) {
              e.printStackTrace();
              // On failure the stream is closed quietly and the cursor is reset before any message
              // is shown.
              if (dadosEtiqueta != null) try { dadosEtiqueta.close(); } catch (IOException ex) { }
              swix.getRootComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
              if (impressora != null)  
                  infokaw.mensException(e,e.getLocalizedMessage());
          }
            // The worker's result type is Void, so null is the only possible return value.
            return null;
        }
        
    }
    
}
