/*
 * Forwards XmlHandler's four callbacks to XmlItem's base* methods: readAttribute to
 * resolveProperty, writeXml to toXml, readXml to readXml and setAttribute to setProperty, each in
 * its ItemBase form. Using XmlItem's final overrides here would call the handler again and
 * recurse.
 */
package com.quaberix.flexcoder2.items.xml;

import com.markup.binding.XmlItemCallbacks;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class XmlItemBridge implements XmlItemCallbacks {
    final XmlItem owner;

    XmlItemBridge(XmlItem owner) {
        this.owner = owner;
    }

    @Override
    public final String readAttribute(final String name) {
        return this.owner.baseReadAttribute(name);
    }

    @Override
    public final Element writeXml(final Document document, final Element element) {
        return this.owner.baseWriteXml(document, element);
    }

    @Override
    public final void readXml(final Node node) {
        this.owner.baseReadXml(node);
    }

    @Override
    public final boolean setAttribute(final String name, final String value) {
        return this.owner.baseSetAttribute(name, value);
    }
}
