/*
 * Builds an extruded item model from a model's layered textures. bakeModel walks LAYER_NAMES in
 * order and, for each layer the model defines, resolves its sprite and adds a flat front/back slab
 * plus one thin side strip per run of edge pixels. collectLayerSpans finds those runs by testing
 * each pixel against its four neighbours, and addOrExtendSpan merges edge pixels that share a
 * direction and row or column into one LayerEdgeSpan. buildSideElements converts each span from
 * pixel coordinates into 0–16 model units and UVs.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lwjgl.util.vector.Vector3f;

public class ItemLayerModelBaker {

    /**
     * Layer names in the order they are probed; bakeModel stops at the first one the model lacks,
     * so a later name is never used when an earlier one is missing.
     */
    public static final List<String> LAYER_NAMES = Lists.newArrayList(AbilityKeys.strings[0x2f9e & ~0x3c61], AbilityKeys.strings[~0x7c60 & 0xb9f], AbilityKeys.strings[~0x7c55 & 0x2ba1], AbilityKeys.strings[0x3e5 & 0xba1], AbilityKeys.strings[0x3a2 & 0x17b6]);

    /**
     * Called once per pixel for each of the four directions, so a single opaque pixel with several
     * transparent neighbours adds to several spans.
     */
    private void addLayerEdges(ElementDirection direction, List<LayerEdgeSpan> list, int[] pixels, int x, int y, int width, int height, boolean opaque) {
        // an opaque pixel whose neighbour in this direction is transparent lies on an edge
        boolean onEdge = this.isTransparent(pixels, x + direction.getOffsetX(), y + direction.getOffsetY(), width, height) && opaque;
        if (onEdge) {
            this.addOrExtendSpan(list, direction, x, y);
        }
    }

    /**
     * Coordinates outside the frame count as transparent, so opaque pixels on the frame border
     * always produce an edge facing out. Alpha is the top byte of the packed ARGB pixel.
     */
    private boolean isTransparent(int[] pixels, int x, int y, int width, int height) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return true;
        }
        return (pixels[y * width + x] >> 24 & 0xFF) == 0;
    }

    /**
     * Only the first array of each frame is scanned. Spans from every frame go into one list, so
     * an edge present in any frame gets a side strip.
     */
    private List<LayerEdgeSpan> collectLayerSpans(ModelReference texture) {
        int frameWidth = texture.getFrameWidth();
        int frameHeight = texture.getFrameHeight();
        List<LayerEdgeSpan> list = Lists.newArrayList();
        for (int frame = 0; frame < texture.getFrameCount(); ++frame) {
            int[] px = texture.getFrame(frame)[0];
            for (int y = 0; y < frameHeight; ++y) {
                for (int x = 0; x < frameWidth; ++x) {
                    boolean opaque = !this.isTransparent(px, x, y, frameWidth, frameHeight);
                    this.addLayerEdges(ElementDirection.NORTH, list, px, x, y, frameWidth, frameHeight, opaque);
                    this.addLayerEdges(ElementDirection.SOUTH, list, px, x, y, frameWidth, frameHeight, opaque);
                    this.addLayerEdges(ElementDirection.WEST, list, px, x, y, frameWidth, frameHeight, opaque);
                    this.addLayerEdges(ElementDirection.EAST, list, px, x, y, frameWidth, frameHeight, opaque);
                }
            }
        }
        return list;
    }

    public ModelBlock bakeModel(TextureMap textures, ModelBlock model) {
        Map<String, String> textureOverrides = Maps.newHashMap();
        ArrayList<BlockPart> elements = Lists.newArrayList();
        for (int layerIndex = 0; layerIndex < LAYER_NAMES.size(); ++layerIndex) {
            String layerName = LAYER_NAMES.get(layerIndex);
            // Break rather than continue: a gap in the layer sequence ends the scan.
            if (!model.hasTexture(layerName)) break;
            String texturePath = model.resolveTexture(layerName);
            textureOverrides.put(layerName, texturePath);
            ModelReference sprite = textures.resolve(new ResourceLocation(texturePath).toString());
            List<BlockPart> layerFaces = this.buildLayerElements(layerIndex, layerName, sprite);
            elements.addAll(layerFaces);
        }
        // Returns null when the model has not even the first layer, so callers must handle a null
        // model.
        if (elements.isEmpty()) {
            return null;
        }
        // The extra texture key is taken from the model when it defines it; otherwise it copies
        // the path already recorded under a layer name above.
        textureOverrides.put(StringTableQ.strings[~0x1c00 & 0x3df], model.hasTexture(StringTableQ.strings[0x23df & 0x3df]) ? model.resolveTexture(StringTableQ.strings[0x7df & 0x3ff]) : textureOverrides.get(AbilityKeys.strings[0x439f & 0x139e]));
        return new ModelBlock(elements, textureOverrides, false, false, model.getAllTransforms());
    }

    /**
     * Every layer gets the same full 16×16 slab from z 7.5 to 8.5. The north face's U runs from 16
     * to 0, so the sprite is mirrored on the back and reads correctly from behind.
     */
    private List<BlockPart> buildLayerElements(int layerIndex, String layerName, ModelReference sprite) {
        Map<Direction, BlockPartFace> flatFaces = Maps.newHashMap();
        flatFaces.put(Direction.SOUTH, new BlockPartFace(null, layerIndex, layerName, new FaceUv(new float[]{0.0f, 0.0f, 16.0f, 16.0f}, 0)));
        flatFaces.put(Direction.NORTH, new BlockPartFace(null, layerIndex, layerName, new FaceUv(new float[]{16.0f, 0.0f, 0.0f, 16.0f}, 0)));
        ArrayList<BlockPart> result = Lists.newArrayList();
        result.add(new BlockPart(new Vector3f(0.0f, 0.0f, 7.5f), new Vector3f(16.0f, 16.0f, 8.5f), flatFaces, null, true));
        result.addAll(this.buildSideElements(sprite, layerName, layerIndex));
        return result;
    }

    /**
     * Finds an existing span with the same direction and fixed coordinate (y for directions whose
     * isHorizontal is true, x otherwise) and widens it; otherwise it starts a one-pixel span. A
     * span keeps only its lowest and highest running coordinate, so edge pixels at x 3 and 7 in
     * the same row give one span covering 3 to 7.
     */
    private void addOrExtendSpan(List<LayerEdgeSpan> list, ElementDirection direction, int x, int y) {
        LayerEdgeSpan span = null;
        for (LayerEdgeSpan candidate : list) {
            if (candidate.getDirection() != direction) continue;
            int coord = direction.isHorizontal() ? y : x;
            if (candidate.getPosition() != coord) continue;
            span = candidate;
            break;
        }
        int position = direction.isHorizontal() ? y : x;
        int end = direction.isHorizontal() ? x : y;
        if (span == null) {
            list.add(new LayerEdgeSpan(direction, end, position));
        } else {
            span.extend(end);
        }
    }

    /**
     * Each span becomes a zero-thickness strip in the one-unit-deep slab. Pixel coordinates are
     * scaled by 16/width and 16/height into model units, and y is flipped because texture rows
     * grow downward while model y grows upward.
     */
    private List<BlockPart> buildSideElements(ModelReference sprite, String layerName, int layerIndex) {
        float width = sprite.getFrameWidth();
        float height = sprite.getFrameHeight();
        ArrayList<BlockPart> result = Lists.newArrayList();
        for (LayerEdgeSpan span : this.collectLayerSpans(sprite)) {
            float x1 = 0.0f;
            float y1 = 0.0f;
            float x2 = 0.0f;
            float y2 = 0.0f;
            float uvMin = 0.0f;
            float uvMax = 0.0f;
            float vMin = 0.0f;
            float vMax = 0.0f;
            float uScale = 0.0f;
            float vScale = 0.0f;
            float spanMin = span.getMin();
            float spanMax = span.getMax();
            float spanPos = span.getPosition();
            ElementDirection spanDirection = span.getDirection();
            switch (spanDirection) {
                // Worked example on a 16×16 sprite: a NORTH span with min 2, max 5 and position 3
                // gives x 2 to 6 and y 3, hence model x 2..6 at world y 13. Its U runs 2..6 and
                // its V is 3 × 16/15 = 3.2.
                case NORTH: {
                    uvMin = spanMin;
                    x1 = spanMin;
                    uvMax = spanMax + 1.0f;
                    x2 = spanMax + 1.0f;
                    vMin = spanPos;
                    y1 = spanPos;
                    vMax = spanPos;
                    y2 = spanPos;
                    uScale = 16.0f / width;
                    vScale = 16.0f / (height - 1.0f);
                    break;
                }
                case SOUTH: {
                    vMin = spanPos;
                    vMax = spanPos;
                    uvMin = spanMin;
                    x1 = spanMin;
                    uvMax = spanMax + 1.0f;
                    x2 = spanMax + 1.0f;
                    // The south edge lies on the bottom side of its pixel row, hence the +1 on y;
                    // the UV still samples row spanPos.
                    y1 = spanPos + 1.0f;
                    y2 = spanPos + 1.0f;
                    uScale = 16.0f / width;
                    vScale = 16.0f / (height - 1.0f);
                    break;
                }
                case WEST: {
                    uvMin = spanPos;
                    x1 = spanPos;
                    uvMax = spanPos;
                    x2 = spanPos;
                    vMax = spanMin;
                    y1 = spanMin;
                    // For west and east the V range is stored reversed (vMin from max+1, vMax from
                    // min), which matches the flipped y direction of the strip.
                    vMin = spanMax + 1.0f;
                    y2 = spanMax + 1.0f;
                    uScale = 16.0f / (width - 1.0f);
                    vScale = 16.0f / height;
                    break;
                }
                case EAST: {
                    uvMax = spanPos;
                    uvMin = spanPos;
                    // The east edge lies on the right side of its pixel column, hence the +1 on x.
                    x1 = spanPos + 1.0f;
                    x2 = spanPos + 1.0f;
                    vMax = spanMin;
                    y1 = spanMin;
                    vMin = spanMax + 1.0f;
                    y2 = spanMax + 1.0f;
                    uScale = 16.0f / (width - 1.0f);
                    vScale = 16.0f / height;
                }
            }
            float pixelToUnitU = 16.0f / width;
            float pixelToUnitV = 16.0f / height;
            float startX = x1 * pixelToUnitU;
            float endX = x2 * pixelToUnitU;
            float startY = y1 * pixelToUnitV;
            float endY = y2 * pixelToUnitV;
            // Flips from texture rows (top = 0) to model y (bottom = 0).
            float worldStartY = 16.0f - startY;
            float worldEndY = 16.0f - endY;
            float meshMinU = uvMin * uScale;
            float meshMaxU = uvMax * uScale;
            float meshMinV = vMin * vScale;
            float meshMaxV = vMax * vScale;
            Map<Direction, BlockPartFace> faces = Maps.newHashMap();
            // Only the one face pointing in the span's direction is defined, so the strip shows
            // just that side.
            faces.put(spanDirection.getFace(), new BlockPartFace(null, layerIndex, layerName, new FaceUv(new float[]{meshMinU, meshMinV, meshMaxU, meshMaxV}, 0)));
            switch (spanDirection) {
                case NORTH: {
                    // Both corners share the same y, so the element is a flat strip across the
                    // slab's depth rather than a box.
                    result.add(new BlockPart(new Vector3f(startX, worldStartY, 7.5f), new Vector3f(endX, worldStartY, 8.5f), faces, null, true));
                    break;
                }
                case SOUTH: {
                    result.add(new BlockPart(new Vector3f(startX, worldEndY, 7.5f), new Vector3f(endX, worldEndY, 8.5f), faces, null, true));
                    break;
                }
                case WEST: {
                    result.add(new BlockPart(new Vector3f(startX, worldStartY, 7.5f), new Vector3f(startX, worldEndY, 8.5f), faces, null, true));
                    break;
                }
                case EAST: {
                    result.add(new BlockPart(new Vector3f(endX, worldStartY, 7.5f), new Vector3f(endX, worldEndY, 8.5f), faces, null, true));
                    break;
                }
            }
        }
        return result;
    }
}
