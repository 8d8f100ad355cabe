/*
 * Creates the spinner once and places it in the header just left of the reload button, matching
 * its top and bottom. buildLayout must have run first, since this task uses container and the
 * reload button's id.
 */
package com.quaberix.flexcoder2.items;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

final class ShowProgressTask implements Runnable
{
	final BrowserItem	owner;

	ShowProgressTask(final BrowserItem browserItem)
	{
		owner = browserItem;
	}

	@Override
	public final void run()
	{
		if (owner.progressBar == null)
		{
			owner.progressBar = new ProgressBar(BrowserItem.appContext);
		}
		// Removing first keeps repeated calls from adding a view that already has a parent, which
		// would throw. Removing a view that is not a child does nothing.
		owner.container.removeView(owner.progressBar);
		final RelativeLayout.LayoutParams pblp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pblp.addRule(RelativeLayout.LEFT_OF, owner.reloadButton.getId());
		pblp.addRule(RelativeLayout.ALIGN_TOP, owner.reloadButton.getId());
		pblp.addRule(RelativeLayout.ALIGN_BOTTOM, owner.reloadButton.getId());
		owner.container.addView(owner.progressBar, pblp);
	}
}
