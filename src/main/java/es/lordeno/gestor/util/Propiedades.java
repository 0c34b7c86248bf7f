package es.lordeno.gestor.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Propiedades del servidor Alfresco.
 */
public class Propiedades {

    /**
     * Archivo por defecto con la configuración del servidor Alfresco.
     */
    private static final String DEFAULT_PROPERTIES = "alfresco.properties";
    /**
     * Ruta del archivo con las propiedades del servidor Alfresco.
     */
    private String archivo = DEFAULT_PROPERTIES;

    /**
     * Conjunto con todas las propiedades cargadas del archivo.
     */
    private Properties propiedades;
    private static Propiedades instance;
    private static Log log = LogFactory.getLog(Propiedades.class);

    /**
     * Constructor usando archivo por defecto "alfresco.properties".
     */
    protected Propiedades() {
        this(DEFAULT_PROPERTIES);
    }

    /**
     * Constructor establece el archivo de propiedades a utilizar.
     *
     * @param arch Nombre del archivo de propiedades con extensión.
     */
    public Propiedades(final String arch) {
        this.archivo = arch;
        // Loading happens once here, so later edits to the file are not seen by this instance.
        cargarPropiedades();
    }

    /**
     * Carga las propiedades definidas en el fichero indicado en el
     * campo archivo.
     */
    private void cargarPropiedades() {
        // Created before the lookup so getPropiedad always has a map to query; if loading fails it
        // stays empty and every key yields null.
        propiedades = new Properties();
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(archivo)) {
            // getResourceAsStream returns null when the file is not on the classpath; only an
            // error is logged.
            if (in == null) {
                log.error("Se ha producido un error al cargar las propiedades");
                return;
            }
            propiedades.load(in);
        } catch (IOException e) {
            log.error("Se ha producido un error al cargar las propiedades", e);
        }
    }

    /**
     * Obtiene la única instancia para todo el contenedor, de esta clase
     * Propiedades.
     *
     * @return Instancia de la clase Propiedades.
     */
    public static Propiedades getInstance() {
        if (instance == null) {
            instance = new Propiedades();
        }
        return instance;
    }

    /**
     * Obtiene una propiedad concreta del servidor Alfresco.
     *
     * @param clave Clave de la propiedad que se quiere obtener su valor.
     * @return Valor de la propiedad solicitada. null si no existe tal
     * propiedad.
     */
    public final String getPropiedad(final String clave) {
        return propiedades.getProperty(clave);
    }

    /**
     * Obtiene todas las propiedades del servidor alfresco.
     *
     * @return Todas las propiedades del servidor Alfresco.
     */
    public final Properties getPropiedades() {
        // Returns the live object, so changes made through it reach every caller of getPropiedad.
        return this.propiedades;
    }
}
