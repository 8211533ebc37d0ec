/*
 * Reads cadastro records for lists, searches, pickers, birthdays and sync. Most methods build JPQL
 * through Consulta and read the inactive flag as coalesce(e.desativado, false), so a null flag
 * counts as active; the private tipo method appends a filter for the chosen TipoCadastro. Id
 * lookups go through the Spring Data repository, maxCodigo queries the EntityManager directly, and
 * getFilialAsCadCadastroWithContatos builds an in-memory CadCadastro from a branch.
 */
package com.zalralia.service;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.def.StatusSync;
import com.zalralia.def.TabelasSistema;
import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.SyncItem;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.repository.empresa.CadCadastroRepository;
import com.zalralia.repository.empresa.CadFilialRepository;

@Service
public class CadCadastroQueryService implements DefaultQueryService<CadCadastro>, DefaultSearchQueryService<CadCadastro> {

  @Inject
  private CadCadastroRepository repository;

  @Inject
  private CadFilialRepository cadFilialRepository;

  @PersistenceContext
  private EntityManager em;

  public CadCadastro getOne(Integer id) {
    // Returns null for a null id or a missing row; the guard keeps the null away from findById,
    // which rejects it.
    return id == null ? null : repository.findById(id).orElse(null);
  }

  public Optional<CadCadastro> getOneOptional(Integer id) {
    // Empty Optional when no row has this id.
    return repository.findById(id);
  }

  public CadCadastro getByCodigo(Integer codigo) {
    // Codigo is not assumed unique: matches are ordered by id and the lowest id wins, or null when
    // none match.
    return Consulta.lista(em, CadCadastro.class, "e.codigo = ?1", Sort.by("id"), codigo).stream().findFirst()
        .orElse(null);
  }

  public Long maxCodigo(Integer filialId) {
    // coalesce turns the max of a branch with no cadastro into 0; reading through Number and
    // longValue accepts whatever numeric type the provider returns.
    return em.createQuery("select coalesce(max(e.codigo), 0) from CadCadastro e where e.filial.id = ?1", Number.class)
        .setParameter(1, filialId).getSingleResult().longValue();
  }

  public List<CadCadastro> vendedores() {
    // Active sellers only, ordered by razaoSocial; a null desativado counts as active.
    return Consulta.lista(em, CadCadastro.class, "e.vendedor = true and coalesce(e.desativado, false) = false",
        Sort.by("razaoSocial"));
  }

  public Page<CadCadastro> lista(PageRequest pageRequest, boolean desativados) {
    return lista(pageRequest, desativados, TipoCadastro.TODOS);
  }

  public Page<CadCadastro> lista(PageRequest pageRequest, boolean desativados, TipoCadastro tipoCadastro) {
    // The desativados flag is bound as ?1: true pages deactivated rows, false pages rows whose
    // flag is false or null.
    return Consulta.pagina(em, CadCadastro.class, "coalesce(e.desativado, false) = ?1" + tipo(tipoCadastro),
        pageRequest, desativados);
  }

  /** Pelo codigo/id quando o texto e numero, senao por razao social, fantasia, CNPJ ou CPF. */
  public Page<CadCadastro> pesquisa(String texto, boolean desativados, PageRequest pageRequest,
      TipoCadastro tipoCadastro) {
    // Consulta.numero returns null for text that is not an integer, and for null text because the
    // exception from trim is caught.
    Integer numero = Consulta.numero(texto);
    if (numero != null) {
      // Numeric text such as "42" matches codigo 42 or id 42, both bound to the same ?2.
      return Consulta.pagina(em, CadCadastro.class, "coalesce(e.desativado, false) = ?1 and (e.codigo = ?2 or e.id = ?2)"
          + tipo(tipoCadastro), pageRequest, desativados, numero);
    }
    // Otherwise the text becomes a %text% pattern; names are lowercased before matching, while
    // inscricaoFederal and cpf are compared as stored, so a digit fragment such as "123" matches
    // anywhere inside them.
    return Consulta.pagina(em, CadCadastro.class, "coalesce(e.desativado, false) = ?1 and (lower(e.razaoSocial) like ?2"
        + " or lower(e.nomeFantasia) like ?2 or e.inscricaoFederal like ?2 or e.cpf like ?2)" + tipo(tipoCadastro),
        pageRequest, desativados, Consulta.like(texto));
  }

