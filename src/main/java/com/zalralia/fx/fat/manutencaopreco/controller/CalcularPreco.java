/*
 * Computes a product's sale price and the charges, profits and margins that follow from it,
 * starting from whichever screen field the user edited, and keeps every input and result in the
 * BigDecimal fields of one mutable object. Each controller-based calcularPreco variant first loads
 * figures, then uses campoParaCalculo to pick the branch that derives the sale price, and then
 * recomputes charges, profits and margins from that price in a shared tail. Percentages are on a
 * base of 100 (CEM), and most values are rounded HALF_DOWN to six decimals. The list/table copy
 * variant instead looks up stored prices through a Spring bean, applies a factor, and writes its
 * results into both the passed object and this one.
 */
package com.zalralia.fx.fat.manutencaopreco.controller;

import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;

import com.zalralia.def.TipoFatorProduto;
import com.zalralia.domain.empresa.FatListaPreco;
import com.zalralia.domain.empresa.FatListaPrecoTabela;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoPreco;
import com.zalralia.domain.empresa.FatProdutoPrecoPK;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatProdutoPrecoQueryService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Lombok adds a getter and setter for every field. The all-args constructor takes all 19 fields in
 * declaration order, while the no-args one keeps the initializers below, so custo starts at ONE
 * there.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor

public class CalcularPreco {
	
	/**
	 * Percent base: every margin and charge rate is a number out of 100 and is divided by CEM to
	 * become a fraction.
	 */
	private BigDecimal CEM = BigDecimal.valueOf(100);
	private BigDecimal precoVend = ZERO;
	private BigDecimal precoCalc = ZERO;
	private BigDecimal precoVendAtual = ZERO;
	private BigDecimal totEnc = ZERO;
	/**
	 * Starts at ONE only with the no-args constructor; the one-argument constructor sets it to
	 * ZERO.
	 */
	private BigDecimal custo = ONE;
	private BigDecimal margSCust = ZERO;
	private BigDecimal totEncV = ZERO;
	private BigDecimal lucrSVend = ZERO;
	private BigDecimal margSVend = ZERO;
	private BigDecimal lucrSCust = ZERO;
	private BigDecimal totCusVP = ZERO;
	private BigDecimal totCusVV = ZERO;
	private BigDecimal indice = ZERO;
	private BigDecimal indiceCalc = ZERO;
	/**
	 * Names the screen field the user changed. The calcularPreco variants for
	 * ManutencaoPrecoController and ManutencaoPrecoLctoController call equals on it, so it must be
	 * set before they run.
	 */
	private CampoParaCalculo campoParaCalculo;
	private FatProduto item = new FatProduto();
	/**
	 * Set only by the list/table copy method, to the destination price object it computed.
	 */
	private FatProdutoPreco precoAlterado;
	private BooleanProperty checkProperty = new SimpleBooleanProperty(true);
	
	/**
	 * Resets the figures, with custo at ZERO, and zeroes the replacement cost of the default
	 * FatProduto made by the field initializer. The two-argument constructor swaps in its own item
	 * afterwards, so the passed item's cost is left as given.
	 */
	public CalcularPreco(CampoParaCalculo campoParaCalculo){
      this.CEM = new BigDecimal(100);
      this.precoVend = ZERO;
      this.totEnc = ZERO;
      this.custo = ZERO;
      this.margSCust = ZERO;
      this.totEncV = ZERO;
      this.lucrSVend = ZERO;
      this.margSVend = ZERO;
      this.lucrSCust = ZERO;
      this.totCusVP = ZERO;
      this.totCusVV = ZERO;
      this.campoParaCalculo = campoParaCalculo;
      this.getItem().setCustoReposicao(ZERO);
	}
	public CalcularPreco(CampoParaCalculo campoParaCalculo, FatProduto item){
		this(campoParaCalculo);
		this.item=item;
	}

