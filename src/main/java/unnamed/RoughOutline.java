/*
 * An Outline whose stroke is a RoughStroke, which reads roughness and segmentLength from this
 * object each time it strokes and so draws a randomly wobbling border. These two fields are added
 * to the base properties, and they are read back after the base class has applied its own keys.
 */
package unnamed;

import java.awt.Color;
import java.util.List;

public class RoughOutline extends Outline {
	/**
	 * These fields are package-private so RoughStroke can read them. roughness caps each random
	 * coordinate shift, and segmentLength sets the spacing of points along the border.
	 */
	float roughness = 1;
	float segmentLength = 1;

	public RoughOutline() {
		setStroke(new RoughStroke(this));
	}

	@Override
	public List describeProperties() {
		List result = super.describeProperties();
		// This drops one base descriptor by its position, so reordering the list that
		// Outline.describeProperties builds changes which entry disappears.
		result.remove(~0x5b65 & 6);
		result.add(PropertyDescriptor.create(StringTable4.strings[0xd5d & ~0x4882 & (~0x103a & ~0x749a)], segmentLength, 1, 184.61537F * 0.27083334F, StringTable4.strings[~0x6ab0 & ~0x3eb0 & (0x55d6 & 0x79d6)]));
		result.add(PropertyDescriptor.create(DialogMessages.strings[0x3ffe & 0x67ee & (0x53fe & 0x4fde)], roughness, 0.2888889F * 1.7307692F, 0.86F * 58.139534F, StringTable4.strings[~0x64a0 & ~0x66b8 & (0x57ef & ~0x3880)]));
		return result;
	}

	/**
	 * Installs a RoughStroke after the base class has set width and colour.
	 */
	public RoughOutline(int width, Color color) {
		super(width, color);
		setStroke(new RoughStroke(this));
	}

	@Override
	public void applyProperties(List values) {
		super.applyProperties(values);
		for(Object o: values) {
			FormField item = (FormField)o;
			if(item.getKey().equals(StringTable4.strings[0x3945 & 0x7165 & (~0x30a2 & ~0x48a0)]))
				this.segmentLength = (Float)item.getValue();
			else if(item.getKey().equals(DialogMessages.strings[0x6fcf & ~0x830 & (~0x4431 & ~0x7410)]))
				this.roughness = (Float)item.getValue();
		}
	}
	
	@Override
	public String toString() {
		return StringTable4.strings[0x475d & 0x6747 & (~0x52bb & 0x6164)];
	}

	public float getSegmentLength() {
		return segmentLength;
	}

	public void setSegmentLength(float minSegmentLength) {
		this.segmentLength = minSegmentLength;
	}

	public float getRoughness() {
		return roughness;
	}

	public void setRoughness(float amplitude) {
		this.roughness = amplitude;
	}
}
