/*
 * Shared placeholder behind CompiledChunk.EMPTY: it throws UnsupportedOperationException on layer
 * changes, so every layer stays empty and undrawn, and it reports no face-to-face visibility.
 */
package unnamed;

/**
 * Special compiled chunk for an empty chunk
 */
final class EmptyCompiledChunk extends CompiledChunk {
    @Override
    protected void setLayerUsed(BlockRenderType blockRenderType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLayerDrawn(BlockRenderType blockRenderType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isVisibleBetween(Direction direction1, Direction direction2) {
        return false;
    }
}
