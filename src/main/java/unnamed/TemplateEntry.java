/*
 * Holds one preset's display label, icon texture and parsed settings, as drawn by TemplateList.
 */
package unnamed;

class TemplateEntry {
	public String label;
	public ResourceLocation icon;
	public ConfigParser pattern;

	public TemplateEntry(String name, ResourceLocation icon, ConfigParser pattern) {
		this.label = name;
		this.icon = icon;
		this.pattern = pattern;
	}
}
