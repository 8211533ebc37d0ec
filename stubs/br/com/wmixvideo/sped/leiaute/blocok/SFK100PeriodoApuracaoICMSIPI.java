// Replaces the SPED Fiscal record library's SFK100PeriodoApuracaoICMSIPI (record K100: ICMS/IPI period); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.blocok;

import java.time.LocalDate;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SFK100PeriodoApuracaoICMSIPI {

	private LocalDate campo02DataInicial;
	private LocalDate campo03DataFinal;

	@Override
	public String toString() {
		return SFLinha.escreva("K100", campo02DataInicial, campo03DataFinal);
	}
}
