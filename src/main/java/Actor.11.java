public class Actor implements Updatable {
	public int xFixed;
	public int yFixed;
	public int flags;
	public int state = -1;
	public int frame;

	private int counter;

	public int[] bounds;
	public int[] previousBounds;
	public int[] spriteFrames;

	public int[] params;

	private boolean active3;

	public Sprite animation;
	public Actor child;
	public Actor attachment;
	public Actor target;
	public int velX;
	public int velY;
	public int accelX;
	public int accelY;
	public int posX;
	public int posY;
	public int dist;

	private boolean hidden = false;
	public boolean facingLeft;
	public int typeId;
	public int lifeTimer;
	public int layer;
	public int health;
	private boolean locked = false;

	private int bonusDelay;
	private int linkId;
	private int mode2;

	public static int slowFactor;
	public static int debugCount;
	private static boolean initialized = false;
	private static int[] scratch = new int[4];

	public static Actor bossRef;
	public static Actor attackerSprite;
	public static Actor focusRef;

	private int lastX;
	private int lastY;
	public int sortKey;
	public int lastActor;
	public boolean onGround;
	public static int frameCounter;
	private static boolean enabled = true;
	private boolean needsRedraw;
	private boolean crossedEdge;
	private static int[] pathX;
	private static int[] pathY;
	public static int mode;
	private static int[] counters;
	private static boolean attackPrimed;
	private static Actor cacheA;
	private static Actor cacheB;
	private static int countA;
	private static int countB;
	private static int countC;
	public Actor owner = null;

	private void updateApproach()
	{
		Actor self = this;
		if (!rectsIntersect(GameScreen.player.bounds, self.bounds) && self.state != 0)
			self.setAnim(0);
		switch (state)
		{
		case 0: // '\0'
			if (Player2.enterSlowMotion(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, bounds)) {
                GameScreen.player.posX = posX;
				GameScreen.player.posY = posY;
				GameScreen.player.velX = GameScreen.player.velY = 0;
				if (params[3] != -1) {
                    GameScreen.player.facingLeft = GameScreen.player.facingLeft = params[3] == 0;
				}
				GameScreen.player.setAnim(65);
				setAnim(1);
			}
			break;

		case 1: // '\001'
			GameScreen.player.velX = GameScreen.player.velY = 0;
				int key;
			if (params[2] == 0) {
					key = 16390;
				} else {
					key = 16396;
			}
			if (GameScreen.isKeyPressed(key))
			{
                GameScreen.player.posX += params[2] == 0 ? -20 : 20;
				GameScreen.player.posY -= 20;
				GameScreen.player.velX = params[2] == 0 ? -3328 : 3328;
				GameScreen.player.velY = -3840;
                GameScreen.player.facingLeft = params[2] == 0;
				GameScreen.player.setAnim(19);
				setAnim(0);
				GameScreen.clearKeys();
			}
					if (params[1] != 0 && GameScreen.isKeyPressed(33024)) {
						GameScreen.player.markPending(0);
						GameScreen.player.computeRect();
                        GameScreen.player.posY = bounds[3] + (GameScreen.player.posY - GameScreen.player.bounds[1]) + 2;
						setAnim(0);
					}
			break;
		}
		return;
	}

	private void updateHit()
	{
        active3 = true;
		switch (state) {
			case 17:
			case 19:
				if ((Player2.playSfxOnce(GameScreen.player.state) || GameScreen.levelTypes[GameScreen.currentLevel] == 3) && rectsIntersect(GameScreen.player.bounds, bounds)) {
					setAnim(18);
					GameScreen.playTrackOnce(17);
					for (int i = 0; i < 5; i++) {
						int j = 5 + GameScreen.cameraX;
						int k = 5 + GameScreen.cameraY;
						spawnEffect(posX, posY, j, k, 74, 57, 5, 300);
					}

				}
				break;

			case 18: // '\022'
			case 20: // '\024'
				if (isAnimDone()) {
					if (!Player2.reverseAtEdge()) {
						Player2.bump(GameScreen.difficulty);
					}
					GameScreen.removeEntity(this);
				}
				break;
		}
		return;
	}

	private void updateChase()
	{
		switch (state) {
			case 8: // '\b'
				if (rectsIntersect(previousBounds, GameScreen.player.bounds)) {
					setAnim(9);
					GameScreen.incrementCounter(4);
					if (GameScreen.counters[4] == 25) {
						Player2.bump(90);
					}
				}
				break;

			case 9: // '\t'
				velX = posX < GameScreen.player.posX ? 2560 : -2560;
				if (velY > GameScreen.player.velY) {
					velY -= 1536;
				}
				if (bounds[1] < GameScreen.player.bounds[1]) {
					velY = 512;
				} else {
					if (bounds[3] > GameScreen.player.bounds[3]) {
						velY -= 512;
					}
				}
				if (rectsIntersect(GameScreen.player.bounds, bounds)) {
					accelX = 0;
					velY = 0;
					velX = 0;
					setAnim(16);
					GameScreen.playTrackOnce(15);
				}
				break;

			case 16: // '\020'
				if (isAnimDone()) {
					GameScreen.removeEntity(this);
				}
				break;
		}
		if (lifeTimer == -1 && posY > GameScreen.cameraY + 320 + 160) {
			GameScreen.removeEntity(this);
		}
		return;
	}


	public final int getAttackPower() {
		switch (state) {
			case 2:    // '\002'
			case 4:    // '\004'
			case 5:    // '\005'
			case 10:  // '\n'
			case 17:
				return AttackTable.power[GameScreen.mode << 1];

			case 13:
				return AttackTable.power[(GameScreen.mode << 1) + 1];

			default:
				return 0;
		}
	}


	private void updateBehaviour() {
		GameScreen.bossEntity = this;
		flags |= 0x10;
		if (mode == 2)
		{
			return;
		}
		boolean flag = false;
		Actor self;
		self = this;
		switch (mode)
		{
		case 0: // '\0'
			break;
		case 3: // '\003'
			flag = true;
			break;
		}
		self = this;
		if ((self.state == 11 || self.state == 8 || self.state == 0 || self.state == 9 || self.state == 7 && self.frame > 9) && mode == 1)
			flag = true;
		if (flag)
		{
			self = this;
			if (rectsIntersect(self.bounds, GameScreen.player.previousBounds))
				switch (mode)
				{
				case 1: // '\001'
					int i = MathUtil.random(0, 1000);
					if (i > 200 + countA)
					{
						countB = self.state;
						self.velY = self.velX = 0;
						self.clearTrail();
						self.setAnim(20);
						GameScreen.playTrackOnce(32);
						self.spawnFacing(8, 54, 1, self.facingLeft, self.posX, self.posY - 40, 300);
						self.health -= 40;
						if (self.health <= 300)
						{
							self.setAnim(13);
							Actor actor;
							if ((actor = GameScreen.findEntity(self.params[3])) != null && actor.typeId == 10 && actor.state == 55)
								if (actor.posX >= self.posX)
									self.facingLeft = false;
								else
									self.facingLeft = true;
						}
					} else
					{
						self.velY = self.velX = 0;
						self.setAnim(21);
						if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2] && rectsIntersect(self.bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds() && GameScreen.player.state != 8)
						{
							GameScreen.player.setAnim(8);
							GameScreen.baseEntity.flags |= 0x80;
						}
					}
					break;

				case 3: // '\003'
					if (self.state != 28 && self.state != 4)
					{
						if (self.state != 20 && self.state != 26 && GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2] && rectsIntersect(self.bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds() && GameScreen.player.state != 8)
						{
							GameScreen.player.setAnim(8);
							GameScreen.baseEntity.flags |= 0x80;
						}
					} else
					{
						countB = self.state;
						self.velY = self.velX = 0;
						self.clearTrail();
						if (cacheA != null)
						{
							cacheA.flags |= 0x80;
							cacheA.flags |= 0x20;
						}
						self.setAnim(20);
						GameScreen.playTrackOnce(32);
						self.spawnFacing(8, 54, 1, self.facingLeft, self.posX, self.posY - 40, 300);
						self.health -= 40;
						if (self.health <= 0)
						{
							self.setAnim(13);
							Actor actor1;
							if ((actor1 = GameScreen.findEntity(self.params[4])) != null && actor1.typeId == 10 && actor1.state == 55)
								if (actor1.posX >= self.posX)
									self.facingLeft = false;
								else
									self.facingLeft = true;
						}
					}
					break;
				}
		}
		flag = false;
		Actor self1;
		self = this;
		self1 = self;
		if (self1.state == 14 || self1.state == 35 || self1.state == 15 || self1.state == 16 || self1.state == 7 || self1.state == 17 || self1.state == 4)
			flag = true;
		if (!flag && mode >= 1)
		{
			if (counters == null || counters != null && counters.length < 5)
			{
				counters = null;
				counters = new int[5];
				counters[0] = 0;
				counters[1] = 0;
				counters[2] = 0;
			}
			if (counters != null && counters.length >= 5)
				switch (mode)
				{
				case 1: // '\001'
					counters[0]++;
					counters[1]++;
					counters[3]++;
					break;

				case 3: // '\003'
					counters[0]++;
					counters[1]++;
					counters[2]++;
					counters[3]++;
					break;
				}
		}
		Actor self2;
		self2 = this;
		if (self2.state == 20)
			if (self2.frame == 0)
			{
				countA += 100;
				if (countA >= 800)
					countA = 800;
			}
		self2 = this;
		if (self2.state == 21)
			countA = 0;
		self2 = this;
		if (self2.state != 2 && self2.state != 38 && self2.state != 4 && self2.state != 5 && self2.state != 40 && self2.state != 13 && self2.state != 26 && self2.state != 17 && self2.state != 8 && self2.state != 39)
			interactWithPlayer();
		self2 = this;
		if (mode == 3 && (self2.state == 28 || self2.state == 20))
		{
			countC++;
			if (countC >= 48)
			{
				if (self2.state == 28)
				{
					self2.velY = self2.velX = 0;
					self2.setAnim(0);
				} else
				if (self2.state == 20)
				{
					self2.velY = self2.velX = 0;
					self2.setAnim(16);
					self2.spawnSecondary(5, self2.posX, self2.posY, self2.layer + 1);
					counters[0] = 0;
				}
				countC = 0;
			}
		}
		self2 = this;
		if (self2.state == 8 || self2.state == 39 || self2.state == 20 || self2.state == 21 && isAnimDone() || self2.state == 5 || self2.state == 40 || self2.state == 4)
		{
			resolveTerrain(true);
			self2.computeRect();
			int leftLimit = GameScreen.bestTime;
			int rightLimit = GameScreen.penalty;
			if (self2.state == 5 || self2.state == 4 || self2.state == 40)
			{
				leftLimit = GameScreen.levelData[0];
				rightLimit = GameScreen.levelData[2];
			}
			if (self2.bounds[0] <= leftLimit || self2.bounds[2] >= rightLimit)
			{
				if (!self2.facingLeft)
					self2.posX = leftLimit + (self2.posX - self2.bounds[0]);
				else
					self2.posX = rightLimit + (self2.posX - self2.bounds[2]);
				if (self2.state != 5 && self2.state != 4 && self2.state != 40)
				{
					self2.velY = self2.velX = 0;
					if (mode == 3)
						self2.setAnim(38);
					else
						self2.setAnim(2);
					createTrail(true, 0);
					return;
				} else
				{
					self2.velY = self2.velX = 0;
					if (cacheA != null)
					{
						cacheA.flags |= 0x80;
						cacheA.flags |= 0x20;
					}
				}
			}
		}
		switch (state) {
			case 0:
			case 36:
				// the helper actor is created once and then kept one layer below this one
				if (cacheB == null) {
					spawnChild(61, 74, 19, 99);
					if (bossRef != null) {
						bossRef.posX = posX;
						bossRef.posY = posY;
						cacheB = bossRef;
						GameScreen.addEntity(bossRef);
					}
				}
				if (cacheB != null) {
					cacheB.layer = layer - 1;
					cacheB.flags &= ~0x80;
					cacheB.flags |= 0x10;
					cacheB.flags |= 0x200;
				}
				clearTrail();
				faceTarget();
				counters[4]++;
				if (counters[4] >= 16) {
					if (mode == 3) {
						setAnim(41);
						return;
					}
					decideAction();
					return;
				}
				break;

			case 2:    // '\002'
			case 5:    // '\005'
			case 38:   // '&'
			case 40:   // '('
				if (state == 2 || state == 38) {
					velX = 5120;
					if (facingLeft)
						velX = -5120;
				} else
				if (state == 5 || state == 40) {
					velX = 3840;
					if (!facingLeft)
						velX = -3840;
				}
				if (isAnimDone()) {
					clearTrail();
					velY = velX = 0;
					faceTarget();
					if ((GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7 || GameScreen.player.state == 12 || Player2.isOutOfBounds() || GameScreen.player.state == 79 || GameScreen.player.state == 32 || GameScreen.player.state == 6) && isOffscreen() && GameScreen.player.state != 9 && GameScreen.player.state != 375)
					{
						setAnim(7);
						counters[1] = 0;
					} else
					{
						velY = velX = 0;
						setAnim(0);
					}
					attackPrimed = false;
				}
				break;

			case 3: // '\003'
				if (isAnimDone()) {
					faceTarget();
					velY = velX = 0;
					setAnim(4);
					spawnSecondary(1, posX, posY, 300);
					createTrail(true, 0);
				}
				break;

			case 4: // '\004'
				velX = 2560;
				if (facingLeft)
					velX = -2560;
				if (rectsIntersect(bounds, GameScreen.player.bounds))
				{
					velY = velX = 0;
					setAnim(6);
					spawnSecondary(2, posX, posY, 300);
				}
				if (isAnimDone())
				{
					clearTrail();
					velY = velX = 0;
					setAnim(0);
					if (cacheA != null)
					{
						cacheA.flags |= 0x80;
						cacheA.flags |= 0x20;
						return;
					}
				}
				break;

			case 15: // '\017'
			case 16: // '\020'
				velY = velX = 0;
			case 6: // '\006'
				if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2] && rectsIntersect(bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.baseEntity.flags |= 0x80;
				}
				if (isAnimDone())
				{
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 7: // '\007'
				velY = velX = 0;
				if (frame <= 6)
				{
					Player2.paused = true;
					GameScreen.player.setAnim(1);
					GameScreen.player.velY = GameScreen.player.velX = 0;
					GameScreen.baseEntity.flags |= 0x80;
					if (facingLeft)
						GameScreen.player.facingLeft = false;
					else
						GameScreen.player.facingLeft = true;
					if (GameScreen.isKeyPressed(16388))
						attackPrimed = true;
					if (!attackPrimed)
					{
						spawnAt(21, GameScreen.player.posX, GameScreen.player.posY - 60);
						if (attachment != null)
						{
							attachment.posX = GameScreen.player.posX;
							attachment.posY = GameScreen.player.posY;
						}
					} else
					{
						clearNextLink();
					}
				} else
				{
					Player2.paused = false;
					if (frame == 7)
					{
						enterSlowMotion(4);
						GameScreen.startRunning();
						self2 = this;
						if (GameScreen.player.child == null)
						{
							self2.spawnChild(-999, 9, 100, 300);
							GameScreen.player.child = bossRef;
						}
						GameScreen.player.child.facingLeft = self2.facingLeft;
						GameScreen.player.child.posX = self2.facingLeft ? self2.bounds[0] : self2.bounds[2];
						GameScreen.player.child.posY = self2.posY - 50;
						GameScreen.player.child.velX = self2.facingLeft ? -38400 : 38400;
						if (attackPrimed)
						{
							GameScreen.player.setAnim(10);
							GameScreen.player.velX = GameScreen.player.facingLeft ? 4096 : -4096;
						} else
						{
							GameScreen.player.handleEvent(4, 0, 0, this);
						}
						clearNextLink();
						GameScreen.playTrackOnce(16);
					}
					if (frame == 9)
					{
						endSlowMotion();
						if (attackPrimed)
						{
							velY = velX = 0;
							if (mode == 3)
							{
								faceTarget();
								velY = velX = 0;
								setAnim(3);
								spawnSecondary(0, posX, posY, layer + 1);
							}
							attackPrimed = false;
							GameScreen.stopRunning();
						}
					}
				}
				if (isAnimDone())
				{
					velY = velX = 0;
					setAnim(0);
					attackPrimed = false;
					GameScreen.stopRunning();
				}
				break;

			case 8: // '\b'
			case 39:
				faceTarget();
				velX = 1024;
				if (!facingLeft)
					velX = -1024;
				int i = GameScreen.player.posX - posX;
				int l = Math.abs(i);
				if (l > 60)
				{
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 9: // '\t'
			case 37:
				faceTarget();
				velX = 1536;
				if (facingLeft)
					velX = -1536;
				i = GameScreen.player.posX - posX;
				l = Math.abs(i);
				if (l < 100)
				{
					velY = velX = 0;
					setAnim(0);
				}
				if (isAnimDone())
				{
					faceTarget();
					decideAction();
				}
				break;

			case 13: // '\r'
				velX = 1280;
				if (facingLeft) {
					velX = -1280;
				}
				break;

			case 14: // '\016'
			case 35:
				faceTarget();
				if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2] && rectsIntersect(bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.baseEntity.flags |= 0x80;
				}
				i = 1;
				if (mode == 3)
					i = 3;
				if (previousBounds[0] != previousBounds[2])
				{
					for (int strike = 0; strike < i; strike++)
					{
						int targetY = GameScreen.player.posY;
						if (!GameScreen.player.onGround) {
							// move down until a tile with id 3, 5 or at least 12 is reached
							int tile;
							while ((tile = getTile(GameScreen.player.posX / 20, targetY / 20)) < 12 && tile != 5 && tile != 3) {
								targetY += 10;
							}
						}
						int targetX = GameScreen.player.posX;
						if (i == 3) {
							// three strikes are spread 100 apart around the player
							targetX = GameScreen.player.posX + (strike - 1) * 100;
						}
						spawnEffect(previousBounds[0], previousBounds[1], targetX, targetY, 61, 74, 8, GameScreen.player.layer + 1);
						spawnChild2(9, targetX, targetY, layer);
					}
				}
				if (isAnimDone()) {
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 17:
				if (frame == animation.getFrameCount(state) - 3) {
					GameScreen.player.velX = GameScreen.player.velY = 0;
					GameScreen.player.accelX = GameScreen.player.accelY = 0;
					GameScreen.player.posY = posY;
					GameScreen.player.setAnim(370);
					spawnChild2(11, GameScreen.player.posX, GameScreen.player.posY, 99);
				}
				if (isAnimDone()) {
					flags |= 0x40;
				}
				break;

			case 20: // '\024'
				velX = 1024;
				counters[4]++;
				if (!facingLeft)
					velX = -1024;
				if (isAnimDone())
				{
					if (mode == 3) {
						if (countB == 28) {
							velY = velX = 0;
							setAnim(28);
							return;
						}
						velY = velX = 0;
						setAnim(0);
					} else {
						velY = velX = 0;
						setAnim(0);
					}
				}
				break;

			case 21: // '\025'
				if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2] && rectsIntersect(bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.baseEntity.flags |= 0x80;
				}
				if (isAnimDone())
				{
					faceTarget();
					if (isAnimDone())
						decideAction();
				}
				break;

			case 25: // '\031'
				if (isAnimDone())
				{
					if (GameScreen.baseEntity != null)
						GameScreen.baseEntity.flags |= 0x80;
					velY = velX = 0;
					setAnim(26);
				}
				break;

			case 26: // '\032'
				faceTarget();
				if (GameScreen.baseEntity != null)
					GameScreen.baseEntity.flags |= 0x80;
				spawnAt(80, posX, posY - 85);
				if ((rectsIntersect(bounds, GameScreen.player.bounds) || rectsIntersect(bounds, GameScreen.player.previousBounds)) && GameScreen.isKeyPressed(65568))
				{
					GameScreen.player.velY = GameScreen.player.velX = 0;
					clearNextLink();
					i = params[1];
					if (mode == 3)
						i = params[2];
					Actor actor2;
					if ((actor2 = GameScreen.findEntity(i)) != null && actor2.typeId == 5)
					{
						actor2.flags |= 0x10;
						actor2.grab();
					}
				}
				if (isAnimDone())
				{
					clearNextLink();
					setAnim(27);
				}
				break;

			case 27: // '\033'
				if (isAnimDone())
				{
					health += 160;
					setAnim(0);
				}
				break;

			case 28:
				faceTarget();
				break;
				
			case 33:
				if (isAnimDone()) {
					setAnim(14);
					counters[3] = 0;
				}
				break;
			
			case 41:
				if (isAnimDone()) {
					decideAction();
				}
				break;
		}
		return;
	}

	private void spawnChild2(int anim, int x, int y, int depth) {
		spawnChild(61, 74, anim, 99);
		bossRef.posX = x;
		bossRef.posY = y;
		bossRef.layer = depth;
		GameScreen.addEntity(bossRef);
	}

	private void spawnSecondary(int anim, int x, int y, int depth) {
		if (cacheA == null) {
			spawnChild(61, 74, anim, 99);
			if (bossRef != null) {
				bossRef.posX = x;
				bossRef.posY = y;
				cacheA = bossRef;
				cacheA.flags &= -129;
				cacheA.flags &= -33;
				GameScreen.addEntity(bossRef);
			}
		} else {
			cacheA.setAnim(anim);
			cacheA.posX = x;
			cacheA.posY = y;
			cacheA.flags &= -129;
			cacheA.flags &= -33;
		}
		cacheA.layer = depth;
		cacheA.facingLeft = facingLeft;
	}


}
