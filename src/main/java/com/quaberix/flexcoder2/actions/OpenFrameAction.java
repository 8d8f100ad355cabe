package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EditTextItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageContainer;
import com.quaberix.flexcoder2.items.PageLayout;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Shows Page inside the frame layout bound to that page's frame, then fires onOpenFrame on that
 * frame.
 */
public final class OpenFrameAction extends ActionItem {
    private static String deleteStackKey;
    private static String frameKey;
    private static String pageKey;
    
    static {
        OpenFrameAction.deleteStackKey = "DeleteStack";
        OpenFrameAction.frameKey = "Frame";
        OpenFrameAction.pageKey = "Page";
    }
    
    public OpenFrameAction(final Context context) {
        super(context, 0, OPEN_FRAME);
    }
    
    @Override
    public final String getName() {
        try {
            boolean hasLaterLoadAction = false;
            EditTextItem.hideActiveKeyboard();
            final PropertyBinding property = this.findProperty(OpenFrameAction.pageKey);
            this.findProperty(OpenFrameAction.deleteStackKey);
            PropertyBinding frame;
            int id;
            if (property != null) {
                id = property.getPage().getId();
                frame = property.getPage().properties;
            }
            else {
                // Without Page, frame stays null and nothing happens.
                id = 0;
                frame = null;
            }
            if (frame != null) {
                final ItemBase frameObject = frame.getObject();
                if (frameObject != null && frameObject.typeName.compareTo(ItemBase.TYPE_FRAME_LAYOUT) == 0) {
                    // Without a valueListener, the later-load flag stays false.
                    if (this.valueListener != null) {
                        final ItemBase currentFrameObject = this.valueListener.parentItem.properties.getObject();
                        // A button outside every frame (on the container page itself) has no owner
                        // frame; its own page stands in for the frame's page.
                        final PageLayout ownerPage = this.valueListener.parentItem.properties.getPage();
                        final int currentPageId = (ownerPage != null ? ownerPage : this.valueListener.parentItem).getId();
                        final PageManager instance = PageManager.instance;
                        final boolean sidePage = PageManager.isSidePage(currentPageId);
                        // A later load is flagged only when this action's own frame differs from
                        // the target frame and the current page is not a side page.
                        if (!frameObject.equals(currentFrameObject) && !sidePage) {
                            hasLaterLoadAction = true;
                        }
                    }
                    ((PageContainer)frameObject).setActivePageId(id, true, hasLaterLoadAction);
                    ((PageContainer)frameObject).fireEvent(EventBinding.onOpenFrame);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
