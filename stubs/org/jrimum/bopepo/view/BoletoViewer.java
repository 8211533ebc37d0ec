// Replaces jrimum bopepo's BoletoViewer (a slip rendered to PDF, with OpenPDF); written from the project's calls.
package org.jrimum.bopepo.view;

import java.awt.Color;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.BarcodeInter25;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import org.jrimum.bopepo.Boleto;
import org.jrimum.bopepo.pdf.Files;
import org.jrimum.domkee.financeiro.banco.febraban.Titulo;

/**
 * One slip as a PDF page. With a template (a PDF with form fields), the fields named below and
 * the boleto's extra texts and images are filled in and the bar code is drawn in the field
 * "txtFcCodigoBarra"; without one, a plain layout is drawn.
 */
public class BoletoViewer {

	private Boleto boleto;
	private byte[] template;

	public BoletoViewer(Boleto boleto) {
		this.boleto = boleto;
	}

	public BoletoViewer setBoleto(Boleto boleto) {
		this.boleto = boleto;
		return this;
	}

	/** Read at once, so one viewer renders many slips on it; null means the plain layout. */
	public void setTemplate(InputStream template) {
		try {
			this.template = template == null ? null : template.readAllBytes();
		} catch (IOException e) {
			throw new IllegalStateException("Erro lendo o template do boleto", e);
		}
	}

	public byte[] getPdfAsByteArray() {
		try {
			// Without a template this stub draws its own plain half-page layout. Bopepo's viewer
			// instead fills a slip template bundled with the library. groupInOnePDF makes viewers
			// with no template, so its pages also get the plain layout.
			return template == null ? desenhe() : preenchaTemplate();
		} catch (DocumentException | IOException e) {
			throw new IllegalStateException("Erro durante geração do PDF! Causado por " + e.getLocalizedMessage(), e);
		}
	}

	/** All slips, one per page, in one file at the given path. */
	public static File groupInOnePDF(List<Boleto> boletos, String caminho) {
		try {
			ByteArrayOutputStream saida = new ByteArrayOutputStream();
			Document document = new Document();
			PdfCopy copy = new PdfCopy(document, saida);
			document.open();
			for (Boleto boleto : boletos) {
				PdfReader reader = new PdfReader(new BoletoViewer(boleto).getPdfAsByteArray());
				copy.addPage(copy.getImportedPage(reader, 1));
			}
			document.close();
			return Files.bytesToFile(caminho, saida.toByteArray());
		} catch (DocumentException | IOException e) {
			throw new IllegalStateException("Erro durante geração do PDF! Causado por " + e.getLocalizedMessage(), e);
		}
	}

	/** The texts of the slip under their field names, the boleto's extra texts last. */
	Map<String, String> campos() {
		Titulo t = boleto.getTitulo();
		SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
		// This stub fills only the fields below and the boleto's extra texts. Bopepo's viewer also
		// fills others from the title, such as the agency and payee code, which the plain layout
		// reads as txtFcAgenciaCodigoCedente. Here such fields stay empty unless given as extra
		// texts.
		Map<String, String> c = new LinkedHashMap<>();
		String linha = boleto.getLinhaDigitavel().write();
		String banco = t.getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getCodigoFormatado() + "-"
				+ t.getContaBancaria().getBanco().getCodigoDeCompensacaoBACEN().getDigito();
		String nossoNumero = t.getNossoNumero() + (t.getDigitoDoNossoNumero() == null || t.getDigitoDoNossoNumero().isBlank() ? "" : "-" + t.getDigitoDoNossoNumero());
		for (String p : new String[] { "txtRs", "txtFc" }) {
			c.put(p + "CodBanco", banco);
			c.put(p + "LinhaDigitavel", linha);
			c.put(p + "Cedente", t.getCedente().getNome());
			c.put(p + "Sacado", t.getSacado().getNome() + " " + t.getSacado().getCadastroDePessoa());
			c.put(p + "NossoNumero", nossoNumero);
			c.put(p + "NumeroDocumento", t.getNumeroDoDocumento());
			c.put(p + "DataVencimento", data.format(t.getDataDoVencimento()));
			c.put(p + "ValorDocumento", String.format("%,.2f", t.getValor()));
		}
		c.put("txtFcLocalPagamento", boleto.getLocalPagamento());
		c.put("txtFcDataDocumento", t.getDataDoDocumento() == null ? "" : data.format(t.getDataDoDocumento()));
		c.put("txtFcDataProcessamento", data.format(new Date()));
		c.put("txtFcEspecieDocumento", t.getTipoDeDocumento() == null ? "" : t.getTipoDeDocumento().getSigla());
		c.put("txtFcAceite", t.getAceite() == null ? "" : t.getAceite().name());
		c.put("txtFcCarteira", String.valueOf(t.getContaBancaria().getCarteira().getCodigo()));
		c.put("txtRsInstrucaoAoSacado", boleto.getInstrucaoAoSacado());
		String[] instrucoes = { boleto.getInstrucao1(), boleto.getInstrucao2(), boleto.getInstrucao3(), boleto.getInstrucao4(),
				boleto.getInstrucao5(), boleto.getInstrucao6(), boleto.getInstrucao7(), boleto.getInstrucao8() };
		for (int i = 0; i < instrucoes.length; i++) {
			c.put("txtFcInstrucaoAoCaixa" + (i + 1), instrucoes[i]);
		}
		c.putAll(boleto.getTextosExtras());
		c.values().removeIf(v -> v == null);
		return c;
	}

