public class Actor implements Updatable {
    public int xFixed;
    public int yFixed;
    public int flags;
    private int counter;
    public int[] bounds;
    public int[] hitBox;
    public int[] animSizes;
    public int[] params;
    public Sprite animation;
    public Actor child;
    public Actor target;
    public int velX;
    public int velY;
    public int posX;
    public int posY;
    public int lifeTimer;
    public int targetX = 0;
    public int targetY = 0;
    public int attackPower;
    private boolean hidden = false;
    private static int idCounter = 0;
    public int moveSpeed = 10;
    private int fxSeed = 1;
    public boolean facingLeft;
    public int serial;
    public int typeId;
    public int subType;
    public int layer;
    public int phase;
    private int contactCode;
    public int health;
    private boolean locked = false;
    public int cooldown;
    public int activeCount;
    private int bonusDelay;
    public int animEnd;
    public int alerted;
    private int anchor2;
    public int action;
    private int linkId;
    private int mode2;
    private static boolean sharedLock = false;
    private static int[] sharedRect = new int[4];
    public static Actor bossRef;
    public int lastActor;
    public int secondCounter;
    public int thirdCounter;
    public int fourthCounter;
    private static boolean inLift = false;
    public static int frameCounter;
    public static boolean charging = false;
    public static boolean inMenu = false;
    public static boolean cheatMode = false;
    public int level;
    public static int lastKey = -1;
    public static boolean godMode = false;
    private int waitTicks = 0;
    private int exitX;
    private Waypoint anchor;
    private boolean crossedEdge;
    public static final int[] speedTable = {300, 400, 500};
    public static final int[] speedTable2;
    public static int combo;
    public static int coinMode;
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
                this.animation = GameScreen.getSprite(GameScreen.opSlot67[data[7]]);
                if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
                    if (data[5] == 39) {
                        this.health = 2;
                    } else {
                        this.health = 0;
                    }
                }
                break;
            case 46:
                this.animation = GameScreen.getSprite(GameScreen.opSlot46[data[10]]);
                break;
            case 7:
                this.animation = GameScreen.getSprite(GameScreen.opSlot7[data[8]]);
                break;
            case 56:
                this.animation = GameScreen.getSprite(GameScreen.opSlot56[data[7]]);
                break;
            case 9:
                this.animation = GameScreen.getSprite(GameScreen.featureFlags[data[8]]);
                break;
            default:
                if (GameScreen.opSlotDefault[this.typeId] != -1) {
                    this.animation = GameScreen.getSprite(GameScreen.opSlotDefault[this.typeId]);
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
                Player2.bump(GameScreen.difficulty);
                this.phase = 2;
                this.health = 3;
                Player2.waitingForExit = false;
                this.params = new int[2];
                this.params[0] = 0;
                this.params[1] = 0;
                // shared helper actors are created once and placed at this actor's position
                if (GameScreen.cursorActor == null) {
                    (GameScreen.cursorActor = new Actor()).serial = -1;
                    GameScreen.cursorActor.moveSpeed = 0;
                    GameScreen.cursorActor.typeId = 34;
                    GameScreen.cursorActor.animation = GameScreen.getSprite(46);
                    GameScreen.cursorActor.setAnim(0);
                    GameScreen.cursorActor.layer = this.layer;
                    GameScreen.cursorActor.posX = this.posX;
                    GameScreen.cursorActor.posY = this.posY;
                    GameScreen.cursorActor.facingLeft = false;
                    GameScreen.cursorActor.computeRect();
                    GameScreen.cursorActor.flags |= 0x10;
                    GameScreen.cursorActor.flags |= 0x200;
                    GameScreen.addEntity(GameScreen.cursorActor);
                }
                if (GameScreen.baseActor == null) {
                    (GameScreen.baseActor = new Actor()).serial = -1;
                    GameScreen.baseActor.moveSpeed = 0;
                    GameScreen.baseActor.typeId = 71;
                    GameScreen.baseActor.animation = GameScreen.getSprite(50);
                    GameScreen.baseActor.setAnim(0);
                    GameScreen.baseActor.layer = 300;
                    GameScreen.baseActor.posX = this.posX;
                    GameScreen.baseActor.posY = this.posY;
                    GameScreen.baseActor.facingLeft = false;
                    GameScreen.baseActor.computeRect();
                    GameScreen.baseActor.flags |= 0x10;
                    GameScreen.baseActor.flags |= 0x80;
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
                this.fxSeed = 2;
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
                this.activeCount = this.params[11];
                this.alerted = this.params[12];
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
                    combo += this.health;
                }
                this.anchor2 = this.alerted;
                if (coinMode == 1 && this.mode2 == 0) {
                    this.health = 0;
                    break;
                }
                if (coinMode == 2 && this.mode2 != 3) {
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
                if (GameScreen.opSlot67[data[7]] == 41) {
                    this.flags |= 0x10;
                } else if (GameScreen.opSlot67[data[7]] == 39 && data[5] == 12) {
                    this.params[1] = data[4];
                } else if (GameScreen.opSlot67[data[7]] == 39 && data[5] == 28) {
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
                this.health = speedTable2[GameScreen.mode];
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
                    this.animation.setFrameIndex(this.params[0]);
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
                    GameScreen.hero = this;
                }
                this.params = new int[3];
                this.params[0] = 0;
                this.params[1] = data[7];
                this.params[2] = GameScreen.featureFlags[data[8]];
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
                Player2.bump(90);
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
                this.health = speedTable2[GameScreen.mode];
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
                    if (GameScreen.sprites2 == null) {
                        GameScreen.sprites2 = new Actor[GameScreen.sprites2Count];
                    }
                    for (int j = 0; j < GameScreen.sprites2Count; ++j) {
                        spawnEnemy(24, GameScreen.opSlotDefault[24], 0, 200);
                        GameScreen.sprites2[j] = bossRef;
                        GameScreen.sprites2[j].flags = this.flags;
                        GameScreen.addEntity(GameScreen.sprites2[j]);
                        GameScreen.sprites2[j].action = -1;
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
                this.activeCount = this.params[6];
                this.alerted = this.params[7];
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
                this.health = speedTable[GameScreen.mode];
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
                    this.setFaceTo(GameScreen.indexOfCode(this.params[1]));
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
                    this.setFaceTo(GameScreen.indexOfCode(data[8]));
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
                this.params[6] = GameScreen.opSlot46[data[10]];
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
                this.health = speedTable[GameScreen.mode];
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
                    this.setFaceTo(GameScreen.indexOfCode(this.params[13]));
                    this.hidden = true;
                    this.actionFlags[7] = true;
                }
                if (data[5] == 33) {
                    this.flags |= 0x10;
                }
                break;
            case 50:
                this.layer = data[13];
                this.health = speedTable[GameScreen.mode];
                this.params = new int[1];
                this.params[0] = data[4];
                break;
            default:
                new StringBuffer().append("Unknown Actor Type: ").append(this.typeId).append(",").append(this.serial).toString();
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
}
