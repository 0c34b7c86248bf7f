/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class ParentReference extends Reference {

	public ParentReference(Store store, String uuid, String path, String associationType, String childName) {
		super(store, uuid, path);
	}
}
