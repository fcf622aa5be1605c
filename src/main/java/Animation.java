/*
 * Animates and draws a Sprite, and also runs a small three-channel sound mixer. Each instance
 * steps through one of the Sprite's frame sequences and draws its current frame. The static part
 * plays sounds through the Mobile Media API. Callers queue sound commands with playClip or
 * stopChannel, and processQueue later drains each channel's queue in order, turning every command
 * into a prepare, start, stop, pause or resume on that channel's Player. init must run first;
 * until it does, the queueing, loading and processing methods return early.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class Animation implements Runnable {

	int posX, posY;
	
	/**
	 * Passed unchanged to Sprite.drawFrame on every draw.
	 */
	int flags;
	
	Sprite sprite;
	
	private static final int channelCount = 3;
	private static int currentVolume;
	
	/**
	 * Plays left after the current one: 0 means the current pass is the last, and a negative value
	 * loops forever.
	 */
	private int repeatsLeft;
	
	/**
	 * Turns a frame duration from the sprite into ticks; a duration of 3 lasts 120 ticks.
	 */
	private static int ticksPerFrame = 40;
	
	private int clipLayer;
	
	/**
	 * Marks that no sequence is set; every check of sequence < 0 treats the animation as empty.
	 */
	private static int emptySequence = -1;
			
	int sequence, frame;
	/**
	 * Ticks gathered toward the current frame's duration; setFrame resets it.
	 */
	private int elapsed;
	private boolean finished;
	/**
	 * -1 means none; any other value is written into MathUtil's effect slot 11 before each draw.
	 */
	private int pendingSetting;
	
	
	Animation() {
		resetFields();
	}
	
	/**
	 * Sets the position before setSprite, which clears the sequence, so nothing draws until
	 * setSequence is called.
	 */
	Animation(Sprite p, int x, int y) {
		resetFields();
		posX = x;
		posY = y;
		setSprite(p);
	}
	
	/**
	 * A fresh instance has sequence -1 and finished true, so it reports finished and draws
	 * nothing.
	 */
	private void resetFields() {
		posX = posY = 0;
		sequence = emptySequence;
		frame = 0;
		sprite = null;
		flags = 0;
		elapsed = 0;
		repeatsLeft = 1;
		clipLayer = -1;
		finished = true;
		pendingSetting = -1;
	}
	
	final void setSprite(Sprite p) {
		sprite = p;
		setSequence(emptySequence, -1);
	}
	
	// draw with the sprite's layer l, or -1 for its own
	final void setBlend(int l) {
		clipLayer = l;
	}
	
	/**
	 * Asking for the sequence that is already running and not finished is ignored, so calling this
	 * every frame does not restart it. repeat is the total number of plays: 2 gives repeatsLeft 1
	 * and the sequence runs twice, while 0 gives -1 and it loops without end.
	 */
	final void setSequence(int s, int repeat) {
		if(!finished && s == sequence) return;
		sequence = s;
		setFrame(0);
		repeatsLeft = repeat - 1;
		finished = false;
	}
	
	/**
	 * Folds an index past the frame count back by whole counts (9 with 4 frames goes 9, 5, 1) and
	 * restarts the frame timer; it returns -1 when no sequence is set.
	 */
	final int setFrame(int f) {
		if(sequence < 0) return -1;
		
		int count = getFrameCount();
		while(f > count) {
			f -= count;
		}
		frame = f;
		
		elapsed = 0;
		
		return f;
	}
	
	final int getFrameCount() {
		if(sequence < 0) return -1;
		return sprite.getFrameCount(sequence);
	}
	
	/**
	 * A looping sequence (negative repeatsLeft) is never reported finished, and an empty sequence
	 * always is.
	 */
	final boolean isFinished() {
		if(sequence < 0) return true;
		if(repeatsLeft < 0) return false;
		return finished;
	}
	
	final void draw() {
		if(sequence < 0) return;
		
		if(pendingSetting != -1) {
			MathUtil.enableEffect(11, false);
			MathUtil.effectParams[11][1] = pendingSetting;
		}
		
		// draw using a different layer
		if(clipLayer != -1) {
			// Swaps in the requested layer only for this one call and then restores it, so the
			// sprite keeps its own layer for later draws.
			int tempLayer = sprite.getLayer();
				sprite.setLayer(clipLayer);
					sprite.drawFrame(MathUtil.graphics, sequence, frame, posX, posY, flags, 0, 0);
				sprite.setLayer(tempLayer);
		} else {
			sprite.drawFrame(MathUtil.graphics, sequence, frame, posX, posY, flags, 0, 0);		
		}
		
		MathUtil.stateFlags &= ~0x1de0;
	}
	
	/**
	 * The timer is checked before the new ticks are added, so a frame change comes one call late.
	 * With a duration of 3 (120 ticks) and 50 ticks per call, elapsed reads 0, 50, 100, 150; only
	 * the fourth call moves on, keeping 30 and then adding 50. A duration of 0 skips the body, so
	 * the frame never changes.
	 */
	final void advance(int ticks) {
		if(finished) return;
		if(sequence < 0) return;
		// the body runs at most once
		for(int time = sequence >= 0 ? sprite.getFrameDuration(sequence, frame) * ticksPerFrame : 0; time != 0;) {
			if(elapsed >= time) {
				elapsed -= time;
                // On the last frame the sequence either ends, holding that frame, or wraps to
                // frame 0, using up one repeat when repeats are counted.
                if (frame < sprite.getFrameCount(sequence) - 1) ++frame;
				else if(repeatsLeft == 0) {
					finished = true;
				} else {
					if(repeatsLeft > 0) --repeatsLeft;
					frame = 0;
				}
			}
			elapsed += ticks;
			return;
		}
	}
	
	/**
	 * Brings any slot index into 0..6 for a seven-slot ring: 9 gives 2 and -1 gives 6.
	 */
	private static int wrapIndex(int index)
    {
        for(; index >= 7; index -= 7);
        for(; index < 0; index += 7);
        return index;
    }

    /**
     * Each channel owns 7 slots of 5 ints (command, clip, priority, volume, loops), so channel 1,
     * slot 2 starts at 35 + 10 = 45.
     */
    private static int queueOffset(int channel, int slot)
    {
        return channel * 7 * 5 + slot * 5;
    }

    /**
     * Before appending at the tail, it walks the queued entries from newest to oldest. It blanks
     * each entry with the same command by setting it to 0, which processQueue's switch skips. For
     * commands 1 (prepare) and 3 (start), only entries whose priority is at least the new one are
     * blanked. Entries are only blanked, never removed, so the size still grows by one.
     */
    private static void pushCommand(int channel, int command, int clip, int priority, int volume, int loops)
    {
        if(!initialized)
            return;
        int head = queueHead[channel];
        int size = queueSize[channel];
        int tail = wrapIndex(head + size);
        for(int n = 0; n < size; n++)
        {
            int offset = queueOffset(channel, wrapIndex(tail - n - 1));
            if(queue[offset] == command && (command != 3 && command != 1 || queue[offset + 2] >= priority))
                queue[offset] = 0;
        }

        int entry = queueOffset(channel, tail);
        queue[entry] = command;
        queue[entry + 1] = clip;
        queue[entry + 2] = priority;
        queue[entry + 3] = volume;
        queue[entry + 4] = loops;
        queueSize[channel]++;
    }

    private static void enqueueCommand(int channel, int command, int clip, int priority, int volume, int loops)
    {
		pushCommand(channel, command, clip, priority, volume, loops);
    }

    /**
     * entry[5] gets the size before the pop, so a value above 0 means entry[0..4] now holds the
     * oldest command; on an empty queue entry[0..4] keep their old contents.
     */
    private static void popCommand(int channel, int entry[])
    {
        entry[5] = queueSize[channel];
        if(queueSize[channel] > 0)
        {
            int offset = queueOffset(channel, queueHead[channel]);
            System.arraycopy(queue, offset, entry, 0, 5);
            queueHead[channel] = wrapIndex(queueHead[channel] + 1);
            queueSize[channel]--;
        }
    }
	
	
	/**
	 * Allocates three channels and 34 clip slots; every channel starts in state 0 with no clip
	 * (-1) and an empty queue.
	 */
	static void init(int options) {
		final int n = channelCount;
        channelPlayers = new Player[n];
        clipPlayers = new Player[34];
        channelClip = new int[n];
        channelPriority = new int[n];
        channelState = new int[n];
        channelVolume = new int[n];
        channelLoopCount = new int[n];
        queue = new int[n * 7 * 5];
        queueHead = new int[n];
        queueSize = new int[n];
        queueEntry = new int[6];
        for(int i = 0; i < n; i++)
        {
            channelClip[i] = -1;
            queueHead[i] = 0;
            queueSize[i] = 0;
        }

        clipCount = 34;
        clipData = new byte[34][];
        clipTypes = new int[clipCount];
        currentVolume = 100;
        initialized = true;

    }

    /**
     * With prefetch, a Player is built, realized and prefetched now and the bytes are dropped, so
     * that one Player is reused each time the clip plays. Without it, only the bytes are kept and
     * prepareChannel creates a new Player on demand. Null or empty data is ignored.
     */
    static void loadClip(byte data[], int type, int clip, boolean prefetch) throws IOException, MediaException
    {
        if(!initialized)
            return;
        if(data == null || data.length <= 0)
            return;
        clipData[clip] = data;
        clipTypes[clip] = type;
        if(prefetch)
        {
            clipPlayers[clip] = Manager.createPlayer(new ByteArrayInputStream(clipData[clip]), MathUtil.getContentType(clipTypes[clip]));
            clipPlayers[clip].realize();
            clipPlayers[clip].prefetch();
            clipData[clip] = null;
        }
    }

    /**
     * Queues a start at volume 100; loops goes to setLoopCount, where 0 means endless, and a
     * negative clip is ignored.
     */
    static void playClip(int channel, int clip, int loops, int l, int priority)
    {
        if(clip < 0)
            return;
        enqueueCommand(channel, 3, clip, priority, 100, loops);
    }

    /**
     * Queues a stop; -1 fills the fields a stop does not use.
     */
    static final void stopChannel(int channel)
    {
        enqueueCommand(channel, 4, -1, -1, -1, -1);
    }

	/**
	 * A playing channel is only taken over when its priority value is not below the new one. For
	 * example, if it is playing at 1, a request at 2 is ignored, while one at 1 or 0 proceeds. The
	 * same clip already loaded is kept as is.
	 */
	private static void prepareChannel(int channel, final int clip, final int priority) throws IOException, MediaException {
		if(channelState[channel] == 2 && channelPriority[channel] < priority)
			return;
		
		if(channelClip[channel] == clip && channelState[channel] != 0)
			return;
		
		// Saved first because releaseChannel resets channelClip to -1.
		int previousClip = channelClip[channel];
		releaseChannel(channel);
		channelPlayers[channel] = clipPlayers[clip];
		// A clip without a prefetched Player is built from its stored bytes; a clip with neither
		// leaves the channel released.
		if(channelPlayers[channel] == null) {
			if(clipData[clip] == null) return;
			channelPlayers[channel] = Manager.createPlayer(new ByteArrayInputStream(clipData[clip]), MathUtil.getContentType(clipTypes[clip]));
		}
		if(channelPlayers[channel] == null) return;
		
		channelState[channel] = 1;
		channelClip[channel] = clip;
		
		if(previousClip >= 0 && previousClip < clipCount) {
			int clipState;
			if(!initialized)
				clipState = -1;
			else
			if(previousClip < 0 || previousClip >= clipCount || clipPlayers[previousClip] == null)
				clipState = -1;
			else
				clipState = clipPlayers[previousClip].getState();
			if(clipState == Player.STARTED)
				clipPlayers[previousClip].stop();
		}
	}

    /**
     * Drains the queue of each channel in one call, oldest command first. An exception from one
     * command is swallowed and the next command still runs.
     */
    static void processQueue()
    {
        if(!initialized)
            return;
        for(int channel = 0; channel < channelCount; channel++)
        {
            popCommand(channel, queueEntry);
            if(queueEntry[5] > 0)
            {
                // A channel still marked playing whose Player has stopped by itself, or whose
                // state can't be read, drops back to ready (1), so prepareChannel's priority check
                // no longer guards it.
                if(channelState[channel] == 2)
                {
                    boolean playing;
                    try
                    {
                        playing = isPlaying(channel);
                    }
                    catch(final Exception e)
                    {
                        playing = false;
                    }
                    if(!playing)
                        channelState[channel] = 1;
                }
                // queueEntry[5] is the size before each pop, so the loop runs once per queued
                // command and stops after the pop that finds the queue empty.
                for(; queueEntry[5] > 0; popCommand(channel, queueEntry))
                    try
                    {
                        switch(queueEntry[0])
                        {
                        case 1:
                            prepareChannel(channel, queueEntry[1], queueEntry[2]);
                            break;

                        case 2:
                            releaseChannel(channel);
                            break;

                        case 3:
                            startChannel(channel, queueEntry[1], queueEntry[2], queueEntry[4], queueEntry[3]);
                            break;

                        case 4:
                            stopAndRelease(channel);
                            break;

                        case 5:
                            pauseChannel(channel);
                            break;

                        case 6:
                            resumeChannel(channel);
                            break;
                        }
                    }
                    catch(final Exception e) { }
            }
        }

    }

	/**
	 * Starts only when prepareChannel left the channel in state 1. If the same clip is already
	 * playing, prepare returns early, the state stays 2 and nothing restarts.
	 */
	private static void startChannel(int channel, int clip, int priority, int loops, int volume) throws IOException, MediaException {
		if(MathUtil.soundDisabled)
			return;
		
	    prepareChannel(channel, clip, priority);
		
	    if(MathUtil.soundDisabled)
			return;
		
		if(channelState[channel] == 1 && channelPlayers[channel] != null) {
		    // A loop count of 0 becomes -1, which the Player API treats as looping without end.
		    if(loops == 0)
			    channelPlayers[channel].setLoopCount(-1);
		    else
			    channelPlayers[channel].setLoopCount(loops);
		    channelPlayers[channel].start();
		    channelState[channel] = 2;
		    channelVolume[channel] = volume;
		    channelLoopCount[channel] = loops;
		    channelPriority[channel] = priority;
		    channelClip[channel] = clip;
		}
	}

	/**
	 * Does nothing when the channel has no Player.
	 */
	private static void stopAndRelease(int channel) throws MediaException {
		if (null == channelPlayers[channel]) return;
		channelPlayers[channel].stop();

		channelState[channel] = 1;
		releaseChannel(channel);
	}

    /**
     * Only a playing channel (state 2) can be paused to state 3, and resumeChannel only restarts a
     * paused one.
     */
    private static void pauseChannel(int channel) throws MediaException
    {
        if(channelState[channel] == 2 && channelPlayers[channel] != null)
        {
            channelPlayers[channel].stop();
            channelState[channel] = 3;
        }
    }

    private static void resumeChannel(int channel) throws MediaException
    {
        if(channelState[channel] == 3 && channelPlayers[channel] != null)
        {
            channelPlayers[channel].start();
            channelState[channel] = 2;
        }
    }

    public final void run() {
    }

    /**
     * True only when the channel's Player reports STARTED; an out-of-range channel or a missing
     * Player gives false.
     */
    protected static boolean isPlaying(int channel)
    {
        if(!initialized)
            return false;
        if(channel >= channelCount || channelPlayers[channel] == null)
            return false;
        if(channelPlayers[channel].getState() != Player.STARTED)
            return false;
        return true;
    }

    /**
     * Stops the channel's Player but closes it only when it is not a clip's prefetched Player, so
     * prefetched Players stay usable. Either way the channel drops the Player and returns to state
     * 0 with no clip.
     */
    private static void releaseChannel(int channel) throws MediaException
    {
        if(!initialized) {
            return;
        }
        if(channelPlayers[channel] != null)
        {
            channelPlayers[channel].stop();
            int clip;
            if((clip = channelClip[channel]) < 0 || clipPlayers[clip] == null)
                channelPlayers[channel].close();
            channelPlayers[channel] = null;
            System.gc();
        }
        channelState[channel] = 0;
        channelClip[channel] = -1;
    }

    /**
     * Queues a stop behind whatever each channel already has queued, then drains all queues at
     * once.
     */
    static void updateAll()
    {
        for(int channel = 0; channel < channelCount; channel++)
            stopChannel(channel);

        processQueue();
    }

    static void cleanup()
    {
    }

	private static int clipCount;

	private static boolean initialized = false;

	private static byte clipData[][];

	private static int clipTypes[];

	private static boolean enabled = false;

	private static Player channelPlayers[];

	/**
	 * Prefetched Players indexed by clip number; channels borrow them, and releaseChannel does not
	 * close them.
	 */
	private static Player clipPlayers[];

	private static int channelClip[];

	private static int channelPriority[];

	/**
	 * 0 released, 1 ready, 2 playing, 3 paused.
	 */
	private static int channelState[];

	private static int channelVolume[];

	private static int channelLoopCount[];

	private static int queue[];

	private static int queueHead[];

	private static int queueSize[];

	/**
	 * Scratch buffer for popCommand: five command fields, plus the queue size at index 5.
	 */
	private static int queueEntry[];
}
