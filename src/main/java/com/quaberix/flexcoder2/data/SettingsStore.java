/*
 * Keeps an ordered list of string key/value entries and mirrors certain keys into typed public
 * fields. setValue replaces any entry with the same key and then updates the matching field, so
 * getValue and those fields agree after each setValue call. Writing the public fields or entries
 * directly bypasses that.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.config.CounterStore;
import com.quaberix.flexcoder2.config.SettingKeys;
import com.quaberix.flexcoder2.items.ImageSource;
import com.quaberix.flexcoder2.util.AppUtils;

import java.util.Vector;

public final class SettingsStore {
    public ImageSource bgImage;
    public String alignment = "0";
    public String gravity = "0";
    public String orientation = "0";
    public ImageSource iconImage = null;
    public String side = "Right";
    public String scope = "ALL";
    private final String leftLabel = "Left";
    private final String rightLabel = "Right";
    public Vector entries = new Vector();
    /**
     * Holds the id chosen by the constructor.
     */
    public int savedIndex = 0;

    /**
     * An id of -1 takes the next settings id from CounterStore. Any other id is used as-is and
     * passed to CounterStore.record under the settings kind.
     */
    public SettingsStore(int id) {
        int counterId;
        if (id == -1) {
            counterId = CounterStore.getInstance().nextId(CounterStore.KIND_SETTINGS);
        } else {
            counterId = id;
            CounterStore.getInstance().record(CounterStore.KIND_SETTINGS, id);
        }
        this.savedIndex = counterId;
    }

    /**
     * Linear scan returning the first entry whose key equals the argument; a null key or a null
     * stored key throws NullPointerException from compareTo.
     */
    private SettingEntry findEntry(String key) {
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                SettingEntry settingEntry = (SettingEntry) entries.elementAt(i);
                if (settingEntry.key.compareTo(key) == 0) {
                    return settingEntry;
                }
            }
            return null;
        }
        return null;
    }

    public final String getValue(String key) {
        SettingEntry entry = findEntry(key);
        if (entry != null) {
            return entry.value;
        }
        return null;
    }

    public final void setValue(String key, String value) {
        if (entries == null) {
            entries = new Vector();
        } else {
            try {
                // A missing key passes null to remove, which returns false. The new entry is
                // always appended, so setting "a" again in [a, b] gives [b, a].
                entries.remove(findEntry(key));
            } catch (Exception ignored) {
            }
        }
        this.entries.add(new SettingEntry(this, key, value));
        if (key.compareTo(SettingKeys.BACKGROUND_IMAGE) == 0) {
            // An image key whose value AppUtils.isNull reports as null keeps the previous image,
            // while the string fields below take whatever value arrives.
            if (!AppUtils.isNull((Object) value)) {
                bgImage = new ImageSource(value);
            }
        } else if (key.compareTo(SettingKeys.ICON_IMAGE) == 0) {
            if (!AppUtils.isNull((Object) value)) {
                iconImage = new ImageSource(value);
            }
        } else if (key.compareTo(SettingKeys.ORIENTATION) == 0) {
            orientation = value;
        } else if (key.compareTo(SettingKeys.SIDE) == 0) {
            side = value;
        } else if (key.compareTo(SettingKeys.ALIGNMENT) == 0) {
            alignment = value;
        } else if (key.compareTo(SettingKeys.GRAVITY) == 0) {
            gravity = value;
        }
    }
}
