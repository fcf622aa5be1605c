public class Actor implements Updatable {
    public int yFixed;
    public static final int[] speedTable = {300, 400, 500};
    public int[] bounds;
    public int[] previousBounds;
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
    public int level;
    public int frame;
    public int state = -1;
    private int counter;
    private boolean active3;
    private boolean hidden = false;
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

    private static final int[] ANIMATION_FRAMES = {30, 31, 32};

    public boolean visible;
    public boolean flipped;
    public boolean active;
    public int animStep;
    public int frameCount;
    public int footTile;
    private boolean blocked;
    public int bottomLeftTile;
    public int bottomRightTile;
    public int leftClimbRows;
    public int rightClimbRows;
    public int lastActor;
    public boolean active2;
    private static boolean initialized2 = false;
    public static boolean debugMode = false;
    public static boolean chaseEnabled = false;
    private static int dropCounter;
    private boolean needsRedraw;
    private boolean crossedEdge;
    public int hpBarVisible;
    public static int sortKey;
    private static int[] damageTable;
    private static int[] altDamageTable;
    private static int[] pathX;
    public static final int[] delayTable;
    private static int[] lookupTable;

    public final void resolveTerrain(boolean resolve) {
        this.blocked = true;
        int bounds = this.computeGroundHeight();
        int leftX = this.bounds[0] - 1;
        int rightX = this.bounds[2] + 1;
        int topY = this.bounds[1];
        int bottomY = this.bounds[3] - 10;

        if (this.typeId == 0 && (this.state == 12 || this.state == 7 || this.state == 32 || this.state == 199)) {
            bottomY -= 10;
        }

        this.visible = false;
        this.active = false;
        this.flipped = false;
        this.hpBarVisible = 0;
        this.lastActor = 0;

        if (resolve) {
            if (this.active2) {
                if (this.footTile < 10 && this.footTile != 5) {
                    if (this.animStep >= 12 && this.animStep != 23) {
                        this.flipped = true;
                        this.posY += 20 - topY % 20 + 1;
                    } else if ((this.frameCount >= 12 || this.frameCount == 5) && this.animStep != 23) {
                        this.flipped = true;
                        this.posY += 10 - topY % 20 + 4;
                    }
                } else {
                    this.posY -= bounds;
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
            if ((leftTile = this.getTile(leftX / 20, row)) > this.hpBarVisible) {
                this.hpBarVisible = leftTile;
                if (this.hpBarVisible >= 18) {
                    if (headTileLeft >= 18) {
                        this.leftClimbRows = bottomY / 20 - (topY / 20 - 1) + 1;
                    } else {
                        this.leftClimbRows = bottomY / 20 - row + 1;
                    }
                    this.visible = true;
                }
            }

            int rightTile;
            if ((rightTile = this.getTile(rightX / 20, row)) > this.lastActor) {
                this.lastActor = rightTile;
                if (this.lastActor >= 18) {
                    if (headTileRight >= 18) {
                        this.rightClimbRows = bottomY / 20 - (topY / 20 - 1) + 1;
                    } else {
                        this.rightClimbRows = bottomY / 20 - row + 1;
                    }
                    this.active = true;
                }
            }

            if (this.visible || this.active) {
                break;
            }
        }

        if (resolve && this.blocked) {
            if (this.visible == this.active) {
                this.active = false;
                this.visible = false;
            } else if (this.velX <= 0) {
                if (this.visible) {
                    this.posX += 20 - (leftX + 20) % 20 - 1;
                    this.computeGroundHeight();
                } else {
                    this.posX -= rightX % 20;
                    this.computeGroundHeight();
                }
            } else if (this.active) {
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

    public final boolean isHittingWall() {
        return this.velX < 0 ? this.visible : (this.velX > 0 ? this.active : (this.facingLeft ? this.visible : this.active));
    }

    public final boolean isPathClear() {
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

        if (gameScreen.flagActor != null &&
            (left <= gameScreen.flagActor.bounds[0] || right >= gameScreen.flagActor.bounds[2] ||
             top <= gameScreen.flagActor.bounds[1] || bottom >= gameScreen.flagActor.bounds[3])) {
            return true;
        } else {
            this.hpBarVisible = this.getTile(left / 20, top / 20);
            this.lastActor = this.getTile(right / 20, top / 20);
            this.bottomLeftTile = this.getTile(left / 20, bottom / 20);
            this.bottomRightTile = this.getTile(right / 20, bottom / 20);
            return !(this.hpBarVisible < 12 && this.bottomLeftTile < 12 && this.lastActor < 12 && this.bottomRightTile < 12);
        }
    }

    public final boolean moveAndCollide() {
        if (!initialized2) {
            initialized2 = true;
            return false;
        }

        int leftX;
        int topY;
        int bottomY;
        if (debugMode) {
            this.velX = 0;
            this.velY = 0;
            this.posY -= gameScreen.scrollSpeed;
            return false;
        }

        if (gameScreen.allowInput || idCounter > 0) {
            this.active = false;
            this.visible = false;
            if (this.posX <= gameScreen.cameraX) {
                this.posX = gameScreen.cameraX;
            } else if (this.posX >= gameScreen.cameraX + 240) {
                this.posX = gameScreen.cameraX + 240;
            }

            int right = this.bounds[0];
            int left = this.bounds[2];
            // vertical positions are wrapped into the 340-pixel tile band
            topY = this.bounds[1] % 340 + 340;
            bottomY = this.bounds[3] % 340 + 340;
            this.hpBarVisible = this.getTile(right / 20, topY / 20);
            this.lastActor = this.getTile(left / 20, topY / 20);
            this.bottomLeftTile = this.getTile(right / 20, bottomY / 20);
            this.bottomRightTile = this.getTile(left / 20, bottomY / 20);
            this.active = false;
            this.visible = false;
            if (this.hpBarVisible >= 10 && this.bottomLeftTile >= 10) {
                if (this.scanAhead()) {
                    if (gameScreen.allowInput) {
                        return true;
                    }

                    this.pushOutLeft(right, left, topY);
                    return true;
                } else {
                    this.pushOutRight(right, left, topY);
                    return true;
                }
            } else {
                if (this.lastActor >= 10 && this.bottomRightTile >= 10) {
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
            this.hpBarVisible = this.getTile(leftX / 20, topY / 20);
            this.lastActor = this.getTile(rightX / 20, topY / 20);
            this.bottomLeftTile = this.getTile(leftX / 20, bottomY / 20);
            this.bottomRightTile = this.getTile(rightX / 20, bottomY / 20);
            this.active = false;
            this.visible = false;
            if (this.hpBarVisible == 21 || this.lastActor == 21) {
                this.velX = 0;
                this.velY = 0;
                this.posY -= gameScreen.scrollSpeed;
                debugMode = true;
                this.setAnim(34);
            } else if (!this.isOffscreen() && this.posY > gameScreen.cameraY + 320) {
                gameScreen.setScreen(12);
            } else if (this.hpBarVisible >= 10 && this.bottomLeftTile >= 10) {
                if (this.scanAhead()) {
                    this.pushOutLeft(leftX, rightX, topY);
                } else {
                    this.pushOutRight(leftX, rightX, topY);
                }

                return true;
            } else if (this.lastActor >= 10 && this.bottomRightTile >= 10) {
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
        this.visible = true;
        this.hpBarVisible = 10;
        int steps = 3;

        // step left tile by tile until free, at most four times
        while (this.hpBarVisible >= 10) {
            int stepIndex = steps;
            steps = stepIndex - 1;
            if (stepIndex < 0) {
                break;
            }

            this.posX -= right % 20 + 1;
            this.computeRect();
            int newLeft = this.bounds[0];
            right = this.bounds[2];
            this.hpBarVisible = this.getTile(newLeft / 20, top / 20);
        }

        this.velX = 0;
    }

    private void pushOutRight(int left, int right, int top) {
        this.active = true;
        this.lastActor = 10;
        int steps = 3;

        // step right tile by tile until free, at most four times
        while (this.lastActor >= 10) {
            int stepIndex = steps;
            steps = stepIndex - 1;
            if (stepIndex < 0) {
                break;
            }

            this.posX += 20 - (left + 20) % 20;
            this.computeRect();
            left = this.bounds[0];
            this.lastActor = this.getTile(this.bounds[2] / 20, top / 20);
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
            this.hpBarVisible = this.getTile(leftX / 20, wrappedTop / 20);
            this.lastActor = this.getTile(rightX / 20, wrappedTop / 20);
            if (this.hpBarVisible < 10) {
                return true;
            }

            if (this.lastActor < 10) {
                return false;
            }
        }

        return false;
    }

    private int chooseAttackType() {
        if (this.advanceIfReady() || player2.isDisabled()) {
            return 0;
        } else if (gameScreen.player.state != 268 && gameScreen.player.state != 267 && gameScreen.player.state != 291) {
            int dx = gameScreen.player.posX - this.posX;
            int dy = gameScreen.player.posY - this.posY;
            if ((gameScreen.player.phase & 8) != 0) {
                return 0;
            }

            if (rectsIntersect(gameScreen.player.bounds, this.bounds)
                || rectsIntersect(gameScreen.player.previousBounds, this.bounds)) {
                if (player2.heldTarget != null && player2.heldTarget.typeId == 15 && Math.abs(dy) > 15) {
                    return 0;
                }

                if ((gameScreen.player.phase & 256) != 0) {
                    gameScreen.player.phase &= -257;
                    gameScreen.player.phase |= 16;
                }

                return 6;
            }

            if (this.params[12] > gameScreen.player.bounds[1]
                && this.params[11] < gameScreen.player.bounds[3]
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

    private boolean handlePlayerContact(Actor other) {
        if (gameScreen.player.state != 268 && gameScreen.player.state != 267 && gameScreen.player.state != 291) {
            if (!player2.waitingForExit && !this.hasClearPathTo(other)) {
                if ((gameScreen.player.phase & 8) != 0 && godMode) {
                    return false;
                } else if (!this.isOffscreen()) {
                    return false;
                } else if (this.canHitPlayer() && (this.phase == 0 || this.phase == 1)) {
                    if (!this.isAheadOf(gameScreen.player)) {
                        this.facingLeft = !this.facingLeft;
                    }

                    if (godMode) {
                        gameScreen.player.phase &= -9;
                        if (gameScreen.spriteSlots[0] != null) {
                            gameScreen.player.spawnCopy(gameScreen.spriteSlots[0].params[4], 0, 0, -1, -1);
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

                    if (gameScreen.player.target != null && gameScreen.player.target.typeId == 69
                        && (gameScreen.player.target.state == 6 || gameScreen.player.target.state == 2)) {
                        this.target = gameScreen.player.target;
                        Actor targetA = this.target;
                        Actor targetB = this.target;
                        Actor targetC = this.target;
                        this.target.velY = 0;
                        targetC.velX = 0;
                        targetB.accelY = 0;
                        targetA.accelX = 0;
                        Actor playerA = gameScreen.player;
                        Actor playerB = gameScreen.player;
                        Actor playerC = gameScreen.player;
                        gameScreen.player.velY = 0;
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
        if (gameScreen.player.state == 38) {
            if (gameScreen.player.posY <= this.posY) {
                return false;
            }

            if (Math.abs(gameScreen.player.posY - this.posY) < 40) {
                return Math.abs(gameScreen.player.posX - this.posX) < 20;
            }
        } else if (gameScreen.player.state == 203
            && rectsIntersect(gameScreen.player.previousBounds, this.bounds)) {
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

        Actor self = this;
        if ((self.getTile(this.posX / 20 + (self.facingLeft ? 1 : -1), self.posY / 20 - 1) >= 12 ? 1 : 0) != 0) {
            return;
        }

        int savedX;
        if (!gameScreen.player.facingLeft) {
            if (this.posX < gameScreen.player.posX) {
                return;
            }

            savedX = this.posX;
            this.posX = gameScreen.player.previousBounds[2] + (this.posX - this.bounds[0]);
            if (this.getTile(this.posX / 20, this.posY / 20) == 20 || this.getTile(this.posX / 20, this.posY / 20) == 0) {
                this.posX = savedX;
                this.velX = 2560;
                this.accelX = -1280;
            }
        } else if (gameScreen.player.facingLeft) {
            if (this.posX > gameScreen.player.posX) {
                return;
            }

            savedX = this.posX;
            this.posX = gameScreen.player.previousBounds[0] - (this.bounds[2] - this.posX);
            if (this.getTile(this.posX / 20, this.posY / 20) == 20 || this.getTile(this.posX / 20, this.posY / 20) == 0) {
                this.posX = savedX;
                this.velX = -2560;
                this.accelX = 1280;
            }
        }
    }

    private boolean isChasingPlayer() {
        if (gameScreen.player.state != 216 && gameScreen.player.state != 217) {
            if (this.typeId == 11 && this.params[0] == 2) {
                return (this.state != 11 && this.state != 12 && this.state != 6)
                    || gameScreen.player.state == 68
                    || gameScreen.player.state == 69;
            } else {
                return this.typeId == 73 ? gameScreen.player.state == 69 : false;
            }
        } else {
            return false;
        }
    }

    private boolean checkBlockHit() {
        if (gameScreen.player.previousBounds[0] == gameScreen.player.previousBounds[2]) {
            return false;
        } else {
            if (rectsIntersect(this.bounds, gameScreen.player.previousBounds) && player2.isHitActive()) {
                if (gameScreen.player.state != 8) {
                    gameScreen.player.setAnim(8);
                    gameScreen.baseEntity.flags |= 128;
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

                if (!player2.isHitActive()) {
                    return false;
                }
            } else {
                if (!player2.isHitActive()) {
                    return false;
                } else {
                    int dxPlayer = this.posX - gameScreen.player.posX;
                    int dyPlayer = this.posY - gameScreen.player.posY;
                    boolean nearPlayer = Math.abs(dxPlayer) <= 160 && Math.abs(dyPlayer) <= 20;

                    if (!nearPlayer) {
                        return false;
                    } else if (!chaseEnabled && (focus == null || focus == this) && gameScreen.player.state == 67) {
                        if (focus == null) {
                            focus = this;
                        }

                        chaseEnabled = true;
                    }
                }
            }

            if (gameScreen.player.previousBounds[0] != gameScreen.player.previousBounds[2]
                && rectsIntersect(this.bounds, gameScreen.player.previousBounds)) {
                this.faceTarget();
                if (gameScreen.player.state != 183 && gameScreen.player.state != 184
                    && gameScreen.player.state != 216 && gameScreen.player.state != 217) {
                    if (this.typeId == 11 && this.params[0] == 2) {
                        this.health -= delayTable[gameScreen.mode];
                    } else if (this.typeId == 73) {
                        if (gameScreen.player.state == 286 || gameScreen.player.state == 287) {
                            this.health -= altDamageTable[gameScreen.mode];
                        } else {
                            this.health -= delayTable[gameScreen.mode];
                        }
                    } else {
                        if (gameScreen.player.state == 67) {
                            this.faceTarget();
                        }

                        if (this.typeId == 11 && this.params[0] == 0 && this.health == speedTable[gameScreen.mode] / 2
                            && ++dropCounter % 3 == 0) {
                            if (gameScreen.player.state != 8) {
                                gameScreen.player.setAnim(8);
                                gameScreen.baseEntity.flags |= 128;
                            }

                            if (this.state != 17) {
                                this.cooldown = 16;
                                this.setAnim(17);
                                this.reverseAtEdge();
                            }

                            return false;
                        }

                        this.health -= damageTable[gameScreen.mode];
                    }
                } else {
                    this.health -= pathX[gameScreen.mode];
                    if (this.typeId == 11
                        && (gameScreen.player.state == 216 || gameScreen.player.state == 217)) {
                        if (gameScreen.player.state == 216 || gameScreen.player.state == 217) {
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
                            if (gameScreen.introShown) {
                                create(8, 62, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                            }

                            this.setStateIfSet(85, 157, -1, -1);
                            if (this.typeId == 11 && this.params[0] == 0) {
                                this.health = 30;
                            }

                            this.reverseAtEdge();
                            gameScreen.playTrackOnce(13);
                        }

                        return true;
                    }
                }

                if (this.typeId == 11 && this.params[0] == 0 && this.health <= damageTable[gameScreen.mode]
                    && this.state != 85) {
                    create(8, 54, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                    if (gameScreen.introShown) {
                        create(8, 62, 1, this.facingLeft, this.posX, this.posY - 40, 300);
                    }

                    this.setStateIfSet(85, 157, -1, -1);
                    this.reverseAtEdge();
                    gameScreen.playTrackOnce(13);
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
            if (this.typeId == 11 && this.params[0] == 1 && this.health <= speedTable[gameScreen.mode]) {
                this.params[0] = 2;
                this.setAnim(144);
                gameScreen.player.spawnChild(45, gameScreen.player.posX, gameScreen.player.posY - 85);
                return true;
            }

            if (this.typeId == 73 && this.params[0] == 0 && this.health <= speedTable[gameScreen.mode]) {
                this.params[0] = 3;
                this.faceTarget();
                this.setAnim(155);
                this.targetX = this.posX + (this.facingLeft ? -60 : 60);
                gameScreen.player.setAnim(8);
                gameScreen.baseEntity.flags |= 128;
                return true;
            }

            if (this.typeId != 11 && this.typeId != 73) {
                if (this.typeId == 17) {
                    if (this.state == 68) {
                        return false;
                    }

                    this.setAnim(68);
                    gameScreen.playTrackOnce(13);
                } else if (this.typeId == 23) {
                    if (gameScreen.player.state == 69) {
                        gameScreen.player.posX = this.posX + (this.facingLeft ? -45 : 45);
                        gameScreen.player.posY = this.posY;
                    }

                    gameScreen.playTrackOnce(13);
                    this.setAnim(73);
                }
            } else if (this.params[0] == 2) {
                this.setAnim(6);
            } else {
                if (gameScreen.player.state == 67 || gameScreen.player.state == 68
                    || gameScreen.player.state == 69 || gameScreen.player.state == 286
                    || gameScreen.player.state == 287) {
                    this.reverseAtEdge();
                }

                this.setStateIfSet(6, 156, -1, -1);
                gameScreen.playTrackOnce(13);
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
        }

        return true;
    }
}
