// Stand-in for the cocos2d engine, which is not to be had here: runs actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions;

	protected CCSequence(CCFiniteTimeAction[] actions) {
		this.actions = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public Step start(final CCNode target) {
		return new Step() {
			private int index;
			private Step current = actions[0].start(target);

			@Override
			public float step(float dt) {
				float left = current.step(dt);
				while (left >= 0 && index < actions.length - 1) {
					current = actions[++index].start(target);
					left = current.step(left);
				}
				return left;
			}
		};
	}
}
