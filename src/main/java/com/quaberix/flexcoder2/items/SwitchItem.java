package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.quaberix.flexcoder2.activities.DynamicActivity;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * On/off switch with a text. Its state is "1" or "0", read and written as Is Check (as CheckItem)
 * and kept as the item's Value. A change by the user fires On Change. View updates are posted to
 * the UI thread.
 */
public final class SwitchItem extends ItemBase implements CompoundButton.OnCheckedChangeListener {

	Switch switchView;
	String text = "";
	boolean checked = false;

	public SwitchItem(Context context, PageLayout parent, int id) {
		super(context, parent, id);
		typeName = TYPE_SWITCH;
		setSize(80, 80);
		setValue("0");

		switchView = new Switch(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(switchView, lp);
		switchView.setOnCheckedChangeListener(this);
	}

	/**
	 * "1" or "true" switch on; any other value switches off.
	 */
	private void setChecked(String state) {
		checked = state != null && (state.compareTo("1") == 0 || state.compareTo("true") == 0);
		setValue(checked ? "1" : "0");
		DynamicActivity.instance.runOnUiThread(new SwitchUpdateTask(this));
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Also called when SwitchUpdateTask applies the stored state; only a real change fires.
		if (isChecked != checked) {
			checked = isChecked;
			setValue(checked ? "1" : "0");
			fireEvent(EventBinding.onChange);
		}
	}

	@Override
	public final String resolveProperty(String name) {
		String result = super.resolveProperty(name);
		if (result == null) {
			if (name.compareTo(IS_CHECK) == 0) {
				result = checked ? "1" : "0";
			} else if (name.compareTo(TEXT) == 0) {
				result = text;
			}
		}
		return result;
	}

	@Override
	public final void readXml(Node node) {
		NodeList nodes = node.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeName().compareTo("PROPERTY") == 0) {
				String name = n.getAttributes().getNamedItem("Name").getNodeValue();
				String value = n.getAttributes().getNamedItem("Value").getNodeValue();
				if (name.compareTo(IS_CHECK) == 0) {
					setChecked(value);
				} else if (name.compareTo(TEXT) == 0) {
					text = value;
					DynamicActivity.instance.runOnUiThread(new SwitchUpdateTask(this));
				} else {
					super.readXml(n);
				}
			}
		}
	}

	@Override
	public final boolean setProperty(String name, String value) {
		if (super.setProperty(name, value)) {
			return true;
		}
		if (name.compareTo(IS_CHECK) == 0) {
			setChecked(value);
			return true;
		} else if (name.compareTo(TEXT) == 0) {
			text = value;
			DynamicActivity.instance.runOnUiThread(new SwitchUpdateTask(this));
			return true;
		}
		return false;
	}

	/**
	 * Shows the stored text and state.
	 */
	static final class SwitchUpdateTask implements Runnable {
		final SwitchItem owner;

		SwitchUpdateTask(SwitchItem owner) {
			this.owner = owner;
		}

		@Override
		public final void run() {
			owner.switchView.setText(owner.text);
			owner.switchView.setChecked(owner.checked);
		}
	}
}
