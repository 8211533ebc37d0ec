package com.zalralia.financ.rpbaixa.view.controller;

import com.infokaw.udf.KawSession;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

/**
 * Escolha de uma conta corrente com banco (financ_cc do esquema da sessão): getResponse dá
 * "id-descricao-tagbanco", ou "" se o usuário cancelou ou não há conta com banco.
 */
public class KawDialogContasCorrente extends JDialog {

	private static final long serialVersionUID = 1L;

	private String response;

	public KawDialogContasCorrente(Object dono, String mensagem, String titulo) {
		List<String> contas = new ArrayList<>();
		try (Statement st = KawSession.getDatabase().getJdbcConnection().createStatement();
				ResultSet rs = st.executeQuery("SELECT cc.id, cc.descricao, b.tagbanco FROM "
						+ KawSession.getSelectedEsquema().trim() + ".financ_cc cc"
						+ " JOIN padrao.financ_banco b ON b.id = cc.banco_id ORDER BY cc.id")) {
			while (rs.next()) {
				// o texto é partido em "-", então a descrição vai sem hífens
				contas.add(rs.getInt("id") + "-" + StringUtils.defaultString(rs.getString("descricao")).replace("-", " ").trim()
						+ "-" + StringUtils.trim(rs.getString("tagbanco")));
			}
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		Object escolha = contas.isEmpty() ? null
				: JOptionPane.showInputDialog(dono instanceof Component ? (Component) dono : null, mensagem, titulo,
						JOptionPane.QUESTION_MESSAGE, null, contas.toArray(), contas.get(0));
		response = escolha == null ? "" : escolha.toString();
	}

	public String getResponse() {
		return response;
	}

}
