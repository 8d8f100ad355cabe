/*
 * Runs the onFinish event of the LoadDataAction it was built with, wrapped as a Runnable so it can
 * be handed to a thread or handler.
 */
package com.quaberix.flexcoder2.actions;

import com.quaberix.flexcoder2.items.EventBinding;

final class RefreshRunnable implements Runnable {
    final LoadDataAction owner;
    
    RefreshRunnable(final LoadDataAction owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        owner.runEvent(EventBinding.onFinish);
    }
}
