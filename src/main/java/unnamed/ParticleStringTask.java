/*
 * Supplies a particle's toString() text as a crash-report section when updating a particle fails;
 * call delegates to getDescription.
 */
package unnamed;

import java.util.concurrent.Callable;

class ParticleStringTask implements Callable {
    final Particle2 particle;
    final ParticleManager owner;

    public String getDescription() {
        return this.particle.toString();
    }

    @Override
    public Object call() {
        return this.getDescription();
    }

    ParticleStringTask(final ParticleManager particleManager, final Particle2 particle) {
        this.owner = particleManager;
        this.particle = particle;
    }
}
