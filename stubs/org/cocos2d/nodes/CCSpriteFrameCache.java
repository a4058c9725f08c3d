// Stand-in for the cocos2d engine, which is not to be had here: the sprite frames of cocos2d
// sprite-sheet plists in the app's assets, by name. It reads each frame's "frame" rect
// {{x,y},{w,h}}.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGRect;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CCSpriteFrameCache {
	private static CCSpriteFrameCache sharedSpriteFrameCache;
	private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static synchronized CCSpriteFrameCache sharedSpriteFrameCache() {
		if (sharedSpriteFrameCache == null) {
			sharedSpriteFrameCache = new CCSpriteFrameCache();
		}
		return sharedSpriteFrameCache;
	}

	public void addSpriteFrames(String plist) {
		try (InputStream in = CCDirector.sharedDirector().context.getAssets().open(plist)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "dict");
			Map<?, ?> plistFrames = (Map<?, ?>) readDict(parser).get("frames");
			for (Map.Entry<?, ?> entry : plistFrames.entrySet()) {
				// Only each frame's rect is kept; cocos2d also reads its offset and rotation and
				// loads the sheet's texture.
				String rect = (String) ((Map<?, ?>) entry.getValue()).get("frame");
				String[] n = rect.replaceAll("[{} ]", "").split(",");
				frames.put((String) entry.getKey(), new CCSpriteFrame(CGRect.make(Float.parseFloat(n[0]),
						Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]))));
			}
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalArgumentException("can't read " + plist, e);
		}
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return frames.get(name);
	}

	/** Reads the dict that the parser stands on: its dicts as maps, every other value as text. */
	private static Map<String, Object> readDict(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		Map<String, Object> dict = new HashMap<String, Object>();
		String key = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("key".equals(parser.getName())) {
				key = parser.nextText();
			} else {
				dict.put(key, "dict".equals(parser.getName()) ? readDict(parser) : parser.nextText());
			}
		}
		return dict;
	}
}
