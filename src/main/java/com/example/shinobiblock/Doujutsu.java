package com.example.shinobiblock;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Doujutsus (olhos especiais) e Modos Sábios: posse, ativação (um por vez), esquiva,
 * dreno de chakra enquanto ativos e evolução automática pelo tempo de uso.
 * Também cuida da meditação na natureza e da pedrificação.
 */
public class Doujutsu {

	/** { id, nome, custoChakraSeg, tipo }
	 *  tipo: 0=olho, 1=olhos do tipo Byakugan, 2=Modo Sábio sapo, 3=Modo Sábio cobra, 4=Modo Sábio lesma */
	private static final String[][] DATA = {
		{ "sharingan_1",        "Sharingan (1 Tomoe)",          "0.5", "0" },
		{ "sharingan_2",        "Sharingan (2 Tomoe)",          "0.8", "0" },
		{ "sharingan_3",        "Sharingan (3 Tomoe)",          "1.0", "0" },
		{ "mangekyou_itachi",   "Mangekyou Sharingan (Itachi)", "2.5", "0" },
		{ "mangekyou_sasuke",   "Mangekyou Sharingan (Sasuke)", "2.5", "0" },
		{ "mangekyou_kakashi",  "Mangekyou Sharingan (Kakashi)","2.5", "0" },
		{ "mangekyou_obito",    "Mangekyou Sharingan (Obito)",  "2.5", "0" },
		{ "mangekyou_shisui",   "Mangekyou Sharingan (Shisui)", "2.5", "0" },
		{ "mangekyou_madara",   "Mangekyou Sharingan (Madara)", "2.5", "0" },
		{ "eternal_sasuke",     "Mangekyou Eterno (Sasuke)",    "1.5", "0" },
		{ "eternal_madara",     "Mangekyou Eterno (Madara)",    "1.5", "0" },
		{ "rinnegan",           "Rinnegan",                     "1.5", "0" },
		{ "byakugan",           "Byakugan",                     "1.0", "1" },
		{ "tenseigan",          "Tenseigan",                    "1.5", "1" },
		{ "jougan",             "Jougan",                       "1.5", "1" },
		{ "rinne_sharingan",    "Rinne Sharingan",              "3.0", "0" },
		{ "sapo",               "Modo Sábio (Sapo)",            "0",   "2" },
		{ "hebi",               "Modo Sábio (Cobra)",           "0",   "3" },
		{ "lesma",              "Modo Sábio (Lesma)",           "0",   "4" },
		{ "jougan_boruto",      "Jougan (um olho)",             "1.5", "1" },
	};

	/**
	 * COUNT and every position in DATA are shared with ALL and with the effect index sent by fxOf,
	 * so adding a row at the end is harmless but reordering rows changes those numbers.
	 */
	public static final int COUNT = DATA.length;

	// ids dos olhos possuídos, separados por vírgula
	private static final String OWNED = "doujutsuOwned";
	// id do olho que está ATIVO no momento (ou "")
	private static final String ACTIVE = "doujutsuActive";

	// um slot de habilidade (tecla C) por doujutsu
	public static final List<Ability> ALL = new ArrayList<>();

	static {
		for (String[] d : DATA) {
			String id = d[0];
			// ALL is filled in DATA order, so ALL.get(i) is the slot for DATA[i]; abilities()
			// depends on this match.
			ALL.add(new Ability("dj_" + id, d[1], 0.0f, 20, p -> toggle(p, id)));
		}
	}

	// ----- evolução automática: { origem, destino, segundosExigidos, exigência } -----
	// exigência: "-" nenhuma; "prodigio"; "hyuga_prodigio"; "uchiha"
	private static final String[][] EVO = {
		{ "sharingan_1",      "sharingan_2",       "300",  "-" },
		{ "sharingan_2",      "sharingan_3",       "600",  "-" },
		{ "mangekyou_itachi", "eternal_sasuke",    "1800", "-" },
		{ "mangekyou_sasuke", "eternal_sasuke",    "1800", "-" },
		{ "mangekyou_shisui", "eternal_sasuke",    "1800", "-" },
		{ "mangekyou_madara", "eternal_madara",    "1800", "-" },
		{ "eternal_sasuke",   "rinnegan",          "3600", "prodigio" },
		{ "eternal_madara",   "rinnegan",          "3600", "prodigio" },
		{ "rinnegan",         "rinne_sharingan",   "3600", "uchiha" },
		{ "byakugan",         "tenseigan",         "3600", "hyuga_prodigio" },
		{ "jougan_boruto",    "jougan",            "3600", "-" },
	};

