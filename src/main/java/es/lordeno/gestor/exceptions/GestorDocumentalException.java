/*
 * Checked exception used to report document management failures, with constructors that take a
 * message, a cause, or both.
 */
package es.lordeno.gestor.exceptions;

public class GestorDocumentalException extends Exception {

	private static final long serialVersionUID = -8688410002196924432L;

	public GestorDocumentalException() {
		super();
	}

	public GestorDocumentalException(Exception e) {
		super(e);
	}

	public GestorDocumentalException(String error) {
		super(error);
	}
	
	
	
	public GestorDocumentalException(String error, Throwable e) {
		super (error, e);
	}
	

	public GestorDocumentalException(Throwable cause) {
		super(cause);
	}

}
