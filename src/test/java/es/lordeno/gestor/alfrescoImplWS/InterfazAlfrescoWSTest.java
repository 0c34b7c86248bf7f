/*
 * Exercises InterfazAlfrescoWS end to end against the repository reached through the configured
 * connection properties. Most tests create their own folder under company_home and work only
 * inside it, so they do not depend on each other's nodes. The exception tests check that unknown
 * paths and UUIDs come back as GestorDocumentalException. Property keys read back are fully
 * qualified, hence NS.
 */
package es.lordeno.gestor.alfrescoImplWS;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.Campo;
import es.lordeno.gestor.alfrescoImplWS.lucene.OperadorLucene;
import es.lordeno.gestor.exceptions.GestorDocumentalException;
import es.lordeno.gestor.util.Fichero;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.alfresco.webservice.types.Reference;
import org.junit.Test;

public class InterfazAlfrescoWSTest {

	private static final String RAIZ = "/app:company_home";
	/**
	 * This matches the namespace used by the class under test. Metadata is written with short keys
	 * and read back with this prefix.
	 */
	private static final String NS = "{http://www.alfresco.org/model/content/1.0}";

	private final InterfazAlfrescoWS alfresco = new InterfazAlfrescoWS();

	/**
	 * Builds a text/plain file from a string's bytes in the platform charset.
	 */
	private static Fichero fichero(String nombre, String texto) {
		Fichero fichero = new Fichero();
		fichero.setNombre(nombre);
		fichero.setTipoMime("text/plain");
		fichero.setContenido(texto.getBytes());
		return fichero;
	}

	@Test
	public void sesion() {
		assertTrue(alfresco.iniciarSesion());
		assertNotNull(alfresco.getTicket());
		assertTrue(alfresco.terminarSesion());
		// Ending the session clears the shared ticket.
		assertNull(alfresco.getTicket());
		// A wrong password gives false. The last login then leaves "admin" in the shared
		// properties, which a fresh instance sees.
		assertFalse(alfresco.iniciarSesion("admin", "mala", "http", "localhost", "8080"));
		assertTrue(alfresco.iniciarSesion("admin", "admin", "http", "localhost", "8080"));
		assertEquals("admin", new InterfazAlfrescoWS().getPropiedades().getProperty("usuario"));
	}

	@Test
	public void crearCarpetas() throws Exception {
		String ruta = alfresco.crearCarpeta(RAIZ, "Informes", Collections.singletonMap("title", "Anual"));
		assertEquals(RAIZ + "/cm:Informes", ruta);
		Reference sub = alfresco.crearCarpeta(alfresco.getReferenciaPorRuta(ruta), "Sub", null);
		assertEquals(ruta + "/cm:Sub", sub.getPath());
		assertEquals("Anual", alfresco.recuperarMetadatos(ruta).getProperty(NS + "title"));
		// "Sub" is already taken, so the next name is "Sub(1)", whose parentheses ISO 9075 encodes
		// as _x0028_ and _x0029_.
		assertEquals(ruta + "/cm:Sub_x0028_1_x0029_", alfresco.crearCarpetaYRenombrar(ruta, "Sub", null));
	}

	@Test
	public void adjuntarFicheros() throws Exception {
		String carpeta = alfresco.crearCarpeta(RAIZ, "Adjuntos", null);
		assertEquals(carpeta + "/cm:a.txt", alfresco.adjuntarFichero(carpeta, fichero("a.txt", "uno"), null));
		Reference b = alfresco.crearFichero(alfresco.getReferenciaPorRuta(carpeta), "b.txt", "text/plain", "UTF-8",
				"dos".getBytes(), null);
		assertEquals("dos", new String(alfresco.getContentByteArray(b)));
		// With overwrite on, the existing a.txt keeps its path and gets the new content.
		assertEquals(carpeta + "/cm:a.txt", alfresco.adjuntarYRenombrarFichero(carpeta, fichero("a.txt", "tres"), null, true));
		assertEquals("tres", new String(alfresco.recuperarFichero(carpeta + "/cm:a.txt").getContenido()));
		// With overwrite off, the taken name moves to a(1).txt, encoded as a_x0028_1_x0029_.txt.
		assertEquals(carpeta + "/cm:a_x0028_1_x0029_.txt", alfresco.adjuntarYRenombrarFichero(carpeta, fichero("a.txt", "cuatro"), null, false));
	}

	@Test
	public void leerContenido() throws Exception {
		String ruta = alfresco.adjuntarFichero(alfresco.crearCarpeta(RAIZ, "Lectura", null), fichero("l.txt", "hola"), null);
		Fichero leido = alfresco.recuperarFichero(ruta);
		assertEquals("l.txt", leido.getNombre());
		assertEquals("text/plain", leido.getTipoMime());
		assertArrayEquals("hola".getBytes(), leido.getContenido());
		Reference referencia = alfresco.getReferenciaPorRuta(ruta);
		// Writing new content reuses the stored format, so the mimetype is unchanged after the
		// write.
		alfresco.actualizarContenido(referencia, "adios".getBytes());
		assertEquals("adios", new String(alfresco.getContentByteArray(referencia)));
		assertEquals("text/plain", alfresco.recuperarFichero(ruta).getTipoMime());
	}

