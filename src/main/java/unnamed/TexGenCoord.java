package unnamed;

/**
 * The four texture coordinates whose generation GlStateManager caches.
 */
public enum TexGenCoord {
    S,
    T,
    R,
    Q;
}
