/*
 * Declares a richer document-management contract that builds on the simple, path-based one with
 * operations on Alfresco Reference nodes. These operations cover looking nodes up by path or UUID,
 * running queries, reading properties, creating, renaming, updating and deleting folders and
 * files, walking to children and parent, and moving content as byte arrays. Callers can resolve a
 * path to a Reference with getReferenciaPorRuta and then pass that Reference to the node-level
 * methods.
 */
package es.lordeno.gestor;

import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.alfresco.webservice.types.Reference;

/*
 * Interfaz funcionalmente más rica que la definida para sesión simple
 */ 

public interface GestionDocumentosCompleja extends GestionDocumentosSimple {
	// Devuelve la ruta de la carpeta creada
	public String crearCarpetaYRenombrar(String rutaPadre, String nombre, Map metadatos) throws GestorDocumentalException;
	
	/**
	 * Same signature as in GestionDocumentosSimple, so one implementation satisfies both; the
	 * overload below takes the connection data explicitly.
	 */
	public boolean iniciarSesion();
	public boolean iniciarSesion(String usuario, String password, String protocolo,
			String host, String puerto);
	
	public boolean terminarSesion(); // Fin limpio de las conexiones
	
	public String adjuntarYRenombrarFichero(String rutaPadre, Fichero fichero,
			Properties metadatos, boolean sobrescribir) throws GestorDocumentalException;
	
	/**
	 * Returns node references, whereas buscar in the parent interface returns a String array.
	 */
	public Reference[] consultar(String query) throws GestorDocumentalException;
	
	public Reference getReferenciaPorRuta(String ruta) throws GestorDocumentalException;
	public Reference getReferenciaPorUuid(String uuid) throws GestorDocumentalException;
	
	public Properties getPropiedades(Reference referencia) throws GestorDocumentalException;
	public String getPropiedad(Reference referencia, String nombrePropiedad) throws GestorDocumentalException;
	
	/**
	 * Declares no GestorDocumentalException, so an implementation can report a failed lookup only
	 * through the boolean or an unchecked exception.
	 */
	public boolean existeNodo(String rutaNodo);
	public void renombrarNodo(Reference nodo, String nuevoNombre) throws GestorDocumentalException;
	
	public Reference crearCarpeta(Reference referenciaPadre, String nombreCarpeta, Map metadatos) throws GestorDocumentalException;
	public void actualizarCarpeta(Reference referenciaCarpeta, Map metadatos) throws GestorDocumentalException;
	
	public String getTicket();
	
	public Reference[] getHijos(Reference reference) throws GestorDocumentalException;
	public Reference getPadre(Reference reference) throws GestorDocumentalException;
	public boolean isCarpeta(Reference reference) throws GestorDocumentalException;
	
	public void borrarNodo(Reference ref) throws GestorDocumentalException;
	
	public byte[] getContentByteArray(Reference referencia) throws GestorDocumentalException;
	
	public Reference crearFichero(Reference referenciaPadre, String nombreFichero, String mimeType, 
			String codificacion, byte[] contenido, Properties metadatos) throws GestorDocumentalException;
	
	/**
	 * Part of the contract rather than a static helper, so every implementation must supply it;
	 * read failures surface as GestorDocumentalException.
	 */
	public byte[] convertToByteArray(InputStream inputStream) throws GestorDocumentalException;
	
	/**
	 * This overload takes no node argument, unlike getPropiedades(Reference) above.
	 */
	public Properties getPropiedades();
	
	// Actualiza el fichero  (no crea otro)
	public void actualizarContenido(Reference referenciaFichero, byte[] contenidoByteArray) throws GestorDocumentalException;
}
