// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the server the client joined.
package net.minecraft.client.multiplayer;

public class ServerData {
	/** serverIP */
	public String field_78845_b;

	public ServerData(String name, String ip, boolean isLan) {
		this.field_78845_b = ip;
	}
}
