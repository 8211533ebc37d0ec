/*
 * Holds the values a romaneio wizard collects: emissao and entradasaida dates plus carrier,
 * driver, vehicle and reboque text, each kept in a JavaFX property that screens can bind to. A
 * CadFilial, a list of FatDoctoPc, transpCod, veiculoCod and the romaneioGerado property sit
 * beside them. Each getter and setter pair goes through its property object, so bound controls and
 * accessor calls see the same value. reset returns the dates to today and blanks part of the text
 * properties, leaving the rest and the plain fields as they were.
 */
package com.zalralia.fx.fat.romaneio.wizard.controller;

import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatDoctoPc;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.apache.commons.lang3.StringUtils;

public class WizardData {

	/**
	 * Every property starts with a null value until a setter, a binding or reset stores something.
	 * reset puts LocalDate.now() into both date properties.
	 */
	private final ObjectProperty<LocalDate> emissao = new SimpleObjectProperty<>();
	private final ObjectProperty<LocalDate> entradasaida = new SimpleObjectProperty<>();
	private final StringProperty transp = new SimpleStringProperty();
	private final StringProperty veiculo = new SimpleStringProperty();
	private final StringProperty transpNome = new SimpleStringProperty();
	private final StringProperty cidadeTransp = new SimpleStringProperty();
	private final StringProperty ufTransp = new SimpleStringProperty();
	private final StringProperty enderecoTransp = new SimpleStringProperty();
	private final StringProperty cpfCnpjTransp = new SimpleStringProperty();
	private final StringProperty ieRgTransp = new SimpleStringProperty();
	private final StringProperty tipoFrete = new SimpleStringProperty();
	private final StringProperty descarga = new SimpleStringProperty();
	private final StringProperty motorista = new SimpleStringProperty();
	private final StringProperty motoristaNome = new SimpleStringProperty();
	private final StringProperty descVeiculo = new SimpleStringProperty();
	private final StringProperty ufVeiculo = new SimpleStringProperty();
	private final StringProperty placaVeiculo = new SimpleStringProperty();
	private final StringProperty reboque1 = new SimpleStringProperty();
	private final StringProperty reboque2 = new SimpleStringProperty();
	private final StringProperty reboque3 = new SimpleStringProperty();
	private final StringProperty rntrc = new SimpleStringProperty();

	
	//Outros Campos
	private CadFilial filial;
	/**
	 * Starts as an empty, mutable ArrayList. getPedidos hands out this same list, so adding to the
	 * returned list changes the wizard data. setPedidos assigns the caller's list object itself,
	 * so later changes the caller makes to it show up here too.
	 */
	private List<FatDoctoPc> pedidos = new ArrayList<FatDoctoPc>(); 
	
	
	/*
	 * Codigos 
	 */
	private int transpCod;
	/**
	 * transpCod is a primitive int and reads 0 until set, while veiculoCod is an Integer and reads
	 * null, so code that unboxes veiculoCod must check it for null first.
	 */
	private Integer veiculoCod;
	
	/**
	 * Reads through emissaoProperty rather than the field, as every accessor pair here does, so a
	 * value written by a binding is the one the getter returns.
	 */
	public LocalDate getEmissao() {
		return emissaoProperty().get();
	}

	public ObjectProperty<LocalDate> emissaoProperty() {
		return this.emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissaoProperty().set(emissao);
	}

	public LocalDate getEntradasaida() {
		return entradasaidaProperty().get();
	}
	
	public ObjectProperty<LocalDate> entradasaidaProperty() {
		return this.entradasaida;
	}
	
	public void setEntradasaida(LocalDate entradasaida) {
		this.entradasaidaProperty().set(entradasaida);
	}
	
	public String getTransp() {
		return this.transpProperty().get();
	}
	
	public StringProperty transpProperty() {
		return this.transp;
	}
	
	public void setTransp(final String transp) {
		this.transpProperty().set(transp);
	}
	
		
	public String getVeiculo() {
		return this.veiculoProperty().get();
	}
	
