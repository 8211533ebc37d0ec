/*
 * Handles the add-attribute button by checking that an attribute is chosen and a value is typed,
 * showing an error dialog and stopping on either gap. It then saves a new MarketPlaceProdutoSpec
 * that links the current product, the chosen attribute and the value, and reloads the table.
 */
package com.zalralia.fx.fat.produto.controller.action;

import com.zalralia.domain.empresa.MarketPlaceProdutoSpec;
import com.zalralia.domain.empresa.MarketPlaceSpecification;
import com.zalralia.fx.fat.produto.controller.ProdutoMarketPlaceController;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.repository.empresa.MarketPlaceProdutoSpecRepository;

import java.beans.ConstructorProperties;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"produtoMarketPlaceController"})))
public class ActionAddSpec implements EventHandler<ActionEvent> {

  ProdutoMarketPlaceController produtoMarketPlaceController;

  @Override
  public void handle(ActionEvent event) {

    MarketPlaceSpecification specSelected = produtoMarketPlaceController.getSpecCode().getSelectionModel().getSelectedItem();
    // With nothing chosen in the combo, a blocking error dialog is shown and nothing is saved.
    if (specSelected == null) {
      Alert alert = produtoMarketPlaceController.getAlert(Alert.AlertType.ERROR, "Atributo não escolhido!", "ERRO!", "Nenhum Atributo escolhido!");
      alert.initOwner(produtoMarketPlaceController.getParent());
      alert.showAndWait();
      return;
    }

    String specValue = produtoMarketPlaceController.getSpecValue().getText();

    // isBlank rejects null, the empty string and whitespace-only text such as "  ".
    if (StringUtils.isBlank(specValue)) {
      Alert alert = produtoMarketPlaceController.getAlert(Alert.AlertType.ERROR, "Valor do Atributo vazio!", "ERRO!", "Digite o valor do atributo!");
      alert.initOwner(produtoMarketPlaceController.getParent());
      alert.showAndWait();
      return;
    }

    // The value is stored as typed, without trimming, for the product bean held by the edit
    // controller.
    MarketPlaceProdutoSpec pSpec = MarketPlaceProdutoSpec.builder().produto(produtoMarketPlaceController.getProdutoEditController().getProdutoBean()).spec(specSelected)
            .specValue(specValue).build();

    StartMainWindow.SPRING_CONTEXT.getBean(MarketPlaceProdutoSpecRepository.class)
            .saveAndFlush(pSpec);

    // The table is re-read instead of having pSpec appended. reloadSpecs skips products whose id
    // is null or not above 0, so in that case the new row does not appear.
    produtoMarketPlaceController.reloadSpecs();
  }
}
