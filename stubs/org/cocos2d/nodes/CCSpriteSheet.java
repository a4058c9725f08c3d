// Stand-in for the cocos2d engine, which is not to be had here: the node of a sprite sheet's
// texture, read from the app's assets; nothing is drawn from it.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

public class CCSpriteSheet extends CCNode {
	public static CCSpriteSheet spriteSheet(String fileName) {
		try (InputStream texture = CCDirector.sharedDirector().context.getAssets().open(fileName)) {
			// The texture file is only opened; cocos2d loads it as the sheet's texture.
			return new CCSpriteSheet();
		} catch (IOException e) {
			throw new IllegalArgumentException("no texture " + fileName, e);
		}
	}
}
