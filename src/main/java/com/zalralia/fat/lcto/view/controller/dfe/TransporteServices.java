/*
 * Builds the NF-e 4.00 transport group of a note from a FatDoctoC record and the launch
 * parameters. getNFNotaInfoTransporte picks the freight modality and then fills the volumes,
 * carrier and vehicle from private helpers. A helper returns null when its data is absent, and
 * that part is then left unset. Carrier validation failures surface as RuntimeException and stop
 * the build. getNFNotaInfoRetencaoICMSTransporte separately returns a fixed retention block.
 */
package com.zalralia.fat.lcto.view.controller.dfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFModelo;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe400.classes.NFModalidadeFrete;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoRetencaoICMSTransporte;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoTransportador;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoTransporte;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoVeiculo;
import com.fincatto.documentofiscal.nfe400.classes.nota.NFNotaInfoVolume;
import com.infokaw.udf.infokaw;
import com.jasongoodwin.monads.Try;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.fat.lcto.swix.LancamentoSwix;
import com.zalralia.fat.nfe.DFeUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class TransporteServices {

	public NFNotaInfoTransporte getNFNotaInfoTransporte(LancamentoSwix lancamentoSwix, FatDoctoC doctoC) {

		// For NFC-e series the modality is always SEM_OCORRENCIA_TRANSPORTE. For other series it
		// is the record's freight value, or that same default when the value is null.
		NFNotaInfoTransporte infoTransporte = new NFNotaInfoTransporte();
		// Se o tipo de emissao for diferente de NFCE
		infoTransporte.setModalidadeFrete(
				doctoC.getSerie().getSerieModelo().equals(DFModelo.NFCE.getCodigo()) ? NFModalidadeFrete.SEM_OCORRENCIA_TRANSPORTE
						: ObjectUtils.defaultIfNull(doctoC.getFrete(), NFModalidadeFrete.SEM_OCORRENCIA_TRANSPORTE));

		// Adiciona numero dos volumes
		List<NFNotaInfoVolume> volumes = Try.ofFailable(() -> this.getVolumes(doctoC)).orElse(new ArrayList<NFNotaInfoVolume>());
		// getVolumes returns a one-element list, so this list is empty only when Try caught a
		// failure there. In that case the volumes are left unset instead of aborting the note.
		if (!volumes.isEmpty()) {
			infoTransporte.setVolumes(volumes);
		}

		// SE O NOME DO TRANSPORTADOR NÃO ESTIVER EM BRANCO E O MODELO DA
		// EMISSÃO SEJA NFE
		infoTransporte.setTransportador(this.getNFNotaInfoTransportador(lancamentoSwix, doctoC));

		// Null when the plate or the vehicle UF is blank.
		infoTransporte.setVeiculo(this.getNFNotaInfoVeiculo(doctoC));

		return infoTransporte;
	}

	/**
	 * Builds a single volume entry. A blank brand or species becomes null instead of an empty
	 * string.
	 */
	private List<NFNotaInfoVolume> getVolumes(FatDoctoC doctoC) {
		NFNotaInfoVolume infoVolume = new NFNotaInfoVolume();
		infoVolume.setMarca(StringUtils.defaultIfBlank(StringUtils.trim(doctoC.getMarca()), null));

		// Both weights are rounded to 3 decimal places through FatOperationUtils.round.
		infoVolume.setPesoBruto(FatOperationUtils.round(doctoC.getPesobruto(), 3, true));
		infoVolume.setPesoLiquido(FatOperationUtils.round(doctoC.getPesoliquido(), 3, true));
		// A null volume count becomes zero, and toBigInteger drops the fraction, so 2.9 becomes 2.
		infoVolume.setQuantidadeVolumesTransportados(
				ObjectUtils.defaultIfNull(doctoC.getVolumes(), BigDecimal.ZERO).toBigInteger());
		// Negative counts are clamped to zero, so -3 becomes 0.
		infoVolume.setQuantidadeVolumesTransportados(
				infoVolume.getQuantidadeVolumesTransportados().compareTo(BigInteger.ZERO) < 0 ? BigInteger.ZERO
						: infoVolume.getQuantidadeVolumesTransportados());
		infoVolume.setEspecieVolumesTransportados(
				StringUtils.defaultIfBlank(StringUtils.trim(doctoC.getEspecie()), null));

		return Arrays.asList(infoVolume);

	}

	private NFNotaInfoVeiculo getNFNotaInfoVeiculo(FatDoctoC doctoC) {

		NFNotaInfoVeiculo veiculo = new NFNotaInfoVeiculo();

		// A vehicle needs both a plate and a UF; otherwise null is returned.
		if (!StringUtils.isBlank(doctoC.getTranspPlacaVeiculo()) && !StringUtils.isBlank(doctoC.getTranspUfVeiculo())) {

			// Hyphens are stripped, so "ABC-1234" becomes "ABC1234".
			veiculo.setPlacaVeiculo(StringUtils.replace(doctoC.getTranspPlacaVeiculo().trim(), "-", ""));
			veiculo.setUf(DFUnidadeFederativa.valueOfCodigo(doctoC.getTranspUfVeiculo().trim()));
			return veiculo;
		} else {
			return null;
		}
	}

	/**
	 * Returns null unless the carrier name is non-blank and the series model is NF-e, so NFC-e
	 * notes never carry a carrier.
	 */
	private NFNotaInfoTransportador getNFNotaInfoTransportador(LancamentoSwix lancamentoSwix, FatDoctoC doctoC) {
		NFNotaInfoTransportador infoTransportador = new NFNotaInfoTransportador();

		if (!StringUtils.isBlank(doctoC.getTranspNome()) && doctoC.getSerie().getSerieModelo().equals(DFModelo.NFE.getCodigo())) {

			// A carrier name without a CPF/CNPJ aborts the note.
			if (StringUtils.isBlank(doctoC.getTranspCnpjCpf())) {
				throw new RuntimeException("NOME DO TRANPORTADOR INFORMADO MAS CPF/CNPJ NÃO INFORMADO, VERIFIQUE!");
			}

			String cnpj_cpf = DFeUtils.trataCpfCnpj(doctoC.getTranspCnpjCpf().trim());
			try {

				// After DFeUtils.trataCpfCnpj, up to 11 characters is treated as a CPF and
				// anything longer as a CNPJ, which also takes the state registration. Any
				// exception here, including trim on a null registration, is rethrown with the
				// carrier error text.
				if (cnpj_cpf.length() <= 11) {
					infoTransportador.setCpf(cnpj_cpf);
				} else {
					infoTransportador.setCnpj(cnpj_cpf);
					infoTransportador.setInscricaoEstadual(DFeUtils.trataRGIE(doctoC.getTranspIeRg().trim()));
				}
			} catch (Exception e) {
				throw new RuntimeException("CPF/CNPJ TRANSPORTADOR COM ERRO , VERIFIQUE!\n" + e.getMessage());
			}

			// In the homologation environment the carrier name is replaced with a fixed notice.
			// Otherwise accents are removed and the name is trimmed.
			if (lancamentoSwix.getParameters().getNfeAmbiente().trim().equals(DFAmbiente.HOMOLOGACAO.getCodigo())) {
				infoTransportador.setRazaoSocial("NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL");
			} else {
				infoTransportador.setRazaoSocial(infokaw.removeAcentosNormalizer(doctoC.getTranspNome()).trim());
			}

			// These lookups run outside the try, so their failures propagate unchanged.
			infoTransportador.setUf(DFUnidadeFederativa.valueOfCodigo(doctoC.getTranspUf()));
			infoTransportador.setNomeMunicipio(infokaw.removeAcentosNormalizer(doctoC.getTranspCidade()).trim());
			infoTransportador.setEnderecoComplemento(infokaw.removeAcentosNormalizer(doctoC.getTranspEndereco()).trim());
		}else {
			return null;
		}

		return infoTransportador;
	}

	/**
	 * Every amount is zero and the CFOP is fixed at 5351.
	 */
	public NFNotaInfoRetencaoICMSTransporte getNFNotaInfoRetencaoICMSTransporte(FatDoctoC lancamento) {
		
		NFNotaInfoRetencaoICMSTransporte retencaoICMSTransporte = new NFNotaInfoRetencaoICMSTransporte();
		retencaoICMSTransporte.setAliquotaRetencao(new BigDecimal("0"));
		retencaoICMSTransporte.setBcRetencaoICMS(new BigDecimal("0"));
		retencaoICMSTransporte.setCfop(5351);
		retencaoICMSTransporte.setValorICMSRetido(new BigDecimal("0"));
		retencaoICMSTransporte.setValorServico(new BigDecimal("0"));
		return retencaoICMSTransporte ;
	}

}
