/*
 * Starts and ends a repository session through the authentication service and keeps its ticket in
 * one static field that every caller shares. getEngineConfiguration builds an Axis configuration
 * whose request flow runs WSDoAllSender with the user "ticket" and this class as the password
 * callback. Each request built from that configuration therefore carries a UsernameToken and a
 * Timestamp holding whatever ticket is current when it is sent. startSession must run before such
 * requests. Until it does, or after endSession, the callback hands over null.
 */
package es.lordeno.gestor.alfrescoImplWS;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.configuration.FileProvider;
import org.apache.ws.security.WSPasswordCallback;

/**
 * Guarda el ticket de la sesión y firma con él cada petición (WS-Security).
 */
public class AuthenticationUtils implements CallbackHandler {

	/**
	 * Pone WSDoAllSender en cada petición, con esta clase como callback de la contraseña.
	 */
	private static final String WSDD = "<deployment xmlns=\"http://xml.apache.org/axis/wsdd/\""
			+ " xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\">"
			+ "<transport name=\"http\" pivot=\"java:org.apache.axis.transport.http.HTTPSender\"/>"
			+ "<globalConfiguration><requestFlow>"
			+ "<handler type=\"java:org.apache.ws.axis.security.WSDoAllSender\">"
			+ "<parameter name=\"action\" value=\"UsernameToken Timestamp\"/>"
			+ "<parameter name=\"user\" value=\"ticket\"/>"
			+ "<parameter name=\"passwordCallbackClass\" value=\"" + AuthenticationUtils.class.getName() + "\"/>"
			+ "<parameter name=\"passwordType\" value=\"PasswordText\"/>"
			+ "</handler></requestFlow></globalConfiguration></deployment>";

	/**
	 * This is a single value per loaded class, so a new session replaces the ticket for every
	 * instance and thread.
	 */
	private static String ticket = null;

	public static void startSession(String usuario, String password, String endpoint) throws RemoteException {
		// The ticket is assigned only after the remote call returns, so a failed login leaves the
		// previous ticket in place.
		ticket = WebServiceFactory.getAuthenticationService(endpoint).startSession(usuario, password).getTicket();
	}

	public static void endSession(String endpoint) throws RemoteException {
		// With no open session this does nothing and makes no remote call.
		if (ticket != null) {
			WebServiceFactory.getAuthenticationService(endpoint).endSession(ticket);
			// The ticket is cleared only after the remote end succeeds, so if that call throws,
			// the old ticket is kept.
			ticket = null;
		}
	}

	public static String getTicket() {
		return ticket;
	}

	public static EngineConfiguration getEngineConfiguration() {
		// A new provider is parsed from the deployment text on each call. The handler loads this
		// class by name, so it needs the implicit public no-argument constructor.
		return new FileProvider(new ByteArrayInputStream(WSDD.getBytes()));
	}

	/**
	 * Da el ticket como contraseña.
	 */
	public void handle(Callback[] callbacks) {
		// Only password callbacks are answered. Any other callback type is left untouched.
		for (Callback callback : callbacks) {
			if (callback instanceof WSPasswordCallback) {
				((WSPasswordCallback) callback).setPassword(ticket);
			}
		}
	}
}
