/*
 * Runs a full-screen cocos2d scene in which eight on-screen note buttons each drive one angklung
 * player: pressing a button loops that note's sound and animates the player, and releasing it
 * stops both. The activity builds the GL view, the director and one MainLayer in onStart, and ties
 * the director's pause, resume and end to its own lifecycle. MainLayer lays out sprites from one
 * sprite-frame cache, scaled from a 960 by 640 design, and finds them again by integer tags: note
 * n uses 40+n and 50+n for its up and down images, and player n uses 10+n, 20+n and 30+n for body,
 * head and angklung. The touch handlers track which note each pointer holds and call btnTouched2
 * to start or stop sound and motion.
 */
package com.galvonia.sarinande;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuExt;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class MainActivity extends Activity {
	/**
	 * Tags for the information panel, the about item, the sound item, the home menu and the start
	 * prompt; they sit far above the 11 to 58 range used by players and note buttons, so
	 * getChildByTag never confuses them.
	 */
	private static final int kINFORMATION = 1001;
	private static final int kABOUT = 1002;
	private static final int kSOUND = 1003;
	private static final int kHOME = 1004;
	private static final int kLETSPLAY = 1000;
	private CCAction goyangKepala;
	private CCAction goyangAngklung;
	private CCMenuItem btnFa;
	/**
	 * True while the information panel is shown; about() reads it to choose the scroll direction
	 * and then flips it.
	 */
	private boolean isAbout;
	private boolean isSound;
	/**
	 * False from showLetsplay until the first touch, so the start prompt is scrolled away only
	 * once.
	 */
	private boolean isStart;
	private MainLayer layer;
	/**
	 * Holds the activity itself and is handed to SoundEngine whenever a note starts playing.
	 */
	private Context _cocos2dContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fullscreen, keep-screen-on and no-title are set here because onCreate runs before
		// onStart calls setContentView, and Android accepts requestWindowFeature only before the
		// content view is set.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		_cocos2dContext = this;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Each onStart builds a new GL view, attaches the shared director to it and starts a fresh
		// scene holding a new MainLayer, so the layer's sprites, actions and tap slots all begin
		// again from their initial state.
		CCGLSurfaceView mCCGLSurfaceView = new CCGLSurfaceView(this);
		CCDirector.sharedDirector().attachInView(mCCGLSurfaceView);
		setContentView(mCCGLSurfaceView);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCScene scene = CCScene.node();
		layer = new MainLayer(this);
		scene.addChild(layer);
		// Asks the director for one frame every 1/60 s, about 16.7 ms.
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60f);
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The director is ended and then the whole process is terminated with System.exit(0), so
		// nothing of the app keeps running after this activity is destroyed.
		CCDirector.sharedDirector().end();
		System.exit(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving through Home finishes the activity, which then reaches onDestroy and ends the
		// process rather than staying in the background.
		this.finish();
	}

	class MainLayer extends CCLayer {
		/**
		 * Head actions are rebuilt on every press and stored here, so these fields only hold the
		 * most recently created ones; each running copy is kept by the node that runs it.
		 */
		CCAction actionKepalaNaik;
		CCAction actionKepalaTurun;
		CCSequence actionKepalaSequenceVertical;
		CCRepeatForever actionKepalaRepeatVertical;
		CCAction actionKepalaKiri;
		CCAction actionKepalaKanan;
		CCSequence actionKepalaSequenceHorizontal;
		CCRepeatForever actionKepalaRepeatHorizontal;
		CCLabel lblSound;
		/**
		 * Filled by addPemain in tag order, so the player with tag n is at index n-1, which
		 * btnTouched1 and btnTouched2 rely on.
		 */
		ArrayList<Pemain> pemainArray;
		
		// note button held by each pointer id, 0 when none
		int[] tap = new int[7];

		/**
		 * The shake actions are built before anything else, and dispSize and the scale factors are
		 * set before any add method runs, because every add method reads them. The start prompt is
		 * added first at z 10, the backgrounds at z 0, the about menu at z 1, the information
		 * panel at z 5, the top frame and home menu at z 6, and the players at z 3 or 4, so the
		 * note buttons at the default z 0 are drawn above the backgrounds only.
		 */
		public MainLayer(Context context) {
			setIsTouchEnabled(true);
			// Angklung shake: 0.06 s to 10 degrees, then 0.06 s to -10, so one full swing every
			// 0.12 s.
			actionAngklungKiri = CCRotateTo.action(0.06f, 10);
			actionAngklungKanan = CCRotateTo.action(0.06f, -10);
			actionAngklungSequence = CCSequence.actions(
					(CCFiniteTimeAction) actionAngklungKiri, (CCFiniteTimeAction) actionAngklungKanan);
			actionAngklungRepeat = CCRepeatForever
					.action(actionAngklungSequence);

			// Head shake used by kGeleng players, a copy for each head: 0.3 s to 6 degrees, then
			// 0.3 s to -6.
			actionGelengKiri = CCRotateTo.action(0.3f, 6);
			actionGelengKanan = CCRotateTo.action(0.3f, -6);
			actionGelengSequence = CCSequence.actions(
					(CCFiniteTimeAction) actionGelengKiri, (CCFiniteTimeAction) actionGelengKanan);
			actionGelengRepeat = CCRepeatForever.action(actionGelengSequence);

			dispSize = CCDirector.sharedDirector().winSize();
			// Scale factors map the 960 by 640 design onto the real screen; on a 1280 by 800
			// screen scaleX is 1280/960 ≈ 1.333 and scaleY is 800/640 = 1.25, so note 1 at (87,
			// 102) is drawn at about (116, 127.5).
			scaleX = dispSize.width / 960;
			scaleY = dispSize.height / 640;
			CCSpriteFrameCache frameCache = CCSpriteFrameCache
					.sharedSpriteFrameCache();
			frameCache.addSpriteFrames("sarinande.plist");
			CCSpriteSheet spriteSheet = CCSpriteSheet.spriteSheet("sarinande.png");
			addChild(spriteSheet, 1);
			showLetsplay();
			addBackdrop();
			addLampu();
			addLayarKecil();
			addStage();
			addFrameAtas();
			addMenuAbout();
			// isAbout starts false, so the first call to about() scrolls the information panel
			// down into view.
			isAbout = false;
			addMenuHome();
			isSound = true;
			addNada2();
			addPemain();
		}

		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			if (!isStart) {
				hideLetsplay();
			}
			// Only the pointer that went down is checked, so notes that are held already are not
			// pressed again, and a hit stores the note in that pointer's slot of tap.
			int p = event.getActionIndex();
			CGPoint location;
			CGPoint convertedLocation;
			// Android gives y from the top of the view; convertToGL flips it to cocos2d's
			// bottom-left origin so it can be compared with sprite bounding boxes.
			location = CGPoint.make(event.getX(p), event.getY(p));
			convertedLocation = CCDirector.sharedDirector()
					.convertToGL(location);
			
			// up sprites are tagged note + 40, down sprites note + 50
			for (int i = 1; i <= 8; i++) {
				CCSprite testU = (CCSprite) getChildByTag(i + 40);
				CCSprite testD = (CCSprite) getChildByTag(i + 50);
				// The hit test uses the visible up sprite; both sprites of a note share position
				// and scale, so the down sprite shown next sits at the same place.
				CGRect myRect = testU.getBoundingBox();
				if (CGRect.containsPoint(myRect, convertedLocation)) {
					testU.setVisible(false);
					testD.setVisible(true);
					btnTouched2(i, true);
					tap[event.getPointerId(p)] = i;
				}
			}
			return true;

		}

		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			// The lifted pointer is matched by position against every note's down sprite, not by
			// its tap slot; lifting anywhere off the buttons releases nothing here, because
			// ccTouchesMoved has already released a note the finger slid off.
			int p = event.getActionIndex();
			CGPoint location;
			CGPoint convertedLocation;
			location = CGPoint.make(event.getX(p), event.getY(p));
			convertedLocation = CCDirector.sharedDirector()
					.convertToGL(location);
			
			for (int i = 1; i <= 8; i++) {
				CCSprite testU = (CCSprite) getChildByTag(i + 40);
				CCSprite testD = (CCSprite) getChildByTag(i + 50);
				CGRect myRect = testD.getBoundingBox();
				if (CGRect.containsPoint(myRect, convertedLocation)) {
					testU.setVisible(true);
					testD.setVisible(false);
					btnTouched2(i, false);
					tap[event.getPointerId(p)] = 0;
				}
			}
			return true;
		}
		
		@Override 
		public boolean ccTouchesMoved(MotionEvent event) { 
			// Every active pointer is checked on each move event, because Android reports all
			// pointers together in one event.
			for (int p = 0;p<event.getPointerCount();p++){
				CGPoint location;
				CGPoint convertedLocation;
				location = CGPoint.make(event.getX(p), event.getY(p));
				convertedLocation = CCDirector.sharedDirector().convertToGL(location);
				
				// release the held note once the pointer slides off it
				int i = tap[event.getPointerId(p)];
				if (i != 0){
					CCSprite testU = (CCSprite) getChildByTag(i + 40);
					CCSprite testD = (CCSprite) getChildByTag(i + 50);
					CGRect myRect = testD.getBoundingBox();
					// Sliding off releases the note, but sliding onto another button never presses
					// it; only ccTouchesBegan starts a note.
					if (!CGRect.containsPoint(myRect, convertedLocation)) {
						testU.setVisible(true);
						testD.setVisible(false);
						btnTouched2(i, false);
						tap[event.getPointerId(p)] = 0;
					}
				}
			}
			return true;
		}
		
		/**
		 * Builds the note buttons that the touch handlers use: an up sprite tagged note+40 and a
		 * hidden down sprite tagged note+50 at the same place. The positions in design units form
		 * an arc, lower at both ends, from x = 87 to x = 874.
		 */
		public void addNada2(){
			ArrayList<Nada> nadaArray = new ArrayList<MainActivity.Nada>();

			Nada nada = new Nada(1, 87, 102);
			nadaArray.add(nada);
			Nada nada1 = new Nada(2, 190, 80);
			nadaArray.add(nada1);
			Nada nada2 = new Nada(3, 302, 70);
			nadaArray.add(nada2);
			Nada nada3 = new Nada(4, 422, 64);
			nadaArray.add(nada3);
			Nada nada4 = new Nada(5, 545, 64);
			nadaArray.add(nada4);
			Nada nada5 = new Nada(6, 663, 70);
			nadaArray.add(nada5);
			Nada nada6 = new Nada(7, 772, 80);
			nadaArray.add(nada6);
			Nada nada7 = new Nada(8, 874, 102);
			nadaArray.add(nada7);
			for (int i = 0; i < nadaArray.size(); i++) {
				Nada n = nadaArray.get(i);
				CCSprite imgUp;
				CCSprite imgDown;
				
				int vTag = n.tag;
				int vX = n.x;
				int vY = n.y;
				
				imgUp = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_"+vTag+"_u.png"));
				imgUp.setScaleX(scaleX);
				imgUp.setScaleY(scaleY);
				imgUp.setTag(vTag+40);
				imgUp.setPosition(vX*scaleX, vY*scaleY);
				addChild(imgUp);
				
				imgDown = CCSprite.sprite(CCSpriteFrameCache.sharedSpriteFrameCache()
						.spriteFrameByName("btn_"+vTag+"_d.png"));
				imgDown.setScaleX(scaleX);
				imgDown.setScaleY(scaleY);
				imgDown.setTag(vTag+50);
				imgDown.setPosition(vX*scaleX, vY*scaleY);
				imgDown.setVisible(false);
				addChild(imgDown);
			}
		}

		/**
		 * Backdrop and lamp both use z 0 and are added in that order, so the lamp is drawn over
		 * the backdrop.
		 */
		public void addBackdrop() {
			CCSprite bgBackdrop;

			bgBackdrop = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("backdrop.png"));
			bgBackdrop.setScaleX(scaleX);
			bgBackdrop.setScaleY(scaleY);
			bgBackdrop.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height / 2));
			addChild(bgBackdrop, 0);
		}

		public void addLampu() {
			CCAction actionKiri;
			CCAction actionKanan;
			CCSequence actionSequence;
			CCRepeatForever actionRepeat;
			CCSprite bgLampu;

			// The lamp sways forever, 2 s to 6 degrees and 2 s to -6, a 4 s cycle.
			actionKiri = CCRotateTo.action(2.0f, 6);
			actionKanan = CCRotateTo.action(2.0f, -6);
			actionSequence = CCSequence.actions((CCFiniteTimeAction) actionKiri,
					(CCFiniteTimeAction) actionKanan);
			actionRepeat = CCRepeatForever.action(actionSequence);
			bgLampu = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("lampu.png"));
			bgLampu.setScaleX(scaleX);
			bgLampu.setScaleY(scaleY);
			bgLampu.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height / 2));
			bgLampu.runAction(actionRepeat);
			addChild(bgLampu, 0);
		}

		public void addLayarKecil() {
			CCSprite bgLayarKecil;

			bgLayarKecil = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("layarkecil.png"));
			bgLayarKecil.setScaleX(scaleX);
			bgLayarKecil.setScaleY(scaleY);
			bgLayarKecil.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height - 10 * scaleY));
			addChild(bgLayarKecil, 0);
		}

		public void addStage() {
			CCSprite bgStage;

			bgStage = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("stage.png"));
			bgStage.setScaleX(scaleX);
			bgStage.setScaleY(scaleY);
			// The stage is centred horizontally and 125 design units below the screen centre; with
			// scaleY = 1.25 that is 156.25 pixels down.
			bgStage.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height / 2 - 125 * scaleY));
			addChild(bgStage, 0);
		}

		/**
		 * Builds the notes as menu items instead of sprites: each item shows btn_n_u and btn_n_d,
		 * calls btnTouched1 by selector name, and sits in its own CCMenu at z 4. Tags 7 and 8 are
		 * added in swapped order, which has no effect because each item takes its tag from its
		 * Nada.
		 */
		public void addNada() {
			CCMenuItem menuItem1;
			CCMenu menu1;
			CCSprite imgDown;
			CCSprite imgUp;
			ArrayList<Nada> nadaArray = new ArrayList<MainActivity.Nada>();

			Nada nada = new Nada(1, 94, 126);
			nadaArray.add(nada);
			Nada nada1 = new Nada(2, 196, 104);
			nadaArray.add(nada1);
			Nada nada2 = new Nada(3, 308, 94);
			nadaArray.add(nada2);
			Nada nada3 = new Nada(4, 428, 88);
			nadaArray.add(nada3);
			Nada nada4 = new Nada(5, 550, 88);
			nadaArray.add(nada4);
			Nada nada5 = new Nada(6, 670, 94);
			nadaArray.add(nada5);
			Nada nada6 = new Nada(8, 882, 126);
			nadaArray.add(nada6);
			Nada nada7 = new Nada(7, 778, 104);
			nadaArray.add(nada7);
			for (int i = 0; i < nadaArray.size(); i++) {
				Nada n = nadaArray.get(i);
				int vTag = n.tag;
				int vX = n.x;
				int vY = n.y;
				// Only when the screen is exactly 960 wide are the positions moved 6 left and 10
				// down before scaling, e.g. note 1 goes from (94, 126) to (88, 116).
				if (dispSize.width == 960) {
					vX = n.x - 6;
					vY = n.y - 10;
				}
				imgDown = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache().spriteFrameByName(
								"btn_" + vTag + "_d.png"));
				imgDown.setScaleX(scaleX);
				imgDown.setScaleY(scaleY);
				imgUp = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache().spriteFrameByName(
								"btn_" + vTag + "_u.png"));
				imgUp.setScaleX(scaleX);
				imgUp.setScaleY(scaleY);
				menuItem1 = CCMenuItemImage.item(imgUp, imgDown, this,
						"btnTouched1");
				menuItem1.setTag(vTag);
				menu1 = CCMenu.menu(menuItem1);
				menu1.setPosition(CGPoint.make(vX * scaleX, vY * scaleY));
				addChild(menu1, 4);
			}
		}
		
		public void addPemain() {
			pemainArray = new ArrayList<MainActivity.Pemain>();
			
			// Arguments are tag, body x and y, head x and y, angklung x and y, head motion, and
			// row; row 1 gives z 4 and row 2 gives z 3, so players 1, 3, 5 and 7 are drawn over 2,
			// 4, 6 and 8.
			Pemain pemain = new Pemain(1, 240, 300, 240, 430, 236, 334, kArah.kVertical, 1);
			pemainArray.add(pemain);
			Pemain pemain1 = new Pemain(2, 125, 345, 130, 480, 140, 370, kArah.kGeleng, 2);
			pemainArray.add(pemain1);
			Pemain pemain2 = new Pemain(3, 415, 290, 425, 390, 425, 314, kArah.kHorizontal, 1);
			pemainArray.add(pemain2);
			Pemain pemain3 = new Pemain(4, 330, 350, 335, 475, 345, 365, kArah.kGeleng, 2);
			pemainArray.add(pemain3);
			Pemain pemain4 = new Pemain(5, 610, 290, 610, 410, 610, 324, kArah.kGeleng, 1);
			pemainArray.add(pemain4);
			Pemain pemain5 = new Pemain(6, 510, 360, 510, 510, 515, 375, kArah.kVertical, 2);
			pemainArray.add(pemain5);
			Pemain pemain6 = new Pemain(7, 810, 300, 810, 420, 820, 344, kArah.kGeleng, 1);
			pemainArray.add(pemain6);
			Pemain pemain7 = new Pemain(8, 710, 355, 710, 485, 720, 375, kArah.kHorizontal, 2);
			pemainArray.add(pemain7);
			
			for (int i = 0; i < pemainArray.size(); i++){
				
				Pemain p = pemainArray.get(i);
				int vTag = p.mTag;
				
				CCSprite imgBadan = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache()
						.spriteFrameByName("p_b_" + vTag + ".png"));
				CCSprite imgKepala = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache()
						.spriteFrameByName("p_k_" + vTag + ".png"));
				CCSprite imgAngklung = CCSprite.sprite(CCSpriteFrameCache
						.sharedSpriteFrameCache()
						.spriteFrameByName("p_a_" + vTag + ".png"));
				imgBadan.setTag(vTag+10);
				imgKepala.setTag(vTag+20);
				imgAngklung.setTag(vTag+30);
				// Player sprites use scaleY on both axes, so they keep their drawn shape on
				// screens with a different aspect ratio, while their positions are still scaled
				// separately by scaleX and scaleY.
				imgBadan.setScaleX(scaleY);
				imgBadan.setScaleY(scaleY);
				imgBadan.setPosition(CGPoint.make(p.badanX*scaleX, p.badanY*scaleY));
				imgKepala.setScaleX(scaleY);
				imgKepala.setScaleY(scaleY);
				imgKepala.setPosition(CGPoint.make(p.kepalaX*scaleX, p.kepalaY*scaleY));
				imgAngklung.setScaleX(scaleY);
				imgAngklung.setScaleY(scaleY);
				imgAngklung.setPosition(CGPoint.make(p.angklungX*scaleX, p.angklungY*scaleY));
				// back row players are drawn below the front row
				addChild(imgBadan, 5-p.deret);
				addChild(imgKepala, 5-p.deret);
				addChild(imgAngklung, 5-p.deret);
				
			}
		}

		/**
		 * The top frame bobs between 30 and 20 design units below the top edge, 1 s each way, at z
		 * 6 so it covers the players.
		 */
		public void addFrameAtas() {
			CCSprite imgFrameAtas;
			CCAction actionFrameAtas1;
			CCAction actionFrameAtas2;
			CCSequence actionFrameAtasSequence;
			CCRepeatForever actionFrameAtasRepeat;

			imgFrameAtas = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("frame_atas.png"));
			imgFrameAtas.setScaleX(scaleX);
			imgFrameAtas.setScaleY(scaleY);
			imgFrameAtas.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height - 30 * scaleY));
			addChild(imgFrameAtas, 6);
			actionFrameAtas1 = CCMoveTo.action(1.0f, CGPoint.make(
					dispSize.width / 2, dispSize.height - 30 * scaleY));
			actionFrameAtas2 = CCMoveTo.action(1.0f, CGPoint.make(
					dispSize.width / 2, dispSize.height - 20 * scaleY));
			actionFrameAtasSequence = CCSequence.actions(
					(CCFiniteTimeAction) actionFrameAtas1, (CCFiniteTimeAction) actionFrameAtas2);
			actionFrameAtasRepeat = CCRepeatForever
					.action(actionFrameAtasSequence);
			imgFrameAtas.runAction(actionFrameAtasRepeat);
		}

		public void addMenuHome() {
			CCSprite imgHome;
			CCMenuExt menuHome;
			CCMenuItem menuItemHome;

			imgHome = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("menu_home.png"));
			imgHome.setScaleX(scaleX);
			imgHome.setScaleY(scaleY);
			// The home item calls the same about selector as the about item, so it closes the
			// panel. The menu starts 80 design units above the top edge, off screen, until about()
			// slides it in.
			menuItemHome = CCMenuItemImage.item(imgHome, null, this, "about");
			menuHome = CCMenuExt.menu(menuItemHome);
			menuHome.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height + 80 * scaleY));
			menuHome.setTag(kHOME);
			addChild(menuHome, 6);
		}

		public void addMenuAbout() {
			CCSprite imgAbout;
			CCSprite imgInformation;
			CCMenuExt menuAbout;
			CCMenuItem menuItemAbout;
			CCAction actionAbout1;
			CCAction actionAbout2;
			CCSequence actionAboutSequence;
			CCRepeatForever actionAboutRepeat;

			imgAbout = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("menu_about.png"));
			imgAbout.setScaleX(scaleX);
			imgAbout.setScaleY(scaleY);
			menuItemAbout = CCMenuItemImage.item(imgAbout, null, this, "about");
			menuItemAbout.setTag(kABOUT);
			menuAbout = CCMenuExt.menu(menuItemAbout);
			// The about button bobs 20 design units, between y = 580 and y = 560 at x = 910, 1 s
			// each way.
			menuAbout.setPosition(CGPoint.make(910 * scaleX, 580 * scaleY));
			addChild(menuAbout, 1);
			actionAbout1 = CCMoveTo.action(1.0f, CGPoint.make(910 * scaleX,
					580 * scaleY));
			actionAbout2 = CCMoveTo.action(1.0f, CGPoint.make(910 * scaleX,
					560 * scaleY));
			actionAboutSequence = CCSequence.actions((CCFiniteTimeAction) actionAbout1,
					(CCFiniteTimeAction) actionAbout2);
			actionAboutRepeat = CCRepeatForever
					.action(actionAboutSequence);
			menuAbout.runAction(actionAboutRepeat);

			imgInformation = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName(
							"information.png"));
			imgInformation.setScaleX(scaleX);
			imgInformation.setScaleY(scaleY);
			imgInformation.setTag(kINFORMATION);
			// The information panel starts at 1.5 times the screen height, centred half a screen
			// above the top edge and so out of view, until about() scrolls it down.
			imgInformation.setPosition(CGPoint.make(dispSize.width / 2,
					1.5f * dispSize.height));
			addChild(imgInformation, 5);
		}

		/**
		 * Called by both the about and home items and toggles between the two layouts. When closed
		 * it moves the panel to the screen centre and the home menu to 40 design units below the
		 * top edge over 1 s; when open it sends both back above the screen. Tapping again while a
		 * move is running starts a second move on the same node.
		 */
		public void about(Object sender) {
			CCAction actionScrollUpInformation;
			CCAction actionScrollDownInformation;
			CCAction actionScrollUpHome;
			CCAction actionScrollDownHome;
			CCSprite imgInformation;
			CCMenuExt menuHome;

			actionScrollUpInformation = CCMoveTo.action(1, CGPoint.make(
					dispSize.width / 2, 1.5f * dispSize.height));
			actionScrollDownInformation = CCMoveTo.action(1, CGPoint.make(
					dispSize.width / 2, dispSize.height / 2));
			actionScrollUpHome = CCMoveTo.action(
					1,
					CGPoint.make(dispSize.width / 2, dispSize.height + 80
							* scaleY));
			actionScrollDownHome = CCMoveTo.action(
					1,
					CGPoint.make(dispSize.width / 2, dispSize.height - 40
							* scaleY));

			imgInformation = (CCSprite) getChildByTag(kINFORMATION);
			menuHome = (CCMenuExt) getChildByTag(kHOME);

			if (isAbout) {
				imgInformation
						.runAction(actionScrollUpInformation);
				menuHome.runAction(actionScrollUpHome);
			} else {
				imgInformation
						.runAction(actionScrollDownInformation);
				menuHome.runAction(actionScrollDownHome);
			}
			isAbout = !isAbout;
		}

		public void addMenuSound() {
			CCMenuExt menuSound;
			CCMenuItem menuItemSound;
			CCAction actionSound1;
			CCAction actionSound2;
			CCSequence actionSoundSequence;
			CCRepeatForever actionSoundRepeat;

			CCSprite imgSound = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("menu_sound.png"));
			imgSound.setScaleX(scaleX);
			imgSound.setScaleY(scaleY);
			menuItemSound = CCMenuItemImage.item(imgSound, null, this, "sound");
			menuItemSound.setTag(kSOUND);
			menuSound = CCMenuExt.menu(menuItemSound);
			// Mirrors the about button on the left side, at x = 40, bobbing between y = 580 and y
			// = 560; the label below it at y = 475 shows the current setting.
			menuSound.setPosition(CGPoint.make(40 * scaleX, 580 * scaleY));
			addChild(menuSound, 1);
			actionSound1 = CCMoveTo.action(1.0f, CGPoint.make(40 * scaleX,
					580 * scaleY));
			actionSound2 = CCMoveTo.action(1.0f, CGPoint.make(40 * scaleX,
					560 * scaleY));
			actionSoundSequence = CCSequence.actions((CCFiniteTimeAction) actionSound1,
					(CCFiniteTimeAction) actionSound2);
			actionSoundRepeat = CCRepeatForever
					.action(actionSoundSequence);
			menuSound.runAction(actionSoundRepeat);
			lblSound = CCLabel.makeLabel("on", "DroidSans", 24);
			lblSound.setPosition(CGPoint.make(40 * scaleX, 475 * scaleY));
			addChild(lblSound, 1);
		}

		/**
		 * Flips isSound and updates lblSound to match; it uses lblSound, which exists only once
		 * addMenuSound has run.
		 */
		public void sound(Object sender) {
			Log.i("Sarinande", "SOUND...");
			if (isSound) {
				isSound = false;
				lblSound.setString("off");
			} else {
				isSound = true;
				lblSound.setString("on");
			}

		}

		public void showLetsplay() {
			CCSprite imgLetsplay = CCSprite.sprite(CCSpriteFrameCache
					.sharedSpriteFrameCache().spriteFrameByName("letsplay.png"));
			imgLetsplay.setScaleX(scaleX);
			imgLetsplay.setScaleY(scaleY);
			imgLetsplay.setTag(kLETSPLAY);
			imgLetsplay.setPosition(CGPoint.make(dispSize.width / 2,
					dispSize.height / 2));
			// z 10 is the highest z in the layer, so the prompt covers everything until it is
			// scrolled away.
			addChild(imgLetsplay, 10);
			isStart = false;
		}

		public void hideLetsplay() {
			CCSprite imgLetsplay = (CCSprite) getChildByTag(kLETSPLAY);
			// The prompt is not removed; it is moved over 1 s to 1.5 times the screen height, out
			// of view, and stays a child of the layer.
			CCAction scrollUpLetsplay = CCMoveTo.action(1, CGPoint.make(
					dispSize.width / 2, 1.5f * dispSize.height));
			imgLetsplay.runAction(scrollUpLetsplay);
			isStart = true;
		}

		CCAction actionAngklungKiri;
		CCAction actionAngklungKanan;
		CCSequence actionAngklungSequence;
		CCRepeatForever actionAngklungRepeat;
		CCAction actionGelengKiri;
		CCAction actionGelengKanan;
		CCSequence actionGelengSequence;
		/**
		 * Shared template for the head shake; it is never run directly, and each head gets a copy
		 * so that several players can shake at the same time.
		 */
		CCRepeatForever actionGelengRepeat;
		CGSize dispSize;
		float scaleX;
		float scaleY;

		/**
		 * Menu-item version of btnTouched2: the note comes from the sender's tag and the phase
		 * from isBegan(), true on press and false on release, with the same sound and animation
		 * steps.
		 */
		public void btnTouched1(Object sender) {
			CCSprite imgAngklung;
			CCSprite imgKepala;

			int vTag = ((CCMenuItem) sender).getTag();

			// Looks up res/raw/nada_<tag> by name, e.g. tag 5 gives "nada_5"; Android's
			// getIdentifier returns 0 when no such resource exists.
			int nada = getResources().getIdentifier("nada_" + vTag,
					"raw", getPackageName());
			boolean doAction = ((CCMenuItem) sender).isBegan();

			imgKepala = (CCSprite) getChildByTag(vTag + 20);
			imgAngklung = (CCSprite) getChildByTag(vTag + 30);
			Pemain p = pemainArray.get(vTag -1);
			
			if (doAction) {
				
				CCAction actionAngklungKiri = CCRotateTo.action(0.06f, 10);
				CCAction actionAngklungKanan = CCRotateTo.action(0.06f, -10);
				CCSequence actionAngklungSequence = CCSequence.actions(
						(CCFiniteTimeAction) actionAngklungKiri, (CCFiniteTimeAction) actionAngklungKanan);
				CCRepeatForever actionAngklungRepeat = CCRepeatForever
						.action(actionAngklungSequence);
				
				SoundEngine.sharedEngine().playSound2(_cocos2dContext, nada,
						true);
				imgAngklung.runAction(actionAngklungRepeat);
				
				if (p.gerak == kArah.kVertical){
					actionKepalaNaik = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, (p.kepalaY+10)*scaleY));
					actionKepalaTurun = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, p.kepalaY*scaleY));
					actionKepalaSequenceVertical = CCSequence.actions((CCFiniteTimeAction) actionKepalaNaik, (CCFiniteTimeAction) actionKepalaTurun);
					actionKepalaRepeatVertical = CCRepeatForever.action(actionKepalaSequenceVertical);
					
					imgKepala.runAction(actionKepalaRepeatVertical);
				}else if (p.gerak == kArah.kHorizontal){
					actionKepalaKiri = CCMoveTo.action(0.25f, CGPoint.make((p.kepalaX+5)*scaleX, p.kepalaY*scaleY));
					actionKepalaKanan = CCMoveTo.action(0.25f, CGPoint.make((p.kepalaX-5)*scaleX, p.kepalaY*scaleY));
					actionKepalaSequenceHorizontal = CCSequence.actions((CCFiniteTimeAction) actionKepalaKiri, (CCFiniteTimeAction) actionKepalaKanan);
					actionKepalaRepeatHorizontal = CCRepeatForever.action(actionKepalaSequenceHorizontal);
					
					imgKepala.runAction(actionKepalaRepeatHorizontal);
				}else{
					
					imgKepala.runAction(actionGelengRepeat.copy());
				}
				

			} else {
				
				SoundEngine.sharedEngine().pauseSound2(nada);
				imgKepala.stopAllActions();
				imgAngklung.stopAllActions();
				if (p.gerak == kArah.kVertical || p.gerak == kArah.kHorizontal){
					CCAction kembaliKepala = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, p.kepalaY*scaleY));
					imgKepala.runAction(kembaliKepala);
				}
				if (p.gerak == kArah.kGeleng){
					CCAction kembaliGeleng = CCRotateTo.action(0.1f, 0f); 
					imgKepala.runAction(kembaliGeleng);
				}
				
				CCAction kembaliAngklung = CCRotateTo.action(.06f,0f);
			
				imgAngklung.runAction(kembaliAngklung);

			}
		}
		
		/**
		 * Starts or stops note p_tag, which must be 1 to 8 since it indexes pemainArray at
		 * p_tag-1. On press it starts the note's sound, shakes the angklung and moves the head
		 * according to the player's kArah. On release it pauses the sound, stops every action on
		 * head and angklung, then eases them back to rest.
		 */
		public void btnTouched2(int p_tag, boolean p_action) {
			CCSprite imgAngklung;
			CCSprite imgKepala;

			int nada = getResources().getIdentifier("nada_" + p_tag,
					"raw", getPackageName());

			imgKepala = (CCSprite) getChildByTag(p_tag + 20);
			imgAngklung = (CCSprite) getChildByTag(p_tag + 30);
			Pemain p = pemainArray.get(p_tag -1);
			
			if (p_action) {
				
				CCAction actionAngklungKiri = CCRotateTo.action(0.06f, 10);
				CCAction actionAngklungKanan = CCRotateTo.action(0.06f, -10);
				CCSequence actionAngklungSequence = CCSequence.actions(
						(CCFiniteTimeAction) actionAngklungKiri, (CCFiniteTimeAction) actionAngklungKanan);
				CCRepeatForever actionAngklungRepeat = CCRepeatForever
						.action(actionAngklungSequence);
				
				SoundEngine.sharedEngine().playSound2(_cocos2dContext, nada,
						true);
				imgAngklung.runAction(actionAngklungRepeat);
				
				if (p.gerak == kArah.kVertical){
					// Vertical players bob their head 10 design units up and back, 0.25 s each
					// way; player 1's head moves between (240, 430) and (240, 440) before scaling.
					actionKepalaNaik = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, (p.kepalaY+10)*scaleY));
					actionKepalaTurun = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, p.kepalaY*scaleY));
					actionKepalaSequenceVertical = CCSequence.actions((CCFiniteTimeAction) actionKepalaNaik, (CCFiniteTimeAction) actionKepalaTurun);
					actionKepalaRepeatVertical = CCRepeatForever.action(actionKepalaSequenceVertical);
					
					imgKepala.runAction(actionKepalaRepeatVertical);
				}else if (p.gerak == kArah.kHorizontal){
					// Horizontal players move their head between 5 design units right and 5 left
					// of its rest x, 0.25 s per leg, so the first leg starts from the rest
					// position and covers only half the swing.
					actionKepalaKiri = CCMoveTo.action(0.25f, CGPoint.make((p.kepalaX+5)*scaleX, p.kepalaY*scaleY));
					actionKepalaKanan = CCMoveTo.action(0.25f, CGPoint.make((p.kepalaX-5)*scaleX, p.kepalaY*scaleY));
					actionKepalaSequenceHorizontal = CCSequence.actions((CCFiniteTimeAction) actionKepalaKiri, (CCFiniteTimeAction) actionKepalaKanan);
					actionKepalaRepeatHorizontal = CCRepeatForever.action(actionKepalaSequenceHorizontal);
					
					imgKepala.runAction(actionKepalaRepeatHorizontal);
				}else{
					
					imgKepala.runAction(actionGelengRepeat.copy());
				}
				

			} else {
				
				SoundEngine.sharedEngine().pauseSound2(nada);
				// stopAllActions must come first; otherwise the endless shake or bob would keep
				// running against the return moves below.
				imgKepala.stopAllActions();
				imgAngklung.stopAllActions();
				// A vertical or horizontal head is moved back to its rest position over 0.25 s,
				// and a shaking head is rotated back to 0 degrees over 0.1 s.
				if (p.gerak == kArah.kVertical || p.gerak == kArah.kHorizontal){
					CCAction kembaliKepala = CCMoveTo.action(0.25f, CGPoint.make(p.kepalaX*scaleX, p.kepalaY*scaleY));
					imgKepala.runAction(kembaliKepala);
				}
				if (p.gerak == kArah.kGeleng){
					CCAction kembaliGeleng = CCRotateTo.action(0.1f, 0f); 
					imgKepala.runAction(kembaliGeleng);
				}
				
				CCAction kembaliAngklung = CCRotateTo.action(.06f,0f);
			
				imgAngklung.runAction(kembaliAngklung);

			}
		}

		/**
		 * Plays the note only when isSound is true, but always pauses it on release, so turning
		 * the sound off while a note is held still lets that note stop.
		 */
		public void btnTouched(Object sender) {
			int vTag = ((CCMenuItem) sender).getTag();
			int nada = getResources().getIdentifier("nada_" + vTag,
					"raw", getPackageName());
			boolean doAction = ((CCMenuItem) sender).isBegan();
			if (doAction) {
				if (isSound) {
					SoundEngine.sharedEngine().playSound2(
							_cocos2dContext, nada, true);
				}
			} else {
				SoundEngine.sharedEngine().pauseSound2(nada);
			}

		}

	}

	/**
	 * Holds a note's number, which picks both its sprite frames and its tags, and its position in
	 * 960 by 640 design units.
	 */
	class Nada {
		int tag;
		int x;
		int y;

		public Nada(int p_tag, int p_x, int p_y) {
			this.tag = p_tag;
			this.x = p_x;
			this.y = p_y;
		}

	}
	
	/**
	 * Holds a player's layout in design units: body, head and angklung positions, the head motion
	 * played while its note sounds, and the row that sets its draw order. mTag is both the note
	 * number and, minus one, its index in pemainArray.
	 */
	class Pemain{
		int mTag;
		int badanX;
		int badanY;
		int kepalaX;
		int kepalaY;
		int angklungX;
		int angklungY;
		kArah gerak;
		int deret;
		
		public Pemain (int p_tag, int p_badanX, int p_badanY,int p_kepalaX,int p_kepalaY,int p_angklungX,int p_angklungY,kArah p_gerak,int p_deret){
			this.mTag = p_tag;
			this.badanX = p_badanX;
			this.badanY = p_badanY;
			this.kepalaX = p_kepalaX;
			this.kepalaY = p_kepalaY;
			this.angklungX = p_angklungX;
			this.angklungY = p_angklungY;
			this.gerak = p_gerak;
			this.deret = p_deret;
		}
	}

	/**
	 * Selects the head motion in btnTouched1 and btnTouched2: a bob on y, a sway on x, or the
	 * rotating shake used by kGeleng players.
	 */
	enum kArah{
		kVertical,kHorizontal,kGeleng;
	}
}
