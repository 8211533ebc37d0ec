/*
 * Copies a JavaFX TableView into a new single-sheet .xls workbook and saves it as a dated,
 * numbered file under the user's report directory. Row 0 takes the column titles. Each table item
 * becomes the next row, and each cell is written as text or as a formatted number depending on how
 * its value parses. The saved file is returned, or empty when writing fails.
 */
package com.zalralia.utils;

import com.infokaw.udf.infokaw;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.monads.Try;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.stream.Stream;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCreationHelper;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;

public class ExcelExport<T> {

	public Optional<File> export(TableView<T> tableView) {

		// Cria um Workbook novo (formato .xls)
		HSSFWorkbook hssfWorkbook = new HSSFWorkbook();
		HSSFCreationHelper creationHelper = hssfWorkbook.getCreationHelper();

		// Cria uma planilha na pasta de trabalho e nome "Sheet1".
		HSSFSheet hssfSheet = hssfWorkbook.createSheet("Sheet1");

		// Cria primeira linha
		HSSFRow firstRow = hssfSheet.createRow(0);

		// Preenche o cabecalho
		for (int i = 0; i < tableView.getColumns().size(); i++) {
			// Criando celula na primeira linha, comecando em zero.
			HSSFCell cel = firstRow.createCell(i);

			// Definindo valor na celula
			cel.setCellValue(((TableColumn) tableView.getColumns().get(i)).getText());
		}

		// Corpo da tabela
		CellStyle salaryCellStyle = null;
		// The sheet row index is the item index plus one, because row 0 holds the header.
		for (int row = 0; row < tableView.getItems().size(); row++) {

			// Criando linha de dados
			HSSFRow hssfRow = hssfSheet.createRow(row + 1);

			for (int col = 0; col < tableView.getColumns().size(); col++) {

				final int finalCol = col;
				final int finalRow = row;

				((TableColumn) tableView.getColumns().get(finalCol)).getCellObservableValue(finalRow);

				// Reads this column's value for the item; any exception becomes null, which is
				// written as an empty text cell.
				Object celValue = Try.ofFailable(() -> ((TableColumn) tableView.getColumns().get(finalCol))
						.getCellObservableValue(finalRow).getValue()).orElse(null);

				try {

					System.out.println(ObjectUtils.defaultIfNull(celValue, "VAZIO"));

					// Commas become dots before BigDecimal parsing. For example, "1,50" parses to
					// 1.50 while Integer.parseInt and Double.parseDouble both reject it, so it is
					// written as the numeric cell 1.5; "12" or "1.5" pass a plain parse and stay
					// text.
					BigDecimal value = Try.ofFailable(() -> new BigDecimal(
							ObjectUtils.defaultIfNull(celValue.toString(), "0").replace(",", ".")))
									.orElse(null);

					// Numerico apenas quando o valor so e convertido apos trocar "," por "."
					if (celValue == null || value == null
							|| Try.ofFailable(() -> Integer.parseInt(celValue.toString())).isSuccess()
							|| Try.ofFailable(() -> Double.parseDouble(celValue.toString())).isSuccess()) {

						System.out.println("NOT NUMERIC");

						hssfRow.createCell(col)
								.setCellValue(ObjectUtils.defaultIfNull(celValue, "").toString());

					} else {

						System.out.println("NUMERIC");

						HSSFCell cell = hssfRow.createCell(col);
						cell.setCellType(CellType.NUMERIC);
						cell.setCellValue(value.doubleValue());

						// Numeric cells share one style, using the first ';'-separated
						// section of the configured value mask.
						if (salaryCellStyle == null) {
							salaryCellStyle = hssfWorkbook.createCellStyle();
							// The mask is read from MainWindow.PARAMETERS only when the first
							// numeric cell is written; a mask without ';' is used whole.
							salaryCellStyle.setDataFormat(((CreationHelper) creationHelper).createDataFormat()
									.getFormat(MainWindow.PARAMETERS.getFatMaskValor().split(";")[0]));
						}
						cell.setCellStyle(salaryCellStyle);
					}

				} catch (NumberFormatException e) {

					e.printStackTrace();

					// If a NumberFormatException escapes, the raw string is written, and the cell
					// is typed numeric only when StringUtils.isNumeric, which accepts digits
					// alone, approves it after the comma swap.
					HSSFCell cell = hssfRow.createCell(col);

					String value = ObjectUtils.defaultIfNull(celValue, "").toString();

					if (StringUtils.isNumeric(value.replaceAll(",", "."))) {
						cell.setCellType(CellType.NUMERIC);
						cell.setCellValue(value);
					} else {
						cell.setCellValue(value);
					}

				}

			}

		}

		// Salva em um arquivo .xls datado no diretorio de relatorios do usuario
		try {
			String path = infokaw.getUserPath() + "/zalralia/relatorios/";
			Path dir = new File(path).toPath();
			// createDirectories also succeeds when the directory already exists, so repeated
			// exports reuse it.
			Files.createDirectories(dir);

			String data = DateTimeFormatter.ofPattern("dd_MM_yyyy").format(LocalDate.now());
			String fileName = "infokaw_rel_" + data;

			String filePathName = path + fileName;

			long count;
			// Counts the directory entries whose path contains today's base name, ignoring case;
			// try-with-resources closes the listing stream.
			try (Stream<Path> files = Files.list(dir)) {
				count = files.filter(p -> StringUtils.containsIgnoreCase(p.toString(), fileName)).count();
			}

			// The suffix is count + 1, padded to two digits. With two matching files already
			// present, the new file ends in _03.xls; from 100 on, the suffix simply grows to three
			// digits.
			File file = new File(
					filePathName + "_" + StringUtils.leftPad((count + 1) + "", 2, "0") + ".xls");
			FileUtils.touch(file);
			try (FileOutputStream out = new FileOutputStream(file)) {
				hssfWorkbook.write(out);
			}
			hssfWorkbook.close();
			// Any IOException in this block prints its trace and yields Optional.empty() instead
			// of a file.
			return Optional.of(file);
		} catch (IOException e) {
			e.printStackTrace();
			return Optional.empty();
		}

	}

}
