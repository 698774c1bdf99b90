/*
 * Holds a SampleVector and a SetBuffer as one pair. mergeFrom composes another pair onto this one,
 * and reset negates both parts and then rotates the secondary by the already negated primary, so
 * the order of its steps matters.
 */
package unnamed;

final class DualState {

    final void copyFrom(DualState other) {
      this.primary.copyFrom(other.primary);
      this.secondary.copyFrom(other.secondary);
   }

    @Override
    public final String toString() {
      return "[" + this.primary.toString() + "|" + this.secondary.toString() + "]";
   }

    final void mergeFrom(DualState other) {
      this.primary.multiplyBy(other.primary);
      // The rotation uses other.primary, so when other is this object it sees the primary already
      // multiplied above.
      this.secondary.rotateByQuaternion(other.primary);
      this.secondary.add(other.secondary);
   }

    final void reset() {
      this.primary.negate();
      this.secondary.negate();
      this.secondary.rotateByQuaternion(this.primary);
   }

    DualState(DualState other) {
       this.primary = new SampleVector();
       this.secondary = new SetBuffer();
       this.copyFrom(other);
   }

    public DualState() {
       this.primary = new SampleVector();
       this.secondary = new SetBuffer();
   }

    SetBuffer secondary;
    SampleVector primary;

}
