package com.aldevo.ide.gui;

import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.ide.IDEConstant;
import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.cursor.Selection;
import com.aldevo.ide.data.QueryData;
import com.aldevo.ide.data.SourceManager;
import com.aldevo.ide.data.Text;
import com.aldevo.ide.postprocessor.ACompletion;
import com.aldevo.ide.postprocessor.ITextProcessor;
import com.aldevo.utils.Color;
import com.aldevo.utils.Utils;

import java.util.List;
import java.util.logging.Logger;

/**
 * class qui implemente la grande majorite de IDE puis utilise les methodes
 * abstraites pour gere les particularites des plateformes mais globalement ça
 * reste relati a mc pour l'instant pcq osef de coder plein de truc aui marche
 * que pour mc pour l'instant
 *
 */
public abstract class GuiIDE<MatrixType, TextType> implements WrapperScreen<MatrixType, TextType>
{
    public static final Logger LOGGER = Logger.getLogger("bettercommandblock");

    // les textes loadeds
    private final List<Text<?>> textLoaded; // les object wrapper text comme une string java

    // index du text edited dans la liste de textLoaded
    private int editedIndex = 0; // le text qui est actuellement edité (id du text dans textLoaded pour y acceder)

    // partie visuel de l'ide
    private final TabIDE<MatrixType, TextType> tab; // objet wrapper encapsulant les methode liée au change entre text
    private final Selection selection; // objet wrapper encapsulant les selection de text et les actions liées au selections
    private ACompletion<MatrixType, ?> completion; // objet wrapper encapsulant les completions
    private final ITextProcessor<?> textProcessor; // responsable de retourné les regles propres à la plateforme de text loaded comme comme les text post processor, highlighter.
    
    // compteur visuel
    private int frameCounter; // compter de frame rendus
    private int totalLineDisplayedCounter; // compter du nombre de lignes affichées (à chaque affichage text setup viewport)

    // pagging
    private int currentDisplayPositionX; // position en x du text selected

    // rendu
    private int heightHeader; // la hauter du header
    private int topTitleHeader;
    private int oneNumberWidth; // la taille d'un charactere numerique
    private int leftColNumber; // position x du debut du text auquel on ajoute les numéros
    private int widthColNumber; // longueur de la colonne de nombres
    private int maxWidthViewport;
    private int widthViewportText; // la longueur du viewport de text
    private int heightViewportText; // la hauter du viewport de text
    private int leftViewportText; // pos x du text
    private int topViewportText; // pos y du text
    private int maxLinePossibleInViewportText; // le nombre de ligne qui peuvent être affichées dans le viewport de text
    private int leftAreaScrollBarY;
    private int rightAreaScrollBarY;
    private int topAreaScrollBarY;
    private int topGripScrollBarY;
    private int botGripScrollBarY;
    private int digitCountBeforeUpdate;
    
    // constantes de rendu
    private final int scrollbarWidth = 4;
    private final int paggindLeftTop = 3;
    
    // inputs
    private boolean viewportHasFocus = false;
    private static final int POSITON_MOUSE_FIRST_RENDER = -999;
    private double lastMouseX = POSITON_MOUSE_FIRST_RENDER;
    private double lastMouseY = POSITON_MOUSE_FIRST_RENDER;
    private boolean hasMovedMousse = false;
    
    /**
     * The Selection and TabIDE are built with this instance while it is still being constructed.
     * Layout fields stay zero until init() runs setupPositionElement().
     */
    public GuiIDE(QueryData sources, ITextProcessor<?> wrapperTextProcessor)
    {
        // The completion stays null until setCompletion() is called. init(), renderIDE(),
        // onClickText() and the key callbacks all dereference it, so it must be set before init().
        this.completion = null;
        this.textProcessor = wrapperTextProcessor;
        this.currentDisplayPositionX = 0;

        this.textLoaded = sources.getData();
        this.editedIndex = sources.getFirstEditedElement();
        this.selection = new Selection(this);
        this.tab = new TabIDE<>(this);
    }

    /**
     * called by plateform to setup the mains element
     */
    public final void init()
    {
        this.enableSendRepeadToGui();
        this.setupPositionElement();
        
        this.setupWidget();
        this.setupNavigationHeader();
        // The completion is initialised last, with the full screen size, after the layout fields,
        // widgets and header are in place.
        this.completion.init(this.getWidthScreen(), this.getHeightScreen());
    }

    /**
     * setup des elements qui releve de la position des element dans le gui
     */
    public final void setupPositionElement()
    {
        // This also restarts the caret blink phase, because requestUpdate() calls this method
        // again whenever the digit count of the line total changes.
        this.frameCounter = 0;
        
        this.topTitleHeader = 8;
        // The header has equal padding above and below one line of text. For example, with a 9 px
        // line height the header is 8 + 9 + 8 = 25 px tall.
        this.heightHeader = this.topTitleHeader + this.fontLineHeight() + this.topTitleHeader;

        // setup les modification due a l'ajout du header
        this.tab.setupPosition(0, this.heightHeader);

        final int marginLeftRight = 10;

        // The number column is sized for the widest line number, which is the total line count.
        // For example, 120 lines gives "120"; at 6 px per digit that is 18 px wide, so
        // oneNumberWidth = 6, leftColNumber = 28 and widthColNumber = 38.
        final int widthNumberMax = this.fontWidth(Integer.toString(this.getTextEdited().size()));
        this.oneNumberWidth = widthNumberMax / Utils.countDigit(this.getTextEdited().size());
        // margin + center number + margin
        this.leftColNumber = marginLeftRight + widthNumberMax;
        // margin + center number + margin + pagging
        this.widthColNumber = marginLeftRight + widthNumberMax + marginLeftRight;

        // viewport
        this.maxWidthViewport = this.getWidthScreen(); // pour le rendu de la ligne selected
        // The text starts after the number column plus padding (38 + 3 = 41 in the example above).
        // Its top comes from the tab bar's bottom, so tab.setupPosition() must run first.
        this.leftViewportText = this.paggindLeftTop + this.widthColNumber;
        this.topViewportText = this.paggindLeftTop + this.tab.getBot();
        this.widthViewportText = this.getWidthScreen() - this.leftViewportText;
        // Integer division keeps only whole lines. For example, a 240 px screen with the viewport
        // top at 50 and a 9 px line gives 190 / 9 = 21 lines, so heightViewportText is 189 px, not
        // 190.
        this.maxLinePossibleInViewportText = (this.getHeightScreen() - this.topViewportText) / this.fontLineHeight(); // position top du viewport jusqu'en bas de l'ecran divisé par la hauter d'une ligne
        this.heightViewportText = this.maxLinePossibleInViewportText * this.fontLineHeight();

        // position scroll bar
        final int marginRight = 1;
        // The scrollbar is a 4 px strip that sits 1 px in from the right edge of the screen.
        this.leftAreaScrollBarY = this.getWidthScreen() - this.scrollbarWidth - marginRight;
        this.rightAreaScrollBarY = this.leftAreaScrollBarY + this.scrollbarWidth;
        this.topAreaScrollBarY = this.topViewportText;
        updateScrollbar();
    }

