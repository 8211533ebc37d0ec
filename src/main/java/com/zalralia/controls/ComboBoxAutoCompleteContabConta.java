/*
 * Auto-complete combo box over ContabConta accounts. It displays each account's classification
 * followed by its indented description. initList and filterItems both ask ContabContaQueryService
 * for pages of 10, sorted ascending by classificacao. The filter text is lower-cased and stripped
 * of accents before the search.
 */
package com.zalralia.controls;

import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.empresa.ContabConta;
import com.zalralia.service.ContabContaQueryService;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.StringConverter;

import javax.validation.constraints.NotNull;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public class ComboBoxAutoCompleteContabConta extends ComboBoxAutoCompleteFromDataBase<ContabConta>{
	
	ContabContaQueryService service;
	
	public ComboBoxAutoCompleteContabConta(@NotNull ContabContaQueryService service) {
		super(service);
		this.service = service;
		setConverter();
		initialize();
	}
	
	private void setConverter() {
		this.setConverter(new StringConverter< ContabConta>() {
			@Override
			public String toString(ContabConta object) {
				if (object!=null)
					return object.getClassificacao()+"  "
							+object.getDescricaoIndentado();
				return "";
			}

			@Override
			public  ContabConta fromString(String string) {
				return null;
			}
		});
	}

	/**
	 * This constructor does the same setup as the one-argument constructor and does not store
	 * tipoCadastro.
	 */
	public ComboBoxAutoCompleteContabConta(@NotNull ContabContaQueryService service, @NotNull TipoCadastro tipoCadastro) {
		super(service);
		this.service = service;
		setConverter();
		initialize();
	}

	@Override
	protected ObservableList<ContabConta> filterItems() {
		String txtUsr = unaccent(filter.getValue().toLowerCase());
		// Only the page number comes from the inherited pageRequest. The size is fixed at 10 and
		// the sort at classificacao, so a size set through setPageRequest has no effect here.
		PageRequest pageRequest1 
		=PageRequest.of(pageRequest.getPageNumber(), 10, Sort.Direction.ASC, "classificacao");
		List<ContabConta> filteredList
		=service.pesquisa(txtUsr, pageRequest1)
				.toList();
		return FXCollections.observableArrayList(filteredList);
	};

	@Override
	protected void initList() {
		PageRequest pageRequest1 
		=PageRequest.of(pageRequest.getPageNumber(), 10, Sort.Direction.ASC, "classificacao");
			this.setItems(FXCollections.observableArrayList(service.lista(
					pageRequest1).toList()));		
	}

}
