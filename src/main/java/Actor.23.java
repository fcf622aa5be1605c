public class Actor implements Updatable {
    public int flags;
    public int prevState = -1;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int counter;
    public int[] bounds;
    public int[] hitBox;
    public int[] animSizes;

    public int[] params;
    private boolean active3;
    public Sprite animation;
    public Actor carried;
    public Actor holder;
    public Actor child;
    public Actor attachment;

    public Actor target;
    public int velX;
    public int velY;
    public int posX;
    public int posY;
    public int dist;
    public int accel;
    public int targetX;
    public int offsetY;
    public int level;
    private boolean hidden;
    private static int idCounter;
    private static int[] lookup;
    public boolean facingLeft;
    public int typeId;
    public int layer;
    public int phase;
    private int contactCode;

    public int health;
    private boolean locked;
    public int cooldown;
    private int dirCount;
    public int activeCount;
    private int bonusDelay;
    public int animEnd;
    public int alerted;
    private int anchor2;
    public int action;
    private int linkId;
    private int mode2;
    public static boolean slowMotion;
    public static int slowFactor;
    private static boolean initialized;
    private static int[] scratch = new int[4];
    public static Actor bossRef;
    public static Actor focusRef;
    public static Actor focus;
    private Actor linkedTarget;

    private int lastY;
    public int sortKey;
    public boolean onGround;
    public boolean active2;
    public static boolean debugMode;
    public static int frameCounter;
    private static boolean enabled = true;
    private boolean needsRedraw;
    private static int[] pathX;
    private static int[] pathY;
    public Actor owner;
    private Animation[] animRefs;
    private boolean active4;
    private int countG;

    public static int lives;
    public static int bonus;
    public static String label;

    public static int bestScore;

    private void updateInteract() {
        switch(this.state) {
            case 0:
                if(World.player.state != 267 && World.player.state != 89 && World.player.state != 90 && rectsIntersect(World.player.bounds, this.bounds) && !isInteractionBlocked()) {
                    if(World.isKeyPressed(16388)) {
                        World.player.target = this;
                        World.player.velX = 0;
                        World.player.velY = 0;
                        World.player.setAnim(267);
                        clearAttachment();
                        World.resetKeys();
                        break;
                    }

                    if(this.phase == 1) {
                        // Marker shown above the actor while the player stands on it
                        if(this.attachment == null || this.attachment.state != 7) {
                            clearAttachment();
                            spawnAttachment(7, this.posX, this.posY - 85);
                        }

                        this.attachment.posX = this.posX;
                        this.attachment.posY = this.posY - 85;
                    }
                    break;
                }

                clearAttachment();
                break;
            case 1:
            case 21:
                clearAttachment();
                if(!isAnimDone() && (World.player.layer != -2 || this.frame != this.animation.getFrameCount(this.state) - 1)) {
                    break;
                }

                this.frame = this.animation.getFrameCount(this.state) - 1;
                this.frameTick = 0;
                if(World.player.layer == -2) {
                    World.player.setAnim(269);
                    World.player.layer = 100;
                }
                break;
            case 2:
            case 22:
                if(!isAnimDone() && this.frame != this.animation.getFrameCount(this.state) - 1) {
                    break;
                }

                if(World.player.target != this) {
                    setAnim(0);
                    break;
                }

                World.player.posX = this.posX;
                this.frame = this.animation.getFrameCount(this.state) - 1;
                this.frameTick = 0;
                break;
            case 3:
                if(World.player.target == this) {
                    World.player.target = null;
                    World.player.layer = 100;
                }

                if(isAnimDone()) {
                    this.frame = this.animation.getFrameCount(this.state) - 1;
                    this.frameTick = 0;
                }
                break;
            case 4:
            case 23:
                this.flags |= 4096;
                Actor link;
                if(this.params[0] != -1 && this.params[1] >= 0 && (link = World.findEntity(this.params[0])) != null && link.typeId == 58) {
                    boolean linkActive;
                    switch(link.state) {
                        case 1:
                        case 4:
                        case 6:
                        case 8:
                        case 10:
                        case 12:
                            linkActive = true;
                            break;
                        default:
                            linkActive = false;
                            break;
                    }

                    if(linkActive) {
                        setAnim(6);
                        this.flags |= 16;
                        if(World.activeSwitch != null && World.activeSwitch == this) {
                            break;
                        }

                        World.activeSwitch = this;
                    }
                }
                break;
            case 5:
                if(isAnimDone()) {
                    setAnim(15);
                }
                break;
            case 6:
                if(isAnimDone()) {
                    this.flags |= 64;
                    this.flags &= -4097;
                    if(this.params[1] == 0) {
                        return;
                    }

                    this.params[2] += Engine.frameTime;
                    if(this.params[2] >= this.params[1]) {
                        setAnim(8);
                        this.params[2] = 0;
                        World.playTrackOnce(22);
                    }
                }
                break;
            case 7:
                if(!isAnimDone() && this.frame != this.animation.getFrameCount(this.state) - 1) {
                    break;
                }

                this.frame = this.animation.getFrameCount(this.state) - 1;
                this.frameTick = 0;
                break;
            case 8:
            case 20:
                this.flags |= 4096;
                if(isAnimDone()) {
                    if(World.activeSwitch == this) {
                        World.activeSwitch = null;
                    }

                    setAnim(4);
                }
                break;
            case 12:
                if(isAnimDone()) {
                    if(World.activeSwitch == this) {
                        World.activeSwitch = null;
                    }

                    setAnim(13);
                    this.flags &= -4097;
                    this.flags &= -17;
                }
                break;
            case 15:
                this.flags |= 4096;
                if(World.player.hitBox[0] != World.player.hitBox[2] && rectsIntersect(this.bounds, World.player.hitBox)) {
                    this.health -= 10;
                    if(this.health <= 0) {
                        setAnim(12);
                        break;
                    }

                    setAnim(5);
                }
                break;
            case 16:
                if(World.messageTimer >= 0 && this.params[3] >= 0) {
                    World.message = World.getMessage(1 + World.currentLevel, this.params[3]);
                    break;
                }

                World.message = null;
                break;
            case 17:
                if(isAnimDone()) {
                    setAnim(18);
                }
                break;
            case 19:
                if(isAnimDone()) {
                    setAnim(16);
                    World.messageTimer = 4000;
                }
                break;
            default:
                break;
        }

        // Type-11 actors within 50 px horizontally are affected by this one
        for(int i = 0; i < World.entityCount; ++i) {
            if(World.entities == null) {
                return;
            }

            if(World.entities[i] == null) {
                return;
            }

            if(World.entities[i].typeId == 11 && Math.abs(this.posX - World.entities[i].posX) <= 50) {
                affectEntity(World.entities[i], this.flags, this.bounds);
            }
        }
    }

    private void updateMovement2() {
        if(this.state < 35) {
            if(this.params != null && this.params[1] > 0 && this.linkedTarget == null) {
                Actor t;
                if((t = World.findEntity(this.params[1])) != null) {
                    this.computeRect();
                    if((t.typeId == 51 || t.typeId == 43) && rectsIntersect(this.animSizes, t.bounds)) {
                        this.linkedTarget = t;
                        this.posY = this.linkedTarget.bounds[1] - (this.animSizes[3] - this.animSizes[1]) + 5;
                        this.posX += this.linkedTarget.velX >> 8;
                    }
                
                }
            } else if(this.linkedTarget != null && this.linkedTarget.typeId == 51) {
                this.layer = this.linkedTarget.layer + 1;
                this.posY = this.linkedTarget.bounds[1] - (this.animSizes[3] - this.animSizes[1]) + 5;
            }
        }


        switch(this.state) {
            case 6:
            case 11:
            case 7:
            case 1:
            case 15:
            case 14:
            case 10:
            case 0:
                if(rectsIntersect(this.bounds, World.player.hitBox) && World.player.state != 32) {
                    setAnim(2);

                }

                interactWithPlayer();

            default:
                break;
            case 18:
                setEffectState(7);
                return;
            case 9:
            case 38:
            case 13:
            case 17:
            case 3:
                this.health = 0;
                if(isAnimDone()) {
                    this.flags |= 32;
                    this.flags &= -17;
                    return;
                }
            
                break;
            case 2:
            case 8:
            case 12:
            case 16:
                this.health = 0;
                if(isAnimDone()) {
                    setAnim(3);
                }
            
                break;
            case 19:
                if(this.action == 0) {
                    this.action = 10;
                }

                if(slowMotion) {
                    this.posX += ((World.mainUnit.velX >> 8) + this.action) / slowFactor;
                } else {
                    this.posX += (World.mainUnit.velX >> 8) + this.action;
                }

                setEffectState(1);
                return;
            case 20:
                if(slowMotion) {
                    this.posX += ((World.mainUnit.velX >> 8) + this.action) / slowFactor;
                } else {
                    this.posX += (World.mainUnit.velX >> 8) + this.action;
                }

                setEffectState(4);
                if(isAnimDone()) {
                    setAnim(19);
                    return;
                }
            
                break;
            case 21:
                this.child = null;
                if(isAnimDone()) {
                    setAnim(22);
                    return;
                }
            
                break;
            case 22:
                this.child = null;
        }

    }

    private void setEffectState(int state) {
        if(this.child == null) {
            spawnChild(43, 35, state, this.layer + 1);
            this.child = bossRef;
        }

        this.child.setAnim(state);
        this.child.posX = this.posX;
        this.child.posY = this.posY;
        this.child.frame = this.frame;
    }

    private void spawnEffect(int x1, int y1, int x2, int y2, int id, int spriteId, int startState, int layer) {
        spawnChild(id, spriteId, startState, layer);
        if(id == 74) {
            bossRef.params = null;
            bossRef.params = new int[8];
            bossRef.velX = Engine.randomBetween(-6, 6) << 8;
            bossRef.velY = Engine.randomBetween(-6, 6) << 8;
            bossRef.params[0] = x1 - World.cameraX;
            bossRef.params[1] = y1 - World.cameraY;
            bossRef.params[2] = x2 - World.cameraX;
            bossRef.params[3] = y2 - World.cameraY;
            int midX = bossRef.params[0] + bossRef.params[2] >> 1;
            int midY = bossRef.params[1];
            bossRef.params[4] = midX + Engine.randomBetween(-80, 80);
            bossRef.params[5] = midY;
            bossRef.params[6] = 0;
            bossRef.params[7] = Engine.randomBetween(10, 16);
            bossRef.flags = 528;
            if(World.levelTypes[World.currentLevel] != 3) {
                bossRef.createTrail(false, 7);
            }
        } else if(id == 61) {
            bossRef.params = null;
            bossRef.params = new int[10];
            bossRef.params[0] = x1 - World.cameraX;
            bossRef.params[1] = y1 - World.cameraY;
            bossRef.params[2] = x2 - World.cameraX;
            bossRef.params[3] = y2 - World.cameraY;
            bossRef.params[8] = x2;
            bossRef.params[9] = y2;
            int midX = bossRef.params[0] + bossRef.params[2] >> 1;
            bossRef.params[4] = midX;
            bossRef.params[5] = bossRef.params[1] - 100;
            bossRef.params[6] = 0;
            bossRef.params[7] = 16;
            bossRef.flags = 528;
            bossRef.posX = x1;
            bossRef.posY = y1;
            bossRef.createTrail(true, 0);
        }

        World.addEntity(bossRef);
    }

    private int spawnRotatingEffect(int value) {
        spawnChild(74, 57, 1, World.player.layer + 1);
        bossRef.activeCount = Engine.randomBetween(0, 360);
        bossRef.animEnd = Engine.randomBetween(70, 90);
        bossRef.phase = 0;
        bossRef.contactCode = 0;
        bossRef.params = null;
        bossRef.cooldown = 2;
        bossRef.targetX = this.posX;
        bossRef.offsetY = this.posY;
        bossRef.flags = 528;
        bossRef.createTrail(false, 0);
        bossRef.target = this;
        this.action = 1;
        World.addEntity(bossRef);
        return bossRef.activeCount;
    }

    private void updateChase3() {
        switch(this.state) {
            case 0:
                int distance = World.approxDistance(this.posX - World.player.posX, this.posY - World.player.posY);
                if(rectsIntersect(World.player.bounds, this.bounds) || distance <= 60) {
                    if(World.levelTypes[World.currentLevel] != 3) {
                        World.incrementCounter(5);
                        World.updateDistance();
                    } else {
                        World.incrementCounter(4);
                    }

                    setAnim(1);
                    World.playTrackOnce(15);
                    this.activeCount = Engine.hypot(this.posX - World.player.posX, Math.abs(this.posY - World.player.posY - 30));
                    this.animEnd = Math.abs(this.posX - World.player.posX);
                    if(this.animEnd <= 0) {
                        this.animEnd = Math.abs(this.posY - World.player.posY - -30);
                    }

                    this.params = null;
                    this.phase = 1;
                    this.accel = 5;
                    this.contactCode = 0;
                    this.cooldown = 0;
                    this.targetX = World.player.posX;
                    this.offsetY = World.player.posY - 30;
                    return;
                }
            
                break;
            case 1:
                if(this.params == null) {
                    this.params = new int[10];

                    for(int i = 0; i < this.params.length; ++i) {
                        this.params[i] = -1;
                    }
                }

                this.flags |= 16;
                this.layer = World.player.layer + 1;
                switch(this.phase) {
                    case 0:
                        if(this.contactCode < this.animEnd) {
                            this.contactCode += 15;
                        } else {
                            --this.cooldown;
                        }

                        this.alerted = this.activeCount * Engine.angleScale / 360;
                        this.posX = this.targetX + (Engine.sinLookup(this.alerted) * this.contactCode >> 8);
                        this.posY = this.offsetY + (Engine.sinLookup(Engine.quarterTurn - this.alerted) * this.contactCode >> 8);
                        if(this.contactCode >= this.animEnd && this.cooldown <= 0) {
                            this.phase = 1;
                            this.cooldown = 0;
                            this.animEnd = this.contactCode;
                            this.contactCode = 0;
                            return;
                        }
                        break;
                    case 1:
                        this.activeCount -= 10;
                        if(this.activeCount <= 0) {
                            this.activeCount += 360;
                        }

                        int dx = World.player.posX - this.targetX;
                        int dy = World.player.posY - 30 - this.offsetY;
                        if(Math.abs(dx) < 5) {
                            this.targetX = World.player.posX;
                            dx = 0;
                        } else if(dx < 0) {
                            this.targetX -= 5;
                            dx = -dx;
                        } else {
                            this.targetX += 5;
                        }

                        if(Math.abs(dy) < 5) {
                            this.offsetY = World.player.posY - 30;
                            dy = 0;
                        } else if(dy < 0) {
                            this.offsetY -= 5;
                            dy = -dy;
                        } else {
                            this.offsetY += 5;
                        }

                        this.dist = 0;
                        if(dx <= 0) {
                            this.dist = dy;
                        } else if(dy <= 0) {
                            this.dist = dx;
                        } else {
                            this.dist = Engine.hypot(dx, dy);
                            this.alerted = this.dist * Engine.angleScale / 360;
                            this.dist = Math.abs((dx << 8) / Engine.sinLookup(this.alerted));
                        }

                        this.alerted = this.activeCount * Engine.angleScale / 360;
                        if(this.animEnd < this.dist) {
                            this.animEnd += this.accel;
                            if(this.animEnd > this.dist) {
                                this.animEnd = this.dist;
                            }
                        } else if(this.animEnd > this.dist) {
                            this.animEnd -= this.accel;
                            if(this.animEnd < this.dist) {
                                this.animEnd = this.dist;
                            }
                        }

                        ++this.accel;
                        if(this.animEnd < 20) {
                            this.animEnd = 20;
                        }

                        this.posX = this.targetX + (Engine.sinLookup(this.alerted) * this.animEnd >> 8);
                        this.posY = this.offsetY + (Engine.sinLookup(Engine.quarterTurn - this.alerted) * this.animEnd >> 8);
                        dx = Math.abs(World.player.posX - this.posX);
                        dy = Math.abs(World.player.posY - 30 - this.posY);
                        if(dx < 20 && dy < 20) {
                            setAnim(2);
                            if(this.target != null) {
                                if(this.target.action != 0) {
                                    World.playTrackOnce(15);
                                }

                                this.target = null;
                            }
                        }
                        break;
                    default:
                        break;
                }

                return;
            case 2:
                this.flags &= -17;
                this.posX = World.player.posX;
                this.posY = World.player.posY - 30;
                if(isAnimDone()) {
                    World.removeEntity(this);
                    return;
                }
                break;
            case 3:
            case 6:
                Engine.computeArc(this.params[0], this.params[1], this.params[4], this.params[5], this.params[2], this.params[3], this.params[6] * Engine.stepScale / this.params[7]);
                this.posX = Engine.resultX + World.cameraX;
                this.posY = Engine.resultY + World.cameraY;
                ++this.params[6];
                if(this.params[6] >= this.params[7]) {
                    setAnim(4);
                    if(this.prevState == 6) {
                        this.frame = 1;
                        return;
                    }
                }
                break;
            case 4:
                if(isAnimDone()) {
                    World.removeEntity(this);
                }
                break;
            case 5:
                if(isAnimDone()) {
                    this.velY = 0;
                    this.velX = 0;
                    Engine.randomBetween(0, 40);
                    this.params[0] = this.posX - World.cameraX;
                    this.params[1] = this.posY - World.cameraY;
                    int midX = this.params[0] + this.params[2] >> 1;
                    int midY = this.params[1] + this.params[3] >> 1;
                    this.params[4] = midX + Engine.randomBetween(-80, 80);
                    this.params[5] = midY;
                    setAnim(3);
                    return;
                }
                break;
            default:
                break;
        }

    }

    private void updateCollect() {
        switch(this.state) {
            case 0:
                if(rectsIntersect(this.bounds, World.player.bounds) && World.player.onGround && PlayerState.threat == null) {
                    setAnim(1);
                    if(this.params[1] == 1) {
                        World.player.phase |= 8;
                        World.player.layer = this.layer - 1;
                        PlayerState.heldItem = this;
                    }
                } else if(PlayerState.heldItem == this && this.params[1] == 1) {
                    World.player.phase &= -9;
                    World.player.layer = 100;
                    PlayerState.heldItem = null;
                }
                break;
            case 1:
                if(!rectsIntersect(this.bounds, World.player.bounds)) {
                    setAnim(0);
                    if(PlayerState.heldItem == this && this.params[1] == 1) {
                        World.player.phase &= -9;
                        World.player.layer = 100;
                        PlayerState.heldItem = null;
                    }
                }
                break;
            case 2:
                if(this.cooldown > 0) {
                    --this.cooldown;
                }

                Actor linked;
                if(this.cooldown == 0 && this.linkId != -1 && (linked = World.findEntity(this.linkId)) != null && linked.typeId == 76 && linked.state != 2) {
                    linked.setAnim(2);
                }

                if(rectsIntersect(this.bounds, World.player.bounds)) {
                    PlayerState.isNearTarget(PlayerState.strideLengths[World.mode]);
                }
                break;
            case 3:
            case 5:
                if(rectsIntersect(this.bounds, World.player.hitBox)) {
                    setAnim(this.state + 1);
                    return;
                }
                break;
            case 4:
            case 6:
                if(this.isAnimDone()) {
                    World.removeEntity(this);
                    return;
                }
        }

    }

    private void createTrail(boolean alpha, int layerOrder) {
        if(this.animRefs == null && this.animation != null) {
            this.animRefs = new Animation[5];
            this.animRefs[0] = new Animation(this.animation, this.posX, this.posY);
            this.animRefs[0].setState(this.state, -1);

            for(int i = 1; i < 5; ++i) {
                this.animRefs[i] = new Animation(this.animation, -120, -160);
                this.animRefs[i].setState(this.state, -1);
            }

            this.active4 = alpha;
            this.countG = layerOrder;
        }

    }

    public final void shiftTrail() {
        for(int i = 3; i >= 0; --i) {
            this.animRefs[i + 1].x = this.animRefs[i].x;
            this.animRefs[i + 1].y = this.animRefs[i].y;
        }

        this.animRefs[0].x = this.posX;
        this.animRefs[0].y = this.posY;
    }

    public final boolean hasTrail() {
        return this.animRefs != null;
    }

    private void clearTrail() {
        if(this.animRefs != null) {
            if(this.active4) {
                this.animRefs[0].sprite.setAlpha(this.countG, 255);
            } else {
                this.animRefs[0].sprite.setFade(this.countG, 1);
            }
            this.animRefs = null;
        }
    }

    public final void drawTrail() {
        for(int i = 0; i < 5; ++i) {
            if(this.animRefs[i].x != this.posX && this.animRefs[i].x > -120 || this.animRefs[i].y != this.posY && this.animRefs[i].y > -160) {
                this.animRefs[i].setBlend(Engine.blend);
                if(this.active4) {
                    this.animRefs[i].sprite.setAlpha(this.countG, 255 * (100 - i * 20) / 100 + 15);
                }

                this.animRefs[i].sprite.setLayerOrder(this.countG);
                if(this.facingLeft) {
                    this.animRefs[i].flags |= 1;
                } else {
                    this.animRefs[i].flags &= -2;
                }

                // Draw in screen space, then restore world coordinates
                this.animRefs[i].x = this.animRefs[i].x - World.cameraX;
                this.animRefs[i].y = this.animRefs[i].y - World.cameraY;
                this.animRefs[i].update();
                this.animRefs[i].x = this.animRefs[i].x + World.cameraX;
                this.animRefs[i].y = this.animRefs[i].y + World.cameraY;
            }
        }

        if(this.active4) {
            this.animRefs[0].sprite.setAlpha(this.countG, 255);
        }

    }
}
