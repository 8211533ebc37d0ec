/*
 * Backs a document-entry form whose header lives in the fat_docto_c component, its items in
 * fat_docto_i and its receivable titles in financ_rp. All of these are reached by name through
 * getSwix().find and then getCurrentQDS. The String constructor creates the entity holders and
 * helper controllers and builds two parameterised product-lookup queries. chkStatus reads the
 * stored statuslcto with plain JDBC and sets which datasets allow insert, update and delete,
 * throwing DataSetException to refuse access. checaLcto reconciles payment condition and price
 * list with the cadastro. ImprimeNoLancamento, EntraLctoBaixa and isStatusPrinter handle printing,
 * settling a title due today and querying the fiscal printer.
 */
package com.zalralia.fat.lcto.swix;

import bemajava.BemaInteger;
import bemajava.Bematech;

import com.infokaw.jkx.dataset.Column;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ParameterRow;
import com.infokaw.jkx.sql.dataset.QueryDataSet;
import com.infokaw.jkx.sql.dataset.QueryDescriptor;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.FatCondPg;
import com.zalralia.domain.padrao.FatTextoAdic;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.entity.cad.Cadastro;
import com.zalralia.entity.cad.Cidade;
import com.zalralia.entity.cad.Estado;
import com.zalralia.entity.cad.Filial;
import com.zalralia.entity.cad.Pais;
import com.zalralia.entity.fat.domain.ClassTributaria;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.entity.fat.domain.Serie;
import com.zalralia.entity.fat.domain.Transacao;
import com.zalralia.fat.doctopc.view.DoctoPCView;
import com.zalralia.fat.lcto.view.controller.ActionFormulario1;
import com.zalralia.fat.lcto.view.controller.AddProdutoCarrinho;
import com.zalralia.fat.lcto.view.controller.AddProdutoII;
import com.zalralia.fat.lcto.view.controller.CalcValorTotal;
import com.zalralia.fat.lcto.view.controller.ecf.bematech.Res;
import com.zalralia.financ.rpbaixa.view.RPBaixaView;
import com.zalralia.form.swix.FormSwix;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.main.mainwindow.StartMainWindow;
import com.zalralia.service.FatDoctoCCommandService;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Data
@Service
@Lazy
public class LancamentoSwix extends FormSwix {

	/**
	 * Supplies the flags the methods branch on: D133 and D134 in checaLcto, D13 in chkStatus, D125
	 * with D119 in ImprimeNoLancamento, and D410 with D119 in EntraLctoBaixa.
	 */
	private Diretiva diretiva;
	private Serie serie;
	private Filial filial;
	/**
	 * The String constructor sets this and every other Cidade, Cadastro, Estado and Pais holder to
	 * a new empty instance, so getters return an object rather than null; the no-arg constructor
	 * leaves them all null.
	 */
	private Cidade cidadeEmit;
	private Cidade cidadeDest;
	private Cidade cidadeInicio;
	private Cidade cidadeFim;
	private Cidade cidadeDestinatario;
	private Cidade cidadeRemetente;
	private Cidade cidadeExpedidor;
	private Cidade cidadeRecebedor;
	private Estado estadoDest;
	private Pais paisDest;
	/**
	 * checaLcto compares this cadastro's condPgId, listaPreId and tabelaPreId with the header row;
	 * an id of 0 or less in the cadastro skips that comparison.
	 */
	private Cadastro cadastro;
	private Cadastro cadastroRemetente;
	private Cadastro cadastroDestinatario;
	private Cadastro cadastroExpedidor;
	private Cadastro cadastroRecebedor;
	private Cadastro vendedor;

	/**
	 * The String constructor calls setInstance on this object right after creating it and before
	 * building the helper controllers.
	 */
	private Parameters parameters;
	/**
	 * ImprimeNoLancamento reads its id and description only to build the error message shown when
	 * printing fails.
	 */
	private Transacao transacao;

	/**
	 * These three helpers get this form in their constructors, so they work on the same field
	 * state and swix components.
	 */
	private AddProdutoII addProduto;
	private AddProdutoCarrinho addProdutoCarrinho;
	private CalcValorTotal calcValorTotal;

	/**
	 * The constructor sets its query over cad_arquivos (id, nome) but does not open it.
	 */
	private QueryDataSet queryDataSetArquivos;

	/**
	 * Keeps the layout name that was also passed to FormSwix's constructor.
	 */
	private String xml;
	/**
	 * Holds the text from the last ST3 lookup in isStatusPrinter and is reused in its
	 * communication-failure dialog.
	 */
	private String retornoECF;
	/**
	 * Holds the formatted ACK/ST1/ST2/ST3 line from the most recent isStatusPrinter call.
	 */
	private String statusECF;
	/**
	 * chkStatus does nothing when this, autorizacao or cartaCorrecao is true.
	 */
	private boolean consulta;
	private boolean autorizacao;
	private boolean cartaCorrecao;
	/**
	 * Guard used by chkStatus(Long): once true, further calls only record the controle value and
	 * skip the status check.
	 */
	private boolean checked;

	private ClassTributaria classTrib;
	/**
	 * Product lookup that matches either the product id or a digits-only barcode.
	 */
	private QueryDataSet qdsSearchProd;
	/**
	 * Product lookup that matches only the product id.
	 */
	private QueryDataSet qdsSearchProdId;

	private DoctoPCView doctoPCView;

	/**
	 * Captured from MainWindow.USUARIO in the String constructor; chkStatus reads its
	 * emitted-document permissions in statuses 6 and 98.
	 */
	private Usuario usuario;

	// ### Especial Controle
	private String conferido = "";
	private FatCondPg condPg;

	/**
	 * Both are set by EntraLctoBaixa when it opens the settlement dialog for a title due today.
	 */
	private RPBaixaView rpBaixaView;
	private JDialog dialogRecPg;
	// ###

	private Long controleStatus = 0l;
	private Integer statusLcto;
	
	private boolean calcFieldsDesativado = false;
	private FatTextoAdic fatTextoAdic;

