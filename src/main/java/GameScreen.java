import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The game: the level (tile map, camera, actors), the keys, the HUD and text,
 * the sound calls and the save data, and the loop that runs them.
 */
class GameScreen extends Canvas implements Runnable {

	// game states (MathUtil.gameState)
	static final int PLAY = 8;
	static final int FAIL = 12;
	static final int LEVEL_CHANGE = 13;
	static final int EXIT = 15;
	static final int MESSAGE = 21;

	// the level
	static int currentLevel;
	// the kind of each level: 0 on the ground, 3 the flight stage
	static int[] levelTypes = { 0, 0, 0, 0, 0, 3, 0, 0 };
	static int mapWidth, mapHeight, pixelWidth, pixelHeight;
	static byte[] tiles;
	static int cameraX, cameraY;
	static int[] viewBounds = new int[4];
	static Player2 player;
	static Actor[] activeEntities = new Actor[64];
	static int activeCount;
	static Sprite[] sprites = new Sprite[80];
	static Sprite[] animations = new Sprite[4];

	// sprite ids per actor type and per subtype
	static int[] typeSprites;
	static int[] type7Sprites = { 7 };
	static int[] type46Sprites = { 46 };
	static int[] type56Sprites = { 56 };
	// type 67's sprites: its routine reads index 5 as sprite 39 (the hiding place and the blower); nothing names index 4
	static int[] type67Sprites = { 31, 39, 41, 53, -1, 39 };
	static int[] type9Sprites = { 9 };
	// the player's palette and variant, by skin
	static int[][] playerSkins = { { 0, -1 } };
	static int playerSkin;

	// actors the level keeps at hand
	static Actor attackEffect, shadow, bossEntity, storyCharacter, partner, focusActor, limitArea, activeSwitch, activeEntity;
	static Actor mainUnit, scriptActor, currentScript, dialogScreen, playerTarget, lastPlayer;
	static Actor[] shots;
	// the pool of shots: the widest spread (9) and the shell that makes it
	static int shotCount = 16;
	static Actor[] spriteSlots = new Actor[3];

	// difficulty, counters and checkpoint
	static int mode = 1;
	static int[] counters = new int[8];
	static int counterMax;
	static byte[] saveData = new byte[80];
	static byte[] entityStatus = new byte[64];
	static byte[] entityStore = new byte[64 * 22];
	static int maxEntities;
	static int savedLevel, yPosition, cameraOffset, flightVelocity, flightSpeed, pendingFlightSpeed, levelBase, currentState;
	static boolean hasBonus, introShown, isGameOver;

	// camera limits of the active area, and scrolling
	static int limitLeft, limitTop, limitRight, limitBottom;
	static int scrollSpeed, scrollStep, scrollRow, scrollShift, playerScreenY;
	// how far the flight stage's level has come down, in pixels
	static int distance;
	// cameraPanned: a camera track of the script pans the view (else the camera follows mainUnit)
	static boolean scrollDown, scrollingEnabled = true, cameraLocked, isPaused, cameraPanned;

	// what scripts, zones and bosses set
	static boolean allowInput, idleLock, bossStage, demoMode, inputBlocked, cursorEnabled, playerFacingRight, hasCurrentTarget;
	static boolean scriptPaused, scriptSkipping, scriptWaiting, fadeInActive, fadeOutActive, overlayRight;
	static int activeGroup, attackCount, hitCount, hitCount2, bonusActionCount, bonusCount = 100, directionHeldTicks, bonusPending;
	static int craftShotTimer = -1, softKeyTaken, choiceIndex, nextLevel, pendingLevel = -1, itemCount, itemTimer, coinCount;
	static int launchSpeed, uTimer, rideTimer, counterA, cursorY, focusIndex, timeLimit = -1, fadeAlpha, timerSlide;
	static int timerState, flashTimer, timerMillis, timeLeft, tickDelay, chosenOption, optionCursor, menuState, pendingAction;
	static int scriptStep, currentTrack, currentTrackLabel;
	static byte[][][] scriptTracks = new byte[0][][];
	static int[][] trackStarts = new int[0][];
	static int[] scriptCodes = new int[0];
	// bytes of the operands of script ops 100-114
	private static final int[] opLengths = { 6, 2, 4, 2, 2, 4, 9, 2, 4, 8, 4, 9, 6, 4, 4 };
	static Image bufferImage, overlayImage;
	static int[] ownedModes = new int[4];
	static int ownedModeCount;

	// text on screen
	static BitmapFont mainFont;
	static String levelName, captionText;
	static int messageTimer, captionTimer;
	private static String message;
	// the open message box: its pack, page and last page; the options' count (0 = none)
	private static int messageGroup, messagePage, messageLast, optionCount;
	private static Vector[] packs = new Vector[8];

	// keys: bits 0-9 digits, 10 star, 11 pound, 12 left, 13 right, 14 up, 15 down, 16 fire, 17 soft key
	static int keysHeld, keysPressed;
	private static int keysDown, keysReleased, keysRepeated, pendingPressed, pendingReleased, pendingRepeated;

	/**
	 * volatile, because stop is called on the MIDlet's thread while the loop reads the flag on its
	 * own.
	 */
	private volatile boolean running;

