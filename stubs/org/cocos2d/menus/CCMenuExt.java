// Stand-in for the cocos2d engine, which is not to be had here: a menu whose item fires once a
// tap, when the finger lifts over it.
package org.cocos2d.menus;

public class CCMenuExt extends CCMenu {
	protected CCMenuExt(CCMenuItem... items) {
		super(items);
	}

	public static CCMenuExt menu(CCMenuItem... items) {
		return new CCMenuExt(items);
	}

	@Override
	protected void pressed(CCMenuItem item) {
	}

	@Override
	protected void released(CCMenuItem item, boolean over) {
		if (over) {
			item.activate(false);
		}
	}
}
