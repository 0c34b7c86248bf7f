/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.accesscontrol;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class AccessControlServiceLocator {

	public AccessControlServiceLocator(EngineConfiguration configuracion) {
	}

	public void setAccessControlServiceEndpointAddress(String direccion) {
	}

	public AccessControlServiceSoapBindingStub getAccessControlService() throws ServiceException {
		return new AccessControlServiceSoapBindingStub();
	}
}
