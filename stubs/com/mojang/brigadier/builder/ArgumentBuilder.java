// Stand-in for brigadier (not served here): only what shinobiblock calls.
package com.mojang.brigadier.builder;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
}
