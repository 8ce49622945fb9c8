// Stand-in for authlib (not served here): only what shinobiblock calls.
package com.mojang.authlib;

public class GameProfile {
}
