/*
 * Gives six base models an alternative with reversed-winding duplicate quads and swaps it in on
 * lookup. initModels loads each model via loadVariant, which moves its six general quads onto
 * their faces. It keeps the emptied general-quad list object as a key and builds the alternative
 * with rotateQuads. remapModel later returns the alternative for any model whose general-quad list
 * is one of those exact objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TableLoader {

    /**
     * Identity keys: each holds a loaded base model's general-quad list, or null if loadVariant
     * returned null. rotatedModelN is the model returned for originalListN.
     */
    private static List originalList1 = null;
    private static List originalList2 = null;
    private static List originalList3 = null;
    private static List originalList4 = null;
    private static List originalList5 = null;
    private static List originalList6 = null;
    private static ModelSource rotatedModel1 = null;
    private static ModelSource rotatedModel2 = null;
    private static ModelSource rotatedModel3 = null;
    private static ModelSource rotatedModel4 = null;
    private static ModelSource rotatedModel5 = null;
    private static ModelSource rotatedModel6 = null;

    
    /**
     * Returns null unless a world renderer exists, both resources built from baseName come from
     * the base resource pack, and the model found is not the default model. A model without
     * general quads is returned untouched and not recorded. One with exactly six, each landing on
     * a face whose list is still empty, has them moved to those face lists and its name added to
     * loadedList. Any other count, or two quads sharing a face, gives null.
     */
    static ModelSource loadVariant(String baseName, List loadedList) {
        ModelRegistry2 modelBakery = DisplayHelper.getWorldRenderer();
        if (modelBakery == null) {
            return null;
        }
        if (DisplayHelper.findResource(new ResourceLocation(StringTableQ.strings[770] + baseName + AbilityKeys.strings[225])) != DisplayHelper.getBaseResourcePack()) {
            return null;
        }
        if (DisplayHelper.findResource(new ResourceLocation(AbilityKeys.strings[226] + (baseName) + AbilityKeys.strings[225])) != DisplayHelper.getBaseResourcePack()) {
            return null;
        }
        ModelSource baseModel = modelBakery.getModel(new ItemKey((baseName) + ShaderStrings.strings[901], StringTableQ.strings[761]));
        if ((baseModel == null) || (baseModel == modelBakery.getDefaultModel())) {
            return null;
        }
        List generalQuads = baseModel.getGeneralQuads();
        if (generalQuads.size() == 0) {
            return baseModel;
        }
        if (generalQuads.size() != 6) {
            return null;
        }
        // move each general quad into the list of its own face
        for (Object currQuad : generalQuads) {
            List face = baseModel.getFaceQuads(((BakedQuad) currQuad).getFace());
            if (!face.isEmpty()) {
                return null;
            }
            face.add(currQuad);
        }
        // The cleared list stays the same object inside the model, and that object is what
        // initModels keeps as the lookup key.
        generalQuads.clear();
        loadedList.add(baseName + ShaderStrings.strings[901]);
        return baseModel;
    }

    private static List modelList(ModelSource modelSource) {
        return (modelSource == null) ? null : modelSource.getGeneralQuads();
    }

    /**
     * Needs no general quads and exactly one quad per direction. Otherwise it logs a warning and
     * returns the model itself, so remapModel maps that model to itself.
     */
    private static ModelSource rotateQuads(ModelSource modelSource) {
        if (modelSource == null) {
            return null;
        }
        if (!modelSource.getGeneralQuads().isEmpty()) {
            DisplayHelper.logWarning(AbilityKeys.strings[227] + modelSource.getGeneralQuads().size() + AbilityKeys.strings[228] + modelSource);
            return modelSource;
        }
        Direction[] arrayEnum = Direction.directions;
        for (Direction face : arrayEnum) {
            List face1;
            face1 = modelSource.getFaceQuads(face);
            if (face1.size() != 1) {
                DisplayHelper.logWarning(AbilityKeys.strings[229] + face + AbilityKeys.strings[230] + face1.size() + AbilityKeys.strings[228] + modelSource);
                return modelSource;
            }
        }
        ModelSource newModelSource = DeepCopies.copyModel(modelSource);
        Direction[] arrayEnum1 = arrayEnum;
        for (Direction nextFace : arrayEnum1) {
            List prevFaceList = newModelSource.getFaceQuads(nextFace);
            BakedQuad prevQuad = (BakedQuad) prevFaceList.get(0);
            BakedQuad newQuad = new BakedQuad(prevQuad.getVertexData().clone(), prevQuad.getTintIndex(), prevQuad.getFace(), prevQuad.getSprite());
            int[] vertexData = newQuad.getVertexData();
            int[] result = vertexData.clone();
            // reverse the order of the four vertices of the copied quad
            int l = vertexData.length / 4;
            System.arraycopy(vertexData, 0, result, 3 * l, l);
            System.arraycopy(vertexData, l, result, 2 * l, l);
            System.arraycopy(vertexData, 2 * l, result, l, l);
            System.arraycopy(vertexData, 3 * l, result, 0, l);
            System.arraycopy(result, 0, vertexData, 0, result.length);
            prevFaceList.add(newQuad);
        }
        return newModelSource;
    }

    /**
     * Matching is by reference, not by content. With remapping disabled, or when no key is the
     * same object as the model's list, the model is returned unchanged.
     */
    public static ModelSource remapModel(ModelSource modelSource) {
        if (!DisplayHelper.isModelRemapEnabled()) {
            return modelSource;
        }
        List generalQuads = modelSource.getGeneralQuads();
        return (generalQuads == originalList1) ? rotatedModel1
                : (generalQuads == originalList2) ? rotatedModel2
                : (generalQuads == originalList3) ? rotatedModel3 : (generalQuads == originalList4) ? rotatedModel4 : (generalQuads == originalList5) ? rotatedModel5 : (generalQuads == originalList6) ? rotatedModel6 : modelSource;
    }

    /**
     * The six loads share listLoaded, so a single info line names every model whose quads were
     * moved. Nothing is logged if none were.
     */
    public static void initModels() {
        List listLoaded = new ArrayList();
        ModelSource baseModel1 = loadVariant(StringTable.strings[487], listLoaded);
        ModelSource baseModel2 = loadVariant(StringTable.strings[483], listLoaded);
        ModelSource baseModel3 = loadVariant(StringTable.strings[489], listLoaded);
        ModelSource baseModel4 = loadVariant(StringTable.strings[485], listLoaded);
        ModelSource baseModel5 = loadVariant(StringTable.strings[479], listLoaded);
        ModelSource baseModel6 = loadVariant(StringTable.strings[481], listLoaded);
        originalList1 = modelList(baseModel1);
        originalList2 = modelList(baseModel2);
        originalList3 = modelList(baseModel3);
        originalList4 = modelList(baseModel4);
        originalList5 = modelList(baseModel5);
        originalList6 = modelList(baseModel6);
        rotatedModel1 = rotateQuads(baseModel1);
        rotatedModel2 = rotateQuads(baseModel2);
        rotatedModel3 = rotateQuads(baseModel3);
        rotatedModel4 = rotateQuads(baseModel4);
        rotatedModel5 = rotateQuads(baseModel5);
        rotatedModel6 = rotateQuads(baseModel6);
        if (!listLoaded.isEmpty()) {
            DisplayHelper.logInfo(AbilityKeys.strings[224] + DisplayHelper.joinObjects(listLoaded.toArray()));
        }
    }

}
