// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.api.layered;

public class KeyframeAnimationPlayer implements IAnimation {
}
