/*
 * Runs one create, attach and read sequence against two implementations, the local file system and
 * Alfresco, and prints what comes back. It also runs a Lucene search in Alfresco only. The file
 * given as the first argument is read once from disk and reused for both.
 */
package es.lordeno.gestor;

import es.lordeno.gestor.alfrescoImplWS.InterfazAlfrescoWS;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene;
import es.lordeno.gestor.alfrescoImplWS.lucene.ClausulaLucene.Campo;
import es.lordeno.gestor.alfrescoImplWS.lucene.OperadorLucene;
import es.lordeno.gestor.ficheroImpl.InterfazFichero;
import es.lordeno.gestor.util.Fichero;

import java.util.Arrays;

/**
 * Ejemplo: crea una carpeta, adjunta el fichero dado y lo recupera, en el sistema de ficheros
 * (bajo target/) y en Alfresco.
 */
public class Ejemplo {

	public static void main(String[] args) throws Exception {
		Fichero fichero = new InterfazFichero().recuperarFichero(args[0]);
		probar(new InterfazFichero(), "target", fichero);
		probar(new InterfazAlfrescoWS(), "/app:company_home", fichero);
	}

	private static void probar(GestionDocumentosSimple gestor, String raiz, Fichero fichero) throws Exception {
		System.out.println(gestor.getClass().getSimpleName() + ", sesion: " + gestor.iniciarSesion());
		// The timestamp in the folder name keeps repeated runs from clashing with existing
		// folders.
		String carpeta = gestor.crearCarpeta(raiz, "ejemplo" + System.currentTimeMillis(), null);
		String ruta = gestor.adjuntarFichero(carpeta, fichero, null);
		Fichero leido = gestor.recuperarFichero(ruta);
		System.out.println(ruta + ": " + leido.getNombre() + ", " + leido.getTipoMime() + ", "
				+ leido.getContenido().length + " bytes");
		// The clause search is built only for Alfresco, whose paths and fields it uses.
		if (gestor instanceof InterfazAlfrescoWS) {
			ClausulaLucene clausula = new ClausulaLucene();
			clausula.addExpression(Campo.PATH, OperadorLucene.OP_BELOW, carpeta);
			clausula.addExpression(Campo.NAME, OperadorLucene.OP_EQUAL, fichero.getNombre());
			System.out.println(clausula + " -> " + Arrays.toString(gestor.buscar(clausula)));
		}
		gestor.terminarSesion();
	}
}