	/**
	 * Asks the fiscal printer for its status through RetornoImpressoraMFD and returns true only
	 * when ACK is 6 and ST3 is zero or negative. A different ACK shows a warning dialog, and any
	 * exception is reported, with both paths returning false. Every path calls
	 * SinalizaPersistencia: OK on the one true path and FALHA on each false one. The method also
	 * refreshes statusECF, and refreshes retornoECF when ACK is 6.
	 */
	public boolean isStatusPrinter() {
		try {

			// Output holders that RetornoImpressoraMFD fills in; they are read through their
			// number field afterwards.
			BemaInteger iACK = new BemaInteger();
			BemaInteger iST1 = new BemaInteger();
			BemaInteger iST2 = new BemaInteger();
			BemaInteger iST3 = new BemaInteger();

			Bematech.RetornoImpressoraMFD(iACK, iST1, iST2, iST3);

			// Builds a compact status line; with ACK 6 and all ST bytes 0 this gives "STATUS:
			// ACK:6,ST1:0,ST2:0,ST3:0".
			statusECF = "STATUS: ACK:" + Integer.toString(iACK.number)
					+ ",ST1:" + Integer.toString(iST1.number) + ",ST2:"
					+ Integer.toString(iST2.number) + ",ST3:"
					+ Integer.toString(iST3.number);

			// The same text goes to standard error, and ST3 alone goes to standard output, for
			// console tracing.
			System.err.println("STATUS: ACK:" + Integer.toString(iACK.number)
					+ ",ST1:" + Integer.toString(iST1.number) + ",ST2:"
					+ Integer.toString(iST2.number) + ",ST3:"
					+ Integer.toString(iST3.number));
			System.out.println("iST3.number:" + iST3.number);
			// Comparing the decimal string with "6" is the same test as iACK.number == 6.
			if (Integer.toString(iACK.number).equals("6")) {

				// A positive ST3 counts as an error even with a good ACK; retornoECF gets the code
				// plus its text from Res.bundle, for example ST3 = 5 gives "5 - " followed by the
				// bundle entry for 5.
				if (iST3.number > 0) {
					SinalizaPersistencia.FALHA();
					retornoECF = Integer.toString(iST3.number) + " - "
							+ Res.bundle.getString(iST3.number);
					return false;
				} else {
					// ST3 of zero or less still looks up its bundle text, so retornoECF always
					// ends up as "code - text" on the acknowledged path.
					retornoECF = Integer.toString(iST3.number) + " - "
							+ Res.bundle.getString(iST3.number);
					SinalizaPersistencia.OK();
					return true;
				}
			} else {
				// This dialog shows the retornoECF left by an earlier call, because this branch
				// does not refresh it, together with the new statusECF.
				JOptionPane.showMessageDialog(this.swix.getRootComponent(),
						"Falha tentando comunicar com ECF\n\n" + retornoECF
								+ "\n" + statusECF, "Comunicação ECF",
						JOptionPane.WARNING_MESSAGE);
				SinalizaPersistencia.FALHA();
				return false;
			}

		} catch (Exception e) {

			// Catches failures from the printer call and from the bundle lookup alike, so callers
			// see only a false result after the message.
			SinalizaPersistencia.FALHA();
			e.printStackTrace();

			infokaw.mensException(e, e.getMessage());
			return false;
		}

	}

