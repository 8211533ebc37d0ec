/*
 * Installs the IBPT tax table for the company's state into the FatClassTipi records, feeding a
 * Swing progress bar as it goes. It reads a forced-reload flag from the ZalraLia properties and
 * picks the state from the branch city. It then parses the per-state CSV and checks its version
 * against what is already stored. When an install is due, it maps every CSV row in parallel to a
 * new merged FatClassTipi, saves the list, and moves rows of the previous version onto the new
 * version. The progress counter is the only state shared between threads.
 */
package com.zalralia.fat.nfe;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingIterator;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.csv.CsvMapper;
import com.fasterxml.jackson.dataformat.csv.CsvSchema;
import com.fincatto.documentofiscal.DFUnidadeFederativa;
import com.infokaw.udf.infokaw;
import com.zalralia.domain.adapter.IbptCVS;
import com.zalralia.domain.padrao.FatClassTipi;
import com.zalralia.entity.fat.domain.Parameters;
import com.zalralia.service.padrao.FatClassTipiCommandService;
import com.zalralia.service.padrao.FatClassTipiQueryService;
import com.zalralia.utils.Chronometer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.domain.PageRequest;

public class IbptReadService {

  /**
   * Count of CSV rows mapped so far in this object; the constructor sets it to 0 and worker
   * threads update it under the object's lock.
   */
  private int progress;

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public IbptReadService() {
    this.progress = 0;
  }

