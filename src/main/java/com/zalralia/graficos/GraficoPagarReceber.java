/*
 * Builds a Swing panel with a JFreeChart time-series chart of monthly payables and receivables
 * from financ_rp, over the year ending on the date from infokaw.last_Day(). The constructor calls
 * createDemoPanel, which builds the dataset with two queries over one Statement and then the
 * chart, which has a fixed title. If a query fails, the error is printed and the chart is still
 * drawn with whatever points were read.
 */
package com.zalralia.graficos;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.Statement;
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

public class GraficoPagarReceber {

    private static Calendar now = Calendar.getInstance();
    private static Date datainicial = new Date();
    private static Date datafinal = new Date();
	    
    
    private  JPanel chartPanel;

    /**
     * Queries the database while constructing and sets a preferred size of 500×270.
     */
    public GraficoPagarReceber() {
        this.chartPanel =createDemoPanel();
        this.chartPanel.setPreferredSize(
            new Dimension( 500, 270 ) );
    }    
    
    public  JPanel getChartPanel() {
		return chartPanel;
	}



	/**
	 * The title is fixed, so no date fields are read here. The flags turn on the legend and
	 * tooltips and leave out URLs.
	 */
	public static JFreeChart createChart(XYDataset dataset) {
    	
        // create a chart...
        JFreeChart chart = ChartFactory.createTimeSeriesChart(
        		"Contas a Pagar e  Receber",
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
        // Draws filled marks at each monthly point when the renderer supports shapes.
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
     */
    public static XYDataset createDataset()  {

	    // Cria as series de dados
	    TimeSeries series3 = new TimeSeries("Contas a Pagar");
	    TimeSeries series4 = new TimeSeries("Contas a Receber");
	    
	    	
	    // The string is reordered from day, month and year slices into yyyy-MM-dd for the SQL
	    // literals. This step runs outside the try, so a malformed string ends the method with an
	    // exception.
	    String datetimeString = infokaw.last_Day();
		StringBuilder s = new StringBuilder();
		s.append(datetimeString.substring(4))
		.append("-")
		.append(datetimeString.substring(2, 4))
		.append("-")
		.append(datetimeString.substring(0, 2));
		
		now.add(Calendar.YEAR, -1);
		datainicial = now.getTime();
	    
	    // Both queries share this Statement; the first loop must finish before the second query
	    // runs, because running it closes the earlier ResultSet.
	    Statement stUpdate = null;
	    try {
	        stUpdate = KawSession.getSelectedConnection().createStatement();
	        // Sums valor_total per month and year of vcto for natureza 'P' between one year before
	        // the end date and the end date, inclusive; both bounds are cast to TIMESTAMP.
	        String queryUpdate3 = "select  date_part('MONTH', vcto) AS MES,date_part('year', vcto) as ano, sum(valor_total) from financ_rp "
	        		+ "where vcto between TIMESTAMP '"+s.toString()+"' - interval '1 year' and TIMESTAMP '"+s.toString()+"'  "
	        		+ "and natureza='P'  group by mes,ano order by mes";
	        ResultSet rs3 = stUpdate.executeQuery(queryUpdate3);
	        while (rs3.next()) {
	        	// Month and year come back from date_part as doubles and are truncated to int; the
	        	// sum is truncated too, so 99.90 plots as 99.
	        	Double x=rs3.getDouble("mes");
                int vl=x.intValue();
                
                Double ano=rs3.getDouble("ano");
                int anoInt=ano.intValue();
                
	        	series3.add(new Month(vl,anoInt), rs3.getBigDecimal("sum").intValue());	
	        }
	        
	        
	        // Same query for natureza 'R', which fills the receivables series.
	        String queryUpdate4 = "select  date_part('MONTH', vcto) AS MES,date_part('year', vcto) as ano, sum(valor_total) from financ_rp "
	        		+ "where vcto between TIMESTAMP '"+s.toString()+"' - interval '1 year' and TIMESTAMP '"+s.toString()+"' "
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
	      
	      
	      
	      
	        // Payables are added first, so they come first in the legend.
	        TimeSeriesCollection dataset = new TimeSeriesCollection();
	        dataset.addSeries(series3);
	        dataset.addSeries(series4);
	
	        return dataset;

    }

    /**
     * Creates a panel with the chart.
     *
     * @return A panel.
     */
	
	public static JPanel createDemoPanel() {
        JFreeChart chart = createChart(createDataset());
        return new ChartPanel(chart);
    }
    
}
