/*
 * Computes per-line tax amounts (IPI, Funrural, ICMS with substitution, PIS, COFINS, ISS and an
 * NCM-based tax estimate) on the current row of a DataSet, reading rates and bases already in the
 * row and writing results back into it. The LancamentoSwix given to the constructor supplies the
 * directives, branch, customer record, emitter and destination states, and the form widgets
 * consulted along the way. setDataSet must be called before either calculation method. calcular
 * runs the taxes in a fixed order: IPI first, because ICMS bases may add ipi_valor, and later ICMS
 * steps read icms_basecalculo written by earlier ones.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class CalcValorTotalCarrinho{
	
	/**
	 * Form context queried on each calculation for directive flags, branch id and tax regime,
	 * customer ICMS settings, emitter and destination UF and the substitution value widget; set
	 * once in the constructor.
	 */
	private LancamentoSwix swix;
	/**
	 * Row being calculated; null until setDataSet is called, so calling either calculation method
	 * first fails with a NullPointerException.
	 */
	private DataSet dataSet;

	public CalcValorTotalCarrinho(LancamentoSwix formSwix) {
		this.swix = formSwix;
	}
	
	public void setDataSet(DataSet dataSet){
		this.dataSet = dataSet;
	}
	


	/**
	 * Applies the same early-exit test as calcular and reads the unit price and discount fields,
	 * but writes nothing to the row.
	 */
	public void calcularVendaCarrinho() {
		
		// Because & binds tighter than &&, this exits only when all three hold: no positive
		// product id, a non-positive unit price and ICMS not flagged as manually entered.
		if (dataSet.getInt("fat_produto_id")<=0 && dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO)<=0 & !dataSet.getBoolean("icms_digitacaomanual")){
			return;
		}
		
		BigDecimal bValorBruto = dataSet.getBigDecimal("valor_total");
		bValorBruto = dataSet.getBigDecimal("valor_unitario");
		BigDecimal bDescPorc = dataSet.getBigDecimal("desc_valor_unitario");
		bDescPorc = dataSet.getBigDecimal("desc_perc_unitario");

		if (bValorBruto.doubleValue() > 0) {
		}
	
	}
	
	public void calcular() {
		
		// Exits only when the product id is not positive, the unit price is zero or negative
		// (moving the point two places keeps its sign) and ICMS is not manual; failing any one of
		// these lets the calculation continue.
		if (dataSet.getInt("fat_produto_id")<=0 && dataSet.getBigDecimal("valor_unitario").movePointRight(2).doubleValue()<=0 & !dataSet.getBoolean("icms_digitacaomanual")){
			return;
		}
		
		// bValorBruto ends up holding valor_unitario, which is used only as the gate below.
		BigDecimal bValorBruto = dataSet.getBigDecimal("valor_total");
		bValorBruto = dataSet.getBigDecimal("valor_unitario");
		BigDecimal bDescPorc = dataSet.getBigDecimal("desc_valor_unitario");
		bDescPorc = dataSet.getBigDecimal("desc_perc_unitario");

		// Nothing is recalculated unless the unit price is positive, so a zero-price row with
		// manual ICMS passes the guard above but still changes nothing.
		if (bValorBruto.doubleValue() > 0) {

			// IPI needs non-manual ICMS and directive D15: value = valor_total_liquido ×
			// ipi_percentual / 100, e.g. 200 × 5 / 100 = 10; the base is the net total.
			if (!dataSet.getBoolean("icms_digitacaomanual") && swix.getDiretiva().isD15CalcularIPI()) {
				dataSet.setBigDecimal("ipi_valor", dataSet.getBigDecimal("valor_total_liquido").multiply(dataSet.getBigDecimal("ipi_percentual"))
						.divide(new BigDecimal(100)));
				dataSet.setBigDecimal("ipi_basecalculo", dataSet.getBigDecimal("valor_total_liquido"));
				System.out.println(dataSet.getBigDecimal("ipi_percentual"));
			}

			// Funrural runs for directive value "D" or "S" unless manually entered: value = net
			// total × funrural_perc / 100, e.g. 1000 × 1.5 / 100 = 15; the rate is written back
			// unchanged.
			if (swix.getDiretiva().getD16CalcularFunrual().equals("D") || swix.getDiretiva().getD16CalcularFunrual().equals("S")) {
				if (!dataSet.getBoolean("funrural_digitacaomanual")) {
					BigDecimal funInssBC = dataSet.getBigDecimal("valor_total_liquido");

					BigDecimal funInssAliq = dataSet.getBigDecimal("funrural_perc");
					dataSet.setBigDecimal("funrural_basecalculo", funInssBC);
					dataSet.setBigDecimal("funrural_perc", funInssAliq);
					dataSet.setBigDecimal("funrural_valor", funInssBC.multiply(funInssAliq).divide(new BigDecimal(100)));
				}
			}

			// ICMS is recalculated only for branch ids below 500 without manual ICMS, and then
			// only with directive D14 on and a contributor customer; otherwise every icms_ field
			// keeps its prior value.
			if (!dataSet.getBoolean("icms_digitacaomanual") && swix.getFilial().getId()<500) {
					System.out.println(swix.getDiretiva().isD14CalcularICMS()+ "< - >"  + swix.getCadastro().isContribuinteICMS());
				if (swix.getDiretiva().isD14CalcularICMS() && swix.getCadastro().isContribuinteICMS()) {

					BigDecimal aliquotaICMS = new BigDecimal(0);
					if (!swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {

						// Base is quantity × net unit price, plus ipi_valor when the customer
						// calculates ICMS over IPI; only the branch without IPI is rounded to
						// cents.
						if (swix.getCadastro().isCalculoIcmSobreIpi()) {
							dataSet.setBigDecimal("icms_basecalculo",dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
									.add(dataSet.getBigDecimal("ipi_valor")));
						} else {
							dataSet.setBigDecimal("icms_basecalculo",dataSet.getBigDecimal("qtde")
									.multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
									.setScale(2, RoundingMode.HALF_DOWN));
						}
	
						// String.contains is a substring test, so class codes 1, 2, 8 and A enter,
						// as would a longer substring such as "12".
						if ("128A".contains(dataSet.getString("icms_classtrib"))) {
	
							// The deferral rate replaces icms_perc only for an intrastate
							// contributor with a positive deferral rate and classificacao_trib 5.
							if (swix.getCadastro().isContribuinteICMS()
									&& dataSet.getBigDecimal("icms_pdiferimento").doubleValue()>0
									&& swix.getCidadeEmit().getUf().equals(swix.getCidadeDest().getUf())
									&& dataSet.getString("classificacao_trib").equals("5"))
								aliquotaICMS = dataSet.getBigDecimal("icms_pdiferimento");
							else
								aliquotaICMS = dataSet.getBigDecimal("icms_perc");
		
							dataSet.setBigDecimal("icms_perc", aliquotaICMS);
		
							// The quotient keeps the dividend's scale. The result is
							// then rounded to cents.
							dataSet.setBigDecimal("icms_valor",
										dataSet.getBigDecimal("icms_basecalculo").multiply(aliquotaICMS).divide(new BigDecimal(100), RoundingMode.HALF_DOWN)
												.setScale(2, RoundingMode.HALF_DOWN));
	
							// Class 2 adds substitution tax. Example: base 1000, no IPI, MVA 40,
							// own rate 12, destination rate 18 gives factor 1.40000, substitution
							// base 1400 and value 1400 × 18 / 100 − 1000 × 12 / 100 = 252 − 120 =
							// 132.
							if (dataSet.getString("icms_classtrib").equals("2")
									&& (swix.getCadastro().isContribuinteICMS() || swix.getDiretiva().getD12Natureza().equals("Saida") )){
								// With ICMS over IPI the base already contains ipi_valor, so IPI
								// is added here only in the other case.
								BigDecimal bBaseICMS = swix.getCadastro().isCalculoIcmSobreIpi() ? dataSet.getBigDecimal("icms_basecalculo")
										: dataSet.getBigDecimal("icms_basecalculo").add(dataSet.getBigDecimal("ipi_valor"));
					
								BigDecimal bVlMva = new BigDecimal(100).add(dataSet.getBigDecimal("icms_subst_mva"))
										.divide(new BigDecimal(100), 5, RoundingMode.HALF_DOWN);
								BigDecimal bICMSVlProp = dataSet.getBigDecimal("icms_basecalculo")
										.multiply(dataSet.getBigDecimal("icms_subst_aliq_prop"), MathContext.DECIMAL32)
										.divide(new BigDecimal(100), RoundingMode.HALF_DOWN);
								dataSet.setBigDecimal("icms_subst_basecalculo", bBaseICMS.multiply(bVlMva,MathContext.DECIMAL32));
					
								dataSet.setBigDecimal("icms_subst_valor",
										dataSet.getBigDecimal("icms_subst_basecalculo")
											.multiply(dataSet.getBigDecimal("icms_subst_aliq_dest"),MathContext.DECIMAL32)
													.divide(new BigDecimal(100), RoundingMode.HALF_DOWN).subtract(bICMSVlProp));
									((KawDbTextField) swix.getSwix().find("icmsSubStValor")).setFieldNotEdit("true");
					
								
							}
	
							// Class 8 within one state, for a contributor or an inbound (Entrada)
							// directive, zeroes the rate, base and value computed above.
							if (dataSet.getString("icms_classtrib").equals("8") 
									&& swix.getCidadeEmit().getUf().equals(swix.getCidadeDest().getUf())
									&& (swix.getCadastro().isContribuinteICMS() || swix.getDiretiva().getD12Natureza().equals("Entrada"))){
								dataSet.setBigDecimal("icms_perc",BigDecimal.ZERO);
								dataSet.setBigDecimal("icms_basecalculo",BigDecimal.ZERO);
								dataSet.setBigDecimal("icms_valor",BigDecimal.ZERO);
									
							} else {
								// Otherwise, with both deferral rates positive, only the
								// non-deferred share is kept: a value of 120.00 with 40 partial
								// deferral becomes 120.00 × 0.60000 = 72, not rounded back to
								// cents.
								if (dataSet.getBigDecimal("icms_pdiferimento").doubleValue()>0
										&& dataSet.getBigDecimal("icms_pdiferimentoparcial").doubleValue()>0){
									dataSet.setBigDecimal("icms_valor",dataSet.getBigDecimal("icms_basecalculo").multiply(aliquotaICMS)
										.divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_DOWN));
									BigDecimal valorICMS = dataSet.getBigDecimal("icms_valor"); 
									valorICMS = valorICMS.multiply(((new BigDecimal(100).subtract(dataSet.getBigDecimal("icms_pdiferimentoparcial"))
																.divide(new BigDecimal(100), 5, RoundingMode.HALF_DOWN))));
									dataSet.setBigDecimal("icms_perc", aliquotaICMS);
									dataSet.setBigDecimal("icms_valor",valorICMS);
								}
							}
						}
	
						// Classes 5 and 6 move the whole base into icms_isentos and zero the
						// taxable fields, except class 5 within one state with a positive
						// reduction, which the next block handles.
						if ("56".contains(dataSet.getString("icms_classtrib"))
								&& !(dataSet.getString("icms_classtrib").equals("5")
										&& swix.getCidadeEmit().getUf().equals(swix.getCidadeDest().getUf())
										&& dataSet.getBigDecimal("icms_preducao").doubleValue()>0)) {
							dataSet.setBigDecimal("icms_isentos", dataSet.getBigDecimal("icms_basecalculo"));
							dataSet.setBigDecimal("icms_perc", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_outros", BigDecimal.ZERO);
						}
	
						if ("3".equals(dataSet.getString("icms_classtrib"))
								|| (dataSet.getString("icms_classtrib").equals("5")
										&& swix.getCidadeEmit().getUf().equals(swix.getCidadeDest().getUf())
										&& dataSet.getBigDecimal("icms_preducao").doubleValue()>0)
								) {
							// Class 3 example: base 1000.00, reduction 20, rate 18 gives reduced
							// base 800.00 and value 144.00; exempt and other amounts are cleared.
							if ("3".equals(dataSet.getString("icms_classtrib"))) {
								BigDecimal aliquotaICMSNormal = dataSet.getBigDecimal("icms_perc");
								BigDecimal aliquotaICMSRed = dataSet.getBigDecimal("icms_preducao");
								BigDecimal baseCalculoICMS = dataSet.getBigDecimal("icms_basecalculo").multiply((new BigDecimal(100).subtract(aliquotaICMSRed)))
										.divide(new BigDecimal(100), RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN);
	
								dataSet.setBigDecimal("icms_valor",
										baseCalculoICMS.multiply(aliquotaICMSNormal).divide(new BigDecimal(100), RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN));
								dataSet.setBigDecimal("icms_basecalculo", baseCalculoICMS);
								dataSet.setBigDecimal("icms_perc", aliquotaICMSNormal);
								dataSet.setBigDecimal("icms_outros", BigDecimal.ZERO);
								dataSet.setBigDecimal("icms_isentos", BigDecimal.ZERO);
								dataSet.setBigDecimal("icms_preducao", aliquotaICMSRed);
	
							} else {
								// Class 5 keeps icms_basecalculo and puts the removed part in
								// icms_outros: base 1000 with reduction 20 gives 800 and outros
								// 200, with icms_isentos zero since the reduction is positive.
								BigDecimal aliquotaICMSRed = dataSet.getBigDecimal("icms_preducao");
								BigDecimal baseCalculoICMS = dataSet.getBigDecimal("icms_basecalculo").multiply((new BigDecimal(100).subtract(aliquotaICMSRed)))
										.divide(new BigDecimal(100));
								if (aliquotaICMSRed.doubleValue() == 0) {
									dataSet.setBigDecimal("icms_isentos", dataSet.getBigDecimal("icms_basecalculo"));
									baseCalculoICMS = new BigDecimal(0);
								} else
									dataSet.setBigDecimal("icms_isentos", BigDecimal.ZERO);
	
								dataSet.setBigDecimal("icms_outros", dataSet.getBigDecimal("icms_basecalculo").subtract(baseCalculoICMS)
										.subtract(dataSet.getBigDecimal("icms_isentos")));
	
								dataSet.setBigDecimal("icms_valor",
										baseCalculoICMS.multiply(aliquotaICMSRed).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_DOWN));
								dataSet.setBigDecimal("icms_preducao", aliquotaICMSRed);
	
							}
	
						}
					}
					// Simples
					if (("FG").contains(dataSet.getString("icms_classtrib"))
							&& swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {
	
						// Simples with class F or G is handled only for contributors on outbound
						// (Saida) directives; neither the base nor the ICMS value is rounded to
						// cents.
						if (swix.getCadastro().isContribuinteICMS() && swix.getDiretiva().getD12Natureza().equals("Saida")) {
	
							if (swix.getCadastro().isCalculoIcmSobreIpi())
								dataSet.setBigDecimal("icms_basecalculo",
										dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
												.add(dataSet.getBigDecimal("ipi_valor")));
							else
								dataSet.setBigDecimal("icms_basecalculo",
										dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido")));
	
							if (swix.getCadastro().isContribuinteICMS()
									&& dataSet.getBigDecimal("icms_pdiferimento").doubleValue()>0
									&& swix.getCidadeEmit().getUf().equals(swix.getCidadeDest().getUf())
									&& dataSet.getString("classificacao_trib").equals("5"))
								aliquotaICMS = dataSet.getBigDecimal("icms_pdiferimento");
							else
								aliquotaICMS = dataSet.getBigDecimal("icms_perc");
		
							dataSet.setBigDecimal("icms_perc", aliquotaICMS);
		
							dataSet.setBigDecimal("icms_valor",
										dataSet.getBigDecimal("icms_basecalculo").multiply(aliquotaICMS).divide(new BigDecimal(100), RoundingMode.HALF_DOWN));
	
	
	
							System.out.println(dataSet.getBigDecimal("icms_subst_mva"));
							System.out.println(dataSet.getBigDecimal("icms_basecalculo"));
	
								// Here the substitution base is the ICMS base raised by MVA,
								// without IPI: base 1000 with MVA 40 gives 1000 + 400 = 1400,
								// stored from bVlMva.
								BigDecimal bBaseICMS = dataSet.getBigDecimal("icms_basecalculo").add(dataSet.getBigDecimal("ipi_valor"));
								BigDecimal bVlMva = dataSet.getBigDecimal("icms_basecalculo").add(dataSet.getBigDecimal("icms_basecalculo")
										.multiply(dataSet.getBigDecimal("icms_subst_mva"), MathContext.DECIMAL32).divide(new BigDecimal(100), RoundingMode.HALF_DOWN));
								BigDecimal bICMSVlProp = dataSet.getBigDecimal("icms_basecalculo")
										.multiply(dataSet.getBigDecimal("icms_subst_aliq_prop"), MathContext.DECIMAL32).divide(new BigDecimal(100), RoundingMode.HALF_DOWN);
	
							System.out.println("bBaseICMS:" + bBaseICMS);
							System.out.println("bVlMva:"+bVlMva);
	
							
							
								dataSet.setBigDecimal("icms_subst_basecalculo",bVlMva);
								dataSet.setBigDecimal("icms_subst_valor", 
									dataSet.getBigDecimal("icms_subst_basecalculo")
										.multiply(dataSet.getBigDecimal("icms_subst_aliq_dest"),MathContext.DECIMAL32)
											.divide(new BigDecimal(100), RoundingMode.HALF_DOWN).subtract(bICMSVlProp));
	
								System.out.println("BC ST ALIQ DEST:"+dataSet.getBigDecimal("icms_subst_aliq_dest"));
								System.out.println("BC ST ALIQ prop:"+dataSet.getBigDecimal("icms_subst_aliq_prop"));
								System.out.println("icms val prop:"+bICMSVlProp);
								System.out.println("BC ST:"+dataSet.getBigDecimal("icms_subst_basecalculo"));
								System.out.println("BC VL:"+dataSet.getBigDecimal("icms_subst_valor"));
	
							((KawDbTextField) swix.getSwix().find("icmsSubStValor")).setFieldNotEdit("true");
						}
					} else {
						// Runs whenever the Simples F/G test fails, so for regular-regime classes
						// 6, 7, 9 and B it overrides the blocks above: all ICMS and substitution
						// amounts go to zero and the net total goes to icms_outros.
						if ("679B".contains(dataSet.getString("icms_classtrib"))
								|| swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {
	
							dataSet.setBigDecimal("icms_isentos", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_perc", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_subst_basecalculo", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_subst_valor", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
							dataSet.setBigDecimal("icms_outros", dataSet.getBigDecimal("valor_total_liquido"));
	
						}
	
					}
				}
			}

			// PIS, COFINS and ISS share one base, quantity × net unit price rounded to cents, and
			// ignore the manual ICMS flag; e.g. base 100.00 at COFINS 7.6 gives 7.6.
			if (swix.getFilial().getId()<500) {
				BigDecimal bcPisCofinsISS = dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
						.setScale(2, RoundingMode.HALF_DOWN);
				dataSet.setBigDecimal("cofins_basecalculo", bcPisCofinsISS);
				dataSet.setBigDecimal("cofins_valor",
						dataSet.getBigDecimal("cofins_basecalculo").multiply(dataSet.getBigDecimal("cofins_perc"), MathContext.DECIMAL32)
								.divide(new BigDecimal(100), RoundingMode.HALF_DOWN));

				dataSet.setBigDecimal("pis_basecalculo", bcPisCofinsISS);
				dataSet.setBigDecimal("pis_valor", dataSet.getBigDecimal("pis_basecalculo").multiply(dataSet.getBigDecimal("pis_perc"), MathContext.DECIMAL32)
						.divide(new BigDecimal(100), RoundingMode.HALF_DOWN));

				System.out.println(".."+dataSet.getInt("fat_produto_id")+" "+dataSet.getBigDecimal("iss_perc"));
				dataSet.setBigDecimal("iss_basecalculo", bcPisCofinsISS);
				dataSet.setBigDecimal("iss_valor", dataSet.getBigDecimal("iss_basecalculo").multiply(dataSet.getBigDecimal("iss_perc"), MathContext.DECIMAL32)
						.divide(new BigDecimal(100), RoundingMode.HALF_DOWN));
				
				System.out.println(".."+dataSet.getBigDecimal("iss_basecalculo")+" "+dataSet.getBigDecimal("iss_valor"));
				
				// divide(…, 2, …) yields two decimals, rounded HALF_DOWN.
				dataSet.setBigDecimal("ncm_vlimposto", dataSet.getBigDecimal("valor_total_liquido")
						.multiply(dataSet.getBigDecimal("ncm_aliq"), MathContext.DECIMAL32)
						.divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN));
			}

		}
	
	}



}
