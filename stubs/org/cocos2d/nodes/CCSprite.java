// Stand-in for the cocos2d engine, which is not to be had here: a node as big as its frame.
package org.cocos2d.nodes;

public class CCSprite extends CCNode {
	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.setContentSize(frame.rect.size);
		return sprite;
	}
}
