/*
 * Keeps a screen-wide set of white dots that sway sideways and fall along a curve, drawn each
 * frame by renderParticles. The list is topped up to one particle per 10 units of scaled width.
 * Each call advances every particle's angle and derives its position from that angle. Particles
 * that leave the screen are dropped after the pass and replaced on the next call. Circles are
 * drawn as GL11 immediate-mode triangle fans, and the call also records the scaled mouse position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.opengl.GL11;

public class ParticleRenderer {
	
	public float mouseX, mouseY;

	/**
	 * Zufallsgenerator für die Partikel
	 */
	private final Random random = new Random();
	
	private final float gravity;
	
	private final float windFactor;
	
	private final float particleScale;

	/**
	 * Liste der Partikel
	 */
	public CopyOnWriteArrayList<Particle> particles;

	/**
	 * Initialisiert das Partikelsystem
	 */
	public ParticleRenderer() {
		// Parameter setzen
		gravity = 0.01F;
		windFactor = 0.1F;
		particleScale = 10F;
		
		// Liste vorbereiten
		particles = new CopyOnWriteArrayList<>();
	}
	
	/**
	 * Unpacks the ARGB int (alpha in the top byte) into the GL color, then emits 361 rim points;
	 * points 0 and 360 coincide to close the shape, and fanning from the first rim point fills the
	 * convex circle.
	 */
	public void drawCircle(double x, double y, float radius, int col) {
		// kreis zeichnen
		
		// farbe holen
		GL11.glColor4f(
				(float) (col >> 16 & 0xFF) / 255.0F, 
				(float) (col >> 8 & 0xFF) / 255.0F,
				(float) (col & 0xFF) / 255.0F, 
				(float) (col >> 24 & 0xFF) / 255.0F
		);
		
		// zeichen beginnen
		GL11.glBegin(GL11.GL_TRIANGLE_FAN);

		for (int i = 0; i <= 360; i++) {
			// Winkel 0->360
			double sin = Math.sin(Math.toRadians(i));
			double cos = Math.cos(Math.toRadians(i));

			// Punkt auf dem Rand
			double x2 = x + sin * radius;
			// Sine drives x and cosine drives y, so the first point is (x, y + radius).
			double y2 = y + cos * radius;

			// fertig
			GL11.glVertex2d(x2, y2);
		}

		// beenden
		GL11.glEnd();
	}
	
	/**
	 * Texturing is off so the fan takes the flat color, and it is switched back on afterwards;
	 * scaling by 0.1 while multiplying position and radius by 10 leaves the circle at the same
	 * place and size.
	 */
	public void drawParticle(double x, double y, float size, int color) {
		// auf koordinaten transformieren
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		GL11.glPushMatrix();
		GL11.glScalef(0.1F, 0.1F, 0.1F);
		drawCircle(x * 10.0D, y * 10.0D, size * 10F, color);
		GL11.glScalef(10F, 10F, 10F);
		GL11.glPopMatrix();
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LINE_SMOOTH);
	}
	
	/**
	 * An alpha byte of 0 is treated as fully opaque, so plain 0xRRGGBB ints draw solid.
	 */
	public void setColor(int color) {
		// alpha holen
		float aMapped = (float) (color >> 24 & 0xFF) / 255F;
		
		// farbe setzen
		GL11.glColor4f(
				(float) (color >> 16 & 0xFF) / 255F,
				(float) (color >> 8 & 0xFF) / 255F,
				(float) (color & 0xFF) / 255F,
				aMapped == 0F ? 1F : aMapped
		);
	}

	public void renderParticles(GameClient client, ResolutionScaler res) {
		// init
		GlStateManager.resetColor();
		GlStateManager.resetState();
		GlStateManager.color(1F, 1F, 1F, 1F);
		
		// bildschirmgröße
		double width = res.getWidth();
		double height = res.getHeight();
		
		// immer genügend viele partikel
		while (particles.size() < width / 10) {
			// The target count is width / 10, e.g. 480 wide gives 48; new particles get a size of
			// 1 to 2 and a drift of 5 to 10.
			particles.add(new Particle(res, random, random.nextFloat() + 1F, random.nextFloat() * 5F + 5F));
		}

		// zu löschende partikel
		ArrayList<Particle> toRemove = new ArrayList<>();

		int maxGrow = 52;
		// White with alpha 0xdd, about 0.87.
		int color = 0xddffffff;

		// partikel bewegen
		particles.forEach((e) -> {
			// position berechnen
			double lazerWigger = e.posX + Math.sin(e.angle / 2F) * 50 - width / 10;
			// Position derives only from angle: x = posX + 50 * sin(angle / 2) - width / 10, y =
			// angle * angle * drift / 10 - height / 10; e.g. angle 20, drift 5 gives y = 200 -
			// height / 10.
			double xerCoust = e.angle * e.drift * e.angle / 10D - height / 10;

			// nicht zeichnen, wenn unten
			if (xerCoust < height) {

				// wachsen
				e.grow = Math.min(e.grow + 0.1F, maxGrow);

				// rendern
				GlStateManager.resetColor();
				// grow rises by 0.1 per visible frame up to 52, so the radius eases from 0 to
				// baseSize over about 520 frames.
				drawParticle(lazerWigger, xerCoust, e.baseSize * e.grow / maxGrow, color);
			}

			// weiterbewegen
			e.angle += 0.01F;

			// partikel außerhalb des bildschirms entfernen
			if (xerCoust > height || xerCoust < 0 || lazerWigger > width || lazerWigger < 0) {
				// Any particle past an edge, including above the top, is collected here and
				// removed in one removeAll after the pass.
				toRemove.add(e);
			}
		});
		
		// last clean up
		particles.removeAll(toRemove);
		
		// reset weiß
		GlStateManager.color(1F, 1F, 1F, 1F);
		GL11.glColor4f(1F, 1F, 1F, 1F);
		
		// clear up
		GlStateManager.resetColor();
		GlStateManager.resetState();

		// positionen updaten
		mouseX = ScaledMouse.getMouseX(client);
		// Mouse position in scaled units, taken after drawing.
		mouseY = ScaledMouse.getMouseY(client);
	}
	
}
