package com.zalralia.service;

/** O service que as telas de consulta (lookups) usam para trazer o registro pelo id digitado. */
public interface DefaultQueryService<T> {

  T getOne(Integer id);
}
