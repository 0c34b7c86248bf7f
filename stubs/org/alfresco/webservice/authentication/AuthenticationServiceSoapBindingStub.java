/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.authentication;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.apache.axis.client.Stub;

/**
 * Una sola cuenta, admin / admin, como en un repositorio nuevo.
 */
public class AuthenticationServiceSoapBindingStub extends Stub {

	private static final Set<String> TICKETS = new HashSet<String>();

	public AuthenticationResult startSession(String username, String password) throws RemoteException {
		if (!"admin".equals(username) || !"admin".equals(password)) {
			throw new RemoteException("Usuario o contraseña incorrectos");
		}
		String ticket = "TICKET_" + UUID.randomUUID();
		TICKETS.add(ticket);
		return new AuthenticationResult(ticket);
	}

	public void endSession(String ticket) throws RemoteException {
		TICKETS.remove(ticket);
	}
}
