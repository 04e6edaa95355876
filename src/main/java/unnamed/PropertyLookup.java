package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * One connected texture rule, read from a .properties rule file. ConnectedTextureRegistry files it
 * under the layers of its overlapIcons (matchTiles) and the indexes of its states (matchBlocks),
 * and picks one of its tiles with the algorithm given by connectType.
 */
public class PropertyLookup {
   public String name;
   public String basePath;
   /** 1 ctm, 2 horizontal, 3 top, 4 random, 5 repeat, 6 vertical, 7 fixed, 8 horizontal+vertical, 9 vertical+horizontal; 0 unknown. */
   public int connectType = 0;
   /** 1 same block state, 2 same sprite on the face, 3 same material. */
   public int matchMode = 1;
   /** Bit n set when face n (directionToIndex numbering) is accepted; 63 accepts every face. */
   public int faceMask = 63;
   public int minY = 0;
   public int maxY = 1024;
   public Biome[] biomes = null;
   public AbstractBlockState[] states = null;
   /** Per state the metas listed after its name, or null when it lists none. */
   public int[][] stateMetas = null;
   public int[] metas = null;
   public String[] tileNames = null;
   public String[] matchTileNames = null;
   public ModelReference[] tiles = null;
   public ModelReference[] overlapIcons = null;
   public int[] weights = null;
   public int totalWeight = 0;
   public int[] thresholds = null;
   /** Faces are rounded down to a multiple of this before hashing: 1 none, 2 opposite, 6 all. */
   public int hashStride = 1;
   public int columns = 0;
   public int rows = 0;

   public PropertyLookup(Properties props, String path) {
      int slash = path.lastIndexOf('/');
      this.basePath = slash < 0 ? "" : path.substring(0, slash);
      String file = path.substring(slash + 1);
      this.name = file.endsWith(".properties") ? file.substring(0, file.length() - 11) : file;
      this.connectType = parseMethod(props.getProperty("method"));
      this.tileNames = expandTiles(props.getProperty("tiles"));
      this.matchTileNames = split(props.getProperty("matchTiles"));
      parseBlocks(props.getProperty("matchBlocks"));
      if (this.matchTileNames == null && this.states == null) {
         // A file without match lists matches the sprite named like the file.
         this.matchTileNames = new String[]{this.name};
      }

      this.metas = parseInts(props.getProperty("metadata"));
      this.faceMask = parseFaces(props.getProperty("faces"));
      String connect = props.getProperty("connect");
      if (connect != null) {
         this.matchMode = connect.trim().equals("tile") ? 2 : (connect.trim().equals("material") ? 3 : 1);
      }

      this.minY = parseInt(props.getProperty("minHeight"), 0);
      this.maxY = parseInt(props.getProperty("maxHeight"), 1024);
      this.biomes = parseBiomes(props.getProperty("biomes"));
      this.weights = parseInts(props.getProperty("weights"));
      String symmetry = props.getProperty("symmetry");
      if (symmetry != null) {
         this.hashStride = symmetry.trim().equals("opposite") ? 2 : (symmetry.trim().equals("all") ? 6 : 1);
      }

      this.columns = parseInt(props.getProperty("width"), 0);
      this.rows = parseInt(props.getProperty("height"), 0);
   }

