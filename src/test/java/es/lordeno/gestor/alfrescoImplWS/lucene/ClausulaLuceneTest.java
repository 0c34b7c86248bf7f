/*
 * Checks the exact query text that ClausulaLucene's toString produces from fields, operators and
 * nested clauses. Both cases show the default AND joining, the leading "-" for negated operators,
 * and the backslash escaping of qualified property names.
 */
package es.lordeno.gestor.alfrescoImplWS.lucene;

import static org.junit.Assert.assertEquals;

import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.Campo;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.OperadorLogico;

import org.junit.Test;

public class ClausulaLuceneTest {

	@Test
	public void clausulasAnidadas() {
		ClausulaLucene interna = new ClausulaLucene();
		interna.addExpression(Campo.TYPE, OperadorLucene.OP_NOT_EQUAL, ClausulaLucene.TYPE_FOLDER);
		interna.addExpression(Campo.TEXT, OperadorLucene.OP_NOT_CONTAINS, "borrador");
		ClausulaLucene clausula = new ClausulaLucene();
		clausula.setOpLogico(OperadorLogico.OR);
		clausula.addExpression(Campo.NAME, OperadorLucene.OP_END_WITH, ".pdf");
		clausula.addExpression(interna);
		// The nested clause is wrapped in parentheses. END_WITH puts "*" before the value, and the
		// braces and colon of the name field are escaped with backslashes.
		assertEquals("(-TYPE:\"" + ClausulaLucene.TYPE_FOLDER + "\" AND -TEXT:borrador) OR "
				+ "@\\{http\\://www.alfresco.org/model/content/1.0\\}name:\"*.pdf\"", clausula.toString());
	}

	@Test
	public void rutasYPropiedades() {
		ClausulaLucene clausula = new ClausulaLucene();
		clausula.addExpression(Campo.PATH, OperadorLucene.OP_BELOW, "/app:company_home");
		clausula.addExpression(Campo.PATH, OperadorLucene.OP_NOT_DIRECTLY_BELOW, "/app:company_home/cm:a");
		clausula.addExpression(Campo.PROPERTY, OperadorLucene.OP_START_WITH, "title", "Acta");
		// The expected text has no TYPE term at all, so this expression adds nothing to the query.
		clausula.addExpression(Campo.TYPE, OperadorLucene.OP_START_WITH, "title", "ignorada");
		clausula.addExpression(Campo.ANCESTOR, OperadorLucene.OP_EQUAL, "u1");
		assertEquals("PATH:\"/app:company_home//*\" AND -PATH:\"/app:company_home/cm:a/*\" AND "
				+ "@\\{http\\://www.alfresco.org/model/content/1.0\\}title:\"Acta*\" AND "
				+ "ANCESTOR:\"workspace://SpacesStore/u1\"", clausula.toString());
	}
}
