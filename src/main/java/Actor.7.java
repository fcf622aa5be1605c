public class Actor implements Updatable {

   // position in 8-bit fixed point
   public int xFixed;
   public int yFixed;
   public int flags;
   public int prevState = -1;
   public int prevKind = -1;
   public int state = -1;
   public int frame;
   public int frameTick;
   private int counter;
   public int[] bounds;
   public int[] previousBounds;
   public int[] params;
   private boolean active3;
   public Sprite animation;

   public Actor carried;
   public Actor target;
   public int velX;
   public int velY;
   public int accelX;
   public int accelY;

   public int posX;
   public int posY;
   public int drawOffX;
   public int dist;

   public int targetX = 0;
   public int offsetY = 0;

   public int level;

   public static Actor activeSprite = null;

   private boolean hidden = false;

   private static int seedN = 0;

   private int fxSeed = 1;

   public boolean facingLeft;
   public int serial;

   public int typeId;
   public int lifeTimer;
   public int layer;
   public int phase;
   private int contactCode;
   public int health;
   private boolean locked = false;
   public int cooldown;
   private int dirCount;
   public int activeCount;
   private int bonusDelay;
   public int animEnd;
   public int alerted;
   public int action;
   private int cooldown2Dummy;

   private int scratchDummy;

   public static boolean slowMotion;
   public static int slowFactor;

   public static int debugCount;

   private static boolean initialized3 = false;

   private static int scratch[] = new int[4];

   public static Actor splatter;

   public static Actor attackerSprite;

   public static Actor focus;

   private Actor linkedTarget;

   private int lastX;
   private int lastY;

   public int pounceCount;
   public int sortKey;
   public int anchorA;
   public int anchorB;

   public int oldState;

   public int idleCounter;
   public int attackCounter;

   public boolean onGround;
   public boolean active;

   private static boolean initialized = false;
   public static boolean chaseEnabled = false;

   private byte direction = 0;

   public static int frameCounter;

   public static boolean charging = false;

   public int cooldown2;

   private static boolean enabled = true;
   public static boolean godMode = false;

   public static boolean cheatsEnabled = false;

   public static int idleCount = 0;

   public static boolean[] boolTable = {true, true, true};

   private boolean dead;

   public int idleTimer = 0;

   private int exitX;

   private boolean needsRedraw;

   public Waypoint controller;

   private Waypoint anchor;

   private boolean crossedEdge;

   public static final int speedTable[] = {
      300, 400, 500};

   public static final int[] FRAME_TABLE;
   public static final int[] delayTable;

   public static Actor carrierSprite;

   public static int mode;

   private boolean collected = false;

   public boolean dodging = false;

   public static Animation[] animPool;
   private static boolean flagX;

   public static boolean bonusReady;

   public static int animTick;

   public static int boostOn;

   public static int lives;

   public static int bonus;
   public static String label;

   public static int bestScore;

   public int multiplier = 1;

   public int scriptId = -1;

   public boolean[] actionFlags;

public final void update() {
      if (MathUtil.gameState == 14) {
         return;
      }
      if (typeId == 21 && GameScreen.menuScreen != null && GameScreen.menuState == 9) {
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
         if (GameScreen.menuScreen == null || (GameScreen.menuScreen != null && !GameScreen.menuScreen.isPaused())) {
            if (typeId != 0) {
               clearPending();
            }
         }
      }

      active3 = true;

      if ((flags & 0x200) == 0 && GameScreen.menuScreen != this && ((GameScreen.menuScreen != null && GameScreen.menuScreen.isPaused()) || (MathUtil.gameState == 21 && GameScreen.menuState == 9))
              && typeId != 8 && typeId != 24) {
         if (typeId == 0 && GameScreen.baseEntity != null) {
            GameScreen.baseEntity.flags |= 0x80;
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
            GameScreen.player.chooseAttackType();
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
            GameScreen.player.chooseAttackType();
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
            updateWigs();
            break;
         case 5:
            updateType5();
            break;
         case 6:
            updateType6();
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
                     GameScreen.player.markPending(0);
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
            updateSpin();
            break;
         case 10:
            updateState3();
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
                    || actor.state == 85 && actor.health <= 0) && actor.isOnScreen() && actor.frame == 1
                    && actor.frameTick == 0) {
               if (actor.state == 20) {
                  if (GameScreen.player.state != 157 && (actor.prevState == 175 || actor.prevState == 24)) {
                     GameScreen.player.markPending(0);
                     actor.cooldown2 = 0;
                  }
               } else if (actor.prevState == 175 || actor.prevState == 24) {
                  GameScreen.player.markPending(0);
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
                        || rectsIntersect(GameScreen.player.previousBounds, actor.bounds)) {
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

                     if (!actor.isNearby(GameScreen.player)) {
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
                              if (actor.isOutOfBounds2(GameScreen.player)) {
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
                                    activeSprite = actor;
                                    actor.clearNextLink();
                                    GameScreen.player.attachTo(activeSprite);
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
                           actor.updateChase2();
                           break;
                        case 5:
                           attackerSprite = actor;
                           checkContact = true;
                           if (actor.isAnimDone()) {
                              if (actor.targetX != 0) {
                                 actor.setAnim(4);
                              }
                              actor.clearNextLink();
                              actor.cooldown = 0;
                              actor.updateChase2();
                           }
                           break;
                        case 6:
                           actor.faceTarget();
                           actor.clearNextLink();
                           actor.resolveTerrain(true);
                           if (actor.canKeepMoving() || actor.isHittingWall()) {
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
                           if (rectsIntersect(GameScreen.player.bounds, actor.previousBounds) && GameScreen.player.isNearby(actor)
                              && GameScreen.player.state == 6) {
                              GameScreen.player.handleEvent(34, 0, 0, actor);
                              actor.setAnim(18);
                              if (actor.params[0] != 2 && (actor.params[0] != 0 || actor.health > speedTable[GameScreen.difficulty] / 2)) {
                                 break typeSwitch;
                              }
                              focus = actor;
                              Player2.disabledInput = true;
                              playSfxOnce(2);
                              if (actor.params[0] == 2) {
                                 actor.spawnChild(8, actor.posX, actor.posY - 85);
                              }
                              break typeSwitch;
                           }
                           if (actor.isAnimDone()) {
                              if (Player2.isOutOfBounds()) {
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
                           if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2]
                              && rectsIntersect(actor.bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds2()) {
                              if (GameScreen.player.state != 8) {
                                 GameScreen.player.setAnim(8);
                                 GameScreen.baseEntity.flags |= 0x80;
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
                           if (actor.params[0] == 2 || (actor.params[0] == 0 && actor.health <= speedTable[GameScreen.difficulty] / 2)) {
                              if (actor.params[0] == 2 && actor.frame == 3) {
                                 playSfx(2);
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
                                 clearPending2();
                              }
                           }
                           if (actor.isAnimDone()) {
                              Player2.disabledInput = false;
                              actor.setAnim(23);
                              actor.clearNextLink();
                              clearPending2();
                           }
                           break;
                        case 20:
                           if (actor.isAnimDone()) {
                              if (actor.health > 0) {
                                 actor.health = 0;
                              }
                              actor.clearPrevLink();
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
                           actor.clearPrevLink();
                           actor.velX = actor.facingLeft ? 512 : -512;
                           checkContact = true;
                           checkCollision = false;
                           actor.updateChase2();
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
                              GameScreen.player.markPending(0);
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
                           attackerSprite = null;
                           if (GameScreen.player.phase <= 1) {
                              GameScreen.cursorY = 0;
                           }
                           if (!actor.tryAttackPlayer2()) {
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
                                    actor.land(40, 2);
                                 } else {
                                    actor.land(43, 0);
                                 }
                              } else {
                                 actor.land(43, 0);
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
                              GameScreen.addScore(3);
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
                              playSfx(1);
                           }
                           if (GameScreen.player.previousBounds[0] != GameScreen.player.previousBounds[2]
                              && rectsIntersect(actor.bounds, GameScreen.player.previousBounds) && Player2.isOutOfBounds2()
                              && GameScreen.player.state != 8) {
                              GameScreen.player.setAnim(8);
                              GameScreen.baseEntity.flags |= 0x80;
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
                              GameScreen.addScore(3);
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
                           playSfx(0);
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
                              carrierSprite = actor;
                              actor.velY = 0;
                              actor.velX = 0;
                              break typeSwitch;
                           }
                           if (actor.isAnimDone()) {
                              actor.setAnim(140);
                           }
                           break;
                        case 175:
                           if (Player2.isOutOfBounds()) {
                              actor.setAnim(177);
                              actor.clearNextLink();
                              actor.layer = 100;
                              break typeSwitch;
                           }
                           actor.spawnChild(8, GameScreen.player.posX, GameScreen.player.posY - 85);
                           if (actor.checkKey(65568, 80)) {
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
                              carrierSprite = null;
                           } else if (actor.cooldown2 == 0) {
                              actor.setAnim(177);
                              actor.clearNextLink();
                              GameScreen.player.setAnim(312);
                              actor.layer = 100;
                              carrierSprite = null;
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
                              carrierSprite = null;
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
                           attackerSprite = null;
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
                        actor.tryAttackPlayer2();
                        if (actor.linkedTarget != null && actor.linkedTarget.typeId == 51 && actor.linkedTarget.velX != 0) {
                           actor.velX = actor.linkedTarget.velX;
                        }
                     }
                     if (!actor.isSolidAt(actor.posX / 20, actor.posY / 20) && !actor.isSolidAt(actor.posX / 20, actor.posY / 20 + 1) && actor.linkedTarget == null) {
                        actor.setAnim(25);
                        GameScreen.playTrackOnce(24);
                     }

                     if (defeated) {
                        attackerSprite = null;
                        if (GameScreen.player.phase <= 1) {
                           GameScreen.cursorY = 0;
                        }
                        break;
                     }
                     if (actor.checkBlockHit()) {
                        actor.interactWithPlayer2();
                     }
                     if (checkCollision && actor.updateCollisionWithPlayer() || checkContact && actor.tryAttackPlayer()) {
                        break;
                     }
                     if (GameScreen.menuScreen != null && GameScreen.menuScreen.isPaused()) {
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
                        if ((GameScreen.player.phase & 1) != 0 && GameScreen.player.isNearby(actor) && actor.contactCode != 0) {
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
                  actor.tickState();
                  break;
               case 47:
                  actor.updateIdle();
                  break;
               case 50:
                  actor.updateHunt();
                  break;
               case 73:
                  actor.updateState();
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
            update2();
            break;
         case 14:
            checkTarget();
            break;
         case 15:
            updateBehavior3();
            break;
         case 16:
            updateRain();
            break;
         case 19:
            updateHit();
            break;
         case 21:
            if (state > 1) {
               return;
            }
            updateGroupState();
            break;
         case 22:
            updateApproach();
            break;
         case 24:
            tick();
            break;
         case 25:
            GameScreen.player.updateState8();
            break;
         case 27:
            updateBehavior();
            break;
         case 28:
            updateChase();
            break;
         case 29:
            updateBehaviour();
            break;
         case 30:
         case 54:
            updateMovement();
            break;
         case 34:
            updateSpawnPosition();
            break;
         case 35:
            updateState5();
            break;
         case 37:
            updateLimits();
            break;
         case 40:
            updateChase4();
            break;
         case 41:
            updateState8();
            break;
         case 42:
            updateTrigger();
            break;
         case 43:
            updateHeld();
            break;
         case 44:
            updateState7();
            break;
         case 45:
            updatePatrol();
            break;
         case 46:
            stepState();
            break;
         case 51:
            updateInteraction2();
            break;
         case 56:
            updateActive();
            break;
         case 58:
            updateAi();
            break;
         case 60:
            updateMover();
            break;
         case 61:
            updateState2();
            break;
         case 64:
            updateBehavior2();
            break;
         case 66:
            updateState6();
            break;
         case 67:
            updateInteraction3();
            break;
         case 69:
            updateBehavior4();
            break;
         case 74:
            updateChase3();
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

      if (active3) {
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
}
