/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.content;

import org.alfresco.webservice.types.ContentFormat;
import org.alfresco.webservice.types.Reference;

/**
 * Contenido de un nodo; el sustituto lleva aquí sus bytes.
 */
public class Content {

	private Reference node;
	private ContentFormat format;
	private byte[] contenido;

	public Content(Reference node, ContentFormat format, byte[] contenido) {
		this.node = node;
		this.format = format;
		this.contenido = contenido;
	}

	public Reference getNode() {
		return node;
	}

	public ContentFormat getFormat() {
		return format;
	}

	public long getLength() {
		return contenido.length;
	}

	/**
	 * Propio del sustituto: los bytes guardados.
	 */
	public byte[] getContenido() {
		return contenido;
	}
}
