package io.aldevo.bettercommandblock.ide;

import com.aldevo.ide.cursor.ACursor;
import com.aldevo.ide.gui.GuiIDE;
import com.aldevo.ide.postprocessor.ACompletion;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.util.text.ITextComponent;

/**
 * Class is used to make completion of usable of the different name commands,
 * using the suggestions of the client command dispatcher.
 */
public class WrapperCompletion extends ACompletion<MatrixStack, Suggestion> {

	public WrapperCompletion(GuiIDE<MatrixStack, ITextComponent> editorScreen) {
		super(editorScreen, editorScreen.createText("gui.bettercommandblock.completion.defaultproposals").getString());
	}

	/**
	 * Called when insertion is updated
	 */
	@Override
	public final void update() {
		String line = refGuiIDE.getTextEdited().getLineSelected();
		int indexInsertion = refGuiIDE.getTextEdited().getCursor().getIndex();
		strBeforInsertion = ACursor.contentBeforeIndex(line, indexInsertion);
		strAfterInsertion = ACursor.contentAfterIndex(line, indexInsertion);
		wordBeforeInsertion = ACursor.wordBeforeIndex(line, indexInsertion);

		// Starts empty, so a failed lookup leaves the proposal list empty.
		vanillaSuggestion = EMPTY_SUGGESTIONS;
		StringReader cmd = new StringReader(strBeforInsertion);
		// A leading slash is skipped so the dispatcher parses from the command name, e.g. "/give"
		// is read as "give".
		if (cmd.canRead() && cmd.peek() == '/') {
			cmd.skip();
		}
		Minecraft mcSingleton = Minecraft.func_71410_x();
		if (mcSingleton != null) {
			final CommandDispatcher<ISuggestionProvider> cmdDispatcher = mcSingleton.field_71439_g.field_71174_a.func_195515_i();
			ParseResults<ISuggestionProvider> currentParse = cmdDispatcher.parse(cmd, mcSingleton.field_71439_g.field_71174_a.func_195513_b());
			CompletableFuture<Suggestions> pendingSuggestions = cmdDispatcher.getCompletionSuggestions(currentParse);
			// The proposals are listed once the suggestions are complete, which for ones asked of
			// the server is after update() returns, and on the client thread that draws them. Any
			// failure while reading the result falls back to the empty list rather than
			// propagating.
			pendingSuggestions.thenRunAsync(() -> {
				if (pendingSuggestions.isDone()) {
					try {
						vanillaSuggestion = pendingSuggestions.get().getList();
					}catch (Exception ep) {
						vanillaSuggestion = EMPTY_SUGGESTIONS;
					}
					List<String> suggestionTexts = new ArrayList<>();
					for (Suggestion suggestion : vanillaSuggestion) {
						suggestionTexts.add(suggestion.getText());
					}
					// The selection goes back to 0 because the list is replaced and an old index
					// could fall outside it.
					suggestions.clear();
					idxSelected = 0;
					suggestions.addAll(suggestionTexts);
				}
			}, mcSingleton);

		}
	}

	
}
