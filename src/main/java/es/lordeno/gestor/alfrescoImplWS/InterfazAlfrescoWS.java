/*
 * Implements the document manager over an Alfresco repository through the web service clients
 * handed out by WebServiceFactory. Every remote call rebuilds the endpoint from the shared factory
 * properties, and the session ticket lives in AuthenticationUtils, so iniciarSesion should come
 * first. Paths and UUIDs are resolved to References with a repository get. Creation, metadata
 * changes, renames and deletes are sent as CML statements through update, and content goes through
 * the content service's read and write. RemoteException and WebServiceException are wrapped in
 * GestorDocumentalException, and the boolean session methods are the exception: they log the error
 * and return false.
 */
package es.lordeno.gestor.alfrescoImplWS;

import es.lordeno.gestor.GestionDocumentosCompleja;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.Campo;
import es.lordeno.gestor.alfrescoImplWS.lucene.OperadorLucene;
import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;
import es.lordeno.gestor.util.InterfazBusqueda;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.alfresco.webservice.content.Content;
import org.alfresco.webservice.repository.UpdateResult;
import org.alfresco.webservice.types.CML;
import org.alfresco.webservice.types.CMLCreate;
import org.alfresco.webservice.types.CMLDelete;
import org.alfresco.webservice.types.CMLUpdate;
import org.alfresco.webservice.types.ContentFormat;
import org.alfresco.webservice.types.NamedValue;
import org.alfresco.webservice.types.Node;
import org.alfresco.webservice.types.ParentReference;
import org.alfresco.webservice.types.Predicate;
import org.alfresco.webservice.types.Query;
import org.alfresco.webservice.types.Reference;
import org.alfresco.webservice.types.Store;
import org.alfresco.webservice.util.ContentUtils;
import org.alfresco.webservice.util.ISO9075;
import org.alfresco.webservice.util.WebServiceException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementación sobre un repositorio Alfresco, con su cliente de servicios web. Las rutas son
 * de Alfresco, como "/app:company_home/cm:Informes".
 */
public class InterfazAlfrescoWS implements GestionDocumentosCompleja {

	/**
	 * This is the content model namespace in braces, prefixed to short names to make qualified
	 * property, association and child names.
	 */
	private static final String NAMESPACE = "{http://www.alfresco.org/model/content/1.0}";
	private static final String NOMBRE = NAMESPACE + "name";
	/**
	 * Every reference, predicate and parent built here points at this one store.
	 */
	private static final Store STORE = new Store("workspace", "SpacesStore");

	private static Log log = LogFactory.getLog(InterfazAlfrescoWS.class);

	private static String getEndpoint() {
		return WebServiceFactory.getProperty("protocolo") + "://" + WebServiceFactory.getProperty("host")
				+ ":" + WebServiceFactory.getProperty("puerto") + "/alfresco/api";
	}

	/**
	 * Login errors are logged and turned into false instead of being thrown.
	 */
	public final boolean iniciarSesion() {
		try {
			AuthenticationUtils.startSession(WebServiceFactory.getProperty("usuario"),
					WebServiceFactory.getProperty("password"), getEndpoint());
			return true;
		} catch (RemoteException | WebServiceException e) {
			log.error("Error al iniciar la sesion", e);
			return false;
		}
	}

	/**
	 * The five values are stored in the factory properties before logging in. They stay set even
	 * when the login fails, and they apply to every later call, including calls from other
	 * instances.
	 */
	public final boolean iniciarSesion(String usuario, String password, String protocolo,
			String host, String puerto) {
		WebServiceFactory.setProperties("usuario", usuario);
		WebServiceFactory.setProperties("password", password);
		WebServiceFactory.setProperties("protocolo", protocolo);
		WebServiceFactory.setProperties("host", host);
		WebServiceFactory.setProperties("puerto", puerto);
		return iniciarSesion();
	}

	/**
	 * This returns true also when no session was open, because endSession then does nothing.
	 */
	public final boolean terminarSesion() {
		try {
			AuthenticationUtils.endSession(getEndpoint());
			return true;
		} catch (RemoteException | WebServiceException e) {
			log.error("Error al terminar la sesion", e);
			return false;
		}
	}

	public final String getTicket() {
		return AuthenticationUtils.getTicket();
	}

	/**
	 * Values set through the five-argument iniciarSesion show up here, as the session tests check.
	 */
	public final Properties getPropiedades() {
		// El fichero se carga en la primera lectura
		WebServiceFactory.getProperty("usuario");
		return WebServiceFactory.getPropiedades();
	}

