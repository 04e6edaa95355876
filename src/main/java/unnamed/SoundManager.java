/*
 * Loads, from a resource whose name comes from a string table, a table that maps sprite layer
 * index to RotatingTextureVariant. applyVariant then replaces a face's quad with a rotated or
 * mirrored copy chosen by a hash of block position and face. Until loadVariants has filled the
 * table, every face is returned unchanged. The table is a static array that is cleared at the
 * start of loading and assigned only after all lines are read.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class SoundManager {
	private static RotatingTextureVariant[] variantsByType = new RotatingTextureVariant[0];

	public static RotatingTextureVariant findVariant(ModelReference sprite) {
		if (sprite == null) {
			return null;
		} else {
			// A negative layer, or one beyond the table, yields null, meaning no variant.
			int spriteId = sprite.getLayer();
			return spriteId >= 0 && spriteId < variantsByType.length ? variantsByType[spriteId] : null;
		}
	}

	public static BakedQuad applyVariant(BlockPos pos, BakedQuad face) {
		ModelReference sprite = face.getSprite();

		if (sprite == null) {
			return face;
		} else {
			RotatingTextureVariant variant = findVariant(sprite);

			if (variant == null) {
				return face;
			}

			// position/face hash picks the rotation (low two bits) and the reflection (third bit)
			int faceIndex = ConnectedTextureRegistry.directionToIndex(face.getFace());
			int hash = DisplayHelper.computeHash(pos, faceIndex);
			int rotation = 0;
			boolean reflection = false;

			// With symmetry 1 the rotation stays 0, so only a flip can apply.
			if (variant.symmetry > 1) {
				rotation = hash & 0b00000011;
			}

			if (variant.symmetry == 2) {
				// Symmetry 2 keeps only even rotations: hash bits 0 or 1 give 0, and 2 or 3 give
				// 2.
				rotation = rotation / 2 * 2;
			}

			if (variant.flipped) {
				reflection = (hash & 0b00000100) != 0;
			}

			return variant.getVariant(face, rotation, reflection);
		}
	}

	public static void loadVariants() {
		// Cleared first, so a disabled feature, a missing file, an early return or an exception
		// all leave the table empty.
		variantsByType = new RotatingTextureVariant[0];

		if (DisplayHelper.isTextureVariantsEnabled()) {
			String file = AbilityKeys.strings[0x53bd & 0x3f1];
			try {
				ResourceLocation resLoc = new ResourceLocation(file);

				if (!DisplayHelper.hasAnyResource(resLoc)) {
					DisplayHelper.logInfo(AbilityKeys.strings[~0x7445 & 0x77b2] + file + AbilityKeys.strings[0x3f3 & ~0x7c4c]);
					return;
				}

				// For a base resource, each listed texture must also be a base resource, which is
				// checked per line below.
				boolean baseResource = DisplayHelper.isBaseResource(resLoc);
				InputStream propsIn = DisplayHelper.openStream(resLoc);
				ArrayList<RotatingTextureVariant> variants = new ArrayList(256);
				String content = DisplayHelper.readText(propsIn);
				propsIn.close();
				String[] lines = DisplayHelper.splitString(content, StringTable.strings[0xbe9 & ~0x7d07]);

				if (baseResource) {
					DisplayHelper.logInfo(AbilityKeys.strings[~0x7048 & 0x23b4] + file + DialogMessages.strings[0x73df & 0xb9f]);
					DisplayHelper.logInfo(AbilityKeys.strings[0x17b5 & 0x43b5]);
				} else {
					DisplayHelper.logInfo(AbilityKeys.strings[0x23f7 & 0x3be] + file + DialogMessages.strings[0x39f & 0x3df]);
				}

				TextureMap textureMap = RenderSetup.getTextureMap();

				for (String s : lines) {
					String line = s.trim();
					// Lines starting with a marker string from the table are skipped. Any other
					// line must split into exactly two parts, texture name and variant spec, or it
					// is reported and ignored.
					if (!line.startsWith(StringTableQ.strings[0x61e9 & ~0x6610])) {
						String[] cmd = DisplayHelper.splitString(line, StringTableQ.strings[~0x7685 & 0x14bd]);
						if (cmd.length != 2) {
							DisplayHelper.logWarning(AbilityKeys.strings[0x3bf & ~0x3448] + file + AbilityKeys.strings[0x1bbc & 0x23b9] + line);
						} else {
							String texName = cmd[0].trim();
							String variantSpec = cmd[1].trim();
							// The sprite is looked up in the atlas under the texture name with a
							// prefix from the table.
							ModelReference sprite = textureMap.getSprite(StringTableQ.strings[0x30ff & ~0x7b50] + texName);
							if (sprite == null) {
								DisplayHelper.logWarning(AbilityKeys.strings[0x3bb9 & 0x43fd] + file + AbilityKeys.strings[~0x7c43 & 0x2bf8] + line);
							} else {
								int spriteId = sprite.getLayer();
								// A negative layer cannot index the table, so the line is reported
								// and skipped.
								if (spriteId < 0) {
									DisplayHelper.logWarning(AbilityKeys.strings[0x43b7 & 0x17b7] + file + AbilityKeys.strings[0x3f8 & ~0x5045] + line);
								} else {
									if (baseResource) {
										// If the texture's own file is not a base resource, the
										// method returns before the table is assigned, so no
										// variants are kept at all.
										ResourceLocation resLocComplete = new ResourceLocation(StringTable.strings[0x6339 & ~0x7706] + texName + StringTableQ.strings[0x18c & ~0x7853]);
										if (!DisplayHelper.isBaseResource(resLocComplete)) {
											return;
										}
									}

									RotatingTextureVariant variant = new RotatingTextureVariant(variantSpec);
									// A spec that allows neither rotation nor flip is not stored,
									// which leaves that layer null.
									if (variant.hasVariants()) {
										// Pads with nulls so the list can be indexed by layer;
										// layer 5 in an empty list adds six nulls, then index 5 is
										// set. A later line for the same layer overwrites the
										// earlier entry.
										while (variants.size() <= spriteId) {
											variants.add((RotatingTextureVariant) null);
										}

										variants.set(spriteId, variant);
										DisplayHelper.logInfo(AbilityKeys.strings[0x53bb & 0x2bfa] + texName + StringTable.strings[0x1236 & ~0x3e61] + variantSpec);
									}
								}
							}
						}
					}
				}

				variantsByType = variants.toArray(new RotatingTextureVariant[0]);
			} catch (FileNotFoundException notFound) {
				DisplayHelper.logWarning(AbilityKeys.strings[0x3be & 0x6ff2] + file + AbilityKeys.strings[0x4bbf & 0x27b3]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
