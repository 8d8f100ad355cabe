/*
 * Process-wide id allocator with one counter and one id-to-id map per kind, indexed by the kind
 * number. nextId and record keep each counter at the highest id seen, so freshly issued ids do not
 * collide with recorded ones.
 */
package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.util.AppUtils;

import java.util.Enumeration;
import java.util.Hashtable;

public final class CounterStore {
	private static CounterStore instance;
	public static int KIND_1  = 1,  KIND_2 = 2,  KIND_3   = 3, KIND_4 = 4,
					  KIND_5  = 5,  KIND_6 = 6,  KIND_7   = 7, KIND_8 = 8,
					  KIND_9  = 9,  KIND_10 = 10;
	/**
	 * Kinds of their own for events, CSS list settings, data sources and resources (entries and
	 * items share one), apart from pages (1), items (2) and map markers (8).
	 */
	public static int EVENT_KIND = 3, KIND_SETTINGS = 4, KIND_DATA_SOURCE = 5, RESOURCE_IDS = 6;
	/**
	 * Kinds index these arrays directly, so a kind must be in 0..499.
	 */
	public int[] counters  = new int[500];
	public Hashtable[] valueMaps = new Hashtable[counters.length];
	/**
	 * Constructor
	 */
	private CounterStore() {
		for (int i = 0; i < counters.length; i++) {
			counters[i] = 0;
			valueMaps[i] = new Hashtable();
		}
	}
	public static synchronized CounterStore getInstance() {
		if(AppUtils.isNull(instance))
			instance = new CounterStore();
		return instance;
	}
    public static synchronized void release()
    {
    	CounterStore local = instance;
        AppUtils.warmUp();
    }
	public final int nextId(int kind) {
		counters[kind]++;
		record(kind, counters[kind]);
		return counters[kind];
	}
	public final void record(int kind, int id) {
		valueMaps[kind].put(id, id);
		// Example: with the counter at 5, record(k, 9) raises it to 9, so the next nextId(k)
		// returns 10.
		if (counters[kind] < id) {
			counters[kind] = id;
		}
	}
	public final int lookup(int kind, int id) {
		Hashtable valueMap = valueMaps[kind];
		// Ids with no mapping come back unchanged.
		return (valueMap != null && valueMap.containsKey(id)) ? ((Integer) valueMap
				.get(id)).intValue() : id;
	}
	/**
	 * Resets every mapping of the kind to identity, so lookup then returns each recorded id as is.
	 */
	public final void normalize(int kind) {
		Hashtable temp = (Hashtable) valueMaps[kind];
		if (temp != null) {
			Enumeration keys = temp.keys();
			while (keys.hasMoreElements()) {
				int key = ((Integer) keys.nextElement()).intValue();
				temp.put(key, key);
			}
		}
	}
}
