/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.types;

/**
 * Lote de cambios: altas, modificaciones y bajas.
 */
public class CML {

	private CMLCreate[] create;
	private CMLUpdate[] update;
	private CMLDelete[] delete;

	public CMLCreate[] getCreate() {
		return create;
	}

	public void setCreate(CMLCreate[] create) {
		this.create = create;
	}

	public CMLUpdate[] getUpdate() {
		return update;
	}

	public void setUpdate(CMLUpdate[] update) {
		this.update = update;
	}

	public CMLDelete[] getDelete() {
		return delete;
	}

	public void setDelete(CMLDelete[] delete) {
		this.delete = delete;
	}
}
