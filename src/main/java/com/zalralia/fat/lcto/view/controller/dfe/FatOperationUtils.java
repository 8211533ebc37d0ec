package com.zalralia.fat.lcto.view.controller.dfe;

import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.service.ValidationService;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

import javafx.scene.control.TextField;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.lang3.StringUtils;

public class FatOperationUtils {

  /**
   * Round bigdecimal.
   *
   * @param value the value
   * @param decimals the decimals
   * @param up the up
   * @return the bigdecimal
   */
  public static BigDecimal round(BigDecimal value, int decimals, boolean up) {
    // This only differs on exact ties: 2.345 gives 2.35 when up is true and 2.34 when it is false.
    int roundMode = up ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_HALF_DOWN;
    return value != null
        ? value.setScale(decimals, roundMode)
        : BigDecimal.ZERO.setScale(decimals, roundMode);
  }

  /**
   * Round bigdecimal.
   *
   * @param value the value
   * @param decimals the decimals
   * @param up the up
   * @param zeroToNull the zero to null
   * @return the bigdecimal
   */
  public static BigDecimal round(
      BigDecimal value, int decimals, boolean up, boolean zeroToNull) {
    BigDecimal rounded = round(value, decimals, up);
    if (zeroToNull) {
      // compareTo ignores scale, so 0.00 counts as zero here, where equals would not.
      if (rounded.compareTo(BigDecimal.ZERO) == 0) return null;
    }
    return rounded;
  }

  /**
   * Round two bigdecimal.
   *
   * @param value the value
   * @return the bigdecimal
   */
  public static BigDecimal roundTwo(BigDecimal value) {
    // A tie rounds toward zero here, so 1.005 becomes 1.00.
    return round(value, 2, false);
  }

  /**
   * Normalizer.
   *
   * @param str the str
   * @return the string
   */
  public static String normalizer(String str) {
    if (str == null) return "";
    // NFD splits accented letters into a base letter and a mark, so "ação" becomes "acao".
    String nfdNormalizedString = Normalizer.normalize(str, Normalizer.Form.NFD);
    Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    return pattern.matcher(nfdNormalizedString).replaceAll("").trim();
  }

  /**
   * Checks if is valid bar code ean.
   *
   * @param barcode the barcode
   * @return true, if is valid bar code ean
   */
  public static boolean isValidBarCodeEAN(String barcode) {
    String checkSum = "131313131313";
    int sum = 0;
    // A null barcode throws NullPointerException, and a non-digit character throws
    // NumberFormatException.
    if ((barcode.length() == 8) || (barcode.length() == 13)) {
      // lastDigit = last digit, numberBarCode = 12 or
      // 7 digits without check digit
      int lastDigit = Integer.parseInt("" + barcode.charAt(barcode.length() - 1));
      String numberBarCode = barcode.substring(0, barcode.length() - 1);
      // Weights are aligned from the right, so the digit before the check digit weighs 3
      int weightOffset = checkSum.length() - numberBarCode.length();
      // Calculates sum
      for (int i = 0; i <= numberBarCode.length() - 1; i++) {
        sum =
            sum
                + (Integer.parseInt("" + numberBarCode.charAt(i))
                    * Integer.parseInt("" + checkSum.charAt(i + weightOffset)));
      }
      // The outer % 10 makes a sum that is a multiple of 10 give 0. A sum of 89 gives 1 and a sum
      // of 90 gives 0.
      int dvCalculate = (10 - (sum % 10)) % 10;
      return lastDigit == dvCalculate;
    } else {
      return false;
    }
  }

  public static String prettyFormat(final String input) {
    return prettyFormat(input, "4");
  }

  /**
   * Pretty format
   *
   * @param input xml string
   * @param indent indentation number, for example "4"
   * @return xml
   */
  public static String prettyFormat(String input, String indent) {
    Source xmlInput = new StreamSource(new StringReader(input));
    StringWriter stringWriter = new StringWriter();
    try {
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      try {
        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
      } catch (IllegalArgumentException ignored) {
        // implementation does not support restricting external access
      }
      Transformer transformer = transformerFactory.newTransformer();

      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", indent);
      transformer.transform(xmlInput, new StreamResult(stringWriter));

      String xml = stringWriter.toString();
      // Line endings are normalised to \n.
      xml = xml.replace("\r\n", "\n");
      return xml;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Gets the formated integer.
   *
   * @param value the value
   * @return the formated integer
   */
  public static String getFormatedInteger(Long value) {
    // The value is in hundredths and null gives zero, e.g. 12345 becomes "123.45". String.format
    // uses the default locale, so the separator may be a comma.
    return String.format("%.2f", value == null ? 0 : (double) value / 100);
  }

  /**
   * Gets the formated integer.
   *
   * @param value the value
   * @return the formated integer
   */
  public static String getFormatedInteger(Integer value) {
    return String.format("%.2f", value == null ? 0 : (double) value / 100);
  }

  /**
   * Gets the big decimal.
   *
   * @param value the value
   * @return the big decimal
   */
  public static BigDecimal getBigDecimal(Long value) {
    // The comma is swapped for a dot because BigDecimal only parses a dot. The text already has
    // two decimals, so setScale(2) never rounds.
    return new BigDecimal(getFormatedInteger(value).replace(",", ".")).setScale(2);
  }

  /**
   * Gets the decimal format.
   *
   * @param genericFormat the generic format
   * @return the decimal format
   */
  public static DecimalFormat getDecimalFormat(boolean genericFormat) {
    Locale defaultLocale = new Locale("pt", "BR");
    DecimalFormat lancDecimalFormat =
        new DecimalFormat(
            genericFormat ? "#######0.00" : MainWindow.PARAMETERS.getFatMaskValor().split(";")[0],
            new DecimalFormatSymbols(defaultLocale));
    lancDecimalFormat.setParseBigDecimal(true);
    lancDecimalFormat.setCurrency(Currency.getInstance(defaultLocale));
    lancDecimalFormat.setDecimalSeparatorAlwaysShown(true);
    // The pt_BR symbols given above are replaced here by default-locale symbols, so separators
    // follow the default locale and only the currency stays pt_BR.
    DecimalFormatSymbols dfs = new DecimalFormat().getDecimalFormatSymbols();
    dfs.setCurrency(lancDecimalFormat.getCurrency());
    lancDecimalFormat.setDecimalFormatSymbols(dfs);
    return lancDecimalFormat;
  }

  public static boolean isCNPJValido(TextField cnpj) {
    String cpfCnpj =
        StringUtils.defaultString(
            StringUtils.defaultString(cnpj.getText()).replaceAll("[^0-9]", ""));
    int score = StringUtils.defaultString(StringUtils.defaultString(cnpj.getText()).replaceAll("[^0-9]", ""))
            .length();
    // Empty or digit-free input is accepted, and an all-zero number is accepted without a check.
    // Any length other than 14 is rejected.
    if (score == 0) return true;
    if (score == 14) {
      if (cpfCnpj.equals("00000000000000")) return true;
      else return ValidationService.isValidCNPJ(cnpj.getText());
    } else return false;
  }
}
