package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where items land: the POSITIONX / POSITIONY / WIDTH / HEIGHT kinds of an item's layout, on a
 * 320x470 screen. Item 2 ("A") is the reference: custom at 20,40, 100x30.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementTest {

	private static final int ROOT = 1000010;

	/** Replaces the POSITION of item id with the four constraints. */
	private static String place(String xml, int id, String x, String y, String width, String height) {
		return xml.replaceFirst("(<OBJ Id=\"" + id + "\" [^>]*>)<POSITION>.*?</POSITION>",
				"$1<POSITION>" + x + y + width + height + "</POSITION>");
	}

	private static String kind(String axis, String type, int objectId, int margin) {
		return "<" + axis + " Type=\"" + type + "\" ObjectId=\"" + objectId + "\" Margin=\"" + margin + "\"/>";
	}

	private static String x(String type, int objectId, int margin) {
		return kind("POSITIONX", type, objectId, margin);
	}

	private static String y(String type, int objectId, int margin) {
		return kind("POSITIONY", type, objectId, margin);
	}

	private static String w(String type, int objectId, int margin) {
		return kind("WIDTH", type, objectId, margin);
	}

	private static String h(String type, int objectId, int margin) {
		return kind("HEIGHT", type, objectId, margin);
	}

	private static String percent(String axis, int objectId, int percent, String property) {
		return "<" + axis + " Type=\"percent\" ObjectId=\"" + objectId + "\" Margin=\"0\" PercentValue=\"" + percent
				+ "\" ObjectProperty=\"" + property + "\"/>";
	}

	/** A page with reference item 2 and labels 3..n, to be placed. */
	private static String labels(int last) {
		Definition.Page page = page(100001).add(item(2, "LABEL").at(20, 40, 100, 30).prop("Text", "A"));
		for (int id = 3; id <= last; id++) {
			page.add(item(id, "LABEL").prop("Text", "L" + id));
		}
		return new Definition().page(page).xml();
	}

	/** x, y, width, height of item id as shown. */
	private static String box(AppHost host, int id) {
		View v = host.find(String.valueOf(id));
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight();
	}

	@Test
	public void positionKindsPlaceAnItemAgainstItsParentOrAnotherItem() {
		String c = "custom";
		String xml = labels(9);
		xml = place(xml, 3, x("alignParentRight", -1, 10), y("alignParentTop", -1, 5), w(c, -1, 100), h(c, -1, 30));
		xml = place(xml, 4, x("centerHorizontal", -1, 0), y("alignParentBottom", -1, 10), w(c, -1, 100), h(c, -1, 30));
		xml = place(xml, 5, x("toRightOf", 2, 5), y("below", 2, 5), w(c, -1, 50), h(c, -1, 20));
		xml = place(xml, 6, x("toLeftOf", 2, 5), y("above", 2, 5), w(c, -1, 10), h(c, -1, 20));
		xml = place(xml, 7, x("alignLeft", 2, 0), y("alignTop", 2, 0), w(c, -1, 10), h(c, -1, 10));
		xml = place(xml, 8, x("alignRight", 2, 0), y("alignBottom", 2, 0), w(c, -1, 10), h(c, -1, 10));
		xml = place(xml, 9, x("alignHorizontalCenter", 2, 0), y("alignVerticalCenter", 2, 0), w(c, -1, 10), h(c, -1, 10));
		AppHost host = AppHost.launch(xml);
		assertEquals("210,5 100x30", box(host, 3));
		assertEquals("110,430 100x30", box(host, 4));
		assertEquals("125,75 50x20", box(host, 5));
		assertEquals("5,15 10x20", box(host, 6));
		assertEquals("20,40 10x10", box(host, 7));
		assertEquals("110,60 10x10", box(host, 8));
		assertEquals("65,50 10x10", box(host, 9));
	}

	@Test
	public void sizeKindsStretchToTheParentAnotherItemAPercentOrTheContent() {
		String c = "custom";
		String xml = labels(5).replace("<OBJ Id=\"5\" Name=\"Item5\" Type=\"LABEL\"", "<OBJ Id=\"5\" Name=\"Item5\" Type=\"BUTTON\"");
		xml = place(xml, 3, x(c, -1, 0), y("centerVertical", -1, 0), w("alignParentRight", -1, 20), h(c, -1, 10));
		xml = place(xml, 4, x(c, -1, 0), y(c, -1, 400), w("toLeftOf", 2, 5), h("alignParentBottom", -1, 0));
		xml = place(xml, 5, x(c, -1, 0), y(c, -1, 200), percent("WIDTH", ROOT, 50, "Width"), percent("HEIGHT", ROOT, 10, "Height"));
		AppHost host = AppHost.launch(xml);
		assertEquals("0,230 300x10", box(host, 3));
		assertEquals("0,400 15x70", box(host, 4));
		assertEquals("0,200 160x47", box(host, 5));

		String wrapped = place(xml, 5, x(c, -1, 0), y(c, -1, 200), w("wrapContent", -1, 0), h("wrapContent", -1, 0));
		host = AppHost.launch(wrapped);
		// A button without an image wraps to 20x20.
		assertEquals("0,200 20x20", box(host, 5));
	}

	@Test
	public void itemsOfALayoutArePlacedWithinIt() {
		String xml = new Definition().page(page(100001).add(item(20, "RELATIVELAYOUT").at(100, 100, 200, 200))
				.add(item(21, "LABEL").at(10, 10, 50, 50).in(20).prop("Text", "In"))
				.add(item(22, "LABEL").in(20).prop("Text", "Corner"))).xml();
		xml = place(xml, 22, x("alignParentRight", -1, 0), y("alignParentBottom", -1, 0), w("custom", -1, 50), h("custom", -1, 50));
		AppHost host = AppHost.launch(xml);
		assertEquals("110,110 50x50", box(host, 21));
		assertEquals("250,250 50x50", box(host, 22));
	}
}
