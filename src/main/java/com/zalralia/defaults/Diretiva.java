/*
 * Loads the settings of one transaction and keeps them as typed fields that callers read through
 * Lombok accessors. The constructor only calls init, so a new object holds defaults and runs no
 * query. setInstance(transacao) calls init again, then reads every (diretiva, propriedade) row of
 * view_transacao for that transaction code in the session's selected schema. It copies each row
 * whose code it knows into the matching field, converting the text on the way: the first letter
 * "S" for flags, the first character or the text before a "-" for codes, and the whole string for
 * numbers and names. Rows with codes not tested are ignored.
 */
package com.zalralia.defaults;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.zalralia.entity.fat.domain.Parameters;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Data
public class Diretiva   {
    /**
     * Most fields carry in their name the diretiva code that setInstance maps into them; for
     * example, d19Devolucao is set from a row whose first column is 19.
     */
    @Getter@Setter private boolean d19Devolucao;
    @Getter  @Setter    private boolean d144InformeDescontoItem;
    @Getter  @Setter    private String d110Serie;
    @Getter  @Setter    private int d111Vendedor;
    @Getter  @Setter    private int d112ListaPreco;
    @Getter  @Setter    private int d113TabelaPreco;
    @Getter  @Setter    private int d114CondPg;
    @Getter  @Setter    private String d115Formulario1;
    @Getter  @Setter    private String d116Formulario2;
    @Getter  @Setter    private String d117Formulario3;
    @Getter  @Setter    private String d131FormularioDFe;

    @Getter @Setter private boolean d124CupomFiscal;
    @Getter @Setter private boolean d118ClassificacaoGerencialProduto;
    @Getter @Setter private boolean d119NFe;
    /**
     * Row 11 fills this through infokaw.StringtoDouble on the whole text. It is the only double
     * field, and init resets it to 0.
     */
    @Getter @Setter private double d11ComissionaVendedores;
    @Getter @Setter private boolean d120EntraItemCB;
    @Getter @Setter private String d12Natureza;
    @Getter @Setter private String d13TipoDocumento;
    @Getter @Setter private boolean d14CalcularICMS;
    @Getter @Setter private boolean d15CalcularIPI;
    @Getter @Setter private String d16CalcularFunrual;
    @Getter @Setter private String d17ClassificacaoFiscal;
    @Getter @Setter private String d18UsarClassificaoFiscal;
    @Getter @Setter private boolean d19Devobooleanlucao;
    @Getter @Setter private String d210ChecarEstoque;
    @Getter  @Setter    private String d211BaixaPedOrc;

    /**
     * Stock-related flags and code from rows 26 to 29. The two flags are true only when the text
     * starts with "S" or "s". d27TipoMovimentacao keeps just the first character.
     */
    @Getter @Setter private boolean d26AtualizaEstoque;
    @Getter @Setter private String d27TipoMovimentacao;
    @Getter @Setter private boolean d28AlterarCustoMedio;
    @Getter @Setter private boolean d29AlterarCustoUltimaCompra;



    /**
     * Rows 410 to 414: d411, d412 and d413 keep only the first character of the text, so "C -
     * something" is stored as "C".
     */
    @Getter @Setter private boolean d410AtSaldoCC;
    @Getter @Setter private String d411TipoLancamento;
    @Getter @Setter private String d412Natureza;
    @Getter @Setter private String d413Comissao;
    @Getter @Setter private boolean d414ConciliarAutomatico;



    @Getter @Setter private boolean d47ImprimirComprovante;
    @Getter @Setter private boolean d48GerarChequePre;
    @Getter @Setter private boolean d49LancarContasReceberPagar;



