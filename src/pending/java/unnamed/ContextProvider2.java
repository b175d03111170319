/*
 * Exposes the Context held by an AdRequestParams, both as the untyped get() result and through
 * getContext(). Each call reads it afresh and passes it through Preconditions.checkNotNull.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider2 implements TypedSource
{
    public ContextProvider2(AdRequestParams delegate)
    {
        this.delegate = delegate;
    }


    @Override
    public final Object get()
    {
        Context context = delegate.getContext();
        Preconditions.checkNotNull(context);
        return context;
    }

    private final AdRequestParams delegate;


    public final Context getContext()
    {
        Context context = delegate.getContext();
        Preconditions.checkNotNull(context);
        return context;
    }
}