	/**
	 * Reconciles the current fat_docto_c row with the cadastro, using two independent directives.
	 * For each directive, value 2 asks before copying the cadastro's value into the header, value
	 * 3 copies it after a warning, and any other value does nothing. The payment-condition check
	 * runs first, then the price-list and price-table checks, and each writes only its own column.
	 */
	public void checaLcto() {
		// D133 governs fat_condpg_id. For example, with the cadastro at condPgId 4, the header at
		// 2 and the directive at 3, a warning is shown and the header becomes 4.
		switch (getDiretiva().getD133ObrigatorioCPVinculadaCad()) {
		case 2:
			// Nested ifs without braces: the dialog appears only when the cadastro has an id above
			// 0 and it differs from the header value.
			if (getCadastro().getCondPgId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_condpg_id") != getCadastro()
						.getCondPgId())
					if (JOptionPane
							.showConfirmDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma condição de pagamento para este Cliente/Fornecedor.\nA Condição de Pagemento Informada neste Lançamento é diferente da Condição de Pagamento\ninformada no Cadastro deste Cliente/Fornecedor !\n\nDeseja que o sistema Corrija a  Condição de Pagamento?",
									"A T E N Ç Ã O",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_condpg_id", getCadastro()
								.getCondPgId());
					}
			break;
		case 3:
			if (getCadastro().getCondPgId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_condpg_id") != getCadastro()
						.getCondPgId()) {
					JOptionPane
							.showMessageDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma condição de pagamento para este Cliente/Fornecedor.\nA Condição de Pagemento Informada neste Lançamento é diferente da Condição de Pagamento\ninformada no Cadastro deste Cliente/Fornecedor, sendo assim, o sistema irá corrigir para\nCondição de Pagamento Válida  !",
									"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_condpg_id", getCadastro()
							.getCondPgId());
				}
			break;
		default:
			break;
		}

		// D134 governs both fat_listapre_id and fat_listapre_tabela_tabela, each checked
		// separately, so under value 2 the user can accept one correction and decline the other.
		switch (getDiretiva().getD134ObrigatorioInformePrecoTabela()) {
		case 2:
			if (getCadastro().getListaPreId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_id") != getCadastro()
						.getListaPreId())
					if (JOptionPane
							.showConfirmDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma Lista de Preco para este Cliente/Fornecedor.\nA Lista de Preco Informada neste Lançamento é diferente da Lista de Preço\ninformada no Cadastro deste Cliente/Fornecedor !\n\nDeseja que o sistema Corrija a  Lista de Preco ?",
									"A T E N Ç Ã O",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_listapre_id", getCadastro()
								.getListaPreId());
					}
			// The price table is compared against the fat_listapre_tabela_tabela column, using the
			// cadastro's tabelaPreId.
			if (getCadastro().getTabelaPreId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_tabela_tabela") != getCadastro()
						.getTabelaPreId())
					if (JOptionPane
							.showConfirmDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma Tabela de Preço para este Cliente/Fornecedor.\nA Tabela de Preço Informada neste Lançamento é diferente da Tabela de Preço\ninformada no Cadastro deste Cliente/Fornecedor !\n\nDeseja que o sistema Corrija a Tabela de Preço ?",
									"A T E N Ç Ã O",
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_listapre_tabela_tabela", getCadastro()
								.getTabelaPreId());
					}
			break;
		case 3:
			// The forced path repeats the same two comparisons with message dialogs and no way to
			// decline.
			if (getCadastro().getListaPreId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_id") != getCadastro()
						.getListaPreId()) {
					JOptionPane
							.showMessageDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma Lista de Preco para este Cliente/Fornecedor.\nA Lista de Preco Informada neste Lançamento é diferente da Lista de Preço\ninformada no Cadastro deste Cliente/Fornecedor !\n\nO Sistema irá Corrigir a  a Lista de Preço !",
									"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_listapre_id", getCadastro()
							.getListaPreId());
				}
			if (getCadastro().getTabelaPreId() > 0)
				if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getInt("fat_listapre_tabela_tabela") != getCadastro()
						.getTabelaPreId()) {
					JOptionPane
							.showMessageDialog(
									getSwix().getRootComponent(),
									"O Sistema detectou que foi vinculada uma Lista de Preco para este Cliente/Fornecedor.\nA Tabela de Preco Informada neste Lançamento é diferente da Tabela de Preço\ninformada no Cadastro deste Cliente/Fornecedor !\n\nO sistema irá Corrigir a Tabela de Preço",
									"A T E N Ç Ã O", JOptionPane.WARNING_MESSAGE);
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("fat_listapre_tabela_tabela", getCadastro()
							.getTabelaPreId());
				}
			break;

		default:
			break;
		}

	}

	/**
	 * Records controle in controleStatus, then runs the full check only while checked is false and
	 * sets checked first. Later calls update controleStatus only. The inner chkStatus may still
	 * replace controleStatus with the row's own non-zero controle.
	 */
	public void chkStatus(Long controle) throws SQLException {
		this.controleStatus = controle;

		if (!isChecked()) {
			this.setChecked(true);
			chkStatus();
		}
	}

	/**
	 * Decides, from the stored document, what the form may change. It does nothing in
	 * authorization, consultation or correction-letter mode. Otherwise it queries statuslcto and
	 * whether any financ_rp_baixas row references the document. It then asks
	 * FatDoctoCCommandService whether the document came from an attendance, and enables or
	 * disables insert/update/delete per dataset. Refusals end in DataSetException, and some status
	 * paths first save the header with statuslcto 135.
	 */
	public void chkStatus() throws SQLException {
		if (!isAutorizacao() && !isConsulta() && !isCartaCorrecao()) {
			// When open() returns true, controleStatus takes the row's controle unless that is 0;
			// for example, a row controle of 0 with a stored value of 15 keeps 15.
			if (((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().open())
				this.controleStatus = ((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getLong(
						"controle") == 0 ? this.controleStatus : ((KawDbTable) getSwix().find("fat_docto_c"))
						.getCurrentQDS().getLong("controle");
			// The statement comes from the header dataset's own JDBC connection and is closed in
			// the finally block, including when a DataSetException leaves the method.
			Statement st = ((KawDbTable) getSwix().find("fat_docto_c")).getCurrentDatabase()
					.getJdbcConnection().createStatement();
			try {
			// Uses the current row's controle, not controleStatus. contem_baixa compares the first
			// matching baixa with 0; with no baixa the result is SQL NULL, which JDBC getBoolean
			// reads as false in the default branch.
			st.execute("SELECT controle, statuslcto,((SELECT fat_docto_c_controle FROM financ_rp_baixas WHERE fat_docto_c_controle = fat_docto_c.controle LIMIT 1) > 0) AS contem_baixa FROM fat_docto_c \n WHERE  controle = "
					+ ((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));
			System.out
					.println("SELECT controle, statuslcto,((SELECT fat_docto_c_controle FROM financ_rp_baixas WHERE fat_docto_c_controle = fat_docto_c.controle LIMIT 1) > 0) AS contem_baixa FROM fat_docto_c \n WHERE  controle = "
							+ ((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getLong("controle"));

			// The service is taken from the Spring context held by StartMainWindow instead of
			// being injected.
			FatDoctoCCommandService fatDoctoCCommandService = StartMainWindow.SPRING_CONTEXT
					.getBean(FatDoctoCCommandService.class);

			boolean naoGeradoPorAtendimento = false;
			
			try {
				
				// A controle of 0 (an unsaved document) is taken as not generated by an attendance
				// without calling the service; any other value is decided by verificaPedidos for
				// the logged-in user.
				if (ObjectUtils.defaultIfNull(((KawDbTable) getSwix().find("fat_docto_c"))
										.getCurrentQDS().getLong("controle"), 
										Long.valueOf(0l)
										).longValue()
						== 0l) {
					naoGeradoPorAtendimento = true;
				}else {
					naoGeradoPorAtendimento = fatDoctoCCommandService
							.verificaPedidos(((KawDbTable) getSwix()
									.find("fat_docto_c"))
									.getCurrentQDS().getLong("controle"), MainWindow.USUARIO);
				}
			} catch (Exception e) {
				// On a service failure the document is treated as generated by an attendance, so
				// the locking branch below applies after the message.
				naoGeradoPorAtendimento = false;
				infokaw.mensException(e,"Não é possivel alterar LCTO com atendimento gerado.");

			}

			// Attendance-generated documents get header update and delete but no insert, and fully
			// locked items. This branch never reads the query result and leaves without an
			// exception.
			if (!naoGeradoPorAtendimento) {
				((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(false);
				((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
				((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(true);

				((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(false);
				((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
				((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
				

			} else {
				// With no row for that controle, for example a document not yet saved, no flags
				// change and nothing is thrown.
				if (st.getResultSet().next()) {
					// Dispatches on the stored status code; each group below either sets flags and
					// returns, or sets flags and throws.
					switch (st.getResultSet().getInt("statuslcto")) {
					case 7:
					case 8:
					case 12:
					case 29:
					case 101:
					case 135:
					case 132:
					case 205:
					case 95:
					case 301:
					case 302:
					// This group locks header insert and update and every item dataset but leaves
					// header delete as it was, then refuses.
					case 303:
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(false);
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
						// fat_docto_il is optional in the layout, so find is checked for null
						// before the cast; fat_docto_i and financ_rp are assumed to exist.
						if (getSwix().find("fat_docto_il") != null) {
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableUpdate(false);
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableInsert(false);
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableDelete(false);
						}
						// The message shows the numeric status and its text from
						// com.zalralia.fat.lcto.Res.
						throw new DataSetException(-1,
								"A T E N Ç A O ! ACESSO NAO PERMITIDO. \n"
										+ "Nao é possivel alterar/excluir este documento STATUS: [ "
										+ String.valueOf(st.getResultSet().getInt("statuslcto"))
										+ " - "
										+ com.zalralia.fat.lcto.Res.getString(
												st.getResultSet().getInt("statuslcto"))
										+ " ]");

					case 10:
					case 13:
					case 15:
					// This group locks items and header update/delete and keeps financ_rp
					// updatable but not deletable. It also locks fat_docto_ref, so that component
					// must exist in the layout, then refuses.
					case 100:
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(false);
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(false);
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(false);
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(true);
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(false);
						((KawDbTable) getSwix().find("fat_docto_ref")).getCurrentQDS().setEnableUpdate(false);
						((KawDbTable) getSwix().find("fat_docto_ref")).getCurrentQDS().setEnableDelete(false);

						throw new DataSetException(-1,
								"A T E N Ç A O ! ACESSO NAO PERMITIDO. \n"
										+ "Nao é possivel alterar/excluir este documento STATUS: [ "
										+ String.valueOf(st.getResultSet().getInt("statuslcto"))
										+ " - "
										+ com.zalralia.fat.lcto.Res.getString(
												st.getResultSet().getInt("statuslcto"))
										+ " ]");

					// Status 204 allows updates to header, items and financ_rp, plus financ_rp
					// deletion, with no insert or header delete, and returns normally.
					case 204:

						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(false);
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(false);
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(true);
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(true);
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(true);

						return;
					case 539:
						// Users with isExcluirDoctoStatus539 (read from MainWindow.USUARIO, not
						// the captured usuario) keep whatever flags were already set; everyone
						// else gets the same set as status 204.
						if (!MainWindow.USUARIO.isExcluirDoctoStatus539()) {

							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(false);
							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(false);
							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(true);
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(false);
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(false);
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(true);
							((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(true);
							((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(true);
						}

						return;
					// Status 6 maps each flag to a permission. Update follows
					// isAlterarDoctoEmitido, delete follows isExcluirDoctoEmitido, and insert
					// needs both parcela permissions; financ_rp follows the parcela permissions.
					// For example, a user with only isAlterarDoctoEmitido gets header and item
					// update and nothing else.
					case 6: {
						System.out.println("Tipo Docto:" + getDiretiva().getD13TipoDocumento());

						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirDoctoEmitido());
						if ((getSwix().find("fat_docto_il")) != null) {
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableUpdate(
									getUsuario().isAlterarDoctoEmitido());
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableInsert(
									getUsuario().isAlterarParcelaDoctoEmitido()
											&& getUsuario().isExcluirParcelaDoctoEmitido());
							((KawDbTable) getSwix().find("fat_docto_il")).getCurrentQDS().setEnableDelete(
									getUsuario().isExcluirDoctoEmitido());
						}
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirParcelaDoctoEmitido());

						// Holding any one of the four permissions ends the check with the flags
						// just set.
						boolean temPermissao = getUsuario().isAlterarDoctoEmitido()
								|| getUsuario().isExcluirDoctoEmitido()
								|| getUsuario().isAlterarParcelaDoctoEmitido()
								|| getUsuario().isExcluirParcelaDoctoEmitido();
						if (temPermissao) {

							return;
						}
						// Without permissions, documents whose D13 type is not "Nota Fiscal" get a
						// Yes/No prompt and everything else is refused. Only an explicit No
						// refuses; closing the dialog returns CLOSED_OPTION and falls through to
						// the unlocking below.
						if (!getDiretiva().getD13TipoDocumento().equals("Nota Fiscal")) {
							if (JOptionPane
									.showConfirmDialog(
											getSwix().getRootComponent(),
											"A T E N Ç A O ! documento "
													+ getDiretiva().getD13TipoDocumento()
													+ " STATUS: [ "
													+ String.valueOf(st.getResultSet().getInt("statuslcto"))
													+ " - "
													+ com.zalralia.fat.lcto.Res.getString(st
															.getResultSet()
															.getInt("statuslcto"))
													+ " ] \nDeseja realmente alterar/excluir ?",
											"A T E N Ç Ã O", JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
								throw new DataSetException(-1,
										"A T E N Ç A O ! ACESSO NAO PERMITIDO. \n"
												+ "Nao é possivel alterar/excluir este documento STATUS: [ "
												+ String.valueOf(st.getResultSet()
														.getInt("statuslcto"))
												+ " - "
												+ com.zalralia.fat.lcto.Res.getString(st
														.getResultSet()
														.getInt("statuslcto"))
												+ " ]");
							}
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
									.setEnableDelete(true);
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
									.setEnableInsert(true);
							((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
									.setEnableUpdate(true);
							if (getSwix().find("fat_docto_il") != null) {
								((KawDbTable) getSwix().find("fat_docto_il"))
										.getCurrentQDS().setEnableDelete(true);
								((KawDbTable) getSwix().find("fat_docto_il"))
										.getCurrentQDS().setEnableInsert(true);
								((KawDbTable) getSwix().find("fat_docto_il"))
										.getCurrentQDS().setEnableUpdate(true);
							}
							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS()
									.setEnableUpdate(true);
							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS()
									.setEnableDelete(true);
							((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS()
									.setEnableUpdate(true);
							((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS()
									.setEnableDelete(true);
							((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS()
									.setInt("statuslcto", 5);
							return;
						} else {
							throw new DataSetException(-1,
									"A T E N Ç A O ! ACESSO NAO PERMITIDO. \n"
											+ "Nao é possivel alterar/excluir este documento STATUS: [ "
											+ String.valueOf(st.getResultSet().getInt(
													"statuslcto"))
											+ " - "
											+ com.zalralia.fat.lcto.Res.getString(st.getResultSet().getInt(
													"statuslcto")) + " ]");
						}
					}
					// Status 98 uses the same permission mapping as status 6 but leaves
					// fat_docto_il untouched.
					case 98: {
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirDoctoEmitido());
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableUpdate(
								getUsuario().isAlterarParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableInsert(
								getUsuario().isAlterarParcelaDoctoEmitido()
										&& getUsuario().isExcluirParcelaDoctoEmitido());
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setEnableDelete(
								getUsuario().isExcluirParcelaDoctoEmitido());

						boolean temPermissao = getUsuario().isAlterarDoctoEmitido()
								|| getUsuario().isExcluirDoctoEmitido()
								|| getUsuario().isAlterarParcelaDoctoEmitido()
								|| getUsuario().isExcluirParcelaDoctoEmitido();
						// With a permission, documents of type "Nota Fiscal" are reopened further;
						// without one, the break leads to the status-135 save and refusal after
						// the switch.
						if (temPermissao) {
							if (getDiretiva().getD13TipoDocumento().equals("Nota Fiscal")) {
								((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
										.setEnableDelete(true);
								((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
										.setEnableInsert(true);
								((KawDbTable) getSwix().find("fat_docto_i")).getCurrentQDS()
										.setEnableUpdate(true);
								((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS()
										.setEnableUpdate(true);
								((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS()
										.setEnableDelete(true);
								((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS()
										.setEnableUpdate(true);
								((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS()
										.setEnableDelete(true);
							}
							return;
						}
						break;
					}
					// Status 136 also breaks out to the status-135 save and refusal.
					case 136:
						break;
					default:
						// Column 3 is contem_baixa: any other status is refused when a baixa
						// exists and otherwise returns with the flags unchanged.
						if (st.getResultSet().getBoolean(3)) {
							throw new DataSetException(-1,
									"<< A T E N Ç A O ! ACESSO NAO PERMITIDO CONTÉM BAIXA NO FINANCEIRO >>\n"
											+ "STATUS: [ "
											+ String.valueOf(st.getResultSet().getInt(
													"statuslcto"))
											+ " - "
											+ com.zalralia.fat.lcto.Res.getString(st.getResultSet().getInt(
													"statuslcto")) + " ]");
						}
						return;

					}
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().setInt("statuslcto", 135);
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().postAllDataSets();
					((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS().getDatabase()
							.saveChanges(((KawDbTable) getSwix().find("fat_docto_c")).getCurrentQDS());

					// Reached only from status 98 without permissions and from status 136. The
					// lines above have already set statuslcto to 135, posted all datasets and
					// saved the header, so that change persists even though this exception refuses
					// access. The message still shows the status read by the query.
					throw new DataSetException(-1,
							"A T E N Ç A O ! ACESSO NAO PERMITIDO. \n"
									+ "Nao é possivel alterar/excluir este documento STATUS: [ "
									+ String.valueOf(st.getResultSet().getInt("statuslcto"))
									+ " - "
									+ com.zalralia.fat.lcto.Res.getString(st.getResultSet().getInt("statuslcto"))
									+ " ]");
				}
			}
			} finally {
				st.close();
			}
		}
	}

	/**
	 * Triggers the form's print action right after entry when D125 is on and the document is not
	 * NF-e. It passes ActionFormulario1 a synthetic ACTION_PERFORMED event whose source is the
	 * swix and whose command string is empty. Any exception calls SinalizaPersistencia.FALHA and
	 * shows a message naming the transaction; for id 12 with description " ABC " the line reads
	 * "012-ABC".
	 */
	public void ImprimeNoLancamento() {
		if (getDiretiva().isD125ImprimeNoLancamento() && !getDiretiva().isD119NFe()) {
			ActionEvent e2;
			try {

				e2 = new ActionEvent(this.swix, ActionEvent.ACTION_PERFORMED, "");
				new ActionFormulario1(this).actionPerformed(e2);
			} catch (Exception e) {
				SinalizaPersistencia.FALHA();
				infokaw.mensException(e,
						"O Sistema detectou diretiva de impressao no lcto\n"
								+ "Verifique a confifiguracao da impressora na Transacao:\n "
								+ String.format("%03d", getTransacao().getId()) + "-"
								+ getTransacao().getDescricao().trim() + "\n");

			}
		}

	}

	/**
	 * Runs only when D410 is on and the document is not NF-e. Títulos not due today get darbaixa
	 * false. aVista turns true at any título due today whose saldo_titulo is nonzero, and a later
	 * título does not reset it.
	 */
	public void EntraLctoBaixa() {
		if (getDiretiva().isD410AtSaldoCC() && !getDiretiva().isD119NFe()) {
			boolean aVista = false;
			int linhaTituloAVista = 0;
			// Walks financ_rp by moving its cursor with goToRow, so the cursor ends on the last
			// row unless a match moves it back below.
			for (int i = 0; i < ((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().getRowCount(); i++) {
				((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().goToRow(i);
				System.out.println(infokaw.DatetoString(((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS()
						.getDate("vcto"), "yyyMMdd"));
				System.out.println(infokaw.DatetoString(new Date(), "yyyMMdd"));
				// Both dates are rendered with the same pattern, so only the calendar day matters;
				// a vcto at 15:00 and the current time at 09:00 on the same day give equal
				// strings.
				if (!infokaw.DatetoString(
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().getDate("vcto"),
						"yyyMMdd").equals(infokaw.DatetoString(new Date(), "yyyMMdd"))) {
					((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().setBoolean(
							"darbaixa", false);
				} else {
					if (infokaw.DatetoString(
							((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().getDate(
									"vcto"), "yyyMMdd").equals(infokaw.DatetoString(new Date(),
							"yyyMMdd")) && ((KawDbTable) getSwix().find("financ_rp"))
							.getCurrentQDS().getBigDecimal("saldo_titulo").compareTo(BigDecimal.ZERO) != 0) {
						aVista = true;
						// Keeps the last qualifying row; if rows 0 and 2 are both due today with a
						// nonzero balance, row 2 is the one settled.
						linhaTituloAVista = i;
					}
				}
			}

			// Se à vista BAIXA
			if (aVista) {
				((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().goToRow(linhaTituloAVista);
				((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS().post();

				// The settlement view gets the RPBaixaCarrinho.xml layout, the live financ_rp
				// dataset and this form. Its root component must be a JDialog, or the cast throws
				// ClassCastException.
				rpBaixaView = new RPBaixaView("RPBaixaCarrinho.xml",
						((KawDbTable) getSwix().find("financ_rp")).getCurrentQDS(), this);
				dialogRecPg = ((JDialog) rpBaixaView.getFormSwix().getSwix().getRootComponent());

				// Because the dialog is modal, setVisible blocks, and EntraLctoBaixa returns only
				// after the user closes it.
				dialogRecPg.setModal(true);
				dialogRecPg.setVisible(true);
			}

		}
	}

	/**
	 * super(xml) must run first. The helper controllers are built with this before classTrib,
	 * usuario and the lookup queries are assigned, so those fields are still null if the helpers
	 * read them during their own construction.
	 */
	public LancamentoSwix(String xml) {
		super(xml);
		this.xml = xml;
		// Incializar e limpar
		this.diretiva = new Diretiva();
		this.serie = new Serie();
		this.filial = new Filial();
		this.cidadeDest = new Cidade();
		this.cidadeInicio = new Cidade();
		this.cidadeFim = new Cidade();
		this.cidadeRemetente = new Cidade();
		this.cidadeDestinatario = new Cidade();
		this.cidadeExpedidor = new Cidade();
		this.cidadeRecebedor = new Cidade();
		this.estadoDest = new Estado();
		this.paisDest = new Pais();
		this.cidadeEmit = new Cidade();
		this.cadastro = new Cadastro();
		this.cadastroDestinatario = new Cadastro();
		this.cadastroExpedidor = new Cadastro();
		this.cadastroRecebedor = new Cadastro();
		this.cadastroRemetente = new Cadastro();
		this.vendedor = new Cadastro();
		this.parameters = new Parameters();
		this.transacao = new Transacao();
		// setInstance runs before AddProdutoII, AddProdutoCarrinho and CalcValorTotal are created,
		// so they see an initialised Parameters.
		parameters.setInstance();
		this.addProduto = new AddProdutoII(this);
		this.addProdutoCarrinho = new AddProdutoCarrinho(this);
		this.calcValorTotal = new CalcValorTotal(this);

		this.queryDataSetArquivos = new QueryDataSet();
		this.queryDataSetArquivos.setQuery(new QueryDescriptor(
				KawSession.getDatabaseLogin(),
				"select id, nome from cad_arquivos", null, false, 0));

		// Starts every mode flag at false so chkStatus is active and chkStatus(Long) will run
		// once; the ECF strings start empty, so an early communication-failure dialog shows blank
		// text for them.
		consulta = false;
		autorizacao = false;
		cartaCorrecao = false;
		checked = false;
		retornoECF = "";
		statusECF = "";
		// Inicializar e limpar
		this.classTrib = new ClassTributaria();
		// Later changes to MainWindow.USUARIO are not seen through getUsuario.
		usuario = MainWindow.USUARIO;

		// Busca de Produtos
		ArrayList<Column> parametersColumns = new ArrayList<Column>();
		// Eleven named parameters shared by both product queries; each query binds them by name
		// with a leading colon, and pfilial is declared but neither query text refers to it.
		parametersColumns.add(new Column("plista", "Lista de Preço", 4));
		parametersColumns.add(new Column("ptabela", "Tabela Preço", 4));
		parametersColumns.add(new Column("pfilial", "Filial", 4));
		parametersColumns.add(new Column("pUf", "UF", 16));
		parametersColumns.add(new Column("pufemit", "UF Emitente", 16));
		parametersColumns.add(new Column("pTipoA", "Tipo Aliquota Normal",
				4));
		parametersColumns.add(new Column("ptipoAdif",
				"Tipo Aliquota Dif", 4));
		parametersColumns.add(new Column("pcadastro_codigo", "Cliente",
				4));
		parametersColumns.add(new Column("ptipomovto", "Tipo Movto",
				16));
		parametersColumns.add(new Column("pproduto_id", "Id Produto",
				5));
		parametersColumns.add(new Column("pseriemodelo", "Serie Modelo",
				16));

		// The same ParameterRow object is passed to both QueryDescriptors below.
		ParameterRow parameterRow = new ParameterRow();
		parameterRow.setColumns(parametersColumns
				.toArray(new Column[parametersColumns.size()]));

		// Matches pproduto_id against the product id or against a barcode made only of digits cast
		// to bigint, so 789 finds product 789 and a barcode "0789". Deactivated products are
		// excluded. ptipomovto '2' or 'C' maps to '1', '4' to '3', '6' to '5', '8' to '7', and
		// other values to NULL for getmovtoprod's third argument, while 'C' becomes '2' in the
		// fourth. The tax class uses contributor ids when pTipoA is 1, falling back to the
		// product's own id when there is no per-UF row or pseriemodelo is '65'.
		this.qdsSearchProd = new QueryDataSet();
		qdsSearchProd
				.setQuery(new QueryDescriptor(
						KawSession.getDatabaseLogin(),
						"SELECT fat_produto.id AS id,"
								+ "fat_produto.codigobarra1 AS codigobarra1,"
								+ " LEFT(fat_produto.descricao, 20) AS descricao, unidadepadraovenda, fat_marca.descricao AS marca," + "CAST(getpreco(:plista,:ptabela,fat_produto.id) AS NUMERIC(12,2)) AS preco,"
								+ " fat_produto.referencia AS referencia,localizacao,volume,pesoliquido,pesobruto,COALESCE(fat_produto.beneficio_fiscal,'NENHUM') AS beneficio_fiscal,fat_produto.codigo_beneficio_fiscaluf AS codigo_beneficio_fiscaluf, fat_produto_saldo.saldo AS saldo,"
								+ " classtipi_codigonbm AS ncm, fat_produto.aliquota_ipi_saida AS aliquota_ipi_saida, fat_produto.aliquota_ipi_entrada AS aliquota_ipi_entrada,"
								+ " fat_classtipi.aliqnac AS ncm_aliqnac,"
								+ " classtipi_codigonbm,"
								+ " fat_classtipi.aliqimp AS ncm_aliqimp,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pUf,:pTipoA) AS NUMERIC(5,3)) AS icms,"
								+ " CAST(geticms(fat_classtipi.aliq_dest_id,:pUf,:pTipoA) AS NUMERIC(5,3)) AS icms_subst_aliq_dest,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pufemit,:pTipoA) AS NUMERIC(5,3)) AS icms_subst_aliq_prop,"
								+ " fat_classtipi.aliquota AS icms_subst_mva,"
								+ "fat_produto_saldo.custodigitado AS custodigitado,"
								+ " CAST(getmovtoprod(:pcadastro_codigo, fat_produto.id, "
								+ " CASE WHEN :ptipomovto = '2' OR :ptipomovto = 'C' THEN '1'" + "       WHEN :ptipomovto = '4' THEN '3'"
								+ "       WHEN :ptipomovto = '6' THEN '5'"
								+ "       WHEN :ptipomovto = '8' THEN '7'"
								+ "  END, CASE WHEN :ptipomovto = 'C' THEN '2' ELSE :ptipomovto END) AS NUMERIC(12,3)) AS saldomovto,"
								+ " CAST(geticms(aliquotas_reducaos_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsredsai,"
								+ " CAST(geticms(aliquotas_reducaoe_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsredent,"
								+ " CAST(geticms(aliquotas_diferimento_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsdife,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) AS icmsdifp,"
								+ " CAST(geticms(aliquotas_reducaos_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsredsaiDifP,"
								+ " CAST(geticms(aliquotas_reducaoe_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsredentdifp,"
								+ " CAST(geticms(aliquotas_diferimento_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsdifedifp, "
								+ " classfiscal_id,"
								+ "CASE WHEN fat_produto_classtrib.uf IS NULL THEN :pUf ELSE fat_produto_classtrib.uf END AS uf, "
								+ " CASE WHEN :pTipoA = 1 THEN       "
								+ "CASE WHEN fat_produto_classtrib.classtributaria_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_id ELSE fat_produto_classtrib.classtributaria_id END            "
								+ "ELSE      "
								+ "CASE WHEN fat_produto_classtrib.classtributaria_ncontrib_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_ncontrib_id ELSE fat_produto_classtrib.classtributaria_ncontrib_id END END AS classificacao_trib,"
								+ " fat_produto.classorigem_id AS classorigem_id ,"
								+ " padrao.fat_classtributaria.codigoricms AS ricms,"
								+ "padrao.fat_aliqinss.aliquotapfisica AS aliq_funrural_inss_fisica, padrao.fat_aliqinss.aliquotapjuridica AS aliq_funrural_inss_juridica,"
								+ " aliquota_cofins, aliquota_pis,cst_pis,cst_cofins,"
								+ " COALESCE(fat_aliqissqn.aliquota, 0.00) AS iss_perc, "
								+ " COALESCE(fat_produto.codigo_barra_balanca, FALSE) AS codigo_barra_balanca, "
								+ " COALESCE(fat_produto.layout_etiqueta_balanca,'')  AS layout_etiqueta_balanca"
								+ " FROM fat_produto"
								+ " LEFT JOIN fat_marca ON fat_produto.fat_marca_id = fat_marca.id"
								+ " LEFT JOIN fat_produto_saldo ON fat_produto.id = fat_produto_saldo.fat_produto_id"
								+ " LEFT JOIN padrao.fat_aliqissqn ON fat_produto.aliqissqn_id = fat_aliqissqn.id"
								+ " LEFT JOIN fat_classtipi ON fat_produto.classtipi_codigonbm = fat_classtipi.codigoncm"
								+ " LEFT JOIN fat_produto_classtrib ON fat_produto.id = fat_produto_classtrib.fat_produto_id AND :pUf = fat_produto_classtrib.uf"
								+ " LEFT JOIN padrao.fat_classtributaria ON " + " CASE WHEN :pTipoA = 1 THEN "
								+ " CASE WHEN fat_produto_classtrib.classtributaria_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_id ELSE fat_produto_classtrib.classtributaria_id END       "
								+ "ELSE CASE WHEN fat_produto_classtrib.classtributaria_ncontrib_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_ncontrib_id ELSE fat_produto_classtrib.classtributaria_ncontrib_id END END = padrao.fat_classtributaria.id"
								+ " LEFT JOIN padrao.fat_aliqinss ON aliqinss_id = padrao.fat_aliqinss.id"
								+ " WHERE (CAST(fat_produto.id AS bigint) = :pproduto_id OR CASE WHEN fat_produto.codigobarra1~E'^\\\\d+$' THEN CAST(fat_produto.codigobarra1 as bigint) ELSE null END = :pproduto_id)"
								+ " AND coalesce(fat_produto.desativado,false) <> true"
								+ " ORDER BY fat_produto.id", parameterRow, false, 0));

		// Same columns and joins as qdsSearchProd, but it matches only the product id. Its
		// icms_subst_mva and icms_subst_aliq_dest come from padrao.geticms calls with fixed codes
		// and COALESCE to 0, instead of the fat_classtipi columns.
		this.qdsSearchProdId = new QueryDataSet();
		qdsSearchProdId
				.setQuery(new QueryDescriptor(
						KawSession.getDatabaseLogin(),
						"SELECT fat_produto.id AS id,"
								+ "fat_produto.codigobarra1 AS codigobarra1,"
								+ " LEFT(fat_produto.descricao, 20) AS descricao, unidadepadraovenda, fat_marca.descricao AS marca,"
								+ "CAST(getpreco(:plista,:ptabela,fat_produto.id) AS NUMERIC(12,2)) AS preco,"
								+ " fat_produto.referencia AS referencia,localizacao,volume,pesoliquido,pesobruto,COALESCE(fat_produto.beneficio_fiscal,'NENHUM') AS beneficio_fiscal,fat_produto.codigo_beneficio_fiscaluf AS codigo_beneficio_fiscaluf, fat_produto_saldo.saldo AS saldo,"
								+ " classtipi_codigonbm AS ncm, fat_produto.aliquota_ipi_saida AS aliquota_ipi_saida, fat_produto.aliquota_ipi_entrada AS aliquota_ipi_entrada,"
								+ " fat_classtipi.aliqnac AS ncm_aliqnac,"
								+ " classtipi_codigonbm,"
								+ " fat_classtipi.aliqimp AS ncm_aliqimp,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pUf,:pTipoA) AS NUMERIC(5,3)) AS icms,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pufemit,:pTipoA) AS NUMERIC(5,3)) AS icms_subst_aliq_prop,"
								+ "CAST(COALESCE(padrao.geticms(fat_produto.aliquotas_normal_id,:pUf, 5),0) AS NUMERIC(5,3)) AS icms_subst_mva,"
								+ "CAST( COALESCE( padrao.geticms( CAST(COALESCE(padrao.geticms(fat_produto.aliquotas_normal_id,:pUf, 8), 0) AS int4) , :pUf, :pTipoA), 0) AS NUMERIC(5,3)) AS icms_subst_aliq_dest, "
								+ " fat_produto_saldo.custodigitado AS custodigitado,"
								+ " CAST(getmovtoprod(:pcadastro_codigo, fat_produto.id,"
								+ " CASE WHEN :ptipomovto = '2' OR :ptipomovto = 'C' THEN '1'"
								+ "       WHEN :ptipomovto = '4' THEN '3'"
								+ "       WHEN :ptipomovto = '6' THEN '5'"
								+ "       WHEN :ptipomovto = '8' THEN '7'"
								+ "  END, CASE WHEN :ptipomovto = 'C' THEN '2' ELSE :ptipomovto END) AS NUMERIC(12,3)) AS saldomovto,"
								+ " CAST(geticms(aliquotas_reducaos_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsredsai,"
								+ " CAST(geticms(aliquotas_reducaoe_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsredent,"
								+ " CAST(geticms(aliquotas_diferimento_id,:pUf,:pTipoA) AS NUMERIC(5,3)) As icmsdife,"
								+ " CAST(geticms(fat_produto.aliquotas_normal_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) AS icmsdifp,"
								+ " CAST(geticms(aliquotas_reducaos_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsredsaiDifP,"
								+ " CAST(geticms(aliquotas_reducaoe_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsredentdifp,"
								+ " CAST(geticms(aliquotas_diferimento_id,:pUf,:pTipoADif) AS NUMERIC(5,3)) As icmsdifedifp, "
								+ " classfiscal_id,"
								+ "CASE WHEN fat_produto_classtrib.uf IS NULL THEN :pUf ELSE fat_produto_classtrib.uf END AS uf, "
								+ " CASE WHEN :pTipoA = 1 THEN       "
								+ "CASE WHEN fat_produto_classtrib.classtributaria_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_id ELSE fat_produto_classtrib.classtributaria_id END            "
								+ "ELSE      "
								+ "CASE WHEN fat_produto_classtrib.classtributaria_ncontrib_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_ncontrib_id ELSE fat_produto_classtrib.classtributaria_ncontrib_id END END AS classificacao_trib,"
								+ " fat_produto.classorigem_id AS classorigem_id ,"
								+ " padrao.fat_classtributaria.codigoricms AS ricms,"
								+ "padrao.fat_aliqinss.aliquotapfisica AS aliq_funrural_inss_fisica, padrao.fat_aliqinss.aliquotapjuridica AS aliq_funrural_inss_juridica,"
								+ " aliquota_cofins, aliquota_pis,cst_pis,cst_cofins,"
								+ " COALESCE(fat_aliqissqn.aliquota, 0.00) AS iss_perc, "
								+ " COALESCE(fat_produto.codigo_barra_balanca, FALSE) AS codigo_barra_balanca, "
								+ " COALESCE(fat_produto.layout_etiqueta_balanca,'')  AS layout_etiqueta_balanca"
								+ " FROM fat_produto"
								+ " LEFT JOIN fat_marca ON fat_produto.fat_marca_id = fat_marca.id"
								+ " LEFT JOIN fat_produto_saldo ON fat_produto.id = fat_produto_saldo.fat_produto_id"
								+ " LEFT JOIN padrao.fat_aliqissqn ON fat_produto.aliqissqn_id = fat_aliqissqn.id"
								+ " LEFT JOIN fat_classtipi ON fat_produto.classtipi_codigonbm = fat_classtipi.codigoncm"
								+ " LEFT JOIN fat_produto_classtrib ON fat_produto.id = fat_produto_classtrib.fat_produto_id AND :pUf = fat_produto_classtrib.uf"
								+ " LEFT JOIN padrao.fat_classtributaria ON " + " CASE WHEN :pTipoA = 1 THEN "
								+ " CASE WHEN fat_produto_classtrib.classtributaria_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_id ELSE fat_produto_classtrib.classtributaria_id END       "
								+ "ELSE CASE WHEN fat_produto_classtrib.classtributaria_ncontrib_id IS NULL OR '65' = :pseriemodelo THEN fat_produto.classtributaria_ncontrib_id ELSE fat_produto_classtrib.classtributaria_ncontrib_id END END = padrao.fat_classtributaria.id"
								+ " LEFT JOIN padrao.fat_aliqinss ON aliqinss_id = padrao.fat_aliqinss.id"
								+ " WHERE CAST(fat_produto.id AS bigint) = :pproduto_id" + " AND coalesce(fat_produto.desativado,false) <> true"
								+ " ORDER BY fat_produto.id", parameterRow, false, 0));

		// The display columns are added only to qdsSearchProd, each marked read-only with a width,
		// table name and preferred ordinal for the lookup grid.
		Column id = new Column("id", "Código", 4);
		id.setEditMask("#####");
		id.setEditable(false);
		id.setWidth(5);
		id.setTableName("fat_produto");
		id.setPreferredOrdinal(0);
		qdsSearchProd.addColumn(id);

		Column referencia = new Column("referencia", "Referência", 16);
		referencia.setEditable(false);
		referencia.setWidth(15);
		referencia.setPreferredOrdinal(9);
		referencia.setTableName("fat_produto");
		qdsSearchProd.addColumn(referencia);

		Column codigobarra1 = new Column("codigobarra1", "Código de Barras",
				16);
		codigobarra1.setEditable(false);
		codigobarra1.setWidth(12);
		codigobarra1.setTableName("codigobarra1");
		codigobarra1.setPreferredOrdinal(1);
		qdsSearchProd.addColumn(codigobarra1);

		Column descricao = new Column("descricao", "Descrição", 16);
		descricao.setEditable(false);
		descricao.setWidth(30);
		descricao.setTableName("fat_produto");
		descricao.setPreferredOrdinal(2);
		qdsSearchProd.addColumn(descricao);

		Column unidadepadraovenda = new Column("unidadepadraovenda", "Unidade",
				16);
		unidadepadraovenda.setEditable(false);
		unidadepadraovenda.setWidth(3);
		unidadepadraovenda.setTableName("fat_produto");
		unidadepadraovenda.setPreferredOrdinal(3);
		qdsSearchProd.addColumn(unidadepadraovenda);

		Column marca = new Column("marca", "Marca", 16);
		marca.setEditable(false);
		marca.setWidth(12);
		marca.setTableName("fat_produto");
		marca.setPreferredOrdinal(3);
		qdsSearchProd.addColumn(marca);

		// The display mask groups thousands and keeps two decimals, so 1234.5 shows as 1,234.50
		// with the locale's separators.
		Column preco = new Column("preco", "Preço", 10);
		preco.setEditable(false);
		preco.setWidth(7);
		preco.setTableName("fat_produto");
		preco.setDisplayMask("###,###,##0.00");
		preco.setPreferredOrdinal(4);
		qdsSearchProd.addColumn(preco);

		Column saldo = new Column("saldo", "Saldo", 10);
		saldo.setEditable(false);
		saldo.setWidth(7);
		saldo.setTableName("fat_produto");
		saldo.setDisplayMask("###,###,##0.00");
		saldo.setPreferredOrdinal(5);
		qdsSearchProd.addColumn(saldo);

		// qdsSearchProdId gets the saldo column through cloneColumn rather than the instance
		// already added to qdsSearchProd, and it is the only display column configured on that
		// query.
		qdsSearchProdId.addColumn(saldo.cloneColumn());
		

		Column ncm = new Column("ncm", "N.C.M", 16);
		ncm.setEditable(false);
		ncm.setWidth(12);
		ncm.setTableName("fat_produto");
		ncm.setPreferredOrdinal(7);
		qdsSearchProd.addColumn(ncm);

		Column localizacao = new Column("localizacao", "Localizacao",
				16);
		localizacao.setEditable(false);
		localizacao.setWidth(15);
		localizacao.setTableName("fat_produto");
		localizacao.setPreferredOrdinal(7);
		qdsSearchProd.addColumn(localizacao);

		Column volume = new Column("volume", "Volume", 10);
		volume.setEditable(false);
		volume.setWidth(7);
		volume.setTableName("fat_produto");
		volume.setPreferredOrdinal(8);
		qdsSearchProd.addColumn(volume);

		Column pesoliquido = new Column("pesoliquido", "Peso Líq", 10);
		pesoliquido.setEditable(false);
		pesoliquido.setWidth(7);
		pesoliquido.setTableName("fat_produto");
		pesoliquido.setDisplayMask("###,##0.00");
		pesoliquido.setPreferredOrdinal(9);
		qdsSearchProd.addColumn(pesoliquido);

		Column pesobruto = new Column("pesobruto", "Peso Bruto", 10);
		pesobruto.setEditable(false);
		pesobruto.setWidth(7);
		pesobruto.setTableName("fat_produto");
		pesobruto.setDisplayMask("###,##0.00");
		pesobruto.setPreferredOrdinal(10);
		qdsSearchProd.addColumn(pesobruto);

		// Both lookups open at the end of construction, after every column is added, using
		// whatever values the shared ParameterRow holds at that point.
		qdsSearchProd.open();
		qdsSearchProdId.open();
	}

	/**
	 * Leaves every field at its Java default except those with initialisers (conferido "",
	 * controleStatus 0, calcFieldsDesativado false). Methods that call getDiretiva(),
	 * getCadastro() or getUsuario() throw NullPointerException until those fields are set.
	 */
	public LancamentoSwix() {
	}

}
