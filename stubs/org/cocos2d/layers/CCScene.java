// Stand-in for the cocos2d engine, which is not to be had here: the root node that the director
// runs.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
