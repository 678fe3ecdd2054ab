package transport.protocol;

import map.Room;

/**
 * Stand-in for the iSIM library's RoomMessage: the readings of a room.
 */
public class RoomMessage extends Message {

	private Room room;

	public RoomMessage(int to, int from, Room room) {
		super(to, from);
		this.room = room;
	}

	public Room getRoom() { return room; }
}
