package com.quaberix.flexcoder2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

public class AppUtilsTest {

	private static String ymd(Calendar c) {
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void parseDateTakesTheLargerOuterPartAsTheYear() {
		assertEquals("2024-3-15", ymd(AppUtils.parseDate("2024/03/15")));
		assertEquals("2024-3-15", ymd(AppUtils.parseDate("15.03.2024")));
		assertEquals("2024-12-1", ymd(AppUtils.parseDate("1-12-2024")));
	}

	@Test
	public void parseDateRejectsWhatHasNoThreeNumbers() {
		assertNull(AppUtils.parseDate("2024/03"));
		assertNull(AppUtils.parseDate("a.b.c"));
		assertNull(AppUtils.parseDate(null));
	}
}
