/*
 * Draws a radial selection wheel while a key is held, and lets the view rotation steer a cursor
 * over its wedges. open() saves the current yaw and pitch, creates the scaler and resets paging.
 * Each renderFrame() call then runs steerPlayer() to keep the look within a circle around the
 * saved rotation and turns the offset into a cursor position. It draws six wedges per page from
 * the textureSet tables through drawCursorRing, records the hovered wedge's ID in selectedSlot,
 * and pages with the mouse using a two-phase slide. close() runs when the key is released or a
 * screen opens: it restores the rotation and, if a wedge was chosen, sends its ID and applies it
 * locally.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class ScrollableItemPanel {
	private final GameClient game;
	private final ResourceLocation arrowTexture = new ResourceLocation(SoundInfoStrings.strings[~0x5a00 & 0xef & (~0x218 & 0x73a6)]); // Инициализируем ResourceLocation
	private final ResourceLocation rightArrowTexture = new ResourceLocation(SoundInfoStrings.strings[~0x3500 & ~0x340 & (0x5fef & 0x6f7)]); // Инициализируем ResourceLocation для второй текстуры
	/**
	 * savedPosX and savedPosY hold the yaw and pitch captured by open(). steerPlayer keeps the
	 * look near them, and close() writes them back.
	 */
	private float savedPosX;
	private float savedPosY;
	/**
	 * Only open() assigns this, so renderFrame and steerPlayer must not do their drawing work
	 * before the first open().
	 */
	private ResolutionScaler scaler;
	private boolean open;
	/**
	 * -1 means nothing is chosen. renderFrame resets it to -1 before drawing the wedges and
	 * drawCursorRing sets it, so close() uses whatever was hovered on the last drawn frame.
	 */
	private int selectedSlot;
	/**
	 * Trails scrollOffset. Paging is allowed only while the two are equal, and they are equalised
	 * only after both buttons are released, so one click moves exactly one page. The arrows are
	 * shown from this value.
	 */
	private int pressedSlot;
	/**
	 * 0 is idle, ±1 is the first 100 ms slide phase and ±2 the second; a negative value means the
	 * user went back a page.
	 */
	private int scrollDirection;
	/**
	 * Zero-based page index: the page starts at entry scrollOffset * 6.
	 */
	private int scrollOffset;
	/**
	 * Start of the current slide phase, and also the time base for the arrow pulse.
	 */
	private long animStartTime;
	/**
	 * Time open() ran; renderFrame uses it to grow the ring's radius.
	 */
	private long openTime;
	private final ResourceLocation shadowTexture = new ResourceLocation(SoundInfoStrings.strings[0x4eaa & 0x5fe9 & (0x3bad & 0x61b9)]);
	private final ResourceLocation handleTexture = new ResourceLocation(SoundInfoStrings.strings[0x12fb & 0x60ab & (~0x1656 & ~0x2e52)]);

	/**
	 * Starts closed, with scrollOffset, pressedSlot and scrollDirection at 0, selectedSlot at -1
	 * and no scaler.
	 */
	public ScrollableItemPanel(GameClient game) {
		this.open = (0x4912 & ~0x5f73) != 0;
		this.savedPosX = 0.0F;
		this.savedPosY = 0.0F;
		this.selectedSlot = ~0 & ~0; // Инициализация с -1 (0xFFFFFFFF)
		this.scrollOffset = 0x990 & 0x48;
		this.pressedSlot = 0x28 & ~0x1deb;
		this.scrollDirection = 0x100 & ~0x1ff6;
		this.animStartTime = 0x18b05200L & 0x410400f4L;
		this.game = game;
	}

	/**
	 * Draws wedge segmentIndex of numSegments: a grey band from outerRadius/5 to outerRadius, a
	 * darker inner triangle, and then an icon or a label for entry. It also records selectedSlot
	 * when the cursor is over the wedge. With 6 segments each wedge covers about 1.047 radians,
	 * less about 0.02 at each side.
	 */
	private void drawCursorRing(double centerX, double centerY, double outerRadius, int numSegments, int segmentIndex, double cursorX, double cursorY, double radius, ModelPart entry) {
		// The product is about 6.283, one full turn, so wedge i starts at i * angleStep /
		// numSegments + rotationOffset.
		double angleStep = 2.657142857142857 * 2.364639631734253;
		double angleOffset = 0.053513513513513515 * 0.37373737373737376;
		double centerRadius = 1.0;
		// About 2.094 + 3.142 = 5.236 radians; this rotates where wedge 0 sits.
		double rotationOffset = angleStep / (1.0909090909090908 * 2.75) + 3.5957988203738593 * 0.8736842105263158;

		// The outer corners start angleOffset after the wedge start and end angleOffset before
		// segmentIndex + 1, which leaves a small gap between neighbouring wedges.
		double v0 = centerX + outerRadius * Math.cos(segmentIndex * angleStep / numSegments + angleOffset + rotationOffset);
		double w0 = centerY + outerRadius * Math.sin(segmentIndex * angleStep / numSegments + angleOffset + rotationOffset);
		double v1 = centerX + outerRadius * Math.cos((segmentIndex + (~0x7dbe & 0x4921)) * angleStep / numSegments - angleOffset + rotationOffset);
		double w1 = centerY + outerRadius * Math.sin((segmentIndex + (0xa85 & 0x4001)) * angleStep / numSegments - angleOffset + rotationOffset);

		// These use the same angles at outerRadius / 5, which is the inner edge of the band.
		double u0 = centerX + (outerRadius / (12.105263157894736 * 0.41304347826086957)) * Math.cos(segmentIndex * angleStep / numSegments + angleOffset + rotationOffset);
		double g0 = centerY + (outerRadius / (12.105263157894736 * 0.41304347826086957)) * Math.sin(segmentIndex * angleStep / numSegments + angleOffset + rotationOffset);
		double u1 = centerX + (outerRadius / (12.105263157894736 * 0.41304347826086957)) * Math.cos((segmentIndex + (~0x2ffe & 0x805)) * angleStep / numSegments - angleOffset + rotationOffset);
		double g1 = centerY + (outerRadius / (12.105263157894736 * 0.41304347826086957)) * Math.sin((segmentIndex + (~0x7ff6 & 0xb15)) * angleStep / numSegments - angleOffset + rotationOffset);
		// This is outerRadius / 5 - 1, so the triangle stops one unit short of the band. For
		// example, outerRadius 60 gives a band from 12 to 60 and a triangle reaching 11.
		double innerRadius = outerRadius / (0.3142857142857143 * 15.90909090909091) - centerRadius;
		double rx0 = centerX + innerRadius * Math.cos(segmentIndex * angleStep / numSegments + rotationOffset);
		double ry0 = centerY + innerRadius * Math.sin(segmentIndex * angleStep / numSegments + rotationOffset);
		double rx1 = centerX + innerRadius * Math.cos((segmentIndex + (0x2439 & 0x4083)) * angleStep / numSegments + rotationOffset);
		double ry1 = centerY + innerRadius * Math.sin((segmentIndex + (0x5107 & ~0x7bae)) * angleStep / numSegments + rotationOffset);

		double screenCenterX = scaler.getWidth() / (0.19736842105263158 * 10.133333333333333); // Центр экрана
		// While sliding, alpha drops with the ring centre's distance from mid-screen and reaches 0
		// once that distance equals outerRadius.
		double alpha = scrollDirection == 0 ? 1.0 : 1.0 - (1.0 / outerRadius) * Math.abs(screenCenterX - centerX); // Расчет затухания

		// Определяем, находится ли курсор в текущем треугольнике
		boolean isHovered = (!canInteract() && entry != null ? (0x31 & 0x185) : (0x2206 & ~0x37d7)) != 0
				&& pointInTriangle(cursorX, cursorY, v0, w0, centerX, centerY, v1, w1)
				&& Math.abs(radius) > 16.615384615384617 * 0.3611111111111111;

		// A wedge counts as hovered only when it has an entry, canInteract() is false, the cursor
		// lies in triangle v0-centre-v1, and |radius| is over 6. A look offset of 6 or less
		// therefore hovers nothing. The grey level is 0.5 when hovered and 0.1 otherwise; alpha is
		// 0.6 and 0.5; both are scaled by alpha.
		double fillAlpha = (isHovered ? (1.175 * 0.425531914893617) : (0.16923076923076924 * 0.5909090909090909)) * alpha; // Заливка ярче при наведении
		double outlineAlpha = (isHovered ? (0.6591549295774648 * 0.9102564102564102) : (0.5964912280701754 * 0.8382352941176471)) * alpha; // Заливка непрозрачнее при наведении

		// Включаем режим сглаживания для линий
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST); // Используем лучший доступный режим сглаживания

		GL11.glLineWidth(2.0f); // Устанавливаем толщину контура

		// Заливка и контур меняют цвет при наведении
		game.getRenderManager().bindTexture(shadowTexture);
		// Blending stays on for the rest of the ring unless drawSprite's helper turns it off.
		GlStateManager.enableAlpha();
		GlStateManager.enableBlend();
		// Taking the corners in the order u0, u1, v1, v0 walks the band's outline, so one quad
		// fills it and the following line loop traces the same edge.
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor4d(fillAlpha, fillAlpha, fillAlpha, outlineAlpha); // Заливка
		GL11.glVertex3d(u0, g0, 0.0);
		GL11.glVertex3d(u1, g1, 0.0);
		GL11.glVertex3d(v1, w1, 0.0);
		GL11.glVertex3d(v0, w0, 0.0);
		GL11.glEnd();

		GL11.glBegin(GL11.GL_LINE_LOOP);
		GL11.glColor4d(0.0, 0.0, 0.0, (1.109375 * 0.4507042253521127) * alpha); // Черный контур
		GL11.glVertex3d(u0, g0, 0.0);
		GL11.glVertex3d(u1, g1, 0.0);
		GL11.glVertex3d(v1, w1, 0.0);
		GL11.glVertex3d(v0, w0, 0.0);
		GL11.glEnd();

		// The triangle runs from the centre out to innerRadius, in 0.3 grey at alpha 0.5. The line
		// after it draws its outer edge in 0.2 grey at alpha 0.9.
		GL11.glBegin(GL11.GL_TRIANGLES);
		GL11.glColor4d(0.3 * 1.0, 17.4 * 0.017241379310344827, 1.4684210526315788 * 0.20430107526881722, (1.075 * 0.46511627906976744) * alpha);
		GL11.glVertex3d(rx1, ry1, 0.0);
		GL11.glVertex3d(rx0, ry0, 0.0);
		GL11.glVertex3d(centerX, centerY, 0.0);
		GL11.glEnd();

		GL11.glBegin(GL11.GL_LINES);
		GL11.glColor4d((0.9069767441860465 * 0.22051282051282053), (2.5 * 0.08), (1.1690140845070423 * 0.1710843373493976), (0.30348837209302326 * 2.9655172413793105) * alpha);
		GL11.glVertex3d(rx1, ry1, 0.0);
		GL11.glVertex3d(rx0, ry0, 0.0);
		GL11.glEnd();

		// The hovered wedge's key becomes an ID through lookupSlotIndex. Hovered triangles share
		// only edges, so normally one wedge wins per frame.
		if (entry != null && !canInteract() && isHovered) {
			selectedSlot = lookupSlotIndex(entry.key);
		}

		// The icon sits at the wedge's middle angle at outerRadius / 1.7, is outerRadius / 4 in
		// size, and is centred by subtracting half that size. It maps a 255×255 source region, and
		// drawSprite leaves alpha and blend disabled afterwards.
		if (entry != null && canInteract()) {
			double iconRadius = outerRadius / (0.4880952380952381 * 3.4829268292682927);
			double iconX = centerX + iconRadius * Math.cos((segmentIndex + (0.034482758620689655 * 14.5)) * angleStep / numSegments + rotationOffset);
			double iconY = centerY + iconRadius * Math.sin((segmentIndex + (0.7741935483870968 * 0.6458333333333334)) * angleStep / numSegments + rotationOffset);
			double iconSize = outerRadius / (0.8085106382978723 * 4.947368421052632);

			GlStateManager.color(1.0F, 1.0F, 1.0F);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F); // Сбрасываем цвет, чтобы текстура отображалась поверх фона
			game.getRenderManager().bindTexture(handleTexture); // Привязываем текстуру

			// Отрисовка текстуры с кастомным изображением
			drawSprite(iconX - iconSize / (2.9523809523809526 * 0.6774193548387096), iconY - iconSize / (0.6235294117647059 * 3.207547169811321), (0.24285714285714285 * 1050.0), (457.50000000000006 * 0.5573770491803278), iconSize, iconSize);
		}

		// The label also sits at the middle angle at outerRadius / 1.7, with font scale 0.5.
		if (entry != null) {
			double labelRadius = outerRadius / (2.2666666666666666 * 0.75);
			double labelX = centerX + labelRadius * Math.cos((segmentIndex + (0.5952380952380952 * 0.84)) * angleStep / numSegments + rotationOffset);
			double labelY = centerY + labelRadius * Math.sin((segmentIndex + (0.9444444444444444 * 0.5294117647058824)) * angleStep / numSegments + rotationOffset);
			double fontScale = 0.8222222222222222 * 0.6081081081081081;

			// Префикс зависит от того, равен ли offset -1
			String offsetMessage = (scrollOffset == (~0 & ~0)) ? SoundInfoStrings.strings[~0x3304 & 0x4af & (~0x6f50 & ~0x7954)] : SoundInfoStrings.strings[0x2010 & ~0x468d & (0x5355 & 0x5b57)];

			// Логика для разрыва строк
			String fullMessage = offsetMessage + entry.label;
			// This equals innerRadius * 4 in unscaled font units; innerRadius 11 gives 44. The
			// limit passed to wrapTextLimited is 2 lines.
			int splitWidth = (int) (innerRadius * (0.46875 * 4.266666666666667) / fontScale); // Ширина для разрыва строк
			List<String> lines = wrapTextLimited(fullMessage, splitWidth, 0x1006 & 0x833); // Ограничиваем число строк

			// Отрисовка текста
			int currentYOffset = 0x48d4 & ~0x5ef7; // Начальное смещение y
			for (String line : lines) {
				drawCenteredScaledText(line, labelX, labelY + currentYOffset + labelRadius / (0.9175257731958762 * 4.359550561797753), outerRadius / (0.16304347826086957 * 429.3333333333333) * fontScale * alpha);
				currentYOffset += 6; // Увеличиваем смещение y для следующей строки
			}
		}
	}

	// Точка внутри треугольника, если она лежит по одну сторону от всех трех ребер
	private boolean pointInTriangle(double px, double py, double ax, double ay, double bx, double by, double cx, double cy) {
		double d1 = edgeSign(px, py, ax, ay, bx, by);
		int b1 = (d1 < 0.0) ? (0x113 & 0x22ed) : (~0x3fbf & 0x2013);

		double d2 = edgeSign(px, py, bx, by, cx, cy);
		int b2 = (d2 < 0.0) ? (9 & 0x48a1) : (0x6909 & ~0x7d59);

		double d3 = edgeSign(px, py, cx, cy, ax, ay);
		int b3 = (d3 < 0.0) ? (0x45 & ~0x2bf4) : (0x4401 & ~0x7f93);

		return b1 == b2 && b2 == b3 ? (0xb71 & 0x1081) != 0 : (~0x677b & 0x10) != 0;
	}

	// Знак положения точки относительно ребра (векторное произведение)
	private double edgeSign(double px, double py, double ax, double ay, double bx, double by) {
		// Gives the 2D cross product of (p − b) and (a − b); its sign tells which side of line ab
		// the point p is on, and it is zero on the line.
		return (px - bx) * (ay - by) - (ax - bx) * (py - by);
	}

	/**
	 * Draws only while open. It closes the panel while a screen is open or when the
	 * toggle key is released, so holding that key keeps it open. It relies on scaler, which open()
	 * creates before setting open.
	 */
	public void renderFrame() {
		if (this.open) {
			if (this.game.currentScreen == null) {
				// Set to 2 on every frame while the wheel is open.
				this.game.attackCooldown = 0x2073 & 0x1002;
				// This runs first, so the deltas below are measured from the already clamped look.
				this.steerPlayer();
				// radius is height / 12, the same as in steerPlayer, and circleY is clamped to
				// [-90 + radius, 90 − radius]. For example, height 240 gives radius 20, and a
				// saved pitch of 85 becomes 70.
				double radius = scaler.getHeight() / (36.0 * 0.1111111111111111) / (0.7777777777777778 * 3.857142857142857);
				double centerX = scaler.getWidth() / (0.1 * 20.0);
				double centerY = scaler.getHeight() / (1.2222222222222223 * 1.6363636363636362);
				double circleX = savedPosX;
				double circleY = savedPosY;
				if (circleY + radius > (13.8 * 6.521739130434782)) {
					circleY = (float) (5.6923076923076925 * 15.81081081081081 - radius);
				}

				if (circleY - radius < -94.18604651162791 * 0.9555555555555556) {
					circleY = (float) (0.5555555555555556 * -162.0 + radius);
				}
				// Capped at 2000 ms.
				long animTime = System.currentTimeMillis() - openTime;
				if (animTime > (0x3ed7cfb5900587f2L & 0xc128304a444007d0L)) {
					animTime = 0x897a8164840247d7L & 0x76857e9b022017d8L;
				}
				// The ring's outer radius is height / 4 − 10·e^(−animTime/100). With height 240 it
				// is 50 at open, about 56.3 after 100 ms and about 60 by 2000 ms.
				double yOffset = scaler.getHeight() / (1.8461538461538463 * 2.1666666666666665) - Math.exp(-(double) animTime / (54.83870967741936 * 1.8235294117647058)) * (1.411764705882353 * 7.083333333333333);
				// R1 is the length of this offset and becomes the hover test's radius. The cursor
				// sits at the centre minus 1.5 × the delta: looking 10 yaw past the saved point
				// gives deltaX −10 and cursorX = centerX + 15.
				double deltaX = circleX - this.game.world.rotationYaw;
				double deltaY = circleY - this.game.world.rotationPitch;
				double R1 = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
				double cursorX = centerX - deltaX * (1.4262295081967213 * 1.0517241379310345);
				double cursorY = centerY - deltaY * (2.5760869565217392 * 0.5822784810126582);
				// Must stay paired with popMatrix below. centerX and centerY are shifted
				// afterwards only in first-person view.
				GlStateManager.pushMatrix();
				if (this.game.gameSettings.thirdPersonView == 0) {
					centerX += deltaX;
					centerY += deltaY;
				}

				// div is 6 wedges per page, and currentPage is the index of the page's first
				// entry. totalPages = ceil(count / 6): 13 entries give 3 pages, and 0 entries give
				// 0.
				int componentCount = this.game.serviceContainer.textureSet.nameById.keySet().size();
				int div = 0x207 & 0x291e;
				int currentPage = this.scrollOffset * div;
				int totalPages = (int) Math.ceil((double) componentCount / div);

				if (this.canInteract()) {
					this.drawCenteredText(SoundInfoStrings.strings[0x1cbb & 0x1cef & (0x62fa & 0x66ef)], centerX, centerY - yOffset - 7.132352941176471 * 0.7010309278350515);
				}

				// scrollOffset + 1 is added as ints before string concatenation, so the page shows
				// 1-based. It is drawn at scale 0.7, 5 units above the ring's bottom.
				this.drawCenteredScaledText(this.scrollOffset + (~0x25be & 0x2005) + SoundInfoStrings.strings[~0x79b0 & ~0x7cd8 & (~0x3a00 & 0x6cae)] + totalPages, centerX, centerY + yOffset - 15.166666666666666 * 0.32967032967032966, 22.0 * 0.031818181818181815);
				// D1 (9) and E1 (6) are the base arrow sizes. t stays in [0, 0.5], so the arrows
				// on the active slide side pulse between 1× and 1.5×.
				double D1 = 1.25 * 7.2;
				double E1 = 3.5999999999999996 * 1.6666666666666667;
				double t = Math.abs(Math.sin((double) (System.currentTimeMillis() - animStartTime) / (0.6417910447761194 * 44.055357444526635)) / (0.5909090909090909 * 3.3846153846153846));
				// Back arrows need pressedSlot > 0 and forward arrows need pressedSlot <
				// totalPages − 1. Their opacity of 1.1 is above 1, so drawScaledQuad leaves the
				// blend state alone.
				if (this.pressedSlot > 0) {
					GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					double scale = scrollDirection == (~0 & ~0) ? t + 1.0 : 1.0;
					this.game.getRenderManager().bindTexture(this.arrowTexture);
					this.drawScaledQuad(centerX - D1 * scale / (2.388888888888889 * 0.8372093023255814) - yOffset / (10.333333333333334 * 0.1935483870967742), centerY + yOffset - 9.875 * 0.20253164556962025 - E1 * scale / (4.333333333333333 * 0.46153846153846156), 0.0, 0.0, 60.916666666666664 * 2.0930232558139537, 340.0 * 0.75, D1 * scale, E1 * scale, 3.5933335F * 0.30612245F);
					this.game.getRenderManager().bindTexture(this.rightArrowTexture);
					this.drawScaledQuad(centerX - D1 * scale / (1.25 * 1.6) - yOffset / (0.4027777777777778 * 4.9655172413793105) + 3.6666666666666665 * 2.7272727272727275 + 0.4050632911392405 * 4.9375, centerY + yOffset - 2.13953488372093 * 1.8695652173913044 - E1 * scale / (2.388888888888889 * 0.8372093023255814), 91.87234042553192 * 1.3823529411764706, 0.0, 100.4186046511628 * 1.2647058823529411, 0.6857142857142857 * 371.875, 35.875 * 0.1951219512195122 * scale, 64.54545454545455 * 0.15492957746478872 * scale, 0.30769232F * 3.575F);
				}
				if (this.pressedSlot < totalPages - (0x209 & 0x30c5)) {
					double scale = scrollDirection == (0xa09 & ~0x5bfc) ? t + 1.0 : 1.0;
					GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					this.game.getRenderManager().bindTexture(this.arrowTexture);
					this.drawScaledQuad(centerX - D1 * scale / (1.065934065934066 * 1.8762886597938144) + yOffset / (2.5555555555555554 * 0.782608695652174), centerY + yOffset - 2.9130434782608696 * 0.6865671641791045 - E1 * scale / (0.7241379310344828 * 2.761904761904762), 54.64285714285714 * 2.3333333333333335, 0.0, 89.92105263157895 * 1.4179104477611941, 0.7733333333333333 * 329.7413793103448, D1 * scale, E1 * scale, 2.15F * 0.5116279F);
					this.game.getRenderManager().bindTexture(this.rightArrowTexture);
					this.drawScaledQuad(centerX - D1 * scale / (0.4358974358974359 * 4.588235294117647) + yOffset / (4.0 * 0.5) - 1.021505376344086 * 9.789473684210526, centerY + yOffset - 0.2727272727272727 * 14.666666666666668 - E1 * scale / (13.8 * 0.14492753623188406), 0.0, 0.0, 28.46551724137931 * 4.461538461538462, 1.2835820895522387 * 198.66279069767444, 0.15053763440860216 * 46.5 * scale, 1.0731707317073171 * 9.318181818181818 * scale, 0.93333334F * 1.1785715F);
				}

				GlStateManager.enableAlpha();
				GlStateManager.enableBlend();
				// Cleared before the wedges are drawn so that a wedge hovered on an earlier frame
				// does not persist.
				this.selectedSlot = ~0 & ~0;
				// Сдвиг кольца во время анимации прокрутки
				if (this.scrollDirection != 0) {
					// This grows by 0.01 × yOffset per ms, reaching one yOffset after a 100 ms
					// phase. Phase −1 moves the ring right and +1 moves it left. Phase ±2 starts a
					// full yOffset on the other side and closes to zero. For example, with yOffset
					// 60, 50 ms into phase −2 the ring shifts 30 left.
					double increaseofd = (double) (System.currentTimeMillis() - this.animStartTime) * (0.022000000000000002 * 0.45454545454545453) * yOffset;
					if (this.scrollDirection != (0x4291 & ~0x7e9c) && this.scrollDirection != (~0 & ~0)) {
						if (this.scrollDirection == (~0x7efd & 0x1063)) {
							centerX += yOffset - increaseofd;
						} else {
							centerX -= yOffset - increaseofd;
						}
					} else if (this.scrollDirection == (~0 & ~0)) {
						centerX += increaseofd;
					} else {
						centerX -= increaseofd;
					}
				}

				if (this.scrollOffset != (~0 & ~0)) {
					// i runs from 5 down to 0 while currentPage rises, so wedge 5 gets the page's
					// first entry. Past the end, the entry is null and the wedge is drawn empty
					// and unselectable.
					for (int i = div - (~0x2fb6 & 0x2615); i >= 0; --i) {
						// The position is taken in nameById's key iteration order, and the ID is
						// then resolved to a name and then to an entry.
						Integer nullId = currentPage >= componentCount ? null : new ArrayList<>(this.game.serviceContainer.textureSet.nameById.keySet()).get(currentPage);
						this.drawCursorRing(centerX, centerY, yOffset, div, i, cursorX, cursorY, R1, this.game.serviceContainer.textureSet.entriesByKey.get(nullId == null ? null : this.game.serviceContainer.textureSet.nameById.get(nullId)));
						++currentPage;
					}
				}

				GlStateManager.disableAlpha();
				GlStateManager.disableBlend();
				GlStateManager.popMatrix();
				// With no offset, the cursor is snapped to whole pixels.
				if (deltaX == 0.0 && deltaY == 0.0) {
					cursorX = (double) ((int) cursorX);
					cursorY = (double) ((int) cursorY);
				}

				// Перекрестие курсора
				this.drawColoredRect(cursorX, cursorY - 4.235294117647059 * 0.9444444444444444, cursorX + 1.0, cursorY + 7.903225806451612 * 0.6326530612244898, 0x7fffffff & 0x7fffffff);
				this.drawColoredRect(cursorX - 0.6333333333333333 * 6.315789473684211, cursorY, cursorX + 3.4722222222222223 * 1.44, cursorY + 1.0, 0x7fffffff & ~0);
				// The highest allowed offset is totalPages − 1. Input is read after drawing, so a
				// click shows on the next frame.
				this.handleScrollInput(totalPages - (0x2c31 & 0x189));
				if (!this.game.gameSettings.keyFly.isKeyDown()) {
					this.close();
				}

			} else {
				this.close();
			}
		}
	}

	/**
	 * If the look lies farther than height / 12 from the clamped saved point, it is pulled back
	 * onto that circle along the same direction. The prev values are set too. For example, with
	 * radius 20, a look 30 to the right gives scale 2/3 and is placed 20 to the right.
	 */
	public void steerPlayer() {
		if (this.open) {
			double radius = scaler.getHeight() / (2.64 * 1.5151515151515151) / (0.24705882352941178 * 12.142857142857142);
			float circleX = this.savedPosX;
			float circleY = this.savedPosY;
			if (circleY + radius > (81.47368421052632 * 1.1046511627906976)) {
				circleY = (float) (70.11627906976744 * 1.2835820895522387 - radius);
			}

			if (circleY - radius < -94.5 * 0.9523809523809523) {
				circleY = (float) (0.8602150537634409 * -104.625 + radius);
			}

			float playerX = this.game.world.rotationYaw;
			float playerZ = this.game.world.rotationPitch;
			double deltaX = circleX - playerX;
			double deltaY = circleY - playerZ;
			double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			if (distance > radius) {
				double directionX = playerX - circleX;
				double directionY = playerZ - circleY;
				double scale = radius / distance;
				directionX *= scale;
				directionY *= scale;
				float newX = (float) (circleX + directionX);
				float newY = (float) (circleY + directionY);
				this.game.world.rotationYaw = newX;
				this.game.world.prevRotationYaw = newX;
				this.game.world.rotationPitch = newY;
				this.game.world.prevRotationPitch = newY;
			}
		}

	}

	/**
	 * Does nothing unless open. The network send needs a connection, but selectSlot runs for any
	 * chosen slot.
	 */
	public void close() {
		if (this.open) {
			this.open = (0xd3 & ~0x1fff) != 0;
			this.game.world.rotationYaw = this.savedPosX;
			this.game.world.rotationPitch = this.savedPosY;
			// Отправляем выбранный слот, если он был выбран
			if (this.selectedSlot != (~0 & ~0)) {
				if (this.game.serviceContainer.network.isConnected()) {
					this.game.serviceContainer.network.send(new NameValuePacket(this.game.world.getUniqueID(), this.selectedSlot));
				}

				this.game.serviceContainer.selectSlot(this.game.world.getUniqueID(), this.selectedSlot);
			}

		}
	}

	/**
	 * While this is true, wedges show icons and no selection is recorded.
	 */
	private boolean canInteract() {
		return this.game.world.animator != null && this.game.world.animator.isActive();
	}

	/**
	 * Does nothing if already open or if hideGui is set. A connect is started but not waited on. A
	 * fresh scaler picks up the current resolution, while pressedSlot keeps its old value until
	 * handleScrollInput syncs it.
	 */
	public void open() {
		if (!this.open && !this.game.gameSettings.hideGui) {
			if (!this.game.serviceContainer.network.isConnected()) {
				this.game.serviceContainer.network.connect();
			}

			this.open = true;
			this.scaler = new ResolutionScaler(this.game);
			this.scrollOffset = 0x1008 & 0x4450;
			this.savedPosX = this.game.world.rotationYaw;
			this.savedPosY = this.game.world.rotationPitch;
			this.openTime = System.currentTimeMillis();
		}

	}

	// Анимация прокрутки: ±1 — первая фаза, ±2 — вторая, затем сброс в 0
	private void handleScrollInput(int totalOffset) {
		// Paging only happens when idle and pressedSlot has caught up. Button 0 goes back and
		// button 1 goes forward, bounded by 0 and totalOffset; if both are held in the same frame,
		// both branches can run.
		if (this.pressedSlot == this.scrollOffset && this.scrollDirection == 0) {
			if (Mouse.isButtonDown(0x4a98 & ~0x7edb) && this.scrollOffset > 0) {
				this.scrollOffset -= 0x3013 & ~0x7bfa;
				this.scrollDirection = ~0 & ~0;
				this.animStartTime = System.currentTimeMillis();
			}

			if (Mouse.isButtonDown(0x123 & 0x4055) && this.scrollOffset < totalOffset) {
				this.scrollOffset += 0x4803 & 0x24ad;
				this.scrollDirection = ~0x7fbe & 0x4719;
				this.animStartTime = System.currentTimeMillis();
			}
		} else if (!Mouse.isButtonDown(~0x5bfe & 0x824) && !Mouse.isButtonDown(0x881 & ~0x7bc4) && this.scrollDirection != (~0 & ~0) && this.scrollDirection != (0x811 & 0x4103)) {
			this.pressedSlot = this.scrollOffset;
		}

		// After 100 ms, ±1 doubles to ±2 and the timer restarts; after another 100 ms, the check
		// below clears ±2 to 0, so a full slide takes about 200 ms.
		if ((this.scrollDirection == (~0 & ~0) || this.scrollDirection == (0x4043 & 0x495)) && this.animStartTime + (0x98098ecL & 0x60332064L) < System.currentTimeMillis()) {
			this.scrollDirection *= 0x112b & 0x4296;
			this.animStartTime = System.currentTimeMillis();
		}

		if ((this.scrollDirection == (~1 & ~0) || this.scrollDirection == (0x20c7 & ~0x7efd)) && this.animStartTime + (0x420887eL & 0x1010064L) < System.currentTimeMillis()) {
			this.scrollDirection = 0x105 & ~0x4fcf;
			this.animStartTime = System.currentTimeMillis();
		}

	}

	/**
	 * Widths below 10 are raised to 10 before the font renderer wraps the text.
	 */
	public List<String> wrapText(String text, int maxWidth) {
		if (maxWidth < (~0x5ef5 & 0xa1e)) {
			maxWidth = 0x50b & 0x282e;
		}
		return this.game.fontRenderer.wrapText(text, maxWidth);
	}


	/**
	 * When the wrapped text has fewer lines than maxLines, that list is returned as is; otherwise
	 * a new list with the first maxLines lines is returned. A maxLines of 0 still yields the first
	 * line when there is one.
	 */
	public List<String> wrapTextLimited(String text, int maxWidth, int maxLines) {
		// Разделяем текст на строки
		List<String> lines = wrapText(text, maxWidth);

		// Если количество строк меньше maxLines, возвращаем весь текст
		if (lines.size() < maxLines) {
			return lines;
		}

		// Собираем только первые maxLines строк
		List<String> result = new ArrayList<>();
		int counter = 0x2125 & ~0x7bf7;
		for (String line : lines) {
			counter++;
			result.add(line);
			if (counter >= maxLines) {
				break;
			}
		}
		return result;
	}

	/**
	 * Unknown names map to 0, not -1, so hovering such an entry still selects ID 0.
	 */
	private int lookupSlotIndex(String name) {
		return this.game.serviceContainer.textureSet.idByName.getOrDefault(name, (0x2001 & ~0x7aff));
	}

	/**
	 * The colour passed is 0x00ffffff: white RGB with a zero top byte.
	 */
	public void drawText(String text, double x, double y) {
		this.game.fontRenderer.drawString(text, (float) x, (float) y, (0x10ffffff & 0xeffffff), ((0x2861 & ~0x7efa) != 0));
	}

	/**
	 * Shifts the text left by half of getStringWidth.
	 */
	public void drawCenteredText(String text, double x, double y) {
		this.drawText(text, x - this.game.fontRenderer.getStringWidth(text) / (0x113 & ~0x6b7d), y);
	}

	/**
	 * Dividing the position by scale makes the text land at (x, y) in unscaled coordinates while
	 * the glyphs are scaled; at scale 0.5, x 100 is drawn at 200.
	 */
	public void drawScaledText(String text, double x, double y, double scale) {
		GL11.glPushMatrix();
		GL11.glScaled(scale, scale, scale);
		this.drawText(text, x / scale, y / scale);
		GL11.glPopMatrix();
	}

	public void drawCenteredScaledText(String text, double x, double y, double scale) {
		GL11.glPushMatrix();
		GL11.glScaled(scale, scale, scale);
		this.drawCenteredText(text, x / scale, y / scale);
		GL11.glPopMatrix();
	}

	/**
	 * The swaps make x0 ≥ x1 and y0 ≥ y1. The colour is read as ARGB, with bits 24, 16, 8 and 0
	 * each divided by 255; 0x7fffffff gives alpha ≈ 0.498 and white.
	 */
	public void drawColoredRect(double x0, double y0, double x1, double y1, int color) {
		double v;
		if (x0 < x1) {
			v = x0;
			x0 = x1;
			x1 = v;
		}

		if (y0 < y1) {
			v = y0;
			y0 = y1;
			y1 = v;
		}

		float a = (float) (color >> (0x4039 & ~0x5da7) & (0x20ff & 0x16ff)) / (0.19587629F * 1301.8422F);
		float r = (float) (color >> (0xbd1 & 0x10) & (0x41ff & ~0x5f00)) / (4.5384617F * 56.18644F);
		float g = (float) (color >> (0x2228 & 0x100c) & (0xff & ~0x5f00)) / (4.2105265F * 60.562496F);
		float b = (float) (color & (0x66ff & 0xff)) / (402.9F * 0.6329114F);
		VertexBufferHolder vertexBufferHolder = VertexBufferHolder.getDefaultInstance();
		VertexBuilder tesseractBuffer = vertexBufferHolder.getBuffer();
		GlStateManager.enableBlend();
		GlStateManager.disableTexture2D();
		// These are 770, 771, 1 and 0: GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE and GL_ZERO.
		// Texturing is off only while the flat colour is drawn, and blend is left disabled
		// afterwards.
		GlStateManager.blendFunc(~0x60cc & 0x2382, 0x383 & 0x2303, 0xc09 & 0x6011, 0x40b1 & ~0x4abd);
		GlStateManager.color(r, g, b, a);
		// Mode 7 is GL_QUADS, so the four vertices form one quad.
		tesseractBuffer.begin(0x1027 & 0x857, VertexFormats.POSITION);
		tesseractBuffer.addVertex(x0, y1, 0.0).nextVertex();
		tesseractBuffer.addVertex(x1, y1, 0.0).nextVertex();
		tesseractBuffer.addVertex(x1, y0, 0.0).nextVertex();
		tesseractBuffer.addVertex(x0, y0, 0.0).nextVertex();
		vertexBufferHolder.flushBuffer();
		GlStateManager.enableTexture2D();
		GlStateManager.disableBlend();
	}

	/**
	 * Opacity 1.0 makes the helper enable alpha and blend, then disable both.
	 */
	public void drawSprite(double x, double y, double width, double height, double drawWidth, double drawHeight) {
		this.drawScaledRect(x, y, width, height, drawWidth, drawHeight, 1.0F);
	}

	/**
	 * The matrix is scaled by drawWidth/width and the rectangle is drawn at width×height at
	 * x/zoom, so it appears at (x, y) with size drawWidth×drawHeight. Z is scaled to 0. With
	 * opacity ≤ 1, alpha and blend end up disabled, whatever their earlier state.
	 */
	public void drawScaledRect(double x, double y, double width, double height, double drawWidth, double drawHeight, float opacity) {
		GL11.glPushMatrix();
		double zoomLevelX = drawWidth / width;
		double zoomLevelY = drawHeight / height;
		GL11.glScaled(zoomLevelX, zoomLevelY, 0.0);
		if (opacity <= 1.0F) {
			GlStateManager.enableAlpha();
			GlStateManager.enableBlend();
			GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);
		}

		this.drawPlainRect(x / zoomLevelX, y / zoomLevelY, x / zoomLevelX + width, y / zoomLevelY + height);
		if (opacity <= 1.0F) {
			GlStateManager.disableAlpha();
			GlStateManager.disableBlend();
		}

		GL11.glPopMatrix();
	}

	/**
	 * c and b are both 1/256, so texture coordinates are sizes over 256 starting at (0, 0); a
	 * 255-wide rectangle samples u from 0 to 255/256.
	 */
	public void drawPlainRect(double x0, double y0, double x1, double y1) {
		double texPX = 0.0;
		double texPY = 0.0;
		double textureWidth = x1 - x0;
		double textureHeight = y1 - y0;
		float c = 0.006303267F * 0.6197183F;
		float b = 0.35714287F * 0.0109375F;
		VertexBufferHolder vbh = VertexBufferHolder.getDefaultInstance();
		VertexBuilder vertexBuffer = vbh.getBuffer();
		vertexBuffer.begin(0x2a07 & 0xc7, VertexFormats.POSITION_TEX);
		vertexBuffer.addVertex(x0 + 0.0, y0 + textureHeight, 0.0).setTexCoord((float) (texPX + 0.0) * c, (float) (texPY + textureHeight) * b).nextVertex();
		vertexBuffer.addVertex(x0 + textureWidth, y0 + textureHeight, 0.0).setTexCoord((float) (texPX + textureWidth) * c, (float) (texPY + textureHeight) * b).nextVertex();
		vertexBuffer.addVertex(x0 + textureWidth, y0 + 0.0, 0.0).setTexCoord((float) (texPX + textureWidth) * c, (float) (texPY + 0.0) * b).nextVertex();
		vertexBuffer.addVertex(x0 + 0.0, y0 + 0.0, 0.0).setTexCoord((float) (texPX + 0.0) * c, (float) (texPY + 0.0) * b).nextVertex();
		vbh.flushBuffer();

	}

	/**
	 * Works like drawScaledRect, but samples from (u, v); the fifth argument it passes on reduces
	 * to width.
	 */
	public void drawScaledQuad(double x, double y, double u, double v, double width, double height, double drawWidth, double drawHeight, float opacity) {
		GL11.glPushMatrix();
		double scaleX = drawWidth / width;
		double scaleY = drawHeight / height;
		GL11.glScaled(scaleX, scaleY, 0.0);
		if (opacity <= 1.0F) {
			GlStateManager.enableAlpha();
			GlStateManager.enableBlend();
			GlStateManager.color(1.0F, 1.0F, 1.0F, opacity);
		}

		drawTexturedQuad(x / scaleX, y / scaleY, u, v, x / scaleX + width - x / scaleX, y / scaleY + height - y / scaleY);
		if (opacity <= 1.0F) {
			GlStateManager.disableAlpha();
			GlStateManager.disableBlend();
		}

		GL11.glPopMatrix();
	}

	/**
	 * uScale and vScale are about 1/256, so u, v and the sizes are pixels of a 256-pixel texture.
	 * For example, u 127 with width 127 spans 0.496 to 0.992.
	 */
	private void drawTexturedQuad(double x, double y, double u, double v, double width, double height) {
		float uScale = 0.001833546F * 2.1304348F;
		float vScale = 0.0026448567F * 1.4769231F;
		VertexBufferHolder vbh = VertexBufferHolder.getDefaultInstance();
		VertexBuilder vertexBuffer = vbh.getBuffer();
		vertexBuffer.begin(~0x3a90 & 0x807, VertexFormats.POSITION_TEX);
		vertexBuffer.addVertex(x + 0.0, y + height, 0.0).setTexCoord((float) (u + 0.0) * uScale, (float) (v + height) * vScale).nextVertex();
		vertexBuffer.addVertex(x + width, y + height, 0.0).setTexCoord((float) (u + width) * uScale, (float) (v + height) * vScale).nextVertex();
		vertexBuffer.addVertex(x + width, y + 0.0, 0.0).setTexCoord((float) (u + width) * uScale, (float) (v + 0.0) * vScale).nextVertex();
		vertexBuffer.addVertex(x + 0.0, y + 0.0, 0.0).setTexCoord((float) (u + 0.0) * uScale, (float) (v + 0.0) * vScale).nextVertex();
		vbh.flushBuffer();
	}
}
