import javax.microedition.lcdui.Graphics;

public class Actor implements Updatable
{
   public int xFixed;
   public int yFixed;
   public int flags;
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
   public Actor holder;
   public Actor child;
   public Actor attachment;
   public Actor target;
   public int velX;
   public int velY;
   public int accelY;
   public int posX;
   public int posY;
   private boolean hidden = false;
   private static int idCounter = 0;
   public boolean facingLeft;
   public int typeId;
   public int layer;
   public int phase;
   public int cooldown;
   private int anchor2;
   private int linkId;
   private int mode2;
   public static boolean slowMotion;
   public static int slowFactor;
   public static int debugCount;
   private static boolean initialized = false;
   private static int[] scratch = new int[4];
   public static Actor bossRef;
   private Actor linkedTarget;
   private int lastX;
   private int lastY;
   public int sortKey;
   public boolean visible;
   public boolean active2;
   public static boolean debugMode = false;
   public static Graphics graphics;
   public static boolean cheatMode = false;
   private static boolean enabled = true;
   public boolean dirty = false;
   public static boolean[] boolTable = {true, true, true};
   private boolean dead;
   public int idleTimer = 0;
   private boolean needsRedraw;
   public Waypoint controller;
   public static final int[] speedTable = {300, 400, 500};
   public static final int[] FRAME_TABLE;
   private static int[] bufferI;
   private static int[] pathX;
   public static final int[] delayTable;
   private static int[] pathY;
   public static Actor heldActor;
   public static int mode;
   public static int animTick;
   private static Actor focusActor;
   private static boolean doneInit;
   private short animTime;
   private int[] pathBuffer;
   public int scriptId = -1;
   private int lastTarget = -1;

