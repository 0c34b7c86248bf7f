/*
 * Declares the basic document-management contract, where folders, files and metadata are addressed
 * by path strings, files travel as Fichero objects and searches return String arrays.
 */
package es.lordeno.gestor;

import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;
import es.lordeno.gestor.util.InterfazBusqueda;

import java.util.Map;
import java.util.Properties;

public interface GestionDocumentosSimple {
	public boolean iniciarSesion();
	public String crearCarpeta(String carpetaPadre, String nombreCarpeta, Map metadatos) throws GestorDocumentalException;
	public String adjuntarFichero(String rutaCarpeta, Fichero fichero, Properties pDestino) throws GestorDocumentalException;
	public Fichero recuperarFichero(String rutaFichero) throws GestorDocumentalException;
	public Properties recuperarMetadatos(String rutaFichero) throws GestorDocumentalException;
	
	public String[] buscar(String query) throws GestorDocumentalException;

	/**
	 * Overload of buscar that takes a structured InterfazBusqueda instead of a raw query string.
	 */
	public String[] buscar(InterfazBusqueda query) throws GestorDocumentalException;
	
	// Actualiza todos los metadatos de un fichero
	public boolean actualizarMetadatos(String ruta, Map metadatos) throws GestorDocumentalException;
	
	public boolean terminarSesion(); // Fin limpio de las conexiones
}
