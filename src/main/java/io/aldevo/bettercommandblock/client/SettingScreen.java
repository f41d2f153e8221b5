/*
 * Builds a scrollable settings screen. The right side is a column of collapsible sections, each
 * holding a vertical stack of setting rows, and the left side holds fixed UP, DOWN, CLOSE ALL and
 * DONE buttons. Initialisation rebuilds every section from the current GlobalProperties,
 * KeyProperties and LafProperties values, and each row writes edits straight back into its
 * property object. Positions are worked out at draw time: each section finds its y by walking the
 * chain of sections above it and subtracting the shared scrolledY, and each row adds its own
 * offset to its section's y. Mouse clicks reach every widget, while typed keys and characters stop
 * at the first section and row that consume them; closing saves the configuration and returns to
 * the opening screen.
 */
package io.aldevo.bettercommandblock.client;

import com.google.common.collect.Lists;
import com.aldevo.conf.Config;
import com.aldevo.conf.GlobalProperties;
import com.aldevo.conf.IProperties;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.utils.Color;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.InputMappings;
import net.minecraft.util.text.ITextProperties;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;

/**
 * Owns the section list and the single scroll offset that every inner widget reads through
 * SettingScreen.this; the inner classes are non-static so they can reach that state and the
 * screen's font.
 */
public class SettingScreen extends Screen {

    /**
     * Colours shared by the sections and rows: tab fill and its hover shade, the red and green
     * state lines, the row background and the row border.
     */
    private static final int FOREGROUND = Color.toHex(255, 255, 255, 255);
    private static final int BACKGROUND_FOLDSECTION_TAB = Color.toHex(75, 75, 75, 255);
    private static final int BACKGROUND_FOLDSECTION_TAB_HOV = Color.toHex(65, 65, 65, 255);
    private static final int RGB_CLOSE = Color.toHex(255, 0, 0, 185);
    private static final int RGB_OPEN = Color.toHex(0, 255, 0, 185);
    private static final int BACKGROUND_FOLDSECTION_MAIN = Color.toHex(45, 45, 45, 255);
    private static final int BORDER_COLOR = Color.toHex(25, 25, 25, 255);
    /**
     * Used both as the first section's top y and as the x of the left-hand buttons, so content and
     * menu start at the same inset.
     */
    private static final int MARGIN_TOP = 10;
    /**
     * Gap unit for almost every spacing on the screen: between stacked sections, inside rows,
     * around controls, and once more at the bottom of each section.
     */
    public static final int PADDING_ELEMENT = 10;

    private final Screen lastScreen;
    /**
     * Pixels the section column is shifted upward, with 0 showing the top. Only the first section
     * subtracts it directly; every other section and row inherits it through getY, so changing it
     * moves the whole column but not the menu buttons.
     */
    private int scrolledY;

    /**
     * Fixed buttons, drawn over the sections and offered every click before them.
     */
    private final List<Widget> menu = Lists.newArrayList();
    /**
     * Sections in top-to-bottom order. Index 0 bounds scrolling up and the last entry bounds
     * scrolling down, so both scroll directions and CLOSE ALL need at least one entry.
     */
    private final List<FoldingSection> sections = Lists.newArrayList();

    /**
     * Pixels moved per scroll step, set during init from the mouse wheel sensitivity.
     */
    private int factorScroll = 1;