	GameScreen() {
		setFullScreenMode(true);
		Animation.init(0);
		byte[] tone = readAll("/tone.wav");
		// All 34 clips are loaded from the one tone. A clip that fails is left out, and the rest
		// still load.
		for(int i = 0; i < 34; i++) {
			try {
				Animation.loadClip(tone, 0, i, false);
			} catch(Exception e) {
			}
		}
		mainFont = new BitmapFont("font.bin");
		// the background that a viewport lays under its tiles: plain, repeating every tile
		MathUtil.tileImageWidth = MathUtil.tileImageHeight = 20;
		bufferImage = Image.createImage(260, 340);
		Graphics bg = bufferImage.getGraphics();
		bg.setColor(0x203040);
		bg.fillRect(0, 0, 260, 340);
		// the icons of the key prompts, and the links of a script's beam
		getSprite(9);
		getSprite(64);
		Actor.animPool = new Animation[4];
		typeSprites = new int[81];
		for(int t = 0; t < typeSprites.length; t++) {
			typeSprites[t] = t;
		}
		// the camera-limit zone (type 37) is never drawn: it has no animation (its state stays -1)
		typeSprites[37] = -1;
		// a shot is drawn with sprite 44, as the craft's and the boss's are
		typeSprites[24] = 44;
		Player2.inputFlags = 1;
		Player2.actionMode = 1;
		// the hit sparks and the dust show from the start of the game
		introShown = true;
		// -1 at offset 16 marks that there is no checkpoint yet, so the first loadLevel is not
		// taken as a restart.
		writeShort(saveData, 16, (short) -1);
		loadLevel(0);
	}

	final void start() {
		running = true;
		// The loop ends after its current frame once stop clears running. start makes a new thread
		// each time.
		new Thread(this).start();
	}

	final void stop() {
		running = false;
	}

	public void run() {
		while(running) {
			long begin = System.currentTimeMillis();
			step();
			repaint();
			serviceRepaints();
			// Pads each frame out to frameStep milliseconds. It sleeps at least 1 ms even when the
			// frame overran, so the display thread still gets to run.
			long rest = MathUtil.frameStep - (System.currentTimeMillis() - begin);
			try {
				Thread.sleep(rest > 0 ? rest : 1);
			} catch(InterruptedException e) {
			}
		}
	}

	// one frame of the game
	static void step() {
		Animation.processQueue();
		readKeys();
		MathUtil.tick++;
		switch(MathUtil.gameState) {
			case MESSAGE:
				answerMessage();
				break;
			case FAIL:
				// loadLevel sees the same level with a checkpoint set, so removed actors stay out.
				// restoreCheckpoint then puts the player back.
				loadLevel(currentLevel);
				restoreCheckpoint();
				break;
			case LEVEL_CHANGE:
				// 58 to 60 are outcomes, no levels: the time ran out (choiceIndex 2), the level starts
				// again at its checkpoint; the boss is beaten, the game goes on by nextLevel
				if(pendingLevel >= 58 && choiceIndex == 2) {
					choiceIndex = 0;
					pendingLevel = -1;
					setMode(FAIL);
					break;
				}
				// Any other outcome (58 and up) becomes a move of nextLevel from the current
				// level.
				if(pendingLevel >= 58) pendingLevel = currentLevel + nextLevel;
			// LEVEL_CHANGE falls through to here. The checkpoint is cleared so the new level does
			// not count as a restart.
			case EXIT:
				writeShort(saveData, 16, (short) -1);
				// pendingLevel -1 (see changeLevel) means the next level in order.
				loadLevel(pendingLevel >= 0 ? pendingLevel : currentLevel + 1);
				pendingLevel = -1;
				break;
			default:
				// the flight stage: the level comes down by its speed; what flies keeps to the view
				if(levelTypes[currentLevel] == 3) {
					scrollStep = flightSpeed;
					scrollSpeed = flightVelocity = -(flightSpeed << 8);
					distance += flightSpeed;
					playerScreenY = player.posY - cameraY;
				}
				for(int i = 0; i < activeCount; i++) {
					// an actor flagged 0x20 is out of play (defeated, done, or waiting for its call): it only shows
					if(activeEntities[i] != null && (activeEntities[i].flags & 0x20) == 0) {
						activeEntities[i].update();
					}
					// a child is no actor of the level: its holder places it, and it plays its animation
					if(activeEntities[i] != null && activeEntities[i].child != null) {
						activeEntities[i].child.updateAnim();
					}
				}
				// a fade runs its frames down; the timer's display slides in, then the timer counts
				if((fadeInActive || fadeOutActive) && --fadeAlpha <= 0) clearEffects();
				// timerSlide starts below 0 and the display comes down 4 pixels a frame until it
				// reaches 0.
				if(timerState == 1 && (timerSlide += 4) >= 0) {
					timerSlide = 0;
					timerState = 2;
				}
				playerFacingRight = player != null && !player.facingLeft;
				// the scope's cursor lives while a viewport shows
				cursorEnabled = overlayImage != null;
				// the level ends when the player's exit is done
				if(Player2.waitingForExit && player.state == 147 && player.isAnimDone()) {
					setMode(EXIT);
				}
				moveCamera();
				break;
		}
		// removeEntity only nulls slots, so the update loop above keeps its indices. The gaps
		// close here, in order. Example: [A, null, B], n = 1 → [A, B], activeCount 2.
		int n = 0;
		for(int i = 0; i < activeCount; i++) {
			if(activeEntities[i] != null) {
				activeEntities[i - n] = activeEntities[i];
			} else {
				n++;
			}
		}
		for(int i = activeCount - n; i < activeCount; i++) {
			activeEntities[i] = null;
		}
		activeCount -= n;
		if(messageTimer > 0) {
			// The timers count milliseconds, one frameStep per frame.
			messageTimer -= MathUtil.frameStep;
		}
		if(captionTimer > 0) {
			captionTimer -= MathUtil.frameStep;
		}
	}

