/*
 * Drives a LeftRightMenuLayout's two side menus. Opening and closing go through the owning
 * Activity's runOnUiThread. Panel content changes are posted to a main-looper Handler as
 * LeftItemUpdater or RightItemUpdater, so they always run on a later loop turn. Those updaters
 * write leftItem and rightItem back into this controller. The menu's context must be an Activity
 * for the casts to succeed.
 */
package com.quaberix.flexcoder2.menu;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.custom.LeftRightMenuLayout;
import com.quaberix.flexcoder2.items.PageLayout;

public final class SidePanelController {
    PageLayout leftItem;
    PageLayout rightItem;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private LeftRightMenuLayout menuLayout;
    RelativeLayout leftPanel;
    RelativeLayout rightPanel;

    /**
     * Leaves menuLayout and both panels null; only closeMenus tolerates that, and every other
     * method needs the constructor that takes a menu.
     */
    public SidePanelController() {
    }

    public SidePanelController(LeftRightMenuLayout menu) {
        if (menu == null) {
            throw new IllegalArgumentException();
        }
        this.menuLayout = menu;
        this.leftPanel = (RelativeLayout) menu.getLeftMenu();
        this.rightPanel = (RelativeLayout) menu.getRightMenu();
    }

    public final void showLeft() {
        // The menu moves run animators, which need the UI thread: posted to it from another thread
        // (a TIMER's event), run at once on it, so that a later Open Page of the same event sees
        // the menu's new state.
        ((Activity) menuLayout.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                menuLayout.openLeftMenu();
            }
        });
    }

    /**
     * Runs directly on the caller's thread, unlike the open and close methods.
     */
    public final void setLeftWidth(int width) {
        menuLayout.setLeftMenuWidth(width);
    }

    public final void showLeftItem(PageLayout layout) {
        mainHandler.post(new LeftItemUpdater(this, layout));
    }

    public final void showRight() {
        ((Activity) menuLayout.getContext()).runOnUiThread(new Runnable() {
            public void run() {
                menuLayout.openRightMenu();
            }
        });
    }

    public final void setRightWidth(int width) {
        menuLayout.setRightMenuWidth(width);
    }

    public final void showRightItem(PageLayout layout) {
        mainHandler.post(new RightItemUpdater(this, layout));
    }

    public final void closeMenus() {
        if (menuLayout != null) {
            ((Activity) menuLayout.getContext()).runOnUiThread(new Runnable() {
                public void run() {
                    menuLayout.closeMenu();
                }
            });
        }
    }
}
