package com.zalralia.service.padrao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import com.zalralia.domain.padrao.FatDiretiva;
import com.zalralia.domain.padrao.FatDiretivaRegra;
import com.zalralia.service.Consulta;

/** As diretivas do faturamento e suas regras (padrao). */
@Service
public class DiretivaQueryService {

  @PersistenceContext
  private EntityManager em;

  public List<FatDiretiva> diretivas() {
    return Consulta.lista(em, FatDiretiva.class, null, Sort.by("id"));
  }

  /** As regras da diretiva (a ligacao e a coluna fat_diretiva_id). */
  public List<FatDiretivaRegra> getRegras(Integer diretivaId, Sort sort) {
    return Consulta.nativa(em, FatDiretivaRegra.class, "padrao.fat_diretiva_regra", "fat_diretiva_id = ?1", sort,
        diretivaId);
  }
}
