// Stand-in for the cocos2d engine, which is not to be had here: runs the scene. Its frame loop is
// a Handler on the main Looper that moves every action of the running scene on by the time that
// passed, once every animation interval; nothing is drawn.
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector sharedDirector;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			runningScene.update((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, (long) (animationInterval * 1000));
		}
	};
	Context context;
	private CGSize winSize;
	private CCScene runningScene;
	private double animationInterval = 1 / 60.0;
	/**
	 * Kept but never read; cocos2d draws a frame-rate counter when it is set.
	 */
	private boolean displayFPS;
	private long lastFrame;

	public static synchronized CCDirector sharedDirector() {
		if (sharedDirector == null) {
			sharedDirector = new CCDirector();
		}
		return sharedDirector;
	}

	/** Takes the screen size from the view's display. */
	public void attachInView(View view) {
		context = view.getContext();
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public CGSize winSize() {
		return winSize;
	}

	/** Turns a point with its origin at the top left into GL space, origin at the bottom left. */
	public CGPoint convertToGL(CGPoint point) {
		return CGPoint.make(point.x, winSize.height - point.y);
	}

	public void setDisplayFPS(boolean displayFPS) {
		this.displayFPS = displayFPS;
	}

	public void setAnimationInterval(double interval) {
		animationInterval = interval;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		resume();
	}

	public void pause() {
		handler.removeCallbacks(frame);
	}

	public void resume() {
		handler.removeCallbacks(frame);
		if (runningScene != null) {
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, (long) (animationInterval * 1000));
		}
	}

	public void end() {
		pause();
		runningScene = null;
	}
}
