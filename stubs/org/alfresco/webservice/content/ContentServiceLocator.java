/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.content;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class ContentServiceLocator {

	public ContentServiceLocator(EngineConfiguration configuracion) {
	}

	public void setContentServiceEndpointAddress(String direccion) {
	}

	public ContentServiceSoapBindingStub getContentService() throws ServiceException {
		return new ContentServiceSoapBindingStub();
	}
}
