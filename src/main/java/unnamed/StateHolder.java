/*
 * Holds a boolean flag that counts as unset until setFlag is first called, plus a configured and
 * scale pair that setConfig writes together. Every accessor is synchronized on the instance, so a
 * reader sees both config fields from the same setConfig call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 保存一个可选设置的布尔标志和一组配置值
 */
public final class StateHolder {

    private boolean flag = false;

    private boolean configured = false;

    private float scale = 0f;

    // 标识是否已通过 setFlag 设置过标志
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public final synchronized void setFlag(boolean flag) {
        this.flag = flag;
        initialized.set(true);
    }

    /**
     * Returns the argument until setFlag has run at least once, even if setFlag stored false.
     */
    public final synchronized boolean getFlagOr(boolean randInit) {
        return initialized.get() ? flag : randInit;
    }

    public final synchronized void setConfig(boolean configured, float scale) {
        this.configured = configured;
        this.scale = scale;
    }

    public final synchronized boolean isConfigured() {
        return configured;
    }

    public final synchronized float getConfigScale() {
        return scale;
    }
}
