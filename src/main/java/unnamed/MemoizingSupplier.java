/*
 * Wraps a Supplier so the delegate runs at most once after a successful call. get uses
 * double-checked locking on the volatile initialized flag. After the first successful call the
 * result is cached and the delegate reference is dropped, which is also how toString tells the two
 * states apart.
 */
package unnamed;

import com.google.common.base.Supplier;

import java.util.Objects;

import javax.annotation.CheckForNull;

final class MemoizingSupplier implements Supplier {
    @CheckForNull
    volatile Supplier delegate;
    /**
     * Its volatile write happens after value is set, so a reader that sees true also sees the
     * cached value, even though value itself is not volatile.
     */
    volatile boolean initialized;
    @CheckForNull
    Object value;

    @Override
    public final String toString() {
        Object description = this.delegate;
        StringBuilder stringBuilder = new StringBuilder("Suppliers.memoize(");
        // A null delegate means the value has already been computed, so the cached result is shown
        // instead.
        if (description == null) {
            description = "<supplier that returned " + this.value + ">";
        }
        stringBuilder.append(description);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                // Checked again under the lock so two threads that both saw false do not both call
                // the delegate.
                if (!this.initialized) {
                    Supplier supplier = this.delegate;
                    Objects.requireNonNull(supplier);
                    // If the delegate throws, initialized stays false and the next get tries
                    // again.
                    Object result = supplier.get();
                    this.value = result;
                    // Setting initialized after value publishes the value; clearing delegate
                    // afterwards lets the supplier be garbage collected.
                    this.initialized = true;
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }

    MemoizingSupplier(Supplier supplier) {
        Objects.requireNonNull(supplier);
        this.delegate = supplier;
    }
}