	private static void moveCamera() {
		Actor unit = mainUnit != null ? mainUnit : player;
		if(unit == null || cameraLocked) return;
		int x = cameraX;
		int y = cameraY;
		if(scrollingEnabled && !cameraPanned && levelTypes[currentLevel] != 3) {
			// Keeps the unit 120 pixels from the left, half of the 240 width, and 200 from the
			// top, below the middle of the 320 height.
			x = unit.posX - 120;
			y = unit.posY - 200;
		}
		// A limit of 0 means no limit on that side.
		if(limitLeft > 0 && x < limitLeft) x = limitLeft;
		if(limitRight > 0 && x > limitRight - 240) x = limitRight - 240;
		if(limitTop > 0 && y < limitTop) y = limitTop;
		if(limitBottom > 0 && y > limitBottom - 320) y = limitBottom - 320;
		// max comes last, so a map smaller than the view pins the camera at 0. Example: pixelWidth
		// 200 → min gives -40 → 0.
		cameraX = Math.max(0, Math.min(x, pixelWidth - 240));
		cameraY = Math.max(0, Math.min(y, pixelHeight - 320));
		viewBounds[0] = cameraX;
		viewBounds[1] = cameraY;
		viewBounds[2] = cameraX + 240;
		viewBounds[3] = cameraY + 320;
	}

	protected void paint(Graphics g) {
		MathUtil.graphics = g;
		Actor.graphics = g;
		// Everything is drawn for a fixed 240×320 screen, whatever the canvas size.
		g.setClip(0, 0, 240, 320);
		g.setColor(0x203040);
		g.fillRect(0, 0, 240, 320);
		paintBackground(g, cameraX, cameraY, 240, 320);
		// actors, and the children that they hold, in layer order
		Actor[] order = new Actor[2 * activeCount];
		int count = 0;
		// Even i is the actor at i >> 1, odd i is its child. Actors flagged 0x80 and those without
		// an animation are not drawn.
		for(int i = 0; i < 2 * activeCount; i++) {
			Actor a = activeEntities[i >> 1];
			if(a != null && (i & 1) != 0) a = a.child;
			if(a == null || (a.flags & 0x80) != 0 || a.animation == null) continue;
			int j = count++;
			// Insertion by layer. The strict > keeps equal layers in list order, actor before its
			// child.
			while(j > 0 && order[j - 1].layer > a.layer) {
				order[j] = order[j - 1];
				j--;
			}
			order[j] = a;
		}
		for(int i = 0; i < count; i++) {
			// the afterimages behind the actor
			if(order[i].hasTrail()) {
				order[i].shiftTrail();
				order[i].drawTrail();
			}
			order[i].updateAndRender();
			// The clip is reset after each draw, so a clip left by one actor does not cut the
			// next.
			g.setClip(0, 0, 240, 320);
			if(order[i].attachment != null) order[i].attachment.updateAndRender();
			if(order[i].carried != null) order[i].carried.updateAndRender();
		}
		paintOverlay(g, cameraX, cameraY, 240, 320);
		// a viewport (the sniper's scope) on its side of the screen
		if(overlayImage != null) {
			g.drawImage(overlayImage, overlayRight ? 236 - overlayImage.getWidth() : 4, 24, Graphics.TOP | Graphics.LEFT);
		}
		for(int i = 0; i < activeCount; i++) {
			if(activeEntities[i] != null) {
				activeEntities[i].drawDialogBubble();
				g.setClip(0, 0, 240, 320);
			}
		}
		// the beam that a script holds between two actors (op 110) or two points (op 109)
		if(scriptActor != null && scriptActor.actionFlags[9]) {
			int[] line = scriptActor.keyTable;
			if(Actor.firstLinked != null) {
				player.faceToward(Actor.firstLinked, Actor.rightHandActor);
			} else if(line != null) {
				Player2.drawShadowedLine(line[0], line[1], line[2], line[3], line[4]);
			}
		}
		// the keys that a running prompt asks for
		if(scriptActor != null) {
			int icons = 0;
			for(int i = 0; i < Actor.animPool.length; i++) {
				if(Actor.animPool[i] != null && !Actor.animPool[i].isFinished()) icons++;
			}
			for(int i = 0, n = 0; i < Actor.animPool.length; i++) {
				Animation icon = Actor.animPool[i];
				if(icon == null || icon.isFinished()) continue;
				// Icons are spread evenly across the width. Example: 3 icons → x 60, 120, 180.
				icon.posX = ++n * 240 / (icons + 1);
				icon.posY = 260;
				icon.advance(MathUtil.frameStep);
				icon.draw();
			}
		}
		paintHud();
		// the screen darkens as a fade-in runs, and lightens as a fade-out runs
		if(fadeInActive || fadeOutActive) {
			// fadeAlpha counts down one a frame. With a speed of 16, a fade-in's alpha runs 16, 32
			// … up to 255 (16 × 16 = 256 is capped).
			int dark = fadeInActive ? 16 - fadeAlpha : fadeAlpha;
			int[] shade = new int[240 * 320];
			for(int i = 0; i < shade.length; i++) shade[i] = Math.min(255, dark * 16) << 24;
			MathUtil.drawRgb(g, shade, 0, 240, 0, 0, 240, 320, true, false, 0, -1);
		}
		// A message box goes before a caption, which goes before the level's name. At most 4 lines
		// are drawn.
		String text = message != null ? message : captionTimer > 0 ? captionText : levelName;
		if(text != null) {
			short[] wrap = wrapText(mainFont, text, 200);
			int lines = Math.min(wrap[0], 4);
			drawPanel(10, 200, 220, mainFont.getLinesHeight(lines) + 10);
			mainFont.setPalette(0);
			mainFont.drawText(g, text, wrap, 120, 205, 0, lines, Graphics.HCENTER | Graphics.TOP, -1);
		}
	}

