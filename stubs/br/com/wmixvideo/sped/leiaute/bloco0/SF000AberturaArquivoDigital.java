// Replaces the SPED Fiscal record library's SF000AberturaArquivoDigital (record 0000: opening of the digital file); written from the project's calls.
package br.com.wmixvideo.sped.leiaute.bloco0;

import java.time.LocalDate;

import br.com.wmixvideo.sped.enums.SFFinalidadeArquivo;
import br.com.wmixvideo.sped.enums.SFIndicadorTipoAtividade;
import br.com.wmixvideo.sped.enums.SFUnidadeFederativa;
import br.com.wmixvideo.sped.leiaute.SFPerfilApresentacaoArquivoFiscal;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import br.com.wmixvideo.sped.leiaute.SFLinha;

@Getter
@Setter
@Accessors(chain = true)
public class SF000AberturaArquivoDigital {

	private SFFinalidadeArquivo campo03Finalidade;
	private LocalDate campo04DataInicio;
	private LocalDate campo05DataFim;
	private String campo06RazaoSocial;
	private String campo07Cnpj;
	private SFUnidadeFederativa campo09Uf;
	private String campo10InscricaoEstadual;
	private String campo11CodigoMunicipio;
	private SFPerfilApresentacaoArquivoFiscal campo14PerfilApresentacaoArquivoFiscal;
	private SFIndicadorTipoAtividade campo15IndicadorTipoAtividade;

	/** COD_VER: the layout version in force in the year the period starts (013 for 2019, one more each year up to 019). */
	String getCampo02CodigoVersao() {
		int ano = Math.min(Math.max(campo04DataInicio.getYear(), 2019), 2025);
		return String.format("%03d", 13 + ano - 2019);
	}

	@Override
	public String toString() {
		return SFLinha.escreva("0000", getCampo02CodigoVersao(), campo03Finalidade, campo04DataInicio, campo05DataFim, campo06RazaoSocial, campo07Cnpj, null, campo09Uf,
				campo10InscricaoEstadual, campo11CodigoMunicipio, null, null, campo14PerfilApresentacaoArquivoFiscal, campo15IndicadorTipoAtividade);
	}
}
