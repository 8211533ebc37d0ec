/*
 * Turns an XML string into a TreeTableView: the text is parsed into a DOM, item builds one
 * TreeItem per element recursively, and the three columns read name, attributes and leaf text from
 * each row's DOM node when cells are drawn. A selection listener writes the slash-separated path
 * of the chosen element into the label. Zero anchors on all four sides let an AnchorPane parent
 * stretch the control.
 */
package com.zalralia.utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.scene.control.Label;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.layout.AnchorPane;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Mostra um XML como árvore (elemento, atributos e valor); o rótulo mostra o caminho do elemento
 * selecionado.
 */
public final class TreeTableViewUtils {

	private TreeTableViewUtils() {
	}

	/**
	 * A árvore do XML, ancorada para ocupar o painel onde for posta. Um texto que não é XML lança
	 * IllegalArgumentException.
	 */
	public static javafx.scene.Node createTreeTableView(String xml, Label label) {
		// A null string, malformed XML and parser setup all fail inside this try and surface as
		// one IllegalArgumentException carrying the cause.
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}

		// The root row is the document element, not the Document, so the XML declaration and
		// top-level comments never show; the whole element tree is built here.
		TreeTableView<Node> tree = new TreeTableView<>(item(document.getDocumentElement()));
		tree.getRoot().setExpanded(true);

		TreeTableColumn<Node, String> nome = new TreeTableColumn<>("Elemento");
		nome.setPrefWidth(250);
		nome.setCellValueFactory(p -> new ReadOnlyStringWrapper(p.getValue().getValue().getNodeName()));
		TreeTableColumn<Node, String> atributos = new TreeTableColumn<>("Atributos");
		atributos.setPrefWidth(200);
		atributos.setCellValueFactory(p -> new ReadOnlyStringWrapper(atributos(p.getValue().getValue())));
		TreeTableColumn<Node, String> valor = new TreeTableColumn<>("Valor");
		valor.setPrefWidth(350);
		valor.setCellValueFactory(p -> new ReadOnlyStringWrapper(valor(p.getValue().getValue())));
		tree.getColumns().add(nome);
		tree.getColumns().add(atributos);
		tree.getColumns().add(valor);

		// With a null label, selection changes nothing; a cleared selection leaves the last path
		// in the label.
		tree.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
			if (label != null && newValue != null) {
				label.setText(caminho(newValue.getValue()));
			}
		});

		AnchorPane.setTopAnchor(tree, 0.0);
		AnchorPane.setBottomAnchor(tree, 0.0);
		AnchorPane.setLeftAnchor(tree, 0.0);
		AnchorPane.setRightAnchor(tree, 0.0);
		return tree;
	}

	/**
	 * Text, comment and processing-instruction children are skipped, so rows exist only for
	 * elements; recursion goes as deep as the XML nests.
	 */
	private static TreeItem<Node> item(Node node) {
		TreeItem<Node> item = new TreeItem<>(node);
		NodeList filhos = node.getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++) {
			if (filhos.item(i).getNodeType() == Node.ELEMENT_NODE) {
				item.getChildren().add(item(filhos.item(i)));
			}
		}
		return item;
	}

	/**
	 * Each attribute becomes name="value", joined by single spaces, e.g. versao="4.00" Id="NFe1";
	 * getAttributes gives null for non-element nodes, which ends the loop at once.
	 */
	private static String atributos(Node node) {
		StringBuilder sb = new StringBuilder();
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
			sb.append(i > 0 ? " " : "").append(attrs.item(i).getNodeName()).append("=\"").append(attrs.item(i).getNodeValue()).append('"');
		}
		return sb.toString();
	}

	/** O texto de um elemento sem elementos filhos. */
	private static String valor(Node node) {
		// Any element child makes the value empty, e.g. in <ide><cUF>35</cUF></ide> the ide row
		// shows "" and cUF shows 35.
		NodeList filhos = node.getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++) {
			if (filhos.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return "";
			}
		}
		return node.getTextContent();
	}

	/**
	 * Parent names are prepended until the walk reaches the Document, a non-element, so ide under
	 * infNFe under NFe reads NFe/infNFe/ide and the root shows only its own name.
	 */
	private static String caminho(Node node) {
		StringBuilder sb = new StringBuilder(node.getNodeName());
		for (Node pai = node.getParentNode(); pai != null && pai.getNodeType() == Node.ELEMENT_NODE; pai = pai.getParentNode()) {
			sb.insert(0, pai.getNodeName() + "/");
		}
		return sb.toString();
	}

}
