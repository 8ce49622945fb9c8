// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    <T> Optional<T> m_7451_(StyledContentConsumer<T> consumer, Style style);

    default <T> Optional<T> m_5651_(ContentConsumer<T> consumer) {
        return m_7451_((style, text) -> consumer.m_130809_(text), Style.f_131099_);
    }

    default String getString() {
        StringBuilder sb = new StringBuilder();
        m_5651_(text -> {
            sb.append(text);
            return Optional.empty();
        });
        return sb.toString();
    }

    interface ContentConsumer<T> {
        Optional<T> m_130809_(String text);
    }

    interface StyledContentConsumer<T> {
        Optional<T> m_7164_(Style style, String text);
    }
}
