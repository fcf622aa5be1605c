public class Actor implements Updatable {
    public int xFixed;
    public int yFixed;
    public int flags;
    public int previousState = -1;
    public int state = -1;
    public int frame;
    private int stepCount;
    public int[] bounds;
    public int[] previousBounds;
    public int[] params;
    private boolean blinking;
    public Actor attachment;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    public int drawOffX;
    public int targetX = 0;
    public int offsetY = 0;
    private boolean landed = false;
    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int lifeTimer;
    public int layer;
    public int phase;
    private int contactCode;
    public int health;
    private boolean useAltIdle = false;
    public int cooldown;
    private int dirCount;
    public int activeCount;
    public int animEnd;
    public int alerted;
    public int action;
    private int spawnX;
    private int spawnY;
    public static boolean slowMotion;
    private static int[] tempRect = new int[4];
    public static Actor bossRef;
    public static Actor focus;
    private Actor linkedTarget;
    private int waitTicks;
    public int sortKey;
    public boolean onGround;
    private static boolean paused = false;
    private static int globalTimer;
    private byte hitCount = 0;
    public int cooldown2;
    private static boolean firstRun = true;
    private boolean visible;
    private Sprite sprite;
    private static int[] lookupA;
    private static int[] lookupB;
    public static Actor carrierSprite;
    private boolean collected = false;
    public static int boostOn;

    private void attackCheck() {
        switch (typeId) {
            case 11:
                if (previousBounds[0] != previousBounds[2] && rectsIntersect(GameScreen.player.bounds, previousBounds)) {
                    if (GameScreen.player.state != 43 && GameScreen.player.state != 22) {
                        GameScreen.player.handleEvent(4, dirCount, 0, this);
                    } else {
                        GameScreen.player.handleEvent(20, dirCount, 0, this);
                    }
                }
                return;
            case 73:
                if (previousBounds[0] != previousBounds[2] && rectsIntersect(GameScreen.player.bounds, previousBounds)) {
                    if (state == 165) {
                        clearNextLink();
                        GameScreen.player.handleEvent(4, dirCount, 0, this);
                        if (params[8] == 0) {
                            params[8] = 1;
                            return;
                        }
                        return;
                    } else if (state == 146) {
                        GameScreen.player.handleEvent(4, dirCount, 0, this);
                        return;
                    } else if (GameScreen.player.state != 6) {
                        GameScreen.player.handleEvent(4, dirCount, 0, this);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private void updateChase2() {
        this.flags |= 16;
        GameScreen.cursorY = 60;
        faceTarget();
        int dx;
        int dy;
        if (targetX != 0) {
            if (target != null && target.typeId == 69 && target.phase == 1) {
                if (rectsIntersect(bounds, target.bounds)) {
                    setAnim(138);
                }
                return;
            }
            dx = Math.abs(targetX - posX);
            dy = Math.abs(offsetY - posY);
            facingLeft = targetX < posX;
            if (typeId == 73 && params[0] == 3) {
                if (dx >= 10 && Math.abs(GameScreen.player.posX - posX) < 140) {
                    // look for a solid tile in the three rows above the neighbouring column
                    int column = posX / 20 + (facingLeft ? 1 : -1);
                    boolean wallAbove = false;
                    for (int row = 1; row <= 3; row++) {
                        if (getTile(column, posY / 20 - row) >= 12) {
                            wallAbove = true;
                            break;
                        }
                    }
                    if (!wallAbove && !canKeepMoving()) {
                        return;
                    }
                }
                if (state == 155) {
                    offsetY = 0;
                    targetX = 0;
                    GameScreen.cursorY = 0;
                    setAnim(165);
                    drawOffX = posX;
                    Player2.stomping = false;
                    if (facingLeft ^ GameScreen.player.facingLeft && Math.abs(GameScreen.player.posY - posY) < 10) {
                        spawnChild(7, GameScreen.player.posX, GameScreen.player.posY - 85);
                    }
                }
                return;
            }
            if (dx < 10) {
                offsetY = 0;
                targetX = 0;
                GameScreen.cursorY = 0;
                phase = 0;
                setStateIfSet(2, 152, -1, -1);
            }
        } else {
            dx = Math.abs(GameScreen.player.posX - posX);
            dy = Math.abs(GameScreen.player.posY - posY);
        }
        if (contactCode == 0 && (dx > 240 || dy > 70)) {
            if (cooldown == 0) {
                cooldown = 60;
                setStateIfSet(23, 155, -1, -1);
                return;
            }
            cooldown--;
            if (cooldown <= 0 || !isOffscreen()) {
                this.flags &= -17;
                GameScreen.cursorY = 0;
                phase = 0;
                if (typeId == 11) {
                    if (useAltIdle) {
                        setAnim(3);
                    } else {
                        setAnim(2);
                    }
                    useAltIdle = false;
                    return;
                }
                if (typeId == 73) {
                    setAnim(152);
                    return;
                }
            }
        } else if (contactCode == 6) {
            setStateIfSet(23, 155, -1, -1);
            if (cooldown-- <= 0) {
                setStateIfSet(11, 131, -1, -1);
                return;
            }
        } else {
            if (contactCode == 4) {
                if (dirCount++ <= 0) {
                    dirCount = 1;
                }
                if (cooldown-- < 0) {
                    setStateIfSet(11, 131, -1, -1);
                    return;
                }
                setStateIfSet(23, 155, -1, -1);
                return;
            }
            if (contactCode == 3) {
                if (cooldown-- <= 0 && !hasGroundAhead()) {
                    setStateIfSet(22, 154, -1, -1);
                    return;
                }
            } else if (contactCode == 1 && !hasGroundAhead()) {
                setStateIfSet(4, 154, -1, -1);
            }
        }
    }

    private void chooseState(int i, int i2) {
        if (params[0] == 2) {
            setAnim(i);
        } else {
            setAnim(i2);
        }
    }

    private void setStateIfSet(int i, int i2, int i3, int i4) {
        switch (typeId) {
            case 11:
                if (i != -1) {
                    setAnim(i);
                    return;
                } else {
                    return;
                }
            case 73:
                if (i2 != -1) {
                    setAnim(i2);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    private boolean updateRide() {
        if (linkedTarget == null) {
            Actor platform;
            if (params[7] > 0 && (platform = GameScreen.findEntity(params[7])) != null && (platform.typeId == 51 || platform.typeId == 43) && rectsIntersect(bounds, platform.bounds)) {
                linkedTarget = platform;
                if (state != 3) {
                    setAnim(2);
                    phase = 0;
                }
                posY = linkedTarget.bounds[1] + 1;
                posX += linkedTarget.velX >> 8;
            }
        } else if (linkedTarget.typeId == 51 || linkedTarget.typeId == 43) {
            if (linkedTarget.typeId == 51 && linkedTarget.state == 2) {
                setAnim(96);
            } else if (rectsIntersect(bounds, linkedTarget.bounds)) {
                if (!Player2.locked && phase != 0) {
                    faceTarget();
                }
                posY = linkedTarget.bounds[1] + 3;
                if (!hasFloorAt(posX / 20 + (facingLeft ? -1 : 1), posY / 20) && phase != 0) {
                    if (velX > 0 && bounds[2] > linkedTarget.bounds[2]) {
                        posX = linkedTarget.bounds[2] - ((bounds[2] - bounds[0]) >> 1);
                        if (facingLeft) {
                            setAnim(22);
                        } else {
                            setAnim(23);
                        }
                    } else if (velX < 0 && bounds[0] < linkedTarget.bounds[0]) {
                        posX = linkedTarget.bounds[0] + ((bounds[2] - bounds[0]) >> 1);
                        if (facingLeft) {
                            setAnim(23);
                        } else {
                            setAnim(23);
                        }
                    }
                }
            } else {
                linkedTarget = null;
            }
        }
        if (linkedTarget != null) {
            return true;
        }
        return false;
    }

    private boolean tryPounce() {
        if (contactCode == 6) {
            if (GameScreen.player.state == 24 || GameScreen.player.state == 22 || GameScreen.player.state == 43 || GameScreen.player.state == 150 || GameScreen.player.state == 35 || GameScreen.player.state == 157) {
                if (GameScreen.player.bounds[3] < (bounds[1] + bounds[3]) >> 1) {
                    if ((posY - Player2.recoilSpeed) / 20 >= 20) {
                        Player2.healthBar[1] = 0;
                        GameScreen.player.requestMode(1);
                        GameScreen.player.velY = 0;
                        GameScreen.player.velX = 0;
                        GameScreen.player.accelY = 0;
                        GameScreen.player.accelX = 0;
                        GameScreen.player.posY = posY;
                        setAnim(20);
                        return false;
                    }
                    GameScreen.player.setAnim(89);
                    velY = 0;
                    velX = 0;
                    GameScreen.player.velY = 0;
                    GameScreen.player.velX = 0;
                    GameScreen.player.posY = bounds[1];
                    GameScreen.player.posX = (bounds[0] + bounds[2]) >> 1;
                    GameScreen.player.yFixed = GameScreen.player.posY << 8;
                    GameScreen.player.xFixed = GameScreen.player.posX << 8;
                    setAnim(24);
                    cooldown = 30;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canKeepMoving() {
        if (linkedTarget != null && linkedTarget.typeId == 51) {
            if (linkedTarget.bounds[2] > posX && linkedTarget.bounds[2] - 20 < posX) {
                return true;
            }
            if (linkedTarget.bounds[0] < posX && linkedTarget.bounds[0] + 20 > posX) {
                return true;
            }
        }
        if (facingLeft && getTile((bounds[2] / 20) + 1, ((bounds[3] + 10) / 20)) != 20 && getTile((bounds[2] / 20) + 1, ((bounds[3] + 10) / 20)) != 5) {
            return true;
        }
        if (facingLeft || getTile((bounds[0] / 20) - 1, ((bounds[3] + 10) / 20)) == 20 || getTile((bounds[0] / 20) - 1, ((bounds[3] + 10) / 20)) == 5) {
            return false;
        }
        return true;
    }

    private boolean hasGroundAhead() {
        if (linkedTarget != null && linkedTarget.typeId == 51) {
            if (!facingLeft && linkedTarget.bounds[2] > posX && linkedTarget.bounds[2] - 20 < posX) {
                return true;
            }
            if (facingLeft && linkedTarget.bounds[0] < posX && linkedTarget.bounds[0] + 20 > posX) {
                return true;
            }
        }
        if (linkedTarget == null) {
            if (!facingLeft && getTile((bounds[2] / 20) + 1, ((bounds[3] + 10) / 20)) != 20 && getTile((bounds[2] / 20) + 1, ((bounds[3] + 10) / 20)) != 5) {
                return true;
            }
            if (facingLeft && getTile((bounds[0] / 20) - 1, ((bounds[3] + 10) / 20)) != 20 && getTile((bounds[0] / 20) - 1, ((bounds[3] + 10) / 20)) != 5) {
                return true;
            }
        }
        return false;
    }

    public final void emitBurst() {
        for (int i = 0; i < 3; i++) {
            spawnRotatingEffect(-1);
            GameScreen.incrementCounter(5);
            GameScreen.updateDistance();
        }
    }

    private boolean isIdleState() {
        switch (state) {
            case 0:
            case 20:
            case 21:
            case 106:
            case 107:
            case 117:
            case 139:
            case 168:
            case 169:
            case 176:
                return true;
            default:
                return false;
        }
    }

    private boolean tryLeap() {
        if (rectsIntersect(GameScreen.player.bounds, bounds)) {
            GameScreen.player.velX = GameScreen.player.facingLeft ? -3328 : 3328;
            GameScreen.player.velY = -6656;
            GameScreen.player.setAnim(243);
            velX = 0;
            velY = 5120;
            accelY = 1536;
            int tile = getTile(posX / 20, posY / 20);
            if (tile == 20) {
                boolean nearLeftEdge = (posX % 20) <= 10;
                int tile2 = nearLeftEdge ? getTile((posX / 20) - 1, posY / 20) : getTile((posX / 20) + 1, posY / 20);
                if (tile2 == 0) {
                    posX = nearLeftEdge ? ((posX / 20) * 20) - 1 : ((posX / 20) * 20) + 1;
                }
            }
            setAnim(184);
            health = 0;
            return true;
        }
        return false;
    }

    private void updateState() {
        boolean checkAttack = true;
        boolean checkCollision = false;
        if (health <= 0) {
            boolean isDying;
            switch (state) {
                case 164:
                    isDying = true;
                    break;
                default:
                    isDying = false;
                    break;
            }
            if (!isDying) {
                setAnim(164);
            }
        }
        if (!isAheadOf(GameScreen.player)) {
            checkCollision = true;
        }
        this.contactCode = computeContactCode();
        updateContact();
        switch (state) {
            case 131:
                velY = 0;
                velX = 0;
                checkAttack = true;
                if (rectsIntersect(GameScreen.player.bounds, previousBounds) && GameScreen.player.isAheadOf(this) && GameScreen.player.state == 6) {
                    GameScreen.player.handleEvent(34, 0, 0, this);
                    focus = this;
                }
                if (isAnimDone()) {
                    setAnim(146);
                    return;
                }
                break;
            case 146:
                velY = 0;
                velX = 0;
                checkAttack = true;
                if (isAnimDone()) {
                    setAnim(171);
                }
                break;
            case 147:
                spawnChild(8, GameScreen.player.posX, GameScreen.player.posY - 85);
                if (updateChargeHoldMax(65568, 80)) {
                    cooldown2 = 0;
                    clearNextLink();
                    setAnim(164);
                    GameScreen.player.setAnim(287);
                    health = 0;
                    carrierSprite = null;
                    break;
                }
                if (cooldown2 == 0) {
                    setAnim(149);
                    GameScreen.player.canHitPlayer();
                    clearNextLink();
                    carrierSprite = null;
                }
                break;
            case 148:
                checkCollision = false;
                checkAttack = false;
                if (isAnimDone()) {
                    setAnim(151);
                }
                break;
            case 149:
                checkCollision = false;
                checkAttack = false;
                if (isAnimDone()) {
                    targetX = posX + (facingLeft ? -60 : 60);
                    setAnim(155);
                }
                break;
            case 152:
                clearNextLink();
                velY = 0;
                velX = 0;
                params[0] = 0;
                if (!collected) {
                    if (isNearbyBody(GameScreen.player)) {
                        phase = 1;
                    }
                } else {
                    checkCollision = false;
                }
                if ((params[14] == 1 || params[14] == 6 || params[14] == 7) && tryPounce()) {
                    checkAttack = false;
                }
                break;
            case 153:
            case 154:
                if (hasGroundAhead()) {
                    cooldown = 10;
                    setAnim(155);
                    break;
                }
                setAnimationDirectionFlag(true);
                checkCollision = true;
                checkAttack = false;
                if (state == 153) {
                    velX = facingLeft ? -2048 : 2048;
                } else {
                    velX = facingLeft ? -512 : 512;
                }
                if (rectsIntersect(GameScreen.player.bounds, bounds) && target == null) {
                    cooldown = 3;
                    setAnim(155);
                    break;
                }
                updateChase2();
                break;
            case 155:
                setAnimationDirectionFlag(true);
                clearPrevLink();
                if (params[0] == 3) {
                    velX = facingLeft ? 1536 : -1536;
                    checkCollision = false;
                    checkAttack = false;
                    updateChase2();
                } else {
                    velX = facingLeft ? 512 : -512;
                    checkCollision = true;
                    updateChase2();
                }
                if (canKeepMoving()) {
                    accelX = 0;
                    velX = 0;
                }
                break;
            case 156:
                clearNextLink();
                setAnimationDirectionFlag(true);
                if (velX != 0) {
                    if (facingLeft) {
                        accelX = -1280;
                    } else {
                        accelX = 1280;
                    }
                }
                if (frame == 1) {
                    spawnEffect(8, 54, 1, facingLeft, posX, posY - 40, 300);
                    if (GameScreen.introShown) {
                        spawnEffect(8, 62, 0, facingLeft, posX, posY - 40, 300);
                    }
                }
                phase = 1;
                if (isAnimDone()) {
                    setAnim(155);
                }
                break;
            case 157:
                clearNextLink();
                setAnimationDirectionFlag(true);
                velY = 0;
                velX = 0;
                if (isAnimDone()) {
                    if (advanceIfReady()) {
                        setAnim(158);
                        break;
                    }
                    setAnim(158);
                }
                break;
            case 158:
                if (isAnimDone()) {
                    cooldown = 20;
                    setAnim(155);
                }
                break;
            case 164:
                if (GameScreen.introShown && frame == 3) {
                    spawnEffect(8, 62, 0, facingLeft, posX, posY - 40, 300);
                }
                if (isAnimDone()) {
                    if (GameScreen.introShown) {
                        spawnEffect(8, 62, 2, facingLeft, posX, posY, layer - 1);
                    }
                    this.flags &= -17;
                    this.flags |= 32;
                    this.flags |= 64;
                    if ((Player2.inputFlags & 2) == 0) {
                        Player2.addInputFlag(2);
                        GameScreen.player.requestMode(2);
                    }
                }
                return;
            case 165: {
                if (isAnimDone()) {
                    this.flags |= 64;
                }
                checkCollision = false;
                checkAttack = true;
                velX = facingLeft ? -2560 : 2560;
                if (!isAheadOf(GameScreen.player)) {
                    clearNextLink();
                }
                int distance = GameScreen.approxDistance(GameScreen.player.posX - posX, GameScreen.player.posY - posY);
                if (facingLeft ^ GameScreen.player.facingLeft && rectsIntersect(GameScreen.player.bounds, previousBounds) && GameScreen.player.onGround && GameScreen.isKeyHeld(16388) && Math.abs(GameScreen.player.posY - posY) < 10
                        && params[8] == 0 && distance >= 60) {
                    GameScreen.player.setAnim(294);
                    this.flags &= -65;
                    setAnim(147);
                    clearNextLink();
                    velY = 0;
                    velX = 0;
                    GameScreen.player.velY = 0;
                    GameScreen.player.velX = 0;
                    cooldown2 = 40;
                    params[8] = 0;
                    carrierSprite = this;
                    if (!facingLeft) {
                        posX = GameScreen.player.posX - 80;
                        return;
                    }
                    posX = GameScreen.player.posX + 80;
                    return;
                }
                if (!facingLeft && posX - GameScreen.player.posX >= 140 || facingLeft && posX - GameScreen.player.posX <= -140 || Math.abs(drawOffX - posX) > 140 || hasGroundAhead()
                        || isEdgeAhead()) {
                    this.flags &= -65;
                    setAnim(171);
                    params[8] = 0;
                }
                break;
            }
            case 167:
                velY = 0;
                velX = 0;
                if (isAnimDone()) {
                    cooldown = 20;
                    setAnim(155);
                }
                break;
            case 171:
                velY = 0;
                velX = 0;
                checkCollision = true;
                if (isAnimDone()) {
                    if (params[0] == 3) {
                        if (GameScreen.player.bounds[1] <= params[12] && GameScreen.player.bounds[3] >= params[11] && (!hasGroundAhead() || !isAheadOf(GameScreen.player))) {
                            faceTarget();
                            if (isEdgeAhead()) {
                                facingLeft = !facingLeft;
                            }
                            setAnim(165);
                            drawOffX = posX;
                            Player2.stomping = false;
                            if (facingLeft ^ GameScreen.player.facingLeft && Math.abs(GameScreen.player.posY - posY) < 10) {
                                spawnChild(7, GameScreen.player.posX, GameScreen.player.posY - 85);
                            }
                            break;
                        }
                        setAnim(152);
                        phase = 0;
                        return;
                    }
                    cooldown = 20;
                    setAnim(155);
                }
                break;
            case 190:
                velY = 0;
                velX = 0;
                break;
            case 191:
                if (isAnimDone()) {
                    setAnim(192);
                }
                break;
            case 192:
                if (isAnimDone()) {
                    setAnim(190);
                }
                break;
            default:
                break;
        }
        if (params[0] != 3 && hitsWall()) {
            bounceOffWall();
        }
        if (checkCollision && params[0] != 3 && updateCollisionWithPlayer()) {
            return;
        }
        if (checkAttack) {
            attackCheck();
        }
        if (phase == 0) {
            this.flags &= -17;
            if (GameScreen.player.phase > 2 && canHitPlayer()) {
                GameScreen.player.handleEvent(32, 0, 0, this);
            }
        } else {
            this.flags |= 16;
            if ((GameScreen.player.phase & 1) != 0 && GameScreen.player.isAheadOf(this) && contactCode != 0) {
                GameScreen.player.handleEvent(32, 0, 0, this);
            }
        }
        if ((GameScreen.player.phase & 8) == 0 && state != 165 && GameScreen.player.state != 6 && (params[0] != 3 || state != 171)) {
            applyMovement();
        }
    }

    private boolean isNearDoor(int x, int y) {
        for (int index = 0; index < GameScreen.activeCount; index++) {
            if (GameScreen.activeEntities[index] != null && GameScreen.activeEntities[index].typeId == 44 && GameScreen.activeEntities[index].state == 0 && GameScreen.activeEntities[index].previousBounds != null && bounds != null && rectsIntersect(bounds, GameScreen.activeEntities[index].previousBounds)) {
                return true;
            }
        }
        return false;
    }

    public final void spawnChild(int kind, int x, int y) {
        if (attachment == null) {
            if (attachment != null) {
                attachment = null;
            }
            spawnObject(14, 9, kind, 302);
            attachment = bossRef;
            bossRef = null;
            attachment.posX = x;
            attachment.posY = y;
            attachment.facingLeft = false;
        }
    }

    private void updateAiming() {
        boolean canAttack = canHitPlayer();
        switch (state) {
            case 120:
                if (GameScreen.player.state == 24 || GameScreen.player.state == 22 || GameScreen.player.state == 43 || GameScreen.player.state == 150 || GameScreen.player.state == 35 || GameScreen.player.state == 157) {
                    if (rectsIntersect(GameScreen.player.bounds, bounds) && GameScreen.player.bounds[3] < bounds[3]) {
                        GameScreen.player.setAnim(89);
                        velY = 0;
                        velX = 0;
                        GameScreen.player.velY = 0;
                        GameScreen.player.velX = 0;
                        GameScreen.player.posY = bounds[1];
                        GameScreen.player.posX = posX;
                        GameScreen.player.yFixed = GameScreen.player.posY << 8;
                        GameScreen.player.xFixed = GameScreen.player.posX << 8;
                        setAnim(119);
                        cooldown = 30;
                        canAttack = false;
                    }
                }
                if (canAttack) {
                    // pick one of eight aiming states from where the player stands
                    if (GameScreen.player.bounds[0] <= bounds[2]) {
                        if (GameScreen.player.bounds[2] >= bounds[0]) {
                            if (GameScreen.player.bounds[3] < bounds[1]) {
                                setAnim(127);
                            } else {
                                setAnim(128);
                            }
                        } else if (GameScreen.player.bounds[1] > bounds[3]) {
                            setAnim(123);
                        } else if (GameScreen.player.bounds[3] < bounds[1]) {
                            setAnim(122);
                        } else {
                            setAnim(121);
                        }
                    } else if (GameScreen.player.bounds[1] > bounds[3]) {
                        setAnim(126);
                    } else if (GameScreen.player.bounds[3] < bounds[1]) {
                        setAnim(125);
                    } else {
                        setAnim(124);
                    }
                }
                break;
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 127:
            case 128:
                if (!canAttack) {
                    setAnim(120);
                    break;
                }
                if (frame == 1) {
                    GameScreen.playTrackOnce(16);
                }
                if (frame == 3) {
                    GameScreen.player.handleEvent(4, 0, 0, this);
                }
                if (isAnimDone()) {
                    setAnim(120);
                }
                break;
            case 130:
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                }
                break;
            default:
                break;
        }
        tryAttackPlayer();
        updateCollisionWithPlayer();
    }

    private void updateHazard() {
        switch (state) {
            case 0:
                return;
            case 81:
                if (isAnimDone()) {
                    this.flags |= 64;
                }
                if (cooldown-- < 0) {
                    setAnim(82);
                    this.flags &= -65;
                }
                break;
            case 82:
                if (isAnimDone()) {
                    setAnim(80);
                }
                break;
            case 83:
                if (hasLanded()) {
                    setAnim(84);
                    velY = 0;
                    accelY = 0;
                } else {
                    velY = 1536;
                }
                if (isAnimDone()) {
                    this.flags |= 64;
                }
                break;
            case 84:
                if (isAnimDone()) {
                    setAnim(0);
                }
                return;
            case 93:
                if (GameScreen.player.state == 24 || GameScreen.player.state == 22 || GameScreen.player.state == 43 || GameScreen.player.state == 150 || GameScreen.player.state == 35 || GameScreen.player.state == 157) {
                    if (rectsIntersect(GameScreen.player.bounds, bounds) && GameScreen.player.bounds[3] < bounds[3]) {
                        GameScreen.player.setAnim(89);
                        velY = 0;
                        velX = 0;
                        GameScreen.player.velY = 0;
                        GameScreen.player.velX = 0;
                        GameScreen.player.posY = bounds[1];
                        GameScreen.player.posX = posX;
                        GameScreen.player.yFixed = GameScreen.player.posY << 8;
                        GameScreen.player.xFixed = GameScreen.player.posX << 8;
                        setAnim(80);
                        cooldown = 30;
                        return;
                    }
                    return;
                }
                return;
            case 94:
                this.flags |= 512;
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                }
                return;
            default:
                break;
        }
        tryAttackPlayer();
        updateCollisionWithPlayer();
    }

    private boolean isStuck() {
        computeRect();
        int leftTile = getTile(bounds[0] / 20, (bounds[3] + 1) / 20);
        int rightTile = getTile(bounds[2] / 20, (bounds[3] + 1) / 20);
        if (leftTile < 12 && rightTile < 12 && leftTile != 5 && rightTile != 5) {
            return false;
        }
        return true;
    }

    private void bump(int i) {
        boolean isHeadBump;
        if (i == 10) {
            isHeadBump = true;
        } else {
            isHeadBump = false;
        }
        GameScreen.player.computeRect();
        if (GameScreen.player.posX - posX < 0) {
            GameScreen.player.posX = (posX - ((bounds[2] - bounds[0]) >> 1)) - (GameScreen.player.bounds[2] - GameScreen.player.posX);
        } else if (GameScreen.player.posX - posX > 0) {
            GameScreen.player.posX = (posX + ((bounds[2] - bounds[0]) >> 1)) + (GameScreen.player.posX - GameScreen.player.bounds[0]);
        }
        if ((cooldown > 4 || isHeadBump) && getTile(posX / 20, (bounds[1] / 20) - 1) == 0) {
            setAnim(i);
            GameScreen.player.velX = 0;
            GameScreen.player.velY = 0;
            if (isHeadBump) {
                GameScreen.player.setAnim(109);
            } else {
                GameScreen.player.setAnim(108);
            }
            GameScreen.player.linkTo(null);
            cooldown = 0;
            GameScreen.player.posX = GameScreen.player.posX - posX > 0 ? bounds[2] : bounds[0];
            Player2.heldTarget = this;
        }
    }
}
