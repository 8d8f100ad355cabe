package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.ResponseHandler;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EditTextItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Loads a table through AppConfig and relays each response to the optional listener.
 */
public final class LoadDataAction extends ActionItem implements ResponseHandler {
    private static String isForcedKey;
    ResponseHandler listener;
    
    static {
        LoadDataAction.isForcedKey = "IsForced";
    }
    
    public LoadDataAction(final Context context, final int id) {
        super(context, id, LOAD_DATA);
    }
    
    /**
     * Hides the keyboard, then fetches. The load is forced only when IsForced parses as true under
     * Boolean.parseBoolean. All exceptions are swallowed, and the result is always null.
     */
    @Override
    public final String getName() {
        try {
            EditTextItem.hideActiveKeyboard();
            boolean parseBoolean = false;
            try {
                final PropertyBinding property = this.findProperty(LoadDataAction.isForcedKey);
                if (property != null) {
                    parseBoolean = Boolean.parseBoolean(property.getDisplayText());
                }
            }
            catch (Exception ex) {}
            this.fetch(parseBoolean);
        }
        catch (Exception ex) {}
        return null;
    }
    
    /**
     * A null query means nothing to load: onExpireTimeActive runs if that event has actions,
     * otherwise onFinish runs. An empty query does nothing. Any other query runs onStart, then
     * starts the load.
     */
    public final String fetch(final boolean forced) {
        try {
            final String buildQueryParams = ConfigLoader.getInstance().buildQueryParams(this.properties, forced);
            if (buildQueryParams != null) {
                if (buildQueryParams.compareTo("") != 0) {
                    this.runEvent(EventBinding.onStart);
                    // Parameters are built a second time, and this second result is the one sent.
                    final String queryParams = ConfigLoader.getInstance().buildQueryParams(this.properties, forced);
                    AppConfig.getInstance();
                    AppConfig.loadTable(queryParams, this);
                }
            }
            else {
                int i = 0;
                final EventBinding event = this.findEvent(EventBinding.onExpireTimeActive);
                if (event != null && event.getActionCount() > 0) {
                    i = 1;
                }
                if (i != 0) {
                    this.runEvent(EventBinding.onExpireTimeActive);
                }
                else {
                    this.runEvent(EventBinding.onFinish);
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }
    
    public final void setListener(final ResponseHandler listener) {
        this.listener = listener;
    }
    
    /**
     * onError runs before the listener is told.
     */
    @Override
    public final void handleError(final Exception ex, final boolean b) {
        this.runEvent(EventBinding.onError);
        if (this.listener != null) {
            this.listener.handleError(ex, b);
        }
    }
    
    @Override
    public final void handleText(final String text) {
        if (this.listener != null) {
            this.listener.handleText(text);
        }
    }
    
    /**
     * The listener sees the bytes first. onFinish then runs on the UI thread.
     */
    @Override
    public final void handleBytes(final byte[] bytes) {
        if (this.listener != null) {
            this.listener.handleBytes(bytes);
        }
        DynamicActivity.instance.runOnUiThread(new RefreshRunnable(this));
    }
    
    /**
     * Registers the four events that fetch and the handlers run by name.
     */
    @Override
    public final void init() {
        this.events.add(new EventBinding(this.context, EventBinding.onStart));
        this.events.add(new EventBinding(this.context, EventBinding.onFinish));
        this.events.add(new EventBinding(this.context, EventBinding.onError));
        this.events.add(new EventBinding(this.context, EventBinding.onExpireTimeActive));
    }
}
