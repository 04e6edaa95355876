package unnamed;

/**
 * One flat-world preset of the preset list: its name, the item (with its damage value) shown as
 * its icon, and the generator text it stands for.
 */
class WorldTemplate {
	public final Item type;
	public final int count;
	public final String name;
	public final String json;

	WorldTemplate(String name, Item type, int count, String json) {
		this.name = name;
		this.type = type;
		this.count = count;
		this.json = json;
	}
}
