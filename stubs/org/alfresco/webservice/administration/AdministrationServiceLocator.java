/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.administration;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class AdministrationServiceLocator {

	public AdministrationServiceLocator(EngineConfiguration configuracion) {
	}

	public void setAdministrationServiceEndpointAddress(String direccion) {
	}

	public AdministrationServiceSoapBindingStub getAdministrationService() throws ServiceException {
		return new AdministrationServiceSoapBindingStub();
	}
}
