/*
 * One loaded resource: its location, name, data stream and any parsed metadata.
 */
package unnamed;

import java.io.InputStream;

public interface Resource {
	String getResourceName();

	<T extends AdapterValue> T getMetadata(String name);

	InputStream getInputStream();

	boolean hasMetadata();

	ResourceLocation getLocation();
}
