// Stand-in for the cocos2d engine, which is not to be had here: an action that changes a node
// over time. One action may run on several nodes at once, since each run keeps its own state.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	/** One run of an action on one node. */
	public interface Step {
		/** Moves the run on by dt seconds; returns the time left over once it is done, below 0 before. */
		float step(float dt);
	}

	public abstract Step start(CCNode target);
}