	// the tiles of the map: solid ground filled, other codes outlined
	static void paintBackground(Graphics g, int x, int y, int w, int h) {
		if(tiles == null) return;
		// the flight stage's band of tiles (rows 17 to 33) comes down with the level, over and over
		boolean band = levelTypes[currentLevel] == 3;
		// The band is 17 rows × 20 = 340 pixels high, so it repeats every 340 pixels of distance.
		if(band) y -= distance % 340;
		for(int row = Math.max(0, y / 20); row <= (y + h) / 20 && row < mapHeight; row++) {
			for(int col = Math.max(0, x / 20); col <= (x + w) / 20 && col < mapWidth; col++) {
				int t = getTile(col, band ? row % 17 + 17 : row);
				int left = col * 20 - x, top = row * 20 - y;
				// Slopes 12–17 map to entries 0–5. Slopes 24–27 map to entries 2–5, the same as
				// 14–17.
				int slope = t >= 12 && t <= 17 ? t - 12 : t >= 24 && t <= 27 ? t - 22 : -1;
				if(t == 0) continue;
				// Codes beyond the table take the colour of code 1.
				g.setColor(TILE_COLORS[t < TILE_COLORS.length ? t : 1]);
				if(slope >= 0) {
					// the ground's surface at the tile's left and right edges, as computeGroundHeight meets it
					int sl = Math.min(20, SLOPES[slope * 2] + (t >= 24 ? 5 : 0));
					int sr = Math.min(20, SLOPES[slope * 2 + 1] + (t >= 24 ? 5 : 0));
					g.fillTriangle(left, top + sl, left + 20, top + sr, left + 20, top + 20);
					g.fillTriangle(left, top + sl, left + 20, top + 20, left, top + 20);
				} else if(t == 5) {
					g.fillRect(left, top, 20, 3);
				} else if(t == 6) {
					for(int i = 0; i < 20; i += 5) g.fillTriangle(left + i, top + 20, left + i + 5, top + 20, left + i + 2, top + 8);
				} else if(t == 7 || t == 9) {
					g.drawLine(left + 4, top, left + 4, top + 19);
					g.drawLine(left + 15, top, left + 15, top + 19);
					g.drawLine(left + 4, top + 10, left + 15, top + 10);
				} else {
					g.fillRect(left, top, 20, 20);
				}
			}
		}
	}

	// the colour of each tile code: 2 death, 3 exit, 4 sinking, 5 thin platform, 6 damage (where the feet or
	// the head meet it), 7 and 9 a ladder's shaft (no code climbs it; in it the jump is off), 10 and 11 floor,
	// 12 to 17 slopes, 24 to 27 slopes 5 lower that are walls from the side (a hill's top, entered from 16
	// and left to 15), 18 a wall's inside (its top is no ground), 19 ledge, 20 wall, 21, 23
	private static final int[] TILE_COLORS = { 0, 0x808080, 0xc04040, 0x40c040, 0x3050a0, 0xc0a060, 0xe08020,
			0xa0a0a0, 0x808080, 0xa0a0a0, 0x9a7d4b, 0x9a7d4b, 0x8a6d3b, 0x8a6d3b, 0x8a6d3b, 0x8a6d3b, 0x8a6d3b,
			0x8a6d3b, 0x6a5d4b, 0xaa8d5b, 0x8a6d3b, 0x803030, 0x808080, 0x707070, 0x8a6d3b, 0x8a6d3b, 0x8a6d3b,
			0x8a6d3b };
	// the slopes 12 to 17 (24 to 27 as 14 to 17, 5 lower): the surface's depth at the left and right edges
	private static final int[] SLOPES = { 0, 20, 20, 0, 0, 10, 10, 20, 20, 10, 10, 0 };

	static void paintOverlay(Graphics g, int x, int y, int w, int h) {
	}

	// the HUD: the player's health and the pickups
	static void paintHud() {
		Graphics g = MathUtil.graphics;
		// No HUD while the maximum health is 0 or less, which also keeps the division below off 0.
		if(g == null || Player2.healthBar == null || Player2.healthBar[0] <= 0) return;
		g.setColor(0xffffff);
		g.drawRect(4, 4, 101, 7);
		g.setColor(0xe03030);
		// The bar is 100 pixels at full health. Example: 30 of 60 → 50.
		g.fillRect(5, 5, 100 * Player2.healthBar[1] / Player2.healthBar[0], 6);
		g.setColor(0xffffff);
		// The pickup count is counters 4 and 5 together.
		g.drawString(String.valueOf(counters[4] + counters[5]), 236, 2, Graphics.TOP | Graphics.RIGHT);
		// a boss's health while it fights: the arena's out of its 800; the flight stage's, once in view,
		// out of what its parts hold, then its core
		int boss = bossEntity != null && (bossEntity.flags & 0x80) == 0 && bossEntity.health > 0 ? bossEntity.health / 8
				: Actor.bossFight && focusActor != null && focusActor.posY > cameraY && Actor.bossMaxHealth > 0
						? Math.max(0, focusActor.health) * 100 / Actor.bossMaxHealth : -1;
		if(boss >= 0) {
			g.setColor(0xffffff);
			g.drawRect(4, 308, 101, 7);
			g.setColor(0xe0a030);
			g.fillRect(5, 309, Math.min(100, boss), 6);
		}
		// the time that the running timer leaves
		if((timerState == 1 || timerState == 2) && timeLimit >= 0) {
			// Shown as m:ss. Example: 75 seconds left → "1:15".
			int left = Math.max(0, timeLimit - timerMillis / 1000);
			g.drawString(left / 60 + ":" + left % 60 / 10 + left % 10, 120, 14 + timerSlide, Graphics.TOP | Graphics.HCENTER);
		}
	}

