package com.zalralia.fat.nfe;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalralia.controls.ComboBoxAutoComplete;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.util.StringConverter;

import org.apache.commons.lang3.SystemUtils;

/**
 * Utilitários das telas de documentos fiscais: carga de combos, comando do sistema para abrir um
 * arquivo e a imagem do QR Code para os relatórios (DANFE NFC-e, DACTE, DAMDFE).
 */
public final class Utils {

	/** Parâmetro dos relatórios com o caminho da imagem PNG do QR Code. */
	public static final String PARAMETRO_QRCODE = "QRCODE";

	/** Lado, em pixels, da imagem do QR Code. */
	private static final int TAMANHO_QRCODE = 300;

	private Utils() {
	}

	/**
	 * Põe os valores como itens do combo; um ComboBoxAutoComplete é inicializado com eles.
	 */
	@SuppressWarnings("unchecked")
	public static <T> void loadComboBox(ComboBox<T> comboBox, Object[] values) {
		comboBox.setItems(FXCollections.observableArrayList((List<T>) Arrays.asList(values)));
		if (comboBox instanceof ComboBoxAutoComplete) {
			((ComboBoxAutoComplete<T>) comboBox).initialize();
		}
	}

	/**
	 * Põe os valores como itens do combo com o conversor (se não for null); um
	 * ComboBoxAutoComplete é inicializado com eles.
	 */
	public static <T> void loadComboBox(ComboBox<T> comboBox, List<? extends T> values, StringConverter<T> converter) {
		if (converter != null) {
			comboBox.setConverter(converter);
		}
		loadComboBox(comboBox, values.toArray());
	}

	/**
	 * O comando que abre o arquivo com o programa padrão do sistema.
	 */
	public static String getOpenCmd(String path) {
		if (SystemUtils.IS_OS_WINDOWS) {
			return "rundll32 url.dll,FileProtocolHandler " + path;
		}
		if (SystemUtils.IS_OS_MAC) {
			return "open " + path;
		}
		return "xdg-open " + path;
	}

	public static void saveQRCode(Map<String, Object> parametros, String qrCode) throws WriterException, IOException {
		saveQRCode(parametros, qrCode, ErrorCorrectionLevel.M);
	}

	/**
	 * Grava a imagem PNG do QR Code do texto num arquivo temporário e põe o caminho dele em
	 * parametros[QRCODE].
	 */
	public static void saveQRCode(Map<String, Object> parametros, String qrCode, ErrorCorrectionLevel nivel) throws WriterException, IOException {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, nivel);
		hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
		BitMatrix matrix = new QRCodeWriter().encode(qrCode, BarcodeFormat.QR_CODE, TAMANHO_QRCODE, TAMANHO_QRCODE, hints);
		File png = File.createTempFile("qrcode", ".png");
		png.deleteOnExit();
		MatrixToImageWriter.writeToPath(matrix, "PNG", png.toPath());
		parametros.put(PARAMETRO_QRCODE, png.getAbsolutePath());
	}

}
