// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
}
