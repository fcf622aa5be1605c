/**
 * Game entity with position, velocity, animation, waypoint movement and script state.
 */
public class Actor implements Updatable {
    public int flags;

    public int state = -1;
    public int frame;
    public int frameTick;
    private int counter;
    public int facing;
    public int[] hitBox;            // Rect [left, top, right, bottom]
    public int[] animSizes;
    public int[] params;
    public int[] animIds;
    private boolean active3;
    public Sprite animation;
    public Actor attachment;
    public Actor target;
    public int velX;                  // Velocity X (8-bit fixed-point)
    public int velY;                  // Velocity Y (8-bit fixed-point)
    public int posX;                // X position in world
    public int posY;                // Y position in world
    public int attackPower;
    public int accel;
    public int targetX = 0;        // Waypoint target X
    public int targetY = 0;        // Waypoint target Y
    private boolean hidden = false;
    private static int idCounter = 0;
    public int moveSpeed = 10;
    private int fxSeed = 1;
    public boolean facingLeft;
    public int typeId;
    public int layer;
    public int phase;
    private int contactCode;
    public int health;
    private boolean locked = false;
    public int cooldown;
    private int dirCount;
    public int alerted;
    private int anchor2;
    public int action;
    private int mode2;
    private static boolean initialized = false;
    private static int[] scratch = new int[4];
    public static Actor bossRef;     // Actor created by the last spawn
    public int sortKey;
    public boolean onGround;
    public static int frameCounter;
    private static boolean enabled = true;
    public static boolean godMode = false;  // God mode flag
    public static boolean[] boolTable = { true, true, true };
    private int exitX;
    private boolean needsRedraw;
    private static int[] pathX;
    public static boolean bonusRequested;
    public static boolean bonusReady;
    public static boolean bonusActive;
    public static int activeQuestId;
    public static int animTick;
    public static int bonusTimer;

    public Actor owner = null;
    boolean bounced = false;
    private int delayB = 0;
    private int charge = 0;
    private static Waypoint cachedSprite;

    // === Static State (shared across all instances) ===
    private static int cntD;
    public static int combo;
    public static int coinCount;
    public static int bonusCount2;

    // === Position relative to the camera ===
    int originX;
    int originY;

    private int[][] collisionGrid = null;

    // === Animation control ===
    private boolean animDone = false;
    private boolean animFinished = false;

    private short animTime;

    private int[] pathBuffer;

    public int scriptId = -1; // ID for map scripting engine

    public int[] effectParams; // filled lazily when an effect is activated
    public boolean[] actionFlags;
    private int lastTarget = -1;
    private int lastTile = -1;
    private int jumpTarget = -1; // script queued to run after the current one

    // ====================== Static Methods ======================

    public static void saveState() {
        Game.writeShort(Game.saveData, 16, (short) Game.player.progress);
        Game.writeShort(Game.saveData, 18, (short) Game.player.posX);
        Game.writeShort(Game.saveData, 20, (short) Game.player.posY);
        Game.writeShort(Game.saveData, 22, (short) (Game.hero.facingLeft ? 1 : 0));
        Game.writeShort(Game.saveData, 24, (short) World.mapX);
        Game.writeShort(Game.saveData, 26, (short) World.mapY);

        Game.writeShort(Game.saveData, 36, (short) Game.stats[0]);
        Game.writeShort(Game.saveData, 38, (short) Game.stats[3]);
        Game.writeShort(Game.saveData, 40, (short) (Game.stats[2] / 16));
        Game.writeShort(Game.saveData, 42, (short) Game.stats[4]);

        Game.writeShort(Game.saveData, 28, (short) Game.score);
        Game.writeShort(Game.saveData, 30, (short) Game.coins);
        Game.writeShort(Game.saveData, 32, (short) Game.lives);
        Game.writeShort(Game.saveData, 34, (short) Game.keys);
        Game.writeShort(Game.saveData, 50, (short) Game.credits);
        Game.writeShort(Game.saveData, 52 + (Game.levelIndex << 1), (short) Game.stats[5]);

        Util.writeByte(Game.saveData, 68, (byte) (Game.soundEnabled ? 1 : 0));
        Util.writeByte(Game.saveData, 79, (byte) (godMode ? 1 : 0));
        for (int idx = 0; idx < boolTable.length; idx++)
            Util.writeByte(Game.saveData, idx + 76, (byte) (boolTable[idx] ? 1 : 0));

        for (int idx = 0; idx < Game.actorCount; idx++) {
            if (Game.actors[idx] != null && Game.actors[idx].persistId != -98
                    && Game.actors[idx].typeId != 70)
                Game.persistActor(Game.actors[idx], Game.actors[idx].persistId);
        }
        for (int idx = 0; idx < Game.objectCount; idx++) {
            if (Game.objectStates[idx] == -99)
                Game.objectData[idx * 22] = -99;
        }
        if (bonusCount2 == 5)
            coinCount = 2;
        else
            coinCount = 1;
    }

