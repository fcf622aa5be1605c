import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor implements Updatable {
    private int animTicks;
    public int animDelay;
    static boolean inputLocked = false;
    public int tileBody;
    public int tileUpper;
    public int tileFront;
    public int tileBelow;
    public int tileUnder;
    public int tileFarLeft;
    public int tileFarRight;
    public static final int[] HEAVY_DAMAGE;
    public static final int[] LOW_HEALTH;
    private static int[] BLOW_DAMAGE;
    private static int[] SHOT_DAMAGE;
    static int[] PLAYER_HEALTH;
    public static final int[] GUARD_DAMAGE;

    static {
        HEAVY_DAMAGE = new int[]{100, 140, 200};
        BLOW_DAMAGE = new int[]{50, 50, 50};
        SHOT_DAMAGE = new int[]{20, 20, 20};
        PLAYER_HEALTH = new int[]{100, 100, 100};
        GUARD_DAMAGE = new int[]{80, 80, 80};
        SPECIAL_DAMAGE = PLAYER_HEALTH;
        LOW_HEALTH = new int[]{150, 200, 250};
        mode = 1;
        digitKeys = new int[]{1, 2, 16388, 8, 4112, 65568, 8256, 128, 33024, 512};
        digitOffsets = new int[]{39, 42, 45, 48, 51, 54, 57, 60, 63, 66};
        // the sniper's volleys at each shot count before it adds a shot
        frameDelays = new int[]{0, 2, 3, 3, 4};
    }

    public final void release() {
        bounds = null;
        hitBox = null;
        animSizes = null;
        if (child != null) {
            child.release();
        }
        child = null;
        carried = null;
        companion = null;
        attachment = null;
        releaseSprites();
    }

    public final void linkTo(Actor actor) {
        if (this.holder != null) {
            this.holder.flags &= ~0x100;
            this.holder = null;
        }
        if (actor != null) {
            this.holder = actor;
            actor.flags |= 0x100;
        }
    }

    public final void setAnim(int newState) {
        if (GameScreen.partner == this && newState == 0 && mode == 3) {
            newState = 36;
        }
        if (newState >= 0 && (animation == null || newState < animation.getAnimCount())) {
            if (typeId == 29 && newState == 27) {
                spawnExplosion(15, posX, posY, layer - 1);
            }
            if (typeId == 43 && newState == 11) {
                accelX = 0;
                velX = 0;
                accelY = 0;
                velY = 0;
            }
            if (typeId == 0) {
                if (newState == 50) {
                    Player2.setHealth(0);
                }
                if (newState == 43 || newState == 148 || newState == 0) {
                    Player2.recoilSpeed = posY;
                }
                if (newState == 43 && state == 61) {
                    posY += bounds[3] - bounds[1];
                }
            }
            if (newState != state) {
                if (state != 35) {
                    prevState = state;
                }
                state = newState;
                frame = 0;
                frameTick = 0;
                animTicks = 0;
                flags &= ~0x40;
            }
            return;
        }
    }

    public final boolean isAnimDone() {
        if (animation == null) {
            return true;
        }
        if (frame != animation.getFrameCount(state) - 1) {
            return false;
        }
        int frameTicks;
        if ((frameTicks = animation.getFrameDuration(state, frame)) != 0 && frameTick != frameTicks - 1) {
            return false;
        }
        return true;
    }

    public final void updateAnim() {
        if (MathUtil.gameState == 14 && animation != GameScreen.animations[3]) {
            return;
        }
        if ((flags & 0x40) == 0 && animation != null && frameTick >= 0 && animDelay <= 0) {
            int frameTicks;
            if ((frameTicks = animation.getFrameDuration(state, frame)) == 0) {
                return;
            }
            frameTick++;
            animTicks++;
            if (frameTicks > frameTick) {
                return;
            }
            frameTick = 0;
            frame++;
            if (frame >= animation.getFrameCount(state)) {
                frame = 0;
                if (MathUtil.gameState == GameScreen.MESSAGE && GameScreen.menuState != 8) {
                    if (GameScreen.levelTypes[GameScreen.currentLevel] != 3) {
                        GameScreen.player.velX = 0;
                        GameScreen.player.velY = 0;
                        if (!GameScreen.player.onGround && (Player2.isAirState(GameScreen.player.state) || GameScreen.player.state == 79)) {
                            if (GameScreen.player.state != 79) {
                                GameScreen.player.setAnim(0);
                            }
                            GameScreen.player.fallUntilLanded();
                        }
                    }
                    if (GameScreen.currentScript != null && typeId != 67) {
                        flags |= 0x40;
                    }
                }
            }
            return;
        }
        if (animDelay > 0) {
            animDelay--;
        }
    }

    public final int[] computeRect() {
        if (typeId != 37 && typeId != 10 && typeId != 5 && typeId != 42) {
            if (typeId == 14) {
                return bounds;
            }
            if (state >= 0 && frame >= 0) {
                if (bounds == null) {
                    bounds = new int[4];
                    hitBox = new int[4];
                    animSizes = new int[4];
                }
                try {
                    if (animation != null) {
                        // flags & 7 is the sprite transform
                        if (frameTick >= 0) {
                            animation.getFrameRect(state, frame, 0, bounds, flags & 7);
                            int frameIndex = animation.frameStart[state] + frame;
                            int relativeX = animation.getOffsetX(frameIndex);
                            int relativeY = animation.getOffsetY(frameIndex);
                            if (facingLeft) {
                                bounds[0] -= relativeX;
                            } else {
                                bounds[0] += relativeX;
                            }
                            bounds[1] += relativeY;
                        } else if (state >= 0) {
                            animation.getBoundsRect(bounds, state, 0, 0, flags & 7);
                        } else if (frame >= 0) {
                            animation.getAnimRect(state, 0, bounds, flags & 7);
                        }
                        if (typeId != 66 || (state < 6 || state > 10) && (state < 24 || state > 28)) {
                            if (frameTick >= 0) {
                                animation.getFrameRect(state, frame, 1, hitBox, flags & 7);
                                int frameIndex = animation.frameStart[state] + frame;
                                int relativeX = animation.getOffsetX(frameIndex);
                                int relativeY = animation.getOffsetY(frameIndex);
                                if (facingLeft) {
                                    hitBox[0] -= relativeX;
                                } else {
                                    hitBox[0] += relativeX;
                                }
                                hitBox[1] += relativeY;
                            } else {
                                animation.getAnimRect(state, 1, hitBox, flags & 7);
                            }
                        }
                        if (typeId == 13) {
                            animSizes[0] = -params[1] * 12;
                            animSizes[1] = 0;
                            animSizes[2] = params[1] * 12;
                            animSizes[3] = params[1] * 12;
                        } else if (frameTick >= 0) {
                            animation.getPointFrameRect(animSizes, state, frame, 0, 0, flags & 7);
                            int frameIndex = animation.frameStart[state] + frame;
                            int relativeX = animation.getOffsetX(frameIndex);
                            int relativeY = animation.getOffsetY(frameIndex);
                            if (facingLeft) {
                                animSizes[0] -= relativeX;
                                animSizes[2] -= relativeX;
                            } else {
                                animSizes[0] += relativeX;
                                animSizes[2] += relativeX;
                            }
                            animSizes[1] += relativeY;
                            animSizes[3] += relativeY;
                        } else {
                            animation.getPointRect(animSizes, frame, 0, 0, flags & 7);
                        }
                    }
                    if (typeId == 21) {
                        bounds[0] += anchorX - GameScreen.cameraX;
                        bounds[1] += anchorY;
                        bounds[2] += bounds[0];
                        bounds[3] += bounds[1];
                    } else {
                        bounds[0] += posX;
                        bounds[1] += posY;
                        bounds[2] += bounds[0];
                        bounds[3] += bounds[1];
                    }
                    if (typeId != 66 || (state < 6 || state > 10) && (state < 24 || state > 28)) {
                        hitBox[0] += posX;
                        hitBox[1] += posY;
                        hitBox[2] += hitBox[0];
                        hitBox[3] += hitBox[1];
                    }
                    animSizes[0] += posX;
                    animSizes[1] += posY;
                    animSizes[2] += posX;
                    animSizes[3] += posY;
                    if (typeId == 60) {
                        if (state != 9 && state != 10) {
                            if (state != 16 && state != 17) {
                                if (state != 13 && state != 15) {
                                    if (state == 11 || state == 14) {
                                        bounds[2] = params[5];
                                    }
                                } else {
                                    bounds[0] = params[5];
                                }
                            } else {
                                bounds[3] = params[5];
                            }
                        } else {
                            bounds[1] = params[5];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bounds;
            }
            state = 0;
            return bounds;
        }
        return bounds;
    }

    private static boolean spanOverlaps(int left, int top, int right, int bottom, int[] rect) {
        if (rect == null) {
            return false;
        }
        try {
            if (left > rect[2] || right < rect[0] || top > rect[3] || bottom < rect[1]) {
                return false;
            }
            if (left == right && top == bottom) {
                return false;
            }
            if (rect[0] == rect[2] && rect[1] == rect[3]) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean rectsIntersect(int[] a, int[] b) {
        if (a == null) {
            return false;
        }
        if (b == null) {
            return false;
        }
        try {
            if (a[0] > b[2] || a[2] < b[0] || a[1] > b[3] || a[3] < b[1]) {
                return false;
            }
            if (a[0] == a[2] && a[1] == a[3]) {
                return false;
            }
            if (b[0] == b[2] && b[1] == b[3]) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean rectInside(int[] r1, int[] r2) {
        try {
            if (r1[0] >= r2[0] && r1[1] >= r2[1] && r1[2] <= r2[2] && r1[3] <= r2[3]) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean pointInRect(int x, int y, int[] rect) {
        if (x < rect[0]) {
            return false;
        }
        if (x > rect[2]) {
            return false;
        }
        if (y < rect[1]) {
            return false;
        }
        if (y > rect[3]) {
            return false;
        }
        return true;
    }

    // Rough distance from the screen center, in screen-sized steps
    public final void updateScreenDistance() {
        int dx = posX - (GameScreen.cameraX + 120);
        int dy = posY - (GameScreen.cameraY + 160);
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        if (typeId == 13 && variant == 4 || typeId == 21) {
            screenDistance = dx / 240 + dy / 320;
            return;
        }
        if (typeId == 67 && GameScreen.type67Sprites[params[0]] == 53) {
            screenDistance = dx / 240 + dy / 320;
            return;
        }
        if (typeId == 67 && GameScreen.type67Sprites[params[0]] == 31) {
            screenDistance = dx / 480 + dy / 320;
            return;
        }
        screenDistance = dx / 240 + dy / 160;
    }

    public final boolean isOffscreen() {
        if (typeId == 49) {
            return true;
        }
        if (typeId == 29 && state == 24 && frame >= 54) {
            return true;
        }
        if (typeId != 10 && typeId != 40 && typeId != 60 || (flags & 0x10) == 0) {
            if (typeId == 27 && state == 6 && params[1] > 0) {
                return true;
            }
            if (typeId == 21 && state >= 2) {
                return true;
            }
            if (screenDistance <= activeRange) {
                if (typeId == 60) {
                    return true;
                }
                if (typeId == 11 && params[8] == 888) {
                    return true;
                }
                if (typeId == 14) {
                    if (state == 76) {
                        return true;
                    }
                    if (bounds == null) {
                        return true;
                    }
                    if (GameScreen.levelTypes[GameScreen.currentLevel] != 3 && state != 69 && state != 70 && state != 71) {
                        return rectsIntersect(GameScreen.player.bounds, bounds);
                    }
                    return rectsIntersect(GameScreen.viewBounds, bounds);
                }
                if (typeId != 37 && typeId != 10 && typeId != 60) {
                    if (GameScreen.currentLevel == 5 && typeId == 9) {
                        return true;
                    }
                    return rectsIntersect(GameScreen.viewBounds, animSizes);
                }
                return rectsIntersect(GameScreen.viewBounds, bounds);
            }
            return false;
        }
        return true;
    }

    // 0: on screen, 1: just right of the screen, 2: far right, 3: elsewhere
    public final int getScreenZone() {
        if (isOffscreen()) {
            return 0;
        }
        if (posX > GameScreen.viewBounds[2] && posX < GameScreen.viewBounds[2] + 200 && !isOffscreen()) {
            return 1;
        }
        if (posX > GameScreen.viewBounds[2] + 200 && !isOffscreen()) {
            return 2;
        }
        return 3;
    }

    public Actor() {
    }

    // Sets the animation and snaps the position to the frame rect as the alignment flags ask
    public final void changeState(int newState, int alignFlags) {
        if ((alignFlags & 1) == 0) {
            setAnim(newState);
            computeRect();
        }
        if ((alignFlags & 0x800) != 0) {
            posX = bounds[0];
        } else if ((alignFlags & 0x1000) != 0) {
            posX = bounds[2];
        } else if ((alignFlags & 4) != 0) {
            int middleX = bounds[0] + bounds[2] >> 1;
            posX += lastX - middleX;
        } else if ((alignFlags & 8) != 0) {
            posX -= posX % 20 - 10;
        }
        if ((alignFlags & 0x40) != 0) {
            posY = bounds[1];
        } else if ((alignFlags & 0x80) != 0) {
            posY = bounds[3];
        } else if ((alignFlags & 0x2000) != 0) {
            posY = bounds[3] / 20 * 20 - 1;
        } else if ((alignFlags & 0x4000) != 0) {
            posY = (bounds[3] + 10) / 20 * 20 - 1;
        } else if ((alignFlags & 0x100) != 0) {
            posY = (bounds[1] + 10) / 20 * 20 - 1;
        } else if ((alignFlags & 0x200) != 0) {
            posY = (bounds[1] / 20 + 1) * 20 - 1;
        } else if ((alignFlags & 0x20) != 0) {
            int middleY = bounds[1] + bounds[3] >> 1;
            posY += lastY - middleY;
        } else if ((alignFlags & 0x400) != 0) {
            posY += posY - bounds[1];
        }
        if ((alignFlags & 0x10) != 0) {
            posY -= posY % 20 - 10;
        }
        if ((alignFlags & 1) != 0) {
            setAnim(newState);
        }
    }

    private void interactWithPlayer() {
        if (state == 139) {
            return;
        }
        if (GameScreen.player.state == 6 && typeId == 11) {
            return;
        }
        if (Player2.heldTarget != null && Player2.heldTarget.typeId == 43) {
            return;
        }
        if (state == 18 && GameScreen.player.state != 12) {
            return;
        }
        if (state != 131 && state != 146 || GameScreen.player.state == 12 && GameScreen.player.isAheadOf(this)) {
            int[] rect = bounds;
            if (rectsIntersect(GameScreen.player.bounds, rect) && Player2.heldTarget == null) {
                if (typeId == 15 && (state == 6 || state == 8) && Player2.isAirState(GameScreen.player.state)) {
                    GameScreen.player.velX = 0;
                    GameScreen.player.velY = 0;
                    GameScreen.player.setAnim(209);
                    GameScreen.player.linkTo(null);
                    GameScreen.player.posX = GameScreen.player.posX - posX > 0 ? bounds[2] : bounds[0];
                    GameScreen.player.posY = bounds[1] + 1;
                    Player2.heldTarget = this;
                    return;
                }
                if (GameScreen.player.state <= 43) {
                    // push the player out of this actor sideways
                    if (GameScreen.player.posX <= posX && GameScreen.player.velX >= 0 && !GameScreen.player.isWallHit()) {
                        GameScreen.player.posX = posX - (GameScreen.player.bounds[2] - GameScreen.player.bounds[0]) / 2 - (rect[2] - rect[0]) / 2;
                        GameScreen.player.velX = GameScreen.player.accelX = 0;
                        GameScreen.player.velX = -1;
                    } else if (GameScreen.player.posX > posX && GameScreen.player.velX <= 0 && !GameScreen.player.isWallHit()) {
                        GameScreen.player.posX = posX + (GameScreen.player.bounds[2] - GameScreen.player.bounds[0]) / 2 + (rect[2] - rect[0]) / 2;
                        GameScreen.player.velX = GameScreen.player.accelX = 0;
                        GameScreen.player.velX = 1;
                    }
                    GameScreen.player.resolveTerrain(true);
                    GameScreen.player.velX = 0;
                }
            }
            return;
        }
    }

    // Reads the tiles around the feet and returns how far the feet reach into the ground, slopes included
    public final int computeGroundHeight() {
        computeRect();
        int offset = 0;
        int top = bounds[1];
        int feet = bounds[3] + 1;
        onGround = false;
        movingVertically = velY != 0;
        int col = posX / 20;
        tileBody = getTile(col, top / 20);
        tileUpper = getTile(col, top / 20 + 1);
        tileBelow = getTile(col, feet / 20);
        tileFront = getTile(col, feet / 20 - 1);
        tileUnder = getTile(col, feet / 20 + 1);
        tileFarLeft = getTile(col - 1, feet / 20);
        tileFarRight = getTile(col + 1, feet / 20);
        if (tileBelow >= 10 || tileBelow == 5) {
            offset = feet % 20;
            if (tileBody >= 12 && tileUpper >= 12) {
                movingVertically = false;
            } else if (tileFront >= 10) {
                offset += 20;
                tileUnder = tileBelow;
                tileBelow = tileFront;
                blocked = false;
            }
            if (tileBelow != 18) {
                onGround = true;
            }
            if (tileBelow >= 14 && tileBelow <= 17 || tileBelow >= 24 && tileBelow <= 27) {
                int halfX = posX % 20 >> 1;
                if (tileBelow != 14 && tileBelow != 24) {
                    if (tileBelow != 15 && tileBelow != 25) {
                        if (tileBelow != 16 && tileBelow != 26) {
                            if (tileBelow == 17 || tileBelow == 27) {
                                offset -= 10 - halfX;
                            }
                        } else {
                            offset -= 10 - halfX + 10;
                        }
                    } else {
                        offset -= halfX + 10;
                        if (typeId == 11) {
                            offset--;
                        }
                    }
                } else {
                    offset -= halfX;
                }
                if (tileBelow >= 24 && tileBelow <= 27) {
                    offset -= 5;
                } else if (tileBelow >= 14 && tileBelow <= 17) {}
                blocked = false;
                movingVertically = true;
            } else if (tileBelow == 12) {
                offset -= posX % 20;
                blocked = false;
            } else if (tileBelow == 13) {
                offset -= 20 - posX % 20;
                blocked = false;
            }
        }
        return offset;
    }
    public int yFixed;
    public static final int[] FULL_HEALTH = {300, 400, 500};
    public int[] bounds;
    public int[] params;
    public Actor carried;
    public Actor attachment;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    public int targetX = 0;
    public int flags;
    public int level = -98;
    public int frame;
    public int state = -1;
    boolean recomputeRect;
    private byte direction = 0;
    public int typeId;
    public boolean facingLeft;
    public int phase;
    public int health;
    private boolean locked = false;
    public int cooldown;
    private static int[] scratch = new int[4];
    public static Actor focus;
    private static int idCounter = 0;
    private int lastX;

    private static boolean enabled = true;
    public static boolean godMode = false;

    private int lastY;
    public int anchorY;


    public boolean wallLeft;
    public boolean wallRight;
    public int bottomLeftTile;
    public int bottomRightTile;
    public int leftClimbRows;
    public int rightClimbRows;
    public int rightSideTile;
    public boolean movingVertically;
    private static boolean moveStarted = false;
    public static boolean crashed = false;
    public static boolean chaseEnabled = false;
    private static int dropCounter;
    private boolean crossedEdge;
    public int leftSideTile;
    private static int[] SPECIAL_DAMAGE;

    public final void resolveTerrain(boolean resolve) {
        this.blocked = true;
        int groundDepth = this.computeGroundHeight();
        int leftX = this.bounds[0] - 1;
        int rightX = this.bounds[2] + 1;
        int topY = this.bounds[1];
        int bottomY = this.bounds[3] - 10;

        if (this.typeId == 0 && (this.state == 12 || this.state == 7 || this.state == 32 || this.state == 199)) {
            bottomY -= 10;
        }

        this.wallLeft = false;
        this.wallRight = false;
        this.leftSideTile = 0;
        this.rightSideTile = 0;

        if (resolve) {
            if (this.movingVertically) {
                if (this.tileBelow < 10 && this.tileBelow != 5) {
                    if (this.tileBody >= 12 && this.tileBody != 23) {
                        this.posY += 20 - topY % 20 + 1;
                    } else if ((this.tileUpper >= 12 || this.tileUpper == 5) && this.tileBody != 23) {
                        this.posY += 10 - topY % 20 + 4;
                    }
                } else {
                    this.posY -= groundDepth;
                }
            }

            this.computeRect();
            leftX = this.bounds[0] - 1;
            rightX = this.bounds[2] + 1;
            topY = this.bounds[1];
            bottomY = this.bounds[3] - 10;
        }

        int headTileLeft = this.getTile(leftX / 20, topY / 20 - 1);
        int headTileRight = this.getTile(rightX / 20, topY / 20 - 1);

        for (int row = topY / 20; row <= bottomY / 20; ++row) {
            int leftTile;
            if ((leftTile = this.getTile(leftX / 20, row)) > this.leftSideTile) {
                this.leftSideTile = leftTile;
                if (this.leftSideTile >= 18) {
                    if (headTileLeft >= 18) {
                        this.leftClimbRows = bottomY / 20 - (topY / 20 - 1) + 1;
                    } else {
                        this.leftClimbRows = bottomY / 20 - row + 1;
                    }
                    this.wallLeft = true;
                }
            }

            int rightTile;
            if ((rightTile = this.getTile(rightX / 20, row)) > this.rightSideTile) {
                this.rightSideTile = rightTile;
                if (this.rightSideTile >= 18) {
                    if (headTileRight >= 18) {
                        this.rightClimbRows = bottomY / 20 - (topY / 20 - 1) + 1;
                    } else {
                        this.rightClimbRows = bottomY / 20 - row + 1;
                    }
                    this.wallRight = true;
                }
            }

            if (this.wallLeft || this.wallRight) {
                break;
            }
        }

        if (resolve && this.blocked) {
            if (this.wallLeft == this.wallRight) {
                this.wallRight = false;
                this.wallLeft = false;
            } else if (this.velX <= 0) {
                if (this.wallLeft) {
                    this.posX += 20 - (leftX + 20) % 20 - 1;
                    this.computeGroundHeight();
                } else {
                    this.posX -= rightX % 20;
                    this.computeGroundHeight();
                }
            } else if (this.wallRight) {
                this.posX -= rightX % 20;
                this.computeGroundHeight();
            } else {
                this.posX += 20 - (leftX + 20) % 20 - 1;
                this.computeGroundHeight();
            }
        }

        this.computeRect();
        this.lastX = this.bounds[0] + this.bounds[2] >> 1;
        this.lastY = this.bounds[1] + this.bounds[3] >> 1;
    }

    public final boolean isWallHit() {
        return this.velX < 0 ? this.wallLeft : (this.velX > 0 ? this.wallRight : (this.facingLeft ? this.wallLeft : this.wallRight));
    }

    public final boolean canClimb() {
        int edgeColumn = this.velX < 0 ? this.bounds[0] / 20 - 1 : this.bounds[2] / 20 + 1;
        int topRow = this.bounds[1] / 20;
        int bottomRow = this.bounds[3] / 20;

        for (int row = topRow; row <= bottomRow; ++row) {
            if (this.getTile(edgeColumn, row) < 19) {
                return false;
            }
        }

        return true;
    }

    public final boolean hasTileAhead() {
        int edgeColumn = this.facingLeft ? this.bounds[0] / 20 - 1 : this.bounds[2] / 20 + 1;
        int topRow = this.bounds[1] / 20;
        int bottomRow = this.bounds[3] / 20;

        for (int row = topRow; row <= bottomRow; ++row) {
            if (this.getTile(edgeColumn, row) == 21) {
                return true;
            }
        }

        return false;
    }

    private boolean isOutOfBounds() {
        this.computeRect();
        int left = this.bounds[0];
        int right = this.bounds[2];
        int top = this.bounds[1];
        int bottom = this.bounds[3];

        if (GameScreen.limitArea != null &&
            (left <= GameScreen.limitArea.bounds[0] || right >= GameScreen.limitArea.bounds[2] ||
             top <= GameScreen.limitArea.bounds[1] || bottom >= GameScreen.limitArea.bounds[3])) {
            return true;
        } else {
            this.leftSideTile = this.getTile(left / 20, top / 20);
            this.rightSideTile = this.getTile(right / 20, top / 20);
            this.bottomLeftTile = this.getTile(left / 20, bottom / 20);
            this.bottomRightTile = this.getTile(right / 20, bottom / 20);
            return !(this.leftSideTile < 12 && this.bottomLeftTile < 12 && this.rightSideTile < 12 && this.bottomRightTile < 12);
        }
    }

    public final boolean moveAndCollide() {
        if (!moveStarted) {
            moveStarted = true;
            return false;
        }

        int leftX;
        int topY;
        int bottomY;
        if (crashed) {
            this.velX = 0;
            this.velY = 0;
            this.posY -= GameScreen.scrollSpeed;
            return false;
        }

        if (GameScreen.allowInput || idCounter > 0) {
            this.wallRight = false;
            this.wallLeft = false;
            if (this.posX <= GameScreen.cameraX) {
                this.posX = GameScreen.cameraX;
            } else if (this.posX >= GameScreen.cameraX + 240) {
                this.posX = GameScreen.cameraX + 240;
            }

            int right = this.bounds[0];
            int left = this.bounds[2];
            // vertical positions are wrapped into the 340-pixel tile band
            topY = this.bounds[1] % 340 + 340;
            bottomY = this.bounds[3] % 340 + 340;
            this.leftSideTile = this.getTile(right / 20, topY / 20);
            this.rightSideTile = this.getTile(left / 20, topY / 20);
            this.bottomLeftTile = this.getTile(right / 20, bottomY / 20);
            this.bottomRightTile = this.getTile(left / 20, bottomY / 20);
            this.wallRight = false;
            this.wallLeft = false;
            if (this.leftSideTile >= 10 && this.bottomLeftTile >= 10) {
                if (this.scanAhead()) {
                    if (GameScreen.allowInput) {
                        return true;
                    }

                    this.pushOutLeft(right, left, topY);
                    return true;
                } else {
                    this.pushOutRight(right, left, topY);
                    return true;
                }
            } else {
                if (this.rightSideTile >= 10 && this.bottomRightTile >= 10) {
                    if (!this.scanAhead()) {
                        this.pushOutRight(right, left, topY);
                    } else {
                        this.pushOutLeft(right, left, topY);
                    }
                }

                this.computeRect();
                return true;
            }
        } else {
            leftX = this.bounds[0];
            int rightX = this.bounds[2];
            topY = this.bounds[1] % 340 + 340;
            bottomY = this.bounds[3] % 340 + 340;
            this.leftSideTile = this.getTile(leftX / 20, topY / 20);
            this.rightSideTile = this.getTile(rightX / 20, topY / 20);
            this.bottomLeftTile = this.getTile(leftX / 20, bottomY / 20);
            this.bottomRightTile = this.getTile(rightX / 20, bottomY / 20);
            this.wallRight = false;
            this.wallLeft = false;
            if (this.leftSideTile == 21 || this.rightSideTile == 21) {
                this.velX = 0;
                this.velY = 0;
                this.posY -= GameScreen.scrollSpeed;
                crashed = true;
                this.setAnim(34);
            } else if (!this.isOffscreen() && this.posY > GameScreen.cameraY + 320) {
                GameScreen.setMode(GameScreen.FAIL);
            } else if (this.leftSideTile >= 10 && this.bottomLeftTile >= 10) {
                if (this.scanAhead()) {
                    this.pushOutLeft(leftX, rightX, topY);
                } else {
                    this.pushOutRight(leftX, rightX, topY);
                }

                return true;
            } else if (this.rightSideTile >= 10 && this.bottomRightTile >= 10) {
                if (!this.scanAhead()) {
                    this.pushOutRight(leftX, rightX, topY);
                } else {
                    this.pushOutLeft(leftX, rightX, topY);
                }
            }

            this.computeRect();
            return false;
        }
    }

    private void pushOutLeft(int left, int right, int top) {
        this.wallLeft = true;
        this.leftSideTile = 10;
        int steps = 3;

        // step left tile by tile until free, at most four times
        while (this.leftSideTile >= 10) {
            int stepIndex = steps;
            steps = stepIndex - 1;
            if (stepIndex < 0) {
                break;
            }

            this.posX -= right % 20 + 1;
            this.computeRect();
            int newLeft = this.bounds[0];
            right = this.bounds[2];
            this.leftSideTile = this.getTile(newLeft / 20, top / 20);
        }

        this.velX = 0;
    }

    private void pushOutRight(int left, int right, int top) {
        this.wallRight = true;
        this.rightSideTile = 10;
        int steps = 3;

        // step right tile by tile until free, at most four times
        while (this.rightSideTile >= 10) {
            int stepIndex = steps;
            steps = stepIndex - 1;
            if (stepIndex < 0) {
                break;
            }

            this.posX += 20 - (left + 20) % 20;
            this.computeRect();
            left = this.bounds[0];
            this.rightSideTile = this.getTile(this.bounds[2] / 20, top / 20);
        }

        this.velX = 0;
    }

    private boolean scanAhead() {
        int probeA = 0;
        int probeB = 0;
        int wrappedTop = this.bounds[1] % 340 + 340;

        for (int dist = 1; dist < 5; ++dist) {
            int leftX = this.bounds[0] - dist * 20;
            int rightX = this.bounds[2] + dist * 20;
            this.leftSideTile = this.getTile(leftX / 20, wrappedTop / 20);
            this.rightSideTile = this.getTile(rightX / 20, wrappedTop / 20);
            if (this.leftSideTile < 10) {
                return true;
            }

            if (this.rightSideTile < 10) {
                return false;
            }
        }

        return false;
    }

    private int chooseAttackType() {
        if (this.advanceIfReady() || Player2.isRecovering()) {
            return 0;
        } else if (GameScreen.player.state != 268 && GameScreen.player.state != 267 && GameScreen.player.state != 291) {
            int dx = GameScreen.player.posX - this.posX;
            int dy = GameScreen.player.posY - this.posY;
            if ((GameScreen.player.phase & 8) != 0) {
                return 0;
            }

            if (rectsIntersect(GameScreen.player.bounds, this.bounds)
                || rectsIntersect(GameScreen.player.hitBox, this.bounds)) {
                if (Player2.heldTarget != null && Player2.heldTarget.typeId == 15 && Math.abs(dy) > 15) {
                    return 0;
                }

                if ((GameScreen.player.phase & 256) != 0) {
                    GameScreen.player.phase &= -257;
                    GameScreen.player.phase |= 16;
                }

                return 6;
            }

            if (this.params[12] > GameScreen.player.bounds[1]
                && this.params[11] < GameScreen.player.bounds[3]
                && this.facingLeft == dx <= 0) {
                if (dx < 0) {
                    dx = -dx;
                }

                if (dy < 0) {
                    dy = -dy;
                }

                if (dy <= 15) {
                    if (dx <= 55) {
                        return 4;
                    }

                    if (this.phase == 6) {
                        return 7;
                    }
                }

                if (dx <= 100) {
                    return 3;
                }

                if (dx <= 240) {
                    return 1;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    private void updateHitBox() {
        this.params[9] = this.posX + this.params[15];
        this.params[11] = this.posY + this.params[16];
        this.params[10] = this.posX + this.params[15] + this.params[17];
        this.params[12] = this.posY + this.params[16] + this.params[18];
    }

    public final boolean handlePlayerContact(Actor other) {
        if (GameScreen.player.state != 268 && GameScreen.player.state != 267 && GameScreen.player.state != 291) {
            if (!Player2.waitingForExit && !this.hasClearPathTo(other)) {
                if ((GameScreen.player.phase & 8) != 0 && godMode) {
                    return false;
                } else if (!this.isOffscreen()) {
                    return false;
                } else if (this.canHitPlayer() && (this.phase == 0 || this.phase == 1)) {
                    if (!this.isAheadOf(GameScreen.player)) {
                        this.facingLeft = !this.facingLeft;
                    }

                    if (godMode) {
                        GameScreen.player.phase &= -9;
                        if (GameScreen.spriteSlots[0] != null) {
                            GameScreen.player.spawnCopy(GameScreen.spriteSlots[0].params[4], 0, 0, -1, -1);
                        }
                    }

                    this.phase = 1;
                    if (this.typeId == 11) {
                        this.setAnim(5);
                    } else if (this.typeId == 73) {
                        if (this.params[0] == 3) {
                            this.setAnim(155);
                            this.targetX = this.posX + (this.facingLeft ? -60 : 60);
                        } else {
                            this.setAnim(154);
                        }
                    }

                    if (GameScreen.player.target != null && GameScreen.player.target.typeId == 69
                        && (GameScreen.player.target.state == 6 || GameScreen.player.target.state == 2)) {
                        this.target = GameScreen.player.target;
                        Actor targetA = this.target;
                        Actor targetB = this.target;
                        Actor targetC = this.target;
                        this.target.velY = 0;
                        targetC.velX = 0;
                        targetB.accelY = 0;
                        targetA.accelX = 0;
                        Actor playerA = GameScreen.player;
                        Actor playerB = GameScreen.player;
                        Actor playerC = GameScreen.player;
                        GameScreen.player.velY = 0;
                        playerC.velX = 0;
                        playerB.accelY = 0;
                        playerA.accelX = 0;
                        this.target.setAnim(7);
                        this.target.phase = 1;
                        this.targetX = this.target.posX;
                    }

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static void resetState(Actor actor) {
        switch (actor.typeId) {
            case 11:
                actor.setAnim(0);
                return;
            case 23:
                actor.setAnim(79);
                break;
            default:
        }
    }

    private boolean isPlayerApproaching() {
        if (GameScreen.player.state == 38) {
            if (GameScreen.player.posY <= this.posY) {
                return false;
            }

            if (Math.abs(GameScreen.player.posY - this.posY) < 40) {
                return Math.abs(GameScreen.player.posX - this.posX) < 20;
            }
        } else if (GameScreen.player.state == 203
            && rectsIntersect(GameScreen.player.hitBox, this.bounds)) {
            return true;
        }

        return false;
    }

    private void reverseAtEdge() {
        this.velX = 0;
        this.accelX = 0;
        if (this.canKeepMoving()) {
            return;
        }

        if ((getTile(this.posX / 20 + (facingLeft ? 1 : -1), posY / 20 - 1) >= 12 ? 1 : 0) != 0) {
            return;
        }

        int savedX;
        if (!GameScreen.player.facingLeft) {
            if (this.posX < GameScreen.player.posX) {
                return;
            }

            savedX = this.posX;
            this.posX = GameScreen.player.hitBox[2] + (this.posX - this.bounds[0]);
            if (this.getTile(this.posX / 20, this.posY / 20) == 20 || this.getTile(this.posX / 20, this.posY / 20) == 0) {
                this.posX = savedX;
                this.velX = 2560;
                this.accelX = -1280;
            }
        } else if (GameScreen.player.facingLeft) {
            if (this.posX > GameScreen.player.posX) {
                return;
            }

            savedX = this.posX;
            this.posX = GameScreen.player.hitBox[0] - (this.bounds[2] - this.posX);
            if (this.getTile(this.posX / 20, this.posY / 20) == 20 || this.getTile(this.posX / 20, this.posY / 20) == 0) {
                this.posX = savedX;
                this.velX = -2560;
                this.accelX = 1280;
            }
        }
    }

    private boolean isChasingPlayer() {
        if (GameScreen.player.state != 216 && GameScreen.player.state != 217) {
            if (this.typeId == 11 && this.params[0] == 2) {
                return (this.state != 11 && this.state != 12 && this.state != 6)
                    || GameScreen.player.state == 68
                    || GameScreen.player.state == 69;
            } else {
                return this.typeId == 73 ? GameScreen.player.state == 69 : false;
            }
        } else {
            return false;
        }
    }

    private boolean checkBlockHit() {
        if (GameScreen.player.hitBox[0] == GameScreen.player.hitBox[2]) {
            return false;
        } else {
            if (rectsIntersect(this.bounds, GameScreen.player.hitBox) && Player2.isAttacking()) {
                if (GameScreen.player.state != 8) {
                    GameScreen.player.setAnim(8);
                    GameScreen.attackEffect.flags |= 128;
                }

                switch (this.typeId) {
                    case 11:
                        if (this.state != 17) {
                            this.cooldown = 16;
                            this.setAnim(17);
                        }
                        break;
                    case 73:
                        if (this.state != 17) {
                            this.cooldown = 16;
                            this.setAnim(167);
                        }
                }
            }

            return false;
        }
    }

    private boolean updateCollisionWithPlayer() {
        if (this.advanceIfReady()) {
            return false;
        } else {
            if (this.typeId == 11 && this.params[0] == 2) {
                if (focus != this && (focus == null || focus != null && focus.state != 18)) {
                    focus = this;
                }

                if (!Player2.isAttacking()) {
                    return false;
                }
            } else {
                if (!Player2.isAttacking()) {
                    return false;
                } else {
                    int dxPlayer = this.posX - GameScreen.player.posX;
                    int dyPlayer = this.posY - GameScreen.player.posY;
                    boolean nearPlayer = Math.abs(dxPlayer) <= 160 && Math.abs(dyPlayer) <= 20;

                    if (!nearPlayer) {
                        return false;
                    } else if (!chaseEnabled && (focus == null || focus == this) && GameScreen.player.state == 67) {
                        if (focus == null) {
                            focus = this;
                        }

                        chaseEnabled = true;
                    }
                }
            }

            if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2]
                && rectsIntersect(this.bounds, GameScreen.player.hitBox)) {
                this.faceTarget();
                if (GameScreen.player.state != 183 && GameScreen.player.state != 184
                    && GameScreen.player.state != 216 && GameScreen.player.state != 217) {
                    if (this.typeId == 11 && this.params[0] == 2) {
                        this.health -= HEAVY_DAMAGE[GameScreen.mode];
                    } else if (this.typeId == 73) {
                        if (GameScreen.player.state == 286 || GameScreen.player.state == 287) {
                            this.health -= GUARD_DAMAGE[GameScreen.mode];
                        } else {
                            this.health -= HEAVY_DAMAGE[GameScreen.mode];
                        }
                    } else {
                        if (GameScreen.player.state == 67) {
                            this.faceTarget();
                        }

                        if (this.typeId == 11 && this.params[0] == 0 && this.health == FULL_HEALTH[GameScreen.mode] / 2
                            && ++dropCounter % 3 == 0) {
                            if (GameScreen.player.state != 8) {
                                GameScreen.player.setAnim(8);
                                GameScreen.attackEffect.flags |= 128;
                            }

                            if (this.state != 17) {
                                this.cooldown = 16;
                                this.setAnim(17);
                                this.reverseAtEdge();
                            }

                            return false;
                        }

                        this.health -= BLOW_DAMAGE[GameScreen.mode];
                    }
                } else {
                    this.health -= SPECIAL_DAMAGE[GameScreen.mode];
                    if (this.typeId == 11
                        && (GameScreen.player.state == 216 || GameScreen.player.state == 217)) {
                        if (GameScreen.player.state == 216 || GameScreen.player.state == 217) {
                            this.health = 0;
                            if (this.facingLeft) {
                                this.velX = 5120;
                                this.accelX = -2560;
                            } else {
                                this.velX = -5120;
                                this.accelX = 2560;
                            }
                        }

                        if (this.state != 85) {
                            create(8, 54, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                            if (GameScreen.introShown) {
                                create(8, 62, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                            }

                            this.setStateIfSet(85, 157, -1, -1);
                            if (this.typeId == 11 && this.params[0] == 0) {
                                this.health = 30;
                            }

                            this.reverseAtEdge();
                            GameScreen.playTrackOnce(13);
                        }

                        return true;
                    }
                }

                if (this.typeId == 11 && this.params[0] == 0 && this.health <= BLOW_DAMAGE[GameScreen.mode]
                    && this.state != 85) {
                    create(8, 54, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                    if (GameScreen.introShown) {
                        create(8, 62, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                    }

                    this.setStateIfSet(85, 157, -1, -1);
                    this.reverseAtEdge();
                    GameScreen.playTrackOnce(13);
                    return true;
                } else {
                    if (this.updateDamageState()) {
                        return true;
                    }

                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public final boolean updateDamageState() {
        if (this.health > 0) {
            if (this.typeId == 11 && this.params[0] == 1 && this.health <= FULL_HEALTH[GameScreen.mode]) {
                this.params[0] = 2;
                this.setAnim(144);
                GameScreen.player.spawnChild(45, GameScreen.player.posX, GameScreen.player.posY - 85);
                return true;
            }

            if (this.typeId == 73 && this.params[0] == 0 && this.health <= FULL_HEALTH[GameScreen.mode]) {
                this.params[0] = 3;
                this.faceTarget();
                this.setAnim(155);
                this.targetX = this.posX + (this.facingLeft ? -60 : 60);
                GameScreen.player.setAnim(8);
                GameScreen.attackEffect.flags |= 128;
                return true;
            }

            if (this.typeId != 11 && this.typeId != 73) {
                if (this.typeId == 17) {
                    if (this.state == 68) {
                        return false;
                    }

                    this.setAnim(68);
                    GameScreen.playTrackOnce(13);
                } else if (this.typeId == 23) {
                    if (GameScreen.player.state == 69) {
                        GameScreen.player.posX = this.posX + (this.facingLeft ? -45 : 45);
                        GameScreen.player.posY = this.posY;
                    }

                    GameScreen.playTrackOnce(13);
                    this.setAnim(73);
                }
            } else if (this.params[0] == 2) {
                this.setAnim(6);
            } else {
                if (GameScreen.player.state == 67 || GameScreen.player.state == 68
                    || GameScreen.player.state == 69 || GameScreen.player.state == 286
                    || GameScreen.player.state == 287) {
                    this.reverseAtEdge();
                }

                this.setStateIfSet(6, 156, -1, -1);
                GameScreen.playTrackOnce(13);
            }
        } else if (this.typeId == 11) {
            this.carried = null;
            this.setAnim(0);
            this.clearNextLink();
        } else if (this.typeId == 73) {
            this.setAnim(164);
            this.accelX = this.velX = this.velY = this.accelY = 0;
        } else if (this.typeId == 17) {
            this.setAnim(69);
        } else if (this.typeId == 50) {
            this.setAnim(129);
        } else if (this.typeId == 23) {
            this.setAnim(78);
        } else if (this.typeId == 47) {
            this.setAnim(94);
        }

        return true;
    }
    public int xFixed;
    public Actor heldObject;
    public static Actor grappleTarget = null;
    private static int[] pathScratchX;
    private static int[] pathScratchY;
    private static int[] lookup;
    private int contactCode;
    public static boolean slowMotion;
    public static int slowFactor;
    public static int savedFlightSpeed;
    private static boolean initialized = false;
    private static int[] hitRect = new int[4];
    public static Actor lastSpawned;
    private int stepIndex;
    public static int hurtTimer;
    public static boolean charging = false;
    public static boolean bombing = false;
    public static boolean[] boolTable = {true, true, true};
    public static int mode;
    private static Actor secondaryStrike;
    private static Actor bossHelper;
    private static boolean ready;
    private static boolean flagX;
    public static boolean zooming;
    public static int zoomPercent;
    public static int zoomLimit;
    public static boolean doneInit;
    public static boolean autoRun;
    static Actor firstLinked;
    static Actor rightHandActor;

    private boolean tryAttackPlayer() {
        if (Player2.isRecovering()) return false;
        if (isIdleState()) return false;
        if (GameScreen.player.state == 297 || this.state == 175) return false;
        if (GameScreen.player.state == 268 || GameScreen.player.state == 267 || GameScreen.player.state == 271 || GameScreen.player.state == 270 || GameScreen.player.state == 291 || bombing) {
            clearNextLink();
            return false;
        }
        if (this.typeId == 11 && this.params[8] == 999) return false;

        int dx = GameScreen.player.posX - this.posX;
        int dy = GameScreen.player.bounds[3] - this.posY;
        int maxDy = 5;

        if (GameScreen.player.state == 38) {
            dy = GameScreen.player.bounds[1] - this.posY;
            maxDy = 20;
        }

        int absDx = dx < 0 ? -dx : dx;
        int absDy = dy < 0 ? -dy : dy;
        int nextAction = -1;

        if ((GameScreen.player.phase & 8) != 0 && bombing) {
            return false;
        }

        if (GameScreen.player.state == 284) return false;

        if (!GameScreen.player.isAheadOf(this) || this.isAheadOf(GameScreen.player)) {
            clearNextLink();
        }
        if (absDx < 80 && absDy < maxDy
                && GameScreen.player.state != 203 && GameScreen.player.state != 204 && GameScreen.player.state != 310 && GameScreen.player.state != 311) {
            if (((GameScreen.player.isAheadOf(this) && !this.isAheadOf(GameScreen.player)) || GameScreen.player.state == 38)
                    && this.contactCode == 0 && GameScreen.player.state != 49 && GameScreen.player.state != 283
                    && GameScreen.player.state != 357 && GameScreen.player.state != 360) {
                spawnChild(8, GameScreen.player.posX, GameScreen.player.posY - 85);
                if (GameScreen.isKeyPressed(65568)) {
                    clearNextLink();
                    this.carried = null;
                    nextAction = 21;

                    // Turn to face the player
                    if (GameScreen.player.state == 38) {
                        if (GameScreen.player.posX - this.posX > 0) GameScreen.player.facingLeft = true;
                        else if (GameScreen.player.posX - this.posX < 0) GameScreen.player.facingLeft = false;
                        this.facingLeft = GameScreen.player.facingLeft;
                    }

                    resetMotion();

                    if ((absDx < 80 && absDx > 40) || GameScreen.player.state == 38) {
                        GameScreen.player.handleEvent(6, 49, dx < 0 ? this.posX + 20 : this.posX - 20, this);
                    } else if (absDx < 40) {
                        GameScreen.player.handleEvent(6, 283, dx < 0 ? this.posX + 20 : this.posX - 20, this);
                    }
                }
            }
        } else if (GameScreen.player.state != 203 && GameScreen.player.state != 89 && GameScreen.player.state != 271 && GameScreen.player.state != 297) {
            clearNextLink();
        }

        if (this.typeId == 11 && this.contactCode == 6 && GameScreen.player.state == 89 && this.state == 24
                && GameScreen.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            GameScreen.player.clearEffect();
            nextAction = 20;
            resetMotion();
            GameScreen.player.handleEvent(6, 90, this.posX, this);
            if (this.typeId == 11 && (this.params[14] == 6 || this.params[14] == 7)) {
                if (this.params[14] == 6) Player2.dropMode = 1;
                else if (this.params[14] == 7) Player2.dropMode = 2;
            }
        }

        if (this.typeId == 47 && GameScreen.player.state == 89 && this.state == 80
                && GameScreen.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            this.setAnim(94);
            GameScreen.player.clearEffect();
            GameScreen.player.handleEvent(6, 90, this.posX, this);
            Player2.dropMode = this.params[0];
        }

        if (this.typeId == 50 && GameScreen.player.state == 89 && this.state == 119
                && GameScreen.isKeyPressed(65568)) {
            this.phase = 2;
            this.health = 0;
            this.setAnim(130);
            GameScreen.player.clearEffect();
            GameScreen.player.handleEvent(6, 90, this.posX, this);
            Player2.dropMode = this.params[0];
        }

        if (nextAction == -1) return false;

        this.velX = 0;
        if (this.typeId == 11) {
            this.setAnim(nextAction);
        } else if (this.typeId == 17) {
            this.setAnim(68);
            GameScreen.playTrackOnce(13);
        } else if (this.typeId == 47 || this.typeId == 50) {
            this.health = 0;
            this.setAnim(this.typeId == 47 ? 94 : 130);
        }
        return true;
    }

    private boolean canHitPlayer() {
        if (hitChecksDisabled()) return true;
        Actor target = GameScreen.player;
        Actor source = this;

        int hitTop = 0;
        int hitReach = 0;
        int hitBottom = 0;
        boolean canHit;

        check:
        {
            if ((GameScreen.player.phase & 8) != 0) {
                canHit = false;
            } else {
                switch (source.typeId) {
                    case 11:
                        if (GameScreen.player.state != 268 && GameScreen.player.state != 267 && GameScreen.player.state != 291) {
                            if (Math.abs(source.posY - target.posY) / 20 > 1) {
                                canHit = false;
                                break check;
                            }
                            if (target == GameScreen.player && target.heldObject != null && target.heldObject.typeId == 69) {
                                if (target.heldObject.params[0] == 0) {
                                    if (GameScreen.player.state == 250 || GameScreen.player.state == 150) {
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
                                hitReach = source.params[10] - source.posX;
                            } else {
                                hitReach = source.posX - source.params[9];
                            }
                            hitTop = source.params[11] - source.posY;
                            hitBottom = source.params[12] - source.posY;
                            break;
                        }
                        canHit = false;
                        break check;
                    case 17:
                    case 23:
                        canHit = bombing ? false : rectInside(source.bounds, GameScreen.viewBounds);
                        break check;
                    case 50:
                        canHit = bombing ? false : rectInside(source.bounds, GameScreen.viewBounds);
                        break check;
                    case 73:
                        if (rectsIntersect(target.bounds, source.bounds)) {
                            canHit = true;
                            break check;
                        }
                        if (!source.facingLeft) {
                            hitReach = source.params[10] - source.posX;
                        } else {
                            hitReach = source.posX - source.params[9];
                        }
                        hitTop = source.params[11] - source.posY;
                        hitBottom = source.params[12] - source.posY;
                        break;
                    default:
                        break;
                }

                // Range rectangle in front of the source, tested against the target's centre
                int leftOffset;
                int rightOffset;
                if (!source.facingLeft) {
                    leftOffset = 0;
                    rightOffset = hitReach;
                } else {
                    leftOffset = -hitReach;
                    rightOffset = 0;
                }
                hitRect[0] = source.posX + leftOffset;
                hitRect[1] = source.posY + hitTop;
                hitRect[2] = source.posX + rightOffset;
                hitRect[3] = source.posY + hitBottom;
                int targetCenterY = (target.bounds[1] + target.bounds[3]) >> 1;
                canHit = pointInRect(target.posX, targetCenterY, hitRect);
            }
        }

        if (!canHit) return false;
        if (hasClearPathTo(GameScreen.player)) return false;
        if (GameScreen.player.state == 284 || GameScreen.player.state == 285) return false;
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
        bossHelper = null;
        GameScreen.activeEntity = null;
        slowMotion = false;
        slowFactor = 1;
        doneInit = false;
        healthFromCore = false;
        bossMaxHealth = 0;
        GameScreen.focusActor = null;
        Player2.heldTarget = null;
        Player2.ropeSprite = null;
        Player2.carrier = null;
        Player2.heldItem = null;
        Player2.threat = null;
        Player2.partner = null;
        Player2.swingSpeed = 0;
        Player2.comboCount = 0;
        Player2.waitingForExit = false;
        Player2.alertFlag = false;
        Player2.paused = false;
        GameScreen.dialogScreen = null;
        Player2.pendingTurn = false;
        Player2.hookTarget = null;
        GameScreen.currentState = 0;
        GameScreen.scriptActor = null;
        GameScreen.shadow = null;
        GameScreen.attackEffect = null;
        GameScreen.allowInput = false;
        GameScreen.storyCharacter = null;
        GameScreen.bossEntity = null;
        autoRun = false;
        Player2.pendingLedgeMode = -1;
        moveStarted = false;
        lastSpawned = null;
        Player2.healthBar = null;
        grappleTarget = null;
        hurtTimer = 0;
        bombing = false;
        GameScreen.player = null;
        for (int i = 0; i < boolTable.length; i++) {
            boolTable[i] = true;
        }
        if (GameScreen.shots != null) {
            for (int i = 0; i < GameScreen.shotCount; i++) {
                GameScreen.shots[i] = null;
            }
        }
        initialized = false;
        if (GameScreen.spriteSlots != null) {
            for (int i = 0; i < 3; i++) {
                GameScreen.spriteSlots[i] = null;
            }
        }
        GameScreen.hasBonus = false;
        secondaryStrike = null;
        GameScreen.hitCount2 = 0;
        GameScreen.attackCount = 0;
        GameScreen.bonusCount = 100;
        GameScreen.bonusPending = 0;
        GameScreen.craftShotTimer = -1;
        GameScreen.setSelection(-1);
        GameScreen.clearEffects();
        GameScreen.resetShots();
        savedFlightSpeed = 0;
        flagX = false;
        charging = false;
        idCounter = 0;
        pathScratchX = null;
        pathScratchY = null;
        lookup = null;
        exitSlowMotion();
        GameScreen.stopRunning();
        zooming = false;
        zoomPercent = -1;
        zoomLimit = -1;
        crashed = false;
        Waypoint.clearAll();
        GameScreen.timeLimit = -1;
        GameScreen.timerState = 0;
        GameScreen.timerMillis = -1;
        GameScreen.counterMax = 0;
        Player2.disabledInput = false;
        GameScreen.resetTimer();
        GameScreen.overlayImage = null;
        GameScreen.scrollDown = false;
        Actor.firstLinked = null;
        Actor.rightHandActor = null;
        GameScreen.scrollingEnabled = true;
    }
    public int[] hitBox;
    public int[] animSizes;
    public Sprite animation;
    public Actor child;
    public int lifeTimer;
    public int targetY = 0;
    public int attackPower;
    public int screenDistance = 10;
    private int activeRange = 1;
    public int serial;
    public int subType;
    public int layer;
    public int activeCount;
    public int animEnd;
    public int alerted;
    private int anchor2;
    public int action;
    private int linkId;
    private int mode2;
    public static int lastKey = -1;
    private Waypoint anchor;
    private int blinkTicks = 0;
    public boolean[] actionFlags;

    public Actor(short[] data) {
        this.serial = data[1];
        this.posX = data[2];
        this.posY = data[3];
        this.xFixed = (data[2] << 8);
        this.yFixed = (data[3] << 8);
        this.typeId = data[0];
        this.facingLeft = ((data[6] & 0x1) != 0);
        this.flags = data[6];
        switch (this.typeId) {
            case 67:
                this.animation = GameScreen.getSprite(GameScreen.type67Sprites[data[7]]);
                if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                    if (data[5] == 39) {
                        this.health = 2;
                    } else {
                        this.health = 0;
                    }
                }
                break;
            case 46:
                this.animation = GameScreen.getSprite(GameScreen.type46Sprites[data[10]]);
                break;
            case 7:
                this.animation = GameScreen.getSprite(GameScreen.type7Sprites[data[8]]);
                break;
            case 56:
                this.animation = GameScreen.getSprite(GameScreen.type56Sprites[data[7]]);
                break;
            case 9:
                this.animation = GameScreen.getSprite(GameScreen.type9Sprites[data[8]]);
                break;
            default:
                if (GameScreen.typeSprites[this.typeId] != -1) {
                    this.animation = GameScreen.getSprite(GameScreen.typeSprites[this.typeId]);
                    break;
                }
                break;
        }
        if (this.typeId == 11) {
            if (data[5] == 80 || data[5] == 93) {
                this.typeId = 47;
            }
        } else if (this.typeId == 17 && data[5] == 120) {
            this.typeId = 50;
        }
        typeSwitch:
        switch (this.typeId) {
            case 0:
                this.layer = 100;
                Player2.healthBar = new int[2];
                Player2.fillHealth(GameScreen.mode);
                this.phase = 2;
                this.health = 3;
                Player2.waitingForExit = false;
                this.params = new int[2];
                this.params[0] = 0;
                this.params[1] = 0;
                // shared helper actors are created once and placed at this actor's position
                if (GameScreen.shadow == null) {
                    (GameScreen.shadow = new Actor()).serial = -1;
                    GameScreen.shadow.screenDistance = 0;
                    GameScreen.shadow.typeId = 34;
                    GameScreen.shadow.animation = GameScreen.getSprite(46);
                    GameScreen.shadow.setAnim(0);
                    GameScreen.shadow.layer = this.layer;
                    GameScreen.shadow.posX = this.posX;
                    GameScreen.shadow.posY = this.posY;
                    GameScreen.shadow.facingLeft = false;
                    GameScreen.shadow.computeRect();
                    GameScreen.shadow.flags |= 0x10;
                    GameScreen.shadow.flags |= 0x200;
                    GameScreen.addEntity(GameScreen.shadow);
                }
                if (GameScreen.attackEffect == null) {
                    (GameScreen.attackEffect = new Actor()).serial = -1;
                    GameScreen.attackEffect.screenDistance = 0;
                    GameScreen.attackEffect.typeId = 71;
                    GameScreen.attackEffect.animation = GameScreen.getSprite(50);
                    GameScreen.attackEffect.setAnim(0);
                    GameScreen.attackEffect.layer = 300;
                    GameScreen.attackEffect.posX = this.posX;
                    GameScreen.attackEffect.posY = this.posY;
                    GameScreen.attackEffect.facingLeft = false;
                    GameScreen.attackEffect.computeRect();
                    GameScreen.attackEffect.flags |= 0x10;
                    GameScreen.attackEffect.flags |= 0x80;
                    GameScreen.addEntity(GameScreen.attackEffect);
                }
                break;
            case 4:
                this.layer = data[11];
                this.activeCount = data[4];
                this.animEnd = data[5];
                this.alerted = data[7];
                this.anchor2 = data[8];
                this.bonusDelay = data[9];
                this.mode2 = data[10];
                if (data[5] == 5 || data[5] == 7) {
                    GameScreen.counterMax += this.bonusDelay;
                }
                this.activeRange = 2;
                if (data[5] == 33) {
                    this.phase = 0;
                    this.mode2 <<= 8;
                    break;
                }
                break;
            case 2:
                this.layer = 300;
                this.flags |= 0x80;
                this.params = new int[1];
                this.params[0] = data[7];
                break;
            case 6:
                this.layer = 100;
                break;
            case 8:
                this.flags |= 0x200;
                this.layer = 99;
                break;
            case 21:
                if (data[5] > 1) {
                    break;
                }
                this.phase = 0;
                this.contactCode = 0;
                this.layer = data[8];
                this.health = data[7];
                this.params = new int[20];
                this.params[0] = data[9];
                this.params[1] = data[10];
                this.params[2] = data[11];
                this.params[3] = data[12];
                this.params[4] = data[24];
                this.params[5] = data[13];
                this.params[6] = data[14];
                this.params[7] = data[15];
                this.params[8] = data[16];
                this.params[9] = data[17];
                this.params[10] = data[18];
                this.params[11] = data[19];
                this.params[12] = data[20];
                this.params[13] = data[21];
                this.params[14] = data[22];
                this.params[15] = data[23];
                GameScreen.focusActor = this;
                data[0] = 48;
                data[5] = 0;
                this.child = new Actor(data);
                data[5] = 1;
                break;
            case 48:
                break;
            case 22:
                this.layer = 1;
                this.params = new int[4];
                if (data[5] == 0) {
                    this.params[0] = 0;
                    this.params[1] = data[4];
                    this.params[2] = data[7];
                    this.params[3] = data[11];
                }
                this.flags |= 0x200;
                break;
            case 27:
                this.layer = 1;
                this.phase = data[7];
                this.health = 30;
                this.params = new int[4];
                this.params[0] = data[8];
                this.params[1] = data[9] * 1000;
                this.params[2] = 0;
                this.params[3] = data[10];
                if (data[5] == 4 || data[5] == 15) {
                    this.flags |= 0x1000;
                    break;
                }
                break;
            case 28:
                this.layer = 100;
                this.subType = data[4];
                this.action = data[7];
                this.animEnd = data[8];
                this.alerted = data[9];
                if (data[5] == 8) {
                    ++GameScreen.counterMax;
                }
                break;
            case 60:
                this.layer = 1;
                this.params = new int[6];
                this.params[0] = data[7];
                this.params[1] = data[4];
                this.params[2] = data[8];
                this.params[4] = 0;
                if (data[5] == 9 || data[5] == 16 || data[5] == 10 || data[5] == 17) {
                    this.flags |= 0x1000;
                }
                if (data[5] == 9 || data[5] == 16) {
                    this.params[3] = this.posY;
                    if (data[9] == 1) {
                        this.params[4] = 2;
                    }
                } else {
                    this.params[3] = this.posX;
                }
                this.params[5] = this.params[3];
                if ((data[5] == 15 || data[5] == 14) && this.params[1] < 0) {
                    int c = this.posX / 20;
                    int r = this.posY / 20 - 1;
                    while (true) {
                        int w = GameScreen.getTile(c, r);
                        if (w >= 12) {
                            this.params[5] = c * 20;
                            if (data[5] == 15) {
                                this.params[5] += 20;
                            }
                            break;
                        }
                        if (data[5] == 15) {
                            c--;
                        } else {
                            ++c;
                        }
                    }
                } else if (data[5] == 9 || data[5] == 16) {
                    int c = this.posX / 20;
                    int r = this.posY / 20;
                    while (true) {
                        int w = GameScreen.getTile(c, r);
                        if (w >= 12) {
                            this.params[5] = r * 20;
                            if (data[5] == 9) {
                                this.params[5] += 20;
                            }
                            break;
                        }
                        if (data[5] == 9) {
                            --r;
                        } else {
                            ++r;
                        }
                    }
                }
                if (data[5] == 6 || data[5] == 11 || data[5] == 13 || this.params[4] == 2) {
                    this.layer = 0;
                    this.flags |= 0x10;
                }
                if (data[5] >= 11 && data[5] <= 15) {
                    this.cooldown = this.params[2];
                    break;
                }
                break;
            case 5:
                this.layer = 300;
                this.animEnd = data[4];
                this.alerted = data[7];
                this.anchor2 = data[8];
                this.action = data[9];
                this.activeCount = data[10];
                this.bonusDelay = data[11];
                this.flags |= 0x80;
                this.params = new int[4];
                this.params[0] = data[14];
                this.params[1] = data[15];
                this.params[2] = data[16];
                this.params[3] = data[17];
                if (this.params[3] != -1) {
                    this.flags |= 0x10;
                }
                if (data[5] == 8 && this.action != -1 && this.params[1] < 16) {
                    this.setScriptId(GameScreen.indexOfCode(this.action));
                    this.flags |= 0x200;
                }
                if (data[5] == 9) {
                    this.flags |= 0x200;
                    break;
                }
                break;
            case 40:
                this.params = new int[7];
                this.params[0] = data[8];
                this.params[6] = this.posX;
                this.params[1] = this.posY;
                this.params[2] = 0;
                this.params[3] = 0;
                this.params[4] = data[9];
                this.params[5] = data[10];
                this.flags |= 0x10;
                this.layer = data[7];
                break;
            case 68:
                this.layer = 99;
                break;
            case 72:
                this.layer = data[7];
                this.params = new int[5];
                this.params[0] = data[8];
                this.params[1] = data[9] << 8;
                this.params[2] = data[10];
                this.params[3] = data[11];
                this.params[4] = data[12];
                break;
            case 7:
                this.layer = data[7];
                break;
            case 54:
            case 30:
                this.layer = 100;
                this.health = 300;
                this.params = new int[17];
                this.params[15] = data[2];
                this.params[16] = data[3];
                this.params[0] = data[4];
                this.params[1] = data[7];
                this.params[2] = data[8];
                this.params[3] = data[9];
                this.params[4] = data[10];
                this.params[5] = data[11];
                this.params[6] = data[12];
                this.params[7] = data[13];
                this.params[8] = data[14];
                this.params[9] = data[15];
                this.params[10] = data[16];
                this.params[11] = data[17];
                this.params[12] = data[18];
                this.params[13] = data[19];
                this.params[14] = data[20];
                if (this.params[9] == 0) {
                    this.params[10] = 1;
                } else if (this.params[9] == 1) {
                    if (this.params[8] == 0) {
                        this.params[8] = 3;
                    }
                    this.params[10] = 1;
                    this.params[11] = 1;
                    this.params[12] = 0;
                }
                if (this.params[8] == 1 && this.params[9] == 1) {
                    this.params[9] = 0;
                }
                this.cooldown = this.params[6];
                this.burstLeft = this.params[11];
                this.burstTimer = this.params[12];
                this.anchor2 = this.params[14];
                if (this.params[0] != 0) {
                    if (this.typeId == 30) {
                        this.layer = 99;
                    } else {
                        this.layer = -1;
                    }
                    data[0] = 68;
                    this.child = new Actor(data);
                    this.child.facingLeft = false;
                    this.child.target = this;
                    break;
                }
                break;
            case 13:
                this.layer = 99;
                this.action = 0;
                this.params = new int[8];
                this.params[0] = 0;
                if (data[4] == 1) {
                    this.action = 1;
                    this.params[0] = 1;
                } else if (data[4] == 2) {
                    this.action = 2;
                    this.params[0] = 2;
                } else if (data[4] == 3) {
                    this.action = 4;
                    this.params[0] = 4;
                }
                this.params[7] = data[5];
                this.params[1] = data[7];
                this.params[2] = 0;
                this.params[3] = data[10];
                this.params[6] = data[11];
                break;
            case 10:
                this.health = 0;
                this.flags |= 0x200;
                this.layer = 0;
                switch (data[5]) {
                    case 24:
                        this.phase = data[11];
                        break typeSwitch;
                    case 2:
                    case 3:
                        this.params = new int[4];
                        this.params[0] = data[4];
                        this.params[1] = data[12];
                        this.params[2] = data[13];
                        this.params[3] = data[14];
                        break typeSwitch;
                    case 28:
                        this.params = new int[1];
                        this.params[0] = 0;
                        break typeSwitch;
                    case 11:
                        this.params = new int[1];
                        this.params[0] = data[0];
                        break typeSwitch;
                    case 10:
                        this.params = new int[5];
                        this.params[0] = data[11];
                        this.params[1] = data[12];
                        this.params[2] = data[13];
                        this.params[3] = data[14];
                        this.params[4] = data[15];
                        break typeSwitch;
                    case 30:
                        this.params = new int[8];
                        this.params[0] = data[12];
                        this.params[1] = data[13];
                        this.params[2] = data[14];
                        this.params[3] = data[15];
                        this.params[4] = data[16];
                        this.params[5] = data[17];
                        this.params[6] = data[18];
                        this.params[7] = data[19];
                        break typeSwitch;
                    case 16:
                        this.params = new int[1];
                        this.params[0] = data[20];
                        break;
                    case 39:
                        if ((this.flags & 0x20) == 0x0) {
                            this.flags |= 0x10;
                        }
                        break typeSwitch;
                    case 31:
                        this.params = new int[5];
                        this.params[0] = data[4];
                        this.params[1] = data[11];
                        this.params[2] = data[13];
                        this.params[3] = data[14];
                        this.params[4] = data[15];
                        break typeSwitch;
                    case 34:
                        this.params = new int[2];
                        this.params[0] = data[11];
                        this.params[1] = data[13];
                        this.flags |= 0x10;
                        break typeSwitch;
                    case 43:
                        this.params = new int[1];
                        this.params[0] = 0;
                        break typeSwitch;
                    default:
                        break;
                }
                this.animEnd = data[4];
                this.alerted = data[11];
                this.linkId = data[12];
                this.mode2 = data[13];
                this.action = data[14];
                this.subType = data[15];
                break;
            case 14:
                this.layer = 200;
                this.activeCount = data[7];
                this.animEnd = data[8];
                this.linkId = data[11];
                this.contactCode = data[12];
                this.flags |= 0x200;
                if (this.linkId != -1 || (this.flags & 0x20) != 0x0) {
                    this.flags |= 0x80;
                }
                if (data[4] == 1) {
                    this.phase = 1;
                    break;
                }
                break;
            case 15:
                this.layer = data[7];
                if  (data[5] == 6 || data[5] == 8 || data[5] == 9 || data[5] == 10) {
                    if  (data[5] == 9 || data[5] == 10) {
                        this.params = new int[8];
                        this.params[4] = -1;
                    } else {
                        this.params = new int[4];
                    }
                    this.params[0] = data[8];
                    this.params[1] = this.posX;
                    this.params[2] = this.posY;
                    this.params[3] = 0;
                    break;
                }
                break;
            case 16:
                this.layer = 200;
                if (data[5] == 31 || data[5] == 32 || data[5] == 33) {
                    this.layer = -1;
                }
                break;
            case 19:
                if ((data[6] & 0x20) != 0x0) {
                    this.flags |= 0xA0;
                }
                if (data[5] == 5) {
                    this.velX = 2048;
                }
                this.layer = 200;
                break;
            case 26:
                this.layer = 201;
                break;
            case 31:
                this.layer = data[7];
                this.params = new int[4];
                this.params[0] = data[8] * 1000;
                this.params[1] = data[9] * 1000;
                this.params[2] = data[10];
                this.params[3] = 0;
                this.animation.setAction(0, 1);
                this.animation = GameScreen.transformSprite(this.animation, 0, 80, true);
                break;
            case 32:
                this.phase = 0;
                this.contactCode = 0;
                this.health = data[7];
                this.cooldown = data[8];
                this.alerted = data[9];
                this.mode2 = data[10];
                this.blinkTicks = 0;
                if (this.mode2 != 3) {
                    bossMaxHealth += this.health;
                }
                this.anchor2 = this.alerted;
                if (bossLevel == 1 && this.mode2 == 0) {
                    this.health = 0;
                    break;
                }
                if (bossLevel == 2 && this.mode2 != 3) {
                    this.health = 0;
                    break;
                }
                break;
            case 42:
                this.flags |= 0x10;
                this.flags |= 0x200;
                this.params = new int[3];
                this.params[0] = data[4];
                this.params[1] = data[11];
                this.params[2] = data[12];
                break;
            case 43:
                this.params = new int[3];
                this.params[0] = data[8];
                this.params[1] = data[9];
                this.params[2] = data[10];
                if (data[8] != -1) {
                    this.setScriptId(GameScreen.indexOfCode(data[8]));
                }
                this.layer = data[7];
                break;
            case 66:
                this.layer = data[9];
                if (data[5] == 14 || data[5] == 19 || data[5] == 12) {
                    this.params = new int[5];
                    this.params[0] = data[8];
                    this.params[1] = data[10];
                    if (data[5] == 14) {
                        this.cooldown = this.params[0];
                    } else {
                        this.cooldown = this.params[1];
                    }
                    this.params[4] = data[7];
                    if (data[4] == 999) {
                        this.phase = 999;
                    }
                    this.flags |= 0x10;
                } else if ((data[5] >= 6 && data[5] <= 10) || (data[5] >= 24 && data[5] <= 28)) {
                    this.params = new int[5];
                    this.params[0] = data[8];
                    this.params[1] = this.params[0];
                    this.params[2] = this.posX;
                    this.params[3] = this.posY;
                } else {
                    this.params = new int[1];
                    this.params[0] = data[7];
                }
                this.flags |= 0x200;
                break;
            case 67:
                this.layer = data[8];
                this.params = new int[2];
                if (GameScreen.type67Sprites[data[7]] == 41) {
                    this.flags |= 0x10;
                } else if (GameScreen.type67Sprites[data[7]] == 39 && data[5] == 12) {
                    this.params[1] = data[4];
                } else if (GameScreen.type67Sprites[data[7]] == 39 && data[5] == 28) {
                    this.flags |= 0x10;
                }
                this.params[0] = data[7];
                break;
            case 17:
                this.params = new int[22];
                this.params[1] = 0;
                this.params[2] = -1;
                this.action = data[4];
                this.layer = data[13];
                this.params[21] = data[14];
                this.health = LOW_HEALTH[GameScreen.mode];
                this.alerted = data[2];
                this.activeCount = data[7];
                this.bonusDelay = data[8];
                this.linkId = data[9];
                break;
            case 79:
                this.params = new int[2];
                this.params[0] = data[7];
                this.params[1] = data[8];
                if (this.animation != null) {
                    this.animation.setPalette(this.params[0]);
                    break;
                }
                break;
            case 76:
                this.layer = data[7];
                this.cooldown = data[8];
                this.linkId = data[9];
                this.params = new int[2];
                this.params[1] = data[4];
                break;
            case 9:
                this.health = 10;
                this.layer = 99;
                if (data[5] == 0 || data[5] == 34) {
                    GameScreen.storyCharacter = this;
                }
                this.params = new int[3];
                this.params[0] = 0;
                this.params[1] = data[7];
                this.params[2] = GameScreen.type9Sprites[data[8]];
                this.action = 0;
                break;
            case 44:
                this.layer = data[7];
                this.params = new int[6];
                if (data[8] > 0) {
                    this.params[0] = data[8];
                } else {
                    this.params[0] = 0;
                }
                this.params[1] = data[9];
                this.params[2] = data[10];
                this.params[3] = 0;
                this.params[4] = data[5];
                this.params[5] = data[11];
                break;
            case 25:
                this.layer = 202;
                Player2.healthBar = new int[2];
                Player2.fillHealth(90);
                this.phase = 2;
                this.health = 3;
                this.velY = -2560;
                data[0] = 26;
                this.child = new Actor(data);
                break;
            case 61:
                this.layer = 101;
                break;
            case 69:
                this.layer = 0;
                this.params = new int[2];
                this.params[0] = data[4];
                this.params[1] = data[7];
                this.phase = 0;
                break;
            case 58:
                this.params = new int[1];
                this.params[0] = data[7];
                if (this.params[0] != -1) {
                    this.setScriptId(GameScreen.indexOfCode(this.params[0]));
                    this.flags |= 0x200;
                    this.flags |= 0x10;
                }
                this.layer = 0;
                break;
            case 78:
                this.layer = data[7];
                break;
            case 23:
                this.layer = 100;
                this.health = LOW_HEALTH[GameScreen.mode];
                this.params = new int[22];
                this.params[2] = -1;
                break;
            case 29:
                this.layer = 100;
                this.health = 800;
                this.activeCount = 2;
                this.bonusDelay = 2;
                this.cooldown = 30;
                this.alerted = 30;
                this.anchor2 = 60;
                this.params = new int[5];
                this.params[0] = data[4];
                this.params[1] = data[7];
                this.params[2] = data[8];
                this.params[3] = data[9];
                this.params[4] = data[10];
                if (data[5] != 30) {
                    GameScreen.bossEntity = this;
                    break;
                }
                break;
            case 37:
                this.params = new int[4];
                this.params[0] = data[15];
                this.params[1] = data[16];
                this.params[2] = data[17];
                this.params[3] = data[18];
                this.flags |= 0x200;
                if ((this.flags & 0x20) == 0x0) {
                    this.flags |= 0x10;
                    break;
                }
                break;
            case 24:
                this.layer = 200;
                if (data[5] == 0) {
                    this.flags |= 0x280;
                    if (GameScreen.shots == null) {
                        GameScreen.shots = new Actor[GameScreen.shotCount];
                    }
                    for (int j = 0; j < GameScreen.shotCount; ++j) {
                        spawnChild(24, GameScreen.typeSprites[24], 0, 200);
                        GameScreen.shots[j] = lastSpawned;
                        GameScreen.shots[j].flags = this.flags;
                        GameScreen.addEntity(GameScreen.shots[j]);
                        GameScreen.shots[j].action = -1;
                    }
                }
                this.health = data[7];
                break;
            case 64:
                this.layer = 301;
                this.params = new int[10];
                this.params[0] = data[7];
                this.params[1] = data[8] - -7;
                this.params[2] = data[9];
                this.params[3] = data[10];
                this.params[4] = data[11];
                this.params[5] = data[12];
                this.params[6] = data[13];
                this.params[7] = data[14];
                this.params[8] = data[15];
                this.params[9] = data[16];
                this.cooldown = this.params[8];
                break;
            case 56:
                this.layer = 100;
                this.health = 300;
                this.params = new int[13];
                this.params[0] = data[4];
                this.params[1] = data[8];
                this.params[2] = data[9];
                this.params[3] = data[10];
                this.params[4] = data[11];
                this.params[5] = data[12];
                this.params[6] = data[13];
                this.params[7] = data[14];
                this.params[8] = data[15];
                this.params[9] = data[16];
                this.params[10] = data[17];
                this.params[11] = data[18];
                this.params[12] = data[19];
                if (this.params[4] == 0) {
                    this.params[5] = 1;
                } else if (this.params[4] == 1) {
                    if (this.params[3] == 0) {
                        this.params[3] = 3;
                    }
                    this.params[5] = 1;
                    this.params[6] = 1;
                    this.params[7] = 0;
                }
                if (this.params[3] == 1 && this.params[4] == 1) {
                    this.params[4] = 0;
                }
                this.cooldown = this.params[2];
                this.burstLeft = this.params[6];
                this.burstTimer = this.params[7];
                this.anchor2 = this.params[9];
                this.targetX = this.posX;
                this.targetY = this.posY;
                if (this.params[10] == 1) {
                    this.targetX += this.params[11];
                    break;
                }
                if (this.params[10] == 2) {
                    this.targetY += this.params[11];
                    break;
                }
                break;
            case 80:
                this.layer = data[7];
                break;
            case 47:
                this.layer = data[17];
                this.health = FULL_HEALTH[GameScreen.mode];
                this.params = new int[1];
                this.params[0] = data[4];
                break;
            case 51:
                this.layer = data[7];
                this.params = new int[2];
                this.params[0] = 0;
                this.params[1] = data[8];
                if (data[5] == 8) {
                    this.flags |= 0x80;
                }
                if (this.params[1] != -1) {
                    this.setScriptId(GameScreen.indexOfCode(this.params[1]));
                    this.applyEvent(GameScreen.indexOfCode(this.params[1]));
                    break;
                }
                break;
            case 41:
                this.layer = data[7];
                this.flags |= 0x1000;
                break;
            case 35:
                this.layer = data[7];
                this.params = new int[14];
                this.params[0] = data[8];
                this.params[1] = data[9];
                this.params[2] = data[10];
                this.params[3] = data[11];
                this.params[4] = data[12];
                this.params[5] = data[13];
                this.params[6] = data[14];
                this.params[10] = data[15];
                this.params[11] = data[16];
                this.params[13] = data[17];
                this.params[7] = 0;
                this.params[12] = 1;
                break;
            case 75:
                this.layer = data[7];
                break;
            case 45:
                this.params = new int[5];
                this.params[0] = data[10];
                this.params[1] = 0;
                this.params[2] = 0;
                this.params[3] = this.posX;
                if (data[9] == 0) {
                    this.params[4] = 30;
                } else {
                    this.params[4] = data[9];
                }
                this.layer = data[7];
                if (data[8] != -1) {
                    this.setScriptId(GameScreen.indexOfCode(data[8]));
                    this.applyEvent(GameScreen.indexOfCode(data[8]));
                    this.hidden = true;
                    this.actionFlags[7] = true;
                    this.flags |= 0x10;
                    break;
                }
                break;
            case 46:
                this.params = new int[8];
                this.params[4] = data[5];
                this.params[0] = data[8] << 8;
                this.params[1] = data[9] << 8;
                this.params[5] = data[11];
                this.params[6] = GameScreen.type46Sprites[data[10]];
                this.params[7] = data[12];
                this.params[3] = 30;
                break;
            case 74:
                this.flags |= 0x200;
                this.layer = data[7];
                if (data[5] == 0) {
                    ++GameScreen.counterMax;
                    break;
                }
                break;
            case 11:
            case 73:
                this.layer = data[17];
                this.health = FULL_HEALTH[GameScreen.mode];
                this.params = new int[22];
                this.params[14] = data[4];
                this.params[0] = data[10];
                this.params[1] = 0;
                this.params[2] = -1;
                this.params[3] = this.posX;
                this.params[4] = this.posY;
                this.params[5] = data[7];
                this.params[6] = data[8];
                this.params[7] = data[9];
                this.params[8] = data[11];
                this.params[9] = this.posX + data[12];
                this.params[11] = this.posY + data[13];
                this.params[10] = this.posX + data[12] + data[14];
                this.params[12] = this.posY + data[13] + data[15];
                this.params[15] = data[12];
                this.params[16] = data[13];
                this.params[17] = data[14];
                this.params[18] = data[15];
                this.params[19] = data[18];
                this.params[21] = data[19];
                this.params[20] = 0;
                if (this.params[0] == 1 || this.typeId == 73) {
                    this.health <<= 1;
                }
                this.params[13] = data[16];
                if (this.typeId == 73) {
                    this.params[8] = 0;
                }
                if (this.params[13] != -1) {
                    this.setScriptId(GameScreen.indexOfCode(this.params[13]));
                    this.applyEvent(GameScreen.indexOfCode(this.params[13]));
                    this.hidden = true;
                    this.actionFlags[7] = true;
                }
                if (data[5] == 33) {
                    this.flags |= 0x10;
                }
                break;
            case 50:
                this.layer = data[13];
                this.health = FULL_HEALTH[GameScreen.mode];
                this.params = new int[1];
                this.params[0] = data[4];
                break;
            default:
                break;
        }
        if (this.typeId == 68) {
            setAnim(0);
        } else if (this.typeId != 37 && this.typeId != 70) {
            setAnim(data[5]);
        }
        switch (this.typeId) {
            case 0:
                this.fallUntilLanded();
                break;
            case 73:
                this.fallUntilLanded();
                break;
            case 11:
                this.resolveTerrain(true);
                this.fallUntilLanded();
                break;
            case 14:
            case 37:
            case 10:
            case 42:
                this.bounds = new int[4];
                this.hitBox = new int[4];
                this.animSizes = new int[4];
                this.bounds[0] = this.posX + data[7];
                this.bounds[1] = this.posY + data[8];
                this.bounds[2] = this.bounds[0] + data[9];
                this.bounds[3] = this.bounds[1] + data[10];
                if (this.typeId == 37) {
                    this.hitBox[0] = this.posX + data[11];
                    this.hitBox[1] = this.posY + data[12];
                    this.hitBox[2] = this.hitBox[0] + data[13];
                    this.hitBox[3] = this.hitBox[1] + data[14];
                    break;
                }
                break;
            case 5:
                this.bounds = new int[4];
                this.hitBox = new int[4];
                this.animSizes = new int[4];
                this.bounds[0] = this.posX;
                this.bounds[1] = this.posY;
                this.bounds[2] = this.bounds[0] + data[12];
                this.bounds[3] = this.bounds[1] + data[13];
                break;
            default:
                this.computeRect();
                break;
        }
    }
    public int prevState = -1;
    public int frameTick;
    public int startY;
    public int offsetY = 0;
    private int savedX;
    public static Graphics graphics;
    private int stepCount = 0;
    private boolean grounded;
    public static boolean zoomingIn;
    public static boolean zoomGrowing;
    public static int zoomHold;
    private int delayB = 0;
    private int charge = 0;
    private String bubbleText = "";

    // Drops the actor 10 units at a time until it rests on a landing tile.
    public final void fallUntilLanded() {
        while (true) {
            this.velY = 1;
            this.recomputeRect = true;
            resolveTerrain(true);
            this.velY = 0;
            if (this.tileBelow >= 12 || this.tileBelow == 5 || this.tileBelow == 3) {
                return;
            }
            this.posY += 10;
        }
    }

    private void markHit(int amount) {
        if (this.direction >= 0) {
            this.direction = 101;
        }
    }

    private void clearHit() {
        this.direction = 0;
    }

    public final boolean updateAndRender() {
        int[] savedAnimFrames = null;
        if (this.typeId == 43 && this.serial < 0
                && GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()
                && GameScreen.scriptActor.serial == 749) {
            return false;
        }
        if (this.typeId == 11 || this.typeId == 17 || this.typeId == 73) {
            if (this.state == 21 || this.state == 0 || this.state == 135 || this.state == 20 || this.state == 69
                    || this.state == 106 || this.state == 107 || this.state == 164 || this.state == 168
                    || this.state == 94 || this.state == 117 || this.state == 78 || this.state == 184
                    || this.state == 85) {
                this.layer = 99;
            }
        }

        if (this.typeId == 0 && (GameScreen.scriptActor == null || !GameScreen.scriptActor.isInteractable())
                && (Player2.isGroundState(this.state) || Player2.isAirState(this.state))) {
            this.layer = 100;
        }

        linkLines: {
            if (this.typeId == 15) {
                switch (this.state) {
                case 9:
                    if (this.params[4] != -1) {
                        graphics.setColor(0x44444444);
                        graphics.drawLine(this.params[4] - GameScreen.cameraX, this.params[5] - GameScreen.cameraY,
                                this.params[4] - GameScreen.cameraX, this.params[7] - GameScreen.cameraY);
                        graphics.setColor(0x88888888);
                        graphics.drawLine(this.params[4] + 1 - GameScreen.cameraX, this.params[5] - GameScreen.cameraY,
                                this.params[4] + 1 - GameScreen.cameraX, this.params[7] - GameScreen.cameraY);
                        break linkLines;
                    }
                    break;
                case 10:
                    break;
                default:
                    break linkLines;
                }
                if (this.params[0] != -1) {
                    Actor linked = GameScreen.findEntity(this.params[0]);
                    if (linked != null && linked.typeId != 14) {
                        linked.target = this;
                        int[] lineBounds = new int[4];
                        lineBounds[0] = (linked.bounds[0] + linked.bounds[2] >> 1) - GameScreen.cameraX;
                        lineBounds[2] = (this.bounds[0] + this.bounds[2] >> 1) - GameScreen.cameraX;
                        lineBounds[1] = linked.bounds[3] - GameScreen.cameraY;
                        if (this.state == 9) {
                            lineBounds[3] = this.bounds[3] - GameScreen.cameraY;
                        } else {
                            lineBounds[3] = this.bounds[1] - GameScreen.cameraY;
                        }
                        graphics.setColor(0x44444444);
                        graphics.drawLine(lineBounds[0], lineBounds[1], lineBounds[2], lineBounds[3]);
                        graphics.setColor(0x88888888);
                        graphics.drawLine(lineBounds[0] + 1, lineBounds[1], lineBounds[2] + 1, lineBounds[3]);
                        lineBounds[0] += GameScreen.cameraX;
                        lineBounds[2] += GameScreen.cameraX;
                        lineBounds[1] += GameScreen.cameraY;
                        lineBounds[3] += GameScreen.cameraY;
                        if (lineBounds[0] > lineBounds[2]) {
                            int temp = lineBounds[0];
                            lineBounds[0] = lineBounds[2];
                            lineBounds[2] = temp;
                        }
                        if (lineBounds[1] > lineBounds[3]) {
                            int swap = lineBounds[1];
                            lineBounds[1] = lineBounds[3];
                            lineBounds[3] = swap;
                        }
                        scratch[0] = linked.posX - 10;
                        scratch[2] = linked.posX + 10;
                        scratch[1] = linked.posY - 10;
                        scratch[3] = linked.posY + 10;
                        if (this.params[0] != -1
                                && GameScreen.player.state != 233
                                && GameScreen.player.state != 22
                                && GameScreen.player.state != 23
                                && rectsIntersect(GameScreen.player.hitBox, scratch)) {
                            while (linked.target.params[0] != -1) {
                                if (linked.target.state == 10) {
                                    lineBounds[0] = linked.bounds[0] + linked.bounds[2] >> 1;
                                    lineBounds[2] = linked.target.bounds[0] + linked.target.bounds[2] >> 1;
                                    lineBounds[1] = linked.bounds[3];
                                    lineBounds[3] = linked.target.bounds[1];
                                    linked.params[4] = lineBounds[0];
                                    linked.params[6] = lineBounds[2];
                                    linked.params[5] = lineBounds[1];
                                    linked.params[7] = lineBounds[3];
                                    linked.target.params[0] = -1;
                                    if (linked.params[0] != -1) {
                                        Actor gravityBeam = GameScreen.findEntity(linked.params[0]);
                                        Actor particle = GameScreen
                                                .findEntity(gravityBeam.params[0]);
                                        if (particle != null && particle.typeId == 14) {
                                            particle.flags |= 128;
                                            GameScreen.removeEntity(particle);
                                        }
                                    }
                                    break;
                                }
                                linked = linked.target;
                            }
                        }
                    }
                }
            }
        }

        if (this.typeId == 10) {
            clearNextLinkHelper();
            return true;
        }
        drawing: {
            if (this.typeId == 13) {
                drawChain(graphics);
            } else {
                if (this.typeId == 45) {
                    this.animation.setPalette(this.params[0]);
                } else if (this.typeId == 30 || this.typeId == 32) {
                    this.animation.setPalette(0);
                    if (this.blinkTicks != 0) {
                        this.blinkTicks = this.blinkTicks - 1;
                        if (this.blinkTicks % 2 != 0) {
                            this.animation.setPalette(1);
                        }
                    }
                } else if (this.typeId == 11) {
                    if (this.params[0] == 1 || this.params[0] == 2) {
                        this.animation.setPalette(1);
                    } else {
                        this.animation.setPalette(0);
                    }
                } else if (this.typeId == 47) {
                    this.animation.setPalette(0);
                } else if (this.typeId == 17 || this.typeId == 73) {
                    this.animation.setPalette(0);
                } else if (this.typeId == 68) {
                    if (this.target.typeId == 30) {
                        this.animation.setPalette(1);
                    } else {
                        this.animation.setPalette(0);
                    }
                } else if (this.typeId != 0 && this.typeId != 9 && this.typeId != 4
                        && (this.typeId != 67 || this.params[0] != 11)
                        || GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                    if (this.typeId == 43) {
                        if (focusActor == null || focusActor.bounds == null) {
                            // no clip
                        } else if (this.posX <= focusActor.bounds[0] + focusActor.bounds[2] >> 1) {
                            int clipLeft = focusActor.bounds[0] - GameScreen.cameraX;
                            graphics.setClip(0, 0, clipLeft, 320);
                        } else if (this.posX > focusActor.bounds[0] + focusActor.bounds[2] >> 1) {
                            int clipLeft = focusActor.bounds[2] - GameScreen.cameraX;
                            graphics.setClip(clipLeft, 0, 240 - clipLeft, 320);
                        }
                    } else if (this.typeId == 79) {
                        this.animation.setVariant(this.params[1]);
                        this.animation.setPalette(this.params[0]);
                    } else if (this.typeId == 46) {
                        if (this.params[6] == 0) {
                            this.animation.setVariant(this.params[7]);
                        } else {
                            this.animation.setVariant(-1);
                        }
                    } else if (this.typeId == 29) {
                        if (mode == 2) {
                            this.animation.setVariant(0);
                        } else if (mode == 3) {
                            this.animation.setVariant(0);
                            if (this.state != 28 && this.state != 20 && this.state != 4 && this.state != 24
                                    && this.state != 25 && this.state != 26 && this.state != 22) {
                                if (this.animation.frameData != null) {
                                    // swapped frames are restored after drawing
                                    savedAnimFrames = this.animation.frameData[0];
                                    if (MathUtil.tick % 3 == 0) {
                                        this.animation.frameData[0] = this.animation.frameData[1];
                                    } else {
                                        this.animation.frameData[0] = this.animation.frameData[4];
                                    }
                                }
                            }
                        } else {
                            this.animation.setVariant(-1);
                        }
                    } else if (this.typeId == 61) {
                        this.animation.setPalette(0);
                    } else if (this.typeId == 74) {
                        if (this.state == 3 || this.state == 4 || this.state == 5) {
                            this.animation.setPalette(7);
                        } else {
                            this.animation.setPalette(0);
                        }
                    }
                } else {
                    if (autoRun) {
                        this.animation.setPalette(1);
                    } else if (this.typeId == 9) {
                        if (this.state == 21 || this.state == 22) {
                            this.child = null;
                        }
                        if (GameScreen.currentLevel == 2) {
                            this.animation.setPalette(5);
                        } else if (GameScreen.currentLevel == 3) {
                            this.animation.setPalette(6);
                        } else if (GameScreen.currentLevel == 5) {
                            this.animation.setPalette(7);
                        } else if (GameScreen.currentLevel == 6) {
                            this.animation.setPalette(4);
                        } else {
                            this.animation.setPalette(0);
                        }
                    } else {
                        this.animation.setPalette(0);
                    }
                    if (this.typeId == 9) {
                        if (this.params != null && this.params[2] == 51) {
                            if (this.state == 4 || this.state == 5) {
                                if (!GameScreen.introShown) {
                                    return true;
                                }
                                this.animation.setPalette(5);
                            }
                            if (autoRun && this.state == 4 && isAnimDone()) {
                                GameScreen.removeEntity(this);
                            }
                            if (autoRun && this.state == 2 && isAnimDone()) {
                                this.flags |= 64;
                            }
                            if (this.state == 5) {
                                this.posX = GameScreen.cameraX;
                                this.posY = GameScreen.cameraY;
                                if (isAnimDone()) {
                                    this.flags |= 64;
                                }
                                if (this.cooldown > 0 && (this.flags & 64) != 0) {
                                    this.animation.setAlpha(1, (255 * this.cooldown) / 10);
                                    this.cooldown--;
                                    if (this.cooldown <= 0) {
                                        this.animation.setAlpha(1, 255);
                                        GameScreen.removeEntity(this);
                                        return true;
                                    }
                                }
                            } else {
                                this.animation.setAlpha(1, 255);
                            }
                        }
                    } else if (this.typeId == 0) {
                        this.animation.setPalette(GameScreen.playerSkins[GameScreen.playerSkin][0]);
                        this.animation.setVariant(GameScreen.playerSkins[GameScreen.playerSkin][1]);
                    }
                }

                if ((this.flags & 128) == 0) {
                    int cameraX = GameScreen.cameraX;
                    int cameraY = GameScreen.cameraY;
                    if (this.animation != null) {
                        if ((this.flags & 32) != 0 && (this.flags & 16) == 0) {
                            if (slowMotion) {
                                if (MathUtil.tick % slowFactor == 0) {
                                    this.updateAnim();
                                }
                            } else {
                                this.updateAnim();
                            }
                        }
                        try {
                            if (this == GameScreen.player && MathUtil.screenState == GameScreen.PLAY) {
                                if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()
                                        && GameScreen.scriptActor.actionFlags[2]) {
                                    if (this.delayB > 0) {
                                        this.charge++;
                                        if (this.charge > this.delayB) {
                                            this.charge = this.delayB;
                                        }
                                        MathUtil.enableEffect(11, false);
                                        if (!zoomGrowing) {
                                            int ratio = (200 * this.charge) / this.delayB;
                                            MathUtil.effectParams[11][1] = 100 + ratio;
                                        } else {
                                            int ratio = (200 * (this.delayB - this.charge)) / this.delayB;
                                            MathUtil.effectParams[11][1] = 100 + ratio;
                                        }
                                    }
                                } else if (!Player2.frozen && (!zooming || zoomPercent == -1)) {
                                    if (Player2.stunTimer != 0) {
                                        Player2.stunTimer--;
                                    }
                                } else {
                                    MathUtil.enableEffect(11, false);
                                    if (Player2.frozen) {
                                        MathUtil.effectParams[11][1] = 120;
                                    } else {
                                        int progress = zoomPercent;
                                        MathUtil.effectParams[11][1] = progress;
                                        if (this == GameScreen.player) {
                                            if (zoomGrowing) {
                                                zoomPercent += 5;
                                                if (zoomLimit != -1 && zoomPercent > zoomLimit) {
                                                    zoomPercent = zoomLimit;
                                                }
                                                if (zoomingIn) {
                                                    if (zoomPercent >= 150) {
                                                        zoomPercent = 150;
                                                        if (zoomHold == 0) {
                                                            zoomGrowing = false;
                                                        } else {
                                                            zoomHold--;
                                                        }
                                                    }
                                                } else if (zoomPercent >= 100) {
                                                    zooming = false;
                                                }
                                            } else {
                                                zoomPercent -= 5;
                                                if (zoomLimit != -1 && zoomPercent < zoomLimit) {
                                                    zoomPercent = zoomLimit;
                                                }
                                                if (!zoomingIn) {
                                                    if (zoomPercent <= 70) {
                                                        zoomPercent = 70;
                                                        if (zoomHold == 0) {
                                                            zoomGrowing = true;
                                                        } else {
                                                            zoomHold--;
                                                        }
                                                    }
                                                } else if (zoomPercent <= 100) {
                                                    zooming = false;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (idCounter > 0) {
                                    idCounter--;
                                    if (pathScratchX == null) {
                                        pathScratchX = new int[360];
                                        for (int i = 0; i < 360; i++) {
                                            pathScratchX[i] = 0;
                                        }
                                    }
                                    if (pathScratchY == null) {
                                        pathScratchY = new int[360];
                                        for (int i = 0; i < 360; i++) {
                                            pathScratchY[i] = 0;
                                        }
                                    }
                                    if (lookup == null) {
                                        lookup = new int[360];
                                        for (int i = 0; i < 360; i++) {
                                            lookup[i] = 0;
                                        }
                                    }
                                    for (int i = 0; i < 360; i++) {
                                        int rndVal;
                                        if ((rndVal = MathUtil.random.nextInt()) >= 0
                                                && (rndVal & 127) == 0
                                                && pathScratchY[i] == 0) {
                                            pathScratchY[i] = (MathUtil.random.nextInt() % 40) + 60;
                                            int rndVal2;
                                            lookup[i] = (rndVal2 = MathUtil.random.nextInt() % 60) < 0 ? -rndVal2 : rndVal2;
                                            lookup[i] += 60;
                                            if (pathScratchY[i] < 0) {
                                                lookup[i] = -lookup[i];
                                            }
                                            pathScratchX[i] = 0;
                                        }
                                    }
                                    int cx = posX - GameScreen.cameraX;
                                    int cy = (bounds[1] + bounds[3] >> 1) - GameScreen.cameraY;
                                    for (int i = 0; i < 360; i++) {
                                        if (pathScratchY[i] > 15) {
                                            int sx = (pathScratchY[i] + pathScratchX[i])
                                                    * MathUtil.sin(MathUtil.angleLow - i * MathUtil.angleUnits / 360) >>
                                                    8;
                                            int sy = (pathScratchX[i] + lookup[i])
                                                    * MathUtil.sin(MathUtil.angleLow - i * MathUtil.angleUnits / 360) >>
                                                    8;
                                            int ex = (pathScratchY[i] + pathScratchX[i]) *
                                                    MathUtil.sin(i * MathUtil.angleUnits / 360) >> 8;
                                            int ey = (pathScratchX[i] + lookup[i]) * MathUtil.sin(i * MathUtil.angleUnits / 360)
                                                    >> 8;
                                            graphics.setColor(-1);
                                            graphics.drawLine(cx + sx, cy + ex, cx + sy, cy + ey);
                                            pathScratchX[i] += 15;
                                            if (pathScratchX[i] >= 100) {
                                                pathScratchX[i] = 0;
                                                pathScratchY[i] = 0;
                                            }
                                        }
                                    }
                                }
                            } else if (this.typeId == 24) {
                                if (this.state == 11) {
                                    MathUtil.enableEffect(11, false);
                                    this.charge++;
                                    if (this.charge > this.delayB) {
                                        this.charge = this.delayB;
                                    }
                                    int ratio = (100 * this.charge) / this.delayB;
                                    MathUtil.effectParams[11][1] = ratio;
                                } else if (this.state == 6) {
                                    MathUtil.enableEffect(11, false);
                                    int progress = 100 * (this.startY - this.posY) / -100;
                                    MathUtil.effectParams[11][1] = progress;
                                } else if (this.state == 7) {
                                    MathUtil.enableEffect(11, false);
                                    int progress = (100 * this.cooldown) / 10;
                                    MathUtil.effectParams[11][1] = progress;
                                }
                            } else if (this.typeId == 64) {
                                if (this.state == 1) {
                                    MathUtil.enableEffect(11, false);
                                    if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()
                                            && GameScreen.scriptActor.actionFlags[2]) {
                                        if (this.delayB <= 0) {
                                            this.delayB = 999;
                                            this.charge = 0;
                                        }
                                        this.charge++;
                                        if (this.charge > this.delayB) {
                                            this.charge = this.delayB;
                                        }
                                    }
                                    int cap = this.delayB >> 1;
                                    if (cap <= 0) {
                                        cap = 1;
                                    }
                                    if (this.charge <= cap) {
                                        int ratio = (100 * this.charge) / cap;
                                        MathUtil.effectParams[11][1] = 100 + ratio;
                                    } else {
                                        int ratio = (100 * (this.delayB - this.charge)) / cap;
                                        MathUtil.effectParams[11][1] = 100 + ratio;
                                    }
                                } else if (this.state == 4 || this.state == 5 || this.state == 3) {
                                    int stateVal = this.state;
                                    if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()
                                            && GameScreen.scriptActor.actionFlags[2]) {
                                        if (this.delayB <= 0) {
                                            this.delayB = stateVal;
                                            this.charge = 0;
                                        }
                                        this.charge++;
                                        if (this.charge > this.delayB) {
                                            this.charge = this.delayB;
                                        }
                                    }
                                    if (this.delayB <= 0) {
                                        this.charge = 0;
                                        this.delayB = 1;
                                    }
                                    MathUtil.enableEffect(11, false);
                                    int progress = 100 - ((20 * this.charge) / this.delayB);
                                    if (progress <= 0) {
                                        progress = 1;
                                    }
                                    MathUtil.effectParams[11][1] = progress;
                                }
                            } else if (this.typeId == -999) {
                                if (posX <= GameScreen.cameraX + 240 && posX + 100 >= GameScreen.cameraX) {
                                    graphics.setColor(0xFFFFFF);
                                    graphics.drawLine(posX - GameScreen.cameraX,
                                            posY - GameScreen.cameraY,
                                            posX + 100 - GameScreen.cameraX,
                                            posY - GameScreen.cameraY);
                                }
                                break drawing;
                            }
                            if (this.frameTick >= 0) {
                                this.animation.drawFrame(graphics, this.state, this.frame, this.posX, this.posY,
                                        this.flags & 7,
                                        cameraX, cameraY);
                            } else if (this.state >= 0) {
                                this.animation.drawAnim(graphics, this.state, this.posX, this.posY, this.flags & 7);
                            } else if (this.frame >= 0) {
                                this.animation.draw(graphics, this.frame, this.posX, this.posY, this.flags & 7,
                                        cameraX, cameraY);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        MathUtil.disableEffect(11, false);
                    }
                }
            }
        }

        if (this.typeId == 29 && savedAnimFrames != null) {
            this.animation.frameData[0] = savedAnimFrames;
        }

        if (this.typeId == 60) {
            drawTiles();
        } else if (this.typeId == 58) {
            // do nothing
        } else if (this.typeId == 40) {
            drawConnectors();
        } else if (this.typeId == 11) {
            if (this.params[19] == 0 && this.params[20] > 0) {
                if (this.params[20] == 40) {
                    this.bubbleText = GameScreen.getString(0, 76 + MathUtil.randomBetween(0, 2));
                }
                short[] result = GameScreen.wrapText(GameScreen.mainFont, bubbleText, 120);
                short lineCount = result[0] > 3 ? (short) 3 : result[0];
                int boxHeight = GameScreen.mainFont.getLinesHeight(lineCount) + 10;
                int boxX = posX - GameScreen.cameraX;
                int boxY = posY - GameScreen.cameraY - 60 - boxHeight;
                int smileY = posY - GameScreen.cameraY - 60;
                if (facingLeft) {
                    boxX -= 120;
                }
                graphics.setColor(0);
                graphics.drawRoundRect(boxX, boxY, 120, boxHeight, 10, 10);
                graphics.setColor(0xFFFFFF);
                graphics.fillRoundRect(boxX + 1, boxY + 1, 119, boxHeight - 1, 10, 10);
                if (facingLeft) {
                    int smileX = boxX + 120 - 10;
                    drawShadowedLine(smileX - 20, smileX - 10, smileY, smileX, smileY + 10);
                } else {
                    int smileX = boxX + 10;
                    drawShadowedLine(smileX + 10, smileX + 20, smileY, smileX, smileY + 10);
                }
                GameScreen.mainFont.setPalette(0);
                GameScreen.mainFont.drawText(graphics, bubbleText, result, boxX + 60, boxY + 5, 0, lineCount, Graphics.HCENTER | Graphics.TOP, -1);
                this.params[20]--;
                if (this.params[20] == 0) {
                    this.bubbleText = null;
                }
            }

            if (this.state == 169) {
                if (this.velY != 0) {
                    Player2.drawShadowedLine(this.posX, this.offsetY, this.posX, this.posY - 45,
                            MathUtil.angleLow);
                } else {
                    Player2.drawShadowedLine(this.posX, this.posY - 65, this.posX, this.posY - 45,
                            MathUtil.angleLow);
                }
            }
        }

        if (this.typeId == 43) {
            graphics.setClip(0, 0, 240, 320);
        }

        if (slowMotion && MathUtil.tick % slowFactor != 0) {
            return true;
        }
        return true;
    }

    private void steerTowardTarget(Actor other) {
        create(8, 5, 14, this.facingLeft, this.posX, this.bounds[1] + this.bounds[3] >> 1, 300);
        if (GameScreen.introShown) {
            create(8, 62, 0, this.facingLeft, this.posX, this.bounds[1] + this.bounds[3] >> 1, 300);
        }
        if (other.typeId == 11 || other.typeId == 17 || other.typeId == 23 || other.typeId == 50
                || other.typeId == 73) {
            this.facingLeft = other.posX < this.posX;
        }
        this.velX = this.facingLeft ? 1536 : -1536;
        int checkX = this.velX < 0 ? (this.posX / 20) - 1 : (this.posX / 20) + 1;
        int checkY = this.posY / 20;
        if (isWallHit() || canKeepMoving() || getTile(checkX, checkY) >= 12) {
            this.velX = 0;
        }
        setAnim(0);
        computeRect();
        int minX = GameScreen.limitLeft + (this.bounds[2] - this.bounds[0]);
        int maxX = GameScreen.limitRight - (this.bounds[2] - this.bounds[0]);
        if (this.posX + (this.velX >> 8) <= minX && GameScreen.limitLeft > 0) {
            this.velX = 0;
            this.posX = minX;
        } else if (this.posX + (this.velX >> 8) >= maxX && GameScreen.limitRight > 0) {
            this.velX = 0;
            this.posX = maxX;
        }
        if (other.typeId != 61 || this.prevState != 6) {
            setAnim(9);
        } else {
            setAnim(6);
        }
    }
	private Actor linkedTarget;


	public int cooldown2;

	public static int boostOn;

	public final void handleEvent(int eventType, int arg, int targetX, Actor srcEntity) {

		// Event 4 is handled as event 18 under these player conditions
		if ((eventType == 4) && (Player2.isAirState(GameScreen.player.state))
				&& (Player2.stunTimer == 0) && (!Player2.frozen)) {
			eventType = 18;
			this.velX = 0;
		}

		switch (eventType) {

		case 4:
			GameScreen.attackEffect.flags |= 0x80;

			if ((GameScreen.player.state == 284) || (GameScreen.player.state == 285)
					|| (GameScreen.player.state == 50)) {
				break;
			}

			if ((srcEntity.typeId == 61) && (Player2.hurtBy(srcEntity))) {
				steerTowardTarget(srcEntity);
			}

			if (this.state != 9) {
				if (Player2.hurtByThreat()) {
					if ((srcEntity.typeId != 17) && (srcEntity.typeId != 50) && (srcEntity.typeId != 61)) {
						steerTowardTarget(srcEntity);
					}
				}
			}
			GameScreen.playTrackOnce(18);

			break;
		case 6:
			setAnim(arg);
			if (arg == 49) {
				this.accelY = 0;
				this.velY = 0;
				this.velX = 0;
				this.velX = (targetX - this.posX) / 10 << 8;
				GameScreen.incrementMoveCounter(0, this.serial);
				GameScreen.incrementCounter(3);
				GameScreen.playTrackOnce(20);
				break;
			}
			if (arg == 283) {
				this.posX = srcEntity.posX + (this.facingLeft ? 10 : -10);
				this.accelY = 0;
				this.velY = 0;
				this.velX = 0;
				GameScreen.incrementMoveCounter(0, this.serial);
				GameScreen.incrementCounter(3);
				GameScreen.playTrackOnce(20);
				break;
			}
			this.posX = targetX;
			if (GameScreen.introShown) {
				create(8, 62, 1, this.facingLeft, srcEntity.posX, this.posY, 300);
			}
			if (arg == 90) {
				if (srcEntity.typeId == 47) {
					GameScreen.incrementMoveCounter(0, this.serial);
				}
				GameScreen.incrementCounter(3);
			} else {
				this.posY = srcEntity.posY;
			}
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			break;
		case 8:
		case 24:
			setAnim(arg);
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			this.posX = srcEntity.bounds[0];
			this.posY = srcEntity.bounds[1];
			break;
		case 9:
		case 25:
			if (this.state == arg) {
				this.velX = (srcEntity.bounds[0] - this.posX << 8);
				this.velY = (srcEntity.bounds[1] - this.posY << 8);
				this.posX = srcEntity.bounds[0];
				this.posY = srcEntity.bounds[1];
				this.accelY = 1536;
				changeState(43, 32);
			}
			break;
		case 11:
			if (srcEntity.params[0] == 0) {
				setAnim(24);
			} else {
				setAnim(22);
			}
			this.posY = srcEntity.bounds[1];
			this.posX = srcEntity.posX;
			this.velY = srcEntity.params[1];

			if (srcEntity.state == 11) {
				this.facingLeft = (!srcEntity.facingLeft);
			} else if (srcEntity.params[0] > 0) {
				this.facingLeft = false;
			} else if (srcEntity.params[0] < 0) {
				this.facingLeft = true;
			}

			this.velX = srcEntity.params[0];
			break;
		case 17:
			break;
		case 18:
			Player2.hurtByThreat();
			setAnim(43);
			break;
		case 19:
			this.velY = 0;
			this.accelY = 0;
			this.layer = 99;
			break;
		case 20:
		case 28:
			setAnim(43);
			break;
		case 21:
			Player2.healthBar[1] = (Player2.healthBar[1] - 105
					* ((this.posY - Player2.recoilSpeed) / 20) / 20);
			if (Player2.healthBar[1] < 0) {
				Player2.healthBar[1] = 0;
				break;
			}
			break;
		case 26:
			this.facingLeft = srcEntity.facingLeft;
			this.velX = (this.facingLeft ? 4096 : -4096);
			this.velY = -4096;
			this.accelY = 1536;
			changeState(43, 32);
			break;
		case 29:
			this.facingLeft = (!srcEntity.facingLeft);
			setAnim(10);
			this.velX = (this.facingLeft ? 1536 : -1536);
			break;
		case 30:
			setAnim(arg);
			this.velX = (this.velX > 0 ? 1792 : -1792);
			break;
		case 32:
			if (this.phase > 1) {
				if ((this.phase & 0x10) == 0) {
					break;
				}
				this.params[0] = 3000;
				break;
			}
			int dx = (this.posX - srcEntity.posX);
			if ((dx <= -150) || (dx >= 150)) {
				break;
			}
			this.phase = 0;
			break;
		case 34:
			this.accelY = 0;
			this.velY = 0;
			this.velX = 0;
			create(8, 5, 14, this.facingLeft, this.posX,
					(this.bounds[1] + this.bounds[3] >> 1) + 30, 300);
			GameScreen.playTrackOnce(11);
			break;
		case 38:
			if (this.state != 3) {
				if ((Player2.hurtByThreat()) &&
						(this.state != 6) && (this.state != 7)) {
					this.health = 3;
					if (canAct()) {
						setAnim(3);
					}
					this.facingLeft = (srcEntity.posX < this.posX);
					this.velX = (this.facingLeft ? 512 : -512);
				}
			}
			break;
		case 39:
			if (arg == 0) {
				srcEntity.showEffect(8, this.posX, this.posY - 85);
				srcEntity.carried.velY = GameScreen.coinCount;
				if (canAct()) {
					setAnim(3);
				}
				this.cooldown2 = 20;
			} else {
				srcEntity.clearEffect();
				if (canAct()) {
					setAnim(3);
				}
			}
			break;
		case 40:
			if (this.state != 3) {
				if ((Player2.hurtByThreat()) && (canAct())) {
					this.health = 3;
					setAnim(3);
					this.facingLeft = (srcEntity.posX < this.posX);
					this.velX = (this.facingLeft ? 512 : -512);
				}
			}
			break;
		case 41:
			srcEntity.showEffect(8, this.posX, this.posY - 85);
			srcEntity.carried.velY = GameScreen.coinCount;
			this.posY = srcEntity.posY;

			if (canAct()) {
				setAnim(3);
			}
			this.cooldown2 = 20;
			break;
		}
	}

	public final void clearNextLink() {
		if (attachment != null) {
			attachment.release();
			attachment = null;
		}
	}

	public final void spawnChild(int typeId, int spriteId, int anim, int layer) {
		lastSpawned = new Actor();
		lastSpawned.serial = -1;
		lastSpawned.screenDistance = 0;
		lastSpawned.typeId = typeId;
		lastSpawned.animation = GameScreen.getSprite(spriteId);
		lastSpawned.setAnim(anim);
		lastSpawned.layer = layer;
		lastSpawned.posX = this.posX;
		lastSpawned.posY = this.posY;
		lastSpawned.facingLeft = this.facingLeft;
		lastSpawned.computeRect();
	}

	public final void spawnCopy(int action, int extra1, int extra2, int extra3,
			int extra4) {
		spawnChild(5, 1, 8, 300);
		lastSpawned.bounds = new int[4];
		lastSpawned.hitBox = new int[4];
		lastSpawned.animSizes = new int[4];
		System.arraycopy(this.bounds, 0, lastSpawned.bounds, 0, this.bounds.length);
		lastSpawned.animEnd = 0;
		lastSpawned.alerted = 0;
		lastSpawned.anchor2 = 1;
		lastSpawned.action = action;
		lastSpawned.activeCount = 0;
		lastSpawned.bonusDelay = 0;
		lastSpawned.flags |= 0x80;
		lastSpawned.params = new int[4];
		lastSpawned.params[0] = 0;
		lastSpawned.params[1] = 0;
		lastSpawned.params[2] = -1;
		lastSpawned.params[3] = -1;

		if (lastSpawned.action != -1) {
			if (lastSpawned.params[1] < 16) {
				lastSpawned.setScriptId(GameScreen.indexOfCode(lastSpawned.action));
				lastSpawned.flags |= 0x200;
			}
		}
		GameScreen.addEntity(lastSpawned);
	}

	public final void clearEffect() {
		if (carried != null) {
			carried.release();
			carried = null;
		}
	}
   public int drawOffX;
   public int dist;

   private int dirCount;




   public int anchorA;
   public int anchorB;



   public boolean onGround;


   public static int idleCount = 0;




   private boolean collected = false;

   public boolean dodging = false;

   public static Animation[] animPool;




   public int scriptId = -1;

public final void update() {
      if (MathUtil.gameState == 14) {
         return;
      }
      if (typeId == 21 && GameScreen.scriptActor != null && GameScreen.menuState == 9) {
         return;
      }
      if (!GameScreen.idleLock || animation == GameScreen.sprites[12]) {
         if (direction > 0) {
            if (direction < 100) {
               direction--;
            }
            if (direction == 0) {
               direction--;
            }
         } else if (!flagX && state >= 0) {
            if (!slowMotion || MathUtil.tick % slowFactor == 0) {
               updateAnim();
            }
         }
         if (GameScreen.scriptActor == null || (GameScreen.scriptActor != null && !GameScreen.scriptActor.isPaused())) {
            if (typeId != 0) {
               updateScreenDistance();
            }
         }
      }

      recomputeRect = true;

      if ((flags & 0x200) == 0 && GameScreen.scriptActor != this && ((GameScreen.scriptActor != null && GameScreen.scriptActor.isPaused()) || (MathUtil.gameState == GameScreen.MESSAGE && GameScreen.menuState == 9))
              && typeId != 8 && typeId != 24) {
         if (typeId == 0 && GameScreen.attackEffect != null) {
            GameScreen.attackEffect.flags |= 0x80;
         }
         return;
      }

      if (flagX) {
         if (typeId != 10) {
            return;
         }
      }

      if (slowMotion && (GameScreen.levelTypes[GameScreen.currentLevel] != 3 || typeId != 10)) {
         xFixed += ((posX - (xFixed >> 8)) << 8);
         yFixed += ((posY - (yFixed >> 8)) << 8);
         xFixed += (velX / slowFactor);
         yFixed += (velY / slowFactor);
         velX += (accelX / slowFactor);
         velY += (accelY / slowFactor);
         accelX = 0;
         accelY = 0;
         posX = (xFixed >> 8);
         posY = (yFixed >> 8);
         if (typeId == 0) {
            GameScreen.player.stayOnHeld();
         }
      } else {
         xFixed += ((posX - (xFixed >> 8)) << 8);
         yFixed += ((posY - (yFixed >> 8)) << 8);
         xFixed += velX;
         yFixed += velY;
         velX += accelX;
         velY += accelY;
         accelX = 0;
         accelY = 0;
         posX = (xFixed >> 8);
         posY = (yFixed >> 8);
         if (typeId == 0) {
            GameScreen.player.stayOnHeld();
         }
      }

      if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
         updateWater();
      }

      switch (typeId) {
         case 0:
            GameScreen.player.updateHitBox();
            break;
         case 2:
            saveState();
            break;
         case 4:
            updateItemBox();
            break;
         case 5:
            updateSpecial();
            break;
         case 6:
            updateBoulder();
            break;
         case 7: {
            Actor actor = this;
            switch (state) {
               case 0:
                  if (rectsIntersect(GameScreen.player.bounds, actor.bounds)
                     && !GameScreen.player.isFlagged()) {
                     actor.setAnim(1);
                     GameScreen.player.setAnim(313);
                     GameScreen.player.flags |= 0x40;
                     GameScreen.player.posX = actor.bounds[0] + actor.bounds[2] >> 1;
                     GameScreen.player.posY = actor.bounds[1] + actor.bounds[3] >> 1;
                     GameScreen.player.facingLeft = actor.facingLeft;
                     GameScreen.player.velX = GameScreen.player.velY = 0;
                     GameScreen.player.accelX = GameScreen.player.accelY = 0;
                  }
                  break;
               case 1:
                  GameScreen.player.flags |= 0x40;
                  actor.computeRect();
                  GameScreen.player.posX = actor.bounds[0] + actor.bounds[2] >> 1;
                  GameScreen.player.posY = actor.bounds[1] + actor.bounds[3] >> 1;
                  GameScreen.player.frame = actor.frame;
                  if (actor.isAnimDone()) {
                     actor.setAnim(0);
                     GameScreen.player.dropFrom(0);
                     GameScreen.player.velX = actor.facingLeft ? -2048 : 2048;
                  }
                  break;
               default:
                  break;
            }
            break;
         }
         case 8:
            updateExit();
            break;
         case 9:
            updateStoryCharacter();
            break;
         case 10:
            updateZone();
            break;
         case 11:
         case 17:
         case 23:
         case 47:
         case 50:
         case 73: {
            Actor actor = this;
            if (advanceIfReady())
               ;
            else {
               actor.computeRect();
            }
            // sound cue on the first frame of these states
            if ((actor.state == 21 || actor.state == 0 && actor.prevState != 25 && actor.prevState != 184 || actor.state == 135
                    || actor.state == 20 || actor.state == 69 || actor.state == 106 || actor.state == 107 || actor.state == 164
                    || actor.state == 168 || actor.state == 94 || actor.state == 117 || actor.state == 78 || actor.state == 184
                    || actor.state == 85 && actor.health <= 0) && actor.isOffscreen() && actor.frame == 1
                    && actor.frameTick == 0) {
               if (actor.state == 20) {
                  if (GameScreen.player.state != 157 && (actor.prevState == 175 || actor.prevState == 24)) {
                     GameScreen.player.dropFrom(0);
                     actor.cooldown2 = 0;
                  }
               } else if (actor.prevState == 175 || actor.prevState == 24) {
                  GameScreen.player.dropFrom(0);
                  actor.cooldown2 = 0;
               }
               GameScreen.playTrackOnce(24);
            }
            if (actor.isFlagged() && Player2.flaggedActor == null) {
               Player2.flaggedActor = actor;
            } else if (!actor.isFlagged() && Player2.flaggedActor == actor) {
               Player2.flaggedActor = null;
            }
            typeSwitch:
            switch (actor.typeId) {
               case 11: {
                  boolean scriptRunning = false;
                  if (actor.scriptId != -1) {
                     if (actor.canHitPlayer()
                        || Math.abs(GameScreen.player.posX - actor.posX) < 40
                        && Math.abs(GameScreen.player.posY - actor.posY) < 50
                        && (GameScreen.player.phase & 8) == 0
                        && !godMode
                        || rectsIntersect(GameScreen.player.hitBox, actor.bounds)) {
                        if (actor.actionFlags[7]
                           && GameScreen.player.state != 268
                           && GameScreen.player.state != 267
                           && GameScreen.player.state != 291) {
                           actor.flags &= ~0x10;
                           actor.hidden = false;
                        }
                     }
                     if (actor.hidden) {
                        actor.flags |= 0x10;
                        actor.runScript();
                        scriptRunning = true;
                     } else {
                        actor.clearScriptState();
                        actor.scriptId = -1;
                        if (actor.state != 117) {
                           actor.setAnim(2);
                        }
                        if (actor.state == 2) {
                           actor.phase = 0;
                        }
                     }
                  }

                  if (!scriptRunning) {
                     if (actor.state != 85 && actor.state != 6 && actor.state != 6 && actor.state != 180 && actor.state != 181 && actor.state != 182 && actor.state != 183 && actor.state != 184) {
                        actor.velX = 0;
                     }
                     if (actor.state != 180 && actor.state != 181 && actor.state != 182 && actor.state != 183 && actor.state != 184) {
                        actor.velY = 0;
                     }
                     boolean defeated = false;

                     boolean canAttack = true;

                     boolean checkContact = false;

                     boolean checkCollision = false;
                     if (actor.health <= 0 && !actor.isIdleState() && actor.state != 184) {
                        actor.setAnim(0);
                     }

                     if (!actor.isAheadOf(GameScreen.player)) {
                        checkCollision = true;
                        checkContact = true;
                     }

                     if (actor.state != 24) {
                        actor.contactCode = actor.chooseAttackType();
                     }

                     actor.updateHitBox();
                     switch (actor.state) {
                        case 0:
                        case 106:
                        case 107:
                        case 135:
                           if (actor.serial >= 5000 && actor.isAnimDone()) {
                              GameScreen.removeEntity(actor);
                              break typeSwitch;
                           }
                           actor.resolveTerrain(true);
                           actor.clearNextLink();
                           actor.flags |= 0x200;
                           if (actor.carried != null) {
                              actor.carried = null;
                           }
                           actor.velX = 0;
                           actor.velY = 0;
                           if (actor.linkedTarget != null && actor.linkedTarget.typeId == 51 && actor.linkedTarget.velX != 0) {
                              actor.velX = actor.linkedTarget.velX;
                           }
                           actor.phase = 2;
                           if (actor.state == 106 && (actor.frame == 1 || actor.frame == 5 || actor.frame == 7)) {
                              create(8, 54, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              if (GameScreen.introShown) {
                                 create(8, 62, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              }
                           }
                           if (actor.state == 107 && (actor.frame == 2 || actor.frame == 5)) {
                              create(8, 54, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              if (GameScreen.introShown) {
                                 create(8, 62, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              }
                           }
                           if (actor.isAnimDone()) {
                              if (actor.health > 0) {
                                 actor.health = 0;
                              }
                              if (focus != null && focus == actor) {
                                 focus = null;
                              }
                              if (Player2.carrier != null && Player2.carrier == actor) {
                                 Player2.carrier = null;
                              }
                              if (actor.state != 106 && actor.state != 107 && actor.state != 135) {
                                 actor.setAnim(139);
                                 GameScreen.incrementMoveCounter(0, actor.serial);
                              } else {
                                 actor.flags &= ~0x10;
                                 actor.flags |= 0x20;
                                 actor.flags |= 0x40;
                                 if (GameScreen.introShown) {
                                    create(8, 62, 2, actor.facingLeft, actor.facingLeft ? actor.posX + 18 : actor.posX - 18, actor.posY, actor.layer - 1);
                                 }
                              }
                           }
                           break typeSwitch;
                        case 1:
                           if (actor.phase == 0) {
                              actor.facingLeft = GameScreen.player.posX - actor.posX > 0;
                           }
                           actor.velX = actor.facingLeft ? 2048 : -2048;
                           if (actor.isAnimDone()) {
                              actor.setAnim(25);
                           }
                           break typeSwitch;
                        case 2:
                        case 3:
                        case 92: {
                           if (actor.state == 3) {
                              actor.locked = true;
                              actor.velX = actor.facingLeft ? -512 : 512;
                              actor.cooldown = 20;
                           }
                           if (actor.locked) {
                              // keep within the patrol range around the origin tile
                              int tileFlags = actor.params[3];
                              int top = actor.params[5];
                              int bottom = actor.params[6];
                              boolean turnBack;
                              if (!actor.isEdgeAhead() && !actor.hasGroundAhead()) {
                                 turnBack = (actor.posX - tileFlags) / 20 < -top && actor.facingLeft
                                    || (actor.posX - tileFlags) / 20 > bottom && !actor.facingLeft;
                              } else {
                                 if (actor.hasGroundAhead() && actor.velX != 0) {
                                    actor.posX += actor.facingLeft ? -3 : 3;
                                 }
                                 turnBack = true;
                              }
                              if (turnBack) {
                                 Actor linked;
                                 if (!(actor.linkedTarget == null && actor.params[7] > 0
                                    && (linked = GameScreen.findEntity(actor.params[7])) != null && linked.typeId == 51)) {
                                    actor.setAnim(2);
                                    if (actor.cooldown > 0) {
                                       actor.cooldown--;
                                    } else {
                                       actor.cooldown = 20;
                                       actor.setAnim(3);
                                       actor.facingLeft = !actor.facingLeft;
                                    }
                                 }
                              }
                           }
                           if (!actor.collected) {
                              if (actor.isNearbyBody(GameScreen.player)) {
                                 actor.phase = 1;
                              }
                           } else {
                              checkContact = false;
                           }
                           checkCollision = true;

                           if ((actor.params[14] == 1 || actor.params[14] == 6 || actor.params[14] == 7) && actor.tryPounce()) {
                              canAttack = false;
                           }

                           if (GameScreen.player.state == 297) {
                              if (Math.abs(actor.posX - GameScreen.player.posX) < 8) {
                                 actor.spawnChild(8, actor.posX, actor.posY - 85);
                                 if (GameScreen.isKeyHeld(65568)) {
                                    actor.setAnim(2);
                                    GameScreen.player.setAnim(298);
                                    grappleTarget = actor;
                                    actor.clearNextLink();
                                    GameScreen.player.steerTowardTarget(grappleTarget);
                                    break;
                                 }
                              } else {
                                 actor.clearNextLink();
                              }
                           } else if (GameScreen.player.prevState == 297) {
                              actor.clearNextLink();
                           }
                           break;
                        }
                        case 4:
                        case 22:
                           actor.faceTarget();
                           if (actor.hasGroundAhead()) {
                              GameScreen.cursorY = 0;
                              actor.phase = 0;
                              if (actor.locked) {
                                 actor.setAnim(3);
                                 break typeSwitch;
                              }
                              actor.setAnim(2);
                              break typeSwitch;
                           }
                           actor.resolveTerrain(true);
                           checkContact = true;
                           checkCollision = false;
                           if (actor.state == 4) {
                              actor.velX = actor.facingLeft ? -2048 : 2048;
                           } else {
                              actor.velX = actor.facingLeft ? -512 : 512;
                           }
                           if (rectsIntersect(GameScreen.player.bounds, actor.bounds) && actor.target == null) {
                              actor.cooldown = 3;
                              actor.setAnim(23);
                              break;
                           }
                           actor.updatePursuit();
                           break;
                        case 5:
                           checkContact = true;
                           if (actor.isAnimDone()) {
                              if (actor.targetX != 0) {
                                 actor.setAnim(4);
                              }
                              actor.clearNextLink();
                              actor.cooldown = 0;
                              actor.updatePursuit();
                           }
                           break;
                        case 6:
                           actor.faceTarget();
                           actor.clearNextLink();
                           actor.resolveTerrain(true);
                           if (actor.canKeepMoving() || actor.isWallHit()) {
                              actor.velX = 0;
                           }
                           if (actor.velX != 0) {
                              if (actor.facingLeft) {
                                 actor.accelX = -1280;
                              } else {
                                 actor.accelX = 1280;
                              }
                           }
                           if (actor.frame == 1) {
                              create(8, 54, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              if (GameScreen.introShown) {
                                 create(8, 62, 0, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                              }
                           }
                           actor.phase = 1;
                           if (actor.isAnimDone()) {
                              actor.setAnim(23);
                           }
                           break typeSwitch;
                        case 11:
                           actor.faceTarget();
                           checkContact = true;
                           if (actor.isAnimDone()) {
                              actor.clearNextLink();
                              actor.setAnim(12);
                           }
                           break;
                        case 12:
                           canAttack = true;
                           checkContact = true;
                           checkCollision = false;
                           if (rectsIntersect(GameScreen.player.bounds, actor.hitBox) && GameScreen.player.isAheadOf(actor)
                              && GameScreen.player.state == 6) {
                              GameScreen.player.handleEvent(34, 0, 0, actor);
                              actor.setAnim(18);
                              if (actor.params[0] != 2 && (actor.params[0] != 0 || actor.health > FULL_HEALTH[GameScreen.mode] / 2)) {
                                 break typeSwitch;
                              }
                              focus = actor;
                              Player2.disabledInput = true;
                              GameScreen.playTrackOnce(2);
                              if (actor.params[0] == 2) {
                                 actor.spawnChild(8, actor.posX, actor.posY - 85);
                              }
                              break typeSwitch;
                           }
                           if (actor.isAnimDone()) {
                              if (Player2.isAttacking()) {
                                 actor.setAnim(2);
                                 break;
                              }
                              if (actor.params[0] == 2) {
                                 actor.setAnim(23);
                                 actor.cooldown = 10;
                                 break;
                              }
                              actor.setAnim(23);
                              actor.cooldown = 10;
                           }
                           break;
                        case 16:
                           if (actor.isAnimDone()) {
                              actor.setAnim(17);
                              actor.cooldown = 16;
                           }
                           break;
                        case 17:
                           if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2]
                              && rectsIntersect(actor.bounds, GameScreen.player.hitBox) && Player2.isAttacking()) {
                              if (GameScreen.player.state != 8) {
                                 GameScreen.player.setAnim(8);
                                 GameScreen.attackEffect.flags |= 0x80;
                              }
                              break typeSwitch;
                           }
                           if (actor.isAnimDone()) {
                              if (actor.params[0] == 2) {
                                 actor.setAnim(11);
                                 break;
                              }
                              actor.setAnim(23);
                           }
                           break;
                        case 18:
                           actor.resolveTerrain(true);
                           checkContact = true;
                           if (actor.params[0] == 2 || (actor.params[0] == 0 && actor.health <= FULL_HEALTH[GameScreen.mode] / 2)) {
                              if (actor.params[0] == 2 && actor.frame == 3) {
                                 GameScreen.playTrackOnce(2);
                              }
                              if (focus == actor && GameScreen.player.onGround && GameScreen.isKeyPressed(65568)) {
                                 int seed = Math.abs(MathUtil.random.nextInt()) % 2;
                                 switch (seed) {
                                    case 0:
                                       GameScreen.player.setAnim(183);
                                       break;
                                    case 1:
                                       GameScreen.player.setAnim(184);
                                       break;
                                    default:
                                       break;
                                 }
                                 GameScreen.startRunning();
                                 actor.clearNextLink();
                                 Player2.disabledInput = false;
                                 clearFocus();
                              }
                           }
                           if (actor.isAnimDone()) {
                              Player2.disabledInput = false;
                              actor.setAnim(23);
                              actor.clearNextLink();
                              clearFocus();
                           }
                           break;
                        case 20:
                           if (actor.isAnimDone()) {
                              if (actor.health > 0) {
                                 actor.health = 0;
                              }
                              actor.clearEffect();
                              actor.setAnim(139);
                              GameScreen.incrementMoveCounter(0, actor.serial);
                           }
                           break typeSwitch;
                        case 21:
                           if (actor.frame == 2 && actor.frameTick == 0 && GameScreen.introShown) {
                              create(8, 62, 1, actor.facingLeft, actor.posX, actor.posY - 40, 300);
                           }
                           if (actor.linkedTarget != null && actor.linkedTarget.typeId == 51 && actor.linkedTarget.velX != 0) {
                              actor.velX = actor.linkedTarget.velX;
                           }
                           if (actor.isAnimDone()) {
                              if (actor.health > 0) {
                                 actor.health = 0;
                              }
                              actor.phase = 2;
                              actor.flags &= ~0x10;
                              actor.flags |= 0x40;
                              actor.flags |= 0x20;
                              if (GameScreen.introShown) {
                                 create(8, 62, 2, actor.facingLeft, actor.posX, actor.posY + 2, actor.layer - 1);
                              }
                           }
                           break typeSwitch;
                        case 23:
                           actor.faceTarget();
                           actor.resolveTerrain(true);
                           actor.clearEffect();
                           actor.velX = actor.facingLeft ? 512 : -512;
                           checkContact = true;
                           checkCollision = false;
                           actor.updatePursuit();
                           if (actor.canKeepMoving()) {
                              actor.accelX = 0;
                              actor.velX = 0;
                           }
                           break;
                        case 24: {
                           checkCollision = true;
                           GameScreen.cursorY = 60;
                           GameScreen.player.velX = GameScreen.player.velY = 0;
                           GameScreen.player.posY = actor.bounds[1];
                           GameScreen.player.posX = actor.bounds[0] + actor.bounds[2] >> 1;
                           GameScreen.player.yFixed = GameScreen.player.posY << 8;
                           GameScreen.player.xFixed = GameScreen.player.posX << 8;
                           if (actor.cooldown-- <= 0) {
                              GameScreen.player.dropFrom(0);
                              GameScreen.player.clearNextLink();
                              int deltaX = GameScreen.player.bounds[2] - GameScreen.player.bounds[0];
                              int leftX = actor.bounds[0] - deltaX;
                              int rightX = actor.bounds[2] + deltaX;
                              int topY = actor.bounds[1];
                              actor.anchorA = actor.getTile(leftX / 20, topY / 20);
                              actor.anchorB = actor.getTile(rightX / 20, topY / 20);
                              if (actor.anchorA < 12) {
                                 GameScreen.player.posX = leftX;
                                 GameScreen.player.facingLeft = false;
                              } else if (actor.anchorB < 12) {
                                 GameScreen.player.posX = rightX;
                                 GameScreen.player.facingLeft = true;
                              }
                              actor.phase = 1;
                              actor.setAnim(5);
                           }
                           break;
                        }
                        case 25:
                           actor.carried = null;
                           actor.velX = 0;
                           actor.accelY = 1536;
                           actor.velY = 5120;
                           if (GameScreen.player.phase <= 1) {
                              GameScreen.cursorY = 0;
                           }
                           if (!actor.updateRide()) {
                              if (actor.params[2] == -1) {
                                 actor.params[2] = actor.posY;
                              }
                              int tile = actor.getTile(actor.posX / 20, actor.posY / 20);
                              if (tile < 18 && tile != 2 && tile != 3) {
                                 break typeSwitch;
                              }
                              actor.posY = actor.posY / 20 * 20 + 1;
                              actor.accelY = 0;
                              actor.accelX = 0;
                              actor.velY = 0;
                              actor.velX = 0;
                              if (tile != 2 && tile != 3) {
                                 if (actor.posY - actor.params[2] <= 80) {
                                    actor.changeState(40, 2);
                                 } else {
                                    actor.changeState(43, 0);
                                 }
                              } else {
                                 actor.changeState(43, 0);
                              }
                              actor.params[2] = -1;
                              break typeSwitch;
                           }
                           break;
                        case 27:
                           actor.carried = null;
                           if (actor.isAnimDone()) {
                              actor.setAnim(25);
                              GameScreen.playTrackOnce(24);
                              break typeSwitch;
                           }
                           break;
                        case 85: {
                           actor.clearNextLink();
                           boolean hitWall = actor.isOutOfBounds();
                           if (actor.velX != 0) {
                              if (actor.facingLeft) {
                                 actor.accelX = -1280;
                                 if (hitWall) {
                                    actor.velX = -actor.velX - 2560;
                                    actor.xFixed += actor.velX;
                                 }
                              } else {
                                 actor.accelX = 1280;
                                 if (hitWall) {
                                    actor.velX = -actor.velX - -2560;
                                    actor.xFixed += actor.velX;
                                 }
                              }
                              actor.posX = actor.xFixed >> 8;
                              if (hitWall) {
                                 actor.accelY = 0;
                                 actor.accelX = 0;
                                 actor.velY = 0;
                                 actor.velX = 0;
                              }
                           }
                           if (actor.isAnimDone()) {
                              actor.velY = 0;
                              actor.velX = 0;
                              actor.setAnim(174);
                              actor.layer = GameScreen.player.layer + 1;
                           }
                           break;
                        }
                        case 96:
                           actor.flags |= 0x200;
                           if (actor.state == 97) {
                              actor.velY = 640;
                           }
                           if (actor.isAnimDone()) {
                              if (Player2.flaggedActor == actor) {
                                 Player2.flaggedActor = null;
                              }
                              GameScreen.removeEntity(actor);
                           }
                           break typeSwitch;
                        case 99:
                           checkCollision = true;
                           if (actor.tryPounce()) {
                              canAttack = false;
                           }
                           break;
                        case 117:
                           actor.health = 0;
                           if (actor.isAnimDone()) {
                              GameScreen.incrementMoveCounter(0, actor.serial);
                              GameScreen.incrementCounter(3);
                              GameScreen.removeEntity(actor);
                           }
                           break typeSwitch;
                        case 133:
                           if (GameScreen.player.state != 270) {
                              actor.setAnim(135);
                              break typeSwitch;
                           }
                           actor.posX = GameScreen.player.posX;
                           actor.posY = GameScreen.player.posY;
                           actor.frame = GameScreen.player.frame;
                           actor.frameTick = GameScreen.player.frameTick;
                           break;
                        case 134:
                           if (GameScreen.player.state != 271) {
                              actor.setAnim(135);
                              break typeSwitch;
                           }
                           break;
                        case 138:
                           if (actor.isAnimDone() && actor.target != null) {
                              if (GameScreen.introShown) {
                                 actor.target.setAnim(3);
                              } else {
                                 actor.target.setAnim(10);
                              }
                              GameScreen.playTrackOnce(18);
                              actor.target = null;
                              actor.flags |= 0x20;
                              actor.flags |= 0x40;
                           }
                           break;
                        case 139:
                           if (actor.isAnimDone()) {
                              actor.flags &= ~0x10;
                              actor.flags |= 0x20;
                              actor.flags |= 0x40;
                              if (GameScreen.introShown) {
                                 create(8, 62, 2, actor.facingLeft, actor.posX, actor.posY, actor.layer - 1);
                              }
                           }
                           break typeSwitch;
                        case 140:
                           if (actor.isAnimDone()) {
                              actor.setAnim(23);
                           }
                           break;
                        case 142:
                           actor.posY += 10;
                           actor.resolveTerrain(true);
                           if (actor.onGround) {
                              actor.setAnim(143);
                           }
                           break typeSwitch;
                        case 143:
                           if (actor.isAnimDone()) {
                              actor.health = 0;
                              actor.flags |= 0x20;
                              actor.flags |= 0x40;
                           }
                           break typeSwitch;
                        case 144:
                           if (actor.frame == 3) {
                              GameScreen.playTrackOnce(1);
                           }
                           if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2]
                              && rectsIntersect(actor.bounds, GameScreen.player.hitBox) && Player2.isAttacking()
                              && GameScreen.player.state != 8) {
                              GameScreen.player.setAnim(8);
                              GameScreen.attackEffect.flags |= 0x80;
                           }
                           actor.interactWithPlayer();
                           if (actor.isAnimDone()) {
                              actor.setAnim(23);
                              GameScreen.player.clearNextLink();
                           }
                           break typeSwitch;
                        case 145:
                           if (GameScreen.player.state != 271) {
                              actor.setAnim(135);
                              break typeSwitch;
                           }
                           actor.posX = GameScreen.player.posX;
                           actor.posY = GameScreen.player.posY;
                           actor.frame = GameScreen.player.frame;
                           actor.frameTick = GameScreen.player.frameTick;
                           break;
                        case 168:
                           if (actor.isAnimDone()) {
                              actor.clearNextLink();
                              actor.health = 0;
                              actor.setAnim(169);
                              GameScreen.incrementMoveCounter(0, actor.serial);
                              GameScreen.incrementCounter(3);
                              GameScreen.player.setAnim(293);
                              GameScreen.player.flags &= ~0x40;
                              actor.offsetY = GameScreen.player.posY;
                              actor.layer = 301;
                           }
                           break typeSwitch;
                        case 169:
                           actor.flags |= 0x200;
                           actor.computeRect();
                           actor.velY = -2048;
                           if (actor.bounds[1] <= actor.offsetY) {
                              actor.velY = 0;
                              actor.flags |= 0x20;
                              actor.flags |= 0x40;
                           }
                           break typeSwitch;
                        case 174:
                           GameScreen.playTrackOnce(0);
                           if (rectsIntersect(actor.bounds, GameScreen.player.bounds)) {
                              actor.setAnim(175);
                              GameScreen.player.setAnim(310);
                              GameScreen.player.velX = GameScreen.player.velY = 0;
                              GameScreen.player.accelX = GameScreen.player.accelY = 0;
                              GameScreen.player.posX = actor.posX;
                              GameScreen.player.facingLeft = !actor.facingLeft;
                              actor.posY = GameScreen.player.posY;
                              actor.clearNextLink();
                              actor.cooldown2 = 40;
                              actor.velY = 0;
                              actor.velX = 0;
                              break typeSwitch;
                           }
                           if (actor.isAnimDone()) {
                              actor.setAnim(140);
                           }
                           break;
                        case 175:
                           if (Player2.isAttacking()) {
                              actor.setAnim(177);
                              actor.clearNextLink();
                              actor.layer = 100;
                              break typeSwitch;
                           }
                           actor.spawnChild(8, GameScreen.player.posX, GameScreen.player.posY - 85);
                           if (actor.updateChargeHoldMax(65568, 80)) {
                              actor.cooldown2 = 0;
                              actor.clearNextLink();
                              actor.health = 0;
                              actor.setAnim(176);
                              GameScreen.playTrackOnce(24);
                              actor.finishGrab();
                              GameScreen.player.setAnim(311);
                              focus = null;
                              actor.health = 0;
                              actor.layer = 100;
                              GameScreen.startRunning();
                           } else if (actor.cooldown2 == 0) {
                              actor.setAnim(177);
                              actor.clearNextLink();
                              GameScreen.player.setAnim(312);
                              actor.layer = 100;
                              if (GameScreen.player.facingLeft) {
                                 GameScreen.player.velX = 1280;
                              } else {
                                 GameScreen.player.velX = -1280;
                              }
                           }
                           if (GameScreen.player.state != 310 && GameScreen.player.state != 311 && GameScreen.player.state != 312) {
                              actor.setAnim(177);
                              actor.clearNextLink();
                              actor.layer = 100;
                           }
                           break;
                        case 176:
                           if (actor.isAnimDone()) {
                              actor.setAnim(139);
                              GameScreen.incrementMoveCounter(0, actor.serial);
                           }
                           break;
                        case 177:
                           if (actor.isAnimDone()) {
                              actor.setAnim(140);
                           }
                           break;
                        case 179:
                           if (actor.isAnimDone()) {
                              actor.setAnim(2);
                           }
                           break typeSwitch;
                        case 180:
                        case 181:
                           if (actor.isAnimDone()) {
                              actor.setAnim(actor.state + 2);
                           }
                           actor.updateFlight();
                           break typeSwitch;
                        case 182:
                        case 183:
                           actor.updateFlight();
                           break typeSwitch;
                        case 184: {
                           actor.carried = null;
                           actor.velX = 0;
                           actor.accelY = 1536;
                           int tile = actor.getTile(actor.posX / 20, actor.posY / 20);
                           int tileAbove = actor.getTile(actor.posX / 20, actor.posY / 20 - 1);
                           if (tile < 18 && tile != 2 && tile != 3) {
                              break typeSwitch;
                           }
                           if (tileAbove < 18 && tileAbove != 2 && tileAbove != 3) {
                              actor.posY = actor.posY / 20 * 20 + 1;
                           } else {
                              actor.posY = (actor.posY / 20 - 1) * 20 + 1;
                           }
                           actor.accelY = 0;
                           actor.accelX = 0;
                           actor.velY = 0;
                           actor.velX = 0;
                           actor.setAnim(0);
                           System.out.println(new StringBuffer()
                                   .append("check phy right~~~~~m_pY: ").append(actor.posY).toString());
                           actor.frame = actor.animation.getFrameCount(actor.state) / 2;
                           break typeSwitch;
                        }
                        default:
                           break;
                     }
                     if (actor.prevState == 6) {
                        actor.carried = null;
                     }
                     if (actor.isNearDoor(44, 0) && actor.state != 20) {
                        actor.health = 0;
                        defeated = true;
                        actor.setAnim(20);
                     }
                     if (actor.state != 85) {
                        actor.updateRide();
                        if (actor.linkedTarget != null && actor.linkedTarget.typeId == 51 && actor.linkedTarget.velX != 0) {
                           actor.velX = actor.linkedTarget.velX;
                        }
                     }
                     if (!actor.isSolidAt(actor.posX / 20, actor.posY / 20) && !actor.isSolidAt(actor.posX / 20, actor.posY / 20 + 1) && actor.linkedTarget == null) {
                        actor.setAnim(25);
                        GameScreen.playTrackOnce(24);
                     }

                     if (defeated) {
                        if (GameScreen.player.phase <= 1) {
                           GameScreen.cursorY = 0;
                        }
                        break;
                     }
                     if (actor.checkBlockHit()) {
                        actor.bounceOffWall();
                     }
                     if (checkCollision && actor.updateCollisionWithPlayer() || checkContact && actor.tryAttackPlayer()) {
                        break;
                     }
                     if (GameScreen.scriptActor != null && GameScreen.scriptActor.isPaused()) {
                        canAttack = false;
                     }
                     if (canAttack) {
                        actor.attackCheck();
                     }
                     if (actor.phase == 0) {
                        actor.flags &= ~0x10;
                        if (GameScreen.player.phase > 2 && actor.canHitPlayer()) {
                           GameScreen.player.handleEvent(32, 0, 0, actor);
                        }
                     } else {
                        actor.flags |= 0x10;
                        if ((GameScreen.player.phase & 1) != 0 && GameScreen.player.isAheadOf(actor) && actor.contactCode != 0) {
                           GameScreen.player.handleEvent(32, 0, 0, actor);
                        }
                     }
                     if ((GameScreen.player.phase & 8) == 0) {
                        actor.interactWithPlayer();
                     }
                  }
                  break;
               }
               case 17:
                  actor.updateAttacker();
                  break;
               case 23:
                  // the heavy enemy: a blow hurts it (73); it falls (78, or 79 to a thrown thing) and is out of play
                  if (actor.state == 78 || actor.state == 79) {
                     if (actor.isAnimDone()) {
                        actor.flags &= ~0x10;
                        actor.flags |= 0x20;
                        actor.flags |= 0x40;
                     }
                  } else if (actor.state != 73) {
                     actor.updateCollisionWithPlayer();
                  } else if (actor.isAnimDone()) {
                     actor.setAnim(0);
                  }
                  break;
               case 47:
                  actor.updateHazard();
                  break;
               case 50:
                  actor.updateAiming();
                  break;
               case 73:
                  actor.updateGuard();
                  break;
               default:
                  break;
            }
            // move the entity held in params[21] to where this one was defeated
            if (actor.typeId != 11 && actor.typeId != 17 && actor.typeId != 73 || actor.health > 0 || actor.params[21] == -1) {
               break;
            }
            Actor linked = GameScreen.findEntity(actor.params[21]);
            if (linked != null) {
               linked.posX = actor.posX;
               linked.posY = actor.posY;
               linked.flags &= ~0x20;
            }
            actor.params[21] = -1;
            break;
         }
         case 13:
            updateSwing();
            break;
         case 14:
            checkTarget();
            break;
         case 15:
            updateBlock();
            break;
         case 16:
            updateModePickup();
            break;
         case 19:
            updateHealthPickup();
            break;
         case 21:
            if (state > 1) {
               return;
            }
            updateBoss();
            break;
         case 22:
            updateApproach();
            break;
         case 24:
            updateShot();
            break;
         case 25:
            moveAndCollide();
            GameScreen.player.updateCraft();
            break;
         case 27:
            updateInteract();
            break;
         case 28:
            updateHomingPickup();
            break;
         case 29:
            updateArenaBoss();
            break;
         case 30:
         case 54:
            updatePathShooter();
            break;
         case 34:
            updateShadow();
            break;
         case 35:
            updateSniper();
            break;
         case 37:
            updateLimits();
            break;
         case 40:
            updateTrolley();
            break;
         case 41:
            updateGrounded();
            break;
         case 42:
            updateTrigger();
            break;
         case 43:
            updateMount();
            break;
         case 44:
            updateTimedHazard();
            break;
         case 45:
            updatePatrol();
            break;
         case 46:
            stepState();
            break;
         case 51:
            updatePlatform();
            break;
         case 56:
            updateTurret();
            break;
         case 58:
            updateTalker();
            break;
         case 60:
            updateMover();
            break;
         case 61:
            updateThrownStrike();
            break;
         case 64:
            updateSwooper();
            break;
         case 66:
            updateBreakingBar();
            break;
         case 67:
            updateMechanism();
            break;
         case 69:
            updateBarrel();
            break;
         case 71:
            checkSpecialSpawn();
            syncToPlayer();
            break;
         case 74:
            updateLevelPickup();
            break;
         case 76:
            updateCollect();
            break;
         case 78:
            updateType78();
            break;
         default:
            break;
      }

      if (recomputeRect) {
         computeRect();
      }

      if (facingLeft) {
         flags |= 1;
      } else {
         flags &= ~1;
      }

      if (typeId != 0) {
         pushOutOf(GameScreen.player, flags, bounds);
      }
   }
    public int kind;
    public int variant;
    public int anchorX;
    public int inputCounter;
    public static final int[] DAMAGE_TABLE = {300, 400, 500};

    private void updateBoulder() {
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
                    if (GameScreen.activeEntities[i] != null && ((type = GameScreen.activeEntities[i].typeId) == 0 || type == 11 || type == 51 || type == 41 || type == 4)
                            && GameScreen.activeEntities[i].bounds != null
                            && bounds != null
                            && rectsIntersect(GameScreen.activeEntities[i].bounds, bounds)) {
                        switch (type) {
                            case 0:
                                GameScreen.activeEntities[i].setAnim(9);
                                break;
                            case 11:
                                if (GameScreen.activeEntities[i].linkedTarget != null && GameScreen.activeEntities[i].linkedTarget.typeId == 51) {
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
                if (frame == animation.getFrameCount(state) - 2) {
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
                movingVertically = true;
                resolveTerrain(true);
                if (this.wallLeft || this.wallRight) {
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

    // Keeps the actor inside the current camera-limit area on the sides its params enable.
    public static void clampToLimits(Actor actor) {
        if (GameScreen.limitArea != null && GameScreen.limitArea.hitBox != null && GameScreen.limitArea.params[3] == 1) {
            if (actor.velX == 0 && actor.velY == 0) {
                return;
            }
            int left = actor.animSizes[0] << 8;
            int top = actor.animSizes[1] << 8;
            int right = actor.animSizes[2] << 8;
            int bottom = actor.animSizes[3] << 8;
            int areaLeft = GameScreen.limitArea.hitBox[0] << 8;
            int areaTop = GameScreen.limitArea.hitBox[1] << 8;
            int areaRight = GameScreen.limitArea.hitBox[2] << 8;
            int areaBottom = GameScreen.limitArea.hitBox[3] << 8;
            if (actor.velX <= 0 && left + actor.velX <= areaLeft && (GameScreen.limitArea.params[0] & 1) != 0) {
                actor.velX = 0;
                actor.accelX = 0;
                actor.posX = actor.posX - actor.animSizes[0] + GameScreen.limitArea.hitBox[0];
            }
            if (actor.velX >= 0 && right + actor.velX >= areaRight && (GameScreen.limitArea.params[0] & 2) != 0) {
                actor.velX = 0;
                actor.accelX = 0;
                actor.posX = actor.posX - actor.animSizes[2] + GameScreen.limitArea.hitBox[2];
            }
            if (actor.velY <= 0 && top + actor.velY <= areaTop && (GameScreen.limitArea.params[0] & 4) != 0) {
                actor.velY = 0;
                actor.accelY = 0;
                actor.posY = actor.posY - actor.animSizes[1] + GameScreen.limitArea.hitBox[1];
                if (actor.typeId == 0 && Player2.isGroundState(actor.state)) {
                    GameScreen.player.requestMode(0);
                }
            }
            if (actor.velY >= 0 && bottom + actor.velY >= areaBottom && (GameScreen.limitArea.params[0] & 8) != 0) {
                actor.velY = 0;
                actor.accelY = 0;
                actor.posY = actor.posY - actor.animSizes[3] + GameScreen.limitArea.hitBox[3];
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

    private boolean overlapsActor(Actor other) {
        int chk = other.typeId == 0 && Player2.heldTarget != null && Player2.heldTarget.typeId == 51
                || other.typeId == 11 && other.linkedTarget != null && other.linkedTarget.typeId == 51 ? 1 : 0;
        if (Math.abs(other.posY - posY) > 20 && chk != 0) {
            return false;
        }
        if (rectsIntersect(other.bounds, bounds)) {
            return true;
        }
        return false;
    }

    private void updateItemBox() {
        switch (state) {
            case 5:
            case 7:
                if (!Player2.isGroundState(GameScreen.player.state)) {
                    interactWithPlayer();
                } else if (rectsIntersect(GameScreen.player.bounds, bounds)) {
                    setAnim(state + 1);
                    GameScreen.playTrackOnce(14);
                    return;
                }
                if (rectsIntersect(GameScreen.player.hitBox, bounds)) {
                    setAnim(state + 1);
                    GameScreen.playTrackOnce(14);
                    return;
                }
                break;
            case 6:
            case 8:
                if (isAnimDone()) {
                    if (bonusDelay > 0) {
                        adjustCount(-1);
                        bonusDelay--;
                        GameScreen.incrementCounter(5);
                        GameScreen.paintHud();
                        if (bonusDelay > 0) {
                            while (bonusDelay > 0) {
                                adjustCount(-1);
                                GameScreen.incrementCounter(5);
                                GameScreen.paintHud();
                                bonusDelay--;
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
                            GameScreen.activeEntities[i].health -= DAMAGE_TABLE[GameScreen.mode] << 1;
                        }
                    }
                }
                if (frame == 6 && frameTick == 0) {
                    GameScreen.playTrackOnce(12);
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
                switch (phase) {
                    case 1:
                        if (velX > 0 && bounds[0] > GameScreen.viewBounds[2] || velX < 0 && bounds[2] < GameScreen.viewBounds[0]) {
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
                    spawnChild(24, 44, 35, 200);
                    Actor effect = Actor.lastSpawned;
                    accelX = 0;
                    effect.velX = 0;
                    Actor.lastSpawned.velY = 768;
                    Actor.lastSpawned.accelY = 1536;
                    Actor.lastSpawned.computeRect();
                    target = Actor.lastSpawned;
                    GameScreen.addEntity(Actor.lastSpawned);
                }
                break;
            default:
                break;
        }
    }

    // Counts presses that alternate between the two keys; true once enough were made.
    private boolean updateChargeHold(int key, int extra) {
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

    private boolean updateChargeHoldMax(int key, int extra) {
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
        actor.screenDistance = 0;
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

    private void updateShadow() {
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
            if (isAnimDone() || (MathUtil.gameState == GameScreen.MESSAGE && GameScreen.menuState != 8)) {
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
            if (GameScreen.limitArea == this) {
                GameScreen.limitLeft = 0;
                GameScreen.limitRight = 0;
                GameScreen.limitTop = 0;
                GameScreen.limitBottom = 0;
            }
            if (params[3] == 1) {
                if (!rectsIntersect(GameScreen.player.bounds, bounds)) {
                    if (GameScreen.limitArea == this) {
                        GameScreen.clearLimitArea();
                    }
                    return;
                }
            } else if (!rectInside(GameScreen.player.bounds, bounds)) {
                if (GameScreen.limitArea == this) {
                    GameScreen.clearLimitArea();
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
                        GameScreen.clearLimitArea();
                        GameScreen.removeEntity(this);
                        return;
                    case 4:
                        if (act != null && (act.flags & 0x20) == 0) {
                            GameScreen.clearLimitArea();
                            GameScreen.removeEntity(this);
                            return;
                        }
                        break;
                    case 5:
                        if (act != null && (act.flags & 0x20) != 0) {
                            GameScreen.clearLimitArea();
                            GameScreen.removeEntity(this);
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            if ((GameScreen.limitArea == null || GameScreen.limitArea != this && GameScreen.limitArea.params[3] != 1)
                    && rectInside(GameScreen.player.bounds, bounds)) {
                GameScreen.setLimitArea(this);
            }
            if ((params[0] & 1) != 0 && rectsIntersect(bounds, GameScreen.viewBounds)) {
                //LEFT
                GameScreen.limitLeft = hitBox[0];
            }
            if ((params[0] & 4) != 0 && rectsIntersect(bounds, GameScreen.viewBounds)) {
                //TOP
                GameScreen.limitTop = hitBox[1];
            }
            if ((params[0] & 2) != 0 && rectsIntersect(bounds, GameScreen.viewBounds)) {
                //RIGHT
                GameScreen.limitRight = hitBox[2];
            }
            if ((params[0] & 8) != 0 && rectsIntersect(bounds, GameScreen.viewBounds)) {
                //BOTTOM
                GameScreen.limitBottom = hitBox[3];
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
            if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()) {
                GameScreen.scriptActor.finishTarget();
                GameScreen.removeEntity(GameScreen.scriptActor);
                GameScreen.scriptActor = null;
            }
            GameScreen.scriptActor = this;
            setScriptId(GameScreen.indexOfCode(action));
            applyEvent(GameScreen.indexOfCode(action));
            flags |= 0x10;
        }
    }

    public final void grab() {
        if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()) {
            GameScreen.scriptActor.finishTarget();
            GameScreen.removeEntity(GameScreen.scriptActor);
            GameScreen.scriptActor = null;
        }
        GameScreen.scriptActor = this;
        setScriptId(GameScreen.indexOfCode(action));
        applyEvent(GameScreen.indexOfCode(action));
        flags |= 0x10;
    }

    private void releaseTarget() {
        Actor act = GameScreen.findEntity(action);
        if (act != null && GameScreen.indexOfCode(params[3]) != -1 && act.actionFlags != null && act.actionFlags[5]) {
            act.setScriptId(GameScreen.indexOfCode(params[3]));
            act.applyEvent(GameScreen.indexOfCode(params[3]));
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
                if (GameScreen.player.state != 50 && !Player2.isOutOfHealth() && rectsIntersect(GameScreen.player.bounds, bounds)) {
                    GameScreen.setMode(GameScreen.EXIT);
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
                                && unit == GameScreen.scriptActor
                                && unit.isInteractable()) {
                            unit.finishTarget();
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                GameScreen.setMode(GameScreen.FAIL);
                return;
            default:
                break;
        }
    }

    private static void enterSlowMotion(int factor) {
        slowMotion = true;
        slowFactor = factor;
        GameScreen.flightVelocity = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            savedFlightSpeed = GameScreen.flightSpeed;
            if (GameScreen.pendingFlightSpeed != 0) {
                GameScreen.flightSpeed = savedFlightSpeed = GameScreen.pendingFlightSpeed;
                GameScreen.pendingFlightSpeed = 0;
            }
            GameScreen.flightSpeed = GameScreen.flightSpeed / factor;
        }
    }

    public static void exitSlowMotion() {
        slowMotion = false;
        GameScreen.flightVelocity = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            if (GameScreen.pendingFlightSpeed != 0) {
                savedFlightSpeed = GameScreen.pendingFlightSpeed;
            }
            if (savedFlightSpeed != 0) {
                GameScreen.flightSpeed = savedFlightSpeed;
            }
            savedFlightSpeed = 0;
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
    public Actor attached;
    public Actor companion;
    public int originX;
    public int originY;
    public int destX;
    public int destY;
    public int stepSize = 10;
    public int burstLeft;
    public int burstTimer;
    private int shotCooldown;
    public int shotType;
    private int ticks;
    private Actor platform;
    private int idleTicks;
    public int fallTicks;
    public boolean hitWall;
    private static final int[] INTRO_MESSAGES = {30, 31, 32};
    public static boolean[] introPending = {true, true, true};
    private boolean travelling;
    public int waypointIndex = 0;
    private int waypointCount = 0;
    private int waitTimer;
    private boolean waiting;
    public Waypoint currentWaypoint;
    private Waypoint aimPoint;
    private boolean halted;
    public boolean activated = false;

    private void startDeath() {
        health = 0;
        switch (typeId) {
            case 11:
                setAnim(0);
                return;
            case 17:
                setAnim(69);
                return;
            case 23:
                setAnim(79);
                break;
            case 47:
                setAnim(94);
                break;
            case 50:
                setAnim(129);
                break;
            default:
                break;
        }
    }

    public final boolean advanceIfReady() {
        if (health <= 0) {
            clearNextLink();
            return true;
        }
        return false;
    }

    private boolean advanceUnlessBlocked() {
        // a type 11 actor in one of these states cannot die yet
        if (typeId == 11 && (state == 0 || state == 85 || state == 20 || state == 176)) {
            return false;
        }
        return advanceIfReady();
    }

    private static void playBossIntroSound(int bossSpriteType) {
        if (GameScreen.currentLevel != 0) {
            return;
        }
        if (introPending[bossSpriteType]) {
            GameScreen.attackEffect.flags |= 0x80;
            introPending[bossSpriteType] = false;
            if (GameScreen.openMessage(10, 1, INTRO_MESSAGES[bossSpriteType], INTRO_MESSAGES[bossSpriteType])) {
                GameScreen.setMode(GameScreen.MESSAGE);
            }
        }
    }

    public final boolean isAheadOf(Actor other) {
        return (other.posX < this.posX) == this.facingLeft;
    }

    public final void faceTarget() {
        this.facingLeft = GameScreen.player.posX < this.posX;
    }

    private boolean isNearTarget(int radius) {
        return Math.abs(GameScreen.player.posX - this.posX) <= 240 && Math.abs(GameScreen.player.posY - this.posY) <= 240 && isOffscreen();
    }

    private void setDirectionState(int directionCode, int fallbackState) {
        switch (directionCode) {
            default:
            case 0:
                setAnim(fallbackState + 0);
                break;
            case 1:
                setAnim(fallbackState + 23);
                break;
            case 2:
                setAnim(22);
                break;
            case 3:
                setAnim(28);
                break;
        }
    }

    // Returns the index of a free projectile slot (flag 0x80), or -1.
    private static int findFlaggedIndex() {
        for (int i = 0; GameScreen.shots != null && i < GameScreen.shotCount; i++) {
            if (GameScreen.shots[i] != null && (GameScreen.shots[i].flags & 0x80) != 0) {
                return i;
            }
        }
        return -1;
    }

    private void spawnGroup(int count, boolean keepTargets) {
        int angleStep = (count <= 1 ? -1 : (((count % 2) == 0) ? (count <= 2 ? (45) : (count <= 4 ? (35) : (25))) : (count <= 3 ? (45) : (count <= 5 ? (35) : (count == 9 ? (45)
                : (25)))))) * MathUtil.angleUnits / 360;
        for (int i = 0; i < count; i++) {
            Actor proj;
            int slot;
            if ((slot = findFlaggedIndex()) == -1) {
                continue;
            }
            proj = GameScreen.shots[slot];
            if (this.typeId != 54 && this.typeId != 30 && this.typeId != 56) {
                proj.originX = this.bounds[0] + this.bounds[2] << 7;
                proj.originY = this.bounds[1] + this.bounds[3] << 7;
            } else {
                proj.originX = this.hitBox[0] + this.hitBox[2] << 7;
                proj.originY = this.hitBox[1] + this.hitBox[3] << 7;
            }
            if (!keepTargets) {
                if (this.typeId != 54 && this.typeId != 30 && this.typeId != 56 && this.typeId != 64) {
                    proj.destX = proj.originX + 25600;
                    proj.destY = proj.originY;
                } else if (this.aimPoint != null) {
                    proj.destX = this.aimPoint.x << 8;
                    proj.destY = this.aimPoint.y << 8;
                } else {
                    proj.destX = GameScreen.player.bounds[0] + GameScreen.player.bounds[2] << 7;
                    proj.destY = GameScreen.player.bounds[1] + GameScreen.player.bounds[3] << 7;
                }
                this.destX = proj.destX;
                this.destY = proj.destY;
            } else {
                proj.destX = this.destX;
                proj.destY = this.destY;
            }
            int dx = proj.destX - proj.originX;
            int dy = proj.destY - proj.originY;
            int dist = GameScreen.approxDistance(dx, dy);
            if (count > 1) {
                int angle = MathUtil.angleOf(dx, dy);
                if (i > 0 || (count % 2) == 0) {
                    if ((i % 2) == 1) {
                        int offset;
                        if ((count % 2) == 0) {
                            if (i == 1) {
                                offset = angle + angleStep * ((i % 2) + i / 2) / 2;
                            } else {
                                offset = angle + angleStep * ((i % 2) + i / 2);
                            }
                        } else {
                            offset = angle + angleStep * ((i % 2) + i / 2);
                        }
                        proj.destX = proj.originX + (dist * MathUtil.sin(offset) >> 8);
                        proj.destY = proj.originY + (dist * MathUtil.sin(MathUtil.angleLow - offset) >> 8);
                    } else if ((i % 2) == 0) {
                        int offset;
                        if ((count % 2) == 0) {
                            if (i == 0) {
                                offset = angle - angleStep * ((i / 2) + 1) / 2;
                            } else {
                                offset = angle - angleStep * ((i / 2) + 1);
                            }
                        } else {
                            offset = angle - angleStep * (i / 2);
                        }
                        proj.destX = proj.originX + (dist * MathUtil.sin(offset) >> 8);
                        proj.destY = proj.originY + (dist * MathUtil.sin(MathUtil.angleLow - offset) >> 8);
                    }
                }
                dx = proj.destX - proj.originX;
                dy = proj.destY - proj.originY;
                dist = GameScreen.approxDistance(dx, dy);
            }
            if (dist != 0) {
                int shotSpeed = 2048;
                if (this.typeId == 54) {
                    if (this.params[9] == 2) {
                        shotSpeed = 1024 + 256;
                    }
                } else if (this.typeId == 30) {
                    if (this.params[9] == 2 && count == 3 && i == 0) {
                        shotSpeed = 2048 + 512;
                    }
                } else if (this.typeId != 56 || this.params[4] == 2) {
                    shotSpeed = 1024 + 256;
                }
                proj.velX = dx * shotSpeed / dist;
                proj.velY = dy * shotSpeed / dist + GameScreen.scrollSpeed;
            }
            proj.facingLeft = proj.destX < proj.originX;
            if (proj.facingLeft) {
                proj.flags |= 1;
            } else {
                proj.flags &= ~1;
            }
            proj.xFixed = proj.originX;
            proj.yFixed = proj.originY;
            proj.posX = proj.originX >> 8;
            proj.posY = proj.originY >> 8;
            proj.flags &= ~0x80;
            proj.flags &= ~0x20;
            proj.flags |= 0x10;
            int dirType = directionBetween(proj.originX, proj.originY, proj.destX, proj.destY);
            if (this.typeId == 54 || this.typeId == 30) {
                proj.setDirectionState(this.params[8], dirType);
            } else if (this.typeId == 56) {
                proj.setDirectionState(this.params[3], dirType);
            } else {
                proj.setDirectionState(0, dirType);
            }
            proj.computeRect();
            if (this.typeId == 54 || this.typeId == 30) {
                proj.shotType = this.params[9];
            } else if (this.typeId == 56) {
                proj.shotType = this.params[4];
            } else {
                proj.shotType = -1;
            }
            proj.owner = null;
            proj.owner = this;
            proj.cooldown = this.shotCooldown;
            if (this.typeId == 54 && this.params[0] == 0) {
                return;
            }
            if (i == 0) {
                if (this.typeId == 30) {
                    GameScreen.playTrackOnce(27);
                } else {
                    GameScreen.playTrackOnce(16);
                }
            }
        }
    }

    private static int directionBetween(int ax, int ay, int bx, int by) {
        int dx = bx - ax;
        int dy = by - ay;
        int result = 0;
        if (dx == 0 || Math.abs(dx) <= (20 << 8)) {
            result = dy < 0 ? 0 : 4;
        } else {
            int gradient = (dy * 100) / dx;
            if (gradient == 0 || Math.abs(dy) <= (20 << 8)) {
                result = 2;
            } else if (gradient < 0) {
                result = dx > 0 ? 1 : 3;
            } else {
                result = dx > 0 ? 3 : 1;
            }
        }
        return result;
    }

    private void setMoveAnimation(int targetX, int targetY) {
        if (targetY >= this.posY) {
            setAnim(3);
            if (Math.abs(targetX - this.posX) <= 20) {
                setAnim(4);
            }
        } else {
            setAnim(1);
            if (Math.abs(targetX - this.posX) <= 20) {
                setAnim(0);
            }
        }
        if (Math.abs(targetY - this.posY) <= 20) {
            setAnim(2);
        }
        if (this.typeId == 30) {
            setAnim(4);
        }
    }

    private void setAttackAnim(int targetX, int targetY) {
        if (targetY >= this.posY) {
            setAnim(8);
            if (Math.abs(targetX - this.posX) <= 20) {
                setAnim(9);
            }
        } else {
            setAnim(6);
            if (Math.abs(targetX - this.posX) <= 20) {
                setAnim(5);
            }
        }
        if (Math.abs(targetY - this.posY) <= 20) {
            setAnim(7);
        }
        if (this.typeId == 30) {
            setAnim(9);
        }
    }

    private void setJumpAnim(int targetX, int targetY) {
        if (targetY >= this.posY) {
            setAnim(14);
        } else {
            setAnim(15);
        }
        if (targetX != this.posX) {
            setAnim(13);
        }
    }

    private void collectItems() {
        for (int i = 0; i < 4; i++) {
            Waypoint pd;
            if ((pd = Waypoint.get(this.params[i + 1])) != null) {
                this.params[i + 1] = Waypoint.nextId;
                Waypoint.cloneWithOffset(pd, this);
                this.waypointCount++;
            }
        }
    }

    public static void updateAll() {
        for (int index = 0; index < GameScreen.activeCount; index++) {
            Actor sprite;
            if ((sprite = GameScreen.activeEntities[index]) != null && (sprite.typeId == 54 || sprite.typeId == 30)) {
                if (sprite.params != null && sprite.params[0] == 3) {
                    "....".concat(String.valueOf(sprite.serial));
                    continue;
                }
                sprite.collectItems();
            }
            if (sprite != null && sprite.typeId == 15 && sprite.state == 10 && sprite.params[0] != -1) {
                sprite.computeGroundHeight();
                if (sprite.fallTicks >= 20) {
                    Actor caster;
                    if ((caster = GameScreen.findEntity(sprite.params[0])) != null) {
                        caster.params[0] = -1;
                    }
                    sprite.params[0] = -1;
                }
            }
        }
    }

    // Shooter that travels along its waypoints once it has scrolled into view.
    private void updatePathShooter() {
        if (!activated) {
            activated = posY > GameScreen.cameraY + params[7];
        }
        boolean pathDone = waypointIndex >= waypointCount;
        if (activated && params[0] != 3 && pathDone && !isOffscreen()) {
            GameScreen.removeEntity(this);
            return;
        }
        if (activated) {
            if (waypointIndex < waypointCount) {
                currentWaypoint = Waypoint.get(params[waypointIndex + 1]);
            } else {
                currentWaypoint = null;
            }
        }
        params[13]--;
        if (aimPoint == null) {
            aimPoint = Waypoint.get(params[5]);
            if (aimPoint != null) {
                aimPoint.offsetX = (short) (aimPoint.x - posX);
                aimPoint.offsetY = (short) (aimPoint.y - posY);
            }
        }
        if (!travelling && !waiting && currentWaypoint != null) {
            travelling = true;
            int dx = (currentWaypoint.x << 8) - (posX << 8);
            int dy = (currentWaypoint.y << 8) - (posY << 8);
            int moveSpeed = currentWaypoint.flags << 8;
            int dist;
            if ((dist = GameScreen.approxDistance(dx, dy)) > 0) {
                velX = dx * moveSpeed / dist;
                velY = dy * moveSpeed / dist;
            }
            velY += GameScreen.scrollSpeed;
            facingLeft = currentWaypoint.x < posX;
            if (companion != null) {
                companion.setAnim(1);
            }
        }
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (aimPoint == null) {
                    faceTarget();
                } else {
                    facingLeft = aimPoint.x < posX;
                }
                if (state == 4 || state == 0) {
                    facingLeft = false;
                }
                if (params[0] != 2 && cooldown-- < 0 && params[13] < 0) {
                    if (aimPoint != null) {
                        if (isOffscreen()) {
                            setAttackAnim(aimPoint.x, aimPoint.y);
                        }
                        break;
                    }
                    if (isNearTarget(240)) {
                        setAttackAnim(GameScreen.player.posX, GameScreen.player.posY);
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (aimPoint == null) {
                    faceTarget();
                } else {
                    facingLeft = aimPoint.x < posX;
                }
                if (state == 5 || state == 9) {
                    facingLeft = false;
                }
                if (frame == 3 && frameTick == 0) {
                    flags |= 0x40;
                    if (--burstTimer <= 0) {
                        burstTimer = params[12];
                        spawnGroup(params[10], burstLeft < params[11]);
                        burstLeft--;
                        if (burstLeft <= 0) {
                            flags &= ~0x40;
                        }
                    }
                }
                if ((flags & 0x40) == 0 && isAnimDone()) {
                    cooldown = params[6];
                    burstTimer = params[12];
                    burstLeft = params[11];
                    if (aimPoint != null) {
                        setMoveAnimation(aimPoint.x, aimPoint.y);
                        break;
                    }
                    setMoveAnimation(GameScreen.player.posX, GameScreen.player.posY);
                }
                break;
            case 10:
                velY = 0;
                velX = 0;
                layer = -1;
                waiting = false;
                travelling = false;
                waypointIndex = 4;
                if (isAnimDone()) {
                    flags |= 0x40;
                }
                if (posY > GameScreen.cameraY + 320 && params[0] != 3) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            default:
                break;
        }
        if (travelling) {
            // clamp the last step so the waypoint is hit exactly
            if (Math.abs(currentWaypoint.x - posX) << 8 <= Math.abs(velX)) {
                velX = currentWaypoint.x - posX << 8;
            }
            if (Math.abs(currentWaypoint.y - posY) << 8 <= Math.abs(velY)) {
                velY = GameScreen.scrollSpeed + (currentWaypoint.y - posY << 8);
            }
            if (currentWaypoint.x == posX && currentWaypoint.y == posY) {
                velY = 0;
                velX = 0;
                travelling = false;
                waitTimer = currentWaypoint.delay;
                waiting = true;
                if (companion != null) {
                    companion.setAnim(0);
                }
            }
            if (aimPoint != null) {
                aimPoint.x = posX + aimPoint.offsetX;
                aimPoint.y = posY + aimPoint.offsetY;
            }
        }
        if (waiting) {
            if (--waitTimer < 0) {
                waypointIndex++;
                waiting = false;
            } else {
                velY = GameScreen.scrollSpeed;
                if (aimPoint != null) {
                    aimPoint.x = posX + aimPoint.offsetX;
                    aimPoint.y = posY + aimPoint.offsetY;
                }
            }
        }
        applyMotion(true);
    }

    private void updateTurret() {
        if (!activated) {
            activated = posY > GameScreen.cameraY;
        }
        if (activated) {
            if (!isOffscreen() && posY > GameScreen.cameraY + 320) {
                GameScreen.removeEntity(this);
                return;
            }
            params[8]--;
            if (aimPoint == null) {
                aimPoint = Waypoint.get(params[5]);
                if (aimPoint != null) {
                    aimPoint.offsetX = (short) (aimPoint.x - posX);
                    aimPoint.offsetY = (short) (aimPoint.y - posY);
                }
            }
            switch (state) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    if (aimPoint == null) {
                        faceTarget();
                    } else {
                        facingLeft = aimPoint.x < posX;
                    }
                    if (state == 4 || state == 0) {
                        facingLeft = false;
                    }
                    if (params[0] != 2) {
                        if (cooldown-- < 0) {
                            if (params[8] < 0) {
                                if (aimPoint != null) {
                                    if (isOffscreen()) {
                                        setAttackAnim(aimPoint.x, aimPoint.y);
                                        return;
                                    }
                                    break;
                                }
                                if (isNearTarget(240)) {
                                    setAttackAnim(GameScreen.player.posX, GameScreen.player.posY);
                                    return;
                                }
                                break;
                            }
                            if (hasGoal()) {
                                setJumpAnim(targetX, targetY);
                                return;
                            }
                            break;
                        }
                        if (hasGoal()) {
                            setJumpAnim(targetX, targetY);
                            return;
                        }
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (aimPoint == null) {
                        faceTarget();
                    } else {
                        facingLeft = aimPoint.x < posX;
                    }
                    if (state == 5 || state == 9) {
                        facingLeft = false;
                    }
                    if (frame == 3 && frameTick == 0) {
                        flags |= 0x40;
                        if (--burstTimer <= 0) {
                            burstTimer = params[7];
                            spawnGroup(params[5], burstLeft < params[6]);
                            burstLeft--;
                            if (burstLeft <= 0) {
                                flags &= ~0x40;
                            }
                        }
                    }
                    if ((flags & 0x40) == 0 && isAnimDone()) {
                        cooldown = params[2];
                        burstTimer = params[7];
                        burstLeft = params[6];
                        if (aimPoint != null) {
                            setMoveAnimation(aimPoint.x, aimPoint.y);
                            return;
                        }
                        setMoveAnimation(GameScreen.player.posX, GameScreen.player.posY);
                        return;
                    }
                    break;
                case 10:
                    velY = 0;
                    velX = 0;
                    layer = -1;
                    if (isAnimDone()) {
                        flags |= 0x40;
                    }
                    if (posY > GameScreen.cameraY + 320) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                case 13:
                case 14:
                case 15:
                    facingLeft = targetX < posX;
                    if (hasGoal() && !halted) {
                        // params[10]: 1 moves along x, any other non-zero value along y
                        if (params[10] != 0) {
                            if (params[10] == 1) {
                                if (targetX > posX) {
                                    velX = params[12] << 8;
                                } else {
                                    velX = -(params[12] << 8);
                                }
                                if (Math.abs(targetX - posX) < params[12]) {
                                    velX = targetX - posX << 8;
                                }
                            } else {
                                if (targetY > posY) {
                                    velY = params[12] << 8;
                                } else {
                                    velY = -(params[12] << 8);
                                }
                                if (Math.abs(targetY - posY) < params[12]) {
                                    velY = targetY - posY << 8;
                                }
                            }
                        }
                        if (cooldown-- < 0 && params[8] < 0) {
                            if (aimPoint == null) {
                                faceTarget();
                            } else {
                                facingLeft = aimPoint.x < posX;
                            }
                            if (aimPoint != null) {
                                if (isOffscreen()) {
                                    setAttackAnim(aimPoint.x, aimPoint.y);
                                }
                            } else if (isNearTarget(240)) {
                                setAttackAnim(GameScreen.player.posX, GameScreen.player.posY);
                            }
                            velY = 0;
                            velX = 0;
                            return;
                        }
                        break;
                    }
                    velY = 0;
                    velX = 0;
                    if (aimPoint != null) {
                        setMoveAnimation(aimPoint.x, aimPoint.y);
                        return;
                    }
                    setMoveAnimation(GameScreen.player.posX, GameScreen.player.posY);
                    return;
                default:
                    break;
            }
        }
    }

    private boolean hasGoal() {
        if (targetX == posX && targetY == posY || params[10] == 0 || halted) {
            return false;
        }
        return true;
    }

    private void fireAt(Actor shooter, Actor victim, int count, boolean keepTargets) {
        for (int n = 0; n < 1; n++) {
            int slot;
            if ((slot = findFlaggedIndex()) != -1) {
                Actor proj = GameScreen.shots[slot];
                proj.originX = shooter.bounds[0] + shooter.bounds[2] << 7;
                proj.originY = shooter.bounds[1] + shooter.bounds[3] << 7;
                proj.destX = victim.bounds[0] + victim.bounds[2] << 7;
                proj.destY = victim.bounds[1] + victim.bounds[3] << 7;
                destX = proj.destX;
                destY = proj.destY;
                int dx = proj.destX - proj.originX;
                int dy = proj.destY - proj.originY;
                int dist;
                if ((dist = GameScreen.approxDistance(dx, dy)) != 0) {
                    int shotSpeed = 2048;
                    if (shooter.typeId == 25) {
                        shotSpeed = 3072;
                    }
                    proj.velX = dx * shotSpeed / dist;
                    if (victim.typeId == 56) {
                        proj.velY = dy * shotSpeed / dist;
                    } else {
                        proj.velY = dy * shotSpeed / dist + GameScreen.scrollSpeed;
                    }
                }
                proj.facingLeft = proj.destX < proj.originX;
                if (proj.facingLeft) {
                    proj.flags |= 1;
                } else {
                    proj.flags &= ~1;
                }
                proj.xFixed = proj.originX;
                proj.yFixed = proj.originY;
                proj.posX = proj.originX >> 8;
                proj.posY = proj.originY >> 8;
                proj.flags &= ~0x80;
                proj.flags &= ~0x20;
                proj.flags |= 0x10;
                if (shooter.typeId == 25) {
                    proj.setAnim(22);
                } else {
                    proj.setDirectionState(0, directionBetween(proj.originX, proj.originY, proj.destX, proj.destY));
                }
                proj.computeRect();
                if (shooter.typeId == 25) {
                    proj.shotType = 3;
                } else {
                    proj.shotType = 0;
                }
                proj.owner = null;
                proj.owner = shooter;
                proj.target = victim;
                proj.cooldown = shotCooldown;
                GameScreen.playTrackOnce(16);
            }
        }
    }

    private void updateAttacker() {
        if (health <= 0) {
            boolean dying;
            switch (state) {
                case 69:
                case 129:
                    dying = true;
                    break;
                default:
                    dying = false;
                    break;
            }
            if (!dying) {
                setAnim(69);
            }
        }
        switch (state) {
            case 57:
                velY = 0;
                velX = 0;
                if (canHitPlayer() && GameScreen.player.state != 9 && GameScreen.player.state != 50) {
                    GameScreen.playTrackOnce(16);
                    if (GameScreen.player.posX < posX) {
                        facingLeft = true;
                    } else {
                        facingLeft = false;
                    }
                    // pick the attack animation from where the player's box lies relative to ours
                    setAnim(GameScreen.player.bounds[0] < bounds[2] && GameScreen.player.bounds[2] > bounds[0]
                            && (GameScreen.player.bounds[3] < bounds[1] || GameScreen.player.bounds[1] > bounds[3])
                            ? GameScreen.player.bounds[3] < bounds[1] ? 62 : 63
                            : GameScreen.player.bounds[1] > bounds[3] ? 67 : GameScreen.player.bounds[3] < bounds[1] ? 66 : 61);
                }
                break;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                if (frame == 3) {
                    GameScreen.player.handleEvent(4, 0, 0, this);
                }
                if (isAnimDone()) {
                    setAnim(57);
                }
                break;
            case 68:
                if (isAnimDone()) {
                    setAnim(57);
                }
                break;
            case 69:
                flags |= 0x200;
                if (attached != null) {
                    attached = null;
                }
                velX = 0;
                velY = 0;
                if (platform != null && platform.typeId == 51 && platform.velX != 0) {
                    velX = platform.velX;
                }
                phase = 2;
                if (isAnimDone()) {
                    if (GameScreen.introShown) {
                        create(8, 62, 2, facingLeft, posX, posY, layer - 1);
                    }
                    flags &= ~0x10;
                    flags |= 0x20;
                    flags |= 0x40;
                    if (focus != null && focus == this) {
                        focus = null;
                    }
                    if (Player2.carrier != null && Player2.carrier == this) {
                        Player2.carrier = null;
                    }
                }
                break;
            case 129:
                if (isAnimDone()) {
                    health = 0;
                    flags &= ~0x10;
                    flags |= 0x20;
                    flags |= 0x40;
                    if (GameScreen.introShown) {
                        create(8, 62, 2, facingLeft, posX, posY, layer - 1);
                    }
                }
                break;
            case 170:
                posY += 10;
                resolveTerrain(true);
                if (onGround) {
                    setAnim(129);
                }
                break;
            default:
                break;
        }
        if (updateCollisionWithPlayer()) {
            return;
        }
        if (state != 69 && state != 129) {
            attackCheck();
        }
    }
    private boolean useAltIdle = false;
    private static boolean paused = false;

    private void attackCheck() {
        switch (typeId) {
            case 17:
            case 11:
                if (hitBox[0] != hitBox[2] && rectsIntersect(GameScreen.player.bounds, hitBox)) {
                    if (GameScreen.player.state != 43 && GameScreen.player.state != 22) {
                        GameScreen.player.handleEvent(4, dirCount, 0, this);
                    } else {
                        GameScreen.player.handleEvent(20, dirCount, 0, this);
                    }
                }
                return;
            case 73:
                if (hitBox[0] != hitBox[2] && rectsIntersect(GameScreen.player.bounds, hitBox)) {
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

    private void updatePursuit() {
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

    private void chooseState(int secondKindState, int otherState) {
        if (params[0] == 2) {
            setAnim(secondKindState);
        } else {
            setAnim(otherState);
        }
    }

    private void setStateIfSet(int enemyState, int guardState, int i3, int i4) {
        switch (typeId) {
            case 11:
                if (enemyState != -1) {
                    setAnim(enemyState);
                    return;
                } else {
                    return;
                }
            case 73:
                if (guardState != -1) {
                    setAnim(guardState);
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
                if (!isSolidAt(posX / 20 + (facingLeft ? -1 : 1), posY / 20) && phase != 0) {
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
            GameScreen.paintHud();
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

    private void updateGuard() {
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
        this.contactCode = chooseAttackType();
        updateHitBox();
        switch (state) {
            case 131:
                velY = 0;
                velX = 0;
                checkAttack = true;
                if (rectsIntersect(GameScreen.player.bounds, hitBox) && GameScreen.player.isAheadOf(this) && GameScreen.player.state == 6) {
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
                    break;
                }
                if (cooldown2 == 0) {
                    setAnim(149);
                    GameScreen.player.handleGroundKeys();
                    clearNextLink();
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
                resolveTerrain(true);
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
                updatePursuit();
                break;
            case 155:
                resolveTerrain(true);
                clearEffect();
                if (params[0] == 3) {
                    velX = facingLeft ? 1536 : -1536;
                    checkCollision = false;
                    checkAttack = false;
                    updatePursuit();
                } else {
                    velX = facingLeft ? 512 : -512;
                    checkCollision = true;
                    updatePursuit();
                }
                if (canKeepMoving()) {
                    accelX = 0;
                    velX = 0;
                }
                break;
            case 156:
                clearNextLink();
                resolveTerrain(true);
                if (velX != 0) {
                    if (facingLeft) {
                        accelX = -1280;
                    } else {
                        accelX = 1280;
                    }
                }
                if (frame == 1) {
                    create(8, 54, 1, facingLeft, posX, posY - 40, 300);
                    if (GameScreen.introShown) {
                        create(8, 62, 0, facingLeft, posX, posY - 40, 300);
                    }
                }
                phase = 1;
                if (isAnimDone()) {
                    setAnim(155);
                }
                break;
            case 157:
                clearNextLink();
                resolveTerrain(true);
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
                    create(8, 62, 0, facingLeft, posX, posY - 40, 300);
                }
                if (isAnimDone()) {
                    if (GameScreen.introShown) {
                        create(8, 62, 2, facingLeft, posX, posY, layer - 1);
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
                if (facingLeft ^ GameScreen.player.facingLeft && rectsIntersect(GameScreen.player.bounds, hitBox) && GameScreen.player.onGround && GameScreen.isKeyHeld(16388) && Math.abs(GameScreen.player.posY - posY) < 10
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
        if (params[0] != 3 && !checkCollision && checkBlockHit()) {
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
            interactWithPlayer();
        }
    }

    private boolean isNearDoor(int x, int y) {
        for (int index = 0; index < GameScreen.activeCount; index++) {
            if (GameScreen.activeEntities[index] != null && GameScreen.activeEntities[index].typeId == 44 && GameScreen.activeEntities[index].state == 0 && GameScreen.activeEntities[index].hitBox != null && bounds != null && rectsIntersect(bounds, GameScreen.activeEntities[index].hitBox)) {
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
            spawnChild(14, 9, kind, 302);
            attachment = lastSpawned;
            lastSpawned = null;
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
            case 129:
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

    public final boolean isGroundAhead() {
        computeRect();
        int leftTile = getTile(bounds[0] / 20, (bounds[3] + 1) / 20);
        int rightTile = getTile(bounds[2] / 20, (bounds[3] + 1) / 20);
        if (leftTile < 12 && rightTile < 12 && leftTile != 5 && rightTile != 5) {
            return false;
        }
        return true;
    }

    private void bump(int fromState) {
        boolean isHeadBump;
        if (fromState == 10) {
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
            setAnim(fromState);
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
	private static int[] counters;
	private static boolean attackPrimed;
	private static int guardChance;
	private static int stateWhenHit;
	private static int recoverTicks;
	public Actor owner = null;

	private void updateApproach()
	{
		if (!rectsIntersect(GameScreen.player.bounds, bounds) && state != 0)
			setAnim(0);
		switch (state)
		{
		case 0:
			if (Player2.isAirState(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, bounds)) {
                GameScreen.player.posX = posX;
				GameScreen.player.posY = posY;
				GameScreen.player.velX = GameScreen.player.velY = 0;
				if (params[3] != -1) {
                    GameScreen.player.facingLeft = GameScreen.player.facingLeft = params[3] == 0;
				}
				GameScreen.player.setAnim(65);
				setAnim(1);
			}
			break;

		case 1:
			GameScreen.player.velX = GameScreen.player.velY = 0;
				int key;
			if (params[2] == 0) {
					key = 16390;
				} else {
					key = 16396;
			}
			if (GameScreen.isKeyPressed(key))
			{
                GameScreen.player.posX += params[2] == 0 ? -20 : 20;
				GameScreen.player.posY -= 20;
				GameScreen.player.velX = params[2] == 0 ? -3328 : 3328;
				GameScreen.player.velY = -3840;
                GameScreen.player.facingLeft = params[2] == 0;
				GameScreen.player.setAnim(19);
				setAnim(0);
				GameScreen.clearKeys();
			}
					if (params[1] != 0 && GameScreen.isKeyPressed(33024)) {
						GameScreen.player.dropFrom(0);
						GameScreen.player.computeRect();
                        GameScreen.player.posY = bounds[3] + (GameScreen.player.posY - GameScreen.player.bounds[1]) + 2;
						setAnim(0);
					}
			break;
		}
		return;
	}

	private void updateHealthPickup()
	{
        recomputeRect = true;
		switch (state) {
			case 17:
			case 19:
				if ((Player2.isGroundState(GameScreen.player.state) || GameScreen.levelTypes[GameScreen.currentLevel] == 3) && rectsIntersect(GameScreen.player.bounds, bounds)) {
					setAnim(18);
					GameScreen.playTrackOnce(17);
					for (int i = 0; i < 5; i++) {
						int j = 5 + GameScreen.cameraX;
						int k = 5 + GameScreen.cameraY;
						spawnEffect(posX, posY, j, k, 74, 57, 5, 300);
					}

				}
				break;

			case 18:
			case 20:
				if (isAnimDone()) {
					if (!Player2.isOutOfHealth()) {
						Player2.fillHealth(GameScreen.mode);
					}
					GameScreen.removeEntity(this);
				}
				break;
		}
		return;
	}

	private void updateHomingPickup()
	{
		switch (state) {
			case 8:
				if (rectsIntersect(hitBox, GameScreen.player.bounds)) {
					setAnim(9);
					GameScreen.incrementCounter(4);
					if (GameScreen.counters[4] == 25) {
						Player2.fillHealth(90);
					}
				}
				break;

			case 9:
				velX = posX < GameScreen.player.posX ? 2560 : -2560;
				if (velY > GameScreen.player.velY) {
					velY -= 1536;
				}
				if (bounds[1] < GameScreen.player.bounds[1]) {
					velY = 512;
				} else {
					if (bounds[3] > GameScreen.player.bounds[3]) {
						velY -= 512;
					}
				}
				if (rectsIntersect(GameScreen.player.bounds, bounds)) {
					accelX = 0;
					velY = 0;
					velX = 0;
					setAnim(16);
					GameScreen.playTrackOnce(15);
				}
				break;

			case 16:
				if (isAnimDone()) {
					GameScreen.removeEntity(this);
				}
				break;
		}
		if (lifeTimer == -1 && posY > GameScreen.cameraY + 320 + 160) {
			GameScreen.removeEntity(this);
		}
		return;
	}


	public final int getAttackPower() {
		switch (state) {
			case 2:
			case 4:
			case 5:
			case 10:
			case 17:
				return NumberTables.stageTimes[GameScreen.mode << 1];

			case 13:
				return NumberTables.stageTimes[(GameScreen.mode << 1) + 1];

			default:
				return 0;
		}
	}


	private void updateArenaBoss() {
		GameScreen.bossEntity = this;
		flags |= 0x10;
		if (mode == 2)
		{
			return;
		}
		boolean flag = false;
		switch (mode)
		{
		case 0:
			break;
		case 3:
			flag = true;
			break;
		}
		if ((state == 11 || state == 8 || state == 0 || state == 9 || state == 7 && frame > 9) && mode == 1)
			flag = true;
		if (flag)
		{
			if (rectsIntersect(bounds, GameScreen.player.hitBox))
				switch (mode)
				{
				case 1:
					int i = MathUtil.randomBetween(0, 1000);
					if (i > 200 + guardChance)
					{
						stateWhenHit = state;
						velY = velX = 0;
						clearTrail();
						setAnim(20);
						GameScreen.playTrackOnce(32);
						create(8, 54, 1, facingLeft, posX, posY - 40, 300);
						health -= 40;
						if (health <= 300)
						{
							setAnim(13);
							Actor actor;
							if ((actor = GameScreen.findEntity(params[3])) != null && actor.typeId == 10 && actor.state == 55)
								if (actor.posX >= posX)
									facingLeft = false;
								else
									facingLeft = true;
						}
					} else
					{
						velY = velX = 0;
						setAnim(21);
						if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(bounds, GameScreen.player.hitBox) && Player2.isAttacking() && GameScreen.player.state != 8)
						{
							GameScreen.player.setAnim(8);
							GameScreen.attackEffect.flags |= 0x80;
						}
					}
					break;

				case 3:
					if (state != 28 && state != 4)
					{
						if (state != 20 && state != 26 && GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(bounds, GameScreen.player.hitBox) && Player2.isAttacking() && GameScreen.player.state != 8)
						{
							GameScreen.player.setAnim(8);
							GameScreen.attackEffect.flags |= 0x80;
						}
					} else
					{
						stateWhenHit = state;
						velY = velX = 0;
						clearTrail();
						if (secondaryStrike != null)
						{
							secondaryStrike.flags |= 0x80;
							secondaryStrike.flags |= 0x20;
						}
						setAnim(20);
						GameScreen.playTrackOnce(32);
						create(8, 54, 1, facingLeft, posX, posY - 40, 300);
						health -= 40;
						if (health <= 0)
						{
							setAnim(13);
							Actor actor1;
							if ((actor1 = GameScreen.findEntity(params[4])) != null && actor1.typeId == 10 && actor1.state == 55)
								if (actor1.posX >= posX)
									facingLeft = false;
								else
									facingLeft = true;
						}
					}
					break;
				}
		}
		flag = false;
		if (state == 14 || state == 35 || state == 15 || state == 16 || state == 7 || state == 17 || state == 4)
			flag = true;
		if (!flag && mode >= 1)
		{
			if (counters == null || counters != null && counters.length < 5)
			{
				counters = null;
				counters = new int[5];
				counters[0] = 0;
				counters[1] = 0;
				counters[2] = 0;
			}
			if (counters != null && counters.length >= 5)
				switch (mode)
				{
				case 1:
					counters[0]++;
					counters[1]++;
					counters[3]++;
					break;

				case 3:
					counters[0]++;
					counters[1]++;
					counters[2]++;
					counters[3]++;
					break;
				}
		}
		if (state == 20)
			if (frame == 0)
			{
				guardChance += 100;
				if (guardChance >= 800)
					guardChance = 800;
			}
		if (state == 21)
			guardChance = 0;
		if (state != 2 && state != 38 && state != 4 && state != 5 && state != 40 && state != 13 && state != 26 && state != 17 && state != 8 && state != 39)
			interactWithPlayer();
		if (mode == 3 && (state == 28 || state == 20))
		{
			recoverTicks++;
			if (recoverTicks >= 48)
			{
				if (state == 28)
				{
					velY = velX = 0;
					setAnim(0);
				} else
				if (state == 20)
				{
					velY = velX = 0;
					setAnim(16);
					spawnSecondary(5, posX, posY, layer + 1);
					counters[0] = 0;
				}
				recoverTicks = 0;
			}
		}
		if (state == 8 || state == 39 || state == 20 || state == 21 && isAnimDone() || state == 5 || state == 40 || state == 4)
		{
			resolveTerrain(true);
			computeRect();
			int leftLimit = GameScreen.limitLeft;
			int rightLimit = GameScreen.limitRight;
			if (state == 5 || state == 4 || state == 40)
			{
				leftLimit = GameScreen.viewBounds[0];
				rightLimit = GameScreen.viewBounds[2];
			}
			if (bounds[0] <= leftLimit || bounds[2] >= rightLimit)
			{
				if (!facingLeft)
					posX = leftLimit + (posX - bounds[0]);
				else
					posX = rightLimit + (posX - bounds[2]);
				if (state != 5 && state != 4 && state != 40)
				{
					velY = velX = 0;
					if (mode == 3)
						setAnim(38);
					else
						setAnim(2);
					createTrail(true, 0);
					return;
				} else
				{
					velY = velX = 0;
					if (secondaryStrike != null)
					{
						secondaryStrike.flags |= 0x80;
						secondaryStrike.flags |= 0x20;
					}
				}
			}
		}
		switch (state) {
			case 0:
			case 36:
				// the helper actor is created once and then kept one layer below this one
				if (bossHelper == null) {
					spawnChild(61, 74, 19, 99);
					if (lastSpawned != null) {
						lastSpawned.posX = posX;
						lastSpawned.posY = posY;
						bossHelper = lastSpawned;
						GameScreen.addEntity(lastSpawned);
					}
				}
				if (bossHelper != null) {
					bossHelper.layer = layer - 1;
					bossHelper.flags &= ~0x80;
					bossHelper.flags |= 0x10;
					bossHelper.flags |= 0x200;
				}
				clearTrail();
				faceTarget();
				counters[4]++;
				if (counters[4] >= 16) {
					if (mode == 3) {
						setAnim(41);
						return;
					}
					decideAction();
					return;
				}
				break;

			case 2:
			case 5:
			case 38:
			case 40:
				if (state == 2 || state == 38) {
					velX = 5120;
					if (facingLeft)
						velX = -5120;
				} else
				if (state == 5 || state == 40) {
					velX = 3840;
					if (!facingLeft)
						velX = -3840;
				}
				if (isAnimDone()) {
					clearTrail();
					velY = velX = 0;
					faceTarget();
					if ((GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7 || GameScreen.player.state == 12 || Player2.isAttacking() || GameScreen.player.state == 79 || GameScreen.player.state == 32 || GameScreen.player.state == 6) && isOffscreen() && GameScreen.player.state != 9 && GameScreen.player.state != 375)
					{
						setAnim(7);
						counters[1] = 0;
					} else
					{
						velY = velX = 0;
						setAnim(0);
					}
					attackPrimed = false;
				}
				break;

			case 3:
				if (isAnimDone()) {
					faceTarget();
					velY = velX = 0;
					setAnim(4);
					spawnSecondary(1, posX, posY, 300);
					createTrail(true, 0);
				}
				break;

			case 4:
				velX = 2560;
				if (facingLeft)
					velX = -2560;
				if (rectsIntersect(bounds, GameScreen.player.bounds))
				{
					velY = velX = 0;
					setAnim(6);
					spawnSecondary(2, posX, posY, 300);
				}
				if (isAnimDone())
				{
					clearTrail();
					velY = velX = 0;
					setAnim(0);
					if (secondaryStrike != null)
					{
						secondaryStrike.flags |= 0x80;
						secondaryStrike.flags |= 0x20;
						return;
					}
				}
				break;

			case 15:
			case 16:
				velY = velX = 0;
			case 6:
				if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(bounds, GameScreen.player.hitBox) && Player2.isAttacking() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.attackEffect.flags |= 0x80;
				}
				if (isAnimDone())
				{
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 7:
				velY = velX = 0;
				if (frame <= 6)
				{
					Player2.paused = true;
					GameScreen.player.setAnim(1);
					GameScreen.player.velY = GameScreen.player.velX = 0;
					GameScreen.attackEffect.flags |= 0x80;
					if (facingLeft)
						GameScreen.player.facingLeft = false;
					else
						GameScreen.player.facingLeft = true;
					if (GameScreen.isKeyPressed(16388))
						attackPrimed = true;
					if (!attackPrimed)
					{
						spawnChild(21, GameScreen.player.posX, GameScreen.player.posY - 60);
						if (attachment != null)
						{
							attachment.posX = GameScreen.player.posX;
							attachment.posY = GameScreen.player.posY;
						}
					} else
					{
						clearNextLink();
					}
				} else
				{
					Player2.paused = false;
					if (frame == 7)
					{
						enterSlowMotion(4);
						GameScreen.startRunning();
						if (GameScreen.player.child == null)
						{
							spawnChild(-999, 9, 100, 300);
							GameScreen.player.child = lastSpawned;
						}
						GameScreen.player.child.facingLeft = facingLeft;
						GameScreen.player.child.posX = facingLeft ? bounds[0] : bounds[2];
						GameScreen.player.child.posY = posY - 50;
						GameScreen.player.child.velX = facingLeft ? -38400 : 38400;
						if (attackPrimed)
						{
							GameScreen.player.setAnim(10);
							GameScreen.player.velX = GameScreen.player.facingLeft ? 4096 : -4096;
						} else
						{
							GameScreen.player.handleEvent(4, 0, 0, this);
						}
						clearNextLink();
						GameScreen.playTrackOnce(16);
					}
					if (frame == 9)
					{
						exitSlowMotion();
						if (attackPrimed)
						{
							velY = velX = 0;
							if (mode == 3)
							{
								faceTarget();
								velY = velX = 0;
								setAnim(3);
								spawnSecondary(0, posX, posY, layer + 1);
							}
							attackPrimed = false;
							GameScreen.stopRunning();
						}
					}
				}
				if (isAnimDone())
				{
					velY = velX = 0;
					setAnim(0);
					attackPrimed = false;
					GameScreen.stopRunning();
				}
				break;

			case 8:
			case 39:
				faceTarget();
				velX = 1024;
				if (!facingLeft)
					velX = -1024;
				int i = GameScreen.player.posX - posX;
				int l = Math.abs(i);
				if (l > 60)
				{
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 9:
			case 37:
				faceTarget();
				velX = 1536;
				if (facingLeft)
					velX = -1536;
				i = GameScreen.player.posX - posX;
				l = Math.abs(i);
				if (l < 100)
				{
					velY = velX = 0;
					setAnim(0);
				}
				if (isAnimDone())
				{
					faceTarget();
					decideAction();
				}
				break;

			case 13:
				velX = 1280;
				if (facingLeft) {
					velX = -1280;
				}
				break;

			case 14:
			case 35:
				faceTarget();
				if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(bounds, GameScreen.player.hitBox) && Player2.isAttacking() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.attackEffect.flags |= 0x80;
				}
				i = 1;
				if (mode == 3)
					i = 3;
				if (hitBox[0] != hitBox[2])
				{
					for (int strike = 0; strike < i; strike++)
					{
						int targetY = GameScreen.player.posY;
						if (!GameScreen.player.onGround) {
							// move down until a tile with id 3, 5 or at least 12 is reached
							int tile;
							while ((tile = getTile(GameScreen.player.posX / 20, targetY / 20)) < 12 && tile != 5 && tile != 3) {
								targetY += 10;
							}
						}
						int targetX = GameScreen.player.posX;
						if (i == 3) {
							// three strikes are spread 100 apart around the player
							targetX = GameScreen.player.posX + (strike - 1) * 100;
						}
						spawnEffect(hitBox[0], hitBox[1], targetX, targetY, 61, 74, 8, GameScreen.player.layer + 1);
						spawnStrike(9, targetX, targetY, layer);
					}
				}
				if (isAnimDone()) {
					velY = velX = 0;
					setAnim(0);
				}
				break;

			case 17:
				if (frame == animation.getFrameCount(state) - 3) {
					GameScreen.player.velX = GameScreen.player.velY = 0;
					GameScreen.player.accelX = GameScreen.player.accelY = 0;
					GameScreen.player.posY = posY;
					GameScreen.player.setAnim(370);
					spawnStrike(11, GameScreen.player.posX, GameScreen.player.posY, 99);
				}
				if (isAnimDone()) {
					flags |= 0x40;
				}
				break;

			case 20:
				velX = 1024;
				counters[4]++;
				if (!facingLeft)
					velX = -1024;
				if (isAnimDone())
				{
					if (mode == 3) {
						if (stateWhenHit == 28) {
							velY = velX = 0;
							setAnim(28);
							return;
						}
						velY = velX = 0;
						setAnim(0);
					} else {
						velY = velX = 0;
						setAnim(0);
					}
				}
				break;

			case 21:
				if (GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(bounds, GameScreen.player.hitBox) && Player2.isAttacking() && GameScreen.player.state != 8)
				{
					GameScreen.player.setAnim(8);
					GameScreen.attackEffect.flags |= 0x80;
				}
				if (isAnimDone())
				{
					faceTarget();
					if (isAnimDone())
						decideAction();
				}
				break;

			case 25:
				if (isAnimDone())
				{
					if (GameScreen.attackEffect != null)
						GameScreen.attackEffect.flags |= 0x80;
					velY = velX = 0;
					setAnim(26);
				}
				break;

			case 26:
				faceTarget();
				if (GameScreen.attackEffect != null)
					GameScreen.attackEffect.flags |= 0x80;
				spawnChild(80, posX, posY - 85);
				if ((rectsIntersect(bounds, GameScreen.player.bounds) || rectsIntersect(bounds, GameScreen.player.hitBox)) && GameScreen.isKeyPressed(65568))
				{
					GameScreen.player.velY = GameScreen.player.velX = 0;
					clearNextLink();
					i = params[1];
					if (mode == 3)
						i = params[2];
					Actor actor2;
					if ((actor2 = GameScreen.findEntity(i)) != null && actor2.typeId == 5)
					{
						actor2.flags |= 0x10;
						actor2.grab();
					}
				}
				if (isAnimDone())
				{
					clearNextLink();
					setAnim(27);
				}
				break;

			case 27:
				if (isAnimDone())
				{
					health += 160;
					setAnim(0);
				}
				break;

			case 28:
				faceTarget();
				break;
				
			case 33:
				if (isAnimDone()) {
					setAnim(14);
					counters[3] = 0;
				}
				break;
			
			case 41:
				if (isAnimDone()) {
					decideAction();
				}
				break;
		}
		return;
	}

	private void spawnStrike(int anim, int x, int y, int depth) {
		spawnChild(61, 74, anim, 99);
		lastSpawned.posX = x;
		lastSpawned.posY = y;
		lastSpawned.layer = depth;
		GameScreen.addEntity(lastSpawned);
	}

	private void spawnSecondary(int anim, int x, int y, int depth) {
		if (secondaryStrike == null) {
			spawnChild(61, 74, anim, 99);
			if (lastSpawned != null) {
				lastSpawned.posX = x;
				lastSpawned.posY = y;
				secondaryStrike = lastSpawned;
				secondaryStrike.flags &= -129;
				secondaryStrike.flags &= -33;
				GameScreen.addEntity(lastSpawned);
			}
		} else {
			secondaryStrike.setAnim(anim);
			secondaryStrike.posX = x;
			secondaryStrike.posY = y;
			secondaryStrike.flags &= -129;
			secondaryStrike.flags &= -33;
		}
		secondaryStrike.layer = depth;
		secondaryStrike.facingLeft = facingLeft;
	}
	public int frameIndex;
	public int heightAboveGround;
	public static Graphics g;
	private Actor[][] cells = null;

	private void decideAction() {
		int targetAnim = -1;
		int dx = Math.abs(GameScreen.player.posX - this.posX);
		if (mode == 0) {
			this.velY = this.velX = 0;
			targetAnim = 7;
		} else if (mode == 3 && counters[2] >= 160 && this.isOffscreen()
				&& (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7
						|| GameScreen.player.state == 12 || GameScreen.player.state == 79
						|| GameScreen.player.state == 32 || GameScreen.player.state == 6)
				&& GameScreen.player.state != 9 && GameScreen.player.state != 375) {
			this.velY = this.velX = 0;
			counters[2] = 0;
			targetAnim = 3;
		} else if (counters[3] >= 80 && this.isOffscreen() && this.health <= 500) {
			this.velY = this.velX = 0;
			if (mode == 1 && !ready) {
				targetAnim = 9;
				spawnSecondary(17, this.posX, this.posY, layer - 1);
				ready = true;
			} else {
				targetAnim = 7;
				counters[3] = 0;
			}
		} else if (dx > 100) {
			if (counters[1] >= 48
					&& (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7
							|| GameScreen.player.state == 12 || GameScreen.player.state == 79
							|| GameScreen.player.state == 32 || GameScreen.player.state == 6)
					&& this.isOffscreen() && GameScreen.player.state != 9 && GameScreen.player.state != 375) {
				this.velY = this.velX = 0;
				targetAnim = 2;
				counters[1] = 0;
				attackPrimed = false;
			} else {
				targetAnim = 4;
				if (mode == 3) {
					targetAnim = 8;
				}
			}
		} else if (dx <= 100 && dx > 60) {
			if (counters[1] >= 48 && GameScreen.player.onGround) {
				this.velY = this.velX = 0;
				targetAnim = 6;
				createTrail(true, 0);
			} else if (counters[0] >= 32) {
				this.velY = this.velX = 0;
				targetAnim = 1;
				counters[0] = 0;
			}
		} else if (dx <= 60) {
			if (counters[0] >= 32) {
				this.velY = this.velX = 0;
				targetAnim = 0;
				counters[0] = 0;
			} else {
				targetAnim = 5;
			}
		}

		if (targetAnim < 0 || targetAnim >= NumberTables.levelValues.length) {
			this.velY = this.velX = 0;
			setAnim(0);
			return;
		}
		counters[4] = 0;
		int anim = NumberTables.levelValues[targetAnim];
		switch (anim) {
		case 14:
			if (mode == 3) {
				anim = 35;
			}
			break;
		case 5:
			if (mode == 3) {
				anim = 40;
			}
			break;
		case 8:
			if (mode == 3) {
				anim = 39;
			}
			break;
		case 10:
			if (mode == 3) {
				anim = 37;
			}
			break;
		case 15:
			spawnSecondary(4, this.posX, this.posY, layer + 1);
			break;
		case 16:
			spawnSecondary(5, this.posX, this.posY, layer + 1);
			break;
		case 17:
			spawnSecondary(6, this.posX, this.posY, layer + 1);
			break;
		}
		setAnim(anim);
		if (anim == 17 || anim == 14 || anim == 35) {
			GameScreen.playTrackOnce(31);
			return;
		}
		if (anim == 16 || anim == 15) {
			GameScreen.playTrackOnce(33);
		}
	}

	private void updateThrownStrike() {
		computeRect();
		switch (this.state) {
		case 11:
			if (isAnimDone()) {
				setAnim(12);
				GameScreen.startRunning();
			}
			break;
		case 9:
			if (isAnimDone())
				GameScreen.removeEntity(this);
			break;
		case 8:
			// move along the interpolated path, one step per tick
			MathUtil.interpolate(params[0], params[1], params[4], params[5], params[8] - GameScreen.cameraX,
					params[9] - GameScreen.cameraY, params[6] * MathUtil.stepSize / params[7]);
			this.posX = MathUtil.resultX + GameScreen.cameraX;
			this.posY = MathUtil.resultY + GameScreen.cameraY;
			params[6]++;
			if (params[6] >= params[7]) {
				this.posX = params[8];
				this.posY = params[9];
				setAnim(10);
				GameScreen.playTrackOnce(12);
			}
			break;
		case 10:
			if (hitBox[0] != hitBox[2] && rectsIntersect(hitBox, GameScreen.player.bounds)) {
				GameScreen.player.handleEvent(4, 0, 0, this);
			}
			if (isAnimDone()) {
				GameScreen.removeEntity(this);
			}
			break;
		case 12:
			spawnChild(11, this.posX, this.posY);
			if (((Actor) GameScreen.player).updateChargeHold(4112, 8256)) {
				flags |= 0x80;
				flags |= 0x20;
				GameScreen.removeEntity(this);
				cooldown2 = 0;
				clearNextLink();
				GameScreen.player.posY = GameScreen.player.posY - 20;
				GameScreen.player.dropFrom(0);
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			} else if (GameScreen.player.state == 370 || GameScreen.player.state == 371) {
				if (isAnimDone()) {
					if (GameScreen.flashTimer <= 0)
						GameScreen.flashTimer = 6;
					clearNextLink();
					GameScreen.player.setAnim(374);
					setAnim(13);
					GameScreen.playTrackOnce(12);
				}
			} else {
				flags |= 0x80;
				flags |= 0x20;
				GameScreen.removeEntity(this);
				cooldown2 = 0;
				clearNextLink();
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			}
			break;
		case 13:
			if (isAnimDone()) {
				GameScreen.player.handleEvent(4, 0, 0, this);
				GameScreen.removeEntity(this);
				if (GameScreen.bossEntity != null) {
					GameScreen.stopRunning();
					GameScreen.bossEntity.setAnim(28);
					GameScreen.bossEntity.flags &= 0xffffffbf;
				}
			}
			break;
		case 0:
		case 6:
		case 15:
			if (this.state == 15 && rectsIntersect(this.animSizes, GameScreen.player.animSizes)) {
				if (GameScreen.player.state != 375) {
					GameScreen.player.velY = GameScreen.player.velX = GameScreen.player.accelY = GameScreen.player.accelX = 0;
					GameScreen.player.setAnim(375);
					GameScreen.player.posY = this.posY;
					Player2.takeDamage(Player2.hitDamage[GameScreen.mode]);
				}
			}
			if (isAnimDone()) {
				flags |= 0x80;
				flags |= 0x20;
			}
			break;
		case 1:
			if (GameScreen.bossEntity != null) {
				this.posX = GameScreen.bossEntity.posX;
				this.posY = GameScreen.bossEntity.posY;
			}
			break;
		case 4:
		case 5:
			if (this.frame == 9) {
				GameScreen.playTrackOnce(31);
			}
		case 2:
		case 17:
			if (hitBox[0] != hitBox[2]) {
				if (rectsIntersect(hitBox, GameScreen.player.bounds) && GameScreen.player.state != 9
						&& GameScreen.player.state != 375 && GameScreen.player.state != 376
						&& GameScreen.player.state != 377) {
					if (GameScreen.player.posX >= GameScreen.bossEntity.posX) {
						GameScreen.player.facingLeft = true;
					} else {
						GameScreen.player.facingLeft = false;
					}
					GameScreen.player.handleEvent(4, 0, 0, this);
					if (this.state == 2 || this.state == 17) {
						GameScreen.player.setAnim(375);
						GameScreen.player.velY = GameScreen.player.velX = GameScreen.player.accelY = GameScreen.player.accelX = 0;
						GameScreen.player.posY = GameScreen.bossEntity.posY;
					}
				}
			}
			if (isAnimDone()) {
				flags |= 0x80;
				flags |= 0x20;
			}
			break;
		case 18:
			if (GameScreen.bossEntity != null) {
				if (GameScreen.bossEntity.state == 18) {
					this.flags |= 0x80;
				} else {
					this.flags &= 0xffffff7f;
					this.posX = GameScreen.bossEntity.posX;
					this.posY = GameScreen.bossEntity.posY;
					if (GameScreen.bossEntity.state != 36 && GameScreen.bossEntity.state != 37
							&& GameScreen.bossEntity.state != 38 && GameScreen.bossEntity.state != 39
							&& GameScreen.bossEntity.state != 40 && GameScreen.bossEntity.state != 41) {
						this.setAnim(19);
					}
				}
			} else {
				this.flags |= 0x80;
			}
			break;
		case 19:
			if (GameScreen.bossEntity != null) {
				if ((GameScreen.scriptActor != null && GameScreen.scriptActor.isOffscreen())
						|| GameScreen.bossEntity.state == 18) {
					this.flags |= 0x80;
				} else {
					this.flags &= 0xffffff7f;
					this.posX = GameScreen.bossEntity.posX;
					this.posY = GameScreen.bossEntity.posY;
					if (GameScreen.bossEntity.state == 36 || GameScreen.bossEntity.state == 37
							|| GameScreen.bossEntity.state == 38 || GameScreen.bossEntity.state == 39
							|| GameScreen.bossEntity.state == 40 || GameScreen.bossEntity.state == 41)
						this.setAnim(18);
				}
			} else {
				this.flags |= 0x80;
			}
			break;
		}
	}

	private void clearSubSprites() {
		if (this.cells == null) {
			return;
		}
		for (int i = 0; i < this.cells.length; i++) {
			for (int j = 0; j < this.cells[i].length; j++) {
				this.cells[i][j] = null;
			}
		}
		this.cells = null;
	}

	private boolean allSubSpritesDone() {
		if (this.cells == null) {
			return true;
		}
		for (int i = 0; i < this.cells.length; i++) {
			for (int j = 0; j < this.cells[i].length; j++) {
				if (!cells[i][j].advanceIfReady()) {
					return false;
				}
			}
		}
		return true;
	}

	private void paint() {
		switch (this.state) {
		case 31:
			if (!rectsIntersect(this.bounds, GameScreen.player.bounds)) {
				return;
			}
			if ((this.flags & 0x80) != 0) {
				return;
			}
			int dsi = 0;
			int dse = 240 / (this.activeCount + 1);
			int dsx = dse - 10;
			int dsl = 4 - this.activeCount;
			if (this.bonusDelay < 10) {
				if (this.phase == this.params[3]) {
					if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
						this.anchor2 = 1;
						return;
					}
					if (animPool[this.bonusDelay] != null && animPool[this.bonusDelay].isFinished()) {
						this.anchor2 = 1;
						return;
					}
				}
			} else if (animPool[this.bonusDelay - 10] != null && animPool[this.bonusDelay - 10].isFinished()) {
				this.anchor2 = 1;
				return;
			}
			dsi = dsl;
			int dst = dsx;
			if (this.params[2] < 9999) {
				g.setColor(3402740);
				g.fillRect(20, 280, 200 * (this.params[2] - this.health) / this.params[2], 10);
				g.setColor(-1);
				g.drawRect(20, 280, 200, 10);
			}
			for (int i = 0; i < this.activeCount; i++) {
				if (animPool[dsi + i] != null) {
					animPool[dsi + i].posX = dst + i * dse;
					animPool[dsi + i].posY = 260;
					animPool[dsi + i].advance(MathUtil.frameStep);
					animPool[dsi + i].draw();
				}
			}
			break;
		case 34:
			// sloped line the player can hang on and slide along
			this.flags |= 0x10;
			int direction = this.params[0] == 0 ? 1 : 0;
			int lineEndX = 0;
			int lineEndY = 0;
			int grabX = -1;
			int grabY = 0;
			int[] box = this.bounds;
			boolean canGrab = true;
			if (GameScreen.player.target != null && GameScreen.player.target != this) {
				canGrab = false;
			}
			boolean onLine = false;
			if (GameScreen.player.state != 9) {
				if (GameScreen.player.target == this && GameScreen.player.posX > box[0]
						&& GameScreen.player.posX < box[2]) {
					onLine = true;
				} else if (rectsIntersect(GameScreen.player.bounds, box)) {
					onLine = true;
				}
			}
			int x1 = box[0];
			int y1 = box[1];
			int x2 = box[2];
			int y2 = box[3];
			y1 = y1 - GameScreen.cameraY;
			y2 = y2 - GameScreen.cameraY;
			if (direction != 0) {
				x1 = box[0] - GameScreen.cameraX;
				x2 = box[2] - GameScreen.cameraX;
			} else {
				x1 = box[2] - GameScreen.cameraX;
				x2 = box[0] - GameScreen.cameraX;
			}
			lineEndX = x2;
			lineEndY = y2;
			if (onLine) {
				if (GameScreen.player.posX >= box[0] && GameScreen.player.posX <= box[2]) {
					grabX = GameScreen.player.posX - GameScreen.cameraX;
				}
				int slope = ((box[3] - box[1] << 8) / (box[2] - box[0]));
				int px = GameScreen.player.posX;
				if (direction != 0) {
					grabY = slope * (px - box[0]) >> 8;
				} else {
					grabY = slope * (box[2] - px) >> 8;
				}
				grabY += box[1];
				if (onLine && canGrab && grabX != -1 && GameScreen.player.bounds[1] >= grabY - 20
						&& GameScreen.player.bounds[1] <= grabY + 30) {
					GameScreen.player.target = this;
					grabY += 10;
					GameScreen.player.posY = grabY + 65;
					GameScreen.player.velY = slope * 1024 >> 8;
					if (direction != 0) {
						GameScreen.player.facingLeft = false;
						GameScreen.player.velX = 2560;
					} else {
						GameScreen.player.facingLeft = true;
						GameScreen.player.velX = -2560;
					}
					if (GameScreen.player.state == 50 || Player2.stunTimer != 0) {
						GameScreen.player.posY += 40;
					} else if (GameScreen.player.state != 164) {
						GameScreen.player.setAnim(164);
					}

					if (GameScreen.isKeyPressed(33024) && MathUtil.lastKey != 14) {
						// drop off the line
						GameScreen.player.target = null;
						GameScreen.player.posY += 40;
						GameScreen.player.computeGroundHeight();
						if (GameScreen.player.heightAboveGround > 20) {
							GameScreen.player.posY -= 40;
							GameScreen.player.fallUntilLanded();
						} else {
							GameScreen.player.setAnim(43);
						}
					} else if ((GameScreen.isKeyPressed(16388) && MathUtil.lastKey != 14)
							|| (direction != 0 && GameScreen.isKeyPressed(8) && MathUtil.lastKey != 14)
							|| (direction == 0 && GameScreen.isKeyPressed(2) && MathUtil.lastKey != 14)) {
						// jump off the line
						GameScreen.player.target = null;
						GameScreen.player.posY -= 40;
						GameScreen.player.setAnim(157);
						if (direction != 0) {
							GameScreen.player.velX = 8192;
						} else {
							GameScreen.player.velX = -8192;
						}
						GameScreen.player.velY = -2560;
						GameScreen.player.computeGroundHeight();
						if (GameScreen.player.heightAboveGround > 20) {
							GameScreen.player.velX = GameScreen.player.velY = 0;
							GameScreen.player.fallUntilLanded();
						} else {
							GameScreen.player.setAnim(157);
						}
					}
				} else {
					if (GameScreen.player.target == this && GameScreen.player.state == 164) {
						GameScreen.player.target = null;
						GameScreen.player.setAnim(43);
						GameScreen.player.velX = GameScreen.player.velY = 0;
					}
				}
				y1 = box[1] - GameScreen.cameraY;
				grabY = grabY - GameScreen.cameraY;
			} else {
				if (canGrab) {
					if (GameScreen.player.target == this && GameScreen.player.state == 164) {
						if (this.params[1] == 1) {
							GameScreen.player.posY -= 40;
							GameScreen.player.setAnim(157);
							if (direction != 0) {
								GameScreen.player.velX = 8192;
							} else {
								GameScreen.player.velX = -8192;
							}
							GameScreen.player.velY = -2560;
						} else {
							GameScreen.player.setAnim(43);
							GameScreen.player.velX = GameScreen.player.velY = 0;
						}
					}
					GameScreen.player.target = null;
				}
				y1 = box[1] - GameScreen.cameraY;
			}
			if (grabX == -1) {
				g.setColor(-3584205);
				g.drawLine(x1, y1, x2, y2);
				g.setColor(-3584205);
				g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2 + 1);
			} else {
				g.setColor(-3584205);
				g.drawLine(x1, y1, grabX, grabY);
				g.drawLine(grabX, grabY, lineEndX, lineEndY);
				g.setColor(-3584205);
				g.drawLine(x1 + 1, y1 + 1, grabX + 1, grabY + 1);
				g.drawLine(grabX + 1, grabY + 1, lineEndX + 1, lineEndY + 1);
			}

			break;
		}
	}
    public Actor holder;
    private int digitCursor;
    private boolean blocked = false;
    private int digitPos;
    public int timer;
    private int delay = 0;
    private boolean finished;
    private static int[] digitKeys;
    private static int[] digitOffsets;

    private void updateZone() {
        int gap;
        Actor actor;
        int code;
        while (true) {
            switch (this.state) {
                case 0: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && isOffscreen()) {
                        if (this.mode2 != 0) {
                            GameScreen.hitCount2 = this.mode2;
                        }
                        if (this.action == 0) break;
                        GameScreen.attackCount = this.action;
                        return;
                    }
                    GameScreen.hitCount2 = 0;
                    GameScreen.attackCount = 0;
                    return;
                }
                case 2: {
                    if ((this.params[0] != 1 && this.params[0] != 2 || Actor.rectsIntersect(GameScreen.player.bounds, this.bounds))
                            && (this.params[0] != 2 || this.params[2] != 0 && ((actor = GameScreen.findEntity(this.params[2])) == null || !actor.isOffscreen()))) {
                        Actor entity2;
                        if ((entity2 = GameScreen.findEntity(this.params[1])) != null) {
                            entity2.flags |= this.params[3];
                            if ((entity2.flags & 1) != 0) {
                                entity2.facingLeft = true;
                            }
                            if (entity2 == GameScreen.player && Player2.heldTarget != null) {
                                if ((this.params[3] & 512) != 0) {
                                    Player2.heldTarget.flags |= 512;
                                } else {
                                    Player2.heldTarget.flags &= -513;
                                }
                            }
                            for (int id = 0; id < GameScreen.activeCount; ++id) {
                                if (GameScreen.activeEntities[id] == null || GameScreen.activeEntities[id].typeId != 11 || GameScreen.activeEntities[id].linkedTarget == null || (GameScreen.activeEntities[id].linkedTarget.flags & 512) == 0)
                                    continue;
                                GameScreen.activeEntities[id].flags |= 512;
                            }
                        }
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 3: {
                    if ((this.params[0] != 1 && this.params[0] != 2 || Actor.rectsIntersect(GameScreen.player.bounds, this.bounds))
                            && (this.params[0] != 2 || this.params[2] != 0 && ((actor = GameScreen.findEntity(this.params[2])) == null || !actor.isOffscreen()))) {
                        Actor entity3;
                        if ((entity3 = GameScreen.findEntity(this.params[1])) != null) {
                            entity3.flags &= ~this.params[3];
                            if (entity3.typeId == 21) {
                                entity3.flags |= 16;
                            }
                        }
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 4: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        GameScreen.levelName = GameScreen.getString(1 + GameScreen.currentLevel, this.alerted);
                        GameScreen.messageTimer = -1;
                        return;
                    }
                    if (GameScreen.messageTimer > 0) break;
                    GameScreen.levelName = null;
                    return;
                }
                case 5: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds) && (GameScreen.isKeyHeld(16388) || GameScreen.isKeyPressed(16388) || (GameScreen.player.facingLeft ? GameScreen.isKeyHeld(2) : GameScreen.isKeyHeld(8)))) {
                        GameScreen.player.setAnim(22);
                    }
                    break;
                }
                case 6: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        GameScreen.hasBonus = true;
                        return;
                    }
                    break;
                }
                case 7: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        GameScreen.hasBonus = false;
                        return;
                    }
                    break;
                }
                case 8: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        godMode = !godMode;
                        GameScreen.removeEntity(this);
                        if (godMode) {
                            GameScreen.player.setAnim(0);
                            GameScreen.player.fallUntilLanded();
                            GameScreen.player.setAnim(79);
                        } else {
                            GameScreen.player.setAnim(80);
                            GameScreen.clearKeys();
                        }
                        return;
                    }
                    break;
                }
                case 9: {
                    return;
                }
                case 10: {
                    if (crashed) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    gap = GameScreen.player.bounds[1] - this.bounds[3];
                    if (gap > this.params[1] && gap < this.params[0]) {
                        if (zooming) break;
                        GameScreen.startRunning();
                        if (GameScreen.player.attachment == null || GameScreen.player.attachment.state != 39) {
                            GameScreen.player.clearNextLink();
                            GameScreen.player.spawnChild(39, GameScreen.player.posX, GameScreen.player.posY - 85);
                        }
                        GameScreen.player.attachment.posX = GameScreen.player.posX;
                        GameScreen.player.attachment.posY = GameScreen.player.posY - 85;
                        if (!GameScreen.isKeyPressed(1)) break;
                        GameScreen.player.clearNextLink();
                        zooming = true;
                        zoomPercent = -1;
                        zoomLimit = -1;
                        GameScreen.clearKeys();
                        if (GameScreen.player.state != 4) {
                            GameScreen.player.setAnim(4);
                        }
                        charging = true;
                        GameScreen.player.layer = 199;
                        return;
                    }
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        if (zooming && zoomPercent >= this.params[2] && zoomPercent <= this.params[3]) {
                            if (GameScreen.player.attachment == null || GameScreen.player.attachment.state != 35) {
                                GameScreen.player.clearNextLink();
                                GameScreen.player.spawnChild(35, GameScreen.player.posX, GameScreen.player.posY - 85);
                            }
                            GameScreen.player.attachment.posX = GameScreen.player.posX;
                            GameScreen.player.attachment.posY = GameScreen.player.posY - 85;
                            return;
                        }
                        GameScreen.player.clearNextLink();
                        GameScreen.player.spawnChild(71, GameScreen.player.posX, GameScreen.player.posY - 85);
                        crashed = true;
                        GameScreen.player.setAnim(34);
                        return;
                    }
                    if (GameScreen.player.attachment != null && GameScreen.player.attachment.state == 39) {
                        GameScreen.player.clearNextLink();
                    }
                    if (zooming && charging && zoomPercent == -1) {
                        GameScreen.player.setAnim(28);
                        zoomingIn = false;
                        zoomGrowing = false;
                        zoomPercent = 100;
                        zoomHold = this.params[4];
                        GameScreen.playTrackOnce(25);
                    }
                    if (gap <= 0 || gap >= this.params[0]) {
                        if (GameScreen.player.attachment != null) {
                            GameScreen.player.clearNextLink();
                        }
                        if (gap < 0) {
                            charging = false;
                            GameScreen.removeEntity(this);
                            if (GameScreen.player.state == 26 || GameScreen.player.state == 28 || GameScreen.player.state == 29) {
                                GameScreen.player.setAnim(27);
                            }
                        }
                        GameScreen.stopRunning();
                        return;
                    }
                    if (zoomPercent < this.params[2] || zoomPercent > this.params[3]) return;
                    if (GameScreen.player.attachment == null || GameScreen.player.attachment.state != 35) {
                        GameScreen.player.clearNextLink();
                        GameScreen.player.spawnChild(35, GameScreen.player.posX, GameScreen.player.posY - 85);
                    }
                    GameScreen.player.attachment.posX = GameScreen.player.posX;
                    GameScreen.player.attachment.posY = GameScreen.player.posY - 85;
                    return;
                }
                case 12: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        GameScreen.dropItems(this.alerted);
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 13: {
                    GameScreen.removeEntity(this);
                    return;
                }
                case 14: {
                    if (GameScreen.player.target == null || GameScreen.player.target.typeId != 69 || GameScreen.player.target.params[0] != 0 && GameScreen.player.target.params[0] != 1 && GameScreen.player.target.params[0] != 2 || !Actor.rectsIntersect(GameScreen.player.target.bounds, this.bounds)) break;
                    Actor other = GameScreen.player.target;
                    GameScreen.player.target.velY = 0;
                    other.velX = 0;
                    GameScreen.player.setAnim(0);
                    GameScreen.player.flags &= -65;
                    GameScreen.player.fallUntilLanded();
                    GameScreen.player.target.clearNextLink();
                    if (GameScreen.player.target.params[0] == 1 || GameScreen.player.target.params[0] == 2) {
                        GameScreen.player.posX = GameScreen.player.target.bounds[0] + GameScreen.player.target.bounds[2] >> 1;
                    } else {
                        GameScreen.player.velX = GameScreen.player.facingLeft ? -3328 : 3328;
                        GameScreen.player.velY = -6656;
                        GameScreen.player.setAnim(243);
                    }
                    GameScreen.player.target = null;
                    GameScreen.removeEntity(this);
                    return;
                }
                case 16: {
                    if (Player2.heldTarget != null) {
                        return;
                    }
                    this.layer = 300;
                    actor = GameScreen.findEntity(this.params[0]);
                    if (GameScreen.player.holder == this) {
                        if (!GameScreen.fadeInActive && !GameScreen.fadeOutActive) {
                            this.releaseCarrier();
                            return;
                        }
                        if (GameScreen.fadeOutActive && GameScreen.fadeAlpha > 8) {
                            if (actor != null) {
                                actor.setAnim(19);
                            }
                            GameScreen.player.linkTo(null);
                        }
                        return;
                    }
                    if (this.linkId == -1) {
                        return;
                    }
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && Player2.threat == null) {
                        this.spawnChild(105, this.bounds[0] + this.bounds[2] >> 1, this.posY);
                        if (GameScreen.isKeyPressed(16388) && !Player2.isAirState(GameScreen.player.state) && GameScreen.player.onGround) {
                            this.clearNextLink();
                            this.enterLink();
                            GameScreen.player.setAnim(284);
                        }
                        if (GameScreen.fadeInActive && GameScreen.fadeAlpha > 8 && actor != null) {
                            actor.setAnim(17);
                            return;
                        }
                        break;
                    }
                    this.clearNextLink();
                    return;
                }
                case 17: {
                    if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable() && this.phase == 1) {
                        return;
                    }
                    if (this.phase == 0 && Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        this.phase = 1;
                        GameScreen.player.setAnim(297);
                        GameScreen.player.posX = this.bounds[0] + this.bounds[2] >> 1;
                        GameScreen.player.posY = this.bounds[1] + this.bounds[3] >> 1;
                        actor = GameScreen.player;
                        Actor actor2 = GameScreen.player;
                        Actor actor3 = GameScreen.player;
                        GameScreen.player.velY = 0;
                        actor3.velX = 0;
                        actor2.accelY = 0;
                        actor.accelX = 0;
                    } else if (this.phase == 1 && !Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        this.phase = 2;
                    }
                    if (this.phase == 1 && GameScreen.player.state != 298 && GameScreen.player.state != 293) {
                        if (GameScreen.isKeyPressed(2)) {
                            GameScreen.player.setAnim(19);
                            GameScreen.player.velX = -3328;
                            GameScreen.player.velY = -3840;
                            GameScreen.player.facingLeft = true;
                            this.phase = 2;
                            return;
                        }
                        if (GameScreen.isKeyPressed(8)) {
                            GameScreen.player.setAnim(19);
                            GameScreen.player.velX = 3328;
                            GameScreen.player.velY = -3840;
                            GameScreen.player.facingLeft = false;
                            this.phase = 2;
                            return;
                        }
                        if (GameScreen.isKeyPressed(33024)) {
                            GameScreen.player.dropFrom(2560);
                            this.phase = 2;
                            return;
                        }
                    }
                    if (this.phase == 2 && (GameScreen.player.onGround || Player2.heldTarget != null)) {
                        this.phase = 0;
                        return;
                    }
                    break;
                }
                case 18: {
                    if (!Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) || this.linkId == -1 || (actor = GameScreen.findEntity(this.linkId)) == null || actor.typeId != 4 || actor.state != 33 || actor.phase != 0 && actor.phase != 2)
                        break;
                    actor.flags &= -33;
                    actor.flags &= -129;
                    actor.flags |= 16;
                    if (actor.posX > GameScreen.player.posX) {
                        actor.velX = -actor.mode2;
                        actor.facingLeft = true;
                        actor.posX = GameScreen.viewBounds[2] + (actor.bounds[2] - actor.bounds[0]);
                        actor.posY = GameScreen.viewBounds[1] + 70;
                    } else {
                        actor.velX = actor.mode2;
                        actor.facingLeft = false;
                        actor.posX = GameScreen.viewBounds[0] - (actor.bounds[2] - actor.bounds[0]);
                        actor.posY = GameScreen.viewBounds[1] + 70;
                    }
                    actor.phase = 1;
                    return;
                }
                case 19: {
                    return;
                }
                case 21: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        if (GameScreen.openMessage(8, 1 + GameScreen.currentLevel, this.alerted, this.mode2)) {
                            GameScreen.setMode(GameScreen.MESSAGE);
                        }
                        GameScreen.pendingAction = 48;
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 22: {
                    if (Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        if (this.alerted < 0) {
                            GameScreen.stopTrack();
                        } else if (this.alerted == 2) {
                            GameScreen.playTrack(this.alerted, 1);
                        } else {
                            GameScreen.playTrackOnce(this.alerted);
                        }
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 23: {
                    if (this.linkId != -1) {
                        if ((actor = GameScreen.findEntity(this.linkId)) != null && actor.typeId == 11 && Actor.rectsIntersect(actor.bounds, this.bounds)) {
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
                    boolean touching = GameScreen.player.target != this && GameScreen.player.state != 291 && GameScreen.player.state != 270 && GameScreen.player.state != 271 && GameScreen.player.state != 90 && GameScreen.player.state != 89 && GameScreen.player.state != 43 && Actor.rectsIntersect(GameScreen.player.bounds, this.bounds);
                    if (touching && !this.hasAnyHarvestable()) {
                        if (GameScreen.isKeyPressed(16388)) {
                            GameScreen.player.target = this;
                            GameScreen.player.setAnim(0);
                            GameScreen.player.fallUntilLanded();
                            GameScreen.player.velX = 0;
                            GameScreen.player.velY = 0;
                            GameScreen.player.setAnim(267);
                            this.clearNextLink();
                            GameScreen.clearKeys();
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
                    if (Player2.threat == null && (GameScreen.player.phase & 8) == 0 && Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && this.params[0] == 0) {
                        GameScreen.player.phase |= 8;
                        this.params[0] = 1;
                        if (godMode) {
                            GameScreen.player.layer = -1;
                        }
                    }
                    if ((GameScreen.player.phase & 8) == 0 || Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) || this.params[0] != 1) break;
                    GameScreen.player.phase &= -9;
                    this.params[0] = 0;
                    if (!godMode) return;
                    GameScreen.player.layer = 100;
                    return;
                }
                case 29: {
                    actor = GameScreen.findEntity(this.linkId);
                    if (actor != null && ((actor.flags & 32) != 0 || (actor.flags & 128) != 0)) {
                        actor.flags |= 32;
                        actor.flags |= 128;
                        actor.flags &= -17;
                        int linkedSerial = this.mode2;
                        Actor ptr = GameScreen.findEntity(linkedSerial);
                        if (ptr != null && !ptr.advanceUnlessBlocked()) break;
                        linkedSerial = this.action;
                        if (linkedSerial != -1 && (ptr = GameScreen.findEntity(linkedSerial)) != null && !ptr.advanceUnlessBlocked()) break;
                        linkedSerial = this.lifeTimer;
                        if (linkedSerial == -1 || (ptr = GameScreen.findEntity(linkedSerial)) == null || ptr.advanceUnlessBlocked()) {
                            actor.flags &= -33;
                            actor.clearNextLink();
                            if (GameScreen.typeSprites[actor.typeId] != -1) {
                                actor.flags &= -129;
                            }
                            GameScreen.removeEntity(this);
                        }
                        return;
                    }
                    GameScreen.removeEntity(this);
                    return;
                }
                case 30: {
                    if (!Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) return;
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
                                this.cells[gap][idx].screenDistance = 0;
                                this.cells[gap][idx].params = new int[22];
                                switch (this.params[6]) {
                                    case 0: {
                                        this.cells[gap][idx].typeId = 11;
                                        this.cells[gap][idx].animation = GameScreen.getSprite(GameScreen.typeSprites[11]);
                                        this.cells[gap][idx].setAnim(4);
                                        this.cells[gap][idx].health = FULL_HEALTH[GameScreen.mode];
                                        break;
                                    }
                                    case 1: {
                                        this.cells[gap][idx].typeId = 17;
                                        this.cells[gap][idx].animation = GameScreen.getSprite(GameScreen.typeSprites[17]);
                                        this.cells[gap][idx].setAnim(59);
                                        this.cells[gap][idx].health = FULL_HEALTH[GameScreen.mode];
                                        break;
                                    }
                                    case 2: {
                                        this.cells[gap][idx].typeId = 23;
                                        this.cells[gap][idx].animation = GameScreen.getSprite(GameScreen.typeSprites[23]);
                                        this.cells[gap][idx].setAnim(71);
                                        this.cells[gap][idx].health = LOW_HEALTH[GameScreen.mode];
                                        break;
                                    }
                                    case 3: {
                                        this.cells[gap][idx].typeId = 11;
                                        this.cells[gap][idx].animation = GameScreen.getSprite(GameScreen.typeSprites[11]);
                                        this.cells[gap][idx].setAnim(4);
                                        this.cells[gap][idx].health = FULL_HEALTH[GameScreen.mode];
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
                                this.cells[gap][idx].targetX = this.params[3] + GameScreen.cameraX;
                                this.cells[gap][idx].offsetY = this.params[4];
                                if (this.params[5] == 0) {
                                    this.cells[gap][idx].posX = GameScreen.cameraX - 20 * (idx + 1);
                                } else {
                                    this.cells[gap][idx].posX = GameScreen.cameraX + 240 + 20 * (idx + 1);
                                }
                                this.cells[gap][idx].posY = this.params[4];
                                this.cells[gap][idx].velX = 0;
                                this.cells[gap][idx].velY = 0;
                                this.cells[gap][idx].params[3] = this.cells[gap][idx].posX;
                                this.cells[gap][idx].params[4] = this.cells[gap][idx].posY;
                                GameScreen.addEntity(this.cells[gap][idx]);
                            }
                        }
                        this.phase = 0;
                        return;
                    }
                    if (this.params[1] != -1 && this.allSubSpritesDone()) {
                        actor = GameScreen.findEntity(this.params[0]);
                        if (actor != null) {
                            actor.flags &= -33;
                            if (GameScreen.typeSprites[actor.typeId] != -1) {
                                actor.flags &= -129;
                            }
                        }
                        GameScreen.removeEntity(this);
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
                                this.cells[this.phase][slot].screenDistance = 0;
                                this.cells[this.phase][slot].typeId = 11;
                                this.cells[this.phase][slot].animation = GameScreen.getSprite(GameScreen.typeSprites[11]);
                                this.cells[this.phase][slot].setAnim(4);
                                this.cells[this.phase][slot].health = FULL_HEALTH[GameScreen.mode];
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
                                this.cells[this.phase][slot].targetX = this.params[3] + GameScreen.cameraX;
                                this.cells[this.phase][slot].offsetY = this.params[4];
                                if (this.params[5] == 0) {
                                    this.cells[this.phase][slot].posX = GameScreen.cameraX - 20 * (slot + 1);
                                } else {
                                    this.cells[this.phase][slot].posX = GameScreen.cameraX + 240 + 20 * (slot + 1);
                                }
                                this.cells[this.phase][slot].posY = this.params[4];
                                this.cells[this.phase][slot].velX = 0;
                                this.cells[this.phase][slot].velY = 0;
                                this.cells[this.phase][slot].params[3] = this.cells[this.phase][slot].posX;
                                this.cells[this.phase][slot].params[4] = this.cells[this.phase][slot].posY;
                                GameScreen.addEntity(this.cells[this.phase][slot]);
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
                        this.cells[this.phase][code].targetX = this.params[3] + GameScreen.cameraX;
                        this.cells[this.phase][code].offsetY = this.params[4];
                        if (this.params[5] == 0) {
                            this.cells[this.phase][code].posX = GameScreen.cameraX - 20 * (code + 1);
                        } else {
                            this.cells[this.phase][code].posX = GameScreen.cameraX + 240 + 20 * (code + 1);
                        }
                        this.cells[this.phase][code].posY = this.params[4];
                        this.cells[this.phase][code].velX = 0;
                        this.cells[this.phase][code].velY = 0;
                        this.cells[this.phase][code].accelX = 0;
                        this.cells[this.phase][code].accelY = 0;
                        this.cells[this.phase][code].params[3] = this.cells[this.phase][code].posX;
                        this.cells[this.phase][code].params[4] = this.cells[this.phase][code].posY;
                        GameScreen.addEntity(this.cells[this.phase][code]);
                    }
                    break;
                }
                case 31: {
                    if (crashed) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    if (this.isInteractable()) {
                        this.runScript();
                        return;
                    }
                    if ((this.flags & 8192) != 0) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    this.flags |= 128;
                    if (!Actor.rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                        Player2.disabledInput = false;
                        return;
                    }
                    if (GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()) {
                        GameScreen.scriptActor.finishTarget();
                        GameScreen.removeEntity(GameScreen.scriptActor);
                        GameScreen.scriptActor = null;
                    }
                    this.flags &= -129;
                    Player2.disabledInput = true;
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
                        Player2.disabledInput = false;
                        if (this.params[0] != 0) {
                            flagX = false;
                        }
                        if (this.phase > 0) {
                            this.setScriptId(GameScreen.indexOfCode(this.phase));
                            this.flags |= 512;
                            this.flags |= 16;
                            GameScreen.scriptActor = this;
                            this.setScriptId(GameScreen.indexOfCode(this.phase));
                            this.applyEvent(GameScreen.indexOfCode(this.phase));
                            this.flags |= 128;
                        } else if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                            GameScreen.removeEntity(this);
                        }
                        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                            GameScreen.releaseKeys(65568);
                            GameScreen.stopRunning();
                            this.exitSlowMotion();
                            return;
                        }
                        GameScreen.clearKeys();
                        return;
                    }
                    if (this.anchor2 != 0) {
                        return;
                    }
                    if (GameScreen.levelTypes[GameScreen.currentLevel] == 3 && (!slowMotion || !GameScreen.demoMode)) {
                        enterSlowMotion(2);
                        GameScreen.startRunning();
                    }
                    if (this.health == 0) {
                        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                            GameScreen.releaseKeys(65568);
                        } else {
                            GameScreen.clearKeys();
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
                                    Actor.animPool[idx] = new Animation();
                                }
                                Actor.animPool[idx].setSprite(GameScreen.sprites[9]);
                                Actor.animPool[idx].setSequence(digitOffsets[this.hitBox[idx]], -1);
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
                        if (GameScreen.isKeyPressed(digitKeys[this.mode2])) {
                            Actor.animPool[this.digitPos].setSequence(digitOffsets[this.hitBox[this.digitPos]] + 1, 1);
                            if (this.digitCursor > 3) {
                                this.phase = this.params[3];
                                GameScreen.playTrackOnce(25);
                                return;
                            }
                            this.digitPos = this.digitCursor;
                            this.mode2 = this.hitBox[this.digitCursor];
                            ++this.digitCursor;
                            return;
                        }
                        if (GameScreen.anyKeyPressed() && this.animEnd != this.digitPos) {
                            Actor.animPool[this.digitPos].setSequence(digitOffsets[this.hitBox[this.digitPos]] + 2, 1);
                            this.digitPos = 10 + this.digitPos;
                            return;
                        }
                        break;
                    }
                    if (this.health >= this.params[2] && this.digitPos < 10) {
                        Actor.animPool[this.digitPos].setSequence(digitOffsets[this.hitBox[this.digitPos]] + 2, 1);
                        this.digitPos = 10 + this.digitPos;
                        return;
                    }
                    break;
                }
                case 32: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        if (GameScreen.player.holder == null) {
                            GameScreen.player.linkTo(this);
                            GameScreen.player.setAnim(38);
                            GameScreen.clearKeys();
                        }
                    } else if (GameScreen.player.holder == this) {
                        GameScreen.player.linkTo(null);
                    }
                    if (GameScreen.player.holder == this) {
                        this.placeOnTop(GameScreen.player);
                    }
                    return;
                }
                case 33: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && GameScreen.player.state != 148 && GameScreen.player.state != 149 && GameScreen.player.state != 150) {
                        Player2.turnTarget = this.facingLeft;
                        if (this.action != 0) {
                            Player2.swingSpeed = (this.action - GameScreen.player.posX << 8) / 11;
                        } else {
                            Player2.swingSpeed = 0;
                        }
                        Player2.pendingTurn = true;
                        return;
                    }
                    Player2.pendingTurn = false;
                    return;
                }
                case 34: {
                    return;
                }
                case 36: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        Player2.stopX = this.bounds[0] + (this.bounds[2] - this.bounds[0] >> 1);
                        Player2.stopY = this.bounds[3];
                        if (this.animEnd >= 0) {
                            Player2.pendingLedgeMode = this.animEnd;
                        }
                        Player2.partner = this;
                        this.flags |= 16;
                        return;
                    }
                    if (Player2.partner == null || Player2.partner != this) return;
                    Player2.partner = null;
                    Player2.stopX = 0;
                    Player2.stopY = 0;
                    Player2.pendingLedgeMode = -1;
                    this.flags &= -17;
                    return;
                }
                case 39: {
                    return;
                }
                case 41: {
                    if (Player2.heldTarget == null || Player2.heldTarget.typeId != 51 || !Actor.rectsIntersect(Player2.heldTarget.bounds, this.bounds)) break;
                    GameScreen.removeEntity(this);
                    return;
                }
                case 42: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 43: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && (GameScreen.player.state == 60 || GameScreen.player.state == 61)) {
                        GameScreen.player.setAnim(203);
                        return;
                    }
                    break;
                }
                case 44: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        GameScreen.pendingFlightSpeed = GameScreen.levelBase - this.animEnd;
                        GameScreen.removeEntity(this);
                        return;
                    }
                    break;
                }
                case 45: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                            GameScreen.player.setAnim(34);
                        } else {
                            GameScreen.setMode(GameScreen.FAIL);
                            GameScreen.removeEntity(this);
                        }
                        return;
                    }
                    break;
                }
                case 46: {
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        Player2.alertFlag = true;
                        Player2.partner = this;
                    }
                    if (!Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && Player2.partner == this) {
                        Player2.alertFlag = false;
                        Player2.partner = null;
                        return;
                    }
                    break;
                }
                case 47: {
                    GameScreen.overlayImage = null;
                    return;
                }
                case 48: {
                    if ((actor = GameScreen.findEntity(this.linkId)) == null || !Actor.rectsIntersect(actor.animSizes, this.bounds)) return;
                    actor.action = this.mode2;
                    GameScreen.removeEntity(this);
                    return;
                }
                case 49: {
                    if ((actor = GameScreen.findEntity(this.linkId)) == null || !Actor.rectsIntersect(actor.animSizes, this.bounds)) return;
                    actor.setAnim(20);
                    GameScreen.removeEntity(this);
                    return;
                }
                case 50: {
                    if (Player2.heldTarget == null || Player2.heldTarget.typeId != 43 || Player2.heldTarget.state != 1 && Player2.heldTarget.state != 4) {
                        this.clearNextLink();
                        return;
                    }
                    if (Actor.rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                        this.spawnChild(7, GameScreen.player.posX, GameScreen.player.posY - 50);
                        this.attachment.posX = GameScreen.player.posX;
                        this.attachment.posY = GameScreen.player.posY - 50;
                        Player2.retreating = false;
                        if (GameScreen.isKeyPressed(16388)) {
                            this.clearNextLink();
                            GameScreen.player.velX = GameScreen.player.facingLeft ? -3328 : 3328;
                            GameScreen.player.velY = -6656;
                            GameScreen.player.setAnim(243);
                            Player2.heldTarget = null;
                            Player2.retreating = true;
                            GameScreen.removeEntity(this);
                            return;
                        }
                        break;
                    }
                    this.clearNextLink();
                    Player2.retreating = true;
                    return;
                }
                case 51: {
                    if (focusActor != this && Actor.rectsIntersect(GameScreen.viewBounds, this.bounds)) {
                        focusActor = this;
                        return;
                    }
                    if (focusActor != this || Actor.rectsIntersect(GameScreen.viewBounds, this.bounds)) break;
                    focusActor = null;
                    return;
                }
                case 53: {
                    if (Player2.leapCommitted && Actor.rectsIntersect(GameScreen.player.bounds, this.bounds) && (GameScreen.player.state == 5 || GameScreen.player.state == 0 || GameScreen.player.state == 1)) {
                        GameScreen.player.setAnim(360);
                        GameScreen.player.velX = 0;
                        GameScreen.player.velY = 0;
                        GameScreen.removeEntity(this);
                        break;
                    }
                    break;
                }
                case 54: {
                    if ((actor = GameScreen.findEntity(this.linkId)) == null || actor.state != 29 || !Actor.rectsIntersect(GameScreen.player.animSizes, this.bounds)) return;
                    actor.setAnim(30);
                    GameScreen.removeEntity(this);
                    return;
                }
                case 55: {
                    if (GameScreen.bossEntity == null || GameScreen.bossEntity.state != 13 || !Actor.rectsIntersect(GameScreen.bossEntity.animSizes, this.bounds)) break;
                    GameScreen.bossEntity.setAnim(25);
                    GameScreen.bossEntity.posX = this.posX;
                    Actor other = GameScreen.bossEntity;
                    GameScreen.bossEntity.velY = 0;
                    other.velX = 0;
                    return;
                }
            }
            return;
        }
    }
    public Sprite sprite;
    private Actor comp;
    public int type;
    public int goalHp;
    private int linkedId;
    public static int pendingScrollStep;
    private int hitCount;
    private boolean frozen;
    public Actor partner = null;
    public int segmentCount = 1;
    public int swingSpeed = 0;
    public int swingAngle = 0;

    private void placeOnTop(Actor actor) {
        int dx = Math.abs(actor.posX - ((bounds[0] + bounds[2]) >> 1));
        int halfWidth = (bounds[2] - bounds[0]) >> 1;
        int offset = 10 * (halfWidth - dx) / halfWidth;
        actor.posY = ((bounds[1] + bounds[3]) >> 1) + offset;
        actor.velY = 0;
    }

    // Swinging chain: angle/speed integration, grabbing by the player and length changes.
    private void updateSwing() {
        if (swingSpeed != 0 || swingAngle != 0) {
            int previousSpeed = swingSpeed;
            swingAngle += swingSpeed << 1;
            swingSpeed -= MathUtil.sin(MathUtil.angleLow - (swingAngle >> 8)) << 1;
            if (phase == 1 && partner == GameScreen.player && action == 1 && previousSpeed * swingSpeed < 0) {
                facingLeft = swingAngle < 0;
                GameScreen.player.updateRelease();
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
                GameScreen.player.updateOnRope();
            }
            if (phase == 1) {
                placeAtSwingEnd(partner);
                if (action == 2) {
                    if (GameScreen.player.carried == null) {
                        Actor player = GameScreen.player;
                        if (player.carried != null) {
                            player.carried = null;
                        }
                        player.spawnChild(14, 9, 11, 302);
                        player.carried = lastSpawned;
                        lastSpawned = null;
                    }
                    GameScreen.player.carried.posY = (GameScreen.player.bounds[1] + GameScreen.player.bounds[3]) / 2;
                    GameScreen.player.carried.posX = GameScreen.player.posX;
                    GameScreen.player.carried.facingLeft = false;
                }
            }
        }
        if (GameScreen.player.rope != this && (GameScreen.player.phase & 0x40) == 0 && phase == 0) {
            if (Player2.isAirState(GameScreen.player.state)) {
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
                        int reachX = reach * MathUtil.sin(MathUtil.angleLow - angle) >> 8;
                        int reachY = reach * MathUtil.sin(angle) >> 8;
                        int innerX = innerReach * MathUtil.sin(MathUtil.angleLow - angle) >> 8;
                        int innerY = innerReach * MathUtil.sin(angle) >> 8;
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
                            int segmentHeight = 3072 * MathUtil.sin(angle) >> 8;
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
                    GameScreen.player.requestMode(1);
                    GameScreen.clearKeys();
                    segmentCount = grabIndex;
                    phase = 1;
                    partner = GameScreen.player;
                    GameScreen.player.rope = this;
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
        // what hangs on it stays where the clamped angle puts it
        if (phase == 1) {
            placeAtSwingEnd(partner);
        }
    }

    private void placeAtSwingEnd(Actor actor) {
        int length = segmentCount * 3072;
        int angle = swingAngle >> 8;
        int offsetX = length * MathUtil.sin(MathUtil.angleLow - angle) >> 8;
        int offsetY = length * MathUtil.sin(angle) >> 8;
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
        int stepX = 3072 * MathUtil.sin(MathUtil.angleLow - angle) >> 8;
        int stepY = 3072 * MathUtil.sin(angle) >> 8;
        int links = params[1] - 1;
        int linkX = screenX << 8;
        int linkY = screenY << 8;
        if (action == 4) {
            links = segmentCount - 1;
        }
        animation.draw(graphics, params[7], screenX, screenY, flags, 0, 0);
        linkY += 3072;
        for (int link = 1; link <= links; link++) {
            animation.draw(graphics, params[7], linkX >> 8, linkY >> 8, 0, 0, 0);
            linkX += stepX;
            linkY += stepY;
        }
        animation.draw(graphics, params[7], linkX >> 8, linkY >> 8, 0, 0, 0);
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
                this.velY = GameScreen.scrollSpeed;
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
        GameScreen.resetHurtTimer();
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
        GameScreen.writeShort(GameScreen.saveData, 28, (short) GameScreen.mode);
        GameScreen.writeShort(GameScreen.saveData, 30, (short) GameScreen.flightVelocity);
        GameScreen.writeShort(GameScreen.saveData, 32, (short) GameScreen.flightSpeed);
        GameScreen.writeShort(GameScreen.saveData, 34, (short) GameScreen.savedLevel);
        GameScreen.writeShort(GameScreen.saveData, 50, (short) GameScreen.yPosition);
        GameScreen.writeShort(GameScreen.saveData, 52 + (GameScreen.currentLevel << 1), (short) GameScreen.counters[5]);
        MathUtil.writeByte(GameScreen.saveData, 68, GameScreen.hasBonus ? (byte) 1 : (byte) 0);
        MathUtil.writeByte(GameScreen.saveData, 79, godMode ? (byte) 1 : (byte) 0);
        int i = 0;
        while (i < boolTable.length) {
            MathUtil.writeByte(GameScreen.saveData, i + 76, boolTable[i] ? (byte) 1 : (byte) 0);
            i++;
        }
        GameScreen.removeEntity(this);
        for (int n = 0; n < GameScreen.activeCount; n++) {
            if (!(GameScreen.activeEntities[n] == null || GameScreen.activeEntities[n].level == -98 || GameScreen.activeEntities[n].state == 70)) {
                GameScreen.saveEntity(GameScreen.activeEntities[n], GameScreen.activeEntities[n].level);
            }
        }
        for (int id = 0; id < GameScreen.maxEntities; id++) {
            if (GameScreen.entityStatus[id] == -99) {
                GameScreen.entityStore[id * 22] = -99;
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

    private void updateShot() {
        if ((this.state >= 0 && this.state <= 4 || this.state >= 23 && this.state <= 27 || this.state == 22 || this.state == 28) && (this.flags & 128) == 0) {
            if (!isOffscreen()) {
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
                    this.velY = GameScreen.scrollSpeed;
                    this.originX = this.target.collisionGrid[this.accel][0];
                    this.originY = this.target.collisionGrid[this.accel][1];
                    finishPath();
                    setAnim(9);
                    return;
                }
                int dx = this.target.collisionGrid[this.accel][0] - this.originX;
                int dy = this.target.collisionGrid[this.accel][1] - this.originY;
                this.velX = (dx << 8) / this.cooldown;
                this.velY = ((dy << 8) / this.cooldown) + GameScreen.scrollSpeed;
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
                if (!isOffscreen()) {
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
                    zoomGrowing = true;
                    zoomingIn = true;
                    GameScreen.player.setAnim(21);
                    int left = 100 - GameScreen.bonusCount;
                    if (this.goalHp < left) {
                        GameScreen.bonusPending = this.goalHp;
                    } else {
                        GameScreen.bonusPending = left;
                    }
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
	public int baseY;
	boolean bounced = false;

	private void updateModePickup() {
		if (state == 30
				&& rectsIntersect(GameScreen.player.bounds, bounds)) {
			Player2.addInputFlag(2);
			GameScreen.player.requestMode(2);
			GameScreen.player.setAnim(91);
			GameScreen.playTrackOnce(15);
			GameScreen.player.fallUntilLanded();
			GameScreen.removeEntity(this);
			return;
		}
		if (state == 38
				&& rectsIntersect(GameScreen.player.bounds, bounds)) {
			Player2.addInputFlag(8);
			GameScreen.player.requestMode(8);
			GameScreen.player.setAnim(91);
			GameScreen.playTrackOnce(15);
			GameScreen.player.fallUntilLanded();
			GameScreen.removeEntity(this);
			return;
		}
		if (state == 39
				&& rectsIntersect(GameScreen.player.bounds, bounds)) {
			Player2.addInputFlag(4);
			GameScreen.removeEntity(this);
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
				GameScreen.playTrackOnce(12);
			computeRect();
			if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
				velY = 0;
				velX = 0;
				if (target == GameScreen.player)
					tryInteract();
				else if (hitBox != null && (rectsIntersect(
						hitBox, GameScreen.player.bounds)))
					GameScreen.player.handleEvent(38, 0, 0, this);
			} else {
				triggerNearby();
				if (rectsIntersect(hitBox, GameScreen.player.bounds))
					GameScreen.player.handleEvent(4, 0, 0, this);
			}
			target = null;
			if (isAnimDone()) {
				GameScreen.removeEntity(this);
				return;
			}
			break;
		case 17: {
			accelY = 512;
			if (velY == 0 && velX != 0)
				spawnChild(4, posX, posY - 60);
			Actor actor = this;
			boolean stopped = false;
			if (rectsIntersect(GameScreen.player.bounds, actor.hitBox)) {
				// bounce back off the player instead of hitting
				if (Player2.isAttacking() && !actor.bounced) {
					if (actor.velX > 0) {
						actor.posX = (GameScreen.player.hitBox[0] - (actor.hitBox[2] - actor.hitBox[0]));
						actor.posY = (GameScreen.player.hitBox[1] - (actor.hitBox[3] - actor.hitBox[1]));
					} else if (actor.velX < 0) {
						actor.posX = (GameScreen.player.hitBox[2] + (actor.hitBox[2] - actor.hitBox[0]));
						actor.posY = (GameScreen.player.hitBox[1] - (actor.hitBox[3] - actor.hitBox[1]));
					}
					actor.facingLeft = !actor.facingLeft;
					int newVelY = -actor.velY / 2;
					int dir;
					if ((dir = GameScreen.speedToReach(
							(actor.target.posY - actor.posY),
							(actor.velY >> 8), 2,
							(actor.target.posX - actor.posX))) == -1)
						dir = -actor.velX;
					actor.velX = dir;
					actor.velY = newVelY;
					stopped = false;
					actor.bounced = true;
				} else {
					GameScreen.player.handleEvent(4, 0, 0, actor);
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
				if (GameScreen.approxDistance(velX, velY) < 1024) {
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
				GameScreen.removeEntity(this);
				return;
			}
			break;
		case 31:
			if (rectsIntersect(GameScreen.player.bounds, bounds)
					&& GameScreen.player.state != 216 && GameScreen.player.state != 50
					&& Player2.isAttacking() == false
					&& (Player2.inputFlags & 2) != 0) {
				spawnChild(8, posX, posY - 85);
				if (GameScreen.isKeyPressed(65568)) {
					GameScreen.player.posX = posX;
					GameScreen.player.posY = posY;
					GameScreen.player.velX = GameScreen.player.velY = GameScreen.player.accelX = GameScreen.player.accelY = 0;
					GameScreen.player.setAnim(216);
					GameScreen.playTrackOnce(29);
					return;
				}
				break;
			} else {
				clearNextLink();
				return;
			}
		case 32:
		case 33:
			if (rectsIntersect(GameScreen.player.bounds, bounds)
					&& GameScreen.player.state != 214
					&& GameScreen.player.state != 215
					&& GameScreen.player.state != 50
					&& (Player2.inputFlags & 2) != 0) {
				spawnChild(8, posX, posY - 85);
				if (GameScreen.isKeyPressed(65568)) {
					GameScreen.player.posY = posY;
					if (state == 32) {
						GameScreen.player.posX = posX - 45;
						GameScreen.player.facingLeft = false;
					} else if (state == 33) {
						GameScreen.player.posX = posX + 45;
						GameScreen.player.facingLeft = true;
					}
					GameScreen.player.velX = GameScreen.player.velY = GameScreen.player.accelX = GameScreen.player.accelY = 0;
					GameScreen.player.setAnim(214);
					GameScreen.playTrackOnce(29);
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
				GameScreen.removeEntity(this);
			if (rectsIntersect(GameScreen.player.bounds, bounds)) {
				GameScreen.player.handleEvent(4, 0, 0, this);
				GameScreen.removeEntity(this);
				return;
			}
			if (state == 22
					&& (getTile(bounds[2] / 20, bounds[3]
							/ 20) == 20)
					&& bounds[3] > GameScreen.player.bounds[1]) {
				setAnim(25);
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				return;
			}
			if (state == 23 && !isOffscreen()) {
				GameScreen.removeEntity(this);
				return;
			}
			break;
		default:
			break;
		}
	}

	private boolean tryInteract() {
        boolean bl = false;
        for (int i = 0; i < GameScreen.activeCount; i++) {
            Actor other;
            if ((other = GameScreen.activeEntities[i]) == null
                    || other.bounds == null
                    || hitBox == null)
                continue;
            if (other.typeId == 54) {
                if (target.typeId == 54 || target.typeId == 30)
                    continue;
                if (other.child != null
                        && rectsIntersect(other.child.bounds, hitBox)) {
                    other.child.setAnim(2);
                    spawnEffect(8, other.child.posX, other.child.posY);
                    other.setAnim(10);
                    GameScreen.incrementMoveCounter(0, other.serial);
                    setAnim(9);
                    return true;
                }
                if (rectsIntersect(other.bounds, hitBox)) {
                    other.setAnim(10);
                    GameScreen.incrementMoveCounter(0, other.serial);
                    setAnim(9);
                    return true;
                }
                continue;
            }
            if (other.typeId == 30) {
                if (target.typeId == 54 || target.typeId == 30
                        || target.typeId == 56)
                    continue;
                if (rectsIntersect(other.bounds, hitBox)) {
                    other.health -= 20;
                    other.blinkTicks = 6;
                    if (other.health <= 0) {
                        other.blinkTicks = 0;
                        other.setAnim(10);
                        GameScreen.incrementMoveCounter(0, other.serial);
                        setAnim(9);
                        if (other.child != null) {
                            other.child.setAnim(2);
                            spawnEffect(8, other.child.posX, other.child.posY);
                        }
                    }
                    return true;
                }
                continue;
            }
            if (other.typeId == 56) {
                if (target.typeId == 54
                        || target.typeId == 56
                        || target.typeId == 30
                        || !rectsIntersect(other.bounds, hitBox))
                    continue;
                other.setAnim(10);
                GameScreen.incrementMoveCounter(0, other.serial);
                setAnim(9);
                return true;
            }
            if (other.typeId == 67 && (other.state == 19 || other.state == 21
                    || other.state == 23 || other.state == 32 || other.state == 35
                    || other.state == 38 || other.state == 41 || other.state == 43)) {
                if (rectsIntersect(other.bounds, hitBox)) {
                    if (state != 9)
                        other.health--;
                    if (other.health <= 0)
                        other.setAnim(other.state + 1);
                    setAnim(9);
                    return true;
                }
                continue;
            }
            if (other.typeId == 24 && other.state == 19
                    && rectsIntersect(other.bounds, hitBox)) {
                other.setAnim(20);
                setAnim(9);
                return true;
            }
            if (other.typeId == 32 && (other.destroyedParts & 1) != 0) {
                if (other.state >= 21 && other.state <= 27 && !healthFromCore)
                    return bl;
                if (other.state != 20
                        && rectsIntersect(other.bounds, hitBox)) {
                    if (other.health > 0) {
                        other.health -= SHOT_DAMAGE[GameScreen.mode];
                        switch (other.mode2) {
                        case 0:
                            if (other.health <= 0) {
                                other.setAnim(15);
                                other.blinkTicks = 0;
                            } else
                                other.blinkTicks = 6;
                            break;

                        case 2:
                            if (other.health <= 0) {
                                other.setAnim(19);
                                other.blinkTicks = 0;
                            } else
                                other.blinkTicks = 6;
                            break;

                        case 3:
                            if (other.health <= 0) {
                                other.setAnim(25);
                                other.blinkTicks = 0;
                            } else
                                other.blinkTicks = 6;
                            break;

                        case 4:
                            if (other.health <= 0) {
                                other.setAnim(36);
                                other.blinkTicks = 0;
                            } else
                                other.blinkTicks = 6;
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
        for (int i = 0; i < GameScreen.activeCount; i++) {
            Actor other;
            if ((other = GameScreen.activeEntities[i]) == null
                    || other.bounds == null
                    || hitBox == null)
                continue;
            if (rectsIntersect(other.bounds, hitBox)) {
                if (other.typeId == 19 && other.state == 2) {
                    other.setAnim(3);
                    bl = true;
                }
                if (state != 17)
                    continue;
                if ((other.typeId == 17 && other.state != 69)
                        || (typeId == 23 && other.state != 79)) {
                    other.health -= HEAVY_DAMAGE[GameScreen.mode];
                    if (other.health > 0) {
                        if (other.typeId == 17)
                            other.setAnim(68);
                        else if (other.typeId == 23)
                            other.setAnim(73);
                    } else if (other.typeId == 17 && other.state != 69)
                        other.setAnim(129);
                    else if (other.typeId == 23)
                        other.setAnim(79);
                    bl = true;
                }
            }
        }
        return bl;
	}

	private boolean touchesPlayer() {
		Actor actor = this;
		boolean bl = false;
		if (rectsIntersect(actor.bounds, GameScreen.player.bounds))
			bl = true;
		if (!bl) {
			for (int i = 0; i < GameScreen.activeCount; i++) {
				if (GameScreen.activeEntities[i] != null
						&& GameScreen.activeEntities[i].bounds != null
						&& (GameScreen.activeEntities[i].typeId == 15 || GameScreen.activeEntities[i].typeId == 11)
						&& (rectsIntersect(actor.bounds,
								GameScreen.activeEntities[i].bounds))) {
					GameScreen.activeEntities[i].flags |= 0x10;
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

	private void updateTalker() {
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
					GameScreen.scriptActor = this;
					setScriptId(GameScreen.indexOfCode(params[0]));
					applyEvent(GameScreen.indexOfCode(params[0]));
					params[0] = -1;
				}
				GameScreen.playTrackOnce(21);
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
			if (rectsIntersect(bounds, GameScreen.player.hitBox)
					&& GameScreen.player.state != 22) {
				setAnim(3);
				GameScreen.playTrackOnce(21);
			}
			clearNextLink();
			return;

		case 3:
			if (isAnimDone()) {
				if (state == 3)
					setAnim(4);
				if (params[0] > 0) {
					setScriptId(GameScreen.indexOfCode(params[0]));
					applyEvent(GameScreen.indexOfCode(params[0]));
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
		GameScreen.player.velX = (GameScreen.player.velY = (GameScreen.player.accelX = GameScreen.player.accelY = 0));
		GameScreen.player.posX = bounds[0] + bounds[2] >> 1;
        Actor a;
		if ((a = GameScreen.findEntity(linkId)) != null)
			GameScreen.player.linkTo(a);
		GameScreen.enableFadeIn(16);
	}

	private void releaseCarrier() {
		if (GameScreen.player.holder == this) {
			GameScreen.player.facingLeft = (activeCount & 1) != 0;
			GameScreen.player.posX = bounds[0] + bounds[2] >> 1;
			GameScreen.player.posY = bounds[3];
			GameScreen.player.setAnim(285);
			GameScreen.player.computeRect();
			if (GameScreen.limitArea != null)
				GameScreen.limitArea.update();
			GameScreen.changeLevel(GameScreen.hitCount);
            GameScreen.enableFadeOut(16);
		}
	}

	private void updateMover() {
		Actor actor = this;
		computeRect();
		actor.recomputeRect = false;
		switch (actor.state) {
		case 9:
		case 16:
			actor.cooldown = 0;
			actor.velY = 0;
			actor.velX = 0;
			if (actor.params[0] != -1) {
				Actor a;
				if ((a = GameScreen.findEntity(actor.params[0])) != null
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
			if (rectsIntersect(GameScreen.player.bounds, actor.bounds)) {
				if (GameScreen.player.posX >= actor.bounds[0]
						&& GameScreen.player.posX <= actor.bounds[2]
						&& GameScreen.player.bounds[1] <= actor.bounds[3]
						&& GameScreen.player.bounds[3] >= actor.bounds[3] && d != 0
						&& GameScreen.player.onGround) {
					if (GameScreen.player.state != 79 && GameScreen.player.state != 78
							&& GameScreen.player.state != 50)
						GameScreen.player.setAnim(78);
					else if (actor.velY != 0 || actor.velX != 0)
						GameScreen.player.setAnim(50);
				} else if (GameScreen.player.state == 277) {
					if (GameScreen.player.bounds[2] < actor.bounds[2])
						GameScreen.player.posX = actor.bounds[0]
								- (GameScreen.player.bounds[2] - GameScreen.player.posX) - 5;
					else if (GameScreen.player.bounds[0] > actor.bounds[0])
						GameScreen.player.posX = actor.bounds[2]
								+ (GameScreen.player.posX - GameScreen.player.bounds[0]) + 5;
					GameScreen.player.velX = 0;
					if (!GameScreen.player.onGround)
						GameScreen.player.dropFrom(0);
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
		for (int i = 0; i < GameScreen.activeCount; i++) {
			if (GameScreen.activeEntities[i] != null
					&& GameScreen.activeEntities[i].typeId == 10
					&& GameScreen.activeEntities[i].state == 39
					&& (rectsIntersect(GameScreen.activeEntities[i].bounds,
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
    public static int eventFlags;
    private int delayA = 0;
    private boolean jumping = false;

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
            if (Player2.heldTarget != this && (Player2.isAirState(GameScreen.player.state) || GameScreen.player.state == 209 || GameScreen.player.state == 34)) {
                if (GameScreen.player.posY <= bounds[3]) {
                    GameScreen.player.setAnim(0);
                    GameScreen.player.posY = bounds[1] + 1;
                    GameScreen.player.velX = 0;
                    GameScreen.player.velY = 0;
                    Player2.heldTarget = this;
                } else if ((GameScreen.player.posX <= bounds[0] && !GameScreen.player.facingLeft) || (GameScreen.player.posX >= bounds[2] && GameScreen.player.facingLeft)) {
                    GameScreen.player.setAnim(209);
                    if (GameScreen.player.posX <= bounds[0]) {
                        GameScreen.player.posX = bounds[0];
                    } else if (GameScreen.player.posX >= bounds[2]) {
                        GameScreen.player.posX = bounds[2];
                    }
                    GameScreen.player.velX = 0;
                    GameScreen.player.velY = 0;
                    Player2.heldTarget = this;
                }
            }
            if (Player2.heldTarget != this && Player2.isGroundState(GameScreen.player.state)) {
                if (GameScreen.player.bounds[2] < bounds[2]) {
                    GameScreen.player.posX = bounds[0] - (GameScreen.player.bounds[2] - GameScreen.player.posX) - 5;
                    GameScreen.player.velX = 0;
                    if (!GameScreen.player.onGround && Player2.heldTarget == null) {
                        GameScreen.player.dropFrom(0);
                    }
                } else if (GameScreen.player.bounds[0] > bounds[0]) {
                    GameScreen.player.posX = bounds[2] + (GameScreen.player.posX - GameScreen.player.bounds[0]) + 5;
                    GameScreen.player.velX = 0;
                    if (!GameScreen.player.onGround && Player2.heldTarget == null) {
                        GameScreen.player.dropFrom(0);
                    }
                }
            } else if (GameScreen.player.posY > bounds[3] && GameScreen.player.state != 209 && GameScreen.player.state != 50) {
                GameScreen.player.dropFrom(0);
            }
        } else if (Player2.heldTarget == this && GameScreen.player.state != 209) {
            Player2.heldTarget = null;
        }
        // Carry the player along with the platform
        if (Player2.heldTarget == this) {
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
                if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 60 && GameScreen.activeEntities[i].state == 11 && rectsIntersect(GameScreen.activeEntities[i].hitBox, this.hitBox)) {
                    this.velX = -this.params[1] << 8;
                    GameScreen.activeEntities[i].velX = this.params[1] << 8;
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
            if (GameScreen.player.isClearedAhead() && row != footRow && row != rowAbove && row != rowBelow) {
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

    private void updateSwooper() {
        if (this.phase < 0) {
            this.phase = 0;
        }
        grab: {
            if (this.state == 7) {
                int absDx = Math.abs(this.posX - GameScreen.player.posX);
                int absDy = Math.abs(this.posY - GameScreen.player.posY);
                int distance = GameScreen.approxDistance(absDx, absDy);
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
                        fireAt(GameScreen.player, this, 1, false);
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
                        this.params[1] = (point.flags & 0x7F) - GameScreen.flightSpeed;
                        int dx = point.x - this.posX;
                        int dy = point.y - this.posY;
                        if (Math.abs(dx) <= this.params[1] && Math.abs(dy) <= this.params[1]) {
                            ++this.phase;
                            if (this.phase < 4) {
                                point = Waypoint.get(this.params[2 + this.phase]);
                            }
                            if (point != null && point.kind != 0) {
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
                    final int framesLeft = this.animation.getFrameCount(this.state) - 1 - this.frame;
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
                        this.velY = GameScreen.flightSpeed + 1;
                    } else {
                        this.setAnim(3);
                    }
                    this.delayB = this.animation.getFrameCount(this.state);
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
                    Player2.takeDamage(999);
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
                if (Actor.zooming) {
                    Actor.zoomingIn = false;
                    Actor.zoomGrowing = false;
                    Actor.zoomHold = 999;
                    Actor.zoomLimit = 100;
                }
                if (((Actor) GameScreen.player).updateChargeHold(4112, 8256)) {
                    GameScreen.player.cooldown2 = 0;
                    GameScreen.incrementMoveCounter(0, this.serial);
                    Actor.charging = false;
                    GameScreen.player.clearNextLink();
                    GameScreen.player.setAnim(9);
                    for (int i = 0; i < GameScreen.activeCount; ++i) {
                        if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 64 && GameScreen.activeEntities[i].state == 2) {
                            GameScreen.activeEntities[i].velX = 0;
                            GameScreen.activeEntities[i].velY = 0;
                            if (GameScreen.activeEntities[i].params[6] == 0) {
                                GameScreen.activeEntities[i].setAnim(4);
                            } else {
                                GameScreen.activeEntities[i].setAnim(5);
                            }
                            GameScreen.activeEntities[i].delayB = this.animation.getFrameCount(this.state);
                            GameScreen.activeEntities[i].charge = 0;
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
    public int bonusDelay;


    private void updateBreakingBar() {
        if (GameScreen.currentLevel == 5) {
            animation.setVariant(1);
        } else {
            animation.setVariant(0);
        }

        switch (this.state) {
            case 6:
            case 24:
                if (rectsIntersect(GameScreen.player.bounds, this.bounds) && !Player2.isOutOfHealth() && GameScreen.player.state != 50) {
                    setAnim((this.state == 6) ? 7 : 25);
                    Player2.heldTarget = this;
                    GameScreen.player.velX = this.velX;
                    GameScreen.player.velY = this.velY;
                    GameScreen.player.accelX = this.accelX;
                    GameScreen.player.accelY = this.accelY;
                    if (GameScreen.player.state != 12 && GameScreen.player.state != 11) {
                        GameScreen.player.posY = this.posY;
                        GameScreen.player.setAnim(0);
                    }
                    this.params[1] = this.params[0];
                }
                break;
            case 7:
            case 25:
                if (rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                    Player2.heldTarget = this;
                    if (GameScreen.player.velY > 0) {
                        GameScreen.player.velY = 0;
                    }
                    if (GameScreen.player.accelY > 0) {
                        GameScreen.player.accelY = 0;
                    }
                    if (GameScreen.player.state == 43 || GameScreen.player.state == 34) {
                        GameScreen.player.posY = this.posY;
                        GameScreen.player.setAnim(0);
                    }
                } else if (Player2.heldTarget == this) {
                    Player2.heldTarget = null;
                }
                this.params[1]--;
                if (this.params[1] < 0 && isAnimDone()) {
                    setAnim((this.state == 7) ? 8 : 26);
                }
                break;
            case 8:
            case 26:
                if (isAnimDone()) {
                    setAnim((this.state == 8) ? 9 : 27);
                    if (Player2.heldTarget == this) {
                        Player2.heldTarget = null;
                        GameScreen.player.dropFrom(0);
                    }
                }
                break;
            case 9:
            case 27:
                int n;
                if ((n = getTile((this.animSizes[0] + this.animSizes[2] >> 1) / 20, this.posY / 20 + 1)) >= 12) {
                    setAnim((this.state == 9) ? 10 : 28);
                    this.velY = 0;
                    this.accelY = 0;
                    break;
                }

                this.posY += 10;
                this.velY = 2560;
                this.accelY = 1536;
                if (Player2.heldTarget == this) {
                    GameScreen.player.dropFrom(2560);
                }
                break;
            case 10:
            case 28:
                if (isAnimDone()) {
                    if (Player2.heldTarget == this) {
                        Player2.heldTarget = null;
                    }
                    this.posX = this.params[2];
                    this.posY = this.params[3];
                    setAnim((this.state == 10) ? 6 : 24);
                }
                break;
            case 11:
            case 12:
            case 13:
                if (GameScreen.player.state == 252 && Player2.heldTarget == this) {
                    Player2.heldTarget = null;
                    GameScreen.player.linkTo(null);
                    break;
                }

                gatherNearbyTargets();

                if (rectsIntersect(GameScreen.player.bounds, this.hitBox) && GameScreen.player.velY > 0 &&
                        (GameScreen.player.state == 236 || GameScreen.player.state == 239)) {
                    hoverAbove();
                }

                Actor entity = null;
                if (this.params[4] != -1) {
                    entity = GameScreen.findEntity(this.params[4]);
                }

                if (Player2.heldTarget != this && this.state != 13 && rectsIntersect(GameScreen.player.bounds, this.bounds) && (
                    Player2.isAirState(GameScreen.player.state) || GameScreen.player.state == 236 || GameScreen.player.state == 239)) {
                    if (entity != null && entity.typeId == 66 && entity.state == 16) {
                        GameScreen.player.dropFrom(GameScreen.player.velY);
                        Player2.heldTarget = null;
                        break;
                    }

                    if (GameScreen.player.posY <= this.bounds[3]) {
                        if (GameScreen.player.state == 236 || GameScreen.player.state == 239) {
                            GameScreen.player.setAnim((GameScreen.player.state == 236) ? 237 : 240);
                            GameScreen.player.velY = 0;
                            GameScreen.player.posX = this.posX;
                        } else {
                            GameScreen.player.velX = GameScreen.player.velY = 0;
                            if (this.state == 12) {
                                GameScreen.player.posX = this.posX;
                                GameScreen.player.posY = this.posY;
                                if (this.params[0] > 0) {
                                    GameScreen.player.setAnim(228);
                                } else {
                                    GameScreen.player.setAnim(358);
                                }
                            } else {
                                GameScreen.player.setAnim(0);
                            }
                        }
                    } else {
                        GameScreen.player.setAnim(209);
                        GameScreen.player.velX = GameScreen.player.velY = 0;
                        GameScreen.player.posX = this.posX;
                    }
                    GameScreen.player.posY = this.posY;

                    if (this.state != 13) {
                        Player2.heldTarget = this;
                    }
                    hoverAbove();
                } else if (this.state == 13 && pointInRect(GameScreen.player.posX, GameScreen.player.posY, this.bounds) &&
                        (GameScreen.player.holder == null || GameScreen.player.holder == this) &&
                        (GameScreen.player.state == 236 || GameScreen.player.state == 239)) {
                    GameScreen.player.dropFrom(GameScreen.player.velY);
                }
                if ((GameScreen.isKeyHeld(16388) || (GameScreen.player.facingLeft && GameScreen.isKeyHeld(2)) || (!GameScreen.player.facingLeft && GameScreen.isKeyHeld(8))) &&
                        (Player2.heldTarget == this || isThreateningPlayer()) &&
                        (GameScreen.player.holder != null || this.state != 13) &&
                        GameScreen.player.state != 238 &&
                        GameScreen.player.state != 235 &&
                        GameScreen.player.state != 239 &&
                        GameScreen.player.state != 236 &&
                        GameScreen.player.state != 43 &&
                        GameScreen.player.state != 252 &&
                        GameScreen.player.state != 147 &&
                        !GameScreen.player.isPlatformAhead() &&
                        (GameScreen.player.holder == null || GameScreen.player.facingLeft == GameScreen.player.holder.posX < GameScreen.player.posX)) {
                    if (GameScreen.player.state == 237) {
                        GameScreen.player.setAnim(238);
                    } else {
                        GameScreen.player.setAnim(235);
                    }
                    clearNextLink();
                }

                if (Player2.heldTarget == this && !rectsIntersect(GameScreen.player.bounds, this.hitBox) && GameScreen.player.state != 209) {
                    Player2.heldTarget = null;
                    clearNextLink();
                }
                break;
            case 14:
                this.cooldown--;
                if (this.cooldown <= 0) {
                    setAnim(20);
                    break;
                }
                break;
            case 15:
                if (rectsIntersect(GameScreen.player.bounds, this.bounds) && this.params[0] != -1) {
                    Actor linked = GameScreen.findEntity(this.params[0]);
                    if (linked != null && linked.typeId == 66 && linked.state == 12 && Player2.heldTarget == linked) {
                        setAnim(16);
                    }
                    break;
                }
                break;
            case 16:
                Actor linked = GameScreen.findEntity(this.params[0]);
                if (linked != null && linked.typeId == 66 && linked.state == 12 && Player2.heldTarget != linked) {
                    GameScreen.removeEntity(linked);
                }

                if (isAnimDone()) {
                    if (this.params[0] != -1) {
                        if (linked != null && linked.typeId == 66 && linked.state == 12) {
                            if (Player2.heldTarget == linked) {
                                Player2.heldTarget = null;
                            }
                            GameScreen.removeEntity(linked);
                        }
                    }
                    this.flags |= 0x40;
                    this.flags |= 0x20;
                }
                break;
            case 18:
                if (isAnimDone()) {
                    setAnim(14);
                    this.cooldown = this.params[0];
                }
                break;
            case 19:
            case 21:
            case 22:
                if ((Player2.heldTarget == null || (Player2.heldTarget != null && Player2.heldTarget != this)) && Player2.isAirState(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, this.bounds) && GameScreen.player.rope != this) {
                    if (GameScreen.player.state == 264) {
                        GameScreen.player.setAnim(262);
                    } else {
                        GameScreen.player.setAnim(260);
                    }
                    GameScreen.player.accelY = GameScreen.player.velY = GameScreen.player.accelX = GameScreen.player.velX = 0;
                    GameScreen.player.posX = this.posX;
                    GameScreen.player.posY = this.posY;
                    Player2.heldTarget = this;
                }

                if (Player2.heldTarget != null && Player2.heldTarget == this && !rectsIntersect(GameScreen.player.bounds, this.bounds) && GameScreen.player.state != 261 && GameScreen.player.state != 259) {
                    Player2.heldTarget = null;
                }

                if (this.state == 19) {
                    if (this.params[1] >= 0) {
                        this.cooldown--;
                        if (this.cooldown <= 0) {
                            setAnim(21);
                        }
                    }
                    break;
                } else if (isAnimDone() && this.state != 22) {
                    setAnim(18);
                    if (Player2.heldTarget == this) {
                        Player2.heldTarget = null;
                        GameScreen.player.dropFrom(2560);
                    }
                    break;
                }
                break;
            case 20:
                if (isAnimDone()) {
                    setAnim(19);
                    this.cooldown = this.params[1];
                }
                break;
        }
        if ((this.state >= 6 && this.state <= 10) || (this.state >= 24 && this.state <= 28)) {
            this.recomputeRect = false;
        }
    }

    private void hoverAbove() {
        if (GameScreen.player.holder != null) {
            spawnChild(1, this.posX, this.posY - 60);
        }
    }

    private boolean canSelect() {
        boolean rectsIntersect = rectsIntersect(GameScreen.player.bounds, this.bounds);
        if (Player2.waitingForExit && rectsIntersect && Player2.heldTarget == null) {
            return true;
        }
        return false;
    }

    private boolean canDragItem() {
        if (!Player2.waitingForExit &&
                (GameScreen.player.state == 43 || GameScreen.player.state == 35) && GameScreen.player.velY > 0 &&
                GameScreen.player.posX > this.bounds[0] && GameScreen.player.posX < this.bounds[2] &&
                GameScreen.player.posY <= this.bounds[3]) {
            return true;
        }
        return false;
    }

    private static boolean isTargetable(Actor entity) {
        if ((entity.typeId == 51 && (entity.state == 0 || entity.state == 1 || entity.state == 6 || entity.state == 8)) ||
                (entity.typeId == 66 && (entity.state == 12 || entity.state == 11 || entity.state == 13))) {
            return true;
        }
        return false;
    }

    private static boolean isNearby(Actor t) {
        if ((!GameScreen.player.facingLeft && GameScreen.player.posX - t.posX < 0) || (GameScreen.player.facingLeft && GameScreen.player.posX - t.posX > 0)) {
            int n = 180;
            if (t.typeId == 66) {
                n = 140;
            }
            if (Math.abs(GameScreen.player.posX - t.posX) < n && Math.abs(GameScreen.player.posY - t.posY) < 80) {
                return true;
            }
        }
        return false;
    }

    private boolean isThreateningPlayer() {
        if (((this.typeId == 51 && this.state == 8) || (this.typeId == 66 && this.state == 13)) && rectsIntersect(GameScreen.player.bounds, this.bounds)) {
            return true;
        }
        return false;
    }

    private boolean gatherNearbyTargets() {
        boolean b = false;
        if ((rectsIntersect(GameScreen.player.bounds, this.bounds) || isThreateningPlayer()) && isTargetable(this)) {
            if (GameScreen.player.holder != null) {
                if (GameScreen.player.holder != this && isTargetable(GameScreen.player.holder) && isNearby(GameScreen.player.holder)) {
                    return true;
                }
                GameScreen.player.linkTo(null);
            }
            for (int i = 0; i < GameScreen.activeCount; ++i) {
                if (GameScreen.activeEntities[i] != this && GameScreen.activeEntities[i] != null && isTargetable(GameScreen.activeEntities[i]) && isNearby(GameScreen.activeEntities[i])) {
                    if (GameScreen.player.holder == null || (GameScreen.activeEntities[i].typeId == 51 && GameScreen.activeEntities[i].state == 8) || (GameScreen.activeEntities[i].typeId == 66 && GameScreen.activeEntities[i].state == 13)) {
                        if ((GameScreen.activeEntities[i].typeId == 51 && GameScreen.activeEntities[i].state == 8 && this.typeId == 51 && this.state == 8) || (GameScreen.activeEntities[i].typeId == 66 && GameScreen.activeEntities[i].state == 13 && this.typeId == 66 && this.state == 13)) {
                            continue;
                        }
                        if (GameScreen.player.state != 252) {
                            GameScreen.player.linkTo(GameScreen.activeEntities[i]);
                        }
                        if (GameScreen.activeEntities[i].typeId == 51 && GameScreen.activeEntities[i].state == 8) {
                            return b;
                        }
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    private void updatePlatform() {
        if (GameScreen.player.state == 284) {
            return;
        }

        if (isInteractable()) {
            runScript();
        }
        if (Player2.heldTarget == this && !rectsIntersect(GameScreen.player.bounds, this.bounds) &&
                GameScreen.player.state != 235 &&
                GameScreen.player.state != 238 &&
                GameScreen.player.state != 50 &&
                GameScreen.player.state != 9) {
            Player2.heldTarget = null;
            clearNextLink();
        }

        if (!Player2.waitingForExit) {
            if ((GameScreen.player.posY < this.bounds[3] || (GameScreen.player.velY > 0 && Player2.carrier == this))
                    && Player2.heldTarget == null
                    && GameScreen.player.state != 146 &&
                    GameScreen.player.state != 236 &&
                    GameScreen.player.state != 239 &&
                    GameScreen.player.state != 235 &&
                    GameScreen.player.state != 238 &&
                    GameScreen.player.state != 237 &&
                    GameScreen.player.state != 240 &&
                    GameScreen.player.state != 0 &&
                    GameScreen.player.state != 277) {
                if (rectsIntersect(GameScreen.player.bounds, this.bounds) && this.state != 8) {
                    if (GameScreen.player.state != 16 && GameScreen.player.prevState != 16
                            && (this.posY - Player2.recoilSpeed) / 20 >= 20
                            && !Player2.isRecovering()) {
                        GameScreen.player.velX = GameScreen.player.velY = 0;
                        GameScreen.player.accelX = GameScreen.player.accelY = 0;
                        GameScreen.player.posY = this.bounds[1] + 4;
                        GameScreen.player.handleEvent(21, 0, 0, this);
                        Player2.heldTarget = this;
                    } else {
                        GameScreen.player.velX = GameScreen.player.velY = 0;
                        GameScreen.player.accelX = GameScreen.player.accelY = 0;
                        GameScreen.player.setAnim(0);
                        idleCount = 0;
                        Player2.heldTarget = this;
                    }
                }
            }
        }

        if (GameScreen.player.state != 236 && GameScreen.player.state != 239 && GameScreen.player.state != 235 && GameScreen.player.state != 238 ||
                (Player2.heldTarget != null && Player2.heldTarget == this && GameScreen.player.holder != null && this == GameScreen.player.holder)) {
            if (gatherNearbyTargets()) {
                spawnChild(1, this.posX, this.posY - 85);
            } else {
                clearNextLink();
            }
        }

        if (Player2.heldTarget != this && this.state != 8 && (GameScreen.player.holder == null || (GameScreen.player.holder != null && this == GameScreen.player.holder)) && rectsIntersect(GameScreen.player.bounds, this.bounds) && (GameScreen.player.state == 236 || GameScreen.player.state == 239)) {
            if (GameScreen.player.state == 236 || GameScreen.player.state == 239) {
                GameScreen.player.setAnim((GameScreen.player.state == 236) ? 237 : 240);
                GameScreen.player.velY = 0;
                GameScreen.player.velX = 0;
                Player2.heldTarget = this;

                if (!GameScreen.player.facingLeft) {
                    if (GameScreen.player.bounds[0] < this.bounds[0]) {
                        GameScreen.player.posX += 20;
                    }
                }
                else if (GameScreen.player.bounds[2] > this.bounds[2]) {
                    GameScreen.player.posX -= 20;
                }
            }
        }

        if ((GameScreen.isKeyPressed(16388) || (GameScreen.player.facingLeft && GameScreen.isKeyPressed(2)) || (!GameScreen.player.facingLeft && GameScreen.isKeyPressed(8))) && (Player2.heldTarget == this || isThreateningPlayer()) && GameScreen.player.state != 238 && GameScreen.player.state != 235 && GameScreen.player.state != 239 && GameScreen.player.state != 236 && GameScreen.player.holder != null && GameScreen.player.facingLeft == GameScreen.player.holder.posX < GameScreen.player.posX && !GameScreen.player.isPlatformAhead() && (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 12)) {
            if (GameScreen.player.state == 237) {
                GameScreen.player.setAnim(238);
            } else {
                GameScreen.player.setAnim(235);
            }
        }

        if (Player2.heldTarget == this) {
            this.computeRect();
            GameScreen.player.posX += this.velX >> 8;
            if (GameScreen.player.state == 7 || GameScreen.player.state == 32 || GameScreen.player.state == 12 || GameScreen.player.state == 0) {
                if (GameScreen.player.facingLeft) {
                    if (GameScreen.player.bounds[0] < this.bounds[0]) {
                        GameScreen.player.velX = 0;
                        GameScreen.player.posX = GameScreen.player.posX - GameScreen.player.bounds[0] + this.bounds[0];
                    }
                } else if (GameScreen.player.bounds[2] > this.bounds[2]) {
                    GameScreen.player.velX = 0;
                    GameScreen.player.posX = GameScreen.player.posX - GameScreen.player.bounds[2] + this.bounds[2];
                }
            }
        }

        switch (this.state) {
            case 0:
            case 1:
                final Actor actor = this;

                if (!canDragItem() && !actor.canSelect() && Player2.carrier == actor) {
                    Player2.carrier = null;
                }

                if ((actor.canSelect() || actor.canDragItem()) && (Player2.carrier == null || Player2.carrier != actor)) {
                    if ((GameScreen.player.flags & 0x400) == 0x0) {
                        Player2.carrier = actor;
                    }
                }

                if (Player2.heldTarget == actor) {
                    if (rectsIntersect(GameScreen.player.bounds, actor.bounds) || GameScreen.player.state == 50 || GameScreen.player.state == 9) {
                        if (GameScreen.player.state != 236 && GameScreen.player.state != 239 && GameScreen.player.state != 235 && GameScreen.player.state != 238) {
                            actor.computeRect();
                            GameScreen.player.posX += actor.velX >> 8;
                            GameScreen.player.posY = actor.bounds[1] + 4;
                        }
                        break;
                    }
                    final Actor actor2 = actor;
                    actor2.flags &= 0xFFFFFFEF;
                    Player2.heldTarget = null;
                    actor.clearNextLink();
                    break;
                }
                break;
            case 2:
                this.clearNextLink();
                if (!rectsIntersect(GameScreen.player.bounds, this.bounds)) {
                    flags &= 0xFFFFFFEF;
                    Player2.heldTarget = null;
                    this.clearNextLink();
                }
                if (this.isAnimDone()) {
                    this.flags |= 0x40;
                    this.flags |= 0x20;
                    break;
                }
                break;
        }
    }

    private void crushBelow() {
        if (this.velY == 0) {
            return;
        }
        for (int n = 0; n < GameScreen.activeCount; ++n) {
            if (GameScreen.activeEntities[n] != null && (GameScreen.activeEntities[n].typeId == 17 || GameScreen.activeEntities[n].typeId == 11 || GameScreen.activeEntities[n].typeId == 23 || GameScreen.activeEntities[n].typeId == 23 || GameScreen.activeEntities[n].typeId == 50) && !GameScreen.activeEntities[n].advanceIfReady() && GameScreen.activeEntities[n].bounds != null && this.bounds != null && rectsIntersect(this.bounds, GameScreen.activeEntities[n].bounds)) {
                GameScreen.activeEntities[n].startDeath();
            }
        }
    }

    private void updateBlock() {
        switch (this.state) {
            case 10:
                this.flags |= 0x10;
                crushBelow();
                // fall through
            case 6:
            case 8:
                if (this.state == 6 && Player2.heldTarget != null && Player2.heldTarget.typeId == 43 && Player2.heldTarget.state == 1 && rectsIntersect(Player2.heldTarget.bounds, this.bounds)) {
                    this.setAnim(7);
                    this.params[3] = 1;
                }
                int startState = this.state;
                final Actor actor = this;
                int n2 = startState == 10 && actor.params[0] != -1 ? 1 : 0;
                actor.resolveTerrain(true);

                if (GameScreen.player.state == 50) {
                    GameScreen.player.linkTo(null);
                    actor.velX = 0;
                } else {
                    if ((actor.flags & 0x80) == 0x0) {
                        actor.velX = 0;
                        if (Player2.heldTarget != actor && Math.abs(GameScreen.player.posX - actor.posX) < 60) {
                            if (Math.abs(GameScreen.player.posY - actor.posY) < 30) {
                                actor.interactWithPlayer();
                            }
                            if (GameScreen.player.isAheadOf(actor) && GameScreen.player.posY > actor.bounds[1] + actor.bounds[3] >> 1 && Math.abs(GameScreen.player.posY - actor.posY) < 20) {
                                if (GameScreen.player.state == 77) {
                                    actor.bump(startState);
                                } else if (Player2.isGroundState(GameScreen.player.state) && (rectsIntersect(GameScreen.player.bounds, actor.bounds) || GameScreen.player.holder == actor)) {
                                    GameScreen.player.velX = GameScreen.player.velY = 0;
                                    if (GameScreen.player.posX - actor.posX < 0) {
                                        GameScreen.player.posX = actor.posX - (actor.bounds[2] - actor.bounds[0] >> 1) - (GameScreen.player.bounds[2] - GameScreen.player.posX);
                                    }
                                    else if (GameScreen.player.posX - actor.posX > 0) {
                                        GameScreen.player.posX = actor.posX + (actor.bounds[2] - actor.bounds[0] >> 1) + (GameScreen.player.posX - GameScreen.player.bounds[0]);
                                    }
                                    actor.bump(startState);
                                }
                            } else if (Player2.heldTarget == null && GameScreen.player.posY < actor.bounds[1] + actor.bounds[3] >> 1 && pointInRect(GameScreen.player.posX, GameScreen.player.posY, actor.bounds) && (GameScreen.player.state != 20 || GameScreen.player.frame > 1)) {
                                if (!Player2.isAirState(GameScreen.player.state) && GameScreen.player.state != 34) {
                                    if (GameScreen.player.state == 62) {
                                        GameScreen.player.dropFrom(2560);
                                    } else if (GameScreen.player.state == 63) {
                                        GameScreen.player.posX += (GameScreen.player.facingLeft ? -10 : 10);
                                        GameScreen.player.facingLeft = !GameScreen.player.facingLeft;
                                        GameScreen.player.setAnim(0);
                                    }
                                } else if (GameScreen.player.posX > actor.bounds[0] && GameScreen.player.posX < actor.bounds[2]) {
                                    Player2.heldTarget = actor;
                                    GameScreen.player.setAnim(5);
                                    GameScreen.player.posY = actor.bounds[1] + 1;
                                    GameScreen.player.velX = GameScreen.player.velY = GameScreen.player.accelY = 0;
                                    if (GameScreen.isKeyHeld(16388) || GameScreen.isKeyPressed(16388) || (GameScreen.player.facingLeft && (GameScreen.isKeyHeld(2) || GameScreen.isKeyPressed(2))) || (!GameScreen.player.facingLeft && (GameScreen.isKeyHeld(8) || GameScreen.isKeyPressed(8)))) {
                                        GameScreen.player.setAnim(22);
                                    }
                                } else {
                                    if (GameScreen.player.posX <= actor.posX && GameScreen.player.velX > 0) {
                                        GameScreen.player.posX = actor.posX - (GameScreen.player.bounds[2] - GameScreen.player.bounds[0]) / 2 - (actor.bounds[2] - actor.bounds[0]) / 2;
                                        GameScreen.player.velX = (GameScreen.player.accelX = 0);
                                    }
                                    else if (GameScreen.player.posX > actor.posX && GameScreen.player.velX < 0) {
                                        GameScreen.player.posX = actor.posX + (GameScreen.player.bounds[2] - GameScreen.player.bounds[0]) / 2 + (actor.bounds[2] - actor.bounds[0]) / 2;
                                        GameScreen.player.velX = (GameScreen.player.accelX = 0);
                                    }
                                    GameScreen.player.dropFrom(2560);
                                }
                            }
                        } else if (Player2.heldTarget == actor && (GameScreen.player.state < 107 || GameScreen.player.state > 109) && GameScreen.player.state != 209 && !rectsIntersect(GameScreen.player.bounds, actor.bounds)) {
                            Player2.heldTarget = null;
                        }
                        if (!actor.isGroundAhead() && actor.linkedTarget == null && n2 == 0) {
                            actor.velX = 0;
                            actor.velY = 4096;
                        }

                        if (actor.isGroundAhead() || n2 != 0) {
                            actor.movingVertically = true;
                            actor.velY = (actor.accelX = 0);
                        }
                        for (int i = 0; i < GameScreen.activeCount; ++i) {
                            if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 44 && GameScreen.activeEntities[i].state == 0 && rectsIntersect(GameScreen.activeEntities[i].hitBox, actor.bounds) && startState == 6) {
                                actor.setAnim(7);
                                this.recomputeRect = false;
                                return;
                            }
                            else if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 66) {
                                if (GameScreen.activeEntities[i].bounds != null && pointInRect(actor.posX, actor.posY, GameScreen.activeEntities[i].bounds) && actor.linkedTarget != GameScreen.activeEntities[i]) {
                                    actor.linkedTarget = GameScreen.activeEntities[i];
                                    actor.posY = GameScreen.activeEntities[i].bounds[1] + 1;
                                    actor.velY = (actor.velX = 0);
                                }
                                if (actor.linkedTarget == GameScreen.activeEntities[i] && !rectsIntersect(actor.bounds, GameScreen.activeEntities[i].bounds)) {
                                    actor.linkedTarget = null;
                                }
                                if (actor.linkedTarget == GameScreen.activeEntities[i]) {
                                    actor.posX += GameScreen.activeEntities[i].velX >> 8;
                                    actor.posY += GameScreen.activeEntities[i].velY >> 8;
                                }
                            } else if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 11) {
                                if (GameScreen.activeEntities[i].bounds != null && rectsIntersect(actor.bounds, GameScreen.activeEntities[i].bounds) && (GameScreen.activeEntities[i].state == 3 || GameScreen.activeEntities[i].state == 4 || GameScreen.activeEntities[i].state == 23 || GameScreen.activeEntities[i].state == 22)) {
                                    GameScreen.activeEntities[i].setAnim(2);
                                    GameScreen.activeEntities[i].phase = 0;
                                    if (GameScreen.activeEntities[i].posX > actor.posX) {
                                        GameScreen.activeEntities[i].posX = actor.bounds[2] + (GameScreen.activeEntities[i].bounds[2] - GameScreen.activeEntities[i].bounds[0]) / 2 + 2;
                                    } else {
                                        GameScreen.activeEntities[i].posX = actor.bounds[0] - (GameScreen.activeEntities[i].bounds[2] - GameScreen.activeEntities[i].bounds[0]) / 2 - 2;
                                    }
                                    GameScreen.activeEntities[i].velX = 0;
                                    GameScreen.activeEntities[i].velY = 0;
                                }
                            }
                        }

                        this.recomputeRect = false;
                        return;
                    }
                    GameScreen.removeEntity(actor);
                }
                break;
            case 7:
                if (this.isAnimDone()) {
                    if (this.params[3] == 1) {
                        GameScreen.removeEntity(this);
                        return;
                    }
                    this.setAnim(6);
                    this.posX = this.params[1];
                    this.posY = this.params[2];
                }
                break;
            case 9:
                this.flags |= 0x10;
                break;
        }
        this.recomputeRect = false;
    }
   private short animTime;
   private int[] pathBuffer;
   private int lastTarget = -1;

   private void updateTimedHazard()
   {
      switch(state)
      {
      case 0:
      case 2:
      case 4:
      case 6:
         this.flags |= 16;
         if(this.holder == null && this.params[5] != -1)
         {
            this.linkTo(GameScreen.findEntity(this.params[5]));
            if(this.holder != null && this.holder.typeId == 58 && (this.holder.state == 0 || this.holder.state == 5 || this.holder.state == 7))
            {
               this.params[0] = 1;
            }
         }
         switch(this.params[0])
         {
         case 0:
            if(this.holder == null || this.holder != null && this.holder.canStand())
            {
               if(this.params[2] < 999 && this.params[3] != -1 && --this.params[3] < 0)
               {
                  this.setAnim(this.state + 1);
               }
            }
            break;
         case 1:
            if(this.params[4] == this.state)
            {
               if(this.holder.canStand())
               {
                  this.setAnim(this.state + 1);
               }
            }
            else if(!this.holder.canStand())
            {
               this.setAnim(this.params[4]);
            }
            break;
         case 2:
            if(this.params[4] == this.state)
            {
               if(this.params[3] == 0 && rectsIntersect(GameScreen.player.bounds,this.bounds))
               {
                  if(this.state == 0 || this.state == 4)
                  {
                     this.params[3] = this.params[2];
                  }
                  else
                  {
                     this.params[3] = this.params[1];
                  }
               }
               if(this.params[3] > 0 && --this.params[3] <= 0)
               {
                  this.setAnim(this.state + 1);
               }
            }
         }
         if((this.state == 0 || this.state == 4) && rectsIntersect(GameScreen.player.bounds,this.bounds))
         {
            GameScreen.player.accelY = 0;
            GameScreen.player.velY = 0;
            GameScreen.player.setAnim(50);
         }
         break;
      case 1:
      case 5:
         if(this.isAnimDone())
         {
            this.setAnim(this.state + 1);
            this.params[3] = this.params[1];
         }
         break;
      case 3:
      case 7:
         if(this.isAnimDone())
         {
            this.setAnim(this.state - 3);
            this.params[3] = this.params[2];
         }
         // falls through: these states also hurt the player on contact
      case 8:
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
         if(rectsIntersect(GameScreen.player.bounds,this.bounds))
         {
            GameScreen.player.setAnim(50);
         }
      }

   }

   private static void tryCapture(Actor candidate)
   {
      if(candidate != null && (candidate == null || candidate.typeId == 43))
      {
         candidate.computeRect();
         if(Player2.heldTarget != null || Player2.isOutOfHealth())
         {
            candidate.clearNextLink();
         }
         else
         {
            boolean captured = false;
            if(rectsIntersect(GameScreen.player.animSizes,candidate.animSizes) && GameScreen.player.state != 243 && GameScreen.player.state != 24 && GameScreen.player.state != 22)
            {
               if(candidate.params[2] > 0)
               {
                  captured = true;
               }
               else
               {
                  candidate.spawnChild(8,candidate.posX,candidate.posY - 85);
                  if(GameScreen.isKeyPressed(65568))
                  {
                     captured = true;
                  }
               }
            }
            else
            {
               candidate.clearNextLink();
            }

            if(captured && Player2.canMove)
            {
               Player2.heldTarget = candidate;
               candidate.setAnim(1);
               GameScreen.playerTarget = candidate;
               GameScreen.playTrackOnce(19);
               candidate.velX = candidate.params[1] << 8;
               candidate.clearNextLink();
               Player2.retreating = true;
            }
         }
      }
   }

   private void updateMount()
   {
      if(this.isInteractable())
      {
         this.runScript();
      }

      switch(this.state)
      {
      case 1:
      case 4:
         if(focusActor != null)
         {
            focusActor.computeRect();
            if(focusActor.bounds != null)
            {
               if(rectInside(this.animSizes,focusActor.bounds))
               {
                  if(Player2.heldTarget == this)
                  {
                     Player2.heldTarget = null;
                     GameScreen.player.dropFrom(0);
                     if(GameScreen.playerTarget == this)
                     {
                        GameScreen.playerTarget = GameScreen.player;
                     }
                  }

                  GameScreen.removeEntity(this);
                  return;
               }
            }
         }

         if(Player2.isOutOfHealth() && Player2.heldTarget == this)
         {
            Player2.heldTarget = null;
            this.setAnim(7);
            return;
         }

         if(Player2.heldTarget == this)
         {
            this.computeRect();
            this.layer = GameScreen.player.layer - 1;
            this.velX = this.params[1] << 8;
            if(GameScreen.isKeyPressed(16388) && Player2.retreating)
            {
               this.setAnim(4);
            }

            if(this.state == 1)
            {
               if(this.facingLeft && GameScreen.isKeyHeld(4112) || !this.facingLeft && GameScreen.isKeyHeld(8256))
               {
                  this.velX = (this.params[1] << 8) * 150 / 100;
               }
               else if(this.facingLeft && GameScreen.isKeyHeld(8256) || !this.facingLeft && GameScreen.isKeyHeld(4112))
               {
                  this.velX = (this.params[1] << 8) * 50 / 100;
               }
            }

            if(GameScreen.playerTarget != this)
            {
               GameScreen.playerTarget = this;
            }

            if(GameScreen.player.state != 295 && GameScreen.player.state != 307 && (GameScreen.player.state < 304 || GameScreen.player.state > 306))
            {
               GameScreen.player.setAnim(295);
            }

            GameScreen.player.facingLeft = this.facingLeft;
            GameScreen.player.velX = 0;
            GameScreen.player.velY = 0;
            GameScreen.player.posX = this.hitBox[0] + this.hitBox[2] >> 1;
            GameScreen.player.posY = this.hitBox[1] + this.hitBox[3] >> 1;
         }
         else if(Player2.heldTarget == null)
         {
            GameScreen.playerTarget = GameScreen.player;
            this.velX = this.params[1] << 8;
            tryCapture(this);
         }

         if(this.isAnimDone())
         {
            this.setAnim(1);
         }
         break;
      case 7:
         this.velX = 0;
         this.velY = 0;
         if(GameScreen.playerTarget == this)
         {
            GameScreen.playerTarget = GameScreen.player;
         }

         if(Player2.heldTarget == this)
         {
            Player2.heldTarget = null;
         }

         tryCapture(this);
      }

   }

   private void updateTrolley()
   {
      Actor found;
      if(this.params[4] != -1 && this.state == 0)
      {
         if((found = GameScreen.findEntity(this.params[4])) != null)
         {
            this.params[2] = found.posX;
            this.linkedTarget = found;
         }

         this.params[4] = -1;
      }

      if(this.params[5] != -1)
      {
         if((found = GameScreen.findEntity(this.params[5])) != null)
         {
            this.params[3] = found.posX;
         }

         this.params[5] = -1;
      }

      if(this.isInteractable())
      {
         this.runScript();
      }

      switch(this.state)
      {
      case 0:
         if(rectsIntersect(GameScreen.player.bounds,this.bounds) && this.velY == 0)
         {
            if(GameScreen.player.holder == this)
            {
               if(!GameScreen.isKeyPressed(16388) && (!GameScreen.player.facingLeft || !GameScreen.isKeyPressed(2)) && (GameScreen.player.facingLeft || !GameScreen.isKeyPressed(8)))
               {
                  if(GameScreen.player.state != 43)
                  {
                     // the line sags most in the middle of its span
                     int distance = Math.abs(this.posX - (this.params[3] + this.params[2] >> 1));
                     int halfSpan = this.params[3] - this.params[2] >> 1;
                     int sag = 10 * (halfSpan - distance) / halfSpan;
                     this.posY = this.params[1] + sag;
                     if(this.params[2] < this.params[3])
                     {
                        GameScreen.player.facingLeft = false;
                     }
                     else
                     {
                        GameScreen.player.facingLeft = true;
                     }

                     if(GameScreen.player.state != 164)
                     {
                        Actor playerAlias = GameScreen.player;
                        GameScreen.player.accelY = 0;
                        playerAlias.velY = 0;
                        GameScreen.player.velX = 0;
                        GameScreen.player.setAnim(164);
                        GameScreen.player.computeRect();
                     }

                     GameScreen.player.posX = this.posX;
                     GameScreen.player.posY = this.posY + 25 + (GameScreen.player.bounds[3] - GameScreen.player.bounds[1]);
                  }
               }
               else
               {
                  GameScreen.player.setAnim(157);
                  GameScreen.player.posY = GameScreen.player.bounds[1] - 20;
                  GameScreen.player.velX = (GameScreen.player.facingLeft ? -1 : 1) << 11;
                  GameScreen.player.velY = -2560;
                  GameScreen.player.linkTo(null);
                  resetRideState();
                  this.releaseRider();
                  this.scriptId = -1;
                  this.velY = 512;
                  this.accelY = 1536;
               }
            }

            if(GameScreen.player.holder != this && this.velY == 0 && this.animTime != -2)
            {
               if(GameScreen.player.holder != null && GameScreen.player.holder.typeId == 40)
               {
                  GameScreen.player.holder.releaseRider();
               }

               Actor playerAlias = GameScreen.player;
               GameScreen.player.accelY = 0;
               playerAlias.velY = 0;
               GameScreen.player.velX = 0;
               GameScreen.player.linkTo(this);
               GameScreen.player.setAnim(164);
               GameScreen.player.computeRect();
               GameScreen.player.posX = this.posX;
               GameScreen.player.posY = this.posY + 25 + (GameScreen.player.bounds[3] - GameScreen.player.bounds[1]);
               this.setScriptId(GameScreen.indexOfCode(this.params[0]));
               this.applyEvent(this.scriptId);
            }
         }

         boolean passedEnd = false;
         if(this.params[2] > this.params[3] && this.posX < this.params[3])
         {
            passedEnd = true;
         }
         else if(this.params[2] < this.params[3] && this.posX > this.params[3])
         {
            passedEnd = true;
         }

         if((passedEnd || this.scriptId != -1 && this.animTime == -2) && this.velY == 0)
         {
            this.scriptId = -1;
            this.velY = 512;
            if(GameScreen.player.holder == this && GameScreen.player.state == 164)
            {
               GameScreen.player.holder.flags &= -257;
               GameScreen.player.dropFrom(0);
            }
         }

         if(GameScreen.player.holder == this && !rectsIntersect(GameScreen.player.bounds,this.bounds))
         {
            GameScreen.player.linkTo(null);
         }

         if(this.velY == 0)
         {
            return;
         }

         this.accelY = 1536;
         if(this.velY > 2048)
         {
            this.velY = 2048;
         }

         if(this.isBlockedAhead())
         {
            this.setAnim(1);
            return;
         }

         for(int index = 0; index < GameScreen.activeCount; ++index)
         {
            if(GameScreen.activeEntities[index] != null && GameScreen.activeEntities[index].typeId == 11 && rectsIntersect(GameScreen.activeEntities[index].bounds,this.bounds))
            {
               resetState(GameScreen.activeEntities[index]);
               this.setAnim(1);
               return;
            }
         }
         break;
      case 1:
         this.accelY = 0;
         this.velY = 0;
         if(this.isAnimDone())
         {
            this.setAnim(0);
            this.posX = this.params[6];
            this.posY = this.params[1];
            this.lastTarget = -1;
            this.pathBuffer = null;
            this.animTime = 0;
         }
      }

   }

   private void drawConnectors()
   {
      if(this.state == 2 && this.params[3] != 0)
      {
         boolean riding = false;
         if(GameScreen.player.holder != null && GameScreen.player.holder.typeId == 40)
         {
            for(int index = 0; index < GameScreen.activeCount; ++index)
            {
               if(GameScreen.activeEntities[index] != null && GameScreen.activeEntities[index].typeId == 40 && GameScreen.activeEntities[index].linkedTarget == this && GameScreen.player.holder.linkedTarget == this && GameScreen.player.holder == GameScreen.activeEntities[index])
               {
                  riding = true;
               }
            }
         }

         boolean sagging = false;
         if(riding && GameScreen.player.state == 164)
         {
            sagging = true;
         }

         for(int n = 0; n < GameScreen.activeCount; ++n)
         {
            if(GameScreen.activeEntities[n] != null && GameScreen.activeEntities[n].typeId == 40 && GameScreen.activeEntities[n].linkedTarget == this)
            {
               if(sagging)
               {
                  if(GameScreen.activeEntities[n].posX < GameScreen.player.holder.posX)
                  {
                     int offset = (GameScreen.activeEntities[n].posX - this.posX) * (GameScreen.player.holder.posY - GameScreen.player.holder.params[1]) / (GameScreen.player.holder.posX - this.posX);
                     GameScreen.activeEntities[n].posY = GameScreen.activeEntities[n].params[1] + offset;
                  }
                  else if(GameScreen.activeEntities[n].posX > GameScreen.player.holder.posX)
                  {
                     int offset = (this.params[3] - GameScreen.activeEntities[n].posX) * (GameScreen.player.holder.posY - GameScreen.player.holder.params[1]) / (this.params[3] - GameScreen.player.holder.posX);
                     GameScreen.activeEntities[n].posY = GameScreen.activeEntities[n].params[1] + offset;
                  }
               }
               else if(GameScreen.activeEntities[n].velY == 0)
               {
                  GameScreen.activeEntities[n].posY = this.posY + 1;
                  GameScreen.activeEntities[n].params[1] = GameScreen.activeEntities[n].posY;
               }
            }
         }

         if(sagging)
         {
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - GameScreen.cameraX,this.params[1] - GameScreen.cameraY,GameScreen.player.holder.posX - GameScreen.cameraX,GameScreen.player.holder.bounds[1] - GameScreen.cameraY);
            graphics.drawLine(this.params[3] - GameScreen.cameraX,this.params[1] - GameScreen.cameraY,GameScreen.player.holder.posX - GameScreen.cameraX,GameScreen.player.holder.bounds[1] - GameScreen.cameraY);
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - GameScreen.cameraX,this.params[1] - GameScreen.cameraY + 1,GameScreen.player.holder.posX - GameScreen.cameraX,GameScreen.player.holder.bounds[1] - GameScreen.cameraY + 1);
            graphics.drawLine(this.params[3] - GameScreen.cameraX,this.params[1] - GameScreen.cameraY + 1,GameScreen.player.holder.posX - GameScreen.cameraX,GameScreen.player.holder.bounds[1] - GameScreen.cameraY + 1);
         }
         else
         {
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - GameScreen.cameraX,this.params[1] - GameScreen.cameraY,this.params[3] - GameScreen.cameraX,this.params[1] - GameScreen.cameraY);
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - GameScreen.cameraX,this.params[1] - GameScreen.cameraY + 1,this.params[3] - GameScreen.cameraX,this.params[1] - GameScreen.cameraY + 1);
         }
      }

   }

   private void updatePatrol()
   {
      if(!doneInit)
      {
         if(this.isInteractable())
         {
            this.runScript();
         }

         if(this.state == 0 || this.state == 1 || this.state == 2 || this.state == 2 || this.state == 5 || this.state == 6 || this.state == 8 || this.state == 8 || this.isInteractable())
         {
            if(Player2.threat == null && rectsIntersect(this.bounds,GameScreen.player.bounds))
            {
               GameScreen.player.phase |= 8;
               Player2.heldItem = this;
               GameScreen.player.layer = this.layer - 1;
            }
            else if(Player2.heldItem == this)
            {
               GameScreen.player.phase &= -9;
               Player2.heldItem = null;
               GameScreen.player.layer = 100;
            }
         }
      }

      if(doneInit && (GameScreen.player.phase & 8) != 0)
      {
         GameScreen.player.phase &= -9;
      }

      switch(this.state)
      {
      case 0:
      case 1:
      case 2:
      case 3:
         if(!doneInit)
         {
            if(this.cooldown >= this.params[4])
            {
               switch(this.state)
               {
               case 0:
                  this.setAnim(1);
                  break;
               case 1:
                  this.setAnim(0);
                  break;
               case 2:
                  this.setAnim(3);
                  break;
               case 3:
                  this.setAnim(2);
               }

               this.cooldown = 0;
            }

            ++this.cooldown;
         }
         else
         {
            this.params[1] = MathUtil.randomBetween(40,80);
            this.params[2] = MathUtil.randomBetween(3,8) << 8;
            this.facingLeft = MathUtil.randomBetween(0,1) != 0;
            this.setAnim(4);
         }
         break;
      case 4:
      case 7:
         this.velX = this.facingLeft ? -this.params[2] : this.params[2];
         if(!this.facingLeft || this.posX >= this.params[3] - this.params[1])
         {
            if(this.facingLeft || this.posX <= this.params[3] + this.params[1])
            {
               break;
            }
         }

         this.facingLeft = !this.facingLeft;
         this.velX = -this.velX;
         break;
      case 5:
      case 6:
      case 8:
      case 9:
         if(!doneInit)
         {
            if(this.cooldown >= this.params[4])
            {
               switch(this.state)
               {
               case 5:
                  this.setAnim(6);
                  break;
               case 6:
                  this.setAnim(5);
                  break;
               case 8:
                  this.setAnim(9);
                  break;
               case 9:
                  this.setAnim(8);
               }

               this.cooldown = 0;
            }

            ++this.cooldown;
         }
         else
         {
            this.params[1] = MathUtil.randomBetween(40,80);
            this.params[2] = MathUtil.randomBetween(3,8) << 8;
            this.facingLeft = MathUtil.randomBetween(0,1) != 0;
            this.setAnim(7);
         }
         break;
      case 10:
      case 11:
      case 12:
      case 13:
      }

   }

   private void updateTrigger()
   {
      this.flags |= 16;
      this.flags |= 512;
      GameScreen.activeEntity = this;
      Actor found;
      if(this.state == 0)
      {
         if(GameScreen.timerState == 0)
         {
            if(this.params[0] != 0 && this.params[0] != 1)
            {
               if(this.params[0] == 2 && this.params[1] > 0)
               {
                  GameScreen.timerState = 1;
                  GameScreen.timerSlide = -40;
                  GameScreen.timeLimit = this.params[2];
               }
            }
            else
            {
               if(this.linkedTarget == null && this.params[1] != -1 && (found = GameScreen.findEntity(this.params[1])) != null)
               {
                  this.linkedTarget = found;
               }

               if(this.linkedTarget != null && (this.linkedTarget.advanceIfReady() && this.params[0] == 0 || (this.linkedTarget.flags & 32) == 0 && this.params[0] == 1))
               {
                  GameScreen.timerState = 1;
                  GameScreen.timerSlide = -40;
                  GameScreen.timeLimit = this.params[2];
                  this.linkedTarget = null;
                  GameScreen.playTrackOnce(9);
               }
            }
         }
         else if(GameScreen.timerState == 2)
         {
            GameScreen.timerMillis += 50;
            if(this.params[0] != 0 && this.params[0] != 1)
            {
               if(this.params[0] == 2 && GameScreen.timeLimit * 1000 <= GameScreen.timerMillis)
               {
                  this.setScriptId(GameScreen.indexOfCode(this.params[1]));
                  this.applyEvent(GameScreen.indexOfCode(this.params[1]));
                  GameScreen.timerState = 3;
               }
            }
            else if(GameScreen.timeLimit * 1000 <= GameScreen.timerMillis)
            {
               GameScreen.choiceIndex = 2;
               if(GameScreen.currentLevel == 7)
               {
                  GameScreen.pendingLevel = 58;
               }
               else
               {
                  GameScreen.pendingLevel = 60;
               }

               GameScreen.setMode(GameScreen.LEVEL_CHANGE);
               GameScreen.timeLimit = -1;
               GameScreen.timerMillis = 0;
            }
            else if(rectsIntersect(GameScreen.player.bounds,this.bounds))
            {
               GameScreen.removeEntity(this);
               GameScreen.timerState = 3;
            }
         }
         else if(GameScreen.timerState == 3 && this.params[0] == 2)
         {
            if(this.isInteractable())
            {
               this.runScript();
            }
            else
            {
               GameScreen.removeEntity(this);
               GameScreen.timeLimit = -1;
               GameScreen.timerMillis = 0;
               GameScreen.choiceIndex = 2;
            }
         }
      }

   }

   private void updateGrounded()
   {
      boolean grounded = this.isSolidAt(this.posX / 20,(this.posY + 10) / 20);
      switch(this.state)
      {
      case 0:
         if(!grounded)
         {
            this.posY += 2;
         }
         else
         {
            this.setAnim(1);
         }
         break;
      case 1:
         if(!grounded)
         {
            this.accelY = 1536;
            this.setAnim(2);
         }
         break;
      case 2:
         this.crushBelow();
         if(this.frame == 4 && this.frameTick == 0)
         {
            GameScreen.playTrackOnce(14);
         }

         if(grounded)
         {
            this.resolveTerrain(true);
            this.setAnim(3);
            this.accelY = 0;
            this.velY = 0;
            return;
         }

         this.accelY = 1536;

         // halve the fall speed until the next step no longer lands inside solid ground
         boolean blocked = this.isSolidAt(this.posX / 20,(this.posY + (this.velY + this.accelY >> 8)) / 20);
         while(blocked)
         {
            this.accelY = 0;
            this.velY /= 2;
            blocked = this.isSolidAt(this.posX / 20,(this.posY + (this.velY >> 8)) / 20);
            this.setAnim(3);
         }
         break;
      case 3:
         this.crushBelow();
         if(grounded)
         {
            this.resolveTerrain(true);
            this.accelY = 0;
            this.velY = 0;
            return;
         }

         this.accelY = 1536;
      }

   }

   private void updateMechanism()
   {
      if(GameScreen.type67Sprites[this.params[0]] == 31)
      {
         switch(this.state)
         {
         case 19:
         case 21:
         case 23:
         case 32:
         case 35:
         case 38:
            if(rectsIntersect(this.bounds,GameScreen.player.bounds))
            {
               GameScreen.player.velY = 768 + GameScreen.uTimer;
               GameScreen.player.handleEvent(40,0,0,this);
               if(this.state != 39)
               {
                  this.setAnim(this.state + 1);
               }
            }

            if(this.state != 32 && this.state != 35 && this.state != 38)
            {
               for(int index = 0; index < GameScreen.activeCount; ++index)
               {
                  Actor entity;
                  if((entity = GameScreen.activeEntities[index]) != null && entity.child != null && entity.child.typeId == 68 && entity.child.bounds != null && this.bounds != null && rectsIntersect(this.bounds,entity.child.bounds))
                  {
                     if(this.state != 39)
                     {
                        this.setAnim(this.state + 1);
                     }

                     entity.child.setAnim(2);
                     this.spawnEffect(8,entity.child.posX,entity.child.posY);
                     entity.setAnim(10);
                     return;
                  }
               }
            }
            break;
         case 20:
         case 22:
         case 24:
         case 33:
         case 36:
         case 39:
            if(this.isAnimDone())
            {
               GameScreen.removeEntity(this);
            }
            break;
         }
      }
      else if(this.params[0] == 5)
      {
         switch(this.state)
         {
         case 12:
            if(this.params[1] == 1)
            {
               if(Player2.threat == null && rectsIntersect(this.bounds,GameScreen.player.bounds))
               {
                  GameScreen.player.phase |= 8;
                  Player2.heldItem = this;
                  GameScreen.player.layer = this.layer - 1;
               }
               else if(Player2.heldItem == this)
               {
                  GameScreen.player.phase &= -9;
                  Player2.heldItem = null;
                  GameScreen.player.layer = 100;
               }
            }
            break;
         case 28:
            int dx = GameScreen.player.posX - (this.bounds[0] + this.bounds[2] >> 1);
            if(rectsIntersect(this.hitBox,GameScreen.player.bounds) && !this.isOffscreen())
            {
               if(GameScreen.player.attachment == null || GameScreen.player.attachment.state != 71)
               {
                  GameScreen.player.clearNextLink();
                  GameScreen.player.spawnChild(71,this.posX,this.posY);
               }

               if(dx < 0)
               {
                  GameScreen.player.attachment.posX = GameScreen.cameraX + 240 - 20;
               }
               else
               {
                  GameScreen.player.attachment.posX = GameScreen.cameraX + 20;
               }

               GameScreen.player.attachment.posY = this.posY;
               return;
            }

            if(rectsIntersect(this.bounds,GameScreen.player.bounds))
            {
               GameScreen.player.setAnim(309);
               GameScreen.player.cooldown = 5;
               if(dx < 0)
               {
                  GameScreen.player.velX = -2560;
                  GameScreen.player.facingLeft = false;
               }
               else
               {
                  GameScreen.player.velX = 2560;
                  GameScreen.player.facingLeft = true;
               }

               Player2.heldTarget = null;
            }
            else
            {
               GameScreen.player.clearNextLink();
            }
         }
      }

   }
    public Actor linked;
    public int offsetX = 0;
    public int eventId;
    private int pathDelay;
    private boolean engaged = false;
    private int destroyedParts;
    private int cooldownReset;
    private int previousPhase;
    private static boolean healthFromCore = false;
    public int pathIndex = 0;
    private boolean settled;
    public Waypoint waypoint;
    public boolean hidden = false;
    private static Waypoint bossWaypoint;
    private static int bossPhase;
    private static int lastBossPhase;
    private static int trackedValue;
    public static boolean bossFight;
    public static int bossMaxHealth;
    public static int bossLevel;
    private static boolean healthFilled;

    // Handles an actor the player can ride or grab onto.
    private void updateBarrel() {
        Actor ride = this;
        checkNearby: {
            if (params[0] != 0 && ride.params[0] != 2 && ride.phase != 1 && (ride.state == 7 || ride.state == 6) && GameScreen.player.target == ride) {
                if (ride.target == null) {
                    for (int index = 0; index < GameScreen.activeCount; index++) {
                        if (GameScreen.activeEntities[index] != null && GameScreen.activeEntities[index].typeId == 11 && !GameScreen.activeEntities[index].isLinkedTo(GameScreen.player) && GameScreen.activeEntities[index].bounds[3] > GameScreen.player.target.bounds[1]
                                && GameScreen.activeEntities[index].bounds[1] < GameScreen.player.target.bounds[3] && (GameScreen.activeEntities[index].posX - ride.bounds[2] < 40
                                && GameScreen.activeEntities[index].bounds[0] > ride.bounds[2] || ride.bounds[0] - GameScreen.activeEntities[index].posX < 40 && GameScreen.activeEntities[index].bounds[2] < ride.bounds[0])) {
                            ride.target = GameScreen.activeEntities[index];
                            ride.spawnChild(8, ride.posX, ride.posY - 85);
                            break checkNearby;
                        }
                    }
                }
                if (ride.target != null && (ride.target.posX - ride.bounds[2] > 40 && ride.target.bounds[0] > ride.bounds[2]
                        || ride.bounds[0] - ride.target.posX > 40 && ride.target.bounds[2] < ride.bounds[0] || rectsIntersect(ride.bounds, ride.target.bounds))) {
                    ride.target = null;
                    ride.clearNextLink();
                }
            }
        }
        switch (state) {
            case 0:
                switch (params[0]) {
                    case 0:
                        if (Player2.isFastState(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, bounds)) {
                            GameScreen.player.setAnim(250);
                            GameScreen.player.facingLeft = false;
                            GameScreen.player.layer = -1;
                            setAnim(7);
                            target = GameScreen.findEntity(params[1]);
                            GameScreen.player.accelY = 0;
                            GameScreen.player.accelX = 0;
                            GameScreen.player.velY = 0;
                            GameScreen.player.velX = 0;
                            GameScreen.player.posY = bounds[1] + bounds[3] >> 1;
                            GameScreen.player.posX = bounds[0] + bounds[2] >> 1;
                            GameScreen.player.target = this;
                            return;
                        }
                        break;
                    case 1:
                    case 2:
                        if (Player2.isFastState(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, bounds) && GameScreen.player.bounds[3] < bounds[1] + bounds[3] >> 1) {
                            GameScreen.player.setAnim(250);
                            GameScreen.player.facingLeft = false;
                            GameScreen.player.layer = -1;
                            setAnim(1);
                            GameScreen.player.accelY = 0;
                            GameScreen.player.accelX = 0;
                            GameScreen.player.velY = 0;
                            GameScreen.player.velX = 0;
                            GameScreen.player.posY = bounds[1] + bounds[3] >> 1;
                            GameScreen.player.posX = bounds[0] + bounds[2] >> 1;
                            GameScreen.player.target = this;
                        }
                        break;
                    default:
                        break;
                }
                return;
            case 1:
                if (isAnimDone()) {
                    setAnim(7);
                }
            case 7:
                {
                    int canSwitch = 0;
                    if (phase == 1) {
                        return;
                    }
                    if (target != null) {
                        if (params[0] == 0) {
                            if (target.posX - bounds[2] < 40 && !target.isLinkedTo(GameScreen.player)) {
                                canSwitch = 1;
                            }
                            if (canSwitch != 0) {
                                spawnChild(8, posX, posY - 85);
                            } else {
                                clearNextLink();
                            }
                        } else {
                            canSwitch = 1;
                        }
                        if (GameScreen.isKeyPressed(65568) && canSwitch != 0) {
                            GameScreen.player.setAnim(244);
                            GameScreen.player.flags |= 0x40;
                            GameScreen.player.posY = bounds[1] + bounds[3] >> 1;
                            GameScreen.player.posX = bounds[2];
                            GameScreen.player.setDirection(1);
                            target.setAnim(117);
                            target.layer = -1;
                            setAnim(2);
                            clearNextLink();
                        }
                    }
                    if ((params[0] == 1 || params[0] == 2) && GameScreen.isKeyHeld(12368)) {
                        setAnim(6);
                        return;
                    }
                    break;
                }
            case 2:
                if (isAnimDone()) {
                    if (GameScreen.playerFacingRight) {
                        setAnim(3);
                    } else {
                        setAnim(10);
                    }
                    GameScreen.player.posX = bounds[0] + bounds[2] >> 1;
                    return;
                }
                break;
            case 3:
            case 10:
                if (isAnimDone()) {
                    if (GameScreen.playerFacingRight) {
                        setAnim(4);
                    } else {
                        setAnim(11);
                    }
                    target = null;
                    clearNextLink();
                    return;
                }
                break;
            case 4:
            case 11:
                if (phase == 1) {
                    if (isAnimDone()) {
                        GameScreen.nextLevel = 1;
                        GameScreen.pendingLevel = 59;
                        GameScreen.setMode(GameScreen.LEVEL_CHANGE);
                        return;
                    }
                    break;
                }
                if (params[0] == 0) {
                    if (isAnimDone()) {
                        if (GameScreen.player.state == 244) {
                            if (GameScreen.playerFacingRight) {
                                setAnim(5);
                            } else {
                                setAnim(12);
                            }
                            GameScreen.player.setAnim(0);
                            GameScreen.player.flags &= ~0x40;
                            GameScreen.player.resetMotion();
                            GameScreen.player.target = null;
                            return;
                        }
                        if (!rectsIntersect(GameScreen.player.bounds, bounds) && GameScreen.player.layer == -1) {
                            GameScreen.player.layer = 100;
                            clearNextLink();
                            flags |= 0x20;
                            flags |= 0x40;
                            return;
                        }
                    }
                    break;
                }
                if (params[0] == 1 && isAnimDone()) {
                    setAnim(7);
                    return;
                }
                break;
            case 5:
            case 12:
                if (params[0] == 0 && isAnimDone()) {
                    if (GameScreen.playerFacingRight) {
                        setAnim(4);
                    } else {
                        setAnim(11);
                    }
                }
                if (!rectsIntersect(GameScreen.player.bounds, bounds) && GameScreen.player.layer == -1) {
                    GameScreen.player.layer = 100;
                    clearNextLink();
                    flags |= 0x20;
                    flags |= 0x40;
                }
                break;
            case 6:
                moveAlongPath(true);
                if (GameScreen.isKeyHeld(8256)) {
                    velX = 1536;
                    GameScreen.player.velX = 1536;
                } else if (GameScreen.isKeyHeld(4112)) {
                    velX = -1536;
                    GameScreen.player.velX = -1536;
                } else if (GameScreen.isKeyReleased(12368)) {
                    velX = 0;
                    GameScreen.player.velX = 0;
                    setAnim(7);
                }
                if (isWallHit()) {
                    velX = 0;
                    GameScreen.player.velX = 0;
                    return;
                }
                break;
            default:
                break;
        }
    }

    private void spawnEffect(int kind, int x, int y) {
        spawnChild(24, 44, kind, 201);
        Actor.lastSpawned.facingLeft = false;
        Actor.lastSpawned.xFixed = x << 8;
        Actor.lastSpawned.yFixed = y << 8;
        Actor.lastSpawned.posX = x;
        Actor.lastSpawned.posY = y;
        Actor effect = Actor.lastSpawned;
        Actor.lastSpawned.accelY = 0;
        effect.accelX = 0;
        effect.velY = 0;
        effect.velX = 0;
        Actor.lastSpawned.computeRect();
        GameScreen.addEntity(Actor.lastSpawned);
    }

    // Returns true when the stored value changes.
    private static boolean setActionIfChanged(int value) {
        if (Actor.trackedValue != value) {
            Actor.trackedValue = value;
            return true;
        }
        return false;
    }

    private void spawnChildAt(int dx, int dy) {
        if (typeId == 24 && state == 19) {
            spawnChild(24, 44, 40, layer + 10);
        } else {
            spawnChild(24, 44, 31, layer + 10);
        }
        lastSpawned.facingLeft = false;
        lastSpawned.posX = posX + dx;
        lastSpawned.posY = posY + dy;
        lastSpawned.anchorX = dx;
        lastSpawned.anchorY = dy;
        lastSpawned.velX = 0;
        lastSpawned.velY = 0;
        lastSpawned.computeRect();
        lastSpawned.flags |= 0x10;
        lastSpawned.target = this;
        GameScreen.addEntity(lastSpawned);
    }

    // Drives the multi-part boss and keeps its parts attached to it.
    private void updateBoss() {
        if (GameScreen.player.posY < 340) {
            GameScreen.scrollRow = GameScreen.mapHeight / 20 - 1 - GameScreen.player.posY / 400;
        }
        switch (phase) {
            case 0:
                {
                    GameScreen.bossStage = true;
                    GameScreen.focusIndex = -1;
                    GameScreen.cameraLocked = true;
                    GameScreen.setScrollMode(1);
                    for (int index = 0; index < 5; index++) {
                        Actor part = null;
                        if (params[index + 0] != -1) {
                            part = GameScreen.findEntity(params[index + 0]);
                        }
                        if (part != null) {
                            part.flags = flags;
                            part.offsetX = part.posX - posX;
                            part.offsetY = part.posY - posY;
                            part.layer = layer + 1;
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
                    if (params[15] != -1 && (extra = GameScreen.findEntity(params[15])) != null) {
                        extra.flags = flags;
                        extra.offsetX = extra.posX - posX;
                        extra.offsetY = extra.posY - posY;
                        extra.layer = layer + 1;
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
                        if ((firstEscort = GameScreen.findEntity(params[13])) != null) {
                            params[16] = firstEscort.params[15];
                            params[17] = firstEscort.params[16];
                            firstEscort.pathIndex = 0;
                        }
                        Actor secondEscort;
                        if ((secondEscort = GameScreen.findEntity(params[14])) != null) {
                            params[18] = secondEscort.params[15];
                            params[19] = secondEscort.params[16];
                            secondEscort.pathIndex = 0;
                        }
                    } else {
                        bossWaypoint = Waypoint.get(params[12]);
                    }
                    if (bossWaypoint != null) {
                        offsetX = bossWaypoint.x;
                        offsetY = bossWaypoint.y;
                        phase = 8;
                    } else {
                        phase = 6;
                    }
                    if (GameScreen.itemCount > 0) {
                        GameScreen.itemTimer = 80;
                    }
                    flags |= 0x10;
                    bossFight = true;
                    break;
                }
            case 1:
                {
                    int defeated = 0;
                    Actor part;
                    if ((part = GameScreen.findEntity(params[0])) != null && (part.health > 0 || part.state != 16)) {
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
                    if (part.animDone && part.animFinished) {
                        part.animDone = false;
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
                    if ((escort = GameScreen.findEntity(params[index + 13])) != null && ((escort.flags & 0x10) == 0 || escort.state == 10 && !escort.isOffscreen() && bossPhase != 6)) {
                        escort.setAnim(4);
                        escort.posX = params[(index << 1) + 16];
                        escort.posY = GameScreen.cameraY + params[(index << 1) + 17];
                        if (escort.params[1] < 10000) {
                            escort.collectItems();
                        }
                        escort.settled = false;
                        escort.pathIndex = 0;
                        escort.flags |= 0x10;
                        escort.timer = escort.params[6];
                        if (escort.linked != null) {
                            escort.linked.setAnim(1);
                        }
                    }
                }
                if (moveAlongPath(true)) {
                    if (bossWaypoint.next != -1) {
                        if ((bossWaypoint = Waypoint.get(bossWaypoint.next)) != null) {
                            bossWaypoint.flags &= 0x7f;
                            offsetX = bossWaypoint.x;
                            offsetY = bossWaypoint.y;
                            timer = bossWaypoint.duration;
                            pathDelay = bossWaypoint.delay;
                            if (bossWaypoint.kind != 1) {
                                for (int index = 0; index < 2; index++) {
                                    Actor escort;
                                    if ((escort = GameScreen.findEntity(params[index + 13])) != null) {
                                        if (escort.state != 10 && escort.isOffscreen()) {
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
                        spawnChild(19, 11, 17, layer + 1);
                        lastSpawned.posX = GameScreen.cameraX + MathUtil.randomBetween(80, 160);
                        lastSpawned.posY = GameScreen.cameraY - 20;
                        lastSpawned.velY = -5;
                        lastSpawned.layer = 200;
                        GameScreen.addEntity(lastSpawned);
                    }
                }
                break;
            case 4:
                {
                    int defeated = 0;
                    Actor firstPart;
                    if ((firstPart = GameScreen.findEntity(params[1])) != null && (firstPart.health > 0 || firstPart.state != 20)) {
                        firstPart.variant = 1;
                        firstPart.followPath();
                        if (firstPart.animDone && firstPart.animFinished) {
                            firstPart.animDone = false;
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
                    if ((secondPart = GameScreen.findEntity(params[2])) != null && (secondPart.health > 0 || secondPart.state != 20)) {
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
                    if (secondPart.animDone && secondPart.animFinished) {
                        secondPart.animDone = false;
                        phase = 6;
                    }
                    break;
                }
            case 5:
                {
                    int defeated = 0;
                    Actor part;
                    if ((part = GameScreen.findEntity(params[3])) != null && (part.health > 0 || part.state != 26)) {
                        part.followPath();
                    } else {
                        defeated = 1;
                    }
                    if (defeated != 0) {
                        destroyedParts |= 0x10;
                        phase = 6;
                        break;
                    }
                    if (part.animDone && part.animFinished) {
                        part.animDone = false;
                        phase = 6;
                    }
                    break;
                }
            case 6:
                {
                    engaged = true;
                    if ((destroyedParts & 0x3e) == 62) {
                        Actor firstEscort;
                        if ((firstEscort = GameScreen.findEntity(params[13])) != null) {
                            GameScreen.removeEntity(firstEscort);
                        }
                        Actor secondEscort;
                        if ((secondEscort = GameScreen.findEntity(params[14])) != null) {
                            GameScreen.removeEntity(secondEscort);
                        }
                        GameScreen.triggerEvent(0, eventId);
                        phase = 7;
                        break;
                    }
                    // The set of destroyed parts decides the next attack phase.
                    if ((destroyedParts & 0x3e) == 2) {
                        bossPhase = 6;
                    } else if ((destroyedParts & 0x3e) == 12) {
                        bossPhase = 2;
                    } else if ((destroyedParts & 0x3e) == 16) {
                        bossPhase = 3;
                    } else if ((destroyedParts & 0x3e) == 14) {
                        bossPhase = 6;
                    } else if ((destroyedParts & 0x3e) == 46) {
                        bossPhase = 5;
                        if (lastBossPhase != bossPhase) {
                            healthFromCore = true;
                        }
                    } else if ((destroyedParts & 0x3e) == 18) {
                        bossPhase = 6;
                    }
                    if (lastBossPhase != bossPhase) {
                        lastBossPhase = bossPhase;
                        bossWaypoint = null;
                        if (params[5 + bossPhase] != -1) {
                            bossWaypoint = Waypoint.get(params[5 + bossPhase]);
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
                    if ((core = GameScreen.findEntity(params[3])) != null && core.state == 22) {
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
                    bossFight = false;
                    GameScreen.player.velX = 0;
                    if (isOffscreen()) {
                        GameScreen.player.velY = GameScreen.launchSpeed;
                    } else {
                        GameScreen.player.velY = GameScreen.launchSpeed - 2560;
                    }
                    GameScreen.player.computeRect();
                    if (!GameScreen.player.isOffscreen()) {
                        GameScreen.setMode(GameScreen.EXIT);
                        return;
                    }
                    spawnChild(24, 44, 9, layer + 1);
                    lastSpawned.velX = 0;
                    lastSpawned.velY = 0;
                    lastSpawned.facingLeft = false;
                    lastSpawned.posX = MathUtil.randomBetween(bounds[0], bounds[2]);
                    lastSpawned.posY = MathUtil.randomBetween(bounds[1], bounds[3]);
                    lastSpawned.flags |= 0x10;
                    lastSpawned.target = GameScreen.player;
                    GameScreen.addEntity(lastSpawned);
                    return;
                }
            case 8:
                if (moveAlongPath(true)) {
                    if (bossWaypoint.next != -1) {
                        bossWaypoint = Waypoint.get(bossWaypoint.next);
                    } else {
                        bossWaypoint = null;
                    }
                    if (bossWaypoint == null) {
                        phase = 6;
                        Actor firstEscort;
                        if ((firstEscort = GameScreen.findEntity(params[13])) != null) {
                            params[16] = firstEscort.posX;
                            params[17] = firstEscort.posY;
                            firstEscort.pathIndex = 0;
                        }
                        Actor secondEscort;
                        if ((secondEscort = GameScreen.findEntity(params[14])) != null) {
                            params[18] = secondEscort.posX;
                            params[19] = secondEscort.posY;
                            secondEscort.pathIndex = 0;
                        }
                        break;
                    }
                    bossWaypoint.flags &= 0x7f;
                    offsetX = bossWaypoint.x;
                    offsetY = bossWaypoint.y;
                    timer = bossWaypoint.duration;
                    pathDelay = bossWaypoint.delay;
                }
                break;
            default:
                break;
        }
        for (int index = 0; index < 5; index++) {
            Actor part;
            if ((part = GameScreen.findEntity(params[index + 0])) != null && part.isAnimDone()) {
                switch (index) {
                    case 0:
                        if (part.health <= 0) {
                            part.setAnim(16);
                            destroyedParts |= 2;
                            break;
                        }
                        part.setAnim(13);
                        break;
                    case 1:
                        if (part.health <= 0) {
                            part.setAnim(20);
                            destroyedParts |= 4;
                            break;
                        }
                        part.setAnim(17);
                        break;
                    case 2:
                        if (part.health <= 0) {
                            part.setAnim(20);
                            destroyedParts |= 8;
                            break;
                        }
                        part.setAnim(17);
                        break;
                    case 3:
                        if (part.health <= 0) {
                            part.setAnim(26);
                            destroyedParts |= 0x10;
                            break;
                        }
                        if (part.state == 22) {
                            part.setAnim(23);
                            part.engaged = true;
                            break;
                        }
                        if ((~destroyedParts & 0x3e) == 16 && part.engaged) {
                            part.setAnim(23);
                            break;
                        }
                        part.setAnim(21);
                        break;
                    case 4:
                        if (part.health <= 0) {
                            part.setAnim(36);
                            destroyedParts |= 0x20;
                            break;
                        }
                        if (engaged && (part.flags & 0x80) != 0) {
                            part.flags &= ~0x80;
                            part.setAnim(37);
                            engaged = false;
                            break;
                        }
                        if (part.state == 37) {
                            part.setAnim(33);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        Actor gun;
        if ((gun = GameScreen.findEntity(params[4])) != null && (gun.flags & 0x80) == 0 && gun.isOffscreen()) {
            if (gun.health <= 0 && gun.state == 36) {
                destroyedParts |= 0x20;
                if ((destroyedParts & 0x3e) == 14) {
                    phase = 6;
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
                                gun.setAnim(gun.pickTargetState());
                            }
                        } else {
                            gun.setAnim(gun.pickTargetState());
                        }
                        gun.timer--;
                        gun.cooldown--;
                        break;
                    default:
                        break;
                }
            }
        }
        // Keep every part at its offset from the 
        for (int index = 0; index < 5; index++) {
            Actor member = null;
            if (params[index + 0] != -1) {
                member = GameScreen.findEntity(params[index + 0]);
            }
            if (member != null) {
                member.posX = posX + member.offsetX;
                member.posY = posY + member.offsetY;
            }
        }
        Actor extraPart;
        if (params[15] != -1 && (extraPart = GameScreen.findEntity(params[15])) != null) {
            extraPart.posX = posX + extraPart.offsetX;
            extraPart.posY = posY + extraPart.offsetY;
            if (extraPart.state == 3 && extraPart.isAnimDone()) {
                extraPart.flags &= ~0x10;
                extraPart.flags |= 0x20;
                extraPart.flags |= 0x80;
            }
        }
        copyStateToLinked(true);
        if (healthFromCore) {
            Actor core;
            if ((core = GameScreen.findEntity(params[3])) != null) {
                if (healthFilled) {
                    health = core.health;
                    return;
                }
                health += 5;
                if (health > bossMaxHealth) {
                    health = bossMaxHealth;
                    healthFilled = true;
                    return;
                }
            }
        } else {
            health = 0;
            for (int index = 0; index < 5; index++) {
                Actor part;
                if (index + 0 != 3 && (part = GameScreen.findEntity(params[index + 0])) != null) {
                    health += part.health;
                }
            }
        }
    }
    public int accel;

    // === Static State (shared across all instances) ===
    public static int coinCount;
    public static int bonusCount2;

    private int[][] collisionGrid = null;

    // === Animation control ===
    private boolean animDone = false;
    private boolean animFinished = false;

    // the prompt of ops 107 and 108: [0] key mask, [1] status (0 = nothing, 1 = success, 2 = fail), [2] digit index
    public int[] effectParams;
    private int lastTile = -1;
    private int jumpTarget = -1; // script queued to run after the current one

    // ====================== Static Methods ======================

    public static void saveProgress() {
        GameScreen.writeShort(GameScreen.saveData, 16, (short) GameScreen.player.progress);
        GameScreen.writeShort(GameScreen.saveData, 18, (short) GameScreen.player.posX);
        GameScreen.writeShort(GameScreen.saveData, 20, (short) GameScreen.player.posY);
        GameScreen.writeShort(GameScreen.saveData, 22, (short) (GameScreen.player.facingLeft ? 1 : 0));
        GameScreen.writeShort(GameScreen.saveData, 24, (short) Player2.inputFlags);
        GameScreen.writeShort(GameScreen.saveData, 26, (short) Player2.actionMode);

        GameScreen.writeShort(GameScreen.saveData, 36, (short) GameScreen.counters[0]);
        GameScreen.writeShort(GameScreen.saveData, 38, (short) GameScreen.counters[3]);
        GameScreen.writeShort(GameScreen.saveData, 40, (short) (GameScreen.counters[2] / 16));
        GameScreen.writeShort(GameScreen.saveData, 42, (short) GameScreen.counters[4]);

        GameScreen.writeShort(GameScreen.saveData, 28, (short) GameScreen.mode);
        GameScreen.writeShort(GameScreen.saveData, 30, (short) GameScreen.flightVelocity);
        GameScreen.writeShort(GameScreen.saveData, 32, (short) GameScreen.flightSpeed);
        GameScreen.writeShort(GameScreen.saveData, 34, (short) GameScreen.savedLevel);
        GameScreen.writeShort(GameScreen.saveData, 50, (short) GameScreen.yPosition);
        GameScreen.writeShort(GameScreen.saveData, 52 + (GameScreen.currentLevel << 1), (short) GameScreen.counters[5]);

        MathUtil.writeByte(GameScreen.saveData, 68, (byte) (GameScreen.hasBonus ? 1 : 0));
        MathUtil.writeByte(GameScreen.saveData, 79, (byte) (godMode ? 1 : 0));
        for (int idx = 0; idx < boolTable.length; idx++)
            MathUtil.writeByte(GameScreen.saveData, idx + 76, (byte) (boolTable[idx] ? 1 : 0));

        for (int idx = 0; idx < GameScreen.activeCount; idx++) {
            if (GameScreen.activeEntities[idx] != null && GameScreen.activeEntities[idx].level != -98
                    && GameScreen.activeEntities[idx].typeId != 70)
                GameScreen.saveEntity(GameScreen.activeEntities[idx], GameScreen.activeEntities[idx].level);
        }
        for (int idx = 0; idx < GameScreen.maxEntities; idx++) {
            if (GameScreen.entityStatus[idx] == -99)
                GameScreen.entityStore[idx * 22] = -99;
        }
        if (bonusCount2 == 5)
            coinCount = 2;
        else
            coinCount = 1;
    }

    // === Waypoint movement ===

    // Steps toward the current waypoint; returns true once it has been reached.
    private boolean moveAlongPath(boolean fast) {
        boolean arrived = false;
        captureOrigin();

        velX = 0;
        velY = 0;

        int dx = offsetX - originX;
        int dy = offsetY - originY;
        byte speed = bossWaypoint.flags;
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absSpeed = Math.abs(speed);
        mode2 = phase;

        if (absDx <= absSpeed && absDy <= absSpeed) {
            arrived = true;
            pathDelay--;
            velX = 0;
            velY = 0;
            originX = offsetX;
            originY = offsetY;
            applyOrigin();

            if (!fast && pathDelay < 0)
            {
                if (timer > 0)
                {
                    timer--;
                    pathDelay = bossWaypoint.delay;
                    Waypoint wp = bossWaypoint;
                    short kind = bossWaypoint.kind;
                    if (kind == 0 && (destroyedParts & 2) != 0)
                    {
                        if (bossPhase == 5)
                            kind = 3;
                        else
                            kind = 2;
                    }
                    if (kind == 3 && bossPhase != 5)
                    {
                        if (bossPhase == 2)
                            kind = 0;
                        else
                            kind = 2;
                    }
                    if (kind != 1 && bossPhase == 5)
                        kind = 3;
                    wp.kind = kind;
                    switch (bossWaypoint.kind)
                    {
                        case 0:
                            phase = 1;
                            if (setActionIfChanged(phase))
                            {
                                spawnChildAt(-2, -240);
                                if ((destroyedParts & 0x20) == 0)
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
                                if ((destroyedParts & 4) == 0)
                                {
                                    spawnChildAt(-22, -15);
                                    steps = 1;
                                }
                                if ((destroyedParts & 8) == 0)
                                {
                                    spawnChildAt(21, -15);
                                    steps = 1;
                                }
                                if (steps != 0 && (destroyedParts & 0x20) == 0)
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
                    Waypoint next = Waypoint.get(bossWaypoint.next);
                    bossWaypoint = next;
                    next.flags &= 0x7f;
                    originX = offsetX;
                    originY = offsetY;
                    offsetX = bossWaypoint.x;
                    offsetY = bossWaypoint.y;
                    pathDelay = bossWaypoint.delay;
                    timer = bossWaypoint.duration;
                }
            }
        } else if (absDx < absDy) {
            if (absDy <= absSpeed) {
                originY = offsetY;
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
                originX = offsetX;
            } else {
                if (dx < 0)
                    velX = -(steps * speed);
                else
                    velX = steps * speed;
            }
        } else {
            if (absDx <= absSpeed) {
                originX = offsetX;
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
                originY = offsetY;
            } else {
                if (dy < 0)
                    velY = -(steps * speed);
                else
                    velY = steps * speed;
            }
        }

        velY += GameScreen.scrollSpeed;
        applyOrigin();
        return arrived;
    }

    private void applyOrigin() {
        posX = originX;
        posY = GameScreen.cameraY + originY;
    }

    private void captureOrigin() {
        originX = posX;
        originY = posY - GameScreen.cameraY;
    }

    private void spawnAttackShot(int attackType) {
        spawnChild(24, 44, (attackType + 16), layer + 1);
        lastSpawned.facingLeft = false;
        lastSpawned.posX = posX;
        lastSpawned.posY = hitBox[3];

        // 0: down-left, 1: straight down, 2: down-right, 3: aimed at the hero
        switch (attackType) {
            case 0:
                lastSpawned.velY = 256;
                lastSpawned.velX = -1280;
                break;

            case 1:
                lastSpawned.velY = 256;
                lastSpawned.velX = 0;
                break;

            case 2:
                lastSpawned.velY = 256;
                lastSpawned.velX = 1280;
                contactCode++;
                if (contactCode > 5) {
                    contactCode = 0;
                    animDone = true;
                }
                break;

            case 3:
                lastSpawned.velY = 1280;
                lastSpawned.attackPower = (GameScreen.player.hitBox[0] + GameScreen.player.hitBox[2]) >> 1;
                lastSpawned.accel = (GameScreen.player.hitBox[1] + GameScreen.player.hitBox[3]) >> 1;
                int dx = lastSpawned.attackPower - lastSpawned.posX;
                int dy;
                if ((dy = lastSpawned.accel - lastSpawned.posY) == 0)
                    dy = 1;
                int speed = Math.abs(dx) * (1280 - GameScreen.scrollSpeed) / Math.abs(dy);


                if (dx < 0) {
                    lastSpawned.velX = -speed;
                    animDone = true;
                } else {
                    lastSpawned.velX = speed;
                    animDone = true;
                }
                break;

            default:
                break;
        }

        lastSpawned.computeRect();
        lastSpawned.flags |= 0x10;
        lastSpawned.target = this;
        lastSpawned.bounced = false;
        GameScreen.addEntity(lastSpawned);
        GameScreen.playTrackOnce(27);
    }

    private void followPath() {
        destroyedParts |= 1;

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
                                lastSpawned.facingLeft = false;
                                lastSpawned.posX = posX;
                                lastSpawned.posY = hitBox[3];
                                lastSpawned.captureOrigin();
                                lastSpawned.velY = -512;
                                lastSpawned.attackPower = (GameScreen.player.hitBox[0] + GameScreen.player.hitBox[2]) >> 1;
                                int fallDist = 320 - lastSpawned.originY;
                                if (fallDist < 60) {
                                    fallDist = 60;
                                }

                                int offH = MathUtil.randomBetween(0, MathUtil.sin(30 * MathUtil.angleUnits / 360) * fallDist >> 8);
                                int speed = Math.abs(offH) * (-512 - GameScreen.scrollSpeed) / Math.abs(fallDist);
                                lastSpawned.accel = lastSpawned.originY + MathUtil.randomBetween(60, fallDist);

                                if ((MathUtil.random.nextInt() & 1) != 0) {
                                    lastSpawned.velX = -speed;
                                } else {
                                    lastSpawned.velX = speed;
                                }
                                lastSpawned.computeRect();
                                lastSpawned.flags |= 16;
                                lastSpawned.target = this;
                                lastSpawned.bounced = false;
                                GameScreen.addEntity(lastSpawned);
                                lastSpawned.contactCode = (lastSpawned.accel << 8) / (lastSpawned.velY - GameScreen.scrollSpeed);

                                if (contactCode == 3) {
                                    int halfX = lastSpawned.velX >> 2;
                                    lastSpawned.locked = true;
                                    lastSpawned.velX = halfX;
                                    if ((action == 1 && halfX > 0)
                                            || (action == 2 && halfX < 0)) {
                                        lastSpawned.velX = -halfX;
                                    }
                                    lastSpawned.velY = GameScreen.scrollSpeed + 128;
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
                    if (!engaged) {
                        if (state != 22) {
                            setAnim(22);
                            initialized = true;
                            bossMaxHealth = health;
                        }
                        destroyedParts &= -2;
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
                                    cobrossRef[(y * 6) + x][0] = (x * 40) + 20 + (MathUtil.random.nextInt() % 20);
                                    cobrossRef[(y * 6) + x][1] = (y * 40) + 20 + (MathUtil.random.nextInt() % 20);
                                }
                            }

                            collisionGrid = null;
                            int numBBs = 7;
                            collisionGrid = new int[numBBs][2];
                            for (int i = 0; i < numBBs; i++) {
                                int index = MathUtil.random.nextInt();
                                int rd = Math.abs(index % 48);
                                while (cobrossRef[rd][0] == -1) {
                                    int nextInt = MathUtil.random.nextInt();
                                    rd = Math.abs(nextInt % 48);
                                }

                                if (onGround) {
                                    // keep the point off the player's box
                                    if (pointInRect(cobrossRef[rd][0], cobrossRef[rd][1], GameScreen.player.hitBox)) {
                                        if ((MathUtil.random.nextInt() & 1) != 0) {
                                            cobrossRef[rd][1] = GameScreen.player.hitBox[1];
                                        } else {
                                            cobrossRef[rd][1] = GameScreen.player.hitBox[3];
                                        }
                                    }
                                } else if (!pointInRect(cobrossRef[rd][0], cobrossRef[rd][1], GameScreen.player.hitBox)) {
                                    cobrossRef[rd][0] = MathUtil.randomBetween(GameScreen.player.hitBox[0], GameScreen.player.hitBox[2]);
                                    cobrossRef[rd][1] = MathUtil.randomBetween(GameScreen.player.hitBox[1], GameScreen.player.hitBox[3]);
                                }

                                spawnChild(24, 44, 12, layer + 1);
                                lastSpawned.velX = 0;
                                lastSpawned.velY = GameScreen.scrollSpeed;
                                lastSpawned.facingLeft = false;
                                lastSpawned.originX = cobrossRef[rd][0] + GameScreen.cameraX;
                                lastSpawned.originY = cobrossRef[rd][1];
                                collisionGrid[i][0] = cobrossRef[rd][0] + GameScreen.cameraX;
                                collisionGrid[i][1] = cobrossRef[rd][1];
                                lastSpawned.applyOrigin();
                                lastSpawned.cooldown = 50;
                                lastSpawned.flags |= 16;
                                lastSpawned.target = this;
                                GameScreen.addEntity(lastSpawned);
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
                                lastSpawned.facingLeft = false;
                                lastSpawned.posX = posX;
                                lastSpawned.posY = hitBox[1];
                                lastSpawned.captureOrigin();
                                lastSpawned.cooldown = 20;
                                lastSpawned.delayB = 20;
                                lastSpawned.charge = 0;
                                lastSpawned.accel = n;
                                int redX = collisionGrid[n][0] - lastSpawned.originX;
                                int redY = collisionGrid[n][1] - lastSpawned.originY;
                                lastSpawned.velX = (redX << 8) / 20;
                                lastSpawned.velY = ((redY << 8) / 20) + GameScreen.scrollSpeed;
                                lastSpawned.computeRect();
                                lastSpawned.flags |= 16;
                                lastSpawned.target = this;
                                lastSpawned.bounced = false;
                                GameScreen.addEntity(lastSpawned);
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
                    if ((GameScreen.focusActor.destroyedParts & handsUp) == 0 && (GameScreen.focusActor.destroyedParts & 0xc) == 0) {
                        destroyedParts &= -2;
                    }

                    int beamAnim;
                    // check for beam anim move
                    if (state >= 30 && state <= 32) {
                        if (frame == 0) {
                            beamAnim = state - 30;

                            spawnChild(24, 44, beamAnim + 41, layer + 1);
                            lastSpawned.facingLeft = false;
                            lastSpawned.posX = posX;
                            lastSpawned.posY = hitBox[3];

                            switch (beamAnim) {
                                case 0:
                                    lastSpawned.velY = 256;
                                    lastSpawned.velX = 0;
                                    break;

                                case 1:
                                    lastSpawned.velY = 256;
                                    lastSpawned.velX = -1280;
                                    lastSpawned.posX = hitBox[0];
                                    break;

                                case 2:
                                    lastSpawned.velY = 256;
                                    lastSpawned.velX = 1280;
                                    lastSpawned.posX = hitBox[2];
                                    contactCode++;
                                    if (contactCode > 5) {
                                        contactCode = 0;
                                        animDone = true;
                                    }
                                    break;

                                case 3:
                                    lastSpawned.velY = 1280;
                                    lastSpawned.attackPower = (GameScreen.player.hitBox[0] + GameScreen.player.hitBox[2]) >> 1;
                                    lastSpawned.accel = (GameScreen.player.hitBox[1] + GameScreen.player.hitBox[3]) >> 1;
                                    int dx = lastSpawned.attackPower - lastSpawned.posX;
                                    int dy;
                                    if ((dy = lastSpawned.accel - lastSpawned.posY) == 0)
                                        dy = 1;
                                    int speed = Math.abs(dx) * (1280 - GameScreen.scrollSpeed) / Math.abs(dy);

                                    if (dx < 0) {
                                        lastSpawned.velX = -speed;
                                        animDone = true;
                                    } else {
                                        lastSpawned.velX = speed;
                                        animDone = true;
                                    }
                                    break;

                                default:
                                    break;
                            }

                            animDone = true;
                            lastSpawned.computeRect();
                            lastSpawned.flags |= 16;
                            lastSpawned.target = this;
                            lastSpawned.bounced = false;
                            GameScreen.addEntity(lastSpawned);
                            int savedX = lastSpawned.posX;
                            spawnChild(24, 44, 44, layer + 1);
                            lastSpawned.posX = savedX;
                            lastSpawned.posY = hitBox[3];
                            lastSpawned.flags |= 16;
                            lastSpawned.target = this;
                            lastSpawned.bounced = false;
                            GameScreen.addEntity(lastSpawned);
                            GameScreen.playTrackOnce(12);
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
        int signedDxA = posX - GameScreen.player.posX;
        int absDxA = Math.abs(signedDxA);
        int signedDyA = posY + hitBox[3] - hitBox[1] - GameScreen.player.posY + 44;
        int absDyA = Math.abs(signedDyA);
        int beamState;

        if (absDyA > absDxA - 5) {
            beamState = 33;
        } else if (absDyA < absDxA + 5) {
            if (posX > GameScreen.player.posX) {
                beamState = 34;
            } else if (posX < GameScreen.player.posX) {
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

    private void setScriptId(int scriptIndex) {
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

    private void applyEvent(int scriptIndex) {
        if (scriptIndex == -1)
            return;
        animTime = 0;
        GameScreen.scriptStep = 0;
        if (effectParams == null) {
            effectParams = new int[4];
            effectParams[1] = -1;
        }
        if (GameScreen.scriptActor == this && animTime > 0 && (GameScreen.player.flags & 512) == 0)
            GameScreen.runScript();
    }

    private void finishTarget() {
        if (GameScreen.scriptActor == this)
        {
            GameScreen.scriptPaused = false;
            GameScreen.scriptWaiting = false;
            GameScreen.scriptSkipping = false;
            if (GameScreen.partner != null) {
                GameScreen.partner = null;
            }

            if (GameScreen.player.owner != null && GameScreen.player.owner.typeId == 13) {
                GameScreen.player.owner.phase = 0;
                GameScreen.player.owner.owner = null;
                GameScreen.player.owner = null;
                GameScreen.player.phase &= -65;
            }
            GameScreen.endScript();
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
        GameScreen.scriptStep = 0;
        if (typeId == 5)
        {
            if (GameScreen.mainUnit != GameScreen.player && !isMainCharacterActive())
                if (GameScreen.partner != null && GameScreen.partner.typeId == 43)
                    GameScreen.mainUnit = GameScreen.partner;
                else
                    GameScreen.mainUnit = GameScreen.player;
            if (GameScreen.levelTypes[GameScreen.currentLevel] == 3 && !GameScreen.scriptPaused)
                GameScreen.player.posY -= GameScreen.scrollShift;
        }


        if (GameScreen.scriptActor == this)
        {
            if (jumpTarget != -1) {
                // chain to the queued script
                setScriptId(GameScreen.indexOfCode(jumpTarget));
                applyEvent(GameScreen.indexOfCode(jumpTarget));
                jumpTarget = -1;
                return;
            }
            GameScreen.scriptActor = null;
            if (actionFlags[4])
            {
                resetScript();
                return;
            }

            if (typeId != 58)
                if (typeId == 5 && (params[1] == 20 || params[1] == 21)) {
                    flags &= -17;
                } else {
                    GameScreen.removeEntity(this);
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

	public final void runScript() {
		if (this.actionFlags[0])
			return;
		Actor referenced = null;
		if (this.actionFlags[2]) {
			if (GameScreen.isKeyPressed(131072)) {
				this.actionFlags[1] = true;
				if (GameScreen.levelTypes[GameScreen.currentLevel] != 3)
					GameScreen.changeLevel(GameScreen.hitCount);
				GameScreen.playTrackOnce(23);
			}
		}
		if (this.animTime < 0)
			return;
		this.actionFlags[5] = true;
		byte tracks[][] = GameScreen.scriptTracks[this.scriptId];
		short startFrame = this.animTime;
		if (this.actionFlags[1] || !slowMotion
				|| MathUtil.tick % slowFactor == 0)
			this.animTime++;
		for (int t = 0; t < tracks.length; t++) {
			Actor trackActor = null;
			byte track[] = tracks[t];
			if (this.pathBuffer[t] >= track.length - 2)
				continue;
			byte op = track[0];
			switch (op) {
			case 0:
				GameScreen.isGameOver = false;
				break;
			case 1:
				GameScreen.cameraPanned = !GameScreen.isPaused;
				break;
			case 2:
				if (isPickupType() && t == 0) {
					trackActor = this;
				} else {
					int uid = (track[2] & 0xff) + ((track[3] & 0xff) << 8);
					trackActor = GameScreen.findEntity(uid);
				}
				break;
			}
			int pos = this.pathBuffer[t];
			int targetX = 0, targetY = 0;
			short endFrame = -1;
			short startF = (short) ((track[pos] & 0xff) + ((track[pos + 1] & 0xff) << 8));
			pos += 2;
			int nOps = track[pos++];
			for (int opIndex = 0; opIndex < nOps; opIndex++) {
				byte opType = track[pos++];
				if (opType >= 100) {
					int consumed = runScriptOp(opType, track, pos, startFrame,
							startF);
					if (consumed < 0)
						return;
					pos += consumed;
				} else
					switch (opType) {
					// move the camera or the track's actor toward a target position
					case 11:
					case 12:
					case 25:
					case 21:
					case 31:
						short destX = (short) ((track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8));
						pos += 2;
						short destY = (short) ((track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8));
						pos += 2;
						if (startFrame <= startF) {
							targetX = destX;
							targetY = destY;
							if (trackActor == this && opType == 25) {
								targetX += this.lastTarget;
								targetY += this.lastTile;
							}
							if (opType == 12) {
								targetX -= 120;
								targetY -= 160;
							}
							if (opType == 11 || opType == 12) {
								GameScreen.isPaused = false;
								if (targetX < 0)
									targetX = 0;
								else if (targetX > GameScreen.pixelWidth - 240)
									targetX = GameScreen.pixelWidth - 240;
								if (targetY < 0)
									targetY = 0;
								else if (targetY > GameScreen.pixelHeight - 320)
									targetY = GameScreen.pixelHeight - 320;
							}
							endFrame = startF;
						}
						break;

					case 13:
						if (startFrame == startF) {
							int seg = track[pos] & 0xff;
							pos++;
							if ((tracks[seg])[0] == 2) {
								int uid = ((tracks[seg])[2] & 0xff)
										+ (((tracks[seg])[3] & 0xff) << 8);
								GameScreen.mainUnit = GameScreen.findEntity(uid);
								GameScreen.cameraPanned = false;
								GameScreen.isPaused = true;
							}
							pos += 2;
							pos += 2;
						}
						break;

					case 22:
					case 32:
						if (startF <= startFrame) {
							int val = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							if (val < 0)
								val += 256;
							if (trackActor != null) {
								if (trackActor.typeId == 11 && val == 0x8b) {
									GameScreen.incrementMoveCounter(0, this.serial);
									GameScreen.incrementCounter(3);
								}
								trackActor.setAnim(val);
							}
						}
						pos += 2;
						break;

					case 23:
						if (startF <= startFrame) {
							// the shift applies to the sum of the first three bytes
							int setBits = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8)
									+ (track[pos + 2] & 0xff)
									<< 16 + ((track[pos + 3] & 0xff) << 24);
							if (trackActor != null) {
								trackActor.flags |= setBits >> 16;
								trackActor.facingLeft = (trackActor.flags & 1) != 0;
							}
						}
						pos += 4;
						break;
					// clear flags
					case 24:
						if (startF <= startFrame) {
							int clearBits = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8)
									+ (track[pos + 2] & 0xff)
									<< 16 + ((track[pos + 3] & 0xff) << 24);
							if (trackActor != null) {
								trackActor.flags &= ~(clearBits >> 16);
								trackActor.facingLeft = (clearBits >> 16 & 1) != 1;
							}
						}
						pos += 4;
						break;

					case 34:
					case 35:
					case 36:
						int entityUid = (track[pos] & 0xff)
								+ ((track[pos + 1] & 0xff) << 8);
						pos += 2;
						referenced = GameScreen.findEntity(entityUid);
					case 37:
					case 38:
					case 39:
						int scriptOp = (opType - 34) % 3;
						int firstArg = -1;
						int secondArg = -1;
						if (scriptOp + 1 >= 1) {
							firstArg = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							pos += 2;
						}
						if (scriptOp + 1 >= 2) {
							secondArg = (track[pos] & 0xff)
									+ ((track[pos + 1] & 0xff) << 8);
							pos += 2;
						}
						if (scriptOp + 1 >= 3) {
							pos += 2;
						}
						if (referenced != null) {
							referenced = null;
							break;
						}
						if (startFrame != startF)
							break;
						int byteOffset = scriptOp + 1;
						int targetId = secondArg;
						int opcode = firstArg;
						if (byteOffset == 2) {
							switch (opcode) {
							case 0:
								GameScreen.player.flags |= targetId;
								break;

							case 1:
								GameScreen.player.flags &= ~targetId;
								break;

							case 3:
								Actor resetActor;
								if ((resetActor = GameScreen.findEntity(targetId)) != null) {
									resetActor.direction = 0;
									if (resetActor.child != null)
										resetActor.child.direction = 0;
								}
								break;

							case 2:
								Actor pendingActor;
								if ((pendingActor = GameScreen.findEntity(targetId)) != null) {
									pendingActor.markHit(101);
									if (pendingActor.child != null)
										pendingActor.child.markHit(101);
								}
								break;

							case 5:
								GameScreen.pendingLevel = targetId;
								GameScreen.setMode(GameScreen.LEVEL_CHANGE);
								break;

							case 6:
								break;

							case 7:
								enterSlowMotion(targetId);
								if (slowFactor <= 0)
									slowFactor = 1;
								break;

							case 4:
								zoomGrowing = targetId != 0;
								break;

							case 8:
								Actor focus;
								if ((focus = GameScreen.findEntity(targetId)) != null) {
									GameScreen.mainUnit = focus;
									if (focus.typeId == 0)
										GameScreen.hasCurrentTarget = false;
									else
										GameScreen.hasCurrentTarget = true;
								}
								break;

							case 9:
								if (targetId > 0) {
									Actor contact;
									if ((contact = GameScreen.findEntity(targetId)) != null) {
										if (contact.typeId == 43
												&& (contact.state == 1 || contact.state == 4))
											prevActorRef = contact;
									} else
										prevActorRef = null;
								} else
									prevActorRef = null;
								break;

							case 10:
								if (GameScreen.bossEntity != null) {
									boostOn = targetId;
									if (boostOn >= 2)
										GameScreen.bossEntity.health = 300;
									if (boostOn == 3
											&& GameScreen.activeEntity != null)
										GameScreen
												.removeEntity(GameScreen.activeEntity);
								}
								break;

							case 11:
								if (GameScreen.activeEntity != null) {
									GameScreen.timeLimit = targetId;
								}
								break;
							}
						} else if (byteOffset == 1) {
							switch (opcode) {
							case 0:
								actionFlags[2] = true;
								break;

							case 3:
								actionFlags[3] = true;
								break;

							case 9:
								actionFlags[4] = true;
								break;

							case 15:
								if (GameScreen.introShown) {
									spawnChild(9, 51, 5, 400);
									lastSpawned.flags = 0x10;
									lastSpawned.cooldown = 0xa;
									lastSpawned.posX = GameScreen.cameraX;
									lastSpawned.posY = GameScreen.cameraY;
									lastSpawned.params = new int[3];
									lastSpawned.params[0] = 0;
									lastSpawned.params[1] = -1;
									lastSpawned.params[2] = 0x33; // 51
									GameScreen.addEntity(lastSpawned);
								}
								break;

							case 1:
								GameScreen.setMode(GameScreen.EXIT);
								if (GameScreen.currentLevel == 7)
									GameScreen.incrementCounter(0);
								break;

							case 2:
								GameScreen.pendingLevel = -1;
								GameScreen.setMode(GameScreen.FAIL);
								break;

							case 4:
								GameScreen.storyCharacter.params[0] = 1;
								break;

							case 5:
								GameScreen.storyCharacter.params[0] = 0;
								break;

							case 8:
								if (GameScreen.scriptActor != null) {
									if (GameScreen.scriptActor
											.isInteractable()) {
										Actor menu = GameScreen.scriptActor;
										GameScreen.scriptActor = null;
										GameScreen.removeEntity(menu);
									}
								}
								break;

							case 11:
								doneInit = true;
								break;

							case 6:
								exitSlowMotion();
								break;

							case 10:
								actionFlags[6] = !actionFlags[6];
								break;

							case 13:
								autoRun = true;
								break;

							case 14:
								autoRun = false;
								break;

							case 23:
								if (GameScreen.storyCharacter != null
										&& GameScreen.storyCharacter.child != null
										&& GameScreen.storyCharacter.child.typeId == 43) {
									GameScreen.removeEntity(GameScreen.storyCharacter.child);
									GameScreen.storyCharacter.child = null;
								}
								break;

							case 20:
								GameScreen.startRunning();
								break;

							case 21:
								GameScreen.scrollingEnabled = false;
								break;

							case 22:
								GameScreen.scrollingEnabled = true;
								break;

							case 18:
								GameScreen.scrollDown = true;
								break;

							case 7:
								GameScreen.stopRunning();
								break;

							case 16:
								actionFlags[8] = !actionFlags[8];
								effectParams[3] = 20;
								break;

							case 17:
								GameScreen.overlayImage = null;
								break;

							case 19:
								actionFlags[9] = false;
								firstLinked = null;
								rightHandActor = null;
								break;

							case 24:
								enabled = false;
								break;

							case 25:
								enabled = true;
								break;
							}
						}
					}

			}
			if (startFrame == startF)
				this.pathBuffer[t] = pos;
			else if (startF < startFrame)
				this.pathBuffer[t] = pos;
			if (this.pathBuffer[t] < track.length - 2)
				this.actionFlags[5] = false;
			if (endFrame >= 0)
				if (op == 1) {
					GameScreen.cameraX += (targetX - GameScreen.cameraX)
							/ (endFrame - startFrame + 1);
					GameScreen.cameraY += (targetY - GameScreen.cameraY)
							/ (endFrame - startFrame + 1);
				} else if (trackActor != null) {
					int stepX = (targetX - trackActor.posX) / (endFrame - startFrame + 1);
					int stepY = (targetY - trackActor.posY) / (endFrame - startFrame + 1);
					if (slowMotion) {
						stepX = ((stepX << 8) / slowFactor) >> 8;
						stepY = ((stepY << 8) / slowFactor) >> 8;
					}
					if (((trackActor.flags & 0x200) != 0 || trackActor.isInteractable())
							&& (trackActor.typeId == 51 || trackActor.typeId == 43)) {
						if ((Player2.heldTarget != null && Player2.heldTarget == trackActor)
								|| (Player2.carrier != null && Player2.carrier == trackActor)) {
							GameScreen.player.posX += stepX;
							if (trackActor.typeId != 43)
								GameScreen.player.posY += stepY;
						}
						for (int e = 0; e < GameScreen.activeCount; e++) {
							if (GameScreen.activeEntities[e] == null)
								continue;
							if (GameScreen.activeEntities[e] != null)
								GameScreen.activeEntities[e].updateScreenDistance();
							if (GameScreen.activeEntities[e] == null
									|| (GameScreen.activeEntities[e].flags & 0x100) != 0
									|| !(GameScreen.activeEntities[e].screenDistance < 2
											&& (GameScreen.activeEntities[e].flags & 0x20) == 0
											|| (GameScreen.activeEntities[e].flags & 0x10) != 0))
								continue;
							if (GameScreen.activeEntities[e].typeId != 11
									&& GameScreen.activeEntities[e].typeId != 23
									&& GameScreen.activeEntities[e].typeId != 17
									&& GameScreen.activeEntities[e].typeId != 9)
								continue;
							if (GameScreen.activeEntities[e].linkedTarget == null
									|| GameScreen.activeEntities[e].linkedTarget != trackActor)
								continue;
							GameScreen.activeEntities[e].posX += stepX;
							GameScreen.activeEntities[e].posY += stepY;
						}
					}
					trackActor.posX += stepX;
					trackActor.posY += stepY;
					if (trackActor != null && trackActor.typeId == 11) {
						trackActor.params[3] = trackActor.posX;
						trackActor.params[4] = trackActor.posY;
						trackActor.params[9] = trackActor.posX + trackActor.params[15];
						trackActor.params[11] = trackActor.posY + trackActor.params[16];
						trackActor.params[10] = trackActor.posX + trackActor.params[15]
								+ trackActor.params[17];
						trackActor.params[12] = trackActor.posY + trackActor.params[16]
								+ trackActor.params[18];
						trackActor.phase = 0;
					}
					trackActor.computeRect();
					trackActor.isOffscreen();
				}
			if (prevActorRef != null)
				GameScreen.player.handlePlayerContact(prevActorRef);
		}
		if (this.actionFlags[5])
			finishTarget();
		if (GameScreen.scriptActor == this && this.animTime > 0
				&& (GameScreen.player.flags & 0x200) == 0) {
			GameScreen.player.accelX = 0;
			GameScreen.player.velX = 0;
			GameScreen.player.accelY = 0;
			GameScreen.player.velY = 0;
		}
	}

	private void resetScript() {
		this.actionFlags[0] = false;
		this.actionFlags[2] = false;
		this.animTime = -1;
		this.effectParams = null;
		if (this.pathBuffer != null
				&& this.pathBuffer.length != GameScreen.trackStarts[this.scriptId].length)
			this.pathBuffer = null;
		if (this.pathBuffer == null)
			this.pathBuffer = new int[GameScreen.trackStarts[this.scriptId].length];
		for (int j = 0; j < GameScreen.trackStarts[this.scriptId].length; j++)
			this.pathBuffer[j] = GameScreen.trackStarts[this.scriptId][j];
	}

	public int uid;
	public static Actor focusActor = null;
	private static Actor prevActorRef;
    
    /**
     * Runs one script command for this actor. Returns the value looked up for the command,
     * or -1 when the command jumped to another position in the script.
     */
    private int runScriptOp(int code, byte[] ops, int ip, int phase, int totalPhases) {
        int offset = GameScreen.operandLength(code);
        
        if (phase == totalPhases || code == 108 || code == 113) {
            switch (code) {
                case 100: {
                    short idx = (short) ((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
                    ip += 2;
                    short action = (short) ((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
                    ip += 2;
                    short param = (short) ((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
                    
                    Actor target;
                    if (idx == 0) {
                        target = this;
                    } else {
                        target = GameScreen.findEntity(idx);
                    }
                    
                    if (target == null) break;
                    
                    switch (action) {
                        case 0:
                            if (param != 0) {
                                target.layer = param;
                            }
                            break;
                        case 1: // Attribute change
                            switch (param) {
                                case 0:
                                    target.flags |= 0x20;
                                    target.flags |= 0x80;
                                    target.flags &= ~0x10;
                                    target.clearNextLink();
                                    break;
                                case 1:
                                    target.flags &= ~0x20;
                                    target.flags &= ~0x80;
                                    break;
                                case 2:
                                    target.flags |= 0x10;
                                    break;
                                case 3:
                                    target.flags &= ~0x20;
                                    target.flags |= 0x200;
                                    break;
                                case 4:
                                    target.flags &= ~0x200;
                                    target.accelX = 0;
                                    target.velX = 0;
                                    target.accelY = 0;
                                    target.velY = 0;
                                    break;
                                case 5: // Toggle 0x400
                                    if ((target.flags & 0x400) != 0) target.flags &= ~0x400;
                                    else target.flags |= 0x400;
                                    break;
                                case 6: // Toggle Flag 7
                                    target.actionFlags[7] = !target.actionFlags[7];
                                    break;
                                case 7: // Toggle the player's 0x100 phase bit
                                    if (target.typeId == 0) {
                                        if ((GameScreen.player.phase & 0x100) != 0) GameScreen.player.phase &= ~0x100;
                                        else GameScreen.player.phase |= 0x100;
                                    }
                                    break;
                                case 8:
                                    if (target.typeId == 11 && target.params[19] == 0) {
                                        target.params[20] = 40;
                                    }
                                    break;
                                case 10:
                                    target.flags = 32;
                                    if (target.typeId == 35) {
                                        target.setAnim(0);
                                        if (target.target != null) {
                                             switch (target.target.typeId) {
                                                 case 73:
                                                     target.target.setAnim(152);
                                                     break;
                                             }
                                        }
                                    }
                                    break;
                                case 11:
                                    target.flags |= 0x20;
                                    break;
                                case 12:
                                    target.flags |= 0x40;
                                    break;
                            }
                            break;
                        case 2: // Remove Entity
                            GameScreen.removeEntity(target);
                            break;
                        case 3:
                            target.delayB = param;
                            target.charge = 0;
                            break;
                        case 4:
                            GameScreen.isGameOver = true;
                            break;
                        case 5: // Set layer
                            target.layer = param;
                            break;
                    }
                    break;
                }
                case 101:
                    this.jumpTarget = (short)((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8)) + GameScreen.chosenOption;
                    break;
                case 102: { // Play Track
                    short track = (short) ((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
                    ip += 2;
                    short mode = (short) ((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
                    
                    if (track < 10) {
                        GameScreen.stopTrack();
                    }
                    if (mode != 0) {
                        GameScreen.playTrack(track, mode);
                    } else if (mode == 0) {
                        GameScreen.playTrackOnce(track);
                    }
                    break;
                }
                case 103: {
                    short id;
                    GameScreen.setPendingTrack(id = (short)((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8)));
                    if (GameScreen.currentTrack == id && GameScreen.isSoundEnabled(0)) {
                        GameScreen.restartTrack(0);
                    }
                    break;
                }
                case 104: {
                    short id;
                    GameScreen.setLevelTrack(id = (short)((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8)));
                    break;
                }
                case 105: { // Show Options Selection
                    int optCount = ops[ip] & 0xFF;
                    ip++;
                    int titleId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int continueIfInvalid = ops[ip] & 0xFF;
                    
                    if (!actionFlags[1]) {
                        actionFlags[0] = true;
                        if (GameScreen.showOptions(optCount, titleId, continueIfInvalid)) {
                            GameScreen.setMode(GameScreen.MESSAGE);
                        }
                    }
                    
                    if (actionFlags[1]) {
                        GameScreen.chosenOption = GameScreen.optionCursor;
                    }
                    break;
                }
                case 106: { // Show Dialog
                    int actorId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int strtId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int endId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int spd = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int flags = ops[ip] & 0xFF;
                    
                    if (actorId <= 0) {
                        this.dialogOwner = this;
                    } else {
                        this.dialogOwner = GameScreen.findEntity(actorId);
                    }
                    if (this.dialogOwner != null) {
                        if (this.dialogOwner.dialogState == null) {
                            this.dialogOwner.dialogState = new int[10];
                            for (int resx = 0; resx < 10; ++resx) {
                                this.dialogOwner.dialogState[resx] = -1;
                            }
                        }
                        this.dialogOwner.dialogState[5] = strtId;
                        this.dialogOwner.dialogState[6] = endId;
                        this.dialogOwner.dialogState[2] = -1;
                        this.dialogOwner.dialogState[3] = spd;
                        this.dialogOwner.dialogState[8] = (flags > 1) ? flags - 2 : flags;
                        if (actorId > 0) {
                            this.dialogOwner.dialogState[7] = 1;
                        }
                        if (flags > 1) {
                            this.dialogOwner.dialogState[9] = 1;
                        }
                    }
                    break;
                }
                case 107: { // Start QTE
                     int key = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                     effectParams[0] = key;
                     if (animPool[0] != null) {
                         animPool[0] = null; // Clear old anim
                     }
                     int qty = 0;
                     while (key >> qty > 1) qty++;
                     if (effectParams[0] == 32) effectParams[0] = 65568;
                     else if (effectParams[0] == 4) effectParams[0] = 16388;
                     else if (effectParams[0] == 16) effectParams[0] = 4112;
                     else if (effectParams[0] == 64) effectParams[0] = 8256;
                     else if (effectParams[0] == 256) effectParams[0] = 33024;
                     
                     effectParams[2] = qty;
                     animPool[0] = new Animation();
                     animPool[0].setSprite(GameScreen.sprites[9]);
                     animPool[0].setSequence(digitOffsets[qty], -1);
                     effectParams[1] = 0;
                     break;
                }
                case 108: // Wait for QTE
                {
                    int yesOfs = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int noOfs = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    
                    if (phase < totalPhases) {
                        if (GameScreen.isKeyPressed(effectParams[0]) && effectParams[1] == 0) {
                            effectParams[1] = 1;
                            animPool[0].setSequence(digitOffsets[effectParams[2]] + 1, 1);
                            exitSlowMotion();
                            GameScreen.stopRunning();
                        } else if (GameScreen.isKeyPressed(1020) && effectParams[1] == 0) {
                            effectParams[1] = 2;
                            animPool[0].setSequence(digitOffsets[effectParams[2]] + 2, 1);
                            exitSlowMotion();
                            GameScreen.stopRunning();
                        }
                    }
                    
                    if (phase == totalPhases) {
                        exitSlowMotion();
                        GameScreen.stopRunning();
                        if (effectParams[1] == 1 && yesOfs > 0) {
                            setScriptId(GameScreen.indexOfCode(yesOfs));
                            applyEvent(GameScreen.indexOfCode(yesOfs));
                            return -1; // Jump called
                        } else if (effectParams[1] != 1 && noOfs > 0) {
                            setScriptId(GameScreen.indexOfCode(noOfs));
                            applyEvent(GameScreen.indexOfCode(noOfs));
                            return -1; // Jump called
                        }
                    }
                    break;
                }
                case 109: {
                    int px = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int py = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int vx = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int vy = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    
                    if (keyTable == null) {
                        keyTable = new int[5];
                    }
                    keyTable[0] = px;
                    keyTable[1] = py;
                    keyTable[2] = vx;
                    keyTable[3] = vy;
                    int dx = keyTable[2] - keyTable[0];
                    int dy = keyTable[3] - keyTable[1];
                    if (dx == 0) dx = 1;
                    keyTable[4] = MathUtil.angleOf(-dx, dy);
                    
                    if (phase == totalPhases) {
                        actionFlags[9] = true;
                    } else if (phase > totalPhases) {
                        actionFlags[9] = false;
                        firstLinked = null;
                        rightHandActor = null;
                    }
                    break;
                }
                case 110: // Attach/Link
                {
                    int srcId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int anchorId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    
                    firstLinked = GameScreen.findEntity(srcId);
                    rightHandActor = GameScreen.findEntity(anchorId);
                    
                    if (phase == totalPhases) {
                        actionFlags[9] = true;
                    } else if (phase > totalPhases) {
                        actionFlags[9] = false;
                        firstLinked = null;
                        rightHandActor = null;
                    }
                    break;
                }
                case 111:
                    if (GameScreen.introShown) {
                    int ox = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int oy = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int ow = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int odir = ops[ip] & 0xFF;
                    ip++;
                    int oid = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    
                        Actor nObj = create(8, 62, ox, odir > 0, oy, ow, oid);
                        nObj.flags |= 0x200;
                    }
                    break;
                case 112: { // Multi-Selection Menu Setup
                    int id1 = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int id2 = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int id3 = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    
                    int[] ids = new int[3];
                    ids[0] = id1; ids[1] = id2; ids[2] = id3;
                    
                    if (choiceState == null || (choiceState != null && choiceState.length < 5)) {
                         choiceState = null;
                         choiceState = new int[5];
                    }
                    int qMenu = 0;
                    for (int l = 0; l < 3; ++l) {
                        if (ids[l] >= 0 && ids[l] < 10) {
                            choiceState[qMenu + 1] = ids[l];
                            ++qMenu;
                        }
                    }
                    choiceState[0] = qMenu;
                    for (int r = 0; r < choiceState[0]; ++r) {
                        if (animPool[r] == null) {
                            animPool[r] = new Animation();
                        }
                        animPool[r].setSprite(GameScreen.sprites[9]);
                        animPool[r].setSequence(digitOffsets[choiceState[r + 1]], -1);
                    }
                    choiceState[4] = 0;
                    effectParams[1] = -1;
                    break;
                }
                case 113: // Wait for Selection
                    if (phase < totalPhases && choiceState[4] > -1 && choiceState[4] < choiceState[0]) {
                        int button = 1 << choiceState[1 + choiceState[4]];
                        int selIdx = choiceState[4];
                        if (GameScreen.isKeyPressed(button)) {
                            if (animPool[selIdx] != null) {
                                animPool[selIdx].setSequence(digitOffsets[choiceState[selIdx + 1]] + 1, -1);
                            }
                            choiceState[4]++;
                            if (choiceState[4] == choiceState[0]) {
                                exitSlowMotion();
                                GameScreen.stopRunning();
                            }
                        } else if (GameScreen.isKeyPressed(1020)) {
                            for (int t = 0; t < choiceState[0]; ++t) {
                                if (animPool[t] != null) {
                                    animPool[t].setSequence(digitOffsets[choiceState[t + 1]] + 2, -1);
                                }
                            }
                            choiceState[4] = -1;
                            exitSlowMotion();
                            GameScreen.stopRunning();
                        }
                    }
                    if (phase == totalPhases) {
                        exitSlowMotion();
                        GameScreen.stopRunning();
                        int yesOfs = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                        ip += 2;
                        int noOfs = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                        if (choiceState[4] == choiceState[0] && yesOfs > 0) {
                            setScriptId(GameScreen.indexOfCode(yesOfs));
                            applyEvent(GameScreen.indexOfCode(yesOfs));
                            choiceState = null;
                            return -1;
                        } else if (choiceState[4] < choiceState[0] && noOfs > 0) {
                            setScriptId(GameScreen.indexOfCode(noOfs));
                            applyEvent(GameScreen.indexOfCode(noOfs));
                            choiceState = null;
                            return -1;
                        } else {
                            choiceState = null;
                        }
                    }
                    break;
                    
                case 114: // Show Title/Caption
                {
                    int msgId = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    ip += 2;
                    int duration = (ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8);
                    GameScreen.captionText = GameScreen.getString(GameScreen.currentLevel + 1, msgId);
                    GameScreen.captionTimer = duration;
                    break;
                }
            }
        }
        return offset;
    }
    
    public int[] choiceState;
    public int[] keyTable;

    public int comboCount = 0;
    
    private short[] dialogGlyphs = null;
    private int[] dialogState; // dialog text state
    private Actor dialogOwner = null;


    
    
    public final boolean isInteractable() {
        if (this.scriptId < 0) {
            return false;
        }
        if (this.actionFlags[0]) {
            return false;
        }
        if (this.animTime >= 0) {
            return true;
        }
        return false;
    }

    public final boolean isPickupType() {
        return this.typeId == 11 || this.typeId == 17 || this.typeId == 23 || 
               this.typeId == 43 || this.typeId == 40 || this.typeId == 45 || 
               this.typeId == 51;
    }

    private void layoutDialogText() {
        bubbleText = "";
        String x = GameScreen.getString(GameScreen.currentLevel + 1, dialogState[5]);
        bubbleText = new StringBuffer().append(x).append("\n").toString();
        dialogState[2] = dialogState[3];
        dialogGlyphs = GameScreen.wrapText(GameScreen.mainFont, bubbleText, 120);
        dialogState[4] = dialogGlyphs[0] > 3 ? 3 : dialogGlyphs[0];
        dialogState[0] = 0;
        dialogState[1] = dialogGlyphs[0] - 1;
        if (dialogState[0] + dialogState[4] > dialogState[1]) {
            dialogState[4] = dialogState[1] - dialogState[0];
        }
    }

    /**
     * drawDialogBubble: Dialog text (incl pagenation and display logic)
     */
    public final void drawDialogBubble() {
        if (dialogState == null) {
            return;
        }
        if (dialogState[5] < 0 || dialogState[5] > dialogState[6]) {
            return;
        }
        if (this == null) {
            return;
        }
        // Dismiss when the menu screen is no longer interactable
        if (dialogState[7] == 1 && (GameScreen.scriptActor == null || !GameScreen.scriptActor.isInteractable())) {
            dialogState[4] = 0;
            dialogGlyphs = null;
            bubbleText = "";
            dialogState[1] = -1;
            dialogOwner = null;
            dialogState = null;
            return;
        }
        if (dialogState[2] == -1) {
            if (dialogState[5] > dialogState[6]) {
                dialogState[6] = -1;
                bubbleText = "";
                return;
            }
            layoutDialogText();
        }
        dialogState[2]--;
        if (dialogState[2] <= 0) {
            int nextOffset;
            int n2 = nextOffset = dialogState[0] + dialogState[4];
            if (nextOffset == dialogState[1]) {
                n2 = dialogState[5];
                n2++;
                dialogState[5] = n2;
                if (n2 > dialogState[6]) {
                    dialogState[4] = 0;
                    dialogGlyphs = null;
                    bubbleText = "";
                    dialogState[1] = -1;
                    dialogOwner = null;
                    if (dialogState[9] == 1 && GameScreen.scriptActor != null && GameScreen.scriptActor.isInteractable()) {
                        GameScreen.scriptActor.actionFlags[2] = true;
                        GameScreen.scriptActor.actionFlags[1] = true;
                        if (GameScreen.levelTypes[GameScreen.currentLevel] != 3) {
                            GameScreen.changeLevel(GameScreen.hitCount);
                        }
                    }
                } else {
                    layoutDialogText();
                }
            } else {
                n2 = dialogState[0];
                dialogState[0] = n2 += dialogState[4];
            }
            if (dialogState[0] + dialogState[4] > dialogState[1]) {
                dialogState[4] = dialogState[1] - dialogState[0];
            }
            dialogState[2] = dialogState[3];
            return;
        }

        int bubbleHeight = GameScreen.mainFont.getLinesHeight(dialogState[4]) + 10;
        
        int entityX = posX - GameScreen.cameraX;
        int entityY = posY - GameScreen.cameraY - 60;
        int bubbleY = entityY - bubbleHeight;
        boolean facingLeft = this.facingLeft;
        int tailDirection = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            // Level type 3: bubble never flips; moves below the actor when it would leave the top
            facingLeft = false;
            if (bubbleY < 0) {
                bubbleY = posY - GameScreen.cameraY;
                tailDirection = 1;
                entityY = bubbleY;
            }
        } else if (dialogState[8] == 1) {
            facingLeft = !facingLeft; // swap bubble side
        }
        if (facingLeft) {
            entityX -= 120;
        }

        if(GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            GameScreen.drawPanel(entityX, bubbleY, 120, bubbleHeight);
        } else {
            graphics.setColor(0xFFFFFF);
            graphics.fillRoundRect(entityX - 5, bubbleY, 120 + 10, bubbleHeight, 10, 10);
            graphics.setColor(0);
            graphics.drawRoundRect(entityX - 5, bubbleY, 120 + 10, bubbleHeight, 10, 10);
        }
        if (facingLeft) {
            int left = entityX + 120 - 10;
            Actor.drawShadowedLine(left - 20, left - 10, entityY, left, entityY + (tailDirection != 0 ? -1 : 1) * 10);
        } else {
            int left = entityX + 10;
            Actor.drawShadowedLine(left + 10, left + 20, entityY, left, entityY + (tailDirection != 0 ? -1 : 1) * 10);
        }

        GameScreen.mainFont.setTextMode(1);
        dialogGlyphs = GameScreen.wrapText(GameScreen.mainFont, bubbleText, 120);
        if (dialogState[0] + dialogState[4] > dialogState[1]) {
            dialogState[4] = dialogState[1] - dialogState[0];
        }
        GameScreen.mainFont.drawText(graphics, bubbleText, dialogGlyphs, entityX + 60, bubbleY + 5, dialogState[0], dialogState[4], Graphics.HCENTER | Graphics.TOP, -1);
    }

    private static void drawShadowedLine(int startX, int endX, int startY, int targetX, int targetY) {
        int stepY = startY <= targetY ? 1 : -1;
        for (int y = startY; startY <= targetY ? y < targetY : y > targetY; y += stepY) {
            int left = startX + (y - startY) * (targetX - startX) / (targetY - startY);
            int right = endX + (y - startY) * (targetX - endX) / (targetY - startY);
            graphics.setColor(0);
            graphics.drawLine(left - 1, y, right + 1, y);
            graphics.setColor(0xFFFFFF);
            graphics.drawLine(left, y, right, y);
        }
    }

    public static boolean isHarvestable(Actor a) {
        if (a == null) {
            return false;
        }
        if (!Actor.rectsIntersect(a.bounds, GameScreen.viewBounds)) {
            return false;
        }

        switch (a.typeId) {
            case 73: 
            case 11: 
                if (!a.advanceIfReady() && a.phase >= 1) {
                    return true;
                }
                break;
            case 50: 
            case 17: 
                return true;
            default: 
                break;
        }
        return false;
    }

    public static boolean hasAnyHarvestable() {
        if (Player2.heldTarget != null) {
            return true;
        }
        for (int i = 0; i < GameScreen.activeCount; ++i) {
            if (GameScreen.activeEntities[i] == null || (GameScreen.activeEntities[i].typeId != 17 && GameScreen.activeEntities[i].typeId != 11
            && GameScreen.activeEntities[i].typeId != 23 && GameScreen.activeEntities[i].typeId != 23 
            && GameScreen.activeEntities[i].typeId != 50 && GameScreen.activeEntities[i].typeId != 73 
            ) || !Actor.isHarvestable(GameScreen.activeEntities[i])) continue;
            return true;
        }
        return false;
    }
    private Animation[] trailImages;
    private boolean trailFades;
    private int trailLayer;

    private void updateInteract() {
        switch(this.state) {
            case 0:
                if(GameScreen.player.state != 267 && GameScreen.player.state != 89 && GameScreen.player.state != 90 && rectsIntersect(GameScreen.player.bounds, this.bounds) && !isInteractionBlocked()) {
                    if(GameScreen.isKeyPressed(16388)) {
                        GameScreen.player.target = this;
                        GameScreen.player.velX = 0;
                        GameScreen.player.velY = 0;
                        GameScreen.player.setAnim(267);
                        clearNextLink();
                        GameScreen.clearKeys();
                        break;
                    }

                    if(this.phase == 1) {
                        // Marker shown above the actor while the player stands on it
                        if(this.attachment == null || this.attachment.state != 7) {
                            clearNextLink();
                            spawnChild(7, this.posX, this.posY - 85);
                        }

                        this.attachment.posX = this.posX;
                        this.attachment.posY = this.posY - 85;
                    }
                    break;
                }

                clearNextLink();
                break;
            case 1:
            case 21:
                clearNextLink();
                if(!isAnimDone() && (GameScreen.player.layer != -2 || this.frame != this.animation.getFrameCount(this.state) - 1)) {
                    break;
                }

                this.frame = this.animation.getFrameCount(this.state) - 1;
                this.frameTick = 0;
                if(GameScreen.player.layer == -2) {
                    GameScreen.player.setAnim(269);
                    GameScreen.player.layer = 100;
                }
                break;
            case 2:
            case 22:
                if(!isAnimDone() && this.frame != this.animation.getFrameCount(this.state) - 1) {
                    break;
                }

                if(GameScreen.player.target != this) {
                    setAnim(0);
                    break;
                }

                GameScreen.player.posX = this.posX;
                this.frame = this.animation.getFrameCount(this.state) - 1;
                this.frameTick = 0;
                break;
            case 3:
                if(GameScreen.player.target == this) {
                    GameScreen.player.target = null;
                    GameScreen.player.layer = 100;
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
                if(this.params[0] != -1 && this.params[1] >= 0 && (link = GameScreen.findEntity(this.params[0])) != null && link.typeId == 58) {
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
                        if(GameScreen.activeSwitch != null && GameScreen.activeSwitch == this) {
                            break;
                        }

                        GameScreen.activeSwitch = this;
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

                    this.params[2] += MathUtil.frameStep;
                    if(this.params[2] >= this.params[1]) {
                        setAnim(8);
                        this.params[2] = 0;
                        GameScreen.playTrackOnce(22);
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
                    if(GameScreen.activeSwitch == this) {
                        GameScreen.activeSwitch = null;
                    }

                    setAnim(4);
                }
                break;
            case 12:
                if(isAnimDone()) {
                    if(GameScreen.activeSwitch == this) {
                        GameScreen.activeSwitch = null;
                    }

                    setAnim(13);
                    this.flags &= -4097;
                    this.flags &= -17;
                }
                break;
            case 15:
                this.flags |= 4096;
                if(GameScreen.player.hitBox[0] != GameScreen.player.hitBox[2] && rectsIntersect(this.bounds, GameScreen.player.hitBox)) {
                    this.health -= 10;
                    if(this.health <= 0) {
                        setAnim(12);
                        break;
                    }

                    setAnim(5);
                }
                break;
            case 16:
                if(GameScreen.messageTimer >= 0 && this.params[3] >= 0) {
                    GameScreen.levelName = GameScreen.getString(1 + GameScreen.currentLevel, this.params[3]);
                    break;
                }

                GameScreen.levelName = null;
                break;
            case 17:
                if(isAnimDone()) {
                    setAnim(18);
                }
                break;
            case 19:
                if(isAnimDone()) {
                    setAnim(16);
                    GameScreen.messageTimer = 4000;
                }
                break;
            default:
                break;
        }

        // Type-11 actors within 50 px horizontally are affected by this one
        for(int i = 0; i < GameScreen.activeCount; ++i) {
            if(GameScreen.activeEntities == null) {
                return;
            }

            if(GameScreen.activeEntities[i] == null) {
                return;
            }

            if(GameScreen.activeEntities[i].typeId == 11 && Math.abs(this.posX - GameScreen.activeEntities[i].posX) <= 50) {
                pushOutOf(GameScreen.activeEntities[i], this.flags, this.bounds);
            }
        }
    }

    private void updateStoryCharacter() {
        if(this.state < 35) {
            if(this.params != null && this.params[1] > 0 && this.linkedTarget == null) {
                Actor t;
                if((t = GameScreen.findEntity(this.params[1])) != null) {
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
                if(rectsIntersect(this.bounds, GameScreen.player.hitBox) && GameScreen.player.state != 32) {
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
                    this.posX += ((GameScreen.mainUnit.velX >> 8) + this.action) / slowFactor;
                } else {
                    this.posX += (GameScreen.mainUnit.velX >> 8) + this.action;
                }

                setEffectState(1);
                return;
            case 20:
                if(slowMotion) {
                    this.posX += ((GameScreen.mainUnit.velX >> 8) + this.action) / slowFactor;
                } else {
                    this.posX += (GameScreen.mainUnit.velX >> 8) + this.action;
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
            this.child = lastSpawned;
        }

        this.child.setAnim(state);
        this.child.posX = this.posX;
        this.child.posY = this.posY;
        this.child.frame = this.frame;
    }

    private void spawnEffect(int x1, int y1, int x2, int y2, int id, int spriteId, int startState, int layer) {
        spawnChild(id, spriteId, startState, layer);
        if(id == 74) {
            lastSpawned.params = null;
            lastSpawned.params = new int[8];
            lastSpawned.velX = MathUtil.randomBetween(-6, 6) << 8;
            lastSpawned.velY = MathUtil.randomBetween(-6, 6) << 8;
            lastSpawned.params[0] = x1 - GameScreen.cameraX;
            lastSpawned.params[1] = y1 - GameScreen.cameraY;
            lastSpawned.params[2] = x2 - GameScreen.cameraX;
            lastSpawned.params[3] = y2 - GameScreen.cameraY;
            int midX = lastSpawned.params[0] + lastSpawned.params[2] >> 1;
            int midY = lastSpawned.params[1];
            lastSpawned.params[4] = midX + MathUtil.randomBetween(-80, 80);
            lastSpawned.params[5] = midY;
            lastSpawned.params[6] = 0;
            lastSpawned.params[7] = MathUtil.randomBetween(10, 16);
            lastSpawned.flags = 528;
            if(GameScreen.levelTypes[GameScreen.currentLevel] != 3) {
                lastSpawned.createTrail(false, 7);
            }
        } else if(id == 61) {
            lastSpawned.params = null;
            lastSpawned.params = new int[10];
            lastSpawned.params[0] = x1 - GameScreen.cameraX;
            lastSpawned.params[1] = y1 - GameScreen.cameraY;
            lastSpawned.params[2] = x2 - GameScreen.cameraX;
            lastSpawned.params[3] = y2 - GameScreen.cameraY;
            lastSpawned.params[8] = x2;
            lastSpawned.params[9] = y2;
            int midX = lastSpawned.params[0] + lastSpawned.params[2] >> 1;
            lastSpawned.params[4] = midX;
            lastSpawned.params[5] = lastSpawned.params[1] - 100;
            lastSpawned.params[6] = 0;
            lastSpawned.params[7] = 16;
            lastSpawned.flags = 528;
            lastSpawned.posX = x1;
            lastSpawned.posY = y1;
            lastSpawned.createTrail(true, 0);
        }

        GameScreen.addEntity(lastSpawned);
    }

    private int spawnRotatingEffect(int value) {
        spawnChild(74, 57, 1, GameScreen.player.layer + 1);
        lastSpawned.activeCount = MathUtil.randomBetween(0, 360);
        lastSpawned.animEnd = MathUtil.randomBetween(70, 90);
        lastSpawned.phase = 0;
        lastSpawned.contactCode = 0;
        lastSpawned.params = null;
        lastSpawned.cooldown = 2;
        lastSpawned.targetX = this.posX;
        lastSpawned.offsetY = this.posY;
        lastSpawned.flags = 528;
        lastSpawned.createTrail(false, 0);
        lastSpawned.target = this;
        this.action = 1;
        GameScreen.addEntity(lastSpawned);
        return lastSpawned.activeCount;
    }

    private void updateLevelPickup() {
        switch(this.state) {
            case 0:
                int distance = GameScreen.approxDistance(this.posX - GameScreen.player.posX, this.posY - GameScreen.player.posY);
                if(rectsIntersect(GameScreen.player.bounds, this.bounds) || distance <= 60) {
                    if(GameScreen.levelTypes[GameScreen.currentLevel] != 3) {
                        GameScreen.incrementCounter(5);
                        GameScreen.paintHud();
                    } else {
                        GameScreen.incrementCounter(4);
                    }

                    setAnim(1);
                    GameScreen.playTrackOnce(15);
                    this.activeCount = MathUtil.degreesOf(this.posX - GameScreen.player.posX, Math.abs(this.posY - GameScreen.player.posY - 30));
                    this.animEnd = Math.abs(this.posX - GameScreen.player.posX);
                    if(this.animEnd <= 0) {
                        this.animEnd = Math.abs(this.posY - GameScreen.player.posY - -30);
                    }

                    this.params = null;
                    this.phase = 1;
                    this.accel = 5;
                    this.contactCode = 0;
                    this.cooldown = 0;
                    this.targetX = GameScreen.player.posX;
                    this.offsetY = GameScreen.player.posY - 30;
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
                this.layer = GameScreen.player.layer + 1;
                switch(this.phase) {
                    case 0:
                        if(this.contactCode < this.animEnd) {
                            this.contactCode += 15;
                        } else {
                            --this.cooldown;
                        }

                        this.alerted = this.activeCount * MathUtil.angleUnits / 360;
                        this.posX = this.targetX + (MathUtil.sin(this.alerted) * this.contactCode >> 8);
                        this.posY = this.offsetY + (MathUtil.sin(MathUtil.angleLow - this.alerted) * this.contactCode >> 8);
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

                        int dx = GameScreen.player.posX - this.targetX;
                        int dy = GameScreen.player.posY - 30 - this.offsetY;
                        if(Math.abs(dx) < 5) {
                            this.targetX = GameScreen.player.posX;
                            dx = 0;
                        } else if(dx < 0) {
                            this.targetX -= 5;
                            dx = -dx;
                        } else {
                            this.targetX += 5;
                        }

                        if(Math.abs(dy) < 5) {
                            this.offsetY = GameScreen.player.posY - 30;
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
                            this.dist = MathUtil.degreesOf(dx, dy);
                            this.alerted = this.dist * MathUtil.angleUnits / 360;
                            this.dist = Math.abs((dx << 8) / MathUtil.sin(this.alerted));
                        }

                        this.alerted = this.activeCount * MathUtil.angleUnits / 360;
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

                        this.posX = this.targetX + (MathUtil.sin(this.alerted) * this.animEnd >> 8);
                        this.posY = this.offsetY + (MathUtil.sin(MathUtil.angleLow - this.alerted) * this.animEnd >> 8);
                        dx = Math.abs(GameScreen.player.posX - this.posX);
                        dy = Math.abs(GameScreen.player.posY - 30 - this.posY);
                        if(dx < 20 && dy < 20) {
                            setAnim(2);
                            if(this.target != null) {
                                if(this.target.action != 0) {
                                    GameScreen.playTrackOnce(15);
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
                this.posX = GameScreen.player.posX;
                this.posY = GameScreen.player.posY - 30;
                if(isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
                break;
            case 3:
            case 6:
                MathUtil.interpolate(this.params[0], this.params[1], this.params[4], this.params[5], this.params[2], this.params[3], this.params[6] * MathUtil.stepSize / this.params[7]);
                this.posX = MathUtil.resultX + GameScreen.cameraX;
                this.posY = MathUtil.resultY + GameScreen.cameraY;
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
                    GameScreen.removeEntity(this);
                }
                break;
            case 5:
                if(isAnimDone()) {
                    this.velY = 0;
                    this.velX = 0;
                    MathUtil.randomBetween(0, 40);
                    this.params[0] = this.posX - GameScreen.cameraX;
                    this.params[1] = this.posY - GameScreen.cameraY;
                    int midX = this.params[0] + this.params[2] >> 1;
                    int midY = this.params[1] + this.params[3] >> 1;
                    this.params[4] = midX + MathUtil.randomBetween(-80, 80);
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
                if(rectsIntersect(this.bounds, GameScreen.player.bounds) && GameScreen.player.onGround && Player2.threat == null) {
                    setAnim(1);
                    if(this.params[1] == 1) {
                        GameScreen.player.phase |= 8;
                        GameScreen.player.layer = this.layer - 1;
                        Player2.heldItem = this;
                    }
                } else if(Player2.heldItem == this && this.params[1] == 1) {
                    GameScreen.player.phase &= -9;
                    GameScreen.player.layer = 100;
                    Player2.heldItem = null;
                }
                break;
            case 1:
                if(!rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                    setAnim(0);
                    if(Player2.heldItem == this && this.params[1] == 1) {
                        GameScreen.player.phase &= -9;
                        GameScreen.player.layer = 100;
                        Player2.heldItem = null;
                    }
                }
                break;
            case 2:
                if(this.cooldown > 0) {
                    --this.cooldown;
                }

                Actor linked;
                if(this.cooldown == 0 && this.linkId != -1 && (linked = GameScreen.findEntity(this.linkId)) != null && linked.typeId == 76 && linked.state != 2) {
                    linked.setAnim(2);
                }

                if(rectsIntersect(this.bounds, GameScreen.player.bounds)) {
                    Player2.takeDamage(Player2.hitDamage[GameScreen.mode]);
                }
                break;
            case 3:
            case 5:
                if(rectsIntersect(this.bounds, GameScreen.player.hitBox)) {
                    setAnim(this.state + 1);
                    return;
                }
                break;
            case 4:
            case 6:
                if(this.isAnimDone()) {
                    GameScreen.removeEntity(this);
                    return;
                }
        }

    }

    private void createTrail(boolean alpha, int layerOrder) {
        if(this.trailImages == null && this.animation != null) {
            this.trailImages = new Animation[5];
            this.trailImages[0] = new Animation(this.animation, this.posX, this.posY);
            this.trailImages[0].setSequence(this.state, -1);

            for(int i = 1; i < 5; ++i) {
                this.trailImages[i] = new Animation(this.animation, -120, -160);
                this.trailImages[i].setSequence(this.state, -1);
            }

            this.trailFades = alpha;
            this.trailLayer = layerOrder;
        }

    }

    public final void shiftTrail() {
        for(int i = 3; i >= 0; --i) {
            this.trailImages[i + 1].posX = this.trailImages[i].posX;
            this.trailImages[i + 1].posY = this.trailImages[i].posY;
        }

        this.trailImages[0].posX = this.posX;
        this.trailImages[0].posY = this.posY;
    }

    public final boolean hasTrail() {
        return this.trailImages != null;
    }

    private void clearTrail() {
        if(this.trailImages != null) {
            if(this.trailFades) {
                this.trailImages[0].sprite.setAlpha(this.trailLayer, 255);
            } else {
                this.trailImages[0].sprite.setFade(this.trailLayer, 1);
            }
            this.trailImages = null;
        }
    }

    public final void drawTrail() {
        for(int i = 0; i < 5; ++i) {
            if(this.trailImages[i].posX != this.posX && this.trailImages[i].posX > -120 || this.trailImages[i].posY != this.posY && this.trailImages[i].posY > -160) {
                this.trailImages[i].setBlend(MathUtil.blend);
                if(this.trailFades) {
                    this.trailImages[i].sprite.setAlpha(this.trailLayer, 255 * (100 - i * 20) / 100 + 15);
                }

                this.trailImages[i].sprite.setLayer(this.trailLayer);
                if(this.facingLeft) {
                    this.trailImages[i].flags |= 1;
                } else {
                    this.trailImages[i].flags &= -2;
                }

                // Draw in screen space, then restore world coordinates
                this.trailImages[i].posX = this.trailImages[i].posX - GameScreen.cameraX;
                this.trailImages[i].posY = this.trailImages[i].posY - GameScreen.cameraY;
                this.trailImages[i].draw();
                this.trailImages[i].posX = this.trailImages[i].posX + GameScreen.cameraX;
                this.trailImages[i].posY = this.trailImages[i].posY + GameScreen.cameraY;
            }
        }

        if(this.trailFades) {
            this.trailImages[0].sprite.setAlpha(this.trailLayer, 255);
        }

    }
   public int         bonusCount     = 0;
   private static int[] frameDelays;

   private void updateSniper() {
      switch(this.state) {
      case 0:
         if(this.target == null && this.params[13] > 0) {
            this.target = GameScreen.findEntity(this.params[13]);
         }

         if(this.target != null && !this.target.advanceIfReady()) {
            if(this.target != null) {
               this.target.flags |= 16;
               renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
               --this.cooldown;
               if(this.cooldown < 0) {
                  this.setAnim(1);
                  this.target.setAnim(191);
               }
            }
         } else {
            GameScreen.overlayImage = null;
            this.flags = 32;
         }
         return;
      case 1:
      case 30:
         if(this.target != null && !this.target.advanceIfReady()) {
            renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
            if(this.isAnimDone()) {
               this.cooldown = 0;
               this.params[8] = GameScreen.player.posX;
               this.params[9] = GameScreen.player.bounds[1] + GameScreen.player.bounds[3] >> 1;
               this.params[7] = 0;
               if(this.state == 30) {
                  this.params[12] = 1;
                  this.setAnim(31);
               } else {
                  this.setAnim(2);
               }

               GameScreen.playTrackOnce(27);
            }
         } else if(this.state == 30) {
            this.setAnim(29);
         } else {
            this.setAnim(0);
         }
         return;
      case 2:
      case 31:
         if(this.target != null && !this.target.advanceIfReady()) {
            break;
         }

         if(this.state == 31) {
            this.setAnim(29);
         } else {
            this.setAnim(0);
         }
         return;
      case 3:
         if(this.target == null && this.params[13] > 0) {
            this.target = GameScreen.findEntity(this.params[13]);
            if(this.target != null) {
               this.target.flags &= -129;
               this.target.flags |= 16;
            }
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         return;
      case 4:
         if(this.target == null && this.params[13] > 0) {
            this.target = GameScreen.findEntity(this.params[13]);
            if(this.target != null) {
               this.target.flags &= -129;
               this.target.flags |= 16;
            }
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         if(this.isAnimDone()) {
            this.setAnim(5);
            GameScreen.playTrackOnce(27);
         }
         return;
      case 5:
         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         if(this.isAnimDone()) {
            this.setAnim(3);
         }
         return;
      case 6:
      case 7:
      case 8:
      case 9:
         this.computeRect();
         if(Player2.stunTimer <= 0 && rectsIntersect(this.bounds, GameScreen.player.bounds) && !GameScreen.fadeInActive) {
            if(GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 7 || GameScreen.player.state == 12) {
               GameScreen.player.setAnim(9);
            }

            Player2.takeDamage(Player2.hitDamage[GameScreen.mode]);
            Player2.stunTimer = 5;
         }

         for(int index = 0; index < GameScreen.activeCount; ++index) {
            if(GameScreen.activeEntities[index] != null && (GameScreen.activeEntities[index].typeId == 17 || GameScreen.activeEntities[index].typeId == 11 || GameScreen.activeEntities[index].typeId == 23 || GameScreen.activeEntities[index].typeId == 47 || GameScreen.activeEntities[index].typeId == 50 || GameScreen.activeEntities[index].typeId == 73) && !GameScreen.activeEntities[index].advanceIfReady() && rectsIntersect(this.bounds, GameScreen.activeEntities[index].bounds)) {
               GameScreen.activeEntities[index].startDeath();
            }
         }

         int nx = this.posX + (20 * MathUtil.sin(this.action * MathUtil.angleUnits / 360) >> 8);
         int curY = this.posY;
         int phase = this.action * MathUtil.angleUnits / 360;
         int ny = curY + (20 * MathUtil.sin(MathUtil.angleLow - phase) >> 8);
         if(this.getTile(nx / 20, ny / 20) == 20) {
            this.setAnim(10 + this.directionIndex());
            this.cooldown = 20;
         } else {
            this.posX = nx;
            this.posY = ny;
         }

         if(this.facingLeft) {
            if(this.posX < GameScreen.cameraX - 20) {
               GameScreen.removeEntity(this);
               this.cooldown = 0;
            }
         } else if(this.posX > GameScreen.cameraX + 240 + 20) {
            GameScreen.removeEntity(this);
            this.cooldown = 0;
         }
         return;
      case 10:
      case 11:
      case 12:
      case 13:
         if(this.isAnimDone()) {
            this.setAnim(14 + this.directionIndex());
         }
         return;
      case 14:
      case 15:
      case 16:
      case 17:
         if(!rectInside(this.animSizes, GameScreen.viewBounds)) {
            GameScreen.removeEntity(this);
         }
         return;
      case 18:
      case 19:
         if(this.isAnimDone()) {
            GameScreen.removeEntity(this);
         }
         return;
      case 20:
         this.computeRect();
         if(spanOverlaps(this.posX + this.params[0], this.posY + this.params[1], this.posX + this.params[0] + this.params[2], this.posY + this.params[1] + this.params[3], GameScreen.player.bounds)) {
            this.cooldown = this.params[11];
            this.spawnChild(7, this.posX - 60, this.posY + 20);
            this.attachment.flags |= 128;
            Actor li;
            if((li = GameScreen.findEntity(this.params[10])) != null) {
               li.setAnim(4);
               li.flags = 16;
            }

            this.spawnChild(35, 65, 19, 300);
            lastSpawned.posX = this.posX;
            lastSpawned.posY = this.posY;
            lastSpawned.facingLeft = this.facingLeft;
            GameScreen.addEntity(lastSpawned);
            lastSpawned = null;
            this.drawOffX = this.posX - 240 - 20;
            this.dist = this.posY;
            this.attackPower = this.posX;
            this.accel = this.posY;
            this.posX = this.drawOffX;
            this.setAnim(21);
         }
         return;
      case 21:
         if((this.flags & 128) != 0) {
            Actor li;
            if((li = GameScreen.findEntity(this.params[10])) != null && li.state == 3) {
               this.flags = 16;
            } else if(li == null) {
               --this.cooldown;
               if(this.cooldown <= 0) {
                  this.flags = 16;
               }
            }
         } else {
            this.posX += 50;
         }

         if(this.posX >= this.attackPower) {
            this.posX = this.attackPower;
            this.setAnim(22);
         }
         return;
      case 22:
         if(this.attachment != null) {
            if(Player2.heldTarget == this) {
               this.clearNextLink();
            } else {
               this.attachment.flags &= -129;
            }
         }

         if(this.isAnimDone()) {
            this.setAnim(23);
         }
         return;
      case 23:
         if(this.attachment != null) {
            if(Player2.heldTarget == this) {
               this.clearNextLink();
            } else {
               this.attachment.flags &= -129;
            }
         }

         this.computeRect();
         if((Player2.heldTarget == null || Player2.heldTarget != null && Player2.heldTarget != this) && Player2.isAirState(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, this.bounds)) {
            if(GameScreen.player.state == 264) {
               GameScreen.player.setAnim(262);
            } else {
               GameScreen.player.setAnim(260);
            }

            GameScreen.player.accelY = 0;
            GameScreen.player.accelX = 0;
            GameScreen.player.velY = 0;
            GameScreen.player.velX = 0;
            GameScreen.player.posY = this.posY;
            Player2.heldTarget = this;
         }

         if(Player2.heldTarget != null && Player2.heldTarget == this && !rectsIntersect(GameScreen.player.bounds, this.bounds) && GameScreen.player.state != 261 && GameScreen.player.state != 259) {
            Player2.heldTarget = null;
         }

         if(this.isAnimDone()) {
            this.setAnim(24);
            this.clearNextLink();
         }
         return;
      case 24:
         if(Player2.heldTarget == this) {
            Player2.heldTarget = null;
            GameScreen.player.dropFrom(2560);
         }

         if(this.isAnimDone()) {
            this.flags = 128;
            this.setAnim(20);
         }
         return;
      case 25:
         if(this.target == null && this.params[13] > 0) {
            this.target = GameScreen.findEntity(this.params[13]);
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         --this.cooldown;
         if(this.cooldown < 0) {
            this.setAnim(26);
            if(this.companion == null) {
               this.spawnChild(35, 65, 28, 300);
               if(GameScreen.mainUnit.typeId == 10) {
                  lastSpawned.posX = GameScreen.mainUnit.posX;
                  lastSpawned.posY = GameScreen.mainUnit.posY;
               } else {
                  lastSpawned.posX = GameScreen.cameraX + 120;
                  lastSpawned.posY = GameScreen.cameraY + 160;
               }

               lastSpawned.facingLeft = this.facingLeft;
               lastSpawned.target = this;
               this.companion = lastSpawned;
               GameScreen.addEntity(lastSpawned);
               lastSpawned = null;
            }
         }
         return;
      case 26:
         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         if(this.isAnimDone()) {
            this.cooldown = 0;
            this.params[7] = 0;
            this.params[12] = 1;
            this.setAnim(27);
            GameScreen.playTrackOnce(27);
         }
         return;
      case 27:
         break;
      case 28:
         if(!GameScreen.cursorEnabled) {
            GameScreen.removeEntity(this);
            return;
         }

         if(GameScreen.isKeyHeld(16388)) {
            this.posY -= 10;
            if(this.posY <= GameScreen.cameraY) {
               this.posY = GameScreen.cameraY;
            }
         } else if(GameScreen.isKeyHeld(33024)) {
            this.posY += 10;
            if(this.posY >= GameScreen.cameraY + 320) {
               this.posY = GameScreen.cameraY + 320;
            }
         } else if(GameScreen.isKeyHeld(4112)) {
            this.posX -= 10;
            if(this.posX <= GameScreen.cameraX) {
               this.posX = GameScreen.cameraX;
            }
         } else if(GameScreen.isKeyHeld(8256)) {
            this.posX += 10;
            if(this.posX >= GameScreen.cameraX + 240) {
               this.posX = GameScreen.cameraX + 240;
            }
         }

         if(this.target != null) {
            this.target.params[8] = this.posX;
            this.target.params[9] = this.posY;
         } else if(this.isAnimDone()) {
            GameScreen.removeEntity(this);
         }
         return;
      case 29:
         if(this.target == null && this.params[13] > 0) {
            this.target = GameScreen.findEntity(this.params[13]);
         }

         if(this.target != null && !this.target.advanceIfReady()) {
            GameScreen.overlayImage = null;
         } else {
            GameScreen.overlayImage = null;
            this.flags = 32;
         }
         return;
      default:
         return;
      }

      // states 2, 27 and 31 fire their volley here
      renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
      if(this.isAnimDone()) {
         this.flags |= 64;
         --this.cooldown;
         if(this.cooldown <= 0) {
            this.cooldown = 2;
            ++this.params[7];
            if(this.params[7] <= this.params[12]) {
               int centerShot;
               if(this.params[12] <= 2) {
                  centerShot = 2;
               } else {
                  centerShot = 3;
               }

               int offset = (this.params[7] - centerShot) * this.params[6];
               int targetX;
               if(this.state != 27 && this.state != 31) {
                  targetX = offset + this.params[8];
               } else {
                  targetX = this.params[8];
               }

               int stepX = 20 * MathUtil.sin(this.params[5] * MathUtil.angleUnits / 360) >> 8;
               int stepPhase = this.params[5] * MathUtil.angleUnits / 360;
               int stepY = 20 * MathUtil.sin(MathUtil.angleLow - stepPhase) >> 8;
               int startX = targetX;
               int startY = this.params[9];
               // walk back along the firing angle until the start lies above the view
               do {
                  startX -= stepX;
               } while((startY -= stepY) >= GameScreen.cameraY);

               if(this.state != 2 && this.state != 31) {
                  this.fireAt(startX, startY, targetX, this.params[5]);
                  this.cooldown = 10;
                  this.flags &= -65;
                  this.setAnim(25);
               } else {
                  this.spawnChild(35, 65, 18, 300);
                  lastSpawned.posX = targetX + (36 * MathUtil.sin(this.params[5] * MathUtil.angleUnits / 360) >> 8);
                  int markPhase = this.params[5] * MathUtil.angleUnits / 360;
                  lastSpawned.posY = this.params[9] + (36 * MathUtil.sin(MathUtil.angleLow - markPhase) >> 8);
                  GameScreen.addEntity(lastSpawned);
                  lastSpawned = null;
                  this.fireAt(startX, startY, targetX, this.params[5]);
                  if(this.state == 31) {
                     this.flags &= -65;
                     this.setAnim(29);
                  }
               }
            }
         }

         if(this.params[7] > this.params[12]) {
            this.cooldown = 10;
            this.flags &= -65;
            ++this.alerted;
            if(this.params[12] >= 5) {
               this.params[12] = 5;
            } else if(this.alerted >= frameDelays[this.params[12]]) {
               this.alerted = 0;
               ++this.params[12];
            }

            if(this.state == 31) {
               this.setAnim(29);
               return;
            }

            this.setAnim(0);
         }
      }
   }

   private void fireAt(int x, int y, int originX, int angle) {
      if(this.getTile(x / 20, y / 20) == 20) {
         return;
      }

      this.action = angle;
      this.spawnChild(35, 65, 6 + this.directionIndex(), 300);
      lastSpawned.posX = x;
      lastSpawned.posY = y;
      lastSpawned.flags |= 16;
      if(x > originX) {
         lastSpawned.facingLeft = true;
      } else {
         lastSpawned.facingLeft = false;
      }

      lastSpawned.action = angle;
      GameScreen.addEntity(lastSpawned);
   }

   private int directionIndex() {
      int index = 0;
      if(this.action >= 18 && this.action <= 36 || this.action >= 144 && this.action <= 162) {
         index = 1;
      } else if(this.action >= 36 && this.action <= 54 || this.action >= 126 && this.action <= 144) {
         index = 2;
      } else if(this.action >= 54 && this.action <= 72 || this.action >= 108 && this.action <= 126) {
         index = 3;
      }

      return index;
   }

   private static void renderViewport(int x, int y, int width, int height, boolean right) {
      if(GameScreen.overlayImage == null) {
         GameScreen.overlayImage = Image.createImage(width, height);
      }

      GameScreen.overlayRight = right;
      Graphics g;
      (g = GameScreen.overlayImage.getGraphics()).setClip(0, 0, width, height);
      g.drawImage(GameScreen.bufferImage, -(x % MathUtil.tileImageWidth), -(y % MathUtil.tileImageHeight), 0);
      GameScreen.paintBackground(g, x, y, width, height);
      GameScreen.paintOverlay(g, x, y, width, height);

      for(int index = 0; index < GameScreen.activeCount; ++index) {
         Actor li;
         if((li = GameScreen.activeEntities[index]) != null && (li.typeId == 11 || li.typeId == 73 || li.typeId == 35 || li.typeId == 79) && (li.flags & 128) == 0 && spanOverlaps(x, y, x + width, y + height, li.animSizes)) {
            if(li.typeId == 79) {
               li.animation.setVariant(li.params[1]);
               li.animation.setPalette(li.params[0]);
            }

            if(li.frameTick >= 0) {
               li.animation.drawFrame(g, li.state, li.frame, li.posX, li.posY, li.flags & 7, x, y);
            } else if(li.state >= 0) {
               li.animation.drawAnim(g, li.state, li.posX, li.posY, li.flags & 7);
            } else if(li.frame >= 0) {
               li.animation.draw(g, li.frame, li.posX, li.posY, li.flags & 7, x, y);
            }

            if(li.typeId == 79) {
               li.animation.setVariant(-1);
            }
         }
      }

      g.setColor(-256);
      g.drawRect(0, 0, width - 1, height - 1);
   }

   static boolean isMainCharacterActive() {
      if(GameScreen.mainUnit != null && GameScreen.mainUnit.typeId == 10 && GameScreen.mainUnit.state == 52) {
         return true;
      }

      return false;
   }

    public int startX;

    public final void adjustCount(int delta) {
        GameScreen.counterMax += delta;
    }

    // the companion moves with the actor
    private void applyMotion(boolean follow) {
        if (follow && companion != null) {
            companion.posX = posX;
            companion.posY = posY;
        }
    }

    public final void bounceOffWall() {
        velX = -velX;
        facingLeft = !facingLeft;
    }

    private static void clearFocus() {
        focus = null;
    }

    public final void clearScriptState() {
        animTime = -1;
        pathBuffer = null;
    }

    public final void finishGrab() {
        if (Player2.heldTarget == this) {
            Player2.heldTarget = null;
        }
    }

    private void finishPath() {
        anchorY = 0;
    }

    public final boolean isLinkedTo(Actor other) {
        return holder == other || target == other;
    }

    public final void setDirection(int direction) {
        facingLeft = direction <= 0;
    }

    public final boolean hasLanded() {
        return isSolidAt(posX / 20, (posY + 10) / 20);
    }

    private boolean hitChecksDisabled() {
        return Player2.heldTarget == this;
    }

    // the explosion of a destroyed actor
    private void spawnExplosion(int anim, int x, int y, int depth) {
        spawnChild(24, 44, anim, depth);
        lastSpawned.posX = x;
        lastSpawned.posY = y;
        lastSpawned.computeRect();
        GameScreen.addEntity(lastSpawned);
    }

    public final boolean isFlagged() {
        return (flags & 0x40) != 0;
    }

    public final boolean isHiding() {
        return state == 79;
    }

    private boolean isInteractionBlocked() {
        return (flags & 0x80) != 0;
    }

    public static boolean isLinkActive() {
        return GameScreen.scriptActor != null;
    }

    // sees the other: on screen, with no wall between
    private boolean isNearbyBody(Actor other) {
        return isOffscreen() && !hasClearPathTo(other);
    }

    public final boolean isPaused() {
        return GameScreen.scriptPaused;
    }

    public final boolean isTriggered() {
        return phase != 0;
    }

    public final void recover() {
        velX = 0;
        velY = 0;
        cooldown = 10;
    }

    public final void releaseRider() {
        flags &= ~0x100;
        target = null;
    }

    private static void resetRideState() {
        Player2.heldTarget = null;
    }

    private void releaseSprites() {
        animation = null;
        trailImages = null;
    }

    public final void resetMotion() {
        velX = 0;
        velY = 0;
        accelX = 0;
        accelY = 0;
    }

    // the second icon, carried, shows anim at (x, y)
    public final void showEffect(int anim, int x, int y) {
        if (carried == null || carried.state != anim) {
            clearEffect();
            spawnChild(14, 9, anim, 302);
            carried = lastSpawned;
            lastSpawned = null;
        }
        carried.posX = x;
        carried.posY = y;
        carried.facingLeft = false;
    }

    // knocked into the air: falls, and lands in state 184
    private void updateFlight() {
        accelY = 1536;
        if (velY > 0 && hasLanded()) {
            setAnim(184);
        }
    }

    // in a scrolling level the actors drift with the scroll
    private void updateWater() {
        if (typeId != 0) {
            posY += GameScreen.scrollStep;
        }
    }

    // only its animation plays
    private void updateType78() {
    }

    // a zone draws nothing but its icon
    private void clearNextLinkHelper() {
        if (attachment != null) {
            attachment.updateAndRender();
        }
    }
}
