package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * One movable part of an entity model: textured boxes and flat sprites placed around a pivot,
 * turned by three angles in radians (applied Z, then Y, then X) and carrying child parts that
 * follow it. Sizes are in model units of 1/16 block; render takes the scale per unit.
 */
public class ModelPart2 {
    public float textureWidth;
    public float textureHeight;
    private int textureOffsetX;
    private int textureOffsetY;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;
    public float rotateAngleX;
    public float rotateAngleY;
    public float rotateAngleZ;
    /**
     * Boxes added while this is set get their texture mirrored left to right.
     */
    public boolean mirror;
    // the sprites' texture is swapped along U or V
    public boolean flipU;
    public boolean flipV;
    public boolean showModel = true;
    public boolean isHidden;
    public float offsetX;
    public float offsetY;
    public float offsetZ;
    public final String boxName;
    public final List<Box> cubeList = Lists.newArrayList();
    public List<ModelPart2> children;
    private final List<TexturedBoxModel> sprites = Lists.newArrayList();
    private final ModelBase baseModel;

    public ModelPart2(ModelBase model, String boxName) {
        this.baseModel = model;
        this.boxName = boxName;
        model.boxes.add(this);
        this.setTextureSize(model.textureWidth, model.textureHeight);
    }

    public ModelPart2(ModelBase model) {
        this(model, (String) null);
    }

    public ModelPart2(ModelBase model, int textureOffsetX, int textureOffsetY) {
        this(model);
        this.setTextureOffset(textureOffsetX, textureOffsetY);
    }

    public void addChild(ModelPart2 child) {
        if (this.children == null) {
            this.children = Lists.newArrayList();
        }
        this.children.add(child);
    }

    public ModelPart2 setTextureOffset(int x, int y) {
        this.textureOffsetX = x;
        this.textureOffsetY = y;
        return this;
    }

    public ModelPart2 setTextureSize(int width, int height) {
        this.textureWidth = (float) width;
        this.textureHeight = (float) height;
        return this;
    }

    public ModelPart2 addBox(float x, float y, float z, int width, int height, int depth) {
        this.cubeList.add(new Box(this, this.textureOffsetX, this.textureOffsetY, x, y, z, width, height, depth, 0.0F, this.mirror));
        return this;
    }

    /**
     * A box whose texture offset was registered on the model as this part's name, a dot and the
     * box name.
     */
    public ModelPart2 addBox(String name, float x, float y, float z, int width, int height, int depth) {
        TextureOffset offset = this.baseModel.getTextureOffset(this.boxName + "." + name);
        this.setTextureOffset(offset.textureOffsetX, offset.textureOffsetY);
        return this.addBox(x, y, z, width, height, depth);
    }

    /**
     * grow widens the box by that much on every side without changing its texture.
     */
    public void addBox(float x, float y, float z, int width, int height, int depth, float grow) {
        this.cubeList.add(new Box(this, this.textureOffsetX, this.textureOffsetY, x, y, z, width, height, depth, grow, this.mirror));
    }

    /**
     * A flat sprite cut from the texture at the current offset, given depth by one strip per
     * texel; the scale argument is accepted like a box's but sprites are not grown.
     */
    public void addSprite(float x, float y, float z, int width, int height, int depth, float grow) {
        this.sprites.add(new TexturedBoxModel(this, this.textureOffsetX, this.textureOffsetY, x, y, z, width, height, depth));
    }

    public void setRotationPoint(float x, float y, float z) {
        this.rotationPointX = x;
        this.rotationPointY = y;
        this.rotationPointZ = z;
    }

