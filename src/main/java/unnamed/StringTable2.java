/*
 * Builds a table of string literals in one public static array, which the static initializer fills
 * when the class is initialized. Each slot index is written as a bitwise AND of two int constants,
 * one of them sometimes complemented with ~, so the slot a literal lands in has to be worked out
 * from the bits. The table holds resource paths, translation keys, option names, message
 * fragments, regular expressions and display names side by side, with no grouping by index. The
 * array is not final and its elements are writable, so any code can replace a slot, and every
 * later reader sees the change.
 */
package unnamed;

/**
 * Shared string constants, stored at indices computed from bit-masked expressions.
 */
public class StringTable2 {
	/**
	 * The length is 0x13b9 & ~0x7400. The complement clears bits 10, 12, 13 and 14, and of those
	 * 0x13b9 sets only 0x1000, so that bit drops and 0x3b9 (953) remains. Valid indices are 0 to
	 * 952. The static block has 953 assignment lines, which fills every slot if no two expressions
	 * share an index. A slot never assigned stays null. An expression reaching 953 or more would
	 * throw ArrayIndexOutOfBoundsException during class initialization, which surfaces as
	 * ExceptionInInitializerError, and later uses of the class then fail.
	 */
	public static String[] strings = new String[0x13b9 & ~0x7400];

