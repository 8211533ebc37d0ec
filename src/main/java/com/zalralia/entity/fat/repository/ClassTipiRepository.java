/*
 * Builds ClassTipi objects from the fat_classtipi table by giving a ClassTipi a query text and
 * reloading it. For list results it walks every row of that object's data set and clones one
 * object per row. findAny and the single-ncm lookup instead return the reloaded ClassTipi itself.
 */
package com.zalralia.entity.fat.repository;

import com.zalralia.entity.fat.domain.ClassTipi;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ClassTipiRepository
    {

	public ClassTipiRepository() {
	}

	public ClassTipi findAny() {
		ClassTipi classTipi = new ClassTipi();
		String findAny = "SELECT * FROM fat_classtipi WHERE versao_ is not null AND versao_ <> '' LIMIT 1";
		classTipi.setQuery(findAny);
		return classTipi.reload();
	}

	public List<ClassTipi> findAll() {
		ClassTipi classTipi = new ClassTipi();
		String findAny = "SELECT * FROM fat_classtipi";
		classTipi.setQuery(findAny);
		classTipi.reload();
		// One classTipi is reused for every row, so each element is the clone taken while goToRow
		// had made that row current.
		return IntStream
		    .range(0, classTipi.getQueryDataSet().getRowCount())
		    .mapToObj(value -> {
			    classTipi.getQueryDataSet().goToRow(value);
			    return classTipi.reloadFields().clone();
		    })
		    .collect(Collectors.toList());
	}

	public List<ClassTipi> findByCodigoNcm(List<String> ncms) {
		if (ncms.isEmpty()) {
			return new ArrayList<>();
		}
		ClassTipi classTipi = new ClassTipi();
		// For example, ["ab", "c'd"] becomes 'ab','c''d'. An empty list returns before the query
		// is built.
		String parsedNcms = ncms
		    .stream()
		    .map(ClassTipiRepository::quote)
		    .collect(Collectors.joining(","));

		String findByNcms = "SELECT * FROM fat_classtipi WHERE codigoncm in(" + parsedNcms + ")";
		classTipi.setQuery(findByNcms);
		classTipi.reload();
		return IntStream
		    .range(0, classTipi.getQueryDataSet().getRowCount())
		    .mapToObj(value -> {
			    classTipi.getQueryDataSet().goToRow(value);
			    return classTipi.reloadFields().clone();
		    })
		    .collect(Collectors.toList());

	}

	public ClassTipi findByCodigoNcm(String ncm) {
		ClassTipi classTipi = new ClassTipi();

		// Unlike the list version, the object is returned as reloaded, without moving to any row
		// or cloning.
		String findByNcms = "SELECT * FROM fat_classtipi WHERE codigoncm = " + quote(ncm);
		classTipi.setQuery(findByNcms);
		classTipi.reload();
		return classTipi;
	}

	// Wraps a value in an SQL string literal, doubling single quotes so it cannot end the literal
	private static String quote(String value) {
		// A null value gives the literal 'null', because string concatenation renders a null
		// reference as that text.
		return "'" + (value == null ? null : value.replace("'", "''")) + "'";
	}

    }
