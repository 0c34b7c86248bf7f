/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class Node {

	private Reference reference;
	private String type;
	private NamedValue[] properties;

	public Node(Reference reference, String type, String[] aspects, NamedValue[] properties) {
		this.reference = reference;
		this.type = type;
		this.properties = properties;
	}

	public Reference getReference() {
		return reference;
	}

	public String getType() {
		return type;
	}

	public NamedValue[] getProperties() {
		return properties;
	}
}
