/*
 * Named event that owns an ordered list of actions, built from the ACTION child nodes of an
 * event's XML node, with each added action given this binding as its handler. The static strings
 * are the event names that callers compare against, as PageContainer.fireEvent does with
 * onBackButtonPressed. trigger hands the same value listener to every action in order, and
 * hasLaterLoadAction looks for a page-opening or page-closing action after a given one.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.config.CounterStore;

import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class EventBinding {

	/**
	 * Raw Vector of ActionItem, null until addAction or parseActions runs; getActionCount reports
	 * 0 while it is null.
	 */
	public Vector actions;
	public Context context;
	private String name;

	public int layoutId;

	public static String onPress = "On Press";

	public static String onLoad = "On Load";

	public static String onLoadBegin = "On Load Begin";

	public static String onUnload = "On Unload";

	public static String onPropertyChange = "On Property Change";

	public static String onFocus = "On Focus";

	public static String offFocus = "Off Focus";

	public static String onShow = "On Show";

	public static String onHide = "On Hide";

	public static String onTouch = "On Touch";

	public static String onSelectedChange = "On Selected Change";

	public static String onChange = "On Change";

	public static String onItemSelected = "On Item Selected";

	public static String onAnnotationOpen = "On Annotation Open";

	public static String onAnnotationClose = "On Annotation Close";

	public static String onCaptureStart = "On Capture Start";

	public static String onCaptureStop = "On Capture Stop";

	public static String onDropdown = "On Drapdown";

	public static String onClose = "On Close";

	public static String onOpen = "On Open";

	public static String onActivate = "On Activate";

	public static String onDeactivate = "On Deactivate";

	public static String onTextChange = "On Text Change";

	public static String onTrue = "On True";

	public static String onFalse = "On False";

	public static String onLoop = "On Loop";

	public static String onStart = "On Start";

	public static String onStop = "On Stop";

	public static String onPause = "On Pause";

	public static String onResume = "On Resume";

	public static String onPrepared = "On Prepared";

	public static String onFinish = "On Finish";

	public static String onSuccess = "On Success";

	public static String onCancel = "On Cancel";

	public static String onError = "On Error";

	public static String onExpireTimeActive = "On ExpireTime Active";

	public static String onBackButtonPressed = "On Back Button Pressed";

	public static String onDoubleClick = "On Double Click";

	public static String onClick = "On Click";

	public static String onPositiveClick = "On Positive Click";

	public static String onNegativeClick = "On Negative Click";

	public static String onNoConnection = "On No Connection";
	public static String onOpenFrame = "On Open Frame";
	public static String onBackFrame = "On Back Frame";
	public static String onClearFrame = "On Clear Frame";
	public static String onPushActiveState = "On Push Active State";
	public static String onPushPassiveState = "On Push Passive State";
	public static String onCaptureBarcode = "On Capture Barcode";
	public static String onLongClick = "On Long Click";
	public static String onFinishedLoading = "On Finished Loading";

	public EventBinding(Context ctx, String name) {
		this.context = ctx;
		// Each construction draws the next id from CounterStore's EVENT_KIND counter.
		layoutId = CounterStore.getInstance().nextId(CounterStore.EVENT_KIND);
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void addAction(ActionItem newAction) {
		// The vector is created even when the action is null, but a null action is never stored.
		if (actions == null)
			actions = new Vector();
		if (newAction != null) {
			newAction.setEventHandler(this);
			actions.add(newAction);
		}
	}

	public final void trigger(ItemBase valueListener) {
		if (actions != null) {
			// Null entries are skipped; each other action gets the listener passed in.
			for (int i = 0; i < actions.size(); i++) {
				ActionItem a = (ActionItem) actions.elementAt(i);
				if (a != null) {
					a.setValueListener(valueListener);
					a.getName();
				}
			}
		}
	}

	public final void parseActions(Node eventNode) {
		// Any existing list is replaced, so actions added earlier are dropped.
		actions = new Vector();
		NodeList nl = eventNode.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeName().compareTo("ACTION") == 0) {
				NamedNodeMap atts = n.getAttributes();
				// An ACTION without a Type attribute makes getNamedItem return null, and the call
				// on it throws.
				String actionType = atts.getNamedItem("Type").getNodeValue();
				ActionItem action = ActionItem.createAction(context, actionType);
				// createAction can return null; that null then goes to addAction, which ignores
				// it.
				if (action != null)
					action.loadFromXml(n);
				addAction(action);
			}
		}
	}

	public final int getActionCount() {
		if (actions != null) {
			return actions.size();
		} else {
			return 0;
		}
	}

	// true if a page-opening or page-closing action follows the given one
	public final boolean hasLaterLoadAction(ActionItem action) {
		boolean yes = false;
		if (actions != null && action != null) {
			// The scan starts just after the given action; if that action is not in the list,
			// indexOf gives -1 and the scan covers the whole list.
			for (int i = actions.indexOf(action) + 1; i < actions.size(); i++) {
				ActionItem a1 = (ActionItem) actions.elementAt(i);
				if (a1.name.compareTo(ActionItem.OPEN_PAGE) == 0
						|| a1.name.compareTo(ActionItem.BACK_PAGE) == 0)
					return true;
			}
		}
		// Reached only when no later open-page or back-page action was found, so the result is
		// false.
		return yes;
	}

}
