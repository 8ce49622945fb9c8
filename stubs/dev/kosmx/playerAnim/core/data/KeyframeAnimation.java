// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
}
