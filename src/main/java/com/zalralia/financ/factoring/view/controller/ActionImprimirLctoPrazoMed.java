/*
 * Builds and shows a Jasper report from the two grids of the factoring screen. The current row of
 * the fac_pmed_c dataset becomes the report parameters. Each row of the fac_pmed_i dataset becomes
 * one map in a JRMapCollectionDataSource. Any failure, from finding the grids to filling the
 * report, is printed and reported through infokaw.mensException.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.nfe.XmlUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Prints the average-term lot on screen: the fac_pmed_c header as parameters and its cheques
 * (fac_pmed_i) as the report's rows, in the JKFactoringPrazoMedio report.
 */
public class ActionImprimirLctoPrazoMed implements ActionListener {

	private FactoringSwix swix;

	public ActionImprimirLctoPrazoMed(FactoringSwix swix) {
		this.swix = swix;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			QueryDataSet lote = ((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS();
			QueryDataSet cheques = ((KawDbTable) swix.getSwix().find("fac_pmed_i")).getCurrentQDS();
			Map<String, Object> parametros = new HashMap<>();
			for (Column coluna : lote.getColumns()) {
				// Upper-casing means a column named valor reaches the report as parameter VALOR.
				// The row maps built below keep column names as they stand.
				parametros.put(coluna.getColumnName().toUpperCase(), lote.getObject(coluna.getColumnName()));
			}
			List<Map<String, ?>> linhas = new ArrayList<>();
			for (int i = 0; i < cheques.getRowCount(); i++) {
				Map<String, Object> linha = new HashMap<>();
				Column[] colunas = cheques.getColumns();
				for (int j = 0; j < colunas.length; j++) {
					// Each value is read by row index i and column index j and stored under that
					// column's name.
					linha.put(colunas[j].getColumnName(), cheques.getObject(i, j));
				}
				linhas.add(linha);
			}
			JasperPrint impressao;
			// The path starts with "/", so the compiled report is resolved from the classpath
			// root. The stream is closed once filling ends.
			try (InputStream relatorio = XmlUtil.class.getResourceAsStream("/relatorios/jasper/JKFactoringPrazoMedio.jasper")) {
				impressao = JasperFillManager.fillReport(relatorio, parametros, new JRMapCollectionDataSource(linhas));
			}
			// Passing false keeps closing the viewer from exiting the application.
			new JasperViewer(impressao, false).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			infokaw.mensException(e, e.getMessage());
		}
	}
}