	private static Predicate getPredicado(Reference referencia) {
		// The predicate names just this reference in STORE, with no query.
		return new Predicate(new Reference[] { referencia }, STORE, null);
	}

	private static Node[] get(Predicate predicado) throws GestorDocumentalException {
		try {
			return WebServiceFactory.getRepositoryService(getEndpoint()).get(predicado);
		} catch (RemoteException | WebServiceException e) {
			throw new GestorDocumentalException(e);
		}
	}

	/**
	 * Only the first node is used. An unknown path or UUID makes the service throw, which get
	 * wraps; existeNodo and the failing-lookup tests rely on that.
	 */
	private static Node getNodo(Reference referencia) throws GestorDocumentalException {
		return get(getPredicado(referencia))[0];
	}

	private static UpdateResult[] actualizar(CML cml) throws GestorDocumentalException {
		try {
			return WebServiceFactory.getRepositoryService(getEndpoint()).update(cml);
		} catch (RemoteException | WebServiceException e) {
			throw new GestorDocumentalException(e);
		}
	}

	private static Content leer(Reference referencia) throws GestorDocumentalException {
		try {
			// This reads the cm:content property of the node and keeps the first Content returned.
			return WebServiceFactory.getContentService(getEndpoint()).read(getPredicado(referencia), NAMESPACE + "content")[0];
		} catch (RemoteException | WebServiceException e) {
			throw new GestorDocumentalException(e);
		}
	}

	private static void escribir(Reference referencia, byte[] contenido, ContentFormat formato)
			throws GestorDocumentalException {
		try {
			WebServiceFactory.getContentService(getEndpoint()).write(referencia, NAMESPACE + "content", contenido, formato);
		} catch (RemoteException | WebServiceException e) {
			throw new GestorDocumentalException(e);
		}
	}

	/**
	 * Las claves sin espacio de nombres son del modelo de contenido.
	 */
	private static String getClave(Object clave) {
		return clave.toString().startsWith("{") ? clave.toString() : NAMESPACE + clave;
	}

	/**
	 * Los metadatos como valores de Alfresco; los nulos se saltan.
	 */
	private static NamedValue[] getValores(Map metadatos) {
		// A null map gives an empty array. Values are sent as single-valued strings from their
		// toString.
		List<NamedValue> valores = new ArrayList<NamedValue>();
		if (metadatos != null) {
			for (Object o : metadatos.entrySet()) {
				Map.Entry entrada = (Map.Entry) o;
				if (entrada.getValue() != null) {
					valores.add(new NamedValue(getClave(entrada.getKey()), false, entrada.getValue().toString(), null));
				}
			}
		}
		return valores.toArray(new NamedValue[0]);
	}

	private static Reference crearNodo(Reference padre, String nombre, String tipo, Map metadatos)
			throws GestorDocumentalException {
		// The caller's map is copied, so adding the name does not modify it.
		Map propiedades = new HashMap();
		if (metadatos != null) {
			propiedades.putAll(metadatos);
		}
		propiedades.put(NOMBRE, nombre);
		// The node hangs from the parent's UUID and path through cm:contains, with a child name
		// made from the raw nombre.
		ParentReference referenciaPadre = new ParentReference(STORE, padre.getUuid(), padre.getPath(),
				NAMESPACE + "contains", NAMESPACE + nombre);
		CML cml = new CML();
		cml.setCreate(new CMLCreate[] { new CMLCreate("1", referenciaPadre, null, null, null, tipo, getValores(propiedades)) });
		// One create statement is sent, and the new node's reference is taken from the first
		// result.
		return actualizar(cml)[0].getDestination();
	}

	private String getNombreLibre(String ruta, String nombre) {
		// Each candidate name is ISO 9075 encoded into a child path and checked with a remote
		// lookup, so every name already taken costs one request.
		return Fichero.nombreLibre(nombre, n -> existeNodo(ruta + "/cm:" + ISO9075.encode(n)));
	}

	public final Reference getReferenciaPorRuta(String ruta) throws GestorDocumentalException {
		// The lookup reference carries only a path, but the reference returned from the node also
		// has its UUID, as getReferenciaPorUuid does the other way round.
		return getNodo(new Reference(STORE, null, ruta)).getReference();
	}

	public final Reference getReferenciaPorUuid(String uuid) throws GestorDocumentalException {
		return getNodo(new Reference(STORE, uuid, null)).getReference();
	}

