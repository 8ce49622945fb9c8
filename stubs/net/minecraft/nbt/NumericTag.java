// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.nbt;

/** A number in a tag: byte (1), short (2), int (3), long (4), float (5) or double (6). */
public final class NumericTag implements Tag {
    private final byte type;
    private final Number value;
    private final String suffix;

    NumericTag(int type, Number value, String suffix) {
        this.type = (byte) type;
        this.value = value;
        this.suffix = suffix;
    }

    public Number m_8103_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return type;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public String m_7916_() {
        return value + suffix;
    }

    @Override
    public String toString() {
        return m_7916_();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag t && t.type == type && t.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + type;
    }
}
