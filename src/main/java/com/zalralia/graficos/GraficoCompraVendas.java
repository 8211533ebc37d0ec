/*
 * Builds a Swing panel with a JFreeChart time-series chart of monthly totals for the year ending
 * on the date from infokaw.last_Day(1): sales and purchases from fat_docto_c, and payables and
 * receivables from financ_rp. The constructor calls createDemoPanel, which runs createDataset
 * (four queries over one Statement, one TimeSeries each) and then createChart. createDataset sets
 * the static datainicial and datafinal and createChart reads them for the title, so the dataset
 * must be built first. If a query fails, the error is printed and the chart is still drawn with
 * whatever series were filled.
 */
package com.zalralia.graficos;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

public class GraficoCompraVendas {

    /**
     * Static and shared by every caller; createDataset resets it to datafinal with setTime before
     * moving it back a year, so repeated calls start from the same date.
     */
    private static Calendar now = Calendar.getInstance();
    /**
     * Both start as the current time and only take the chart's range once createDataset has run.
     */
    private static Date datainicial = new Date();
    private static Date datafinal = new Date();
	    
    
    private  JPanel chartPanel;

    /**
     * Queries the database while constructing; a ParseException from the end-date string
     * propagates to the caller.
     */
    public GraficoCompraVendas() throws ParseException {
        this.chartPanel =createDemoPanel();
        this.chartPanel.setPreferredSize(
            new Dimension( 500, 270 ) );
    }    
    
    public  JPanel getChartPanel() {
		return chartPanel;
	}



	/**
	 * The title shows datainicial and datafinal as dd/MM/yyyy. The three flags turn on the legend
	 * and tooltips and leave out URLs.
	 */
	public static JFreeChart createChart(XYDataset dataset) {
    	SimpleDateFormat formatar = new SimpleDateFormat("dd/MM/yyyy");
    	
        // create a chart...
        JFreeChart chart = ChartFactory.createTimeSeriesChart(
                "Vendas e Compras no período de "+formatar.format(datainicial) + 
                " a "
        		+formatar.format(datafinal),
                "Data",
                "Valor em R$",
                dataset,
                true,
                true,
                false
            );
    
        XYPlot plot = (XYPlot) chart.getPlot();
        
        plot.setDomainCrosshairVisible(true);
        plot.setRangeCrosshairVisible(true);
        
        XYItemRenderer r = plot.getRenderer();
        // Filled marks are drawn at each monthly point only when the plot's renderer is a
        // line-and-shape renderer.
        if (r instanceof XYLineAndShapeRenderer) {
            XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
            renderer.setBaseShapesVisible(true);
            renderer.setBaseShapesFilled(true);
        }

        ChartUtilities.applyCurrentTheme(chart);
        
        return chart;

    }
    
