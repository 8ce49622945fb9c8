// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.minecraftApi;

public class PlayerAnimationRegistry {
}
