/*
 * Drives MainActivity under Robolectric and checks what the cocos2d classes end up holding: window
 * flags, the node tree under the scene's one layer, node positions, visibility and rotation, and
 * the sounds played. Tests give touches in 960x640 design units with y running up; touch() turns
 * them into view pixels and sends them through the content view, which hands them to the scene's
 * touch layers. Time moves only through idle(), which runs the main Looper and so the director's
 * frame Handler. ranges() samples a node frame by frame to measure how it moves. setUp() must run
 * first, since every helper reads the fields it fills.
 */
package com.galvonia.sarinande;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/** What the app does, from MainActivity's start, on a 1280x800 screen (scale 4/3 by 5/4). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class MainActivityTest {
	/** The note buttons' centres, in 960x640 design units. */
	private static final float[][] NOTES = { { 87, 102 }, { 190, 80 }, { 302, 70 }, { 422, 64 },
			{ 545, 64 }, { 663, 70 }, { 772, 80 }, { 874, 102 } };
	/** The players' heads at rest. */
	private static final float[][] HEADS = { { 240, 430 }, { 130, 480 }, { 425, 390 },
			{ 335, 475 }, { 610, 410 }, { 510, 510 }, { 810, 420 }, { 710, 485 } };
	/**
	 * Design-unit point whose tap slides the information panel, tag 1001, down onto the screen.
	 */
	private static final float[] ABOUT = { 910, 575 };
	/**
	 * Design-unit point that presses no note; tests touch it to start the overlay slide without
	 * playing, and slide a finger onto it to leave a note.
	 */
	private static final float[] NOWHERE = { 480, 600 };

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private View view;
	private CCScene scene;
	/**
	 * Screen size in pixels, 1280 by 800 here; every change between design units and pixels scales
	 * by width/960 and height/640.
	 */
	private float width;
	private float height;
	/**
	 * Robolectric's shadow of the engine's pool, which records every play by resource.
	 */
	private ShadowSoundPool sounds;

	@Before
	public void setUp() throws ReflectiveOperationException {
		// setup() takes the activity through create, start, resume and visible, so the scene is
		// built and running before any test starts.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The content view's only child is the GL view, the view every touch must go to.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		scene = CCDirector.sharedDirector().getRunningScene();
		width = CCDirector.sharedDirector().winSize().width;
		height = CCDirector.sharedDirector().winSize().height;
		// SoundEngine keeps its pool private, so reflection is the only way to reach it for its
		// shadow.
		Field soundPool = SoundEngine.class.getDeclaredField("soundPool");
		soundPool.setAccessible(true);
		sounds = shadowOf((SoundPool) soundPool.get(SoundEngine.sharedEngine()));
		// The engine is one shared instance, so clearing here leaves only the plays this test
		// makes after launch.
		sounds.clearPlayed();
	}

	@Test
	public void launchBuildsTheWholeStage() {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(view instanceof CCGLSurfaceView);
		// That one child is the layer that layer() and node() read.
		assertEquals(1, scene.getChildren().size());
		assertEquals(1280, width, 0);
		// Tags go by tens: for player n, n+20 is the head and n+40 the note button, whose n+50
		// twin stays hidden until the note is pressed.
		for (int n = 1; n <= 8; n++) {
			assertNotNull(node(n + 10));
			assertAt(HEADS[n - 1], node(n + 20));
			assertNotNull(node(n + 30));
			assertAt(NOTES[n - 1], node(n + 40));
			assertTrue(node(n + 40).getVisible());
			assertFalse(node(n + 50).getVisible());
		}
		List<CCNode> children = layer().getChildren();
		assertEquals(50, children.size());
		// Children stay sorted by z order, so the overlay, tag 1000, is last and above everything
		// else.
		assertEquals(1000, children.get(children.size() - 1).getTag());
		// The overlay covers the middle of the design screen while 1001 waits a full screen height
		// higher, at 960.
		assertAt(new float[] { 480, 320 }, node(1000));
		assertAt(new float[] { 480, 960 }, node(1001));
		assertAt(new float[] { 480, 720 }, node(1004));
	}

	@Test
	public void firstTouchSlidesTheOverlayAwayAndStillPlays() {
		touch(MotionEvent.ACTION_DOWN, NOTES[4]);
		assertTrue(node(55).getVisible());
		idle(500);
		touch(MotionEvent.ACTION_UP, NOTES[4]);
		// A second slide started here would leave the overlay short of its place after the first.
		touch(MotionEvent.ACTION_DOWN, NOWHERE);
		// The two idles add up to 1020 ms, so the overlay must have reached 960 from the first
		// slide alone.
		idle(520);
		assertAt(new float[] { 480, 960 }, node(1000));
	}

	@Test
	public void aNoteSoundsAndShakesWhileHeld() {
		touch(MotionEvent.ACTION_DOWN, NOTES[0]);
		assertFalse(node(41).getVisible());
		assertTrue(node(51).getVisible());
		// A loop of -1 is SoundPool's endless loop, so the note sounds for as long as it is held.
		assertEquals(-1, sounds.getResourcePlaybacks(R.raw.nada_1).get(0).loop);
		// The order is min and max of x, then of y, then of rotation: node 31 stays at (236, 334)
		// and rocks between -10 and 10 degrees, give or take 3, because samples fall 16 ms apart.
		assertArrayEquals(new float[] { 236, 236, 334, 334, -10, 10 }, ranges(31), 3);

		touch(MotionEvent.ACTION_UP, NOTES[0]);
		assertTrue(node(41).getVisible());
		assertFalse(node(51).getVisible());
		// 300 ms gives the shake time to settle back to rest before the tight check.
		idle(300);
		assertArrayEquals(new float[] { 236, 236, 334, 334, 0, 0 }, ranges(31), 0.01f);
	}

	@Test
	public void eachPlayerMovesHisHeadInHisStyle() {
		for (int n = 1; n <= 8; n++) {
			float x = HEADS[n - 1][0];
			float y = HEADS[n - 1][1];
			// Players 1 and 6 bob up 10 units, players 3 and 8 sway 5 units either side, and the
			// rest rock 6 degrees either side.
			float[] expected = n == 1 || n == 6 ? new float[] { x, x, y, y + 10, 0, 0 }
					: n == 3 || n == 8 ? new float[] { x - 5, x + 5, y, y, 0, 0 }
					: new float[] { x, x, y, y, -6, 6 };
			touch(MotionEvent.ACTION_DOWN, NOTES[n - 1]);
			assertArrayEquals("player " + n, expected, ranges(n + 20), 1);
			touch(MotionEvent.ACTION_UP, NOTES[n - 1]);
			idle(300);
			assertArrayEquals("player " + n + " at rest", new float[] { x, x, y, y, 0, 0 },
					ranges(n + 20), 0.01f);
		}
	}

	@Test
	public void aChordReleasesOnlyTheLiftedNote() {
		touch(MotionEvent.ACTION_DOWN, NOTES[0]);
		// pointer(ACTION_POINTER_DOWN, 1) is 5 | 1 << 8 = 261: a second finger, at index 1, goes
		// down on note 8 while the first stays on note 1.
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), NOTES[0], NOTES[7]);
		assertTrue(node(51).getVisible());
		assertTrue(node(58).getVisible());
		assertTrue(sounds.wasResourcePlayed(R.raw.nada_8));
		// One play only: the second finger must not restart note 1.
		assertEquals(1, sounds.getResourcePlaybacks(R.raw.nada_1).size());

		touch(pointer(MotionEvent.ACTION_POINTER_UP, 1), NOTES[0], NOTES[7]);
		// Lifting index 1 releases note 8 alone; note 1 stays held.
		assertTrue(node(51).getVisible());
		assertTrue(node(48).getVisible());
		assertFalse(node(58).getVisible());

		// Once the first finger lifts, the second is pointer 1 at index 0.
		touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), NOTES[0], NOTES[7]);
		touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), NOTES[0], NOTES[7]);
		// The one finger left, id 1, slides off note 8, which must release it even though the
		// finger now sits at index 0.
		touch(MotionEvent.ACTION_MOVE, 1, NOWHERE);
		assertTrue(node(48).getVisible());
		assertFalse(node(58).getVisible());
	}

	@Test
	public void slidingOffReleasesAndSlidingOnDoesNotPress() {
		touch(MotionEvent.ACTION_DOWN, NOTES[1]);
		// Moving onto note 3 releases note 2, but only a finger going down presses a note, so note
		// 3 stays silent.
		touch(MotionEvent.ACTION_MOVE, NOTES[2]);
		assertTrue(node(42).getVisible());
		assertFalse(node(52).getVisible());
		assertFalse(node(53).getVisible());
		assertFalse(sounds.wasResourcePlayed(R.raw.nada_3));
	}

	@Test
	public void aboutAndHomeSlideTheInformationPanel() {
		tap(ABOUT);
		// After 1100 ms the slide is over: 1001 fills the screen and 1004 has come down from 720
		// to 600.
		idle(1100);
		assertAt(new float[] { 480, 320 }, node(1001));
		assertAt(new float[] { 480, 600 }, node(1004));

		// This is where 1004 now sits, so the tap lands on it and slides both back.
		tap(new float[] { 480, 600 });
		idle(1100);
		assertAt(new float[] { 480, 960 }, node(1001));
		assertAt(new float[] { 480, 720 }, node(1004));

		// A second open shows the panel can slide in again after it has slid out.
		tap(ABOUT);
		idle(1100);
		assertAt(new float[] { 480, 320 }, node(1001));
	}

	@Test
	public void theMenuKeyInflatesTheOptionsMenu() {
		View decor = activity.getWindow().getDecorView();
		// The down goes first so that the up completes a key press; dispatchKeyEvent returns true
		// only when something handles the up.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void pauseStopsTheAnimationsWhereTheyAreAndResumeGoesOn() {
		touch(MotionEvent.ACTION_DOWN, NOWHERE);
		idle(500);
		controller.pause();
		// Taken 500 ms into the overlay's slide.
		CGPoint paused = node(1000).getPosition();
		idle(1000);
		assertEquals(paused.y, node(1000).getPosition().y, 0);
		controller.resume();
		// 500 ms before the pause and 600 ms after make 1100 ms of running frames; the paused
		// second must not count towards the slide.
		idle(600);
		assertAt(new float[] { 480, 960 }, node(1000));
	}

	@Test
	public void homeFinishesTheActivity() {
		// userLeaving() calls onUserLeaveHint, as pressing Home does.
		controller.userLeaving();
		assertTrue(activity.isFinishing());
	}

	private CCNode layer() {
		return scene.getChildren().get(0);
	}

	private CCNode node(int tag) {
		return layer().getChildByTag(tag);
	}

	private void idle(long millis) {
		// Robolectric's main Looper runs only what falls due as its clock is moved on, so nothing
		// moves between calls to idle().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int pointer(int action, int index) {
		// Puts the pointer index into the action's index bits, as Android encodes
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		return action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	private void tap(float[] point) {
		touch(MotionEvent.ACTION_DOWN, point);
		touch(MotionEvent.ACTION_UP, point);
	}

	private void touch(int action, float[]... points) {
		touch(action, 0, points);
	}

	/** Sends a touch to the content view, one pointer from firstId up for each point in design units. */
	private void touch(int action, int firstId, float[]... points) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run up from firstId, in the same order as the points.
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			// For example, NOTES[0] at (87, 102) becomes x = 87 * 1280 / 960 = 116 and y = 800 -
			// 102 * 800 / 640 = 672.5, since the view's y runs down; convertToGL turns 672.5 back
			// into 127.5, which is 102 design units.
			coords[i].x = points[i][0] * width / 960;
			coords[i].y = height - points[i][1] * height / 640;
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, points.length, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void assertAt(float[] expected, CCNode node) {
		// Turns pixels back into design units, so a tolerance of 0.01 is a hundredth of a design
		// unit.
		assertEquals(expected[0], node.getPosition().x * 960 / width, 0.01f);
		assertEquals(expected[1], node.getPosition().y * 640 / height, 0.01f);
	}

	/** Lowest and highest x, y (in design units) and rotation of a node over a second of frames. */
	private float[] ranges(int tag) {
		// Each min starts at the largest float and each max at the most negative one, so the first
		// sample sets both.
		float[] ranges = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE,
				Float.MAX_VALUE, -Float.MAX_VALUE };
		// t runs 0, 16 … 992: 63 samples over 1008 ms, one for about each frame the director posts
		// every 16 ms.
		for (int t = 0; t < 1000; t += 16) {
			idle(16);
			CCNode node = node(tag);
			float[] values = { node.getPosition().x * 960 / width, node.getPosition().y * 640 / height,
					node.getRotation() };
			for (int i = 0; i < 3; i++) {
				ranges[2 * i] = Math.min(ranges[2 * i], values[i]);
				ranges[2 * i + 1] = Math.max(ranges[2 * i + 1], values[i]);
			}
		}
		return ranges;
	}
}
