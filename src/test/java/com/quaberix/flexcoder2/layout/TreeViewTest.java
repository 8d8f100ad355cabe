package com.quaberix.flexcoder2.layout;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.source;
import static com.quaberix.flexcoder2.host.Definition.sources;
import static com.quaberix.flexcoder2.host.Definition.table;
import static com.quaberix.flexcoder2.host.Definition.tables;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TreeViewTest {

	static final String CITIES = tables(table(1, "Cities", null, "Name,Plate", "Ankara,06", "Izmir,35", "Bursa,16"))
			+ sources(source(7, 1, ""));

	private static String obj(int id, String type, int parent, String mode, int w, int h) {
		return "<OBJ Id=\"" + id + "\" Name=\"Sub" + id + "\" Type=\"" + type + "\" RelativeLayoutId=\"" + parent
				+ "\" SubObjectMode=\"" + mode + "\"><POSITION><POSITIONX Type=\"custom\" Margin=\"0\"/>"
				+ "<POSITIONY Type=\"custom\" Margin=\"0\"/><WIDTH Type=\"custom\" Margin=\"" + w + "\"/>"
				+ "<HEIGHT Type=\"custom\" Margin=\"" + h + "\"/></POSITION></OBJ>";
	}

	private static String text(int id, String text) {
		return "<OBJ Id=\"" + id + "\" Value=\"\"><PROPERTIES><PROPERTY Name=\"Text\" Value=\"" + text
				+ "\"/></PROPERTIES></OBJ>";
	}

	/**
	 * A TREE of w x h at 0,50 on the cities: cells of 100 x 40 whose normal template shows the
	 * name and whose selected template "* name".
	 */
	static Definition.Item tree(int id, int w, int h) {
		return item(id, "TREE").at(0, 50, w, h).prop("DataSourceId", "7")
				.layout("<SUBOBJECTS>" + obj(50, "RELATIVELAYOUT", -1, "NormalPage", 100, 40)
						+ obj(51, "LABEL", 50, "Normal", 100, 40) + obj(60, "RELATIVELAYOUT", -1, "SelectedPage", 100, 40)
						+ obj(61, "LABEL", 60, "Selected", 100, 40) + "</SUBOBJECTS>")
				.data("<SUBOBJECTS>" + text(51, "[Name]") + text(61, "* [Name]") + "</SUBOBJECTS>");
	}

	/** The texts of the cells as PageContainer draws them: each bound page, at its row index. */
	static List<String> cells(AppHost host, String treeId) {
		TreeView tree = (TreeView) host.find(treeId);
		List<String> out = new ArrayList<String>();
		if (tree.pages != null) {
			for (PageView p : tree.pages) {
				if (p.getId() >= 0) {
					PageView drawn = p.getId() == tree.selectedIndex && tree.pagePair.isMultiPage() ? tree.pagePair : p;
					out.add(p.getId() + ":" + texts(drawn));
				}
			}
		}
		Collections.sort(out);
		return out;
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	@Test
	public void aCellPerRowAndTappingOneSelectsItsRow() {
		AppHost host = AppHost.launch(new Definition().section(CITIES).page(page(100001)
				.add(item(2, "LABEL").prop("Text", "?"))
				.add(tree(5, 100, 400).on("On Item Selected", action("Change Value", ref("Assign", 100001, 2, "Text"),
						ref("Source", 100001, 5, "Selected TableRow|Plate"))))).xml());
		assertEquals("[0:Ankara, 1:Izmir, 2:Bursa]", cells(host, "5").toString());

		host.tapAt(50, 50 + 60); // the middle of the second cell

		assertEquals("[0:Ankara, 1:* Izmir, 2:Bursa]", cells(host, "5").toString());
		assertTrue(host.texts().contains("35"));
	}

	@Test
	public void aHorizontalListLaysItsCellsOutSideBySide() {
		AppHost host = AppHost.launch(new Definition().section(CITIES).page(page(100001)
				.add(item(2, "LABEL").prop("Text", "?"))
				.add(tree(5, 300, 40).prop("Thumb direction", "Horizontal").on("On Item Selected", action("Change Value",
						ref("Assign", 100001, 2, "Text"), ref("Source", 100001, 5, "Selected Index"))))).xml());
		TreeView tree = (TreeView) host.find("5");
		assertEquals(100, tree.getPagePosition(1).x);
		assertEquals(0, tree.getPagePosition(1).y);

		host.tapAt(250, 50 + 20); // the third cell

		assertEquals("[0:Ankara, 1:Izmir, 2:* Bursa]", cells(host, "5").toString());
		assertTrue(host.texts().contains("2"));
	}

	@Test
	public void theSelectionSetFromActionsAndThePageCount() {
		String pick = "Selected TableRow|Plate";
		AppHost host = AppHost.launch(new Definition().section(CITIES).page(page(100001)
				.add(item(2, "LABEL").prop("Text", "?"))
				.add(item(3, "LABEL").at(200, 0, 100, 40).prop("Text", "-"))
				.add(item(4, "BUTTON").at(0, 300, 100, 40).prop("Text", "Third").on("On Touch",
						action("Change Value", ref("Assign", 100001, 5, "Selected Index"), Definition.text("Source", "2"))))
				.add(item(6, "BUTTON").at(100, 300, 100, 40).prop("Text", "Plate 35").on("On Touch",
						action("Change Value", ref("Assign", 100001, 5, pick), Definition.text("Source", "35"))))
				.add(tree(5, 300, 200).prop("Paging Size", "2").on("On Change",
						action("Change Value", ref("Assign", 100001, 2, "Text"), ref("Source", 100001, 5, "Selected TableRow|Name")),
						action("Change Value", ref("Assign", 100001, 3, "Text"), ref("Source", 100001, 5, "Page Count"))))).xml());

		host.tap("Third");
		assertEquals("[0:Ankara, 1:Izmir, 2:* Bursa]", cells(host, "5").toString());
		assertTrue(host.texts().contains("Bursa"));
		assertTrue(host.texts().contains("2")); // 3 rows, 2 a page

		// A row value selects the first row holding it.
		host.tap("Plate 35");
		assertEquals("[0:Ankara, 1:* Izmir, 2:Bursa]", cells(host, "5").toString());
		assertEquals("1", ((TreeView) host.find("5")).getProperty("Selected Index"));
		assertTrue(host.texts().contains("Izmir"));
	}

	@Test
	public void aListShowsItsSourcesFilteredAndSortedRows() {
		String people = tables(table(2, "People", null, "Name,Age", "Ann,30", "Bob,25", "Cem,41", "Dan,19"))
				+ sources(source(8, 2, "OrderValue=\"Name\" OrderType=\"Desc\"", "<FILTERS Id=\"1\"><FILTER Name=\"Age\" Type=\"&gt;\">"
						+ "<DATA InputType=\"1\" Text=\"20\"/></FILTER></FILTERS>"));
		AppHost host = AppHost.launch(new Definition().section(people).page(page(100001)
				.add(item(3, "LABEL").at(200, 0, 100, 40).prop("Text", "-"))
				.add(item(4, "BUTTON").at(200, 300, 100, 40).prop("Text", "Pages").on("On Touch",
						action("Change Value", ref("Assign", 100001, 3, "Text"), ref("Source", 100001, 5, "Page Count"))))
				.add(tree(5, 100, 200).prop("DataSourceId", "8").prop("Paging Size", "4"))).xml());
		assertEquals("[0:Cem, 1:Bob, 2:Ann]", cells(host, "5").toString());

		host.tap("Pages");
		assertEquals("1", host.text("3"));
	}

	@Test
	public void aLongListBindsItsCellsToTheRowsScrolledIntoView() {
		String[] rows = new String[12];
		for (int i = 0; i < 12; i++) {
			rows[i] = "Row " + i + "," + i;
		}
		// a source of its own: sources stay registered between tests and keep the rows they last built
		AppHost host = AppHost.launch(new Definition().section(tables(table(3, "Rows", null, "Name,Plate", rows)) + sources(source(9, 3, "")))
				.page(page(100001).add(item(2, "LABEL").prop("Text", "?"))
				.add(tree(5, 100, 120).prop("DataSourceId", "9").on("On Item Selected", action("Change Value", ref("Assign", 100001, 2, "Text"),
						ref("Source", 100001, 5, "Selected TableRow|Plate"))))).xml());
		TreeView tree = (TreeView) host.find("5");
		assertEquals("[0:Row 0, 1:Row 1, 2:Row 2]", cells(host, "5").toString());
		assertEquals(5, tree.pages.size()); // the cells in view and two more

		tree.verticalScroller.scrollTo(0, 360);
		host.settle();
		assertEquals("[10:Row 10, 11:Row 11, 9:Row 9]", cells(host, "5").toString());

		host.tapAt(50, 50 + 60);
		assertEquals("[10:* Row 10, 11:Row 11, 9:Row 9]", cells(host, "5").toString());
		assertTrue(host.texts().contains("10"));
	}

	@Test
	public void wideGapsLeaveOnlyTheColumnsThatFitInTheView() {
		// 4 cells of 100 with gaps of 100 need 700 px, so a 500 wide tree holds 3 columns
		AppHost host = AppHost.launch(new Definition().section(tables(table(4, "Four", null, "Name,Plate", "A,1", "B,2", "C,3", "D,4"))
				+ sources(source(10, 4, ""))).page(page(100001)
				.add(tree(5, 500, 200).prop("DataSourceId", "10").prop("Cell Space Width", "100"))).xml());
		TreeView tree = (TreeView) host.find("5");
		assertEquals(400, tree.getPagePosition(2).x);
		assertEquals(0, tree.getPagePosition(3).x); // the 4th cell starts the second row
		assertEquals(40, tree.getPagePosition(3).y);
	}
}
