/*
 * Renders one field, operator and value term in Lucene syntax through toString. Negated operators
 * add a leading minus. PATH values get path wildcards, while other fields are quoted or wrapped
 * according to the operator. Values for ANCESTOR, PARENT and ID pass through getValor, which turns
 * a bare uuid into a store node reference. The class is package-private, and ClausulaLucene
 * creates it from its addExpression calls.
 */
package es.lordeno.gestor.alfrescoImplWS.lucene;

import es.lordeno.gestor.alfrescoImplWS.InterfazAlfrescoWS;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.Campo;
import es.lordeno.gestor.exceptions.GestorDocumentalException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ExpressionLucene {

	private Campo campoConsulta;
	private OperadorLucene operadorLucene;
	private String valor;

	private static Log log = LogFactory.getLog(ExpressionLucene.class);

	public ExpressionLucene(Campo campo, OperadorLucene operador, String value) {
		this.campoConsulta = campo;
		this.operadorLucene = operador;
		this.valor = value;

	}

	public Campo getCampoConsulta() {
		return campoConsulta;
	}

	public void setCampoConsulta(Campo campo) {
		this.campoConsulta = campo;
	}

	public OperadorLucene getOperadorLucene() {
		return operadorLucene;
	}

	public void setOperadorLucene(OperadorLucene operador) {
		this.operadorLucene = operador;
	}

	/**
	 * For ANCESTOR, PARENT or ID with a non-null value, "abc" becomes the workspace SpacesStore
	 * reference ending in /abc. Every other field, and a null value, is returned unchanged.
	 */
	public String getValor() {
		/*
		 * Obtenemos un espacio de trabajo si el campo por el que consultamos es
		 * un ANCESTOR, un PARENT o un ID
		 */

		if (this.valor != null)
			if (Campo.ANCESTOR.equals(this.campoConsulta)
					|| Campo.PARENT.equals(this.campoConsulta)
					|| Campo.ID.equals(this.campoConsulta)) {

				return getUuidWorkspace(this.valor);
			}

		return this.valor;
	}

	public void setValor(String val) {
		this.valor = val;
	}

	public String toString() {
		String expr = "";

		// The four negated operators share the positive operators' value formatting below. Only
		// the leading minus differs, so OP_NOT_CONTAINS on TEXT with foo gives -TEXT:foo.
		if (OperadorLucene.OP_NOT_BELOW.equals(this.operadorLucene)
				|| OperadorLucene.OP_NOT_CONTAINS.equals(this.operadorLucene)
				|| OperadorLucene.OP_NOT_DIRECTLY_BELOW
						.equals(this.operadorLucene)
				|| OperadorLucene.OP_NOT_EQUAL.equals(this.operadorLucene)) {
			expr = "-" + this.campoConsulta + ":";
		} else {
			expr = this.campoConsulta + ":";
		}

		if (Campo.PATH.equals(this.campoConsulta)) {
			if (OperadorLucene.OP_BELOW.equals(this.operadorLucene)
					|| OperadorLucene.OP_NOT_BELOW
							.equals(this.operadorLucene)) {
				expr += "\"" + this.valor + "//*" + "\"";
			} else {
				if (OperadorLucene.OP_DIRECTLY_BELOW
						.equals(this.operadorLucene)
						|| OperadorLucene.OP_NOT_DIRECTLY_BELOW
								.equals(this.operadorLucene)) {
					expr += "\"" + this.valor + "/*" + "\"";
				} else {
					if (OperadorLucene.OP_EQUAL.equals(this.operadorLucene)
							|| OperadorLucene.OP_NOT_EQUAL
									.equals(this.operadorLucene)) {
						// Operators other than below, directly below and equal, along with their
						// negations, append nothing on PATH, which leaves only "PATH:".
						expr += "\"" + this.valor + "\"";
					}
				}
			}
		} else {

			// Start and end operators quote the value with a trailing or leading asterisk, so
			// "inf" gives "inf*" or "*inf".
			if (OperadorLucene.OP_START_WITH.equals(this.operadorLucene)) {
				expr += "\"" + this.getValor() + "*" + "\"";
			} else {
				if (OperadorLucene.OP_END_WITH.equals(this.operadorLucene)) {
					expr += "\"" + "*" + this.getValor() + "\"";
				} else {

					if (OperadorLucene.OP_EQUAL.equals(this.operadorLucene)
							|| OperadorLucene.OP_NOT_EQUAL
									.equals(this.operadorLucene)) {
						expr += "\"" + this.getValor() + "\"";
					} else {
						if (OperadorLucene.OP_CONTAINS
								.equals(this.operadorLucene)
								|| OperadorLucene.OP_NOT_CONTAINS
										.equals(this.operadorLucene)) {
							// Contains is written unquoted, so the value's own words and wildcards
							// reach the query parser as they are.
							expr += this.getValor();
						}
					}

				}
			}
		}

		return expr;
	}

	/**
	 * Looks the uuid up through InterfazAlfrescoWS. If that lookup throws
	 * GestorDocumentalException, the error is only logged. In either case the returned reference
	 * is built from the uuid string alone.
	 */
	private String getUuidWorkspace(String uuid) {
		InterfazAlfrescoWS interfaz = new InterfazAlfrescoWS();

		try {
			interfaz.getReferenciaPorUuid(uuid);
		} catch (GestorDocumentalException e) {
			log.error("Error al intentar recuperar el espacio de trabajo", e);
		}

		return "workspace://SpacesStore/" + uuid;
	}

}
