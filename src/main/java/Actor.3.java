public class Actor implements Updatable {
    public int xFixed;
    public int lastState = -1;
    public int state = -1;
    private int counter;
    public int[] bounds;
    public int[] spriteFrames;
    public int[] params;
    public Actor carried;
    public Actor target;
    public Actor heldObject;
    public int velX;
    public int posX;
    public int posY;
    public static Actor activeSprite = null;
    private boolean hidden = false;
    private static int idCounter = 0;
    private static int[] pathScratchX;
    private static int[] pathScratchY;
    private static int[] lookup;
    public boolean facingLeft;
    public int typeId;
    public int phase;
    private int contactCode;
    public int health;
    private boolean locked = false;
    public int cooldown;
    private int timer;
    public static boolean slowMotion;
    public static int slowFactor;
    public static int debugCount;
    private static boolean initialized = false;
    private static int[] hitRect = new int[4];
    public static Actor bossRef;
    public static Actor attackerSprite;
    public static Actor focusRef;
    private int stepIndex;
    public int tag;
    private static boolean initialized2 = false;
    public static boolean debugMode = false;
    public static int frameCounter;
    public static boolean charging = false;
    public static boolean inMenu = false;
    public static boolean testMode = false;
    private static boolean enabled = true;
    public static boolean cheatMode = false;
    public static boolean[] boolTable = {true, true, true};
    private boolean dead;
    private boolean needsRedraw;
    private Waypoint waypoint;
    public static Actor carrierSprite;
    public static int mode;
    private static Actor cacheA;
    private static Actor cacheB;
    private static boolean ready;
    private static boolean flagX;
    public static boolean bonusRequested;
    public static int animTick;
    public static int bonusScore;
    public static int bonus;
    public static String label;
    public static int cameraLevel;
    private static boolean setupDone;
    public static boolean doneInit;
    public static int combo;
    private static boolean bigText;
    public static boolean autoRun;
    static Actor firstLinked;
    static Actor rightHandActor;

    private boolean tryAttackPlayer() {
        if (Level.isBlocked()) return false;
        if (isIdleState()) return false;
        if (Game.player.state == 297 || this.state == 175) return false;
        if (Game.player.state == 268 || Game.player.state == 267 || Game.player.state == 271 || Game.player.state == 270 || Game.player.state == 291 || cheatMode) {
            clearNextLink();
            return false;
        }
        if (this.typeId == 11 && this.params[8] == 999) return false;

        int dx = Game.player.posX - this.posX;
        int dy = Game.player.bounds[3] - this.posY;
        int maxDy = 5;

        if (Game.player.state == 38) {
            dy = Game.player.bounds[1] - this.posY;
            maxDy = 20;
        }

        int absDx = dx < 0 ? -dx : dx;
        int absDy = dy < 0 ? -dy : dy;
        int nextAction = -1;

        if ((Game.player.phase & 8) != 0 && cheatMode) {
            return false;
        }

        if (Game.player.state == 284) return false;

        if (!Game.player.isAheadOf(this) || this.isAheadOf(Game.player)) {
            clearNextLink();
        }
        if (absDx < 80 && absDy < maxDy
                && Game.player.state != 203 && Game.player.state != 204 && Game.player.state != 310 && Game.player.state != 311) {
            if (((Game.player.isAheadOf(this) && !this.isAheadOf(Game.player)) || Game.player.state == 38)
                    && this.contactCode == 0 && Game.player.state != 49 && Game.player.state != 283
                    && Game.player.state != 357 && Game.player.state != 360) {
                spawnChild(8, Game.player.posX, Game.player.posY - 85);
                if (Game.isKeyPressed(65568)) {
                    clearNextLink();
                    this.carried = null;
                    nextAction = 21;

                    // Turn to face the player
                    if (Game.player.state == 38) {
                        if (Game.player.posX - this.posX > 0) Game.player.facingLeft = true;
                        else if (Game.player.posX - this.posX < 0) Game.player.facingLeft = false;
                        this.facingLeft = Game.player.facingLeft;
                    }

                    beginAction();

                    if ((absDx < 80 && absDx > 40) || Game.player.state == 38) {
                        Game.player.handleEvent(6, 49, dx < 0 ? this.posX + 20 : this.posX - 20, this);
                    } else if (absDx < 40) {
                        Game.player.handleEvent(6, 283, dx < 0 ? this.posX + 20 : this.posX - 20, this);
                    }
                }
            }
        } else if (Game.player.state != 203 && Game.player.state != 89 && Game.player.state != 271 && Game.player.state != 297) {
            clearNextLink();
        }

        if (this.typeId == 11 && this.contactCode == 6 && Game.player.state == 89 && this.state == 24
                && Game.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            Game.player.clearPrevLink();
            nextAction = 20;
            beginAction();
            Game.player.handleEvent(6, 90, this.posX, this);
            if (this.typeId == 11 && (this.params[14] == 6 || this.params[14] == 7)) {
                if (this.params[14] == 6) Level.dropMode = 1;
                else if (this.params[14] == 7) Level.dropMode = 2;
            }
        }

        if (this.typeId == 47 && Game.player.state == 89 && this.state == 80
                && Game.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            this.setAnim(94);
            Game.player.clearPrevLink();
            Game.player.handleEvent(6, 90, this.posX, this);
            Level.dropMode = this.params[0];
        }

        if (this.typeId == 50 && Game.player.state == 89 && this.state == 119
                && Game.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            this.setAnim(130);
            Game.player.clearPrevLink();
            Game.player.handleEvent(6, 90, this.posX, this);
            Level.dropMode = this.params[0];
        }

        if (nextAction == -1) return false;

        this.velX = 0;
        if (this.typeId == 11) {
            this.setAnim(nextAction);
        } else if (this.typeId == 17) {
            this.setAnim(68);
            Game.playTrackOnce(13);
        }
        return true;
    }

    private boolean canHitPlayer() {
        if (hitChecksDisabled()) return true;
        Actor target = Game.player;
        Actor source = this;

        int hitY2 = 0;
        int hitX2 = 0;
        int hitY4 = 0;
        boolean canHit;

        check:
        {
            if ((Game.player.phase & 8) != 0) {
                canHit = false;
            } else {
                switch (source.typeId) {
                    case 11:
                        if (Game.player.state != 268 && Game.player.state != 267 && Game.player.state != 291) {
                            if (Math.abs(source.posY - target.posY) / 20 > 1) {
                                canHit = false;
                                break check;
                            }
                            if (target == Game.player && target.heldObject != null && target.heldObject.typeId == 69) {
                                if (target.heldObject.params[0] == 0) {
                                    if (Game.player.state == 250 || Game.player.state == 150) {
                                        canHit = false;
                                        break check;
                                    }
                                    if (source.state == 117) {
                                        canHit = true;
                                        break check;
                                    }
                                }
                                if (target.heldObject.state == 7 || target.heldObject.state == 1) {
                                    canHit = false;
                                    break check;
                                }
                                if (target.heldObject.state == 6) {
                                    int dzLeft = source.facingLeft ? source.params[9] : source.posX;
                                    int dzRight = source.facingLeft ? source.posX : source.params[10];
                                    canHit = spanOverlaps(dzLeft, source.params[11], dzRight, source.params[12], target.heldObject.bounds);
                                    break check;
                                }
                            }
                            if (rectsIntersect(target.bounds, source.bounds)) {
                                canHit = true;
                                break check;
                            }
                            // Attack range taken from params 9..12
                            if (!source.facingLeft) {
                                hitX2 = source.params[10] - source.posX;
                            } else {
                                hitX2 = source.posX - source.params[9];
                            }
                            hitY2 = source.params[11] - source.posY;
                            hitY4 = source.params[12] - source.posY;
                            break;
                        }
                        canHit = false;
                        break check;
                    case 17:
                    case 23:
                        canHit = cheatMode ? false : rectInside(source.bounds, Game.levelData);
                        break check;
                    case 50:
                        canHit = cheatMode ? false : rectInside(source.bounds, Game.levelData);
                        break check;
                    case 73:
                        if (rectsIntersect(target.bounds, source.bounds)) {
                            canHit = true;
                            break check;
                        }
                        if (!source.facingLeft) {
                            hitX2 = source.params[10] - source.posX;
                        } else {
                            hitX2 = source.posX - source.params[9];
                        }
                        hitY2 = source.params[11] - source.posY;
                        hitY4 = source.params[12] - source.posY;
                        break;
                    default:
                        break;
                }

                // Range rectangle in front of the source, tested against the target's centre
                int leftOffset;
                int rightOffset;
                if (!source.facingLeft) {
                    leftOffset = 0;
                    rightOffset = hitX2;
                } else {
                    leftOffset = -hitX2;
                    rightOffset = 0;
                }
                hitRect[0] = source.posX + leftOffset;
                hitRect[1] = source.posY + hitY2;
                hitRect[2] = source.posX + rightOffset;
                hitRect[3] = source.posY + hitY4;
                int targetCenterY = (target.bounds[1] + target.bounds[3]) >> 1;
                canHit = pointInRect(target.posX, targetCenterY, hitRect);
            }
        }

        if (!canHit) return false;
        if (hasClearPathTo(Game.player)) return false;
        if (Game.player.state == 284 || Game.player.state == 285) return false;
        return true;
    }

    // Returns true when a tile of value 12 or more lies on the line between both centres.
    public final boolean hasClearPathTo(Actor target) {
        if (this.bounds == null || target.bounds == null) return false;

        int xVel = (this.bounds[0] + this.bounds[2]) >> 1;
        int yVel = (this.bounds[1] + this.bounds[3]) >> 1;
        int x1 = (target.bounds[0] + target.bounds[2]) >> 1;
        int y1 = (target.bounds[1] + target.bounds[3]) >> 1;

        int curX = xVel / 20;
        int endX = x1 / 20;
        int curY = yVel / 20;
        int endY = y1 / 20;

        int disX = endX - curX;
        int disY = endY - curY;
        int stepX = 1, stepY = 1;

        if (disX < 0) { stepX = -1; disX = -disX; }
        if (disY < 0) { stepY = -1; disY = -disY; }

        if (disX > disY) {
            int err = disX >> 1;
            while (curX != endX) {
                if (this.getTile(curX, curY) >= 12) return true;
                curX += stepX;
                err += disY;
                if (err > disX) {
                    curY += stepY;
                    err -= disX;
                }
            }
        } else {
            int err = disY >> 1;
            while (curY != endY) {
                if (this.getTile(curX, curY) >= 12) return true;
                curY += stepY;
                err += disX;
                if (err > disY) {
                    curX += stepX;
                    err -= disY;
                }
            }
        }
        return false;
    }

    public static void resetStatics() {
        enabled = true;
        mode = 1;
        ready = false;
        cacheB = null;
        Game.activeEntity = null;
        slowMotion = false;
        slowFactor = 1;
        inMenu = false;
        doneInit = false;
        bigText = false;
        combo = 0;
        Game.focusActor = null;
        Level.pendingTarget = null;
        Level.heldTarget = null;
        Level.ropeSprite = null;
        Level.carrier = null;
        Level.heldItem = null;
        Level.threat = null;
        Level.partner = null;
        Level.swingSpeed = 0;
        Level.comboCount = 0;
        Level.waitingForExit = false;
        Level.alertFlag = false;
        Level.paused = false;
        Game.dialogScreen = null;
        Level.pendingTurn = false;
        Level.hookTarget = null;
        Game.currentState = 0;
        Game.menuScreen = null;
        Game.cursorActor = null;
        Game.baseEntity = null;
        Game.allowInput = false;
        Game.hero = null;
        Game.bossEntity = null;
        autoRun = false;
        carrierSprite = null;
        bonus = 0;
        label = null;
        Level.pendingLedgeMode = -1;
        initialized2 = false;
        bossRef = null;
        Level.healthBar = null;
        attackerSprite = null;
        activeSprite = null;
        focusRef = null;
        frameCounter = 0;
        cheatMode = false;
        Game.player = null;
        for (int i = 0; i < boolTable.length; i++) {
            boolTable[i] = true;
        }
        if (Game.sprites2 != null) {
            for (int i = 0; i < Game.sprites2Count; i++) {
                Game.sprites2[i] = null;
            }
        }
        initialized = false;
        if (Game.spriteSlots != null) {
            for (int i = 0; i < 3; i++) {
                Game.spriteSlots[i] = null;
            }
        }
        Game.hasBonus = false;
        cacheA = null;
        Game.hitCount2 = 0;
        Game.attackCount = 0;
        Game.bonusCount = 100;
        Game.bonusPending = 0;
        Game.bonusTimer = -1;
        Game.setSelection(-1);
        Game.clearEffects();
        Game.resetSpawns();
        debugCount = 0;
        flagX = false;
        charging = false;
        idCounter = 0;
        pathScratchX = null;
        pathScratchY = null;
        lookup = null;
        cameraLevel = 0;
        setupDone = false;
        exitSlowMotion();
        Game.stopRunning();
        bonusRequested = false;
        animTick = -1;
        bonusScore = -1;
        testMode = false;
        debugMode = false;
        Waypoint.reset();
        Game.elapsedSeconds = -1;
        Game.fadeState = 0;
        Game.timerOffset = -1;
        Game.counterMax = 0;
        Level.disabledInput = false;
        Game.resetTimer();
        Game.overlayImage = null;
        Game.scrollDown = false;
        Actor.firstLinked = null;
        Actor.rightHandActor = null;
        Game.scrollingEnabled = true;
    }
}
