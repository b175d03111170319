package unnamed;

/**
 * Handles each event by taking two builders from it, giving the inner one the owner's
 * settings.params.value, placing it in the outer one and passing that back to the event.
 */
final class CallbackAdapter implements EventCallback {
    private final AdOwner owner;

    CallbackAdapter(AdOwner adOwner) {
        this.owner = adOwner;
    }

    @Override
    public final void onEvent(com.google.android.gms.internal.ads.w2 event) {
        com.google.android.gms.internal.ads.x1 builder = event.x().w();
        com.google.android.gms.internal.ads.m2 innerBuilder = event.x().B().w();
        innerBuilder.p(this.owner.settings.params.value);
        builder.q(innerBuilder);
        event.y(builder);
    }
}
