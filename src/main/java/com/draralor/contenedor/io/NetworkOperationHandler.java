package com.draralor.contenedor.io;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.utils.thread.WaitUIRunnable;
import com.draralor.contenedor.utils.thread.WaitUIRunnableListener;

/**
 * Manejador de operación de red mediante el cual se implementa el NetworkOperationDelegate
 * para cada Activity que lo requiera
 */
public abstract class NetworkOperationHandler implements NetworkOperationDelegate {

    public FragmentActivity activityDelegate;
    /**
     * One flag shared by the error dialog and the loading indicator; while it is true, neither a
     * new error dialog nor a new loading message is shown.
     */
    private boolean isShowingAlertView;
    private DialogFragment loadingView;

    public NetworkOperationHandler(FragmentActivity activity){
        activityDelegate = activity;
    }

    /* (non-Javadoc)
     * @see com.draralor.contenedor.io.NetworkOperationDelegate#showWaitingMessageForOperation(int, java.lang.String)
     */
    @Override
    public void showWaitingMessageForOperation(int operation, String message) {
        showWaitingMessage(message);
    }

    /* (non-Javadoc)
     * @see com.draralor.contenedor.io.NetworkOperationDelegate#showWaitingMessageForOperation(int)
     */
    @Override
    public void showWaitingMessageForOperation(int operation) {
        showWaitingMessage(null);
    }

    /* (non-Javadoc)
     * @see com.draralor.contenedor.io.NetworkOperationDelegate#dismissWaitingMessageForOperation(int)
     */
    @Override
    public void dismissWaitingMessageForOperation(int operation) {
        dismissWaitingMessage();
    }

    /* (non-Javadoc)
     * @see com.draralor.contenedor.io.NetworkOperationDelegate#receivedResponseWithMessageForOperation(java.lang.String, int)
     */
    @Override
    public void receivedResponseWithMessageForOperation(String message, int oper) {

    }

    /* (non-Javadoc)
     * @see com.draralor.contenedor.io.NetworkOperationDelegate#processErroedResponseForOperation(com.draralor.contenedor.io.ServerResponse, int)
     */
    @Override
    public void processErroedResponseForOperation(ServerResponse result, int oper) {
        // Procesar respuesta erronea para la operación indicada
        String finalErrorMessage = null;
        // A null or empty server text falls back to the fixed message, so finalErrorMessage is
        // never empty and the length check below always passes.
        if ((result.getMessageText() != null) && (result.getMessageText().length() > 0))
            finalErrorMessage = result.getMessageText();
        else
            finalErrorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";

        // Se muestra un mensaje en caso de error.
        if (finalErrorMessage.length() > 0) {
            // With no activity the error is dropped without any message.
            if(activityDelegate != null){
                final String errorMessage = finalErrorMessage;

                // The Thread is only used as a Runnable; runOnUiThread runs it on the UI thread
                // and it is never started on its own.
                activityDelegate.runOnUiThread(new Thread() {
                    @Override
                    public void run() {
                        // Si no se esta mostrando un dialogo, se despliega el dialogo informativo de error
                        if(!isShowingAlertView) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityDelegate);
                            alertDialogBuilder.setTitle(R.string.alert_title_attention);
                            alertDialogBuilder.setMessage(errorMessage);
                            alertDialogBuilder.setPositiveButton(R.string.general_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            isShowingAlertView = false;
                                        }
                                    });
                            // Because the dialog cannot be cancelled, only the OK button clears
                            // the flag.
                            alertDialogBuilder.setCancelable(false);
                            isShowingAlertView = true;
                            alertDialogBuilder.show();
                        }//Fin !isShowingAlertView
                    } //Fin run
                }); //Fin thread
            }
        } // Fin if finalErrorMessage
    }

    public abstract void processNetworkResponse(Object result, int oper);

    /**
     * Metodo para mostrar un mensaje de loading en la app
     * @param message El mensaje que desea mostrar
     */
    public void showWaitingMessage(String message) {
        // Nothing is shown while the flag is set by an open dialog or an earlier loading message.
        if(!isShowingAlertView) {
            String msg = message;
            if (msg == null) {
                msg = AppDelegate.getInstance().getLoadingText();
            }
            try {
                // The flag is set only in the onRunOnUIThread callback, not here, so it changes
                // only once that callback runs. Exceptions from creating the runnable are
                // swallowed.
                new WaitUIRunnable(activityDelegate, true, new WaitUIRunnableListener() {
                    @Override
                    public void onRunOnUIThread() {
                        isShowingAlertView = true;
                    }
                });
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Metodo para remover el mensaje de loading
     */
    public void dismissWaitingMessage() {
        // Clearing the flag this way also lets the next error dialog be shown. Exceptions from
        // creating the runnable are swallowed.
        try {
            new WaitUIRunnable(activityDelegate, true, new WaitUIRunnableListener() {
                @Override
                public void onRunOnUIThread() {
                    isShowingAlertView = false;
                }
            });
        } catch (Exception e) {
            // Do nothing
        }

    }

}
