/*
 * ParamValue holds one string value that writeParam saves as the V attribute of a P element and
 * readParam reads back. A value starting with "[*!" has its remainder registered with ConfigLoader
 * as an attachment, keyed by the full prefixed string.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.config.ConfigLoader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ParamValue {
	
	private String value;
	
	public ParamValue() {
		
	}

	public ParamValue(String value) {
		this.value = value;
	}
	
	public final void setValue(final String value) {
		this.value = value;
	}
	
	public final void writeParam(Document root, Element e) {
		Element param = root.createElement("P"); 
		e.appendChild(param);
		
		String val = value;
		
		if (value != null && value.startsWith("[*!")) {
			String url = value.substring(3);
			ConfigLoader.getInstance().addAttachment("[*!" + url, url);
			val = "[*!" + url;
		}
		
		param.setAttribute("V", val);
	}	
	
	public final void readParam(Node paramNode) {
		// The node must carry a V attribute, since getNamedItem returns null when it is absent.
		value = paramNode.getAttributes().getNamedItem("V").getNodeValue();
	}
	
	@Override
	public final String toString() {
		return(value);
	}	

}