	private static final String[] MANGEKYOU = { "mangekyou_itachi", "mangekyou_sasuke",
		"mangekyou_kakashi", "mangekyou_obito", "mangekyou_shisui" };

	// ---- identidade / busca ----
	public static String idAt(int i) { return DATA[i][0]; }
	public static String nameAt(int i) { return DATA[i][1]; }

	public static int indexOf(String id) {
		for (int i = 0; i < DATA.length; i++) if (DATA[i][0].equals(id)) return i;
		return -1;
	}

	/** Lista de todos os ids. */
	public static List<String> ids() {
		List<String> out = new ArrayList<>();
		for (String[] d : DATA) out.add(d[0]);
		return out;
	}

	// ---- regras ----
	private static boolean meets(ServerPlayer p, String req) {
		switch (req) {
			case "prodigio": return Jutsus.isProdigy(p);
			case "uchiha": return clanName(p).equals("Uchiha");
			case "hyuga_prodigio": return clanName(p).equals("Hyuga") && Jutsus.isProdigy(p);
			// "-" and any unknown requirement count as met.
			default: return true;
		}
	}
	private static String clanName(ServerPlayer p) {
		// A player without traits gets "", which matches no clan check.
		return PlayerData.hasTraits(p) ? Clans.name(PlayerData.getTraits(p).clan) : "";
	}

	/** Chance de esquiva total ao usar o olho. */
	public static float dodgeChance(String id) {
		switch (id) {
			case "sharingan_1": return 0.05f;
			case "sharingan_2": return 0.07f;
			case "sharingan_3": return 0.08f;
			case "eternal_sasuke": case "eternal_madara": return 0.12f;
			case "rinnegan": return 0.10f;
			case "rinne_sharingan": return 0.15f;
			case "byakugan": return 0.06f;
			case "tenseigan": case "jougan": return 0.08f;
			case "jougan_boruto": return 0.06f;
			case "sapo": return 0.05f; case "hebi": return 0.07f; case "lesma": return 0.04f;
			// The explicit cases come before the prefix test. Any other mangekyou_ id gets 0.09,
			// and unknown ids get 0.
			default: return id.startsWith("mangekyou_") ? 0.09f : 0f;
		}
	}

	public static int seconds(ServerPlayer p, String id) {
		return PlayerData.getInt(p, "djSec_" + id);
	}

	public static String info(ServerPlayer p) {
		StringBuilder sb = new StringBuilder();
		sb.append("Chakra natural: ").append(Math.round(nat(p))).append("/100\n");
		sb.append("Progresso dos olhos (tempo ativo):");
		// owned() already drops unknown ids. Every EVO target must also exist in DATA, because
		// indexOf would return -1 and nameAt would then fail.
		for (String id : owned(p)) {
			sb.append("\n- ").append(nameAt(indexOf(id)))
				.append(": ").append(seconds(p, id)).append("s")
				.append(", esquiva ").append(Math.round(dodgeChance(id) * 100)).append("%");
			for (String[] e : EVO) {
				if (e[0].equals(id)) {
					sb.append(" -> ").append(nameAt(indexOf(e[1])))
						.append(" aos ").append(e[2]).append("s");
					if (!meets(p, e[3]))
						sb.append(" (você não cumpre a exigência: ").append(e[3].replace("_", " ")).append(")");
				}
			}
		}
		return sb.toString();
	}

