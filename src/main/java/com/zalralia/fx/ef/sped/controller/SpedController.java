/*
 * Builds a SPED fiscal text file for a chosen period from the branch record, product balances and
 * participant records, then offers to open it or send it by e-mail. SpedController loads its FXML
 * form, sets the period to the previous calendar month and keeps the start and end dates in order.
 * actionSave asks for confirmation when the period is not a whole single month, then starts a
 * SpedTask. The inner task reads the controller's pickers and services, fetches each product's
 * balance at the end date, and writes the block 0 records followed by the chosen block's records,
 * in order. Progress counts and timed status messages pass through two properties that the task
 * turns into its progress and value, and a dialog on the FX thread handles the finished file.
 */
package com.zalralia.fx.ef.sped.controller;

import br.com.wmixvideo.sped.enums.SFFinalidadeArquivo;
import br.com.wmixvideo.sped.enums.SFIndicadorEstoque;
import br.com.wmixvideo.sped.enums.SFIndicadorMovimentoAberturaBloco;
import br.com.wmixvideo.sped.enums.SFIndicadorTipoAtividade;
import br.com.wmixvideo.sped.enums.SFItemTipo;
import br.com.wmixvideo.sped.enums.SFUnidadeFederativa;
import br.com.wmixvideo.sped.leiaute.SFAberturaBloco;
import br.com.wmixvideo.sped.leiaute.SFEncerramentoBloco;
import br.com.wmixvideo.sped.leiaute.SFPerfilApresentacaoArquivoFiscal;
import br.com.wmixvideo.sped.leiaute.bloco0.SF0005DadosComplementaresEntidade;
import br.com.wmixvideo.sped.leiaute.bloco0.SF000AberturaArquivoDigital;
import br.com.wmixvideo.sped.leiaute.bloco0.SF0150CadastroParticipante;
import br.com.wmixvideo.sped.leiaute.bloco0.SF0190IdentificacaoUnidadeMedida;
import br.com.wmixvideo.sped.leiaute.bloco0.SF0200IdentificacaoItem;
import br.com.wmixvideo.sped.leiaute.blocok.SFK100PeriodoApuracaoICMSIPI;
import br.com.wmixvideo.sped.leiaute.blocok.SFK200EstoqueEscriturado;

import com.infokaw.udf.KawSession;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;
import com.jasongoodwin.monads.Try;
import com.zalralia.cad.email.view.EmailView;
import com.zalralia.domain.empresa.CadFilial;
import com.zalralia.domain.empresa.FatProduto;
import com.zalralia.domain.empresa.FatProdutoMovto;
import com.zalralia.domain.empresa.FatTransacao;
import com.zalralia.domain.padrao.FatUnmedida;
import com.zalralia.domain.padrao.Usuario;
import com.zalralia.fat.lcto.view.controller.dfe.FaturaNFService;
import com.zalralia.fat.lcto.view.controller.dfe.TaskService;
import com.zalralia.fat.nfe.ConfigJkawImp;
import com.zalralia.fat.nfe.DFeUtils;
import com.zalralia.fx.AbstractController;
import com.zalralia.main.mainwindow.MainWindow;
import com.zalralia.repository.empresa.FatTransacaoRepository;
import com.zalralia.service.FatProdutoMovtoQueryService;
import com.zalralia.service.UsuarioCommandService;
import com.zalralia.service.UsuarioQueryService;
import com.zalralia.service.padrao.FilialQueryService;
import com.zalralia.utils.Chronometer;

import java.awt.Desktop;
import java.beans.ConstructorProperties;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import javax.inject.Inject;
import javax.transaction.Transactional;

import jfxtras.scene.control.LocalDateTextField;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.controlsfx.control.CheckComboBox;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

