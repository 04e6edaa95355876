/*
 * Receives option updates keyed by option id, as a boolean, text or float.
 */
package unnamed;

public interface OptionSink
{
	void setFlag(int id, boolean flag);
	
	void setText(int id, String text);
	
	void setValue(int id, float value);
}
