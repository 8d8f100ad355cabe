package com.quaberix.flexcoder2.actions;

import static com.quaberix.flexcoder2.actions.ValueActions.PAGE;
import static com.quaberix.flexcoder2.actions.ValueActions.launchAndTap;
import static com.quaberix.flexcoder2.actions.ValueActions.page;
import static com.quaberix.flexcoder2.actions.ValueActions.result;
import static com.quaberix.flexcoder2.actions.ValueActions.show;
import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test a job: each value action run from a button's On Touch, its result shown in a label. */
@RunWith(RobolectricTestRunner.class)
public class ValueActionsTest {

	/** A Change Value that puts fixed text into label 10. */
	private static String say(String text) {
		return action("Change Value", ref("Assign", PAGE, 10, "Text"), text("Source", text));
	}

	/** Runs a check action on touch; label 10 shows "yes" on On True and "no" on On False. */
	private static String check(String checkAction) {
		return launchAndTap(page(1, withEvents(checkAction, event("On True", say("yes")), event("On False", say("no"))))).text("10");
	}

	@Test
	public void arithmetic() {
		assertEquals("42", result(action("Arithmetic", text("FirstParam", "7"), text("SecondParam", "6"), text("Operator", "*"))));
	}

	@Test
	public void concatenate() {
		assertEquals("Kars Mobil", result(action("Concatenate", text("A", "Kars"), text("B", " "), text("C", "Mobil"))));
	}

	@Test
	public void indexOfString() {
		assertEquals("2", result(action("IndexOfString", text("String", "hello"), text("Sub String", "ll"))));
	}

	@Test
	public void substring() {
		assertEquals("el", result(action("Substring", text("String", "hello"), text("firstIndex", "1"), text("endIndex", "3"))));
	}

	@Test
	public void replaceString() {
		assertEquals("a+b+c", result(action("Replacestring", text("Source", "a-b-c"), text("Search", "-"), text("Replace", "+"))));
	}

	@Test
	public void trimString() {
		assertEquals("x y", result(action("Trim String", text("Source", "  x y  "))));
	}

	@Test
	public void stringLength() {
		assertEquals("5", result(action("StringLength", text("Source", "hello"))));
	}

	@Test
	public void upperCase() {
		assertEquals("İSTANBUL", result(action("UpperCase", text("String", "istanbul"), text("Languages", "tr"))));
	}

	@Test
	public void lowerCase() {
		assertEquals("ısparta", result(action("LowerCase", text("String", "ISPARTA"), text("Languages", "tr"))));
	}

	@Test
	public void capitalize() {
		assertEquals("İyi Günler", result(action("Capitalize", text("String", "iyi günler"), text("Languages", "tr"),
				text("Capitalize", "kelime"))));
	}

	@Test
	public void isNumber() {
		assertEquals("yes", check(action("IsNumber", text("Source", "-3.5"))));
	}

	@Test
	public void startWith() {
		assertEquals("yes", check(action("StartWith", text("Source", "Hello"), text("Search Text", "he"), text("Languages", "en"))));
	}

	@Test
	public void endWith() {
		assertEquals("yes", check(action("EndWith", text("Source", "Hello"), text("Search Text", "LO"), text("Languages", "en"))));
	}

	@Test
	public void condition() {
		assertEquals("yes", check(action("Condition", text("FirstParam", "9"), text("Operator", "&lt;"), text("SecondParam", "10"))));
	}

	@Test
	public void checkTcNo() {
		assertEquals("yes", check(action("CheckTCNo", text("Source", "10000000146"))));
	}

	@Test
	public void loopRunsWhileTheConditionHolds() {
		String addOne = show(10, action("Arithmetic", ref("FirstParam", PAGE, 10, "Text"), text("SecondParam", "1"), text("Operator", "+")));
		AppHost host = launchAndTap(page(1, say("0"), withEvents(action("Loop", ref("FirstParam", PAGE, 10, "Text"),
				text("Operator", "&lt;"), text("SecondParam", "5")), event("On Loop", addOne))));
		assertEquals("5", host.text("10"));
	}

	@Test
	public void random() {
		StringBuilder draws = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			draws.append(computed("N" + i, action("Random", text("Source", "3"))));
		}
		String shown = result("<ACTION Type=\"Concatenate\"><PROPERTIES>" + draws + "</PROPERTIES></ACTION>");
		assertEquals(shown, true, shown.matches("[012]{30}") && shown.matches(".*(0.*[12]|1.*[02]|2.*[01]).*"));
	}

	@Test
	public void date() {
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR),
				result(action("Date", text("Date Type", "getDate"))));
	}

	@Test
	public void dateAdd() {
		assertEquals("2024-02-29", result(action("Date Add", text("Source", "31.01.2024"), text("Value", "1"), text("Unit", "month"),
				text("Output Format", "yyyy-mm-dd"))));
	}

	@Test
	public void dateDiff() {
		assertEquals("60", result(action("Date Diff", text("First Param", "01.01.2024"), text("Second Param", "01.03.2024"),
				text("Result Type", "day"))));
	}

	@Test
	public void changeValueFiresOnPropertyChangeOnTheTarget() {
		Definition.Page p = page(1, action("Change Value", ref("Assign", PAGE, 4, "Text"), text("Source", "new")))
				.add(item(4, "LABEL").at(0, 200, 300, 20).prop("Text", "old")
				.on("On Property Change", show(10, action("Concatenate", ref("A", PAGE, 4, "Text"), text("B", "!")))));
		AppHost host = launchAndTap(p);
		assertEquals("new", host.text("4"));
		assertEquals("new!", host.text("10"));
	}

	@Test
	public void prepareContentFillsTheTemplateFromTheCurrentRow() {
		Definition.Page p = page(1, show(10, action("Prepare Content", ref("TableRowObject", PAGE, 4, "Text"),
				text("string", "[name] from [city]")))).add(item(4, "LABEL").at(0, 200, 300, 20).prop("DataSourceId", "5"));
		AppHost host = AppHost.launch(new Definition().section(tables(table(1, "T", null, "name,city", "Ali,Kars")) + sources(source(5, 1, "")))
				.page(p).xml());
		host.tap("Go");
		assertEquals("Ali from Kars", host.text("10"));
	}

	@Test
	public void notificationValueReadsThePushedExtra() {
		AppHost host = AppHost.launch(new Definition().page(page(1, show(10, action("Notification Value",
				text("Source", "param"))))).xml());
		Bundle push = new Bundle();
		push.putString("message", "Hello");
		push.putString("param", "order=7");
		host.push(push);
		host.tap("Go");
		assertEquals("order=7", host.text("10"));
	}

	@Test
	public void getUrlQueryParameterReadsTheWebViewUrl() {
		Definition.Page p = page(1, show(10, action("Get Url Query Parameter", ref("WEBVIEW", PAGE, 5, "Url"),
				text("Parameter", "id")))).add(item(5, "WEBVIEW").at(0, 300, 300, 100)
				.prop("Url", "http://127.0.0.1/order?id=42&amp;lang=tr"));
		assertEquals("42", launchAndTap(p).text("10"));
	}
}
