/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class CMLUpdate {

	private NamedValue[] property;
	private Predicate where;

	public CMLUpdate(NamedValue[] property, Predicate where, String where_id) {
		this.property = property;
		this.where = where;
	}

	public NamedValue[] getProperty() {
		return property;
	}

	public Predicate getWhere() {
		return where;
	}
}
