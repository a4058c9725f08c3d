// Stand-in for the cocos2d engine, which is not to be had here: an action that ends.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
	/** A run that goes from 0 to 1 of the way over its duration. */
	protected abstract static class Timed implements Step {
		private final float duration;
		private float elapsed;

		protected Timed(float duration) {
			this.duration = duration;
		}

		@Override
		public float step(float dt) {
			elapsed += dt;
			update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
			return elapsed - duration;
		}

		protected abstract void update(float t);
	}
}
