package com.obroria.clasipar.ui.activities.photoFullscreen;

/**
 * Interface de PhotoFullscreenActivity.
 */
public interface PhotoFullScreenView
{
    /**
     * Se ejecuta si la consulta al servidor se realizó con éxito.
     *
     * @param image Devuelve la imagen procesada por el servidor.
     */
    void onSuccess( final String image );

    /**
     * Si sucede algun error en el servidor.
     *
     * @param error Mensaje de error.
     */
    void onFailure( final String error );
}
