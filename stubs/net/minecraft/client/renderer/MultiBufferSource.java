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
        private double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type.key(), CountingVertexConsumer::new);
        }

        public void m_109912_(RenderType type) {
            CountingVertexConsumer c = pending.remove(type.key());
            if (c != null && c.vertices > 0) drawn.merge(c.name, c.vertices, Integer::sum);
            if (c != null) bound(c);
        }

        public void m_109911_() {
            for (CountingVertexConsumer c : pending.values()) {
                if (c.vertices > 0) drawn.merge(c.name, c.vertices, Integer::sum);
                bound(c);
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

        private void bound(CountingVertexConsumer c) {
            minY = Math.min(minY, c.minY);
            maxY = Math.max(maxY, c.maxY);
        }

        /** How tall what was drawn is: the highest vertex y minus the lowest (0 when nothing). */
        public double height() {
            double lo = minY, hi = maxY;
            for (CountingVertexConsumer c : pending.values()) {
                lo = Math.min(lo, c.minY);
                hi = Math.max(hi, c.maxY);
            }
            return hi > lo ? hi - lo : 0;
        }

        public int total() {
            return counts().values().stream().mapToInt(Integer::intValue).sum();
        }

        public void clear() {
            pending.clear();
            drawn.clear();
            minY = Double.POSITIVE_INFINITY;
            maxY = Double.NEGATIVE_INFINITY;
        }
    }
}
