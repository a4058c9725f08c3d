// Stand-in for the cocos2d engine, which is not to be had here: a layer of menu items placed
// around its position. An item fires when a finger goes down on it (isBegan() true) and again
// when that finger lifts (isBegan() false).
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;
	private int selectedPointer;

	/**
	 * The menu stays at (0, 0), unlike cocos2d's CCMenu, which starts at the centre of the screen.
	 */
	protected CCMenu(CCMenuItem... items) {
		setIsTouchEnabled(true);
		for (CCMenuItem item : items) {
			addChild(item);
		}
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCMenuItem item = itemAt(event);
		if (item == null) {
			return false;
		}
		selectedItem = item;
		selectedPointer = event.getPointerId(event.getActionIndex());
		item.setSelected(true);
		pressed(item);
		return true;
	}

	/**
	 * With no ccTouchesMoved here, the item pressed stays selected while the finger slides, unlike
	 * cocos2d's CCMenu, which moves the selection.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		if (item == null || event.getPointerId(event.getActionIndex()) != selectedPointer) {
			return false;
		}
		selectedItem = null;
		item.setSelected(false);
		released(item, itemAt(event) == item);
		return true;
	}

	protected void pressed(CCMenuItem item) {
		item.activate(true);
	}

	protected void released(CCMenuItem item, boolean over) {
		item.activate(false);
	}

	private CCMenuItem itemAt(MotionEvent event) {
		int index = event.getActionIndex();
		CGPoint point = CCDirector.sharedDirector().convertToGL(
				CGPoint.make(event.getX(index), event.getY(index)));
		point = CGPoint.make(point.x - getPosition().x, point.y - getPosition().y);
		for (CCNode child : getChildren()) {
			if (child instanceof CCMenuItem && CGRect.containsPoint(child.getBoundingBox(), point)) {
				return (CCMenuItem) child;
			}
		}
		return null;
	}
}
