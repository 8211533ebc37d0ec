/*
 * Contract for scale export generators: callers set the product list with setProdutos, then call
 * gerarExportacao to build and write the file.
 */
package com.zalralia.fat.produto.balanca;

import com.zalralia.domain.empresa.FatProduto;

import java.io.IOException;
import java.util.List;

import org.jrimum.texgit.FlatFile;
import org.jrimum.texgit.Record;

public interface GerarArquivoExportacao {

	public void gerarExportacao() throws IOException;

	public Record createItemProduto(FlatFile<Record> ff);

	public List<FatProduto> getProdutos();

	public void setProdutos(List<FatProduto> produtos);

}
