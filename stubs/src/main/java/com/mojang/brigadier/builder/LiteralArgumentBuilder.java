// Small replacement for Brigadier's literal builder, used by the stand-in server to register its commands.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

public class LiteralArgumentBuilder<S> {
	private final CommandNode<S> node;

	private LiteralArgumentBuilder(String literal) {
		this.node = new CommandNode<>(literal);
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
		node.addChild(argument.build());
		return this;
	}

	public CommandNode<S> build() {
		return node;
	}
}
