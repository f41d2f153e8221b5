package io.aldevo.bettercommandblock.client;

import com.aldevo.ide.data.Text;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.mojang.blaze3d.vertex.PoseStack;

import io.aldevo.bettercommandblock.ide.WrapperCompletion;
import io.aldevo.bettercommandblock.ide.WrapperQuerySourceCommand;
import io.aldevo.bettercommandblock.ide.WrapperTextProcessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCommandBlockPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.entity.CommandBlockEntity;

/**
 * All editing logic lives in the inner IDE class. This screen only forwards ticks, input and
 * rendering to it.
 */
public class EditorScreen extends Screen implements GuiEventListener {

	private final WrapperQuerySourceCommand querySource = new WrapperQuerySourceCommand();

	public final ResourceLocation f_93098_ = new ResourceLocation("bettercommandblock", "textures/gui/icon_ide.png");

	private final Screen lastScreen = null;
	private ImageButton currentBtnType;
	private ImageButton currentBtnCondition;
	private ImageButton currentBtnModeActivation;

	private ImageButton btnImageTypeRedstone;
	private ImageButton btnImageTypeAUTO;
	private ImageButton btnImageTypeSEQUENCE;
	private ImageButton btnImageUnConditional;
	private ImageButton btnImageConditional;
	private ImageButton btnImageActiveRedstone;
	private ImageButton btnImageActiveAuto;

	private GuiIDE<PoseStack, Component> IDE;

	public EditorScreen(String screenTitle, CommandBlockEntity CMDblock) {
		super(Component.m_237115_(screenTitle));
		// The IDE has to exist before m_7856_ runs, because m_7856_ calls IDE.init(). The size
		// fields are filled from the client instance here, not by the usual screen setup.
		this.IDE = new IDE(CMDblock);
		m_7856_();
	}

	@Override
	protected void m_7856_() {
		this.f_96541_ = Minecraft.m_91087_();
		this.f_96542_ = this.f_96541_.m_91291_();
		this.f_96547_ = this.f_96541_.f_91062_;
		this.f_96543_ = this.f_96541_.m_91268_().m_85445_();
		this.f_96544_ = this.f_96541_.m_91268_().m_85446_();

		this.IDE.init();

	}

	public void m_86600_() {
		this.IDE.onTick();
	}

	public void m_7379_() {
		// The exit path asks for confirmation only when at least one loaded text reports
		// requireSave().
		boolean someTextRequierSaveAction = false;
		for (Text<?> t : this.IDE.getTextLoaded()) {
			if (t.requireSave()) {
				someTextRequierSaveAction = true;
			}
		}

		final Minecraft mc = Minecraft.m_91087_();
		if (someTextRequierSaveAction) {
			mc.m_91152_(new ConfirmScreen( //
					(clientConfirmAction) -> {
						if (clientConfirmAction) {
							this.IDE.onSave();
						}
						mc.m_91152_(this.lastScreen);
					}, //
					this.IDE.createText("gui.bettercommandblock.confirmscreen.save.title"), //
					this.IDE.createText("gui.bettercommandblock.confirmscreen.save.message")));
		} else {
			mc.m_91152_(this.lastScreen);
		}
	}

	public boolean m_6050_(double x, double y, double par3) {
		return this.IDE.onScrolled(par3);
	}

	@Override
	public boolean m_6375_(double x, double y, int button) {
		// The IDE sees the click first. Widgets added to the screen receive it only if the IDE did
		// not consume it.
		return this.IDE.onClick(x, y, button) ? true : super.m_6375_(x, y, button);
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Keys go to the IDE alone. The inherited key handling is never called.
		return this.IDE.onKeyPress(keyCode);
	}

	public boolean m_5534_(char codePoint, int modifiers) {
		return this.IDE.onCharTyped(codePoint);
	}

	@Override
	public void m_6305_(PoseStack stack, int x, int y, float ticks) {
		// A failing background is logged and skipped, so the IDE still renders that frame.
		try {
			super.m_7333_(stack);
		} catch (Exception e) {
			GuiIDE.LOGGER.warning("Exception catched during renderBackground()");
		}
		this.IDE.renderIDE(stack, x, y, ticks);

	}

	/**
	 * Adapter to GuiIDE
	 *
	 */
	final class IDE extends GuiIDE<PoseStack, Component> {

		public IDE(CommandBlockEntity CMDblock) {
			// querySource is set by its field initializer before the EditorScreen constructor body
			// builds this object, so it is non-null here.
			super(EditorScreen.this.querySource.queryChainSource(CMDblock), new WrapperTextProcessor());
			this.setCompletion(new WrapperCompletion(this));
		}

		@Override
		public void onExit() {
			EditorScreen.this.m_7379_();
		}

		@Override
		public void onOpenConfig() {
			final Minecraft mc = Minecraft.m_91087_();
			if (mc != null) {
				mc.m_91152_(new SettingScreen(EditorScreen.this));
			}
		}

