/*
 * A Screen that hosts a GuiIDE text editor for one command block and adapts it to the game's
 * rendering, input, font, clipboard, sound and network calls. The inner IDE class is built from
 * the chain source that WrapperQuerySourceCommand returns and a WrapperTextProcessor. EditorScreen
 * forwards ticks, scrolls, clicks, keys, typed characters and rendering to it, and the IDE calls
 * back for widget setup, header button choice, packet sending and text creation. Closing checks
 * every loaded text for unsaved changes and asks for confirmation before it leaves. The header
 * buttons share the icon atlas f_93098_ and swap between variants that follow the edited text's
 * mode flags.
 */
package io.aldevo.bettercommandblock.client;

import com.aldevo.ide.IDEConstant;
import com.aldevo.ide.data.Text;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.mojang.blaze3d.matrix.MatrixStack;

import io.aldevo.bettercommandblock.ide.WrapperCompletion;
import io.aldevo.bettercommandblock.ide.WrapperQuerySourceCommand;
import io.aldevo.bettercommandblock.ide.WrapperTextProcessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.ImageButton;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.screen.ConfirmScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.audio.SimpleSound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.network.play.client.CUpdateCommandBlockPacket;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvents;
import net.minecraft.tileentity.CommandBlockTileEntity;

public class EditorScreen extends Screen implements IGuiEventListener {

	/**
	 * Field initializers run before the constructor body, so this is already set when the IDE
	 * constructor queries it through EditorScreen.this.
	 */
	private final WrapperQuerySourceCommand querySource = new WrapperQuerySourceCommand();

	/**
	 * Texture atlas shared by every header ImageButton; the u and v arguments in setupWidget pick
	 * each icon from it.
	 */
	public final ResourceLocation f_93098_ = new ResourceLocation("bettercommandblock", "textures/gui/icon_ide.png");

	private final Screen lastScreen = null;
	/**
	 * The three currentBtn fields each point at one of the variant buttons below;
	 * setupNavigationHeader picks them and renderButtonInHeader draws them.
	 */
	private ImageButton currentBtnType;
	private ImageButton currentBtnCondition;
	private ImageButton currentBtnModeActivation;

	/**
	 * Built in setupWidget. Variants of one group share the same position, so only the one chosen
	 * for the current field is drawn.
	 */
	private ImageButton btnImageTypeRedstone;
	private ImageButton btnImageTypeAUTO;
	private ImageButton btnImageTypeSEQUENCE;
	private ImageButton btnImageUnConditional;
	private ImageButton btnImageConditional;
	private ImageButton btnImageActiveRedstone;
	private ImageButton btnImageActiveAuto;

	/**
	 * Created in the constructor; every screen callback below delegates to it.
	 */
	private GuiIDE<MatrixStack, ITextComponent> IDE;

	public EditorScreen(String screenTitle, CommandBlockTileEntity CMDblock) {
		// screenTitle is used as a translation key.
		super(new TranslationTextComponent(screenTitle));
		// The IDE has to exist before func_231160_c_ runs, because func_231160_c_ calls IDE.init(). The size
		// fields are filled from the client instance here, not by the usual screen setup.
		this.IDE = new IDE(CMDblock);
		func_231160_c_();
	}

	@Override
	protected void func_231160_c_() {
		// Fills the client, renderer, font and size fields from the client instance. The width and
		// height later feed getWidthScreen and getHeightScreen, and setupWidget places the
		// right-hand buttons from the width.
		this.field_230706_i_ = Minecraft.func_71410_x();
		this.field_230707_j_ = this.field_230706_i_.func_175599_af();
		this.field_230712_o_ = this.field_230706_i_.field_71466_p;
		this.field_230708_k_ = this.field_230706_i_.func_228018_at_().func_198107_o();
		this.field_230709_l_ = this.field_230706_i_.func_228018_at_().func_198087_p();

		// Runs after the size fields are set, so anything IDE.init() lays out sees the current
		// width and height.
		this.IDE.init();

	}

	public void func_231023_e_() {
		this.IDE.onTick();
	}

	/**
	 * Reached from the exit button and from IDE.onExit. With unsaved texts, a ConfirmScreen
	 * appears whose callback saves only on confirm and then switches to lastScreen either way;
	 * otherwise the switch happens at once.
	 */
	public void func_231175_as__() {
		boolean someTextRequierSaveAction = false;
		// The loop doesn't stop at the first match; the flag ends true when at least one loaded
		// text requires a save.
		for (Text<?> t : this.IDE.getTextLoaded()) {
			if (t.requireSave()) {
				someTextRequierSaveAction = true;
			}
		}

		final Minecraft mc = Minecraft.func_71410_x();
		if (someTextRequierSaveAction) {
			mc.func_147108_a(new ConfirmScreen( //
					(clientConfirmAction) -> {
						if (clientConfirmAction) {
							this.IDE.onSave();
						}
						mc.func_147108_a(this.lastScreen);
					}, //
					this.IDE.createText("gui.bettercommandblock.confirmscreen.save.title"), //
					this.IDE.createText("gui.bettercommandblock.confirmscreen.save.message")));
		} else {
			mc.func_147108_a(this.lastScreen);
		}
	}

