public class Actor implements Entity {
    public int xFixed;
    public int yFixed;
    public int flags;
    public int spawnIndex = -1;
    public int state = -1;
    private int waitTicks;
    public int[] bounds;
    public int hitBox[];
    public int[] animSizes;
    public int[] params;
    private boolean active3;
    public Sprite animation;
    public Actor owner;
    public Actor holder;
    public Actor attachment;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    public int drawOffX;
    public int drawOffY;
    public int targetX = 0;
    public int offsetY = 0;
    public int frameIndex;
    private boolean locked = false;
    public int moveSpeed = 10;
    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int lifeTimer;
    public int layer;
    public int phase;
    private int digitCursor;
    public int health;
    private boolean blocked = false;
    public int cooldown;
    private int subTimer;
    public int activeCount;
    private int digitPos;
    public int animEnd;
    public int alerted;
    private int anchor2;
    public int action;
    private int linkId;
    private int mode2;
    public static boolean slowMotion;
    private static boolean initialized = false;
    private Actor linkedTarget;
    private int lastX;
    private int lastY;
    public int level;
    public int counter;
    public int timer;
    public int advanceCycles;
    public int cycleCount;
    public boolean onGround;
    public boolean active;
    public boolean active2;
    public boolean hidden;
    public static boolean debugMode = false;
    private static int globalCounter;
    private byte direction = 0;
    public static int activeTotal;
    public static boolean charging = false;
    private static boolean enabled = true;
    public static boolean godMode = false;
    private static final int[] specialFrames = {30, 31, 32};
    private boolean flipped;
    private int delay = 0;
    private int stepCount;
    private boolean finished;
    public static final int[] speedTable = {300, 400, 500};
    public static final int[] heavySpeedTable;
    private static int[] scratch;
    private boolean collected = false;
    private Actor[][] cells = null;
    private static int[] digitKeys;
    private static int[] digitFrames;
    public static SpriteAnimator[] animPool;
    private static boolean flagX;
    public static boolean bonusRequested;
    public static boolean bonusReady;
    public static boolean bonusActive;
    public static int activeQuestId;
    public static int animTick;
    public static int bonusScore;
    private static Actor focusActor;

