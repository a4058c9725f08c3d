// Stand-in for the cocos2d engine, which is not to be had here: a menu item as big as its normal
// image, showing the selected one, where there is one, while pressed.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normal;
	private final CCSprite selected;

	protected CCMenuItemImage(CCSprite normal, CCSprite selected, Object target, String selector) {
		super(target, selector);
		this.normal = normal;
		this.selected = selected;
		setContentSize(normal.getBoundingBox().size);
		addChild(normal);
		if (selected != null) {
			selected.setVisible(false);
			addChild(selected);
		}
	}

	public static CCMenuItemImage item(CCSprite normal, CCSprite selected, Object target,
			String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	void setSelected(boolean pressed) {
		if (selected != null) {
			normal.setVisible(!pressed);
			selected.setVisible(pressed);
		}
	}
}
