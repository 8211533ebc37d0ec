-- Name of the month of a date, in Portuguese.
CREATE OR REPLACE FUNCTION getmesextenso(p_data date) RETURNS varchar AS $$
  SELECT (ARRAY['JANEIRO','FEVEREIRO','MARCO','ABRIL','MAIO','JUNHO','JULHO','AGOSTO','SETEMBRO','OUTUBRO',
                'NOVEMBRO','DEZEMBRO'])[EXTRACT(MONTH FROM p_data)::integer]::varchar;
$$ LANGUAGE sql IMMUTABLE;