  public boolean readAndInstallIbpt(JProgressBar progressBar, FatClassTipiQueryService fatClassTipiQueryService, FatClassTipiCommandService fatClassTipiCommandService, Module... modules) {

    CsvSchema bootstrapSchema = CsvSchema.emptySchema().withHeader().withColumnSeparator(';');
    ObjectMapper mapper = new CsvMapper();
    boolean forceReloadIbpt = false;

    try {
      Properties properties = infokaw.getPropertiesZalraLia();
      // new Boolean(String) is true only for "true" in any letter case, so a missing or other
      // property value leaves forceReloadIbpt false.
      forceReloadIbpt = (boolean) ObjectUtils.defaultIfNull(new Boolean(properties.getProperty("forceReloadIbpt")), false);
      System.out.println("Forçar reinstalação da Tabela IBPT:" + forceReloadIbpt);
    } catch (IOException e) {
      e.printStackTrace();
    }

    Parameters parameters = Parameters.getInstance();
    ConfigJkawImp configJkaw = new ConfigJkawImp(parameters, null, null, DFUnidadeFederativa.PR);

    if (modules != null) {
      Arrays.asList(modules).forEach(module -> mapper.registerModule(module));
    }

    // DEFAULTIFBLANK uf PR
    String ufEmpresa = StringUtils.defaultIfBlank(StringUtils.left(configJkaw.cidadeFilial().getUf(), 2), "PR");

    // TABELA POR ESTADO - TABELAIBPTTAX -> CONCATENAR UF
    ClassPathResource resource = new ClassPathResource("/TabelaIBPTax" + ufEmpresa + ".csv");
    // Carregar Por Default a Tabela do Paraná
    resource = resource.exists() ? resource : new ClassPathResource("/TabelaIBPTaxPR.csv");

    try {
      List<IbptCVS> ibptCVSS = new ArrayList<>();

      MappingIterator<IbptCVS> list;
      try (InputStream in = resource.getInputStream()) {
        // The whole file is read into a String as ISO-8859-1 while the stream is open, and the
        // header row supplies the column names for the ';'-separated schema.
        list = mapper.readerFor(new TypeReference<IbptCVS>() {}).with(bootstrapSchema).readValues(IOUtils.toString(in, Charset.forName("ISO-8859-1")));
      }
      list.forEachRemaining(val -> ibptCVSS.add(val));
      System.out.println(ibptCVSS.size());
      // Any row serves to read the file's version; an empty file makes get() throw, which the
      // outer catch prints, and nothing is installed.
      IbptCVS ibptCVSAny = ibptCVSS.stream().findAny().get();
      Long count = fatClassTipiQueryService.countByVersao(ibptCVSAny.getVersao());
      System.out.println(count);
      String atualizado = "Tabela nmc-IBPT atualizada,  versão :" + ibptCVSAny.getVersao() + " UF: " + ufEmpresa;
      FatClassTipi any = fatClassTipiQueryService.findByVersao(PageRequest.of(0, 1)).getContent().stream().findAny().orElse(null);
      
      // BAR PROGRESS VALUE MAX
      progressBar.setMaximum(ibptCVSS.size());

      // Sem tabela instalada ou versão do arquivo mais nova
      boolean canAtualizar = any == null || StringUtils.compare(ibptCVSAny.getVersao(), any.getVersao()) > 0;
      // SE FATCLASSTIPI NÃO ESTIVER SETADA OU TABELA NÃO ATUALIZADA INSTALAR
      if (((count == 0 || any == null) && canAtualizar) || forceReloadIbpt) {

        Chronometer.start();

        fatClassTipiCommandService.saveList(ibptCVSS.parallelStream().map(ibptCVS -> {
          final int atual;
          // Rows are mapped on parallel threads, so the increment and the read are done together
          // under the lock to give each row its own count.
          synchronized (this) {
            this.setProgress(this.getProgress()+1);
            atual = this.getProgress();
          }

          FatClassTipi classTipi = fatClassTipiCommandService.create();
          
          // LEFTPADING 8 0 NCM
          String ncm = StringUtils.leftPad(ibptCVS.getCodigo() + "", 8, "0");

          classTipi.setAliqEst(ibptCVS.getEstadual());
          classTipi.setAliqMun(ibptCVS.getMunicipal());
          classTipi.setAliqNac(ibptCVS.getNacionalfederal());
          classTipi.setAliqImp(ibptCVS.getImportadosfederal());
          classTipi.setChave(ibptCVS.getChave());
          classTipi.setFonte(ibptCVS.getFonte());
          classTipi.setVersao(ibptCVS.getVersao());
          classTipi.setVigenciaInicio(ibptCVS.getVigenciainicio());
          classTipi.setVigenciaFim(ibptCVS.getVigenciafim());
          classTipi.setCodigoNcm(ncm);
          classTipi.setDatainclusao(new Date());
          classTipi.setDescricao(infokaw.removeAcentosNormalizer(StringUtils.upperCase(ibptCVS.getDescricao())));
          String texto = "Atualizando NCM/IBPT:" + ncm + ", " + atual + "/" + ibptCVSS.size() + " UF : " + ufEmpresa;
          // Swing components must be changed on the event dispatch thread, so the bar update is
          // queued there from the worker thread.
          SwingUtilities.invokeLater(() -> {
            progressBar.setIndeterminate(false);
            progressBar.setString(texto);
            progressBar.setValue(atual);
          });
          return fatClassTipiCommandService.getMerged(classTipi);

        }).collect(Collectors.toList()));

        // When an older table existed, its rows are relabeled with the new version so a later run
        // finds the new version in place.
        if (any != null) {
          fatClassTipiQueryService.findByVersao(any.getVersao()).parallelStream().forEach(val -> {
            val.setVersao(ibptCVSAny.getVersao());
            fatClassTipiCommandService.saveOrUpdate(val);
          });
        }

        Chronometer.stop();
        System.out.println("Tempo Atualizando NCM/IBPT:" + Chronometer.elapsedTime());
      } else {
        System.out.println(atualizado);
      }

      // After either branch, the bar goes back to indeterminate and shows the version and UF
      // message.
      SwingUtilities.invokeLater(() -> {
        progressBar.setIndeterminate(true);
        progressBar.setString(atualizado);
      });

    } catch (Exception e) {
      e.printStackTrace();
    }

    // Returns true even when the install failed inside the try blocks, since those exceptions are
    // only printed.
    return true;
  }

}
