import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable
{
    
    /**
     * Runs one script command for this actor. Returns the value looked up for the command,
     * or -1 when the command jumped to another position in the script.
     */
    private int runScriptOp(int code, byte[] ops, int ip, int phase, int totalPhases) {
        int offset = GameScreen.lookupValue(code);
        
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
                    this.jumpTarget = (short)((ops[ip] & 0xFF) | ((ops[ip + 1] & 0xFF) << 8));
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
                            GameScreen.triggerEvent(21);
                        }
                    }
                    
                    if (actionFlags[1]) {
                        GameScreen.menuIndex2 = GameScreen.menuStart;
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
                     animPool[0].setFrame(digitOffsets[qty], -1);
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
                            animPool[0].setFrame(digitOffsets[effectParams[2]] + 1, 1);
                            exitSlowMotion();
                            GameScreen.stopRunning();
                        } else if (GameScreen.isKeyPressed(1020) && effectParams[1] == 0) {
                            effectParams[1] = 2;
                            animPool[0].setFrame(digitOffsets[effectParams[2]] + 2, 1);
                            exitSlowMotion();
                            GameScreen.stopRunning();
                        }
                    }
                    
                    if (phase == totalPhases) {
                        exitSlowMotion();
                        GameScreen.stopRunning();
                        if (effectParams[1] == 1 && yesOfs > 0) {
                            jumpTo(GameScreen.indexOfCode(yesOfs));
                            applyEvent(GameScreen.indexOfCode(yesOfs));
                            return -1; // Jump called
                        } else if (effectParams[1] != 1 && noOfs > 0) {
                            jumpTo(GameScreen.indexOfCode(noOfs));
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
                        animPool[r].setFrame(digitOffsets[choiceState[r + 1]], -1);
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
                                animPool[selIdx].setFrame(digitOffsets[choiceState[selIdx + 1]] + 1, -1);
                            }
                            choiceState[4]++;
                            if (choiceState[4] == choiceState[0]) {
                                exitSlowMotion();
                                GameScreen.stopRunning();
                            }
                        } else if (GameScreen.isKeyPressed(1020)) {
                            for (int t = 0; t < choiceState[0]; ++t) {
                                if (animPool[t] != null) {
                                    animPool[t].setFrame(digitOffsets[choiceState[t + 1]] + 2, -1);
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
                            jumpTo(GameScreen.indexOfCode(yesOfs));
                            applyEvent(GameScreen.indexOfCode(yesOfs));
                            choiceState = null;
                            return -1;
                        } else if (choiceState[4] < choiceState[0] && noOfs > 0) {
                            jumpTo(GameScreen.indexOfCode(noOfs));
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

    private boolean needsRedraw;
   	private byte direction = 0;
    private static boolean enabled = true;
    private static final int[] ANIMATION_FRAMES = {30, 31, 32};

    private int idleTimer;

    public static int frameCounter;
    
    private boolean dead = false;
   
    public static Graphics graphics;
    
    private static int[] pathX;
    private static int[] pathY;
    private static int[] digitOffsets;
    private static int dropCounter;
    public static Animation[] animPool;
    public static int activeQuestId;
    public static int boostOn;

    private int delayB;
    private int charge = 0;
    private short animTime;

    public int scriptId = -1;
    public int[] effectParams; // 107/108 QTE
    // ^ [0] key mask, [1] status (0 = nothing, 1 = success, 2 = fail), [2] digit index
    public int[] choiceState;
    // ^ 112/113 multi choice QTE
    // ^ [0] = number of choices, [1]..[3] = digit ids, [4] = current step (-1 = failed)
    public boolean[] actionFlags;
    private int jumpTarget = -1;
    public int[] keyTable;
    static Actor firstLinked;
    static Actor rightHandActor;

    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    private boolean hidden = false;
    public boolean facingLeft;
    public int flags; // bitmask 
    public int typeId; 
    public int layer;
    public int velX; public int velY;
    public Actor target;
    public int phase;
    public Sprite animation;
    public int[] params;
    public int[] bounds;
    public int[] hitBounds;
    public int[] attackBounds;


    public static Actor focusRef;
    public static Actor focus;
    private boolean active3;
    private int lastY;
    public int sortKey;
    public int spawnIndex;
    public int groupId;
    private static boolean initialized = false;

    private int dirCount;
    
    private static int[] scratch = new int[4]; // scratchpad
    private int counter;

    private boolean needsRender;
    public int comboCount = 0;
    
    private short[] dialogGlyphs = null;
    private int[] dialogState; // dialog text state
    /*
    [0]: first visible line
    [1]: index of last line
    [2]: countdown until the next page
    [3]: page delay
    [4]: number of visible lines
    -------------------------------------------
    [5] current string
    [6] ending string
    [7] dismiss when the menu screen is no longer interactable 1/0
    [8] swap dialog side 0/1
    [9] finish the menu screen when the dialog ends 1/0
    */
    private String label2 = "";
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
        label2 = "";
        String x = GameScreen.getString(GameScreen.currentLevel + 1, dialogState[5]);
        label2 = new StringBuffer().append(x).append("\n").toString();
        dialogState[2] = dialogState[3];
        dialogGlyphs = GameScreen.wrapText(GameScreen.mainFont, label2, 120);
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
        Actor self = this;
        if (dialogState == null) {
            return;
        }
        if (dialogState[5] < 0 || dialogState[5] > dialogState[6]) {
            return;
        }
        if (self == null) {
            return;
        }
        // Dismiss when the menu screen is no longer interactable
        if (dialogState[7] == 1 && (GameScreen.menuScreen == null || !GameScreen.menuScreen.isInteractable())) {
            dialogState[4] = 0;
            dialogGlyphs = null;
            label2 = "";
            dialogState[1] = -1;
            dialogOwner = null;
            dialogState = null;
            return;
        }
        if (dialogState[2] == -1) {
            if (dialogState[5] > dialogState[6]) {
                dialogState[6] = -1;
                label2 = "";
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
                    label2 = "";
                    dialogState[1] = -1;
                    dialogOwner = null;
                    if (dialogState[9] == 1 && GameScreen.menuScreen != null && GameScreen.menuScreen.isInteractable()) {
                        GameScreen.menuScreen.actionFlags[2] = true;
                        GameScreen.menuScreen.actionFlags[1] = true;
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

        int bubbleHeight = GameScreen.mainFont.widthOfChars(dialogState[4]) + 10;
        
        int entityX = self.posX - GameScreen.cameraX;
        int entityY = self.posY - GameScreen.cameraY - 60;
        int bubbleY = entityY - bubbleHeight;
        boolean facingLeft = self.facingLeft;
        int tailDirection = 0;
        if (GameScreen.levelTypes[GameScreen.currentLevel] == 3) {
            // Level type 3: bubble never flips; moves below the actor when it would leave the top
            facingLeft = false;
            if (bubbleY < 0) {
                bubbleY = self.posY - GameScreen.cameraY;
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
        dialogGlyphs = GameScreen.wrapText(GameScreen.mainFont, label2, 120);
        if (dialogState[0] + dialogState[4] > dialogState[1]) {
            dialogState[4] = dialogState[1] - dialogState[0];
        }
        GameScreen.mainFont.drawGlyphs(graphics, label2, dialogGlyphs, entityX + 60, bubbleY + 5, dialogState[0], dialogState[4], 17, -1);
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
        if (!Actor.rectsIntersect(a.bounds, GameScreen.levelData)) {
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
        for (int i = 0; i < GameScreen.entityCount; ++i) {
            if (GameScreen.entities[i] == null || (GameScreen.entities[i].typeId != 17 && GameScreen.entities[i].typeId != 11
            && GameScreen.entities[i].typeId != 23 && GameScreen.entities[i].typeId != 23 
            && GameScreen.entities[i].typeId != 50 && GameScreen.entities[i].typeId != 73 
            ) || !Actor.isHarvestable(GameScreen.entities[i])) continue;
            return true;
        }
        return false;
    }


}
