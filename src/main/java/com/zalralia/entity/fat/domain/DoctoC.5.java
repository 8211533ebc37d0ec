package com.zalralia.entity.fat.domain;

/**
 * Its text form lists every property, each read through its getter, as DoctoC(name=value,
 * name=value, ...).
 */
public class DoctoC {

	/**
	 * Each value goes through string concatenation, so a null getter result prints as the word
	 * null rather than failing. Any other object is printed by its own toString. That covers the
	 * query data sets, the database handle, the items and doctoRefs lists and the stored XML
	 * texts, so the result can be very long and grows with the number of items.
	 */
	@Override
	public String toString() {
		// The property list is kept by hand. A property added to the class shows up here only once
		// a matching name=value pair is added. Each pair needs its leading ", " so that
		// neighbouring entries stay separated. The label text is written independently of the
		// getter called after it, so a renamed property must be changed in both places. The
		// closing parenthesis must stay last.
		return "DoctoC(queryString=" + this.getQueryString() + ", queryStringItems=" + this.getQueryStringItems()
				+ ", queryStringRef=" + this.getQueryStringRef() + ", database=" + this.getDatabase()
				+ ", queryDataSet=" + this.getQueryDataSet() + ", queryDataSetItems=" + this.getQueryDataSetItems()
				+ ", queryDataSetRefs=" + this.getQueryDataSetRefs() + ", columnId=" + this.getColumnId()
				+ ", parameterRow=" + this.getParameterRow() + ", transacao=" + this.getTransacao() + ", controle="
				+ this.getControle() + ", tabcfopId=" + this.getTabcfopId() + ", transacaoId=" + this.getTransacaoId()
				+ ", serieId=" + this.getSerieId() + ", serieNatureza=" + this.getSerieNatureza() + ", serieDoctoId="
				+ this.getSerieDoctoId() + ", serieDoctoCodigo=" + this.getSerieDoctoCodigo() + ", filialId="
				+ this.getFilialId() + ", numeroDocto=" + this.getNumeroDocto() + ", emissao=" + this.getEmissao()
				+ ", dataEntradaSaida=" + this.getDataEntradaSaida() + ", cadastroId=" + this.getCadastroId()
				+ ", cadastroIdDest=" + this.getCadastroIdDest() + ", cadastroIdRemet=" + this.getCadastroIdRemet()
				+ ", cadastroIdConsig=" + this.getCadastroIdConsig() + ", munIdOrigem=" + this.getMunIdOrigem()
				+ ", munIdDestino=" + this.getMunIdDestino() + ", nome=" + this.getNome() + ", endereco="
				+ this.getEndereco() + ", complemento=" + this.getComplemento() + ", bairro=" + this.getBairro()
				+ ", cidade=" + this.getCidade() + ", uf=" + this.getUf() + ", cnpjCpf=" + this.getCnpjCpf()
				+ ", ie_rg=" + this.getIe_rg() + ", vendedorId=" + this.getVendedorId() + ", listapreId="
				+ this.getListapreId() + ", listapreTabelaTabela=" + this.getListapreTabelaTabela() + ", statusDocto="
				+ this.getStatusDocto() + ", condpgId=" + this.getCondpgId() + ", totalProdutos="
				+ this.getTotalProdutos() + ", totalLiquidoProdutos=" + this.getTotalLiquidoProdutos() + ", ipiValor="
				+ this.getIpiValor() + ", issValor=" + this.getIssValor() + ", icmsBasecalculo="
				+ this.getIcmsBasecalculo() + ", icmsValor=" + this.getIcmsValor() + ", icmssubstBaseCalculo="
				+ this.getIcmssubstBaseCalculo() + ", icmssubst_valor=" + this.getIcmssubst_valor() + ", irfBc="
				+ this.getIrfBc() + ", irfPerc=" + this.getIrfPerc() + ", irfOutras=" + this.getIrfOutras()
				+ ", irfIsentas=" + this.getIrfIsentas() + ", funruralPerc=" + this.getFunruralPerc()
				+ ", funruralValor=" + this.getFunruralValor() + ", inssPerc=" + this.getInssPerc() + ", inssValor="
				+ this.getInssValor() + ", pisValor=" + this.getPisValor() + ", cofinsValor=" + this.getCofinsValor()
				+ ", descontoPerc=" + this.getDescontoPerc() + ", descontoValor=" + this.getDescontoValor()
				+ ", descontopromoPerc=" + this.getDescontopromoPerc() + ", descontopromoValor="
				+ this.getDescontopromoValor() + ", descontodoctoPerc=" + this.getDescontodoctoPerc()
				+ ", descontodoctoValor=" + this.getDescontodoctoValor() + ", descontoclientePerc="
				+ this.getDescontoclientePerc() + ", descontoclienteValor=" + this.getDescontoclienteValor()
				+ ", valortotalDocto=" + this.getValortotalDocto() + ", valorArredTotalDocto="
				+ this.getValorArredTotalDocto() + ", infoCustoDescPgto=" + this.getInfoCustoDescPgto()
				+ ", infoCustoJurosVendor=" + this.getInfoCustoJurosVendor() + ", infoCustoOutrasDesp="
				+ this.getInfoCustoOutrasDesp() + ", infoCustoFretePagar=" + this.getInfoCustoFretePagar()
				+ ", icrDescontoPgto=" + this.getIcrDescontoPgto() + ", icrJurosVendor=" + this.getIcrJurosVendor()
				+ ", icrOutrasDespesas=" + this.getIcrOutrasDespesas() + ", icrFreteapagar=" + this.getIcrFreteapagar()
				+ ", comissaoFaturamento=" + this.getComissaoFaturamento() + ", comissaoRecebimento="
				+ this.getComissaoRecebimento() + ", prazoEntrega=" + this.getPrazoEntrega() + ", validade="
				+ this.getValidade() + ", freteSubstValorFrete=" + this.getFreteSubstValorFrete()
				+ ", freteSubstValorIcms=" + this.getFreteSubstValorIcms() + ", freteValor=" + this.getFreteValor()
				+ ", freteTabTrib=" + this.getFreteTabTrib() + ", freteTabRed=" + this.getFreteTabRed()
				+ ", freteBaseCalculo=" + this.getFreteBaseCalculo() + ", fretePerIcms=" + this.getFretePerIcms()
				+ ", valorTotalDocto_2=" + this.getValorTotalDocto_2() + ", freteIsentos=" + this.getFreteIsentos()
				+ ", freteOutros=" + this.getFreteOutros() + ", fretePercipi=" + this.getFretePercipi()
				+ ", freteValoripi=" + this.getFreteValoripi() + ", despesaValor=" + this.getDespesaValor()
				+ ", despesaTabTri=" + this.getDespesaTabTri() + ", despesaTabRed=" + this.getDespesaTabRed()
				+ ", despesaBaseCalculo=" + this.getDespesaBaseCalculo() + ", despesaPercIcms="
				+ this.getDespesaPercIcms() + ", despesaValorIcms=" + this.getDespesaValorIcms() + ", despesaIsentos="
				+ this.getDespesaIsentos() + ", despesaOutros=" + this.getDespesaOutros() + ", despesaPercIpi="
				+ this.getDespesaPercIpi() + ", despesaValorIpi=" + this.getDespesaValorIpi() + ", seguroValor="
				+ this.getSeguroValor() + ", seguroTabTri=" + this.getSeguroTabTri() + ", seguroTabRed="
				+ this.getSeguroTabRed() + ", seguroBaseCalculo=" + this.getSeguroBaseCalculo() + ", seguroPercIcms="
				+ this.getSeguroPercIcms() + ", seguroValorIcms=" + this.getSeguroValorIcms() + ", seguroIsentos="
				+ this.getSeguroIsentos() + ", seguroOutros=" + this.getSeguroOutros() + ", jnfeLoteId="
				+ this.getJnfeLoteId() + ", nfeFinalidadeEmissao=" + this.getNfeFinalidadeEmissao() + ", nfeFormaEmissao="
				+ this.getNfeFormaEmissao() + ", nfeTipoEmissaoDanfe=" + this.getNfeTipoEmissaoDanfe() + ", nfeSituacao="
				+ this.getNfeSituacao() + ", nfeChaveAcesso=" + this.getNfeChaveAcesso() + ", nfeModelo="
				+ this.getNfeModelo() + ", nfeDigestValue=" + this.getNfeDigestValue() + ", nfeAmbiente="
				+ this.getNfeAmbiente() + ", nfeProtocolo=" + this.getNfeProtocolo() + ", nfeProtocoloCanc="
				+ this.getNfeProtocoloCanc() + ", nfexMotivo=" + this.getNfexMotivo() + ", nfexMotivoCanc="
				+ this.getNfexMotivoCanc() + ", nfecStat=" + this.getNfecStat() + ", nfecStatCanc="
				+ this.getNfecStatCanc() + ", nfeJustificativa=" + this.getNfeJustificativa() + ", veiculoId="
				+ this.getVeiculoId() + ", dataAlteracao=" + this.getDataAlteracao() + ", horaAlteracao="
				+ this.getHoraAlteracao() + ", usuarioAlteracao=" + this.getUsuarioAlteracao() + ", dataInclusao="
				+ this.getDataInclusao() + ", horaInclusao=" + this.getHoraInclusao() + ", usuarioInclusao="
				+ this.getUsuarioInclusao() + ", nfeEventos=" + this.getNfeEventos() + ", nfeLog=" + this.getNfeLog()
				+ ", nfeXmlDistribuicao=" + this.getNfeXmlDistribuicao() + ", nfexml=" + this.getNfexml()
				+ ", nfeXmlCanc=" + this.getNfeXmlCanc() + ", nfeXmlCancDistribuicao="
				+ this.getNfeXmlCancDistribuicao() + ", nfeXmlRetenvinfe=" + this.getNfeXmlRetenvinfe()
				+ ", nfeXmlRetconssitnfe=" + this.getNfeXmlRetconssitnfe() + ", defeitoReclamado="
				+ this.getDefeitoReclamado() + ", defeitoconstatado=" + this.getDefeitoconstatado() + ", tipoLcto="
				+ this.getTipoLcto() + ", statusLcto=" + this.getStatusLcto() + ", ncmTotalVlImposto="
				+ this.getNcmTotalVlImposto() + ", nfeDanfeImpresso=" + this.getNfeDanfeImpresso() + ", nfeExportada="
				+ this.getNfeExportada() + ", items=" + this.getItems() + ", doctoRefs=" + this.getDoctoRefs()
				+ ", dadosAdicionais=" + this.getDadosAdicionais() + ", dadosAdicionaisContribuinte="
				+ this.getDadosAdicionaisContribuinte() + ", volumes=" + this.getVolumes() + ", especie="
				+ this.getEspecie() + ", marca=" + this.getMarca() + ", pesoBruto=" + this.getPesoBruto()
				+ ", pesoLiquido=" + this.getPesoLiquido() + ", transportador=" + this.getTransportador()
				+ ", transpNome=" + this.getTranspNome() + ", transpMotoristaNome=" + this.getTranspMotoristaNome()
				+ ", transpMotoristaCpf=" + this.getTranspMotoristaCpf() + ", transpEndereco=" + this.getTranspEndereco()
				+ ", transpCidade=" + this.getTranspCidade() + ", transpUf=" + this.getTranspUf() + ", transpCnpjCpf="
				+ this.getTranspCnpjCpf() + ", transpIeRg=" + this.getTranspIeRg() + ", transpPlacaVeiculo="
				+ this.getTranspPlacaVeiculo() + ", transpPlacaVeiculoReboque1="
				+ this.getTranspPlacaVeiculoReboque1() + ", transpPlacaVeiculoReboque2="
				+ this.getTranspPlacaVeiculoReboque2() + ", transpPlacaVeiculoReboque3="
				+ this.getTranspPlacaVeiculoReboque3() + ", transpDescricaoVeiculo=" + this.getTranspDescricaoVeiculo()
				+ ", transpTipoRodado=" + this.getTranspTipoRodado() + ", transpUfVeiculo=" + this.getTranspUfVeiculo()
				+ ", transpMotorista=" + this.getTranspMotorista() + ", transpTaraVeiculo="
				+ this.getTranspTaraVeiculo() + ", frete=" + this.getFrete() + ", descarga=" + this.getDescarga()
				+ ", observacao=" + this.getObservacao() + ", observacaoContribuinte="
				+ this.getObservacaoContribuinte() + ", cteModal=" + this.getCteModal() + ", cteTipoServico="
				+ this.getCteTipoServico() + ", cteFinalidadeEmissao=" + this.getCteFinalidadeEmissao()
				+ ", produtoPred=" + this.getProdutoPred() + ", cteTotalCarga=" + this.getCteTotalCarga()
				+ ", transpRntrc=" + this.getTranspRntrc() + ", transpTipoCarroceria=" + this.getTranspTipoCarroceria()
				+ ", mdfeTotalMercadorias=" + this.getMdfeTotalMercadorias() + ", mdfePesoBrutoCarga="
				+ this.getMdfePesoBrutoCarga() + ", mdfeUnPesoBrutoCarga=" + this.getMdfeUnPesoBrutoCarga()
				+ ", mdfeTipoEmitente=" + this.getMdfeTipoEmitente() + ", transpTipoProprietario="
				+ this.getTranspTipoProprietario() + ", transpTipoTransportador=" + this.getTranspTipoTransportador()
				+ ")";
	}

}
