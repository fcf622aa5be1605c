public final class Waypoint {
	
	int x, y;
	private static short count = 0;
	private static Waypoint entries[] = new Waypoint[400];
	
	static short nextId = 10000;
	

	short kind;
	private short id;
	byte flags;
	
	static void loadEntry(short as[])
    {
        Waypoint waypoint;
        (waypoint = new Waypoint()).id = as[1];
        waypoint.x = as[2];
        waypoint.y = as[3];
        waypoint.delay = as[4];
        waypoint.duration = as[5];
        waypoint.kind = (byte)as[6];
        waypoint.flags = (byte)as[7];
        waypoint.next = as[8];
        entries[count] = waypoint;
        count++;
    }
	
	short next, delay, duration;

    short param;

    short offsetX, offsetY;

    static void cloneWithOffset(Waypoint waypoint, Actor actor)
    {
        Waypoint waypoint1 = new Waypoint();
        waypoint1.id = nextId;
        nextId++;
        waypoint1.x = waypoint.x + actor.posX;
        waypoint1.y = waypoint.y + actor.posY;
        waypoint1.delay = waypoint.delay;
        waypoint1.duration = waypoint.duration;
        waypoint1.kind = waypoint.kind;
        waypoint1.flags = waypoint.flags;
        waypoint1.next = waypoint.next;
        entries[count] = waypoint1;
        count++;
    }

    static void clearAll()
    {
        for(int i = 0; i < entries.length; i++)
            entries[i] = null;
        count = 0;
        nextId = 10000;
    }

    static Waypoint get(int i)
    {
        if(i < 0)
            return null;
        for(int j = 0; j < count; j++)
            if(entries[j] != null && entries[j].id == i)
                return entries[j];
        return null;
    }

    Waypoint()
    {
    }
}
