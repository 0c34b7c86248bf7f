/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class CMLCreate {

	private ParentReference parent;
	private String type;
	private NamedValue[] property;

	public CMLCreate(String id, ParentReference parent, String parent_id, String associationType,
			String childName, String type, NamedValue[] property) {
		this.parent = parent;
		this.type = type;
		this.property = property;
	}

	public ParentReference getParent() {
		return parent;
	}

	public String getType() {
		return type;
	}

	public NamedValue[] getProperty() {
		return property;
	}
}
