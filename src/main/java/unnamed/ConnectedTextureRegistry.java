/*
 * Replaces the sprite on a block's baked quads with a tile chosen from rules read out of
 * resource-pack properties files, based on the block, its position, the face and which
 * neighbouring blocks match. loadRules or loadRuleFile parse every rule file into two static index
 * tables, and they have to run before applyToQuad can change anything. For each quad, applyToQuad
 * calls resolveWithPasses, which calls lookupIcon. lookupIcon tries the matching rules through
 * resolveIcon, and resolveIcon hands off to one pick method per connect type. A chosen sprite is
 * baked into a copy of the quad by retextureQuad, and cachedQuad memoizes that copy.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Connected texture rules, loaded from .properties rule files in the resource packs.
 * Replaces the sprite of a baked quad depending on the neighbouring blocks.
 */
public class ConnectedTextureRegistry {
   /**
    * Rule buckets indexed by sprite layer. registerIcons fills them from each rule's overlapIcons,
    * and lookupIcon reads them with the incoming icon's layer, then filters each rule by the block
    * state index. null means no bucket exists.
    */
   private static PropertyLookup[][] blockRules = null;
   /**
    * Rule buckets filled by registerByBlock at each rule's block state index. lookupIcon reads
    * them at the slot given by the render context count, and only on a multi-pass lookup. They are
    * reset to null when empty.
    */
   private static PropertyLookup[][] layerRules = null;
   /**
    * One identity map per sprite layer, from an input quad to its retextured copy. It is sized to
    * the sprite count plus one, and is null until loadRules succeeds, which makes cachedQuad pass
    * quads through unchanged.
    */
   private static Map[] resultCache = null;
   /**
    * Sprite that applyToQuad puts on pane faces that meet an identical neighbour. It stays null
    * until loadRules resolves it.
    */
   private static ModelReference missingIcon = null;
   /**
    * Default state of the air block. matchesNeighbor treats it, like null, as never connecting.
    */
   public static final BlockState2 noneState;
   /**
    * Recomputed after each rule file load. When true, a changed sprite is fed back through
    * lookupIcon so that one rule's output can be matched by another rule.
    */
   private static boolean multiPassEnabled = false;

   /**
    * Applies a single rule to one face: it normalises the metadata, checks the rule's metadata,
    * face, height and biome filters in that order, then dispatches on connectType. It returns null
    * whenever the rule does not apply, so the caller can go on to the next rule.
    */
   private static ModelReference resolveIcon(PropertyLookup lookup, WorldView world, AbstractBlockState state, BlockPos pos, int face, ModelReference icon, RenderContext ctx) {
      int rotationAxis = 0;
      int meta = state.getStateId();
      int metaForLookup = meta;
      Block block = state.getBlock();
      // For leaves-type blocks, bits 2-3 of the metadata give a rotation axis. Rules that declare
      // a max meta of 3 or less are then matched against the low two bits only; for example, meta
      // 6 is looked up as 2.
      if (block instanceof LeavesBlockBase) {
         rotationAxis = extractFaceBits(meta);
         if (lookup.getMaxMeta() <= 3) {
            metaForLookup = meta & 3;
         }
      }

      // Triple-state blocks take their axis from the full metadata. A rule with a max meta of 2 or
      // less sees any higher value clamped to 2.
      if (block instanceof TripleStateBlock) {
         rotationAxis = extractEdgeBits(meta);
         if (lookup.getMaxMeta() <= 2 && metaForLookup > 2) {
            metaForLookup = 2;
         }
      }

      if (!lookup.acceptsMeta(state.getIndex(), metaForLookup)) {
         return null;
      } else {
         int rotatedFace;
         // A negative face (null direction) or a mask of 63, which has all six face bits set,
         // skips the face filter entirely. Otherwise the face is first rotated into the block's
         // own frame so that the mask refers to unrotated faces.
         if (face >= 0 && lookup.faceMask != 63) {
            rotatedFace = face;
            if (rotationAxis != 0) {
               rotatedFace = rotateIndex(face, rotationAxis);
            }

            if ((1 << rotatedFace & lookup.faceMask) == 0) {
               return null;
            }
         }

         // The variable is reused here to hold the block's Y coordinate for the inclusive
         // minY..maxY range check.
         rotatedFace = pos.getY();
         if (rotatedFace >= lookup.minY && rotatedFace <= lookup.maxY) {
            if (lookup.biomes != null && !lookup.matchesBiome(world.getBiomeAt(pos))) {
               return null;
            } else {
               // Types 1, 2, 3, 6, 8 and 9 inspect neighbours. Types 4 and 5 depend only on
               // position and face, and type 7 always returns the first tile. Any other value
               // means the rule never matches.
               switch (lookup.connectType) {
                  case 1:
                     return pickSideIcon(lookup, world, state, pos, face, icon, meta, ctx);
                  case 2:
                     return pickCornerIcon(lookup, world, state, pos, rotationAxis, face, icon, meta);
                  case 3:
                     return pickAxisIcon(lookup, world, state, pos, rotationAxis, face, icon, meta);
                  case 4:
                     return pickHashedIcon(lookup, pos, face);
                  case 5:
                     return pickByCoordinate(lookup, pos, face);
                  case 6:
                     return pickEdgeIcon(lookup, world, state, pos, rotationAxis, face, icon, meta);
                  case 7:
                     return firstIcon(lookup);
                  case 8:
                     return pickFallbackIcon(lookup, world, state, pos, rotationAxis, face, icon, meta);
                  case 9:
                     return pickCombinedIcon(lookup, world, state, pos, rotationAxis, face, icon, meta);
                  default:
                     return null;
               }
            }
         } else {
            return null;
         }
      }
   }

