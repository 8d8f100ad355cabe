/*
 * Parses a server XML reply into a status, an error code and an error description. parse2 scans
 * the direct children of the first FLEXCODER element for ones named CONTENTAVAILABLE and copies
 * three attributes from them. Status falls back to "-1" whenever no such child was fully read.
 */
package com.quaberix.flexcoder2.actions;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ServerStatus implements Serializable {
    public String status;
    public String errorCode;
    public String errorDescription;
    final String tagName;
    
    private ServerStatus() {
        tagName = "CONTENTAVAILABLE";
    }
    
    /**
     * Null or empty input skips parsing, so the result has status "-1" and both error fields null.
     */
    static ServerStatus parse2(final byte[] array) {
        final ServerStatus serverStatus = new ServerStatus();
        serverStatus.status = null;
        serverStatus.errorCode = null;
        serverStatus.errorDescription = null;
        boolean notFound = true;
        if (array != null && array.length > 0) {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Refuse DOCTYPE declarations so that no external entities get resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (Exception ex) {}
            try {
                // A reply without a FLEXCODER element makes item(0) null and throws. The catch
                // prints the trace, and status ends as "-1".
                final NodeList childNodes = factory.newDocumentBuilder().parse(new ByteArrayInputStream(array)).getElementsByTagName("FLEXCODER").item(0).getChildNodes();
                for (int length = childNodes.getLength(), i = 0; i < length; ++i) {
                    final Node item = childNodes.item(i);
                    // If several children match, the last one's attributes win. If an attribute is
                    // absent, getNamedItem gives null and the call throws midway; notFound stays
                    // true, so status becomes "-1", but errorDescription may already be set.
                    if (item.getNodeName().compareTo(serverStatus.tagName) == 0) {
                        serverStatus.status = item.getAttributes().getNamedItem("Status").getNodeValue();
                        serverStatus.errorDescription = item.getAttributes().getNamedItem("ErrorPublicDesc").getNodeValue();
                        serverStatus.errorCode = item.getAttributes().getNamedItem("ErrorCode").getNodeValue();
                        notFound = false;
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        String status;
        if (notFound || serverStatus.status == null) {
            status = "-1";
        }
        else {
            status = serverStatus.status;
        }
        serverStatus.status = status;
        return serverStatus;
    }
    
}
