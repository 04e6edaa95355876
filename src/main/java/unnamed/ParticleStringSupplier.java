/*
 * Supplies a particle's toString() text as a crash-report section when drawing a particle fails;
 * call delegates to getDescription.
 */
package unnamed;

import java.util.concurrent.Callable;

class ParticleStringSupplier implements Callable {
    final ParticleManager manager;
    final Particle2 particle;

    ParticleStringSupplier(final ParticleManager manager, final Particle2 particle) {
        this.manager = manager;
        this.particle = particle;
    }

    @Override
    public Object call() {
        return this.getDescription();
    }

    public String getDescription() {
        return this.particle.toString();
    }
}