	static void drawPanel(int x, int y, int w, int h) {
		Graphics g = MathUtil.graphics;
		g.setColor(0xffffff);
		g.fillRect(x, y, w, h);
		g.setColor(0x000000);
		g.drawRect(x, y, w - 1, h - 1);
	}

	// ---- the level

	static void loadLevel(int level) {
		InputStream file = MathUtil.openResource("/level" + level + ".lvl");
		// A level with no file falls back to level 0.
		if(file == null) {
			level = 0;
			file = MathUtil.openResource("/level0.lvl");
		}
		DataInputStream in = new DataInputStream(file);
		Actor.resetStatics();
		Waypoint.clearAll();
		// at a restart the actors that the checkpoint saw removed stay out
		boolean restart = level == currentLevel && readShort(saveData, 16) != -1;
		currentLevel = level;
		// A fresh array. Actors of the last level, and any spare room it grew, are dropped.
		activeEntities = new Actor[64];
		activeCount = 0;
		mainUnit = null;
		limitArea = null;
		limitLeft = limitRight = limitTop = limitBottom = 0;
		counterMax = 0;
		levelName = captionText = message = null;
		optionCount = 0;
		cameraPanned = isPaused = cameraLocked = false;
		Player2.waitingForExit = false;
		// the flight stage: a fixed view on the band of tiles, the level comes down three pixels a frame
		if(levelTypes[level] == 3) {
			cameraX = distance = 0;
			// 340 = row 17 × 20, the top of the band of tiles.
			cameraY = 340;
			flightSpeed = 3;
		}
		try {
			mapWidth = in.readShort();
			mapHeight = in.readShort();
			pixelWidth = mapWidth * 20;
			pixelHeight = mapHeight * 20;
			tiles = new byte[mapWidth * mapHeight];
			in.readFully(tiles);
			// the scripts: a code, then its tracks, each its start cursor and its bytes
			int scripts = in.readShort();
			scriptCodes = new int[scripts];
			scriptTracks = new byte[scripts][][];
			trackStarts = new int[scripts][];
			for(int i = 0; i < scripts; i++) {
				scriptCodes[i] = in.readShort();
				scriptTracks[i] = new byte[in.readShort()][];
				trackStarts[i] = new int[scriptTracks[i].length];
				for(int t = 0; t < scriptTracks[i].length; t++) {
					trackStarts[i][t] = in.readShort();
					in.readFully(scriptTracks[i][t] = new byte[in.readShort()]);
				}
			}
			maxEntities = in.readShort();
			for(int n = 0; n < maxEntities; n++) {
				short[] data = readRecord(in);
				// Each actor's status is its checkpoint byte on a restart, else 0. -99 means it is
				// gone, so no actor is made for it.
				entityStatus[n] = restart ? entityStore[n * 22] : 0;
				if(entityStatus[n] == -99) continue;
				// Records of type 0 or 25 make the player. If there are several, the last one is
				// kept.
				Actor a = data[0] == 0 || data[0] == 25 ? (player = new Player2(data)) : new Actor(data);
				// The record index ties the actor to its entityStatus and entityStore slots.
				a.level = n;
				addEntity(a);
			}
			for(int n = in.readShort(); n > 0; n--) {
				Waypoint.loadEntry(readRecord(in));
			}
			in.close();
		} catch(Exception e) {
			// A broken file keeps whatever was read before the failure, and the level still
			// starts.
			e.printStackTrace();
		}
		mainUnit = player;
		Actor.updateAll();
		MathUtil.gameState = PLAY;
		MathUtil.screenState = PLAY;
		// a new level is saved as it starts, so that a failure before a checkpoint starts it again
		if(!restart) Actor.saveProgress();
		collectModes();
		moveCamera();
	}

	private static short[] readRecord(DataInputStream in) throws java.io.IOException {
		// A record is a count, then that many shorts.
		short[] data = new short[in.readShort()];
		for(int i = 0; i < data.length; i++) {
			data[i] = in.readShort();
		}
		return data;
	}

	// after a failure the player starts again at the last checkpoint
	private static void restoreCheckpoint() {
		// Nothing is restored while no checkpoint is set (offset 16 is -1).
		if(readShort(saveData, 16) == -1 || player == null) return;
		player.posX = readShort(saveData, 18);
		player.posY = readShort(saveData, 20);
		player.facingLeft = readShort(saveData, 22) != 0;
		Player2.inputFlags = readShort(saveData, 24);
		Player2.actionMode = readShort(saveData, 26);
		mode = readShort(saveData, 28);
		flightVelocity = readShort(saveData, 30);
		flightSpeed = readShort(saveData, 32);
		savedLevel = readShort(saveData, 34);
		counters[0] = readShort(saveData, 36);
		counters[3] = readShort(saveData, 38);
		// counter 2 is kept divided by 16, so it comes back as a multiple of 16.
		counters[2] = readShort(saveData, 40) * 16;
		counters[4] = readShort(saveData, 42);
		yPosition = readShort(saveData, 50);
		// One short per level at 52 + 2 × level. Levels 0–7 fill bytes 52 to 67, and 68 follows.
		counters[5] = readShort(saveData, 52 + (currentLevel << 1));
		hasBonus = saveData[68] != 0;
		for(int i = 0; i < Actor.boolTable.length; i++) {
			Actor.boolTable[i] = saveData[76 + i] != 0;
		}
		Actor.godMode = saveData[79] != 0;
		collectModes();
		// the craft of the flight stage flies on where it was
		if(levelTypes[currentLevel] != 3) player.fallUntilLanded();
		moveCamera();
	}

