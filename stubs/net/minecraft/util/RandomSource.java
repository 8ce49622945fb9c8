// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.util;

import java.util.Random;

/**
 * Unseeded sources here draw their seeds from SEEDS, where Minecraft mixes the current time into
 * each new seed, so the same numbers come back in every run.
 */
public interface RandomSource {
    /** Host: every new random takes its seed from this one, so a run of the game can be repeated. */
    Random SEEDS = new Random(1L);

    static RandomSource m_216327_() {
        return new Plain(SEEDS.nextLong());
    }

    static RandomSource m_216335_(long seed) {
        return new Plain(seed);
    }

    static RandomSource create() {
        return m_216327_();
    }

    static RandomSource create(long seed) {
        return m_216335_(seed);
    }

    void m_188584_(long seed);

    int m_188502_();

    int m_188503_(int bound);

    long m_188505_();

    boolean m_188499_();

    float m_188501_();

    double m_188500_();

    double m_188583_();

    default int m_216339_(int min, int maxExclusive) {
        return min + m_188503_(maxExclusive - min);
    }

    default int m_216332_(int min, int maxInclusive) {
        return min + m_188503_(maxInclusive - min + 1);
    }

    default double m_216328_(double mean, double spread) {
        return mean + spread * (m_188500_() - m_188500_());
    }

    default RandomSource m_213769_() {
        return new Plain(m_188505_());
    }

    /** A RandomSource over java.util.Random. */
    class Plain implements RandomSource {
        private final Random random;

        public Plain(long seed) {
            this.random = new Random(seed);
        }

        public void m_188584_(long seed) {
            random.setSeed(seed);
        }

        public int m_188502_() {
            return random.nextInt();
        }

        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        public long m_188505_() {
            return random.nextLong();
        }

        public boolean m_188499_() {
            return random.nextBoolean();
        }

        public float m_188501_() {
            return random.nextFloat();
        }

        public double m_188500_() {
            return random.nextDouble();
        }

        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
