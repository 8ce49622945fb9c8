// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
    boolean isActive();

    void tick();
}
