/*
 * Turns a use of this item on a block into a spawned training dummy, on the server side only. It
 * first picks a target block: the neighbour on the clicked face, two below for the bottom face, or
 * the clicked block itself when its state passes the check. It then tries that spot and up to two
 * blocks higher until the dummy's box is free. The dummy is spawned facing back toward the user,
 * and one item is used up unless the user's abilities flag is set.
 */
package com.example.shinobiblock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Places a training dummy on the ground. Sneak + click the dummy to pick it back up.
 */
public class TrainingDummyItem extends Item {
    public TrainingDummyItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        // The client returns SUCCESS without spawning anything, so the server is the only side
        // that creates the entity.
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos pos = ctx.m_8083_().m_121945_(ctx.m_43719_());
        if (ctx.m_43719_() == Direction.DOWN) pos = ctx.m_8083_().m_6625_(2);
        // When this check passes, the clicked block itself becomes the target and overrides both
        // earlier choices.
        if (server.m_8055_(ctx.m_8083_()).m_247087_()) pos = ctx.m_8083_();

        TrainingDummyEntity dummy = ModEntities.TRAINING_DUMMY.get().m_20615_(server);
        if (dummy == null) {
            if (ctx.m_43723_() != null) ctx.m_43723_().m_5661_(Component.m_237113_("Não foi possível criar o boneco."), true);
            return InteractionResult.FAIL;
        }
        boolean placed = false;
        // Try the spot and up to two blocks above it until no block is in the way.
        for (int up = 0; up <= 2; up++) {
            // Adding 0.5 centres the dummy in the block. Adding 180 to the placement rotation
            // turns it to face the user, so a rotation of 90 gives a yaw of 270.
            dummy.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + up, pos.m_123343_() + 0.5,
                    ctx.m_7074_() + 180f, 0f);
            // Any collision shape inside the dummy's box blocks this height and moves the try one
            // block up.
            if (server.m_186434_(dummy, dummy.m_20191_()).iterator().hasNext()) continue;
            placed = true;
            break;
        }
        if (!placed) {
            if (ctx.m_43723_() != null) ctx.m_43723_().m_5661_(Component.m_237113_("Sem espaço aqui para o boneco."), true);
            return InteractionResult.FAIL;
        }
        // Turn head and body to the placement yaw.
        dummy.m_5616_(dummy.m_146908_());
        dummy.m_5618_(dummy.m_146908_());
        server.m_7967_(dummy);
        // Without a player the stack still shrinks by one.
        if (ctx.m_43723_() == null || !ctx.m_43723_().m_150110_().f_35937_) {
            ctx.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
