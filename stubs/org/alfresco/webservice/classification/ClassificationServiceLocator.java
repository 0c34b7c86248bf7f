/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.classification;

import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

/**
 * Da el servicio; el sustituto no usa la dirección ni la configuración.
 */
public class ClassificationServiceLocator {

	public ClassificationServiceLocator(EngineConfiguration configuracion) {
	}

	public void setClassificationServiceEndpointAddress(String direccion) {
	}

	public ClassificationServiceSoapBindingStub getClassificationService() throws ServiceException {
		return new ClassificationServiceSoapBindingStub();
	}
}
