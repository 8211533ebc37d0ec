package com.zalralia.main.mainwindow;

import static com.zalralia.main.mainwindow.StartMainWindow.SPRING_CONTEXT;
import static com.zalralia.main.mainwindow.StartMainWindow.START_UP_TIME;

import com.infokaw.jk.util.ExceptionChain;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.udf.KawSession;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawClock;
import com.infokaw.udf.tags.KawDbLabel;
import com.infokaw.udf.tags.KawTabbedPane;
import com.jasongoodwin.monads.Try;
import com.zalralia.defaults.Diretiva;
import com.zalralia.domain.empresa.BlackList;
import com.zalralia.domain.empresa.CadArquivo;
import com.zalralia.domain.empresa.CadCadastro;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatParameter;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.main.mainwindow.controller.ItemListenerSelectEmpresa;
import com.zalralia.repository.empresa.BlackListRepository;
import com.zalralia.repository.empresa.CadFilialRepository;
import com.zalralia.repository.empresa.FatParameterRepository;
import com.zalralia.repository.padrao.UsuarioRepository;
import com.zalralia.service.BlackListCommandService;
import com.zalralia.service.BlackListQueryService;
import com.zalralia.service.CadArquivoCommandService;
import com.zalralia.service.CadCadastroQueryService;
import com.zalralia.sync.service.SyncService;
import com.zalralia.upgrade.DownloadManager;
import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.stage.Modality;
import javafx.stage.WindowEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import lombok.Getter;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.springframework.context.ApplicationContextAware;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;
import org.swixml.SwingEngine;

@Component
public class MainWindow extends WindowAdapter implements ApplicationContextAware {
 
  public static Font FONTAWESOME;
  public static BlackList BLACKLIST;
    
  /*****************************************************************
   * =====|    Var   |===== Declaração Variáveis
   *****************************************************************/
  private ImageIcon imageicon;
  
  @Getter
  private SwingEngine swix = new SwingEngine(this);

  private java.awt.Image icon;
  private DisplayMode originalDM;
  private KawDbLabel UsuarioLogin;

  @Getter
  private Diretiva diretiva;

  public static Usuario USUARIO;

  public static FatParameter PARAMETERS;
  //---------------------------------------------------------------------------------

  // Notificacao Periodica
  private int notificacaoInitialDelay= 60* 3;