   private static int parseMethod(String method) {
      String[] names = {"ctm", "horizontal", "top", "random", "repeat", "vertical", "fixed", "horizontal+vertical", "vertical+horizontal"};
      if (method != null) {
         for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(method.trim())) {
               return i + 1;
            }
         }
      }

      return 0;
   }

   private static String[] split(String value) {
      if (value == null || value.trim().isEmpty()) {
         return null;
      }
      return value.trim().split("[\\s,]+");
   }

   private static int parseInt(String value, int fallback) {
      try {
         return value == null ? fallback : Integer.parseInt(value.trim());
      } catch (NumberFormatException e) {
         DisplayHelper.logWarning("Invalid number: " + value);
         return fallback;
      }
   }

   /** Numbers and ranges such as "0-3 7". */
   private static int[] parseInts(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<Integer> list = new ArrayList<Integer>();
      for (String part : parts) {
         int dash = part.indexOf('-', 1);
         if (dash > 0) {
            int to = parseInt(part.substring(dash + 1), -1);
            for (int i = parseInt(part.substring(0, dash), 0); i <= to; ++i) {
               list.add(i);
            }
         } else {
            list.add(parseInt(part, 0));
         }
      }
      int[] result = new int[list.size()];
      for (int i = 0; i < result.length; ++i) {
         result[i] = list.get(i);
      }
      return result;
   }

   /** A range "0-46" gives the numbered tiles; other entries are kept as names. */
   private static String[] expandTiles(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<String> list = new ArrayList<String>();
      for (String part : parts) {
         if (part.matches("\\d+-\\d+")) {
            for (int i : parseInts(part)) {
               list.add(String.valueOf(i));
            }
         } else {
            list.add(part);
         }
      }
      return list.toArray(new String[0]);
   }

   /** Entries are block names, each optionally followed by ":meta,meta". */
   private void parseBlocks(String value) {
      String[] parts = split(value == null ? null : value.replace(", ", ","));
      if (parts == null) {
         return;
      }
      List<AbstractBlockState> found = new ArrayList<AbstractBlockState>();
      List<int[]> foundMetas = new ArrayList<int[]>();
      for (String part : parts) {
         String blockName = part;
         int[] blockMetas = null;
         int colon = part.lastIndexOf(':');
         if (colon > 0 && colon + 1 < part.length() && Character.isDigit(part.charAt(colon + 1))) {
            blockName = part.substring(0, colon);
            blockMetas = parseInts(part.substring(colon + 1).replace(',', ' '));
         }
         Block block = Block.getByName(blockName);
         if (block == null || !(block.getDefaultState() instanceof AbstractBlockState)) {
            DisplayHelper.logWarning("Block not found: " + blockName);
         } else {
            found.add((AbstractBlockState)block.getDefaultState());
            foundMetas.add(blockMetas);
         }
      }
      if (!found.isEmpty()) {
         this.states = found.toArray(new AbstractBlockState[0]);
         this.stateMetas = foundMetas.toArray(new int[0][]);
      }
   }

   private static int parseFaces(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return 63;
      }
      int mask = 0;
      for (String part : parts) {
         String face = part.toLowerCase();
         if (face.equals("bottom") || face.equals("down")) {
            mask |= 1;
         } else if (face.equals("top") || face.equals("up")) {
            mask |= 2;
         } else if (face.equals("north")) {
            mask |= 4;
         } else if (face.equals("south")) {
            mask |= 8;
         } else if (face.equals("west")) {
            mask |= 16;
         } else if (face.equals("east")) {
            mask |= 32;
         } else if (face.equals("sides")) {
            mask |= 60;
         } else if (face.equals("all")) {
            mask |= 63;
         } else {
            DisplayHelper.logWarning("Unknown face: " + part);
         }
      }
      return mask;
   }

   private static Biome[] parseBiomes(String value) {
      String[] parts = split(value);
      if (parts == null) {
         return null;
      }
      List<Biome> list = new ArrayList<Biome>();
      for (String part : parts) {
         boolean found = false;
         for (Biome biome : Biome.getAll()) {
            if (biome != null && biome.biomeName != null && biome.biomeName.replace(" ", "").equalsIgnoreCase(part)) {
               list.add(biome);
               found = true;
            }
         }
         if (!found) {
            DisplayHelper.logWarning("Biome not found: " + part);
         }
      }
      return list.toArray(new Biome[0]);
   }

   /** The tile count each method reads, from the highest tile index it picks. */
   private int requiredTiles() {
      switch (this.connectType) {
         case 1:
            return 47;
         case 2:
         case 6:
            return 4;
         case 5:
            return this.columns * this.rows;
         case 8:
         case 9:
            return 7;
         default:
            return 1;
      }
   }

   /** Logs why a rule cannot be used; only valid rules are loaded and filed. */
   public boolean isValid(String path) {
      if (this.connectType == 0) {
         DisplayHelper.logWarning("No valid method: " + path);
         return false;
      } else if (this.tileNames == null || this.tileNames.length < this.requiredTiles()) {
         DisplayHelper.logWarning("Too few tiles: " + path);
         return false;
      } else if (this.connectType == 5 && (this.columns <= 0 || this.rows <= 0)) {
         DisplayHelper.logWarning("Invalid width or height: " + path);
         return false;
      } else if (this.weights != null && this.weights.length != this.tileNames.length) {
         DisplayHelper.logWarning("Weights do not match the tiles: " + path);
         this.weights = null;
      }

      if (this.weights != null) {
         // thresholds[i] is the sum of the weights up to tile i, so a value below it picks tile i.
         this.thresholds = new int[this.weights.length];
         this.totalWeight = 0;
         for (int i = 0; i < this.weights.length; ++i) {
            this.totalWeight += this.weights[i];
            this.thresholds[i] = this.totalWeight;
         }
         if (this.totalWeight <= 0) {
            this.weights = null;
            this.thresholds = null;
         }
      }
      return true;
   }

   /** Tiles without a folder lie beside the rule file; matchTiles name sprites of the atlas. */
   public void loadTiles(TextureMap generator) {
      this.tiles = new ModelReference[this.tileNames.length];
      for (int i = 0; i < this.tileNames.length; ++i) {
         String tile = this.tileNames[i];
         if (tile.endsWith(".png")) {
            tile = tile.substring(0, tile.length() - 4);
         }
         this.tiles[i] = generator.getOrCreateSprite(new ResourceLocation(tile.indexOf('/') < 0 ? this.basePath + "/" + tile : tile));
      }

      if (this.matchTileNames != null) {
         this.overlapIcons = new ModelReference[this.matchTileNames.length];
         for (int i = 0; i < this.matchTileNames.length; ++i) {
            String tile = this.matchTileNames[i];
            this.overlapIcons[i] = generator.getOrCreateSprite(new ResourceLocation(tile.indexOf('/') < 0 ? "blocks/" + tile : tile));
         }
      }
   }

   public int getMaxMeta() {
      int max = -1;
      if (this.metas != null) {
         for (int meta : this.metas) {
            max = Math.max(max, meta);
         }
      }
      if (this.stateMetas != null) {
         for (int[] list : this.stateMetas) {
            if (list != null) {
               for (int meta : list) {
                  max = Math.max(max, meta);
               }
            }
         }
      }
      return max;
   }

   private static boolean contains(int[] list, int value) {
      for (int v : list) {
         if (v == value) {
            return true;
         }
      }
      return false;
   }

   /** Metas listed with the block come first; otherwise the rule's metadata list, if any. */
   public boolean acceptsMeta(int blockIndex, int meta) {
      if (this.states != null) {
         for (int i = 0; i < this.states.length; ++i) {
            if (this.states[i].getIndex() == blockIndex && this.stateMetas[i] != null) {
               return contains(this.stateMetas[i], meta);
            }
         }
      }
      return this.metas == null || contains(this.metas, meta);
   }

   public boolean matchesIndex(int blockIndex) {
      if (this.states == null) {
         return true;
      }
      for (AbstractBlockState state : this.states) {
         if (state.getIndex() == blockIndex) {
            return true;
         }
      }
      return false;
   }

   public boolean containsTile(ModelReference icon) {
      if (this.overlapIcons == null) {
         return true;
      }
      for (ModelReference tile : this.overlapIcons) {
         if (tile == icon) {
            return true;
         }
      }
      return false;
   }

   /** The property of that name among a block state's properties, or null when it has none. */
   public static PropertyKey find(String name, Collection properties) {
      for (Object property : properties) {
         if (((PropertyKey)property).getName().equals(name)) {
            return (PropertyKey)property;
         }
      }
      return null;
   }

   public boolean matchesBiome(Biome biome) {
      for (Biome b : this.biomes) {
         if (b == biome) {
            return true;
         }
      }
      return false;
   }
}
