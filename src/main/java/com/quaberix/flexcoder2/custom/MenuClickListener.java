/*
 * Click handler that calls the layout's closeMenu, so any view given it dismisses the open menu.
 */
package com.quaberix.flexcoder2.custom;

import android.view.View;

/**
 * Closes the menu when clicked.
 */
final class MenuClickListener implements View.OnClickListener {
    final LeftRightMenuLayout layout;

    MenuClickListener(LeftRightMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        layout.closeMenu();
    }
}
