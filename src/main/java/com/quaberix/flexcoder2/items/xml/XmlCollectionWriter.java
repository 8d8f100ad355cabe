package com.quaberix.flexcoder2.items.xml;

import java.util.Iterator;

import com.b.a.subobject.SubobjectNodeHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Adapter used by nodeLoader. buildElement and readNode go to the base tail methods because the
 * owner's public writeValueXml/readObjectNodes call nodeLoader again and would recurse.
 */
final class XmlCollectionWriter implements SubobjectNodeHandler {
    final XmlCollectionItem owner;

    XmlCollectionWriter(XmlCollectionItem owner) {
        this.owner = owner;
    }

    @Override
    public final Element buildElement(final Document document, final Element element) {
        return this.owner.baseWriteXmlTail(document, element);
    }

    @Override
    public final void readNode(final Node node) {
        this.owner.baseReadXmlTail(node);
    }

    @Override
    public final boolean hasItem(int index) {
        return this.owner.hasItem(index);
    }

    @Override
    public final void removeItem(int parentIndex) {
        this.owner.removeItem(parentIndex);
    }

    /**
     * Item access and iteration pass to the owner unchanged.
     */
    @Override
    public final Object getItem(int index) {
        return this.owner.getItem(index);
    }

    @Override
    public final Iterator iterator() {
        return this.owner.iterator();
    }
}
