package com.example.shinobiblock;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HUD de diálogos com "máquina de escrever": falas recebidas no chat ("Nome: \"texto\"")
 * entram numa fila e aparecem, uma de cada vez, numa caixa na parte de baixo da tela,
 * letra a letra.
 *
 * Também exibe avisos do mundo ("[ ... ]"), recompensas e novidades como toasts no topo.
 */
@Mod.EventBusSubscriber(modid = "shinobiblock", value = Dist.CLIENT)
public class DialogueBox {

    /** Liga/desliga o sistema de diálogos (caixa de falas / toasts). */
    public static boolean ENABLED = true;

    // "Nome: "texto"" com texto opcional depois — grupo 1 é o nome de quem fala.
    private static final Pattern SPEECH =
            Pattern.compile("^([^:\"]{1,40}):\\s*\"(.*)\"\\s*(.*)$", Pattern.DOTALL);

    /** {@code speakerColor} em ARGB. */
    private record Line(String speaker, int speakerColor, String text) {
    }

    /** Fila de falas. */
    private static final Deque<Line> queue = new ArrayDeque<>();

    // estado da fala atual
    private static Line current = null;
    private static float typed = 0;
    private static int hold = 0;
    private static int fade = 0;
    private static String lastText = "";

    /** Toast de aviso do mundo, em fade. */
    private static final class Toast {
        final String text;
        final int color;
        int life;

        Toast(String t, int c) {
            this.text = t;
            this.color = c;
            this.life = 110; // ~5.5s
        }
    }

    private static final List<Toast> toasts = new ArrayList<>();

    // ---- recepção: tudo que chega no chat ----

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onChat(ClientChatReceivedEvent.System e) {
        // Runs at LOW priority so earlier handlers act first. A message they already cancelled, or
        // an overlay message, is left alone.
        if (!ENABLED || e.isOverlay() || e.isCanceled()) return;
        Component msg = e.getMessage();
        // Mensagens com clique/interativas NÃO viram diálogo/toast — ficam no chat
        // como estão, para os botões funcionarem.
        if (hasClick(msg)) return;
        String raw = msg.getString();
        // The prefix and speech checks use s. raw is kept because firstColor and the grey check
        // further down read its § codes.
        String s = ChatFormatting.m_126649_(raw);
        if (s == null) return;
        s = s.trim();
        if (s.isEmpty()) return;
        // Error lines return before the generic "[" branch below, so they stay in chat and do not
        // become toasts.
        if (s.startsWith("[Erro")) return;

        // Avisos do mundo -> toasts no topo (sem poluir o chat).
        if (s.startsWith("[Missão cumprida]")) {
            toast("MISSÃO CUMPRIDA! " + after(s), 0xFF55FF55);
            e.setCanceled(true);
            return;
        }
        if (s.startsWith("[Nova missão]")) {
            toast("Nova missão: " + after(s), 0xFFFFC040);
            e.setCanceled(true);
            return;
        }
        if (s.startsWith("[Missão]")) {
            // progresso/atualização -> cancela do chat; o aviso "[Missão cumprida]" já cobre
            e.setCanceled(true);
            return;
        }
        // This must stay after the specific bracketed prefixes above, because it catches every
        // bracketed message that is left.
        if (s.startsWith("[")) {
            // avisos genéricos do mod -> toast discreto
            toast(s, firstColor(raw, 0xFFFF5555));
            e.setCanceled(true);
            return;
        }
        // recompensas / novidades -> toast dourado
        if (s.startsWith("Recompensa:") || s.startsWith("Você aprendeu") || s.startsWith("Você subiu para o nível")) {
            toast(s, firstColor(raw, 0xFFFFC040));
            e.setCanceled(true);
            return;
        }

        // fala?  "Nome: "texto""
        Matcher m = SPEECH.matcher(s);
        // Example: Guarda: "Pare aí" (aponta) gives speaker Guarda and text "Pare aí  (aponta)".
        // The speaker is 1 to 40 characters with no colon or quote. Group 2 runs to the last
        // quote, and DOTALL lets it span line breaks.
        if (m.matches()) {
            String speaker = m.group(1).trim();
            String text = m.group(2).trim();
            String tail = m.group(3).trim();
            if (!tail.isEmpty()) text = text + "  " + tail; // acomoda descrição após a fala
            push(new Line(speaker, firstColor(raw, 0xFFFFD060), text));
            e.setCanceled(true);
            return;
        }

        // mensagens do sistema em cinza -> caixa de diálogo sem nome
        if (raw.startsWith("§7")) {
            // Only non-speech messages whose raw text starts with that code get here. Anything
            // else stays in chat untouched.
            push(new Line("", 0xFFAAAAAA, s)); // sem nome: texto cinza
            e.setCanceled(true);
        }
        // demais mensagens do jogo (cor diferente de cinza) passam normalmente.
    }

