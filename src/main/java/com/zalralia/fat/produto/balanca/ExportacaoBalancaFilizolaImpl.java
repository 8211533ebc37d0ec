/*
 * Exports products to flat files for a Filizola scale. gerarExportacao fills one Produto record
 * per product from the classpath Texgit layout and writes them to CADTXT.txt. It writes one sector
 * line per product to SETORTXT.txt under the user path's BALANCA_FILIZOLA folder, then passes the
 * product file to mostreArquivoNaTela, which offers to open or email it. The produtos list must be
 * set through the Lombok constructor or setter before exporting.
 */
package com.zalralia.fat.produto.balanca;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.nfe.XmlUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;
import javafx.stage.Stage;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;
import org.jrimum.texgit.Texgit;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class ExportacaoBalancaFilizolaImpl implements GerarArquivoExportacao {

	/*Leiaute do Arquivo de Exportação de Dados para a Balança Filizola*/
	public static final String BALANCA_FILIZOLA = "/xml/layouts/leiaute_exportacao_balanca_filizola.xml";
	private List<FatProduto> produtos;
	private Parent parent;
	
	@Override
	public void gerarExportacao() throws IOException {
		// Carregando o leiaute de registros da balança
		InputStream layout = XmlUtil.class
				.getResourceAsStream(BALANCA_FILIZOLA);

		FlatFile<Record> ff = Texgit.createFlatFile(layout);
		layout.close();
		
			produtos
		    .stream()
		    .forEach((FatProduto fatProduto) -> {
			    Record produto = ff.createRecord("Produto");
			    produto.setValue("CodigoProduto", new String(fatProduto.getCodigo().toString()));
			    produto.setValue("Unidade", new String(
			    		StringUtils.containsIgnoreCase(fatProduto.getCadUnidadePadraoVenda().getId(), "KG") ? "P" : "U"));
			    produto.setValue("Descricao", new String(StringUtils.substring(fatProduto.getDescricao(),0,22)));
			    // The description keeps at most its first 22 characters, and the price is rounded
			    // to two places with HALF_UP, so 12.345 becomes 12.35.
			    produto.setValue("Preco", new BigDecimal(fatProduto.getPreco().setScale(2, RoundingMode.HALF_UP).toString()));
			    ff.addRecord(produto);
			});
		
		// Sorting an ordered stream is kept by toList even in parallel, so lines follow group id
		// order. Each line is the group description cut or right-padded to 12 characters, then the
		// code zero-padded to 6, then 0000000. Group BOVINOS with code 42 gives BOVINOS, five
		// spaces, 000042 and 0000000, 25 characters in all. Codes longer than six digits are not
		// cut and lengthen the line.
		List<String> setorLines = produtos.parallelStream()
				.sorted(Comparator.comparingInt(value -> value.getFatGrupoprodutos().getId()))
				.map(produto -> StringUtils.rightPad(StringUtils.substring(produto.getFatGrupoprodutos().getDescricao(),0,12),12, " ") + StringUtils.leftPad(produto.getCodigo().toString(), 6,"0")+"0000000")
				.collect(Collectors.toList());
		
		File arquivoSetor = new File(infokaw.getUserPath() + "BALANCA_FILIZOLA/SETORTXT.txt");
		// Lines end in CRLF, and commons-io creates the BALANCA_FILIZOLA folder if it is missing.
		FileUtils.writeLines(arquivoSetor, setorLines,"\r\n");

		
		
		File arquivo = new File(infokaw.getUserPath() + "BALANCA_FILIZOLA/CADTXT.txt");

		FileUtils.writeLines(arquivo, ff.write(),"\r\n");	
		
		// Only the product file is offered for opening or emailing; SETORTXT.txt just stays on
		// disk.
		mostreArquivoNaTela(arquivo);
	}

	@Override
	public Record createItemProduto(FlatFile<Record> ff) {
		return null;
	}
	
	public void mostreArquivoNaTela(File arquivo) {
		
		ButtonType abrir = new ButtonType("Abrir Arquivo Exportação p/ balança", ButtonBar.ButtonData.OK_DONE);
		ButtonType enviar = new ButtonType("Enviar Arquivo Exportação p/ balança por E-Mail", ButtonBar.ButtonData.OTHER);
		ButtonType fechar = new ButtonType("Fechar", ButtonBar.ButtonData.CANCEL_CLOSE);

		Alert alert = new Alert(Alert.AlertType.CONFIRMATION, "Arquivo de Exportação p/ balança "+arquivo.getAbsolutePath()+"\n"
													+ "Gerado com sucesso ! \n"
													+ "Selecione uma das Opções", abrir, enviar, fechar);
		alert.setHeaderText("");
		alert.setTitle("Exportação p/ balança");
		alert.initOwner(getParent() != null ? getParent().getScene().getWindow() : null);
		alert.initModality(Modality.WINDOW_MODAL);
		// showAndWait blocks until the dialog closes and must run on the JavaFX application
		// thread; closing the dialog without pressing a button counts as Fechar.
		ButtonType result = alert.showAndWait().orElse(fechar);

		// The parent window is minimized after every choice, and with no parent the resulting
		// exception is caught and printed.
		Platform.runLater(() -> {
			try {
				((Stage) getParent().getScene().getWindow()).setIconified(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		
		if (result.getButtonData().equals(ButtonBar.ButtonData.OK_DONE)) {
			//o File é o arquivo que se quer abrir
			if (Desktop.isDesktopSupported()) {
				// Opening runs on its own thread so launching the desktop application does not
				// block the caller; failures are only printed.
				new Thread(() -> {
			        try {

			        	Desktop dt = Desktop.getDesktop();      
			        	dt.open(arquivo);
			            
			        } catch (IOException e) {
			            e.printStackTrace();
			        }
			    }).start();
			}	        
        
	} else if (result.getButtonData().equals(ButtonBar.ButtonData.OTHER)) {
		// Prepares the email in a fresh EmailView: a cad_email row with fixed subject and body,
		// then an attachment row in cad_email_anexos after infokaw.insertFile receives the file
		// and the session's JDBC connection. postAllDataSets saves the data sets before the view
		// is shown.
		EmailView emailView = new EmailView();
		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto",
				"Exportação p/ balança - BALANCA FILIZOLA ");

		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto",
				"Segue em anexo arquivos de Exportação p/ balança ");

		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
				.setEnableInsert(true);

		infokaw.insertFile(arquivo, KawSession.getDatabase().getJdbcConnection());
		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
				.insertRow(true);
		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();

		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
				.setEnableInsert(true);

		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao",
				arquivo.getName());

		((KawDbTable) emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS()
				.postAllDataSets();
		emailView.setVisible();
		}

	}

}
