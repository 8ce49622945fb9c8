// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.CountingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * Immediate source: one counting consumer per render type key. endBatch moves a type's pending
     * vertices to drawn; counts() gives pending plus drawn per render type key.
     */
    class BufferSource implements MultiBufferSource {
        private final Map<String, CountingVertexConsumer> pending = new LinkedHashMap<>();
        private final Map<String, Integer> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type.key(), CountingVertexConsumer::new);
        }

        public void m_109912_(RenderType type) {
            CountingVertexConsumer c = pending.remove(type.key());
            if (c != null && c.vertices > 0) drawn.merge(c.name, c.vertices, Integer::sum);
        }

        public void m_109911_() {
            for (CountingVertexConsumer c : pending.values()) {
                if (c.vertices > 0) drawn.merge(c.name, c.vertices, Integer::sum);
            }
            pending.clear();
        }

        public Map<String, Integer> counts() {
            Map<String, Integer> out = new LinkedHashMap<>(drawn);
            for (CountingVertexConsumer c : pending.values()) {
                if (c.vertices > 0) out.merge(c.name, c.vertices, Integer::sum);
            }
            return out;
        }

        public int total() {
            return counts().values().stream().mapToInt(Integer::intValue).sum();
        }

        public void clear() {
            pending.clear();
            drawn.clear();
        }
    }
}
