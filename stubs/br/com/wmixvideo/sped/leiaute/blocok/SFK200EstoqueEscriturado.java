// Replaces the SPED Fiscal record library's SFK200EstoqueEscriturado (record K200: stock on hand); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.blocok;

import java.math.BigDecimal;
import java.time.LocalDate;

import br.com.wmixvideo.sped.enums.SFIndicadorEstoque;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SFK200EstoqueEscriturado {

	private LocalDate campo02DataEstoqueFinal;
	private String campo03CodigoProduto;
	private Integer campo04QuantidadeEmEstoque;
	private SFIndicadorEstoque campo05TipoEstoque;
	private String campo06CodigoParticipante;

	@Override
	public String toString() {
		// Quantity is whole in this stub and written with three decimals, so 7 becomes 7,000.
		return SFLinha.escreva("K200", campo02DataEstoqueFinal, campo03CodigoProduto,
				campo04QuantidadeEmEstoque == null ? null : new BigDecimal(campo04QuantidadeEmEstoque).setScale(3), campo05TipoEstoque,
				campo06CodigoParticipante);
	}
}
