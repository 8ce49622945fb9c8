// Stand-in for Minecraft 1.20.1 (not served here): only what shinobiblock calls.
package net.minecraftforge.event.entity;

import net.minecraftforge.eventbus.api.Event;

public abstract class EntityEvent extends Event {
}
