/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

/**
 * Consulta; el sustituto solo entiende el lenguaje "lucene".
 */
public class Query {

	private String statement;

	public Query(String language, String statement) {
		this.statement = statement;
	}

	public String getStatement() {
		return statement;
	}
}
