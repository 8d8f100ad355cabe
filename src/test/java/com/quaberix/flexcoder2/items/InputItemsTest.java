package com.quaberix.flexcoder2.items;

import static com.quaberix.flexcoder2.host.Definition.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Labels, fields and buttons of ItemLoader.createItem, driven through the screen. */
@RunWith(RobolectricTestRunner.class)
public class InputItemsTest {

	static final int P = 100001;
	/** Label 99 of the page shows what the actions copy into it. */
	static final Item OUT = item(99, "LABEL").at(0, 430, 300, 40).prop("Text", "-");

	/** Copies a property of an item of page P into label 99. */
	static String show(int objectId, String property) {
		return action("Change Value", ref("Assign", P, 99, "Text"), ref("Source", P, objectId, property));
	}

	static String set(int objectId, String property, String value) {
		return action("Change Value", ref("Assign", P, objectId, property), text("Source", value));
	}

	/** Table 1 (Name, Code) with the rows Ann/a and Bob/b, served as data source 5. */
	static final String PEOPLE = tables(table(1, "People", null, "Name,Code", "Ann,a", "Bob,b")) + sources(source(5, 1, ""));

	static AppHost launch(Item... items) {
		Page page = page(P).add(OUT);
		for (Item i : items) {
			page.add(i);
		}
		return AppHost.launch(new Definition().section(PEOPLE).page(page).xml());
	}

	static String out(AppHost host) {
		return host.text("99");
	}

	@Test
	public void labelShowsItsTextResolvedAgainstTheRowAndFitsLongText() {
		AppHost host = launch(item(2, "LABEL").prop("DataSourceId", "5").prop("Text", "[Name] ([Code])"),
				item(3, "LABEL").at(0, 50, 60, 20).prop("AutoFit", "true")
						.prop("Text", "a long text that cannot fit this small label at all"));
		assertTrue(host.screen(), host.texts().contains("Ann (a)"));
		TextItem fit = (TextItem) host.find("3");
		assertTrue(fit.textView.autoResize);
	}

	@Test
	public void editBoxTakesTypingWithinItsLimitsAndReportsTouchAndChange() {
		AppHost host = launch(item(2, "EDITBOX").prop("Text", "").prop("Holder Text", "Your name")
				.prop("MaxCharSize", "5").prop("Type", "2").on("On Text Change", show(2, "Text")),
				item(3, "EDITBOX").at(0, 50, 200, 40).prop("Text", "").on("On Touch", set(99, "Text", "touched")));
		EditText field = (EditText) ((EditTextItem) host.find("2")).editor;
		assertEquals("Your name", field.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType());

		host.type("2", "1234567");

		assertEquals("12345", field.getText().toString());
		assertEquals("12345", out(host));

		((EditTextItem) host.find("3")).editor.performClick();
		host.settle();
		assertEquals("touched", out(host));
	}

	@Test
	public void comboBoxOffersTheRowsAndTakesTheChoice() {
		AppHost host = launch(item(2, "COMBOBOX").prop("DataSourceId", "5").prop("Item Text", "[Name]")
				.prop("Item Value", "[Code]").on("On Selected Change", show(2, "Selected Value")));
		assertTrue(host.screen(), host.texts().contains("Ann"));

		assertTrue(host.tap("Ann"));
		assertTrue(host.tap("Bob")); // in the list the combo opens

		assertTrue(host.texts().contains("Bob"));
		assertEquals("b", out(host));
	}

	@Test
	public void buttonFiresTouchAndLongClickAndKeepsOneOfItsGroupSelected() {
		AppHost host = launch(item(2, "BUTTON").prop("Text", "One").prop("GroupName", "g")
				.on("On Touch", set(99, "Text", "touch")).on("On Long Click", set(99, "Text", "long")),
				item(3, "BUTTON").at(0, 50, 200, 40).prop("Text", "Two").prop("GroupName", "g"),
				item(4, "BUTTON").at(0, 100, 200, 40).prop("Text", "Show").on("On Touch", show(2, "IsSelected")));
		host.tap("One");
		assertEquals("touch", out(host));
		host.tap("Show");
		assertEquals("true", out(host));

		host.tap("Two");
		host.tap("Show");
		assertEquals("false", out(host));

		host.press("One", 1200);
		assertEquals("long", out(host));
	}

	@Test
	public void labelButtonFiresTouch() {
		AppHost host = launch(item(2, "LABEL BUTTON").prop("Text", "Press").on("On Touch", set(99, "Text", "pressed")));
		host.tap("Press");
		assertEquals("pressed", out(host));
	}

	@Test
	public void dateFieldShowsItsDateAndTakesThePickedOne() {
		AppHost host = launch(item(2, "DATETIME").prop("Format", "dd.mm.yyyy").prop("Date", "5/3/2020")
				.on("On Change", show(2, "Value")));
		assertTrue(host.screen(), host.texts().contains("05.03.2020"));

		host.tap("05.03.2020");
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(2020, dialog.getDatePicker().getYear());
		assertEquals(2, dialog.getDatePicker().getMonth());
		dialog.updateDate(2021, 11, 24);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		host.settle();

		assertEquals("24.12.2021", out(host));
		assertTrue(host.texts().contains("24.12.2021"));
	}

	@Test
	public void checkBoxTogglesOnEachTap() {
		AppHost host = launch(item(2, "CHECKBOX").prop("Header", "Agree").prop("IsCheck", "0").on("On Change", show(2, "Is Check")));
		host.tap("Agree");
		assertEquals("1", out(host));
		host.tap("Agree");
		assertEquals("0", out(host));
	}

