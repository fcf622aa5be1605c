public class Actor implements Updatable {

	public int flags;
	public int state = -1;
	public int phase;
	public int baseY;
	private int counter;
	public int[] bounds;
	public int[] previousBounds;
	public int[] params;
	private boolean active3;
	public Actor holder;
	public Actor child;
	public Actor target;
	public int velX;
	public int velY;
	public int accelX;
	public int accelY;
	public int posX;
	public int posY;
	public int level;
	private boolean hidden = false;
	public boolean facingLeft;
	public int serial;
	public int typeId;
	public int health;
	private boolean locked = false;
	public int cooldown;
	private int dirCount;
	public int activeCount;
	private int linkId;
	private int mode2;
	private static boolean initialized = false;
	private static int[] scratch = new int[4];
	private Actor linkedTarget;
	private int lastX;
	private int lastY;
	public int sortKey;
	public int aXCounter;
	public int anchorY;
	public boolean onGround;
	public boolean flipped;
	public boolean visible;
	public boolean active;
	public boolean active2;
	public static boolean debugMode = false;
	public static boolean chaseEnabled = false;
	public static int frameCounter;
	private static boolean enabled = true;
	private int waitTicks = 0;
	private boolean needsRedraw;
	private static int[] bufferI;
	private static int[] bufferJ;
	private static int[] pathY;
	public boolean dodging = false;
	boolean bounced = false;
	private static boolean bigText;
	private int blinkTicks = 0;

	private void updateState4() {
		if (state == 30
				&& rectsIntersect(Game.player.bounds, bounds)) {
			Input.addInputFlag(2);
			Game.player.requestMode(2);
			Game.player.setAnim(91);
			Game.playTrackOnce(15);
			Game.player.fallUntilLanded();
			Game.removeEntity(this);
			return;
		}
		if (state == 38
				&& rectsIntersect(Game.player.bounds, bounds)) {
			Input.addInputFlag(8);
			Game.player.requestMode(8);
			Game.player.setAnim(91);
			Game.playTrackOnce(15);
			Game.player.fallUntilLanded();
			Game.removeEntity(this);
			return;
		}
		if (state == 39
				&& rectsIntersect(Game.player.bounds, bounds)) {
			Input.addInputFlag(4);
			Game.removeEntity(this);
			return;
		}
		switch (state) {
		case 15:
			if (isAnimDone()) {
				computeRect();
				triggerNearby();
				setAnim(9);
				return;
			}
			break;
		case 16: 
			if (phase == 1 && baseY == 0)
				Game.playTrackOnce(12);
			computeRect();
			if (Game.levelTypes[Game.currentLevel] == 3) {
				velY = 0;
				velX = 0;
				if (target == Game.player)
					tryInteract();
				else if (previousBounds != null && (rectsIntersect(
						previousBounds, Game.player.bounds)))
					Game.player.handleEvent(38, 0, 0, this);
			} else {
				triggerNearby();
				if (rectsIntersect(previousBounds, Game.player.bounds))
					Game.player.handleEvent(4, 0, 0, this);
			}
			target = null;
			if (isAnimDone()) {
				Game.removeEntity(this);
				return;
			}
			break;
		case 17: {
			accelY = 512;
			if (velY == 0 && velX != 0)
				spawnChild(4, posX, posY - 60);
			Actor actor = this;
			boolean stopped = false;
			if (rectsIntersect(Game.player.bounds, actor.previousBounds)) {
				// bounce back off the player instead of hitting
				if (Input.isOutOfBounds() && !actor.bounced) {
					if (actor.velX > 0) {
						actor.posX = (Game.player.previousBounds[0] - (actor.previousBounds[2] - actor.previousBounds[0]));
						actor.posY = (Game.player.previousBounds[1] - (actor.previousBounds[3] - actor.previousBounds[1]));
					} else if (actor.velX < 0) {
						actor.posX = (Game.player.previousBounds[2] + (actor.previousBounds[2] - actor.previousBounds[0]));
						actor.posY = (Game.player.previousBounds[1] - (actor.previousBounds[3] - actor.previousBounds[1]));
					}
					actor.facingLeft = !actor.facingLeft;
					int newVelY = -actor.velY / 2;
					int dir;
					if ((dir = Game.calcTimeToHit(
							(actor.target.posY - actor.posY),
							(actor.velY >> 8), 2,
							(actor.target.posX - actor.posX))) == -1)
						dir = -actor.velX;
					actor.velX = dir;
					actor.velY = newVelY;
					stopped = false;
					actor.bounced = true;
				} else {
					Game.player.handleEvent(4, 0, 0, actor);
					stopped = true;
				}
			}
			if (actor.bounced && actor.target != null && actor.target.typeId == 23
					&& rectsIntersect(actor.bounds, actor.target.bounds)) {
				actor.target.health = 0;
				actor.target.setAnim(79);
				stopped = true;
			}
			if (stopped) {
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				setAnim(16);
				clearNextLink();
			}
			if (velX != 0) {
				boolean hitWall = false;
				if (bounds != null) {
					final int tileX = ((facingLeft ? bounds[0] : bounds[2]) / 20)
							+ (facingLeft ? -1 : 1);
					for (int y = bounds[1] / 20; y <= bounds[3] / 20; y++) {
						if (getTile(tileX, y) >= 12) {
							hitWall = true;
							break;
						}
					}
				}
				if (hitWall) {
					if (facingLeft)
						posX = (posX / 20) * 20;
					else
						posX = (posX / 20 + 1) * 20;
					facingLeft = !facingLeft;
					velX = -velX / 2;
				}
			}
			if (velY >= 0 && getTile(posX / 20, posY / 20) >= 12) {
				clearNextLink();
				if (velY > 2048) {
					velY = -velY / 2;
					velX /= 2;
					return;
				}
				if (Game.approxDistance(velX, velY) < 1024) {
					accelY = 0;
					accelX = 0;
					velY = 0;
					velX = 0;
					setAnim(16);
					return;
				}
				velY = 0;
				return;
			}
			break;
		}
		case 25:
			if (isAnimDone()) {
				Game.removeEntity(this);
				return;
			}
			break;
		case 31:
			if (rectsIntersect(Game.player.bounds, bounds)
					&& Game.player.state != 216 && Game.player.state != 50
					&& Input.isOutOfBounds() == false
					&& (Input.inputFlags & 2) != 0) {
				spawnChild(8, posX, posY - 85);
				if (Game.isKeyPressed(65568)) {
					Game.player.posX = posX;
					Game.player.posY = posY;
					Game.player.velX = Game.player.velY = Game.player.accelX = Game.player.accelY = 0;
					Game.player.setAnim(216);
					Game.playTrackOnce(29);
					return;
				}
				break;
			} else {
				clearNextLink();
				return;
			}
		case 32:
		case 33:
			if (rectsIntersect(Game.player.bounds, bounds)
					&& Game.player.state != 214
					&& Game.player.state != 215
					&& Game.player.state != 50
					&& (Input.inputFlags & 2) != 0) {
				spawnChild(8, posX, posY - 85);
				if (Game.isKeyPressed(65568)) {
					Game.player.posY = posY;
					if (state == 32) {
						Game.player.posX = posX - 45;
						Game.player.facingLeft = false;
					} else if (state == 33) {
						Game.player.posX = posX + 45;
						Game.player.facingLeft = true;
					}
					Game.player.velX = Game.player.velY = Game.player.accelX = Game.player.accelY = 0;
					Game.player.setAnim(214);
					Game.playTrackOnce(29);
					return;
				}
				break;
			} else {
				clearNextLink();
				break;
			}
		case 22:
		case 23:
			if (bounds == null)
				Game.removeEntity(this);
			if (rectsIntersect(Game.player.bounds, bounds)) {
				Game.player.handleEvent(4, 0, 0, this);
				Game.removeEntity(this);
				return;
			}
			if (state == 22
					&& (getTile(bounds[2] / 20, bounds[3]
							/ 20) == 20)
					&& bounds[3] > Game.player.bounds[1]) {
				setAnim(25);
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				return;
			}
			if (state == 23 && !isOffscreen()) {
				Game.removeEntity(this);
				return;
			}
			break;
		default:
			break;
		}
	}

	private boolean tryInteract() {
        Actor a = this;
        boolean bl = false;
        for (int i = 0; i < Game.activeCount; i++) {
            Actor a2;
            if ((a2 = Game.activeEntities[i]) == null
                    || a2.bounds == null
                    || a.previousBounds == null)
                continue;
            if (a2.typeId == 54) {
                if (a.target.typeId == 54 || a.target.typeId == 30)
                    continue;
                if (a2.child != null
                        && rectsIntersect(a2.child.bounds, a.previousBounds)) {
                    a2.child.setAnim(2);
                    spawnEffect(8, a2.child.posX, a2.child.posY);
                    a2.setAnim(10);
                    Game.incrementMoveCounter(0, a2.serial);
                    a.setAnim(9);
                    return true;
                }
                if (rectsIntersect(a2.bounds, a.previousBounds)) {
                    a2.setAnim(10);
                    Game.incrementMoveCounter(0, a2.serial);
                    a.setAnim(9);
                    return true;
                }
                continue;
            }
            if (a2.typeId == 30) {
                if (a.target.typeId == 54 || a.target.typeId == 30
                        || a.target.typeId == 56)
                    continue;
                if (rectsIntersect(a2.bounds, a.previousBounds)) {
                    a2.health -= 20;
                    a2.blinkTicks = 6;
                    if (a2.health <= 0) {
                        a2.blinkTicks = 0;
                        a2.setAnim(10);
                        Game.incrementMoveCounter(0, a2.serial);
                        a.setAnim(9);
                        if (a2.child != null) {
                            a2.child.setAnim(2);
                            spawnEffect(8, a2.child.posX, a2.child.posY);
                        }
                    }
                    return true;
                }
                continue;
            }
            if (a2.typeId == 56) {
                if (a.target.typeId == 54
                        || a.target.typeId == 56
                        || a.target.typeId == 30
                        || !rectsIntersect(a2.bounds, a.previousBounds))
                    continue;
                a2.setAnim(10);
                Game.incrementMoveCounter(0, a2.serial);
                a.setAnim(9);
                return true;
            }
            if (a2.typeId == 67 && (a2.state == 19 || a2.state == 21
                    || a2.state == 23 || a2.state == 32 || a2.state == 35
                    || a2.state == 38 || a2.state == 41 || a2.state == 43)) {
                if (rectsIntersect(a2.bounds, a.previousBounds)) {
                    if (a.state != 9)
                        a2.health--;
                    if (a2.health <= 0)
                        a2.setAnim(a2.state + 1);
                    a.setAnim(9);
                    return true;
                }
                continue;
            }
            if (a2.typeId == 24 && a2.state == 19
                    && rectsIntersect(a2.bounds, a.previousBounds)) {
                a2.setAnim(20);
                a.setAnim(9);
                return true;
            }
            if (a2.typeId == 32 && (a2.dirCount & 1) != 0) {
                if (a2.state >= 21 && a2.state <= 27 && !bigText)
                    return bl;
                if (a2.state != 20
                        && rectsIntersect(a2.bounds, a.previousBounds)) {
                    if (a2.health > 0) {
                        a2.health -= pathY[Game.mode];
                        switch (a2.mode2) {
                        case 0:
                            if (a2.health <= 0) {
                                a2.setAnim(15);
                                a2.blinkTicks = 0;
                            } else
                                a2.blinkTicks = 6;
                            break;

                        case 2:
                            if (a2.health <= 0) {
                                a2.setAnim(19);
                                a2.blinkTicks = 0;
                            } else
                                a2.blinkTicks = 6;
                            break;

                        case 3:
                            if (a2.health <= 0) {
                                a2.setAnim(25);
                                a2.blinkTicks = 0;
                            } else
                                a2.blinkTicks = 6;
                            break;

                        case 4:
                            if (a2.health <= 0) {
                                a2.setAnim(36);
                                a2.blinkTicks = 0;
                            } else
                                a2.blinkTicks = 6;
                            break;

                        default:
                            break;
                        }
                    }
                    bl = true;
                }
            }
        }
        return bl;
	}

	private boolean triggerNearby() {
		boolean bl = false;
        Actor a = this;
        for (int i = 0; i < Game.activeCount; i++) {
            Actor a2;
            if ((a2 = Game.activeEntities[i]) == null
                    || a2.bounds == null
                    || a.previousBounds == null)
                continue;
            if (rectsIntersect(a2.bounds, a.previousBounds)) {
                if (a2.typeId == 19 && a2.state == 2) {
                    a2.setAnim(3);
                    bl = true;
                }
                if (a.state != 17)
                    continue;
                if ((a2.typeId == 17 && a2.state != 69)
                        || (a.typeId == 23 && a2.state != 79)) {
                    a2.health -= bufferI[Game.mode];
                    if (a2.health > 0) {
                        if (a2.typeId == 17)
                            a2.setAnim(68);
                        else if (a2.typeId == 23)
                            a2.setAnim(73);
                    } else if (a2.typeId == 17 && a2.state != 69)
                        a2.setAnim(129);
                    else if (a2.typeId == 23)
                        a2.setAnim(79);
                    bl = true;
                }
            }
        }
        return bl;
	}

	private boolean touchesPlayer() {
		Actor actor = this;
		boolean bl = false;
		if (rectsIntersect(actor.bounds, Game.player.bounds))
			bl = true;
		if (!bl) {
			for (int i = 0; i < Game.activeCount; i++) {
				if (Game.activeEntities[i] != null
						&& Game.activeEntities[i].bounds != null
						&& (Game.activeEntities[i].typeId == 15 || Game.activeEntities[i].typeId == 11)
						&& (rectsIntersect(actor.bounds,
								Game.activeEntities[i].bounds))) {
					Game.activeEntities[i].flags |= 0x10;
					bl = true;
					break;
				}
			}
		}
		return bl;
	}

	private boolean canStand() {
		if (typeId == 58) {
			switch (state) {
			case 1:
			case 3:
			case 4:
			case 6:
			case 8:
			case 10:
			case 12:
				return true;

			default:
				return false;
			}
		} else
			return false;
	}

	private void updateAi() {
		if (isInteractable()) {
			runScript();
			return;
		}
		switch (state) {
		default:
			break;

		case 0:
		case 5:
		case 7:
		case 9:
		case 11:
			if (touchesPlayer()) {
				setAnim(state + 1);
				if (params[0] > 0) {
					Game.menuScreen = this;
					requestMode(Game.indexOfCode(params[0]));
					setLinkFlag(Game.indexOfCode(params[0]));
					params[0] = -1;
				}
				Game.playTrackOnce(21);
				return;
			}
			break;

		case 1:
		case 6:
		case 8:
		case 10:
		case 12:
			if (isAnimDone() && (flags & 0x40) == 0)
				flags |= 0x40;
			if (!touchesPlayer())
				setAnim(state - 1);
			break;

		case 2:
			interactWithPlayer();
			if (rectsIntersect(bounds, Game.player.previousBounds)
					&& Game.player.state != 22) {
				setAnim(3);
				Game.playTrackOnce(21);
			}
			clearNextLink();
			return;

		case 3:
			if (isAnimDone()) {
				if (state == 3)
					setAnim(4);
				if (params[0] > 0) {
					requestMode(Game.indexOfCode(params[0]));
					setLinkFlag(Game.indexOfCode(params[0]));
					params[0] = -1;
				}
			}
			break;

		case 4:
			flags |= 0x20;
			return;
		}
	}

	private void enterLink() {
		Game.player.velX = (Game.player.velY = (Game.player.accelX = Game.player.accelY = 0));
		Game.player.posX = bounds[0] + bounds[2] >> 1;
        Actor a;
		if ((a = Game.findEntity(linkId)) != null)
			Game.player.linkTo(a);
		Game.enableFadeIn(16);
	}

	private void releaseCarrier() {
		if (Game.player.holder == this) {
			Game.player.facingLeft = (activeCount & 1) != 0;
			Game.player.posX = bounds[0] + bounds[2] >> 1;
			Game.player.posY = bounds[3];
			Game.player.setAnim(285);
			Game.player.computeRect();
			if (Game.flagActor != null)
				Game.flagActor.update();
			Game.resetHitCount(Game.hitCount);
            Game.enableFadeOut(16);
		}
	}

	private void updateMover() {
		Actor actor = this;
		computeRect();
		actor.active3 = false;
		switch (actor.state) {
		case 9:
		case 16:
			actor.cooldown = 0;
			actor.velY = 0;
			actor.velX = 0;
			if (actor.params[0] != -1) {
				Actor a;
				if ((a = Game.findEntity(actor.params[0])) != null
						&& a.typeId == 58) {
					actor.linkedTarget = a;
					actor.params[4] = 3;
				} else if (a == null) {
					actor.setAnim(actor.state == 9 ? 10 : 17);
					actor.params[0] = -1;
					actor.cooldown = actor.params[2];
				}
			}
			if (actor.params[4] == 2) {
				actor.setAnim(actor.state == 9 ? 10 : 17);
				actor.velY = actor.params[1] << 8;
			}
		case 10:
		case 17:
			int d = actor.state != 9 && actor.state != 10 ? 0 : 1;
			if (rectsIntersect(Game.player.bounds, actor.bounds)) {
				if (Game.player.posX >= actor.bounds[0]
						&& Game.player.posX <= actor.bounds[2]
						&& Game.player.bounds[1] <= actor.bounds[3]
						&& Game.player.bounds[3] >= actor.bounds[3] && d != 0
						&& Game.player.onGround) {
					if (Game.player.state != 79 && Game.player.state != 78
							&& Game.player.state != 50)
						Game.player.setAnim(78);
					else if (actor.velY != 0 || actor.velX != 0)
						Game.player.setAnim(50);
				} else if (Game.player.state == 277) {
					if (Game.player.bounds[2] < actor.bounds[2])
						Game.player.posX = actor.bounds[0]
								- (Game.player.bounds[2] - Game.player.posX) - 5;
					else if (Game.player.bounds[0] > actor.bounds[0])
						Game.player.posX = actor.bounds[2]
								+ (Game.player.posX - Game.player.bounds[0]) + 5;
					Game.player.velX = 0;
					if (!Game.player.onGround)
						Game.player.markPending(0);
				}
			}
			if (actor.params[4] == 2) {
				int tile;
				if ((tile = actor.getTile(actor.posX / 20,
						((d != 0 ? actor.bounds[3] : actor.bounds[1]) + 1)
								/ 20)) >= 12 || tile == 5) {
					actor.velY = -Math.abs(actor.params[1] << 8);
				} else if (actor.posY <= actor.params[5])
					actor.velY = Math.abs(actor.params[1] << 8);
			} else if (actor.params[4] == 3 && actor.linkedTarget != null) {
				if (actor.linkedTarget.canStand()) {
					if (actor.locked) {
						actor.velY = 0;
						return;
					}
					actor.setAnim(d != 0 ? 10 : 17);
					actor.velY = (d != 0 ? 1 : -1) * actor.params[1] << 8;
					actor.dodging = true;
				} else if (actor.locked) {
					actor.velY = (d != 0 ? -1 : 1) * actor.params[1] << 8;
					actor.setAnim(d != 0 ? 10 : 17);
					actor.locked = false;
				} else if (!actor.dodging)
					return;
				int e = d;
				if (actor.params[1] < 0)
					e = e == 0 ? 1 : 0;
				if ((actor.posY < actor.params[3] && actor.velY < 0 && e != 0)
						|| (actor.posY > actor.params[3] && actor.velY > 0 && e == 0)) {
					actor.velY = 0;
					actor.posY = actor.params[3];
					actor.setAnim(d != 0 ? 9 : 16);
					actor.dodging = false;
				}
				if (e != 0) {
					if (actor.getTile(actor.posX / 20,
							(actor.posY + 28) / 20 + 1) >= 12)
						actor.locked = true;
				} else if (actor.getTile(actor.posX / 20, actor.posY
						/ 20 - 1) >= 12)
					actor.locked = true;
			} else if (actor.cooldown-- < 0) {
				actor.velY = actor.params[1] << 8;
				int tile;
				if (((tile = actor.getTile(actor.posX / 20,
						((d != 0 ? actor.bounds[3] : actor.bounds[1]) + 1)
								/ 20)) >= 12 || tile == 5)
						&& actor.velY >= 0) {
					actor.velY = 0;
					actor.setAnim(d != 0 ? 9 : 16);
				}
			}
			break;
		case 11: 
		case 14:
			walk(false);
			break;

		case 13: 
		case 15:
			if (!walk(true))
				return;
			if (actor.params[4] == 1) {
				if (actor.holder.posX > actor.holder.params[3]) {
					actor.posX = actor.holder.params[3] - 50;
					actor.velX = -actor.params[1] << 8;
				}
				actor.holder.posX = actor.posX + 50;
			}
			break;

		default:
			break;
		}
		for (int i = 0; i < Game.activeCount; i++) {
			if (Game.activeEntities[i] != null
					&& Game.activeEntities[i].typeId == 10
					&& Game.activeEntities[i].state == 39
					&& (rectsIntersect(Game.activeEntities[i].bounds,
							actor.bounds))) {
				switch (actor.state) {
				case 10:
				case 17:
					if (actor.params[4] == 3)
						actor.locked = true;
					else if (actor.params[4] == 2)
						actor.velY = -actor.velY;
					else
						actor.setAnim(actor.state == 10 ? 9 : 16);
					break;

				case 14:
				case 15:
					actor.locked = true;
					break;

				default:
					break;
				}
			}
		}
	}
}
