package com.obroria.clasipar.ui.activities.recoverPassword;

/**
 * Vista de la clase PasswordRecoveryActivity.
 */
public interface PasswordRecoveryView
{
    /**
     * Habilita o desabilita los inputs segun el parametro state.
     *
     * @param state true para habilitar, false para desabilitar.
     */
    void enableInputs( boolean state );


    /**
     * Muestra u oculta el progressBar segun el parametro state.
     *
     * @param state true para mostrar, false para ocultar.
     */
    void showProgressBar( boolean state );


    /**
     * Ejecuta este metodo si la contraseña se envió con exito.
     */
    void recoverySuccess();

    /**
     * Shows a plain message to the user; the activity prefixes it and uses a long toast.
     */
    void showMessage( String message );


    /**
     * Reports a recovery failure; the activity shows the text in a snackbar on its root container.
     */
    void recoveryError( String error );

}
