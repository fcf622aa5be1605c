/**
 * Runs the player actor's on-foot behaviour and a separate flight behaviour. On foot, updateHitBox
 * first clears a set of permission flags, calls tickState to refresh the chosen threat, grapple
 * target and foot platform, then resolves terrain. A large switch on the current state sets
 * velocities and picks the next animation; some branches re-arm the permission flags, and the
 * shared code after the switch uses them to start attacks, jumps, hooks, wall kicks and ledge
 * snaps. The hook is set up by steerTowardTarget, advanced by updateHookTravel and then
 * updateHookSwing, and drawn by draw. Damage runs through hurtBy and takeDamage into healthBar[1].
 * updateCraft is an independent per-call update for the flying states, with its own timer, speed
 * and zoom handling. Most player-wide state lives in static fields shared with GameScreen and
 * Actor.
 */
public final class Player2 extends Actor {

	/**
	 * Actor the player stands on, rides or hangs from; states check its typeId (43, 51, 60, 66) to
	 * pick speeds and exits, and dropFrom and takeDamage set it to null.
	 */
	public static Actor heldTarget;
	/**
	 * Read only in the tileFront == 3 check of the falling states, where a typeId 51 carrier and
	 * the player's height relative to its bottom decide whether state 147 starts.
	 */
	public static Actor carrier;
	/**
	 * Used only when pendingLedgeMode is 1: the player takes its facing and is placed on its
	 * bounds edge on the side the player faces.
	 */
	public static Actor partner;
	public static Actor heldItem;
	public static Actor spawnedShot;
	/**
	 * Current target chosen by tickState; hurtByThreat uses it as the damage source, and the hook,
	 * the special moves and the mash sequence in states 270 and 271 all aim at it.
	 */
	public static Actor threat;
	/**
	 * Second pick of tickState's scan, kept only while it stays strictly in front of the player
	 * and alive; isPlatformAhead tests it.
	 */
	private static Actor footPlatform;
	/**
	 * Actor tied to state 203; while its advanceIfReady returns false, a 65568 press moves it 10
	 * px onto the side opposite the facing and clears this field.
	 */
	public static Actor ropeSprite;
	public static boolean canMove = true;
	public static boolean waitingForExit = false;
	/**
	 * -1 means no pending descent; 0 sends the falling states to state 29 and 1 to state 315,
	 * after which velY is held at 1536 with no acceleration until posY passes stopY.
	 */
	public static int pendingLedgeMode = -1;
	/**
	 * Horizontal speed override for states 149 and 156; state 149 falls back to ±1024 when it is 0
	 * and resets it to 0 on finishing.
	 */
	public static int swingSpeed;
	/**
	 * Mash meter for state 271: state 270 seeds it with 10, each 65568 press adds 2 and every even
	 * MathUtil.tick takes 1 away. Starting at 10, five presses reach the finishing value of 20,
	 * while no presses at all drop it below 0 after about 22 ticks.
	 */
	public static int comboCount;
	/**
	 * Target x for pendingLedgeMode 0 (0 means keep posX); stopY is the y past which states 29 and
	 * 315 settle into 28 and 318, and 0 there means no limit.
	 */
	public static int stopX;
	public static int stopY;
	/**
	 * One-shot request read by state 90: 1 leaps right and 2 leaps left at 4096 with velY -768
	 * into state 157; it is reset to 0 as soon as it is used.
	 */
	public static int dropMode = 0;
	public static boolean alertFlag = false;
	public static boolean paused = false;
	public static boolean frozen = false;
	/**
	 * While nonzero, takeDamage and isRecovering treat the player as immune. A hit that does not
	 * empty the bar sets it to 10, state 267 holds it at 100, and states 269 to 271 zero it.
	 */
	public static int stunTimer = 0;
	/**
	 * Damage per GameScreen.mode for hits whose source is null or not typeId 61.
	 */
	final static int[] hitDamage = new int[] { 5, 10, 15 };

	/**
	 * Combo tables read by matchPattern as three rows of length/3 entries: row 0 holds states, row
	 * 1 holds the frame from which a press comes too late, and row 2 holds key masks. Here that
	 * gives 67 then 68 (press before frame 6) and 68 then 69 (before frame 5).
	 */
	private static int[] pathA = { 67, 68, 69, 112, 6, 5, 100, 100, 65568,
			65568, 65568, 65568 };
	/**
	 * Second chain in the same layout: 112 then 113 (before frame 9), 113 then 114 (before 5) and
	 * 114 then 115 (before 5).
	 */
	private static int[] pathB = { 112, 113, 114, 115, 9, 5, 5, 100, 65568,
			65568, 65568, 65568 };

	/**
	 * Set by matchPattern when the current frame has passed the pattern's threshold; in states 67
	 * to 115 a true value ends the attack step early, without waiting for the animation to finish.
	 */
	private boolean aboveLine = false;

	public static boolean attacking = false;
	public static int[] healthBar;
	public static int recoilSpeed;
	private static int flashCounter;
	private static int idleTicks;
	private static boolean hitboxActive;
	private static boolean cancelWindow;
	public static boolean holdPosition;
	private static boolean wallContact;
	private static boolean dashReady;
	private static boolean kickReady;
	private static boolean grabReady;
	public static boolean pendingTurn;
	public static boolean turnTarget;
	public static boolean retreating;
	public static boolean leapCommitted;
	public static boolean disabledInput;
	/**
	 * Hook angle change per update, in MathUtil angle units (8 degrees by default);
	 * steerTowardTarget reloads it, and a typeId 72 target can override it through params[2].
	 */
	private int turnSpeed = 8 * MathUtil.angleUnits / 360;
	/**
	 * Direction of the hook line from MathUtil.angleOf; sin(aimAngle) gives the x component and
	 * sin(angleLow - aimAngle) the y component, both scaled by 256.
	 */
	private int aimAngle = 0;
	private int dirX = 0;
	private int dirY = 0;
	/**
	 * Length of the hook line in pixels, taken from approxDistance at launch; the swing shortens
	 * it by maxReach >> 8 per update and then uses it as the radius.
	 */
	private int travelDist = 0;

	/**
	 * Per-update x advance of the hook tip during travel; stepY keeps the same slope and stepCount
	 * counts the updates left.
	 */
	private int stepX = 0;

	private int stepY = 0;

	private int stepCount = 0;

	/**
	 * Pull speed in 1/256 px: 5120 >> 8 gives 20 px of line taken in per update, and it is also
	 * the launch speed along the line.
	 */
	private int maxReach = 5120;

	/**
	 * Swing direction in phase 1; it flips each time aimAngle reaches either end of the
	 * rotateTimer band.
	 */
	private boolean aimLeft = facingLeft;

	public static Actor hookTarget = null;

	/**
	 * Far end of the drawn hook line (trailX, trailY); hookStartX and hookStartY are the near end.
	 */
	private int trailX = 0;

	private int trailY = 0;

	private int hookStartX = 0;

	private int hookStartY = 0;

	/**
	 * Half-width of the swing band around MathUtil.angleHigh once swingPhase is 1; for params[0]
	 * == 1 it shrinks by one per update until the hang state 293 starts.
	 */
	private int rotateTimer = 0;

	/**
	 * 0 reels in toward angleHigh, 1 oscillates inside the rotateTimer band, and 2 hangs straight
	 * in state 293.
	 */
	private int swingPhase = 0;



	/**
	 * Current frame of the target marker; updateSpecial and updateExit scale their damage by
	 * targetFrame / 6.
	 */
	public int targetFrame = 0;
	private int targetTick = 0;
	/**
	 * Active action mode, kept to 0 or a bit present in inputFlags by requestMode; releaseTarget
	 * reads 1, 2 and 8, and 4 turns on holdPosition in the falling states.
	 */
	public static int actionMode;
	/**
	 * Bit set of unlocked modes; bit 4 also enables the hook and the hook-target scan, and bit 8
	 * lets state 295 switch into mode 8.
	 */
	public static int inputFlags;

	/**
	 * Centre of the threat, 10 px up, refreshed by updateTargetMarker; updateSpecial and
	 * updateExit spawn their effect actor there.
	 */
	public int trailOffsetX = 0;
	public int trailOffsetY = 0;

	Player2() {
	}

	Player2(short[] data) {
		super(data);
	}

	/**
	 * Generic exit into falling: changeState(43, 32), 10 px lower, the given velY and a downward
	 * acceleration of 1536, with heldTarget and holder detached. Nearly every state that loses
	 * support calls dropFrom(0); the dash-drop passes 2560 so the fall starts fast.
	 */
	public final void dropFrom(int speed) {
		changeState(43, 32);
		posY += 10;
		velY = speed;
		accelY = 1536;
		heldTarget = null;
		holder = null;
	}

	public static boolean hurtByThreat() {
		return hurtBy(threat);
	}

	/**
	 * Returns false when no hit lands (hurtTimer running, frozen or stunned) and true without
	 * dealing damage when the bar is already empty. A typeId 61 source deals its own attack power,
	 * cut to a third while the player is in state 6: 31 becomes 10 by integer division. takeDamage
	 * can still ignore the hit afterwards.
	 */
	public static boolean hurtBy(Actor source) {
		if (hurtTimer != 0 || isRecovering())
			return false;
		if (isOutOfHealth())
			return true;

		if (source == null || source.typeId != 61) {
			takeDamage(hitDamage[GameScreen.mode]);
		} else {
			int damage = source.getAttackPower();

			if (GameScreen.player.state == 6) {
				damage /= 3;
			}
			takeDamage(damage);
		}
		return true;
	}

	/**
	 * Tries the 67-68-69 chain, then the 112-115 chain; the results only stop the second lookup,
	 * and the effect is left in pendingAnim and aboveLine.
	 */
	private void updateInteraction() {
		if (matchPattern(pathA, true))
			return;
		if (matchPattern(pathB, false))
			return;
	}

	/**
	 * With nothing queued, finds the entry whose state matches and whose key is pressed, then
	 * queues the next row-0 entry if the frame is still below that entry's threshold. Once
	 * something is queued the first entry is taken whatever the state, so only aboveLine is
	 * recomputed, from the first threshold.
	 */
	private boolean matchPattern(int[] pattern, boolean skipLast) {
		// Example: pathA has 12 entries, so count is 4 and the loop checks indexes 0 to 2.
		int count = pattern.length / 3;
		for (int index = 0; index < count - 1; index++) {
			// With skipLast the loop stops at index count - 2, so for pathA state 69 can never
			// queue 112.
			if (skipLast && index >= count - 2)
				return false;
			if (pendingAnim == -1
					&& (state != pattern[index] || !GameScreen
							.isKeyPressed(pattern[index + (count << 1)]))) {
				continue;
			}
			aboveLine = false;
			// A press at or past the threshold frame sets aboveLine and queues nothing, which ends
			// the combo when the caller handles it.
			if (frame >= pattern[index + count])
				aboveLine = true;
			if (pendingAnim == -1 && !aboveLine) {
				pendingAnim = pattern[index + 1];
			}
			return true;
		}
		return false;
	}

	/**
	 * Snaps the player onto a ledge one tile past its front edge, in 20 px tiles. The front tile
	 * at row (top + 10) / 20 must be 19 or above with nothing above it, the column behind must be
	 * empty from one row up to two rows down, and the previous state must not be 61. Example:
	 * facing right with bounds[2] 95 and bounds[1] 45 gives col 5 and row 2, so posX 100 and posY
	 * 39, one pixel above the tile top.
	 */
	private boolean catchLedge() {
		int row = ((bounds[1] + 10) / 20);
		int col, side;
		if (facingLeft) {
			col = ((bounds[0] - 5) / 20);
			side = col + 1;
		} else {
			col = ((bounds[2] + 5) / 20);
			side = col - 1;
		}
		if (getTile(col, row) >= 19 && prevState != 61 && getTile(col, row - 1) <= 0
				&& getTile(side, row) <= 0 && getTile(side, row - 1) <= 0
				&& getTile(side, row + 1) <= 0 && getTile(side, row + 2) <= 0) {
			posX = facingLeft ? (col * 20) + 20 : (col * 20);
			posY = (row * 20) - 1;
			setAnim(60);
			return true;
		}
		return false;
	}

	/**
	 * Same test as catchLedge but reaching 20 px out and, when facing right, one column further:
	 * bounds[2] 95 gives col 6. There is no prevState check. A tile of 21 only snaps; any other
	 * tile clears keys and starts state 61 with cooldown 40, which state 61 counts down.
	 */
	private boolean reachLedge() {
		int row = ((bounds[1] + 10) / 20);
		int col, side;
		if (facingLeft) {
			col = ((bounds[0] - 20) / 20);
			side = col + 1;
		} else {
			col = ((bounds[2] + 20) / 20) + 1;
			side = col - 1;
		}
		int tile;
		if ((tile = getTile(col, row)) >= 19 && getTile(col, row - 1) <= 0
				&& getTile(side, row) <= 0 && getTile(side, row - 1) <= 0
				&& getTile(side, row + 1) <= 0 && getTile(side, row + 2) <= 0) {
			posX = facingLeft ? (col * 20) + 20 : (col * 20);
			posY = (row * 20) - 1;
			if (tile != 21) {
				GameScreen.clearKeys();
				setAnim(61);
				cooldown = 40;
			}

			return true;
		}
		return false;
	}

	/**
	 * Moves the player onto the edge of a 19 tile beside an empty drop and starts state 63 with
	 * all motion stopped. A player moving right over an empty tile with 19 far left turns left;
	 * one moving left mirrors that. A player standing on 19 with 33024 held turns toward the empty
	 * side. posX is snapped to a tile boundary, plus 20 when facing left: 47 becomes 40, or 60.
	 */
	private boolean hangFromEdge() {
		if (velX > 0 && tileFarLeft == 19 && tileBelow == 0) {
			facingLeft = true;
			posX = (posX / 20) * 20;
		} else if (velX < 0 && tileFarRight == 19 && tileBelow == 0) {
			facingLeft = false;
			posX = ((posX / 20) * 20) + 20;
		} else {
			if (velX != 0 || tileBelow != 19 || !GameScreen.isKeyHeld(33024))
				return false;
			if (tileFarLeft == 0)
				facingLeft = false;
			if (tileFarRight == 0)
				facingLeft = true;
			posX = ((posX / 20) * 20) + (facingLeft ? 20 : 0);
		}
		accelY = 0;
		velY = 0;
		velX = 0;
		changeState(63, 16385);
		return true;
	}

	/**
	 * True only in action modes 1 and 2 while GameScreen.player is in one of the listed states;
	 * releaseTarget uses it to block a second attack.
	 */
	public static boolean isAttacking() {
		if (actionMode != 1 && actionMode != 2)
			return false;
		switch (GameScreen.player.state) {
		case 183:
		case 184:
		case 67:
		case 68:
		case 69:
		case 113:
		case 114:
		case 115:
		case 112:
		case 216:
		case 286:
		case 217:
		case 287:
		case 81:
			return true;
		default:
			return false;
		}
	}

	/**
	 * States in which steerTowardTarget starts the hook with state 292 instead of choosing a pose
	 * by slope.
	 */
	public static boolean isAirState(int state) {
		switch (state) {
		case 18:
		case 19:
		case 20:
		case 22:
		case 23:
		case 24:
		case 25:
		case 35:
		case 36:
		case 43:
		case 150:
		case 157:
		case 165:
		case 233:
		case 242:
		case 243:
		case 263:
		case 264:
		case 265:
		case 266:
			return true;
		default:
			return false;
		}
	}

	/**
	 * States in which updateHitBox clears the idleCount height threshold.
	 */
	public static boolean isGroundState(int state) {
		switch (state) {
		case 1:
		case 0:
		case 11:
		case 12:
		case 26:
		case 7:
		case 79:
			return true;
		default:
			return false;
		}
	}

	/**
	 * takeDamage ignores hits while this is true, in states 112 to 115.
	 */
	public final boolean scanAhead() {
		if (state == 114 || state == 113 || state == 115 || state == 112)
			return true;
		return false;
	}

	/**
	 * Picks the flag passed to resolveTerrain at the start of each update: true for states up to
	 * 43 and the listed ones, false otherwise.
	 */
	private boolean updateCarrying() {
		if (state <= 43 || state == 150 || (state >= 67 && state <= 69)
				|| state == 199 || state == 216 || state == 217 || state == 298
				|| (state >= 259 && state <= 266) || state == 20 || state == 49
				|| state == 243)
			return true;
		return false;
	}

	public final void stayOnHeld() {
		centerOn(heldTarget);
	}

	/**
	 * Acts only on a typeId 43 actor in state 1 or 4: its hitBox is recomputed first, so the
	 * player lands on the centre of the current rectangle rather than last update's.
	 */
	public final void centerOn(Actor other) {
		if (other == null || other.typeId != 43 || (other.state != 1 && other.state != 4))
			return;
		other.computeRect();
		posX = (other.hitBox[0] + other.hitBox[2]) >> 1;
		posY = (other.hitBox[1] + other.hitBox[3]) >> 1;
	}

