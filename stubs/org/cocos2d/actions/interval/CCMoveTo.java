// Stand-in for the cocos2d engine, which is not to be had here: moves a node in a straight line
// from where it is when the action starts.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final float duration;
	private final CGPoint end;

	protected CCMoveTo(float duration, CGPoint end) {
		this.duration = duration;
		this.end = end;
	}

	public static CCMoveTo action(float duration, CGPoint position) {
		return new CCMoveTo(duration, position);
	}

	@Override
	public Step start(final CCNode target) {
		final CGPoint from = target.getPosition();
		return new Timed(duration) {
			@Override
			protected void update(float t) {
				target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
			}
		};
	}
}
