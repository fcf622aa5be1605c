import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable {

    public int flags;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int counter7;
    public int[] bounds;
    public int[] hitBox;
    public int[] params;
    private boolean active3;
    public Sprite animation;

    public Actor holder;
    public Actor attachment;

    // Velocities are fixed point with 8 fractional bits
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;

    public int targetX = 0;
    public int offsetY = 0;

    private boolean hidden = false;
    private static int idCounter = 0;

    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int phase;
    private boolean locked = false;
    public int cooldown;

    private int linkId;
    private int mode2;
    private Actor linkedTarget;

    private int lastX;
    private int lastY;

    public int sortKey;

    public boolean onGround;
    public boolean visible;
    public boolean active2;

    public static boolean debugMode = false;
    public static Graphics graphics;
    public static int frameCounter;
    public static boolean charging = false;
    public int cooldown2;
    private boolean needsRedraw;
    private boolean crossedEdge;

    private static int[] pathX;
    private static int[] pathY;

    public boolean dodging = false;

    public static boolean bonusRequested;
    public static boolean bonusReady;
    public static boolean bonusActive;
    public static int activeQuestId;
    public static int bonusScore;
    public static int eventFlags;
    private int delayA = 0;
    private boolean jumping = false;
    private int delayB = 0;
    private int charge = 0;

    private boolean walk(boolean right) {
        if (this.holder == null && params[0] != -1) {
            final Actor target;
            if ((target = GameScreen.findEntity(params[0])) != null) {
                this.linkTo(target);
            }
            if (this.state == 13 && this.holder.typeId == 60 && this.holder.state == 11) {
                params[4] = 1;
                this.holder.params[4] = 1;
            } else if (this.holder.typeId == 58) {
                params[4] = 3;
            }
        }
        if (rectsIntersect(GameScreen.player.bounds, bounds)) {
            if (Player2.ridingPlatform != this && (Player2.enterSlowMotion(GameScreen.player.state) || GameScreen.player.state == 209 || GameScreen.player.state == 34)) {
                if (GameScreen.player.posY <= bounds[3]) {
                    GameScreen.player.setAnim(0);
                    GameScreen.player.posY = bounds[1] + 1;
                    GameScreen.player.velX = 0;
                    GameScreen.player.velY = 0;
                    Player2.ridingPlatform = this;
                } else if ((GameScreen.player.posX <= bounds[0] && !GameScreen.player.facingLeft) || (GameScreen.player.posX >= bounds[2] && GameScreen.player.facingLeft)) {
                    GameScreen.player.setAnim(209);
                    if (GameScreen.player.posX <= bounds[0]) {
                        GameScreen.player.posX = bounds[0];
                    } else if (GameScreen.player.posX >= bounds[2]) {
                        GameScreen.player.posX = bounds[2];
                    }
                    GameScreen.player.velX = 0;
                    GameScreen.player.velY = 0;
                    Player2.ridingPlatform = this;
                }
            }
            if (Player2.ridingPlatform != this && Player2.playSfxOnce(GameScreen.player.state)) {
                if (GameScreen.player.bounds[2] < bounds[2]) {
                    GameScreen.player.posX = bounds[0] - (GameScreen.player.bounds[2] - GameScreen.player.posX) - 5;
                    GameScreen.player.velX = 0;
                    if (!GameScreen.player.onGround && Player2.ridingPlatform == null) {
                        GameScreen.player.markPending(0);
                    }
                } else if (GameScreen.player.bounds[0] > bounds[0]) {
                    GameScreen.player.posX = bounds[2] + (GameScreen.player.posX - GameScreen.player.bounds[0]) + 5;
                    GameScreen.player.velX = 0;
                    if (!GameScreen.player.onGround && Player2.ridingPlatform == null) {
                        GameScreen.player.markPending(0);
                    }
                }
            } else if (GameScreen.player.posY > bounds[3] && GameScreen.player.state != 209 && GameScreen.player.state != 50) {
                GameScreen.player.markPending(0);
            }
        } else if (Player2.ridingPlatform == this && GameScreen.player.state != 209) {
            Player2.ridingPlatform = null;
        }
        // Carry the player along with the platform
        if (Player2.ridingPlatform == this) {
            GameScreen.player.posX += this.velX >> 8;
            if (((Actor) GameScreen.player).isOutOfBounds()) {
                GameScreen.player.posX -= this.velX << 1 >> 8;
            }
        }
        if (this.hitBox != null && rectsIntersect(GameScreen.player.bounds, this.hitBox) && (this.velX != 0 || this.velY != 0)) {
            GameScreen.player.setAnim(50);
        }
        if (this.velX != 0 && this.state == 13) {
            for (int i = 0; i < GameScreen.activeCount; ++i) {
                if (GameScreen.entities[i] != null && GameScreen.entities[i].typeId == 60 && GameScreen.entities[i].state == 11 && rectsIntersect(GameScreen.entities[i].hitBox, this.hitBox)) {
                    this.velX = -this.params[1] << 8;
                    GameScreen.entities[i].velX = this.params[1] << 8;
                    break;
                }
            }
        }
        if (this.params[4] == 3) {
            if (this.holder.canStand()) {
                this.flags |= 0x10;
                if (this.locked) {
                    this.velX = 0;
                    return false;
                }
                if (this.cooldown <= 0) {
                    this.velX = (right ? 1 : -1) * this.params[1] << 8;
                }
                this.dodging = true;
            } else if (this.locked) {
                this.velX = (right ? -1 : 1) * this.params[1] << 8;
                this.locked = false;
            } else if (!this.dodging) {
                return false;
            }
        }
        if (this.velX == 0 && this.cooldown-- > 0) {
            return false;
        }
        boolean b = right;
        if (this.params[4] == 3 && this.params[1] < 0) {
            b = !right;
        }
        if ((this.velX < 0 && this.posX < this.params[3] && b) || (this.velX > 0 && this.posX > this.params[3] && !b) || this.velX == 0) {
            this.posX = this.params[3];
            if (this.velX != 0 && this.params[4] == 3 && this.dodging) {
                this.velX = 0;
                this.dodging = false;
                this.cooldown = this.params[2];
                return false;
            }
            this.velX = (right ? 1 : -1) * this.params[1] << 8;
        }
        if (b) {
            if (getTile((this.posX + 22) / 20 + 1, this.posY / 20 - 1) >= 12) {
                if (this.params[4] == 3) {
                    this.locked = true;
                } else {
                    this.velX = -this.params[1] << 8;
                }
            }
        } else if (getTile(this.posX / 20 - 1, this.posY / 20 - 1) >= 12) {
            if (this.params[4] == 3) {
                this.locked = true;
            } else {
                this.velX = this.params[1] << 8;
            }
        }
        return true;
    }

    private void drawTiles() {
        switch (this.state) {
            case 9:
            case 10:
            case 16:
            case 17: {
                if (this.state == 9 || this.state == 10) {
                    int start = this.posY - GameScreen.cameraY;
                    int end = this.params[5] - GameScreen.cameraY;
                    graphics.setClip(this.bounds[0] - GameScreen.cameraX, end, this.bounds[2] - this.bounds[0], start - end);
                    for (int y = start; y >= end; y -= 28) {
                        this.animation.drawFrame(graphics, 8, 0, this.posX - GameScreen.cameraX, y - 28, 0, 0, 0);
                    }
                    break;
                }
                int start = this.posY + 28 - GameScreen.cameraY;
                int end = this.params[5] - GameScreen.cameraY;
                if (this.params[1] > 0) {
                    end += 28;
                }
                graphics.setClip(this.bounds[0] - GameScreen.cameraX, start, this.bounds[2] - this.bounds[0], end - start);
                for (int y = start; y <= end; y += 28) {
                    this.animation.drawFrame(graphics, 8, 0, this.posX - GameScreen.cameraX, y + 28, 2, 0, 0);
                }
                break;
            }
            case 11:
            case 13:
            case 14:
            case 15: {
                if (this.state == 13 || this.state == 15) {
                    int start = this.posX - GameScreen.cameraX;
                    int end = this.params[5] - GameScreen.cameraX;
                    graphics.setClip(end, this.bounds[1] - GameScreen.cameraY, start - end, this.bounds[3] - this.bounds[1]);
                    for (int x = start; x >= end; x -= 22) {
                        this.animation.drawFrame(graphics, 12, 0, x - 22, this.posY - GameScreen.cameraY, 0, 0, 0);
                    }
                    break;
                }
                int start = this.posX + 16 - GameScreen.cameraX;
                int end = this.params[5] + 22 - GameScreen.cameraX;
                graphics.setClip(start, this.bounds[1] - GameScreen.cameraY, end - start, this.bounds[3] - this.bounds[1]);
                for (int x = start; x <= end; x += 22) {
                    this.animation.drawFrame(graphics, 12, 0, x, this.posY - GameScreen.cameraY, 0, 0, 0);
                }
                break;
            }
            default:
                break;
        }
        graphics.setClip(0, 0, 240, 320);
    }

    public static void setEventFlag(int eventFlags) {
        Actor.eventFlags |= 0x1;
    }

    public final int getTile(int column, int row) {
        final int footRow = (this.bounds[3] + 1) / 20;
        final int rowAbove = footRow - 1;
        final int rowBelow = footRow + 1;
        if (column < 0 || column >= GameScreen.mapWidth || row >= GameScreen.mapHeight) {
            return 20;
        }
        if (GameScreen.player != null && this.typeId == 0) {
            if (GameScreen.player.clearPending() && row != footRow && row != rowAbove && row != rowBelow) {
                return 0;
            }
            if ((GameScreen.player.state == 37 || GameScreen.player.state == 257) && GameScreen.getTile(column, row) == 20) {
                return 0;
            }
        }
        return GameScreen.getTile(column, row);
    }

    private void pushOutOf(Actor actor, int collisionFlags, int[] box) {
        if ((0x1000 & collisionFlags) != 0x0 && rectsIntersect(actor.bounds, box)) {
            if ((actor.velY > 0 || this.velY < 0) && actor.bounds[1] < box[1] && actor.bounds[3] < box[3] && actor.posX > box[0] && actor.posX < box[2]) {
                if (actor.velY > 0) {
                    actor.accelY = 0;
                    actor.velY = 0;
                }
                actor.posY = box[1] - 5;
                return;
            }
            if ((actor.velY < 0 || this.velY > 0) && actor.bounds[3] > box[3] && actor.bounds[1] > box[1] && actor.posX > box[0] && actor.posX < box[2]) {
                if (actor.velY < 0) {
                    actor.accelY = 0;
                    actor.velY = 0;
                }
                if (actor.onGround && this.velY > 0) {
                    return;
                }
                actor.posY = box[3] + (actor.posY - actor.bounds[1]) + 5;
                return;
            }
            else if ((actor.velX <= 0 && this.velX >= 0 && this.typeId != 27) || actor.bounds[2] >= box[2]) {
                if ((actor.velX >= 0 && this.velX <= 0 && this.typeId != 27) || actor.bounds[0] <= box[0]) {
                    return;
                }
                if (actor.velX < 0) {
                    actor.accelX = 0;
                    actor.velX = 0;
                }
                actor.posX = box[2] + (actor.posX - actor.bounds[0]) + 5;
                return;
            }
            else {
                if (actor.velX > 0) {
                    actor.accelX = 0;
                    actor.velX = 0;
                }
                actor.posX = box[0] - (actor.bounds[2] - actor.posX) - 5;
            }
        }
    }

    private void updateBehavior2() {
        if (this.phase < 0) {
            this.phase = 0;
        }
        grab: {
            if (this.state == 7) {
                int absDx = Math.abs(this.posX - GameScreen.player.posX);
                int absDy = Math.abs(this.posY - GameScreen.player.posY);
                int distance = GameScreen.distance(absDx, absDy);
                System.out.println(new StringBuffer().append("dy: ").append(absDy).toString());
                boolean playerGrabbable;
                switch (GameScreen.player.state) {
                    case 0:
                    case 4:
                    case 5:
                    case 17:
                    case 18:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                        playerGrabbable = true;
                        break;
                    default:
                        playerGrabbable = false;
                        break;
                }
                boolean grabbing;
                if (playerGrabbable && !this.crossedEdge && ((this.typeId == 56 && this.posY < GameScreen.player.posY) || (this.typeId == 64 && this.posY > GameScreen.player.posY)) && absDx > 25
                        && (absDy > 100 || this.typeId == 64) && distance < 200) {
                    if (GameScreen.player.attachment == null) {
                        GameScreen.player.clearNextLink();
                        if (this.posY < GameScreen.player.posY) {
                            if (this.posX < GameScreen.player.posX) {
                                GameScreen.player.spawnChild(42, this.posX + 20, this.posY);
                                this.cooldown2 = 2;
                            } else {
                                GameScreen.player.spawnChild(48, this.posX - 20, this.posY);
                                this.cooldown2 = 8;
                            }
                        } else if (this.posY > GameScreen.player.posY) {
                            if (this.posX < GameScreen.player.posX) {
                                GameScreen.player.spawnChild(60, this.posX, this.posY - 40);
                                this.cooldown2 = 128;
                            } else {
                                GameScreen.player.spawnChild(66, this.posX, this.posY - 40);
                                this.cooldown2 = 512;
                            }
                        }
                    } else if (this.typeId == 64 && (GameScreen.player.attachment.state == 60 || GameScreen.player.attachment.state == 66)) {
                        GameScreen.player.attachment.posX = this.posX;
                        GameScreen.player.attachment.posY = this.posY - 40;
                    }
                    grabbing = true;
                } else {
                    if (GameScreen.player.attachment != null && ((this.posX < GameScreen.player.posX && (GameScreen.player.attachment.state == 42 || GameScreen.player.attachment.state == 60))
                            || (this.posX > GameScreen.player.posX && (GameScreen.player.attachment.state == 48 || GameScreen.player.attachment.state == 66)))) {
                        GameScreen.player.clearNextLink();
                    }
                    grabbing = false;
                }
                if (grabbing) {
                    if (!this.crossedEdge && GameScreen.isKeyPressed(this.cooldown2)) {
                        launchProjectile(GameScreen.player, this, 1, false);
                        this.crossedEdge = true;
                    }
                    GameScreen.player.attachment.posX = this.posX;
                    GameScreen.player.attachment.posY = this.posY - 20;
                    break grab;
                }
            }
            if (GameScreen.player.attachment != null && ((this.posX < GameScreen.player.posX && GameScreen.player.attachment.state == 60) || (this.posX > GameScreen.player.posX && GameScreen.player.attachment.state == 66))) {
                GameScreen.player.clearNextLink();
            }
        }
        switch (this.state) {
            case 0: {
                // Swoop down at the player when it is close below
                int dyToPlayer = GameScreen.player.posY - this.posY;
                int absDxToPlayer;
                boolean swoop;
                if (dyToPlayer > 150 && (absDxToPlayer = Math.abs(this.posX - GameScreen.player.posX)) < 100 && dyToPlayer < 190) {
                    if (dyToPlayer == 0) {
                        this.delayA = 1280;
                    } else {
                        this.delayA = (absDxToPlayer * 5 << 8) / dyToPlayer;
                    }
                    this.targetX = GameScreen.player.posX;
                    this.offsetY = GameScreen.player.posY;
                    this.offsetY += 32;
                    this.delayB = dyToPlayer / 5;
                    if (dyToPlayer % 5 != 0) {
                        ++this.delayB;
                    }
                    this.offsetY += this.delayB * -7;
                    this.charge = 0;
                    swoop = true;
                } else {
                    swoop = false;
                }
                if (swoop) {
                    this.setAnim(1);
                    this.jumping = false;
                    return;
                }
                if (this.phase < 4) {
                    Waypoint point = Waypoint.get(this.params[2 + this.phase]);
                    if (point != null) {
                        this.params[1] = (point.flags & 0x7F) - GameScreen.lives;
                        int dx = point.x - this.posX;
                        int dy = point.y - this.posY;
                        if (Math.abs(dx) <= this.params[1] && Math.abs(dy) <= this.params[1]) {
                            ++this.phase;
                            if (this.phase < 4) {
                                point = Waypoint.get(this.params[2 + this.phase]);
                            }
                            if (point != null && point.jumpFlag != 0) {
                                this.setAnim(1);
                                this.jumping = true;
                                return;
                            }
                            return;
                        }
                        if (Math.abs(dx) > Math.abs(dy)) {
                            if (dx < 0) {
                                this.facingLeft = true;
                                this.velX = -(this.params[1] << 8);
                            } else {
                                this.facingLeft = false;
                                this.velX = this.params[1] << 8;
                            }
                            if (Math.abs(dy) < this.params[1]) {
                                this.velY = 0;
                                return;
                            }
                            if (dy < 0) {
                                this.velY = -(Math.abs(dy) * Math.abs(this.velX) / Math.abs(dx));
                                return;
                            }
                            this.velY = Math.abs(dy) * Math.abs(this.velX) / Math.abs(dx);
                            return;
                        }
                        if (dy < 0) {
                            this.velY = -(this.params[1] << 8);
                        } else {
                            this.velY = this.params[1] << 8;
                        }
                        if (Math.abs(dx) < this.params[1]) {
                            this.velX = 0;
                            return;
                        }
                        if (dx < 0) {
                            this.facingLeft = false;
                            this.velX = -(Math.abs(dx) * Math.abs(this.velY) / Math.abs(dy));
                            return;
                        }
                        this.facingLeft = true;
                        this.velX = Math.abs(dx) * Math.abs(this.velY) / Math.abs(dy);
                        return;
                    }
                    this.velX = 0;
                    this.velY = 0;
                    ++this.phase;
                    switch (this.params[0]) {
                        case 0:
                            this.facingLeft = true;
                            return;
                        case 1:
                            return;
                        case 2:
                            this.facingLeft = false;
                            break;
                        default:
                            break;
                    }
                    return;
                }
                // Path finished: dive toward the player
                this.setAnim(1);
                this.jumping = false;
                int dx = this.posX - GameScreen.player.posX;
                int dy = this.posY - GameScreen.player.posY;
                if (dx < 0) {
                    this.targetX = this.posX + 100;
                    if (this.targetX > GameScreen.player.posX) {
                        this.targetX = GameScreen.player.posX;
                    }
                } else {
                    this.targetX = this.posX - 100;
                    if (this.targetX < GameScreen.player.posX) {
                        this.targetX = GameScreen.player.posX;
                    }
                }
                if (dy < 0) {
                    this.offsetY = this.posY + 190;
                    if (this.offsetY > GameScreen.player.posY) {
                        this.offsetY = GameScreen.player.posY;
                    }
                } else {
                    this.offsetY = this.posY - 190;
                    if (this.offsetY < GameScreen.player.posY) {
                        this.offsetY = GameScreen.player.posY;
                    }
                }
                this.offsetY += 32;
                int absDx = Math.abs(this.posX - this.targetX);
                int absDy = Math.abs(this.posY - this.offsetY);
                if (absDy == 0) {
                    this.delayA = 1280;
                } else {
                    this.delayA = (absDx * 5 << 8) / absDy;
                }
                this.delayB = absDy / 5;
                if (absDy % 5 != 0) {
                    ++this.delayB;
                }
                this.offsetY += this.delayB * -7;
                this.charge = 0;
                return;
            }
            case 1: {
                if (this.jumping) {
                    final Waypoint point = Waypoint.get(this.params[2 + this.phase]);
                    final int dx = point.x - this.posX;
                    final int dy = point.y - this.posY;
                    final int framesLeft = this.animation.frameCount(this.state) - 1 - this.frame;
                    if (this.isAnimDone()) {
                        ++this.phase;
                        this.posX = point.x;
                        this.posY = point.y;
                        this.setAnim(0);
                        this.velX = 0;
                        this.velY = 0;
                        return;
                    }
                    this.velX = (dx << 8) / framesLeft;
                    this.velY = (dy << 8) / framesLeft;
                    return;
                }
                int dx = this.targetX - this.posX;
                int dy = this.offsetY - this.posY;
                ++this.charge;
                if (this.charge > this.delayB) {
                    this.charge = this.delayB;
                    this.targetX = -1;
                    this.offsetY = -1;
                }
                if (this.targetX != -1 || this.offsetY != -1) {
                    if (Math.abs(dx) < 5) {
                        this.velX = 0;
                        this.posX = this.targetX;
                    } else if (dx > 0) {
                        this.velX = this.delayA;
                    } else {
                        this.velX = -this.delayA;
                    }
                    if (Math.abs(dy) < 5) {
                        this.velY = 0;
                        this.posY = this.offsetY;
                    } else if (dy > 0) {
                        this.velY = 1280;
                    } else {
                        this.velY = -1280;
                    }
                }
                if (!Player2.frozen && rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                    this.posX = GameScreen.player.posX;
                    this.posY = GameScreen.player.posY;
                    this.setAnim(2);
                    this.cooldown = 30;
                    this.targetX = -1;
                    this.offsetY = -1;
                    return;
                }
                if ((this.posX == this.targetX && this.posY == this.offsetY) || (this.targetX == -1 && this.offsetY == -1)) {
                    this.velX = 0;
                    this.velY = 0;
                    this.targetX = -1;
                    this.offsetY = -1;
                    if (this.params[7] > 0) {
                        this.setAnim(6);
                        this.velY = GameScreen.lives + 1;
                    } else {
                        this.setAnim(3);
                    }
                    this.delayB = this.animation.frameCount(this.state);
                    this.charge = 0;
                    return;
                }
                return;
            }
            case 2: {
                // Holding the player
                this.velX = GameScreen.player.velX;
                this.velY = GameScreen.player.velY;
                this.posY = GameScreen.player.posY;
                if (GameScreen.player.attachment == null || GameScreen.player.attachment.state != 11) {
                    GameScreen.player.clearNextLink();
                    GameScreen.player.spawnChild(11, this.posX, this.posY - 85);
                }
                GameScreen.player.attachment.posX = this.posX;
                GameScreen.player.attachment.posY = this.posY - 85;
                if (this.cooldown <= 0) {
                    Player2.isNearTarget(999);
                    GameScreen.player.clearNextLink();
                    Actor.charging = false;
                    if (this.params[6] == 0) {
                        this.setAnim(4);
                        return;
                    }
                    this.setAnim(5);
                    return;
                }
                --this.cooldown;
                Actor.charging = true;
                GameScreen.player.setAnim(15);
                if (Actor.bonusRequested) {
                    Actor.bonusReady = false;
                    Actor.bonusActive = false;
                    Actor.activeQuestId = 999;
                    Actor.bonusScore = 100;
                }
                if (((Actor) GameScreen.player).updateChargeHold(4112, 8256)) {
                    GameScreen.player.cooldown2 = 0;
                    GameScreen.incrementMoveCounter(0, this.serial);
                    Actor.charging = false;
                    GameScreen.player.clearNextLink();
                    GameScreen.player.setAnim(9);
                    for (int i = 0; i < GameScreen.activeCount; ++i) {
                        if (GameScreen.entities[i].typeId == 64 && GameScreen.entities[i].state == 2) {
                            GameScreen.entities[i].velX = 0;
                            GameScreen.entities[i].velY = 0;
                            if (GameScreen.entities[i].params[6] == 0) {
                                GameScreen.entities[i].setAnim(4);
                            } else {
                                GameScreen.entities[i].setAnim(5);
                            }
                            ((Actor) GameScreen.entities[i]).delayB = this.animation.frameCount(this.state);
                            ((Actor) GameScreen.entities[i]).charge = 0;
                        }
                    }
                }
                return;
            }
            case 4:
            case 5:
                GameScreen.player.cooldown2 = 0;
            case 3:
                this.velX = 0;
                this.velY = 0;
                this.charge = this.frame;
                if (!this.isAnimDone()) {
                    return;
                }
                if (GameScreen.player.state == 15) {
                    GameScreen.player.setAnim(4);
                }
                break;
            case 6:
                if (this.isAnimDone()) {
                    this.setAnim(7);
                }
                if (this.posY > GameScreen.cameraY - 20) {
                    this.velY = GameScreen.coinCount;
                    return;
                }
                return;
            case 7: {
                this.params[8]--;
                --this.cooldown;
                if (this.cooldown <= 0) {
                    this.cooldown = this.params[9];
                    spawnGroup(1, false);
                }
                this.velY = GameScreen.coinCount >> 1;
                if (Math.abs(this.posX - GameScreen.player.posX) > 10) {
                    this.velX = ((this.posX < GameScreen.player.posX) ? 512 : -512);
                } else {
                    this.velX = 0;
                }
                if (this.crossedEdge) {
                    this.velX = 0;
                }
                if (this.params[8] < 0) {
                    this.velY = GameScreen.coinCount >> 1;
                } else if (this.posY > GameScreen.cameraY - 20) {
                    this.velY = GameScreen.coinCount;
                }
                if (!this.isOffscreen()) {
                    break;
                }
                return;
            }
            default:
                return;
        }
        GameScreen.removeEntity(this);
    }
}