    // === Waypoint movement ===

    // Steps toward the current waypoint; returns true once it has been reached.
    private boolean moveTowardTarget(boolean fast) {
        boolean arrived = false;

        velX = 0;
        velY = 0;

        int dx = targetX - originX;
        int dy = targetY - originY;
        byte speed = cachedSprite.speed;
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absSpeed = Math.abs(speed);
        mode2 = phase;

        if (absDx <= absSpeed && absDy <= absSpeed) {
            arrived = true;
            cooldown--;
            velX = 0;
            velY = 0;
            originX = targetX;
            originY = targetY;
            applyOrigin();

            if (!fast && cooldown < 0)
            {
                if (contactCode > 0)
                {
                    contactCode--;
                    cooldown = cachedSprite.waitTime;
                    Waypoint wp = cachedSprite;
                    short kind = cachedSprite.kind;
                    if (kind == 0 && (dirCount & 2) != 0)
                    {
                        if (cntD == 5)
                            kind = 3;
                        else
                            kind = 2;
                    }
                    if (kind == 3 && cntD != 5)
                    {
                        if (cntD == 2)
                            kind = 0;
                        else
                            kind = 2;
                    }
                    if (kind != 1 && cntD == 5)
                        kind = 3;
                    wp.kind = kind;
                    switch (cachedSprite.kind)
                    {
                        case 0:
                            phase = 1;
                            if (setActionIfChanged(phase))
                            {
                                spawnChildAt(-2, -240);
                                if ((dirCount & 0x20) == 0)
                                    spawnChildAt(0, -76);
                            }
                            break;

                        case 1:
                            phase = 3;
                            setActionIfChanged(phase);
                            break;

                        case 2:
                            phase = 4;
                            if (setActionIfChanged(phase))
                            {
                                int steps = 0;
                                if ((dirCount & 4) == 0)
                                {
                                    spawnChildAt(-22, -15);
                                    steps = 1;
                                }
                                if ((dirCount & 8) == 0)
                                {
                                    spawnChildAt(21, -15);
                                    steps = 1;
                                }
                                if (steps != 0 && (dirCount & 0x20) == 0)
                                    spawnChildAt(0, -76);
                            }
                            break;

                        case 3:
                            phase = 5;
                            if (setActionIfChanged(phase))
                                spawnChildAt(0, -180);
                            break;
                    }
                } else {
                    Waypoint next = Waypoint.get(cachedSprite.nextId);
                    cachedSprite = next;
                    next.speed &= 0x7f;
                    originX = targetX;
                    originY = targetY;
                    targetX = cachedSprite.x;
                    targetY = cachedSprite.y;
                    cooldown = cachedSprite.waitTime;
                    contactCode = cachedSprite.repeatCount;
                }
            }
        } else if (absDx < absDy) {
            if (absDy <= absSpeed) {
                originY = targetY;
            } else {
                if (dy < 0)
                    velY = -(speed << 8);
                else
                    velY = speed << 8;
            }

            int steps = 0;
            if (velY != 0) {
                steps = (absDx << 8) / absDy;
            }

            if (absDx <= steps >> 8) {
                originX = targetX;
            } else {
                if (dx < 0)
                    velX = -(steps * speed);
                else
                    velX = steps * speed;
            }
        } else {
            if (absDx <= absSpeed) {
                originX = targetX;
            } else {
                if (dx < 0)
                    velX = -(speed << 8);
                else
                    velX = speed << 8;
            }

            int steps = 0;
            if (velX != 0) {
                steps = (absDy << 8) / absDx;
            }

            if (absDy <= steps >> 8) {
                originY = targetY;
            } else {
                if (dy < 0)
                    velY = -(steps * speed);
                else
                    velY = steps * speed;
            }
        }

        velY += Game.scrollSpeed;
        applyOrigin();
        return arrived;
    }