    // **********************************************************************************************************
    //
    //
    // callback interface methodes ili sont appeles par les callback dans les classes plateforms
    //
    // **********************************************************************************************************

    /**
     * callback for key typed
     *
     * @param character
     * @return
     */
    public final boolean onCharTyped(char character)
    {
        // This must match the filter in filterText(). Codes below 32 and code 127 are control
        // characters.
        boolean isAllowedCharacter = character != 167 && character >= 32 && character != 127;

        if (isAllowedCharacter)
        {
            // With ctrl held while completion is open, the character is refused, so it is not
            // inserted.
            if (this.getCompletion().isOpened() && this.getHasControlDown())
            {
                // open completion
                return false;
            }

            // Typing without shift replaces the selection. With shift the selection is kept and
            // the character is inserted at the caret.
            if (!this.getHasShiftPressed() && !selection.isEmpty())
            {
                // supprima la slection en cour
                selection.delete();
            }
            
            // add current text display PADDING MAX
            insertText(Character.toString(character));

            if(getCompletion().isOpened())
            {
                getCompletion().update();
            }

            // update display pos
            this.showSelectedLine();

            return true;
        }

        return false;
    }

    /**
     * callback for key press
     *
     * @param code
     * @return
     */
    public final boolean onKeyPress(int code)
    {
        // Close first closes an open completion and only exits when none is open. Ctrl shortcuts
        // run only without shift, and plain keys are tried last.
        if (code == KeyProperties.CLOSE.code())
        {
            if (this.getCompletion().isOpened())
            {
                this.getCompletion().close();
            }
            else
            {
                this.onExit();
            }
            return true;
        }

        // While completion is open, the confirm keys and any key the completion handles are
        // consumed before editing shortcuts see them.
        if (this.getCompletion().isOpened())
        {
            // A confirm key replaces the whole selected line with the formatted suggestion and
            // moves the caret to its end. The popup closes even when there is no suggestion.
            if (code == KeyProperties.SELECT_COMPLETION.code() || code == KeyProperties.NEW_LINE.code() || (KeyProperties.NEW_LINE.code() == KeyProperties.NEW_LINE.defaultCode() && code == 335))
            {
                // choisi la suggestion courante
                if (this.getCompletion().hasSuggestion())
                {
                    this.getTextEdited().setValueLineSelected(this.getCompletion().getFormattedSuggestion());
                    this.getTextEdited().getCursor().moveToEnd(this.getTextEdited().getLineSelected());
                    this.calculeDisplayPosition(); // calcul a faire au choix de la position
                }
                this.getCompletion().close();
                return true;
            }

            if (this.getCompletion().onKeyPressed(code))
            {
                return true;
            }
        }

        // si c'est un raccourcci avec ctrl
        if (this.getHasControlDown() && !this.getHasShiftPressed() && this.onComboKeyAction(code))
        {
            return true;
        }

        // si c'est une simple touche pressée
        if (this.onKeyAction(code))
        {
            return true;
        }

        return false;
    }

    /**
     * action des touches simples (suppression, deplacement, tab, entree)
     *
     * @param code
     * @return
     */
    public final boolean onKeyAction(int code)
    {
        // pour éliminer doublons code
        if (code == KeyProperties.BACKSPACE.code() || code == KeyProperties.DELETE.code())
        {
            // prepare update screen
            this.prepareUpdate();

            // differencier si supprime selection ou supprime chars ou ligne
            if (!this.selection.isEmpty())
            {
                this.selection.delete();
            }
            else
            {
                // deite text a l'offset définit par la direction
                deleteText(code == KeyProperties.BACKSPACE.code() ? -1 : 1);
            }
            // update the screen
            this.requestUpdate();
            return true;
        }

        if (code == KeyProperties.CURSOR_MOVE_RIGHT.code() || code == KeyProperties.CURSOR_MOVE_LEFT.code() || code == KeyProperties.CURSOR_MOVE_BOTTOM.code() || code == KeyProperties.CURSOR_MOVE_TOP.code())
        {
            // Plain arrows drop the selection, while shift or ctrl arrows keep it.
            if (!this.selection.isEmpty() && !this.getHasShiftPressed() && !this.getHasControlDown())
            {
                this.selection.reset();
            }
        }

        if (code == KeyProperties.CURSOR_MOVE_RIGHT.code()) // ARROW RIGHT
        {
            this.onMoveX(1);
            return true;
        }

        if (code == KeyProperties.CURSOR_MOVE_LEFT.code()) // ARROW LEFT
        {
            this.onMoveX(-1);
            return true;
        }

        if (code == KeyProperties.CURSOR_MOVE_BOTTOM.code()) // ARROW BOTTOM
        {
            this.onMoveY(1);
            return true;
        }

        if (code == KeyProperties.CURSOR_MOVE_TOP.code()) // ARROW TOP
        {
            this.onMoveY(-1);
            return true;
        }

        if (code == KeyProperties.MOVE_HOME.code()) // HOME
        {
            this.selection.reset();
            this.getTextEdited().getCursor().moveToStart();
            this.calculeDisplayPosition();
            this.showSelectedLine();
            return true;
        }

        if (code == KeyProperties.MOVE_END.code())// END
        {
            this.selection.reset();
            this.getTextEdited().getCursor().moveToEnd(this.getTextEdited().getLineSelected());
            this.calculeDisplayPosition();
            this.showSelectedLine();
            return true;
        }

        if (code == KeyProperties.PAGE_UP.code()) // PAGE UP
        {
            this.selection.reset();
            // Page up and page down move the view by one line and do not move the caret.
            this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() - 1);
            this.updateScrollbar();
            return true;
        }

