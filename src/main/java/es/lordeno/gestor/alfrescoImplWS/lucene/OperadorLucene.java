/*
 * Closed set of ten query operators, each identified by a key string. The private constructors
 * stop any other instance from being made, and equals compares the keys, so operators are matched
 * by key rather than by identity. The class only names the operators: ExpressionLucene decides
 * what Lucene syntax each one produces, including the leading minus that the four NOT operators
 * share.
 */
package es.lordeno.gestor.alfrescoImplWS.lucene;

public final class OperadorLucene {

	private OperadorLucene() {

	}

	public static final OperadorLucene OP_EQUAL = new OperadorLucene(
			"operador.lucene.equal");
	public static final OperadorLucene OP_NOT_EQUAL = new OperadorLucene(
			"operador.lucene.not.equal");
	public static final OperadorLucene OP_CONTAINS = new OperadorLucene(
			"operador.lucene.contains");
	public static final OperadorLucene OP_NOT_CONTAINS = new OperadorLucene(
			"operador.lucene.not.contains");
	public static final OperadorLucene OP_START_WITH = new OperadorLucene(
			"operador.lucene.start.with");
	public static final OperadorLucene OP_END_WITH = new OperadorLucene(
			"operador.lucene.end.with");
	public static final OperadorLucene OP_BELOW = new OperadorLucene(
			"operador.lucene.below");
	public static final OperadorLucene OP_NOT_BELOW = new OperadorLucene(
			"operador.lucene.not.below");
	public static final OperadorLucene OP_DIRECTLY_BELOW = new OperadorLucene(
			"operador.lucene.directly.below");
	public static final OperadorLucene OP_NOT_DIRECTLY_BELOW = new OperadorLucene(
			"operador.lucene.not.directly.below");

	private String operador;

	private OperadorLucene(String operador) {
		this.operador = operador;
	}

	public String getOperador() {
		return operador;
	}

	public boolean equals(Object obj) {
		return this.operador.equals(((OperadorLucene) obj).getOperador());
	}

}