	/** Acresce segundos de uso a um olho e dispara evoluções automáticas. */
	public static void addSeconds(ServerPlayer p, String id, int n) {
		int s = seconds(p, id) + n;
		PlayerData.setInt(p, "djSec_" + id, s);
		for (String[] e : EVO) {
			if (e[0].equals(id) && s >= Integer.parseInt(e[2]) && meets(p, e[3])) {
				// This must be read before take(), because take() clears the active id when it
				// removes the eye that is in use.
				boolean wasActive = id.equals(active(p));
				take(p, id);
				give(p, e[1]);
				if (wasActive) setActive(p, e[1]);
				p.m_213846_(Component.m_237113_("Seus olhos evoluíram: "
					+ nameAt(indexOf(id)) + " -> " + nameAt(indexOf(e[1])) + "!"));
				AbilitySystem.sync(p);
				// At most one evolution happens per call. The old eye's counter stays stored, and
				// the new eye builds up from its own djSec_ value.
				return;
			}
		}
	}

	/** Despertar de nascimento: Hyuga=Byakugan, Uzumaki=Jougan(Boruto), Otsutsuki=Jougan, Chinoike=Rinnegan. */
	private static void birthCheck(ServerPlayer p) {
		// djBorn is set only when an eye is actually given, so players who do not yet qualify are
		// checked again on every tick until their stage is reached.
		if (PlayerData.getInt(p, "djBorn") == 1 || !PlayerData.hasTraits(p)) return;
		String clan = clanName(p);
		int st = Jutsus.stage(p);
		String id = null;
		if (clan.equals("Hyuga") && st >= Jutsus.minStageClan(p)) id = "byakugan";
		else if (clan.equals("Uzumaki") && Jutsus.isProdigy(p) && st >= 1) id = "jougan_boruto"; // 1 olho
		else if (clan.equals("Otsutsuki") && st >= 3) id = "jougan";
		else if (clan.equals("Chinoike") && Jutsus.isProdigy(p) && st >= 3) id = "rinnegan";
		if (id == null) return;
		PlayerData.setInt(p, "djBorn", 1);
		give(p, id);
		p.m_213846_(Component.m_237113_("Seus olhos despertaram: " + nameAt(indexOf(id)) + "! (tecla C até Kekkei Genkai)"));
		AbilitySystem.sync(p);
	}

	// ---- gatilhos por evento de combate/vida ----
	public static void onHurt(ServerPlayer p, float after) {
		// levar dano interrompe a meditação
		stopMeditation(p, "A meditação foi interrompida.");
		if (!PlayerData.hasTraits(p)) return;
		// This is the fraction of maximum health left after the damage, for example 7/20 = 0.35.
		float frac = after / p.m_21233_();
		// Sharingan por despertar: Uchiha, vida <= 35%, uma única vez
		if (frac <= 0.35f && clanName(p).equals("Uchiha")
			&& PlayerData.getInt(p, "djSharingan") == 0
			&& Jutsus.stage(p) >= Jutsus.minStageClan(p)) {
			// The flag is set before giving the eye, so this only ever happens once. The return
			// also stops the Mangekyou branch from running on the same hit.
			PlayerData.setInt(p, "djSharingan", 1);
			give(p, "sharingan_1");
			p.m_213846_(Component.m_237113_("No limite da vida, seus olhos despertaram: Sharingan! (tecla C até Kekkei Genkai)"));
			AbilitySystem.sync(p);
			return;
		}
		// Mangekyou: vida <= 20 % e já teve Sharingan 3 Tomoes por 5 min, uma única vez
		if (frac <= 0.20f && owned(p).contains("sharingan_3")
			&& seconds(p, "sharingan_3") >= 300
			&& PlayerData.getInt(p, "djMangekyou") == 0) {
			PlayerData.setInt(p, "djMangekyou", 1);
			// The random pick never includes Madara; that eye comes only from the prodigy roll
			// below, 1 chance in 6.
			String mango = MANGEKYOU[p.m_217043_().m_188503_(MANGEKYOU.length)];
			// prodígios: 1 chance em 6 de receber o Mangekyou de Madara
			if (Jutsus.isProdigy(p) && p.m_217043_().m_188503_(6) == 0) mango = "mangekyou_madara";
			give(p, mango);
			p.m_213846_(Component.m_237113_("Uma dor profunda desperta seus olhos: " + nameAt(indexOf(mango)) + "!"));
			AbilitySystem.sync(p);
		}
	}

