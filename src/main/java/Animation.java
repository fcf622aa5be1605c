import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class Animation implements Runnable {

	int posX, posY;
	
	int flags;
	
	Sprite sprite;
	
	private static final int channelCount = 3;
	private static int currentVolume;
	
	private int repeatsLeft;
	
	private static int ticksPerFrame = 40;
	
	private int clipLayer;
	
	private static int emptySequence = -1;
			
	int sequence, frame;
	private int elapsed;
	private boolean finished;
	private int pendingSetting;
	
	
	Animation() {
		resetFields();
	}
	
	Animation(Sprite p, int x, int y) {
		resetFields();
		posX = x;
		posY = y;
		setSprite(p);
	}
	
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
	
	final void setSequence(int s, int repeat) {
		if(!finished && s == sequence) return;
		sequence = s;
		setFrame(0);
		repeatsLeft = repeat - 1;
		finished = false;
	}
	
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
			int tempLayer = sprite.getLayer();
				sprite.setLayer(clipLayer);
					sprite.drawFrame(MathUtil.graphics, sequence, frame, posX, posY, flags, 0, 0);
				sprite.setLayer(tempLayer);
		} else {
			sprite.drawFrame(MathUtil.graphics, sequence, frame, posX, posY, flags, 0, 0);		
		}
		
		MathUtil.stateFlags &= ~0x1de0;
	}
	
	final void advance(int ticks) {
		if(finished) return;
		if(sequence < 0) return;
		final Animation anim;		
		// the body runs at most once
		for(int time = (anim = this).sequence >= 0 ? anim.sprite.getFrameDuration(anim.sequence, anim.frame) * ticksPerFrame : 0; time != 0;) {
			if(elapsed >= time) {
				elapsed -= time;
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
	
	private static int wrapIndex(int i)
    {
        for(; i >= 7; i -= 7);
        for(; i < 0; i += 7);
        return i;
    }

    private static int queueOffset(int i, int j)
    {
        return i * 7 * 5 + j * 5;
    }

    private static void pushCommand(int i, int j, int k, int l, int i1, int j1)
    {
        if(!initialized)
            return;
        int k1 = queueHead[i];
        int l1 = queueSize[i];
        int i2 = wrapIndex(k1 + l1);
        for(int j2 = 0; j2 < l1; j2++)
        {
            int k2 = queueOffset(i, wrapIndex(i2 - j2 - 1));
            if(queue[k2] == j && (j != 3 && j != 1 || queue[k2 + 2] >= l))
                queue[k2] = 0;
        }

        int l2 = queueOffset(i, i2);
        queue[l2] = j;
        queue[l2 + 1] = k;
        queue[l2 + 2] = l;
        queue[l2 + 3] = i1;
        queue[l2 + 4] = j1;
        queueSize[i]++;
    }

    private static void enqueueCommand(int i, int j, int k, int l, int i1, int j1)
    {
		pushCommand(i, j, k, l, i1, j1);
    }

    private static void popCommand(int i, int ai[])
    {
        ai[5] = queueSize[i];
        if(queueSize[i] > 0)
        {
            int j = queueOffset(i, queueHead[i]);
            System.arraycopy(queue, j, ai, 0, 5);
            queueHead[i] = wrapIndex(queueHead[i] + 1);
            queueSize[i]--;
        }
    }
	
	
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
        clipSizes = new int[clipCount];
        currentVolume = 100;
        initialized = true;

    }

    static void loadClip(byte abyte0[], int i, int j, boolean k) throws IOException, MediaException
    {
        if(!initialized)
            return;
        if(abyte0 == null || abyte0.length <= 0)
            return;
        clipData[j] = abyte0;
        clipSizes[j] = i;
        if(k)
        {
            clipPlayers[j] = Manager.createPlayer(new ByteArrayInputStream(clipData[j]), MathUtil.getContentType(clipSizes[j]));
            clipPlayers[j].realize();
            clipPlayers[j].prefetch();
            clipData[j] = null;
        }
    }

    static void playClip(int i, int j, int k, int l, int i1)
    {
        if(j < 0)
            return;
        enqueueCommand(i, 3, j, i1, 100, k);
    }

    static final void stopChannel(int i)
    {
        enqueueCommand(i, 4, -1, -1, -1, -1);
    }

	private static void prepareChannel(int channel, final int clip, final int priority) throws IOException, MediaException {
		if(channelState[channel] == 2 && channelPriority[channel] < priority)
			return;
		
		if(channelClip[channel] == clip && channelState[channel] != 0)
			return;
		
		int tempClip = channelClip[channel];
		releaseChannel(channel);
		channelPlayers[channel] = clipPlayers[clip];
		if(channelPlayers[channel] == null) {
			if(clipData[clip] == null) return;
			channelPlayers[channel] = Manager.createPlayer(new ByteArrayInputStream(clipData[clip]), MathUtil.getContentType(clipSizes[clip]));
		}
		if(channelPlayers[channel] == null) return;
		
		channelState[channel] = 1;
		channelClip[channel] = clip;
		
		if(tempClip >= 0 && tempClip < clipCount) {
			int d;
			if(!initialized)
				d = -1;
			else
			if(tempClip < 0 || tempClip >= clipCount || clipPlayers[tempClip] == null)
				d = -1;
			else
				d = clipPlayers[tempClip].getState();
			if(d == 400)
				clipPlayers[tempClip].stop();
		}
	}

    static void processQueue()
    {
        if(!initialized)
            return;
        for(int i = 0; i < channelCount; i++)
        {
            popCommand(i, queueEntry);
            if(queueEntry[5] > 0)
            {
                if(channelState[i] == 2)
                {
                    boolean flag;
                    try
                    {
                        flag = isPlaying(i);
                    }
                    catch(final Exception _ex)
                    {
                        flag = false;
                    }
                    if(!flag)
                        channelState[i] = 1;
                }
                for(; queueEntry[5] > 0; popCommand(i, queueEntry))
                    try
                    {
                        switch(queueEntry[0])
                        {
                        case 1:
                            prepareChannel(i, queueEntry[1], queueEntry[2]);
                            break;

                        case 2:
                            releaseChannel(i);
                            break;

                        case 3:
                            startChannel(i, queueEntry[1], queueEntry[2], queueEntry[4], queueEntry[3]);
                            break;

                        case 4:
                            stopAndRelease(i);
                            break;

                        case 5:
                            pauseChannel(i);
                            break;

                        case 6:
                            resumeChannel(i);
                            break;
                        }
                    }
                    catch(final Exception _ex) { }
            }
        }

    }

	private static void startChannel(int i, int j, int k, int l, int i1) throws IOException, MediaException {
		if(MathUtil.soundDisabled)
			return;
		
	    prepareChannel(i, j, k);
		
	    if(MathUtil.soundDisabled)
			return;
		
		if(channelState[i] == 1 && channelPlayers[i] != null) {
		    if(l == 0)
			    channelPlayers[i].setLoopCount(-1);
		    else
			    channelPlayers[i].setLoopCount(l);
		    channelPlayers[i].start();
		    channelState[i] = 2;
		    channelVolume[i] = i1;
		    channelLoopCount[i] = l;
		    channelPriority[i] = k;
		    channelClip[i] = j;
		}
	}

	private static void stopAndRelease(int i) throws MediaException {
		if (null == channelPlayers[i]) return;
		channelPlayers[i].stop();

		channelState[i] = 1;
		releaseChannel(i);
	}

    private static void pauseChannel(int i) throws MediaException
    {
        if(channelState[i] == 2 && channelPlayers[i] != null)
        {
            channelPlayers[i].stop();
            channelState[i] = 3;
        }
    }

    private static void resumeChannel(int i) throws MediaException
    {
        if(channelState[i] == 3 && channelPlayers[i] != null)
        {
            channelPlayers[i].start();
            channelState[i] = 2;
        }
    }

    public final void run() {
    }

    protected static boolean isPlaying(int i)
    {
        if(!initialized)
            return false;
        if(i >= channelCount || channelPlayers[i] == null)
            return false;
        if(channelPlayers[i].getState() != 400)
            return false;
        return true;
    }

    private static void releaseChannel(int i) throws MediaException
    {
        if(!initialized) {
            return;
        }
        if(channelPlayers[i] != null)
        {
            channelPlayers[i].stop();
            int j;
            if((j = channelClip[i]) < 0 || clipPlayers[j] == null)
                channelPlayers[i].close();
            channelPlayers[i] = null;
            System.gc();
        }
        channelState[i] = 0;
        channelClip[i] = -1;
    }

    static void updateAll()
    {
        for(int i = 0; i < channelCount; i++)
            stopChannel(i);

        processQueue();
    }

    static void cleanup()
    {
    }

	private static int clipCount;

	private static boolean initialized = false;

	private static byte clipData[][];

	private static int clipSizes[];

	private static boolean enabled = false;

	private static Player channelPlayers[];

	private static Player clipPlayers[];

	private static int channelClip[];

	private static int channelPriority[];

	private static int channelState[];

	private static int channelVolume[];

	private static int channelLoopCount[];

	private static int queue[];

	private static int queueHead[];

	private static int queueSize[];

	private static int queueEntry[];
}
