/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.content;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.alfresco.webservice.repository.RepositoryServiceSoapBindingStub;
import org.alfresco.webservice.types.ContentFormat;
import org.alfresco.webservice.types.Node;
import org.alfresco.webservice.types.Predicate;
import org.alfresco.webservice.types.Reference;
import org.apache.axis.client.Stub;

/**
 * Guarda el contenido de cada nodo del repositorio, por uuid.
 */
public class ContentServiceSoapBindingStub extends Stub {

	/**
	 * Contents stay in this static map in the same JVM, keyed by node uuid and shared by every
	 * stub instance, instead of in a remote repository.
	 */
	private static final Map<String, Content> CONTENIDOS = new HashMap<String, Content>();

	public Content[] read(Predicate items, String property) throws RemoteException {
		Node[] nodos = new RepositoryServiceSoapBindingStub().get(items);
		Content[] contenidos = new Content[nodos.length];
		for (int i = 0; i < nodos.length; i++) {
			Content guardado = CONTENIDOS.get(nodos[i].getReference().getUuid());
			if (guardado == null) {
				throw new RemoteException("El nodo no tiene contenido");
			}
			contenidos[i] = new Content(nodos[i].getReference(), guardado.getFormat(), guardado.getContenido());
		}
		return contenidos;
	}

	public Content write(Reference node, String property, byte[] content, ContentFormat format)
			throws RemoteException {
		Node nodo = new RepositoryServiceSoapBindingStub().get(new Predicate(new Reference[] { node }, null, null))[0];
		Content contenido = new Content(nodo.getReference(), format, content.clone());
		CONTENIDOS.put(nodo.getReference().getUuid(), contenido);
		return contenido;
	}
}
