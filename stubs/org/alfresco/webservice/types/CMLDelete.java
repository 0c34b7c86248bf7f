/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class CMLDelete {

	private Predicate where;

	public CMLDelete(Predicate where) {
		this.where = where;
	}

	public Predicate getWhere() {
		return where;
	}
}