    /**
     * Draws the part and its children at its pivot and angles; the GL matrix is left as found.
     */
    public void render(float scale) {
        if (this.isHidden || !this.showModel) {
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslatef(this.offsetX, this.offsetY, this.offsetZ);
        this.applyTransform(scale);
        this.draw(scale);
        if (this.children != null) {
            for (ModelPart2 child : this.children) {
                child.render(scale);
            }
        }
        GL11.glPopMatrix();
    }

    /**
     * Like render but turns Y first, then X, then Z, and without the children.
     */
    public void renderWithRotation(float scale) {
        if (this.isHidden || !this.showModel) {
            return;
        }
        GL11.glPushMatrix();
        GL11.glTranslatef(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
        if (this.rotateAngleY != 0.0F) {
            GL11.glRotatef(this.rotateAngleY * (180.0F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
        }
        if (this.rotateAngleX != 0.0F) {
            GL11.glRotatef(this.rotateAngleX * (180.0F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
        }
        if (this.rotateAngleZ != 0.0F) {
            GL11.glRotatef(this.rotateAngleZ * (180.0F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
        }
        this.draw(scale);
        GL11.glPopMatrix();
    }

    /**
     * Moves the current matrix to this part's pivot and turns it by the part's angles, so that
     * whatever is drawn next follows the part (an item in a hand, a layer on a limb).
     */
    public void applyTransform(float scale) {
        if (this.isHidden || !this.showModel) {
            return;
        }
        if (this.rotationPointX != 0.0F || this.rotationPointY != 0.0F || this.rotationPointZ != 0.0F) {
            GL11.glTranslatef(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
        }
        if (this.rotateAngleZ != 0.0F) {
            GL11.glRotatef(this.rotateAngleZ * (180.0F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
        }
        if (this.rotateAngleY != 0.0F) {
            GL11.glRotatef(this.rotateAngleY * (180.0F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
        }
        if (this.rotateAngleX != 0.0F) {
            GL11.glRotatef(this.rotateAngleX * (180.0F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
        }
    }

    private void draw(float scale) {
        VertexBufferHolder buffer = VertexBufferHolder.getDefaultInstance();
        for (Box box : this.cubeList) {
            box.render(buffer, scale);
        }
        for (TexturedBoxModel sprite : this.sprites) {
            sprite.render(buffer, scale);
        }
    }

    /**
     * A box with the usual unfolded texture layout: from the offset, the top and bottom faces in
     * the first depth rows, then the four sides in a strip below them.
     */
    public static class Box {
        public final float posX1;
        public final float posY1;
        public final float posZ1;
        public final float posX2;
        public final float posY2;
        public final float posZ2;
        // per face: four corners of x, y, z, u, v
        private final float[][][] quads = new float[6][4][];

        Box(ModelPart2 part, int u, int v, float x, float y, float z, int width, int height, int depth, float grow, boolean mirror) {
            this.posX1 = x;
            this.posY1 = y;
            this.posZ1 = z;
            this.posX2 = x + width;
            this.posY2 = y + height;
            this.posZ2 = z + depth;
            float x1 = x - grow;
            float y1 = y - grow;
            float z1 = z - grow;
            float x2 = x + width + grow;
            float y2 = y + height + grow;
            float z2 = z + depth + grow;
            if (mirror) {
                float swap = x2;
                x2 = x1;
                x1 = swap;
            }
            float[] a = {x1, y1, z1};
            float[] b = {x2, y1, z1};
            float[] c = {x2, y2, z1};
            float[] d = {x1, y2, z1};
            float[] e = {x1, y1, z2};
            float[] f = {x2, y1, z2};
            float[] g = {x2, y2, z2};
            float[] h = {x1, y2, z2};
            float tw = part.textureWidth;
            float th = part.textureHeight;
            // right, left, top, bottom, front, back
            this.quads[0] = face(new float[][] {f, b, c, g}, u + depth + width, v + depth, u + depth + width + depth, v + depth + height, tw, th);
            this.quads[1] = face(new float[][] {a, e, h, d}, u, v + depth, u + depth, v + depth + height, tw, th);
            this.quads[2] = face(new float[][] {f, e, a, b}, u + depth, v, u + depth + width, v + depth, tw, th);
            this.quads[3] = face(new float[][] {c, d, h, g}, u + depth + width, v + depth, u + depth + width + width, v, tw, th);
            this.quads[4] = face(new float[][] {b, a, d, c}, u + depth, v + depth, u + depth + width, v + depth + height, tw, th);
            this.quads[5] = face(new float[][] {e, f, g, h}, u + depth + width + depth, v + depth, u + depth + width + depth + width, v + depth + height, tw, th);
            if (mirror) {
                // mirroring the corners turned the faces inside out; reverse them to face out
                for (float[][] quad : this.quads) {
                    float[] first = quad[0];
                    quad[0] = quad[3];
                    quad[3] = first;
                    float[] second = quad[1];
                    quad[1] = quad[2];
                    quad[2] = second;
                }
            }
        }

        private static float[][] face(float[][] corners, float u1, float v1, float u2, float v2, float textureWidth, float textureHeight) {
            float[][] quad = new float[4][];
            float[] us = {u2, u1, u1, u2};
            float[] vs = {v1, v1, v2, v2};
            for (int i = 0; i < 4; ++i) {
                quad[i] = new float[] {corners[i][0], corners[i][1], corners[i][2], us[i] / textureWidth, vs[i] / textureHeight};
            }
            return quad;
        }

        void render(VertexBufferHolder buffer, float scale) {
            VertexBuilder builder = buffer.getBuffer();
            for (float[][] quad : this.quads) {
                // the normal is the cross product of two edges
                float ax = quad[1][0] - quad[0][0];
                float ay = quad[1][1] - quad[0][1];
                float az = quad[1][2] - quad[0][2];
                float bx = quad[2][0] - quad[1][0];
                float by = quad[2][1] - quad[1][1];
                float bz = quad[2][2] - quad[1][2];
                float nx = ay * bz - az * by;
                float ny = az * bx - ax * bz;
                float nz = ax * by - ay * bx;
                float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
                if (length > 0.0F) {
                    GL11.glNormal3f(nx / length, ny / length, nz / length);
                }
                // positionColor holds a position and one texture coordinate
                builder.begin(7, VertexFormats.POSITION_TEX);
                for (float[] corner : quad) {
                    builder.addVertex(corner[0] * scale, corner[1] * scale, corner[2] * scale).setTexCoord(corner[3], corner[4]).nextVertex();
                }
                buffer.flushBuffer();
            }
        }
    }
}
