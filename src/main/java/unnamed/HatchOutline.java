/*
 * An Outline whose stroke is a HatchStroke, which reads this object's spacing and roughness each
 * time it strokes and so draws a zigzag border. The two extra fields are added to the base
 * property list, and they are read back after the base class has applied its own keys.
 */
package unnamed;

import java.awt.Color;
import java.util.List;

public class HatchOutline extends Outline {
	/**
	 * These fields are package-private so HatchStroke can read them directly. roughness is how far
	 * each zigzag vertex sits from the path.
	 */
	float spacing, roughness = 1;

	public HatchOutline() {
		spacing = 3.1333332F * 0.9574468F;
		setStroke(new HatchStroke(this));
	}

	@Override
	public List describeProperties() {
		List result = super.describeProperties();
		result.add(PropertyDescriptor.create(DialogMessages.strings[0x43ee & 0x13fe & (0x37ef & 0x7fdc)], spacing, 1, 73.46938F * 1.3611112F, DialogMessages.strings[0x4bef & ~0x32 & (~0x832 & ~0x4832)]));
		result.add(PropertyDescriptor.create(DialogMessages.strings[~0x1030 & ~0x1831 & (0x2bee & 0x7ce)], roughness, 0.16176471F * 3.090909F, 1.101695F * 45.384613F, DialogMessages.strings[0x6fdf & ~0x4000 & (0x43df & 0x4bef)]));
		return result;
	}

	/**
	 * A HatchStroke is installed here, as in the no-argument constructor.
	 */
	public HatchOutline(int width, Color color) {
		super(width, color);
		setStroke(new HatchStroke(this));
		
		// This runs after the stroke is installed, which is harmless because the stroke reads
		// spacing only when it strokes.
		spacing = 0.6F * 5.0F;
	}
	
	@Override
	public String toString() {
		return DialogMessages.strings[0x7fb & 0xffb & (~0x4024 & ~0x6c30)];
	}

	public float getAmplitude() {
		return roughness;
	}

	public void setAmplitude(float roughness) {
		this.roughness = roughness;
	}

	@Override
	public void applyProperties(List values) {
		// The base class takes colour, width and join style, and this loop skips those keys.
		super.applyProperties(values);
		for(Object o: values) {
			FormField item = (FormField)o;
			if(item.getKey().equals(DialogMessages.strings[0x43de & 0x47cf & (~0x4003 & ~0x13)]))
				this.spacing = (Float)item.getValue();
			else if(item.getKey().equals(DialogMessages.strings[~0x5c31 & ~0x431 & (0x7fee & 0x5fee)]))
				this.roughness = (Float)item.getValue();
		}
	}

	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float gap) {
		this.spacing = gap;
	}
}
