/*
 * Holds the state shared by the romaneio form and its controllers. It extends FormSwix, which is
 * built from an XML layout, and it keeps one instance each of the branch, three registrations,
 * parameters, product, directive, rate and document-header objects. The getters return these same
 * instances, so any changes a controller makes are seen by all the others.
 */
package com.zalralia.fat.romaneio.swix;

import com.zalralia.defaults.Diretiva;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.fat.domain.AliquotasINSS;
import com.zalralia.entity.fat.domain.DoctoC;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Produto;
import com.zalralia.form.swix.FormSwix;

import org.swixml.SwingEngine;

public class RomaneioSwix extends FormSwix{
	protected SwingEngine swix;
	private Diretiva diretiva = new Diretiva();
	private Produto produto = new Produto();
	private Filial filial;
	private Cadastro cadastro;
	private Cadastro cadastroMotorista;
	private Cadastro cadastroTransp;
	private Parameters parameters;
	private AliquotasINSS aliquotaFUNRURAL = new AliquotasINSS();
	private DoctoC doctoC;
	
	/**
	 * The xml name goes to FormSwix first. The entity objects are then created empty, so none of
	 * the getters returns null after construction.
	 */
	public RomaneioSwix(String xml){
		super(xml);
		this.filial = new Filial();
		this.cadastro = new Cadastro();
		this.cadastroMotorista = new Cadastro();
		this.cadastroTransp = new Cadastro();
		this.doctoC = new DoctoC();
		this.parameters = new Parameters();
		// setInstance runs on each new form, so every RomaneioSwix starts with its own freshly
		// initialised Parameters.
		this.parameters.setInstance();
	}
	
	public Diretiva getDiretiva() {
		return diretiva;
	}

	public Produto getProduto() {
		return produto;
	}

	public Filial getFilial() {
		return filial;
	}
	
	public Cadastro getCadastro() {
		return cadastro;
	}
	
	public Cadastro getCadastroMotorista() {
		return cadastroMotorista;
	}
	
	public Cadastro getCadastroTransp() {
		return cadastroTransp;
	}

	public Parameters getParameters() {
		return parameters;
	}
	
	public AliquotasINSS getAliquotaFUNRURAL() {
		return aliquotaFUNRURAL;
	}
	
	public DoctoC getDoctoC() {
		return doctoC;
	}
}
