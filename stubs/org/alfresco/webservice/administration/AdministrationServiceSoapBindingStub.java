/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.administration;

import org.apache.axis.client.Stub;

public class AdministrationServiceSoapBindingStub extends Stub {
}