	// ---- posse ----
	public static Set<String> owned(ServerPlayer p) {
		Set<String> out = new LinkedHashSet<>();
		String raw = PlayerData.getString(p, OWNED);
		// The isEmpty guard avoids splitting "". Unknown ids are dropped and duplicates collapse,
		// while stored order is kept.
		if (!raw.isEmpty()) for (String s : raw.split(",")) if (indexOf(s) >= 0) out.add(s);
		return out;
	}

	private static void saveOwned(ServerPlayer p, Set<String> set) {
		PlayerData.setString(p, OWNED, String.join(",", set));
	}

	public static boolean give(ServerPlayer p, String id) {
		// An unknown id returns false without saving. A duplicate id leaves the set unchanged but
		// saves it anyway.
		int i = indexOf(id); if (i < 0) return false;
		Set<String> set = owned(p); set.add(id); saveOwned(p, set); return true;
	}

	public static boolean take(ServerPlayer p, String id) {
		Set<String> set = owned(p); boolean had = set.remove(id); saveOwned(p, set);
		// Removing the active eye also turns it off, so tick never drains for an eye the player
		// does not own.
		if (id.equals(active(p))) setActive(p, "");
		return had;
	}

	/** Slots da tecla C: TODOS os doujutsus possuídos (um por olho), mais as técnicas do olho ATIVO,
	 *  as de areia e as de Kekkei Genkai. */
	public static List<Ability> abilities(ServerPlayer p) {
		Set<String> set = owned(p);
		List<Ability> out = new ArrayList<>();
		// Eye slots follow DATA order, not the order in which the eyes were acquired.
		for (int i = 0; i < DATA.length; i++) if (set.contains(DATA[i][0])) out.add(ALL.get(i));
		String act = active(p);
		if (!act.isEmpty() && set.contains(act))
			out.addAll(DoujutsuAbilities.forEye(act));
		out.addAll(SandAbilities.forPlayer(p));
		out.addAll(KekkeiGenkai.abilities(p));
		return out;
	}

	// ---- ativação: SÓ um olho ativo por vez ----
	public static String active(ServerPlayer p) { return PlayerData.getString(p, ACTIVE); }

	/** Índice +1 do olho ativo (0 = nenhum). Usado para o efeito visual no cliente. */
	public static int fxOf(ServerPlayer p) { return indexOf(active(p)) + 1; }

	public static void setActive(ServerPlayer p, String id) {
		PlayerData.setString(p, ACTIVE, id);
		broadcast(p);
	}

