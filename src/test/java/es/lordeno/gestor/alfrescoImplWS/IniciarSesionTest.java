package es.lordeno.gestor.alfrescoImplWS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * En una JVM propia: los datos explícitos son lo primero que se fija.
 */
public class IniciarSesionTest {

	@Test
	public void datosExplicitosEnLaPrimeraLlamada() {
		InterfazAlfrescoWS alfresco = new InterfazAlfrescoWS();
		assertFalse(alfresco.iniciarSesion("invitado", "admin", "http", "servidor", "9090"));
		assertEquals("invitado", alfresco.getPropiedades().getProperty("usuario"));
		assertEquals("servidor", alfresco.getPropiedades().getProperty("host"));
	}
}
