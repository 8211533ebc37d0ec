package com.zalralia.service.nota;

import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.fat.lcto.swix.LancamentoSwix;

/**
 * O lancamento da tela Swing respondido pelas entidades do documento: diretiva, cidades do
 * emitente e do destinatario, cadastro (contribuinte do ICMS) e ambiente da NF-e. E o que os
 * servicos de produto, imposto e transporte da NF-e leem do lancamento.
 */
class LancamentoDoDocto extends LancamentoSwix {

  LancamentoDoDocto(FatDoctoC doctoC, String ambiente) {
    setDiretiva(doctoC.getDiretiva());
    setCidadeEmit(cidade(doctoC.getFilial().getCadMun()));
    setCidadeDest(cidade(doctoC.getCadCadastro().getCadMun()));
    boolean contribuinte = FaturaNFService.isContribuinteICMS(doctoC.getCadCadastro());
    setCadastro(new Cadastro() {
      @Override
      public boolean isContribuinteICMS() {
        return contribuinte;
      }
    });
    setParameters(new Parameters() {
      @Override
      public String getNfeAmbiente() {
        return ambiente;
      }
    });
  }

  private static Cidade cidade(CadMun cadMun) {
    return new Cidade() {
      @Override
      public String getUf() {
        return cadMun.getUf();
      }

      @Override
      public String getMunicipio() {
        return cadMun.getMunicipio();
      }

      @Override
      public int getCodigoIbge() {
        return cadMun.getCodigoibge();
      }
    };
  }
}
