// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    protected AttributeSupplier defaultAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22281_, 2.0).m_22265_();
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(5, new MeleeAttackGoal(this, 1.0, true));
        // The game's follow-owner goal also teleports a wolf that is more than 12 blocks away and
        // stays idle while the wolf sits.
        f_21345_.m_25352_(6, new FollowOwnerGoal());
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        // One goal stands in for the game's two owner goals, which react only to a fresh hurt
        // timestamp rather than to any attacker or victim still recorded.
        f_21346_.m_25352_(1, new OwnerTargetGoal());
        f_21346_.m_25352_(3, new HurtByTargetGoal(this));
    }

    /** Walks back to the owner when it is more than 10 blocks away. */
    private class FollowOwnerGoal extends Goal {
        FollowOwnerGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity o = getOwner();
            return o != null && m_5448_() == null && m_20280_(o) > 100.0;
        }

        @Override
        public boolean m_8045_() {
            LivingEntity o = getOwner();
            return o != null && m_5448_() == null && m_20280_(o) > 4.0 && !m_21573_().m_26571_();
        }

        @Override
        public void m_8037_() {
            LivingEntity o = getOwner();
            if (o != null) m_21573_().m_5624_(o, 1.0);
        }
    }

    /** Attacks what the owner last hit or what last hurt the owner. */
    private class OwnerTargetGoal extends TargetGoal {
        private LivingEntity pick;

        OwnerTargetGoal() {
            super(Wolf.this, false);
            m_7021_(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity o = getOwner();
            if (o == null) return false;
            LivingEntity t = o.m_21214_();
            if (t == null || !t.m_6084_()) t = o.m_21188_();
            if (t == null || !t.m_6084_() || t == Wolf.this || m_21830_(t)) return false;
            if (t instanceof TamableAnimal ta && ta.m_21830_(o)) return false;
            pick = t;
            return t != m_5448_();
        }

        @Override
        public void m_8056_() {
            f_26135_.m_6710_(pick);
            super.m_8056_();
        }
    }
}
