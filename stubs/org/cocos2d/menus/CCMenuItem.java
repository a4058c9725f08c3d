// Stand-in for the cocos2d engine, which is not to be had here: a menu item that calls the public
// method named by its selector on its target, with the item as sender.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;
	private boolean began;

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	/** True when the item fires for a press, false when it fires for a release. */
	public boolean isBegan() {
		return began;
	}

	void setSelected(boolean selected) {
	}

	void activate(boolean began) {
		this.began = began;
		try {
			Method method = target.getClass().getMethod(selector, Object.class);
			method.setAccessible(true);
			method.invoke(target, this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(selector, e);
		}
	}
}
