// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/**
 * Only counts ticks until endTick is passed, unlike playerAnimator's player, which also loops
 * infinite animations and poses bones.
 */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int currentTick;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) {
        this.data = animation;
    }

    public KeyframeAnimation getData() {
        return data;
    }

    public int getTick() {
        return currentTick;
    }

    @Override
    public boolean isActive() {
        return currentTick <= data.endTick;
    }

    @Override
    public void tick() {
        if (isActive()) currentTick++;
    }
}