    private void applyOrigin() {
        posX = originX;
        posY = Game.cameraY + originY;
    }

    private void captureOrigin() {
        originX = posX;
        originY = posY - Game.cameraY;
    }

    private void spawnAttackShot(int attackType) {
        spawnChild(24, 44, (attackType + 16), layer + 1);
        bossRef.facingLeft = false;
        bossRef.posX = posX;
        bossRef.posY = hitBox[3];

        // 0: down-left, 1: straight down, 2: down-right, 3: aimed at the hero
        switch (attackType) {
            case 0:
                bossRef.velY = 256;
                bossRef.velX = -1280;
                break;

            case 1:
                bossRef.velY = 256;
                bossRef.velX = 0;
                break;

            case 2:
                bossRef.velY = 256;
                bossRef.velX = 1280;
                contactCode++;
                if (contactCode > 5) {
                    contactCode = 0;
                    animDone = true;
                }
                break;

            case 3:
                bossRef.velY = 1280;
                bossRef.attackPower = (Game.hero.hitBox[0] + Game.hero.hitBox[2]) >> 1;
                bossRef.accel = (Game.hero.hitBox[1] + Game.hero.hitBox[3]) >> 1;
                int dx = bossRef.attackPower - bossRef.posX;
                int dy;
                if ((dy = bossRef.accel - bossRef.posY) == 0)
                    dy = 1;
                int speed = Math.abs(dx) * (1280 - Game.scrollSpeed) / Math.abs(dy);


                if (dx < 0) {
                    bossRef.velX = -speed;
                    animDone = true;
                } else {
                    bossRef.velX = speed;
                    animDone = true;
                }
                break;

            default:
                break;
        }

        bossRef.computeRect();
        bossRef.flags |= 0x10;
        bossRef.target = this;
        bossRef.bounced = false;
        Game.addActor(bossRef);
        Game.playEffect(27);
    }

