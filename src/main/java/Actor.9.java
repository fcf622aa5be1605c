public class Actor implements Updatable {
    public int fixedX;
    public int fixedY;
    public int flags;
    public int prevState = -1;
    public int state = -1;
    public int frame;
    public int frameTick;
    private int animTimer;
    public int[] bounds;
    public int[] attackBounds;
    public int[] attrs;
    private boolean busy;
    public Actor attached;
    public Actor companion;
    public Actor owner;
    private Actor target;
    public int velX;
    public int velY;
    public int x;
    public int y;
    public int originX;
    public int originY;
    public int destX;
    public int destY;
    public int goalX = 0;
    public int goalY = 0;
    public int depth;
    public static Actor selected = null;
    private boolean initialized = false;
    private static int globalCounter = 0;
    public int stepSize = 10;
    public boolean facingLeft;
    public int serial;
    public int id;
    public int layer;
    public int mode;
    public int life;
    private boolean locked = false;
    public int cooldown;
    private int waitTicks;
    public int burstLeft;
    private int stepCount;
    public int burstTimer;
    private int shotCooldown;
    public int shotType;
    private int ticks;
    private int phase;
    private static int[] tmpRect = new int[4];
    public static Actor focus;
    private Actor platform;
    private int idleTicks;
    public int fallTicks;
    public int groundY;
    public int homeX;
    public int homeY;
    public boolean onGround;
    public boolean hitWall;
    public boolean hitCeiling;
    private boolean visible;
    private static boolean introEnabled = true;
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
    private static int[] scratch;
    public boolean activated = false;
    public static int activeCount;
    int pathX;
    int pathY;

    private void startDeath() {
        life = 0;
        switch (id) {
            case 11:
                setAnim(0);
                return;
            case 17:
                setAnim(69);
                return;
            case 23:
                setAnim(79);
                break;
            default:
                break;
        }
    }

    public final boolean checkDeath() {
        if (life <= 0) {
            clearNextLink();
            return true;
        }
        return false;
    }

    private boolean tryDie() {
        // a type 11 actor in one of these states cannot die yet
        if (id == 11 && (state == 0 || state == 85 || state == 20 || state == 176)) {
            return false;
        }
        return checkDeath();
    }

    private static void playBossIntroSound(int bossSpriteType) {
        if (Game.currentLevel != 0) {
            return;
        }
        if (introPending[bossSpriteType]) {
            Game.baseEntity.flags |= 0x80;
            introPending[bossSpriteType] = false;
            if (Game.openMessage(10, 1, INTRO_MESSAGES[bossSpriteType], INTRO_MESSAGES[bossSpriteType])) {
                Game.changeState(21);
            }
        }
    }

    public final boolean isAheadOf(Actor other) {
        return (other.x < this.x) == this.facingLeft;
    }

    public final void faceTarget() {
        this.facingLeft = Game.player.x < this.x;
    }

    private boolean isNearTarget(int radius) {
        return Math.abs(Game.player.x - this.x) <= 240 && Math.abs(Game.player.y - this.y) <= 240 && isOnScreen();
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
        for (int i = 0; i < Game.projectileCount; i++) {
            if ((Game.projectiles[i].flags & 0x80) != 0) {
                return i;
            }
        }
        return -1;
    }

    private void spawnGroup(int count, boolean keepTargets) {
        int angleStep = (count <= 1 ? -1 : (((count % 2) == 0) ? (count <= 2 ? (45) : (count <= 4 ? (35) : (25))) : (count <= 3 ? (45) : (count <= 5 ? (35) : (count == 9 ? (45)
                : (25)))))) * MathUtil.circleUnits / 360;
        for (int i = 0; i < count; i++) {
            Actor proj;
            int slot;
            if ((slot = findFlaggedIndex()) == -1) {
                continue;
            }
            proj = Game.projectiles[slot];
            if (this.id != 54 && this.id != 30 && this.id != 56) {
                proj.originX = this.bounds[0] + this.bounds[2] << 7;
                proj.originY = this.bounds[1] + this.bounds[3] << 7;
            } else {
                proj.originX = this.attackBounds[0] + this.attackBounds[2] << 7;
                proj.originY = this.attackBounds[1] + this.attackBounds[3] << 7;
            }
            if (!keepTargets) {
                if (this.id != 54 && this.id != 30 && this.id != 56 && this.id != 64) {
                    proj.destX = proj.originX + 25600;
                    proj.destY = proj.originY;
                } else if (this.aimPoint != null) {
                    proj.destX = this.aimPoint.x << 8;
                    proj.destY = this.aimPoint.y << 8;
                } else {
                    proj.destX = Game.player.bounds[0] + Game.player.bounds[2] << 7;
                    proj.destY = Game.player.bounds[1] + Game.player.bounds[3] << 7;
                }
                this.destX = proj.destX;
                this.destY = proj.destY;
            } else {
                proj.destX = this.destX;
                proj.destY = this.destY;
            }
            int dx = proj.destX - proj.originX;
            int dy = proj.destY - proj.originY;
            int dist = Game.approxDistance(dx, dy);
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
                        proj.destX = proj.originX + (dist * MathUtil.sinFixed(offset) >> 8);
                        proj.destY = proj.originY + (dist * MathUtil.sinFixed(MathUtil.quarterTurn - offset) >> 8);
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
                        proj.destX = proj.originX + (dist * MathUtil.sinFixed(offset) >> 8);
                        proj.destY = proj.originY + (dist * MathUtil.sinFixed(MathUtil.quarterTurn - offset) >> 8);
                    }
                }
                dx = proj.destX - proj.originX;
                dy = proj.destY - proj.originY;
                dist = Game.approxDistance(dx, dy);
            }
            if (dist != 0) {
                int shotSpeed = 2048;
                if (this.id == 54) {
                    if (this.attrs[9] == 2) {
                        shotSpeed = 1024 + 256;
                    }
                } else if (this.id == 30) {
                    if (this.attrs[9] == 2 && count == 3 && i == 0) {
                        shotSpeed = 2048 + 512;
                    }
                } else if (this.id != 56 || this.attrs[4] == 2) {
                    shotSpeed = 1024 + 256;
                }
                proj.velX = dx * shotSpeed / dist;
                proj.velY = dy * shotSpeed / dist + Game.scrollSpeed;
            }
            proj.facingLeft = proj.destX < proj.originX;
            if (proj.facingLeft) {
                proj.flags |= 1;
            } else {
                proj.flags &= ~1;
            }
            proj.fixedX = proj.originX;
            proj.fixedY = proj.originY;
            proj.x = proj.originX >> 8;
            proj.y = proj.originY >> 8;
            proj.flags &= ~0x80;
            proj.flags &= ~0x20;
            proj.flags |= 0x10;
            int dirType = directionBetween(proj.originX, proj.originY, proj.destX, proj.destY);
            if (this.id == 54 || this.id == 30) {
                proj.setDirectionState(this.attrs[8], dirType);
            } else if (this.id == 56) {
                proj.setDirectionState(this.attrs[3], dirType);
            } else {
                proj.setDirectionState(0, dirType);
            }
            proj.computeRect();
            if (this.id == 54 || this.id == 30) {
                proj.shotType = this.attrs[9];
            } else if (this.id == 56) {
                proj.shotType = this.attrs[4];
            } else {
                proj.shotType = -1;
            }
            proj.owner = null;
            proj.owner = this;
            proj.cooldown = this.shotCooldown;
            if (this.id == 54 && this.attrs[0] == 0) {
                return;
            }
            if (i == 0) {
                if (this.id == 30) {
                    Game.playSound(27);
                } else {
                    Game.playSound(16);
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
        if (targetY >= this.y) {
            setAnim(3);
            if (Math.abs(targetX - this.x) <= 20) {
                setAnim(4);
            }
        } else {
            setAnim(1);
            if (Math.abs(targetX - this.x) <= 20) {
                setAnim(0);
            }
        }
        if (Math.abs(targetY - this.y) <= 20) {
            setAnim(2);
        }
        if (this.id == 30) {
            setAnim(4);
        }
    }

    private void setAttackAnim(int targetX, int targetY) {
        if (targetY >= this.y) {
            setAnim(8);
            if (Math.abs(targetX - this.x) <= 20) {
                setAnim(9);
            }
        } else {
            setAnim(6);
            if (Math.abs(targetX - this.x) <= 20) {
                setAnim(5);
            }
        }
        if (Math.abs(targetY - this.y) <= 20) {
            setAnim(7);
        }
        if (this.id == 30) {
            setAnim(9);
        }
    }

    private void setJumpAnim(int targetX, int targetY) {
        if (targetY >= this.y) {
            setAnim(14);
        } else {
            setAnim(15);
        }
        if (targetX != this.x) {
            setAnim(13);
        }
    }

    private void collectItems() {
        for (int i = 0; i < 4; i++) {
            Waypoint pd;
            if ((pd = Waypoint.lookup(this.attrs[i + 1])) != null) {
                this.attrs[i + 1] = Waypoint.lastFound;
                Waypoint.attachTo(pd, this);
                this.waypointCount++;
            }
        }
    }

    public static void updateAll() {
        for (int index = 0; index < Game.entityCount; index++) {
            Actor sprite;
            if ((sprite = Game.entities[index]) != null && (sprite.id == 54 || sprite.id == 30)) {
                if (sprite.attrs != null && sprite.attrs[0] == 3) {
                    "....".concat(String.valueOf(sprite.serial));
                    continue;
                }
                sprite.collectItems();
            }
            if (sprite != null && sprite.id == 15 && sprite.state == 10 && sprite.attrs[0] != -1) {
                sprite.computeGroundHeight();
                if (sprite.fallTicks >= 20) {
                    Actor caster;
                    if ((caster = Game.findEntity(sprite.attrs[0])) != null) {
                        caster.attrs[0] = -1;
                    }
                    sprite.attrs[0] = -1;
                }
            }
        }
    }

    // Shooter that travels along its waypoints once it has scrolled into view.
    private void updatePathShooter() {
        if (!activated) {
            activated = y > Game.cameraY + attrs[7];
        }
        boolean pathDone = waypointIndex >= waypointCount;
        if (activated && attrs[0] != 3 && pathDone && !isOnScreen()) {
            Game.remove(this);
            return;
        }
        if (activated) {
            if (waypointIndex < waypointCount) {
                currentWaypoint = Waypoint.lookup(attrs[waypointIndex + 1]);
            } else {
                currentWaypoint = null;
            }
        }
        attrs[13]--;
        if (aimPoint == null) {
            aimPoint = Waypoint.lookup(attrs[5]);
            if (aimPoint != null) {
                aimPoint.offsetX = (short) (aimPoint.x - x);
                aimPoint.offsetY = (short) (aimPoint.y - y);
            }
        }
        if (!travelling && !waiting && currentWaypoint != null) {
            travelling = true;
            int dx = (currentWaypoint.x << 8) - (pathX << 8);
            int dy = (currentWaypoint.y << 8) - (pathY << 8);
            int moveSpeed = currentWaypoint.speed << 8;
            int dist;
            if ((dist = Game.approxDistance(dx, dy)) > 0) {
                velX = dx * moveSpeed / dist;
                velY = dy * moveSpeed / dist;
            }
            velY += Game.scrollSpeed;
            facingLeft = currentWaypoint.x < pathX;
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
                    facingLeft = aimPoint.x < x;
                }
                if (state == 4 || state == 0) {
                    facingLeft = false;
                }
                if (attrs[0] != 2 && cooldown-- < 0 && attrs[13] < 0) {
                    if (aimPoint != null) {
                        if (isOnScreen()) {
                            setAttackAnim(aimPoint.x, aimPoint.y);
                        }
                        break;
                    }
                    if (isNearTarget(240)) {
                        setAttackAnim(Game.player.x, Game.player.y);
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
                    facingLeft = aimPoint.x < x;
                }
                if (state == 5 || state == 9) {
                    facingLeft = false;
                }
                if (frame == 3 && frameTick == 0) {
                    flags |= 0x40;
                    if (--burstTimer <= 0) {
                        burstTimer = attrs[12];
                        spawnGroup(attrs[10], burstLeft < attrs[11]);
                        burstLeft--;
                        if (burstLeft <= 0) {
                            flags &= ~0x40;
                        }
                    }
                }
                if ((flags & 0x40) == 0 && isAnimDone()) {
                    cooldown = attrs[6];
                    burstTimer = attrs[12];
                    burstLeft = attrs[11];
                    if (aimPoint != null) {
                        setMoveAnimation(aimPoint.x, aimPoint.y);
                        break;
                    }
                    setMoveAnimation(Game.player.x, Game.player.y);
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
                if (y > Game.cameraY + 320 && attrs[0] != 3) {
                    Game.remove(this);
                    return;
                }
                break;
            default:
                break;
        }
        if (travelling) {
            // clamp the last step so the waypoint is hit exactly
            if (Math.abs(currentWaypoint.x - pathX) << 8 <= Math.abs(velX)) {
                velX = currentWaypoint.x - pathX << 8;
            }
            if (Math.abs(currentWaypoint.y - pathY) << 8 <= Math.abs(velY)) {
                velY = Game.scrollSpeed + (currentWaypoint.y - pathY << 8);
            }
            if (currentWaypoint.x == pathX && currentWaypoint.y == pathY) {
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
                aimPoint.x = x + aimPoint.offsetX;
                aimPoint.y = y + aimPoint.offsetY;
            }
        }
        if (waiting) {
            if (--waitTimer < 0) {
                waypointIndex++;
                waiting = false;
            } else {
                velY = Game.scrollSpeed;
                if (aimPoint != null) {
                    aimPoint.x = x + aimPoint.offsetX;
                    aimPoint.y = y + aimPoint.offsetY;
                }
            }
        }
        applyMotion(true);
    }

    private void updateTurret() {
        if (!activated) {
            activated = y > Game.cameraY;
        }
        if (activated) {
            if (!isOnScreen() && y > Game.cameraY + 320) {
                Game.remove(this);
                return;
            }
            attrs[8]--;
            if (aimPoint == null) {
                aimPoint = Waypoint.lookup(attrs[5]);
                if (aimPoint != null) {
                    aimPoint.offsetX = (short) (aimPoint.x - x);
                    aimPoint.offsetY = (short) (aimPoint.y - y);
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
                        facingLeft = aimPoint.x < x;
                    }
                    if (state == 4 || state == 0) {
                        facingLeft = false;
                    }
                    if (attrs[0] != 2) {
                        if (cooldown-- < 0) {
                            if (attrs[8] < 0) {
                                if (aimPoint != null) {
                                    if (isOnScreen()) {
                                        setAttackAnim(aimPoint.x, aimPoint.y);
                                        return;
                                    }
                                    break;
                                }
                                if (isNearTarget(240)) {
                                    setAttackAnim(Game.player.x, Game.player.y);
                                    return;
                                }
                                break;
                            }
                            if (hasGoal()) {
                                setJumpAnim(goalX, goalY);
                                return;
                            }
                            break;
                        }
                        if (hasGoal()) {
                            setJumpAnim(goalX, goalY);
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
                        facingLeft = aimPoint.x < x;
                    }
                    if (state == 5 || state == 9) {
                        facingLeft = false;
                    }
                    if (frame == 3 && frameTick == 0) {
                        flags |= 0x40;
                        if (--burstTimer <= 0) {
                            burstTimer = attrs[7];
                            spawnGroup(attrs[5], burstLeft < attrs[6]);
                            burstLeft--;
                            if (burstLeft <= 0) {
                                flags &= ~0x40;
                            }
                        }
                    }
                    if ((flags & 0x40) == 0 && isAnimDone()) {
                        cooldown = attrs[2];
                        burstTimer = attrs[7];
                        burstLeft = attrs[6];
                        if (aimPoint != null) {
                            setMoveAnimation(aimPoint.x, aimPoint.y);
                            return;
                        }
                        setMoveAnimation(Game.player.x, Game.player.y);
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
                    if (y > Game.cameraY + 320) {
                        Game.remove(this);
                        return;
                    }
                    break;
                case 13:
                case 14:
                case 15:
                    facingLeft = goalX < x;
                    if (hasGoal() && !halted) {
                        // attrs[10]: 1 moves along x, any other non-zero value along y
                        if (attrs[10] != 0) {
                            if (attrs[10] == 1) {
                                if (goalX > x) {
                                    velX = attrs[12] << 8;
                                } else {
                                    velX = -(attrs[12] << 8);
                                }
                                if (Math.abs(goalX - x) < attrs[12]) {
                                    velX = goalX - x << 8;
                                }
                            } else {
                                if (goalY > y) {
                                    velY = attrs[12] << 8;
                                } else {
                                    velY = -(attrs[12] << 8);
                                }
                                if (Math.abs(goalY - y) < attrs[12]) {
                                    velY = goalY - y << 8;
                                }
                            }
                        }
                        if (cooldown-- < 0 && attrs[8] < 0) {
                            if (aimPoint == null) {
                                faceTarget();
                            } else {
                                facingLeft = aimPoint.x < x;
                            }
                            if (aimPoint != null) {
                                if (isOnScreen()) {
                                    setAttackAnim(aimPoint.x, aimPoint.y);
                                }
                            } else if (isNearTarget(240)) {
                                setAttackAnim(Game.player.x, Game.player.y);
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
                    setMoveAnimation(Game.player.x, Game.player.y);
                    return;
                default:
                    break;
            }
        }
    }

    private boolean hasGoal() {
        if (goalX == x && goalY == y || attrs[10] == 0 || halted) {
            return false;
        }
        return true;
    }

    private void fireAt(Actor shooter, Actor victim, int count, boolean keepTargets) {
        for (int n = 0; n < 1; n++) {
            int slot;
            if ((slot = findFlaggedIndex()) != -1) {
                Actor proj = Game.projectiles[slot];
                proj.originX = shooter.bounds[0] + shooter.bounds[2] << 7;
                proj.originY = shooter.bounds[1] + shooter.bounds[3] << 7;
                proj.destX = victim.bounds[0] + victim.bounds[2] << 7;
                proj.destY = victim.bounds[1] + victim.bounds[3] << 7;
                destX = proj.destX;
                destY = proj.destY;
                int dx = proj.destX - proj.originX;
                int dy = proj.destY - proj.originY;
                int dist;
                if ((dist = Game.approxDistance(dx, dy)) != 0) {
                    int shotSpeed = 2048;
                    if (shooter.id == 25) {
                        shotSpeed = 3072;
                    }
                    proj.velX = dx * shotSpeed / dist;
                    if (victim.id == 56) {
                        proj.velY = dy * shotSpeed / dist;
                    } else {
                        proj.velY = dy * shotSpeed / dist + Game.scrollSpeed;
                    }
                }
                proj.facingLeft = proj.destX < proj.originX;
                if (proj.facingLeft) {
                    proj.flags |= 1;
                } else {
                    proj.flags &= ~1;
                }
                proj.fixedX = proj.originX;
                proj.fixedY = proj.originY;
                proj.x = proj.originX >> 8;
                proj.y = proj.originY >> 8;
                proj.flags &= ~0x80;
                proj.flags &= ~0x20;
                proj.flags |= 0x10;
                if (shooter.id == 25) {
                    proj.setAnim(22);
                } else {
                    proj.setDirectionState(0, directionBetween(proj.originX, proj.originY, proj.destX, proj.destY));
                }
                proj.computeRect();
                if (shooter.id == 25) {
                    proj.shotType = 3;
                } else {
                    proj.shotType = 0;
                }
                proj.owner = null;
                proj.owner = shooter;
                proj.target = victim;
                proj.cooldown = shotCooldown;
                Game.playSound(16);
            }
        }
    }

    private void updateAttacker() {
        if (life <= 0) {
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
                if (canHitPlayer() && Game.player.state != 9 && Game.player.state != 50) {
                    Game.playSound(16);
                    if (Game.player.x < x) {
                        facingLeft = true;
                    } else {
                        facingLeft = false;
                    }
                    // pick the attack animation from where the player's box lies relative to ours
                    setAnim(Game.player.bounds[0] < bounds[2] && Game.player.bounds[2] > bounds[0]
                            && (Game.player.bounds[3] < bounds[1] || Game.player.bounds[1] > bounds[3])
                            ? Game.player.bounds[3] < bounds[1] ? 62 : 63
                            : Game.player.bounds[1] > bounds[3] ? 67 : Game.player.bounds[3] < bounds[1] ? 66 : 61);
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
                    Game.player.takeHit(4, 0, 0, this);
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
                if (platform != null && platform.id == 51 && platform.velX != 0) {
                    velX = platform.velX;
                }
                mode = 2;
                if (isAnimDone()) {
                    if (Game.showEffects) {
                        spawnEffect(8, 62, 2, facingLeft, x, y, layer - 1);
                    }
                    flags &= ~0x10;
                    flags |= 0x20;
                    flags |= 0x40;
                    if (focus != null && focus == this) {
                        focus = null;
                    }
                    if (Targeting.target != null && Targeting.target == this) {
                        Targeting.target = null;
                    }
                }
                break;
            case 129:
                if (isAnimDone()) {
                    life = 0;
                    flags &= ~0x10;
                    flags |= 0x20;
                    flags |= 0x40;
                    if (Game.showEffects) {
                        spawnEffect(8, 62, 2, facingLeft, x, y, layer - 1);
                    }
                }
                break;
            case 170:
                y += 10;
                resolveTerrain(true);
                if (onGround) {
                    setAnim(129);
                }
                break;
            default:
                break;
        }
        if (checkRemoved()) {
            return;
        }
        if (state != 69 && state != 129) {
            advanceFrame();
        }
    }
}