    /**
     * Creates a dataset.
     *
     * @return a dataset.
     * @throws ParseException 
     */
    public static XYDataset createDataset() throws ParseException {

	    // Cria as series de dados
	    TimeSeries series1 = new TimeSeries("Vendas");
	    TimeSeries series2 = new TimeSeries("Compras");
	    TimeSeries series3 = new TimeSeries("Contas a Pagar");
	    TimeSeries series4 = new TimeSeries("Contas a Receber");
	    
	    	
	    // Characters 0–1, 2–3 and 4 onward are read as day, month and year and put back together
	    // as yyyy-MM-dd. For example, a string shaped DDMMYYYY becomes YYYY-MM-DD, the form both
	    // the parser and the SQL literals expect. This step runs outside the try, so a short or
	    // malformed string ends the method with an exception.
	    String datetimeString = infokaw.last_Day(1);
		StringBuilder s = new StringBuilder();
		s.append(datetimeString.substring(4))
		.append("-")
		.append(datetimeString.substring(2, 4))
		.append("-")
		.append(datetimeString.substring(0, 2));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		Date result =  formatter.parse(s.toString()); 
		datafinal = result;
		
		// datainicial is set to exactly one year before datafinal, matching the interval the
		// queries subtract.
		now.setTime(datafinal);
		now.add(Calendar.YEAR, -1);
		datainicial = now.getTime();
	    
	   
	    // One Statement serves all four queries. Running the next query closes the previous
	    // ResultSet under JDBC, which is why each loop finishes before the next query starts.
	    Statement stUpdate = null;
	    try {
	        stUpdate = KawSession.getSelectedConnection().createStatement();
	        // Sums totalprodutos per month and year of emissao for 'Saida' documents, leaving out
	        // the listed statuslcto and tipolcto codes. The range is inclusive at both ends, so it
	        // touches thirteen calendar months, and the earliest counts only rows from its
	        // matching day onward. Grouping by month and year gives each Month a single row, and
	        // TimeSeries keeps points in period order, so ordering by month alone is enough.
	        String queryUpdate = "select  date_part('MONTH', emissao) AS MES,date_part('year', emissao) as ano, sum(totalprodutos) from fat_docto_c "
	        		+ "where emissao between TIMESTAMP '"+s.toString()+"' - interval '1 year' and '"+s.toString()+"' "
	        		+ "and serie_natureza='Saida' "
	        		+ " and  (statuslcto != 7 and statuslcto != 8) and (tipolcto != 3 and tipolcto != 4)  "
	        		+ " group by mes,ano order by mes";
	        ResultSet rs = stUpdate.executeQuery(queryUpdate);
	        while (rs.next()) {
	        	// date_part returns a double, so it is truncated to int for the Month constructor.
	        	// The sum is also truncated, so 1234.99 plots as 1234.
	        	Double x=rs.getDouble("mes");
                int vl=x.intValue();
                
                Double ano=rs.getDouble("ano");
                int anoInt=ano.intValue();
	        	series1.add(new Month(vl,anoInt), rs.getBigDecimal("sum").intValue());
	        }
	        // Same query for 'Entrada' documents, which fills the purchases series.
	        String queryUpdate2 = "select  date_part('MONTH', emissao) AS MES,date_part('year', emissao) as ano, sum(totalprodutos) from fat_docto_c "
	        		+ "where emissao between TIMESTAMP '"+s.toString()+"' - interval '1 year' and '"+s.toString()+"' and "
	        		+ "serie_natureza='Entrada'"
	        		+ "and (statuslcto != 7 and statuslcto != 8) and (tipolcto != 3 and tipolcto != 4)  group by mes,ano order by mes";
	        ResultSet rs2 = stUpdate.executeQuery(queryUpdate2);
	        while (rs2.next()) {
	        	Double x=rs2.getDouble("mes");
                int vl=x.intValue();
                
                Double ano=rs2.getDouble("ano");
                int anoInt=ano.intValue();
	        	series2.add(new Month(vl,anoInt), rs2.getBigDecimal("sum").intValue());	
	        }
	        
	        // Payables: sums valor_total per month and year of vcto for natureza 'P', with no
	        // status filter.
	        String queryUpdate3 = "select  date_part('MONTH', vcto) AS MES,date_part('year', vcto) as ano, sum(valor_total) from financ_rp "
	        		+ "where vcto between TIMESTAMP '"+s.toString()+"' - interval '1 year' and '"+s.toString()+"'  "
	        		+ "and natureza='P'  group by mes,ano order by mes";
	        ResultSet rs3 = stUpdate.executeQuery(queryUpdate3);
	        while (rs3.next()) {
	        	Double x=rs3.getDouble("mes");
                int vl=x.intValue();
                
                Double ano=rs3.getDouble("ano");
                int anoInt=ano.intValue();
                
	        	series3.add(new Month(vl,anoInt), rs3.getBigDecimal("sum").intValue());	
	        }
	        
	        
	        // Receivables: the same query for natureza 'R'.
	        String queryUpdate4 = "select  date_part('MONTH', vcto) AS MES,date_part('year', vcto) as ano, sum(valor_total) from financ_rp "
	        		+ "where vcto between TIMESTAMP '"+s.toString()+"' - interval '1 year' and '"+s.toString()+"' "
	        		+ " and natureza='R'  group by mes,ano order by mes";
	        ResultSet rs4 = stUpdate.executeQuery(queryUpdate4);
	        while (rs4.next()) {
	        	Double x=rs4.getDouble("mes");
                int vl=x.intValue();
                
                Double ano=rs4.getDouble("ano");
                int anoInt=ano.intValue();
                
	        	series4.add(new Month(vl,anoInt), rs4.getBigDecimal("sum").intValue());	
	        }
	        
	      }catch( Exception e ) {
	   	   e.printStackTrace();
	      } finally {
	          if (stUpdate != null) {
	              try {
	                  stUpdate.close();
	              } catch (Exception e) {
	                  e.printStackTrace();
	              }
	          }
	      }
	      
	      
	      
	      
	        // The order of the series added here sets the order of the legend entries.
	        TimeSeriesCollection dataset = new TimeSeriesCollection();
	        dataset.addSeries(series1);
	        dataset.addSeries(series2);
	        dataset.addSeries(series3);
	        dataset.addSeries(series4);
	
	        return dataset;

    }

    /**
     * Creates a panel with the chart.
     *
     * @return A panel.
     * @throws ParseException 
     */
	
	public static JPanel createDemoPanel() throws ParseException {
        JFreeChart chart = createChart(createDataset());
        return new ChartPanel(chart);
    }
    
}
