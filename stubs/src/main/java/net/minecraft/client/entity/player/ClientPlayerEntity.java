// Stand-in for Minecraft 1.16.5 (the game cannot be had here): the player on the client, with its connection to the server.
package net.minecraft.client.entity.player;

import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.entity.player.PlayerEntity;

public class ClientPlayerEntity extends PlayerEntity {
	/** connection */
	public final ClientPlayNetHandler field_71174_a;

	public ClientPlayerEntity(ClientPlayNetHandler connection) {
		this.field_71174_a = connection;
	}
}
