/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class Reference {

	private Store store;
	private String uuid;
	private String path;

	public Reference(Store store, String uuid, String path) {
		this.store = store;
		this.uuid = uuid;
		this.path = path;
	}

	public Store getStore() {
		return store;
	}

	public String getUuid() {
		return uuid;
	}

	public String getPath() {
		return path;
	}
}
