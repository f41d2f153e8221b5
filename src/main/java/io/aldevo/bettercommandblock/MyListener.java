package io.aldevo.bettercommandblock;

import com.aldevo.conf.GlobalProperties;

import io.aldevo.bettercommandblock.client.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CommandBlockEditScreen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraftforge.client.event.ScreenOpenEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registered on the Forge event bus by annotation, so every handler here has to stay static.
 */
@Mod.EventBusSubscriber(modid = "bettercommandblock", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MyListener {

	@SubscribeEvent
	public static void blockBreak(BlockEvent.BreakEvent e) {
		if (e.getWorld().m_5776_())
			return;
		if (!isCommandBlock(e.getWorld().m_7702_(e.getPos())))
			return;
		if (e.getPlayer() == null)
			return;
		if (GlobalProperties.ENABLE_CANCEL_BREAK.isUsed()) {
			// Compares the full registry key text, in namespace:path form, against the configured
			// value. Any other held item, an empty hand included, cancels the break.
			boolean flag = ForgeRegistries.ITEMS.getKey(e.getPlayer().m_6844_(EquipmentSlot.MAINHAND).m_41720_()).toString()
					.equals(GlobalProperties.ITEM_BREAK_CMD_BLOCK.textValue());
			e.setCanceled(!flag);
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock e) {
		// The event fires once per hand. Filtering to the main hand keeps an action from running
		// twice for one click.
		if (e.getHand() != InteractionHand.MAIN_HAND)
			return;
		if (!isCommandBlock(e.getWorld().m_7702_(e.getPos())))
			return;
		if (e.getPlayer() == null || !e.getPlayer().m_7500_())
			return;

		String ittem = ForgeRegistries.ITEMS.getKey(e.getPlayer().m_6844_(EquipmentSlot.MAINHAND).m_41720_()).toString();

		// The execute item takes priority: holding it never opens the editor, even when the editor
		// option is on.
		if (GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK.isUsed() && ittem.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())) {
			processExecuteCommandBlock(e);
		} else {
			if (GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR.isUsed()) {
				// With the shovel option, only the configured item opens the editor. Without it,
				// any held item does.
				if (GlobalProperties.USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL.isUsed()) {
					if (ittem.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
						processOpenEditorInClient(e);
					}
				} else {
					processOpenEditorInClient(e);
				}
			}
		}
		// Cancelled for every main-hand click that gets this far, so the vanilla interaction never
		// runs, even when no option matched.
		e.setCanceled(true);

	}

	@SubscribeEvent
	public static void onBeforGuiOpen(ScreenOpenEvent e) {
		if (e == null)
			return;

		Minecraft instance = Minecraft.m_91087_();
		if (instance == null) {
			return;
		}

		if (instance.f_91074_ != null) {
			if (e.getScreen() instanceof CommandBlockEditScreen) {
				String itemRegistryName = ForgeRegistries.ITEMS.getKey(instance.f_91074_.m_6844_(EquipmentSlot.MAINHAND).m_41720_()).toString();
				if (itemRegistryName.equals(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK.textValue())
						|| itemRegistryName.equals(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR.textValue())) {
					e.setCanceled(true);
				}
			}
		}
	}

	private static final void processExecuteCommandBlock(PlayerInteractEvent.RightClickBlock e) {
		// Throws ClassCastException for any other block entity. The only caller checks
		// isCommandBlock first.
		var block = ((CommandBlockEntity) CommandBlockEntity.class.cast(e.getWorld().m_7702_(e.getPos())));
		block.m_59141_().m_45414_(e.getWorld());
		e.setCanceled(true);
	}

	private static final void processOpenEditorInClient(PlayerInteractEvent.RightClickBlock e) {
		Minecraft instance = Minecraft.m_91087_();
		if (instance != null) {
			instance.m_91152_(new EditorScreen("EditorV1", CommandBlockEntity.class.cast(e.getWorld().m_7702_(e.getPos()))));
			e.setCanceled(true);
		}
	}

	private static final boolean isCommandBlock(BlockEntity entity) {
		// isInstance is false for null, so a position without a block entity counts as no command
		// block.
		return CommandBlockEntity.class.isInstance(entity);
	}
}
