package com.zalralia.controls;

import com.zalralia.def.TipoCadastro;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.service.CadCadastroQueryService;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.util.StringConverter;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;

public class ComboBoxAutoCompleteCadastro extends ComboBoxAutoCompleteFromDataBase<CadCadastro>{
	
	CadCadastroQueryService service;
	TipoCadastro tipoCadastro=TipoCadastro.TODOS;
	
	public ComboBoxAutoCompleteCadastro(@NotNull CadCadastroQueryService service) {
		super(service);
		this.service = service;
		setConverter();
		initialize();
	}
	
	private void setConverter() {
		this.setConverter(new StringConverter< CadCadastro>() {
			@Override
			public String toString(CadCadastro object) {
				// The code is left-padded to six digits. For example, code 42 with the name "X"
				// shows as "000042 - X". Codes longer than six digits are not cut.
				if (object!=null)
					return StringUtils.leftPad(object.getCodigo()+"",6, "0")+" - "
							+object.getRazaoSocial();
				return "";
			}

			@Override
			public  CadCadastro fromString(String string) {
				// Returning null means typed text can't be turned back into a record. A value
				// comes only from picking an item in the list.
				return null;
			}
		});
	}

	public ComboBoxAutoCompleteCadastro(@NotNull CadCadastroQueryService service, @NotNull TipoCadastro tipoCadastro) {
		super(service);
		this.service = service;
		// The type must be set before initialize, because initialize calls initList, which reads
		// tipoCadastro.
		this.tipoCadastro = tipoCadastro;
		setConverter();
		initialize();
	}

	@Override
	protected ObservableList<CadCadastro> filterItems() {
		String txtUsr = unaccent(filter.getValue().toLowerCase());
		List<CadCadastro> filteredList
		=service.pesquisa(txtUsr, false, pageRequest, tipoCadastro).toList();
		return FXCollections.observableArrayList(filteredList);
	};

	@Override
	protected void initList() {
		this.setItems(FXCollections.observableArrayList(service.lista(getPageRequest(), false, tipoCadastro).toList()));		
	}

}
