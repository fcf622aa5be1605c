public class Actor implements Updatable {

	public int flags;
	public int state = -1;
	public int frameTick;
	private int counter;
	public int[] bounds;
	public int[] hitBox;
	public int[] animSizes;

	public int[] params;

	private boolean active3;

	public Sprite animation;

	public Actor carried;
	public Actor attachment;
	public int velX;
	public int velY;
	public int accelY;
	public int posX;
	public int posY;

	private boolean hidden = false;

	public int moveSpeed = 10;

	public boolean facingLeft;
	public int serial;
	public int typeId;
	public int layer;

	public int phase;
	public int health;
	public int activeCount;
	private int bonusDelay;

	public int animEnd;
	public int alerted;

	private int anchor2;

	public int action;
	private int mode2;
	private static boolean initialized = false;

	private static int[] scratch = new int[4];

	public static Actor bossRef;
	private Actor linkedTarget;

	private int lastX;

	public int sortKey;

	private static boolean initialized2 = false;

	private static int dropCounter;

	public int cooldown2;

	private static boolean enabled = true;

	private boolean needsRedraw;

	private Waypoint anchor;

	private boolean crossedEdge;

	public static int boostOn;

	public final void handleEvent(int eventType, int arg, int targetX, Actor srcEntity) {

		// Event 4 is handled as event 18 under these player conditions
		if ((eventType == 4) && (Player2.enterSlowMotion(GameScreen.player.state))
				&& (Player2.stunTimer == 0) && (!Player2.frozen)) {
			eventType = 18;
			this.velX = 0;
		}

		switch (eventType) {

		case 4:
			GameScreen.baseEntity.flags |= 0x80;

			if ((GameScreen.player.state == 284) || (GameScreen.player.state == 285)
					|| (GameScreen.player.state == 50)) {
				break;
			}

			if ((srcEntity.typeId == 61) && (Player2.linkTo(srcEntity))) {
				steerTowardTarget(srcEntity);
			}

			if (this.state != 9) {
				if (Player2.interactWithPlayer()) {
					if ((srcEntity.typeId != 17) && (srcEntity.typeId != 50) && (srcEntity.typeId != 61)) {
						steerTowardTarget(srcEntity);
					}
				}
			}
			GameScreen.playTrackOnce(18);

			break;
		case 6:
			setAnim(arg);
			if (arg == 49) {
				this.accelY = 0;
				this.velY = 0;
				this.velX = 0;
				this.velX = (targetX - this.posX) / 10 << 8;
				GameScreen.incrementMoveCounter(0, this.serial);
				GameScreen.incrementCounter(3);
				GameScreen.playTrackOnce(20);
				break;
			}
			if (arg == 283) {
				this.posX = srcEntity.posX + (this.facingLeft ? 10 : -10);
				this.accelY = 0;
				this.velY = 0;
				this.velX = 0;
				GameScreen.incrementMoveCounter(0, this.serial);
				GameScreen.incrementCounter(3);
				GameScreen.playTrackOnce(20);
				break;
			}
			this.posX = targetX;
			if (GameScreen.playing) {
				create(8, 62, 1, this.facingLeft, srcEntity.posX, this.posY, 300);
			}
			if (arg == 90) {
				if (srcEntity.typeId == 47) {
					GameScreen.incrementMoveCounter(0, this.serial);
				}
				GameScreen.incrementCounter(3);
			} else {
				this.posY = srcEntity.posY;
			}
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			break;
		case 8:
		case 24:
			setAnim(arg);
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			this.posX = srcEntity.bounds[0];
			this.posY = srcEntity.bounds[1];
			break;
		case 9:
		case 25:
			if (this.state == arg) {
				this.velX = (srcEntity.bounds[0] - this.posX << 8);
				this.velY = (srcEntity.bounds[1] - this.posY << 8);
				this.posX = srcEntity.bounds[0];
				this.posY = srcEntity.bounds[1];
				this.accelY = 1536;
				alignRect(43, 32);
			}
			break;
		case 11:
			if (srcEntity.params[0] == 0) {
				setAnim(24);
			} else {
				setAnim(22);
			}
			this.posY = srcEntity.bounds[1];
			this.posX = srcEntity.posX;
			this.velY = srcEntity.params[1];

			if (srcEntity.state == 11) {
				this.facingLeft = (!srcEntity.facingLeft);
			} else if (srcEntity.params[0] > 0) {
				this.facingLeft = false;
			} else if (srcEntity.params[0] < 0) {
				this.facingLeft = true;
			}

			this.velX = srcEntity.params[0];
			break;
		case 17:
			break;
		case 18:
			Player2.interactWithPlayer();
			setAnim(43);
			break;
		case 19:
			this.velY = 0;
			this.accelY = 0;
			this.layer = 99;
			break;
		case 20:
		case 28:
			Player2.pendingTarget = null;
			setAnim(43);
			break;
		case 21:
			Player2.healthBar[1] = (Player2.healthBar[1] - 105
					* ((this.posY - Player2.recoilSpeed) / 20) / 20);
			if (Player2.healthBar[1] < 0) {
				Player2.healthBar[1] = 0;
				break;
			}
			break;
		case 26:
			this.facingLeft = srcEntity.facingLeft;
			this.velX = (this.facingLeft ? 4096 : -4096);
			this.velY = -4096;
			this.accelY = 1536;
			alignRect(43, 32);
			break;
		case 29:
			this.facingLeft = (!srcEntity.facingLeft);
			setAnim(10);
			this.velX = (this.facingLeft ? 1536 : -1536);
			break;
		case 30:
			setAnim(arg);
			this.velX = (this.velX > 0 ? 1792 : -1792);
			break;
		case 32:
			if (this.phase > 1) {
				if ((this.phase & 0x10) == 0) {
					break;
				}
				this.params[0] = 3000;
				break;
			}
			int dx = (this.posX - srcEntity.posX);
			if ((dx <= -150) || (dx >= 150)) {
				break;
			}
			this.phase = 0;
			break;
		case 34:
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			create(8, 5, 14, this.facingLeft, this.posX,
					(this.bounds[1] + this.bounds[3] >> 1) + 30, 300);
			GameScreen.playTrackOnce(11);
			break;
		case 38:
			if (this.state != 3) {
				if ((Player2.interactWithPlayer()) &&
						(this.state != 6) && (this.state != 7)) {
					Player2.pendingTarget = srcEntity;
					this.health = 3;
					if (canAct()) {
						setAnim(3);
					}
					this.facingLeft = (srcEntity.posX < this.posX);
					this.velX = (this.facingLeft ? 512 : -512);
				}
			}
			break;
		case 39:
			if (arg == 0) {
				srcEntity.spawnLinked(8, this.posX, this.posY - 85);
				srcEntity.attachment.velY = GameScreen.coinCount;
				if (canAct()) {
					setAnim(3);
				}
				this.cooldown2 = 20;
			} else {
				srcEntity.releaseCarried();
				if (canAct()) {
					setAnim(3);
				}
			}
			break;
		case 40:
			if (this.state != 3) {
				if ((Player2.interactWithPlayer()) && (canAct())) {
					Player2.pendingTarget = srcEntity;
					this.health = 3;
					setAnim(3);
					this.facingLeft = (srcEntity.posX < this.posX);
					this.velX = (this.facingLeft ? 512 : -512);
				}
			}
			break;
		case 41:
			srcEntity.spawnLinked(8, this.posX, this.posY - 85);
			srcEntity.carried.velY = GameScreen.coinCount;
			this.posY = srcEntity.posY;

			if (canAct()) {
				setAnim(3);
			}
			this.cooldown2 = 20;
			break;
		}
	}

	public final void releaseAttachment() {
		if (attachment != null) {
			attachment.release();
			attachment = null;
		}
	}

	public final void spawnChild(int typeId, int spriteId, int anim, int layer) {
		bossRef = new Actor();
		bossRef.serial = -1;
		bossRef.moveSpeed = 0;
		bossRef.typeId = typeId;
		bossRef.animation = GameScreen.getSprite(spriteId);
		bossRef.setAnim(anim);
		bossRef.layer = layer;
		bossRef.posX = this.posX;
		bossRef.posY = this.posY;
		bossRef.facingLeft = this.facingLeft;
		bossRef.computeRect();
	}

	public final void spawnCopy(int action, int extra1, int extra2, int extra3,
			int extra4) {
		spawnChild(5, 1, 8, 300);
		bossRef.bounds = new int[4];
		bossRef.hitBox = new int[4];
		bossRef.animSizes = new int[4];
		System.arraycopy(this.bounds, 0, bossRef.bounds, 0, this.bounds.length);
		bossRef.animEnd = 0;
		bossRef.alerted = 0;
		bossRef.anchor2 = 1;
		bossRef.action = action;
		bossRef.activeCount = 0;
		bossRef.bonusDelay = 0;
		bossRef.flags |= 0x80;
		bossRef.params = new int[4];
		bossRef.params[0] = 0;
		bossRef.params[1] = 0;
		bossRef.params[2] = -1;
		bossRef.params[3] = -1;

		if (bossRef.action != -1) {
			if (bossRef.params[1] < 16) {
				bossRef.setScript(GameScreen.indexOfCode(bossRef.action));
				bossRef.flags |= 0x200;
			}
		}
		GameScreen.addEntity(bossRef);
	}

	public final void releaseCarried() {
		if (carried != null) {
			carried.release();
			carried = null;
		}
	}
}
