import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor implements Updatable {
   public int        yFixed;
   public int        flags;
   public int        state = -1;
   public int        frame;
   public int        frameTick;
   private int       counter;
   public int[]      bounds;
   public int[]      animSizes;
   public int[]      params;
   private boolean   active3;
   public Sprite     animation;
   public Actor      attachment;
   public Actor      target;
   private Actor     companion;
   public int        velX;
   public int        velY;
   public int        accelX;
   public int        accelY;
   public int        posX;
   public int        posY;
   public int        drawOffX;
   public int        dist;
   public int        attackPower;
   public int        accel;
   public int        level;
   private boolean   hidden               = false;
   private static int idCounter           = 0;
   public boolean    facingLeft;
   public int        typeId;
   private boolean   locked               = false;
   public int        cooldown;
   private int       dirCount;
   private int       bonusDelay;
   public int        alerted;
   public int        action;
   private int       linkId;
   private int       mode2;
   private static int[] scratch             = new int[4];
   public static Actor bossRef;
   private Actor      linkedTarget;
   private int        lastX;
   private int        lastY;
   public int         animStep;
   public int         frameIndex;
   public int         frameCount;
   public int         sortKey;
   public int         hpBarVisible;
   public boolean     visible;
   public boolean     active;
   public boolean     active2;
   public static boolean   debugMode = false;
   private static boolean enabled    = true;
   private boolean needsRedraw;
   private static int[] pathX;
   private static int[] pathY;
   public int         multiplier     = 1;
   public int         bonusCount     = 0;
   private static int[] frameDelays;

   private void updateState5() {
      switch(this.state) {
      case 0:
         if(this.target == null && this.params[13] > 0) {
            this.target = Game.findEntity(this.params[13]);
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
            Game.overlayImage = null;
            this.flags = 32;
         }
         return;
      case 1:
      case 30:
         if(this.target != null && !this.target.advanceIfReady()) {
            renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
            if(this.isAnimDone()) {
               this.cooldown = 0;
               this.params[8] = Game.player.posX;
               this.params[9] = Game.player.bounds[1] + Game.player.bounds[3] >> 1;
               this.params[7] = 0;
               if(this.state == 30) {
                  this.params[12] = 1;
                  this.setAnim(31);
               } else {
                  this.setAnim(2);
               }

               Game.playTrackOnce(27);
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
            this.target = Game.findEntity(this.params[13]);
            if(this.target != null) {
               this.target.flags &= -129;
               this.target.flags |= 16;
            }
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         return;
      case 4:
         if(this.target == null && this.params[13] > 0) {
            this.target = Game.findEntity(this.params[13]);
            if(this.target != null) {
               this.target.flags &= -129;
               this.target.flags |= 16;
            }
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         if(this.isAnimDone()) {
            this.setAnim(5);
            Game.playTrackOnce(27);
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
         if(Player2.stunTimer <= 0 && rectsIntersect(this.bounds, Game.player.bounds) && !Game.fadeInActive) {
            if(Game.player.state == 0 || Game.player.state == 1 || Game.player.state == 7 || Game.player.state == 12) {
               Game.player.setAnim(9);
            }

            Player2.isNearTarget(Player2.strideLengths[Game.mode]);
            Player2.stunTimer = 5;
         }

         for(int index = 0; index < Game.activeCount; ++index) {
            if(Game.activeEntities[index] != null && (Game.activeEntities[index].typeId == 17 || Game.activeEntities[index].typeId == 11 || Game.activeEntities[index].typeId == 23 || Game.activeEntities[index].typeId == 47 || Game.activeEntities[index].typeId == 50 || Game.activeEntities[index].typeId == 73) && !Game.activeEntities[index].advanceIfReady() && rectsIntersect(this.bounds, Game.activeEntities[index].bounds)) {
               Game.activeEntities[index].resetAction();
            }
         }

         int nx = this.posX + (20 * Util.sin(this.action * Util.angleCount / 360) >> 8);
         int curY = this.posY;
         int phase = this.action * Util.angleCount / 360;
         int ny = curY + (20 * Util.sin(Util.quarterAngle - phase) >> 8);
         if(this.getTile(nx / 20, ny / 20) == 20) {
            this.setAnim(10 + this.directionIndex());
            this.cooldown = 20;
         } else {
            this.posX = nx;
            this.posY = ny;
         }

         if(this.facingLeft) {
            if(this.posX < Game.cameraX - 20) {
               Game.removeEntity(this);
               this.cooldown = 0;
            }
         } else if(this.posX > Game.cameraX + 240 + 20) {
            Game.removeEntity(this);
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
         if(!rectInside(this.animSizes, Game.levelData)) {
            Game.removeEntity(this);
         }
         return;
      case 18:
      case 19:
         if(this.isAnimDone()) {
            Game.removeEntity(this);
         }
         return;
      case 20:
         this.computeRect();
         if(spanOverlaps(this.posX + this.params[0], this.posY + this.params[1], this.posX + this.params[0] + this.params[2], this.posY + this.params[1] + this.params[3], Game.player.bounds)) {
            this.cooldown = this.params[11];
            this.spawnChild(7, this.posX - 60, this.posY + 20);
            this.attachment.flags |= 128;
            Actor li;
            if((li = Game.findEntity(this.params[10])) != null) {
               li.setAnim(4);
               li.flags = 16;
            }

            this.prepareSpawn(35, 65, 19, 300);
            bossRef.posX = this.posX;
            bossRef.posY = this.posY;
            bossRef.facingLeft = this.facingLeft;
            Game.addEntity(bossRef);
            bossRef = null;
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
            if((li = Game.findEntity(this.params[10])) != null && li.state == 3) {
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
         if((Player2.heldTarget == null || Player2.heldTarget != null && Player2.heldTarget != this) && Player2.enterSlowMotion(Game.player.state) && rectsIntersect(Game.player.bounds, this.bounds)) {
            if(Game.player.state == 264) {
               Game.player.setAnim(262);
            } else {
               Game.player.setAnim(260);
            }

            Actor player = Game.player;
            Actor player1 = Game.player;
            Actor player2 = Game.player;
            Game.player.accelY = 0;
            player2.accelX = 0;
            player1.velY = 0;
            player.velX = 0;
            Game.player.posY = this.posY;
            Player2.heldTarget = this;
         }

         if(Player2.heldTarget != null && Player2.heldTarget == this && !rectsIntersect(Game.player.bounds, this.bounds) && Game.player.state != 261 && Game.player.state != 259) {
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
            Game.player.markPending(2560);
         }

         if(this.isAnimDone()) {
            this.flags = 128;
            this.setAnim(20);
         }
         return;
      case 25:
         if(this.target == null && this.params[13] > 0) {
            this.target = Game.findEntity(this.params[13]);
         }

         renderViewport(this.posX + this.params[0], this.posY + this.params[1], this.params[2], this.params[3], this.params[4] == 0);
         --this.cooldown;
         if(this.cooldown < 0) {
            this.setAnim(26);
            if(this.companion == null) {
               this.prepareSpawn(35, 65, 28, 300);
               if(Game.mainUnit.typeId == 10) {
                  bossRef.posX = Game.mainUnit.posX;
                  bossRef.posY = Game.mainUnit.posY;
               } else {
                  bossRef.posX = Game.cameraX + 120;
                  bossRef.posY = Game.cameraY + 160;
               }

               bossRef.facingLeft = this.facingLeft;
               bossRef.target = this;
               this.companion = bossRef;
               Game.addEntity(bossRef);
               bossRef = null;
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
            Game.playTrackOnce(27);
         }
         return;
      case 27:
         break;
      case 28:
         if(!Game.cursorEnabled) {
            Game.removeEntity(this);
            return;
         }

         if(Game.isKeyHeld(16388)) {
            this.posY -= 10;
            if(this.posY <= Game.cameraY) {
               this.posY = Game.cameraY;
            }
         } else if(Game.isKeyHeld(33024)) {
            this.posY += 10;
            if(this.posY >= Game.cameraY + 320) {
               this.posY = Game.cameraY + 320;
            }
         } else if(Game.isKeyHeld(4112)) {
            this.posX -= 10;
            if(this.posX <= Game.cameraX) {
               this.posX = Game.cameraX;
            }
         } else if(Game.isKeyHeld(8256)) {
            this.posX += 10;
            if(this.posX >= Game.cameraX + 240) {
               this.posX = Game.cameraX + 240;
            }
         }

         if(this.target != null) {
            this.target.params[8] = this.posX;
            this.target.params[9] = this.posY;
         } else if(this.isAnimDone()) {
            Game.removeEntity(this);
         }
         return;
      case 29:
         if(this.target == null && this.params[13] > 0) {
            this.target = Game.findEntity(this.params[13]);
         }

         if(this.target != null && !this.target.advanceIfReady()) {
            Game.overlayImage = null;
         } else {
            Game.overlayImage = null;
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

               int stepX = 20 * Util.sin(this.params[5] * Util.angleCount / 360) >> 8;
               int stepPhase = this.params[5] * Util.angleCount / 360;
               int stepY = 20 * Util.sin(Util.quarterAngle - stepPhase) >> 8;
               int startX = targetX;
               int startY = this.params[9];
               // walk back along the firing angle until the start lies above the view
               do {
                  startX -= stepX;
               } while((startY -= stepY) >= Game.cameraY);

               if(this.state != 2 && this.state != 31) {
                  this.fireAt(startX, startY, targetX, this.params[5]);
                  this.cooldown = 10;
                  this.flags &= -65;
                  this.setAnim(25);
               } else {
                  this.prepareSpawn(35, 65, 18, 300);
                  bossRef.posX = targetX + (36 * Util.sin(this.params[5] * Util.angleCount / 360) >> 8);
                  int markPhase = this.params[5] * Util.angleCount / 360;
                  bossRef.posY = this.params[9] + (36 * Util.sin(Util.quarterAngle - markPhase) >> 8);
                  Game.addEntity(bossRef);
                  bossRef = null;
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
      this.prepareSpawn(35, 65, 6 + this.directionIndex(), 300);
      bossRef.posX = x;
      bossRef.posY = y;
      bossRef.flags |= 16;
      if(x > originX) {
         bossRef.facingLeft = true;
      } else {
         bossRef.facingLeft = false;
      }

      bossRef.action = angle;
      Game.addEntity(bossRef);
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
      if(Game.overlayImage == null) {
         Game.overlayImage = Image.createImage(width, height);
      }

      Game.overlayRight = right;
      Graphics g;
      (g = Game.overlayImage.getGraphics()).setClip(0, 0, width, height);
      g.drawImage(Game.bufferImage, -(x % Util.tileImageWidth), -(y % Util.tileImageHeight), 0);
      Game.paintBackground(g, x, y, width, height);
      Game.paintOverlay(g, x, y, width, height);

      for(int index = 0; index < Game.entityCount; ++index) {
         Actor li;
         if((li = Game.entities[index]) != null && (li.typeId == 11 || li.typeId == 73 || li.typeId == 35 || li.typeId == 79) && (li.flags & 128) == 0 && spanOverlaps(x, y, x + width, y + height, li.animSizes)) {
            if(li.typeId == 79) {
               li.animation.setMode(li.params[1]);
               li.animation.setModeValue(li.params[0]);
            }

            if(li.frameTick >= 0) {
               li.animation.drawStateFrame(g, li.state, li.frame, li.posX, li.posY, li.flags & 7, x, y);
            } else if(li.state >= 0) {
               li.animation.drawState(g, li.state, li.posX, li.posY, li.flags & 7);
            } else if(li.frame >= 0) {
               li.animation.drawFrame(g, li.frame, li.posX, li.posY, li.flags & 7, x, y);
            }

            if(li.typeId == 79) {
               li.animation.setMode(-1);
            }
         }
      }

      g.setColor(-256);
      g.drawRect(0, 0, width - 1, height - 1);
   }

   static boolean isMainCharacterActive() {
      if(Game.mainUnit != null && Game.mainUnit.typeId == 10 && Game.mainUnit.state == 52) {
         return true;
      }

      return false;
   }
}
