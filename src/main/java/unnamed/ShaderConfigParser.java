/*
 * Builds the shader option model from a resource source and a Properties config. loadUniforms
 * reads each vertex and fragment source, expanding includes and injecting a generated define block
 * after the first version line, then turns matching lines into Dependency objects merged by name.
 * loadRuleGroups and buildUniformMap parse config entries into PropertyGroup rules and named
 * Dependency lists that look names up in that array, so loadUniforms must run first. Most parsing
 * problems are logged as warnings and the offending token is skipped.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShaderConfigParser {
	private static final Pattern versionPattern = Pattern.compile(StringTable4.strings[0x11bc & 0x109]);
	private static final Pattern includePattern = Pattern.compile(StringTable4.strings[~0x6eb6 & 0x23a9]);
	/**
	 * Only names in this set are kept from the alternate and named-range parsers in findUniform;
	 * version and range results bypass it.
	 */
	private static final Set<String> knownUniformNames = createKnownUniformNames();

	/**
	 * Resolves the list stored under uniformName into a Dependency array in map under the same
	 * key, and returns false only when the property is absent. Each token becomes a null
	 * placeholder, an AllGroupsRule, a NamedRule, a reference to another list loaded recursively
	 * into the same map, or a dependency found by name. Repeated tokens are warned about and
	 * dropped, and the array keeps token order.
	 */
	private static boolean loadRuleList(String uniformName, Properties exp, Map map,
			PropertyGroup[] allGroupsRuleResult, Dependency[] vdBitArr) {
		String uniformValue = exp.getProperty(uniformName);
		if (uniformValue == null)
			return false;
		List deps = new ArrayList();
		Set conditions = new HashSet();
		String[] ruleArr = DisplayHelper.splitString(uniformValue, StringTableQ.strings[0x105a & 0x4d5b]);
		for (String ruleName : ruleArr)
			if (ruleName.equals(StringTable4.strings[0x8f7 & ~0x7d01])) {
				deps.add(null);
			} else if (conditions.contains(ruleName)) {
				DisplayHelper.logWarning(StringTable4.strings[0x6ff & 0x58f7] + ruleName + StringTable4.strings[0x48f8 & 0x6fc] + uniformName);
			} else {
				conditions.add(ruleName);
				if (ruleName.equals(AbilityKeys.strings[0x4b65 & 0x23e5])) {
					// Without groups an AllGroupsRule has nothing to evaluate, so the token is
					// only warned about.
					if (allGroupsRuleResult == null) {
						DisplayHelper.logWarning(StringTable4.strings[0x8f9 & ~0x3b06] + ruleName + StringTable4.strings[0x34f8 & ~0x7f05] + uniformName);
					} else {
						deps.add(new AllGroupsRule(allGroupsRuleResult, vdBitArr));
					}
				} else if (ruleName.equals(StringTableQ.strings[0x439d & ~0x7e62])) {
					deps.add(new NamedRule(StringTable4.strings[0xfa & 0x60fa]));
				} else if (ruleName.startsWith(StringTableQ.strings[0xa1a & 0x223b])
						&& ruleName.endsWith(StringTableQ.strings[0x5207 & 0x63])) {
					// The marker-stripped name must match the pattern. The nested list is then
					// stored under the prefixed key, and only after it loads is a PlainDependency
					// added for it.
					String groupName = StringUtil.stripPrefixAndSuffix(ruleName, StringTableQ.strings[0x169a & ~0x75a0], StringTableQ.strings[~0x7d7c & 0x2037]);
					if (!groupName.matches(StringTable4.strings[~0x5f04 & 0xdfb]))
						DisplayHelper.logWarning(StringTable4.strings[~0x2f03 & 0xaff] + ruleName + StringTable4.strings[~0x3f07 & 0x20fa] + uniformName);
					else if (!loadRuleList(StringTableQ.strings[0x497 & 0x2997] + groupName, exp, map, allGroupsRuleResult, vdBitArr))
						DisplayHelper.logWarning(StringTable4.strings[0x58fc & 0x20fc] + ruleName + StringTable4.strings[0x8f8 & 0xf8] + uniformName);
					else
						deps.add(new PlainDependency(groupName));
				} else {
					// Unknown names are warned about but still take a null slot in the list.
					Dependency d = UniformLookup.findUniformByName(ruleName, vdBitArr);
					if (d == null) {
						DisplayHelper.logWarning(StringTable4.strings[~0x5800 & 0x10f3] + ruleName + StringTable4.strings[~0x7f06 & 0x29f8] + uniformName);
						deps.add(null);
					} else {
						// Marks the dependency as referenced by the config.
						d.setUsed(true);
						deps.add(d);
					}
				}
			}
		// Overwrites any list stored earlier under the same name.
		map.put(uniformName, deps.toArray(new Dependency[0]));
		return true;
	}

	/**
	 * Empty names are skipped. Each remaining name yields a vertex and a fragment path under base,
	 * both scanned into the shared map.
	 */
	private static void addUniformsForNames(ResourceSource2 zipio, String base, String[] patternArr, Map keyDepMap) {
		for (String value : patternArr) {
			if (value.isEmpty()) {
				continue;
			}
			String vshName = base + StringTableQ.strings[0x2f & ~0x3569] + value + ShaderStrings.strings[0x2629 & 0x828];
			String fshName = base + StringTableQ.strings[0x1006 & 0x204f] + value + ShaderStrings.strings[~0x7ed6 & 0x123d];
			addUniformsFromFile(zipio, vshName, keyDepMap);
			addUniformsFromFile(zipio, fshName, keyDepMap);
		}
	}

	/**
	 * Starts from one fixed root key, and nested references add further entries to the same map.
	 * Returns null instead of an empty map when nothing loaded.
	 */
	public static Map<String, Dependency[]> buildUniformMap(Properties properties, PropertyGroup[] groups, Dependency[] dependencies) {
		Map map = new HashMap();
		loadRuleList(DialogMessages.strings[0x279e & ~0x7465], properties, map, groups, dependencies);
		return (map.isEmpty()) ? null : map;
	}

	/**
	 * A missing file or a logged I/O error yields an empty array, so callers never get null.
	 */
	private static String[] readShaderLines(ResourceSource2 zipio, String shaderPath) {
		try {
			String sourceText = readSourceText(shaderPath, zipio, 0, new ArrayList(), 0);
			if (sourceText == null)
				return new String[0];
			return DisplayHelper.readLines(new ByteArrayInputStream(sourceText.getBytes()));
		} catch (IOException e) {
			DisplayHelper.logInfo(e.getClass().getName() + StringTableQ.strings[0x1aa & 0x15ea] + e.getMessage());
		}
		return new String[0];
	}

	/**
	 * Returns one file's text with includes expanded and a terminator after each line, or null
	 * when the source has no such path. depth is checked before incrementing: the top call passes
	 * 0, and the tenth nested include arrives with 10 and throws, so include cycles end in an
	 * IOException.
	 */
	private static String readSourceText(String shaderPath, ResourceSource2 zipio, int numberOffset, List<String> names, int depth) throws IOException {
		if (depth >= 10) {
			throw new IOException(StringTable4.strings[0x198e & 0x2756] + depth + StringTable4.strings[~0x78f8 & 0x41b7] + shaderPath);
		}
		depth++;
		InputStream zipis = zipio.openStream(shaderPath);
		if (zipis == null) {
			return null;
		}
		// Closing in finally is possible because expandIncludes has already buffered the whole
		// expanded text in memory before returning.
		InputStreamReader r = new InputStreamReader(zipis, StandardCharsets.US_ASCII);
		BufferedReader br;
		try {
			br = expandIncludes(new BufferedReader(r), shaderPath, zipio, numberOffset, names, depth);
		} finally {
			r.close();
		}
		CharArrayWriter sw = new CharArrayWriter();
		while (true) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			sw.write(line);
			sw.write(StringTableQ.strings[0x197f & 0x26e]);
		}
		return sw.toString();
	}

	/**
	 * Copies br into memory line by line. Each include line is replaced by the included file's
	 * text wrapped in line directives, and defines are inserted after the first version line.
	 * names lists include paths in first-seen order, and a file's source number is its index plus
	 * one, while numberOffset is the current file's number (0 at top level from readShaderLines).
	 */
	public static BufferedReader expandIncludes(BufferedReader br, String shaderPath, ResourceSource2 zipio, int numberOffset, List<String> names, int depth) throws IOException {
		String baseDir = StringTableQ.strings[0x13e6 & 0x17];
		// baseDir is shaderPath up to its last separator, and stays at the default when there is
		// none; relative include names resolve against it.
		int slashPos = shaderPath.lastIndexOf(StringTableQ.strings[0x2046 & 0xaa7]);
		if (slashPos >= 0)
			baseDir = shaderPath.substring(0, slashPos);
		CharArrayWriter wrt = new CharArrayWriter();
		int posVersion = -1;
		Set versionMacros = new LinkedHashSet();
		int lineNum = 1;
		while (true) {
			String line = br.readLine();
			if (line == null) {
				break;
			}
			// posVersion starts negative, so only the first matching line is rewritten.
			if (posVersion < 0 && versionPattern.matcher(line).matches()) {
				String rvLine = StringTable4.strings[0x20fe & 0x5ff] + DisplayHelper.getVersionNumber()
						+ StringTable4.strings[0x14ff & 0xff] + DisplayHelper.getGlVersion().toShortString()
						+ StringTable4.strings[0x450c & 0x2990] + DisplayHelper.getShadingLanguageVersion().toShortString()
						+ StringTable4.strings[0x553 & ~0x765e] + ShaderMarkers.getPlatformMacro()
						+ StringTable4.strings[0x321 & 0x5197] + ShaderMarkers.getVendorMacro()
						+ StringTable4.strings[0x707 & 0x4911] + ShaderMarkers.getRendererMacro()
						+ StringTableQ.strings[0x206e & ~0x3c80];
				String versionLine = line + StringTableQ.strings[~0x7f11 & 0x447e] + rvLine;
				// Carries lineNum + 1 and this file's numberOffset, the position of the line that
				// follows.
				String lineDirective = StringTable4.strings[~0x6e65 & 0x2902] + (lineNum + 1) + StringTableQ.strings[0x1fa & ~0x2fa5] + numberOffset;
				// Because line begins with versionLine, the offset computed next falls exactly
				// where lineDirective starts once the line is written.
				line = versionLine + lineDirective;
				// collected macros are inserted right after the generated block, before the line directive
				posVersion = wrt.size() + versionLine.length();
			}
			Matcher matcher = includePattern.matcher(line);
			if (matcher.matches()) {
				String name = matcher.group(1);
				// Names starting with the marker resolve from a fixed root, and all other names
				// resolve relative to baseDir.
				String path = name.startsWith(StringTableQ.strings[0x23e & 0x4d86]) ? StringTable4.strings[0x20d7 & 0x8f3] + name : baseDir + StringTableQ.strings[0xa8e & ~0x5ee9] + name;
				// A path is recorded once, so repeated includes of it share a source number. For
				// example, the first distinct include is 1 and the next is 2.
				if (!names.contains(path)) {
					names.add(path);
				}
				int numberOffset2 = names.indexOf(path) + 1;
				// The included file's own includes are expanded with depth carried along and the
				// shared names list.
				String includedText = readSourceText(path, zipio, numberOffset2, names, depth);
				// A missing include aborts the whole read, naming the including file.
				if (includedText == null) {
					throw new IOException(StringTable4.strings[~0x7e34 & 0x1123] + shaderPath);
				}
				// When the text ends with that string, one character is removed before wrapping.
				if (includedText.endsWith(StringTableQ.strings[0x16e & 0x20ee])) {
					includedText = includedText.substring(0, includedText.length() - 1);
				}
				// The wrapped text opens with the included file's source number and closes by
				// restoring lineNum + 1 and numberOffset for this file.
				line = StringTable4.strings[0x2304 & 0x12c] + numberOffset2 + StringTableQ.strings[0x6f & ~0x7301] + includedText + (StringTable4.strings[0x375 & ~0x7efa]) + (lineNum + 1) + StringTableQ.strings[0x4afe & 0x255a] + numberOffset;
			}
			// Macros are collected only after the version line is seen. The LinkedHashSet keeps
			// each name once, in first-seen order.
			if (posVersion >= 0 && line.contains(ShaderMarkers.getMacroPrefix()))
				Collections.addAll(versionMacros, filterContained(line, ShaderMarkers.getKnownMacros()));
			wrt.write(line);
			wrt.write(StringTableQ.strings[0x6f & ~0x6611]);
			// Counts this file's source lines only, so expanded include text does not shift later
			// numbers.
			lineNum++;
		}
		char[] wrtArr = wrt.toCharArray();
		// Nothing is inserted when there is no version line or no macro was found. Otherwise the
		// define block is spliced into the buffered text at posVersion.
		if (posVersion >= 0 && !versionMacros.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (Iterator it = versionMacros.iterator(); it.hasNext(); ) {
				String name = (String) it.next();
				sb.append(StringTable4.strings[0x1fd & 0x3afd]);
				sb.append(name);
				sb.append(StringTableQ.strings[0x86e & ~0x6e91]);
			}
			String macros = sb.toString();
			StringBuilder stringBuilder = new StringBuilder(new String(wrtArr));
			stringBuilder.insert(posVersion, macros);
			wrtArr = stringBuilder.toString().toCharArray();
		}
		CharArrayReader rdr = new CharArrayReader(wrtArr);
		return new BufferedReader(rdr);
	}

	/**
	 * Fixed names from the string tables. The set is built once in the static initializer and only
	 * read afterwards.
	 */
	private static Set<String> createKnownUniformNames() {
		Set set = new HashSet();
		set.add(StringTable4.strings[~0x5b28 & 0x2d6]);
		set.add(StringTable4.strings[0x20d7 & 0x5ad7]);
		set.add(StringTable4.strings[0x49d8 & ~0x6f24]);
		set.add(StringTable4.strings[0x18fb & 0x62dd]);
		set.add(StringTable4.strings[~0x7f25 & 0x8fe]);
		set.add(StringTable4.strings[0x40db & 0x20ff]);
		set.add(ShaderStrings.strings[0x7f & 0x4c6f]);
		set.add(ShaderStrings.strings[0x1571 & 0x287d]);
		set.add(ShaderStrings.strings[0x473 & 0x33f3]);
		set.add(StringTable4.strings[0x45fc & ~0x6f20]);
		set.add(ShaderStrings.strings[~0x7b8a & 0x4275]);
		set.add(ShaderStrings.strings[0x7f & 0x28f7]);
		set.add(StringTable4.strings[0x44dd & ~0x4622]);
		set.add(ShaderStrings.strings[0x247b & 0x5179]);
		set.add(StringTable4.strings[0x24de & ~0x7d21]);
		set.add(ShaderStrings.strings[~0x7c84 & 0x47b]);
		set.add(StringTable4.strings[~0x4720 & 0x3df]);
		set.add(StringTable4.strings[0x12e0 & 0x20e0]);
		set.add(ShaderStrings.strings[0x27d & 0x207d]);
		set.add(StringTable4.strings[0x5f1 & ~0x6f1c]);
		set.add(ShaderStrings.strings[0x47f & 0x287f]);
		set.add(StringTable4.strings[0x9f2 & ~0x5d18]);
		set.add(StringTable4.strings[0x4ce3 & 0x10e3]);
		set.add(ShaderStrings.strings[0x48c1 & 0x2093]);
		set.add(StringTable4.strings[0x61ec & 0x8e6]);
		set.add(StringTable4.strings[~0x561a & 0x16e5]);
		set.add(StringTable4.strings[0x21ee & 0xf6]);
		set.add(StringTable4.strings[0xee7 & 0x20ff]);
		set.add(StringTable4.strings[~0x7b07 & 0x63ea]);
		set.add(StringTable4.strings[0x10f9 & ~0x7e12]);
		set.add(StringTable4.strings[0x60ff & 0x17ea]);
		set.add(StringTable4.strings[0x41fb & ~0x4f14]);
		set.add(StringTable4.strings[0x4ec & ~0xf11]);
		set.add(StringTable4.strings[0x12ff & 0x1ed]);
		return set;
	}

	/**
	 * True if dep reports a match for any of the given lines.
	 */
	private static boolean matchesAnyName(Dependency dep, String[] names) {
		for (String n : names)
			if (dep.matchesName(n))
				return true;
		return false;
	}

	/**
	 * Scans the pairs under a base directory and then under one directory per entry of indList,
	 * all into one name-keyed map, so a name found in several files yields one merged dependency.
	 * A null source gives an empty array; otherwise the result is sorted by name ignoring case.
	 */
	public static Dependency[] loadUniforms(ResourceSource2 zipio, String[] pats, List<Integer> indList) {
		if (zipio == null)
			return new Dependency[0];
		Map keyDepMap = new HashMap();
		addUniformsForNames(zipio, StringTable4.strings[~0x5f28 & 0x1db], pats, keyDepMap);
		for (Iterator it = indList.iterator(); it.hasNext(); ) {
			int ind = (Integer) it.next();
			addUniformsForNames(zipio, StringTable.strings[0x43fd & 0x27e4] + ind, pats, keyDepMap);
		}
		Dependency[] rvArr = (Dependency[]) keyDepMap.values().toArray(new Dependency[0]);
		Arrays.sort(rvArr, new UniformNameComparator());
		return rvArr;
	}

	/**
	 * Keeps each macro that occurs anywhere in line as a substring, in macrosIn order.
	 */
	private static String[] filterContained(String line, String[] macrosIn) {
		List result = new ArrayList();
		for (String macro : macrosIn) {
			if (line.contains(macro)) {
				result.add(macro);
			}
		}
		return (String[]) result.toArray(new String[0]);
	}

	/**
	 * Builds one group per property key carrying the group prefix. Each gets a fresh loading set,
	 * so cycle tracking is per top-level group. The order follows Properties key iteration, which
	 * is unspecified, and findMatchingGroup returns the first match. Returns null when no group
	 * loads.
	 */
	public static PropertyGroup[] loadRuleGroups(Properties properties, Dependency[] vdBitArr) {
		String prefix = AbilityKeys.strings[~0x4c86 & 0xb69];
		List groups = new ArrayList();
		for (Iterator it = properties.keySet().iterator(); it.hasNext(); ) {
			String key = (String) it.next();
			if (key.startsWith(prefix)) {
				String groupName = key.substring(prefix.length());
				String groupValue = properties.getProperty(key);
				PropertyGroup group = loadRuleGroup(groupName, properties, new HashSet(), vdBitArr);
				if (group != null) {
					groups.add(group);
				}
			}
		}
		if (groups.size() <= 0)
			return null;
		return (PropertyGroup[]) groups.toArray(new PropertyGroup[0]);
	}

	/**
	 * Tries parsers in two pairs, and the first non-null result of a pair wins. Version and range
	 * results are returned for any name, while alternate and named-range results must have a name
	 * in knownUniformNames.
	 */
	private static Dependency findUniform(String line, String shaderPath) {
		Dependency dep = VersionDependency.parse(line, shaderPath);
		if (dep == null)
			dep = RangeDependency.parse(line, shaderPath);
		if (dep != null)
			return dep;
		Dependency depend = AlternateDependency.parse(line, shaderPath);
		if (depend == null)
			depend = NamedRangeDependency.parse(line, shaderPath);
		if (depend != null && knownUniformNames.contains(depend.getName()))
			return depend;
		return null;
	}

	/**
	 * Turns each line of one shader into at most one dependency and merges it into keyDepMap by
	 * name.
	 */
	private static void addUniformsFromFile(ResourceSource2 zipio, String shaderPath, Map keyDepMap) {
		String[] lines = readShaderLines(zipio, shaderPath);
		for (String line : lines) {
			Dependency dep = findUniform(line, shaderPath);
			if (dep == null)
				continue;
			// Names starting with the macro prefix are skipped.
			if (dep.getName().startsWith(ShaderMarkers.getMacroPrefix()))
				continue;
			// A flat dependency survives only if some line of the same file matches its name.
			if (dep.isFlat())
				if (!matchesAnyName(dep, lines))
					continue;
			String key = dep.getName();
			Dependency baseDep = (Dependency) keyDepMap.get(key);
			// A name seen before keeps its first object. If defaults differ, both path lists are
			// logged and that object is disabled; for example, a name with default 1 in one file
			// and 2 in another ends up disabled. The first non-empty description is kept, and
			// paths from every occurrence accumulate.
			if (baseDep != null) {
				if (!DisplayHelper.isEqual(baseDep.getDefaultValue(), dep.getDefaultValue())) {
					DisplayHelper.logWarning(StringTable4.strings[0x42d7 & 0xdc] + dep.getName());
					DisplayHelper.logWarning(StringTable4.strings[0x5d5 & 0x6af7] + DisplayHelper.joinObjects(baseDep.getPaths()) + StringTableQ.strings[0x57ba & 0x21ae] + baseDep.getDefaultValue());
					DisplayHelper.logWarning(StringTable4.strings[0x20d5 & ~0x2c0a] + DisplayHelper.joinObjects(dep.getPaths()) + StringTableQ.strings[~0x6c55 & 0x41fa] + dep.getDefaultValue());
					baseDep.setEnabled(false);
				}
				if (baseDep.getDescription() == null || baseDep.getDescription().length() <= 0) {
					baseDep.setDescription(dep.getDescription());
				}
				baseDep.addPaths(dep.getPaths());
				continue;
			}
			keyDepMap.put(key, dep);
		}
	}

	/**
	 * Resolves one group's property into a PropertyGroup. Prefixed tokens pull in another group's
	 * values and flags; one-part tokens set a boolean dependency or add a flag; two-part tokens
	 * set a validated value. loading collects paths and is never cleared during a top-level load,
	 * so a cycle, or a group referenced twice from one top-level group, is warned about and
	 * skipped on its second visit.
	 */
	private static PropertyGroup loadRuleGroup(String groupName, Properties properties, Set<String> loading, Dependency[] referableUniformsArray) {
		String prefix = AbilityKeys.strings[0x2779 & 0xb6f];
		String path = prefix + groupName;
		if (loading.contains(path)) {
			DisplayHelper.logWarning(StringTable4.strings[0x8fe & ~0x5f10] + groupName);
			return null;
		}
		loading.add(path);
		PropertyGroup group = new PropertyGroup(groupName);
		String value = properties.getProperty(path);
		String[] parts = DisplayHelper.splitString(value, StringTableQ.strings[~0x71a5 & 0x70fb]);
		for (String part : parts) {
			if (part.startsWith(prefix)) {
				String refName = part.substring(prefix.length());
				PropertyGroup refGroup = loadRuleGroup(refName, properties, loading, referableUniformsArray);
				if (refGroup == null)
					continue;
				// Merging happens in token order, so values set later in this list override ones
				// from referenced groups.
				group.merge(refGroup);
				group.addFlags(refGroup.getFlags());
				continue;
			}
			String[] rvArr = DisplayHelper.splitString(part, StringTable4.strings[0x4ef & 0x8ef]);
			if (rvArr.length == 1) {
				String uniformName = rvArr[0];
				// not is the stored value: a plain name stores "true", and a name with the leading
				// marker stores "false".
				boolean not = true;
				if (uniformName.startsWith(DialogMessages.strings[0x43a6 & 0x2b9f])) {
					not = false;
					uniformName = uniformName.substring(1);
				}
				String flagPrefix = StringTable4.strings[~0x5f0b & 0xcf0];
				// The flag form needs the leading marker followed by the flag prefix. A name
				// failing isValidFlag is warned about and dropped.
				if (!not && uniformName.startsWith(StringTable4.strings[0xf0 & ~0x7d02])) {
					String flagName = uniformName.substring(flagPrefix.length());
					if (!Constants.isValidFlag(flagName)) {
						DisplayHelper.logWarning(StringTable4.strings[0x8f1 & 0x20f7] + flagName + StringTable4.strings[0x8fb & 0xf2] + group.getName());
						continue;
					}
					group.addFlag(flagName);
					continue;
				}
				Dependency dep = UniformLookup.findUniformByName(uniformName, referableUniformsArray);
				// One-part tokens accept only a VersionDependency; a missing name or any other
				// type is warned about.
				if (!(dep instanceof VersionDependency)) {
					DisplayHelper.logWarning(StringTable4.strings[0x43f3 & 0x8fb] + uniformName);
					continue;
				}
				group.putValue(uniformName, String.valueOf(not));
				dep.setUsed(true);
				continue;
			}
			// Tokens that split into more than two parts are rejected.
			if (rvArr.length != 2) {
				DisplayHelper.logWarning(StringTable4.strings[0x1fe & ~0x290b] + part);
				continue;
			}
			String uniformName = rvArr[0];
			String uniformValue = rvArr[1];
			Dependency dep = UniformLookup.findUniformByName(uniformName, referableUniformsArray);
			if (dep == null) {
				DisplayHelper.logWarning(StringTable4.strings[0x22f3 & 0xf3] + part);
				continue;
			}
			// The value must pass the dependency's own check before it is stored and the
			// dependency is marked used.
			if (!dep.isValidValue(uniformValue)) {
				DisplayHelper.logWarning(StringTable4.strings[~0x7e0a & 0x32fd] + part);
				continue;
			}
			dep.setUsed(true);
			group.putValue(uniformName, uniformValue);
		}
		return group;
	}
}
