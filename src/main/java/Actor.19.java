public class Actor implements Entity {
    public int fixedX;
    public int fixedY;
    public int flags;
    public int state = -1;
    public int tag;
    private int internalCount;
    public int[] bounds;
    public int[] params;
    private boolean toggled;
    public Actor linked;
    public Actor partner;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int x;
    public int y;
    public int offsetX = 0;
    public int offsetY = 0;
    private boolean pending = false;
    private static int globalCounter = 0;
    public boolean facingLeft;
    public int eventId;
    public int typeId;
    public int depth;
    public int phase;
    private int pathDelay;
    public int health;
    private boolean engaged = false;
    public int timer;
    private int destroyedParts;
    public int cooldown;
    private int cooldownReset;
    public int variant;
    private int storedValue;
    private int previousPhase;
    private static boolean healthFromCore = false;
    private static int[] tempRect = new int[4];
    public static Actor spawned;
    private Actor owner;
    private int markX;
    private int markY;
    public int bonus;
    public int bonusTimer;
    private boolean locked;
    public boolean removed;
    private static boolean paused = false;
    public static boolean cutsceneActive = false;
    public static boolean bossDefeated = false;
    private static boolean firstRun = true;
    public int pathIndex = 0;
    private int delay = 0;
    private boolean settled;
    public Waypoint waypoint;
    public static final int[] STATE_TABLE;
    private static int[] stateCache;
    public static final int[] FRAME_TABLE;
    private static int[] frameCache;
    public boolean hidden = false;
    public static SpriteSheet[] sheets;
    public static boolean bossActive;
    public static int bossStateId;
    public static int bossCount;
    private static Waypoint bossWaypoint;
    private static int bossPhase;
    private static int lastBossPhase;
    private static int trackedValue;
    public static boolean bossFight;
    public static int bossMaxHealth;
    public static int bossLevel;
    public static boolean phaseChanged;
    public static int announcedPhase;
    private static boolean healthFilled;
    int prevOffsetX;
    int prevOffsetY;
    private boolean reachedWaypoint = false;
    private boolean pathFinished = false;

    // Handles an actor the player can ride or grab onto.
    private void updateRide() {
        Actor ride = this;
        checkNearby: {
            if (params[0] != 0 && ride.params[0] != 2 && ride.phase != 1 && (ride.state == 7 || ride.state == 6) && Game.player.target == ride) {
                if (ride.target == null) {
                    for (int index = 0; index < Game.actorCount; index++) {
                        if (Game.actors[index].typeId == 11 && !Game.actors[index].isLinkedTo(Game.player) && Game.actors[index].bounds[3] > Game.player.target.bounds[1]
                                && Game.actors[index].bounds[1] < Game.player.target.bounds[3] && (Game.actors[index].x - ride.bounds[2] < 40
                                && Game.actors[index].bounds[0] > ride.bounds[2] || ride.bounds[0] - Game.actors[index].x < 40 && Game.actors[index].bounds[2] < ride.bounds[0])) {
                            ride.target = Game.actors[index];
                            ride.showHint(8, ride.x, ride.y - 85);
                            break checkNearby;
                        }
                    }
                }
                if (ride.target != null && (ride.target.x - ride.bounds[2] > 40 && ride.target.bounds[0] > ride.bounds[2]
                        || ride.bounds[0] - ride.target.x > 40 && ride.target.bounds[2] < ride.bounds[0] || intersects(ride.bounds, ride.target.bounds))) {
                    ride.target = null;
                    ride.hideHint();
                }
            }
        }
        switch (state) {
            case 0:
                switch (params[0]) {
                    case 0:
                        if (PlayerStates.canMount(Game.player.state) && intersects(Game.player.bounds, bounds)) {
                            Game.player.setState(250);
                            Game.player.facingLeft = false;
                            Game.player.depth = -1;
                            setState(7);
                            target = Game.findActor(params[1]);
                            Actor player = Game.player;
                            Actor player1 = Game.player;
                            Actor player2 = Game.player;
                            Game.player.accelY = 0;
                            player2.accelX = 0;
                            player1.velY = 0;
                            player.velX = 0;
                            Game.player.y = bounds[1] + bounds[3] >> 1;
                            Game.player.x = bounds[0] + bounds[2] >> 1;
                            Game.player.target = this;
                            return;
                        }
                        break;
                    case 1:
                    case 2:
                        if (PlayerStates.canMount(Game.player.state) && intersects(Game.player.bounds, bounds) && Game.player.bounds[3] < bounds[1] + bounds[3] >> 1) {
                            Game.player.setState(250);
                            Game.player.facingLeft = false;
                            Game.player.depth = -1;
                            setState(1);
                            Actor player = Game.player;
                            Actor player1 = Game.player;
                            Actor player2 = Game.player;
                            Game.player.accelY = 0;
                            player2.accelX = 0;
                            player1.velY = 0;
                            player.velX = 0;
                            Game.player.y = bounds[1] + bounds[3] >> 1;
                            Game.player.x = bounds[0] + bounds[2] >> 1;
                            Game.player.target = this;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 1:
                if (isAnimationDone()) {
                    setState(7);
                }
            case 7:
                {
                    int canSwitch = 0;
                    if (phase == 1) {
                        return;
                    }
                    if (target != null) {
                        if (params[0] == 0) {
                            if (target.x - bounds[2] < 40 && !target.isLinkedTo(Game.player)) {
                                canSwitch = 1;
                            }
                            if (canSwitch != 0) {
                                showHint(8, x, y - 85);
                            } else {
                                hideHint();
                            }
                        } else {
                            canSwitch = 1;
                        }
                        if (Game.isKeyPressed(65568) && canSwitch != 0) {
                            Game.player.setState(244);
                            Game.player.flags |= 0x40;
                            Game.player.y = bounds[1] + bounds[3] >> 1;
                            Game.player.x = bounds[2];
                            Game.player.setDirection(1);
                            target.setState(117);
                            target.depth = -1;
                            setState(2);
                            hideHint();
                        }
                    }
                    if ((params[0] == 1 || params[0] == 2) && Game.isKeyDown(12368)) {
                        setState(6);
                        return;
                    }
                    break;
                }
            case 2:
                if (isAnimationDone()) {
                    if (Game.playerFacingRight) {
                        setState(3);
                    } else {
                        setState(10);
                    }
                    Game.player.x = bounds[0] + bounds[2] >> 1;
                    return;
                }
                break;
            case 3:
            case 10:
                if (isAnimationDone()) {
                    if (Game.playerFacingRight) {
                        setState(4);
                    } else {
                        setState(11);
                    }
                    target = null;
                    hideHint();
                    return;
                }
                break;
            case 4:
            case 11:
                if (phase == 1) {
                    if (isAnimationDone()) {
                        Game.nextLevel = 1;
                        Game.nextEntry = 59;
                        Game.setMode(13);
                        return;
                    }
                    break;
                }
                if (params[0] == 0) {
                    if (isAnimationDone()) {
                        if (Game.player.state == 244) {
                            if (Game.playerFacingRight) {
                                setState(5);
                            } else {
                                setState(12);
                            }
                            Game.player.setState(0);
                            Game.player.flags &= ~0x40;
                            Game.player.resetPhysics();
                            Game.player.target = null;
                            return;
                        }
                        if (!intersects(Game.player.bounds, bounds) && Game.player.depth == -1) {
                            Game.player.depth = 100;
                            hideHint();
                            flags |= 0x20;
                            flags |= 0x40;
                            return;
                        }
                    }
                    break;
                }
                if (params[0] == 1 && isAnimationDone()) {
                    setState(7);
                    return;
                }
                break;
            case 5:
            case 12:
                if (params[0] == 0 && isAnimationDone()) {
                    if (Game.playerFacingRight) {
                        setState(4);
                    } else {
                        setState(11);
                    }
                }
                if (!intersects(Game.player.bounds, bounds) && Game.player.depth == -1) {
                    Game.player.depth = 100;
                    hideHint();
                    flags |= 0x20;
                    flags |= 0x40;
                }
                break;
            case 6:
                move(true);
                if (Game.isKeyDown(8256)) {
                    Actor player = Game.player;
                    velX = 1536;
                    player.velX = 1536;
                } else if (Game.isKeyDown(4112)) {
                    Actor player = Game.player;
                    velX = -1536;
                    player.velX = -1536;
                } else if (Game.isKeyReleased(12368)) {
                    Actor player = Game.player;
                    velX = 0;
                    player.velX = 0;
                    setState(7);
                }
                if (isBlocked()) {
                    Actor player = Game.player;
                    velX = 0;
                    player.velX = 0;
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void spawnEffect(int kind, int x, int y) {
        spawn(24, 44, kind, 201);
        Actor.spawned.facingLeft = false;
        Actor.spawned.fixedX = x << 8;
        Actor.spawned.fixedY = y << 8;
        Actor.spawned.x = x;
        Actor.spawned.y = y;
        Actor effect = Actor.spawned;
        Actor effect1 = Actor.spawned;
        Actor effect2 = Actor.spawned;
        Actor.spawned.accelY = 0;
        effect2.accelX = 0;
        effect1.velY = 0;
        effect.velX = 0;
        Actor.spawned.updateBounds();
        Game.addActor(Actor.spawned);
    }

    // Returns true when the stored value changes.
    private static boolean changeTrackedValue(int value) {
        if (Actor.trackedValue != value) {
            Actor.trackedValue = value;
            return true;
        }
        return false;
    }

    private void spawnProjectile(int dx, int dy) {
        if (typeId == 24 && state == 19) {
            spawn(24, 44, 40, depth + 10);
        } else {
            spawn(24, 44, 31, depth + 10);
        }
        spawned.facingLeft = false;
        spawned.x = x + dx;
        spawned.y = y + dy;
        spawned.launchX = dx;
        spawned.launchY = dy;
        spawned.velX = 0;
        spawned.velY = 0;
        spawned.updateBounds();
        spawned.flags |= 0x10;
        spawned.target = this;
        Game.addActor(spawned);
    }

    // Drives the multi-part boss and keeps its parts attached to it.
    private void updateBoss() {
        if (Game.player.y < 340) {
            Game.scrollRow = Game.mapHeight / 20 - 1 - Game.player.y / 400;
        }
        switch (phase) {
            case 0:
                {
                    Game.bossStage = true;
                    Game.focusIndex = -1;
                    Game.cameraLocked = true;
                    Game.setScrollMode(1);
                    for (int index = 0; index < 5; index++) {
                        Actor part = null;
                        if (params[index + 0] != -1) {
                            part = Game.findActor(params[index + 0]);
                        }
                        if (part != null) {
                            part.flags = flags;
                            part.offsetX = part.x - x;
                            part.offsetY = part.y - y;
                            part.depth = depth + 1;
                            part.destroyedParts = 0;
                            part.pathDelay = 0;
                            if (index == 4) {
                                if (bossLevel > 0) {
                                    part.flags |= 0x80;
                                }
                            } else {
                                part.cooldownReset = 0;
                            }
                        }
                    }
                    Actor extra;
                    if (params[15] != -1 && (extra = Game.findActor(params[15])) != null) {
                        extra.flags = flags;
                        extra.offsetX = extra.x - x;
                        extra.offsetY = extra.y - y;
                        extra.depth = depth + 1;
                        extra.destroyedParts = 0;
                        extra.cooldownReset = 0;
                        extra.pathDelay = 0;
                    }
                    bossPhase = 0;
                    lastBossPhase = -1;
                    trackedValue = -1;
                    bossWaypoint = null;
                    if (bossLevel > 0) {
                        if (bossLevel == 1) {
                            destroyedParts |= 2;
                        } else if (bossLevel == 2) {
                            destroyedParts |= 0x3e;
                            destroyedParts &= ~0x10;
                        }
                        Actor firstEscort;
                        if ((firstEscort = Game.findActor(params[13])) != null) {
                            params[16] = firstEscort.params[15];
                            params[17] = firstEscort.params[16];
                            firstEscort.pathIndex = 0;
                        }
                        Actor secondEscort;
                        if ((secondEscort = Game.findActor(params[14])) != null) {
                            params[18] = secondEscort.params[15];
                            params[19] = secondEscort.params[16];
                            secondEscort.pathIndex = 0;
                        }
                    } else {
                        bossWaypoint = Waypoint.find(params[12]);
                    }
                    if (bossWaypoint != null) {
                        offsetX = bossWaypoint.x;
                        offsetY = bossWaypoint.y;
                        phase = 8;
                    } else {
                        phase = 6;
                    }
                    if (Game.itemCount > 0) {
                        Game.itemTimer = 80;
                    }
                    flags |= 0x10;
                    bossFight = true;
                    break;
                }
            case 1:
                {
                    int defeated = 0;
                    Actor part;
                    if ((part = Game.findActor(params[0])) != null && (part.health > 0 || part.state != 16)) {
                        part.followPath();
                    } else {
                        defeated = 1;
                        if (part != null) {
                            part.destroyedParts &= ~1;
                        }
                    }
                    if (defeated != 0) {
                        destroyedParts |= 2;
                        phase = 6;
                        break;
                    }
                    if (part.reachedWaypoint && part.pathFinished) {
                        part.reachedWaypoint = false;
                        phase = 6;
                    }
                    break;
                }
            case 2:
                phase = 6;
                break;
            case 3:
                for (int index = 0; index < 2; index++) {
                    Actor escort;
                    if ((escort = Game.findActor(params[index + 13])) != null && ((escort.flags & 0x10) == 0 || escort.state == 10 && !escort.isActive() && bossPhase != 6)) {
                        escort.setState(4);
                        escort.x = params[(index << 1) + 16];
                        escort.y = Game.cameraY + params[(index << 1) + 17];
                        if (escort.params[1] < 10000) {
                            escort.resetPath();
                        }
                        escort.settled = false;
                        escort.pathIndex = 0;
                        escort.flags |= 0x10;
                        escort.timer = escort.params[6];
                        if (escort.linked != null) {
                            escort.linked.setState(1);
                        }
                    }
                }
                if (moveAlongPath(true)) {
                    if (bossWaypoint.next != -1) {
                        if ((bossWaypoint = Waypoint.find(bossWaypoint.next)) != null) {
                            bossWaypoint.flags &= 0x7f;
                            prevOffsetX = offsetX;
                            prevOffsetY = offsetY;
                            offsetX = bossWaypoint.x;
                            offsetY = bossWaypoint.y;
                            timer = bossWaypoint.duration;
                            pathDelay = bossWaypoint.delay;
                            if (bossWaypoint.kind != 1) {
                                for (int index = 0; index < 2; index++) {
                                    Actor escort;
                                    if ((escort = Game.findActor(params[index + 13])) != null) {
                                        if (escort.state != 10 && escort.isActive()) {
                                            while (escort.pathIndex < 4 && escort.params[escort.pathIndex + 1] != -1) {
                                                escort.pathIndex++;
                                            }
                                            escort.pathIndex--;
                                        }
                                        escort.flags &= ~0x10;
                                        escort.flags &= ~0x20;
                                        escort.settled = false;
                                        escort.timer = 100;
                                    }
                                }
                                phase = 6;
                            }
                        }
                    } else {
                        bossWaypoint = null;
                    }
                    if (bossWaypoint == null) {
                        phase = 6;
                    }
                    if (previousPhase == phase) {
                        variant++;
                        spawn(19, 11, 17, depth + 1);
                        spawned.x = Game.cameraX + MathUtil.randomInRange(80, 160);
                        spawned.y = Game.cameraY - 20;
                        spawned.velY = -5;
                        spawned.depth = 200;
                        Game.addActor(spawned);
                    }
                }
                break;
            case 4:
                {
                    int defeated = 0;
                    Actor firstPart;
                    if ((firstPart = Game.findActor(params[1])) != null && (firstPart.health > 0 || firstPart.state != 20)) {
                        firstPart.variant = 1;
                        firstPart.followPath();
                        if (firstPart.reachedWaypoint && firstPart.pathFinished) {
                            firstPart.reachedWaypoint = false;
                            phase = 6;
                        }
                    } else {
                        destroyedParts |= 4;
                        defeated = 1;
                        if (firstPart != null) {
                            firstPart.destroyedParts &= ~1;
                        }
                    }
                    Actor secondPart;
                    if ((secondPart = Game.findActor(params[2])) != null && (secondPart.health > 0 || secondPart.state != 20)) {
                        defeated = 0;
                        secondPart.variant = 2;
                        secondPart.followPath();
                    } else {
                        destroyedParts |= 8;
                        if (secondPart != null) {
                            secondPart.destroyedParts &= ~1;
                        }
                    }
                    if (defeated != 0) {
                        phase = 6;
                        break;
                    }
                    if (secondPart.reachedWaypoint && secondPart.pathFinished) {
                        secondPart.reachedWaypoint = false;
                        phase = 6;
                    }
                    break;
                }
            case 5:
                {
                    int defeated = 0;
                    Actor part;
                    if ((part = Game.findActor(params[3])) != null && (part.health > 0 || part.state != 26)) {
                        part.followPath();
                    } else {
                        defeated = 1;
                    }
                    if (defeated != 0) {
                        destroyedParts |= 0x10;
                        phase = 6;
                        break;
                    }
                    if (part.reachedWaypoint && part.pathFinished) {
                        part.reachedWaypoint = false;
                        phase = 6;
                    }
                    break;
                }
            case 6:
                {
                    engaged = true;
                    if ((destroyedParts & 0x3e) == 62) {
                        Actor firstEscort;
                        if ((firstEscort = Game.findActor(params[13])) != null) {
                            Game.removeActor(firstEscort);
                        }
                        Actor secondEscort;
                        if ((secondEscort = Game.findActor(params[14])) != null) {
                            Game.removeActor(secondEscort);
                        }
                        Game.triggerEvent(0, eventId);
                        phase = 7;
                        break;
                    }
                    // The set of destroyed parts decides the next attack phase.
                    if ((destroyedParts & 0x3e) == 2) {
                        bossPhase = 6;
                        if (lastBossPhase != bossPhase) {
                            phaseChanged = true;
                            announcedPhase = bossPhase;
                        }
                    } else if ((destroyedParts & 0x3e) == 12) {
                        bossPhase = 2;
                    } else if ((destroyedParts & 0x3e) == 16) {
                        bossPhase = 3;
                    } else if ((destroyedParts & 0x3e) == 14) {
                        bossPhase = 6;
                    } else if ((destroyedParts & 0x3e) == 46) {
                        bossPhase = 5;
                        if (lastBossPhase != bossPhase) {
                            phaseChanged = true;
                            announcedPhase = bossPhase;
                        }
                    } else if ((destroyedParts & 0x3e) == 18) {
                        bossPhase = 6;
                    }
                    if (lastBossPhase != bossPhase) {
                        lastBossPhase = bossPhase;
                        bossWaypoint = null;
                        if (params[5 + bossPhase] != -1) {
                            bossWaypoint = Waypoint.find(params[5 + bossPhase]);
                        }
                        if (bossWaypoint == null) {
                            return;
                        }
                        bossWaypoint.flags &= 0x7f;
                        offsetX = bossWaypoint.x;
                        offsetY = bossWaypoint.y;
                        timer = bossWaypoint.duration;
                        pathDelay = bossWaypoint.delay;
                    }
                    Actor core;
                    if ((core = Game.findActor(params[3])) != null && core.state == 22) {
                        break;
                    }
                    moveAlongPath(false);
                    break;
                }
            case 7:
                {
                    velX = 0;
                    velY = 0;
                    linked = null;
                    bossDefeated = true;
                    bossFight = false;
                    Game.player.velX = 0;
                    if (isActive()) {
                        Game.player.velY = Game.launchSpeed;
                    } else {
                        Game.player.velY = Game.launchSpeed - 2560;
                    }
                    Game.player.updateBounds();
                    if (!Game.player.isActive()) {
                        Game.setMode(15);
                        return;
                    }
                    spawn(24, 44, 9, depth + 1);
                    spawned.velX = 0;
                    spawned.velY = 0;
                    spawned.facingLeft = false;
                    spawned.x = MathUtil.randomInRange(bounds[0], bounds[2]);
                    spawned.y = MathUtil.randomInRange(bounds[1], bounds[3]);
                    spawned.flags |= 0x10;
                    spawned.target = Game.player;
                    Game.addActor(spawned);
                    return;
                }
            case 8:
                if (moveAlongPath(true)) {
                    if (bossWaypoint.next != -1) {
                        bossWaypoint = Waypoint.find(bossWaypoint.next);
                    } else {
                        bossWaypoint = null;
                    }
                    if (bossWaypoint == null) {
                        phase = 6;
                        Actor firstEscort;
                        if ((firstEscort = Game.findActor(params[13])) != null) {
                            params[16] = firstEscort.x;
                            params[17] = firstEscort.y;
                            firstEscort.pathIndex = 0;
                        }
                        Actor secondEscort;
                        if ((secondEscort = Game.findActor(params[14])) != null) {
                            params[18] = secondEscort.x;
                            params[19] = secondEscort.y;
                            secondEscort.pathIndex = 0;
                        }
                        break;
                    }
                    bossWaypoint.flags &= 0x7f;
                    prevOffsetX = offsetX;
                    prevOffsetY = offsetY;
                    offsetX = bossWaypoint.x;
                    offsetY = bossWaypoint.y;
                    timer = bossWaypoint.duration;
                    pathDelay = bossWaypoint.delay;
                }
                break;
            default:
                break;
        }
        Actor boss = this;
        for (int index = 0; index < 5; index++) {
            Actor part;
            if ((part = Game.findActor(boss.params[index + 0])) != null && part.isAnimationDone()) {
                switch (index) {
                    case 0:
                        if (part.health <= 0) {
                            part.setState(16);
                            boss.destroyedParts |= 2;
                            break;
                        }
                        part.setState(13);
                        break;
                    case 1:
                        if (part.health <= 0) {
                            part.setState(20);
                            boss.destroyedParts |= 4;
                            break;
                        }
                        part.setState(17);
                        break;
                    case 2:
                        if (part.health <= 0) {
                            part.setState(20);
                            boss.destroyedParts |= 8;
                            break;
                        }
                        part.setState(17);
                        break;
                    case 3:
                        if (part.health <= 0) {
                            part.setState(26);
                            boss.destroyedParts |= 0x10;
                            break;
                        }
                        if (part.state == 22) {
                            part.setState(23);
                            part.engaged = true;
                            break;
                        }
                        if ((~boss.destroyedParts & 0x3e) == 16 && part.engaged) {
                            part.setState(23);
                            break;
                        }
                        part.setState(21);
                        break;
                    case 4:
                        if (part.health <= 0) {
                            part.setState(36);
                            boss.destroyedParts |= 0x20;
                            break;
                        }
                        if (boss.engaged && (part.flags & 0x80) != 0) {
                            part.flags &= ~0x80;
                            part.setState(37);
                            boss.engaged = false;
                            break;
                        }
                        if (part.state == 37) {
                            part.setState(33);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        Actor bossBody = this;
        Actor gun;
        if ((gun = Game.findActor(params[4])) != null && (gun.flags & 0x80) == 0 && gun.isActive()) {
            if (gun.health <= 0 && gun.state == 36) {
                bossBody.destroyedParts |= 0x20;
                if ((bossBody.destroyedParts & 0x3e) == 14) {
                    bossBody.phase = 6;
                }
            } else {
                switch (gun.state) {
                    case 30:
                    case 31:
                    case 32:
                        gun.followPath();
                        break;
                    case 33:
                    case 34:
                    case 35:
                        if (gun.timer <= 0) {
                            if (gun.cooldown <= 0) {
                                gun.followPath();
                                gun.cooldown = gun.cooldownReset;
                            } else {
                                gun.setState(gun.nextAttackState());
                            }
                        } else {
                            gun.setState(gun.nextAttackState());
                        }
                        gun.timer--;
                        gun.cooldown--;
                        break;
                    default:
                        break;
                }
            }
        }
        // Keep every part at its offset from the boss.
        Actor bossFrame = this;
        for (int index = 0; index < 5; index++) {
            Actor member = null;
            if (bossFrame.params[index + 0] != -1) {
                member = Game.findActor(bossFrame.params[index + 0]);
            }
            if (member != null) {
                member.x = bossFrame.x + member.offsetX;
                member.y = bossFrame.y + member.offsetY;
            }
        }
        Actor extraPart;
        if (bossFrame.params[15] != -1 && (extraPart = Game.findActor(bossFrame.params[15])) != null) {
            extraPart.x = bossFrame.x + extraPart.offsetX;
            extraPart.y = bossFrame.y + extraPart.offsetY;
            if (extraPart.state == 3 && extraPart.isAnimationDone()) {
                extraPart.flags &= ~0x10;
                extraPart.flags |= 0x20;
                extraPart.flags |= 0x80;
            }
        }
        syncParts(true);
        Actor bossUnit = this;
        if (healthFromCore) {
            Actor core;
            if ((core = Game.findActor(bossUnit.params[3])) != null) {
                if (healthFilled) {
                    bossUnit.health = core.health;
                    return;
                }
                bossUnit.health += 5;
                if (bossUnit.health > bossMaxHealth) {
                    bossUnit.health = bossMaxHealth;
                    healthFilled = true;
                    return;
                }
            }
        } else {
            bossUnit.health = 0;
            for (int index = 0; index < 5; index++) {
                Actor part;
                if (index + 0 != 3 && (part = Game.findActor(bossUnit.params[index + 0])) != null) {
                    bossUnit.health += part.health;
                }
            }
        }
    }
}
