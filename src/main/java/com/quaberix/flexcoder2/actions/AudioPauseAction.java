package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.AudioItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

/**
 * Pauses the AudioItem bound to Source; other item types are ignored.
 */
public final class AudioPauseAction extends ActionItem {
    private final String sourceKey;
    
    public AudioPauseAction(final Context context) {
        super(context, 0, AUDIO_PAUSE);
        this.sourceKey = "Source";
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding property = this.findProperty(this.sourceKey);
            if (property != null) {
                final ItemBase object = property.getObject();
                if (object != null && object.typeName.compareTo(ItemBase.TYPE_AUDIO) == 0) {
                    ((AudioItem)object).pausePlayback();
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }
    
    /**
     * Registers onSuccess and onError, though getName runs neither.
     */
    @Override
    public final void init() {
        this.events.add(new EventBinding(this.context, EventBinding.onSuccess));
        this.events.add(new EventBinding(this.context, EventBinding.onError));
    }
    
    /**
     * An empty name falls back to the base toString. Otherwise the Source binding is appended in
     * parentheses: "Pause" with binding text x gives "Pause (x)". The name must not be null.
     */
    @Override
    public final String toString() {
        String s = this.name;
        if (s.compareTo("") != 0) {
            final PropertyBinding property = this.findProperty(this.sourceKey);
            if (property != null) {
                s = s + " (" + property.toString() + ")";
            }
        }
        else {
            s = super.toString();
        }
        return s;
    }
}
