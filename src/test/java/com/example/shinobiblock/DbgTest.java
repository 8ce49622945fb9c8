package com.example.shinobiblock;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Console;
import net.minecraft.world.entity.animal.Pig;
class DbgTest {
    @Test void dbg() throws Exception {
        Game g = CombatTest.ninja();
        Pig p = CombatTest.pig(g, 2.5);
        for (int i = 1; i <= 5; i++) {
            g.tick(8);
            CombatTest.place(g, p, 2.5);
            g.attack();
        }
        for (String s : Console.LOG) if (s.contains("/5")) System.out.println("DBG " + s);
        for (String f : new String[]{"amp","left","total","ENABLED"}) { var fl = CameraShake.class.getDeclaredField(f); fl.setAccessible(true); System.out.println("DBG " + f + "=" + fl.get(null)); }
        System.out.println("DBG time " + g.mc.f_91073_.m_46467_() + " paused " + g.mc.m_91104_());
    }
}
