import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable {

    public int xFixed;
    public int yFixed;
    public int flags;
    public int prevState = -1;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int timer;
    public int[] bounds;
    public int[] hitBox;
    public int[] params;
    private boolean active3;
    public Sprite animation;
    public Actor child;
    public Actor target;
    public int velX;
    public int velY;
    public int posX;
    public int posY;
    public int startY;
    public int offsetY = 0;
    private boolean triggered = false;
    private static int idCounter = 0;
    private static int[] pathScratchX;
    private static int[] pathScratchY;
    private static int[] lookup;
    private int speedScale = 1;
    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int layer;
    public int subType;
    private boolean visited = false;
    public int cooldown;
    private int savedX;
    private int savedY;
    private int savedVelX;
    private int savedVelY;
    public static boolean slowMotion;
    public static int slowFactor;
    private static boolean globalPause = false;
    private static int[] scratch = new int[4];
    private Actor linkedActor;
    private int linkTimer;
    public int hitPoints;
    public int groundTile;
    public int targetSerial;
    private static boolean worldFrozen = false;
    public static Graphics graphics;
    private byte hitState = 0;
    public static int frameCounter;
    public static boolean bossMode = false;
    private static final int[] ANIMATION_FRAMES = { 30, 31, 32 };
    private int stepCount = 0;
    private int lastTile;
    private boolean grounded;
    public static final int[] speedTable = { 300, 400, 500 };
    private static int[] cacheX;
    private static int[] cacheY;
    public static int mode;
    public static boolean bonusRequested;
    public static boolean bonusReady;
    public static boolean bonusActive;
    public static int activeQuestId;
    public static int animTick;
    public static int bonusScore;
    private static Actor focusActor;
    public static int markerX;
    public static int markerY;
    private int delayB = 0;
    private int charge = 0;
    private int blinkTicks = 0;
    public boolean[] actionFlags;
    public static boolean autoRun;
    private String label2 = "";

    // Drops the actor 10 units at a time until it rests on a landing tile.
    public final void fallUntilLanded() {
        while (true) {
            this.velY = 1;
            this.active3 = true;
            resolveTerrain(true);
            this.velY = 0;
            if (this.groundTile >= 12 || this.groundTile == 5 || this.groundTile == 3) {
                return;
            }
            this.posY += 10;
        }
    }

    private void markHit(int amount) {
        if (this.hitState >= 0) {
            this.hitState = 101;
        }
    }

    private void clearHit() {
        this.hitState = 0;
    }

    public final boolean updateAndRender() {
        int[] savedAnimFrames = null;
        if (this.typeId == 43 && this.serial < 0
                && GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()
                && GameScreen.menuScreen.serial == 749) {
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

        if (this.typeId == 0 && (GameScreen.menuScreen == null || !GameScreen.menuScreen.isInteractable())
                && (Player2.playSfxOnce(this.state) || Player2.enterSlowMotion(this.state))) {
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
                            int temp2 = lineBounds[1];
                            lineBounds[1] = lineBounds[3];
                            lineBounds[3] = temp2;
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
                                    new StringBuffer().append("act=").append(linked.serial).append(",")
                                            .append(linked.target.serial).append(",").append(this.serial)
                                            .toString();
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
                render(graphics);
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
                            int clipLeft2 = focusActor.bounds[2] - GameScreen.cameraX;
                            graphics.setClip(clipLeft2, 0, 240 - clipLeft2, 320);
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
                        this.animation.setPalette(GameScreen.tileLinks[GameScreen.bonusOffset][0]);
                        this.animation.setVariant(GameScreen.tileLinks[GameScreen.bonusOffset][1]);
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
                            if (this == GameScreen.player && MathUtil.screenState == 8) {
                                if (GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()
                                        && GameScreen.menuScreen.actionFlags[2]) {
                                    if (this.delayB > 0) {
                                        this.charge++;
                                        if (this.charge > this.delayB) {
                                            this.charge = this.delayB;
                                        }
                                        MathUtil.enableEffect(11, false);
                                        if (!bonusActive) {
                                            int ratio = (200 * this.charge) / this.delayB;
                                            MathUtil.effectParams[11][1] = 100 + ratio;
                                        } else {
                                            int ratio2 = (200 * (this.delayB - this.charge)) / this.delayB;
                                            MathUtil.effectParams[11][1] = 100 + ratio2;
                                        }
                                    }
                                } else if (!Player2.frozen && (!bonusRequested || animTick == -1)) {
                                    if (Player2.stunTimer != 0) {
                                        Player2.stunTimer--;
                                    }
                                } else {
                                    MathUtil.enableEffect(11, false);
                                    if (Player2.frozen) {
                                        MathUtil.effectParams[11][1] = 120;
                                    } else {
                                        int progress = animTick;
                                        MathUtil.effectParams[11][1] = progress;
                                        if (this == GameScreen.player) {
                                            if (bonusActive) {
                                                animTick += 5;
                                                if (bonusScore != -1 && animTick > bonusScore) {
                                                    animTick = bonusScore;
                                                }
                                                if (bonusReady) {
                                                    if (animTick >= 150) {
                                                        animTick = 150;
                                                        if (activeQuestId == 0) {
                                                            bonusActive = false;
                                                        } else {
                                                            activeQuestId--;
                                                        }
                                                    }
                                                } else if (animTick >= 100) {
                                                    bonusRequested = false;
                                                }
                                            } else {
                                                animTick -= 5;
                                                if (bonusScore != -1 && animTick < bonusScore) {
                                                    animTick = bonusScore;
                                                }
                                                if (!bonusReady) {
                                                    if (animTick <= 70) {
                                                        animTick = 70;
                                                        if (activeQuestId == 0) {
                                                            bonusActive = true;
                                                        } else {
                                                            activeQuestId--;
                                                        }
                                                    }
                                                } else if (animTick <= 100) {
                                                    bonusRequested = false;
                                                }
                                            }
                                        }
                                    }
                                }
                                Actor player = this;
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
                                    int cx = player.posX - GameScreen.cameraX;
                                    int cy = (player.bounds[1] + player.bounds[3] >> 1) - GameScreen.cameraY;
                                    for (int i = 0; i < 360; i++) {
                                        if (pathScratchY[i] > 15) {
                                            int sx = (pathScratchY[i] + pathScratchX[i])
                                                    * MathUtil.sine(MathUtil.angleOffset - i * MathUtil.fullCircle / 360) >>
                                                    8;
                                            int sy = (pathScratchX[i] + lookup[i])
                                                    * MathUtil.sine(MathUtil.angleOffset - i * MathUtil.fullCircle / 360) >>
                                                    8;
                                            int ex = (pathScratchY[i] + pathScratchX[i]) *
                                                    MathUtil.sine(i * MathUtil.fullCircle / 360) >> 8;
                                            int ey = (pathScratchX[i] + lookup[i]) * MathUtil.sine(i * MathUtil.fullCircle / 360)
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
                                    if (GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()
                                            && GameScreen.menuScreen.actionFlags[2]) {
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
                                        int ratio2 = (100 * (this.delayB - this.charge)) / cap;
                                        MathUtil.effectParams[11][1] = 100 + ratio2;
                                    }
                                } else if (this.state == 4 || this.state == 5 || this.state == 3) {
                                    int stateVal = this.state;
                                    if (GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()
                                            && GameScreen.menuScreen.actionFlags[2]) {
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
                                        new StringBuffer().append("JUMP_MAN_MIN_SCALE_VALUE=80,")
                                                .append(this.charge).append(",").append(this.delayB).toString();
                                        progress = 1;
                                    }
                                    MathUtil.effectParams[11][1] = progress;
                                }
                            } else if (this.typeId == -999) {
                                Actor player = this;
                                if (player.posX <= GameScreen.cameraX + 240 && player.posX + 100 >= GameScreen.cameraX) {
                                    graphics.setColor(0xFFFFFF);
                                    graphics.drawLine(player.posX - GameScreen.cameraX,
                                            player.posY - GameScreen.cameraY,
                                            player.posX + 100 - GameScreen.cameraX,
                                            player.posY - GameScreen.cameraY);
                                }
                                break drawing;
                            }
                            if (this.frameTick >= 0) {
                                this.animation.drawAnimFrame(graphics, this.state, this.frame, this.posX, this.posY,
                                        this.flags & 7,
                                        cameraX, cameraY);
                            } else if (this.state >= 0) {
                                this.animation.drawAnim(graphics, this.state, this.posX, this.posY, this.flags & 7);
                            } else if (this.frame >= 0) {
                                this.animation.drawFrame(graphics, this.frame, this.posX, this.posY, this.flags & 7,
                                        cameraX, cameraY);
                            }
                        } catch (Exception e2) {
                            new StringBuffer().append("Wrong Actor=").append(this.serial).toString();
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
                    this.label2 = GameScreen.getString(0, 76 + MathUtil.randomInt(0, 2));
                }
                Actor o = this;
                short[] result = GameScreen.wrapText(GameScreen.mainFont, o.label2, 120);
                short lineCount = result[0] > 3 ? (short) 3 : result[0];
                int boxHeight = GameScreen.mainFont.getLinesHeight(lineCount) + 10;
                int boxX = o.posX - GameScreen.cameraX;
                int boxY = o.posY - GameScreen.cameraY - 60 - boxHeight;
                int smileY = o.posY - GameScreen.cameraY - 60;
                if (o.facingLeft) {
                    boxX -= 120;
                }
                graphics.setColor(0);
                graphics.drawRoundRect(boxX, boxY, 120, boxHeight, 10, 10);
                graphics.setColor(0xFFFFFF);
                graphics.fillRoundRect(boxX + 1, boxY + 1, 119, boxHeight - 1, 10, 10);
                if (o.facingLeft) {
                    int smileX = boxX + 120 - 10;
                    drawShadowedLine(smileX - 20, smileX - 10, smileY, smileX, smileY + 10);
                } else {
                    int smileX = boxX + 10;
                    drawShadowedLine(smileX + 10, smileX + 20, smileY, smileX, smileY + 10);
                }
                GameScreen.mainFont.setPalette(0);
                GameScreen.mainFont.drawText(graphics, o.label2, result, boxX + 60, boxY + 5, 0, lineCount, 17, -1);
                this.params[20]--;
                if (this.params[20] == 0) {
                    this.label2 = null;
                }
            }

            if (this.state == 169) {
                if (this.velY != 0) {
                    Player2.drawShadowedLine(this.posX, this.offsetY, this.posX, this.posY - 45,
                            MathUtil.angleOffset);
                } else {
                    Player2.drawShadowedLine(this.posX, this.posY - 65, this.posX, this.posY - 45,
                            MathUtil.angleOffset);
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
        Player2.pendingTarget = null;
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
        if (isHittingWall() || canKeepMoving() || getTile(checkX, checkY) >= 12) {
            this.velX = 0;
        }
        setAnim(0);
        computeRect();
        int minX = GameScreen.bestTime + (this.bounds[2] - this.bounds[0]);
        int maxX = GameScreen.penalty - (this.bounds[2] - this.bounds[0]);
        if (this.posX + (this.velX >> 8) <= minX && GameScreen.bestTime > 0) {
            this.velX = 0;
            this.posX = minX;
        } else if (this.posX + (this.velX >> 8) >= maxX && GameScreen.penalty > 0) {
            this.velX = 0;
            this.posX = maxX;
        }
        if (other.typeId != 61 || this.prevState != 6) {
            setAnim(9);
        } else {
            setAnim(6);
        }
    }
}
