package com.zalralia.relatorios;

import java.io.File;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;

/**
 * Passo do build (fase process-classes): compila cada /relatorios/jrxml/X.jrxml em
 * /relatorios/jasper/X.jasper, que e o que o programa carrega. As etiquetas JKEtiq* ficam so em
 * jrxml, porque ListagemEtiquetasProduto as compila ao imprimir.
 * Argumentos: pasta dos .jrxml, pasta de saida dos .jasper.
 */
public class CompilaRelatorios {

	public static void main(String[] args) throws JRException {
		File origem = new File(args[0]);
		File destino = new File(args[1]);
		destino.mkdirs();
		for (File jrxml : origem.listFiles((dir, nome) -> nome.endsWith(".jrxml") && !nome.startsWith("JKEtiq"))) {
			String nome = jrxml.getName().substring(0, jrxml.getName().length() - ".jrxml".length());
			JasperCompileManager.compileReportToFile(jrxml.getPath(), new File(destino, nome + ".jasper").getPath());
		}
	}
}
