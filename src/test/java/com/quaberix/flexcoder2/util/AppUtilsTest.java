package com.quaberix.flexcoder2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.GregorianCalendar;

import org.junit.Test;

public class AppUtilsTest {

	private static long midnight(int year, int month, int day) {
		return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
	}

	/** Two parses of one date are equal only when both are at midnight. */
	@Test
	public void parseDateGivesMidnightTakingTheLargerOuterPartAsTheYear() {
		assertEquals(midnight(2024, 3, 15), AppUtils.parseDate("2024/03/15").getTimeInMillis());
		assertEquals(midnight(2024, 3, 15), AppUtils.parseDate("15.03.2024").getTimeInMillis());
		assertEquals(midnight(2024, 12, 1), AppUtils.parseDate("1-12-2024").getTimeInMillis());
	}

	@Test
	public void parseDateRejectsWhatHasNoThreeNumbers() {
		assertNull(AppUtils.parseDate("2024/03"));
		assertNull(AppUtils.parseDate("a.b.c"));
		assertNull(AppUtils.parseDate(null));
	}
}