   private void updateState7()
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
            this.linkTo(Game.findEntity(this.params[5]));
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
               if(this.params[3] == 0 && rectsIntersect(Game.player.bounds,this.bounds))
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
         if((this.state == 0 || this.state == 4) && rectsIntersect(Game.player.bounds,this.bounds))
         {
            Actor player = Game.player;
            Game.player.accelY = 0;
            player.velY = 0;
            Game.player.setAnim(50);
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
         if(rectsIntersect(Game.player.bounds,this.bounds))
         {
            Game.player.setAnim(50);
         }
      }

   }

   private static void tryCapture(Actor candidate)
   {
      if(candidate != null && (candidate == null || candidate.typeId == 43))
      {
         candidate.computeRect();
         if(Player2.heldTarget != null || Player2.reverseAtEdge())
         {
            candidate.resetActor();
         }
         else
         {
            boolean captured = false;
            if(rectsIntersect(Game.player.animSizes,candidate.animSizes) && Game.player.state != 243 && Game.player.state != 24 && Game.player.state != 22)
            {
               if(candidate.params[2] > 0)
               {
                  captured = true;
               }
               else
               {
                  candidate.spawnChild(8,candidate.posX,candidate.posY - 85);
                  if(Game.isKeyPressed(65568))
                  {
                     captured = true;
                  }
               }
            }
            else
            {
               candidate.resetActor();
            }

            if(captured && Player2.canMove)
            {
               Player2.heldTarget = candidate;
               candidate.setAnim(1);
               Game.playerTarget = candidate;
               Game.playTrackOnce(19);
               candidate.velX = candidate.params[1] << 8;
               candidate.resetActor();
               Player2.retreating = true;
            }
         }
      }
   }

   private void updateHeld()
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
                     Game.player.attach(0);
                     if(Game.playerTarget == this)
                     {
                        Game.playerTarget = Game.player;
                     }
                  }

                  Game.removeEntity(this);
                  return;
               }
            }
         }

         if(Player2.reverseAtEdge() && Player2.heldTarget == this)
         {
            Player2.heldTarget = null;
            this.setAnim(7);
            return;
         }

         if(Player2.heldTarget == this)
         {
            this.computeRect();
            this.layer = Game.player.layer - 1;
            this.velX = this.params[1] << 8;
            if(Game.isKeyPressed(16388) && Player2.retreating)
            {
               this.setAnim(4);
            }

            if(this.state == 1)
            {
               if(this.facingLeft && Game.isKeyHeld(4112) || !this.facingLeft && Game.isKeyHeld(8256))
               {
                  this.velX = (this.params[1] << 8) * 150 / 100;
               }
               else if(this.facingLeft && Game.isKeyHeld(8256) || !this.facingLeft && Game.isKeyHeld(4112))
               {
                  this.velX = (this.params[1] << 8) * 50 / 100;
               }
            }

            if(Game.playerTarget != this)
            {
               Game.playerTarget = this;
            }

            if(Game.player.state != 295 && Game.player.state != 307 && (Game.player.state < 304 || Game.player.state > 306))
            {
               Game.player.setAnim(295);
            }

            Game.player.facingLeft = this.facingLeft;
            Game.player.velX = 0;
            Game.player.velY = 0;
            Game.player.posX = this.hitBox[0] + this.hitBox[2] >> 1;
            Game.player.posY = this.hitBox[1] + this.hitBox[3] >> 1;
         }
         else if(Player2.heldTarget == null)
         {
            Game.playerTarget = Game.player;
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
         if(Game.playerTarget == this)
         {
            Game.playerTarget = Game.player;
         }

         if(Player2.heldTarget == this)
         {
            Player2.heldTarget = null;
         }

         tryCapture(this);
      }

   }

   private void updateChase4()
   {
      Actor found;
      if(this.params[4] != -1 && this.state == 0)
      {
         if((found = Game.findEntity(this.params[4])) != null)
         {
            this.params[2] = found.posX;
            this.linkedTarget = found;
         }

         this.params[4] = -1;
      }

      if(this.params[5] != -1)
      {
         if((found = Game.findEntity(this.params[5])) != null)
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
         if(rectsIntersect(Game.player.bounds,this.bounds) && this.velY == 0)
         {
            if(Game.player.holder == this)
            {
               if(!Game.isKeyPressed(16388) && (!Game.player.facingLeft || !Game.isKeyPressed(2)) && (Game.player.facingLeft || !Game.isKeyPressed(8)))
               {
                  if(Game.player.state != 43)
                  {
                     // the line sags most in the middle of its span
                     int distance = Math.abs(this.posX - (this.params[3] + this.params[2] >> 1));
                     int halfSpan = this.params[3] - this.params[2] >> 1;
                     int sag = 10 * (halfSpan - distance) / halfSpan;
                     this.posY = this.params[1] + sag;
                     if(this.params[2] < this.params[3])
                     {
                        Game.player.facingLeft = false;
                     }
                     else
                     {
                        Game.player.facingLeft = true;
                     }

                     if(Game.player.state != 164)
                     {
                        Actor player = Game.player;
                        Actor playerAlias = Game.player;
                        Game.player.accelY = 0;
                        playerAlias.velY = 0;
                        player.velX = 0;
                        Game.player.setAnim(164);
                        Game.player.computeRect();
                     }

                     Game.player.posX = this.posX;
                     Game.player.posY = this.posY + 25 + (Game.player.bounds[3] - Game.player.bounds[1]);
                  }
               }
               else
               {
                  Game.player.setAnim(157);
                  Game.player.posY = Game.player.bounds[1] - 20;
                  Game.player.velX = (Game.player.facingLeft ? -1 : 1) << 11;
                  Game.player.velY = -2560;
                  ((Actor)Game.player).linkTo((Actor)null);
                  resetRideState();
                  this.releaseRider();
                  this.scriptId = -1;
                  this.velY = 512;
                  this.accelY = 1536;
               }
            }

            if(Game.player.holder != this && this.velY == 0 && this.animTime != -2)
            {
               if(Game.player.holder != null && Game.player.holder.typeId == 40)
               {
                  Game.player.holder.releaseRider();
               }

               Actor player = Game.player;
               Actor playerAlias = Game.player;
               Game.player.accelY = 0;
               playerAlias.velY = 0;
               player.velX = 0;
               ((Actor)Game.player).linkTo(this);
               Game.player.setAnim(164);
               Game.player.computeRect();
               Game.player.posX = this.posX;
               Game.player.posY = this.posY + 25 + (Game.player.bounds[3] - Game.player.bounds[1]);
               this.bindTarget(Game.indexOfCode(this.params[0]));
               this.faceTo(this.scriptId);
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
            if(Game.player.holder == this && Game.player.state == 164)
            {
               Game.player.holder.flags &= -257;
               Game.player.attach(0);
            }
         }

         if(Game.player.holder == this && !rectsIntersect(Game.player.bounds,this.bounds))
         {
            ((Actor)Game.player).linkTo((Actor)null);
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

         for(int index = 0; index < Game.activeCount; ++index)
         {
            if(Game.activeEntities[index] != null && Game.activeEntities[index].typeId == 11 && rectsIntersect(Game.activeEntities[index].bounds,this.bounds))
            {
               resetState(Game.activeEntities[index]);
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
         if(Game.player.holder != null && Game.player.holder.typeId == 40)
         {
            for(int index = 0; index < Game.activeCount; ++index)
            {
               if(Game.activeEntities[index] != null && Game.activeEntities[index].typeId == 40 && ((Actor)Game.activeEntities[index]).linkedTarget == this && ((Actor)Game.player.holder).linkedTarget == this && Game.player.holder == Game.activeEntities[index])
               {
                  riding = true;
               }
            }
         }

         boolean sagging = false;
         if(riding && Game.player.state == 164)
         {
            sagging = true;
         }

         for(int n = 0; n < Game.activeCount; ++n)
         {
            if(Game.activeEntities[n] != null && Game.activeEntities[n].typeId == 40 && ((Actor)Game.activeEntities[n]).linkedTarget == this)
            {
               if(sagging)
               {
                  if(Game.activeEntities[n].posX < Game.player.holder.posX)
                  {
                     int offset = (Game.activeEntities[n].posX - this.posX) * (Game.player.holder.posY - Game.player.holder.params[1]) / (Game.player.holder.posX - this.posX);
                     Game.activeEntities[n].posY = Game.activeEntities[n].params[1] + offset;
                  }
                  else if(Game.activeEntities[n].posX > Game.player.holder.posX)
                  {
                     int offset = (this.params[3] - Game.activeEntities[n].posX) * (Game.player.holder.posY - Game.player.holder.params[1]) / (this.params[3] - Game.player.holder.posX);
                     Game.activeEntities[n].posY = Game.activeEntities[n].params[1] + offset;
                  }
               }
               else if(Game.activeEntities[n].velY == 0)
               {
                  Game.activeEntities[n].posY = this.posY + 1;
                  Game.activeEntities[n].params[1] = Game.activeEntities[n].posY;
               }
            }
         }

         if(sagging)
         {
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - Game.cameraX,this.params[1] - Game.cameraY,Game.player.holder.posX - Game.cameraX,Game.player.holder.bounds[1] - Game.cameraY);
            graphics.drawLine(this.params[3] - Game.cameraX,this.params[1] - Game.cameraY,Game.player.holder.posX - Game.cameraX,Game.player.holder.bounds[1] - Game.cameraY);
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - Game.cameraX,this.params[1] - Game.cameraY + 1,Game.player.holder.posX - Game.cameraX,Game.player.holder.bounds[1] - Game.cameraY + 1);
            graphics.drawLine(this.params[3] - Game.cameraX,this.params[1] - Game.cameraY + 1,Game.player.holder.posX - Game.cameraX,Game.player.holder.bounds[1] - Game.cameraY + 1);
         }
         else
         {
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - Game.cameraX,this.params[1] - Game.cameraY,this.params[3] - Game.cameraX,this.params[1] - Game.cameraY);
            graphics.setColor(-3584205);
            graphics.drawLine(this.posX - Game.cameraX,this.params[1] - Game.cameraY + 1,this.params[3] - Game.cameraX,this.params[1] - Game.cameraY + 1);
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
            if(Player2.threat == null && rectsIntersect(this.bounds,Game.player.bounds))
            {
               Game.player.phase |= 8;
               Player2.heldItem = this;
               Game.player.layer = this.layer - 1;
            }
            else if(Player2.heldItem == this)
            {
               Game.player.phase &= -9;
               Player2.heldItem = null;
               Game.player.layer = 100;
            }
         }
      }

      if(doneInit && (Game.player.phase & 8) != 0)
      {
         Game.player.phase &= -9;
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
            this.params[1] = RandomUtil.randomRange(40,80);
            this.params[2] = RandomUtil.randomRange(3,8) << 8;
            this.facingLeft = RandomUtil.randomRange(0,1) != 0;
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
            this.params[1] = RandomUtil.randomRange(40,80);
            this.params[2] = RandomUtil.randomRange(3,8) << 8;
            this.facingLeft = RandomUtil.randomRange(0,1) != 0;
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
      Game.activeEntity = this;
      Actor found;
      if(this.state == 0)
      {
         if(Game.fadeState == 0)
         {
            if(this.params[0] != 0 && this.params[0] != 1)
            {
               if(this.params[0] == 2 && this.params[1] > 0)
               {
                  Game.fadeState = 1;
                  Game.fadeOffset = -40;
                  Game.elapsedSeconds = this.params[2];
               }
            }
            else
            {
               if(this.linkedTarget == null && this.params[1] != -1 && (found = Game.findEntity(this.params[1])) != null)
               {
                  this.linkedTarget = found;
               }

               if(this.linkedTarget != null && (this.linkedTarget.advanceIfReady() && this.params[0] == 0 || (this.linkedTarget.flags & 32) == 0 && this.params[0] == 1))
               {
                  Game.fadeState = 1;
                  Game.fadeOffset = -40;
                  Game.elapsedSeconds = this.params[2];
                  this.linkedTarget = null;
                  Game.playTrackOnce(9);
               }
            }
         }
         else if(Game.fadeState == 2)
         {
            Game.timerOffset += 50;
            if(this.params[0] != 0 && this.params[0] != 1)
            {
               if(this.params[0] == 2 && Game.elapsedSeconds * 1000 <= Game.timerOffset)
               {
                  this.bindTarget(Game.indexOfCode(this.params[1]));
                  this.faceTo(Game.indexOfCode(this.params[1]));
                  Game.fadeState = 3;
               }
            }
            else if(Game.elapsedSeconds * 1000 <= Game.timerOffset)
            {
               Game.choiceIndex = 2;
               if(Game.currentLevel == 7)
               {
                  Game.itemB = 58;
               }
               else
               {
                  Game.itemB = 60;
               }

               Game.startEvent(13);
               Game.elapsedSeconds = -1;
               Game.timerOffset = 0;
            }
            else if(rectsIntersect(Game.player.bounds,this.bounds))
            {
               Game.removeEntity(this);
               Game.fadeState = 3;
            }
         }
         else if(Game.fadeState == 3 && this.params[0] == 2)
         {
            if(this.isInteractable())
            {
               this.runScript();
            }
            else
            {
               Game.removeEntity(this);
               Game.elapsedSeconds = -1;
               Game.timerOffset = 0;
               Game.choiceIndex = 2;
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
         this.triggerNearby2();
         if(this.frame == 4 && this.frameTick == 0)
         {
            Game.playTrackOnce(14);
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
         this.triggerNearby2();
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

   private void updateInteraction3()
   {
      if(Game.opSlot67[this.params[0]] == 31)
      {
         switch(this.state)
         {
         case 19:
         case 21:
         case 23:
         case 32:
         case 35:
         case 38:
            if(rectsIntersect(this.bounds,Game.player.bounds))
            {
               Game.player.velY = 768 + Game.uTimer;
               Game.player.handleEvent(40,0,0,this);
               if(this.state != 39)
               {
                  this.setAnim(this.state + 1);
               }
            }

            if(this.state != 32 && this.state != 35 && this.state != 38)
            {
               for(int index = 0; index < Game.activeCount; ++index)
               {
                  Actor entity;
                  if((entity = Game.activeEntities[index]) != null && entity.child != null && entity.child.typeId == 68 && entity.child.bounds != null && this.bounds != null && rectsIntersect(this.bounds,entity.child.bounds))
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
               Game.removeEntity(this);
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
               if(Player2.threat == null && rectsIntersect(this.bounds,Game.player.bounds))
               {
                  Game.player.phase |= 8;
                  Player2.heldItem = this;
                  Game.player.layer = this.layer - 1;
               }
               else if(Player2.heldItem == this)
               {
                  Game.player.phase &= -9;
                  Player2.heldItem = null;
                  Game.player.layer = 100;
               }
            }
            break;
         case 28:
            int dx = Game.player.posX - (this.bounds[0] + this.bounds[2] >> 1);
            if(rectsIntersect(this.hitBox,Game.player.bounds) && !this.isOffscreen())
            {
               if(Game.player.attachment == null || Game.player.attachment.state != 71)
               {
                  Game.player.resetActor();
                  Game.player.spawnChild(71,this.posX,this.posY);
               }

               if(dx < 0)
               {
                  Game.player.attachment.posX = Game.cameraX + 240 - 20;
               }
               else
               {
                  Game.player.attachment.posX = Game.cameraX + 20;
               }

               Game.player.attachment.posY = this.posY;
               return;
            }

            if(rectsIntersect(this.bounds,Game.player.bounds))
            {
               Game.player.setAnim(309);
               Game.player.cooldown = 5;
               if(dx < 0)
               {
                  Game.player.velX = -2560;
                  Game.player.facingLeft = false;
               }
               else
               {
                  Game.player.velX = 2560;
                  Game.player.facingLeft = true;
               }

               Player2.heldTarget = null;
            }
            else
            {
               Game.player.resetActor();
            }
         }
      }

   }
}