	@Test
	public void switchReportsTheUsersChangeOnly() {
		AppHost host = launch(item(2, "SWITCH").prop("Text", "Wifi").prop("Is Check", "1").on("On Change", show(2, "Value")));
		Switch sw = ((SwitchItem) host.find("2")).switchView;
		assertTrue(sw.isChecked());
		assertEquals("-", out(host));

		host.tap("Wifi");

		assertFalse(sw.isChecked());
		assertEquals("0", out(host));
	}

	@Test
	public void visibleFollowsTheAction() {
		AppHost host = launch(item(2, "LABEL").prop("Text", "Hide me"),
				item(3, "BUTTON").at(0, 50, 200, 40).prop("Text", "Hide").on("On Touch", set(2, "Visible", "false")));
		View label = host.find("2");
		host.tap("Hide");
		assertEquals(View.GONE, label.getVisibility());
	}

	@Test
	public void comboBoxSelectsByTextValueRowColumnAndIndex() {
		AppHost host = launch(item(2, "COMBOBOX").prop("DataSourceId", "5").prop("Item Text", "[Name]")
				.prop("Item Value", "[Code]").on("On Selected Change", show(2, "Selected TableRow|Name")),
				item(3, "BUTTON").at(0, 50, 200, 40).prop("Text", "ByText").on("On Touch", set(2, "Selected Text", "Bob")),
				item(4, "BUTTON").at(0, 100, 200, 40).prop("Text", "ByValue").on("On Touch", set(2, "Selected Value", "a")),
				item(5, "BUTTON").at(0, 150, 200, 40).prop("Text", "ByRow").on("On Touch", set(2, "Selected TableRow|Code", "b")),
				item(6, "BUTTON").at(0, 200, 200, 40).prop("Text", "ByIndex").on("On Touch", set(2, "Selected Index", "0")));
		host.tap("ByText");
		assertEquals("Bob", out(host));
		host.tap("ByValue");
		assertEquals("Ann", out(host));
		host.tap("ByRow");
		assertEquals("Bob", out(host));
		host.tap("ByIndex");
		assertEquals("Ann", out(host));
		assertTrue(host.texts().contains("Ann"));
	}

	@Test
	public void comboBoxWithNoRowsYetTakesASelectionAsMatchingNothing() {
		AppHost host = launch(item(2, "COMBOBOX").on("On Selected Change", set(99, "Text", "changed")),
				item(3, "BUTTON").at(0, 50, 200, 40).prop("Text", "ByText").on("On Touch", set(2, "Selected Text", "Bob")),
				item(4, "BUTTON").at(0, 100, 200, 40).prop("Text", "ByValue").on("On Touch", set(2, "Selected Value", "a")),
				item(5, "BUTTON").at(0, 150, 200, 40).prop("Text", "Clear").on("On Touch", set(99, "Text", "-")));
		host.tap("ByText");
		assertEquals("changed", out(host));
		host.tap("Clear");
		host.tap("ByValue");
		assertEquals("changed", out(host));
		assertFalse(((SelectItem) host.find("2")).setProperty("Selected TableRow|Code", "b"));
	}

	@Test
	public void dateFieldTakesDayFirstOrYearFirstWithAnySeparator() {
		AppHost host = launch(item(2, "DATETIME").prop("Date", "1/1/2000"),
				item(3, "BUTTON").at(0, 50, 200, 40).prop("Text", "Dashes").on("On Touch", set(2, "Value", "2021-07-09")),
				item(4, "BUTTON").at(0, 100, 200, 40).prop("Text", "Dots").on("On Touch", set(2, "Value", "9.7.2021")),
				item(5, "BUTTON").at(0, 150, 200, 40).prop("Text", "Parts").on("On Touch",
						action("Change Value", ref("Assign", P, 99, "Text"), computed("Source", action("Concatenate",
								ref("FirstParam", P, 2, "Day"), ref("SecondParam", P, 2, "Year"))))));
		host.tap("Dashes");
		assertTrue(host.texts().contains("09/07/2021"));
		host.tap("Parts");
		assertEquals("092021", out(host));
		host.tap("Dots");
		assertTrue(host.texts().contains("09/07/2021"));
	}

	@Test
	public void inputItemsReportAChangeOfTheirBaseProperties() {
		AppHost host = launch(item(2, "CHECKBOX").prop("Header", "Agree").on("On Property Change", set(99, "Text", "check changed")),
				item(3, "EDITBOX").at(0, 50, 200, 40).prop("Text", "").on("On Property Change", set(99, "Text", "edit changed")),
				item(4, "COMBOBOX").at(0, 100, 200, 40).prop("DataSourceId", "5").prop("Item Text", "[Name]")
						.on("On Property Change", set(99, "Text", "combo changed")),
				item(5, "BUTTON").at(0, 150, 200, 40).prop("Text", "C").on("On Touch", set(2, "Value", "1")),
				item(6, "BUTTON").at(0, 200, 200, 40).prop("Text", "E").on("On Touch", set(3, "Value", "1")),
				item(7, "BUTTON").at(0, 250, 200, 40).prop("Text", "S").on("On Touch", set(4, "Value", "1")));
		host.tap("C");
		assertEquals("check changed", out(host));
		host.tap("E");
		assertEquals("edit changed", out(host));
		host.tap("S");
		assertEquals("combo changed", out(host));
	}
}