    /**
     * d416PortaParalelaImpCheque and d417FormularioRecibo keep the row's whole text. Their init
     * defaults are "LPT1" and "JKReciboComprovante".
     */
    @Getter  @Setter   private boolean d415ImprimirCheque;
    @Getter  @Setter   private String d416PortaParalelaImpCheque;
    @Getter  @Setter   private String d417FormularioRecibo;
    @Getter @Setter private int d71ClassificacaoGerencial1;
    @Getter @Setter private int d72ClassificacaoGerencial2;
    @Getter @Setter private int d73ClassificacaoGerencial3;
    @Getter @Setter private int d121TipoDoLancamento;
    @Getter @Setter private int d122Operacao;
    @Getter @Setter private int d123SerieDoctoId;
    @Getter @Setter private boolean d125ImprimeNoLancamento;
    @Getter @Setter private boolean d129EnviaEmailNoLancamento;
    @Getter @Setter private boolean d130ObrigatorioInformeVendedodr;
    @Getter @Setter private int d126FinalidadeEmissaoNFe;
    @Getter @Setter private int d127UsarClassTrib;
    @Getter @Setter private String d128ClassTrib;
    /**
     * d132FilialPadrao starts from Parameters' filial padrão on each init, so every setInstance
     * re-reads that value before a row 132 can override it.
     */
    @Getter @Setter private int d132FilialPadrao;
    @Getter @Setter private int d133ObrigatorioCPVinculadaCad;
    @Getter @Setter private int d134ObrigatorioInformePrecoTabela;
    @Getter @Setter private boolean d143PermitePrecoZero;
    @Getter @Setter private boolean d135ChecaOcorrenciaCadastro;
    @Getter @Setter private String d136ImpressoraPadraoDFE;
    @Getter @Setter private int d137OrdemImpressao;
    @Getter @Setter private String d138ImpressoraPadraoForm1;
    @Getter @Setter private String d139ImpressoraPadraoForm2;
    @Getter @Setter private String d145FinalidadeEmissaoCTe;
    @Getter @Setter private String d146TipoServicoCTe;
    @Getter @Setter private String d140ImpressoraPadraoForm3;

    @Getter @Setter private String d418ImpressoraPadraoRecibo;

    @Getter @Setter private boolean d419BaixaCHPD;

    /**
     * This initializer and init both set d141CadastroPadrao to 0. Row 141 replaces it with the
     * whole text converted to an int.
     */
    @Getter @Setter private int d141CadastroPadrao=0;
    /**
     * Filled from the Parameters singleton once, when the object is created. init never resets it,
     * so after a transaction with a 142 row, a later setInstance for a transaction without one
     * keeps the earlier value.
     */
    @Getter @Setter private int d142TrasacaoGerarLcto = Parameters.getInstance().getFatTransacaoPadraoVendaLcto();

    @Getter @Setter private int d420CCPadrao =0;
    @Getter @Setter private int d421FilialPadrao =0;
    /**
     * Row 422 replaces this with the row's whole text, not only the leading code, so the stored
     * value keeps the "N - label" form of the default.
     */
    @Getter @Setter private String d422TipoPAgtoRecbto ="1 - Dinheiro";


    /**
     * Row 423 keeps only the first character. "?" remains when the transaction has no 423 row.
     */
    @Getter @Setter private String d423GerarFatura = "?";
    @Getter @Setter private int d424GerarFaturaCondPgto = 0;
    @Getter @Setter private boolean d425EntraDoctoNCheque = false;
    
    
    @Getter @Setter private boolean d147Formulario1UIPU;
    @Getter @Setter private boolean d148Formulario2UIPU;
    @Getter @Setter private boolean d149Formulario3UIPU;
    @Getter @Setter private boolean d150FormularioDFeUIPU;
    @Getter  @Setter    private int d151TextoAdicionalPadrao = 0;
    @Getter  @Setter    private int d153TrasacaoPadraoBaixa = 0;

    /**
     * Row 152 stores the integer before the first "-": "2-abc" gives the token "2" and then 2.
     */
    @Getter  @Setter    private int d152TipoSyncMlb = 0;
    @Getter @Setter private boolean d155RecalculaPrecos;
    /**
     * Unlike the other form fields, this keeps the row's whole text, and "?" marks that no 156 row
     * was read.
     */
    @Getter @Setter private String d156FormularioDFe2 = "?";
    @Getter @Setter private boolean d157EntraDesdobramentoParcela;
    @Getter @Setter private boolean d428PriorizaValorLto;

    /**
     * Only init runs here, with no database access, so fields not set by a later setInstance hold
     * init's values or the field initializers.
     */
    public Diretiva() {
      init();
    }
    