	/**
	 * Only the scroll amount reaches the IDE; the pointer position is dropped.
	 */
	public boolean func_231043_a_(double x, double y, double amount) {
		return this.IDE.onScrolled(amount);
	}

	@Override
	public boolean func_231044_a_(double x, double y, int button) {
		// The IDE sees each click first; only when it returns false does the base Screen pass the
		// click to its child widgets, such as the header buttons.
		return this.IDE.onClick(x, y, button) ? true : super.func_231044_a_(x, y, button);
	}

	@Override
	public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
		// Key presses go only to the IDE, so the base Screen's own key handling, escape included,
		// never runs; scanCode and modifiers are dropped.
		return this.IDE.onKeyPress(keyCode);
	}

	/**
	 * Only the character reaches the IDE; modifiers are dropped.
	 */
	public boolean func_231042_a_(char codePoint, int modifiers) {
		return this.IDE.onCharTyped(codePoint);
	}

	@Override
	public void func_230430_a_(MatrixStack stack, int x, int y, float ticks) {
		// A failure while drawing the background is logged and swallowed, so the IDE still renders
		// that frame.
		try {
			super.func_230446_a_(stack);
		} catch (Exception e) {
			GuiIDE.LOGGER.warning("Exception catched during renderBackground()");
		}
		this.IDE.renderIDE(stack, x, y, ticks);

	}

	/**
	 * Adapter to GuiIDE
	 *
	 */
	final class IDE extends GuiIDE<MatrixStack, ITextComponent> {

		public IDE(CommandBlockTileEntity CMDblock) {
			// The super constructor runs before EditorScreen's IDE field is assigned, so code
			// inside it can't reach EditorScreen.this.IDE; querySource is already available.
			super(EditorScreen.this.querySource.queryChainSource(CMDblock), new WrapperTextProcessor());
			// Completion is attached after super() because WrapperCompletion takes this adapter as
			// its argument.
			this.setCompletion(new WrapperCompletion(this));
		}

		@Override
		public void onExit() {
			// Exiting from inside the IDE takes the same unsaved-changes path as the exit button.
			EditorScreen.this.func_231175_as__();
		}

		@Override
		public void onOpenConfig() {
			final Minecraft mc = Minecraft.func_71410_x();
			if (mc != null) {
				// Opens SettingScreen with this editor passed in; nothing opens when the client
				// instance is null.
				mc.func_147108_a(new SettingScreen(EditorScreen.this));
			}
		}

		@Override
		public void renderButtonInHeader(MatrixStack matrixStack, int mouseX, int mouseY, float ticks) {
			// These three buttons are registered only with func_230481_d_, so the super render
			// call below doesn't draw them and they are drawn here by hand.
			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnType.func_230430_a_(matrixStack, mouseX, mouseY, ticks);
			}

			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnModeActivation.func_230430_a_(matrixStack, mouseX, mouseY, ticks);
			}

			if (EditorScreen.this.currentBtnType != null) {
				EditorScreen.this.currentBtnCondition.func_230430_a_(matrixStack, mouseX, mouseY, ticks);
			}

			// Draws the widgets added with func_230480_a_: exit, save, undo, redo and config.
			EditorScreen.super.func_230430_a_(matrixStack, mouseX, mouseY, ticks);
		}

		@Override
		public void setupNavigationHeader() {
			// Before setupWidget has run, every variant field is null, so the current fields are
			// set to null as well. A mode with no case of its own falls back to the REDSTONE icon.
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
				default:
					EditorScreen.this.currentBtnType = EditorScreen.this.btnImageTypeRedstone;

			}
			// The conditional and activation icons follow two booleans of the edited text.
			EditorScreen.this.currentBtnCondition = EditorScreen.this.IDE.getTextEdited().isCmdConditionnal() ? EditorScreen.this.btnImageConditional
					: EditorScreen.this.btnImageUnConditional;
			EditorScreen.this.currentBtnModeActivation = EditorScreen.this.IDE.getTextEdited().isCmdAutomatic() ? EditorScreen.this.btnImageActiveAuto
					: EditorScreen.this.btnImageActiveRedstone;
		}

		@Override
		public int fontLineHeight() {
			Minecraft mc = Minecraft.func_71410_x();
			// Falls back to a line height of 9 when the font is missing; the width and substring
			// helpers below fall back to 0 and to an empty string.
			return mc.field_71466_p == null ? 9 : mc.field_71466_p.field_78288_b;
		}

		@Override
		public int fontWidth(String line) {
			Minecraft mc = Minecraft.func_71410_x();
			return mc.field_71466_p == null ? 0 : mc.field_71466_p.func_78256_a(line);
		}

		@Override
		public String plainSubstrByWidth(String text, int width) {
			Minecraft mc = Minecraft.func_71410_x();
			return mc.field_71466_p == null ? "" : mc.field_71466_p.func_238412_a_(text, width);
		}

		@Override
		public String plainTailByWidth(String text, int width) {
			Minecraft mc = Minecraft.func_71410_x();
			return mc.field_71466_p == null ? "" : mc.field_71466_p.func_238413_a_(text, width, true);
		}

		@Override
		public boolean getHasControlDown() {
			return Screen.func_231172_r_();
		}

		@Override
		public boolean getHasShiftPressed() {
			return Screen.func_231173_s_();
		}

		@Override
		public void setDataClipboard(String clipboard) {
			final Minecraft instance = Minecraft.func_71410_x();
			if (instance != null) {
				// The clipboard write is skipped and the read returns an empty string when there
				// is no client instance.
				instance.field_195559_v.func_197960_a(clipboard);
			}
		}

		@Override
		public String getDataClipboard() {
			final Minecraft instance = Minecraft.func_71410_x();
			return instance == null ? "" : instance.field_195559_v.func_197965_a();
		}

		@Override
		public int getHeightScreen() {
			// Both sizes come from func_231160_c_, not from the usual screen setup.
			return EditorScreen.this.field_230709_l_;
		}

		@Override
		public int getWidthScreen() {
			return EditorScreen.this.field_230708_k_;
		}

		@Override
		public double getMouseWheelSensitivity() {
			final Minecraft mc = Minecraft.func_71410_x();
			return mc.field_71474_y == null ? 2.0D : mc.field_71474_y.field_208033_V;
		}

		@Override
		public void sendPacketToServer(Text<?> editedCommandBlockText) {
			// Assumes the opened entity is a CommandBlockTileEntity; anything else throws
			// ClassCastException.
			CommandBlockTileEntity cmdBlock = (CommandBlockTileEntity) editedCommandBlockText.getOpenedCommandBlockEntity();
			// Sets the automatic flag on the opened entity as well as sending it in the packet.
			cmdBlock.func_184253_b(editedCommandBlockText.isCmdAutomatic());

			// For example, a logical mode whose toString is SEQUENCE maps to Mode.SEQUENCE because
			// the constant names match.
			CommandBlockTileEntity.Mode mode;
			try {
				// Maps the mode by enum constant name. Any name without a match in
				// CommandBlockTileEntity.Mode, or any failure, sends REDSTONE instead.
				mode = CommandBlockTileEntity.Mode.valueOf(editedCommandBlockText.getCmdLogicalMode().toString());
			} catch (Exception e) {
				mode = CommandBlockTileEntity.Mode.REDSTONE;
			}
			// The packet carries the sanitized raw command line with the mode, conditional and
			// automatic flags. The func_175571_m value comes from the block itself, not from the
			// editor.
			EditorScreen.this.getMinecraft().func_147114_u().func_147297_a(new CUpdateCommandBlockPacket(//
					new BlockPos(cmdBlock.func_145993_a().func_210165_f()), //
					ITextProcessor.sanitizeCommand(editedCommandBlockText.getRawDataLine_DO_NOT_USE_FOR_MODIFICATION()), //
					mode, //
					cmdBlock.func_145993_a().func_175571_m(), //
					editedCommandBlockText.isCmdConditionnal(), //
					editedCommandBlockText.isCmdAutomatic() //
			));
		}

		@Override
		public void drawRectangle(MatrixStack matrixStack, int left, int top, int right, int bot, int color) {
			Screen.func_238467_a_(matrixStack, left, top, right, bot, color);
		}

		@Override
		public int drawText(MatrixStack matrixStack, String text, int x, int y, int color) {
			Minecraft mc = Minecraft.func_71410_x();
			// Returns the value func_238421_b_ gives, or 0 when there is no font.
			return mc.field_71466_p == null ? 0 : mc.field_71466_p.func_238421_b_(matrixStack, text, x, y, color);
		}

		@Override
		public void enableSendRepeadToGui() {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.field_195559_v != null) {
				mc.field_195559_v.func_197967_a(true);
			}
		}

		@Override
		public void setupWidget() {
			// For a width of 400 and an icon size of 16, the right-hand buttons start at 374 for
			// config, 348 for type, 322 for condition and 296 for activation; each one steps back
			// by the icon size plus the 10-pixel margin.
			int marginLeftRight = 10;
			int yStartBarButton = 5;

			// The left-hand buttons step by 26 pixels, so icons narrower than 26 leave a gap
			// between them.
			int xStartBTN_EXIT = 10;
			int xStartBTN_SAVE = 36;
			int xStartBTN_UNDO = 62;
			int xStartBTN_REDO = 88;
			int xStartBTN_CFG = EditorScreen.this.field_230708_k_ - marginLeftRight - IDEConstant.SIZE_ICON;

			// Header
			// @formatter:off
			EditorScreen.this.func_230480_a_(new ImageButton(xStartBTN_EXIT, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 128, 0,	IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.func_231175_as__(); }));
			// Each ImageButton reads its icon at u and v in the atlas, uses the icon SIZE_ICON
			// lower when hovered, and treats the atlas as SIZE_ATLAS square. Buttons added with
			// func_230480_a_ are drawn by the super render call.
			EditorScreen.this.func_230480_a_(new ImageButton(xStartBTN_SAVE, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 0, 0, 	    IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onSave(); }));
			EditorScreen.this.func_230480_a_(new ImageButton(xStartBTN_UNDO, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 32, 0,      IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onUndo(); }));
			EditorScreen.this.func_230480_a_(new ImageButton(xStartBTN_REDO, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 48, 0,      IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onRedo(); }));
			// The config button calls onOpenConfig on this adapter; the other four act through
			// EditorScreen.this.
			EditorScreen.this.func_230480_a_(new ImageButton(xStartBTN_CFG,  yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 16, 0,        IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	this.onOpenConfig(); }));


			// Add from right to left
			int xStartBTN_TYPE 		= xStartBTN_CFG - IDEConstant.SIZE_ICON - marginLeftRight;
			// The three type variants share one spot and differ only in v (0, 32, 64). Any of them
			// calls onChangeMode, and which one is drawn depends on setupNavigationHeader.
			EditorScreen.this.btnImageTypeRedstone 	= new ImageButton(xStartBTN_TYPE, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON,  80, 0,  IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeMode(); 	}); // REDSTONE
			EditorScreen.this.btnImageTypeSEQUENCE 	= new ImageButton(xStartBTN_TYPE, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON,  80, 32, IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeMode();	});// SEQUENCE
			EditorScreen.this.btnImageTypeAUTO 		= new ImageButton(xStartBTN_TYPE, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON,  80, 64, IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeMode();	}); // AUTO

			int xStartBTN_COND 		= xStartBTN_TYPE - IDEConstant.SIZE_ICON - marginLeftRight;
			EditorScreen.this.btnImageUnConditional	= new ImageButton(xStartBTN_COND, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 96, 0,  IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeConditional();});
			EditorScreen.this.btnImageConditional	= new ImageButton(xStartBTN_COND, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 96, 32, IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeConditional();});

			int xStartBTN_ACT 		= xStartBTN_COND - IDEConstant.SIZE_ICON - marginLeftRight;
			EditorScreen.this.btnImageActiveRedstone = new ImageButton(xStartBTN_ACT, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 112, 0,  IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeActivator(); });// REDSTONE
			EditorScreen.this.btnImageActiveAuto 	 = new ImageButton(xStartBTN_ACT, yStartBarButton, IDEConstant.SIZE_ICON, IDEConstant.SIZE_ICON, 112, 32, IDEConstant.SIZE_ICON, EditorScreen.this.f_93098_, IDEConstant.SIZE_ATLAS, IDEConstant.SIZE_ATLAS, (e) -> {	EditorScreen.this.IDE.onChangeActivator(); });// AUTO

			// @formatter:on

			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageTypeRedstone);
			// Variants are added with func_230481_d_ rather than func_230480_a_, which keeps them
			// clickable but out of the super render call; renderButtonInHeader draws only the
			// three currently selected.
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageTypeSEQUENCE);
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageTypeAUTO);
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageUnConditional);
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageConditional);
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageActiveRedstone);
			EditorScreen.this.func_230481_d_(EditorScreen.this.btnImageActiveAuto);
		}

		@Override
		public void playButtonSound() {
			Minecraft mc = Minecraft.func_71410_x();
			if (mc.func_147118_V() != null) {
				// The sound is played only when func_147118_V() is not null.
				mc.func_147118_V().func_147682_a(SimpleSound.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
			}
		}

		@Override
		public void renderToolTip(MatrixStack matrixStack, ITextComponent text, int x, int y) {
			EditorScreen.this.func_238652_a_(matrixStack, text, x, y);
		}

		@Override
		public ITextComponent createText(String key) {
			// Keys are treated as translation keys, such as the confirm title and message keys
			// used in func_231175_as__.
			return new TranslationTextComponent(key);
		}
	}
}