	@Test
	public void metadatos() throws Exception {
		String carpeta = alfresco.crearCarpeta(RAIZ, "Metadatos", null);
		Properties propiedades = new Properties();
		propiedades.setProperty("description", "primera");
		String ruta = alfresco.adjuntarFichero(carpeta, fichero("m.txt", "m"), propiedades);
		// The update adds title, and the description given at creation survives, as the next two
		// checks show.
		assertTrue(alfresco.actualizarMetadatos(ruta, Collections.singletonMap("title", "Titulo")));
		Properties leidas = alfresco.recuperarMetadatos(ruta);
		assertEquals("primera", leidas.getProperty(NS + "description"));
		assertEquals("Titulo", leidas.getProperty(NS + "title"));
		Reference referencia = alfresco.getReferenciaPorRuta(carpeta);
		// A qualified key on write and a short key on read both resolve to the same property.
		alfresco.actualizarCarpeta(referencia, Collections.singletonMap(NS + "title", "Carpeta"));
		assertEquals("Carpeta", alfresco.getPropiedad(referencia, "title"));
	}

	@Test
	public void buscar() throws Exception {
		String carpeta = alfresco.crearCarpeta(RAIZ, "Busqueda", null);
		Properties propiedades = new Properties();
		propiedades.setProperty("title", "Factura");
		String ruta = alfresco.adjuntarFichero(carpeta, fichero("Pedido 1.txt", "Importe total"), propiedades);
		alfresco.adjuntarFichero(carpeta, fichero("Otro.txt", "nada"), null);
		alfresco.crearCarpeta(carpeta, "Pedidos", null);
		String consulta = "PATH:\"" + carpeta + "/*\" AND TEXT:importe";
		assertEquals(Arrays.asList(ruta), Arrays.asList(alfresco.buscar(consulta)));
		assertEquals(alfresco.getReferenciaPorRuta(ruta).getUuid(), alfresco.consultar(consulta)[0].getUuid());

		// Top-level expressions are joined with AND. The nested clause is ORed and sits as one
		// term, and together with the title and parent filters the result narrows to the single
		// file.
		ClausulaLucene clausula = new ClausulaLucene();
		clausula.addExpression(Campo.PATH, OperadorLucene.OP_BELOW, RAIZ);
		clausula.addExpression(Campo.TYPE, OperadorLucene.OP_EQUAL, ClausulaLucene.TYPE_CONTENT);
		ClausulaLucene nombre = new ClausulaLucene();
		nombre.setOpLogico(ClausulaLucene.OperadorLogico.OR);
		nombre.addExpression(Campo.NAME, OperadorLucene.OP_START_WITH, "pedido");
		nombre.addExpression(Campo.TEXT, OperadorLucene.OP_CONTAINS, "nada");
		clausula.addExpression(nombre);
		clausula.addExpression(Campo.PROPERTY, OperadorLucene.OP_EQUAL, "title", "factura");
		clausula.addExpression(Campo.PARENT, OperadorLucene.OP_EQUAL, alfresco.getReferenciaPorRuta(carpeta).getUuid());
		assertEquals(Arrays.asList(ruta), Arrays.asList(alfresco.buscar(clausula)));
		ClausulaLucene id = new ClausulaLucene();
		// An ID query on the UUID finds the same node by identity.
		id.addExpression(Campo.ID, OperadorLucene.OP_EQUAL, alfresco.getReferenciaPorRuta(ruta).getUuid());
		assertEquals(Arrays.asList(ruta), Arrays.asList(alfresco.buscar(id)));
	}

	@Test
	public void navegar() throws Exception {
		String carpeta = alfresco.crearCarpeta(RAIZ, "Navegar", null);
		String ruta = alfresco.adjuntarFichero(carpeta, fichero("n.txt", "n"), null);
		Reference padre = alfresco.getReferenciaPorUuid(alfresco.getReferenciaPorRuta(carpeta).getUuid());
		assertEquals(carpeta, padre.getPath());
		assertTrue(alfresco.existeNodo(ruta));
		assertFalse(alfresco.existeNodo(carpeta + "/cm:otro.txt"));
		Reference[] hijos = alfresco.getHijos(padre);
		// getHijos returns only the direct child; the folder itself is not included.
		assertEquals(1, hijos.length);
		assertEquals(ruta, hijos[0].getPath());
		assertEquals(padre.getUuid(), alfresco.getPadre(hijos[0]).getUuid());
		assertTrue(alfresco.isCarpeta(padre));
		assertFalse(alfresco.isCarpeta(hijos[0]));
	}

	@Test
	public void renombrarYBorrar() throws Exception {
		String carpeta = alfresco.crearCarpeta(RAIZ, "Renombrar", null);
		String ruta = alfresco.adjuntarFichero(carpeta, fichero("r.txt", "r"), null);
		Reference referencia = alfresco.getReferenciaPorRuta(carpeta);
		alfresco.renombrarNodo(referencia, "Renombrada");
		// After the rename, the same UUID resolves to the new path, and the child moves with it.
		assertEquals(RAIZ + "/cm:Renombrada", alfresco.getReferenciaPorUuid(referencia.getUuid()).getPath());
		assertTrue(alfresco.existeNodo(RAIZ + "/cm:Renombrada/cm:r.txt"));
		// Deleting the folder removes it and its file, whether looked up under the new path or the
		// old one.
		alfresco.borrarNodo(referencia);
		assertFalse(alfresco.existeNodo(RAIZ + "/cm:Renombrada"));
		assertFalse(alfresco.existeNodo(RAIZ + "/cm:Renombrada/cm:r.txt"));
		assertFalse(alfresco.existeNodo(ruta));
	}

	@Test(expected = GestorDocumentalException.class)
	public void rutaDesconocida() throws Exception {
		alfresco.recuperarFichero(RAIZ + "/cm:NoExiste");
	}

	@Test(expected = GestorDocumentalException.class)
	public void uuidDesconocido() throws Exception {
		alfresco.getReferenciaPorUuid("no-existe");
	}
}
