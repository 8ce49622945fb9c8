// Stand-in for playerAnimator (not served here): only what shinobiblock calls.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public ModifierLayer() {
    }

    public ModifierLayer(T animation) {
        this.animation = animation;
    }

    public T getAnimation() {
        return animation;
    }

    public void setAnimation(T animation) {
        this.animation = animation;
        // Also shows the animation's name through standin.Console, which playerAnimator's layer
        // does not do.
        if (animation instanceof KeyframeAnimationPlayer player) {
            standin.Console.show("anim", player.getData().name);
        }
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }

    @Override
    public void tick() {
        if (animation != null) animation.tick();
    }
}
