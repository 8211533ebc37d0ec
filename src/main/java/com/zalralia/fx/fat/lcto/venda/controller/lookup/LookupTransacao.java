package com.zalralia.fx.fat.lcto.venda.controller.lookup;

import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.fx.fat.lcto.venda.controller.VendaFechamentoController;
import com.zalralia.fx.fat.lcto.venda.controller.action.ActionLookupTransacao;
import com.zalralia.main.mainwindow.MainWindow;

import java.util.UUID;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import jfxtras.labs.scene.control.BeanPathAdapter;

import lombok.Data;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@Data
public class LookupTransacao{

	/**
	 * Random per instance, so two LookupTransacao objects are equal only when they share this
	 * uuid.
	 */
	private String uuid = UUID.randomUUID().toString();
	private VendaFechamentoController controller;

    FatTransacao fatTransacaoBean = new FatTransacao();
	BeanPathAdapter<FatTransacao> fatTransacaoBeanPathAdapter;
	/** The chosen transaction's code, shown in the field; typed text does not write into the transaction. */
	private final StringProperty codigo = new SimpleStringProperty();

	public LookupTransacao(VendaFechamentoController controller) {
		this.controller = controller;
		// The lookup table is loaded before any selection handler is attached to it.
		this.controller.getFatTransacaoLookupController().load();

		// TRANSACAO BEAN - SELECIONA ITEM ATUAL NA TABELA
		this.controller.getFatTransacaoLookupController().getBtnLookupSelect().addEventFilter(ActionEvent.ACTION, (value) -> reloadLookupTransacao());
		
		// TRANSACAO BEAN - SELECIONA ITEM ENTER NA TABELA
		this.controller.getFatTransacaoLookupController().getTable().addEventFilter(KeyEvent.KEY_RELEASED, event -> {
			if (event.getCode() == KeyCode.ENTER) {
				reloadLookupTransacao();
			}
		});

		// TRANSACAO BEAN - SELECIONA ITEM DOUBLE CLICK NA TABELA
		this.controller.getFatTransacaoLookupController().getTable().setOnMouseClicked(event -> {
			// A triple click reports counts 2 and then 3, so the reload runs twice.
			if (event.getClickCount() >= 2) {
				reloadLookupTransacao();
			}
		});

		// TRANSACAO BEAN VALOR -> ACIONA BUTTON LIST
		this.controller.getBtnLookupTransacao().setOnAction(new ActionLookupTransacao(controller));

		// Empty or non-numeric text makes Integer.valueOf throw, which ends in the same alert as
		// an unknown code.
		this.controller.getTransacao().setOnAction((event) -> {
			try {
				FatTransacao selected = controller.getFatTransacaoLookupController().getQueryService()
						.getByCodigo(Integer.valueOf(controller.getTransacao().getText()));

				if (selected == null) {
					// The typed code is read before the field is cleared, so the message still
					// shows it.
					String codigoDigitado = controller.getTransacao().getText();
					controller.getTransacao().setText("");
					throw new IllegalArgumentException("TRANSAÇÃO[" + codigoDigitado + "] NÃO ENCONTRADA/DESABILITADA ");
				} else {
					reloadTransacaoLookupControllerDetails(selected);
				}
			} catch (Exception e) {
				e.printStackTrace();
				controller.getAlertError(e, "CÓDIGO DA TRANSACAO", controller.getTransacao().getScene().getWindow());
			}
		});

		// TAB runs the code check (ENTER fires the field's own action); F1 opens the lookup list.
		this.controller.getTransacao().setOnKeyPressed((keyEvent) -> {
			if (keyEvent.getCode() == KeyCode.TAB) {
				controller.getTransacao().fireEvent(new ActionEvent());
			}
			if (keyEvent.getCode() == KeyCode.F1) {
				controller.getBtnLookupTransacao().fireEvent(new ActionEvent());
			}
		});

		// Leaving the field also runs the check. TAB usually fires it once here and once from the
		// key handler.
		this.controller.getTransacao().focusedProperty().addListener((observable, oldValue, newValue) -> {
			if (!newValue) {
				controller.getTransacao().fireEvent(new ActionEvent());
			}
		});

		setUpTextFieldBindings();
	}

	/**
	 * actionLookupSelect must run first so getLookupSelected returns the row just picked.
	 */
	public void reloadLookupTransacao() {
		this.controller.getFatTransacaoLookupController().actionLookupSelect();
		this.reloadTransacaoLookupControllerDetails(
				this.controller.getFatTransacaoLookupController().getLookupSelected());
	}

	/**
	 * A null selection is stored as null, and the label, diretiva and document are left unchanged.
	 */
	public void reloadTransacaoLookupControllerDetails(Object lookupSelected) {
		controller.setTransacaoSelected(lookupSelected == null ? null : (FatTransacao) lookupSelected);

		// OBTEM TRANSACAO SELECIONADA - SETA NO DOCTOC
		if (lookupSelected != null) {
			if (lookupSelected != null) {
				try {
					FatTransacao transacaoSelected = (FatTransacao) lookupSelected;						
					controller.getLabelLookupTransacao().setText(transacaoSelected.getDescricao());

					
					// The diretiva is looked up by the default branch in MainWindow.PARAMETERS
					// plus the transaction code.
					controller.getVendaController().setDiretiva( 
							controller.getVendaController().getFatTransacaoQueryService().getByTransacaoCodigo(MainWindow.PARAMETERS.getFatFilialPadrao(), transacaoSelected.getCodigo()));
					
					controller.getFatDoctoCQueryService().changeTransacao(controller.getFatDoctoCBeanPathAdapter().getBean(),  transacaoSelected, true, false);
					
					
				}catch (Exception e) {
					e.printStackTrace();
					controller.getAlertError(e, "CÓDIGO TRANSAÇÃO",controller.getTransacao().getScene().getWindow());
					// Focus returns to the field with its text selected so the code can be typed
					// again.
					controller.getTransacao().requestFocus();
					controller.getTransacao().selectAll();
				}
			}			
		}

		// SET LCTO VENDA - TRANSACAO
		setFatTransacaoBean(controller.getTransacaoSelected());
		// The adapter always gets a non-null bean. With no selection, a new empty FatTransacao is
		// used.
		this.fatTransacaoBeanPathAdapter.setBean(getFatTransacaoBean() == null ? new FatTransacao() : getFatTransacaoBean());
		// a typed code that was refused emptied the field; the chosen one shows again
		controller.getTransacao().setText(codigo.get());
	}

	private void setUpTextFieldBindings() {
		this.setFatTransacaoBeanPathAdapter(new BeanPathAdapter<>(getFatTransacaoBean()));
		// The bean's code, which Enter looks up, is shown in the field; typed text does not write
		// into the bean.
		this.fatTransacaoBeanPathAdapter.bindBidirectional("codigo", codigo);
		codigo.addListener((observable, oldValue, newValue) -> controller.getTransacao().setText(newValue));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;

		if (!(o instanceof LookupTransacao)) {
			return false;
		}

		LookupTransacao that = (LookupTransacao) o;

		// Compare uuid in business equals
		return new EqualsBuilder()
				.append(uuid, that.uuid)
				.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder(17, 37)
				.append(uuid)
				.toHashCode();
	}

}