	private BarcodeInter25 codigoDeBarras() {
		BarcodeInter25 barras = new BarcodeInter25();
		barras.setCode(boleto.getCodigoDeBarras());
		barras.setExtended(true);
		barras.setFont(null);
		barras.setBarHeight(35f);
		barras.setX(0.73f);
		barras.setN(3f);
		return barras;
	}

	private byte[] preenchaTemplate() throws IOException, DocumentException {
		PdfReader reader = new PdfReader(template);
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		PdfStamper stamper = new PdfStamper(reader, saida);
		AcroFields form = stamper.getAcroFields();
		for (Map.Entry<String, String> campo : campos().entrySet()) {
			if (form.getFieldPositions(campo.getKey()) != null) {
				form.setField(campo.getKey(), campo.getValue());
			}
		}
		Map<String, Image> imagens = new LinkedHashMap<>(boleto.getImagensExtras());
		for (Map.Entry<String, Image> imagem : imagens.entrySet()) {
			float[] pos = form.getFieldPositions(imagem.getKey());
			if (pos != null) {
				com.lowagie.text.Image img = com.lowagie.text.Image.getInstance(imagem.getValue(), (Color) null);
				coloque(stamper.getOverContent((int) pos[0]), img, pos);
			}
		}
		float[] pos = form.getFieldPositions("txtFcCodigoBarra");
		if (pos != null) {
			PdfContentByte cb = stamper.getOverContent((int) pos[0]);
			coloque(cb, codigoDeBarras().createImageWithBarcode(cb, null, null), pos);
		}
		stamper.setFormFlattening(true);
		stamper.close();
		return saida.toByteArray();
	}

	/** Scales the image into the field's box (page, llx, lly, urx, ury). */
	private static void coloque(PdfContentByte cb, com.lowagie.text.Image img, float[] pos) throws DocumentException {
		img.scaleToFit(pos[3] - pos[1], pos[4] - pos[2]);
		img.setAbsolutePosition(pos[1], pos[2]);
		cb.addImage(img);
	}

	private byte[] desenhe() throws IOException, DocumentException {
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		Document document = new Document(new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight() / 2));
		PdfWriter writer = PdfWriter.getInstance(document, saida);
		document.open();
		PdfContentByte cb = writer.getDirectContent();
		BaseFont fonte = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
		Map<String, String> c = campos();
		float x = 30f;
		float y = document.getPageSize().getHeight() - 35f;
		cb.beginText();
		cb.setFontAndSize(fonte, 12f);
		cb.showTextAligned(PdfContentByte.ALIGN_LEFT, c.get("txtFcCodBanco") + "   " + c.get("txtFcLinhaDigitavel"), x, y, 0);
		cb.setFontAndSize(fonte, 8f);
		String[][] linhas = {
				{ "Local de pagamento", "txtFcLocalPagamento", "Vencimento", "txtFcDataVencimento" },
				{ "Cedente", "txtFcCedente", "Agência/Código cedente", "txtFcAgenciaCodigoCedente" },
				{ "Data do documento", "txtFcDataDocumento", "Nosso número", "txtFcNossoNumero" },
				{ "Número do documento", "txtFcNumeroDocumento", "Valor do documento", "txtFcValorDocumento" },
				{ "Espécie doc.", "txtFcEspecieDocumento", "Aceite", "txtFcAceite" } };
		for (String[] l : linhas) {
			y -= 22f;
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, l[0] + ": " + c.getOrDefault(l[1], ""), x, y, 0);
			cb.showTextAligned(PdfContentByte.ALIGN_LEFT, l[2] + ": " + c.getOrDefault(l[3], ""), 380f, y, 0);
		}
		y -= 10f;
		for (int i = 1; i <= 8; i++) {
			String instrucao = c.get("txtFcInstrucaoAoCaixa" + i);
			if (instrucao != null) {
				y -= 11f;
				cb.showTextAligned(PdfContentByte.ALIGN_LEFT, instrucao, x, y, 0);
			}
		}
		y -= 22f;
		cb.showTextAligned(PdfContentByte.ALIGN_LEFT, "Sacado: " + c.get("txtFcSacado"), x, y, 0);
		cb.endText();
		com.lowagie.text.Image barras = codigoDeBarras().createImageWithBarcode(cb, null, null);
		barras.setAbsolutePosition(x, 25f);
		cb.addImage(barras);
		document.close();
		return saida.toByteArray();
	}
}
