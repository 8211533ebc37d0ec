-- An amount in reais written out in Portuguese (receipts and cheques), up to billions.
CREATE OR REPLACE FUNCTION getextenso(p_valor numeric) RETURNS varchar AS $$
DECLARE
  inteiro bigint := trunc(abs(p_valor)); centavos integer := round((abs(p_valor) - trunc(abs(p_valor))) * 100);
  bi integer := inteiro / 1000000000; mi integer := (inteiro / 1000000) % 1000;
  mil integer := (inteiro / 1000) % 1000; un integer := inteiro % 1000;
  partes varchar[] := '{}'; texto varchar;
BEGIN
  IF bi > 0 THEN partes := partes || (fu_extenso_blk(bi) || CASE WHEN bi = 1 THEN ' BILHAO' ELSE ' BILHOES' END); END IF;
  IF mi > 0 THEN partes := partes || (fu_extenso_blk(mi) || CASE WHEN mi = 1 THEN ' MILHAO' ELSE ' MILHOES' END); END IF;
  IF mil > 0 THEN partes := partes || CASE WHEN mil = 1 THEN 'MIL' ELSE fu_extenso_blk(mil) || ' MIL' END; END IF;
  IF un > 0 THEN partes := partes || fu_extenso_blk(un); END IF;
  texto := array_to_string(partes, ' ');
  IF inteiro > 0 THEN
    texto := texto || CASE WHEN inteiro = 1 THEN ' REAL' WHEN un = 0 AND mil = 0 THEN ' DE REAIS' ELSE ' REAIS' END;
  END IF;
  IF centavos > 0 THEN
    texto := CASE WHEN inteiro > 0 THEN texto || ' E ' ELSE '' END
             || fu_extenso_blk(centavos) || CASE WHEN centavos = 1 THEN ' CENTAVO' ELSE ' CENTAVOS' END;
  END IF;
  RETURN COALESCE(NULLIF(texto, ''), 'ZERO REAIS');
END;
$$ LANGUAGE plpgsql IMMUTABLE;
