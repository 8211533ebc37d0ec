-- A number from 0 to 999 written out in Portuguese (a block of getextenso).
CREATE OR REPLACE FUNCTION fu_extenso_blk(p_num integer) RETURNS varchar AS $$
DECLARE
  c integer := p_num / 100; d integer := (p_num % 100) / 10; u integer := p_num % 10; r integer := p_num % 100;
  centenas varchar[] := ARRAY['CENTO','DUZENTOS','TREZENTOS','QUATROCENTOS','QUINHENTOS','SEISCENTOS','SETECENTOS','OITOCENTOS','NOVECENTOS'];
  dezenas varchar[] := ARRAY['DEZ','VINTE','TRINTA','QUARENTA','CINQUENTA','SESSENTA','SETENTA','OITENTA','NOVENTA'];
  unidades varchar[] := ARRAY['UM','DOIS','TRES','QUATRO','CINCO','SEIS','SETE','OITO','NOVE','DEZ','ONZE','DOZE','TREZE',
                              'QUATORZE','QUINZE','DEZESSEIS','DEZESSETE','DEZOITO','DEZENOVE'];
  partes varchar[] := '{}';
BEGIN
  IF p_num = 0 THEN RETURN ''; END IF;
  IF p_num = 100 THEN RETURN 'CEM'; END IF;
  IF c > 0 THEN partes := partes || centenas[c]; END IF;
  IF r > 0 AND r < 20 THEN partes := partes || unidades[r];
  ELSIF r >= 20 THEN
    partes := partes || dezenas[d];
    IF u > 0 THEN partes := partes || unidades[u]; END IF;
  END IF;
  RETURN array_to_string(partes, ' E ');
END;
$$ LANGUAGE plpgsql IMMUTABLE;
