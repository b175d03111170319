/*
 * Callback interface that receives a Payload through a single method.
 */
package unnamed;

public interface ResultCallback {

    public void onResult( Payload event );

}
