/*
 * A villager whose name, look array and outfit key all come from one synced integer seed, which
 * the server picks in the constructor and which is saved and loaded through NBT along with the
 * still flag. setSeed stores the seed and renames the entity, look() rebuilds its cached array
 * only when the seed changes, and outfit() computes its key on each call. The still flag blocks
 * strolling and the home restriction and changes the chat line. Right-clicks on the server either
 * go to Informant or send the player one line.
 */
package com.example.shinobiblock;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Aldeão ninja — conversa com o jogador ao ser clicado. */
public class NinjaVillagerEntity extends PathfinderMob implements HumanLike {

    /**
     * Synced, so look() and outfit() read the seed the server chose; it holds 0 until setSeed
     * runs.
     */
    private static final EntityDataAccessor<Integer> SEED = SynchedEntityData.m_135353_(NinjaVillagerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * setSeed indexes this with Math.floorMod(seed, 30), so any seed, negative included, maps to a
     * name: seed 31 gives index 1, Kaito.
     */
    private static final String[] NAMES = {"Hiro", "Kaito", "Ren", "Sora", "Daichi", "Haru",
            "Aiko", "Mei", "Yuki", "Rin", "Saki", "Hana", "Takeshi", "Ryota", "Akira",
            "Kenji", "Miyu", "Sakura", "Tomoe", "Daisuke", "Natsu", "Kazuo", "Emi", "Shun", "Noboru", "Yui", "Goro", "Chika", "Isamu", "Tsubaki"};

    private static final String[] TALK = {
            "Bom dia! Konoha está linda hoje, não acha?",
            "Dizem que o Hokage trabalha até de madrugada...",
            "O melhor ramen da vila é o do Ichiraku, sem dúvida!",
            "Quando eu crescer, vou ser um ninja famoso!",
            "A Loja Ninja tem kunai e shuriken de ótima qualidade.",
            "Cuidado na Floresta da Morte. Nem os chunin entram lá sozinhos.",
            "Você é novo por aqui? Se quer virar ninja, fale com o Examinador, na Academia.",
            "Meu primo é jounin. Ele nunca está em casa...",
            "Ouvi dizer que existe uma sala secreta na torre do Hokage.",
            "O Clã Uchiha e o Clã Hyuga são os mais famosos da vila.",
            "Os ninjas medicinais do hospital cuidam de todo mundo, até de gente teimosa.",
            "A Academia Ninja forma os melhores shinobi!",
            "Hoje o mercado está cheio. Aproveite para comprar kunai!",
            "Dizem que há bijuu pelo mundo... Que medo!",
            "Treinar todo dia: esse é o segredo de um bom ninja.",
            "A vida na vila é tranquila, mas nunca se sabe quando haverá uma missão."};

    /** Falas específicas da Cidade dos Jogos (tag tanzaku). */
    private static final String[] TALK_TANZAKU = {
            "Hoje a sorte está do meu lado! ...Acho.",
            "Mais uma rodada e eu paro. Juro.",
            "Aquela loira no bar perde toda aposta, mas nunca para de jogar.",
            "Dizem que a Tsunade, uma das Sannin, vive aqui. Azar mais famoso do mundo ninja!",
            "Aqui na Cidade dos Jogos todo mundo ganha... menos eu.",
            "Cuidado com os dados viciados da mesa do fundo.",
            "Já perdi minha casa, minha kunai e meu ramen. Mas hoje eu viro o jogo!",
            "Forasteiros ninjas sempre aparecem por aqui. Só não arrumem briga no cassino."};

    /** Seeds a partir deste valor usam os trajes de Suna. */
    public static final int SUNA_FLAG = 1073741824;

    /**
     * Kept as a plain field, not in the synced data; it gates the stroll goal, the restriction in
     * m_8119_ and the chat line, and persists under the still NBT key.
     */
    private boolean still = false;

    private int[] cacheLook;

    public NinjaVillagerEntity(EntityType<? extends NinjaVillagerEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        // Seeds drawn here fall in 1..536870912, below SUNA_FLAG, so these villagers get an
        // outfit_v key; a Suna outfit needs a seed passed to setSeed or loaded from NBT.
        if (!level.f_46443_) setSeed(new Random().nextInt(536870912) + 1);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.22).m_22268_(Attributes.f_22277_, 16.0);
    }

    /**
     * Gives SEED its 0 default; getSeed, setSeed, look and outfit all read or write this entry.
     */
    @Override protected void m_8097_() { super.m_8097_(); this.f_19804_.m_135372_(SEED, 0); }

