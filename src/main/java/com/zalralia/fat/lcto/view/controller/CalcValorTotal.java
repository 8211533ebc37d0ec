/*
 * Fills the tax fields of the current DataSet row for one item (IPI, FUNRURAL, ICMS in its normal,
 * substitution, deferred, exempt and reduced forms, PIS, COFINS, ISS and ncm_vlimposto) from
 * amounts already on the row and from settings read through the LancamentoSwix form: directive
 * flags, branch id and regime, registration flags, emitter and destination states, and a product
 * query. The form is passed to the constructor and the row to setDataSet, which must come first;
 * calcular then runs doInBackground on the caller's thread. The icms_classtrib code picks which
 * ICMS blocks run, and later blocks overwrite fields that earlier ones wrote, so their order
 * decides the final values. calcSTSimples is reached only for a Simples branch with code F, G or H
 * when the customer is an ICMS contributor and natureza is Saida.
 */
package com.zalralia.fat.lcto.view.controller;

import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.udf.tags.KawDbTextField;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import javax.swing.SwingWorker;

/**
 * Both type parameters are Void: results are written into the DataSet row, not returned, and
 * calcular calls doInBackground directly instead of going through execute().
 */
public class CalcValorTotal extends SwingWorker<Void, Void> {

  /**
   * Source of every setting and lookup used here; it is used without null checks, so it must be
   * non-null.
   */
  private LancamentoSwix swix;
  /**
   * Row that is both read and written; it stays null until setDataSet is called, and every
   * calculation method uses it directly.
   */
  private DataSet dataSet;
  
  public CalcValorTotal(LancamentoSwix formSwix) {
    this.swix = formSwix;
  }
  public void setDataSet(DataSet dataSet){
    this.dataSet = dataSet;
  }
  /**
   * Same early exit as doInBackground; moving the point two places keeps the sign, so a unit price
   * of 0.004 still counts as positive.
   */
  public void calcularVendaBalcao() {
    if (((dataSet.getInt("fat_produto_id") <= 0) | 
        (dataSet.getBigDecimal("valor_unitario").movePointRight(2).doubleValue() <= 0) | 
        (dataSet.getBigDecimal("qtde").compareTo(BigDecimal.ZERO)<= 0))& 
        !dataSet.getBoolean("icms_digitacaomanual")) {
      return;
    }
    BigDecimal bValorTotal = dataSet.getBigDecimal("valor_total");
    BigDecimal bValorBruto = dataSet.getBigDecimal("valor_unitario");
    BigDecimal bValorDescontoEmReais = dataSet.getBigDecimal("desc_valor_unitario");
    BigDecimal bValorDescontoEmPercent = dataSet.getBigDecimal("desc_perc_unitario");
    if (bValorBruto.doubleValue() > 0) {
      
    }
  }
  
