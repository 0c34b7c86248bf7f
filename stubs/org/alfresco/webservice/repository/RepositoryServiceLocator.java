/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.repository;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class RepositoryServiceLocator {

	public RepositoryServiceLocator(EngineConfiguration configuracion) {
	}

	public void setRepositoryServiceEndpointAddress(String direccion) {
	}

	public RepositoryServiceSoapBindingStub getRepositoryService() throws ServiceException {
		return new RepositoryServiceSoapBindingStub();
	}
}
