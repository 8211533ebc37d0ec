/*
 * Opens a JDBC connection to one fixed DBF directory with the same driver class as ConectaDBF. A
 * missing driver or SQL failure shows a dialog and leaves getConnection returning null.
 */
package com.zalralia.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ConectaUnico {

	private Connection connection;

	public ConectaUnico() {
		try {
			Class.forName("com.hxtt.sql.dbf.DBFDriver");
			connection = DriverManager.getConnection(
					"jdbc:dbf:////home/usuario/empresas/cliente/");
		} catch (ClassNotFoundException ex) {
			JOptionPane.showMessageDialog(null, "Driver n\u00ef\u00bf\u00bdo encontrado!");
		} catch (SQLException ex) {
			JOptionPane.showMessageDialog(null,
					"Problemas na conexao com a fonte de dados");
		}
	}

	public Connection getConnection() {
		return connection;
	}
}
