package unnamed;

public class AttributeKeys {
    public static String[] strings = new String[0x400];
    static {
        strings[0xf3] = "Scaled: (%d, %d). Absolute: (%d, %d)";
        strings[0x18c] = "foodLevel";
        strings[0x18d] = "foodTickTimer";
        strings[0x18e] = "foodSaturationLevel";
        strings[0x18f] = "foodExhaustionLevel";
        strings[0x1aa] = ": ";
        strings[0x23a] = "PlayerItem";
        strings[0x23b] = "Unknown model type: ";
        strings[0x23c] = "textureSize";
        strings[0x23d] = "Missing texture size";
        strings[0x23e] = "usePlayerTexture";
        strings[0x23f] = "models";
        strings[0x240] = "Missing elements";
        strings[0x241] = "baseId";
        strings[0x242] = "Model not found: ";
        strings[0x243] = "Duplicate model ID: ";
        strings[0x244] = "leftArm";
        strings[0x245] = "rightArm";
        strings[0x246] = "leftLeg";
        strings[0x247] = "rightLeg";
        strings[0x248] = "Unknown attachModel: ";
        strings[0x249] = "ModelBox";
        strings[0x24a] = "attachTo";
        strings[0x24b] = "invertAxis";
        strings[0x24c] = "rotate";
        strings[0x24d] = "mirrorTexture";
        strings[0x24e] = "u";
        strings[0x24f] = "boxes";
        strings[0x250] = "textureOffset";
        strings[0x251] = "Texture offset not specified";
        strings[0x252] = "coordinates";
        strings[0x253] = "Coordinates not specified";
        strings[0x254] = "sizeAdd";
        strings[0x255] = "sprites";
        strings[0x256] = "submodel";
        strings[0x257] = "submodels";
        strings[0x2ec] = "const ";
        strings[0x2ed] = "^\\s*const\\s*(\\w+)\\s*(\\w+)\\s*=\\s*([-+.\\w]+)\\s*;.*$";
        strings[0x307] = "directional";
        strings[0x308] = "oscillating";
    }
}