	public final boolean existeNodo(String rutaNodo) {
		// Any failure, including a connection error, counts as "does not exist".
		try {
			getReferenciaPorRuta(rutaNodo);
			return true;
		} catch (GestorDocumentalException e) {
			return false;
		}
	}

	public final Reference crearCarpeta(Reference referenciaPadre, String nombreCarpeta, Map metadatos)
			throws GestorDocumentalException {
		return crearNodo(referenciaPadre, nombreCarpeta, ClausulaLucene.TYPE_FOLDER, metadatos);
	}

	public final String crearCarpeta(String carpetaPadre, String nombreCarpeta, Map metadatos)
			throws GestorDocumentalException {
		// The parent is resolved by path and only the new node's path is returned.
		return crearCarpeta(getReferenciaPorRuta(carpetaPadre), nombreCarpeta, metadatos).getPath();
	}

	public final String crearCarpetaYRenombrar(String rutaPadre, String nombre, Map metadatos)
			throws GestorDocumentalException {
		// The free name is picked before the folder is created. In the tests, a second "Sub"
		// becomes "Sub(1)", encoded as Sub_x0028_1_x0029_.
		return crearCarpeta(rutaPadre, getNombreLibre(rutaPadre, nombre), metadatos);
	}

	public final Reference crearFichero(Reference referenciaPadre, String nombreFichero, String mimeType,
			String codificacion, byte[] contenido, Properties metadatos) throws GestorDocumentalException {
		// There are two remote steps. If writing the content fails, the node created here stays
		// without content.
		Reference referencia = crearNodo(referenciaPadre, nombreFichero, ClausulaLucene.TYPE_CONTENT, metadatos);
		escribir(referencia, contenido, new ContentFormat(mimeType, codificacion));
		return referencia;
	}

	public final String adjuntarFichero(String rutaCarpeta, Fichero fichero, Properties pDestino)
			throws GestorDocumentalException {
		// The encoding is always "UTF-8", whatever the file holds.
		return crearFichero(getReferenciaPorRuta(rutaCarpeta), fichero.getNombre(), fichero.getTipoMime(),
				"UTF-8", fichero.getContenido(), pDestino).getPath();
	}

	public final String adjuntarYRenombrarFichero(String rutaPadre, Fichero fichero, Properties metadatos,
			boolean sobrescribir) throws GestorDocumentalException {
		// The name is encoded the same way as in getNombreLibre, so the overwrite check and the
		// free-name search look at the same paths.
		String ruta = rutaPadre + "/cm:" + ISO9075.encode(fichero.getNombre());
		// Overwrite replaces both the content and the given metadata of the existing node and
		// keeps its path. Otherwise a free name is chosen; for example, a second "a.txt" becomes
		// a_x0028_1_x0029_.txt.
		if (sobrescribir && existeNodo(ruta)) {
			Reference referencia = getReferenciaPorRuta(ruta);
			escribir(referencia, fichero.getContenido(), new ContentFormat(fichero.getTipoMime(), "UTF-8"));
			actualizarCarpeta(referencia, metadatos);
			return ruta;
		}
		return crearFichero(getReferenciaPorRuta(rutaPadre), getNombreLibre(rutaPadre, fichero.getNombre()),
				fichero.getTipoMime(), "UTF-8", fichero.getContenido(), metadatos).getPath();
	}

	/**
	 * The node is resolved once, then read three times: once for properties and twice for content.
	 */
	public final Fichero recuperarFichero(String rutaFichero) throws GestorDocumentalException {
		Reference referencia = getReferenciaPorRuta(rutaFichero);
		Fichero fichero = new Fichero();
		fichero.setNombre(getPropiedad(referencia, NOMBRE));
		fichero.setTipoMime(leer(referencia).getFormat().getMimetype());
		fichero.setContenido(getContentByteArray(referencia));
		return fichero;
	}

	public final byte[] getContentByteArray(Reference referencia) throws GestorDocumentalException {
		return convertToByteArray(ContentUtils.getContentAsInputStream(leer(referencia)));
	}