    private void updateState3() {
        int gap;
        Actor actor;
        int code;
        while (true) {
            switch (this.state) {
                case 0: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds) && isOffscreen()) {
                        if (this.mode2 != 0) {
                            Game.hitCount2 = this.mode2;
                        }
                        if (this.action == 0) break;
                        Game.attackCount = this.action;
                        return;
                    }
                    Game.hitCount2 = 0;
                    Game.attackCount = 0;
                    return;
                }
                case 2: {
                    if ((this.params[0] != 1 && this.params[0] != 2 || Actor.rectsIntersect(Game.player.bounds, this.bounds))
                            && (this.params[0] != 2 || this.params[2] != 0 && ((actor = Game.findEntity(this.params[2])) == null || !actor.isOffscreen()))) {
                        Actor entity2;
                        if ((entity2 = Game.findEntity(this.params[1])) != null) {
                            entity2.flags |= this.params[3];
                            if ((entity2.flags & 1) != 0) {
                                entity2.facingLeft = true;
                            }
                            if (entity2 == Game.player && PlayerState.heldTarget != null) {
                                if ((this.params[3] & 512) != 0) {
                                    PlayerState.heldTarget.flags |= 512;
                                } else {
                                    PlayerState.heldTarget.flags &= -513;
                                }
                            }
                            for (int id = 0; id < Game.entityCount; ++id) {
                                if (Game.entities[id] == null || Game.entities[((int) id)].typeId != 11 || ((Actor) Game.entities[((int) id)]).linkedTarget == null || (((Actor) Game.entities[((int) id)]).linkedTarget.flags & 512) == 0)
                                    continue;
                                Game.entities[id].flags |= 512;
                            }
                        }
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 3: {
                    if ((this.params[0] != 1 && this.params[0] != 2 || Actor.rectsIntersect(Game.player.bounds, this.bounds))
                            && (this.params[0] != 2 || this.params[2] != 0 && ((actor = Game.findEntity(this.params[2])) == null || !actor.isOffscreen()))) {
                        Actor entity3;
                        if ((entity3 = Game.findEntity(this.params[1])) != null) {
                            entity3.flags &= ~this.params[3];
                            if (entity3.typeId == 21) {
                                entity3.flags |= 16;
                            }
                        }
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 4: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        Game.levelName = Game.getString(1 + Game.currentLevel, this.alerted);
                        Game.messageTimer = -1;
                        return;
                    }
                    if (Game.messageTimer > 0) break;
                    Game.levelName = null;
                    return;
                }
                case 5: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds) && (Game.isKeyHeld(16388) || Game.isKeyPressed(16388) || (Game.player.facingLeft ? Game.isKeyHeld(2) : Game.isKeyHeld(8)))) {
                        Game.player.setAnim(22);
                    }
                    break;
                }
                case 6: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        Game.hasBonus = true;
                        return;
                    }
                    break;
                }
                case 7: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        Game.hasBonus = false;
                        return;
                    }
                    break;
                }
                case 8: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        godMode = !godMode;
                        Game.removeEntity(this);
                        if (godMode) {
                            Game.player.setAnim(0);
                            Game.player.fallUntilLanded();
                            Game.player.setAnim(79);
                            PlayerState.stomping = false;
                        } else {
                            Game.player.setAnim(80);
                            PlayerState.stomping = true;
                            Game.clearKeys();
                        }
                        return;
                    }
                    break;
                }
                case 9: {
                    return;
                }
                case 10: {
                    if (debugMode) {
                        Game.removeEntity(this);
                        return;
                    }
                    gap = Game.player.bounds[1] - this.bounds[3];
                    if (gap > this.params[1] && gap < this.params[0]) {
                        if (bonusRequested) break;
                        Game.startRunning();
                        if (Game.player.attachment == null || Game.player.attachment.state != 39) {
                            Game.player.clearNextLink();
                            Game.player.spawnChild(39, Game.player.posX, Game.player.posY - 85);
                        }
                        Game.player.attachment.posX = Game.player.posX;
                        Game.player.attachment.posY = Game.player.posY - 85;
                        if (!Game.isKeyPressed(1)) break;
                        Game.player.clearNextLink();
                        bonusRequested = true;
                        animTick = -1;
                        bonusScore = -1;
                        Game.clearKeys();
                        if (Game.player.state != 4) {
                            Game.player.setAnim(4);
                        }
                        charging = true;
                        Game.player.layer = 199;
                        return;
                    }
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        if (bonusRequested && animTick >= this.params[2] && animTick <= this.params[3]) {
                            if (Game.player.attachment == null || Game.player.attachment.state != 35) {
                                Game.player.clearNextLink();
                                Game.player.spawnChild(35, Game.player.posX, Game.player.posY - 85);
                            }
                            Game.player.attachment.posX = Game.player.posX;
                            Game.player.attachment.posY = Game.player.posY - 85;
                            return;
                        }
                        Game.player.clearNextLink();
                        Game.player.spawnChild(71, Game.player.posX, Game.player.posY - 85);
                        debugMode = true;
                        Game.player.setAnim(34);
                        return;
                    }
                    if (Game.player.attachment != null && Game.player.attachment.state == 39) {
                        Game.player.clearNextLink();
                    }
                    if (bonusRequested && charging && animTick == -1) {
                        Game.player.setAnim(28);
                        bonusReady = false;
                        bonusActive = false;
                        animTick = 100;
                        activeQuestId = this.params[4];
                        Game.playTrackOnce(25);
                    }
                    if (gap <= 0 || gap >= this.params[0]) {
                        if (Game.player.attachment != null) {
                            Game.player.clearNextLink();
                        }
                        if (gap < 0) {
                            charging = false;
                            Game.removeEntity(this);
                            if (Game.player.state == 26 || Game.player.state == 28 || Game.player.state == 29) {
                                Game.player.setAnim(27);
                            }
                        }
                        Game.stopRunning();
                        return;
                    }
                    if (animTick < this.params[2] || animTick > this.params[3]) return;
                    if (Game.player.attachment == null || Game.player.attachment.state != 35) {
                        Game.player.clearNextLink();
                        Game.player.spawnChild(35, Game.player.posX, Game.player.posY - 85);
                    }
                    Game.player.attachment.posX = Game.player.posX;
                    Game.player.attachment.posY = Game.player.posY - 85;
                    return;
                }
                case 12: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        Game.dropItems(this.alerted);
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 13: {
                    Game.removeEntity(this);
                    return;
                }
                case 14: {
                    if (Game.player.target == null || Game.player.target.typeId != 69 || Game.player.target.params[0] != 0 && Game.player.target.params[0] != 1 && Game.player.target.params[0] != 2 || !Actor.rectsIntersect(Game.player.target.bounds, this.bounds)) break;
                    Actor other = Game.player.target;
                    Game.player.target.velY = 0;
                    other.velX = 0;
                    Game.player.setAnim(0);
                    Game.player.flags &= -65;
                    Game.player.fallUntilLanded();
                    Game.player.target.clearNextLink();
                    if (Game.player.target.params[0] == 1 || Game.player.target.params[0] == 2) {
                        Game.player.posX = Game.player.target.bounds[0] + Game.player.target.bounds[2] >> 1;
                    } else {
                        Game.player.velX = Game.player.facingLeft ? -3328 : 3328;
                        Game.player.velY = -6656;
                        Game.player.setAnim(243);
                    }
                    Game.player.target = null;
                    Game.removeEntity(this);
                    return;
                }
                case 16: {
                    if (PlayerState.heldTarget != null) {
                        return;
                    }
                    this.layer = 300;
                    actor = Game.findEntity(this.params[0]);
                    if (Game.player.holder == this) {
                        if (!Game.fadeInActive && !Game.fadeOutActive) {
                            this.releaseCarrier();
                            return;
                        }
                        if (Game.fadeOutActive && Game.fadeAlpha > 8) {
                            if (actor != null) {
                                actor.setAnim(19);
                            }
                            ((Actor) Game.player).linkTo(null);
                        }
                        return;
                    }
                    if (this.linkId == -1) {
                        return;
                    }
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds) && PlayerState.threat == null) {
                        this.spawnChild(105, this.bounds[0] + this.bounds[2] >> 1, this.posY);
                        if (Game.isKeyPressed(16388) && !PlayerState.enterSlowMotion(Game.player.state) && Game.player.onGround) {
                            this.clearNextLink();
                            this.enterLink();
                            Game.player.setAnim(284);
                        }
                        if (Game.fadeInActive && Game.fadeAlpha > 8 && actor != null) {
                            actor.setAnim(17);
                            return;
                        }
                        break;
                    }
                    this.clearNextLink();
                    return;
                }
                case 17: {
                    if (Game.menuScreen != null && Game.menuScreen.isInteractable() && this.phase == 1) {
                        return;
                    }
                    if (this.phase == 0 && Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        this.phase = 1;
                        Game.player.setAnim(297);
                        Game.player.posX = this.bounds[0] + this.bounds[2] >> 1;
                        Game.player.posY = this.bounds[1] + this.bounds[3] >> 1;
                        actor = Game.player;
                        Actor actor2 = Game.player;
                        Actor actor3 = Game.player;
                        Game.player.velY = 0;
                        actor3.velX = 0;
                        actor2.accelY = 0;
                        actor.accelX = 0;
                    } else if (this.phase == 1 && !Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        this.phase = 2;
                    }
                    if (this.phase == 1 && Game.player.state != 298 && Game.player.state != 293) {
                        if (Game.isKeyPressed(2)) {
                            Game.player.setAnim(19);
                            Game.player.velX = -3328;
                            Game.player.velY = -3840;
                            Game.player.facingLeft = true;
                            this.phase = 2;
                            return;
                        }
                        if (Game.isKeyPressed(8)) {
                            Game.player.setAnim(19);
                            Game.player.velX = 3328;
                            Game.player.velY = -3840;
                            Game.player.facingLeft = false;
                            this.phase = 2;
                            return;
                        }
                        if (Game.isKeyPressed(33024)) {
                            Game.player.markPending(2560);
                            this.phase = 2;
                            return;
                        }
                    }
                    if (this.phase == 2 && (Game.player.onGround || PlayerState.heldTarget != null)) {
                        this.phase = 0;
                        return;
                    }
                    break;
                }
                case 18: {
                    if (!Actor.rectsIntersect(Game.player.bounds, this.bounds) || this.linkId == -1 || (actor = Game.findEntity(this.linkId)) == null || actor.typeId != 4 || actor.state != 33 || actor.phase != 0 && actor.phase != 2)
                        break;
                    actor.flags &= -33;
                    actor.flags &= -129;
                    actor.flags |= 16;
                    if (actor.posX > Game.player.posX) {
                        actor.velX = -actor.mode2;
                        actor.facingLeft = true;
                        actor.posX = Game.levelData[2] + (actor.bounds[2] - actor.bounds[0]);
                        actor.posY = Game.levelData[1] + 70;
                    } else {
                        actor.velX = actor.mode2;
                        actor.facingLeft = false;
                        actor.posX = Game.levelData[0] - (actor.bounds[2] - actor.bounds[0]);
                        actor.posY = Game.levelData[1] + 70;
                    }
                    actor.phase = 1;
                    return;
                }
                case 19: {
                    return;
                }
                case 21: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        if (Game.openMessage(8, 1 + Game.currentLevel, this.alerted, this.mode2)) {
                            Game.showScreen(21);
                        }
                        Game.pendingAction = 48;
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 22: {
                    if (Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        if (this.alerted < 0) {
                            Game.closeAudio();
                        } else if (this.alerted == 2) {
                            Game.playTrack(this.alerted, 1);
                        } else {
                            Game.playTrackOnce(this.alerted);
                        }
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 23: {
                    if (this.linkId != -1) {
                        if ((actor = Game.findEntity(this.linkId)) != null && actor.typeId == 11 && Actor.rectsIntersect(actor.bounds, this.bounds)) {
                            if (actor.advanceIfReady()) {
                                actor.collected = false;
                                return;
                            }
                            actor.collected = true;
                            return;
                        }
                        if (actor != null) {
                            actor.collected = false;
                            return;
                        }
                    }
                    break;
                }
                case 24: {
                    boolean touching = Game.player.target != this && Game.player.state != 291 && Game.player.state != 270 && Game.player.state != 271 && Game.player.state != 90 && Game.player.state != 89 && Game.player.state != 43 && Actor.rectsIntersect(Game.player.bounds, this.bounds);
                    if (touching && !this.hasAnyHarvestable()) {
                        if (Game.isKeyPressed(16388)) {
                            Game.player.target = this;
                            Game.player.setAnim(0);
                            Game.player.fallUntilLanded();
                            Game.player.velX = 0;
                            Game.player.velY = 0;
                            Game.player.setAnim(267);
                            this.clearNextLink();
                            Game.clearKeys();
                            return;
                        }
                        if (this.phase != 1) break;
                        if (this.attachment == null || this.attachment.state != 7) {
                            this.clearNextLink();
                            this.spawnChild(7, this.posX, this.posY - 15);
                        }
                        this.attachment.posX = this.posX;
                        this.attachment.posY = this.posY - 15;
                        return;
                    }
                    this.clearNextLink();
                    return;
                }
                case 28: {
                    if (PlayerState.threat == null && (Game.player.phase & 8) == 0 && Actor.rectsIntersect(Game.player.bounds, this.bounds) && this.params[0] == 0) {
                        Game.player.phase |= 8;
                        PlayerState.stomping = false;
                        this.params[0] = 1;
                        if (godMode) {
                            Game.player.layer = -1;
                        }
                    }
                    if ((Game.player.phase & 8) == 0 || Actor.rectsIntersect(Game.player.bounds, this.bounds) || this.params[0] != 1) break;
                    Game.player.phase &= -9;
                    PlayerState.stomping = true;
                    this.params[0] = 0;
                    if (!godMode) return;
                    Game.player.layer = 100;
                    return;
                }
                case 29: {
                    actor = Game.findEntity(this.linkId);
                    if (actor != null && ((actor.flags & 32) != 0 || (actor.flags & 128) != 0)) {
                        actor.flags |= 32;
                        actor.flags |= 128;
                        actor.flags &= -17;
                        int code2 = this.mode2;
                        Actor ptr = Game.findEntity(code2);
                        if (ptr != null && !ptr.advanceUnlessBlocked()) break;
                        code2 = this.action;
                        if (code2 != -1 && (ptr = Game.findEntity(code2)) != null && !ptr.advanceUnlessBlocked()) break;
                        code2 = this.lifeTimer;
                        if (code2 == -1 || (ptr = Game.findEntity(code2)) == null || ptr.advanceUnlessBlocked()) {
                            actor.flags &= -33;
                            actor.clearNextLink();
                            if (Game.opSlotDefault[actor.typeId] != -1) {
                                actor.flags &= -129;
                            }
                            Game.removeEntity(this);
                        }
                        return;
                    }
                    Game.removeEntity(this);
                    return;
                }
                case 30: {
                    if (!Actor.rectsIntersect(this.bounds, Game.player.bounds)) return;
                    this.flags |= 16;
                    if (this.params[6] == 3) {
                        this.params[1] = -1;
                        this.params[2] = 3;
                    }
                    this.mode2 = this.params[1];
                    this.action = this.params[2];
                    if (this.mode2 == -1) {
                        this.mode2 = 1;
                    } else if (this.mode2 <= 0 || this.action <= 0) return;
                    if (this.cells == null) {
                        this.cells = new Actor[this.mode2][this.action];
                        for (gap = 0; gap < this.mode2; ++gap) {
                            for (int idx = 0; idx < this.action; ++idx) {
                                this.cells[gap][idx] = new Actor();
                                this.cells[gap][idx].serial = 5000 + gap * this.mode2 + idx;
                                this.cells[gap][idx].moveSpeed = 0;
                                this.cells[gap][idx].params = new int[22];
                                switch (this.params[6]) {
                                    case 0: {
                                        this.cells[gap][idx].typeId = 11;
                                        this.cells[gap][idx].animation = Game.getSprite(Game.opSlotDefault[11]);
                                        this.cells[gap][idx].setAnim(4);
                                        this.cells[gap][idx].health = speedTable[Game.mode];
                                        break;
                                    }
                                    case 1: {
                                        this.cells[gap][idx].typeId = 17;
                                        this.cells[gap][idx].animation = Game.getSprite(Game.opSlotDefault[17]);
                                        this.cells[gap][idx].setAnim(59);
                                        this.cells[gap][idx].health = speedTable[Game.mode];
                                        break;
                                    }
                                    case 2: {
                                        this.cells[gap][idx].typeId = 23;
                                        this.cells[gap][idx].animation = Game.getSprite(Game.opSlotDefault[23]);
                                        this.cells[gap][idx].setAnim(71);
                                        this.cells[gap][idx].health = heavySpeedTable[Game.mode];
                                        break;
                                    }
                                    case 3: {
                                        this.cells[gap][idx].typeId = 11;
                                        this.cells[gap][idx].animation = Game.getSprite(Game.opSlotDefault[11]);
                                        this.cells[gap][idx].setAnim(4);
                                        this.cells[gap][idx].health = speedTable[Game.mode];
                                        if (idx == 0) {
                                            this.cells[gap][idx].params[0] = 1;
                                        } else {
                                            this.cells[gap][idx].params[0] = 0;
                                        }
                                        if (idx < 1) {
                                            this.params[5] = 0;
                                        } else {
                                            this.params[5] = 1;
                                        }
                                        this.cooldown = this.params[7];
                                        break;
                                    }
                                }
                                this.cells[gap][idx].layer = 100;
                                this.cells[gap][idx].flags |= 16;
                                this.cells[gap][idx].params[1] = 0;
                                this.cells[gap][idx].params[2] = -1;
                                this.cells[gap][idx].params[14] = 0;
                                this.cells[gap][idx].facingLeft = this.params[5] != 0;
                                this.cells[gap][idx].params[15] = -160;
                                this.cells[gap][idx].params[16] = -64;
                                this.cells[gap][idx].params[17] = 320;
                                this.cells[gap][idx].params[18] = 100;
                                // only the first wave enters the level right away
                                if (gap != 0) continue;
                                this.cells[gap][idx].targetX = this.params[3] + Game.cameraX;
                                this.cells[gap][idx].offsetY = this.params[4];
                                if (this.params[5] == 0) {
                                    this.cells[gap][idx].posX = Game.cameraX - 20 * (idx + 1);
                                } else {
                                    this.cells[gap][idx].posX = Game.cameraX + 240 + 20 * (idx + 1);
                                }
                                this.cells[gap][idx].posY = this.params[4];
                                this.cells[gap][idx].velX = 0;
                                this.cells[gap][idx].velY = 0;
                                this.cells[gap][idx].params[3] = this.cells[gap][idx].posX;
                                this.cells[gap][idx].params[4] = this.cells[gap][idx].posY;
                                Game.addEntity(this.cells[gap][idx]);
                            }
                        }
                        this.phase = 0;
                        return;
                    }
                    if (this.params[1] != -1 && this.allSubSpritesDone()) {
                        actor = Game.findEntity(this.params[0]);
                        if (actor != null) {
                            actor.flags &= -33;
                            if (Game.opSlotDefault[actor.typeId] != -1) {
                                actor.flags &= -129;
                            }
                        }
                        Game.removeEntity(this);
                        this.clearSubSprites();
                        return;
                    }
                    if (this.params[6] == 3) {
                        // respawn finished slots once the cooldown has run out
                        for (int slot = 0; this.cooldown <= 0 && slot < this.action; ++slot) {
                            if (this.cells[this.phase][slot].advanceIfReady()) {
                                int othersActive = 0;
                                for (int other = 0; other < this.action; ++other) {
                                    if (other == slot || this.cells[this.phase][other].params[0] == 0)
                                        continue;
                                    othersActive = 1;
                                    break;
                                }
                                this.cells[this.phase][slot] = new Actor();
                                this.cells[this.phase][slot].serial = 5000 + this.phase * this.mode2 + slot;
                                this.cells[this.phase][slot].moveSpeed = 0;
                                this.cells[this.phase][slot].typeId = 11;
                                this.cells[this.phase][slot].animation = Game.getSprite(Game.opSlotDefault[11]);
                                this.cells[this.phase][slot].setAnim(4);
                                this.cells[this.phase][slot].health = speedTable[Game.mode];
                                this.cells[this.phase][slot].params = new int[22];
                                if (othersActive == 0) {
                                    this.cells[this.phase][slot].params[0] = 1;
                                } else {
                                    this.cells[this.phase][slot].params[0] = 0;
                                }
                                if (slot < 1) {
                                    this.params[5] = 0;
                                } else {
                                    this.params[5] = 1;
                                }
                                this.cells[this.phase][slot].layer = 100;
                                this.cells[this.phase][slot].flags |= 16;
                                this.cells[this.phase][slot].params[1] = 0;
                                this.cells[this.phase][slot].params[2] = -1;
                                this.cells[this.phase][slot].params[14] = 0;
                                this.cells[this.phase][slot].facingLeft = this.params[5] != 0;
                                this.cells[this.phase][slot].params[15] = -160;
                                this.cells[this.phase][slot].params[16] = -64;
                                this.cells[this.phase][slot].params[17] = 320;
                                this.cells[this.phase][slot].params[18] = 100;
                                this.cells[this.phase][slot].targetX = this.params[3] + Game.cameraX;
                                this.cells[this.phase][slot].offsetY = this.params[4];
                                if (this.params[5] == 0) {
                                    this.cells[this.phase][slot].posX = Game.cameraX - 20 * (slot + 1);
                                } else {
                                    this.cells[this.phase][slot].posX = Game.cameraX + 240 + 20 * (slot + 1);
                                }
                                this.cells[this.phase][slot].posY = this.params[4];
                                this.cells[this.phase][slot].velX = 0;
                                this.cells[this.phase][slot].velY = 0;
                                this.cells[this.phase][slot].params[3] = this.cells[this.phase][slot].posX;
                                this.cells[this.phase][slot].params[4] = this.cells[this.phase][slot].posY;
                                Game.addEntity(this.cells[this.phase][slot]);
                                this.cooldown = this.params[7];
                            }
                        }
                        if (this.cooldown > 0) {
                            --this.cooldown;
                        }
                        return;
                    }
                    for (code = 0; code < this.action; ++code) {
                        if (!this.cells[this.phase][code].advanceIfReady()) {
                            return;
                        }
                    }
                    if (this.params[1] == -1) {
                        this.clearSubSprites();
                        continue;
                    }
                    ++this.phase;
                    if (this.phase >= this.mode2) break;
                    for (code = 0; code < this.action; ++code) {
                        this.cells[this.phase][code].targetX = this.params[3] + Game.cameraX;
                        this.cells[this.phase][code].offsetY = this.params[4];
                        if (this.params[5] == 0) {
                            this.cells[this.phase][code].posX = Game.cameraX - 20 * (code + 1);
                        } else {
                            this.cells[this.phase][code].posX = Game.cameraX + 240 + 20 * (code + 1);
                        }
                        this.cells[this.phase][code].posY = this.params[4];
                        this.cells[this.phase][code].velX = 0;
                        this.cells[this.phase][code].velY = 0;
                        this.cells[this.phase][code].accelX = 0;
                        this.cells[this.phase][code].accelY = 0;
                        this.cells[this.phase][code].params[3] = this.cells[this.phase][code].posX;
                        this.cells[this.phase][code].params[4] = this.cells[this.phase][code].posY;
                        Game.addEntity(this.cells[this.phase][code]);
                    }
                    break;
                }
                case 31: {
                    if (debugMode) {
                        Game.removeEntity(this);
                        return;
                    }
                    if (this.isInteractable()) {
                        this.runScript();
                        return;
                    }
                    if ((this.flags & 8192) != 0) {
                        Game.removeEntity(this);
                        return;
                    }
                    this.flags |= 128;
                    if (!Actor.rectsIntersect(this.bounds, Game.player.bounds)) {
                        PlayerState.disabledInput = false;
                        return;
                    }
                    if (Game.menuScreen != null && Game.menuScreen.isInteractable()) {
                        Game.menuScreen.resetAnimState();
                        Game.removeEntity(Game.menuScreen);
                        Game.menuScreen = null;
                    }
                    this.flags &= -129;
                    PlayerState.disabledInput = true;
                    if (this.params[0] != 0) {
                        flagX = true;
                    }
                    if (this.health != 0 && this.anchor2 != 0) {
                        this.flags |= 8192;
                        this.health = 0;
                        this.anchor2 = 0;
                        this.hitBox = null;
                        for (int idx = 0; idx < 4; ++idx) {
                            Actor.animPool[idx] = null;
                        }
                        PlayerState.disabledInput = false;
                        if (this.params[0] != 0) {
                            flagX = false;
                        }
                        if (this.phase > 0) {
                            this.assignCode(Game.indexOfCode(this.phase));
                            this.flags |= 512;
                            this.flags |= 16;
                            Game.menuScreen = this;
                            this.assignCode(Game.indexOfCode(this.phase));
                            this.applyCode(Game.indexOfCode(this.phase));
                            this.flags |= 128;
                        } else if (Game.levelTypes[Game.currentLevel] == 3) {
                            Game.removeEntity(this);
                        }
                        if (Game.levelTypes[Game.currentLevel] == 3) {
                            Game.releaseKeys(65568);
                            Game.stopRunning();
                            this.exitSlowMotion();
                            return;
                        }
                        Game.clearKeys();
                        return;
                    }
                    if (this.anchor2 != 0) {
                        return;
                    }
                    if (Game.levelTypes[Game.currentLevel] == 3 && (!slowMotion || !Game.demoMode)) {
                        this.setMode(2);
                        Game.startRunning();
                    }
                    if (this.health == 0) {
                        if (Game.levelTypes[Game.currentLevel] == 3) {
                            Game.releaseKeys(65568);
                        } else {
                            Game.clearKeys();
                        }
                        this.flags &= -129;
                        this.flags |= 16;
                        this.phase = this.params[4];
                        this.digitCursor = 0;
                        this.mode2 = 0;
                        this.activeCount = 0;
                        this.layer = 300;
                        if (this.hitBox == null) {
                            this.hitBox = new int[4];
                        }
                        this.digitPos = 0;
                        // unpack the four 4-bit digits of the code, skipping leading zeros
                        for (int idx = 0; idx < 4; ++idx) {
                            this.hitBox[idx] = this.params[1] >> (3 - idx << 2) & 0xF;
                            if (idx == 3 || this.digitPos != 0 || this.hitBox[idx] != 0) {
                                this.digitPos = 1;
                                ++this.activeCount;
                                if (Actor.animPool[idx] == null) {
                                    Actor.animPool[idx] = new SpriteAnimator();
                                }
                                Actor.animPool[idx].setSprite(Game.spriteSheets[9]);
                                Actor.animPool[idx].play(digitFrames[this.hitBox[idx]], -1);
                            }
                        }
                        this.digitPos = 0;
                        this.anchor2 = 0;
                        while (this.mode2 == 0 && this.digitCursor < 4) {
                            this.mode2 = this.hitBox[this.digitCursor];
                            ++this.digitCursor;
                        }
                        this.digitPos = this.digitCursor - 1;
                        this.animEnd = this.digitPos;
                    }
                    if (this.health < this.params[2] && this.digitPos < 10 && this.phase != this.params[3]) {
                        ++this.health;
                        if (Game.isKeyPressed(digitKeys[this.mode2])) {
                            Actor.animPool[this.digitPos].play(digitFrames[this.hitBox[this.digitPos]] + 1, 1);
                            if (this.digitCursor > 3) {
                                this.phase = this.params[3];
                                Game.playTrackOnce(25);
                                return;
                            }
                            this.digitPos = this.digitCursor;
                            this.mode2 = this.hitBox[this.digitCursor];
                            ++this.digitCursor;
                            return;
                        }
                        if (Game.anyKeyPressed() && this.animEnd != this.digitPos) {
                            Actor.animPool[this.digitPos].play(digitFrames[this.hitBox[this.digitPos]] + 2, 1);
                            this.digitPos = 10 + this.digitPos;
                            return;
                        }
                        break;
                    }
                    if (this.health >= this.params[2] && this.digitPos < 10) {
                        Actor.animPool[this.digitPos].play(digitFrames[this.hitBox[this.digitPos]] + 2, 1);
                        this.digitPos = 10 + this.digitPos;
                        return;
                    }
                    break;
                }
                case 32: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        if (Game.player.holder == null) {
                            ((Actor) Game.player).linkTo(this);
                            Game.player.setAnim(38);
                            Game.clearKeys();
                        }
                    } else if (Game.player.holder == this) {
                        ((Actor) Game.player).linkTo(null);
                    }
                    if (Game.player.holder == this) {
                        this.attachTo(Game.player);
                    }
                    return;
                }
                case 33: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds) && Game.player.state != 148 && Game.player.state != 149 && Game.player.state != 150) {
                        PlayerState.turnTarget = this.facingLeft;
                        if (this.action != 0) {
                            PlayerState.swingSpeed = (this.action - Game.player.posX << 8) / 11;
                        } else {
                            PlayerState.swingSpeed = 0;
                        }
                        PlayerState.pendingTurn = true;
                        return;
                    }
                    PlayerState.pendingTurn = false;
                    return;
                }
                case 34: {
                    return;
                }
                case 36: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        PlayerState.stopX = this.bounds[0] + (this.bounds[2] - this.bounds[0] >> 1);
                        PlayerState.stopY = this.bounds[3];
                        if (this.animEnd >= 0) {
                            PlayerState.pendingLedgeMode = this.animEnd;
                        }
                        PlayerState.partner = this;
                        this.flags |= 16;
                        return;
                    }
                    if (PlayerState.partner == null || PlayerState.partner != this) return;
                    PlayerState.partner = null;
                    PlayerState.stopX = 0;
                    PlayerState.stopY = 0;
                    PlayerState.pendingLedgeMode = -1;
                    this.flags &= -17;
                    return;
                }
                case 39: {
                    return;
                }
                case 41: {
                    if (PlayerState.heldTarget == null || PlayerState.heldTarget.typeId != 51 || !Actor.rectsIntersect(PlayerState.heldTarget.bounds, this.bounds)) break;
                    Game.removeEntity(this);
                    return;
                }
                case 42: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 43: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds) && (Game.player.state == 60 || Game.player.state == 61)) {
                        Game.player.setAnim(203);
                        return;
                    }
                    break;
                }
                case 44: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        Game.levelIndex = Game.levelBase - this.animEnd;
                        Game.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 45: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        if (Game.levelTypes[Game.currentLevel] == 3) {
                            Game.player.setAnim(34);
                        } else {
                            Game.showScreen(12);
                            Game.removeEntity(this);
                        }
                        return;
                    }
                    break;
                }
                case 46: {
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        PlayerState.alertFlag = true;
                        PlayerState.partner = this;
                    }
                    if (!Actor.rectsIntersect(Game.player.bounds, this.bounds) && PlayerState.partner == this) {
                        PlayerState.alertFlag = false;
                        PlayerState.partner = null;
                        return;
                    }
                    break;
                }
                case 47: {
                    Game.overlayImage = null;
                    return;
                }
                case 48: {
                    if ((actor = Game.findEntity(this.linkId)) == null || !Actor.rectsIntersect(actor.animSizes, this.bounds)) return;
                    actor.action = this.mode2;
                    new StringBuffer().append("Set Boss Speed=").append(actor.serial).append(",").append(actor.action).append(",").append(this.serial).toString();
                    Game.removeEntity(this);
                    return;
                }
                case 49: {
                    if ((actor = Game.findEntity(this.linkId)) == null || !Actor.rectsIntersect(actor.animSizes, this.bounds)) return;
                    actor.setAnim(20);
                    Game.removeEntity(this);
                    return;
                }
                case 50: {
                    if (PlayerState.heldTarget == null || PlayerState.heldTarget.typeId != 43 || PlayerState.heldTarget.state != 1 && PlayerState.heldTarget.state != 4) {
                        this.clearNextLink();
                        return;
                    }
                    if (Actor.rectsIntersect(Game.player.bounds, this.bounds)) {
                        this.spawnChild(7, Game.player.posX, Game.player.posY - 50);
                        this.attachment.posX = Game.player.posX;
                        this.attachment.posY = Game.player.posY - 50;
                        PlayerState.retreating = false;
                        if (Game.isKeyPressed(16388)) {
                            this.clearNextLink();
                            Game.player.velX = Game.player.facingLeft ? -3328 : 3328;
                            Game.player.velY = -6656;
                            Game.player.setAnim(243);
                            PlayerState.heldTarget = null;
                            PlayerState.retreating = true;
                            Game.removeEntity(this);
                            return;
                        }
                        break;
                    }
                    this.clearNextLink();
                    PlayerState.retreating = true;
                    return;
                }
                case 51: {
                    if (focusActor != this && Actor.rectsIntersect(Game.levelData, this.bounds)) {
                        focusActor = this;
                        return;
                    }
                    if (focusActor != this || Actor.rectsIntersect(Game.levelData, this.bounds)) break;
                    focusActor = null;
                    return;
                }
                case 53: {
                    if (PlayerState.leapCommitted && Actor.rectsIntersect(Game.player.bounds, this.bounds) && (Game.player.state == 5 || Game.player.state == 0 || Game.player.state == 1)) {
                        Game.player.setAnim(360);
                        Game.player.velX = 0;
                        Game.player.velY = 0;
                        Game.removeEntity(this);
                        break;
                    }
                    break;
                }
                case 54: {
                    if ((actor = Game.findEntity(this.linkId)) == null || actor.state != 29 || !Actor.rectsIntersect(Game.player.animSizes, this.bounds)) return;
                    actor.setAnim(30);
                    Game.removeEntity(this);
                    return;
                }
                case 55: {
                    if (Game.bossEntity == null || Game.bossEntity.state != 13 || !Actor.rectsIntersect(Game.bossEntity.animSizes, this.bounds)) break;
                    Game.bossEntity.setAnim(25);
                    Game.bossEntity.posX = this.posX;
                    Actor other = Game.bossEntity;
                    Game.bossEntity.velY = 0;
                    other.velX = 0;
                    return;
                }
            }
            return;
        }
    }

}