	public final void updateHitBox() {
		// While a script actor runs, the whole update is skipped unless GameScreen.player has flag
		// 0x200.
		if (GameScreen.scriptActor != null
				&& (GameScreen.player.flags & 0x200) == 0)
			return;
		// With attacking set, physics and the state machine are bypassed: velocity is zeroed and
		// the position steps 20 px per update for the first key set found down, checked as 4112,
		// 8256, 16388, 33024, so only one direction moves per update.
		if (attacking) {
			velY = 0;
			velX = 0;
			if (GameScreen.isKeyPressed(4112)
					|| GameScreen.isKeyHeld(4112))
				posX -= 20;
			else if (GameScreen.isKeyPressed(8256)
					|| GameScreen.isKeyHeld(8256))
				posX += 20;
			else if (GameScreen.isKeyPressed(16388)
					|| GameScreen.isKeyHeld(16388))
				posY -= 20;
			else if (GameScreen.isKeyPressed(33024)
					|| GameScreen.isKeyHeld(33024))
				posY += 20;
			return;
		}
		if (paused)
			return;

		if (GameScreen.limitArea != null)
			GameScreen.limitArea.update();

		// Bits 0x100 and 0x10 alternate. Under 0x100, params[1] counts down to 0 (frozen in
		// godMode unless the player has phase bit 8), and a value of 120 or more switches to 0x10,
		// with a copy spawned in godMode.
		if ((phase & 0x100) != 0) {
			if (params[1] >= 120) {
				if (godMode)
					spawnCopy(GameScreen.shots[0].params[4], 0, 0,
							-1, -1);
				phase &= ~0x100;
				phase |= 0x10;
			}
			if (!Actor.godMode
					|| (GameScreen.player.phase & 8) != 0)
				params[1]--;
			if (params[1] <= 0) {
				params[1] = 0;
			}
		}

		if ((phase & 0x10) != 0) {
			// Under 0x10, params[0] is reloaded to 3000 when spent and then reduced by
			// MathUtil.frameStep; with a step of 100 that is 30 updates before 0x100 returns.
			if (params[0] <= 0)
				params[0] = 3000;
			params[0] -= MathUtil.frameStep;
			if (params[0] <= 0) {
				phase &= ~0x10;
				phase |= 0x100;
			}
		}

		// idleCount holds a y limit, set to posY + 20 by a jump off a typeId 51 target; it is
		// cleared once the player is below it or in a ground state.
		if ((idleCount != 0 && posY > idleCount) || isGroundState(state)) {
			idleCount = 0;
		}
		if (hurtTimer > 0)
			hurtTimer--;
		if (isOutOfHealth())
			setAnim(50);

		// Falls are capped at 5120; flashCounter counts consecutive capped updates and drops to 0
		// as soon as the speed is below the cap.
		if (velY > 5120) {
			velY = 5120;
			flashCounter++;
		} else {
			flashCounter = 0;
		}

		// Keeps phase in step with GameScreen.scrollDown: with scrolling, any phase above 1 gets
		// bit 1; without it, phase 0 or 1 is raised to 2. handleGroundKeys treats phase 0
		// differently when turning.
		if (GameScreen.scrollDown) {
			if (phase > 1)
				phase |= 1;
		} else {
			if (phase <= 1)
				phase = 2;
		}
		resolveTerrain(updateCarrying());

		// Permission flags are cleared every update and set again only by the state switch or
		// handleGroundKeys; the code after the switch reads them, so a state that does not re-arm
		// a flag cannot trigger its action in that update.
		hitboxActive = false;
		cancelWindow = false;
		holdPosition = false;
		wallContact = false;
		dashReady = false;
		kickReady = false;
		grabReady = false;

		// Leaving the finishing states 183, 184 and 311 while input is allowed stops running and
		// slow motion, and empties and resets the focus actor, so a finisher cannot linger after
		// control returns.
		if (GameScreen.allowInput && state != 183 && state != 184
				&& state != 311) {
			GameScreen.stopRunning();
			Actor.exitSlowMotion();
			if (Actor.focus != null) {
				Actor.focus.health = 0;
				Actor.resetState(Actor.focus);
				Actor.focus = null;
			}
		}

		if (Actor.focus != null && Actor.focus.advanceIfReady()) {
			Actor.focus = null;
		}
		// tickState must run before the switch because many states read threat, grappleTarget and
		// footPlatform straight afterwards.
		tickState();
		if (state != 43)
			canMove = true;

		// Cases that break out of this labelled block skip the shared ground handling below it; a
		// plain break (states 0, 1, 7, 11, 12, 26, 79) runs it; a return also skips the
		// post-switch actions.
		stateUpdate: {
			switch (state) {
			case 0:
				Actor.exitSlowMotion();
				break;
			case 1:
			case 7:
			case 11:
			case 26:
			case 79:
				break;
			case 5:
				// Landing: motion and rope are cleared. 16388, 2 or 8 pressed starts state 21,
				// facing taken from 2 or 8; any key of 94324 held hands control to
				// handleGroundKeys; otherwise the end of the animation picks 79 when tileBody is
				// above 12, else 0.
				Actor.exitSlowMotion();
				rope = null;
				velX = 0;
				velY = 0;
				accelY = 0;
				if (GameScreen.isKeyPressed(16388) || GameScreen.isKeyPressed(2)
						|| GameScreen.isKeyPressed(8)) {
					if (GameScreen.isKeyPressed(2)) {
						facingLeft = true;
					} else if (GameScreen.isKeyPressed(8)) {
						facingLeft = false;
					}
					setAnim(21);
					attachment = null;
				}
				if (GameScreen.isKeyHeld(94324)) {
					attachment = null;
					handleGroundKeys();
					break stateUpdate;
				}
				if (isAnimDone()) {
					attachment = null;
					setAnim(tileBody > 12 ? 79 : 0);
				}
				break stateUpdate;
			case 6:
				// Until the animation ends the player hangs in place with flag 0x40; releasing
				// 16388 at any time returns to state 0.
				if (isAnimDone()) {
					velY = 0;
					velX = 0;
					accelY = 0;
					accelX = 0;
					flags |= 0x40;
				}
				if (!GameScreen.isKeyHeld(16388)) {
					setAnim(0);
				}
				return;
			case 8:
				// Slides the player against its facing at 1280 and plays track 11 once, when frame
				// 1 begins.
				if (frame == 1 && frameTick == 0)
					GameScreen.playTrackOnce(11);
				accelY = 0;
				velY = 0;
				velX = 0;
				velX = facingLeft ? 1280 : -1280;
				if (isAnimDone()) {
					flags |= 0x40;
					if (!handleGroundKeys()) {
						stand();
					}
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			case 9:
			case 10: {
				// Skid: velX halves each update (4096, 2048, 1024 and on), the attachment is moved
				// onto the player, and a solid tile (19 or above) behind stops it. On finishing,
				// the combo resets, state 1 starts, and the player falls if there is no ground
				// ahead and nothing held.
				velX /= 2;
				velY = 0;
				accelY = 0;
				if (attachment != null) {
					attachment.facingLeft = facingLeft;
					attachment.posX = posX;
					attachment.posY = posY;
				}
				int rearTile = facingLeft ? rightSideTile : leftSideTile;
				if (rearTile >= 19)
					velX = 0;
				if (isAnimDone()) {
					comboCount = 0;
					clearEffect();
					clearNextLink();
					setAnim(1);
					resolveTerrain(false);
					if (!isGroundAhead() && heldTarget == null) {
						dropFrom(0);
					}
				}
				// When entered from state 0 or 54, a one-unit downward probe runs
				// resolveTerrain(true) so the player settles onto the floor.
				if (prevState == 0 || prevState == 54) {
					velY = 1;
					resolveTerrain(true);
					velY = 0;
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			}
			case 12:
				// Walking: idleTicks counts updates spent in state 12. When moving over an empty
				// body tile, the checks run in order: canClimbAhead steps up through state 74; a
				// front tile of 19 to 23 with a climb height of 1, 2 or 3 rows starts 107, 108 or
				// 109; after two updates canClimb tries catchLedge, otherwise a hop into state 33
				// at velY -4096.
				leapCommitted = false;
				idleTicks++;
				if (velX != 0 && tileBody == 0) {
					int step = facingLeft ? leftClimbRows : rightClimbRows;
					int front = facingLeft ? leftSideTile : rightSideTile;
					if (canClimbAhead()) {
						accelX = 0;
						velX = 0;
						posY = bounds[1];
						posX += facingLeft ? -20 : 20;
						setAnim(74);
						return;
					}
					if (front >= 19 && front < 24) {
						if (step == 1) {
							velX = 0;
							velY = 0;
							setAnim(107);
							break stateUpdate;
						}
						if (step == 2) {
							velX = 0;
							velY = 0;
							setAnim(108);
							break stateUpdate;
						}
						if (step == 3) {
							velX = 0;
							velY = 0;
							setAnim(109);
							break stateUpdate;
						}
						if (idleTicks > 2 && canClimb()) {
							if (catchLedge()) {
								accelY = 0;
								velY = 0;
								velX = 0;
								break stateUpdate;
							}
							setAnim(33);
							velX = 0;
							velY = -4096;
							break stateUpdate;
						}
					}
				}
				Actor.exitSlowMotion();
				break;
			case 16:
			// Falling states: every catch, kick and grab permission is armed, and a wall hit in
			// state 43 cancels horizontal speed.
			case 35:
			case 43:
			case 150:
			case 252:
				Actor.clampToLimits(this);
				kickReady = true;
				hitboxActive = true;
				wallContact = true;
				grabReady = true;

				if (state == 43 && isWallHit()) {
					accelX = 0;
					velX = 0;
				}
				if (actionMode == 4) {
					holdPosition = true;
				}

				if (state == 43 && isAnimDone()) {
					flags |= 0x40;
				}
				// Tile 3 in front starts state 147 when the player is below a typeId 51 carrier,
				// below the idleCount limit with no carrier, or has neither; in any case the rest
				// of the fall is skipped.
				if (tileFront == 3) {
					if (carrier != null && carrier.typeId == 51
							&& posY > carrier.bounds[3]
							|| (idleCount > 0 && posY > idleCount
									&& carrier == null)
							|| (carrier == null && idleCount == 0)) {
						setAnim(147);
						idleCount = 0;
					}
					break stateUpdate;
				}

				// Landing needs a solid tile (12 or above) or tile 5 below or under, or tile 4,
				// which passes the slope flag to resolveGroundBounce.
				if ((tileBelow >= 12 && tileFront >= 12 && tileFront != 23)
						|| tileBelow >= 12 || tileUnder >= 12 || tileBelow == 5
						|| tileUnder == 5 || tileBelow == 4 || tileUnder == 4) {
					resolveGroundBounce(tileBelow == 4 || tileUnder == 4);
					break stateUpdate;
				}
				accelY = 1536;
				// A pending descent takes over while the player is above stopY (or stopY is 0).
				// Mode 0 goes to state 29 and moves to stopX when that is set; mode 1 goes to 315
				// on the partner's edge. Both then sink at a constant 1536.
				if (pendingLedgeMode != -1
						&& ((stopY != 0 && posY < stopY) || stopY == 0)) {
					if (pendingLedgeMode == 0) {
						changeState(29, 32);
					} else if (pendingLedgeMode == 1) {
						if (partner != null)
							posX = partner.bounds[0];
						computeRect();
						setAnim(315);
						if (partner != null) {
							facingLeft = partner.facingLeft;
							if (facingLeft) {
								posX = partner.bounds[2];
							} else {
								posX = partner.bounds[0];
							}
						}
					}
					velX = 0;
					if (stopX != 0 && pendingLedgeMode == 0) {
						posX = stopX;
					}
					velY = 1536;
					accelY = 0;
				} else if (isWallHit()
						&& (GameScreen.isKeyHeld(2) || GameScreen.isKeyPressed(2)
								|| GameScreen.isKeyHeld(8)
								|| GameScreen.isKeyPressed(8)
								|| GameScreen.isKeyHeld(16388)
								|| GameScreen.isKeyPressed(16388))) {
					// Wall kick: needs kickReady, an armed wallKickArmed, no kickBlocked and a
					// front tile of 20. The arm is used up and the player is pinned one pixel
					// inside the wall tile; facing right with bounds[2] 107 gives posX 119. State
					// 101 later pushes off.
					if (kickReady && wallKickArmed != 0 && !kickBlocked
							&& (!facingLeft ? rightSideTile == 20 : leftSideTile == 20)) {
						wallKickArmed = 0;
						accelY = 0;
						accelX = 0;
						velY = 0;
						velX = 0;

						if (facingLeft)
							posX = ((bounds[0] / 20) * 20) + 1;
						else
							posX = ((bounds[2] / 20) * 20) + 20 - 1;

						// wall kick
						spawnChild(8, 5, 17, 201);
						// The spawned child sits at the kick point with no motion and flag 0x200
						// before it is added to the scene.
						lastSpawned.facingLeft = facingLeft;
						lastSpawned.xFixed = posX << 8;
						lastSpawned.yFixed = posY << 8;
						lastSpawned.posX = posX;
						lastSpawned.posY = posY;
						lastSpawned.accelY = lastSpawned.accelX = lastSpawned.velY = lastSpawned.velX = 0;
						lastSpawned.computeRect();
						lastSpawned.flags = 0x200;
						GameScreen.addEntity(lastSpawned);
						setAnim(101);
						break stateUpdate;
					}
					// Touching a wall with direction keys but no kick slows the slide to ±512
					// while keeping its sign.
					if (velX != 0) {
						velX = velX > 0 ? 512 : -512;
					}
				}
				if (state != 43 && state != 150 && state != 35 && state != 29
						&& state != 252 && isAnimDone())
					setAnim(35);
				break stateUpdate;
			case 17:
				// Wind-up before state 18: the player is held still, then launched at ±2048 along
				// the facing with velY -5120.
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					setAnim(18);
					velX = facingLeft ? -2048 : 2048;
					velY = -5120;
				}
				break stateUpdate;
			case 22:
				// State 22 first gives up any held item, restoring GameScreen.player's phase bit 8
				// and layer 100, then falls through; 18, 19, 23 and 36 add kickReady, and every
				// case from 20 on arms catching and grabbing.
				if (heldItem != null) {
					GameScreen.player.phase &= ~8;
					GameScreen.player.layer = 100;
					heldItem = null;
				}
			case 18:
			case 19:
			case 23:
			case 36:
				kickReady = true;
			case 20:
			case 24:
			case 25:
			case 157:
			case 215:
				hitboxActive = true;
				wallContact = true;
				grabReady = true;
				if (actionMode == 4) {
					holdPosition = true;
				}

				accelY = 1536;

				if (state == 22 && isAnimDone()) {
					flags |= 0x40;
				}

				// The launch impulse is applied once, when frame 1 begins, except in 19 and 23;
				// state 215 applies it whenever velY is 0. States 20, 25 and 215 move against the
				// facing, 36 and the rest move with it, and 24 moves straight up. Vertical speed
				// is -6656 for 215, -2560 while holding a typeId 51 target, and -5120 otherwise.
				if (frame == 1 && frameTick == 0 && state != 19 && state != 23
						|| (state == 215 && velY == 0)) {
					if (state == 20)
						velX = facingLeft ? 2048 : -2048;
					else if (state == 25)
						velX = facingLeft ? 1024 : -1024;
					else if (state == 36)
						velX = facingLeft ? -2048 : 2048;
					else if (state == 24)
						velX = 0;
					else if (state == 215)
						velX = facingLeft ? 2048 : -2048;
					else
						velX = facingLeft ? -2048 : 2048;

					if (state != 20 && state != 36) {
						if (state == 215) {
							velY = -6656;
						} else if (heldTarget != null && heldTarget.typeId == 51) {
							velY = -2560;
						} else {
							velY = -5120;
						}
					} else
						velY = -5120;
				}

				if (isWallHit()) {
					// State 215 can kick off a 20 tile without the armed flag and turns around
					// first; its pin position is one tile further in than the falling-state kick.
					if (((kickReady && wallKickArmed != 0 && (!facingLeft ? rightSideTile == 20
							: leftSideTile == 20)) || (state == 215 && (facingLeft ? rightSideTile == 20
							: leftSideTile == 20)))
							&& !kickBlocked) {
						wallKickArmed = 0;
						accelY = 0;
						accelX = 0;
						velY = 0;
						velX = 0;

						if (state == 215) {
							facingLeft = !facingLeft;
						}
						if (facingLeft)
							posX = (((bounds[0] + 20) / 20) * 20) + 1;
						else
							posX = (((bounds[2] - 20) / 20) * 20) + 20 - 1;

						// wall kick
						spawnChild(8, 5, 17, 201);
						lastSpawned.facingLeft = facingLeft;
						lastSpawned.xFixed = posX << 8;
						lastSpawned.yFixed = posY << 8;
						lastSpawned.posX = posX;
						lastSpawned.posY = posY;
						lastSpawned.accelY = lastSpawned.accelX = lastSpawned.velY = lastSpawned.velX = 0;
						lastSpawned.computeRect();
						lastSpawned.flags = 0x200;
						GameScreen.addEntity(lastSpawned);
						setAnim(101);
						break stateUpdate;
					}
					// Without a kick, states 25 and 19 keep sliding along the wall at ±512.
					if (state == 25 || state == 15 || state == 19) {
						velX = velX > 0 ? 512 : -512;
					}
				}

				updateGrab();

				// Descending onto solid ground lands through resolveGroundBounce; state 215
				// finding none falls and turns around.
				if (velY > 0) {
					if ((tileBelow >= 12 && tileFront >= 12 && tileFront != 23)
							|| tileBelow >= 12 || tileUnder >= 12 || tileBelow == 5
							|| tileUnder == 5) {
						resolveGroundBounce(false);
					} else if (state == 215) {
						dropFrom(0);
						facingLeft = !facingLeft;
					}
				}

				if (isAnimDone() && state != 215 && state != 22) {
					dropFrom(0);
					resolveTerrain(true);
				}

				// State 22 becomes 23 on the update where adding accelY would stop the rise: velY
				// -1000 plus 1536 is 536, so it switches.
				if (state == 22 && velY < 0 && velY + accelY >= 0) {
					setAnim(23);
				}

				Actor.clampToLimits(this);
				break stateUpdate;
			case 21:
			case 233:
				// Takeoff: 233 launches at once, 21 waits for its animation. Vertical speed is
				// -2560 on a typeId 51 target and -5120 otherwise; horizontal speed is ±1024 from
				// an interactable typeId 43 target and ±2048 otherwise.
				velY = 0;
				velX = 0;
				if (isAnimDone() || state == 233) {
					setAnim(22);
					if (heldTarget != null && heldTarget.typeId == 51) {
						velY = -2560;
					} else {
						velY = -5120;
					}

					if (heldTarget != null && heldTarget.typeId == 43
							&& heldTarget.isInteractable()) {
						velX = facingLeft ? -1024 : 1024;
					} else
						velX = facingLeft ? -2048 : 2048;
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			case 27:
				if (holder == null)
					dropFrom(0);
				break stateUpdate;
			case 28:
			case 318:
				// Hanging still; a 33024 press drops with the velY just zeroed, so the fall starts
				// from rest.
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				if (GameScreen.isKeyPressed(33024)) {
					dropFrom(velY);
				}
				break stateUpdate;
			case 29:
			case 315:
				// With a stopY set, the hang waits until posY passes it and then settles into 28
				// or 318; without one, clearing pendingLedgeMode drops the player.
				if (stopY != 0) {
					if (posY > stopY) {
						if (state == 315)
							setAnim(318);
						else
							setAnim(28);
					}
					break stateUpdate;
				}
				if (pendingLedgeMode == -1) {
					dropFrom(velY);
				}
				break stateUpdate;
			case 32:
				Actor.clampToLimits(this);
				// Losing ground while not held drops the player at once; otherwise moving updates
				// re-resolve terrain, a wall stops the slide, and the end returns to 79 or 0,
				// forced to 79 when the head tile is solid.
				if (!onGround && heldTarget == null) {
					cancelWindow = false;
					dropFrom(0);
					break stateUpdate;
				}
				if (velX != 0) {
					resolveTerrain(true);
				}
				if (isWallHit() && velX != 0) {
					velX = 0;
				}
				if (isAnimDone()) {
					velX = 0;
					setAnim(prevState == 79 ? 79 : 0);
					if (state == 0) {
						computeGroundHeight();
						if (tileBody > 12) {
							setAnim(79);
						}
					}
				}
				break stateUpdate;
			case 33:
				// Rising hop with light acceleration 512. canClimbAhead is tried first. While the
				// forward key is held and velY < 0, the end of the animation scans two rows for a
				// ledge and then calls catchLedge, which repeats its own test. Otherwise the
				// player slides into state 34 at 1536 and attackCheck may kick off the wall.
				hitboxActive = true;
				accelY = 512;
				if (canClimbAhead()) {
					accelY = 0;
					velY = 0;
					accelX = 0;
					velX = 0;
					posY = bounds[1];
					posX = facingLeft ? bounds[0] - 10 : bounds[2] + 10;
					setAnim(74);
					return;
				}
				if ((facingLeft ? GameScreen.isKeyHeld(4112)
						: GameScreen.isKeyHeld(8256)) && velY < 0) {
					wallContact = true;

					if (isAnimDone()) {
						boolean found = false;
						int row = (((bounds[1] + 10) / 20));
						int col, side;
						if (facingLeft) {
							col = ((bounds[0] - 5) / 20);
							side = col + 1;
						} else {
							col = ((bounds[2] + 5) / 20);
							side = col - 1;
						}
						for (int offset = 0; offset < 2; offset++) {
							// offset 0 tests the start row and offset 1 the row above it.
							row -= offset;
							if (getTile(col, row) >= 19 && getTile(col, row - 1) <= 0
									&& getTile(side, row) <= 0
									&& getTile(side, row - 1) <= 0) {
								found = true;
								break;
							}
						}

						if (found && catchLedge()) {
							accelY = 0;
							velY = 0;
							velX = 0;
						}
					}
					break stateUpdate;
				}
				wallContact = false;
				velX = 0;
				velY = 1536;
				changeState(34, 36);
				attackCheck();
				break stateUpdate;
			case 34:
				attackCheck();
				// The wall slide ends in a fall once the front tile is no longer 20, and in ground
				// handling once the tile below is 19 or above, or 5.
				if ((facingLeft ? leftSideTile : rightSideTile) != 20)
					dropFrom(0);
				if (tileBelow < 19 && tileBelow != 5) {
					break stateUpdate;
				}
				handleGroundKeys();
				break stateUpdate;
			case 37:
				// Off a typeId 10 holder in state 32, traversal needs tileBody 5 or the player
				// falls into 43; posY is snapped to the middle of the tile row, so a top of 47
				// gives 50.
				if (holder == null || holder.typeId != 10 || holder.state != 32) {
					if (tileBody != 5) {
						posY = bounds[3];
						setAnim(43);
						break stateUpdate;
					}
					posY = (((bounds[1] / 20)) * 20) + 10;
				}
				velX = 0;
				// Holding the facing key moves the player along at 1536 only while canTurnAt finds
				// the next column open.
				if ((facingLeft ? GameScreen.isKeyHeld(4112) : GameScreen
						.isKeyHeld(8256)) && canTurnAt(facingLeft)) {
					setAnim(37);
					velX = facingLeft ? -1536 : 1536;
					break stateUpdate;
				}
				if (facingLeft ? GameScreen.isKeyPressed(8256)
						: GameScreen.isKeyHeld(4112)) {
					facingLeft = !facingLeft;
					break stateUpdate;
				}
				if (isAnimDone()) {
					setAnim(38);
				}
				break stateUpdate;
			case 38:
				velX = 0;
				// Attached to a typeId 10 holder in state 32, 16388 or the facing key 2 or 8 lets
				// go: 20 px up, state 23 falling at 2560, and ±4096 sideways if 2 or 8 is held.
				if (holder != null && holder.typeId == 10 && holder.state == 32) {
					if (GameScreen.isKeyHeld(16388)
							|| (facingLeft ? GameScreen.isKeyHeld(2) : GameScreen
									.isKeyHeld(8))) {
						clearEffect();
						posY -= 20;
						GameScreen.player.setAnim(23);
						GameScreen.player.velY = 2560;
						if (GameScreen.isKeyHeld(2) || GameScreen.isKeyHeld(8)) {
							if (facingLeft)
								GameScreen.player.velX = -4096;
							else
								GameScreen.player.velX = 4096;
						}
						cancelWindow = true;
					}
				} else {
					if (tileBody != 5) {
						posY = bounds[3];
						setAnim(43);
						break stateUpdate;
					}
					posY = ((bounds[1] / 20) * 20) + 10;
					// Without such a holder, 16388 probes the row above through
					// computeGroundHeight with posY shifted by 20, and an empty tile there starts
					// state 54.
					if (GameScreen.isKeyHeld(16388)) {
						clearEffect();
						posY -= 20;
						computeGroundHeight();
						posY += 20;
						if (tileBody == 0) {
							changeState(54, 8);
						}
					}
				}

				// 33024 probes the row below the same way; if it is empty the player drops into 43
				// placed 10 px below its bottom.
				if (GameScreen.isKeyHeld(33024)) {
					posY += 20;
					computeGroundHeight();
					posY -= 20;
					if (tileBody == 0) {
						posY = bounds[3] + 10;
						setAnim(43);
					}
					break stateUpdate;
				}

				if (facingLeft ? GameScreen.isKeyHeld(4112) : GameScreen
						.isKeyHeld(8256)) {
					setAnim(37);
					break stateUpdate;
				}
				if (facingLeft ? GameScreen.isKeyPressed(8256)
						: GameScreen.isKeyHeld(4112)) {
					facingLeft = !facingLeft;
				}
				break stateUpdate;
			case 49:
				if (frame > 9) {
					velY = 0;
					velX = 0;
				}
				if (isAnimDone()) {
					setAnim(0);
					fallUntilLanded();
				}
				return;
			case 50:
			case 241:
				// On the first update of frame 1, takeDamage(999), cleared attachment and track
				// 18; the end of the animation sets GameScreen.FAIL. A typeId 51 target passes its
				// velX on, and a typeId 43 target sets posY.
				if (frame == 1 && frameTick == 0) {
					takeDamage(999);
					attachment = null;
					GameScreen.playTrackOnce(18);
				}
				velX >>= 2;
				velY = 0;
				accelY = 0;
				if (heldTarget != null) {
					if (heldTarget.typeId == 51)
						velX += heldTarget.velX;
					else if (heldTarget.typeId == 43)
						posY = heldTarget.posY;
					heldTarget = null;
				}
				if (isAnimDone()) {
					GameScreen.setMode(GameScreen.FAIL);
				}
				return;
			case 54:
				// The climb ends 20 px higher, settled by fallUntilLanded, in state 0.
				if (isAnimDone()) {
					posY -= 20;
					fallUntilLanded();
					setAnim(0);
				}
				break stateUpdate;
			case 56:
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					// Any key of 127999 held when the animation ends selects 65; otherwise 59.
					if (GameScreen.isKeyHeld(127999)) {
						setAnim(65);
					} else {
						setAnim(59);
					}
				}
				break stateUpdate;
			case 59:
			case 65:
			case 82:
			case 83:
			case 84:
			case 85:
			case 164:
			case 211:
			case 297:
			case 326:
			case 371:
				break stateUpdate;
			case 60:
				// Entered without passing through 63 (as catchLedge leaves it), the player climbs
				// up at once through 62; after 63 it waits for 16388 or the facing key. dashReady
				// lets 33024 drop it.
				if (prevState != 63 || GameScreen.isKeyHeld(16388)
						|| facingLeft && GameScreen.isKeyHeld(4114)
						|| !facingLeft && GameScreen.isKeyHeld(8264)) {
					setAnim(62);
				}
				dashReady = true;
				break stateUpdate;
			case 61:
			case 203:
				velX = 0;
				velY = 0;
				// State 61 counts cooldown down from reachLedge's 40 and lets go at 0, when the
				// hand tile 10 px ahead falls below 12 with nothing held, or on a 33024 press;
				// never while holding a typeId 43 target. --cooldown runs only outside 203. The
				// drop first moves posY down by the body height.
				if ((state != 203
						&& (--cooldown == 0 || getTile((posX + (facingLeft ? -10 : 10)) / 20,
								(posY + 10) / 20) < 12 && heldTarget == null)
						|| GameScreen.isKeyPressed(33024))
						&& (heldTarget == null || (heldTarget != null && heldTarget.typeId != 43))) {
					clearNextLink();
					clearEffect();
					posY += bounds[3] - bounds[1];
					dropFrom(0);
				}
				if (state == 203) {
					// Anchored in state 203 while ropeSprite is not ready: effect 8 shows 85 px
					// above, and 65568 releases it into state 204.
					if (ropeSprite != null && !ropeSprite.advanceIfReady()) {
						showEffect(8, posX, posY - 85);
						if (GameScreen.isKeyPressed(65568)) {
							clearEffect();
							setAnim(204);
							ropeSprite.posX = facingLeft ? posX + 10 : posX - 10;
							ropeSprite = null;
						}
					} else {
						clearEffect();
					}
				}

				// 16388, or 4114 facing left, or 8264 facing right, climbs up through state 62.
				if (!GameScreen.isKeyPressed(16388)
						&& (!facingLeft || !GameScreen.isKeyPressed(4114))
						&& (facingLeft || !GameScreen.isKeyPressed(8264))) {
					break stateUpdate;
				}
				clearNextLink();
				clearEffect();
				setAnim(62);
				break stateUpdate;
			case 62:
				if (isAnimDone()) {
					// The climb-up ends 10 px forward in state 79 or 0, chosen by tileBody.
					posX += facingLeft ? -10 : 10;
					changeState(tileBody > 12 ? 79 : 0, 9);
				}
				break stateUpdate;
			case 63:
				if (isAnimDone()) {
					setAnim(60);
				}
				break stateUpdate;
			case 67:
			case 68:
			case 69:
			case 112:
			case 113:
			case 114:
			case 115:
				// Ground attack chain: updateAttackStep sets the lunge, a wall stops it, and
				// losing ground drops the player out of the attack.
				updateAttackStep();
				if (velX != 0 && isWallHit())
					velX = 0;

				if (!onGround && heldTarget == null) {
					dropFrom(0);
					return;
				}
				holdPosition = false;
				// The finisher is queued instead of the next hit when 65568 is pressed in 67 or 68
				// against a typeId 11 focus with params[0] 2 and health at or below HEAVY_DAMAGE
				// for the mode; a random 0 or 1 chooses 183 or 184.
				if (GameScreen.isKeyPressed(65568) && (state == 67 || state == 68)
						&& heldTarget == null && Actor.focus != null
						&& Actor.focus.typeId == 11
						&& Actor.focus.params[0] == 2
						&& Actor.focus.health <= Actor.HEAVY_DAMAGE[GameScreen.mode]) {
					aboveLine = false;
					if (pendingAnim == -1) {
						pendingAnim = Math.abs(MathUtil.random.nextInt()) % 2;
						switch (pendingAnim) {
						case 0:
							pendingAnim = 183;
							break;
						case 1:
							pendingAnim = 184;
							break;
						default:
							break;
						}
					}
				} else {
					updateInteraction();
					if (GameScreen.limitArea != null)
						GameScreen.limitArea.update();
				}
				if (aboveLine || isAnimDone()) {
					// A 112 queued while riding a typeId 51 target waits for the animation to end
					// and is then discarded.
					if (pendingAnim == 112 && heldTarget != null
							&& heldTarget.typeId == 51) {
						if (!isAnimDone())
							break stateUpdate;
						pendingAnim = -1;
					}
					aboveLine = false;
					// By operator precedence this is (live focus and 183) or 184 or 205: those
					// start running and freeze the player; a dead focus cancels any queued move.
					if (Actor.focus != null && Actor.focus.health > 0
							&& pendingAnim == 183 || pendingAnim == 184
							|| pendingAnim == 205) {
						GameScreen.startRunning();
						velX = 0;
						velY = 0;
					} else if (Actor.focus != null && Actor.focus.health <= 0) {
						pendingAnim = -1;
					}
					if (pendingAnim != -1) {
						setAnim(pendingAnim);
						pendingAnim = -1;
					} else {
						handleGroundKeys();
					}
				}
				if (frame == 2) {
					GameScreen.playTrackOnce(10);
				}
				break stateUpdate;
			case 74:
				if (isAnimDone()) {
					// The step-up ends 40 px forward and then falls to settle on the new floor.
					posX += facingLeft ? -40 : 40;
					dropFrom(0);
				}
				return;
			case 78:
			case 80:
				if (isAnimDone()) {
					if (state == 78) {
						setAnim(79);
					} else {
						setAnim(1);
					}
				}
				break stateUpdate;
			case 86:
				if (isAnimDone())
					setAnim(326);
				break stateUpdate;
			case 89:
				// Forces action mode 1 on every update of this state and shows effect 8 40 px
				// above the head.
				requestMode(1);
				showEffect(8, posX, bounds[1] - 40);
				velY = 0;
				velX = 0;
				accelY = 0;
				accelX = 0;
				if (isAnimDone()) {
					flags |= 0x40;
				}
				break stateUpdate;
			case 90:
				// With dropMode set, a sideways leap replaces the wait; otherwise the end lands in
				// state 0 on tiles of 20 or more, or falls.
				carried = null;
				velY = 0;
				clearEffect();
				GameScreen.clearKeys();
				leapCommitted = true;
				if (dropMode != 0) {
					if (dropMode == 1) {
						velX = 4096;
						facingLeft = false;
					} else if (dropMode == 2) {
						velX = -4096;
						facingLeft = true;
					}
					velY = -768;
					setAnim(157);
					dropMode = 0;
					break stateUpdate;
				}
				if (isAnimDone()) {
					if (tileBelow < 20 && tileUnder < 20) {
						dropFrom(0);
					} else {
						setAnim(0);
						fallUntilLanded();
					}
				}
				break stateUpdate;
			case 91:
				velY = 0;
				velX = 0;
				accelY = 0;
				accelX = 0;
				if (isAnimDone()) {
					setAnim(0);
				}
				return;
			case 92:
			case 101:
				// Push-off after a kick: the player is held still, then turns and leaves at ±2048
				// with velY -5120 in state 36; on a tileBody of 20 it falls instead.
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					facingLeft = !facingLeft;
					velX = facingLeft ? -2048 : 2048;
					velY = tileBody == 20 ? 0 : -5120;
					if (velY == 0) {
						dropFrom(0);
					} else
						changeState(36, 36);
				}
				break stateUpdate;
			case 102:
				if (onGround) {
					handleGroundKeys();
					break stateUpdate;
				}
				// Clinging above a tile 4: cooldown (18 from resolveGroundBounce) counts down
				// while held direction keys slide through 332 and a 16388 or facing 2/8 press
				// jumps via 17; when it runs out or the tile changes, the player falls from 21 px
				// lower.
				if (cooldown-- > 0 && tileBelow == 4) {
					if (GameScreen.isKeyHeld(4112)) {
						facingLeft = true;
						setAnim(332);
					} else if (GameScreen.isKeyHeld(8256)) {
						facingLeft = false;
						setAnim(332);
					} else if (GameScreen.isKeyPressed(16388)
							|| (facingLeft && GameScreen.isKeyPressed(2)
							|| (!facingLeft && GameScreen.isKeyPressed(8)))) {
						setAnim(17);
					}
				} else {
					dropFrom(0);
					posY += 21;
				}
				break stateUpdate;
			case 107:
			case 108:
			case 109:
				if (isAnimDone()) {
					computeGroundHeight();
					// Step-up height is (state - 106) rows: 107 climbs 20 px, 108 40 px and 109 60
					// px, plus 20 px forward.
					posY -= (state - 107 + 1) * 20;
					posX += !facingLeft ? 20 : -20;
					changeState(0, 9);
				}
				break stateUpdate;
			case 110:
				if (isAnimDone()) {
					flags |= 0x40;
				}
				break stateUpdate;
			case 122:
				if (isAnimDone()) {
					changeState(53, 1032);
				}
				break stateUpdate;
			case 146:
				// Moves at ±2048 until the animation ends or the side tile stops being 3, then
				// drops 20 px into state 147 and marks waitingForExit.
				velX = facingLeft ? -2048 : 2048;

				if (!isAnimDone() && (!facingLeft || leftSideTile == 3)
						&& (facingLeft || rightSideTile == 3)) {
					break stateUpdate;
				}
				posY += 20;
				setAnim(147);
				waitingForExit = true;
				break stateUpdate;
			case 147:
				// On finishing, records the current track in bonusActionCount (-1 when none),
				// plays track 18, restarts the track and reloads currentTrackLabel from the short
				// at offset 32 of saveData.
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;

				if (isAnimDone()) {
					if (state == 145) {
						posY += 20;
					}
					waitingForExit = true;

					if (GameScreen.hasTrack()) {
						GameScreen.bonusActionCount = GameScreen.currentTrack;
					} else {
						GameScreen.bonusActionCount = -1;
					}

					GameScreen.playTrackOnce(18);
					GameScreen.restartTrack(true);
					GameScreen.currentTrackLabel = GameScreen.readShort(
							GameScreen.saveData, 32);
					return;
				}
				break stateUpdate;
			case 148:
				velY = -5120;
				if (isAnimDone()) {
					setAnim(149);
				}
				break stateUpdate;
			case 149:
				velX = (swingSpeed != 0 ? swingSpeed : facingLeft ? -1024 : 1024);
				accelY = 1536;
				if (isAnimDone()) {
					swingSpeed = 0;
					velX = 0;
					setAnim(150);
				}
				break stateUpdate;
			case 152:
				velX = facingLeft ? -1024 : 1024;
				if (isAnimDone()) {
					setAnim(0);
				}
				return;
			case 156:
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					velX = swingSpeed;
					velY = 0;
					setAnim(157);
				}
				return;
			case 165:
				accelY = 1536;
				if (isAnimDone()) {
					dropFrom(0);
				}
				break stateUpdate;
			case 183:
				// Pins the focus 30 px in front and sets its animation once, while it is within 20
				// px vertically; 183 then falls through into 184's handling.
				if (Actor.focus != null && Actor.focus.state != 106
						&& Math.abs(Actor.focus.posY - posY) < 20) {
					Actor.focus.setAnim(106);
					GameScreen.incrementMoveCounter(0, serial);
					Actor.focus.resetMotion();
					if (facingLeft) {
						Actor.focus.posX = posX - 30;
					} else {
						Actor.focus.posX = posX + 30;
					}
					Actor.focus.posY = posY;
				}
			case 184:
			case 205:
				// 184 does the same at 35 px. These states end when the animation ends or the
				// focus is gone: running and slow motion stop, and the focus is emptied and reset.
				if (state == 184 && Actor.focus != null && Actor.focus.state != 107
						&& Math.abs(Actor.focus.posY - posY) < 20) {
					Actor.focus.setAnim(107);
					GameScreen.incrementMoveCounter(0, serial);
					Actor.focus.resetMotion();
					if (facingLeft) {
						Actor.focus.posX = posX - 35;
					} else {
						Actor.focus.posX = posX + 35;
					}
					Actor.focus.posY = posY;
				}
				velX = 0;
				velY = 0;
				if (!isAnimDone() && Actor.focus != null) {
					break stateUpdate;
				}
				GameScreen.stopRunning();
				Actor.exitSlowMotion();
				setAnim(0);
				if (Actor.focus != null) {
					Actor.focus.health = 0;
					Actor.resetState(Actor.focus);
					Actor.focus = null;
				}
				break stateUpdate;
			case 199:
				// Crawl at ±2560; a key against the facing only turns on that update, and
				// releasing every key of 12368 returns to 79.
				if (!onGround && heldTarget == null) {
					cancelWindow = false;
					dropFrom(0);
					break stateUpdate;
				}
				if (isWallHit() && velX != 0) {
					velX = 0;
					changeState(state, 4);
				}
				if (GameScreen.isKeyHeld(4112)) {
					if (facingLeft) {
						velX = -2560;
					} else {
						facingLeft = true;
					}
					Actor.clampToLimits(this);
					break stateUpdate;
				}
				if (GameScreen.isKeyHeld(8256)) {
					if (!facingLeft) {
						velX = 2560;
					} else {
						facingLeft = false;
					}
					Actor.clampToLimits(this);
					break stateUpdate;
				}
				if (!GameScreen.isKeyHeld(12368)) {
					velX = 0;
					setAnim(79);
				}
				break stateUpdate;
			case 204:
				if (isAnimDone()) {
					setAnim(203);
				}
				return;
			case 209:
				// Riding heldTarget: y follows a typeId 66 in state 11 or 12, or rests one pixel
				// below the top of anything else. On finishing, x is centred, and a 66 in state 12
				// moves on to 228 when its params[0] is above 0, else to 358.
				if (heldTarget != null) {
					if (heldTarget.typeId == 66
							&& (heldTarget.state == 11 || heldTarget.state == 12)) {
						posY = heldTarget.posY;
					} else {
						posY = heldTarget.bounds[1] + 1;
						velY = 0;
					}
					if (frame == animation.getFrameCount(state) - 1
							&& heldTarget.typeId == 60) {
						posX = heldTarget.posX;
						setAnim(0);
					}
					if (isAnimDone()) {
						if (heldTarget.typeId == 66
								&& (heldTarget.state == 11 || heldTarget.state == 12))
							posX = heldTarget.posX;
						else
							posX = (heldTarget.bounds[0] + heldTarget.bounds[2]) >> 1;

						if (heldTarget != null && heldTarget.typeId == 66
								&& heldTarget.state == 12) {
							if (heldTarget.params[0] > 0) {
								GameScreen.player.setAnim(228);
								return;
							}
							GameScreen.player.setAnim(358);
							return;
						}
						setAnim(0);
						return;
					}
				} else {
					dropFrom(0);
				}
				return;
			case 214:
				velY = -768;
				if (isAnimDone()) {
					velY = 0;
					setAnim(215);
				}
				return;
			case 216:
				// Dash at ±5120 during frames 2 and 3 only; any nonzero side tile ahead cuts it
				// into a fall, and the end halves the speed into state 217.
				if (frame >= 2 && frame <= 3) {
					velX = facingLeft ? -5120 : 5120;
				} else {
					velX = 0;
				}
				if (facingLeft && leftSideTile != 0 || !facingLeft && rightSideTile != 0) {
					dropFrom(0);
				}
				if (isAnimDone()) {
					velX >>= 1;
					setAnim(217);
					flags |= 0x40;
				}
				return;
			case 217:
				if (frame == 0) {
					accelY = 1536;
				}
				// On a tile 2 or a ladder with nothing held the outcome is state 50 with empty
				// health; otherwise landing clears motion and flag 0x40.
				if (tileBelow != 2 && tileBody != 2 && !isOnLadder() || heldTarget != null) {
					if (onGround || tileBelow == 5) {
						recomputeRect = true;
						resolveTerrain(true);
						flags &= ~0x40;
						velY = 0;
						velX = 0;
						accelY = 0;
						accelX = 0;
					}
					if (isAnimDone()) {
						setAnim(0);
					}
					return;
				}
				velY = 0;
				accelY = 0;
				setHealth(0);
				setAnim(50);
				return;
			case 225:
				return;
			case 228:
			case 358:
				accelY = 0;
				velY = 0;
				accelX = 0;
				velX = 0;
				// Without a jump key, presses of 4112 or 8256 turn the player. With one, it leaves
				// toward or away from its holder through 235, unless it already faces away from a
				// holder; state 228 also drops to 252 when its animation ends.
				if (!GameScreen.isKeyHeld(16388)
						&& (!GameScreen.player.facingLeft || !GameScreen.isKeyHeld(2))
						&& (GameScreen.player.facingLeft || !GameScreen.isKeyHeld(8))) {
					if (GameScreen.isKeyPressed(4112)) {
						facingLeft = true;
					} else if (GameScreen.isKeyPressed(8256)) {
						facingLeft = false;
					}
				} else if (GameScreen.player.holder == null
						|| GameScreen.player.facingLeft != GameScreen.player.holder.posX < GameScreen.player.posX) {
					GameScreen.player.setAnim(235);
					GameScreen.player.holder = null;
					clearEffect();
				}
				if (isAnimDone() && state == 228) {
					dropFrom(0);
					setAnim(252);
				}
				if (state == 228) {
					return;
				}
				break stateUpdate;
			case 235:
			case 238:
				// On frame 1, a typeId 66 or 51 holder pulls the player in (delta << 8) / divisor
				// per update; divisor 8, or 10 for a 51, halved when the 51 is within 60 px on
				// either axis. A holder 80 px away at divisor 8 gives 2560, 10 px per update.
				// Without such a holder, the player leaps off at ±4864, -6656.
				if (frame == 1) {
					if (GameScreen.player.holder != null
							&& (GameScreen.player.holder.typeId == 66 || GameScreen.player.holder.typeId == 51)) {
						int divisor = 8;
						if (GameScreen.player.holder.typeId == 51) {
							divisor = 10;
						}
						if ((Math.abs(GameScreen.player.holder.posX - posX) < 60 || Math
								.abs(GameScreen.player.holder.posY - posY) < 60)
								&& GameScreen.player.holder.typeId == 51) {
							divisor >>= 1;
						}
						velX = 0;
						velY = 0;
						int speedX = (holder.posX - posX << 8) / divisor;
						int speedY = (holder.posY - posY << 8) / divisor;
						velX = speedX;
						velY = speedY;
					} else if (GameScreen.player.holder == null
							|| GameScreen.player.holder != null
							&& GameScreen.player.holder.typeId != 66
							&& GameScreen.player.holder.typeId != 51) {
						velX = facingLeft ? -4864 : 4864;
						velY = -6656;
					}
				}
				if (GameScreen.player.holder != null
						&& (GameScreen.player.holder.typeId == 66 || GameScreen.player.holder.typeId == 51)) {
					if (isAnimDone()) {
						setAnim(state == 235 ? 236 : 239);
						return;
					}
				} else {
					updateGrab();
					if (isWallHit()) {
						accelX = 0;
						velX = 0;
						dropFrom(0);
					}
					if (isAnimDone()) {
						dropFrom(0);
					}
				}
				return;
			case 236:
			case 239:
				// Pulled toward a typeId 51 holder in state 8, the player lets go once level with
				// or above it; otherwise it glides with acceleration 512.
				if (GameScreen.player.holder != null
						&& GameScreen.player.holder.typeId == 51
						&& GameScreen.player.holder.state == 8) {
					if (posY <= GameScreen.player.holder.posY) {
						heldTarget = null;
						dropFrom(0);
						return;
					}
				} else {
					accelY = 512;
				}
				return;
			case 237:
			case 240:
				if (isAnimDone()) {
					// On finishing, a typeId 66 target in state 12 moves on to 228 or 358; a
					// typeId 51 target shifts the player 20 px inward if it hangs past the
					// target's edge; otherwise x snaps onto the target.
					if (heldTarget != null && heldTarget.typeId == 66
							&& heldTarget.state == 12) {
						if (heldTarget.params[0] > 0) {
							GameScreen.player.setAnim(228);
						} else {
							GameScreen.player.setAnim(358);
						}
					} else {
						if (heldTarget != null && heldTarget.typeId == 51) {
							if (!facingLeft) {
								if (bounds[0] < heldTarget.bounds[0]) {
									posX += 20;
								}
							} else if (bounds[2] > heldTarget.bounds[2]) {
								posX -= 20;
							}
						}
						setAnim(0);
					}
					velX = 0;
					velY = 0;
					if (heldTarget != null && heldTarget.typeId != 51) {
						posX = heldTarget.posX;
					}
				}
				return;
			case 242:
			case 243:
				// Hook-launch flight: 242 turns into 243 at the apex, the end of 243 falls, and
				// wall hits stop horizontal speed after terrain is resolved.
				accelY = 1536;
				if (state == 242 && velY >= 0) {
					setAnim(243);
				}
				if (state == 243 && isAnimDone()) {
					dropFrom(0);
				}
				updateGrab();
				if (isWallHit()) {
					resolveTerrain(true);
					accelX = 0;
					velX = 0;
				}
				return;
			case 244:
				return;
			case 250:
				return;
			case 257:
				if (isAnimDone()) {
					// The drop-through moves the player by the last frame's offsets (x mirrored
					// when facing left), 10 px further down, and then falls.
					posY += animation.frameOffsetY(state, frame) + 10;
					posX += facingLeft ? -animation.frameOffsetX(state, frame)
							: animation.frameOffsetX(state, frame);
					dropFrom(0);
				}
				return;
			case 258:
				// Hanging in 258: 16388 launches straight up through 259, side keys launch through
				// 261 facing that way, and 33024 lets go while remembering heldTarget as rope.
				if (GameScreen.isKeyPressed(16388)) {
					setAnim(259);
					return;
				}
				if (!GameScreen.isKeyPressed(2) && !GameScreen.isKeyPressed(8)
						&& !GameScreen.isKeyPressed(4112)
						&& !GameScreen.isKeyPressed(8256)) {
					if (GameScreen.isKeyPressed(33024)) {
						rope = heldTarget;
						dropFrom(0);
						posY += 10;
					}
					return;
				}
				if (!GameScreen.isKeyPressed(2) && !GameScreen.isKeyPressed(4112)) {
					if (GameScreen.isKeyPressed(8) || GameScreen.isKeyPressed(8256)) {
						facingLeft = false;
					}
				} else {
					facingLeft = true;
				}
				setAnim(261);
				return;
			case 259:
			case 261:
				// Both launches leave at -7680: 259 straight up into 263, 261 at ±3072 into 264.
				if (isAnimDone()) {
					if (state == 259) {
						velX = 0;
						velY = -7680;
						setAnim(263);
						return;
					}
					if (state == 261) {
						velX = facingLeft ? -3072 : 3072;
						velY = -7680;
						setAnim(264);
					}
				}
				return;
			case 260:
			case 262:
				if (GameScreen.isKeyPressed(16388)) {
					setAnim(259);
				} else if (GameScreen.isKeyPressed(2) || GameScreen.isKeyPressed(8)
						|| GameScreen.isKeyPressed(4112)
						|| GameScreen.isKeyPressed(8256)) {
					if (!GameScreen.isKeyPressed(2) && !GameScreen.isKeyPressed(4112)) {
						if (GameScreen.isKeyPressed(8) || GameScreen.isKeyPressed(8256)) {
							facingLeft = false;
						}
					} else {
						facingLeft = true;
					}
					setAnim(261);
				}
				if (isAnimDone()) {
					setAnim(258);
				}
				return;
			case 263:
			case 264:
				// Heavier acceleration of 2560; reaching the apex moves 263 to 265 and 264 to 266,
				// and a wall hit ends in a fall.
				grabReady = true;
				accelY = 2560;
				if (velY >= 0) {
					if (state == 264) {
						setAnim(266);
					} else if (state == 263) {
						setAnim(265);
					}
				}
				updateGrab();
				if (isWallHit()) {
					accelX = 0;
					velX = 0;
					dropFrom(0);
				}
				break stateUpdate;
			case 265:
			case 266:
				if (isAnimDone()) {
					dropFrom(0);
				}
				updateGrab();
				if (isWallHit()) {
					accelX = 0;
					velX = 0;
					dropFrom(0);
				}
				break stateUpdate;
			case 267:
				// Walks at 1024 toward the centre of a typeId 27 or 10 target (or any target while
				// a link is active) and snaps within 4 px: 10 goes to 291, anything else to 268
				// with the target set to 1. Without such a target the state ends at 0.
				stunTimer = 100;
				if (target != null
						&& (target.typeId == 27 || target.typeId == 10)
						|| Actor.isLinkActive()) {
					if (!GameScreen.player.onGround) {
						GameScreen.player.fallUntilLanded();
					}
					int aimX;
					if (target.typeId == 10) {
						aimX = target.bounds[0] + target.bounds[2] >> 1;
					} else {
						aimX = target.hitBox[0] + target.hitBox[2] >> 1;
					}
					int distance = aimX - posX;
					if (Math.abs(distance) <= 4) {
						posX = aimX;
						facingLeft = false;
						if (target.typeId == 10) {
							setAnim(291);
							return;
						}
						setAnim(268);
						target.setAnim(1);
						return;
					}
					if (distance < 0) {
						facingLeft = true;
						velX = -1024;
						return;
					}
					facingLeft = false;
					velX = 1024;
					return;
				}
				stunTimer = 0;
				setAnim(0);
				return;
			case 268:
				velX = 0;
				velY = 0;
				// From the last two frames with a typeId 27 target: effect 102 is kept 85 px above
				// the head, the target is set to 2 once (layer -2 marks that), then the frame is
				// pinned. A threat within 60 px shows effect 8 and lets 65568 start state 270; any
				// key while none is in range releases the target.
				if ((isAnimDone() || frame >= animation.getFrameCount(state) - 2)
						&& target != null && target.typeId == 27) {
					if ((carried == null || GameScreen.player.carried.state != 102)
							&& target.state != 1) {
						clearEffect();
						showEffect(102, posX, posY - 85);
					}
					if (carried != null) {
						carried.posX = posX;
						carried.posY = posY - 85;
					}
					if (target.state != 2 && layer != -2) {
						target.setAnim(2);
						layer = -2;
						return;
					}
					frame = animation.getFrameCount(state) - 1;
					frameTick = 0;
					boolean inRange = false;
					if (threat != null) {
						inRange = Math.abs(threat.posX - posX) < 60;
						if (inRange) {
							if (carried == null || GameScreen.player.carried.state != 8) {
								clearEffect();
								showEffect(8, posX, posY - 85);
							}
						} else if (carried != null && GameScreen.player.carried.state == 8) {
							clearEffect();
						}
					} else if (carried != null && GameScreen.player.carried.state == 8) {
						clearEffect();
					}
					if (GameScreen.anyKeyPressed() && (!inRange || threat == null)) {
						target.setAnim(1);
						GameScreen.clearKeys();
						clearEffect();
						return;
					}
					if (inRange && GameScreen.isKeyPressed(65568) && threat != null) {
						clearEffect();
						target.posX = posX;
						target.posY = posY;
						target.setAnim(3);
						setAnim(270);
						GameScreen.playTrackOnce(13);
					}
				}
				return;
			case 269:
				stunTimer = 0;
				if (isAnimDone() && target != null && target.typeId == 27) {
					setAnim(0);
					fallUntilLanded();
					target.setAnim(2);
					target = null;
				}
				break stateUpdate;
			case 270:
				stunTimer = 0;
				// Holds the threat in animation 133; on finishing, the meter in 271 starts at 10
				// with the threat in 145.
				if (threat == null) {
					setAnim(0);
					break stateUpdate;
				}
				if (threat.state != 133) {
					threat.setAnim(133);
				}
				if (isAnimDone()) {
					setAnim(271);
					threat.setAnim(145);
					comboCount = 10;
				}
				return;
			case 271:
				stunTimer = 0;
				// Mash outcome: below 0 the threat recovers in state 5 with phase 1; reaching 20
				// empties its health, sets it to 135 and bumps the move counter and counter 3.
				if (threat == null) {
					setAnim(0);
					break stateUpdate;
				}
				if (threat.state != 134) {
					threat.setAnim(134);
				}
				if (carried == null || GameScreen.player.carried.state != 8) {
					clearEffect();
					showEffect(8, posX, posY - 85);
				}
				carried.posX = posX;
				carried.posY = posY - 85;
				if (GameScreen.isKeyPressed(65568)) {
					comboCount += 2;
				} else if (MathUtil.tick % 2 == 0) {
					comboCount--;
				}
				if (comboCount < 0) {
					comboCount = 0;
					clearEffect();
					setAnim(0);
					threat.setAnim(5);
					threat.phase = 1;
					threat.recover();
					return;
				}
				if (comboCount >= 20) {
					comboCount = 0;
					clearEffect();
					flags &= ~0x40;
					setAnim(0);
					threat.health = 0;
					threat.setAnim(135);
					GameScreen.incrementMoveCounter(0, serial);
					GameScreen.incrementCounter(3);
				}
				return;
			case 272:
			case 273:
			case 274:
			case 275:
			case 292:
				// A params[0] 4 target switches straight to the swing once travel is used up;
				// every other target keeps travelling.
				if (grappleTarget != null && grappleTarget.params[0] == 4 && stepCount <= 0) {
					updateHookSwing();
					return;
				}
				updateHookTravel();
				return;
			case 277:
			case 293:
				updateHookSwing();
				return;
			case 280:
				if (isAnimDone()) {
					setAnim(38);
				}
				return;
			case 282:
				if (isAnimDone()) {
					setAnim(38);
				}
				return;
			case 283:
				if (isAnimDone()) {
					setAnim(0);
				}
				return;
			case 284:
				if (isAnimDone()) {
					flags |= 0x40;
				}
				break stateUpdate;
			case 286:
			case 287:
				if (!onGround && heldTarget == null) {
					dropFrom(0);
					return;
				}
				if (GameScreen.isKeyPressed(65568)) {
					pendingAnim = -1;
					if (state == 286) {
						pendingAnim = 287;
					} else if (state == 287) {
						pendingAnim = 286;
					}
				}
				if (isAnimDone()) {
					if (pendingAnim != -1) {
						setAnim(pendingAnim);
					} else {
						setAnim(0);
					}
					pendingAnim = -1;
				}
				return;
			case 291: {
				// Like 268 for a typeId 10 target: the frame is pinned at the end, effects show
				// above the head, an unaimed key press leaves through 285, and 65568 in range
				// starts 270.
				velX = 0;
				velY = 0;
				if (!isAnimDone() && frame < animation.getFrameCount(state) - 2
						|| target == null || target.typeId != 10) {
					break stateUpdate;
				}
				frame = animation.getFrameCount(state) - 1;
				frameTick = 0;
				if (carried == null || GameScreen.player.carried.state != 102) {
					clearEffect();
					showEffect(102, posX, posY - 85);
				}
				carried.posX = posX;
				carried.posY = posY - 85;
				boolean inRange = false;
				if (threat != null) {
					inRange = Math.abs(threat.posX - posX) < 60;
					if (inRange) {
						if (carried == null || GameScreen.player.carried.state != 8) {
							clearEffect();
							showEffect(8, posX, posY - 85);
						}
					} else if (carried != null && GameScreen.player.carried.state == 8) {
						clearEffect();
					}
				} else if (carried != null && GameScreen.player.carried.state == 8) {
					clearEffect();
				}
				if (GameScreen.anyKeyPressed() && (!inRange || threat == null)) {
					setAnim(285);
					target = null;
					GameScreen.clearKeys();
					clearEffect();
					break stateUpdate;
				}
				if (inRange && GameScreen.isKeyPressed(65568) && threat != null) {
					clearEffect();
					target = null;
					setAnim(270);
					GameScreen.playTrackOnce(13);
				}
				break stateUpdate;
			}
			case 294:
				return;
			case 295:
				// Aiming: mode 8 is requested when its bit is unlocked and track 19 plays on each
				// update; in mode 8 the marker advances and 65568 fires updateSpecial. A wall hit
				// drops the player, clears canMove and records this actor as
				// GameScreen.lastPlayer.
				if ((inputFlags & 8) != 0) {
					requestMode(8);
				}
				GameScreen.playTrackOnce(19);
				if (actionMode == 8) {
					updateTargetMarker();
					if (GameScreen.isKeyPressed(65568) && threat != null) {
						updateSpecial();
					}
				}
				if (isWallHit()) {
					heldTarget = null;
					dropFrom(0);
					canMove = false;
					GameScreen.lastPlayer = this;
				}
				return;
			case 298:
				if (isAnimDone()) {
					flags |= 0x40;
				}
				if (grappleTarget != null && grappleTarget.state != 168) {
					updateHookTravel();
				}
				break stateUpdate;
			case 299:
			case 300:
			case 301:
			case 302:
				if (isAnimDone()) {
					setAnim(303);
				}
				return;
			case 303:
				// Any key of 62430 held cancels the aim to state 0; after the animation, the
				// marker advances and 65568 fires updateExit.
				if (GameScreen.isKeyHeld(62430)) {
					setAnim(0);
					break stateUpdate;
				}
				if (isAnimDone()) {
					flags |= 0x40;
					updateTargetMarker();
					if (GameScreen.isKeyPressed(65568)) {
						updateExit();
					}
				}
				return;
			case 304:
			case 305:
			case 306:
				if (isAnimDone()) {
					// Resetting targetFrame and targetTick here makes the marker start from its
					// first frame in state 295.
					targetFrame = 0;
					targetTick = 0;
					setAnim(295);
				}
				return;
			case 310:
				return;
			case 311:
			case 312:
				resolveTerrain(true);
				if (isAnimDone()) {
					velY = 0;
					velX = 0;
					handleGroundKeys();
				}
				return;
			case 313:
				return;
			case 317:
				// Glide: acceleration 128, descent capped at 512, ±2560 forward, and 16388 sets
				// velY -2048. Touching wall or ground spawns one actor from sprite 34, and the
				// player goes to state 50 once that actor's animation ends.
				accelY = 128;
				if (velY >= 512) {
					velY = 512;
				}
				if (facingLeft) {
					velX = -2560;
				} else {
					velX = 2560;
				}
				if (GameScreen.isKeyPressed(16388)) {
					velY = -2048;
				}
				if (isWallHit() || tileBelow >= 12 || tileBelow == 5) {
					velX = 0;
					if (GameScreen.sprites[34] != null && spawnedShot == null) {
						spawnedShot = Actor.create(8, 34, 4, facingLeft,
								facingLeft ? bounds[0] : bounds[2], posY, 300);
					}
					if (spawnedShot != null && spawnedShot.isAnimDone()) {
						GameScreen.removeEntity(spawnedShot);
						spawnedShot = null;
						accelY = 0;
						velY = 0;
						setAnim(50);
					}
				}
				if (alertFlag) {
					showEffect(1, posX, posY - 60);
					return;
				}
				clearEffect();
				return;
			case 332:
				// Slides at ±2560, stopped by a side tile of 12 or above. Landing returns to
				// ground handling and losing tile 4 falls; a jump key goes to 17, otherwise the
				// end clings again in state 102 with cooldown 18.
				velX = facingLeft ? -2560 : 2560;
				if (leftSideTile >= 12 && velX < 0) {
					velX = 0;
				}
				if (rightSideTile >= 12 && velX > 0) {
					velX = 0;
				}
				if (onGround) {
					handleGroundKeys();
					break stateUpdate;
				}
				if (tileBelow != 4) {
					dropFrom(0);
					break stateUpdate;
				}
				if (!GameScreen.isKeyPressed(16388)
						&& (!facingLeft || !GameScreen.isKeyPressed(2))
						&& (facingLeft || !GameScreen.isKeyPressed(8))) {
					if (GameScreen.isKeyHeld(4112)) {
						facingLeft = true;
						setAnim(332);
					} else if (GameScreen.isKeyHeld(8256)) {
						facingLeft = false;
						setAnim(332);
					}
					if (isAnimDone()) {
						accelY = 0;
						accelX = 0;
						velY = 0;
						velX = 0;
						cooldown = 18;
						setAnim(102);
					}
					break stateUpdate;
				}
				setAnim(17);
				break stateUpdate;
			case 357:
				// Dash at ±3328; on finishing, targetFrame is set to 4 before updateExit, so its
				// damage becomes 4/6 of the doubled power.
				velX = 3328;
				if (facingLeft)
					velX = -3328;
				if (isAnimDone()) {
					velX = 0;
					targetFrame = 4;
					setAnim(364);
					updateExit();
				}
				return;
			case 360: {
				// Effect 9 shows 40 px ahead when facing right, effect 106 40 px behind when
				// facing left; the matching direction press dashes through 357.
				int effectId = 9;
				int offsetX = 40;

				if (facingLeft) {
					effectId = 106;
					offsetX = -40;
				}

				showEffect(effectId, posX + offsetX, posY - 85);
				if ((!facingLeft && GameScreen.isKeyPressed(8256))
						|| (facingLeft && GameScreen.isKeyPressed(4112))) {
					clearEffect();
					setAnim(357);
				}
				if (isAnimDone()) {
					clearEffect();
					setAnim(0);
				}
				return;
			}
			case 370:
				if (isAnimDone()) {
					setAnim(371);
				}
				break stateUpdate;
			case 374:
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					// On finishing, a remaining health of zero ends in GameScreen.FAIL; otherwise
					// recovery continues through 376.
					if (healthBar[1] > 0) {
						velY = 0;
						velX = 0;
						setAnim(376);
					} else {
						GameScreen.setMode(GameScreen.FAIL);
					}
				}
				break stateUpdate;
			case 375:
				// Pushed back at 1280 against the facing, kept inside the level limits.
				velX = 1280;
				if (!facingLeft)
					velX = -1280;
				if (isAnimDone()) {
					setAnim(376);
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			case 376:
				velY = 0;
				velX = 0;
				if (isAnimDone()) {
					setAnim(377);
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			case 377:
				if (isAnimDone()) {
					dropFrom(0);
				}
				Actor.clampToLimits(this);
				break stateUpdate;
			default:
				// Unlisted states end through handleGroundKeys when their animation is done,
				// falling if it reports no support; waitingForExit suppresses both.
				if (isAnimDone() && !waitingForExit && !handleGroundKeys()
						&& !waitingForExit) {
					dropFrom(0);
				}
				break stateUpdate;
			}

			// idle, walk and crouch states share this ground handling
			if (tileBody > 12 && tileBelow > 12) {
				// Solid tiles at both body and below force the low state 79 before any ground keys
				// are read.
				setAnim(79);
			} else {
				if (state == 79) {
					// In 79 with 33024, the player drops through when the front tile is 20 or 5,
					// the tile below is empty, and the tile two columns ahead one row below the
					// feet is below 12.
					velX = 0;
					velY = 0;
					if (GameScreen.isKeyHeld(33024) || GameScreen.isKeyPressed(33024)) {
						posY += 20;
						computeGroundHeight();
						posY -= 20;
						int col = facingLeft ? bounds[0] / 20 - 2 : bounds[2] / 20 + 2;
						int row = bounds[3] / 20 + 1;
						if ((tileFront == 20 || tileFront == 5) && tileBelow == 0
								&& getTile(col, row) < 12) {
							changeState(257, 8);
						}
					}
				}
				if (state == 11) {
					// State 11 keeps two thirds of its speed per update: 2560, 1706, 1137 and on.
					velX = (velX << 1) / 3;
				}
				if (GameScreen.isKeyHeld(33024) && hangFromEdge()) {
					attachment = null;
				} else {
					if (isWallHit()) {
						// A one-unit velX lets resolveTerrain push the player out of the wall
						// before the speed is cleared.
						velX = 1;
						resolveTerrain(true);
						velX = 0;
					}
					if (!handleGroundKeys()) {
						attachment = null;
						cancelWindow = false;
						dropFrom(0);
					}
				}
			}
		}
		// The attachment is dropped once it reaches state 14, except in state 9 where it is
		// carried.
		if (state != 9 && attachment != null && attachment.state == 14) {
			attachment = null;
		}

		// The post-switch actions need footing that is not a tile 2 or a ladder, or something
		// held; otherwise control ends at the bottom of this method in state 50 with health 0.
		if (tileBelow != 2 && tileBody != 2 && !isOnLadder() || heldTarget != null) {
			if (tileBody == 6 || tileBelow == 6) {
				handleEvent(18, 0, 0, this);
			}

			// Hook start on a 65568 press with bit 4 of inputFlags. The grapple target is
			// preferred unless a threat exists for which isAheadOf returns true. A typeId 72
			// target with params[0] 1 must be closer than params[3]; with 4 the player must be on
			// the ground, params[4] set, and at least twice its width away (40 px for a width of
			// 20); with 3 it is never hooked.
			if (GameScreen.isKeyPressed(65568) && (inputFlags & 4) != 0
					&& state != 50) {
				if (grappleTarget != null
						&& (threat == null || (threat != null && !isAheadOf(threat)))) {
					if ((onGround || isFastState(state)) && grappleTarget.isOffscreen()) {
						boolean canHook = true;
						if (grappleTarget.typeId == 72 && grappleTarget.params[0] == 1) {
							if (GameScreen.approxDistance(grappleTarget.posX - posX,
									grappleTarget.posY - bounds[1]) >= grappleTarget.params[3]) {
								canHook = false;
							}
						} else if (grappleTarget.typeId == 72 && grappleTarget.params[0] == 4) {
							if (grappleTarget.params[4] < 0
									|| !onGround
									|| Math.abs(posX - grappleTarget.posX) < (bounds[2] - bounds[0]) << 1)
								canHook = false;
						} else if (grappleTarget.typeId == 72 && grappleTarget.params[0] == 3) {
							canHook = false;
						}
						if (canHook) {
							velX = 0;
							velY = 0;
							accelY = 0;
							steerTowardTarget(grappleTarget);
							holdPosition = false;
							GameScreen.playTrackOnce(30);
						}
					}
				} else if (threat != null && threat.typeId == 11
						&& threat.params[19] == 1
						&& !threat.advanceIfReady()
						&& (onGround || isFastState(state))) {
					// The fallback hooks a typeId 11 threat with params[19] 1 whose advanceIfReady
					// returns false.
					velX = 0;
					velY = 0;
					accelY = 0;
					steerTowardTarget(threat);
					holdPosition = false;
				}
			}

			if (hasFooting()) {
				grabTarget();
			}

			if (phase == 0) {
				phase = 1;
			}

			// Phase bit 4 lasts one update: it is cleared here and blocks releaseTarget for that
			// update.
			if ((phase & 4) != 0) {
				phase &= ~4;
			} else if (holdPosition && !Actor.godMode && !disabledInput) {
				releaseTarget();
			}

			if (tileBody == 7 || tileBody == 9) {
				cancelWindow = false;
			}

			// pendingTurn is one-shot: the player is settled, takes turnTarget as its facing and
			// starts state 148.
			if (pendingTurn) {
				fallUntilLanded();
				facingLeft = turnTarget;
				setAnim(148);
				pendingTurn = false;
				return;
			}
			if (isPlatformAhead()) {
				cancelWindow = false;
			}

			if (holder != null && (holder.typeId == 51 || holder.typeId == 66)) {
				cancelWindow = false;
			}
			// A jump needs cancelWindow, 16398 pressed and one of 16388, 2 or 8. In 79, 32 and 199
			// only state 21 is allowed, when the tile above the head centre is 12 or below.
			// Elsewhere the ground gives 233 (and an idleCount limit of posY + 20 on a typeId 51
			// target); in the air 16388 gives 233 and 2 or 8 gives 22. A typeId 66 target in state
			// 11 or 12 blocks jumping while the player faces away from its holder.
			if (cancelWindow && !disabledInput) {
				if (GameScreen.isKeyPressed(16398)) {
					if (GameScreen.isKeyPressed(16388)
							|| GameScreen.isKeyPressed(2)
							|| GameScreen.isKeyPressed(8)) {
						if (GameScreen.isKeyPressed(2)) {
							facingLeft = true;
						} else if (GameScreen.isKeyPressed(8)) {
							facingLeft = false;
						}
						velY = 0;
						if (state != 79 && state != 32 && state != 199) {
							if (heldTarget != null
									&& heldTarget.typeId == 66
									&& (heldTarget.state == 11 || heldTarget.state == 12)
									&& holder != null
									&& facingLeft == holder.posX < posX)
								return;
							if (!onGround && heldTarget == null) {
								if (GameScreen.isKeyPressed(16388))
									setAnim(233);
								else
									setAnim(22);
							} else {
								setAnim(233);
								if (heldTarget != null
										&& heldTarget.typeId == 51) {
									idleCount = posY + 20;
								}
							}
						} else if (getTile(
								((bounds[0] + bounds[2]) / 2) / 20,
								(bounds[1] / 20) - 1) <= 12) {
							setAnim(21);
						}
					}
					if (state != 233) {
						velX = 0;
					}
				} else if (((facingLeft && GameScreen.isKeyPressed(8256)) || (!facingLeft && GameScreen
						.isKeyPressed(4112)))
						&& GameScreen.scrollDown) {
					// Pressing against the facing while GameScreen.scrollDown is set turns through
					// state 25 from rest.
					setAnim(25);
					velX = 0;
					velY = 0;
				}
			}

			// By precedence the snap is allowed unless tileFront is 9 together with tileBody or
			// tileUpper 9; catchLedge is tried before reachLedge.
			if (hitboxActive && (tileBody != 9 && tileUpper != 9 || tileFront != 9)
					&& wallContact && (catchLedge() || reachLedge())) {
				velX = 0;
				velY = 0;
				accelY = 0;
			}
			if (dashReady && GameScreen.isKeyPressed(33024)) {
				// With dashReady, 33024 drops at 2560 and removes a typeId 14 attachment's link.
				dropFrom(2560);
				if (attachment != null && attachment.typeId == 14) {
					clearNextLink();
				}
			}

			if (kickReady
					&& (GameScreen.isKeyHeld(16388)
							|| GameScreen.isKeyPressed(16388)
							|| GameScreen.isKeyHeld(8)
							|| GameScreen.isKeyPressed(8)
							|| GameScreen.isKeyHeld(2) || GameScreen
							.isKeyPressed(2))) {
				wallKickArmed = 1;
			}
			// On a tile 5 with grabReady, the player stops in state 280 at the middle of the tile
			// row.
			if (grabReady && tileBody == 5) {
				setAnim(280);
				accelY = 0;
				accelX = 0;
				velY = 0;
				velX = 0;

				posY = (((bounds[1] / 20)) * 20 + 10);
			}
			return;
		}

		velY = 0;
		accelY = 0;
		setHealth(0);
		setAnim(50);
	}

