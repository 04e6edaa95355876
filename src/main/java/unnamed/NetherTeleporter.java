/*
 * World border used by the nether provider; it reports the parent border's centre divided by 8, so
 * a centre X of 800 is reported as 100.
 */
package unnamed;

class NetherTeleporter extends WorldBorder {
   final NetherProvider owner;

   @Override
   public double getCenterX() {
      return super.getCenterX() / 8.0D;
   }

   @Override
   public double getCenterZ() {
      return super.getCenterZ() / 8.0D;
   }

   NetherTeleporter(NetherProvider provider) {
      this.owner = provider;
   }
}
