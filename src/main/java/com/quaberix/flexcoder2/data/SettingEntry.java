/*
 * Key/value pair stored in a SettingsStore's entries list, with a reference back to the store that
 * created it.
 */
package com.quaberix.flexcoder2.data;

final class SettingEntry {
    public String key;
    final SettingsStore owner;
    public String value;

    SettingEntry(SettingsStore settingsStore, String key, String value) {
        this.owner = settingsStore;
        this.key = key;
        this.value = value;
    }
}
