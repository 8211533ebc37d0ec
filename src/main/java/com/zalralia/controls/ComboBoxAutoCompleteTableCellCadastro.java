package com.zalralia.controls;

import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.CadCadastroQueryService;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Célula de tabela que edita um cadastro com o ComboBoxAutoCompleteCadastro, que pesquisa no banco.
 * A célula mostra o valor da coluna como texto (a coluna costuma trazer a razão social).
 */
public class ComboBoxAutoCompleteTableCellCadastro<S> extends ComboBoxAutoCompleteTableCell<S, CadCadastro> {

	private final CadCadastro[] itens;

	public static <S> Callback<TableColumn<S, CadCadastro>, TableCell<S, CadCadastro>> forTableColumn(CadCadastro[] itens) {
		return column -> new ComboBoxAutoCompleteTableCellCadastro<>(itens);
	}

	public ComboBoxAutoCompleteTableCellCadastro(CadCadastro[] itens) {
		super(null, FXCollections.observableArrayList(itens));
		this.itens = itens;
	}

	@Override
	protected ComboBox<CadCadastro> createComboBox() {
		ComboBoxAutoCompleteCadastro combo = new ComboBoxAutoCompleteCadastro(
				StartMainWindow.SPRING_CONTEXT.getBean(CadCadastroQueryService.class));
		if (itens.length > 0) {
			combo.getItems().setAll(itens);
		}
		return combo;
	}

	/** O texto da coluna como vem; o cadastro escolhido, pela razão social, até a coluna ser lida de novo. */
	@Override
	protected String itemText(Object item) {
		return item instanceof CadCadastro cadastro ? cadastro.getRazaoSocial() : item == null ? "" : item.toString();
	}

	/** O valor da célula é o texto mostrado, não um cadastro da lista: nada é selecionado. */
	@Override
	protected void selecionar(Object item) {
	}

}
