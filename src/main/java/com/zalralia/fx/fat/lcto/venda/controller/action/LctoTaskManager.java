/*
 * Contract for a component that supplies an entry's save task and can reload the entry.
 */
package com.zalralia.fx.fat.lcto.venda.controller.action;

import com.zalralia.fx.fat.lcto.controller.LancamentoSaveTask;

public interface LctoTaskManager {
    public LancamentoSaveTask getTask();
    public void reloadLcto();
}