        if (code == KeyProperties.PAGE_DOWN.code()) // PAGE DOWN
        {
            this.selection.reset();
            this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() + 1);
            this.updateScrollbar();
            return true;
        }

        if (code == KeyProperties.INSERT_TAB.code()) // TAB
        {
            // insert tab
            this.selection.reset();
            // A tab inserts two spaces, not a tab character.
            this.insertText(IDEConstant.TAB_SIZE);
            this.showSelectedLine();
            return true;
        }

        if (code == KeyProperties.NEW_LINE.code())// ENTER
        {
            this.selection.reset();
            this.onNewLine("");
            return true;
        }

        // Code 335 is accepted as enter only while NEW_LINE keeps its default binding, so
        // rebinding enter also turns off this second code.
        if (KeyProperties.NEW_LINE.code() == KeyProperties.NEW_LINE.defaultCode() && code == 335)
        {
        	this.selection.reset();
            this.onNewLine("");
            return true; // enter du clavier numérique.
        }

        return false;
    }

    /**
     * combo roccourci ctrl
     *
     * @param code
     * @return
     */
    public final boolean onComboKeyAction(int code)
    {
        if (code == KeyProperties.OPEN_COMPLETION.code()) // CTRL SPACE
        {
            if (!selection.isEmpty())
            {
                selection.reset();
            }

            this.getCompletion().open();
            return true;
        }

        if (code == KeyProperties.SELECT_ALL.code()) // CTRL A
        {
            this.selection.selectAll();
            return true;
        }

        if (code == KeyProperties.COPY.code()) // CTRL C
        {
            this.setDataClipboard(this.selection.copy());
            return true;
        }

        if (code == KeyProperties.PASTE.code()) // CTRL V
        {
            // Paste only clears the selection state and does not delete the selected text first.
            if (!this.selection.isEmpty())
            {
                this.selection.reset();
            }
            this.selection.paste(this.getDataClipboard());
            return true;
        }

        // Cut copies before deleting. The reverse order would put empty text on the clipboard.
        if (code == KeyProperties.CUT.code())
        {
            this.setDataClipboard(this.selection.copy());
            this.selection.delete();
            return true;
        }

        if (code == KeyProperties.REDO.code()) // CTRL Y
        {
            this.onRedo();
            return true;
        }

        if (code == KeyProperties.UNDO.code()) // CTRL Z
        {
            this.onUndo();
            return true;
        }

        if (code == KeyProperties.SAVE.code()) // CTRL S
        {
            this.onSave();
            return true;
        }

        return false;
    }

    /**
     * callback du scroll de la molette
     *
     * @param scroll
     * @return
     */
    public final boolean onScrolled(double scroll)
    {
        // Scroll is offered to tabs first, then to an open completion, and only then to the text
        // when the mouse is over the viewport.
        if (this.tab.onScrolled(scroll))
        {
            return true;
        }

        if (this.getCompletion().isOpened())
        {
            return this.getCompletion().onScroll(scroll);
        }

        if (this.viewportHasFocus)
        {
            if (scroll < 0) // on scroll vers bas
            {
                // Scrolling down stops once the last line is inside the viewport, so the view
                // never scrolls past the end.
                if (this.getTextEdited().getIdFirstLineDisplayed() + this.maxLinePossibleInViewportText < this.getTextEdited().size())
                {
                    this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() + 1);
                    this.updateScrollbar();
                }
                // The event is consumed even at a limit, so nothing behind the viewport scrolls.
                return true;
            }
            else if (scroll > 0) // on scroll vers haut
            {
                if (this.getTextEdited().getIdFirstLineDisplayed() > 0)
                {
                    this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() - 1);
                    this.updateScrollbar();
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onClick(double mouseX, double mouseY, int button)
    {
        if (this.tab.onClick(mouseX, mouseY, button))
        {
            return true;
        }

        return this.onClickText(mouseX, mouseY, button);
    }

    /**
     * Only button 0 is handled. A click anywhere in the text viewport returns true, even when it
     * lands past the end of a line and does nothing else.
     */
    private final boolean onClickText(double mouseX, double mouseY, int button)
    {
        if (button != 0)
        {
            return false;
        }

        // si on click dans le text
        if (this.isClickedViewportText(mouseX, mouseY))
        {
            if (this.completion.isOpened() && !this.completion.isClickedViewportText(mouseX, mouseY))
            {
                this.completion.close();
            }
            
            // si on click et l'original selected n'est pas vide pour tout les switcht
            if (!this.getHasShiftPressed() && !this.selection.isEmpty())
            {
                this.selection.reset();
            }

            // les lines affichés fonction de la postion de l'y du curseur de la souris après modulo par la taille d'une ligne
            final int rTOP = (Utils.floor(mouseY) - this.topViewportText) / this.fontLineHeight();
            // rLEFT is the pixel offset of the click inside the text viewport. rTOP, from the line
            // above, is the row index counted from the first displayed line.
            final int rLEFT = Utils.floor(mouseX) - this.leftViewportText;

            // nextID qui va être sellectioné (amenéo en id selected)
            final int nextID = this.getTextEdited().getIdFirstLineDisplayed() + rTOP;

            // check si on click bien sur un element de la ligne sellectioné
            if (nextID >= 0 && nextID < this.getTextEdited().size() && this.getTextEdited().getLine(nextID).length() - this.currentDisplayPositionX > 0) // true if there is something display in line
            {
                // The line change goes through repeated onMoveY() calls so the scrolling, column
                // adjustment and shift-selection of each step also apply to a click.
                if (nextID != this.getTextEdited().getIdLineSelected())
                {

                    // si le right top est superieur a l'id line selected, swip jusqu'au line selected avec une methode de onMoveY
                    if (nextID > this.getTextEdited().getIdLineSelected())
                    {
                        for (int idLine = this.getTextEdited().getIdLineSelected(); idLine < nextID; idLine++)
                        {
                            this.onMoveY(1);
                        }
                    }
                    else
                    {

                        for (int idLine = this.getTextEdited().getIdLineSelected(); idLine > nextID; idLine--)
                        {
                            this.onMoveY(-1);
                        }
                    }

                }

                // process selection si shift
                if (this.getHasShiftPressed())
                {
                    this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
                }

                // The caret index is the number of visible characters that fit in rLEFT pixels,
                // plus the horizontal offset. A click halfway through a glyph therefore lands
                // before it.
                this.getTextEdited().getCursor().moveTo(getTextEdited().getLineSelected(), this.plainSubstrByWidth(this.plainSubstrByWidth(getTextEdited().getLineSelected().substring(this.currentDisplayPositionX), this.widthViewportText), rLEFT).length() + this.currentDisplayPositionX);

                // fin de la selection si shift
                if (this.getHasShiftPressed())
                {
                    this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
                }
            }

            return true;
        }

        return false;
    }

    /**
     * process tick
     */
    public final void onTick()
    {
        // The caret blink is driven by ticks, not render calls.
        this.frameCounter++;

        this.tab.tick();
    }

    /**
     * methode pour sauvegarder tout les text s'affichant
     */
    public final void onSave()
    {
        // Only texts flagged as needing a save are sent and saved. The flag is cleared after both,
        // so a failure in either leaves it set.
        for (Text<?> t : this.getTextLoaded())
        {
            if (t.requireSave())
            {
                this.sendPacketToServer(t);
                SourceManager.get().saveCurrentSource(t); // save dat
                t.unrequierSave();
            }
        }
    }

    /**
     * deplace le curseur horizontalement
     *
     * @param direction
     */
    public final void onMoveX(int direction)
    {
        // Shift-selection is built from start/end pairs on each line the caret passes through.
        // Each line change closes the selection on the old line and reopens it on the new one.
        if (this.getHasShiftPressed())
        {
            this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
        }

        // si clamp > a 0 et qu'on est tout a droite de la ligne ET que la position indexed du curseur est égale a la taille de la ligne alors on passe a la suivante
        if (direction > 0 && this.getTextEdited().getIdLineSelected() < this.getTextEdited().size() - 1 && this.getTextEdited().getCursor().getIndex() == this.getTextEdited().getLineSelected().length())
        {
            // Moving right at the end of a line wraps to the start of the next line. The last line
            // does not wrap.
            if (this.getHasShiftPressed())
            {
                this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
            }

            // passe a la suivante
            this.getTextEdited().setIdLineSelected(this.getTextEdited().getIdLineSelected() + 1);
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), this.getTextEdited().checkCharIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex()));
            this.getTextEdited().getCursor().moveToStart();

            if (this.getHasShiftPressed())
            {
                this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
            }

            this.updateScrollbar();
        }
        /// TODO
        // vu que le display position se bouge dans la methode compare si le curseur temporaire a une valeur
        // negative.
        // si elle est negative on execute la methode dans le block du dessous.
        else if (direction < 0 && this.getTextEdited().getIdLineSelected() > 0 && this.getTextEdited().getCursor().getIndex() == 0)
        {
            if (this.getHasShiftPressed())
            {
                this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
            }

            this.getTextEdited().setIdLineSelected(this.getTextEdited().getIdLineSelected() - 1);
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), this.getTextEdited().checkCharIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex()));
            this.getTextEdited().getCursor().moveToEnd(this.getTextEdited().getLineSelected());

            if (this.getHasShiftPressed())
            {
                this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
            }

            this.updateScrollbar();
        }
        else if (this.getHasControlDown())
        {
            // Ctrl moves by word to the position ACursor.wordPositionByIndex() returns.
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), ACursor.wordPositionByIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex(), direction));
        }
        else
        {
            this.getTextEdited().getCursor().moveByOffset(this.getTextEdited().getLineSelected(), direction);
        }

        if (this.getHasShiftPressed())
        {
            this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
        }

        // scroll pour afficher la ligne selected
        this.showSelectedLine();
        // des que ont move en direct le curseur update la position
        this.calculeDisplayPosition();
    }

    /**
     * deplace le curseur verticalement
     *
     * @param direction
     */
    public final void onMoveY(int direction)
    {
        // The column is saved before the line changes and reapplied to the new line through
        // checkCharIndex(), so vertical moves keep the column where the line allows it.
        final int xAfterJump = this.getTextEdited().getCursor().getIndex();

        // With shift, the old line is selected to its end when moving down and to its start when
        // moving up. The new line then starts from the opposite end.
        if (this.getHasShiftPressed())
        {
            this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), direction > 0 ? getTextEdited().getLineSelected().length() : 0); // move to end if down to start if up
            this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
        }

        this.getTextEdited().setIdLineSelected(this.getTextEdited().getIdLineSelected() + direction);

        if (this.getHasShiftPressed())
        {
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), direction > 0 ? 0 : getTextEdited().getLineSelected().length()); // move to start if down to end if up
            this.selection.onStartSelection(this.getTextEdited().getIdLineSelected());
        }

        this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), this.getTextEdited().checkCharIndex(this.getTextEdited().getLineSelected(), xAfterJump));

        // scroll pour afficher la ligne selected
        this.showSelectedLine();

        this.updateScrollbar();

        if (this.getHasShiftPressed())
        {
            this.selection.onEndSelection(this.getTextEdited().getIdLineSelected());
        }
        // des que ont move en direct le curseur update la position
        this.calculeDisplayPosition();
    }

    /**
     * Ajoute une nouvelle ligne
     *
     * @param value
     */
    public final void onNewLine(String value)
    {
        // prepareUpdate() must run before lines are added so requestUpdate() can detect a change
        // in digit count.
        this.prepareUpdate();

        int oldID = this.getTextEdited().getIdLineSelected();

        // With the caret at column 0 the selected line takes value and its old content moves down
        // one line.
        if (this.getTextEdited().getCursor().getIndex() <= 0)
        {
            // si le curseur est en debut de ligne ok on decalle la ligne

        	String oldValue = this.getTextEdited().setLine(oldID, value);
            this.getTextEdited().addLine(oldID + 1, oldValue);

            // change pos line selected
            this.getTextEdited().setIdLineSelected(oldID + 1);
            // change la position du curseur
            this.getTextEdited().getCursor().moveTo(getTextEdited().getLineSelected(), this.getTextEdited().checkCharIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex()));
            // scroll a droite ou a gauche pour afficher le cursor apres
            this.calculeDisplayPosition();
        }
        else if (this.getTextEdited().getCursor().getIndex() >= this.getTextEdited().getLineSelected().length())
        {
            // si le curseur est en fin de ligne ok on crer une nouvelle ligne

            // ajoute nouvelle ligne
            this.getTextEdited().addLine(oldID + 1, value);
            // change pos line selected
            this.getTextEdited().setIdLineSelected(oldID + 1);
            // change la position du curseur
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), this.getTextEdited().checkCharIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex()));
            // scroll a droite ou a gauche pour afficher le cursor apres
            this.calculeDisplayPosition();
        }
        else
        {
            // si le curseur est dans la ligne
            final String currentLine = this.getTextEdited().getLine(oldID);

            // big = old index new value
            this.getTextEdited().setLine(oldID, currentLine.substring(0, this.getTextEdited().getCursor().getIndex()));
            // In the split case, value is appended after the moved tail and the caret goes to the
            // start of the new line.
            this.getTextEdited().addLine(oldID + 1, currentLine.substring(this.getTextEdited().getCursor().getIndex(), currentLine.length()) + value);

            // change pos line selected
            this.getTextEdited().setIdLineSelected(oldID + 1);
            // change la position du curseur
            this.getTextEdited().getCursor().moveToStart();
            // scroll a droite ou a gauche pour afficher le cursor apres
            this.calculeDisplayPosition();
        }
        // A change from 99 to 100 lines adds a digit, so requestUpdate() rebuilds the layout and
        // the number column widens.
        this.requestUpdate();
        // scroll a droite ou a gauche pour afficher le cursor apres
        this.calculeDisplayPosition();
    }

    /**
     * appeler pour actualisé tout les flag quand l'instance de TextContainer edité change
     */
    public final void onChangeEditedText(int index)
    {
        this.editedIndex = index;
        this.setupNavigationHeader();
        // The horizontal offset was the old text's: it is brought inside the new selected line.
        this.calculeDisplayPosition();
    }

    /**
     * Undo and redo replace the lines, so the layout, the scrollbar and the horizontal offset
     * follow them, and the selection, which named the old lines, is dropped.
     */
    public final void onUndo()
    {
        this.replaceLinesByHistory(this.getTextEdited()::onUndo);
    }

    public final void onRedo()
    {
        this.replaceLinesByHistory(this.getTextEdited()::onRedo);
    }

    private void replaceLinesByHistory(Runnable historyStep)
    {
        this.prepareUpdate();
        this.selection.reset();
        historyStep.run();
        this.requestUpdate();
        this.calculeDisplayPosition();
    }

    // button callback
    public final void onChangeMode()
    {
        this.getTextEdited().nextCmdLogicalMode();
        this.setupNavigationHeader();
    }

    public final void onChangeConditional()
    {
        this.getTextEdited().setCmdConditionnal(!this.getTextEdited().isCmdConditionnal());
        this.setupNavigationHeader();
    }

    public final void onChangeActivator()
    {
        this.getTextEdited().setCmdAutomatic(!this.getTextEdited().isCmdAutomatic());
        this.setupNavigationHeader();
    }

    /**
     * Grip height is the visible share of the lines applied to the viewport height, using integer
     * percentages. For example, 21 visible lines out of 100 in a 189 px viewport gives 21% and a
     * 39 px grip.
     */
    public final void updateScrollbar()
    {
        if (this.getTextEdited().size() <= this.maxLinePossibleInViewportText)
        {
            // tout le text tient dans le viewport, le grip prend toute la hauteur
            this.topGripScrollBarY = this.topAreaScrollBarY;
            // This reduces to topAreaScrollBarY + heightViewportText, so the grip fills the whole
            // track.
            this.botGripScrollBarY = this.getHeightScreen() - (this.getHeightScreen() - this.topAreaScrollBarY) + this.heightViewportText;
        }
        else
        {
            // taille du grip en pixel en fonction du pourcentage de lines affichés contre pourcentage de tous les lines
            int heightGripScrollbar = Utils.floor(this.heightViewportText * (((this.maxLinePossibleInViewportText * 100) / this.getTextEdited().size())) / 100);

            // scrollbar affiché
            int top;

            // The first and last pages pin the grip to the track ends. In between, the position
            // uses (first line + 1) as a percentage of the line count. For example, first line 40
            // of 100 gives 41% of 189 = 77 px.
            if (this.getTextEdited().getIdFirstLineDisplayed() <= 0)
            {
                // si premiere ligne du haut
                top = 0;
            }
            else if (this.getTextEdited().getIdFirstLineDisplayed() + this.maxLinePossibleInViewportText >= this.getTextEdited().size())
            {
                // si derniere ligne du bot
                top = this.heightViewportText - heightGripScrollbar;
            }
            else if (this.getTextEdited().getIdFirstLineDisplayed() > 0)
            {
                // si entre les deux
                top = Utils.floor(this.heightViewportText * (((this.getTextEdited().getIdFirstLineDisplayed() + 1) * 100) / this.getTextEdited().size()) / 100);
            }
            else
            {
                // si erreur
                top = 0;
            }
            this.topGripScrollBarY = this.topAreaScrollBarY + top;
            // This reduces to topGripScrollBarY + heightGripScrollbar.
            this.botGripScrollBarY = this.getHeightScreen() - (this.getHeightScreen() - this.topAreaScrollBarY - top) + heightGripScrollbar;
        }
    }

    /**
     * callback open config
     */
    public abstract void onOpenConfig();

    /**
     * callback exit
     */
    public abstract void onExit();

    // **********************************************************************************************************
    //
    //
    // RENDU
    //
    //
    // **********************************************************************************************************

    /**
     * Rendu du text et des autre trucs
     *
     * @param matrixStack
     * @param mouseX
     * @param mouseY
     * @param ticks
     */
    public final void renderIDE(MatrixType matrixStack, int mouseX, int mouseY, float ticks)
    {
        // lastRenderX and lastRenderY are written while rendering text, and the completion popup
        // reads them later in this same call. So renderText() must run before completion.render().
        this.viewportHasFocus = this.viewportColisionAABB(mouseX, mouseY);        
        if (this.lastMouseX != POSITON_MOUSE_FIRST_RENDER && this.lastMouseY != POSITON_MOUSE_FIRST_RENDER)
        {
            this.hasMovedMousse = mouseX != this.lastMouseX || mouseY != this.lastMouseY;
        }

        // Draw order sets the layering: background, header buttons, text, scrollbar grip, tabs,
        // completion, then tooltips on top.
        this.renderBackground(matrixStack);
        this.renderButtonInHeader(matrixStack, mouseX, mouseY, ticks);
        this.renderText(matrixStack, mouseX, mouseY, ticks);

        // line grip scrollbar
        this.drawRectangle(matrixStack, this.leftAreaScrollBarY, this.topGripScrollBarY, this.rightAreaScrollBarY, this.botGripScrollBarY, LafProperties.BG_SCROLLBAR.color());

        this.tab.render(matrixStack, mouseX, mouseY, ticks);
        this.completion.render(matrixStack, this.getTextEdited().getCursor().getLastRenderX(), this.getTextEdited().getCursor().getLastRenderY(), ticks);
        this.renderAllToolTip(matrixStack, mouseX, mouseY, ticks);
        
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
    }

    /**
     * Dessine le background du gui, la colonne de nombres et le header
     *
     * @param matrixStack
     */
    private final void renderBackground(MatrixType matrixStack)
    {
        this.drawRectangle(matrixStack, 0, 0, this.getWidthScreen(), this.getHeightScreen(), LafProperties.BG_MAIN.color());

        // !change couleur colonne de nombre!
        this.drawRectangle(matrixStack, 0, 0, this.widthColNumber, this.getHeightScreen(), LafProperties.BG_COLUMN_NUMBER.color());

        // !change couleur header!
        this.drawRectangle(matrixStack, 0, 0, this.getWidthScreen(), this.heightHeader, LafProperties.BG_HEADER.color());
    }

    private final void renderText(MatrixType stack, int mouseX, int mouseY, float ticks)
    {
        // Rendering starts at the first displayed line and stops after the last line or once the
        // next row would pass the viewport bottom. Line numbers are right-aligned by digit count;
        // with leftColNumber 28 and 6 px digits, line 7 is drawn at x = 22 and line 120 at x = 10.
        int top = this.topViewportText;
        // var counter totaux des lines affichées.
        int totalLineDisplayed = 0;
        // pour chaque ligne
        for (int i = this.getTextEdited().getIdFirstLineDisplayed(); i < this.getTextEdited().size(); i++)
        {
            // l'element string decomposé
            final String line = this.getTextEdited().getLine(i);
            // select
            if (this.selection.isInSelection(i))
            {
                this.renderTextHighlightSelection(stack, i, this.leftViewportText, top);
            }// display cursor
            if (i == this.getTextEdited().getIdLineSelected())
            {
                this.drawRectangle(stack, 0, top, this.getWidthScreen(), top + this.fontLineHeight(), LafProperties.BG_LINE_SELECTED.color());
                this.renderTextCurrentCursor(stack, this.leftViewportText, top, ticks); // render cursor
            }
            // display text si il est affichable
            if (line.length() - this.currentDisplayPositionX > 0)
            {
                // render text de la line via le processor
                this.drawText(stack, this.textProcessor.format(this.plainSubstrByWidth(line.substring(this.currentDisplayPositionX), this.widthViewportText)), this.leftViewportText, top, this.textProcessor.getColorByPostProcessor(line, LafProperties.FG_TEXT.color()));
            }
            // numero pos margin left
            this.drawText(stack, Integer.toString(i + 1), this.leftColNumber - this.oneNumberWidth * Utils.countDigit(i + 1), top, LafProperties.FG_TEXT.color());

            top += this.fontLineHeight();
            totalLineDisplayed++;

            // check si la derniere ligne est atteinte
            if (this.getTextEdited().isLastID(i) || top >= this.topViewportText + this.heightViewportText)
            {
                // The end line recorded here is what showSelectedLine() uses on the next input.
                this.getTextEdited().setIdEndLineDisplayed(i);
                break;
            }
        }

        this.totalLineDisplayedCounter = totalLineDisplayed;
    }

    /**
     *
     * @param stack
     * @param id
     * @param viewportLeft
     * @param viewportTop
     */
    private final void renderTextHighlightSelection(MatrixType stack, int id, int viewportLeft, int viewportTop)
    {
        // Selection ends can come in either order and are sorted below. Empty ranges draw nothing.
        String lineText = this.getTextEdited().getLine(id);
        // les left right en index
        final int tempDataStartX = this.selection.getStartX_inData(lineText, this.selection.getDataByID(id));
        final int tempDataEndX = this.selection.getEndX_inData(lineText, this.selection.getDataByID(id));

        // The start is measured relative to the horizontal offset and clamped to the viewport
        // left. The right edge is not clamped, so a partly hidden selection stays narrower.
        final int tempLeft = tempDataStartX > tempDataEndX ? tempDataEndX : tempDataStartX;
        final int tempRight = tempDataStartX > tempDataEndX ? tempDataStartX : tempDataEndX;
        
        // si la derniere colone selectionnée n'est pas egale a la premiere
        if (tempLeft != tempRight)
        {
            // X de debut de selection par rapport au text présent dans le viewport
            final int tempStartXSelection = this.fontWidth(lineText.substring(0, tempLeft)) - this.fontWidth(lineText.substring(0, this.currentDisplayPositionX > lineText.length() ? lineText.length() : this.currentDisplayPositionX));
            // draw rectangles
            this.drawRectangle(stack, viewportLeft + tempStartXSelection < viewportLeft ? viewportLeft : viewportLeft + tempStartXSelection, viewportTop, viewportLeft + tempStartXSelection + this.fontWidth(lineText.substring(tempLeft, tempRight)), viewportTop + this.fontLineHeight(), LafProperties.BG_HIGHLIGHT_SELECTION.color());
        }
    }

    /**
     * Rendu dug curseur de texte. (Pointer)
     *
     * @param matrixStack
     * @param x
     * @param y
     * @param ticks
     */
    private final void renderTextCurrentCursor(MatrixType matrixStack, int x, int y, float ticks)
    {
        // line max possible affiché + shift de chars affichable quand le class index du cursor est trop loin a droite
        final String line = this.plainSubstrByWidth(this.getTextEdited().getLineSelected().substring(this.currentDisplayPositionX), this.widthViewportText);
        // check si le curseur est rendaable avec le shift dispo et te sert au calcul de vix du pointer affiché
        final int cursorColumn = this.getTextEdited().getCursor().getIndex() - this.currentDisplayPositionX;
        // The caret is drawn only when its column falls inside the visible slice of the line; a
        // caret right after the last visible character still counts.
        final boolean cursorVisible = cursorColumn >= 0 && cursorColumn <= line.length(); // cursor index compris between 0 - len
        // si la ligne n'est pas vide draw text
        final int endX;
        if (!line.isEmpty())
        {
            endX = this.drawText(matrixStack, cursorVisible ? line.substring(0, cursorColumn) : line, x, y, Color.INVISIBLE);
        }
        else
        {
            endX = x;
        }
        // si on peut render le pointeur correctement ou si pas la colonne est positif ou negative par rapport ax ou du viewport
        final boolean cursorNotAtEnd = this.getTextEdited().getCursor().getIndex() < this.getTextEdited().getLineSelected().length() || this.getTextEdited().getCursor().getIndex() > this.getTextEdited().getLineSelected().length();
        // An off-screen caret is reported at the right viewport edge if it lies beyond the view
        // and at the left edge if it lies before it. The completion popup is placed from this
        // value. Inside a line the caret sits 1 px left of the following character.
        this.getTextEdited().getCursor().setLastRenderX(!cursorVisible ? cursorColumn > 0 ? x + widthViewportText : x : cursorNotAtEnd ? endX - 1 : endX);
        // onTick() advances frameCounter, so the caret is shown for 6 ticks and hidden for 6.
        this.getTextEdited().getCursor().setLastRenderY(y - 1);
        // clignote toutes les 6 frames
        if (this.frameCounter / 6 % 2 == 0 && cursorVisible)
        {
            // !change couleur pointer!
            this.drawRectangle(matrixStack, this.getTextEdited().getCursor().getLastRenderX(), this.getTextEdited().getCursor().getLastRenderY(), this.getTextEdited().getCursor().getLastRenderX() + 1, y + 1 + this.fontLineHeight(), LafProperties.BG_CARET_POINTER.color());
        }
    }

    /**
     * render tt tooltip without separetor y
     *
     * @param matrixStack
     * @param x
     * @param y
     * @param ticks
     */
    private final void renderAllToolTip(MatrixType matrixStack, int x, int y, float ticks)
    {
        this.tab.renderToolTip(matrixStack, x, y, ticks);
    }

    // **********************************************************************************************************
    //
    //
    // ON OTHER ACTION
    //
    //
    // **********************************************************************************************************

    /**
     * filtre les chars qui ne peuvent pas être afficher par les polices de mc
     *
     * @param text
     * @return
     */
    public final String filterText(String text)
    {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray())
        {
            // This keeps only the characters onCharTyped() accepts, so pasted and typed text
            // follow the same rule.
            if (c != 167 && c >= 32 && c != 127)
            {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * insert text a la position du curseur
     *
     * @param str
     */
    public final void insertText(String str)
    {
        // index de debut
        final int startIndex = this.getTextEdited().getCursor().getIndex();
        // index de fin
        final int endIndex = this.getTextEdited().getCursor().getIndex();
        // max size static 1000
        final int remainingSpace = IDEConstant.LINE_MAX_LENGTH - this.getTextEdited().getLineSelected().length() - (startIndex - endIndex);
        // clean str chars not allowed in both case (mc)
        String filteredText = this.filterText(str);
        // clean size de la string
        int filteredLength = filteredText.length();
        // si l'ajout de str depasse 1000 on clean a la volé
        if (remainingSpace < filteredLength)
        {
            // The line is capped at 1000 characters. For example, a 995-character line keeps only
            // 5 characters of a 10-character insert.
            filteredText = filteredText.substring(0, remainingSpace);
            filteredLength = remainingSpace;
        }
        // insert dans string builder current line + new str from startIndex to endIndex on process a un replace
        final String newLine = new StringBuilder(this.getTextEdited().getLineSelected()).replace(startIndex, endIndex, filteredText).toString();

        // If the text's filter rejects the new line, the line and the caret stay unchanged.
        if (this.getTextEdited().filter(newLine))
        {
            this.getTextEdited().setValueLineSelected(newLine);
            // move cursor
            this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), startIndex + filteredLength);
            // change current display pos si besoin
            this.calculeDisplayPosition();
        }
    }

    /**
     * supprime la ligne selected (vide) et deplace le curseur sur la ligne
     * voisine
     *
     * @param forwardORbackward: > 0 vers l'avant, < 0 vers l'arriere
     */
    public final void deleteLineSelected(int forwardORbackward)
    {
        // Forward deletion of an empty line does nothing on the last line. Otherwise the next line
        // moves up into this index and the caret goes to its start.
        if (forwardORbackward > 0)
        {
            if (this.getTextEdited().getIdLineSelected() >= this.getTextEdited().size() - 1) 
            {
                return;
            }

            this.getTextEdited().removeLine(this.getTextEdited().getIdLineSelected());

            this.getTextEdited().getCursor().moveToStart();
            this.calculeDisplayPosition();
            
        }
        else if (forwardORbackward < 0)
        {
            // Backward deletion does nothing on the first line. Otherwise the caret moves to the
            // end of the previous line.
            if (this.getTextEdited().getIdLineSelected() <= 0)
            {
                return;
            }

            this.getTextEdited().removeLine(this.getTextEdited().getIdLineSelected());

            this.getTextEdited().setIdLineSelected(this.getTextEdited().getIdLineSelected() - 1);

            this.getTextEdited().getCursor().moveToEnd(this.getTextEdited().getLineSelected());
            this.calculeDisplayPosition();
        }
    }

    /**
     * supprime ligne ou caracteres
     *
     * @param offset: direction, < 0 pour backspace, > 0 pour delete
     */
    public final void deleteText(int offset)
    {
        // An empty line is removed as a whole before any merge or character deletion is tried.
        if (this.getTextEdited().getLineSelected().isEmpty())
        {
            this.deleteLineSelected(offset);
        }
        else if (offset < 0 && this.getTextEdited().getIdLineSelected() > 0 && this.getTextEdited().getCursor().getIndex() == 0)
        {
            this.mergeLines(-1);
        }
        else if (offset > 0 && this.getTextEdited().getIdLineSelected() < this.getTextEdited().size() - 1 && this.getTextEdited().getCursor().getIndex() == this.getTextEdited().getLineSelected().length())
        {
            this.mergeLines(1);
        }
        else if (this.getHasControlDown())
        {
            // multi chars deleted
            this.deleteWords(offset);
        }
        else
        {
            // basic
            this.deleteChars(offset);
        }
    }

    /**
     * fusionne la ligne selected avec la ligne suivante. si backward, la ligne
     * precedente devient selected avant la fusion.
     *
     * @param forwardORbackward: < 0 pour backward, sinon forward
     */
    public final void mergeLines(int forwardORbackward)
    {
        // Backspace first moves to the previous line with the caret at its end, so both directions
        // merge the selected line with the one below it. The caret stays at the join point.
        if (forwardORbackward < 0)
        {
            // si press backspace
            this.getTextEdited().setIdLineSelected(this.getTextEdited().getIdLineSelected() - 1);

            // mert cursor
            this.getTextEdited().getCursor().moveToEnd(this.getTextEdited().getLineSelected());
            // change le display si besoin
            this.calculeDisplayPosition();
        }

        this.getTextEdited().setValueLineSelected(this.getTextEdited().getLineSelected() + this.getTextEdited().getLine(this.getTextEdited().getIdLineSelected() + 1));

        // remove line
        this.getTextEdited().removeLine(this.getTextEdited().getIdLineSelected() + 1);
    }

    /**
     * @press CTRL DELETE supprime jusqu'au mot d'avant ou d'apres
     *
     * @param offset: direction
     */
    public final void deleteWords(int offset)
    {
        if (!this.getTextEdited().getLineSelected().isEmpty())
        {
            // The signed distance to the word boundary is passed on as a character count and
            // direction.
            this.deleteChars(ACursor.wordPositionByIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex(), offset) - this.getTextEdited().getCursor().getIndex());
        }
    }

    /**
     * @press Backspace or Delete supprime les chars entre le curseur et
     * l'offset & update la position du curseur
     *
     * @param offset: nombre de chars et direction
     */
    public final void deleteChars(int offset)
    {
        // check si la ligne est vide si oui give up
        if (!this.getTextEdited().getLineSelected().isEmpty()) 
        {
            // definir un offset par rapport au cursor index et le val de direction
            final int offsetIndex = ACursor.offsetByIndex(this.getTextEdited().getLineSelected(), this.getTextEdited().getCursor().getIndex(), offset);
            // start posistion read char
            final int minIndex = Math.min(offsetIndex, this.getTextEdited().getCursor().getIndex());
            // end position read char
            final int maxIndex = Math.max(offsetIndex, this.getTextEdited().getCursor().getIndex());

            // si y a rien a supprimer osef
            if (minIndex != maxIndex) 
            {
                // update current line
                final String newLine = new StringBuilder(this.getTextEdited().getLineSelected()).delete(minIndex, maxIndex).toString();

                // min/max of the caret and the target make the deleted range the same for either
                // direction; the caret ends at the lower index.
                if (this.getTextEdited().filter(newLine))
                {
                    this.getTextEdited().setValueLineSelected(newLine);
                    // move cursor
                    this.getTextEdited().getCursor().moveTo(this.getTextEdited().getLineSelected(), minIndex);
                    // change current display pos si besoin
                    this.calculeDisplayPosition();
                }
            }
        }
    }
    
    /**
     * scroll jusqte la selected line si n'est pas afficher.
     */
    public final void showSelectedLine()
    {
        // si la selected line n'est pas affichée
        if (!this.getTextEdited().isVisibleSelectedLine())
        {
            // The selected line is more than one line below the last rendered line, so the view
            // moves down by the gap. For example, with first line 10, end line 30 and selected
            // line 35, the first line becomes 15.
            if (this.getTextEdited().getIdLineSelected() > this.getTextEdited().getIdEndLineDisplayed() + 1)
            {
                // move offset du premier id viewport
                this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() + -(this.getTextEdited().getIdEndLineDisplayed() - this.getTextEdited().getIdLineSelected()));
            }
            else if (this.getTextEdited().getIdLineSelected() < this.getTextEdited().getIdFirstLineDisplayed() - 1)
            {
                // A jump far above the view puts the selected line at the top.
                this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdLineSelected());
            }
            else if (totalLineDisplayedCounter >= this.maxLinePossibleInViewportText)
            {
                // si on modifie le scrollbar parce que la ligne est hors de l'area
                if (this.getTextEdited().getIdLineSelected() < this.getTextEdited().getIdFirstLineDisplayed())
                {
                    // Single-line steps happen only when the last render filled the viewport. That
                    // render count comes from renderText(), so it lags one frame behind edits.
                    this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() - 1);
                }
                else if (this.getTextEdited().getIdLineSelected() > this.getTextEdited().getIdEndLineDisplayed())
                {
                    this.getTextEdited().setIdFirstLine(this.getTextEdited().getIdFirstLineDisplayed() + 1);
                }
            }
        }
    }

    /**
     * return true s'il click dans l'area du text viewport
     *
     * @param mouseX
     * @param mouseY
     * @return
     */
    public final boolean isClickedViewportText(double mouseX, double mouseY)
    {
        // Bounds are half-open and cover only the text area, not the number column.
        return mouseX >= this.leftViewportText && mouseX < this.leftViewportText + this.widthViewportText && mouseY >= this.topViewportText && mouseY < this.topViewportText + this.heightViewportText;
    }

    /**
     * appeler avant qu'un operation de supression ou d'ajout de ligne est faite
     * pour connaitre la longeur en str de total lines
     */
    public final void prepareUpdate()
    {
        // prepare update
        this.digitCountBeforeUpdate = Utils.countDigit(this.getTextEdited().size());
    }

    /**
     * appeler aprés les operation d'ajout ou de suppretion de line typed
     * delete. check la longueur aprés le add ou le remove de lignes diff. si
     * diff > 0 alors recalcul des positions éléments
     */
    public final void requestUpdate()
    {
        // si le nombre de chiffres du total de lignes a changé on recalcule les positions
        if (this.digitCountBeforeUpdate != Utils.countDigit(this.getTextEdited().size()))
        {
            // Layout is recomputed only when the digit count stored by prepareUpdate() differs,
            // for example from 99 to 100 lines or back.
            this.setupPositionElement();
        }

        this.showSelectedLine();
        this.updateScrollbar(); // update barre de défilement
    }

    /**
     * appeler quand ont scroll vers la droite ou la gauche ou le curseur bouge
     * appeler par onMove et onClick - actualisé la pos du text sur x a chaque
     * transformation sur la ligne selected sauf si moveY
     *
     * Ne l'appeler que quand la postion du cursorX bouge sinon rien n'a faire
     */
    public final void calculeDisplayPosition()
    {
        // The horizontal offset is first clamped to the line length. Without this,
        // substring(currentDisplayPositionX) would throw after the line got shorter.
        final int len = this.getTextEdited().getLineSelected().length();

        if (this.currentDisplayPositionX > len)
        {
            this.currentDisplayPositionX = len;
        }

        // postion x max ligne selected
        int maxX = this.plainSubstrByWidth(this.getTextEdited().getLineSelected().substring(this.currentDisplayPositionX), this.widthViewportText).length() + this.currentDisplayPositionX;

        // When the caret sits exactly on the left edge of the visible text, the view steps left by
        // the number of characters that fit in the viewport width from the end of the line. The
        // checks below and the final clamp then bound the result.
        if (this.getTextEdited().getCursor().getIndex() == this.currentDisplayPositionX) // prategate if eq
        {
            // position x min ligne selected
            this.currentDisplayPositionX -= this.plainTailByWidth(this.getTextEdited().getLineSelected(), this.widthViewportText).length();
        }

        // si index dans la nouvelle line hors du text visible set la position a droite
        if (this.getTextEdited().getCursor().getIndex() > maxX)
        {
            // If the caret is past the last visible index, the view shifts right by exactly the
            // overflow. For example, with offset 10, 30 visible characters (maxX = 40) and the
            // caret at 45, the offset becomes 15.
            this.currentDisplayPositionX += this.getTextEdited().getCursor().getIndex() - maxX;
        }
        else if (this.getTextEdited().getCursor().getIndex() <= this.currentDisplayPositionX)
        {
            // si shit cursor de la postion affiché on reset a cursorIndex
            this.currentDisplayPositionX -= this.currentDisplayPositionX - this.getTextEdited().getCursor().getIndex();
        }

        // Every path ends with the offset inside [0, line length].
        this.currentDisplayPositionX = Utils.clamp(this.currentDisplayPositionX, 0, len);
    }

    /**
     * on collision of text viewport
     *
     * @param mouseX
     * @param mouseY
     */
    public final boolean viewportColisionAABB(double mouseX, double mouseY)
    {
        // Mouse focus covers the full screen width, number column included, and starts the padding
        // distance above the text.
        return mouseX >= 0D && mouseX < this.maxWidthViewport && mouseY >= this.topViewportText - this.paggindLeftTop && mouseY < this.topViewportText + this.heightViewportText;
    }
    
    public final boolean hasMovedMouse()
    {
        return this.hasMovedMousse;
    }
    
    // **********************************************************************************************************
    //
    //
    // Abstract Methods
    //
    //
    // **********************************************************************************************************

    /**
     * renderButtonInHeader
     *
     * @param matrixStack
     * @param mouseX
     * @param mouseY
     * @param ticks
     */
    public abstract void renderButtonInHeader(MatrixType matrixStack, int mouseX, int mouseY, float ticks);

    // pour position
    /**
     * create and add all the features of the header
     */
    public abstract void setupNavigationHeader();

    /**
     * ajoute les widget sur les position
     */
    public abstract void setupWidget();

    public abstract void sendPacketToServer(Text<?> text);

    // **********************************************************************************************************
    //
    //
    // GETTER SETTER CLASS FIELD GLOBAL ACCESS
    //
    //
    // **********************************************************************************************************
    public final List<Text<?>> getTextLoaded()
    {
        return this.textLoaded;
    }

    public final Text<?> getTextEdited()
    {
        // editedIndex must be a valid index into textLoaded; every editing and rendering path goes
        // through here.
        return this.textLoaded.get(this.editedIndex);
    }

    public final int getIndexTextEdited()
    {
        return this.editedIndex;
    }

    public Selection getSelection()
    {
        return selection;
    }

    public ACompletion<MatrixType, ?> getCompletion()
    {
        return this.completion;
    }

    public void setCompletion(ACompletion<MatrixType, ?> completion)
    {
        this.completion = completion;
    }
}
