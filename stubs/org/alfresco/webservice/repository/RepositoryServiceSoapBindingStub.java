/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.repository;

import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.alfresco.webservice.content.Content;
import org.alfresco.webservice.content.ContentServiceSoapBindingStub;
import org.alfresco.webservice.types.CML;
import org.alfresco.webservice.types.CMLCreate;
import org.alfresco.webservice.types.CMLDelete;
import org.alfresco.webservice.types.CMLUpdate;
import org.alfresco.webservice.types.NamedValue;
import org.alfresco.webservice.types.Node;
import org.alfresco.webservice.types.Predicate;
import org.alfresco.webservice.types.Reference;
import org.alfresco.webservice.types.Store;
import org.alfresco.webservice.util.ISO9075;
import org.apache.axis.client.Stub;

/**
 * El repositorio: un árbol de nodos en memoria que parte de "Company Home".
 */
public class RepositoryServiceSoapBindingStub extends Stub {

	private static final String NOMBRE = "{http://www.alfresco.org/model/content/1.0}name";
	private static final String ESPACIO = "workspace://SpacesStore/";
	private static final Store STORE = new Store("workspace", "SpacesStore");
	/**
	 * The whole tree lives in this static map in the same JVM. It is shared by every stub
	 * instance, starts with only the Company Home root, and stands in for a remote repository.
	 */
	private static final Map<String, Nodo> NODOS = new LinkedHashMap<String, Nodo>();

	static {
		Nodo raiz = new Nodo(null, "{http://www.alfresco.org/model/content/1.0}folder");
		raiz.propiedades.put(NOMBRE, "Company Home");
		NODOS.put(raiz.uuid, raiz);
	}

	private static class Nodo {
		String uuid = UUID.randomUUID().toString();
		Nodo padre;
		String tipo;
		Map<String, String> propiedades = new HashMap<String, String>();

		Nodo(Nodo padre, String tipo) {
			this.padre = padre;
			this.tipo = tipo;
		}

		String getRuta() {
			return padre == null ? "/app:company_home"
					: padre.getRuta() + "/cm:" + ISO9075.encode(propiedades.get(NOMBRE));
		}

		Reference getReferencia() {
			return new Reference(STORE, uuid, getRuta());
		}

		boolean estaBajo(Nodo otro) {
			for (Nodo p = padre; p != null; p = p.padre) {
				if (p == otro) {
					return true;
				}
			}
			return false;
		}
	}

	public Node[] get(Predicate where) throws RemoteException {
		List<Node> nodos = new ArrayList<Node>();
		for (Nodo nodo : buscar(where)) {
			List<NamedValue> valores = new ArrayList<NamedValue>();
			for (Map.Entry<String, String> p : nodo.propiedades.entrySet()) {
				valores.add(new NamedValue(p.getKey(), false, p.getValue(), null));
			}
			nodos.add(new Node(nodo.getReferencia(), nodo.tipo, null, valores.toArray(new NamedValue[0])));
		}
		return nodos.toArray(new Node[0]);
	}

	public UpdateResult[] update(CML cml) throws RemoteException {
		List<UpdateResult> resultados = new ArrayList<UpdateResult>();
		for (CMLCreate alta : cml.getCreate() == null ? new CMLCreate[0] : cml.getCreate()) {
			Nodo nodo = new Nodo(buscar(alta.getParent()), alta.getType());
			poner(nodo, alta.getProperty());
			for (Nodo otro : NODOS.values()) {
				if (otro.padre == nodo.padre && otro.propiedades.get(NOMBRE).equals(nodo.propiedades.get(NOMBRE))) {
					throw new RemoteException("Ya existe un nodo con ese nombre: " + otro.getRuta());
				}
			}
			NODOS.put(nodo.uuid, nodo);
			resultados.add(new UpdateResult(nodo.getReferencia()));
		}
		for (CMLUpdate cambio : cml.getUpdate() == null ? new CMLUpdate[0] : cml.getUpdate()) {
			for (Nodo nodo : buscar(cambio.getWhere())) {
				poner(nodo, cambio.getProperty());
			}
		}
		for (CMLDelete baja : cml.getDelete() == null ? new CMLDelete[0] : cml.getDelete()) {
			for (Nodo nodo : buscar(baja.getWhere())) {
				NODOS.values().removeIf(otro -> otro == nodo || otro.estaBajo(nodo));
			}
		}
		return resultados.toArray(new UpdateResult[0]);
	}

	private static void poner(Nodo nodo, NamedValue[] valores) {
		for (NamedValue valor : valores) {
			nodo.propiedades.put(valor.getName(), valor.getValue());
		}
	}

