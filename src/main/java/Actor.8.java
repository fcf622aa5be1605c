public class Actor implements Updatable {
    public int kind;
    public int variant;
    public int flags;
    public int prevState = -1;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int timer;
    public int[] bounds;
    public int[] hitBox;
    public int[] solidBox;
    public int[] params;
    private boolean triggered;
    public Sprite animation;
    public Actor child;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    public int anchorX;
    public int anchorY;
    public int spawnIndex;
    private boolean hidden = false;
    private static int idCounter = 0;
    public int moveSpeed = 10;
    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int layer;
    public int phase;
    public int health;
    public int cooldown;
    private int delay;
    private int pendingCount;
    public int alerted;
    private int anchor2;
    public int action;
    private int stepCount;
    private int waitCount;
    public static boolean slowMotion;
    public static int slowFactor;
    public static int debugCount;
    private static boolean initialized = false;
    private static int scratch[] = new int[4];
    public static Actor bossRef;
    private Actor linkedTarget;
    public int scoreValue;
    public boolean visible;
    public boolean active;
    public boolean active2;
    public static boolean sharedFlag = false;
    public static int sharedState;
    public int inputCounter;
    public static int lastKey = -1;
    private static boolean enabled = true;
    private boolean locked;
    public static final int[] DAMAGE_TABLE = {300, 400, 500};
    private static int[] offsetTable;
    private static int[] rangeTable;
    private static int[] indexTable;
    private static int[] valueTable;
    private static int[] orderTable;
    public static int sharedCounter;
    public boolean[] actionFlags;

    private void updateThwomp() {
        switch (state) {
            case 3:
                interactWithPlayer();
                return;
            case 4:
                accelY = 0;
                accelX = 0;
                velY = 0;
                velX = 0;
                for (int i = 0; i < GameScreen.activeCount; i++) {
                    int type;
                    if (((type = GameScreen.activeEntities[i].typeId) == 0 || type == 11 || type == 51 || type == 41 || type == 4)
                            && GameScreen.activeEntities[i].bounds != null
                            && bounds != null
                            && rectsIntersect(GameScreen.activeEntities[i].bounds, bounds)) {
                        switch (type) {
                            case 0:
                                GameScreen.activeEntities[i].setAnim(9);
                                break;
                            case 11:
                                if (((Actor) GameScreen.activeEntities[i]).linkedTarget != null && ((Actor) GameScreen.activeEntities[i]).linkedTarget.typeId == 51) {
                                    break;
                                }
                                GameScreen.activeEntities[i].setAnim(0);
                                break;
                            case 15:
                                if (state == 6) {
                                    GameScreen.activeEntities[i].setAnim(7);
                                }
                                break;
                            case 51:
                                GameScreen.activeEntities[i].setAnim(2);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (frame == animation.animLength(state) - 2) {
                    GameScreen.mainUnit = GameScreen.player;
                }
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 6:
                accelY = 1536;
                if (velY >= 2560) {// maximum falling speed
                    velY = 2560;
                    accelY = 0;
                }
                active2 = true;
                resolveTerrain(true);
                if (this.visible || this.active) {
                    this.velX = -velX;
                }
                this.facingLeft = this.velX < 0;
                if (overlapsActor(GameScreen.player) && (velX != 0 || velY != 0)) {
                    if (state == 6) {
                        setAnim(4);
                    }
                    return;
                }
                for (int i = 0; i < GameScreen.activeCount; i++) {
                    if (GameScreen.activeEntities[i] != null
                            && (GameScreen.activeEntities[i].typeId == 51
                            || GameScreen.activeEntities[i].typeId == 11
                            || GameScreen.activeEntities[i].typeId == 41
                            || GameScreen.activeEntities[i].typeId == 15)
                            && overlapsActor(GameScreen.activeEntities[i]) && (velX != 0 || velY != 0)) {
                        if (state == 6) {
                            setAnim(4);
                        }
                        return;
                    }
                }
                break;
            default:
                break;
        }
    }

    // Keeps the actor inside the area of the current flag actor on the sides its params enable.
    public static void clampToFlagArea(Actor actor) {
        if (GameScreen.flagActor != null && GameScreen.flagActor.hitBox != null && GameScreen.flagActor.params[3] == 1) {
            if (actor.velX == 0 && actor.velY == 0) {
                return;
            }
            int left = actor.solidBox[0] << 8;
            int top = actor.solidBox[1] << 8;
            int right = actor.solidBox[2] << 8;
            int bottom = actor.solidBox[3] << 8;
            int areaLeft = GameScreen.flagActor.hitBox[0] << 8;
            int areaTop = GameScreen.flagActor.hitBox[1] << 8;
            int areaRight = GameScreen.flagActor.hitBox[2] << 8;
            int areaBottom = GameScreen.flagActor.hitBox[3] << 8;
            if (actor.velX <= 0 && left + actor.velX <= areaLeft && (GameScreen.flagActor.params[0] & 1) != 0) {
                actor.velX = 0;
                actor.accelX = 0;
                actor.posX = actor.posX - actor.solidBox[0] + GameScreen.flagActor.hitBox[0];
            }
            if (actor.velX >= 0 && right + actor.velX >= areaRight && (GameScreen.flagActor.params[0] & 2) != 0) {
                actor.velX = 0;
                actor.accelX = 0;
                actor.posX = actor.posX - actor.solidBox[2] + GameScreen.flagActor.hitBox[2];
            }
            if (actor.velY <= 0 && top + actor.velY <= areaTop && (GameScreen.flagActor.params[0] & 4) != 0) {
                actor.velY = 0;
                actor.accelY = 0;
                actor.posY = actor.posY - actor.solidBox[1] + GameScreen.flagActor.hitBox[1];
                if (actor.typeId == 0 && Player2.isStandingState(actor.state)) {
                    GameScreen.player.setMode(0);
                }
            }
            if (actor.velY >= 0 && bottom + actor.velY >= areaBottom && (GameScreen.flagActor.params[0] & 8) != 0) {
                actor.velY = 0;
                actor.accelY = 0;
                actor.posY = actor.posY - actor.solidBox[3] + GameScreen.flagActor.hitBox[3];
            }
        }
    }

    private boolean canAct() {
        switch (this.state) {
            case 2:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                return false;
        }
        return true;
    }

    public final void copyStateToLinked(boolean forward) {
        if (child == null) {
            return;
        }
        if (child.facingLeft) {
            child.flags |= 1;
        } else {
            child.flags &= ~1;
        }
        child.posX = posX;
        child.posY = posY;
        child.velX = velX;
        child.velY = velY;
        child.accelX = accelX;
        child.accelY = accelY;
        child.computeRect();
    }

    private boolean overlapsActor(Actor a2) {
        int chk = a2.typeId == 0 && Player2.heldTarget != null && Player2.heldTarget.typeId == 51
                || a2.typeId == 11 && a2.linkedTarget != null && a2.linkedTarget.typeId == 51 ? 1 : 0;
        if (Math.abs(a2.posY - posY) > 20 && chk != 0) {
            return false;
        }
        if (rectsIntersect(a2.bounds, bounds)) {
            return true;
        }
        return false;
    }

    private void updateKey() {
        switch (state) {
            case 5:
            case 7:
                if (!Player2.isStandingState(GameScreen.player.state)) {
                    interactWithPlayer();
                } else if (rectsIntersect(GameScreen.player.bounds, bounds)) {
                    setAnim(state + 1);
                    GameScreen.playSound(14);
                    return;
                }
                if (rectsIntersect(GameScreen.player.hitBox, bounds)) {
                    setAnim(state + 1);
                    GameScreen.playSound(14);
                    return;
                }
                break;
            case 6:
            case 8:
                if (isAnimDone()) {
                    if (pendingCount > 0) {
                        adjustCount(-1);
                        pendingCount--;
                        GameScreen.grantItem(5);
                        GameScreen.updateHud();
                        if (pendingCount > 0) {
                            while (pendingCount > 0) {
                                adjustCount(-1);
                                GameScreen.grantItem(5);
                                GameScreen.updateHud();
                                pendingCount--;
                            }
                        }
                    }
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 29:
                if (rectsIntersect(GameScreen.player.bounds, hitBox)) {
                    GameScreen.player.handleEvent(4, 0, 0, this);
                }
                for (int i = 0; i < GameScreen.activeCount; i++) {
                    if (GameScreen.activeEntities[i] != null
                            && (GameScreen.activeEntities[i].typeId == 4 || GameScreen.activeEntities[i].typeId == 11
                            || GameScreen.activeEntities[i].typeId == 17 || GameScreen.activeEntities[i].typeId == 73
                            || GameScreen.activeEntities[i].typeId == 15 || GameScreen.activeEntities[i].typeId == 23
                            || GameScreen.activeEntities[i].typeId == 29)
                            && rectsIntersect(GameScreen.activeEntities[i].bounds, hitBox)) {
                        if (GameScreen.activeEntities[i].typeId == 4 && GameScreen.activeEntities[i].state == 30) {
                            GameScreen.activeEntities[i].setAnim(29);
                        }
                        if (GameScreen.activeEntities[i].typeId == 29 && GameScreen.activeEntities[i].state != 20) {
                            GameScreen.activeEntities[i].health -= 50;
                            GameScreen.activeEntities[i].setAnim(20);
                        }
                        if (GameScreen.activeEntities[i].typeId != 11 && GameScreen.activeEntities[i].typeId != 17
                                && GameScreen.activeEntities[i].typeId != 73 && GameScreen.activeEntities[i].typeId != 23) {
                            if (GameScreen.activeEntities[i].typeId == 15 && GameScreen.activeEntities[i].state == 6) {
                                GameScreen.activeEntities[i].setAnim(7);
                                GameScreen.activeEntities[i].params[3] = 1;
                            }
                        } else if (GameScreen.activeEntities[i].health > 0) {
                            GameScreen.activeEntities[i].health -= DAMAGE_TABLE[GameScreen.difficulty] << 1;
                        }
                    }
                }
                if (frame == 6 && frameTick == 0) {
                    GameScreen.playSound(12);
                }
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 30:
                if (rectsIntersect(GameScreen.player.hitBox, bounds)) {
                    setAnim(29);
                }
                if (GameScreen.player.state == 295 && (rectsIntersect(GameScreen.player.bounds, bounds)
                        || Player2.heldTarget != null && rectsIntersect(Player2.heldTarget.bounds, bounds))) {
                    setAnim(29);
                    return;
                }
                break;
            case 33:
                triggered = true;
                switch (phase) {
                    case 1:
                        if (velX > 0 && bounds[0] > GameScreen.levelData[2] || velX < 0 && bounds[2] < GameScreen.levelData[0]) {
                            phase = 2;
                            flags &= ~0x10;
                            flags |= 0x20;
                            flags |= 0x80;
                        }
                        break;
                    default:
                        break;
                }
                if (Math.abs(GameScreen.player.posX - posX) <= 20 && (target == null || target.state == 36)) {
                    spawnEffect(24, 44, 35, 200);
                    Actor effect = Actor.bossRef;
                    accelX = 0;
                    effect.velX = 0;
                    Actor.bossRef.velY = 768;
                    Actor.bossRef.accelY = 1536;
                    Actor.bossRef.computeRect();
                    target = Actor.bossRef;
                    GameScreen.addEntity(Actor.bossRef);
                }
                break;
            default:
                break;
        }
    }

    // Counts presses that alternate between the two keys; true once enough were made.
    private boolean checkAlternateMash(int key, int extra) {
        if (inputCounter <= 0) {
            inputCounter = -1;
        }
        if (lastKey != 4112 && GameScreen.isKeyPressed(4112)) {
            lastKey = 4112;
            inputCounter += 8;
        } else if (lastKey != 8256 && GameScreen.isKeyPressed(8256)) {
            lastKey = 8256;
            inputCounter += 8;
        } else {
            inputCounter--;
        }
        if (inputCounter < 0) {
            inputCounter = 0;
        }
        if (inputCounter >= 20) {
            inputCounter = 0;
            return true;
        }
        return false;
    }

    private boolean checkKeyMash(int key, int extra) {
        if (GameScreen.isKeyPressed(key)) {
            inputCounter += 8;
        } else {
            inputCounter--;
        }
        if (inputCounter < 0) {
            inputCounter = 0;
        }
        if (inputCounter >= 80) {
            inputCounter = 80;
            return true;
        }
        return false;
    }

    public static Actor create(int arg_typeId, int arg_animId, int arg_state, boolean arg_facingLeft, int arg_posX, int arg_posY, int arg_layer) {
        Actor actor = new Actor();
        actor.serial = -1;
        actor.moveSpeed = 0;
        actor.typeId = 8;
        actor.animation = GameScreen.getSprite(arg_animId);
        actor.layer = arg_layer;
        actor.posX = arg_posX;
        actor.posY = arg_posY;
        actor.facingLeft = arg_facingLeft;
        actor.flags |= 0x200;
        actor.setAnim(arg_state);
        GameScreen.addEntity(actor);
        return actor;
    }

    private void updateSpawnPosition() {
        if (GameScreen.player != null) {
            layer = 99;
            posX = GameScreen.player.posX;
            posY = GameScreen.player.posY + 1;
            int gx = posX / 20;
            int gy = posY / 20;
            boolean hasGround = false;
            if (Player2.heldTarget != null) {
                switch (Player2.heldTarget.typeId) {
                    case 51:
                        hasGround = false;
                        break;
                    case 15:
                        posY = GameScreen.player.posY + 1;
                        hasGround = true;
                        layer = 100;
                        break;
                }
            } else if (!GameScreen.player.onGround) {
                for (int y = 0; y < 5; y++) {
                    if (getTile(gx, gy + y) == 20) {
                        posY = (gy + y) * 20;
                        hasGround = true;
                        break;
                    }
                }
            } else {
                posY = GameScreen.player.posY + 1;
                hasGround = true;
            }
            int t = GameScreen.player.state;
            boolean validState = t != 268 && t != 291 && t != 61 && t != 203 && t != 204 && t != 277 && t != 276 && t != 164 && t != 183 && t != 184 && t != 317 && t != 250 && t != 244 && t != 351 && t != 353 && t != 354 && t != 355 && t != 356 && t != 372 && t != 373 && t != 24 && t != 326 && t != 150 && t != 82 && t != 74 && t != 334 && t != 83 && t != 315 && t != 318 && t != 157 && t != 156 && t != 149 && t != 310 && t != 311;
            if (!hasGround || !validState || !enabled) {
                flags |= 0x80;
                return;
            }
            flags &= ~0x80;
        }
    }

    protected final void syncToPlayer() {
        if (GameScreen.player != null) {
            posX = GameScreen.player.posX;
            posY = GameScreen.player.posY;
            if (GameScreen.player.facingLeft) {
                flags |= 1;
            } else {
                flags &= ~1;
            }
            if (isAnimDone() || (MathUtil.gameMode == 21 && GameScreen.menuState != 8)) {
                flags |= 0x80;
            }
        }
    }

    protected final void checkSpecialSpawn() {
        if (GameScreen.player.frame <= 2)
            switch (GameScreen.player.state) {
                case 67:
                    setAnim(0);
                    flags &= ~0x80;
                    break;
                case 68:
                    setAnim(1);
                    flags &= ~0x80;
                    break;
                case 69:
                    setAnim(2);
                    flags &= ~0x80;
                    break;
                case 106:
                    setAnim(3);
                    flags &= ~0x80;
                    break;
            }
    }

    private void updateLimits() {
        if (GameScreen.player.state != 9 && GameScreen.player.state != 50) {
            if (GameScreen.flagActor == this) {
                GameScreen.bestTime = 0;
                GameScreen.penalty = 0;
                GameScreen.pageIndex = 0;
                GameScreen.queueCount = 0;
            }
            if (params[3] == 1) {
                if (!rectsIntersect(GameScreen.player.bounds, bounds)) {
                    if (GameScreen.flagActor == this) {
                        GameScreen.clearActive();
                    }
                    return;
                }
            } else if (!rectInside(GameScreen.player.bounds, bounds)) {
                if (GameScreen.flagActor == this) {
                    GameScreen.clearActive();
                }
                return;
            }
            if (params[2] != -1) {
                Actor act = GameScreen.findEntity(params[2]);
                switch (params[1]) {
                    case 0:
                        if (act != null && !isPickupable(act) && act.isAnimDone()) {
                            return;
                        }
                        if (act != null && act.typeId != 73 && act.typeId != 17 && act.typeId != 11 && act.typeId != 29) {
                            return;
                        }
                        break;
                    case 1:
                        if (act != null && (act.flags & 0x20) == 0) {
                            break;
                        }
                        return;
                    case 2:
                        if (act != null && (act.flags & 0x20) != 0) {
                            break;
                        }
                        return;
                    case 3:
                        if (act != null && !isPickupable(act)) {
                            break;
                        }
                        GameScreen.clearActive();
                        GameScreen.removeEntity(this);
                        return;
                    case 4:
                        if (act != null && (act.flags & 0x20) == 0) {
                            GameScreen.clearActive();
                            GameScreen.removeEntity(this);
                            return;
                        }
                        break;
                    case 5:
                        if (act != null && (act.flags & 0x20) != 0) {
                            GameScreen.clearActive();
                            GameScreen.removeEntity(this);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            if ((GameScreen.flagActor == null || GameScreen.flagActor != this && GameScreen.flagActor.params[3] != 1)
                    && rectInside(GameScreen.player.bounds, bounds)) {
                GameScreen.assignFlag(this);
            }
            if ((params[0] & 1) != 0 && rectsIntersect(bounds, GameScreen.levelData)) {
                //LEFT
                GameScreen.bestTime = hitBox[0];
            }
            if ((params[0] & 4) != 0 && rectsIntersect(bounds, GameScreen.levelData)) {
                //TOP
                GameScreen.pageIndex = hitBox[1];
            }
            if ((params[0] & 2) != 0 && rectsIntersect(bounds, GameScreen.levelData)) {
                //RIGHT
                GameScreen.penalty = hitBox[2];
            }
            if ((params[0] & 8) != 0 && rectsIntersect(bounds, GameScreen.levelData)) {
                //BOTTOM
                GameScreen.queueCount = hitBox[3];
            }
            return;
        }
    }

    private boolean isEdgeAhead() {
        if (linkedTarget != null) {
            return false;
        }
        int ty = posX / 20 + (facingLeft ? -1 : 1);
        for (int ny = 1; ny <= 3; ny++) {
            if (getTile(ty, (posY / 20) - ny) >= 12) {
                return true;
            }
        }
        return false;
    }

    public final boolean isOnLadder() {
        final int g = getTile(posX / 20, posY / 20);
        if (g == 2) {
            return true;
        }
        return false;
    }

    public final boolean isBlockedAhead() {
        return isSolidAt(posX / 20 + (facingLeft ? -1 : 1), posY / 20);
    }

    private boolean isSolidAt(int gx, int gy) {
        int g;
        if ((g = getTile(gx, gy)) < 12 && g < 5) {
            return false;
        }
        return true;
    }

    private void updateCarrying() {
        switch (state) {
            case 3:
                if (rectsIntersect(GameScreen.player.bounds, bounds)) {
                    setAnim(7);
                }
                break;
            case 5:
                if (rectsIntersect(GameScreen.player.bounds, bounds)) {
                    setAnim(6);
                    return;
                }
                break;
            case 6:
            case 7:
                if (isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void grabTarget() {
        if (!rectsIntersect(GameScreen.player.bounds, bounds)) {
            return;
        }
        if (action != -1) {
            switch (params[0]) {
                case 0:
                    break;
                case 1:
                    if (!GameScreen.isKeyPressed(65568)) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            if (GameScreen.player.facingLeft) {
                GameScreen.player.flags |= 1;
            } else {
                GameScreen.player.flags &= ~1;
            }
            if (GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()) {
                GameScreen.menuScreen.finishTarget();
                GameScreen.removeEntity(GameScreen.menuScreen);
                GameScreen.menuScreen = null;
            }
            GameScreen.menuScreen = this;
            requestMode(GameScreen.indexOfCode(action));
            setGroundAnim(GameScreen.indexOfCode(action));
            flags |= 0x10;
        }
    }

    public final void grab() {
        if (GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()) {
            GameScreen.menuScreen.finishTarget();
            GameScreen.removeEntity(GameScreen.menuScreen);
            GameScreen.menuScreen = null;
        }
        GameScreen.menuScreen = this;
        requestMode(GameScreen.indexOfCode(action));
        setGroundAnim(GameScreen.indexOfCode(action));
        flags |= 0x10;
    }

    private void releaseTarget() {
        Actor act = GameScreen.findEntity(action);
        if (act != null && GameScreen.indexOfCode(params[3]) != -1 && act.actionFlags != null && act.actionFlags[5]) {
            act.requestMode(GameScreen.indexOfCode(params[3]));
            act.setGroundAnim(GameScreen.indexOfCode(params[3]));
            GameScreen.removeEntity(this);
        }
    }

    private static boolean isPickupable(Actor act) {
        return act == null
                || (act.typeId == 11 && act.advanceIfReady())
                || (act.typeId == 17 && act.advanceIfReady())
                || (act.typeId == 29 && act.advanceIfReady())
                || (act.typeId == 27 && act.advanceIfReady());
    }

    private void updateSpecial() {
        switch (this.state) {
            case 3:
                if (Actor.slowMotion) {
                    if (--this.cooldown <= 0) {
                        Actor.exitSlowMotion();
                        this.flags |= 0x20;
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                if (rectsIntersect(GameScreen.player.bounds, bounds)) {
                    enterSlowMotion(this.anchor2);
                    if (slowFactor <= 0) {
                        slowFactor = 1;
                    }
                    this.cooldown = this.alerted * this.anchor2;
                    return;
                }
                break;
            case 4:
                if (GameScreen.player.state != 50 && !Player2.reverseAtEdge() && rectsIntersect(GameScreen.player.bounds, bounds)) {
                    GameScreen.triggerEvent(15);
                    return;
                }
                break;
            case 8:
                if (params[2] != -1) {
                    Actor act = GameScreen.findEntity(params[2]);
                    switch (params[1]) {
                        case 0:
                            if (act != null && !isPickupable(act) && act.isAnimDone()) {
                                return;
                            }
                            if (act != null && act.typeId != 73 && act.typeId != 17 && act.typeId != 11 && act.typeId != 29) {
                                return;
                            }
                            break;
                        case 1:
                            if (act != null && (act.flags & 0x10) != 0) {
                                break;
                            }
                            return;
                        case 2:
                            if (act != null && (act.flags & 0x20) != 0) {
                                break;
                            }
                            return;
                        case 3:
                            if (!isInteractable()) {
                                if (act != null && act.typeId != 73 && act.typeId != 17 && act.typeId != 11 && act.typeId != 29
                                        && act.typeId != 27) {
                                    return;
                                }
                                if (act == null || isPickupable(act) && act.isAnimDone()) {
                                    grabTarget();
                                }
                                return;
                            }
                            break;
                        case 4:
                            if (!isInteractable()) {
                                if (act != null && (act.flags & 0x10) != 0) {
                                    grabTarget();
                                }
                                return;
                            }
                            break;
                        case 5:
                            if (!isInteractable()) {
                                if (act != null && (act.flags & 0x20) != 0) {
                                    grabTarget();
                                }
                                return;
                            }
                            break;
                        case 10:
                            if (act != null && (!isPickupable(act) || !act.isAnimDone())) {
                                break;
                            }
                            return;
                        case 11:
                            if (act != null && (act.flags & 0x10) != 0) {
                                return;
                            }
                            break;
                        case 12:
                            if (act != null && (act.flags & 0x20) != 0) {
                                return;
                            }
                            break;
                        case 13:
                            if (act != null && (!isPickupable(act) || !act.isAnimDone()) || !isInteractable()) {
                                break;
                            }
                            finishTarget();
                            break;
                        case 14:
                            if (act != null && (act.flags & 0x10) != 0 && isInteractable()) {
                                finishTarget();
                            }
                            break;
                        case 15:
                            if (act != null && (act.flags & 0x20) != 0 && isInteractable()) {
                                finishTarget();
                            }
                            break;
                        case 17:
                            if ((act == null || isPickupable(act) && act.isAnimDone()) && action != -1 && params[3] != -1) {
                                releaseTarget();
                            }
                            return;
                        case 18:
                            if (act != null && (act.flags & 0x10) != 0 && action != -1 && params[3] != -1) {
                                releaseTarget();
                            }
                            return;
                        case 19:
                            if (act != null && (act.flags & 0x20) != 0 && action != -1 && params[3] != -1) {
                                releaseTarget();
                            }
                            return;
                        default:
                            break;
                    }
                }
                if (!isInteractable()) {
                    grabTarget();
                }
                if (isInteractable()) {
                    runScript();
                    return;
                }
                break;
            case 9:
                switch (params[1]) {
                    case 16:
                        Actor unit;
                        if (rectsIntersect(GameScreen.player.bounds, this.bounds)
                                && this.params[2] != -1
                                && (unit = GameScreen.findEntity(this.params[2])) != null
                                && unit == GameScreen.menuScreen
                                && unit.isInteractable()) {
                            unit.finishTarget();
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                GameScreen.triggerEvent(12);
                return;
            default:
                break;
        }
    }

    private static void enterSlowMotion(int factor) {
        slowMotion = true;
        slowFactor = factor;
        GameScreen.coins = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            debugCount = GameScreen.lives;
            if (GameScreen.levelIndex != 0) {
                GameScreen.lives = debugCount = GameScreen.levelIndex;
                GameScreen.levelIndex = 0;
            }
            GameScreen.lives = GameScreen.lives / factor;
        }
    }

    public static void exitSlowMotion() {
        slowMotion = false;
        GameScreen.coins = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            if (GameScreen.levelIndex != 0) {
                debugCount = GameScreen.levelIndex;
            }
            if (debugCount != 0) {
                GameScreen.lives = debugCount;
            }
            debugCount = 0;
        }
    }

    private void updateExit() {
        if (Player2.spawnedShot == this && isAnimDone()) {
            flags |= 0x40;
        }
        if (animation == GameScreen.getSprite(62)) {
            if (state != 2 && state != 6 && state != 8) {
                if (isAnimDone() && serial == -1) {
                    GameScreen.removeEntity(this);
                    return;
                }
            } else if (isAnimDone() && serial == -1) {
                flags |= 0x20;
                flags |= 0x40;
                return;
            }
        } else {
            if (state == 4) {
                computeRect();
                if (rectsIntersect(this.bounds, GameScreen.player.bounds)
                        && GameScreen.player.state != 317) {
                    GameScreen.player.handleEvent(4, 0, 0, this);
                }
            }
            if (isAnimDone() && serial == -1) {
                GameScreen.removeEntity(this);
            }
        }
    }
}
