package com.zalralia.repository.empresa;

import org.springframework.data.jpa.repository.Query;
import java.util.Date;
import java.util.List;
import com.zalralia.domain.adapter.FatDoctoCProjection;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import com.zalralia.domain.empresa.FatDoctoC;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface FatDoctoCRepository extends JpaRepository<FatDoctoC, Long> {

  FatDoctoC findByControle(Long controle);

  /** Highest document number of the series inside its numbering range for the branch; one below the range when none. */
  @Query("select coalesce(max(f.numeroDocto), ?2 - 1L, 0L) from FatDoctoC f where f.seriedoctoCodigo = ?1"
      + " and f.numeroDocto between ?2 and ?3 and f.filial.id = ?4")
  Long maxNumeroDocto(String serieCodigo, Long numeracaoInicial, Long numeracaoFinal, Integer filialId);

  /** Documents of the statuses issued in the period, as the type asked (entity or projection). */
  <T> Page<T> findByStatuslctoInAndEmissaoBetween(List<Integer> status, Date inicio, Date fim, Pageable pageable,
      Class<T> tipo);

  /** Documents of the cadastro issued in the period, without the given statuses, as the rows of its movement. */
  @Query(value = "select f.controle as controle, f.emissao as emissao, t.codigo as fatTransacaoCodigo,"
      + " t.descricao as fatTransacaoDescricao, fi.id as filialId, f.numeroDocto as numeroDocto,"
      + " s as serie, f.valortotalDocto as valortotalDocto"
      + " from FatDoctoC f left join f.fatTransacao t left join f.filial fi left join f.serie s"
      + " where f.cadCadastro.id = ?3 and f.emissao between ?1 and ?2 and coalesce(f.statuslcto, 0) not in ?4",
      countQuery = "select count(f) from FatDoctoC f where f.cadCadastro.id = ?3 and f.emissao between ?1 and ?2"
      + " and coalesce(f.statuslcto, 0) not in ?4")
  Page<FatDoctoCProjection> findByCadCadastroId(Date inicio, Date fim, Integer cadastroId, List<Integer> semStatus,
      Pageable pageable);
}
