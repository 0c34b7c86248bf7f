/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.authoring;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class AuthoringServiceLocator {

	public AuthoringServiceLocator(EngineConfiguration configuracion) {
	}

	public void setAuthoringServiceEndpointAddress(String direccion) {
	}

	public AuthoringServiceSoapBindingStub getAuthoringService() throws ServiceException {
		return new AuthoringServiceSoapBindingStub();
	}
}