	public final boolean isPlatformAhead() {
		// A foot platform counts only in front of the player by isAheadOf, within 120 px across
		// and 20 px vertically.
		if (footPlatform != null && isAheadOf(footPlatform)
				&& (Math.abs(footPlatform.posX - posX) < 120)
				&& (Math.abs(footPlatform.posY - posY) < 20))
			return true;
		return false;
	}

	private boolean canTurnAt(boolean left) {
		// The column one past the front edge at the posY row must be below 12; stand and the crawl
		// in state 37 use it as the open-space test.
		int tile = GameScreen
				.getTile(left ? (bounds[0] / 20) - 1
						: (bounds[2] / 20) + 1, posY / 20);
		if (tile >= 12)
			return false;
		return true;
	}

	private boolean grabTarget() {
		// A 131072 press moves to the next owned mode, wrapping: index 2 of 3 goes to
		// ownedModes[0]. softKeyTaken latches so the same press is not reused, and nothing happens
		// with fewer than two owned modes or while a script runs without flag 0x200.
		if (GameScreen.isKeyPressed(131072)
				&& GameScreen.softKeyTaken == 0
				&& GameScreen.ownedModeCount > 1
				&& (GameScreen.scriptActor == null || (GameScreen.scriptActor != null
						&& (flags & 0x200) != 0))) {
			GameScreen.softKeyTaken = 1;
			GameScreen.player.requestMode(GameScreen.ownedModes[(GameScreen
					.modeIndex(actionMode) + 1)
					% GameScreen.ownedModeCount]);
			GameScreen.playTrackOnce(22);
			return true;
		} else
			return false;
	}

