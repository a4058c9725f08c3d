// Stand-in for the cocos2d engine, which is not to be had here: restarts an action for ever.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction other;

	protected CCRepeatForever(CCFiniteTimeAction other) {
		this.other = other;
	}

	public static CCRepeatForever action(CCFiniteTimeAction action) {
		return new CCRepeatForever(action);
	}

	/** Each run keeps its own state, so the copy may share the repeated action. */
	public CCRepeatForever copy() {
		return new CCRepeatForever(other);
	}

	@Override
	public Step start(final CCNode target) {
		return new Step() {
			private Step current = other.start(target);

			@Override
			public float step(float dt) {
				for (float left = current.step(dt); left >= 0; left = current.step(left)) {
					current = other.start(target);
				}
				return -1;
			}
		};
	}
}
