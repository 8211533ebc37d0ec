/*
 * Opens a JDBC connection to a fixed local Firebird server, database and account at construction.
 * A missing driver or SQL failure only shows a dialog, and getConnection then returns null.
 */
package com.zalralia.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ConectaFirebird {

	private Connection connection;

	public ConectaFirebird() {
		try {
			Class.forName("org.firebirdsql.jdbc.FBDriver");
			connection = DriverManager.getConnection(
					"jdbc:firebirdsql:localhost/3050:"
							+ "/home/usuario/empresa/Dados.fdb", "SYSDBA",
					"masterkey");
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
