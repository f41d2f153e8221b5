/*
 * Forge event handlers that act on blocks whose tile entity is a CommandBlockTileEntity when they
 * are broken or right-clicked, and on the opening of the vanilla CommandBlockScreen. Each handler
 * reads the registry name of the player's main-hand item and compares it with item names from
 * GlobalProperties, whose isUsed flags switch each feature on or off. A right-click either runs
 * the block's command at once or opens EditorScreen on the client. The GUI hook then cancels the
 * vanilla screen when the held item matches either configured item, so only the custom editor is
 * shown.
 */
package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;

import io.aldevo.bettercommandblock.client.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.CommandBlockScreen;
import net.minecraft.util.Hand;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.CommandBlockTileEntity;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "bettercommandblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyListener {

	@SubscribeEvent
	public static void blockBreak(BlockEvent.BreakEvent e) {
		if (e.getWorld().func_201670_d())
			return;
		if (!isCommandBlock(e.getWorld().func_175625_s(e.getPos())))
			return;
		if (e.getPlayer() == null)
			return;
		// When cancel-break is on, the break is blocked unless the main-hand item's registry name
		// equals ITEM_BREAK_CMD_BLOCK exactly; with the flag off, breaking is never touched here.
		if (GlobalProperties.ENABLE_CANCEL_BREAK.isUsed()) {
			boolean holdsBreakItem = ForgeRegistries.ITEMS.getKey(e.getPlayer().func_184582_a(EquipmentSlotType.MAINHAND).func_77973_b()).toString()
					.equals(GlobalProperties.ITEM_BREAK_CMD_BLOCK.textValue());
			e.setCanceled(!holdsBreakItem);
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
		// Only main-hand clicks pass, so the off-hand event fired for the same click doesn't run
		// the action a second time.
		if (e.getHand() != Hand.MAIN_HAND)
			return;
		if (!isCommandBlock(e.getWorld().func_175625_s(e.getPos())))
			return;
		if (e.getPlayer() == null || !e.getPlayer().func_184812_l_())
			return;

		String ittem = ForgeRegistries.ITEMS.getKey(e.getPlayer().func_184582_a(EquipmentSlotType.MAINHAND).func_77973_b()).toString();

		// The execute item wins over the editor: when execute is on and the item matches, the
		// editor branch is never reached.
		if (GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK.isUsed() && ittem.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())) {
			processExecuteCommandBlock(e);
		} else {
			if (GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR.isUsed()) {
				// With USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL on, the editor needs
				// ITEM_OPEN_CUSTOM_EDITOR in hand; with it off, any main-hand item opens it.
				if (GlobalProperties.USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL.isUsed()) {
					if (ittem.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
						processOpenEditorInClient(e);
					}
				} else {
					processOpenEditorInClient(e);
				}
			}
		}
		// Cancels every click that got past the checks above, even when neither branch acted, so
		// the block's own response to the click doesn't run for these players.
		e.setCanceled(true);

	}

	/**
	 * Cancels a CommandBlockScreen when the local player holds either the execute item or the
	 * editor item, whatever the ENABLE_ flags are.
	 */
	@SubscribeEvent
	public static void onBeforGuiOpen(GuiOpenEvent e) {
		if (e == null)
			return;

		Minecraft instance = Minecraft.func_71410_x();
		if (instance == null) {
			return;
		}

		// The item check is skipped while field_71439_g is null.
		if (instance.field_71439_g != null) {
			if (e.getGui() instanceof CommandBlockScreen) {
				String itemRegistryName = ForgeRegistries.ITEMS.getKey(instance.field_71439_g.func_184582_a(EquipmentSlotType.MAINHAND).func_77973_b()).toString();
				if (itemRegistryName.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())
						|| itemRegistryName.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
					e.setCanceled(true);
				}
			}
		}
	}

	/**
	 * Runs the command of the clicked block through func_145993_a().func_145755_a on whichever
	 * side the event fires; the cast relies on onRightClickBlock having checked isCommandBlock
	 * first.
	 */
	private static final void processExecuteCommandBlock(PlayerInteractEvent.RightClickBlock e) {
		var block = CommandBlockTileEntity.class.cast(e.getWorld().func_175625_s(e.getPos()));
		block.func_145993_a().func_145755_a(e.getWorld());
		e.setCanceled(true);
	}

	private static final void processOpenEditorInClient(PlayerInteractEvent.RightClickBlock e) {
		// The event fires on both logical sides; the screen is the client's alone.
		if (!e.getWorld().func_201670_d())
			return;
		Minecraft instance = Minecraft.func_71410_x();
		if (instance != null) {
			instance.func_147108_a(new EditorScreen("EditorV1", CommandBlockTileEntity.class.cast(e.getWorld().func_175625_s(e.getPos()))));
			e.setCanceled(true);
		}
	}

	/**
	 * isInstance returns false for null, so a position with no tile entity counts as not a command
	 * block.
	 */
	private static final boolean isCommandBlock(TileEntity entity) {
		return CommandBlockTileEntity.class.isInstance(entity);
	}
}
