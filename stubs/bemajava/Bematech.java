// Replaces the Bematech fiscal printer library's Bematech (a device: this stand-in writes what it is asked to print to a text file and answers as a ready printer); written from the project's calls.
package bemajava;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * Every call returns 1, the printer's "command accepted". The printed text goes to the file named
 * by the system property bematech.saida, or to bematech-ecf.txt in the temp folder. The coupon
 * number (COO) goes on from the last one in that file.
 */
public final class Bematech {

	private static final int OK = 1;
	private static final String COO = "COO:";
	private static Integer coo;

	private Bematech() {
	}

	static File saida() {
		String nome = System.getProperty("bematech.saida");
		return nome != null ? new File(nome) : new File(System.getProperty("java.io.tmpdir"), "bematech-ecf.txt");
	}

	private static synchronized int imprima(String... linhas) {
		try {
			Files.write(saida().toPath(), List.of(linhas), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return OK;
	}

	private static synchronized int coo() {
		if (coo == null) {
			coo = 0;
			try {
				if (saida().isFile()) {
					for (String linha : Files.readAllLines(saida().toPath(), StandardCharsets.UTF_8)) {
						int i = linha.indexOf(COO);
						if (linha.startsWith("CUPOM FISCAL") && i >= 0) {
							coo = Integer.parseInt(linha.substring(i + COO.length()).trim());
						}
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return coo;
	}

	public static synchronized int AbreCupom(String cpfCnpj) {
		coo = coo() + 1;
		return imprima("CUPOM FISCAL " + COO + String.format("%06d", coo), "CPF/CNPJ consumidor: " + cpfCnpj);
	}

	public static int NumeroCupom(BemaString numero) {
		numero.buffer = String.format("%06d", coo());
		return OK;
	}

	public static int VendeItem(String codigo, String descricao, String aliquota, String tipoQuantidade, String quantidade,
			int casasDecimais, String valorUnitario, String tipoDesconto, String desconto) {
		return imprima(String.join(" | ", codigo, descricao, aliquota, tipoQuantidade + quantidade.trim(), valorUnitario.trim(),
				"desc " + tipoDesconto + desconto));
	}

	public static int SubTotalizaRecebimentoMFD() {
		return imprima("SUBTOTAL");
	}

	public static int IniciaFechamentoCupom(String acrescimoDesconto, String tipo, String valor) {
		return imprima((acrescimoDesconto.equals("D") ? "DESCONTO " : "ACRESCIMO ") + tipo + " " + valor.trim());
	}

	public static int EfetuaFormaPagamento(String forma, String valor) {
		return imprima("PAGAMENTO " + forma + " " + valor.trim());
	}

	public static int TerminaFechamentoCupom(String mensagem) {
		return imprima(mensagem, "FIM DO CUPOM " + COO + String.format("%06d", coo()));
	}

	public static int CancelaCupom() {
		return imprima("CUPOM CANCELADO " + COO + String.format("%06d", coo()));
	}

	public static int LeituraX() {
		return imprima("LEITURA X");
	}

	public static int ReducaoZ(String data, String hora) {
		return imprima("REDUCAO Z " + data + " " + hora);
	}

	public static int HabilitaDesabilitaRetornoEstendidoMFD(String flag) {
		return OK;
	}

	/** A ready printer: ACK 6, no status bit set. */
	public static int RetornoImpressoraMFD(BemaInteger ack, BemaInteger st1, BemaInteger st2, BemaInteger st3) {
		ack.number = 6;
		st1.number = 0;
		st2.number = 0;
		st3.number = 0;
		return OK;
	}
}
