/*
 * Queries the NFS-e issued by a branch to one service taker within an emission period, for one
 * result page, and returns the reply from the Elotech proxy unchanged. The branch is the
 * requester: its federal and municipal registrations are passed through limpaString, and its
 * homologation flag picks the matching password. The taker is named by CPF when its person type is
 * FISICA, ignoring case, and by CNPJ otherwise. Lombok generates the accessors and both
 * constructors.
 */
package com.zalralia.fat.nfse.service;

import com.infokaw.udf.infokaw;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.CpfCnpj;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoRequerente;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.IdentificacaoTomador;
import com.zalralia.fat.nfse.tributacao.oxm.nfse.PeriodoData;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoEnvio;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.ConsultarNfseServicoPrestadoResposta;
import com.zalralia.fat.nfse.tributacao.oxm.nfse203.Tomador;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConsultaNFSeService {
    
    /**
     * Created with each service instance, which reads the template from the Spring context; the
     * all-args constructor can supply another proxy instead.
     */
    ElotechNFSeProxy elotechNFSeProxy = new ElotechNFSeProxy();
    
    public ConsultarNfseServicoPrestadoResposta consultarNfseServicoPrestado(
                            CadFilial filial
			    , CadCadastro cadastroTomador
			    , PeriodoData periodoEmissao
		            , int pagina) {
	
		ConsultarNfseServicoPrestadoEnvio prestadoEnvio = new ConsultarNfseServicoPrestadoEnvio();
		
		IdentificacaoRequerente requerente = new IdentificacaoRequerente();
		CpfCnpj cpf = new CpfCnpj();
		cpf.setCnpj(infokaw.limpaString(filial.getInscricaoFederal()));
		requerente.setCpfCnpj(cpf);
		requerente.setInscricaoMunicipal(infokaw.limpaString(filial.getInscricaoMunicipal()));
		requerente.setHomologa(filial.getHomologa());
		// The password has to match the environment chosen by the homologation flag set on the
		// line above.
		requerente.setSenha(filial.getHomologa()
			   ? filial.getSenhaMunicipioHomologa()
			   : filial.getSenhaMunicipio());

		IdentificacaoTomador tomador = new Tomador();
		CpfCnpj cpfCnpj = new CpfCnpj();
		
		// Any other person type, null included, takes the CNPJ branch.
		if (StringUtils.equalsIgnoreCase(cadastroTomador.getPessoa(),"FISICA")){
			cpfCnpj.setCpf(infokaw.limpaString(cadastroTomador.getCpf()));
		}else{
			cpfCnpj.setCnpj(infokaw.limpaString(cadastroTomador.getInscricaoFederal()));
		}
		tomador.setCpfCnpj(cpfCnpj);	
		
		prestadoEnvio.setIdentificacaoRequerente(requerente);
		prestadoEnvio.setPeriodoEmissao(periodoEmissao);
		prestadoEnvio.setIdentificacaoTomador(tomador);
		// The page number is sent as given, with no range check.
		prestadoEnvio.setPagina(pagina);		

		ConsultarNfseServicoPrestadoResposta prestadoResposta = 
             elotechNFSeProxy.consultarNfseServicoPrestado(prestadoEnvio);
		
		
		return prestadoResposta;
    }
    
}
