/*
 * Base for XML-backed items that hold indexed child items and can be iterated. The constructor
 * wraps this object in two adapters and hands each one to a helper. The helpers then read, remove,
 * clear and iterate the children through the abstract methods and the inherited Iterable, which
 * subclasses must supply. Attribute and whole-item XML still pass through XmlItem's handler.
 */
package com.quaberix.flexcoder2.items.xml;

import android.content.Context;

import com.markup.binding.ChartElement;
import com.b.a.position.PositionedSubobjects;
import com.b.a.subobject.SubobjectSerializer;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PageLayout;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Routes the layout pair writeXml/readLayoutNodes through nodeSerializer and the data pair
 * writeValueXml/readObjectNodes through nodeLoader. Those
 * helpers reach the ItemBase versions through the base* methods below, not through these final
 * overrides.
 */
public abstract class XmlCollectionItem extends XmlItem implements Iterable {
    PositionedSubobjects nodeSerializer;
    SubobjectSerializer nodeLoader;

    public XmlCollectionItem(ChartElement chartElement, int index, PageLayout pageLayout, Context context) {
        super(chartElement, index, pageLayout, context);
        // Each adapter keeps a reference to this item, so the helpers act on the item that created
        // them.
        this.nodeSerializer = new PositionedSubobjects(new XmlCollectionBridge(this));
        this.nodeLoader = new SubobjectSerializer(new XmlCollectionWriter(this));
    }

    // Give the bridges access to the ItemBase implementations, bypassing the overrides below.
    final Element baseWriteXml2(final Document document, final Element element) {
        return super.writeXml(document, element);
    }

    final void baseReadPosition(final Node node) {
        super.readPosition(node);
    }

    final Element baseWriteXmlTail(final Document document, final Element element) {
        return super.writeValueXml(document, element);
    }

    final void baseReadXmlTail(final Node node) {
        super.readObjectNodes(node);
    }

    /**
     * Both adapters expose this as Object through their own getItem.
     */
    protected abstract ItemBase getItem(int index);

    /**
     * Final, so a subclass cannot route layout writing around nodeSerializer.
     */
    @Override
    public final Element writeXml(final Document document, final Element element) {
        return this.nodeSerializer.writeXml(document, element);
    }

    @Override
    public final void readLayoutNodes(final Node node) {
        this.nodeSerializer.readLayoutNodes(node);
    }

    @Override
    public final Element writeValueXml(final Document document, final Element element) {
        return this.nodeLoader.writeValueXml(document, element);
    }

    protected abstract void removeItem(int parentIndex);

    @Override
    public final void readObjectNodes(final Node node) {
        this.nodeLoader.readObjectNodes(node);
    }

    protected abstract boolean hasItem(int index);

    /**
     * Called from XmlCollectionBridge.resetPosition.
     */
    protected abstract void clearItems();
}
