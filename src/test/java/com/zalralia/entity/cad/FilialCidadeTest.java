package com.zalralia.entity.cad;

import com.infokaw.udf.SessaoDeTeste;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the branch and its city from the database of the convention (localhost, zalralia,
 * schemas padrao and empresa1) through a session made from a properties file.
 */
class FilialCidadeTest {

	@Test
	void carregaFilialESuaCidade(@TempDir Path home) throws Exception {
		String homeOriginal = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			Properties p = new Properties();
			p.setProperty("usuario", "zalralia");
			p.setProperty("senha", infokaw.Criptografar("zalralia"));
			p.setProperty("currentSchema", "1");
			try (OutputStream out = new FileOutputStream(home.resolve(".ZalraLia.properties").toFile())) {
				p.store(out, null);
			}
			new KawSession();

			try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/" + SessaoDeTeste.BANCO, "zalralia", "zalralia");
					ResultSet rs = c.createStatement().executeQuery("SELECT f.id, f.nomefantasia, f.crt, m.id AS mun, m.uf, m.codigoibge, m.cad_estado_id"
							+ " FROM empresa1.cad_filial f JOIN padrao.cad_mun m ON m.id = f.cad_mun_id ORDER BY f.id LIMIT 1")) {
				rs.next();
				Filial filial = new Filial();
				filial.setInstance(rs.getInt("id"));
				Cidade cidade = new Cidade();
				cidade.setInstance(filial.getCadMunId());

				assertEquals(rs.getInt("id"), filial.getId());
				assertEquals(rs.getString("nomefantasia"), filial.getNomeFantasia());
				assertEquals(rs.getString("crt"), filial.getRegimeTributacao());
				assertEquals(rs.getInt("mun"), filial.getCadMunId());
				assertEquals(rs.getInt("codigoibge"), cidade.getCodigoIbge());
				assertEquals(rs.getString("uf"), cidade.getUf());
				assertEquals(rs.getInt("cad_estado_id"), cidade.getEstadoId());
			}
		} finally {
			System.setProperty("user.home", homeOriginal);
		}
	}

	/**
	 * A complement made before the user logs in again reads through the connection that the new
	 * login closed: the failed load is thrown, not taken for a loaded record.
	 */
	@Test
	void complementoDepoisDeNovoLogin() throws Exception {
		SessaoDeTeste.abre();
		Complemento complemento = new Complemento();
		new KawSession().validaLogin("zalralia", "zalralia", "1-EMPRESA 1");
		assertThrows(IllegalStateException.class, () -> complemento.setInstance(1));
	}

}
