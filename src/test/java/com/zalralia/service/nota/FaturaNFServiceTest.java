package com.zalralia.service.nota;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fincatto.documentofiscal.nfe400.classes.nota.NFNota;
import com.infokaw.udf.SessaoDeTeste;
import com.zalralia.def.TipoLcto;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.FatDoctoC;
import com.zalralia.domain.empresa.FatDoctoI;
import com.zalralia.domain.empresa.FatDoctoIPK;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.padrao.CadMun;
import com.zalralia.domain.padrao.FatSerie;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.main.mainwindow.AppConfig;
import com.zalralia.repository.empresa.FatDoctoCRepository;
import com.zalralia.repository.empresa.FatDoctoIRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.CadCadastroCommandService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.service.FatDoctoCCommandService;
import com.zalralia.service.FatDoctoCQueryService;
import com.zalralia.service.FatDoctoIQueryService;
import com.zalralia.service.FatProdutoCommandService;

import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.persistence.EntityManagerFactory;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** A NF-e montada das entidades de uma venda gravada no banco, sem chamar a SEFAZ. */
class FaturaNFServiceTest {

  /**
   * Venda de um item a consumidor da mesma UF: emitente pelo CNPJ da filial, o item com CFOP,
   * NCM e total, o total dos produtos, a parcela unica e o digito da chave de acesso (modulo 11).
   */
  @Test
  void notaDaVendaGravada() throws Exception {
    SessaoDeTeste.abre();
    try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(AppConfig.class)) {
      FatDoctoCCommandService comandos = context.getBean(FatDoctoCCommandService.class);
      FatProdutoCommandService produtos = context.getBean(FatProdutoCommandService.class);
      CadCadastroCommandService cadastros = context.getBean(CadCadastroCommandService.class);
      Usuario usuario = context.getBean(UsuarioRepository.class).findByUsuario("zalralia").get();
      javax.persistence.EntityManager em = context.getBean(EntityManagerFactory.class).createEntityManager();

      FatProduto produto = produtos.create();
      produto.setDescricao("PRODUTO DE TESTE NF-E");
      produto.setClasstipiCodigonbm("61091000");
      produto.setCadUnidadePadraoVenda(em.find(FatUnmedida.class, "UN"));
      produto.setClassorigemId("0");
      produto.setCstPis("07");
      produto.setCstCofins("07");
      produto.setCstIpiSaida("53");
      produto.setCstIpiEntrada("03");
      produto = produtos.saveOrUpdate(produto);
      CadCadastro cliente = cadastros.create();
      cliente.setRazaoSocial("CONSUMIDOR DE TESTE NF-E");
      cliente.setPessoa("F");
      cliente.setCpf("529.982.247-25");
      cliente.setContribuinteIcms("Nao");
      cliente.setEndereco("RUA DOIS");
      cliente.setNumero("20");
      cliente.setBairro("CENTRO");
      cliente.setCep("01001000");
      cliente.setTelefone1("(11) 2222-3333");
      cliente.setCadMun(em.find(CadMun.class, 3550308));
      cliente.setFilial(context.getBean(com.zalralia.service.CadFilialQueryService.class).get(1));
      cliente.setCodigo(context.getBean(CadCadastroQueryService.class).maxCodigo(1).intValue() + 1);
      cliente = cadastros.saveOrUpdate(cliente);

      FatDoctoC docto = comandos.create(usuario, TipoLcto.VENDA_BALCAO);
      try {
        docto.setCadCadastro(cliente);
        docto.setSerie(em.find(FatSerie.class, 1));
        docto.setNumeroDocto(null);
        FatDoctoI item = new FatDoctoI();
        item.setId(new FatDoctoIPK(docto, produto));
        item.setQtde(new BigDecimal("2"));
        item.setValorUnitario(new BigDecimal("10.50"));
        item.setTabcfopId("5102");
        item.setIcmsRicms("102");
        item.setDatainclusao(new Date());
        item.setHorainclusao(new Time(System.currentTimeMillis()));
        context.getBean(FatDoctoIQueryService.class).recalcTotais(item);
        List<FatDoctoI> itens = new ArrayList<>();
        itens.add(item);
        docto.setItems(itens);
        comandos.saveOrUpdate(usuario, 1, docto);

        FatDoctoCQueryService consultas = context.getBean(FatDoctoCQueryService.class);
        FatDoctoC lido = consultas.loadDados(consultas.setMaxNumeroDocto(consultas.getToPreviaAndNF(docto.getControle()).get()));
        lido.getFilial().setTelefone1("(11) 3333-4444");
        NFNota nota = context.getBean(FaturaNFService.class).getNFNota(lido,
            new ConfigJkawImplementation(lido.getFilial(), Optional.empty()), null, null);

        assertEquals("11222333000181", nota.getInfo().getEmitente().getCnpj());
        assertEquals("52998224725", nota.getInfo().getDestinatario().getCpf());
        assertEquals(1, nota.getInfo().getItens().size());
        assertEquals("5102", nota.getInfo().getItens().get(0).getProduto().getCfop());
        assertEquals("61091000", nota.getInfo().getItens().get(0).getProduto().getNcm());
        assertEquals("21.00", nota.getInfo().getItens().get(0).getProduto().getValorTotalBruto());
        assertEquals("21.00", nota.getInfo().getTotal().getIcmsTotal().getValorTotalDosProdutosServicos());
        assertEquals("21.00", nota.getInfo().getPagamento().getDetalhamentoFormasPagamento().get(0).getValorPagamento());

        String chave = nota.getInfo().getChaveAcesso();
        assertEquals(44, chave.length());
        int soma = 0;
        for (int i = 42, peso = 2; i >= 0; i--, peso = peso == 9 ? 2 : peso + 1) {
          soma += (chave.charAt(i) - '0') * peso;
        }
        int dv = soma % 11 < 2 ? 0 : 11 - soma % 11;
        assertEquals(dv, chave.charAt(43) - '0');
        assertEquals(dv, nota.getInfo().getIdentificacao().getDigitoVerificador());
        assertEquals(String.format("%09d", lido.getNumeroDocto()), chave.substring(25, 34));
        assertTrue(nota.toString().contains("Id=\"NFe" + chave + "\""));
      } finally {
        context.getBean(FatDoctoIRepository.class).deleteAll(
            context.getBean(FatDoctoIRepository.class).findByIdFatDoctoCId(docto));
        context.getBean(FatDoctoCRepository.class).deleteById(docto.getControle());
        produtos.delete(produto.getId());
        cadastros.delete(cliente.getId());
      }
    }
  }
}