@Component
@Lazy
@Transactional
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class SpedController extends AbstractController {

  @Lazy
  @Autowired
  private UsuarioQueryService queryService;

  @Lazy
  @Autowired
  private UsuarioCommandService commandService;

  @Lazy
  @Inject
  private FatTransacaoRepository fatTransacaoRepository;

  @Lazy
  @Inject
  private FilialQueryService filialQueryService;

  @Lazy
  @Inject
  private FatProdutoMovtoQueryService fatProdutoMovtoQueryService;

  @FXML
  Button btnInserir;
  @FXML
  Button btnDelete;
  /**
   * The listener added in init ties this box to the check list: checking it checks every
   * transaction, and unchecking it clears every check.
   */
  @FXML
  private CheckBox todasTransacoes;

  /**
   * When checked, products with zero or negative balance still reach block 0 and the K200 lines.
   * When unchecked, only balances whose whole part is above zero are kept, in both the product
   * filter and listK200.
   */
  @FXML
  private CheckBox incluirSaldoZero;

  @FXML
  private ComboBox<TipoBloco> tipoBlocoComboBox;

  /**
   * The task reads this picker and the end picker directly when it fills records 0000 and K100 and
   * when it formats the ddMMyyyy parts of the file name, so actionSave makes sure neither is empty
   * first.
   */
  @FXML
  private LocalDateTextField dataInicial;

  @FXML
  private LocalDateTextField dataFinal;
  @FXML
  private CheckComboBox<FatTransacao> transacoesHabilitadas;

  /**
   * Holds every transaction sorted ascending by id; init loads it once and uses it to fill the
   * check list.
   */
  private List<FatTransacao> transacoes = new ArrayList<>();

  @Override
  public Parent load() {
    // Passing this as the controller makes FXMLLoader inject the @FXML fields above, so load must
    // run before init touches any of them. An IOException is rethrown unchecked.
    fxmlLoader = new FXMLLoader(getClass().getResource("/fat/fxml/sped.fxml"));
    fxmlLoader.setController(this);
    try {
      return fxmlLoader.load();
    } catch (IOException exception) {
      exception.printStackTrace();
      throw new RuntimeException(exception);
    }
  }

  // Only super users may use the edit buttons
  private void setUpTextFieldsMasks() {
    // MainWindow.USUARIO must already be set when init runs, because isSuperUsuario is called on
    // it with no null check.
    if (!MainWindow.USUARIO.isSuperUsuario()) {
      getBtnDelete().setDisable(true);
      getBtnInserir().setDisable(true);
      getBtnIdem().setDisable(true);
      getBtnSave().setDisable(true);
    }
  }

  @Override
  public void init() {

    // Every block type is offered, but getBloco adds records only for BLOCO_K, which is also the
    // preselected entry.
    tipoBlocoComboBox.getItems().addAll(TipoBloco.values());
    // Shows each type as code and description, for example "K - Bloco K". fromString returns null,
    // so text cannot be turned back into a type.
    tipoBlocoComboBox.setConverter(new StringConverter<TipoBloco>() {
      @Override public String toString(TipoBloco object) {
        return object.codigo + " - " + object.desc;
      }

      @Override public TipoBloco fromString(String string) {
        return null;
      }
    });
    tipoBlocoComboBox.getSelectionModel().select(TipoBloco.BLOCO_K);
    transacoesHabilitadas.setConverter(new StringConverter<FatTransacao>() {
      @Override public String toString(FatTransacao object) {
        return object.getId() + " - " + object.getDescricao();
      }

      @Override public FatTransacao fromString(String string) {
        return null;
      }
    });
    // The check list is filled from the same sorted list, so entries appear in id order and show
    // as "id - descricao".
    this.transacoes = fatTransacaoRepository.findAll(Sort.by(Sort.Direction.ASC, "id"));
    this.transacoesHabilitadas.getItems().addAll(this.transacoes);

    todasTransacoes.selectedProperty().addListener(new ChangeListener<Boolean>() {
      @Override public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        if(newValue){
          transacoesHabilitadas.getCheckModel().checkAll();
        }else{
          transacoesHabilitadas.getCheckModel().clearChecks();
        }
      }
    });
    // The defaults cover the whole previous month. minusMonths rolls the year back, so a run in
    // January selects December of the prior year, and lengthOfMonth gives 28, 29, 30 or 31 as the
    // month needs.
    LocalDate hoje = LocalDate.now();
    LocalDate mesAnterior = hoje.minusMonths(1);
    LocalDate inicio = LocalDate.of(mesAnterior.getYear(), mesAnterior.getMonth(), 1);
    LocalDate fim = LocalDate.of(mesAnterior.getYear(), mesAnterior.getMonth(), inicio.lengthOfMonth());
    dataInicial.setLocalDate(inicio);
    dataFinal.setLocalDate(fim);

    // If the end is moved before the start, the start jumps to the first day of the end's month.
    // For example, with the start on the 20th of a month and the end set to the 5th of that month,
    // the start becomes the 1st. An empty start is compared as today.
    dataFinal.localDateProperty().addListener(new ChangeListener<LocalDate>() {
      @Override public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
        LocalDate ini = ObjectUtils.defaultIfNull(dataInicial.getLocalDate(), LocalDate.now());
        if (newValue != null && newValue.isBefore(ini)) {
          dataInicial.setLocalDate(LocalDate.of(newValue.getYear(), newValue.getMonth(),1));
        }
      }
    });
    // This mirrors the end listener: a start placed after the end moves the end to the last day of
    // the start's month. The values written here match the check in the other listener, so the two
    // listeners do not keep triggering each other.
    dataInicial.localDateProperty().addListener(new ChangeListener<LocalDate>() {
      @Override public void changed(ObservableValue<? extends LocalDate> observable, LocalDate oldValue, LocalDate newValue) {
        LocalDate date = ObjectUtils.defaultIfNull(dataFinal.getLocalDate(), LocalDate.now());
        if (newValue != null && newValue.isAfter(date)) {
          dataFinal.setLocalDate(LocalDate.of(newValue.getYear(), newValue.getMonth(), newValue.lengthOfMonth()));
        }
      }
    });


      setUpTextFieldBindings();
    setUpTextFieldsMasks();

    setUpLookups();
  }

  private void setUpLookups() {

  }

  @Override
  public void actionInsert() {

  }

  @Override
  public void actionIdem() {

  }

  @Override
  public void actionSave() {
    // Each empty picker counts as today for all three checks below, and that value is written back
    // just before the task starts.
    LocalDate dataIni = ObjectUtils.defaultIfNull(dataInicial.getLocalDate(), LocalDate.now());
    LocalDate dataFinalDate = ObjectUtils.defaultIfNull(dataFinal.getLocalDate(), LocalDate.now());
    // Both month and year are compared, because the same month in different years would pass a
    // month-only test.
    if (!dataIni.getMonth().equals(dataFinalDate.getMonth()) || dataIni.getYear() != dataFinalDate.getYear()) {
      String headerText = "ATEN\u00c7\u00c3O! \n O M\u00eas inicial: " + dataIni.getMonth().getValue()
          + " n\u00e3o \u00e9 igual o final:  " + dataFinalDate.getMonth().getValue() + ", deseja realmente continuar?";
      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "BLOCO", headerText, null);
      alert.initOwner(getAnchorPane().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      Optional<ButtonType> buttonType = alert.showAndWait();
      // Any answer other than ButtonType.YES, including closing the dialog, counts as a refusal.
      // The end is then reset to the last day of the start's month and nothing is generated.
      if (!buttonType.isPresent() || !buttonType.get().equals(ButtonType.YES)) {
        dataFinal.setLocalDate(LocalDate.of(dataIni.getYear(), dataIni.getMonth(), dataIni.lengthOfMonth()));
        return;
      }
    }

    // On refusal the start moves back to the 1st of its month, and the user has to press save
    // again.
    if (dataIni.getDayOfMonth() != 1) {
      String headerText = "ATEN\u00c7\u00c3O! \n O dia do m\u00eas inicial: " + dataIni.getDayOfMonth()
          + " n\u00e3o \u00e9 o dia primeiro, deseja realmente continuar?";
      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "BLOCO", headerText, null);
      alert.initOwner(getAnchorPane().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      Optional<ButtonType> buttonType = alert.showAndWait();
      if (!buttonType.isPresent() || !buttonType.get().equals(ButtonType.YES)) {
        dataInicial.setLocalDate(LocalDate.of(dataIni.getYear(), dataIni.getMonth(), 1));
        return;
      }

    }

    // On refusal the end is set to the last day of the start's month, not the end's month. For
    // example, if the start falls in one month and the end on the 15th of the next, accepting the
    // month warning and refusing this one leaves the end on the last day of the start's month.
    if (dataFinalDate.getDayOfMonth() != dataFinalDate.lengthOfMonth()) {
      String headerText = "ATEN\u00c7\u00c3O! \n O dia " + dataFinalDate.getDayOfMonth()
          + " n\u00e3o \u00e9 o \u00faltimo dia do m\u00eas " + dataFinalDate.getMonth().getValue() + ", deseja realmente continuar?";
      Alert alert = this.getAlert(Alert.AlertType.CONFIRMATION, "BLOCO", headerText, null);
      alert.initOwner(getAnchorPane().getScene().getWindow());
      alert.initModality(Modality.APPLICATION_MODAL);
      Optional<ButtonType> buttonType = alert.showAndWait();
      if (!buttonType.isPresent() || !buttonType.get().equals(ButtonType.YES)) {
        dataFinal.setLocalDate(LocalDate.of(dataIni.getYear(), dataIni.getMonth(), dataIni.lengthOfMonth()));
        return;
      }
    }

    // Writing the today-defaults back matters because the task formats the pickers' values
    // directly, and a null date would make its formatter throw.
    if (dataInicial.getLocalDate() == null) {
      dataInicial.setLocalDate(dataIni);
    }
    if (dataFinal.getLocalDate() == null) {
      dataFinal.setLocalDate(dataFinalDate);
    }
    // Each run gets a fresh progress property that starts at zero, so counts from an earlier run
    // do not carry over.
    SpedTask task = new SpedTask(this, new SimpleDoubleProperty(0));
    task.startTask(getAnchorPane().getScene().getWindow(), task, "Iniciando Gera\u00e7\u00e3o de Bloco");
  }

  @Override
  public void deleteSelectedItem(Object selectedItem) {

  }

  @Override
  public void actionSelectedTabEdit() {
    edited = true;
  }

  @Override
  public void actionSelectedTabList() {

  }

  private void setUpTextFieldBindings() {

  }

  @Override
  public void selectTableRow(Object object) {

  }

  @Override
  public void selectSearchPage(PageRequest pageRequest, String search) {

  }


  @Override
  public void selectPage(PageRequest pageRequest) {

  }

  @Override
  public TableView<Usuario> getTable() {
    return null;
  }

  /**
   * The block codes offered in the combo box. codigo is the letter or digit shown in the list, and
   * name() becomes the prefix of the output file name.
   */
  public static enum TipoBloco {
    BLOCO_0("0","Bloco 0"),
    BLOCO_1("1","Bloco 1"),
    BLOCO_9("9","Bloco 9"),
    BLOCO_A("A","Bloco A"),
    BLOCO_C("C","Bloco C"),
    BLOCO_D("D","Bloco D"),
    BLOCO_E("E","Bloco E"),
    BLOCO_H("H","Bloco H"),
    BLOCO_K("K","Bloco K");
    private String codigo;
    private String desc;

    @ConstructorProperties({ "codigo", "desc" }) TipoBloco(String codigo, String desc) {
      this.codigo = codigo;
      this.desc = desc;
    }
  };

  /**
   * An inner class, so the task can read the enclosing controller's pickers, check boxes and
   * services through SpedController.this as well as through the spedController field.
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  class SpedTask extends TaskService{
    SpedController spedController;
    DoubleProperty progressProperty = new SimpleDoubleProperty(0);
    StringProperty messageProperty = new SimpleStringProperty("");

    /**
     * The caller's progress property replaces the default one, so every count the task adds lands
     * on the property passed in by actionSave.
     */
    public SpedTask(SpedController spedController, DoubleProperty progressProperty) {
      this.spedController = spedController;
      this.progressProperty = progressProperty;
    }

    /**
     * Builds a new Task for each run. call does all the file work off the FX thread, and only the
     * final dialog is sent back to it with Platform.runLater.
     */
    @Transactional protected Task<String> createTask() {
      return new Task<String>() {
        @Override protected String call() throws Exception {
          Chronometer.start();
          List<String> lines = new ArrayList<>();

          // Each new status message becomes the task's value through updateValue, so anything
          // bound to the value shows the latest step.
          messageProperty.addListener(new ChangeListener<String>() {
            @Override public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
              updateValue(newValue);
            }
          });
          // Elapsed stopwatch milliseconds are divided by 1000 and printed with three decimals, so
          // 1234 ms shows as 1.234 seconds; the decimal separator follows the default locale.
          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Iniciando Processo \n" );

          List<FatProduto> produtos = spedController.fatProdutoMovtoQueryService.produtosParaBloco();

          // Each product adds one step during the balance lookups and at most one more as a K200
          // line, with 10 steps of margin. For example, 5 products give a total of 20; the
          // progress reaches 5, then up to 10, and is finally forced to complete.
          long total = produtos.size() * 2 + 10;
          progressProperty.addListener(new ChangeListener<Number>() {
                                          @Override public void changed(ObservableValue<? extends Number> observable,
                                              Number oldValue, Number newValue) {

                                            updateProgress(newValue.doubleValue(),total);
                                          }
                                        });
          // Falls back to BLOCO_K when nothing is selected in the combo box.
          TipoBloco tipo = ObjectUtils.defaultIfNull(SpedController.this.tipoBlocoComboBox.getSelectionModel().getSelectedItem(), TipoBloco.BLOCO_K);
          String ini = DateTimeFormatter.ofPattern("ddMMyyyy").format(SpedController.this.dataInicial.getLocalDate());
          String fim = DateTimeFormatter.ofPattern("ddMMyyyy").format(SpedController.this.dataFinal.getLocalDate());
          // Company data for records 0000 and 0005 always comes from the branch looked up with key
          // 1.
          CadFilial cadFilial = SpedController.this.filialQueryService.get(1);

          // The lookups run in a parallel stream, but collect keeps the result list in the same
          // order as produtos.
          List<FatProdutoMovto> movtos = produtos.parallelStream().map(produto -> {
            FatProdutoMovto fatProdutoMovto = null;
            try{
              ConfigJkawImp.getStopWatch().split();
              messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Selecionando saldo do produto:" + StringUtils.leftPad(produto.getId() + "", 8, "0") + " - " + produto.getDescricao()+ "\n" );
              // If the message or progress update fails, only the error is reported; the balance
              // lookup below still runs for that product.
              progressProperty.setValue(progressProperty.getValue() + 1);
            } catch (Exception e1) {
              messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - ERRO EM saldo do produto:" + StringUtils.leftPad(produto.getId() + "", 8, "0") + " - " + produto.getDescricao()+ "\n VERIFIQUE!");
              messageProperty.setValue(e1.getMessage());
              e1.printStackTrace();
            }

            try {
              fatProdutoMovto = spedController.fatProdutoMovtoQueryService.selectSaldoByProdutoAndDate(produto, SpedController.this.dataFinal.getLocalDate());
            } catch (Exception e1) {
              messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - ERRO EM saldo do produto:" + StringUtils.leftPad(produto.getId() + "", 8, "0") + " - " + produto.getDescricao()+ "\n VERIFIQUE!");
              messageProperty.setValue(e1.getMessage());
            }
            // A failed or empty balance ends up here. The exception escapes the stream and call,
            // so the run fails before any file is written.
            if (fatProdutoMovto == null){
              throw new IllegalArgumentException("Erro em movimentacao do produto " + StringUtils.leftPad(produto.getId() + "", 8, "0") + " - " + produto.getDescricao()+ "\n VERIFIQUE!");
            }
            return fatProdutoMovto;
          }).collect(Collectors.toList());


          // Only the products that pass the balance rule go into block 0. With the box unchecked,
          // a null balance or a failing read counts as 0, and a balance whose whole part is 0 or
          // less, such as 0.5 or -3, is dropped.
          List<FatProduto> produtosToBuild = movtos.parallelStream().filter(fatProdutoMovto -> {
            if(SpedController.this.incluirSaldoZero.isSelected()){
              return true;
            }else {
              return Try.ofFailable(() -> fatProdutoMovto.getSaldo().intValue()).orElse(0) > 0;
            }
          }).map(fatProdutoMovto -> fatProdutoMovto.getFatProduto()).collect(Collectors.toList());

          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Abertura Arquivo \n" );
          // Record 0000 is built from the branch: accents are removed from and the ends trimmed
          // off the corporate name, the tax id and state registration go through DFeUtils, and the
          // state comes from the municipality's UF code.
          SF000AberturaArquivoDigital sf000AberturaArquivoDigital = new SF000AberturaArquivoDigital()
              .setCampo03Finalidade(SFFinalidadeArquivo.REMESSA_ORIGINAL)
              .setCampo04DataInicio(SpedController.this.dataInicial.getLocalDate())
              .setCampo05DataFim(SpedController.this.dataFinal.getLocalDate())
              .setCampo06RazaoSocial(StringUtils.trim(infokaw.removeAcentosNormalizer(cadFilial.getRazaoSocial())))
              .setCampo07Cnpj(DFeUtils.trataCpfCnpj(cadFilial.getInscricaoFederal()))
              .setCampo09Uf(SFUnidadeFederativa.valueOfCodigo(StringUtils.trim(cadFilial.getCadMun().getUf())))
              .setCampo10InscricaoEstadual(DFeUtils.trataRGIE(cadFilial.getInscricaoEstadual()))
              .setCampo11CodigoMunicipio(String.valueOf(cadFilial.getCadMun().getCodigoibge()))
              .setCampo14PerfilApresentacaoArquivoFiscal(SFPerfilApresentacaoArquivoFiscal.PERFIL_A)
              .setCampo15IndicadorTipoAtividade(SFIndicadorTipoAtividade.INDUSTRIAL_OU_EQUIPARADO);
          lines.add(sf000AberturaArquivoDigital.toString());
          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Abertura Bloco 0\n" );
          // Opens block 0 with the movement indicator COM. Records 0005, 0150, 0190 and 0200
          // follow in that fixed order before 0990.
          SFAberturaBloco bloco001 = new SFAberturaBloco("0001",SFIndicadorMovimentoAberturaBloco.COM);
          lines.add(bloco001.toString());
          // The street number is left-padded to five zeros, so "12" becomes "00012"; a blank
          // complement is sent as null.
          SF0005DadosComplementaresEntidade complementaresEntidade = new SF0005DadosComplementaresEntidade()
              .setCampo02NomeFantasia(infokaw.removeAcentosNormalizer(cadFilial.getNomeFantasia()))
              .setCampo03Cep(DFeUtils.trataCep(cadFilial.getCep()))
              .setCampo04Logradouro(StringUtils.trim(cadFilial.getEndereco()))
              .setCampo05Numero(StringUtils.leftPad(StringUtils.trim(cadFilial.getNumero()),5,"0"))
              .setCampo06Complemento(StringUtils.defaultIfBlank(StringUtils.trim(cadFilial.getComplemento()),null))
              .setCampo07Bairro(StringUtils.trim(cadFilial.getBairro()))
              .setCampo08Telefone(DFeUtils.trataTelefone(cadFilial.getTelefone1()))
              .setCampo09Fax(DFeUtils.trataTelefone(cadFilial.getFax()))
              .setCampo10Email(cadFilial.getEmail());

          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Dados Complementares Entidade \n" );
          lines.add(complementaresEntidade.toString());

          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Cadastro de Participantes " + "\n" );
          // Participants, units and products are each built from produtosToBuild and come back
          // sorted, so the file's record order does not depend on the parallel streams.
          lines.addAll(getCadastroParticipantes(produtosToBuild));
          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Cadastro de Unidades " + "\n" );
          lines.addAll(getUnidades(produtosToBuild));

          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Cadastro de Produtos " + "\n" );
          lines.addAll(getProdutos(produtosToBuild));


          // lines.size() + 1 counts everything written so far, from 0000 onward, plus this closing
          // line. For example, 0000, 0001, 0005, two 0150, one 0190 and three 0200 make 9 lines,
          // so 0990 carries 10.
          SFEncerramentoBloco encerramentoBloco = new SFEncerramentoBloco("0990",lines.size() + 1);
          lines.add(encerramentoBloco.toString());

          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Bloco K \n" );
          // The full movtos list is passed in, not the filtered products; listK200 applies the
          // balance rule again on its own.
          lines.addAll(getBloco(tipo,
              SpedController.this.dataInicial.getLocalDate(),
              SpedController.this.dataFinal.getLocalDate(),movtos));
          File arquivo = null;
          try {
            // The file lands in the SPED folder under the user path, named like
            // BLOCO_K_ddMMyyyy_ddMMyyyy.txt. FileUtils creates missing parent folders and ends
            // each line with CRLF.
            arquivo = new File(infokaw.getUserPath() + "SPED/" + tipo.name() + "_" + ini + "_" + fim + ".txt");
            FileUtils.writeLines(arquivo, lines, "\r\n");
            final File f = arquivo;
            // The dialog has to run on the FX thread, so it is queued there. The task goes on and
            // finishes without waiting for the user's choice.
            Platform.runLater(() -> { mostreArquivoNaTela(f); });
          }catch (Exception e){
            e.printStackTrace();
            throw e;
          }

          ConfigJkawImp.getStopWatch().split();
          // This elapsed time goes only to standard output; the message that follows updates the
          // task's value.
          System.out.println(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Iniciando Processo \n" );
          ConfigJkawImp.getStopWatch().split();
          messageProperty.setValue(String.format("%.3f", ConfigJkawImp.getStopWatch().getTime(TimeUnit.MILLISECONDS)/1000.0 ) + " Seg - Terminado processamento" + "\n" );

          // Forces the progress to complete, whatever count the listener reached.
          updateProgress(100,100);
          return null;
        }
      };
    }

    @Transactional private List<String> getCadastroParticipantes(List<FatProduto> produtos) {
      // Products without a participant are skipped. Duplicates are removed through the
      // participant's equals, so each participant yields at most one 0150 line; one the builder
      // rejects is left out.
      return produtos.parallelStream().filter(produto -> produto.getCadastroParticipante() != null).
          map(cad -> cad.getCadastroParticipante()).distinct().map(cadastroParticipante -> {
        // Stays null if the builder throws, which the nonNull filter below then removes.
        SF0150CadastroParticipante participante = null;
        try {
          // A person type of "Juridica", in any letter case, fills the CNPJ from inscricaoFederal
          // and leaves the CPF null; any other type does the reverse. The code is padded to 8
          // digits, so 42 becomes "00000042" and string order matches number order for codes of up
          // to 8 digits.
          participante = new SF0150CadastroParticipante()
              .setCampo02CodigoParticipante(StringUtils.leftPad(cadastroParticipante.getCodigo() + "", 8, "0"))
              .setCampo03Nome(StringUtils.trim(cadastroParticipante.getRazaoSocial()))
              .setCampo04CodigoPais("01058")
              .setCampo05Cnpj(cadastroParticipante.getPessoa().equalsIgnoreCase("Juridica") ? DFeUtils.trataCpfCnpj(cadastroParticipante.getInscricaoFederal()) : null)
              .setCampo06Cpf(cadastroParticipante.getPessoa().equalsIgnoreCase("Juridica") ? null : DFeUtils.trataCpfCnpj(cadastroParticipante.getCpf()))
              .setCampo07InscricaoEstadual(DFeUtils.trataRGIE(cadastroParticipante.getInscricaoEstadual()))
              .setCampo08CodigoMunicipio(String.valueOf(cadastroParticipante.getCadMun().getCodigoibge()))
              .setCampo10Logradouro(StringUtils.trim(cadastroParticipante.getEndereco()))
              .setCampo11Numero(StringUtils.trim(cadastroParticipante.getNumero()))
              .setCampo12Complemento(StringUtils.trim(cadastroParticipante.getComplemento()))
              .setCampo13Bairro(StringUtils.trim(cadastroParticipante.getBairro()));
        } catch (Exception e) {
          e.printStackTrace();
        }
        return participante;
      }).filter(Objects::nonNull).sorted(Comparator.comparing(SF0150CadastroParticipante::getCampo02CodigoParticipante)).map(SF0150CadastroParticipante::toString).collect(Collectors.toList());
    }

    /**
     * Makes one 0200 line for each product, sorted by the 8-digit padded id. The barcode is kept
     * only when it passes the EAN check, and a null barcode is checked as "". The NCM defaults to
     * "". The CEST loses its dots, and an empty CEST becomes null.
     */
    private List<String> getProdutos(List<FatProduto> produtos) {
      return produtos.parallelStream().map(produto -> new SF0200IdentificacaoItem()
          .setCampo02Codigo(StringUtils.leftPad(produto.getId() + "", 8, "0"))
          .setCampo03Descricao(StringUtils.trim(produto.getDescricao()))

          .setCampo04CodigoBarras(FaturaNFService
              .isValidBarCodeEAN(ObjectUtils.defaultIfNull(produto.getCodigobarra1(), "")) ?
              produto.getCodigobarra1() : null)
          .setCampo06UnidadeMedida(
              produto.getCadUnidade1().getId())
          .setCampo07Tipo(SFItemTipo.MERCADORIA_PARA_REVENDA)
          .setCampo08CodigoNcm(StringUtils.trim(StringUtils.defaultIfEmpty(produto.getClasstipiCodigonbm(), "")))
          .setCampo13CodigoEspecificadorSubstituicaoTributaria(StringUtils.replace(StringUtils.defaultIfEmpty(produto.getCest(), null),".", "")
              )
      ).sorted(Comparator.comparing(value -> value.getCampo02Codigo())).map(SF0200IdentificacaoItem::toString).collect(Collectors.toList());
    }

    /**
     * Makes one 0190 line for each distinct unit, according to FatUnmedida equals, sorted by unit
     * id. Products sharing a unit produce a single line.
     */
    private List<String> getUnidades(List<FatProduto> produtos) {
      return produtos.parallelStream().map(produto -> produto.getCadUnidade1()).distinct().sorted(Comparator.comparing(FatUnmedida::getId))
          .map(fatUnmedida -> new SF0190IdentificacaoUnidadeMedida()
              .setCampo02Codigo(fatUnmedida.getId())
              .setCampo03Descricao(StringUtils.trim(fatUnmedida.getDescricao())).toString()).collect(Collectors.toList());
    }

    /**
     * Applies the same balance rule as the product filter. It then makes one K200 line for each
     * remaining balance, dated at the period's end and sorted by the padded product code.
     */
    public List<SFK200EstoqueEscriturado> listK200(List<FatProdutoMovto> movtos) {
      return movtos.parallelStream().filter(fatProdutoMovto -> {
        if(SpedController.this.incluirSaldoZero.isSelected()){
          return true;
        }else {
          return Try.ofFailable(() -> fatProdutoMovto.getSaldo().intValue()).orElse(0) > 0;
        }
      }).map(fatProdutoMovto -> {
        SFK200EstoqueEscriturado linha = new SFK200EstoqueEscriturado();
        linha.setCampo02DataEstoqueFinal(SpedController.this.dataFinal.getLocalDate());
        linha.setCampo03CodigoProduto(
            StringUtils.leftPad(fatProdutoMovto.getFatProduto().getId() + "", 8, "0")
        );
        // A balance that is null or fails to read is written as 0. intValue keeps only the whole
        // part, so a balance of 2.7 is written as 2.
        linha.setCampo04QuantidadeEmEstoque(Try.ofFailable(() -> fatProdutoMovto.getSaldo().intValue()).orElse(0));
        // Having a participant marks the stock as held for third parties, and that participant's
        // padded code fills campo 06. Without one, the stock is the informant's own and the code
        // is empty.
        linha.setCampo05TipoEstoque(fatProdutoMovto.getFatProduto().getCadastroParticipante() != null ?
            SFIndicadorEstoque.DE_TERCEIROS_EM_POSSE_DO_INFORMANTE : SFIndicadorEstoque.DO_INFORMANTE_EM_SEU_PODER
        );
        linha.setCampo06CodigoParticipante(fatProdutoMovto.getFatProduto().getCadastroParticipante() != null ?
          StringUtils.leftPad(fatProdutoMovto.getFatProduto().getCadastroParticipante().getCodigo() + "", 8, "0")
          : "");
        return linha;
      }).sorted(Comparator.comparing(sfk200EstoqueEscriturado -> sfk200EstoqueEscriturado.getCampo03CodigoProduto()))
      .collect(Collectors.toList());
    }

    /**
     * Only BLOCO_K produces records. For any other type the list comes back empty, so the file
     * holds only block 0.
     */
    private List<String> getBloco(TipoBloco tipo, LocalDate dataInicial, LocalDate dataFinal, List<FatProdutoMovto> movtos) {
        List<String> lines = new ArrayList<>();
        switch (tipo) {
          case BLOCO_K:

            SFAberturaBloco k001 = new SFAberturaBloco("K001",SFIndicadorMovimentoAberturaBloco.COM);

            SFK100PeriodoApuracaoICMSIPI k100 = new SFK100PeriodoApuracaoICMSIPI();
            k100.setCampo02DataInicial(dataInicial);
            k100.setCampo03DataFinal(dataFinal);

            lines.add(k001.toString());
            lines.add(k100.toString());

            // Lista de Bloco k
            listK200(movtos).stream().forEach(sfk200EstoqueEscriturado -> {
              lines.add(sfk200EstoqueEscriturado.toString());
              progressProperty.setValue(progressProperty.getValue()+1);
            });

            // The count covers K001, K100, every K200 line and this line. For example, three K200
            // lines give 5 lines before it, so K990 carries 6.
            SFEncerramentoBloco encerramentoBloco = new SFEncerramentoBloco("K990",lines.size() + 1);
            lines.add(encerramentoBloco.toString());
            break;
          default:
            break;

        }

      return lines;

    }

    /**
     * Must run on the FX thread, since it shows a dialog and waits for the user. The caller queues
     * it with Platform.runLater.
     */
    public void mostreArquivoNaTela(File arquivo) {
      String tipo = SpedController.this.tipoBlocoComboBox.getSelectionModel().getSelectedItem().desc;
      ButtonType abrir = new ButtonType("Abrir Arquivo BLOCO " + tipo, ButtonBar.ButtonData.OK_DONE);
      ButtonType enviar = new ButtonType("Enviar Arquivo por E-Mail " + tipo, ButtonBar.ButtonData.OTHER);
      ButtonType fechar = new ButtonType("Fechar", ButtonBar.ButtonData.CANCEL_CLOSE);

      Alert alert = new Alert(Alert.AlertType.CONFIRMATION,
          "Arquivo " + tipo + " " + arquivo.getAbsolutePath() + "\nGerado com sucesso !" + " \n" +
              "Selecione uma das Op\u00e7\u00f5es", abrir, enviar,fechar);
      alert.setHeaderText("");
      alert.setTitle(tipo);
      // Without an anchor pane the dialog has no owner, so it is not tied to the SPED window.
      alert.initOwner((SpedController.this.getAnchorPane() != null)?SpedController.this.getAnchorPane().getScene().getWindow():null);
      alert.initModality(Modality.WINDOW_MODAL);
      // Closing the dialog without choosing counts as Fechar, which opens and sends nothing.
      final ButtonType result = alert.showAndWait().orElse(fechar);
      // The SPED window is minimized after every choice, including Fechar. A failure is only
      // printed.
      Platform.runLater(() -> {
        try {
          ((Stage) SpedController.this.getAnchorPane().getScene().getWindow()).setIconified(true);
        } catch (Exception e) {
          e.printStackTrace();
        }
      });

      if (result.getButtonData().equals(ButtonBar.ButtonData.OK_DONE)) {
        if (Desktop.isDesktopSupported()) {
          // Desktop.open runs on its own thread so the FX thread is not blocked while the system
          // opens the file. When Desktop is not supported, nothing happens.
          new Thread(() -> {
            try {
                Desktop dt = Desktop.getDesktop();
                dt.open(arquivo);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }).start();

        }
      } else if (result.getButtonData().equals(ButtonBar.ButtonData.OTHER)) {
        // Inserts an e-mail row with subject and text, then an attachment row labelled with the
        // file name. The file itself goes through infokaw.insertFile, and all data sets are posted
        // before the view is shown.
        EmailView emailView = new EmailView();
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().openDetails();
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().insertRow(true);
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("assunto", "Arquivo p/  " + tipo);
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email")).getCurrentQDS().setString("texto", "Segue em anexo arquivo " + tipo);
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
        // The file is passed to infokaw.insertFile on the current session database's JDBC
        // connection, between enabling inserts on the attachment table and inserting its row.
        infokaw.insertFile(arquivo, KawSession.getDatabase().getJdbcConnection());
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().insertRow(true);
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().post();
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setEnableInsert(true);
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().setString("observacao", arquivo.getName());
        ((KawDbTable)emailView.getFormSwix().getSwix().find("cad_email_anexos")).getCurrentQDS().postAllDataSets();
        // The view becomes visible only after every data set has been posted.
        emailView.setVisible();
      }
    }
  }


}
