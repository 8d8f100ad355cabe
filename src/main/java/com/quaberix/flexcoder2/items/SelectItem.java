/*
 * Drop-down style item whose choices are ElementData entries, each holding a display key, a value
 * and the Row it came from. refreshRow rebuilds the entries from the dataset, and each row expands
 * the itemText and itemValue templates that readXml loaded. Selection always goes through
 * setSelectedIndex, which clamps the index and posts a SelectTextUpdater to the UI thread to show
 * the key. setProperty and getProperty expose the selection by text, value, index or a column of
 * the selected row. The listeners attached in onInit turn editor taps into a context menu, and the
 * chosen entry comes back through handleMenuItem.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.view.MenuItem;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.MenuItemHandler;
import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SelectItem extends EditItemBase implements MenuItemHandler {

	public SelectItem(final Context context, final PageLayout parentPage,
			final int id) {
		super(context, parentPage, id);
		this.typeName = TYPE_COMBO_BOX;
	}

	@Override
	public final void initialize() {
		super.initialize();
	}

	public String itemText = "";
	public String itemValue = "";
	/**
	 * Null until refreshRow finds a dataset with a result table, so readers check it for null
	 * before use.
	 */
	public Vector entries;

	/**
	 * Index into entries. It is not reset when entries is rebuilt unless refreshRow calls
	 * setSelectedIndex(0).
	 */
	int selectedIndex = 0;

	/**
	 * Clamps an out-of-range index to the nearest end. With 5 entries, -1 becomes 0 and 9 becomes
	 * 4. Only a null or empty list leaves no valid index, and then the editor text is cleared
	 * instead.
	 */
	private void setSelectedIndex(int index) {
		if (this.entries != null) {
			if (index < 0) {
				index = 0;
			} else if (index >= entries.size()) {
				index = entries.size() - 1;
			}
		}
		if (this.entries != null && index >= 0 && index < this.entries.size()) {
			this.selectedIndex = index;
			// SelectTextUpdater reads selectedIndex when it runs on the UI thread, not when it is
			// posted.
			DynamicActivity.instance.runOnUiThread(new SelectTextUpdater(this));
		} else {
			if (this.editor != null) {
				this.editor.setText("");
			}
		}
	}

	/**
	 * Returns the Row behind the selected entry, or null when entries is null or too short for
	 * selectedIndex.
	 */
	private Row __getSource() {
		if (this.entries != null && entries.size() > selectedIndex)
			return ((ElementData) entries.elementAt(selectedIndex)).payload;
		else
			return null;
	}

	/**
	 * TEXT matches an entry key and VALUE matches an entry value. INDEX is parsed as an int, and
	 * SELECTED_TABLE_ROW|name matches a column of the row behind each entry. Returns true only for
	 * handled names.
	 */
	@Override
	public final boolean setProperty(final String propName,
			final String propValue) {

		// Names the base class handles take precedence. Only unhandled names are tried here.
		boolean result = super.setProperty(propName, propValue);
		if (!result) {
			if (propName.compareTo(ItemBase.SELECTED_TEXT) == 0) {
				int pos = -1;
				for (int i = 0; this.entries != null && i < this.entries.size(); i++) {
					if (this.entries != null) {
						final ElementData element = (ElementData) this.entries
								.elementAt(i);
						if (element != null
								&& element.key.compareTo(propValue) == 0) {
							pos = i;
							break;
						}
					}
				}
				// When no key matches, pos stays -1 and setSelectedIndex clamps it to 0, so the
				// first entry is selected. onSelectedChange fires either way.
				setSelectedIndex(pos);
				fireEvent(EventBinding.onSelectedChange);
				return true;
			} else if (propName.compareTo(ItemBase.SELECTED_VALUE) == 0) {
				int pos = -1;
				for (int i = 0; this.entries != null && i < this.entries.size(); i++) {

					if (this.entries != null) {
						final ElementData element = (ElementData) this.entries
								.elementAt(i);
						if (element != null
								&& element.value.compareTo(propValue) == 0) {
							pos = i;
							break;
						}
					}
				}
				setSelectedIndex(pos);
				fireEvent(EventBinding.onSelectedChange);
				return true;
			} else if (propName.compareTo(ItemBase.SELECTED_INDEX) == 0) {
				// Unlike the TEXT and VALUE branches, this one falls through to return result. A
				// non-numeric value makes Integer.parseInt throw NumberFormatException out of this
				// method.
				result = true;
				setSelectedIndex(Integer.parseInt(propValue));
				fireEvent(EventBinding.onSelectedChange);
			} else if (propName.startsWith(ItemBase.SELECTED_TABLE_ROW)) {
				// The name is expected as the prefix, a '|', then a column name. The first entry
				// whose row has that column equal to propValue is selected. With no match, or a
				// name that does not split into exactly two parts, nothing changes and false is
				// returned.
				final String[] parts = AppUtils.splitOnChar(propName, '|');
				if (parts.length == 2) {

					for (int i = 0; this.entries != null && i < this.entries.size(); i++) {
						if (this.entries != null) {
							final ElementData element = (ElementData) this.entries
									.elementAt(i);
							if (element != null) {
								Row source = element.payload;
								if (source != null) {
									String colValue = source
											.getValueByName(parts[1]);
									if (colValue != null
											&& colValue.compareTo(propValue) == 0) {
										setSelectedIndex(i);
										fireEvent(EventBinding.onSelectedChange);
										return true;
									}
								}
							}
						}

					}

				}

			}
		}
		return result;
	}

	@Override
	public final String getProperty(final String propName) {
		// Hands the current selection to the base class as the seek index before the base resolves
		// the name.
		setSeekIndex(this.selectedIndex);

		String result = super.getProperty(propName);
		if (result == null) {

			ElementData element = null;
			// A null entries list or an index past the end is swallowed here. element stays null,
			// so the text and value branches return null.
			try {
				element = (ElementData) entries.elementAt(selectedIndex);
			} catch (Exception e) {

			}
			if (propName.compareTo(ItemBase.SELECTED_TEXT) == 0) {
				if (element != null) {
					result = element.key;
				}
			} else if (propName.compareTo(ItemBase.SELECTED_VALUE) == 0) {
				if (element != null) {
					result = element.value;
				}
			} else if (propName.compareTo(ItemBase.SELECTED_INDEX) == 0) {
				// The stored index is returned even when entries is null.
				result = new StringBuilder(String.valueOf(this.selectedIndex))
						.toString();
			} else if (propName.startsWith(ItemBase.SELECTED_TABLE_ROW)) {
				final Row source = __getSource();
				if (source != null) {
					final String[] parts = AppUtils.splitOnChar(propName, '|');
					if (parts.length == 2)
						result = source.getValueByName(parts[1]);
				}
			}

		}
		return result;
	}

	@Override
	public final void readXml(final Node propertyNode) {

		// Only PROPERTY children are read. Item Text and Item Value are kept as templates for
		// refreshRow, and every other PROPERTY node goes to the base readXml one at a time. A
		// PROPERTY without a Name or Value attribute makes getNamedItem return null, which throws
		// here.
		final NodeList items = propertyNode.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {

			final Node item = items.item(i);
			if (item.getNodeName().compareTo("PROPERTY") == 0) {

				final String name = item.getAttributes()
						.getNamedItem("Name").getNodeValue();
				final String value = item.getAttributes()
						.getNamedItem("Value").getNodeValue();

				if (name.compareTo("Item Text") == 0) {
					itemText = value;
				} else if (name.compareTo("Item Value") == 0) {
					itemValue = value;
				} else {
					super.readXml(item);
				}
			}
		}

		applyPadding();
	}

	@Override
	public final void onInit() {
		// The editor cannot take input focus, so a tap reaches SelectClickListener, which opens
		// the context menu instead of text entry.
		if (editor != null) {
			editor.setFocusable(false);
			editor.setFocusableInTouchMode(false);
			editor.setOnCreateContextMenuListener(new SelectContextMenuListener(this));

			editor.setOnClickListener(new SelectClickListener(this));
		
			editor.setOnFocusChangeListener(new SelectFocusListener(this));
		}
	}

	@Override
	public final Row getCurrentRow() {
		Row result;
		// Any exception while reading the selected row is turned into null.
		try {
			result = __getSource();
		} catch (Exception ce) {
			result = null;
		}
		return result;
	}

	@Override
	public final void refreshRow() {
		if (this.loadDataset() != null) {
			final Table table = this.loadDataset().buildResult();
			if (table != null) {
				final int numrows = table.getRowCount();
				Row selected;
				try {
					// Remembers the row behind the old first entry before entries is replaced.
					// With no earlier entries the exception path yields null.
					selected = ((ElementData) entries.elementAt(0)).payload;
				} catch (Exception ce) {
					selected = null;
				}
				// A fresh Vector replaces the old list, so a table with no rows leaves entries
				// empty rather than null.
				entries = new Vector();
				for (int i = 0; i < numrows; i++) {

					final Row row = table.getRow(i);
					if (row != null) {
						// Both templates are expanded against the same row. The row is kept as the
						// payload for TABLE_ROW lookups and getCurrentRow.
						String text = ItemBase.resolveTemplate(row, this.itemText);
						String value = ItemBase.resolveTemplate(row, this.itemValue);
						final ElementData element = new ElementData(text, value);

						if (this.entries == null) {
							this.entries = new Vector();
						}
						this.entries.addElement(element);

						element.payload = row;

					}
				}
				// keep the current selection when the first row is unchanged
				if (selected != null && selected == table.getRow(0)) {

				} else {
					// Otherwise the first entry is selected. With an empty table, setSelectedIndex
					// clears the editor text.
					setSelectedIndex(0);
				}
			}
		}
	}

	@Override
	public final boolean handleMenuItem(MenuItem item) {
		// The menu item id is the entry index set in SelectContextMenuListener.
		setSelectedIndex(item.getItemId());
		this.fireEvent(EventBinding.onSelectedChange);
		return true;
	}

}
