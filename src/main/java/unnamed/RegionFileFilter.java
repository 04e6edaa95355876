/*
 * Accepts file names ending with one fixed suffix; collectRegionFiles uses it to list region
 * files.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class RegionFileFilter implements FilenameFilter {

	final AnvilConverter converter;
	
	RegionFileFilter(AnvilConverter anvilConverter) {
	   converter = anvilConverter;
	}
	
	@Override
	public boolean accept(File folder, String name) {
		return name.endsWith(StringTable.strings[0x62a3&0x2d3]);
	}
}
