/*
 * An ItemBase backed by a ChartElement, whose property reads, property writes and XML reads and
 * writes all go through an XmlHandler. The handler gets an XmlItemBridge, whose callbacks use the
 * base* methods below to reach the ItemBase behaviour directly. Calling the public overrides
 * instead would send each call back to the handler.
 */
package com.quaberix.flexcoder2.items.xml;

import android.content.Context;

import com.markup.binding.ChartElement;
import com.markup.binding.handler.XmlHandler;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlItem extends ItemBase {
    private ChartElement store;
    XmlHandler xmlHandler;

    public XmlItem(ChartElement owner, int depth, PageLayout pageLayout, Context context) {
        // The constructor's arguments are reordered for ItemBase, which takes the context, the
        // layout and the depth.
        super(context, pageLayout, depth);
        this.store = owner;
        // Built from the same element kept in store, so getStore returns the object the handler
        // works on.
        this.xmlHandler = new XmlHandler(owner, new XmlItemBridge(this));
    }

    // Give the bridge access to the ItemBase implementations, bypassing the overrides below.
    final String baseReadAttribute(final String name) {
        return super.resolveProperty(name);
    }

    final Element baseWriteXml(final Document document, final Element element) {
        return super.toXml(document, element);
    }

    final void baseReadXml(final Node node) {
        super.readXml(node);
    }

    final boolean baseSetAttribute(final String name, final String value) {
        return super.setProperty(name, value);
    }

    @Override
    public final String resolveProperty(final String name) {
        return this.xmlHandler.readAttribute(name);
    }

    @Override
    public final Element toXml(final Document document, final Element element) {
        return this.xmlHandler.writeXml(document, element);
    }

    @Override
    public final void readXml(final Node node) {
        this.xmlHandler.readXml(node);
    }

    @Override
    public final boolean setProperty(final String name, final String value) {
        return this.xmlHandler.setAttribute(name, value);
    }

    public final ChartElement getStore() { return this.store; }
}
