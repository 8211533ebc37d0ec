/*
 * Plain generic holder, not an entity, grouping a code, description, table, sync uuid and status
 * with the object being synced.
 */
package com.zalralia.domain.empresa;

import com.zalralia.def.StatusSync;
import com.zalralia.def.TabelasSistema;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncItem<T> {

  private String codigo;

  private String descricao;

  private TabelasSistema tabela;

  private String uuidSync;

  private StatusSync statusSync;

  /**
   * The type parameter T lets one holder carry any object.
   */
  private T syncObject;
}
