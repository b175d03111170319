package unnamed;

import android.util.Base64;

import com.google.auto.value.AutoValue;

/**
 * 后端名称、优先级和附加数据的组合。
 */
@AutoValue
public abstract class TransportContext {

    /**
     * The name of the backend this context belongs to.
     */
    public abstract String getBackendName();

    /**
     * The priority of the {@link TransportContext}.
     */
    public abstract Priority getPriority();

    public TransportContext withPriority(Priority priority) {
        return builder().setBackendName(getBackendName()).setPriority(priority).setExtras(getExtras()).build();
    }

    /**
     * Extra information to help backends.
     */
    public abstract byte[] getExtras();

    @Override
    public final String toString() {
        return String.format(
                "TransportContext(%s, %s, %s)",
                getBackendName(),
                getPriority(),
                getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
    }

    public boolean hasExtras() {
        return getExtras() != null;
    }

    public static Builder builder() {
        return new AutoValue_TransportContext.Builder().setPriority(Priority.DEFAULT);
    }

    /**
     * Builder class for {@link TransportContext}.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * Sets the name of the backend this context belongs to.
         *
         * @param backendName backend name
         * @return builder
         */
        public abstract Builder setBackendName(String backendName);

        /**
         * Sets the priority of the {@link TransportContext}.
         *
         * @param priority the priority of the context.
         * @return builder
         */
        public abstract Builder setPriority(Priority priority);

        /**
         * Sets the extra information to help backends.
         *
         * @param extras extras byte array.
         * @return builder
         */
        public abstract Builder setExtras(byte[] extras);

        /**
         * Builds a new instance of {@link TransportContext} using the builder.
         *
         * @return new instance of {@link TransportContext}
         */
        public abstract TransportContext build();
    }
}