	public StringProperty veiculoProperty() {
		return this.veiculo;
	}
	
	public void setVeiculo(final String veiculo) {
		this.veiculoProperty().set(veiculo);
	}


	public String getTranspNome() {
		return this.transpNomeProperty().get();
	}
	
	public StringProperty transpNomeProperty() {
		return this.transpNome;
	}
	
	public void setTranspNome(final String transpNome) {
		this.transpNomeProperty().set(transpNome);
	}
	

	public String getCidadeTransp() {
		return this.cidadeTranspProperty().get();
	}
	
	public StringProperty cidadeTranspProperty() {
		return this.cidadeTransp;
	}
	
	public void setCidadeTransp(final String cidadeTransp) {
		this.cidadeTranspProperty().set(cidadeTransp);
	}
	
	
	public String getEnderecoTransp() {
		return this.enderecoTranspProperty().get();
	}
	
	public StringProperty enderecoTranspProperty() {
		return this.enderecoTransp;
	}
	
	public void setEnderecoTransp(final String enderecoTransp) {
		this.enderecoTranspProperty().set(enderecoTransp);
	}
	

	
	public String getUfTransp() {
		return this.ufTranspProperty().get();
	}
	
	public StringProperty ufTranspProperty() {
		return this.ufTransp;
	}
	
	/**
	 * Trims with StringUtils.trim before storing, so " ab " is stored as "ab" and null stays null
	 * instead of failing. setUfVeiculo does the same; the other setters store their input
	 * unchanged.
	 */
	public void setUfTransp(final String ufTransp) {
		this.ufTranspProperty().set(StringUtils.trim(ufTransp));
	}
	

	
	public String getCpfCnpjTransp() {
		return this.cpfCnpjTranspProperty().get();
	}
	
	public StringProperty cpfCnpjTranspProperty() {
		return this.cpfCnpjTransp;
	}
	
	public void setCpfCnpjTransp(final String cpfCnpjTransp) {
		this.cpfCnpjTranspProperty().set(cpfCnpjTransp);
	}
	
	
	public String getIeRgTransp() {
		return this.ieRgTranspProperty().get();
	}
	
	public StringProperty ieRgTranspProperty() {
		return this.ieRgTransp;
	}
	
	public void setIeRgTransp(final String ieRgTransp) {
		this.ieRgTranspProperty().set(ieRgTransp);
	}
	
	
	public String getTipoFrete() {
		return this.tipoFreteProperty().get();
	}
	
	public StringProperty tipoFreteProperty() {
		return this.tipoFrete;
	}
	
	public void setTipoFrete(final String tipoFrete) {
		this.tipoFreteProperty().set(tipoFrete);
	}
	

	public String getDescarga() {
		return this.descargaProperty().get();
	}
	
	public StringProperty descargaProperty() {
		return this.descarga;
	}
	
	public void setDescarga(final String descarga) {
		this.descargaProperty().set(descarga);
	}
	
	
	public String getMotorista() {
		return this.motoristaProperty().get();
	}
	
	public StringProperty motoristaProperty() {
		return this.motorista;
	}
	
	/**
	 * The setter for motorista is named setTMotorista; this class has no setMotorista.
	 */
	public void setTMotorista(final String motorista) {
		this.motoristaProperty().set(motorista);
	}
	

	
	public String getMotoristaNome() {
		return this.motoristaNomeProperty().get();
	}
	
	public StringProperty motoristaNomeProperty() {
		return this.motoristaNome;
	}
	
	public void setMotoristaNome(final String motoristaNome) {
		this.motoristaNomeProperty().set(motoristaNome);
	}
	

	public String getDescVeiculo() {
		return this.descVeiculoProperty().get();
	}
	
	public StringProperty descVeiculoProperty() {
		return this.descVeiculo;
	}
	
	public void setDescVeiculo(final String descVeiculo) {
		this.descVeiculoProperty().set(descVeiculo);
	}
	
	
	public String getUfVeiculo() {
		return this.ufVeiculoProperty().get();
	}
	
