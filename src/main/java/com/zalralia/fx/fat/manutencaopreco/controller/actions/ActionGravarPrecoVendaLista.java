/*
 * When the save button is pressed, the prices edited in the controller's item table are written to
 * the database. The first step warns about checked items priced at or below replacement cost, and
 * the user may stop there. The second step lists every checked price that differs from the stored
 * one and asks for a YES. For each confirmed product, the base price is set on the default list
 * and sale table, and the other tables of that list are then recalculated from the base by their
 * factor rules. Failures are noted per product, and the list is refreshed at the end.
 */
package com.zalralia.fx.fat.manutencaopreco.controller.actions;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.fx.fat.manutencaopreco.controller.CalcularPreco;
import com.zalralia.fx.fat.manutencaopreco.controller.ManutencaoPrecoLctoController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatProdutoPrecoCommandService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

@AllArgsConstructor
@Data
public class ActionGravarPrecoVendaLista  implements EventHandler<ActionEvent> {
	       
	 /**
	  * The controller supplies the item table, the default list and table ids, the alert helpers
	  * and the list refresh.
	  */
	 private ManutencaoPrecoLctoController manutencaoPrecoController;
	 
	 /**
	  * The work is done in two phases, a low-price warning and then a change confirmation, and the
	  * save only runs after the second.
	  */
	 @Override
	public void handle(ActionEvent event) {

		try {
			List<CalcularPreco> calcularPrecoStream = manutencaoPrecoController
					.getItemTable()
					.getItems().stream()
					.filter(Objects::nonNull)
					.filter(val -> val.getPrecoVend() != null)
					.filter(calcularPreco -> calcularPreco.getCheckProperty().get())
					.filter(val -> {
						// Both prices are rounded to 4 places before comparing, so a price of 8.50
						// against a cost of 8.5 counts as equal and is flagged. A price of zero is
						// never flagged because it must be above zero.
						return ObjectUtils.defaultIfNull(val.getPrecoVend(), BigDecimal.ZERO).setScale(4,
								RoundingMode.HALF_UP)
								.compareTo(ObjectUtils.defaultIfNull(val.getItem().getCustoReposicao(), BigDecimal.ZERO)
										.setScale(4, RoundingMode.HALF_UP)) <= 0
								&& ObjectUtils.defaultIfNull(val.getPrecoVend(), BigDecimal.ZERO)
										.compareTo(BigDecimal.ZERO) > 0;
					})
					.collect(Collectors.toList());

			// This is true as soon as at least one checked item is at or below its cost.
			if (calcularPrecoStream.stream().findAny().isPresent()) {

				Alert alert = manutencaoPrecoController.getAlertWithMessages(AlertType.CONFIRMATION,  
						"A T E N Ç Ã O!", 
						 " HÁ PRODUTOS COM PREÇOS MENORES QUE O CUSTO ", 
						manutencaoPrecoController.getTable().getScene().getWindow(),
						"DESEJA REALMENTE CONTINUAR?",
								calcularPrecoStream.stream().map(calcularPreco1 -> {
									// leftPad adds zeros on the left of the id up to 6
									// characters, e.g. id 42 shows as "000042".
									String valor = StringUtils.leftPad(calcularPreco1.getItem().getId() + "", 6, "0") + "-"
											+ StringUtils.trim(calcularPreco1.getItem().getDescricao()) + "-CUSTO:"
											+ calcularPreco1.getItem().getCustoReposicao() + "-PREÇO DIGITADO:"
											+ calcularPreco1.getPrecoVend();
									System.out.println(valor);
									return valor;
								}).collect(Collectors.toList())); 
				// Only a NO choice cancels; any other button carries on to the change check.
				if(alert.showAndWait().get() == ButtonType.NO){
					return;
				}
				 
			}

			// This list keeps checked items whose typed price is positive and differs from the
			// stored price at 4 places. For example, a stored 10.00 with a typed 10.0000 is
			// dropped as unchanged.
			List<CalcularPreco> precos = manutencaoPrecoController
					.getItemTable()
					.getItems().stream()
					.filter(calcularPreco -> calcularPreco.getCheckProperty().get())
					.filter(val -> val.getPrecoVend() != null)
					.filter(val -> {
						return val.getCheckProperty().get()
								&& val.getItem().getPreco().setScale(4,
								RoundingMode.HALF_UP)
								.compareTo(val.getPrecoVend().setScale(4, RoundingMode.HALF_UP)) != 0
								&& val.getPrecoVend().compareTo(BigDecimal.ZERO) > 0;
					}).collect(Collectors.toList());
					
		// Each line of the confirmation reads as the padded id, the description, the old price and
		// the new price, such as "000042-NAME-DE:10.00-PARA:12.00".
		List<String> strings = precos.stream().map(calcularPreco1 -> {
				String valor = StringUtils.leftPad(calcularPreco1.getItem().getId() + "", 6, "0") + "-"
						+ StringUtils.trim(calcularPreco1.getItem().getDescricao()) + "-DE:"
						+calcularPreco1.getItem().getPreco() + "-PARA:"
						+ calcularPreco1.getPrecoVend();
				System.out.println(valor);
				return valor;
			}).collect(Collectors.toList());

			// If nothing changed or nothing is checked, an error alert is shown and nothing is
			// written.
			if (precos.size() == 0) {
				manutencaoPrecoController.getAlertError(new Exception("Nenhum preço alterado/selecionado"), "Erro ao Modificar Preços",
						manutencaoPrecoController.getTable().getScene().getWindow());
			} else {
				Alert alert = manutencaoPrecoController.getAlertWithMessages(AlertType.CONFIRMATION,  "Salvar Preços alterados", "Salvar preços dos produtos alterados abaixo:", manutencaoPrecoController.getTable().getScene().getWindow(),
						"", strings); // Espera que o usuário escolha

				// Closing the dialog gives an empty Optional, which saves nothing, just as any
				// choice other than YES does.
				Optional<ButtonType> buttonType2 = alert.showAndWait();

				// Checa se o usuário confirmou e salva os preços
				if (buttonType2.isPresent() && buttonType2.get().equals(ButtonType.YES)) {

					System.out.println("SALVANDO");
					
					try {
						// A one-element array lets the lambda record a failure, since a local
						// boolean used inside a lambda must stay effectively final.
						final boolean[] falhou = {false};
						precos.forEach(item -> {
				
							   // Each product has its own try, so an SQLException or runtime error is
							   // printed and noted, and the loop goes on with the next product, keeping earlier updates.
							   try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement()) {
								   
								int idProduto = item.getItem().getId();
								BigDecimal precoBase = item.getPrecoVend();
								System.out.printf("ID PRODUTO>"+idProduto);
								System.out.printf("PRECO BASE"+precoBase);
									// This reads every table of the default list for the product,
									// with its factor and its type, and a null type comes back as
									// an empty string. The rows are ordered by table id, so the
									// derived prices are written in ascending table order.
									String query =  "SELECT fat_produto_id, fat_listapre_tabela_fat_listapre_id"
											+ ", fat_listapre_tabela_tabela_id, preco,  fat_listapre_tabela.fatoracrescimo "
											+ ", coalesce(fat_listapre_tabela.fatortipo, '') AS fatortipo "
											+ "  FROM fat_produto_preco "
											+ " LEFT JOIN fat_listapre_tabela ON fat_listapre_id = fat_listapre_tabela_fat_listapre_id "
											+ " AND tabela_id = fat_listapre_tabela_tabela_id " 
											+ " WHERE fat_produto_id = "+idProduto
											+ "   AND fat_listapre_tabela_fat_listapre_id = "+ manutencaoPrecoController.getParameters().getFatListaPrecoPadrao() 
											+ " ORDER BY fat_listapre_tabela_fat_listapre_id, fat_listapre_tabela_tabela_id" ;
									
									// This filter picks the single row for the default list and
									// the default sale table. It is used both for the existence
									// check and for the base price UPDATE.
									String whereClause = " WHERE fat_produto_id ="+idProduto
													+ "   AND fat_listapre_tabela_fat_listapre_id = "+ manutencaoPrecoController.getParameters().getFatListaPrecoPadrao()
													+ "   AND fat_listapre_tabela_tabela_id = " + manutencaoPrecoController.getParameters().getFatTabelaVendaPadrao();
									
									String select = "SELECT * FROM fat_produto_preco"+
									whereClause;
									
									ResultSet rsExiste = infokaw.getRS(select);
									boolean existe = rsExiste.next();
									rsExiste.close();
									// When no row exists yet, the Spring service's saveDefaults is
									// called with the product, the two default ids and the new
									// price before the UPDATE runs.
									if(!existe){
									  //aqui criar se nao existir
										 StartMainWindow.SPRING_CONTEXT.getBean("fatProdutoPrecoCommandService", FatProdutoPrecoCommandService.class)
										   .saveDefaults(idProduto, manutencaoPrecoController.getParameters().getFatListaPrecoPadrao(), manutencaoPrecoController.getParameters().getFatTabelaVendaPadrao(), precoBase);
									  //fim criar se nao existir			
									}
									
									
									// The base price goes in as the BigDecimal's text, and the
									// change date is set to the database's current date.
									st.execute("UPDATE fat_produto_preco"+
												"    SET preco = "+
														precoBase+
														",       dataalteracao = current_date "+
														whereClause ); 
									// The rule query runs after the base UPDATE, but each derived
									// price is worked out from precoBase in memory, not from the
									// row just written.
									ResultSet rs = infokaw.getRS(query);
									while (rs.next()) {
										// Rows with a table id of 1 or lower are left unchanged,
										// and only higher table ids get a derived price.
										if(rs.getInt("fat_listapre_tabela_tabela_id") > 1){		
											System.out.println(rs.getString("fatortipo"));
											// An empty fatortipo skips this table; tables later in
											// the order are still recalculated for this product.
											if(rs.getString("fatortipo").isEmpty()){ continue; }
											 // The first character picks the rule. Case 1 adds a
											 // percentage: the factor is divided by 100 exactly,
											 // keeping all its decimals. Example: base 10.00 with
											 // factor 15.00 gives 10.00 + 10.00 × 0.15 = 11.5000.
											 // Case 2 multiplies: 10.00 × 1.20 = 12.0000. Case 3
											 // divides, keeping the base's scale with HALF_UP:
											 // 10.00 / 3 = 3.33.
											 switch(rs.getString("fatortipo").substring(0, 1)){
											 case "1":
												 //+ %
												 st.execute("UPDATE fat_produto_preco"+
														    "    SET preco = "+precoBase.add(precoBase.multiply(
														    		ObjectUtils.defaultIfNull(rs.getBigDecimal("fatoracrescimo"), BigDecimal.ZERO)
														    		.divide(new BigDecimal(100))
												    			))+
														    ",       dataalteracao = current_date "+
														    " WHERE fat_produto_id ="+idProduto+
															"   AND fat_listapre_tabela_fat_listapre_id = "+ manutencaoPrecoController.getParameters().getFatListaPrecoPadrao()
														  + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
												 break;
											 case "2":
											     //x (a table with no factor keeps its price)
												 if (rs.getBigDecimal("fatoracrescimo") == null) break;
												 st.execute("UPDATE fat_produto_preco"+
															"    SET preco = "+precoBase.multiply(rs.getBigDecimal("fatoracrescimo"))+
													        ",       dataalteracao = current_date "+
															" WHERE fat_produto_id ="+idProduto+
															"   AND fat_listapre_tabela_fat_listapre_id = "+ manutencaoPrecoController.getParameters().getFatListaPrecoPadrao()
													      + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
												 break;
											 case "3":
												 // divide pelo fator (a table with no factor keeps its price)
												 if (rs.getBigDecimal("fatoracrescimo") == null) break;
												 // A factor of zero throws an ArithmeticException. It
												 // is caught below, the product is marked as failed,
												 // and any table updates already done for it stay in
												 // place.
												 st.execute("UPDATE fat_produto_preco"+
														    "    SET preco = "+precoBase.divide(rs.getBigDecimal("fatoracrescimo"), RoundingMode.HALF_UP)+ 
														    ",       dataalteracao = current_date "+
														    " WHERE fat_produto_id ="+idProduto+
																"   AND fat_listapre_tabela_fat_listapre_id = "+ manutencaoPrecoController.getParameters().getFatListaPrecoPadrao()
															  + "   AND fat_listapre_tabela_tabela_id = " + rs.getInt("fat_listapre_tabela_tabela_id"));
												 break;
											 // Any other first character leaves that table's price
											 // as it is.
											 default:;
											 }
							
										}
									} 
									rs.close();
								} catch (SQLException | RuntimeException throwables) {
									throwables.printStackTrace();
									// The failure is recorded and the loop moves on to the next
									// product.
									falhou[0] = true;
								}
							});
						
							// The success alert is shown only when every product was saved;
							// otherwise an error alert is shown.
							if (falhou[0]) {
								manutencaoPrecoController.getAlertError(new Exception("Alguns preços não foram atualizados"), "Erro ao Modificar Preços",
										manutencaoPrecoController.getTable().getScene().getWindow());
							} else {
							// The success alert is modal for the whole application and is owned by
							// the window of the cost-type control.
							Alert alert2 = manutencaoPrecoController.getAlert(AlertType.INFORMATION, "OK!","OK!",
									"OK Preço Atualizado com Suceso !!!");

							  alert2.initModality(Modality.APPLICATION_MODAL);
							  alert2.initOwner(manutencaoPrecoController.getTipoCusto().getScene().getWindow());
							  alert2.showAndWait();
							}
							  // The list is reloaded after either alert, so the table shows what
							  // is now stored, including partial updates.
							  manutencaoPrecoController.actionRefreshList();	
							 
						
					} catch (Exception e2) {
						// Errors raised outside the per-product loop, such as from the alerts or
						// the refresh, are printed and shown here.
						e2.printStackTrace();
						infokaw.mensException(e2, e2.getMessage());
					}
					
				}
			}
			
			
		} catch (Exception e2) {
			// Any exception from the filtering or the first dialog ends the action here with an
			// error message.
			e2.printStackTrace();
			infokaw.mensException(e2, e2.getMessage());
		}
	 }
}