   /**
    * Maps a face index into the frame of a block rotated about axis 1 or 2, using a fixed
    * permutation of four faces; the other two faces keep their index. Axis 1 sends 0 to 2, 1 to 3,
    * 2 to 1 and 3 to 0. Axis 2 sends 0 to 4, 1 to 5, 4 to 1 and 5 to 0. Axis 0 leaves every face
    * unchanged.
    */
   private static int rotateIndex(int index, int rotationAxis) {
      switch(rotationAxis) {
         case 1:
            switch(index) {
               case 0:
                  return 2;
               case 1:
                  return 3;
               case 2:
                  return 1;
               case 3:
                  return 0;
               default:
                  return index;
            }
         case 2:
            switch(index) {
               case 0:
                  return 4;
               case 1:
                  return 5;
               case 4:
                  return 1;
               case 5:
                  return 0;
               default:
                  return index;
            }
         default:
            return index;
      }
   }

   /**
    * Picks a pseudo-random tile from a hash of position and face, so that the same block face
    * always gets the same tile.
    */
   private static ModelReference pickHashedIcon(PropertyLookup lookup, BlockPos pos, int face) {
      if (lookup.tiles.length == 1) {
         return lookup.tiles[0];
      } else {
         // Integer division groups faces by hashStride so that grouped faces share a hash. With a
         // stride of 6, faces 0 to 5 all become 0 and the whole block uses one tile. With a stride
         // of 2, faces 2 and 3 both become 2.
         face = face / lookup.hashStride * lookup.hashStride;
         // The sign bit is masked off so that the modulo operations below give a non-negative
         // index.
         int hash = DisplayHelper.computeHash(pos, face) & Integer.MAX_VALUE;
         int tileIndex = 0;
         if (lookup.weights != null) {
            // thresholds holds running weight totals. With thresholds {3,5,10} and totalWeight 10,
            // a rand of 4 is first below 5 and picks tile 1. A value below none of them leaves
            // tile 0.
            int rand = hash % lookup.totalWeight;
            int[] thresholds = lookup.thresholds;

            for(int i = 0; i < thresholds.length; ++i) {
               if (rand < thresholds[i]) {
                  tileIndex = i;
                  break;
               }
            }
         } else {
            tileIndex = hash % lookup.tiles.length;
         }

         return lookup.tiles[tileIndex];
      }
   }

   /**
    * Reads bits 2-3 of the metadata as an axis code. Value 1 gives axis 2 and value 2 gives axis
    * 1; both 0 and 3 give 0, meaning no rotation. Example: meta 8 gives (8&12)>>2 = 2, so the
    * result is axis 1.
    */
   private static int extractFaceBits(int meta) {
      int val = (meta & 12) >> 2;
      switch(val) {
         case 1:
            return 2;
         case 2:
            return 1;
         default:
            return 0;
      }
   }

   /**
    * Rebuilds all rule tables from scratch. Packs are loaded from the last array entry to the
    * first, with the base pack at the end. Because each load appends to the existing buckets and
    * lookups stop at the first hit, rules loaded earlier take precedence.
    */
   public static void loadRules(TextureMap generator) {
      // Clearing both tables first makes the copyToLists call in the first loadRuleFile start from
      // empty lists instead of stale rules.
      blockRules = layerRules = (PropertyLookup[][])null;
      resultCache = null;
      if (DisplayHelper.isConnectedTexturesEnabled()) {
         ResourcePack[] paths = DisplayHelper.getActiveResourcePacks();

         for(int i = paths.length - 1; i >= 0; --i) {
            loadRuleFile(generator, paths[i]);
         }

         loadRuleFile(generator, DisplayHelper.getBaseResourcePack());
         missingIcon = generator.getOrCreateSprite(new ResourceLocation(StringTable.strings[0x2363 & 0x42ab]));
         // One slot for every sprite layer value, plus one spare. cachedQuad bounds-checks the
         // layer against this length.
         resultCache = new Map[generator.getSpriteCount() + 1];
         // An empty table becomes null so that lookupIcon skips that whole pass with a single null
         // check.
         if (layerRules.length <= 0) {
            layerRules = (PropertyLookup[][])null;
         }

         if (blockRules.length <= 0) {
            blockRules = (PropertyLookup[][])null;
         }
      }
   }

   /**
    * Finds the sprite that a neighbouring block shows on the given face. It resolves the block's
    * actual state, then takes the first face-specific quad. If there are no face quads, it takes
    * the first general quad facing that direction. It returns null if there is no model or no quad
    * matches.
    */
   private static ModelReference findIconFor(WorldView blockAccess, BlockPos blockPos, BlockState2 blockState, int face) {
      BlockState2 state = blockState.getBlock().getActualState(blockState, blockAccess, blockPos);
      ModelSource model = GameClient.getInstance().getEffectRenderer().getModelMap().lookupModel(state);
      if (model == null) {
         return null;
      } else {
         Direction dir = indexToDirection(face);
         List quads = model.getFaceQuads(dir);
         if (!quads.isEmpty()) {
            BakedQuad quad = (BakedQuad)quads.get(0);
            return quad.getSprite();
         } else {
            for (BakedQuad quad : model.getGeneralQuads()) {
               if (quad.getFace() == dir) {
                  return quad.getSprite();
               }
            }

            return null;
         }
      }
   }

