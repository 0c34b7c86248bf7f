package es.lordeno.gestor.util;

import java.util.function.Predicate;

/**
 * clase auxiliar para contener un archivo y consultar su tipo Mime.
 */
public class Fichero {

    /**
     * Contenido del archivo.
     */
    private byte[] contenido;
    /**
     * Nombre del Archivo.
     */
    private String nombre;
    /**
     * Tipo Mime del Archivo.
     */
    private String tipoMime;

    /**
     * Devuelve el contenido del archivo en formato de array de bytes.
     *
     * @return Contenido en formato de array de bytes.
     */
    public final byte[] getContenido() {
        // Returns the stored array itself, not a copy, so changes made through it are seen by this
        // object.
        return contenido;
    }

    /**
     * Cambia el contenido del archivo.
     *
     * @param fich Nuevo contenido.
     */
    public final void setContenido(final byte[] fich) {
        // Keeps the caller's array as given; null is accepted and is later returned by
        // getContenido.
        this.contenido = fich;
    }

    /**
     * Devuelve el nombre del archivo con su extensión.
     *
     * @return Nombre del archivo con la extensión.
     */
    public final String getNombre() {
        return nombre;
    }

    /**
     * Cambia el nombre del archivo.
     *
     * @param nomb Nuevo nombre del archivo.
     */
    public final void setNombre(final String nomb) {
        this.nombre = nomb;
    }

    /**
     * Devuelve el tipo Mime del archivo.
     *
     * @return Devuelve el tipo Mime del archivo.
     */
    public final String getTipoMime() {
        return tipoMime;
    }

    /**
     * Cambia el tipo Mime del archivo.
     *
     * @param mimeType Nuevo Tipo Mime del archivo.
     */
    public final void setTipoMime(final String mimeType) {
        // The type is set independently and is never derived from the name or the content.
        this.tipoMime = mimeType;
    }

    /**
     * Devuelve el primer nombre libre: el dado, o nombre(1), nombre(2)... con el
     * número antes de la extensión, si la hay.
     *
     * @param nomb Nombre deseado.
     * @param ocupado Dice si un nombre ya está en uso.
     * @return Primer nombre libre.
     */
    public static String nombreLibre(final String nomb, final Predicate<String> ocupado) {
        int punto = nomb.lastIndexOf('.');
        if (punto <= 0) {
            punto = nomb.length();
        }
        String libre = nomb;
        for (int i = 1; ocupado.test(libre); i++) {
            libre = nomb.substring(0, punto) + "(" + i + ")" + nomb.substring(punto);
        }
        return libre;
    }

}
