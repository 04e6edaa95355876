/*
 * Immutable value object of four bytes with field-by-field equality and a hash that folds alpha,
 * beta, gamma and delta in that order. The copy constructor reads the other quad's fields
 * directly.
 */
package unnamed;

public class ByteQuad {
	private final byte beta;
	private final byte delta;
	private final byte alpha;
	private final byte gamma;

	public byte getBeta() {
		return this.beta;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof ByteQuad)) {
			return false;
		} else {
			ByteQuad bytequad = (ByteQuad) object;

			// All four bytes must match; this agrees with hashCode, which uses the same fields.
			return this.alpha != bytequad.alpha ? false : (this.delta != bytequad.delta ? false : (this.beta != bytequad.beta ? false : this.gamma == bytequad.gamma));
		}
	}

	public ByteQuad(byte alphaIn, byte betaIn, byte gammaIn, byte deltaIn) {
		this.alpha = alphaIn;
		this.beta = betaIn;
		this.gamma = gammaIn;
		this.delta = deltaIn;
	}

	@Override
	public int hashCode() {
		int i = Byte.valueOf(this.alpha).hashCode();

		i = Byte.valueOf(this.beta).hashCode() + i * 31;
		i = Byte.valueOf(this.gamma).hashCode() + i * 31;
		// Byte.hashCode is the byte's value, so (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
		i = Byte.valueOf(this.delta).hashCode() + i * 31;
		return i;
	}

	public byte getDelta() {
		return this.delta;
	}

	public byte getGamma() {
		return this.gamma;
	}

	public byte getAlpha() {
		return this.alpha;
	}

	public ByteQuad(ByteQuad other) {
		this.alpha = other.alpha;
		this.beta = other.beta;
		this.gamma = other.gamma;
		this.delta = other.delta;
	}
}
