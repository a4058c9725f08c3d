// Stand-in for the cocos2d engine, which is not to be had here: turns a node to an angle in
// degrees from the one it has when the action starts.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateTo extends CCFiniteTimeAction {
	private final float duration;
	private final float angle;

	protected CCRotateTo(float duration, float angle) {
		this.duration = duration;
		this.angle = angle;
	}

	public static CCRotateTo action(float duration, float angle) {
		return new CCRotateTo(duration, angle);
	}

	@Override
	public Step start(final CCNode target) {
		final float from = target.getRotation();
		return new Timed(duration) {
			@Override
			protected void update(float t) {
				// Turns straight towards the angle, unlike cocos2d, which turns the shorter way
				// round.
				target.setRotation(from + (angle - from) * t);
			}
		};
	}
}