	private void releaseTarget() {
		// Mode 4 falls back to 1 while phase is below 2. An attack needs a 65568 press, no typeId
		// 10 holder and isAttacking false: mode 1 starts 67 (81 from 79, except on a moving typeId
		// 51 target), mode 8 starts the aim in 303 away from 79, and mode 2 starts 286.
		if (actionMode == 4 && phase < 2) {
			requestMode(1);
		}
		boolean canDo = (holder != null && holder.typeId == 10)
				|| isAttacking() ? false : true;
		if (GameScreen.isKeyPressed(65568) && canDo) {
			if (actionMode == 1) {
				velX = 0;
				velY = 0;
				accelY = 0;
				if (state == 79 && heldTarget != null
						&& heldTarget.typeId == 51 && heldTarget.dist != 0) {
					return;
				}
				setAnim(state == 79 ? 81 : 67);
				if (GameScreen.limitArea != null)
					GameScreen.limitArea.update();
			} else if (actionMode == 8) {
				if (state != 79) {
					accelX = 0;
					velX = 0;
					targetFrame = 0;
					targetTick = 0;
					setAnim(303);
				}
			} else if (actionMode == 2 && state != 79) {
				accelX = 0;
				velX = 0;
				setAnim(286);
				GameScreen.playTrackOnce(29);
			}
		}
	}

