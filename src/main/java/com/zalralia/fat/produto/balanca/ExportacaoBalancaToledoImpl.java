/*
 * Builds the product export file for a Toledo scale and then lets the user open it or email it.
 * gerarExportacao loads a flat-file layout from the classpath, adds one "Produto" record for each
 * product in produtos, writes the lines to disk and passes the file to mostreArquivoNaTela. The
 * dialog and the window handling depend on parent, which may be null. Callers must set produtos
 * before calling gerarExportacao.
 */
package com.zalralia.fat.produto.balanca;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ExportacaoBalancaToledoImpl implements GerarArquivoExportacao {

	/**
	 * Classpath location of the texgit layout that defines the record and field formats used
	 * below.
	 */
	public static final String BALANCA = "/xml/layouts/leiaute_exportacao_balanca_toledo.xml";
	/**
	 * Products to export; each one becomes one record, in list order.
	 */
	private List<FatProduto> produtos;
	/**
	 * Used to find the owner window for the dialog and the window to minimize afterwards; may be
	 * null.
	 */
	private Parent parent;

	/*
	 * Arquivo ItensMGV da balança Toledo:
	 * TipoProduto: '0' = Pesável, '1' = Pré-Fixo/Balcão
	 * CodigoEAN13Fornecedor: 12 dígitos, opcional
	 * Descricao/Descricao2: até 25 caracteres cada
	 */

	@Override
	public void gerarExportacao() throws IOException {
		// montar estrutura
		FlatFile<Record> ff;
		// The layout stream is closed once the flat file has been parsed, so every record below is
		// built from the parsed structure.
		try (InputStream layout = XmlUtil.class.getResourceAsStream(BALANCA)) {
			ff = Texgit.createFlatFile(layout);
		}

		// preencher estrutura com dados da remessa
		this.produtos.stream().forEach((fatProduto) -> {
			// Each product yields one record: its id as the code, type "0" when the default sales
			// unit id contains "KG" in any case, otherwise "1".
			Record produto = ff.createRecord("Produto");
			produto.setValue("CodigoProduto", new String(fatProduto.getId().toString()));
			// tipo de pesavel ou pre fixado
			produto.setValue("TipoProduto", new String((StringUtils.containsIgnoreCase(fatProduto.getCadUnidadePadraoVenda().getId(), "KG")) ? "0" : "1"));

			// se EAN valido usar
			String codBarras = FaturaNFService.isValidBarCodeEAN(ObjectUtils.defaultIfNull(fatProduto.getCodigobarra1(), "")) ? fatProduto.getCodigobarra1() : "";
			// An empty or invalid barcode leaves the optional EAN field unset.
			if (StringUtils.isNotBlank(codBarras)) {
				// Only the first 12 characters are kept, so "7891234567895" is written as
				// "789123456789".
				produto.setValue("CodigoEAN13Fornecedor", StringUtils.left(codBarras, 12));
			}

			// Rounds the price to two decimals half up, so 3.456 becomes 3.46 and 2.345 becomes
			// 2.35.
			produto.setValue("Preco", new BigDecimal(fatProduto.getPreco().setScale(2, RoundingMode.HALF_UP).toString()));
			// The description is split across two 25-character fields. A 30-character text puts
			// characters 0 to 24 here and the last 5 in Descricao2. A text of 25 characters or
			// fewer leaves Descricao2 empty.
			produto.setValue("Descricao", new String(StringUtils.substring(fatProduto.getDescricao(), 0, 25)));
			produto.setValue("Descricao2", new String(StringUtils.substring(fatProduto.getDescricao(), 25, 50)));

			ff.addRecord(produto);
		});
		File arquivo = new File(infokaw.getUserPath() + "BALANCA_TOLEDO/Itensmgv.txt");
		// Writes each record as one CRLF-terminated line and replaces any existing file;
		// commons-io creates missing parent folders.
		FileUtils.writeLines(arquivo, ff.write(), "\r\n");
		mostreArquivoNaTela(arquivo);
	}

	@Override
	public Record createItemProduto(FlatFile<Record> ff) {
		return null;
	}

	/**
	 * Blocks on a modal dialog, then acts on the chosen button. Closing the dialog without
	 * choosing counts as "Fechar".
	 */
	public void mostreArquivoNaTela(File arquivo) {
		ButtonType abrir = new ButtonType("Abrir Arquivo Exportação p/ balança", ButtonData.OK_DONE);
		ButtonType enviar = new ButtonType("Enviar Arquivo Exportação p/ balança por E-Mail", ButtonData.OTHER);
		ButtonType fechar = new ButtonType("Fechar", ButtonData.CANCEL_CLOSE);
		Alert alert = new Alert(AlertType.CONFIRMATION, "Arquivo de Exportação p/ balança " + arquivo.getAbsolutePath() + "\n" + "Gerado com sucesso ! \n" + "Selecione uma das Opções", abrir, enviar, fechar);
		alert.setHeaderText("");
		alert.setTitle("Exportação p/ balança");
		// With no parent the alert gets no owner window.
		alert.initOwner(this.getParent() != null ? this.getParent().getScene().getWindow() : null);
		alert.initModality(Modality.WINDOW_MODAL);
		ButtonType result = alert.showAndWait().orElse(fechar);

		// Runs after the dialog closes, whatever was chosen, and minimizes the parent stage; any
		// exception, including a missing parent, is only printed.
		Platform.runLater(() -> {
			try {
				((Stage) getParent().getScene().getWindow()).setIconified(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		if (result.getButtonData().equals(ButtonData.OK_DONE)) {
			if (Desktop.isDesktopSupported()) {
				// Opens the file with the desktop's default application on a separate thread, so
				// the calling thread does not wait for it.
				new Thread(() -> {
					try {
						Desktop dt = Desktop.getDesktop();

						dt.open(arquivo);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}).start();
			}
		} else if (result.getButtonData().equals(ButtonData.OTHER)) {
			// CRIAR O EMAIL A PARTIR DO ARQUIVO SALVO
			EmailView emailView = new EmailView();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "Exportação p/ balança - BALANCA FILIZOLA ");
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivos de Exportação p/ balança ");
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);

			// The email row with subject and text is inserted first. The file is stored through
			// the session's JDBC connection before the attachment row is inserted, posted and
			// saved with the file name.
			infokaw.insertFile(arquivo, KawSession.getDatabase().getJdbcConnection());

			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivo.getName());
			((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();

			// Shown only after both the email and the attachment data have been filled and saved.
			emailView.setVisible();
		}
	}

}
