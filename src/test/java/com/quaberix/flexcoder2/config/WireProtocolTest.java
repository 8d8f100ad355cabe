package com.quaberix.flexcoder2.config;

import static org.junit.Assert.assertEquals;

import com.quaberix.flexcoder2.data.RequestClient;

import org.junit.Test;

/** The text rules of the content server's wire protocol, both ways. */
public class WireProtocolTest {

	@Test
	public void requestUrlsCarryTurkishLettersLineBreaksAndSpacesPercentEncoded() {
		assertEquals("%C4%B1%C4%B0%C5%9F%C5%9E%C3%A7%C3%87%C3%BC%C3%9C%C3%B6%C3%96%C4%9F%C4%9E",
				AppUtils.encodeTurkishChars("\u0131\u0130\u015f\u015e\u00e7\u00c7\u00fc\u00dc\u00f6\u00d6\u011f\u011e"));
		assertEquals("a%0Db%0Ac%20d?q=1&x=%41", AppUtils.encodeTurkishChars("a\rb\nc d?q=1&x=%41"));
	}

	@Test
	public void repliesDecodeTheServersEscapes() {
		assertEquals("\u00c7\u00d6\u015e\u0130\u011e\u00dc\u00e7\u00f6\u015f\u0131\u011f\u00fc",
				RequestClient.decodeSpecialChars("^C^O^S^I^G^U^c^o^s^i^g^u"));
		// "^^" is read first: "^^C" is a quote before C, not a quote before the escape ^C
		assertEquals("'C d'\u00c7", RequestClient.decodeSpecialChars("^^C d^^^C"));
		assertEquals("-\u2014\u2018\u2019\u201a\u201c\u201d\u2022\u2026\u2030\u20ac\u2122<A/>",
				RequestClient.decodeSpecialChars("&#8211;&#8212;&#8216;&#8217;&#8218;&#8220;&#8221;&#8226;&#8230;&#8240;&#8364;&#8482;&#65279;<A/>"));
	}
}
