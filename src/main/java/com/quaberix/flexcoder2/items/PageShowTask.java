/*
 * Runnable run on the UI thread that shows the container's active page: it initializes the page,
 * sizes it to the container, refreshes the container's background and adds the page's children
 * into the container.
 */
package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.config.pages.PageManager;

final class PageShowTask implements Runnable
{
	final PageContainer owner;

	PageShowTask(PageContainer pageContainer)
	{
		owner = pageContainer;
	}

	@Override
	public final void run()
	{
		try
		{
			final PageLayout page = PageManager.instance.getPage(owner.activePageId);
			// A page id that PageManager does not know leaves the container unchanged, and
			// exceptions are printed.
			if (page != null)
			{
				PageLayout x = page;
				x.initialize();

				PageLayout pageLayout = x;
				pageLayout.setSize2(owner.width, owner.height);
				(owner).refreshBackground();
				x.addChildrenTo((RelativeLayout) owner.self);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
