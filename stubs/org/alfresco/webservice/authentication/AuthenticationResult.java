/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.authentication;

public class AuthenticationResult {

	private String ticket;

	public AuthenticationResult(String ticket) {
		this.ticket = ticket;
	}

	public String getTicket() {
		return ticket;
	}
}