    private void updateBossState() {
        dirCount |= 1;

        if (!animDone)
        {
            animFinished = false;
            switch (mode2)
            {
                case 0:
                    if ((state == 28 || state == 14) && isAnimDone())
                    {
                        setAnim(14);
                        spawnAttackShot(0);
                        spawnAttackShot(1);
                        spawnAttackShot(2);
                    }
                    else if (state != 28 && state != 28)
                    {
                        setAnim(28);
                    }
                    break;
                case 2:
                    if (state == 18 || state == 29) {
                        if (isAnimDone()) {
                            if (state == 18) {
                                int boulderCount = 5;
                                anchor2 = boulderCount;
                                spawnChild(24, 44, 13, layer + 1);
                                bossRef.facingLeft = false;
                                bossRef.posX = posX;
                                bossRef.posY = hitBox[3];
                                bossRef.captureOrigin();
                                bossRef.velY = -512;
                                bossRef.attackPower = (Game.hero.hitBox[0] + Game.hero.hitBox[2]) >> 1;
                                int fallDist = 320 - bossRef.originY;
                                if (fallDist < 60) {
                                    fallDist = 60;
                                }

                                int offH = Util.randomBetween(0, Util.sine(30 * Util.fullCircle / 360) * fallDist >> 8);
                                int speed = Math.abs(offH) * (-512 - Game.scrollSpeed) / Math.abs(fallDist);
                                bossRef.accel = bossRef.originY + Util.randomBetween(60, fallDist);

                                if ((Util.random.nextInt() & 1) != 0) {
                                    bossRef.velX = -speed;
                                } else {
                                    bossRef.velX = speed;
                                }
                                bossRef.computeRect();
                                bossRef.flags |= 16;
                                bossRef.target = this;
                                bossRef.bounced = false;
                                Game.addActor(bossRef);
                                bossRef.contactCode = (bossRef.accel << 8) / (bossRef.velY - Game.scrollSpeed);

                                if (contactCode == 3) {
                                    int halfX = bossRef.velX >> 2;
                                    bossRef.locked = true;
                                    bossRef.velX = halfX;
                                    if ((action == 1 && halfX > 0)
                                            || (action == 2 && halfX < 0)) {
                                        bossRef.velX = -halfX;
                                    }
                                    bossRef.velY = Game.scrollSpeed + 128;
                                }
                                contactCode++;
                                if (contactCode >= 4) {
                                    contactCode = 0;
                                    anchor2 = 0;
                                    animDone = true;
                                } else {
                                    cooldown = 0;
                                }
                            }
                            setAnim(18);
                        }
                    } else {
                        setAnim(29);
                    }
                    break;
                case 3:
                    if (!locked) {
                        if (state != 22) {
                            setAnim(22);
                            initialized = true;
                            combo = health;
                        }
                        dirCount &= -2;
                        return;
                    }

                    if (contactCode == 2) {
                        if (state != 27 || !isAnimDone()) {
                            if (state != 24 && state != 27) {
                                setAnim(27);
                            }
                            return;
                        }
                        setAnim(24);
                    }

                    onGround = !onGround;
                    switch (contactCode) {
                        case 0:
                            int[][] cobrossRef = new int[8 * 6][2];
                            for (int y = 0; y < 8; y++) {
                                for (int x = 0; x < 6; x++) {
                                    cobrossRef[(y * 6) + x][0] = (x * 40) + 20 + (Util.random.nextInt() % 20);
                                    cobrossRef[(y * 6) + x][1] = (y * 40) + 20 + (Util.random.nextInt() % 20);
                                }
                            }

                            collisionGrid = null;
                            int numBBs = 7;
                            collisionGrid = new int[numBBs][2];
                            for (int i = 0; i < numBBs; i++) {
                                int index = Util.random.nextInt();
                                int rd = Math.abs(index % 48);
                                while (cobrossRef[rd][0] == -1) {
                                    int nextInt = Util.random.nextInt();
                                    rd = Math.abs(nextInt % 48);
                                }

                                if (onGround) {
                                    // keep the point off the player's box
                                    if (pointInRect(cobrossRef[rd][0], cobrossRef[rd][1], Game.player.hitBox)) {
                                        if ((Util.random.nextInt() & 1) != 0) {
                                            cobrossRef[rd][1] = Game.player.hitBox[1];
                                        } else {
                                            cobrossRef[rd][1] = Game.player.hitBox[3];
                                        }
                                    }
                                } else if (!pointInRect(cobrossRef[rd][0], cobrossRef[rd][1], Game.player.hitBox)) {
                                    cobrossRef[rd][0] = Util.randomBetween(Game.player.hitBox[0], Game.player.hitBox[2]);
                                    cobrossRef[rd][1] = Util.randomBetween(Game.player.hitBox[1], Game.player.hitBox[3]);
                                }

                                spawnChild(24, 44, 12, layer + 1);
                                bossRef.velX = 0;
                                bossRef.velY = Game.scrollSpeed;
                                bossRef.facingLeft = false;
                                bossRef.originX = cobrossRef[rd][0] + Game.cameraX;
                                bossRef.originY = cobrossRef[rd][1];
                                collisionGrid[i][0] = cobrossRef[rd][0] + Game.cameraX;
                                collisionGrid[i][1] = cobrossRef[rd][1];
                                bossRef.applyOrigin();
                                bossRef.cooldown = 50;
                                bossRef.flags |= 16;
                                bossRef.target = this;
                                Game.addActor(bossRef);
                            }

                            anchor2 = 30;
                            contactCode = 1;
                            cooldown = 0;
                            break;
                        case 1:
                            anchor2--;
                            if (anchor2 < 0) {
                                contactCode = 2;
                                anchor2 = 0;
                            }
                            cooldown = 0;
                            break;
                        case 2:
                            for (int n = 0; n < 7; n++) {
                                spawnChild(24, 44, 11, layer + 1);
                                bossRef.facingLeft = false;
                                bossRef.posX = posX;
                                bossRef.posY = hitBox[1];
                                bossRef.captureOrigin();
                                bossRef.cooldown = 20;
                                bossRef.delayB = 20;
                                bossRef.charge = 0;
                                bossRef.accel = n;
                                int redX = collisionGrid[n][0] - bossRef.originX;
                                int redY = collisionGrid[n][1] - bossRef.originY;
                                bossRef.velX = (redX << 8) / 20;
                                bossRef.velY = ((redY << 8) / 20) + Game.scrollSpeed;
                                bossRef.computeRect();
                                bossRef.flags |= 16;
                                bossRef.target = this;
                                bossRef.bounced = false;
                                Game.addActor(bossRef);
                            }
                            contactCode = 0;
                            animDone = true;
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    int handsUp = 2;
                    if ((((Actor) Game.player).dirCount & handsUp) == 0 && (((Actor) Game.player).dirCount & 0xc) == 0) {
                        dirCount &= -2;
                    }

                    int beamAnim;
                    // check for beam anim move
                    if (state >= 30 && state <= 32) {
                        if (frame == 0) {
                            beamAnim = state - 30;

                            spawnChild(24, 44, beamAnim + 41, layer + 1);
                            bossRef.facingLeft = false;
                            bossRef.posX = posX;
                            bossRef.posY = hitBox[3];

                            switch (beamAnim) {
                                case 0:
                                    bossRef.velY = 256;
                                    bossRef.velX = 0;
                                    break;

                                case 1:
                                    bossRef.velY = 256;
                                    bossRef.velX = -1280;
                                    bossRef.posX = hitBox[0];
                                    break;

                                case 2:
                                    bossRef.velY = 256;
                                    bossRef.velX = 1280;
                                    bossRef.posX = hitBox[2];
                                    contactCode++;
                                    if (contactCode > 5) {
                                        contactCode = 0;
                                        animDone = true;
                                    }
                                    break;

                                case 3:
                                    bossRef.velY = 1280;
                                    bossRef.attackPower = (Game.hero.hitBox[0] + Game.hero.hitBox[2]) >> 1;
                                    bossRef.accel = (Game.hero.hitBox[1] + Game.hero.hitBox[3]) >> 1;
                                    int dx = bossRef.attackPower - bossRef.posX;
                                    int dy;
                                    if ((dy = bossRef.accel - bossRef.posY) == 0)
                                        dy = 1;
                                    int speed = Math.abs(dx) * (1280 - Game.scrollSpeed) / Math.abs(dy);

                                    if (dx < 0) {
                                        bossRef.velX = -speed;
                                        animDone = true;
                                    } else {
                                        bossRef.velX = speed;
                                        animDone = true;
                                    }
                                    break;

                                default:
                                    break;
                            }

                            animDone = true;
                            bossRef.computeRect();
                            bossRef.flags |= 16;
                            bossRef.target = this;
                            bossRef.bounced = false;
                            Game.addActor(bossRef);
                            int savedX = bossRef.posX;
                            spawnChild(24, 44, 44, layer + 1);
                            bossRef.posX = savedX;
                            bossRef.posY = hitBox[3];
                            bossRef.flags |= 16;
                            bossRef.target = this;
                            bossRef.bounced = false;
                            Game.addActor(bossRef);
                            Game.playEffect(12);
                        }

                    } else if (state >= 33 && state <= 35) {
                        setAnim(30 + (state - 33));
                    }
                    break;
                default:
                    break;
            }
        }

        switch (mode2) {
            case 0:
            case 1:
                if (isAnimDone()) {
                    animFinished = true;
                    if (health <= 0) {
                        setAnim(16);
                        return;
                    }
                    setAnim(13);
                }
                break;
            case 2:
            case 3:
                int animMove = (mode2 - 1) << 2;
                if (isAnimDone()) {
                    animFinished = true;
                    if (health <= 0) {
                        setAnim(16 + animMove);
                        return;
                    }

                    setAnim(13 + animMove);
                }
                break;
            case 4:
                if (isAnimDone()) {
                    animFinished = true;
                    if (health <= 0) {
                        setAnim(0x24);
                        return;
                    }

                    setAnim(pickTargetState());
                    alerted = anchor2;
                    animDone = false;
                }
                break;
            default:
                break;
        }
    }

    private int pickTargetState() {
        int signedDxA = posX - Game.hero.posX;
        int absDxA = Math.abs(signedDxA);
        int signedDyA = posY + hitBox[3] - hitBox[1] - Game.hero.posY + 44;
        int absDyA = Math.abs(signedDyA);
        int beamState;

        if (absDyA > absDxA - 5) {
            beamState = 33;
        } else if (absDyA < absDxA + 5) {
            if (posX > Game.hero.posX) {
                beamState = 34;
            } else if (posX < Game.hero.posX) {
                beamState = 35;
            } else {
                beamState = 33;
            }
        } else {
            beamState = 33;
        }
        return beamState;
    }

    // === Script Management ===

    private void assignScript(int scriptIndex) {
        if (lastTarget != -1)
            return;

        if (actionFlags == null) {
            actionFlags = new boolean[10];
            for (int n = 0; n < 10; n++)
                actionFlags[n] = false;
            actionFlags[7] = true;
        }
        scriptId = scriptIndex;
        if (scriptId >= 0)
            resetScript();
        if (isPickupType()) {
            lastTarget = posX;
            lastTile = posY;
        }
    }

    private void activateEffect(int scriptIndex) {
        if (scriptIndex == -1)
            return;
        animTime = 0;
        Game.scriptStep = 0;
        if (effectParams == null) {
            effectParams = new int[4];
            effectParams[1] = -1;
        }
        if (Game.scriptActor == this && animTime > 0 && (Game.hero.flags & 512) == 0)
            Game.runScript();
    }

    private void detachFromGame() {
        if (Game.scriptActor == this)
        {
            Game.scriptPaused = false;
            Game.scriptWaiting = false;
            Game.scriptSkipping = false;
            if (World.partner != null) {
                World.partner = null;
            }

            if (Game.hero.owner != null && Game.hero.owner.typeId == 13) {
                Game.hero.owner.phase = 0;
                Game.hero.owner.owner = null;
                Game.hero.owner = null;
                Game.hero.phase &= -65;
            }
            Game.endScript();
            enabled = true;
        }
        actionFlags[2] = false;
        if (actionFlags[3]) {
            pathBuffer = null;
            resetScript();
            animTime = 0;
            return;
        }
        animTime = -2;
        Game.scriptStep = 0;
        if (typeId == 5)
        {
            if (Game.cameraTarget != Game.hero && !isMainCharacterActive())
                if (World.partner != null && World.partner.typeId == 43)
                    Game.cameraTarget = World.partner;
                else
                    Game.cameraTarget = Game.hero;
            if (Game.levelTypes[Game.levelIndex] == 3 && !Game.scriptPaused)
                Game.hero.posY -= Game.scrollShift;
        }


        if (Game.scriptActor == this)
        {
            if (jumpTarget != -1) {
                // chain to the queued script
                assignScript(Game.nextScript(jumpTarget));
                activateEffect(Game.nextScript(jumpTarget));
                jumpTarget = -1;
                return;
            }
            Game.scriptActor = null;
            if (actionFlags[4])
            {
                resetScript();
                return;
            }

            if (typeId != 58)
                if (typeId == 5 && (animIds[1] == 20 || animIds[1] == 21)) {
                    flags &= -17;
                } else {
                    Game.removeActor(this);
                }
        }
    }

    // === Enable/disable action ===
    public final void enableAction() {
        actionFlags[0] = true;
    }
    public final void disableAction() {
        actionFlags[0] = false;
    }

}
