package com.quaberix.flexcoder2.data;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static org.junit.Assert.assertEquals;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a data source applies to its table, seen through labels bound to the sources: each
 * label shows its source's first row, and "Count" writes each source's row count next to it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceRulesTest {

	private static final String CITIES = table(85, "Cities", "Id", "Id,Name,Pop,Country",
			"1,Ankara,5600,TR", "2,Bursa,3100,TR", "3,Berlin,3600,DE", "4,Izmir,4400,TR", "5,Bern,140,CH", "6,Van,900,TR");
	private static final String COUNTRIES = table(86, "Countries", "Code", "Code,Title",
			"TR,Turkey", "DE,Germany", "CH,Switzerland");

	private final StringBuilder sources = new StringBuilder();
	private final Definition.Page page = page(100001);
	private final List<String> counts = new ArrayList<String>();
	private int next = 0;
	// data sources stay registered between tests and a later definition only adds to their rules
	private int base;

	/** A source over Cities with the given attributes and children, shown by a label with the template. */
	private void show(String template, String attributes, String... inner) {
		int sourceId = base + next;
		int label = 10 + 2 * next;
		sources.append(source(sourceId, 85, attributes, inner));
		page.add(item(label, "LABEL").at(0, 30 * next, 150, 30).prop("Text", template).prop("DataSourceId", "" + sourceId));
		page.add(item(label + 1, "LABEL").at(160, 30 * next, 60, 30).prop("Text", "-"));
		counts.add(action("Change Value", ref("Assign", 100001, label + 1, "Text"),
				computed("Source", action("Row Count", ref("Source", 100001, label, "Value")))));
		next++;
	}

	private List<String> run() {
		page.add(item(9, "BUTTON").at(240, 0, 80, 40).prop("Text", "Count").on("On Touch", counts.toArray(new String[0])));
		AppHost host = AppHost.launch(new Definition().section(tables(CITIES, COUNTRIES))
				.section(sources(sources.toString())).page(page).xml());
		host.tap("Count");
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < next; i++) {
			shown.add(host.text("" + (10 + 2 * i)) + " " + host.text("" + (11 + 2 * i)));
		}
		return shown;
	}

	@Test
	public void filterConditionsAllHoldAndCompareAsTextOrNumbers() {
		base = 300;
		show("[Name]", "", Tables.filters(Tables.when("Name", "like", "ER")));
		show("[Name]", "", Tables.filters(Tables.when("Name", "beginWith", "b"), Tables.when("Country", "=", "TR")));
		show("[Name]", "", Tables.filters(Tables.when("Name", "endWith", "mir")));
		show("[Name]", "", Tables.filters(Tables.when("Pop", ">", "4000")));
		show("[Name]", "", Tables.filters(Tables.when("Pop", "&lt;", "1000"), Tables.when("Country", "&lt;&gt;", "CH")));
		show("[Name]", "", Tables.filters(Tables.when("Country", "=", "1=1")));
		assertEquals(List.of("Berlin 2", "Bursa 1", "Izmir 1", "Ankara 2", "Van 1", "Ankara 6"), run());
	}

	@Test
	public void sortDistinctJoinAndVirtualColumnsShapeTheRows() {
		base = 400;
		show("[Name]", "OrderValue=\"Pop\" OrderType=\"Desc\"");
		show("[Name]", "OrderValue=\"Pop\" OrderType=\"Asc\"");
		show("[Name]", "OrderValue=\"Name\" OrderType=\"Desc\"");
		show("[Country]", "Distinct=\"Country\" OrderValue=\"Country\" OrderType=\"Asc\"");
		show("[Name] [Title]", "OrderValue=\"Title\" OrderType=\"Desc\"", join("Country", "Code"));
		show("[Land]", "OrderValue=\"Id\" OrderType=\"Desc\"", join("Country", "Code"),
				"<XML_VIRTUALCOLUMNS><XML_VIRTUALCOLUMNITEM Name=\"Land\"><DATA InputType=\"1\" Text=\"Title\"/></XML_VIRTUALCOLUMNITEM></XML_VIRTUALCOLUMNS>");
		assertEquals(List.of("Ankara 6", "Bern 6", "Van 6", "CH 3", "Ankara Turkey 6", "Turkey 6"), run());
	}

	private static String join(String column, String joinColumn) {
		return "<JOINFILTERS Id=\"1\"><JOINFILTERITEM TableName=\"Cities\" ColumnName=\"" + column
				+ "\" JoinTableName=\"Countries\" JoinColumnName=\"" + joinColumn + "\"/></JOINFILTERS>";
	}
}
