/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

/**
 * Almacén de nodos; el sustituto tiene uno solo.
 */
public class Store {

	public Store(String scheme, String address) {
	}
}
