/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

public class ContentFormat {

	private String mimetype;
	private String encoding;

	public ContentFormat(String mimetype, String encoding) {
		this.mimetype = mimetype;
		this.encoding = encoding;
	}

	public String getMimetype() {
		return mimetype;
	}

	public String getEncoding() {
		return encoding;
	}
}
