/*
 * Loads model resources when it is constructed and builds lookup tables from them. The constructor
 * parses three models from the classpath, copies the third's animation sets into the other two,
 * and bakes those two into ModelSets. It then parses two ModelPose JSON files with a Gson that has
 * custom deserializers. Next it derives part keys from the animation-set names and registers
 * ModelPart entries, keeping only those whose key was derived, before filling a two-way id and
 * name mapping. Any Throwable ends the sequence, marks the host unable to play and logs the error.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class ResourceRegistry {
    private final GameLauncher host;
    /**
     * Filled only by addEntry, and only for keys already in keys; registering the same key again
     * replaces the earlier part.
     */
    public final Map<String, ModelPart> entriesByKey = new HashMap<>();
    /**
     * Part keys derived from animation-set names in the constructor, in the order they were first
     * seen and without duplicates.
     */
    public final List<String> keys = new ArrayList<>();
    /**
     * These four are assigned in the constructor and stay null if loading fails before their
     * assignment.
     */
    public ModelSet secondModels;
    public ModelSet firstModels;
    public ModelPose primaryConfig;
    public ModelPose secondaryConfig;
    /**
     * mapId keeps these two maps as inverses only while every id and every name is used once; a
     * repeat overwrites one side and leaves the old pairing in the other map.
     */
    public final Map<Integer, String> nameById = new HashMap<>();
    public final Map<String, Integer> idByName = new HashMap<>();

    private void register(String key, String label, int flags) {
        // setFlags returns the same part, so it can be built and flagged in one expression before
        // addEntry decides whether to keep it.
        ModelPart d = new ModelPart(key, label).setFlags(flags);
        addEntry(d);
    }

    private void registerDefault(String key, String label) {
        // The flag expression evaluates to 1, matching ModelPart's default flags.
        register(key, label, ~0x5eee & 0xa21);
    }

    private void addEntry(ModelPart d) {
        // A key that no animation set produced is not stored; only a warning that includes the
        // part's label is logged.
        if(keys.contains(d.key)) {
            entriesByKey.put(d.key, d);
        } else {
            host.getLogger().warn(StringTable2.strings[0x1af1 & ~0x7d0b & (0x6b2 & 0x46f6)] + d.label + StringTable2.strings[~0x5d4e & ~0x394e & (0x7bf3 & 0x33fb)]);
        }
    }

    private void mapId(int i, String name) {
        nameById.put(i, name);
        idByName.put(name, i);
    }

    private static String readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading throws, and the whole content
        // comes back as one String.
        try(InputStream s = in) {
            return IOUtils.toString(s);
        }
    }

    public ResourceRegistry(GameLauncher host) {
        this.host = host;

        // All loading runs inside this one try, so the first failure skips every later step,
        // leaving later fields null and keys, entriesByKey and the id maps only partly filled.
        try {
            Gson gson;
            {
                GsonBuilder builder = new GsonBuilder();
                // The adapters are registered before create, so the Gson built here parses
                // ModelPose, PartPose and RenderState through the custom deserializers.
                builder.registerTypeAdapter(RenderState.class, new PartDeserializer());
                builder.registerTypeAdapter(ModelPose.class, new ConfigDeserializer());
                builder.registerTypeAdapter(PartPose.class, new PartPoseDeserializer());
                gson = builder.create();
            }

            ModelData rawBodyModel;
            ModelData rawHeadModel;
            ModelData anim;
            {
                // Three models are read from classpath resources; the third only supplies
                // animation sets to the other two.
                rawBodyModel = ModelLoader.parseModel(getClass().getClassLoader().getResourceAsStream(StringTable2.strings[0x12f2 & 0x17f7 & (~0xa6 & 0xfd9)]));
                rawHeadModel = ModelLoader.parseModel(getClass().getClassLoader().getResourceAsStream(StringTable2.strings[0x5af5 & 0x467b & (~0x6402 & ~0x6528)]));
                anim = ModelLoader.parseModel(getClass().getClassLoader().getResourceAsStream(StringTable2.strings[~0x5c08 & 0x27fb & (~0x5581 & 0xb5e)]));
            }

            // putAll replaces any animation set of the same name already in the body or head
            // model, and runs before baking so both ModelSets see the merged sets.
            rawBodyModel.animationSets.putAll(anim.animationSets);
            rawHeadModel.animationSets.putAll(anim.animationSets);

            firstModels = new ModelSet(StringTableQ.strings[0x151 & 0x315b & (0x67b5 & 0x6f95)], rawBodyModel);
            secondModels = new ModelSet(StringTableQ.strings[~0x3c08 & ~0x104d & (0x431d & ~0x7a62)], rawHeadModel);

            // Baking happens before the JSON configs are read, so a baking failure also skips
            // config loading.
            firstModels.init();
            secondModels.init();

            // requireNonNull turns a missing resource into a NullPointerException, which the catch
            // below treats like any other failure.
            primaryConfig = gson.fromJson(readAll(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream(StringTable2.strings[0x75f & 0x175f & (~0x1d0c & ~0x980)]))), ModelPose.class);
            secondaryConfig = gson.fromJson(readAll(Objects.requireNonNull(getClass().getClassLoader().getResourceAsStream(StringTable2.strings[~0x1522 & 0x22fd & (~0x7c8b & 0x1f75)]))), ModelPose.class);

            // Both expressions evaluate to true: (~0x3ef6 & 0x205) is 1 and (0x4107 & 0x20a1) is
            // 1, so one named bone group in each model is made visible.
            firstModels.source.boneGroups.get(StringTableQ.strings[0x23ee & 0x27f3 & (~0x7c25 & 0x5ece)]).visible = (~0x3ef6 & 0x205) != 0;
            secondModels.source.boneGroups.get(StringTableQ.strings[~0x1114 & ~0x7934 & (0x72da & 0x72d2)]).visible = (0x4107 & 0x20a1) != 0;

            // Collect the part keys named by the animation sets.
            for(String animId : anim.animationSets.keySet()) {
                // Only names with a given prefix and without a given ending contribute keys.
                if(animId.startsWith(StringTable4.strings[~0x7d70 & ~0x7c71 & (0x3eac & 0x1fe9)])) {
                    if(!animId.endsWith(StringTable2.strings[0x13dd & ~0x788a & (0x7375 & 0x7a7d)])) {
                        // The start index evaluates to 6, so the first six characters are dropped.
                        String suffix = animId.substring(~0x5750 & 0x1216);

                        // When the separator is present, everything from it onward is cut: (~0 &
                        // ~0) is -1, the not-found result of indexOf, and the start index 0x50d &
                        // 0x42 is 0.
                        int i = suffix.indexOf(StringTableQ.strings[0x572c & ~0x2c19 & (~0x34d9 & ~0x71d0)]);
                        if(i != (~0 & ~0)) {
                            suffix = suffix.substring(0x50d & 0x42, i);
                        }

                        // Several animation sets can yield the same key, and this check keeps each
                        // key in the list once.
                        if(!keys.contains(suffix)) {
                            keys.add(suffix);
                        }
                    }
                }
            }

            // Registration has to follow key collection, because addEntry drops any key not yet in
            // keys. This call's flags are 0x14c & 0x609c, which is 12.
            register(StringTable2.strings[~0x1089 & ~0x7488 & (0x2a5e & ~0x5921)], StringTable2.strings[0xb5f & 0xb5f & (~0x7928 & ~0x5a8)], 0x14c & 0x609c);
            register(StringTable2.strings[0x26de & 0x62fa & (0x5258 & 0x5eda)], StringTable2.strings[0x5afb & 0x4bdd & (0x73d9 & 0x3259)], 0x4c0c & ~0x4ed8);
            registerDefault(StringTableQ.strings[0x77bb & ~0x144c & (~0x2c4c & 0x37f3)], StringTable2.strings[0x275f & ~0x7da0 & (~0x5d05 & 0x22db)]);
            registerDefault(StringTable2.strings[0x6afb & ~0x6400 & (~0x75a0 & 0x225f)], StringTable2.strings[0x225f & 0xa5e & (0x3dc & 0x47fd)]);
            registerDefault(StringTable2.strings[0x667f & 0xafd & (0x167d & 0x325f)], StringTable2.strings[0x267e & 0x267e & (0x535e & 0x137e)]);
            // Keys and labels come from more than one string table, but addEntry compares only the
            // key with the collected list.
            register(StringTable3.strings[0x232b & 0x2a2e & (0x4a23 & 0x4ba3)], StringTable3.strings[0x336a & ~0x4410 & (~0x3210 & ~0x1291)], 0x3804 & 0x545);
            register(StringTable2.strings[~0x7400 & 0x6fdf & (~0xc80 & ~0x980)], StringTable2.strings[0x677b & 0x6f69 & (~0x7111 & ~0x4589)], 0x16c & 0xc85);
            registerDefault(StringTable2.strings[0x1661 & ~0x3584 & (~0x6d92 & 0xb7d)], StringTable2.strings[0x1a77 & ~0x6809 & (0x3aea & ~0x5c15)]);
            registerDefault(StringTable2.strings[~0x7500 & ~0x3598 & (0x366f & 0x57e3)], StringTable2.strings[0x277 & ~0x3188 & (0x76e4 & 0x7e76)]);
            registerDefault(StringTable2.strings[0x5367 & 0x3b7d & (0x3275 & ~0x590a)], StringTable2.strings[0x1277 & 0x7be7 & (0x43ee & 0x636e)]);
            registerDefault(StringTableQ.strings[~0x3266 & ~0x70ae & (~0x4a6e & 0x23b3)], StringTable2.strings[0x367 & 0x2a67 & (~0x5c88 & ~0x6498)]);
            register(StringTable2.strings[~0x6100 & ~0x1182 & (0x4379 & 0x36e)], StringTable2.strings[0x66f9 & ~0x2916 & (0x2f6b & 0x3aeb)], 0x1042 & 0x6302);
            register(StringTable2.strings[~0xd00 & 0x22ef & (~0x2d11 & ~0x7195)], StringTable2.strings[~0xc94 & 0x536b & (~0x7d04 & 0xaeb)], 0x922 & 0x2206);
            registerDefault(StringTable2.strings[~0x5180 & 0x227d & (~0x4013 & ~0x6012)], StringTable2.strings[~0x6d92 & 0x1a7d & (0x56ff & 0x66ff)]);
            registerDefault(StringTable2.strings[0x3eee & ~0x2091 & (0x62ee & 0x6fe)], StringTable2.strings[~0x3c00 & 0x7ff & (0x167f & 0x426f)]);
            register(StringTable2.strings[0x5f7b & 0x4b7c & (~0x6d8f & 0x6a70)], StringTable2.strings[~0x406 & ~0x6c84 & (0x5af3 & 0x47f9)], 0x2b0a & ~0x7ff5);
            registerDefault(StringTable2.strings[0xbfa & 0x5af2 & (~0x6801 & 0x1f7e)], StringTable2.strings[~0x7108 & 0x76ff & (0x437f & 0x477b)]);
            register(StringTable2.strings[~0x398a & ~0x3d89 & (0x4b77 & 0x3a74)], StringTable2.strings[~0x558a & ~0x3580 & (0x22ff & 0x4fff)], 0x78b2 & 0x46);
            register(StringTable2.strings[~0x7880 & ~0x7c01 & (0x77f6 & ~0x1988)], StringTable2.strings[0x7b7f & 0x3ff7 & (~0x7c80 & ~0x2500)], 0x4155 & 0x1006);
            register(StringTable2.strings[0x667f & 0x4678 & (~0x1d07 & ~0x7d05)], StringTable2.strings[~0x6580 & 0x5a7f & (~0x1c86 & 0x637b)], 0x2a02 & 0x55c2);
            register(StringTable2.strings[0x2fe & 0x2e7f & (0x537a & 0x727b)], StringTable2.strings[~0x3400 & ~0x5184 & (0x7efb & 0x56fb)], ~0x7aec & 0x428f);
            register(StringTable2.strings[0x777e & 0x5eff & (0x3fc & 0xb7e)], StringTable2.strings[0x1e7d & 0x1e7d & (0x4eff & 0x42ff)], 0x3fe8 & 0x43ed);
            register(StringTable2.strings[~0x7d01 & ~0x7d81 & (0x53fe & ~0x6000)], StringTable2.strings[0x577f & 0x767f & (0x677f & 0x3b7f)], 0x1d03 & 0x4a);
            // The label comes from StringTable4 here; a label only appears in the warning, so its
            // source does not affect whether the part is kept.
            registerDefault(StringTable2.strings[~0x94e & 0x4ec8 & (0x7ac1 & 0x1bf1)], StringTable4.strings[0x4b7a & 0x176a & (~0x7505 & ~0x5595)]);
            registerDefault(StringTable2.strings[~0x702c & ~0x16e & (~0x7d36 & 0x22c9)], StringTable2.strings[0x2287 & ~0x3c64 & (~0x6c19 & ~0x4c51)]);
            registerDefault(StringTable2.strings[0xaa3 & 0x22c3 & (~0x6500 & ~0x4c00)], StringTable2.strings[~0x5873 & ~0x3903 & (~0x3550 & 0x52a7)]);
            registerDefault(StringTable2.strings[0x3abf & ~0x452a & (~0x3528 & 0x46cf)], StringTable2.strings[0x2f8e & 0x2fc6 & (~0x7d58 & ~0x7119)]);
            registerDefault(StringTable2.strings[~0x6c68 & 0x3f87 & (0x2ea7 & 0x3287)], StringTable2.strings[~0x4571 & 0x1e8a & (0x67b8 & 0x6bbe)]);
            registerDefault(StringTable2.strings[0x1b9b & ~0x6470 & (~0x1d72 & 0x2bfd)], StringTable2.strings[0x428f & ~0x550 & (~0x1435 & 0x1bae)]);
            register(StringTable2.strings[~0x3424 & ~0x3554 & (0x52db & 0x16df)], StringTable2.strings[~0x1d00 & 0x4a9f & (~0x7c23 & 0x3cd)], 0x4136 & 0x4cd);
            registerDefault(StringTable2.strings[~0x3830 & ~0x3c32 & (0x28f & 0x27cf)], StringTable2.strings[~0x31 & ~0x3410 & (0x13de & 0x269e)]);
            registerDefault(StringTable2.strings[0x52df & 0x7a9f & (~0x7540 & 0x4b8f)], StringTable2.strings[0x7b1 & 0x2eb7 & (~0x7529 & ~0x344b)]);
            registerDefault(StringTable2.strings[~0x5d0c & 0x29b & (0x2e9b & ~0x556a)], StringTable2.strings[0x2bbb & ~0x5860 & (0x2abb & ~0x2c4d)]);
            register(StringTable2.strings[~0x7d44 & 0x4e9b & (~0x1d28 & ~0x50c)], StringTable2.strings[0x329c & 0x169e & (~0x3900 & ~0x314b)], 0xa32 & 0x2537);
            registerDefault(StringTable2.strings[0x1eb7 & 0x4eb7 & (~0x196a & ~0x5c22)], StringTable2.strings[0x297 & 0x39f & (~0x1069 & ~0x948)]);
            registerDefault(StringTable2.strings[0x7fdf & 0x7ab7 & (0x27b7 & 0x5bb7)], StringTable2.strings[~0x5d42 & ~0x846 & (0x4e98 & 0x6ebd)]);
            registerDefault(StringTable2.strings[~0x1d22 & 0x4fdd & (0x4bfb & 0x6bf)], StringTable2.strings[0x6ade & ~0x5160 & (0x7efb & ~0x6904)]);
            registerDefault(StringTable2.strings[~0x4d60 & ~0x6d64 & (0x2f9b & 0x2adb)], StringTable4.strings[~0x7884 & 0x6b79 & (~0x4116 & ~0x3496)]);
            register(StringTable2.strings[~0x3d43 & ~0x3c43 & (~0x4921 & 0x37de)], StringTable2.strings[0x6fdd & ~0x2022 & (0x33ff & 0x1abf)], 0xc4c & 0x4388);
            register(StringTable2.strings[~0x3561 & ~0x1520 & (0x63fe & 0x33bf)], StringTable2.strings[0x66ff & ~0x7820 & (0x23bf & ~0x5d40)], 0x229c & ~0x7ff8);
            registerDefault(StringTable4.strings[0x11df & 0x3bdf & (0x439f & ~0x3e00)], StringTable2.strings[0x6eb4 & 0x6ba4 & (0x1ff5 & ~0x4c0f)]);
            registerDefault(StringTable2.strings[0x3fab & 0x12b3 & (0x4eb9 & ~0x3804)], StringTable2.strings[~0x3d04 & 0x4eff & (0x2e6 & 0x2a6)]);
            registerDefault(StringTable2.strings[~0x2904 & 0x17a7 & (0x6aeb & 0x4ff3)], StringTable2.strings[~0x1913 & ~0xd53 & (0xfe4 & ~0x381b)]);
            registerDefault(StringTable2.strings[~0x6502 & ~0x7102 & (0x47a7 & ~0x295a)], StringTable2.strings[0x26e6 & 0xab7 & (~0x3541 & ~0x2550)]);
            registerDefault(StringTable2.strings[~0x1d08 & ~0x4d48 & (~0x3418 & 0x2be7)], StringTable2.strings[0x3bab & ~0x4454 & (0x32e8 & 0x6eb)]);
            registerDefault(StringTable2.strings[0x2fd & ~0x3c14 & (~0x6114 & ~0x6040)], StringTable2.strings[~0x6450 & 0x3aea & (0x23fb & 0x53ff)]);
            registerDefault(StringTable2.strings[0x16bb & ~0x6044 & (0xeeb & 0xaaf)], StringTable2.strings[~0x7512 & ~0x4851 & (0x22ed & ~0x1d42)]);
            // After the last registration, entriesByKey holds only the parts whose keys were
            // collected above, and every other one has logged a warning.
            registerDefault(StringTable2.strings[~0x7042 & 0x7fd & (~0x2410 & 0x32ef)], StringTable2.strings[0x2bfe & 0x6fef & (~0x3550 & ~0x1d01)]);

            // Each call writes the pair into both maps. This id evaluates to 1, and the next two
            // give 2 and 3.
            mapId(0x291 & ~0x12be, StringTable2.strings[0xed7 & ~0x4428 & (~0x3988 & ~0x3801)]);
            mapId(0x4826 & 0x743, StringTable2.strings[0xe5a & ~0x75a7 & (~0x7c85 & ~0x6400)]);
            mapId(0x30a7 & 0x40b, StringTableQ.strings[~0x744c & ~0x6048 & (0x1fb7 & 0x13f3)]);
            mapId(0x87d & 0x206, StringTable2.strings[0x735f & ~0x70a4 & (0x3fb & ~0x3d00)]);
            mapId(0x1147 & 0x2425, StringTable2.strings[0xadf & 0x35f & (~0x7482 & 0x4a7f)]);
            mapId(0x32ee & ~0x7ef9, StringTable3.strings[~0x519c & ~0x6995 & (~0x458 & 0x6a67)]);
            mapId(0x5c57 & 7, StringTable2.strings[0x225f & 0x625f & (0xbdf & ~0x1c00)]);
            mapId(0x164d & ~0x7667, StringTable2.strings[0x2e9 & 0x16f9 & (0x17fb & 0x3e71)]);
            mapId(0x105d & ~0x72f6, StringTable2.strings[0x62e7 & ~0x4d1c & (~0x309c & ~0x2098)]);
            mapId(0x5a & 0x440a, StringTable2.strings[0x5b6d & ~0x299a & (~0x6400 & ~0x7012)]);
            mapId(0x404f & 0x23bb, StringTableQ.strings[0x273d & ~0x1a6a & (0x6353 & ~0x64ec)]);
            mapId(~0x7af3 & 0x500c, StringTable2.strings[0x4af8 & 0xefe & (0x26a & ~0x5d84)]);
            mapId(~0x7ed2 & 0x480f, StringTable2.strings[0x1a7a & 0x137b & (~0x4180 & ~0x5194)]);
            mapId(0x106e & 0x400e, StringTable2.strings[0x1aff & 0xe7f & (~0x1d91 & ~0x7c83)]);
            mapId(0x20f & 0x40f, StringTable2.strings[~0x7881 & ~0x3080 & (0x62ef & ~0x7811)]);
            mapId(0x12b0 & 0x4050, StringTable2.strings[~0x4c0e & ~0x4188 & (0x4376 & 0x437c)]);
            mapId(0x5f1 & ~0x6dea, StringTable2.strings[0x3f7e & 0x1376 & (0x4efa & 0x6f7e)]);
            mapId(0x4037 & 0x3012, StringTable2.strings[0x5bf5 & 0x4af5 & (0x276 & 0x4f74)]);
            mapId(0x417 & 0x6193, StringTable2.strings[~0x5d89 & 0x2b76 & (0xf77 & ~0x7408)]);
            mapId(0x55 & 0x341c, StringTable2.strings[~0x4d03 & ~0x883 & (0x778 & 0x4afc)]);
            mapId(0xe95 & 0x2017, StringTable2.strings[~0xd84 & 0x377a & (0x2b7a & ~0x7501)]);
            mapId(~0x73e9 & 0x1316, StringTable2.strings[~0x1503 & 0x437d & (0x6ff & ~0x901)]);
            mapId(0x12d7 & ~0x1ee0, StringTable2.strings[~0x5480 & 0xbff & (0x167e & 0x177e)]);
            mapId(0x4138 & 0x5b, StringTable2.strings[0x7b1 & ~0x3d5e & (~0x120 & 0x3ae8)]);
            mapId(0x175b & 0x39, StringTable2.strings[0x6c9 & ~0x5836 & (~0x2d66 & 0x5291)]);
            mapId(0x2a9a & 0x411a, StringTable2.strings[~0x452c & ~0x7408 & (0x1783 & 0x178f)]);
            mapId(0x32a4 & 0x487a, StringTable2.strings[0x22d5 & ~0x5572 & (0x169d & 0x23dd)]);
            mapId(~0x565e & 0x5227, StringTable2.strings[~0x5558 & 0x4aa7 & (~0x6970 & 0x57cf)]);
            mapId(0x14b7 & ~0x15dd, StringTable2.strings[0x1389 & 0x5ac9 & (0x6e9d & 0x2f9b)]);
            mapId(0x437 & 0x2363, StringTable2.strings[0x36bb & 0x178b & (0x23df & 0x6af)]);
            mapId(0x2025 & 0x4a4, StringTable2.strings[~0x6d50 & 0x36af & (~0x2440 & ~0x7820)]);
            mapId(~0x3959 & 0x6e, StringTable2.strings[0x1a95 & 0x5add & (~0x1542 & 0x37b1)]);
            mapId(0x1e27 & 0x6027, StringTable2.strings[0x293 & ~0x6d68 & (0x2fbb & 0xef3)]);
            mapId(0x528 & 0x202c, StringTable2.strings[~0x554a & 0x2b95 & (~0x1062 & ~0x7c22)]);
            mapId(0x46b9 & 0x86d, StringTable2.strings[0x6df & 0xa97 & (~0x848 & ~0xc48)]);
            mapId(0x2c2e & 0xba, StringTable2.strings[0x52bb & 0x2fb & (0x76ff & 0x3edd)]);
            mapId(0x6bab & 0x6b, StringTable2.strings[0x4bdb & ~0x1c60 & (~0x3124 & 0x16df)]);
            mapId(0xd6 & ~0x6db8, StringTable2.strings[~0x1961 & ~0x7960 & (~0x4d01 & 0x7ebd)]);
            mapId(0x54f & 0x867, StringTable2.strings[0x2edf & ~0x4161 & (~0x7401 & ~0x3d41)]);
            // Ids and names come from constant expressions and lookups like all the others, so
            // changing one means checking that no other call produces the same id or name.
            mapId(~0x3f36 & 0x147d, StringTable4.strings[0x63ff & ~0x2c00 & (0x17df & ~0x6260)]);
            mapId(0x6e4a & 0x14a, StringTable2.strings[0x4aa1 & ~0x544e & (0x13e7 & 0x62ab)]);
            mapId(0xcb & 0x224b, StringTable2.strings[0x13b3 & 0x67ef & (~0x291c & ~0x2d54)]);
            mapId(0x186c & 0x21dc, StringTable2.strings[0x1ecd & ~0x1112 & (~0xc50 & ~0x962)]);
            mapId(0xcd & 0x755d, StringTable2.strings[~0x85a & 0x7fe7 & (0xaaf & 0x22ed)]);
            mapId(0x244f & 0x50ce, StringTable2.strings[~0x7150 & 0x6af & (~0x2818 & ~0x6d18)]);
            mapId(0x2b50 & 0x505b, StringTable2.strings[~0x1400 & 0x4eab & (0x3af & ~0x5c42)]);
            mapId(0x1055 & 0x2a7e, StringTable2.strings[0xaab & ~0x4054 & (~0x4c10 & ~0xc04)]);
            // The last id evaluates to 0x55, which is 85, more than the 48 calls here, so the ids
            // do not form a dense range from 1.
            mapId(0x55 & 0x75dd, StringTable2.strings[0x22ad & 0x23bd & (0x4aaf & 0x4aaf)]);
        } catch(Throwable ex) {
            // (0x407 & 0x1060) is 0, so any failure sets canPlay to false before the error is
            // logged with its exception; the registry object still finishes construction.
            host.canPlay = (0x407 & 0x1060) != 0;
            host.getLogger().error(StringTable2.strings[0xaff & 0x5bff & (0x7af & 0x3fbf)], ex);
        }
    }
}
