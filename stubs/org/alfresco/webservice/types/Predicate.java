/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class Predicate {

	private Reference[] nodes;
	private Query query;

	public Predicate(Reference[] nodes, Store store, Query query) {
		this.nodes = nodes;
		this.query = query;
	}

	public Reference[] getNodes() {
		return nodes;
	}

	public Query getQuery() {
		return query;
	}
}