	// outside the map is wall
	static int getTile(int col, int row) {
		// Looking outside the map always gives wall (20).
		if(col < 0 || row < 0 || col >= mapWidth || row >= mapHeight) return 20;
		return tiles[row * mapWidth + col];
	}

	static Sprite getSprite(int id) {
		if(id < 0 || id >= sprites.length) return null;
		// Each sprite is loaded once and cached. A sprite that fails to load gives null and is
		// tried again on the next call.
		if(sprites[id] == null) {
			try {
				sprites[id] = new Sprite("/sprite" + id + ".spr");
			} catch(Exception e) {
				return null;
			}
		}
		return sprites[id];
	}

	// the sprite, its layer drawn at percent alpha
	static Sprite transformSprite(Sprite s, int layer, int percent, boolean alpha) {
		if(s != null && alpha) {
			// Percent becomes 0–255. Example: 50 → 127.
			s.setAlpha(layer, percent * 255 / 100);
		}
		return s;
	}

	static void addEntity(Actor a) {
		// Full lists double. Example: 64 → 128.
		if(activeCount == activeEntities.length) {
			Actor[] more = new Actor[activeCount * 2];
			System.arraycopy(activeEntities, 0, more, 0, activeCount);
			activeEntities = more;
		}
		activeEntities[activeCount++] = a;
	}

	static void removeEntity(Actor a) {
		// a zone that takes over a script removes the running one, which its end may have let go already
		if(a == null) return;
		// a shot of the pool goes back to it
		for(int i = 0; shots != null && i < shotCount; i++) {
			if(shots[i] == a) {
				// A pooled shot is only hidden (0x80). It stays in the list and is not marked
				// gone.
				a.flags |= 0x80;
				return;
			}
		}
		// Marks the actor's record gone, so a checkpoint taken later keeps it out.
		if(a.level >= 0) entityStatus[a.level] = -99;
		for(int i = 0; i < activeCount; i++) {
			if(activeEntities[i] == a) {
				activeEntities[i] = null;
			}
		}
	}

	static Actor findEntity(int id) {
		for(int i = 0; i < activeCount; i++) {
			if(activeEntities[i] != null && activeEntities[i].serial == id) {
				return activeEntities[i];
			}
		}
		return null;
	}

	// the record of the level's actor id at a checkpoint: -99 if it is gone for good, as a
	// defeated enemy is (no health, and out of the fight)
	static void saveEntity(Actor a, int id) {
		// Only the first of each record's 22 bytes is written here.
		entityStore[id * 22] = a.health <= 0 && (a.flags & 0x20) != 0 ? -99 : entityStatus[id];
	}

	static void setLimitArea(Actor area) {
		limitArea = area;
	}

	static void clearLimitArea() {
		limitArea = null;
		limitLeft = limitRight = limitTop = limitBottom = 0;
	}

	static int approxDistance(int dx, int dy) {
		dx = Math.abs(dx);
		dy = Math.abs(dy);
		// The larger side plus half the smaller one. Example: 30, 40 → 55, against a true distance
		// of 50.
		return dx > dy ? dx + (dy >> 1) : dy + (dx >> 1);
	}

	// the x speed (<< 8) that reaches dx while falling dy from speed vy under gravity g, or -1
	static int speedToReach(int dy, int vy, int g, int dx) {
		// Solves dy = vy·t + g·t²/2 for the later root t, in frames. A negative root means dy is
		// never reached.
		double root = (double) vy * vy + 2.0 * g * dy;
		if(root < 0) return -1;
		int t = (int) ((-vy + Math.sqrt(root)) / g);
		if(t <= 0) return -1;
		// Example: vy 0, g 2, dy 100 → t 10, and dx 50 → 12800 / 10 = 1280, i.e. 5 pixels a frame
		// in 8.8 fixed point.
		return (dx << 8) / t;
	}

	static void setMode(int state) {
		MathUtil.gameState = state;
	}

	static void changeLevel(int v) {
		// 0 or less leaves -1, which sends EXIT to the next level in order.
		pendingLevel = v > 0 ? v : -1;
	}

	static boolean hasTrack() {
		return currentTrack >= 0;
	}

	static void incrementCounter(int counter) {
		counters[counter]++;
	}

	// counts a finishing move of the actor serial
	static void incrementMoveCounter(int kind, int serial) {
		counters[kind]++;
	}

	/**
	 * Big-endian: the high byte first.
	 */
	static void writeShort(byte[] buf, int offset, short v) {
		buf[offset] = (byte) (v >> 8);
		buf[offset + 1] = (byte) v;
	}

	static int readShort(byte[] data, int offset) {
		// The result is sign-extended, so -1 written by writeShort reads back as -1.
		return (short) ((data[offset] << 8) | (data[offset + 1] & 0xff));
	}

	static void resetHurtTimer() {
		Actor.hurtTimer = 0;
	}

	static void resetShots() {
		shots = null;
	}

	static void resetTimer() {
		timeLimit = -1;
		timerMillis = 0;
	}

	static void clearEffects() {
		fadeInActive = fadeOutActive = false;
		fadeAlpha = 0;
	}

	static void enableFadeIn(int speed) {
		fadeInActive = true;
		fadeAlpha = speed;
	}

	static void enableFadeOut(int speed) {
		fadeOutActive = true;
		fadeAlpha = speed;
	}

	static void dropItems(int set) {
		for(int i = 0; i < activeCount; i++) {
			if(activeEntities[i] != null && activeEntities[i].typeId == 4 && activeEntities[i].activeCount == set) {
				activeEntities[i].flags &= ~0x80;
			}
		}
	}

	static void setScrollMode(int m) {
		scrollingEnabled = m != 0;
	}

	// the option under the cursor of the options box
	static void setSelection(int option) {
		optionCursor = option;
	}

