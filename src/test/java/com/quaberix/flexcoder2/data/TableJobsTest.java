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
import static com.quaberix.flexcoder2.host.Definition.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {

	@Test
	public void aLabelBoundToADataSourceShowsItsFirstRow() {
		AppHost host = AppHost.launch(new Definition()
				.section(tables(table(5, "People", "Id", "Id,Name", "1,Ann", "2,Bob")))
				.section(sources(source(7, 5, "")))
				.page(page(100001).add(item(2, "LABEL").prop("Text", "Hi [Name]").prop("DataSourceId", "7"))).xml());
		assertTrue(host.texts().contains("Hi Ann"));
	}

	@Test
	public void theMoveActionsStepTheBoundRow() {
		AppHost host = AppHost.launch(new Definition()
				.section(tables(table(15, "Steps", "Id", "Id,Name", "1,Ann", "2,Bob", "3,Cem")))
				.section(sources(source(17, 15, "")))
				.page(page(100001).add(item(2, "LABEL").prop("Text", "[Name]").prop("DataSourceId", "17"))
						.add(button(3, "Next", action("Move Next", ref("Source", 100001, 2, "Value"))))
						.add(button(4, "Last", action("Move Last", ref("Source", 100001, 2, "Value"))))
						.add(button(5, "Prev", action("Move Previous", ref("Source", 100001, 2, "Value"))))
						.add(button(6, "First", action("Move First", ref("Source", 100001, 2, "Value"))))
						.add(button(7, "Second", action("Move", text("Source", "1"), ref("Assign", 100001, 2, "Value")))))
				.xml());
		assertTrue(host.texts().contains("Ann"));
		host.tap("Next");
		assertTrue(host.texts().contains("Bob"));
		host.tap("Last");
		assertTrue(host.texts().contains("Cem"));
		host.tap("Prev");
		assertTrue(host.texts().contains("Bob"));
		host.tap("First");
		assertTrue(host.texts().contains("Ann"));
		host.tap("Second");
		assertTrue(host.texts().contains("Bob"));
	}

	/** Table "Notes" bound to label 2 through source tableId + 2, with a button "Run" that runs the action. */
	private static AppHost notes(int tableId, String tap) {
		return AppHost.launch(new Definition()
				.section(tables(table(tableId, "Notes" + tableId, "Id", "Id,Name", "1,Ann", "2,Bob")))
				.section(sources(source(tableId + 2, tableId, "")))
				.page(page(100001).add(item(2, "LABEL").prop("Text", "[Id]:[Name]").prop("DataSourceId", "" + (tableId + 2)))
						.add(button(3, "Run", tap))
						.add(button(4, "Next", action("Move Next", ref("Source", 100001, 2, "Value"))))
						.add(button(5, "Last", action("Move Last", ref("Source", 100001, 2, "Value"))))
						.add(item(6, "LABEL").at(0, 240, 200, 40).prop("Text", "?"))
						.add(button(7, "Count", action("Change Value", ref("Assign", 100001, 6, "Text"),
								computed("Source", action("Row Count", ref("Source", 100001, 2, "Value")))))))
				.xml());
	}

	@Test
	public void insertAddsARowWithTheNextKeyAndKeepsItInTheDatabase() {
		String definitionTap = Tables.sql("Insert", 25, Tables.when("Id", "=", "9") + Tables.when("Name", "=", "Dan"), null);
		AppHost host = notes(25, definitionTap);
		host.tap("Run");
		host.tap("Last");
		assertTrue(host.texts().contains("3:Dan"));
		host.tap("Count");
		assertTrue(host.texts().contains("3"));

		host = notes(25, definitionTap);
		host.tap("Count");
		assertTrue(host.texts().contains("3"));
	}

	@Test
	public void updateSetsTheColumnsOfTheRowsWhereTheConditionHolds() {
		AppHost host = notes(35, Tables.sql("Update", 35, Tables.when("Name", "=", "Zed"), Tables.when("Id", "=", "2")));
		host.tap("Run");
		assertTrue(host.texts().contains("1:Ann"));
		host.tap("Next");
		assertTrue(host.texts().contains("2:Zed"));
	}

	@Test
	public void deleteRemovesTheMatchingRows() {
		AppHost host = notes(45, Tables.sql("Delete", 45, Tables.when("Name", "=", "Ann"), null));
		host.tap("Run");
		assertTrue(host.texts().contains("2:Bob"));
		host.tap("Count");
		assertTrue(host.texts().contains("1"));
	}

	@Test
	public void clearTableEmptiesTheBoundSource() {
		AppHost host = notes(55, action("Clear Table", ref("Source", 100001, 2, "Value")));
		host.tap("Run");
		host.tap("Count");
		assertTrue(host.texts().contains("0"));
		assertFalse(host.texts().contains("1:Ann"));
	}

	@Test
	public void databindObjectRebindsAnItemAfterItsFilterInputChanged() {
		AppHost host = AppHost.launch(new Definition()
				.section(tables(table(65, "Names", "Id", "Id,Name", "1,Ann", "2,Bob")))
				.section(sources(source(67, 65, "",
						Tables.filters(Tables.whenRef("Name", "beginWith", 100001, 8, "Text")))))
				.page(page(100001).add(item(2, "LABEL").prop("Text", "[Id]:[Name]").prop("DataSourceId", "67"))
						.add(item(8, "EDITBOX").at(0, 200, 200, 40))
						.add(button(3, "Bind", action("Databind Object", ref("Source", 100001, 2, "Value")))))
				.xml());
		host.type("8", "b");
		assertFalse(host.texts().contains("2:Bob"));
		host.tap("Bind");
		assertTrue(host.texts().contains("2:Bob"));
	}

	static Definition.Item button(int id, String text, String... actions) {
		return item(id, "BUTTON").at(0, 40 * id, 200, 40).prop("Text", text).on("On Touch", actions);
	}
}
