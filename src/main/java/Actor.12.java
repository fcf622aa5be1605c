import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable {

	public int flags;
	public int state = -1;
	public int frame;
	private int needsRedrawFlag;
	public int[] bounds;
	public int[] hitBox;
	public int[] animSizes;
	public int[] params;
	private boolean needsRedraw;
	public Actor target;
	public int velX, velY;
	public int accelX, accelY;
	public int posX, posY;
	public int sortKey;
	private boolean hidden = false;
	private static int[] lookup;
	public boolean facingLeft;
	public int layer;
	public int phase;
	public int health;
	private boolean locked = false;
	public int activeCount;
	private int bonusDelay;
	private int anchor2;
	private int mode2;
	private static int[] scratch = new int[4];
	public static Actor focus;
	public static Actor focusRef;
	private int lastX, lastY;
	public int frameCount;
	public int frameIndex;
	public int level;
	public int heightAboveGround;
	public int animStep;
	public int lastActor;
	public boolean onGround;
	private boolean active;
	public static Graphics g;
	public static int bonusScore;
	public int cooldown2;
	private static boolean enabled = true;
	private int waitTicks = 0;
	private boolean blocked;
	private static int[] pathX, pathY;
	public static int mode;
	private static int[] counters;
	private static boolean attackPrimed;
	private static boolean ready;
	private Actor[][] cells = null;
	public static Animation[] animPool;
	public static int frameCounter;

	private void decideAction() {
		int targetAnim = -1;
		int dx = Math.abs(GameScreen.player.posX - this.posX);
		if (mode == 0) {
			this.velY = this.velX = 0;
			targetAnim = 7;
		} else if (mode == 3 && counters[2] >= 160 && this.isOffscreen()
				&& (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7
						|| GameScreen.player.state == 12 || GameScreen.player.state == 79
						|| GameScreen.player.state == 32 || GameScreen.player.state == 6)
				&& GameScreen.player.state != 9 && GameScreen.player.state != 375) {
			this.velY = this.velX = 0;
			counters[2] = 0;
			targetAnim = 3;
		} else if (counters[3] >= 80 && this.isOffscreen() && this.health <= 500) {
			this.velY = this.velX = 0;
			if (mode == 1 && !ready) {
				targetAnim = 9;
				spawnSecondary(17, this.posX, this.posY, layer - 1);
				ready = true;
			} else {
				targetAnim = 7;
				counters[3] = 0;
			}
		} else if (dx > 100) {
			if (counters[1] >= 48
					&& (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7
							|| GameScreen.player.state == 12 || GameScreen.player.state == 79
							|| GameScreen.player.state == 32 || GameScreen.player.state == 6)
					&& this.isOffscreen() && GameScreen.player.state != 9 && GameScreen.player.state != 375) {
				this.velY = this.velX = 0;
				targetAnim = 2;
				counters[1] = 0;
				attackPrimed = false;
			} else {
				targetAnim = 4;
				if (mode == 3) {
					targetAnim = 8;
				}
			}
		} else if (dx <= 100 && dx > 60) {
			if (counters[1] >= 48 && GameScreen.player.onGround) {
				this.velY = this.velX = 0;
				targetAnim = 6;
				createTrail(true, 0);
			} else if (counters[0] >= 32) {
				this.velY = this.velX = 0;
				targetAnim = 1;
				counters[0] = 0;
			}
		} else if (dx <= 60) {
			if (counters[0] >= 32) {
				this.velY = this.velX = 0;
				targetAnim = 0;
				counters[0] = 0;
			} else {
				targetAnim = 5;
			}
		}

		if (targetAnim < 0 || targetAnim >= ActionTable.codes.length) {
			this.velY = this.velX = 0;
			setAnim(0);
			return;
		}
		counters[4] = 0;
		int anim = ActionTable.codes[targetAnim];
		switch (anim) {
		case 14:
			if (mode == 3) {
				anim = 35;
			}
			break;
		case 5:
			if (mode == 3) {
				anim = 40;
			}
			break;
		case 8:
			if (mode == 3) {
				anim = 39;
			}
			break;
		case 10:
			if (mode == 3) {
				anim = 37;
			}
			break;
		case 15:
			spawnSecondary(4, this.posX, this.posY, layer + 1);
			break;
		case 16:
			spawnSecondary(5, this.posX, this.posY, layer + 1);
			break;
		case 17:
			spawnSecondary(6, this.posX, this.posY, layer + 1);
			break;
		}
		setAnim(anim);
		if (anim == 17 || anim == 14 || anim == 35) {
			GameScreen.playTrackOnce(31);
			return;
		}
		if (anim == 16 || anim == 15) {
			GameScreen.playTrackOnce(33);
		}
	}

	private void updateState2() {
		computeRect();
		switch (this.state) {
		case 11:
			if (isAnimDone()) {
				setAnim(12);
				GameScreen.startRunning();
			}
			break;
		case 9:
			if (isAnimDone())
				GameScreen.removeEntity(this);
			break;
		case 8:
			// move along the interpolated path, one step per tick
			MathUtil.interpolate(params[0], params[1], params[4], params[5], params[8] - GameScreen.cameraX,
					params[9] - GameScreen.cameraY, params[6] * MathUtil.stepSize / params[7]);
			this.posX = MathUtil.resultX + GameScreen.cameraX;
			this.posY = MathUtil.resultY + GameScreen.cameraY;
			params[6]++;
			if (params[6] >= params[7]) {
				this.posX = params[8];
				this.posY = params[9];
				setAnim(10);
				GameScreen.playTrackOnce(12);
			}
			break;
		case 10:
			if (hitBox[0] != hitBox[2] && rectsIntersect(hitBox, GameScreen.player.bounds)) {
				GameScreen.player.handleEvent(4, 0, 0, this);
			}
			if (isAnimDone()) {
				GameScreen.removeEntity(this);
			}
			break;
		case 12:
			spawnChild(11, this.posX, this.posY);
			if (((Actor) GameScreen.player).updateChargeHold(4112, 8256)) {
				flags |= 0x80;
				flags |= 0x20;
				GameScreen.removeEntity(this);
				cooldown2 = 0;
				clearNextLink();
				GameScreen.player.posY = GameScreen.player.posY - 20;
				GameScreen.player.markPending(0);
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			} else if (GameScreen.player.state == 370 || GameScreen.player.state == 371) {
				if (isAnimDone()) {
					if (GameScreen.flashTimer <= 0)
						GameScreen.flashTimer = 6;
					clearNextLink();
					GameScreen.player.setAnim(374);
					setAnim(13);
					GameScreen.playTrackOnce(12);
				}
			} else {
				flags |= 0x80;
				flags |= 0x20;
				GameScreen.removeEntity(this);
				cooldown2 = 0;
				clearNextLink();
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			}
			break;
		case 13:
			if (isAnimDone()) {
				GameScreen.player.handleEvent(4, 0, 0, this);
				GameScreen.removeEntity(this);
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			}
			break;
		case 0:
		case 6:
		case 15:
			if (this.state == 15 && rectsIntersect(this.animSizes, GameScreen.player.animSizes)) {
				if (GameScreen.player.state != 375) {
					GameScreen.player.velY = GameScreen.player.velX = GameScreen.player.accelY = GameScreen.player.accelX = 0;
					GameScreen.player.setAnim(375);
					GameScreen.player.posY = this.posY;
					Player2.isNearTarget(Player2.strengthTable[GameScreen.mode]);
				}
			}
			if (isAnimDone()) {
				flags |= 0x80;
				flags |= 0x20;
			}
			break;
		case 1:
			if (GameScreen.bossEntity != null) {
				this.posX = GameScreen.bossEntity.posX;
				this.posY = GameScreen.bossEntity.posY;
			}
			break;
		case 4:
		case 5:
			if (this.frame == 9) {
				GameScreen.playTrackOnce(31);
			}
		case 2:
		case 17:
			if (hitBox[0] != hitBox[2]) {
				if (rectsIntersect(hitBox, GameScreen.player.bounds) && GameScreen.player.state != 9
						&& GameScreen.player.state != 375 && GameScreen.player.state != 376
						&& GameScreen.player.state != 377) {
					if (GameScreen.player.posX >= GameScreen.bossEntity.posX) {
						GameScreen.player.facingLeft = true;
					} else {
						GameScreen.player.facingLeft = false;
					}
					GameScreen.player.handleEvent(4, 0, 0, this);
					if (this.state == 2 || this.state == 17) {
						GameScreen.player.setAnim(375);
						GameScreen.player.velY = GameScreen.player.velX = GameScreen.player.accelY = GameScreen.player.accelX = 0;
						GameScreen.player.posY = GameScreen.bossEntity.posY;
					}
				}
			}
			if (isAnimDone()) {
				flags |= 0x80;
				flags |= 0x20;
			}
			break;
		case 18:
			if (GameScreen.bossEntity != null) {
				if (GameScreen.bossEntity.state == 18) {
					this.flags |= 0x80;
				} else {
					this.flags &= 0xffffff7f;
					this.posX = GameScreen.bossEntity.posX;
					this.posY = GameScreen.bossEntity.posY;
					if (GameScreen.bossEntity.state != 36 && GameScreen.bossEntity.state != 37
							&& GameScreen.bossEntity.state != 38 && GameScreen.bossEntity.state != 39
							&& GameScreen.bossEntity.state != 40 && GameScreen.bossEntity.state != 41) {
						this.setAnim(19);
					}
				}
			} else {
				this.flags |= 0x80;
			}
			break;
		case 19:
			if (GameScreen.bossEntity != null) {
				if ((GameScreen.menuScreen != null && GameScreen.menuScreen.clipToScreen())
						|| GameScreen.bossEntity.state == 18) {
					this.flags |= 0x80;
				} else {
					this.flags &= 0xffffff7f;
					this.posX = GameScreen.bossEntity.posX;
					this.posY = GameScreen.bossEntity.posY;
					if (GameScreen.bossEntity.state == 36 || GameScreen.bossEntity.state == 37
							|| GameScreen.bossEntity.state == 38 || GameScreen.bossEntity.state == 39
							|| GameScreen.bossEntity.state == 40 || GameScreen.bossEntity.state == 41)
						this.setAnim(18);
				}
			} else {
				this.flags |= 0x80;
			}
			break;
		}
	}

	private void clearSubSprites() {
		if (this.cells == null) {
			return;
		}
		for (int i = 0; i < this.cells.length; i++) {
			for (int j = 0; j < this.cells[i].length; j++) {
				this.cells[i][j] = null;
			}
		}
		this.cells = null;
	}

	private boolean allSubSpritesDone() {
		if (this.cells == null) {
			return true;
		}
		for (int i = 0; i < this.cells.length; i++) {
			for (int j = 0; j < this.cells[i].length; j++) {
				if (!cells[i][j].advanceIfReady()) {
					return false;
				}
			}
		}
		return true;
	}

	private void paint() {
		switch (this.state) {
		case 31:
			if (!rectsIntersect(this.bounds, GameScreen.player.bounds)) {
				return;
			}
			if ((this.flags & 0x80) != 0) {
				return;
			}
			int dsi = 0;
			int dse = 240 / (this.activeCount + 1);
			int dsx = dse - 10;
			int dsl = 4 - this.activeCount;
			if (this.bonusDelay < 10) {
				if (this.phase == this.params[3]) {
					if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
						this.anchor2 = 1;
						return;
					}
					if (animPool[this.bonusDelay] != null && animPool[this.bonusDelay].isFinished()) {
						this.anchor2 = 1;
						return;
					}
				}
			} else if (animPool[this.bonusDelay - 10] != null && animPool[this.bonusDelay - 10].isFinished()) {
				this.anchor2 = 1;
				return;
			}
			dsi = dsl;
			int dst = dsx;
			if (this.params[2] < 9999) {
				g.setColor(3402740);
				g.fillRect(20, 280, 200 * (this.params[2] - this.health) / this.params[2], 10);
				g.setColor(-1);
				g.drawRect(20, 280, 200, 10);
			}
			for (int i = 0; i < this.activeCount; i++) {
				if (animPool[dsi + i] != null) {
					animPool[dsi + i].posX = dst + i * dse;
					animPool[dsi + i].posY = 260;
					animPool[dsi + i].setFrame(MathUtil.frameTick);
					animPool[dsi + i].advance();
				}
			}
			break;
		case 34:
			// sloped line the player can hang on and slide along
			this.flags |= 0x10;
			int direction = this.params[0] == 0 ? 1 : 0;
			int sx2 = 0;
			int sy2 = 0;
			int sx3 = -1;
			int sy3 = 0;
			int[] box = this.bounds;
			boolean canGrab = true;
			if (GameScreen.player.target != null && GameScreen.player.target != this) {
				canGrab = false;
			}
			boolean onBoneBridge = false;
			if (GameScreen.player.state != 9) {
				if (GameScreen.player.target == this && GameScreen.player.posX > box[0]
						&& GameScreen.player.posX < box[2]) {
					onBoneBridge = true;
				} else if (rectsIntersect(GameScreen.player.bounds, box)) {
					onBoneBridge = true;
				}
			}
			int x1 = box[0];
			int y1 = box[1];
			int x2 = box[2];
			int y2 = box[3];
			y1 = y1 - GameScreen.cameraY;
			y2 = y2 - GameScreen.cameraY;
			if (direction != 0) {
				x1 = box[0] - GameScreen.cameraX;
				x2 = box[2] - GameScreen.cameraX;
			} else {
				x1 = box[2] - GameScreen.cameraX;
				x2 = box[0] - GameScreen.cameraX;
			}
			sx2 = x2;
			sy2 = y2;
			if (onBoneBridge) {
				if (GameScreen.player.posX >= box[0] && GameScreen.player.posX <= box[2]) {
					sx3 = GameScreen.player.posX - GameScreen.cameraX;
				}
				int slope = ((box[3] - box[1] << 8) / (box[2] - box[0]));
				int px = GameScreen.player.posX;
				if (direction != 0) {
					sy3 = slope * (px - box[0]) >> 8;
				} else {
					sy3 = slope * (box[2] - px) >> 8;
				}
				sy3 += box[1];
				if (onBoneBridge && canGrab && sx3 != -1 && GameScreen.player.bounds[1] >= sy3 - 20
						&& GameScreen.player.bounds[1] <= sy3 + 30) {
					GameScreen.player.target = this;
					sy3 += 10;
					GameScreen.player.posY = sy3 + 65;
					GameScreen.player.velY = slope * 1024 >> 8;
					if (direction != 0) {
						GameScreen.player.facingLeft = false;
						GameScreen.player.velX = 2560;
					} else {
						GameScreen.player.facingLeft = true;
						GameScreen.player.velX = -2560;
					}
					if (GameScreen.player.state == 50 || Player2.stunTimer != 0) {
						GameScreen.player.posY += 40;
					} else if (GameScreen.player.state != 164) {
						GameScreen.player.setAnim(164);
					}

					if (GameScreen.isKeyPressed(33024) && MathUtil.lastKey != 14) {
						// drop off the line
						GameScreen.player.target = null;
						GameScreen.player.posY += 40;
						GameScreen.player.computeGroundHeight();
						if (GameScreen.player.heightAboveGround > 20) {
							GameScreen.player.posY -= 40;
							GameScreen.player.fallUntilLanded();
						} else {
							GameScreen.player.setAnim(43);
						}
					} else if ((GameScreen.isKeyPressed(16388) && MathUtil.lastKey != 14)
							|| (direction != 0 && GameScreen.isKeyPressed(8) && MathUtil.lastKey != 14)
							|| (direction == 0 && GameScreen.isKeyPressed(2) && MathUtil.lastKey != 14)) {
						// jump off the line
						GameScreen.player.target = null;
						GameScreen.player.posY -= 40;
						GameScreen.player.setAnim(157);
						if (direction != 0) {
							GameScreen.player.velX = 8192;
						} else {
							GameScreen.player.velX = -8192;
						}
						GameScreen.player.velY = -2560;
						GameScreen.player.computeGroundHeight();
						if (GameScreen.player.heightAboveGround > 20) {
							GameScreen.player.velX = GameScreen.player.velY = 0;
							GameScreen.player.fallUntilLanded();
						} else {
							GameScreen.player.setAnim(157);
						}
					}
				} else {
					if (GameScreen.player.target == this && GameScreen.player.state == 164) {
						GameScreen.player.target = null;
						GameScreen.player.setAnim(43);
						GameScreen.player.velX = GameScreen.player.velY = 0;
					}
				}
				y1 = box[1] - GameScreen.cameraY;
				sy3 = sy3 - GameScreen.cameraY;
			} else {
				if (canGrab) {
					if (GameScreen.player.target == this && GameScreen.player.state == 164) {
						if (this.params[1] == 1) {
							GameScreen.player.posY -= 40;
							GameScreen.player.setAnim(157);
							if (direction != 0) {
								GameScreen.player.velX = 8192;
							} else {
								GameScreen.player.velX = -8192;
							}
							GameScreen.player.velY = -2560;
						} else {
							GameScreen.player.setAnim(43);
							GameScreen.player.velX = GameScreen.player.velY = 0;
						}
					}
					GameScreen.player.target = null;
				}
				y1 = box[1] - GameScreen.cameraY;
			}
			if (sx3 == -1) {
				g.setColor(-3584205);
				g.drawLine(x1, y1, x2, y2);
				g.setColor(-3584205);
				g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2 + 1);
			} else {
				g.setColor(-3584205);
				g.drawLine(x1, y1, sx3, sy3);
				g.drawLine(sx3, sy3, sx2, sy2);
				g.setColor(-3584205);
				g.drawLine(x1 + 1, y1 + 1, sx3 + 1, sy3 + 1);
				g.drawLine(sx3 + 1, sy3 + 1, sx2 + 1, sy2 + 1);
			}

			break;
		}
	}
}