	/**
	 * Recomputes the price from cost, charge rate and the sale margin read from the controller,
	 * with no branch on campoParaCalculo and no alert. If totEnc plus margSVend is exactly 100,
	 * the divisor is zero and the divide throws ArithmeticException. margSVend is kept as read.
	 */
	public void calcularPreco2(ManutencaoPrecoController manutencaoPrecoController){
      this.precoVend = ZERO;
      this.custo = manutencaoPrecoController.getCustoCompra().getNumber();
		  this.custo = manutencaoPrecoController.getCustoCompra().getNumber();
		  this.totEnc = manutencaoPrecoController.getTotalEncargos().getNumber();
		  this.totEncV = manutencaoPrecoController.getValorEncargo().getNumber();
		  this.lucrSCust = manutencaoPrecoController.getValorPrecoCusto().getNumber();
		  this.margSCust = manutencaoPrecoController.getLucrosSPrecoCusto().getNumber();
		  this.lucrSVend = manutencaoPrecoController.getValorPrecoVenda().getNumber();
		  this.margSVend = manutencaoPrecoController.getLucrosSPrecoVenda().getNumber();
		  this.indice = manutencaoPrecoController.getIndiceInput().getNumber();
		  // Example: custo 60, totEnc 10, margSVend 30 gives 60 / 60 * 100 = 100.
		  this.precoVend = custo.divide(CEM.subtract(totEnc.add(margSVend)), 6, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		  // divide with only a rounding mode keeps the product's scale, and setScale then brings
		  // the result to six decimals. Example: price 100 and rate 10 give 100 * 10 / 100 = 10.
		  this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
		  this.lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
		  this.lucrSCust = precoVend.subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
			// compareTo == 1 means a positive cost; for a zero or negative cost, margSCust keeps
			// the value read above. Example: price 100.000000 on cost 60 gives 1.666667, then
			// 166.666700 - 100 = 66.666700.
			if (custo.compareTo(ZERO)==1){
				this.margSCust = precoVend.divide(custo, RoundingMode.HALF_DOWN).multiply(CEM).subtract(CEM).setScale(6, RoundingMode.HALF_DOWN);
			}	
    // totCusVP is the percentage of the price not taken as margin, and totCusVV is cost plus
    // charges in money. Example: margSVend 30 gives totCusVP 70.
    this.totCusVP = CEM.subtract(margSVend).setScale(6, RoundingMode.HALF_DOWN);
    this.totCusVV = custo.add(totEncV).setScale(6, RoundingMode.HALF_DOWN);
	}

	/**
	 * Loads every figure scaled to six decimals. It stops with an alert on a non-positive cost, or
	 * when margin plus charges reach 100 or more; otherwise it fills all results and returns this.
	 * After the cost check returns, precoVend is ZERO; after the margin check returns, it holds
	 * whatever the branch set.
	 */
	public  CalcularPreco calcularPreco(ManutencaoPrecoController manutencaoPrecoController){
			  this.precoVend = ZERO;
			  this.custo = manutencaoPrecoController.getCustoCompra().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.totEnc = manutencaoPrecoController.getTotalEncargos().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.totEncV = manutencaoPrecoController.getValorEncargo().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.lucrSCust = manutencaoPrecoController.getValorPrecoCusto().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.margSCust = manutencaoPrecoController.getLucrosSPrecoCusto().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.lucrSVend = manutencaoPrecoController.getValorPrecoVenda().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.margSVend = manutencaoPrecoController.getLucrosSPrecoVenda().getNumber().setScale(6, RoundingMode.HALF_DOWN);
			  this.indice = manutencaoPrecoController.getIndiceInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
		  // A zero or negative cost cannot be marked up. The alert goes on the window of the
		  // cost-margin input and focus returns to the cost field; any exception from showing it
		  // is only printed, and the method still returns.
		  if (custo.compareTo(ZERO)<=0) {
					try {
						manutencaoPrecoController
							.getAlertError(new Exception("Não é possível calcular com o preço de Custo ZERADO!, VERIFIQUE!"),
											" Custo ZERADO!!",
											manutencaoPrecoController.getLucrosSPrecoCustoInput().getScene().getWindow());
						manutencaoPrecoController.getCustoCompra().requestFocus();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return this;
				}
		    // Each following branch ends with a sale margin (margSVend), which the common formula
		    // below turns into a price. In this branch the user typed that margin directly.
		    if ((campoParaCalculo.equals(CampoParaCalculo.LUCROS_S_PRECO_VENDA_INPUT))) {
		        this.margSVend = manutencaoPrecoController.getLucrosSPreInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
		    }
		    if ((campoParaCalculo.equals(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT))) {
		        this.margSCust = manutencaoPrecoController.getLucrosSPrecoCustoInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
		        // Price is cost plus a markup on cost, followed by the sale margin it implies.
		        // Example: custo 50, margSCust 20 and totEnc 10 give precoVend 60, totEncV 6 and
		        // lucrSVend 4. margSVend is 4 / 60 = 0.066667 (lucrSVend's scale) times 100 =
		        // 6.666700, and the formula below then returns 60.000000.
		        this.precoVend = custo.add(custo.multiply(margSCust).divide(CEM,6, RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_DOWN);
										this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
										this.lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
										this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    if ((campoParaCalculo.equals(CampoParaCalculo.VALOR_PRECO_VENDA_INPUT))) {
								this.lucrSVend = manutencaoPrecoController.getValorPrecoVendaInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
										// Price such that lucrSVend remains over cost after
										// charges of totEnc percent. Example: custo 50, lucrSVend
										// 4 and totEnc 10 give 54 / 90 * 100 = 60, with totEncV 6.
										// A totEnc of 100 makes this divide throw.
										this.precoVend = custo.add(lucrSVend).divide(CEM.subtract(totEnc), 6, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
										this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
										this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    if ((campoParaCalculo.equals(CampoParaCalculo.VALOR_PRECO_CUSTO_INPUT))) {
							this.lucrSCust = manutencaoPrecoController.getValorPrecoCustoInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
							// Price is cost plus a fixed profit amount, and lucrSVend is what is
							// left after charges. Example: custo 50, lucrSCust 10 and totEnc 10
							// give price 60, charges 6 and lucrSVend 4.
							this.precoVend = custo.add(lucrSCust).setScale(6, RoundingMode.HALF_DOWN);
						this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
						this.lucrSVend = precoVend.subtract(totEncV).subtract(custo);
						this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    // Every mode except a typed price rebuilds the price from margSVend. That includes
		    // INDICE_INPUT, whose price is replaced again below; for that mode the check uses the
		    // sale margin read from the screen.
		    if (!(campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT))) {
		        // The divisor below is 100 minus (totEnc + margSVend), so their sum must stay below 100.
		        if (this.totEnc.add(this.margSVend).compareTo(CEM) >= 0) {
									manutencaoPrecoController
										.getAlertError(
									new Exception("Sempre haverá um custo de venda, impossível a margem sobre a venda ser maior ou igual a 100%"), " Lucro sobre a Venda não pode ser superior a 100%", manutencaoPrecoController.getLucrosSPrecoCustoInput().getScene().getWindow());
												return this;
		        } 
		        this.precoVend = custo.divide(CEM.subtract(totEnc.add(margSVend)), 6, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    if ((campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT))) {
		        this.precoVend = manutencaoPrecoController.getPrecoVendaInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
		    }
		    
		    // Index mode sets the price to cost times the index. Example: custo 50 and indice 1.2
		    // give 60.
		    if ((campoParaCalculo.equals(CampoParaCalculo.INDICE_INPUT))) {
		        this.precoVend = custo.multiply(indice).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    
		    // Common tail: charges and profits are derived again from the final precoVend. The
		    // branch results above survive only through the price and through the margins the tail
		    // leaves alone.
		    this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
		    this.lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
		    this.lucrSCust = precoVend.subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
		    // The margin is only recomputed for a nonzero price. Otherwise it keeps the value set
		    // earlier.
		    if (precoVend.compareTo(ZERO) != 0) {
		        this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    if ((campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT)) && precoVend.compareTo(ZERO) != 0) {
		        this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
		    }
		    // In markup-on-cost mode the typed margSCust is kept; otherwise it is derived as price
		    // over cost. custo is positive here because of the check at the start.
		    if (!(campoParaCalculo.equals(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT))) {
		        if ((custo.compareTo(BigDecimal.ZERO) > 0)) {
		            this.margSCust = precoVend.divide(custo, RoundingMode.HALF_DOWN).multiply(CEM).subtract(CEM).setScale(6, RoundingMode.HALF_DOWN);
		        }
		    }
		    this.totCusVP = CEM.subtract(margSVend).setScale(6, RoundingMode.HALF_DOWN);
		    this.totCusVV = custo.add(totEncV).setScale(6, RoundingMode.HALF_DOWN);
	    // Price over cost, the same quantity INDICE_INPUT multiplies by. Example: 60 over 50 gives
	    // 1.200000.
	    this.indiceCalc = precoVend.divide(custo, 6, RoundingMode.HALF_DOWN);
		  
		  return this;
	}
	
	/**
	 * Same calculation for ManutencaoPrecoLctoController, but cost and current price come from the
	 * passed object's item, and results go into this object and to reloadValores. A null argument
	 * or item returns the argument without touching this object. totEnc and totEncV are not read
	 * from the screen, so the formulas use whatever this object already holds.
	 */
	public  CalcularPreco calcularPreco(ManutencaoPrecoLctoController manutencaoLctoPrecoController, CalcularPreco calcularPreco){
	    if (calcularPreco==null ||  calcularPreco.getItem()==null) {
        return calcularPreco;
      }
    try {
      // A missing price, or any exception while reading it, leaves precoVend at ZERO.
      this.precoVend =ObjectUtils.defaultIfNull(calcularPreco.getItem().getPreco(),ZERO);
    }catch (Exception e) {
      this.precoVend = ZERO;
    }
    // A null or zero replacement cost becomes ONE, so custo is never zero and the later divides by
    // it cannot fail. A negative cost passes through, and no alert is shown.
    this.custo = (calcularPreco.getItem().getCustoReposicao()!=null?calcularPreco.getItem().getCustoReposicao().setScale(6, RoundingMode.HALF_DOWN):BigDecimal.ONE.setScale(6, RoundingMode.HALF_DOWN));
    if (this.custo.compareTo(BigDecimal.ZERO) == 0) {
      this.custo = BigDecimal.ONE.setScale(6, RoundingMode.HALF_DOWN);
    }

    System.out.println("PRODUTO<<"+calcularPreco.getItem().getId()+">>:CUSTO["+calcularPreco.getItem().getCustoReposicao()+"], PRECOVENDA["+this.precoVend+"]");
    
    this.lucrSCust = manutencaoLctoPrecoController.getValorPrecoCusto().getNumber().setScale(6, RoundingMode.HALF_DOWN);
    this.margSCust = manutencaoLctoPrecoController.getLucrosSPrecoCusto().getNumber().setScale(6, RoundingMode.HALF_DOWN);
    this.lucrSVend = manutencaoLctoPrecoController.getValorPrecoVenda().getNumber().setScale(6, RoundingMode.HALF_DOWN);
    this.margSVend = manutencaoLctoPrecoController.getLucrosSPrecoVenda().getNumber().setScale(6, RoundingMode.HALF_DOWN);
    this.indice = manutencaoLctoPrecoController.getIndiceInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
        if ((campoParaCalculo.equals(CampoParaCalculo.LUCROS_S_PRECO_VENDA_INPUT))) {
            this.margSVend = manutencaoLctoPrecoController.getLucrosSPreInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
        }
        
        if ((campoParaCalculo.equals(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT))) {
            this.margSCust = manutencaoLctoPrecoController.getLucrosSPrecoCustoInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
            this.precoVend = custo.add(custo.multiply(margSCust).divide(CEM,6, RoundingMode.HALF_DOWN)).setScale(6, RoundingMode.HALF_DOWN);
                this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
                this.lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
                this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        
        if ((campoParaCalculo.equals(CampoParaCalculo.VALOR_PRECO_VENDA_INPUT))) {
                this.lucrSVend = manutencaoLctoPrecoController.getValorPrecoVendaInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
                    this.precoVend = custo.add(lucrSVend).divide(CEM.subtract(totEnc), 6, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
                this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
                this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        
        if ((campoParaCalculo.equals(CampoParaCalculo.VALOR_PRECO_CUSTO_INPUT))) {
                this.lucrSCust = manutencaoLctoPrecoController.getValorPrecoCustoInput().getNumber().setScale(6, RoundingMode.HALF_DOWN);
                this.precoVend = custo.add(lucrSCust).setScale(6, RoundingMode.HALF_DOWN);
                this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
                this.lucrSVend = precoVend.subtract(totEncV).subtract(custo);
                this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        
        if (!(campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT))) {
            // Same limit as the ManutencaoPrecoController variant. On this early return,
            // reloadValores is skipped.
            if (this.totEnc.add(this.margSVend).compareTo(CEM) >= 0) {
            manutencaoLctoPrecoController
              .getAlertError(
                new Exception("Sempre haverá um custo de venda, impossível a margem sobre a venda ser maior ou igual a 100%"), " Lucro sobre a Venda não pode ser superior a 100%", manutencaoLctoPrecoController.getLucrosSPrecoCustoInput().getScene().getWindow());
              return this;
            } 
            this.precoVend = custo.divide(CEM.subtract(totEnc.add(margSVend)), 6, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        if ((campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT))) {
            // A typed price comes from the passed object's precoVend field, not from the
            // controller or the item.
            this.precoVend = calcularPreco.getPrecoVend().setScale(6, RoundingMode.HALF_DOWN);
        }
        
        if ((campoParaCalculo.equals(CampoParaCalculo.INDICE_INPUT))) {
            this.precoVend = custo.multiply(indice).setScale(6, RoundingMode.HALF_DOWN);
        }
        
        this.totEncV = precoVend.multiply(totEnc).divide(CEM, RoundingMode.HALF_DOWN).setScale(6, RoundingMode.HALF_DOWN);
        this.lucrSVend = precoVend.subtract(totEncV).subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
        this.lucrSCust = precoVend.subtract(custo).setScale(6, RoundingMode.HALF_DOWN);
        // Only a positive price updates the margin. A zero price is then replaced by the cost
        // after profits were already computed from zero, so lucrSVend and lucrSCust both equal
        // minus the cost.
        if (precoVend.compareTo(ZERO)>0) {
              this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        if (precoVend.compareTo(ZERO)==0) {
          this.precoVend =custo;
        }
        if ((campoParaCalculo.equals(CampoParaCalculo.PRECO_VENDA_INPUT))) {
            // For a typed price the margin is set even when the price is negative. A zero price
            // was replaced by the cost just above, so this divide never sees zero.
            this.margSVend = lucrSVend.divide(precoVend, RoundingMode.HALF_DOWN).multiply(CEM).setScale(6, RoundingMode.HALF_DOWN);
        }
        if (!(campoParaCalculo.equals(CampoParaCalculo.LUCRO_S_PRECO_CUSTO_INPUT))) {
            if ((custo.compareTo(ZERO) > 0)) {
                this.margSCust = precoVend.divide(custo, RoundingMode.HALF_DOWN).multiply(CEM).subtract(CEM).setScale(6, RoundingMode.HALF_DOWN);
            }
        }
        this.totCusVP = CEM.subtract(margSVend).setScale(6, RoundingMode.HALF_DOWN);
        this.totCusVV = custo.add(totEncV).setScale(6, RoundingMode.HALF_DOWN);
    // The divisor is never zero here because custo was forced away from zero.
    this.indiceCalc = precoVend.divide(custo, 6, RoundingMode.HALF_DOWN);
    // Sends every computed figure back to the controller; the method then returns this, not the
    // argument.
    manutencaoLctoPrecoController.reloadValores(this);
    
    return this;
	}
 
 

  /**
   * Copies a price from an origin list/table to a destination list/table for the passed object's
   * item, applying a factor. All four combo selections are needed, because they are dereferenced
   * directly. The current and new prices go into the passed object, the destination price object
   * goes into this one's precoAlterado, and the passed object is returned.
   */
  public  CalcularPreco calcularPreco(ManutencaoPrecoCopiaTabelaController manutencaoLctoPrecoController, CalcularPreco calcularPreco){
    // If no factor type is selected, MULTIPLICADOR is used, and that default is selected back into
    // the combo.
    TipoFatorProduto tipoFatorProduto = ObjectUtils.defaultIfNull(manutencaoLctoPrecoController.getFator().getSelectionModel().getSelectedItem(), 
                                                                                    TipoFatorProduto.MULTIPLICADOR);
    manutencaoLctoPrecoController.getFator().getSelectionModel().select(tipoFatorProduto);
    
    //Recupera de onde vem o preço(Lista/Tabela)
    FatListaPreco listaOrigem = manutencaoLctoPrecoController.getListaPrecoComboBoxOrigem().getSelectionModel().getSelectedItem();
    //recupera para onde vai o preço(Lista/Tabela)
    FatListaPreco listaDestino = manutencaoLctoPrecoController.getListaPrecoComboBoxDestino().getSelectionModel().getSelectedItem();
    //Recupera de onde vem o preço(Lista/Tabela)
    FatListaPrecoTabela tabelaOrigem = manutencaoLctoPrecoController.getTabelaPrecoComboBoxOrigem().getSelectionModel().getSelectedItem();
    //recupera para onde vai o preço(Lista/Tabela)
    FatListaPrecoTabela tabelaDestino = manutencaoLctoPrecoController.getTabelaPrecoComboBoxDestino().getSelectionModel().getSelectedItem();
    
    // The query service is fetched by bean name from the application's Spring context.
    FatProdutoPrecoQueryService fatProdutoPrecoQueryService = StartMainWindow.SPRING_CONTEXT
                                                                     .getBean("fatProdutoPrecoQueryService", FatProdutoPrecoQueryService.class);
    //recuperando preco[Lista/Tabela] Origem
    FatProdutoPrecoPK origemPk = new FatProdutoPrecoPK(calcularPreco.getItem(), tabelaOrigem.getId().getTabelaId(), listaOrigem);
    //recuperando preco[Lista/Tabela] destino
    FatProdutoPrecoPK destinoPk = new FatProdutoPrecoPK(calcularPreco.getItem(), tabelaDestino.getId().getTabelaId(), listaDestino);
    
    //repuperando preço origem
    Optional<FatProdutoPreco> precoOrigem = fatProdutoPrecoQueryService.findByPk(origemPk);
    //inicaliza com empty para receber valor do service se nao for a mesma tabela
    Optional<FatProdutoPreco> precoDestino = Optional.empty();
    //se for a mesma lista e a mesma tabela
    if (listaOrigem.equals(listaDestino) && tabelaOrigem.equals(tabelaDestino)) {
      // Both Optionals then hold the same object, so the setPreco calls in the switch also change
      // the origin price; it is read before the switch for the current price shown.
      precoDestino = precoOrigem;
    }else {
      //recupera do banco... o preço destino
      precoDestino = fatProdutoPrecoQueryService.findByPk(destinoPk);
    }
    //verificações se a lista[Origem/destino] não possui o item
    precoOrigem = !precoOrigem.isPresent() ?
          //cria o preco com zero
          Optional.of(FatProdutoPreco.builder().pk(origemPk).preco(ZERO).build()):
          //se exister ta tudo certo(passa a instancia)
          precoOrigem;
    //verificações se lista[Origem/destino] não possui o item
    precoDestino = !precoDestino.isPresent() ?
          //cria o preco com zero
          Optional.of(FatProdutoPreco.builder().pk(destinoPk).preco(ZERO).build()):
          //se exister ta tudo certo(passa a instancia)
          precoDestino;
    //seta o preço de destino igual ao preço da tabela
    calcularPreco.setPrecoVend(precoDestino.get().getPreco());
    //recuperando fator de aplicação(Aumento ou Min)
    BigDecimal fatorAcrescimo =  ObjectUtils.defaultIfNull(manutencaoLctoPrecoController.getFatorAcrescimo().getNumber(), BigDecimal.ZERO).setScale(6, RoundingMode.HALF_UP);
    System.out.println("fatorAcrescimo :"+fatorAcrescimo);
    // If no price was stored for a same list and table, origin and destination each received their
    // own new ZERO object, so they do not share one and the factor applies to origin price ZERO.
    BigDecimal precoOrigemAtual = precoOrigem.get().getPreco();
    // Each case changes the destination only for a positive factor. Otherwise the destination
    // keeps its stored price, or ZERO if none was stored, and that value becomes precoCalc.
    switch (tipoFatorProduto) {
      case PERCENTUAL: 
        if (fatorAcrescimo.compareTo(ZERO)==1) {
          // Adds fator percent of the origin price; the inner divide keeps fatorAcrescimo's scale
          // of 6. Example: 50 with fator 10 gives 50 + 50 * 0.100000 = 55.
          precoDestino.get().setPreco(precoOrigem.get().getPreco().add(precoOrigem.get().getPreco().
                        multiply(fatorAcrescimo.divide(new BigDecimal(100).setScale(6, RoundingMode.HALF_UP), RoundingMode.HALF_UP))));
        }
        break;
      case MULTIPLICADOR:
        if (fatorAcrescimo.compareTo(ZERO)==1) {
          // Example: 50 with fator 1.5 gives 75.
          precoDestino.get().setPreco(precoOrigem.get().getPreco().multiply(fatorAcrescimo));
        }
        break;
      case DIVISOR: 
        if (fatorAcrescimo.compareTo(ZERO)==1) {
          // The quotient keeps the scale of the origin price.
          // Example: 50 with fator 2 gives 25.
          precoDestino.get().setPreco(precoOrigem.get().getPreco().divide(fatorAcrescimo,RoundingMode.HALF_UP));
        }
        break;
      // Covers any other TipoFatorProduto constant, leaving the destination price as it is.
      default:
        break;
    } 
    //seta o preço de origem no indicador
    calcularPreco.setPrecoVendAtual(precoOrigemAtual);
    //seta o novo preço calculado
    calcularPreco.setPrecoCalc(precoDestino.get().getPreco());
    System.out.println("precoCalculado:"+precoDestino.get().getPreco());
    // Unlike the figures set above, this goes into this object rather than the passed one.
    this.precoAlterado = precoDestino.get();
    
    return calcularPreco;
  }
}
