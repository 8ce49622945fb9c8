// Stand-in for the Minecraft/Forge host (not served here): the start that loads the mod.
package standin;

public class Main {
    public static void main(String[] args) {
    }
}
