package es.lordeno.gestor.util;

/**
 * Interfaz que define un criterio de búsqueda.
 * Obliga a todas las clases que la implementan a definir un "toString".
 * 
 */
public interface InterfazBusqueda {
    
    /**
     * Devuelve la representación textual de este criterio.
     * @return Representación textual del criterio.
     */
    String toString();
}
