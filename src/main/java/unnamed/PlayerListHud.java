package unnamed;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

/**
 * The list of the players on the server, shown while the player list key is held: the server's
 * header above, then the players in columns of at most 20 rows (spectators last, then by team and
 * name), each with its score in the chosen objective and its latency, then the server's footer.
 */
public class PlayerListHud {
   private static final Ordering<PlayerInfo> ORDER = Ordering.from(new Comparator<PlayerInfo>() {
      @Override
      public int compare(PlayerInfo first, PlayerInfo second) {
         ScoreTeam firstTeam = first.getPlayerInfo();
         ScoreTeam secondTeam = second.getPlayerInfo();
         return ComparisonChain.start()
               .compareTrueFirst(first.getTracker() != GameMode2.SPECTATOR, second.getTracker() != GameMode2.SPECTATOR)
               .compare(firstTeam != null ? firstTeam.getName() : StringTable3.strings[0x2d], secondTeam != null ? secondTeam.getName() : StringTable3.strings[0x2d])
               .compare(first.getProfile().getName(), second.getProfile().getName())
               .result();
      }
   });
   private final GameClient client;
   private TextComponent header;
   private TextComponent footer;
   /** True while the list is shown. */
   public boolean active;

   /** The HUD that owns the list draws it; the list itself needs only the client. */
   public PlayerListHud(GameClient client, InGameHud hud) {
      this.client = client;
   }

   public void setVisible(boolean visible) {
      this.active = visible;
   }

   public void setHeader(TextComponent header) {
      this.header = header;
   }

   public void setFooter(TextComponent footer) {
      this.footer = footer;
   }

   public void clearHeaderFooter() {
      this.header = null;
      this.footer = null;
   }

   /** The team-formatted name, or the display name the server gave the player. */
   private String nameOf(PlayerInfo info) {
      return info.getWorld() != null ? info.getWorld().getText() : ScoreTeam.formatPlayerName(info.getPlayerInfo(), info.getProfile().getName());
   }

   /**
    * Draws the list centred at the top of a screen of the given width; objective may be null.
    */
   public void renderPlayerList(int width, Scoreboard scoreboard, LevelKey objective) {
      FontRenderer font = this.client.fontRenderer;
      List<PlayerInfo> players = ORDER.sortedCopy(this.client.world.connection.getPlayerInfos());
      int nameWidth = 0;
      int extraWidth = 0;
      for (PlayerInfo info : players) {
         nameWidth = Math.max(nameWidth, font.getStringWidth(this.nameOf(info)));
         String extra = this.extraText(info, scoreboard, objective);
         extraWidth = Math.max(extraWidth, font.getStringWidth(extra));
      }

      int rows = Math.min(players.size(), 20);
      int columns = rows == 0 ? 0 : (players.size() + 19) / 20;
      int cellWidth = Math.min(nameWidth + 5 + extraWidth, (width - 50) / Math.max(columns, 1));
      int listWidth = columns * (cellWidth + 1) - 1;
      List<String> headerLines = this.header == null ? null : font.wrapText(this.header.getText(), width - 50);
      List<String> footerLines = this.footer == null ? null : font.wrapText(this.footer.getText(), width - 50);
      int boxWidth = listWidth;
      if (headerLines != null) {
         for (String line : headerLines) {
            boxWidth = Math.max(boxWidth, font.getStringWidth(line));
         }
      }
      if (footerLines != null) {
         for (String line : footerLines) {
            boxWidth = Math.max(boxWidth, font.getStringWidth(line));
         }
      }

      int lineHeight = font.fontHeight;
      int top = 10;
      int boxHeight = rows * lineHeight + (headerLines != null ? headerLines.size() * lineHeight + 1 : 0) + (footerLines != null ? footerLines.size() * lineHeight + 1 : 0);
      DrawUtils.drawRect(width / 2 - boxWidth / 2 - 1, top - 1, width / 2 + boxWidth / 2 + 1, top + boxHeight, Integer.MIN_VALUE);
      int y = top;
      if (headerLines != null) {
         for (String line : headerLines) {
            font.drawStringWithShadow(line, (float)(width / 2 - font.getStringWidth(line) / 2), (float)y, -1);
            y += lineHeight;
         }
         ++y;
      }

      int left = width / 2 - listWidth / 2;
      for (int i = 0; i < rows * columns; ++i) {
         int x = left + i / rows * (cellWidth + 1);
         int rowY = y + i % rows * lineHeight;
         DrawUtils.drawRect(x, rowY, x + cellWidth, rowY + lineHeight - 1, 553648127);
         if (i < players.size()) {
            PlayerInfo info = players.get(i);
            // Spectators are drawn greyed out.
            int color = info.getTracker() == GameMode2.SPECTATOR ? -1862270977 : -1;
            font.drawStringWithShadow(this.nameOf(info), (float)x, (float)rowY, color);
            String extra = this.extraText(info, scoreboard, objective);
            font.drawStringWithShadow(extra, (float)(x + cellWidth - font.getStringWidth(extra)), (float)rowY, 0xFFFF55);
         }
      }

      if (footerLines != null) {
         y += rows * lineHeight + 1;
         for (String line : footerLines) {
            font.drawStringWithShadow(line, (float)(width / 2 - font.getStringWidth(line) / 2), (float)y, -1);
            y += lineHeight;
         }
      }
   }

   /** The player's score in the objective, if one is shown, and its latency in milliseconds. */
   private String extraText(PlayerInfo info, Scoreboard scoreboard, LevelKey objective) {
      String latency = info.getLatency() + AttributeKeys.strings[0x3b3];
      if (objective == null) {
         return latency;
      }
      return scoreboard.getOrCreateScore(info.getProfile().getName(), objective).getScorePoints() + " " + latency;
   }
}