    //CLEAR VALUES INIT
    public void init() {
      // Restores the defaults that setInstance starts from. d136ImpressoraPadraoDFE and
      // d142TrasacaoGerarLcto are not touched here, so they keep their previous values across
      // calls. d136ImpressoraPadraoDFE stays null until a 136 row is read.
      d11ComissionaVendedores = 0;
      d120EntraItemCB = false;
      d153TrasacaoPadraoBaixa = 0;
      d425EntraDoctoNCheque = false;
      d12Natureza = "?";
      d13TipoDocumento = "?";
      d14CalcularICMS = false;
      d15CalcularIPI = false;
      d16CalcularFunrual = "N";
      d17ClassificacaoFiscal = "?";
      d18UsarClassificaoFiscal = "?";
      d19Devolucao = false;
      d26AtualizaEstoque = false;
      d27TipoMovimentacao = "?";
      d28AlterarCustoMedio = false;
      d29AlterarCustoUltimaCompra = false;

      d47ImprimirComprovante = false;
      d48GerarChequePre = false;
      d49LancarContasReceberPagar = false;

      d71ClassificacaoGerencial1 = 0;
      d72ClassificacaoGerencial2 = 0;
      d73ClassificacaoGerencial3 = 0;

      d110Serie = "?";

      d111Vendedor = 0;
      d112ListaPreco = 0;
      d113TabelaPreco = 0;
      d114CondPg = 0;
      d152TipoSyncMlb = 0;

      d115Formulario1 = "?";


      d116Formulario2 = "?";
      d117Formulario3 = "?";
      d131FormularioDFe = "?";
      d124CupomFiscal = false;
      d118ClassificacaoGerencialProduto = false;
      d119NFe = false;
      d210ChecarEstoque = "?";
      d411TipoLancamento= "?";
      d410AtSaldoCC= false;
      d412Natureza= "?";
      d413Comissao= "?";
      d414ConciliarAutomatico= false;
      d121TipoDoLancamento = 0;
      // d122Operacao defaults to 9, not 0, so a transaction without a 122 row reports operation 9.
      d122Operacao = 9;
      d123SerieDoctoId = 0;
      d125ImprimeNoLancamento = false;
      d129EnviaEmailNoLancamento = false;
      d130ObrigatorioInformeVendedodr = false;
      // The default purpose of NFe emission is 1, and rows 126 and 127 replace these from the
      // first character only: "2 - x" gives 2.
      d126FinalidadeEmissaoNFe = 1;
      d127UsarClassTrib = 2;
      d128ClassTrib = "?";
      // Both CT-e defaults are the same full "0-CT-e Normal" text. Rows 145 and 146 replace them
      // with the whole row text, untrimmed.
      d145FinalidadeEmissaoCTe="0-CT-e Normal";
      d146TipoServicoCTe="0-CT-e Normal";
      d415ImprimirCheque = false;
      d416PortaParalelaImpCheque = "LPT1";
      d417FormularioRecibo = "JKReciboComprovante";

    
      // Read again from the Parameters singleton on every init, so a change there shows up at the
      // next setInstance.
      d132FilialPadrao = Parameters.getInstance().getFatFilialPadrao();

      d211BaixaPedOrc ="?";



      // Defaults of 1 and true mean these checks stay on unless rows 133, 134 or 135 say
      // otherwise.
      d133ObrigatorioCPVinculadaCad = 1;
      d134ObrigatorioInformePrecoTabela = 1;
      d135ChecaOcorrenciaCadastro = true;

      // Default print order 3. Row 137 replaces it with the integer of its first character, so
      // only 0 to 9 can come from a digit.
      d137OrdemImpressao =3;
      // Printer names default to empty strings rather than "?", and rows 138 to 140 and 418
      // replace them with the whole text.
      d138ImpressoraPadraoForm1 = "";
      d139ImpressoraPadraoForm2 = "";
      d140ImpressoraPadraoForm3 = "";

      d418ImpressoraPadraoRecibo ="";
      
      d419BaixaCHPD = false;
      
      d141CadastroPadrao = 0; 
      
      d143PermitePrecoZero =false;
      d144InformeDescontoItem =false;
      
      d423GerarFatura = "?";
      d424GerarFaturaCondPgto = 0;
      d420CCPadrao =0;
      d421FilialPadrao =0;
      d422TipoPAgtoRecbto ="1 - Dinheiro";

      d147Formulario1UIPU =false;
      d148Formulario2UIPU =false;
      d149Formulario3UIPU =false;
      d150FormularioDFeUIPU =false;
      
      d151TextoAdicionalPadrao =0;
      d155RecalculaPrecos = false;
      d156FormularioDFe2 = "?";
      d157EntraDesdobramentoParcela = false;
      d428PriorizaValorLto = false;
      
    }


