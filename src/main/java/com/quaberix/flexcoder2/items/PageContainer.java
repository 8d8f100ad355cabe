/*
 * Item that shows one page at a time, looked up by id in PageManager, and keeps a stack of page
 * ids for navigation. setActivePageId pushes the new id or unwinds the stack back to it, calls
 * onPress on the page being left, and shows the new page through a PageShowTask posted to the UI
 * thread. goBack pops one level, and clearStack calls onPress on every stacked page before posting
 * a ClearViewsTask. Lifecycle calls, the back-button event and table results are passed on to the
 * active page, and the active id is exposed as a property and written to XML.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PageContainer extends ItemBase
{

	/**
	 * Raw stack of Integer page ids; after setActivePageId the top is the page being shown.
	 */
	private Stack pageStack;
	/**
	 * Set to -1 by deleteStack and clearStack to mean that no page is active.
	 */
	public int activePageId = 0;
	/**
	 * PageShowTask casts this reference to RelativeLayout to add the page's children into it.
	 */
	public PageContainer self;

	private final String logTag = PageContainer.class.getSimpleName();

	public PageContainer(Context ctx, PageLayout l, int i)
	{
		super(ctx, l, i);
		typeName = TYPE_FRAME_LAYOUT;
		self = this;

		pageStack = new Stack();
		// Starts 80 wide and as tall as the screen.
		super.setSize(80, DynamicActivity.instance.getScreenHeight());
	}

	private void showActivePage()
	{
		DynamicActivity dynamicAct = DynamicActivity.instance;
		// The page is built and attached in PageShowTask on the UI thread, because that work
		// touches views.
		dynamicAct.runOnUiThread(new PageShowTask(this));
	}

	@Override
	public final String getProperty(String actualName)
	{
		String val = super.getProperty(actualName);
		// The container's own properties are looked up only when the base class does not know the
		// name.
		if (val == null)
		{
			if (actualName.compareTo(ACTIVE_PAGE_ID) == 0)
			{
				val = activePageId+"";
			}
			else if(actualName.compareTo(STACK_SIZE) == 0)
			{
				val = getStackDepth()+"";
			}
		}
		return val;
	}

	@Override
	public final Element toXml(Document doc, Element parentElement) {
		Element compEl = super.toXml(doc, parentElement);
		
		Element activePageEl  = doc.createElement("PROPERTY");
		activePageEl.setAttribute("Name", ACTIVE_PAGE_ID);
		activePageEl.setAttribute("Value", ""+activePageId);
		compEl.appendChild(activePageEl);
		
		return compEl;
	}
	
	@Override
	public final void initialize() {
		showActivePage();
		FlexLog.logError(logTag + " method load");
	}

	public final void setActivePageId(final int pageId, final boolean loadEnable, final boolean deleteStack)
	{
		FlexLog.logError(logTag + " method setActivePageId pageId => " + pageId + ", loadEnable => " + String.valueOf(loadEnable) 
		+ ", deleteStack => " + deleteStack
		);
		final int oldPageId = this.activePageId;
		
		// Setting -1 lets the check below pass even when the same page id is requested again;
		// oldPageId was saved before this, so the old page is still notified.
		if(deleteStack && pageStack != null){
			while(!pageStack.isEmpty())
			{
				pageStack.pop();
			}
			
			this.activePageId = -1;
		}
		
		if(this.activePageId != pageId)
		{			
			if(!pageStack.isEmpty() && ((Integer)pageStack.peek()).intValue() != pageId)
			{
				// a page already on the stack is returned to, otherwise it is pushed
				if(!pageStack.contains(pageId))
				{
					pageStack.push(pageId);
				}
				else
				{
					// For example, stack [1, 2, 3] and pageId 2 pops back to [1, 2], while pageId
					// 4 would have pushed, giving [1, 2, 3, 4].
					while(((Integer)pageStack.peek()).intValue() != pageId)
					{
						pageStack.pop();
					}
				}
			}
			else
			{
				pageStack.push(pageId);
			}
			
			try
			{
				// Any parent that is not a PageContainerPage throws here, and the step is skipped.
				PageContainerPage parent = (PageContainerPage) this.parentItem;
				parent.addFrameItem(this);
			}
			catch(Exception e){}
			
			// The page being left gets onPress, which is the same call goBack and clearStack make
			// on pages they leave.
			if(pageId != oldPageId)
			{
				try
				{
					final PageLayout oldPage = PageManager.instance.getPage(oldPageId);
					if(oldPage != null){
						oldPage.onPress();
					}
					
				}	
				catch(Exception e){}
			}
			
			this.activePageId = pageId;
			// readXml passes false, so the id is only recorded and the page appears on a
			// later initialize or updateLayout.
			if(loadEnable) 
			{
				showActivePage();
			}
		}
	}

	/**
	 * Sends the table to the active page's loadTable; a missing page is ignored and exceptions are
	 * printed.
	 */
	public final void sendToActive(Table fetchResult)
	{
		try
		{
			final PageLayout active = PageManager.instance.getPage(activePageId);
			if(active != null)
				active.loadTable(fetchResult);
		}
		catch(Exception e){e.printStackTrace();}
	}

	@Override
	public final void readXml(Node xml)
	{
		NodeList nl = xml.getChildNodes();
		for (int j = 0; j < nl.getLength(); j++)
		{
			Node n = nl.item(j);
			if (n.getNodeName().compareTo("PROPERTY") == 0)
			{
				NamedNodeMap atts = n.getAttributes();
				String name = atts.getNamedItem("Name").getNodeValue();
				String val = atts.getNamedItem("Value").getNodeValue();

				// Each PROPERTY node is passed to the base class on its own, so it can handle the
				// properties it knows.
				super.readXml(n);

				if (name.compareTo(ACTIVE_PAGE_ID) == 0)
					setActivePageId(Integer.parseInt(val), false, false);

			}
		}
	}

	@Override
	public final boolean setProperty(String name, String value) {

		boolean found1 = super.setProperty(name, value);
		
		// Setting the active page id as a property shows the page at once (loadEnable true),
		// unlike readXml.
		if (!found1 && name.compareTo(ACTIVE_PAGE_ID) == 0)
		{
			setActivePageId(Integer.parseInt(value), true, false);
			found1 = true;
		}
		return found1;
	}

	@Override
	public final void fireEvent(String eventName)
	{
		if (eventName != null)
		{
			if (eventName.compareTo(EventBinding.onBackButtonPressed) == 0)
			{
				// the back button goes to the active page
				try
				{
					final PageLayout active = PageManager.instance.getPage(activePageId);
					if(active != null){
						active.fireEvent(eventName);
					}
					
				}
				catch(Exception e){}
			}
			else
			{
				super.fireEvent(eventName);
			}
			
		}
	}
	
	/**
	 * Sets the given name as the active page's group name; any failure is ignored.
	 */
	public final void forwardEvent(String name) {
		try
		{
			final PageLayout active = PageManager.instance.getPage(activePageId);
			if(active != null) {
				active.setGroupName(name);
			}
			
		}
		catch(Exception e){}
	}

	@Override
	public final void onDetach()
	{
		try
		{
			final PageLayout active = PageManager.instance.getPage(activePageId);
			if(active != null){
				active.onDetach();
			}
			
		}
		catch(Exception e){}
	}

	@Override
	public final void onAttach()
	{
		try
		{
			final PageLayout active = PageManager.instance.getPage(activePageId);
			if(active != null){
				active.onAttach();
			}
			
		}
		catch(Exception e){}
	}

	@Override
	public final void onPress()
	{
		try
		{
			final PageLayout active = PageManager.instance.getPage(activePageId);
			if(active != null)
				active.onPress();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		FlexLog.logError(logTag + " method unload activePageId => " + activePageId);
	}

	public final int getStackDepth()
	{
		// Stays 0 if reading the stack throws.
		int result = 0;
		try {
			result = pageStack.size();
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	public final void updateLayout()
	{
		super.updateLayout();
		try
		{
			showActivePage();
		}
		catch (Exception e) { }
	}

	public final void goBack()
	{
		try
		{
			if (this.activePageId != -1)
			{
				// With one entry or fewer there is nothing to go back to. For example, [1, 2, 3]
				// with page 3 active becomes [1, 2]: page 3 gets onPress and page 2 is shown.
				if (pageStack.size() > 1)
				{
					EditTextItem.hideActiveKeyboard();
					
					pageStack.pop();
					int tempId = ((Integer)pageStack.peek()).intValue();
					
					// The pop has already happened, so a -1 on top leaves the stack shorter with
					// the old page still active.
					if (tempId != -1)
					{
						try
						{
							// activePageId still holds the page being left, so that is the page
							// that gets onPress.
							final PageLayout active = PageManager.instance.getPage(activePageId);
							if(active != null)
							{
								active.onPress();
							}
						}
						catch(Exception e){}
						
						activePageId = tempId;
						showActivePage();
					}
				}
			}
		}
		catch (Exception e){}
	}

	public final void clearStack()
	{
		if (pageStack != null)
		{
			while(!pageStack.isEmpty())
			{
				// Pages get onPress from the top down, each before its id is popped.
				int pageId = ((Integer)pageStack.peek()).intValue();
				if (pageId != -1)
				{
					try
					{
						final PageLayout active = PageManager.instance.getPage(pageId);
						if(active != null){
							active.onPress();
						}
					}
					catch(Exception e){}
				}
				pageStack.pop();
			}
			
			this.activePageId = -1;
			
			DynamicActivity dynamicAct = DynamicActivity.instance;
			// The views are cleared on the UI thread because that work touches views.
			dynamicAct.runOnUiThread(new ClearViewsTask(this));
		}
	}

}
