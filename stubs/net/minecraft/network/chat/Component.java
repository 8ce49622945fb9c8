// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    Style m_7383_();

    /** The text of this part alone, without its siblings. */
    String contentText();

    List<Component> m_7360_();

    MutableComponent m_6881_();

    default MutableComponent m_6879_() {
        MutableComponent copy = m_6881_();
        copy.m_6270_(m_7383_());
        // Siblings are copied recursively here; Minecraft's copy puts the same sibling objects
        // into a new list.
        for (Component s : m_7360_()) copy.m_7220_(s.m_6879_());
        return copy;
    }

    @Override
    default String getString() {
        return FormattedText.super.getString();
    }

    @Override
    default <T> Optional<T> m_7451_(FormattedText.StyledContentConsumer<T> consumer, Style parent) {
        Style style = m_7383_().m_131146_(parent);
        Optional<T> r = consumer.m_7164_(style, contentText());
        if (r.isPresent()) return r;
        for (Component s : m_7360_()) {
            r = s.m_7451_(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("", null, new Object[0]);
    }
}
