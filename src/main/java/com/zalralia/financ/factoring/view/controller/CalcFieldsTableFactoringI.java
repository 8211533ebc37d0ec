/*
 * Computes each item row's calculated fields from its vctoch, compensacao and valorch and from the
 * current fac_pmed_c header row. It first computes diasvcto, then juros, valor_iof and
 * valor_iof_adicional, then basecalculopm and calcvalorliquido (valorch minus juros and both iof
 * values). The header's considera_sab_dom decides whether weekend dates move to Monday, and
 * tipojuro chooses simple or compound interest.
 */
package com.zalralia.financ.factoring.view.controller;

import com.infokaw.jkx.dataset.DataRow;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.financ.factoring.swix.FactoringSwix;
import com.zalralia.form.view.controller.CalcFieldsTableForm;

import java.math.BigDecimal;
import java.util.Calendar;

public class CalcFieldsTableFactoringI extends CalcFieldsTableForm {
	FactoringSwix swix;
	KawDbTable table;

	public CalcFieldsTableFactoringI(FactoringSwix swix, KawDbTable table) {
		super(swix, table);
		this.swix = swix;
		this.table = table;

	}

	@Override
	public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {

		if (((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getBoolean("considera_sab_dom")) {

			// When vctoch is not after data_base, diasvcto is not set in this call, and the
			// interest below reads whatever value calcRow already holds.
			if (changedRow.getDate("vctoch")
					.after(((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getDate("data_base"))) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(changedRow.getDate("vctoch"));
				int day = cal.get(Calendar.DAY_OF_WEEK);

				int compensa = changedRow.getInt("compensacao");

				// Saturday plus 2 and Sunday plus 1 both land on Monday.
				switch (day) {
				case Calendar.SATURDAY:
					cal.add(Calendar.DATE, 2);
					break;
				case Calendar.SUNDAY:
					cal.add(Calendar.DATE, 1);
					break;
				}

				calcRow
						.setInt("diasvcto",
								infokaw.getDiasEntreDatas(
										((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
												.getDate("data_base"),
										infokaw.DatetoSQLDate(cal.getTime())));

				// Compensation days are added after the weekend shift, and diasvcto is recomputed.
				// A landing on Sunday adds compensa again, and a landing on Saturday adds
				// compensa, or 2 when compensa is 1. For example, Friday with compensa 2 reaches
				// Sunday, and adding 2 more gives Tuesday.
				if (compensa > 0) {
					cal.add(Calendar.DATE, compensa);
					day = cal.get(Calendar.DAY_OF_WEEK);

					switch (day) {
					case Calendar.SUNDAY:
						cal.add(Calendar.DATE, compensa);
						break;
					case Calendar.SATURDAY:
						cal.add(Calendar.DATE, compensa > 1 ? compensa : 1 + compensa);
						break;
					}
					calcRow.setInt("diasvcto",
							infokaw.getDiasEntreDatas(
									((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
											.getDate("data_base"),
									infokaw.DatetoSQLDate(cal.getTime())));
				}
			}

		} else {
			// Without the flag, dates are used as they are and compensacao is added as plain
			// calendar days.
			if (changedRow.getDate("vctoch")
					.after(((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getDate("data_base"))) {

				Calendar cal = Calendar.getInstance();
				cal.setTime(changedRow.getDate("vctoch"));
				calcRow
						.setInt("diasvcto",
								infokaw.getDiasEntreDatas(
										((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
												.getDate("data_base"),
										infokaw.DatetoSQLDate(cal.getTime())));

				if (changedRow.getInt("compensacao") > 0) {
					cal.add(Calendar.DATE, changedRow.getInt("compensacao"));
					calcRow
							.setInt("diasvcto",
									infokaw.getDiasEntreDatas(
											((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
													.getDate("data_base"),
											infokaw.DatetoSQLDate(cal.getTime())));
				}
			}
		}

		if (((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getString("tipojuro")
				.equalsIgnoreCase("Simples")) {

			// Simple interest in double arithmetic, pro rata per day on a 30-day taxa. For
			// example, taxa 3, valorch 1000 and 45 days give 3 * 1000 / 100 / 30 * 45 = 45. new
			// BigDecimal(double) keeps the double's full binary expansion, so the scale is not
			// fixed.
			calcRow.setBigDecimal("juros", new BigDecimal(
					(((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getBigDecimal("taxa")
							.doubleValue() * changedRow.getBigDecimal("valorch").doubleValue() / 100. / 30.
							* calcRow.getInt("diasvcto"))));

			// (diasvcto * (tax. iof / 100) * (tot. valor de bordero  - tot. juros vl.)
			calcRow.setBigDecimal("valor_iof",
					((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getBigDecimal("iof")
							.divide(new BigDecimal(100))
							.multiply(new BigDecimal(calcRow.getInt("diasvcto")))
							.multiply(changedRow.getBigDecimal("valorch").subtract(calcRow.getBigDecimal("juros"))));

			// Charged once on valorch minus juros, with no day factor. For example, 955 at
			// iofadicional 0.38 gives 3.629.
			calcRow
					.setBigDecimal("valor_iof_adicional",
							changedRow.getBigDecimal("valorch").subtract(calcRow.getBigDecimal("juros"))
									.multiply(
											((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
													.getBigDecimal("iofadicional")
													.divide(new BigDecimal(100))));

		} else {

			// Compound interest is valorch * (1 + taxa/100)^(diasvcto/30) - valorch. For example,
			// taxa 3 over 60 days gives 1000 * 1.03^2 - 1000 = 60.90, up to double rounding.
			Double x = (1.0 + ((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
					.getBigDecimal("taxa").doubleValue() / 100.);
			Double y = new Double(calcRow.getInt("diasvcto")) / 30.;

			calcRow
					.setBigDecimal("juros",
							changedRow.getBigDecimal("valorch")
									.multiply(new BigDecimal(Math.pow(x.doubleValue(), y.doubleValue())))
									.subtract(changedRow.getBigDecimal("valorch")));

			// The iof formulas match the simple branch; only juros differs.
			calcRow.setBigDecimal("valor_iof",
					((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS().getBigDecimal("iof")
							.divide(new BigDecimal(100))
							.multiply(new BigDecimal(calcRow.getInt("diasvcto")))
							.multiply(changedRow.getBigDecimal("valorch").subtract(calcRow.getBigDecimal("juros"))));

			calcRow
					.setBigDecimal("valor_iof_adicional",
							changedRow.getBigDecimal("valorch").subtract(calcRow.getBigDecimal("juros"))
									.multiply(
											((KawDbTable) swix.getSwix().find("fac_pmed_c")).getCurrentQDS()
													.getBigDecimal("iofadicional")
													.divide(new BigDecimal(100))));

		}

		// CALCULANDO A BASE DO PRAZO MEDIO
		calcRow.setBigDecimal("basecalculopm",
				changedRow.getBigDecimal("valorch").multiply(new BigDecimal(calcRow.getInt("diasvcto"))));

		// CALCULANDO O VALOR LiQUIDO O BORDERO.
		calcRow
				.setBigDecimal("calcvalorliquido",
						changedRow
								.getBigDecimal("valorch").subtract(
										calcRow.getBigDecimal("juros").add(calcRow.getBigDecimal("valor_iof"))
												.add(calcRow.getBigDecimal("valor_iof_adicional"))));

		super.calcFields(changedRow, calcRow, isPosted);

	}
}