	/**
	 * The stream is copied in 4096-byte chunks until read returns -1, and it is not closed here.
	 */
	public final byte[] convertToByteArray(InputStream inputStream) throws GestorDocumentalException {
		try {
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int leidos; (leidos = inputStream.read(buffer)) != -1;) {
				salida.write(buffer, 0, leidos);
			}
			return salida.toByteArray();
		} catch (IOException e) {
			throw new GestorDocumentalException(e);
		}
	}

	public final void actualizarContenido(Reference referenciaFichero, byte[] contenidoByteArray)
			throws GestorDocumentalException {
		// The node's current mimetype and encoding are kept for the new bytes, so a text/plain
		// file stays text/plain.
		escribir(referenciaFichero, contenidoByteArray, leer(referenciaFichero).getFormat());
	}

	public final Properties getPropiedades(Reference referencia) throws GestorDocumentalException {
		Properties propiedades = new Properties();
		// Keys are fully qualified names. A property whose value is null would make setProperty
		// throw NullPointerException.
		for (NamedValue valor : getNodo(referencia).getProperties()) {
			propiedades.setProperty(valor.getName(), valor.getValue());
		}
		return propiedades;
	}

	public final String getPropiedad(Reference referencia, String nombrePropiedad) throws GestorDocumentalException {
		// The property may be named either short ("title") or fully qualified.
		return getPropiedades(referencia).getProperty(getClave(nombrePropiedad));
	}

	public final Properties recuperarMetadatos(String rutaFichero) throws GestorDocumentalException {
		return getPropiedades(getReferenciaPorRuta(rutaFichero));
	}

	/**
	 * This works on any node, not just folders: the overwrite branch of adjuntarYRenombrarFichero
	 * and renombrarNodo use it on files and on any node. A null map sends an update with no
	 * values.
	 */
	public final void actualizarCarpeta(Reference referenciaCarpeta, Map metadatos) throws GestorDocumentalException {
		CML cml = new CML();
		cml.setUpdate(new CMLUpdate[] { new CMLUpdate(getValores(metadatos), getPredicado(referenciaCarpeta), null) });
		actualizar(cml);
	}

	/**
	 * The result is always true, because failures are thrown.
	 */
	public final boolean actualizarMetadatos(String ruta, Map metadatos) throws GestorDocumentalException {
		actualizarCarpeta(getReferenciaPorRuta(ruta), metadatos);
		return true;
	}

	public final Reference[] consultar(String query) throws GestorDocumentalException {
		// A predicate with no references and a "lucene" query searches the whole store.
		Node[] nodos = get(new Predicate(null, STORE, new Query("lucene", query)));
		Reference[] referencias = new Reference[nodos.length];
		for (int i = 0; i < nodos.length; i++) {
			referencias[i] = nodos[i].getReference();
		}
		return referencias;
	}

	public final String[] buscar(String query) throws GestorDocumentalException {
		Reference[] referencias = consultar(query);
		String[] rutas = new String[referencias.length];
		for (int i = 0; i < referencias.length; i++) {
			rutas[i] = referencias[i].getPath();
		}
		return rutas;
	}

	public final String[] buscar(InterfazBusqueda query) throws GestorDocumentalException {
		return buscar(query.toString());
	}

	public final Reference[] getHijos(Reference reference) throws GestorDocumentalException {
		ClausulaLucene clausula = new ClausulaLucene();
		// The children are found by a PARENT query on the node's UUID rather than by a path.
		clausula.addExpression(Campo.PARENT, OperadorLucene.OP_EQUAL, reference.getUuid());
		return consultar(clausula.toString());
	}

	public final Reference getPadre(Reference reference) throws GestorDocumentalException {
		// The path is read from the node itself and cut at its last '/'. For example,
		// "/app:company_home/cm:Navegar/cm:n.txt" gives "/app:company_home/cm:Navegar", which is
		// then resolved.
		String ruta = getNodo(reference).getReference().getPath();
		return getReferenciaPorRuta(ruta.substring(0, ruta.lastIndexOf('/')));
	}

	public final boolean isCarpeta(Reference reference) throws GestorDocumentalException {
		// This is an exact match on the type name, so a node of any other type gives false.
		return ClausulaLucene.TYPE_FOLDER.equals(getNodo(reference).getType());
	}

	public final void renombrarNodo(Reference nodo, String nuevoNombre) throws GestorDocumentalException {
		// Only cm:name changes. The tests show the path follows the new name while the UUID stays
		// the same.
		actualizarCarpeta(nodo, Collections.singletonMap(NOMBRE, nuevoNombre));
	}

	public final void borrarNodo(Reference ref) throws GestorDocumentalException {
		CML cml = new CML();
		// The tests show that deleting a folder also removes what it contains.
		cml.setDelete(new CMLDelete[] { new CMLDelete(getPredicado(ref)) });
		actualizar(cml);
	}
}
