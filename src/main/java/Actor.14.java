import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable {
    public int xFixed;
    public int yFixed;
    public int flags;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int animTimer;
    public int[] bounds;
    public int[] hitBox;
    public int[] animSizes;
    public int[] params;
    private boolean activated;
    public Sprite sprite;
    public Actor carried;
    public Actor target;
    private Actor comp;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    public int anchorX;
    public int anchorY;
    private boolean initialized = false;
    private static int challengeState = 0;
    public boolean facingLeft;
    public int serial;
    public int type;
    public int layer;
    public int phase;
    private int contactCode;
    public int goalHp;
    private boolean locked = false;
    public int cooldown;
    public int cooldownMax;
    private int idleTimer;
    public int animEnd;
    public int alerted;
    public int action;
    private int linkedId;
    private int holdTimer;
    public static int pendingScrollStep;
    private static boolean globalPaused = false;
    private static int[] scratch = new int[4];
    public static Actor pendingCarried;
    private int hitCount;
    public int rangeLeft;
    public int rangeTop;
    public int rangeRight;
    public int rangeBottom;
    public int scoreValue;
    public int respawnTime;
    public boolean solid;
    public boolean persistent;
    public static int currentChallengeId;
    private static boolean soundOn = true;
    public static boolean godMode = false;
    public static boolean[] boolTable = {true, true, true};
    private boolean frozen;
    private boolean crossedEdge;
    public static boolean bonusGranted;
    public static boolean bonusActive;
    public static boolean bonusReady;
    public static int bonusTimer;
    public static int bonusValue;
    public static int bonusThreshold;
    public Actor partner = null;
    public int segmentCount = 1;
    public int swingSpeed = 0;
    public int swingAngle = 0;
    int originX;
    int originY;
    private int[][] pathPoints = null;

    private void placeOnTop(Actor actor) {
        int abs = Math.abs(actor.posX - ((bounds[0] + bounds[2]) >> 1));
        int i = (bounds[2] - bounds[0]) >> 1;
        int i2 = 10 * (i - abs) / i;
        actor.posY = ((bounds[1] + bounds[3]) >> 1) + i2;
        actor.velY = 0;
    }

    // Swinging chain: angle/speed integration, grabbing by the player and length changes.
    private void updateSwing() {
        if (swingSpeed != 0 || swingAngle != 0) {
            int previousSpeed = swingSpeed;
            swingAngle += swingSpeed << 1;
            swingSpeed -= Util.sin(Util.QUARTER - (swingAngle >> 8)) << 1;
            if (phase == 1 && partner == GameScreen.player && action == 1 && previousSpeed * swingSpeed < 0) {
                facingLeft = swingAngle < 0;
                GameScreen.player.releaseSwing();
            }
            int previousDirection = contactCode;
            contactCode = swingAngle > 0 ? 1 : -1;
            if (previousDirection != contactCode) {
                // damp the swing whenever it changes side
                swingSpeed -= swingSpeed >> 3;
            }
        }
        if (phase == 1) {
            if (partner == GameScreen.player) {
                GameScreen.player.updateSwingPose();
            }
            if (phase == 1) {
                placeAtSwingEnd(partner);
                if (action == 2) {
                    if (GameScreen.player.carried == null) {
                        Actor player = GameScreen.player;
                        if (player.carried != null) {
                            player.carried = null;
                        }
                        player.spawnCarried(14, 9, 11, 302);
                        player.carried = pendingCarried;
                        pendingCarried = null;
                    }
                    GameScreen.player.carried.posY = (GameScreen.player.bounds[1] + GameScreen.player.bounds[3]) / 2;
                    GameScreen.player.carried.posX = GameScreen.player.posX;
                    GameScreen.player.carried.facingLeft = false;
                }
            }
        }
        if (GameScreen.player.partner != this && (GameScreen.player.phase & 0x40) == 0 && phase == 0) {
            if (Player2.canGrabSwing(GameScreen.player.state)) {
                Actor player = GameScreen.player;
                Actor swing = this;
                int grabIndex;
                if (player.yFixed < swing.yFixed) {
                    grabIndex = -1;
                } else {
                    int length = 3072 * swing.params[1];
                    if (player.xFixed > swing.xFixed + length) {
                        grabIndex = -1;
                    } else if (player.xFixed < swing.xFixed - length) {
                        grabIndex = -1;
                    } else if (player.yFixed > swing.yFixed + length + 16384) {
                        grabIndex = -1;
                    } else {
                        int[] playerRect = player.computeRect();
                        if (swing.facingLeft) {
                            playerRect[0] = (player.xFixed >> 8) - 24;
                            playerRect[2] = player.xFixed >> 8;
                        } else {
                            playerRect[0] = player.xFixed >> 8;
                            playerRect[2] = (player.xFixed >> 8) + 24;
                        }
                        int reach = 3072 * swing.segmentCount;
                        int innerReach;
                        if ((innerReach = 3072 * (swing.segmentCount - 4)) < 1) {
                            innerReach = 1;
                        }
                        int angle = swing.swingAngle >> 8;
                        int reachX = reach * Util.sin(Util.QUARTER - angle) >> 8;
                        int reachY = reach * Util.sin(angle) >> 8;
                        int innerX = innerReach * Util.sin(Util.QUARTER - angle) >> 8;
                        int innerY = innerReach * Util.sin(angle) >> 8;
                        if (reachX > 0) {
                            swing.bounds[0] = (swing.xFixed + innerX >> 8) - 4;
                            swing.bounds[2] = (swing.xFixed + reachX >> 8) + 4;
                        } else {
                            swing.bounds[0] = (swing.xFixed + reachX >> 8) - 4;
                            swing.bounds[2] = (swing.xFixed + innerX >> 8) + 4;
                        }
                        swing.bounds[1] = swing.yFixed + innerY >> 8;
                        swing.bounds[3] = swing.yFixed + reachY + length - reach >> 8;
                        if (!rectsIntersect(playerRect, swing.bounds)) {
                            grabIndex = -1;
                        } else {
                            int segmentHeight = 3072 * Util.sin(angle) >> 8;
                            int segment;
                            if ((segment = (player.yFixed - swing.yFixed) / segmentHeight) < 0) {
                                segment = 0;
                            }
                            if (segment > swing.params[1] - 2) {
                                segment = swing.params[1] - 2;
                            }
                            grabIndex = segment < 0 ? -1 : segment == 0 ? swing.segmentCount - 4 : segment & 0xfffe;
                        }
                    }
                }
                if (grabIndex >= 0) {
                    GameScreen.player.setControlMode(1);
                    GameScreen.resetKeys();
                    segmentCount = grabIndex;
                    phase = 1;
                    partner = GameScreen.player;
                    GameScreen.player.partner = this;
                    GameScreen.player.layer = 101;
                    if (GameScreen.player.facingLeft) {
                        swingAngle -= 256;
                        swingSpeed -= 512;
                    } else {
                        swingAngle += 256;
                        swingSpeed += 512;
                    }
                    if (action == 1) {
                        swingAngle <<= 2;
                        swingSpeed <<= 2;
                    } else if (action == 4) {
                        swingSpeed = 0;
                        swingAngle = 0;
                    }
                    placeAtSwingEnd(GameScreen.player);
                    GameScreen.player.phase |= 0x40;
                    GameScreen.player.setAnim(326);
                }
            }
            if (action == 4) {
                Actor linked = GameScreen.findEntity(params[6]);
                if ((params[6] == -1 || linked != null && linked.isTriggered()) && segmentCount < params[1]) {
                    segmentCount++;
                }
            }
        }
        if (swingAngle < -20480) {
            swingAngle = -20480;
            swingSpeed = 0;
        }
        if (swingAngle > 20480) {
            swingAngle = 20480;
            swingSpeed = 0;
        }
        if ((swingAngle & ~0x7f) == 0 && (swingSpeed & ~0x7f) == 0) {
            swingSpeed = 0;
            swingAngle = 0;
        }
    }

    private void placeAtSwingEnd(Actor actor) {
        int length = segmentCount * 3072;
        int angle = swingAngle >> 8;
        int offsetX = length * Util.sin(Util.QUARTER - angle) >> 8;
        int offsetY = length * Util.sin(angle) >> 8;
        actor.xFixed = xFixed + offsetX;
        actor.yFixed = yFixed + offsetY;
        actor.posX = actor.xFixed >> 8;
        actor.posY = actor.yFixed >> 8;
        actor.accelY = 0;
        actor.accelX = 0;
        actor.velY = 0;
        actor.velX = 0;
    }

    private void drawChain(Graphics graphics) {
        int screenX = (xFixed >> 8) - GameScreen.cameraX;
        int screenY = (yFixed >> 8) - GameScreen.cameraY;
        int angle = swingAngle >> 8;
        int stepX = 3072 * Util.sin(Util.QUARTER - angle) >> 8;
        int stepY = 3072 * Util.sin(angle) >> 8;
        int links = params[1] - 1;
        int linkX = screenX << 8;
        int linkY = screenY << 8;
        if (action == 4) {
            links = segmentCount - 1;
        }
        sprite.draw(graphics, params[7], screenX, screenY, flags, 0, 0);
        linkY += 3072;
        for (int link = 1; link <= links; link++) {
            sprite.draw(graphics, params[7], linkX >> 8, linkY >> 8, 0, 0, 0);
            linkX += stepX;
            linkY += stepY;
        }
        sprite.draw(graphics, params[7], linkX >> 8, linkY >> 8, 0, 0, 0);
    }

    private void checkTarget() {
        if (this.bounds == null) {
            return;
        }
        if (rectsIntersect(GameScreen.player.animSizes, this.bounds) && !GameScreen.player.isHiding()) {
            this.alerted = 1;
            flags &= -129;
        }
        if (state == 107) {
            this.posX = GameScreen.player.posX;
            posY = GameScreen.player.posY;
        }
        Actor actor = null;
        if (this.linkedId != -1) {
            actor = GameScreen.findEntity(this.linkedId);
        }
        if (actor != null) {
            if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                if (this.originY < this.animEnd) {
                    return;
                }
                flags &= -129;
                this.velY = GameScreen.gravity;
                if (this.cooldown <= 0) {
                    this.cooldown = 15;
                }
                flags |= 16;
                if ((actor.flags & 32) == 0 && (actor.flags & 128) == 0) {
                    this.cooldown--;
                    if (this.cooldown <= 0) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                }
            } else {
                if (this.alerted == 1 && !rectsIntersect(GameScreen.player.animSizes, this.bounds)) {
                    flags |= 128;
                }
                if (actor.state == this.contactCode && this.phase != 1) {
                    GameScreen.removeEntity(this);
                    return;
                }
            }
        } else if (this.alerted == 1 && !rectsIntersect(GameScreen.player.animSizes, this.bounds)) {
            if (this.phase != 1) {
                GameScreen.removeEntity(this);
                return;
            }
            flags |= 128;
        }
    }

    private void saveState() {
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            if (GameScreen.activeGroup != 0 || this.posY < GameScreen.player.posY) {
                return;
            }
        } else if (!rectsIntersect(this.bounds, GameScreen.player.bounds)) {
            return;
        }
        GameScreen.resetIdle();
        GameScreen.cameraOffset = this.params[0];
        GameScreen.writeShort(GameScreen.saveData, 16, (short) this.serial);
        GameScreen.writeShort(GameScreen.saveData, 18, (short) this.posX);
        GameScreen.writeShort(GameScreen.saveData, 20, (short) this.posY);
        GameScreen.writeShort(GameScreen.saveData, 22, (short) (GameScreen.player.facingLeft ? 1 : 0));
        GameScreen.writeShort(GameScreen.saveData, 24, (short) Player2.inputFlags);
        GameScreen.writeShort(GameScreen.saveData, 26, (short) Player2.actionMode);
        GameScreen.writeShort(GameScreen.saveData, 36, (short) GameScreen.counters[0]);
        GameScreen.writeShort(GameScreen.saveData, 38, (short) GameScreen.counters[3]);
        GameScreen.writeShort(GameScreen.saveData, 40, (short) (GameScreen.counters[2] / 16));
        GameScreen.writeShort(GameScreen.saveData, 42, (short) GameScreen.counters[4]);
        GameScreen.writeShort(GameScreen.saveData, 28, (short) GameScreen.difficulty);
        GameScreen.writeShort(GameScreen.saveData, 30, (short) GameScreen.lastKey);
        GameScreen.writeShort(GameScreen.saveData, 32, (short) GameScreen.cursorX);
        GameScreen.writeShort(GameScreen.saveData, 34, (short) GameScreen.savedLevel);
        GameScreen.writeShort(GameScreen.saveData, 50, (short) GameScreen.yPosition);
        GameScreen.writeShort(GameScreen.saveData, 52 + (GameScreen.currentLevel << 1), (short) GameScreen.counters[5]);
        Util.writeByte(GameScreen.saveData, 68, GameScreen.hasBonus ? (byte) 1 : (byte) 0);
        Util.writeByte(GameScreen.saveData, 79, godMode ? (byte) 1 : (byte) 0);
        int i = 0;
        while (i < boolTable.length) {
            Util.writeByte(GameScreen.saveData, i + 76, boolTable[i] ? (byte) 1 : (byte) 0);
            i++;
        }
        GameScreen.removeEntity(this);
        for (int i2 = 0; i2 < GameScreen.entityCount; i2++) {
            if (!(GameScreen.entities[i2] == null || GameScreen.entities[i2].level == -98 || GameScreen.entities[i2].state == 70)) {
                GameScreen.saveEntity(GameScreen.entities[i2], GameScreen.entities[i2].level);
            }
        }
        for (int i3 = 0; i3 < GameScreen.maxEntities; i3++) {
            if (GameScreen.entityStatus[i3] == -99) {
                GameScreen.entityStore[i3 * 22] = -99;
            }
        }
    }

    private void stepState() {
        if (sprite != null) {
            sprite.setFrame(this.params[5]);
        }
        switch (state) {
            case 0:
            case 11:
                break;
            case 1:
            case 12:
                if (isAnimDone()) {
                    if (state == 1) {
                        setAnim(0);
                        break;
                    }
                    if (state == 12) {
                        setAnim(11);
                    }
                }
                break;
            case 2:
                return;
            case 3:
            case 4:
            case 327:
                if (rectsIntersect(GameScreen.player.bounds, this.hitBox)) {
                    if (this.params[4] == this.state) {
                        if (state == 327) {
                            GameScreen.player.handleEvent(24, 330, 0, this);
                            setAnim(328);
                            return;
                        }
                        GameScreen.player.handleEvent(24, 110, 0, this);
                        setAnim(state == 3 ? 6 : 5);
                        return;
                    }
                    this.flags &= -65;
                    clearNextLink();
                    GameScreen.player.setAnim(165);
                    if (this.facingLeft) {
                        GameScreen.player.facingLeft = true;
                    } else {
                        GameScreen.player.facingLeft = false;
                    }
                    GameScreen.player.velX = GameScreen.player.facingLeft ? -2048 : 2048;
                    GameScreen.player.velY = -5120;
                    setAnim(7);
                    return;
                }
                return;
            case 5:
            case 6:
            case 328:
                if (rectsIntersect(GameScreen.player.bounds, this.hitBox)) {
                    if (this.state == 328) {
                        GameScreen.player.handleEvent(24, 330, 0, this);
                    } else {
                        GameScreen.player.handleEvent(24, 110, 0, this);
                    }
                    if (isAnimDone()) {
                        if (this.state == 5) {
                            setAnim(3);
                            if (!this.facingLeft) {
                                GameScreen.player.facingLeft = true;
                            } else {
                                GameScreen.player.facingLeft = false;
                            }
                        } else if (state == 328) {
                            setAnim(329);
                            this.flags &= -65;
                            GameScreen.player.setAnim(165);
                            if (this.facingLeft) {
                                GameScreen.player.facingLeft = true;
                            } else {
                                GameScreen.player.facingLeft = false;
                            }
                            GameScreen.player.velX = GameScreen.player.facingLeft ? -2048 : 2048;
                            GameScreen.player.velY = -5120;
                        } else {
                            setAnim(4);
                            if (this.facingLeft) {
                                GameScreen.player.facingLeft = true;
                            } else {
                                GameScreen.player.facingLeft = false;
                            }
                        }
                        this.params[2] = this.params[3];
                        return;
                    }
                }
                return;
            case 7:
            case 8:
                if (isAnimDone()) {
                    setAnim(2);
                    return;
                }
                return;
            case 10:
                if (rectsIntersect(this.bounds, GameScreen.player.bounds) && this.state != 242) {
                    GameScreen.player.velX = this.params[0];
                    GameScreen.player.velY = this.params[1];
                    GameScreen.player.facingLeft = !this.facingLeft;
                    GameScreen.player.setAnim(242);
                }
                return;
            case 329:
                if (isAnimDone()) {
                    setAnim(327);
                    return;
                }
                return;
            default:
                return;
        }
        // player landing on top from above
        if (rectsIntersect(GameScreen.player.bounds, this.bounds) && GameScreen.player.velY >= 0
                && (GameScreen.player.bounds[1] + GameScreen.player.bounds[3] >> 1) < this.bounds[1]) {
            GameScreen.player.handleEvent(11, 0, 0, this);
            if (this.state == 11) {
                setAnim(12);
                return;
            }
            if (this.state == 0) {
                setAnim(1);
                return;
            }
        }
    }

    private void tick() {
        if ((this.state >= 0 && this.state <= 4 || this.state >= 23 && this.state <= 27 || this.state == 22 || this.state == 28) && (this.flags & 128) == 0) {
            if (!isOnScreen()) {
                flags |= 128;
                flags &= -17;
                this.action = -1;
                this.target = null;
                this.comp = null;
            }
            if (this.action != 3) {
                this.comp = null;
            }
            if (this.action == 1) {
                if (this.cooldown-- < 0) {
                    spawnGroup(9, false);
                    if (this.state == 22) {
                        spawnEffect(9, this.posX, posY);
                    }
                    flags |= 128;
                    flags &= -17;
                    this.target = null;
                }
            } else if (this.action == 3) {
                if (this.comp != null && rectsIntersect(this.bounds, this.comp.bounds)) {
                    this.action = -1;
                    setAnim(9);
                    if (this.comp.type == 56) {
                        this.comp.setAnim(10);
                    } else if (this.comp.type == 64) {
                        this.comp.setAnim(5);
                    }
                    GameScreen.incrementMoveCounter(0, this.serial);
                    this.comp = null;
                }
            } else if (rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                GameScreen.player.handleEvent(38, 0, 0, this);
                this.action = -1;
                this.target = null;
                if (this.state >= 0 && this.state <= 4) {
                    GameScreen.removeEntity(this);
                }
            }
        }
        switch (this.state) {
            case 6:
                if (this.posY <= this.anchorY) {
                    setAnim(9);
                }
                this.anchorY += GameScreen.scrollStep;
                if (tryInteract()) {
                    setAnim(9);
                    return;
                }
                break;
            case 7:
                this.cooldown--;
                if (this.cooldown < 0) {
                    setAnim(9);
                    return;
                }
                break;
            case 8:
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 9:
            case 10:
                if (this.frame == 1 && this.frameTick == 0) {
                    GameScreen.playTrackOnce(12);
                }
                computeRect();
                if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                    this.velY = 0;
                    this.velX = 0;
                    if (this.target == GameScreen.player) {
                        tryInteract();
                    } else if (this.hitBox != null && rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                        GameScreen.player.handleEvent(38, 0, 0, this);
                    }
                } else {
                    triggerNearby();
                    if (rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                        GameScreen.player.handleEvent(4, 0, 0, this);
                    }
                }
                if (isAnimDone()) {
                    this.target = null;
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 11:
                this.cooldown--;
                if (this.cooldown <= 0) {
                    this.velX = 0;
                    this.velY = GameScreen.gravity;
                    this.originX = this.target.pathPoints[this.anchorY][0];
                    this.originY = this.target.pathPoints[this.anchorY][1];
                    finishPath();
                    setAnim(9);
                    return;
                }
                int i = this.target.pathPoints[this.anchorY][0] - this.originX;
                int i2 = this.target.pathPoints[this.anchorY][1] - this.originY;
                this.velX = (i << 8) / this.cooldown;
                this.velY = ((i2 << 8) / this.cooldown) + GameScreen.gravity;
                return;
            case 12:
                this.cooldown--;
                if (this.cooldown < 0) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 13:
                if (isAnimDone()) {
                    setAnim(14);
                }
                // falls through
            case 14:
                this.contactCode--;
                if (this.originY > this.anchorY - 30) {
                    setAnim(45);
                    return;
                }
                if (this.locked) {
                    setAnim(45);
                    return;
                }
                if (this.hitBox != null && rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                    setAnim(9);
                    GameScreen.player.handleEvent(38, 0, 0, this);
                    return;
                }
                break;
            case 15:
                if (this.frame == 1 && this.frameTick == 0) {
                    GameScreen.playTrackOnce(12);
                }
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                }
                if (this.hitBox != null && rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                    setAnim(9);
                    GameScreen.player.handleEvent(38, 0, 0, this);
                    return;
                }
                break;
            case 16:
            case 17:
            case 18:
            case 41:
            case 42:
            case 43:
                if (!isOnScreen()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                if (this.hitBox != null && rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                    if (this.state >= 16 && this.state <= 18) {
                        GameScreen.removeEntity(this);
                    }
                    GameScreen.player.handleEvent(38, 0, 0, this);
                    return;
                }
                break;
            case 19:
                if (!this.crossedEdge) {
                    spawnChildAt(0, 0);
                    this.crossedEdge = true;
                    return;
                }
                break;
            case 20:
                this.layer = 100;
                flags &= -129;
                if (rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                    bonusGranted = true;
                    bonusActive = true;
                    bonusReady = true;
                    bonusValue = 100;
                    bonusTimer = 999;
                    bonusThreshold = -1;
                    GameScreen.player.setAnim(21);
                    int i3 = 100 - GameScreen.bonusCount;
                    if (this.goalHp < i3) {
                        GameScreen.bonusPending = this.goalHp;
                    } else {
                        GameScreen.bonusPending = i3;
                    }
                    currentChallengeId = 0;
                    challengeState = 30;
                    if (pendingScrollStep != 0) {
                        GameScreen.scrollStep = pendingScrollStep;
                        pendingScrollStep = 0;
                    }
                    setAnim(21);
                    GameScreen.playTrackOnce(25);
                    return;
                }
                break;
            case 21:
                return;
            case 31:
            case 40:
                if (this.target != null) {
                    this.posX = this.target.posX + this.anchorX;
                    this.posY = this.target.posY + this.anchorY;
                    if (this.target.type == 24 && this.target.state == 19) {
                        this.velX = 0;
                        this.velY = 0;
                        return;
                    }
                }
                this.velX = 0;
                this.velY = 0;
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 35:
                this.activated = true;
                if (!rectsIntersect(this.bounds, GameScreen.player.bounds) && getTile(this.posX / 20, this.posY / 20) < 20) {
                    break;
                }
                setAnim(36);
                this.accelY = 0;
                this.accelX = 0;
                this.velY = 0;
                this.velX = 0;
                return;
            case 36:
                this.activated = true;
                if (rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                    GameScreen.player.handleEvent(4, 0, 0, this);
                }
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                }
                break;
            case 44:
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 45:
                this.contactCode--;
                if (this.originY > this.anchorY) {
                    setAnim(15);
                    return;
                }
                if (this.locked && this.contactCode <= 0) {
                    this.locked = false;
                    setAnim(15);
                    return;
                }
                if (this.hitBox != null && rectsIntersect(this.hitBox, GameScreen.player.bounds)) {
                    setAnim(9);
                    GameScreen.player.handleEvent(38, 0, 0, this);
                    return;
                }
                break;
            default:
                break;
        }
    }
}