    /**
     * This is true as soon as any styled part has a non-null m_131182_. Returning an empty
     * Optional keeps the visit going through the remaining parts.
     */
    private static boolean hasClick(Component c) {
        return c.<Boolean>m_7451_((style, str) ->
                        style.m_131182_() != null ? Optional.of(Boolean.TRUE) : Optional.empty(),
                Style.f_131099_).isPresent();
    }

    /**
     * Example: "[Nova missão] Colete ervas" gives "Colete ervas". Without a ']' the whole string
     * comes back.
     */
    private static String after(String s) {
        int i = s.indexOf(']');
        return i >= 0 ? s.substring(i + 1).trim() : s;
    }

    private static int firstColor(String raw, int fallback) {
        // The loop stops one short of the end, so a trailing § has no code to read. The first
        // colour code other than white wins and is forced opaque. With no match, the fallback is
        // returned.
        for (int i = 0; i + 1 < raw.length(); i++) {
            if (raw.charAt(i) != '\u00A7') continue;
            ChatFormatting f = ChatFormatting.m_126645_(raw.charAt(i + 1));
            if (f != null && f.m_126665_() != null && f != ChatFormatting.WHITE) {
                return 0xFF000000 | f.m_126665_();
            }
        }
        return fallback;
    }

    private static void push(Line l) {
        String key = l.speaker() + "|" + l.text();
        // lastText holds the last line accepted, not the one on screen. The same line is dropped
        // even after it has finished showing, until a different line is pushed.
        if (key.equals(lastText)) return; // evita repetição consecutiva
        // evita entrar duplicado se idêntico ao que já está na fila
        for (Line q : queue) {
            if ((q.speaker() + "|" + q.text()).equals(key)) return;
        }
        lastText = key;
        // limite da fila: descarta as mais antigas para não acumular um histórico enorme
        while (queue.size() >= 8) queue.pollFirst();
        // The cap of 8 drops the oldest waiting lines. The line on screen is not in the queue, so
        // it is never dropped.
        queue.addLast(l);
        // A new line starts at once when nothing is showing. Otherwise it waits for onTick.
        if (current == null) next();
    }

    private static void next() {
        // This returns null on an empty queue, which hides the box until the next push.
        current = queue.pollFirst();
        typed = 0;
        hold = 0;
        fade = 0;
    }

    private static void toast(String text, int color) {
        // aviso idêntico já na tela: só renova o tempo de vida
        for (Toast t : toasts) if (t.text.equals(text)) { t.life = 110; return; }
        if (toasts.size() >= 4) toasts.remove(0);
        toasts.add(new Toast(text, color));
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91104_()) return;

        // toasts sempre avançam
        toasts.removeIf(t -> --t.life <= 0);

        // falas ficam em espera durante cutscenes
        if (current == null || StoryClient.inCutscene()) return;

