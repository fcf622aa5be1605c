public final class Waypoint {
	
	int posX, posY;
	private static short count = 0;
	private static Waypoint entries[] = new Waypoint[400];
	
	static short nextId = 10000;
	

	byte kind;
	private short id;
	byte direction;
	
	static void loadEntry(short as[])
    {
        Waypoint waypoint;
        (waypoint = new Waypoint()).id = as[1];
        waypoint.posX = as[2];
        waypoint.posY = as[3];
        waypoint.width = as[4];
        waypoint.height = as[5];
        waypoint.kind = (byte)as[6];
        waypoint.direction = (byte)as[7];
        waypoint.group = as[8];
        entries[count] = waypoint;
        count++;
    }
	
	short group, width, height, flags;

    short param;

    static void cloneWithOffset(Waypoint waypoint, Actor actor)
    {
        Waypoint waypoint1 = new Waypoint();
        waypoint1.id = nextId;
        nextId++;
        waypoint1.posX = waypoint.posX + actor.posX;
        waypoint1.posY = waypoint.posY;
        waypoint1.width = waypoint.width;
        waypoint1.height = waypoint.height;
        waypoint1.kind = waypoint.kind;
        waypoint1.direction = waypoint.direction;
        waypoint1.group = waypoint.group;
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

    static Waypoint findById(int i)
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
