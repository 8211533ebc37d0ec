/*
 * Base for a JavaFX background task that yields a list of LerRetorno results; Lombok @Data
 * generates accessors for the baixas list.
 */
package com.zalralia.fat.lcto.view.controller;

import com.zalralia.domain.empresa.FinancRp;
import com.zalralia.financ.boleto.LerRetorno;

import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;
import lombok.Data;

@Data
public abstract class AbstractBaixarTitulo extends Task<List<LerRetorno>>{

	private List<FinancRp> baixas = new ArrayList<>();
	
}
