/*
 * Receives textures loaded for a PlayerInfo and stores them in its package-visible fields. A skin
 * sets the skin location and the model taken from the texture metadata, and a cape sets the cape;
 * any other texture type changes nothing.
 */
package unnamed;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;

class TextureCallback implements SkinCallback {
    final PlayerInfo owner;

    @Override
    public void onLoaded(MinecraftProfileTexture.Type type, ResourceLocation resourceLocation, MinecraftProfileTexture texture) {
        switch (type) {
            case SKIN:
                this.owner.skin = resourceLocation;
                this.owner.model = texture.getMetadata(StringTable3.strings[0x32be & 0x40ae]);

                // If the texture has no metadata value for the key, a fixed default model name is
                // used, so model is never left null after a skin loads.
                if (this.owner.model == null) {
                    this.owner.model = StringTableQ.strings[0x4733 & 0x3911];
                }

                break;

            case CAPE:
                this.owner.cape = resourceLocation;
        }
    }

    TextureCallback(PlayerInfo slot) {
        this.owner = slot;
    }
}