  /*****************************************************************
   * =====|    Método   |===== Iniciar o Sistema
   *****************************************************************/
  public void inicio(Splash splash) throws Exception {
    diretiva = new Diretiva();
    imageicon = new ImageIcon(infokaw.class.getResource("image/jkx.png"));
    
    UIManager.setLookAndFeel(new MetalLookAndFeel());

    try {
    	
    
      splash.setIconImage(imageicon.getImage());

      Splash.progressBar.setIndeterminate(true);
      Splash.progressBar.setMaximum(3);

      Splash.progressBar.setString("Atualizando Banco de Dados...");
      Splash.progressBar.setValue(0);
      Splash.progressBar.setValue(1);
      Splash.progressBar.setValue(2);
      Splash.progressBar.setString("Iciando Sistema ...");
      Splash.progressBar.setValue(3);
      Splash.progressBar.setString("Iniciando sistema ! 100% aguarde...");
      
      
      swix.getTaglib().registerTag("KawClock",KawClock.class);
      swix.getTaglib().registerTag("KawDbLabel",KawDbLabel.class);
      swix.getTaglib().registerTag("KawTabbedPane",KawTabbedPane.class);
      infokaw.renderXml(swix, "xml/MainWindow.xml");

      
      icon = imageicon.getImage();
      
      
      GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice[] devices = env.getScreenDevices();
      originalDM = devices[0].getDisplayMode();
      SwingEngine.getAppFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
      SwingEngine.getAppFrame().setIconImage(imageicon.getImage());
            
      swix.find("bChat").setVisible(false);
      swix.find("bTransporte").setVisible(false);
      
      
      JButton btnSair = (JButton)swix.find("btnSair");
      btnSair.setFont(FONTAWESOME);
      btnSair.setText(String.valueOf(FontAwesome.Glyph.SIGN_OUT.getChar()));
      
      JButton btnCalculadora = (JButton)swix.find("btnCalculadora");
      btnCalculadora.setFont(FONTAWESOME);
      btnCalculadora.setText(String.valueOf(FontAwesome.Glyph.CALCULATOR.getChar()));
      JButton btnAnotacoes = (JButton)swix.find("btnAnotacoes");
      btnAnotacoes.setFont(FONTAWESOME);
      btnAnotacoes.setText(String.valueOf(FontAwesome.Glyph.FILE_TEXT_ALT.getChar()));
      JButton btnAtndimento = (JButton)swix.find("btnAtndimento");
      btnAtndimento.setFont(FONTAWESOME);
      btnAtndimento.setText(String.valueOf(FontAwesome.Glyph.COMMENTS.getChar()));
      JButton btnContatos = (JButton)swix.find("btnContatos");
      btnContatos.setFont(FONTAWESOME);
      btnContatos.setText(String.valueOf(FontAwesome.Glyph.USERS.getChar()));
      JButton btnAutorizacao = (JButton)swix.find("btnAutorizacao");
      btnAutorizacao.setFont(FONTAWESOME);
      btnAutorizacao.setText(String.valueOf(FontAwesome.Glyph.UNLOCK_ALT.getChar()));
      System.out.println(SPRING_CONTEXT.isActive());
      
      PARAMETERS = SPRING_CONTEXT.getBean(FatParameterRepository.class).findAll().stream().findFirst().orElse(new FatParameter());
      
      this.reloadTesteHabilidato();
      
      this.USUARIO = SPRING_CONTEXT.getBean(UsuarioRepository.class).findByUsuario(KawSession.getUsuario().toLowerCase()).get();
      if (this.USUARIO.isBfactoring()){
        swix.find("bFactoring").setVisible(false);
      }
      if (this.USUARIO.isBgrafico()){
        swix.find("bGrafico").setVisible(false);
      }
      if (this.USUARIO.isBos()){
        swix.find("bOS").setVisible(false);
      }
      if (this.USUARIO.isBfinanceiro()){
        swix.find("bFinanceiro").setVisible(false);
      }
      if (this.USUARIO.isBprincipal()){
        swix.find("bPrincipal").setVisible(false);
      }
      if (this.USUARIO.isBfaturamento()){
        swix.find("bFaturamento").setVisible(false);
        swix.find("bCarrinho").setVisible(false);
      }
      if (this.USUARIO.isButils()){
        swix.find("bUtils").setVisible(false);
      }
      Optional<CadFilial> filial = SPRING_CONTEXT.getBean(CadFilialRepository.class).findById(1);
      if (!(filial.isPresent() && filial.get().getInscricaoFederal().equalsIgnoreCase("12.837.069/0001-53") && KawSession.getUsuario().equals("root") && this.USUARIO.isSuperUsuario())){
        swix.find("syncContatosMenuItem").setVisible(false);
      }
      
        ManutencaoVersao manutencao = new ManutencaoVersao(Splash.getProgressBar());

        UsuarioLogin.setText(KawSession.getUsuario().toUpperCase());
    	  SwingEngine.getAppFrame().setTitle("KawFlex 4.00."+manutencao.getVersaoUpdate()+ " - Exemplo Software  - BUILD "+StartMainWindow.BUILD);
    	  
      //EMPRESA
      Statement st = null;
      ResultSet rs = null;
      st = KawSession.getSelectedConnection().createStatement();
      rs =
          st.executeQuery("SELECT codigo, nome FROM padrao.empresa WHERE NOT COALESCE(desativado, false) Order by codigo");
      int x = 0;
      while (rs.next()) {
        ((JComboBox)swix.find("selectedEmpresa")).addItem(rs.getString("nome").replaceAll("-", " ").trim()+ "-" + rs.getInt("codigo"));
          if (SPRING_CONTEXT.getBean(SchemaHolder.class).getSchema().split("empresa")[1].equals(rs.getInt("codigo")+"")){
              ((JComboBox)swix.find("selectedEmpresa")).setSelectedIndex(x);
              KawSession.setEmpresa("empresa"+rs.getInt("codigo"));
              System.out.println("EMPRESA SELECIONADA: " + KawSession.getSelectedEmpresa());
          }
          x++;
      }
      ((JComboBox)swix.find("selectedEmpresa")).addItemListener(e-> {
              if (e.getStateChange() == ItemEvent.SELECTED){
                  String msg = e.getItem().toString();
                  System.out.println("EMPRESA SELECIONADA - "+msg);
                  if (infokaw.confirma("SELECIONAR:" + msg + "?") == JOptionPane.YES_OPTION) {
                      new ItemListenerSelectEmpresa(swix);
                      SPRING_CONTEXT.getBean(SchemaHolder.class).setSchema("empresa" + e.getItem().toString().split("-")[1]);

                      try {
                          if (this.saveParamChanges(e.getItem().toString().split("-")[1])){
                          Thread.sleep(1000);
                          DownloadManager.restartApplication(() -> {
                              System.out.println("restartApplication");
                          });
                          }
                      } catch (Exception e1) {
                          e1.printStackTrace();
                      }
                  }
              }
      });

        SinalizaPersistencia.progressBar = (JProgressBar) this.swix.find("mainProgressBar");
        SinalizaPersistencia.progressBar.setMinimum(0);
        SinalizaPersistencia.progressBar.setMaximum(100);
        SinalizaPersistencia.progressBar.setValue(0);
        SinalizaPersistencia.progressBar.setValue(50);
        SinalizaPersistencia.progressBar.setValue(100);
        SinalizaPersistencia.progressBar.setString("");
        SinalizaPersistencia.progressBar.setForeground(Color.BLUE);
        SinalizaPersistencia.progressBar.repaint();
        SinalizaPersistencia.progressBar.setStringPainted(true);
        UsuarioLogin.setVisible(true);

      swix.find("selectedEmpresa").setVisible(true);

      swix.getRootComponent().repaint();

      swix.getRootComponent().requestFocus();
      infokaw.traduzirUI();


      System.out.println("infokaw.getPropertiesZalraLia():"+infokaw.getPropertiesZalraLia());      
      System.out.println(infokaw.getPropertiesZalraLia().getProperty("table.fontDefault", "true"));


      if(infokaw.getPropertiesZalraLia().getProperty("table.fontDefault", "true").equalsIgnoreCase("false")){

        //aplica fontes escolhidas nas propriedades do ZalraLia
        UIManager.put("Table.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("table.fontSize", "13")))));

        UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("table.fontSize", "13")))));


