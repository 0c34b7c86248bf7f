package es.lordeno.gestor.util;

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

}