  private static String tipo(TipoCadastro tipoCadastro) {
    if (tipoCadastro == null) {
      return "";
    }
    switch (tipoCadastro) {
      case CLIENTES:
        return " and e.cliente = true";
      case VENDEDORES:
        return " and e.vendedor = true";
      case TRANSPORTADORES:
        return " and e.transportador = true";
      case MOTORISTAS:
        return " and e.motorista = true";
      default:
        return "";
    }
  }

  /** Cadastros ativos do tipo de pessoa dado que fazem aniversario no dia. */
  public List<CadCadastro> getByMonthAndDay(int mes, int dia, Usuario usuario, List<String> pessoas) {
    // Matches on month and day of dataNasc with any year, so mes 3 and dia 15 finds every active
    // cadastro born on March 15 whose pessoa is in the list.
    return Consulta.lista(em, CadCadastro.class, "month(e.dataNasc) = ?1 and day(e.dataNasc) = ?2"
        + " and e.pessoa in ?3 and coalesce(e.desativado, false) = false", Sort.by("razaoSocial"), mes, dia, pessoas);
  }

  /** Clientes ativos a enviar na sincronizacao. */
  public List<SyncItem<CadCadastro>> findToSync() {
    // Each active client becomes a SyncItem keyed by its id as text, labelled with razaoSocial and
    // tagged CADASTRO_CLIENTE; a null statusSync is reported as PENDENTE.
    return Consulta.lista(em, CadCadastro.class, "e.cliente = true and coalesce(e.desativado, false) = false",
        Sort.by("id")).stream()
        .map(c -> new SyncItem<CadCadastro>(String.valueOf(c.getId()), c.getRazaoSocial(),
            TabelasSistema.CADASTRO_CLIENTE, c.getUuid(),
            c.getStatusSync() == null ? StatusSync.PENDENTE : c.getStatusSync(), c))
        .collect(Collectors.toList());
  }

  /** A filial como cadastro (dados da empresa), para envio ao servidor. */
  public CadCadastro getFilialAsCadCadastroWithContatos(int filialId) {
    // orElseThrow with no argument raises NoSuchElementException when the branch id does not
    // exist.
    CadFilial filial = cadFilialRepository.findById(filialId).orElseThrow();
    CadCadastro cadastro = new CadCadastro();
    // The branch id fills both id and codigo, and the uuid is copied too, so the copy carries the
    // branch's identity; nothing here persists it.
    cadastro.setId(filial.getId());
    cadastro.setCodigo(filial.getId());
    cadastro.setRazaoSocial(filial.getRazaoSocial());
    cadastro.setNomeFantasia(filial.getNomeFantasia());
    cadastro.setInscricaoFederal(filial.getInscricaoFederal());
    cadastro.setInscricaoEstadual(filial.getInscricaoEstadual());
    cadastro.setPessoa(filial.getPessoa());
    cadastro.setEndereco(filial.getEndereco());
    cadastro.setNumero(filial.getNumero());
    cadastro.setBairro(filial.getBairro());
    cadastro.setComplemento(filial.getComplemento());
    cadastro.setCep(filial.getCep());
    cadastro.setCadMun(filial.getCadMun());
    cadastro.setEmail(filial.getEmail());
    cadastro.setTelefone1(filial.getTelefone1());
    cadastro.setTelefone2(filial.getTelefone2());
    cadastro.setCelular(filial.getCelular());
    cadastro.setWebsite(filial.getWebsite());
    cadastro.setUuid(filial.getUuid());
    cadastro.setFilial(filial);
    return cadastro;
  }

  /** Os cadastros ativos, para as caixas de escolha. */
  @Override
  public Page<CadCadastro> lista(Pageable pageable) {
    // Only active rows, in the order of the Pageable's own Sort.
    return Consulta.pagina(em, CadCadastro.class, "coalesce(e.desativado, false) = false", pageable);
  }

  @Override
  public Page<CadCadastro> pesquisa(String texto, Pageable pageable) {
    // Same text match as the non-numeric branch of the four-argument pesquisa, but with no codigo
    // or id lookup and no TipoCadastro filter.
    return Consulta.pagina(em, CadCadastro.class, "coalesce(e.desativado, false) = false and (lower(e.razaoSocial) like ?1"
        + " or lower(e.nomeFantasia) like ?1 or e.inscricaoFederal like ?1 or e.cpf like ?1)", pageable,
        Consulta.like(texto));
  }
}