        // Each line goes through typing, then hold, then an 8-tick fade, then the next line.
        int len = current.text().length();
        // typed is a float so that 1.2 characters per tick works. 60 characters take 50 ticks, or
        // 25 when more lines wait.
        if (typed < len) {
            // máquina de escrever — acelera quando há mais falas na fila
            typed = Math.min(len, typed + (queue.isEmpty() ? 1.2f : 2.4f));
        } else {
            // quanto mais longa, mais tempo na tela (~2.75s a ~8.5s);
            // com a fila acumulando, encurta para não ficar uma eternidade parado
            int need = Math.min(170, Math.max(55, (int) (len * 1.1f)));
            // Example: 100 characters hold for 110 ticks and 200 characters hold for 170. With
            // lines waiting, the hold is at most 50.
            if (!queue.isEmpty()) need = Math.min(need, 50);
            if (hold < need) {
                hold++;
            } else if (fade < 8) {
                fade++;
            } else {
                next();
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
        queue.clear();
        current = null;
        toasts.clear();
        // Cleared so that the same line can show again after reconnecting.
        lastText = "";
    }

    // ---------- HUD (desenhado acima de todas as overlays) ----------

    @Mod.EventBusSubscriber(modid = "shinobiblock", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Hud {

        /** Último RegisterGuiOverlaysEvent processado: evita registrar as overlays duas
         *  vezes para a mesma instância do evento. */
        private static Object lastEvent = null;

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            // A second delivery of the same event object returns here, so each id is registered
            // once.
            if (lastEvent == event) return;
            lastEvent = event;
            // balão de diálogo
            event.registerAboveAll("dialogo_historia", (gui, g, partialTick, width, height) -> {
                Minecraft mc = Minecraft.m_91087_();
                if (current == null || mc.f_91066_.f_92062_) return;
                Font font = mc.f_91062_;
                int w = Math.min(340, width - 40);
                int x = (width - w) / 2;

                // Only the first typed characters are drawn, cut at the integer part.
                String shown = current.text().substring(0, Math.min(current.text().length(), (int) typed));
                List<FormattedCharSequence> lines = font.m_92923_(Component.m_237113_(shown), w - 16);
                // Box height comes from the full text, so it stays fixed while typing. Example: 3
                // wrapped lines with a speaker give 16 + 30 + 6 = 52 px, placed 80 px above the
                // bottom.
                int full = font.m_92923_(Component.m_237113_(current.text()), w - 16).size();
                boolean named = !current.speaker().isEmpty();
                int h = (named ? 16 : 6) + full * 10 + 6;
                int y = height - 80 - h;
                // Over the 8 fade ticks the background drops by 25 per tick and stops at 30. The
                // text alpha below drops by 28 per tick and reaches 31 on the last tick.
                int alpha = fade > 0 ? Math.max(30, 220 - fade * 25) : 220;
                // fundo + borda
                g.m_280509_(x, y, x + w, y + h, alpha << 24);
                g.m_280509_(x, y, x + w, y + 1, (alpha << 24) | 0xE0A030);
                g.m_280509_(x, y + h - 1, x + w, y + h, (alpha << 24) | 0xE0A030);

                int textAlpha = fade > 0 ? Math.max(30, 255 - fade * 28) : 255;
                int ty = y + 5;
                if (named) {
                    // The speaker colour's own alpha is replaced by the fading alpha.
                    g.m_280056_(font, current.speaker(), x + 8, ty, (textAlpha << 24) | (current.speakerColor() & 0xFFFFFF), true);
                    ty += 12;
                }
                int body = named ? 0xFFFFFF : 0xC8C8C8; // sistema em cinza
                for (FormattedCharSequence l : lines) {
                    g.m_280649_(font, l, x + 8, ty, (textAlpha << 24) | body, true);
                    ty += 10;
                }
                // indicador de "próxima" quando há mais na fila
                if (!queue.isEmpty() && typed >= current.text().length()) {
                    // Toggles every 8 ticks of the player's tick counter.
                    boolean blink = (mc.f_91074_.f_19797_ / 8) % 2 == 0;
                    if (blink) g.m_280056_(font, "▼", x + w - 12, y + h - 11, (textAlpha << 24) | 0xE0A030, true);
                }
            });

            // toasts do mundo (topo, centralizados)
            event.registerAboveAll("avisos_historia", (gui, g, partialTick, width, height) -> {
                Minecraft mc = Minecraft.m_91087_();
                // Toasts keep ageing in onTick during cutscenes, so one can expire without ever
                // being drawn.
                if (toasts.isEmpty() || mc.f_91066_.f_92062_ || StoryClient.inCutscene()) return;
                Font font = mc.f_91062_;
                // Up to 4 toasts stack 17 px apart starting from here.
                int y = Math.max(40, height / 5);
                for (Toast t : toasts) {
                    // limita a largura do aviso à tela
                    int tw = Math.min(font.m_92895_(t.text), Math.max(120, width - 60));
                    String txt = font.m_92834_(t.text, tw); // corta o texto na largura tw
                    int x = (width - tw) / 2;
                    // Both alphas stay capped until the last ticks. The background starts fading
                    // below 17 ticks of life, and the text below 19.
                    int alpha = Math.min(200, t.life * 12);
                    g.m_280509_(x - 6, y - 4, x + tw + 6, y + 11, alpha << 24);
                    // Draws a 2 px coloured stripe on the left edge.
                    g.m_280509_(x - 6, y - 4, x - 4, y + 11, (alpha << 24) | (t.color & 0xFFFFFF));
                    g.m_280056_(font, txt, x, y, (Math.min(255, t.life * 14) << 24) | (t.color & 0xFFFFFF), true);
                    y += 17;
                }
            });
        }
    }
}
