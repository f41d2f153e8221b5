// Small replacement for Brigadier's CommandDispatcher: a tree of literal nodes, parsed up to the caret,
// suggesting the children of the last complete word that start with the partial word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.addChild(command.build());
	}

	public ParseResults<S> parse(StringReader command, S source) {
		String[] words = command.getRemaining().split(" ", -1);
		CommandNode<S> node = root;
		for (int i = 0; i < words.length - 1; i++) {
			node = node == null ? null : node.getChild(words[i]);
		}
		return new ParseResults<>(node, words[words.length - 1]);
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		List<Suggestion> list = new ArrayList<>();
		if (parse.node != null) {
			for (CommandNode<S> child : parse.node.getChildren()) {
				if (child.getName().startsWith(parse.partial)) {
					list.add(new Suggestion(child.getName()));
				}
			}
		}
		return CompletableFuture.completedFuture(new Suggestions(list));
	}
}
