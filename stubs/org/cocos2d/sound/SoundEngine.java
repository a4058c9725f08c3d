// Stand-in for the cocos2d engine, which is not to be had here: plays raw sound resources through
// a SoundPool, several at once, one stream a resource. A press starts its sound anew. A sound is
// loaded on its first play and played at once, as the host here allows; on a device SoundPool
// would play it only once loaded.
package org.cocos2d.sound;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

public class SoundEngine {
	private static SoundEngine sharedEngine;
	private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(8).build();
	private final Map<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private final Map<Integer, Integer> streams = new HashMap<Integer, Integer>();

	public static synchronized SoundEngine sharedEngine() {
		if (sharedEngine == null) {
			sharedEngine = new SoundEngine();
		}
		return sharedEngine;
	}

	public void playSound2(Context context, int resId, boolean loop) {
		if (!sounds.containsKey(resId)) {
			sounds.put(resId, soundPool.load(context, resId, 1));
		}
		Integer stream = streams.get(resId);
		if (stream != null) {
			soundPool.stop(stream);
		}
		streams.put(resId, soundPool.play(sounds.get(resId), 1, 1, 1, loop ? -1 : 0, 1));
	}

	public void pauseSound2(int resId) {
		Integer stream = streams.get(resId);
		if (stream != null) {
			soundPool.pause(stream);
		}
	}
}
