/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.alfresco.webservice.content.Content;

public class ContentUtils {

	/**
	 * Los bytes guardados para el nodo del contenido.
	 */
	public static InputStream getContentAsInputStream(Content content) {
		return new ByteArrayInputStream(content.getContenido());
	}
}