    /**
     * Resets all fields through init first, so values from a previous transaction do not leak,
     * except d136ImpressoraPadraoDFE and d142TrasacaoGerarLcto. Must be called with a session
     * whose selected connection and schema are set.
     */
    public  void setInstance(int transacao) {
      this.init();
      // transacao is an int, so only its decimal digits and sign go into the SQL text. Column 1
      // holds the diretiva code and column 2 its text value.
      String query = "SELECT diretiva,propriedade   FROM "
          + KawSession.getSelectedEsquema() + ".view_transacao   WHERE  codigo_transacao = " + transacao;
      // Only the Statement is closed below. The connection comes from KawSession and is left open
      // for its other users.
      Connection conn;
      Statement st = null;
      try {
        conn = KawSession.getSelectedConnection();
        st = conn.createStatement();
        // The returned ResultSet is not kept. getResultSet on the next line gets the same result,
        // which closes along with the Statement in finally.
        st.executeQuery(query);
        ResultSet rs = st.getResultSet();
        // Each row is tested against every code, because the ifs have no else. Their order does
        // not matter, and when two rows share a code the later row's value wins.
        while (rs.next()) {

          if (rs.getInt(1) == 11)
            d11ComissionaVendedores = infokaw.StringtoDouble(rs.getString(2));
          if (rs.getInt(1) == 12)
            d12Natureza = rs.getString(2);
          if (rs.getInt(1) == 13)
            d13TipoDocumento = rs.getString(2);
          // Flag rule used throughout: true when the first character is "S" in either case ("Sim"
          // gives true, "N" gives false). An empty text throws StringIndexOutOfBoundsException and
          // a null one throws NullPointerException; neither is an SQLException, so both leave the
          // method before the catch.
          if (rs.getInt(1) == 14)
            d14CalcularICMS = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 15)
            d15CalcularIPI = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          // Single-character codes keep the first character as a String, so "S - Sim" is stored as
          // "S".
          if (rs.getInt(1) == 16)
            d16CalcularFunrual = rs.getString(2).substring(0, 1);
          if (rs.getInt(1) == 17)
            d17ClassificacaoFiscal = rs.getString(2);
          if (rs.getInt(1) == 18)
            d18UsarClassificaoFiscal = rs.getString(2).substring(0, 1);
          if (rs.getInt(1) == 19)
            d19Devolucao = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 26)
            d26AtualizaEstoque = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 27)
            d27TipoMovimentacao = rs.getString(2).substring(0, 1);
          if (rs.getInt(1) == 28)
            d28AlterarCustoMedio = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 29)
            d29AlterarCustoUltimaCompra = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");


          if (rs.getInt(1) == 211)
            d211BaixaPedOrc = rs.getString(2).substring(0, 1);
          if (rs.getInt(1) == 47)
            d47ImprimirComprovante = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 48)
            d48GerarChequePre = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 49)
            d49LancarContasReceberPagar = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          // Numeric rows pass the whole text to infokaw.StringtoInteiro, so the value must be just
          // the number, with no "N - label" suffix.
          if (rs.getInt(1) == 71)
            d71ClassificacaoGerencial1 = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 72)
            d72ClassificacaoGerencial2 = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 73)
            d73ClassificacaoGerencial3 = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 110)
            d110Serie = rs.getString(2);

          if (rs.getInt(1) == 111)
            d111Vendedor = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 112)
            d112ListaPreco = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 113)
            d113TabelaPreco = infokaw.StringtoInteiro(rs.getString(2));

          if (rs.getInt(1) == 114)
            d114CondPg = infokaw.StringtoInteiro(rs.getString(2));
          if (rs.getInt(1) == 115)
            d115Formulario1 = rs.getString(2);
          if (rs.getInt(1) == 116)
            d116Formulario2 = rs.getString(2);
          if (rs.getInt(1) == 117)
            d117Formulario3 = rs.getString(2);
          if (rs.getInt(1) == 124)
            d124CupomFiscal = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 125)
            d125ImprimeNoLancamento = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          // Only the first character is converted, so "1 - Normal" gives 1, but a two-digit code
          // such as "12" would give 1.
          if (rs.getInt(1) == 126)
            d126FinalidadeEmissaoNFe = infokaw.StringtoInteiro(rs.getString(2).substring(0, 1));
          if (rs.getInt(1) == 127)
            d127UsarClassTrib = infokaw.StringtoInteiro(rs.getString(2).substring(0, 1));
          // d128ClassTrib keeps only the first character of the row, as a String.
          if (rs.getInt(1) == 128)
            d128ClassTrib = rs.getString(2).substring(0, 1);
          if (rs.getInt(1) == 129)
            d129EnviaEmailNoLancamento = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 130)
            d130ObrigatorioInformeVendedodr = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");

          if (rs.getInt(1) == 141)
            d141CadastroPadrao = infokaw.StringtoInteiro(rs.getString(2));

          // This is the only place besides the field initializer that changes
          // d142TrasacaoGerarLcto.
          if (rs.getInt(1) == 142)
            d142TrasacaoGerarLcto = infokaw.StringtoInteiro(rs.getString(2));
          
          if (rs.getInt(1) == 145)
            d145FinalidadeEmissaoCTe = rs.getString(2);
          if (rs.getInt(1) == 146)
            d146TipoServicoCTe = rs.getString(2);

          if (rs.getInt(1) == 147)
            d147Formulario1UIPU = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 148)
            d148Formulario2UIPU = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 149)
            d149Formulario3UIPU = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 150)
            d150FormularioDFeUIPU = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");

          if (rs.getInt(1) == 151)
            d151TextoAdicionalPadrao = infokaw.StringtoInteiro(rs.getString(2));
          // StringUtils.split treats adjacent separators as one and drops empty tokens, so "-3-x"
          // also gives "3". Null text yields null and empty text an empty array, so [0] throws in
          // both cases. Row 122 is read the same way.
          if (rs.getInt(1) == 152)
            d152TipoSyncMlb = infokaw.StringtoInteiro(StringUtils.split(rs.getString(2), "-")[0] );
          
          
          // Rows 131 and 156 fill separate DFe form fields; 131 goes to d131FormularioDFe and 156
          // to d156FormularioDFe2.
          if (rs.getInt(1) == 131)
            d131FormularioDFe = rs.getString(2);

          if (rs.getInt(1) == 118)
            d118ClassificacaoGerencialProduto = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");

          // D119
          if (rs.getInt(1) == 119)
            d119NFe = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");

          // D120
          if (rs.getInt(1) == 120)
            d120EntraItemCB = rs.getString(2).substring(0, 1).equalsIgnoreCase("S");

          // D210
          if (rs.getInt(1) == 210)
            d210ChecarEstoque = rs.getString(2).substring(0, 1);

          // D121
          if (rs.getInt(1) == 121)
            d121TipoDoLancamento = infokaw.StringtoInteiro(rs.getString(2).substring(0, 1));
          // D122
          if (rs.getInt(1) == 122)
            d122Operacao = infokaw.StringtoInteiro(StringUtils.split(rs.getString(2), "-")[0] );

          // D123
          if (rs.getInt(1) == 123)
            d123SerieDoctoId = infokaw.StringtoInteiro(rs.getString(2));

          // D132
          if (rs.getInt(1) == 132)
            d132FilialPadrao = infokaw.StringtoInteiro(rs.getString(2));
          
          // d133ObrigatorioCPVinculadaCad
          if (rs.getInt(1) == 133)
            d133ObrigatorioCPVinculadaCad = infokaw.StringtoInteiro(rs.getString(2).substring(0,1));

          // d134ObrigatorioInformePrecoTabela
          if (rs.getInt(1) == 134)
            d134ObrigatorioInformePrecoTabela = infokaw.StringtoInteiro(rs.getString(2).substring(0,1));

          // d135ChecaOcorrenciaCadastro
          if (rs.getInt(1) == 135)
            d135ChecaOcorrenciaCadastro = rs.getString(2).substring(0,1).equalsIgnoreCase("S");

          // d136ImpressoraPadraoDFE
          if (rs.getInt(1) == 136)
            d136ImpressoraPadraoDFE = rs.getString(2);

          // d137OrdemImpressao
          if (rs.getInt(1) == 137)
            d137OrdemImpressao = infokaw.StringtoInteiro(rs.getString(2).substring(0,1));

          // d138ImpressoraPadraoForm1
          if (rs.getInt(1) == 138)
            d138ImpressoraPadraoForm1 = rs.getString(2);

          
          // d139ImpressoraPadraoForm2
          if (rs.getInt(1) == 139)
            d139ImpressoraPadraoForm2 = rs.getString(2);

          // d140ImpressoraPadraoForm3
          if (rs.getInt(1) == 140)
            d140ImpressoraPadraoForm3 = rs.getString(2);

       
          // d143PermitePrecoZero
          if (rs.getInt(1) == 143)
            d143PermitePrecoZero = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          
          // d144InformeDescontoItem
          if (rs.getInt(1) == 144)
            d144InformeDescontoItem = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          
          // Whole text to int for the default settlement transaction. Without a 153 row it stays
          // at init's 0.
          if (rs.getInt(1) == 153)
            d153TrasacaoPadraoBaixa = infokaw.StringtoInteiro(rs.getString(2));
          
        
          // d410AtSaldoCC
          if (rs.getInt(1) == 410)
            d410AtSaldoCC = rs.getString(2).substring(0,1).equalsIgnoreCase("S");

          // d411TipoLancamento
          if (rs.getInt(1) == 411)
            d411TipoLancamento = rs.getString(2).substring(0,1);

          // d412Natureza
          if (rs.getInt(1) == 412)
            d412Natureza = rs.getString(2).substring(0,1);

          // d413Comissao
          if (rs.getInt(1) == 413)
            d413Comissao = rs.getString(2).substring(0,1);

          // d414ConciliarAutomatico
          if (rs.getInt(1) == 414)
            d414ConciliarAutomatico = rs.getString(2).substring(0,1).equalsIgnoreCase("S");

          // d415ImprimirCheque
          if (rs.getInt(1) == 415)
            d415ImprimirCheque = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          // d416PortaParalelaImpCheque
          if (rs.getInt(1) == 416)
            d416PortaParalelaImpCheque = rs.getString(2);
          // d417FormularioRecibo
          if (rs.getInt(1) == 417)
            d417FormularioRecibo =   rs.getString(2);

       
          // d418ImpressoraPadraoRecibo
          if (rs.getInt(1) == 418)
            d418ImpressoraPadraoRecibo = rs.getString(2);

          
          // d419BaixaCHPD
          if (rs.getInt(1) == 419)
            d419BaixaCHPD = rs.getString(2).substring(0,1).equalsIgnoreCase("S");

        
          // d420CCPadrao
          if (rs.getInt(1) == 420)
            d420CCPadrao = infokaw.StringtoInteiro(rs.getString(2));

          // d421FilialPadrao
          if (rs.getInt(1) == 421)
        	  d421FilialPadrao = infokaw.StringtoInteiro(rs.getString(2));

   
          // d422TipoPAgtoRecbto
          if (rs.getInt(1) == 422)
            d422TipoPAgtoRecbto =  rs.getString(2);
        
          // d423GerarFatura
          if (rs.getInt(1) == 423)
            d423GerarFatura = rs.getString(2).substring(0,1);
        
          // d424GerarFaturaCondPgto
          if (rs.getInt(1) == 424)
            d424GerarFaturaCondPgto = infokaw.StringtoInteiro(rs.getString(2));
          // d425EntraDoctoNCheque
          if (rs.getInt(1) == 425)
            d425EntraDoctoNCheque = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          // Read after the 4xx block, but since every if is independent, where a code sits in the
          // loop does not change the result.
          if (rs.getInt(1) == 155)
            d155RecalculaPrecos = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          if (rs.getInt(1) == 156)
            d156FormularioDFe2 = rs.getString(2);
          if (rs.getInt(1) == 157)
            d157EntraDesdobramentoParcela = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
          // Same first-letter "S" rule, so any text not starting with S or s, such as "N" or "0",
          // leaves this false.
          if (rs.getInt(1) == 428)
            d428PriorizaValorLto = rs.getString(2).substring(0,1).equalsIgnoreCase("S");
        }

      } catch (SQLException e) {
        // The exception is printed and rethrown unchecked, so callers do not go on with the init
        // defaults plus the rows read before the failure as if they were the transaction's.
        e.printStackTrace();
        throw new IllegalStateException(e);
      } finally {
        // Runs on success and on failure. A failure while closing is only printed, so it does not
        // replace the IllegalStateException already thrown from the catch.
        if (st != null) {
          try {
            st.close();
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
      }

    }



}
