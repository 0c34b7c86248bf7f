/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.util;

public class WebServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WebServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
