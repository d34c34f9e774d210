/*
 * Told by a particle that it has done its job: GameScreen then removes it from the overlays, and
 * the launcher girl starts her cooldown.
 */
package engine;

import app.game.unit.Particle;

public interface Screen {

	void onParticleDone(Particle particle);
}
