package com.chart.model;

/**
 * A node whose child items are looked up, created and iterated by id.
 */
public interface XmlNode extends Iterable {
    public boolean hasItem(int id);

    /**
     * Creates the child item with the given id.
     */
    public void removeItem(int id);

    public Object getItem(int id);
}
