/*
 * Turns block-state variant files and model JSON into baked model sources keyed by ItemKey, with
 * textures stitched into one atlas along the way. bakeModels runs the phases in a fixed order, and
 * each phase reads maps the previous ones filled in place. loadRootModels fills modelEntries and
 * loadedModels, and resolveParents loads and links parent models. buildSprites gathers every
 * referenced texture, stitches the atlas and fills spriteByPath. linkSprites swaps generated item
 * models for their stitched form, and emitBakedModels bakes quads into bakedModels. Most load
 * failures are logged and skipped, so a missing model leaves a gap and a warning rather than an
 * exception.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;
import com.google.common.collect.Sets;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelBaker
{
    /**
     * Shared sentinel that loadModel returns for one reserved path; models whose parent is this
     * exact instance count as generated, and their layer textures are tagged oscillating in
     * collectReferencedTextures.
     */
    private static final ModelBlock PARTS_TYPE;

    /**
     * Shared sentinel like PARTS_TYPE; generated models whose parent is this instance get their
     * layer textures tagged directional instead.
     */
    private static final ModelBlock ITEM_TYPE;

    /**
     * Default texture name to model path, filled by loadTextureDependencies in insertion order; a
     * name seen twice keeps only its last path. linkSprites, collectReferencedTextures and
     * emitBakedModels all iterate it.
     */
    private Map<String, ResourceLocation> locationsByName;

    private final ResourceManager resources;

    /**
     * Stitched once in buildSprites; it also supplies the missing sprite and is handed to the
     * layer baker when generated models are stitched.
     */
    private final TextureMap atlas;

    /**
     * Raw model text keyed by the part of a path after a reserved prefix; loadModel reads these
     * instead of resources, and the static initializer adds its only entry.
     */
    private static final Map<String, String> inlineModels;

    /**
     * Variant list per ItemKey, insertion-ordered, filled by loadEntries and loadRootModels and
     * read when models, textures and baked sources are collected.
     */
    private final Map<ItemKey, VariantList> modelEntries;

    /**
     * The output store, returned as a KeyValueStore by bakeModels; emitBakedModels writes both
     * block-state keys and named item keys into it.
     */
    private Registry2<ItemKey, ModelSource> bakedModels;

    private final ItemLayerModelBaker parentResolver;

    /**
     * Keyed by Item identity, not equality; items absent here fall back to their registry key in
     * getDefaultTextures.
     */
    private Map<Item, List<String>> defaultTexturesByKind;

    protected static final ItemKey MISSING_LOCATION;

    /**
     * Texture location to sprite, filled while the atlas is stitched and read by bakeModel; a
     * texture never stitched gives a null sprite there.
     */
    final Map<ResourceLocation, ModelReference> spriteByPath;

    /**
     * Sentinel parent marking models that are not baked into quads; emitBakedModels wraps them in
     * a SimpleModelSource holding only their transforms.
     */
    private static final ModelBlock BUILTIN_TYPE;

    private static final ModelBlock GENERATED_TYPE;

    private static final Logger LOGGER;

    /**
     * Source of the ItemKeys whose block-state files are loaded first.
     */
    private final BlockModelRegistry registry;

    /**
     * Turns one element face into a BakedQuad; bakeElement is its only caller.
     */
    private final QuadBuilder elementBaker;

    /**
     * Fixed texture locations that collectEntryTextures adds on every run, whether or not any
     * model names them.
     */
    private static final Set<ResourceLocation> BUILTIN_PATHS;

    /**
     * Location to parsed model, insertion-ordered. Values come from loadModel, which never returns
     * null, until linkSprites stores the stitched result, which later checks treat as unresolved
     * when null.
     */
    private final Map<ResourceLocation, ModelBlock> loadedModels;

    /**
     * Merged block-state data per resource path, so keys that share a file parse it only once.
     */
    private final Map<ResourceLocation, BlockStateMap> modelCache;

    /**
     * Joins a parent chain into one string for the warning logged when a parent fails to load.
     */
    private static final Joiner PATH_JOINER;

    /**
     * Keeps the parsed name's namespace and puts a fixed table prefix before its path, so a name
     * with namespace n and path p becomes n with prefix plus p.
     */
    private ResourceLocation toModelPath(final String name)
    {
        final ResourceLocation location = new ResourceLocation(name);
        return new ResourceLocation(location.getNamespace(), StringTableQ.strings[0xBDB & 0x13DB] + location.getPath());
    }

    /**
     * Walks each named model path; missing models are skipped. Every found model adds its texture
     * under one fixed key. Generated models add one texture per layer name, and other non-builtin
     * models add each face texture, so builtin models contribute only that first texture.
     */
    private Set<ResourceLocation> collectReferencedTextures()
    {
        final Set<ResourceLocation> textures = Sets.<ResourceLocation>newHashSet();
        for (final ResourceLocation path : this.locationsByName.values())
        {
            final ModelBlock model = this.loadedModels.get(path);
            if (model != null)
            {
                // Added before the kind checks, so generated and builtin models contribute it too.
                final ResourceLocation defaultTexture = new ResourceLocation(model.resolveTexture(StringTableQ.strings[0x73FF & 0x7DF]));
                textures.add(defaultTexture);
                if (isGeneratedModel(model))
                {
                    for (final String layer : ItemLayerModelBaker.LAYER_NAMES)
                    {
                        final ResourceLocation layerTexture = new ResourceLocation(model.resolveTexture(layer));
                        // Checked per layer, and the parent's identity picks the tag: ITEM_TYPE
                        // gives directional, PARTS_TYPE oscillating, GENERATED_TYPE neither; a
                        // layer resolving to blocksLocation is never tagged.
                        if (model.getParent() == ModelBaker.ITEM_TYPE && !TextureMap.blocksLocation.equals(layerTexture))
                        {
                            ModelReference.setDirectionalType(layerTexture.toString());
                        }
                        else if (model.getParent() == ModelBaker.PARTS_TYPE && !TextureMap.blocksLocation.equals(layerTexture))
                        {
                            ModelReference.setOscillatingType(layerTexture.toString());
                        }
                        // Added whether tagged or not; a layer that resolves to blocksLocation is
                        // removed again in buildSprites before stitching.
                        textures.add(layerTexture);
                    }
                }
                else if (!isBuiltinModel(model))
                {
                    for (final BlockPart part : model.getElements())
                    {
                        for (final BlockPartFace orientedFace : part.mapFaces.values())
                        {
                            final ResourceLocation texturePath = new ResourceLocation(model.resolveTexture(orientedFace.texture));
                            textures.add(texturePath);
                        }
                    }
                }
            }
        }
        return textures;
    }

    // Returns the key of the first loaded model whose parent is the given location.
    private ResourceLocation findChildKey(final ResourceLocation parent)
    {
        // Linear scan in insertion order, so when several models share a parent the earliest
        // loaded one wins; null entries are skipped.
        for (final Map.Entry<ResourceLocation, ModelBlock> entry : this.loadedModels.entrySet())
        {
            final ModelBlock model = entry.getValue();
            if (model != null && parent.equals(model.getParentLocation()))
            {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Null-safe and by identity, so only a model linked to one of the three sentinel instances
     * counts, never an equal copy.
     */
    private boolean isGeneratedModel(final ModelBlock block)
    {
        if (block == null)
        {
            return false;
        }
        final ModelBlock parent = block.getParent();
        return parent == ModelBaker.GENERATED_TYPE || parent == ModelBaker.ITEM_TYPE || parent == ModelBaker.PARTS_TYPE;
    }

    /**
     * The order matters: textures are only collected once models and parents are loaded,
     * stitchModel needs the stitched atlas, and bakeModel looks up sprites that only exist after
     * buildSprites.
     */
    public KeyValueStore<ItemKey, ModelSource> bakeModels()
    {
        this.loadRootModels();
        this.resolveParents();
        this.buildSprites();
        this.linkSprites();
        this.emitBakedModels();
        return this.bakedModels;
    }

    private void loadRootModels()
    {
        // Failures per key are logged inside loadEntries, so a bad block-state file does not stop
        // the others.
        this.loadEntries(this.registry.getRegistry().buildModelMap().values());
        // Built directly rather than read from a file: one variant whose model path is
        // MISSING_LOCATION's own path, identity rotation, uvlock off, weight 1.
        this.modelEntries.put(ModelBaker.MISSING_LOCATION, new VariantList(ModelBaker.MISSING_LOCATION.getVariant(), Lists.newArrayList(new Variant(new ResourceLocation(ModelBaker.MISSING_LOCATION.getPath()), ModelTransform.X0_Y0, false, 1))));
        final ResourceLocation missingPath = new ResourceLocation(StringTableQ.strings[0x13FA & ~0x5902]);
        // Not wrapped in a catch, so a RuntimeException from reading this file aborts bakeModels;
        // both putEntry calls below reuse the one cached map.
        final BlockStateMap missingResource = this.loadModelFiles(missingPath);
        this.putEntry(missingResource, new ItemKey(missingPath, StringTableQ.strings[0x67F9 & ~0x7D00]));
        this.putEntry(missingResource, new ItemKey(missingPath, StringTableQ.strings[0x32FB & 0xEFA]));
        // Needs modelEntries filled first, since it loads the model of every variant listed there.
        this.loadEntryParents();
        // Runs last, after the block variant models, and also loads the item models named by
        // default textures.
        this.loadTextureDependencies();
    }

    /**
     * Starts at location and keeps prepending the model that names the previous one as parent, so
     * the list runs from the outermost child down to location. If A's parent is B and B's parent
     * is C, parentChain of C yields A, B, C.
     */
    private List<ResourceLocation> parentChain(final ResourceLocation location)
    {
        final List<ResourceLocation> path = (List<ResourceLocation>) Lists.newArrayList(location);
        ResourceLocation previous = location;
        while ((previous = this.findChildKey(previous)) != null)
        {
            path.add(0, previous);
        }
        return path;
    }

    private Set<ResourceLocation> collectEntryTextures()
    {
        final Set<ResourceLocation> usedTextures = Sets.<ResourceLocation>newHashSet();
        // Sorting with KeyComparator fixes the order warnings are logged in; the returned set is a
        // HashSet, so its contents do not depend on it.
        final List<ItemKey> keys = (List<ItemKey>) Lists.newArrayList((Iterable) this.modelEntries.keySet());
        Collections.sort(keys, new KeyComparator(this));
        for (final ItemKey itemKey : keys)
        {
            final VariantList variantList = this.modelEntries.get(itemKey);
            for (final Variant variant : variantList.getVariants())
            {
                final ModelBlock model = this.loadedModels.get(variant.getModel());
                // A variant whose model failed to load is logged with its key, and the other
                // variants of the same key are still scanned.
                if (model == null)
                {
                    ModelBaker.LOGGER.warn(StringTableQ.strings[0x7DE & ~0x7C23] + itemKey);
                }
                else
                {
                    usedTextures.addAll(this.collectTextures(model));
                }
            }
        }
        usedTextures.addAll(ModelBaker.BUILTIN_PATHS);
        return usedTextures;
    }

    /**
     * registerDefaultTextures must run first so getDefaultTextures sees the overrides. Every
     * default name of every registered item becomes a model path, and each path not yet loaded is
     * loaded; failures are logged with the item's key and the loop goes on.
     */
    private void loadTextureDependencies()
    {
        this.registerDefaultTextures();
        for (final Item item : Item.registry)
        {
            for (final String defaultTexture : this.getDefaultTextures(item))
            {
                final ResourceLocation defaultPath = this.toModelPath(defaultTexture);
                // Recorded before loading is attempted, so a path whose load fails stays named
                // here and later shows up as unresolved in emitBakedModels.
                this.locationsByName.put(defaultTexture, defaultPath);
                if (this.loadedModels.get(defaultPath) == null)
                {
                    try
                    {
                        final ModelBlock defaultModel = this.loadModel(defaultPath);
                        this.loadedModels.put(defaultPath, defaultModel);
                    }
                    catch (Exception exception)
                    {
                        ModelBaker.LOGGER.warn(StringTableQ.strings[0x32C & 0x470E] + defaultPath + StringTableQ.strings[0x431D & 0x3BCD] + Item.registry.getKey(item) + StringTableQ.strings[0x178 & 0x1CE8], (Throwable) exception);
                    }
                }
            }
        }
    }

    /**
     * A cache hit returns at once. Otherwise every resource found at the path is parsed in the
     * order returned and merged into one BlockStateMap. A parse error in any of them, or an
     * IOException while listing, becomes a RuntimeException. Nothing is cached on failure, so a
     * later call tries again.
     */
    private BlockStateMap loadModelFiles(final ResourceLocation path)
    {
        final ResourceLocation configPath = this.toResourcePath(path);
        BlockStateMap configuration = this.modelCache.get(configPath);
        if (configuration == null)
        {
            final List<BlockStateMap> resources = Lists.<BlockStateMap>newArrayList();
            try
            {
                for (final Resource resource : this.resources.getResources(configPath))
                {
                    InputStream inputStream = null;
                    try
                    {
                        inputStream = resource.getInputStream();
                        final Reader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                        resources.add(BlockStateMap.fromReader(reader));
                    }
                    catch (Exception exception)
                    {
                        throw new RuntimeException(StringTableQ.strings[0x2FE & ~0x7501] + path + StringTableQ.strings[~0xD00 & 0x2FF] + resource.getLocation() + StringTableQ.strings[~0x3CEE & 0x176C] + resource.getResourceName() + StringTableQ.strings[~0x3B07 & 0x206C], (Throwable) exception);
                    }
                    finally
                    {
                        // Runs whether parsing succeeded or threw, and closeQuietly ignores a null
                        // stream if getInputStream itself failed; the reader wraps this same
                        // stream.
                        IOUtils.closeQuietly(inputStream);
                    }
                }
            }
            catch (IOException ioexception)
            {
                throw new RuntimeException(StringTableQ.strings[~0x7CFC & 0x319] + configPath.toString(), (Throwable) ioexception);
            }
            // Cached under the converted resource path, not the caller's location, so two keys
            // that map to one file share the entry.
            configuration = new BlockStateMap(resources);
            this.modelCache.put(configPath, configuration);
        }
        return configuration;
    }

    private void resolveParents()
    {
        // Runs first so that every parent reachable from a loaded model is in the map before
        // resolveAll receives it.
        this.resolveMissingParents();
        for (final ModelBlock model : this.loadedModels.values())
        {
            model.resolveAll(this.loadedModels);
        }
        ModelBlock.linkAll(this.loadedModels);
    }

    // Replaces generated models by their stitched form, then drops frames of sprites without animation.
    private void linkSprites()
    {
        // Only named item models are considered; block variant models in loadedModels are never
        // stitched here.
        for (final ResourceLocation path : this.locationsByName.values())
        {
            final ModelBlock model = this.loadedModels.get(path);
            if (isGeneratedModel(model))
            {
                // The stitched result replaces the original under the same path even when null,
                // and emitBakedModels then logs that path as unresolved instead of baking it.
                final ModelBlock generatedModel = this.stitchModel(model);
                if (generatedModel != null)
                {
                    generatedModel.location = path.toString();
                }
                this.loadedModels.put(path, generatedModel);
            }
            else if (isBuiltinModel(model))
            {
                this.loadedModels.put(path, model);
            }
        }
        for (final ModelReference atlasSprite : this.spriteByPath.values())
        {
            if (!atlasSprite.hasAnimation())
            {
                atlasSprite.clearFrames();
            }
        }
    }

    /**
     * Same namespace, with a fixed prefix and suffix around the path; used for block-state files,
     * while toJsonPath builds model-file paths.
     */
    private ResourceLocation toResourcePath(final ResourceLocation location)
    {
        return new ResourceLocation(location.getNamespace(), StringTableQ.strings[~0x74FC & 0x2366] + location.getPath() + StringTableQ.strings[0xF4B & 0x13B3]);
    }

    private void putEntry(final BlockStateMap resource, final ItemKey key)
    {
        // Any exception from looking up the variant is caught in loadEntries, which logs the
        // variant name and key.
        this.modelEntries.put(key, resource.getEntry(key.getVariant()));
    }

    private void buildSprites()
    {
        // Variant textures and named-model textures are merged into one set; blocksLocation is
        // removed because it is the fallback resolved for layers, not a texture to stitch.
        final Set<ResourceLocation> textures = this.collectEntryTextures();
        textures.addAll(this.collectReferencedTextures());
        textures.remove(TextureMap.blocksLocation);
        // MapFiller gets this baker and the texture set, and the atlas calls it while stitching,
        // which is how spriteByPath is filled.
        final MapFiller consumer = new MapFiller(this, textures);
        this.atlas.stitch(this.resources, consumer);
        // Stored after stitching, so it replaces anything MapFiller put under that same location.
        this.spriteByPath.put(new ResourceLocation(StringTableQ.strings[~0x7C1C & 0x27EE]), this.atlas.getMissingSprite());
    }

    private ModelBlock stitchModel(final ModelBlock block)
    {
        return this.parentResolver.bakeModel(this.atlas, block);
    }

    /**
     * First pass: each key's resolved variants are baked with their own rotation and uvlock and
     * weighted. Zero usable variants only logs a warning, one stores that model directly with its
     * weight ignored, two or more store a weighted source. Second pass: each named model is stored
     * under its name with one fixed variant.
     */
    private void emitBakedModels()
    {
        for (final ItemKey key : this.modelEntries.keySet())
        {
            // A new builder per key, so weights and models never carry over between keys.
            final WeightedModelSourceBuilder aggregator = new WeightedModelSourceBuilder();
            int usedCount = 0;
            final VariantList variants = this.modelEntries.get(key);
            for (final Variant variant : variants.getVariants())
            {
                final ModelBlock model = this.loadedModels.get(variant.getModel());
                if (model == null || !model.isResolved())
                {
                    ModelBaker.LOGGER.warn(StringTableQ.strings[~0x7422 & 0x43FC] + key);
                }
                else
                {
                    // Only baked variants count, so a list of three with one unloaded model yields
                    // a weighted source of two.
                    ++usedCount;
                    aggregator.add(this.bakeModel(model, variant.getRotation(), variant.isUvlock()), variant.getWeight());
                }
            }
            if (usedCount == 0)
            {
                ModelBaker.LOGGER.warn(StringTableQ.strings[0x43DF & 0x1FDD] + key);
            }
            else if (usedCount == 1)
            {
                this.bakedModels.put(key, aggregator.getFirst());
            }
            else
            {
                this.bakedModels.put(key, aggregator.build());
            }
        }
        for (final Map.Entry<String, ResourceLocation> namedEntry : this.locationsByName.entrySet())
        {
            final ResourceLocation path = namedEntry.getValue();
            // The name string becomes the ItemKey's location, while the model itself is looked up
            // by the mapped path.
            final ItemKey namedKey = new ItemKey(namedEntry.getKey(), StringTableQ.strings[0x63DE & 0x1FDF]);
            final ModelBlock namedModel = this.loadedModels.get(path);
            if (namedModel == null || !namedModel.isResolved())
            {
                ModelBaker.LOGGER.warn(StringTableQ.strings[0x23DC & 0x43FC] + path);
            }
            else if (isBuiltinModel(namedModel))
            {
                // Builtin models get no quads or sprites, only their transforms.
                this.bakedModels.put(namedKey, new SimpleModelSource(namedModel.getAllTransforms()));
            }
            else
            {
                // Named models are always baked with the identity rotation and uvlock off.
                this.bakedModels.put(namedKey, this.bakeModel(namedModel, ModelTransform.X0_Y0, false));
            }
        }
    }

    /**
     * Four reserved paths return the shared sentinel instances unparsed, which the identity checks
     * elsewhere rely on. Paths with a reserved prefix read text from inlineModels, and an unknown
     * key throws FileNotFoundException. Any other path is read as JSON from the resource manager,
     * and the parsed model takes the full location string as its location.
     */
    private ModelBlock loadModel(final ResourceLocation location) throws IOException
    {
        final String path = location.getPath();
        if (StringTableQ.strings[0x4306 & ~0x74F9].equals(path))
        {
            return ModelBaker.GENERATED_TYPE;
        }
        if (StringTableQ.strings[0x130F & 0xB47].equals(path))
        {
            return ModelBaker.ITEM_TYPE;
        }
        if (StringTableQ.strings[0x328 & ~0x5CB7].equals(path))
        {
            return ModelBaker.PARTS_TYPE;
        }
        if (StringTableQ.strings[~0x6876 & 0x230B].equals(path))
        {
            return ModelBaker.BUILTIN_TYPE;
        }
        Reader reader;
        if (path.startsWith(StringTableQ.strings[0x335A & 0x430B]))
        {
            // Strips as many leading characters as a table string is long; the remainder is the
            // lookup key.
            final String key = path.substring(StringTableQ.strings[0xF9B & 0x532A].length());
            final String raw = ModelBaker.inlineModels.get(key);
            if (raw == null)
            {
                throw new FileNotFoundException(location.toString());
            }
            reader = new StringReader(raw);
        }
        else
        {
            final Resource resource = this.resources.getResource(this.toJsonPath(location));
            reader = new InputStreamReader(resource.getInputStream(), Charsets.UTF_8);
        }
        try
        {
            final ModelBlock model = ModelBlock.parse(reader);
            model.location = location.toString();
            return model;
        }
        finally
        {
            // Closing the reader also closes the resource stream; a parse exception still
            // propagates to the caller, which logs it.
            reader.close();
        }
    }

    /**
     * Items without an override get a one-element, immutable list holding their registry key as a
     * string, so every item names at least one model.
     */
    private List<String> getDefaultTextures(final Item item)
    {
        List<String> list = this.defaultTexturesByKind.get(item);
        if (list == null)
        {
            list = Collections.singletonList(Item.registry.getKey(item).toString());
        }
        return list;
    }

    /**
     * Loads the model of every variant not yet in loadedModels; a failure is logged with the path
     * and key, and that path stays absent so later phases warn about it.
     */
    private void loadEntryParents()
    {
        for (final ItemKey key : this.modelEntries.keySet())
        {
            final VariantList list = this.modelEntries.get(key);
            for (final Variant variant : list.getVariants())
            {
                final ResourceLocation variantPath = variant.getModel();
                if (this.loadedModels.get(variantPath) == null)
                {
                    try
                    {
                        final ModelBlock variantModel = this.loadModel(variantPath);
                        this.loadedModels.put(variantPath, variantModel);
                    }
                    catch (Exception exception)
                    {
                        ModelBaker.LOGGER.warn(StringTableQ.strings[~0x68EA & 0x4384] + variantPath + StringTableQ.strings[0x138F & 0x6725] + key + StringTableQ.strings[0x17C & 0xE8], (Throwable) exception);
                    }
                }
            }
        }
    }

    /**
     * Only creates empty maps and stores the collaborators; nothing is read until bakeModels runs.
     */
    public ModelBaker(final ResourceManager resources, final TextureMap atlas, final BlockModelRegistry registry)
    {
        this.spriteByPath = Maps.newHashMap();
        this.modelEntries = Maps.<ItemKey, VariantList>newLinkedHashMap();
        this.elementBaker = new QuadBuilder();
        this.parentResolver = new ItemLayerModelBaker();
        this.bakedModels = new Registry2<ItemKey, ModelSource>();
        this.locationsByName = Maps.<String, ResourceLocation>newLinkedHashMap();
        this.loadedModels = Maps.newLinkedHashMap();
        this.modelCache = Maps.<ResourceLocation, BlockStateMap>newHashMap();
        this.defaultTexturesByKind = Maps.newIdentityHashMap();
        this.resources = resources;
        this.atlas = atlas;
        this.registry = registry;
    }

    /**
     * Two catch levels: a failure reading the file logs the key with its exception, while a
     * failure picking the variant logs the variant and key without a stack trace. In both cases
     * the key gets no entry.
     */
    private void loadEntries(final Collection<ItemKey> keys)
    {
        for (final ItemKey key : keys)
        {
            try
            {
                // ItemKey is used directly as a ResourceLocation here, so the variant plays no
                // part in which file is read, and all variants of one block share one cached file.
                final ResourceLocation resourcePath = key;
                final BlockStateMap resource = this.loadModelFiles(resourcePath);
                try
                {
                    this.putEntry(resource, key);
                }
                catch (Exception exception)
                {
                    ModelBaker.LOGGER.warn(StringTableQ.strings[0x6FB & 0x2FB] + key.getVariant() + StringTableQ.strings[0x62FF & 0xEFC] + key);
                }
            }
            catch (Exception exception2)
            {
                ModelBaker.LOGGER.warn(StringTableQ.strings[0x3FD & 0x1AFF] + key, (Throwable) exception2);
            }
        }
    }

    private ResourceLocation toJsonPath(final ResourceLocation source)
    {
        return new ResourceLocation(source.getNamespace(), StringTableQ.strings[0x239B & 0x1F4F] + source.getPath() + StringTableQ.strings[0x3747 & 0x303]);
    }

    /**
     * Face textures of each element plus the texture under one fixed key; unlike
     * collectReferencedTextures, it has no layer handling for generated models.
     */
    private Set<ResourceLocation> collectTextures(final ModelBlock block)
    {
        final Set<ResourceLocation> textures = Sets.<ResourceLocation>newHashSet();
        for (final BlockPart part : block.getElements())
        {
            for (final BlockPartFace face : part.mapFaces.values())
            {
                final ResourceLocation texture = new ResourceLocation(block.resolveTexture(face.texture));
                textures.add(texture);
            }
        }
        final ResourceLocation defaultTexture = new ResourceLocation(block.resolveTexture(StringTableQ.strings[0x3DF & 0x47FF]));
        textures.add(defaultTexture);
        return textures;
    }

    // Loads every parent model that is referenced but not yet loaded, following the chains upwards.
    private void resolveMissingParents()
    {
        // Every model loaded so far is marked visited and its parent queued, so the walk starts
        // one level above each loaded model.
        final Deque<ResourceLocation> queue = Queues.<ResourceLocation>newArrayDeque();
        final Set<ResourceLocation> visited = Sets.<ResourceLocation>newHashSet();
        for (final ResourceLocation root : this.loadedModels.keySet())
        {
            visited.add(root);
            final ResourceLocation parent = this.loadedModels.get(root).getParentLocation();
            if (parent != null)
            {
                queue.add(parent);
            }
        }
        while (!queue.isEmpty())
        {
            final ResourceLocation sibling = queue.pop();
            try
            {
                // A parent that is already loaded, or was queued twice and loaded earlier, is
                // skipped without being parsed again.
                if (this.loadedModels.get(sibling) != null)
                {
                    continue;
                }
                final ModelBlock siblingModel = this.loadModel(sibling);
                this.loadedModels.put(sibling, siblingModel);
                final ResourceLocation nestedParent = siblingModel.getParentLocation();
                // A parent already visited is not queued again; newly loaded parents still get
                // their own parent followed, up the whole chain.
                if (nestedParent != null && !visited.contains(nestedParent))
                {
                    queue.add(nestedParent);
                }
            }
            catch (Exception exception)
            {
                // The message shows the chain of models that led down to the parent that failed,
                // built from loadedModels by parentChain.
                ModelBaker.LOGGER.warn(StringTableQ.strings[0x7E1 & ~0x6C0D] + ModelBaker.PATH_JOINER.join((Iterable)this.parentChain(sibling)) + StringTableQ.strings[0x47E1 & 0x13FF] + sibling + StringTableQ.strings[0x869 & ~0x6F85], (Throwable) exception);
            }
            // Marked even when loading failed, so models that name it as parent later do not queue
            // it again.
            visited.add(sibling);
        }
    }

    /**
     * Fixed item-to-names table; each name later becomes a model path through toModelPath. A
     * second put for the same item would replace the first list, since the map is keyed by
     * identity.
     */
    private void registerDefaultTextures()
    {
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockChest), Lists.newArrayList(new String[] { StringTableQ.strings[0x3CE & ~0x5CD1], StringTableQ.strings[0x430F & 0x2FCF], StringTableQ.strings[0x354 & 0xB92], StringTableQ.strings[~0x7CE8 & 0x7331], StringTableQ.strings[~0x54AC & 0x316], StringTableQ.strings[0x5313 & 0x777], StringTableQ.strings[~0x7C63 & 0x316] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockPoweredRail), Lists.newArrayList(new String[] { StringTableQ.strings[0x425D & 0x13DD], StringTableQ.strings[~0x6DA0 & 0x2FF], StringTableQ.strings[~0x359C & 0x276] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.planks), Lists.newArrayList(new String[] { StringTableQ.strings[~0x3C60 & 0x3755], StringTableQ.strings[0x2356 & ~0x6441], StringTableQ.strings[0x317 & 0x6B17], StringTableQ.strings[0x3DC & ~0xE7], StringTableQ.strings[0x1319 & 0x23FB], StringTableQ.strings[0x75E & 0x431B] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockSapling), Lists.newArrayList(new String[] { StringTableQ.strings[0x433B & 0xF1B], StringTableQ.strings[~0x64E1 & 0x75C], StringTableQ.strings[0x675D & 0x131F], StringTableQ.strings[0x79E & 0x31E], StringTableQ.strings[~0x2C40 & 0xB1F], StringTableQ.strings[0xBB0 & 0x2324] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockCoalBlock), Lists.newArrayList(new String[] { StringTableQ.strings[~0x58D0 & 0x1371], StringTableQ.strings[0x7FA & 0x322] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockFrostedIce), Lists.newArrayList(new String[] { StringTableQ.strings[~0x549C & 0x4323], StringTableQ.strings[0x376 & ~0x78D3], StringTableQ.strings[0x327 & ~0x6882], StringTableQ.strings[0x2B36 & 0x47E6] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockRedstoneOre), Lists.newArrayList(new String[] { StringTableQ.strings[0x327 & ~0x20D8], StringTableQ.strings[0x23B9 & 0x176C], StringTableQ.strings[~0x7496 & 0x13A9], StringTableQ.strings[0x47BF & ~0x5495] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockBirchDoor), Lists.newArrayList(new String[] { StringTableQ.strings[0x132B & 0x472B], StringTableQ.strings[~0x64C2 & 0x36E] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockMelon), Lists.newArrayList(new String[] { StringTableQ.strings[0x3BAD & 0x32D], StringTableQ.strings[0x433F & ~0x6051], StringTableQ.strings[~0x70D0 & 0x32F] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockRail), Lists.newArrayList(new String[] { StringTableQ.strings[0x2332 & 0x43B1], StringTableQ.strings[~0x5C42 & 0xB31], StringTableQ.strings[0x4336 & 0x332] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockJackOLantern), Lists.newArrayList(new String[] { StringTableQ.strings[0x5BB3 & ~0x7CCC], StringTableQ.strings[0x334 & ~0x1C49], StringTableQ.strings[0x5375 & 0xB35] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockSoulSand), Lists.newArrayList(new String[] { StringTableQ.strings[0x2333 & 0x1337] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockDoubleSlab), Lists.newArrayList(new String[] { StringTableQ.strings[~0x7849 & 0xB3E], StringTableQ.strings[0x33F & 0x1B37], StringTableQ.strings[~0x5487 & 0x7BD], StringTableQ.strings[0x67BD & 0x379], StringTableQ.strings[0x23BA & 0x77B], StringTableQ.strings[0x33B & 0x733B], StringTableQ.strings[~0x7C41 & 0x233C], StringTableQ.strings[0x133D & 0x2B3D], StringTableQ.strings[0xB3F & 0x33E], StringTableQ.strings[0x4B3F & 0x23BF], StringTableQ.strings[0x53C0 & 0x2B40], StringTableQ.strings[0xF47 & ~0x4C2E], StringTableQ.strings[0x3CA & 0x3373], StringTableQ.strings[0x343 & 0xBEB], StringTableQ.strings[0x74C & ~0x7C8B], StringTableQ.strings[0xB45 & 0x3CD] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockActivatorRail), Lists.newArrayList(new String[] { StringTableQ.strings[0x4ACF & ~0x4914] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockRose), Lists.newArrayList(new String[] { StringTableQ.strings[0x2FD & ~0x6430], StringTableQ.strings[0x52DF & ~0x7510], StringTableQ.strings[0x6D3 & 0x32F6], StringTableQ.strings[0x22F4 & 0x1AD4], StringTableQ.strings[0x2DE & 0x52D6], StringTableQ.strings[0x46DD & 0x3D9], StringTableQ.strings[0x22DC & ~0x7103], StringTableQ.strings[0x6DF & ~0x7520], StringTableQ.strings[0x2F2 & ~0x5411] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.itemSign), Lists.newArrayList(new String[] { StringTableQ.strings[~0x3819 & 0x334E], StringTableQ.strings[0x43C7 & 0x37F], StringTableQ.strings[0x348 & ~0x74B2], StringTableQ.strings[0x36F & ~0x34A6], StringTableQ.strings[~0x2CA5 & 0x7CA], StringTableQ.strings[0x74B & 0x136B], StringTableQ.strings[~0x78B1 & 0x4B6C] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockStoneSlab2), Lists.newArrayList(new String[] { StringTableQ.strings[0x134D & ~0x7C22] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockColored), Lists.newArrayList(new String[] { StringTableQ.strings[~0x3CB1 & 0x274E], StringTableQ.strings[~0x4CA0 & 0xB4F], StringTableQ.strings[0xB58 & 0x13D4], StringTableQ.strings[0xB75 & ~0x78AE], StringTableQ.strings[0xBD2 & 0x352], StringTableQ.strings[~0x7C2C & 0x353], StringTableQ.strings[0xF55 & 0x137C], StringTableQ.strings[0x47F7 & ~0x5CAA], StringTableQ.strings[0x35E & 0x2F56], StringTableQ.strings[0x4FD7 & ~0x7C88], StringTableQ.strings[0x2B5B & 0x3F8], StringTableQ.strings[0x67DF & 0x1379], StringTableQ.strings[~0x24A1 & 0x35B], StringTableQ.strings[~0x7CA4 & 0x7DB], StringTableQ.strings[0x335E & 0x475D], StringTableQ.strings[0xB7D & 0x33DF] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockMonsterEgg), Lists.newArrayList(new String[] { StringTableQ.strings[~0x2C81 & 0x2B5E], StringTableQ.strings[~0x3820 & 0x137F], StringTableQ.strings[~0x7C9B & 0x360], StringTableQ.strings[0x23F5 & 0xB61], StringTableQ.strings[0xB63 & 0x772], StringTableQ.strings[0x367 & 0x2FFB] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockDiamondBlock), Lists.newArrayList(new String[] { StringTableQ.strings[~0x6C81 & 0x364], StringTableQ.strings[~0xC1A & 0x365], StringTableQ.strings[0x366 & 0x376], StringTableQ.strings[0x4777 & 0x2367] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.itemCarrot), Lists.newArrayList(new String[] { StringTableQ.strings[~0x5C93 & 0x368], StringTableQ.strings[~0x7C02 & 0x1369], StringTableQ.strings[~0x7495 & 0x43EE], StringTableQ.strings[0xB7B & 0x73EF], StringTableQ.strings[0x137E & 0xBEC], StringTableQ.strings[0x1F6D & 0x237F] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockConcrete), Lists.newArrayList(new String[] { StringTableQ.strings[0xB6E & 0x176E], StringTableQ.strings[~0x7C80 & 0x7EF] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockRedMushroom), Lists.newArrayList(new String[] { StringTableQ.strings[0x3F5 & 0x277A], StringTableQ.strings[0x371 & 0x1773], StringTableQ.strings[~0x788C & 0x372] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockEndBricks), Lists.newArrayList(new String[] { StringTableQ.strings[~0x780C & 0x3373], StringTableQ.strings[0x375 & 0xB74], StringTableQ.strings[0x375 & 0x4B75] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockBed), Lists.newArrayList(new String[] { StringTableQ.strings[~0x6C80 & 0x43F6], StringTableQ.strings[0xFF7 & 0x4377], StringTableQ.strings[0x17F9 & 0x378], StringTableQ.strings[0x4779 & 0x37F], StringTableQ.strings[~0x4C84 & 0x437A], StringTableQ.strings[0x23FB & ~0x7C84], StringTableQ.strings[0x3FD & ~0x7883], StringTableQ.strings[0x77D & 0x537F], StringTableQ.strings[0x437E & 0x23FF], StringTableQ.strings[0x277F & ~0x7C80], StringTableQ.strings[0x4787 & 0x3E8], StringTableQ.strings[0x7389 & 0xBC7], StringTableQ.strings[0x4382 & 0x1F8E], StringTableQ.strings[~0x3C04 & 0x383], StringTableQ.strings[~0x5879 & 0x3F4], StringTableQ.strings[~0x787A & 0x73B5] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.itemCompass), Lists.newArrayList(new String[] { StringTableQ.strings[~0x850 & 0xB86], StringTableQ.strings[0x387 & ~0x3C28], StringTableQ.strings[0x2FC8 & 0x1388], StringTableQ.strings[0x389 & 0x4B9B], StringTableQ.strings[0x438E & 0x23DB], StringTableQ.strings[~0x3C50 & 0x7CB], StringTableQ.strings[0x238C & 0x1BCF], StringTableQ.strings[0x338F & 0x78D], StringTableQ.strings[0xB8E & 0x38E], StringTableQ.strings[0x3BFF & 0x38F], StringTableQ.strings[~0x2C46 & 0x2390], StringTableQ.strings[0xB91 & 0x33D3], StringTableQ.strings[0x392 & 0x47FA], StringTableQ.strings[0x1393 & 0xBBB], StringTableQ.strings[0x7D6 & 0x2BBD], StringTableQ.strings[0x7D5 & ~0x6C6A] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockLeaves2), Lists.newArrayList(new String[] { StringTableQ.strings[0x1396 & 0x3B7], StringTableQ.strings[0xB97 & ~0x4C68] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockLog2), Lists.newArrayList(new String[] { StringTableQ.strings[0x3398 & ~0x7447], StringTableQ.strings[0x43D9 & 0x1399] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockQuartzOre), Lists.newArrayList(new String[] { StringTableQ.strings[~0x7C65 & 0x39F], StringTableQ.strings[~0x3C60 & 0x7BB], StringTableQ.strings[0x79C & ~0x5C63] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockPrismarine), Lists.newArrayList(new String[] { StringTableQ.strings[0x439D & ~0x7402], StringTableQ.strings[0x239E & 0x439F], StringTableQ.strings[~0x7C60 & 0x3BDF], StringTableQ.strings[0x3B0 & 0x23E6], StringTableQ.strings[0xBA1 & 0x43A9], StringTableQ.strings[0x27A2 & 0xBAE], StringTableQ.strings[0x7AB & ~0x6C1C], StringTableQ.strings[0x4BB6 & ~0x7C1A], StringTableQ.strings[0x13ED & ~0x7C4A], StringTableQ.strings[~0x7C59 & 0x7A7], StringTableQ.strings[~0x6C48 & 0x3A7], StringTableQ.strings[0x43AA & 0x7B8], StringTableQ.strings[0xBE9 & 0x27AF], StringTableQ.strings[~0x3844 & 0x23EA], StringTableQ.strings[0x7EF & 0x3AB], StringTableQ.strings[0x23AD & 0x13EE] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockFlowerBush), Lists.newArrayList(new String[] { StringTableQ.strings[0xBEF & 0x3AD], StringTableQ.strings[0x3AF & ~0x7851], StringTableQ.strings[0x33EF & 0x3AF], StringTableQ.strings[0xBF8 & ~0x184B], StringTableQ.strings[0x27B9 & 0x43B3], StringTableQ.strings[0x17B2 & ~0x5C4D] }));
        this.defaultTexturesByKind.put(Items.BOW, Lists.newArrayList(new String[] { StringTableQ.strings[~0x784C & 0x43BB], StringTableQ.strings[~0x5C49 & 0x47BC], StringTableQ.strings[0xBB5 & 0x23FD], StringTableQ.strings[0x63F7 & 0x13BE] }));
        this.defaultTexturesByKind.put(Items.coal, Lists.newArrayList(new String[] { StringTableQ.strings[~0x7400 & 0x53B7], StringTableQ.strings[0x3BC & ~0x6447] }));
        this.defaultTexturesByKind.put(Items.fishingRod, Lists.newArrayList(new String[] { StringTableQ.strings[~0x1406 & 0x3BD], StringTableQ.strings[0x7FA & 0x13BB] }));
        this.defaultTexturesByKind.put(Items.FISH, Lists.newArrayList(new String[] { StringTableQ.strings[~0x7C44 & 0x3BB], StringTableQ.strings[~0x7442 & 0x23FC], StringTableQ.strings[0x3FD & ~0x7840], StringTableQ.strings[~0x4C40 & 0x7FE] }));
        this.defaultTexturesByKind.put(Items.COOKED_FISH, Lists.newArrayList(new String[] { StringTableQ.strings[0x53FF & 0x7BF], StringTableQ.strings[0x27C4 & 0x13EB] }));
        this.defaultTexturesByKind.put(Items.DYE, Lists.newArrayList(new String[] { StringTableQ.strings[0x7C1 & ~0x3C2C], StringTableQ.strings[0x3EA & 0x33C2], StringTableQ.strings[0x4FC3 & ~0x7C14], StringTableQ.strings[0xBCD & 0x37C4], StringTableQ.strings[0xBDD & ~0x3C38], StringTableQ.strings[~0x7C39 & 0x13C7], StringTableQ.strings[0x47EF & 0x3C7], StringTableQ.strings[0x23C8 & ~0x7417], StringTableQ.strings[0x3C9 & 0x17D9], StringTableQ.strings[0x7CE & 0x2BDB], StringTableQ.strings[0x1BCB & 0x3CF], StringTableQ.strings[~0x6831 & 0x3CD], StringTableQ.strings[0x7ED & 0x7BCF], StringTableQ.strings[0x43CF & 0x33CE], StringTableQ.strings[0x4BDF & ~0x7810], StringTableQ.strings[~0x7823 & 0x6BD0] }));
        this.defaultTexturesByKind.put(Items.POTION, Lists.newArrayList(new String[] { StringTableQ.strings[~0x542E & 0x13D1], StringTableQ.strings[0x3F3 & 0x63DA] }));
        this.defaultTexturesByKind.put(Items.SKULL, Lists.newArrayList(new String[] { StringTableQ.strings[0x13D3 & ~0x3C28], StringTableQ.strings[0x23D4 & 0x13F7], StringTableQ.strings[~0x3820 & 0x23D5], StringTableQ.strings[0x13D7 & 0x4FF6], StringTableQ.strings[~0x7820 & 0x3F7] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockFenceGate), Lists.newArrayList(new String[] { StringTableQ.strings[~0x7C21 & 0x43F9] }));
        this.defaultTexturesByKind.put(Item.getByKey(Registry.blockFence), Lists.newArrayList(new String[] { StringTableQ.strings[0x33D9 & 0x7FD] }));
        this.defaultTexturesByKind.put(Items.OAK_DOOR, Lists.newArrayList(new String[] { StringTableQ.strings[~0x7425 & 0x7DB] }));
    }

    /**
     * The particle sprite comes from one fixed texture key. For each face of each element the
     * sprite is looked up by its resolved texture. Faces without a cull face go into the general
     * quad list. A culled face is filed under its cull direction after the variant's orientation
     * transforms it, so a rotated variant culls against the rotated side.
     */
    private ModelSource bakeModel(final ModelBlock block, final ModelTransform orientation, final boolean uvlock)
    {
        final ResourceLocation partLocation = new ResourceLocation(block.resolveTexture(StringTableQ.strings[0x43DF & 0xBDF]));
        final ModelReference particleSprite = this.spriteByPath.get(partLocation);
        final ModelSourceBuilder simpleModel = new ModelSourceBuilder(block).setTexture(particleSprite);
        for (final BlockPart part : block.getElements())
        {
            for (final Direction side : part.mapFaces.keySet())
            {
                final BlockPartFace rule = part.mapFaces.get(side);
                final ModelReference faceSprite = this.spriteByPath.get(new ResourceLocation(block.resolveTexture(rule.texture)));
                if (rule.cullFace == null)
                {
                    simpleModel.addQuad(this.bakeElement(part, rule, faceSprite, side, orientation, uvlock));
                }
                else
                {
                    simpleModel.addFaceQuad(orientation.transform(rule.cullFace), this.bakeElement(part, rule, faceSprite, side, orientation, uvlock));
                }
            }
        }
        return simpleModel.build();
    }

    /**
     * Element bounds, rotation and shade come from the part; face rule, sprite, side, orientation
     * and uvlock are passed through unchanged.
     */
    private BakedQuad bakeElement(final BlockPart part, final BlockPartFace rule, final ModelReference sprite, final Direction side, final ModelTransform orientation, final boolean uvlock)
    {
        return this.elementBaker.bakeQuad(part.positionFrom, part.positionTo, rule, sprite, side, orientation, part.rotation, uvlock, part.shade);
    }

    private boolean isBuiltinModel(final ModelBlock block)
    {
        if (block == null)
        {
            return false;
        }
        // Identity check against the sentinel, as in isGeneratedModel; a null block counts as not
        // builtin.
        return block.getParent() == ModelBaker.BUILTIN_TYPE;
    }

    static
    {
        // The logger is set first, and the sentinels are created before their locations are
        // assigned below.
        LOGGER = LogManager.getLogger();
        MISSING_LOCATION = new ItemKey(StringTableQ.strings[0x33F5 & 0x47F5], StringTableQ.strings[0x4FFE & 0x13F7]);
        inlineModels = Maps.newHashMap();
        PATH_JOINER = Joiner.on(StringTableQ.strings[~0x7C08 & 0x13F7]);
        GENERATED_TYPE = ModelBlock.of(StringTableQ.strings[0xBFC & ~0x7C05]);
        ITEM_TYPE = ModelBlock.of(StringTableQ.strings[0x43FA & 0xFF8]);
        PARTS_TYPE = ModelBlock.of(StringTableQ.strings[~0x7C05 & 0x3FF9]);
        BUILTIN_TYPE = ModelBlock.of(StringTableQ.strings[0x3FE & 0x37F9]);
        // Registered in static initialization, so the inline text is present before any instance
        // can call loadModel.
        ModelBaker.inlineModels.put(StringTableQ.strings[~0x7808 & 0x6BFE], StringTableQ.strings[0x23FD & 0xBF9]);
        // loadModel returns the sentinels without setting their location, so these assignments are
        // the only place it is set.
        ModelBaker.GENERATED_TYPE.location = StringTableQ.strings[0x23FA & ~0x7C05];
        ModelBaker.ITEM_TYPE.location = StringTableQ.strings[0x6BFB & 0x3FB];
        ModelBaker.PARTS_TYPE.location = StringTableQ.strings[0x3FE & ~0x803];
        ModelBaker.BUILTIN_TYPE.location = StringTableQ.strings[~0x7C02 & 0x1BFF];
        // Up to eighteen fixed locations; the HashSet drops any duplicates.
        BUILTIN_PATHS = Sets.newHashSet(new ResourceLocation[] { new ResourceLocation(StringTableQ.strings[0x7E3 & 0xBEB]), new ResourceLocation(StringTableQ.strings[0xBFC & ~0x4C19]), new ResourceLocation(StringTableQ.strings[0x23FD & 0x1FE7]), new ResourceLocation(StringTableQ.strings[0x13E6 & 0x23E6]), new ResourceLocation(StringTableQ.strings[0x13E7 & 0x4BFF]), new ResourceLocation(StringTableQ.strings[0x3F9 & 0x6BEE]), new ResourceLocation(StringTableQ.strings[~0x2C06 & 0x3E9]), new ResourceLocation(StringTableQ.strings[0xBEA & 0x13FB]), new ResourceLocation(StringTableQ.strings[~0x5414 & 0x43EB]), new ResourceLocation(StringTableQ.strings[0x2BEE & ~0x3C12]), new ResourceLocation(StringTableQ.strings[0x27EF & 0x3FD]), new ResourceLocation(StringTableQ.strings[~0x3C11 & 0x13EF]), new ResourceLocation(StringTableQ.strings[~0x7810 & 0x63EF]), new ResourceLocation(StringTableQ.strings[0x3F5 & ~0x7007]), new ResourceLocation(StringTableQ.strings[~0x340C & 0x13F1]), new ResourceLocation(StringTableQ.strings[0x3FE & 0x27F3]), new ResourceLocation(StringTableQ.strings[0x47F3 & 0x3FB]), new ResourceLocation(StringTableQ.strings[~0x740B & 0x63F4]) });
    }
}