	/** Envia o estado visual (olho + estágio da pedra) ao jogador e a quem o acompanha. */
	public static void broadcast(ServerPlayer p) {
		ModNetwork.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p),
			new SyncEyePacket(p.m_20148_(), fxOf(p), PlayerData.getInt(p, "stoneStage")));
	}

	/** Ativa o olho (se não estiver) ou desativa (se já estiver). Só um por vez. */
	public static void toggle(ServerPlayer p, String id) {
		if (id.equals(active(p))) {
			setActive(p, "");
			p.m_5661_(Component.m_237113_("Olhos normais."), true);
		} else {
			if (isSage(id)) {
				stopMeditation(p, null); // o Modo Sábio interrompe a meditação
				// 30 is the minimum needed to switch on a mode. After that, tick drains 1 per
				// cycle until the value reaches 0.
				if (nat(p) < 30) {
					p.m_5661_(Component.m_237113_("Chakra natural insuficiente ("
						+ Math.round(nat(p)) + "/100). Medite primeiro!"), true);
					return;
				}
			}
			setActive(p, id);
			p.m_5661_(Component.m_237113_(nameAt(indexOf(id)) + " ativado!"), true);
		}
	}

	public static boolean isSage(String id) {
		// Types 2-4 are Sage Modes. "" or unknown ids are false, so having no active eye never
		// blocks meditation.
		int i = indexOf(id); return i >= 0 && Integer.parseInt(DATA[i][3]) >= 2;
	}

	/** Chakra natural atual (0..100). Usado pelos Modos Sábios. */
	public static float nat(ServerPlayer p) {
		return PlayerData.getFloat(p, "natChakra");
	}

	// ---- Meditação na Natureza ----
	// Meditando parado, o chakra natural enche; com ele cheio, continuar parado
	// transforma o corpo em pedra, estágio por estágio. Mexer-se interrompe a meditação
	// e a pedra passa a recuar.

	/** Modo Sábio que se aprende meditando aqui, por bioma e altura. */
	private static String sageHere(ServerPlayer p) {
		// abaixo de y=40: Modo Sábio da cobra
		if (p.m_20186_() < 40) {
			return "hebi";
		}
		String biome = p.m_9236_().m_204166_(p.m_20183_())
			.m_203543_().map(k -> k.m_135782_().m_135815_()).orElse("");
		// Matching is done by substring of the biome path, and the slug biomes are checked before
		// the toad ones. An unregistered biome gives "".
		if (biome.contains("swamp") || biome.contains("mangrove") || biome.contains("dark_forest"))
			return "lesma";
		if (biome.contains("jungle") || biome.contains("bamboo") || biome.contains("lush"))
			return "sapo";
		// demais biomas: nenhum Modo Sábio para aprender
		return "";
	}

	/** Liga/desliga a meditação na natureza. */
	public static void startMeditation(ServerPlayer p) {
		if (PlayerData.getInt(p, "medOn") == 1) {
			stopMeditation(p, "Você parou de meditar.");
			return;
		}
		if (PlayerData.hasTraits(p) && PlayerData.getTraits(p).noChakra) {
			p.m_5661_(Component.m_237113_("Sem chakra, não dá para reunir chakra natural."), true);
			return;
		}
		// Meditation and Sage Mode are mutually exclusive; toggle enforces the same rule from the
		// other side.
		if (isSage(active(p))) {
			p.m_5661_(Component.m_237113_("Desative o Modo Sábio antes de meditar."), true);
			return;
		}
		PlayerData.setInt(p, "medOn", 1);
		PlayerData.setFloat(p, "medX", (float) p.m_20185_());
		PlayerData.setFloat(p, "medY", (float) p.m_20186_());
		PlayerData.setFloat(p, "medZ", (float) p.m_20189_());
		p.m_5661_(Component.m_237113_("Meditando... fique parado para reunir chakra natural."), true);
	}

	public static void stopMeditation(ServerPlayer p, String why) {
		if (PlayerData.getInt(p, "medOn") != 1) return;
		PlayerData.setInt(p, "medOn", 0);
		// stoneStage is deliberately left as it is; recoverStone lowers it on later ticks.
		PlayerData.setInt(p, "stoneSec", 0);
		PlayerData.setInt(p, "stoneRec", 0);
		if (why != null) p.m_5661_(Component.m_237113_(why), true);
	}

	/** Força um estágio de pedra (0-6) e trava a regressão por 60 ciclos. */
	public static void forceStage(ServerPlayer p, int stage) {
		// Meditation is stopped first so stoneSec cannot push the stage forward again.
		// stopMeditation also resets stoneRec.
		stopMeditation(p, null);
		PlayerData.setInt(p, "stoneLock", stage > 0 ? 60 : 0); // trava da regressão
		PlayerData.setInt(p, "stoneRec", 0);
		setStage(p, Math.max(0, Math.min(6, stage)));
	}

	private static void setStage(ServerPlayer p, int stage) {
		PlayerData.setInt(p, "stoneStage", stage);
		broadcast(p); // atualiza o visual nos clientes
	}

	// segundos com chakra natural cheio para cada estágio de pedra (5 estágios)
	private static final int[] STONE_AT = { 8, 16, 24, 32, 40 };
	private static final int STONE_DEATH = STONE_AT[4] + 10;
	// ficar meditando até STONE_DEATH mata o jogador
	private static final boolean STONE_KILLS = true;

	private static int stageFor(int sec) {
		int st = 0;
		// 0-7s gives stage 0, 8s stage 1, and 40s or more stage 5. It never returns 6; only
		// forceStage can set that.
		for (int i = 0; i < STONE_AT.length; i++) if (sec >= STONE_AT[i]) st = i + 1;
		return st;
	}

	/** Pedra: {fadiga de mineração, fraqueza, lentidão}, -1 = sem efeito. */
	private static void applyStone(ServerPlayer p, int stage) {
		if (stage <= 0) return;
		// forceStage allows stage 6, but the fx and h tables have five rows, so anything above 5
		// reuses stage 5.
		stage = Math.min(stage, 5);
		int[][] fx = {
			{ 0, -1, -1 }, { 2, 0, -1 }, { 2, 0, 0 }, { 3, 1, 2 }, { 4, 2, 4 } };
		int[] f = fx[stage - 1];
		if (f[0] >= 0) p.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, f[0], false, false, false));
		if (f[1] >= 0) p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, f[1], false, false, false));
		if (f[2] >= 0) p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, f[2], false, false, false));
		double[] h = { 0.9, 1.2, 0.4, 0.4, 1.0 }; // altura das partículas por estágio
		p.m_284548_().m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
			Blocks.f_50069_.m_49966_()), p.m_20185_(), p.m_20186_() + h[stage - 1],
			p.m_20189_(), 14, 0.3, 0.3, 0.3, 0.02);
	}

	/** Regressão da pedra fora da meditação: recua um estágio a cada 2 ciclos.
	 *  Enquanto houver trava, apenas a desconta. */
	private static void recoverStone(ServerPlayer p) {
		int stage = PlayerData.getInt(p, "stoneStage");
		if (stage <= 0) return;
		int lock = PlayerData.getInt(p, "stoneLock");
		// The lock from forceStage holds both the effects and the regression for 60 cycles.
		if (lock > 0) { // trava ativa: sem efeitos nem regressão
			PlayerData.setInt(p, "stoneLock", lock - 1);
			return;
		}
		applyStone(p, stage);
		int rec = PlayerData.getInt(p, "stoneRec") + 1;
		if (rec >= 2) { // um estágio a cada 2 ciclos
			rec = 0;
			// Once the lock runs out, effects are reapplied on every call and one stage is removed
			// every 2 calls. Stage 5 therefore takes 10 cycles to reach 0.
			stage = stage >= 6 ? 5 : stage - 1; // do estágio 6 ou acima cai para 5
			setStage(p, stage);
			if (stage == 0) p.m_5661_(Component.m_237113_("Seu corpo voltou ao normal."), true);
		}
		PlayerData.setInt(p, "stoneRec", rec);
	}

	/** Ao (re)entrar: se a meditação sobreviveu ao logout, avança o estado pelo
	 *  tempo ausente — o chakra continua enchendo e o corpo pode ter virado pedra.
	 *  A regressão é tratada pelo tick. */
	public static void afterLogin(ServerPlayer p) {
		String off = PlayerData.getString(p, "medOffAt");
		if (off.isEmpty()) return;
		// The stamp is cleared before the medOn and parse checks, so it is used at most once per
		// login.
		PlayerData.setString(p, "medOffAt", "");
		if (PlayerData.getInt(p, "medOn") != 1) return;
		long elapsed;
		try {
			// Negative gaps are clamped to 0, and a stamp that does not parse skips the catch-up
			// entirely.
			elapsed = Math.max(0, System.currentTimeMillis() / 1000 - Long.parseLong(off));
		} catch (NumberFormatException ex) { return; }
		float n = nat(p);
		// This assumes the same +10 per cycle that meditate adds, counted here per second of
		// absence.
		float fillSec = (100f - n) / 10f; // segundos que faltavam para encher (10 por segundo)
		if (elapsed <= fillSec) { // o chakra ainda não completou: segue enchendo
			PlayerData.setFloat(p, "natChakra", Math.min(100, n + elapsed * 10f));
			return;
		}
		PlayerData.setFloat(p, "natChakra", 100);
		// The offline seconds are added to the stored stone timer, capped at 44 (below STONE_DEATH
		// of 50) unless it was already higher, so a login can raise the stage to at most 5 and
		// never kills by itself. For example, with natChakra 35 the fill takes 6.5s; after 20s
		// away the chakra becomes 100 and stoneSec becomes 20 - 7 = 13, which is stage 1.
		int prev = PlayerData.getInt(p, "stoneSec");
		int sec = Math.max(prev, (int) Math.min(prev + elapsed - Math.ceil(fillSec), STONE_AT[4] + 4));
		PlayerData.setInt(p, "stoneSec", sec);
		int stage = Math.max(stageFor(sec), PlayerData.getInt(p, "stoneStage"));
		setStage(p, stage);
		if (stage > 0) p.m_213846_(Component.m_237113_(
			"Você ficou meditando por tempo demais... seu corpo está virando pedra! MEXA-SE!"));
	}

	/** Chamado ao DESCONECTAR: guarda o momento da saída se o jogador estava meditando. */
	public static void beforeLogout(ServerPlayer p) {
		if (PlayerData.getInt(p, "medOn") == 1)
			PlayerData.setString(p, "medOffAt", String.valueOf(System.currentTimeMillis() / 1000));
	}

	/** Tick da meditação: enche o chakra natural e avança/recua a pedra. */
	private static void meditate(ServerPlayer p) {
		if (PlayerData.getInt(p, "medOn") != 1) {
			recoverStone(p);
			return;
		}
		int stage = PlayerData.getInt(p, "stoneStage");
		Vec3 start = new Vec3(PlayerData.getFloat(p, "medX"), PlayerData.getFloat(p, "medY"),
			PlayerData.getFloat(p, "medZ"));
		double dist2 = p.m_20182_().m_82557_(start);
		// This compares squared distance: 0.36 allows 0.6 blocks of drift and 0.09 allows 0.3
		// blocks.
		double limit = stage >= 3 ? 0.09 : 0.36; // estágio 3+ tolera menos movimento
		if (dist2 > limit) {
			stopMeditation(p, stage > 0
				? "Você se mexeu! A pedra começa a recuar..."
				: "Você se mexeu: a meditação foi interrompida.");
			return;
		}
		// chakra natural: +10 por ciclo
		float n = Math.min(100, nat(p) + 10);
		PlayerData.setFloat(p, "natChakra", n);
		// meditar treina o MODO SÁBIO do lugar (600 pontos, +10 por ciclo)
		String kind = sageHere(p);
		if (!kind.isEmpty() && !owned(p).contains(kind)) {
			int train = PlayerData.getInt(p, "sageTrain_" + kind) + 10;
			PlayerData.setInt(p, "sageTrain_" + kind, train);
			// 600 points at +10 per cycle means 60 cycles in the same kind of place. Training
			// continues after the chakra is full, and it stops once that mode is owned.
			if (train >= 600) {
				give(p, kind);
				p.m_213846_(Component.m_237113_("Você aprendeu: " + nameAt(indexOf(kind))
					+ "! (tecla C até Kekkei Genkai)"));
				AbilitySystem.sync(p);
			}
		}
		p.m_284548_().m_8767_(ParticleTypes.f_123748_, p.m_20185_(),
			p.m_20186_() + 1.0, p.m_20189_(), 12, 0.7, 0.8, 0.7, 0.02); // chakra natural subindo
		if (n < 100) { // chakra ainda não cheio: só mostra o progresso
			p.m_5661_(Component.m_237113_("Chakra natural: " + Math.round(n) + "/100"), true);
			return;
		}
		int sec = PlayerData.getInt(p, "stoneSec") + 1;
		PlayerData.setInt(p, "stoneSec", sec);
		if (sec == 1) // chakra cheio: agora é ativar o Modo Sábio (ou mexer)
			p.m_213846_(Component.m_237113_("Chakra natural completo! Ative o Modo Sábio"
				+ " (ou mexa-se) antes que seu corpo vire pedra!"));
		int newStage = stageFor(sec);
		if (newStage > stage) {
			setStage(p, newStage);
			// STONE_MSG has one entry per STONE_AT step, so newStage - 1 stays within 0-4.
			p.m_213846_(Component.m_237113_(STONE_MSG[newStage - 1]));
		}
		// reforça o estágio atual
		applyStone(p, Math.max(newStage, stage));
		// Flags and stage are reset before the kill so the player does not come back as stone or
		// still meditating.
		if (STONE_KILLS && sec >= STONE_DEATH) { // tempo demais: vira estátua
			PlayerData.setInt(p, "medOn", 0);
			PlayerData.setInt(p, "stoneSec", 0);
			p.m_213846_(Component.m_237113_("Você virou uma estátua de pedra..."));
			setStage(p, 0);
			p.m_6074_(); // morre como pedra
		}
	}

	private static final String[] STONE_MSG = {
		"Sua mão está virando pedra!", "Seu braço está virando pedra!",
		"Sua perna está virando pedra!", "Suas duas pernas viraram pedra!",
		"Seu tronco está virando pedra! MEXA-SE AGORA!"
	};

	// ---- tick: dreno/efeitos enquanto ativo ----
	public static void tick(ServerPlayer p) {
		birthCheck(p);
		SandAbilities.check(p);
		KekkeiGenkai.tick(p);
		EightGates.tick(p);
		// meditate runs before the drain, so natural chakra gathered in this cycle is available to
		// an active mode.
		meditate(p);
		String id = active(p);
		if (id.isEmpty()) return;
		int i = indexOf(id);
		// An active id that is no longer owned or no longer known is cleared here.
		if (i < 0 || !owned(p).contains(id)) { setActive(p, ""); return; }
		float drain = Float.parseFloat(DATA[i][2]);
		int type = Integer.parseInt(DATA[i][3]);

		// --- custo de manter a ativação ---
		if (type >= 2) {
			// Modo Sábio: consome 1 de CHAKRA NATURAL por ciclo
			float n = nat(p) - 1f;
			// A mode that falls to exactly 0 ends at once, so 1 remaining point is not enough for
			// another cycle.
			if (n <= 0) {
				PlayerData.setFloat(p, "natChakra", 0);
				setActive(p, "");
				p.m_5661_(Component.m_237113_("O chakra natural acabou: Modo Sábio desfeito."), true);
				return;
			}
			PlayerData.setFloat(p, "natChakra", n);
		} else if (Chakra.max(p) > 0) {
			// Olhos: drenam CHAKRA BÁSICO
			if (!Chakra.spend(p, drain)) {
				setActive(p, "");
				p.m_5661_(Component.m_237113_("Sem chakra: seus olhos voltaram ao normal."), true);
				return;
			}
		}
		// conta o tempo de uso e tenta evoluir
		int sec = seconds(p, id) + 1;
		// Mangekyou: a cada minuto de uso dói e causa cegueira por 5s.
		if (id.startsWith("mangekyou_") && (sec % 60 == 0)) {
			p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0, false, false, false));
			p.m_5661_(Component.m_237113_("Seus olhos doem... (o Mangekyou cobra um preço)"), true);
		}
		if (type == 1) {
			// olhos do tipo Byakugan: seres vivos num raio de 24 ficam brilhando
			AABB box = p.m_20191_().m_82400_(24);
			for (LivingEntity e : p.m_9236_().m_6443_(LivingEntity.class, box, (x) -> x != p)) {
				e.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 40, 0, false, false, false));
			}
		} else {
			// demais olhos e Modos Sábios: visão noturna
			p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 300, 0, false, false, false));
			if (type == 2) { // sapo: força + pulo
				p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, false, false));
				p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 60, 1, false, false, false));
			} else if (type == 3) { // cobra: velocidade + força
				p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 0, false, false, false));
				p.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 60, 0, false, false, false));
			} else if (type == 4) { // lesma: regeneração + resistência
				p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60, 0, false, false, false));
				p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60, 0, false, false, false));
			}
		}
		addSeconds(p, id, 1);
	}
}
