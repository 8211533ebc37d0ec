-- Schema of the selected company: the first schema of the connection's search_path.
CREATE OR REPLACE FUNCTION getesquema() RETURNS varchar AS $$
  SELECT CAST(current_schema() AS varchar);
$$ LANGUAGE sql STABLE;
