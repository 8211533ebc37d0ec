package com.zalralia.service;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/** O service que as caixas de escolha com auto-completar usam para listar e pesquisar. */
public interface DefaultSearchQueryService<T> {

  Page<T> lista(Pageable pageable);

  Page<T> pesquisa(String texto, Pageable pageable);
}
