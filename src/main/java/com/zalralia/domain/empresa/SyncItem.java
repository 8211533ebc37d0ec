package com.zalralia.domain.empresa;

import com.zalralia.def.StatusSync;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncItem<T> {

  private String codigo;

  private String descricao;

  private String tabela;

  private String uuidSync;

  private StatusSync statusSync;

  private T syncObject;
}