		@Override
		public void renderButtonInHeader(PoseStack matrixStack, int mouseX, int mouseY, float ticks) {
			// The header buttons stay null until setupNavigationHeader has run after setupWidget.
			// Drawing is skipped until then.
			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnType.m_6305_(matrixStack, mouseX, mouseY, ticks);
			}

			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnModeActivation.m_6305_(matrixStack, mouseX, mouseY, ticks);
			}

			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnCondition.m_6305_(matrixStack, mouseX, mouseY, ticks);
			}

			// Draws the widgets added with m_142416_: exit, save, undo, redo and config.
			EditorScreen.super.m_6305_(matrixStack, mouseX, mouseY, ticks);
		}

		@Override
		public void setupNavigationHeader() {
			switch (EditorScreen.this.IDE.getTextEdited().getCmdLogicalMode()) {
				case AUTO:
					EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeAUTO;
				break;
				case REDSTONE:
					EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeRedstone;
				break;
				case SEQUENCE:
					EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeSEQUENCE;
				break;
				// Any mode without its own button shows the redstone type button.
				default:
					EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeRedstone;

			}
			EditorScreen.this.currentBtnCondition = EditorScreen.this.IDE.getTextEdited().isCmdConditionnal() ? EditorScreen.this.btnImageConditional
					: EditorScreen.this.btnImageUnConditional;
			EditorScreen.this.currentBtnModeActivation = EditorScreen.this.IDE.getTextEdited().isCmdAutomatic() ? EditorScreen.this.btnImageActiveAuto
					: EditorScreen.this.btnImageActiveRedstone;
		}

		@Override
		public int fontLineHeight() {
			Minecraft mc = Minecraft.m_91087_();
			// Fallbacks apply when no font is loaded: 9 px line height, width 0, and empty strings
			// for the cut-text methods below.
			return mc.f_91062_ == null ? 9 : mc.f_91062_.f_92710_;
		}

		@Override
		public int fontWidth(String line) {
			Minecraft mc = Minecraft.m_91087_();
			return mc.f_91062_ == null ? 0 : mc.f_91062_.m_92895_(line);
		}

		@Override
		public String plainSubstrByWidth(String text, int width) {
			Minecraft mc = Minecraft.m_91087_();
			return mc.f_91062_ == null ? "" : mc.f_91062_.m_92834_(text, width);
		}

		@Override
		public String plainTailByWidth(String text, int width) {
			Minecraft mc = Minecraft.m_91087_();
			return mc.f_91062_ == null ? "" : mc.f_91062_.m_92837_(text, width, true);
		}

		@Override
		public boolean getHasControlDown() {
			return Screen.m_96637_();
		}

		@Override
		public boolean getHasShiftPressed() {
			return Screen.m_96638_();
		}

		@Override
		public void setDataClipboard(String clipboard) {
			final Minecraft instance = Minecraft.m_91087_();
			if (instance != null) {
				instance.f_91068_.m_90911_(clipboard);
			}
		}

		@Override
		public String getDataClipboard() {
			final Minecraft instance = Minecraft.m_91087_();
			return instance == null ? "" : instance.f_91068_.m_90876_();
		}

		@Override
		public int getHeightScreen() {
			return EditorScreen.this.f_96544_;
		}

		@Override
		public int getWidthScreen() {
			return EditorScreen.this.f_96543_;
		}

		@Override
		public double getMouseWheelSensitivity() {
			final Minecraft mc = Minecraft.m_91087_();
			// 2.0 is used when the options object is missing.
			return mc.f_91066_ == null ? 2.0D : mc.f_91066_.m_232122_().m_231551_();
		}

		@Override
		public void sendPacketToServer(Text<?> editedCommandBlockText) {
			// Assumes the opened entity is a CommandBlockEntity; anything else throws
			// ClassCastException.
			CommandBlockEntity cmdBlock = (CommandBlockEntity) editedCommandBlockText.getOpenedCommandBlockEntity();
			cmdBlock.m_59137_(editedCommandBlockText.isCmdAutomatic());

			CommandBlockEntity.Mode mode;
			try {
				// Maps the mode by enum constant name. Any name without a match in
				// CommandBlockEntity.Mode, or any failure, sends REDSTONE instead.
				mode = CommandBlockEntity.Mode.valueOf(editedCommandBlockText.getCmdLogicalMode().toString());
			} catch (Exception e) {
				mode = CommandBlockEntity.Mode.REDSTONE;
			}
			// The packet carries the sanitized raw command line with the mode, conditional and
			// automatic flags. The m_45440_ value comes from the block itself, not from the
			// editor.
			EditorScreen.this.getMinecraft().m_91403_().m_104955_(new ServerboundSetCommandBlockPacket(//
					new BlockPos(cmdBlock.m_59141_().m_6607_()), //
					ITextProcessor.sanitizeCommand(editedCommandBlockText.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION()), //
					mode, //
					cmdBlock.m_59141_().m_45440_(), //
					editedCommandBlockText.isCmdConditionnal(), //
					editedCommandBlockText.isCmdAutomatic() //
			));
		}

		@Override
		public void drawRectangle(PoseStack matrixStack, int left, int top, int right, int bot, int color) {
			Screen.m_93172_(matrixStack, left, top, right, bot, color);
		}

		@Override
		public int drawText(PoseStack matrixStack, String text, int x, int y, int color) {
			Minecraft mc = Minecraft.m_91087_();
			return mc.f_91062_ == null ? 0 : mc.f_91062_.m_92883_(matrixStack, text, x, y, color);
		}

		@Override
		public void enableSendRepeadToGui() {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91068_ != null) {
				mc.f_91068_.m_90926_(true);
			}
		}

		@Override
		public void setupWidget() {
			// Header buttons are 16 px wide, placed every 26 px: x = 10, 36, 62 and 88 from the
			// left.
			int marginLeftRight = 10;
			int yStartBarButton = 5;

			int xStartBTN_EXIT = 10;
			int xStartBTN_SAVE = 36;
			int xStartBTN_UNDO = 62;
			int xStartBTN_REDO = 88;
			// The config button sits 26 px from the right edge. On a 427 px wide screen it sits at
			// 401, type at 375, condition at 349 and activation at 323.
			int xStartBTN_CFG = EditorScreen.this.f_96543_ - marginLeftRight - 16;

			// Header
			// @formatter:off
			EditorScreen.this.m_142416_(new ImageButton(xStartBTN_EXIT, yStartBarButton, 16, 16, 128, 0,	16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.m_7379_(); }));
			EditorScreen.this.m_142416_(new ImageButton(xStartBTN_SAVE, yStartBarButton, 16, 16, 0, 0, 	    16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onSave(); }));
			EditorScreen.this.m_142416_(new ImageButton(xStartBTN_UNDO, yStartBarButton, 16, 16, 32, 0,      16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.getTextEdited().onUndo(); }));
			EditorScreen.this.m_142416_(new ImageButton(xStartBTN_REDO, yStartBarButton, 16, 16, 48, 0,      16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.getTextEdited().onRedo(); }));
			EditorScreen.this.m_142416_(new ImageButton(xStartBTN_CFG,  yStartBarButton, 16, 16, 16, 0,        16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	this.onOpenConfig(); }));


			// Add from right to left
			int xStartBTN_TYPE 		= xStartBTN_CFG - 16 - marginLeftRight;
			// Variants in one group share a position and a texture column, 32 px apart vertically,
			// leaving room for each one's hovered row.
			EditorScreen.this.btnImageTypeRedstone 	= new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16,  80, 0,  16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeMode(); 	}); // REDSTONE
			EditorScreen.this.btnImageTypeSEQUENCE 	= new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16,  80, 32, 16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeMode();	});// SEQUENCE
			EditorScreen.this.btnImageTypeAUTO 		= new ImageButton(xStartBTN_TYPE, yStartBarButton, 16, 16,  80, 64, 16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeMode();	}); // AUTO

			int xStartBTN_COND 		= xStartBTN_TYPE - 16 - marginLeftRight;
			EditorScreen.this.btnImageUnConditional	= new ImageButton(xStartBTN_COND, yStartBarButton, 16, 16, 96, 0,  16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeConditional();});
			EditorScreen.this.btnImageConditional	= new ImageButton(xStartBTN_COND, yStartBarButton, 16, 16, 96, 32, 16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeConditional();});

			int xStartBTN_ACT 		= xStartBTN_COND - 16 - marginLeftRight;
			EditorScreen.this.btnImageActiveRedstone = new ImageButton(xStartBTN_ACT, yStartBarButton, 16, 16, 112, 0,  16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeActivator(); });// REDSTONE
			EditorScreen.this.btnImageActiveAuto 	 = new ImageButton(xStartBTN_ACT, yStartBarButton, 16, 16, 112, 32, 16, EditorScreen.this.f_93098_, 512, 512, (e) -> {	EditorScreen.this.IDE.onChangeActivator(); });// AUTO

			// @formatter:on

			EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeRedstone);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeSEQUENCE);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageTypeAUTO);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageUnConditional);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageConditional);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageActiveRedstone);
			EditorScreen.this.m_7787_(EditorScreen.this.btnImageActiveAuto);
		}

		@Override
		public void playButtonSound() {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.m_91106_() != null) {
				mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
			}
		}

		@Override
		public void renderToolTip(PoseStack matrixStack, Component text, int x, int y) {
			EditorScreen.this.m_96602_(matrixStack, text, x, y);
		}

		@Override
		public Component createText(String key) {
			return Component.m_237115_(key);
		}
	}
}
