// Stand-in for the cocos2d engine, which is not to be had here: a node of the scene, drawn by
// nothing. It keeps its children in z order, its place, scale, rotation and visibility, and the
// actions that run on it. Every node is placed by its centre.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<CCNode>();
	private final List<CCAction.Step> actions = new ArrayList<CCAction.Step>();
	private int tag;
	private int zOrder;
	private CGPoint position = CGPoint.make(0, 0);
	private CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1;
	private float scaleY = 1;
	private float rotation;
	private boolean visible = true;

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		child.zOrder = z;
		int index = children.size();
		while (index > 0 && children.get(index - 1).zOrder > z) {
			index--;
		}
		children.add(index, child);
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children) {
			if (child.tag == tag) {
				return child;
			}
		}
		return null;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public CGPoint getPosition() {
		return CGPoint.make(position.x, position.y);
	}

	public void setPosition(CGPoint position) {
		setPosition(position.x, position.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.make(x, y);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setContentSize(CGSize size) {
		contentSize = CGSize.make(size.width, size.height);
	}

	/** The rect of content size times scale around the node's position, in its parent's space. */
	public CGRect getBoundingBox() {
		float width = contentSize.width * scaleX;
		float height = contentSize.height * scaleY;
		return CGRect.make(position.x - width / 2, position.y - height / 2, width, height);
	}

	public CCAction runAction(CCAction action) {
		actions.add(action.start(this));
		return action;
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** Moves every action of this node and its children on by dt seconds. */
	public void update(float dt) {
		for (Iterator<CCAction.Step> it = actions.iterator(); it.hasNext();) {
			if (it.next().step(dt) >= 0) {
				it.remove();
			}
		}
		for (CCNode child : children) {
			child.update(dt);
		}
	}
}
