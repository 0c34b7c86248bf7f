/* Sustituto del cliente de servicios web de Alfresco y de su repositorio, en memoria en la misma JVM. */
package org.alfresco.webservice.util;

/**
 * Codificación ISO 9075 de los nombres en las rutas.
 */
public class ISO9075 {

	/**
	 * Cada carácter no permitido en un nombre XML, y el "_" seguido de "x", pasa a _xHHHH_.
	 */
	public static String encode(String nombre) {
		StringBuilder codificado = new StringBuilder();
		for (int i = 0; i < nombre.length(); i++) {
			char c = nombre.charAt(i);
			boolean valido = c == '_' || Character.isLetter(c)
					|| (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
			if (!valido || (c == '_' && nombre.startsWith("x", i + 1))) {
				codificado.append(String.format("_x%04X_", (int) c));
			} else {
				codificado.append(c);
			}
		}
		return codificado.toString();
	}
}
