package es.lordeno.gestor.ficheroImpl;

import es.lordeno.gestor.GestionDocumentosSimple;
import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;
import es.lordeno.gestor.util.InterfazBusqueda;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.activation.MimetypesFileTypeMap;

/**
 * File-system implementation. Paths are joined with "/". Session, metadata and search methods do
 * no work and return fixed values.
 */
public class InterfazFichero implements GestionDocumentosSimple {

	/**
	 * An existing folder is returned as is. Otherwise each parent is created in turn and mkdir
	 * results are ignored. Returns null if the final folder cannot be made.
	 */
	public final String crearCarpeta(String ruta, String nombre, Map propiedades)
			throws GestorDocumentalException {
		File f = new File(ruta + "/" + nombre);

		// Si no existe la carpeta origen se crea
		String subruta = "";
		if (f.exists()) {
			return ruta + "/" + nombre;
		} else {
			// "/srv/docs" with name "n" splits to "", "srv", "docs" and creates "/srv",
			// "/srv/docs", then "/srv/docs/n"; a relative path starts with its first folder.
			String[] rutas = ruta.split("/");
			subruta = rutas[0];
			new File(subruta).mkdir();
			for (int i = 1; i < rutas.length; i++) {
				subruta = subruta + "/" + rutas[i];
				f = new File(subruta);
				f.mkdir();
			}
		}
		String directorio = ruta + "/" + nombre;
		f = new File(directorio);
		if (f.mkdir()) {
			return directorio;
		} else {
			return null;
		}
	}

	public final String adjuntarFichero(String ruta, Fichero fichero,
			Properties propiedades) throws GestorDocumentalException {
		File f = new File(ruta);
		// The target folder must already exist; otherwise the result is null.
		if (f.exists()) {

			String rutaFichero = ruta + "/" + fichero.getNombre();
			f = new File(rutaFichero);

			try {
				// Rejects names that resolve outside the folder, such as "../x".
				if (!estaDentro(new File(ruta), f)) {
					throw new GestorDocumentalException(
							"Nombre de archivo no valido: " + fichero.getNombre());
				}
				// An existing file is not overwritten: createNewFile returns false and the method
				// returns null.
				if (f.createNewFile()) {
					try (FileOutputStream fos = new FileOutputStream(f)) {
						fos.write(fichero.getContenido());
					}
					return rutaFichero;
				} else {
					return null;
				}
			} catch (Exception e) {
				// Every failure is wrapped, including the invalid-name exception, which then
				// arrives as the cause.
				throw new GestorDocumentalException(e);
			}
		} else {
			return null;
		}
	}

	/**
	 * Como adjuntarFichero, pero si el nombre está ocupado usa el primero libre.
	 */
	public final String adjuntarYRenombrarFichero(String ruta, Fichero fichero,
			Properties propiedades) throws GestorDocumentalException {
		Fichero libre = new Fichero();
		libre.setNombre(Fichero.nombreLibre(fichero.getNombre(), n -> new File(ruta, n).exists()));
		libre.setTipoMime(fichero.getTipoMime());
		libre.setContenido(fichero.getContenido());
		return adjuntarFichero(ruta, libre, propiedades);
	}

	public final boolean iniciarSesion() {
		return true;
	}

	public final Fichero recuperarFichero(String ruta)
			throws GestorDocumentalException {
		File f = new File(ruta);
		Fichero fichero = new Fichero();
		// Throws if the path is missing, is a directory or cannot be read.
		if (f.exists() && f.isFile() && f.canRead()) {
			fichero.setTipoMime(new MimetypesFileTypeMap().getContentType(f));
			fichero.setNombre(f.getName());
			fichero.setContenido(getBytesFromFile(f));
			return fichero;
		} else {
			throw new GestorDocumentalException(
					"El archivo no existe o esta siendo utilizado");
		}
	}

	public final Properties recuperarMetadatos(String ruta)
			throws GestorDocumentalException {
		return null;
	}

	public final String[] buscar(String consulta)
			throws GestorDocumentalException {
		return null;
	}

	public final String[] buscar(InterfazBusqueda consulta)
			throws GestorDocumentalException {
		// Renders the query to text and delegates, so the result is whatever the String version
		// returns.
		return this.buscar(consulta.toString());
	}

	public final boolean actualizarMetadatos(String ruta, Map propiedades)
			throws GestorDocumentalException {
		return true;
	}

	public final boolean terminarSesion() {
		return true;
	}

	/**
	 * The separator is appended so that "/data/base2" does not count as being inside "/data/base".
	 * The base path itself is also rejected.
	 */
	private static boolean estaDentro(File base, File f) throws IOException {
		String rutaBase = base.getCanonicalPath();
		if (!rutaBase.endsWith(File.separator)) {
			rutaBase = rutaBase + File.separator;
		}
		return f.getCanonicalPath().startsWith(rutaBase);
	}

	private static byte[] getBytesFromFile(File file)
			throws GestorDocumentalException {
		byte[] bytes = null;
		try (InputStream is = new FileInputStream(file)) {

			// Get the size of the file
			long length = file.length();

			// You cannot create an array using a long type.
			// It needs to be an int type.
			// Before converting to an int type, check
			// to ensure that file is not larger than Integer.MAX_VALUE.
			if (length > Integer.MAX_VALUE) {
				// File is too large
				throw new GestorDocumentalException(
						"El archivo es demasiado grande");
			}

			// Create the byte array to hold the data
			bytes = new byte[(int) length];

			// Read in the bytes
			int offset = 0;
			int numRead = 0;
			// A single read may return fewer bytes than requested. A result of -1 ends the loop
			// early, and the check below catches that.
			while (offset < bytes.length
					&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
				offset += numRead;
			}

			// Ensure all the bytes have been read in
			if (offset < bytes.length) {
				throw new GestorDocumentalException("No se puede leer el archivo "
						+ file.getName());
			}
		} catch (Exception e) {
			throw new GestorDocumentalException(e);
		}

		return bytes;
	}

}
