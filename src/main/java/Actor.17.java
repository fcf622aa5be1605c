public class Actor implements Updatable {
    public int flags;
    public int prevState = -1;
    public int state = -1;
    public int frame;
    private int counter;
    public int[] bounds;
    public int[] hitBox;
    public int[] animSizes;
    public int[] params;
    private boolean active3;
    public Sprite animation;
    public Actor holder;
    public Actor target;
    public int velX;
    public int velY;
    public int accelX;
    public int accelY;
    public int posX;
    public int posY;
    private boolean hidden = false;
    private static int globalCounter = 0;

    public static boolean slowMotion;
    private static int[] scratchRect = new int[4];

    private Actor linkedTarget;
    private int auxIndex;
    public boolean facingLeft;
    public int typeId;
    public int phase;
    private boolean locked = false;
    public int cooldown;
    private int cooldown2;
    private int auxCounter;
    private int auxTimer;
    private int auxDelay;
    public int bonusDelay;
    public int sortKey;
    public boolean active2;
    public static boolean debugMode = false;
    private static int sharedTimer;
    public static boolean charging = false;
    public static boolean inMenu = false;
    public static boolean eventPending = false;
    public static int lastKey = -1;
    public static boolean godMode = false;
    public static boolean cheatsEnabled = false;

    public boolean dirty = false;
    public static int idleCount = 0;

    private boolean needsRedraw;

    private void updateState6() {
        if (GameScreen.currentLevel == 5) {
            animation.setVariant(1);
        } else {
            animation.setVariant(0);
        }

        switch (this.state) {
            case 6:
            case 24:
                if (rectsIntersect(GameScreen.player.bounds, this.bounds) && !Player2.reverseAtEdge() && GameScreen.player.state != 50) {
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
                        GameScreen.player.markPending(0);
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
                    GameScreen.player.markPending(2560);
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
                    ((Actor) GameScreen.player).linkTo(null);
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
                    Player2.enterSlowMotion(GameScreen.player.state) || GameScreen.player.state == 236 || GameScreen.player.state == 239)) {
                    if (entity != null && entity.typeId == 66 && entity.state == 16) {
                        GameScreen.player.markPending(GameScreen.player.velY);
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
                    GameScreen.player.markPending(GameScreen.player.velY);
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
                        !GameScreen.player.isPlayerApproaching() &&
                        (GameScreen.player.holder == null || GameScreen.player.facingLeft == GameScreen.player.holder.posX < GameScreen.player.posX)) {
                    if (GameScreen.player.state == 237) {
                        GameScreen.player.setAnim(238);
                    } else {
                        int n11 = GameScreen.player.state;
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
                if ((Player2.heldTarget == null || (Player2.heldTarget != null && Player2.heldTarget != this)) && Player2.enterSlowMotion(GameScreen.player.state) && rectsIntersect(GameScreen.player.bounds, this.bounds)) {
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
                        GameScreen.player.markPending(2560);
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
            this.active3 = false;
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
                ((Actor) GameScreen.player).linkTo(null);
            }
            for (int i = 0; i < GameScreen.activeCount; ++i) {
                if (GameScreen.activeEntities[i] != this && GameScreen.activeEntities[i] != null && isTargetable(GameScreen.activeEntities[i]) && isNearby(GameScreen.activeEntities[i])) {
                    if (GameScreen.player.holder == null || (GameScreen.activeEntities[i].typeId == 51 && GameScreen.activeEntities[i].state == 8) || (GameScreen.activeEntities[i].typeId == 66 && GameScreen.activeEntities[i].state == 13)) {
                        if ((GameScreen.activeEntities[i].typeId == 51 && GameScreen.activeEntities[i].state == 8 && this.typeId == 51 && this.state == 8) || (GameScreen.activeEntities[i].typeId == 66 && GameScreen.activeEntities[i].state == 13 && this.typeId == 66 && this.state == 13)) {
                            continue;
                        }
                        if (GameScreen.player.state != 252) {
                            ((Actor)GameScreen.player).linkTo(GameScreen.activeEntities[i]);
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

    private void updateInteraction2() {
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
                            && !Player2.isChasingPlayer()) {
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
                        final Actor player = GameScreen.player;
                        player.posX += 20;
                    }
                }
                else if (GameScreen.player.bounds[2] > this.bounds[2]) {
                    final Actor player2 = GameScreen.player;
                    player2.posX -= 20;
                }
            }
        }

        if ((GameScreen.isKeyPressed(16388) || (GameScreen.player.facingLeft && GameScreen.isKeyPressed(2)) || (!GameScreen.player.facingLeft && GameScreen.isKeyPressed(8))) && (Player2.heldTarget == this || isThreateningPlayer()) && GameScreen.player.state != 238 && GameScreen.player.state != 235 && GameScreen.player.state != 239 && GameScreen.player.state != 236 && GameScreen.player.holder != null && GameScreen.player.facingLeft == GameScreen.player.holder.posX < GameScreen.player.posX && !GameScreen.player.isPlayerApproaching() && (GameScreen.player.state == 0 || GameScreen.player.state == 1 || GameScreen.player.state == 12)) {
            if (GameScreen.player.state == 237) {
                GameScreen.player.setAnim(238);
            } else {
                int n = GameScreen.player.state;
                GameScreen.player.setAnim(235);
            }
        }

        if (Player2.heldTarget == this) {
            this.computeRect();
            final Actor player3 = GameScreen.player;
            player3.posX += this.velX >> 8;
            if (GameScreen.player.state == 7 || GameScreen.player.state == 32 || GameScreen.player.state == 12 || GameScreen.player.state == 0) {
                if (GameScreen.player.facingLeft) {
                    if (GameScreen.player.bounds[0] < this.bounds[0]) {
                        GameScreen.player.velX = 0;
                        final Actor player4 = GameScreen.player;
                        player4.posX = player4.posX - GameScreen.player.bounds[0] + this.bounds[0];
                    }
                } else if (GameScreen.player.bounds[2] > this.bounds[2]) {
                    GameScreen.player.velX = 0;
                    final Actor player5 = GameScreen.player;
                    player5.posX = player5.posX - GameScreen.player.bounds[2] + this.bounds[2];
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
                            final Actor player6 = GameScreen.player;
                            player6.posX += actor.velX >> 8;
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
                    final Actor actor3 = this;
                    actor3.flags &= 0xFFFFFFEF;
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

    private void triggerNearby2() {
        if (this.velY == 0) {
            return;
        }
        for (int n = 0; n < GameScreen.entityCount; ++n) {
            if (GameScreen.entities[n] != null && (GameScreen.entities[n].typeId == 17 || GameScreen.entities[n].typeId == 11 || GameScreen.entities[n].typeId == 23 || GameScreen.entities[n].typeId == 23 || GameScreen.entities[n].typeId == 50) && !GameScreen.entities[n].advanceIfReady() && GameScreen.entities[n].bounds != null && this.bounds != null && rectsIntersect(this.bounds, GameScreen.entities[n].bounds)) {
                GameScreen.entities[n].resetAction();
            }
        }
    }

    private void updateBehavior3() {
        switch (this.state) {
            case 10:
                this.flags |= 0x10;
                triggerNearby2();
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
                    ((Actor)GameScreen.player).linkTo(null);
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
                                } else if (Player2.playSfxOnce(GameScreen.player.state) && (rectsIntersect(GameScreen.player.bounds, actor.bounds) || GameScreen.player.holder == actor)) {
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
                                if (!Player2.enterSlowMotion(GameScreen.player.state) && GameScreen.player.state != 34) {
                                    if (GameScreen.player.state == 62) {
                                        GameScreen.player.markPending(2560);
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
                                    GameScreen.player.markPending(2560);
                                }
                            }
                        } else if (Player2.heldTarget == actor && (GameScreen.player.state < 107 || GameScreen.player.state > 109) && GameScreen.player.state != 209 && !rectsIntersect(GameScreen.player.bounds, actor.bounds)) {
                            Player2.heldTarget = null;
                        }
                        if (!actor.isStuck() && actor.linkedTarget == null && n2 == 0) {
                            actor.velX = 0;
                            actor.velY = 4096;
                        }

                        if (actor.isStuck() || n2 != 0) {
                            actor.active2 = true;
                            actor.velY = (actor.accelX = 0);
                        }
                        for (int i = 0; i < GameScreen.activeCount; ++i) {
                            if (GameScreen.activeEntities[i] != null && GameScreen.activeEntities[i].typeId == 44 && GameScreen.activeEntities[i].state == 0 && rectsIntersect(GameScreen.activeEntities[i].hitBox, actor.bounds) && startState == 6) {
                                actor.setAnim(7);
                                this.active3 = false;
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
                                    final Actor actor3 = GameScreen.activeEntities[i];
                                    final Actor actor4 = GameScreen.activeEntities[i];
                                    actor4.velX = 0;
                                    actor3.velY = 0;
                                }
                            }
                        }

                        this.active3 = false;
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
        this.active3 = false;
    }

}
