/*
 * Maps integer codes to display texts, mostly Portuguese labels and messages, through one lookup.
 * The constructor fills a 1000-slot table of strings inherited from StringArrayResourceBundle, and
 * is the only place in this class that writes it. getString first asks StatusJkaw for a
 * description and uses this table's superclass lookup only when that yields nothing. The table
 * holds labels for entry kinds and states, two text templates with brace placeholders,
 * payment-state sentences, and codes from 100 upward for electronic tax document (DF-e)
 * authorization statuses and rejection messages. Indices that are never assigned keep Java's
 * default null.
 */
package com.zalralia.fat.lcto;

import com.infokaw.jk.util.StringArrayResourceBundle;
import com.zalralia.def.StatusJkaw;

import java.util.Optional;

/**
 * Declares no fields of its own, so all lookup state is the inherited strings array plus whatever
 * StatusJkaw supplies. Each new instance allocates a fresh 1000-slot array and writes several
 * hundred entries in its constructor, so creating instances repeatedly repeats that full setup.
 */
public class ResTable extends StringArrayResourceBundle{

    /**
     * Sets the precedence for every code. A description from StatusJkaw wins over anything stored
     * in the table at the same index. For any code StatusJkaw recognizes, this method never
     * returns the table text. For example, if StatusJkaw knows code 7, its description comes back
     * instead of the text stored at index 7. Only codes StatusJkaw does not recognize reach the
     * superclass lookup.
     */
    @Override
    public String getString(int code) {
        // The StatusJkaw lookup runs on every call, before any table access, and its Optional
        // result decides which of the two sources supplies the text. The code value is passed
        // through unchanged, with no range check here, so negative or very large codes are handled
        // by StatusJkaw first and then by the superclass.
        Optional<StatusJkaw> _status  = StatusJkaw.getByCodigo(code);
        // Checking isPresent before get keeps Optional.get from throwing NoSuchElementException on
        // an empty result. The ternary returns getDescricao as given, so a null description from a
        // present StatusJkaw is returned as null rather than falling back. For a code StatusJkaw
        // does not know, such as 204, the call goes to super.getString(204). What that returns for
        // unassigned (null) slots or out-of-range codes is decided by StringArrayResourceBundle,
        // not here.
        return (_status.isPresent() ? _status.get().getDescricao() : super.getString(code));
    }
    /**
     * Builds the whole table in one pass and takes no arguments. Every write uses a constant index
     * between 0 and 999, which fits the array allocated first. Adding an entry at index 1000 or
     * above would throw ArrayIndexOutOfBoundsException and abort construction of the object. The
     * writes are independent stores, so their order in this body does not affect the result,
     * except that a later write to the same index replaces an earlier one.
     */
    public ResTable() {
        // A length of 1000 gives valid indices 0 through 999, and every slot starts as null. The
        // superclass constructor runs before this body, so this assignment replaces any array the
        // field held at that point. Slots skipped below, for example 17 to 28, 32 to 39 and 48 to
        // 89, stay null.
        strings = new String[1000];
        // Indices 0 to 4 hold short uppercase labels naming kinds of entry or document, such as
        // miscellaneous, NFE, fiscal receipt, quote and order.
        strings[0] = "DIVERSOS";
        strings[1] = "NFE";
        strings[2] = "CUPOM FISCAL";
        strings[3] = "ORCAMENTO";
        strings[4] = "PEDIDO";
        // Indices 5 to 11 hold lifecycle-state labels. Index 10 carries exactly the same text as
        // index 100, so that wording can come from either code and cannot be mapped back to a
        // single code.
        strings[5] = "EM DIGITACAO";
        strings[6] = "EMITIDO";
        strings[7] = "CANCELADO";
        strings[8] = "DENEGADO";
        strings[9] = "ASSINADO";
        strings[10] = "Autorizado o uso da DF-e";
        strings[11] = "FINALIZADO";
        // Indices 12 to 16 describe where an entry originated or its mobile and shop-cart state,
        // each in open and finished variants. Nothing is stored at 17 through 28, so those codes
        // find null in the table.
        strings[12] = "LCTO GERADO POR ORDEM DE PRODUCAO";
        strings[13] = "LCTO MOBILE EM ABERTO";
        strings[14] = "LCTO MOBILE FINALIZADO";
        strings[15] = "LCTO SHOP CARRINHO EM ABERTO";
        strings[16] = "LCTO SHOP CARRINHO FINALIZADO";

        // Index 29 is an import-origin label. It sits directly before the two templates at 30 and
        // 31, and indices 32 to 39 are left null.
        strings[29] = "IMPORTADO (OUTROS)";
        // A template with two positional placeholders in the brace-index form used by
        // java.text.MessageFormat, followed by a trailing newline. Nothing in this class fills
        // them, so the caller must substitute values. Formatting it with 12.50 and 3.4 would give
        // text containing R$=12.50 - 3.4% followed by the two spaces and the rest of the line,
        // with the newline kept at the end.
        strings[30] = "VALOR APROXIMADO DOS TRIBUTOS(IMPOSTO) R$={0} - {1}%  - FONTE: IBPT \n";
        // A single-placeholder template, using only {0}, for an amount, also ending in a newline.
        // The newline lets it be appended directly after the template at index 30 as a separate
        // line. Unsubstituted, the literal {0} appears in the output.
        strings[31] = "FUNRURAL: R$={0} \n";

        // Indices 40 to 47 hold full sentences describing payment states of an order, from
        // awaiting payment through credited, insufficient credit, not completed, invalidated and
        // refunded. Indices 48 through 89 stay null.
        strings[40] = "Status inicial de uma ordem; ainda sem ter sido paga.";
        strings[41] = "O pagamento da ordem deve ter sido confirmado para exibir as informações do usuário.";
        strings[42] = "Há um pagamento relacionado à ordem, mais ainda não foi creditado.";
        strings[43] = "A ordem tem um pagamento associado creditado, porém, insuficiente.";
        strings[44] = "A ordem tem um pagamento associado creditado.";
        strings[45] = "Por alguma razão, a ordem não foi completada.";
        strings[46] = "A ordem foi invalidada por vir de um comprador malicioso.";
        strings[47] = "Pagamento devolvido ao cliente.";

        // Indices 90 to 98 label how an entry was created or synchronized: from a weighing note,
        // from synchronization, from a service movement, by grouping or ungrouping, from XML
        // import, or from a load manifest.
        strings[90] = "GERADO POR NOTA DE PESAGEM";
        strings[91] = "EM SINCRONIZAÇÃO MLB";
        strings[92] = "SINCRONIZADO MLB";
        strings[93] = "LCTO GERADO POR MOVIMENTAÇÃO DE ATENDIMENTO";
        // The arrow sequences in indices 94 to 96 are literal characters in the returned text. Any
        // code that matches these labels by exact string comparison must reproduce the arrows and
        // their spacing exactly.
        strings[94] = "LCTO <-DESAGRUPADO->";
        strings[95] = "LCTO AGRUPADO->";
        strings[96] = "<-LCTO AGRUPADOR";
        strings[97] = "IMPORTADO ( XML )";
        strings[98] = "GERADO POR ROMANEIO DE CARGA";

        // Index 99 is the last entry of the low-numbered labels. Index 100 starts the DF-e
        // authorization statuses, so the two groups share no indices.
        strings[99] = "IDEM/COPIA";

        /** Status de Autorizacao de DFE */

        strings[100] = "Autorizado o uso da DF-e";
        // Indices 100 to 112 are filled without gaps. After them the status block becomes sparse:
        // only 128, 132, 135 and 136 are set, and 113 to 127, 129 to 131, 133, 134 and 137 to 200
        // stay null.
        strings[101] = "Cancelamento de DF-e homologado";
        strings[102] = "Inutilizacao de numero homologado";
        strings[103] = "Lote recebido com sucesso";
        strings[104] = "Lote processado";
        strings[105] = "Lote em processamento";
        strings[106] = "Lote não localizado";
        strings[107] = "Serviço em Operacao";
        strings[108] = "Serviço Paralisado Momentaneamente (curto prazo)";
        strings[109] = "Serviço Paralisado sem Previsão";
        strings[110] = "Uso Denegado";
        strings[111] = "Consulta cadastro com uma ocorrência";
        strings[112] = "Consulta cadastro com mais de uma ocorrência";
        // These four sparse entries describe event-lot processing, closure and event registration,
        // with and without a link to a DF-e. Index 136 differs from 135 only in stating that the
        // event is not linked.
        strings[128] = "Lote de Evento Processado";
        strings[132] = "Encerramento de DF-e homologado";
        strings[135] = "Evento registrado e vinculado a DF-e";
        strings[136] = "Evento registrado, mas não vinculado a DF-e";

        /** Erros de Autorização*/
        strings[201] = "Rejeição: Número máximo de numeração a inutilizar ultrapassou o limite";
        // Index 200 is null, so the rejection messages effectively run from 201 upward, and most
        // of them are filled contiguously through 299.
        strings[202] = "Rejeição: Falha no reconhecimento da autoria ou integridade do arquivo digital";
        strings[203] = "Rejeição: Emissor não habilitado para emissão de DF-e";
        // Not every message in the rejection range starts with the Rejeição prefix. Indices 204,
        // 205 and 218, for example, begin differently, and 301 and 303 start with Uso Denegado.
        // Callers therefore cannot classify a code as a rejection by inspecting the text's prefix.
        strings[204] = "Duplicidade de DF-e";
        strings[205] = "DF-e está denegada na base de dados da SEFAZ";
        strings[206] = "Rejeição: DF-e já está inutilizada na Base de dados da SEFAZ";
        strings[207] = "Rejeição: CNPJ do emitente inválido";
        strings[208] = "Rejeição: CNPJ do destinatário inválido";
        strings[209] = "Rejeição: IE do emitente inválida";
        strings[210] = "Rejeição: IE do destinatário inválida";
        strings[211] = "Rejeição: IE do substituto inválida";
        strings[212] = "Rejeição: Data de emissão DF-e posterior a data de recebimento";
        strings[213] = "Rejeição: CNPJ-Base do Autor difere do CNPJ-Base do Certificado Digital";
        strings[214] = "Rejeição: Tamanho da mensagem excedeu o limite estabelecido";
        strings[215] = "Rejeição: Falha no schema XML";
        strings[216] = "Rejeição: Chave de Acesso difere da cadastrada";
        strings[217] = "Rejeição: DF-e não consta na base de dados da SEFAZ";
        strings[218] = "DF-e já está cancelada na base de dados da SEFAZ";
        strings[219] = "Rejeição: Circulação da DF-e verificada";
        strings[220] = "Rejeição: Prazo de Cancelamento superior ao previsto na Legislação";
        strings[220] = "Rejeição: Destinatário com identificação igual à identificação do emitente";
        strings[221] = "Rejeição: Confirmado o recebimento da DF-e pelo destinatário";
        strings[222] = "Rejeição: Protocolo de Autorização de Uso difere do cadastrado";
        strings[223] = "Rejeição: CNPJ do transmissor do lote difere do CNPJ do transmissor da consulta";
        strings[224] = "Rejeição: A faixa inicial é maior que a faixa final";
        strings[225] = "Rejeição: Falha no Schema XML do lote de";
        strings[226] = "Rejeição: Código da UF do Emitente diverge da UF autorizadora";
        strings[227] = "Rejeição: Erro na Chave de Acesso - Campo Id – falta a literal";
        strings[228] = "Rejeição: Data de Emissão muito atrasada";
        strings[229] = "Rejeição: IE do emitente não informada";
        strings[230] = "Rejeição: IE do emitente não cadastrada";
        strings[231] = "Rejeição: IE do emitente não vinculada ao CNPJ";
        strings[232] = "Rejeição: IE do destinatário não informada";
        strings[233] = "Rejeição: IE do destinatário não cadastrada";
        strings[234] = "Rejeição: IE do destinatário não vinculada ao CNPJ";
        strings[235] = "Rejeição: Inscrição SUFRAMA inválida";
        strings[236] = "Rejeição: Chave de Acesso com dígito verificador inválido";
        strings[237] = "Rejeição: CPF do destinatário inválido";
        strings[238] = "Rejeição: Cabeçalho - Versão do arquivo XML superior a Versão vigente";
        strings[239] = "Rejeição: Cabeçalho - Versão do arquivo XML não suportada";
        strings[240] = "Rejeição: Cancelamento/Inutilização - Irregularidade Fiscal do Emitente";
        strings[241] = "Rejeição: Um número da faixa já foi utilizado";
        strings[242] = "Rejeição: Cabeçalho - Falha no Schema XML";
        strings[243] = "Rejeição: XML Mal Formado";
        strings[244] = "Rejeição: CNPJ do Certificado Digital difere do CNPJ da Matriz e do CNPJ do Emitente";
        strings[245] = "Rejeição: CNPJ Emitente não cadastrado";
        strings[246] = "Rejeição: CNPJ Destinatário não cadastrado";
        strings[247] = "Rejeição: Sigla da UF do Emitente diverge da UF autorizadora";
        strings[248] = "Rejeição: UF do Recibo diverge da UF autorizadora";
        strings[249] = "Rejeição: UF da Chave de Acesso diverge da UF autorizadora";
        strings[250] = "Rejeição: UF diverge da UF autorizadora";
        strings[251] = "Rejeição: UF/Município destinatário não pertence a SUFRAMA";
        strings[252] = "Rejeição: Ambiente informado diverge do Ambiente de recebimento";
        strings[253] = "Rejeição: Digito Verificador da chave de acesso composta inválida";
        strings[254] = "Rejeição: DF-e complementar não possui NF referenciada";
        strings[255] = "Rejeição: DF-e complementar possui mais de uma NF referenciada";
        strings[256] = "Rejeição: Uma DF-e da faixa já está inutilizada na Base de dados da SEFAZ";
        strings[257] = "Rejeição: Solicitante não habilitado para emissão da DF-e";
        strings[258] = "Rejeição: CNPJ da consulta inválido";
        strings[259] = "Rejeição: CNPJ da consulta não cadastrado como contribuinte na UF";
        strings[260] = "Rejeição: IE da consulta inválida";
        strings[261] = "Rejeição: IE da consulta não cadastrada como contribuinte na UF";
        strings[262] = "Rejeição: UF não fornece consulta por CPF";
        strings[263] = "Rejeição: CPF da consulta inválido";
        strings[264] = "Rejeição: CPF da consulta não cadastrado como contribuinte na UF";
        strings[265] = "Rejeição: Sigla da UF da consulta difere da UF do Web Service";
        strings[266] = "Rejeição: Série utilizada não permitida no Web Service";
        strings[267] = "Rejeição: Chave de Acesso referenciada inexistente";
        strings[268] = "Rejeição: NF Complementar referencia outra DF-e Complementar";
        strings[269] = "Rejeição: CNPJ Emitente da NF Complementar difere do CNPJ da NF Referenciada";
        strings[270] = "Rejeição: Código Município do Fato Gerador de ICMS inexistente";
        strings[271] = "Rejeição: Código Município do Fato Gerador: difere da UF do emitente";
        strings[272] = "Rejeição: Código Município do Emitente inexistente";
        strings[273] = "Rejeição: Código Município do Emitente: difere da UF do emitente";
        strings[274] = "Rejeição: Código Município do Destinatário inexistente";
        strings[275] = "Rejeição: Código Município do Destinatário: difere da UF do Destinatário";
        strings[276] = "Rejeição: Código Município do Local de Retirada inexistente";
        strings[277] = "Rejeição: Código Município do Local de Retirada: difere da UF do Local de Retirada";
        strings[278] = "Rejeição: Código Município do Local de Entrega inexistente";
        strings[279] = "Rejeição: Código Município do Local de Entrega: difere da UF do Local de Entrega";
        strings[280] = "Rejeição: Certificado Transmissor inválido";
        strings[281] = "Rejeição: Certificado Transmissor Data Validade";
        strings[282] = "Rejeição: Certificado Transmissor sem CNPJ";
        strings[283] = "Rejeição: Certificado Transmissor - erro Cadeia de Certificação";
        strings[284] = "Rejeição: Certificado Transmissor revogado";
        strings[285] = "Rejeição: Certificado Transmissor difere ICP-Brasil";
        strings[286] = "Rejeição: Certificado Transmissor erro no acesso a LCR";
        strings[287] = "Rejeição: Código Município do Fato Gerador de ISSQN inexistente";
        strings[288] = "Rejeição: Código Município do Fato Gerador do Transporte inexistente";
        strings[289] = "Rejeição: Código da UF informada diverge da UF solicitada";
        strings[290] = "Rejeição: Certificado Assinatura inválido";
        strings[291] = "Rejeição: Certificado Assinatura Data Validade";
        strings[292] = "Rejeição: Certificado Assinatura sem CNPJ";
        strings[293] = "Rejeição: Certificado Assinatura - erro Cadeia de Certificação";
        strings[294] = "Rejeição: Certificado Assinatura revogado";
        strings[295] = "Rejeição: Certificado Assinatura difere ICP-Brasil";
        strings[296] = "Rejeição: Certificado Assinatura erro no acesso a LCR";
        strings[297] = "Rejeição: Assinatura difere do calculado";
        strings[298] = "Rejeição: Assinatura difere do padrão do Sistema";
        strings[299] = "Rejeição: XML da área de cabeçalho com codificação diferente de UTF-8";
        // Index 300 is left null. Indices 301 to 304 are set, and 305 to 314 stay null before the
        // next run resumes at 315.
        strings[301] = "Uso Denegado: Irregularidade fiscal do emitente";
        strings[302] = "Rejeição: Irregularidade fiscal do destinatário";
        strings[303] = "Uso Denegado: Destinatário não habilitado a operar na UF";
        strings[304] = "Rejeição: Pedido de Cancelamento para DF-e com evento da Suframa";

        // From 315 the entries run contiguously to 370, then skip 371. Each index is independent,
        // so inserting a missing code only means adding one assignment with that index.
        strings[315] = "Rejeição: Data de Emissão anterior ao início da autorização de Nota Fiscal na UF";
        // Several texts, here and at 189, 194, 250, 274, 372 and 474, end with a trailing space.
        // The space is returned as part of the string, so exact comparisons or concatenations with
        // these texts must allow for it.
        strings[316] = "Rejeição: Chave de Acesso referenciada com a mesma Chave de Acesso da Nota Fiscal atual ";
        strings[317] = "Rejeição: NF modelo 1 referenciada com data de emissão inválida ";
        strings[318] = "Rejeição: Contranota de Produtor sem Nota Fiscal referenciada";
        strings[319] = "Rejeição: Contranota de Produtor não pode referenciar somente Nota Fiscal de entrada";
        strings[320] = "Rejeição: Contranota de Produtor referencia somente NF de outro emitente";
        strings[321] = "Rejeição: DF-e de devolução de mercadoria não possui documento fiscal referenciado";
        strings[322] = "Rejeição: NF de produtor referenciada com data de emissão inválida ";
        strings[323] = "Rejeição: CNPJ autorizado para download inválido";
        strings[324] = "Rejeição: CNPJ do destinatário já autorizado para download";
        strings[325] = "Rejeição: CPF autorizado para download inválido";
        strings[326] = "Rejeição: CPF do destinatário já autorizado para download";
        strings[327] = "Rejeição: CFOP inválido para Nota Fiscal com finalidade de devolução de mercadoria";
        strings[328] = "Rejeição: CFOP de devolução de mercadoria para NF e que não tem finalidade de devolução de mercadoria";
        strings[329] = "Rejeição: Número da DI /DSI inválido";
        strings[330] = "Rejeição: Informar o Valor da AFRMM na importação por via marítima";
        strings[331] = "Rejeição: Informar o CNPJ do adquirente ou do encomendante nesta forma de importação";
        strings[332] = "Rejeição: CNPJ do adquirente ou do encomendante da importação inválido";
        strings[333] = "Rejeição: Informar a UF do adquirente ou do encomendante nesta forma de importação";
        strings[334] = "Rejeição: Número do processo de drawback não informado na importação";
        strings[335] = "Rejeição: Número do processo de drawback na importação inválido";
        strings[336] = "Rejeição: Informado o grupo de exportação no item para CFOP que não é de exportação";
        strings[336] = "Rejeição: Informado o grupo de exportação no item em operação que não é com exterior";
        strings[337] = "Rejeição: Não informado o grupo de exportação no item";
        strings[337] = "Rejeição: NFC-e para emitente pessoa física";
        strings[338] = "Rejeição: Número do processo de drawback não informado na exportação";
        strings[339] = "Rejeição: Número do processo de drawback na exportação inválido";
        strings[340] = "Rejeição: Não informado o grupo de exportação indireta no item";
        strings[341] = "Rejeição: Número do registro de exportação inválido";
        strings[342] = "Rejeição: Chave de Acesso informada na Exportação Indireta com DV inválido";
        strings[343] = "Rejeição: Modelo da DF-e informada na Exportação Indireta diferente de 55";
        strings[344] = "Rejeição: Duplicidade de DF-e informada na Exportação Indireta (Chave de Acesso informada mais de uma vez)";
        strings[345] = "Rejeição: Chave de Acesso informada na Exportação Indireta não consta como DF-e referenciada";
        strings[346] = "Rejeição: Somatório das quantidades informadas na Exportação Indireta não corresponde a quantidade total do item";
        strings[347] = "Rejeição: Informada IE do substituto tributário em operação com Exterior";
        strings[348] = "Rejeição: NFC-e com grupo RECOPI";
        strings[349] = "Rejeição: Número RECOPI não informado";
        strings[350] = "Rejeição: Número RECOPI inválido";
        strings[351] = "Rejeição: Valor do ICMS da Operação no CST=51 difere do produto BC e Alíquota";
        strings[352] = "Rejeição: Valor do ICMS Diferido no CST=51 difere do produto Valor ICMS Operação e percentual diferimento";
        strings[353] = "Rejeição: Valor do ICMS no CST=51 não corresponde a diferença do ICMS operação e ICMS diferido";
        strings[354] = "Rejeição: Informado grupo de devolução de tributos para DF-e que não tem finalidade de devolução de mercadoria";
        strings[355] = "Rejeição: Informar o local de saída do Pais no caso da exportação";
        strings[356] = "Rejeição: Informar o local de saída do Pais somente no caso da exportação";
        strings[357] = "Rejeição: Chave de Acesso do grupo de Exportação Indireta inexistente";
        strings[358] = "Rejeição: Chave de Acesso do grupo de Exportação Indireta cancelada ou denegada";
        strings[359] = "Rejeição: DF-e de venda a Órgão Público sem informar a Nota de Empenho";
        strings[360] = "Rejeição: DF-e com Nota de Empenho inválida para a UF.";
        strings[361] = "Rejeição: DF-e com Nota de Empenho inexistente na UF.";
        strings[362] = "Rejeição: Venda de combustível sem informação do Transportador";
        strings[363] = "Rejeição: IE do substituto tributário idêntica à IE do emitente ou do destinatário";
        strings[364] = "Rejeição: Total do valor da dedução do ISS difere do somatório dos itens";
        strings[365] = "Rejeição: Total de outras retenções difere do somatório dos itens";
        strings[366] = "Rejeição: Total do desconto incondicionado ISS difere do somatório dos itens";
        strings[367] = "Rejeição: Total do desconto condicionado ISS difere do somatório dos itens";
        strings[368] = "Rejeição: Total de ISS retido difere do somatório dos itens";
        strings[369] = "Rejeição: Não informado o grupo avulsa na emissão pelo Fisco";
        strings[370] = "Rejeição: Nota Fiscal Avulsa com tipo de emissão inválido";
        // Index 371 is null, so a code of 371 finds no table text. From 372 the entries continue
        // contiguously up to 411.
        strings[372] = "Rejeição: Destinatário com identificação de estrangeiro com caracteres inválidos";
        strings[373] = "Rejeição: Descrição do primeiro item diferente de NOTA FISCAL EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
        strings[374] = "Rejeição: CFOP incompatível com o grupo de tributação";
        strings[375] = "Rejeição: DF-e com lançamento relativo a Cupom Fiscal referencia uma NFC-e";
        strings[376] = "Rejeição: Data do Desembaraço Aduaneiro inválida";
        strings[377] = "Rejeição: Código de País do destinatário Inexistente ";
        strings[378] = "Rejeição: Grupo de Combustível sem a informação de Encerrante";
        strings[379] = "Rejeição: Grupo de Encerrante na DF-e (modelo 55) para CFOP diferente de venda de combustível para consumidor final";
        strings[380] = "Rejeição: Valor do Encerrante final não é superior ao Encerrante inicial";
        strings[381] = "Rejeição: Grupo de tributação ICMS90, informando dados do ICMS-ST";
        strings[382] = "Rejeição: CFOP não permitido para o CST informado";
        strings[383] = "Rejeição: Item com CSOSN indevido";
        strings[384] = "Rejeição: CSOSN não permitido para a UF";
        strings[385] = "Rejeição: Grupo de tributação ICMSSN900, informando dados do ICMS-ST";
        strings[386] = "Rejeição: CFOP não permitido para o CSOSN informado";
        strings[387] = "Rejeição: Código de Enquadramento Legal do IPI inválido";
        strings[388] = "Rejeição: Código de Situação Tributária do IPI incompatível com o Código de Enquadramento Legaldo IPI";
        strings[389] = "Rejeição: Código Município ISSQN inexistente";
        strings[390] = "Rejeição: Nota Fiscal com grupo de devolução de tributos";
        strings[391] = "Rejeição: Não informados os dados do cartão de crédito / débito nas Formas de Pagamento da Nota Fiscal";
        strings[392] = "Rejeição: Não informados os dados da operação de pagamento por cartão de crédito / débito";
        strings[393] = "Rejeição: DF-e com o grupo de Informações Suplementares";
        strings[394] = "Rejeição: Nota Fiscal sem a informação do QR-Code";
        strings[395] = "Rejeição: Endereço do site da UF da Consulta via QR Code diverge do previsto";
        strings[396] = "Rejeição: Parâmetro do QR-Code inexistente";
        strings[396] = "Rejeição: Parâmetro do QR-Code inexistente ";
        strings[397] = "Rejeição: Parâmetro do QR-Code divergente da Nota Fiscal";
        strings[398] = "Rejeição Parâmetro nVersao do QR-Code difere do previsto";
        strings[399] = "Rejeição: Parâmetro de Identificação do destinatário no QR-Code para Nota Fiscal sem identificação do destinatário";
        // The trailing space after hexadecimal is part of the stored value. The text is returned
        // exactly as written, with no trimming anywhere in this class.
        strings[400] = "Rejeição: Parâmetro do QR-Code não está no formato hexadecimal ";
        strings[401] = "Rejeição: CPF do remetente inválido";
        strings[401] = "Rejeição: CPF do emitente inválido";
        strings[402] = "Rejeição: XML da área de dados com codificação diferente de UTF-8";
        strings[403] = "Rejeição: O grupo de informações da DF-e avulsa é de uso exclusivo do Fisco";
        strings[404] = "Rejeição: Uso de prefixo de namespace não permitido";
        strings[405] = "Rejeição: Código do país do emitente: dígito inválido";
        strings[406] = "Rejeição: Código do país do destinatário: dígito inválido";
        strings[407] = "Rejeição: O CPF só pode ser informado no campo emitente para a DF-e avulsa";
        strings[408] = "Rejeição: Evento não disponível para Autor pessoa física";
        // Indices 409 to 411 mention fields of a SOAP header by name. Those names are message
        // content only, and this table has no link to any SOAP handling. Indices 412 to 415 stay
        // null.
        strings[409] = "Rejeição: Campo cUF inexistente no elemento nfeCabecMsg do SOAP Header";
        strings[410] = "Rejeição: UF informada no campo cUF não é atendida pelo Web Service";
        strings[411] = "Rejeição: Campo versaoDados inexistente no elemento nfeCabecMsg do SOAP Header";

        // A short run of 416 to 418 follows, then 419 is null. After 420 comes a long null gap
        // from 421 to 449.
        strings[416] = "Rejeição: Falha na descompactação da área de dados";
        strings[417] = "Rejeição: Total do ICMS superior ao valor limite estabelecido";
        strings[418] = "Rejeição: Total do ICMS ST superior ao valor limite estabelecido";
        strings[420] = "Rejeição: Cancelamento para DF-e já cancelada";
        // From 450 the entries are grouped in short runs: 450 to 455, 461 to 468, then 471. Codes
        // such as 456 to 460, 469 and 470 have no table text.
        strings[450] = "Rejeição: Modelo da DF-e diferente de 55";
        strings[451] = "Rejeição: Processo de emissão informado inválido";
        strings[452] = "Rejeição: Tipo Autorizador do Recibo diverge do Órgão Autorizador";
        strings[453] = "Rejeição: Ano de inutilização não pode ser superior ao Ano atual";
        strings[454] = "Rejeição: Ano de inutilização não pode ser inferior a 2006";
        strings[455] = "Rejeição: Órgão Autor do evento diferente da UF da Chave de Acesso";
        strings[461] = "Rejeição: Informado percentual de Gás Natural na mistura para produto diferente de GLP";
        strings[462] = "Rejeição: Código Identificador do CSC no QR-Code não cadastrado na SEFAZ";
        strings[463] = "Rejeição: Código Identificador do CSC no QR-Code foi revogado pela empresa";
        strings[464] = "Rejeição: Código de Hash no QR-Code difere do calculado";
        strings[465] = "Rejeição: Número de Controle da FCI inexistente";
        strings[466] = "Rejeição: Evento com Tipo de Autor incompatível";
        strings[467] = "Rejeição: Dados da DF-e divergentes do EPEC";
        strings[468] = "Rejeição: DF-e com Tipo Emissão = 4, sem EPEC correspondente";
        // After 471, entries resume at 476 and run through 494, then 496. Indices 472 to 475, 495
        // and 497 to 500 stay null.
        strings[471] = "Rejeição: Informado NCM=00 indevidamente";
        strings[476] = "Rejeição: Código da UF diverge da UF da primeira DF-e do Lote";
        strings[477] = "Rejeição: Código do órgão diverge do órgão do primeiro evento do Lote";
        strings[478] = "Rejeição: Local da entrega não informado para faturamento direto de veículos novos";
        strings[479] = "Rejeição: Data de Emissão anterior a data de credenciamento ou anterior a Data de Abertura do estabelecimento";
        strings[480] = "Rejeição: Código Município do Emitente diverge do cadastrado na UF";
        strings[481] = "Rejeição: Código Regime Tributário do emitente diverge do cadastro na SEFAZ";
        strings[482] = "Rejeição: Código do Município do Destinatário diverge do cadastrado na UF";
        strings[483] = "Rejeição: Valor do desconto maior que valor do produto";
        strings[484] = "Rejeição: Chave de Acesso com tipo de emissão diferente de 4 (posição 35 da Chave de Acesso)";
        strings[485] = "Rejeição: Duplicidade de numeração do EPEC (Modelo, CNPJ, Série e Número)";
        strings[486] = "Rejeição: Não informado o Grupo de Autorização para UF que exige a identificação do Escritório de Contabilidade na Nota Fiscal";
        strings[487] = "Rejeição: Escritório de Contabilidade não cadastrado na SEFAZ";
        strings[488] = "Rejeição: Vendas do Emitente incompatíveis com o Porte da Empresa";
        strings[489] = "Rejeição: CNPJ informado inválido (DV ou zeros)";
        strings[490] = "Rejeição: CPF informado inválido (DV ou zeros)";
        strings[491] = "Rejeição: O tpEvento informado inválido";
        strings[492] = "Rejeição: O verEvento informado inválido";
        strings[493] = "Rejeição: Evento não atende o Schema XML específico";
        strings[494] = "Rejeição: Chave de Acesso inexistente";
        strings[496] = "Rejeição: Não informado o tipo de integração no pagamento com cartão de crédito / débito";
        // From 501 the table is dense up to 580, except for index 566. That makes this the longest
        // unbroken run of rejection texts.
        strings[501] = "Rejeição: Pedido de Cancelamento intempestivo (DF-e autorizada a mais de 7 dias)";
        strings[502] = "Rejeição: Erro na Chave de Acesso - Campo Id não corresponde à concatenação dos campos correspondentes";
        // The range 900-999 inside this text is part of the message. It is unrelated to the
        // table's own indices 900 to 999, which hold other messages.
        strings[503] = "Rejeição: Série utilizada fora da faixa permitida no SCAN (900-999)";
        strings[504] = "Rejeição: Data de Entrada/Saída posterior ao permitido";
        strings[505] = "Rejeição: Data de Entrada/Saída anterior ao permitido";
        strings[506] = "Rejeição: Data de Saída menor que a Data de Emissão";
        strings[507] = "Rejeição: O CNPJ do destinatário/remetente não deve ser informado em operação com o exterior";
        strings[508] = "Rejeição: CST incompatível na operação com Não Contribuinte";
        strings[509] = "Rejeição: Informado código de município diferente de “9999999” para operação com o exterior";
        strings[510] = "Rejeição: Operação com Exterior e Código País destinatário é 1058 (Brasil) ou não informado";
        strings[511] = "Rejeição: Não é de Operação com Exterior e Código País destinatário difere de 1058 (Brasil)";
        strings[512] = "Rejeição: CNPJ do Local de Retirada inválido";
        strings[513] = "Rejeição: Código Município do Local de Retirada deve ser 9999999 para UF retirada = EX";
        strings[514] = "Rejeição: CNPJ do Local de Entrega inválido";
        strings[515] = "Rejeição: Código Município do Local de Entrega deve ser 9999999 para UF entrega = EX";
        strings[516] = "Rejeição: Falha no schema XML – inexiste a tag raiz esperada para a mensagem";
        strings[517] = "Rejeição: Falha no schema XML – inexiste atributo versao na tag raiz da mensagem";
        strings[518] = "Rejeição: CFOP de entrada para DF-e de saída";
        strings[519] = "Rejeição: CFOP de saída para DF-e de entrada";
        strings[520] = "Rejeição: CFOP de Operação com Exterior e UF destinatário difere de EX";
        strings[521] = "Rejeição: Operação Interna e UF do emitente difere da UF do destinatário/remetente contribuinte do ICMS";
        strings[522] = "Rejeição: Chave de Acesso referenciada com UF inválida";
        strings[523] = "Rejeição: CFOP não é de Operação Estadual e UF emitente igual a UF destinatário.";
        strings[524] = "Rejeição: Chave de Acesso referenciada com Ano-Mês inválido";
        strings[525] = "Rejeição: CFOP de Importação e não informado dados da DI";
        strings[526] = "Rejeição: Ano-Mês da Chave de Acesso com atraso superior a 6 meses em relação ao Ano-Mês atual";
        strings[527] = "Rejeição: Operação de Exportação com informação de ICMS incompatível";
        strings[528] = "Rejeição: Valor do ICMS difere do produto BC e Alíquota";
        strings[529] = "Rejeição: CST incompatível na operação com Contribuinte Isento de Inscrição Estadual";
        strings[530] = "Rejeição: Operação com tributação de ISSQN sem informar a Inscrição Municipal";
        strings[531] = "Rejeição: Total da BC ICMS difere do somatório dos itens";
        strings[532] = "Rejeição: Total do ICMS difere do somatório dos itens";
        strings[533] = "Rejeição: Total da BC ICMS-ST difere do somatório dos itens";
        strings[534] = "Rejeição: Total do ICMS-ST difere do somatório dos itens";
        strings[535] = "Rejeição: Total do Frete difere do somatório dos itens";
        strings[536] = "Rejeição: Total do Seguro difere do somatório dos itens";
        strings[537] = "Rejeição: Total do Desconto difere do somatório dos itens";
        strings[538] = "Rejeição: Total do IPI difere do somatório dos itens";
        strings[539] = "Duplicidade de DF-e com diferença na Chave de Acesso";
        strings[540] = "Rejeição: CPF do Local de Retirada inválido";
        strings[541] = "Rejeição: CPF do Local de Entrega inválido";
        strings[542] = "Rejeição: CNPJ do Transportador inválido";
        strings[543] = "Rejeição: CPF do Transportador inválido";
        strings[544] = "Rejeição: IE do Transportador inválida";
        strings[545] = "Rejeição: Falha no schema XML – versão informada na versaoDados do SOAPHeader diverge da versão da mensagem";
        strings[546] = "Rejeição: Erro na Chave de Acesso – Campo Id – falta a literal ";
        strings[547] = "Rejeição: Dígito Verificador da Chave de Acesso da DF-e Referenciada inválido";
        strings[547] = "Rejeição: Chave de Acesso referenciada com Dígito Verificador inválido";
        strings[548] = "Rejeição: CNPJ da NF referenciada inválido.";
        strings[549] = "Rejeição: CNPJ da NF referenciada de produtor inválido.";
        strings[550] = "Rejeição: CPF da NF referenciada de produtor inválido.";
        strings[551] = "Rejeição: IE da NF referenciada de produtor inválido.";
        strings[552] = "Rejeição: Dígito Verificador da Chave de Acesso do CT-e Referenciado inválido";
        strings[552] = "Rejeição: Chave de Acesso referenciada com CNPJ inválido";
        strings[553] = "Rejeição: Tipo autorizador do recibo diverge do Órgão Autorizador.";
        strings[554] = "Rejeição: Série difere da faixa 0-899";
        strings[555] = "Rejeição: Tipo autorizador do protocolo diverge do Órgão Autorizador.";
        strings[556] = "Rejeição: Justificativa de entrada em contingência não deve ser informada para tipo de emissão normal.";
        strings[557] = "Rejeição: A Justificativa de entrada em contingência deve ser informada.";
        strings[558] = "Rejeição: Data de entrada em contingência posterior a data de recebimento.";
        strings[559] = "Rejeição: UF do Transportador não informada";
        strings[560] = "Rejeição: CNPJ base do emitente difere do CNPJ base da primeira DF-e do lote recebido";
        strings[561] = "Rejeição: Mês de Emissão informado na Chave de Acesso difere do Mês de Emissão da DF-e";
        strings[562] = "Rejeição: Código Numérico informado na Chave de Acesso difere do Código Numérico da DF-e";
        strings[563] = "Rejeição: Já existe pedido de Inutilização com a mesma faixa de inutilização";
        strings[564] = "Rejeição: Total do Produto / Serviço difere do somatório dos itens";
        strings[565] = "Rejeição: Falha no schema XML – inexiste a tag raiz esperada para o lote de DF-e";
        strings[567] = "Rejeição: Falha no schema XML – versão informada na versaoDados do SOAPHeader diverge da versão do lote de DF-e";
        strings[568] = "Rejeição: Falha no schema XML – inexiste atributo versao na tag raiz do lote de DF-e";
        strings[569] = "Rejeição: Data de entrada em contingência muito atrasada";
        strings[570] = "Rejeição: Tipo de Emissão 3, 6 ou 7 só é válido nas contingências SCAN/SVC";
        strings[571] = "Rejeição: O tpEmis informado diferente de 3 para contingência SCAN";
        // The text uses typographic quotation marks and a plus-sign sequence as literal content.
        // They survive unchanged in the returned string, and no substitution is applied to them.
        strings[572] = "Rejeição: Erro Atributo ID do evento não corresponde a concatenação dos campos (“ID” + tpEvento + ch+ nSeqEvento)";
        strings[573] = "Rejeição: Duplicidade de Evento";
        strings[574] = "Rejeição: O autor do evento diverge do emissor da DF-e";
        strings[575] = "Rejeição: O autor do evento diverge do destinatário da DF-e";
        strings[576] = "Rejeição: O autor do evento não é um órgão autorizado a gerar o evento";
        strings[577] = "Rejeição: A data do evento não pode ser menor que a data de emissão da DF-e";
        strings[578] = "Rejeição: A data do evento não pode ser maior que a data do processamento";
        strings[579] = "Rejeição: A data do evento não pode ser menor que a data de autorização para DF-e não emitida em contingência";
        strings[580] = "Rejeição: O evento exige uma DF-e autorizada";

        // Indices 581 to 586 stay null. Index 587 stands alone before the contiguous run that
        // starts at 588.
        strings[587] = "Rejeição: Usar somente o namespace padrão da DF-e";

        // Entries from 588 run contiguously to 635, covering schema, tax totals, access-key
        // validation and download rules.
        strings[588] = "Rejeição: Não é permitida a presença de caracteres de edição no início/fim da mensagem ou entre as tags da mensagem";
        strings[589] = "Rejeição: Número do NSU informado superior ao maior NSU da base de dados da SEFAZ";
        strings[590] = "Rejeição: Informado CST para emissor do Simples Nacional (CRT=1)";
        strings[591] = "Rejeição: Informado CSOSN para emissor que não é do Simples Nacional (CRT diferente de 1)";
        strings[592] = "Rejeição: A DF-e deve ter pelo menos um item de produto sujeito ao ICMS";
        strings[593] = "Rejeição: CNPJ-Base consultado difere do CNPJ-Base do Certificado Digital";
        strings[594] = "Rejeição: O número de sequencia do evento informado é maior que o permitido";
        strings[595] = "Rejeição: Obrigatória a informação da justificativa do evento.";
        // The bracketed phrase is literal text, not a brace placeholder. MessageFormat-style
        // substitution would leave it untouched, so any deadline shown to a user would have to be
        // inserted by other code.
        strings[596] = "Rejeição: Evento apresentado fora do prazo: [prazo vigente]";
        strings[597] = "Rejeição: CFOP de Importação e não informado dados de IPI";
        strings[598] = "Rejeição: DF-e emitida em ambiente de homologação com Razão Social do destinatário diferente de NF-E EMITIDA EM AMBIENTE DE HOMOLOGACAO - SEM VALOR FISCAL";
        strings[599] = "Rejeição: CFOP de Importação e não informado dados de II";
        strings[600] = "Rejeição: CSOSN incompatível na operação com Não Contribuinte";
        strings[601] = "Rejeição: Total do II difere do somatório dos itens";
        strings[602] = "Rejeição: Total do PIS difere do somatório dos itens sujeitos ao ICMS";
        strings[603] = "Rejeição: Total do COFINS difere do somatório dos itens sujeitos ao ICMS";
        strings[604] = "Rejeição: Total do vOutro difere do somatório dos itens";
        strings[605] = "Rejeição: Total do vISS difere do somatório do vProd dos itens sujeitos ao ISSQN";
        strings[606] = "Rejeição: Total do vBC do ISS difere do somatório dos itens";
        strings[607] = "Rejeição: Total do ISS difere do somatório dos itens";
        strings[608] = "Rejeição: Total do PIS difere do somatório dos itens sujeitos ao ISSQN";
        strings[609] = "Rejeição: Total do COFINS difere do somatório dos itens sujeitos ao ISSQN";
        // Indices 602 to 609 come in pairs that differ only in whether the items are subject to
        // ICMS or to ISSQN. Codes must therefore be chosen precisely, because the wording alone is
        // easy to confuse.
        strings[610] = "Rejeição: Total da NF difere do somatório dos Valores compõe o valor Total da NF.";
        strings[611] = "Rejeição: cEAN inválido";
        strings[612] = "Rejeição: cEANTrib inválido";
        // Indices 613 and 620 store identical text, as do 851 and 872 further down. A message
        // string therefore cannot be turned back into a unique code.
        strings[613] = "Rejeição: Chave de Acesso difere da existente em BD";
        strings[614] = "Rejeição: Chave de Acesso inválida (Código UF inválido)";
        strings[615] = "Rejeição: Chave de Acesso inválida (Ano menor que 06 ou Ano maior que Ano corrente)";
        strings[616] = "Rejeição: Chave de Acesso inválida (Mês menor que 1 ou Mês maior que 12)";
        strings[617] = "Rejeição: Chave de Acesso inválida (CNPJ zerado ou dígito inválido)";
        strings[618] = "Rejeição: Chave de Acesso inválida (modelo diferente de 55 e 65)";
        strings[619] = "Rejeição: Chave de Acesso inválida (número NF = 0)";
        strings[620] = "Rejeição: Chave de Acesso difere da existente em BD";
        strings[621] = "Rejeição: CPF Emitente não cadastrado";
        strings[622] = "Rejeição: IE emitente não vinculada ao CPF";
        strings[623] = "Rejeição: CPF Destinatário não cadastrado";
        strings[624] = "Rejeição: IE Destinatário não vinculada ao CPF";
        strings[625] = "Rejeição: Inscrição SUFRAMA deve ser informada na venda com isenção para ZFM";
        strings[626] = "Rejeição: CFOP de operação isenta para ZFM diferente do previsto";
        strings[627] = "Rejeição: O valor do ICMS desonerado deve ser informado";
        strings[628] = "Rejeição: Total da NF superior ao valor limite estabelecido pela SEFAZ";
        strings[629] = "Rejeição: Valor do Produto difere do produto Valor Unitário de Comercialização e Quantidade Comercial";
        strings[630] = "Rejeição: Valor do Produto difere do produto Valor Unitário de Tributação e Quantidade Tributável";
        strings[631] = "Rejeição: CNPJ-Base do Destinatário difere do CNPJ-Base do Certificado Digital";
        strings[632] = "Rejeição: Solicitação fora de prazo, a DF-e não está mais disponível para download";
        strings[633] = "Rejeição: DF-e indisponível para download devido a ausência de Manifestação do Destinatário";
        strings[634] = "Rejeição: Destinatário da DF-e não tem o mesmo CNPJ raiz do solicitante do download";
        strings[635] = "Rejeição: DF-e com mesmo número e série já transmitida e aguardando processamento";
        // Indices 636 to 649 stay null. From 650 the entries concern download availability and
        // recipient events, with 652 and 659 also left null.
        strings[650] = "Rejeição: Evento de Ciência da Emissão para DF-e Cancelada ou Denegada";
        strings[651] = "Rejeição: Evento de Desconhecimento da Operação para DF-e Cancelada ou Denegada";
        strings[653] = "Rejeição: DF-e Cancelada, arquivo indisponível para download";
        strings[654] = "Rejeição: DF-e Denegada, arquivo indisponível para download";
        strings[655] = "Rejeição: Evento de Ciência da Emissão informado após a manifestação final do destinatário";
        strings[656] = "Rejeição: Consumo Indevido";
        strings[657] = "Rejeição: Código do Órgão diverge do órgão autorizador";
        strings[658] = "Rejeição: UF do destinatário da Chave de Acesso diverge da UF autorizadora";
        strings[660] = "Rejeição: CFOP de Combustível e não informado grupo de combustível";
        strings[661] = "Rejeição: DF-e já existente para o número do EPEC informado";
        strings[662] = "Rejeição: Numeração do EPEC está inutilizada na Base de Dados da SEFAZ";
        strings[663] = "Rejeição: Alíquota do ICMS com valor superior a 4 por cento na operação de saída interestadual com produtos importados";
        // Indices 664 to 674 are null. Index 675 is followed by another gap at 676 and 677 before
        // entries resume at 678.
        strings[675] = "Rejeição: NF-e informada não existe na base de dados da SEFAZ";
        strings[678] = "Rejeição: NF referenciada com UF diferente da DF-e complementar";
        strings[679] = "Rejeição: Modelo da DF-e referenciada diferente de 55/65";
        strings[680] = "Rejeição: Chave de Acesso referenciada em duplicidade na DF-e ";
        strings[681] = "Rejeição: Duplicidade de NF Modelo 1 referenciada (CNPJ, Modelo, Série e Número)";
        strings[682] = "Rejeição: Duplicidade de NF de Produtor referenciada (IE, Modelo, Série e Número)";
        strings[683] = "Rejeição: Chave de Acesso referenciada com Número inválido";
        strings[684] = "Rejeição: Duplicidade de Cupom Fiscal referenciado (Modelo, Número de Ordem e COO)";
        strings[685] = "Rejeição: Total do Valor Aproximado dos Tributos difere do somatório dos itens";
        strings[686] = "Rejeição: NF Complementar referencia uma DF-e cancelada";
        strings[687] = "Rejeição: NF Complementar referencia uma DF-e denegada";
        strings[688] = "Rejeição: NF referenciada de Produtor com IE inexistente";
        strings[689] = "Rejeição: NF referenciada de Produtor com IE não vinculada ao CNPJ/CPF informado";
        strings[690] = "Rejeição: Pedido de Cancelamento para DF-e com CT-e";
        strings[691] = "Rejeição: Chave de Acesso da DF-e diverge da Chave de Acesso do EPEC";
        // Index 692 is null between 691 and 693. The run from 693 to 699 covers interstate ICMS
        // rates and destination-state groups.
        strings[693] = "Rejeição: Alíquota de ICMS superior a definida para a operação interestadual";
        strings[694] = "Rejeição: Não informado o grupo de ICMS para a UF de destino";
        strings[695] = "Rejeição: Informado indevidamente o grupo de ICMS para a UF de destino";
        strings[696] = "Rejeição: Operação com não contribuinte deve indicar operação com consumidor final";
        strings[697] = "Rejeição: Alíquota interestadual do ICMS com origem diferente do previsto";
        strings[698] = "Rejeição: Alíquota interestadual do ICMS incompatível com as UF envolvidas na operação";
        strings[699] = "Rejeição: Percentual do ICMS Interestadual para a UF de destino difere do previsto para o ano da Data de Emissão";
        // Index 700 is null. The block starting at 701 is dominated by NFC-e restrictions and runs
        // densely to 795, with 744, 747, 796 and 797 unset.
        strings[701] = "Rejeição: Não informado Nota Fiscal referenciada (Lançamento relativo a Cupom Fiscal)";
        strings[702] = "Rejeição: NFC-e não é aceita pela UF do Emitente";
        strings[703] = "Rejeição: Data-Hora de Emissão posterior ao horário de recebimento";
        strings[704] = "Rejeição: NFC-e com Data-Hora de emissão atrasada";
        strings[705] = "Rejeição: NFC-e com data de entrada/saída";
        strings[706] = "Rejeição: NFC-e para operação de entrada";
        strings[707] = "Rejeição: NFC-e para operação interestadual ou com o exterior";
        strings[708] = "Rejeição: NFC-e não pode referenciar documento fiscal";
        strings[709] = "Rejeição: NFC-e com formato de DANFE inválido";
        strings[710] = "Rejeição: DF-e com formato de DANFE inválido";
        strings[711] = "Rejeição: DF-e com contingência off-line";
        strings[712] = "Rejeição: NFC-e com contingência off-line para a UF";
        strings[713] = "Rejeição: Tipo de Emissão diferente de 6 ou 7 para contingência da SVC acessada";
        strings[714] = "Rejeição: NFC-e com opção de contingência inválida (tpEmis=2, 4 (a critério da UF) ou 5)";
        strings[715] = "Rejeição: NFC-e com finalidade inválida";
        strings[716] = "Rejeição: NFC-e em operação não destinada a consumidor final";
        strings[717] = "Rejeição: NFC-e em operação não presencial";
        strings[718] = "Rejeição: NFC-e não deve informar IE de Substituto Tributário";
        strings[719] = "Rejeição: DF-e sem a identificação do destinatário";
        strings[720] = "Rejeição: Na operação com Exterior deve ser informada tag idEstrangeiro";
        strings[721] = "Rejeição: Informado idEstrangeiro e Operação não é com consumidor final.";
        strings[722] = "Rejeição: CFOP de Transporte Inexistente";
        strings[723] = "Rejeição: Operação interna com idEstrangeiro informado deve ser para consumidor final";
        strings[724] = "Rejeição: DF-e sem o nome do destinatário";
        strings[725] = "Rejeição: NFC-e com CFOP inválido";
        strings[726] = "Rejeição: DF-e sem a informação de endereço do destinatário";
        strings[727] = "Rejeição: Operação com Exterior e UF diferente de EX";
        strings[728] = "Rejeição: DF-e sem informação da IE do destinatário";
        strings[729] = "Rejeição: NFC-e com informação da IE do destinatário";
        strings[730] = "Rejeição: NFC-e com Inscrição Suframa";
        strings[731] = "Rejeição: CFOP de operação com Exterior e idDest <> 3";
        strings[732] = "Rejeição: CFOP de operação interestadual e idDest <> 2";
        strings[733] = "Rejeição: CFOP de operação interna e idDest <> 1";
        strings[734] = "Rejeição: NFC-e com Unidade de Comercialização inválida";
        strings[735] = "Rejeição: NFC-e com Unidade de Tributação inválida";
        strings[736] = "Rejeição: NFC-e com grupo de Veículos novos";
        strings[737] = "Rejeição: Pagamento com cartão de crédito em sistema de automação não integrado";
        strings[738] = "Rejeição: NFC-e com grupo de Armamentos";
        strings[739] = "Rejeição: Código de País do ISSQN Inexistente";
        strings[740] = "Rejeição: Item com Repasse de ICMS retido por Substituto Tributário";
        strings[741] = "Rejeição: NFC-e com Partilha de ICMS entre UF";
        strings[742] = "Rejeição: NFC-e com grupo do IPI";
        strings[743] = "Rejeição: NFC-e com grupo do II";
        // Indices 744 and 747 are skipped, so codes 744 and 747 fall through to whatever the
        // superclass returns for an unassigned slot.
        strings[745] = "Rejeição: DF-e sem grupo do PIS";
        strings[746] = "Rejeição: NFC-e com grupo do PIS-ST";
        strings[748] = "Rejeição: DF-e sem grupo da COFINS";
        strings[749] = "Rejeição: NFC-e com grupo da COFINS-ST";
        strings[750] = "Rejeição: NFC-e com valor total superior ao permitido para destinatário não identificado (Código)";
        strings[751] = "Rejeição: NFC-e com valor total superior ao permitido para destinatário não identificado (Nome)";
        strings[752] = "Rejeição: NFC-e com valor total superior ao permitido para destinatário não identificado(Endereço)";
        strings[753] = "Rejeição: NFC-e com Frete";
        strings[754] = "Rejeição: NFC-e com dados do Transportador";
        strings[755] = "Rejeição: NFC-e com dados de Retenção do ICMS no Transporte";
        strings[756] = "Rejeição: NFC-e com dados do veículo de Transporte";
        strings[757] = "Rejeição: NFC-e com dados de Reboque do veículo de Transporte";
        strings[758] = "Rejeição: NFC-e com dados do Vagão de Transporte";
        strings[759] = "Rejeição: NFC-e com dados da Balsa de Transporte";
        strings[760] = "Rejeição: NFC-e com dados de cobrança (Fatura, Duplicata)";
        strings[761] = "Rejeição: Código de Produto ANP inexistente";
        strings[762] = "Rejeição: NFC-e com dados de compras (Empenho, Pedido, Contrato)";
        strings[763] = "Rejeição: NFC-e com dados de aquisição de Cana";
        strings[764] = "Rejeição: Solicitada resposta síncrona para Lote com mais de uma DF-e (indSinc=1)";
        strings[765] = "Rejeição: Lote só poderá conter DF-e ou NFC-e";
        strings[766] = "Rejeição: Item com CST indevido";
        strings[767] = "Rejeição: NFC-e com somatório dos pagamentos diferente do total da Nota Fiscal";
        strings[768] = "Rejeição: DF-e não deve possuir o grupo de Formas de Pagamento";
        strings[769] = "Rejeição: NFC-e deve possuir o grupo de Formas de Pagamento";
        strings[770] = "Rejeição: CFOP Inexistente";
        strings[771] = "Rejeição: Informado idEstrangeiro em operação interestadual";
        strings[772] = "Rejeição: Operação Interestadual e UF de destino igual à UF de origem";
        strings[773] = "Rejeição: Operação Interna e UF de destino difere da UF do emitente";
        strings[774] = "Rejeição: NFC-e com indicador de item não participante do total";
        strings[775] = "Rejeição: Modelo da NFC-e diferente de 65";
        strings[776] = "Rejeição: Solicitada resposta síncrona para UF que não disponibiliza este atendimento (indSinc=1)";
        strings[777] = "Rejeição: Obrigatória a informação do NCM completo";
        strings[778] = "Rejeição: Informado NCM inexistente";
        strings[779] = "Rejeição: NFC-e com NCM incompatível";
        strings[780] = "Rejeição: Total da NFC-e superior ao valor limite estabelecido pela SEFAZ";
        strings[781] = "Rejeição: Emissor não habilitado para emissão da NFC-e";
        strings[782] = "Rejeição: NFC-e não é autorizada pelo SCAN";
        strings[783] = "Rejeição: NFC-e não é autorizada pela SVC";
        strings[784] = "Rejeição: NFC-e não permite o evento de Carta de Correção";
        strings[785] = "Rejeição: NFC-e com entrega a domicílio não permitida pela UF";
        strings[786] = "Rejeição: NFC-e de entrega a domicílio sem dados do Transportador";
        strings[787] = "Rejeição: NFC-e de entrega a domicílio sem a identificação do destinatário";
        strings[788] = "Rejeição: NFC-e de entrega a domicílio sem o endereço do destinatário";
        strings[789] = "Rejeição: NFC-e para destinatário contribuinte de ICMS";
        strings[790] = "Rejeição: Operação com Exterior para destinatário Contribuinte de ICMS";
        strings[791] = "Rejeição: DF-e com indicação de destinatário isento de IE, com a informação da IE do destinatário";
        strings[792] = "Rejeição: Informada a IE do destinatário para operação com destinatário no Exterior";
        strings[793] = "Rejeição: Valor do ICMS relativo ao Fundo de Combate à Pobreza na UF de destino difere do calculado";
        strings[794] = "Rejeição: DF-e com indicativo de NFC-e com entrega a domicílio";
        strings[795] = "Rejeição: Total do ICMS desonerado difere do somatório dos itens";
        // 798 to 800 cover interstate ICMS totals, 805 to 807 follow after a gap at 801 to 804,
        // and 808 to 811 are also null.
        strings[798] = "Rejeição: Valor total do ICMS relativo Fundo de Combate à Pobreza (FCP) da UF de destino difere do somatório do valor dos itens";
        strings[799] = "Rejeição: Valor total do ICMS Interestadual da UF de destino difere do somatório dos itens";
        strings[800] = "Rejeição: Valor total do ICMS Interestadual da UF do remetente difere do somatório dos itens";
        strings[805] = "Rejeição: A SEFAZ do destinatário não permite Contribuinte Isento de Inscrição Estadual em operações interestaduais.";
        strings[806] = "Rejeição: Operação com ICMS-ST sem informação do CEST.";
        strings[807] = "Rejeição: NFC-e com grupo de ICMS para a UF do destinatário";
        strings[812] = "Rejeição: Regime Tributário SN, com excesso de sublimite não é permitido para Emitentes desta UF";
        strings[813] = "Rejeição: QR-Code com sequência de escape para o e-comercial. Usar CDATA";
        strings[814] = "Rejeição: Nota Fiscal com grupo de comércio exterior";

        // Indices 815 and 816 are null. Index 817 is the only entry between 815 and 849, because
        // 818 to 849 are also left unset.
        strings[817] = "Rejeição: Unidade Tributável incompatível com o NCM informado na operação com Comercio Exterior";

        // Markers such as [nOcor:999] and [nItem:nnn], used from here through 938, are stored as
        // plain text. They are not brace placeholders, so formatting with MessageFormat leaves
        // them verbatim, and any item or occurrence number must be substituted by other means.
        strings[850] = "Rejeição: Data de vencimento da parcela não informada ou menor que a Data de vencimento da parcela anterior [nOcor:999]";
        strings[851] = "Rejeição: Soma do valor das parcelas difere do Valor Líquido da Fatura";
        strings[852] = "Rejeição: Número da parcela inválido ou não informado [nOcor:999]";
        // Index 853 is null. Entries then continue densely through 883, except for 867, which is
        // also unset.
        strings[854] = "Rejeição: Unidade Tributável incompatível com produto informado [nItem:nnn]";
        strings[855] = "Rejeição: Somatório percentuais de GLP derivado do petróleo, GLGNn e GLGNi diferente de 100 [nItem:nnn]";
        strings[856] = "Rejeição: Campo valor de partida não preenchido para produto GLP [nItem: nnn]";
        strings[857] = "Rejeição: Informado Duplicata Mercantil como Forma de Pagamento";
        strings[858] = "Rejeição: Grupo de Tributação informado indevidamente [nItem: nnn]";
        strings[859] = "Rejeição: Total do FCP retido anteriormente por Substituição Tributária difere do somatório dos itens";
        strings[860] = "Rejeição: Valor do FCP informado difere de base de cálculo*alíquota [nItem:nnn]";
        strings[861] = "Rejeição: Total do FCP difere do somatório dos itens";
        strings[862] = "Rejeição: Total do FCP ST difere do somatório dos itens";
        strings[863] = "Rejeição: Total do IPI devolvido difere do somatório dos itens";
        strings[864] = "Rejeição: NF-e com indicativo de Operação presencial, fora do estabelecimento e não informada NF referenciada";
        strings[865] = "Rejeição: Total dos pagamentos menor que o total da nota";
        strings[866] = "Rejeição: Ausência de troco quando o valor dos pagamentos informados for maior que o total da nota";
        strings[868] = "Rejeição: Grupos Veiculo Transporte e Reboque não devem ser informados";
        strings[869] = "Rejeição: Valor do troco incorreto";
        strings[870] = "Rejeição: Data de validade incompatível com data de fabricação [nItem:nnn]";
        strings[871] = "Rejeição: O campo Forma de Pagamento deve ser preenchido com a opção “Sem Pagamento”";
        // This text is identical to the one at 851. Both codes therefore yield the same message,
        // and the wording alone does not reveal which code produced it.
        strings[872] = "Rejeição: Soma do valor das parcelas difere do Valor Líquido da Fatura";
        strings[873] = "Rejeição: Operação com medicamentos não informado os campos de rastreabilidade [nItem:nnn]";
        strings[874] = "Rejeição: Percentual de FCP inválido [nItem:nnn]";
        strings[875] = "Rejeição: Percentual de FCP ST inválido [nItem:nnn]";
        strings[876] = "Rejeição: Operação interestadual para Consumidor Final e valor do FCP informado em campo diferente de vFCPUFDest(id:NA13) [nItem:nnn]";
        strings[877] = "Rejeição: Data de fabricação maior que a data de processamento [nItem:nnn]";
        strings[878] = "Rejeição: Endereço do site da UF da Consulta por chave de acesso diverge do previsto";
        strings[879] = "Rejeição: Informado item “Produzido em Escala NÃO Relevante” e não informado CNPJ do Fabricante [nItem:nnn]";
        strings[880] = "Rejeição: Percentual de FCP igual a zero [nItem: nnn]";
        strings[881] = "Rejeição: Percentual de FCP ST igual a zero [nItem: nnn]";
        strings[882] = "Rejeição: GTIN (cEAN) com prefixo inválido [nItem: nnn]";
        strings[883] = "Rejeição: GTIN (cEAN) sem informação [nItem: nnn]";

        // Indices 884 to 897 stay null. The next group starts at 898 and runs to 909 without gaps.
        strings[898] = "Rejeição: Data de vencimento da parcela não informada ou menor que Data de Autorização [nOcor:999]";
        strings[899] = "Rejeição: Informado incorretamente o campo meio de pagamento";
        strings[900] = "Rejeição: Data de vencimento da parcela não informada ou menor que Data de Emissão [nOcor:999]";
        strings[901] = "Rejeição: Valor do Desconto da Fatura maior que o Valor Original da Fatura";
        strings[902] = "Rejeição: Valor Liquido da Fatura difere do Valor Original menos o Valor do Desconto";
        strings[903] = "Rejeição: Versão informada no QR-Code (100) não é mais válida para a data de emissão";
        strings[904] = "Rejeição: Informado indevidamente campo valor de pagamento";
        // Index 906 is written before 905. Each assignment targets its own slot, so the order has
        // no effect and both end up set.
        strings[906] = "Rejeição: Não informados os campos para informações do ICMS Efetivo. [nItem: nnn]";
        strings[905] = "Rejeição: Campos do grupo Fatura não informados";
        // Indices 907, 908 and 909 hold the same text, so the three codes are indistinguishable
        // once converted to a message.
        strings[907] = "Rejeição: Não informado campo obrigatório quando CST = 60 ou CSOSN=500 e operação com consumidor final";
        strings[908] = "Rejeição: Não informado campo obrigatório quando CST = 60 ou CSOSN=500 e operação com consumidor final";
        strings[909] = "Rejeição: Não informado campo obrigatório quando CST = 60 ou CSOSN=500 e operação com consumidor final";

        // Index 938 stands alone. Both 910 to 937 and 939 to 969 stay null.
        strings[938] = "Rejeição: Não informada vBCSTRet, pST, vICMSSubstituto e vICMSSTRet [nItem:999]";

        // Indices 970 to 978 form the last contiguous run. They concern pickup and delivery
        // locations and the technical-responsible fields.
        strings[970] = "Rejeição: Código de País inexistente [local de retirada/entrega]";
        strings[971] = "Rejeição: IE inválida [local de retirada/entrega]";
        strings[972] = "Rejeição: Obrigatória as informações do responsável técnico";
        strings[973] = "Rejeição: CNPJ do responsável técnico inválido";
        strings[974] = "Rejeição: CNPJ do responsável técnico diverge do cadastrado";
        strings[975] = "Rejeição: Obrigatória a informação do identificador do CSRT e do Hash do CSRT";
        strings[976] = "Rejeição: Identificador do CSRT não cadastrado na SEFAZ";
        strings[977] = "Rejeição: Identificador do CSRT revogado";
        strings[978] = "Rejeição: Hash do CSRT diverge do calculado";
        // Index 999 is the highest slot the 1000-length array allows, so no higher code can be
        // stored in this table. Lookups above 999, like negative ones, depend entirely on
        // StatusJkaw or on how the superclass handles out-of-range codes.
        strings[999] = "Rejeição: Erro não catalogado";
    }
}