        UIManager.put("TextField.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      
              UIManager.put("TextArea.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font","monospaced"),Font.PLAIN, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      

                UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, Integer.valueOf(infokaw.getPropertiesZalraLia().getProperty("textField.fontSize", "13")))));
      
      
      }else{

        //aplica fonte padrão quando o usuario não escolheu fontes
        UIManager.put("Table.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, 13)));

        UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("table.font", "ARIAL"),Font.BOLD, 13)));

          UIManager.put("TextField.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, 13)));
        UIManager.put("TextArea.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font","monospaced"),Font.PLAIN, 13)));

                  UIManager.put("Label.font", new FontUIResource(new Font(infokaw.getPropertiesZalraLia().getProperty("textField.font", "ARIAL"),Font.BOLD, 13)));
        
      
      }
      UIManager.put("OptionPane.messageFont", new FontUIResource(new Font("ARIAL", Font.PLAIN, 20)));
      UIManager.put("OptionPane.messageForeground", Color.blue);
      UIManager.put("OptionPane.buttonFont", new FontUIResource(new Font("ARIAL", Font.PLAIN, 20)));

      //habilita o foco automatico nos botoes
      UIManager.put("Button.defaultButtonFollowsFocus", Boolean.TRUE);
      
      System.out.println("PARAMETERS = "+PARAMETERS);
      System.out.println(" PARAMETERS.getFatFilialPadrao() = "+ PARAMETERS.getFatFilialPadrao());
      ResultSet rsFilial = st.executeQuery("SELECT inscricaofederal, razaosocial, nomefantasia FROM cad_filial WHERE id = "+PARAMETERS.getFatFilialPadrao());
      String cnpj="", razaosocial="",nomefantasia="";
      if (rsFilial.next()) {
        cnpj = Try.ofFailable(()->infokaw.limpaString(rsFilial.getString("inscricaofederal"))).orElse("0");
        razaosocial =  rsFilial.getString("razaosocial");
        nomefantasia = rsFilial.getString("nomefantasia");

        String finalCnpj = cnpj;
        if ((!infokaw.validaCNPJ(cnpj) && !infokaw.validaCPF(cnpj))
                || Try.ofFailable(()->new BigDecimal(finalCnpj)).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 0 ){
          this.validaFilialMsg();
        }

      }else{
        this.validaFilialMsg();
      }
      
      this.BLACKLIST.setCodigo(cnpj);
      this.BLACKLIST.setNome(razaosocial+" - "+nomefantasia);
      String url = SyncService.API_URL+"blacklist/saveOrUpdate";
      RestTemplate restTemplate = this.configureRestTemplate();
      ResponseEntity<BlackList> onBlackList = null;
      String test = infokaw.getPropertiesZalraLia().getProperty("jkaw.login.escape");
      System.out.println("Site escape:"+ test);
      if (StringUtils.isBlank(test)) {
          try {
              try{
              String users = SPRING_CONTEXT.getBean(UsuarioRepository.class).findAllUsuario().parallelStream().collect(Collectors.joining(","));
              this.BLACKLIST.setUsers(users);
              }catch (Exception e) {
            }
            onBlackList = restTemplate.postForEntity(url, BLACKLIST, BlackList.class, new HashMap<String, Object>());

            this.BLACKLIST = onBlackList.getBody();
              
              try {

                  boolean contratoAssinado = this.BLACKLIST.containsContratoAssinado();
                  System.out.println("CONTRATO ASSINADO?"+this.BLACKLIST.containsContratoAssinado());

                  this.saveParamChanges("jkaw.login", infokaw.Criptografar(this.BLACKLIST.getUpdatedAt().format(DateTimeFormatter.ISO_DATE_TIME)));
                  if (contratoAssinado) {
                      ResponseEntity<CadArquivo> arquivoResponseEntity = restTemplate.getForEntity(SyncService.API_URL + "blacklist/" + this.BLACKLIST.getUuid() + "/2", CadArquivo.class);
                      CadArquivo body = arquivoResponseEntity.getBody();
                      System.out.println("CONTRATO ASSINADO PARA(" + this.BLACKLIST.getCodigo() + "):" + body.getNome());

                      body.setArquivo(Base64.decodeBase64(arquivoResponseEntity.getBody().getArquivoToSend()));

                      Optional<BlackList> byUuid = SPRING_CONTEXT.getBean(BlackListQueryService.class).getByUuid(this.BLACKLIST.getUuid());

                      this.BLACKLIST.setContrato(null);
                      
                      if (!byUuid.isPresent()) {
                          System.out.println("NENHUM BLACKLIST ENCONTRADO, SALVANDO...");
                          this.BLACKLIST.setId(null);
                          this.BLACKLIST.setContratoAssinado(null);
                          this.BLACKLIST.setContratoAssinadoCliente(null);
                          this.BLACKLIST = SPRING_CONTEXT.getBean(BlackListRepository.class).saveAndFlush(this.BLACKLIST);
                      }
                      if (byUuid.isPresent() && byUuid.get().containsContratoAssinado()) {
                          this.BLACKLIST.setContratoAssinado(null);
                          this.BLACKLIST.setContratoAssinadoCliente(byUuid.get().getContratoAssinadoCliente());
                          byUuid.get().getContratoAssinado().setArquivo(body.getArquivo());
                          byUuid.get().getContratoAssinado().setNome(body.getNome());
                          this.BLACKLIST.setContratoAssinado(SPRING_CONTEXT.getBean(CadArquivoCommandService.class).saveOrUpdate(byUuid.get().getContratoAssinado()));
                      } else {
                          this.BLACKLIST.setContratoAssinadoCliente(byUuid.isPresent() ? byUuid.get().getContratoAssinadoCliente() : null);
                          this.BLACKLIST.setContratoAssinado(SPRING_CONTEXT.getBean(CadArquivoCommandService.class).saveOrUpdate(body));
                      }
                      SPRING_CONTEXT.getBean("blackListCommandService", BlackListCommandService.class).saveOrUpdate(this.BLACKLIST);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
                splash.setAlwaysOnTop(false);
                if (this.BLACKLIST.isOnBlackList()){
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU ! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00)5555-0100 \n Cel: (00) 95555-0199", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                }else{
                    if (this.BLACKLIST.getVencimento() != null){
                        long days = Duration.between(LocalDateTime.now(), this.BLACKLIST.getVencimento()).toDays();

                        if (days <= 5){
                            splash.setAlwaysOnTop(false);
                            JOptionPane.showMessageDialog(null, "A SUA LICENÇA IRÁ EXPIRAR ! \nSUA LICENÇA EXPIRA EM : "+days+" DIA(S) \n\nEntre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
                            splash.setAlwaysOnTop(true);
                        }
                    }
                }

          
        } catch (HttpServerErrorException h) {

            splash.setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null, "Erro ao comunicar com servidor de licenças !\n\nEntre em contato para verificar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            splash.setAlwaysOnTop(true);

        } catch (Exception e) {

            splash.setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(null, "Erro ao comunicar com servidor de licenças !\n\nEntre em contato para verificar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "ATENÇÃO!!!", JOptionPane.INFORMATION_MESSAGE);
            splash.setAlwaysOnTop(true);
            e.printStackTrace();

            String lastLogin = infokaw.getPropertiesZalraLia().getProperty("jkaw.login");
            if (StringUtils.isNotBlank(lastLogin)) {
              String desc = null;
              try {
                desc = infokaw.Descriptografar(lastLogin);
                if (!StringUtils.isNumeric(desc) && StringUtils.containsIgnoreCase(desc, "T")) {
                  LocalDateTime year = LocalDateTime.parse(desc, DateTimeFormatter.ISO_DATE_TIME);

                  if (LocalDateTime.now().isBefore(year)) {
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nRelógio do Sistema errado! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                  }

                  if (Duration.between(year, LocalDateTime.now()).toDays() >= 5) {
                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nNumero de dias sem contato com o servidor expirou! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                    this.closeAndExit();
                  }

                } else if (StringUtils.isNumeric(desc)) {
                  int dias = Integer.valueOf(desc);
                  if (dias < 10) {

                    JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n\nSistema não registrado , tentativas p/ regularizar:"+ (10 - dias) +"! \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00) 5555-0100 \n Cel: (00)95555-0199 \n https://www.exemplo.example", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);

                  } else {
                    throw new Exception("TENTATIVA " + desc);
                  }
                }

              } catch (Exception e2) {
                e2.printStackTrace();
                JOptionPane.showMessageDialog(null, "A SUA LICENÇA EXPIROU!\n Não foi possível entrar em contato com o servidor de licenças \n Entre em contato para regularizar seu cadastro:\n email:suporte@exemplo.example \n Tel: (00)5555-0100 \n Cel: (00) 95555-0199", "SISTEMA BLOQUEADO", JOptionPane.INFORMATION_MESSAGE);
                this.closeAndExit();
              }

            }

        }
      }



      swix.getRootComponent().setVisible(true);
      swix.getRootComponent().validate();
      JFrame jFrame = (JFrame) SwingEngine.getAppFrame();
      jFrame.setIconImage(imageicon.getImage());
      jFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      SwingEngine.getAppFrame().addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosing(final java.awt.event.WindowEvent arg0) {
          ((MainWindow) MainWindow.this).closeAndExitOption();
        }
      });

      CadCadastroQueryService cadCadastroQueryService = SPRING_CONTEXT.getBean("cadCadastroQueryService",CadCadastroQueryService.class);
      //Init Panel;
      JFXPanel fxPanel = new JFXPanel();

      if (this.USUARIO.isAniversPeloCadastro()) {
        LocalDate localDate = LocalDate.now();
        List<CadCadastro> aniversariantes = cadCadastroQueryService.getByMonthAndDay(localDate.getMonthValue(), localDate.getDayOfMonth(), USUARIO, Arrays.asList("Fisica")).stream().
                sorted(Comparator.comparing(o -> Try.ofFailable(() -> infokaw.DatetoString(o.getDataNasc(), "MMdd")).orElse(""))).
                collect(Collectors.toList());

        if (aniversariantes.size() > 0) {
          Platform.setImplicitExit(false);

          Platform.runLater(() -> {
            Alert alert = new Alert(Alert.AlertType.INFORMATION);

            alert.setTitle("ANIVERSARIANTES");
            alert.setHeaderText("Há Aniversariantes no período selecionado!");
            String cont = aniversariantes.stream().map(cadCadastro -> cadCadastro.getId() + " - " + new SimpleDateFormat("dd/MM").format(cadCadastro.getDataNasc()) + " - " + StringUtils.truncate(cadCadastro.getNomeFantasia(), 26)).collect(Collectors.joining("\n"));
            alert.setContentText(cont);
            alert.initModality(Modality.WINDOW_MODAL);
            alert.showAndWait();
          });
        }
      }


      Splash.progressBar.setString("Atualizando pedidos...");
      System.out.println("Atualizando pedidos...");
      ManutencaoVersao.deleteAtualizaProdutoAtendidoEmDoctoPI(KawSession.getDatabase().createStatement());
      
      System.out.println("TEMPO DE INICIO TOTAL DO SISTEMA COM LOGIN->> " + START_UP_TIME.until(LocalDateTime.now(), ChronoUnit.SECONDS) + " SEGUNDOS");

      
      ///instancia um trigger de 24 horas
      PeriodicTrigger trigger = new PeriodicTrigger(1* 60 * 60* 24, TimeUnit.SECONDS);
      
      //DELAY inicial em segundos
      trigger.setInitialDelay(this.notificacaoInitialDelay);

      //Registra a execucao
      SPRING_CONTEXT.getBean(ThreadPoolTaskScheduler.class)
    		  .schedule(new NotificacaoHandler(restTemplate), trigger);
      
    } catch (DataSetException DataSet) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(DataSet);
      infokaw.mensException(DataSet, "");
      DataSet.printStackTrace();
      this.closeAndExit();
    } catch (SQLException SQLe) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(SQLe);
      infokaw.mensException(SQLe, "");
      SQLe.printStackTrace();
    } catch (Exception ex) {
      ExceptionChain chain = new ExceptionChain();
      chain.append(ex);
      infokaw.mensException(ex, ex.getLocalizedMessage());
      ex.printStackTrace();

    }
  }



}