	public static void takeDamage(int damage) {
		// Ignored while frozen, stunned, or in states 112 to 115, 67, 183, 184 and 205. A landed
		// hit sets hurtTimer 8. Emptying the bar clamps it to 0 and, except on level type 3,
		// settles the player and clears combo, effect, link and heldTarget; a smaller hit sets
		// stunTimer 10 instead.
		if (frozen || stunTimer != 0)
			return;
		if (GameScreen.player.scanAhead() || GameScreen.player.state == 67
				|| GameScreen.player.state == 183
				|| GameScreen.player.state == 184
				|| GameScreen.player.state == 205)
			return;
		Actor.hurtTimer = 8;
		healthBar[1] -= damage;
		if (healthBar[1] <= 0) {
			healthBar[1] = 0;
			if (GameScreen.levelTypes[GameScreen.currentLevel] == 3)
				return;
			if (!GameScreen.player.onGround && heldTarget == null) {
				GameScreen.player.fallUntilLanded();
			}
			GameScreen.player.comboCount = 0;
			GameScreen.player.clearEffect();
			GameScreen.player.clearNextLink();
			heldTarget = null;
		} else {
			stunTimer = 10;
		}
	}

	public static void setHealth(int value) {
		healthBar[1] = value;
	}

	public static void setHealthMax(int value) {
		// Only ever lowers the current value: 80 with a cap of 50 becomes 50, while 30 stays.
		if (healthBar[1] > value) {
			healthBar[1] = value;
		}
	}

	public static boolean isOutOfHealth() {
		if (healthBar[1] <= 0)
			return true;
		else
			return false;
	}

	public static boolean isRecovering() {
		if (frozen || stunTimer != 0)
			return true;
		return false;
	}

	/**
	 * The slope dy * 256 / dx picks the pose: up to 64 (rise at most a quarter of the run) gives
	 * 306, up to 256 gives 305, up to 1024 gives 304; a flat line gives 306. A vertical line or a
	 * steeper slope keeps the current pose. targetFrame is fixed at 6, so the damage equals the
	 * full power for the mode.
	 */
	private void updateSpecial() {
		if (threat == null) {
			setAnim(295);
			GameScreen.clearKeys();
			return;
		}
		GameScreen.playTrackOnce(16);
		int selfX = (bounds[0] + bounds[2]) >> 1;
		int selfY = (bounds[1] + bounds[3]) >> 1;
		int otherX = (threat.bounds[0] + threat.bounds[2]) >> 1;
		int otherY = (threat.bounds[1] + threat.bounds[3]) >> 1;
		int dx = Math.abs(otherX - selfX);
		int dy = Math.abs(otherY - selfY) << 8;
		if (dx > 0 && dy > 0) {
			int slope;
			if ((slope = dy / dx) <= 64) {
				setAnim(306);
			} else if (slope > 64 && slope <= 256) {
				setAnim(305);
			} else if (slope > 256 && slope <= 1024) {
				setAnim(304);
			}
		} else if (dy == 0) {
			setAnim(306);
		}
		int power = Actor.FULL_HEALTH[GameScreen.mode];
		targetFrame = 6;
		if (targetFrame > 3) {
			create(8, 5, 14, facingLeft, trailOffsetX, trailOffsetY + 30, 300);
			if (threat.typeId == 4) {
				if (threat.state == 30)
					threat.setAnim(29);
			} else if (threat.typeId == 58) {
				switch (threat.state) {
				case 0:
				case 5:
				case 7:
				case 9:
				case 11:
					threat.setAnim(threat.state + 1);
					break;
				case 2:
					threat.setAnim(3);
				}
			} else {
				threat.health -= power * targetFrame / 6;
				threat.updateDamageState();
			}
		}
	}

	/**
	 * Like updateSpecial, with double power scaled by targetFrame / 6 and applied only when
	 * targetFrame is above 3; targetFrame 4 gives 2 × power × 4 / 6. Poses use animSizes heights
	 * and are skipped in state 364: a target more than 20 px below gives 302, and dx 100 with dy
	 * 50 (slope 128) gives 300.
	 */
	private void updateExit() {
		if (threat == null) {
			setAnim(0);
			GameScreen.clearKeys();
			return;
		}

		GameScreen.playTrackOnce(16);
		accelY = 0;
		accelX = 0;
		velY = 0;
		velX = 0;
		int selfX = posX;
		int selfY = (animSizes[1] + animSizes[3]) >> 1;
		int otherX = threat.posX;
		int otherY = (threat.animSizes[1] + threat.animSizes[3]) >> 1;
		int dx = Math.abs(otherX - selfX);
		int dy = Math.abs(otherY - selfY) << 8;
		if (state != 364) {
			if (dx > 0 && dy > 0 && otherY - selfY < 20) {
				int slope;
				if ((slope = dy / dx) <= 64) {
					setAnim(301);
				} else if (slope > 64 && slope <= 256) {
					setAnim(300);
				} else if (slope > 256 && slope <= 1024) {
					setAnim(299);
				}
			} else if ((otherY - selfY) > 20) {
				setAnim(302);
			} else if (dy == 0) {
				setAnim(301);
			}
		}
		int power = Actor.FULL_HEALTH[GameScreen.mode] << 1;
		if (targetFrame > 3) {
			create(8, 5, 14, facingLeft, trailOffsetX, trailOffsetY, 300);
			if (threat.typeId == 4) {
				if (threat.state == 30)
					threat.setAnim(29);
			} else if (threat.typeId == 58) {
				switch (threat.state) {
				case 0:
				case 5:
				case 7:
				case 9:
				case 11:
					threat.setAnim(threat.state + 1);
					break;
				case 2:
					threat.setAnim(3);
				}
			} else {
				threat.health -= power * targetFrame / 6;
				threat.updateDamageState();
			}
		}
	}