   /**
    * Connect type 3: returns the first tile when the neighbour on the positive side of the block's
    * axis matches, which is up for axis 0, south for axis 1 and east for axis 2. The two end faces
    * on that axis never connect, so they get null.
    */
   private static ModelReference pickAxisIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int rotation, int face, ModelReference icon, int meta) {
      boolean connected = false;
      switch(rotation) {
         case 0:
            if (face != 1 && face != 0) {
               connected = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
            } else {
               connected = false;
            }
            break;
         case 1:
            if (face != 3 && face != 2) {
               connected = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            } else {
               connected = false;
            }
            break;
         case 2:
            if (face != 5 && face != 4) {
               connected = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
            } else {
               connected = false;
            }
      }

      if (connected) {
         return lookup.tiles[0];
      } else {
         return null;
      }
   }

   /**
    * Returns either a replacement sprite or the same icon object. Callers detect "no change" by
    * reference equality, so the unchanged case has to return icon itself, not an equal copy.
    */
   public static ModelReference lookupIcon(WorldView world, BlockState2 state, BlockPos pos, Direction face, ModelReference icon, boolean multiPass, RenderContext ctx) {
      // States that are not AbstractBlockState carry no rule index, so they are never retextured.
      if (!(state instanceof AbstractBlockState)) {
         return icon;
      } else {
         AbstractBlockState bs = (AbstractBlockState)state;
         int i;
         PropertyLookup[] rules;
         int faceId;
         int layer;
         // First pass: rules in the icon's layer bucket that also match this block's index. The
         // first rule whose resolveIcon returns non-null wins, so bucket order decides precedence.
         if (blockRules != null) {
            layer = icon.getLayer();
            if (layer >= 0 && layer < blockRules.length) {
               rules = blockRules[layer];
               if (rules != null) {
                  faceId = directionToIndex(face);
                  int count = rules.length;

                  for(i = 0; i < count; ++i) {
                     PropertyLookup p = rules[i];
                     if (p != null && p.matchesIndex(bs.getIndex())) {
                        ModelReference tex = resolveIcon(p, world, bs, pos, faceId, icon, ctx);
                        if (tex != null) {
                           return tex;
                        }
                     }
                  }
               }
            }
         }

         // Second pass, only for multi-pass lookups: rules in the bucket for the context count
         // whose tile set contains the current icon. This lets a sprite produced by one rule be
         // picked up again.
         if (layerRules != null && multiPass) {
            layer = ctx.getCount();
            if (layer >= 0 && layer < layerRules.length) {
               rules = layerRules[layer];
               if (rules != null) {
                  faceId = directionToIndex(face);
                  int count = rules.length;

                  for(i = 0; i < count; ++i) {
                     PropertyLookup p = rules[i];
                     if (p != null && p.containsTile(icon)) {
                        ModelReference tex = resolveIcon(p, world, bs, pos, faceId, icon, ctx);
                        if (tex != null) {
                           return tex;
                        }
                     }
                  }
               }
            }
         }

         return icon;
      }
   }

   /**
    * Connect type 7: always the first tile, whatever the neighbours are.
    */
   private static ModelReference firstIcon(PropertyLookup lookup) {
      return lookup.tiles[0];
   }

   /**
    * Connect type 2: connects along the horizontal direction of the face, which depends on the
    * block axis. Each face is checked against the neighbours to its left and right, as seen from
    * outside. The two end faces on the axis return null.
    */
   private static ModelReference pickCornerIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int rotation, int face, ModelReference icon, int meta) {
      boolean left = false;
      boolean right = false;
      switch(rotation) {
         case 0:
            switch(face) {
               case 0:
               case 1:
                  return null;
               case 2:
                  left = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
                  break;
               case 3:
                  left = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
                  break;
               case 4:
                  left = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
                  break;
               case 5:
                  left = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            }
            break;
         case 1:
            switch(face) {
               case 0:
               case 1:
                  left = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
                  break;
               case 2:
               case 3:
                  return null;
               case 4:
                  left = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
                  break;
               case 5:
                  left = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            }
            break;
         case 2:
            switch(face) {
               case 0:
               case 1:
                  left = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
                  break;
               case 2:
                  left = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
                  break;
               case 3:
                  left = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
                  right = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
                  break;
               case 4:
               case 5:
                  return null;
            }
      }

      // 3: no neighbour, 2: first only, 0: second only, 1: both
      int tileIndex = 3;
      if (left) {
         if (right) {
            tileIndex = 1;
         } else {
            tileIndex = 2;
         }
      } else if (right) {
         tileIndex = 0;
      }

      return lookup.tiles[tileIndex];
   }

   /**
    * Only metadata 3 and 4 carry a rotation, to axes 2 and 1. Every other value, 0 to 2 included,
    * means axis 0.
    */
   private static int extractEdgeBits(int meta) {
      switch(meta) {
         case 3:
            return 2;
         case 4:
            return 1;
         default:
            return 0;
      }
   }

   /**
    * Connect type 9: edge connections first. A result that is null, the untouched icon, or tile 3
    * (the no-neighbour tile) falls through to the corner logic. There, corner tiles 0, 1 and 2 are
    * shifted to tiles 4, 5 and 6, so the rule needs at least seven tiles.
    */
   private static ModelReference pickCombinedIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int rotation, int face, ModelReference icon, int meta) {
      ModelReference[] list = lookup.tiles;
      ModelReference result = pickEdgeIcon(lookup, world, state, pos, rotation, face, icon, meta);
      if (result != null && result != icon && result != list[3]) {
         return result;
      } else {
         result = pickCornerIcon(lookup, world, state, pos, rotation, face, icon, meta);
         return result == list[0] ? list[4] : (result == list[1] ? list[5] : (result == list[2] ? list[6] : result));
      }
   }

   /**
    * Inverse of directionToIndex for 0 to 5. Any other index, -1 included, yields UP.
    */
   private static Direction indexToDirection(int face) {
      switch(face) {
         case 0:
            return Direction.DOWN;
         case 1:
         default:
            return Direction.UP;
         case 2:
            return Direction.NORTH;
         case 3:
            return Direction.SOUTH;
         case 4:
            return Direction.WEST;
         case 5:
            return Direction.EAST;
      }
   }

   /**
    * Moves one vertex's UV from the old sprite to the new one. The coordinate is converted to a
    * position relative to fromIcon and then mapped into toIcon. The stride is a quarter of the
    * data length, and U and V sit at words 4 and 5 of each vertex. Example: 28 ints gives a stride
    * of 7, so corner 2 reads words 18 and 19.
    */
   private static void remapUv(int[] data, int corner, ModelReference fromIcon, ModelReference toIcon) {
      int offset = data.length / 4 * corner;
      float dCol = Float.intBitsToFloat(data[offset + 4]);
      float dRow = Float.intBitsToFloat(data[offset + 4 + 1]);
      double fractU = fromIcon.uFraction(dCol);
      double fractV = fromIcon.vFraction(dRow);
      data[offset + 4] = Float.floatToRawIntBits(toIcon.uAt(fractU));
      data[offset + 4 + 1] = Float.floatToRawIntBits(toIcon.vAt(fractV));
   }

   /**
    * True when some sprite is both a rule's overlapIcons entry and another rule's output tile,
    * which means a replaced sprite can itself be replaced again. Both tables must be non-null when
    * this is called, since it iterates them directly.
    */
   private static boolean hasOverlappingIcons() {
      List all = new ArrayList();
      for (PropertyLookup[] rules : blockRules) {
         if (rules != null) {
            all.addAll(Arrays.asList(rules));
         }
      }

      for (PropertyLookup[] rules : layerRules) {
         if (rules != null) {
            all.addAll(Arrays.asList(rules));
         }
      }

      PropertyLookup[] lookups = (PropertyLookup[])all.toArray(new PropertyLookup[0]);
      Set overlapping = new HashSet();
      Set tiles = new HashSet();

      for (PropertyLookup p : lookups) {
         if (p.overlapIcons != null) {
            overlapping.addAll(Arrays.asList(p.overlapIcons));
         }

         if (p.tiles != null) {
            tiles.addAll(Arrays.asList(p.tiles));
         }
      }

      // After retainAll, the set holds only the sprites that are in both sets.
      overlapping.retainAll(tiles);
      return !overlapping.isEmpty();
   }

   /**
    * Runs one full lookup and, if multi-pass is enabled and something changed, re-runs lookupIcon
    * up to three more times on the latest result. It stops early once a pass returns its input
    * unchanged, so there are at most four lookups per quad.
    */
   private static ModelReference resolveWithPasses(WorldView world, BlockState2 state, BlockPos pos, Direction face, ModelReference icon, RenderContext ctx) {
      ModelReference result = lookupIcon(world, state, pos, face, icon, true, ctx);
      if (!multiPassEnabled) {
         return result;
      } else if (result == icon) {
         return result;
      } else {
         ModelReference prev = result;

         for(int i = 0; i < 3; ++i) {
            result = lookupIcon(world, state, pos, face, prev, false, ctx);
            if (result == prev) {
               break;
            }

            prev = result;
         }

         return result;
      }
   }

   /**
    * Decides whether a neighbour counts as connected. The identical state object always connects.
    * Match mode 2 compares the sprite the neighbour shows on the same face, and mode 3 compares
    * block materials. Any other mode connects only on an identical state. A null or air neighbour
    * never connects in modes 2 and 3.
    */
   private static boolean matchesNeighbor(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int face, ModelReference icon) {
      BlockState2 neighbor = world.getBlockStateAt(pos);
      if (state == neighbor) {
         return true;
      } else if (lookup.matchMode == 2) {
         if (neighbor == null) {
            return false;
         } else if (neighbor == noneState) {
            return false;
         } else {
            ModelReference nb = findIconFor(world, pos, neighbor, face);
            return nb == icon;
         }
      } else {
         return lookup.matchMode == 3 && neighbor != null && neighbor != noneState && neighbor.getBlock().getMaterial() == state.getBlock().getMaterial();
      }
   }

   /**
    * Connect type 5: tiles the rule's grid over the world by coordinate, so neighbouring blocks
    * continue one larger repeating pattern. Each face projects the block position onto a 2D plane,
    * mirrored where needed so the pattern reads the same way from outside.
    */
   private static ModelReference pickByCoordinate(PropertyLookup lookup, BlockPos pos, int face) {
      if (lookup.tiles.length == 1) {
         return lookup.tiles[0];
      } else {
         int x = pos.getX();
         int y = pos.getY();
         int z = pos.getZ();
         int offX = 0;
         int offY = 0;
         switch(face) {
            case 0:
            case 1:
               offX = x;
               offY = z;
               break;
            case 2:
               offX = -x - 1;
               offY = -y;
               break;
            case 3:
               offX = x;
               offY = -y;
               break;
            case 4:
               offX = z;
               offY = -y;
               break;
            case 5:
               offX = -z - 1;
               offY = -y;
         }

         // Java's % keeps the sign of the dividend, so negative coordinates are wrapped back into
         // range. Example: 3 columns and offX -4 gives -1, which is corrected to 2.
         int col = offX % lookup.columns;
         int row = offY % lookup.rows;
         if (col < 0) {
            col += lookup.columns;
         }

         if (row < 0) {
            row += lookup.rows;
         }

         // The index is in row-major order, so tiles must hold at least rows times columns
         // entries.
         int index = row * lookup.columns + col;
         return lookup.tiles[index];
      }
   }

   /**
    * Connect type 8: the mirror of pickCombinedIcon. Corner connections are tried first; then edge
    * tiles 0, 1 and 2 are shifted to tiles 4, 5 and 6 when no corner result is usable.
    */
   private static ModelReference pickFallbackIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int rotation, int face, ModelReference icon, int meta) {
      ModelReference[] void_blocks = lookup.tiles;
      ModelReference result = pickCornerIcon(lookup, world, state, pos, rotation, face, icon, meta);
      if (result != null && result != icon && result != void_blocks[3]) {
         return result;
      } else {
         result = pickEdgeIcon(lookup, world, state, pos, rotation, face, icon, meta);
         return result == void_blocks[0] ? void_blocks[4] : (result == void_blocks[1] ? void_blocks[5] : (result == void_blocks[2] ? void_blocks[6] : result));
      }
   }

   /**
    * Connect type 6: connects along the block's axis, comparing the neighbours on the negative and
    * positive side. The end faces on the axis return null.
    */
   private static ModelReference pickEdgeIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int rotation, int face, ModelReference icon, int meta) {
      boolean left = false;
      boolean right = false;
      switch(rotation) {
         case 0:
            if (face == 1 || face == 0) {
               return null;
            }

            left = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            right = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
            break;
         case 1:
            if (face == 3 || face == 2) {
               return null;
            }

            left = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            right = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            break;
         case 2:
            if (face == 5 || face == 4) {
               return null;
            }

            left = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
            right = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
      }

      // 3: no neighbour, 2: first only, 0: second only, 1: both
      int tileIndex;
      if (left) {
         if (right) {
            tileIndex = 1;
         } else {
            tileIndex = 2;
         }
      } else if (right) {
         tileIndex = 0;
      } else {
         tileIndex = 3;
      }

      return lookup.tiles[tileIndex];
   }

   /**
    * Face numbering used by all the pick methods: 0 down, 1 up, 2 north, 3 south, 4 west, 5 east.
    * A null side gives -1, which resolveIcon treats as "skip the face filter".
    */
   public static int directionToIndex(Direction side) {
      if (side == null) {
         return -1;
      } else {
         switch(side) {
            case DOWN:
               return 0;
            case UP:
               return 1;
            case EAST:
               return 5;
            case WEST:
               return 4;
            case NORTH:
               return 2;
            case SOUTH:
               return 3;
            default:
               return -1;
         }
      }
   }

   /**
    * Builds the extra resource paths that the scanner checks besides the listed rule files. Each
    * path is added only when its base resource exists. For each of the 16 names, the name's
    * position in the array becomes part of the two paths added for it.
    */
   private static String[] buildPropertyPaths() {
      List paths = new ArrayList();
      String prefix = StringTable.strings[0x22d & ~0x1c0];
      if (DisplayHelper.isBaseResource(new ResourceLocation(StringTable.strings[~0x7d51 & 0x62e]))) {
         paths.add(prefix + StringTable.strings[0x222f & 0xa2f]);
         paths.add(prefix + StringTable.strings[~0x580f & 0x238]);
      }

      if (DisplayHelper.isBaseResource(new ResourceLocation(StringTable.strings[~0x5c8e & 0x4631]))) {
         paths.add(prefix + StringTable.strings[~0x31cc & 0x2b2]);
      }

      if (DisplayHelper.isBaseResource(new ResourceLocation(StringTable.strings[0x2bb & ~0x3dcc]))) {
         paths.add(prefix + StringTable.strings[~0x6dc3 & 0x22f4]);
      }

      String[] names = new String[]{StringTable.strings[~0x75c8 & 0x27d], StringTable.strings[0x33e & ~0x7908], StringTable.strings[0x4b37 & 0x237], StringTable.strings[0x3b9 & 0x563c],
            StringTable.strings[~0x1546 & 0x279], StringTable.strings[0x163a & 0xaba], StringTable.strings[0x123b & ~0x58c4], StringTable.strings[0x567c & 0x2a3e],
            StringTable.strings[0x67f & ~0x7cc2], StringTable.strings[0x427e & 0x3b3f], StringTable.strings[0x667f & 0x123f], StringTable.strings[0x1652 & 0xae9],
            StringTable.strings[0x269 & ~0x5ba], StringTable.strings[0x4242 & 0xee6], StringTable.strings[0x42d3 & ~0x7cb4], StringTable.strings[0x744 & 0x5a66]};

      for(int i = 0; i < names.length; ++i) {
         String name = names[i];
         if (DisplayHelper.isBaseResource(new ResourceLocation(StringTable.strings[0xa6f & ~0x7cba] + name + StringTableQ.strings[0x15cc & 0xb8e]))) {
            paths.add(prefix + i + StringTable.strings[0x4346 & ~0x4991] + name + StringTable.strings[0x4367 & 0xac7] + name + StringTable.strings[~0x2d58 & 0x76d]);
            paths.add(prefix + i + StringTable.strings[0x424e & 0x2d6] + name + StringTable.strings[0x348 & 0x1e7a] + name + StringTable.strings[0x665 & 0x5327]);
         }
      }

      return (String[])paths.toArray(new String[0]);
   }

   /**
    * Returns the retextured copy of the input quad for the target sprite's layer. The copy is
    * built once and then reused, with the map keyed by the input quad's identity. With no cache,
    * or a layer out of range, the input quad is returned unchanged.
    */
   private static BakedQuad cachedQuad(ModelReference tex, BakedQuad input) {
      if (resultCache == null) {
         return input;
      } else {
         int layer = tex.getLayer();
         if (layer >= 0 && layer < resultCache.length) {
            Map map = resultCache[layer];
            if (map == null) {
               // The map is created lazily, so layers that are never targeted cost nothing. Since
               // it is not thread-safe, callers go through the synchronized applyToQuad.
               map = new IdentityHashMap(1);
               resultCache[layer] = map;
            }

            BakedQuad output = (BakedQuad)map.get(input);
            if (output == null) {
               output = retextureQuad(input, tex);
               map.put(input, output);
            }

            return output;
         } else {
            return input;
         }
      }
   }

   /**
    * Entry point for each quad. It is synchronized on the class so that concurrent renderers share
    * the cache maps and static tables one at a time. It returns the same quad object when nothing
    * changes.
    */
   public static synchronized BakedQuad applyToQuad(WorldView world, BlockState2 state, BlockPos pos, BakedQuad quad, RenderContext ctx) {
      ModelReference tex = quad.getSprite();
      if (tex == null) {
         return quad;
      } else {
         Block block = state.getBlock();
         Direction face = quad.getFace();
         // A face whose neighbour in the face direction has the identical state is swapped to
         // missingIcon, but only for BlockPane blocks whose sprite path has this prefix.
         if (block instanceof BlockPane && tex.getBasePath().startsWith(StringTable.strings[0x262 & ~0x25d8]) && world.getBlockStateAt(pos.step(quad.getFace())) == state) {
            return cachedQuad(missingIcon, quad);
         } else {
            // The quad is copied only when the resolved sprite differs by reference from the
            // original.
            ModelReference result = resolveWithPasses(world, state, pos, face, tex, ctx);
            return result == tex ? quad : cachedQuad(result, quad);
         }
      }
   }

   /**
    * Adds the rule to the table slot for the layer of each of its overlapIcons sprites. A sprite
    * with a negative layer is logged and skipped. A rule listing two sprites of the same layer is
    * added to that slot twice.
    */
   private static void registerIcons(PropertyLookup lookup, List blockList) {
      if (lookup.overlapIcons != null) {
         for(int i = 0; i < lookup.overlapIcons.length; ++i) {
            ModelReference tex = lookup.overlapIcons[i];
            if (!(tex instanceof ModelReference)) {
               DisplayHelper.logWarning(StringTable.strings[0x5228 & 0xb69] + tex + StringTable.strings[0x2229 & 0x6bb] + tex.getBasePath());
            } else {
               int layer = tex.getLayer();
               if (layer < 0) {
                  DisplayHelper.logWarning(StringTable.strings[0x122a & 0x23a] + layer + StringTable.strings[0x62bf & ~0x70d4] + tex.getBasePath());
               } else {
                  addToIndex(lookup, blockList, layer);
               }
            }
         }

      }
   }

   /**
    * Turns a rule table into a list of mutable lists, keeping empty slots as null, so that a new
    * pack's rules can be appended after the existing ones. A null table gives an empty list.
    */
   private static List copyToLists(PropertyLookup[][] arr) {
      List result = new ArrayList();
      if (arr != null) {
         for (PropertyLookup[] propArr : arr) {
            ArrayList entry = null;
            if (propArr != null) {
               entry = new ArrayList(Arrays.asList(propArr));
            }

            result.add(entry);
         }
      }

      return result;
   }

   /**
    * Reverse of copyToLists. Null slots stay null in the resulting array.
    */
   private static PropertyLookup[][] toArrays(List result) {
      PropertyLookup[][] array = new PropertyLookup[result.size()][];

      for(int i = 0; i < result.size(); ++i) {
         List list = (List)result.get(i);
         if (list != null) {
            array[i] = (PropertyLookup[])list.toArray(new PropertyLookup[0]);
         }
      }

      return array;
   }

   /**
    * Adds the rule to the slot for the index of each block state it lists. A negative index is
    * logged and skipped.
    */
   private static void registerByBlock(PropertyLookup lookup, List blockList) {
      if (lookup.states != null) {
         for(int i = 0; i < lookup.states.length; ++i) {
            int idx = lookup.states[i].getIndex();
            if (idx < 0) {
               DisplayHelper.logWarning(StringTable.strings[0x26e & 0x422d] + idx);
            } else {
               addToIndex(lookup, blockList, idx);
            }
         }

      }
   }

   /**
    * Grows the outer list with null slots up to the index, then creates the inner list on first
    * use. Example: size 2 and index 5 adds four nulls, filling slots 2 to 5. Rules are appended,
    * so load order is kept.
    */
   private static void addToIndex(PropertyLookup lookup, List blockList, int index) {
      while(index >= blockList.size()) {
         blockList.add((Object)null);
      }

      List list = (List)blockList.get(index);
      if (list == null) {
         list = new ArrayList();
         blockList.set(index, list);
      }

      list.add(lookup);
   }

   /**
    * Builds a new quad with the same tint and face. The vertex array is cloned, so the cached
    * original quad's data is never modified.
    */
   private static BakedQuad retextureQuad(BakedQuad input, ModelReference icon) {
      int[] data = input.getVertexData().clone();
      ModelReference baseTex = input.getSprite();

      for(int i = 0; i < 4; ++i) {
         remapUv(data, i, baseTex, icon);
      }

      return new BakedQuad(data, input.getTintIndex(), input.getFace(), icon);
   }

   /**
    * Parses every rule file in one pack and merges it into the existing tables, after any rules
    * already loaded. It republishes both tables, recomputes the multi-pass flag and logs the flag.
    */
   public static void loadRuleFile(TextureMap generator, ResourcePack pack) {
      String basePath = StringTable.strings[0x4665 & ~0x554b];
      String[] names = ResourceScanner.listResourcesAt(pack, basePath, StringTable.strings[0x265 & ~0x65da], buildPropertyPaths());
      // Sorting the names makes the order of rules within each bucket, and so which rule wins,
      // independent of how the pack lists its files.
      Arrays.sort(names);
      List blockList = copyToLists(blockRules);
      List layerList = copyToLists(layerRules);

      // Each file is handled on its own; a missing or broken file is logged and the loop goes on
      // with the next.
      for(int i = 0; i < names.length; ++i) {
         String name = names[i];

         try {
            InputStream is = pack.getInputStream(new ResourceLocation(name));
            if (is == null) {
               DisplayHelper.logWarning(StringTable.strings[0x4fae & ~0x7dd9] + name);
            } else {
               Properties props = new Properties();
               try {
                  props.load(is);
               } finally {
                  is.close();
               }
               PropertyLookup lookup = new PropertyLookup(props, name);
               // Only rules that pass validation get their tiles registered with the texture map
               // and indexed. The other rules are dropped without a message here.
               if (lookup.isValid(name)) {
                  lookup.loadTiles(generator);
                  registerIcons(lookup, blockList);
                  registerByBlock(lookup, layerList);
               }
            }
         } catch (FileNotFoundException ex) {
            DisplayHelper.logWarning(StringTable.strings[0x1626 & 0x22ee] + name);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      layerRules = toArrays(layerList);
      blockRules = toArrays(blockList);
      multiPassEnabled = hasOverlappingIcons();
      DisplayHelper.logInfo(StringTable.strings[0x627 & 0x6327] + multiPassEnabled);
   }

   /**
    * Connect type 1: chooses among up to 47 tiles from the four side neighbours and, if inner
    * corners are enabled, the four diagonal neighbours. The flag buffer belongs to the render
    * context and is overwritten on every call, so it is only valid inside this method.
    */
   private static ModelReference pickSideIcon(PropertyLookup lookup, WorldView world, BlockState2 state, BlockPos pos, int face, ModelReference icon, int meta, RenderContext ctx) {
      // The buffer must hold at least four flags. In each face's own view, 0 is left, 1 is right,
      // 2 is down and 3 is up.
      boolean[] adj = ctx.getExtraFlags();
      switch(face) {
         case 0:
            adj[0] = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            break;
         case 1:
            adj[0] = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            break;
         case 2:
            adj[0] = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
            break;
         case 3:
            adj[0] = matchesNeighbor(lookup, world, state, pos.west(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.east(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
            break;
         case 4:
            adj[0] = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
            break;
         case 5:
            adj[0] = matchesNeighbor(lookup, world, state, pos.south(), face, icon);
            adj[1] = matchesNeighbor(lookup, world, state, pos.north(), face, icon);
            adj[2] = matchesNeighbor(lookup, world, state, pos.down(), face, icon);
            adj[3] = matchesNeighbor(lookup, world, state, pos.up(), face, icon);
      }

      // tile for the combination of matching side neighbours
      int tileIndex = 0;
      if (adj[0] & !adj[1] & !adj[2] & !adj[3]) {
         tileIndex = 3;
      } else if (!adj[0] & adj[1] & !adj[2] & !adj[3]) {
         tileIndex = 1;
      } else if (!adj[0] & !adj[1] & adj[2] & !adj[3]) {
         tileIndex = 12;
      } else if (!adj[0] & !adj[1] & !adj[2] & adj[3]) {
         tileIndex = 36;
      } else if (adj[0] & adj[1] & !adj[2] & !adj[3]) {
         tileIndex = 2;
      } else if (!adj[0] & !adj[1] & adj[2] & adj[3]) {
         tileIndex = 24;
      } else if (adj[0] & !adj[1] & adj[2] & !adj[3]) {
         tileIndex = 15;
      } else if (adj[0] & !adj[1] & !adj[2] & adj[3]) {
         tileIndex = 39;
      } else if (!adj[0] & adj[1] & adj[2] & !adj[3]) {
         tileIndex = 13;
      } else if (!adj[0] & adj[1] & !adj[2] & adj[3]) {
         tileIndex = 37;
      } else if (!adj[0] & adj[1] & adj[2] & adj[3]) {
         tileIndex = 25;
      } else if (adj[0] & !adj[1] & adj[2] & adj[3]) {
         tileIndex = 27;
      } else if (adj[0] & adj[1] & !adj[2] & adj[3]) {
         tileIndex = 38;
      } else if (adj[0] & adj[1] & adj[2] & !adj[3]) {
         tileIndex = 14;
      } else if (adj[0] & adj[1] & adj[2] & adj[3]) {
         tileIndex = 26;
      }

      // Tile 0 means no side neighbour matches. Without inner corners, the side combination alone
      // decides the tile, so only indices up to 39 are used.
      if (tileIndex == 0) {
         return lookup.tiles[tileIndex];
      } else if (!DisplayHelper.isInnerCornersEnabled()) {
         return lookup.tiles[tileIndex];
      } else {
         // diagonal neighbours that do not match, for the inner corner tiles
         switch(face) {
            case 0:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.east().north(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.west().north(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.east().south(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.west().south(), face, icon);
               break;
            case 1:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.east().south(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.west().south(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.east().north(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.west().north(), face, icon);
               break;
            case 2:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.west().down(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.east().down(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.west().up(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.east().up(), face, icon);
               break;
            case 3:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.east().down(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.west().down(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.east().up(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.west().up(), face, icon);
               break;
            case 4:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.down().south(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.down().north(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.up().south(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.up().north(), face, icon);
               break;
            case 5:
               adj[0] = !matchesNeighbor(lookup, world, state, pos.down().north(), face, icon);
               adj[1] = !matchesNeighbor(lookup, world, state, pos.down().south(), face, icon);
               adj[2] = !matchesNeighbor(lookup, world, state, pos.up().north(), face, icon);
               adj[3] = !matchesNeighbor(lookup, world, state, pos.up().south(), face, icon);
         }

         // Each branch refines a side-combination tile using the open diagonals, and the first
         // matching branch wins, so order matters. Example: tile 13 (right and down connected)
         // with diagonal 0 open becomes tile 4. Tile 26 (all sides connected) with all four
         // diagonals open becomes 46, so the rule needs at least 47 tiles.
         if (tileIndex == 13 && adj[0]) {
            tileIndex = 4;
         } else if (tileIndex == 15 && adj[1]) {
            tileIndex = 5;
         } else if (tileIndex == 37 && adj[2]) {
            tileIndex = 16;
         } else if (tileIndex == 39 && adj[3]) {
            tileIndex = 17;
         } else if (tileIndex == 14 && adj[0] && adj[1]) {
            tileIndex = 7;
         } else if (tileIndex == 25 && adj[0] && adj[2]) {
            tileIndex = 6;
         } else if (tileIndex == 27 && adj[3] && adj[1]) {
            tileIndex = 19;
         } else if (tileIndex == 38 && adj[3] && adj[2]) {
            tileIndex = 18;
         } else if (tileIndex == 14 && !adj[0] && adj[1]) {
            tileIndex = 31;
         } else if (tileIndex == 25 && adj[0]) {
            tileIndex = 30;
         } else if (tileIndex == 27 && !adj[3] && adj[1]) {
            tileIndex = 41;
         } else if (tileIndex == 38 && adj[3]) {
            tileIndex = 40;
         } else if (tileIndex == 14 && adj[0]) {
            tileIndex = 29;
         } else if (tileIndex == 25 && adj[2]) {
            tileIndex = 28;
         } else if (tileIndex == 27 && adj[3]) {
            tileIndex = 43;
         } else if (tileIndex == 38 && adj[2]) {
            tileIndex = 42;
         } else if (tileIndex == 26 && adj[0] && adj[1] && adj[2] && adj[3]) {
            tileIndex = 46;
         } else if (tileIndex == 26 && !adj[0] && adj[1] && adj[2] && adj[3]) {
            tileIndex = 9;
         } else if (tileIndex == 26 && adj[0] && !adj[1] && adj[2] && adj[3]) {
            tileIndex = 21;
         } else if (tileIndex == 26 && adj[0] && adj[1] && !adj[2] && adj[3]) {
            tileIndex = 8;
         } else if (tileIndex == 26 && adj[0] && adj[1] && adj[2]) {
            tileIndex = 20;
         } else if (tileIndex == 26 && adj[0] && adj[1]) {
            tileIndex = 11;
         } else if (tileIndex == 26 && !adj[0] && !adj[1] && adj[2] && adj[3]) {
            tileIndex = 22;
         } else if (tileIndex == 26 && !adj[0] && adj[1] && !adj[2] && adj[3]) {
            tileIndex = 23;
         } else if (tileIndex == 26 && adj[0] && adj[2]) {
            tileIndex = 10;
         } else if (tileIndex == 26 && adj[0] && adj[3]) {
            tileIndex = 34;
         } else if (tileIndex == 26 && !adj[0] && adj[1] && adj[2]) {
            tileIndex = 35;
         } else if (tileIndex == 26 && adj[0]) {
            tileIndex = 32;
         } else if (tileIndex == 26 && adj[1]) {
            tileIndex = 33;
         } else if (tileIndex == 26 && adj[2]) {
            tileIndex = 44;
         } else if (tileIndex == 26 && adj[3]) {
            tileIndex = 45;
         }

         return lookup.tiles[tileIndex];
      }
   }

   static {
      // Resolved once at class load, so this is the same state object that matchesNeighbor
      // compares by reference.
      noneState = Registry.blockAir.getDefaultState();
      missingIcon = null;
   }
}
