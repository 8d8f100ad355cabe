package com.quaberix.flexcoder2.items.xml;

import java.util.Iterator;

import com.b.a.position.PositionSerializer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Adapter used by nodeSerializer. buildElement uses baseWriteXml2 because the owner's writeXml
 * calls nodeSerializer again and would recurse.
 */
final class XmlCollectionBridge implements PositionSerializer {
    final XmlCollectionItem owner;

    XmlCollectionBridge(XmlCollectionItem owner) {
        this.owner = owner;
    }

    @Override
    public final Element buildElement(final Document document, final Element element) {
        return this.owner.baseWriteXml2(document, element);
    }

    /**
     * Resetting position empties all of the owner's items.
     */
    @Override
    public final void resetPosition() {
        this.owner.clearItems();
    }

    /**
     * Maps to ItemBase.readPosition, not to readLayoutNodes, which is the entry point into
     * nodeSerializer.
     */
    @Override
    public final void readPosition(final Node node) {
        this.owner.baseReadPosition(node);
    }

    @Override
    public final boolean hasItem(int index) {
        return this.owner.hasItem(index);
    }

    @Override
    public final void removeItem(int parentIndex) {
        this.owner.removeItem(parentIndex);
    }

    @Override
    public final Object getItem(int index) {
        return this.owner.getItem(index);
    }

    @Override
    public final Iterator iterator() {
        return this.owner.iterator();
    }
}