	static void startRunning() {
		MathUtil.gameState = PLAY;
	}

	static void stopRunning() {
		Actor.exitSlowMotion();
	}

	static void triggerEvent(int a, int eventId) {
		Actor.setEventFlag(eventId);
	}

	// ---- scripts

	// the index of the current level's script with this code, -1 if none
	static int indexOfCode(int code) {
		for(int i = 0; i < scriptCodes.length; i++) {
			if(scriptCodes[i] == code) return i;
		}
		return -1;
	}

	// the bytes that the operands of script op code take
	static int operandLength(int code) {
		// Valid only for ops 100 to 114. Other codes fall outside the table.
		return opLengths[code - 100];
	}

	static void runScript() {
		if(scriptActor != null) {
			scriptActor.runScript();
		}
	}

	static void endScript() {
		scriptPaused = scriptSkipping = scriptWaiting = false;
		cameraPanned = isPaused = false;
		chosenOption = 0;
		for(int i = 0; i < Actor.animPool.length; i++) {
			Actor.animPool[i] = null;
		}
	}

	static int modeIndex(int mode) {
		for(int i = 0; i < ownedModeCount; i++) {
			if(ownedModes[i] == mode) return i;
		}
		// A mode the player does not own gives 0, the first owned mode.
		return 0;
	}

	// ---- text

	static String getString(int group, int id) {
		if(group < 0 || group >= packs.length) return null;
		// A pack is read once. A missing file leaves it empty for good, and every id then gives
		// null.
		if(packs[group] == null) {
			packs[group] = new Vector();
			byte[] text = readAll("/text" + group + ".txt");
			if(text != null) {
				try {
					String all = new String(text, "UTF-8");
					// One string per line split on '\n'. A final newline adds no empty line.
					for(int start = 0, end; start < all.length(); start = end + 1) {
						end = all.indexOf('\n', start);
						if(end < 0) end = all.length();
						packs[group].addElement(all.substring(start, end));
					}
				} catch(Exception e) {
				}
			}
		}
		return id >= 0 && id < packs[group].size() ? (String) packs[group].elementAt(id) : null;
	}

	// a box of the pages id to id2 of a pack; a key turns the page
	static boolean openMessage(int kind, int group, int id, int id2) {
		messageGroup = group;
		messagePage = id;
		messageLast = id2;
		optionCount = 0;
		message = getString(group, id);
		menuState = 9;
		// false when the first page does not exist. The box text is then null.
		return message != null;
	}

	// a box of the title and the count options that follow it in the level's pack; a script
	// that can't show it goes on with the first option
	static boolean showOptions(int count, int titleId, int flag) {
		setSelection(0);
		chosenOption = 0;
		// The title and its options are consecutive lines of pack currentLevel + 1: title at
		// titleId, options from titleId + 1.
		if(!openMessage(0, currentLevel + 1, titleId, titleId) || count < 1) {
			message = null;
			if(scriptActor != null) scriptActor.disableAction();
			return false;
		}
		optionCount = count;
		showMenu();
		return true;
	}

	private static void showMenu() {
		StringBuffer b = new StringBuffer(getString(messageGroup, messagePage));
		for(int i = 0; i < optionCount; i++) {
			b.append(i == optionCursor ? "\n> " : "\n   ").append(getString(messageGroup, messagePage + 1 + i));
		}
		message = b.toString();
	}

	// the keys of the open box: Up and Down pick an option, Fire takes it; any key turns a page
	private static void answerMessage() {
		if(optionCount > 0) {
			// Up or 2 (bits 14 and 2).
			if(isKeyPressed(1 << 14 | 1 << 2) && optionCursor > 0) setSelection(optionCursor - 1);
			// Down or 8.
			if(isKeyPressed(1 << 15 | 1 << 8) && optionCursor < optionCount - 1) setSelection(optionCursor + 1);
			showMenu();
			// Fire or 5 takes the option.
			if(!isKeyPressed(1 << 16 | 1 << 5)) return;
			chosenOption = optionCursor;
			optionCount = 0;
			// The press that took the option is used up, so nothing else this frame sees it.
			keysPressed = 0;
			if(scriptActor != null) scriptActor.disableAction();
		} else if(!anyKeyPressed()) {
			return;
		} else if(messagePage < messageLast && getString(messageGroup, messagePage + 1) != null) {
			message = getString(messageGroup, ++messagePage);
			return;
		}
		message = null;
		menuState = 8;
		setMode(PLAY);
	}

	// lines of text no wider than width: [0] the count, then the start and end of each
	static short[] wrapText(BitmapFont f, String text, int width) {
		// Room for one more line than there are characters. Every line but the last takes at least
		// one character, so the count fits.
		short[] wrap = new short[1 + 2 * (text.length() + 1)];
		int lines = 0;
		for(int start = 0;;) {
			int end = start, lastSpace = -1, lineWidth = 0;
			while(end < text.length() && text.charAt(end) != '\n') {
				char c = text.charAt(end);
				int w = f.getCharWidth(c) + f.extraSpacing;
				// A line always takes its first character, even one wider than width.
				if(lineWidth + w > width && end > start) break;
				if(c == ' ') lastSpace = end;
				lineWidth += w;
				end++;
			}
			// An overflowing line breaks back at its last space, provided that space is not at the
			// line's start.
			if(end < text.length() && text.charAt(end) != '\n' && lastSpace > start) end = lastSpace;
			// closing punctuation stays on its line
			while(end < text.length() && isClosing(text.charAt(end))) end++;
			wrap[1 + 2 * lines] = (short) start;
			wrap[2 + 2 * lines] = (short) end;
			lines++;
			if(end >= text.length()) break;
			// The space or newline at the break belongs to no line.
			start = text.charAt(end) == ' ' || text.charAt(end) == '\n' ? end + 1 : end;
		}
		wrap[0] = (short) lines;
		return wrap;
	}

