/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.action;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class ActionServiceLocator {

	public ActionServiceLocator(EngineConfiguration configuracion) {
	}

	public void setActionServiceEndpointAddress(String direccion) {
	}

	public ActionServiceSoapBindingStub getActionService() throws ServiceException {
		return new ActionServiceSoapBindingStub();
	}
}
