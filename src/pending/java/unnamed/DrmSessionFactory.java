/*
 * Single-method factory that builds a player DRM object from a DrmInfo.
 */
package unnamed;

public interface DrmSessionFactory {
    com.google.android.exoplayer2.drm.l create(DrmInfo drmInfo);
}
