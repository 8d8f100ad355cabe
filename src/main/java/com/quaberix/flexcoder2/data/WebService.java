package com.quaberix.flexcoder2.data;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WebService {
	private int serviceId;
	private String serviceName;

	private Vector methods;

	public WebService(int serviceId, String serviceName) {
		methods = new Vector<>();
		this.serviceId = serviceId;
		this.serviceName = serviceName;
	}

	/**
	 * Returns the first method with this id, or null if none matches.
	 */
	public final WebServiceMethod findMethod(int methodId) {
		for (int i = 0; i < methods.size(); i++) {
			WebServiceMethod method = (WebServiceMethod) methods.elementAt(i);
			if (method.getMethodId() == methodId) {
				return method;
			}
		}
		return null;
	}

	public final void load(Node node) {
		NodeList subNodes = node.getChildNodes();

		// Every child node is read as a method. Id and Name are required, and Id must parse as an
		// int.
		for (int i = 0; i < subNodes.getLength(); i++) {
			Node n = subNodes.item(i);
			int methodId = Integer.parseInt(n.getAttributes().getNamedItem("Id").getNodeValue());
			String methodName = n.getAttributes().getNamedItem("Name").getNodeValue();
			String contentId = "";
			// ContentId is optional and stays "" when absent.
			if (n.getAttributes().getNamedItem("ContentId") != null)
				contentId = n.getAttributes().getNamedItem("ContentId").getNodeValue();

			WebServiceMethod method = new WebServiceMethod(serviceId, methodId, methodName, contentId);
			method.load(n);

			if (methods == null) {
				methods = new Vector<>();
			}
			methods.add(method);
		}
	}

	@Override
	public final String toString() {
		// Without a name, shows the id, e.g. "WS - 7".
		return serviceName == null ? "WS - " + serviceId : serviceName;
	}

}
