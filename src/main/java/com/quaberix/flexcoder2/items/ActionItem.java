/*
 * Defines the common base for scripted actions and a factory that builds them. `createAction` maps
 * a type string to a concrete action subclass and returns null when no type matches. `loadFromXml`
 * then reads the action's XML: it attaches parsed actions to events already in `events`, replaces
 * `properties` with one binding per child of PROPERTIES, and hands an SQL element to `parseSql`
 * for the table and the SET/WHERE filters. At run time, `runEvent` looks up an event by its exact
 * name and triggers it with `valueListener`. Events and properties are matched by exact,
 * case-sensitive name, and the first match wins.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.actions.DeleteAction;
import com.quaberix.flexcoder2.actions.UpdateAction;
import com.quaberix.flexcoder2.actions.InsertAction;
import com.quaberix.flexcoder2.actions.AssignSourceValue;
import com.quaberix.flexcoder2.actions.AssignValueAction;
import com.quaberix.flexcoder2.actions.Calculator;
import com.quaberix.flexcoder2.actions.CapitalizeText;
import com.quaberix.flexcoder2.actions.ChecksumValidatorAction;
import com.quaberix.flexcoder2.actions.MovePreviousAction;
import com.quaberix.flexcoder2.actions.CompareAction;
import com.quaberix.flexcoder2.actions.LoopAction;
import com.quaberix.flexcoder2.actions.ConcatenateAction;
import com.quaberix.flexcoder2.actions.VideoPauseAction;
import com.quaberix.flexcoder2.actions.VideoResumeAction;
import com.quaberix.flexcoder2.actions.VideoStopAction;
import com.quaberix.flexcoder2.actions.VideoPlayAction;
import com.quaberix.flexcoder2.actions.VideoRecordStartAction;
import com.quaberix.flexcoder2.actions.VideoRecordStopAction;
import com.quaberix.flexcoder2.actions.VideoCaptureSourceAction;
import com.quaberix.flexcoder2.actions.DateAdd;
import com.quaberix.flexcoder2.actions.DateDiff;
import com.quaberix.flexcoder2.actions.DateShortcut;
import com.quaberix.flexcoder2.actions.OpenFrameAction;
import com.quaberix.flexcoder2.actions.NotificationValueAction;
import com.quaberix.flexcoder2.actions.EndsWithCheck;
import com.quaberix.flexcoder2.actions.ExitAction;
import com.quaberix.flexcoder2.actions.GetLocation;
import com.quaberix.flexcoder2.actions.IndexOfString;
import com.quaberix.flexcoder2.actions.LaunchActivityAction;
import com.quaberix.flexcoder2.actions.StartAudioAction;
import com.quaberix.flexcoder2.actions.StopAudioAction;
import com.quaberix.flexcoder2.actions.AudioRecordStopAction;
import com.quaberix.flexcoder2.actions.AudioResumeAction;
import com.quaberix.flexcoder2.actions.PrintScreenAction;
import com.quaberix.flexcoder2.actions.ScreenCaptureAction;
import com.quaberix.flexcoder2.actions.DrawPolylineAction;
import com.quaberix.flexcoder2.actions.NumericSourceCheckAction;
import com.quaberix.flexcoder2.actions.OpenBrowserAction;
import com.quaberix.flexcoder2.actions.OpenPageAction;
import com.quaberix.flexcoder2.actions.StopTimerAction;
import com.quaberix.flexcoder2.actions.AudioRecordStartAction;
import com.quaberix.flexcoder2.actions.CalculateDistanceAction;
import com.quaberix.flexcoder2.actions.MoveFirstAction;
import com.quaberix.flexcoder2.actions.SystemUpdateAction;
import com.quaberix.flexcoder2.actions.QrCodeGenerator;
import com.quaberix.flexcoder2.actions.RandomNumber;
import com.quaberix.flexcoder2.actions.BackFrameAction;
import com.quaberix.flexcoder2.actions.GoStoreAction;
import com.quaberix.flexcoder2.actions.LoadDataAction;
import com.quaberix.flexcoder2.actions.ClearBlackboardAction;
import com.quaberix.flexcoder2.actions.StopProgressAction;
import com.quaberix.flexcoder2.actions.CloseMenuAction;
import com.quaberix.flexcoder2.actions.AudioPauseAction;
import com.quaberix.flexcoder2.actions.ReplaceText;
import com.quaberix.flexcoder2.actions.ClearFrameAction;
import com.quaberix.flexcoder2.actions.ClearTableAction;
import com.quaberix.flexcoder2.actions.RestartApp;
import com.quaberix.flexcoder2.actions.MoveNextAction;
import com.quaberix.flexcoder2.actions.RunAllChildren;
import com.quaberix.flexcoder2.actions.ContentUpdateCheckAction;
import com.quaberix.flexcoder2.actions.MoveLastAction;
import com.quaberix.flexcoder2.actions.SendSms;
import com.quaberix.flexcoder2.actions.DrawRouteAction;
import com.quaberix.flexcoder2.actions.CallAction;
import com.quaberix.flexcoder2.actions.ShowAlertAction;
import com.quaberix.flexcoder2.actions.ShowChoiceAction;
import com.quaberix.flexcoder2.actions.ShareAction;
import com.quaberix.flexcoder2.actions.PlayVideoUrlAction;
import com.quaberix.flexcoder2.actions.OpenFileUrlAction;
import com.quaberix.flexcoder2.actions.TouchAction;
import com.quaberix.flexcoder2.actions.SourceTrimAction;
import com.quaberix.flexcoder2.actions.RowCountAction;
import com.quaberix.flexcoder2.actions.StartTimerAction;
import com.quaberix.flexcoder2.actions.StartsWithCheck;
import com.quaberix.flexcoder2.actions.ReloadPageAction;
import com.quaberix.flexcoder2.actions.Substring;
import com.quaberix.flexcoder2.actions.PrepareContentAction;
import com.quaberix.flexcoder2.actions.TextLength;
import com.quaberix.flexcoder2.actions.ToLowerCase;
import com.quaberix.flexcoder2.actions.ToUpperCase;
import com.quaberix.flexcoder2.actions.ToggleDrawerAction;
import com.quaberix.flexcoder2.actions.TranslateAnimationAction;
import com.quaberix.flexcoder2.actions.UpdateCheckAction;
import com.quaberix.flexcoder2.actions.BackPageAction;
import com.quaberix.flexcoder2.actions.WebViewQueryAction;
import com.quaberix.flexcoder2.actions.StartProgressAction;
import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.TableRegistry;
import com.quaberix.flexcoder2.data.Filter;
import com.quaberix.flexcoder2.data.Table;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionItem {
	/**
	 * These strings are the only keys `createAction` recognises, compared by exact, case-sensitive
	 * match. The fields are public static and not final, so reassigning one at run time changes
	 * which input string selects that branch.
	 */
	public static String OPEN_PAGE = "Open Page";
	public static String RELOAD_PAGE = "Reload Page";
	public static String BACK_PAGE = "Back Page";
	public static String LOAD_DATA = "Load Data";
	public static String RESET_OBJECT = "Reset Object";
	public static String DATABIND_OBJECT = "Databind Object";
	public static String CHANGE_VALUE = "Change Value";
	public static String CONDITION = "Condition";
	public static String LOOP = "Loop";

	public static String ARITHMETIC = "Arithmetic";
	public static String CONCATENATE = "Concatenate";
	public static String REPLACE_STRING = "Replacestring";
	public static String SUBSTRING = "Substring";
	public static String INDEX_OF_STRING = "IndexOfString";
	public static String TRIM_STRING = "Trim String";
	public static String STRING_LENGTH = "StringLength";
	public static String UPPER_CASE = "UpperCase";
	public static String LOWER_CASE = "LowerCase";
	public static String CAPITALIZE = "Capitalize";
	public static String IS_NUMBER = "IsNumber";
	public static String START_WITH = "StartWith";
	public static String END_WITH = "EndWith";

	public static String MOVE = "Move";
	public static String MOVE_NEXT = "Move Next";
	public static String MOVE_PREVIOUS = "Move Previous";
	public static String MOVE_FIRST = "Move First";
	public static String MOVE_LAST = "Move Last";
	public static String ROW_COUNT = "Row Count";
	public static String INSERT = "Insert";
	public static String DELETE = "Delete";
	public static String UPDATE = "Update";

	public static String CALL = "Call";
	public static String SEND_SMS = "Send SMS";
	public static String OPEN_URL = "Open Url";
	public static String OPEN_FILE_URL = "Open File Url";
	public static String SCREEN_CAPTURE = "Screen Capture";
	public static String START_TIMER = "Start Timer";
	public static String STOP_TIMER = "Stop Timer";
	public static String CLOSE_APPLICATION = "Close Application";
	public static String START_GPS = "Start GPS";
	public static String START_AUDIO = "Start Audio";
	public static String STOP_AUDIO = "Stop Audio";
	public static String AUDIO_PAUSE = "Audio Pause";
	public static String AUDIO_RESUME = "Audio Resume";
	public static String START_VIDEO = "Start Video";
	public static String STOP_VIDEO = "Stop Video";
	public static String VIDEO_PAUSE = "Video Pause";
	public static String VIDEO_RESUME = "Video Resume";
	public static String AUDIO_RECORD_START = "Audio Record Start";
	public static String AUDIO_RECORD_STOP = "Audio Record Stop";
	public static String VIDEO_RECORD_START = "Video Record Start";
	public static String VIDEO_RECORD_STOP = "Video Record Stop";
	public static String SYSTEM_UPDATE = "SystemUpdate";
	public static String PREPARE_CONTENT = "Prepare Content";
	public static String START_PROGRESS = "Start Progress";
	public static String STOP_PROGRESS = "Stop Progress";
	public static String SHARE = "Share";
	public static String OPEN_DIALOG_OK = "Open Dialog Ok";
	public static String OPEN_DIALOG_YES_NO = "Open Dialog Yes No";
	public static String PLAY_VIDEO_URL = "Play Video Url";
	public static String GO_STORE = "Go Store";
	public static String BACK_FRAME = "Back Frame";
	public static String OPEN_FRAME = "Open Frame";
	public static String CLEAR_FRAME = "Clear Frame";
	public static String CLEAR_TABLE = "Clear Table";
	public static String RANDOM = "Random";
	public static String CHANGE_POSITION = "Change Position";
	public static String CHECK_TC_NO = "CheckTCNo";
	public static String TOUCH = "Touch";
	public static String NOTIFICATION_VALUE = "Notification Value";
	public static String VIDEO_CAPTURE = "Video Capture";
	public static String PRINT_SCREEN = "Print Screen";
	public static String OPEN_APPLICATION = "Open Application";
	public static String CLEAR_BLACKBOARD = "Clear Blackboard";
	public static String CHECK_UPDATE = "Check Update";
	public static String GENERATE_BARCODE = "Generate Barcode";
	public static String DRAW_ROUTE = "Draw Route";
	public static String DRAW_POLYLINE = "Draw Polyline";
	public static String CALCULATE_DISTANCE = "Calculate Distance";
	public static String DATE = "Date";
	public static String DATE_ADD = "Date Add";
	public static String DATE_DIFF = "Date Diff";
	public static String IS_CONTENT_UPDATE_AVAILABLE = "Is Content Update Available";
	public static String RESTART = "Restart";
	public static String OPEN_MENU = "Open Menu";
	public static String CLOSE_MENU = "Close Menu";
	public static String GET_URL_QUERY_PARAMETER = "Get Url Query Parameter";

	/**
	 * Holds the type string passed to the constructor. It is assigned only after `init()` has run,
	 * so `init` still sees it as null.
	 */
	public String name;

	public Context context;
	/**
	 * Passed to every event's `trigger` by `runEvent`. It stays null until `setValueListener` is
	 * called.
	 */
	public ItemBase valueListener;

	/**
	 * Created empty by the constructor. `loadFromXml` never adds to it: an EVENT whose Type has no
	 * matching entry here is skipped, so entries must be present before loading.
	 */
	public Vector events;
	/**
	 * Stays null until `addProperty` or a PROPERTIES element creates it. `findProperty` treats
	 * null as having no properties.
	 */
	public Vector properties;
	public EventBinding eventHandler;
	public int itemId;

	/**
	 * These three are filled only by `parseSql`: the table found by the SQL element's Id, and the
	 * filters from its SET and WHERE children. Each stays null when its part is absent.
	 */
	public Table sqlQuery;
	public Filter setClause;
	public Filter whereClause;

	/**
	 * `init()` runs after `events` exists but before `name` is set. As an overridable call made
	 * during construction, it also runs before any subclass field initializers.
	 */
	public ActionItem(Context context, int id, String type) {
		this.context = context;
		this.itemId = id;
		events = new Vector();
		init();
		name = type;
	}

	/**
	 * Builds the action for a type string through a chain of exact string comparisons, for example
	 * "Open Page" giving an `OpenPageAction`. A string with no branch, or a different case such as
	 * "open page", returns null. A null `type` throws at the first `compareTo`. Several class
	 * names differ from their keys, for example "Move" gives `AssignSourceValue` and "Databind
	 * Object" gives `RunAllChildren`, so follow the chain rather than the names.
	 */
	public static ActionItem createAction(Context context, String type) {
		ActionItem action = null;
		// With no context supplied, the running `DynamicActivity` instance is used, so every
		// created action receives some context.
		if (context == null)
			context = DynamicActivity.instance;
		if (type.compareTo(OPEN_PAGE) == 0)
			action = new OpenPageAction(context);
		else if (type.compareTo(RELOAD_PAGE) == 0)
			action = new ReloadPageAction(context);
		else if (type.compareTo(BACK_PAGE) == 0)
			action = new BackPageAction(context);
		else if (type.compareTo(CHANGE_VALUE) == 0)
			action = new AssignValueAction(context);
		else if (type.compareTo(LOAD_DATA) == 0)
			action = new LoadDataAction(context, 0);
		else if (type.compareTo(DATABIND_OBJECT) == 0)
			action = new RunAllChildren(context);
		else if (type.compareTo(CONDITION) == 0)
			action = new CompareAction(context);
		else if (type.compareTo(LOOP) == 0)
			action = new LoopAction(context);
		else if (type.compareTo(ARITHMETIC) == 0)
			action = new Calculator(context);
		else if (type.compareTo(CONCATENATE) == 0)
			action = new ConcatenateAction(context);
		else if (type.compareTo(INDEX_OF_STRING) == 0)
			action = new IndexOfString(context);
		else if (type.compareTo(SUBSTRING) == 0)
			action = new Substring(context);
		else if (type.compareTo(REPLACE_STRING) == 0)
			action = new ReplaceText(context);
		else if (type.compareTo(TRIM_STRING) == 0)
			action = new SourceTrimAction(context);
		else if (type.compareTo(STRING_LENGTH) == 0)
			action = new TextLength(context);
		else if (type.compareTo(UPPER_CASE) == 0)
			action = new ToUpperCase(context);
		else if (type.compareTo(LOWER_CASE) == 0)
			action = new ToLowerCase(context);
		else if (type.compareTo(CAPITALIZE) == 0)
			action = new CapitalizeText(context);
		else if (type.compareTo(IS_NUMBER) == 0)
			action = new NumericSourceCheckAction(context);
		else if (type.compareTo(START_WITH) == 0)
			action = new StartsWithCheck(context);
		else if (type.compareTo(END_WITH) == 0)
			action = new EndsWithCheck(context);

		else if (type.compareTo(ROW_COUNT) == 0)
			action = new RowCountAction(context);
		else if (type.compareTo(MOVE) == 0)
			action = new AssignSourceValue(context);
		else if (type.compareTo(MOVE_FIRST) == 0)
			action = new MoveFirstAction(context);
		else if (type.compareTo(MOVE_LAST) == 0)
			action = new MoveLastAction(context);
		else if (type.compareTo(MOVE_NEXT) == 0)
			action = new MoveNextAction(context);
		else if (type.compareTo(MOVE_PREVIOUS) == 0)
			action = new MovePreviousAction(context);
		else if (type.compareTo(INSERT) == 0)
			action = new InsertAction(context);
		else if (type.compareTo(DELETE) == 0)
			action = new DeleteAction(context);
		else if (type.compareTo(UPDATE) == 0)
			action = new UpdateAction(context);
		else if (type.compareTo(CALL) == 0)
			action = new CallAction(context);
		else if (type.compareTo(SEND_SMS) == 0)
			action = new SendSms(context);
		else if (type.compareTo(OPEN_URL) == 0)
			action = new OpenBrowserAction(context);
		else if (type.compareTo(OPEN_FILE_URL) == 0)
			action = new OpenFileUrlAction(context);
		else if (type.compareTo(SCREEN_CAPTURE) == 0)
			action = new ScreenCaptureAction(context);
		else if (type.compareTo(VIDEO_CAPTURE) == 0)
			action = new VideoCaptureSourceAction(context);
		else if (type.compareTo(START_TIMER) == 0)
			action = new StartTimerAction(context);
		else if (type.compareTo(STOP_TIMER) == 0)
			action = new StopTimerAction(context);

		else if (type.compareTo(DRAW_ROUTE) == 0)
			action = new DrawRouteAction(context);
		else if (type.compareTo(DRAW_POLYLINE) == 0)
			action = new DrawPolylineAction(context);
		else if (type.compareTo(CALCULATE_DISTANCE) == 0)
			action = new CalculateDistanceAction(context);
		else if (type.compareTo(DATE) == 0)
			action = new DateShortcut(context);
		else if (type.compareTo(DATE_ADD) == 0)
			action = new DateAdd(context);
		else if (type.compareTo(DATE_DIFF) == 0)
			action = new DateDiff(context);

		else if (type.compareTo(CLOSE_APPLICATION) == 0)
			action = new ExitAction(context);
		else if (type.compareTo(START_GPS) == 0)
			action = new GetLocation(context);
		else if (type.compareTo(START_AUDIO) == 0)
			action = new StartAudioAction(context);
		else if (type.compareTo(STOP_AUDIO) == 0)
			action = new StopAudioAction(context);
		else if (type.compareTo(AUDIO_PAUSE) == 0)
			action = new AudioPauseAction(context);
		else if (type.compareTo(AUDIO_RESUME) == 0)
			action = new AudioResumeAction(context);
		else if (type.compareTo(START_VIDEO) == 0)
			action = new VideoPlayAction(context);
		else if (type.compareTo(STOP_VIDEO) == 0)
			action = new VideoStopAction(context);
		else if (type.compareTo(VIDEO_PAUSE) == 0)
			action = new VideoPauseAction(context);
		else if (type.compareTo(VIDEO_RESUME) == 0)
			action = new VideoResumeAction(context);
		else if (type.compareTo(AUDIO_RECORD_START) == 0)
			action = new AudioRecordStartAction(context);
		else if (type.compareTo(AUDIO_RECORD_STOP) == 0)
			action = new AudioRecordStopAction(context);
		else if (type.compareTo(VIDEO_RECORD_START) == 0)
			action = new VideoRecordStartAction(context);
		else if (type.compareTo(VIDEO_RECORD_STOP) == 0)
			action = new VideoRecordStopAction(context);
		else if (type.compareTo(SYSTEM_UPDATE) == 0)
			action = new SystemUpdateAction(context);
		else if (type.compareTo(PREPARE_CONTENT) == 0)
			action = new PrepareContentAction(context);
		else if (type.compareTo(START_PROGRESS) == 0)
			action = new StartProgressAction(context);
		else if (type.compareTo(STOP_PROGRESS) == 0)
			action = new StopProgressAction(context);
		else if (type.compareTo(SHARE) == 0)
			action = new ShareAction(context);
		else if (type.compareTo(OPEN_DIALOG_OK) == 0)
			action = new ShowAlertAction(context);
		else if (type.compareTo(OPEN_DIALOG_YES_NO) == 0)
			action = new ShowChoiceAction(context);
		else if (type.compareTo(PLAY_VIDEO_URL) == 0)
			action = new PlayVideoUrlAction(context);
		else if (type.compareTo(GO_STORE) == 0)
			action = new GoStoreAction(context);

		else if (type.compareTo(OPEN_FRAME) == 0)
			action = new OpenFrameAction(context);
		else if (type.compareTo(BACK_FRAME) == 0)
			action = new BackFrameAction(context);
		else if (type.compareTo(CLEAR_FRAME) == 0)
			action = new ClearFrameAction(context);
		else if (type.compareTo(CLEAR_TABLE) == 0)
			action = new ClearTableAction(context);
		else if (type.compareTo(RANDOM) == 0)
			action = new RandomNumber(context);
		else if (type.compareTo(CHANGE_POSITION) == 0)
			action = new TranslateAnimationAction(context);
		else if (type.compareTo(CHECK_TC_NO) == 0)
			action = new ChecksumValidatorAction(context);
		else if (type.compareTo(TOUCH) == 0)
			action = new TouchAction(context);
		else if (type.compareTo(NOTIFICATION_VALUE) == 0)
			action = new NotificationValueAction(context);
		else if (type.compareTo(PRINT_SCREEN) == 0)
			action = new PrintScreenAction(context);
		else if (type.compareTo(RESTART) == 0)
			action = new RestartApp(context);
		else if (type.compareTo(OPEN_APPLICATION) == 0)
			action = new LaunchActivityAction(context);
		else if (type.compareTo(CLEAR_BLACKBOARD) == 0)
			action = new ClearBlackboardAction(context);
		else if (type.compareTo(CHECK_UPDATE) == 0)
			action = new UpdateCheckAction(context);
		else if (type.compareTo(GENERATE_BARCODE) == 0)
			action = new QrCodeGenerator(context);
		else if (type.compareTo(IS_CONTENT_UPDATE_AVAILABLE) == 0)
			action = new ContentUpdateCheckAction(context);
		else if (type.compareTo(OPEN_MENU) == 0)
			action = new ToggleDrawerAction(context);
		else if (type.compareTo(CLOSE_MENU) == 0)
			action = new CloseMenuAction(context);
		else if (type.compareTo(GET_URL_QUERY_PARAMETER) == 0)
			action = new WebViewQueryAction(context);
		// Null here means no branch matched, so callers must check before using the result.
		return action;
	}

	/**
	 * Returns null whatever `name` holds; the type string is reachable only through the public
	 * `name` field.
	 */
	public String getName() {
		return null;
	}

	/**
	 * Reads an SQL element: an optional Id attribute selects a registered table, and SET and WHERE
	 * children become filters. A non-numeric Id throws `NumberFormatException` from `parseInt`.
	 */
	private void parseSql(Node node) {
		if (node.getAttributes().getNamedItem("Id") != null) {
			int id = Integer.parseInt(node.getAttributes().getNamedItem("Id")
					.getNodeValue());
			// The instance returned here is discarded; the lookup itself goes through the static
			// `findTable`.
			TableRegistry.getInstance();
			sqlQuery = TableRegistry.findTable(id);
		}
		NodeList grandChildnodes = node.getChildNodes();
		for (int k = 0; k < grandChildnodes.getLength(); k++) {
			Node grandChildNode = grandChildnodes.item(k);
			// Both filters take their id from the SQL element's own Id attribute, not from the SET
			// or WHERE child. If that attribute is absent, DOM's `getNamedItem` returns null and
			// `getNodeValue` throws.
			if (grandChildNode.getNodeName().compareTo("SET") == 0) {
				int id = Integer
						.parseInt(node.getAttributes().getNamedItem("Id")
								.getNodeValue());
				setClause = new Filter(id);
				// Only the first child node of SET is passed to the filter. A later SET element
				// replaces the filter built from an earlier one.
				setClause.loadFromXml(grandChildNode.getChildNodes().item(0));
			} else if (grandChildNode.getNodeName().compareTo("WHERE") == 0) {
				int id = Integer
						.parseInt(node.getAttributes().getNamedItem("Id")
								.getNodeValue());
				whereClause = new Filter(id);
				whereClause
						.loadFromXml(grandChildNode.getChildNodes().item(0));
			}
		}
	}

	public final void setEventHandler(EventBinding eventHandler) {
		this.eventHandler = eventHandler;
	}

	public final void setValueListener(ItemBase valueListener) {
		this.valueListener = valueListener;
	}

	/**
	 * Creates the list on first use and allows duplicates, but `findProperty` returns only the
	 * first entry with a given name. A later PROPERTIES element in `loadFromXml` discards
	 * everything added here.
	 */
	public final void addProperty(PropertyBinding actionProperty) {
		if (properties == null)
			properties = new Vector();
		properties.add(actionProperty);
	}

	/**
	 * Handles the EVENTS, PROPERTIES and SQL children in document order and ignores any other
	 * child name. When an element appears more than once, the later PROPERTIES or SQL content
	 * replaces the earlier.
	 */
	public final void loadFromXml(Node xmlNode) {
		NodeList childNodes = xmlNode.getChildNodes();
		EventBinding eventBinding;
		PropertyBinding propertyBinding;
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeName().compareTo("EVENTS") == 0) {
				NodeList grandChildnodes = childNode.getChildNodes();
				for (int k = 0; k < grandChildnodes.getLength(); k++) {
					Node grandChildNode = grandChildnodes.item(k);
					if (grandChildNode.getNodeName().compareTo("EVENT") == 0) {
						// Each EVENT needs a Type attribute; without one, `getNamedItem` returns
						// null and the call throws. A Type not already in `events` is silently
						// skipped.
						eventBinding = findEvent(grandChildNode.getAttributes()
								.getNamedItem("Type").getNodeValue());
						if (eventBinding != null)
							eventBinding.parseActions(grandChildNode);
					}
				}
			} else if (childNode.getNodeName().compareTo("PROPERTIES") == 0) {
				// Replaces rather than appends, so bindings added earlier through `addProperty`
				// are lost.
				properties = new Vector();
				NodeList grandChildnodes = childNode.getChildNodes();
				for (int k = 0; k < grandChildnodes.getLength(); k++) {
					Node grandChildNode = grandChildnodes.item(k);
					// Every child node becomes a binding, whatever its node name, not only
					// PROPERTY elements.
					propertyBinding = new PropertyBinding();
					propertyBinding.loadFromNode(grandChildNode);
					properties.add(propertyBinding);
				}
			} else if (childNode.getNodeName().compareTo("SQL") == 0) {
				parseSql(childNode);
			}
		}
	}

	/**
	 * Linear search that returns the first binding whose name equals `name` exactly. Bindings with
	 * a null name are skipped, and null is returned when the list is missing or nothing matches.
	 */
	public final PropertyBinding findProperty(String name) {
		if (properties == null)
			return null;
		PropertyBinding property;
		for (int i = 0; i < properties.size(); i++) {
			property = (PropertyBinding) properties.elementAt(i);
			if (property.getPropertyName() != null
					&& property.getPropertyName().compareTo(name) == 0)
				return property;
		}
		return null;
	}

	/**
	 * Empty hook called from the constructor, before `name` is assigned; subclasses can use it to
	 * set up `events` before XML is loaded.
	 */
	public void init() {

	}

	/**
	 * Triggers only the first event with this name, passing the current `valueListener` (null if
	 * never set). An unknown name does nothing.
	 */
	public final void runEvent(String name) {
		EventBinding eventItem = null;
		eventItem = findEvent(name);
		if (eventItem != null)
			eventItem.trigger(valueListener);
	}

	/**
	 * Null entries in `events` are skipped; the first event whose name equals the argument exactly
	 * is returned, otherwise null.
	 */
	public final EventBinding findEvent(String name) {
		if (events == null)
			return null;
		EventBinding eventItem = null;
		for (int i = 0; i < events.size(); i++) {
			eventItem = (EventBinding) events.elementAt(i);
			if (eventItem != null && eventItem.getName().compareTo(name) == 0)
				return eventItem;
		}
		return null;
	}
}