	/**
	 * Launches the hook. The starting pose follows the slope to the goal (dx 100, dy 30 gives 7680
	 * / 100 = 76, so 273). stepCount is the total of the new animation's frame durations, so
	 * travel lasts exactly one play of it. Targets of typeId 11 and 17 are aimed 45 px above their
	 * bottom, and typeId 72 can set reach and turn speed through params.
	 */
	public final void steerTowardTarget(Actor goal) {
		computeRect();
		idleCount = 0;
		accelY = 0;
		accelX = 0;
		velY = 0;
		velX = 0;
		int selfX = (bounds[0] + bounds[2]) >> 1;
		int selfY = (bounds[1] + bounds[3]) >> 1;
		int aimX = goal.posX;
		int aimY = goal.posY;

		if (goal.typeId == 11 || goal.typeId == 17) {
			aimX = (goal.bounds[0] + goal.bounds[2]) >> 1;
			aimY = goal.bounds[3] - 45;
		}
		int dx = Math.abs(aimX - selfX);
		int dy = Math.abs(aimY - selfY) << 8;
		if (isAirState(state)) {
			setAnim(292);
			GameScreen.playTrackOnce(30);
		} else if (state == 298) {
			GameScreen.playTrackOnce(30);
		} else if (dx > 0 && dy > 0) {
			int slope;
			if ((slope = dy / dx) <= 64) {
				setAnim(272);
			} else if (slope > 64 && slope <= 256) {
				setAnim(273);
			} else if (slope > 256 && slope <= 1024) {
				setAnim(274);
			} else if (slope > 1024) {
				setAnim(275);
			}
			GameScreen.playTrackOnce(30);
		} else if (dx == 0) {
			setAnim(275);
			GameScreen.playTrackOnce(30);
		} else if (dy == 0) {
			setAnim(272);
			GameScreen.playTrackOnce(30);
		}
		maxReach = 5120;
		turnSpeed = 8 * MathUtil.angleUnits / 360;
		aimLeft = facingLeft;
		if (goal.typeId == 72) {
			if (goal.params[0] == 0 || goal.params[0] == 3
					|| goal.params[0] == 4) {
				if (goal.params[1] > 0)
					maxReach = goal.params[1];
				if (goal.params[2] > 0) {
					int degrees = goal.params[2];
					turnSpeed = degrees * MathUtil.angleUnits / 360;
				}
			} else if (goal.params[0] == 1 || goal.params[0] == 2) {
				swingPhase = 0;
			}
		} else if (goal.typeId == 11 || goal.typeId == 17) {
			if (state == 298) {
				maxReach = 7680;
				turnSpeed = 0;
			} else {
				maxReach = 5120;
				turnSpeed = 0;
			}
		}
		stepCount = 0;
		for (int index = 0; index < animation.getFrameCount(state); index++)
			stepCount += animation.getFrameDuration(state, index);
		computeRect();

		int centerY = goal.bounds[1] + goal.bounds[3] >> 1;
		// Travel runs from the hitBox origin to the goal's x and vertical centre; a zero dirX
		// becomes 1 to avoid dividing by zero.
		dirX = goal.posX - hitBox[0];
		dirY = centerY - hitBox[1];

		travelDist = GameScreen.approxDistance(dirX, dirY);
		if (dirX == 0)
			dirX = 1;
		aimAngle = MathUtil.angleOf(-dirX, dirY);
		stepX = (dirX / stepCount);
		// stepY keeps the slope: dirX 120, dirY -60 and stepCount 12 give stepX 10, slope 128,
		// stepY 5, negated to -5 because the goal centre is higher.
		int slope = (Math.abs(dirY) << 8) / Math.abs(dirX);
		if (dirX == 1)
			stepY = (dirY / stepCount);
		else
			stepY = (Math.abs(stepX) * slope) >> 8;
		if (centerY < hitBox[1])
			stepY = -stepY;
		hookStartX = hitBox[0];
		hookStartY = hitBox[1];
		trailX = hitBox[0];
		trailY = hitBox[1];
		hookTarget = goal;
	}

