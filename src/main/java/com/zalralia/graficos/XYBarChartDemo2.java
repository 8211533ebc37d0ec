package com.zalralia.graficos;

import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RefineryUtilities;

/**
 * A simple demonstration application showing a time series chart created using
 * the JFreeChart library with data from a {@link TimeSeriesCollection}.
 */
public class XYBarChartDemo2 extends ApplicationFrame {
	/**
	 * Shared static state: createDataset sets the login fields and the date window, and
	 * createChart reads datainicial and datafinal from here.
	 */
	private static QueryDataSet viewTransacaoQds = new QueryDataSet();
	private static String fileName;
	private static Properties properties;
	private static String user;
	private static String passwd;
	private static KawSession kawSession = new KawSession();
	private static Date datainicial;
	private static Date datafinal;

	/**
	 * Constructs a new demonstration application.
	 *
	 * @param title  the frame title.
	 */
	public XYBarChartDemo2(final String title) {
		super(title);
		final JPanel chartPanel = createDemoPanel();
		// pack() in main sizes the frame from this preferred size, 500 by 300 pixels.
		chartPanel.setPreferredSize(new Dimension(500, 300));
		setContentPane(chartPanel);

	}

	/**
	 * Creates the sales dataset from the database.
	 * 
	 * @return  The dataset.
	 */
	private static IntervalXYDataset createDataset() {

		final TimeSeries series1 = new TimeSeries("Vendas");

		// Any failure here (properties, login, date parsing, SQL) is printed and rethrown
		// unchecked, so no chart is built from the rows added before it.
		Statement stUpdate = null;
		try {
			fileName = infokaw.getFileNamePropertiesZalraLia();
			properties = infokaw.getPropertiesZalraLia();
			try (FileInputStream in = new FileInputStream(fileName)) {
				properties.load(in);
			}
			user = properties.getProperty("usuario");
			passwd = infokaw.Descriptografar(properties.getProperty("senha"));
			kawSession.validaLogin(user, passwd, "1-Empresa Padrao");

			stUpdate = KawSession.getSelectedConnection().createStatement();

			// Two-digit years ("yy") get their century from SimpleDateFormat's rule. The two
			// literals below span one year.
			DateFormat formatter = new SimpleDateFormat("MM/dd/yy");

			datainicial = formatter.parse("01/29/13");
			datafinal = formatter.parse("01/29/14");

			// The sum is read back by the column label "sum" below, so the select list must keep
			// yielding that name.
			String queryUpdate = "SELECT emissao,sum(totalprodutos) FROM fat_docto_c where emissao between '" + new java.sql.Date(datainicial.getTime())
					+ "' and '" + new java.sql.Date(datafinal.getTime()) + "' and serie_natureza='Saida' group by emissao";

			ResultSet rs = stUpdate.executeQuery(queryUpdate);

			while (rs.next()) {
				// addOrUpdate keys on the Day, so a repeated emissao replaces the earlier value
				// instead of adding to it. intValue truncates the total, e.g. 1234.99 becomes
				// 1234.
				series1.addOrUpdate(new Day(rs.getDate("emissao")), rs.getBigDecimal("sum").intValue());
				System.out.println(rs.getDate("emissao").toString() + rs.getBigDecimal("sum").intValue());

			}

		} catch (Exception exception) {
			exception.printStackTrace();
			throw new IllegalStateException(exception);
		} finally {
			if (stUpdate != null) {
				try {
					stUpdate.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		final TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(series1);

		return dataset;

	}

	/**
	 * Creates a chart.
	 * 
	 * @param dataset  the data for the chart.
	 * 
	 * @return a chart.
	 */
	private static JFreeChart createChart(final IntervalXYDataset dataset) {

		// create the chart...
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// The title formats datainicial and datafinal, so this must run after createDataset has
		// set them. createDemoPanel keeps that order.
		final JFreeChart chart = ChartFactory.createXYBarChart("Vendas no per\u00edodo de " + dateFormat.format(datainicial)
				+ " a " + dateFormat.format(datafinal), // chart
				// title
				"Data", // domain axis label
				true, // date axis?
				"Valor das Vendas(R$) ", // range axis label
				dataset, // data
				PlotOrientation.VERTICAL, // orientation
				true, // create legend?
				true, // generate tooltips?
				false // generate URLs?
				);

		final XYPlot plot = (XYPlot) chart.getPlot();
		plot.setDomainPannable(true);
		plot.setRangePannable(true);

		// A margin of 0.0 makes each bar fill its whole day interval. With false, the bar starts
		// at the day value instead of being centred on it.
		final ClusteredXYBarRenderer r = new ClusteredXYBarRenderer(0.0, false);
		plot.setRenderer(r);

		r.setDrawBarOutline(false);

		return chart;

	}

	/**
	 * Creates a panel for the demo.
	 * 
	 * @return A panel.
	 */
	public static JPanel createDemoPanel() {

		return new ChartPanel(createChart(createDataset()));
	}

	/**
	 * Starting point for the demo.
	 *
	 * @param args  ignored.
	 */
	public static void main(final String[] args) {

		final XYBarChartDemo2 demo = new XYBarChartDemo2("JFreeChart: XYBarChartDemo2.java");
		demo.pack();
		RefineryUtilities.centerFrameOnScreen(demo);
		demo.setVisible(true);

	}

}
