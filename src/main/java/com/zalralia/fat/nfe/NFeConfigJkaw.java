/*
 * Supplies the NF-e library's configuration by passing environment, state, certificate key stores,
 * aliases, passwords and SSL protocols through to a ConfigJkaw delegate, while the taxpayer
 * security code (CSC) and its id are read straight from Parameters. The constructor first builds a
 * ConfigJkawImp from the parameters, form, progress dialog and state, then reloadConfigJkaw may
 * swap in the branch's own config from the NFConfigHolder bean. The delegate can be replaced later
 * through reloadConfigJkaw or setConfigJkaw, and every delegating getter reads whichever one is
 * current. The layout version is fixed and the emission type stays normal until setNfTipoEmissao
 * changes it.
 */
package com.zalralia.fat.nfe;

import com.fincatto.documentofiscal.DFAmbiente;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.fincatto.documentofiscal.nfe.NFTipoEmissao;
import com.fincatto.documentofiscal.nfe.NFeConfig;
import com.zalralia.defaults.ProgressDialog;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.NFConfigHolder;
import com.zalralia.service.nota.ConfigJkaw;

import java.security.KeyStore;
import java.security.KeyStoreException;

import org.apache.commons.lang3.ObjectUtils;

public class NFeConfigJkaw extends NFeConfig {

    /**
     * The constructor overwrites this default instance with its argument.
     */
    Parameters parameters = new Parameters();
    private ConfigJkaw configJkaw;
    private NFTipoEmissao nfTipoEmissao  = NFTipoEmissao.EMISSAO_NORMAL;    
    CertificadoDigital certificadoDigital = new CertificadoDigital();    
    
    public NFeConfigJkaw(Parameters parameters
		    		     , FormSwix formSwix
		    		     , ProgressDialog progressDialog
		    		     , DFUnidadeFederativa uf
		    		     , Integer filialId
		    		     ) {
    	this.parameters = parameters;    	
    	// Built before the reload so the delegate is already set when the branch has no config of
    	// its own.
    	this.configJkaw = new ConfigJkawImp(this.parameters, formSwix, progressDialog, uf);
    	reloadConfigJkaw(filialId);
    }
    
    // Uses the branch's own certificate configuration when one exists, otherwise keeps the one built from the parameters
    public void reloadConfigJkaw(Integer filialId){
        
	// A null branch id falls back to branch 1.
	filialId = ObjectUtils.defaultIfNull(filialId, 1); 
        // Reads the holder from the static Spring context, so that context must be started before
        // this object is built.
        ConfigJkaw config = ((NFConfigHolder)
                               StartMainWindow.SPRING_CONTEXT.getBean(NFConfigHolder.class))
			       .getConfig(filialId);
	if (config != null) {
            System.out.println("CERTIFICADO ENCONTRADO NA FILIAL, CONFIGURANDO");
            // From here on, every delegating getter below answers from the branch config instead
            // of the one built from the parameters.
            this.configJkaw = config;
        } else {
            System.out.println("CERTIFICADO NAO ENCONTRADO NA FILIAL, CONFIGURANDO PELO PARAM");
        }
    }
    
    @Override
    public DFAmbiente getAmbiente() {
	return this.configJkaw.getAmbiente(); 
    }

    @Override
    public DFUnidadeFederativa getCUF() {
	return this.configJkaw.getCUF(); 
    }

    @Override
    public String getCadeiaCertificadosSenha() {    	
	return this.configJkaw.getCadeiaCertificadosSenha(); 
    }

    @Override
    public String getCodigoSegurancaContribuinte() {
	// Taken from Parameters, not the delegate, so a branch config never changes the CSC.
	return this.parameters.getNfeCSC1(); 
    }

    @Override
    public Integer getCodigoSegurancaContribuinteID() {
	// The id is stored as text and parsed here, so a null or non-numeric value throws
	// NumberFormatException.
	return Integer.valueOf(parameters.getNfeIdCSC1());
    }

    @Override
    public String getCertificadoAlias() {
	 return this.configJkaw.getCertificadoAlias(); 
    }

    @Override
    public KeyStore getCertificadoKeyStore() throws KeyStoreException {
        return this.configJkaw.getCertificadoKeyStore();
	 
    }

    @Override
    public String getCertificadoSenha() {
	return this.configJkaw.getCertificadoSenha(); 
    }

    @Override
    public KeyStore getCadeiaCertificadosKeyStore() throws KeyStoreException {
	 return this.configJkaw.getCadeiaCertificadosKeyStore(); 
    }

    public void setSslProtocol(String sslProtocol) {
	// Goes through the getter, so it changes whichever delegate is current.
	this.getConfigJkaw().setSslProtocol(sslProtocol); 
    }

    public String[] getSSLProtocolos() {
	return this.configJkaw.getSSLProtocolos(); 
    }
    
    @Override
    public String getVersao() {
	return "4.00";
    }

    @Override
    public NFTipoEmissao getTipoEmissao() {
	// Returns the field, which is EMISSAO_NORMAL unless setNfTipoEmissao was called.
	return this.getNfTipoEmissao();
    }
    

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * Changes only the CSC source; the delegate built from the earlier parameters is kept.
     */
    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * @return the configJkaw
     */
    public ConfigJkaw getConfigJkaw() {
        return configJkaw;
    }

    /**
     * @param configJkaw the configJkaw to set
     */
    public void setConfigJkaw(ConfigJkaw configJkaw) {
        this.configJkaw = configJkaw;
    }

    /**
     * @return the nfTipoEmissao
     */
    public NFTipoEmissao getNfTipoEmissao() {
        return nfTipoEmissao;
    }

    /**
     * @param nfTipoEmissao the nfTipoEmissao to set
     */
    public void setNfTipoEmissao(NFTipoEmissao nfTipoEmissao) {
        this.nfTipoEmissao = nfTipoEmissao;
    }
    
}
