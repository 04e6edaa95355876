/*
 * Resource whose stream is one bundled text file, read from the class path line by line, with a
 * fixed token in each line replaced by the scale given at construction. The text is rebuilt on
 * every getInputStream call. Location, name and metadata return null or false.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScaledTextResource implements Resource
{
    private final float scale;

    public ScaledTextResource(final float scale) {
        super();
        this.scale = scale;
    }

    @Override
    public ResourceLocation getLocation() {
        return null;
    }

    // Reads the bundled text with every occurrence of the token replaced by the scale
    @Override
    public InputStream getInputStream() {
        final StringBuilder sb = new StringBuilder();
        try {
            // Resolved relative to this class on the class path.
            final BufferedReader in = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(StringTable2.strings[732])));
            Throwable t = null;
            try {
                String str = null;
                while ((str = in.readLine()) != null) {
                    // The separator follows every line, the last one included.
                    sb.append(str.replace(StringTable2.strings[733], Float.toString(this.scale))).append(StringTableQ.strings[110]);
                }
            }
            catch (Throwable t2) {
                t = t2;
                // Remembered so that a failure while closing is attached to it as suppressed
                // instead of replacing it.
                throw t2;
            }
            finally {
                if (in != null) {
                    if (t != null) {
                        try {
                            in.close();
                        }
                        catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                    }
                    else {
                        // When nothing failed before, a failure while closing propagates to the
                        // catch below.
                        in.close();
                    }
                }
            }
        }
        catch (IOException e) {
            // An IOException is printed, and the text read so far is still returned, possibly
            // empty.
            e.printStackTrace();
        }
        // Encoded with the platform default charset.
        return new ByteArrayInputStream(sb.toString().getBytes());
    }

    @Override
    public boolean hasMetadata() {
        return false;
    }

    @Override
    public <T extends AdapterValue> T getMetadata(final String s) {
        return null;
    }

    @Override
    public String getResourceName() {
        return null;
    }
}
