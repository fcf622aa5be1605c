/**
 * Keeps a static registry of waypoints in a 400-slot array, filled in order. loadEntry builds one
 * from a short record, reading id, position, delay, duration, kind, flags and next from indices 1
 * to 8. cloneWithOffset copies an existing waypoint shifted by an actor's position and gives it a
 * new id counting up from 10000. get searches the filled part linearly by id, returning null for a
 * negative or unknown id, and clearAll empties the registry and resets the id counter.
 */
public final class Waypoint {
	
	int x, y;
	private static short count = 0;
	private static Waypoint entries[] = new Waypoint[400];
	
	static short nextId = 10000;
	

	short kind;
	private short id;
	byte flags;
	
	static void loadEntry(short record[])
    {
        Waypoint waypoint;
        (waypoint = new Waypoint()).id = record[1];
        waypoint.x = record[2];
        waypoint.y = record[3];
        waypoint.delay = record[4];
        waypoint.duration = record[5];
        waypoint.kind = (byte)record[6];
        waypoint.flags = (byte)record[7];
        waypoint.next = record[8];
        entries[count] = waypoint;
        count++;
    }
	
	short next, delay, duration;

    short param;

    short offsetX, offsetY;

    static void cloneWithOffset(Waypoint waypoint, Actor actor)
    {
        Waypoint copy = new Waypoint();
        copy.id = nextId;
        nextId++;
        copy.x = waypoint.x + actor.posX;
        copy.y = waypoint.y + actor.posY;
        copy.delay = waypoint.delay;
        copy.duration = waypoint.duration;
        copy.kind = waypoint.kind;
        copy.flags = waypoint.flags;
        copy.next = waypoint.next;
        entries[count] = copy;
        count++;
    }

    static void clearAll()
    {
        for(int i = 0; i < entries.length; i++)
            entries[i] = null;
        count = 0;
        nextId = 10000;
    }

    static Waypoint get(int id)
    {
        if(id < 0)
            return null;
        for(int j = 0; j < count; j++)
            if(entries[j] != null && entries[j].id == id)
                return entries[j];
        return null;
    }

    Waypoint()
    {
    }
}
