/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.repository;

import org.alfresco.webservice.types.Reference;

public class UpdateResult {

	private Reference destination;

	public UpdateResult(Reference destination) {
		this.destination = destination;
	}

	public Reference getDestination() {
		return destination;
	}
}
