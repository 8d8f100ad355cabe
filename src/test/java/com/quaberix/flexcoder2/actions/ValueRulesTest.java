package com.quaberix.flexcoder2.actions;

import static com.quaberix.flexcoder2.actions.ValueActions.PAGE;
import static com.quaberix.flexcoder2.actions.ValueActions.launchAndTap;
import static com.quaberix.flexcoder2.actions.ValueActions.page;
import static com.quaberix.flexcoder2.actions.ValueActions.results;
import static com.quaberix.flexcoder2.actions.ValueActions.show;
import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.event;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.host.Definition.withEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.host.AppHost;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the value actions rest on: number formats, letter case, comparisons and dates. */
@RunWith(RobolectricTestRunner.class)
public class ValueRulesTest {

	private static String calc(String first, String operator, String second) {
		return action("Arithmetic", text("FirstParam", first), text("Operator", operator), text("SecondParam", second));
	}

	private static String startsWith(String source, String search, String caseSensitive) {
		return action("StartWith", text("Source", source), text("Search Text", search), text("Case Sensitive", caseSensitive),
				text("Languages", "en"));
	}

	private static String endsWith(String source, String search, String caseSensitive) {
		return action("EndWith", text("Source", source), text("Search Text", search), text("Case Sensitive", caseSensitive),
				text("Languages", "en"));
	}

	@Test
	public void arithmeticReadsCommasAndShowsWholeNumbersWithoutDecimals() {
		assertEquals(Arrays.asList("5", "0.33", "3", "5000000000", "0"), results(calc("2,5", "*", "2"),
				calc("1", "/", "3"), calc("7", "%", "4"), calc("50000", "*", "100000"), calc("1", "^", "2")));
	}

	@Test
	public void letterCaseFollowsTheLanguageAndCapitalizeWorksByWordOrSentence() {
		assertEquals(Arrays.asList("ISTANBUL", "isparta", "İyi günler. Hoş geldin"), results(
				action("UpperCase", text("String", "istanbul"), text("Languages", "en")),
				action("LowerCase", text("String", "ISPARTA"), text("Languages", "en")),
				action("Capitalize", text("String", "iyi günler. hoş geldin"), text("Languages", "tr"), text("Capitalize", "cümle"))));
	}

	@Test
	public void checksGiveTrueOrFalseByTheirRules() {
		assertEquals(Arrays.asList("false", "true", "false", "true", "true", "true", "false", "false", "false", "false", "false"), results(
				startsWith("Hello", "he", "true"), startsWith("Hello", "He", "true"), endsWith("Hello", "LO", "true"),
				endsWith("Hello", "LO", "false"),
				action("IsNumber", text("Source", "4,2")), action("IsNumber", text("Source", "1e9")),
				action("IsNumber", text("Source", "12a")),
				action("CheckTCNo", text("Source", "10000000156")), action("CheckTCNo", text("Source", "1000000014")),
				action("CheckTCNo", text("Source", "1000000014x")), action("CheckTCNo", text("Source", "00000000000"))));
	}

	@Test
	public void falseChecksRunOnFalseAndALoopWhoseConditionFailsRunsNothing() {
		String no = action("Change Value", ref("Assign", PAGE, 10, "Text"), text("Source", "no"));
		String loopSays = action("Change Value", ref("Assign", PAGE, 11, "Text"), text("Source", "looped"));
		AppHost host = launchAndTap(page(2,
				withEvents(action("Condition", text("FirstParam", "10"), text("Operator", "&lt;"), text("SecondParam", "9")),
						event("On False", no)),
				withEvents(action("Loop", text("FirstParam", "b"), text("Operator", "&lt;"), text("SecondParam", "a")),
						event("On Loop", loopSays))));
		assertEquals("no", host.text("10"));
		assertEquals("L1", host.text("11"));
	}

	@Test
	public void compareValuesComparesNumbersAsNumbersDatesAsDatesAndTheRestAsText() {
		assertTrue(AppUtils.compareValues("10", ">", "9"));
		assertTrue(AppUtils.compareValues("2,5", "==", "2.5"));
		assertTrue(AppUtils.compareValues("05.01.2024", "<", "2024-02-01"));
		assertTrue(AppUtils.compareValues("abc", "<", "abd"));
		assertTrue(AppUtils.compareValues("a", "<>", "b"));
		assertFalse(AppUtils.compareValues("10", "<", "9"));
		assertTrue(AppUtils.compareValues("05.01.2024", "==", "2024/01/05"));
	}

	@Test
	public void dateShortcutsGiveTheMonthsFirstAndLastDay() {
		Calendar now = Calendar.getInstance();
		String monthYear = "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
		assertEquals(Arrays.asList("1" + monthYear, now.getActualMaximum(Calendar.DAY_OF_MONTH) + monthYear), results(
				action("Date", text("Date Type", "firstDayOfMonth")), action("Date", text("Date Type", "lastDayOfMonth"))));
	}

	@Test
	public void dateDiffCountsWholeDaysAcrossDaylightSavingAndEitherWay() {
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			assertEquals(Arrays.asList("31", "-31", "4", "2", "1", "10.03.2025", "29/02/2028"), results(
					dateDiff("01.03.2024", "01.04.2024", "day"), dateDiff("01.04.2024", "01.03.2024", "day"),
					dateDiff("01.03.2024", "01.04.2024", "week"), dateDiff("01.01.2024", "01.03.2024", "month"),
					dateDiff("01.01.2024", "01.01.2025", "year"),
					action("Date Add", text("Source", "24.02.2025"), text("Value", "2"), text("Unit", "week"),
							text("Output Format", "null")),
					action("Date Add", text("Source", "2024/02/29"), text("Value", "4"), text("Unit", "year"),
							text("Output Format", "dd/mm/yyyy"))));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private static String dateDiff(String first, String second, String unit) {
		return action("Date Diff", text("First Param", first), text("Second Param", second), text("Result Type", unit));
	}

	@Test
	public void changeValueTurnsTheTextNullIntoEmpty() {
		AppHost host = launchAndTap(page(1, show(10, action("Concatenate", text("A", "nu"), text("B", "ll")))));
		assertEquals("", host.text("10"));
	}
}
