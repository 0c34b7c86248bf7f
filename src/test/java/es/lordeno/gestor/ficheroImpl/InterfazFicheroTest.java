/*
 * Exercises InterfazFichero on real directories under a root that is new on every run, so
 * leftovers from earlier runs never collide. The tests cover folder creation with missing parents,
 * attaching and reading back a file, numbered renaming of repeated names, and the null results and
 * exceptions for clashes, missing folders, names leaving the folder and missing files.
 */
package es.lordeno.gestor.ficheroImpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;

import java.io.File;

import org.junit.Test;

/**
 * Las rutas relativas quedan bajo target/, el directorio de trabajo de las pruebas.
 */
public class InterfazFicheroTest {

	/**
	 * The nanoTime suffix gives each run its own relative root under the working directory.
	 */
	private static final String RAIZ = "ficheros" + System.nanoTime();

	private final InterfazFichero ficheros = new InterfazFichero();

	/**
	 * No mimetype is set here, so the "text/plain" read back later comes from the implementation
	 * itself.
	 */
	private static Fichero fichero(String nombre) {
		Fichero fichero = new Fichero();
		fichero.setNombre(nombre);
		fichero.setContenido("hola".getBytes());
		return fichero;
	}

	@Test
	public void crearCarpetaConPadres() throws Exception {
		// The intermediate folders docs/sub do not exist yet, and are created along the way.
		assertEquals(RAIZ + "/docs/sub/n", ficheros.crearCarpeta(RAIZ + "/docs/sub", "n", null));
		assertTrue(new File(RAIZ + "/docs/sub/n").isDirectory());
	}

	@Test
	public void adjuntarYRecuperar() throws Exception {
		String carpeta = ficheros.crearCarpeta(RAIZ, "adjuntar", null);
		String ruta = ficheros.adjuntarFichero(carpeta, fichero("a.txt"), null);
		assertEquals(carpeta + "/a.txt", ruta);
		Fichero leido = ficheros.recuperarFichero(ruta);
		assertEquals("a.txt", leido.getNombre());
		assertEquals("text/plain", leido.getTipoMime());
		assertArrayEquals("hola".getBytes(), leido.getContenido());
		// Attaching a name that already exists returns null instead of replacing the file.
		assertNull(ficheros.adjuntarFichero(carpeta, fichero("a.txt"), null));
	}

	@Test
	public void adjuntarYRenombrar() throws Exception {
		String carpeta = ficheros.crearCarpeta(RAIZ, "renombrar", null);
		assertEquals(carpeta + "/a.txt", ficheros.adjuntarYRenombrarFichero(carpeta, fichero("a.txt"), null));
		// The counter goes before the extension and grows with each repeat: a(1).txt, then
		// a(2).txt.
		assertEquals(carpeta + "/a(1).txt", ficheros.adjuntarYRenombrarFichero(carpeta, fichero("a.txt"), null));
		assertEquals(carpeta + "/a(2).txt", ficheros.adjuntarYRenombrarFichero(carpeta, fichero("a.txt"), null));
		// A missing parent folder gives null, not an exception.
		assertNull(ficheros.adjuntarYRenombrarFichero(carpeta + "/falta", fichero("a.txt"), null));
	}

	@Test(expected = GestorDocumentalException.class)
	public void nombreFueraDeLaCarpeta() throws Exception {
		// A name containing "../" that would leave the folder is rejected with an exception.
		ficheros.adjuntarFichero(ficheros.crearCarpeta(RAIZ, "fuera", null), fichero("../x"), null);
	}

	@Test(expected = GestorDocumentalException.class)
	public void recuperarFicheroQueFalta() throws Exception {
		ficheros.recuperarFichero(RAIZ + "/no-existe.txt");
	}
}