	static {
        // The block runs once, as part of class initialization. Each index is an int constant
        // expression, and an AND with a non-negative operand can never exceed that operand or go
        // below zero. Here 0x6fdb has every bit that 0x2d00 sets (0x2000, 0x800, 0x400, 0x100).
        // The complement clears all of them, the AND gives 0, and this literal goes into slot 0.
        strings[~0x6fdb & 0x2d00] = "frontlegtip.main";
        // Within the low twelve bits, ~0x3fda leaves only 0x025 set. ANDing that with 0x501 keeps
        // just bit 0, so this literal sits in slot 1.
        strings[~0x3fda & 0x501] = "body.scale";
        // 0x2b and 0x06 share only bit 1, and 0x6000 & 0x1000 is zero, so the slot is 2. In every
        // entry worked out in these comments, a literal's slot equals its position in the list,
        // counting from zero.
        strings[0x602b & 0x1006] = "head.scale";
        strings[~0x3dbc & 0x5b3] = "neck.scale";
        strings[~0x575b & 0x1105] = "head.nostril";
        strings[~0x7ffa & 0x200d] = "upperlip";
        strings[~0x7bc8 & 0x18e] = "upperhead";
        strings[0x907 & 0x4097] = "nostril";
        strings[0x1cac & 0x431a] = "jaw";
        // The right operand's complement clears every bit of 0x4049 except 0x9, giving slot 9. The
        // part names before this one use dotted forms; the ones from upperlip on are single words.
        strings[0x4049 & ~0x7bd4] = "neck";
        strings[0x30ea & ~0x3ce4] = "box";
        strings[0x148b & 0x280f] = "wing";
        strings[0xf & ~0x3dc3] = "skin";
        strings[0x8ad & 0x1d] = "wingtip";
        strings[0xd2e & 0x600e] = "frontleg";
        strings[0x509f & 0x10f] = "frontlegtip";
        strings[0x327c & 0x4413] = "frontfoot";
        strings[0x54db & ~0x77ee] = "rearleg";
        strings[~0x7ded & 0x40da] = "rearlegtip";
        strings[0x97 & ~0x17e4] = "rearfoot";
        // 0x614 & 0x2014 keeps only 0x14, slot 20. This is a relative path ending in .png with no
        // namespace, while the two literals after it carry a prefix ending in a colon before a
        // slash-separated path.
        strings[0x614 & 0x2014] = "textures/entity/explosion.png";
        strings[~0x5fea & 0x405d] = "minecraft:blocks/lava_flow";
        strings[~0x3f41 & 0x917] = "minecraft:blocks/water_flow";
        strings[~0x1ee0 & 0x1097] = "block/";
        strings[~0x3ae7 & 0x12dc] = "uvlock";
        // 0xa19 & 0x2499 keeps only 0x19, slot 25. The literal ends in a colon and a space, and
        // the next begins with a comma and ends in a colon and a space, so joined with a value
        // after each they form one message.
        strings[0xa19 & 0x2499] = "Invalid BlockModelRotation x: ";
        strings[0x5d3a & 0x1b] = ", y: ";
        // The phrases from here through the Sumo Duel entry announce winners, placings or top
        // players. Several end in a space, a dash or a colon so that a name can follow directly,
        // and one begins with a space so that it can follow a name.
        strings[0x689f & 0x55b] = "AutoGG";
        strings[0x1f & 0x311c] = "1st Killer - ";
        strings[0x1d & 0x2a7d] = "1st Place - ";
        strings[0x13e & 0x369e] = "Winner: ";
        strings[~0x3a20 & 0x2a3f] = " - Damage Dealt - ";
        strings[0x2829 & 0x5032] = "Winning Team -";
        strings[~0x7fca & 0x20a1] = "1st - ";
        strings[0x1663 & ~0x7edd] = "Winners: ";
        strings[0x25a7 & 0x1023] = "Winning Team: ";
        strings[0x302c & ~0x7d98] = " won the game!";
        strings[0xc65 & ~0x7fc8] = "Top Seeker: ";
        strings[0xa6 & 0x1136] = "1st Place: ";
        strings[0x122f & ~0x3bc8] = "Last team standing!";
        strings[~0x3dc3 & 0x28] = "Winner #1 ";
        strings[0x269 & ~0x7ec6] = "Top Survivors";
        strings[0x1ee & 0x1c2b] = "Winners - ";
        strings[0x40eb & ~0x77d4] = "Sumo Duel - ";
        // The high bits of 0x53ac meet zeros in 0x2c, and 0xac & 0x2c is 0x2c, so the slot is 44.
        // The four literals starting here spell the same phrase in different casing and length.
        // String.equals treats all four as distinct values, while equalsIgnoreCase would still
        // separate the two short forms from the two long ones.
        strings[0x53ac & 0x2c] = "gg";
        strings[~0x3fd2 & 0x313d] = "GG";
        strings[0x242e & 0x92f] = "good game";
        strings[0x4bef & 0x3f] = "Good Game";
        // 0x74 & 0x32 is 0x30, slot 48. The three key=value literals here differ only in their
        // final letter.
        strings[0x74 & 0x2432] = "axis=y";
        strings[~0x76ce & 0x24b9] = "axis=x";
        strings[0x87e & ~0xfcc] = "axis=z";
        // Four pairs follow, each an upper-case name with underscores followed by the same word in
        // lower case. For these ASCII letters, toLowerCase(Locale.ROOT) maps the first of each
        // pair onto the second.
        strings[0x33 & 0x48b3] = "STEM";
        strings[~0x6f0a & 0x2034] = "stem";
        strings[0x35 & 0x68bf] = "ALL_INSIDE";
        strings[0x13f7 & ~0x3bc1] = "all_inside";
        strings[0x37 & ~0x5548] = "ALL_OUTSIDE";
        strings[0x7a & 0x3838] = "all_outside";
        strings[0x143d & 0x413b] = "ALL_STEM";
        strings[~0x1fc5 & 0x2fa] = "all_stem";
        // The four literals starting here are fragments of one message about a failed program
        // link. Two end in a space so that an id can be appended, the third has spaces on both
        // sides so it can sit between two values, and the last ends with a colon before log text.
        strings[0x473b & ~0x77c4] = "Could not create shader program (returned program ID ";
        strings[~0x2f03 & 0x33c] = "Error encountered when linking program containing VS ";
        strings[0x13d & 0x2cbd] = " and FS ";
        strings[~0x7d81 & 0x583e] = ". Log output:";
        strings[~0x7980 & 0x213f] = "InLove";
        // 0x4c0 & 0x265 keeps only 0x40, slot 64. This address prefix ends in a slash, and the
        // literal after it is a file suffix that starts with a dot, so a name placed between the
        // two completes a path.
        strings[0x4c0 & 0x4265] = "http://s.optifine.net/users/";
        strings[~0x7fac & 0x29c1] = ".cfg";
        strings[~0x4a30 & 0xa42] = "blockId";
        strings[0x563 & 0x2ad3] = "blockData";
        strings[0x55 & 0x6a66] = "progress";
        strings[0x1465 & 0x2d7] = "extending";
        strings[0x8c7 & 0x46] = "modules";
        strings[0x1977 & ~0x7fb8] = "posX";
        strings[0x4068 & ~0x7e37] = "posY";
        strings[~0x7db4 & 0x7859] = "anchorPoint";
        // ~0x67a4 in its low byte is 0x5b, and 0x5b & 0x6e is 0x4a, slot 74. The bare command word
        // comes first, and its translation keys share the commands.kill prefix.
        strings[~0x67a4 & 0x6e] = "kill";
        strings[~0x7f84 & 0x4cb] = "commands.kill.usage";
        strings[0x86c & ~0x6e33] = "commands.kill.successful";
        // 0x504d & 0xe6f keeps 0x4d, slot 77. Upper-case channel names here alternate with paths
        // that begin with two slashes and carry no scheme. The last path has no channel name
        // before it, and a scheme must be put in front of any of them to form an absolute URL.
        strings[0x504d & 0xe6f] = "CANARY";
        strings[0x14e & 0x2cf] = "//canary.discordapp.com/api";
        strings[~0x77b0 & 0x445f] = "PTB";
        strings[0x2b54 & 0x78] = "//ptb.discordapp.com/api";
        strings[0x5451 & 0x2851] = "//discordapp.com/api";
        strings[~0x338d & 0x11d6] = "ANY";
        // The literal begins and ends with a space and contains two slashes, the same marker that
        // the optional third group of the next pattern accepts as a trailing comment.
        strings[~0x77ac & 0x2253] = " // Shader option ";
        // Once the Java escapes are resolved, the pattern matches a whole line: optional leading
        // space, #define, a name as group 1, a value as group 2, then an optional trailing comment
        // starting with two slashes as group 3. Group 2 is either an optionally negative run of
        // digits, dots and the letter F in either case, or a word. Example: "#define SHADOW_RES
        // 2048 // size" gives SHADOW_RES, 2048 and "// size". The slot is 0x617c & 0x56 = 0x54,
        // that is 84.
        strings[0x617c & 0x56] = "^\\s*#define\\s+(\\w+)\\s+(-?[0-9.Ff]+|\\w+)\\s*(//.*)?$";
        strings[0x55 & 0x2057] = "fishingSpeed";
        // The literal opens a single quote that it never closes, so the text that follows has to
        // supply the value, the closing quote and the brace.
        strings[0xe76 & ~0x4f29] = "TextComponent{text='";
        // The command word is followed by its usage, result and already-off keys. All three share
        // the commands prefix and carry the command name with its hyphen.
        strings[0x4257 & 0x14f7] = "save-off";
        strings[0xc5c & 0x58] = "commands.save-off.usage";
        strings[~0xea6 & 0x45d] = "commands.save.disabled";
        strings[0x5a & ~0x2625] = "commands.save-off.alreadyOff";
        strings[0x105f & 0x20db] = "right";
        strings[~0x7e23 & 0x45f] = "commands.generic.entity.notFound";
        strings[0x5d & ~0x4982] = "minecraft:blocks/fire_layer_1";
        strings[0x65f & ~0x7f21] = "textures/misc/underwater.png";
        strings[0xa5f & ~0x3fa0] = "entry";
        // 0x2263 & 0x964 keeps only 0x60, slot 96. Field names here are mixed with messages that
        // start with Invalid. Most of those messages name one of the nearby fields, but one names
        // a type and one names a weight, and neither of those appears as a field name here.
        strings[0x2263 & 0x964] = "category";
        strings[~0x761e & 0x673] = "Invalid category";
        strings[~0x6e0c & 0x4462] = "sounds";
        strings[0xc77 & 0x1163] = "Invalid type";
        strings[0x18ec & ~0x599b] = "volume";
        strings[~0x7e88 & 0x26d] = "Invalid volume";
        strings[0x20ee & ~0x6799] = "pitch";
        strings[0x86f & 0x1067] = "Invalid pitch";
        strings[0xc68 & ~0x6d83] = "Invalid weight";
        strings[0x47d & ~0x5714] = "stream";
        // 0x207e & 0x1a6a keeps 0x6a, slot 106. These are four two-letter names, three sharing the
        // s prefix and differing only in the axis letter.
        strings[0x207e & 0x1a6a] = "sx";
        strings[~0x7e94 & 0x64eb] = "sy";
        strings[0x14ec & 0x427d] = "sz";
        strings[~0x5b92 & 0x4bed] = "rz";
        strings[0x12ee & 0x486e] = "Steps";
        // 0x227f & 0x416f keeps 0x6f, slot 111. Upper-case constant-style names alternate with
        // display names from here on. A display name is usually the same word in title case, but
        // some drop an underscore and join the words, and in one the digit follows the word
        // directly.
        strings[0x227f & 0x416f] = "KEBAB";
        strings[~0x7987 & 0x40f6] = "Kebab";
        strings[~0x7e86 & 0x30f5] = "AZTEC";
        strings[~0x5c89 & 0x4f2] = "Aztec";
        strings[~0x590c & 0x407b] = "ALBAN";
        strings[0x4076 & 0x175] = "Alban";
        strings[0x2475 & 0x4a75] = "AZTEC_2";
        strings[0x107e & 0x4976] = "Aztec2";
        // 0x4877 & 0x20f7 has only 0x77 in common, slot 119, matching this entry's place in the
        // list.
        strings[0x4877 & 0x20f7] = "BOMB";
        strings[0x79f9 & 0x78] = "Bomb";
        strings[0x607d & 0x8f9] = "PLANT";
        strings[0x8fe & 0x317a] = "Plant";
        strings[~0x3f84 & 0x87b] = "WASTELAND";
        strings[0x167e & 0xfc] = "Wasteland";
        strings[0x717d & ~0x7702] = "POOL";
        strings[0x4a7f & 0x21fe] = "Pool";
        strings[0x19ff & ~0x3f80] = "COURBET";
        strings[0x20d0 & ~0x6e77] = "Courbet";
        strings[0x19b & ~0x7b1a] = "SEA";
        strings[0x12d2 & 0x24ae] = "Sea";
        strings[~0x7b7c & 0x4383] = "SUNSET";
        strings[~0x7333 & 0x4094] = "Sunset";
        strings[0x1a87 & 0x85] = "CREEBET";
        strings[~0x7f79 & 0x10df] = "Creebet";
        strings[~0x3d70 & 0x487] = "WANDERER";
        strings[0xfc & ~0x4975] = "Wanderer";
        strings[0x22c9 & ~0x6772] = "GRAHAM";
        strings[0xc8a & 0x61aa] = "Graham";
        strings[~0x5f74 & 0x48db] = "MATCH";
        strings[0x69c & 0x68ef] = "Match";
        strings[~0x3b52 & 0xcd] = "BUST";
        strings[~0x3a50 & 0x108e] = "Bust";
        strings[0xaaf & 0x409f] = "STAGE";
        strings[0x490 & 0x4193] = "Stage";
        strings[~0x672c & 0x4591] = "VOID";
        strings[0x3093 & 0x96] = "Void";
        strings[0x64d3 & ~0x6d44] = "SKULL_AND_ROSES";
        strings[0x409c & 0x4d4] = "SkullAndRoses";
        strings[0x22b5 & 0x19d5] = "WITHER";
        strings[0x396 & 0xb6] = "Wither";
        strings[0x1d7 & 0x269f] = "FIGHTERS";
        strings[0x30f8 & ~0x7067] = "Fighters";
        strings[0x2f9 & 0x9d] = "POINTER";
        strings[0x69a & 0x38db] = "Pointer";
        strings[0x2ebb & ~0x6f60] = "PIGSCENE";
        strings[0x9de & 0x29d] = "Pigscene";
        strings[0x249f & 0x409d] = "BURNING_SKULL";
        strings[~0x5f61 & 0x3de] = "BurningSkull";
        strings[~0x3960 & 0x99f] = "SKELETON";
        strings[0x3a0 & ~0x2707] = "DONKEY_KONG";
        strings[0x2a9 & ~0x725a] = "DonkeyKong";
        // The two world-rename keys share the selectWorld prefix and differ only in their last
        // word.
        strings[0x20a2 & 0x55ea] = "selectWorld.renameButton";
        strings[~0x3f54 & 0x14b7] = "selectWorld.renameTitle";
        // 0x17ec & 0x28b5 keeps 0xa4, slot 164. The lower-case labels that follow nearly all
        // contain the word shadow and are separated by spaces; some add a second qualifier, such
        // as a layer name or pre-translucent.
        strings[0x17ec & 0x28b5] = "shadow pass";
        strings[~0x7f52 & 0x19b5] = "pre shadow";
        strings[0x50a6 & 0x9a7] = "shadow bind sfb";
        strings[0x4b7 & ~0x3f50] = "shadow camera";
        strings[0x32a8 & 0xca8] = "shadow drawbuffers";
        strings[0x40a9 & 0xb9] = "shadow readbuffer";
        strings[0x4aa & ~0x6444] = "shadow fb";
        strings[0x10eb & 0xbf] = "shadow frustum";
        strings[0x22ac & 0xac] = "shadow culling";
        strings[0x48ad & 0x27bf] = "shadow prepareterrain";
        strings[~0x7a51 & 0x50ee] = "shadow setupterrain";
        strings[~0x3d50 & 0x31af] = "shadow updatechunks";
        strings[0x20b1 & ~0x3a0f] = "shadow terrain";
        strings[0xf1 & ~0xf4e] = "shadow terrain solid";
        strings[~0x7a45 & 0x40b2] = "shadow terrain cutoutmipped";
        strings[0x41fb & ~0x6f48] = "shadow terrain cutout";
        strings[~0x7e43 & 0x24b5] = "shadow entities";
        strings[~0x4148 & 0xb5] = "pre copy shadow depth";
        strings[~0x5f41 & 0x5eb7] = "copy shadow depth";
        strings[0x4b7 & ~0x1f40] = "shadow pre-translucent";
        strings[~0x7147 & 0x51be] = "shadow drawbuffers pre-translucent";
        strings[0x28b9 & 0x10b9] = "shadow translucent";
        strings[0xbe & 0x5ba] = "shadow flush";
        strings[0x21bb & 0x8bb] = "shadow postprocess";
        strings[0x6bbc & 0xbc] = "shadow end";
        // The complement clears bit 13 of 0x20bd along with bits that 0x20bd does not set, leaving
        // 0xbd, slot 189. The value is a directory prefix with a trailing slash, so a file name
        // can be appended directly.
        strings[0x20bd & ~0x6a00] = "optifine/lang/";
        strings[0x8fe & ~0x5e40] = "options.graphics.fast";
        strings[~0x3b40 & 0x28bf] = "options.graphics.fancy";
        strings[0x12e8 & 0x4dc1] = "generator.default";
        strings[~0x4f36 & 0x6e1] = "->";
        // The two literals that follow are the same text, one with a trailing space and one
        // without. They sit in separate slots, so choosing one or the other changes whether
        // appended text is separated by a space.
        strings[0xce2 & 0x20d2] = "(Unknown file) ";
        strings[0x41f3 & 0x2cf] = "(Unknown file)";
        // ~0x4e3b & 0x40cc keeps 0xc4, slot 196. The literal ends with a newline escape, so
        // anything appended starts on a new line.
        strings[~0x4e3b & 0x40cc] = "Composite Exception: \n";
        strings[0x4c7 & 0x33fd] = "gamerule";
        strings[0x78c7 & 0x3e6] = "commands.gamerule.usage";
        strings[0x22df & 0x10c7] = "commands.gamerule.norule";
        strings[0x18ec & 0x1c9] = "commands.gamerule.success";
        strings[~0x7722 & 0x40cb] = "mob.zombiepig.zpigangry";
        strings[0x39cf & 0x44ca] = "Anger";
        strings[~0x3934 & 0x20eb] = "HurtBy";
        strings[0x28ee & 0x4dc] = "mob.zombiepig.zpig";
        strings[0x28cf & 0x2dd] = "mob.zombiepig.zpighurt";
        strings[0x49de & 0x22ce] = "mob.zombiepig.zpigdeath";
        // 0x11ef & ~0x3730 keeps 0xcf, slot 207. The literal has the canonical 36-character
        // hyphenated hex form that java.util.UUID.fromString accepts. Two more literals of this
        // shape appear later, and each is followed by a short label.
        strings[0x11ef & ~0x3730] = "49455A49-7EC5-45BA-B886-3B90B23A1718";
        strings[0x50f0 & 0x2de] = "textures/entity/iron_golem.png";
        strings[0xcf9 & ~0x7f2a] = "mcpatcher/anim";
        // The texture animation messages that follow either end in a colon and a space, so a name
        // can be appended, or are complete sentences. A lone fragment with a leading comma
        // continues a message started with Skipped.
        strings[0x1d6 & 0x1ed2] = "Texture animation: ";
        strings[~0x7f28 & 0x2dd3] = "Skipped: ";
        strings[0x1dc & 0x10d6] = ", target texture not loaded from same resource pack";
        strings[~0x7722 & 0x43d7] = "TextureAnimation: Source texture not found: ";
        strings[0x41fe & ~0x7928] = "TextureAnimation: Target texture not found: ";
        strings[0x2d7 & 0x40d7] = "TextureAnimation: Invalid coordinates";
        strings[~0x7e07 & 0x2da] = "TextureAnimation: Source or target texture not specified";
        // Unlike the directory prefixes elsewhere, this value begins with a slash and has none at
        // the end, which suits appending it to an existing path.
        strings[~0x5d22 & 0x48db] = "/anim";
        strings[~0x7e01 & 0x32da] = "MpServer";
        strings[0x3df & 0x18fb] = "reEntryProcessing";
        strings[0x2bdc & 0xff] = "chunkCache";
        strings[~0x7f02 & 0x1add] = "Quitting";
        strings[0xcfe & ~0x6d21] = "Forced entities";
        strings[0x22df & 0x41df] = "Retry entities";
        strings[0x1f4 & ~0x1917] = "Server brand";
        strings[0x1e3 & 0x34fd] = "Server type";
        strings[0x12f2 & 0x20e2] = "minecraft:blocks/fire_layer_0";
        strings[0x12e3 & ~0x771c] = "textures/misc/shadow.png";
        strings[0x2e4 & ~0x710] = "commands.particle.usage";
        strings[0x6ed & ~0x570a] = "commands.particle.notFound";
        strings[0xf6 & 0x18ef] = "commands.particle.success";
        strings[0xae7 & 0xf7] = "mobBaseTick";
        strings[0x12e9 & ~0x7e07] = "CanPickUpLoot";
        strings[0x60f9 & 0xeb] = "PersistenceRequired";
        strings[0x40ea & ~0x7e15] = "DropChances";
        strings[0xbeb & 0x30ef] = "Leashed";
        strings[~0x7d13 & 0xfd] = "Leash";
        strings[0xff & ~0x4712] = "NoAI";
        strings[~0x7f10 & 0x7ffe] = "checkDespawn";
        strings[0x32ef & 0x1ef] = "sensing";
        strings[0x4f2 & 0x23f8] = "targetSelector";
        strings[~0x7f0e & 0x22f3] = "goalSelector";
        strings[~0x2d0d & 0x21f2] = "navigation";
        strings[0x28f3 & 0x52f7] = "mob tick";
        strings[0x13f5 & ~0x5709] = "controls";
        strings[~0x3702 & 0x26f5] = "look";
        strings[0x40f6 & 0x4fe] = "jump";
        strings[0x1f7 & 0xeff] = "tail";
        strings[0x28fc & 0xf8] = "mob.enderdragon.wings";
        strings[0x22f9 & 0x10fd] = "mob.enderdragon.growl";
        strings[~0x7405 & 0x50fa] = "mob.enderdragon.hit";
        // Within its twelve bits, 0x6fb & 0x1ff is 0xfb, and 0x7000 meets no bits of 0x6fb, so the
        // slot is 251. The trailing space lets an event name follow.
        strings[0x6fb & 0x71ff] = "Failed to call event ";
        strings[0x7fc & ~0x7f01] = "cp.key.emote";
        strings[~0x4f02 & 0xfd] = "cp.key.settings";
        strings[0x2fe & 0x3cff] = "cp.key.arrangegui";
        strings[0x20ff & 0x2ff] = "cp.key.perspective";
        strings[0x1148 & ~0x74de] = "cp.key.waypoints";
        strings[~0x7aae & 0x901] = "cp.key.createwaypoint";
        // ~0x7ebd & 0x438a keeps 0x102, slot 258. Binding names here are mixed with category keys,
        // and each key.categories entry comes directly after one binding name instead of being
        // collected in one place.
        strings[~0x7ebd & 0x438a] = "key.forward";
        strings[0x9e3 & 0x1303] = "key.categories.movement";
        strings[0x314d & 0x4106] = "key.left";
        strings[0x91f & ~0x5eba] = "key.back";
        strings[~0x58b9 & 0x4186] = "key.right";
        strings[0x23c7 & 0x917] = "key.jump";
        strings[0x309 & 0x41ac] = "key.sneak";
        strings[0x4349 & 0xd19] = "key.sprint";
        strings[0x415a & 0x110a] = "key.inventory";
        strings[0x171f & 0x92b] = "key.categories.inventory";
        strings[0x3dc & 0x350e] = "key.use";
        strings[~0x6cf2 & 0x1ad] = "key.categories.gameplay";
        strings[0x58e & 0x10e] = "key.drop";
        strings[0x390f & ~0x7c70] = "key.attack";
        strings[0x1910 & 0x190] = "key.pickItem";
        strings[0x2519 & ~0x6eee] = "key.chat";
        strings[0x19b & 0x6712] = "key.categories.multiplayer";
        strings[0x4317 & ~0x56a4] = "key.playerlist";
        strings[0x2734 & 0x4914] = "key.command";
        strings[0x17d7 & ~0x3eea] = "key.screenshot";
        strings[0x251e & ~0x6629] = "key.categories.misc";
        strings[0x4957 & 0x1137] = "key.togglePerspective";
        strings[0x431c & ~0x7e86] = "key.smoothCamera";
        strings[~0x7a20 & 0x1919] = "key.fullscreen";
        strings[0x357e & 0x19a] = "key.spectatorOutlines";
        // 0x1d1b & 0x439f keeps 0x11b, slot 283. The nine hotbar keys that start here differ only
        // in their final digit, 1 to 9.
        strings[0x1d1b & 0x439f] = "key.hotbar.1";
        strings[0x791c & ~0x7c22] = "key.hotbar.2";
        strings[0x391d & 0x411f] = "key.hotbar.3";
        strings[~0x6ce1 & 0x2d3f] = "key.hotbar.4";
        strings[~0x5ce0 & 0x451f] = "key.hotbar.5";
        strings[0x41a1 & 0x2520] = "key.hotbar.6";
        strings[~0x5e1e & 0x4331] = "key.hotbar.7";
        strings[0x96b & 0x726] = "key.hotbar.8";
        strings[0x4d63 & 0x11bf] = "key.hotbar.9";
        // 0x5af & 0x934 keeps 0x124, slot 292. This literal and the next two are plain file names
        // with no directory part, one with a .dat extension and two with .txt.
        strings[0x5af & 0x4934] = "options.txt";
        strings[0x52f & 0x125] = "optionsof.txt";
        strings[~0x6e99 & 0x29ae] = "optionscp.dat";
        strings[0x3a7 & 0x5127] = "of.key.zoom";
        strings[0x413d & 0x928] = "key.mouseButton";
        // 0x61a9 & 0x32d gives 0x129, slot 297. This is a java.util.Formatter pattern with a
        // single %c conversion, which formats one char or code point and fails on arguments of
        // other types.
        strings[0x61a9 & 0x32d] = "%c";
        strings[0x692b & ~0x7a51] = "options.sensitivity.min";
        strings[0x13b & ~0x7694] = "options.sensitivity.max";
        strings[0x4f2d & 0x11bc] = "options.fov.min";
        strings[0x192d & ~0x5a42] = "options.fov.max";
        strings[~0x3ed1 & 0x172e] = "options.framerateLimit.max";
        strings[0x52f & 0x63ef] = "options.cloudHeight.min";
        strings[0x173 & ~0x344b] = "options.gamma.min";
        strings[0x1579 & 0x4133] = "options.gamma.max";
        // The next two are short units for display: a sign and a pixel suffix.
        strings[~0x7e84 & 0x6136] = "+";
        strings[0x137 & 0x79bb] = "px";
        // 0x1937 & 0x5f4 keeps 0x134, slot 308. These are option names without a colon. Many
        // reappear further down with a trailing colon in separate slots, so renaming one form
        // leaves the other unchanged.
        strings[0x1937 & 0x5f4] = "mouseSensitivity";
        strings[0x3377 & ~0x7eca] = "fov";
        strings[0x2936 & 0x11ff] = "gamma";
        strings[0x177 & 0x3b7] = "invertYMouse";
        strings[~0x36c3 & 0x11fa] = "renderDistance";
        strings[0x9f9 & 0x739] = "guiScale";
        strings[0x13a & 0x93a] = "bobView";
        strings[0x33b & 0x457b] = "maxFps";
        strings[0x25be & 0x113c] = "fboEnable";
        strings[0x153d & ~0x3cc2] = "fancyGraphics";
        strings[0x117e & 0x273f] = "renderClouds";
        strings[0x53f & ~0x1e80] = "resourcePacks";
        strings[0x548 & 0x2b41] = "incompatibleResourcePacks";
        strings[0x1d1 & ~0x2eba] = "lastServer";
        strings[0x342 & ~0x1abc] = "lang";
        strings[~0x2434 & 0x143] = "chatVisibility";
        strings[~0x6e1b & 0x4154] = "chatColors";
        strings[0x7c5 & ~0x6eb2] = "chatLinks";
        strings[0xd4e & 0x1d6] = "chatLinksPrompt";
        strings[0x174f & 0x167] = "chatOpacity";
        strings[0x358 & 0x354b] = "snooperEnabled";
        strings[0x5169 & 0x3c9] = "enableVsync";
        strings[0x255a & 0x16a] = "useVbo";
        strings[~0x5894 & 0x414f] = "hideServerAddress";
        strings[0x2d6d & ~0x2ca3] = "advancedItemTooltips";
        strings[0x15f & 0x294d] = "pauseOnLostFocus";
        strings[0x76f & 0x414e] = "touchscreen";
        strings[~0x76b0 & 0x31ef] = "overrideHeight";
        strings[0x150 & ~0x7600] = "overrideWidth";
        strings[0x51d1 & ~0x52ac] = "heldItemTooltips";
        strings[0x1352 & 0x6556] = "chatHeightFocused";
        strings[~0x7a8c & 0x21d7] = "chatHeightUnfocused";
        strings[~0x7eab & 0x21f5] = "chatScale";
        strings[~0x38a8 & 0x117d] = "chatWidth";
        strings[0x3f7 & 0x3156] = "showInventoryAchievementHint";
        strings[0x3957 & 0x4377] = "mipmapLevels";
        strings[0x1178 & 0x358] = "forceUnicodeFont";
        strings[0x359 & 0x6579] = "allowBlockAlternatives";
        strings[~0xaa1 & 0x15a] = "useNativeTransport";
        strings[~0x76a4 & 0x635f] = "entityShadows";
        // 0x15c & 0xddc keeps 0x15c, slot 348. This literal and the next two end in an underscore,
        // as prefixes to which a name or number is appended.
        strings[0x15c & 0x1ddc] = "key_";
        strings[~0x7422 & 0x415d] = "soundCategory_";
        strings[0x315e & 0xb7f] = "modelPart_";
        strings[0x95f & 0x155f] = "Skipping bad option: ";
        strings[0x3d69 & 0x1f4] = "Failed to load options";
        // ~0x788a & 0x69e1 keeps 0x161, slot 353. The colon-terminated option names start here.
        // Some have no colon-free twin in the earlier list, such as the particles, difficulty and
        // fullscreen entries.
        strings[~0x788a & 0x69e1] = "invertYMouse:";
        strings[0x36e & 0x4de3] = "mouseSensitivity:";
        strings[0x57b & 0x23e7] = "fov:";
        strings[0x16c & 0x2964] = "gamma:";
        strings[0x196f & 0x165] = "saturation:";
        strings[0x2566 & ~0x6e99] = "renderDistance:";
        strings[0x167 & 0x5f7f] = "guiScale:";
        strings[0x569 & ~0x2e85] = "particles:";
        strings[~0x7e94 & 0x6169] = "bobView:";
        strings[0x196a & 0x416a] = "maxFps:";
        strings[~0x3680 & 0x5eb] = "fboEnable:";
        strings[0x2f7e & 0x16c] = "difficulty:";
        strings[0xb6f & ~0x7a12] = "fancyGraphics:";
        strings[0x176f & ~0x7e01] = "ao:";
        // Unlike the names around them, these three carry a complete name:value pair, one each for
        // the values false, fast and true.
        strings[0xdef & 0x116f] = "renderClouds:false";
        strings[0x571 & 0x2170] = "renderClouds:fast";
        strings[0x37d & 0x1f1] = "renderClouds:true";
        strings[0x976 & ~0x3a0c] = "resourcePacks:";
        strings[~0x5c00 & 0x973] = "incompatibleResourcePacks:";
        strings[~0x788b & 0x975] = "lastServer:";
        strings[0x975 & 0x15fd] = "lang:";
        strings[0x17f & 0x1376] = "chatVisibility:";
        strings[0x1ff & 0x1777] = "chatColors:";
        strings[0x2378 & 0x157d] = "chatLinks:";
        strings[~0x4a04 & 0x4b7d] = "chatLinksPrompt:";
        strings[0x57a & 0x79fa] = "chatOpacity:";
        strings[0x4d7b & 0x1fb] = "snooperEnabled:";
        strings[0xd7c & 0x31fe] = "fullscreen:";
        strings[0xf7d & 0x417f] = "enableVsync:";
        strings[0x597e & 0x217f] = "useVbo:";
        strings[0x457f & 0x17f] = "hideServerAddress:";
        strings[~0x1e5f & 0x1bc1] = "advancedItemTooltips:";
        strings[0x6981 & ~0x7a5e] = "pauseOnLostFocus:";
        strings[~0x7c70 & 0x582] = "touchscreen:";
        strings[0x13e3 & 0x99f] = "overrideWidth:";
        strings[~0x7e28 & 0x2184] = "overrideHeight:";
        strings[0x298d & 0x1185] = "heldItemTooltips:";
        strings[0x396 & 0x5c6] = "chatHeightFocused:";
        strings[0x43c7 & 0x1a7] = "chatHeightUnfocused:";
        strings[~0x6e47 & 0x2f8b] = "chatScale:";
        strings[~0x7e76 & 0x189] = "chatWidth:";
        strings[0x5db & 0x6baa] = "showInventoryAchievementHint:";
        strings[0x398b & 0x41bb] = "mipmapLevels:";
        strings[0x98e & ~0x3e52] = "forceUnicodeFont:";
        strings[0x418d & ~0x6470] = "allowBlockAlternatives:";
        strings[0x11be & ~0x7c70] = "reducedDebugInfo:";
        strings[0x18f & 0x59cf] = "useNativeTransport:";
        strings[~0x6e27 & 0x6594] = "entityShadows:";
        strings[~0x5e6c & 0x11f1] = "Failed to save options";
        // The message keys come in pairs ending in 1 and 2, three pairs in all, so a two-line
        // message can fetch one key per line.
        strings[0x41d2 & 0x1393] = "of.message.aa.shaders1";
        strings[~0x5c28 & 0x11b3] = "of.message.aa.shaders2";
        strings[0x2994 & 0x595] = "of.message.af.shaders1";
        strings[0x1f7 & 0x219d] = "of.message.af.shaders2";
        strings[0x2196 & 0x196] = "of.message.fr.shaders1";
        strings[0x15f7 & 0x4397] = "of.message.fr.shaders2";
        strings[0x11d8 & 0x998] = "options.renderDistance.tiny";
        strings[0x2999 & ~0x7a66] = "options.renderDistance.short";
        strings[0x1ba & 0x99e] = "options.renderDistance.normal";
        strings[0x21db & 0x419b] = "options.renderDistance.far";
        strings[0x23dc & ~0x2263] = "of.options.renderDistance.extreme";
        strings[0x459d & 0x1dd] = "of.options.mipmap.nearest";
        strings[0x439f & 0x219e] = "of.options.mipmap.linear";
        strings[~0x7e60 & 0x9bf] = "of.options.mipmap.bilinear";
        strings[0x4ba4 & 0x1e1] = "of.options.mipmap.trilinear";
        strings[0x51b9 & 0x7a1] = "of.general.smart";
        strings[0x41ae & 0x3b3] = "of.options.animation.dynamic";
        strings[~0x5e58 & 0x1fab] = "of.options.save.default";
        strings[0x1ac & 0x5e7] = "of.options.save.20s";
        strings[0x75ed & 0x3b5] = "of.options.save.3min";
        strings[0x3a6 & ~0x2651] = "of.options.save.30min";
        strings[0x9b7 & 0x21a7] = "of.options.time.dayOnly";
        strings[0x1aa & ~0x1e56] = "of.options.time.nightOnly";
        strings[0x23f9 & 0x41ab] = "of.general.restart";
        strings[~0x7e55 & 0x19aa] = "of.options.framerateLimit.vsync";
        // 0x5ab & 0x1ab keeps 0x1ab, slot 427. The 63 names from here through ofTranslucentBlocks
        // reappear, in the same order, in the 63 colon-terminated entries that follow them. In the
        // entries worked here, each colon form sits 63 slots after its plain form; for example,
        // ofClearWater is at 468 and ofClearWater: is at 531.
        strings[0x5ab & 0x51ab] = "ofRenderDistanceChunks";
        strings[0x21ac & 0xbac] = "ofFogType";
        strings[0x33ad & 0x5af] = "ofFogStart";
        strings[0x69ae & ~0x6e41] = "ofMipmapType";
        strings[0x7af & 0x49bf] = "ofOcclusionFancy";
        strings[0x41b4 & 0xbf0] = "ofSmoothWorld";
        strings[0x43f1 & 0x31b7] = "ofAoLevel";
        strings[0x3f3 & 0x41ba] = "ofClouds";
        strings[0x21bb & 0x1b7] = "ofCloudsHeight";
        strings[0x21b4 & 0x3fe] = "ofTrees";
        strings[0x1b5 & ~0x584a] = "ofDroppedItems";
        strings[~0x5e41 & 0x1b7] = "ofRain";
        strings[0x49b7 & 0x5b7] = "ofAnimatedWater";
        strings[0x19ff & 0x41b8] = "ofAnimatedLava";
        strings[0x5b9 & 0x21bf] = "ofAnimatedFire";
        strings[0x15bf & 0x6bfa] = "ofAnimatedPortal";
        strings[~0x7e44 & 0x1bb] = "ofAnimatedRedstone";
        strings[~0x7403 & 0x5bc] = "ofAnimatedExplosion";
        strings[0x21ff & ~0x2c42] = "ofAnimatedFlame";
        strings[0x3be & 0x65be] = "ofAnimatedSmoke";
        strings[0x3dbf & 0x41bf] = "ofVoidParticles";
        strings[~0x3e0f & 0x3c2] = "ofWaterParticles";
        strings[0x1c1 & 0x5bc5] = "ofPortalParticles";
        strings[~0x4e2d & 0x41ea] = "ofPotionParticles";
        strings[~0x7c24 & 0x41c3] = "ofFireworkParticles";
        strings[~0x720b & 0x11c4] = "ofDrippingWaterLava";
        strings[0x13d5 & 0x61c5] = "ofAnimatedTerrain";
        strings[0x1c7 & ~0x7e19] = "ofAnimatedTextures";
        strings[0x41cf & ~0x6c18] = "ofRainSplash";
        strings[~0x7e37 & 0xbda] = "ofShowFps";
        strings[0x3cd & ~0x7e36] = "ofAutoSaveTicks";
        strings[0x43db & 0x39ea] = "ofBetterGrass";
        strings[~0x7e34 & 0x7cb] = "ofConnectedTextures";
        strings[0x13ce & 0x29ec] = "ofWeather";
        strings[~0x6a12 & 0x1cd] = "ofSky";
        strings[0x61ce & ~0x7631] = "ofStars";
        strings[~0x6e00 & 0xbcf] = "ofSunMoon";
        strings[~0x7c27 & 0x31f1] = "ofVignette";
        strings[0x47dd & 0x9d3] = "ofChunkUpdates";
        strings[0x1d2 & 0x31f6] = "ofChunkUpdatesDynamic";
        strings[0x21d3 & 0x45fb] = "ofTime";
        strings[0x1f4 & 0x59dc] = "ofClearWater";
        strings[0x31df & ~0x7e0a] = "ofAaLevel";
        strings[0x1d6 & 0x21d7] = "ofAfLevel";
        strings[~0x3e08 & 0x3bd7] = "ofProfiler";
        strings[0x21da & 0xbf9] = "ofBetterSnow";
        strings[~0x3a24 & 0x3f9] = "ofSwampColors";
        strings[~0x7621 & 0x53db] = "ofSmoothBiomes";
        strings[~0x3e04 & 0x3db] = "ofCustomFonts";
        strings[0x5dd & 0x41fc] = "ofCustomColors";
        strings[0x4ddd & 0x11fd] = "ofCustomItems";
        strings[0x1ddf & 0x41fe] = "ofCustomSky";
        strings[0x1df & ~0x2c00] = "ofShowCapes";
        strings[~0x1e16 & 0x5f2] = "ofNaturalTextures";
        strings[0x7be5 & 0x5fb] = "ofLazyChunkLoading";
        strings[0x3fb & ~0x2e1d] = "ofDynamicFov";
        strings[0x3e7 & ~0x3a1c] = "ofDynamicLights";
        strings[0x15e4 & 0x23ec] = "ofScreenshotSize";
        strings[0x51e7 & ~0x7e12] = "ofShowGlErrors";
        strings[0x21e7 & 0x43fe] = "ofFullscreenMode";
        strings[~0x7e18 & 0x21f7] = "ofFastMath";
        strings[0x33f8 & ~0x7615] = "ofFastRender";
        strings[0x15e9 & 0x41eb] = "ofTranslucentBlocks";
        // 0x3ee & 0x9fb gives 0x1ea, slot 490, which is 427 plus 63 and so the partner of the
        // first plain of-prefixed name.
        strings[0x13ee & 0x9fb] = "ofRenderDistanceChunks:";
        strings[0x1ef & ~0x5614] = "ofFogType:";
        strings[0x9fd & ~0x6e13] = "ofFogStart:";
        strings[0x1ed & 0x69fd] = "ofMipmapType:";
        strings[~0x3e00 & 0x29ee] = "ofOcclusionFancy:";
        strings[0x3ef & 0x61ff] = "ofSmoothWorld:";
        strings[~0x3607 & 0x15f4] = "ofAoLevel:";
        strings[0x13f5 & ~0x760e] = "ofClouds:";
        strings[~0x7c0d & 0xdf3] = "ofCloudsHeight:";
        strings[0x9f7 & 0x13f3] = "ofTrees:";
        strings[0x67f4 & 0x11f4] = "ofDroppedItems:";
        strings[0x5ff & 0xbf5] = "ofRain:";
        strings[0x1f6 & 0x55f7] = "ofAnimatedWater:";
        strings[~0x3e08 & 0x15ff] = "ofAnimatedLava:";
        strings[~0x7401 & 0x1f8] = "ofAnimatedFire:";
        strings[0x6dfb & 0x3f9] = "ofAnimatedPortal:";
        strings[0x13fa & 0x41fe] = "ofAnimatedRedstone:";
        strings[0x41fb & 0xdfb] = "ofAnimatedExplosion:";
        strings[0x7fe & 0x71fc] = "ofAnimatedFlame:";
        strings[0x3fd & ~0xe02] = "ofAnimatedSmoke:";
        strings[0xfff & 0x1fe] = "ofVoidParticles:";
        strings[0x49ff & 0x3ff] = "ofWaterParticles:";
        strings[0x6300 & 0x680] = "ofPortalParticles:";
        strings[0x52d9 & 0x225] = "ofPotionParticles:";
        strings[0x4623 & 0x3356] = "ofFireworkParticles:";
        strings[0x6c3 & ~0x65f8] = "ofDrippingWaterLava:";
        strings[~0x7dfa & 0x3604] = "ofAnimatedTerrain:";
        strings[0x660d & ~0x7caa] = "ofAnimatedTextures:";
        strings[~0x5149 & 0x20f] = "ofRainSplash:";
        strings[0x367 & ~0x4df0] = "ofShowFps:";
        strings[~0x6572 & 0x471a] = "ofAutoSaveTicks:";
        strings[~0x6df0 & 0x6b9] = "ofBetterGrass:";
        strings[0x20e & 0x222a] = "ofConnectedTextures:";
        strings[~0x3584 & 0x30b] = "ofWeather:";
        strings[~0x7d73 & 0x60c] = "ofSky:";
        strings[0x433d & ~0x7d30] = "ofStars:";
        strings[0x12ee & ~0x7df1] = "ofSunMoon:";
        strings[0x22f & ~0x3de0] = "ofVignette:";
        strings[0x1210 & 0x4692] = "ofChunkUpdates:";
        strings[0x293 & ~0x2dee] = "ofChunkUpdatesDynamic:";
        strings[~0x19ac & 0x216] = "ofTime:";
        strings[0x5a37 & 0x2253] = "ofClearWater:";
        strings[0x5a14 & 0x235d] = "ofAaLevel:";
        strings[0xa97 & 0x1255] = "ofAfLevel:";
        strings[0x4ad7 & ~0x49e9] = "ofProfiler:";
        strings[~0x5168 & 0x5277] = "ofBetterSnow:";
        strings[~0x7cc7 & 0x3a98] = "ofSwampColors:";
        strings[~0x7d42 & 0x221b] = "ofSmoothBiomes:";
        strings[0x221a & 0x137b] = "ofCustomFonts:";
        strings[~0x39e4 & 0xabb] = "ofCustomColors:";
        strings[0x427f & 0x161c] = "ofCustomItems:";
        strings[0x43bd & 0xa1d] = "ofCustomSky:";
        strings[~0x6561 & 0x431f] = "ofShowCapes:";
        strings[~0x74c0 & 0x565f] = "ofNaturalTextures:";
        strings[~0x5d56 & 0x4620] = "ofLazyChunkLoading:";
        strings[~0x7d56 & 0x1265] = "ofDynamicFov:";
        strings[~0x7d95 & 0x73b2] = "ofDynamicLights:";
        strings[0x2a3 & ~0x7c8c] = "ofScreenshotSize:";
        strings[0x1727 & 0x2a4] = "ofShowGlErrors:";
        strings[~0x7dda & 0x4a3d] = "ofFullscreenMode:";
        strings[~0x2dd8 & 0xbb6] = "ofFastMath:";
        strings[0x462f & 0x2a7] = "ofFastRender:";
        strings[0x636c & ~0x7954] = "ofTranslucentBlocks:";
        // The GUI scale, particle and ambient occlusion keys that follow share an options prefix
        // and differ only in their last word.
        strings[0x229 & ~0x5d86] = "options.guiScale.auto";
        strings[0x632b & 0x126e] = "options.guiScale.small";
        strings[~0x7dd4 & 0xe2b] = "options.guiScale.normal";
        strings[0x732d & ~0x75c3] = "options.guiScale.large";
        strings[~0x3d52 & 0x22d] = "options.particles.all";
        strings[~0x7dd1 & 0x472e] = "options.particles.decreased";
        strings[0x2ef & ~0x4dd0] = "options.particles.minimal";
        strings[0x32f1 & 0x4232] = "options.ao.off";
        strings[0x731 & 0x22bf] = "options.ao.min";
        strings[~0x90c & 0x33a] = "options.ao.max";
        // 0x1633 & 0x63bf keeps 0x233, slot 563. The success and failure messages here sit next to
        // two field names and an accounts file name with a .json extension.
        strings[0x1633 & 0x63bf] = "Successfully created accounts file.";
        strings[~0x5d43 & 0x4a35] = "Failed to create accounts file!";
        strings[~0x75c8 & 0x43bd] = "refreshToken";
        strings[0x1237 & 0xb3e] = "timestamp";
        strings[0x6237 & 0x13b7] = "Failed to find accounts file!";
        strings[~0x3d45 & 0x2239] = "Failed to save accounts!";
        strings[0xa79 & 0x639] = "accounts.json";
        strings[0x63a & ~0x4dc0] = "REBUILD_CHUNK";
        strings[~0x7404 & 0x123b] = "RESORT_TRANSPARENCY";
        // These are upper-case color names. The camelCase form placed after LIGHT_BLUE joins the
        // two words and drops the underscore.
        strings[0xefc & 0x423c] = "MAGENTA";
        strings[0x2bd & ~0x71c2] = "LIGHT_BLUE";
        strings[0x12fe & ~0x5cc1] = "lightBlue";
        strings[~0x7dc0 & 0x23f] = "LIME";
        strings[~0x61bf & 0x2c2] = "PINK";
        strings[~0x5c9e & 0x647] = "SILVER";
        strings[0x2243 & 0x2d2] = "CYAN";
        strings[0x42c3 & 0x1b43] = "PURPLE";
        strings[0x644 & 0x244] = "BROWN";
        // Some statistics messages end in a space so that a file name or statistic can follow. The
        // fragment ending in "what " and the one beginning " is" bracket a value between them.
        strings[0x2647 & 0xa4d] = "Couldn't read statistics file ";
        strings[0x366 & 0x4ec6] = "Couldn't parse statistics file ";
        strings[0x46c7 & 0x2b77] = "Couldn't save stats";
        strings[0x748 & 0x124e] = "chat.type.achievement";
        strings[0x1269 & ~0x7d22] = "chat.type.achievement.taken";
        strings[~0x55b1 & 0x124b] = "Invalid statistic progress in ";
        strings[0x424b & ~0x6c34] = "Invalid statistic in ";
        strings[0x52fe & 0x224c] = ": Don't know what ";
        strings[~0x7c22 & 0xe4f] = " is";
        strings[0x64e & 0x1ace] = "Couldn't save statistic ";
        strings[0x126f & 0x22cf] = ": error serializing progress";
        // 0x2d9 & ~0x31af gives 0x250, slot 592, while the next line uses the same left operand
        // 0x2d9 with mask 0x4373 and gets 0x251, slot 593. The right-hand mask alone decides which
        // slot a shared left operand reaches.
        strings[0x2d9 & ~0x31af] = "assets/minecraft/client/emote/default.bobj";
        strings[0x2d9 & 0x4373] = "assets/minecraft/client/emote/slim.bobj";
        strings[0x252 & 0x4e56] = "assets/minecraft/client/emote/actions.bobj";
        strings[0x5a7b & ~0x7cac] = "assets/minecraft/client/emote/default.json";
        strings[0x274 & ~0x382b] = "assets/minecraft/client/emote/slim.json";
        // 0x655 & ~0x7da2 keeps 0x255, slot 597. The literal begins with an underscore, as a
        // suffix appended to a name.
        strings[0x655 & ~0x7da2] = "_IK";
        // The emote ids that follow are lower case with underscores, and most are followed by a
        // display name. The display text is not always the id in title case: some display names
        // shorten, rename or reword the id.
        strings[0x3d6 & 0x5a56] = "best_mates";
        strings[0x6257 & ~0x7808] = "Best Mates";
        strings[0xbda & 0x259] = "boneless";
        strings[0x259 & 0x4259] = "Boneless";
        strings[~0x7da5 & 0x225a] = "Bow";
        strings[0x65f & ~0x7da4] = "boy";
        strings[0x5b5c & 0x27c] = "Boyyy";
        strings[0x267d & ~0x6422] = "calculated";
        strings[0x1b5e & ~0x7d81] = "Calculated";
        strings[~0x7da0 & 0x425f] = "clapping";
        strings[0x4660 & 0x1262] = "Clapping";
        strings[0x2b63 & 0x5261] = "confused";
        strings[0x262 & ~0x791c] = "Confused";
        strings[0x4663 & ~0x5d98] = "crying";
        strings[0x46e7 & ~0x658b] = "Crying";
        strings[~0x3d98 & 0x127d] = "dab";
        strings[0x12ee & ~0x7899] = "Dab";
        strings[0x42e7 & 0x2367] = "Dance moves";
        strings[0x4a78 & 0x13ec] = "disco_fever";
        strings[~0x6c96 & 0x427b] = "Disco Fever";
        strings[0x66f & ~0x4505] = "electro_shuffle";
        strings[0x2a6b & 0x42ef] = "Electro Shuffle";
        strings[0x566c & 0x22ed] = "facepalm";
        strings[0x226d & ~0x7592] = "Facepalm";
        strings[0x136e & ~0x7591] = "fist";
        strings[0xaff & 0x426f] = "Fist";
        strings[~0x7d0d & 0x674] = "floss";
        strings[0xa71 & 0x42f5] = "Floss";
        strings[0x4a76 & 0x267a] = "free_flow";
        strings[~0x5800 & 0x4273] = "Free Flow";
        strings[0x274 & ~0x380a] = "fresh";
        strings[0x675 & 0x275] = "Fresh";
        strings[0x27e & ~0x3d09] = "gangnam_style";
        strings[~0x6d80 & 0x23f7] = "Gangnam";
        strings[0x27c & 0x4278] = "get_funky";
        strings[0x2279 & ~0x6886] = "Get Funky";
        strings[0x77a & 0x27f] = "hype";
        strings[0x527f & 0x77b] = "Hype";
        strings[0xafc & 0x427c] = "infinite_dab";
        strings[0x53fd & 0xe7d] = "Infinite Dab";
        strings[0x63fe & 0x1a7e] = "laughing";
        strings[0x27f & ~0x3480] = "Laughing";
        strings[0x42aa & ~0x797b] = "no";
        strings[0x2a1 & ~0x587e] = "orange_justice";
        strings[0x682 & 0x6bd2] = "Orange Justice";
        strings[~0x5d6c & 0xa87] = "pointing";
        strings[~0x5d3b & 0x579c] = "Pointing";
        strings[0xa85 & 0x3a5] = "salute";
        strings[~0x7568 & 0x2286] = "Salute";
        strings[0x28f & ~0x4468] = "shimmer";
        strings[0x6688 & ~0x7477] = "Shimmer";
        strings[0x43cd & ~0x7566] = "shrug";
        strings[0x28a & 0x6e9e] = "Shrug";
        strings[0x169b & ~0x7c74] = "skibidi";
        strings[0x168c & 0x3cf] = "Skibidi";
        strings[0x1a8d & 0x22af] = "disgusted";
        strings[0x4aaf & 0x32ce] = "Disgusted";
        strings[~0x7d70 & 0x228f] = "squat_kick";
        strings[0x1290 & 0x4ad8] = "Squat Kick";
        strings[~0x556c & 0x2d1] = "t_pose";
        strings[0xadb & 0x12b2] = "T-Pose";
        strings[0xa93 & 0x2d3] = "take_the_l";
        strings[0x6b4 & 0x5294] = "Take The L";
        strings[~0x6d6a & 0x29d] = "thinking";
        strings[~0x7869 & 0x5ab6] = "Thinking";
        strings[0xf97 & ~0x6d68] = "tidy";
        strings[0x2ab8 & ~0x3965] = "Tidy";
        strings[0x29d & ~0x6c66] = "wave";
        strings[0x42da & ~0x7165] = "Wave";
        strings[~0x7560 & 0x2bb] = "yes";
        strings[0x3b9e & 0x6bd] = "twerk";
        strings[0x29d & ~0x3d62] = "Twerking";
        strings[0x3a9e & 0x2de] = "club";
        strings[0x7df & ~0x6540] = "Clubbing";
        strings[0x62a2 & 0x2b0] = "Punch";
        strings[0x52a5 & ~0x7c1e] = "bongo_cat";
        strings[0x46ee & 0x3a2] = "Bongo Cat";
        strings[0x57e3 & 0x22bb] = "exhausted";
        strings[0x3ea4 & ~0x7c43] = "Exhausted";
        strings[~0x1558 & 0x3e5] = "bitchslap";
        strings[~0x5d50 & 0x42a6] = "Slap";
        strings[0x32ef & ~0x7d58] = "threatening";
        strings[0x16bc & 0x22a8] = "Threatening";
        strings[0x22a9 & 0x7ef] = "breathtaking";
        strings[0x32ae & ~0x7c55] = "Breathtaking";
        strings[0x72eb & 0xabb] = "bunny_hop";
        strings[~0x5511 & 0x42ad] = "Bunny Hop";
        strings[0xaaf & 0x2ed] = "chicken_dance";
        strings[~0x5d51 & 0x6ee] = "Chicken Dance";
        // 0x22bf & 0x1aaf keeps 0x2af, slot 687. The two fragments after it end and begin with a
        // space so that a name can sit between them.
        strings[0x22bf & 0x1aaf] = "Error while loading emotes!";
        strings[0x22b0 & ~0x7d4f] = "Emote ";
        strings[~0xd42 & 0xab1] = " is not registered";
        // The prefix ends in a dot, and the short instrument names after it are meant to be
        // appended to it.
        strings[0x5bb2 & ~0x7941] = "note.";
        strings[0x2b3 & ~0x6140] = "harp";
        strings[0x6b4 & 0x53b4] = "bd";
        strings[~0x3d4a & 0x13b5] = "snare";
        strings[0x6f6 & ~0x7548] = "bassattack";
        // 0x26ff & ~0x7d48 keeps 0x2b7, slot 695. The message carries one {} placeholder, the form
        // that parameterized logging calls fill with an argument.
        strings[0x26ff & ~0x7d48] = "Loading http texture from local cache ({})";
        strings[0x2f8 & ~0x5c41] = "Couldn't load skin ";
        strings[0x2f9 & ~0x7d44] = "Texture Downloader #";
        strings[0x76fa & 0xaba] = "CustomDisplayTile";
        strings[~0x5144 & 0x52bb] = "DisplayData";
        strings[~0x3943 & 0x13bd] = "DisplayTile";
        strings[0x17bd & 0x2afd] = "DisplayOffset";
        strings[~0x7d01 & 0xebe] = "client/icons/settings.png";
        // The message ends in a colon and a space, and the next fragment begins with a comma, so
        // two values fit between and after them.
        strings[0x42bf & 0x12ff] = "Error : MultiTexID.base mismatch: ";
        strings[0x6f4 & ~0x5537] = ", texid: ";
        strings[0x5ac1 & 0x3c3] = "minecraft:blocks/grass_top";
        strings[0x52c2 & 0x22eb] = "minecraft:blocks/snow";
        strings[0xac7 & 0x62d3] = "minecraft:blocks/mycelium_top";
        // The pattern has three {} placeholders, two inside brackets separated by a colon and one
        // after them, filled in argument order.
        strings[0x42c4 & 0x6e4] = "OUT: [{}:{}] {}";
        strings[0xbc7 & ~0x493a] = "Can't serialize unregistered packet";
        strings[0x22c6 & 0x4af6] = "PACKET_SENT";
        strings[0x42e7 & 0x33c7] = "Auto Friend";
        // 0x2d9 & 0x67ee gives 0x2c8, slot 712. With Java escapes resolved, the pattern starts
        // with the section sign and the letter m, then dashes and literal text, then captures the
        // named group name with a greedy .+. Because the opening brackets are escaped, the
        // bracketed words are literal text, not character classes. The .+ therefore ends just
        // before the literal [ACCEPT], and a final .* accepts whatever follows the last bracketed
        // word.
        strings[0x2d9 & 0x67ee] = "\u00a7m----------------------------------------------------Friend request from (?<name>.+)\\[ACCEPT] - \\[DENY] - \\[IGNORE].*";
        // The trailing space lets a player name be appended to form a complete command.
        strings[~0x7d16 & 0x3cb] = "/friend accept ";
        strings[0x2ca & 0x3ca] = "ViBH";
        strings[0x6bdb & 0x12cb] = "ViDF";
        strings[0x4aec & 0x16cc] = "ViF";
        strings[0x6acf & ~0x6832] = "ViL";
        strings[0x7de & 0x42ce] = "ViPH";
        strings[0x47cf & 0x3adf] = "ViSH";
        strings[~0x5c26 & 0x42d0] = "ViSmH";
        strings[0x2db & 0x32d1] = "ViST";
        strings[0x62d2 & 0x6f6] = "ViS";
        strings[~0x5524 & 0x2d7] = "ViStart";
        strings[~0x6c23 & 0x46d7] = "ViSR";
        strings[0x2d5 & 0x22df] = "ViTRH";
        strings[0x43f6 & 0x3edf] = "ViW";
        strings[0x3fff & 0x2d7] = " R ";
        strings[0x2d8 & 0x4adc] = "CPM";
        strings[~0x5922 & 0xaf9] = "CPD";
        strings[0x2da & 0x22da] = "MMM";
        strings[0x2fb & 0x2db] = "M";
        // ~0x5d23 & 0x1adc keeps 0x2dc, slot 732. The path begins with a slash, which
        // Class.getResource resolves from the classpath root. The next literal is a token between
        // at signs that can be replaced in the loaded text.
        strings[~0x5d23 & 0x1adc] = "/assets/minecraft/client/shaders/post/fade_in_blur.json";
        strings[0x2fd & 0x6fdd] = "@radius@";
        strings[0x26df & ~0x3521] = "Background Width";
        strings[0x1bff & ~0x7920] = "Background Height";
        strings[0x23e1 & 0x2f4] = "Text Brackets";
        // These are three two-character bracket pairs: square, round and angle.
        strings[0x3ee1 & ~0x7d16] = "[]";
        strings[0x6bf3 & 0x6e6] = "()";
        strings[0x6e7 & 0x53fb] = "<>";
        strings[~0x1111 & 0x3f5] = "Multiple vertex elements of the same type other than UVs are not supported. Forcing type to UV.";
        strings[~0x741a & 0x12f5] = "item.charcoal";
        strings[0x2e6 & 0x3af7] = "item.coal";
        // The messages and affixes that follow name a sounds.json resource. A directory prefix
        // with a trailing slash and a .ogg suffix bracket a name, and one message carries two {}
        // placeholders.
        strings[0x63e7 & ~0x7508] = "sounds.json";
        strings[0x2f8 & 0x4bea] = "Invalid sounds.json";
        strings[0xafb & 0x43e9] = "Replaced sound event location {}";
        strings[0x2ea & 0x17eb] = "sounds/";
        strings[0x6eb & ~0x7c04] = ".ogg";
        // 0x2eec & 0x13fc keeps 0x2ec, slot 748. The two {} placeholders are filled in order, with
        // the file first and the event second.
        strings[0x2eec & 0x13fc] = "File {} does not exist, cannot add it to event {}";
        strings[0x52ed & ~0x7c00] = "Could not load sound file ";
        strings[~0x5111 & 0x2fe] = ", cannot add it to event ";
        strings[0x26ef & 0x12ff] = "IN YOU FACE";
        strings[0x12fc & 0x62f2] = "meta:missing_sound";
        strings[0x5af9 & 0x6f3] = "goalSetup";
        strings[0x3f2 & 0x16fa] = "goalTick";
        strings[0x22f7 & 0x2fb] = "5CD17E52-A79A-43D3-A529-90FDE04B181E";
        strings[0xaf6 & 0x12f4] = "Drinking speed penalty";
        // 0x12f7 & 0x2af5 keeps 0x2f5, slot 757. The six fragments after the label each start with
        // a comma and name a different incomplete-framebuffer status constant.
        strings[0x12f7 & 0x2af5] = "Your OpenGL card does not support FBO and hence can't handle the dynamic images required for this application.";
        strings[~0x6001 & 0x42f7] = "FrameBuffer: ";
        strings[0x4af7 & 0x2ff] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT_EXT exception";
        strings[0xff8 & ~0x5d05] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT_EXT exception";
        strings[0x16f9 & 0x3fd] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS_EXT exception";
        strings[0x2fa & ~0x7d04] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_DRAW_BUFFER_EXT exception";
        strings[0x2ff & ~0x1904] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_FORMATS_EXT exception";
        strings[~0x5d01 & 0x3fc] = ", has caused a GL_FRAMEBUFFER_INCOMPLETE_READ_BUFFER_EXT exception";
        strings[~0x7d02 & 0x1afd] = "Unexpected reply from glCheckFramebufferStatusEXT: ";
        strings[0x2ffe & 0x42ff] = "Failed to create new texture for FBO";
        strings[0x22ff & 0x13ff] = "Attempt to use a destroy()ed offscreen graphics context.";
        strings[0x47c8 & 0x317] = "Couldn't render entity";
        // The toString-style fragments start with an opening brace, and the ones after it each
        // begin with a comma and end with an equals sign, so field values go between them. No
        // closing brace is stored here.
        strings[0x317 & ~0x28fe] = "Style{hasParent=";
        strings[0x430e & ~0x70ed] = ", color=";
        strings[0x7b23 & 0x353] = ", bold=";
        strings[0x337 & 0x2704] = ", italic=";
        strings[0x4305 & 0x745] = ", underlined=";
        strings[0x1716 & ~0x7c78] = ", obfuscated=";
        strings[0x2f2f & ~0x7c68] = ", clickEvent=";
        strings[~0x74f4 & 0x2338] = ", hoverEvent=";
        strings[0x349 & ~0x7ce4] = ", insertion=";
        // 0x631a & 0x13ab keeps 0x30a, slot 778. Two later messages open a single quote that a
        // name and closing text must complete.
        strings[0x631a & 0x13ab] = "Metadata section name cannot be null";
        strings[0x74f & 0x43bb] = "Invalid metadata for '";
        strings[0x270f & ~0x6cc3] = "' - expected object, found ";
        strings[0x31d & 0x134d] = "Don't know how to handle metadata section '";
        strings[0x33e & ~0x7c71] = "palette.format";
        // The colormap directory ends in a slash, and the file names that follow mostly come in
        // pairs of a base name and the same name with color before the extension.
        strings[~0x3c60 & 0x234f] = "mcpatcher/colormap/";
        strings[0x3b2 & 0x4350] = "water.png";
        strings[0x359 & ~0x606c] = "watercolorX.png";
        strings[~0x7c4d & 0x317] = "pine.png";
        strings[0x313 & 0x39b] = "pinecolor.png";
        strings[0x716 & ~0xccb] = "birch.png";
        strings[0xb55 & ~0x4ce2] = "birchcolor.png";
        strings[0x4316 & 0x331e] = "swampgrass.png";
        strings[0xb97 & 0x737] = "swampgrasscolor.png";
        strings[0x43b8 & ~0x74a2] = "swampfoliage.png";
        strings[~0x1860 & 0x339] = "swampfoliagecolor.png";
        strings[0x537b & 0xb9a] = "sky0.png";
        strings[0x33f & 0x631b] = "skycolor0.png";
        strings[~0x4c63 & 0x75e] = "fog0.png";
        strings[0x4f9d & 0x231d] = "fogcolor0.png";
        strings[0x77e & ~0x6ce1] = "underwater.png";
        strings[0x131f & 0x35f] = "underwatercolor.png";
        strings[~0x3c95 & 0x1b31] = "redstone.png";
        strings[~0x4c1e & 0x4b21] = "redstonecolor.png";
        strings[0xb2a & 0x2322] = "xporb.png";
        strings[0x1323 & 0x23eb] = "stem.png";
        strings[0x23e5 & 0x724] = "stemcolor.png";
        strings[~0x4da & 0x7a5] = "pumpkinstem.png";
        strings[0x326 & 0xbfe] = "melonstem.png";
        strings[~0x7cd0 & 0x2b27] = "myceliumparticle.png";
        // 0xb28 & 0x3ba gives 0x328, slot 808. The directory prefix after it ends in a slash.
        strings[0x4b28 & 0x3ba] = "myceliumparticlecolor.png";
        strings[0x3bb & 0xf29] = "custom/";
        strings[0x433e & 0x3aa] = "Expected values: ";
        strings[~0x7884 & 0x4baf] = "mcpatcher/lightmap/world";
        strings[~0x5c51 & 0x32c] = "Invalid dimension ID: ";
        strings[0xb6d & 0x132d] = "Invalid lightmap width: ";
        strings[0x7ee & 0x33f] = "particle.water";
        strings[0x673f & ~0x7cd0] = "drop.water";
        strings[0x2331 & ~0x70c9] = "particle.portal";
        strings[0x73b & 0x5335] = "lilypad";
        strings[0x137a & ~0x3ccd] = "text.xpbar";
        strings[0x2f37 & 0x33b] = "text.boss";
        strings[0x3b4 & 0x6736] = "text.sign";
        strings[0x735 & 0x6bb5] = "fog.nether";
        strings[0x336 & 0x1336] = "fog.end";
        strings[0x6bb7 & 0x737] = "sky.end";
        // Keys ending in a dot here are prefixes for a suffix to be appended. Three of them are
        // followed by a human-readable label.
        strings[~0x6c87 & 0x3bb] = "egg.shell.";
        // 0x233b & 0x4bb9 keeps 0x339, slot 825, and two entries later 0x233b & 0x433b keeps
        // 0x33b, slot 827. The same left operand reaches both slots through different masks.
        strings[0x233b & 0x4bb9] = "Spawn egg shell";
        strings[0x7bb & 0x37a] = "egg.spots.";
        strings[0x233b & 0x433b] = "Spawn egg spot";
        strings[~0x3883 & 0x33e] = "collar.";
        strings[0x37d & 0x7bd] = "Wolf collar";
        strings[0x173e & ~0x74c1] = "sheep.";
        strings[0x37f & 0x1b3f] = "text.code.";
        strings[0x27c0 & 0x341] = "map.";
        strings[0xf43 & 0x361] = "Map";
        strings[~0x3c95 & 0xfd3] = "potion.";
        strings[0x34f & 0x343] = "palette.block.";
        strings[0x3774 & ~0x743b] = "Block palette: ";
        strings[0x745 & 0x4355] = "Colormap not found: ";
        strings[0x34e & ~0x7ca9] = "CustomColors";
        strings[0x4347 & ~0x6c88] = "Invalid match blocks: ";
        strings[0x534a & 0x2b59] = "Block colormap: ";
        strings[~0x7cb6 & 0x759] = "No match blocks: ";
        strings[~0x6c35 & 0x435e] = "Invalid color: ";
        strings[0x434b & 0x135b] = "Colormap ";
        strings[0xb4c & 0x236e] = "Colormap properties: ";
        strings[0x34d & 0xb5d] = " for dimension: ";
        strings[0x434e & ~0x44a1] = "Invalid spawn egg color: ";
        strings[0xb7f & 0x434f] = " colors: ";
        strings[0x5758 & 0x350] = "potion.water";
        strings[0x35b & ~0x64aa] = "foliage";
        strings[0x2353 & 0x772] = "lapis";
        strings[0x177b & 0x2353] = "adobe";
        strings[0x435c & ~0x5c0b] = "entity.Villager.name";
        strings[0x3d5 & 0x335f] = "Tesselating block in world";
        strings[0x135e & 0x6376] = "Block being tesselated";
        // The two dotted prefixes are followed by two fragments that start with a comma and end
        // with a colon and a space, laid out for building one line of name and value pairs.
        strings[~0x74a8 & 0x377] = "option.";
        strings[0xb58 & 0x17d8] = "value.";
        strings[0x1f59 & 0x635d] = ", valueDefault: ";
        strings[0x435e & ~0x7ca4] = ", paths: ";
        strings[0x275b & 0x37b] = "textures/entity/sheep/sheep.png";
        // ~0x6ca3 & 0xf5c keeps 0x35c, slot 860. The pattern accepts a whole string of 3 to 16
        // ASCII letters, digits or underscores, so "ab" and a 17-character name fail while
        // "Player_01" matches.
        strings[~0x6ca3 & 0xf5c] = "^[a-zA-Z0-9_]{3,16}$";
        strings[0x77d & 0x4b5d] = "livingEntityBaseTick";
        strings[0x6b7e & ~0x6c20] = "HealF";
        strings[0x27df & 0x1b5f] = "HurtTime";
        strings[0x276c & 0xb70] = "HurtByTimestamp";
        strings[0xbe3 & ~0x7c8e] = "DeathTime";
        strings[0x1367 & 0x236a] = "AbsorptionAmount";
        strings[0x2b67 & 0x363] = "Attributes";
        strings[0x53e6 & 0xf64] = "ActiveEffects";
        strings[0xb65 & 0x7e5] = "random.break";
        strings[0x4776 & ~0x5c91] = "game.neutral.hurt";
        strings[0x36f & ~0x6418] = "game.neutral.die";
        strings[0x237a & 0x4768] = "game.neutral.hurt.fall.big";
        strings[0x33e9 & 0x76f] = "game.neutral.hurt.fall.small";
        strings[~0x5c95 & 0x4b6a] = "headTurn";
        strings[~0x7c14 & 0x136b] = "rangeChecks";
        strings[0x436e & 0xbec] = "ai";
        strings[0x33ed & 0x76d] = "newAi";
        strings[0x37e & 0x13ef] = "travel";
        strings[0x36f & 0x2fef] = "push";
        strings[0x1f7c & ~0x7c0f] = "662A6B8D-DA3E-4C1C-8813-96EA6097278D";
        strings[0x3f9 & ~0x708e] = "Sprinting speed boost";
        // ~0x688d & 0x43fa keeps 0x372, slot 882. These are five upper-case state names, two of
        // them joined with underscores.
        strings[0x43fa & ~0x688d] = "HELLO";
        strings[0x17f7 & ~0x5484] = "KEY";
        strings[0x3b7d & 0x3f4] = "AUTHENTICATING";
        strings[~0x388a & 0x1b77] = "READY_TO_ACCEPT";
        strings[0x4b76 & 0x1377] = "DELAY_ACCEPT";
        strings[~0x3488 & 0x1777] = "Multiple values have the same name '";
        // 0x37c & 0x37a keeps 0x378, slot 888. The (?i) flag makes the class case-insensitive, so
        // after the section sign one digit, a letter A to F, K to O or R matches in either case;
        // "§a" and "§R" both match.
        strings[0x37c & 0x37a] = "(?i)\u00a7[\\dA-FK-OR]";
        strings[0x4f7f & ~0x5c86] = "Villages";
        strings[0x1b7a & ~0x5805] = "villages";
        strings[~0x2c84 & 0x2b7f] = "Session Client";
        strings[0x477c & 0x137e] = "session.host.example";
        strings[0x137f & 0xffd] = "Thread interrupted while connecting to session server";
        strings[0x37f & 0x37e] = "Failed to connect to session server";
        strings[0x477f & 0x337f] = "ambient.weather.thunder";
        // 0x7f0 & 0x380 is 0x380, slot 896. The address contains a single %s conversion for
        // String.format to fill with one argument.
        strings[0x7f0 & 0x380] = "http://skins.minecraft.net/MinecraftSkins/%s.png";
        strings[0x53d7 & ~0x587e] = "textures/entity/armorstand/wood.png";
        strings[~0x3879 & 0x13d3] = "#-";
        strings[0x23ab & 0x57c7] = "#E#";
        strings[0x13a4 & 0x384] = "RGR";
        strings[0x2b8d & 0x385] = "GSG";
        // 0x478f & ~0x7409 keeps 0x386, slot 902. The short literals around it are two or three
        // characters long, built from capital letters, # and -.
        strings[0x478f & ~0x7409] = "OOO";
        strings[0x53bf & 0x2387] = "NN";
        strings[0x4bc8 & 0x38a] = "CQ";
        strings[0x738b & 0x389] = "QC";
        strings[0x739a & 0x3cf] = "DG";
        strings[0x4b8b & 0x7ab] = "SS";
        strings[0x3fc & 0xf8e] = "SSS";
        strings[~0x7c72 & 0x3b8d] = "SIS";
        strings[~0x7860 & 0x3ee] = "SCS";
        // ~0x6c70 & 0x4bff keeps 0x38f, slot 911. Title command keys are mixed with the
        // sub-command words subtitle and times.
        strings[0x4bff & ~0x6c70] = "commands.title.usage";
        strings[0x4b96 & 0x17f1] = "subtitle";
        strings[~0x144c & 0x791] = "commands.title.usage.title";
        strings[0x43d2 & 0x3b96] = "times";
        strings[0x439f & 0x1bb3] = "commands.title.usage.times";
        strings[~0x7c6b & 0x6395] = "commands.title.success";
        strings[0x3ff & ~0x7c6a] = "IPC Updater";
        // The two prefixes end in a colon so that an id can be appended.
        strings[0x5b96 & ~0x7c41] = "cp:join:";
        strings[0x63b7 & 0x1b97] = "cp:spectate:";
        // 0x4b9a & ~0x7c67 keeps 0x398, slot 920. The class matches one character that is not an
        // ASCII letter, digit, space or slash, so with String.replaceAll each disallowed character
        // is matched on its own.
        strings[0x4b9a & ~0x7c67] = "[^a-zA-Z0-9 /]";
        strings[~0x7846 & 0x39b] = "cp.rpc.title";
        strings[0x1b9b & ~0x5801] = "Loading client...";
        strings[~0x5c20 & 0x5bbb] = "logo";
        strings[0x39c & 0x6b9d] = "In settings";
        strings[~0x3c20 & 0x239d] = "cp.rpc.single";
        strings[0x4bbe & 0x139e] = "cp.rpc.mainmenu";
        strings[0x3bf & ~0x3c20] = "cp.rpc.server";
        strings[0x3a6 & 0x2fa8] = "cp.rpc.hidden";
        strings[0x1baf & 0x63b1] = "settings";
        strings[0x3a2 & 0x23ea] = "singleplayer";
        strings[0x23a3 & ~0x7c1c] = "multiplayer";
        strings[~0x5c5a & 0x7e4] = "home";
        strings[~0x7c58 & 0x33b5] = "cp.rpc.version";
        strings[~0x6c51 & 0x7f7] = "cp.rpc.nick";
        // ~0x7c18 & 0x4faf keeps 0x3a7, slot 935. The status messages that follow are complete
        // sentences, two of them ending in an ellipsis.
        strings[~0x7c18 & 0x4faf] = "Failed to update Discord IPC";
        strings[~0x5c45 & 0x7a8] = "Discord IPC is not enabled.";
        strings[0x43a9 & 0x23af] = "Initializing Discord IPC...";
        strings[0x3bbe & 0x3ab] = "Discord not found.";
        strings[0x7bb & 0x3ef] = "Unknown error while trying to connect to Discord IPC";
        strings[0x3bac & 0x43bd] = "Stopping Discord IPC...";
        // 0x3af & ~0x7842 keeps 0x3ad, slot 941. Each stone name here is followed by its smooth
        // variant in three spellings: upper-case with an underscore, lower snake case with the
        // order reversed, and camelCase.
        strings[0x3af & ~0x7842] = "GRANITE";
        strings[0x43be & ~0x5c10] = "GRANITE_SMOOTH";
        strings[0x6faf & ~0x6c40] = "smooth_granite";
        strings[0x7f2 & 0x3bc] = "graniteSmooth";
        strings[0x13b3 & 0x3b9] = "DIORITE";
        strings[0xbb2 & ~0x7c4d] = "DIORITE_SMOOTH";
        strings[0x4bb3 & ~0x684c] = "smooth_diorite";
        strings[0x43b5 & ~0x440b] = "dioriteSmooth";
        strings[~0x6402 & 0x23b5] = "ANDESITE";
        strings[0x7f6 & 0x23b7] = "ANDESITE_SMOOTH";
        strings[0x73b7 & 0xfb7] = "smooth_andesite";
        // 0x13b9 & 0x7ba gives 0x3b8, slot 952, the last valid index for a length of 953.
        strings[0x13b9 & 0x7ba] = "andesiteSmooth";
	}
}