	private static boolean isClosing(char c) {
		for(int i = 0; i < PunctuationTables.asciiPunctuation.length; i++) {
			if(c == PunctuationTables.asciiPunctuation[i]) return true;
		}
		for(int i = 0; i < PunctuationTables.fullWidthPunctuation.length; i++) {
			if(c == PunctuationTables.fullWidthPunctuation[i]) return true;
		}
		return false;
	}

	// ---- sound: the clips of Animation's channels (0 music, 1 effects)

	static void playTrackOnce(int id) {
		if(isSoundEnabled(1)) Animation.playClip(1, id, 1, 0, 1);
	}

	static void playTrack(int track, int mode) {
		currentTrack = track;
		if(mode != 0) Animation.playClip(0, track, 0, 0, 2);
	}

	static void stopTrack() {
		Animation.stopChannel(0);
	}

	static void setLevelTrack(int id) {
		playTrack(id, 1);
	}

	static void setPendingTrack(int id) {
		currentTrack = id;
	}

	static void restartTrack(int ch) {
		playTrack(currentTrack, 1);
	}

	static void restartTrack(boolean restart) {
		if(restart) playTrack(currentTrack, 1);
	}

	static boolean isSoundEnabled(int ch) {
		return !MathUtil.soundDisabled;
	}

	private static byte[] readAll(String path) {
		InputStream in = MathUtil.openResource(path);
		if(in == null) return null;
		try {
			// The size comes from available(), read in one go.
			byte[] data = new byte[in.available()];
			new DataInputStream(in).readFully(data);
			return data;
		} catch(Exception e) {
			return null;
		} finally {
			try {
				in.close();
			} catch(Exception e) {
			}
		}
	}

	// ---- keys

	private static int keyBit(Canvas c, int code) {
		// Digit keys take bits 0–9 in order.
		if(code >= KEY_NUM0 && code <= KEY_NUM9) return 1 << (code - KEY_NUM0);
		if(code == KEY_STAR) return 1 << 10;
		if(code == KEY_POUND) return 1 << 11;
		int action = 0;
		try {
			// getGameAction throws for codes that are not keys. Those count as no action.
			action = c.getGameAction(code);
		} catch(Exception e) {
		}
		switch(action) {
			case LEFT: return 1 << 12;
			case RIGHT: return 1 << 13;
			case UP: return 1 << 14;
			case DOWN: return 1 << 15;
			case FIRE: return 1 << 16;
		}
		// Any other negative code is taken as the soft key.
		return code < 0 ? 1 << 17 : 0;
	}

	// the keys come on the display's thread and are read on the game's: both hold the class's lock
	protected void keyPressed(int code) {
		int bit = keyBit(this, code);
		synchronized(GameScreen.class) {
			pendingPressed |= bit;
			keysDown |= bit;
		}
		// the last key, as its bit
		for(int n = 0; n < 18; n++) {
			// Only a single known bit sets lastKey. A key with no bit (0) leaves it unchanged.
			if(bit == 1 << n) MathUtil.lastKey = n;
		}
	}

	protected void keyRepeated(int code) {
		int bit = keyBit(this, code);
		synchronized(GameScreen.class) {
			pendingRepeated |= bit;
		}
	}

	protected void keyReleased(int code) {
		int bit = keyBit(this, code);
		synchronized(GameScreen.class) {
			keysDown &= ~bit;
			pendingReleased |= bit;
		}
	}

	// the modes that the player owns (Player2.inputFlags), in the order that the soft key takes them
	static void collectModes() {
		ownedModeCount = 0;
		// Bits 1, 2, 4 and 8, in rising order. At most 4 modes, which is the size of ownedModes.
		for(int m = 1; m <= 8; m <<= 1) {
			if((Player2.inputFlags & m) != 0) ownedModes[ownedModeCount++] = m;
		}
	}

	// the keys that went down and up since the last frame
	private static synchronized void readKeys() {
		keysPressed = pendingPressed;
		keysReleased = pendingReleased;
		keysRepeated = pendingRepeated;
		// A key pressed and released within one frame still reads as held for that frame.
		keysHeld = keysDown | pendingPressed;
		// Pending bits clear each frame, so a press counts for one frame only. Below, 4112 is Left
		// or 4 (bits 12 and 4) and 8256 is Right or 6 (bits 13 and 6).
		pendingPressed = pendingReleased = pendingRepeated = 0;
		// the soft key switches the mode once a press
		if(!isKeyHeld(1 << 17) || isKeyReleased(1 << 17)) softKeyTaken = 0;
		// how long a direction is held
		directionHeldTicks = isKeyHeld(4112 | 8256) ? directionHeldTicks + 1 : 0;
	}

	static boolean isKeyPressed(int mask) {
		return (keysPressed & mask) != 0;
	}

	static boolean isKeyHeld(int mask) {
		return (keysHeld & mask) != 0;
	}

	static boolean isKeyReleased(int mask) {
		return (keysReleased & mask) != 0;
	}

	static boolean isKeyRepeated(int mask) {
		return (keysRepeated & mask) != 0;
	}

	static boolean anyKeyPressed() {
		return keysPressed != 0;
	}

	/**
	 * Keys still pending are kept and show again in the next frame.
	 */
	static synchronized void clearKeys() {
		keysHeld = keysPressed = keysDown = keysReleased = keysRepeated = 0;
	}

	static synchronized void releaseKeys(int mask) {
		keysHeld &= ~mask;
		keysPressed &= ~mask;
		keysDown &= ~mask;
	}
}
