/*
 * Calls reconnect on the client of the given holder when run.
 */
package unnamed;

final class ReconnectRunnable implements Runnable {

    final ServiceHolder2 holder;

    ReconnectRunnable(ServiceHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.client.reconnect();
    }
}
