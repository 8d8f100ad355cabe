package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.util.Log;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.CounterStore;
import com.b.a.chartstyle.ChartStyle;
import com.b.a.chartstyle.DefaultAxisStyle;
import com.b.a.chartstyle.SeriesStyle;
import com.b.a.chartstyle.ValueAxisStyle;
import com.quaberix.flexcoder2.items.chart.BarChartView;
import com.quaberix.flexcoder2.items.chart.PieChartView;
import com.quaberix.flexcoder2.items.chart.SeriesCollection;
import com.quaberix.flexcoder2.layout.TreeView;
import com.quaberix.flexcoder2.map.MapItem;
import com.quaberix.flexcoder2.popup.PopupItem;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a page's items from a layout XML node. Loading runs at most once; the loaded flag guards
 * it.
 */
public class ItemLoader extends PageLayout
{
	private Node layoutNode;
	public boolean loaded = false;

	public ItemLoader(Context context, int i)
	{
		super(context, i);
		loaded = false;
	}

	/**
	 * Each child of the DATA node must be an element with an integer "Id" attribute. A missing
	 * attribute or a non-element child throws. The id is mapped through CounterStore, and data
	 * goes only to an existing child with the mapped id; unknown ids are ignored.
	 */
	private void applyData(Node xml) 
	{
		NodeList nl = xml.getChildNodes();
		for(int i = 0; i < nl.getLength(); i++)
		{		
			Node n = nl.item(i);
			NamedNodeMap atts = n.getAttributes();
			int id = Integer.parseInt(atts.getNamedItem("Id").getNodeValue());
			int itemId = CounterStore.getInstance().lookup(CounterStore.KIND_2, id);
			
			ItemBase p = findChildById(itemId);
			if(p != null)
			{
				p.readObjectNodes(n);
			}
		}
	}	
	/**
	 * An id already among the children returns that child unchanged, whatever the type name says.
	 * Type names match exactly, case included. Every new item except the fallback and the root
	 * layout is added as a child here.
	 */
	public final ItemBase createItem(int id, String itemName, Node node)
	{
		Log.d(getClass().getSimpleName(), "Type:"+itemName);

		// an item that already exists is reused
		ItemBase newItem = findChildById(id);
		if (newItem == null) 
		{
			if (itemName.compareTo(TYPE_LABEL) == 0)
			{
				newItem = new TextItem(appContext, this, id);
				addChild(newItem);
			}
			else if (itemName.compareTo(TYPE_EDIT_BOX) == 0)
			{
				newItem = new EditTextItem(appContext, this, id);
				addChild(newItem);
			}			
			
			else if (itemName.compareTo(TYPE_COMBO_BOX) == 0 )
			{
				newItem = new SelectItem(appContext, this, id);
				addChild(newItem);
			}				
			
			else if (itemName.compareTo(TYPE_BUTTON) == 0)
			{
				newItem = new ImageButtonItem(appContext, this, id);
				addChild(newItem);
			}
			
			else if (itemName.compareTo(TYPE_LABEL_BUTTON) == 0)
			{
				newItem = new LabelItem(appContext, this, id);
				addChild(newItem);
			}
			else if (itemName.compareTo(TYPE_TREE) == 0 )
			{
				newItem = new TreeView(appContext, this, id);
				addChild(newItem);
			}
			else if (itemName.compareTo(TYPE_DATE_TIME) == 0 )
			{
				newItem = new DateItem(appContext, this, id);
				addChild(newItem);
			}
			
			else if (itemName.compareTo(TYPE_RELATIVE_LAYOUT) == 0 )
			{
				// A RelativeLayoutId of -1 marks the page's root layout.
				NamedNodeMap atts = node.getAttributes();
				int fromId = Integer.parseInt(atts.getNamedItem("RelativeLayoutId").getNodeValue());
				if(fromId != -1)
				{
					newItem = new ParentItem(appContext, this, id);
					addChild(newItem);
				}
				else
				{ 
					// the root layout of the page is the parent item itself
					parent.id = id;
					newItem = parent;
				}
			}
			
			else if (itemName.compareTo(TYPE_PICTURE) == 0)
			{
				newItem = new PictureItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_SNAPSHOT) == 0)
			{
				newItem = new PhotoPickerView(appContext, this, id);
				addChild(newItem);				
			}
			
			else if (itemName.compareTo(TYPE_VIDEO_RECORD) == 0)
			{
				newItem = new VideoCaptureItem(appContext, this, id);
				addChild(newItem);
			}			

			else if (itemName.compareTo(TYPE_TIMER) == 0)
			{
				newItem = new PeriodicTimerAction(appContext, this, id); 
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_CHECKBOX) == 0)
			{
				newItem = new CheckItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_POPUP) == 0)
			{
				newItem = new PopupItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_MAP) == 0)
			{
				newItem = new MapItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_AUDIO) == 0)
			{
				newItem = new AudioItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_VIDEO) == 0)
			{
				newItem = new VideoItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_WEBVIEW) == 0)
			{
				newItem = new BrowserItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_FRAME_LAYOUT) == 0)
			{
				newItem = new PageContainer(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_SWITCH) == 0)
			{
				newItem = new SwitchItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_BARCODE) == 0)
			{
				newItem = new BarcodeItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_SCROLL_VIEW) == 0)
			{
				newItem = new ScrollViewItem(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_ADMOB) == 0)
			{
				newItem = new AdBannerView(appContext, this, id);
				addChild(newItem);
			}

			else if (itemName.compareTo(TYPE_BLACKBOARD) == 0)
			{
				newItem = new StrokeStyle(appContext, this, id);
				addChild(newItem);
			}

			else if (TYPE_LINE_CHART.equals(itemName) || TYPE_BAR_CHART.equals(itemName) || TYPE_PIE_CHART.equals(itemName))
			{
				// chart items wrap a model chosen by the type name
				ChartStyle model;
				if (TYPE_LINE_CHART.equals(itemName))
				{
					model = new DefaultAxisStyle();
				}
				else if (TYPE_BAR_CHART.equals(itemName))
				{
					model = new ValueAxisStyle();
				}
				else
				{
					if (!TYPE_PIE_CHART.equals(itemName))
					{
						throw new RuntimeException("Invalid model name:" + itemName);
					}
					model = new SeriesStyle();
				}
				Context ctx = appContext;
				if (model instanceof DefaultAxisStyle)
				{
					newItem = new BarChartView((DefaultAxisStyle) model, id, this, ctx);
				}
				else if (model instanceof SeriesStyle)
				{
					newItem = new PieChartView((SeriesStyle) model, id, this, ctx);
				}
				else
				{
					newItem = new SeriesCollection((ValueAxisStyle) model, id, this, ctx);
				}
				addChild(newItem);
			}
			
			else 
			{
				// An unrecognised type name yields the activity's pending item, which is not added
				// as a child here and may be null.
				DynamicActivity dynamicAct = DynamicActivity.instance;
				newItem = dynamicAct.getPendingItem();
			}
		}
		
		return newItem;
	}

	@Override
	public final void initialize() 
	{
		// A layout deferred by setSource(node, true) is loaded before the superclass initializes,
		// so its children exist by then.
		if(!loaded)
		{
			loadLayouts(true);
		}		
		super.initialize();
	}
	
	/**
	 * With loadNow false the node is loaded at once, without full-screen sizing of the root. With
	 * loadNow true it is only stored, and initialize loads it with sizing.
	 */
	public final void setSource(Node node,boolean loadNow){
		if (!loadNow) 
		{
			this.layoutNode = node;
			loadLayouts(loadNow);
		}
		else
		{		
			this.layoutNode = node;
		}
		
	}
	/**
	 * Sections are handled in document order. If anything throws, the error is printed and loaded
	 * stays false with layoutNode kept, so a later call starts over on the same node.
	 */
	public final void loadLayouts(boolean loadNow) 
	{
		try
		{
			if(!loaded && layoutNode != null)
			{
				NodeList n = layoutNode.getChildNodes();
				
				for(int i = 0; i < n.getLength(); i++)
				{
					Node node = n.item(i); 
					if(node.getNodeName().compareTo("LAYOUTS") == 0)
					{					
						// ids of current children; those missing from the new layout are removed below
						Vector childrenList = new Vector();
						// Ids are kept as strings so Vector.remove takes the value, not an index
						// as an int would be.
						if (children != null) {
							for (int x = 0; x < children.size(); x++) {
								ItemBase p = (ItemBase) children.elementAt(x);
								childrenList.add(p.getId()+"");
							}
						}
						
						NodeList n2 = node.getChildNodes();
						for(int j = 0; j < n2.getLength(); j++)
						{
							Node itemNode = n2.item(j);
							
							NamedNodeMap atts = itemNode.getAttributes();
							
							int id = Integer.parseInt(atts.getNamedItem("Id").getNodeValue());

							String name = atts.getNamedItem("Name").getNodeValue();
							String itemName = atts.getNamedItem("Type").getNodeValue(); 
							int parentId = Integer.parseInt(atts.getNamedItem("RelativeLayoutId").getNodeValue());
							int parentIdAdd = CounterStore.getInstance().lookup(CounterStore.KIND_2, parentId);
							
							childrenList.remove(id+"");
							
							ItemBase newItem = createItem(id, itemName, itemNode);
							
							if(newItem != null)
							{
								newItem.setParentId(parentIdAdd);
								// A root relative layout loaded now is sized to the full screen
								// instead of taking its XML layout.
								if (loadNow && newItem.typeName.compareTo(TYPE_RELATIVE_LAYOUT) == 0 && (newItem.parent == null || newItem.parentId == -1))
								{
									DynamicActivity dynamicAct = DynamicActivity.instance;
									newItem.setSize(dynamicAct.getScreenWidth(), dynamicAct.getScreenHeight());
								}
								else
								{
									newItem.readLayoutNodes(itemNode);
								}

								// For these two loader ids the XML layout is applied even after
								// the full-screen sizing.
								if(this.id == 200001 || this.id == 200002) 
								{
									newItem.readLayoutNodes(itemNode);
								}
							}
						}

						// Whatever is left belonged to the old layout and is absent from the new
						// one.
						for (int x = 0; x < childrenList.size(); x++)
						{
							int id = Integer.parseInt((String) childrenList.elementAt(x));
							try
							{
								ItemBase p = findChildById(id);
								if (p != null)
								{
									children.remove(p);
								}
							}
							catch (Exception e)
							{
								String stackTrace[] = {
									StackTraces.stackTraceToString(e),
								};
								FlexLog.teardown();
							}
						}
						
					}
					else if(node.getNodeName().compareTo("DATA") == 0)
					{
						applyData(node);
					}
					else if(node.getNodeName().compareTo("EVENTS") == 0)
					{
						readEvents(node);
					}
					else if(node.getNodeName().compareTo("PROPERTIES") == 0)
					{
						readXml(node);
					}

				}
				// Dropping the node and setting loaded together keep a second call from
				// rebuilding.
				layoutNode = null;	
				loaded = true;
				
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

}
