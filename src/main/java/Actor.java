import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable {
    public int m_index;
    public int m_group;
    public int m_flags;                 // bits 0-2: sprite transform, 0x40: animation paused, 0x100: held by another actor
    public int m_prevState = -1;
    public int m_savedState = -1;
    public int m_state = -1;
    public int m_animFrame;
    public int m_frameTick;
    private int m_animTicks;
    public int m_animDelay;
    public int[] m_bounds;
    public int[] m_hitBox;
    public int[] m_animSizes;
    public int[] m_params;
    private boolean m_locked;
    public Animation m_animation;
    public Actor m_heldBy;
    public Actor m_holdingActor;
    public Actor m_subActor;
    public Actor m_carrying;
    public Actor m_companion;
    private Actor m_associatedSprite;
    public int m_velX;
    public int m_velY;
    public int m_accelX;
    public int m_accelY;
    public int m_centerX;
    public int m_centerY;
    public int m_orgCenterX;
    public int m_orgCenterY;
    public int m_destX;
    public int m_destY;
    public int m_clipOffsetX = 0;
    public int m_clipOffsetY = 0;
    public int m_zOrder;
    public static Actor s_current = null;
    private boolean m_removed = false;
    private static int s_count = 0;
    private static int[] s_cacheX;
    private static int[] s_cacheY;
    private static int[] s_cacheState;
    public int m_screenDist = 10;
    private int m_activeRange = 1;
    public boolean m_horizontalFlip;
    public int m_uniqueId;
    public int m_typeId;
    public int m_subType;
    public int m_drawLayer;
    public int m_aiState;
    private int m_aiTimer;
    public int m_aiCounter;
    private boolean m_triggered = false;
    public int m_animStateOffset;
    private int m_stepCount;
    public int m_health;
    private int m_maxHealth;
    public int m_attack;
    public int m_defense;
    private int m_cooldown;
    public int m_variant;
    private int m_waitTicks;
    private int m_moveTicks;
    public static boolean s_paused;
    public static int s_frameCount;
    public static int s_frameLimit;
    private static boolean s_locked = false;
    private static int[] s_rect = new int[4];
    public static Actor s_leader;
    public static Actor s_target;
    public static Actor s_boss;
    public static Actor s_partner;
    private Actor m_target;
    private int m_alignX;
    private int m_alignY;
    public int m_tileTop;
    public int m_tileUnderTop;
    public int m_tileAboveFeet;
    public int m_tileFeet;
    public int m_tileBelowFeet;
    public int m_tileLeftTop;
    public int m_tileRightTop;
    public int m_tileLeftFeet;
    public int m_tileRightFeet;
    public int m_tileAhead;
    public int m_tileBehind;
    public boolean m_onGround;
    public boolean m_onWall;
    public boolean m_onCeiling;
    public boolean m_inWater;
    private boolean m_slideAllowed;
    public boolean m_verticalMotion;
    private static boolean s_debug = false;
    public static boolean s_shakeScreen = false;
    public static boolean s_frozen = false;
    private static int s_shakeTimer;
    public static Graphics s_graphics;
    private byte m_frameEvent = 0;
    public static int s_hitCount;
    public static boolean s_bossActive = false;
    public static boolean s_bossDead = false;
    public static boolean s_cutscene = false;
    public int m_hurtTimer;
    public static int s_selected = -1;
    private static boolean s_firstUpdate = true;
    public static boolean s_allFrozen = false;
    public static boolean s_skipUpdate = false;
    public boolean m_persistent = false;
    public static int s_killCount = 0;
    private static final int[] SPECIAL_TYPES = {30, 31, 32};
    public static boolean[] s_slotEnabled = {true, true, true};
    private boolean m_charging;
    public int m_chargeLevel = 0;
    private int m_chargeTimer = 0;
    private int m_comboCount;
    private boolean m_comboActive;
    public Waypoint m_waypoint;
    private Waypoint m_nextWaypoint;
    private boolean m_pathDone;
    public static final int[] MAX_HP = {300, 400, 500};
    public static final int[] ATTACK_POWER;
    private static int[] DEFENSE;
    private static int[] SPEED;
    private static int[] RANGE;
    public static final int[] SCORE;
    private static int[] LIVES;
    public static Actor s_lastHit;
    public static int s_mode;
    private static int[] s_order;
    private static boolean s_spawned;
    private static Actor s_spawnSource;
    private static Actor s_spawnTarget;
    private static boolean s_spawnPending;
    private static int s_spawnX;
    private static int s_spawnY;
    private static int s_spawnType;
    private boolean m_visited = false;
    public boolean m_collected = false;
    private Actor[][] m_children = null;
    private static int[] KEY_MASKS;
    private static int[] KEY_ANIMS;
    public static SpriteSheet[] s_sheets;
    private static boolean s_sheetsLoaded;
    public static boolean s_showHud;
    public static boolean s_showMap;
    public static boolean s_showHint;
    public static int s_hintIndex;
    public static int s_hintTarget;
    public static int s_hintSource;
    private static Actor s_hintActor;
    public static int s_lives;
    public static int s_continues;
    public static int s_coins;
    public static String s_message;
    public static int s_messageTimer;
    public Actor m_owner = null;
    public int m_scale = 1;
    public int m_rotation = 0;
    public int m_alpha = 0;
    public static int s_bonus;
    boolean m_dirty = false;
    private static boolean s_soundEnabled;
    public static int s_soundId;
    private int m_shakeX = 0;
    private boolean m_shaking = false;
    private int m_shakeTicks = 0;
    private int m_shakePower = 0;
    private static boolean s_pathActive;
    private static Waypoint s_pathStart;
    private static int s_pathIndex;
    private static int s_pathLength;
    private static int s_pathTimer;
    public static boolean s_gateOpen;
    public static int s_gateX;
    public static int s_gateY;
    public static boolean s_gateLocked;
    public static int s_gateTimer;
    private static boolean s_gateUsed;
    private int m_frameSkip = 0;
    int m_anchorX;
    int m_anchorY;
    private int[][] m_pathPoints = null;
    private boolean m_pathLoop = false;
    private boolean m_pathReverse = false;
    private short m_dataIndex;
    private int[] m_dataOffsets;
    public int m_linkId = -1;
    public int[] m_linkIds;
    public int[] m_linkStates;
    public boolean[] m_linkActive;
    private int m_linkIndex = -1;
    private int m_linkTarget = -1;
    private static Actor s_linkRoot;
    public static boolean s_linksDirty;
    private int m_scriptIndex = -1;
    public int[] m_scriptVars;
    static Actor s_scriptSelf;
    static Actor s_scriptOther;
    private int[] m_scriptStack;
    private String m_name = "";
    private short[] m_data = null;
    private Actor m_template = null;
    private SpriteSheet[] m_sheets = null;
    private boolean m_sheetsOwned = false;
    private int m_sheetIndex = 0;
    private static int[] s_sheetOrder;

    static {
        int[] values = {150, 200, 250};
        ATTACK_POWER = new int[]{100, 140, 200};
        DEFENSE = new int[]{50, 50, 50};
        SPEED = new int[]{20, 20, 20};
        RANGE = new int[]{100, 100, 100};
        SCORE = new int[]{80, 80, 80};
        LIVES = new int[]{6, 4, 2};
        s_lastHit = null;
        s_mode = 1;
        s_spawned = false;
        s_spawnSource = null;
        s_spawnTarget = null;
        s_spawnPending = false;
        s_spawnX = 0;
        s_spawnY = 0;
        s_spawnType = 0;
        KEY_MASKS = new int[]{1, 2, 16388, 8, 4112, 65568, 8256, 128, 33024, 512};
        KEY_ANIMS = new int[]{39, 42, 45, 48, 51, 54, 57, 60, 63, 66};
        s_sheets = new SpriteSheet[4];
        s_sheetsLoaded = false;
        s_showHud = false;
        s_showMap = false;
        s_showHint = false;
        s_hintIndex = 0;
        s_hintTarget = -1;
        s_hintSource = -1;
        s_hintActor = null;
        s_lives = 1;
        s_continues = 2;
        s_coins = 0;
        s_bonus = 0;
        s_soundEnabled = true;
        s_pathActive = false;
        s_pathStart = null;
        s_pathIndex = 0;
        s_pathLength = 0;
        s_pathTimer = 0;
        s_gateY = 0;
        s_gateLocked = false;
        s_gateTimer = 0;
        s_gateUsed = false;
        s_linkRoot = null;
        s_linksDirty = false;
        s_scriptSelf = null;
        s_scriptOther = null;
        s_sheetOrder = new int[]{0, 1, 2, 3, 4};
    }

    public final void release() {
        m_bounds = null;
        m_hitBox = null;
        m_animSizes = null;
        m_heldBy = null;
        if (m_subActor != null) {
            m_subActor.release();
        }
        m_subActor = null;
        m_carrying = null;
        m_companion = null;
        m_associatedSprite = null;
        releaseSprites();
    }

    private void wakeUp(Actor actor) {
        if (this.m_holdingActor != null) {
            this.m_holdingActor.m_flags &= ~0x100;
            this.m_holdingActor = null;
        }
        if (actor != null) {
            this.m_holdingActor = actor;
            actor.m_flags |= 0x100;
        }
    }

    public final void setAnim(int newState) {
        if (GameScreen.partner == this && newState == 0 && s_mode == 3) {
            newState = 36;
        }
        if (newState >= 0 && (m_animation == null || newState < m_animation.getAnimCount())) {
            if (m_typeId == 29 && newState == 27) {
                interiorAnim_DeadExpl(15, m_centerX, m_centerY, m_drawLayer - 1);
            }
            if (m_typeId == 43 && newState == 11) {
                m_accelX = 0;
                m_velX = 0;
                m_accelY = 0;
                m_velY = 0;
            }
            if (m_typeId == 0) {
                if (newState == 50) {
                    Player2.doBouncePlayer(0);
                }
                if (newState == 43 || newState == 148 || newState == 0) {
                    Player2.m_landingY = m_centerY;
                }
                if (newState == 43 && m_state == 61) {
                    m_centerY += m_bounds[3] - m_bounds[1];
                }
            }
            if (newState != m_state) {
                if (m_state != 35) {
                    m_prevState = m_state;
                }
                m_state = newState;
                m_animFrame = 0;
                m_frameTick = 0;
                m_animTicks = 0;
                m_flags &= ~0x40;
                m_frameEvent = 0;
            }
            return;
        }
        new StringBuffer().append("ERROR: Anim out of range ! at UID:").append(m_uniqueId).append(",AType:").append(m_typeId)
                .append(",").append(newState).toString();
    }

    public final boolean isAnimFinished() {
        if (m_animation == null) {
            return true;
        }
        if (m_animFrame != m_animation.getFrameCount(m_state) - 1) {
            return false;
        }
        int frameTicks;
        if ((frameTicks = m_animation.getFrameTicks(m_state, m_animFrame)) != 0 && m_frameTick != frameTicks - 1) {
            return false;
        }
        return true;
    }

    public final void updateAnimation() {
        if (GameCanvas.state == 14 && m_animation != GameScreen.animations[3]) {
            return;
        }
        if ((m_flags & 0x40) == 0 && m_animation != null && m_frameTick >= 0 && m_animDelay <= 0) {
            int frameTicks;
            if ((frameTicks = m_animation.getFrameTicks(m_state, m_animFrame)) == 0) {
                return;
            }
            m_frameTick++;
            m_animTicks++;
            if (frameTicks > m_frameTick) {
                return;
            }
            m_frameTick = 0;
            m_animFrame++;
            if (m_animFrame >= m_animation.getFrameCount(m_state)) {
                m_animFrame = 0;
                if (GameCanvas.state == 21 && GameScreen.subState != 8) {
                    if (GameScreen.m_levelTypeIS[GameScreen.m_iCurrentLevel] != 3) {
                        GameScreen.player.m_velX = 0;
                        GameScreen.player.m_velY = 0;
                        if (!GameScreen.player.m_onGround && (Player2.enterSlowMotion(GameScreen.player.m_state) || GameScreen.player.m_state == 79)) {
                            if (GameScreen.player.m_state != 79) {
                                GameScreen.player.setAnim(0);
                            }
                            GameScreen.player.resumeControl();
                        }
                    }
                    if (GameScreen.currentScript != null && m_typeId != 67) {
                        m_flags |= 0x40;
                    }
                }
            }
            return;
        }
        if (m_animDelay > 0) {
            m_animDelay--;
        }
    }

    public final int[] getSpriteRect() {
        if (m_typeId != 37 && m_typeId != 10 && m_typeId != 5 && m_typeId != 42) {
            if (m_typeId == 14) {
                return m_bounds;
            }
            if (m_state >= 0 && m_animFrame >= 0) {
                if (m_bounds == null) {
                    m_bounds = new int[4];
                    m_hitBox = new int[4];
                    m_animSizes = new int[4];
                }
                try {
                    if (m_animation != null) {
                        // m_flags & 7 is the sprite transform
                        if (m_frameTick >= 0) {
                            m_animation.getFrameRect(m_state, m_animFrame, 0, m_bounds, m_flags & 7);
                            int frameIndex = m_animation.frameStart[m_state] + m_animFrame;
                            int relativeX = m_animation.getOffsetX(frameIndex);
                            int relativeY = m_animation.getOffsetY(frameIndex);
                            if (m_horizontalFlip) {
                                m_bounds[0] -= relativeX;
                            } else {
                                m_bounds[0] += relativeX;
                            }
                            m_bounds[1] += relativeY;
                        } else if (m_state >= 0) {
                            m_animation.getBoundsRect(m_bounds, m_state, 0, 0, m_flags & 7);
                        } else if (m_animFrame >= 0) {
                            m_animation.getAnimRect(m_state, 0, m_bounds, m_flags & 7);
                        }
                        if (m_typeId != 66 || (m_state < 6 || m_state > 10) && (m_state < 24 || m_state > 28)) {
                            if (m_frameTick >= 0) {
                                m_animation.getFrameRect(m_state, m_animFrame, 1, m_hitBox, m_flags & 7);
                                int frameIndex = m_animation.frameStart[m_state] + m_animFrame;
                                int relativeX = m_animation.getOffsetX(frameIndex);
                                int relativeY = m_animation.getOffsetY(frameIndex);
                                if (m_horizontalFlip) {
                                    m_hitBox[0] -= relativeX;
                                } else {
                                    m_hitBox[0] += relativeX;
                                }
                                m_hitBox[1] += relativeY;
                            } else {
                                m_animation.getAnimRect(m_state, 1, m_hitBox, m_flags & 7);
                            }
                        }
                        if (m_typeId == 13) {
                            m_animSizes[0] = -m_params[1] * 12;
                            m_animSizes[1] = 0;
                            m_animSizes[2] = m_params[1] * 12;
                            m_animSizes[3] = m_params[1] * 12;
                        } else if (m_frameTick >= 0) {
                            m_animation.getPointFrameRect(m_animSizes, m_state, m_animFrame, 0, 0, m_flags & 7);
                            int frameIndex = m_animation.frameStart[m_state] + m_animFrame;
                            int relativeX = m_animation.getOffsetX(frameIndex);
                            int relativeY = m_animation.getOffsetY(frameIndex);
                            if (m_horizontalFlip) {
                                m_animSizes[0] -= relativeX;
                                m_animSizes[2] -= relativeX;
                            } else {
                                m_animSizes[0] += relativeX;
                                m_animSizes[2] += relativeX;
                            }
                            m_animSizes[1] += relativeY;
                            m_animSizes[3] += relativeY;
                        } else {
                            m_animation.getPointRect(m_animSizes, m_animFrame, 0, 0, m_flags & 7);
                        }
                    }
                    if (m_typeId == 21) {
                        m_bounds[0] += m_anchorX - GameScreen.m_cameraX;
                        m_bounds[1] += m_anchorY;
                        m_bounds[2] += m_bounds[0];
                        m_bounds[3] += m_bounds[1];
                    } else {
                        m_bounds[0] += m_centerX;
                        m_bounds[1] += m_centerY;
                        m_bounds[2] += m_bounds[0];
                        m_bounds[3] += m_bounds[1];
                    }
                    if (m_typeId != 66 || (m_state < 6 || m_state > 10) && (m_state < 24 || m_state > 28)) {
                        m_hitBox[0] += m_centerX;
                        m_hitBox[1] += m_centerY;
                        m_hitBox[2] += m_hitBox[0];
                        m_hitBox[3] += m_hitBox[1];
                    }
                    m_animSizes[0] += m_centerX;
                    m_animSizes[1] += m_centerY;
                    m_animSizes[2] += m_centerX;
                    m_animSizes[3] += m_centerY;
                    if (m_typeId == 60) {
                        if (m_state != 9 && m_state != 10) {
                            if (m_state != 16 && m_state != 17) {
                                if (m_state != 13 && m_state != 15) {
                                    if (m_state == 11 || m_state == 14) {
                                        m_bounds[2] = m_params[5];
                                    }
                                } else {
                                    m_bounds[0] = m_params[5];
                                }
                            } else {
                                m_bounds[3] = m_params[5];
                            }
                        } else {
                            m_bounds[1] = m_params[5];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return m_bounds;
            }
            new StringBuffer().append("It's wrong in GetRect()..m_actor_Type=").append(m_typeId).toString();
            m_state = 0;
            return m_bounds;
        }
        return m_bounds;
    }

    private static boolean isBulletAheadOfGun(int i1, int i2, int i3, int i4, int[] r5) {
        if (r5 == null) {
            return false;
        }
        try {
            if (i1 > r5[2] || i3 < r5[0] || i2 > r5[3] || i4 < r5[1]) {
                return false;
            }
            if (i1 == i3 && i2 == i4) {
                return false;
            }
            if (r5[0] == r5[2] && r5[1] == r5[3]) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isTwoRectOverlay(int[] r1, int[] r0) {
        if (r1 == null) {
            return false;
        }
        if (r0 == null) {
            return false;
        }
        try {
            if (r1[0] > r0[2] || r1[2] < r0[0] || r1[1] > r0[3] || r1[3] < r0[1]) {
                return false;
            }
            if (r1[0] == r1[2] && r1[1] == r1[3]) {
                return false;
            }
            if (r0[0] == r0[2] && r0[1] == r0[3]) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isRectInRect(int[] r1, int[] r2) {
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

    private static boolean isPointInRect(int x, int y, int[] rect) {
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
        int dx = m_centerX - (GameScreen.m_cameraX + 120);
        int dy = m_centerY - (GameScreen.m_cameraY + 160);
        if (dx < 0) {
            dx = -dx;
        }
        if (dy < 0) {
            dy = -dy;
        }
        if (m_typeId == 13 && m_variant == 4 || m_typeId == 21) {
            m_screenDist = dx / 240 + dy / 320;
            return;
        }
        if (m_typeId == 67 && GameScreen.m_type67translated[m_params[0]] == 53) {
            m_screenDist = dx / 240 + dy / 320;
            return;
        }
        if (m_typeId == 67 && GameScreen.m_type67translated[m_params[0]] == 31) {
            m_screenDist = dx / 480 + dy / 320;
            return;
        }
        m_screenDist = dx / 240 + dy / 160;
    }

    public final boolean isOnScreen() {
        if (m_typeId == 49) {
            return true;
        }
        if (m_typeId == 29 && m_state == 24 && m_animFrame >= 54) {
            return true;
        }
        if (m_typeId != 10 && m_typeId != 40 && m_typeId != 60 || (m_flags & 0x10) == 0) {
            if (m_typeId == 27 && m_state == 6 && m_params[1] > 0) {
                return true;
            }
            if (m_typeId == 21 && m_state >= 2) {
                return true;
            }
            if (m_screenDist <= m_activeRange) {
                if (m_typeId == 60) {
                    return true;
                }
                if (m_typeId == 11 && m_params[8] == 888) {
                    return true;
                }
                if (m_typeId == 14) {
                    if (m_state == 76) {
                        return true;
                    }
                    if (m_bounds == null) {
                        return true;
                    }
                    if (GameScreen.m_levelTypeIS[GameScreen.m_iCurrentLevel] != 3 && m_state != 69 && m_state != 70 && m_state != 71) {
                        return isTwoRectOverlay(GameScreen.player.m_bounds, m_bounds);
                    }
                    return isTwoRectOverlay(GameScreen.m_bounds, m_bounds);
                }
                if (m_typeId != 37 && m_typeId != 10 && m_typeId != 60) {
                    if (GameScreen.m_iCurrentLevel == 5 && m_typeId == 9) {
                        return true;
                    }
                    return isTwoRectOverlay(GameScreen.m_bounds, m_animSizes);
                }
                return isTwoRectOverlay(GameScreen.m_bounds, m_bounds);
            }
            return false;
        }
        return true;
    }

    // 0: on screen, 1: just right of the screen, 2: far right, 3: elsewhere
    public final int getScreenZone() {
        if (isOnScreen()) {
            return 0;
        }
        if (m_centerX > GameScreen.m_bounds[2] && m_centerX < GameScreen.m_bounds[2] + 200 && !isOnScreen()) {
            return 1;
        }
        if (m_centerX > GameScreen.m_bounds[2] + 200 && !isOnScreen()) {
            return 2;
        }
        return 3;
    }

    public Actor() {
    }

    // Sets the animation and snaps the position to the frame rect as the alignment flags ask
    public final void alignRect(int newState, int alignFlags) {
        if ((alignFlags & 1) == 0) {
            setAnim(newState);
            getSpriteRect();
        }
        if ((alignFlags & 0x800) != 0) {
            m_centerX = m_bounds[0];
        } else if ((alignFlags & 0x1000) != 0) {
            m_centerX = m_bounds[2];
        } else if ((alignFlags & 4) != 0) {
            int middleX = m_bounds[0] + m_bounds[2] >> 1;
            m_centerX += m_alignX - middleX;
        } else if ((alignFlags & 8) != 0) {
            m_centerX -= m_centerX % 20 - 10;
        }
        if ((alignFlags & 0x40) != 0) {
            m_centerY = m_bounds[1];
        } else if ((alignFlags & 0x80) != 0) {
            m_centerY = m_bounds[3];
        } else if ((alignFlags & 0x2000) != 0) {
            m_centerY = m_bounds[3] / 20 * 20 - 1;
        } else if ((alignFlags & 0x4000) != 0) {
            m_centerY = (m_bounds[3] + 10) / 20 * 20 - 1;
        } else if ((alignFlags & 0x100) != 0) {
            m_centerY = (m_bounds[1] + 10) / 20 * 20 - 1;
        } else if ((alignFlags & 0x200) != 0) {
            m_centerY = (m_bounds[1] / 20 + 1) * 20 - 1;
        } else if ((alignFlags & 0x20) != 0) {
            int middleY = m_bounds[1] + m_bounds[3] >> 1;
            m_centerY += m_alignY - middleY;
        } else if ((alignFlags & 0x400) != 0) {
            m_centerY += m_centerY - m_bounds[1];
        }
        if ((alignFlags & 0x10) != 0) {
            m_centerY -= m_centerY % 20 - 10;
        }
        if ((alignFlags & 1) != 0) {
            setAnim(newState);
        }
    }

    private void resolveActorCollisions() {
        if (m_state == 139) {
            return;
        }
        if (GameScreen.player.m_state == 6 && m_typeId == 11) {
            return;
        }
        if (Player2.m_arrestedSprite != null && Player2.m_arrestedSprite.m_typeId == 43) {
            return;
        }
        if (m_state == 18 && GameScreen.player.m_state != 12) {
            return;
        }
        if (m_state != 131 && m_state != 146 || GameScreen.player.m_state == 12 && GameScreen.player.isPlayerAheadOf(this)) {
            int[] rect = m_bounds;
            if (isTwoRectOverlay(GameScreen.player.m_bounds, rect) && Player2.m_arrestedSprite == null) {
                if (m_typeId == 15 && (m_state == 6 || m_state == 8) && Player2.enterSlowMotion(GameScreen.player.m_state)) {
                    GameScreen.player.m_velX = 0;
                    GameScreen.player.m_velY = 0;
                    GameScreen.player.setAnim(209);
                    ((Actor) GameScreen.player).wakeUp((Actor) null);
                    m_animStateOffset = 0;
                    GameScreen.player.m_centerX = GameScreen.player.m_centerX - m_centerX > 0 ? m_bounds[2] : m_bounds[0];
                    GameScreen.player.m_centerY = m_bounds[1] + 1;
                    Player2.m_arrestedSprite = this;
                    return;
                }
                if (GameScreen.player.m_state <= 43) {
                    // push the player out of this actor sideways
                    if (GameScreen.player.m_centerX <= m_centerX && GameScreen.player.m_velX >= 0 && !GameScreen.player.isBlocked()) {
                        GameScreen.player.m_centerX = m_centerX - (GameScreen.player.m_bounds[2] - GameScreen.player.m_bounds[0]) / 2 - (rect[2] - rect[0]) / 2;
                        GameScreen.player.m_velX = GameScreen.player.m_accelX = 0;
                        GameScreen.player.m_velX = -1;
                    } else if (GameScreen.player.m_centerX > m_centerX && GameScreen.player.m_velX <= 0 && !GameScreen.player.isBlocked()) {
                        GameScreen.player.m_centerX = m_centerX + (GameScreen.player.m_bounds[2] - GameScreen.player.m_bounds[0]) / 2 + (rect[2] - rect[0]) / 2;
                        GameScreen.player.m_velX = GameScreen.player.m_accelX = 0;
                        GameScreen.player.m_velX = 1;
                    }
                    GameScreen.player.resolveTerrain(true);
                    GameScreen.player.m_velX = 0;
                }
            }
            return;
        }
    }

    // Reads the tiles around the feet and returns how far the feet reach into the ground, slopes included
    public final int getGroundOffset() {
        getSpriteRect();
        int offset = 0;
        int top = m_bounds[1];
        int feet = m_bounds[3] + 1;
        m_onGround = false;
        m_verticalMotion = m_velY != 0;
        int col = m_centerX / 20;
        m_tileTop = getTileAt(col, top / 20);
        m_tileUnderTop = getTileAt(col, top / 20 + 1);
        m_tileFeet = getTileAt(col, feet / 20);
        m_tileAboveFeet = getTileAt(col, feet / 20 - 1);
        m_tileBelowFeet = getTileAt(col, feet / 20 + 1);
        m_tileLeftFeet = getTileAt(col - 1, feet / 20);
        m_tileRightFeet = getTileAt(col + 1, feet / 20);
        if (m_tileFeet >= 10 || m_tileFeet == 5) {
            offset = feet % 20;
            if (m_tileTop >= 12 && m_tileUnderTop >= 12) {
                m_verticalMotion = false;
            } else if (m_tileAboveFeet >= 10) {
                offset += 20;
                m_tileBelowFeet = m_tileFeet;
                m_tileFeet = m_tileAboveFeet;
                m_slideAllowed = false;
            }
            if (m_tileFeet != 18) {
                m_onGround = true;
            }
            if (m_tileFeet >= 14 && m_tileFeet <= 17 || m_tileFeet >= 24 && m_tileFeet <= 27) {
                int halfX = m_centerX % 20 >> 1;
                if (m_tileFeet != 14 && m_tileFeet != 24) {
                    if (m_tileFeet != 15 && m_tileFeet != 25) {
                        if (m_tileFeet != 16 && m_tileFeet != 26) {
                            if (m_tileFeet == 17 || m_tileFeet == 27) {
                                offset -= 10 - halfX;
                            }
                        } else {
                            offset -= 10 - halfX + 10;
                        }
                    } else {
                        offset -= halfX + 10;
                        if (m_typeId == 11) {
                            offset--;
                        }
                    }
                } else {
                    offset -= halfX;
                }
                if (m_tileFeet >= 24 && m_tileFeet <= 27) {
                    offset -= 5;
                } else if (m_tileFeet >= 14 && m_tileFeet <= 17) {}
                m_slideAllowed = false;
                m_verticalMotion = true;
            } else if (m_tileFeet == 12) {
                offset -= m_centerX % 20;
                m_slideAllowed = false;
            } else if (m_tileFeet == 13) {
                offset -= 20 - m_centerX % 20;
                m_slideAllowed = false;
            }
        }
        return offset;
    }
}
