/*
 * Builds a Lucene query string as a tree, where each clause holds leaf expressions and nested
 * clauses and joins all of them with the one logical operator set on that clause. toString renders
 * the nested clauses first, each wrapped in parentheses, and then the expressions, so when the two
 * kinds of add call are mixed the output order differs from the call order. The operator defaults
 * to AND and applies to every join at that level, so mixing AND and OR takes a nested clause.
 * Campo and OperadorLogico are small value holders that compare by their text.
 */
package es.lordeno.gestor.alfrescoImplWS.lucene;

import es.lordeno.gestor.util.InterfazBusqueda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClausulaLucene implements InterfazBusqueda {

	/*
	 * El tipo es una enumeracion pero como maximo un nodo puede tener un
	 * solo tipo en vez de puede tener n
	 * 
	 * */
	public static final String TYPE_FOLDER = "{http://www.alfresco.org/model/content/1.0}folder";
	public static final String TYPE_CONTENT = "{http://www.alfresco.org/model/content/1.0}content";
	public static final String TYPE_LINK = "{http://www.alfresco.org/model/content/1.0}link";
	public static final String ASPECT_TITLED = "{http://www.alfresco.org/model/content/1.0}titled";
	public static final String ASPECT_AUDITABLE = "{http://www.alfresco.org/model/content/1.0}auditable";
	public static final String ASPECT_REFERENCEABLE = "{http://www.alfresco.org/model/content/1.0}referenceable";
	public static final String ASPECT_UIFACETS = "{http://www.alfresco.org/model/content/1.0}uifacets";
	public static final String ASPECT_OWNABLE = "{http://www.alfresco.org/model/content/1.0}ownable";
	public static final String ASPECT_ROOT = "{http://www.alfresco.org/model/content/1.0}aspect_root";

	/**
	 * Clase que representa el campo sobre el que se va a realizar la expresion.
	 */
	public static class Campo {
		/**
		 * Raw text written before the colon of a term. The constants below are shared instances,
		 * so calling setCampo on one of them changes that field for every later query.
		 */
		private String campo;

		/**
		 * Los nombre de los campos en el servicio web son Legacy ISO 9075 por
		 * ejemplo el cm:name, se debe hacer un encoding.
		 */
		public static final Campo TITLE = new Campo("TITLE");
		public static final Campo ID = new Campo("ID");
		public static final Campo ANCESTOR = new Campo("ANCESTOR");
		public static final Campo PARENT = new Campo("PARENT");

		/* solo se aplica a ficheros, no a folders */
		public static final Campo MIMETYPE = new Campo(
				"@cm\\:content.mimetype");
		public static final Campo PATH = new Campo("PATH");
		public static final Campo TEXT = new Campo("TEXT");
		/**
		 * NAME and PROPERTY keep Lucene escaping, with backslashes before the braces and colons of
		 * the qualified name, so they are written into the query unchanged.
		 */
		public static final Campo NAME = new Campo(
				"@\\{http\\://www.alfresco.org/model/content/1.0\\}name");
		public static final Campo TYPE = new Campo("TYPE");
		public static final Campo ASPECT = new Campo("ASPECT");
		/**
		 * PROPERTY is only a prefix: the four-argument addExpression appends a property key to it,
		 * so a key of "title" yields the prefix followed by title.
		 */
		public static final Campo PROPERTY = new Campo(
				"@\\{http\\://www.alfresco.org/model/content/1.0\\}");

		public Campo(String campo) {
			this.campo = campo;
		}

		public String getCampo() {

			return campo;
		}

		public void setCampo(String campo) {
			this.campo = campo;
		}

		public String toString() {
			return getCampo();
		}

		/**
		 * Equality compares the field text only, so a separately built new Campo("PATH") matches
		 * Campo.PATH. ExpressionLucene relies on this rather than on identity.
		 */
		public boolean equals(Object obj) {
			return this.getCampo().equals(((Campo) obj).getCampo());
		}

	}

	public static class OperadorLogico {
		public static final OperadorLogico AND = new OperadorLogico("AND");
		public static final OperadorLogico OR = new OperadorLogico("OR");

		protected String operador;

		/**
		 * The protected constructor limits instances to AND, OR and any subclass. equals then
		 * compares the stored text.
		 */
		protected OperadorLogico(String operadorLogico) {
			operador = operadorLogico;
		}

		public boolean equals(Object obj) {
			return operador.equals(((OperadorLogico) obj).operador);
		}

		public String toString() {
			return operador;

		}

	}

	/**
	 * Leaf terms and nested clauses are kept in separate lists because toString emits all clauses
	 * before all expressions. The getters return these live lists.
	 */
	private List<ExpressionLucene> expressions = new ArrayList();

	private List<ClausulaLucene> clauses = new ArrayList();

	private OperadorLogico operadorLogico;

	/**
	 * Cuando creamos una clausula lucene el operador lógico por defecto sera un
	 * AND.
	 */
	public ClausulaLucene() {
		this.setOpLogico(OperadorLogico.AND);
	}

	public void addExpression(Campo campo, OperadorLucene operadorLucene,
			String value) {
		ExpressionLucene expr = new ExpressionLucene(campo, operadorLucene,
				value);

		this.expressions.add(expr);

	}

	public void addExpression(Campo campo, OperadorLucene operadorLucene,
			String propertyKey, String value) {
		// Only the PROPERTY field is accepted here. With any other field the call adds nothing and
		// gives no error.
		if (Campo.PROPERTY.equals(campo)) {

			Campo aux = new Campo(campo.getCampo() + propertyKey);

			ExpressionLucene expr = new ExpressionLucene(aux, operadorLucene,
					value);

			this.expressions.add(expr);
		}
	}

	public void addExpression(ClausulaLucene clause) {
		// The nested clause is stored by reference, so changes made to it later still appear in
		// this clause's output.
		this.clauses.add(clause);

	}

	public void setOpLogico(OperadorLogico operadorLogico) {
		this.operadorLogico = operadorLogico;
	}

	public String toString() {
		// The empty string doubles as the "nothing written yet" marker that decides whether an
		// operator is needed. An empty nested clause renders as "" and its parent still wraps it
		// as "()".
		String cadenaLucene = "";
		Iterator<ClausulaLucene> itClausulas = this.clauses.listIterator();

		while (itClausulas.hasNext()) {
			ClausulaLucene clause = itClausulas.next();

			if ("".equals(cadenaLucene)) {
				cadenaLucene = cadenaLucene + "(" + clause.toString() + ")";
			} else {
				// For example, with OR, one nested clause rendering TYPE:"x" and then a TEXT
				// contains foo expression, the result is (TYPE:"x") OR TEXT:foo.
				cadenaLucene = cadenaLucene + " " + this.operadorLogico + " ("
						+ clause.toString() + ")";
			}

		}

		// Expressions are appended after every nested clause, using the same first-item test so
		// that no leading operator is written.
		Iterator<ExpressionLucene> itExpressions = this.expressions
				.listIterator();

		while (itExpressions.hasNext()) {
			ExpressionLucene expr = itExpressions.next();

			if ("".equals(cadenaLucene)) {
				cadenaLucene = cadenaLucene + expr.toString();
			} else {
				cadenaLucene = cadenaLucene + " " + this.operadorLogico + " "
						+ expr.toString();
			}

		}
		return cadenaLucene;
	}

	public List<ExpressionLucene> getExpressions() {
		return expressions;
	}

	public List<ClausulaLucene> getClauses() {
		return clauses;
	}

}