  /**
   * The row is updated before this returns. Any exception is printed and swallowed, so fields
   * written before the failure keep their new values and later ones stay unchanged.
   */
  public void calcular() {
    try {
      doInBackground();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Computes ICMS with substitution for a Simples branch, taking its rates from the product query
   * instead of the row. Only the substitution base and value are kept: icms_basecalculo, icms_perc
   * and icms_valor end as zero, and the icmsSubStValor field on the form is made non-editable.
   */
  private void calcSTSimples() {
    // The product id must be set as the query parameter before refresh, so that the later
    // icmsdife, icms and icms_subst_* reads come from this item's product.
    swix.getQdsSearchProdId().getParameterRow().setLong("pproduto_id",
        dataSet.getInt("fat_produto_id"));
    swix.getQdsSearchProdId().refresh();
    if (swix.getCadastro().isCalculoIcmSobreIpi()) {
      dataSet.setBigDecimal("icms_basecalculo",
          (dataSet.getBigDecimal("qtde"))
            .multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
            .add(dataSet.getBigDecimal("ipi_valor")));
    } else {
      dataSet.setBigDecimal("icms_basecalculo",
          dataSet.getBigDecimal("qtde")
            .multiply(dataSet.getBigDecimal("valor_unitario_liquido")));
    }
    BigDecimal aliquotaICMS;
    // The icmsdife rate is used only for a contributor in the same state when classificacao_trib
    // is 5 and icmsdife is positive; otherwise the product's icms rate applies.
    if (swix.getCadastro().isContribuinteICMS()
          && swix.getQdsSearchProdId().getBigDecimal(
            "icmsdife").doubleValue() > 0
          && swix.getCidadeEmit().getUf().equals(
              swix.getCidadeDest().getUf())
          && dataSet.getString(
          "classificacao_trib").equals(
          "5")) {
        aliquotaICMS = swix.getQdsSearchProdId().getBigDecimal("icmsdife");
    }else{
      aliquotaICMS = swix.getQdsSearchProdId().getBigDecimal("icms");
    }
    dataSet.setBigDecimal("icms_perc",
        aliquotaICMS);
    dataSet.setBigDecimal("icms_valor",
        dataSet.getBigDecimal("icms_basecalculo").multiply(aliquotaICMS).divide(new BigDecimal(100),RoundingMode.HALF_DOWN));
    // ESTA CALCULANDO ST
    BigDecimal bBaseICMS = swix.getCadastro().isCalculoIcmSobreIpi()
        ? dataSet.getBigDecimal("icms_basecalculo")
        : dataSet.getBigDecimal("icms_basecalculo").add(
            dataSet.getBigDecimal("ipi_valor"));
    // base calculo ICMS ST
    // CALCULANDO STS
    BigDecimal bcIcmsST = bBaseICMS;
    // bBaseICMS includes IPI in both branches. Example: base 500.00 with margin 50 gives 750.00;
    // at a destination rate of 17 that is 127.50, and subtracting 35.00 of normal ICMS at 7 leaves
    // 92.50 to store.
    bcIcmsST = bcIcmsST.add(bcIcmsST
        .multiply(swix.getQdsSearchProdId().getBigDecimal("icms_subst_mva"))
        .divide(new BigDecimal(100),RoundingMode.HALF_DOWN));
    // CALCULADO ST
    BigDecimal icmsST = bcIcmsST.multiply(
        swix.getQdsSearchProdId().getBigDecimal("icms_subst_aliq_dest"))
        .divide(new BigDecimal(100),RoundingMode.HALF_DOWN);
    // CALCULO NORMAL
    BigDecimal icms = bBaseICMS.multiply(aliquotaICMS)
        .divide(new BigDecimal(100),RoundingMode.HALF_DOWN);
    // VALOR DE ICMS A RETER ST
    BigDecimal vlIcmsST = icmsST.subtract(icms);
    dataSet.setBigDecimal("icms_subst_basecalculo", bcIcmsST);
    dataSet.setBigDecimal("icms_subst_valor", vlIcmsST);
    // The normal base, rate and value computed above served only to derive the difference; only
    // the substitution pair survives.
    dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
    dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
    dataSet.setBigDecimal("icms_perc", BigDecimal.ZERO);
    dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
    ((KawDbTextField) swix.getSwix().find(
        "icmsSubStValor")).setFieldNotEdit("true");
  }

  /**
   * Blocks run in the order IPI, FUNRURAL, ICMS, then PIS/COFINS/ISS/NCM, so an ICMS base built
   * with IPI reads the ipi_valor that was just written.
   */
  @Override
  protected Void doInBackground() throws Exception {
    // Bitwise | and & evaluate every operand, so all three fields are read even when the first
    // test already fails. The row is skipped when product id, unit price or quantity is not
    // positive, unless icms_digitacaomanual is set; in that case the method continues even with
    // zeros.
    if ( ((dataSet.getInt("fat_produto_id") <= 0) | 
        (dataSet.getBigDecimal("valor_unitario").compareTo(BigDecimal.ZERO)<= 0 ) | 
        (dataSet.getBigDecimal("qtde").compareTo(BigDecimal.ZERO)<= 0)) & 
        !dataSet.getBoolean("icms_digitacaomanual")) {
      return null;
    }
    // An empty tax class code leaves every field untouched and also skips done().
    if ( dataSet.getString("icms_classtrib").isEmpty()){
      return null;
    }

    String icmsClasstrib = dataSet.getString("icms_classtrib");
    @SuppressWarnings("unused")
    BigDecimal bValorTotal = dataSet.getBigDecimal("valor_total");
    BigDecimal bValorBruto = dataSet.getBigDecimal("valor_unitario");
    @SuppressWarnings("unused")
    BigDecimal bValorDescontoEmReais = dataSet.getBigDecimal("desc_valor_unitario");
    @SuppressWarnings("unused")
    BigDecimal bValorDescontoEmPercent = dataSet.getBigDecimal("desc_perc_unitario");
    // Every calculation below needs a positive unit price. With manual ICMS and a zero price, the
    // guard above lets the row through and control goes straight to done().
    if (bValorBruto.doubleValue() > 0) {
      //CALCULAR IPI
      if (!dataSet.getBoolean("ipi_digitacaomanual") && swix.getDiretiva().isD15CalcularIPI()) {
          // Division by 100 always terminates, so this exact divide cannot throw; for example,
          // 250.00 at 10 gives 25.00.
          dataSet.setBigDecimal("ipi_valor",dataSet.getBigDecimal("valor_total_liquido")
              .multiply(dataSet.getBigDecimal("ipi_percentual")).divide(new BigDecimal(100)));
          dataSet.setBigDecimal("ipi_basecalculo",dataSet.getBigDecimal("valor_total_liquido"));
          System.out.println(dataSet.getBigDecimal("ipi_percentual"));
      }
      // FUNRURAL
      if ((swix.getDiretiva().getD16CalcularFunrual().equals("D")  ||  
          swix.getDiretiva().getD16CalcularFunrual().equals("S")) &&  !dataSet.getBoolean("funrural_digitacaomanual")) {
            // The FUNRURAL rate is read and written back unchanged; only the base and the value
            // are derived from valor_total_liquido.
            BigDecimal funInssBC = dataSet.getBigDecimal("valor_total_liquido");
            BigDecimal funInssAliq = dataSet.getBigDecimal("funrural_perc");
            dataSet.setBigDecimal("funrural_basecalculo",
            funInssBC);
        dataSet.setBigDecimal("funrural_perc",funInssAliq);
        dataSet.setBigDecimal("funrural_valor",
              funInssBC
              .multiply(funInssAliq).divide(new BigDecimal(100)));
      }
      // base de calculo ICMS
      if (!dataSet.getBoolean("icms_digitacaomanual") && swix.getFilial().getId() < 500
          && swix.getDiretiva().isD14CalcularICMS()) {
        // This stays 0 unless the coded branch below sets it; the reduction and Simples paths
        // never read it.
        BigDecimal aliquotaICMS = new BigDecimal(0);
        // Any regime string containing SIMPLES skips the normal, substitution, exempt and
        // reduction blocks and goes on to the Simples checks below.
        if (!swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {
          // Only the branch without IPI rounds the base to two places (HALF_DOWN); with IPI, the
          // full scale of the product is kept.
          if (swix.getCadastro().isCalculoIcmSobreIpi()) {
            dataSet.setBigDecimal("icms_basecalculo",
                dataSet.getBigDecimal("qtde")
                  .multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
                  .add(dataSet.getBigDecimal("ipi_valor")));
          } else {
            dataSet.setBigDecimal("icms_basecalculo",
                dataSet.getBigDecimal("qtde")
                  .multiply(dataSet.getBigDecimal("valor_unitario_liquido"))
                  .setScale(2, RoundingMode.HALF_DOWN));
          }

          System.out.println("icms_classtrib:"+ icmsClasstrib + "--->"+
              dataSet.getString("icms_classtrib"));
          //TRIBUTADO
          if ("128A".contains(icmsClasstrib)  
              ) {
            // Entered for any code that is a substring of "128A": 1, 2, 8, A and also
            // multi-character codes such as 12 or 28A. The deferral percentage becomes the rate
            // only for an ICMS contributor in the same state with a positive icms_pdiferimento;
            // otherwise the row's icms_perc is kept.
            if (swix.getCadastro().isContribuinteICMS()
                  && dataSet.getBigDecimal("icms_pdiferimento").doubleValue() > 0
                  && swix.getCidadeEmit().getUf().equals(
                      swix.getCidadeDest().getUf())) {
              aliquotaICMS = dataSet.getBigDecimal("icms_pdiferimento");
            }else{
              aliquotaICMS = dataSet.getBigDecimal("icms_perc");
            }
            dataSet.setBigDecimal("icms_perc",
                aliquotaICMS);
            // The overload with only a rounding mode keeps the scale of the product, which is then
            // cut to 2 places. Example: 1000.00 at 12 gives 120.00.
            dataSet.setBigDecimal("icms_valor",
                dataSet.getBigDecimal("icms_basecalculo").multiply(aliquotaICMS).divide(new BigDecimal(100),RoundingMode.HALF_DOWN)
                .setScale(2, RoundingMode.HALF_DOWN));
            // Substitution for code 2 applies when the customer is a contributor or natureza is
            // Saida; bBaseICMS carries IPI in both branches, since the first already has it inside
            // icms_basecalculo.
            if (icmsClasstrib.equals("2") && (swix.getCadastro().isContribuinteICMS() || 
                swix.getDiretiva().getD12Natureza().equals("Saida"))) {
              BigDecimal bBaseICMS = swix.getCadastro().isCalculoIcmSobreIpi()
                  ? dataSet.getBigDecimal("icms_basecalculo")
                  : dataSet.getBigDecimal("icms_basecalculo").add(
                      dataSet.getBigDecimal("ipi_valor"));
              // Turns the margin into a multiplier: a margin of 40 gives (100 + 40) / 100 = 1.4.
              BigDecimal bVlMva = (new BigDecimal(100).add(
                      dataSet.getBigDecimal("icms_subst_mva")))
                  .divide(new BigDecimal(100));
              // The own-state share uses icms_basecalculo, not bBaseICMS, so it excludes IPI when
              // the base was built without it.
              BigDecimal bICMSVlProp = (dataSet
                  .getBigDecimal("icms_basecalculo").multiply(
                      dataSet.getBigDecimal("icms_subst_aliq_prop"),
                      MathContext.DECIMAL32)).divide(new BigDecimal(100),RoundingMode.HALF_DOWN);
              // DECIMAL32 keeps 7 significant digits (HALF_EVEN), so a base of 12345.67 times 1.4
              // is stored as 17283.94.
              dataSet.setBigDecimal("icms_subst_basecalculo",
                  bBaseICMS.multiply(bVlMva,
                      MathContext.DECIMAL32));
              // Worked case: base 1000 with margin 40 gives 1400. At a destination rate of 18 that
              // is 252, minus 120 own-state at 12, so 132 is stored.
              dataSet.setBigDecimal("icms_subst_valor",
                  (dataSet.getBigDecimal("icms_subst_basecalculo")
                      .multiply(
                          dataSet
                              .getBigDecimal("icms_subst_aliq_dest"),
                          MathContext.DECIMAL32)).divide(new BigDecimal(100),RoundingMode.HALF_DOWN).subtract(bICMSVlProp));
              // ESTA CALCULANDO ST
              ((KawDbTextField) swix.getSwix().find(
                  "icmsSubStValor")).setFieldNotEdit("true");
            }
            //COMPLEMENTO
            if ( icmsClasstrib.equals("8") && 
                swix.getCidadeEmit().getUf().equals(
                    swix.getCidadeDest().getUf()) 
                && dataSet.getBigDecimal("icms_pdiferimento").compareTo(BigDecimal.ZERO) == 0 
                && (swix.getCadastro().isContribuinteICMS() || 
                    swix.getDiretiva().getD12Natureza().equals("Entrada"))
                ) {
              // Code 8 within the same state with no deferral clears base, rate and value,
              // provided the customer is a contributor or natureza is Entrada. Every other code
              // reaching this point, including 8 outside these terms, falls to the deferral check.
              dataSet.setBigDecimal("icms_perc", BigDecimal.ZERO);
              dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
              dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
            }else{
              //DIFERIDO
              if (dataSet.getBigDecimal("icms_pdiferimento").doubleValue() > 0 && 
                  dataSet.getBigDecimal("icms_pdiferimentoparcial").doubleValue() > 0) {
                   // For partial deferral, the value is recomputed at the chosen rate and then
                   // scaled by the non-deferred share at 5 places. Example: base 1000.00 at 12
                   // gives 120.00; a partial of 33.33 makes the factor 0.66670, leaving 80.0040000
                   // unrounded.
                   dataSet.setBigDecimal("icms_valor", dataSet.getBigDecimal("icms_basecalculo")
                       .multiply(aliquotaICMS).divide(new BigDecimal(100)).setScale(2,
                         BigDecimal.ROUND_HALF_DOWN));
                   BigDecimal valorICMS = dataSet.getBigDecimal("icms_valor");
                   valorICMS = valorICMS.multiply(
                       ((new BigDecimal(100).subtract((dataSet.getBigDecimal("icms_pdiferimentoparcial")))).
                        divide(new BigDecimal(100), 5, RoundingMode.HALF_DOWN)));
                   dataSet.setBigDecimal("icms_perc", aliquotaICMS);
                   dataSet.setBigDecimal("icms_valor", valorICMS);
              }
            }
          }
          System.out.println("icms_classtrib:"+ icmsClasstrib );
          //ISENTO
          if ("56".contains(icmsClasstrib)) {
            // Matches 5, 6 and 56 by substring. The base moves into icms_isentos, which the code 5
            // reduction branch below reads back.
            dataSet.setBigDecimal("icms_isentos",
                dataSet.getBigDecimal("icms_basecalculo"));
            dataSet.setBigDecimal("icms_basecalculo",
                BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_outros", BigDecimal.ZERO);
          }
          //REDUZIDA
          if ("3".equals(icmsClasstrib)||
              icmsClasstrib.equals("5") && 
              swix.getCidadeEmit().getUf().equals(
              swix.getCidadeDest().getUf()) &&
              dataSet.getBigDecimal("icms_preducao").doubleValue() > 0) {
        	  // && binds tighter than ||, so code 3 always enters here, while code 5 also needs
        	  // the same state and a positive icms_preducao.
        	  if ("3".equals(icmsClasstrib)) {
				BigDecimal aliquotaICMSNormal = dataSet.getBigDecimal("icms_perc");
				BigDecimal aliquotaICMSRed = dataSet.getBigDecimal("icms_preducao");
				// Code 3 cuts the base by the reduction percentage and charges the normal rate on
				// the rest: base 1000.00 with a reduction of 40 becomes 600.00, and at 12 the
				// value is 72.00.
				BigDecimal baseCalculoICMS = dataSet
						.getBigDecimal("icms_basecalculo")
						.multiply(new BigDecimal(100).subtract(aliquotaICMSRed)).divide(new BigDecimal(100),RoundingMode.HALF_DOWN)
						.setScale(2, RoundingMode.HALF_DOWN);
				dataSet.setBigDecimal("icms_valor",
						baseCalculoICMS.multiply(aliquotaICMSNormal).divide(new BigDecimal(100),RoundingMode.HALF_DOWN)
								.setScale(2, RoundingMode.HALF_DOWN));
				dataSet.setBigDecimal("icms_basecalculo",baseCalculoICMS);
				dataSet.setBigDecimal("icms_perc", aliquotaICMSNormal);
				dataSet.setBigDecimal("icms_outros",BigDecimal.ZERO);
				dataSet.setBigDecimal("icms_isentos",BigDecimal.ZERO);
				dataSet.setBigDecimal("icms_preducao",aliquotaICMSRed);
              }else{          		  
	              // The exempt block above moved the base of code 5 into icms_isentos.
	              dataSet.setBigDecimal("icms_basecalculo", dataSet.getBigDecimal("icms_isentos"));
	              BigDecimal aliquotaICMSRed = dataSet.getBigDecimal("icms_preducao");
	              BigDecimal
	                  baseCalculoICMS =  dataSet.getBigDecimal("icms_basecalculo")
	                  .multiply(new BigDecimal(100).subtract(aliquotaICMSRed)).divide(new BigDecimal(100));
	              if (aliquotaICMSRed.doubleValue() == 0) {
	                dataSet.setBigDecimal("icms_isentos",
	                    dataSet.getBigDecimal("icms_basecalculo"));
	                baseCalculoICMS = new BigDecimal(0);
	              }else{
	                dataSet.setBigDecimal("icms_isentos",BigDecimal.ZERO);
	              }
	              // icms_basecalculo keeps the full restored base, and the reduced-away part goes
	              // to icms_outros. Example: base 1000 with a reduction of 40 gives a reduced base
	              // of 600, icms_isentos 0 and icms_outros 400.
	              dataSet
	              .setBigDecimal("icms_outros",dataSet.getBigDecimal("icms_basecalculo")
	                  .subtract(baseCalculoICMS).subtract(dataSet.getBigDecimal("icms_isentos")));
	              dataSet.setBigDecimal("icms_valor",
	                  baseCalculoICMS.multiply(aliquotaICMSRed).divide(new BigDecimal(100))
	                      .setScale(2, RoundingMode.HALF_DOWN));
	              dataSet.setBigDecimal("icms_preducao",aliquotaICMSRed);
        	  }
          }
        }

        //SIMPLES NACIONAL
        if ("FGH".contains(icmsClasstrib)
            && swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {
          // A Simples branch with code F, G or H gets calcSTSimples only for a contributor when
          // natureza is Saida; otherwise its ICMS fields are left as they are, because the else
          // chain below belongs to the outer test.
          if (swix.getCadastro().isContribuinteICMS() && swix.getDiretiva().getD12Natureza().equals("Saida")) {
            calcSTSimples();
          }
        } else	
          // ICMS COBRADO ANTERIORMENTE
          if (icmsClasstrib.equals("9")) {
            // Code 9 clears every ICMS amount and books the whole valor_total_liquido as
            // icms_outros; icms_perc is kept.
            dataSet.setBigDecimal("icms_isentos", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_subst_basecalculo", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_subst_valor", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_outros", dataSet.getBigDecimal("valor_total_liquido"));
          }else
          // SIMPLES NACIONAL OUTROS
          if ("67B".contains(icmsClasstrib) || 
              swix.getFilial().getRegimeTributacao().contains("SIMPLES")) {
            // Matches 6, 7, B (and combined substrings such as 67) plus every remaining Simples
            // code except 9. Code 6, already marked exempt above, therefore ends with icms_isentos
            // 0 and icms_outros equal to valor_total_liquido.
            dataSet.setBigDecimal("icms_isentos", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_perc", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_basecalculo", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_subst_basecalculo", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_subst_valor", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_valor", BigDecimal.ZERO);
            dataSet.setBigDecimal("icms_outros", dataSet.getBigDecimal("valor_total_liquido"));
          }
      }
      // Runs whenever the branch id is below 500, whatever the ICMS flags, so manual ICMS entry
      // does not stop PIS, COFINS and ISS from being recalculated.
      if (swix.getFilial().getId() < 500) {
        // One base serves PIS, COFINS and ISS: quantity times net unit price, rounded to 2 places.
        // For example, 3 × 33.335 = 100.005 becomes 100.00 under HALF_DOWN.
        BigDecimal bcPisCofinsISS = dataSet.getBigDecimal("qtde").multiply(dataSet.getBigDecimal("valor_unitario_liquido")).setScale(2, RoundingMode.HALF_DOWN);
        // PIS e COFINS
        dataSet.setBigDecimal("cofins_basecalculo", bcPisCofinsISS);
        // The product keeps 7 significant digits, and the division by 100 keeps its scale: base
        // 100.00 at 7.6 gives 7.600.
        dataSet.setBigDecimal("cofins_valor",
            dataSet.getBigDecimal("cofins_basecalculo")
              .multiply(dataSet.getBigDecimal("cofins_perc"),
                  MathContext.DECIMAL32).divide(new BigDecimal(100),RoundingMode.HALF_DOWN));
        dataSet.setBigDecimal("pis_basecalculo",bcPisCofinsISS);
        dataSet.setBigDecimal("pis_valor",
            dataSet.getBigDecimal("pis_basecalculo")
              .multiply(dataSet.getBigDecimal("pis_perc"),
                  MathContext.DECIMAL32).divide(new BigDecimal(100),RoundingMode.HALF_DOWN));
        // ISS
       System.out
          .println(".."+dataSet.getInt("fat_produto_id")+" "+dataSet.getBigDecimal("iss_perc"));
       dataSet.setBigDecimal("iss_basecalculo",bcPisCofinsISS);
        dataSet.setBigDecimal("iss_valor",
            dataSet.getBigDecimal("iss_basecalculo")
              .multiply(dataSet.getBigDecimal("iss_perc"),
                  MathContext.DECIMAL32).divide(new BigDecimal(100),RoundingMode.HALF_DOWN));
        System.out
        .println(".."+dataSet.getBigDecimal("iss_basecalculo")+" "+dataSet.getBigDecimal("iss_valor"));
        
        // Unlike the other values, this divide fixes the result at 2 places: valor_total_liquido
        // 200.00 at 13.45 gives 26.90.
        dataSet.setBigDecimal("ncm_vlimposto", (
            (dataSet.getBigDecimal("valor_total_liquido")).multiply
            (dataSet.getBigDecimal("ncm_aliq"), MathContext.DECIMAL32)).divide(new BigDecimal(100),2,RoundingMode.HALF_DOWN));

      }      

    }
    // Calls done() directly on the current thread; the early returns above skip this call.
    done();
    return null;
  }
}
