package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.util.FlexLog;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WebServiceMethod {
	private int serviceId;
	public String contentId = "";
	private int methodId;
	private String name;
	public Vector inputs = new Vector();
	public Vector outputs = new Vector();

	public WebServiceMethod(int serviceId, int methodId, String methodName, String contentId) {
		this.serviceId = serviceId;
		this.methodId = methodId;
		this.name = methodName;
		this.contentId = contentId;
	}

	/**
	 * Each parameter is copied, so the clone does not share outputs with the source.
	 */
	private void setOutputs(Vector newOutputs) {
		outputs = new Vector();

		if (newOutputs != null) {
			for (int i = 0; i < newOutputs.size(); i++) {
				Parameter cloneParam = new Parameter((Parameter) newOutputs.elementAt(i));
				outputs.add(cloneParam);
			}
		}
	}

	public final int getMethodId() {
		return methodId;
	}

	public final Parameter findParameter(String parameterName) {
		WebServiceMethod.class.getName();
		String message = "ws_name = " + parameterName;
		FlexLog.release();

		if (outputs != null && outputs.size() > 0) {
			for (int i = 0; i < outputs.size(); i++) {
				Parameter param = (Parameter) outputs.elementAt(i);
				// The name match is exact and case-sensitive; the first match wins.
				if (param.getName().compareTo(parameterName) == 0) {
					return param;
				}
			}
		}

		return null;
	}

	public final void appendTo(Document doc, Element parentElement, int formWSTableId) {
		Element wsRequest = doc.createElement("OBJ");
		wsRequest.setAttribute("WSTableId", String.valueOf(formWSTableId));
		wsRequest.setAttribute("ContentId", contentId);

		// With no parent, OBJ becomes the document root, and a document takes only one root
		// element.
		if (parentElement == null) {
			doc.appendChild(wsRequest);
		} else {
			parentElement.appendChild(wsRequest);
		}

		if (inputs != null && inputs.size() > 0) {
			for (int i = 0; i < inputs.size(); i++) {
				((Parameter) inputs.elementAt(i)).appendTo(doc, wsRequest);
			}
		}
	}

	public final void load(Node webServiceMethodNode) {
		WebServiceMethod.class.getName();

		FlexLog.release();

		NodeList methodNodes = webServiceMethodNode.getChildNodes();

		// Parameters are appended, so loading twice duplicates them.
		for (int i = 0; i < methodNodes.getLength(); i++) {
			Node wsMethodNode = methodNodes.item(i);
			String paramType = wsMethodNode.getNodeName();
			// Only children named INPUT fill inputs; every other child name goes to outputs.
			boolean isInputParam = paramType.compareTo("INPUT") == 0;

			NodeList params = wsMethodNode.getChildNodes();
			for (int j = 0; j < params.getLength(); j++) {
				Parameter param = new Parameter();
				param.load(params.item(j));
				if (isInputParam) {
					inputs.add(param);
				} else {
					outputs.add(param);
				}
			}
		}
	}

	/**
	 * Inputs and outputs are both copied through the Parameter copy constructor.
	 */
	public final WebServiceMethod copy() {
		WebServiceMethod clone = new WebServiceMethod(serviceId, methodId, name, contentId);

		Vector newInputs = inputs;

		clone.inputs = new Vector();

		if (newInputs != null) {
			for (int i = 0; i < newInputs.size(); i++) {
				Parameter cloneParam = new Parameter((Parameter) newInputs.elementAt(i));
				clone.inputs.add(cloneParam);
			}
		}

		clone.setOutputs(outputs);

		return clone;
	}

	@Override
	public String toString() {
		// Without a name, shows the id, e.g. "WSM - 3".
		return name == null ? "WSM - " + methodId : name;
	}
}
