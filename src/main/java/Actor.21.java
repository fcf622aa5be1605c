public class Actor implements Updatable {

	public final void runScript() {
		if (this.actionFlags[0])
			return;
		Actor referenced = null;
		if (this.actionFlags[2]) {
			if (GameScreen.isKeyPressed(131072)) {
				this.actionFlags[1] = true;
				if (GameScreen.levelTypes[GameScreen.currentLevel] != 3)
					GameScreen.handleHit(GameScreen.hitCount);
				GameScreen.playTrackOnce(23);
			}
		}
		if (this.animTime < 0)
			return;
		this.actionFlags[5] = true;
		byte tracks[][] = GameScreen.animFrames[this.scriptId];
		short startFrame = this.animTime;
		if (this.actionFlags[1] || !slowMotionActive
				|| MathUtil.frameCount % slowMotionFactor == 0)
			this.animTime++;
		for (int t = 0; t < tracks.length; t++) {
			Actor trackActor = null;
			byte track[] = tracks[t];
			if (this.pathBuffer[t] >= track.length - 2)
				continue;
			byte op = track[0];
			switch (op) {
			case 0: // '\0'
				GameScreen.isGameOver = false;
				break;
			case 1: // '\001'
				GameScreen.soundOn = !GameScreen.isPaused;
				break;
			case 2: // '\002'
				if (isPickupType() && t == 0) {
					trackActor = this;
				} else {
					int uid = (track[2] & 0xff) + ((track[3] & 0xff) << 8);
					trackActor = GameScreen.findEntity(uid);
					if (trackActor == null) {
						new StringBuffer().append("uid=").append(uid)
								.toString();
					}
				}
				break;
			}
			int pos = this.pathBuffer[t];
			int targetX = 0, targetY = 0;
			short endFrame = -1;
			short startF = (short) ((track[pos] & 0xff) + ((track[pos + 1] & 0xff) << 8));
			pos += 2;
			int nOps = track[pos++];
			for (int opIndex = 0; opIndex < nOps; opIndex++) {
				byte opType = track[pos++];
				if (opType >= 100) {
					int consumed = runScriptOp(opType, track, pos, startFrame,
							startF);
					if (consumed < 0)
						return;
					pos += consumed;
				} else
					switch (opType) {
					// move the camera or the track's actor toward a target position
					case 11: // '\013'
					case 12: // '\f'
					case 25: // '\031'
					case 21:
					case 31: // '\037'
						short destX = (short) ((track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8));
						pos += 2;
						short destY = (short) ((track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8));
						pos += 2;
						if (startFrame <= startF) {
							targetX = destX;
							targetY = destY;
							if (trackActor == this && opType == 25) {
								targetX += this.lastTarget;
								targetY += this.lastTile;
							}
							if (opType == 12) {
								targetX -= 120;
								targetY -= 160;
							}
							if (opType == 11 || opType == 12) {
								GameScreen.isPaused = false;
								if (targetX < 0)
									targetX = 0;
								else if (targetX > GameScreen.pixelWidth - 240)
									targetX = GameScreen.pixelWidth - 240;
								if (targetY < 0)
									targetY = 0;
								else if (targetY > GameScreen.pixelHeight - 320)
									targetY = GameScreen.pixelHeight - 320;
							}
							endFrame = startF;
						}
						break;

					case 13: // '\r'
						if (startFrame == startF) {
							int seg = track[pos] & 0xff;
							pos++;
							if ((tracks[seg])[0] == 2) {
								int uid = ((tracks[seg])[2] & 0xff)
										+ (((tracks[seg])[3] & 0xff) << 8);
								GameScreen.mainUnit = GameScreen.findEntity(uid);
								GameScreen.soundOn = false;
								GameScreen.isPaused = true;
							}
							pos += 2;
							pos += 2;
						}
						break;

					case 22: // '\026'
					case 32:
						if (startF <= startFrame) {
							int val = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							if (val < 0)
								val += 256;
							if (trackActor != null) {
								if (trackActor.typeId == 11 && val == 0x8b) {
									GameScreen.incrementMoveCounter(0, this.serial);
									GameScreen.incrementCounter(3);
								}
								trackActor.setAnim(val);
							}
						}
						pos += 2;
						break;

					case 23: // '\027'
						if (startF <= startFrame) {
							// the shift applies to the sum of the first three bytes
							int setBits = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8)
									+ (track[pos + 2] & 0xff)
									<< 16 + ((track[pos + 3] & 0xff) << 24);
							if (trackActor != null) {
								trackActor.flags |= setBits >> 16;
								trackActor.facingLeft = (trackActor.flags & 1) != 0;
							}
						}
						pos += 4;
						break;
					// clear flags
					case 24: // '\030'
						if (startF <= startFrame) {
							int clearBits = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8)
									+ (track[pos + 2] & 0xff)
									<< 16 + ((track[pos + 3] & 0xff) << 24);
							if (trackActor != null) {
								trackActor.flags &= ~(clearBits >> 16);
								trackActor.facingLeft = (clearBits >> 16 & 1) != 1;
							}
						}
						pos += 4;
						break;

					case 34: // '"'
					case 35: // '#'
					case 36: // '$'
						int entityUid = (track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8);
						pos += 2;
						referenced = GameScreen.findEntity(entityUid);
					case 37: // '%'
					case 38: // '&'
					case 39: // '\''
						int scriptOp = (opType - 34) % 3;
						int firstArg = -1;
						int secondArg = -1;
						if (scriptOp + 1 >= 1) {
							firstArg = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							pos += 2;
						}
						if (scriptOp + 1 >= 2) {
							secondArg = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							pos += 2;
						}
						if (scriptOp + 1 >= 3) {
							pos += 2;
						}
						if (referenced != null) {
							referenced = null;
							break;
						}
						if (startFrame != startF)
							break;
						int byteOffset = scriptOp + 1;
						int targetId = secondArg;
						int opcode = firstArg;
						if (byteOffset == 2) {
							switch (opcode) {
							case 0: // '\0'
								GameScreen.player.flags |= targetId;
								break;

							case 1: // '\001'
								GameScreen.player.flags &= ~targetId;
								break;

							case 3: // '\003'
								Actor resetActor;
								if ((resetActor = GameScreen.findEntity(targetId)) != null) {
									resetActor.direction = 0;
									if (resetActor.child != null)
										resetActor.child.direction = 0;
								}
								break;

							case 2: // '\002'
								Actor pendingActor;
								if ((pendingActor = GameScreen.findEntity(targetId)) != null) {
									pendingActor.markPending(101);
									if (pendingActor.child != null)
										pendingActor.child.markPending(101);
								}
								break;

							case 5: // '\005'
								GameScreen.itemB = targetId;
								GameScreen.setScreen(13);
								break;

							case 6: // '\006'
								cameraLevel = targetId;
								break;

							case 7: // '\007'
								enterSlowMotion(targetId);
								if (slowMotionFactor <= 0)
									slowMotionFactor = 1;
								break;

							case 4: // '\004'
								bonusActive = targetId != 0;
								break;

							case 8: // '\b'
								Actor focus;
								if ((focus = GameScreen.findEntity(targetId)) != null) {
									GameScreen.mainUnit = focus;
									if (focus.typeId == 0)
										GameScreen.hasCurrentTarget = false;
									else
										GameScreen.hasCurrentTarget = true;
								}
								break;

							case 9: // '\t'
								if (targetId > 0) {
									Actor contact;
									if ((contact = GameScreen.findEntity(targetId)) != null) {
										if (contact.typeId == 43
												&& (contact.state == 1 || contact.state == 4))
											prevActorRef = contact;
									} else
										prevActorRef = null;
								} else
									prevActorRef = null;
								break;

							case 10: // '\n'
								if (GameScreen.bossEntity != null) {
									boostOn = targetId;
									if (boostOn >= 2)
										GameScreen.bossEntity.health = 300;
									if (boostOn == 3
											&& GameScreen.activeEntity != null)
										GameScreen
												.removeEntity(GameScreen.activeEntity);
								}
								break;

							case 11: // '\013'
								if (GameScreen.activeEntity != null) {
									GameScreen.elapsedSeconds = targetId;
								}
								break;
							}
						} else if (byteOffset == 1) {
							int opcode2 = opcode;
							Actor self = this;
							switch (opcode2) {
							case 0: // '\0'
								self.actionFlags[2] = true;
								break;

							case 3: // '\003'
								self.actionFlags[3] = true;
								break;

							case 9: // '\t'
								self.actionFlags[4] = true;
								break;

							case 15: // '\017'
								if (GameScreen.introShown) {
									self.spawnChild(9, 51, 5, 400);
									bossRef.flags = 0x10;
									bossRef.cooldown = 0xa;
									bossRef.posX = GameScreen.cameraX;
									bossRef.posY = GameScreen.cameraY;
									bossRef.params = new int[3];
									bossRef.params[0] = 0;
									bossRef.params[1] = -1;
									bossRef.params[2] = 0x33; // 51
									GameScreen.addEntity(bossRef);
								}
								break;

							case 1: // '\001'
								GameScreen.setScreen(15);
								if (GameScreen.currentLevel == 7)
									GameScreen.incrementCounter(0);
								break;

							case 2: // '\002'
								GameScreen.itemB = -1;
								GameScreen.setScreen(12);
								break;

							case 4: // '\004'
								GameScreen.hero.params[0] = 1;
								break;

							case 5: // '\005'
								GameScreen.hero.params[0] = 0;
								break;

							case 8: // '\b'
								if (GameScreen.menuScreen != null) {
									if (GameScreen.menuScreen
											.isInteractable()) {
										Actor menu = GameScreen.menuScreen;
										GameScreen.menuScreen = null;
										GameScreen.removeEntity(menu);
									}
								}
								break;

							case 11: // '\013'
								doneInit = true;
								break;

							case 6: // '\006'
								exitSlowMotion();
								break;

							case 10: // '\n'
								self.actionFlags[6] = !self.actionFlags[6];
								break;

							case 13: // '\r'
								autoRun = true;
								break;

							case 14: // '\016'
								autoRun = false;
								break;

							case 23: // '\027'
								if (GameScreen.hero != null
										&& GameScreen.hero.child != null
										&& GameScreen.hero.child.typeId == 43) {
									GameScreen.removeEntity(GameScreen.hero.child);
									GameScreen.hero.child = null;
								}
								break;

							case 20: // '\024'
								GameScreen.startRunning();
								break;

							case 21: // '\025'
								GameScreen.scrollingEnabled = false;
								break;

							case 22: // '\026'
								GameScreen.scrollingEnabled = true;
								break;

							case 18: // '\022'
								GameScreen.scrollDown = true;
								break;

							case 7: // '\007'
								GameScreen.stopRunning();
								break;

							case 16: // '\020'
								self.actionFlags[8] = !self.actionFlags[8];
								self.effectParams[3] = 20;
								break;

							case 17: // '\021'
								GameScreen.overlayImage = null;
								break;

							case 19: // '\023'
								self.actionFlags[9] = false;
								firstLinked = null;
								rightHandActor = null;
								break;

							case 24: // '\030'
								enabled = false;
								break;

							case 25: // '\031'
								enabled = true;
								break;
							}
						}
					}

			}
			if (startFrame == startF)
				this.pathBuffer[t] = pos;
			else if (startF < startFrame)
				this.pathBuffer[t] = pos;
			if (this.pathBuffer[t] < track.length - 2)
				this.actionFlags[5] = false;
			if (endFrame >= 0)
				if (op == 1) {
					GameScreen.cameraX += (targetX - GameScreen.cameraX)
							/ (endFrame - startFrame + 1);
					GameScreen.cameraY += (targetY - GameScreen.cameraY)
							/ (endFrame - startFrame + 1);
				} else if (trackActor != null) {
					int stepX = (targetX - trackActor.posX) / (endFrame - startFrame + 1);
					int stepY = (targetY - trackActor.posY) / (endFrame - startFrame + 1);
					if (slowMotionActive) {
						stepX = ((stepX << 8) / slowMotionFactor) >> 8;
						stepY = ((stepY << 8) / slowMotionFactor) >> 8;
					}
					if (((trackActor.flags & 0x200) != 0 || trackActor.isInteractable())
							&& (trackActor.typeId == 51 || trackActor.typeId == 43)) {
						if ((Player2.heldTarget != null && Player2.heldTarget == trackActor)
								|| (Player2.carrier != null && Player2.carrier == trackActor)) {
							GameScreen.player.posX += stepX;
							if (trackActor.typeId != 43)
								GameScreen.player.posY += stepY;
						}
						for (int e = 0; e < GameScreen.entityCount; e++) {
							if (GameScreen.entities[e] == null)
								continue;
							if (GameScreen.entities[e] != null)
								GameScreen.entities[e].updateDistance();
							if (GameScreen.entities[e] == null
									|| (GameScreen.entities[e].flags & 0x100) != 0
									|| !(GameScreen.entities[e].moveSpeed < 2
											&& (GameScreen.entities[e].flags & 0x20) == 0
											|| (GameScreen.entities[e].flags & 0x10) != 0))
								continue;
							if (GameScreen.entities[e].typeId != 11
									&& GameScreen.entities[e].typeId != 23
									&& GameScreen.entities[e].typeId != 17
									&& GameScreen.entities[e].typeId != 9)
								continue;
							if (GameScreen.entities[e].linkedTarget == null
									|| GameScreen.entities[e].linkedTarget != trackActor)
								continue;
							GameScreen.entities[e].posX += stepX;
							GameScreen.entities[e].posY += stepY;
						}
					}
					trackActor.posX += stepX;
					trackActor.posY += stepY;
					if (trackActor != null && trackActor.typeId == 11) {
						trackActor.params[3] = trackActor.posX;
						trackActor.params[4] = trackActor.posY;
						trackActor.params[9] = trackActor.posX + trackActor.params[15];
						trackActor.params[11] = trackActor.posY + trackActor.params[16];
						trackActor.params[10] = trackActor.posX + trackActor.params[15]
								+ trackActor.params[17];
						trackActor.params[12] = trackActor.posY + trackActor.params[16]
								+ trackActor.params[18];
						trackActor.phase = 0;
					}
					trackActor.computeRect();
					trackActor.isOffscreen();
				}
			if (prevActorRef != null)
				GameScreen.player.handlePlayerContact(prevActorRef);
		}
		if (this.actionFlags[5])
			endScriptFrame();
		if (GameScreen.menuScreen == this && this.animTime > 0
				&& (GameScreen.player.flags & 0x200) == 0) {
			GameScreen.player.accelX = 0;
			GameScreen.player.velX = 0;
			GameScreen.player.accelY = 0;
			GameScreen.player.velY = 0;
		}
	}

	private void resetScript() {
		this.actionFlags[0] = false;
		this.actionFlags[2] = false;
		this.animTime = -1;
		this.effectParams = null;
		if (this.pathBuffer != null
				&& this.pathBuffer.length != GameScreen.blockOffsets[this.scriptId].length)
			this.pathBuffer = null;
		if (this.pathBuffer == null)
			this.pathBuffer = new int[GameScreen.blockOffsets[this.scriptId].length];
		for (int j = 0; j < GameScreen.blockOffsets[this.scriptId].length; j++)
			this.pathBuffer[j] = GameScreen.blockOffsets[this.scriptId][j];
	}

	public int uid;
	public int flags;
	public int state = -1;
	private int counter;
	public int layer;
	public int[] bounds;
	public int[] hitBox;
	public int[] collBox;
	public int[] params;
	private boolean initialized;
	public Animation animation;
	public Actor child;
	public Actor parent;
	public int velX;
	public int velY;
	public int accelX;
	public int accelY;
	public int posX;
	public int posY;
	public static Actor focusActor = null;
	private boolean removed = false;
	public int moveSpeed = 10;
	public boolean facingLeft;
	public int serial;
	public int typeId;
	public int phase;
	public int health;
	private boolean hidden = false;
	public int cooldown;
	private int spawnX;
	private int spawnY;
	public static boolean slowMotionActive;
	public static int slowMotionFactor;
	public static int slowMotionTimer;
	private static int[] tempRect = new int[4];
	public static Actor bossRef;
	private Actor linkedTarget;
	private int lastX;
	private int lastY;
	public int score;
	public int frameIndex;
	public int frameTimer;
	public int frameDelay;
	public int animId;
	public boolean visible;
	public boolean solid;
	private byte direction = 0;
	public static int frameCounter;
	private static boolean enabled = true;
	public static boolean toggles[] = { true, true, true };
	public int idleTimer = 0;
	private boolean needsRedraw;
	private static int offsetsX[];
	private static int offsetsY[];
	public static final int typeTable[];
	private static int offsetTable[];
	public static Actor carrierSprite;
	public static int boostOn;
	public static boolean bonusActive;
	public static int animTick;
	public static int bonusScore;
	public static int mode;
	public static int cameraLevel;
	private static boolean doneInit;
	private short animTime;
	private int[] pathBuffer;
	public int scriptId = -1;
	public int[] effectParams;
	public boolean[] actionFlags;
	private int lastTarget = -1;
	private int lastTile = -1;
	private static Actor prevActorRef;
	public static boolean autoRun;
	static Actor firstLinked;
	static Actor rightHandActor;
}