    public SettingScreen(Screen lastScreen) {
        super(text(I18n.func_135052_a("gui.bettercommandblock.configscreen.title", Style.field_240709_b_) + " - " + "bettercommandblock"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void func_231160_c_() {
        super.func_231160_c_();
        // Init can run more than once on the same screen object, so the scroll offset and both
        // widget lists are reset before rebuilding; without the clears each run would append
        // duplicate sections and buttons.
        this.scrolledY = 0;
        this.menu.clear();
        this.sections.clear();
        // Scales 15 pixels by the wheel sensitivity and truncates: a sensitivity of 1.0 gives 15
        // and 1.5 gives 22, while anything below 1/15 yields 0 and scrolling then moves nothing.
        this.factorScroll = (int) (15 * getMouseWheelSensitivity());
        this.field_230706_i_.field_195559_v.func_197967_a(true);

        FoldingSection lastSection;
        // Tab height is three font lines, e.g. 27 pixels for a 9-pixel font; FoldingSection
        // recomputes the same value from the font itself.
        final int i18nTitleTabHeight = field_230706_i_.field_71466_p.field_78288_b * 3;
        // Sections start 100 pixels from the left edge, past the 80-pixel menu buttons at x 10,
        // and stretch to the screen's right edge.
        final int xS = 100;
        final int widthS = field_230708_k_ - xS;

        //body
        //enable section
        lastSection = createSection(null, i18nTitleTabHeight, xS, widthS, "gui.bettercommandblock.configscreen.enablefeatures");
        {
                // Warnings are added only while a world is loaded: one keyed on the player check
                // below and one when func_147104_D returns a value. Both come before the switches,
                // so they show at the top of the first section, which starts open.
                if(field_230706_i_.field_71441_e != null) {
                    if(!field_230706_i_.field_71439_g.func_184812_l_()) {
                        lastSection.addTextElement(TextFormatting.RED + I18n.func_135052_a("gui.bettercommandblock.configscreen.warning", Style.field_240709_b_), "advMode.notAllowed", true);
                    }
                    if(field_230706_i_.func_147104_D() != null){
                        lastSection.addTextElement(TextFormatting.RED + I18n.func_135052_a("gui.bettercommandblock.configscreen.warning", Style.field_240709_b_), "gui.bettercommandblock.configscreen.warning.serverproperties", true);
                    }
                }
                // Each add call places the new row at the section's current height and then grows
                // that height by the row's height, so the call order here is the top-to-bottom
                // order on screen.
                lastSection.addSwitchElement(GlobalProperties.ENABLE_CANCEL_BREAK);
                lastSection.addSwitchElement(GlobalProperties.ENABLE_OPEN_CUSTOM_EDITOR);
                lastSection.addSwitchElement(GlobalProperties.ENABLE_EXECUTE_CMD_BLOCK);


               // Text inputs for the item settings; every edit in them is stored to the property
               // immediately, not on DONE.
               lastSection.addInputElement(GlobalProperties.ITEM_BREAK_CMD_BLOCK);
               lastSection.addSwitchElement(GlobalProperties.USE_OPEN_CUSTOM_EDITOR_WITH_SHOVEL);
               lastSection.addInputElement(GlobalProperties.ITEM_OPEN_CUSTOM_EDITOR);
               lastSection.addInputElement(GlobalProperties.ITEM_EXECUTE_CMD_BLOCK);
        }
        // Adds one trailing gap so the last row's box does not touch the section's bottom edge;
        // the next createSection call then chains to this section through topChild.
        lastSection.setHeight(lastSection.func_238483_d_() + PADDING_ELEMENT);

        //controls
        lastSection = createSection(lastSection, i18nTitleTabHeight, xS, widthS, "gui.bettercommandblock.configscreen.controls.title");
        {
            // One key binding row per KeyProperties value, in enum order.
            for (KeyProperties keyProp : KeyProperties.values()) {
                lastSection.addKeyBindingElement(keyProp);
            }
        }
        lastSection.setHeight(lastSection.func_238483_d_() + PADDING_ELEMENT);

        //IDE color section
        lastSection = createSection(lastSection, i18nTitleTabHeight, xS, widthS, "gui.bettercommandblock.configscreen.ide.title");
        {
            // The isMinecraftColorName flag splits LafProperties between this section and the
            // highlighting section below, so each value gets exactly one colour row across the
            // two.
            for (LafProperties prop : LafProperties.values()) {
                if(!prop.isMinecraftColorName){
                    lastSection.addRGBAColorInput(prop);
                }
            }
        }
        lastSection.setHeight(lastSection.func_238483_d_() + PADDING_ELEMENT);

        //highlighting section
        lastSection = createSection(lastSection, i18nTitleTabHeight, xS, widthS, "gui.bettercommandblock.configscreen.highlighting.title");
        {
            // Borderless legend row whose description lists the colour names, each prefixed by its
            // own formatting code and separated by line breaks, ending with a reset code.
            lastSection.addTextElement("Value", TextFormatting.BLACK+ "black" + "\r\n" +
                    TextFormatting.DARK_BLUE + "dark_blue" + "\r\n" +
                    TextFormatting.DARK_GREEN + "dark_green" + "\r\n" +
                    TextFormatting.DARK_AQUA + "dark_aqua" + "\r\n" +
                    TextFormatting.DARK_RED + "dark_red" + "\r\n" +
                    TextFormatting.DARK_PURPLE + "dark_purple" + "\r\n" +
                    TextFormatting.GOLD + "gold" + "\r\n" +
                    TextFormatting.GRAY + "gray" + "\r\n" +
                    TextFormatting.DARK_GRAY + "dark_gray" + "\r\n" +
                    TextFormatting.BLUE +  "blue" + "\r\n" +
                    TextFormatting.GREEN + "green" + "\r\n" +
                    TextFormatting.AQUA +   "aqua" + "\r\n" +
                    TextFormatting.LIGHT_PURPLE +   "light_purple" + "\r\n" +
                    TextFormatting.RED +   "red" + "\r\n" +
                    TextFormatting.YELLOW +   "yellow" + "\r\n" +
                    TextFormatting.WHITE + "white" + "\r\n" +
                    TextFormatting.RESET, false);
            // Rows for the properties flagged isMinecraftColorName, built the same way as the IDE
            // section's rows.
            for (LafProperties prop : LafProperties.values()) {
                if(prop.isMinecraftColorName){
                    lastSection.addUnicodeColorInput(prop);
                }
            }
        }
        lastSection.setHeight(lastSection.func_238483_d_() + PADDING_ELEMENT);

        //end of body


        final int xB = MARGIN_TOP;
        
        //menu
        menu.add(new Button(xB, MARGIN_TOP + menu.size() * 25, 80, 20, text("UP"), (btnWid) -> {
            // UP and DOWN reuse the wheel handler with amounts 1 and -1, so they move by
            // factorScroll and obey the same limits; that handler does not read the mouse position
            // passed here.
            func_231043_a_(0, 0, 1);
        }));
        menu.add(new Button(xB, MARGIN_TOP + menu.size() * 25, 80, 20, text("DOWN"), (btnWid) -> {
            func_231043_a_(0, 0, -1);
        }));
        menu.add(new Button(xB, MARGIN_TOP + menu.size() * 25, 80, 20, text("CLOSE ALL"), (btnWid) -> {
            // Collapses every section and jumps back to the top.
            onCloseAllTab();
        }));
        // Each button's y comes from menu.size() before it is added, giving 10, 35 and 60 for the
        // first three; DONE uses size plus one, so it sits at 10 + 4 * 25 = 110 and leaves one
        // empty slot above it.
        menu.add(new Button(xB, MARGIN_TOP + (menu.size() + 1) * 25, 80, 20, text("DONE"), (btnWid) -> {
            // DONE takes the same path as closing the screen, so the configuration is saved either
            // way.
            func_231175_as__();
        }));
    }

    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTick) {
        // Background first, then sections, then menu buttons, so the fixed buttons paint over any
        // section scrolled beneath them.
        super.func_230446_a_(matrix);
        // Every section draws its rows whether open or not; rows skip their visuals when their
        // section is closed.
        for (Widget folding : sections) {
            folding.func_230430_a_(matrix, mouseX, mouseY, partialTick);
        }
        for (Widget s : menu) {
            s.func_230430_a_(matrix, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void func_231023_e_() {
        // Forwards the per-frame tick to every row; only InputElement and its subclass override
        // tick, to tick their text field.
        for (Widget w : sections) {
            if (w instanceof FoldingSection) {
                for (Element e : ((FoldingSection) w).elements) {
                    e.tick();
                }
            }
        }
    }

    @Override
    public void func_231175_as__() {
        // Persists whatever the rows stored in the property objects, then reopens the previous
        // screen.
        Config.get().save();
        field_230706_i_.func_147108_a(lastScreen);
    }

    @Override
    public void func_231164_f_() {
        // Key repeat is on only while this screen is shown; init turns it on again.
        this.field_230706_i_.field_195559_v.func_197967_a(false);
    }

    public void onCloseAllTab() {
        for (FoldingSection folding : sections) {
            folding.isOpen = false;
        }
        // The first section's unscrolled y is MARGIN_TOP, so subtracting the padding gives 10 - 10
        // = 0, the top of the column.
        scrolledY = sections.get(0).getY(0) - PADDING_ELEMENT;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Every menu button and every section sees the click with no early return, so a click that
        // hits a button still reaches the sections, for example to end key editing in a
        // KeyBindElement row.
        boolean handled = false;
        for (Widget b : menu) {
            if (b.func_231044_a_(mouseX, mouseY, button)) {
                handled = true;
            }
        }
        for (Widget w : sections) {
            if (w instanceof FoldingSection) {
                FoldingSection folding = (FoldingSection) w;
                if(folding.func_231044_a_(mouseX, mouseY, button)) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double amount) {
        // A negative amount scrolls the content up (scrolledY grows) only while the last section's
        // bottom still reaches below the screen height minus a padding. For that bottom the check
        // uses the full height when the section is open and just a padding when it is closed.
        if (amount < 0) {
            FoldingSection lastFolding = sections.get(sections.size() - 1);
            // Example on a 400-pixel screen with the last section closed: at y 381, 381 + 10 = 391
            // > 390 allows one more step; at y 380, 390 is not greater and scrolling stops.
            if (lastFolding.getY(scrolledY) + (lastFolding.isOpen ? lastFolding.func_238483_d_() : PADDING_ELEMENT) > field_230709_l_ - PADDING_ELEMENT) {
                scrolledY += factorScroll;
            }
            // Returns true for any non-zero amount even when the limit blocks the move, so the
            // scroll still counts as handled.
            return true;
        } else if (amount > 0) {
            // Scrolls back only while the first section's top is above the screen. With
            // factorScroll 15 and scrolledY 20 the section sits at -10; one step leaves scrolledY
            // 5 and the section at y 5, after which the check fails.
            if (sections.get(0).getY(scrolledY) < 0) { 
                scrolledY -= factorScroll;
            }
            return true;
        }
        // A zero amount is left unhandled.
        return false;
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        // Characters go to sections in order and stop at the first one that consumes them, so each
        // typed character reaches at most one text field.
        for (Widget w : sections) {
            if (w instanceof FoldingSection) {
                FoldingSection folding = (FoldingSection) w;
                if(folding.func_231042_a_(codePoint, modifiers)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Keys stop at the first consuming section; unconsumed keys fall back to the base Screen
        // handling.
        for (Widget w : sections) {
            if (w instanceof FoldingSection) {
                FoldingSection folding = (FoldingSection) w;
                if(folding.func_231046_a_(keyCode, scanCode, modifiers)) {
                    return true;
                }
            }
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    private FoldingSection createSection(FoldingSection topChild, int heightTab, int x, int w, String i18nTitleSection) {
        // The first section (no topChild) is placed at MARGIN_TOP and starts open. Later sections
        // get y 0 and start closed, since their position comes from the chain in getY rather than
        // from their own y.
        FoldingSection folding = new FoldingSection(x, topChild == null ? MARGIN_TOP : 0, w, heightTab, text(i18nTitleSection), topChild == null, topChild);
        sections.add(folding);
        return folding;
    }

    public double getMouseWheelSensitivity() {
        return field_230706_i_.field_71474_y.field_208033_V; //get mouse wheel sensitivity
    }

    /**
     * Collapsible group: a clickable tab plus, when open, a background panel and its rows. Its
     * height field starts as the tab height and grows with each added row; when the section is
     * closed, only tabHeight counts toward the next section's position.
     */
    private final class FoldingSection extends Widget {

        /**
         * The section directly above, or null for the first; getY uses it to stack sections.
         */
        private final FoldingSection topChild;

        private final int tabHeight;

        /**
         * Title offset below the tab top: one font line, which centres a single-line title in a
         * three-line tab.
         */
        private final int diffTabTitleY;

        /**
         * Thickness of the open/closed state line at the tab's bottom.
         */
        private final int borderTabSize = 1;

        /**
         * Toggled by clicks on the tab; rows read it to decide whether to draw and take input.
         */
        private boolean isOpen;

        private List<Element> elements = Lists.newArrayList();

        private FoldingSection(int x, int y, int width, int tabHeight, TranslationTextComponent titleSection, boolean isOpen, FoldingSection topChild) {
            super(x, y, width, tabHeight, titleSection);
            this.isOpen = isOpen;
            this.topChild = topChild;
            // The tabHeight argument only sets the initial widget height through super; this field
            // is recomputed from the font, matching what init passes in.
            this.tabHeight = SettingScreen.this.field_230706_i_.field_71466_p.field_78288_b * 3;
            this.diffTabTitleY = SettingScreen.this.field_230706_i_.field_71466_p.field_78288_b;
        }
        
        private final void addInputElement(GlobalProperties prop) {
            // Rows are created with y equal to the section's current height, which becomes their
            // offset from the section's top.
            add(new InputElement(field_230689_k_, 0, prop, this, true));
        }
        
        private final void addTextElement(String i18nTitleTextElement, String i18nTextElement, boolean border) {
            add(new Element(field_230689_k_, 0, i18nTitleTextElement, i18nTextElement, this, border, false));
        }
        
        private final void addSwitchElement(GlobalProperties prop) {
            add(new SwitchElement(field_230689_k_, 0, prop, this, true));
        }

        private final void addRGBAColorInput(LafProperties prop) {
            add(new ColorInputElement(field_230689_k_, 0, prop, this, true));
        }

        private final void addUnicodeColorInput(LafProperties prop) {
            // Builds the same ColorInputElement as addRGBAColorInput.
            add(new ColorInputElement(field_230689_k_, 0, prop, this, true));
        }
        
        private final void addKeyBindingElement(KeyProperties prop) {
            add(new KeyBindElement(field_230689_k_, 0, prop, this, true));
        }

        /**
         * Stacks rows: the new row's offset was the old height, and the height then grows by the
         * row's height. For example, a 27-pixel tab plus an 85-pixel row puts the next row at
         * offset 112.
         */
        private final void add(Element elem) {
            this.elements.add(elem);
            this.field_230689_k_ += elem.func_238483_d_();
        }

        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            //draw Tab section title
            func_238467_a_(matrix, field_230690_l_, getY(scrolledY), field_230690_l_ + field_230688_j_, getY(scrolledY) + tabHeight, tabAABBColision(mouseX, mouseY) ? 
                BACKGROUND_FOLDSECTION_TAB_HOV : BACKGROUND_FOLDSECTION_TAB
            );

            //draw line state
            func_238467_a_(matrix, field_230690_l_,  getY(scrolledY) + tabHeight - borderTabSize, field_230690_l_ + field_230688_j_,  getY(scrolledY) + tabHeight, isOpen ?
                RGB_OPEN : RGB_CLOSE
            );

            //draw title tab
            field_230712_o_.func_243248_b(matrix, func_230458_i_(), field_230690_l_ + PADDING_ELEMENT, getY(scrolledY) + diffTabTitleY - 1, FOREGROUND);

            // The panel runs from the tab bottom to the section's full height, so it covers every
            // row plus the trailing padding.
            if(isOpen) {
                //draw main elements
                func_238467_a_(matrix, field_230690_l_, getY(scrolledY) + tabHeight, field_230690_l_ + field_230688_j_, getY(scrolledY) + field_230689_k_, BACKGROUND_FOLDSECTION_MAIN);
            }
            //draw elements
            for(Element e : elements) {
                // Rows are drawn even when the section is closed; each row checks parent.isOpen
                // itself and still updates its layout.
                e.func_230431_b_(matrix, mouseX, mouseY, partialTicks); 
            }
        }

        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            // Acts only when both widget flags hold and the button passes the widget's button
            // check. The toggle and the row loop both run, so every row is offered the click even
            // after the tab was hit.
            if(field_230693_o_ && field_230694_p_ && func_230987_a_(button)) {
                boolean b = false;
                if (tabAABBColision(mouseX, mouseY)) {
                    func_230988_a_(SettingScreen.this.field_230706_i_.func_147118_V()); //play click
                    // Toggling changes this section's effective height in getY, which shifts every
                    // section below it on the next frame.
                    this.isOpen = !isOpen;
                    b = true;
                }
                for (Element elem : elements) {
                    if (elem.func_231044_a_(mouseX, mouseY, button)) {
                        b = true;
                    }
                }
                return b;
            }
            return false;
        }

        @Override
        public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
            // Keys reach rows only in an open section, and the first row that consumes one ends
            // the loop.
            if (field_230693_o_ && field_230694_p_ && isOpen) {
                for (Element elem : elements) {
                    if (elem.func_231046_a_(keyCode, scanCode, modifiers)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean func_231042_a_(char codePoint, int modifiers) {
            // Characters follow the same rule as keys: open sections only, first consuming row
            // wins.
            if (field_230693_o_ && field_230694_p_ && isOpen) {
                for (Element elem : elements) {
                    if (elem.func_231042_a_(codePoint, modifiers)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private final boolean tabAABBColision(double mouseX, double mouseY) {
            // Uses the scrolled y, so the hit area follows the tab as the column scrolls; bounds
            // are inclusive at the top-left and exclusive at the bottom-right.
            return field_230693_o_ && mouseX >= field_230690_l_  && mouseY >= getY(scrolledY)  && mouseX < field_230690_l_ + field_230688_j_  && mouseY < getY(scrolledY) + tabHeight;
        }

        /**
         * Recursive: each call walks back to the first section, whose y is its own y minus the
         * scroll offset. Each later section sits a padding below the previous one's bottom, using
         * that section's full height when open and only its tab when closed. With a 27-pixel tab
         * and no scroll, the first is at 10; the second is at 10 + 10 + 27 = 47 if the first is
         * closed, or 220 if it is open with height 200.
         */
        private final int getY(int scrolledY) {
            if (this.topChild == null) {
                return field_230691_m_ - scrolledY;
            }
            return PADDING_ELEMENT + topChild.getY(scrolledY) + (topChild.isOpen ? topChild.func_238483_d_() : topChild.tabHeight);
        }

    }

    /**
     * One setting row: a box with a title on its top edge and wrapped description lines, plus an
     * optional reset button. Subclasses call this render first, then place their controls from
     * descriptionY, which this render recomputes each frame.
     */
    private class Element extends Widget {

        
        /**
         * The description wrapped into display lines at construction; the row's height depends on
         * how many there are.
         */
        private final List<String> descriptions = Lists.newArrayList();
        
        protected FoldingSection parent;
        
        private final int paddingText = 5;

        protected final int elemX;
        protected final int elemWidth;

        /**
         * Written by each render pass and read by subclasses right after calling super's render,
         * so subclasses must call super first.
         */
        protected int descriptionY;

        private final boolean border;

        /**
         * Created for every row but drawn and clicked only when useButtonReset is true; subclasses
         * move and resize it beside their control.
         */
        protected final Button reset;
        
        /**
         * Plain text rows pass false; every subclass passes true.
         */
        protected final boolean useButtonReset;

        protected Element(int heightSection, int diffY, String i18nTitleElement, String i18nDescription, FoldingSection parent, boolean border, boolean useButtonReset) {

            // x and width come from the section, y is the row's offset inside the section, and the
            // height starts at diffY and grows below.
            super(parent.field_230690_l_, heightSection, parent.func_230998_h_(), diffY, SettingScreen.text(i18nTitleElement));

            this.parent = parent;

            this.elemX = field_230690_l_ + PADDING_ELEMENT;
            // Leaves a padding on both sides; e.g. a 300-pixel section gives a 280-pixel row box
            // starting 10 pixels in.
            this.elemWidth = field_230688_j_ - PADDING_ELEMENT - PADDING_ELEMENT;

            this.border = border;
            this.useButtonReset = useButtonReset;
            // Its y is set at draw time by renderBtnReset; the click runs the subclass's onReset.
            this.reset = new Button(elemX + PADDING_ELEMENT, 0, calculWidthButton(100, 2), 20, SettingScreen.text( TextFormatting.RED + "reset"), (btnWid) -> {
                onReset();
            });

            FontRenderer font = SettingScreen.this.field_230706_i_.field_71466_p;
            // Wraps the translated description to seven eighths of the row width, e.g. 245 pixels
            // for a 280-pixel row, then strips any carriage return or newline left in each line.
            List<ITextProperties> data = font.func_238420_b_().func_238365_g_(I18n.func_135052_a(i18nDescription, ""), elemWidth - (elemWidth / 8), Style.field_240709_b_);
            for (int i = 0; i < data.size(); i++) {
                descriptions.add(data.get(i).getString().replaceAll("\n", "").replaceAll("\r", ""));
            }
            // Adds one font line plus one pixel per description line, plus a padding and three
            // paddingText. For example, two lines with a 9-pixel font add 20 + 10 + 15 = 45 to
            // diffY.
            field_230689_k_ += (font.field_78288_b + 1) * descriptions.size() + PADDING_ELEMENT + (paddingText * 2 + paddingText);

        }
        
        /**
         * Hook for the reset button; the base row has nothing to reset.
         */
        protected void onReset() {
        }

        /**
         * Aligns the reset button with the control row under the description.
         */
        protected final void renderBtnReset(MatrixStack matrix, int mouseX, int mouseY, float partialTicks, Widget btnWidget) {
            if (useButtonReset) {
                this.reset.field_230691_m_ = descriptionY + PADDING_ELEMENT;
                this.reset.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
            }
        }
        
        /**
         * Splits the row width, minus a padding before, between and after the buttons, into divide
         * parts, caps each at max, and divides by 2 when divide is below 2. For a 280-pixel row,
         * divide 3 gives (280 - 40) / 3 = 80, and divide 2 gives (280 - 30) / 2 = 125, capped to
         * 100.
         */
        protected int calculWidthButton(int max, int divide) {
            int diff = elemWidth - PADDING_ELEMENT * (divide + 1);
            int width = diff / (divide < 2 ? 2 : divide);
            return width > max ? max : width;
        }

        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            FontRenderer font = SettingScreen.this.field_230706_i_.field_71466_p;
            
            // The box top is a padding below the row's offset, and the box ends a padding short of
            // the row height, which leaves the gap between stacked rows.
            final int posYText = getY() + PADDING_ELEMENT;
            int heightSection = field_230689_k_ - PADDING_ELEMENT;
            // Hover test over the same box, used to invert the border and title colours.
            boolean colisionAABB = colisionAABB(mouseX, mouseY);

            if(parent.isOpen) {
                //draw title
                int widthS = font.func_238414_a_(func_230458_i_()) + 2;
                int heightS = font.field_78288_b;
                int xS = elemX + PADDING_ELEMENT * 2;
                // Centres the title vertically on the box's top edge, so it sits across the border
                // line.
                int yS = posYText - (heightS >> 1);
                int colorText = FOREGROUND;

                // Borderless rows draw only the title text, in FOREGROUND.
                if(border) {
                    //element border + background
                    func_238467_a_(matrix, elemX, posYText, elemX + elemWidth, posYText + heightSection, 
                        colisionAABB ? FOREGROUND : BORDER_COLOR
                    );
                    // The inner fill is inset one pixel, leaving a one-pixel outline in the border
                    // or hover colour.
                    func_238467_a_(matrix, elemX + 1, posYText + 1, elemX + elemWidth - 1, posYText + heightSection - 1,
                        BACKGROUND_FOLDSECTION_MAIN
                    );

                    //title background
                    func_238467_a_(matrix, xS, yS, 
                        xS + widthS, yS + heightS, 
                        colisionAABB ? FOREGROUND : BORDER_COLOR
                    );
                    // The title text takes the opposite colour of its background, so it stays
                    // readable when hovered.
                    colorText = colisionAABB ? BORDER_COLOR : FOREGROUND;
                }
                font.func_243248_b(matrix, func_230458_i_(), xS + 1, yS + 1, colorText);
            }

            // Computed even when the section is closed, so subclasses always get a current y; it
            // starts two paddingText below the box top.
            descriptionY = posYText + paddingText + paddingText;

            for (String description : descriptions) {
                if(parent.isOpen) {
                    font.func_238421_b_(matrix, description, elemX + paddingText, descriptionY, FOREGROUND);
                }
                // Each line advances by font height plus one, the same per-line term used for the
                // row height.
                descriptionY += font.field_78288_b + 1;
            }
        }

        private final int getY() {
            // Screen y of the row: the section's scrolled y plus the row's stored offset.
            return parent.getY(scrolledY) + field_230691_m_;
        }

        /**
         * Called each frame by the screen's tick; overridden by rows that hold a text field.
         */
        protected void tick() {
        }
        
        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            // Rows of a closed section ignore clicks; otherwise only the reset button can take one
            // here.
            if(parent.isOpen) {
                return useButtonReset ? reset.func_231044_a_(mouseX, mouseY, button) : false;
            }
            return false;
        }

        @Override
        public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
            // Base rows take no keys or characters; subclasses with a text field or key binding
            // override these.
            return false;
        }

        @Override
        public boolean func_231042_a_(char codePoint, int modifiers) {
            return false;
        }

        private final boolean colisionAABB(double mouseX, double mouseY) {
            // Same rectangle as the drawn box, in scrolled coordinates.
            return field_230693_o_ && mouseX >= elemX  && mouseY >= getY() + PADDING_ELEMENT && mouseX < elemX + elemWidth  && mouseY < getY() + PADDING_ELEMENT + field_230689_k_ - PADDING_ELEMENT;
        }
    }
    
    /**
     * Row holding a text field bound to an IProperties value: the field shows the stored string,
     * every change is written back at once, and reset restores the default and reloads the field.
     */
    private class InputElement extends Element {
        
        protected final TextFieldWidget input;
        
        protected final IProperties prop;
        
        protected InputElement(int heightSection, int diffY, IProperties prop, FoldingSection parent, boolean border) {
            super(heightSection, diffY, prop.getKeyI18nTitle(), prop.getKeyI18nDescription(), parent, border, true);
            this.prop = prop;
            // Half the row width and 20 pixels tall; its y is set at draw time below the
            // description.
            this.input = new TextFieldWidget(SettingScreen.this.field_230706_i_.field_71466_p, elemX + PADDING_ELEMENT, 0, elemWidth >> 1, 20, text(""));
            // The text is loaded before the responder is attached, so filling the field here
            // stores nothing back.
            this.input.func_146180_a(this.prop.loadedString());
            this.input.func_212954_a((msg) -> {
                prop.storeString(msg);
            });
            // Adds the 20-pixel field plus two paddings, e.g. 45 + 40 = 85 for a two-line
            // description.
            field_230689_k_ += input.func_238483_d_() + PADDING_ELEMENT + PADDING_ELEMENT;
            // Places reset a padding to the right of the field and narrows it to the three-way
            // width.
            reset.field_230690_l_ = input.field_230690_l_ + input.func_230998_h_() + PADDING_ELEMENT;
            reset.func_230991_b_(calculWidthButton(100, 3));
        }
        
        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            super.func_230431_b_(matrix, mouseX, mouseY, partialTicks);
            // Repositioned every frame from descriptionY, which is only current after super's
            // render above.
            this.input.field_230691_m_ = descriptionY + PADDING_ELEMENT;
            if(parent.isOpen) {
                this.input.func_230431_b_(matrix, mouseX, mouseY, partialTicks);
                renderBtnReset(matrix, mouseX, mouseY, partialTicks, this.input);
            }
        }

        @Override
        protected void tick() {
            this.input.func_146178_a();
        }
        
        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            if(parent.isOpen) {
                // The text field goes first; the reset button is asked only when the field did not
                // take the click.
                return this.input.func_231044_a_(mouseX, mouseY, button) || super.func_231044_a_(mouseX, mouseY, button);
            }
            return false;
        }
        
        @Override
        public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
            if(parent.isOpen) {
                return this.input.func_231046_a_(keyCode, scanCode, modifiers) || super.func_231046_a_(keyCode, scanCode, modifiers);
            }
            return false;
        }

        @Override
        public boolean func_231042_a_(char codePoint, int modifiers) {
            if(parent.isOpen) {
                return this.input.func_231042_a_(codePoint, modifiers) || super.func_231042_a_(codePoint, modifiers);
            }
            return false;
        }
        
        @Override
        public void onReset() {
            // The property is reset first so that loadedString returns the restored value.
            this.prop.reset();
            this.input.func_146180_a(this.prop.loadedString());
        }
    }

    /**
     * Row with enable and disable buttons for a boolean GlobalProperties value; a coloured bar
     * under the active button shows the cached state.
     */
    private final class SwitchElement extends Element {

        private final Button off; 
        private final Button on; 

        /**
         * Cached copy of the property's flag, read at construction and after reset, and set by the
         * buttons.
         */
        private boolean state;

        protected final GlobalProperties prop;

        protected SwitchElement(int heightSection, int diffY, GlobalProperties prop, FoldingSection parent, boolean border) {
            super(heightSection, diffY, prop.getKeyI18nTitle(), prop.getKeyI18nDescription(), parent, border, true);
            this.state = prop.isUsed();
            this.prop = prop;
            // The same three-way width is used for on, off and reset, so the three sit side by
            // side: in a 280-pixel row they are 80 pixels wide at offsets 10, 100 and 190 from
            // elemX.
            final int width = calculWidthButton(100, 3);
            //init new Button "enable"
            this.on = new Button(elemX + PADDING_ELEMENT, 0, width, 20, SettingScreen.text("enable"), (w) -> {
                state = true;
                // Writes through to the property immediately; nothing waits for DONE.
                prop.setBool(state);
            });
            //init new Button "disable"
            this.off = new Button(elemX + (PADDING_ELEMENT << 1) + width, 0, width, 20, SettingScreen.text("disable"), (w) -> {
                state = false;
                prop.setBool(state);
            });
            //init button reset
            reset.field_230690_l_ = off.field_230690_l_ + off.func_230998_h_() + PADDING_ELEMENT;
            reset.func_230991_b_(calculWidthButton(100, 3));
            // The row grows by the button height plus two paddings.
            field_230689_k_ += this.on.func_238483_d_() + PADDING_ELEMENT + PADDING_ELEMENT;
        }
        
        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            super.func_230431_b_(matrix, mouseX, mouseY, partialTicks);
            int yBtn = this.descriptionY + PADDING_ELEMENT;
            this.off.field_230691_m_ = yBtn;
            this.on.field_230691_m_ = yBtn;

            if(parent.isOpen) {
                this.off.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
                this.on.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
                // The bar sits three pixels below the chosen button, one pixel thick and inset one
                // pixel at each side, green when enabled and red when disabled.
                Widget btnWidget = state ? this.on : this.off;
                func_238467_a_(matrix, btnWidget.field_230690_l_ + 1, btnWidget.field_230691_m_ + btnWidget.func_238483_d_() + 3, 
                    btnWidget.field_230690_l_ + btnWidget.func_230998_h_() - 1, btnWidget.field_230691_m_ + btnWidget.func_238483_d_() + 4, 
                    state ? RGB_OPEN : RGB_CLOSE
                );
                renderBtnReset(matrix, mouseX, mouseY, partialTicks, this.on);
            }
        }

        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {
            if(parent.isOpen) {
                // Tries on, then off, then reset; the first to take the click stops the chain.
                return this.on.func_231044_a_(mouseX, mouseY, button) 
                || this.off.func_231044_a_(mouseX, mouseY, button) 
                || super.func_231044_a_(mouseX, mouseY, button);
            }
            return false;
        }
        
        @Override
        public void onReset() {
            prop.reset();
            // Re-reads the flag so the bar matches the restored default.
            this.state = prop.isUsed();
        }
    }

    /**
     * Colour setting row: an InputElement whose text field is pushed right to make room for a
     * square swatch filled with the property's colour.
     */
    private final class ColorInputElement extends InputElement {

        protected ColorInputElement(int heightSection, int diffY, LafProperties prop, FoldingSection parent, boolean border) {
            super(heightSection, diffY, prop, parent, border);
            final int padding = PADDING_ELEMENT >> 1;
            // Shifts the field right by its height plus half a padding and shrinks it by the same
            // amount, so its right edge, and the reset button placed from it in the parent
            // constructor, stay put. For example, a field at elemX + 10 moves to elemX + 35, and
            // the swatch fills elemX + 10 to elemX + 30.
            input.field_230690_l_ = input.field_230690_l_ + input.func_238483_d_() + padding;
            input.func_230991_b_(input.func_230998_h_() - input.func_238483_d_() - padding);
        }
        
        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            // When the section is closed nothing runs here, including the base layout.
            if(parent.isOpen) {
                super.func_230431_b_(matrix, mouseX, mouseY, partialTicks);
                final int padding = PADDING_ELEMENT >> 1;
                // Draws a one-pixel dark frame around the swatch, then the swatch itself in the
                // colour returned by color() each frame.
                func_238467_a_(matrix, input.field_230690_l_ - padding - input.func_238483_d_() - 1, input.field_230691_m_ - 1, 
                    input.field_230690_l_ - padding + 1, input.field_230691_m_ + input.func_238483_d_() + 1,
                    BORDER_COLOR
                );
                func_238467_a_(matrix, input.field_230690_l_ - padding - input.func_238483_d_(), input.field_230691_m_, 
                    input.field_230690_l_ - padding, input.field_230691_m_ + input.func_238483_d_(),
                    ((LafProperties)prop).color()
                );
            }
        }
    }

    /**
     * Row that rebinds one KeyProperties entry: clicking the button enters edit mode, the next key
     * press becomes the binding and is stored, and clicking elsewhere leaves edit mode.
     */
    private final class KeyBindElement extends Element {
        
        private final static String COMBO_CTRL_PREFIX = "ctrl + ";

        private final Button edit;
        
        /**
         * True between a click on the edit button and the next key press or outside click; while
         * it is true the label shows a question mark.
         */
        private boolean isEdited;
        
        private KeyProperties key;
        
        /**
         * Current key shown on the button; format reads it, so it must be set before the button is
         * built.
         */
        private InputMappings.Input keyInput;

        private final String prefix = TextFormatting.GOLD + "> " + TextFormatting.RESET;
        private final String suffix =  TextFormatting.GOLD + " <" + TextFormatting.RESET;

        protected KeyBindElement(int heightSection, int diffY, KeyProperties prop, FoldingSection parent, boolean border) {
            super(heightSection, diffY, prop.getKeyI18nTitle(), prop.getKeyI18nDescription(), parent, border, true);
            this.key = prop;
            this.keyInput = InputMappings.Type.KEYSYM.func_197944_a(key.code());
            // The label is built once here and afterwards rebuilt only through updateMessage.
            this.edit = new Button(elemX + PADDING_ELEMENT, 0, calculWidthButton(100, 2), 20, format(), (btn) -> {
                isEdited = true;
                // Re-stores the current code and refreshes the labels so the button shows the edit
                // markers.
                updateMessage(InputMappings.Type.KEYSYM.func_197944_a(key.code()));
            });
            field_230689_k_ += edit.func_238483_d_() + PADDING_ELEMENT + PADDING_ELEMENT;
            reset.field_230690_l_ = edit.field_230690_l_ + edit.func_230998_h_() + PADDING_ELEMENT;
        }
        
        @Override
        public boolean func_231044_a_(double mouseX, double mouseY, int button) {//cancel editing when clicking outside the edit button
            if(parent.isOpen) {
                boolean b = edit.func_231044_a_(mouseX, mouseY, button);
                // A click that misses the edit button ends editing and rewrites the unchanged
                // binding so the markers disappear; the non-short-circuit operators still run the
                // reset check afterwards.
                if(!b & isEdited) {
                    this.isEdited = false;
                    updateMessage(InputMappings.Type.KEYSYM.func_197944_a(key.code()));
                }
                b |= super.func_231044_a_(mouseX, mouseY, button);
                return b;
            }
            return false;
        }
        
        @Override
        public void func_230431_b_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
            super.func_230431_b_(matrix, mouseX, mouseY, partialTicks);
            edit.field_230691_m_ = descriptionY + PADDING_ELEMENT;
            if (parent.isOpen) {
                edit.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
                renderBtnReset(matrix, mouseX, mouseY, partialTicks, edit);
            }
        }
        
        @Override
        public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
            // While editing, any key becomes the new binding and is consumed, so the screen's own
            // key handling never sees it.
            if (isEdited) {
                this.isEdited = false;
                updateMessage(InputMappings.func_197954_a(keyCode, scanCode));
                return true;
            }
            return super.func_231046_a_(keyCode, scanCode, modifiers);
        }
        
        @Override
        public void onReset() {
            // Resets the property, then reloads and stores its code so the label and the duplicate
            // colouring update.
            key.reset();
            updateMessage(InputMappings.Type.KEYSYM.func_197944_a(key.code()));
        }
        
        private TranslationTextComponent format() {
            // Label parts in order: red when another binding shares this key, the gold markers
            // while editing, "ctrl + " for a combo binding, then either "?" or the key's display
            // text. An edited combo binding reads "> ctrl + ? <".
            return text((KeyProperties.containsDuplicatedBindingKey(key) ? TextFormatting.RED : "") + (isEdited ? prefix : "") + (key.isComboCTRL() ? COMBO_CTRL_PREFIX : "") + (isEdited ? "?" : this.keyInput.func_237520_d_().getString()) + (isEdited ? suffix : ""));
        }

        void updateMessage(InputMappings.Input input) {
            // Stores the key code right away, then relabels every key row in this section, because
            // a change here can add or remove a red duplicate marking on another row.
            keyInput = input;
            this.key.storeInt(input.func_197937_c());
            for (Element elem : parent.elements) {
                if(elem instanceof KeyBindElement) {
                    ((KeyBindElement)elem).edit.func_238482_a_(((KeyBindElement)elem).format());
                }
            }
        }
    }

    private static final TranslationTextComponent text(String i18nMsg) {
        // Both translation keys and literal labels such as "UP" go through this wrapper.
        return new TranslationTextComponent(i18nMsg);
    }

}
