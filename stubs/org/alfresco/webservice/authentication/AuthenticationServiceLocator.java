/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.authentication;

import javax.xml.rpc.ServiceException;

/**
 * Da el servicio; el sustituto no usa la dirección.
 */
public class AuthenticationServiceLocator {

	public void setAuthenticationServiceEndpointAddress(String direccion) {
	}

	public AuthenticationServiceSoapBindingStub getAuthenticationService() throws ServiceException {
		return new AuthenticationServiceSoapBindingStub();
	}
}
