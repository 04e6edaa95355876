/*
 * Represents a block model that the Gson instance builds from JSON, with deserializers registered
 * for the model, its parts, faces, UVs and display transforms. Models form parent chains:
 * resolveAll turns parentLocation into a parent reference taken from a map, linkAll checks each
 * chain for cycles, and isResolved reports whether the whole chain was found. Elements, ambient
 * occlusion and transforms are then read through the chain. Texture names resolve through '#'
 * references that can point at entries anywhere in the chain.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelBlock
{
    static final Gson GSON = (new GsonBuilder()).registerTypeAdapter(ModelBlock.class, new VariantListDeserializer()).registerTypeAdapter(BlockPart.class, new BlockPartDeserializer()).registerTypeAdapter(BlockPartFace.class, new BlockPartFaceDeserializer()).registerTypeAdapter(FaceUv.class, new FaceUvDeserializer()).registerTypeAdapter(Transform.class, new ModelTransformDeserializer()).registerTypeAdapter(DisplayTransforms.class, new DisplayTransformsDeserializer()).create();
    private static final Logger LOGGER = LogManager.getLogger();
    private final List<BlockPart> elements;
    private final boolean ambientOcclusion;
    private final boolean gui3d;

    public String location = StringTableQ.strings[~0x6beb & 0x2110];
    protected final Map<String, String> textures;
    protected ModelBlock parent;
    protected ResourceLocation parentLocation;
    private final DisplayTransforms transforms;

    /**
     * Follows parent links to the top. The recursion has no depth limit, so the chain must be free
     * of cycles.
     */
    public ModelBlock getRootModel()
    {
        return this.hasParent() ? this.parent.getRootModel() : this;
    }

    public ModelBlock getParent()
    {
        return this.parent;
    }

    private boolean hasParent()
    {
        return this.parent != null;
    }

    private boolean isReference(String value)
    {
        // Tests only the first character; an empty string makes charAt throw
        // StringIndexOutOfBoundsException.
        return value.charAt(0) == '#';
    }

    public static ModelBlock parse(Reader reader)
    {
        return GSON.fromJson(reader, ModelBlock.class);
    }

    public static ModelBlock of(String json)
    {
        return parse(new StringReader(json));
    }

    public List<BlockPart> getElements()
    {
        // Once a parent is set, the chain's top decides and this model's own list is ignored. A
        // model built with a parent location gets an empty list anyway.
        return this.hasParent() ? this.parent.getElements() : this.elements;
    }

    public boolean hasAmbientOcclusion()
    {
        // Follows the same rule, whereas isGui3d always uses this model's own flag.
        return this.hasParent() ? this.parent.hasAmbientOcclusion() : this.ambientOcclusion;
    }

    public boolean isGui3d()
    {
        return this.gui3d;
    }

    private Transform getTransform(TransformType type)
    {
        // For each type, a transform that this model defines wins; otherwise the parent is asked,
        // recursively.
        return this.parent != null && !this.transforms.hasTransform(type) ? this.parent.getTransform(type) : this.transforms.getTransform(type);
    }

    /**
     * Must run after resolveAll has set the parents. It runs a two-pointer cycle check on each
     * model's chain: modelblock1 steps one parent at a time and modelblock2 steps two.
     */
    public static void linkAll(Map<ResourceLocation, ModelBlock> models)
    {
        for (ModelBlock modelblock : models.values())
            try
            {
                // A model without a parent makes modelblock1 null, so the next line throws
                // NullPointerException and the empty catch moves on. The same happens when either
                // pointer walks off the end of a chain, for example A->B->null: m1=B, m2=null,
                // then m2.parent fails.
                ModelBlock modelblock1 = modelblock.parent;
                ModelBlock modelblock2 = modelblock1.parent;

                // The pointers meet only inside a loop. For example, with A->B->A: m1=B, m2=A,
                // then m1=A, m2=A, which leads to the throw below; a self-parent meets at once.
                while (modelblock1 != modelblock2)
                {
                    modelblock1 = modelblock1.parent;
                    modelblock2 = modelblock2.parent.parent;
                }

                throw new ModelParseException();
            }
            catch (NullPointerException e)
            {
            }
    }

    /**
     * Used with a parent location; the elements start empty and come from the parent.
     */
    protected ModelBlock(ResourceLocation parentNameIn, Map<String, String> texturesIn, boolean ambientOcclusionIn, boolean gui3dIn, DisplayTransforms transformsIn)
    {
        this(parentNameIn, Collections.<BlockPart>emptyList(), texturesIn, ambientOcclusionIn, gui3dIn, transformsIn);
    }

    /**
     * Used for models with no parent.
     */
    protected ModelBlock(List<BlockPart> elementsIn, Map<String, String> texturesIn, boolean ambientOcclusionIn, boolean gui3dIn, DisplayTransforms transformsIn)
    {
        this(null, elementsIn, texturesIn, ambientOcclusionIn, gui3dIn, transformsIn);
    }

    private ModelBlock(ResourceLocation parentNameIn, List<BlockPart> elementsIn, Map<String, String> texturesIn, boolean ambientOcclusionIn, boolean gui3dIn, DisplayTransforms transformsIn)
    {
        this.elements = elementsIn;
        this.ambientOcclusion = ambientOcclusionIn;
        this.gui3d = gui3dIn;
        this.textures = texturesIn;
        this.parentLocation = parentNameIn;
        this.transforms = transformsIn;
    }

    public ResourceLocation getParentLocation()
    {
        return this.parentLocation;
    }

    public boolean hasTexture(String name)
    {
        // Compares with the same string-table entry that resolveReference returns when no concrete
        // texture is found.
        return !StringTableQ.strings[~0x4c1d & 0x3fa].equals(this.resolveTexture(name));
    }

    public String resolveTexture(String name)
    {
        // Adds the '#' prefix when it is missing, so "side" and "#side" look up the same key. Each
        // call uses a fresh context with this model as root and nothing visited.
        if (!this.isReference(name)) name = '#' + name;

        return this.resolveReference(name, new ModelResolveContext(this));
    }

    /**
     * Non-reference strings are returned as they are. For a reference, the key without '#' is
     * looked up here, then up the parent chain with the same context; visited is then set, and a
     * result that is itself a reference is resolved again from the root. Example: root has
     * side=stone and its parent has all=#side. Resolving #all on root asks the parent, which finds
     * #side, marks itself visited and asks root, which finds stone; both return stone.
     */
    private String resolveReference(String reference, ModelResolveContext resolver)
    {
        if (this.isReference(reference))
        {
            // A model asked again while it is the one last marked visited is treated as a loop: a
            // warning is logged and the fallback entry is returned.
            if (this == resolver.visited)
            {
                LOGGER.warn(StringTable3.strings[0x216b & 0x52a] + reference + StringTable3.strings[~0x7ec4 & 0x56f] + location);
                return StringTableQ.strings[0x3fe2 & ~0x7c00];
            }
            else
            {
                String s = this.textures.get(reference.substring(1));

                if (s == null && this.hasParent()) s = this.parent.resolveReference(reference, resolver);

                resolver.visited = this;

                if (s != null && this.isReference(s)) s = resolver.root.resolveReference(s, resolver);

                // Anything still null, or still a reference, becomes the fallback entry.
                return s != null && !this.isReference(s) ? s : StringTableQ.strings[0x3fa & 0xbe6];
            }
        }
        else return reference;
    }

    public void resolveAll(Map<ResourceLocation, ModelBlock> map)
    {
        // An absent key leaves parent null, which isResolved then reports as unresolved.
        if (this.parentLocation != null) this.parent = map.get(this.parentLocation);
    }

    public boolean isResolved()
    {
        // True for a root, or when every parent up the chain was found; the recursion assumes
        // there is no cycle.
        return this.parentLocation == null || this.parent != null && this.parent.isResolved();
    }

    public DisplayTransforms getAllTransforms()
    {
        // Builds all six transforms, each taken from the nearest model in the chain that defines
        // it.
        Transform transform = this.getTransform(TransformType.THIRD_PERSON);
        Transform transform1 = this.getTransform(TransformType.FIRST_PERSON);
        Transform transform2 = this.getTransform(TransformType.HEAD);
        Transform transform3 = this.getTransform(TransformType.GUI);
        Transform transform4 = this.getTransform(TransformType.GROUND);
        Transform transform5 = this.getTransform(TransformType.FIXED);
        return new DisplayTransforms(transform, transform1, transform2, transform3, transform4, transform5);
    }

}
