// Small replacement for Brigadier's ParseResults: the deepest node matched and the partial word after it.
package com.mojang.brigadier;

import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
	final CommandNode<S> node;
	final String partial;

	ParseResults(CommandNode<S> node, String partial) {
		this.node = node;
		this.partial = partial;
	}
}
