/*
 * Auto-complete combo box over FatTransacao records. It is limited to a TipoTransacao, which
 * defaults to FATURAMENTO. initList and filterItems both pass false, the type and the inherited
 * pageRequest to FatTransacaoQueryService. The filter text is lower-cased and stripped of accents
 * before the search. getService exposes the service to callers.
 */
package com.zalralia.controls;

import com.zalralia.def.TipoTransacao;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.service.FatTransacaoQueryService;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.StringConverter;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;

public class ComboBoxAutoCompleteTransacao extends ComboBoxAutoCompleteFromDataBase<FatTransacao>{
	
	FatTransacaoQueryService service;
	TipoTransacao tipoTransacao=TipoTransacao.FATURAMENTO;

	public ComboBoxAutoCompleteTransacao(@NotNull FatTransacaoQueryService service) {
		super(service);
		this.service = service;
		setConverter();
		initialize();
	}

	private void setConverter() {
		this.setConverter(new StringConverter< FatTransacao>() {
			@Override
			public String toString(FatTransacao object) {
				if (object!=null)
					return "#ID:"+StringUtils.leftPad(object.getId()+"",6, "0")+
							" COD:"+StringUtils.leftPad(object.getCodigo()+"",6, "0")+
							" - "+object.getDescricao();
				return "";
			}

			@Override
			public  FatTransacao fromString(String string) {
				return null;
			}
		});
	}
	
	public ComboBoxAutoCompleteTransacao(@NotNull FatTransacaoQueryService service, @NotNull TipoTransacao tipoTransacao) {
		super(service);
		this.service = service;
		// The type must be set before initialize, because initialize calls initList, which reads
		// tipoTransacao.
		this.tipoTransacao = tipoTransacao;
		setConverter();
		initialize();
	}

	@Override
	protected ObservableList<FatTransacao> filterItems() {
		String txtUsr = unaccent(filter.getValue().toLowerCase());
		List<FatTransacao> filteredList
		=service.pesquisa(txtUsr, false, tipoTransacao, pageRequest).toList();
		return FXCollections.observableArrayList(filteredList);
	};

	@Override
	protected void initList() {
		this.setItems(FXCollections.observableArrayList(service.lista(false, tipoTransacao, getPageRequest()).toList()));		
	}

	public FatTransacaoQueryService getService() {
		return service;
	}

}