	/**
	 * Re-picks the hook target by the same rule as the trigger and falls when none is left. The
	 * tip moves one step per update; at zero steps it snaps onto the target, and the player jumps
	 * to its hitBox origin except for params[0] 4, which instead records how far the linked actor
	 * params[4] sits from the target.
	 */
	private void updateHookTravel() {
		if (grappleTarget != null
				&& (threat == null || (threat != null && !isAheadOf(threat)))) {
			hookTarget = grappleTarget;
		} else if (threat != null && threat.typeId == 11
				&& threat.params[19] == 1 && !threat.advanceIfReady()) {
			hookTarget = threat;
		} else {
			hookTarget = null;
		}

		if (hookTarget == null) {
			dropFrom(0);
			return;
		}
		hookStartX = hitBox[0];
		hookStartY = hitBox[1];
		trailX += stepX;
		trailY += stepY;
		stepCount--;
		if (stepCount <= 0) {
			trailX = hookTarget.posX;
			trailY = (hookTarget.bounds[1] + hookTarget.bounds[3]) >> 1;
			if (hookTarget.typeId == 72 && hookTarget.params[0] == 4) {
				if (hookTarget.params[4] >= 0) {
					Actor hooked = GameScreen.findEntity(hookTarget.params[4]);
					if (hooked != null) {
						hookTarget.holder = hooked;
						hooked.targetX = hookTarget.posX - hooked.posX;
						hooked.targetY = hookTarget.posY - hooked.posY;
					}
				}
			} else {
				posX = hitBox[0];
				posY = hitBox[1];
			}
			// typeId 72 targets go to the swing state 277, except params[0] 4, which stays in its
			// state so case 272 swings it. A typeId 11 in state 298 is set to 168; otherwise it is
			// flung back along the line at maxReach and faces by isAheadOf. typeId 17 keeps the
			// current state.
			if (hookTarget.typeId == 72) {
				switch (hookTarget.params[0]) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					rotateTimer = 0;
					if (hookTarget.params[0] != 4)
						setAnim(277);
					return;
				}
			} else if (hookTarget.typeId == 11 || hookTarget.typeId == 17) {
				switch (hookTarget.typeId) {
				case 11:
					if (state == 298) {
						hookTarget.setAnim(168);
						return;
					}
					rotateTimer = 0;
					setAnim(277);
					hookTarget.velX = (maxReach >> 8)
							* MathUtil.sin(aimAngle);
					hookTarget.velY = (-(maxReach >> 8))
							* MathUtil.sin(MathUtil.angleLow - aimAngle);

					if (hookTarget.isAheadOf(this)) {
						hookTarget.setAnim(181);
					} else {
						hookTarget.setAnim(180);
					}
					return;
				case 17:
					return;
				}
			}
			setAnim(0);
		}
	}

	public final void draw() {
		drawShadowedLine(hookStartX, hookStartY, trailX, trailY, aimAngle);
	}

	/**
	 * Draws sprite 64 every 6 px along aimAngle, starting from (x2, y2); (x1, y1) only sets the
	 * length, so 40 px gives 6 sprites at 6 to 36 px.
	 */
	public static void drawShadowedLine(int x1, int y1, int x2, int y2,
			int aimAngle) {
		int len = GameScreen.approxDistance(x2 - x1, y2 - y1);
		int count = len / 6;
		if (count > 0 && GameScreen.sprites[64] != null) {
			int c = 0;
			for (int i = 0; i < count; i++) {
				c += 6;
				int dx = (c * MathUtil.sin(aimAngle)) >> 8;
				int dy = (c * MathUtil.sin(MathUtil.angleLow - aimAngle)) >> 8;
				GameScreen.sprites[64].drawFrame(Actor.graphics, 0, 0, x2 + dx
						- GameScreen.cameraX, y2 - dy - GameScreen.cameraY, 0,
						0, 0);
			}
		}
	}

	/**
	 * Draws the line between two actors' hitBox origins after recomputing both rectangles; a zero
	 * dx is nudged to 1 before the angle is taken.
	 */
	public final void faceToward(Actor e1, Actor e2) {
		if (e1 == null || e2 == null)
			return;
		e1.computeRect();
		e2.computeRect();
		int x1 = e1.hitBox[0];
		int y1 = e1.hitBox[1];

		int x2 = e2.hitBox[0];
		int y2 = e2.hitBox[1];
		int dx = x2 - x1;
		int dy = y2 - y1;
		if (dx == 0)
			dx = 1;
		drawShadowedLine(x1, y1, x2, y2, MathUtil.angleOf(-dx, dy));
	}

	private void updateSwingPosition() {
		// Places the player travelDist along aimAngle from the hook tip, with y subtracted because
		// sin(angleLow - aimAngle) grows upward here.
		int dx = (travelDist * MathUtil.sin(aimAngle)) >> 8;
		int dy = (travelDist * MathUtil.sin(MathUtil.angleLow - aimAngle)) >> 8;
		posX = trailX + dx;
		posY = trailY - dy;
	}

	/**
	 * Each update re-picks the target, moves the line ends, and then runs the mode for typeId 72's
	 * params[0]; typeId 11 and 17 targets pull the player along the line.
	 */
	private void updateHookSwing() {
		if (grappleTarget != null
				&& (threat == null || (threat != null && !isAheadOf(threat)))) {
			hookTarget = grappleTarget;
		} else if (threat != null && threat.typeId == 11
				&& threat.params[19] == 1 && !threat.advanceIfReady()) {
			hookTarget = threat;
		} else {
			hookTarget = null;
		}

		if (hookTarget == null) {
			dropFrom(0);
			return;
		}

		if (hookTarget.typeId == 72 && hookTarget.params[0] == 4) {
			hookStartX = hitBox[0];
			hookStartY = hitBox[1];
		} else {
			hookStartX = posX;
			hookStartY = posY;
		}

		trailX = hookTarget.posX;
		trailY = (hookTarget.bounds[1] + hookTarget.bounds[3]) >> 1;
		if (hookTarget.typeId == 72) {
			switch (hookTarget.params[0]) {
			case 0:
				// Mode 0: the line shortens by 20 px per update at the default reach while
				// aimAngle moves toward the band between angleLow and angleHigh. Touching the
				// target ends the hook in state 22 with launch velocity along the line; a one-step
				// trial through resolveTerrain drops velX if that step would hit a wall, and the
				// position is then restored.
				travelDist -= maxReach >> 8;
				if (aimAngle < MathUtil.angleHigh && aimAngle > MathUtil.angleLow) {
					aimAngle += turnSpeed;
				} else if (aimAngle > MathUtil.angleHigh
						|| aimAngle < MathUtil.angleLow) {
					aimAngle -= turnSpeed;
				}
				updateSwingPosition();
				if (Actor.rectsIntersect(bounds, hookTarget.bounds)) {
					setAnim(22);
					velX = -(maxReach >> 8)
							* MathUtil.sin(aimAngle);
					velY = (maxReach >> 8)
							* MathUtil.sin(MathUtil.angleLow - aimAngle);
					int tempX = posX;
					posX += velX >> 8;
					resolveTerrain(false);
					if (isWallHit())
						velX = 0;
					posX = tempX;
					computeRect();
					hookTarget = null;
				}
				updateGrab();
				break;
			case 1:
			case 2:
				if (swingPhase == 0) {
					// Modes 1 and 2 reel in to no less than 75 px before swinging.
					travelDist -= maxReach >> 8;
					if (hookTarget.params[0] == 1) {
						if (travelDist <= 75)
							travelDist = 75;
					} else if (hookTarget.params[0] == 2) {
						if (travelDist <= 75)
							travelDist = 75;
					}
				}
				if (swingPhase == 0) {
					if (hookTarget.params[0] == 2)
						turnSpeed = 15 * MathUtil.angleUnits / 360;
					if (aimAngle < MathUtil.angleHigh
							&& aimAngle > MathUtil.angleLow) {
						aimAngle += turnSpeed;
					} else if (aimAngle > MathUtil.angleHigh
							|| aimAngle < MathUtil.angleLow) {
						aimAngle -= turnSpeed;
					}

					// Within one turn step of angleHigh, phase 1 begins with a band of 35 degrees
					// (mode 2) or 16 degrees (mode 1), and mode 2 also caps the line at 75.
					if (Math.abs(aimAngle - MathUtil.angleHigh) <= turnSpeed) {
						if (hookTarget.params[0] == 2)
							rotateTimer = 35 * MathUtil.angleUnits / 360;
						else
							rotateTimer = 16 * MathUtil.angleUnits / 360;
						swingPhase = 1;

						if (hookTarget.params[0] == 2)
							if (travelDist > 75)
								travelDist = 75;
					}
				} else if (swingPhase == 1) {
					// Phase 1 clamps aimAngle at the band edges and reverses; mode 2 launches the
					// player at ±3328, -6656 into 243 on its first reversal. Mode 1 narrows the
					// band by one each update and moves 5 units per update (mode 2 moves 10); an
					// empty band hangs straight in 293.
					if (aimAngle < MathUtil.angleHigh - rotateTimer
							|| aimAngle > MathUtil.angleHigh + rotateTimer) {
						if (aimAngle < MathUtil.angleHigh - rotateTimer)
							aimAngle = MathUtil.angleHigh - rotateTimer;
						else if (aimAngle > MathUtil.angleHigh + rotateTimer)
							aimAngle = MathUtil.angleHigh + rotateTimer;
						aimLeft = !aimLeft;
						if (hookTarget.params[0] == 2) {
							GameScreen.player.velX = GameScreen.player.facingLeft ? -3328
									: 3328;
							GameScreen.player.velY = -6656;
							GameScreen.player.setAnim(243);
							return;
						}
					}
					if (hookTarget.params[0] == 1)
						rotateTimer--;
					if (hookTarget.params[0] == 2) {
						aimAngle += (aimLeft ? -10 : 10);
					} else {
						aimAngle += (aimLeft ? -5 : 5);
					}
					if (rotateTimer <= 0 && state != 293) {
						setAnim(293);
						swingPhase = 2;
						aimAngle = MathUtil.angleHigh;
						updateSwingPosition();
					}
				}
				// Hanging in mode 1 slides down 6 px per update until the line reaches params[3],
				// then the player drops from its bottom edge.
				if (state == 293 && hookTarget.params[0] == 1) {
					travelDist += 6;
					posY += 6;
					if (travelDist >= hookTarget.params[3]) {
						posY = bounds[3];
						dropFrom(0);
					}
					hookStartY = posY;
				} else
					updateSwingPosition();
				hookStartX = posX;
				hookStartY = posY;
				break;
			case 3:
				// Mode 3 reels in like mode 0, but touching the target only clears hookTarget and
				// grappleTarget.
				travelDist -= maxReach >> 8;
				if (aimAngle < MathUtil.angleHigh && aimAngle > MathUtil.angleLow) {
					aimAngle += turnSpeed;
				} else if (aimAngle > MathUtil.angleHigh
						|| aimAngle < MathUtil.angleLow) {
					aimAngle -= turnSpeed;
				}
				updateSwingPosition();
				if (Actor.rectsIntersect(bounds, hookTarget.bounds)) {
					hookTarget = null;
					grappleTarget = null;
				}
				updateGrab();
				break;
			case 4:
				// Mode 4 pulls the target toward the player: each 65568 press shortens the line by
				// maxReach >> 10 (5 px at 5120), and any linked holder keeps its stored offset. It
				// lets go when the holder enters state 2 or 3 or the line is under 20 px; the
				// target then gets flags 0xa0 and params[4] -1.
				if (GameScreen.isKeyPressed(65568))
					travelDist -= ((maxReach >> 8) >> 2);

				int dx = (travelDist * MathUtil.sin(aimAngle)) >> 8;
				int dy = (travelDist * MathUtil.sin(MathUtil.angleLow
						- aimAngle)) >> 8;
				hookTarget.posX = hookStartX - dx;
				hookTarget.posY = hookStartY + dy;

				if (hookTarget.holder != null) {
					if (hookTarget.holder.state == 2
							|| hookTarget.holder.state == 3
							|| travelDist < 20) {
						hookTarget.holder = null;
						hookTarget.flags |= 0xa0;
						hookTarget.params[4] = -1;
						hookTarget = null;
						setAnim(0);
						resolveTerrain(false);
					} else {
						hookTarget.holder.posX = hookTarget.posX
								- hookTarget.holder.targetX;
						hookTarget.holder.posY = hookTarget.posY
								- hookTarget.holder.targetY;
					}
				}
				updateGrab();
				break;
			}
		} else if (hookTarget.typeId == 11 || hookTarget.typeId == 17) {
			// For typeId 11 and 17 the hang slides down 6 px per update to a 15 px line before
			// dropping; otherwise velocity points back along the line at maxReach.
			if (state == 293) {
				travelDist += 6;
				posY += 6;
				if (travelDist >= 15) {
					posY = bounds[3];
					dropFrom(0);
				}
				hookStartY = posY;
				return;
			}
			velX = (-(maxReach >> 8))
					* MathUtil.sin(aimAngle);
			velY = (maxReach >> 8)
					* MathUtil.sin(MathUtil.angleLow - aimAngle);
		}
	}

	private void resolveGroundBounce(boolean onSlope) {
		// Lands on the tile top one pixel above the boundary: a bottom of 58 gives 39. One extra
		// row is added when the body tile is open and the tile under is solid (or the slope case's
		// tile 4), so the player meets the floor it will stand on.
		posY = (((bounds[3] + 1) / 20) * 20);
		posY--;
		if (onSlope ? tileBelow != 4 && tileUnder == 4 : tileBelow < 12
				&& (tileUnder >= 12 || tileUnder == 5)) {
			posY += 20;
		}

		velY = 1;
		boolean landedHard = false;

		// A slope landing clings in state 102 for 18 updates. Any other landing not coming from 16
		// becomes 5, or 152 from 150, and counts as hard.
		if (onSlope) {
			accelY = 0;
			accelX = 0;
			velY = 0;
			velX = 0;
			cooldown = 18;
			setAnim(102);
		} else if (state != 16 && prevState != 16) {
			if (state == 150) {
				setAnim(152);
			} else {
				setAnim(5);
				velX = 0;
			}
			landedHard = true;
		} else {
			setAnim(5);
			velX = 0;
		}

		if (actionMode == 4) {
			requestMode(1);
		}

		// Hard landings more than 20 rows below recoilSpeed fire event 21: recoilSpeed 100 and
		// posY 520 give 420 / 20 = 21.
		if (state != 16 && prevState != 16 && !onSlope && landedHard
				&& (posY - recoilSpeed) / 20 >= 20 && !isRecovering()) {
			handleEvent(21, 0, 0, this);
		}
	}

	private void updateGrab() {
		// Probes the row above the player by shifting posY 20 up for computeGroundHeight. A solid
		// tile there while rising with no idleCount limit backs the player 10 px away from a
		// blocked side corner, and any solid tile there ends the move in a fall.
		posY -= 20;
		computeGroundHeight();
		posY += 20;
		if (tileBody >= 20 && velY < 0 && idleCount == 0) {
			computeRect();
			int bottom = bounds[3];
			int leftEdge = bounds[0] - 1;
			int rightEdge = bounds[2] + 1;

			if (velX != 0) {
				if (velX > 0) {
					if (getTile(rightEdge / 20, bottom / 20) >= 20) {
						accelX = 0;
						velX = 0;
						posX -= 10;
					}
				} else if (velX < 0) {
					if (getTile(leftEdge / 20, bottom / 20) >= 20) {
						accelX = 0;
						velX = 0;
						posX += 10;
					}
				}
			}
		}
		if (tileBody >= 20) {
			dropFrom(0);
		}
	}

	public final void updateRelease() {
		// rope.action 1 or 4 lets go in state 23 at -2560 (action 4 takes its facing from
		// params[3]); any other action uses 43 at -3840, with no horizontal speed against a wall.
		// The rope is detached and phase bit 0x40 cleared in both cases.
		if (rope.action != 1 && rope.action != 4) {
			setAnim(43);
			velX = (facingLeft ? -2048 : 2048);
			velY = -3840;
			if (isWallHit()) {
				velX = 0;
			}
		} else {
			setAnim(23);
			if (rope.action == 4) {
				facingLeft = rope.params[3] != 0;
			}
			velX = (facingLeft ? -2048 : 2048);
			velY = -2560;
		}
		if (rope.action == 2)
			GameScreen.player.clearNextLink();
		rope.phase = 0;
		rope.partner = null;
		phase &= ~0x40;
	}

	/**
	 * Requires rope to be set, as nothing checks it beyond the first test. Action 4 lowers
	 * segmentCount one per call (state 82) and releases below 2; otherwise 65568 held gives 86, a
	 * 4112 or 8256 press only turns, and 2 or 8 held jumps off.
	 */
	public final void updateOnRope() {
		if (this.rope == null
				|| (this.rope != null && this.rope.action == 1))
			return;
		if (this.rope.action == 4) {
			if (rope.segmentCount - 2 >= 0) {
				rope.segmentCount -= 1;
				setAnim(82);
			} else
				updateRelease();
			return;
		}

		if (GameScreen.isKeyHeld(65568)) {
			setAnim(86);
			return;
		}
		if (GameScreen.isKeyPressed(4112)) {
			facingLeft = true;
			return;
		} else if (GameScreen.isKeyPressed(8256)) {
			facingLeft = false;
			return;
		}
		if (GameScreen.isKeyHeld(2)) {
			facingLeft = true;
			updateRelease();
			return;
		} else if (GameScreen.isKeyHeld(8)) {
			facingLeft = false;
			updateRelease();
			return;
		}
		if (GameScreen.isKeyHeld(8256)) {
			// 8256 held pumps the swing only while swingSpeed is 0 or below and the angle is 0 or
			// above: a speed above -1280 is set to -1280, otherwise 512 is added. The angle grows
			// by (20480 + speed) / 80, so -1280 adds 240.
			if (!(rope.swingSpeed > 0 || rope.swingAngle < 0)) {
				if (rope.swingSpeed <= 0 && rope.swingSpeed > -1280) {
					rope.swingSpeed = -1280;
				} else
					rope.swingSpeed += 512;
				rope.swingAngle += (20480 + rope.swingSpeed) / 80;
			}
			setAnim(!facingLeft ? 84 : 85);
			return;
		}
		if (GameScreen.isKeyHeld(4112)) {
			// 4112 is the mirror: a speed below 1280 is set to 1280, otherwise 512 is taken off,
			// and the angle drops by (20480 - speed) / 80.
			if (!(rope.swingSpeed < 0 || rope.swingAngle > 0)) {
				if (rope.swingSpeed >= 0 && rope.swingSpeed < 1280) {
					rope.swingSpeed = 1280;
				} else
					rope.swingSpeed -= 512;
				rope.swingAngle -= (20480 - rope.swingSpeed) / 80;
			}
			setAnim(facingLeft ? 84 : 85);
			return;
		}

		if (GameScreen.isKeyHeld(16388)) {
			// 16388 first stops any swing; once still, from 326, 83 or frame 0 of 82, segmentCount
			// drops by one through 82 while it is 2 or more, else the player holds in 326.
			if (!(rope.swingAngle == 0 && rope.swingSpeed == 0)) {
				rope.swingSpeed = 0;
				rope.swingAngle = 0;
				return;
			}
			if (state == 326 || state == 83 || state == 82 && frame == 0) {
				if (rope.segmentCount - 2 >= 0) {
					rope.segmentCount -= 1;
					setAnim(82);
					return;
				}
				setAnim(326);
				return;
			}

			if (state == 82)
				return;
			if (!isAnimDone())
				return;
		} else if (GameScreen.isKeyHeld(33024)) {
			if (!(rope.swingAngle == 0 && rope.swingSpeed == 0)) {
				rope.swingSpeed = 0;
				rope.swingAngle = 0;
				return;
			}
			// 33024 also stops the swing first, then raises segmentCount while it stays at most
			// params[1] - 4; past that the player lets go falling at 2560.
			if (rope.segmentCount + 2 <= (rope.params[1] - 2)) {
				rope.segmentCount += 1;
				setAnim(83);
				return;
			}
			setAnim(43);
			velX = 0;
			velY = 2560;
			if (this.rope.action == 2)
				GameScreen.player.clearNextLink();
			this.rope.phase = 0;
			this.rope.partner = null;
			phase &= ~0x40;
			return;
		} else if (state == 326)
			return;
		else {
			if (!isAnimDone() && frame != 0)
				return;
		}
		setAnim(326);
		return;
	}

	/**
	 * Arms the ground permission flags and turns keys into walking, turning, sliding or standing.
	 * The result is false only when the player has no support, telling the caller to drop it.
	 * While input is blocked it returns true and changes nothing.
	 */
	public final boolean handleGroundKeys() {
		if (GameScreen.inputBlocked)
			return true;
		rope = null;
		wallKickArmed = 0;
		hitboxActive = true;
		cancelWindow = true;
		holdPosition = true;
		if (state == 79) {
			// In 79 the direction keys crawl (199 in godMode, else 32) or turn. Without 16388 it
			// returns whether the player is grounded or holds something; with 16388 it carries on
			// below.
			if (GameScreen.isKeyHeld(4112)) {
				if (facingLeft) {
					setAnim(Actor.godMode ? 199 : 32);
					velX = (!isWallHit() && state != 199) ? -2560 : 0;
					Actor.clampToLimits(this);
				} else {
					facingLeft = true;
				}
			} else if (GameScreen.isKeyHeld(8256)) {
				if (!facingLeft) {
					setAnim(Actor.godMode ? 199 : 32);
					velX = (!isWallHit() && state != 199) ? 2560 : 0;
					Actor.clampToLimits(this);
				} else {
					facingLeft = false;
				}
			}
			if (Actor.godMode && GameScreen.isKeyHeld(16398)) {
				cancelWindow = false;
				holdPosition = false;
				return true;
			}
			if (!GameScreen.isKeyHeld(16388)) {
				if (!(onGround || heldTarget != null))
					return false;
				else
					return true;
			}
		}

		if (threat != null && threat.typeId == 73 && threat.params[0] == 3) {
			cancelWindow = false;
		}

		if ((GameScreen.isKeyHeld(4112) || GameScreen.isKeyPressed(4112))) {
			if (facingLeft)
				return walkAhead();
			else if (phase == 0) {
				if (GameScreen.directionHeldTicks > 4
						&& !GameScreen.isKeyPressed(4112)) {
					facingLeft = true;
				} else if (GameScreen.isKeyPressed(4112)) {
					setAnim(10);
					velX = -4096;
					velX = isWallHit() ? 0 : velX;
					return true;
				}
			} else {
				facingLeft = true;
			}
		} else if (GameScreen.isKeyHeld(8256) || GameScreen.isKeyPressed(8256)) {
			if (!facingLeft)
				return walkAhead();
			else if (phase == 0) {
				if (GameScreen.directionHeldTicks > 4
						&& !GameScreen.isKeyPressed(8256)) {
					facingLeft = false;
				} else if (GameScreen.isKeyPressed(8256)) {
					setAnim(10);
					velX = 4096;
					velX = isWallHit() ? 0 : velX;
					return true;
				}
			} else {
				facingLeft = false;
			}
		} else if (GameScreen.isKeyHeld(33024)) {
			// 33024 while moving stops into the slide state 32.
			if (velX != 0) {
				velX = 0;
				setAnim(32);
				return true;
			}
		} else if ((state == 12 && idleTicks >= 4) || state == 11) {
			if (state != 11 || !isAnimDone()) {
				setAnim(11);
				return true;
			}
		}

		return stand();
	}

	/**
	 * Always returns true. It zeroes motion and drops an unsupported player unless a target or
	 * state 284 keeps it. In 79 with headroom and 16388 it rises through 80. 33024 uses 122 on
	 * tile 9, otherwise the drop-through test, or 78. 16388 with a platform ahead starts 6.
	 * Otherwise it idles: 1 on every hundredth tick, else 0 (79 after 81).
	 */
	private boolean stand() {
		velX = 0;
		velY = 0;
		if (!onGround && heldTarget == null) {
			if (GameScreen.player.target == null
					&& GameScreen.player.state != 284) {
				dropFrom(0);
				cancelWindow = false;
				holdPosition = false;
				return true;
			}
		} else if (state == 79 && !Actor.godMode) {
			if (getTile(((bounds[0] + bounds[2]) / 2) / 20,
					(bounds[1] / 20) - 1) <= 12
					&& GameScreen.isKeyHeld(16388)) {
				setAnim(80);
				GameScreen.clearKeys();
			}
		} else if (state != 2 && GameScreen.isKeyHeld(33024)) {
			if (tileUnder == 9) {
				changeState(122, 8);
			} else {
				posY += 20;
				computeGroundHeight();
				posY -= 20;
				int col = facingLeft ? ((bounds[0] / 20) - 2)
						: ((bounds[2] / 20) + 2);
				int row = (bounds[3] / 20) + 1;
				if (tileFront != 20 && tileFront != 5 || tileBelow != 0
						|| getTile(col, row) >= 12) {
					setAnim(78);
				} else {
					changeState(257, 8);
				}
			}
		} else if (state != 6 && GameScreen.isKeyHeld(16388)
				&& isPlatformAhead()) {
			setAnim(6);
		} else if (MathUtil.tick % 100 == 0) {
			setAnim(1);
		} else if (state != 1 || isAnimDone()) {
			setAnim(state == 81 ? 79 : 0);
		}
		return true;
	}

	private boolean walkAhead() {
		velY = 0;
		if (!onGround && heldTarget == null) {
			cancelWindow = false;
			holdPosition = false;
			return false;
		}
		// Over a tile above 18 with an open far tile and no wall, the slow state 26 moves at 1280;
		// otherwise state 12 walks at 2560, or 512 when the side tile is 18 to 23.
		if (tileBelow > 18 && (facingLeft && tileFarLeft < 12 && !wallLeft
				|| !facingLeft && tileFarRight < 12 && !wallRight)) {
			setAnim(26);
			velX = (facingLeft ? -1280 : 1280);
		} else {
			if (state != 12) {
				idleTicks = 0;
			}

			setAnim(12);
			if (facingLeft) {
				velX = (leftSideTile >= 18 && leftSideTile <= 23) ? -512 : -2560;
			} else {
				velX = (rightSideTile >= 18 && rightSideTile <= 23) ? 512 : 2560;
			}
		}
		// Slopes turn horizontal speed into vertical: tiles 14 and 15 use velX / 2, tiles 16 and
		// 17 use -velX / 2, and upward results are cut to 0. Facing left at -2560 gives 0 on tile
		// 14 and 1280 on tile 16.
		if (tileBelow == 14 || tileBelow == 15) {
			velY = (velX >> 1);
		} else if (tileBelow == 17 || tileBelow == 16) {
			velY = ((-velX) >> 1);
		}

		if (velY < 0) {
			velY = 0;
		}
		Actor.clampToLimits(this);
		return true;
	}

	public static void addInputFlag(int flag) {
		inputFlags |= flag;
		GameScreen.collectModes();
	}

	public final boolean requestMode(int mode) {
		// Mode 0 is always accepted; any other mode needs its bit, so inputFlags 5 accepts 4 and
		// refuses 8. Any typeId 16 attachment on the grapple target is unlinked. State 38 forces
		// mode 1 back and reports false.
		if (!(mode == 0 || (inputFlags & mode) != 0)) {
			return false;
		}
		actionMode = mode;
		if (GameScreen.softKeyTaken != 1)
			GameScreen.softKeyTaken = 1;
		if (grappleTarget != null && grappleTarget.attachment != null
				&& grappleTarget.attachment.typeId == 16) {
			grappleTarget.clearNextLink();
		}
		if (mode != 1 && state == 38) {
			actionMode = 1;
			if (grappleTarget != null && grappleTarget.attachment != null
					&& grappleTarget.attachment.typeId == 16) {
				grappleTarget.clearNextLink();
			}
			return false;
		}
		return true;
	}

	public final boolean isClearedAhead() {
		// True only for typeId 0 actors that hold a typeId 51 target or have an idleCount limit.
		if (typeId == 0) {
			if (heldTarget != null && heldTarget.typeId == 51
					|| idleCount != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lunges only where the footing continues: a held target reaching past the front edge, or a 20
	 * or 5 tile in the next column at foot level (with a focus, the column after must be one too).
	 * States 67 and 69 lunge at ±1792 on frame 1 and 68 on frames 0 and 1, unless moveLock is
	 * above 0.
	 */
	private void updateAttackStep() {
		boolean isRiding = false;
		if (heldTarget != null
				&& (facingLeft && heldTarget.bounds[0] < bounds[0] || !facingLeft
						&& heldTarget.bounds[2] > bounds[2])) {
			isRiding = true;
		} else {
			int rightTile = getTile((bounds[2] / 20) + 1, bounds[3] / 20);
			int leftTile = getTile((bounds[0] / 20) - 1, bounds[3] / 20);
			if (Actor.focus != null) {
				int farRightTile = getTile((bounds[2] / 20) + 2, bounds[3] / 20);
				int farLeftTile = getTile((bounds[0] / 20) - 2, bounds[3] / 20);
				if (!facingLeft && farRightTile != 20 && farRightTile != 5) {
					isRiding = false;
				} else if (facingLeft && farLeftTile != 20 && farLeftTile != 5) {
					isRiding = false;
				} else {
					if (!facingLeft && (rightTile == 20 || rightTile == 5))
						isRiding = true;
					else if (facingLeft && (leftTile == 20 || leftTile == 5))
						isRiding = true;
					else
						isRiding = false;
				}
			} else {
				if (!facingLeft && (rightTile == 20 || rightTile == 5))
					isRiding = true;
				else if (facingLeft && (leftTile == 20 || leftTile == 5))
					isRiding = true;
				else
					isRiding = false;
			}
		}
		if (!isRiding) {
			accelX = 0;
			velX = 0;
			return;
		}
		switch (state) {
		case 67:
			if (frame == 1 && GameScreen.player.moveLock <= 0) {
				velX = (facingLeft ? -1792 : 1792);
			} else {
				velX = 0;
			}
			break;
		case 69:
			if (frame != 1 || GameScreen.player.moveLock > 0) {
				velX = 0;
			} else {
				velX = (facingLeft ? -1792 : 1792);
			}
			break;
		case 68:
			if (frame != 0 && frame != 1 || GameScreen.player.moveLock > 0) {
				velX = 0;
			} else {
				velX = (facingLeft ? -1792 : 1792);
			}
			break;
		}

		// Stops the lunge 2 px short of the focus: posX 100, velX 1792 (7 px) and a front-edge
		// offset of 10 give 119, which meets a focus edge at 118.
		if (Actor.focus != null) {
			Actor.focus.computeRect();
			if (posX < Actor.focus.posX && velX >= 0) {
				if (posX + (velX >> 8) + (bounds[2] - posX) + 2 >= Actor.focus.bounds[0]) {
					accelX = 0;
					velX = 0;
				}
			} else if (posX > Actor.focus.posX && velX <= 0) {
				if (posX + (velX >> 8) + (bounds[0] - posX) - 2 <= Actor.focus.bounds[2]) {
					accelX = 0;
					velX = 0;
				}
			}
		}
		Actor.clampToLimits(this);
	}

	/**
	 * States from which the hook can start without standing on the ground, and in which the scan
	 * looks for typeId 72 grapple points.
	 */
	static boolean isFastState(int value) {
		switch (value) {
		case 0:
		case 1:
		case 18:
		case 19:
		case 20:
		case 23:
		case 24:
		case 25:
		case 35:
		case 36:
		case 43:
		case 150:
		case 157:
		case 165:
		case 242:
		case 243:
		case 263:
		case 264:
		case 265:
		case 266:
		case 358:
			return true;
		}
		return false;
	}

	private boolean overlapsActor(Actor other) {
		// True for a hookable typeId 11 (params[19] 1) in front when bit 4 is unlocked, or in any
		// aim or finisher state; tickState only lets such candidates skip its alignment filter.
		if ((inputFlags & 4) != 0
				&& other.typeId == 11
				&& other.params[19] == 1
				&& (facingLeft && other.posX - posX < 0 || !facingLeft
						&& other.posX - posX > 0))
			return true;
		if (state != 268 && state != 291
				&& GameScreen.player.state != 267
				&& !(state == 303 && isAnimDone()) && state != 295
				&& state != 357 && state != 358
				&& !(state >= 299 && state <= 307)) {
			return false;
		}
		return true;
	}

	/**
	 * Keeps threat, grappleTarget and footPlatform valid, then scans active entities to fill them.
	 * Phase bit 8 or state 250 clears both targets; states 270 and 271 keep theirs. Dead or
	 * distant targets (over 250), targets behind the player and ready ones are dropped.
	 */
	private void tickState() {
		if ((phase & 8) != 0 || state == 250) {
			threat = null;
			grappleTarget = null;
			return;
		}

		if (threat != null && (state == 270 || state == 271)) {
			return;
		}
		if (state == 268 || GameScreen.player.state == 267 || state == 291) {
			threat = null;
		}
		if (threat != null && threat.typeId != 4) {
			if (threat.health <= 0
					|| GameScreen.approxDistance(posX - threat.posX,
							posY - threat.posY) > 250) {
				threat = null;
			}
		}
		// The foot platform is kept only while alive and strictly in front: facing left it must
		// have a smaller x, facing right a larger one.
		if (footPlatform != null
				&& (footPlatform.health <= 0 || (!facingLeft
						|| footPlatform.posX - posX >= 0) && (facingLeft
						|| footPlatform.posX - posX <= 0))) {
			footPlatform = null;
		}
		if (threat != null && threat.typeId == 11 && threat.params[19] == 1
				&& (!facingLeft && threat.posX - posX < 0 || facingLeft
						&& threat.posX - posX > 0))
			threat = null;
		// The grapple target is dropped when ready, over 250 away, behind the player, or above its
		// feet, except in the hook states 277, 293 and 298.
		if (grappleTarget != null
				&& ((grappleTarget.typeId == 11 && grappleTarget.advanceIfReady())
						|| GameScreen.approxDistance(posX - grappleTarget.posX,
								posY - grappleTarget.posY) > 250
						|| (posX - grappleTarget.posX < 0 && facingLeft)
						|| (posX - grappleTarget.posX > 0 && !facingLeft)
						|| bounds[3] < grappleTarget.bounds[1])
				&& state != 277 && state != 293 && state != 298) {
			grappleTarget = null;
		}
		if (threat != null
				&& ((threat.typeId == 11 && threat.advanceIfReady())
						|| (threat.typeId == 17 && threat.advanceIfReady())
						|| (threat.typeId == 73 && threat.advanceIfReady())
						|| (threat.typeId == 9 && threat.advanceIfReady()))) {
			threat = null;
		}
		if (threat != null && (state == 303 || state == 295)
				&& isAnimDone()) {
			if (threat.typeId != 4 || threat.state != 30
					|| !isAheadOf(threat))
				threat = null;
		}

		if (threat != null && threat.typeId == 4 && threat.state != 30) {
			threat = null;
		}

		if (threat != null && threat.typeId == 58) {
			threat = null;
		}
		if ((threat == null || (grappleTarget == null && (inputFlags & 4) != 0)
				|| footPlatform == null) && GameScreen.activeEntities != null) {
			// Candidates must be closer than the best so far, starting at 250, and are skipped if
			// flagged 0x20, ready, a typeId 4 outside state 30, dead (except 4 and 58), a 4 or 58
			// outside mode 8, or not in front (except in 268 and 291).
			int nearest = 250;
			for (int index = 0; index < GameScreen.activeCount; index++) {
				if (GameScreen.activeEntities == null)
					return;
				if (GameScreen.activeEntities[index] == null) {
					continue;
				}
				if ((GameScreen.activeEntities[index].flags & 0x20) != 0)
					continue;
				if ((GameScreen.activeEntities[index].typeId == 11 && GameScreen.activeEntities[index]
						.advanceIfReady())
						|| (GameScreen.activeEntities[index].typeId == 17 && GameScreen.activeEntities[index]
								.advanceIfReady())
						|| (GameScreen.activeEntities[index].typeId == 73 && GameScreen.activeEntities[index]
								.advanceIfReady())
						|| (GameScreen.activeEntities[index].typeId == 23 && GameScreen.activeEntities[index]
								.advanceIfReady())
						|| (GameScreen.activeEntities[index].typeId == 9 && GameScreen.activeEntities[index]
								.advanceIfReady())
						|| (GameScreen.activeEntities[index].typeId == 4 && GameScreen.activeEntities[index].state != 30)) {
					continue;
				}
				if (GameScreen.activeEntities[index].typeId == 11
						|| GameScreen.activeEntities[index].typeId == 17
						|| GameScreen.activeEntities[index].typeId == 23
						|| GameScreen.activeEntities[index].typeId == 73
						|| GameScreen.activeEntities[index].typeId == 29
						|| GameScreen.activeEntities[index].typeId == 9
						|| (GameScreen.activeEntities[index].typeId == 4 && GameScreen.activeEntities[index].state == 30)
						|| GameScreen.activeEntities[index].typeId == 58) {
					if (GameScreen.activeEntities[index].health <= 0
							&& GameScreen.activeEntities[index].typeId != 4
							&& GameScreen.activeEntities[index].typeId != 58
							|| actionMode != 8
							&& (GameScreen.activeEntities[index].typeId == 4 || GameScreen.activeEntities[index].typeId == 58)
							|| (!facingLeft || GameScreen.activeEntities[index].posX - posX >= 0)
							&& (facingLeft || GameScreen.activeEntities[index].posX - posX <= 0)
							&& state != 268 && state != 291
							|| GameScreen.approxDistance(posX
									- GameScreen.activeEntities[index].posX,
									posY - GameScreen.activeEntities[index].posY) >= nearest) {
						continue;
					}
					// In the grab states any candidate in range becomes the threat, and nearest is
					// not tightened, so the last one found wins.
					if (state == 268 || GameScreen.player.state == 267
							|| state == 291) {
						threat = GameScreen.activeEntities[index];
						continue;
					}
					// A candidate is skipped when hasClearPathTo returns true for it.
					if (hasClearPathTo(GameScreen.activeEntities[index])) {
						continue;
					}
					// Unless overlapsActor is true, typeId 11, 17, 23 and 73 candidates in phase 0
					// or 2 are skipped, and so is anything more than 20 px off vertically. The
					// threat takes the first survivor, footPlatform the first of the listed types,
					// and nearest shrinks to its distance.
					if (threat == null || footPlatform == null) {
						if ((GameScreen.activeEntities[index].typeId == 11
								|| GameScreen.activeEntities[index].typeId == 17
								|| GameScreen.activeEntities[index].typeId == 23 || GameScreen.activeEntities[index].typeId == 73)
								&& !overlapsActor(GameScreen.activeEntities[index])
								&& (GameScreen.activeEntities[index].phase == 0
										|| GameScreen.activeEntities[index].phase == 2)
								|| !overlapsActor(GameScreen.activeEntities[index])
								&& Math.abs(posY
										- GameScreen.activeEntities[index].posY) > 20)
							continue;

						if (threat == null) {
							threat = GameScreen.activeEntities[index];
						}
						if ((GameScreen.activeEntities[index].typeId == 11
								|| GameScreen.activeEntities[index].typeId == 17
								|| GameScreen.activeEntities[index].typeId == 23
								|| GameScreen.activeEntities[index].typeId == 73
								|| GameScreen.activeEntities[index].typeId == 9
								|| GameScreen.activeEntities[index].typeId == 29)
								&& footPlatform == null) {
							footPlatform = GameScreen.activeEntities[index];
						}
						nearest = GameScreen.approxDistance(posX
								- GameScreen.activeEntities[index].posX, posY
								- GameScreen.activeEntities[index].posY);
					}
				}

				// A typeId 72 point is chosen when bit 4 is unlocked, the state is fast,
				// isOffscreen is true and it is in front within 250; for params[0] 1 it must also
				// be closer than params[3] with the player's top at or below its bottom. The first
				// match ends the whole scan.
				if (GameScreen.activeEntities[index].typeId == 72
						&& (inputFlags & 4) != 0
						&& isFastState(state)
						&& GameScreen.activeEntities[index].isOffscreen()
						&& ((facingLeft && GameScreen.activeEntities[index].posX
								- posX < 0) || (!facingLeft && GameScreen.activeEntities[index].posX
								- posX > 0))
						&& GameScreen.approxDistance(posX
								- GameScreen.activeEntities[index].posX, posY
								- GameScreen.activeEntities[index].posY) < 250
						&& (GameScreen.activeEntities[index].params[0] != 1 || (GameScreen
								.approxDistance(posX
										- GameScreen.activeEntities[index].posX,
										posY
												- GameScreen.activeEntities[index].posY) < GameScreen.activeEntities[index].params[3] && bounds[1] >= GameScreen.activeEntities[index].bounds[3]))
						&& bounds[3] >= GameScreen.activeEntities[index].bounds[1]
						&& !hasClearPathTo(GameScreen.activeEntities[index])
						&& grappleTarget == null) {
					grappleTarget = GameScreen.activeEntities[index];
					return;
				}
			}
		}
	}

	private void attackCheck() {
		// 16388, or 8264 while facing left, or 4114 while facing right, leaves the wall in state
		// 92 and spawns the same child actor as the wall kick.
		if (GameScreen.isKeyHeld(16388)
				|| (facingLeft && GameScreen.isKeyHeld(8264))
				|| (!facingLeft && GameScreen.isKeyHeld(4114))) {

			setAnim(92);

			spawnChild(8, 5, 17, 201);

			lastSpawned.facingLeft = facingLeft;
			lastSpawned.flags = 0x200;
			lastSpawned.xFixed = posX << 8;
			lastSpawned.yFixed = posY << 8;
			lastSpawned.posX = posX;
			lastSpawned.posY = posY;
			lastSpawned.accelY = lastSpawned.accelX = lastSpawned.velY = lastSpawned.velX = 0;
			lastSpawned.computeRect();

			GameScreen.addEntity(lastSpawned);
		}
	}

	/**
	 * Advances the marker on sprite 10's animation 41: with a duration of 3 a frame lasts four
	 * calls, and a zero duration freezes it. It wraps at animation 41's length (animation 29's in
	 * state 295), and each advance moves trailOffset to the threat's centre, 10 px up.
	 */
	private void updateTargetMarker() {
		if (threat == null)
			return;

		if (GameScreen.sprites[10] == null)
			return;
		int delay = GameScreen.sprites[10].getFrameDuration(41, targetFrame);
		if (delay == 0)
			return;
		if (delay > targetTick) {
			targetTick++;
			return;
		}

		targetFrame++;
		targetTick = 0;
		int count = GameScreen.sprites[10].getFrameCount(41);
		if (state == 295)
			count = GameScreen.sprites[10].getFrameCount(29);
		if (targetFrame >= count) {
			targetFrame = 0;
		}
		trailOffsetX = (threat.bounds[0] + threat.bounds[2]) >> 1;
		trailOffsetY = ((threat.bounds[1] + threat.bounds[3]) >> 1) - 10;
	}

	private static void updateRide() {
		// Clears the 20 that the flight states set on every update, so it stays 20 only while one
		// of them is active.
		if (GameScreen.rideTimer == 20) {
			GameScreen.rideTimer = 0;
		}
	}

	public final void updateCraft() {
		int movementX = 1;
		int movementY = 1;
		// craftShotTimer counts updates between shots; fire needs 10 or more.
		GameScreen.craftShotTimer++;
		updateAnim();
		// Once crashed, speed drops to 0, and GameScreen.FAIL is set when the animation ends or
		// isOffscreen is false.
		if (Actor.crashed) {
			GameScreen.flightSpeed = 0;
			if (isAnimDone() || !isOffscreen()) {
				GameScreen.setMode(GameScreen.FAIL);
			}
			return;
		}
		if (Actor.hurtTimer > 0)
			Actor.hurtTimer--;
		// tickDelay counts down only while counterA is negative; every 6 counts timeLeft loses
		// one.
		if (GameScreen.counterA < 0) {
			GameScreen.tickDelay--;
		}
		if (GameScreen.tickDelay <= 0) {
			GameScreen.tickDelay = 6;
			GameScreen.timeLeft--;
		}
		if (GameScreen.timeLeft < 0) {
			GameScreen.timeLeft = 0;
		} else if (GameScreen.timeLeft <= 25
				&& GameScreen.timeLeft < 25
				&& GameScreen.bonusPending == 0
				&& GameScreen.counterA < 0
				&& (Actor.savedFlightSpeed == 0 || GameScreen.pendingFlightSpeed != 0)) {
			// Once timeLeft falls below 25 with no bonus pending, flightSpeed is halved a single
			// time, saving the pending speed or the current one in savedFlightSpeed, which also
			// stops the halving from repeating.
			if (GameScreen.pendingFlightSpeed != 0) {
				Actor.savedFlightSpeed = GameScreen.pendingFlightSpeed;
				GameScreen.pendingFlightSpeed = 0;
			} else {
				Actor.savedFlightSpeed = GameScreen.flightSpeed;
			}

			GameScreen.flightSpeed = Actor.savedFlightSpeed >> 1;
		}
		// With time used up, state 24 starts a zoom out at 90 percent and health is emptied.
		if (GameScreen.timeLeft <= 0 && GameScreen.counterA < 0) {
			if (state != 24) {
				Actor.zooming = true;
				Actor.zoomingIn = false;
				Actor.zoomGrowing = false;
				Actor.zoomPercent = 90;
				Actor.zoomHold = 999;
				Actor.zoomLimit = -1;
				setAnim(24);
			}
			healthBar[1] = 0;
		} else if (isOutOfHealth()) {
			setAnim(2);
		}
		switch (state) {
		case 3:
			// Fallthrough chain: 3 waits before becoming 4, 30 to 33 face right, 0 loops its last
			// two frames, and all of them reach the shared controls with 4, 5, 17 and 18.
			if (isAnimDone()) {
				setAnim(4);
				break;
			}
		case 30:
		case 31:
		case 32:
		case 33:
			facingLeft = false;
		case 0:
			if (state == 0 && isAnimDone()) {
				frame = animation.getFrameCount(state) - 2;
			}
		case 4:
		case 5:
		case 17:
		case 18:
			if (!Actor.inputLocked && !disabledInput) {
				updateRide();
				// In slow motion at the bottom of the screen band (y 310), velY becomes twice
				// flightVelocity and the vertical decay is skipped.
				if (Actor.slowMotion && GameScreen.playerScreenY >= 310) {
					velY = GameScreen.flightVelocity << 1;
					movementY = 0;
				}
				if (!Actor.zooming && GameScreen.isKeyPressed(1)) {
					GameScreen.playTrackOnce(28);
				}
				// Holding key 1 charges through 17 into 18; releasing in 18 starts the bombing
				// state 20, facing left when right of cameraX + 120, while releasing in 17 returns
				// to 4.
				if (!Actor.zooming && GameScreen.isKeyRepeated(1)) {
					if (state != 18) {
						setAnim(17);
					}
					if (isAnimDone()) {
						setAnim(18);
						GameScreen.playTrackOnce(26);
					}
				} else if (state == 18) {
					facingLeft = posX > GameScreen.cameraX + 120;
					setAnim(20);
					Actor.bombing = true;
				} else if (state == 17) {
					setAnim(4);
				}

				boolean moving = state != 3 && state != 0 && state != 18
						&& state != 17 && state != 20 ? true : false;
				if (GameScreen.isKeyHeld(65568) && GameScreen.craftShotTimer >= 10
						&& moving) {
					GameScreen.craftShotTimer = 0;
					throwProjectile(false);
				}
				// Horizontal control adds 768 per update up to ±2048, and the pose depends on
				// whether the key has been held 15 ticks; the facing is always reset to right.
				if (GameScreen.isKeyHeld(4112)) {
					if (velX > -2048) {
						velX -= 768;
					}
					if (velX < -2048) {
						velX = -2048;
					}
					movementX = 0;
					if (moving) {
						if (GameScreen.directionHeldTicks >= 15) {
							setAnim(30);
						} else {
							setAnim(33);
						}
					}
					facingLeft = false;
				}
				if (GameScreen.isKeyHeld(8256)) {
					if (velX < 2048) {
						velX += 768;
					}
					if (velX > 2048) {
						velX = 2048;
					}
					movementX = 0;
					if (moving) {
						if (GameScreen.directionHeldTicks >= 15) {
							setAnim(31);
						} else {
							setAnim(32);
						}
					}
					facingLeft = false;
				}
				// Vertical control works relative to flightVelocity, within ±2048 of it, and only
				// inside the screen band 117 to 310.
				if (GameScreen.isKeyHeld(16388) && GameScreen.playerScreenY > 117) {
					if (velY > -2048 + GameScreen.flightVelocity) {
						velY -= 768;
					}
					if (velY < -2048 + GameScreen.flightVelocity) {
						velY = -2048 + GameScreen.flightVelocity;
					}
					movementY = 0;
					facingLeft = false;
					if (moving) {
						setAnim(4);
					}
				}
				if (GameScreen.isKeyHeld(33024) && GameScreen.playerScreenY < 310) {
					if (velY < 2048 + GameScreen.flightVelocity) {
						velY += 768;
					}
					if (velY > 2048 + GameScreen.flightVelocity) {
						velY = 2048 + GameScreen.flightVelocity;
					}
					movementY = 0;
					facingLeft = false;
					if (moving) {
						setAnim(5);
					}
				}
				if (GameScreen.keysPressed == 0 && GameScreen.keysHeld == 0
						&& isAnimDone() && moving) {
					facingLeft = false;
					setAnim(4);
				}
			} else if (GameScreen.playerScreenY >= 310) {
				movementY = 0;
				if (Actor.slowMotion) {
					velY = GameScreen.flightVelocity * Actor.slowFactor;
				} else {
					velY = GameScreen.flightVelocity;
				}
			}
			break;
		case 1:
		case 9:
		case 12:
		case 27:
			// These states hold rideTimer at 20, then on finishing end any zoom, set the player's
			// layer to 202 and return to 4.
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				if (Actor.zooming) {
					Actor.zooming = false;
					Actor.zoomLimit = -1;
					GameScreen.player.layer = 202;
				}
				updateRide();
				setAnim(4);
			}
			break;
		case 2:
		case 24:
			// Halves speed every update and sets GameScreen.FAIL once the animation ends or the
			// craft leaves the screen.
			velX >>= 1;
			velY >>= 1;
			movementX = 0;
			movementY = 0;
			if (!isAnimDone() && isOffscreen()) {
				break;
			}
			GameScreen.setMode(GameScreen.FAIL);
			break;
		case 20:
			if (Actor.bombing) {
				// Frame 5 throws five scatter shots; the zoom closes in through frame 10, then
				// opens to a limit of 100 until the state ends.
				if (frame == 5) {
					for (int i = 0; i < 5; i++) {
						throwProjectile(true);
					}
				}
				Actor.zooming = true;
				Actor.zoomHold = 999;
				if (frame <= 10) {
					Actor.zoomingIn = true;
					Actor.zoomGrowing = true;
				} else {
					Actor.zoomingIn = false;
					Actor.zoomGrowing = false;
					Actor.zoomLimit = 100;
				}
			}
			if (isAnimDone()) {
				Actor.zooming = false;
				Actor.zoomLimit = -1;
				Actor.bombing = false;
				setAnim(4);
			}
			break;
		case 21:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				Actor.zooming = true;
				Actor.zoomingIn = true;
				Actor.zoomGrowing = true;
				Actor.zoomHold = 999;
				setAnim(22);
			}
			if (GameScreen.isKeyHeld(4112)) {
				if (velX > -2048) {
					velX -= 768;
				}
				if (velX < -2048) {
					velX = -2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			if (GameScreen.isKeyHeld(8256)) {
				if (velX < 2048) {
					velX += 768;
				}
				if (velX > 2048) {
					velX = 2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			break;
		case 22:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				Actor.zooming = true;
				Actor.zoomingIn = false;
				Actor.zoomGrowing = false;
				Actor.zoomHold = 999;
				Actor.zoomLimit = 100;
				setAnim(23);
			}
			if (GameScreen.isKeyHeld(4112)) {
				if (velX > -2048) {
					velX -= 768;
				}
				if (velX < -2048) {
					velX = -2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			if (GameScreen.isKeyHeld(8256)) {
				if (velX < 2048) {
					velX += 768;
				}
				if (velX > 2048) {
					velX = 2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			break;
		case 23:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				Actor.zooming = true;
				Actor.zoomingIn = false;
				Actor.zoomGrowing = false;
				Actor.zoomHold = 999;
				setAnim(25);
			}
			if (GameScreen.isKeyHeld(4112)) {
				if (velX > -2048) {
					velX -= 768;
				}
				if (velX < -2048) {
					velX = -2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			if (GameScreen.isKeyHeld(8256)) {
				if (velX < 2048) {
					velX += 768;
				}
				if (velX > 2048) {
					velX = 2048;
				}
				movementX = 0;
				facingLeft = false;
			}
			break;
		case 25:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				Actor.zooming = false;
				Actor.zoomLimit = -1;
				setAnim(4);
			}
			break;
		case 26:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				frame = animation.getFrameCount(state) - 2;
			}
			break;
		case 28:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				setAnim(29);
			}
			break;
		case 29:
			GameScreen.rideTimer = 20;
			if (isAnimDone()) {
				setAnim(26);
			}
			break;
		default:
			break;
		}
		// With no control input on an axis, speed decays by 768 per update toward 0 (x) or
		// flightVelocity (y): 2048 goes to 1280, 512, 0.
		if (movementX != 0) {
			if (velX > 768) {
				velX -= 768;
			} else if (velX < -768) {
				velX += 768;
			} else {
				velX = 0;
			}
		}
		if (movementY != 0) {
			if (velY > 768 + GameScreen.flightVelocity) {
				velY -= 768;
			} else if (velY < -768 + GameScreen.flightVelocity) {
				velY += 768;
			} else {
				velY = GameScreen.flightVelocity;
			}
		}

		// The child copies the craft's pose and motion, 20 px to the right.
		if (child != null) {
			child.facingLeft = facingLeft;
			child.flags = flags;
			child.posX = posX + 20;
			child.state = state;
			child.frame = frame;
			child.posY = posY;
			child.velX = velX;
			child.velY = velY;
			child.accelX = accelX;
			child.accelY = accelY;
		}
	}

	private void throwProjectile(boolean scatter) {
		// A scatter shot aims at a random point in a camera-relative box and gets there in 10
		// steps: a point 100 px right gives velX 25600 / 10 = 2560. A straight shot rises at -3840
		// plus flightSpeed with anchorY 100 px above.
		if (scatter) {
			spawnChild(24, 44, 7, layer - 1);
		} else {
			spawnChild(24, 44, 6, layer - 1);
		}

		lastSpawned.facingLeft = false;
		lastSpawned.posX = posX;
		lastSpawned.posY = bounds[1] - 3;
		lastSpawned.startX = posX;
		lastSpawned.targetX = posX;
		lastSpawned.startY = lastSpawned.posY;
		if (scatter) {
			lastSpawned.targetX = GameScreen.cameraX
					+ MathUtil.randomBetween(70, 170);
			lastSpawned.targetY = GameScreen.cameraY
					+ MathUtil.randomBetween(110, 210);
			lastSpawned.velX = ((lastSpawned.targetX - lastSpawned.startX) << 8) / 10;
			lastSpawned.velY = ((lastSpawned.targetY - lastSpawned.startY) << 8) / 10
					+ GameScreen.flightVelocity;
			lastSpawned.cooldown = 10;
		} else {
			lastSpawned.anchorY = lastSpawned.posY - 100;
			lastSpawned.velX = 0;
			lastSpawned.velY = (-3840) + GameScreen.flightSpeed;
		}

		lastSpawned.computeRect();
		lastSpawned.flags |= 0x10;
		lastSpawned.target = this;
		lastSpawned.bounced = false;
		GameScreen.addEntity(lastSpawned);
	}

	/**
	 * In the air, footing counts only while holding a typeId 51 or 15 target; on the ground it is
	 * always true, and only then can grabTarget cycle modes.
	 */
	final boolean hasFooting() {
		return (!onGround && (heldTarget == null || heldTarget.typeId == 43 || (heldTarget.typeId != 51 && heldTarget.typeId != 15))) ? false : true;
	}

	public static Actor flaggedActor;
	public static boolean locked;

	// the rope or chain the player hangs on, kept until it lands once thrown off (a bar let go of with Down too)
	Actor rope;
	/**
	 * Next state queued by the combo tables or the finisher pick, -1 when empty; the attack states
	 * play it once the current step ends.
	 */
	int pendingAnim = -1;
	/**
	 * Set to 1 by the kick keys while kickReady, spent by a wall kick and cleared by
	 * handleGroundKeys.
	 */
	int wallKickArmed;
	boolean kickBlocked;
	/**
	 * Read on GameScreen.player: above 0 it stops the attack lunge.
	 */
	int moveLock;
	int progress;

	// health for the difficulty (0 to 2), or the given health
	public static void fillHealth(int value) {
		// healthBar[0] keeps the chosen total and healthBar[1], which damage reduces, starts equal
		// to it.
		healthBar[0] = value < PLAYER_HEALTH.length ? PLAYER_HEALTH[value] : value;
		healthBar[1] = healthBar[0];
	}

	// the obstacle ahead ends at head height: the player can climb onto it
	private boolean canClimbAhead() {
		// The column one past the front edge must be open at head height and solid at mid-body
		// height: a top of 40 and bottom of 80 test rows 2 and 3.
		int col = facingLeft ? bounds[0] / 20 - 1 : bounds[2] / 20 + 1;
		return getTile(col, bounds[1] / 20) < 12 && getTile(col, (bounds[1] + bounds[3]) / 40) >= 12;
	}
}