	private static List<Nodo> buscar(Predicate where) throws RemoteException {
		List<Nodo> nodos = new ArrayList<Nodo>();
		if (where.getQuery() != null) {
			for (Nodo nodo : NODOS.values()) {
				// Each query is parsed by hand against every node instead of being run on a Lucene
				// index. Only PATH, ID, PARENT, ANCESTOR, TYPE, TEXT and @property fields are
				// understood, together with AND, OR, "-" and parentheses. Matches are on the whole
				// value, ignore case, and treat "*" as a wildcard.
				if (new Consulta(where.getQuery().getStatement(), nodo).o()) {
					nodos.add(nodo);
				}
			}
		} else {
			for (Reference referencia : where.getNodes()) {
				nodos.add(buscar(referencia));
			}
		}
		return nodos;
	}

	/**
	 * Por uuid, o si no por ruta.
	 */
	private static Nodo buscar(Reference referencia) throws RemoteException {
		Nodo nodo = referencia.getUuid() == null ? null : NODOS.get(referencia.getUuid());
		for (Nodo otro : NODOS.values()) {
			if (nodo == null && otro.getRuta().equals(referencia.getPath())) {
				nodo = otro;
			}
		}
		if (nodo == null) {
			throw new RemoteException("Nodo desconocido: " + referencia.getUuid() + " " + referencia.getPath());
		}
		return nodo;
	}

	/**
	 * Evalúa una consulta Lucene sobre un nodo: AND antes que OR, "-" niega y los paréntesis agrupan.
	 */
	private static class Consulta {
		String texto;
		int pos;
		Nodo nodo;

		Consulta(String texto, Nodo nodo) {
			this.texto = texto;
			this.nodo = nodo;
		}

		boolean o() {
			boolean cumple = y();
			while (palabra("OR")) {
				cumple |= y();
			}
			return cumple;
		}

		boolean y() {
			boolean cumple = unario();
			while (palabra("AND")) {
				cumple &= unario();
			}
			return cumple;
		}

		void saltarEspacios() {
			while (pos < texto.length() && texto.charAt(pos) == ' ') {
				pos++;
			}
		}

		boolean palabra(String palabra) {
			saltarEspacios();
			if (texto.startsWith(palabra + " ", pos)) {
				pos += palabra.length();
				return true;
			}
			return false;
		}

		boolean unario() {
			saltarEspacios();
			if (texto.charAt(pos) == '-') {
				pos++;
				return !unario();
			}
			if (texto.charAt(pos) == '(') {
				pos++;
				boolean cumple = o();
				saltarEspacios();
				pos++;
				return cumple;
			}
			int inicio = pos;
			while (texto.charAt(pos) != ':' || texto.charAt(pos - 1) == '\\') {
				pos++;
			}
			String campo = texto.substring(inicio, pos++).replace("\\", "");
			if (texto.charAt(pos) == '"') {
				inicio = pos + 1;
				pos = texto.indexOf('"', inicio) + 1;
				return cumple(campo, texto.substring(inicio, pos - 1));
			}
			inicio = pos;
			while (pos < texto.length() && texto.charAt(pos) != ' ' && texto.charAt(pos) != ')') {
				pos++;
			}
			return cumple(campo, texto.substring(inicio, pos));
		}

		boolean cumple(String campo, String valor) {
			if (campo.equals("PATH")) {
				if (valor.endsWith("//*")) {
					return nodo.getRuta().startsWith(valor.substring(0, valor.length() - 2));
				}
				if (valor.endsWith("/*")) {
					return nodo.padre != null && nodo.padre.getRuta().equals(valor.substring(0, valor.length() - 2));
				}
				return nodo.getRuta().equals(valor);
			}
			if (campo.equals("ID")) {
				return igual(ESPACIO + nodo.uuid, valor);
			}
			if (campo.equals("PARENT")) {
				return nodo.padre != null && igual(ESPACIO + nodo.padre.uuid, valor);
			}
			if (campo.equals("ANCESTOR")) {
				for (Nodo p = nodo.padre; p != null; p = p.padre) {
					if (igual(ESPACIO + p.uuid, valor)) {
						return true;
					}
				}
				return false;
			}
			if (campo.equals("TYPE")) {
				return igual(nodo.tipo, valor);
			}
			if (!campo.equals("TEXT") && !campo.equals("@cm:content.mimetype")) {
				return campo.startsWith("@") && igual(nodo.propiedades.get(campo.substring(1)), valor);
			}
			Content contenido;
			try {
				contenido = new ContentServiceSoapBindingStub().read(
						new Predicate(new Reference[] { nodo.getReferencia() }, STORE, null), null)[0];
			} catch (RemoteException e) {
				return false;
			}
			if (campo.equals("TEXT")) {
				// TEXT is a case-insensitive substring match on the raw bytes read as UTF-8, not
				// Lucene's tokenized full-text search. A node without content never matches.
				return igual(new String(contenido.getContenido(), StandardCharsets.UTF_8), "*" + valor + "*");
			}
			return igual(contenido.getFormat().getMimetype(), valor);
		}

		/**
		 * Sin distinguir mayúsculas; "*" vale por cualquier serie de caracteres.
		 */
		static boolean igual(String valor, String patron) {
			return valor != null && Pattern.compile(Pattern.quote(patron).replace("*", "\\E.*\\Q"),
					Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(valor).matches();
		}
	}
}