    public int getSeed() { return this.f_19804_.m_135370_(SEED); }
    public void setSeed(int s) {
        this.f_19804_.m_135381_(SEED, s);
        this.m_6593_(Component.m_237113_(NAMES[Math.floorMod(s, NAMES.length)]));
    }

    /** Define se o aldeão fica parado. */
    public void setStill(boolean v) { this.still = v; }

    /**
     * Starts at -1, though the null cacheLook check alone already forces the first build.
     */
    private int cacheSeed = -1;
    @Override public int[] look() {
        int s = this.f_19804_.m_135370_(SEED);
        if (cacheLook == null || cacheSeed != s) {
            // The int seed is widened to long before multiplying, so the product cannot overflow;
            // seed 1 seeds the generator with 2654435761.
            Random r = new Random(s * 2654435761L);
            // c[0] draws from st, giving 4 in five of nine cases, 3 in two, and 2 or 1 in one
            // each; c[1] to c[7] are uniform below CharacterOptions.COUNTS[i], which therefore
            // needs at least 8 positive entries or nextInt throws.
            int[] st = {4,4,4,4,4,3,3,2,1}; int[] c = new int[8];
            c[0]=st[r.nextInt(st.length)];
            for (int i=1;i<8;i++) c[i]=r.nextInt(CharacterOptions.COUNTS[i]);
            cacheLook = c; cacheSeed = s;
        }
        return cacheLook;
    }

    /**
     * The seed is divided by 7 before the modulo, so seven consecutive seeds share an outfit: seed
     * 20 gives 20/7 = 2 and outfit_v3, and SUNA_FLAG + 15 gives 15/7 = 2 and outfit_suna_3.
     */
    @Override public String outfit() { int s = this.f_19804_.m_135370_(SEED); return s >= SUNA_FLAG ? "outfit_suna_" + (1 + Math.floorMod((s - SUNA_FLAG) / 7, 4)) : "outfit_v" + (1 + Math.floorMod(s / 7, 6)); }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 6.0F));
        // quando parado (still), não caminha
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.5D) {
            // Returning false while still keeps only this goal from starting; the float,
            // look-at-player and look-around goals keep running.
            @Override public boolean m_8036_() { return !NinjaVillagerEntity.this.still && super.m_8036_(); }
        });
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void m_8119_() {
        // super.m_8119_() runs first; the restriction below then applies only on the server, when
        // not still, and is skipped while m_21536_() returns true.
        super.m_8119_();
        // sem área de restrição ainda: prende o aldeão à posição atual (raio 60)
        if (!this.m_9236_().f_46443_ && !this.still && !this.m_21536_()) this.m_21446_(this.m_20183_(), 60);
    }

    @Override
    public boolean m_6673_(DamageSource src) {
        // invulnerável a todo dano que não ignore invulnerabilidade
        return !src.m_269533_(DamageTypeTags.f_268738_);
    }
    @Override public boolean m_6785_(double d) { return false; }

    @Override
    public void m_7380_(CompoundTag t) {
        super.m_7380_(t);
        t.m_128405_("seed", this.f_19804_.m_135370_(SEED));
        t.m_128379_("still", this.still);
    }
    @Override
    public void m_7378_(CompoundTag t) {
        super.m_7378_(t);
        // setSeed runs after super.m_7378_, so the name it derives from the seed is applied last;
        // without a seed key the seed from construction stays.
        if (t.m_128441_("seed")) setSeed(t.m_128451_("seed"));
        this.still = t.m_128471_("still");
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // On the client the result is returned at once, before any tag or hand check.
        if (this.m_9236_().f_46443_) return InteractionResult.m_19078_(true);
        // The informant tag is checked first, then tanzaku, then still, so a still villager tagged
        // tanzaku speaks a tanzaku line.
        if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer sp) {
            // tag informant: a interação fica com o Informant
            if (this.m_19880_().contains("informant")) { Informant.interact(sp, this); return InteractionResult.CONSUME; }
            String line;
            if (this.m_19880_().contains("tanzaku"))
                line = TALK_TANZAKU[this.m_217043_().m_188503_(TALK_TANZAKU.length)];
            else if (this.still)
                line = "Shhh! Estou fazendo a prova do Exame Ninja. Não me atrapalhe!";
            else
                line = TALK[this.m_217043_().m_188503_(TALK.length)];
            // §7 shows the speaker's name in gray and §f the quoted line in white.
            sp.m_213846_(Component.m_237113_("§7" + this.m_7755_().getString() + "§f: \"" + line + "\""));
            return InteractionResult.CONSUME;
        }
        // Off-hand clicks and players that are not a ServerPlayer still consume the interaction,
        // with no message sent.
        return InteractionResult.CONSUME;
    }
}
