// Stand-in for the cocos2d engine, which is not to be had here: a node that may take touches.
// CCGLSurfaceView hands each touch to every touch-enabled layer of the running scene.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean isTouchEnabled;

	public boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	/**
	 * Only a flag here; cocos2d's layer registers with its touch dispatcher when touches are
	 * enabled.
	 */
	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled = enabled;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