	public StringProperty ufVeiculoProperty() {
		return this.ufVeiculo;
	}
	
	public void setUfVeiculo(final String ufVeiculo) {
		this.ufVeiculoProperty().set(StringUtils.trim(ufVeiculo));
	}
	
	
	public String getPlacaVeiculo() {
		return this.placaVeiculoProperty().get();
	}
	
	public StringProperty placaVeiculoProperty() {
		return this.placaVeiculo;
	}
	
	public void setPlacaVeiculo(final String placaVeiculo) {
		this.placaVeiculoProperty().set(placaVeiculo);
	}
	

	public String getReboque1() {
		return this.reboque1Property().get();
	}
	
	public StringProperty reboque1Property() {
		return this.reboque1;
	}
	
	public void setReboque1(final String reboque1) {
		this.reboque1Property().set(reboque1);
	}
	
	
	public String getReboque2() {
		return this.reboque2Property().get();
	}
	
	public StringProperty reboque2Property() {
		return this.reboque2;
	}
	
	public void setReboque2(final String reboque2) {
		this.reboque2Property().set(reboque2);
	}
	
	
	public String getReboque3() {
		return this.reboque3Property().get();
	}
	
	public StringProperty reboque3Property() {
		return this.reboque3;
	}
	
	public void setReboque3(final String reboque3) {
		this.reboque3Property().set(reboque3);
	}
	
			
	public String getRntrc() {
		return this.rntrcProperty().get();
	}
	
	public StringProperty rntrcProperty() {
		return this.rntrc;
	}
	
	public void setRntrc(final String rntrc) {
		this.rntrcProperty().set(rntrc);
	}
	

	
	
	
	
	/**
	 * Sets the text properties listed here to an empty string rather than null, so bound text
	 * controls show blank. veiculo, tipoFrete, descarga, ufVeiculo and the three reboque
	 * properties are not touched, nor are filial, pedidos, transpCod, veiculoCod or
	 * romaneioGerado, so their values carry over from any earlier use of this object.
	 */
	public void reset() {
		// LocalDate.now() is read once for each date, so a call that crosses midnight can leave
		// emissao and entradasaida a day apart.
		emissao.set(LocalDate.now());
		entradasaida.set(LocalDate.now());
		transp.set("");
		transpNome.set("");
		cidadeTransp.set("");
		enderecoTransp.set("");
		ufTransp.set("");
		cpfCnpjTransp.set("");
		ieRgTransp.set("");
		motorista.set("");
		motoristaNome.set("");
		descVeiculo.set("");
		placaVeiculo.set("");
		rntrc.set("");
		
	}


	public CadFilial getFilial() {
		return filial;
	}


	public void setFilial(CadFilial filial) {
		this.filial = filial;
	}


	public List<FatDoctoPc> getPedidos() {
		return pedidos;
	}


	public void setPedidos(List<FatDoctoPc> pedidos) {
		this.pedidos = pedidos;
	}


	public int getTranspCod() {
		return transpCod;
	}


	public void setTranspCod(int transpCod) {
		this.transpCod = transpCod;
	}


	public Integer getVeiculoCod() {
		return veiculoCod;
	}


	public void setVeiculoCod(Integer veiculoCod) {
		this.veiculoCod = veiculoCod;
	}

	/**
	 * Not final, unlike the other properties, since setRomaneioGerado assigns a new property
	 * object to this field.
	 */
	private StringProperty romaneioGerado = new SimpleStringProperty();
	
	/**
	 * Returns the property object itself, not its string value, so callers read it with get() or
	 * bind to it.
	 */
	public StringProperty getRomaneioGerado() {
		return romaneioGerado;
	}


	/**
	 * Replaces the property object rather than its value. Listeners or bindings attached to the
	 * previous object stay on that object and do not see later changes to the new one.
	 */
	public void setRomaneioGerado(StringProperty romaneioGerado) {
		this.romaneioGerado = romaneioGerado;
	}
	
	
	
	
	

}
